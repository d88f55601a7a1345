package com.bralaren.pinanda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.bralaren.pinanda.listener.ScrollControlListener;

/**
 * 水平滚动视图：监听者 isLitmitScroll() 为 true 时（如正在拖动打印块）不滚动，触摸交给子视图。
 */
public class InLikeHorizontalScrollView extends HorizontalScrollView {

    private ScrollControlListener scrollControlListener;

    public InLikeHorizontalScrollView(Context context, AttributeSet attrs) {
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
