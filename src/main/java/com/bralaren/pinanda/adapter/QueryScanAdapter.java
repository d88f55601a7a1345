/*
 * ListView adapter that lists scan records with a countdown row number, bill code, upload state,
 * time and an operation type label. Views are reused through a ViewHolder kept in the row's tag.
 * The type label comes from fixed text or from JGConfig.OPERATOR_TYPE_STR.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.QueryScan;

import java.util.List;

public class QueryScanAdapter extends BaseAdapter {
    private List<QueryScan> list;
    private Context context;

    public QueryScanAdapter(Context context, List<QueryScan> list) {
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
        // A row is inflated and its five text views cached only when no recycled view is given.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_queryscan, parent, false);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_item_queryscan_num);
            holder.tvBillCode = (TextView) convertView.findViewById(R.id.tv_item_queryscan_billcode);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_queryscan_time);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_item_queryscan_state);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_item_queryscan_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryScan scan = list.get(position);
        // Numbers count down from the list size; with 5 scans, position 0 shows "5" and position 4
        // shows "1".
        holder.tvNum.setText( "" + (list.size()  - position));
        holder.tvBillCode.setText(scan.getBillCode());
        // States 0, 1 and 2 map to not uploaded, uploaded and failed. Any other state sets no
        // text, so a recycled row keeps its previous status.
        switch (scan.getState()) {
            case 0:
                holder.tvStatus.setText("未上传");
                break;

            case 1:
                holder.tvStatus.setText("上传成功");
                break;

            case 2:
                holder.tvStatus.setText("上传失败");
                break;
        }

        // The time string is shown exactly as the record stores it.
        holder.tvTime.setText(scan.getTime());
        // Types 8 and 7 have fixed labels, type 6 (留仓件) reads entry 6, the site search's 装车 rows (11) entry 5; any other type indexes OPERATOR_TYPE_STR at type - 1,
        // so type 1 reads entry 0, and a type of 0 or below, or past the array, throws.
        if (scan.getType() == 8) {
            holder.tvType.setText("到派件");
        }else if (scan.getType() == 7) {
            holder.tvType.setText("签收件");
        }else if (scan.getType() == 6) {
            holder.tvType.setText(JGConfig.OPERATOR_TYPE_STR[6]);
        }else if (scan.getType() == 11) {
            holder.tvType.setText(JGConfig.OPERATOR_TYPE_STR[5]);
        }else {
            holder.tvType.setText(JGConfig.OPERATOR_TYPE_STR[scan.getType() - 1]);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvNum, tvBillCode, tvStatus, tvTime, tvType;
    }
}
