/*
 * Implements the device interface for a generic device. Most controls only write a debug log line.
 * Three members do real work: the scanner comes from BroadcastScanner, the machine code is pushed
 * out as a settings broadcast, and the system time is only stored in DevicePreferences. The key
 * mapping is built once in the constructor and reused on every call.
 */
package com.norbeto.device;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class DefaultDevice implements Device {
    private static final String TAG = "DefaultDevice";
    private static final String ACTION_SETTINGS = "com.android.service_settings";
    private final DevicePreferences preferences;
    private final Context context;
    private final DeviceKey deviceKey;

    public DefaultDevice(Context context) {
        this.context = context.getApplicationContext();

        // The preferences use the context passed in, not the application context stored above.
        this.preferences = new DevicePreferences(context);
        // Uses the deprecated overload, which ignores the context and returns a DefaultDeviceKey.
        this.deviceKey = Devices.createDeviceKey(context);
    }

    @Override
    public Scanner getScanner() {
        // Each call creates a new BroadcastScanner, and each one registers its own receiver.
        // Callers should keep and reuse the instance they get.
        return new BroadcastScanner(context);
    }

    @Override
    public DeviceKey getDeviceKey() {
        return deviceKey;
    }

    @Override
    public void setScannerTimeout(int timeout) {
        Log.d(TAG, "setScannerTimeout: " + timeout);
    }

    @Override
    public void setMachineCode(String pdaSn) {
        // The code travels only in the "pda_sn" extra of the settings broadcast. It is not written
        // to preferences here.
        final Intent intent = newSettingsIntent();
        intent.putExtra("pda_sn", pdaSn);
        context.sendBroadcast(intent);
    }

    @Override
    public String getMachineCode() {
        // Reads the stored preference, which falls back to an empty string when unset.
        // setMachineCode does not write to it.
        return preferences.getMachineCode();
    }

    @Override
    public void setSystemTime(long timeInMillis) {
        Log.d(TAG, "setSystemTime: " + timeInMillis);

        // The clock itself is not changed. The value is only recorded as the last synchronization
        // time.
        preferences.setLastSynchronizedTime(timeInMillis);
    }

    @Override
    public String getLibVersion() {
        // Returns the device model string, not a library version.
        return Build.MODEL;
    }

    @Override
    public void installApkWithSilence(String filename) {
        Log.d(TAG, "installApkWithSilence: " + filename);
    }

    @Override
    public void allowInstallThirdApk(boolean enabled) {
        Log.d(TAG, "allowInstallThirdApk: " + enabled);
    }

    @Override
    public void setTouchScreenEnabled(boolean enabled) {
        Log.d(TAG, "setTouchScreenEnabled: " + enabled);
    }

    @Override
    public boolean isTouchScreenLocked() {
        Log.d(TAG, "isTouchScreenLocked: ");
        return false;
    }

    @Override
    public void setStatusBarExpandEnabled(boolean enabled) {
        Log.d(TAG, "setStatusBarExpandEnabled: " + enabled);
    }

    @Override
    public void setAutoScreenLocked(boolean enabled) {
        Log.d(TAG, "setAutoScreenLocked: " + enabled);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        Log.d(TAG, "setHomeButtonEnabled: " + enabled);
    }

    /**
     * Empty, unlike its neighbours, which at least log.
     */
    @Override
    public void setSystemScanEnabled(boolean enabled) {
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        Log.d(TAG, "setUsbDebugEnabled: " + enabled);
    }

    @Override
    public void setLedStatus(int n, boolean enabled) {
        Log.d(TAG, "setLedStatus: " + n + " " + enabled);
    }

    @Override
    public void shutdown() {
        Log.d(TAG, "shutdown: ");
    }

    @Override
    public void reboot() {
        Log.d(TAG, "reboot: ");
    }

    private Intent newSettingsIntent() {
        return new Intent(ACTION_SETTINGS);
    }
}
