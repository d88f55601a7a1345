/*
 * Lists the Bluetooth devices already paired with the phone and returns the chosen one's address
 * and name. devices and the displayed names are filled together, so list position i is device i.
 * When no device is paired, a single placeholder row is shown that cannot be picked.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙设备列表：列出已配对的设备，选中后把设备地址和名称返回给调用页面。
 */
public class DeviceListActivity extends Activity {

    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择蓝牙设备");
        // Set first so that leaving without a choice returns RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);

        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing Bluetooth adapter is treated the same as having no paired devices.
        Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                devices.add(device);
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        if (names.isEmpty()) {
            names.add("没有已配对的设备");
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder row can lie past the end of devices, and tapping it does
                // nothing.
                if (position >= devices.size()) {
                    return;
                }
                BluetoothDevice device = devices.get(position);
                Intent intent = new Intent();
                // The public key constants let callers read both extras by the same names.
                intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
                intent.putExtra(EXTRA_DEVICE_NAME, device.getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        setContentView(listView);
    }
}
