/*
 * Detects the device model from Build.MODEL and Build.BRAND, and builds the default key mapping.
 * Every model check is a case-insensitive exact match on the model string. isPDA combines a fixed
 * model list with a brand check. Both createDeviceKey overloads return a fresh DefaultDeviceKey,
 * which maps logical keys to Android key codes.
 */
package com.norbeto.device;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;

import java.util.Arrays;

/**
 * 设备按键类的生成和设备型号判断
 */
public final class Devices {
    public static boolean is585() {
        // An exact comparison that ignores case, so "585p" does not count as 585 and needs is585P.
        return Build.MODEL.equalsIgnoreCase("585");
    }

    public static boolean is550() {
        return Build.MODEL.equalsIgnoreCase("550");
    }

    public static boolean is570() {
        return Build.MODEL.equalsIgnoreCase("570");
    }

    public static boolean isH8() {
        return Build.MODEL.equalsIgnoreCase("H8");
    }

    public static boolean is585P() {
        return Build.MODEL.equalsIgnoreCase("585P");
    }

    public static boolean is520() {
        return Build.MODEL.equalsIgnoreCase("520");
    }

    public static boolean is420() {
        return Build.MODEL.equalsIgnoreCase("420");
    }

    public static boolean isK7() {
        return Build.MODEL.equalsIgnoreCase("K7");
    }

    public static boolean isK2() {
        return Build.MODEL.equalsIgnoreCase("K2");
    }

    public static boolean isK9() {
        return Build.MODEL.equalsIgnoreCase("K9");
    }

    public static boolean isW170() {
        return Build.MODEL.equalsIgnoreCase("W170");
    }

    public static boolean isPDA() {
        // The model is upper-cased before the list lookup, so "k7" becomes "K7" and matches. The
        // list also holds models that have no dedicated check, such as "510" and "585H". Any
        // device whose brand is NORBETO counts as a PDA whatever its model.
        return Arrays.asList("420", "510", "520", "521", "520S", "520U", "550", "585", "585P", "585H", "K7", "H8", "560", "W170", "K9")
                .contains(Build.MODEL.toUpperCase()) || "NORBETO".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * The context is ignored, and the result is the same as the no-argument overload.
     */
    @Deprecated
    public static DeviceKey createDeviceKey(Context context) {
        return new DefaultDeviceKey();
    }

    public static DeviceKey createDeviceKey() {
        return new DefaultDeviceKey();
    }

    /**
     * Every method ignores the KeyEvent and matches the key code only. Each function key also
     * accepts a standard F-key code, so a hardware keyboard works as well as the device's own
     * buttons.
     */
    public static class DefaultDeviceKey implements DeviceKey {
        @Override
        public boolean isOKKey(int keyCode, KeyEvent event) {
            // Either Enter or the D-pad center counts as OK.
            return keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
        }

        @Override
        public boolean isDelKey(int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_DEL;
        }

        @Override
        public boolean isF1Key(int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BUTTON_A
                    || keyCode == KeyEvent.KEYCODE_F1;
        }

        @Override
        public boolean isF2Key(int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BUTTON_B
                    || keyCode == KeyEvent.KEYCODE_F2;
        }

        @Override
        public boolean isF3Key(int keyCode, KeyEvent event) {
            // F3 reuses the Explorer key code, and F4 below reuses Soft Right.
            return keyCode == KeyEvent.KEYCODE_EXPLORER
                    || keyCode == KeyEvent.KEYCODE_F3;
        }

        @Override
        public boolean isF4Key(int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_SOFT_RIGHT
                    || keyCode == KeyEvent.KEYCODE_F4;
        }

        @Override
        public boolean isF5Key(int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL
                    || keyCode == KeyEvent.KEYCODE_F5;
        }

        @Override
        public boolean isF6Key(int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR
                    || keyCode == KeyEvent.KEYCODE_F6;
        }

        @Override
        public boolean isScanKey(int keyCode, KeyEvent event) {
            // Any of three codes triggers scanning: the left shoulder, the right shoulder, or the
            // Mode button.
            return keyCode == KeyEvent.KEYCODE_BUTTON_L1
                    || keyCode == KeyEvent.KEYCODE_BUTTON_R1
                    || keyCode == KeyEvent.KEYCODE_BUTTON_MODE;
        }
    }
}
