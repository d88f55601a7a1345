/*
 * Copies the activity's views into its fields and clears them again. bind looks up each of the
 * twelve IDs in the source with findRequiredView, casts the view with castView and stores it on
 * the target; unbind sets the same twelve fields back to null. WeightSendActivity calls
 * ButterKnife.bind(this) in onCreate, so all of these fields are filled before initView uses them.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

/**
 * T may be WeightSendActivity or a subclass. The fields are assigned directly from this class, so
 * they must stay non-private in the activity.
 */
public class WeightSendActivity$$ViewBinder<T extends WeightSendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each pair of lines finds one view and then
        // stores it.
        View view;
        // findRequiredView throws instead of returning null when the ID is absent from the layout.
        // The quoted field description is used in that error message.
        view = finder.findRequiredView(source, R.id.tv_fajian_site_show, "field 'tv_fajian_site_show'");
        // castView converts the found View to the field's declared type, such as TextView here. A
        // layout view of another type fails here, naming the field.
        target.tv_fajian_site_show = finder.castView(view, R.id.tv_fajian_site_show, "field 'tv_fajian_site_show'");
        view = finder.findRequiredView(source, R.id.tv_next_site, "field 'tv_next_site'");
        target.tv_next_site = finder.castView(view, R.id.tv_next_site, "field 'tv_next_site'");
        view = finder.findRequiredView(source, R.id.text_fajian_save, "field 'text_fajian_save'");
        target.text_fajian_save = finder.castView(view, R.id.text_fajian_save, "field 'text_fajian_save'");
        view = finder.findRequiredView(source, R.id.tb_bluetooth_info, "field 'tb_bluetooth_info'");
        target.tb_bluetooth_info = finder.castView(view, R.id.tb_bluetooth_info, "field 'tb_bluetooth_info'");
        view = finder.findRequiredView(source, R.id.et_bill_code, "field 'et_bill_code'");
        target.et_bill_code = finder.castView(view, R.id.et_bill_code, "field 'et_bill_code'");
        view = finder.findRequiredView(source, R.id.et_weight, "field 'et_weight'");
        target.et_weight = finder.castView(view, R.id.et_weight, "field 'et_weight'");
        view = finder.findRequiredView(source, R.id.iv_scan, "field 'iv_scan'");
        target.iv_scan = finder.castView(view, R.id.iv_scan, "field 'iv_scan'");
        view = finder.findRequiredView(source, R.id.rl_next_site, "field 'rl_next_site'");
        target.rl_next_site = finder.castView(view, R.id.rl_next_site, "field 'rl_next_site'");
        view = finder.findRequiredView(source, R.id.btn_upload_history, "field 'btn_upload_history'");
        target.btn_upload_history = finder.castView(view, R.id.btn_upload_history, "field 'btn_upload_history'");
        view = finder.findRequiredView(source, R.id.btn_search_bluetooth, "field 'btn_search_bluetooth'");
        target.btn_search_bluetooth = finder.castView(view, R.id.btn_search_bluetooth, "field 'btn_search_bluetooth'");
        view = finder.findRequiredView(source, R.id.btn_upload, "field 'btn_upload'");
        target.btn_upload = finder.castView(view, R.id.btn_upload, "field 'btn_upload'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    @Override
    public void unbind(T target) {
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
    }
}
