/*
 * Shows one stored bill record, chosen by the "id" intent extra, in a form of text fields, and
 * lets the user send that record to the print screen. initData queries the billnumber table
 * through the inherited mDbExecutor and fills each field from the first row. The print button
 * passes that same first row to PrintManagerActivity. If no row matches, the fields keep their
 * layout contents and the button only shows a toast.
 */
package com.bralaren.pinanda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import obmeTor.ui.PrintManagerActivity;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BillNumbel;

import java.util.List;

public class BillDetail extends BaseActivity {
	// 单号
	EditText etBillCode;
	EditText etSendCustem;
	EditText etSendPhone;
	EditText etSendMan;
	EditText etSendAddress;
	EditText etRecMan;
	EditText etRecPhone;
	EditText etRecAddress;
	EditText etDistination;

	EditText etNumbers;

	EditText SpPayWays;

	EditText etWeight;

	EditText etVolume;

	EditText etRetuBill;
	EditText etComePay;

	// 货款

	EditText goods_payment;
	// 取件类型

	EditText spGetGoodsWay;

	Button btPrint;

	/**
	 * Holds the query result. Only element 0 is ever read, and the list stays null until initData
	 * runs.
	 */
	List<BillNumbel> listBillbumber;

	private TextView tvBirThBill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billdetail);

		// initView must run first, because initEvent and initData both use the view fields it
		// assigns.
		initView();
		initEvent();
		initData();
	}

	private void initEvent() {
		btPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked again on click, because an empty result still leaves the button active.
				if (listBillbumber != null && listBillbumber.size() > 0) {
					Intent intentPrint = new Intent(BillDetail.this,PrintManagerActivity.class);
					Bundle bundlePrint = new Bundle();
					// The first record is passed whole under the key "billbumber". putSerializable
					// requires BillNumbel to be Serializable.
					bundlePrint.putSerializable("billbumber",listBillbumber.get(0));
					intentPrint.putExtras(bundlePrint);
					startActivity(intentPrint);
				} else {
					toast("未有数据，正常情况不应该跳至此");
				}
			}
		});
	}

	private void initData() {

		// The id is bound to the "?" placeholder rather than concatenated into the SQL. A missing
		// extra binds null.
		String id = getIntent().getStringExtra("id");

		Sql sql = SqlFactory.makeSql(BillNumbel.class,
				"select * from billnumber where id = ?", new Object[] { id, });
		listBillbumber = mDbExecutor.executeQuery(sql);

		// With no matching row every field keeps its layout contents. With several rows only the
		// first is shown.
		if (listBillbumber != null && listBillbumber.size() > 0) {
			etBillCode.setText(listBillbumber.get(0).getBillCode());
			etSendCustem.setText(listBillbumber.get(0).getSendManCompany());
			etSendPhone.setText(listBillbumber.get(0).getSendManPhone());
			etSendMan.setText(listBillbumber.get(0).getSendMan());
			etSendAddress.setText(listBillbumber.get(0).getSendManAddress());

			etRecMan.setText(listBillbumber.get(0).getAcceptMan());
			etRecPhone.setText(listBillbumber.get(0).getAcceptManPhone());
			etRecAddress.setText(listBillbumber.get(0).getAcceptManAddress());

			etDistination.setText(listBillbumber.get(0).getDestination());

			etNumbers.setText(listBillbumber.get(0).getPieceNumber());

			SpPayWays.setText(listBillbumber.get(0).getPaymenType());

			etWeight.setText(listBillbumber.get(0).getSettlementWeight());

			etVolume.setText(listBillbumber.get(0).getVolume());

			etRetuBill.setText(listBillbumber.get(0).getrBillcode());

			etComePay.setText(listBillbumber.get(0).getTopayment());

			goods_payment.setText(listBillbumber.get(0).getGoodsPayment());

			spGetGoodsWay.setText(listBillbumber.get(0).getDispatchMode());

			// Appends the sub-bill codes stored on the record after a fixed label.
			tvBirThBill.setText("您生成的子单有:"
					+ listBillbumber.get(0).getBillCodeSub());
		}
	}

	private void initView() {
		// Each lookup casts to the widget type the fields are declared with, so the layout ids
		// must refer to EditText views, and to a TextView and a Button for the last two.
		etBillCode = (EditText) findViewById(R.id.recBillcode);
		etSendCustem = (EditText) findViewById(R.id.send_customer);
		etSendPhone = (EditText) findViewById(R.id.send_phone);
		etSendMan = (EditText) findViewById(R.id.send_man);
		etSendAddress = (EditText) findViewById(R.id.send_address);

		etRecMan = (EditText) findViewById(R.id.rec_man);
		etRecPhone = (EditText) findViewById(R.id.rec_phone);
		etRecAddress = (EditText) findViewById(R.id.rec_address);

		etDistination = (EditText) findViewById(R.id.send_dest);

		etNumbers = (EditText) findViewById(R.id.piece);

		SpPayWays = (EditText) findViewById(R.id.pay_type);

		etWeight = (EditText) findViewById(R.id.weight);

		etVolume = (EditText)findViewById(R.id.volume);

		etRetuBill = (EditText)findViewById(R.id.r_bill_code);

		etComePay = (EditText) findViewById(R.id.topayment);

		goods_payment = (EditText) findViewById(R.id.goods_payment);

		spGetGoodsWay = (EditText) findViewById(R.id.dispatch_mode);

		tvBirThBill = (TextView) findViewById(R.id.tv_birth_bill);

		btPrint = (Button)findViewById(R.id.btPrint);
	}
}
