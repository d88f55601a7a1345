/*
 * Covers a screen or a container with a progress overlay and later restores it. showLoadLayout
 * resolves the container (the root of an Activity's layout, or a given ViewGroup), hides its
 * visible direct children, appends the inflated overlay and returns the progress bar inside it.
 * colseLoadLayout resolves the container the same way and undoes this. Both sides work by a string
 * key across two maps, one for the overlay and one for the hidden children. getPercent turns a
 * count into a whole percentage.
 */
package com.bralaren.pinanda.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.pinanda.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带进度条的加载层管理器
 */
public class AddProgressManager {

    /**
     * One flag for all keys: showing with any key sets it and closing any key clears it, whatever
     * other overlays are still attached.
     */
    private boolean isShowing = false;// 加载层是否已经加载

    /**
     * Key to the overlay view added to the container, so colseLoadLayout can remove it by
     * reference.
     */
    private Map<String, View> LoadLayouts = new HashMap<String, View>();
    /**
     * Key to the child views this manager set to GONE, which colseLoadLayout sets back to VISIBLE.
     */
    private Map<String, List<View>> hiddenViewId = new HashMap<String, List<View>>();


    /**
     * 显示等待层
     *
     * @Title: showLoadLayout
     */
    public synchronized View showLoadLayout(Object obj, String key, String text) {
        View view_group;
        if (obj instanceof Activity) {
            // For an Activity the container is the first child of the content frame, the root of
            // the layout given to setContentView.
            ViewGroup content = (ViewGroup) ((Activity) obj).findViewById(android.R.id.content);
            view_group = content.getChildAt(0);
        } else if (obj instanceof ViewGroup) {
            view_group = (ViewGroup) obj;
        } else {
            isShowing = false;
            return null;
        }

        if (view_group instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view_group;
            // Closing first makes views hidden by an earlier overlay with this key visible again,
            // so the loop below counts them as visible.
            colseLoadLayout(obj, key);
            List<View> allViews = new ArrayList<View>();
            View childView = null;// 孩子View
            for (int i = 0; i < vg.getChildCount(); i++) {
                childView = vg.getChildAt(i);
                // Only direct children are touched; the tabView child and children already hidden
                // are skipped, so closing never shows a view that was hidden before.
                if (childView.getId() != R.id.tabView && childView.getVisibility() == View.VISIBLE) {
                    childView.setVisibility(View.GONE);
                    allViews.add(childView);
                }
            }
            // Showing twice with the same key first closes the earlier overlay and restores its
            // hidden views, then records the new list and overlay.
            hiddenViewId.put(key, allViews);

            View id_fragment2_loading = loadView(view_group.getContext(), text);
            LoadLayouts.put(key, id_fragment2_loading);
            ViewGroup v = (ViewGroup) view_group;
            // The overlay is appended after every existing child; its MATCH_PARENT params come
            // from loadView.
            v.addView(id_fragment2_loading);
            isShowing = true; // 标示加载层已经加载
            // The progress bar inside the overlay is returned rather than the overlay itself;
            // callers drive it.
            HorizontalProgressBarWithNumber pgsBar = (HorizontalProgressBarWithNumber) id_fragment2_loading.findViewById(R.id.pgDownLoad);
            return pgsBar;
        } else {
            isShowing = false;
            return null;
        }
    }

    /**
     * 关闭等待层
     *
     * @Title: colseLoadLayout
     */
    public synchronized void colseLoadLayout(Object obj, String key) {
        View view_group;
        if (obj instanceof Activity) {
            ViewGroup content = (ViewGroup) ((Activity) obj).findViewById(android.R.id.content);
            view_group = content.getChildAt(0);
        } else if (obj instanceof ViewGroup) {
            view_group = (ViewGroup) obj;
        } else {
            isShowing = false;
            return;
        }

        // An unknown key only clears the flag; a key with nothing hidden still has its overlay
        // removed.
        List<View> v_childViews = hiddenViewId.get(key);
        if (v_childViews == null) {
            isShowing = false;
        } else {
            for (View view : v_childViews) {
                if (view != null)
                    view.setVisibility(View.VISIBLE);
            }
            hiddenViewId.remove(key);// 清楚
            View id_fragment2_loading = LoadLayouts.get(key);
            // Must be the same container as in showLoadLayout, since the overlay is removed from
            // it by reference.
            ViewGroup v = (ViewGroup) view_group;
            v.removeView(id_fragment2_loading);// 清楚加载等待层
            LoadLayouts.remove(key);
            isShowing = false; // 标示加载层已经关闭
        }
    }

    /**
     * 加载等待层
     *
     * @return 等待层显示view
     * @Title: loadView
     */
    public synchronized View loadView(Context mcontext, String text) {
        // Inflated without a parent, so it has no layout params until the next line makes it fill
        // the container.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.view_loading, null);
        try {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tv_loading_text = (TextView) view.findViewById(R.id.tv_loading_text);
        // A null text is shown as the word null because of the string concatenation.
        tv_loading_text.setText("" + text);
        ImageView loadingImg = (ImageView) view.findViewById(R.id.img_loading);
        return view;
    }

    /**
     * 加载失败层
     *
     * @return 等待层显示view
     * @Title: errorView
     */
    public synchronized View errorView(Context mcontext, String text) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.view_loading, null);
        try {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tv_loading_text = (TextView) view.findViewById(R.id.tv_loading_text);
        tv_loading_text.setText("" + text);
        ImageView loadingImg = (ImageView) view.findViewById(R.id.img_loading);
        return view;
    }

    /**
     * 百分比算法
     *
     * @param num
     * @param total
     * @return 百分比, total 为 0 时返回 -1
     */
    public int getPercent(int num, int total) {
        int percent = -1;
        if (total != 0) {
            // 接受百分比的值
            double baiFenBi = 0;
            // 创建一个数值格式化对象
            NumberFormat numberFormat = NumberFormat.getInstance();
            // 精确到整数, 以便转换为 int
            numberFormat.setMaximumFractionDigits(0);
            // Example: num 2 and total 3 give 66.67, which the formatter with no fraction digits
            // writes as 67, read back as the int 67.
            baiFenBi = (float) num / total * 100;
            percent = Integer.valueOf((numberFormat.format(baiFenBi)));

        }
        return percent;
    }

    /**
     * 判断等待层是否已经加载
     *
     * @return true | false
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 设置层加载
     *
     * @param isShowing
     */
    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

}
