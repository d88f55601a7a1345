package com.bralaren.pinanda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.send_address, "field 'sendAddress'");
    target.sendAddress = finder.castView(view, R.id.send_address, "field 'sendAddress'");
    view = finder.findRequiredView(source, R.id.send_detail_address, "field 'sendDetailAddress'");
    target.sendDetailAddress = finder.castView(view, R.id.send_detail_address, "field 'sendDetailAddress'");
    view = finder.findRequiredView(source, R.id.send_man, "field 'sendMan'");
    target.sendMan = finder.castView(view, R.id.send_man, "field 'sendMan'");
    view = finder.findRequiredView(source, R.id.send_mobile, "field 'sendMobile'");
    target.sendMobile = finder.castView(view, R.id.send_mobile, "field 'sendMobile'");
    view = finder.findRequiredView(source, R.id.send_phone, "field 'sendPhone'");
    target.sendPhone = finder.castView(view, R.id.send_phone, "field 'sendPhone'");
    view = finder.findRequiredView(source, R.id.send_company, "field 'send_company'");
    target.send_company = finder.castView(view, R.id.send_company, "field 'send_company'");
    view = finder.findRequiredView(source, R.id.rec_address, "field 'recAddress'");
    target.recAddress = finder.castView(view, R.id.rec_address, "field 'recAddress'");
    view = finder.findRequiredView(source, R.id.rec_detail_address, "field 'recDetailAddress'");
    target.recDetailAddress = finder.castView(view, R.id.rec_detail_address, "field 'recDetailAddress'");
    view = finder.findRequiredView(source, R.id.rec_man, "field 'recMan'");
    target.recMan = finder.castView(view, R.id.rec_man, "field 'recMan'");
    view = finder.findRequiredView(source, R.id.rec_mobile, "field 'recMobile'");
    target.recMobile = finder.castView(view, R.id.rec_mobile, "field 'recMobile'");
    view = finder.findRequiredView(source, R.id.rec_phone, "field 'recPhone'");
    target.recPhone = finder.castView(view, R.id.rec_phone, "field 'recPhone'");
    view = finder.findRequiredView(source, R.id.rec_company, "field 'rec_company'");
    target.rec_company = finder.castView(view, R.id.rec_company, "field 'rec_company'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.weight, "field 'weight'");
    target.weight = finder.castView(view, R.id.weight, "field 'weight'");
    view = finder.findRequiredView(source, R.id.piece, "field 'piece'");
    target.piece = finder.castView(view, R.id.piece, "field 'piece'");
    view = finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.destination = finder.castView(view, R.id.destination, "field 'destination'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.topayment, "field 'topayment'");
    target.topayment = finder.castView(view, R.id.topayment, "field 'topayment'");
    view = finder.findRequiredView(source, R.id.trans_fee, "field 'transFee'");
    target.transFee = finder.castView(view, R.id.trans_fee, "field 'transFee'");
    view = finder.findRequiredView(source, R.id.edit_no, "field 'editNo'");
    target.editNo = finder.castView(view, R.id.edit_no, "field 'editNo'");
    view = finder.findRequiredView(source, R.id.edit_reason, "field 'editReason'");
    target.editReason = finder.castView(view, R.id.edit_reason, "field 'editReason'");
    view = finder.findRequiredView(source, R.id.btn_rec, "field 'btnRec' and method 'onViewClicked'");
    target.btnRec = finder.castView(view, R.id.btn_rec, "field 'btnRec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cbPrintBill, "field 'cbPrintBill'");
    target.cbPrintBill = finder.castView(view, R.id.cbPrintBill, "field 'cbPrintBill'");
    view = finder.findRequiredView(source, R.id.btnRecAndPrint, "field 'btnRecAndPrint' and method 'onViewClicked'");
    target.btnRecAndPrint = finder.castView(view, R.id.btnRecAndPrint, "field 'btnRecAndPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cargo_name, "field 'tvCargoName'");
    target.tvCargoName = finder.castView(view, R.id.tv_cargo_name, "field 'tvCargoName'");
    view = finder.findRequiredView(source, R.id.rb_rbillcode, "field 'rbRbillcode'");
    target.rbRbillcode = finder.castView(view, R.id.rb_rbillcode, "field 'rbRbillcode'");
    view = finder.findRequiredView(source, R.id.tv_billcode, "field 'tvBillcode'");
    target.tvBillcode = finder.castView(view, R.id.tv_billcode, "field 'tvBillcode'");
    view = finder.findRequiredView(source, R.id.tv_ordercode, "field 'tvOrdercode'");
    target.tvOrdercode = finder.castView(view, R.id.tv_ordercode, "field 'tvOrdercode'");
    view = finder.findRequiredView(source, R.id.tvSendInfo, "field 'tvSendInfo' and method 'onViewClicked'");
    target.tvSendInfo = finder.castView(view, R.id.tvSendInfo, "field 'tvSendInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRecInfo, "field 'tvRecInfo' and method 'onViewClicked'");
    target.tvRecInfo = finder.castView(view, R.id.tvRecInfo, "field 'tvRecInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sendAddress = null;
    target.sendDetailAddress = null;
    target.sendMan = null;
    target.sendMobile = null;
    target.sendPhone = null;
    target.send_company = null;
    target.recAddress = null;
    target.recDetailAddress = null;
    target.recMan = null;
    target.recMobile = null;
    target.recPhone = null;
    target.rec_company = null;
    target.tv_remark = null;
    target.weight = null;
    target.piece = null;
    target.destination = null;
    target.payType = null;
    target.topayment = null;
    target.transFee = null;
    target.editNo = null;
    target.editReason = null;
    target.btnRec = null;
    target.btnRefuse = null;
    target.cbPrintBill = null;
    target.btnRecAndPrint = null;
    target.tvCargoName = null;
    target.rbRbillcode = null;
    target.tvBillcode = null;
    target.tvOrdercode = null;
    target.tvSendInfo = null;
    target.tvRecInfo = null;
  }
}
