/*
 * Binds each WeightFaJian to a history row in item_weightsend_history. The row shows bill code,
 * next station, weight, scanner and scan time. BaseQuickAdapter calls convert once per bound item.
 */
package com.bralaren.pinanda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.WeightFaJian;

import java.util.List;

public class WeightSendHistoryAdapter extends BaseQuickAdapter<WeightFaJian,BaseViewHolder> {
    public WeightSendHistoryAdapter(List<WeightFaJian> data) {
        super(R.layout.item_weightsend_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeightFaJian item) {
        // Each value gets a Chinese label prefix, and the weight gets a kg suffix, so a weight of
        // 3.5 shows as the weight label followed by "3.5 kg".
        helper.setText(R.id.tv_bill_code,"单号: "+item.getBILL_CODE())
                .setText(R.id.tv_next_site,"下一站: "+item.getPRE_OR_NEXT_STATION())
                .setText(R.id.tv_weight,"重量: "+item.getWEIGHT()+" kg")
                .setText(R.id.tv_scan_man,"扫描人员: "+item.getSCAN_MAN())
                .setText(R.id.tv_scan_time,"扫描时间: "+item.getSCAN_DATE());
    }
}
