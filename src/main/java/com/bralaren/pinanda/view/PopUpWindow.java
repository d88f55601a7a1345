/*
 * Shows a list of strings in a drop-down popup under an anchor view and writes the tapped string
 * into a TextView. The constructor's list backs both the adapter and the click listener, so a
 * tapped position indexes the same list that was drawn. Each call to showPopUpWindow inflates and
 * shows a new window, which closes itself after one pick.
 */
package com.bralaren.pinanda.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.PopUpAdapter;

import java.util.List;

public class PopUpWindow {
	private Context mContext;
	private List<String> mList;
	private View mView;

	public PopUpWindow(Context context, View view, List<String> list) {
		mContext = context;
		mView = view;
		mList = list;
	}

	/**
	 * 
	 * @param view
	 *            window根据哪个view展开
	 * @param tvShow
	 *            选中显示控件
	 */
	public void showPopUpWindow(View view, final TextView tvShow) {
		View v = View.inflate(mContext, R.layout.popup_window, null);
		ListView listView = (ListView) v.findViewById(R.id.pop_lv);

		PopUpAdapter adapter = new PopUpAdapter(mList, mContext);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);

		final PopupWindow popupWindow = new PopupWindow(v,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		// The popup takes tvShow's width, so tvShow must already be laid out; before layout
		// getWidth returns 0.
		popupWindow.setWidth(tvShow.getWidth());
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.color.grey));
		popupWindow.showAsDropDown(view);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				view.setBackgroundColor(0xf00);
				// The position indexes mList directly, so the adapter must show the list in the
				// same order.
				tvShow.setText(mList.get(position));
				popupWindow.dismiss();
				Log.i("选中:", mList.get(position));
			}
		});
	}

}
