/*
 * Holds a fixed table of UI texts, each in a Chinese and an English form and keyed by integer id,
 * behind one lazily created shared instance. Callers get the instance through newInstance(), which
 * builds the table once via the private constructor, and then ask getSting for a text by language
 * code and id. The table is filled only at construction, and nothing in the class changes it
 * afterwards.
 */
package com.quavalio.sdk.config;

import android.bluetooth.BluetoothAdapter;
import android.content.res.Resources;

import com.quavalio.sdk.pojo.LanguageInfo;

import java.util.HashMap;
import java.util.Map;

public class HycoString {

    /**
     * Keys are the message ids. Most are negative, and two are BluetoothAdapter state constants,
     * so a caller can pass an adapter state straight in as an id.
     */
    private Map<Integer, LanguageInfo> languageInfoMap = new HashMap<>();

    private static HycoString mHycoString;

    private HycoString() {
        putData();
    }

    /**
     * Checks for null once without a lock and again inside it, so only the first callers pay for
     * synchronization and the constructor runs under the lock only when no instance exists yet.
     */
    public static HycoString newInstance() {
        if (mHycoString == null) {
            synchronized (HycoString.class) {
                if (mHycoString == null) {
                    mHycoString = new HycoString();
                }
            }
        }
        return mHycoString;
    }


    private void putData() {
        languageInfoMap.put(-1001, new LanguageInfo(-1001, "状态: ", "state: "));
        languageInfoMap.put(-1002, new LanguageInfo(-1002, "设备: ", "device: "));
        languageInfoMap.put(-10010, new LanguageInfo(-10010, "温馨提示:", "Tips"));
        languageInfoMap.put(-10011, new LanguageInfo(-10011, "取消", "cancel"));
        languageInfoMap.put(-10012, new LanguageInfo(-10012, "确认", "ok"));
        languageInfoMap.put(-10013, new LanguageInfo(-10013, "重启蓝牙", "restart bluetooth"));
        languageInfoMap.put(-10014, new LanguageInfo(-10014, "退出", "exit"));
        languageInfoMap.put(-10015, new LanguageInfo(-10015, "重新获取", "Reacquire"));
        languageInfoMap.put(-10021, new LanguageInfo(-10021, "需要定位权限，是否开启?", "Need locate permission?"));
        languageInfoMap.put(-10101, new LanguageInfo(-10101, "未连接", "Disconnected"));
        languageInfoMap.put(-10102, new LanguageInfo(-10102, "已连接", "Connected"));
        languageInfoMap.put(-10103, new LanguageInfo(-10103, "开始搜索", "Start Search"));
        languageInfoMap.put(-10104, new LanguageInfo(-10104, "搜索完成", "Search completed"));
        languageInfoMap.put(-10105, new LanguageInfo(-10105, "搜索中...", "Searching..."));
        languageInfoMap.put(-10106, new LanguageInfo(-10106, "连接中...", "Connecting...."));
        languageInfoMap.put(-10107, new LanguageInfo(-10107, "关闭蓝牙将会断开所有蓝牙设备，是否重启蓝牙?", "Turning off Bluetooth will disconnect all Bluetooth devices, Reset Bluetooth？"));
        languageInfoMap.put(-10108, new LanguageInfo(-10108, "旧配对码", "Previous pairing code"));
        languageInfoMap.put(-10109, new LanguageInfo(-10109, "新配对码", "New pairing code"));
        languageInfoMap.put(-10110, new LanguageInfo(-10110, "正在修改中", "Modifying"));
        languageInfoMap.put(-10111, new LanguageInfo(-10111, "断开连接", "Disconnect"));
        languageInfoMap.put(-10112, new LanguageInfo(-10112, "断开中...", "Disconnect..."));
        languageInfoMap.put(-10113, new LanguageInfo(-10113, "指环颜色:", "Color:"));
        languageInfoMap.put(-10114, new LanguageInfo(-10114, "指环地址:", "Address:"));
        languageInfoMap.put(-10115, new LanguageInfo(-10115, "指环名称:", "Name:"));
        languageInfoMap.put(-10116, new LanguageInfo(-10116, "请输入6位纯数字配对码:", "Please enter the 6-digit pairing code:"));
        languageInfoMap.put(-10117, new LanguageInfo(-10117, "扫码连接", "Scan code to connect"));
        languageInfoMap.put(-10118, new LanguageInfo(-10118, "连接成功", "Connection successful"));
        languageInfoMap.put(-10119, new LanguageInfo(-10119, "连接失败", "Connection failed"));
        // Contains a %s placeholder. getSting returns it unformatted, so the caller must fill in
        // the serial number, for example with String.format.
        languageInfoMap.put(-10120, new LanguageInfo(-10120, "序列号：%s", "Serial No. %s"));
        languageInfoMap.put(-10201, new LanguageInfo(-10201, "操作延时", "Connection time out"));
        languageInfoMap.put(-10301, new LanguageInfo(-10301, "HycoService is Null", "HycoService is Null"));
        languageInfoMap.put(BluetoothAdapter.STATE_OFF, new LanguageInfo(BluetoothAdapter.STATE_OFF, "Bluetooth STATE_OFF", "Bluetooth STATE_OFF"));
        languageInfoMap.put(BluetoothAdapter.STATE_ON, new LanguageInfo(BluetoothAdapter.STATE_ON, "Bluetooth STATE_ON", "Bluetooth STATE_ON"));
    }

    /**
     * Looks up the entry for id and picks its form by language. Exactly "CN" gives the Chinese
     * text from getZH(), while "US" and any other code fall through to the English text from
     * getUS(). An id not in the table throws Resources.NotFoundException instead of returning
     * null. A null language throws NullPointerException, because switch on a String dereferences
     * it.
     */
    public String getSting(String language, int id) {
        LanguageInfo languageInfo = languageInfoMap.get(id);
        if (languageInfo == null) {
            throw new Resources.NotFoundException("not fount id=" + id);
        }
        switch (language) {
            case "CN":
                return languageInfo.getZH();
            case "US":
            default:
                return languageInfo.getUS();
        }
    }

}
