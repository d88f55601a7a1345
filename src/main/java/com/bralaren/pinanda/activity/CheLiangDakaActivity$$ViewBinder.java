package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R.ViewId;

public class CheLiangDakaActivity$$ViewBinder<T extends com.bralaren.pinanda.activity.CheLiangDakaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, ViewId.tv_fajian_site_show, "field 'tvFajianSiteShow'");
    target.tvFajianSiteShow = finder.castView(view, ViewId.tv_fajian_site_show, "field 'tvFajianSiteShow'");
    view = finder.findRequiredView(source, ViewId.tvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, ViewId.tvBack, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, ViewId.img_scan, "field 'imgScan' and method 'onClick'");
    target.imgScan = finder.castView(view, ViewId.img_scan, "field 'imgScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, ViewId.et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, ViewId.et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, ViewId.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, ViewId.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, ViewId.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, ViewId.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, ViewId.btn_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = finder.castView(view, ViewId.btn_upload, "field 'btnUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvFajianSiteShow = null;
    target.tvBack = null;
    target.imgScan = null;
    target.etNumber = null;
    target.tvSave = null;
    target.recyclerview = null;
    target.btnUpload = null;
  }
}
