/*
 * Binds a list of scan records to a ListView, showing each row's sequence number, waybill,
 * destination and scan time.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.CuoFenScanBean;

import java.util.List;

public class CuoFenScanAdapter extends BaseAdapter {
	private BaseActivity activity; 
	private List<CuoFenScanBean> listData;
	
	/**
	 * Keeps the given list reference, which must be non-null because getCount calls size on it.
	 */
	public CuoFenScanAdapter(BaseActivity activity, List<CuoFenScanBean> listData) {
		super();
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
		// The row position serves as its id, since the items carry no stable id here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		ViewHolder holder = null;
		// A new row inflates the layout and stores its looked-up views in a ViewHolder tag; a
		// recycled row reuses that tag, so the lookups happen once per view.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_cuofenscan_list, group, false);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			holder.tvBillCode = (TextView) convertView.findViewById(R.id.tvBillCode);
			holder.tvDestination = (TextView) convertView.findViewById(R.id.tvDestination);
			holder.tvScanTime = (TextView) convertView.findViewById(R.id.tvScanTime);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CuoFenScanBean cuoFenScanBean = listData.get(position);
		holder.tvBillCode.setText(cuoFenScanBean.getWaybill());
		// Numbering is 1-based, so position 0 shows "1".
		holder.tvNum.setText(position + 1 + "");
		holder.tvScanTime.setText(cuoFenScanBean.getDateTime());
		holder.tvDestination.setText(cuoFenScanBean.getDestination());
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tvNum;
		TextView tvBillCode;
		TextView tvDestination;
		TextView tvScanTime;
	}
}
