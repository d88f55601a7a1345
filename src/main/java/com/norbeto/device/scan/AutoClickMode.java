/*
 * Implements continuous triggering. A fresh press of the scan key starts a scan through the
 * ScanManager singleton, and the delete key stops it. Each delivered result starts the next scan
 * after a short pause.
 */
package com.norbeto.device.scan;

import android.view.KeyEvent;

import com.norbeto.device.DeviceKey;

/**
 * 连续扫描模式，即点按扫描键触发持续扫描，按删除键停止扫描。
 *
 * 获得扫描结果后继续调用startScan()进行下一次扫描。
 *
 * @see ScanManager#onScanKeyEvent(int, KeyEvent)
 */
final class AutoClickMode implements ScanTrigMode {

    private final DeviceKey deviceKey;

    AutoClickMode(DeviceKey deviceKey) {
        this.deviceKey = deviceKey;
    }

    @Override
    public boolean event(int keyCode, KeyEvent event) {
        // Only the first down event counts. Auto-repeat events from a held key (repeat count above
        // zero) fall through and return false.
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
        // 稍作延时后再启动下一次扫描。
        try {
            // ScanManager.handleMessage calls this while autoScanEnabled is true, and the 200 ms
            // pause blocks that thread. startScan then does nothing unless the device is open.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ScanManager.getInstance().startScan();
    }
}
