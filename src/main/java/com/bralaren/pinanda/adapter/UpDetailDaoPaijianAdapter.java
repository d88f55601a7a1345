/*
 * Shows a list of DaoPaijian records in an AdapterView, one row per record with waybill, scan
 * user, salesman, scan time, upload status and upload message. getView inflates a row once, keeps
 * its TextViews in a ViewHolder stored as the row's tag, and on recycled rows reads that holder
 * back before binding the record at that position.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.DaoPaijian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailDaoPaijianAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so later changes to the caller's list are what getCount and getView read.
	 */
	private List<DaoPaijian> list;
	private Context context;

	public UpDetailDaoPaijianAdapter(List<DaoPaijian> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_updetail_paijian_list, parent, false);
			holder.tv_danhao = (TextView) convertView
					.findViewById(R.id.tv_updetail_paijian_list_danhao);
			holder.tv_saomiaoren = (TextView) convertView
					.findViewById(R.id.tv_updetail_paijian_list_saomiaoren);
			holder.tv_yewuyuan = (TextView) convertView
					.findViewById(R.id.tv_updetail_paijian_list_yewuyan);
			holder.tv_shijian = (TextView) convertView
					.findViewById(R.id.tv_updetail_paijian_list_shijian);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_updetail_paijian_list_upstate);
			holder.tv_reason = (TextView) convertView
					.findViewById(R.id.tv_updetail_paijian_list_reason);
			convertView.setTag(holder);
		}
		else {
			// A recycled view must have come from this method, since its tag is cast to
			// ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		DaoPaijian item = list.get(position);
		holder.tv_danhao.setText(clearNull(item.getWaybill()).trim());
		holder.tv_saomiaoren.setText(clearNull(item.getScanUserName()).trim());
		holder.tv_yewuyuan.setText(clearNull(item.getSalesMan()).trim());
		// Unboxed inside stampToDate, so a null timestamp throws.
		Long lTime = item.getTimeStamps();
		holder.tv_shijian.setText(stampToDate(lTime));
		// Codes 0, 1 and 2 map to not-uploaded, success and failure labels; any other code sets no
		// text, so a recycled row keeps its previous status.
		switch (item.getUploadResultCode()) {
		case 0:
			holder.tv_state.setText("未上传");
			break;
		case 1:
			holder.tv_state.setText("成功");
			break;
		case 2:
			holder.tv_state.setText("失败");
			break;
		}
		holder.tv_reason.setText(clearNull(item.getUploadMsg()).trim());
		return convertView;
	}
	/**
	 * Maps null to an empty string so the trim() calls in getView never see null; other input is
	 * returned unchanged.
	 */
	private String clearNull(String str) {
		if (str==null||str=="") {
			str="";
		}
		return str;
	}
	/**
	 * Uses the device's default time zone: 0 ms gives 1970-01-01 08:00 on a UTC+8 device.
	 */
	private String stampToDate(Long lTime) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		Date date = new Date(lTime);
		res = simpleDateFormat.format(date);
		return res;
	}

	class ViewHolder {
		private TextView tv_danhao;
		private TextView tv_saomiaoren;
		private TextView tv_yewuyuan;
		private TextView tv_shijian;
		private TextView tv_state;
		private TextView tv_reason;
	}
}
