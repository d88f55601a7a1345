/*
 * Renders PrintPreviewListEntity2 entries as single text rows, each the drawing name followed by a
 * tab and its print block count. A row view is inflated from item_print_block only when none is
 * recycled; its text view is kept in a ViewHolder tag, and reuse just replaces the text.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.PrintPreviewListEntity2;

import java.util.List;

/**
 * @Describe:打印预览列表列表
 */

public class PrintPreviewListAdapter2 extends BaseAdapter {

    private List<PrintPreviewListEntity2> dataList;
    private Context mContext;

    public PrintPreviewListAdapter2(Context context, List<PrintPreviewListEntity2> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Row count is the list size, so the list is expected to be non-null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is 0 for every position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_print_block, parent, false);
            holder.item = (TextView) convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entry "B" with 5 blocks reads "B\t打印块数:5"; values are shown unformatted.
        holder.item.setText(dataList.get(position).getDrawMapNamer() + "\t" + "打印块数:" + dataList.get(position).getBlockDarawingCount());
        return convertView;
    }

    class ViewHolder {
        TextView item;
    }
}
