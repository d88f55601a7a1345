/*
 * Wraps one row view and caches the child views found by id in a SparseArray, so repeated lookups
 * during one bind skip findViewById. Container creates a new holder for each getView call, so the
 * cache lives only for that bind; the setters and both show methods use the same cache.
 */
package com.quavalio.sdk.container;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HycoHolder {

    public View mConvertView;// 布局
    private SparseArray<View> mViews;// 画面上的内容
    public View contentView;

    public HycoHolder(View mConvertView) {
        this.mConvertView = mConvertView;
        mViews = new SparseArray<>();
        contentView = new View(mConvertView.getContext());
    }

    public static HycoHolder get(View mConvertView) {
        HycoHolder holder = new HycoHolder(mConvertView);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A lookup that finds nothing stores null, so a later call searches the row again.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;

    }

    /**
     * Returns this so calls can be chained. The id must belong to a TextView, or the cast in
     * getView fails with ClassCastException.
     */
    public HycoHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public HycoHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置控制显示
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T show(boolean isShow, int viewId) {
        T view = (T) mViews.get(viewId);
        if (view == null) {
            view = (T) mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Only switches between GONE and VISIBLE; a view that is INVISIBLE stays as it is in both
        // directions.
        if (isShow) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
        return view;
    }


    /**
     * 查找控件并缓存
     */
    public <T extends View> T findViewById(int resId) {
        T view = (T) mViews.get(resId);
        if (view == null) {
            view = (T) mConvertView.findViewById(resId);
            mViews.put(resId, view);
        }
        return view;
    }

    /**
     * 设置控制显示
     */
    public <T extends View> T show(boolean isShow, View view) {
        // A null view is returned unchanged instead of being toggled.
        if (view == null) {
            return (T) view;
        }
        if (isShow) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
        return (T) view;
    }

}
