/*
 * Formats epoch milliseconds and Calendars into the fixed patterns the app uses, parses such
 * strings back, and compares two timestamps by how many days apart they are. Every call builds a
 * new SimpleDateFormat in the device's default time zone and locale. No formatter is shared, so
 * the methods can be called from any thread.
 */
package com.bralaren.pinanda.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式转换
 */
public class JGDateUtils {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String convertString(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String convertString(Calendar c) {
        return convertString(c.getTimeInMillis());
    }

    /** 日期键 yyyyMMdd（如 20240105），存于各扫描表的 todayTime 列。 */
    public static int convertInt(long time) {
        // 2024-01-05 becomes the int 20240105, and these keys sort in the same order as the dates.
        return Integer.parseInt(format("yyyyMMdd", time));
    }

    /** yyyy-MM-dd */
    public static String convertStringNotGetHour(Calendar c) {
        return format("yyyy-MM-dd", c.getTimeInMillis());
    }

    /** 按 pattern 解析为毫秒，解析失败为 0。 */
    public static long convertLong(String date, String pattern) {
        try {
            // parse only needs the start of the string to match, so "2024-01-05 10:00:00xyz" still
            // parses.
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** yyyyMMddHHmmss（流水号、文件名用） */
    public static String convertStringNo_(long time) {
        return format("yyyyMMddHHmmss", time);
    }

    /** yyyyMMdd（日志、图片按天的目录名） */
    public static String convertStringNohour(Calendar c) {
        return format("yyyyMMdd", c.getTimeInMillis());
    }

    /** yyyy（图片按年的目录名） */
    public static String convertStringNohour2(Calendar c) {
        return format("yyyy", c.getTimeInMillis());
    }

    /** MM-dd（面单上的日期） */
    public static String convertString_mm_dd(long time) {
        return format("MM-dd", time);
    }

    /** yyyyMMdd（日志文件名） */
    public static String convertStringNoTime2(long time) {
        return format("yyyyMMdd", time);
    }

    /** yyyy/MM/dd（银行支付 OrderDate） */
    public static String convertStringNoTime3(long time) {
        return format("yyyy/MM/dd", time);
    }

    /** HH:mm:ss（银行支付 OrderTime） */
    public static String convertStringNoTime4(long time) {
        return format("HH:mm:ss", time);
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间相差不超过 days 天时为 true（用于判断日志是否过期），格式错误为 false。
     */
    public static boolean checkTime(int days, String left, String right) {
        long l = convertLong(left, "yyyy-MM-dd HH:mm:ss");
        long r = convertLong(right, "yyyy-MM-dd HH:mm:ss");
        // 0 also marks a failed parse, so if either side fails the result is false. Example with
        // days 7: right minus left of 6 days passes and 8 days fails. The limit is computed as a
        // long: 7 * 86400000 = 604800000.
        return l != 0 && r != 0 && r - l <= days * 24L * 3600 * 1000;
    }
}
