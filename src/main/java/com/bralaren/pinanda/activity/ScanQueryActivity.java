/*
 * Lets the user look up locally stored scan records by waybill prefix, scan type and time range,
 * and shows them in one list with a row count. onCreate reads the login site and user code from
 * shared preferences, builds the views and spinner, then showAll lists the logged-in user's
 * records from the tables in OPERATOR_TYPE_CLASS. Each later search goes through query, which
 * parses the two time fields, clears the shared list and summary, and calls searchDb once per
 * table. searchDb turns each row into a QueryScan item for the adapter. For the 车队 site, an extra
 * 网点 spinner entry routes query to ScanSite, which searches the 装车, 卸车 and 留车 tables by waybill or
 * site name.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.QueryScanAdapter;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Liuche;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.QueryScan;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.WenTijian;
import com.bralaren.pinanda.entity.Xieche;
import com.bralaren.pinanda.entity.Zhuangche;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScanQueryActivity extends BaseRedScanActivity implements OnClickListener{
	private ImageView ivScan;
	private ImageView rlStartTime;
	private ImageView rlEndTime;
	private EditText tvStart;
	private EditText tvEnd;
	private TextView tvScanKeyword;
	private TextView tvScanCount;
	private Button btnQuery;
	private EditText etBillCode;
	private ListView lv;
	private List<QueryScan> list;
	private QueryScanAdapter adapter;
	private Spinner spScanType;
	
	/**
	 * Selected spinner position: 0 is 全部, 1 to 8 are the scan types in initSpinner order, and 9 is
	 * the 网点 entry that exists only for 车队. query uses it as an index into OPERATOR_TYPE_CLASS.
	 */
	private int type;
	/**
	 * Bounds of the current search, parsed by query from the two text fields. Rows match when
	 * timeStamps lies between them, both ends included.
	 */
	private long startTime;
	private long endTime;
	
	private String loginUserCode;
	private ArrayAdapter<String> typeAdapter;
	/**
	 * Rows added by searchDb since query last reset it to zero. showAll never resets it.
	 */
	private int summary;
	private boolean isCheDui;
	
	/**
	 * Each list holds the raw result of the latest searchDb call for its table. Only the converted
	 * QueryScan items in list are shown.
	 */
	private List<Shoujian> shojianList;
	private List<Fajian> fajianList;
	private List<Daojian> daojianList;
	private List<Paijian> paijianList;
	private List<WenTijian> wentijianList;
	private List<Liucangjian> liucangjianList;
	private List<Qianshoujian> qianshouList;
	private List<DaoPaijian> daopaijianList;
	private List<Xieche> xiecheList;
	private List<Liuche> liucheList;
	private List<Zhuangche> zhuangcheList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanquery);
		String siteName = getSP().getString(JGConfig.LOGIN_SITE_NAME, "");
		// Only an exact site name of 车队 turns on the keyword label, the extra spinner entry and
		// the ScanSite search.
		if ("车队".equals(siteName)) {
			isCheDui = true;
		}
		loginUserCode = getSP().getString(JGConfig.LOGIN_USER_CODE, "");
		// initView must run after isCheDui is set, because initSpinner and the hint read it. It
		// must also run before showAll, which reads etBillCode.
		initView();
		showAll();
	}
	
	private void showAll() {
		// The check passes when the field is empty and 全部 is selected. It then lists the user's
		// records from every table with no time filter.
		if (TextUtils.isEmpty(etBillCode.getText().toString().trim()) && type == 0) {
			Sql sql;
			//遍历全部表
			for(int i=1;i<JGConfig.OPERATOR_TYPE_CLASS.length;i++){
				sql = SqlFactory.find(JGConfig.OPERATOR_TYPE_CLASS[i])
						.where("scanUserCode=?", new Object[]{loginUserCode})
						.orderBy("timeStamps",true);
				Log.e("ZS", "SQL语句,全部："+sql.toString());
				searchDb(i, sql);
			}
			
		}
	}

	private void initView() {
		
		rlStartTime = (ImageView) findViewById(R.id.rl_scanquery_starttime);
		rlStartTime.setOnClickListener(this);
		rlEndTime = (ImageView) findViewById(R.id.rl_scanquery_endtime);
		rlEndTime.setOnClickListener(this);
		tvStart = (EditText) findViewById(R.id.text_scanquery_starttime);
		tvEnd = (EditText) findViewById(R.id.text_scanquery_endtime);
		tvScanKeyword = (TextView) findViewById(R.id.tv_scan_keyword);
		tvScanCount = (TextView) findViewById(R.id.tv_scan_count);
		btnQuery = (Button) findViewById(R.id.btn_scanquery_query);
		btnQuery.setOnClickListener(this);
		etBillCode = (EditText) findViewById(R.id.et_scanquery_billcode);
		btnQuery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				query(etBillCode.getText().toString().trim());
				// Focus is dropped after a search so the field stops taking input. The field's own
				// click listener below restores it.
				etBillCode.setFocusable(false);
			}
		});
		etBillCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field makes it focusable again and empties it for a new bill code.
				etBillCode.setFocusable(true);
			    etBillCode.setFocusableInTouchMode(true);
			    etBillCode.requestFocus();
			    etBillCode.requestFocusFromTouch();
				etBillCode.setText("");
			}
		});
		spScanType = (Spinner) findViewById(R.id.sp_scanquery_type);
		ivScan = (ImageView) findViewById(R.id.iv_scan);
		ivScan.setOnClickListener(this);
		
		
		
		initSpinner();
		lv = (ListView) findViewById(R.id.lv_scanquery);
		Calendar today = Calendar.getInstance();
		// The default range covers the whole current day, from 00:00:00 to 23:59:59.
		tvStart.setText(JGDateUtils.convertStringNotGetHour(today)+" 00:00:00");
		tvEnd.setText(JGDateUtils.convertStringNotGetHour(today)+" 23:59:59");
		list = new ArrayList<QueryScan>();
		adapter = new QueryScanAdapter(ScanQueryActivity.this, list);
		lv.setAdapter(adapter);
		if (isCheDui) {
			tvScanKeyword.setText("关键字");
			etBillCode.setHint("单号或网点名");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_scanquery_starttime:
			showTimerPicker(tvStart);
			break;
		case R.id.rl_scanquery_endtime:
			showTimerPicker(tvEnd);
			break;
		case R.id.iv_scan:
			// The scanner activity returns its code through onActivityResult under the request
			// code SCAN.
			Intent it = new Intent(ScanQueryActivity.this,
					com.bralaren.pinanda.activity.ZXingActivity.class);
			startActivityForResult(it, SCAN);
			break;
		case R.id.btn_scanquery_query:
			query(etBillCode.getText().toString());
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SCAN is the request code passed to startActivityForResult for ZXingActivity. Other
		// results fall through untouched.
		if(requestCode == SCAN && (resultCode == RESULT_OK) && (data != null)){
			String str = data.getStringExtra("Code");
			// A code that fails checkMatchBill shows a toast and leaves the field and the list as
			// they were.
			if (!checkMatchBill(str)) {
				toast("此单号不符合单号规则");
				return;
			}
			etBillCode.setText(str.trim());
			query(str);
		}
	}

	private void initSpinner() {
		List<String> data = new ArrayList<String>();
		data.add("全部");
		String[] array = {"收件","发件","到件","派件","问题件","留仓","签收","到派件"};
		for(int i=0;i<array.length;i++){
			data.add(array[i]);
		}
		// The 网点 entry lands at position 9 only for 车队, which is the value ScanSite checks.
		if (isCheDui) {
			data.add("网点");
		}
		typeAdapter = new ArrayAdapter<String>(ScanQueryActivity.this, android.R.layout.simple_list_item_1, data);
		spScanType.setAdapter(typeAdapter);
		spScanType.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
				type = position;
				Log.i("position:", position+"");
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void query(String s) {
		String start = tvStart.getText().toString().trim();
		String end = tvEnd.getText().toString().trim();
		// Both texts must match yyyy-MM-dd HH:mm:ss, the format that initView and the picker
		// write.
		startTime = JGDateUtils.convertLong(start, "yyyy-MM-dd HH:mm:ss");
		endTime = JGDateUtils.convertLong(end, "yyyy-MM-dd HH:mm:ss");
		Log.e("ZS", "START:"+startTime);
		Log.e("ZS", "END:"+endTime);
		// A range whose end is not after its start stops here, before the list is cleared, so the
		// previous results stay on screen.
		if (startTime >= endTime) {
			toast("起始日期应大于结束日期");
			return;
		}
		// Resetting list and summary here makes every branch below count from zero.
		list.clear();
		summary=0;
		if (isCheDui) {
			// When ScanSite handles the 网点 type it has already set the count, so the rest is
			// skipped.
			if (ScanSite()) {
				return;
			}
		}
		// There are four cases by keyword and type: all tables without a keyword, all tables by
		// waybill prefix, one table without a keyword, and one table by waybill prefix.
		if (TextUtils.isEmpty(s) && type==0) {
			Sql sql;
			for(int i=1;i<JGConfig.OPERATOR_TYPE_CLASS.length;i++){
				sql = SqlFactory.find(JGConfig.OPERATOR_TYPE_CLASS[i])
						.where("timeStamps between ? and ?", new Object[]{startTime,endTime})
						.orderBy("timeStamps",true);
				Log.e("ZS", "SQL语句,全部："+sql.toString());
				searchDb(i, sql);
			}
		}else if(!TextUtils.isEmpty(s) && type==0){
			Sql sql;
			for(int i=1;i<JGConfig.OPERATOR_TYPE_CLASS.length;i++){
				// The keyword is a prefix: s = "123" becomes "123%", which matches waybill 12345
				// but not 01234.
				sql = SqlFactory.find(JGConfig.OPERATOR_TYPE_CLASS[i])
						.where("waybill like ? and timeStamps between ? and ?", new Object[]{s+"%",startTime,endTime})
						.orderBy("timeStamps",true);
				searchDb(i, sql);
				Log.e("ZS", "SQL语句，单号："+sql.toString());
			}
		}else if (TextUtils.isEmpty(s)) {
			// Here type is 1 to 8, since 9 is either handled by ScanSite or absent from the
			// spinner. So OPERATOR_TYPE_CLASS[type] and the searchDb case use the same number.
			Sql sql = SqlFactory.find(JGConfig.OPERATOR_TYPE_CLASS[type])
					.where("timeStamps between ? and ?", new Object[]{startTime,endTime})
					.orderBy("timeStamps",true);
			searchDb(type, sql);
			Log.e("ZS", "SQL语句，类型："+sql.toString());
		}else {
			if(type!=0){
				Sql sql = SqlFactory.find(JGConfig.OPERATOR_TYPE_CLASS[type])
						.where("waybill like ? and timeStamps between ? and ?", new Object[]{s+"%",startTime,endTime})
						.orderBy("timeStamps",true);
				searchDb(type, sql);
				Log.e("ZS", "SQL语句，单号："+sql.toString());
			}
		}
		// summary equals list.size() here, because both start at zero and searchDb adds the same
		// rows to each.
		tvScanCount.setText(summary+"条");
	}
	
	/**
	 * Returns true only when it handled the query. In that case the count shown is list.size(),
	 * the 装车, 卸车 and 留车 rows that searchDb added as types 11, 9 and 10.
	 */
	private boolean ScanSite() {
		// Unlike query, ScanSite uses the raw text without trimming.
		String s = etBillCode.getText().toString();
		if (type == 9) {
			if (!TextUtils.isEmpty(s)) {
				// A keyword matches a waybill prefix or an exact site name: nextSite or loadSite
				// for 装车, preSite or unloadSite for 卸车. 留车 rows are searched only when there is no
				// keyword.
				Sql sql6 = SqlFactory
						.find(Zhuangche.class)
						.where("(waybill like ? or nextSite = ? or loadSite = ?) and timeStamps between ? and ?", new Object[] { s + "%", s, s, startTime, endTime })
						.orderBy("timeStamps", true);
				Log.e("ZS", sql6.toString());
				searchDb(11, sql6);
				
				Sql sql9 = SqlFactory
						.find(Xieche.class)
						.where("(waybill like ? or preSite = ? or unloadSite = ?) and timeStamps between ? and ?", new Object[] { s + "%", s, s, startTime, endTime })
						.orderBy("timeStamps", true);
				Log.e("ZS", sql9.toString());
				searchDb(9, sql9);


			} else {
				Sql sql6 = SqlFactory
						.find(Zhuangche.class)
						.where("timeStamps between ? and ?", new Object[] { startTime, endTime })
						.orderBy("timeStamps", true);
				Log.e("ZS", sql6.toString());
				searchDb(11, sql6);

				Sql sql9 = SqlFactory
						.find(Xieche.class)
						.where("timeStamps between ? and ?", new Object[] { startTime, endTime })
						.orderBy("timeStamps", true);
				Log.e("ZS", sql9.toString());
				searchDb(9, sql9);
				
				Sql sql10 = SqlFactory
						.find(Liuche.class)
						.where("timeStamps between ? and ?", new Object[] { startTime, endTime })
						.orderBy("timeStamps", true);
				searchDb(10, sql10);

			}
			tvScanCount.setText(list.size() + "条");
			return true;
		}
		return false;
	}

	@Override
	public void onScan(String code, int type) {
		super.onScan(code, type);
		// Scanner input goes straight to a search with the trimmed code, while receiveScanStr only
		// fills the field.
		etBillCode.setText(code.trim());
		query(etBillCode.getText().toString().trim());
	}

	@Override
	public void receiveScanStr(String barcode) {
		etBillCode.setText(barcode);
	}

	@Override
	public void scanComplete(String barcode) {
	}
	
	//执行查询并把结果加入列表
	private void searchDb(int type, Sql sql) {
		// The type numbers 1 to 8 match the spinner positions from initSpinner and the indexes of
		// OPERATOR_TYPE_CLASS; 9, 10 and 11 are the 卸车, 留车 and 装车 rows of ScanSite. Any other
		// number adds nothing to list, and the count and adapter are still refreshed.
		switch (type) {
		case 1://收件
			// A null or empty result adds nothing to list or summary. Each row keeps its waybill,
			// upload result code, time and the type number that the adapter receives.
			shojianList = mDbExecutor.executeQuery(sql);
			if (shojianList != null && shojianList.size() > 0) {
				QueryScan qs;
				for(Shoujian s:shojianList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=shojianList.size();
			}
			break;
		case 2://发件
			fajianList = mDbExecutor.executeQuery(sql);
			if (fajianList != null && fajianList.size() > 0) {
				QueryScan qs;
				for(Fajian s:fajianList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=fajianList.size();
			}
			break;
		case 3://到件
			daojianList = mDbExecutor.executeQuery(sql);
			if (daojianList != null && daojianList.size() > 0) {
				QueryScan qs;
				for(Daojian s:daojianList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=daojianList.size();
			}
			break;
		case 4://派件
			paijianList = mDbExecutor.executeQuery(sql);
			if (paijianList != null && paijianList.size() > 0) {
				QueryScan qs;
				for(Paijian s:paijianList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=paijianList.size();
			}
			break;
		case 5://问题件
			wentijianList = mDbExecutor.executeQuery(sql);
			if (wentijianList != null && wentijianList.size() > 0) {
				QueryScan qs;
				for(WenTijian s:wentijianList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=wentijianList.size();
			}
			break;
		case 6://留仓
			liucangjianList = mDbExecutor.executeQuery(sql);
			if (liucangjianList != null && liucangjianList.size() > 0) {
				QueryScan qs;
				for(Liucangjian s:liucangjianList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=liucangjianList.size();
			}
			break;
		case 7://签收
			qianshouList = mDbExecutor.executeQuery(sql);
			if (qianshouList != null && qianshouList.size() > 0) {
				QueryScan qs;
				for(Qianshoujian s:qianshouList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=qianshouList.size();
			}
			break;
		case 8://到派件
			daopaijianList = mDbExecutor.executeQuery(sql);
			if (daopaijianList != null && daopaijianList.size() > 0) {
				QueryScan qs;
				for(DaoPaijian s:daopaijianList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=daopaijianList.size();
			}
			break;
		case 9://卸车
			xiecheList = mDbExecutor.executeQuery(sql);
			if (xiecheList != null && xiecheList.size() > 0) {
				QueryScan qs;
				for(Xieche s:xiecheList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=xiecheList.size();
			}
			break;
		case 10://留车
			liucheList = mDbExecutor.executeQuery(sql);
			if (liucheList != null && liucheList.size() > 0) {
				QueryScan qs;
				for(Liuche s:liucheList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=liucheList.size();
			}
			break;
		case 11://装车
			zhuangcheList = mDbExecutor.executeQuery(sql);
			if (zhuangcheList != null && zhuangcheList.size() > 0) {
				QueryScan qs;
				for(Zhuangche s:zhuangcheList){
					qs = new QueryScan();
					qs.setBillCode(s.getWaybill());
					qs.setState(s.getUploadResultCode());
					qs.setTime(s.getDateTime());
					qs.setType(type);
					list.add(qs);
				}
				summary+=zhuangcheList.size();
			}
			break;
		}
		// The count shows list.size(), which can differ from summary when showAll has added rows
		// without a reset.
		tvScanCount.setText(list.size()+"条");
		adapter.notifyDataSetChanged();
		Log.e("ZS", "list长度："+list.size());
		// summary counts rows from every call in the current search, not only this one. So an
		// empty table shows no toast once earlier tables have found rows.
		if(summary <= 0){
			toast("未查询到数据");
		}
		Log.e("ZS", "类型："+this.type+",查询到数据："+list.size());
	}
	
	/**
	 * These fields hold the picker's selection, shared by showTimerPicker's listeners and its OK
	 * button. Each opening resets them to the current time.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int min;
	
	private void showTimerPicker(final TextView showTimerTextView) {
		final Builder builder = new Builder(this);
		View dialog = LayoutInflater.from(this).inflate(
				R.layout.dialog_timepicker, null);

		DatePicker datePickr = (DatePicker) dialog
				.findViewById(R.id.datePickr);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		min = calendar.get(Calendar.MINUTE);
		// DatePicker and Calendar both count months from 0, so month passes straight into
		// calendar.set.
		datePickr.init(year, month, day, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				ScanQueryActivity.this.year = year;
				ScanQueryActivity.this.month = monthOfYear;
				ScanQueryActivity.this.day = dayOfMonth;

			}
		});

		TimePicker timePicker = (TimePicker) dialog
				.findViewById(R.id.timePicker);
		// The time picker starts at its default time, and hour and min start at the current time,
		// so pressing OK without changes uses now.
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(new OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				ScanQueryActivity.this.hour = hourOfDay;
				ScanQueryActivity.this.min = minute;
			}
		});

		builder.setView(dialog).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar calendar = Calendar.getInstance();
						// Seconds keep the value from getInstance. The text gets ":00" appended,
						// and query parses it with yyyy-MM-dd HH:mm:ss.
						calendar.set(year, month, day, hour, min);
						String s = JGDateUtils.convertString(calendar);
						showTimerTextView.setText(s + ":00");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}
}
