/*
 * Shows a grid of query shortcuts and opens a matching screen when one is tapped. When the view is
 * created, a site type read from the app's private SharedPreferences picks the entries: two when
 * it contains "中心", three (adding "农行快捷充值") otherwise. Labels and icons sit in two parallel arrays
 * that the inner adapter reads for every cell, and the click handler reads the tapped label from
 * the same array to choose the Activity to start. onAttach must run before onCreateView, because
 * the stored context is used to read preferences and to inflate cells.
 */
package com.bralaren.pinanda.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.DaZiQueryActivity;
import com.bralaren.pinanda.activity.DaiPayQueryActivity;
import com.bralaren.pinanda.activity.DestinationSearchActivity;
import com.bralaren.pinanda.activity.JijianQueryActivity;
import com.bralaren.pinanda.activity.NewYunDanFollowActivity;
import com.bralaren.pinanda.activity.NhRechargeActivity;
import com.bralaren.pinanda.activity.PaijianQueryActivity;
import com.bralaren.pinanda.activity.PictureSearchActivity;
import com.bralaren.pinanda.activity.ReplyProblemActivity;
import com.bralaren.pinanda.activity.ScanQueryActivity;
import com.bralaren.pinanda.activity.ServicePictureActivity;
import com.bralaren.pinanda.activity.WebviewActivity;
import com.bralaren.pinanda.activity.YunDanDetailQueryActivity;

/**
 * Acts as its own grid click listener, registered on the GridView in initView.
 */
public class SearchFragment extends Fragment implements AdapterView.OnItemClickListener {
	private GridView mGridView;
	private Context mContext;
	/**
	 * Labels shown in the grid; entry i pairs with item_icon[i], so both arrays must keep the same
	 * length and order.
	 */
	private String[] item_name;
	/**
	 * Drawable resource ids drawn behind each label, indexed in step with item_name.
	 */
	private int[] item_icon;
	private MyGridAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The Activity itself is kept as the context for preferences, Intents and cell inflation.
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fra_search, container, false);

		SharedPreferences sp = mContext.getSharedPreferences(JGConfig.SP_NAME,
				Context.MODE_PRIVATE);
		// With nothing stored the default is an empty string, which contains no "中心", so a missing
		// value yields the three-entry list.
		String site_type = sp.getString(JGConfig.SITE_TYPE, "");
		if(site_type.contains("中心")){
			// A site type containing "中心" anywhere in it gets only two cells, at positions 0 and
			// 1, with no recharge entry.
			item_name = new String[] { getString(R.string.bill_query), "巴枪扫描查询" };
			item_icon =new int[] { R.drawable.icon_yundanxinxi, R.drawable.icon_duibicha};
		}else{
			item_name = new String[] { getString(R.string.bill_query), "巴枪扫描查询", "农行快捷充值" };
			item_icon =new int[] { R.drawable.icon_yundanxinxi, R.drawable.icon_duibicha, R.drawable.icon_chongzhi };

		}

		// The arrays must be filled before this point, because the adapter set in initData reads
		// item_name.length for its count.
		initView(view);
		initData();

		return view;
	}

	private void initData() {
		adapter = new MyGridAdapter();
		mGridView.setAdapter(adapter);

	}

	private void initView(View view) {
		mGridView = (GridView) view.findViewById(R.id.grid_search);
		mGridView.setOnItemClickListener(this);
		if (Build.MANUFACTURER.equals("alps")) {
			Log.i("==", "进来了!!!!!!!");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();

		// Dispatch goes by the label text at the tapped position, not by the position number. In
		// the three-entry list, position 2 reads "农行快捷充值" and opens NhRechargeActivity. Reordering
		// both arrays together does not change which screen a label opens.
		if (item_name[position].equals(getString(R.string.bill_query))) {
			intent.setClass(mContext, NewYunDanFollowActivity.class);

		} else if (item_name[position].equals("大字查询")) {
			intent.setClass(mContext, DaZiQueryActivity.class);

		} else if (item_name[position].equals("运单查询")) {
			intent.setClass(mContext, YunDanDetailQueryActivity.class);

		} else if (item_name[position].equals("巴枪扫描查询")) {
			intent.setClass(mContext, ScanQueryActivity.class);

		} else if (item_name[position].equals("地图查询")) {
			// This entry reuses the generic web view screen and passes the page to load under the
			// "url" extra.
			intent.setClass(mContext, WebviewActivity.class);
			intent.putExtra("url",
					"https://share.dituhui.com/fendan?key=YOUR_SHARE_KEY");
		} else if (item_name[position].equals("问题件查询")) {
			intent.setClass(mContext, ReplyProblemActivity.class);
		} else if (item_name[position].equals("货款查询")) {
			intent.setClass(mContext, DaiPayQueryActivity.class);
		} else if (item_name[position].equals("寄件查询")) {
			intent.setClass(mContext, JijianQueryActivity.class);
		} else if (item_name[position].equals("派件查询")) {
			intent.setClass(mContext, PaijianQueryActivity.class);
		} else if (item_name[position].equals("目的地查询")) {
			intent.setClass(mContext, DestinationSearchActivity.class);
		} else if (item_name[position].equals("本地图片查询")) {
			intent.setClass(mContext, PictureSearchActivity.class);
		} else if (item_name[position].equals("服务器图片")) {
			intent.setClass(mContext, ServicePictureActivity.class);
		} else if (item_name[position].equals("省外目的查询")) {
			intent.setClass(mContext, DestinationSearchActivity.class);
		} else if (item_name[position].equals("农行快捷充值")) {
			intent.setClass(mContext, NhRechargeActivity.class);
		}

		startActivity(intent);

	}

	/**
	 * Supplies one cell per label. getItem returns the label string and getItemId returns the
	 * position.
	 */
	class MyGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return item_name.length;
		}

		@Override
		public Object getItem(int position) {
			return item_name[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A cell is inflated only when the grid offers no recycled view. Its child views are
			// cached in a ViewHolder on the tag, so reused cells skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_grid_scan, null);
				holder = new ViewHolder();
				holder.tvDesc = (TextView) convertView
						.findViewById(R.id.tv_item_scan);
				holder.imgIcon = (ImageView) convertView
						.findViewById(R.id.img_item_scan);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Text and icon are set on every call, whether the cell is new or recycled, so a
			// reused cell never keeps the previous entry's content.
			holder.tvDesc.setText(item_name[position]);
			// The icon is applied as the ImageView background, so it stretches to the view's
			// bounds instead of being scaled as image content.
			holder.imgIcon.setBackgroundResource(item_icon[position]);
			return convertView;
		}

	}

	/**
	 * Holds the label and icon views of one inflated cell.
	 */
	class ViewHolder {
		TextView tvDesc;
		ImageView imgIcon;
	}

}
