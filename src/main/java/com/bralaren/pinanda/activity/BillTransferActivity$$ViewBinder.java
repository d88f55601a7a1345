package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralaren.pinanda.ViewId;

public class BillTransferActivity$$ViewBinder<T extends com.bralaren.pinanda.activity.BillTransferActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, ViewId.back, "field 'back'");
    target.back = finder.castView(view, ViewId.back, "field 'back'");
    view = finder.findRequiredView(source, ViewId.qury, "field 'qury'");
    target.qury = finder.castView(view, ViewId.qury, "field 'qury'");
    view = finder.findRequiredView(source, ViewId.btn_upload, "field 'btn_upload'");
    target.btn_upload = finder.castView(view, ViewId.btn_upload, "field 'btn_upload'");
    view = finder.findRequiredView(source, ViewId.text_starttime, "field 'text_starttime'");
    target.text_starttime = finder.castView(view, ViewId.text_starttime, "field 'text_starttime'");
    view = finder.findRequiredView(source, ViewId.text_endtime, "field 'text_endtime'");
    target.text_endtime = finder.castView(view, ViewId.text_endtime, "field 'text_endtime'");
    view = finder.findRequiredView(source, ViewId.img_starttime, "field 'img_starttime'");
    target.img_starttime = finder.castView(view, ViewId.img_starttime, "field 'img_starttime'");
    view = finder.findRequiredView(source, ViewId.img_endtime, "field 'img_endtime'");
    target.img_endtime = finder.castView(view, ViewId.img_endtime, "field 'img_endtime'");
    view = finder.findRequiredView(source, ViewId.spinner_select, "field 'spinner_select'");
    target.spinner_select = finder.castView(view, ViewId.spinner_select, "field 'spinner_select'");
    view = finder.findRequiredView(source, ViewId.cb_all, "field 'cb_all'");
    target.cb_all = finder.castView(view, ViewId.cb_all, "field 'cb_all'");
    view = finder.findRequiredView(source, ViewId.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, ViewId.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, ViewId.tvEmp, "field 'tvEmp'");
    target.tvEmp = finder.castView(view, ViewId.tvEmp, "field 'tvEmp'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.qury = null;
    target.btn_upload = null;
    target.text_starttime = null;
    target.text_endtime = null;
    target.img_starttime = null;
    target.img_endtime = null;
    target.spinner_select = null;
    target.cb_all = null;
    target.recyclerview = null;
    target.tvEmp = null;
  }
}
