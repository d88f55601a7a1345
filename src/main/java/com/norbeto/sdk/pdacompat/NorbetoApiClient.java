/*
 * Implements PDASupplier by choosing, on every call, between the remote API server and a local
 * supplier. checkApiServer asks RemoteApiCaller whether the server is available. If it is, the
 * call goes to the callApiServer target as a named method with a Bundle of arguments, and the
 * reply is read back with a default. Otherwise the local delegate handles it; that delegate is
 * created once, the first time it is needed. The scanner, and on the remote path the scanner
 * model, are cached after the first lookup, while every other call is routed afresh.
 */
package com.norbeto.sdk.pdacompat;

import android.content.Context;
import android.os.Bundle;

import norbeto.android.app.ScannerModel;
import norbeto.android.app.pda.PDASupplier;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.scanner.Scanner;

/**
 * NorbetoApiClient
 * client side entry
 * <p>
 * Implements PDASupplier. When the remote API server is available, calls are
 * forwarded to it through {@link RemoteApiCaller}; otherwise they go to the
 * local PDASupplier obtained from {@link ApiProvider}.
 */
public class NorbetoApiClient implements PDASupplier {

    private final Context context;
    private final ApiProvider localApiProvider;
    private final RemoteApiCaller remoteApiCaller;

    /**
     * Null until the server is first found unavailable; after that it stays set, but it is used
     * only on calls where the server is unavailable.
     */
    private PDASupplier delegate;

    private NorbetoApiClient(Context context, ApiProvider localApiProvider) {
        this.context = context;
        this.localApiProvider = localApiProvider;
        this.remoteApiCaller = new RemoteApiCaller(context);
    }

    /**
     * Runs before every forwarded call, so a server that appears or disappears changes the routing
     * of the next call.
     */
    private boolean checkApiServer() {
        if (remoteApiCaller.isAvailable()) {
            return true;
        }

        // The lock is on the class, so delegate creation is serialized across all clients and
        // concurrent callers of one client get a single provided supplier.
        synchronized (NorbetoApiClient.class) {
            if (delegate == null) {
                delegate = localApiProvider.providePDASupplier();
            }
            return false;
        }
    }

    /**
     * factory method
     * create a NorbetoApiClient instance
     *
     * @param context       android context
     * @param localProvider used provide a local PDASupplier instance
     * @return instance created
     */
    public static NorbetoApiClient create(Context context, ApiProvider localProvider) {
        // Each call returns a new client with its own RemoteApiCaller and its own caches.
        return new NorbetoApiClient(context, localProvider);
    }

    private Bundle call(String method) {
        return call(method, new Bundle());
    }

    private Bundle call(String method, Bundle args) {
        // All supplier-level requests use this target, separate from the callServerScanner target
        // that ApiServerScanner uses.
        return remoteApiCaller.call(method, "callApiServer", args);
    }

    /**
     * Set by the first getScanner and returned from then on, so the remote or local choice made
     * then is kept even if availability changes later.
     */
    private Scanner scanner;

    @Override
    public Scanner getScanner() {
        if (scanner != null) {
            return scanner;
        }

        if (checkApiServer()) {
            scanner = new ApiServerScanner(context, remoteApiCaller);
        } else {
            // delegate is non-null here because checkApiServer has just returned false after
            // filling it.
            scanner = delegate.getScanner();
        }
        return scanner;
    }

    @Override
    public void onCreate() {
        if (checkApiServer()) {
            call("onCreate");
        } else {
            delegate.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        if (checkApiServer()) {
            call("onDestroy");
        } else {
            delegate.onDestroy();
        }
    }

    /**
     * Returns the context as passed to create, not its application context.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getLibraryVersion() {
        if (checkApiServer()) {
            // A reply without the key yields "unknown" here and 0 for getPlatform.
            return call("getLibraryVersion").getString("library_version", "unknown");
        } else {
            return delegate.getLibraryVersion();
        }
    }

    @Override
    public int getPlatform() {
        if (checkApiServer()) {
            return call("getPlatform").getInt("platform", 0);
        } else {
            return delegate.getPlatform();
        }
    }

    /**
     * Filled only from server replies; the local path always asks the delegate.
     */
    private ScannerModel scannerModel;

    @Override
    public ScannerModel getScannerModel() {
        if (checkApiServer()) {
            if (scannerModel != null) {
                return scannerModel;
            }

            // A missing scanner_model Bundle or scanner_type returns ofUnknown without caching, so
            // the next call asks the server again.
            Bundle result = call("getScannerModel");
            Bundle bundle = result.getBundle("scanner_model");
            if (bundle == null) {
                return ScannerModel.ofUnknown();
            }
            int scannerType = bundle.getInt("scanner_type", -1);
            if (scannerType == -1) {
                return ScannerModel.ofUnknown();
            }
            this.scannerModel = ScannerModel.of(scannerType);
            // Example: if ScannerModel.of returns ofUnknown() for the reported type, the cache
            // becomes EXTENDED_TYPE, filled with the server's scanner_name, that type and the 2D
            // flag; any other result is cached as is.
            if (this.scannerModel == ScannerModel.ofUnknown()) {
                this.scannerModel = ScannerModel.EXTENDED_TYPE;
                String name = bundle.getString("scanner_name");
                boolean is2DScanner = bundle.getBoolean("is_2d_scanner");
                this.scannerModel.extendedType(name, scannerType, is2DScanner);
            }
            return this.scannerModel;
        } else {
            return delegate.getScannerModel();
        }
    }

    @Override
    public void setMachineCode(String machineCode) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putString("machine_code", machineCode);
            // Setters put their argument under a fixed key and ignore whatever the server returns.
            call("setMachineCode", args);
        } else {
            delegate.setMachineCode(machineCode);
        }
    }

    @Override
    public String getMachineCode() {
        if (checkApiServer()) {
            // A reply without the key reads as an empty machine code.
            return call("getMachineCode").getString("machine_code", "");
        } else {
            return delegate.getMachineCode();
        }
    }

    @Override
    public void reboot() {
        if (checkApiServer()) {
            call("reboot");
        } else {
            delegate.reboot();
        }
    }

    @Override
    public void shutdown() {
        if (checkApiServer()) {
            call("shutdown");
        } else {
            delegate.shutdown();
        }
    }

    @Override
    public void setSystemTime(long timestamp) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putLong("system_time", timestamp);
            // The timestamp travels unchanged as a long under system_time.
            call("setSystemTime", args);
        } else {
            delegate.setSystemTime(timestamp);
        }
    }

    @Override
    public void setSystemScanEnabled(boolean enable, boolean appendEnter) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putBoolean("system_scan_enable", enable);
            // Both flags travel in one call, so the server gets the enable state and the Enter
            // option together.
            args.putBoolean("system_scan_with_enter", appendEnter);
            call("setSystemScanEnabled", args);
        } else {
            delegate.setSystemScanEnabled(enable, appendEnter);
        }
    }

    @Override
    public void setStatusBarExpandEnabled(boolean enable) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putBoolean("status_bar_expand", enable);
            call("setStatusBarExpandEnabled", args);
        } else {
            delegate.setStatusBarExpandEnabled(enable);
        }
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        if (checkApiServer()) {
            // For every is-query, a reply missing its key reads as true, so an empty reply reports
            // the feature as enabled.
            return call("isStatusBarExpandEnabled").getBoolean("status_bar_expand", true);
        } else {
            return delegate.isStatusBarExpandEnabled();
        }
    }

    @Override
    public void setUsbDebugEnabled(boolean enable) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putBoolean("usb_debug_enable", enable);
            call("setUsbDebugEnabled", args);
        } else {
            delegate.setUsbDebugEnabled(enable);
        }
    }

    @Override
    public boolean isUsbDebuggable() {
        if (checkApiServer()) {
            return call("isUsbDebuggable").getBoolean("usb_debug_enable", true);
        } else {
            return delegate.isUsbDebuggable();
        }
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enable) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putBoolean("auto_screen_lock_enable", enable);
            call("setAutoScreenLockEnabled", args);
        } else {
            delegate.setAutoScreenLockEnabled(enable);
        }
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        if (checkApiServer()) {
            return call("isAutoScreenLockEnabled").getBoolean("auto_screen_lock_enable", true);
        } else {
            return delegate.isAutoScreenLockEnabled();
        }
    }

    @Override
    public void setTouchScreenEnabled(boolean enable) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putBoolean("touch_screen_enable", enable);
            call("setTouchScreenEnabled", args);
        } else {
            delegate.setTouchScreenEnabled(enable);
        }
    }

    @Override
    public boolean isTouchScreenEnabled() {
        if (checkApiServer()) {
            return call("isTouchScreenEnabled").getBoolean("touch_screen_enable", true);
        } else {
            return delegate.isTouchScreenEnabled();
        }
    }

    @Override
    public void setBrowserEnabled(boolean enable) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putBoolean("browser_enable", enable);
            call("setBrowserEnabled", args);
        } else {
            delegate.setBrowserEnabled(enable);
        }
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putBoolean("home_button_enable", enable);
            call("setHomeButtonEnabled", args);
        } else {
            delegate.setHomeButtonEnabled(enable);
        }
    }

    @Override
    public boolean isHomeButtonEnabled() {
        if (checkApiServer()) {
            return call("isHomeButtonEnabled").getBoolean("home_button_enable", true);
        } else {
            return delegate.isHomeButtonEnabled();
        }
    }

    @Override
    public void setMenuButtonEnabled(boolean enable) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putBoolean("menu_button_enable", enable);
            call("setMenuButtonEnabled", args);
        } else {
            delegate.setMenuButtonEnabled(enable);
        }
    }

    @Override
    public boolean isMenuButtonEnabled() {
        if (checkApiServer()) {
            return call("isMenuButtonEnabled").getBoolean("menu_button_enable", true);
        } else {
            return delegate.isMenuButtonEnabled();
        }
    }

    @Override
    public void setBackButtonEnabled(boolean enable) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putBoolean("back_button_enable", enable);
            call("setBackButtonEnabled", args);
        } else {
            delegate.setBackButtonEnabled(enable);
        }
    }

    @Override
    public boolean isBackButtonEnabled() {
        if (checkApiServer()) {
            return call("isBackButtonEnabled").getBoolean("back_button_enable", true);
        } else {
            return delegate.isBackButtonEnabled();
        }
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean enable) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putBoolean("allow_install_third_apk", enable);
            // Set and query share allow_install_third_apk, so the value written is the one read
            // back.
            call("setInstallThirdPackagesAllowable", args);
        } else {
            delegate.setInstallThirdPackagesAllowable(enable);
        }
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        if (checkApiServer()) {
            return call("isAllowInstallThirdPackages").getBoolean("allow_install_third_apk", true);
        } else {
            return delegate.isAllowInstallThirdPackages();
        }
    }

    @Override
    public void installApkWithSilence(String path, boolean startApp) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putString("install_apk_path", path);
            args.putBoolean("run_after_installed", startApp);
            // The path and the start-after-install flag are sent together in one request.
            call("installApkWithSilence", args);
        } else {
            delegate.installApkWithSilence(path, startApp);
        }
    }

    @Override
    public void configKeyWakeUp(int keyCode) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putInt("wake_up_key_type", keyCode);
            // Stored under wake_up_key_type, the same key getKeyWakeUpStatus reads back with a
            // default of 0.
            call("configKeyWakeUp", args);
        } else {
            delegate.configKeyWakeUp(keyCode);
        }
    }

    @Override
    public int getKeyWakeUpStatus() {
        if (checkApiServer()) {
            return call("getKeyWakeUpStatus").getInt("wake_up_key_type", 0);
        } else {
            return delegate.getKeyWakeUpStatus();
        }
    }

    @Override
    public void setIndicatorLightStatus(int index, boolean open) {
        if (checkApiServer()) {
            Bundle args = new Bundle();
            args.putInt("indicator_light_id", index);
            args.putBoolean("indicator_light_open", open);
            // The light index and its on or off state travel in the same Bundle.
            call("setIndicatorLightStatus", args);
        } else {
            delegate.setIndicatorLightStatus(index, open);
        }
    }

    @Override
    public PDAHelper getPDAHelper() {
        if (checkApiServer()) {
            // A new ServerPDAHelper is built on every call, sharing this client's RemoteApiCaller.
            return new ServerPDAHelper(remoteApiCaller);
        } else {
            return delegate.getPDAHelper();
        }
    }

    /*
     * interface:ApiProvider
     * used provide the actual local instance of PDASupplier
     */
    public interface ApiProvider {
        /**
         * Called from checkApiServer under the class lock, and only while delegate is still null.
         */
        PDASupplier providePDASupplier();
    }
}
