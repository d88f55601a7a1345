/*
 * Search strategy that matches a device name only against the first entry of bleNames. A device is
 * kept when its name contains that entry anywhere, not only at the end, and it becomes a BleDevice
 * with name, address, rssi and an empty color. Any other device gives null.
 */
package com.quavalio.sdk.server.model;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.quavalio.sdk.pojo.BleDevice;

public class SingleModel implements IModel {
    private static final String TAG = "RingLog";

    @Override
    public BleDevice handlerSearchBle(String currentBleName, BluetoothDevice device, short rssi, String[] bleNames) {
        if (bleNames == null)
            throw new NullPointerException("bleNames is NULL");
        Log.e("xxxxx", "handlerSearchBle: name=" + currentBleName);
        // Index 0 is read here without a check, so bleNames must hold at least one entry.
        Log.e("xxxxx", "!TextUtils.isEmpty(bleNames[0]) && name != null && name.contains(bleNames[0])=" + (!TextUtils.isEmpty(bleNames[0]) && currentBleName != null && currentBleName.contains(bleNames[0])));

        // A null or empty first entry, or a null device name, matches nothing. The null check on
        // the name runs before contains is called.
        if (!TextUtils.isEmpty(bleNames[0]) && currentBleName != null && currentBleName.contains(bleNames[0])) {
            BleDevice bleDevice = new BleDevice();
            bleDevice.setName(currentBleName);
            bleDevice.setMac(device.getAddress());
            bleDevice.setRssi(rssi);
            bleDevice.setColor("");
            return bleDevice;
        }
        return null;
    }
}
