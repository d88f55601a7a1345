/*
 * Relays scanner settings and commands to a content provider through ContentResolver.call, which
 * takes a method string and a Bundle of arguments. Each method that reaches the provider follows
 * the same steps: it refetches the resolver if it is null, acquires a provider client only to
 * check that the provider exists, then sends the call. Setters put their value under a key equal
 * to the method string. Most getters send a get_-prefixed method string and read the answer from
 * that same key in the reply. A missing provider is logged, and then the getter returns a default,
 * as it also does on a null reply.
 */
package com.beltavex.actionscanner;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.beltavex.actionscanner.common.ScannerMenuItem;

import java.util.ArrayList;

/**
 * Api to Scanner
 */
public class ActionScannerApi28 {
    /**
     * Log tag for the provider-missing warning that every method emits.
     */
    private static final String TAG = "ActScanner";
    /**
     * One URI serves every operation; the method string given to call() chooses which setting is
     * read or written.
     */
    private static final Uri ACTION_SCANNER_URI = Uri.parse("content://com.beltavex.actionscanner.provider.ScannerProvider");
    /**
     * Set in the constructor; each method refetches it from mContext when it is null before using
     * it.
     */
    private ContentResolver resolver = null;
    /**
     * Must be non-null, because the constructor and every refetch call getContentResolver on it.
     */
    private Context mContext;

    /**
     * A null context fails here with NullPointerException, before any provider call is made.
     */
    public ActionScannerApi28(Context context) {
        mContext = context;
        resolver = mContext.getContentResolver();
    }

    /**
     * Whether the scanner is enabled
     */
    public boolean getScannerEnable() {
        // The same null guard opens every provider-reaching method and repeats the constructor's
        // lookup if the field is null.
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        // The client serves only as an existence test: non-null means the provider can be reached,
        // and the request itself goes through resolver.call, not through cpc.
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        boolean result = false;
        if (cpc != null) {
            // Reads use get_scanner_control_enable as both method string and reply key, while
            // setScannerEnable sends scanner_control_enable.
            Bundle  ret = resolver.call(ACTION_SCANNER_URI,"get_scanner_control_enable",null,null);
            if (ret!=null) {
                // False results when the provider is missing, when it replies null, or when the
                // reply lacks the key, so callers cannot tell these apart from a disabled scanner.
                result = ret.getBoolean("get_scanner_control_enable", false);
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Sends the flag under scanner_control_enable, the same string used as the call method; no
     * result is returned, so reading back needs getScannerEnable.
     */
    public void setScannerEnable(boolean enable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putBoolean("scanner_control_enable", enable);
            resolver.call(ACTION_SCANNER_URI,"scanner_control_enable",null,extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    /**
     * Triggers a scan event by sending an empty Bundle rather than null, and ignores any reply.
     */
    public void scan() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            resolver.call(ACTION_SCANNER_URI,"scan_event",null,extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    /**
     * Returns the provider's integer under get_screen_state, or 0 when the provider is missing or
     * replies null.
     */
    public int getScreenState() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        int result = 0;
        if (cpc != null) {
            Bundle  ret = resolver.call(ACTION_SCANNER_URI,"get_screen_state",null,null);
            if (ret!=null) {
                result = ret.getInt("get_screen_state", 0);
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Get the current camera state
     */
    public int getCameraAppState() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        int result = 0;
        if (cpc != null) {
            // This getter departs from the get_ pattern: the method string and the reply key are
            // both camera_state, with 0 as the fallback.
            Bundle  ret = resolver.call(ACTION_SCANNER_URI,"camera_state",null,null);
            if (ret!=null) {
                result = ret.getInt("camera_state", 0);
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Set the scan mode
     */
    public void setScanMode(int mode) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            // The mode goes as an int under scan_mode, matching the method name; no range check is
            // made, so any int reaches the provider.
            extras.putInt("scan_mode", mode);
            resolver.call(ACTION_SCANNER_URI,"scan_mode",null,extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    /**
     * Reads back the mode through the get_scan_mode method string and key, giving 0 when the
     * provider is missing or replies null.
     */
    public int getScanMode() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        int result = 0;
        if (cpc != null) {
            Bundle  ret = resolver.call(ACTION_SCANNER_URI,"get_scan_mode",null,null);
            if (ret!=null) {
                result = ret.getInt("get_scan_mode", 0);
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Scanner config; value may be a Boolean, String or Integer
     */
    public void setScannerParam(String param, java.lang.Object value) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
       ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            // The parameter name goes under scanner_param and its value under scanner_param_value,
            // typed by the branch below.
            extras.putString("scanner_param", param);

            // The runtime type of the value picks the putter: Boolean.TRUE goes through
            // putBoolean, a boxed 42 through putInt, "abc" through putString. A Long or a null
            // matches no branch, and the call then carries only the name.
            if (value instanceof Boolean) {
                extras.putBoolean("scanner_param_value", (boolean) value);
            } else if (value instanceof String) {
                extras.putString("scanner_param_value", value.toString());
            } else if (value instanceof Integer) {
                extras.putInt("scanner_param_value", (int) value);
            }
            resolver.call(ACTION_SCANNER_URI, "scanner_param", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    /**
     * The name is sent under get_scanner_param and the answer is read from the same key.
     * Bundle.get returns whatever type the provider stored, so callers need instanceof before
     * casting. The result is null when the provider is missing, the reply is null, or the key is
     * absent.
     */
    public java.lang.Object getScannerParam(String param) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        Object result = null;
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putString("get_scanner_param", param);

            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_param", null, extras);
            if (ret != null) {
                result = ret.get("get_scanner_param");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Scanner configs
     */
    public void setScannerParams(Bundle extras) {
        // A null Bundle returns before the provider lookup, so nothing is sent and no warning is
        // logged.
        if (extras == null) {
            return;
        }
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle localExtras = new Bundle();
            // The caller's Bundle is nested whole under scanner_params, so the provider receives
            // an outer Bundle whose single entry holds all the settings.
            localExtras.putBundle("scanner_params",extras);
            resolver.call(ACTION_SCANNER_URI,"scanner_params",null,localExtras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    /**
     * Unwraps the nested Bundle from the reply's get_scanner_params key, mirroring the nesting in
     * setScannerParams; returns null if the provider is missing or the key is absent.
     */
    public Bundle getScannerParams() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        Bundle result = null;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI,"get_scanner_params",null,null);
            if (ret!=null) {
                result = ret.getBundle("get_scanner_params");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }


    /**
     * Forwards the raw int with no unit conversion or range check.
     */
    public void setDecodingTimeout(int value) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putInt("decoding_timeout", value);
            resolver.call(ACTION_SCANNER_URI, "decoding_timeout", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public int getDecodingTimeout() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        // The value 10 survives only when the provider is missing or replies null. getInt without
        // a default gives 0 for a missing key. So a missing provider gives 10, a reply without
        // get_decoding_timeout gives 0, and a reply holding 30 gives 30.
        int result = 10;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_decoding_timeout", null, null);
            if (ret != null) {
                result = ret.getInt("get_decoding_timeout");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Uses decode_wait_for_decode_config as both method string and extra key; the getter adds get_
     * to both.
     */
    public void setWaitForDecodeConfig(int value) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putInt("decode_wait_for_decode_config", value);
            resolver.call(ACTION_SCANNER_URI, "decode_wait_for_decode_config", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public int getWaitForDecodeConfig() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        int result = 0;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_decode_wait_for_decode_config", null, null);
            if (ret != null) {
                // A missing key gives 0 here, the same as the unavailable fallback, so a 0 result
                // does not show which case occurred.
                result = ret.getInt("get_decode_wait_for_decode_config");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }


    /**
     * The count is forwarded unchecked, so zero or negative values reach the provider as they are.
     */
    public void setMultiReadCount(int value) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putInt("multi_read_count", value);
            resolver.call(ACTION_SCANNER_URI, "multi_read_count", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    /**
     * Reads get_multi_read_count, giving 0 when the provider is missing, replies null, or omits
     * the key.
     */
    public int getMultiReadCount() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        int result = 0;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_multi_read_count", null, null);
            if (ret != null) {
                result = ret.getInt("get_multi_read_count");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * The audio, lamp and haptic toggles share one shape: a boolean under scanner_X_enable with
     * the same method string, read back through get_scanner_X_enable.
     */
    public void setScanAudioEnable(boolean enable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putBoolean("scanner_audio_enable", enable);
            resolver.call(ACTION_SCANNER_URI, "scanner_audio_enable", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public boolean getScanAudioEnable() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        boolean result = false;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_audio_enable", null, null);
            if (ret != null) {
                // getBoolean without a default yields false for a missing key, so an absent
                // setting reads as disabled.
                result = ret.getBoolean("get_scanner_audio_enable");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Sends the lamp flag under scanner_lamp_enable, which is also the method string.
     */
    public void setScanLampEnable(boolean enable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putBoolean("scanner_lamp_enable", enable);
            resolver.call(ACTION_SCANNER_URI, "scanner_lamp_enable", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public boolean getScanLampEnable() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        boolean result = false;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_lamp_enable", null, null);
            if (ret != null) {
                result = ret.getBoolean("get_scanner_lamp_enable");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Sends the haptic flag under scanner_haptic_enable, which is also the method string.
     */
    public void setScanHapticEnable(boolean enable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putBoolean("scanner_haptic_enable", enable);
            resolver.call(ACTION_SCANNER_URI, "scanner_haptic_enable", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    /**
     * False covers three cases alike: the provider is absent, the reply is null, or the key is
     * missing.
     */
    public boolean getScanHapticEnable() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        boolean result = false;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_haptic_enable", null, null);
            if (ret != null) {
                result = ret.getBoolean("get_scanner_haptic_enable");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Selects the prefix by an int code; free text is sent separately by setScanDataPrefixCustom
     * under its own key.
     */
    public void setScanDataPrefix(int value) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putInt("scanner_data_prefix", value);
            resolver.call(ACTION_SCANNER_URI, "scanner_data_prefix", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public int getScanDataPrefix() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        int result = 0;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_data_prefix", null, null);
            if (ret != null) {
                result = ret.getInt("get_scanner_data_prefix");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * The string is forwarded unchanged, including a null or an empty value.
     */
    public void setScanDataPrefixCustom(String custom) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putString("scanner_data_prefix_custom", custom);
            resolver.call(ACTION_SCANNER_URI, "scanner_data_prefix_custom", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    /**
     * Returns null rather than an empty string when the provider is missing or the key is absent.
     */
    public String getScanDataPrefixCustom() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        String result = null;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_data_prefix_custom", null, null);
            if (ret != null) {
                result = ret.getString("get_scanner_data_prefix_custom");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Mirrors setScanDataPrefix for the suffix, with scanner_data_suffix as both method string and
     * key.
     */
    public void setScanDataSuffix(int data) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putInt("scanner_data_suffix", data);
            resolver.call(ACTION_SCANNER_URI, "scanner_data_suffix", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public int getScanDataSuffix() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        int result = 0;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_data_suffix", null, null);
            if (ret != null) {
                result = ret.getInt("get_scanner_data_suffix");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Like setScanDataPrefixCustom, but the suffix text goes under scanner_data_suffix_custom.
     */
    public void setScanDataSuffixCustom(String value) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putString("scanner_data_suffix_custom", value);
            resolver.call(ACTION_SCANNER_URI, "scanner_data_suffix_custom", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    /**
     * Null comes back when the provider is missing, the reply is null, or no custom suffix key is
     * present.
     */
    public String getScanDataSuffixCustom() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        String result = null;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_data_suffix_custom", null, null);
            if (ret != null) {
                result = ret.getString("get_scanner_data_suffix_custom");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * The focus-box, broadcast, copy and automatic-jump flags below each use a
     * scanner_data_-prefixed method string that doubles as the extra key; each has an is-getter
     * that puts get_ in front.
     */
    public void sendScanDataToFocusBox(boolean enable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putBoolean("scanner_data_send_to_focus_box", enable);
            resolver.call(ACTION_SCANNER_URI, "scanner_data_send_to_focus_box", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public boolean isSendScanDataToFocusBox() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        boolean result = false;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_data_send_to_focus_box", null, null);
            if (ret != null) {
                result = ret.getBoolean("get_scanner_data_send_to_focus_box");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Stores only the boolean flag scanner_data_send_to_broadcast through the provider; no
     * broadcast is sent from here.
     */
    public void sendScanDataToBroadcast(boolean enable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putBoolean("scanner_data_send_to_broadcast", enable);
            resolver.call(ACTION_SCANNER_URI, "scanner_data_send_to_broadcast", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public boolean isSendScanDataToBroadcast() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        boolean result = false;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_data_send_to_broadcast", null, null);
            if (ret != null) {
                result = ret.getBoolean("get_scanner_data_send_to_broadcast");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Stores only the boolean flag scanner_data_copy through the provider; nothing is copied in
     * this method.
     */
    public void copyScanData(boolean enable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putBoolean("scanner_data_copy", enable);
            resolver.call(ACTION_SCANNER_URI, "scanner_data_copy", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public boolean isCopyScanData() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        boolean result = false;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_data_copy", null, null);
            if (ret != null) {
                result = ret.getBoolean("get_scanner_data_copy");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Sends the flag under scanner_data_automatic_jump; isAutomaticJump reads it back through the
     * get_ form.
     */
    public void setAutomaticJump(boolean enable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            extras.putBoolean("scanner_data_automatic_jump", enable);
            resolver.call(ACTION_SCANNER_URI, "scanner_data_automatic_jump", null, extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public boolean isAutomaticJump() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        boolean result = false;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_data_automatic_jump", null, null);
            if (ret != null) {
                result = ret.getBoolean("get_scanner_data_automatic_jump");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * The result is 0 both when the provider is unavailable and when the reply lacks
     * get_scanner_state.
     */
    public int getScannerState() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        int result = 0;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_state", null, null);
            if (ret != null) {
                result = ret.getInt("get_scanner_state");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    public void setScannerMenuPriority(ArrayList<ScannerMenuItem> menuItems) {
        // A null or empty list returns before any provider lookup, so this method cannot send an
        // empty menu configuration.
        if (menuItems == null || menuItems.size()<=0) {
            return;
        }
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            Bundle extras = new Bundle();
            // ScannerMenuItem must be Parcelable for putParcelableArrayList; this is the only
            // setter whose method string carries a set_ prefix.
            extras.putParcelableArrayList("set_scanner_menu_config",menuItems);
            resolver.call(ACTION_SCANNER_URI,"set_scanner_menu_config",null,extras);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    public ArrayList<ScannerMenuItem> getScannerMenuPriority() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        ArrayList<ScannerMenuItem> items = null;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_menu_config", null, null);
            if (ret != null) {
                // The reply's contents are unparcelled on first read, so this class's loader is
                // set before getParcelableArrayList. Without it the Bundle may fail to resolve the
                // ScannerMenuItem class when it unmarshals the list.
                ret.setClassLoader(getClass().getClassLoader());
                // Null when the provider is missing, the reply is null, or the key is absent; an
                // empty list appears only if the provider sends one.
                items = ret.getParcelableArrayList("get_scanner_menu_config");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return items;
    }

    /**
     * Reads a plain string under get_scanner_model, giving null when the provider is unavailable
     * or the key is absent.
     */
    public String getScannerModel() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        String result = null;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "get_scanner_model", null, null);
            if (ret != null) {
                result = ret.getString("get_scanner_model");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }

    /**
     * Sends scanner_reset with null extras and ignores any reply.
     */
    public void resetScanner() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        if (cpc != null) {
            resolver.call(ACTION_SCANNER_URI,"scanner_reset", null,null);
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
    }

    /**
     * The second getter, besides getCameraAppState, whose method string and reply key lack the
     * get_ prefix: both are scanner_about.
     */
    public String about() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient cpc = resolver.acquireContentProviderClient(ACTION_SCANNER_URI);
        String result = null;
        if (cpc != null) {
            Bundle ret = resolver.call(ACTION_SCANNER_URI, "scanner_about", null, null);
            if (ret != null) {
                result = ret.getString("scanner_about");
            }
        } else {
            Log.w(TAG, "Could Not Find Provider " + ACTION_SCANNER_URI);
        }
        return result;
    }
}
