/*
 * Fallback supplier for a device that is not recognized: it keeps only the context it is given and
 * turns every control into a no-op. Each query answers with a fixed value: false, 0, an empty
 * string, or null for the PDA helper. The scanner it hands out also does nothing and never reports
 * scanning. Callers have to cope with the null helper and the null scanner extension rather than
 * expect real device behaviour.
 */
package norbeto.android.app.pda;

import android.content.Context;

import norbeto.android.app.ScannerModel;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.scanner.Scanner;

public class UnknownPda implements PDASupplier{

    /**
     * The only state held; it is returned by getContext and used by nothing else here.
     */
    private Context context;

    public UnknownPda(Context context){
        this.context = context;
    }

    /**
     * Stateless scanner whose methods ignore their arguments. A registered callback is discarded,
     * so no scan result is ever delivered.
     */
    private static class UnknownScanner implements Scanner{
        @Override
        public void setScannerCallback(Callback callback) {

        }

        @Override
        public void startScan() {

        }

        @Override
        public void setScannerTimeout(int timeout) {

        }

        @Override
        public void scannerOn() {

        }

        @Override
        public void scannerOff() {

        }

        @Override
        public boolean isScanning() {
            return false;
        }

        @Override
        public void stopScan() {

        }

        @Override
        public ScannerExtension getScannerExtension() {
            // Callers must check for null before using the extension.
            return null;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getPlatform() {
        return 0;
    }

    @Override
    public Scanner getScanner() {
        // A fresh scanner on each call; since it holds no state, the separate instances behave the
        // same.
        return new UnknownScanner();
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel.ofUnknown();
    }

    @Override
    public String getLibraryVersion() {
        return "";
    }

    @Override
    public void setMachineCode(String machineCode) {

    }

    @Override
    public String getMachineCode() {
        return "";
    }

    @Override
    public void reboot() {

    }

    @Override
    public void shutdown() {

    }

    @Override
    public void setSystemTime(long newTime) {

    }

    @Override
    public void setSystemScanEnabled(boolean allow, boolean allowEnter) {

    }

    @Override
    public void setBrowserEnabled(boolean enable) {

    }

    @Override
    public void setAutoScreenLockEnabled(boolean enable) {

    }

    /**
     * Every state query in this class reports false, including the screen lock, touch screen,
     * buttons, status bar, installs and USB debugging, whatever setter was called before.
     */
    @Override
    public boolean isAutoScreenLockEnabled() {
        return false;
    }

    @Override
    public void setTouchScreenEnabled(boolean enable) {

    }

    @Override
    public boolean isTouchScreenEnabled() {
        return false;
    }

    @Override
    public void installApkWithSilence(String apkPath, boolean overwrite) {

    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        return false;
    }

    @Override
    public void setStatusBarExpandEnabled(boolean enable) {

    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

    @Override
    public boolean isMenuButtonEnabled() {
        return false;
    }

    @Override
    public boolean isBackButtonEnabled() {
        return false;
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {

    }

    @Override
    public void setMenuButtonEnabled(boolean enable) {

    }

    @Override
    public void setBackButtonEnabled(boolean enable) {

    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean allow) {

    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return false;
    }

    @Override
    public void setUsbDebugEnabled(boolean enable) {

    }

    @Override
    public boolean isUsbDebuggable() {
        return false;
    }

    @Override
    public void configKeyWakeUp(int mode) {

    }

    @Override
    public int getKeyWakeUpStatus() {
        return 0;
    }

    @Override
    public void setIndicatorLightStatus(int which, boolean onOrOff) {

    }

    /**
     * Unlike the other suppliers, no helper is offered, so callers get null here.
     */
    @Override
    public PDAHelper getPDAHelper() {
        return null;
    }
}
