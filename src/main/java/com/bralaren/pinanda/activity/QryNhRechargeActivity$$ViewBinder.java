/*
 * Wires QryNhRechargeActivity's view fields to the views in its layout and routes clicks to the
 * activity's single onClick. bind looks each id up with findRequiredView, which throws if the id
 * is missing from the layout. The view is then cast to the field's type. Five of the views also
 * get a debouncing listener that forwards to target.onClick(v). unbind clears the fields again.
 */
package com.bralaren.pinanda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class QryNhRechargeActivity$$ViewBinder<T extends QryNhRechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvScanquerySiteShow = finder.castView((View) finder.findRequiredView(source, R.id.tv_scanquery_siteShow, "field 'tvScanquerySiteShow'"), R.id.tv_scanquery_siteShow, "field 'tvScanquerySiteShow'");
        // A reused holder for views that need both a field assignment and a click listener, so
        // each one is looked up only once.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
        target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // tvBack, both time icons, tvChoose and btnQuery all reach the same
                // target.onClick, which tells them apart by view id.
                target.onClick(v);
            }
        });
        target.textScanqueryStarttime = finder.castView((View) finder.findRequiredView(source, R.id.text_scanquery_starttime, "field 'textScanqueryStarttime'"), R.id.text_scanquery_starttime, "field 'textScanqueryStarttime'");
        view = (View) finder.findRequiredView(source, R.id.rl_scanquery_starttime, "field 'rlScanqueryStarttime' and method 'onClick'");
        target.rlScanqueryStarttime = finder.castView(view, R.id.rl_scanquery_starttime, "field 'rlScanqueryStarttime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textScanqueryEndtime = finder.castView((View) finder.findRequiredView(source, R.id.text_scanquery_endtime, "field 'textScanqueryEndtime'"), R.id.text_scanquery_endtime, "field 'textScanqueryEndtime'");
        view = (View) finder.findRequiredView(source, R.id.rl_scanquery_endtime, "field 'rlScanqueryEndtime' and method 'onClick'");
        target.rlScanqueryEndtime = finder.castView(view, R.id.rl_scanquery_endtime, "field 'rlScanqueryEndtime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvChoose, "field 'tvChoose' and method 'onClick'");
        target.tvChoose = finder.castView(view, R.id.tvChoose, "field 'tvChoose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
        target.btnQuery = finder.castView(view, R.id.btn_query, "field 'btnQuery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lvNh is bound without a listener. Row handling, if any, belongs to its adapter.
        target.lvNh = finder.castView((View) finder.findRequiredView(source, R.id.lv_nh, "field 'lvNh'"), R.id.lv_nh, "field 'lvNh'");
    }

    @Override
    public void unbind(T target) {
        target.tvScanquerySiteShow = null;
        target.tvBack = null;
        target.textScanqueryStarttime = null;
        target.rlScanqueryStarttime = null;
        target.textScanqueryEndtime = null;
        target.rlScanqueryEndtime = null;
        target.tvChoose = null;
        target.btnQuery = null;
        target.lvNh = null;
    }
}
