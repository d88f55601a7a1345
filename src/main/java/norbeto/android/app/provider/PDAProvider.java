/*
 * Defines the device-control contract that a provider implements: power actions, status bar and
 * hardware-button locks, USB debugging, app-install policy, wake-up keys, indicator lights,
 * scanner model and machine code. Most methods carry ApiMethod, with ApiParams giving each
 * argument a string name and resultName naming each return value; getContext and getPDAHelper
 * carry no annotation. Setters and getters come in pairs that share one name, for example
 * status_bar_expand. Implementations may leave operations as no-ops, so a getter's result need not
 * reflect an earlier setter call.
 */
package norbeto.android.app.provider;

import android.content.Context;

import norbeto.android.app.ApiMethod;
import norbeto.android.app.ApiParams;
import norbeto.android.app.ScannerModel;

/**
 * An argument name matches its getter's result name, for example home_button_enable on both
 * setHomeButtonEnabled and isHomeButtonEnabled. installApkWithSilence is the only annotated method
 * whose arguments have no ApiParams names.
 */
public interface PDAProvider
{

    /**
     * 重启
     */
    @ApiMethod
    void reboot();

    /**
     * 关机
     */
    @ApiMethod
    void shutdown();

    /**
     * 设置是否可以下拉状态栏
     */
    @ApiMethod
    void setStatusBarExpandEnabled(@ApiParams("status_bar_expand") boolean status_bar_expand);

    /**
     * status bar是否可下拉
     */
    @ApiMethod(resultName = "status_bar_expand")
    boolean isStatusBarExpandEnabled();

    /**
     * 设置扫描功能是否启用扫描功能
     */
    @ApiMethod
    void setSystemScanEnabled(@ApiParams("system_scan_enable") boolean system_scan_enable,
            @ApiParams("system_scan_with_enter") boolean system_scan_with_enter);

    /**
     * 设置系统时间
     */
    @ApiMethod
    void setSystemTime(@ApiParams("system_time") long system_time);

    /**
     * 设置是否开启调试功能
     */
    @ApiMethod
    void setUsbDebugEnabled(@ApiParams("usb_debug_enable") boolean usb_debug_enable);

    /**
     * 获取调试功能是否已开启
     */
    @ApiMethod(resultName = "usb_debug_enable")
    boolean isUsbDebuggable();

    /**
     * 设置是否允许安装第三方app
     */
    @ApiMethod
    void setInstallThirdPackagesAllowable(@ApiParams("allow_install_third_apk") boolean allow_install_third_apk);

    /**
     * 获取是否允许安装第三方app
     */
    @ApiMethod(resultName = "allow_install_third_apk")
    boolean isAllowInstallThirdPackages();

    /**
     * 是否禁用触摸屏功能
     */
    @ApiMethod(resultName = "touch_screen_enable")
    void setTouchScreenEnabled(@ApiParams("touch_screen_enable") boolean touch_screen_enable);

    /**
     * 是否启用触摸功能
     */
    @ApiMethod(resultName = "touch_screen_enable")
    boolean isTouchScreenEnabled();

    /**
     * 是否禁用自动息屏功能
     */
    @ApiMethod
    void setAutoScreenLockEnabled(@ApiParams("auto_screen_lock_enable") boolean auto_screen_lock_enable);

    /**
     * 是否已经开启自动息屏功能
     */
    @ApiMethod(resultName = "auto_screen_lock_enable")
    boolean isAutoScreenLockEnabled();

    /**
     * 是否启用HOME按键
     */
    @ApiMethod
    void setHomeButtonEnabled(@ApiParams("home_button_enable") boolean home_button_enable);

    /**
     * 获取HOME按键是否启用
     */
    @ApiMethod(resultName = "home_button_enable")
    boolean isHomeButtonEnabled();

    /**
     * 获取当前唤醒方式
     *
     * @return wake_up_key_type
     */
    @ApiMethod(resultName = "wake_up_key_type")
    int getKeyWakeUpStatus();

    /**
     * 配置按键是否唤醒
     */
    @ApiMethod
    void configKeyWakeUp(@ApiParams("wake_up_key_type") int wake_up_key_type);

    /**
     * 获取back键是否启用
     */
    @ApiMethod(resultName = "back_button_enable")
    boolean isBackButtonEnabled();

    /**
     * 设置back键是否启用
     */
    @ApiMethod
    void setBackButtonEnabled(@ApiParams("back_button_enable") boolean back_button_enable);

    /**
     * 获取 menu键是否启用
     */
    @ApiMethod(resultName = "menu_button_enable")
    boolean isMenuButtonEnabled();

    /**
     * 设置Menu键是否启用
     */
    @ApiMethod
    void setMenuButtonEnabled(@ApiParams("menu_button_enable") boolean menu_button_enable);

    /**
     * 后台静默安装App
     */
    @ApiMethod
    void installApkWithSilence(String silence_install_package_apk_path, boolean replace_exist);

    /**
     * 禁用浏览器
     *
     * @param browser_enable
     *            false    不可用，true    可用
     */
    @ApiMethod
    void setBrowserEnabled(@ApiParams("browser_enable") boolean browser_enable);

    /**
     * 获取接口库版本名
     *
     * @return String
     */
    @ApiMethod(resultName = "library_version")
    String getLibraryVersion();

    /**
     * 机型
     */
    @ApiMethod(resultName = "platform")
    int getPlatform();

    /**
     * Carries no ApiMethod annotation, unlike the operations above; NorbetoBroadcastProvider
     * returns the Context it was constructed with.
     */
    Context getContext();

    /**
     * Returns an enum rather than a primitive or String; NorbetoBroadcastProvider returns a fixed
     * HN5600.
     */
    @ApiMethod(resultName = "scanner_model")
    ScannerModel getScannerModel();

    /**
     * 设置指示灯状态
     */
    @ApiMethod
    void setIndicatorLightStatus(@ApiParams("indicator_light_id") int indicator_light_id,
            @ApiParams("indicator_light_open") boolean indicator_light_open);

    /**
     * 获取机身码(产品串码)
     */
    @ApiMethod(resultName = "machine_code")
    String getMachineCode();

    /**
     * 设置机身码(产品串码)
     */
    @ApiMethod
    void setMachineCode(@ApiParams("machine_code") String machine_code);

    /**
     * Carries no annotation and may return null, as it does in NorbetoBroadcastProvider.
     */
    PDAHelper getPDAHelper();

}
