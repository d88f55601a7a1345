/*
 * Shows Xieche scan records in item_xieche_list rows, one per list entry. getView reuses recycled
 * rows through a ViewHolder stored in the view tag. It writes the waybill, shift, previous site,
 * unload site, a 1-based index and the scan time, then changes the height in the previous-site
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
import com.bralaren.pinanda.entity.Xieche;

import java.util.List;

public class ScanListXIeCheAdapter extends BaseAdapter {

    private List<Xieche> listData;
    private BaseActivity activity;

    /**
     * The list is held by reference, so the adapter always reads the caller's current contents.
     */
    public ScanListXIeCheAdapter(BaseActivity activity, List<Xieche> listData){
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
        TextView tvPreSite;
        TextView tvUnLoadSite;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and the findViewById lookups happen only for a new row; recycled rows get
        // their holder back from the tag.
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_xieche_list, viewGroup, false);
            viewHolder.tvCode = (TextView) view.findViewById(R.id.text_item_xieche_list_billcode);
            viewHolder.tvPreSite = (TextView) view.findViewById(R.id.text_item_xieche_list_preSite);
            viewHolder.tvUnLoadSite = (TextView) view.findViewById(R.id.text_item_xieche_list_unloadSite);
            viewHolder.tvShift = (TextView) view.findViewById(R.id.text_item_xieche_list_shift);
            viewHolder.tvIndex = (TextView) view.findViewById(R.id.text_item_xieche_list_index);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.text_item_xieche_list_scantime);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Xieche item = listData.get(i);
        viewHolder.tvCode.setText(item.getWaybill());
        viewHolder.tvShift.setText(item.getShiftNum());
        viewHolder.tvPreSite.setText(item.getPreSite());
        viewHolder.tvUnLoadSite.setText(item.getUnloadSite());
        // The index is position plus one, so the first row reads "1".
        viewHolder.tvIndex.setText((i + 1) + "");
        viewHolder.tvTime.setText(item.getDateTime());
        LinearLayout.LayoutParams loadSiteParams = (LinearLayout.LayoutParams) viewHolder.tvPreSite.getLayoutParams();
        // The LayoutParams object is changed in place. A previous-site name of 4 to 8 characters
        // sets height 100, 9 or more sets 150, and a shorter name leaves the height unchanged.
        if (item.getPreSite().length() >= 4){
            if (item.getPreSite().length() < 9) loadSiteParams.height = 100;
            else loadSiteParams.height = 150;
        }
        return view;
    }
}
