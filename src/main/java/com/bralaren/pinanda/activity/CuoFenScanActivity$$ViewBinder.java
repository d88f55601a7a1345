/*
 * Attaches CuoFenScanActivity's view fields to views in its layout and sends their clicks to its
 * onClick. bind looks up each required view by id in source, casts it to the field's type and
 * stores it on target. The back, upload, scan-icon and save views also get a click listener that
 * passes the clicked view to target.onClick, so that one method tells them apart by id. unbind
 * nulls every field that bind set, so the fields are unusable after it runs.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import com.bralaren.pinanda.R;

public class CuoFenScanActivity$$ViewBinder<T extends com.bralaren.pinanda.activity.CuoFenScanActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tv_siteShow, "field 'tvSiteShow'");
    target.tvSiteShow = finder.castView(view, R.id.tv_siteShow, "field 'tvSiteShow'");
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    // Each clickable view gets its own listener instance, and all of them forward into the single
    // onClick method.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onClick'");
    target.tvUpload = finder.castView(view, R.id.tvUpload, "field 'tvUpload'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etNumber, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.etNumber, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // No castView call here because viewDirectionLine is declared as plain View.
    view = finder.findRequiredView(source, R.id.view_direction_line, "field 'viewDirectionLine'");
    target.viewDirectionLine = view;
    view = finder.findRequiredView(source, R.id.lv_cuofen, "field 'lvCuofen'");
    target.lvCuofen = finder.castView(view, R.id.lv_cuofen, "field 'lvCuofen'");
  }

  @Override public void unbind(T target) {
    target.tvSiteShow = null;
    target.tvBack = null;
    target.tvUpload = null;
    target.tlTab = null;
    target.ivScan = null;
    target.etNumber = null;
    target.tvSave = null;
    target.viewDirectionLine = null;
    target.lvCuofen = null;
  }
}
