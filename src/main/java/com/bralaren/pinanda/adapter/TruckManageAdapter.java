/*
 * Binds TruckManageBean records into item_truck_manage rows through BaseQuickAdapter, which
 * inflates the layout and calls convert once for each row it shows, with a row number, waybill,
 * sending site and scan time.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.TruckManageBean;

import java.util.List;

public class TruckManageAdapter extends BaseQuickAdapter<TruckManageBean,BaseViewHolder> {

    private Context context;

    public TruckManageAdapter(List<TruckManageBean> data,Context context) {
        super(R.layout.item_truck_manage, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, TruckManageBean item) {
        // The row number is the holder's adapter position plus one, so the first row shows 1.
        helper.setText(R.id.tvNum, (helper.getAdapterPosition() + 1) + "");
        helper.setText(R.id.tvBillCode, item.getWaybill());
        // Concatenating with "" makes a null value show as the text null instead of passing null
        // to setText.
        helper.setText(R.id.tvSendSite, item.getSendSite() + "");
        helper.setText(R.id.tvScanTime, item.getDateTime() + "");
    }
}
