/*
 * Shows one block per waybill number in a RecyclerView. Under each number it stacks that waybill's
 * tracking records, built with the rows of QueryYundanFollowAdapter. The follow rows are added
 * directly into a plain LinearLayout, so inside a block they are created fresh on every bind and
 * never recycled.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.YundanEnity;

import java.util.List;

/**
 * 运单跟踪：每个运单号（主单、子单、回单）一块，下面是它的跟踪记录（同 QueryYundanFollowAdapter 的行）
 */
public class YundanRecyAdapter extends RecyclerView.Adapter<YundanRecyAdapter.ViewHolder> {

	private List<YundanEnity> list;
	private Context context;

	public YundanRecyAdapter(List<YundanEnity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_yundan_recy, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		YundanEnity enity = list.get(position);
		holder.tvTextNo.setText(enity.getTextNo());
		// Holders are recycled, so the previous waybill's follow rows must be cleared first.
		// Without this, records from different waybills would pile up in one block.
		holder.llFollow.removeAllViews();
		// When an entity has no record list, its block shows only the number with an empty area
		// beneath.
		if (enity.getList() != null) {
			// The list adapter is used only as a row factory. Passing null as convertView forces a
			// new row view for each record. For example, an entity with 3 records adds 3 newly
			// inflated rows on every bind.
			QueryYundanFollowAdapter followAdapter = new QueryYundanFollowAdapter(enity.getList(), context);
			for (int i = 0; i < followAdapter.getCount(); i++) {
				holder.llFollow.addView(followAdapter.getView(i, null, holder.llFollow));
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items.
		return list == null ? 0 : list.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvTextNo;
		LinearLayout llFollow;

		ViewHolder(View itemView) {
			super(itemView);
			tvTextNo = (TextView) itemView.findViewById(R.id.tv_yundan_textno);
			llFollow = (LinearLayout) itemView.findViewById(R.id.ll_yundan_follow);
		}
	}
}
