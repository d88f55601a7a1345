package com.bralaren.pinanda.utils.autoFixScreen.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 屏幕适配：把按设计稿像素写的尺寸按“屏幕宽度 / 设计稿宽度”缩放。
 * 设计稿宽度取自 AndroidManifest 的 meta-data "design_width"；未配置时不缩放。
 * 每个新 inflate 的 View 调用一次（在 inflate 之后、使用之前）。
 */
public class AutoUtils {

    private static final String KEY_DESIGN_WIDTH = "design_width";

    private static Float scale;

    private static float getScale(Context context) {
        if (scale == null) {
            float s = 1f;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                int designWidth = meta == null ? 0 : meta.getInt(KEY_DESIGN_WIDTH, 0);
                if (designWidth > 0) {
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    s = Math.min(dm.widthPixels, dm.heightPixels) / (float) designWidth;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            scale = s;
        }
        return scale;
    }

    private static int px(int value, float s) {
        return value > 0 ? Math.max(1, Math.round(value * s)) : value;
    }

    /** 缩放宽高、内外边距和文字大小。 */
    public static void auto(View view) {
        float s = getScale(view.getContext());
        if (s == 1f) {
            return;
        }
        scaleSize(view, s);
        view.setPadding(px(view.getPaddingLeft(), s), px(view.getPaddingTop(), s),
                px(view.getPaddingRight(), s), px(view.getPaddingBottom(), s));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.setMargins(px(mlp.leftMargin, s), px(mlp.topMargin, s), px(mlp.rightMargin, s), px(mlp.bottomMargin, s));
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * s);
        }
    }

    /** 只缩放宽高。 */
    public static void autoSize(View view) {
        float s = getScale(view.getContext());
        if (s != 1f) {
            scaleSize(view, s);
        }
    }

    private static void scaleSize(View view, float s) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = px(lp.width, s);
            lp.height = px(lp.height, s);
            view.setLayoutParams(lp);
        }
    }
}
