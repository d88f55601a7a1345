/*
 * Lists ReceivablesEntity records in item_sendreceipts rows, showing each bill code with its
 * receivable and gathering amounts. getView recycles rows through a ViewHolder held in the view
 * tag and reads every field directly from the list by position.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.ReceivablesEntity;

import java.util.List;

public class SendSeceiptsAdapter extends BaseAdapter {

    private final List<ReceivablesEntity> mList;
    private Context mContext;

    /**
     * The list field is final, so the adapter stays bound to this one list object and new data has
     * to be put into it.
     */
    public SendSeceiptsAdapter(Context mContext, List<ReceivablesEntity> mList){
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if (mList != null){
            if (mList.size() > 0){
                return mList.size();
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads row data from mList instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    class ViewHolder {
        TextView  tvBillCode;
        TextView  tvFreight;
        TextView tvMoney;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a new row is inflated and looked up; a recycled row returns its holder from the
        // tag.
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sendreceipts, viewGroup, false);
            viewHolder.tvBillCode = (TextView) view.findViewById(R.id.tvBillCode);
            viewHolder.tvFreight = (TextView) view.findViewById(R.id.tvFreight);
            viewHolder.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvBillCode.setText(mList.get(i).getBILL_CODE());
        // The freight column shows RECEIVABLE_MONEY and the money column shows GATHERING_MONEY.
        viewHolder.tvFreight.setText(mList.get(i).getRECEIVABLE_MONEY());
        viewHolder.tvMoney.setText(mList.get(i).getGATHERING_MONEY());
        return view;
    }
}
