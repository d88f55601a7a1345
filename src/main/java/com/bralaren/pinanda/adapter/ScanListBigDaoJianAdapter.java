/*
 * Lists BigDaojian records in rows of the item_fastdaojian_list layout, which is the same row
 * layout the ThreeKgDaojian and ErrDaojian lists use. Each row shows a 1-based index from its
 * position, plus the waybill, scan time, shift, channel, previous site, weight and kj style. The
 * data list is held by reference and read on every count and bind. Text views are looked up once
 * per inflated row and cached in a ViewHolder tag for recycling.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.BigDaojian;

import java.util.List;

public class ScanListBigDaoJianAdapter extends BaseAdapter {
	private BaseActivity activity;

	/**
	 * The list is stored without copying and must be non-null for getCount and getView to work.
	 */
	public ScanListBigDaoJianAdapter(BaseActivity activity, List<BigDaojian> listData) {
		this.activity = activity;
		this.listData = listData;
	}

	private List<BigDaojian> listData;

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
		// Ids equal positions, so they shift whenever records are inserted or removed ahead of a
		// row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are found once; on later binds the cached holder
		// avoids repeating findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_fastdaojian_list, parent, false);
			holder.tvIndex = (TextView) convertView.findViewById(R.id.text_item_daojian_list_index);
			holder.tvTime = (TextView) convertView.findViewById(R.id.text_item_daojian_list_scantime);
			holder.tvCode = (TextView) convertView.findViewById(R.id.text_item_daojin_list_billcode);
			holder.tvPreSite = (TextView) convertView.findViewById(R.id.text_item_daojin_list_preSite);
			holder.tvChannel = (TextView) convertView.findViewById(R.id.text_item_daojin_list_channel);
			holder.tvShift = (TextView) convertView.findViewById(R.id.text_item_daojin_list_shift);
			holder.tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
			holder.tvKJStyle = (TextView) convertView.findViewById(R.id.tvKJStyle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BigDaojian daojian = listData.get(position);
		holder.tvCode.setText(daojian.getWaybill());
		// Index is position plus one, summed as an int first: position 0 gives "1", position 9
		// gives "10".
		holder.tvIndex.setText(position + 1 + "");
		holder.tvTime.setText(daojian.getDateTime());
		holder.tvShift.setText(daojian.getShiftNum());
		holder.tvChannel.setText(daojian.getChannel());
		holder.tvPreSite.setText(daojian.getPreSite());
		// The weight is concatenated with "" to give setText a String.
		holder.tvWeight.setText(daojian.getWeight() + "");
		holder.tvKJStyle.setText(daojian.getKjStyle());
		return convertView;
	}
	
	
	/**
	 * Cached text views for one row, kept in that row's tag.
	 */
	class ViewHolder {
		TextView tvCode;// 韵单号
		TextView tvIndex;// 序号
		TextView tvTime;// 时间
		TextView tvPreSite;// 发件网点
		TextView tvChannel;// 渠道
		TextView tvShift;// 班次号
		TextView tvWeight;//重量
		TextView tvKJStyle;//快件类型

	}

}
