/*
 * Binds Dazi2 records into item_qry_area rows, writing SPECIAL, DELIVERY_REQUEST and
 * ADDITIONAL_CHARGES into the keyword, dispatch-type and freight text views.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.Dazi2;

import java.util.List;

public class QryAreaAdapter extends BaseQuickAdapter<Dazi2, BaseViewHolder> {

    private Context context;
    public QryAreaAdapter(List<Dazi2> data, Context context) {
        super(R.layout.item_qry_area, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Dazi2 item) {
        helper.setText(R.id.tvKeyWord, item.getSPECIAL());
        helper.setText(R.id.tvDispType, item.getDELIVERY_REQUEST());
        helper.setText(R.id.tvFreight, item.getADDITIONAL_CHARGES());
    }
}
