/*
 * Records unloading scans for waybills: the operator fills in a previous site, an unloading site
 * and a shift, then scans or types a waybill number, and each accepted scan becomes a Xieche row
 * in the local database. beanXieChe is the shared working record: setValue or checkParams rebuilds
 * it from the form, then a save path finishes and inserts it. The list shows at most 10 rows whose
 * uploadResultCode is 0 when reloaded, and grows in memory as new rows are saved or reported
 * through nofityXieCheSuccess. At startup the line-car table is also replaced from the server.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import com.bralaren.pinanda.adapter.ScanListXIeCheAdapter;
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
import com.bralaren.pinanda.entity.Xieche;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XieCheActivity extends BaseRedScanActivity implements View.OnClickListener {

	private static String TAG = XieCheActivity.class.getSimpleName();
	private ImageView ivSan;// 扫描
	private Button tvUploadList;// 上传列表
	private EditText etWayBill;// 运单号
	private EditText etPreSite;// 上一站
	private Spinner etClasses;// 班次号
	private ListView lvXieChe;
	/**
	 * Backs the adapter; it is rebuilt by initListData, so added rows stay visible only until the
	 * next reload.
	 */
	private List<Xieche> mXCList;
	private ScanListXIeCheAdapter adapter;
	private TextView tvSave;
	private InputMethodManager inputManager;// 输入控制焦点
	/**
	 * Shift name from the spinner; stays null if the ShiftClass table is empty, since no item can
	 * then be selected.
	 */
	private String classes;
	/**
	 * Rebuilt from the form on each validation, so a save always works on the values present at
	 * that moment.
	 */
	private Xieche beanXieChe;
	private AutoCompleteTextView beforeNoEdit;// 上一站编码
	private EditText beforeNoEdit2;// 卸车站点编码
	private Button selBtn;// 上一站选择
	private Button selxcSite;// 卸车站点选择
	private TextView tvSiteShow;// 员工信息显示
	private EditText etXieCheSite;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieche);
		// initView must run before initListData, because initListData sets its adapter on
		// lvXieChe, which initView finds.
		initView();
		initListData();
		initLinearCar();
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}


	private void initView() {
		tvSave = (TextView) findViewById(R.id.text_xieche_save);
		tvSave.setOnClickListener(this);
		tvUploadList = (Button)findViewById(R.id.tv_xieche_uploadList);
		tvUploadList.setOnClickListener(this);
		// Uses the inherited toUploadNum at first; onResume later replaces this text with the
		// stored count.
		tvUploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));
		ivSan = (ImageView)findViewById(R.id.img_xieche_scan);
		ivSan.setOnClickListener(this);
		beforeNoEdit = (AutoCompleteTextView) findViewById(R.id.comeinedit_beforeno);
		beforeNoEdit2 = (EditText) findViewById(R.id.comeineditxc_beforeno);
		selBtn = (Button) findViewById(R.id.comeinbtn_sel);// 选择地址
		selBtn.setOnClickListener(this);
		selxcSite = (Button) findViewById(R.id.comeinbtnxc_sel);// 卸车站点选择
		selxcSite.setOnClickListener(this);
		etWayBill = (EditText)findViewById(R.id.et_xieche_bilway);
		etPreSite = (EditText)findViewById(R.id.et_xieche_preSite);
		initAutoSite();
		etXieCheSite = (EditText) findViewById(R.id.et_xieche_site);
		etClasses = (Spinner)findViewById(R.id.et_xieche_classes);
		initClasses();
		lvXieChe = (ListView)findViewById(R.id.lv_xieche);
		tvSiteShow = (TextView) findViewById(R.id.tv_xc_siteShow);// 站点员工信息
		tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n"
				+ getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		// A long press opens a delete confirmation for the pressed row, found by its position in
		// mXCList.
		lvXieChe.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final Xieche xieche = mXCList.get(position);
				showDeleteDialog(xieche.getWaybill(), position);
				return false;
			}
		});
	}
	private void showDeleteDialog(final String waybill, final int position) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
		View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
		Button btn_del = (Button) view.findViewById(R.id.btn_delok);
		Button btn_cancle = (Button) view.findViewById(R.id.btn_delcancle);
		dialog.setView(view);
		dialog.show();
		btn_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletes every stored row with this waybill, but only the pressed entry leaves
				// the in-memory list.
				WhereSql sql = SqlFactory.delete(Xieche.class).where("waybill", "=", waybill);
				mDbExecutor.execute(sql);
				Toast.makeText(XieCheActivity.this, getString(R.string.you_have_delete_bill_code)+waybill, Toast.LENGTH_LONG).show();
				mXCList.remove(position);
				adapter.notifyDataSetChanged();
				dialog.dismiss();

			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}
	private void initClasses() {

		final List<String> typeList = new ArrayList<String>();
		// Spinner entries come from the locally stored ShiftClass rows, in the order findAll
		// returns them.
		List<ShiftClass> tList = mDbExecutor.findAll(ShiftClass.class);
		for (ShiftClass s : tList)
			typeList.add(s.getClassName());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_probtype_spinner, typeList);
		etClasses.setAdapter(adapter);
		etClasses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				classes = typeList.get(pos);
				Log.i(TAG, "probtype:" + classes);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * 初使化自动填充数据
	 */
	private void initAutoSite() {
		List<String> siteList = new ArrayList<String>();
		List<Destination> Sites = mDbExecutor.findAll(Destination.class);
		for (Destination site : Sites) {
			// Entries are joined as "code----name" so one text can be matched while typing and
			// split back on selection.
			String siteStr = site.getSiteCode() + "----" + site.getDestinationName();
			siteList.add(siteStr);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, siteList);
		beforeNoEdit.setAdapter(adapter);
		beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For the picked entry "A01----North", str[0] is "A01" and goes to the code box,
				// and str[1] is "North" and goes to the previous-site name field.
				String[] str = beforeNoEdit.getText().toString().split("----");
				beforeNoEdit.setText(str[0]);
				etPreSite.setText(str[1]);
			}
		});
	}
	/**
	 * 初始化查询数据
	 */
	private void initListData() {
		// The LIMIT clause rides inside the where text, so at most 10 not-yet-uploaded rows are
		// loaded, starting at the first.
		FindSql sql = SqlFactory.find(Xieche.class).where("uploadResultCode=? LIMIT 0, 10", new Object[] { 0 });
		mXCList = null;
		mXCList = mDbExecutor.executeQuery(sql);
		Log.i(TAG, "查到的收件长度<最大10>:" + mXCList.size());
		// A new adapter is made on every call, so the list reflects the database and not earlier
		// in-memory additions.
		adapter = new ScanListXIeCheAdapter(this, mXCList);
		lvXieChe.setAdapter(adapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
		// Also runs on first launch, right after onCreate has already loaded the list once.
		initListData();
	}

	@Override
	public int getTodoUploadNum() {
		return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
	}
	@Override
	public void receiveScanStr(String scanData){
		etWayBill.setText(scanData);
		if(!checkParams())return;
		saveWaybillXieChe(beanXieChe);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comeinbtn_sel: // 上一站
			Intent selSiteIntent = new Intent(this, CommonSelectActivity.class);
			selSiteIntent.putExtra("extra_type", "stationid");
			// Request codes 1 and 2 pick out which field onActivityResult fills with the chosen
			// code and name.
			startActivityForResult(selSiteIntent, 1);
			break;
		case R.id.comeinbtnxc_sel: // 卸车站点
			Intent selXcSiteIntent = new Intent(this, CommonSelectActivity.class);
			selXcSiteIntent.putExtra("extra_type", "xiecheLine");
			startActivityForResult(selXcSiteIntent, 2);
			break;
		case R.id.img_xieche_scan:
			// Scanning needs the site and shift context first; setValue builds the record without
			// a waybill, which the scan supplies.
			if(!setValue()){
				sm.playFailureSound();
				return;
			}
			ZxingTrans z = new ZxingTrans();
			z.setPreSite(beanXieChe.getPreSite());
			z.setUnLoadSite(beanXieChe.getUnloadSite());
			z.setShiftNum(beanXieChe.getShiftNum());
			// The same type 5 is passed to zxMutilScan, so the scan carries the unloading context
			// together with the sites and shift.
			z.setType(5);
			zxMutilScan(5, z);
			break;
		case R.id.text_xieche_save:
			// The save button uses checkParams, which needs a waybill but does not check the
			// shift, so classes may be null here.
			if(!checkParams()){sm.playFailureSound();return;}
			saveWaybillXieChe(beanXieChe);
			break;
		case R.id.tv_xieche_uploadList:
			Intent intent = new Intent(this, UploadListActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	public void initLinearCar() {

		AbsHttpAsyncTask t = new QueryLineCarAsyncTask(new AbsHttpCallback<List<LineCar>>(this) {


			@Override
			public void onSuccess(JGFilter<List<LineCar>> filter) {
				List<LineCar> site = filter.getData();

				// The whole lineCar table is cleared on success before anything is inserted, so a
				// null data list leaves it empty.
				Sql sql = SqlFactory.makeSql(LineCar.class, "delete from lineCar ");//执行删除操作
				if (mDbExecutor.execute(sql)) {//删除成功则打印日志
					Log.i(TAG, "线车查询表数据清空");
				}

				if (site != null) {//收到的参数data不为空 就插入
					if (mDbExecutor.insertAll(site)) {
						toast("线车表下载成功");
					} else {
						toast("保存站点数据异常");
					}
					Log.i(TAG, "线车表集合插入完毕");

				}

			}


			@Override
			public void onSuccessDataNull(String desc) {

			}

			@Override
			public void onEndDoNext() {

			}
		});
		t.setURL(router.getsearchLineCar());
		Map<String, Object> map = new HashMap<String, Object>();
		// The query is sent with an empty parameter map.
		t.execute(new Map[] { map });
	}
	private boolean setValue() {
		// The name field is checked, but focus goes to the code box, because a picked code also
		// fills in the name.
		String preSite = etPreSite.getText().toString().trim();// 获取上一站
		String xiecheSite = etXieCheSite.getText().toString().trim();//获取卸车站点
		if (TextUtils.isEmpty(preSite)) {
			toast(getString(R.string.you_have_not_fill_in_last_site));
			beforeNoEdit.requestFocus();// 上一站填写框获取焦点
			inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);// 键盘显示
			return false;
		}
		if (TextUtils.isEmpty(xiecheSite)) {
			toast("卸车没有填写");
			beforeNoEdit2.requestFocus();// 卸车站点填写框获取焦点
			inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);// 键盘显示
			return false;
		}
		// Unlike checkParams, this requires a shift, since it is passed to the scanner.
		if (TextUtils.isEmpty(classes)) {
			toast(getString(R.string.you_have_not_fill_in_classes));
			return false;
		}
		beanXieChe = new Xieche();
		beanXieChe.setPreSite(preSite);
		beanXieChe.setUnloadSite(xiecheSite);
		beanXieChe.setShiftNum(classes);
		// Scan site name and code come from the values stored at login, or empty text if they are
		// missing.
		beanXieChe.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanXieChe.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		return true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:// 上一站选择
			if (resultCode != RESULT_OK)
				return;
			// Both extras are read only when the picker returned RESULT_OK; otherwise the fields
			// stay as they were.
			String codeid = data.getStringExtra("data_codeid");
			String codeNmae = data.getStringExtra("data_codename");
			beforeNoEdit.setText(codeid);
			etPreSite.setText(codeNmae);
			// An empty name means the pick gave no usable site, so the code box takes focus for
			// manual entry.
			if (TextUtils.isEmpty(codeNmae))
				beforeNoEdit.requestFocus();// 上一站编码框获取焦点
			break;

		case 2:// 卸车站点
			if (resultCode != RESULT_OK)
				return;
			String codeidxc = data.getStringExtra("data_codeid");
			String codeNmaexc = data.getStringExtra("data_codename");
			beforeNoEdit2.setText(codeidxc);
			etXieCheSite.setText(codeNmaexc);
			if (TextUtils.isEmpty(codeNmaexc))
				beforeNoEdit2.requestFocus();// 卸车站点编码框获取焦点
			break;

		default:
			break;
		}
	}
	/**
	 * 检查 运单号,上一站,卸车站点
	 * true为不为空
	 */
	private boolean checkParams() {

		// Checks run in order waybill, previous site, unloading site; the first empty one stops
		// the save with a message.
		String billText = etWayBill.getText().toString().trim();
		if (TextUtils.isEmpty(billText)) {
			toast(getString(R.string.you_have_not_fill_in_bill_code));
			return false;
		}
		String preSite = etPreSite.getText().toString().trim();
		if (TextUtils.isEmpty(preSite)) {
			beforeNoEdit.requestFocus();// 上一站填写框获取焦点
			inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);// 键盘显示
			toast(getString(R.string.you_have_not_fill_in_last_site));
			return false;
		}
		String xiecheSite = etXieCheSite.getText().toString().trim();//获取卸车站点
		if (TextUtils.isEmpty(xiecheSite)) {
			beforeNoEdit2.requestFocus();// 卸车站点填写框获取焦点
			inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);// 键盘显示
			toast("卸车站点没有填写");
			return false;
		}
		beanXieChe = new Xieche();
		beanXieChe.setWaybill(billText);
		beanXieChe.setPreSite(preSite);
		beanXieChe.setUnloadSite(xiecheSite);
		beanXieChe.setShiftNum(classes);
		beanXieChe.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanXieChe.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		return true;
	}
	/**保存运单*/
	private void saveWaybill() {

		// bIsrepearScan picks the path: repeat mode keeps a new copy, otherwise a waybill already
		// stored is refused.
		if (bIsrepearScan) {// 重复扫描 否则就保存了
			saveRepeatToDB();
		} else
			saveNoRepeatToDB();
	}
	// 根据单号去查询比对 (查询"之前的是否有相同单号")
	private void saveRepeatToDB() {

		Sql sql = SqlFactory.find(Xieche.class).where("waybill", "=", beanXieChe.getWaybill());// 查询相同单号
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());
		List<Xieche> list = mDbExecutor.executeQuery(sql);

		// Every earlier row with this waybill is marked both repeated and ineffective, so only the
		// newest copy stays effective.
		for (int i = 0; i < list.size(); i++) {
			Xieche existingOne = list.get(i);// 相同的实体
			sql = SqlFactory.update(Xieche.class, new String[] { "isRepeat", "unEffective" },
					new Object[] { 1, 1 }).where("_id", "=", existingOne.get_id());
			Log.i(TAG, "把单号设置无效:" + existingOne.getWaybill());
			// A failed update stops the save before the new row is inserted, so the earlier rows
			// updated before it keep their marks.
			if (!mDbExecutor.execute(sql)) {
				toast("数据库更新重复单发生异常");
				return;
			}
		}

		// The new row is flagged as a repeat but kept effective (unEffective 0).
		beanXieChe.setIsRepeat(1);
		beanXieChe.setUnEffective(0);
		saveToDB();
	}
	/**保存&提示*/
	private void saveNoRepeatToDB() {

		FindSql sql = SqlFactory.find(Xieche.class).where("waybill", "=", beanXieChe.getWaybill());
		List<Xieche> list = mDbExecutor.executeQuery(sql);

		// Any stored row with the same waybill, uploaded or not, blocks the save.
		if (list.size() > 0) {// 已存在相同单号 不能保存
			toast(beanXieChe.getWaybill() + getString(R.string.canot_repeteat_scan));
		} else {
			beanXieChe.setIsRepeat(0);
			beanXieChe.setUnEffective(0);
			saveToDB();
		}
	}
	/**真正保存运单*/
	private void saveToDB() {
		// The timestamp, date string and day value all come from one clock reading, so they agree
		// with each other.
		long currentTime = System.currentTimeMillis();
		beanXieChe.setTimeStamps(currentTime);
		beanXieChe.setDateTime(JGDateUtils.convertString(currentTime));
		beanXieChe.setTodayTime(JGDateUtils.convertInt(currentTime));
		beanXieChe.setScanUserCode(getUser_2().getEmpCode());
		beanXieChe.setScanUserName(getUser_2().getEmpName());
		// On a failed insert, no message is shown and the list is left unchanged.
		if (mDbExecutor.insert(beanXieChe)) {
			Log.i(TAG, "单号:" + beanXieChe.getWaybill() + "=数据库保存成功");
			if (bIsrepearScan) {
				toast(beanXieChe.getWaybill() + "重复保存数据成功");
			} else
				toast(beanXieChe.getWaybill() + "保存数据成功");

			// The list may now hold more than the 10 rows loaded by initListData.
			mXCList.add(beanXieChe);// 把对象添加到内存集合中去
			adapter.notifyDataSetChanged();// 刷新listview
		}
	}
	@Override
	public void scanComplete(String msg) {

	}
	@Override
	public void nofityXieCheSuccess(Xieche x) {
		mXCList.add(x);// 把对象添加到内存集合中去
		adapter.notifyDataSetChanged();// 刷新listview
	}
}
