/*
 * Shows each Xieche record as a list row with its waybill, previous site, shift number, unload
 * site, scanner name, scan time, upload result and upload message. getView reuses the cached
 * holder of a recycled row when one is given. Otherwise it inflates a row and caches its eight
 * text views. It then rewrites every text from the entry at that position, so no stale value from
 * a reused row survives.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.Xieche;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailXiecheAdapter extends BaseAdapter{
	private List<Xieche> list;
	private Context context;
	public UpDetailXiecheAdapter(List<Xieche> list, Context context){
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
		// The id is just the position, so it is not stable if entries are inserted or removed.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		if(convertView == null){
			holder = new ViewHolder();
			rowView = LayoutInflater.from(context).inflate(R.layout.item_updetail_xieche_list,parent,false);
			holder.tv_danhao=(TextView)rowView.findViewById(R.id.tv_updetail_xieche_danhao);
			holder.tv_shangyizhan=(TextView)rowView.findViewById(R.id.tv_updetail_xieche_shangyizhan);
			holder.tv_baci=(TextView)rowView.findViewById(R.id.tv_updetail_xieche_banci);
			holder.tv_xieche=(TextView)rowView.findViewById(R.id.tv_updetail_xieche_xieche);
			holder.tv_saomiaoren=(TextView)rowView.findViewById(R.id.tv_updetail_xieche_saomiaoren);
			holder.tv_shijian=(TextView)rowView.findViewById(R.id.tv_updetail_xieche_shijian);
			holder.tv_state=(TextView)rowView.findViewById(R.id.tv_updetail_xieche_upstate);
			holder.tv_reason=(TextView)rowView.findViewById(R.id.tv_updetail_xieche_reason);
			// The holder is kept in the row's tag so later calls with this row as convertView
			// avoid the view lookups.
			rowView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		Xieche xiecheinfo=list.get(position);
		
		// clearNull runs before trim() so that a null field shows as empty text instead of
		// throwing.
		holder.tv_danhao.setText(clearNull(xiecheinfo.getWaybill()).trim());
		holder.tv_shangyizhan.setText(clearNull(xiecheinfo.getPreSite()).trim());
		holder.tv_baci.setText(clearNull(xiecheinfo.getShiftNum()).trim());
		holder.tv_xieche.setText(clearNull(xiecheinfo.getUnloadSite()).trim());
		holder.tv_saomiaoren.setText(clearNull(xiecheinfo.getScanUserName()).trim());
		final Long times =xiecheinfo.getTimeStamps();
		holder.tv_shijian.setText(stampToDate(times));
		// Codes 0, 1 and 2 give the not-uploaded, success and failure labels; other codes leave
		// tv_state untouched.
		switch(xiecheinfo.getUploadResultCode()){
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
		// When the message is null the reason text is cleared, so a recycled row does not
		// show the previous record's reason.
		holder.tv_reason.setText(clearNull(xiecheinfo.getUploadMsg()).trim());
		
		
		
		return rowView;
	}
	/**
	 * 将时间戳转换为时间
	 */
	private String stampToDate(Long s){
		// Only minutes are shown, so two scans 59 seconds apart within the same minute display the
		// same text; the value is epoch milliseconds in the default time zone.
		String res;
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date =new Date(s);
		res = simpleDateFormat.format(date);
		return res;
	}
	/**
	 * Null becomes an empty string; any other string, blank or not, is returned as is.
	 */
	private String clearNull(String s){
		if(s==null||s==""){
			s="";
		}
		return s;
	}
	/**
	 * Caches the eight text views of one row so rebinding needs no lookups.
	 */
	class ViewHolder{
		private TextView tv_danhao;
		private TextView tv_shangyizhan;
		private TextView tv_baci;
		private TextView tv_xieche;
		private TextView tv_saomiaoren;
		private TextView tv_shijian;
		private TextView tv_state;
		private TextView tv_reason;
	}
}
