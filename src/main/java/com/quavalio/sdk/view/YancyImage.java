package com.quavalio.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Power and signal marks of a ring row: green good, yellow middle, red low.
 */
public class YancyImage {

    /** power: battery percent as text; unknown counts as low. */
    public static Drawable setPowerLevel(Context context, String power) {
        int level = 0;
        try {
            level = Integer.parseInt(power == null ? "0" : power.trim());
        } catch (NumberFormatException ignored) {
        }
        if (level > 60) return new ColorDrawable(Color.GREEN);
        if (level > 20) return new ColorDrawable(Color.YELLOW);
        return new ColorDrawable(Color.RED);
    }

    /** rssi in dBm. */
    public static Drawable setSignalLevel(Context context, short rssi) {
        if (rssi > -60) return new ColorDrawable(Color.GREEN);
        if (rssi > -75) return new ColorDrawable(Color.YELLOW);
        return new ColorDrawable(Color.RED);
    }
}
