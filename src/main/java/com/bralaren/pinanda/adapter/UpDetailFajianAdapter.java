/*
 * Presents Fajian records in an AdapterView, one row each, with waybill, next site, shift number,
 * scan user, scan time, upload status and upload message. A row is inflated and its views looked
 * up once, then stored in a ViewHolder tag; getView reuses that holder for recycled rows and binds
 * the record at the requested position.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.Fajian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailFajianAdapter extends BaseAdapter {

	/**
	 * The caller's list by reference; getCount and getItem read its current size and entries.
	 */
	private List<Fajian> list;
	private Context context;

	public UpDetailFajianAdapter(List<Fajian> list, Context context) {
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
		// Position doubles as id, so ids are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_updetail_fajian_list, parent, false);
			holder.tv_danhao = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_danhao);
			holder.tv_xiayiban = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_xiayiban);
			holder.tv_baci = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_banci);
			holder.tv_saomiaoren = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_saomiaoren);
			holder.tv_shijian = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_shijian);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_upstate);
			holder.tv_reason = (TextView) convertView
					.findViewById(R.id.tv_updetail_fajian_reason);
			convertView.setTag(holder);
		}
		else {
			// Works only because each row made above carries a ViewHolder tag.
			holder = (ViewHolder) convertView.getTag();
		}
		Fajian item = list.get(position);
		holder.tv_danhao.setText(clearNull(item.getWaybill()).trim());
		holder.tv_xiayiban.setText(clearNull(item.getNextSite()).trim());
		holder.tv_baci.setText(clearNull(item.getShiftNum()).trim());
		holder.tv_saomiaoren.setText(clearNull(item.getScanUserName()).trim());
		Long lTime = item.getTimeStamps();
		holder.tv_shijian.setText(stampToDate(lTime));
		// Labels cover codes 0 to 2 only; with any other code the view keeps the text from the
		// item it showed before.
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
	 * Replaces null with an empty string; a non-null value is returned unchanged.
	 */
	private String clearNull(String str) {
		if (str==null||str=="") {
			str="";
		}
		return str;
	}

	/**
	 * Builds a new SimpleDateFormat per call, formatting epoch millis in the default time zone;
	 * 3600000 ms in UTC gives 1970-01-01 01:00.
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
		private TextView tv_xiayiban;
		private TextView tv_baci;
		private TextView tv_saomiaoren;
		private TextView tv_shijian;
		private TextView tv_state;
		private TextView tv_reason;
	}

}
