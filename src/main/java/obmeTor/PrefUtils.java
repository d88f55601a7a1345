package obmeTor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

/**
 * sharedpreference工具类
 *
 */
public class PrefUtils {
	/**
	 * Every helper below reads and writes this single private preferences file.
	 */
	public static final String PREF_NAME = "config";

	/**
	 * 获取boolean类型sp
	 * @param context 上下文
	 * @param key 键
	 * @param defValue 默认值
	 * @return 值
	 */
	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	/**
	 * 设置boolean类型sp
	 * @param context 上下文
	 * @param key 键
	 * @param value 值
	 */
	public static void setBoolean(Context context, String key,
			boolean value) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		// commit() writes to storage synchronously on the calling thread and blocks until it is
		// done.
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * 获取键值关系的sp
	 * @param context 上下文
	 * @return 值
	 */
	public static String getString(Context context, String key,
			String defValue) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	/**
	 * 设置键值关系的sp
	 *
	 * @param context 上下文
	 * @param key     键
	 * @param value   值
	 */
	public static void setString(Context context, String key,
			String value) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 获取int值的sp
	 *
	 * @param context 上下文
	 * @return 值
	 */
	public static int getInt(Context context, String key,
			int defValue) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}

	/**
	 * 设置int类型sp
	 *
	 * @param context 上下文
	 * @param key     键
	 * @param value   值
	 */
	public static void setInt(Context context, String key,
			int value) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}
	/**
	 * Day/month/year with a 24-hour hour plus an AM/PM tag. Minutes are not zero-padded: 14:05 on
	 * 3 March 2024 gives "3/3/2024 14:5 PM".
	 */
	public static String getSystemTime(){
		Time time = new Time();
		time.setToNow();

		int year = time.year;
		// Time.month counts from 0, so 1 is added.
		int month = time.month+1;
		int day = time.monthDay;
		int howHour = time.hour;
		int minute = time.minute;

		String type = "AM";//上下午标识
		// The hour is not converted to a 12-hour value; the tag is only appended.
		if(howHour >= 12){//24小时区分上下午
			type = "PM";
		}
		//翻译成英语时间
		return day + "/" + month + "/" + year + " " + howHour+":"+minute+" "+type;
	}
}
