/*
 * Fills the six view fields of WeightSendHistoryActivity through ButterKnife's finder, and clears
 * them again on unbind. bind looks up each id in source as a required view, so a missing id fails
 * with an error that quotes the field description string. It then casts each view to the type of
 * the field it is assigned to. unbind nulls the same six fields so the activity stops holding its
 * views.
 */
package com.bralaren.pinanda.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

public class WeightSendHistoryActivity$$ViewBinder<T extends WeightSendHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_updetail_starttime, "field 'rl_updetail_starttime'");
    // castView takes its target type from the assigned field, so a layout view of a different
    // class fails here at bind time and not later.
    target.rl_updetail_starttime = finder.castView(view, R.id.rl_updetail_starttime, "field 'rl_updetail_starttime'");
    view = finder.findRequiredView(source, R.id.rl_updetail_endtime, "field 'rl_updetail_endtime'");
    target.rl_updetail_endtime = finder.castView(view, R.id.rl_updetail_endtime, "field 'rl_updetail_endtime'");
    view = finder.findRequiredView(source, R.id.text_updetail_starttime, "field 'text_updetail_starttime'");
    target.text_updetail_starttime = finder.castView(view, R.id.text_updetail_starttime, "field 'text_updetail_starttime'");
    view = finder.findRequiredView(source, R.id.text_updetail_endtime, "field 'text_updetail_endtime'");
    target.text_updetail_endtime = finder.castView(view, R.id.text_updetail_endtime, "field 'text_updetail_endtime'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search'");
    target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
  }

  /**
   * Must clear exactly the fields set in bind; a field added there needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rl_updetail_starttime = null;
    target.rl_updetail_endtime = null;
    target.text_updetail_starttime = null;
    target.text_updetail_endtime = null;
    target.recyclerview = null;
    target.btn_search = null;
  }
}
