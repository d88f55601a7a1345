/*
 * Looks up one waybill by its number and shows its fields and two pictures. A number comes from
 * the text field and query button, from the camera scan screen through onActivityResult, or from
 * the scanner callbacks receiveScanStr and scanComplete. Each path clears the old pictures and
 * calls query, which starts the inner YunDanFollowAsyncTask. That task fetches the JSON off the
 * main thread and hands the text to onDateBind, which closes the progress dialog and fills the
 * views from the first bill object. PicPath and SignPicPath keep the picture paths that the two
 * image views open full size when tapped.
 */
package com.bralaren.pinanda.activity;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.YundanDetail;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.ServerException;
import com.bralaren.pinanda.utils.imageManage.ImageManager2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//运单详情查询
public class YunDanDetailQueryActivity extends BaseRedScanActivity{
	private List<YundanDetail> list;
	private EditText et_num;  //输入框
	private ListView lv;   //ListView
	private Button btnQuery;
	private TextView tvBill;
	private TextView tvRbillCode;
	private TextView tvCheckNumber;
	private TextView tvWeight;
	private TextView tvdispaSite;  //派件网点
	private TextView tvRegister;  //录入日期
	private TextView tvScanDate;
	private TextView tvGoodPay;
	private TextView tvSendSite;
	private TextView tvNumber;
	private TextView tvSubNumber;
	private TextView tvDistination;
	private TextView tvtoPayment;
	private ImageView ivBillImage;
	private ImageView ivSignImage;
	private TextView tvAcceAddre;
	private TextView tvAcceMan;
	private TextView tvAccePhone;
	private TextView tvSendMan;
	private TextView tvSendAddre;
	private TextView tvSendPhone;
	private ProgressDialog pdDialog;
	/**
	 * A new instance is made on every query, because an AsyncTask can be executed only once.
	 */
	private YunDanFollowAsyncTask task;
	
	/**
	 * Set from the response in onDateBind and reset to null by clearImage; a null or empty value
	 * makes a tap on the matching image do nothing.
	 */
	String PicPath = null;
	String SignPicPath = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yundanquery);
		
		et_num = (EditText) findViewById(R.id.et_yundan_detail_num);
		lv = (ListView) findViewById(R.id.lv_yuandan_detail);
		list = new ArrayList<YundanDetail>();
		
		tvBill = (TextView) findViewById(R.id.billcode);
		tvRbillCode = (TextView) findViewById(R.id.rBillCode);
		tvCheckNumber = (TextView) findViewById(R.id.checkNumber);
		tvWeight = (TextView) findViewById(R.id.weight);
		tvdispaSite = (TextView) findViewById(R.id.dispSite);
		tvRegister = (TextView) findViewById(R.id.registerDate);
		tvScanDate = (TextView) findViewById(R.id.scanDate);
		tvGoodPay = (TextView) findViewById(R.id.goodsPayment);
		tvSendSite = (TextView) findViewById(R.id.sendSite);
		tvNumber = (TextView) findViewById(R.id.number);
		tvSubNumber = (TextView) findViewById(R.id.subnumber);
		tvDistination = (TextView) findViewById(R.id.destination);
		tvtoPayment = (TextView) findViewById(R.id.topayments);
		
		ivBillImage = (ImageView) findViewById(R.id.ivBillImage);
		ivSignImage = (ImageView) findViewById(R.id.ivSignImage);
		tvAcceAddre = (TextView) findViewById(R.id.acceptManAddress);
		tvAcceMan = (TextView) findViewById(R.id.acceptMan);
		tvAccePhone = (TextView) findViewById(R.id.acceptManPhone);
		tvSendMan = (TextView) findViewById(R.id.sendMan);
		tvSendAddre = (TextView) findViewById(R.id.sendManAddress);
		tvSendPhone = (TextView) findViewById(R.id.sendManPhone);
		btnQuery = (Button) findViewById(R.id.btn_ydd_query);
		
		initEvent();
	}
	
	/**
	 * Wires the query button, the text field and the two images; onCreate calls it only after
	 * every view has been looked up, so no listener refers to an unset field.
	 */
	private void initEvent(){
		btnQuery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//清空图片的老数据
				clearImage();
				query(et_num.getText().toString().trim());
				// Taking focus away after a query lets the next tap on the field reach its click
				// listener, which gives focus back and empties the field for a new number.
				et_num.setFocusable(false);
			}
		});
		et_num.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_num.setFocusable(true);
				et_num.setFocusableInTouchMode(true);
				et_num.requestFocus();
				et_num.requestFocusFromTouch();
				et_num.setText("");
			}
		});
		
		ivBillImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!TextUtils.isEmpty(PicPath)){
					Intent intent = new Intent(context,ShowImageActivity.class);
					intent.putExtra("imgFlag", PicPath);
					startActivity(intent);
				}
				
			}
		});
		
		ivSignImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!TextUtils.isEmpty(SignPicPath)){
					Intent intent = new Intent(context,ShowImageActivity.class);
					intent.putExtra("imgFlag", SignPicPath);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Drops both paths and blanks both views, so a new query never shows or opens the previous
	 * bill's pictures, even when the new response has no picture keys.
	 */
	private void clearImage() {
		PicPath = null;
		SignPicPath = null;
		ivBillImage.setImageBitmap(null);
		ivSignImage.setImageBitmap(null);
	}
	
	public void back(View view){
		this.finish();
	}
	
	/**
	 * A blank number only shows a toast. Otherwise the number goes as billCode to the address from
	 * router.getYundanFollow(), and the dialog is shown. The task's result reaches the main thread
	 * only after this method returns, so pdDialog is set before onDateBind dismisses it.
	 */
	private void query(String billCode){
		if(TextUtils.isEmpty(billCode)){
			toast("运单号不能为空");
		}else{
			Map<String, String> map = new HashMap<String, String>();
			map.put("billCode", billCode);
			task = new YunDanFollowAsyncTask();
			task.setURL(router.getYundanFollow(), this);
			task.execute(map);
			pdDialog = new ProgressDialog(this);
			pdDialog.setTitle("查询中。。。");
			pdDialog.show();
		}
	}
	
	/**
	 * An empty result is what the task returns when the request threw, so it only shows a network
	 * message. Only a stauts of 4 fills the views; any other value shows the server's msg instead.
	 */
	public void onDateBind(String result){
		Log.i("databind：", result);
		pdDialog.dismiss();
		if(TextUtils.isEmpty(result)){
			toast("查询失败，请检查网络");
			return;
		}
		list.clear();
		try {
			JSONObject object = new JSONObject(result);
			int status = object.optInt("stauts");
			String msg = object.optString("msg");
			if(status==4){
				JSONObject data = object.getJSONObject("data");
				data.getJSONArray("scan");
				data.getJSONArray("billsub");  //子单号
				JSONArray bills = data.getJSONArray("bill");
				if(bills.length()>0){
					JSONObject billO = (JSONObject) bills.get(0);
					
					// Each picture key is read in its own try, so a missing key leaves that path
					// unset and its image blank while the text fields below still fill in.
					try {
						PicPath = billO.getString("PicPath");
						ImageManager2.getInstance(context).displayImage(ivBillImage, PicPath,-1, null);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					try {
						SignPicPath = billO.getString("SignPicPath");
						ImageManager2.getInstance(context).displayImage(ivSignImage, SignPicPath,-1, null);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					
					// getString throws when a key is missing, and the outer catch swallows it, so
					// the fields after the missing key keep their earlier text.
					tvBill.setText("单号:"+billO.getString("billCode"));
					tvWeight.setText("结算重量:"+billO.getString("feeWeight"));
					tvdispaSite.setText("派件网点:"+billO.getString("dispSite"));
					tvRegister.setText("录入时间:"+billO.getString("registerDate"));
					tvScanDate.setText("派件时间:"+billO.getString("dispatchDate"));
					tvGoodPay.setText("代收货款:"+billO.getString("goodsPayment"));
					tvSendSite.setText("寄件网点:"+billO.getString("sendSite"));
					tvNumber.setText("件数:"+billO.getString("pieceNumber"));
					tvDistination.setText("目的地:"+billO.getString("destination"));
					tvtoPayment.setText("到付款:"+billO.getString("topayment"));
					
				}
				
				
				
			}else{
				toast(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 半角转换为全角
	 */
	public static String ToSBC(String input) {
		char[] c = input.toCharArray();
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
	
	/**
	 * Clears only the number field and the list; the bill fields and pictures keep their last
	 * values.
	 */
	public void reset(View view){
		et_num.setText("");
		list.clear();
	}
	
	/**
	 * Opens the camera scan screen; its answer comes back to onActivityResult under SCANCODE.
	 */
	public void Scan(View view){
		Intent scan = new Intent(this,ZXingActivity.class);
		startActivityForResult(scan, SCANCODE);
	}
	
	static final int SCANCODE = 291;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan comes back as RESULT_CANCELED and is ignored. A code that fails
		// checkMatchBill is rejected before anything on screen changes.
		if(requestCode == SCANCODE&&resultCode==RESULT_OK){
			if(data!=null){
				String code = data.getStringExtra("Code");
				if(!checkMatchBill(code)){
					toast("此单号不符合单号规则");
					return;
				}
				clearImage();
				et_num.setText(code.trim());
				query(code.trim());
			}
		}
	}

	/**
	 * Both scanner callbacks put the text in the field and query it at once, without the trim or
	 * the checkMatchBill test used for camera results.
	 */
	@Override
	public void receiveScanStr(String str) {
		clearImage();
		et_num.setText(str);
		query(str);
		
	}

	@Override
	public void scanComplete(String str) {
		clearImage();
		et_num.setText(str);
		query(str);
		
	}
	
	/**
	 * An inner class, so that onPostExecute can call this activity's onDateBind directly; setURL
	 * must be called before execute, since doInBackground posts to url.
	 */
	public class YunDanFollowAsyncTask extends AsyncTask<Map<String,String>, Integer, String>{
		private Context mContext;
		
		private String url;
		public void setURL(String url,Context context){
			this.url = url;
			mContext = context;
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Stays "" when the request throws. onDateBind then shows a message and leaves the
			// screen as it was.
			String result = "";
			// Only the first map is sent; query always passes exactly one.
			Map<String, String> map = params[0];
			try {
				result = JGHttpRequest.getJson(url, map);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ServerException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * Runs on the main thread, so onDateBind may touch the views.
		 */
		protected void onPostExecute(String result){
			onDateBind(result);
		}
		
	}

}
