/*
 * Chooses one IModel search strategy from the HycoModel value at construction and forwards each
 * scan result to it through handlerSearchBle. The filtering rule therefore stays fixed for the
 * life of the manager.
 */
package com.quavalio.sdk.server.model;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.quavalio.sdk.pojo.BleDevice;

public class ModelManager {
    private IModel iModel;

    public ModelManager(HycoModel hycoModel) {
        Log.e("xxxxx", "model = "+hycoModel);

        // A null model returns early and leaves no strategy set for handlerSearchBle to forward
        // to.
        if (hycoModel == null)
            return;

        switch (hycoModel) {
            case HYCO_LIST_MODEL:
                iModel = new ListModel();
                break;
            case HYCO_SINGLE_MODEL:
                iModel = new SingleModel();
                break;
            case HYCO_MULTIPLE_MODEL:
                iModel = new MultipleModel();
                break;
            default:
                break;
        }
    }

    public BleDevice handlerSearchBle(String latestBleName, BluetoothDevice device, short rssi, String[] bleNames) {
        return iModel.handlerSearchBle(latestBleName, device, rssi, bleNames);
    }
}
