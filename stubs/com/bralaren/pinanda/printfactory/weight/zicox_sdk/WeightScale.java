// Stand-in for the Zicox (芝柯) Bluetooth scale SDK (a device): connects once a device address is
// set; reads no weight (no scale is attached here).
package com.bralaren.pinanda.printfactory.weight.zicox_sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WeightScale {
    private static final String TAG = "ScaleStandIn";
    private final List<ScaleDevice> devices = new ArrayList<>();

    public WeightScale(Context context) {
    }

    public boolean connectDevice(ScaleDevice device, Object listener) {
        boolean connected = device != null && !TextUtils.isEmpty(device.deviceaddr);
        if (connected) devices.add(device);
        Log.i(TAG, "scale connect " + (device == null ? null : device.deviceaddr) + " -> " + connected);
        return connected;
    }

    public List m_ScaleDevice() {
        return devices;
    }

    public float bytestoAnalysis2(byte[] data) {
        return 0f;
    }

    public void close() {
        devices.clear();
        Log.i(TAG, "scale close");
    }
}
