/*
 * Connects each widget field of PaiReceiptsActivity to its view in the inflated layout and sends
 * clicks from six of those views to the activity's single onViewClicked handler. bind looks up
 * each id as a required view, casts it into the matching field and, for the clickable ones,
 * attaches a listener. unbind later nulls the same fields. The activity depends on bind having run
 * first, because its listener setup and list loading read these fields directly.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

/**
 * T may be PaiReceiptsActivity or a subclass. The fields are assigned directly from this class, so
 * in the activity they must be visible within the package and not private.
 */
public class PaiReceiptsActivity$$ViewBinder<T extends PaiReceiptsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for each id. The description string passed with each lookup is
   * used only in the error that findRequiredView raises when a view is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_jj_siteShow, "field 'tvJjSiteShow'");
    target.tvJjSiteShow = finder.castView(view, R.id.tv_jj_siteShow, "field 'tvJjSiteShow'");
    // The one view variable is reused for every lookup. Each clickable view gets its listener
    // right after its field is set, and all six listeners call onViewClicked, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, so a quick double tap starts save or upload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.etBillCode, "field 'etBillCode'");
    target.etBillCode = finder.castView(view, R.id.etBillCode, "field 'etBillCode'");
    view = finder.findRequiredView(source, R.id.ivScan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = finder.castView(view, R.id.ivScan, "field 'ivScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.etDaofu, "field 'etDaofu'");
    target.etDaofu = finder.castView(view, R.id.etDaofu, "field 'etDaofu'");
    view = finder.findRequiredView(source, R.id.etDaishou, "field 'etDaishou'");
    target.etDaishou = finder.castView(view, R.id.etDaishou, "field 'etDaishou'");
    view = finder.findRequiredView(source, R.id.etDaofuMoney, "field 'etDaofuMoney'");
    target.etDaofuMoney = finder.castView(view, R.id.etDaofuMoney, "field 'etDaofuMoney'");
    view = finder.findRequiredView(source, R.id.etDaishouMoney, "field 'etDaishouMoney'");
    target.etDaishouMoney = finder.castView(view, R.id.etDaishouMoney, "field 'etDaishouMoney'");
    view = finder.findRequiredView(source, R.id.etCountMoney, "field 'etCountMoney'");
    target.etCountMoney = finder.castView(view, R.id.etCountMoney, "field 'etCountMoney'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lvPaiReceipts and tvCount get a field but no listener; the activity sets the list's adapter
    // and the count text itself in initListData.
    view = finder.findRequiredView(source, R.id.lvPaiReceipts, "field 'lvPaiReceipts'");
    target.lvPaiReceipts = finder.castView(view, R.id.lvPaiReceipts, "field 'lvPaiReceipts'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.btnXianjin, "field 'btnXianjin' and method 'onViewClicked'");
    target.btnXianjin = finder.castView(view, R.id.btnXianjin, "field 'btnXianjin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeixin, "field 'btnWeixin' and method 'onViewClicked'");
    target.btnWeixin = finder.castView(view, R.id.btnWeixin, "field 'btnWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnZhifubao, "field 'btnZhifubao' and method 'onViewClicked'");
    target.btnZhifubao = finder.castView(view, R.id.btnZhifubao, "field 'btnZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls all fifteen fields set in bind so the activity stops holding view references. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvJjSiteShow = null;
    target.tvBack = null;
    target.etBillCode = null;
    target.ivScan = null;
    target.etDaofu = null;
    target.etDaishou = null;
    target.etDaofuMoney = null;
    target.etDaishouMoney = null;
    target.etCountMoney = null;
    target.btnSave = null;
    target.lvPaiReceipts = null;
    target.tvCount = null;
    target.btnXianjin = null;
    target.btnWeixin = null;
    target.btnZhifubao = null;
  }
}
