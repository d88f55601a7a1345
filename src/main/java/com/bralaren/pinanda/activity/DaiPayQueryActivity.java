/*
 * Looks up one waybill number and shows its collection details: goods payment, to-pay amount,
 * settlement and customer-payment status, and other bill fields. A number reaches query from the
 * query button, from a camera scan returned to onActivityResult, or from the two scan callbacks of
 * the base activity. query posts it as billCode on a YunDanFollowAsyncTask and shows a progress
 * dialog. The task's onPostExecute hands the raw response to onDateBind, which closes the dialog,
 * accepts only a response whose stauts field is 4, and fills the text views from its data object.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.YundanDetail;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.ServerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/***
 *  代付款查询的
 *
 */
public class DaiPayQueryActivity extends BaseRedScanActivity {

	private EditText et_num;
	private TextView tvBill,tvRbillCode,tvCheckNumber,tvWeight,tvdispaSite,tvRegister,tvScanDate,tvGoodPay,
	tvSendSite,tvNumber,tvSubNumber,tvDistination,tvtoPayment,pay_remark;
	private TextView tvAcceAddre,tvAcceMan,tvAccePhone,tvSendMan,tvSendAddre,tvSendPhone;
	private ListView  lv;
	private List<YundanDetail> list;
	private Button btnQuery;
	private ProgressDialog pdDialog;
	/**
	 * Holds the latest task; each query replaces it with a new one.
	 */
	private YunDanFollowAsyncTask task;
	private TextView dai_state,pay_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daipayquery);
		et_num = (EditText) findViewById(R.id.et_yundan_detail_num);
		lv=(ListView) findViewById(R.id.lv_yuandan_detail);
		list=new ArrayList<YundanDetail>();
		dai_state=(TextView) findViewById(R.id.dai_state);
		pay_state=(TextView) findViewById(R.id.pay_state);
		//基本信息
		tvBill=(TextView) findViewById(R.id.billcode);
		tvRbillCode=(TextView) findViewById(R.id.rBillCode);
		tvCheckNumber=(TextView) findViewById(R.id.checkNumber);
		tvWeight=(TextView) findViewById(R.id.weight);
		tvdispaSite=(TextView) findViewById(R.id.dispSite);
		tvRegister=(TextView) findViewById(R.id.registerDate);
		tvScanDate=(TextView) findViewById(R.id.scanDate);
		//运输信息
		tvGoodPay=(TextView) findViewById(R.id.goodsPayment);
		tvSendSite=(TextView) findViewById(R.id.sendSite);
		tvNumber=(TextView) findViewById(R.id.number);
		tvSubNumber=(TextView) findViewById(R.id.subnumber);
		tvDistination=(TextView) findViewById(R.id.destination);
		tvtoPayment=(TextView) findViewById(R.id.topayments);
		pay_remark=(TextView) findViewById(R.id.pay_remark);
		//收件人信息
		tvAcceAddre=(TextView) findViewById(R.id.acceptManAddress);
		tvAcceMan=(TextView) findViewById(R.id.acceptMan);
		tvAccePhone=(TextView) findViewById(R.id.acceptManPhone);
		//寄件人信息
		tvSendMan=(TextView) findViewById(R.id.sendMan);
		tvSendAddre=(TextView) findViewById(R.id.sendManAddress);
		tvSendPhone=(TextView) findViewById(R.id.sendManPhone);

		btnQuery=(Button) findViewById(R.id.btn_ydd_query);
		// After each query the input box is made non-focusable; tapping it restores focus and
		// clears it for a new number. Empty input still reaches query, which rejects it with a
		// toast.
		btnQuery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String num;
				num=et_num.getText().toString().trim();
				query(num);
				et_num.setFocusable(false);
			}
		});
		et_num.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_num.setFocusable(true);
				et_num.setFocusableInTouchMode(true);
				et_num.requestFocus();
				et_num.requestFocusFromTouch();
				et_num.setText("");
			}
		});
	}

	@Override
	public void back(View v) {
		finish();
	}

	/***  查询单号   **/
	private void query(String num){
		// Empty input stops here, before any request or dialog is created.
		if(TextUtils.isEmpty(num)){
			toast("运单号不能为空");
			return;
		}
		Map<String,String> map=new HashMap<String,String>();
		map.put("billCode", num);
		task=new YunDanFollowAsyncTask();
		// The URL comes from the router's qryBoodsBill, and the activity is passed as the context.
		task.setURL(router.qryBoodsBill(), this);
		task.execute(map);

		// Shown after execute; onDateBind dismisses it on every outcome.
		pdDialog=new ProgressDialog(this);
		pdDialog.setTitle("查询中。。。");
		pdDialog.show();

	}

	/**
	 * Any JSONException, such as a missing key in data, is only printed, so labels set before the
	 * failing key show new values while later ones keep their previous text.
	 */
	public void onDateBind(String data){
		Log.i("databind：",data);
		// On a network failure the task returns "", and an error message is shown. The dialog
		// is dismissed first either way.
		pdDialog.dismiss();
		list.clear();
		if(TextUtils.isEmpty(data)){
			toast("查询失败，请检查网络");
			return;
		}
		try {
			JSONObject json=new JSONObject(data);
			// optInt gives 0 when stauts is absent or not numeric, which counts as a failure, and
			// the server's msg is toasted instead of filling the labels.
			int stauts=json.optInt("stauts");
			String msg=json.optString("msg");
			if(stauts!=4){
				toast(msg);
				return ;
			}
			JSONObject datas=json.getJSONObject("data");
			tvBill.setText("单号:"+datas.getString("billCode"));
			tvWeight.setText("结算重量:"+datas.getString("settlementWeight"));
			tvdispaSite.setText("派件网点:"+datas.getString("dispatchSite"));
			tvGoodPay.setText("代收货款:"+datas.getString("goodsPayment"));
			tvSendSite.setText("寄件网点:"+datas.getString("sendSite"));
			tvNumber.setText("件数:"+datas.getString("pieceNumber"));
			tvDistination.setText("目的地:"+datas.getString("destination"));
			tvtoPayment.setText("到付款:"+datas.getString("topayment"));
			pay_remark.setText("货款调整备注:"+datas.getString("adjustRemark"));
			// A value of 1 shows settled or paid; any other value, e.g. 0, shows the unsettled or
			// unpaid text. getInt throws if the key is missing or not numeric.
			int status=datas.getInt("blReturnSendSite");
			int aStatus=datas.getInt("blUntreadCustomer");
			if(status==1){
				dai_state.setText("货款结算状态:"+"已结算");
			}else{
				dai_state.setText("货款结算状态:"+"未结算");
			}
			if(aStatus==1){
				pay_state.setText("货款付客户状态:"+"已付款给客户");
			}else{
				pay_state.setText("货款付客户状态:"+"货款未付款");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/***   半角转全角   ***/

	public static String ToSBC(String input) {
		// Converts half-width text to full-width: a space (32) becomes 12288, and any other char
		// below 127 is shifted up by 65248, so 'A' (65) becomes 65313, the full-width A. Chars at
		// 127 and above are kept, and input must not be null.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 32) {
				c[i] = (char) 12288;
				continue;
			}
			if (c[i] < 127)
				c[i] = (char) (c[i] + 65248);
		}
		return new String(c);
	}





	/**** 运单查询获取状态异步任务类 **/
	public class YunDanFollowAsyncTask extends AsyncTask<Map<String, String>, Integer, String>{
		private Context mContext;
		private String url;
		/**
		 * Must be called before execute, since doInBackground reads url. Being an inner class lets
		 * the task call the activity's onDateBind.
		 */
		public void setURL(String url,Context mContext){
			this.url=url;
			this.mContext=mContext;
		}
		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Only the first map is used; query passes exactly one.
			Map<String,String> map=params[0];
			try{
				//去网络请求
				String json=JGHttpRequest.getJson(url, map);
				return json;
			} catch (ClientProtocolException e){
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ServerException e) {
				e.printStackTrace();
			}
			// Reached after any of the three caught exceptions; this empty string is what
			// onDateBind treats as a network failure.
			return "";
		}
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so onDateBind can update views directly.
			onDateBind(result);
		}
	}

	/**
	 * Clears only the input box and the backing list; labels from the last lookup stay shown.
	 */
	public void reset(View view){
		et_num.setText("");
		list.clear();
	}

	/**
	 * 去扫描界面
	 */
	public void Scan(View v) {
		Intent intent = new Intent(this, ZXingActivity.class);
		// Request code SCAN must match the check in onActivityResult.
		startActivityForResult(intent, SCAN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String result = data.getStringExtra("Code");
					// The scanned text comes from the "Code" extra; one that fails checkMatchBill
					// is rejected before the box changes or a query is sent.
					boolean isMatch = checkMatchBill(result);
					if(!isMatch){
						toast("此单号不符合单号规则");
						return;
					}
					// Trimmed so stray whitespace from the scan is not sent as part of billCode.
					et_num.setText(result.trim());
					query(result.trim());
				}
			}
		}
	}

	@Override
	public void receiveScanStr(String scanStr) {
		// Unlike the camera path, text from this callback and from scanComplete is neither trimmed
		// nor checked with checkMatchBill before the query.
		et_num.setText(scanStr);
		query(scanStr);
	}

	@Override
	public void scanComplete(String result) {
		et_num.setText(result);
		query(result);
	}
}
