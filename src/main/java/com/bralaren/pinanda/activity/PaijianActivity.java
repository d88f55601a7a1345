/*
 * Records dispatch scans for the chosen salesman. Each bill code, whether typed, sent by the
 * scanner or returned from the camera, is checked by checkParams, built into a Paijian with the
 * salesman and login site, and stored through saveWaybillPaijian. nofityPaijianSuccess then adds
 * the new record to the top of the list. The list shows up to ten records with uploadResultCode 0,
 * and the upload button label shows how many such records there are in total. The list or the
 * label is refreshed on resume, on the upload-success broadcast, on the EventBus "auto_paijian"
 * message and after a delete.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListPaiJianAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.ZxingTrans;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaijianActivity extends BaseRedScanActivity implements View.OnClickListener {

    private EditText etNumber;
    private TextView tvSave; // 保存
    private ScanListPaiJianAdapter adapter;
    private static String TAG = PaijianActivity.class.getSimpleName();
    /**
     * The adapter is built over this same list object, so adding or removing in place and then
     * calling notifyDataSetChanged updates the view. initListData swaps in a new list and a new
     * adapter.
     */
    private List<Paijian> mPaijianList; // 待上传的派件数据
    private Paijian beanPaijian;
    /**
     * salesMan and salesCode go into every new Paijian. They start as the login employee in
     * initView and change only when the selector returns a non-empty name.
     */
    private String salesMan;
    private EditText etSalesaMan;
    private Button selButton;
    private String salesCode;
    private EditText beforeNoEdit;
    private List<String> salesmanNameList;
    private Button tvUploadList;
    private ImageView imgScan;        //扫描
    private ListView lvPaijian;      //待上传列表
    private TextView tvSiteShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paijian);
        initView();
        initListData();

        //定义一个IntentFilter对象，该对象封装了要监听的事件
        IntentFilter intentFilter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        //注册BroadcastReceiver
        registerReceiver(broadcastReceiver, intentFilter);


    }

    /**
     * 上传成功广播，刷新待上传列表
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the list is reloaded here; the pending-count label on the button is left as it
            // was.
            initListData();

        }
    };

    private void initView() {
        imgScan = (ImageView) findViewById(R.id.img_paijian_scan);
        imgScan.setOnClickListener(this);
        tvSave = (TextView) findViewById(R.id.text_paijian_save);
        tvSave.setOnClickListener(this);
        etNumber = (EditText) findViewById(R.id.et_paijian_number);
        beforeNoEdit = ((EditText) findViewById(R.id.comeinedit_beforeno));
        etSalesaMan = (EditText) findViewById(R.id.et_nextSite);
        beforeNoEdit.setText(getLoginUser().getEmpCode());
        etSalesaMan.setText(getLoginUser().getEmpName());
        salesMan = getLoginUser().getEmpName();
        salesCode = getLoginUser().getEmpCode();

        selButton = ((Button) findViewById(R.id.comeinbtn_sel));
        selButton.setOnClickListener(this);
        tvUploadList = ((Button) findViewById(R.id.tv_paijian_uploadList));
        tvUploadList.setOnClickListener(this);

        // The count covers every pending row in the table, while the list below shows at most ten
        // of them.
        tvUploadList.setText("派件待上传数:" + mDbExecutor.count(Paijian.class, "uploadResultCode=?", new Object[]{0}));
        lvPaijian = ((ListView) findViewById(R.id.lv_paijian));//待上传单号列表
        tvSiteShow = ((TextView) findViewById(R.id.tv_paijian_siteShow));
        // Site name and user name are shown on two lines; a missing preference shows as an empty
        // line.
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n"
                + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        lvPaijian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mPaijianList directly, which matches because the adapter was
                // built on this list. Returning false leaves the long press unconsumed.
                final Paijian paijian = mPaijianList.get(i);
                showDeleteDialog(paijian.getWaybill(),i);
                return false;
            }
        });

    }


    private void showDeleteDialog(final String billCode, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(PaijianActivity.this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View deleView = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button bt_del_ok = (Button) deleView.findViewById(R.id.btn_delok);
        Button bt_del_cancle = (Button) deleView.findViewById(R.id.btn_delcancle);
        dialog.setView(deleView);
        dialog.show();

        bt_del_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete is blocked silently only when exactly one row with this waybill has
                // uploadResultCode 1; with a count of 0 or 2 it goes ahead.
                long valueCount = mDbExecutor.count(Paijian.class, "waybill=? and uploadResultCode=?",
                        new Object[]{billCode,1});
                if(valueCount ==1){
                    //已经上传成功的派件 不给删除
                    dialog.dismiss();
                    return;
                }

                // Every row with this waybill is deleted, whatever its upload state.
                WhereSql deleSql = SqlFactory.delete(Paijian.class).where("waybill", "=", billCode);
                mDbExecutor.execute(deleSql);
                Toast.makeText(PaijianActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
                // The in-memory list is updated by waybill, so it still matches after the list is
                // reloaded.
                for (int j = mPaijianList.size() - 1; j >= 0; j--) {
                    if (TextUtils.equals(billCode, mPaijianList.get(j).getWaybill())) {
                        mPaijianList.remove(j);
                    }
                }
                adapter.notifyDataSetChanged();
                tvUploadList.setText("派件待上传数:" + mDbExecutor.count(Paijian.class, "uploadResultCode=?", new Object[]{0}));
                dialog.dismiss();
            }
        });

        bt_del_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initListData() {
        // LIMIT 0, 10 is carried inside the where text, so at most ten pending rows are fetched.
        FindSql findSql = SqlFactory.find(Paijian.class)
                .where("uploadResultCode=? LIMIT 0, 10", new Object[]{0});
        mPaijianList = null;

        mPaijianList = mDbExecutor.executeQuery(findSql);
        Log.i(TAG, "查到的收件长度<最多10>:" + mPaijianList.size());
        // A new adapter is created each time so the ListView binds to the list that was just
        // loaded, not the old one.
        adapter = new ScanListPaiJianAdapter(this, mPaijianList);
        lvPaijian.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up changes made while UploadListActivity or the salesman
        // selector was in front.
        initListData();
        tvUploadList.setText("派件待上传数:" + mDbExecutor.count(Paijian.class, "uploadResultCode=?", new Object[]{0}));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the CommonSelectActivity launch in onClick. If the returned name
        // is empty, the fields show the returned values but salesMan and salesCode keep their
        // earlier values.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String salesMan_id = data.getStringExtra("data_codeid");
            String salesMan_name = data.getStringExtra("data_codename");
            beforeNoEdit.setText(salesMan_id);
            etSalesaMan.setText(salesMan_name);
            if (TextUtils.isEmpty(salesMan_name))
                beforeNoEdit.requestFocus();
            else {
                salesMan = etSalesaMan.getText().toString();
                salesCode = beforeNoEdit.getText().toString();
            }
        }
    }

    /**
     * 获取待上传数量
     */
    @Override
    public int getTodoUploadNum() {
        // The number comes from preferences, with a default of 0, not from a database count.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    /**
     * 扫描回调
     */
    @Override
    public void receiveScanStr(String result) {
        String msNumber = result;
        // An 18-character code is cut to its first 9 characters, and codes of any other length are
        // kept whole. For example, an 18-digit scan stores only its first 9 digits.
        if (result.length() == 18)
            msNumber = result.substring(0, 9);

        etNumber.setText(msNumber);
        save();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comeinbtn_sel:
                Intent it = new Intent(this, CommonSelectActivity.class);
                it.putExtra("extra_type", "stationMan");
                startActivityForResult(it, 1);
                break;
            case R.id.img_paijian_scan:
                // setValue always returns true and rebuilds beanPaijian with the salesman and
                // login site. Its fields are then copied into the ZxingTrans for the multi-scan
                // screen with type 3.
                if (!setValue())
                    return;

                ZxingTrans transPaizhan = new ZxingTrans();
                transPaizhan.setPreSiteCode(beanPaijian.getPreSiteCode());
                transPaizhan.setPreSite(beanPaijian.getPreSite());
                transPaizhan.setSalesMan(beanPaijian.getSalesMan());
                transPaizhan.setScanSite(beanPaijian.getScanSite());
                transPaizhan.setType(3);
                zxMutilScan(3, transPaizhan);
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

    private void save() {
        // A failed check plays the failure sound on top of the toast that checkParams already
        // showed.
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }

        // beanPaijian here is the instance that checkParams just built for this bill.
        saveWaybillPaijian(beanPaijian);
    }

    private boolean setValue() {
        beanPaijian = new Paijian();
        beanPaijian.setSalesMan(salesMan);
        beanPaijian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanPaijian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    /**
     * 保存数据检查合法性
     */
    private boolean checkParams() {
        String billCode = etNumber.getText().toString().trim();

        if (TextUtils.isEmpty(billCode)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        // A code passes if any one of the four rules accepts it and is rejected only when all four
        // fail.
        if (!checkMainBillRule(billCode)
                && !checkSubBillRule(billCode)
                && !checkReturnBill(billCode)
                && !checkTuoPanRule(billCode)) {
            toast("运单号不符合规则！");
            return false;
        }

        if (TextUtils.isEmpty(salesMan)) {
            toast(getString(R.string.please_select_salesman));
            return false;
        }

        // A new bean is built on every check so that no fields carry over from an earlier bill or
        // from setValue.
        beanPaijian = new Paijian();
        beanPaijian.setWaybill(billCode);
        beanPaijian.setSalesMan(salesMan);
        beanPaijian.setSalesManCode(salesCode);
        beanPaijian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanPaijian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    // 以下为扫描逻辑

    @Override
    public void scanComplete(String result) {

        String msNumber = result;
        if (result.length() == 18)
            msNumber = result.substring(0, 9);

        etNumber.setText(msNumber);
        // save calls checkParams again and rebuilds the same bean, so a valid code is checked
        // twice and an invalid one plays the sound once.
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }
        save();

    }

    /**
     * 通知刷新
     */
    @Override
    public void nofityPaijianSuccess(Paijian entity) {
        super.nofityPaijianSuccess(entity);
        etNumber.setText("");
        // The new record goes to the top, so the list can grow past ten until the next reload.
        mPaijianList.add(0, entity);
        adapter.notifyDataSetChanged();
        tvUploadList.setText("派件待上传数:" + mDbExecutor.count(Paijian.class, "uploadResultCode=?", new Object[]{0}));
    }

    /**
     * 扫描回调
     */
    @Override
    public void onScan(String result, int requestCode) {
        super.onScan(result, requestCode);
        // After the base handling, scans that arrive while the screen is not in the foreground are
        // dropped.
        if (!isForeground)
            return;

        String msNumber = result;
        if (result.length() == 18)
            msNumber = result.substring(0, 9);

        etNumber.setText(msNumber);
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }

        save();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyPaijianFromAutoUpload(String msg) {//EventBus 发送
        // Any other message is ignored, and this one updates only the count label, not the list.
        if (msg.equals("auto_paijian")) {
            tvUploadList.setText("派件待上传数:" + mDbExecutor.count(Paijian.class, "uploadResultCode=?", new Object[]{0}));
        }
    }

    @Override
    protected void onDestroy() {
        //注销BroadcastReceiver
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
