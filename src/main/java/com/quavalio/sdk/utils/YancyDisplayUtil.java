package com.quavalio.sdk.utils;

import android.content.Context;

public class YancyDisplayUtil {

    public static int dip2px(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
