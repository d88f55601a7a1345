/*
 * Records arrival-and-dispatch scans. The user first picks the previous site. Each waybill that is
 * typed, read by the hardware scanner or taken from the camera scanner then goes through save.
 * save checks it and hands a DaoPaijian record to the base class for local storage. The list shows
 * the 10 newest rows not yet uploaded (uploadResultCode 0), together with the pending count. It is
 * rebuilt on start and on each upload-success broadcast, and a row is prepended after each saved
 * scan. Salesman and scan site come from the login values in shared preferences.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListDaoPaiJianAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.ZxingTrans;

import java.util.List;

/**
 * 到派件扫描：选上一站，扫描单号即记到件并由当前登录员工派件，存入本地库待上传，列出最近10条待上传
 */
public class DaoPaijianActivity extends BaseRedScanActivity implements View.OnClickListener {

    private EditText etNumber;
    private EditText etPreSiteCode;
    private EditText etPreSite;
    private TextView tvUploadList;
    private ListView lvDaoPaijian;
    /**
     * Backing list of the adapter. initListData replaces it and nofityDaoPaijianSuccess adds to
     * it.
     */
    private List<DaoPaijian> mDaoPaijianList;
    private ScanListDaoPaiJianAdapter adapter;
    /**
     * Built by checkParams and passed by save to saveWaybillDaoPaijian, so it always reflects the
     * last successful check.
     */
    private DaoPaijian beanDaoPaijian;

    /**
     * 上传成功广播，刷新待上传列表
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Reloads from the database rather than editing the list, so uploaded rows drop out.
        @Override
        public void onReceive(Context context, Intent intent) {
            initListData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paijian);
        etNumber = (EditText) findViewById(R.id.et_paijian_number);
        etPreSiteCode = (EditText) findViewById(R.id.comeinedit_beforeno);
        etPreSite = (EditText) findViewById(R.id.et_nextSite);
        etPreSite.setHint("上一站");
        tvUploadList = (TextView) findViewById(R.id.tv_paijian_uploadList);
        lvDaoPaijian = (ListView) findViewById(R.id.lv_paijian);
        findViewById(R.id.img_paijian_scan).setOnClickListener(this);
        findViewById(R.id.text_paijian_save).setOnClickListener(this);
        findViewById(R.id.comeinbtn_sel).setOnClickListener(this);
        tvUploadList.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_paijian_siteShow)).setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")
                + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        initListData();
        // Registered here and unregistered in onDestroy. The action string must match the one the
        // upload side broadcasts.
        registerReceiver(broadcastReceiver, new IntentFilter("AutoUpdataService.UpLoadDataSucess"));
    }

    private void initListData() {
        FindSql findSql = SqlFactory.find(DaoPaijian.class)
                .where("uploadResultCode=? order by _id desc LIMIT 0, 10", new Object[]{0});
        mDaoPaijianList = mDbExecutor.executeQuery(findSql);
        // A new adapter is made because each query returns a new list object.
        adapter = new ScanListDaoPaiJianAdapter(this, mDaoPaijianList);
        lvDaoPaijian.setAdapter(adapter);
        tvUploadList.setText("到派件待上传数:" + mDbExecutor.count(DaoPaijian.class, "uploadResultCode=?", new Object[]{0}));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comeinbtn_sel:
                Intent it = new Intent(this, CommonSelectActivity.class);
                // stationid asks CommonSelectActivity for the full site list. Request code 1 is
                // matched in onActivityResult.
                it.putExtra("extra_type", "stationid");
                startActivityForResult(it, 1);
                break;
            case R.id.img_paijian_scan:
                // Camera scanning needs the previous site because it is copied into the scan
                // settings before the scanner starts.
                if (!checkPreSite())
                    return;
                ZxingTrans trans = new ZxingTrans();
                trans.setPreSite(etPreSite.getText().toString().trim());
                trans.setPreSiteCode(etPreSiteCode.getText().toString().trim());
                trans.setSalesMan(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
                trans.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
                // The shift is fixed to the same value checkParams stores.
                trans.setShiftNum("汽运");
                trans.setType(DAOPAI);
                zxMutilScan(DAOPAI, trans);
                break;
            case R.id.text_paijian_save:
                save();
                break;
            case R.id.tv_paijian_uploadList:
                startActivity(new Intent(this, UploadListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills both the code and the name of the previous site from the picked row.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            etPreSiteCode.setText(data.getStringExtra("data_codeid"));
            etPreSite.setText(data.getStringExtra("data_codename"));
        }
    }

    private boolean checkPreSite() {
        if (TextUtils.isEmpty(etPreSite.getText().toString().trim())) {
            toast(getString(R.string.you_have_not_fill_in_last_site));
            return false;
        }
        return true;
    }

    private boolean checkParams() {
        String billCode = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(billCode)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        // The code is accepted if it fits any one of the main, sub or return waybill rules.
        if (!checkMainBillRule(billCode) && !checkSubBillRule(billCode) && !checkReturnBill(billCode)) {
            toast("运单号不符合规则！");
            return false;
        }
        if (!checkPreSite())
            return false;
        // A fresh record is built on every save, so a record already handed on is never changed.
        beanDaoPaijian = new DaoPaijian();
        beanDaoPaijian.setWaybill(billCode);
        beanDaoPaijian.setPreSite(etPreSite.getText().toString().trim());
        beanDaoPaijian.setPreSiteCode(etPreSiteCode.getText().toString().trim());
        beanDaoPaijian.setSalesMan(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        beanDaoPaijian.setShiftNum("汽运");
        beanDaoPaijian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanDaoPaijian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    private void save() {
        if (!checkParams()) {
            // A failed check plays the failure sound; the toast explaining why was already shown
            // inside checkParams.
            sm.playFailureSound();
            return;
        }
        saveWaybillDaoPaijian(beanDaoPaijian);
    }

    @Override
    public void receiveScanStr(String str) {
        etNumber.setText(str);
        save();
    }

    @Override
    public void scanComplete(String code) {
        etNumber.setText(code);
        save();
    }

    @Override
    public void onScan(String barcode, int type) {
        super.onScan(barcode, type);
        // Hardware scans are ignored while this screen is not in front, so a scan meant for
        // another screen is not saved here.
        if (!isForeground)
            return;
        etNumber.setText(barcode);
        save();
    }

    @Override
    public void nofityDaoPaijianSuccess(DaoPaijian entity) {
        super.nofityDaoPaijianSuccess(entity);
        etNumber.setText("");
        // Prepended without trimming, so more than 10 rows can show until the next reload.
        mDaoPaijianList.add(0, entity);
        adapter.notifyDataSetChanged();
        // The count is read again from the database rather than incremented.
        tvUploadList.setText("到派件待上传数:" + mDbExecutor.count(DaoPaijian.class, "uploadResultCode=?", new Object[]{0}));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
