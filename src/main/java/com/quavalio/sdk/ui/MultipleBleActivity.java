/*
 * Manages a fixed number of BLE ring slots in a list, filling slots that have no connected device
 * with placeholder rows. After the parent's permission check succeeds, the ble listener is bound.
 * When binding finishes it switches to multiple mode, reads the maximum ring count, creates the
 * list and builds the MultipleContainer adapter, so the list and adapter exist only from that
 * point on. Each onConnectBLe refills the list with the connected devices and pads it to max_ring.
 * Row clicks light a connected ring or open a dialog for a six-character name, which makes the old
 * ring disconnect and starts a new search.
 */
package com.quavalio.sdk.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavalio.sdk.container.ContainerCallback;
import com.quavalio.sdk.container.MultipleContainer;
import com.quavalio.sdk.model.BleBIZ;
import com.quavalio.sdk.pojo.BleDevice;
import com.quavalio.sdk.pojo.ScanData;
import com.quavalio.sdk.server.HycoBle;
import com.quavalio.sdk.server.model.BleMethod;
import com.quavalio.sdk.server.model.HycoModel;
import com.quavalio.sdk.view.YancyClearEditText;
import com.quavalio.sdk.view.YancyDialog;
import com.quavalio.sdk.view.YancyProgressDialog;
import com.quavalio.sdk.view.YancyView;

import java.util.ArrayList;
import java.util.List;

public class MultipleBleActivity extends PermissionActivity {


    private static final String TAG = "yancy";
    /**
     * Number of rows the list is padded to; it is read from bleBIZ in bindServiceFinish, so it
     * stays 0 before then.
     */
    private int max_ring;
    private BleBIZ bleBIZ;
    private ListView mRecyclerView;

    private List<BleDevice> bleDevices;
    private MultipleContainer container;

    private HycoBle ble = new HycoBle() {
        @Override
        public void onConnectBLe(List<BleDevice> bleDevices) {
            super.onConnectBLe(bleDevices);
            // Example: with max_ring 4 and 1 connected device, the list ends up as that device
            // followed by 3 placeholders from newBLeDevice; when size already reaches max_ring
            // nothing is added and the list is not trimmed.
            int size = bleDevices.size();
            // The list is cleared and refilled in place rather than replaced, because the adapter
            // was built around this same list object.
            MultipleBleActivity.this.bleDevices.clear();
            MultipleBleActivity.this.bleDevices.addAll(bleDevices);
            if (size < max_ring) {
                for (; size < max_ring; size++)
                    MultipleBleActivity.this.bleDevices.add(newBLeDevice());
            }
            container.notifyDataSetChanged();
        }

        @Override
        public void onScanData(ScanData scanData) {
            super.onScanData(scanData);
            Log.i(TAG, "onScanData:MultipleBleActivity scanData=" + scanData);
        }

        @Override
        public void bleConnectCallback(boolean isConnect, BleDevice bleDevice) {
            super.bleConnectCallback(isConnect, bleDevice);
            // Either outcome closes the progress dialog opened by handlerName; the connected case
            // uses the dismiss overload that takes 1.
            if (isConnect) YancyProgressDialog.newInstance().dismiss(1);
            else YancyProgressDialog.newInstance().dismiss();
        }


        @Override
        public void bindServiceFinish() {
            bleBIZ.setModel(HycoModel.HYCO_MULTIPLE_MODEL);
            // The maximum has to be read before the list is sized and the adapter built, and the
            // adapter has to exist before onConnectBLe or updateData call notifyDataSetChanged on
            // it.
            max_ring = bleBIZ.getMaxConnectionRing();
            bleDevices = new ArrayList<>(max_ring);
            initView();
        }

        @Override
        public void updateData() {
            super.updateData();
            container.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());
        bleBIZ = new BleBIZ(this, locale);
        locale = locale;
    }


    @Override
    public void requestPermissionSuccess() {
        super.requestPermissionSuccess();
        bleBIZ.bindService(ble, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        bleBIZ.unbindService(false);
    }

    /**
     * Placeholder row for an empty slot: not connected, a dash MAC text and an RSSI of -100.
     */
    private BleDevice newBLeDevice() {
        BleDevice myBleDevice = new BleDevice();
        myBleDevice.setName("HYCO");
        myBleDevice.setConn(false);
        myBleDevice.setMac("  --");
        myBleDevice.setRssi((short) -100);
        return myBleDevice;
    }




    private void initView() {
        container = new MultipleContainer(MultipleBleActivity.this, bleDevices, callback);
        mRecyclerView.setAdapter(container);
    }




    /**
     * The root fills the screen with a light grey background and holds only the list view; the
     * adapter is attached later in initView, after binding.
     */
    public LinearLayout createView() {
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.parseColor("#ececec"));

        mRecyclerView = new ListView(this);
        mRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        root.addView(mRecyclerView);
        return root;
    }


    private ContainerCallback callback = new ContainerCallback() {

        @Override
        public boolean onItemViewLongClickListener(View itemView, BleDevice myBleDevice) {
            bleBIZ.onClickDisconnect(myBleDevice);// 断开连接
            return true;
        }

        @Override
        public void onItemViewClickListener(View itemView, final BleDevice myBleDevice) {
            super.onItemViewClickListener(itemView, myBleDevice);
            // Unconnected rows, including placeholders, open the rename dialog instead of
            // connecting directly.
            if (myBleDevice != null) {
                if (myBleDevice.isConn()) bleBIZ.onClickLightRing(myBleDevice);// 亮灯
                else updateName(myBleDevice);
            }
        }


        @Override
        public void onChooseColorClickListener(View itemView, BleDevice myBleDevice) {
            super.onChooseColorClickListener(itemView, myBleDevice);
            bleBIZ.onClickChoose(myBleDevice);//显示颜色
        }

        @Override
        public void onUpdateNameClickListener(View itemView, BleDevice myBleDevice) {
            super.onUpdateNameClickListener(itemView, myBleDevice);
            updateName(myBleDevice);
        }

        // The edit field is prefilled with the last six characters of the current name and the
        // cursor placed at the end. Example: HYCO123456 (10 characters) shows 123456 with the
        // cursor at 6, while HYCO (4 characters) shows in full with the cursor at 4.
        private void updateName(final BleDevice myBleDevice) {
            LinearLayout layout = YancyView.getLinearLayoutDialog(MultipleBleActivity.this);
            final YancyClearEditText editText = (YancyClearEditText) layout.getTag();
            String name = myBleDevice.getName();
            int ln = name.length();
            int index = ln;
            if (ln >= 6) {
                name = name.substring(ln - 6);
                index = 6;
            }
            editText.setText(name);
            editText.setSelection(index);
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter on key-down closes the dialog and applies the name. Returning false
                    // lets the key event continue to other handlers.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        YancyDialog.newInstance().dismiss();
                        handlerName(editText, myBleDevice);
                    }
                    return false;
                }
            });
            // Confirming with the dialog's button applies the typed name the same way the Enter
            // key does.
            YancyDialog.newInstance().buildView(MultipleBleActivity.this, getStringById(-10010),
                    getStringById(-10012), getStringById(-10011), layout, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handlerName(editText, myBleDevice);
                        }
                    });
        }

        // A name is applied only when it has exactly six characters and is not already the end of
        // the device's current name; any other input returns without disconnecting or searching.
        private void handlerName(YancyClearEditText editText, BleDevice myBleDevice) {
            String name = editText.getText().toString();
            if (TextUtils.isEmpty(name)) return;//不允许为空字符串
            int ln = name.length();
            if (ln != 6) return;//不允许长度不为6，即长度为6时才会进行连接
            if (myBleDevice.getName().endsWith(name)) return;//不允许名字相同
            // The current ring is disconnected by its MAC before the search for the new name
            // starts; for a placeholder row this passes its dash MAC text.
            bleBIZ.onDisConnectBle(myBleDevice.getMac(), BleMethod.MAC);
            int status = bleBIZ.onStartSearchBle(name);
            // The progress dialog is shown only when the search returns status 200, and
            // bleConnectCallback closes it once a connection result arrives.
            if (status == 200) {
                YancyProgressDialog.newInstance().newProgressDialog(MultipleBleActivity.this, getStringById(-10010), "正在连接指环中...", 1);
            }

        }
    };

}
