/*
 * Abstracts the low-level functions of a handheld device. It covers scanner access, key mapping,
 * machine code, time sync, app install policy, touch screen, status bar, home button, USB
 * debugging, LEDs, and power control.
 */
package com.norbeto.device;

/**
 * 设备的底层接口
 */
public interface Device {
    Scanner getScanner();

    DeviceKey getDeviceKey();

    void setScannerTimeout(int timeout);

    /**
     * DefaultDevice sends this value out in a broadcast and does not store it.
     */
    void setMachineCode(String number);

    String getMachineCode();

    void setSystemTime(long timeInMillis);

    String getLibVersion();

    void installApkWithSilence(String filename);

    void allowInstallThirdApk(boolean enabled);

    void setTouchScreenEnabled(boolean enabled);

    boolean isTouchScreenLocked();

    void setStatusBarExpandEnabled(boolean enabled);

    void setAutoScreenLocked(boolean enabled);

    void setHomeButtonEnabled(boolean enabled);

    void setSystemScanEnabled(boolean enabled);

    void setUsbDebugEnabled(boolean enabled);

    void setLedStatus(int n, boolean enabled);

    void shutdown();

    void reboot();
}
