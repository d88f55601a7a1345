/*
 * Provides an auto-complete text field with a clear button on its right side. The button shows
 * only while the field has focus and contains text. Focus changes and text changes both update the
 * icon through setClearIconVisible, and the shared hasFoucs flag lets the text listener know
 * whether focus is present. A tap that lands on the icon area empties the field. Gaining focus
 * also requests the soft keyboard shortly afterwards.
 */
package com.quavalio.sdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.quavalio.sdk.utils.YancyAssets;
import com.quavalio.sdk.utils.YancyDisplayUtil;

/**
 * 可显示、隐藏、删除文本框
 */
public class YancyClearEditText extends AutoCompleteTextView implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;

    /**
     * This mirrors the last onFocusChange value. onTextChanged checks it so that text changes made
     * without focus do not show the icon.
     */
    private boolean hasFoucs;

    public YancyClearEditText(Context context) {
        this(context, null);
    }
    public YancyClearEditText(Context context, AttributeSet attrs) {
        // Defaults to the editTextStyle attribute, so the field takes on ordinary EditText
        // styling.
        this(context, attrs, android.R.attr.editTextStyle);
    }
    public YancyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            // When the layout sets no right drawable, the fallback image is loaded from assets.
            mClearDrawable = YancyAssets.getAssetsDrawable(context, "hyco_delete.png");
        }

        // Explicit bounds are needed because setCompoundDrawables uses the drawable's bounds as
        // they are. Here that means a 30dp square.
        mClearDrawable.setBounds(0, 0, YancyDisplayUtil.dip2px(context, 30), YancyDisplayUtil.dip2px(context, 30));
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        Log.e("dpc","init");
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right drawable is present only while the icon is visible, so taps are ignored
            // while it is hidden.
            if (getCompoundDrawables()[2] != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int height = getCompoundDrawables()[2].getBounds().height();
                // The drawable is vertically centered, so its top sits at half the leftover
                // height. For example, with a view height of 120 and icon height 60, top is 30 and
                // hits must fall between 30 and 90.
                int top =(getHeight() - height)/2;
                // The hit band is the right padding zone minus the plain padding. For example,
                // with width 400, total right padding 80 and padding 10, x must lie between 320
                // and 390.
                boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight())) && (x < (getWidth() - getPaddingRight()));
                boolean isInnerHeight = (y > top) && (y < (top + height));

                if (isInnerWidth && isInnerHeight) {
                    // Clearing the text fires onTextChanged, which hides the icon while the field
                    // is focused.
                    this.setText("");
                }
            }
        }
        // The event is always passed on, so cursor placement and auto-complete still work after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFoucs) {
        this.hasFoucs = hasFoucs;
        //当EditText获焦时且有内容时才显示清除按钮
        Log.e("dpc","hasFoucs = "+hasFoucs);
        if (hasFoucs) {
            setClearIconVisible(getText().length() > 0);
            // The keyboard request is posted 200 ms later instead of being made right inside the
            // focus callback.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(v, 0);
                    }
                }
            }, 200);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without this check, setting text while the field lacks focus would make the icon appear.
        if(hasFoucs){
            setClearIconVisible(s.length() > 0);
        }

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Only the right drawable changes; the left, top, and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
