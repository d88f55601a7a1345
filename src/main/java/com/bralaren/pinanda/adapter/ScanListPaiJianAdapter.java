/*
 * Turns a caller-supplied list of Paijian into rows of item_paijian_list, each with waybill,
 * salesMan, one-based index and scan time. The list widget calls getView per visible row. A new
 * row is inflated only when no recycled one is passed in, its four TextViews are cached in a
 * ViewHolder kept as the row's tag, and every text is rebound from the item at the given position.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.Paijian;

import java.util.List;

public class ScanListPaiJianAdapter extends BaseAdapter {
	private BaseActivity activity;
    private List<Paijian> listData;

	public ScanListPaiJianAdapter(BaseActivity activity, List<Paijian> listData) {
		this.activity = activity;
		// Kept by reference, so the adapter always reflects the caller's list.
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
			// false leaves attaching to the list widget, while parent still supplies layout
			// params.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_paijian_list, parent, false);
			holder.tvCode = (TextView) convertView
					.findViewById(R.id.text_item_paijin_list_billcode);
			holder.tvSalesMan = (TextView) convertView
					.findViewById(R.id.text_item_paijin_list_salesMan);
			holder.tvIndex = (TextView) convertView
					.findViewById(R.id.text_item_paijin_list_index);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.text_item_paijin_list_scantime);
			convertView.setTag(holder);
		} else {
			// The tag set at inflation is always this ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		Paijian paijian = listData.get(position);
		holder.tvCode.setText(paijian.getWaybill());
		holder.tvSalesMan.setText(paijian.getSalesMan());
		// One-based index: position 0 shows "1", passed as a String so setText does not look it up
		// as a resource id.
		holder.tvIndex.setText((position + 1) + "");
		holder.tvTime.setText(paijian.getDateTime());
		return convertView;
	}

	class ViewHolder {
		private TextView tvCode;
		private TextView tvIndex;
		private TextView tvTime;
		private TextView tvSalesMan;
	}
}
