/*
 * Binds ten views from ImageSignActivity's layout to its package-private fields and clears them
 * again. bind looks up each id through the Finder on the given source, casts the view to the
 * field's widget type and assigns it. unbind sets the same ten fields to null, so the activity
 * must not touch them after unbind until bind runs again. ButterKnife.bind(this) in the activity's
 * onCreate is what invokes bind.
 */
package com.bralaren.pinanda.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

public class ImageSignActivity$$ViewBinder<T extends ImageSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view and then casts it for
    // its field.
    View view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.btn_pic, "field 'btnPic'");
    target.btnPic = (Button) finder.castView(view, R.id.btn_pic, "field 'btnPic'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload'");
    target.btnUpload = (Button) finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = (TabLayout) finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    view = finder.findRequiredView(source, R.id.tvDispMan, "field 'tvDispMan'");
    target.tvDispMan = (TextView) finder.castView(view, R.id.tvDispMan, "field 'tvDispMan'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.tvQryData, "field 'tvQryData'");
    target.tvQryData = (TextView) finder.castView(view, R.id.tvQryData, "field 'tvQryData'");
  }

  @Override
  public void unbind(T target) {
    target.rlTop = null;
    target.btnPic = null;
    target.recyclerview = null;
    target.btnUpload = null;
    target.tlTab = null;
    target.tvDispMan = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llTime = null;
    target.tvQryData = null;
  }
}
