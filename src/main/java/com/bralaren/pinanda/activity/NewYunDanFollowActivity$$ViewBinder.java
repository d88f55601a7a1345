package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R.ViewId;

public class NewYunDanFollowActivity$$ViewBinder<T extends NewYunDanFollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, ViewId.tvBillDataCode, "field 'tvBillDataCode'");
    target.tvBillDataCode = finder.castView(view, ViewId.tvBillDataCode, "field 'tvBillDataCode'");
    view = finder.findRequiredView(source, ViewId.tvBillDataSendMan, "field 'tvBillDataSendMan'");
    target.tvBillDataSendMan = finder.castView(view, ViewId.tvBillDataSendMan, "field 'tvBillDataSendMan'");
    view = finder.findRequiredView(source, ViewId.tvBillDataSendCompany, "field 'tvBillDataSendCompany'");
    target.tvBillDataSendCompany = finder.castView(view, ViewId.tvBillDataSendCompany, "field 'tvBillDataSendCompany'");
    view = finder.findRequiredView(source, ViewId.tvBillDataSendAddress, "field 'tvBillDataSendAddress'");
    target.tvBillDataSendAddress = finder.castView(view, ViewId.tvBillDataSendAddress, "field 'tvBillDataSendAddress'");
    view = finder.findRequiredView(source, ViewId.tvBillDataRecMan, "field 'tvBillDataRecMan'");
    target.tvBillDataRecMan = finder.castView(view, ViewId.tvBillDataRecMan, "field 'tvBillDataRecMan'");
    view = finder.findRequiredView(source, ViewId.tvBillDataRecCompany, "field 'tvBillDataRecCompany'");
    target.tvBillDataRecCompany = finder.castView(view, ViewId.tvBillDataRecCompany, "field 'tvBillDataRecCompany'");
    view = finder.findRequiredView(source, ViewId.tvBillDataRecAddress, "field 'tvBillDataRecAddress'");
    target.tvBillDataRecAddress = finder.castView(view, ViewId.tvBillDataRecAddress, "field 'tvBillDataRecAddress'");
    view = finder.findRequiredView(source, ViewId.etBillDataCustomer, "field 'etBillDataCustomer'");
    target.etBillDataCustomer = finder.castView(view, ViewId.etBillDataCustomer, "field 'etBillDataCustomer'");
    view = finder.findRequiredView(source, ViewId.etBillDataWeight, "field 'etBillDataWeight'");
    target.etBillDataWeight = finder.castView(view, ViewId.etBillDataWeight, "field 'etBillDataWeight'");
    view = finder.findRequiredView(source, ViewId.etBillDataCustomerWeight, "field 'etBillDataCustomerWeight'");
    target.etBillDataCustomerWeight = finder.castView(view, ViewId.etBillDataCustomerWeight, "field 'etBillDataCustomerWeight'");
    view = finder.findRequiredView(source, ViewId.etBillDataPayType, "field 'etBillDataPayType'");
    target.etBillDataPayType = finder.castView(view, ViewId.etBillDataPayType, "field 'etBillDataPayType'");
    view = finder.findRequiredView(source, ViewId.etBillDataMoney, "field 'etBillDataMoney'");
    target.etBillDataMoney = finder.castView(view, ViewId.etBillDataMoney, "field 'etBillDataMoney'");
    view = finder.findRequiredView(source, ViewId.etBillDataPiece, "field 'etBillDataPiece'");
    target.etBillDataPiece = finder.castView(view, ViewId.etBillDataPiece, "field 'etBillDataPiece'");
    view = finder.findRequiredView(source, ViewId.etBillDataGoodPayment, "field 'etBillDataGoodPayment'");
    target.etBillDataGoodPayment = finder.castView(view, ViewId.etBillDataGoodPayment, "field 'etBillDataGoodPayment'");
    view = finder.findRequiredView(source, ViewId.etBillDataGoodName, "field 'etBillDataGoodName'");
    target.etBillDataGoodName = finder.castView(view, ViewId.etBillDataGoodName, "field 'etBillDataGoodName'");
    view = finder.findRequiredView(source, ViewId.etBillDataRemark, "field 'etBillDataRemark'");
    target.etBillDataRemark = finder.castView(view, ViewId.etBillDataRemark, "field 'etBillDataRemark'");
    view = finder.findRequiredView(source, ViewId.iv_show, "field 'ivShow'");
    target.ivShow = finder.castView(view, ViewId.iv_show, "field 'ivShow'");
    view = finder.findRequiredView(source, ViewId.iv_show_sign, "field 'ivShowSign'");
    target.ivShowSign = finder.castView(view, ViewId.iv_show_sign, "field 'ivShowSign'");
    view = finder.findRequiredView(source, ViewId.tvSubBillCode, "field 'tvSubBillCode'");
    target.tvSubBillCode = finder.castView(view, ViewId.tvSubBillCode, "field 'tvSubBillCode'");
    view = finder.findRequiredView(source, ViewId.llSubBill, "field 'llSubBill'");
    target.llSubBill = finder.castView(view, ViewId.llSubBill, "field 'llSubBill'");
    view = finder.findRequiredView(source, ViewId.tvRBillCode, "field 'tvRBillCode'");
    target.tvRBillCode = finder.castView(view, ViewId.tvRBillCode, "field 'tvRBillCode'");
    view = finder.findRequiredView(source, ViewId.llRBill, "field 'llRBill'");
    target.llRBill = finder.castView(view, ViewId.llRBill, "field 'llRBill'");
    view = finder.findRequiredView(source, ViewId.tvBillDataSendManPhone, "field 'tvBillDataSendManPhone'");
    target.tvBillDataSendManPhone = finder.castView(view, ViewId.tvBillDataSendManPhone, "field 'tvBillDataSendManPhone'");
    view = finder.findRequiredView(source, ViewId.tvBillDataRecManPhone, "field 'tvBillDataRecManPhone'");
    target.tvBillDataRecManPhone = finder.castView(view, ViewId.tvBillDataRecManPhone, "field 'tvBillDataRecManPhone'");
    view = finder.findRequiredView(source, ViewId.btn_query, "field 'btnQuery'");
    target.btnQuery = finder.castView(view, ViewId.btn_query, "field 'btnQuery'");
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
