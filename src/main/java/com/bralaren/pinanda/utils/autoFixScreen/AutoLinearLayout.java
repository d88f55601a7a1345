package com.bralaren.pinanda.utils.autoFixScreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 屏幕适配布局容器（尺寸缩放由 AutoUtils 在 inflate 后统一处理）。
 */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
