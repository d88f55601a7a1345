/*
 * Feeds a list widget with one row per Fajian in a caller-supplied list, showing waybill, a
 * one-based row number, scan time, next site, channel and shift. The widget asks getCount for the
 * row total and then calls getView per visible row. getView inflates item_fajian_list only when no
 * recycled row is offered, keeps its six TextViews in a ViewHolder stored as the row's tag, and
 * fills them from the item at that position.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.Fajian;

import java.util.List;

public class ScanListFaJianAdapter extends BaseAdapter {
	private BaseActivity activity;
    private List<Fajian> listData;

	public ScanListFaJianAdapter(BaseActivity activity, List<Fajian> listData) {
		this.activity = activity;
		// The list is kept by reference, so changes the caller makes to it appear after
		// notifyDataSetChanged.
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with false gives the row the parent's layout params without attaching
			// it, since the list widget adds the row itself.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_fajian_list, parent, false);
			holder.tvCode = (TextView) convertView
					.findViewById(R.id.text_item_fajin_list_billcode);
			holder.tvIndex = (TextView) convertView
					.findViewById(R.id.text_item_fajin_list_index);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.text_item_fajin_list_scantime);
			holder.tvNextSite = (TextView) convertView
					.findViewById(R.id.text_item_fajin_list_nextSite);
			holder.tvChannel = (TextView) convertView
					.findViewById(R.id.text_item_fajin_list_channel);
			holder.tvShift = (TextView) convertView
					.findViewById(R.id.text_item_fajin_list_shift);
			convertView.setTag(holder);
		} else {
			// Every recycled row was inflated above, so its tag always holds a ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		Fajian fajian = listData.get(position);
		holder.tvCode.setText(fajian.getWaybill());
		// Position 0 shows "1". Concatenating with "" makes a String, because setText given a bare
		// int would treat it as a string resource id.
		holder.tvIndex.setText((position + 1) + "");
		holder.tvTime.setText(fajian.getDateTime());
		holder.tvShift.setText(fajian.getShiftNum());
		holder.tvChannel.setText(fajian.getChannel());
		holder.tvNextSite.setText(fajian.getNextSite());
		return convertView;
	}

	class ViewHolder {
		private TextView tvCode;
		private TextView tvIndex;
		private TextView tvTime;
		private TextView tvNextSite;
		private TextView tvChannel;
		private TextView tvShift;
	}
}
