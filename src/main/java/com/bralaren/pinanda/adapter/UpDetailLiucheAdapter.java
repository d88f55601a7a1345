/*
 * Binds a list of Liuche records to list rows, one inflated item_updetail_liuche_list row per
 * record. The ListView asks getCount for the row count and calls getView for each visible
 * position. getView reuses a recycled row through the ViewHolder kept in its tag, then fills in
 * the waybill, reason, remark, scan user, a formatted scan time, an upload status label and the
 * upload message. The list is held by reference, so after changing it the caller has to call
 * notifyDataSetChanged before the rows refresh.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.Liuche;

import java.text.SimpleDateFormat;
import java.util.List;

public class UpDetailLiucheAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied: getCount, getItem and getView all read this same list, so row
     * positions follow its order.
     */
    private List<Liuche> list;
    private Context context;

    public UpDetailLiucheAdapter(List<Liuche> list, Context context) {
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
        // The position doubles as the id, so an id follows the row slot, not the record, when the
        // list is reordered.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no row to recycle. Inflate one with attachToRoot false,
        // because the ListView attaches it itself, and cache its TextViews in a tagged ViewHolder
        // so later binds skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_updetail_liuche_list, viewGroup, false);
            holder.tv_danhao = (TextView) view.findViewById(R.id.tv_updetail_liuche_danhao);
            holder.tv_yuanyin = (TextView) view.findViewById(R.id.tv_updetail_liuche_yuanyin);
            holder.tv_beizhu = (TextView) view.findViewById(R.id.tv_updetail_liuche_beizhu);
            holder.tv_saomiaoren = (TextView) view.findViewById(R.id.tv_updetail_liuche_saomiaoren);
            holder.tv_shijian = (TextView) view.findViewById(R.id.tv_updetail_liuche_shiijan);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_updetail_liuche_upstate);
            holder.tv_reason = (TextView) view.findViewById(R.id.tv_updetail_liuche_reason);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Liuche liuche = list.get(i);

        // clearNull makes the getter result non-null before trim, so a missing value shows as an
        // empty field instead of throwing.
        holder.tv_danhao.setText(clearNull(liuche.getWaybill()).trim());
        holder.tv_yuanyin.setText(clearNull(liuche.getReason()).trim());
        holder.tv_beizhu.setText(clearNull(liuche.getRemark()).trim());
        holder.tv_saomiaoren.setText(clearNull(liuche.getScanUserName()).trim());

        Long timesTamp = liuche.getTimeStamps();
        // stampToDate unboxes this Long, so the record needs a non-null time stamp.
        holder.tv_shijian.setText(stampToDate(timesTamp));

        int state = liuche.getUploadResultCode();
        // The upload result code picks the label: 1 success, 2 failure, 0 not uploaded.
        switch (state) {
            case 1:
                holder.tv_state.setText("成功");
                break;
            case 2:
                holder.tv_state.setText("失败");
                break;
            case 0:
                holder.tv_state.setText("未上传");
                break;
        }
        holder.tv_reason.setText(clearNull(liuche.getUploadMsg()).trim());
        return view;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm in the default time zone; 0 in a UTC zone
     * gives 1970-01-01 00:00. A fresh formatter per call means no SimpleDateFormat instance is
     * shared.
     */
    private String stampToDate(Long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new java.util.Date(timeStamp));
    }

    /**
     * 将null字符串转换为""
     */
    private String clearNull(String string) {
        // Gives an empty string for null and returns the argument itself otherwise, so callers can
        // chain trim without a null check.
        if (string == null || string == "") {
            string = "";
        }
        return string;
    }

    /**
     * Caches the row's TextViews. It is stored as the row's tag and read back when the row is
     * recycled.
     */
    class ViewHolder {
        private TextView tv_danhao;
        private TextView tv_yuanyin;
        private TextView tv_beizhu;
        private TextView tv_saomiaoren;
        private TextView tv_shijian;
        private TextView tv_state;
        private TextView tv_reason;
    }
}
