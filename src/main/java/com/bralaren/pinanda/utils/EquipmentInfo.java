/*
 * Each reader wraps its platform call in a try block, so permission errors, missing services and
 * null values never reach the caller. isCellphone is only a format check and does not touch the
 * device.
 */
package com.bralaren.pinanda.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息：版本名、IMEI、序列号。取不到时返回 ""。
 */
public class EquipmentInfo {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 设备 IMEI（需电话权限；新系统不再提供时为 ""）。 */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException when the phone permission is missing; the catch
            // turns that into "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** 取不到 IMEI 时的替代设备号：ANDROID_ID。 */
    @SuppressLint("HardwareIds")
    public static String getIMEI_1(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** 设备序列号。 */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getEquipmentSN() {
        try {
            // From API 26, Build.SERIAL is no longer filled in, so getSerial is used instead, and
            // it needs the phone-state permission. Build.UNKNOWN is treated the same as having no
            // serial.
            String sn = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
            return sn == null || Build.UNKNOWN.equals(sn) ? "" : sn;
        } catch (Exception e) {
            return "";
        }
    }

    /** 手机号：1 开头的 11 位数字。 */
    public static boolean isCellphone(String phone) {
        // Example: "13800138000" matches; "+8613800138000" and any 12-digit number do not.
        return phone != null && phone.matches("^1[0-9]{10}$");
    }
}
