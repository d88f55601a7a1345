/*
 * Maps the reported device model to an internal model string and decides whether a key code
 * belongs to a scan key. The model is resolved once into MODEL when the class loads. The model
 * constants are plain strings meant to be compared with it, so two constants with equal values
 * match the same device.
 */
package com.norbeto.devices;

import android.os.Build;
import android.os.SystemProperties;

/**
 * 类名 : DeviceModel </BR>
 * 功能 : 用于判断不同厂商或者设备时不同的操作
 */
public class DeviceModel {
	private static final boolean DEBUG = false;

	public final static String MODEL_510 = "510";
	public final static String MODEL_520 = "520";
	public final static String MODEL_550 = "550";
	public final static String MODEL_560 = "560";
	public final static String MODEL_570 = "570";
	public final static String MODEL_570N = "570";
	public final static String MODEL_585P = "585P";
	public final static String MODEL_571 = "W571";

	public final static String MODEL_K2N = "K2";
	public final static String MODEL_K2 = "K2";
	public final static String MODEL_K7 = "K7";

	public final static String MODEL_420 = "420";

	public final static String MODEL_H702 = "H702";
	public final static String MODEL_H703 = "H703";
	public final static String MODEL_H8 = "H8";

	public final static String MODEL_W170 = "W170";

	public final static String MODEL_K211 = "K211";

	public final static String MODEL_K901 = "K901";

	/**
	 * Set once at class initialization from getDeviceInternalModel, so a later change to the
	 * system property is not reflected here.
	 */
	public final static String MODEL = getDeviceInternalModel();

	/**
	 * Returns the internal model: an H702 reporting H703 in its system
	 * properties maps to H703, and K900 maps to K901.
	 * 
	 * @return String
	 */
	public static String getDeviceInternalModel() {
		String internalModel = Build.MODEL;
		if (Build.MODEL.equals("H702")) {
			// Read only when Build.MODEL is H702; if the property is unset, the default never
			// equals H703 and the model stays H702.
			if (SystemProperties.get("ro.kaili.product.model", "norbeto").equals("H703")) {
				internalModel = "H703";
			}
		}
		// Checked after the H702 case; since the two models differ, at most one rewrite ever
		// applies.
		if (Build.MODEL.equals("K900")) {
			internalModel = "K901";
		}

		return internalModel;
	}

	/**
	 * Whether the key code belongs to a scan key.
	 * 
	 * @param keyCode
	 * @return boolean
	 */
	public static boolean isScanKey(int keyCode) {

		// Whatever MODEL is, only key codes 102, 103 and 110 return true; every other code falls
		// through to false.
		if (MODEL.equals(MODEL_H702)) {
			if ((keyCode == 102 || keyCode == 103 || keyCode == 110)) {
				return true;
			}
		} else {
			if ((keyCode == 102 || keyCode == 103 || keyCode == 110)) {

				return true;
			}
		}
		return false;
	}

}
