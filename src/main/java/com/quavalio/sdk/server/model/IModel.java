package com.quavalio.sdk.server.model;

import android.bluetooth.BluetoothDevice;

import com.quavalio.sdk.pojo.BleDevice;

/**
 * Decides whether a found Bluetooth device is taken into the list; null means not taken.
 */
public interface IModel {

    BleDevice handlerSearchBle(String bleName, BluetoothDevice device, short rssi, String[] bleNames);
}
