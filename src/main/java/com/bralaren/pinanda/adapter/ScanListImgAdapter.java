/*
 * Lists Shoujian items, or items of any Shoujian subtype, as rows showing index, scan time,
 * waybill, shift, channel, weight and a picture decoded from the item's image path. getView reuses
 * rows through a tagged ViewHolder and rebinds every field on each call, including a new click
 * listener on the picture. Tapping the picture starts ShowImageActivity, passing the same image
 * path under the "imgFlag" extra.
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
import com.bralaren.pinanda.entity.Shoujian;

import java.util.List;

/**
 * E is bounded by Shoujian, so listData.get returns a value usable as Shoujian, while T lets the
 * caller keep its own List subtype.
 */
public class ScanListImgAdapter<T extends List<E>, E extends Shoujian> extends
		BaseAdapter {
	private BaseActivity activity;
	private T listData;

	public ScanListImgAdapter(BaseActivity activity, T listData) {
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
					R.layout.item_shoujian_list, parent, false);
			holder.tvCode = (TextView) convertView
					.findViewById(R.id.text_item_list_billcode);
			holder.tvIndex = (TextView) convertView
					.findViewById(R.id.text_item_list_index);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.text_item_list_scantime);
			holder.tvShift = (TextView) convertView
					.findViewById(R.id.text_item_list_shift);
			holder.tvChannel = (TextView) convertView
					.findViewById(R.id.text_item_list_channel);
			holder.imgPic = (ImageView) convertView
					.findViewById(R.id.img_item_list_pic);
			holder.tvWeight = (TextView) convertView
					.findViewById(R.id.tvWeight);
			// The holder rides on the row's tag, so a recycled row skips all seven findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's item.
		final Shoujian shoujian = listData.get(position);
		// Position 0 shows "1". The String form keeps setText from treating the number as a
		// resource id.
		holder.tvIndex.setText((position + 1) + "");
		holder.tvTime.setText(shoujian.getDateTime());
		holder.tvCode.setText(shoujian.getWaybill());
		holder.tvShift.setText(shoujian.getShiftNum());
		holder.tvChannel.setText(shoujian.getChannel());
		holder.tvWeight.setText(shoujian.getWeight() + "");
		// decodeFile returns null when the file cannot be decoded, and setImageBitmap(null) then
		// clears any picture left on a recycled row.
		Bitmap bitmap = BitmapFactory.decodeFile(shoujian.getImagePath());
		holder.imgPic.setImageBitmap(bitmap);
		// A listener is set on every bind, replacing the one a recycled row carried, so a tap
		// opens the image of the item now shown.
		holder.imgPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ShowImageActivity.class);
				intent.putExtra("imgFlag", shoujian.getImagePath());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tvCode;
		private TextView tvIndex;
		private TextView tvTime;
		private TextView tvChannel;
		private TextView tvShift;
		private TextView tvWeight;
		private ImageView imgPic;
	}
}
