/*
 * Defines the trigger-mode constants as a source-retained int annotation. Its factory maps each
 * constant to a ScanTrigMode implementation that shares the given DeviceKey.
 */
package com.norbeto.device.scan;

import com.norbeto.device.DeviceKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ScanTrigType {

	//扫描点击模式，点按扫描键一次为扫描，按删除键则为停止扫描。
	int CLICK_MODE = 0;

	//按住扫描键触发扫描，松开则停止扫描。
	int LONG_CLICK_MODE = 1;

	//连续扫描模式，即点按扫描键触发持续扫描，按删除键停止扫描。
	int AUTO_SCAN_MODE = 2;

	class Factory {
		public static ScanTrigMode create(@ScanTrigType int type, DeviceKey deviceKey) {
			switch (type) {
				case CLICK_MODE:
					return new ClickMode(deviceKey);
				case LONG_CLICK_MODE:
					return new LongClickMode(deviceKey);
				case AUTO_SCAN_MODE:
					return new AutoClickMode(deviceKey);
				// Unknown values fall back to click mode, so create never returns null.
				default:
					return new ClickMode(deviceKey);
			}
		}
	}
}
