/*
 * Implements hold-to-scan triggering. The first down event of the scan key starts a scan, its up
 * event stops it, and the delete key also stops it. Other keys return false so the caller can
 * handle them.
 */
package com.norbeto.device.scan;

import android.view.KeyEvent;

import com.norbeto.device.DeviceKey;

/**
 * 按住扫描键触发扫描，松开则停止扫描。
 *
 * @see ScanManager#onScanKeyEvent(int, KeyEvent)
 */
final class LongClickMode implements ScanTrigMode {

    private final DeviceKey deviceKey;

    LongClickMode(DeviceKey deviceKey) {
        this.deviceKey = deviceKey;
    }

    @Override
    public boolean event(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (deviceKey.isScanKey(keyCode, event)) {
                ScanManager.getInstance().startScan();
                return true;
            }
            if (deviceKey.isDelKey(keyCode, event)) {
                ScanManager.getInstance().stopScan();
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (deviceKey.isScanKey(keyCode, event)) {
                ScanManager.getInstance().stopScan();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onScanContinue() {
    }
}
