/*
 * Shared constants for the SDK's Bluetooth device list: integer view IDs that the containers
 * assign and look up through HycoHolder, string keys and action names, and a colour table. The two
 * arrays spinner_data and colors are parallel, so the name at index i goes with the colour value
 * at index i.
 */
package com.quavalio.sdk.config;

public class HycoConfig {

    /**
     * Used as view IDs: ListContainer and MultipleContainer pass them to HycoHolder lookups, so
     * each must match an ID set on the rows that YancyView builds.
     */
    public static final int id_update = 171;// 修改名称
    public static final int id_signal = 189;// 信号
    public static final int id_power = 547;// 电量
    public static final int id_choose = 7355;// 颜色
    public static final int id_mac = 690;// mac地址
    public static final int id_name = 911;// 蓝牙名称
    public static final String KEY_VALUE_STATE = "HYCO_VALUE_STATE";// 状态
    public static final String KEY_BLE_MAC = "HYCO_BLE_MAC";// 按键的对应的蓝牙mac地址
    public static final String KEY_BLE_NAME = "HYCO_BLE_NAME";// 按键的对应的蓝牙名称

    // 返回数据
    public static final String KEY_VALUE_OBJECT = "HYCO_VALUE_OBJECT";// 蓝牙数据
    public static final String KEY_VALUE_STRING = "com.example.bluetooth.le.EXTRA_DATA";// 蓝牙数据

    public static final String HYCO_VALUE_POWER = "HYCO_VALUE_POWER";// 电量
    // 接收action
    public static final String KEY_ACTION_CONNECT_BLE = "HYCO_ACTION_CONNECT_BLE";// 连接成功
    public static final String KEY_ACTION_DIS_CONNECT_BLE = "HYCO_ACTION_DIS_CONNECT_BLE";// 断开连接
    public static final String KEY_ACTION_STRING_DATA_BLE = "com.guangzhi.bluetooth.le.ACTION_DATA_AVAILABLE";// 字符数据
    public static final String KEY_ACTION_OBJECT_DATA_BLE = "HYCO_ACTION_OBJECT_DATA_BLE";// 对象数据
    public static final String HYCO_ACTION_OBJECT_POWER = "HYCO_ACTION_OBJECT_POWER";// 电池
    public static final String KEY_ACTION_STOP_SEARCH_BLE = "HYCO_ACTION_STOP_SEARCH_BLE";// 停止搜索
    public static final String KEY_ACTION_START_SEARCH_BLE = "HYCO_ACTION_START_SEARCH_BLE";// 开始搜索
    public static final String KEY_ACTION_STATE_CHANGE_BLE = "HYCO_ACTION_STATE_CHANGE_BLE";// 状态改变

    // 滤波参数
    public static final int MIN_RSSI = -75;// 滤波值

    /**
     * Keep the same length and order as colors below. The containers find a name here and use its
     * index to pick the background colour; for example, "blue" at index 3 takes colors[3].
     */
    public static final String[] spinner_data = new String[]{"red", "green", "yellow", "blue", "magenta", "cyan-blue"};
    // 颜色
    public static final int[] colors = new int[]{
            0xffff0000, 0xff00ff00, 0xffffff00, 0xff0000ff, 0xffff00ff, 0xff00ffff
    };

    // 解码器日志
    public static final String KEY_VALUE_SCANTIME_STRING = "com.example.bluetooth.le.EXTRA_DATA_SCANTIME";
    public static final String KEY_VALUE_FORMAT_STRING = "com.example.bluetooth.le.EXTRA_DATA_FORMAT";
    public static final String KEY_VALUE_DECODETIME_STRING = "com.example.bluetooth.le.EXTRA_DATA_DECODETIME";

}
