/*
 * Binds CurAndCloseMoneyBean rows into a list item showing the bill code, dispatch site, total
 * pieces, scanned pieces and the pieces not yet scanned.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;

import java.util.List;

public class FaJianYiChangTongJiAdapter extends BaseQuickAdapter<CurAndCloseMoneyBean, BaseViewHolder> {

    private Context context;

    public FaJianYiChangTongJiAdapter(List<CurAndCloseMoneyBean> data, Context context) {
        super(R.layout.item_yichangtongji_fajian, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CurAndCloseMoneyBean bean) {
        helper.setText(R.id.tvBillCode,bean.getBILL_CODE());
        helper.setText(R.id.tvDispSite,bean.getDISPATCH_SITE());
        helper.setText(R.id.tvPieceNumber,bean.getPIECE_NUMBER()+"");
        helper.setText(R.id.tvScanNum,bean.getSCAN_PIECE()+"");
        // Unscanned count is total minus scanned, e.g. 10 pieces with 7 scanned shows 3; a scanned
        // count above the total shows a negative number.
        helper.setText(R.id.tvNotScanNum,(bean.getPIECE_NUMBER() - bean.getSCAN_PIECE())+"");
    }
}
