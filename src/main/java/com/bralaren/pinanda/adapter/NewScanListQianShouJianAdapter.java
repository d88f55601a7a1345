/*
 * Extends the sign-for scan list so that a long press on any row reports that row's position to a
 * SignListener, which does the deletion. Every row keeps the parent adapter's layout and binding,
 * because getView only adds a long-click handler to the view the parent returns.
 */
package com.bralaren.pinanda.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.Qianshoujian;

import java.util.List;

/**
 * 签收扫描列表：同 ScanListQianShouJianAdapter，长按一行时交给 SignListener 删除该单。
 */
public class NewScanListQianShouJianAdapter extends ScanListQianShouJianAdapter {

	/**
	 * May be null. A long press is then still consumed but does nothing.
	 */
	private SignListener signListener;

	public NewScanListQianShouJianAdapter(BaseActivity activity, List<Qianshoujian> listData, SignListener signListener) {
		super(activity, listData);
		this.signListener = signListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The handler is set again on every bind because rows are recycled. Capturing the final
		// position makes a reused view report its current row, not the one it was first built for.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (signListener != null) {
					signListener.onClickDeleteBill(position);
				}
				// Returning true consumes the long press, so the same gesture is not also
				// delivered as a normal click.
				return true;
			}
		});
		return view;
	}

	public interface SignListener {
		void onClickDeleteBill(int position);
	}
}
