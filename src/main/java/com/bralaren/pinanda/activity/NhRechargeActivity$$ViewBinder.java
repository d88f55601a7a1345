/*
 * Binds the recharge screen's layout views into the activity's package-visible fields and wires
 * its four clickable views to a single onClick handler. bind must run after the layout is set,
 * because every lookup is required and fails when the id is absent. unbind later clears the same
 * nine fields.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

/**
 * The binder is generic over the activity type so it also serves subclasses. It only touches
 * fields and onClick, which is why those members are not private in the activity.
 */
public class NhRechargeActivity$$ViewBinder<T extends com.bralaren.pinanda.activity.NhRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the exception thrown when the id is missing from
    // the layout or has the wrong view type.
    view = finder.findRequiredView(source, R.id.tv_scanquery_siteShow, "field 'tvScanquerySiteShow'");
    target.tvScanquerySiteShow = finder.castView(view, R.id.tv_scanquery_siteShow, "field 'tvScanquerySiteShow'");
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    // Each listener forwards the clicked view itself, so the activity tells the buttons apart by
    // id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRecord, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = finder.castView(view, R.id.tvRecord, "field 'tvRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    view = finder.findRequiredView(source, R.id.tvCurMoney, "field 'tvCurMoney'");
    target.tvCurMoney = finder.castView(view, R.id.tvCurMoney, "field 'tvCurMoney'");
    view = finder.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = finder.castView(view, R.id.tvRefresh, "field 'tvRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.etRechargeMoney, "field 'etRechargeMoney'");
    target.etRechargeMoney = finder.castView(view, R.id.etRechargeMoney, "field 'etRechargeMoney'");
    view = finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.etRemark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tvRecharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = finder.castView(view, R.id.tvRecharge, "field 'tvRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvScanquerySiteShow = null;
    target.tvBack = null;
    target.tvRecord = null;
    target.tlTab = null;
    target.tvCurMoney = null;
    target.tvRefresh = null;
    target.etRechargeMoney = null;
    target.etRemark = null;
    target.tvRecharge = null;
  }
}
