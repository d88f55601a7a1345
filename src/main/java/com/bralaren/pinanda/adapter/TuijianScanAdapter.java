/*
 * Feeds a ListView with TuiJianScanEntity scans, one row per entity showing a 1-based index, bill
 * code, scan date and next station. getView inflates item_tuijianscan_list only when no recycled
 * view is offered, caching the looked-up TextViews in a ViewHolder stored as the view's tag, and
 * otherwise reuses both. The list passed to the constructor is kept as given and read on every
 * count and bind.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.TuiJianScanEntity;

import java.util.List;

public class TuijianScanAdapter extends BaseAdapter {
	private BaseActivity activity;
	private List<TuiJianScanEntity> listData;

	public TuijianScanAdapter(BaseActivity activity,
			List<TuiJianScanEntity> listData) {
		this.activity = activity;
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

		// The position doubles as the id, so ids follow row order, not the records.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;
		// No recycled view: inflate a row and keep its four TextViews in a tag so later reuse
		// skips findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 实例化视图
			view = LayoutInflater.from(activity).inflate(
					R.layout.item_tuijianscan_list, parent, false);
			viewHolder.tvIndex = (TextView) view
					.findViewById(R.id.text_item_fajin_list_index);
			viewHolder.tvTime = (TextView) view
					.findViewById(R.id.text_item_fajin_list_scantime);
			viewHolder.tvCode = (TextView) view
					.findViewById(R.id.text_item_fajin_list_billcode);
			viewHolder.tvNextSite = (TextView) view
					.findViewById(R.id.text_item_fajin_list_nextSite);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// Every field is set on each call because a reused view still shows the previous row's
		// values.
		TuiJianScanEntity item = listData.get(position);
		viewHolder.tvCode.setText(item.getBILL_CODE());
		// 1-based index, e.g. position 0 shows 1.
		viewHolder.tvIndex.setText((position + 1) + "");
		viewHolder.tvTime.setText(item.getSCAN_DATE());
		viewHolder.tvNextSite.setText(item.getPRE_OR_NEXT_STATION());
		return view;
	}

	/**
	 * Holds the four row TextViews found once when the row is inflated.
	 */
	class ViewHolder {
		TextView tvIndex, tvTime, tvCode, tvNextSite;
	}
}
