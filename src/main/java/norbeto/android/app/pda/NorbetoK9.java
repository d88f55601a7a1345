/*
 * Controls the K9 model by sending system broadcasts through the shared context and by reading
 * Settings.Global keys, rather than forwarding to the provider as the base class does. Setters
 * send their request and return without waiting for or confirming a result. The matching getters
 * read settings values that the system side is expected to keep current. Below API 17, where
 * Settings.Global is not available, the boolean getters backed by settings report true without
 * querying. Touch-screen and auto screen lock control do nothing and give fixed answers.
 */
package norbeto.android.app.pda;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import norbeto.android.app.ScannerModel;

public class NorbetoK9 extends NorbetoPDASupplier {

    public NorbetoK9(Factory factory) {
        super(factory);
    }

    @Override public int getPlatform() {
        // The platform number is a fixed value for this model instead of the provider's answer.
        return 8;
    }

    @Override public ScannerModel getScannerModel() {
        return ScannerModel.K9;
    }

    @Override public void setMachineCode(String machineCode) {
        Intent intent = new Intent("com.cysn");
        // The value travels under the extra key "cysn", while getMachineCode reads the global key
        // "sxsn", so reading never goes through this broadcast.
        intent.putExtra("cysn", machineCode);
        getContext().sendBroadcast(intent);
    }

    @SuppressLint("HardwareIds")
    @Override public String getMachineCode() {
        // Settings.Global exists from API 17 onward, so older devices get an empty string.
        // getString returns null for a missing key, so callers can see null as well as "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getString(provider.getContext().getContentResolver(), "sxsn");
        }
        return "";
    }

    @Override public void reboot() {
        Intent intent = new Intent("com.kaili.reboot");
        getContext().sendBroadcast(intent);
    }

    @Override public void shutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        getContext().sendBroadcast(intent);
    }

    @Override public void setSystemTime(long time) {
        Intent intent = new Intent("com.kaili.setsystemtime");
        // The time is sent as a long extra, whereas the W170 and W660 variants send the same
        // milliseconds as a string.
        intent.putExtra("mm", time);
        getContext().sendBroadcast(intent);
    }

    @Override public void setSystemScanEnabled(boolean scanEnabled, boolean isSupportService) {
        // When the scan service is supported, nothing is sent; scanning is started or stopped by
        // broadcast only on the non-service path.
        if (!isSupportService) {
            Intent intent = scanEnabled ? new Intent("com.sx.scanx.start")
                    : new Intent("com.sx.scanx.stop");
            getContext().sendBroadcast(intent);
        }
    }

    @Override public boolean isStatusBarExpandEnabled() {
        // A missing key defaults to 0, so the status bar counts as disabled until
        // "statusbar_enabled" is 1. This key differs from the base class's
        // "statusbar_enable_expand".
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), "statusbar_enabled", 0) == 1;
    }

    @Override public boolean isUsbDebuggable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), "adb_enabled", 0) == 1;
    }

    @Override public void setBrowserEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.browser");
        // The extra is a disable flag, so calling with enabled=false sends true.
        intent.putExtra("com.norbeto.disable.browser", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override public void setHomeButtonEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_keypad.home");
        intent.putExtra("com.norbeto.disable_keypad.home", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override public boolean isHomeButtonEnabled() {
        // A value of 0 in "disable_keypad_home" means the key is enabled, which is the opposite
        // sense to the install and adb keys read here.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), "disable_keypad_home", 0) == 0;
    }

    @Override public void setInstallThirdPackagesAllowable(boolean unknownSource) {
        Intent intent = new Intent("com.norbeto.disable.install.package");
        // A boolean disable flag is sent here, whereas the base class sends an int on the same
        // action.
        intent.putExtra("com.norbeto.disable.install.package", !unknownSource);
        getContext().sendBroadcast(intent);
    }

    @Override public boolean isAllowInstallThirdPackages() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), "install_enabled", 0) == 1;
    }

    @Override public void configKeyWakeUp(int booleanVal) {
        // A code of 1 sends a screen-on extra of false and 0 sends true. Any other value sends no
        // broadcast.
        if (booleanVal == 1) {
            Intent intent = new Intent("com.norbeto.isScreenOn");
            intent.putExtra("com.norbeto.isScreenOn", false);
            getContext().sendBroadcast(intent);
        } else if (booleanVal == 0) {
            Intent intent = new Intent("com.norbeto.isScreenOn");
            intent.putExtra("com.norbeto.isScreenOn", true);
            getContext().sendBroadcast(intent);
        }
    }

    @Override public int getKeyWakeUpStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The raw setting is returned, and it is 0 when absent. Below API 17 the method
            // reports 1 without reading anything.
            return Settings.Global.getInt(getContext().getContentResolver(), "powerkey_enabled", 0);
        } else {
            return 1;
        }
    }

    @Override public void setIndicatorLightStatus(int indicatorLightColor, boolean enabled) {
        Intent intent = new Intent("com.norbeto.led");
        // Red is the starting value, so codes outside 1 to 3 still light red; for example, 5 sends
        // Color.RED.
        int color = Color.RED;
        switch (indicatorLightColor) {
            case 1:
                color = Color.RED;
                break;
            case 2:
                color = Color.BLUE;
                break;
            case 3:
                color = Color.GREEN;
                break;
        }
        intent.putExtra("color", color);
        intent.putExtra("on", enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void installApkWithSilence(String apkPath, boolean isSetBootInstall) {
        Intent intent = new Intent("com.start.silentInStall");
        intent.putExtra("silentInStall", apkPath);
        intent.putExtra("boot", isSetBootInstall);
        getContext().sendBroadcast(intent);
    }

    @Override public boolean isTouchScreenEnabled() {
        // This model has no touch control, so the answer is fixed, and the setter below ignores
        // its argument.
        return false;
    }

    // not support

    @Override public void setTouchScreenEnabled(boolean touchEnabled) {
    }

    @Override public boolean isAutoScreenLockEnabled() {
        return true;
    }

    @Override public void setAutoScreenLockEnabled(boolean autoScreenLock) {
    }
}
