/*
 * Connects ShouErWeiMaActivity's view fields to views in a given source and routes clicks on the
 * back text and the upload button to the target's onViewClicked. bind looks up each required view
 * by id, casts it to the field's type and stores it on the target. unbind clears those fields so
 * the target stops holding the views.
 */
package com.bralaren.pinanda.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class ShouErWeiMaActivity$$ViewBinder<T extends com.bralaren.pinanda.activity.ShouErWeiMaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitleName, "field 'tvTitleName'"), R.id.tvTitleName, "field 'tvTitleName'");
    // This view is both stored and given a listener, so it is looked up once and cast separately.
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has already
    // handled.
    View view = (View) finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = (TextView) finder.castView(view, R.id.tvBack, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.wv = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv, "field 'wv'"), R.id.wv, "field 'wv'");
    View uploadView = (View) finder.findRequiredView(source, R.id.btnUpload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = (Button) finder.castView(uploadView, R.id.btnUpload, "field 'btnUpload'");
    uploadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'"), R.id.tvMoney, "field 'tvMoney'");
  }

  @Override public void unbind(T target) {
    target.tvTitleName = null;
    target.tvBack = null;
    target.wv = null;
    target.btnUpload = null;
    target.tvMoney = null;
  }
}
