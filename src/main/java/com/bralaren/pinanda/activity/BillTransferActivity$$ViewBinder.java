/*
 * Connects each view field of the activity to its widget in the inflated layout, and clears those
 * fields again, as the binder that ButterKnife.bind looks up for this activity type. bind finds
 * every id with findRequiredView, so a missing view fails during binding instead of later.
 * castView then converts the view to the field's declared type. unbind sets the same eleven fields
 * back to null so the activity no longer holds the views.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

public class BillTransferActivity$$ViewBinder<T extends com.bralaren.pinanda.activity.BillTransferActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in the error raised when the id is missing or the cast
    // fails; each pair of lines below repeats this find-then-cast step for one field.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.qury, "field 'qury'");
    target.qury = finder.castView(view, R.id.qury, "field 'qury'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btn_upload'");
    target.btn_upload = finder.castView(view, R.id.btn_upload, "field 'btn_upload'");
    view = finder.findRequiredView(source, R.id.text_starttime, "field 'text_starttime'");
    target.text_starttime = finder.castView(view, R.id.text_starttime, "field 'text_starttime'");
    view = finder.findRequiredView(source, R.id.text_endtime, "field 'text_endtime'");
    target.text_endtime = finder.castView(view, R.id.text_endtime, "field 'text_endtime'");
    view = finder.findRequiredView(source, R.id.img_starttime, "field 'img_starttime'");
    target.img_starttime = finder.castView(view, R.id.img_starttime, "field 'img_starttime'");
    view = finder.findRequiredView(source, R.id.img_endtime, "field 'img_endtime'");
    target.img_endtime = finder.castView(view, R.id.img_endtime, "field 'img_endtime'");
    view = finder.findRequiredView(source, R.id.spinner_select, "field 'spinner_select'");
    target.spinner_select = finder.castView(view, R.id.spinner_select, "field 'spinner_select'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cb_all'");
    target.cb_all = finder.castView(view, R.id.cb_all, "field 'cb_all'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tvEmp, "field 'tvEmp'");
    target.tvEmp = finder.castView(view, R.id.tvEmp, "field 'tvEmp'");
  }

  /**
   * Must null exactly the fields that bind assigns, so a field added to bind must be added here
   * too.
   */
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
