/*
 * Lists Qianshoujian items as rows of item_qianshou_list with waybill, one-based index, scan time,
 * signMan, distination and a picture decoded from the item's image path. getView inflates a row
 * only when none is recycled and caches its views in a ViewHolder tag. On every call it rebinds
 * all texts and the picture, then sets a fresh click listener on the picture. A tap opens
 * ShowImageActivity with the item's image path under the "imgFlag" extra.
 */
package com.bralaren.pinanda.adapter;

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
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.activity.ShowImageActivity;
import com.bralaren.pinanda.entity.Qianshoujian;

import java.util.List;

public class ScanListQianShouJianAdapter extends BaseAdapter {
	private BaseActivity activity;
    private List<Qianshoujian> listData;

	public ScanListQianShouJianAdapter(BaseActivity activity, List<Qianshoujian> listData) {
		this.activity = activity;
		// The caller's list is used directly, not copied; call notifyDataSetChanged after changing
		// it.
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
			// parent gives layout params, and false leaves attaching the row to the list widget.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_qianshou_list, parent, false);
			holder.tvCode = (TextView) convertView
					.findViewById(R.id.text_item_qianshou_list_billcode);
			holder.tvIndex = (TextView) convertView
					.findViewById(R.id.text_item_qianshou_list_index);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.text_item_qianshou_list_scantime);
			holder.tvSignMAn = (TextView) convertView
					.findViewById(R.id.text_item_qianshou_list_signMan);
			holder.tvDistination = (TextView) convertView
					.findViewById(R.id.text_item_qianshou_list_distination);
			holder.ivPicture = (ImageView) convertView
					.findViewById(R.id.img_item_qianshou_list_pic);
			convertView.setTag(holder);
		} else {
			// Every recycled row carries the ViewHolder tagged at inflation.
			holder = (ViewHolder) convertView.getTag();
		}
		// final so the click listener below can capture this row's item.
		final Qianshoujian  qianshoujian = listData.get(position);
		holder.tvCode.setText(qianshoujian.getWaybill());
		// Position 0 shows "1". The String keeps setText from treating the number as a resource
		// id.
		holder.tvIndex.setText((position + 1) + "");
		holder.tvTime.setText(qianshoujian.getDateTime());
		holder.tvSignMAn.setText(qianshoujian.getSignMan());
		holder.tvDistination.setText(qianshoujian.getDistination());
		
		// decodeFile returns null for an unreadable image, and setImageBitmap(null) clears the
		// previous row's picture.
		Bitmap bitmap = BitmapFactory.decodeFile(qianshoujian.getImagePath());
		holder.ivPicture.setImageBitmap(bitmap);
		
		// Set anew on each bind, replacing the listener on a recycled row, so a tap always opens
		// the current item's image.
		holder.ivPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ShowImageActivity.class); 
				intent.putExtra("imgFlag", qianshoujian.getImagePath()); 
				activity.startActivity(intent); 
			}
		});
		
		
		return convertView;
	}

	class ViewHolder {
		private TextView tvCode;
		private TextView tvIndex;
		private TextView tvTime;
		private TextView tvSignMAn;
		private TextView tvDistination;
		private ImageView ivPicture;
	}
}
