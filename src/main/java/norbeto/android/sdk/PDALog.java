/*
 * Static logging wrapper over android.util.Log with one global debug switch. The d overloads and
 * trace log only while SHOW_DEBUG is on; it is on by default and enable toggles it. The e
 * overloads log unconditionally. trace writes a short call-stack summary, and e(Exception)
 * prefixes the class and method of the exception's top frame.
 */
package norbeto.android.sdk;

import android.util.Log;

public final class PDALog {

    /**
     * Shared static flag read by d and trace; it has no effect on the e methods.
     */
    private static boolean SHOW_DEBUG = true;
    private static final String TAG = "NorbetoSDKLog";
    /**
     * Upper bound on the number of caller frames that trace prints.
     */
    private static final int TRACE_COUNT = 5;

    public static void enable(boolean enable) {
        SHOW_DEBUG = enable;
    }

    public static void d(String tag, String context) {
        if (SHOW_DEBUG) {
            Log.d(tag, context);
        }
    }

    public static void d(String context) {
        if (SHOW_DEBUG) {
            Log.d(TAG, context);
        }
    }

    public static void trace() {
        if (SHOW_DEBUG) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            // skip getStackTrace, trace and their frames
            int offset = 3;
            // With 10 elements, count is 7 and frames 3 to 7 are printed. If count is zero or
            // less, the loop does nothing and an empty message is logged.
            int count = elements.length - offset;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < TRACE_COUNT && i < count; i++) {
                StackTraceElement element = elements[i + offset];
                sb.append("\r\n");
                sb.append("at ");
                sb.append("Class: ");
                sb.append(element.getClassName()).append("#").append(element.getMethodName());
            }
            Log.d(TAG, sb.toString());
        }
    }

    public static void e(String context) {
        Log.e(TAG, context);
    }

    public static void e(String tag, String context, Exception e) {
        Log.e(tag, context, e);
    }

    public static void e(Exception e) {
        // Requires e to carry at least one stack frame; frame 0 is the method where the
        // exception's trace was filled in.
        StackTraceElement element = e.getStackTrace()[0];
        String tips = "Caught Exception in Class: " + element.getClassName() + "#" + element.getMethodName();
        Log.e(TAG, tips, e);
    }

}
