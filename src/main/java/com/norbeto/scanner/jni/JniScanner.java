/*
 * Adapts native NorbetoJNI scanner calls to the Scanner interface, forwarding power, scan, timeout
 * and model queries one to one. Scan results reach the caller through ScanCallbackAdapter, which
 * passes on only the typed result. For a 2D scanner on a 585P device, scannerOn and scannerOff
 * called off the main thread keep at least 800 ms between a power change and the opposite one.
 * They do this through the two shared timestamps.
 */
package com.norbeto.scanner.jni;

import android.os.Looper;

import com.norbeto.device.Devices;
import com.norbeto.device.Scanner;

import norbeto.android.app.NorbetoJNI;

/**
 * Class: JniScanner
 * Scanner device implementation with {@link NorbetoJNI} native methods.
 */

public class JniScanner implements Scanner {
    private NorbetoJNI norbetoJNI;
    /**
     * Volatile so that an on and an off issued from different worker threads see each other's
     * latest time; both start at 0, so the first call never waits.
     */
    private volatile long scanOnTime, scanOffTime;

    public JniScanner(NorbetoJNI norbetoJNI) {
        this.norbetoJNI = norbetoJNI;
    }

    @Override
    public void setScanCallback(ScanCallback scanCallback) {
        norbetoJNI.setmScanCB(new ScanCallbackAdapter(scanCallback));
    }

    private static class ScanCallbackAdapter implements NorbetoJNI.ScanCallBack {
        private final ScanCallback callback;

        ScanCallbackAdapter(ScanCallback callback) {
            this.callback = callback;
        }

        /**
         * Untyped results are dropped; only the two-argument overload reaches the caller's
         * callback.
         */
        @Override
        public void onScanResults(String result) {
            // not used
        }

        @Override
        public void onScanResults(String result, int type) {
            callback.onScanResult(result, type);
        }
    }

    @Override
    public void scannerOn() {
        // On the main thread, or for any other device or scanner, the native call runs at once and
        // the timestamps are not touched.
        if (is2DScanner() && Devices.is585P() && onWorkerThread()) {
            // Example: scannerOff finished at 1000 ms and scannerOn starts at 1300 ms, so delta is
            // 300 and the thread sleeps 500 ms before powering on.
            long delta = System.currentTimeMillis() - scanOffTime;
            if (delta < 800) {
                try {
                    Thread.sleep(800 - delta);
                } catch (InterruptedException e) {
                    // An interrupt cuts the wait short, and the power call still goes ahead.
                    e.printStackTrace();
                }
            }

            norbetoJNI.SetScannerOn();
            // Stamped after the native call, so the next scannerOff measures from when power-on
            // finished.
            scanOnTime = System.currentTimeMillis();
        } else {
            norbetoJNI.SetScannerOn();
        }
    }

    /**
     * True whenever the calling thread's looper is not the main looper, including threads that
     * have no looper.
     */
    private static boolean onWorkerThread() {
        return Looper.myLooper() != Looper.getMainLooper();
    }

    @Override
    public void scannerOff() {
        if (is2DScanner() && Devices.is585P() && onWorkerThread()) {
            // The same wait mirrored: measured from the last power-on, so a quick off after an on
            // is delayed until 800 ms have passed.
            long delta = System.currentTimeMillis() - scanOnTime;
            if (delta < 800) {
                try {
                    Thread.sleep(800 - delta);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            norbetoJNI.SetScannerOff();
            scanOffTime = System.currentTimeMillis();
        } else {
            norbetoJNI.SetScannerOff();
        }
    }

    @Override
    public void startScanner() {
        norbetoJNI.SetScannerStart();
    }

    @Override
    public void stopScanner() {
        norbetoJNI.SetScannerStop();
    }

    @Deprecated
    @Override
    public boolean isScanning() {
        return norbetoJNI.GetScannerIsScanning();
    }

    @Override
    public boolean is2DScanner() {
        return norbetoJNI.getScannerModel().is2DScanner();
    }

    @Override
    public void setScannerTimeout(int timeout) {
        norbetoJNI.SetScannerTimerOut(timeout);
    }
}
