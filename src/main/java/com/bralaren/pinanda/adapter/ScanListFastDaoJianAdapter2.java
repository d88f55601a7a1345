/*
 * Binds a caller-supplied list of FastDaojian to rows inflated from item_fastdaojian_list2. Each
 * row shows waybill, one-based index, scan time, previous site, channel, shift, weight and the
 * kjStyle value. On the first use of a row, getView looks up the eight TextViews and stores them
 * in a ViewHolder set as the row's tag. Later calls with a recycled row fetch that holder and
 * overwrite every text, so no value from the row's earlier item survives.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.FastDaojian;

import java.util.List;

public class ScanListFastDaoJianAdapter2 extends BaseAdapter {
	private BaseActivity activity;
    private List<FastDaojian> listData;

	public ScanListFastDaoJianAdapter2(BaseActivity activity, List<FastDaojian> listData) {
		this.activity = activity;
		// Not copied; callers that change this list should call notifyDataSetChanged so the counts
		// stay in step.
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
			// Inflated against parent but not attached (false); the list widget attaches the
			// returned row.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_fastdaojian_list2, parent, false);
			holder.tvCode = (TextView) convertView
					.findViewById(R.id.text_item_daojin_list_billcode);
			holder.tvIndex = (TextView) convertView
					.findViewById(R.id.text_item_daojian_list_index);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.text_item_daojian_list_scantime);
			holder.tvPreSite = (TextView) convertView
					.findViewById(R.id.text_item_daojin_list_preSite);
			holder.tvChannel = (TextView) convertView
					.findViewById(R.id.text_item_daojin_list_channel);
			holder.tvShift = (TextView) convertView
					.findViewById(R.id.text_item_daojin_list_shift);
			holder.tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
			holder.tvKJStyle = (TextView) convertView.findViewById(R.id.tvKJStyle);
			convertView.setTag(holder);
		} else {
			// Recycled rows always carry the ViewHolder set when they were inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		FastDaojian daojian = listData.get(position);
		holder.tvCode.setText(daojian.getWaybill());
		// A row at position 9 reads "10". Building a String keeps setText from reading the int as
		// a resource id.
		holder.tvIndex.setText((position+1)+"");
		holder.tvTime.setText(daojian.getDateTime());
		holder.tvShift.setText(daojian.getShiftNum());
		holder.tvChannel.setText(daojian.getChannel());
		holder.tvPreSite.setText(daojian.getPreSite());
		// Weight is turned into text by concatenation before display.
		holder.tvWeight.setText(daojian.getWeight()+"");
		holder.tvKJStyle.setText(daojian.getKjStyle());
		return convertView;
	}

	class ViewHolder {
		private TextView tvCode;
		private TextView tvIndex;
		private TextView tvTime;
		private TextView tvPreSite;
		private TextView tvChannel;
		private TextView tvShift;
		private TextView tvWeight;
		private TextView tvKJStyle;
	}
}
