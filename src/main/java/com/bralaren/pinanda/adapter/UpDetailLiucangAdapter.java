/*
 * Displays Liucangjian records in an AdapterView, one row per record with waybill, reason, remark,
 * scan user, scan time, upload status and upload message. On a fresh row getView inflates the
 * layout and caches its views in a ViewHolder tag; on a recycled row it takes the holder from the
 * tag, then writes the record's fields into it.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.Liucangjian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailLiucangAdapter extends BaseAdapter{

	/**
	 * Kept by reference from the constructor; the adapter never copies or changes it.
	 */
	private List<Liucangjian> list;
	private Context context;
	public UpDetailLiucangAdapter(List<Liucangjian> list, Context context) {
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
		// Ids are positions and do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_updetail_liucang_list, parent, false);
			holder.tv_danhao=(TextView) convertView.findViewById(R.id.tv_updetail_liucang_danhao);
			holder.tv_yuanyin=(TextView) convertView.findViewById(R.id.tv_updetail_liucang_yuanyin);
			holder.tv_beizhu=(TextView) convertView.findViewById(R.id.tv_updetail_liucang_beizhu);
			holder.tv_saomiaoren=(TextView) convertView.findViewById(R.id.tv_updetail_liucang_saomiaoren);
			holder.tv_shijian=(TextView) convertView.findViewById(R.id.tv_updetail_liucang_shiijan);
			holder.tv_state=(TextView) convertView.findViewById(R.id.tv_updetail_liucang_upstate);
			holder.tv_reason=(TextView) convertView.findViewById(R.id.tv_updetail_liucang_reason);
			convertView.setTag(holder);
		}
		else {
			// Expects the tag set when this view was inflated; a view from elsewhere would fail
			// the cast.
			holder=(ViewHolder) convertView.getTag();
		}
		Liucangjian item=list.get(position);
		holder.tv_danhao.setText(clearNull(item.getWaybill()).trim());
		holder.tv_yuanyin.setText(clearNull(item.getReason()).trim());
		holder.tv_beizhu.setText(clearNull(item.getRemark()).trim());
		holder.tv_saomiaoren.setText(clearNull(item.getScanUserName()).trim());
		Long lTime=item.getTimeStamps();
		holder.tv_shijian.setText(stampToDate(lTime));
		// 0, 1 and 2 map to not-uploaded, success and failure; any other code leaves the previous
		// text.
		switch (item.getUploadResultCode()) {
		case 0:holder.tv_state.setText("未上传");
			break;
		case 1:holder.tv_state.setText("成功");
			break;
		case 2:holder.tv_state.setText("失败");
			break;
		}
		holder.tv_reason.setText(clearNull(item.getUploadMsg()).trim());
		return convertView;
	}
	/**
	 * Turns null into an empty string so trim() has something to act on; other strings pass
	 * through.
	 */
	private String clearNull(String str) {
		if (str==null||str=="") {
			str="";
		}
		return str;
	}
	/**
	 * A null Long fails on unboxing; otherwise the millis are shown in the default time zone, e.g.
	 * 60000 gives 1970-01-01 00:01 in UTC.
	 */
	private String stampToDate(Long lTime) {
		String res;
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date=new Date(lTime);
		res=simpleDateFormat.format(date);
		return res;
	}
	class ViewHolder{
		private TextView tv_danhao;
		private TextView tv_yuanyin;
		private TextView tv_beizhu;
		private TextView tv_saomiaoren;
		private TextView tv_shijian;
		private TextView tv_state;
		private TextView tv_reason;
	}

}
