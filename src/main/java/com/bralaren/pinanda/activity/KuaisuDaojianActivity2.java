/*
 * Records fast-arrival scans: a waybill number comes from the hardware scanner, the camera scanner
 * or the save button. checkParams checks it and builds beanDaojian, and two remote SQL lookups
 * fill in the previous site before saveWaybillFastDaojian is called. nofityFastDaojianSuccess then
 * puts the bill at the top of the on-screen list. Three broadcast receivers, registered in
 * onCreate and unregistered in onDestroy, do three jobs: reload the list after uploads, copy a
 * Bluetooth scale weight into the weight field, and send the user to SetBluetoothActivity when a
 * non-success message arrives. mDaojianList and adapter are shared by the list loader, the delete
 * dialog and the success callback.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import solteTra.SetBluetoothActivity;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListFastDaoJianAdapter2;
import com.bralaren.pinanda.async.QrytabAddressLibraryAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.FastDaojian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TabAddressLibraryEntity;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.KeyValue;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.SpDestinationUtils;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快速到件扫描
 *
 */
public class KuaisuDaojianActivity2 extends BaseRedScanActivity implements View.OnClickListener {
	/**
	 * Used as the log tag in initListData.
	 */
	private static String TAG = KuaisuDaojianActivity2.class.getSimpleName();

	private EditText etNumber;
	private EditText etPreSite;
	private ImageView imgScan;

	private TextView tvSave;

	private InputMethodManager inputManager;



    private ScanListFastDaoJianAdapter2 adapter;

    private ListView lvDaojian;

	/**
	 * Backs adapter; initListData replaces it with a fresh query result, and the delete dialog and
	 * nofityFastDaojianSuccess change it in place, so it holds ten rows after a reload but grows
	 * with each success.
	 */
	private List<FastDaojian> mDaojianList;

	private Button tvUploadList;
	private Button selButton;
	private AutoCompleteTextView beforeNoEdit;

    private TextView tvSiteShow;
    /**
     * Rebuilt on every checkParams (and setValue) call; qryPreSiteData copies the current instance
     * into a final local so a later scan that replaces this field cannot change the bill an
     * earlier lookup is completing.
     */
    private FastDaojian beanDaojian;
	private EditText etWeight;
    private Button btnSearch;

    /**
     * Reloads the first ten not-yet-uploaded rows whenever the upload service reports success.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            KuaisuDaojianActivity2.this.initListData();
        }
    };
    /**
     * Puts the scale's "weight" string into etWeight, where checkParams later parses it as a
     * double.
     */
    BroadcastReceiver bleReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String weight = (String) intent.getExtras().get("weight");
            etWeight.setText(weight);
        }
    };
    /**
     * Shows the "other" message as a toast, then opens the Bluetooth settings screen.
     */
    BroadcastReceiver bleRecieverOther = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String other = (String) intent.getExtras().get("other");
            Toast.makeText(KuaisuDaojianActivity2.this,other,Toast.LENGTH_SHORT).show();
            Intent intent2 = new Intent();
            intent2.setClass(KuaisuDaojianActivity2.this,SetBluetoothActivity.class);
            startActivity(intent2);
        }
    };


	/**
	 * initView must run before initListData because initListData sets its adapter on lvDaojian,
	 * which initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kuaisudaojian2);
		initView();
        initListData();
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initBrocast();
	}

    /**
     * All three receivers must be registered here, because onDestroy unregisters each of them
     * unconditionally and Android throws for a receiver that was never registered.
     */
    private void initBrocast() {

        //上传成功后刷新列表
        IntentFilter intentFilter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        registerReceiver(broadcastReceiver, intentFilter);
        //接收蓝牙称重
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.bralaren.KDYiZhanTong.service.sucess");
        registerReceiver(bleReciever, intentFilter2);
        //失败就提示，跳转
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("com.bralaren.KDYiZhanTong.service.other");
        registerReceiver(bleRecieverOther, intentFilter3);

    }


	private void initView() {
        etWeight = (EditText) findViewById(R.id.etWeight);
		imgScan = (ImageView) findViewById(R.id.img_daojian_scan);
		imgScan.setOnClickListener(this);

		etNumber = (EditText) findViewById(R.id.et_daojian_number);
		etPreSite = (EditText) findViewById(R.id.et_daojian_preSite);
        beforeNoEdit = (AutoCompleteTextView) findViewById(R.id.comeinedit_beforeno);
		initAutoSite();

		lvDaojian = (ListView) findViewById(R.id.lv_daojian);

		tvUploadList = (Button) findViewById(R.id.tv_daojian_uploadeList);
		tvUploadList.setOnClickListener(this);
		// Shows the number of stored rows whose uploadResultCode is 0, i.e. not yet uploaded.
		tvUploadList.setText("到件待上传数:" + mDbExecutor.count(Daojian.class, "uploadResultCode=?", 0));

		tvSave = (TextView) findViewById(R.id.text_daojian_save);
		tvSave.setOnClickListener(this);

		selButton = (Button) findViewById(R.id.comeinbtn_sel);
		selButton.setOnClickListener(this);

        tvSiteShow = (TextView) findViewById(R.id.tv_daojian_siteShow);
        // Login site name and user name on two lines; each is an empty string when the preference
        // is missing.
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME,"") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME,""));

		lvDaojian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// The long-pressed row's waybill and index go to the delete dialog, which removes
				// that index from the list in memory.
				FastDaojian bean = mDaojianList.get(index);
				showDeleteDialog(bean.getWaybill(), index);
				return false;
			}
		});
        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent();
                intent2.setClass(KuaisuDaojianActivity2.this,SetBluetoothActivity.class);
                startActivity(intent2);
            }
        });
	}

	/**
	 * Deletes every FastDaojian row with this waybill from the database, drops the row at position
	 * from the list in memory, and recounts pending uploads. The button listeners are attached
	 * after show() because they only act on click.
	 */
	private void showDeleteDialog(final String waybill, final int position) {

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
		View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
		Button btnDel = (Button) view.findViewById(R.id.btn_delok);
		Button btnCancle = (Button) view.findViewById(R.id.btn_delcancle);
		dialog.setView(view);
		dialog.show();

		btnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WhereSql whereSql = SqlFactory.delete(FastDaojian.class).where("waybill", "=", waybill);
				mDbExecutor.execute(whereSql);
				Toast.makeText(KuaisuDaojianActivity2.this,getString(R.string.you_have_delete_bill_code) +  waybill, Toast.LENGTH_LONG).show();
				mDaojianList.remove(position);
				adapter.notifyDataSetChanged();
				tvUploadList.setText("到件待上传数:" + mDbExecutor.count(FastDaojian.class, "uploadResultCode=?", 0));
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

	private void initListData() {
		// The order and limit are appended to the where text, so the result is the ten newest
		// (highest _id) rows with uploadResultCode 0.
		FindSql findSql = SqlFactory.find(FastDaojian.class).where("uploadResultCode=? order by _id desc LIMIT 0, 10", 0);
        mDaojianList = null;
		mDaojianList = mDbExecutor.executeQuery(findSql);
		Log.i(TAG,"查到的收件长度<最大10>:" + mDaojianList.size());
        // A new adapter is made on each reload because mDaojianList is a new object each time.
        adapter = new ScanListFastDaoJianAdapter2(this, mDaojianList);
		lvDaojian.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
        // Reloads on return so that rows uploaded or deleted on other screens drop out of the
        // list.
        initListData();
		tvUploadList.setText("到件待上传数:" + mDbExecutor.count(FastDaojian.class, "uploadResultCode=?", 0));
	}

	@Override
	public int getTodoUploadNum() {
		return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
	}

	@Override
	public void receiveScanStr(String scanCode) {
		// A scanned string is put into the number field and then goes through the normal save
		// path.
		etNumber.setText(scanCode);
        save();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_daojian_scan:
			// setValue fills beanDaojian with the pre-site typed or picked on screen, and the
			// camera scan passes those values on through ZxingTrans.
			if (!setValue())
				return;
			ZxingTrans zxingTrans = new ZxingTrans();
            zxingTrans.setPreSite(beanDaojian.getPreSite());
            zxingTrans.setPreSiteCode(beanDaojian.getPreSiteCode());
            zxingTrans.setUserCode(getLoginUser().getEmpCode());
            zxingTrans.setShiftNum(beanDaojian.getShiftNum());
			// The same type value, 17, is set on the transfer object and passed to zxMutilScan.
			zxingTrans.setType(17);
			zxMutilScan(17, zxingTrans);
			break;
		case R.id.text_daojian_save:
            save();
			break;
		case R.id.tv_daojian_uploadeList:
			Intent toUploadListIntent = new Intent(this, UploadListActivity.class);
			startActivity(toUploadListIntent);
			break;

		case R.id.comeinbtn_sel:
			Intent intent = new Intent(this, CommonSelectActivity.class);
			intent.putExtra("extra_type", "stationid");
			// Request code 1 is the code that onActivityResult matches to read the chosen site.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

    /**
     * Only checks the input and starts the remote pre-site lookup; the bill is stored later, from
     * the lookup callbacks. Bad input plays the failure sound and stops.
     */
    private void save() {
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }
        String waybillCode = etNumber.getText().toString().trim();
        qryPreSiteData(waybillCode);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The chosen code goes into the auto-complete field and the name into etPreSite; if the
		// name is empty, focus moves to the code field so it can be typed.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String siteCode = data.getStringExtra("data_codeid");
			String siteName = data.getStringExtra("data_codename");
            beforeNoEdit.setText(siteCode);
            etPreSite.setText(siteName);
			if (TextUtils.isEmpty(siteName)) {
                beforeNoEdit.requestFocus();
			}
		}
	}

	/**
	 * 初始化站点数据
	 */
	private void initAutoSite() {
		// Builds suggestions such as "A01----North" from stored Destination rows whose siteType is
		// not 二级网点; when none are stored, a toast asks for a manual update and the suggestion list
		// stays empty.
		List<String> strList = new ArrayList<String>();
		List<Destination> listDes = new ArrayList<Destination>();
		FindSql find = SqlFactory.find(Destination.class).where("siteType", "!=", "二级网点");
		List<Destination> destinations = mDbExecutor.executeQuery(find);
		if (destinations == null || destinations.size() == 0) {
			toast("无法获取站点信息，请手动更新站点数据");
		} else {
			listDes.addAll(destinations);
		}
		for (Destination des : listDes) {
			strList.add(des.getSiteCode() + "----" + des.getDestinationName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, strList);
        beforeNoEdit.setAdapter(adapter);
        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking "A01----North" splits into value[0]="A01" and value[1]="North", which
                // fill the code and name fields and are saved to the destination history.
                String[] value = beforeNoEdit.getText().toString().split("----");
                beforeNoEdit.setText(value[0]);
                etPreSite.setText(value[1]);
				SpDestinationUtils.saveDestinationHistory(KuaisuDaojianActivity2.this, new KeyValue(value[0], value[1]));
			}
		});
	}

	/**
	 * Builds beanDaojian from the on-screen pre-site fields and the login user/site, with the
	 * shift fixed to 汽运; it sets no waybill or weight and returns true on every path.
	 */
	private boolean setValue() {

		String PreSite = etPreSite.getText().toString().trim();
		String PreSiteCode = beforeNoEdit.getText().toString().trim();

        beanDaojian = new FastDaojian();
        beanDaojian.setPreSite(PreSite);
        beanDaojian.setPreSiteCode(PreSiteCode);
        beanDaojian.setUserCode(getLoginUser().getEmpCode());
        beanDaojian.setShiftNum("汽运");
        beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME,""));
        beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE,""));
		return true;
	}

	private boolean checkParams() {
		String waybillCode = etNumber.getText().toString().trim();
		String preSite = etPreSite.getText().toString().trim();
        String preSiteCode = beforeNoEdit.getText().toString().trim();
		// Checks run in order (empty number, waybill pattern, weight format), and the first
		// failure shows its toast and returns false.
		if (TextUtils.isEmpty(waybillCode)) {
			toast(getString(R.string.you_have_not_fill_in_bill_code));
			return false;
		}
		// A number is accepted if it matches any one of the main-bill, sub-bill or return-bill
		// rules.
		if (checkMainBillRule(waybillCode) || checkSubBillRule(waybillCode) || checkReturnBill(waybillCode))
		{
		} else {
			toast("运单号不符合规则！");
			return false;
		}
        // A blank weight counts as 0.0; "12.5" gives 12.5, while "abc" fails to parse and rejects
        // the scan.
        double weight = 0.0;
        if (!"".equals(etWeight.getText().toString().trim())){
            try {
                weight = Double.parseDouble(etWeight.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(getString(R.string.error_weight_fill_in));
                return false;
            }
        }
        // Pre-site is left unset here because qryPreSiteData or qryPreSiteDataToProvide fills it
        // in before saving.
        beanDaojian = new FastDaojian();
		beanDaojian.setWaybill(waybillCode);
		beanDaojian.setUserCode(getLoginUser().getEmpCode());
		beanDaojian.setShiftNum("汽运");
		beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME,""));
		beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE,""));
        beanDaojian.setWeight(weight);
		return true;

	}

	@Override
	public void scanComplete(String code) {
		etNumber.setText(code);
		// The check runs here to choose the failure sound, and save() runs it again, which
		// rebuilds beanDaojian from the same input.
		if (!checkParams()) {
			sm.playFailureSound();
			return;
		}
        save();
	}

	@Override
	public void onScan(String code, int zoneNo) {
		super.onScan(code, zoneNo);
		// Hardware scans that arrive while this screen is not in front are ignored after the base
		// class has handled them.
		if (!isForeground) {
			return;
		}
        etNumber.setText(code);
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }
        save();
	}

	@Override
	public void nofityFastDaojianSuccess(FastDaojian bill) {
		super.nofityFastDaojianSuccess(bill);
		// Recounts pending rows, clears the number field for the next scan, and puts the new bill
		// at row 0 to match the newest-first order of initListData.
		tvUploadList.setText("快速到件待上传数:" + mDbExecutor.count(FastDaojian.class, "uploadResultCode=?", 0));
		etNumber.setText("");
		mDaojianList.add(0,bill);
		adapter.notifyDataSetChanged();
	}

    @Override
    protected void onDestroy() {
        // The order of these calls is free, but all three must happen, or the activity leaks its
        // registered receivers.
        unregisterReceiver(bleReciever);
        unregisterReceiver(bleRecieverOther);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("info", "onKeyDown: " + keyCode);
        // 扫描枪按键：清空并聚焦运单号输入框
        switch (keyCode) {
            // These key codes clear the number field and give it focus; every key, listed or not,
            // still goes on to the default handling below.
            case 285:
            case 284:
            case 524:
            case 526:
            case 293:

                etNumber.setText("");
                etNumber.setFocusable(true);
                etNumber.setFocusableInTouchMode(true);
                etNumber.requestFocus();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void qryPreSiteData(final String waybillCode) {
        // Captured in a final local so the callbacks complete the bill as it was when this lookup
        // started.
        final FastDaojian bean = beanDaojian;
        CommonAbsHttpAsyncTask<List<TabAddressLibraryEntity>> waybillAsyncTask = new QrytabAddressLibraryAsyncTask<>(new AbsHttpCallback<List<TabAddressLibraryEntity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAddressLibraryEntity>> filterDatabase) {

                // Rows are sorted by scan_date descending, so row 0 is the bill joined with its
                // latest send scan, or with nulls if it has none.
                if (filterDatabase.getDATABASE()!=null && filterDatabase.getDATABASE().size()>0){
                    List<TabAddressLibraryEntity> database = filterDatabase.getDATABASE();
                    if (database != null && database.size() > 0){
                        TabAddressLibraryEntity tabAddressLibraryEntity = database.get(0);

                        // A non-empty scan site code from the latest send scan wins; if it is "",
                        // the bill's own send site becomes the pre-site instead.
                        if (!tabAddressLibraryEntity.getSCAN_SITE_CODE().equals("")){
                            bean.setPreSite(tabAddressLibraryEntity.getSCAN_SITE());
                            bean.setPreSiteCode(tabAddressLibraryEntity.getSCAN_SITE_CODE());
                        }else {
                            bean.setPreSite(tabAddressLibraryEntity.getSEND_SITE());
                            bean.setPreSiteCode(tabAddressLibraryEntity.getSEND_SITE_CODE());
                        }
                        saveWaybillFastDaojian(bean);

                    }else{
                        // No rows for this bill, so the provide table is tried next.
                        qryPreSiteDataToProvide(waybillCode, bean);
                    }
                }else{
                    qryPreSiteDataToProvide(waybillCode, bean);
                }
            }

            @Override
            public void onFail(List<ErrorBean> error) {
                super.onFail(error);
                String s = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());

                if (!TextUtils.isEmpty(s)) {
                    toast(s);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

            @Override
            public void onSuccessDataNull(String responseString) {

            }
        });
        // The request body is JSON of the form {"DATABASE_QRY":[{"SQL":...}]}, sent with the
        // qryDATABASE_INTERFACE method name; single quotes are doubled, so ab'c becomes ab''c
        // inside the literal.
        List<Map<String, String>> listMapData2 = new ArrayList<>();
        Map<String, String> map2 = new HashMap<>();
        // 转义单引号，防止SQL注入
        map2.put("SQL", "select t.send_site, t.send_site_code, s.scan_Site, s.scan_site_code\n" +
                "  from tab_bill t\n" +
                "  left join Tab_Scan_Send s\n" +
                "    on s.bill_code = t.bill_code\n" +
                " where t.bill_code = '" + waybillCode.replace("'", "''") + "'\n" +
                " order by s.scan_date desc");
        listMapData2.add(map2);

        Map<String, Object> map22 = new HashMap<>();
        map22.put("DATABASE_QRY",listMapData2);
        waybillAsyncTask.setParms(GsonTools.getGson().toJson(map22), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        waybillAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Second lookup, in tab_bill_provide1; use_site is aliased to scan_Site so that the same
     * TabAddressLibraryEntity getters read it.
     */
    private void qryPreSiteDataToProvide(final String waybillCode, final FastDaojian bean) {
        CommonAbsHttpAsyncTask<List<TabAddressLibraryEntity>> waybillAsyncTask = new QrytabAddressLibraryAsyncTask<>(new AbsHttpCallback<List<TabAddressLibraryEntity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAddressLibraryEntity>> filterDatabase) {

                if (filterDatabase.getDATABASE()!=null && filterDatabase.getDATABASE().size()>0){
                    List<TabAddressLibraryEntity> database = filterDatabase.getDATABASE();
                    if (database != null && database.size() > 0){
                        TabAddressLibraryEntity tabAddressLibraryEntity = database.get(0);

                        // The first row's use_site and use_site_code (through their aliases)
                        // become the pre-site.
                        bean.setPreSite(tabAddressLibraryEntity.getSCAN_SITE());
                        bean.setPreSiteCode(tabAddressLibraryEntity.getSCAN_SITE_CODE());


                    }
                    // Reached only when the returned list is non-null and non-empty.
                    saveWaybillFastDaojian(bean);
                }

                Log.e("info", "onSuccess: ");
            }

            @Override
            public void onSuccessDataNull(String responseString) {
                // With no data, the bill is saved with whatever pre-site it already had, which
                // checkParams leaves unset.
                saveWaybillFastDaojian(bean);
            }

            @Override
            public void onFail(List<ErrorBean> error) {
                super.onFail(error);
                String s = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(s)) {
                    toast(s);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

        });
        // The same request shape as qryPreSiteData, with the same single-quote doubling.
        List<Map<String, String>> listMapData2 = new ArrayList<>();
        Map<String, String> map2 = new HashMap<>();
        // 转义单引号，防止SQL注入
        map2.put("SQL", "select t.use_site as scan_Site, t.use_site_code as scan_Site_code\n" +
                "  from tab_bill_provide1 t\n" +
                " where t.bill_code = '" + waybillCode.replace("'", "''") + "'");
        listMapData2.add(map2);

        Map<String, Object> map22 = new HashMap<>();
        map22.put("DATABASE_QRY",listMapData2);
        waybillAsyncTask.setParms(GsonTools.getGson().toJson(map22), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        waybillAsyncTask.execute(new HashMap<String, String>());
    }







}
