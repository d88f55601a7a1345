/*
 * Shows Zhuangche scan records in item_zhuangche_list rows, one per list entry. getView reuses
 * recycled rows through a ViewHolder kept in the view tag. It writes the waybill, shift, load
 * site, next site, a 1-based index and the scan time, then changes the height in the next-site
 * field's layout params according to the length of that name.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.Zhuangche;

import java.util.List;

public class ScanListZhuangCheAdapter extends BaseAdapter {

    private List<Zhuangche> listData;
    private BaseActivity activity;

    /**
     * The list is kept by reference, so the adapter shows whatever the caller's list holds at bind
     * time.
     */
    public ScanListZhuangCheAdapter(BaseActivity activity, List<Zhuangche> listData){
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions.
        return i;
    }

    class ViewHolder{
        TextView tvIndex;
        TextView tvCode;
        TextView tvTime;
        TextView tvShift;
        TextView tvNextSite;
        TextView tvLoadSite;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its children looked up only when no recycled view is passed
        // in.
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_zhuangche_list, viewGroup, false);
            viewHolder.tvCode = (TextView) view.findViewById(R.id.text_item_zhuangche_list_billcode);
            viewHolder.tvNextSite = (TextView) view.findViewById(R.id.text_item_zhuangche_list_nextSite);
            viewHolder.tvLoadSite = (TextView) view.findViewById(R.id.text_item_zhuangche_list_loadSite);
            viewHolder.tvShift = (TextView) view.findViewById(R.id.text_item_zhuangche_list_shift);
            viewHolder.tvIndex = (TextView) view.findViewById(R.id.text_item_zhuangche_list_index);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.text_item_zhuangche_list_scantime);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Zhuangche item = listData.get(i);
        viewHolder.tvCode.setText(item.getWaybill());
        viewHolder.tvShift.setText(item.getShiftNum());
        viewHolder.tvLoadSite.setText(item.getLoadSite());
        viewHolder.tvNextSite.setText(item.getNextSite());
        // Numbering starts at 1, so position 0 shows "1".
        viewHolder.tvIndex.setText((i + 1) + "");
        viewHolder.tvTime.setText(item.getDateTime());
        LinearLayout.LayoutParams nextSiteParams = (LinearLayout.LayoutParams) viewHolder.tvNextSite.getLayoutParams();
        // The params object is edited in place. For example, a 5-character next site sets height
        // 100, a 10-character one sets 150, and a name under 4 characters keeps the existing
        // height.
        if (item.getNextSite().length() >= 4){
            if (item.getNextSite().length() < 9) nextSiteParams.height = 100;
            else nextSiteParams.height = 150;
        }
        return view;
    }
}
