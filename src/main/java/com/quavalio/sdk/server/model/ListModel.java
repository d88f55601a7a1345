/*
 * Search strategy that keeps any scanned device by signal strength alone and ignores bleNames. A
 * kept device becomes a BleDevice with name, address, rssi and an empty color; any other device
 * gives null.
 */
package com.quavalio.sdk.server.model;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.quavalio.sdk.pojo.BleDevice;

public class ListModel implements IModel {
    @Override
    public BleDevice handlerSearchBle(String latestBleName, BluetoothDevice device, short rssi, String[] bleNames) {
        Log.e("RingLog", "rssi = " + rssi);
        // The comparison is strict, so a reading of exactly -75 dBm is dropped while -74 is kept.
        if (rssi > -75) {
            BleDevice bleDevice = new BleDevice();
            bleDevice.setName(latestBleName);
            bleDevice.setMac(device.getAddress());
            bleDevice.setRssi(rssi);
            bleDevice.setColor("");
            return bleDevice;
        }
        return null;
    }
}
