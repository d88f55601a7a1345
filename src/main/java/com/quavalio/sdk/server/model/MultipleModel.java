/*
 * Search strategy that keeps a device whose name ends with any entry of bleNames and returns null
 * when no entry matches.
 */
package com.quavalio.sdk.server.model;

import android.bluetooth.BluetoothDevice;

import com.quavalio.sdk.pojo.BleDevice;

public class MultipleModel implements IModel {
    @Override
    public BleDevice handlerSearchBle(String latestBleName, BluetoothDevice device, short rssi, String[] bleNames) {
        if (bleNames == null)
            throw new NullPointerException("bleNames is NULL");

        // Entries are tried in array order, and the first suffix match builds the result.
        // latestBleName must not be null whenever the array has entries.
        for (int i = 0; i < bleNames.length; i++) {
            if (latestBleName.endsWith(bleNames[i])) {
                BleDevice bleDevice = new BleDevice();
                bleDevice.setName(latestBleName);
                bleDevice.setMac(device.getAddress());
                bleDevice.setRssi(rssi);
                bleDevice.setColor("");
                return bleDevice;
            }
        }
        return null;
    }
}
