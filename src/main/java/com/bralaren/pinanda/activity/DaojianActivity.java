/*
 * Records the arrival of waybills against a chosen previous site. The previous site comes from the
 * autocomplete field, from CommonSelectActivity, or from preferences saved earlier. Waybills enter
 * by typing and saving, by the hardware scanner (onScan), or by camera scanning (goToScan, with
 * results coming back through scanComplete or receiveScanStr). Every entry path runs checkParams,
 * which rebuilds beanDaojian from the form before saveWaybillDaojian stores it.
 * nofityDaojianSuccess then puts the record at the top of the list and updates the pending count.
 * The list shows up to ten records whose uploadResultCode is 0 and reloads on resume and on the
 * upload-success broadcast.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import solteTra.SetBluetoothActivity;

import obmeTor.PrefUtils;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListDaoJianAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.utils.KeyValue;
import com.bralaren.pinanda.utils.SpDestinationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 放空扫描到件
 */
public class DaojianActivity extends BaseRedScanActivity implements View.OnClickListener {

    /**
     * Used only as the log tag in initListData.
     */
    private static String TAG = DaojianActivity.class.getSimpleName();

    //运单号
    private EditText etNumber;
    private TextView tvSiteShow;

    /**
     * Backs the ListView adapter; initListData replaces it, while delete and success handlers
     * change it in place and must call notifyDataSetChanged afterwards.
     */
    private List<Daojian> mDaojianList;
    private Button selButton;
    //上一站
    private EditText etPreSite;

    private Button tvUploadList;
    /**
     * Holds the previous site code, while etPreSite holds the matching name; both must be filled
     * for a save.
     */
    private AutoCompleteTextView beforeNoEdit;
    private TextView tvSave;
    private ImageView ivScan;
    private ImageView imgScan;
    private InputMethodManager inputManager;
    private ScanListDaoJianAdapter adapter;
    private LinearLayout ll_img;
    private ListView lvDaojian;
    /**
     * The record most recently built by checkParams or setValue; every validation pass overwrites
     * it.
     */
    private Daojian beanDaojian;
    private EditText etWeight;

    /**
     * Read once in onCreate; when it contains "网点", the previous site is saved to and restored
     * from PrefUtils.
     */
    private String msite_type;
    private Button btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daojian);
        // initView must run first because initListData sets its adapter on lvDaojian, which
        // initView looks up.
        initView();
        initListData();
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        initBrocast();


        // Mode 0 is Context.MODE_PRIVATE; an empty default means the "网点" restore below is
        // skipped.
        msite_type = getSharedPreferences(JGConfig.SP_NAME, 0).getString(JGConfig.SITE_TYPE, "");
        if (msite_type.contains("网点")) {
            String prenames = PrefUtils.getString(this, "PreSite", "");
            String precodes = PrefUtils.getString(this, "PreSiteCode", "");
            etPreSite.setText(prenames);
            beforeNoEdit.setText(precodes);
        }
    }

    /**
     * 蓝牙称重广播接收
     */
    BroadcastReceiver bleReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the "weight" string extra into etWeight as is; checkParams parses it only
            // when a waybill is saved.
            Bundle bundle = intent.getExtras();
            String weight = (String) bundle.get("weight");
            etWeight.setText(weight);
        }
    };

    BroadcastReceiver bleRecieverOther = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the "other" extra as a toast and then opens SetBluetoothActivity so the scale
            // connection can be set up again.
            Bundle bundle = intent.getExtras();
            String errMsg = (String) bundle.get("other");
            Toast.makeText(DaojianActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent();
            intent1.setClass(DaojianActivity.this, SetBluetoothActivity.class);
            startActivity(intent1);
        }
    };

    /**
     * All three receivers registered here are unregistered in onDestroy, so any receiver added
     * here needs a matching unregister there.
     */
    private void initBrocast() {
        //注册广播
        IntentFilter filter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        registerReceiver(broadcastReceiver, filter);

        //注册蓝牙称重自定义广播
        IntentFilter mfilter = new IntentFilter();
        mfilter.addAction("com.bralaren.KDYiZhanTong.service.sucess");
        registerReceiver(bleReciever, mfilter);

        IntentFilter mfilterOther = new IntentFilter();
        mfilterOther.addAction("com.bralaren.KDYiZhanTong.service.other");
        registerReceiver(bleRecieverOther, mfilterOther);

    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        // Only reloads the list; the pending-count label is not refreshed by this broadcast.
        @Override
        public void onReceive(Context context, Intent intent) {
            //更新列表数据
            initListData();

        }
    };

    private void initView() {
        etWeight = (EditText) findViewById(R.id.etWeight);
        imgScan = (ImageView) findViewById(R.id.img_daojian_scan);
        ivScan = (ImageView) findViewById(R.id.ivScan);
        imgScan.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        etNumber = (EditText) findViewById(R.id.et_daojian_number);
        etPreSite = (EditText) findViewById(R.id.et_daojian_preSite);

        beforeNoEdit = (AutoCompleteTextView) findViewById(R.id.comeinedit_beforeno);

        initAutoSite();

        lvDaojian = (ListView) findViewById(R.id.lv_daojian);
        //待上传件数
        tvUploadList = (Button) findViewById(R.id.tv_daojian_uploadeList);
        tvUploadList.setOnClickListener(this);
        // Counts every stored Daojian row whose uploadResultCode is 0, not just the ten that are
        // listed.
        tvUploadList.setText("到件待上传数:" + mDbExecutor.count(Daojian.class, "uploadResultCode=?", new Object[]{0}));


        tvSave = (TextView) findViewById(R.id.text_daojian_save);
        tvSave.setOnClickListener(this);
        //选择按钮
        selButton = (Button) findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        tvSiteShow = (TextView) findViewById(R.id.tv_daojian_siteShow);
        // The login site name and user name, read from preferences, are shown on two lines.
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        ll_img = (LinearLayout) findViewById(R.id.ll_img);

        lvDaojian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The position indexes mDaojianList directly, which matches the rows because the
                // adapter is built on that same list.
                Daojian daojian = mDaojianList.get(i);

                showDeleteDialog(daojian.getWaybill(), i);

                // Returning false leaves the long press unconsumed, so the ListView's normal item
                // click handling may still run.
                return false;
            }
        });

        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DaojianActivity.this, SetBluetoothActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Deletes every Daojian row whose waybill column equals the given waybill, then drops only the
     * entry at position from the in-memory list.
     */
    private void showDeleteDialog(final String waybill, final int position) {
        final android.app.AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));

        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);

        Button btnOK = (Button) view.findViewById(R.id.btn_delok);
        Button btnCancle = (Button) view.findViewById(R.id.btn_delcancle);

        dialog.setView(view);
        // The dialog is shown before the buttons get their listeners; this works because no click
        // can arrive until after this method returns.
        dialog.show();

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WhereSql whereSql = SqlFactory.delete(Daojian.class).where("waybill", "=", waybill);

                mDbExecutor.execute(whereSql);

                Toast.makeText(DaojianActivity.this, getString(R.string.you_have_delete_bill_code) + waybill, Toast.LENGTH_LONG).show();

                mDaojianList.remove(position);
                adapter.notifyDataSetChanged();

                // Recounted from the database after the delete, so the label matches the rows that
                // remain.
                tvUploadList.setText("到件待上传数:" + mDbExecutor.count(Daojian.class, "uploadResultCode=?", new Object[]{0}));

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
     * 初始化列表的显示内容
     * 初始化内存中存储的列表数据
     */
    private void initListData() {

        //查询数据库
        FindSql findSql = SqlFactory.find(Daojian.class).where("uploadResultCode=? order by _id desc LIMIT 0, 10", new Object[]{0});
        mDaojianList = null;
        // Newest rows come first (_id desc), and LIMIT 0, 10 caps the list at ten rows with
        // uploadResultCode 0.
        mDaojianList = mDbExecutor.executeQuery(findSql);
        Log.i(TAG, "查到的收件长度<最多10>:" + mDaojianList.size());
        // A new adapter is built on every reload, so the adapter field always wraps the current
        // mDaojianList.
        adapter = new ScanListDaoJianAdapter(DaojianActivity.this, mDaojianList);
        lvDaojian.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initListData();
        // Runs after returning from UploadListActivity or the camera scanner, so both the list and
        // the count reflect uploads or scans made there.
        tvUploadList.setText("到件待上传数:" + mDbExecutor.count(Daojian.class, "uploadResultCode=?", new Object[]{0}));
    }

    @Override
    public int getTodoUploadNum() {
        // Reads the pending-upload number from preferences, defaulting to 0 when it has never been
        // stored.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String code) {
        etNumber.setText(code);
        // save validates the form through checkParams, so a scanned code is stored only if it
        // passes the waybill rules and the previous site is filled in.
        save();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comeinbtn_sel:
                //选择站点
                Intent selectIntent = new Intent(this, CommonSelectActivity.class);
                selectIntent.putExtra("extra_type", "stationid");
                // Request code 1 is the value onActivityResult checks for before reading the
                // chosen site.
                startActivityForResult(selectIntent, 1);
                break;
            case R.id.img_daojian_scan:
                goToScan();
                break;
            case R.id.ivScan:

                goToScan();
                break;
            case R.id.text_daojian_save:
                // The typed code must match a known destination before save runs; only a site code
                // is checked, not the name field.
                if (mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim()))
                    save();
                else
                    toast("上一站站点有误");
                break;
            case R.id.tv_daojian_uploadeList:
                //待上传列表

                startActivity(new Intent(this, UploadListActivity.class));
                break;

            default:
                break;
        }

    }

    private void goToScan() {
        // The same site check and previous-site fields are required before the camera scanner
        // opens.
        if (!mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim())) {
            toast("上一站站点有误");
            return;
        }
        // setValue fills beanDaojian with site, user and shift data but no waybill or weight; only
        // those site and user values are copied into transData.
        if (!setValue()) {
            return;
        }
        ZxingTrans transData = new ZxingTrans();
        transData.setPreSite(beanDaojian.getPreSite());
        transData.setPreSiteCode(beanDaojian.getPreSiteCode());
        transData.setUserCode(getLoginUser().getEmpCode());
        transData.setShiftNum(beanDaojian.getShiftNum());
        transData.setType(2);
        // The same value 2 is given to both transData's type and zxMutilScan.
        zxMutilScan(2, transData);
    }

    /**
     * 点击保存，保存数据
     */
    private void save() {
        //上一站，运单验证
        if (!checkParams()) {
            // sm belongs to the base class; a failed check gives a failure sound on top of the
            // toast that checkParams already showed.
            sm.playFailureSound();
            return;
        }

        // Stores the record that checkParams just rebuilt from the form.
        saveWaybillDaojian(beanDaojian);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String codeid = data.getStringExtra("data_codeid");
            String codename = data.getStringExtra("data_codename");
            beforeNoEdit.setText(codeid);
            etPreSite.setText(codename);
            // Persisted under the same keys that onCreate reads, so the choice survives a restart
            // for "网点" site types.
            if (msite_type.contains("网点")) {
                PrefUtils.setString(this, "PreSite", codename);
                PrefUtils.setString(this, "PreSiteCode", codeid);
            }
            // An empty name moves focus back to the code field so the user can correct the choice.
            if (TextUtils.isEmpty(codename))
                beforeNoEdit.requestFocus();
        }
    }

    private void initAutoSite() {
        final List<String> stationCode = new ArrayList<String>();
        List ll = new ArrayList();
        // Offers every destination except those whose siteType is "二级网点".
        FindSql findSql = SqlFactory.find(Destination.class).where("siteType", "!=", "二级网点");
        List<Destination> ls = mDbExecutor.executeQuery(findSql);

        if (ls == null || ls.size() == 0) {
            // If no destinations are found, the dropdown stays empty and the code field still
            // accepts typed input.
            toast("无法获取站点信息，请手动更新站点数据");
        } else {
            ll.addAll(ls);
        }

        for (Object s : ll) {
            Destination d = (Destination) s;
            // Each entry has the form code----name, for example "001----North".
            stationCode.add(d.getSiteCode() + "----" + d.getDestinationName());
        }

        final ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(DaojianActivity.this, android.R.layout.simple_list_item_1, stationCode);

        beforeNoEdit.setAdapter(arr_adapter);

        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String s = beforeNoEdit.getText().toString();
                // Choosing "001----North" puts "001" into beforeNoEdit and "North" into etPreSite;
                // every dropdown entry contains the separator, so cc[1] exists.
                String cc[] = s.split("----");
                beforeNoEdit.setText(cc[0]);
                etPreSite.setText(cc[1]);

                // Adds the chosen pair to the destination history kept by SpDestinationUtils.
                SpDestinationUtils.saveDestinationHistory(DaojianActivity.this, new KeyValue(cc[0], cc[1]));

            }
        });

    }


    /**
     * 设置到件参数
     *
     * @return
     */
    private boolean setValue() {
        //上一站名字
        String preSiteName = etPreSite.getText().toString().trim();
        //上一站id
        String preSiteCode = beforeNoEdit.getText().toString().trim();
        //上一站
        if (TextUtils.isEmpty(preSiteName)) {
            toast(getString(R.string.you_have_not_fill_in_last_site));
            beforeNoEdit.requestFocus();
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return false;
        }
        if (TextUtils.isEmpty(preSiteCode)) {
            toast("上一站编号为空");
            return false;
        }

        // Validates only the previous site; unlike checkParams, it leaves waybill and weight
        // unset.
        beanDaojian = new Daojian();

        beanDaojian.setPreSite(preSiteName);
        beanDaojian.setPreSiteCode(preSiteCode);
        beanDaojian.setUserCode(getLoginUser().getEmpCode());
        // The shift is always the fixed value "汽运" in both setValue and checkParams.
        beanDaojian.setShiftNum("汽运");
        beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));

        return true;
    }

    /**
     * 检查页面参数
     *
     * @return
     */
    private boolean checkParams() {
        // The checks run in order: waybill present, waybill format, site name, site code, then
        // weight; the first failure shows a toast and returns false.
        String billCode = etNumber.getText().toString().trim();
        //上一站名字
        String preSiteName = etPreSite.getText().toString().trim();
        //上一站id
        String preSiteCode = beforeNoEdit.getText().toString().trim();
        //运单号
        if (TextUtils.isEmpty(billCode)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        // A waybill is accepted if any one of the four rule checks from the base class matches.
        if (!(checkMainBillRule(billCode) || checkSubBillRule(billCode) || checkReturnBill(billCode) || checkZhuanDanRule(billCode))) {
            toast("运单号不符合规则！");
            return false;
        }
        //上一站
        if (TextUtils.isEmpty(preSiteName)) {
            toast(getString(R.string.you_have_not_fill_in_last_site));
            beforeNoEdit.requestFocus();
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return false;
        }
        if (TextUtils.isEmpty(preSiteCode)) {
            toast("上一站编号为空！");
            return false;
        }

        Double weight = 0d;
        // A blank weight field is saved as 0; "1.5" parses to 1.5, while "abc" shows the weight
        // error and rejects the save.
        if (!"".equals(etWeight.getText().toString().trim())) {
            try {
                weight = Double.parseDouble(etWeight.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(getString(R.string.error_weight_fill_in));
                return false;
            }

        }

        // The bean is created only after every check has passed, so a failed check leaves the
        // previous beanDaojian in place.
        beanDaojian = new Daojian();

        beanDaojian.setWaybill(billCode);
        beanDaojian.setPreSite(preSiteName);
        beanDaojian.setPreSiteCode(preSiteCode);
        beanDaojian.setUserCode(getLoginUser().getEmpCode());
        beanDaojian.setShiftNum("汽运");
        beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        beanDaojian.setWeight(weight);
        return true;
    }

    @Override
    public void scanComplete(String result) {
        // save runs checkParams again and rebuilds beanDaojian from the same fields before storing
        // it.
        etNumber.setText(result);
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }
        save();
    }

    @Override
    public void onScan(String result, int len) {
        super.onScan(result, len);
        // Scans are dropped unless isForeground is set; the base onScan has already run by this
        // point.
        if (!isForeground)
            return;
        // The site is checked before the waybill is written, so an invalid site leaves etNumber
        // unchanged.
        if (!mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim())) {
            toast("上一站站点有误");
            return;
        }
        etNumber.setText(result);
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }

        save();
    }

    @Override
    public void nofityDaojianSuccess(Daojian daojian) {
        super.nofityDaojianSuccess(daojian);
        // Counted again from the database so the label includes the record just stored.
        tvUploadList.setText("到件待上传数:" + mDbExecutor.count(Daojian.class, "uploadResultCode=?", new Object[]{0}));
        etNumber.setText("");
        // Prepending can grow the list past ten entries until the next initListData reload trims
        // it.
        mDaojianList.add(0, daojian);
        adapter.notifyDataSetChanged();
    }

    /**
     * 注销广播
     */
    @Override
    protected void onDestroy() {
        // Unregisters the receivers registered in initBrocast; this happens before
        // super.onDestroy.
        unregisterReceiver(bleReciever);
        unregisterReceiver(bleRecieverOther);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs every key code, which helps when checking which code a device's keys send.
        Log.e("info", "onKeyDown: " + keyCode);
        // 扫描键按下时清空运单号并聚焦
        if (keyCode == 285 || keyCode == 284 || keyCode == 524 || keyCode == 526
                || keyCode == 293) {
            // For the listed key codes, the waybill field is cleared and focused so the next text
            // lands in an empty field; the key event still passes on to super.
            etNumber.setText("");
            etNumber.setFocusable(true);
            etNumber.setFocusableInTouchMode(true);
            etNumber.requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

}
