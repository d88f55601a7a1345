/*
 * Shows TuiJianEntity records in item_updetail_tuijian_list rows with the bill code, scan user,
 * scan date text, upload status and upload message. getView reuses a recycled row's ViewHolder tag
 * or inflates a new row and caches its views, then binds each field from the record at that
 * position. The view ids carry qianshou-style names but are looked up inside the tuijian layout.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.TuiJianEntity;

import java.text.SimpleDateFormat;
import java.util.List;

public class UpDetailTuiJianAdapter extends BaseAdapter {

    /**
     * Stored as passed, with no copy. Rows reflect its current contents after
     * notifyDataSetChanged.
     */
    private List<TuiJianEntity> list;
    private Context context;

    public UpDetailTuiJianAdapter(List<TuiJianEntity> list, Context context) {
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
        // The id is the position.
        return i;
    }

    /**
     * A recycled row keeps its ViewHolder in its tag; the reason field is cleared when no message
     * exists, so it never keeps the previous item's text.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated detached and its five views are cached. A recycled row returns
        // them from its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_updetail_tuijian_list, viewGroup, false);
            holder.tv_danhao = (TextView) view.findViewById(R.id.tv_updetail_qianshou_danhao);
            holder.tv_saomiao = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_saomiao);
            holder.tv_shijian = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_shiijan);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_upstate);
            holder.tv_reason = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_reason);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Declared final, although in this method only the lines below read it.
        final TuiJianEntity tuiJianEntity = list.get(i);

        //1.单号
        holder.tv_danhao.setText(clearNull(tuiJianEntity.getBILL_CODE()));
        //扫描人
        holder.tv_saomiao.setText(tuiJianEntity.getSCAN_MAN().trim());
        //扫描时间
        holder.tv_shijian.setText(tuiJianEntity.getSCAN_DATE());

        int state = tuiJianEntity.getUploadResultCode();
        // The upload code gives the label: 1 success, 2 failure, 0 not uploaded.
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

        //上传失败原因
        if (tuiJianEntity.getUploadMsg() != null) {
            holder.tv_reason.setText(tuiJianEntity.getUploadMsg());
        } else {
            holder.tv_reason.setText("");
        }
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
        // Null becomes the empty string. Every other value, the empty string included, is returned
        // as given.
        if (string == null || string == "") {
            string = "";
        }
        return string;
    }

    /**
     * Holds the five TextViews of one row so a rebind skips view lookups.
     */
    class ViewHolder {
        private TextView tv_danhao;
        private TextView tv_saomiao;
        private TextView tv_shijian;
        private TextView tv_state;
        private TextView tv_reason;
    }
}
