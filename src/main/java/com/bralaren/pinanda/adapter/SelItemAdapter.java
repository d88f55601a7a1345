/*
 * Shows KeyValue pairs in a list or dropdown, with the key and the value in two text views of the
 * layout passed to the constructor. getView reuses recycled rows through a ViewHolder kept in the
 * view tag.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.utils.KeyValue;

import java.util.List;

/**
 * 公用的下啦列表 adapter
 */
public class SelItemAdapter extends ArrayAdapter<KeyValue> {

    private  int resourceId;

    public SelItemAdapter(Context context, int textViewResourceId,
                           List<KeyValue> objects) {
        super(context, textViewResourceId, objects);
        // textViewResourceId is used as the row layout to inflate, not as a TextView id. That
        // layout must contain commonselcodeid and commonselcodename.
        resourceId=textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyValue KeyValue = getItem(position); // 获取当前项的KeyValue实例

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout parameters of the layout's root element are
            // not applied.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            holder = new ViewHolder();
            holder.keyID = (TextView) convertView.findViewById(R.id.commonselcodeid);
            holder.ValueID = (TextView) convertView.findViewById(R.id.commonselcodename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The key goes in the first text view and the value in the second.
        holder.keyID.setText(KeyValue.getKey());
        holder.ValueID.setText(KeyValue.getValue());
        return convertView;

    }
    class ViewHolder {
        TextView keyID;
        TextView ValueID;
    }
}
