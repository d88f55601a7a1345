/*
 * Binds a caller-supplied list of Liuche to rows of item_liuche_list showing waybill, reason,
 * one-based index and scan time. getView inflates a row only when none is offered for reuse,
 * caches its four TextViews in a ViewHolder tag, and rewrites all four texts on every call.
 */
package com.bralaren.pinanda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.Liuche;

import java.util.List;

public class ScanListLiuCheAdapter extends BaseAdapter {
	private BaseActivity activity;
    private List<Liuche> listData;

	public ScanListLiuCheAdapter(BaseActivity activity, List<Liuche> listData) {
		this.activity = activity;
		// The list is stored by reference; changes to it appear after notifyDataSetChanged.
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
			// Inflated with parent for layout params but not attached; the list widget attaches
			// it.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_liuche_list, parent, false);
			holder.tvCode = (TextView) convertView
					.findViewById(R.id.text_item_liuche_list_billcode);
			holder.tvReason = (TextView) convertView
					.findViewById(R.id.text_item_liuche_list_reason);
			holder.tvIndex = (TextView) convertView
					.findViewById(R.id.text_item_liuche_list_index);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.text_item_liuche_list_scantime);
			convertView.setTag(holder);
		} else {
			// Recycled rows were created above, so the tag is always this adapter's ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		final Liuche liuche = listData.get(position);
		holder.tvCode.setText(liuche.getWaybill());
		holder.tvReason.setText(liuche.getReason());
		// Position 2 shows "3". The String form avoids setText(int), which would look up a
		// resource.
		holder.tvIndex.setText((position + 1) + "");
		holder.tvTime.setText(liuche.getDateTime());
		return convertView;
	}

	class ViewHolder {
		private TextView tvCode;// 运单号
		private TextView tvIndex;// 序号
		private TextView tvTime;// 时间
		private TextView tvReason;// 原因
	}
}
