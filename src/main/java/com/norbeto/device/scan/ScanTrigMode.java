/*
 * A strategy that turns key events into scan start and stop calls and decides what happens after a
 * scan result.
 */
package com.norbeto.device.scan;

import android.view.KeyEvent;

public interface ScanTrigMode {

	/**
	 * 按键事件处理
	 */
	boolean event(int keyCode, KeyEvent event);

	/**
	 * 连续扫描回调
	 */
	void onScanContinue();
}
