/*
 * Loading-scan screen. The user picks a next site, either by autocomplete over the Destination
 * table or through CommonSelectActivity with request 1, a loading site through request 2, and a
 * shift from the ShiftClass table. Then the user types or scans a waybill. checkParams checks
 * these inputs and builds beanZhuangChe, which saveWaybillZhuangChejian in the base class stores.
 * The success callback appends the record to the on-screen list. The list shows up to 10 records
 * with uploadResultCode 0 and is reloaded in onResume, and a long press deletes a record by
 * waybill. onCreate also downloads the line-car table and replaces the local lineCar rows with it.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListZhuangCheAdapter;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.QueryLineCarAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.LineCar;
import com.bralaren.pinanda.entity.ShiftClass;
import com.bralaren.pinanda.entity.Zhuangche;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhuangCheActivity extends BaseRedScanActivity implements View.OnClickListener {

	private static String TAG = ZhuangCheActivity.class.getSimpleName();
	private Button btnsel,btnselSite;
	private AutoCompleteTextView beforeNoEdit;
	private EditText beforeNoEdit2;
	private Spinner etClasses;
	private ImageView ivSan;
	/** 运单号 */
	private EditText etWayBill;
	/** 下一站 */
	private EditText etNextSite;
	/** 装车站点 */
	private EditText etLoadSite;
	/** 班次 */
	private String classes;
	/** 保存装车信息 */
	private TextView tvSave;
	/** 上传列表 */
	private Button tvUploadList;
	private TextView tvSiteShow;
	/**
	 * Rebuilt from the form on every setValue or checkParams call, so it reflects only the latest
	 * validated input.
	 */
	private Zhuangche beanZhuangChe;
	private InputMethodManager inputManager;
	/**
	 * Shared with the adapter; list positions map directly to indexes in this list.
	 */
	private List<Zhuangche> zcList;
	private ListView lvZhuangChe;
	private ScanListZhuangCheAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuangche);
		// initView has to run first because initListData sets its adapter on lvZhuangChe.
		initView();
		initListData();
		initLinearCar();
		// inputManager is set after initView, but it is only used from listeners and checkParams,
		// which run later.
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}


	private void initView() {
		tvSave = (TextView) findViewById(R.id.text_zhuangche_save);
		tvSave.setOnClickListener(this);
		ivSan = (ImageView) findViewById(R.id.img_zhuangche_scan);
		ivSan.setOnClickListener(this);
		
		//下一站选择代码
		beforeNoEdit = (AutoCompleteTextView) findViewById(R.id.comeinedit_beforeno);
		//装车站点选择代码
		beforeNoEdit2 = (EditText) findViewById(R.id.comeineditzc_beforeno);
		this.etWayBill = (EditText) findViewById(R.id.et_zhuangche_waybill);
		this.etNextSite = (EditText) findViewById(R.id.et_zhuangche_nextSite);
		initAutoSite();
		btnsel = (Button) findViewById(R.id.comeinbtn_sel);
		btnsel.setOnClickListener(this);
		btnselSite = (Button) findViewById(R.id.comeinbtnzc_sel);
		btnselSite.setOnClickListener(this);
		this.etLoadSite = (EditText) findViewById(R.id.et_zhuangche_site);
		initZhuangcheSite();
		this.etClasses = (Spinner) findViewById(R.id.et_zhuangche_classes);
		initClasses();
		//显示界面列表
		lvZhuangChe = (ListView) findViewById(R.id.lv_zhuangche);
		tvUploadList = (Button) findViewById(R.id.tv_zhuangche_uploadList);
		tvUploadList.setOnClickListener(this);
		// This first value comes from the base class's toUploadNum; onResume overwrites it with
		// the count stored in shared preferences.
		tvUploadList.setText(String.format( "上传列表 待上传:%d" , toUploadNum));
		
		tvSiteShow = (TextView)findViewById(R.id.tv_zc_siteShow);
		// Shows the login site name above the user name, each empty if not stored.
		tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")
				+ "\n" +
				getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		lvZhuangChe.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes zcList directly because the adapter is built over that same
				// list.
				Zhuangche zhuangche = zcList.get(position);
				String waybill = zhuangche.getWaybill();
				showDeleteDialog(waybill,position);
				// Returning false leaves the long press unconsumed.
				return false;
			}


		});
	}

	/**
	 * 获取所有的车辆信息，之后对应装车扫描
	 */
	public void initLinearCar() {
		// Runs asynchronously. When the request succeeds, the whole local lineCar table is
		// replaced by the server's list.
		AbsHttpAsyncTask pinanTask = 
				new QueryLineCarAsyncTask<>(new AbsHttpCallback<List<LineCar>>(this) {

					@Override
					public void onSuccess(JGFilter<List<LineCar>> filter) {
					
						List<LineCar> lineCars = filter.getData();
						// The raw delete has no WHERE clause, so every lineCar row is removed
						// before the insert.
						Sql deleteSql = SqlFactory.makeSql(LineCar.class, "delete from lineCar ");
						
						boolean res = mDbExecutor.execute(deleteSql);
						if (res) {
							Log.i(TAG,"线车查询表数据清空");
						}
						// If the server sends null data, the table is left empty after the delete
						// and nothing is inserted.
						if (lineCars != null) {
							res = mDbExecutor.insertAll(lineCars);
							if (res) {
								toast("线车表下载成功");
							} else {
								toast("保存站点数据异常");
							}
							Log.i(TAG,"线车表集合插入完毕");
						}
					}


					@Override
					public void onSuccessDataNull(String msg) {
					}


					@Override
					public void onEndDoNext() {


					}


				});
		pinanTask.setURL(router.getsearchLineCar());
		// The request is sent with an empty parameter map.
		pinanTask.execute(new HashMap<String, String>());
	}
	private void showDeleteDialog( final String waybill,  final int position) {
		// 创建自定义dialog
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(this.getString(R.string.are_you_sure_you_want_to_delete));
		View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
		Button btnok = (Button) view.findViewById(R.id.btn_delok);
		Button btncancle = (Button) view.findViewById(R.id.btn_delcancle);
		dialog.setView(view);
		dialog.show();
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//按运单号删除
				WhereSql whereSql = SqlFactory.delete(Zhuangche.class).where("waybill", "=", waybill);
				// 从数据库中删除
				mDbExecutor.execute(whereSql);
				Toast.makeText(ZhuangCheActivity.this, getString(R.string.you_have_delete_bill_code) + waybill, Toast.LENGTH_LONG).show();
				// The position was captured when the dialog opened and is applied to the current
				// zcList.
				zcList.remove(position);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});

		btncancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}


	/**
	 * 初始化班次类别数据
	 */
	private void initClasses() {
		// Final so the spinner listener can look up the chosen name by position.
		final List<String> typeList = new ArrayList<String>();
		List<ShiftClass> typeList2 = mDbExecutor.findAll(ShiftClass.class);
		for (ShiftClass sc : typeList2) {
			typeList.add(sc.getClassName());
		}
		ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this,
				R.layout.item_probtype_spinner, typeList);
		// With an empty ShiftClass table the spinner has no items, classes stays null and setValue
		// rejects the scan.
		etClasses.setAdapter(stringArrayAdapter);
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

	private void initZhuangcheSite() {
	}

	private void initAutoSite() {
		final List<String> infos = new ArrayList<String>();
		List<Destination> infos2 = mDbExecutor.findAll(Destination.class);
		for (Destination beforeNo : infos2) {
			// Each entry is "code----name", which the click handler splits back apart, e.g.
			// "A01----Hub" fills the code field with "A01" and the next-site field with "Hub".
			infos.add(beforeNo.getSiteCode() + "----" + beforeNo.getDestinationName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, infos);
		beforeNoEdit.setAdapter(adapter);
		beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Only parts 0 and 1 are used, so a name that itself contains "----" is cut at its
				// first occurrence.
				String[] strings = beforeNoEdit.getText().toString().split("----");
				beforeNoEdit.setText(strings[0]);
				etNextSite.setText(strings[1]);// 下一站ID-下一站名称
				// Moves focus to the loading-site code field and toggles the soft keyboard for the
				// next entry.
				beforeNoEdit2.requestFocus();
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}


		});
	}

	private void initListData() {
		// LIMIT is placed inside the where text, so at most 10 rows with uploadResultCode 0 are
		// loaded.
		FindSql findSql = SqlFactory.find(Zhuangche.class).where("uploadResultCode=? LIMIT 0, 10", new Object[]{0});
		if (zcList!=null) {
			zcList= null;
		}
		zcList = mDbExecutor.executeQuery(findSql);
		Log.i(TAG,"查到的收件长度<最多10>:" + zcList.size());
		// A new adapter is built over the freshly queried list on each call, so later adds go to
		// this new zcList.
		adapter = new ScanListZhuangCheAdapter(this, zcList);
		lvZhuangChe.setAdapter(adapter);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here updates the pending count after a return from UploadListActivity or
		// another screen.
		tvUploadList.setText(String.format( "上传列表 待上传:%d" , getTodoUploadNum()));
		initListData();
	}

	@Override
	public int getTodoUploadNum() {
		return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
	}


	@Override
	public void receiveScanStr(String str) {
		// A scanned code goes into the waybill field and then takes the same validate-and-save
		// path as the save button.
		etWayBill.setText(str);
		if (!checkParams()) {
			return;
		}
		saveWaybillZhuangChejian(beanZhuangChe);
	}


	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			// Request codes 1 and 2 pick which field pair onActivityResult fills: next site or
			// loading site.
			case R.id.comeinbtn_sel:
				intent = new Intent(this, CommonSelectActivity.class);
				intent.putExtra("extra_type", "stationid");
				startActivityForResult(intent, 1);
				break;
			case R.id.comeinbtnzc_sel:
				intent = new Intent(this, CommonSelectActivity.class);
				intent.putExtra("extra_type", "searchLineCar");
				startActivityForResult(intent, 2);
				break;

			case R.id.img_zhuangche_scan:
				//开启红色框扫描
				if ( !setValue()) {
					sm.playFailureSound();
					return;
				}
				ZxingTrans tran = new ZxingTrans();
				tran.setNextSite(beanZhuangChe.getNextSite());
				tran.setLoadSite(beanZhuangChe.getLoadSite());
				tran.setShiftNum(beanZhuangChe.getShiftNum());
				// Type 4 is passed both in the ZxingTrans and to zxMutilScan, which the base class
				// handles.
				tran.setType(4);
				zxMutilScan(4, tran);
				break;
			case R.id.text_zhuangche_save:
				if (!checkParams()) {
					sm.playFailureSound();
					return;
				}
				saveWaybillZhuangChejian(beanZhuangChe);
				break;
			case R.id.tv_zhuangche_uploadList:
				startActivity(new Intent(this, UploadListActivity.class));
				break;
			default:
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// The picker returns the code and name under "data_codeid" and "data_codename"; an
				// empty name sends focus back to the code field.
				String code = data.getStringExtra("data_codeid");
				String codeName = data.getStringExtra("data_codename");
				beforeNoEdit.setText(code);
				etNextSite.setText(codeName);
				if (TextUtils.isEmpty(codeName)) {
					beforeNoEdit.requestFocus();
				}
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				String code = data.getStringExtra("data_codeid");
				String codeName = data.getStringExtra("data_codename");
				beforeNoEdit2.setText(code);
				etLoadSite.setText(codeName);
				if (TextUtils.isEmpty(codeName)) {
					beforeNoEdit2.requestFocus();
				}
			}
		}
	}


	/**
	 * 检查下一站、装车站点和班次后给实体类对象赋值（不含运单号）
	 * @return 参数是否完整
	 */
	private boolean setValue(){
		String nextSite = etNextSite.getText().toString().trim();
		String loadSite = etLoadSite.getText().toString().trim();
		if (TextUtils.isEmpty(nextSite)) {
			toast(getString(R.string.you_have_not_fill_in_next_site));
			return false;
		}
		if (TextUtils.isEmpty(loadSite)) {
			toast("装车站点没有填写");
			return false;
		}
		// Unlike checkParams, this path requires a shift, so a scan session cannot start without
		// one.
		if (TextUtils.isEmpty(classes)) {
			toast(getString(R.string.you_have_not_fill_in_classes));
			return false;
		}
		beanZhuangChe = new Zhuangche();
		beanZhuangChe.setNextSite(nextSite);
		beanZhuangChe.setShiftNum(classes);
		beanZhuangChe.setLoadSite(loadSite);
		beanZhuangChe.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanZhuangChe.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		return true;
	}
	
	
	private boolean checkParams() {
		String pdtNum = etWayBill.getText().toString().trim();
		if (TextUtils.isEmpty(pdtNum)) {
			toast(this.getString(R.string.you_have_not_fill_in_bill_code));
			return false;
		}
		String nextSite = etNextSite.getText().toString().trim();
		String loadSite = etLoadSite.getText().toString().trim();
		if (TextUtils.isEmpty(nextSite)) {
			toast(getString(R.string.you_have_not_fill_in_next_site));
			beforeNoEdit.requestFocus();
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			return false;
		}
		if (TextUtils.isEmpty(loadSite)) {
			toast("装车站点没有填写");
			beforeNoEdit2.requestFocus();
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			return false;
		}
		
		// checkParams does not check classes, so a record saved from here can carry a null
		// shiftNum.
		beanZhuangChe = new Zhuangche();
		beanZhuangChe.setWaybill(pdtNum);
		beanZhuangChe.setNextSite(nextSite);
		beanZhuangChe.setLoadSite(loadSite);
		beanZhuangChe.setShiftNum(classes);
		beanZhuangChe.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanZhuangChe.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		return true;
	}


	@Override
	public void nofityZhuangChejianSuccess(Zhuangche beanZhuangChe) {
		//刷新页面
		zcList.add(beanZhuangChe);
		// The new record shows at once, even beyond the 10-row limit; the next onResume reloads
		// and caps the list again.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Required by the base class; scanned strings reach this screen through receiveScanStr
	 * instead.
	 */
	@Override
	public void scanComplete(String str) {
	}
}
