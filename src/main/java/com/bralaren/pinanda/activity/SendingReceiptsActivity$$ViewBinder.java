/*
 * Looks up each view of the receipts screen by resource id, casts it and stores it in the matching
 * field of the target activity. It also attaches click listeners to six of those views (back,
 * scan, save and the three payment buttons), and all of them forward to the target's single
 * onViewClicked method. unbind clears the same twelve fields. bind must run before any of these
 * fields is read; the activity triggers it through ButterKnife.bind(this) right after
 * setContentView.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class SendingReceiptsActivity$$ViewBinder<T extends com.bralaren.pinanda.activity.SendingReceiptsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is absent from the
   * inflated layout, so every id listed here must exist in the screen's layout. The casts rely on
   * the field types matching the view classes in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_jj_siteShow, "field 'tvJjSiteShow'");
    target.tvJjSiteShow = finder.castView(view, R.id.tv_jj_siteShow, "field 'tvJjSiteShow'");
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap on a button
    // produces one onViewClicked call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        // The clicked view is passed through unchanged so that onViewClicked can choose its action
        // by switching on the view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.etBillCode, "field 'etBillCode'");
    target.etBillCode = finder.castView(view, R.id.etBillCode, "field 'etBillCode'");
    view = finder.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = finder.castView(view, R.id.ivScan, "field 'ivScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.etFreight, "field 'etFreight'");
    target.etFreight = finder.castView(view, R.id.etFreight, "field 'etFreight'");
    view = finder.findRequiredView(source, R.id.etMoney, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.etMoney, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lvSendReceipts, "field 'lvSendReceipts'");
    target.lvSendReceipts = finder.castView(view, R.id.lvSendReceipts, "field 'lvSendReceipts'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.btnXianjin, "field 'btnXianjin' and method 'onViewClicked'");
    target.btnXianjin = finder.castView(view, R.id.btnXianjin, "field 'btnXianjin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeixin, "field 'btnWeixin' and method 'onViewClicked'");
    target.btnWeixin = finder.castView(view, R.id.btnWeixin, "field 'btnWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btnZhifubao, "field 'btnZhifubao' and method 'onViewClicked'");
    target.btnZhifubao = finder.castView(view, R.id.btnZhifubao, "field 'btnZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the twelve fields are cleared here; the click listeners set in bind are left on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvJjSiteShow = null;
    target.tvBack = null;
    target.etBillCode = null;
    target.ivScan = null;
    target.etFreight = null;
    target.etMoney = null;
    target.btnSave = null;
    target.lvSendReceipts = null;
    target.tvCount = null;
    target.btnXianjin = null;
    target.btnWeixin = null;
    target.btnZhifubao = null;
  }
}
