/*
 * Wraps a barcode scanner that is driven by broadcasts. Each command is sent as a broadcast intent
 * whose extra names the action. Scan results come back on a separate broadcast, which a nested
 * receiver picks up and passes to the registered callback. The receiver's registration follows the
 * on/off calls, and the scanning flag is simply set by start and stop.
 */
package com.norbeto.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广播扫描器的实现
 */
public class BroadcastScanner implements Scanner {
    private final Context context;
    /**
     * The nested receiver reads this directly on every result. While it is null, results are
     * dropped.
     */
    private ScanCallback callback;
    /**
     * This only records the last startScanner or stopScanner call. It never reflects what the
     * hardware reports.
     */
    private boolean scanning;
    private ScanBroadcastReceiver scanBroadcastReceiver;

    /**
     * The application context is kept, and the receiver is registered at once; scannerOff
     * unregisters it and scannerOn registers it again.
     */
    public BroadcastScanner(Context context) {
        this.context = context.getApplicationContext();
        registerScanBroadcast();
    }

    @Override
    public void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setScannerTimeout(int timeout) {
    }

    @Override
    public void scannerOn() {
        // The receiver is registered before the on command is sent, so a result that arrives right
        // away is not missed. scannerOff reverses the order and unregisters only after sending
        // off.
        registerScanBroadcast();
        sendScanBroadcast(ScanBroadcastReceiver.COMMAND_ON);
    }

    @Override
    public void scannerOff() {
        sendScanBroadcast(ScanBroadcastReceiver.COMMAND_OFF);
        unregisterScanBroadcast();
    }

    @Override
    public void startScanner() {
        scanning = true;
        sendScanBroadcast(ScanBroadcastReceiver.COMMAND_START);
    }

    @Override
    public void stopScanner() {
        scanning = false;
        sendScanBroadcast(ScanBroadcastReceiver.COMMAND_STOP);
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    private void sendScanBroadcast(String action) {
        // Every command shares this one action and differs only in the "setscanner" extra.
        final Intent intent = new Intent("com.norbeto.scanner");
        intent.putExtra("setscanner", action);
        context.sendBroadcast(intent);
    }

    private void registerScanBroadcast() {
        // The null check makes registration idempotent, so the constructor followed by scannerOn
        // registers only once.
        if (scanBroadcastReceiver == null) {
            scanBroadcastReceiver = new ScanBroadcastReceiver(this);
            final IntentFilter filter = new IntentFilter(ScanBroadcastReceiver.ACTION_SCAN);
            context.registerReceiver(scanBroadcastReceiver, filter);
        }
    }

    private void unregisterScanBroadcast() {
        if (scanBroadcastReceiver != null) {
            context.unregisterReceiver(scanBroadcastReceiver);
            // Clearing the field lets the next registerScanBroadcast create and register a fresh
            // receiver.
            scanBroadcastReceiver = null;
        }
    }

    @Override
    public boolean is2DScanner() {
        return false;
    }

    private static class ScanBroadcastReceiver extends BroadcastReceiver {
        private static final String ACTION_SCAN = "com.android.receive_scan_action";
        private static final String COMMAND_OFF = "off";
        private static final String COMMAND_ON = "on";
        private static final String COMMAND_START = "start";
        private static final String COMMAND_STOP = "stop";

        /**
         * Back-reference used to reach the outer scanner's current callback when a result arrives.
         */
        private final BroadcastScanner scanner;

        ScanBroadcastReceiver(BroadcastScanner scanner) {
            this.scanner = scanner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SCAN.equals(intent.getAction())) {
                // The "data" extra is passed on as is, even when it is null, and the result code
                // is always 0.
                final String result = intent.getStringExtra("data");
                if (scanner.callback != null) {
                    scanner.callback.onScanResult(result, 0);
                }
            }
        }
    }
}
