/*
 * Feeds a drop-down popup list from a list of strings, showing one string per row in the
 * platform's single-line text layout. A null list shows as an empty popup.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉弹窗的选项列表，每行一个文字
 */
public class PopUpAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;

	public PopUpAdapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the popup shows no rows instead of failing. getItem and
		// getView still assume a list is present once the count is above zero.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so ids carry no meaning beyond position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text is replaced. A new row is inflated only when
		// there is none to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position));
		return convertView;
	}
}
