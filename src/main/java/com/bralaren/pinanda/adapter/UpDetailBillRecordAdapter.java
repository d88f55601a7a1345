/*
 * Feeds a ListView with PrintEntity bill records in item_updetail rows, showing bill code, pick-up
 * employee, destination, date text, upload state and the current user's name. getView reuses a
 * recycled row and its tagged ViewHolder when one is offered, and otherwise inflates a row and
 * looks up its six TextViews once. Entity strings pass through clearNull so null shows as empty
 * text, and the numeric upload result code becomes a fixed label.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.PrintEntity;
import com.bralaren.pinanda.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailBillRecordAdapter extends BaseAdapter{
    private List<PrintEntity> list;
    private Context context;

    public UpDetailBillRecordAdapter(List<PrintEntity> list, Context context) {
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
        // No recycled row: inflate one and cache its six TextViews in the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_updetail, parent, false);
            //实例化视图

            holder.tvTitle0 = (TextView) convertView.findViewById(R.id.tvTitle0);
            holder.tvTitle8 = (TextView) convertView.findViewById(R.id.tvTitle8);
            holder.tvTitle6 = (TextView) convertView.findViewById(R.id.tvTitle6);
            holder.tvTitle10 = (TextView) convertView.findViewById(R.id.tvTitle10);
            holder.tvTitle2 = (TextView) convertView.findViewById(R.id.tvTitle2);
            holder.tvTitle4 = (TextView) convertView.findViewById(R.id.tvTitle4);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //给视图控件设置值

        PrintEntity entity = list.get(position);
        // Only the bill code is trimmed; the employee and destination keep any surrounding spaces.
        holder.tvTitle0.setText(clearNull(entity.getBillCode()).trim());
        holder.tvTitle8.setText(clearNull(entity.getTakePieceEmployee()));
        holder.tvTitle6.setText(clearNull(entity.getDestination()));
        // The date text is shown as the entity gives it, without clearNull or stampToDate.
        holder.tvTitle10.setText(entity.getDateTime());
        // Code 0 shows the not-uploaded label, 1 the success label and 2 the failure label.
        switch (entity.getUploadResultCode()){
            case 2:
                holder.tvTitle2.setText("失败");
                break;
            case 0:
                holder.tvTitle2.setText("未上传");
                break;
            case 1:
                holder.tvTitle2.setText("成功");
                break;
        }
        // The name comes from CommonUtils.getUser for this context, looked up on each getView call
        // instead of read from the entity.
        holder.tvTitle4.setText(clearNull(CommonUtils.getUser(context).getEmpName()));

        return convertView;
    }

    private String stampToDate(Long timeStamp) {
        // Formats epoch milliseconds as year-month-day and 24-hour minutes in the device's default
        // time zone.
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
        // null becomes empty text, so setText never shows the word null; other values pass
        // through.
        if (content == null || content == "") {
            return "";
        }
        return content;
    }

    /**
     * Holds the six row TextViews found once when the row is inflated.
     */
    class ViewHolder {
        private TextView tvTitle0;
        private TextView tvTitle2;
        private TextView tvTitle4;
        private TextView tvTitle6;
        private TextView tvTitle8;
        private TextView tvTitle10;

    }
}
