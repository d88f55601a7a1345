/*
 * Binds a list of order records to rows of a list view, one inflated item layout per row. getView
 * inflates a row only when none is offered for reuse. It caches the row's text views in a
 * ViewHolder kept as the view's tag, and on reuse only refills them from the order at that
 * position. The list is held by reference, and refreshDatas swaps it and asks the view to redraw.
 * The state column reads the numeric status on one of two scales, chosen by the order's scan type.
 */
package com.bralaren.pinanda.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.TaobaoOrder;

import java.util.List;

public class OrdersAdapter extends BaseAdapter {

    /**
     * Used only as the context for inflating row layouts.
     */
    private BaseActivity activity;
    /**
     * Backing list read by getCount, getItem and getView; getCount calls size() on it directly, so
     * it has to be non-null.
     */
    private List<TaobaoOrder> listData;

    public OrdersAdapter(BaseActivity activity, List<TaobaoOrder> data) {
        this.activity = activity;
        this.listData = data;
    }

    /**
     * Replaces the backing list reference and calls notifyDataSetChanged, so the attached list
     * view asks again for the count and every visible row.
     */
    public void refreshDatas(List<TaobaoOrder> data) {
        this.listData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the row id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is offered for reuse: inflate with attachToRoot false so
        // the list view adds it itself, and look up every text view once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).
                    inflate(R.layout.item_order_list, parent, false);

            holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_send_man = (TextView) convertView.findViewById(R.id.tv_send_man);
            holder.tv_send_company = (TextView) convertView.findViewById(R.id.tv_send_company);
            holder.tv_send_phone = (TextView) convertView.findViewById(R.id.tv_send_phone);
            holder.tv_rec_address = (TextView) convertView.findViewById(R.id.tv_rec_address);
            holder.tv_bill_code = (TextView) convertView.findViewById(R.id.tv_bill_code);
            holder.tv_accept_man = (TextView) convertView.findViewById(R.id.tv_accept_man);
            holder.tv_customer = (TextView) convertView.findViewById(R.id.tv_customer);
            // Storing the holder as the tag lets the else branch get the cached views back without
            // repeating findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaobaoOrder order = listData.get(position);
        holder.tv_accept_man.setText(order.getNAME());
        holder.tv_bill_code.setText(order.getBILL_CODE());
        // Row number is 1-based: position 0 shows "1".
        holder.tv_no.setText((position + 1) + "");
        holder.tv_order_no.setText(order.getTX_LOGISTIC_ID());

        holder.tv_send_man.setText(order.getSEND_NAME());
        holder.tv_send_company.setText(order.getSEND_COMPANY_NAME());
        // Shows the mobile number when present; a null or empty mobile falls back to the other
        // phone field.
        if (TextUtils.isEmpty(order.getSEND_MOBILE())) {
            holder.tv_send_phone.setText(order.getSEND_PHONE());
        } else {
            holder.tv_send_phone.setText(order.getSEND_MOBILE());
        }

        int status = order.getSTATUS();
        // Scan type 1 uses the scale from -1 to 7, where for example status 3 shows 揽收成功.
        if(order.getSCAN_TYPE()==1){//扫描列表
            switch (status) {
                case -1:
                    holder.tv_state.setText("淘宝取消订单");
                    break;
                case 0:
                    holder.tv_state.setText("新增未验证数据");
                    break;
                case 1:
                    holder.tv_state.setText("验证成功接单");
                    break;
                case 2:
                    holder.tv_state.setText("验证失败不接单");
                    break;
                case 3:
                    holder.tv_state.setText("揽收成功");
                    break;
                case 4:
                    holder.tv_state.setText("揽收失败");
                    break;
                case 5:
                    holder.tv_state.setText("运输中");
                    break;
                case 6:
                    holder.tv_state.setText("派件成功");
                    break;
                case 7:
                    holder.tv_state.setText("派件失败");
                    break;
            }
        }else{
            // Any other scan type uses a 0 to 3 scale, so the same number gets a different label:
            // status 3 here shows 拒单.
            switch (status) {
                case 3:
                    holder.tv_state.setText("拒单");
                    break;
                case 2:
                    holder.tv_state.setText("接单");
                    break;
                case 1:
                    holder.tv_state.setText("调派");
                    break;
                case 0:
                    holder.tv_state.setText("待调派");
                    break;
            }
        }

        holder.tv_time.setText(order.getCREATE_DATE());

        // Joins province, city, county and street with no separators; isNull turns each missing
        // part into an empty string so a null part does not print as "null".
        holder.tv_rec_address.setText(isNull(order.getPROV()) + isNull(order.getCITY()) + isNull(order.getCOUNTY()) + isNull(order.getADDRESS()));
        return convertView;
    }

    /**
     * Returns the string unchanged, or "" for null.
     */
    private String isNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * Holds the row's text views; one instance lives in the tag of each inflated row.
     */
    class ViewHolder {
        TextView tv_no;
        TextView tv_order_no;
        TextView tv_state;
        TextView tv_time;
        TextView tv_send_man;
        TextView tv_send_company;
        TextView tv_send_phone;
        TextView tv_rec_address;
        TextView tv_bill_code;
        TextView tv_accept_man;
        TextView tv_customer;
    }

}
