/*
 * Stores device settings in a private SharedPreferences file. These cover the machine code and
 * whether it has been configured, the last synchronization time, and auto-scan mode. Every write
 * uses apply.
 */
package com.norbeto.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class DevicePreferences {
    private static final String MACHINE_CODE = "machine_code";
    private static final String IS_MACHINE_CODE_CONFIGURED = "configured_machine_code";
    private static final String LAST_SYNC_TIME = "last_syn_Time";
    private static final String AUTO_SCAN_MODE = "auto_scan_mode";

    private final SharedPreferences sp;

    public DevicePreferences(Context context) {
        sp = context.getSharedPreferences("norbeto-device.sp", Context.MODE_PRIVATE);
    }

    public void setMachineCode(String code) {
        sp.edit().putString(MACHINE_CODE, code).apply();
    }

    public String getMachineCode() {
        // Returns an empty string when no code has been stored.
        return sp.getString(MACHINE_CODE, "");
    }

    public void setMachineCodeConfigured(boolean configured) {
        sp.edit().putBoolean(IS_MACHINE_CODE_CONFIGURED, configured).apply();
    }

    public boolean isMachineCodeConfigured() {
        return sp.getBoolean(IS_MACHINE_CODE_CONFIGURED, false);
    }

    public void setLastSynchronizedTime(long time) {
        sp.edit().putLong(LAST_SYNC_TIME, time).apply();
    }

    public long getLastSynchronizedTime() {
        // When nothing is stored, this returns the current time at the moment of the call, so an
        // unsynced device looks freshly synced.
        return sp.getLong(LAST_SYNC_TIME, new Date().getTime());
    }

    public void setAutoScanMode(boolean enabled) {
        sp.edit().putBoolean(AUTO_SCAN_MODE, enabled).apply();
    }

    public boolean isAutoScanMode() {
        return sp.getBoolean(AUTO_SCAN_MODE, false);
    }

    /**
     * On a PDA the machine code survives the wipe and is marked configured. On any other device
     * everything is erased. apply updates the in-memory map at once, so the rewrite after clear
     * takes effect.
     */
    public void clear() {
        if (Devices.isPDA()) {
            // The code is read before clearing; otherwise it would already be gone.
            final String machineCode = getMachineCode();
            sp.edit().clear().apply();
            setMachineCode(machineCode);
            setMachineCodeConfigured(true);
        } else {
            sp.edit().clear().apply();
        }
    }
}
