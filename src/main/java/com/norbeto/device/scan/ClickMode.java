/*
 * Implements single-press triggering. A fresh press of the scan key starts one scan via the
 * ScanManager singleton and the delete key stops it. Nothing follows a result, because
 * onScanContinue is empty.
 */
package com.norbeto.device.scan;

import android.view.KeyEvent;

import com.norbeto.device.DeviceKey;

/**
 * 点击触发模式，点按扫描键一次为扫描，按删除键则为停止扫描。
 *
 * @see ScanManager#onScanKeyEvent(int, KeyEvent)
 */
final class ClickMode implements ScanTrigMode {
    private final DeviceKey deviceKey;

    ClickMode(DeviceKey deviceKey) {
        this.deviceKey = deviceKey;
    }

    @Override
    public boolean event(int keyCode, KeyEvent event) {
        // Repeated down events from a held key are ignored and reported as unhandled.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (deviceKey.isScanKey(keyCode, event)) {
                ScanManager.getInstance().startScan();
                return true;
            }
            if (deviceKey.isDelKey(keyCode, event)) {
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
