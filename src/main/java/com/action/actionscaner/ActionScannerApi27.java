/*
 * Exposes scanner settings and actions that live in a separate service reached through Android
 * content providers. The constructor reads a vendor string from a system property once, and most
 * methods switch on it to pick one of two provider URIs. Each method then sends a fresh Bundle
 * through ContentResolver.call, with a method-name constant as the call name, and getters read the
 * reply from a key in the returned Bundle. Auto jump, lights mode and the parameter methods skip
 * the switch and only use the default provider URI. When the provider is absent or the reply is
 * null, getters fall back to fixed defaults and setters only log.
 */
package com.action.actionscaner;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

public class ActionScannerApi27 {

	private static final String TAG = "ActScaner";
	/**
	 * Each of these strings is used both as the call name and as the Bundle key for the value; for
	 * example, isEnableScaner calls IS_ENABLE_SCANER and reads the boolean back under the same
	 * key.
	 */
	private static final String GET_SCANER_INFO = "get_scaner_info";
	private static final String IS_ENABLE_SCANER = "is_enable_scaner";
	private static final String SET_ENABLE_SCANER = "set_enable_scaner";
	private static final String IS_VIBRATOR = "is_vibrator";
	private static final String SET_VIBRATOR = "set_vibrator";
	private static final String IS_PLAY_SOUND = "is_play_sound";
	private static final String SET_PLAY_SOUND = "set_play_sound";
	private static final String IS_AUTO_INPUT = "is_auto_input";
	private static final String SET_AUTO_INPUT = "set_auto_input";
	private static final String IS_AUTO_JUMP = "is_auto_jump";
	private static final String SET_AUTO_JUMP = "set_auto_jump";
	private static final String IS_UNINTERRUPTED = "is_uninterrupted";
	private static final String SET_UNINTERRUPTED = "set_uninterrupted";
	private static final String SET_UNINTERRUPTED_TIME = "set_uninterrupted_time";
	private static final String GET_LIGHTS_MODE = "get_lights_mode";
	private static final String SET_LIGHTS_MODE = "set_lights_mode";
	private static final String GET_SCANER_ALL_PARAMETER = "get_scaner_all_parameter";
	private static final String SET_SCANER_ALL_PARAMETER = "set_scaner_all_parameter";
	private static final String GET_SCANER_PARAMETER = "get_scaner_parameter";
	private static final String SET_SCANER_PARAMETER = "set_scaner_parameter";
	/**
	 * The two-argument setScanerParameter overloads set IS_BOOL to tell the provider whether the
	 * value under CUSTOM_VALUE_KEY was stored with putBoolean (true) or putString (false).
	 */
	private static final String IS_BOOL = "is_bool";
	private static final String CUSTOM_VALUE_KEY = "custom-value-key";
	private static final String CUSTOM_SCAN = "custom_scan";
	private static final String CUSTOM_STOP_LONGLIGHT = "custom_stop_longlight";
	private static final String GET_PLAY_SOUND = "get_play_sound";
	private static final String GET_SCAN_DATA_OUTPUT = "get_scan_data_output";
	private static final String SET_SCAN_DATA_OUTPUT = "set_scan_data_output";
	private static final String SCANER_ABOUT = "scaner_about";
	/**
	 * Used only in the "zebra" cases; each method probes this authority before calling it.
	 */
	private static final Uri ACTION_SCAN_URI_ZEBRA = Uri.parse("content://com.action.zebrascaner.zebrascanerprovider");
	/**
	 * Used in the "hsm" cases and by every method that has no vendor switch, whatever scannerType
	 * holds.
	 */
	private static final Uri ACTION_SCAN_URI = Uri.parse("content://com.action.actionscaner.scanerprovider");
	/**
	 * Set in the constructor; each method also refetches it from mContext if it is null before
	 * use.
	 */
	private ContentResolver resolver = null;

	private Context mContext;

	/**
	 * Fixed after construction; a value other than "hsm" or "zebra" makes every switch-based
	 * method skip both providers, so getters return their defaults and setters do nothing.
	 */
	private String scannerType = null;

	public ActionScannerApi27(Context context) {
		mContext = context;
		resolver = mContext.getContentResolver();
		// SystemProperties is a hidden platform class rather than public SDK API, so this code
		// builds only against platform or system stubs; an absent property yields "hsm".
		scannerType = SystemProperties.get("persist.camera.scanner.vendor", "hsm");
		// A property that exists but is empty is also mapped to "hsm", so the default provider is
		// chosen in that case too.
		if (scannerType.equals("") || scannerType == null){
			scannerType = "hsm";
		}
		Log.e(TAG, "scannerType = " + scannerType );
	}

	/**
	 * 判断系统是否支持扫描功能
	 *
	 * @return true:支持扫描功能,false:不支持扫描功能
	 */
	public boolean isEnableScaner() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		boolean ret = false;
		Bundle result;
		Bundle bundle = new Bundle();
		// With an unrecognised vendor string no provider is contacted and the method returns
		// false.
		switch (scannerType){
			case "hsm":
				// A non-null client only shows that a provider is registered for the authority;
				// the request itself is sent through resolver.call, not through this client.
				if(resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					// The request Bundle is empty; the provider answers in a Bundle keyed by the
					// same name, and a missing key also reads as false.
					result = resolver.call(ACTION_SCAN_URI, IS_ENABLE_SCANER, null, bundle);
					if(result != null) {
						ret = result.getBoolean(IS_ENABLE_SCANER, false);
					}
				} else {
					Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if(resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					result = resolver.call(ACTION_SCAN_URI_ZEBRA, IS_ENABLE_SCANER, null, bundle);
					if(result != null) {
						ret = result.getBoolean(IS_ENABLE_SCANER, false);
					}
				} else {
					Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * 设置系统是否支持扫描功能
	 *
	 * @param enable 是否开启扫描功能
	 */
	public void setEnableScaner(boolean enable) {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		Bundle bundle = new Bundle();
		// The flag is sent under a key equal to the call name; nothing is read back, so the caller
		// cannot tell whether the provider applied it, apart from the log when no provider is
		// registered.
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					bundle.putBoolean(SET_ENABLE_SCANER, enable);
					resolver.call(ACTION_SCAN_URI, SET_ENABLE_SCANER, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					bundle.putBoolean(SET_ENABLE_SCANER, enable);
					resolver.call(ACTION_SCAN_URI_ZEBRA, SET_ENABLE_SCANER, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 震动功能使能
	 *
	 * @return true:使能, false:不使能
	 */
	public boolean isVibrator() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		boolean ret = false;
		Bundle result;
		Bundle bundle = new Bundle();
		// Both providers take the same call name and boolean key for the vibration setting.
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					result = resolver.call(ACTION_SCAN_URI, IS_VIBRATOR, null, bundle);
					if (result != null) {
						ret = result.getBoolean(IS_VIBRATOR, false);
					}
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if(resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					result = resolver.call(ACTION_SCAN_URI_ZEBRA, IS_VIBRATOR, null, bundle);
					if(result != null) {
						ret = result.getBoolean(IS_VIBRATOR, false);
					}
				} else {
					Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * 配置震动功能
	 *
	 * @param isSet true:需要震动,false:禁用震动功能
	 */
	public void setVibrator(boolean isSet) {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		Bundle bundle = new Bundle();
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					bundle.putBoolean(SET_VIBRATOR, isSet);
					resolver.call(ACTION_SCAN_URI, SET_VIBRATOR, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					bundle.putBoolean(SET_VIBRATOR, isSet);
					resolver.call(ACTION_SCAN_URI_ZEBRA, SET_VIBRATOR, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 声音提示使能
	 *
	 * @return true:使能, false:不使能
	 */
	public boolean isPlaySound() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		boolean ret = false;
		Bundle result;
		Bundle bundle = new Bundle();

		// The two providers represent this setting differently: "hsm" answers with a boolean under
		// IS_PLAY_SOUND, and "zebra" answers with an int under GET_PLAY_SOUND.
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					result = resolver.call(ACTION_SCAN_URI, IS_PLAY_SOUND, null, bundle);
					if (result != null) {
						ret = result.getBoolean(IS_PLAY_SOUND, false);
					}
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					result = resolver.call(ACTION_SCAN_URI_ZEBRA, GET_PLAY_SOUND, null, bundle);
					if (result != null) {
						// Any non-zero int counts as enabled; for example, the 2 written by
						// setPlaySound(true) reads as true and 0 reads as false.
						ret = result.getInt(GET_PLAY_SOUND, 0) != 0 ? true : false;
					}
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * 配置声音提示
	 *
	 * @param isSet true:启用,false:禁用
	 */
	public void setPlaySound(boolean isSet) {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		Bundle bundle = new Bundle();
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					bundle.putBoolean(SET_PLAY_SOUND, isSet);
					resolver.call(ACTION_SCAN_URI, SET_PLAY_SOUND, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					// The boolean is translated to an int for the "zebra" provider: true is sent
					// as 2 and false as 0, which isPlaySound maps back to true and false.
					if (isSet) {
						bundle.putInt(SET_PLAY_SOUND, 2);
					} else {
						bundle.putInt(SET_PLAY_SOUND, 0);
					}
					resolver.call(ACTION_SCAN_URI_ZEBRA, SET_PLAY_SOUND, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 是否自动输入扫描到的数据
	 *
	 * @return true:自动输入,false:不自动输入
	 */
	public boolean isAutoInput() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		boolean ret = false;
		Bundle result;
		Bundle bundle = new Bundle();

		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					result = resolver.call(ACTION_SCAN_URI, IS_AUTO_INPUT, null, bundle);
					if (result != null) {
						ret = result.getBoolean(IS_AUTO_INPUT, false);
					}
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					// For "zebra", auto input is derived from the data-output setting instead of a
					// dedicated flag.
					result = resolver.call(ACTION_SCAN_URI_ZEBRA, GET_SCAN_DATA_OUTPUT, null, bundle);
					if (result != null) {
						// Only 0 counts as auto input; any other value, such as the 3 written by
						// setAutoInput(false), reads as false, and a missing key also defaults to
						// 0 and therefore reads as true.
						ret = result.getInt(GET_SCAN_DATA_OUTPUT, 0) == 0 ? true : false;
					}
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * 配置自动输入数据功能
	 *
	 * @param isSet true:启用,false:禁用
	 */
	public void setAutoInput(boolean isSet) {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		Bundle bundle = new Bundle();
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					bundle.putBoolean(SET_AUTO_INPUT, isSet);
					resolver.call(ACTION_SCAN_URI, SET_AUTO_INPUT, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					// This is the inverse of the mapping in isAutoInput: true is sent as output
					// value 0 and false as 3, so a set followed by a get returns the same boolean.
					if (isSet) {
						bundle.putInt(SET_SCAN_DATA_OUTPUT, 0);
					} else {
						bundle.putInt(SET_SCAN_DATA_OUTPUT, 3);
					}
					resolver.call(ACTION_SCAN_URI_ZEBRA, SET_SCAN_DATA_OUTPUT, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 是否扫描成功后自动跳转到下一个可输入框
	 *
	 * @return true:自动跳转,false:不自动跳转
	 */
	public boolean isAutoJump() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		boolean ret = false;
		Bundle result;

		// There is no vendor switch here, so with scannerType "zebra" this still queries the
		// default provider, and returns false if only the "zebra" provider is registered.
		if(resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
			Log.d(TAG,"find provider "+ACTION_SCAN_URI);
			Bundle bundle = new Bundle();
			result = resolver.call(ACTION_SCAN_URI, IS_AUTO_JUMP, null, bundle);
			// A missing reply bundle leaves the default of false, as in the vendor-switched getters.
			if (result != null) {
				ret = result.getBoolean(IS_AUTO_JUMP, false);
			}
		} else {
			Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI);
		}

		return ret;
	}

	/**
	 * 配置扫描成功后自动跳转到下一个可输入框功能
	 *
	 * @param isSet true:启用,false:禁用
	 */
	public void setAutoJump(boolean isSet) {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		// Like isAutoJump, this targets only the default provider URI, whatever scannerType holds.
		if(resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
			Log.d(TAG,"find provider "+ACTION_SCAN_URI);
			Bundle bundle = new Bundle();
			bundle.putBoolean(SET_AUTO_JUMP, isSet);
			resolver.call(ACTION_SCAN_URI, SET_AUTO_JUMP, null, bundle);
		} else {
			Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI);
		}
	}

	/**
	 * 持续扫描功能
	 *
	 * @return true:启用,false:禁用
	 */
	public boolean isUninterrupted() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		boolean ret = false;
		Bundle result;

		Bundle bundle = new Bundle();
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					result = resolver.call(ACTION_SCAN_URI, IS_UNINTERRUPTED, null, bundle);
					if (result != null) {
						ret = result.getBoolean(IS_UNINTERRUPTED, false);
					}
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					// For this setting the "zebra" provider uses the same call name and boolean
					// key as "hsm".
					result = resolver.call(ACTION_SCAN_URI_ZEBRA, IS_UNINTERRUPTED, null, bundle);
					if (result != null) {
						ret = result.getBoolean(IS_UNINTERRUPTED, false);
					}
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * 配置持续扫描功能
	 *
	 * @param isSet true:启用,false:禁用
	 */
	public void setUninterrupted(boolean isSet) {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		Bundle bundle = new Bundle();
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					bundle.putBoolean(SET_UNINTERRUPTED, isSet);
					resolver.call(ACTION_SCAN_URI, SET_UNINTERRUPTED, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					bundle.putBoolean(SET_UNINTERRUPTED, isSet);
					resolver.call(ACTION_SCAN_URI_ZEBRA, SET_UNINTERRUPTED, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 设置连续扫描时间间隔，负值被忽略
	 */
	public void setUninterruptedTime(int millisecond) {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}
		// Negative intervals return before any Bundle is built or provider is probed; zero is
		// passed through, so -1 is dropped while 0 is sent as is.
		if(millisecond < 0) {
			return;
		}
		Bundle bundle = new Bundle();
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					bundle.putInt(SET_UNINTERRUPTED_TIME, millisecond);
					resolver.call(ACTION_SCAN_URI, SET_UNINTERRUPTED_TIME, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					bundle.putInt(SET_UNINTERRUPTED_TIME, millisecond);
					resolver.call(ACTION_SCAN_URI_ZEBRA, SET_UNINTERRUPTED_TIME, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 获取扫描时灯光模式
	 *
	 * @return 灯光模式，找不到服务时为3
	 */
	public int getLightsMode() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		// The fallback of 3 is returned both when no provider is registered and when the reply has
		// no GET_LIGHTS_MODE entry, so a caller cannot tell either case from a real mode of 3.
		int ret = 3;
		Bundle result;

		if(resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
			Log.d(TAG,"find provider "+ACTION_SCAN_URI);
			Bundle bundle = new Bundle();
			result = resolver.call(ACTION_SCAN_URI, GET_LIGHTS_MODE, null, bundle);
			if (result != null) {
				ret = result.getInt(GET_LIGHTS_MODE, 3);
			}
		} else {
			Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI);
		}

		return ret;
	}

	/**
	 * 设置灯光模式
	 */
	public void setLightsMode(int lights) {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		// The int is forwarded unchecked; any range rule is left to the provider.
		if(resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
			Log.d(TAG,"find provider "+ACTION_SCAN_URI);
			Bundle bundle = new Bundle();
			bundle.putInt(SET_LIGHTS_MODE, lights);
			resolver.call(ACTION_SCAN_URI, SET_LIGHTS_MODE, null, bundle);
		} else {
			Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI);
		}
	}

	/**
	 * 获取所有扫描参数
	 *
	 * @return Bundle 所有参数值
	 */
	public Bundle getScanerAllParameter() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		Bundle result = null;

		// The provider's reply Bundle is returned as is; the result is null when no provider is
		// registered or when the call itself returns null.
		if(resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
			Log.d(TAG,"find provider "+ACTION_SCAN_URI);
			Bundle bundle = new Bundle();
			result = resolver.call(ACTION_SCAN_URI, GET_SCANER_ALL_PARAMETER, null, bundle);
		} else {
			Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI);
		}

		return result;
	}

	/**
	 * 配置所有扫描参数
	 */
	public void setScanerAllParameter(Bundle bundle) {
		// A null Bundle returns before the resolver is touched; otherwise the caller's Bundle is
		// sent directly as the call extras, so its keys must already be the ones the provider
		// expects.
		if( bundle == null ) {
			return;
		}

		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		if(resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
			Log.d(TAG,"find provider "+ACTION_SCAN_URI);
			resolver.call(ACTION_SCAN_URI, SET_SCANER_ALL_PARAMETER, null, bundle);
		} else {
			Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI);
		}
	}

	/**
	 * 获取扫描参数
	 *
	 * @return Object 指定参数值
	 */
	public Object getScanerParameter(String key) {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		Object result = null;
		Bundle results;

		if(resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
			Log.d(TAG,"find provider "+ACTION_SCAN_URI);
			Bundle bundle = new Bundle();
			// The requested key travels under GET_SCANER_PARAMETER, and the answer comes back
			// under that same key in the reply.
			bundle.putString(GET_SCANER_PARAMETER, key);
			results = resolver.call(ACTION_SCAN_URI, GET_SCANER_PARAMETER, null, bundle);
			if (results != null) {
				// Bundle.get returns an untyped value, so the caller must cast it to whatever type
				// the provider stored; the result is null when the key is absent.
				result = results.get(GET_SCANER_PARAMETER);
			}
		} else {
			Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI);
		}

		return result;
	}

	/**
	 * 配置扫描参数
	 */
	private void setScanerParameter(Bundle bundle) {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		// This method is private and only reached through the two public overloads, which reject
		// an empty key first; it uses the default provider only.
		if(resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
			Log.d(TAG,"find provider "+ACTION_SCAN_URI);
			resolver.call(ACTION_SCAN_URI, SET_SCANER_PARAMETER, null, bundle);
		} else {
			Log.d(TAG,"Could Not Find Provider "+ACTION_SCAN_URI);
		}
	}

	/**
	 * 配置扫描参数
	 * @param key 参数名
	 * @param value 参数值
	 */
	public void setScanerParameter(String key,boolean value) {
		// TextUtils.isEmpty is true for both null and "", so either one returns before a Bundle is
		// built.
		if (TextUtils.isEmpty(key)){
			return;
		}
		Bundle bundle = new Bundle();
		// The parameter name goes under SET_SCANER_PARAMETER, and the value goes under the shared
		// CUSTOM_VALUE_KEY, with IS_BOOL saying which getter the provider should use.
		bundle.putString(SET_SCANER_PARAMETER,key);
		bundle.putBoolean(IS_BOOL,true);
		bundle.putBoolean(CUSTOM_VALUE_KEY,value);
		setScanerParameter(bundle);
	}

	/**
	 * 配置扫描参数
	 * @param key 参数名
	 * @param value 参数值，以字符串传递
	 */
	public void setScanerParameter(String key,String value) {
		if (TextUtils.isEmpty(key)){
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString(SET_SCANER_PARAMETER,key);
		// IS_BOOL false marks CUSTOM_VALUE_KEY as a string; the value itself is not checked, only
		// the key.
		bundle.putBoolean(IS_BOOL,false);
		bundle.putString(CUSTOM_VALUE_KEY,value);
		setScanerParameter(bundle);
	}

	/**
	 * 获取扫描器信息
	 *
	 * @return 扫描器信息
	 */
	public String getScanerInfo() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		Bundle result;
		Bundle bundle = new Bundle();

		// The two providers use different call names for the same info: GET_SCANER_INFO for "hsm"
		// and SCANER_ABOUT for "zebra".
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					result = resolver.call(ACTION_SCAN_URI, GET_SCANER_INFO, null, bundle);
					if (result != null) {
						// Bundle.getString yields null when the reply lacks the key, so this
						// method can return null as well as the empty string.
						return result.getString(GET_SCANER_INFO);
					}
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					result = resolver.call(ACTION_SCAN_URI_ZEBRA, SCANER_ABOUT, null, bundle);
					if (result != null) {
						return result.getString(SCANER_ABOUT);
					}
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
		// This is reached when no provider is registered, when the reply Bundle is null, or when
		// scannerType matches neither case.
		return "";
	}

	/**
	 * 启动扫描硬件去扫描
	 */
	public void scan() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		Bundle bundle = new Bundle();
		// The scan is triggered with an empty Bundle and any reply is discarded, so scan results
		// must arrive through some other channel than this call.
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					resolver.call(ACTION_SCAN_URI, CUSTOM_SCAN, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					resolver.call(ACTION_SCAN_URI_ZEBRA, CUSTOM_SCAN, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 关闭长亮灯光功能
	 */
	public void stopLongLight() {
		if( resolver == null ) {
			resolver = mContext.getContentResolver();
		}

		Bundle bundle = new Bundle();
		// Both providers accept the same call name, with an empty Bundle, and the reply is
		// ignored.
		switch (scannerType) {
			case "hsm":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI) != null) {
					resolver.call(ACTION_SCAN_URI, CUSTOM_STOP_LONGLIGHT, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
			case "zebra":
				if (resolver.acquireContentProviderClient(ACTION_SCAN_URI_ZEBRA) != null) {
					resolver.call(ACTION_SCAN_URI_ZEBRA, CUSTOM_STOP_LONGLIGHT, null, bundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			default:
				break;
		}
	}

}
