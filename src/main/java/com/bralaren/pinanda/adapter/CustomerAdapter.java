/*
 * Adapts a list of Customer objects to a ListView, with one inflated item_customer row per
 * customer showing its name. Rows are recycled: the ViewHolder stored in each view's tag keeps the
 * TextView, so findViewById runs only when a new row is inflated.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.Customer;

import java.util.List;

/**
 * Single-column customer list (customer name). The list passed in, or given later to setNewdata, must be non-null
 * because getCount calls size on it.
 */
public class CustomerAdapter extends BaseAdapter {

    private List<Customer> list;

    private Context context;

    public CustomerAdapter(List<Customer> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Swaps the list reference and redraws; an empty list shows no rows.
     */
    public void setNewdata(List<Customer> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the list is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already holds its ViewHolder in the tag, so only new rows are inflated
        // and looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false);
            holder.tv_customer = (TextView) convertView.findViewById(R.id.tv_customer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Customer customer = list.get(position);
        holder.tv_customer.setText(customer.getCustomerName());

        return convertView;
    }

    class ViewHolder {
        TextView tv_customer;
    }

}
