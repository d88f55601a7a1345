/*
 * Base callback class for ring events: every hook except bindServiceFinish has a default that logs
 * or does nothing, so a subclass overrides only what it needs. connectFinish and disConnectFinish
 * both feed bleConnectCallback with a true or false flag. updatePower and updateColor both feed
 * updateData.
 */
package com.quavalio.sdk.server;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import com.quavalio.sdk.pojo.Barcode;
import com.quavalio.sdk.pojo.BleDevice;
import com.quavalio.sdk.pojo.ScanData;

import java.util.List;

public abstract class HycoBle {

    private static final String TAG = "RingLog";

    public void onStartDiscovery() {
        Log.i(TAG, "onStartDiscovery: 开始搜索ble");
    }

    public void onEndDiscovery() {
        Log.i(TAG, "onEndDiscovery: 结束搜索ble");
    }

    public void onBleStateChanged(int state) {
        Log.i(TAG, "");
    }

    public void onConnectBLe(List<BleDevice> list) {
        Log.i(TAG, "onConnectBLe:连接的Ring");
    }

    public void onBleList(List<BleDevice> list) {
        Log.i(TAG, "onBleList:搜索的Ring");
    }

    public void onScanData(Barcode barcode) {
        Log.i(TAG, "onScanData:ring扫描到数据信息");
    }

    public void onScanData(String text) {
        Log.i(TAG, "");
    }

    public void onScanData(ScanData barCodeModel) {
        Log.i(TAG, "");
    }

    public void init(boolean isSuccess, BleDevice connectRings, List<BleDevice> bleDeviceList) {
        Log.e("", "");
    }

    public void connecting() {
    }

    /**
     * Reports the connection to bleConnectCallback with true. A subclass that overrides this
     * without calling super never reaches that callback.
     */
    public void connectFinish(BleDevice connected) {
        Log.i(TAG, "connectFinish:Ring连接成功 ");
        bleConnectCallback(true, connected);
    }

    public void disConnectFinish(BleDevice ring) {
        Log.i(TAG, "disConnectFinish:Ring断开成功");
        bleConnectCallback(false, ring);
    }


    public void connectFailed() {
    }

    public void bleConnectCallback(boolean isConnected, BleDevice ring) {
        Log.i(TAG, "bleConnectCallback:ring连接成功或者断开成功");
    }

    /**
     * The only abstract hook, so every concrete subclass must implement it.
     */
    public abstract void bindServiceFinish();

    /**
     * Ends in updateData, as updateColor does, so a single override of updateData sees both kinds
     * of update.
     */
    public void updatePower(BleDevice ring) {
        Log.i(TAG, "");
        updateData();
    }

    public void updateColor() {
        Log.i(TAG, "");
        updateData();
    }

    public void updateData() {
        Log.i(TAG, "");
    }

    public void theEndSearch() {
    }

    public void enable(BluetoothAdapter bluetoothAdapter) {
    }
}
