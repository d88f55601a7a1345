/*
 * Shows each WxAccount's account text in a one-field list row. getView follows the view-holder
 * pattern, and setNewdata swaps in a new list and asks the ListView to redraw.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.WxAccount;

import java.util.List;

public class WxAccountAdapter extends BaseAdapter {
	private List<WxAccount> list;
	private Context context;
	
	
	public WxAccountAdapter(List<WxAccount> list, Context context) {
		this.list = list;
		this.context = context;
	}
	 /**
	  * The list reference is replaced, not copied into, and notifyDataSetChanged then makes the
	  * ListView call getCount and getView again against the new list.
	  */
	 public void setNewdata( List<WxAccount> list){
	    	this.list=list;
	    	notifyDataSetChanged();//动态刷新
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
		View rowView = convertView;
		// Inflates and caches the single text view only when no recycled row is supplied.
		if(convertView == null){
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false);
            holder.tv_customer = (TextView) rowView.findViewById(R.id.tv_customer);
            rowView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
		WxAccount worker=list.get(position);
		// The account is set on every bind, so a recycled row always shows the current entry.
		holder.tv_customer.setText(worker.getAccount());
		
		return rowView;
		}
	
   class ViewHolder{
	   TextView tv_customer;
	}
}
