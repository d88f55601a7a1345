/*
 * ListView adapter that shows recharge records, each with a copy button that puts the record's
 * sequence number on the clipboard. getView inflates a row only when there is no recycled view and
 * keeps its views in a ViewHolder stored in the view's tag. setNewData swaps the backing list and
 * redraws. The class also has a helper that opens the dialer and a setter for an item listener.
 */
package com.bralaren.pinanda.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.TabRechargeRecordEntity;

import java.util.List;

public class QryNhRechargeAdapter extends BaseAdapter{

    private onItemDeleteListener mOnItemDeleteListener;

    private List<TabRechargeRecordEntity> list;
    private Context context;

    public QryNhRechargeAdapter(Context context, List<TabRechargeRecordEntity> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * The caller's list is held by reference, not copied, so later changes to it show on the next
     * redraw. notifyDataSetChanged belongs on the UI thread like any adapter refresh.
     */
    public void setNewData(List<TabRechargeRecordEntity> list){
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
        // The id is just the position, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qry_recharge, parent, false);
            holder.tvRechargeNo = convertView.findViewById(R.id.tvRechargeNo);
            holder.btn_copy = convertView.findViewById(R.id.btn_copy);
            holder.tvRechargeSite = convertView.findViewById(R.id.tvRechargeSite);
            holder.tvRechargeMan = convertView.findViewById(R.id.tvRechargeMan);
            holder.tvRechargeTime = convertView.findViewById(R.id.tvRechargeTime);
            holder.tvRechargeType = convertView.findViewById(R.id.tvRechargeType);
            holder.tvRechargeMoney = convertView.findViewById(R.id.tvRechargeMoney);
            holder.tvRechargeStauts = convertView.findViewById(R.id.tvRechargeStauts);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TabRechargeRecordEntity record = list.get(position);
        holder.tvRechargeNo.setText(record.getSEQ_NO());
        holder.tvRechargeSite.setText(record.getSITE_NAME());
        // Concatenating with "" turns any value into text, including a null, which shows as
        // "null".
        holder.tvRechargeMan.setText("" + record.getBALANCE_MAN());
        holder.tvRechargeTime.setText("" + record.getBALANCE_DATE());
        holder.tvRechargeType.setText("" + record.getACCOUNT_TYPE());
        holder.tvRechargeMoney.setText("" + record.getBALANCE_MONEY());
        // Only the exact string "1" counts as paid; anything else, including a null
        // BL_CONFIRM, shows as pending.
        if ("1".equals(record.getBL_CONFIRM())){
            holder.tvRechargeStauts.setText("已支付");
        }else {
            holder.tvRechargeStauts.setText("待支付");
        }

        // The listener is reset on each bind and captures this position's record, so a recycled
        // row copies its current number.
        holder.btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(record.getSEQ_NO());
            }
        });
        return convertView;
    }
    private class ViewHolder {
        TextView tvRechargeNo, tvRechargeSite,tvRechargeMan,tvRechargeStauts,tvRechargeTime,tvRechargeType,
        tvRechargeMoney;
        Button btn_copy;
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in after "tel:" and does not place the
     * call itself. It starts from the stored context.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        context.startActivity(intent);
    }


    //点击监听接口
    public interface onItemDeleteListener {
        void onDeleteClick(int i);
        void onLockPicClick(int i);
    }

    //点击监听方法
    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    /**
     * Builds a plain-text clip labelled "Label", shows a toast of the content followed by 已复制,
     * then sets the clip as the primary clipboard content.
     */
    private void copy(String content){

       ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
       ClipData clip = ClipData.newPlainText("Label", content);
                Toast.makeText(context, content+"已复制", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clip);
    }
}
