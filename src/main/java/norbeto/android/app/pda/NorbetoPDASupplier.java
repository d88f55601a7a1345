/*
 * Base class for the device suppliers. It builds the PDAProvider from the factory during
 * construction, keeps the provider's context, and forwards identity, machine code, power and time
 * calls to the provider. The scanner is created only in onCreate, from the model the provider
 * reports, so getScanner returns null before that call. Status bar, USB debugging, browser and
 * install settings are sent as broadcasts on the stored context, and their getters read
 * Settings.Global. The three button getters report true, and their setters do nothing.
 */
package norbeto.android.app.pda;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.provider.PDAProvider;
import norbeto.android.app.scanner.Scanner;
import norbeto.android.sdk.PDALog;

public abstract class NorbetoPDASupplier implements PDASupplier {

    private static final String TAG = "NorbetoPDASupplier";
    /**
     * Created once in the constructor, and every forwarding method below delegates to it.
     */
    protected final PDAProvider provider;
    private final Factory factory;
    protected Scanner scanner;
    protected final Context context;

    public NorbetoPDASupplier(Factory factory) {
        this.factory = factory;
        provider = factory.createProvider();
        // The context is captured here once, so getContext keeps returning this reference for the
        // object's lifetime.
        context = provider.getContext();
        PDALog.d("pda Provider: " + provider.getClass().getName());
    }

    @Override public Context getContext() {
        return context;
    }

    @Override public Scanner getScanner() {
        return scanner;
    }

    @Override public void onCreate() {
        ScannerModel model = provider.getScannerModel();
        // The model comes from the provider, not from this object's getScannerModel, so a subclass
        // override of getScannerModel does not change which scanner is built.
        scanner = factory.createScanner(context, model);
        PDALog.d("pda Scanner: " + model + " - " + scanner.getClass().getName());
    }

    @Override public void onDestroy() {
    }

    @Override public String getLibraryVersion() {
        String libVersion = provider.getLibraryVersion();
        // When Utils.isEmpty reports the provider's version empty, the fixed string "2.1.1" is
        // returned instead.
        if (Utils.isEmpty(libVersion)) {
            libVersion = "2.1.1";
        }
        return libVersion;
    }

    @Override
    public PDAHelper getPDAHelper() {
        return provider.getPDAHelper();
    }

    @Override
    public int getPlatform() {
        return provider.getPlatform();
    }

    @Override
    public ScannerModel getScannerModel() {
        return provider.getScannerModel();
    }

    @Override
    public void setMachineCode(String machineCode) {
        provider.setMachineCode(machineCode);
    }

    @Override
    public String getMachineCode() {
        return provider.getMachineCode();
    }

    @Override
    public void reboot() {
        provider.reboot();
    }

    @Override
    public void shutdown() {
        provider.shutdown();
    }

    @Override
    public void setSystemTime(long timeMillis) {
        provider.setSystemTime(timeMillis);
    }

    @Override
    public void setStatusBarExpandEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_statusbar_expand");
        // The extra is a disable flag: enabled=true sends false.
        intent.putExtra("com.norbeto.disable_statusbar_expand", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), "statusbar_enable_expand", 1) == 1;
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_usb_debug");
        intent.putExtra("com.norbeto.disable_usb_debug", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public boolean isUsbDebuggable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(getContext().getContentResolver(), Settings.Secure.ADB_ENABLED, 0) == 1;
    }

    @Override
    public void setBrowserEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable.browser");
        intent.putExtra("com.norbeto.disable.browser", !enabled);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean allowable) {
        Intent intent = new Intent("com.norbeto.disable.install.package");
        // Unlike the other toggles, this sends an int, 1 when allowed and 0 when not, rather than
        // an inverted boolean.
        intent.putExtra("com.norbeto.disable.install.package", allowable ? 1 : 0);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void installApkWithSilence(String apkPath, boolean isSetBootInstall) {
        Intent intent = new Intent("com.norbeto.install.packege.with.silence");
        intent.putExtra("com.norbeto.install.packege.extra.apk.path", apkPath);
        // The tips-format extra is added only for boot install; otherwise the broadcast carries
        // just the path.
        if (isSetBootInstall) {
            intent.putExtra("com.norbeto.install.packege.extra.tips.format", 1);
        }
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setIndicatorLightStatus(int lightsColor, boolean isOn) {

    }

    @Override public boolean isBackButtonEnabled() {
        return true;
    }

    @Override public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override public boolean isMenuButtonEnabled() {
        return true;
    }

    // not support

    @Override public void setBackButtonEnabled(boolean enabled) {
    }

    @Override public void setHomeButtonEnabled(boolean enabled) {
    }

    @Override public void setMenuButtonEnabled(boolean enabled) {
    }
}
