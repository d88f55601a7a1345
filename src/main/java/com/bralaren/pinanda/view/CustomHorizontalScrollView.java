package com.bralaren.pinanda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 联动的水平滚动视图：表头和内容两个互相联动，滚动一个时另一个滚到同一位置。
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    private boolean touchAble = true;
    private CustomHorizontalScrollView linkageView;

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 是否可以手动滑动 */
    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    /** 设置联动的另一个滚动视图 */
    public void setLinkageHorizontalScrollView(CustomHorizontalScrollView linkageView) {
        this.linkageView = linkageView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchAble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchAble && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (linkageView != null && linkageView.getScrollX() != l) {
            linkageView.scrollTo(l, linkageView.getScrollY());
        }
    }
}
