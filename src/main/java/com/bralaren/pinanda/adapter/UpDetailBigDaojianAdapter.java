/*
 * Feeds a ListView with BigDaojian upload records, using the same item_updetail_daojian_list row
 * as the 3 kg adapter: waybill, previous site, shift number, scanning user, scan time, upload
 * state and upload message. getView reuses a recycled row and its tagged ViewHolder when one is
 * offered, and otherwise inflates a row and caches its TextViews. Text fields pass through
 * clearNull and trim, the timestamp through stampToDate, and the upload result code is mapped to a
 * fixed label.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.BigDaojian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailBigDaojianAdapter extends BaseAdapter{
    private List<BigDaojian> list;
    private Context context;

    public UpDetailBigDaojianAdapter(List<BigDaojian> list, Context context){
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which is kept as given.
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
        // No recycled row: inflate one and cache its seven TextViews in the tag, so reuse skips
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_updetail_daojian_list, parent, false);
            //实例化视图

            holder.tv_danhao = (TextView) convertView.findViewById(R.id.tv_updetail_daojian_danhao);
            holder.tv_shangyiban = (TextView) convertView.findViewById(R.id.tv_updetail_daojian_shangyiban);
            holder.tv_baci = (TextView) convertView.findViewById(R.id.tv_updetail_daojian_banci);
            holder.tv_saomiaoren = (TextView) convertView.findViewById(R.id.tv_updetail_daojian_saomiaoren);
            holder.tv_shijian = (TextView) convertView.findViewById(R.id.tv_updetail_daojian_shijian);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_updetail_daojian_upstate);
            holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_updetail_daojian_reason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //给视图控件设置值

        BigDaojian daojian = list.get(position);
        // clearNull comes before trim because trim on null would throw, and surrounding spaces are
        // dropped from the shown text.
        holder.tv_danhao.setText(clearNull(daojian.getWaybill()).trim());
        holder.tv_shangyiban.setText(clearNull(daojian.getPreSite()).trim());
        holder.tv_baci.setText(clearNull(daojian.getShiftNum()).trim());
        holder.tv_saomiaoren.setText(clearNull(daojian.getScanUserName()).trim());
        // The value is read as epoch milliseconds when stampToDate turns it into a Date.
        Long aLong = daojian.getTimeStamps();
        String timStr = stampToDate(aLong);
        holder.tv_shijian.setText(timStr);

        // Code 0 shows the not-uploaded label, 1 the success label and 2 the failure label.
        switch (daojian.getUploadResultCode()){
            case 2:
                holder.tv_state.setText("失败");
                break;
            case 0:
                holder.tv_state.setText("未上传");
                break;
            case 1:
                holder.tv_state.setText("成功");
                break;
        }

        holder.tv_reason.setText(clearNull(daojian.getUploadMsg()).trim());

        return convertView;
    }

    private String stampToDate(Long timeStamp) {
        // The formatter is built per call and uses the device's default time zone, with minute
        // precision; HH makes it 24-hour, so 2 pm shows as 14:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        // 将时间戳转换为时间
        Date date = new Date(timeStamp);
        // 将时间调整为yyyy-MM-dd HH:mm时间样式
        String stf = simpleDateFormat.format(date);
        return stf;
    }

    /* 解决单个实体类中，部分字符串为空，toString出现null字符串 */
    private String clearNull(String content) {
        // null becomes empty text and any other value is returned as passed.
        if (content == null || content == "") {
            return "";
        }
        return content;
    }

    /**
     * Holds the seven row TextViews found once when the row is inflated.
     */
    class ViewHolder {
        private TextView tv_danhao;
        private TextView tv_shangyiban;
        private TextView tv_baci;
        private TextView tv_saomiaoren;
        private TextView tv_shijian;
        private TextView tv_state;
        private TextView tv_reason;

    }
}
