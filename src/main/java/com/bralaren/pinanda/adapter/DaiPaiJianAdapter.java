/*
 * Fills a ListView of bills awaiting delivery, one row per bill, with its number, code, receiver
 * details, amounts and sign state. For a bill not marked as signed, getView makes the sign-photo
 * text tappable. That tap reaches the listener given to setOnItemDeleteClickListener as
 * onDeleteClick with the row position. The listener must be set before any such tap, since the
 * click handler calls it directly.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.QuryBill;

import java.util.List;

/**
 * 待派件列表
 * */
public class DaiPaiJianAdapter extends BaseAdapter {

    private Context context;

    private List<QuryBill> list;

    private onItemDeleteListener mOnItemDeleteListener;

    /**
     * The list must be non-null, because getCount and getView read it directly.
     */
    public DaiPaiJianAdapter(Context context, List<QuryBill> list) {
        super();
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws; the old list is no longer read.
     */
    public void setNewData(List<QuryBill> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches every child view in the holder; a recycled row
        // reads that holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daipaijian, parent, false);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            holder.tvBillCode = (TextView) convertView.findViewById(R.id.tvBillCode);
            holder.tvAcceptMan = (TextView) convertView.findViewById(R.id.tvAcceptMan);
            holder.tvAcceptManAddress = (TextView) convertView.findViewById(R.id.tvAcceptManAddress);
            holder.tvAccepManPhone = (TextView) convertView.findViewById(R.id.tvAccepManPhone);
            holder.tvTopayment = (TextView) convertView.findViewById(R.id.tvTopayment);
            holder.tvGoodsPayment = (TextView) convertView.findViewById(R.id.tvGoodsPayment);
            holder.tvRbillcode = (TextView) convertView.findViewById(R.id.tvRbillcode);
            holder.tvSignPic = (TextView) convertView.findViewById(R.id.tvSignPic);
            holder.cbSign = (CheckBox) convertView.findViewById(R.id.cbSign);
            holder.cbSignPic = (CheckBox) convertView.findViewById(R.id.cbSignPic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuryBill quryBill = list.get(position);
        holder.tvNum.setText(position + 1 + "");
        holder.tvBillCode.setText(quryBill.getBILL_CODE());
        holder.tvAcceptMan.setText(quryBill.getACCEPT_MAN());
        // Appending "" turns each value into text, so a null value appears as the word null.
        holder.tvAcceptManAddress.setText(quryBill.getACCEPT_MAN_ADDRESS() + "");
        holder.tvAccepManPhone.setText(quryBill.getACCEPT_MAN_PHONE() + "");
        holder.tvTopayment.setText(quryBill.getTOPAYMENT() + "");
        holder.tvGoodsPayment.setText(quryBill.getGOODS_PAYMENT() + "");
        holder.tvRbillcode.setText(quryBill.getR_BILLCODE() + "");

        // A marking of 1 counts as signed: the photo prompt is hidden, cbSign is shown and
        // cbSignPic is ticked. Any other value shows the prompt and unticks cbSignPic, so a
        // recycled row has both states reset.
        if (quryBill.getBL_SIGNS_MARKING() == 1){
            holder.tvSignPic.setVisibility(View.GONE);
            holder.cbSign.setVisibility(View.VISIBLE);
            holder.cbSignPic.setChecked(true);
        } else {
            holder.tvSignPic.setVisibility(View.VISIBLE);
            holder.cbSign.setVisibility(View.GONE);
            holder.tvSignPic.setText("签收拍照");
            holder.cbSignPic.setChecked(false);
            // A new listener is set on every bind so that the captured position matches the bill
            // now in this row.
            holder.tvSignPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemDeleteListener.onDeleteClick(position);

                }
            });
        }

        return convertView;
    }


    private class ViewHolder {
        TextView tvNum;
        TextView tvBillCode;
        TextView tvAcceptMan;
        TextView tvAcceptManAddress;
        TextView tvAccepManPhone;
        TextView tvTopayment;
        TextView tvGoodsPayment;
        TextView tvRbillcode;
        TextView tvSignPic;
        CheckBox cbSign;
        CheckBox cbSignPic;
    }

    /**
     * Stores the single callback used by the photo prompt; a later call replaces it.
     */
    public void setOnItemDeleteClickListener(onItemDeleteListener mOnDeleteClickListener){
        this.mOnItemDeleteListener = mOnDeleteClickListener;
    }

    //声明接口
    public interface onItemDeleteListener{
        /**
         * Receives the position of the row whose sign-photo prompt was tapped.
         */
        void onDeleteClick(int i);
    }

}
