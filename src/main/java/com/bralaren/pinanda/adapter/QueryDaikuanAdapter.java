/*
 * ListView adapter that lists customer payment rows with a customer name and two payment figures.
 * Views are reused through a ViewHolder kept in each row's tag.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.QueryDaikuan;

import java.util.List;

public class QueryDaikuanAdapter extends BaseAdapter {
    private List<QueryDaikuan> list;
    private Context context;

    public QueryDaikuanAdapter(List<QueryDaikuan> list, Context context) {
        super();
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its three text views looked up only when no recycled view is
        // given; later binds take the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_querydaikuan, parent, false);
            holder = new ViewHolder();
            holder.tv_customer = (TextView) convertView.findViewById(R.id.tv_item_daikuan_customer);
            holder.tv_yitui = (TextView) convertView.findViewById(R.id.tv_item_daikuan_yitui);
            holder.tv_weitui = (TextView) convertView.findViewById(R.id.tv_item_daikuan_weitui);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QueryDaikuan daikuan = list.get(position);
        // Each field is set from its value when non-null; a null field clears the row's
        // text.
        if (null != daikuan.getCustomerName()) {
            // The name is trimmed, so "  abc " shows as "abc".
            holder.tv_customer.setText(daikuan.getCustomerName().trim());
        } else {
            holder.tv_customer.setText("");
        }
        if (null != daikuan.getGoodsPayment2()) {
            // The getGoodsPayment2 value fills tv_yitui and getGoodsPayment fills tv_weitui.
            // Appending "" turns each value into its text form.
            holder.tv_yitui.setText(daikuan.getGoodsPayment2() + "");
        } else {
            holder.tv_yitui.setText("");
        }
        if (null != daikuan.getGoodsPayment()) {
            holder.tv_weitui.setText(daikuan.getGoodsPayment() + "");
        } else {
            holder.tv_weitui.setText("");
        }
        return convertView;
    }


    class ViewHolder {
        private TextView tv_customer, tv_yitui, tv_weitui;
    }
}
