/*
 * Builds command frames for a ring and writes some of them to a GATT characteristic. Every command
 * goes through setByte, which wraps an aid, a mid and a payload in a start, length, checksum and
 * end frame. All current callers pass aid 0x53 and an empty payload. The write methods set the
 * characteristic value and then call writeCharacteristic. notifyOk and vibration do this on a new
 * thread. One lazily created instance shares the static scratch fields that setByte fills.
 */
package com.quavalio.sdk.server;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.SystemClock;

import com.quavalio.sdk.config.HycoConfig;
import com.quavalio.sdk.pojo.BleDevice;

public class RingOrderUtils {
    private static final byte start = 0x40;
    /**
     * Scratch state for setByte, shared across calls. Only setByte writes these fields, and it is
     * synchronized on the single instance.
     */
    private static byte frame;
    private static byte check;
    private static byte[] bytes;
    private static final byte end = 0x2A;
    /**
     * Holds the only instance; because the constructor is private, newInstance is the only way to
     * get one.
     */
    private static RingOrderUtils mRingOrderUtils;

    private RingOrderUtils() {
    }

    public static RingOrderUtils newInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (mRingOrderUtils == null) {
            synchronized (RingOrderUtils.class) {
                if (mRingOrderUtils == null) {
                    mRingOrderUtils = new RingOrderUtils();
                }
            }
        }
        return mRingOrderUtils;
    }

    /**
     * Writes on the caller's thread. The device must already carry a write characteristic and a
     * GATT connection, because neither is checked for null.
     */
    public void getPower(BleDevice bleDevice) {
        byte[] bytes = setByte((byte) 0x53, (byte) 0x0d, new byte[]{});
        BluetoothGattCharacteristic writecharacteristic = bleDevice.getWritecharacteristic();
        writecharacteristic.setValue(bytes);
        bleDevice.getBluetoothGatt().writeCharacteristic(writecharacteristic);
        writecharacteristic.setValue(bytes);
    }

    public void cancelLight(final BluetoothGattCharacteristic mCharacteristic, final BluetoothGatt gatt) {
    }

    public void resetName(BluetoothGattCharacteristic mCharacteristic, BluetoothGatt gatt) {
        byte[] bytes = setByte((byte) 0x53, (byte) 0x06, new byte[]{});
        // Nothing is written without a GATT connection. The characteristic itself is not checked
        // for null.
        if (gatt != null) {
            mCharacteristic.setValue(bytes);
            gatt.writeCharacteristic(mCharacteristic);
            mCharacteristic.setValue(bytes);
        }
    }


    public void notifyOk(final BluetoothGattCharacteristic mCharacteristic, final BluetoothGatt gatt, final String tag) {
        if (gatt != null) {
            // A new thread keeps the pause between the two writes from blocking the caller.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mCharacteristic.setValue(sendVibration());
                    gatt.writeCharacteristic(mCharacteristic);
                    // 0x3C is 60 ms. The pause lets the vibration write finish before the light
                    // write starts, since the GATT may refuse a write issued while another is
                    // still pending.
                    SystemClock.sleep(0x3C);
                    mCharacteristic.setValue(sendLight(tag));
                    gatt.writeCharacteristic(mCharacteristic);
                }
            }).start();
        }
    }

    public void vibration(final BluetoothGattCharacteristic mCharacteristic, final BluetoothGatt gatt, final String tag) {
        if (gatt != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mCharacteristic.setValue(sendVibration());
                    gatt.writeCharacteristic(mCharacteristic);
                }
            }).start();
        }
    }

    /**
     * When HycoConfig.spinner_data is non-empty, tag must not be null, because equals is called on
     * it for each entry.
     */
    private byte[] sendLight(String tag) {
        int index = 0;
        for (int i = 0; i < HycoConfig.spinner_data.length; i++) {
            if (tag.equals(HycoConfig.spinner_data[i])) {
                index = i;
            }
        }
        return setByte((byte) 0x53, (byte) 0x04, new byte[]{});
    }

    public byte[] sendVibration() {
        return setByte((byte) 0x53, (byte) 0x16, new byte[]{});
    }

    public byte[] getSerialNo() {
        return setByte((byte) 0x53, (byte) 0x22, new byte[]{});
    }

    public byte[] getSerialNoWithDeviceType() {
        return setByte((byte) 0x53, (byte) 0xef, new byte[]{});
    }

    public byte[] getHardwareVersion() {
        return setByte((byte) 0x53, (byte) 0xef, new byte[]{});
    }

    public byte[] getSoftwareVersion() {
        return setByte((byte) 0x53, (byte) 0xef, new byte[]{});
    }

    public byte[] getBtVersion() {
        return setByte((byte) 0x53, (byte) 0xef, new byte[]{});
    }

    public byte[] getPhoneNo() {
        return setByte((byte) 0x53, (byte) 0xef, new byte[]{});
    }

    public byte[] getCopyRightInfo() {
        return setByte((byte) 0x53, (byte) 0xef, new byte[]{});
    }

    public byte[] getMAC() {
        return setByte((byte) 0x53, (byte) 0xef, new byte[]{});
    }


    // Frame layout: start, length, aid, mid, payload..., checksum, end
    private synchronized byte[] setByte(byte aid, byte mid, byte[] data) {
        // The length byte counts aid, mid and the payload, but not the start, length, checksum or
        // end bytes.
        frame = (byte) (data.length + 2);
        // The checksum is the byte-wrapped sum of length, aid, mid and every payload byte. For aid
        // 0x53, mid 0x0d and no payload, length is 2 and check is 2 + 83 + 13 = 98 (0x62), which
        // gives the frame 40 02 53 0D 62 2A.
        check = (byte) (frame + aid + mid);
        for (int i = 0; i < data.length; i++) {
            check += data[i];
        }
        // Six framing bytes surround the payload. A fresh array is allocated on each call, so a
        // frame returned earlier is not overwritten by a later call.
        bytes = new byte[data.length + 6];
        bytes[0] = start;
        bytes[1] = frame;
        bytes[2] = aid;
        bytes[3] = mid;
        bytes[bytes.length - 2] = check;
        bytes[bytes.length - 1] = end;
        try {
            for (int i = 4; i < bytes.length - 2; i++) {
                bytes[i] = data[i - 4];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
