/*
 * Fills a ListView of bills awaiting delivery with rows that respond to taps. Each bind writes the
 * bill fields and sets fresh click listeners. The phone text opens the dialer, and the copy button
 * puts the bill code on the clipboard. What the sign area shows depends on BL_SIGNS_MARKING. A
 * bill with value 1 shows a view-photo text reported as onLockPicClick; any other shows a
 * take-photo prompt reported as onDeleteClick, both with the row position. The callback comes from
 * setOnItemDeleteClickListener and must be set before either text is tapped.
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
import com.bralaren.pinanda.entity.QuryBill;

import java.util.List;

public class DaiPaiJianNewAdapter extends BaseAdapter {

    private Context context;

    private List<QuryBill> list;

    private onItemDeleteListener mOnItemDeleteListener;

    /**
     * The context inflates rows, reaches the clipboard service and starts the dialer activity, so
     * it must stay usable while rows are shown.
     */
    public DaiPaiJianNewAdapter(Context context, List<QuryBill> list) {
        super();
        this.list = list;
        this.context = context;
    }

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
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daipaijian_new, parent, false);
            holder.tvBillCode = (TextView) convertView.findViewById(R.id.tvBillCode);
            holder.btn_copy = (Button)convertView.findViewById(R.id.btn_copy);
            holder.tvAcceptMan = (TextView) convertView.findViewById(R.id.tvAcceptMan);
            holder.tvAcceptManAddress = (TextView) convertView.findViewById(R.id.tvAcceptManAddress);
            holder.tvAccepManPhone = (TextView) convertView.findViewById(R.id.tvAccepManPhone);
            holder.tvTopayment = (TextView) convertView.findViewById(R.id.tvTopayment);
            holder.tvGoodsPayment = (TextView) convertView.findViewById(R.id.tvGoodsPayment);
            holder.tvRbillcode = (TextView) convertView.findViewById(R.id.tvRbillcode);
            holder.tvSignPic = (TextView) convertView.findViewById(R.id.tvSignPic);
            holder.tvLookSignPic = (TextView) convertView.findViewById(R.id.tvLookSignPic);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below can capture this row's bill.
        final QuryBill q = list.get(position);

        holder.tvBillCode.setText(q.getBILL_CODE());
        holder.tvAcceptMan.setText(q.getACCEPT_MAN());
        // Appending "" turns each value into text, so a null value appears as the word null.
        holder.tvAcceptManAddress.setText(q.getACCEPT_MAN_ADDRESS() + "");
        holder.tvAccepManPhone.setText(q.getACCEPT_MAN_PHONE() + "");
        holder.tvTopayment.setText(q.getTOPAYMENT() + "");
        holder.tvGoodsPayment.setText(q.getGOODS_PAYMENT() + "");
        holder.tvRbillcode.setText(q.getR_BILLCODE() + "");

        // Only one of the two sign texts is visible at a time, and only the visible one gets a
        // listener on this bind.
        if (q.getBL_SIGNS_MARKING() == 1){
            holder.tvSignPic.setVisibility(View.GONE);
            holder.tvLookSignPic.setVisibility(View.VISIBLE);
            holder.tvLookSignPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemDeleteListener.onLockPicClick(position);
                }
            });
        } else {
            holder.tvSignPic.setVisibility(View.VISIBLE);
            holder.tvLookSignPic.setVisibility(View.GONE);
            holder.tvSignPic.setText("签收拍照");
            holder.tvSignPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemDeleteListener.onDeleteClick(position);

                }
            });
        }
        //点击电话拔打电话
        holder.tvAccepManPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(q.getACCEPT_MAN_PHONE()+"");
            }
        });
        holder.btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(q.getBILL_CODE());

            }
        });
        return convertView;
    }

    //复制单号
    private void copy(String billnumber){
        // The clip is plain text with the label "Label", and the toast shows the copied code
        // followed by 已复制.
        ClipboardManager mClipboardManager = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        String mText = billnumber;
        ClipData mClipData = ClipData.newPlainText("Label", mText);
        Toast.makeText(context,mText+"已复制",Toast.LENGTH_SHORT).show();
        mClipboardManager.setPrimaryClip(mClipData);

    }

    //打电话
    public void callPhone(String phone){
        // ACTION_DIAL only opens the dialer with the number filled in and the user still places
        // the call, so no call permission is needed; for example "123" becomes "tel:123".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    private class ViewHolder {
        TextView tvAcceptMan;
        TextView tvAcceptManAddress;
        TextView tvAccepManPhone;
        TextView tvBillCode;
        TextView tvTopayment;
        TextView tvGoodsPayment;
        TextView tvRbillcode;
        TextView tvSignPic;
        TextView tvLookSignPic;
        Button btn_copy;
    }

    /**
     * Holds one callback that serves both sign texts; a later call replaces it.
     */
    public void setOnItemDeleteClickListener(onItemDeleteListener mOnDeleteClickListener){
        this.mOnItemDeleteListener = mOnDeleteClickListener;
    }

    //声明接口
    public interface onItemDeleteListener{
        /**
         * Called with the row position when an unsigned bill's take-photo prompt is tapped.
         */
        void onDeleteClick(int i);

        /**
         * Called with the row position when a signed bill's view-photo text is tapped.
         */
        void onLockPicClick(int i);
    }

}
