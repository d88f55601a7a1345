package obmeTor.ui;

import com.bralaren.pinanda.activity.DeviceListActivity;

/**
 * 蓝牙打印机选择列表（与 DeviceListActivity 相同，返回设备地址和名称）
 */
public class BluetoothDeviceList extends DeviceListActivity {
}
