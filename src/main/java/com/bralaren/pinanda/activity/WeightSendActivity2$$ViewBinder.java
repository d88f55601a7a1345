/*
 * Ties the activity's widget fields to the views in its layout, and lets them go again. bind looks
 * up each view by resource id through the finder, casts it to the field's declared type and
 * assigns it to the target. unbind sets the same fields back to null. bind must run before any
 * code reads these fields. Every id is looked up as required, so if the layout lacks any of them,
 * bind fails rather than leaving a field null.
 */
package com.bralaren.pinanda.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

/**
 * The type bound lets one binder serve WeightSendActivity2 and any subclass of it, since only
 * fields declared there are assigned.
 */
public class WeightSendActivity2$$ViewBinder<T extends WeightSendActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each found view is written to its field at
        // once, so nothing depends on its value between pairs.
        View view;
        // The quoted field name is used only to describe the failure if the id is missing or the
        // view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.tv_fajian_site_show, "field 'tv_fajian_site_show'");
        target.tv_fajian_site_show = finder.castView(view, R.id.tv_fajian_site_show, "field 'tv_fajian_site_show'");
        view = (View) finder.findRequiredView(source, R.id.tv_next_site, "field 'tv_next_site'");
        target.tv_next_site = finder.castView(view, R.id.tv_next_site, "field 'tv_next_site'");
        view = (View) finder.findRequiredView(source, R.id.text_fajian_save, "field 'text_fajian_save'");
        target.text_fajian_save = finder.castView(view, R.id.text_fajian_save, "field 'text_fajian_save'");
        view = (View) finder.findRequiredView(source, R.id.tb_bluetooth_info, "field 'tb_bluetooth_info'");
        target.tb_bluetooth_info = finder.castView(view, R.id.tb_bluetooth_info, "field 'tb_bluetooth_info'");
        view = (View) finder.findRequiredView(source, R.id.et_bill_code, "field 'et_bill_code'");
        target.et_bill_code = finder.castView(view, R.id.et_bill_code, "field 'et_bill_code'");
        view = (View) finder.findRequiredView(source, R.id.et_weight, "field 'et_weight'");
        target.et_weight = finder.castView(view, R.id.et_weight, "field 'et_weight'");
        view = (View) finder.findRequiredView(source, R.id.iv_scan, "field 'iv_scan'");
        target.iv_scan = finder.castView(view, R.id.iv_scan, "field 'iv_scan'");
        view = (View) finder.findRequiredView(source, R.id.rl_next_site, "field 'rl_next_site'");
        target.rl_next_site = finder.castView(view, R.id.rl_next_site, "field 'rl_next_site'");
        view = (View) finder.findRequiredView(source, R.id.btn_upload_history, "field 'btn_upload_history'");
        target.btn_upload_history = finder.castView(view, R.id.btn_upload_history, "field 'btn_upload_history'");
        view = (View) finder.findRequiredView(source, R.id.btn_search_bluetooth, "field 'btn_search_bluetooth'");
        // castView takes its target type from the assignment; here an explicit Button cast states
        // that type directly, with the same result.
        target.btn_search_bluetooth = (Button) finder.castView(view, R.id.btn_search_bluetooth, "field 'btn_search_bluetooth'");
        view = (View) finder.findRequiredView(source, R.id.btn_upload, "field 'btn_upload'");
        target.btn_upload = (Button) finder.castView(view, R.id.btn_upload, "field 'btn_upload'");
        view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = (View) finder.findRequiredView(source, R.id.cb1, "field 'cb1'");
        target.cb1 = finder.castView(view, R.id.cb1, "field 'cb1'");
        view = (View) finder.findRequiredView(source, R.id.cb2, "field 'cb2'");
        target.cb2 = finder.castView(view, R.id.cb2, "field 'cb2'");
        view = (View) finder.findRequiredView(source, R.id.rg, "field 'rg'");
        target.rg = finder.castView(view, R.id.rg, "field 'rg'");
        view = (View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = (View) finder.findRequiredView(source, R.id.iv_save_add, "field 'ivSaveAdd'");
        target.ivSaveAdd = finder.castView(view, R.id.iv_save_add, "field 'ivSaveAdd'");
        view = (View) finder.findRequiredView(source, R.id.rl_bill_code, "field 'rlBillCode'");
        target.rlBillCode = finder.castView(view, R.id.rl_bill_code, "field 'rlBillCode'");
        view = (View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
        view = (View) finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
        target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
        view = (View) finder.findRequiredView(source, R.id.rl_site, "field 'rlSite'");
        target.rlSite = finder.castView(view, R.id.rl_site, "field 'rlSite'");
        view = (View) finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
        target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
        view = (View) finder.findRequiredView(source, R.id.tv_kg, "field 'tvKg'");
        target.tvKg = finder.castView(view, R.id.tv_kg, "field 'tvKg'");
        view = (View) finder.findRequiredView(source, R.id.rl_weight, "field 'rlWeight'");
        target.rlWeight = finder.castView(view, R.id.rl_weight, "field 'rlWeight'");
        // viewline is declared as a plain View, so the found view is assigned as-is with no cast
        // step.
        view = (View) finder.findRequiredView(source, R.id.viewline, "field 'viewline'");
        target.viewline = view;
        view = (View) finder.findRequiredView(source, R.id.tvScan1, "field 'tvScan1'");
        target.tvScan1 = finder.castView(view, R.id.tvScan1, "field 'tvScan1'");
        view = (View) finder.findRequiredView(source, R.id.tvScan2, "field 'tvScan2'");
        target.tvScan2 = finder.castView(view, R.id.tvScan2, "field 'tvScan2'");
        view = (View) finder.findRequiredView(source, R.id.tvInput, "field 'tvInput'");
        target.tvInput = finder.castView(view, R.id.tvInput, "field 'tvInput'");
        view = (View) finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
        target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
        view = (View) finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
        target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
        // line1 and line2 are plain View fields as well, so they skip castView just like viewline.
        view = (View) finder.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line1 = view;
        view = (View) finder.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line2 = view;
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.tvCancle, "field 'tvCancle'");
        target.tvCancle = finder.castView(view, R.id.tvCancle, "field 'tvCancle'");
    }

    /**
     * unbind touches only the target's fields, not the views. It clears exactly the fields that
     * bind set, so a field added to bind also needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        // Setting each field to null drops the activity's references to the view tree; code that
        // runs after unbind sees null for every one of these widgets.
        target.tv_fajian_site_show = null;
        target.tv_next_site = null;
        target.text_fajian_save = null;
        target.tb_bluetooth_info = null;
        target.et_bill_code = null;
        target.et_weight = null;
        target.iv_scan = null;
        target.rl_next_site = null;
        target.btn_upload_history = null;
        target.btn_search_bluetooth = null;
        target.btn_upload = null;
        target.recyclerview = null;
        target.rlTop = null;
        target.cb1 = null;
        target.cb2 = null;
        target.rg = null;
        target.tv1 = null;
        target.ivSaveAdd = null;
        target.rlBillCode = null;
        target.tv2 = null;
        target.ivArrow = null;
        target.rlSite = null;
        target.tv3 = null;
        target.tvKg = null;
        target.rlWeight = null;
        target.viewline = null;
        target.tvScan1 = null;
        target.tvScan2 = null;
        target.tvInput = null;
        target.llInput = null;
        target.llMenu = null;
        target.line1 = null;
        target.line2 = null;
        target.scrollView = null;
        target.tvCancle = null;
    }
}
