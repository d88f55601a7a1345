package solteTra;

import android.content.Context;

import com.bralaren.pinanda.JGApplication;

/**
 * Keeps small settings of the scale link (e.g. "mac", the chosen scale's address).
 */
public class CacheUtils {

	private static final String FILE_NAME = "bluetooth_cache";

	public static void saveCache(String key, String value) {
		JGApplication.CONTEXT.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String getCache(String key) {
		return JGApplication.CONTEXT.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
