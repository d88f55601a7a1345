/*
 * Records outgoing parcels with their weight. The user types or scans a bill code, picks a next
 * station, and types or receives a weight; saveToDb then stores a WeightFaJian row in the local
 * database and shows it at the top of the list. uploadData reads every stored row, sends each one
 * as both a send record and a receive record in one JSON body, and on success deletes the rows it
 * sent. A Bluetooth scale is chosen through DeviceListActivity, bonded first when needed, and
 * connected through HandleWeight; BLE advertisements that carry a fixed byte marker then fill the
 * weight field. mDatas is shared with the adapter, and each change to it is followed by
 * notifyDataSetChanged.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.WeightSendAdapter;
import com.bralaren.pinanda.async.UploadWeightFajianAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.WeightFaJian;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.printfactory.weight.HandleWeight;
import com.bralaren.pinanda.printfactory.weight.WeightCallBack;
import com.bralaren.pinanda.printfactory.weight.ZicoxWeight;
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

public class WeightSendActivity extends BaseScanActivity implements View.OnClickListener, WeightCallBack {

    /**
     * These view fields are filled by WeightSendActivity$$ViewBinder during ButterKnife.bind, so
     * they stay package-visible and are null before onCreate binds them.
     */
    TextView tv_fajian_site_show;
    TextView tv_next_site;
    TextView text_fajian_save;
    TextView tb_bluetooth_info;
    //单号
    EditText et_bill_code;
    //重量
    EditText et_weight;
    ImageView iv_scan;

    RelativeLayout rl_next_site;

    Button btn_upload_history;

    //连接蓝牙
    Button btn_search_bluetooth;
    //上传
    Button btn_upload;

    //列表控件
    RecyclerView recyclerview;

    //数据
    private List<WeightFaJian> mDatas;
    //适配器
    private WeightSendAdapter adapter;

    /**
     * Set only from the CommonSelectActivity result, and only when both values are non-empty.
     * saveToDb refuses to save until both are set, and they are kept after a save, so the same
     * station applies to the next parcel.
     */
    private String nextSiteCode, nextSiteName;

    //调用的提示
    private ProgressDialog progressDialog;

    //选中的MAC地址
    private String strBtAddr = null;
    /**
     * Set when a valid address comes back from DeviceListActivity, and cleared in closeSuccess and
     * onDestroy. setConnView reads its name while the scale is marked connected.
     */
    private BluetoothDevice mDevice;
    //处理电子秤里面的逻辑
    private HandleWeight handleWeight;
    /**
     * Assigned in initData, which runs before any click can reach onClick or findDevice.
     */
    private BluetoothAdapter btAdapter;
    //定义常量连接蓝牙
    private static final int REQUEST_CONNECT_DEVICE = 100;
    //定义常量打开蓝牙
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * The order matters here: bind fills the view fields that initView uses, and initView creates
     * mDatas and the adapter that queryWeightFajianData clears and notifies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_send);
        ButterKnife.bind(this);

        initView();

        initData();
    }

    /**
     * Routes six views to onClick, limits the weight input to one decimal digit, and sets up the
     * list with long-press delete. It also creates the single ProgressDialog that both the upload
     * and the scale connection reuse.
     */
    private void initView() {
        rl_next_site.setOnClickListener(this);
        text_fajian_save.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        btn_upload_history.setOnClickListener(this);
        btn_search_bluetooth.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String input = s.toString();
                int point = input.indexOf(".");
                // Keeps at most one digit after the decimal point by deleting any further digits.
                // For example "1.2" passes, while typing "3" to make "1.23" removes the "3"
                // again.
                if (point >= 0 && input.length() - 2 > point) {
                    // Deleting inside afterTextChanged triggers the watcher again. On that second
                    // pass the text has at most one digit after the point, so the condition is
                    // false and the calls stop.
                    s.delete(point + 2, input.length());
                }
            }
        });
        // The adapter is given this same list instance, so later code changes it in place and
        // never reassigns it.
        mDatas = new ArrayList<>();
        adapter = new WeightSendAdapter(mDatas);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the row's bill code for the database delete and its position for the
                // in-memory removal.
                showDeleteDialog(mDatas.get(position).getBILL_CODE(), position);
                return true;
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Shows the login site name and user name from shared preferences on two lines, with an empty
     * string for a missing value, then loads the saved rows.
     */
    private void initData() {
        //初始化蓝牙适配器
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        //发件站点显示
        tv_fajian_site_show.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        queryWeightFajianData();
    }

    /**
     * Asks for confirmation in a custom-view dialog. On OK it deletes every database row with this
     * bill code; saveToDb allows only one per code. It then removes the list entry at the position
     * captured when the dialog opened.
     */
    private void showDeleteDialog(final String billCode, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button delok = (Button) view.findViewById(R.id.btn_delok);
        Button delcancle = (Button) view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();
        delok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhereSql whereSql = SqlFactory.delete(WeightFaJian.class).where("BILL_CODE", "=", billCode);
                mDbExecutor.execute(whereSql);
                Toast.makeText(WeightSendActivity.this, "您删除了单号:" + billCode, Toast.LENGTH_LONG).show();
                // Uses the captured position rather than searching mDatas by bill code.
                mDatas.remove(position);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        delcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next_site:
                // Request code 1 is the one onActivityResult treats as the next-station result. It
                // returns the extras data_codeid and data_codename.
                Intent intent = new Intent(this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationid");
                startActivityForResult(intent, 1);
                break;
            case R.id.text_fajian_save:
                saveToDb();
                break;
            case R.id.btn_upload_history:
                startActivity(new Intent(this, WeightSendHistoryActivity.class));
                break;
            case R.id.iv_scan:
                zxScan();
                break;
            case R.id.btn_search_bluetooth:
                //判断当前蓝牙是否已经打开
                if (!btAdapter.isEnabled()) {
                    Toast.makeText(this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
                    //请求打开蓝牙设备
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    Intent serverIntent = new Intent(this, DeviceListActivity.class);
                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                }
                break;
            case R.id.btn_upload:
                uploadData();
                break;
        }
    }

    /**
     * With no stored rows, it shows a toast and returns before the progress dialog is shown.
     */
    private void uploadData() {
        FindSql findSql = SqlFactory.find(WeightFaJian.class);
        // Kept final so the success callback deletes exactly these rows. A row saved while the
        // request is running is not in this list and stays for the next upload.
        final List<WeightFaJian> executeQuery = mDbExecutor.executeQuery(findSql);
        if (executeQuery == null || executeQuery.size() == 0) {
            toast("无数据上传");
            return;
        }
        progressDialog.setMessage("正在上传...");
        progressDialog.show();
        CommonAbsHttpAsyncTask commonAbsHttpAsyncTask = new UploadWeightFajianAsyncTask(
                new AbsHttpCallback<String>(this) {
                    @Override
                    public void onSuccessDataNull(String data) {

                    }

                    @Override
                    public void onSuccess(JGFilter<String> aretObj) {
                        toast("上传成功");
                        // Only the rows that were sent are deleted. Anything saved while the
                        // upload was running stays for the next upload.
                        for (WeightFaJian sent : executeQuery) {
                            mDbExecutor.execute(SqlFactory.delete(WeightFaJian.class).where("BILL_CODE", "=", sent.getBILL_CODE()));
                        }
                        // Rebuilds mDatas from the table, so the screen shows only rows that were
                        // not part of this upload.
                        queryWeightFajianData();
                    }

                    @Override
                    public void onFail(List<ErrorBean> errors) {
                        // Reads only the first error, so the list is expected to hold at least one
                        // entry. A message is shown only when parsing yields non-empty text.
                        super.onFail(errors);
                        String msg = ZtdDBUtils
                                .psrseDataAccessException(errors.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(msg)) {
                            toast(msg);
                        }
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                        // The same dialog was shown at the start of uploadData.
                        progressDialog.dismiss();
                    }
                });
        // Each stored row adds one entry to each list, so three rows give three send entries and
        // three receive entries.
        List<Map<String, String>> listSend = new ArrayList<Map<String, String>>();
        List<Map<String, String>> listRec = new ArrayList<Map<String, String>>();
        for (int i = 0; i < executeQuery.size(); i++) {
            WeightFaJian weightFaJian = executeQuery.get(i);
            {
                Map<String, String> jsonSend = new HashMap<String, String>();
                jsonSend.put("BILL_CODE", weightFaJian.getBILL_CODE());
                jsonSend.put("SCAN_TYPE", weightFaJian.getSCAN_TYPE());
                jsonSend.put("SCAN_MAN", weightFaJian.getSCAN_MAN());
                jsonSend.put("SCAN_MAN_CODE", weightFaJian.getSCAN_MAN_CODE());
                jsonSend.put("SCAN_SITE", weightFaJian.getSCAN_SITE());
                jsonSend.put("SCAN_SITE_CODE", weightFaJian.getSCAN_SITE_CODE());
                jsonSend.put("SCAN_DATE", weightFaJian.getSCAN_DATE());
                // The double becomes a string by concatenation; for example, 1.5 becomes "1.5".
                jsonSend.put("WEIGHT", weightFaJian.getWEIGHT() + "");
                jsonSend.put("PRE_OR_NEXT_STATION",
                        weightFaJian.getPRE_OR_NEXT_STATION());
                jsonSend.put("PRE_OR_NEXT_STATION_CODE",
                        weightFaJian.getPRE_OR_NEXT_STATION_CODE());
                jsonSend.put("DATA_FROM",
                        weightFaJian.getDATA_FROM());
                listSend.add(jsonSend);
            }
            {
                // The receive record repeats the bill code, user, site, scan date and weight. It
                // names the scanning user as the dispatch or send person, uses the fixed receive
                // label as its type, and has no station fields.
                Map<String, String> jsonSend = new HashMap<String, String>();
                jsonSend.put("BILL_CODE", weightFaJian.getBILL_CODE());
                jsonSend.put("SCAN_TYPE", "收件");
                jsonSend.put("SCAN_MAN", weightFaJian.getSCAN_MAN());
                jsonSend.put("SCAN_MAN_CODE", weightFaJian.getSCAN_MAN_CODE());
                jsonSend.put("DISPATCH_OR_SEND_MAN", weightFaJian.getSCAN_MAN());
                jsonSend.put("DISPATCH_OR_SEND_MAN_CODE", weightFaJian.getSCAN_MAN_CODE());
                jsonSend.put("SCAN_SITE", weightFaJian.getSCAN_SITE());
                jsonSend.put("SCAN_SITE_CODE", weightFaJian.getSCAN_SITE_CODE());
                jsonSend.put("SCAN_DATE", weightFaJian.getSCAN_DATE());
                // REGISTER_DATE is the time of upload, while SCAN_DATE is the time the row was
                // saved.
                jsonSend.put("REGISTER_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
                jsonSend.put("WEIGHT", weightFaJian.getWEIGHT() + "");
                jsonSend.put("DATA_FROM",
                        weightFaJian.getDATA_FROM());
                listRec.add(jsonSend);
            }
        }
        // 根据要传的上传参数格式来写
        Map<String, List<Map<String, String>>> tfJsonSend = new HashMap<String, List<Map<String, String>>>();
        tfJsonSend.put("TAB_SCAN_SEND_ADD", listSend);
        tfJsonSend.put("TAB_SCAN_REC_ADD", listRec);
        // Both lists travel as one Gson-serialized JSON string, together with the method name from
        // SQLMethEnum.saveTAB_TABLES and 0.
        commonAbsHttpAsyncTask.setParms(GsonTools.getGson().toJson(tfJsonSend),
                String.valueOf(SQLMethEnum.saveTAB_TABLES), 0);
        // The request data is already set through setParms, so the map passed here is empty.
        commonAbsHttpAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Clears and notifies first, so a null query result leaves an empty list on screen rather than
     * stale rows.
     */
    private void queryWeightFajianData() {
        mDatas.clear();
        adapter.notifyDataSetChanged();
        FindSql findSql = SqlFactory.find(WeightFaJian.class).orderBy("_id", true);
        List<WeightFaJian> executeQuery = mDbExecutor.executeQuery(findSql);
        if (executeQuery != null) {
            mDatas.addAll(executeQuery);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each check stops the save with a toast, in this order: bill code present, bill code matches
     * checkMatchBill, next station chosen, weight above 0, bill code not already stored.
     */
    private void saveToDb() {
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
            // Empty or non-numeric text falls to 0 and is rejected below. The "0.0" left after
            // each save also parses to 0, so every parcel needs a new weight.
            weight = Double.parseDouble(et_weight.getText().toString().trim());
        } catch (NumberFormatException e) {
            // 重量为空或格式不对时按0处理
            weight = 0;
        }
        Log.e("info", "weight: " + weight);
        if (weight <= 0) {
            toast("重量必须大于0");
            return;
        }

        WeightFaJian weightFaJian = new WeightFaJian();
        weightFaJian.setBILL_CODE(et_bill_code.getText().toString());
        weightFaJian.setSCAN_TYPE("发件");
        weightFaJian.setSCAN_MAN(getLoginUser().getEmpName());
        weightFaJian.setSCAN_MAN_CODE(getLoginUser().getEmpCode());
        weightFaJian.setSCAN_SITE(getLoginUser().getSiteName());
        weightFaJian.setSCAN_SITE_CODE(getLoginUser().getSiteCode());
        weightFaJian.setSCAN_DATE(JGDateUtils.convertString(System.currentTimeMillis()));
        weightFaJian.setWEIGHT(weight);
        weightFaJian.setPRE_OR_NEXT_STATION(nextSiteName);
        weightFaJian.setPRE_OR_NEXT_STATION_CODE(nextSiteCode);
        weightFaJian.setDATA_FROM("APP");
        // The duplicate check counts stored rows with the same BILL_CODE. Any match blocks the
        // insert, so each code appears at most once in the table.
        long countRe = mDbExecutor.count(WeightFaJian.class, "BILL_CODE=?", new Object[]{weightFaJian.getBILL_CODE()});
        if (countRe > 0) {
            toast("不可重复录入同一个单号");
            return;
        }
        if (mDbExecutor.insert(weightFaJian)) {
            sm.playSuccessSound();
            // Inserting at index 0 puts the newest entry on top without reloading from the
            // database.
            mDatas.add(0, weightFaJian);
            adapter.notifyDataSetChanged();
            et_bill_code.setText("");
            et_weight.setText("0.0");
        } else {
            // On a failed insert, only the failure sound plays; both input fields keep their text
            // so the save can be retried.
            sm.playFailureSound();
        }

    }

    /**
     * 扫描成功 显示
     *
     * @param mCodeStr
     */
    @Override
    public void scanComplete(String mCodeStr) {
        et_bill_code.requestFocus();
        et_bill_code.setText(mCodeStr);
        if (!TextUtils.isEmpty(mCodeStr)) {
            et_bill_code.setSelection(mCodeStr.length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN) {
            // A null Intent comes back when the scan screen returns without data, so nothing
            // changes.
            if (data == null) {
                return;
            }
            String row = data.getStringExtra("Code");
            if (!checkMatchBill(row)) {
                toast("此单号不符合单号规则");
                return;
            }
            // The code is checked before it is trimmed, and then the trimmed value is shown.
            scanComplete(row.trim());
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String codeId = data.getStringExtra("data_codeid");
                String codeName = data.getStringExtra("data_codename");
                // If either extra is empty, the earlier station choice stays in place.
                if (TextUtils.isEmpty(codeId) || TextUtils.isEmpty(codeName)) {
                    return;
                }
                nextSiteCode = codeId;
                nextSiteName = codeName;
                // Shown as code, hyphen, name; for example, code 101 and name North give
                // "101-North".
                tv_next_site.setText(nextSiteCode + "-" + nextSiteName);
            }
        } else if (requestCode == REQUEST_CONNECT_DEVICE) {// 请求连接蓝牙
            if (resultCode == RESULT_OK) {// 已选择设备
                progressDialog.setMessage("连接中...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                Bundle bundle = data.getExtras();
                strBtAddr = bundle.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                // 获得BLEDevice对象
                if (BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
                    mDevice = btAdapter.getRemoteDevice(strBtAddr);
                    handleWeight = new ZicoxWeight(this);
                }
                // connect is called before bonding. The connection is actually opened later, by
                // WeightConnectThread.
                handleWeight.connect(mDevice, this, strBtAddr);

                // For an unbonded device, the receiver is registered before bonding starts so that
                // the BONDED broadcast is caught. An already bonded device is connected right
                // away.
                if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                    IntentFilter filter = new IntentFilter(
                            BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                    registerReceiver(bundReciver, filter);
                    bundBeforeConn(true);
                } else {
                    bundBeforeConn(false);
                }
            }
        }
    }

    /**
     * Reacts only to bond-state broadcasts for mDevice. BONDED starts the connection thread, NONE
     * reports failure and closes the dialog, and BONDING waits for the next broadcast.
     */
    private BroadcastReceiver bundReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 配对广播
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {

                BluetoothDevice mBufDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // 判断蓝牙Blue Address是否一致
                if (!mDevice.equals(mBufDevice)) {
                    return;// 估计不是同一个设备
                }
                // 获取当前配对状态
                int curBondState = mBufDevice.getBondState();
                switch (curBondState) {
                    case BluetoothDevice.BOND_BONDED:
                        // 绑定成功后的动作初始化
                        if (null != handleWeight && null != handleWeight.getWeighter()) {
                            new WeightConnectThread().start();
                            unregisterReceiver(bundReciver);
                        }
                        break;
                    case BluetoothDevice.BOND_NONE:
                        toast("绑定失败");
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        unregisterReceiver(bundReciver);
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        break;
                }

            }// end Action state

        }

    };
    /**
     * Runs from connectSuccess until closeSuccess stops it. It searches each advertisement for a
     * fixed six-byte marker and, on a match, writes the weight parsed by handleWeight into the
     * weight field.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            //后面是监听电子秤
            for (int i = 0; i < scanRecord.length; i++) {
                if (scanRecord[i] == 0x0f) {
                    // Makes sure all five bytes after position i exist. For a 10-byte record, the
                    // marker can start at index 4 at most.
                    if (i + 5 < scanRecord.length) {
                        if (scanRecord[i + 1] == 0x16 && scanRecord[i + 2] == 0x1D && scanRecord[i + 3] == 0x18 && scanRecord[i + 4] == (byte) 0xFA && scanRecord[i + 5] == (byte) 0xFB) {
                            if (handleWeight != null) {
                                // The whole record is passed, not the marker's offset. The loop
                                // keeps going after a match, so each occurrence of the marker
                                // parses and writes again.
                                float weight = handleWeight.bytestoAnalysis(scanRecord);
                                et_weight.setText(weight + "");
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Opens the scale connection off the main thread. handleWeight is checked again because
     * closeSuccess can set it to null before the thread runs.
     */
    class WeightConnectThread extends Thread {
        @Override
        public void run() {
            super.run();
            if (null != handleWeight && null != handleWeight.getWeighter()) {
                handleWeight.openConnection(strBtAddr);
            }
        }
    }

    /**
     * 需要绑定到连接调用，此方法确保绑定成功后执行连接操作
     *
     * @param isCreateBond
     */
    private void bundBeforeConn(boolean isCreateBond) {
        // For true, it calls createBond on mDevice by reflection, and the connection then starts
        // from bundReciver once the bond state is BONDED. Any reflection failure is only printed,
        // so no connection starts.
        if (isCreateBond) {
            Method creMethod;
            try {
                creMethod = BluetoothDevice.class.getMethod("createBond");
                creMethod.invoke(mDevice);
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
            // 已绑定的设备直接连接
            new WeightConnectThread().start();
        }
    }

    @Override
    public void resultWeigth(double weigth) {

    }

    @Override
    public void connectSuccess() {
        sp.edit().putString("weightBlueAddress", strBtAddr).commit();
        JGApplication.isWeightConnected = true;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        btAdapter.startLeScan(mLeScanCallback);
        setConnView();
    }

    @Override
    public void connectFailed() {
        JGApplication.isWeightConnected = false;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        setConnView();
    }

    @Override
    public void closeSuccess(int type) {
        sp.edit().putString("weightBlueAddress", "").commit();
        JGApplication.isWeightConnected = false;
        mDevice = null;
        strBtAddr = null;
        handleWeight = null;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        btAdapter.stopLeScan(mLeScanCallback);

        //查找设备连接
        findDevice();

        setConnView();
    }

    //查找电子秤设备
    private void findDevice() {
        //判断当前蓝牙是否已经打开
        if (!btAdapter.isEnabled()) {
            Toast.makeText(this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
            //请求打开蓝牙设备
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

        } else {
            Intent serverIntent = new Intent(this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            //弹出对话框 选择设备进行连接
        }
    }

    @Override
    public void closeFailed(int type) {
        sp.edit().putString("weightBlueAddress", "").commit();
        JGApplication.isWeightConnected = false;
        setConnView();
    }

    /**
     * While connected, this reads mDevice.getName(), so mDevice must be non-null whenever the flag
     * is true.
     */
    private void setConnView() {
        if (!JGApplication.isWeightConnected) {
            tb_bluetooth_info.setText("当前连接电子秤设备：未连接");
        } else {
            tb_bluetooth_info.setText("当前连接电子秤设备：" + mDevice.getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (handleWeight != null) {
            handleWeight.closeConnection(-1);
            mDevice = null;
        }
    }
}
