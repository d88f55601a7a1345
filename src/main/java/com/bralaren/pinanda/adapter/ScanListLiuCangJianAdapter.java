/*
 * Shows Liucangjian items as rows with waybill, reason, one-based index, scan time and a picture
 * loaded from the item's image path. getView inflates item_liucangjian_list only when there is no
 * recycled row, caching its views in a ViewHolder tag. It then rebinds the texts and picture, sets
 * the time cell's height from the length of the date-time text, and sets a picture click listener
 * that opens ShowImageActivity with the image path under "imgFlag".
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.activity.ShowImageActivity;
import com.bralaren.pinanda.entity.Liucangjian;

import java.util.List;

public class ScanListLiuCangJianAdapter extends BaseAdapter {
	private BaseActivity activity;
    private List<Liucangjian> listData;

	public ScanListLiuCangJianAdapter(BaseActivity activity, List<Liucangjian> listData) {
		this.activity = activity;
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
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_liucangjian_list, parent, false);
			holder.tvCode = (TextView) convertView
					.findViewById(R.id.text_item_liucangjain_list_billcode);
			holder.tvReason = (TextView) convertView
					.findViewById(R.id.text_item_liucangjain_list_reason);
			holder.ivPicture = (ImageView) convertView
					.findViewById(R.id.img_item_liucangjain_list_picture);
			holder.tvIndex = (TextView) convertView
					.findViewById(R.id.text_item_liucangjain_list_index);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.text_item_liucangjain_list_scantime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// final so the click listener can read this item's image path.
		final Liucangjian liucangjian = listData.get(position);
		holder.tvCode.setText(liucangjian.getWaybill());
		holder.tvReason.setText(liucangjian.getReason());
		// Index is position plus one, sent as a String so setText does not read it as a resource
		// id.
		holder.tvIndex.setText((position + 1) + "");
		holder.tvTime.setText(liucangjian.getDateTime());
		// A file that cannot be decoded yields null, which clears the picture.
		Bitmap bitmap = BitmapFactory.decodeFile(liucangjian.getImagePath());
		holder.ivPicture.setImageBitmap(bitmap);

		// Taller time cell for longer date-time text
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvTime.getLayoutParams();
		// getDateTime must not be null here, since length() is called on it. Lengths 4 to 8 give
		// 60 pixels and 9 or more give 80, so a 12-character time gets 80. Under 4 the height
		// stays as the params already hold it, which on a recycled row is the value set for its
		// earlier item.
		if (liucangjian.getDateTime().length() >= 4) {
			if (liucangjian.getDateTime().length() < 9) {
				params.height = 60;
			} else {
				params.height = 80;
			}
		}
		// The cast above needs tvTime's parent in item_liucangjian_list to be a LinearLayout.
		// Setting the params again makes the new height take effect on the next layout.
		holder.tvTime.setLayoutParams(params);

		// Replaced on each bind, so a recycled row opens the picture of its current item.
		holder.ivPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, ShowImageActivity.class);
				intent.putExtra("imgFlag", liucangjian.getImagePath());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tvCode;// 运单号
		private TextView tvIndex;// 序号
		private TextView tvTime;// 时间
		private TextView tvReason;// 原因
		private ImageView ivPicture;// 图片
	}
}
