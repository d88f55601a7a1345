// Stand-in for the Norbeto PDA's JNI bridge (a device: system controls and scanner in the
// device's native library). There is no such device here: system calls do nothing, the scanner
// is off and reports no scans unless fed through ScanResults, the PDA is an UnknownPda.
package norbeto.android.app;

import android.app.Activity;
import android.content.Context;

import norbeto.android.app.pda.PDASupplier;
import norbeto.android.app.pda.UnknownPda;

public class NorbetoJNI {

    private static NorbetoJNI instance;

    private final Context context;
    private ScanCallBack mScanCB;
    private boolean scannerOn;

    private NorbetoJNI(Context context) {
        this.context = context;
    }

    public static synchronized NorbetoJNI getInstance(Context context) {
        if (instance == null) {
            instance = new NorbetoJNI(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public interface ScanCallBack {
        void onScanResults(String result);

        void onScanResults(String result, int type);
    }

    public void setmScanCB(ScanCallBack scanCallBack) {
        this.mScanCB = scanCallBack;
    }

    /**
     * Entry point of the scanner's results (called by the device library; a test may feed one).
     * Delivered only while the scanner is on.
     */
    public void ScanResults(String result, int type) {
        if (scannerOn && mScanCB != null) {
            mScanCB.onScanResults(result, type);
            mScanCB.onScanResults(result);
        }
    }

    /**
     * Callbacks held by Activities are released when the scanner goes off.
     */
    public static boolean needAutoReleaseScannerCallback(Class<?> clazz) {
        return Activity.class.isAssignableFrom(clazz);
    }

    public PDASupplier getPda() {
        return new UnknownPda(context);
    }

    public int GetScannerModel() {
        return ScannerModel.ofUnknown().getTypeId();
    }

    public ScannerModel getScannerModel() {
        return ScannerModel.of(GetScannerModel());
    }

    public String getlibVer() {
        return "";
    }

    public static void toUser_ics() {
    }

    public static void toRoot_ics() {
    }

    public void SetScannerOn() {
        scannerOn = true;
    }

    public void SetScannerOff() {
        scannerOn = false;
    }

    public void SetScannerStart() {
    }

    public void SetScannerStop() {
    }

    public boolean GetScannerIsScanning() {
        return false;
    }

    public void SetScannerTimerOut(int timeout) {
    }

    public void TurnOnScanMessage() {
    }

    public void TurnOffScanMessage() {
    }

    public void SetMachineCode(String code) {
    }

    public String GetMachineCode() {
        return "";
    }

    public void SetSystemTime(String since1970) {
    }

    public void TurnOnInstallManager() {
    }

    public void TurnOffInstallManager() {
    }

    public void NorbetoInstallApkWithSilence(String apkPath, boolean startApp) {
    }

    public void Enable_touch_screen() {
    }

    public void Disable_touch_screen() {
    }

    /**
     * 1: the touch screen is enabled (0 would mean locked).
     */
    public int GetStatusTouch_screen() {
        return 1;
    }

    public void TurnOnStatusBarExpand() {
    }

    public void TurnOffStatusBarExpand() {
    }

    public void TurnOnScreenLock() {
    }

    public void TurnOffScreenLock() {
    }

    public void Enable_home_touch_screen() {
    }

    public void Disable_home_touch_screen() {
    }

    public void TurnOnUSBDebug() {
    }

    public void TurnOffUSBDebug() {
    }

    public void SetGPIOStatus(int gpio, int level) {
    }

    public void SetSystemShutdown() {
    }

    public void SetSystemReboot() {
    }
}
