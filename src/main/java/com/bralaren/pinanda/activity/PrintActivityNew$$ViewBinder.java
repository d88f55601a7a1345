/*
 * Binds the views of a PrintActivityNew into its package-visible fields and clears them again.
 * bind looks up each id in the source with the Finder, casts the view into the matching field, and
 * gives the two time-range layouts a click listener that forwards to the activity's onViewClicked.
 * unbind nulls each field that bind set. bind has to run before the activity reads any of these
 * fields, which is why ButterKnife.bind sits early in onCreate.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

/**
 * Each field written here has to be visible from this package, so none of the bound fields in
 * PrintActivityNew can be made private.
 */
public class PrintActivityNew$$ViewBinder<T extends PrintActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so a setOnClickListener call must come right after
    // the lookup of the view it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.etStartTime, "field 'etStartTime'");
    target.etStartTime = finder.castView(view, R.id.etStartTime, "field 'etStartTime'");
    view = finder.findRequiredView(source, R.id.leStartTime, "field 'leStartTime' and method 'onViewClicked'");
    target.leStartTime = finder.castView(view, R.id.leStartTime, "field 'leStartTime'");
    // ButterKnife's debouncing listener drops a click that arrives straight after another one.
    // Both time layouts share the same target method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.etEndTime, "field 'etEndTime'");
    target.etEndTime = finder.castView(view, R.id.etEndTime, "field 'etEndTime'");
    view = finder.findRequiredView(source, R.id.leEndTime, "field 'leEndTime' and method 'onViewClicked'");
    target.leEndTime = finder.castView(view, R.id.leEndTime, "field 'leEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cbBillCodePrint, "field 'cbBillCodePrint'");
    target.cbBillCodePrint = finder.castView(view, R.id.cbBillCodePrint, "field 'cbBillCodePrint'");
    view = finder.findRequiredView(source, R.id.cbSubBillCodePrint, "field 'cbSubBillCodePrint'");
    target.cbSubBillCodePrint = finder.castView(view, R.id.cbSubBillCodePrint, "field 'cbSubBillCodePrint'");
    view = finder.findRequiredView(source, R.id.printScan, "field 'printScan'");
    target.printScan = finder.castView(view, R.id.printScan, "field 'printScan'");
    view = finder.findRequiredView(source, R.id.btnDiDanPrint, "field 'btnDiDanPrint'");
    target.btnDiDanPrint = finder.castView(view, R.id.btnDiDanPrint, "field 'btnDiDanPrint'");
    view = finder.findRequiredView(source, R.id.cbJiJianWangDian, "field 'cbJiJianWangDian'");
    target.cbJiJianWangDian = finder.castView(view, R.id.cbJiJianWangDian, "field 'cbJiJianWangDian'");
    view = finder.findRequiredView(source, R.id.cbJiJianKeHu, "field 'cbJiJianKeHu'");
    target.cbJiJianKeHu = finder.castView(view, R.id.cbJiJianKeHu, "field 'cbJiJianKeHu'");
    view = finder.findRequiredView(source, R.id.llOldPrint, "field 'llOldPrint'");
    target.llOldPrint = finder.castView(view, R.id.llOldPrint, "field 'llOldPrint'");
    view = finder.findRequiredView(source, R.id.cbShouPai, "field 'cbShouPai'");
    target.cbShouPai = finder.castView(view, R.id.cbShouPai, "field 'cbShouPai'");
    view = finder.findRequiredView(source, R.id.cbSub, "field 'cbSub'");
    target.cbSub = finder.castView(view, R.id.cbSub, "field 'cbSub'");
    view = finder.findRequiredView(source, R.id.llNewPrint, "field 'llNewPrint'");
    target.llNewPrint = finder.castView(view, R.id.llNewPrint, "field 'llNewPrint'");
    view = finder.findRequiredView(source, R.id.cbRBill, "field 'cbRBill'");
    target.cbRBill = finder.castView(view, R.id.cbRBill, "field 'cbRBill'");
    view = finder.findRequiredView(source, R.id.cbJiJianHuoKuan, "field 'cbJiJianHuoKuan'");
    target.cbJiJianHuoKuan = finder.castView(view, R.id.cbJiJianHuoKuan, "field 'cbJiJianHuoKuan'");
  }

  @Override
  public void unbind(T target) {
    target.etStartTime = null;
    target.leStartTime = null;
    target.etEndTime = null;
    target.leEndTime = null;
    target.cbBillCodePrint = null;
    target.cbSubBillCodePrint = null;
    target.printScan = null;
    target.btnDiDanPrint = null;
    target.cbJiJianWangDian = null;
    target.cbJiJianKeHu = null;
    target.llOldPrint = null;
    target.cbShouPai = null;
    target.cbSub = null;
    target.llNewPrint = null;
    target.cbRBill = null;
    target.cbJiJianHuoKuan = null;
  }
}
