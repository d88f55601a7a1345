/*
 * Wires DownloadScanControlActivity to its layout when ButterKnife.bind is called on it. bind
 * looks up four required views in source and casts them into the target's fields. It gives the
 * download and back views click listeners that forward to target.onClick, and unbind clears the
 * same four fields.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class DownloadScanControlActivity$$ViewBinder<T extends com.bralaren.pinanda.activity.DownloadScanControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If this id is missing from the layout, binding fails and the quoted text names the field in
    // the error.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_control, "field 'lvControl'");
    target.lvControl = finder.castView(view, R.id.lv_control, "field 'lvControl'");
    view = finder.findRequiredView(source, R.id.tvDowload, "field 'tvDowload' and method 'onClick'");
    target.tvDowload = finder.castView(view, R.id.tvDowload, "field 'tvDowload'");
    // Debouncing drops taps that arrive while an earlier click is still being dispatched. Both
    // views share one onClick, which branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the view references after unbind.
    target.tvTitle = null;
    target.lvControl = null;
    target.tvDowload = null;
    target.tvBack = null;
  }
}
