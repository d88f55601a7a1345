package com.bralaren.pinanda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.bralaren.pinanda.listener.ScrollControlListener;

/**
 * 竖直滚动视图：监听者 isLitmitScroll() 为 true 时（如正在拖动打印块）不滚动，触摸交给子视图。
 */
public class InLikeScrollView extends ScrollView {

    private ScrollControlListener scrollControlListener;

    public InLikeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollControlListener(ScrollControlListener scrollControlListener) {
        this.scrollControlListener = scrollControlListener;
    }

    private boolean isLimit() {
        return scrollControlListener != null && scrollControlListener.isLitmitScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isLimit() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !isLimit() && super.onTouchEvent(ev);
    }
}
