/*
 * Lists upload statistics, one row per UploadStatis entry, showing its operation type, its upload
 * count and its done count. getView inflates and caches the three text views only for a new row.
 * It then writes the entry's values, so recycled rows are fully overwritten.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.UploadStatis;

import java.util.List;

public class UploadStatisAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<UploadStatis> uploadList;

    public UploadStatisAdapter(BaseActivity activity, List<UploadStatis> list) {
        this.activity = activity;
        this.uploadList = list;
    }

    @Override
    public int getCount() {
        return uploadList.size();
    }

    @Override
    public Object getItem(int position) {
        return uploadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;

        if (convertView == null) {
            holder = new ViewHolder();
            // The activity serves as the context for inflating rows.
            rowView = LayoutInflater.from(activity).inflate(R.layout.item_upload_statis, parent, false);
            holder.tvType = (TextView) rowView.findViewById(R.id.text_upload_statis_item_type);
            holder.tvUpload = (TextView) rowView.findViewById(R.id.text_upload_statis_item_upload);
            holder.tvUpDone = (TextView) rowView.findViewById(R.id.text_upload_statis_item_done);
            rowView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        UploadStatis uploadStatis = uploadList.get(position);
        holder.tvType.setText(uploadStatis.getOperaType());
        // String.valueOf makes the count into text; passing a bare int to setText would be read as
        // a string resource id.
        holder.tvUpload.setText(String.valueOf(uploadStatis.getUploadCount()));

        holder.tvUpDone.setText(String.valueOf(uploadStatis.getUpDoneCount()));

        return rowView;
    }

    /**
     * Caches the three text views of a row, stored in the row's tag.
     */
    class ViewHolder {
        TextView tvType;
        TextView tvUpload;
        TextView tvUpDone;
    }
}
