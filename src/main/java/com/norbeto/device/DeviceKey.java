/*
 * Classifies key presses into the device's logical keys. Every method takes both the key code and
 * the event, so implementations can use either one. DefaultDeviceKey looks only at the key code.
 */
package com.norbeto.device;

import android.view.KeyEvent;

/**
 * 设备的按键相关控制
 */
public interface DeviceKey {
    boolean isOKKey(int keyCode, KeyEvent event);

    boolean isDelKey(int keyCode, KeyEvent event);

    boolean isF1Key(int keyCode, KeyEvent event);

    boolean isF2Key(int keyCode, KeyEvent event);

    boolean isF3Key(int keyCode, KeyEvent event);

    boolean isF4Key(int keyCode, KeyEvent event);

    boolean isF5Key(int keyCode, KeyEvent event);

    boolean isF6Key(int keyCode, KeyEvent event);

    boolean isScanKey(int keyCode, KeyEvent event);
}
