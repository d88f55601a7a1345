/*
 * Connects SubPrintActivity's view fields to its layout. bind looks up each view by ID in the
 * given source and casts it into the matching field of the target. unbind sets the same eleven
 * fields back to null. bind must run after the layout is set, which SubPrintActivity does by
 * calling ButterKnife.bind after setContentView.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

public class SubPrintActivity$$ViewBinder<T extends SubPrintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the required view, reporting the quoted field name if the ID is absent, then
    // casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'btn_scan'");
    target.btn_scan = finder.castView(view, R.id.btn_scan, "field 'btn_scan'");
    view = finder.findRequiredView(source, R.id.et_billcode, "field 'et_billcode'");
    target.et_billcode = finder.castView(view, R.id.et_billcode, "field 'et_billcode'");
    view = finder.findRequiredView(source, R.id.et_accept_address, "field 'et_accept_address'");
    target.et_accept_address = finder.castView(view, R.id.et_accept_address, "field 'et_accept_address'");
    view = finder.findRequiredView(source, R.id.et_accept_place, "field 'et_accept_place'");
    target.et_accept_place = finder.castView(view, R.id.et_accept_place, "field 'et_accept_place'");
    view = finder.findRequiredView(source, R.id.et_sub_count, "field 'et_sub_count'");
    target.et_sub_count = finder.castView(view, R.id.et_sub_count, "field 'et_sub_count'");
    view = finder.findRequiredView(source, R.id.btn_matching, "field 'btn_matching'");
    target.btn_matching = finder.castView(view, R.id.btn_matching, "field 'btn_matching'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btn_select'");
    target.btn_select = finder.castView(view, R.id.btn_select, "field 'btn_select'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btn_upload'");
    target.btn_upload = finder.castView(view, R.id.btn_upload, "field 'btn_upload'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_toprint, "field 'tv_toprint'");
    target.tv_toprint = finder.castView(view, R.id.tv_toprint, "field 'tv_toprint'");
  }

  /**
   * Clears exactly the fields that bind fills so the target stops holding the views; any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.btn_scan = null;
    target.et_billcode = null;
    target.et_accept_address = null;
    target.et_accept_place = null;
    target.et_sub_count = null;
    target.btn_matching = null;
    target.btn_select = null;
    target.btn_upload = null;
    target.tv_back = null;
    target.tv_content = null;
    target.tv_toprint = null;
  }
}
