/*
 * A container that takes every touch itself, so its child input box acts as one tappable block.
 */
package com.bralaren.pinanda.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 包住输入框的可点击布局：触摸不交给里面的输入框，整块作为一个按钮（如点开时间选择）。
 */
public class LayoutEdiText extends LinearLayout {

    public LayoutEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event sends the whole gesture to this layout's own touch
        // handling, so the child EditText never gets focus or raises the keyboard.
        return true;
    }
}
