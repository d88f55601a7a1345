/*
 * ListView adapter that lists bills with a 1-based row number, bill code, payment type, goods
 * payment, piece count and freight. Tapping a bill code opens NewYunDanFollowActivity with flag 1
 * and that bill code. setNewData swaps the backing list by reference and redraws the list.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.NewYunDanFollowActivity;
import com.bralaren.pinanda.entity.QuryBill;

import java.util.List;

public class QueryJianAdapter extends BaseAdapter {
    private List<QuryBill> list;
    private Context context;

    public QueryJianAdapter(Context context, List<QuryBill> list) {
        this.list = list;
        this.context = context;
    }

    public void setNewData(List<QuryBill> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The list must not be null; getCount and getItem call it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its six text views cached in a ViewHolder tag only when no
        // recycled view is given.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qryji, parent, false);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_item_queryscan_num);
            holder.tvBillCode = (TextView) convertView.findViewById(R.id.tv_item_queryscan_billcode);
            holder.tv_item_payment_type = convertView.findViewById(R.id.tv_item_payment_type);
            holder.tv_item_yddetail_goodsPayment = convertView.findViewById(R.id.tv_item_yddetail_goodsPayment);
            holder.tv_item_piece = convertView.findViewById(R.id.tv_item_piece);
            holder.tv_item_fee = convertView.findViewById(R.id.tv_item_fee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QuryBill billCode = list.get(position);


        // The row number counts up from 1, so position 0 shows "1" and position 4 shows "5".
        holder.tvNum.setText( "" + (position + 1));
        holder.tvBillCode.setText(billCode.getBILL_CODE());
        holder.tv_item_payment_type.setText(billCode.getPAYMENT_TYPE());
        // Appending "" turns the numeric fields into text; a null value shows as "null".
        holder.tv_item_yddetail_goodsPayment.setText(billCode.getGOODS_PAYMENT()+"");
        holder.tv_item_piece.setText(billCode.getPIECE_NUMBER()+"");
        holder.tv_item_fee.setText(billCode.getFREIGHT()+"");

        // The listener is set again on every bind and captures this row's bill, so a recycled row
        // opens the bill it shows now.
        holder.tvBillCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,NewYunDanFollowActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("billCode", billCode.getBILL_CODE());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvNum, tvBillCode,tv_item_payment_type,tv_item_yddetail_goodsPayment,tv_item_piece,tv_item_fee;
    }
}
