/*
 * Contract for a Bluetooth scale driver: prepare it, open or close the link, expose its scale
 * object, and parse received bytes into a weight.
 */
package com.bralaren.pinanda.printfactory.weight;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public interface HandleWeight {
    //连接设备
    void connect(BluetoothDevice converDevice, Context context, String strBtAddr);
    //获取称重对象
    Object getWeighter();
    //关闭称重
    void closeConnection(int selectID);
    //开启称重
    void openConnection(String strBtAddr);
    //解析byte
    float bytestoAnalysis(byte[] revdata);
}
