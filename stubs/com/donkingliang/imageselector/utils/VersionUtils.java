// Stand-in for VersionUtils of the donkingliang ImageSelector library (not on Maven Central).
package com.donkingliang.imageselector.utils;

import android.os.Build;

public class VersionUtils {

    /** true on Android 10 (Q) and later. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
