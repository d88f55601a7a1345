/*
 * Lists DaoPaijian records in rows of the item_daopaijian_list layout, one per record in list
 * order. Each row shows a 1-based index, the waybill, sales man, previous site, shift number and
 * scan time. The list is held by reference and read on every count and bind. Each row's six text
 * views are found once and kept in a ViewHolder tag, so recycled rows are only rebound.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.DaoPaijian;

import java.util.List;

public class ScanListDaoPaiJianAdapter extends BaseAdapter {
	private BaseActivity activity;

	/**
	 * The list is kept as passed in and must be non-null for the adapter to report a count.
	 */
	public ScanListDaoPaiJianAdapter(BaseActivity activity, List<DaoPaijian> listData) {
		this.activity = activity;
		this.listData = listData;
	}

	private List<DaoPaijian> listData;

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
		ViewHolder holder = null;
		// Only a new row is inflated and has its six views looked up; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_daopaijian_list, parent, false);
			holder.tvCode = (TextView) convertView.findViewById(R.id.text_item_paijin_list_billcode);
			holder.tvSalesMan = (TextView) convertView.findViewById(R.id.text_item_paijin_list_salesMan);
			holder.tvPresite = (TextView) convertView.findViewById(R.id.text_item_paijin_list_presite);
			holder.tvClasses = (TextView) convertView.findViewById(R.id.text_item_paijin_list_class);
			holder.tvIndex = (TextView) convertView.findViewById(R.id.text_item_paijin_list_index);
			holder.tvTime = (TextView) convertView.findViewById(R.id.text_item_paijin_list_scantime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DaoPaijian paijian = listData.get(position);
		holder.tvCode.setText(paijian.getWaybill());
		holder.tvSalesMan.setText(paijian.getSalesMan());
		holder.tvPresite.setText(paijian.getPreSite());
		// The shift number is shown in the view held as tvClasses.
		holder.tvClasses.setText(paijian.getShiftNum());
		// position + 1 is added as an int first, so the first row shows "1" and position 7 shows
		// "8".
		holder.tvIndex.setText(position + 1 + "");
		holder.tvTime.setText(paijian.getDateTime());
		return convertView;
	}

	/**
	 * Holds one row's text views; stored as the row's tag on inflation.
	 */
	class ViewHolder {
		TextView tvCode;
		TextView tvIndex;// 序号
		TextView tvTime;
		TextView tvSalesMan;
		TextView tvPresite;
		TextView tvClasses;
	}

}
