/*
 * Implements Device by routing each setting and system command to one NorbetoJNI instance, mostly
 * by picking a paired enable or disable native call from a boolean. The scanner built here shares
 * that instance, so scanner and device calls act on the same native object. The device preferences
 * record the last time sent to the system. The device key is created from Devices once, at
 * construction.
 */
package com.norbeto.scanner.jni;

import android.content.Context;
import android.os.Build;

import com.norbeto.device.Device;
import com.norbeto.device.DeviceKey;
import com.norbeto.device.DevicePreferences;
import com.norbeto.device.Devices;
import com.norbeto.device.Scanner;

import norbeto.android.app.NorbetoJNI;

/**
 * Class: PDADevice
 * PDA Device implementation with {@link NorbetoJNI} native methods.
 */
public class PDADevice implements Device {
    private NorbetoJNI norbetoJNI;
    private DevicePreferences preferences;
    private Scanner scanner;
    private final DeviceKey deviceKey;

    public PDADevice(Context context) {
        Context appContext = context.getApplicationContext();
        // The JNI object is obtained with the passed context while the preferences use the
        // application context; JniScanner receives this same JNI object.
        norbetoJNI = NorbetoJNI.getInstance(context);
        preferences = new DevicePreferences(appContext);
        scanner = new JniScanner(norbetoJNI);
        deviceKey = Devices.createDeviceKey(context);
    }

    @Override
    public Scanner getScanner() {
        return scanner;
    }

    @Override
    public DeviceKey getDeviceKey() {
        return deviceKey;
    }

    /**
     * Same native timeout call that the scanner's setScannerTimeout makes.
     */
    @Override
    public void setScannerTimeout(int timeout) {
        norbetoJNI.SetScannerTimerOut(timeout);
    }

    @Override
    public void setSystemScanEnabled(boolean enable) {
        if (enable) {
            norbetoJNI.TurnOnScanMessage();
        } else {
            norbetoJNI.TurnOffScanMessage();
        }
    }

    @Override
    public void setMachineCode(String code) {
        norbetoJNI.SetMachineCode(code);
    }

    @Override
    public String getMachineCode() {
        // A null native result becomes an empty string and surrounding whitespace is trimmed, so
        // callers never get null.
        String code = norbetoJNI.GetMachineCode();
        return code == null ? "" : code.trim();
    }

    @Override
    public void setSystemTime(long since1970) {
        // The time is handed over as its decimal string, for example 12345 becomes "12345".
        norbetoJNI.SetSystemTime(String.valueOf(since1970));
        // Recorded after the native call, so if that call throws, the stored time is not changed.
        preferences.setLastSynchronizedTime(since1970);
    }

    @Override
    public String getLibVersion() {
        // Any exception from the native library is printed and the device model name is returned
        // instead.
        try {
            return norbetoJNI.getlibVer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Build.MODEL;
    }

    @Override
    public void installApkWithSilence(String apkPath) {
        // The install manager is turned on first and left on afterwards; the second argument is
        // always true here.
        norbetoJNI.TurnOnInstallManager();
        norbetoJNI.NorbetoInstallApkWithSilence(apkPath, true);
    }

    @Override
    public void allowInstallThirdApk(boolean allow) {
        if (allow) {
            norbetoJNI.TurnOnInstallManager();
        } else {
            norbetoJNI.TurnOffInstallManager();
        }
    }

    @Override
    public void setTouchScreenEnabled(boolean enable) {
        if (enable) {
            norbetoJNI.Enable_touch_screen();
        } else {
            norbetoJNI.Disable_touch_screen();
        }
    }

    @Override
    public boolean isTouchScreenLocked() {
        // Only a status of 0 counts as locked; every other value reports unlocked.
        return norbetoJNI.GetStatusTouch_screen() == 0;
    }

    @Override
    public void setStatusBarExpandEnabled(boolean enable) {
        if (enable) {
            norbetoJNI.TurnOnStatusBarExpand();
        } else {
            norbetoJNI.TurnOffStatusBarExpand();
        }
    }

    @Override
    public void setAutoScreenLocked(boolean lock) {
        if (lock) {
            norbetoJNI.TurnOnScreenLock();
        } else {
            norbetoJNI.TurnOffScreenLock();
        }
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {
        if (enable) {
            norbetoJNI.Enable_home_touch_screen();
        } else {
            norbetoJNI.Disable_home_touch_screen();
        }
    }

    @Override
    public void setUsbDebugEnabled(boolean enable) {
        if (enable) {
            norbetoJNI.TurnOnUSBDebug();
        } else {
            norbetoJNI.TurnOffUSBDebug();
        }
    }

    @Override
    public void setLedStatus(int ledId, boolean on) {
        // GPIO level 0 turns the LED on, 1 turns it off
        norbetoJNI.SetGPIOStatus(ledId, on ? 0 : 1);
    }

    @Override
    public void shutdown() {
        norbetoJNI.SetSystemShutdown();
    }

    @Override
    public void reboot() {
        norbetoJNI.SetSystemReboot();
    }
}
