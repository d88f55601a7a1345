/*
 * Binds YundanFollow tracking entries to rows of the item_yundanfollow layout, showing each
 * entry's content in the scan-site view and its scan date beside it. The list is held by reference
 * and read on every count and row request. Row views are recycled through a ViewHolder kept in
 * each row's tag.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.YundanFollow;

import java.util.List;

public class QueryYundanFollowAdapter extends BaseAdapter {
	private List<YundanFollow> list;
	private Context context;

	public QueryYundanFollowAdapter(List<YundanFollow> list, Context context) {
		super();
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
		ViewHolder holder;
		// Only the two text views this layout binds are looked up; the holder is cached in the tag
		// for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yundanfollow, parent, false);
			holder = new ViewHolder();
			holder.tvScanData = (TextView) convertView.findViewById(R.id.tv_item_ydquery_scanDate);
			holder.tvScanSite = (TextView) convertView.findViewById(R.id.tv_item_ydquery_scanSite);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YundanFollow yundanFollow = list.get(position);
		// Content is trimmed before it is shown, while the scan date is shown as given.
		if (yundanFollow.getContent() != null)
			holder.tvScanSite.setText(yundanFollow.getContent().trim());
		if (yundanFollow.getScanDate() != null)
			holder.tvScanData.setText(yundanFollow.getScanDate());
		return convertView;
	}

	class ViewHolder {
		TextView tvNum;
		TextView tvScanData;
		TextView tvScanSite;
		TextView tvContent;
		TextView tvVolume;
		TextView tvWeight;
		TextView tvScanMan;
	}

}
