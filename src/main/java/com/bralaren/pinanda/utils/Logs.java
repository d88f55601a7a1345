/*
 * String.valueOf logs a null message as the text "null".
 */
package com.bralaren.pinanda.utils;

import android.util.Log;

/**
 * 日志
 */
public class Logs {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
