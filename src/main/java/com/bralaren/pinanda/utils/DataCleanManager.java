/*
 * Adds up file sizes under the app's internal cache directory and, when external storage is
 * mounted, its external cache directory, then formats the byte total with a unit. getFolderSize
 * walks directories recursively and getFormatSize turns the total into text.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计
 */
public class DataCleanManager {

    /** 内部缓存与外部缓存目录的总大小，如 "0K"、"1.25MB"。 */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    private static long getFolderSize(File file) {
        // A null directory, such as a missing external cache, or a path that does not exist counts
        // as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        String[] units = {"K", "MB", "GB", "TB"};
        double value = size / 1024.0;
        // Anything under 1024 bytes shows as 0K.
        if (value < 1) {
            return "0K";
        }
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB. 1310720 bytes
        // gives 1280 K, then 1.25, so 1.25MB; 2048 bytes gives 2K once trailing zeros are
        // stripped.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
