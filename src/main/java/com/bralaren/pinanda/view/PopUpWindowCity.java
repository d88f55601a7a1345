/*
 * Shows a drop-down list of strings under an anchor view, copies the tapped string into a
 * TextView, and clears a second TextView that depends on it. Both show methods build the same
 * popup and differ only in how they treat the second view. showPopUpWindow resets it to a fixed
 * prompt. showPopUpWindow2 empties it, focuses it and opens the soft keyboard after a delay
 * through showInputMethod. The list from the constructor backs both the adapter and the lookup of
 * the tapped string.
 */
package com.bralaren.pinanda.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.PopUpAdapter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PopUpWindowCity {
	private Context mContext;
	private List<String> mList;
	private View mView;

	public PopUpWindowCity(Context context, View view, List<String> list) {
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
	 * @param tvCounty
	 *            选择区显示
	 */
	public void showPopUpWindow(View view, final TextView tvShow,
			final TextView tvCounty) {
		View v = View.inflate(mContext, R.layout.popup_window, null);
		ListView listView = (ListView) v.findViewById(R.id.pop_lv);

		PopUpAdapter adapter = new PopUpAdapter(mList, mContext);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);

		final PopupWindow popupWindow = new PopupWindow(v,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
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
				tvShow.setText(mList.get(position));
				// Picking a new entry makes whatever the second view showed stale, so it goes back
				// to a fixed prompt text.
				tvCounty.setText("选择区");
				popupWindow.dismiss();
				Log.i("选中:", mList.get(position));
			}
		});
	}

	/**
	 * 
	 * @param view
	 *            window根据哪个view展开
	 * @param tvShow
	 *            选中显示控件
	 * @param tvCounty
	 *            选择区显示
	 */
	public void showPopUpWindow2(View view, final TextView tvShow,
			final TextView tvCounty) {
		View v = View.inflate(mContext, R.layout.popup_window, null);
		ListView listView = (ListView) v.findViewById(R.id.pop_lv);

		PopUpAdapter adapter = new PopUpAdapter(mList, mContext);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);

		final PopupWindow popupWindow = new PopupWindow(v,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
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
				tvShow.setText(mList.get(position));
				// Emptied rather than reset to a prompt, so the keyboard opened below starts on an
				// empty field.
				tvCounty.setText("");
				popupWindow.dismiss();
				// The view must hold focus before showSoftInput is called, or the keyboard is not
				// shown for it.
				tvCounty.requestFocus();
				showInputMethod(tvCounty,true,500);
				Log.i("选中:", mList.get(position));
			}
		});
	}
	
	/**
	 * Only the true branch waits: it schedules one request delayMillis later on the Timer's own
	 * thread, for example 500 ms when called from showPopUpWindow2. The false branch asks for the
	 * keyboard at once.
	 */
	private void showInputMethod(final TextView edit, boolean show, int delayMillis) {
		if (show) {
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// getSystemService may return null, so the keyboard request is skipped rather
					// than failing on the timer thread.
					if (imm != null) {
						imm.showSoftInput(edit, 0);
					}
				}
			}, delayMillis);
		} else {
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edit, 0);
		}
	}

}
