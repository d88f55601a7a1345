/*
 * Presents TaobaoOrder records as item_updetail rows: bill code, receive and send addresses, the
 * order's date text, upload status and an employee name. getView inflates a row and tags it with a
 * ViewHolder, or reuses a recycled row's holder, then writes each field from the order at that
 * position. The employee name is read through CommonUtils.getUser(context) on every bind rather
 * than from the order.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class UpDetailTaoBaoAdapter extends BaseAdapter {

    /**
     * The caller's list itself. Count, items and rows all read from it.
     */
    private List<TaobaoOrder> list;
    private Context context;

    public UpDetailTaoBaoAdapter(List<TaobaoOrder> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position serves as the row id.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The six TextViews are looked up only when a row is first inflated. After that they come
        // from the holder in the row's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_updetail, viewGroup, false);
            holder.tvTitle0 = (TextView) view.findViewById(R.id.tvTitle0);
            holder.tvTitle8 = (TextView) view.findViewById(R.id.tvTitle8);
            holder.tvTitle6 = (TextView) view.findViewById(R.id.tvTitle6);
            holder.tvTitle10 = (TextView) view.findViewById(R.id.tvTitle10);
            holder.tvTitle2 = (TextView) view.findViewById(R.id.tvTitle2);
            holder.tvTitle4 = (TextView) view.findViewById(R.id.tvTitle4);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TaobaoOrder taobaoOrder = list.get(i);

        // Only the bill code is trimmed. The two addresses pass through clearNull untrimmed, and
        // the date text is shown exactly as the order holds it.
        holder.tvTitle0.setText(clearNull(taobaoOrder.getBillCode()).trim());
        holder.tvTitle8.setText(clearNull(taobaoOrder.getADDRESS()));
        holder.tvTitle6.setText(clearNull(taobaoOrder.getSEND_ADDRESS()));
        holder.tvTitle10.setText(taobaoOrder.getDateTime());

        int state = taobaoOrder.getUploadResultCode();
        // 1 shows success, 2 failure, and 0 not uploaded.
        switch (state) {
            case 1:
                holder.tvTitle2.setText("成功");
                break;
            case 2:
                holder.tvTitle2.setText("失败");
                break;
            case 0:
                holder.tvTitle2.setText("未上传");
                break;
        }

        // This column is filled from CommonUtils.getUser(context), not from the order.
        holder.tvTitle4.setText(clearNull(CommonUtils.getUser(context).getEmpName()).trim());
        return view;
    }

    private String stampToDate(Long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new java.util.Date(timeStamp));
    }

    /**
     * 将null字符串转换为""
     */
    private String clearNull(String string) {
        // A null input yields an empty string. Any other input is returned unchanged.
        if (string == null || string == "") {
            string = "";
        }
        return string;
    }

    /**
     * Row view cache attached as the row's tag.
     */
    class ViewHolder {
        private TextView tvTitle0;
        private TextView tvTitle8;
        private TextView tvTitle6;
        private TextView tvTitle10;
        private TextView tvTitle2;
        private TextView tvTitle4;
    }
}
