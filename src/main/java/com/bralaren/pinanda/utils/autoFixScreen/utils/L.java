/*
 * Sends debug messages to Android's Log under a fixed tag when debug is true, and to RunningLog
 * otherwise. The varargs form joins its values with spaces and reports elapsed time, while the
 * Throwable form logs the full stack trace.
 */
package com.bralaren.pinanda.utils.autoFixScreen.utils;

import android.util.Log;

import com.bralaren.pinanda.utils.RunningLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 用于调试的Log
 *
 */
public class L {
    public static boolean debug;
    private static final String TAG = "123";
    private static long timeOld;
    private static final StringBuilder sb = new StringBuilder();

    public static void e(Object... e) {
        sb.setLength(0);
        for (Object obj : e) {
            sb.append(String.valueOf(obj));
            sb.append(" ");
        }
        if (debug) {
            // useTime is the number of milliseconds since the previous varargs call. On the first
            // call timeOld is still 0, so it shows the whole epoch time.
            Log.e(TAG, "thread: " + Thread.currentThread().getId() + "\tuseTime=" + (System.currentTimeMillis() - timeOld) + "\t" + sb.toString());
        } else {
            RunningLog.getInstance().e(sb.toString());
        }
        timeOld = System.currentTimeMillis();
    }

    public static void e(Throwable e) {
        if (e == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        if (debug) {
            Log.e(TAG, sw.toString());
        } else {
            RunningLog.getInstance().e(sw.toString());
        }
    }
}
