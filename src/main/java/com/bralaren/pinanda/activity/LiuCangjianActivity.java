/*
 * Records held-in-warehouse scans. A waybill and a reason chosen in the spinner are checked and
 * then inserted into the local database. Typed, hardware-scanned and camera-scanned codes all go
 * through save. The list shows the 10 newest rows still waiting for upload, together with the
 * pending count. It is reloaded on start and on each upload-success broadcast, and a row is
 * prepended after each save.
 */
package com.bralaren.pinanda.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListLiuCangJianAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.util.List;

import Control.TuiJianControl;

/**
 * 留仓件扫描：单号加留仓原因存入本地库待上传(上传由上传列表/自动上传完成)，列出最近10条待上传
 */
public class LiuCangjianActivity extends BaseRedScanActivity implements View.OnClickListener {

    private EditText etWaybill;
    private Spinner spReason;
    private TextView tvUploadList;
    private ListView lvLiucang;
    private List<Liucangjian> mLiucangList;
    private ScanListLiuCangJianAdapter adapter;
    private List<String> reasonList;
    /**
     * Empty until the spinner reports a selection; save refuses to store a record while it is
     * empty.
     */
    private String reason = "";

    /**
     * 上传成功广播，刷新待上传列表
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from the database so uploaded rows leave the list.
            initListData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liucangjian);
        etWaybill = (EditText) findViewById(R.id.et_liucangjian_waybill);
        spReason = (Spinner) findViewById(R.id.et_liucangjian_reason);
        tvUploadList = (TextView) findViewById(R.id.tv_liucangjian_uploadList);
        lvLiucang = (ListView) findViewById(R.id.lv_liucangjian);
        tvUploadList.setOnClickListener(this);
        findViewById(R.id.text_liucangjian_save).setOnClickListener(this);
        findViewById(R.id.imgScan).setOnClickListener(this);

        // 留仓原因与退件界面同一份
        reasonList = new TuiJianControl<LiuCangjianActivity>(this, null).initReason();
        spReason.setAdapter(new ArrayAdapter<String>(this, R.layout.item_probtype_spinner, reasonList));
        spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The reason text comes from the same list the spinner shows, so positions always
                // match.
                reason = reasonList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        initListData();
        // Unregistered in onDestroy. The action string must match the one the upload side
        // broadcasts.
        registerReceiver(broadcastReceiver, new IntentFilter("AutoUpdataService.UpLoadDataSucess"));
    }

    private void initListData() {
        FindSql findSql = SqlFactory.find(Liucangjian.class)
                .where("uploadResultCode=? order by _id desc LIMIT 0, 10", new Object[]{0});
        mLiucangList = mDbExecutor.executeQuery(findSql);
        // A new adapter is made because each query returns a new list object.
        adapter = new ScanListLiuCangJianAdapter(this, mLiucangList);
        lvLiucang.setAdapter(adapter);
        tvUploadList.setText("留仓件待上传数:" + mDbExecutor.count(Liucangjian.class, "uploadResultCode=?", new Object[]{0}));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgScan:
                // The camera result comes back through onActivityResult with request code SCAN.
                zxScan();
                break;
            case R.id.text_liucangjian_save:
                save();
                break;
            case R.id.tv_liucangjian_uploadList:
                startActivity(new Intent(this, UploadListActivity.class));
                break;
            default:
                break;
        }
    }

    private void save() {
        String billCode = etWaybill.getText().toString().trim();
        if (TextUtils.isEmpty(billCode)) {
            sm.playFailureSound();
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return;
        }
        // The code is accepted if it fits any one of the main, sub or return waybill rules.
        if (!checkMainBillRule(billCode) && !checkSubBillRule(billCode) && !checkReturnBill(billCode)) {
            sm.playFailureSound();
            toast("运单号不符合规则！");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            sm.playFailureSound();
            toast("未选择原因");
            return;
        }
        // Unless repeat scanning is on, a waybill already stored is refused, whether or not it has
        // been uploaded.
        if (!bIsrepearScan && mDbExecutor.count(Liucangjian.class, "waybill=?", new Object[]{billCode}) > 0) {
            sm.playFailureSound();
            toast(billCode + getString(R.string.canot_repeteat_scan));
            return;
        }
        Liucangjian liucangjian = new Liucangjian();
        liucangjian.setWaybill(billCode);
        liucangjian.setReason(reason);
        liucangjian.setRemark("");
        liucangjian.setImagePath("");
        liucangjian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        liucangjian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        liucangjian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
        liucangjian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        // One time value feeds the timestamp, the date text and the day number, so the three
        // always agree.
        long l = System.currentTimeMillis();
        liucangjian.setTimeStamps(l);
        liucangjian.setDateTime(JGDateUtils.convertString(l));
        liucangjian.setTodayTime(JGDateUtils.convertInt(l));
        // A value of 1 marks a record saved while repeat scanning was on.
        liucangjian.setIsRepeat(bIsrepearScan ? 1 : 0);
        if (mDbExecutor.insert(liucangjian)) {
            toast(billCode + getString(R.string.data_save_successful));
            sm.playSuccessSound();
            etWaybill.setText("");
            // Prepended without trimming, so more than 10 rows can show until the next reload.
            mLiucangList.add(0, liucangjian);
            adapter.notifyDataSetChanged();
            // The count is read again from the database rather than incremented.
            tvUploadList.setText("留仓件待上传数:" + mDbExecutor.count(Liucangjian.class, "uploadResultCode=?", new Object[]{0}));
        } else {
            sm.playFailureSound();
        }
    }

    @Override
    public void receiveScanStr(String str) {
        etWaybill.setText(str);
        save();
    }

    @Override
    public void scanComplete(String code) {
        etWaybill.setText(code);
        save();
    }

    @Override
    public void onScan(String barcode, int type) {
        super.onScan(barcode, type);
        // Hardware scans are ignored while another screen is in front.
        if (!isForeground)
            return;
        etWaybill.setText(barcode);
        save();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN && resultCode == RESULT_OK && data != null) {
            // The returned code is trimmed and then handled like any other scan.
            scanComplete(data.getStringExtra("Code").trim());
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
