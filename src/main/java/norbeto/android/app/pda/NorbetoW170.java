/*
 * Controls the W170 model mainly through system broadcasts, and its getters read Settings.Global
 * keys after a check for API 17. The machine code goes out by broadcast and is read back from a
 * global setting, trimmed to 15 characters. USB debug state is not read from the system; it is
 * held in a field set by setUsbDebugEnabled. So isUsbDebuggable reports false until that setter
 * runs, and the value starts over with each new instance. Scanning uses either one service
 * broadcast or separate start and stop broadcasts, depending on whether the service is supported.
 */
package norbeto.android.app.pda;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import norbeto.android.app.ScannerModel;

public class NorbetoW170 extends NorbetoPDASupplier {

    public NorbetoW170(Factory factory) {
        super(factory);
    }

    @Override
    public int getPlatform() {
        // The platform number is a fixed value for this model instead of the provider's answer.
        return 6;
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel.W170;
    }

    @Override public void setMachineCode(String machineCode) {
        Intent intent = new Intent("com.sxsn.setting");
        intent.putExtra("sxsn", machineCode);
        getContext().sendBroadcast(intent);
    }

    @SuppressLint("HardwareIds")
    @Override public String getMachineCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A missing key gives null, which is returned unchanged; for example, a 20-character
            // serial comes back as its first 15 characters.
            String serial = Settings.Global.getString(provider.getContext().getContentResolver(), "sxsn");
            // keep at most the first 15 characters
            return serial != null && serial.length() > 15 ? serial.substring(0, 15) : serial;
        } else {
            return "";
        }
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
        // With service support, the choice travels as a boolean "isEnter" extra on one action;
        // without it, two separate actions are used.
        if (isSupportService) {
            Intent intent = new Intent("com.sxenter");
            intent.putExtra("isEnter", scanEnabled);
            getContext().sendBroadcast(intent);
        } else {
            Intent intent;
            if (scanEnabled) {
                intent = new Intent("com.sx.scanx.start");
                // With FLAG_INCLUDE_STOPPED_PACKAGES, receivers in packages that have not been
                // started still get the broadcast.
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            } else {
                intent = new Intent("com.sx.scanx.stop");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            getContext().sendBroadcast(intent);
        }
    }

    @Override public boolean isStatusBarExpandEnabled() {
        int val = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Here 0 means expandable. The value stays 0 below API 17, and a missing key also
            // defaults to 0, so both cases report enabled. This is the reverse of the base class,
            // where 1 means enabled.
            val = Settings.Global.getInt(getContext().getContentResolver(), "statusbar_enable_expand", 0);
        }
        return val == 0;
    }

    @Override public boolean isUsbDebuggable() {
        return usbDebugEnabled;
    }

    /**
     * Holds the last value passed to setUsbDebugEnabled. It starts as false and is not stored
     * anywhere beyond this object.
     */
    private boolean usbDebugEnabled;

    @Override
    public void setUsbDebugEnabled(boolean usbDebugEnabled) {
        // The base class sends the request; the value is kept for isUsbDebuggable.
        super.setUsbDebugEnabled(usbDebugEnabled);
        this.usbDebugEnabled = usbDebugEnabled;
    }

    @Override public void setAutoScreenLockEnabled(boolean autoScreenLock) {}

    @Override public boolean isAutoScreenLockEnabled() {
        return true;
    }

    @Override
    public void setTouchScreenEnabled(boolean touchEnabled) {
        Intent intent = new Intent("com.enable_tp");
        // The touch flag is sent as given, not inverted like the disable-style extras.
        intent.putExtra("com.enable_tp", touchEnabled);
        getContext().sendBroadcast(intent);
    }

    @Override public void setBrowserEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.browser");
        intent.putExtra("com.norbeto.disable.browser", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override public void setHomeButtonEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_keypad.home");
        intent.putExtra("com.norbeto.disable_keypad.home", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override public boolean isHomeButtonEnabled() {
        // A value of 0 in "disable_keypad_home" means the home key is enabled; a missing key also
        // counts as enabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), "disable_keypad_home", 0) == 0;
    }

    @Override public boolean isAllowInstallThirdPackages() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), "install_enabled", 0) == 1;
    }

    @Override
    public void installApkWithSilence(String apkPath, boolean isSetBootInstall) {
        Intent intent = new Intent("com.start.silentInStall");
        // Only the path is sent, so the boot-install flag has no effect on this model.
        intent.putExtra("silentInStall", apkPath);
        getContext().sendBroadcast(intent);
    }

    @Override public void configKeyWakeUp(int booleanVal) {
        // A code of 1 sends true; any other value, including 0, sends false.
        if (booleanVal == 1) {
            Intent intent = new Intent("com.norbeto.isScreenOn");
            intent.putExtra("com.norbeto.isScreenOn", true);
            getContext().sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.norbeto.isScreenOn");
            intent.putExtra("com.norbeto.isScreenOn", false);
            getContext().sendBroadcast(intent);
        }
    }

    @Override public int getKeyWakeUpStatus() {
        // Always 1, whatever configKeyWakeUp last sent.
        return 1;
    }

    // not support

    @Override public void setIndicatorLightStatus(int lightsColor, boolean isOn) {
    }

    @Override public boolean isTouchScreenEnabled() {
        return false;
    }
}
