/*
 * Fills each list row with one WenTijian record: its waybill, problem type, receiving site,
 * remark, scanner name, scan time, upload result, image-upload result, upload message and a
 * thumbnail decoded from the stored image path. getView uses the view-holder pattern. It inflates
 * a row and caches its views only when no recycled row is passed in, and it rebinds every field
 * from the entry at that position on each call. Tapping the thumbnail starts ShowImageActivity
 * with the record's image path. The adapter only reads the list it was given.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.ShowImageActivity;
import com.bralaren.pinanda.entity.WenTijian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpDetailWentijianAdapter extends BaseAdapter {
	private List<WenTijian> list;
	private Context context;

	public UpDetailWentijianAdapter(List<WenTijian> list, Context context) {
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
		// The row id is the position itself, so an id names a slot in the list, not a particular
		// record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			rowView = LayoutInflater.from(context).inflate(
					R.layout.item_updetail_wentijian_list, parent, false);
			holder.tv_danhao = (TextView) rowView
					.findViewById(R.id.tv_updetail_wentijian_danhao);
			holder.tv_type = (TextView) rowView
					.findViewById(R.id.tv_updetail_wentijian_leixing);
			holder.tv_site = (TextView) rowView
					.findViewById(R.id.tv_updetail_wentijian_site);
			holder.tv_comments = (TextView) rowView
					.findViewById(R.id.tv_updetail_wentijian_beizhu);
			holder.tv_saomiaoren = (TextView) rowView
					.findViewById(R.id.tv_updetail_wentijian_saomiaoren);
			holder.tv_shijian = (TextView) rowView
					.findViewById(R.id.tv_updetail_wentijian_shijan);
			holder.tv_state = (TextView) rowView
					.findViewById(R.id.tv_updetail_wentijian_upstate);
			holder.tv_picstate = (TextView) rowView
					.findViewById(R.id.tv_updetail_wentijian_picupstate);
			holder.tv_reason = (TextView) rowView
					.findViewById(R.id.tv_updetail_wentijian_reason);
			holder.iv = (ImageView) rowView.findViewById(R.id.iv_updetail_wentijian);
			// Storing the holder as the row's tag lets a recycled row skip the findViewById
			// lookups and take the else branch.
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WenTijian wenTijian = list.get(position);

		// Every getter result goes through clearNull before trim(), because trim() on a null value
		// would throw.
		holder.tv_danhao.setText(clearNull(wenTijian.getWaybill()).trim());
		holder.tv_type.setText(clearNull(wenTijian.getProblemType()).trim());
		holder.tv_site.setText(clearNull(wenTijian.getReceiveSite()).trim());
		holder.tv_comments.setText(clearNull(wenTijian.getRemark()).trim());
		holder.tv_saomiaoren.setText(clearNull(wenTijian.getScanUserName()).trim());
		// The stored value is turned into display text by stampToDate.
		final Long times = wenTijian.getTimeStamps();
		holder.tv_shijian.setText(stampToDate(times));
		// Codes 0, 1 and 2 map to the not-uploaded, success and failure labels; any other code
		// sets no text on tv_state.
		switch (wenTijian.getUploadResultCode()) {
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
		// The image-upload flag only chooses between the success and failure labels; there is no
		// not-uploaded state for images.
		if (wenTijian.isImgIsUpload()) {
			holder.tv_picstate.setText("成功");
		} else {
			holder.tv_picstate.setText("失败");
		}
		holder.tv_reason.setText(clearNull(wenTijian.getUploadMsg()).trim());
		// With no image path the ImageView is cleared, so a recycled row shows no earlier image.
		if (wenTijian.getImagePath() != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(wenTijian.getImagePath());
			holder.iv.setImageBitmap(bitmap);
		} else {
			holder.iv.setImageBitmap(null);
		}
		// The listener is set again on every bind, so a click opens the record currently shown,
		// not the one the recycled row first held; a null image path is passed on as is.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ShowImageActivity.class);
				intent.putExtra("imgFlag",wenTijian.getImagePath());
				context.startActivity(intent);
			}
		});
		
		return rowView;
	}

	/**
	 * 将时间戳转换为时间
	 */
	private String stampToDate(Long s) {
		// Reads the value as milliseconds since the epoch and formats it to the second in the
		// device's default time zone; a new SimpleDateFormat is made per call, so no instance of
		// that non-thread-safe class is shared.
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date(s);
		res = simpleDateFormat.format(date);
		return res;
	}
	/**
	 * Turns null into an empty string and returns any other string unchanged, so callers can chain
	 * trim() safely.
	 */
	private String clearNull(String s){
		if(s==null||s==""){
			s="";
		}
		return s;
	}

	/**
	 * Holds the nine text views and the image view of one inflated row; each row owns one
	 * instance, reached through its tag.
	 */
	class ViewHolder {
		private TextView tv_danhao;
		private TextView tv_type;
		private TextView tv_site;
		private TextView tv_comments;
		private TextView tv_saomiaoren;
		private TextView tv_shijian;
		private TextView tv_state;
		private TextView tv_picstate;
		private TextView tv_reason;
		
		ImageView iv;
	}
}
