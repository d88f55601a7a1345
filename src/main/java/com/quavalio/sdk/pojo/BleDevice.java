package com.quavalio.sdk.pojo;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One found or connected ring: name, address, signal, power, color and its GATT link.
 * Sorted connected first, then by stronger signal.
 */
public class BleDevice implements Comparable<BleDevice> {

    private String name;
    private String mac;
    private short rssi;
    private String color;
    private String power;
    private boolean conn;
    private boolean auto;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic writecharacteristic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public short getRssi() {
        return rssi;
    }

    public void setRssi(short rssi) {
        this.rssi = rssi;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPower() {
        return power;
    }

    public void setPower(byte power) {
        this.power = String.valueOf(power);
    }

    public boolean isConn() {
        return conn;
    }

    public void setConn(boolean conn) {
        this.conn = conn;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
    }

    public BluetoothGattCharacteristic getWritecharacteristic() {
        return writecharacteristic;
    }

    public void setWritecharacteristic(BluetoothGattCharacteristic writecharacteristic) {
        this.writecharacteristic = writecharacteristic;
    }

    @Override
    public int compareTo(BleDevice o) {
        if (conn != o.conn) {
            return conn ? -1 : 1;
        }
        return o.rssi - rssi;
    }

    @Override
    public String toString() {
        return "BleDevice{name='" + name + "', mac='" + mac + "', rssi=" + rssi + ", color='" + color
                + "', power='" + power + "', conn=" + conn + '}';
    }
}
