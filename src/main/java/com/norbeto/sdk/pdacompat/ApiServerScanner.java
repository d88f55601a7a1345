/*
 * Provides the Scanner interface by forwarding each call to a remote server through
 * RemoteApiCaller, naming the method and always using the callServerScanner target. Commands and
 * queries travel as Bundles, while scan results come back later as broadcasts carrying
 * SCAN_ACTION. setScannerCallback must be called for results to be delivered, because it registers
 * the receiver and sends the setScannerCallback request. Results reach only the callback that was
 * set last.
 */
package com.norbeto.sdk.pdacompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import norbeto.android.app.scanner.Scanner;

public class ApiServerScanner implements Scanner {
    private final Context context;
    private final RemoteApiCaller remoteApiCaller;

    /**
     * The receiver ignores any broadcast whose action differs from this string.
     */
    private static final String SCAN_ACTION = "com.norbeto.pdacompat.apiserver.NorbetoApiProvider.ScanCallback";
    private Callback rawScanCallback;
    /**
     * Created and registered on the first setScannerCallback and reused after that, so repeated
     * calls never register a second receiver.
     */
    private ScanResultReceiver scanResultReceiver;

    ApiServerScanner(Context context, RemoteApiCaller remoteApiCaller) {
        this.context = context.getApplicationContext();
        this.remoteApiCaller = remoteApiCaller;
    }

    class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SCAN_ACTION.equals(intent.getAction())) {
                // A broadcast without barcodeType reads as 0 and goes to the untyped callback;
                // while no callback is set, results are dropped.
                String barcode = intent.getStringExtra("barcode");
                int barcodeType = intent.getIntExtra("barcodeType", 0);
                if (rawScanCallback != null) {
                    if (barcodeType == 0) {
                        rawScanCallback.onScanResult(barcode);
                    } else {
                        rawScanCallback.onScanResultWithType(barcode, barcodeType);
                    }

                }
            }
        }
    }

    @Override
    public void setScannerCallback(Callback callback) {
        // Stored before registering, so a result that arrives right after registration already has
        // a target.
        rawScanCallback = callback;
        if (scanResultReceiver == null) {
            scanResultReceiver = new ScanResultReceiver();
            context.registerReceiver(scanResultReceiver, new IntentFilter(SCAN_ACTION));
        }
        // Sent on every call, even when the receiver already exists.
        call("setScannerCallback");
    }

    private Bundle call(String method, Bundle args) {
        // Every scanner request shares this target; only the method name and the arguments differ
        // between requests.
        return remoteApiCaller.call(method, "callServerScanner", args);
    }

    private Bundle call(String method) {
        // A fresh empty Bundle for calls that carry no arguments.
        final Bundle args = new Bundle();
        return call(method, args);
    }

    @Override
    public void scannerOn() {
        call("scannerOn");
    }

    @Override
    public void startScan() {
        call("startScan");
    }

    @Override
    public void stopScan() {
        call("stopScan");
    }

    @Override
    public void scannerOff() {
        call("scannerOff");
    }


    @Override
    public boolean isScanning() {
        // A reply without the key reads as not scanning.
        return call("isScanning").getBoolean("is_scanning", false);
    }

    @Override
    public void setScannerTimeout(int scannerTimeout) {
        Bundle args = new Bundle();
        args.putInt("scan_timeout", scannerTimeout);
        call("setScannerTimeout", args);
    }

    @Override
    public ScannerExtension getScannerExtension() {
        // A new extension is returned on each call; it holds no state and sends its requests
        // through the outer call method.
        return new ApiServerScannerExtension();
    }

    class ApiServerScannerExtension implements ScannerExtension {
        @Override
        public void resetTrigger() {
            call("resetTrigger");
        }

        @Override
        public void setScannerParameter(int parameter) {
            Bundle args = new Bundle();
            args.putInt("scanner_parameter", parameter);
            call("setScannerParameter", args);
        }

        @Override
        public int setScannerParams(int key, int value) {
            Bundle args = new Bundle();
            args.putInt("scanner_int_params_key", key);
            args.putInt("scanner_int_params_value", value);
            // Get and set both use scanner_int_params_key for the key, and a reply without a
            // result reads as 0.
            return call("setScannerParams", args).getInt("scanner_int_params", 0);
        }

        @Override
        public int getScannerParams(int key) {
            Bundle args = new Bundle();
            args.putInt("scanner_int_params_key", key);
            return call("getScannerParams", args).getInt("scanner_int_params", 0);
        }

        @Override
        public String setScannerParams(String key, String value) {
            Bundle args = new Bundle();
            args.putString("scanner_string_params_key", key);
            args.putString("scanner_string_params_value", value);
            // The string overloads share their method names with the int ones and differ only by
            // bundle keys; a missing result reads as an empty string.
            return call("setScannerParams", args).getString("scanner_string_params", "");
        }

        @Override
        public String getScannerParams(String key) {
            Bundle args = new Bundle();
            args.putString("scanner_string_params_key", key);
            return call("getScannerParams", args).getString("scanner_string_params", "");
        }
    }
}
