/*
 * Shows each Zhuangche record as a list row with its waybill, next site, shift number, load site,
 * scanner name, scan time, upload result and upload message. getView inflates a row and caches its
 * views in a holder only when no recycled row is supplied. It then sets every text from the record
 * at that position, so a reused row is fully overwritten.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.Zhuangche;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailZhuangcheAdapter extends BaseAdapter{
	private List<Zhuangche> list;
	private Context context;
	public UpDetailZhuangcheAdapter(List<Zhuangche> list, Context context){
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
		// The position doubles as the item id.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		if(convertView == null){
			holder = new ViewHolder();
			rowView = LayoutInflater.from(context).inflate(R.layout.item_updetail_zhuangche_list,parent,false);
			holder.tv_danhao=(TextView)rowView.findViewById(R.id.tv_updetail_zhuangche_danhao);
			holder.tv_xiayiban=(TextView)rowView.findViewById(R.id.tv_updetail_zhuangche_xiayiban);
			holder.tv_baci=(TextView)rowView.findViewById(R.id.tv_updetail_zhuangche_banci);
			holder.tv_zhuangche=(TextView)rowView.findViewById(R.id.tv_updetail_zhuangche_zhuangche);
			holder.tv_saomiaoren=(TextView)rowView.findViewById(R.id.tv_updetail_zhuangche_saomiaoren);
			holder.tv_shijian=(TextView)rowView.findViewById(R.id.tv_updetail_zhuangche_shijian);
			holder.tv_state=(TextView)rowView.findViewById(R.id.tv_updetail_zhuangche_upstate);
			holder.tv_reason=(TextView)rowView.findViewById(R.id.tv_updetail_zhuangche_reason);
			// Tagging the row with its holder lets recycled rows reuse the cached views.
			rowView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		Zhuangche zhuangche=list.get(position);
		
		// Each field is null-guarded by clearNull before trim(), which would otherwise throw on a
		// null getter result.
		holder.tv_danhao.setText(clearNull(zhuangche.getWaybill()).trim());
		holder.tv_xiayiban.setText(clearNull(zhuangche.getNextSite()).trim());
		holder.tv_baci.setText(clearNull(zhuangche.getShiftNum()).trim());
		holder.tv_zhuangche.setText(clearNull(zhuangche.getLoadSite()).trim());
		holder.tv_saomiaoren.setText(clearNull(zhuangche.getScanUserName()).trim());
		final Long times =zhuangche.getTimeStamps();
		holder.tv_shijian.setText(stampToDate(times));
		// Codes 0, 1 and 2 select the not-uploaded, success and failure labels; other values set
		// no text here.
		switch(zhuangche.getUploadResultCode()){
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
		// A null upload message becomes empty text, so a recycled row does not keep the previous
		// record's reason.
		holder.tv_reason.setText(clearNull(zhuangche.getUploadMsg()).trim());
		
		
		return rowView;
	}
	/**
	 * 将时间戳转换为时间
	 */
	private String stampToDate(Long s){
		String res;
		// Formats epoch milliseconds to the minute in the device's default time zone, using a
		// fresh formatter on every call.
		SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date =new Date(s);
		res = simpleDateFormat.format(date);
		return res;
	}
	/**
	 * Returns an empty string for null and the argument unchanged otherwise.
	 */
	private String clearNull(String s){
		if(s==null||s==""){
			s="";
		}
		return s;
	}
	/**
	 * One instance per inflated row holds its eight text views.
	 */
	class ViewHolder{
		private TextView tv_danhao;
		private TextView tv_xiayiban;
		private TextView tv_baci;
		private TextView tv_zhuangche;
		private TextView tv_saomiaoren;
		private TextView tv_shijian;
		private TextView tv_state;
		private TextView tv_reason;
	}
}
