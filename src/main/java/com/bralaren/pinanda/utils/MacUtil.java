/*
 * First looks for the wlan0 interface through NetworkInterface and formats its hardware address.
 * If that gives nothing, it tries WifiManager, and as a last resort returns the fixed placeholder.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机 WLAN 的 MAC 地址（设备绑定用）。取不到时返回 "02:00:00:00:00:00"，调用方据此提示检查网络。
 */
public class MacUtil {

    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // A wlan0 with no address stops the search straight away and drops through to
                    // the WifiManager fallback, the same as when there is no wlan0 at all.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte is masked to 0..255 and printed as two upper-case hex digits,
                    // joined by colons: bytes 0x0A and 0xFF give "0A:FF".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 无 wlan0 网卡时取 WifiManager 报告的地址（Android 6 起为 02:00:00:00:00:00）
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null && !info.getMacAddress().isEmpty()) {
                return info.getMacAddress().toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }
}
