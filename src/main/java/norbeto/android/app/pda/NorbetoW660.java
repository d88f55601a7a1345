/*
 * Controls the W660 through three channels. A file under /persist holds the machine code.
 * Persistent system properties hold touch, home key, status bar and power-key wake settings.
 * Broadcasts handle reboot, shutdown, time, scanning, browser and USB debugging. The file and
 * property values outlive the process, while the USB debug state is only a field that starts as
 * false and is lost with the instance. File I/O failures are printed and swallowed, so callers get
 * no error.
 */
package norbeto.android.app.pda;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import norbeto.android.app.ScannerModel;

public class NorbetoW660 extends NorbetoPDASupplier {

    public NorbetoW660(Factory factory) {
        super(factory);
    }

    @Override
    public int getPlatform() {
        // The platform number is a fixed value for this model instead of the provider's answer.
        return -1;
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel._6603;
    }

    @Override public void setMachineCode(String machineCode) {
        FileWriter fileWriter = null;
        File file = null;
        try {
            // The file is deleted and recreated before each write. If deletion succeeds but
            // creation fails, the file is gone and getMachineCode then returns "".
            file = new File("/persist/serialno.txt");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            if (file.exists()) {
                fileWriter = new FileWriter(file, false);
                fileWriter.write(machineCode);
                fileWriter.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The writer is closed in finally, so it is released even when the write throws.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("HardwareIds")
    @Override public String getMachineCode() {
        BufferedReader buffReader = null;
        File file = null;
        String machineCode = "";
        try {
            file = new File("/persist/serialno.txt");
            if (file.exists()) {
                // Only the first line is read. For an empty file, readLine returns null, so null
                // can be returned as well as "".
                buffReader = new BufferedReader(new FileReader(file), 256);
                machineCode = buffReader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return machineCode;
    }

    @Override
    public void reboot() {
        Intent intent = new Intent("com.kaili.reboot");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void shutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setSystemTime(long time) {
        Intent intent = new Intent("com.kaili.setsystemtime");
        // The milliseconds are sent as a string, so 1000 becomes "1000".
        intent.putExtra("mm", String.valueOf(time));
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setSystemScanEnabled(boolean scanEnabled, boolean isSupportService) {
        // When the scan service is supported, nothing is sent.
        if (!isSupportService) {
            Intent intent = scanEnabled ? new Intent("com.sx.scanx.start")
                    : new Intent("com.sx.scanx.stop");
            getContext().sendBroadcast(intent);
        }
    }

    @Override public boolean isStatusBarExpandEnabled() {
        // An unset property defaults to 1, meaning expandable. Setting still goes through the base
        // class broadcast, which is not overridden here.
        return SystemProperties.getInt("persist.sys.statusbar", 1) == 1;
    }

    /**
     * Holds the last requested USB debug state, starting as false. It is the only source for
     * isUsbDebuggable.
     */
    private boolean usbDebugEnabled;

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        usbDebugEnabled = enabled;
        Intent intent = new Intent("com.norbeto.disable_usb_debug");
        intent.putExtra("com.norbeto.disable_usb_debug", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override public boolean isUsbDebuggable() {
        return usbDebugEnabled;
    }

    @Override public void setAutoScreenLockEnabled(boolean autoScreenLock) {}

    @Override public boolean isAutoScreenLockEnabled() {
        return true;
    }

    @Override
    public void setTouchScreenEnabled(boolean touchEnabled) {
        // Stored as the string "1" or "0"; isTouchScreenEnabled treats an unset property as
        // enabled.
        SystemProperties.set("persist.sys.KaiTouch", touchEnabled ? "1" : "0");
    }

    @Override public boolean isTouchScreenEnabled() {
        // Norbeto Touch 0-disable 1-enable
        return SystemProperties.getInt("persist.sys.KaiTouch", 1) == 1;
    }

    @Override public void setBrowserEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.browser");
        intent.putExtra("com.norbeto.disable.browser", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override public void setHomeButtonEnabled(boolean enabled) {
        // Stored as "1" or "0"; an unset property reads back as enabled.
        SystemProperties.set("persist.sys.KaiHomeKey", enabled ? "1" : "0");
    }

    @Override public boolean isHomeButtonEnabled() {
        // Norbeto HomeKey enable/disable 1-enable 0-disable
        return SystemProperties.getInt("persist.sys.KaiHomeKey", 1) == 1;
    }

    @Override public boolean isAllowInstallThirdPackages() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), "install_enabled", 0) == 1;
    }

    @Override public void configKeyWakeUp(int booleanVal) {
        // Any value other than 0 or 1 leaves the property unchanged.
        if (booleanVal == 1) {
            // set 0 power key enable
            SystemProperties.set("persist.sys.KaiKeyWake", "0");
        } else if (booleanVal == 0) {
            // set 1 power key disable
            SystemProperties.set("persist.sys.KaiKeyWake", "1");
        }
    }

    @Override public int getKeyWakeUpStatus() {
        int flag = SystemProperties.getInt("persist.sys.KaiKeyWake", 1);
        // Converts back to the caller's sense: property 0 returns 1, and any other value,
        // including the unset default of 1, returns 0.
        return flag == 0 ? 1 : 0;
    }
}
