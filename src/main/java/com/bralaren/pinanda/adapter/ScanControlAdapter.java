/*
 * Shows scan results as list rows built from item_scan_control_list, each with a bill code, a
 * piece count, a count of pieces not yet scanned, and a time. The isShowTime flag is fixed at
 * construction and decides, for every row alike, whether the time column appears. Rows are
 * recycled through a ViewHolder kept in each row's tag, and the data list is read by reference on
 * each call.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.ScanControlBean;

import java.util.List;

/**
 * 扫描对冲页面显示对冲结果适配器
 */
public class ScanControlAdapter extends BaseAdapter{
	private BaseActivity activity;
	/**
	 * Only the value 1 shows the time column; 0 or any other value hides it.
	 */
	private final int isShowTime;

	public ScanControlAdapter(BaseActivity activity, List<ScanControlBean> listData, int isShowTime) {
		this.activity = activity;
		this.listData = listData;
		this.isShowTime = isShowTime;
	}

	private List<ScanControlBean> listData;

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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_scan_control_list, parent, false);
		    holder.tvBillCode = (TextView) convertView.findViewById(R.id.tvBillCode);
			holder.tvPieceNum = (TextView) convertView.findViewById(R.id.tvPieceNum);
			holder.tvNotScanNum = (TextView) convertView.findViewById(R.id.tvNotScanNum);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The visibility is applied on every bind, so rows that are recycled and rows that are
		// freshly inflated look the same.
		if (isShowTime == 1) {
			holder.tvTime.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the time view from the layout, so it leaves no blank gap.
			holder.tvTime.setVisibility(View.GONE);
		}
		ScanControlBean bean = listData.get(position);
		holder.tvBillCode.setText(bean.getBILL_CODE());
		// Appending "" turns each count into a String before it reaches setText.
		holder.tvPieceNum.setText(bean.getPIECE_NUMBER() + "");
		// The time text is set even when the view is hidden, so switching the flag would need no
		// extra binding.
		holder.tvTime.setText(bean.getDateTime());
		holder.tvNotScanNum.setText(bean.getNOT_SCAN_PIECE_NUMBER() + "");
		return convertView;
	}

	class ViewHolder {
		TextView tvBillCode;// 韵单号
		TextView tvTime;
		TextView tvPieceNum;// 件数
		TextView tvNotScanNum;//未扫数
	}

}
