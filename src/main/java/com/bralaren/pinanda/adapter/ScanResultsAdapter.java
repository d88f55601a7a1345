/*
 * Renders CurAndCloseMoneyBean rows in item_scan_results through BaseQuickAdapter. That adapter
 * inflates the layout given to super and calls convert once for each item in the data list.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;

import java.util.List;

public class ScanResultsAdapter extends BaseQuickAdapter<CurAndCloseMoneyBean, BaseViewHolder> {

    private Context context;

    public ScanResultsAdapter(List<CurAndCloseMoneyBean> data, Context mContext) {
        super(R.layout.item_scan_results, data);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CurAndCloseMoneyBean item) {
        helper.setText(R.id.tvScanSendDate, item.getSCAN_SEND_DATE());
        helper.setText(R.id.tcClassType, item.getCLASS_TYPE());
        // Appending "" turns the piece count and the result into text before they are set on the
        // views.
        helper.setText(R.id.tvScanPiece, item.getSCAN_PIECE() + "");
        helper.setText(R.id.tvResults, item.getRESULTS() + "");
    }
}
