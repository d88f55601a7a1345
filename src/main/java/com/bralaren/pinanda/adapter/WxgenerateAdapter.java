/*
 * Binds each BillNative to an item_wxbillcode row with bill code, freight, payment type and a
 * yes/no mark. The generate button is shown only for some bills. BaseQuickAdapter calls convert
 * per item, and clicks on the button reach the adapter's child-click listener.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.BillNative;

import java.util.List;

public class WxgenerateAdapter extends BaseQuickAdapter<BillNative, BaseViewHolder> {
    private Context context;

    public WxgenerateAdapter(List<BillNative> data, Context context) {
        super(R.layout.item_wxbillcode, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillNative item) {
        helper.setText(R.id.tv_billcode, item.getBillCode())
                .setText(R.id.tv_fee, "" + item.getFreight())
                .setText(R.id.tv_paytype, item.getPaymentType() + "");
        // The button is visible only when blFreight is 1, the payment type is cash and freight is
        // above zero: with blFreight 1, cash and freight 12.5 it shows, and with freight 0 it is
        // gone. Every branch sets visibility, so recycled rows are reset.
        if (item.getBlFreight() == 1) {
            helper.setText(R.id.tv_cb, "是");
            if ("现金".equals(item.getPaymentType())) {
                if (item.getFreight() > 0.00) {
                    helper.setGone(R.id.btn_gener, true);
                } else {
                    helper.setGone(R.id.btn_gener, false);
                }
            } else {
                helper.setGone(R.id.btn_gener, false);
            }
        } else {
            helper.setText(R.id.tv_cb, "否");
            helper.setGone(R.id.btn_gener, false);
        }
        // Registers the button so its taps go to the adapter's item-child click listener along
        // with the row position.
        helper.addOnClickListener(R.id.btn_gener);
    }
}
