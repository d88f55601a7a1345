/*
 * Records outbound parcels with a weight and a next station, keeps them in a local WeightFaJian
 * table and uploads them as one batch. A bill code can arrive by typing, from the camera scanner,
 * from a scan broadcast (onSuccess) or from scanComplete. saveToDb validates it, getBillCodeInfo
 * asks the server about the bill, and insterDb writes the row and puts it at the top of mDatas,
 * the list the RecyclerView adapter shows. The weight is typed by hand when cb1 is checked, or
 * filled in from a Bluetooth scale when cb2 is checked. connectBlueTootchWeight builds
 * handleWeight, bonds if needed and opens the link on a WeightConnectThread; connectSuccess then
 * starts a BLE scan whose callback writes each parsed weight into et_weight. uploadData sends
 * every stored row as both a send record and a receive record, and deletes those rows once the
 * server accepts them.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.WeightSendAdapter;
import com.bralaren.pinanda.async.QrbillAsyncTask;
import com.bralaren.pinanda.async.UploadWeightFajianAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.DuoScanEntity;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.WeightFaJian;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.listener.DuoScanControlListener;
import com.bralaren.pinanda.printfactory.weight.HandleWeight;
import com.bralaren.pinanda.printfactory.weight.WeightCallBack;
import com.bralaren.pinanda.printfactory.weight.ZicoxWeight;
import com.bralaren.pinanda.qrscan.NewMipcaActivityCapture2;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 称重，发件
 */
public class WeightSendActivity2 extends BaseScanActivity implements View.OnClickListener, WeightCallBack, DuoScanControlListener {

    /**
     * Request code for DeviceListActivity; on RESULT_OK its result carries the chosen scale
     * address under DeviceListActivity.EXTRA_DEVICE_ADDRESS.
     */
    private static final int REQUEST_CONNECT_DEVICE = 100;
    /**
     * Request code for the system dialog that asks the user to turn Bluetooth on, started by
     * onCreate and findDevice.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Request code used when tvScan2 starts NewMipcaActivityCapture2.
     */
    private static final int SCANMIP = 1;

    /**
     * These widget fields are package-private so that the generated ViewBinder can assign them.
     * They stay null until ButterKnife.bind runs in onCreate.
     */
    TextView tv_fajian_site_show;

    TextView tv_next_site;

    TextView text_fajian_save;

    TextView tb_bluetooth_info;

    EditText et_bill_code;

    EditText et_weight;

    ImageView iv_scan;

    RelativeLayout rl_next_site;

    Button btn_upload_history;

    Button btn_search_bluetooth;

    Button btn_upload;

    RecyclerView recyclerview;

    RelativeLayout rlTop;

    RadioButton cb1;

    RadioButton cb2;

    RadioGroup rg;

    TextView tv1;

    ImageView ivSaveAdd;

    RelativeLayout rlBillCode;

    TextView tv2;

    ImageView ivArrow;

    RelativeLayout rlSite;

    TextView tv3;

    TextView tvKg;

    RelativeLayout rlWeight;

    View viewline;

    TextView tvScan1;

    TextView tvScan2;

    TextView tvInput;

    LinearLayout llInput;
    LinearLayout llMenu;
    View line1;
    View line2;
    HorizontalScrollView scrollView;
    Button tvCancle;

    /** 下一站编号. */
    private String nextSiteCode;
    /** 下一站名字. */
    private String nextSiteName;
    /** 结算重量 */
    private double settlement_weight;
    /** 是否扫描 0-未扫描 */
    private int blScan;
    /** 是否为电子面单 0-否，1-是. */
    private int bl_electron_id;


    /**
     * A single dialog is shared by upload, bill lookup and scale connection. Each path sets its
     * own message, and the callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set in initData. findDevice, connectBlueTootchWeight and the BLE scan start and stop all go
     * through it, so it must be set before any of them runs.
     */
    private BluetoothAdapter btAdapter;
    /**
     * The scale as a remote device. It is built from strBtAddr, and bundReciver compares it with
     * each bond event's device.
     */
    private BluetoothDevice mDevice;
    /** 设备的地址. */
    private String strBtAddr = null;
    /**
     * Created for each connection attempt in connectBlueTootchWeight and cleared in closeSuccess.
     * WeightConnectThread and the BLE callback check it for null before use.
     */
    private HandleWeight handleWeight;

    private WeightSendAdapter adapter;
    /**
     * The same list object is held by the adapter, so every change made here must be followed by
     * adapter.notifyDataSetChanged().
     */
    private List<WeightFaJian> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_send2);
        // 绑定注解
        ButterKnife.bind(this);
        // Registers this activity for scan results; onSuccess(DuoScanEntity) then runs the full
        // save path for each code received.
        JGApplication.duoScanControl.setDuoScanControlListener(this);
        // initView must run before initData, because initData calls queryWeightFajianData, which
        // fills mDatas and notifies the adapter that initView creates.
        initView();
        initData();

        // When scale mode was chosen last time, this tries to reconnect at once. With no saved
        // address it opens the device picker; with Bluetooth off it asks to turn it on; otherwise
        // it connects to the saved address.
        boolean isWeight = sp.getBoolean("rbWeight", false);
        if (isWeight) {
            strBtAddr = sp.getString("weightBlueAddress", "");
            if (strBtAddr.equals("") || strBtAddr == null) {
                findDevice();
                return;
            }
            if (!btAdapter.isEnabled()) {
                Toast.makeText(this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
                Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(mIntent, REQUEST_ENABLE_BT);
                return;
            }
            connectBlueTootchWeight();
        }
    }

    @SuppressWarnings("ResourceAsColor")
    private void initView() {

        rl_next_site.setOnClickListener(this);
        text_fajian_save.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        btn_upload_history.setOnClickListener(this);
        btn_search_bluetooth.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        ivSaveAdd.setOnClickListener(this);
        tvScan1.setOnClickListener(this);
        tvScan2.setOnClickListener(this);
        tvInput.setOnClickListener(this);
        // 手动输入重量，设置输入的重量旁边限制小数点数量
        et_weight.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Keeps at most one digit after the decimal point. For "12.34", pointIndex is 2 and
            // length minus 2 is 3, which is more than 2, so one character is deleted. For "12.3",
            // 2 is not more than 2, so the text stays.
            @Override
            public void afterTextChanged(Editable s) {

                if (s == null) {
                    return;
                }

                String text = s.toString();
                int pointIndex = text.indexOf(".");

                // The cursor position marks the character just typed. That character is the one
                // removed, not the last one in the text.
                int selectionEnd = et_weight.getSelectionStart();

                if (pointIndex >= 0) {
                    if ((text.length() - 2) > pointIndex) {
                        if (selectionEnd <= 0) {
                            selectionEnd = s.length();
                        }

                        // Deleting edits s, which runs this watcher again. Each pass removes one
                        // character until no more than one decimal digit is left.
                        s.delete( selectionEnd - 1,  selectionEnd);
                    }
                }
            }
        });

        // 判断单选按扭状态
        if (!sp.getBoolean("rbWeight", false)) {
            // With 'rbWeight' false or missing, the weight is typed by hand and cb1 is checked;
            // otherwise the field is locked so that only scale readings fill it.
            et_weight.setEnabled(true);
            cb1.setChecked(true);
        } else {
            et_weight.setEnabled(false);
            cb2.setChecked(true);
        }
        // The listener is attached after the initial setChecked calls above. Restoring the saved
        // mode therefore neither resets the weight nor opens the device picker.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode resets the weight to "0.0" and stores the choice under
                // 'rbWeight'. Choosing cb2 also opens the device picker.
                switch (checkedId) {
                case R.id.cb1:
                    et_weight.setEnabled(true);
                    et_weight.setText("0.0");
                    sp.edit().putBoolean("rbWeight", false).commit();
                    break;

                case R.id.cb2:
                    et_weight.setEnabled(false);
                    et_weight.setText("0.0");
                    sp.edit().putBoolean("rbWeight", true).commit();
                    // 当点击电子称授权按钮后，应该跳转到搜索页面，搜索蓝牙
                    findDevice();
                    break;

                default:
                    break;
                }
            }
        });

        // A position of -1 tells showDeleteDialog to clear the whole table instead of one bill.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog("", -1);
            }
        });
        mDatas = new ArrayList<>();
        adapter = new WeightSendAdapter(mDatas);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press deletes one row; the position passed here lets the dialog remove
                // the same index from mDatas.
                showDeleteDialog(mDatas.get(position).getBILL_CODE(), position);
                return true;
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(WeightSendActivity2.this));
        recyclerview.setAdapter(adapter);
        // Created here, before onCreate can reach connectBlueTootchWeight, which shows it straight
        // away.
        progressDialog = new ProgressDialog(this);
    }

    private void initData() {
        // Fetched before onCreate's reconnect code, which calls btAdapter.isEnabled() right after
        // initData returns.
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        // The header shows the login site name and user name on two lines; a missing value shows
        // as empty.
        tv_fajian_site_show.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        queryWeightFajianData();
    }

    /**
     * 删除对话框
     */
    private void showDeleteDialog(final String billcode, final int position) {
        // When position is -1, every WeightFaJian row is removed. Otherwise, rows whose BILL_CODE
        // equals billcode are deleted and mDatas loses the item at position.
        final AlertDialog dialog = new AlertDialog.Builder(WeightSendActivity2.this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));

        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btn_ok = (Button) view.findViewById(R.id.btn_delok);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position == -1) {
                    // 删除全部
                    mDbExecutor.deleteAll(WeightFaJian.class);
                    mDatas.clear();
                } else {
                    // 删除单个
                    WhereSql delWhereSql = SqlFactory.delete(WeightFaJian.class).where("BILL_CODE", "=", billcode);
                    // This deletes every row with that bill code. insterDb refuses duplicate
                    // codes, so at most one row matches.
                    mDbExecutor.execute(delWhereSql);
                    Toast.makeText(WeightSendActivity2.this, "您删除了单号:" + billcode, Toast.LENGTH_LONG).show();
                    // This assumes the adapter position still matches the index in mDatas, as it
                    // does while the list changes only through this class.
                    mDatas.remove(position);
                }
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

    @Override
    public void onClick(View v) {
        // Routes each clickable view registered in initView. rl_next_site, iv_scan, the tvScan and
        // tvInput items, and the buttons each start a different flow.
        switch (v.getId()) {
        case R.id.rl_next_site:// 选择下一站
            Intent intent = new Intent(this, CommonSelectActivity.class);
            intent.putExtra("extra_type", "stationid");
            // Request code 1 is matched by the next-station branch of onActivityResult, which
            // reads data_codeid and data_codename.
            startActivityForResult(intent, 1);
            break;
        case R.id.text_fajian_save: // 自定义称重不选择，默认选中自定义称重
            // If cb2 is already checked, the picker opens directly. Otherwise, checking cb2 fires
            // the radio listener, which opens the picker and switches to scale mode.
            if (cb2.isChecked()) {
                findDevice();
            } else {
                cb2.setChecked(true);
            }
            break;
        case R.id.iv_scan: // 扫描
            zxScan();
            break;
        case R.id.btn_upload_history:// 查看历史记录
            startActivity(new Intent(this, WeightSendHistoryActivity.class));
            break;
        case R.id.btn_search_bluetooth:
            findDevice();
            break;
        case R.id.btn_upload: // 上传
            uploadData();
            break;
        case R.id.iv_save_add: // 保存
            saveToDb();
            break;
        case R.id.tvScan1:
            // Both scan choices hide the manual bill-code row. tvInput shows it again and clears
            // any old code.
            rlBillCode.setVisibility(View.GONE);
            zxScan();
            break;
        case R.id.tvScan2:
            rlBillCode.setVisibility(View.GONE);
            intent = new Intent(this, NewMipcaActivityCapture2.class);
            startActivityForResult(intent, SCANMIP);
            break;
        case R.id.tvInput:
            rlBillCode.setVisibility(View.VISIBLE);
            et_bill_code.setText("");
            break;
        default:
            break;
        }
    }

    /**
     * 批量上传
     */
    private void uploadData() {
        // 查出所有数据，循环上传
        FindSql executeQurey = SqlFactory.find(WeightFaJian.class);
        // sendLists is kept for onSuccess, so the delete step removes exactly the rows that were
        // sent. Rows saved while the upload runs are kept.
        final List<WeightFaJian> sendLists = mDbExecutor.executeQuery(executeQurey);
        if (sendLists == null || sendLists.size() == 0) {
            toast("无数据上传");
            return;
        }
        progressDialog.setMessage("正在上传...");
        progressDialog.show();
        CommonAbsHttpAsyncTask<String> httpTask = new UploadWeightFajianAsyncTask<String>(
                new AbsHttpCallback<String>(this) {
                    @Override
                    public void onSuccess(JGFilter<String> t) {
                        toast("上传成功");
                        for (WeightFaJian sent : sendLists) {
                            // Rows are deleted one bill code at a time, and only after the server
                            // reports success. The list is then reloaded from the table.
                            mDbExecutor.execute(SqlFactory.delete(WeightFaJian.class).where("BILL_CODE", "=", sent.getBILL_CODE()));
                        }
                        queryWeightFajianData();
                    }

                    @Override
                    public void onFail(List<ErrorBean> error) {
                        super.onFail(error);
                        // Only the first error is shown, after it passes through
                        // psrseDataAccessException; if that gives an empty string, no message
                        // appears.
                        String normalErrorMsg = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(normalErrorMsg)) {
                            toast(normalErrorMsg);
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String error) {
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                        // onEndDoNext dismisses the upload dialog on both success and failure.
                        progressDialog.dismiss();
                    }
                });

        // Each stored row becomes two records. list holds the send record with the row's own
        // fields. list2 holds a receive record with SCAN_TYPE "收件", in which the scanning employee
        // is also the sender.
        List<Map<String, String>> list = new ArrayList<>();
        List<Map<String, String>> list2 = new ArrayList<>();
        for (WeightFaJian obj : sendLists) {
            // 上传发件信息到服务器中
            Map<String, String> sendMap = new HashMap<>();
            sendMap.put("BILL_CODE", obj.getBILL_CODE());
            sendMap.put("SCAN_TYPE", obj.getSCAN_TYPE());
            sendMap.put("SCAN_MAN", obj.getSCAN_MAN());
            sendMap.put("SCAN_MAN_CODE", obj.getSCAN_MAN_CODE());
            sendMap.put("SCAN_SITE", obj.getSCAN_SITE());
            sendMap.put("SCAN_SITE_CODE", obj.getSCAN_SITE_CODE());
            sendMap.put("SCAN_DATE", obj.getSCAN_DATE());
            sendMap.put("WEIGHT", obj.getWEIGHT() + "");
            sendMap.put("PRE_OR_NEXT_STATION", obj.getPRE_OR_NEXT_STATION());
            sendMap.put("PRE_OR_NEXT_STATION_CODE", obj.getPRE_OR_NEXT_STATION_CODE());
            sendMap.put("BL_ELECTRON_ID", obj.getBL_ELECTRON_ID()+"");
            sendMap.put("DATA_FROM", obj.getDATA_FROM());
            list.add(sendMap);

            // 上传收件信息到服务器中
            Map<String, String> rcvMap = new HashMap<>();
            rcvMap.put("BILL_CODE", obj.getBILL_CODE());
            rcvMap.put("SCAN_TYPE", "收件");
            rcvMap.put("SCAN_MAN", obj.getSCAN_MAN());
            rcvMap.put("SCAN_MAN_CODE", obj.getSCAN_MAN_CODE());
            rcvMap.put("DISPATCH_OR_SEND_MAN", obj.getSCAN_MAN());
            rcvMap.put("DISPATCH_OR_SEND_MAN_CODE", obj.getSCAN_MAN_CODE());
            rcvMap.put("SCAN_SITE", obj.getSCAN_SITE());
            rcvMap.put("SCAN_SITE_CODE", obj.getSCAN_SITE_CODE());
            rcvMap.put("SCAN_DATE", obj.getSCAN_DATE());
            // REGISTER_DATE is the upload time, while SCAN_DATE keeps the time the row was saved.
            rcvMap.put("REGISTER_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
            rcvMap.put("WEIGHT", obj.getWEIGHT() + "");
            rcvMap.put("DATA_FROM", obj.getDATA_FROM());
            list2.add(rcvMap);
        }
        // Both record lists travel in one JSON object, so the whole batch goes out as a single
        // saveTAB_TABLES request.
        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("TAB_SCAN_SEND_ADD", list);
        sendMap.put("TAB_SCAN_REC_ADD", list2);
        httpTask.setParms(GsonTools.getGson().toJson(sendMap), String.valueOf(SQLMethEnum.saveTAB_TABLES), 0);
        httpTask.execute(new HashMap<String, String>());
    }

    private void queryWeightFajianData() {
        mDatas.clear();
        adapter.notifyDataSetChanged();
        // The list always mirrors the table after a reload, ordered by _id, with the in-memory
        // list cleared first.
        FindSql findSql = SqlFactory.find(WeightFaJian.class).orderBy("_id", true);
        List<WeightFaJian> sends = mDbExecutor.executeQuery(findSql);
        if (sends != null) {
            mDatas.addAll(sends);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加入数据
     */
    private void saveToDb() {
        // The checks run in a fixed order: bill code present, bill code matches the bill rules,
        // next station chosen, weight a number greater than 0. The first one that fails shows a
        // toast and stops.
        if (TextUtils.isEmpty(et_bill_code.getText().toString())) {
            toast("单号不能为空");
            return;
        }
        if (!checkMatchBill(et_bill_code.getText().toString())) {
            toast("此单号不符合单号规则");
            return;
        }
        if (TextUtils.isEmpty(nextSiteCode) || TextUtils.isEmpty(nextSiteName)) {
            toast("请选择下一站");
            return;
        }
        double weight;
        try {
            // Text that is not a number gets the same message as a zero weight. "abc" throws and
            // is rejected, "0.0" parses to 0 and is rejected, and "1.5" passes.
            weight = Double.parseDouble(et_weight.getText().toString().trim());
        } catch (NumberFormatException e) {
            toast("重量必须大于0");
            return;
        }
        Log.e("info", "weight: "+ weight);
        if (weight <= 0.0) {
            toast("重量必须大于0");
            return;
        }

        // 根据单号查询当前单号是否存在于订单表中
        getBillCodeInfo(weight);
    }

    // 根据单号查询结算重量以及是否扫描
    private void getBillCodeInfo(final Double weight) {
        // The row is written only from onSuccess. A failed or empty-data reply saves nothing, and
        // the code stays in et_bill_code.
        CommonAbsHttpAsyncTask<List<BillBean>> async = new QrbillAsyncTask<List<BillBean>>(
                new AbsHttpCallback<List<BillBean>>(this) {
                    @Override
                    public void onSuccess(JGFilter<List<BillBean>> t) {

                        // A bill not found in TAB_BILL is saved with bl_electron_id 0 and no
                        // settlement check.
                        if (t.getDATABASE() != null && t.getDATABASE().size() > 0) {
                            // 单号存在于订单中
                            blScan = t.getDATABASE().get(0).getBL_SCAN();
                            // For example, with blScan 0 and settlement 1.5, a weight of 2.0 gives
                            // bl_electron_id 1 and a weight of 1.0 gives 0. Any weight gives 0
                            // once blScan is 1.
                            settlement_weight = t.getDATABASE().get(0).getSETTLEMENT_WEIGHT();

                            // 若当前单号在云仓中已经扫描，则bl_electron_id 为0
                            // 若当前单号在云仓中未扫描，重量 <  settlement_weight bl_electron_id 为0
                            //                             重量 >= settlement_weight bl_electron_id 为1
                            if (blScan == 1 || weight < settlement_weight) {
                                bl_electron_id = 0;
                            } else {
                                bl_electron_id = 1;
                            }
                            // insterDb reads the bill code from et_bill_code when the reply
                            // arrives, and reuses the weight that was checked before the request.
                            insterDb(weight);
                        } else {
                            // 单号不存在订单中
                            bl_electron_id = 0;
                            insterDb(weight);
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> error) {
                        super.onFail(error);
                        String normalErrorMsg = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(normalErrorMsg)) {
                            toast(normalErrorMsg);
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String t) {

                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                        progressDialog.dismiss();
                    }
                });
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> properties = new HashMap<>();
        getSP().getString(JGConfig.LOGIN_SITE_CODE, "");
        // BL_SCAN comes back as 1 when the bill appears in any of TAB_SCAN_REC, TAB_SCAN_SEND,
        // TAB_SCAN_COME or TAB_SCAN_DISP at a site whose TYPE contains '中心'. Single quotes in the
        // code are doubled so that it stays inside the string literal.
        String sql = "SELECT \n" +
                "       (SELECT 1\n" +
                "          FROM TAB_SCAN_REC TS\n" +
                "         WHERE TS.BILL_CODE = T.BILL_CODE\n" +
                "           AND EXISTS (SELECT 1\n" +
                "                  FROM TAB_SITE\n" +
                "                 WHERE TYPE LIKE '%中心%'\n" +
                "                   AND TS.SCAN_SITE_CODE = SITE_CODE)\n" +
                "        UNION\n" +
                "        SELECT 1\n" +
                "          FROM TAB_SCAN_SEND TS\n" +
                "         WHERE TS.BILL_CODE = T.BILL_CODE\n" +
                "           AND EXISTS (SELECT 1\n" +
                "                  FROM TAB_SITE\n" +
                "                 WHERE TYPE LIKE '%中心%'\n" +
                "                   AND TS.SCAN_SITE_CODE = SITE_CODE)\n" +
                "        UNION\n" +
                "        SELECT 1\n" +
                "          FROM TAB_SCAN_COME TS\n" +
                "         WHERE TS.BILL_CODE = T.BILL_CODE\n" +
                "           AND EXISTS (SELECT 1\n" +
                "                  FROM TAB_SITE\n" +
                "                 WHERE TYPE LIKE '%中心%'\n" +
                "                   AND TS.SCAN_SITE_CODE = SITE_CODE)\n" +
                "        UNION\n" +
                "        SELECT 1\n" +
                "          FROM TAB_SCAN_DISP TS\n" +
                "         WHERE TS.BILL_CODE = T.BILL_CODE\n" +
                "           AND EXISTS (SELECT 1\n" +
                "                  FROM TAB_SITE\n" +
                "                 WHERE TYPE LIKE '%中心%'\n" +
                "                   AND TS.SCAN_SITE_CODE = SITE_CODE)) AS BL_SCAN," +
                "T.SETTLEMENT_WEIGHT " +
                "FROM TAB_BILL T\nWHERE BILL_CODE = '" + et_bill_code.getText().toString().trim().replace("'", "''") + "'";
        // The query is sent as the only entry of the DATABASE_QRY list for qryDATABASE_INTERFACE.
        properties.put("SQL", sql);
        list.add(properties);
        Map<String, Object> parms = new HashMap<>();
        parms.put("DATABASE_QRY", list);
        async.setParms(GsonTools.getGson().toJson(parms), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        async.execute(new HashMap<String, String>());
    }

    /**
     * 插入数据到表中
     */
    private void insterDb(final double weight) {
        // The row is built from the current bill code, the logged-in employee and site, the
        // current time, the next station chosen in onActivityResult and the bl_electron_id set by
        // getBillCodeInfo.
        WeightFaJian obj = new WeightFaJian();
        obj.setBILL_CODE(et_bill_code.getText().toString());
        obj.setSCAN_TYPE("发件");
        obj.setSCAN_MAN(getUser_2().getEmpName());
        obj.setSCAN_MAN_CODE(getUser_2().getEmpCode());
        obj.setSCAN_SITE(getUser_2().getSiteName());
        obj.setSCAN_SITE_CODE(getUser_2().getSiteCode());
        obj.setSCAN_DATE(JGDateUtils.convertString(System.currentTimeMillis()));
        obj.setWEIGHT(weight);
        obj.setPRE_OR_NEXT_STATION(nextSiteName);
        obj.setPRE_OR_NEXT_STATION_CODE(nextSiteCode);
        obj.setBL_ELECTRON_ID(bl_electron_id);
        obj.setDATA_FROM("APP");

        // The duplicate check runs after the server lookup, so a repeated code still costs one
        // request before it is refused.
        if (mDbExecutor.count(WeightFaJian.class, "BILL_CODE=?", new Object[] { obj.getBILL_CODE() }) > 0) {
            toast("不可重复录入同一个单号");
            return;
        }
        // A failed insert plays the failure sound and shows no text. The list and fields stay
        // unchanged.
        if(!mDbExecutor.insert(obj)){
            sm.playFailureSound();
            return;
        }
        sm.playSuccessSound();
        // New rows go to index 0, so the latest save is shown first until the next reload.
        mDatas.add(0, obj);
        adapter.notifyDataSetChanged();
        // The broadcast runs before et_bill_code is cleared, because it reads the current bill
        // code and weight.
        sendBroadcast("0");
        et_bill_code.setText("");
        // In manual mode the typed weight is kept for the next parcel; in scale mode it is reset
        // so that a new reading must arrive.
        if (cb2.isChecked()) {
            et_weight.setText("0.0");
        }
    }

    /**
     * 广播多功能dialog
     */
    @Override
    public void onSuccess(DuoScanEntity scan) {
        // A code from a scan broadcast goes through saveToDb at once, with all of its checks,
        // unlike scanComplete.
        String billCode = scan.getBillCode();
        et_bill_code.setText(billCode.trim());
        Log.i("zs", "billCode=" + billCode);
        saveToDb();
    }

    /**
     * 发送广播
     */
    private void sendBroadcast(String flag) {
        // The broadcast carries the "finsh" flag and a label made of the bill code and the weight;
        // an empty weight is reported as "0.0".
        Intent intent = new Intent("com.bralaren.activity.jdkd.duoscan");
        intent.putExtra("finsh", flag);
        String weight = et_weight.getText().toString().trim();
        if (weight.equals("")) {
            weight = "0.0";
        }
        intent.putExtra("billCode", et_bill_code.getText().toString().trim() + "    重量：" + weight);
        sendBroadcast(intent);

    }

    @Override
    public void scanComplete(String result) {
        // This only fills the field and puts the cursor at the end; nothing is saved until the
        // user taps iv_save_add.
        et_bill_code.requestFocus();
        et_bill_code.setText(result);
        if (!TextUtils.isEmpty(result)) {
            et_bill_code.setSelection(result.length());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Both extras must be non-empty; otherwise the previous next station stays in
                // place.
                String id = data.getStringExtra("data_codeid");
                String name = data.getStringExtra("data_codename");

                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    nextSiteCode = id;
                    nextSiteName = name;
                    tv_next_site.setText(nextSiteCode + "-" + nextSiteName);
                }
            }
        }else if(requestCode == SCAN){
            if (data == null) {
                return;
            }
            String backCode = data.getStringExtra("Code");
            // The code is checked before trimming. saveToDb then runs all of its own checks again
            // on the trimmed text.
            if(!checkMatchBill(backCode)){
                toast("此单号不符合单号规则");
                return;
            }
            et_bill_code.setText(backCode.trim());
            saveToDb();
        } else if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == RESULT_OK) {
            // The picked address replaces strBtAddr. It is saved for later only if connectSuccess
            // follows.
            Bundle bundle = data.getExtras();
            strBtAddr = bundle.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
            connectBlueTootchWeight();
        }
    }

    private void connectBlueTootchWeight() {
        // The spinner stays up until connectSuccess, connectFailed, a close callback or a failed
        // bond dismisses it.
        progressDialog.setMessage("连接中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // A device and a new ZicoxWeight handler are created only for an address that
        // checkBluetoothAddress accepts.
        if (BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
            mDevice = btAdapter.getRemoteDevice(strBtAddr);
            handleWeight = new ZicoxWeight(this);
        }
        // This object is passed to connect as the callback, so connection results come back
        // through the WeightCallBack methods below.
        handleWeight.connect(mDevice, this, strBtAddr);
        int bondState = mDevice.getBondState();
        // An unbonded scale is bonded first: bundReciver waits for BOND_BONDED before it starts
        // the connection thread. A bonded scale goes straight to WeightConnectThread.
        if (bondState == BluetoothDevice.BOND_NONE) {
            // 注册Receiver来获取蓝牙设备相关的结果
            IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            // The receiver is registered only on this path, and it unregisters itself on either
            // BOND_BONDED or BOND_NONE.
            registerReceiver(bundReciver, intent); // 向系统注册广播
            bundBeforeConn(true);
        } else {
            bundBeforeConn(false);
        }
    }

    private void bundBeforeConn(boolean is_createBond) {
        if (is_createBond) {
            try {
                // createBond is called by reflection. Any exception is only printed, and the
                // receiver keeps waiting for a bond event.
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                createBondMethod.invoke(mDevice);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // openConnection runs off the main thread; the activity learns the outcome only
            // through its callbacks.
            new WeightConnectThread().start();
        }
    }

    /**
     * 链接电子称线程
     */
    class WeightConnectThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Both handleWeight and its weighter must exist; otherwise the thread ends without
            // trying to connect.
            if (handleWeight != null && handleWeight.getWeighter() != null) {
                // 开始蓝牙通信连接
                handleWeight.openConnection(strBtAddr);
            }
        }
    }

    /**
     * 连接成功
     */
    @Override
    public void connectSuccess() {
        // Saving the address here is what lets the next onCreate reconnect without the picker.
        sp.edit().putString("weightBlueAddress", strBtAddr).commit();
        JGApplication.isWeightConnected = true;
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // 开始BLE扫描，接收电子秤广播的重量数据
        btAdapter.startLeScan(mLeScanCallback);
        // The BLE scan starts before the label is updated, so weight readings can arrive as soon
        // as the link is up.
        setConnView();

    }

    /**
     * 连接失败
     */
    @Override
    public void connectFailed() {
        // Unlike closeFailed, a failed connect keeps the saved address, so the next onCreate tries
        // the same scale again.
        JGApplication.isWeightConnected = false;
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        setConnView();
    }

    /**
     * 断开连接成功
     */
    @Override
    public void closeSuccess(int devicetype) {
        // A successful close clears the saved address and all connection state, stops the BLE scan
        // and opens the picker for a new scale.
        sp.edit().putString("weightBlueAddress", "").commit();
        JGApplication.isWeightConnected = false;
        mDevice = null;
        strBtAddr = null;
        handleWeight = null;
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        btAdapter.stopLeScan(mLeScanCallback);
        findDevice();
        setConnView();
    }

    private void setConnView() {
        // mDevice.getName() is read only while the connected flag is true.
        if (!JGApplication.isWeightConnected) {
            tb_bluetooth_info.setText("当前连接电子秤设备：未连接");
        } else {
            tb_bluetooth_info.setText("当前连接电子秤设备：" + mDevice.getName());
        }
    }

    private void findDevice() {
        // With Bluetooth off, this asks to turn it on instead of opening the picker; the user has
        // to act again afterwards.
        if (!btAdapter.isEnabled()) {
            Toast.makeText(this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, REQUEST_ENABLE_BT);
        } else {
            Intent serverIntent = new Intent(WeightSendActivity2.this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        }
    }

    /**
     * 断开连接失败
     */
    @Override
    public void closeFailed(int devicetype) {
        // A failed close also clears the saved address, so the next onCreate will not reconnect to
        // it on its own.
        sp.edit().putString("weightBlueAddress", "").commit();
        JGApplication.isWeightConnected = false;
        setConnView();
    }

    /**
     * 绑定设备然后连接
     */
    private BroadcastReceiver bundReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bond events for other devices are ignored; mDevice must already be set by
                // connectBlueTootchWeight.
                if (!mDevice.equals(device))
                    return;
                switch (device.getBondState()) {
                // BOND_BONDING is an in-between state; the receiver keeps listening.
                case BluetoothDevice.BOND_BONDING:
                    break;
                case BluetoothDevice.BOND_BONDED:
                    // 绑定完成之后连接蓝牙设备
                    if (handleWeight != null && handleWeight.getWeighter() != null) {
                        // The connection thread starts and the receiver unregisters only when the
                        // handler and its weighter exist.
                        new WeightConnectThread().start();
                        unregisterReceiver(bundReciver);
                    }
                    break;
                case BluetoothDevice.BOND_NONE:
                    // A failed bond closes the spinner and stops listening; the user must try
                    // connecting again.
                    toast("绑定失败");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    unregisterReceiver(bundReciver);
                    break;
                }
            }
        }
    };

    /**
     * Each scan record is searched for a byte equal to 15 followed by the five fixed bytes checked
     * below. Every match passes the whole record to handleWeight.bytestoAnalysis and writes the
     * result into et_weight.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            for (int i = 0; i < scanRecord.length; i++) {

                if (scanRecord[i] == 15) {

                    // The check guarantees that bytes i+1 to i+5 exist; for a 20-byte record, only
                    // positions i up to 14 are tested.
                    if (i + 5 < scanRecord.length) {

                        if ( (scanRecord[i + 1] == (byte) 22) && (scanRecord[i + 2] == (byte) 29)
                                && (scanRecord[i + 3] == (byte) 24) && (scanRecord[i + 4] == (byte) -6)
                                && (scanRecord[i + 5] == (byte) -5) ) {

                            // 当数据满足数据规则
                            if (handleWeight != null) {
                                // 解析数据
                                float weight = handleWeight.bytestoAnalysis(scanRecord);
                                // 设置重量
                                et_weight.setText(weight + "");
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            // Dismissing here keeps the dialog from outliving the activity window.
            progressDialog.dismiss();
        }

        if (handleWeight != null) {
            // The connection is closed with device type -1 only if a handler was ever created;
            // closeSuccess or closeFailed may then run as usual.
            handleWeight.closeConnection(-1);
            mDevice = null;
        }
    }

    /** 重量返回. */
    @Override
    public void resultWeigth(double weigth) {

    }
}
