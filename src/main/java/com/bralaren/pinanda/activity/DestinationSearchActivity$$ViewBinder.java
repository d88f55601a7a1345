/*
 * Binds the views of DestinationSearchActivity for ButterKnife: bind looks up each id in the
 * source, casts the view and assigns it to the matching package-private field, and unbind sets
 * those fields back to null. ButterKnife.bind in the activity's onCreate must run before initView,
 * which uses the fields. Every lookup is required, so a layout missing one of these ids makes bind
 * fail with a message naming the field.
 */
package com.bralaren.pinanda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

public class DestinationSearchActivity$$ViewBinder<T extends DestinationSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.et_address = finder.castView((View) finder.findRequiredView(source, R.id.et_address, "field 'et_address'"),R.id.et_address, "field 'et_address'");
        target.btn_search = finder.castView((View) finder.findRequiredView(source, R.id.btn_search, "field 'btn_search'"), R.id.btn_search, "field 'btn_search'");
        target.rg = finder.castView((View) finder.findRequiredView(source, R.id.rg, "field 'rg'"), R.id.rg, "field 'rg'");
        target.tv_allow = finder.castView((View) finder.findRequiredView(source, R.id.tv_allow, "field 'tv_allow'"), R.id.tv_allow, "field 'tv_allow'");
        target.tv_unallowed = finder.castView((View) finder.findRequiredView(source, R.id.tv_unallowed, "field 'tv_unallowed'"), R.id.tv_unallowed, "field 'tv_unallowed'");
        target.tv_charge = finder.castView((View) finder.findRequiredView(source, R.id.tv_charge, "field 'tv_charge'"),R.id.tv_charge,"field 'tv_charge'");

    }

    @Override
    public void unbind(T target) {

        target.et_address=null;
        target.btn_search=null;
        target.rg=null;
        target.tv_allow=null;
        target.tv_unallowed=null;
        target.tv_charge=null;
    }
}
