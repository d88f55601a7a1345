/*
 * Binds a list of Daojian records to an AdapterView, one row per record showing waybill, previous
 * site, shift number, scan user, scan time, upload status and upload message. Rows are inflated
 * only when no recycled view is offered; their seven TextViews are cached in a ViewHolder set as
 * the view's tag and reused on later calls for other positions.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.Daojian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailDaojianAdapter extends BaseAdapter {

	/**
	 * The caller's list itself, not a copy; positions passed to getItem and getView index straight
	 * into it.
	 */
	private List<Daojian> list;
	private Context context;

	public UpDetailDaojianAdapter(List<Daojian> list, Context context) {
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
		// Ids equal positions, so they change when items shift in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_updetail_daojian_list, parent, false);
			holder.tv_danhao = (TextView) convertView
					.findViewById(R.id.tv_updetail_daojian_danhao);
			holder.tv_shangyiban = (TextView) convertView
					.findViewById(R.id.tv_updetail_daojian_shangyiban);
			holder.tv_baci = (TextView) convertView
					.findViewById(R.id.tv_updetail_daojian_banci);
			holder.tv_saomiaoren = (TextView) convertView
					.findViewById(R.id.tv_updetail_daojian_saomiaoren);
			holder.tv_shijian = (TextView) convertView
					.findViewById(R.id.tv_updetail_daojian_shijian);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_updetail_daojian_upstate);
			holder.tv_reason = (TextView) convertView
					.findViewById(R.id.tv_updetail_daojian_reason);
			convertView.setTag(holder);
		}
		else {
			// Relies on the tag set above; a convertView not inflated here would fail this cast.
			holder = (ViewHolder) convertView.getTag();
		}
		Daojian item = list.get(position);
		holder.tv_danhao.setText(clearNull(item.getWaybill()).trim());
		holder.tv_shangyiban.setText(clearNull(item.getPreSite()).trim());
		holder.tv_baci.setText(clearNull(item.getShiftNum()).trim());
		holder.tv_saomiaoren.setText(clearNull(item.getScanUserName()).trim());
		Long lTime = item.getTimeStamps();
		holder.tv_shijian.setText(stampToDate(lTime));
		// 0, 1 and 2 pick not-uploaded, success or failure; other codes set nothing, so a reused
		// row shows its earlier status.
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
	 * Turns null into an empty string so trim() in getView has a string to act on; non-null input
	 * is returned as is.
	 */
	private String clearNull(String str) {
		if (str==null||str=="") {
			str="";
		}
		return str;
	}
	/**
	 * A null Long throws on unboxing; otherwise the millis are printed as yyyy-MM-dd HH:mm in the
	 * default time zone, e.g. 86400000 gives 1970-01-02 00:00 in UTC.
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
		private TextView tv_shangyiban;
		private TextView tv_baci;
		private TextView tv_saomiaoren;
		private TextView tv_shijian;
		private TextView tv_state;
		private TextView tv_reason;
		
	}
	

}
