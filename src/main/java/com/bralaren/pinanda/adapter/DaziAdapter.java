/*
 * Shows entries in a ListView, with each row giving one entry's district, destination name and
 * result. Rows are recycled through a tagged ViewHolder, so each bind must overwrite all three
 * columns.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.Dazi;

import java.util.List;

public class DaziAdapter extends BaseAdapter {
	   private List<Dazi> list;
	   private Context context;
	   /**
	    * Keeps the given list reference, which must be non-null since getCount calls size on it;
	    * this adapter has no setter to swap in another list.
	    */
	   public DaziAdapter( List<Dazi> list,Context context) {

		   this.list=list;
		   this.context=context;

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
			// Rows have no stable ids, so the position is used.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup group) {
			ViewHolder holder = null;
			// Only a newly inflated row looks up its three text views; recycled rows reuse the
			// holder from the tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_querydazi, group, false);
				holder.tvArea = (TextView) convertView.findViewById(R.id.tv_item_dazi_area);
				holder.tvDistination = (TextView) convertView.findViewById(R.id.tv_item_dazi_destination);
				holder.tvResult = (TextView) convertView.findViewById(R.id.tv_item_dazi_result);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Dazi dazi = list.get(position);
			// A null field clears that column, so a recycled row shows no text left from the
			// earlier item.
			if(dazi.getDistrict()!=null){
				holder.tvArea.setText(dazi.getDistrict());
			}else{
				holder.tvArea.setText("");
			}
			if(dazi.getDestinationName()!=null){
				holder.tvDistination.setText(dazi.getDestinationName());
			}else{
				holder.tvDistination.setText("");
			}
			if(dazi.getResult()!=null){
				holder.tvResult.setText(dazi.getResult());
			}else{
				holder.tvResult.setText("");
			}


			
			return convertView;
		}

	 	
		/**
		 * Caches the three text views of one row.
		 */
		class ViewHolder{
			TextView tvArea;
			TextView tvDistination;
			TextView tvResult;
		}}
