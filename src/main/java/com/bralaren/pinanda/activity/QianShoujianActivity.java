/*
 * Records deliveries as signed. A bill code can come from the keyboard, a camera scan, a scan
 * broadcast or the hardware scanner, and each lands in the number field and goes to save. save
 * checks the code and the signer and builds a Qianshoujian. When logged in offline, the record is
 * stored at once; otherwise it waits in pendingQianshou until qryDispCome answers, and onDataBind
 * stores it on status 4. Stored rows appear at the top through nofityQianshoujianSuccess, and an
 * upload-success broadcast reloads the pending list from the database.
 */
package com.bralaren.pinanda.activity;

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
import com.bralaren.pinanda.adapter.ScanListQianShouJianAdapter;
import com.bralaren.pinanda.async.SignFindAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.ZxingTrans;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 签收扫描：单号加签收人存入本地库待上传；在线时先向服务器确认该单可签收(qryDispCome，4 = 可签收)
 */
public class QianShoujianActivity extends BaseRedScanActivity implements View.OnClickListener {

    private EditText etNumber;
    private EditText etSignMan;
    private TextView tvUploadList;
    private ListView lvQianshou;
    /**
     * Replaced by every initListData call, while nofityQianshoujianSuccess adds to whichever list
     * is current.
     */
    private List<Qianshoujian> mQianshouList;
    private ScanListQianShouJianAdapter adapter;
    /**
     * Rebuilt by each checkParams. The queue keeps its own reference, so a later save cannot
     * change a bean that is still waiting for its answer.
     */
    private Qianshoujian beanQianshou;
    /**
     * 已发出 qryDispCome、尚未收到应答的签收记录，按发出顺序排列
     */
    private final LinkedList<Qianshoujian> pendingQianshou = new LinkedList<Qianshoujian>();

    /**
     * 上传成功广播，刷新待上传列表
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads both the rows and the count from the database.
            initListData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paijian);
        etNumber = (EditText) findViewById(R.id.et_paijian_number);
        etSignMan = (EditText) findViewById(R.id.et_nextSite);
        etSignMan.setHint("签收人");
        findViewById(R.id.comeinedit_beforeno).setVisibility(View.GONE);
        findViewById(R.id.comeinbtn_sel).setVisibility(View.GONE);
        tvUploadList = (TextView) findViewById(R.id.tv_paijian_uploadList);
        lvQianshou = (ListView) findViewById(R.id.lv_paijian);
        findViewById(R.id.img_paijian_scan).setOnClickListener(this);
        findViewById(R.id.text_paijian_save).setOnClickListener(this);
        tvUploadList.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_paijian_siteShow)).setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")
                + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        initListData();
        registerReceiver(broadcastReceiver, new IntentFilter("AutoUpdataService.UpLoadDataSucess"));
    }

    private void initListData() {
        // Shows at most the ten newest rows with uploadResultCode 0. The order and the LIMIT ride
        // in the where text after the placeholder.
        FindSql findSql = SqlFactory.find(Qianshoujian.class)
                .where("uploadResultCode=? order by _id desc LIMIT 0, 10", new Object[]{0});
        mQianshouList = mDbExecutor.executeQuery(findSql);
        adapter = new ScanListQianShouJianAdapter(this, mQianshouList);
        lvQianshou.setAdapter(adapter);
        // The count covers every such row, so the label can be larger than the ten rows listed.
        tvUploadList.setText("签收待上传数:" + mDbExecutor.count(Qianshoujian.class, "uploadResultCode=?", new Object[]{0}));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_paijian_scan:
                // The signer is needed before scanning because it travels in the ZxingTrans passed
                // to the camera scan.
                if (TextUtils.isEmpty(etSignMan.getText().toString().trim())) {
                    toast("请填写签收人");
                    return;
                }
                ZxingTrans trans = new ZxingTrans();
                trans.setSignMan(etSignMan.getText().toString().trim());
                trans.setType(QIANSHOU);
                zxSignMutilScan(QIANSHOU, trans);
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

    private boolean checkParams() {
        String billCode = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(billCode)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        // A code passes if any one of the main, sub or return bill rules accepts it.
        if (!checkMainBillRule(billCode) && !checkSubBillRule(billCode) && !checkReturnBill(billCode)) {
            toast("运单号不符合规则！");
            return false;
        }
        String signMan = etSignMan.getText().toString().trim();
        if (TextUtils.isEmpty(signMan)) {
            toast("请填写签收人");
            return false;
        }
        beanQianshou = new Qianshoujian();
        beanQianshou.setWaybill(billCode);
        beanQianshou.setSignMan(signMan);
        beanQianshou.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanQianshou.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    private void save() {
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }
        // A missing preference counts as offline, so without it the record is stored locally with
        // no server check.
        if (getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true)) {
            saveWaybillQianshou(beanQianshou);
            return;
        }
        SignFindAsyncTask task = new SignFindAsyncTask();
        task.setURL(router.qryDispCome(), this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("billCode", beanQianshou.getWaybill());
        // Queued before execute so the entry exists when the answer arrives. onDataBind takes from
        // the head, pairing each answer with the oldest open request.
        pendingQianshou.add(beanQianshou);
        task.execute(params);
    }

    /**
     * qryDispCome 的应答：4 = 可签收，保存；其它显示服务器消息
     */
    public void onDataBind(String json) {
        // poll gives null on an empty queue, which leads to the failure branch even when the
        // status is 4.
        Qianshoujian bean = pendingQianshou.poll();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The key "stauts" is read as it stands. Any other value, including a missing one
            // (read as 0), plays the failure sound and shows the server msg.
            if (jsonObject.optInt("stauts") == 4 && bean != null) {
                saveWaybillQianshou(bean);
            } else {
                sm.playFailureSound();
                toast(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            // The bean was already taken from the queue, so an answer that cannot be parsed drops
            // that record.
            sm.playFailureSound();
            toast("连接错误");
        }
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
        // Scans that arrive while this screen is not in front are ignored.
        if (!isForeground)
            return;
        etNumber.setText(barcode);
        save();
    }

    @Override
    public void nofityQianshoujianSuccess(Qianshoujian entity) {
        super.nofityQianshoujianSuccess(entity);
        etNumber.setText("");
        // Prepends without reloading, so the list may hold more than ten rows until the next
        // initListData.
        mQianshouList.add(0, entity);
        adapter.notifyDataSetChanged();
        tvUploadList.setText("签收待上传数:" + mDbExecutor.count(Qianshoujian.class, "uploadResultCode=?", new Object[]{0}));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
