/*
 * Connects the views of the NewYunDanFollowActivity layout to that activity's fields, and later
 * releases them. bind looks up each view in source by its resource id through the ButterKnife
 * Finder, casts it to the field's declared type and stores it on target. unbind sets the same
 * fields back to null. bind has to run before the activity touches any of these fields, and both
 * methods must name the same fields so that unbind releases everything bind set.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

/**
 * Because T only has to extend NewYunDanFollowActivity, subclasses can use this binder too; it
 * writes the fields directly, so they cannot be private in the activity.
 */
public class NewYunDanFollowActivity$$ViewBinder<T extends NewYunDanFollowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every pair of lines follows one pattern: findRequiredView fails at once if the id is missing
   * from source, and the quoted text names the field in that error. castView then converts the
   * view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only holds each view until the next line stores it.
    View view;
    view = finder.findRequiredView(source, R.id.tvBillDataCode, "field 'tvBillDataCode'");
    target.tvBillDataCode = finder.castView(view, R.id.tvBillDataCode, "field 'tvBillDataCode'");
    view = finder.findRequiredView(source, R.id.tvBillDataSendMan, "field 'tvBillDataSendMan'");
    target.tvBillDataSendMan = finder.castView(view, R.id.tvBillDataSendMan, "field 'tvBillDataSendMan'");
    view = finder.findRequiredView(source, R.id.tvBillDataSendCompany, "field 'tvBillDataSendCompany'");
    target.tvBillDataSendCompany = finder.castView(view, R.id.tvBillDataSendCompany, "field 'tvBillDataSendCompany'");
    view = finder.findRequiredView(source, R.id.tvBillDataSendAddress, "field 'tvBillDataSendAddress'");
    target.tvBillDataSendAddress = finder.castView(view, R.id.tvBillDataSendAddress, "field 'tvBillDataSendAddress'");
    view = finder.findRequiredView(source, R.id.tvBillDataRecMan, "field 'tvBillDataRecMan'");
    target.tvBillDataRecMan = finder.castView(view, R.id.tvBillDataRecMan, "field 'tvBillDataRecMan'");
    view = finder.findRequiredView(source, R.id.tvBillDataRecCompany, "field 'tvBillDataRecCompany'");
    target.tvBillDataRecCompany = finder.castView(view, R.id.tvBillDataRecCompany, "field 'tvBillDataRecCompany'");
    view = finder.findRequiredView(source, R.id.tvBillDataRecAddress, "field 'tvBillDataRecAddress'");
    target.tvBillDataRecAddress = finder.castView(view, R.id.tvBillDataRecAddress, "field 'tvBillDataRecAddress'");
    view = finder.findRequiredView(source, R.id.etBillDataCustomer, "field 'etBillDataCustomer'");
    target.etBillDataCustomer = finder.castView(view, R.id.etBillDataCustomer, "field 'etBillDataCustomer'");
    view = finder.findRequiredView(source, R.id.etBillDataWeight, "field 'etBillDataWeight'");
    target.etBillDataWeight = finder.castView(view, R.id.etBillDataWeight, "field 'etBillDataWeight'");
    view = finder.findRequiredView(source, R.id.etBillDataCustomerWeight, "field 'etBillDataCustomerWeight'");
    target.etBillDataCustomerWeight = finder.castView(view, R.id.etBillDataCustomerWeight, "field 'etBillDataCustomerWeight'");
    view = finder.findRequiredView(source, R.id.etBillDataPayType, "field 'etBillDataPayType'");
    target.etBillDataPayType = finder.castView(view, R.id.etBillDataPayType, "field 'etBillDataPayType'");
    view = finder.findRequiredView(source, R.id.etBillDataMoney, "field 'etBillDataMoney'");
    target.etBillDataMoney = finder.castView(view, R.id.etBillDataMoney, "field 'etBillDataMoney'");
    view = finder.findRequiredView(source, R.id.etBillDataPiece, "field 'etBillDataPiece'");
    target.etBillDataPiece = finder.castView(view, R.id.etBillDataPiece, "field 'etBillDataPiece'");
    view = finder.findRequiredView(source, R.id.etBillDataGoodPayment, "field 'etBillDataGoodPayment'");
    target.etBillDataGoodPayment = finder.castView(view, R.id.etBillDataGoodPayment, "field 'etBillDataGoodPayment'");
    view = finder.findRequiredView(source, R.id.etBillDataGoodName, "field 'etBillDataGoodName'");
    target.etBillDataGoodName = finder.castView(view, R.id.etBillDataGoodName, "field 'etBillDataGoodName'");
    view = finder.findRequiredView(source, R.id.etBillDataRemark, "field 'etBillDataRemark'");
    target.etBillDataRemark = finder.castView(view, R.id.etBillDataRemark, "field 'etBillDataRemark'");
    // The resource ids here use underscores (iv_show) while the fields are camel case (ivShow);
    // the quoted description names the field, not the id.
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow'");
    target.ivShow = finder.castView(view, R.id.iv_show, "field 'ivShow'");
    view = finder.findRequiredView(source, R.id.iv_show_sign, "field 'ivShowSign'");
    target.ivShowSign = finder.castView(view, R.id.iv_show_sign, "field 'ivShowSign'");
    view = finder.findRequiredView(source, R.id.tvSubBillCode, "field 'tvSubBillCode'");
    target.tvSubBillCode = finder.castView(view, R.id.tvSubBillCode, "field 'tvSubBillCode'");
    view = finder.findRequiredView(source, R.id.llSubBill, "field 'llSubBill'");
    target.llSubBill = finder.castView(view, R.id.llSubBill, "field 'llSubBill'");
    view = finder.findRequiredView(source, R.id.tvRBillCode, "field 'tvRBillCode'");
    target.tvRBillCode = finder.castView(view, R.id.tvRBillCode, "field 'tvRBillCode'");
    view = finder.findRequiredView(source, R.id.llRBill, "field 'llRBill'");
    target.llRBill = finder.castView(view, R.id.llRBill, "field 'llRBill'");
    view = finder.findRequiredView(source, R.id.tvBillDataSendManPhone, "field 'tvBillDataSendManPhone'");
    target.tvBillDataSendManPhone = finder.castView(view, R.id.tvBillDataSendManPhone, "field 'tvBillDataSendManPhone'");
    view = finder.findRequiredView(source, R.id.tvBillDataRecManPhone, "field 'tvBillDataRecManPhone'");
    target.tvBillDataRecManPhone = finder.castView(view, R.id.tvBillDataRecManPhone, "field 'tvBillDataRecManPhone'");
    // The activity sets a click listener on btnQuery later in onCreate, so this binding has to be
    // done before then or that call would fail on a null field.
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btnQuery'");
    target.btnQuery = finder.castView(view, R.id.btn_query, "field 'btnQuery'");
  }

  @Override public void unbind(T target) {
    target.tvBillDataCode = null;
    target.tvBillDataSendMan = null;
    target.tvBillDataSendCompany = null;
    target.tvBillDataSendAddress = null;
    target.tvBillDataRecMan = null;
    target.tvBillDataRecCompany = null;
    target.tvBillDataRecAddress = null;
    target.etBillDataCustomer = null;
    target.etBillDataWeight = null;
    target.etBillDataCustomerWeight = null;
    target.etBillDataPayType = null;
    target.etBillDataMoney = null;
    target.etBillDataPiece = null;
    target.etBillDataGoodPayment = null;
    target.etBillDataGoodName = null;
    target.etBillDataRemark = null;
    target.ivShow = null;
    target.ivShowSign = null;
    target.tvSubBillCode = null;
    target.llSubBill = null;
    target.tvRBillCode = null;
    target.llRBill = null;
    target.tvBillDataSendManPhone = null;
    target.tvBillDataRecManPhone = null;
    target.btnQuery = null;
  }
}
