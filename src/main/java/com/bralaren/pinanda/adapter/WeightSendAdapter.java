/*
 * Binds each WeightFaJian to an item_weightsend row showing bill code, next station, weight and
 * scan time. BaseQuickAdapter inflates the layout and calls convert for every item it binds.
 */
package com.bralaren.pinanda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.WeightFaJian;

import java.util.List;

public class WeightSendAdapter extends BaseQuickAdapter<WeightFaJian,BaseViewHolder> {


    public WeightSendAdapter(List<WeightFaJian> data) {
        super(R.layout.item_weightsend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeightFaJian item) {
        // The weight is concatenated with an empty string to turn the number into text.
        helper.setText(R.id.tv_bill_code,item.getBILL_CODE())
                .setText(R.id.tv_next_site,item.getPRE_OR_NEXT_STATION())
                .setText(R.id.tv_weight,item.getWEIGHT()+"")
                .setText(R.id.tv_scan_time,item.getSCAN_DATE());
    }
}
