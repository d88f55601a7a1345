/*
 * Lazily created process-wide facade that forwards scanner and device-control calls to a
 * PDASupplier taken once from NorbetoJNI at construction. Scanner calls ask the supplier for its
 * Scanner on every call. The facade also tracks the scanner callback. scannerOff may park the
 * callback in a SoftReference, and does so when NorbetoJNI.needAutoReleaseScannerCallback matches
 * the callback's class or one of its declared field types. scannerOn restores the parked callback
 * if it is still reachable and no other callback has been set meanwhile.
 */
package norbeto.android.sdk;

import android.content.Context;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

import norbeto.android.app.NorbetoJNI;
import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;
import norbeto.android.app.pda.PDASupplier;
import norbeto.android.app.scanner.Scanner;

/**
 * SDK控制类
 */
public final class NorbetoPDA {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile NorbetoPDA INSTANCE;

    /**
     * Chosen once in the constructor; every device operation below delegates to this supplier.
     */
    private PDASupplier pda;

    /**
     * Strong reference to the callback currently installed on the scanner, or null when none is
     * installed or it was parked by scannerOff.
     */
    private Scanner.Callback callback;
    /**
     * Holds a callback parked by scannerOff, so the garbage collector may reclaim it while the
     * scanner is off; non-null only while parked.
     */
    private SoftReference<Scanner.Callback> callbackSoftReference;

    private NorbetoPDA(Context context) {
        pda = NorbetoJNI.getInstance(context).getPda();
        PDALog.d("init NorbetoPDA: pda is [" + pda.getClass().getSimpleName() + "]");
    }

    /**
     * Only the first call's context is used and later arguments are ignored; the application
     * context is passed on rather than the caller's own context.
     */
    public static NorbetoPDA getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (NorbetoPDA.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NorbetoPDA(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    @Unreliable
    public String getLibVersion() {
        String libVersion = pda.getLibraryVersion();
        // Falls back to the fixed string "2.1.1" when Utils.isEmpty reports the supplier's version
        // as empty.
        return Utils.isEmpty(libVersion) ? "2.1.1" : libVersion;
    }

    @Unreliable
    public ScannerModel getScannerModel() {
        return pda.getScannerModel();
    }

    public Scanner getScanner() {
        return pda.getScanner();
    }

    public void scannerOn() {
        getScanner().scannerOn();
        // Restores the callback only when none is currently set and one was parked; if it was
        // already collected, nothing is restored and the caller must set a callback again.
        if (callback == null && callbackSoftReference != null) {
            Scanner.Callback scannerCallback = callbackSoftReference.get();
            if (scannerCallback != null) {
                // Going through setScannerCallback re-registers the callback with the scanner and
                // clears the soft reference in one step.
                setScannerCallback(scannerCallback);
            }
        }
    }

    public void scannerOff() {
        getScanner().scannerOff();
        // The release check runs after the scanner is switched off, so the callback may be
        // detached only once scanning has stopped.
        checkAndReleaseScannerCallback();
    }

    /**
     * First checks the callback's own class, then the types of its declared fields (not inherited
     * ones), and parks the callback on the first match. The soft reference is built before
     * setScannerCallback(null), which leaves it intact because only a non-null callback clears it.
     * For example, a callback with a field whose type needs release is parked, and the scanner
     * loses its callback.
     */
    private void checkAndReleaseScannerCallback() {
        if (callback != null) {
            Class<?> clazz = callback.getClass();
            if (NorbetoJNI.needAutoReleaseScannerCallback(clazz)) {
                PDALog.d("release ScannerCallback");
                callbackSoftReference = new SoftReference<Scanner.Callback>(callback);
                setScannerCallback(null);
            } else {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    // Reusing clazz is harmless here because the loop walks the fields array
                    // captured from the callback's class.
                    clazz = field.getType();
                    if (NorbetoJNI.needAutoReleaseScannerCallback(clazz)) {
                        PDALog.d("release ScannerCallback");
                        callbackSoftReference = new SoftReference<Scanner.Callback>(callback);
                        setScannerCallback(null);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Passing null unregisters from the scanner but keeps any parked callback, so scannerOn can
     * still restore it. A non-null callback discards the parked one so it cannot override the new
     * one later.
     */
    public void setScannerCallback(Scanner.Callback callback) {
        this.callback = callback;
        getScanner().setScannerCallback(this.callback);
        if (this.callback != null) {
            callbackSoftReference = null;
        }
    }

    public void startScan() {
        getScanner().startScan();
    }

    public void stopScan() {
        getScanner().stopScan();
    }

    public void setSystemScanEnabled(boolean enable) {
        // The second flag passed to the supplier is always false from this entry point.
        pda.setSystemScanEnabled(enable, false);
    }

    public void setMachineCode(String code) {
        code = Utils.checkNotNulll(code);
        pda.setMachineCode(code);
    }

    public String getMachineCode() {
        String machineCode = pda.getMachineCode();
        return Utils.notNullValue(machineCode);
    }

    public void setSystemTime(long time) {
        pda.setSystemTime(time);
    }

    public void shutdown() {
        pda.shutdown();
    }

    public void reboot() {
        pda.reboot();
    }

    public void installApkWithSilence(String apkPath, boolean flying) {
        pda.installApkWithSilence(apkPath, flying);
    }

    public void allowInstallThirdApk(boolean enable) {
        pda.setInstallThirdPackagesAllowable(enable);
    }

    public void setTouchScreenEnabled(boolean enable) {
        pda.setTouchScreenEnabled(enable);
    }

    public boolean isTouchScreenLocked() {
        // Locked is the inverse of what the supplier reports for touch-screen enabled.
        return !pda.isTouchScreenEnabled();
    }

    public void setStatusBarExpandEnabled(boolean enable) {
        pda.setStatusBarExpandEnabled(enable);
    }

    public void setAutoScreenLockEnabled(boolean enable) {
        pda.setAutoScreenLockEnabled(enable);
    }

    public void setHomeButtonEnabled(boolean enable) {
        pda.setHomeButtonEnabled(enable);
    }

    public void setMenuButtonEnabled(boolean enable) {
        pda.setMenuButtonEnabled(enable);
    }

    public void setUsbDebugEnabled(boolean enable) {
        pda.setUsbDebugEnabled(enable);
    }

    public void setBrowserEnabled(boolean enable) {
        pda.setBrowserEnabled(enable);
    }

    /**
     * position is forwarded unchanged; which light it selects is up to the supplier.
     */
    public void setLedStatus(int position, boolean open) {
        pda.setIndicatorLightStatus(position, open);
    }

}
