/*
 * Implements the device-control provider by sending system broadcasts for the few operations the
 * device handles: reboot, shutdown, status bar expansion and USB debugging. It reads
 * Settings.Global for the status-bar state and the machine code. Every other method is a no-op
 * setter or a getter that returns a fixed default, so callers get true, 1, 0, an empty string or
 * null rather than real device state. The Context given to the constructor is the only dependency,
 * and every broadcast and settings lookup uses it.
 */
package norbeto.android.app.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import norbeto.android.app.ScannerModel;

public class NorbetoBroadcastProvider implements PDAProvider
{
    /**
     * Held as given; every broadcast and content resolver lookup goes through getContext().
     */
    private final Context context;
    /**
     * Starts false and changes only in setUsbDebugEnabled, so a new instance reports false until
     * the setter runs, whatever the device actually has.
     */
    private boolean usbDebugEnabled;

    public NorbetoBroadcastProvider(Context context)
    {
        this.context = context;
    }

    @Override
    public void reboot()
    {
        // Fire-and-forget: sendBroadcast returns at once, and nothing here confirms that a
        // receiver acted on the request.
        Intent intent = new Intent("com.kaili.reboot");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void shutdown()
    {
        Intent intent = new Intent("com.kaili.shutdown");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setStatusBarExpandEnabled(boolean status_bar_expand)
    {
        // Supported
        Intent intent = new Intent("com.norbeto.disable_statusbar_expand");
        // The extra carries the inverted flag because the action describes disabling, so passing
        // true (expansion allowed) sends false.
        intent.putExtra("com.norbeto.disable_statusbar_expand", !status_bar_expand);
        getContext().sendBroadcast(intent);
    }

    /**
     * Below API 17 this reports true without any lookup. From 17 on it reads the global setting
     * and treats a missing key as 1, so only an explicit value other than 1 means disabled.
     */
    @Override
    public boolean isStatusBarExpandEnabled()
    {
        // VERSION >= 17时，通过Settings.Global中的statusbar_enable_expand来控制
        return Build.VERSION.SDK_INT < 17
                || Settings.Global.getInt(getContext().getContentResolver(), "statusbar_enable_expand", 1) == 1;
    }

    @Override
    public void setSystemScanEnabled(boolean system_scan_enable, boolean system_scan_with_enter)
    {
        // Not supported yet
    }

    @Override
    public void setSystemTime(long system_time)
    {
        // Not supported yet
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled)
    {
        // Supported
        Intent intent = new Intent("com.norbeto.disable_usb_debug");
        // Same inversion as the status bar extra: enabled=true sends false for the disable flag.
        intent.putExtra("com.norbeto.disable_usb_debug", !enabled);
        getContext().sendBroadcast(intent);
        // Recorded after the broadcast so that isUsbDebuggable can answer; the value lives only in
        // this instance's memory.
        usbDebugEnabled = enabled;
    }

    @Override
    public boolean isUsbDebuggable()
    {
        // 返回最近一次设置的值
        return usbDebugEnabled;
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean enable)
    {
        // Not Supported, 默认为true
    }

    /**
     * Fixed at true whatever was passed to setInstallThirdPackagesAllowable, which does nothing.
     */
    @Override
    public boolean isAllowInstallThirdPackages()
    {
        // Not Supported, 默认为true
        return true;
    }

    @Override
    public boolean isTouchScreenEnabled()
    {
        // Not supported yet
        return true;
    }

    @Override
    public void setTouchScreenEnabled(boolean touch_screen_enable)
    {
        // Not supported yet
    }

    @Override
    public boolean isAutoScreenLockEnabled()
    {
        // Not supported yet
        return true;
    }

    @Override
    public void setAutoScreenLockEnabled(boolean auto_screen_lock_enable)
    {
        // Not supported yet
    }

    @Override
    public boolean isHomeButtonEnabled()
    {
        // Not supported yet
        return true;
    }

    @Override
    public void setHomeButtonEnabled(boolean home_button_enable)
    {
        // Not supported yet
    }

    /**
     * Fixed at 1; configKeyWakeUp ignores its argument, so this value never changes.
     */
    @Override
    public int getKeyWakeUpStatus()
    {
        // Not support now
        return 1;
    }

    @Override
    public void configKeyWakeUp(int wake_up_key_type)
    {
        // Not support now
    }

    @Override
    public boolean isBackButtonEnabled()
    {
        // Not supported yet
        return true;
    }

    @Override
    public void setBackButtonEnabled(boolean back_button_enable)
    {
        // Not supported yet
    }

    @Override
    public boolean isMenuButtonEnabled()
    {
        // Not supported yet
        return true;
    }

    @Override
    public void setMenuButtonEnabled(boolean menu_button_enable)
    {
        // Not supported yet
    }

    @Override
    public void installApkWithSilence(String silence_install_package_apk_path, boolean replace_exist)
    {
        // Not Supported
    }

    @Override
    public void setBrowserEnabled(boolean browser_enable)
    {
        // Not Supported
    }

    @Override
    public String getLibraryVersion()
    {
        // Not Supported
        return "";
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public int getPlatform()
    {
        // Not Supported yet
        return 0;
    }

    /**
     * Always reports HN5600 without querying the hardware.
     */
    @Override
    public ScannerModel getScannerModel()
    {
        return ScannerModel.HN5600;
    }

    @Override
    public void setIndicatorLightStatus(int indicator_light_id, boolean indicator_light_open)
    {
        // Not Supported
    }

    @Override
    public String getMachineCode()
    {
        // Stays empty below API 17, where Settings.Global is not available.
        String machineCode = "";

        if (Build.VERSION.SDK_INT >= 17) {
            // Settings.Global.getString returns null when the key is absent, so from API 17 on
            // this method can return null, while below 17 it returns an empty string.
            machineCode = Settings.Global.getString(getContext().getContentResolver(), "sxsn");
        }
        return machineCode;
    }

    @Override
    public void setMachineCode(String machine_code)
    {
        // Not Supported
    }

    @Override
    public PDAHelper getPDAHelper()
    {
        // No helper is provided; callers must handle null before using any PDAHelper method.
        return null;
    }

}
