/*
 * Tracks a waybill: fetches its record, shows the bill's basic fields, and lists the scan history
 * of the bill and of each sub-bill in a RecyclerView. A query runs from the query method, or at
 * start-up when the launching intent has flag 1 and a billCode; a camera scan only fills the
 * number field. The imported YunDanFollowAsyncTask gets this activity and the address, and
 * onDateBind turns the JSON response into list entries and notifies the adapter. PicPath and
 * SignPicPath come from the response, are cleared whenever the number changes, and open full size
 * from the two picture labels.
 */
package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.YundanRecyAdapter;
import com.bralaren.pinanda.adapter.YundanRecyAdapter2;
import com.bralaren.pinanda.async.YunDanFollowAsyncTask;
import com.bralaren.pinanda.entity.YundanEnity;
import com.bralaren.pinanda.entity.YundanFollow;
import com.bralaren.pinanda.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单跟踪
 */
public class YunDanFollowActivity extends BaseActivity{
	/**
	 * The adapter holds this same list, so onDateBind and reset change it in place and then notify
	 * the adapter rather than replacing it.
	 */
	private List<YundanEnity> list;
	private EditText et_num;  //输入框
	private RecyclerView lv;   //ListView
	private RecyclerView lvZidan;
	private TextView text_no;
	private TextView text_descation;
	private TextView text_sendsite;
	private TextView text_paijian_site;
	private TextView text_weight;
	private TextView text_count;
	private ProgressDialog pdDialog;
	private YunDanFollowAsyncTask task;
	private YundanRecyAdapter adapter;
	private YundanRecyAdapter2 adapter2;
	
	private String billCodeStr;
	private TextView tvBillCodePic;
	private TextView tvSignPic;
	String PicPath = null;
	String SignPicPath = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yundanfollow);
		et_num = (EditText) findViewById(R.id.et_yundan_num);
		lv = (RecyclerView) findViewById(R.id.lv_yuandan);
		lvZidan = (RecyclerView) findViewById(R.id.lv_zidan);
		text_no = (TextView) findViewById(R.id.text_no);
		text_sendsite = (TextView) findViewById(R.id.text_sendsite);
		text_descation = (TextView) findViewById(R.id.text_descation);
		text_paijian_site = (TextView) findViewById(R.id.text_paijian_site);
		text_weight = (TextView) findViewById(R.id.text_weight);
		text_count = (TextView) findViewById(R.id.text_count);
		list = new ArrayList<YundanEnity>();
		
		adapter = new YundanRecyAdapter(list, this);
		FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		// Auto-measure lets the RecyclerView take its height from its rows.
		manager.setAutoMeasureEnabled(true);
		lv.setLayoutManager(manager);
		lv.setAdapter(adapter);
		
		tvBillCodePic = (TextView) findViewById(R.id.tvBillCodePic);
		tvSignPic = (TextView) findViewById(R.id.tvSignPic);
		
		tvBillCodePic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!TextUtils.isEmpty(PicPath)){
					Intent intent = new Intent(context,ShowImageActivity.class);
					intent.putExtra("imgFlag", PicPath);
					startActivity(intent);
				}
			}
		});
		
		tvSignPic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!TextUtils.isEmpty(SignPicPath)){
					Intent intent = new Intent(context,ShowImageActivity.class);
					intent.putExtra("imgFlag", SignPicPath);
					startActivity(intent);
				}
			}
		});
		
		et_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				clearImage();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		// With flag 1 the intent must also carry a billCode extra; an empty one opens the screen
		// without a query.
		int flag = this.getIntent().getIntExtra("flag", 0);
		if(flag == 1){
			String no = this.getIntent().getStringExtra("billCode");
			if(!no.equals("")){
				et_num.setText(no);
				// query ignores its View argument, so null is passed.
				query(null);
			}
		}
	}
	
	private void clearImage() {
		PicPath = null;
		SignPicPath = null;
	}
	
	public void back(View view){
		this.finish();
	}
	
	/**
	 * Reads the trimmed field rather than an argument, and clears the picture paths first so the
	 * labels stay inert until the response arrives.
	 */
	public void query(View v){
		clearImage();
		String num = et_num.getText().toString().trim();
		if(TextUtils.isEmpty(num)){
			toast("运单号不能为空");
		}else{
			Map<String, String> map = new HashMap<String, String>();
			map.put("billCode", num);
			task = new YunDanFollowAsyncTask();
			task.setURL(router.getYundanFollow(), this);
			task.execute(map);
			pdDialog = new ProgressDialog(this);
			pdDialog.setTitle("查询中。。。");
			pdDialog.show();
		}
	}
	
	/**
	 * Clears the field and the shared list, then notifies the adapter so the rows disappear.
	 */
	public void reset(View view){
		et_num.setText("");
		list.clear();
		adapter.notifyDataSetChanged();
	}
	
	public void Scan(View view){
		Intent scan = new Intent(this,ZXingActivity.class);
		startActivityForResult(scan, SCANCODE);
	}
	
	private static final int SCANCODE = 291;  //调用摄像头的requestCode标识
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike the detail screen, a valid scan here only fills the field; the user must then run
		// query.
		if(requestCode == SCANCODE&&resultCode==RESULT_OK){
			if(data!=null){
				String code = data.getStringExtra("Code");
				if(!checkMatchBill(code)){
					toast("此单号不符合单号规则");
					return;
				}
				et_num.setText(code.trim());  //赋值单号
			}
		}
	}
	
	
	
	/**
	 * list is cleared first. A response that fails to parse, or that has a stauts other than 4,
	 * therefore leaves the history empty; the notify at the end runs on every path so the adapter
	 * shows that.
	 */
	public void onDateBind(String result){
		Log.i("databind：", result);
		pdDialog.dismiss();
		this.list.clear();
		try {
			/**
			 * data.bill->是发货的基本信息 例如发货网点等
			 * data.scan->运单的所有操作记录
			 * data.billSub->从子单号跳出来的单号
			 */
			JSONObject object = new JSONObject(result);
			int status = object.optInt("stauts");
			String msg = object.optString("msg");
			if(status==4){
				//data
				JSONObject data = object.getJSONObject("data");
				JSONArray scans = data.getJSONArray("scan");
				JSONArray billSubs = data.getJSONArray("billsub");
				JSONArray bills = data.getJSONArray("bill");
				
				if(bills.length()>0){
					JSONObject billO = (JSONObject) bills.get(0);
					
					try {
						PicPath = billO.getString("PicPath");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					try {
						SignPicPath = billO.getString("SignPicPath");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// billCodeStr is set before the scan loop below, which tags every main-bill
					// record with it.
					billCodeStr = billO.getString("billCode");
					text_no.setText(billO.getString("billCode"));
					text_sendsite.setText(billO.getString("sendSite"));
					text_descation.setText(billO.getString("destination"));
					text_paijian_site.setText(billO.getString("dispSite"));
					text_weight.setText(billO.getString("feeWeight"));
					text_count.setText(billO.getString("pieceNumber"));
				}

				List<YundanFollow> listFollow = new ArrayList<YundanFollow>();
				for(int i=0;i<scans.length();i++){
					JSONObject scan = (JSONObject) scans.get(i);
					String content = scan.getString("content");
					String time = scan.getString("scanDate");
					YundanFollow follow = new YundanFollow();
					follow.setContent(content);
					follow.setScanDate(time);
					follow.setBillCoed(billCodeStr);
					listFollow.add(follow);
				}

				// The main bill's history is always the first entry, with an empty textNo;
				// sub-bills follow in response order.
				YundanEnity enity = new YundanEnity();
				enity.setTextNo("");
				enity.setList(listFollow);
				list.add(enity);
				
				// billsub is an array of arrays, and only the first object of each non-empty inner
				// array is used; its own billsub array holds that sub-bill's scan records. For
				// example, [[{billCode:"A", billsub:[s1,s2]}], []] adds one entry "A" with two
				// records and skips the empty array.
				for(int i=0;i<billSubs.length();i++){
					JSONArray billSub=(JSONArray)billSubs.get(i);
					if(billSub.length()>0){
						JSONObject subo = (JSONObject) billSub.get(0);
						String no = subo.getString("billCode");
						
						YundanEnity enity1 = new YundanEnity();
						enity1.setTextNo(no);
						
						JSONArray subScans = subo.getJSONArray("billsub");
						List<YundanFollow> listSub = new ArrayList<YundanFollow>();
						for(int k=0;k<subScans.length();k++){
							JSONObject scanSub = (JSONObject) subScans.get(k);
							String content = scanSub.getString("content");
							String time = scanSub.getString("scanDate");
							YundanFollow follow = new YundanFollow();
							follow.setContent(content);
							follow.setScanDate(time);
							follow.setBillCoed(no);
							listSub.add(follow);
						}
						
						enity1.setList(listSub);
						list.add(enity1);
						
					}
				}
				adapter.notifyDataSetChanged();
				
				
			}else{
				toast(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		
	}

}
