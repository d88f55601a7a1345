/*
 * Shows nearby BLE devices in a full-screen list and lets the user connect, light or disconnect
 * them. Once the location permission check in the parent activity succeeds, the service is bound
 * with a ListBLe listener, and when binding finishes it switches to list mode and starts the
 * search. Device lists delivered through init or onBleList replace the activity's list and are
 * handed to the ListContainer adapter, while connection and update events only redraw it. The
 * service is unbound in onStop, and because the permission check runs again on each start, the
 * bind-and-search cycle repeats every time the activity comes back.
 */
package com.quavalio.sdk.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.quavalio.sdk.container.ContainerCallback;
import com.quavalio.sdk.container.ListContainer;
import com.quavalio.sdk.model.BleBIZ;
import com.quavalio.sdk.pojo.BleDevice;
import com.quavalio.sdk.pojo.ScanData;
import com.quavalio.sdk.server.HycoBle;
import com.quavalio.sdk.server.model.HycoModel;
import com.quavalio.sdk.view.YancyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class ListBLeActivity extends PermissionActivity {


    private static final String TAG = "yancy";
    private ListView mRecyclerView;

    private ListContainer container;
    private BleBIZ bleBIZ;
    private List<BleDevice> bleDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());
        initView();
        bleBIZ = new BleBIZ(this, locale);
        bleDevices = new ArrayList<>();

    }

    private void initView() {
        // The adapter reports row clicks and long clicks to ListCallBack, which turns them into
        // connect, light, colour and disconnect calls on bleBIZ.
        container = new ListContainer(this, bleDevices, new ListCallBack());
        mRecyclerView.setAdapter(container);

    }


    @Override
    public void requestPermissionSuccess() {
        super.requestPermissionSuccess();
        bleBIZ.bindService(new ListBLe(), true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        bleBIZ.unbindService(false);
    }

    private ListView createView() {
        mRecyclerView = new ListView(this);
        mRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        return mRecyclerView;
    }

    private class ListBLe extends HycoBle {


        @Override
        public void onBleList(List<BleDevice> bleDevices) {
            super.onBleList(bleDevices);
            // The service's list replaces the field and is pushed into the adapter, so later
            // notifyDataSetChanged calls in this listener redraw this list.
            ListBLeActivity.this.bleDevices = bleDevices;
            ListBLeActivity.this.container.setBleDevices(ListBLeActivity.this.bleDevices);
        }

        @Override
        public void bindServiceFinish() {
            // Runs once the bind started in requestPermissionSuccess has completed; the list mode
            // is set before the search is started.
            bleBIZ.setModel(HycoModel.HYCO_LIST_MODEL);
            bleBIZ.onStartSearchBle();

        }

        @Override
        public void onScanData(ScanData scanData) {
            super.onScanData(scanData);
            Log.i(TAG, "onScanData:ListBleActivity scanData=" + scanData.toString());
        }


        @Override
        public void init(boolean is1501, BleDevice myBleDevice, List<BleDevice> bleDeviceList) {
            super.init(is1501, myBleDevice, bleDeviceList);
            // Same path as onBleList: the list passed here replaces the shown one rather than
            // being merged with it.
            ListBLeActivity.this.bleDevices = bleDeviceList;
            ListBLeActivity.this.container.setBleDevices(ListBLeActivity.this.bleDevices);

        }

        @Override
        public void bleConnectCallback(boolean isConnect, BleDevice bleDevice) {
            super.bleConnectCallback(isConnect, bleDevice);
            // A null device ends the callback here, so the list is not redrawn, no toast appears
            // and the progress dialog is left open.
            if (bleDevice == null) {
                return;
            }
            container.notifyDataSetChanged();
            // Both messages start with the text for id -1002 and the device name; the ending is
            // the text for id -10111 unless isConnect is true, in which case it is the text for id
            // -10102.
            String message = getStringById(-1002) + bleDevice.getName() + getStringById(-10111);

            YancyProgressDialog.newInstance().dismiss();
            if (isConnect) {
                message = getStringById(-1002) + bleDevice.getName() + getStringById(-10102);
            }

            Toast.makeText(ListBLeActivity.this, message, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void updateData() {
            super.updateData();
            container.notifyDataSetChanged();
        }
    }

    public class ListCallBack extends ContainerCallback {

        @Override
        public boolean onItemViewLongClickListener(View itemView, BleDevice myBleDevice) {
            bleBIZ.onClickDisconnect(myBleDevice);// 断开连接
            return true;
        }

        @Override
        public void onItemViewClickListener(View itemView, BleDevice myBleDevice) {
            super.onItemViewClickListener(itemView, myBleDevice);
            // A click on a connected row lights that device, while any other row starts a
            // connection.
            if (myBleDevice.isConn()) {
                bleBIZ.onClickLightRing(myBleDevice);// 亮灯
            } else {
                bleBIZ.onClickConnect(myBleDevice);// 连接设备
            }
        }

        @Override
        public void onChooseColorClickListener(View itemView, BleDevice myBleDevice) {
            super.onChooseColorClickListener(itemView, myBleDevice);
            bleBIZ.onClickChoose(myBleDevice);//显示颜色
        }


    }


}
