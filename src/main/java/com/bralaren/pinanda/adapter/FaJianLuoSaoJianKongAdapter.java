/*
 * Binds CurAndCloseMoneyBean rows into a list item showing the scan time, class type, dispatch
 * site, piece count, scanned count and the scanned share of pieces as a percentage. Taps on the
 * dispatch-site text are passed on through BaseQuickAdapter's child-click listener.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;

import java.math.BigDecimal;
import java.util.List;

public class FaJianLuoSaoJianKongAdapter extends BaseQuickAdapter<CurAndCloseMoneyBean, BaseViewHolder>{

    private Context context;

    public FaJianLuoSaoJianKongAdapter(List<CurAndCloseMoneyBean> data, Context context) {
        super(R.layout.item_luosaojiankong_fajian, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CurAndCloseMoneyBean bean) {
        helper.setText(R.id.tvScanTime,bean.getSCAN_SEND_DATE());
        helper.setText(R.id.tcClassType,bean.getCLASS_TYPE());
        // Appending "" turns each value into a String before it is set as text.
        helper.setText(R.id.tvDispSite,bean.getDISPATCH_SITE()+"");
        helper.setText(R.id.tvPieceNumber,bean.getPIECE_NUMBER()+"");
        helper.setText(R.id.tvScanNum,bean.getSCAN_PIECE()+"");
        // Scan percentage rounded to two places, e.g. 3 scanned of 7 pieces gives 42.857 and shows
        // "42.86%". A piece count of 0 gives Infinity or NaN, which is shown unrounded.
        helper.setText(R.id.tvScanPercent,formatDouble2(Double.parseDouble(bean.getSCAN_PIECE()+"")/
                Double.parseDouble(bean.getPIECE_NUMBER()+"") * 100)+"%");

        // Lets the item-child click listener registered on this adapter receive taps on the
        // dispatch-site text.
        helper.addOnClickListener(R.id.tvDispSite);

    }

    private double formatDouble2(double d) {
        // BigDecimal's double constructor throws NumberFormatException for NaN or infinity, so
        // those values are returned unchanged.
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return d;
        }
        // The double constructor keeps the exact binary value, so rounding works on that value:
        // 1.005 is stored just below 1.005 and rounds to 1.0, not 1.01.
        BigDecimal bg = new BigDecimal(d);
        double doubleValue = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return doubleValue;
    }
}
