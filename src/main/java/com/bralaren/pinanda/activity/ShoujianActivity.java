/*
 * Runs the pickup (收件) screen. A waybill number comes from a hardware scan, the scan screen or
 * manual entry, is checked together with an optional weight and photo, and is stored as a Shoujian
 * row in the local database. Scan input goes through savePda, which either saves at once or first
 * takes a photo and finishes the save in onActivityResult; the save button goes through save.
 * checkParams builds beanShoujian, saveWaybill picks the repeat or no-repeat path, and saveToDB
 * stamps and inserts the bean and then clears the inputs. The list shows up to ten rows with
 * uploadResultCode 0, and the pending-upload label is recounted after each change, upload event or
 * resume.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import solteTra.SetBluetoothActivity;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListImgAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.ShiftClass;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.utils.BitmapTools;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.takepicture.TakePicture;
import com.bralaren.pinanda.utils.takepicture.TakePictureModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收件页面
 */
public class ShoujianActivity extends BaseRedScanActivity implements View.OnClickListener {

	/**
	 * Log tag taken from the class's simple name.
	 */
	private static String TAG = ShoujianActivity.class.getSimpleName();

	private Button btnSearch, btn_mulit;

	/**
	 * savePda sets this when the photo checkbox is ticked, so the photo result in onActivityResult
	 * knows to go on with checking and saving. It is cleared there after saveWaybill.
	 */
	private boolean isPdaSaveBill = false;

	private File dir;

	private Spinner etClasses;
	/**
	 * The shift name last picked in the spinner. It stays null until onItemSelected fires, and it
	 * is copied into each saved bean and into the batch-scan request.
	 */
	private String classes; // 航班车次
	
	private CheckBox cb;

	private EditText etWeight,etNumber;

	private Shoujian beanShoujian;// 收件

	private TextView tvSiteShow, textSave;// 登录网点，保存按钮
	private Button textUploadList;// 收件待上传数

	private ImageView imgScan, imgCamera, imgPicture;

	/**
	 * Absolute path of the photo for the current waybill, built by takePic as
	 * site_empCode_billCode.jpg. checkParams compares the part after the last underscore with the
	 * bill code, and saveToDB resets the path to an empty string.
	 */
	private String imagePath;

	private ListView mListView;

	/**
	 * The list given to mAdapter in initListData. saveToDB appends to it and the delete dialog
	 * removes from it by position, each followed by notifyDataSetChanged.
	 */
	private List<Shoujian> shoujianList;

	private ScanListImgAdapter<List<Shoujian>, Shoujian> mAdapter;

	private String channel;

	/**
	 * Registers three receivers. The upload-success action reloads the list, one action carries a
	 * weight reading for etWeight, and another carries a message and opens the Bluetooth settings
	 * screen. Each one is unregistered in onDestroy, so this pairs with exactly one onCreate.
	 */
	private void initBrocast() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("AutoUpdataService.UpLoadDataSucess");
		registerReceiver(broadcastReceiver, localIntentFilter);

		IntentFilter localIntentFilter1 = new IntentFilter();
		localIntentFilter1.addAction("com.bralaren.KDYiZhanTong.service.sucess");
		registerReceiver(bleReciever, localIntentFilter1);

		IntentFilter localIntentFilter2 = new IntentFilter();
		localIntentFilter2.addAction("com.bralaren.KDYiZhanTong.service.other");
		registerReceiver(bleRecieverOther, localIntentFilter2);
	}

	/**
	 * Reloads the pending list when the upload-success action arrives.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			initListData();

		}
	};

	/**
	 * Copies the "weight" string extra into the weight field. checkParams and saveToDB parse that
	 * field later, so a non-numeric value fails the check.
	 */
	BroadcastReceiver bleReciever = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			String weight = (String) bundle.get("weight");
			etWeight.setText(weight);
		}
	};

	/**
	 * Shows the "other" string extra as a toast and opens SetBluetoothActivity, the same screen
	 * btnSearch opens.
	 */
	BroadcastReceiver bleRecieverOther = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			String s = (String) bundle.get("other");
			Toast.makeText(ShoujianActivity.this, s, Toast.LENGTH_SHORT).show();
			Intent intent1 = new Intent();
			intent1.setClass(ShoujianActivity.this, SetBluetoothActivity.class);
			startActivity(intent1);
		}
	};

	/**
	 * Order matters here. initView binds mListView and textUploadList before initListData sets the
	 * adapter, and the receivers are registered last, once every view they write to exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoujian);
		initView();
        initListData();// 初始化数据,待上传收件最新10条
        initBrocast();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
    	etWeight = (EditText) findViewById(R.id.etWeight);// 重量
		imgScan = (ImageView) findViewById(R.id.img_scan);
		imgScan.setOnClickListener(this);

		imgCamera = (ImageView) findViewById(R.id.img_camera);// 拍照
		imgCamera.setOnClickListener(this);

		btn_mulit = (Button) findViewById(R.id.btn_mulit);
		btn_mulit.setOnClickListener(this);

		imgPicture = (ImageView) findViewById(R.id.img_picture);

		etNumber = (EditText) findViewById(R.id.et_waybill);// 运单号
		
		etClasses = (Spinner) findViewById(R.id.et_classes);// 航班车次
		initClasses();
		// 拍照与扫描同时处理
		cb = (CheckBox) findViewById(R.id.cbChecked);
		
		textSave = (TextView) findViewById(R.id.text_shoujian_save);// 保存


		textUploadList = (Button) findViewById(R.id.tv_shoujian_uploadList);// 待上传数
		
		textSave.setOnClickListener(this);
		textUploadList.setOnClickListener(this);

		// Pending uploads are rows whose uploadResultCode is 0. The same count is repeated after
		// saves, deletes, resume and upload events.
		long count = mDbExecutor.count(Shoujian.class, "uploadResultCode=?", new Object[] { 0 });


		textUploadList.setText("收件待上传数:" + count);// 待上传

		mListView = (ListView) findViewById(R.id.list_shoujian_bill);



		tvSiteShow = (TextView) findViewById(R.id.tv_site_show);
		tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

		// A long press asks before deleting the row's waybill. Returning false leaves the event
		// unconsumed.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int itemPosition, long id) {
				Shoujian shoujian = shoujianList.get(itemPosition);
				final String waybill = shoujian.getWaybill();
				final int position = itemPosition;
				showDeleteDialog(waybill,position);
				return false;
			}
		});
		
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(ShoujianActivity.this, SetBluetoothActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Deletes the rows with this waybill unless one of them is already uploaded (uploadResultCode
	 * 1); in that case the dialog just closes. On delete, position removes the matching item from
	 * the shown list and the pending count is recomputed.
	 */
	private void showDeleteDialog(final String waybill,final int position) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
		
		View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
		Button btn_delok = (Button) view.findViewById(R.id.btn_delok);// 是
		Button btn_delcancle = (Button) view.findViewById(R.id.btn_delcancle);// 否

		dialog.setView(view);
		dialog.show();

		btn_delok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 已上传的单号不删除
				long count = mDbExecutor.count(Shoujian.class, "waybill=? and uploadResultCode=?", new Object[] { waybill, 1 });

				if (count > 0) {
					dialog.dismiss();
				} else {
					// The delete matches by waybill, so all repeat scans of the same number leave
					// the database at once, while only the long-pressed item leaves the shown
					// list.
					WhereSql sql = SqlFactory.delete(Shoujian.class).where("waybill", "=", waybill);
					mDbExecutor.execute(sql);
					
					Toast.makeText(ShoujianActivity.this, getString(R.string.you_have_delete_bill_code) + waybill, Toast.LENGTH_LONG).show();
					shoujianList.remove(position);
					mAdapter.notifyDataSetChanged();
					
					long count1 = mDbExecutor.count(Shoujian.class, "uploadResultCode=?", new Object[] { 0 });
					
					textUploadList.setText("收件待上传数:" + count1);// 待上传
					
					dialog.dismiss();
				}
			}

		});

		btn_delcancle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Fills the shift spinner from all ShiftClass rows. typeList is final so the listener can map
	 * the selected position back to a class name.
	 */
	private void initClasses() {
		final List<String> typeList = new ArrayList<String>();
		List<ShiftClass> shiftClassList = (List<ShiftClass>) mDbExecutor.findAll(ShiftClass.class);
		for (ShiftClass sc : shiftClassList) {
			typeList.add(sc.getClassName());
		}

		ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.item_probtype_spinner, typeList);
		etClasses.setAdapter(adapter);
		etClasses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				classes = typeList.get(position);
				Log.i(TAG, "probtype:" + classes);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 初始化数据,待上传收件最新10条
	 */
	private void initListData() {
		// The LIMIT clause is written inside the where text, so at most ten pending rows are read.
		// For example, 25 pending rows still show as 10.
		FindSql sql = SqlFactory.find(Shoujian.class).where("uploadResultCode=?  LIMIT 0, 10", new Object[] { 0 });
		shoujianList = null;
		shoujianList = mDbExecutor.executeQuery(sql);
		Log.i(TAG, "查到的收件长度<最大10>:" + shoujianList.size());

		// A sort failure is only reported by a toast; the unsorted list is still shown.
		try {// 排序
			CommonUtils.sort(shoujianList, false);
		} catch (Exception e1) {
			e1.printStackTrace();
			toast("排序类型错误");
		}

		// A new adapter is built on every call, so the receiver and onResume replace the adapter
		// rather than notify it.
		mAdapter = new ScanListImgAdapter<List<Shoujian>, Shoujian>(this, shoujianList);
		mListView.setAdapter(mAdapter);

	}

	/**
	 * onResume 里再次把保存到数据库的数据显示在ListView
	 */
	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the list loads twice at start. This pass
		// also picks up rows saved or uploaded while another screen was in front.
		super.onResume();
		initListData();

		textUploadList.setText("收件待上传数:" + mDbExecutor.count(Shoujian.class, "uploadResultCode=?", new Object[]{0}));// 待上传
	}

    
    @Override
    public int getTodoUploadNum(){
    	// Reads the stored pending number from preferences, or 0 if saveTodoUploadNum never wrote
    	// it.
    	return getSP().getInt(JGConfig.TODO_UPLOAD_NUM,0);//取到待上传数
    }


    /**
     * 自定义扫描\输入框扫描
     */
	@Override
	public void receiveScanStr(String barcode) {
		// Same path as scanComplete and onScan: fill the waybill field, then either save or take a
		// photo first.
		etNumber.setText(barcode);
		savePda();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 批量扫
		case R.id.btn_mulit:
			ZxingTrans trans = new ZxingTrans();
			// The batch scan request carries type 8 and the current shift, which is null if no
			// spinner item has been chosen yet.
			int type = 8;
			trans.setType(type);
			trans.setShiftNum(classes);// 航班车次
			zxMutilScan(type, trans);
			break;

		case R.id.img_scan:
			zxScan();
			break;
			
		// 保存
		case R.id.text_shoujian_save:
			save();
			break;

		// 拍照
		case R.id.img_camera:
			// A photo needs a bill code because takePic puts the code in the file name and
			// checkParams later matches against it.
			boolean empty = TextUtils.isEmpty(etNumber.getText().toString().trim());
			if (empty) {
				toast(getString(R.string.you_have_not_fill_in_bill_code));
				return;
			} 
			takePic();
			break;
			
		case R.id.tv_shoujian_uploadList:// 上传列表
			startActivity(new Intent(this, UploadListActivity.class));
			break;
		}

	}

	// 拍照后，检查输入项 是否正确
	public void save() {
		// With the photo box ticked, a manual save is refused until a photo path exists;
		// checkParams then runs the full check.
		if (cb.isChecked()) {
			boolean isChecked = imagePath == null || "".equals(imagePath);
			if (isChecked) {
				toast(getString(R.string.you_must_take_picture_before_save));
				return;
			}
		}

		boolean checkService = checkParams();
		if (!checkService) {
			sm.playFailureSound(); // 提示音
			return;
		}
		
		saveWaybill();
	}

	
	/**
	 * 检查是否勾选 “拍照与扫描同时处理”, 
	 * 如果不勾选,则直接保存到DB,
	 * 如果勾选,则需要先拍照再保存DB
	 */
	private void savePda() {
		// Ticked: the save waits until the camera returns to onActivityResult with requestCode 0.
		// Unticked: check and save at once, with no photo required.
		if (cb.isChecked()) { // 拍照与扫描同时处理
			isPdaSaveBill = true;
			
			takePic();
		} else {
			
			boolean checkService = checkParams();
			if (!checkService) {
				sm.playFailureSound(); // 提示音
				return;
			}
			
			saveWaybill();
		}
	}


	/**
	 * Activity 返回值处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {// 拍照返回onActivityResult 					
			if (resultCode == Activity.RESULT_OK) { // 拍照成功返回
				// The preview is decoded from the file at imagePath. The save only goes on here
				// when a scan started it through savePda, not the camera button.
				Bitmap bitMap = BitmapTools.saveImage(imagePath);

				imgPicture.setImageBitmap(bitMap);
				
				if(isPdaSaveBill) {
					boolean checkService = checkParams(); // 检测数据
					if (!checkService) {
						sm.playFailureSound(); // 提示音
						return;
					}
					saveWaybill(); // 保存到SQLiteDB
					isPdaSaveBill = false;
				}
			} else if (resultCode == Activity.RESULT_CANCELED) { // 取消拍照
				Toast.makeText(this, getString(R.string.cancle_take_a_picture), Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == SCAN) { // 扫描返回值
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Request SCAN carries the scanned code in the "Code" extra.
				scanComplete(data.getStringExtra("Code").trim()); // 添加单号, 保存到SQLiteDB
			}
		} else if (requestCode == 4369) {//上传列表界面返回刷新数据
			// Same query as initListData, limited to ten pending rows and sorted the same way.
			FindSql sql = SqlFactory.find(Shoujian.class).where("uploadResultCode=? LIMIT 0, 10", new Object[]{0});
			
			shoujianList = null;
			
			shoujianList = mDbExecutor.executeQuery(sql);
			Log.i(TAG, "查到的收件长度<最大10>:" + shoujianList.size());
			try {// 排序
				CommonUtils.sort(shoujianList,false);
			} catch (Exception e1) {
				e1.printStackTrace();
				toast("排序类型错误");
			}
			
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 检查参数合法性，收件 重量（可以为空）、运单号（不能为空，且必须符合规则），
	 * 
	 */
	private boolean checkParams() {
		// Weight is optional. Empty input keeps 0, "2.5" gives 2.5, and "abc" shows the weight
		// error and fails the check.
		Double weight = 0d;
		
		if(!"".equals(etWeight.getText().toString().trim())) {
			try {
				weight = Double.parseDouble(etWeight.getText().toString().trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				toast(getString(R.string.error_weight_fill_in));
				return false;
			}
		}
		
		
		// With the box ticked, both a valid bill code and a matching photo are required. Unticked
		// (below), the photo is optional, but a photo that exists must still match.
		if (cb.isChecked()) {
			String billCode = etNumber.getText().toString().trim();
			if(TextUtils.isEmpty(billCode)){
				toast(getString(R.string.you_have_not_fill_in_bill_code));
				return false;
			}
			
			// A code passes if any one of the four rules accepts it; all four are evaluated.
			boolean flag1 = checkMainBillRule(billCode);
			boolean flag2 = checkSubBillRule(billCode);
			boolean flag3 = checkReturnBill(billCode);
			boolean flag4 = checkZhuanDanRule(billCode);
			
			if (!flag1 && !flag2 && !flag3 && !flag4) {
				toast("运单号不符合规则！");
				return false;
			}
			
			if (imagePath == null || "".equals(imagePath)) {
				toast(getString(R.string.you_must_take_picture_before_save));
				return false;
			} 
			
			Log.i(TAG, "图片名称:" + imagePath);
			Log.i(TAG, "_位置" + imagePath.lastIndexOf("_"));
			Log.i(TAG, ".位置" + imagePath.lastIndexOf("."));

			// The text between the last underscore and the last dot is the bill code that takePic
			// put in the name, e.g. ".../S01_E7_123456.jpg" gives "123456".
			String imgSub = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
			
			Log.i(TAG, "图片单号:" + imgSub);
			
			// A mismatch means the photo belongs to another number, so the path and preview are
			// cleared and a new photo is needed.
			if (!billCode.equals(imgSub)) {
				toast(getString(R.string.photos_and_number_does_not_match_please_remake));
				imagePath = "";
				imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
				return false;
			}
			
			beanShoujian = new Shoujian();
			beanShoujian.setShiftNum(classes);// 航班车次
			beanShoujian.setWaybill(billCode);
			beanShoujian.setImagePath(imagePath);
			
			beanShoujian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
			beanShoujian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
			
			beanShoujian.setWeight(weight);
			return true;
		}

		String billCode = etNumber.getText().toString().trim();
		
		if(TextUtils.isEmpty(billCode)){
			toast(getString(R.string.you_have_not_fill_in_bill_code));
			return false;
		}
			
		boolean flag1 = checkMainBillRule(billCode);
		boolean flag2 = checkSubBillRule(billCode);
		boolean flag3 = checkReturnBill(billCode);
		boolean flag4 = checkZhuanDanRule(billCode);

		if (!flag1 && !flag2 && !flag3 && !flag4) {
			toast("运单号不符合规则！");
			return false;
		}

		// Turns a null path into "" so the bean does not store null when no photo was taken.
		if (imagePath == null || "".equals(imagePath)) {// 不论是否启动拍照，记录imgPath
			imagePath = "";
		} else {
			String imgSub = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
			if (!billCode.equals(imgSub)) {
				toast(getString(R.string.photos_and_number_does_not_match_please_remake));
				imagePath = "";
				imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
				return false;
			}
		}
		
		// Same bean as in the ticked branch; saveToDB replaces the weight set here.
		beanShoujian = new Shoujian();
		beanShoujian.setShiftNum(classes);//航班车次
		beanShoujian.setWaybill(billCode);
		beanShoujian.setImagePath(imagePath);

		beanShoujian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanShoujian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		
		beanShoujian.setWeight(weight);

		return true;
	}
	


	/**
	 * 保存收件到DB
	 */
	private void saveWaybill() {	
		// bIsrepearScan chooses between keeping only the newest copy of a repeated number and
		// refusing repeats.
		if (bIsrepearScan) {// 允许重复扫描
			saveRepeatToDB();//保存重复扫描单号到数据库
		} else {//不允许重复扫描
			saveNoRepeatToDB();
		}
	}
	

	
	/**
	 * 保存重复扫描单号到数据库
	 */
	private void saveRepeatToDB(){
		// Marks each earlier row with this waybill as isRepeat 1 and unEffective 1, one by one by
		// _id. It then saves the new row as isRepeat 1 and unEffective 0, so the newest copy is
		// the effective one. It stops without saving if any update fails. The local list here
		// shadows the shoujianList field.
		Sql sql = SqlFactory.find(Shoujian.class).where("waybill", "=", beanShoujian.getWaybill());
		System.out.println(TAG +">" +sql);
		System.out.println(TAG +  ">" +sql.getBindValues());
		List<Shoujian> shoujianList = mDbExecutor.executeQuery(sql);
		for(int i = 0; i<shoujianList.size(); i++){
			Shoujian dupShoujian = shoujianList.get(i);
			WhereSql sql1 = SqlFactory.update(Shoujian.class, new String[]{"isRepeat", "unEffective"}, new Object[]{1, 1}).
					where("_id", "=", dupShoujian.get_id());
			
			Log.i(TAG, "把单号设置无效:" +dupShoujian.getWaybill());
			
			boolean flag = mDbExecutor.execute(sql1);
			if(!flag){
				sm.playFailureSound(); // 提示音
				toast("数据库更新重复单发生异常");
				return;
			} 
		}
		
		beanShoujian.setIsRepeat(1);
		beanShoujian.setUnEffective(0);
		
		saveToDB();
	}
	
	/**
	 * 保存不重复扫描单号到数据库
	 */
	private void saveNoRepeatToDB(){
		// Any existing row with the same waybill, uploaded or not, blocks the save.
		FindSql sql = SqlFactory.find(Shoujian.class).where("waybill", "=", beanShoujian.getWaybill());
		List<Shoujian> shoujianList = mDbExecutor.executeQuery(sql);
		if (shoujianList.size() > 0) {	
			sm.playFailureSound(); // 提示音
			toast(beanShoujian.getWaybill() + getString(R.string.canot_repeteat_scan));
			return;
		}
		
		beanShoujian.setIsRepeat(0);
		beanShoujian.setUnEffective(0);
		
		saveToDB();
	}
	
	
	private void saveToDB(){
		// One timestamp feeds the millisecond, text and day fields so they agree.
		long timeStamps = System.currentTimeMillis();
		
		beanShoujian.setTimeStamps(timeStamps); // 扫描时间戳
		beanShoujian.setDateTime(JGDateUtils.convertString(timeStamps));
		beanShoujian.setTodayTime(JGDateUtils.convertInt(timeStamps));// 扫描日期

		beanShoujian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));// 收件员工号
		beanShoujian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));// 收件员名字
		
		
		// Weight is parsed again from the field; an empty or non-numeric value stores 0.0, e.g. ""
		// gives 0.0.
		try{
			beanShoujian.setWeight(Double.parseDouble(etWeight.getText().toString().trim()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			beanShoujian.setWeight(0.0);
		}
		
		// An empty waybill is not inserted; checkParams already rejects empty codes before this
		// point.
		if(beanShoujian.getWaybill().equals("")){
			return;
		}
		
		boolean flag = mDbExecutor.insert(beanShoujian);
		if(flag){
			Log.i(TAG, "单号:" + beanShoujian.getWaybill() + "=数据库保存成功");
			if(bIsrepearScan){
				toast(beanShoujian.getWaybill() + "重复保存数据成功");
			} else {
				toast(beanShoujian.getWaybill() + "保存数据成功");
			}
			
			// The new row is shown by appending to the current list and sorting again, not by
			// running the query again. The list can therefore hold more than ten items until the
			// next initListData.
			shoujianList.add(beanShoujian);
			
			try {// 排序
				com.bralaren.pinanda.utils.CommonUtils.sort(shoujianList,false);
			} catch (Exception e1) {
				e1.printStackTrace();
				toast("排序类型错误");
			}
			mAdapter.notifyDataSetChanged();
			// Clearing the field, photo path and preview readies the screen for the next scan, and
			// the pending label is recounted from the database.
			etNumber.setText("");
			imagePath = "";
			imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
			long count = mDbExecutor.count(Shoujian.class, "uploadResultCode=?", new Object[]{0});
			textUploadList.setText("收件待上传数:"+count);// 待上传
			sm.playSuccessSound(); // 提示音
		} else {
			sm.playFailureSound(); // 提示音
		}
		
	}
	
	/**
	 * 设置待上传数
	 */
	public void saveTodoUploadNum(int todoUploadNum){
		// commit writes synchronously and returns whether it worked; that result is not checked
		// here.
		SharedPreferences.Editor editor = getEditor();
		editor.putInt(JGConfig.TODO_UPLOAD_NUM, todoUploadNum);
		editor.commit();
	}
	
	@Override
	public void scanComplete(String scanStr) {
		// Takes a result from the scan screen; onActivityResult passes in the trimmed "Code"
		// extra.
		etNumber.setText(scanStr.trim());
		savePda();
	}

	@Override
	public void onScan(String scanStr, int type) {
		super.onScan(scanStr, type);
		// Scans that arrive while isForeground is false are dropped after the base class has
		// handled them.
		if(!isForeground){
			return;
		}
		etNumber.setText(scanStr.trim());
		savePda();
	}
	
	/**
	 * 拍照
	 */
	private void takePic() {
		// Creates the photo folder if it is missing, then points the camera at
		// site_empCode_billCode.jpg inside it. imagePath is set before the camera starts so that
		// onActivityResult and checkParams can find the file.
		File dcim = new File("/sdcard/JGExpress/Shoujian/");
		Intent takePictureFromCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		if (!dcim.exists()) {
			dcim.mkdirs();
		}

		String site = getLoginUser().getSiteCode();
		String empCode = getLoginUser().getEmpCode();
		String billCode = etNumber.getText().toString().trim();
		
		String fileName = site + "_" + empCode + "_" + billCode + ".jpg"; // 文件名
		imagePath = dcim.getAbsolutePath() + "/" + fileName; // 文件路径
		
		TakePictureModel camera=  TakePicture.create(this).setModel(dcim.getAbsolutePath(), fileName);
		camera.startCamera(0);
	}
	
	@Override
	public void nofityShoujianSuccess(Shoujian shoujian) {
		super.nofityShoujianSuccess(shoujian);
		
		// Refreshes the pending label after the base class handles an upload notice.
		long count = mDbExecutor.count(Shoujian.class, "uploadResultCode=?", new Object[]{0});
		textUploadList.setText("收件待上传数:"+count);// 待上传
	}
	
	/**
	 * 通知待上传收件
	 * @param obj
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void notifyShoujianFromAutoUpload(String obj){
		// EventBus delivers this on the main thread, so the view can be updated here; other
		// strings are ignored.
		if(obj.equals("auto_shoujian")){
			long count = mDbExecutor.count(Shoujian.class, "uploadResultCode=?", new Object[]{0});
			textUploadList.setText("收件待上传数:"+count);// 待上传
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the three receivers from initBrocast; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		unregisterReceiver(bleReciever);
		unregisterReceiver(bleRecieverOther);
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

}
