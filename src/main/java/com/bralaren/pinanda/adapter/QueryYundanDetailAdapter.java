/*
 * Binds a list of YundanDetail records to list rows built from the item_yundanquery layout, one
 * row per record. getCount, getItem and getItemId read straight from the list passed to the
 * constructor, so the adapter holds the caller's list by reference and sees any later changes to
 * it. getView reuses a recycled row when one is offered. It then fills the row's ten text views
 * from the record at that position, trimming strings and turning numbers into text.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.YundanDetail;

import java.util.List;

public class QueryYundanDetailAdapter extends BaseAdapter {
	private List<YundanDetail> list;
	private Context context;

	/**
	 * Both arguments are stored as given; the list must be non-null, because every count and row
	 * request calls into it.
	 */
	public QueryYundanDetailAdapter(List<YundanDetail> list, Context context) {
		super();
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
		// The row id is just the position, so an id moves with its record when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle: inflate one, look up its ten text
		// views once and keep them in a ViewHolder tag so later binds skip findViewById.
		if (convertView == null) {
			// Passing parent with attachToRoot false keeps the item layout's params, while leaving
			// it to the list view to add the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_yundanquery, parent, false);
			holder = new ViewHolder();
			holder.tv_feeWeight = (TextView) convertView.findViewById(R.id.tv_item_yddetail_feeWeight);
			holder.tv_dispSite = (TextView) convertView.findViewById(R.id.tv_item_yddetail_dispSite);
			holder.tv_registerDate = (TextView) convertView.findViewById(R.id.tv_item_yddetail_registerDate);
			holder.tv_dispatchDate = (TextView) convertView.findViewById(R.id.tv_item_yddetail_dispatchDate);
			holder.tv_goodsPayment = (TextView) convertView.findViewById(R.id.tv_item_yddetail_goodsPayment);
			holder.tv_sendSite = (TextView) convertView.findViewById(R.id.tv_item_yddetail_sendSite);
			holder.tv_billCode = (TextView) convertView.findViewById(R.id.tv_item_yddetail_danhao);
			holder.tv_pieceNumber = (TextView) convertView.findViewById(R.id.tv_item_yddetail_pieceNumber);
			holder.tv_destination = (TextView) convertView.findViewById(R.id.tv_item_yddetail_destination);
			holder.tv_topayment = (TextView) convertView.findViewById(R.id.tv_item_yddetail_topayment);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder attached when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		YundanDetail yundanDetail = list.get(position);
		// Unlike the fields below, the bill code is trimmed without a null check, so each record
		// is expected to carry one.
		holder.tv_billCode.setText(yundanDetail.getBillCode().trim());

		// Each field below is only written when present. An absent field is cleared, so a
		// recycled row does not keep the previous item's text for it.
		if (yundanDetail.getDestination() != null)
			holder.tv_destination.setText(yundanDetail.getDestination().trim());
		else
			holder.tv_destination.setText("");
		if (yundanDetail.getDispatchDate() != null)
			holder.tv_dispatchDate.setText(yundanDetail.getDispatchDate().trim());
		else
			holder.tv_dispatchDate.setText("");
		if (yundanDetail.getDispSite() != null)
			holder.tv_dispSite.setText(yundanDetail.getDispSite().trim());
		else
			holder.tv_dispSite.setText("");
		// A fee weight of zero is treated as absent and clears the view.
		if (yundanDetail.getFeeWeight() != 0)
			holder.tv_feeWeight.setText(String.valueOf(yundanDetail.getFeeWeight()).trim());
		else
			holder.tv_feeWeight.setText("");
		// Goods payment is written for any amount from zero up, so 0 shows as "0", while a fee
		// weight of 0 shows as an empty field.
		if (yundanDetail.getGoodsPayment() >= 0) {
			holder.tv_goodsPayment.setText(String.valueOf(yundanDetail.getGoodsPayment()).trim());
		}
		// Piece count follows the fee weight rule: a count of 0 leaves the field empty rather than
		// showing "0".
		if (yundanDetail.getPieceNumber() != 0)
			holder.tv_pieceNumber.setText(String.valueOf(yundanDetail.getPieceNumber()).trim());
		else
			holder.tv_pieceNumber.setText("");
		if (yundanDetail.getRegisterDate() != null)
			holder.tv_registerDate.setText(yundanDetail.getRegisterDate().trim());
		else
			holder.tv_registerDate.setText("");
		if (yundanDetail.getSendSite() != null)
			holder.tv_sendSite.setText(yundanDetail.getSendSite().trim());
		else
			holder.tv_sendSite.setText("");
		// The to-pay amount follows the goods payment rule and is written only when it is not
		// negative.
		if (yundanDetail.getTopayment() >= 0)
			holder.tv_topayment.setText(String.valueOf(yundanDetail.getTopayment()).trim());
		return convertView;
	}

	/**
	 * Caches a row's text views so each bind only sets text; one holder lives in the tag of each
	 * inflated row.
	 */
	class ViewHolder {
		TextView tv_billCode;
		TextView tv_destination;
		TextView tv_dispSite;
		TextView tv_dispatchDate;
		TextView tv_feeWeight;
		TextView tv_goodsPayment;
		TextView tv_pieceNumber;
		TextView tv_registerDate;
		TextView tv_sendSite;
		TextView tv_topayment;

	}

}
