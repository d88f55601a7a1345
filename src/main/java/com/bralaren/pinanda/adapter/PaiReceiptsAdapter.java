/*
 * Shows one delivery-receipt row per ReceivablesEntity: the bill code, the pay-on-delivery and
 * collection entries with their amounts, and a total. getView inflates item_paireceipts only when
 * no row is offered for reuse. It caches the six text views in a ViewHolder stored as the tag, and
 * on reuse only resets their text from mList at that position. The list is kept by reference and
 * is never replaced.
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

/**
 * @des:派件回执Adapter
 */

public class PaiReceiptsAdapter extends BaseAdapter {

    /**
     * Caller's list, held by reference; changes the caller makes to it show up once the list view
     * redraws.
     */
    private final List<ReceivablesEntity> mList;
    private Context mContext;

    public PaiReceiptsAdapter(Context context, List<ReceivablesEntity> List) {
        this.mContext = context;
        this.mList = List;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing;
        // otherwise the row count is the list size.
        if (mList == null) return 0;
        if (mList.size() > 0) return mList.size();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; getView reads each row straight from mList.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_paireceipts, parent, false);
            holder.tvBillCode = (TextView) convertView.findViewById(R.id.tvBillCode);
            holder.tvDaofu = (TextView) convertView.findViewById(R.id.tvDaofu);
            holder.tvDaofuMoney = (TextView) convertView.findViewById(R.id.tvDaofuMoney);
            holder.tvDaiShou = (TextView) convertView.findViewById(R.id.tvDaiShou);
            holder.tvDaiShouMoney = (TextView) convertView.findViewById(R.id.tvDaiShouMoney);
            holder.tvCountMoney = (TextView) convertView.findViewById(R.id.tvCountMoney);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Values are shown as the entity returns them, with no formatting.
        holder.tvBillCode.setText(mList.get(position).getBILL_CODE());
        holder.tvDaofu.setText(mList.get(position).getDAOFU());//到付
        holder.tvDaofuMoney.setText(mList.get(position).getDAOFU_MONEY());//到付金额
        holder.tvDaiShou.setText(mList.get(position).getDAISHOU());//代收
        holder.tvDaiShouMoney.setText(mList.get(position).getDAISHOU_MONEY());//代收金额
        holder.tvCountMoney.setText(mList.get(position).getGATHERING_MONEY());//合计金额
        return convertView;
    }

    class ViewHolder {
        TextView tvBillCode;    //快递单号
        TextView tvDaofu;    //到付
        TextView tvDaofuMoney;    //到付金额
        TextView tvDaiShou; //代收
        TextView tvDaiShouMoney; //代收金额
        TextView tvCountMoney; //合计金额
    }
}
