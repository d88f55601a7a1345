/*
 * Records arrival scans of waybills. The user picks the previous station through a selection
 * screen or an autocomplete list, or gets it from preferences when the site type contains "网点". A
 * waybill number is then typed or scanned, checked and handed to the base class's
 * saveWaybillDaojian. Two lists show the newest ten records with uploadResultCode 0 and the
 * scan-control records for the current shift window. Both lists reload on resume, on an
 * upload-success broadcast, and after each save or delete. The shared state is beanDaojian, which
 * setValue or checkParams rebuilds before each use, and mIsScan, which is copied into the record's
 * channel.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import solteTra.SetBluetoothActivity;

import obmeTor.PrefUtils;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanControlAdapter;
import com.bralaren.pinanda.adapter.ScanListDaoJianAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ScanControlBean;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.utils.KeyValue;
import com.bralaren.pinanda.utils.SpDestinationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DaojianActivityNew extends BaseRedScanActivity implements
		View.OnClickListener {
	private static String TAG = DaojianActivityNew.class.getSimpleName();
	private EditText etNumber;
	private Button selButton;// 选择站点按钮
	private TextView tvSiteShow;
	/**
	 * Backs the upload list; initListData replaces it, nofityDaojianSuccess adds the new record at
	 * index 0 and a delete removes a row, so long-press positions index straight into it.
	 */
	private List<Daojian> mDaojianList;
	private InputMethodManager inputManager;
	private EditText etPreSite;
	private AutoCompleteTextView beforeNoEdit;// 前一站对应站点编号

	private TextView tvSave;

	private ImageView imgScan;
	private ImageView ivScan;
	private TextView tvUpload;

	private ListView lvDaojian;
	private ListView lv_daojian_control;
	private ScanListDaoJianAdapter adapter;
	/**
	 * Rebuilt on each use: setValue fills only the station and user fields before the scanner
	 * starts, while checkParams also sets waybill, weight and channel before a save.
	 */
	private Daojian beanDaojian;
	/**
	 * Read once in onCreate; when it contains "网点" the previous-station name and code are loaded
	 * from preferences at start and written back after a selection.
	 */
	private String msite_type;
	private Button tvUploadList;
	private ScanControlAdapter scanControlAdapter;
	/**
	 * doBack checks whether this holds any rows to decide if the scan-control download screen
	 * opens after leaving.
	 */
	private List<ScanControlBean> scanControlList = new ArrayList<>();
	private LinearLayout ll_img;
	private Button btnSearch;

	/**
	 * Copied as text into the record's channel: 1 when the number came from a scan, 0 when it was
	 * saved by hand from the save button.
	 */
	private int mIsScan = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daojian_new_auto);
		// Views must exist before initListData, which sets adapters on both list views.
		initView();
		initListData();

		inputManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		// The three receivers registered here are unregistered in onDestroy, so each creation
		// pairs with one removal.
		initBrocast();
		SharedPreferences account = this.getSharedPreferences(
				JGConfig.SP_NAME, 0);
		msite_type = account.getString(JGConfig.SITE_TYPE, "");
		if (msite_type.contains("网点")) {
			String presite = PrefUtils
					.getString(DaojianActivityNew.this, "PreSite", "");
			String precode = PrefUtils.getString(DaojianActivityNew.this,
					"PreSiteCode", "");
			etPreSite.setText(presite);
			beforeNoEdit.setText(precode);
		}

		// Shown on every creation; the user must confirm before working on this screen.
		showNormalDialog2();
	}

	/**
	 * Vibrates for 500 ms, then shows a dialog in which tvChoose2 closes the whole screen and
	 * tvChoose3 only dismisses the dialog and stays.
	 */
	private void showNormalDialog2() {
		// 震动
		Object vibrator = (Vibrator)DaojianActivityNew.this.getSystemService(
				"vibrator");
		((Vibrator)(Vibrator)vibrator).vibrate(500L);


		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_daojian_temp,null);
		dialog.setView(view);
		// With cancel disabled, a back press or an outside touch does not dismiss the dialog; only
		// the two choices and the key listener below close it.
		dialog.setCancelable(false);
		dialog.setTitle("温馨提示：");
		dialog.setMessage("该功能只用于一般快件做到件扫描使用，如需对2KG内小件进行扫描，请使用‘2KG小件到件’功能进行扫描，确定使用本功能继续做到件请选择确认扫描?");
		TextView tvmessage = (TextView) view.findViewById(R.id.tvMessage);
		TextView tvchoose2 = (TextView) view.findViewById(R.id.tvChoose2);
		TextView tvchoose3 = (TextView) view.findViewById(R.id.tvChoose3);
		tvchoose2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DaojianActivityNew.this.finish();
			}
		});
		tvchoose3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

				Log.i("key","keyCode="+keyCode);
				// Key codes 132 and 9 act like the exit choice and 133 and 10 like the continue
				// choice, each only on key-up so one press is not handled twice;
				// returning false lets the dialog still handle the key.
				if ((keyCode == 132) || (keyCode == 9)) {
					if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
						dialogInterface.dismiss();
						DaojianActivityNew.this.finish();

					}
				} else if(keyCode == 133 || keyCode == 10){
					if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
						dialogInterface.dismiss();
					}
				}
				return false;
			}
		});

		dialog.show();
	}

	/**
	 * Registers three receivers, each with its own filter: upload success reloads the lists, one
	 * action fills the weight field, and another opens the Bluetooth settings screen.
	 */
	private void initBrocast() {
		IntentFilter localIntentFilter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
		registerReceiver(broadcastReceiver, localIntentFilter);
		IntentFilter localIntentFilter2 = new IntentFilter();
		localIntentFilter2.addAction("com.bralaren.KDYiZhanTong.service.sucess");
		registerReceiver(bleReciever, localIntentFilter2);
		IntentFilter localIntentFilter3 = new IntentFilter();
		localIntentFilter3.addAction("com.bralaren.KDYiZhanTong.service.other");
		registerReceiver(bleRecieverOther, localIntentFilter3);
	}
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			initListData();
		}
	};
	BroadcastReceiver bleReciever =new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// etWeight is assigned in initView, which runs before initBrocast, so the field exists
			// when this fires; the value comes from the "weight" extra.
			etWeight.setText((String) intent.getExtras().get("weight"));

		}
	};
	BroadcastReceiver bleRecieverOther =new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the "other" extra as a toast, then opens SetBluetoothActivity.
			Toast.makeText(DaojianActivityNew.this, (String) intent.getExtras().get("other"), Toast.LENGTH_SHORT).show();
			Intent i = new Intent();
			i.setClass(DaojianActivityNew.this, SetBluetoothActivity.class);
			DaojianActivityNew.this.startActivity(i);
		}
	};
	private EditText etWeight;

	private void initView() {
		etWeight = (EditText) findViewById(R.id.etWeight);

		imgScan = (ImageView) this.findViewById(R.id.img_daojian_scan);
		ivScan = (ImageView) this.findViewById(R.id.ivScan);
		imgScan.setOnClickListener(this);
		ivScan.setOnClickListener(this);
		etNumber = (EditText) this.findViewById(R.id.et_daojian_number);
		etPreSite = (EditText) this.findViewById(R.id.et_daojian_preSite);
		beforeNoEdit = (AutoCompleteTextView) this
				.findViewById(R.id.comeinedit_beforeno);
		// Must follow the lookup of beforeNoEdit, because initAutoSite attaches its adapter and
		// click listener to it.
		initAutoSite();
		lvDaojian = (ListView) findViewById(R.id.lv_daojian);
		lv_daojian_control = (ListView) findViewById(R.id.lv_daojian_control);
		tvUploadList = (Button) this.findViewById(R.id.tv_daojian_uploadeList);
		tvUploadList.setOnClickListener(this);
		// Counts stored arrival records whose uploadResultCode is 0, that is, those still waiting
		// for upload.
		tvUploadList.setText("到件待上传数:"
				+ mDbExecutor.count(Daojian.class, "uploadResultCode=?",
						new Object[] { 0 }));
		tvUpload = (TextView) this.findViewById(R.id.tvUpload);
		tvUpload.setOnClickListener(this);

		tvSave = (TextView) this.findViewById(R.id.text_daojian_save);
		tvSave.setOnClickListener(this);
		selButton = (Button) this.findViewById(R.id.comeinbtn_sel);
		selButton.setOnClickListener(this);
		tvSiteShow = (TextView) findViewById(R.id.tv_daojian_siteShow);
		tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")
				+ "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		 ll_img = (LinearLayout) findViewById(R.id.ll_img);
		
		lvDaojian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Daojian daojian = mDaojianList.get(position);
				String waybill = daojian.getWaybill();
				showDeleteDialog(waybill, position);
				// Returning false leaves the long press unconsumed after the delete dialog opens.
				return false;
			}
		});
		btnSearch = (Button)findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(DaojianActivityNew.this, SetBluetoothActivity.class);
				DaojianActivityNew.this.startActivity(i);


			}
		});
		// 返回按钮
		TextView tvback = (TextView) findViewById(R.id.tvBack);
		tvback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doBack();
			}
		});

	}

	/**
	 * Closes this screen; when the shift window still has records with pieces left to scan, it
	 * also opens DownloadScanControlActivity with scanType 1.
	 */
	private void doBack() {
		finish();
		if(scanControlList!=null&&scanControlList.size()>0){
			Intent intent1 = new Intent(DaojianActivityNew.this, DownloadScanControlActivity.class);
			intent1.putExtra("scanType",1);
			startActivity(intent1);
		}

	}

	/**
	 * 删除
	 */
	private void showDeleteDialog(final String waybill, final int position) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
		View view = View.inflate(this, R.layout.dialog_delte_lvitem,
				null);
		Button btnOK = (Button) view.findViewById(R.id.btn_delok);
		Button btnCancle = (Button) view.findViewById(R.id.btn_delcancle);
		dialog.setView(view);
		dialog.show();
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes every stored arrival row whose waybill equals the chosen one.
				WhereSql deleteWs = SqlFactory.delete(Daojian.class).where(
						"waybill", "=", waybill);
				mDbExecutor.execute(deleteWs);
				Toast.makeText(DaojianActivityNew.this,
						getString(R.string.you_have_delete_bill_code) + waybill,
						Toast.LENGTH_LONG).show();
				Log.e("zs", "您删除了到件单号:" + waybill);
				// Removes the same row from the in-memory list so it stays in step with the table
				// without a new query.
				mDaojianList.remove(position);
				adapter.notifyDataSetChanged();
				tvUploadList.setText("到件待上传数:"
						+ mDbExecutor.count(Daojian.class,
								"uploadResultCode=?", new Object[] { 0 }));
				Integer scanType = 1;
				// Finds scan-control rows of scanType 1 whose sub-bill text contains this waybill.
				// The first match's NOT_SCAN_PIECE_NUMBER plus one is written to all rows with its
				// BILL_CODE, which returns the piece to the not-scanned count; for example, 2
				// becomes 3.
				FindSql query = SqlFactory.find(ScanControlBean.class).where("bill_code_sub", "like", "%"+waybill+"%").and("scanType", "=", scanType);
				List<ScanControlBean> arrayList = mDbExecutor.executeQuery(query);
				if(arrayList!=null&&arrayList.size()>0){
					WhereSql updatews = SqlFactory.update(ScanControlBean.class, new String[] {"NOT_SCAN_PIECE_NUMBER"}, new Object[] {arrayList.get(0).getNOT_SCAN_PIECE_NUMBER()+1}).where(
							"BILL_CODE", "=", arrayList.get(0).getBILL_CODE()).and("scanType", "=", scanType);
					mDbExecutor.execute(updatews);
				}
				// Reloads so a record whose count rose above 0 shows again in the control list.
				initScanControlData();
				dialog.dismiss();
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * listView 添加
	 */
	private void initListData() {
		// Ordering and the limit are written into the where text, so the query returns at most the
		// ten newest unuploaded rows by _id.
		FindSql sql = SqlFactory.find(Daojian.class).where(
				"uploadResultCode=? order by _id desc LIMIT 0, 10",
				new Object[] { 0 });
		mDaojianList = null;
		mDaojianList = mDbExecutor.executeQuery(sql);
		Log.i(TAG, "查到的收件长度<最多10>:" + mDaojianList.size());

		// A new adapter is made on each reload, so later notifyDataSetChanged calls refer to the
		// list built here.
		adapter = new ScanListDaoJianAdapter(this, mDaojianList);
		lvDaojian.setAdapter(adapter);
		initScanControlData();
	}

	/**
	 * Builds the shift window and loads its scan-control rows. At 06:30 the window runs from
	 * yesterday 08:00:00 to today 07:59:59; at 14:00 it runs from today 08:00:00 to tomorrow
	 * 07:59:59.
	 */
	private void initScanControlData() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c1 = Calendar.getInstance();
		if (c1.get(Calendar.HOUR_OF_DAY) < 8) {
			c1.add(Calendar.DAY_OF_MONTH, -1);
		}
		int year = c1.get(Calendar.YEAR);
		int month = c1.get(Calendar.MONTH);
		int day = c1.get(Calendar.DAY_OF_MONTH);
		c1.set(year, month, day, 8, 0, 0);
		String startTime = format.format(c1.getTime());
		// Cloned so that shifting the end time leaves the already-formatted start calendar
		// untouched.
		Calendar c2 = (Calendar) c1.clone();
		int year2 = c2.get(Calendar.YEAR);
		int month2 = c2.get(Calendar.MONTH);
		int day2 = c2.get(Calendar.DAY_OF_MONTH);
		// The window runs from 08:00:00 of the shift day to 07:59:59 the next day; before 08:00
		// the shift day is yesterday; day2 + 1 past the month's end rolls into the next month
		// because Calendar is lenient, e.g. 31 Jan + 1 becomes 1 Feb.
		c2.set(year2, month2, day2 + 1, 7, 59, 59);
		String endTime = format.format(c2.getTime());
		Log.i("zs","startTime="+startTime);
		Log.i("zs","endTime="+endTime);
		// Keeps rows of scanType 1 that still have pending pieces. The bounds use the yyyy-MM-dd
		// HH:mm:ss form, whose text order matches time order.
		FindSql sql = SqlFactory.find(ScanControlBean.class).where(
				"scanType=? and NOT_SCAN_PIECE_NUMBER >? and dateTime between ? and ? order by _id desc",
				new Object[] { 1,0,startTime,endTime });
		scanControlList = null;
		scanControlList = mDbExecutor.executeQuery(sql);
		scanControlAdapter = new ScanControlAdapter(this, scanControlList,0);
		lv_daojian_control.setAdapter(scanControlAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, so records uploaded or changed elsewhere show up.
		this.initListData();
		tvUploadList.setText("到件待上传数:"
				+ mDbExecutor.count(Daojian.class, "uploadResultCode=?",
				new Object[] { 0 }));

	}

	// 获取剩余未调度调度数量
	@Override
	public int getTodoUploadNum() {
		// Reads the stored count, which is 0 if it was never saved.
		return this.getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
	}

	/**
	 * 处理扫码结果
	 */
	@Override
	public void receiveScanStr(String barcode) {
		// Marks the entry as scanned and saves at once; save still runs all of checkParams'
		// checks.
		etNumber.setText(barcode);
		mIsScan = 1;
		save();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comeinbtn_sel:
			Intent i = new Intent(this, CommonSelectActivity.class);
			i.putExtra("extra_type", "stationid");
			// Request code 1 is the one onActivityResult checks to read the chosen station.
			startActivityForResult(i, 1);
			break;
		case R.id.img_daojian_scan:
			goToScan();
			break;
		case R.id.ivScan:
			goToScan();
			break;
		case R.id.text_daojian_save:
			// The previous-station code must match a stored station before a manual save goes
			// ahead.
			String destination = beforeNoEdit.getText().toString().trim();
			boolean b = mDbExecutor.checkDestinationByCode(destination);
			if (!b) {
				toast("上一站站点有误");
				return;
			}
			mIsScan = 0;
			save();
			break;
		case R.id.tvUpload:
		// Both views open the same upload list screen.
		case R.id.tv_daojian_uploadeList:
			startActivity(new Intent(this, UploadListActivity.class));
			break;
		}
	}

	/**
	 * 去扫描
	 */
	private void goToScan() {
		// Checks the station code and the site fields, then passes the station, user and shift to
		// the multi-scan call with type 2 and channel "1".
		String destination = beforeNoEdit.getText().toString().trim();
		boolean b = mDbExecutor.checkDestinationByCode(destination);
		if (!b) {
			toast("上一站站点有误");
			return;
		}
		if(!setValue()){
			return;
		}
		// 调用扫码接口
		ZxingTrans zxing = new ZxingTrans();

		// beanDaojian here is the partial record setValue just built, without waybill or weight.
		zxing.setPreSite(beanDaojian.getPreSite());
		zxing.setPreSiteCode(beanDaojian.getPreSiteCode());
		zxing.setUserCode(getUser_2().getEmpCode());
		zxing.setShiftNum(beanDaojian.getShiftNum());
		zxing.setType(2);
		mIsScan = 1;
		zxing.setChannel(mIsScan+"");
		zxMutilScan(2,zxing);
	}
	/**
	 * 保存
	 */
	private void save() {
		// checkParams rebuilds beanDaojian from the current fields, so the saved record always
		// reflects what is on screen at this moment.
		if (!checkParams()) {
			// 校验失败
			sm.playFailureSound();
			return;
		}
		this.saveWaybillDaojian(beanDaojian);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 获取数据
			String site_id = data.getStringExtra("data_codeid");
			String site_name = data
					.getStringExtra("data_codename");
			// The result carries the station code as data_codeid and its name as data_codename.
			beforeNoEdit.setText(site_id);
			etPreSite.setText(site_name);
			if (msite_type.contains("网点")) {
				PrefUtils.setString(DaojianActivityNew.this,
						"PreSite", site_name);
				PrefUtils.setString(DaojianActivityNew.this,
						"PreSiteCode", site_id);
			}
			if (TextUtils.isEmpty(site_name)) {
				// An empty name moves focus back to the code field so the user can enter it there.
				beforeNoEdit.requestFocus();
			}
		}
	}

	/**
	 * Fills the previous-station autocomplete with "code----name" entries for every stored station
	 * whose siteType is not "二级网点". If none exist, it shows a toast and the adapter stays empty.
	 */
	private void initAutoSite() {
		List<String> sites = new ArrayList<String>();
		List<Destination> list = new ArrayList<Destination>();
		FindSql sql = SqlFactory.find(Destination.class).where("siteType", "!=", "二级网点");
		List<Destination> arrayList = mDbExecutor.executeQuery(sql);
		if (arrayList == null || arrayList.size() == 0) {
			toast("无法获取站点信息，请手动更新站点数据");
		} else {
			list.addAll(arrayList);
		}
		for (Destination destination : list) {
			sites.add(destination.getSiteCode() + "----"
					+ destination.getDestinationName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, sites);
		beforeNoEdit.setAdapter(adapter);

		beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				String text = beforeNoEdit.getText().toString();
				// A chosen entry always has the "----" form built above, so index 0 is the code
				// and index 1 the name; picking one also stores it in the destination history.
				String[] comes = text.split("----");
				beforeNoEdit.setText(comes[0]);
				etPreSite.setText(comes[1]);
				String siteCode = comes[0];
				String siteName = comes[1];
				SpDestinationUtils.saveDestinationHistory(DaojianActivityNew.this,
						new KeyValue(siteCode, siteName));
			}
		});
	}

	/**
	 * 设置数据
	 */
	private boolean setValue() {

		String preSite = etPreSite.getText().toString().trim();
		String preSiteCode = beforeNoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(preSite)) {
			toast(getString(R.string.you_have_not_fill_in_last_site));
			beforeNoEdit.requestFocus();

			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			return false;
		}
		if (TextUtils.isEmpty(preSiteCode)) {
			toast("上一站编号为空");
			return false;
		}

		beanDaojian = new Daojian();
		beanDaojian.setPreSite(preSite);
		beanDaojian.setPreSiteCode(preSiteCode);
		beanDaojian.setUserCode(getUser_2().getEmpCode());
		beanDaojian.setShiftNum("汽运");
		beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE,
				""));
		return true;
	}

	/**
	 * Checks run in this order: waybill present, waybill matching at least one of four rules,
	 * station name, station code, then weight. The first failure shows a toast and returns false
	 * before the record is built.
	 */
	private boolean checkParams() {
		String number = etNumber.getText().toString().trim();
		String preSite = etPreSite.getText().toString().trim();
		String preSiteCode = beforeNoEdit.getText().toString().trim();
		// 运单号校验
		if (TextUtils.isEmpty(number)){
			toast(getString(R.string.you_have_not_fill_in_bill_code));
			return false;
		}
		boolean mainBill = checkMainBillRule(number);
		boolean subBill = checkSubBillRule(number);
		boolean returnBill = checkReturnBill(number);
		boolean zhuandan = checkZhuanDanRule(number);
		if (!(mainBill || subBill ||returnBill||zhuandan)) {
			toast("运单号不符合规则！");
			return false;
		}


		if (TextUtils.isEmpty(preSite)) {
			toast(getString(R.string.you_have_not_fill_in_last_site));
			beforeNoEdit.requestFocus();

			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			return false;
		}
		if (TextUtils.isEmpty(preSiteCode)) {
			toast("上一站编号为空！");
			return false;
		}
		// A blank weight stays at 0.0, "1.5" becomes 1.5, and "abc" raises NumberFormatException,
		// which rejects the input.
		Double weight = 0.0;
		if(!"".equals(etWeight.getText().toString().trim())){
			// 重量校验
			try {
				weight = Double.parseDouble(etWeight.getText().toString().trim());
			}catch (NumberFormatException e){
				e.printStackTrace();
				toast(getString(R.string.error_weight_fill_in));
				return false;
			}
		}
		beanDaojian = new Daojian();
		beanDaojian.setWaybill(number);
		beanDaojian.setPreSite(preSite);
		beanDaojian.setPreSiteCode(preSiteCode);
		beanDaojian.setUserCode(getUser_2().getEmpCode());
		// 默认传汽运
		beanDaojian.setShiftNum("汽运");
		beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE,
				""));
		beanDaojian.setWeight(weight);
		// A scan sets mIsScan before save, so the record save builds gets "1" here.
		beanDaojian.setChannel(mIsScan+"");
		return true;
	}

	@Override
	public void scanComplete(String barcode) {
		// checkParams runs here only to choose between saving and the failure sound; save runs it
		// again after mIsScan becomes 1, so the channel ends up as "1".
		etNumber.setText(barcode);
		if (checkParams()) {
			mIsScan = 1;
			save();
		} else {
			sm.playFailureSound();
		}
	}

	/**
	 * 扫码回调
	 */
	@Override
	public void onScan(String barcode, int type) {
		super.onScan(barcode, type);

		// isForeground comes from the base class; scans that arrive while the screen is not in
		// front are ignored after super has handled them.
		if (!isForeground) {
			return;
		}
		// The same station-code check as the manual save runs before the scanned number is put
		// into the field.
		String destination = beforeNoEdit.getText().toString().trim();
		boolean b = mDbExecutor.checkDestinationByCode(destination);
		if (!b) {
			toast("上一站站点有误");
			return;
		}
		etNumber.setText(barcode);
		if (checkParams()) {
			mIsScan = 1;
			save();
		} else {
			sm.playFailureSound();
		}
	}

	@Override
	public void nofityDaojianSuccess(Daojian result) {
		super.nofityDaojianSuccess(result);
		tvUploadList.setText("到件待上传数:"
				+ mDbExecutor.count(Daojian.class, "uploadResultCode=?",
				new Object[] { 0 }));
		etNumber.setText("");

		// The new record goes at the top without a new query, so the list may hold more than ten
		// rows until the next reload.
		mDaojianList.add(0, result);
		adapter.notifyDataSetChanged();
		initScanControlData();
	}

	@Override
	protected void onDestroy() {
		// Removes the three receivers registered in initBrocast before the screen is destroyed.
		unregisterReceiver(bleReciever);
		unregisterReceiver(bleRecieverOther);
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		Log.e("info","onKeyDown: "+keyCode);
		if (keyCode == 285||keyCode == 284 || keyCode==524 || keyCode==526 || keyCode == 293){ // 扫码键：清空单号并聚焦

			etNumber.setText("");
			etNumber.setFocusable(true);
			etNumber.setFocusableInTouchMode(true);
			etNumber.requestFocus();
		}

		// The key event still goes to the base class after the number field is cleared and
		// focused.
		return super.onKeyDown(keyCode,event);
	}

	@Override
	public void onBackPressed() {
		// Routes the system back key through doBack, so it behaves the same as the on-screen back
		// view.
		doBack();

	}
}
