/*
 * Wires the views of the scan-results screen into a ScanResultsActivity. bind looks up each
 * required view by its resource id in the given source, casts it to the field's declared type and
 * stores it on the target. For the two picker icons, the class label and the query label, bind
 * also attaches a click listener that forwards to the target's single onClick method. unbind
 * clears the same ten fields afterwards. bind must run after the layout is in place, because every
 * lookup is required and fails when the id is absent.
 */
package com.bralaren.pinanda.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class ScanResultsActivity$$ViewBinder<T extends ScanResultsActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted text passed with each id only names the field (and method) in the error raised
     * when a view is missing or has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvScanquerySiteShow = (TextView) finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.tv_scanquery_siteShow, "field 'tvScanquerySiteShow'"),
                R.id.tv_scanquery_siteShow, "field 'tvScanquerySiteShow'");



        target.tvStart = (EditText) finder.castView((View) finder.findRequiredView(
                source, R.id.text_scanquery_starttime, "field 'tvStart'"),
                R.id.text_scanquery_starttime, "field 'tvStart'");
        // The found view is kept in the shared local so that one instance is both cast into the
        // field and given the click listener; view is reassigned for each clickable id below.
        View view = (View) finder.findRequiredView(source,
                R.id.rl_scanquery_starttime, "field 'rlScanqueryStarttime' and method 'onClick'");
        target.rlScanqueryStarttime = (ImageView) finder.castView(view,
                R.id.rl_scanquery_starttime, "field 'rlScanqueryStarttime'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // finished handling the previous one, so a quick double tap opens only one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvEnd = (EditText) finder.castView((View) finder.findRequiredView(
                source, R.id.text_scanquery_endtime, "field 'tvEnd'"),
                R.id.text_scanquery_endtime, "field 'tvEnd'");
        view = (View) finder.findRequiredView(source,
                R.id.rl_scanquery_endtime, "field 'rlScanqueryEndtime' and method 'onClick'");
        target.rlScanqueryEndtime = (ImageView) finder.castView(view,
                R.id.rl_scanquery_endtime, "field 'rlScanqueryEndtime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });


        view = (View) finder.findRequiredView(source,
                R.id.tvClass, "field 'tvClass' and method 'onClick'");
        target.tvClass = (TextView) finder.castView(view,
                R.id.tvClass, "field 'tvClass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source,
                R.id.tvQry, "field 'tvQry' and method 'onClick'");
        target.tvQry = (TextView) finder.castView(view,
                R.id.tvQry, "field 'tvQry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The list and the two total labels get no listener; ScanResultsActivity fills them from
        // the query results.
        target.recyclerview = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.recyclerview, "field 'recyclerview'"),
                R.id.recyclerview, "field 'recyclerview'");
        target.tvCountPiece = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tvCountPiece, "field 'tvCountPiece'"), R.id.tvCountPiece, "field 'tvCountPiece'");
        target.tvCountMoney = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tvCountMoney, "field 'tvCountMoney'"), R.id.tvCountMoney, "field 'tvCountMoney'");
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay on the views and
     * still point at the target.
     */
    @Override
    public void unbind(T target) {
        target.tvScanquerySiteShow = null;
        target.tvStart = null;
        target.rlScanqueryStarttime = null;
        target.tvEnd = null;
        target.rlScanqueryEndtime = null;
        target.tvClass = null;
        target.tvQry = null;
        target.recyclerview = null;
        target.tvCountPiece = null;
        target.tvCountMoney = null;

    }
}
