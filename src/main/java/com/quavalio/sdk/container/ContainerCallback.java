package com.quavalio.sdk.container;

import android.view.View;

import com.quavalio.sdk.pojo.BleDevice;

/**
 * Row events of the device lists; subclasses override the ones they handle.
 */
public class ContainerCallback {

    public void onItemViewClickListener(View itemView, BleDevice myBleDevice) {
    }

    public boolean onItemViewLongClickListener(View itemView, BleDevice myBleDevice) {
        return false;
    }

    public void onChooseColorClickListener(View itemView, BleDevice myBleDevice) {
    }

    public void onUpdateNameClickListener(View itemView, BleDevice myBleDevice) {
    }
}
