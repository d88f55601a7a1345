package com.quavalio.sdk.model;

import com.quavalio.sdk.pojo.BleDevice;
import com.quavalio.sdk.server.HycoBle;
import com.quavalio.sdk.server.model.BleMethod;
import com.quavalio.sdk.server.model.HycoModel;

/**
 * Ring functions offered to the screens.
 */
public interface IBleBIZ {

    void bindService(HycoBle ble, boolean background);

    void unbindService(boolean background);

    int onStartSearchBle();

    int onStartSearchBle(String... filterOfDevice);

    int onStopSearchBle();

    int onConnectBle(String con, BleMethod method);

    int onDisConnectBle(String con, BleMethod method);

    void updateColor(BleDevice bleDevice, String color);

    void setModel(HycoModel hycoModel);

    int getMaxConnectionRing();

    void setMaxConnectionRing(int maxConnection);

    void getPower(String mac);
}
