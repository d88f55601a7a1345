/*
 * Wires the check-in screen's views into its fields and routes the back, scan, save and upload
 * views to the target's single onClick. bind() looks each view up by id, casts it into the
 * target's field and attaches a debouncing click listener where the target handles clicks.
 * unbind() undoes the field assignments.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class CheLiangDakaActivity$$ViewBinder<T extends com.bralaren.pinanda.activity.CheLiangDakaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached to the view just found,
    // before the variable is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.tv_fajian_site_show, "field 'tvFajianSiteShow'");
    target.tvFajianSiteShow = finder.castView(view, R.id.tv_fajian_site_show, "field 'tvFajianSiteShow'");
    // The description string only feeds ButterKnife's error message when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being dispatched, which limits rapid double taps on the same button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onClick'");
    target.imgScan = finder.castView(view, R.id.img_scan, "field 'imgScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind so the target no longer holds these views after unbinding.
    target.tvFajianSiteShow = null;
    target.tvBack = null;
    target.imgScan = null;
    target.etNumber = null;
    target.tvSave = null;
    target.recyclerview = null;
    target.btnUpload = null;
  }
}
