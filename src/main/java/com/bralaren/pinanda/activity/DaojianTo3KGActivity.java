/*
 * Records small-parcel arrival scans. A waybill number comes in by hardware scan, camera scan or
 * the save button, and checkParams validates it and rebuilds beanDaojian from the form. save then
 * stores the record directly when the offline-login flag is set, or first asks the server for the
 * bill's settlement weight and refuses anything above 2. Stored records with uploadResultCode 0
 * are pending: the list shows the newest ten and the button shows their total. Three broadcast
 * receivers, registered at creation and unregistered in onDestroy, reload the list, fill the
 * weight field, or open SetBluetoothActivity.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import solteTra.SetBluetoothActivity;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanList3KgDaoJianAdapter;
import com.bralaren.pinanda.async.QryCurAndCloseMoneyAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ThreeKgDaojian;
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
 *  小件到件办理界面
 */
public class DaojianTo3KGActivity extends BaseRedScanActivity implements View.OnClickListener {
    /**
     * Used only as the log tag.
     */
    private static String TAG = DaojianTo3KGActivity.class.getSimpleName();
    private EditText etNumber;
    private EditText etWeight;
    private ImageView imgScan;
    private ListView lvDaojian;
    private Button tvUploadList;
    private AutoCompleteTextView beforeNoEdit;
    private TextView tvSiteShow;
    private EditText etPreSite;
    private Button selButton;
    /**
     * Read once in onCreate, with true when the preference is missing; true makes save skip the
     * server weight check.
     */
    private boolean aLoginBoolean;
    /**
     * Adapter's backing list: replaced by each initListData call and prepended to by
     * nofity3KgDaojianSuccess, which keeps the newest-first order of the query.
     */
    private List<ThreeKgDaojian> mDaojianList;
    private ScanList3KgDaoJianAdapter adapter;
    private TextView tvSave;
    private InputMethodManager inputManager;
    /**
     * Shared record built by checkParams, or without a waybill by setValue; the asynchronous
     * weight callback reads whichever bean is current when the reply arrives.
     */
    private ThreeKgDaojian beanDaojian;

    private Button btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuaisudaojian);
        aLoginBoolean = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
        // initView must run first: it finds lvDaojian, which initListData attaches its adapter to.
        initView();
        initListData();
        inputManager= (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // All three receivers registered here are unregistered in onDestroy, so this must run
        // exactly once per instance.
        initBrocast();
        showNormalDialog2();
    }

    /**
     * Vibrates for 500 ms and shows a non-cancelable warning. The button looked up as
     * R.id.tvChoose2, or key F2/2, closes the screen; R.id.tvChoose3, or key F3/3, only closes the
     * dialog.
     */
    private void showNormalDialog2() {
        final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_daojian_temp, null);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setTitle("温馨提示：");
        dialog.setMessage("小件到件扫描功能只能用于中心扫描2KG内的小件到件，不允许用来扫描大件，如果需要扫描大件到件请使用到件’或‘快速到件’功能，确定要扫描小件请选择确认扫描?");
        final TextView tvChoose2 = (TextView) view.findViewById(R.id.tvMessage);
        final TextView tvChoose3 = (TextView) view.findViewById(R.id.tvChoose2);
        final TextView tvChoose4 = (TextView) view.findViewById(R.id.tvChoose3);


        tvChoose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        tvChoose4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Log.i("key","keyCode="+keyCode);
                if (keyCode==KeyEvent.KEYCODE_F2||keyCode==KeyEvent.KEYCODE_2) {
                    // Acting only on ACTION_UP keeps one key press from firing on both down and
                    // up.
                    if (event.getAction() == KeyEvent.ACTION_UP){
                        dialog.dismiss();
                        finish();
                    }
                }else if (keyCode==KeyEvent.KEYCODE_F3||keyCode==KeyEvent.KEYCODE_3) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dialog.dismiss();
                    }
                }

                // Returning false leaves every key unconsumed; back still cannot close the dialog
                // because it is not cancelable.
                return false;
            }
        });

        dialog.show();

    }

    private void initBrocast() {
        IntentFilter it = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        registerReceiver(broadcastReceiver, it);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bralaren.KDYiZhanTong.service.sucess");
        registerReceiver(bleReciever,intentFilter);

        IntentFilter OtherFilter = new IntentFilter();
        OtherFilter.addAction("com.bralaren.KDYiZhanTong.service.other");
        registerReceiver(bleRecieverOther,OtherFilter);


    }

    /**
     * Reloads the pending list when the upload action arrives, so records whose upload code
     * changed drop out.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initListData();
        }
    };

    BroadcastReceiver bleReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Puts the "weight" extra into the weight field as text; it is parsed only later, when
            // checkParams runs.
            etWeight.setText((String)intent.getExtras().get("weight"));
        }
    };

    BroadcastReceiver bleRecieverOther = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the "other" extra as a toast, then opens the Bluetooth settings screen.
            Toast.makeText(DaojianTo3KGActivity.this,(String)intent.getExtras().get("other"),Toast.LENGTH_SHORT).show();
            Intent i = new Intent();
            i.setClass(DaojianTo3KGActivity.this,SetBluetoothActivity.class);
            startActivity(i);
        }
    };

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("小件到件");

        etWeight = (EditText) findViewById(R.id.etWeight);
        imgScan = (ImageView) findViewById(R.id.img_daojian_scan);
        imgScan.setOnClickListener(this);
        etNumber = (EditText) findViewById(R.id.et_daojian_number);
        etPreSite = (EditText) findViewById(R.id.et_daojian_preSite);
        this.beforeNoEdit = ((AutoCompleteTextView) this.findViewById(R.id.comeinedit_beforeno));
        initAutoSite();
        lvDaojian = (ListView) findViewById(R.id.lv_daojian);
        tvUploadList = (Button) findViewById(R.id.tv_daojian_uploadeList);
        tvUploadList.setOnClickListener(this);
        // Counts stored rows whose uploadResultCode is 0, that is, records not yet uploaded.
        tvUploadList.setText("待上传数:" + mDbExecutor.count(ThreeKgDaojian.class, "uploadResultCode=?", new Object[]{0}));//到件交易数据库


        tvSave = (TextView) findViewById(R.id.text_daojian_save);
        tvSave.setOnClickListener(this);

        selButton = (Button) findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        tvSiteShow = (TextView) findViewById(R.id.tv_daojian_siteShow);
        // Two lines: the login site name, then the user name, each empty when the preference is
        // missing.
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        lvDaojian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDaojianList, the same list the adapter displays.
                ThreeKgDaojian bean = mDaojianList.get(position);
                showDeleteDialog(bean.getWaybill(), position);
                return false;
            }
        });

        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(DaojianTo3KGActivity.this,SetBluetoothActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * The SQL delete removes every stored row with this waybill, while only the row at position is
     * removed from the list; the pending counter is then recounted from the database.
     */
    private void showDeleteDialog(final String waybill, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();//创建对话框
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));

        // 指定自定义样式
        View dialogView = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btnDelete = (Button) dialogView.findViewById(R.id.btn_delok);
        Button btnClose = (Button) dialogView.findViewById(R.id.btn_delcancle);
        dialog.setView(dialogView);
        dialog.show();

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhereSql sql = SqlFactory.delete(ThreeKgDaojian.class).where("waybill", "=", waybill);
                mDbExecutor.execute(sql);

                Toast.makeText(DaojianTo3KGActivity.this, getString(R.string.you_have_delete_bill_code) + waybill, Toast.LENGTH_LONG).show();
                mDaojianList.remove(position);
                adapter.notifyDataSetChanged();
                tvUploadList.setText("到件待上传数:" + mDbExecutor.count(ThreeKgDaojian.class, "uploadResultCode=?", new Object[]{0}));//到件交易数据库
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads at most ten pending rows, newest first. The ordering and limit are carried inside the
     * where text, so with 25 pending rows the 10 highest _id rows are shown. A new adapter is
     * created on each call.
     */
    private void initListData() {
        //我的收件记录
        FindSql sql = SqlFactory.find(ThreeKgDaojian.class).where("uploadResultCode=? order by _id desc LIMIT 0, 10", new Object[]{0});
        mDaojianList = null;
        mDaojianList = mDbExecutor.executeQuery(sql);
        Log.i(TAG, "查到的收件长度<最大10>:" + mDaojianList.size());
        adapter = new ScanList3KgDaoJianAdapter(this, mDaojianList);
        lvDaojian.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up changes made on other screens, such as UploadListActivity.
        initListData();
        tvUploadList.setText("到件待上传数:" + mDbExecutor.count(ThreeKgDaojian.class, "uploadResultCode=?", new Object[]{0}));
    }

    @Override
    public int getTodoUploadNum() {
        // Pending-upload count from preferences, 0 when unset.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String code) {
        // save re-validates the scanned text through checkParams before anything is stored.
        etNumber.setText(code);
        save();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comeinbtn_sel:
                Intent intentsite = new Intent(this, CommonSelectActivity.class);
                intentsite.putExtra("extra_type", "stationid");
                this.startActivityForResult(intentsite, 1);
                break;
            case R.id.img_daojian_scan:
                // setValue always returns true here; it builds beanDaojian from the pre-site
                // fields and login data, without a waybill.
                if (!setValue()) return;
                ZxingTrans trans = new ZxingTrans();
                trans.setPreSite(beanDaojian.getPreSite());
                trans.setPreSiteCode(beanDaojian.getPreSiteCode());
                trans.setUserCode(getLoginUser().getEmpCode());
                trans.setShiftNum(beanDaojian.getShiftNum());
                // The same type value 18 is set on trans and passed to zxMutilScan.
                trans.setType(18);
                zxMutilScan(18, trans);
                break;

            case R.id.text_daojian_save:
                save();

                break;
            case R.id.tv_daojian_uploadeList:
                startActivity(new Intent(this, UploadListActivity.class));
                break;

        }
    }

    /**
     * checkParams shows its own toast on failure, so this method only adds the failure sound.
     * Callers that already ran checkParams get the bean rebuilt from the same field values.
     */
    private void save() {
        //判断离线还是在线
        if (checkParams()) {
            if (!aLoginBoolean) {
                //非离线登录
                checkBillWeight();
            } else {
                //离线登录
                saveWaybill3KgDaojian(beanDaojian);
            }
        } else {
            sm.playFailureSound();
        }
    }

    /**
     * 根据运单号查询对应的录单重量
     */
    private void checkBillWeight() {
        // The loading indicator is hidden in onSuccess and onFail.
        showLoading();
        CommonAbsHttpAsyncTask task = new QryCurAndCloseMoneyAsyncTask<>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> bean) {
                hideLoading();
                // Only the first row's RESULTS is used. Example: 1.5 or exactly 2.0 is saved, 2.01
                // is rejected with the failure sound and nothing is stored. An empty result also
                // plays the failure sound.
                if (bean.getDATABASE() != null && bean.getDATABASE().size() > 0) {
                    Double results = bean.getDATABASE().get(0).getRESULTS();
                    if (results > 2) {
                        sm.playFailureSound();
                        toast("扫描的单号" + beanDaojian.getWaybill() + "录单重量是" + results + "KG，不允许使用小件到件功能扫描’，不允许扫描且数据不保存");
                    } else {
                        saveWaybill3KgDaojian(beanDaojian);
                    }
                } else {
                    sm.playFailureSound();
                    toast("未查询到该单号");
                }
            }

            @Override
            public void onSuccessDataNull(String Msg) {
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                hideLoading();
                // Only the first error is shown, after ZtdDBUtils translates it; an empty
                // translation shows nothing.
                String msg = ZtdDBUtils.psrseDataAccessException(list.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }
        });
        List<Map<String, String>> mapList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // 单引号转义，防止运单号破坏SQL语句
        map.put("SQL", "select t.settlement_weight as RESULTS from tab_bill t where t.bill_code='" + beanDaojian.getWaybill().replace("'", "''") + "'");
        mapList.add(map);
        // The request body becomes JSON of the form {"DATABASE_QRY":[{"SQL":"select ..."}]}.
        Map<String, List<Map<String, String>>> sqlMap = new HashMap<>();
        sqlMap.put("DATABASE_QRY", mapList);
        task.setParms(GsonTools.getGson().toJson(sqlMap), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        // The request content comes from setParms; execute receives only an empty map.
        task.execute(new Map[]{new HashMap<String, Object>()});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one started by comeinbtn_sel. The code goes to beforeNoEdit and
        // the name to etPreSite; an empty name moves focus to the code field for manual entry.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String StationCode = data.getStringExtra("data_codeid");
            String StationName = data.getStringExtra("data_codename");
            beforeNoEdit.setText(StationCode);
            etPreSite.setText(StationName);
            if (TextUtils.isEmpty(StationName)) {
                beforeNoEdit.requestFocus();
            }

        }
    }

    /**
     * Fills suggestions for the pre-site code field from locally stored Destination rows whose
     * siteType is not "二级网点", each shown as "code----name". When there are none, a toast asks for
     * a manual update and the suggestion list stays empty.
     */
    private void initAutoSite() {
        List<String> items = new ArrayList<String>();
        List<Destination> siteslist = new ArrayList<Destination>();
        List<Destination> tempList = null;
        FindSql sql = SqlFactory.find(Destination.class).where("siteType", "!=", "二级网点");
        tempList = mDbExecutor.executeQuery(sql);
        if (tempList == null || tempList.size() == 0) {
            toast("无法获取站点信息，请手动更新站点数据");
        } else {
            siteslist.addAll(tempList);
        }
        for (Destination site : siteslist) {
            items.add(site.getSiteCode() + "----" + site.getDestinationName());
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        this.beforeNoEdit.setAdapter(adapter);

        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = DaojianTo3KGActivity.this.beforeNoEdit.getText().toString();
                // Example: choosing "A01----Central" sets the code field to A01 and the name field
                // to Central, and stores that pair in the destination history.
                String[] split = s.split("----");
                beforeNoEdit.setText(split[0]);
                etPreSite.setText(split[1]);
                SpDestinationUtils.saveDestinationHistory(DaojianTo3KGActivity.this, new KeyValue(split[0], split[1]));
            }
        });


    }



    private boolean setValue() {
        String strPreSite = etPreSite.getText().toString().trim();
        String strPreSiteCode = beforeNoEdit.getText().toString().trim();
        beanDaojian = new ThreeKgDaojian();
        beanDaojian.setPreSite(strPreSite);
        beanDaojian.setPreSiteCode(strPreSiteCode);
        beanDaojian.setUserCode(getLoginUser().getEmpCode());
        // Both bean builders set the same fixed shift value.
        beanDaojian.setShiftNum("汽运");
        beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    /**
     * 验证运单号、重量等基本信息是否合法
     */
    private boolean checkParams() {
        // The pre-site fields are copied as typed; unlike the waybill, they may be empty.
        String strNumber = etNumber.getText().toString().trim();
        String strPreSite = etPreSite.getText().toString().trim();
        String strPreSiteCode = beforeNoEdit.getText().toString().trim();


        if (TextUtils.isEmpty(strNumber)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        // Both rules are evaluated; passing either one is enough.
        boolean mainBillNo = checkMainBillRule(strNumber);
        boolean subBillNo = checkSubBillRule(strNumber);
        if (!(mainBillNo || subBillNo)) {
            toast("运单号不符合规则！");
            return false;
        }
        // The return-bill check and then the out-of-province checks run only after the format
        // check passes, and the first failure stops with its own toast.
        if (checkReturnBill(strNumber)) {
            toast("回单不允许操作");
            return false;
        }
        if (checkSWKdRule(strNumber) || checkSWKyRule(strNumber)) {
            toast("省外单不允许操作");
            return false;
        }
        Double strWeight = 0.0;

        // A blank weight stays 0.0. "1.25" becomes 1.25, while "abc" shows the weight error and
        // returns false.
        if (!"".equals(etWeight.getText().toString().trim())) {
            try {
                strWeight = Double.parseDouble(etWeight.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(getString(R.string.error_weight_fill_in));
                return false;
            }
        }
        // A fresh bean on every call, so fields from an earlier failed attempt never carry over.
        beanDaojian = new ThreeKgDaojian();
        beanDaojian.setWaybill(strNumber);
        beanDaojian.setPreSite(strPreSite);
        beanDaojian.setPreSiteCode(strPreSiteCode);
        beanDaojian.setUserCode(getLoginUser().getEmpCode());
        beanDaojian.setShiftNum("汽运");
        beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        beanDaojian.setWeight(strWeight);
        return true;
    }

    @Override
    public void scanComplete(String result) {
        etNumber.setText(result);
        // On success save runs checkParams a second time on the same text; on failure only the
        // sound plays.
        if (checkParams()) {
            save();
        } else {
            sm.playFailureSound();
        }
    }

    @Override
    public void onScan(String result, int scanType) {
        super.onScan(result, scanType);
        // The base class handles the scan first; this screen ignores scans while it is not in the
        // foreground.
        if (!isForeground) {
            return;
        }
        etNumber.setText(result);
        if (checkParams()) {
            save();
        } else {
            sm.playFailureSound();
        }
    }


    @Override
    public void nofity3KgDaojianSuccess(ThreeKgDaojian bean) {
        super.nofity3KgDaojianSuccess(bean);
        tvUploadList.setText("快速到件待上传数:" + mDbExecutor.count(ThreeKgDaojian.class, "uploadResultCode=?", new Object[]{0}));
        //清空
        etNumber.setText("");
        mDaojianList.add(0, bean);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // Unregisters the three receivers from initBrocast before the base teardown.
        unregisterReceiver(bleReciever);
        unregisterReceiver(bleRecieverOther);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("info", "onKeyDown: "+keyCode );
        // These hardware key codes clear the waybill field and give it focus, so the next input
        // lands there; the event still reaches the base class.
        if (keyCode == 285 || keyCode == 284 || keyCode == 524|| keyCode == 526||keyCode == 293){
            etNumber.setText("");
            etNumber.setFocusable(true);
            etNumber.setFocusableInTouchMode(true);
            etNumber.requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }
}
