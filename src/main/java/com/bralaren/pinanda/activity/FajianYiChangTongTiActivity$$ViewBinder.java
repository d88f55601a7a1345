/*
 * Binds FajianYiChangTongTiActivity's view fields from its layout and sends clicks on the two time
 * icons, the shift label and the query label to the activity's single onClick handler. bind must
 * run after the content view is set, because every lookup searches the inflated view hierarchy.
 * unbind clears every field that bind assigned, so the activity no longer refers to those views.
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

public class FajianYiChangTongTiActivity$$ViewBinder<T extends FajianYiChangTongTiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is missing
    // from the layout, so a view removed from the layout must also be removed here and from
    // unbind.
    view = finder.findRequiredView(source, R.id.tv_scanquery_siteShow, "field 'tvScanquerySiteShow'");
    // castView converts the found View to the field's declared type, so a layout widget of another
    // type fails here at bind time rather than at first use.
    target.tvScanquerySiteShow = finder.castView(view, R.id.tv_scanquery_siteShow, "field 'tvScanquerySiteShow'");
    view = finder.findRequiredView(source, R.id.text_scanquery_starttime, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.text_scanquery_starttime, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.rl_scanquery_starttime, "field 'rlScanqueryStarttime' and method 'onClick'");
    target.rlScanqueryStarttime = finder.castView(view, R.id.rl_scanquery_starttime, "field 'rlScanqueryStarttime'");
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.text_scanquery_endtime, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.text_scanquery_endtime, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.rl_scanquery_endtime, "field 'rlScanqueryEndtime' and method 'onClick'");
    target.rlScanqueryEndtime = finder.castView(view, R.id.rl_scanquery_endtime, "field 'rlScanqueryEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // tvClass is both a bound field and a click target; the activity tells the click targets apart
    // by view id in onClick.
    view = finder.findRequiredView(source, R.id.tvClass, "field 'tvClass' and method 'onClick'");
    target.tvClass = finder.castView(view, R.id.tvClass, "field 'tvClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvQry, "field 'tvQry' and method 'onClick'");
    target.tvQry = finder.castView(view, R.id.tvQry, "field 'tvQry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The remaining views only show results: the list and the three totals that refreshUi writes.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tvCountPiece, "field 'tvCountPiece'");
    target.tvCountPiece = finder.castView(view, R.id.tvCountPiece, "field 'tvCountPiece'");
    view = finder.findRequiredView(source, R.id.tvCountScan, "field 'tvCountScan'");
    target.tvCountScan = finder.castView(view, R.id.tvCountScan, "field 'tvCountScan'");
    view = finder.findRequiredView(source, R.id.tvCountNoScan, "field 'tvCountNoScan'");
    target.tvCountNoScan = finder.castView(view, R.id.tvCountNoScan, "field 'tvCountNoScan'");
  }

  @Override
  public void unbind(T target) {
    // These fields mirror the ones set in bind; a field added there needs a matching line here.
    target.tvScanquerySiteShow = null;
    target.tvStart = null;
    target.rlScanqueryStarttime = null;
    target.tvEnd = null;
    target.rlScanqueryEndtime = null;
    target.tvClass = null;
    target.tvQry = null;
    target.recyclerview = null;
    target.tvCountPiece = null;
    target.tvCountScan = null;
    target.tvCountNoScan = null;
  }
}
