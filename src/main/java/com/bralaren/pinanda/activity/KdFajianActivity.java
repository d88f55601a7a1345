/*
 * Runs the outgoing-shipment (发件) entry screen: the user chooses a next-site code and name, then
 * scans or types a waybill, and the code checks it and saves it as a Fajian record through
 * saveWaybillFajian. Every scan path ends in scanIn, which calls save. save calls checkParams,
 * which rebuilds the shared fajian field. Depending on the offline flag and the login site type,
 * the waybill then gets a local rule check only, a server lookup in getBlYunda, or a fuller lookup
 * in checkScanSend followed by doNext and its confirmation dialogs. The inherited blScanNext flag
 * works as a one-scan-at-a-time gate: scanIn sets it to 1, and the failure, skip and cancel paths
 * here set it back to 0. Server lookups are sent as SQL text inside a JSON map under DATABASE_QRY.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import obmeTor.PrefUtils;

import cn.refactor.lib.colordialog.PromptDialog;

import com.google.gson.Gson;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanControlAdapter;
import com.bralaren.pinanda.adapter.ScanListFaJianAdapter;
import com.bralaren.pinanda.async.QryCurAndCloseMoneyAsyncTask;
import com.bralaren.pinanda.async.QryYunDaBaseInfoAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ScanControlBean;
import com.bralaren.pinanda.entity.TabSendScanNextSiteEntity;
import com.bralaren.pinanda.entity.YunDaBaseInfo;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.KeyValue;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.SpDestinationUtils;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发件录入
 */
public class KdFajianActivity extends BaseRedScanActivity implements View.OnClickListener {

    private static String TAG = KdFajianActivity.class.getSimpleName();
    private ScanListFaJianAdapter adapter;

    private int count = 0;
    private String channel;
    private String classes;
    /**
     * Read once in onCreate from the login preferences. A substring test for "网点" decides whether
     * the last chosen next site is remembered and restored. A test for "中心" picks the online check
     * path in save.
     */
    private String msite_type;

    private EditText etNumber;
    private EditText etNextSite;
    private EditText beforeNameEdit;
    private AutoCompleteTextView beforeNoEdit;

    private Button selButton;
    private Button tv_uploadList;
    private ImageView imgScan;
    private TextView tvSave;
    private TextView tvSiteShow;
    private TextView tvUpload;

    private ListView lvFajian;
    private ListView lv_fajian_control;

    private List<Fajian> fajianList;
    private List<ScanControlBean> scanControlList;// 各类扫描控制
    private ScanControlAdapter scanControlAdapter;

    /**
     * The record being built for the current waybill. setValue and checkParams create a new one
     * each time. checkScanSend's callback and both warning dialogs read this field later rather
     * than a captured copy, so it must not be rebuilt while a check or dialog is still open; the
     * blScanNext gate in scanIn is what keeps a new scan out of save meanwhile.
     */
    private Fajian fajian;
    /**
     * Channel marker copied into the record by checkParams: 0 is set by the save button, 1 by a
     * hardware scan in scanIn, and 3 before the camera scan.
     */
    private int mIsScan = 0;
    /**
     * Set when checkScanSend starts; doNext shows the elapsed milliseconds since then as a toast.
     */
    private long scanStartMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fajian_new_auto);
        initView();
        //初始化发件列表
        initListData();
        // Any broadcast with this action reloads the recent list through broadcastReceiver. The
        // receiver is unregistered in onDestroy, so the two calls stay paired.
        IntentFilter filter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        registerReceiver(broadcastReceiver, filter);
        msite_type = getSharedPreferences(
                JGConfig.SP_NAME, Context.MODE_PRIVATE).getString(JGConfig.SITE_TYPE, "");
        // The next site is restored only for site types containing "网点", the same condition under
        // which onActivityResult stores it. The code is set before the name because the
        // TextWatcher on beforeNoEdit clears the name on every code change.
        if (msite_type.contains("网点")) {
            String PreNextSite = PrefUtils.getString(KdFajianActivity.this, "PreNextSite", "");
            String PreNextSiteCode = PrefUtils.getString(KdFajianActivity.this, "PreNextSiteCode", "");
            beforeNoEdit.setText(PreNextSiteCode);
            etNextSite.setText(PreNextSite);
        }
        getIsCheck();
    }

    /**
     * Fetches the shared settings IsCheck and JYMURL from the server and caches them in
     * preferences. save later reads IS_FAJIAN_CHECK to decide whether checkScanSend runs.
     */
    private void getIsCheck() {
        CommonAbsHttpAsyncTask callback =
                new QryYunDaBaseInfoAsyncTask<>(new AbsHttpCallback<List<YunDaBaseInfo>>(this) {
                    @Override
                    public void onSuccess(JGFilter<List<YunDaBaseInfo>> filter) {
                        if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                            List<YunDaBaseInfo> database = filter.getDATABASE();
                            for (int i = 0; i < database.size(); i++) {
                                if (database.get(i).getINFO_NAME().equals("JYMURL")) {
                                    String info_CODE = database.get(i).getINFO_CODE();
                                    SharedPreferences.Editor editor = getEditor();
                                    editor.putString(JGConfig.JYMURL, info_CODE);
                                    editor.commit();
                                } else {
                                    String info_CODE = database.get(i).getINFO_CODE();
                                    SharedPreferences.Editor editor = getEditor();
                                    if (info_CODE.equals("1")) {// 检查扫描问题件 0=不检查  1=检查
                                        editor.putInt(JGConfig.IS_FAJIAN_CHECK, 1);
                                    } else {
                                        editor.putInt(JGConfig.IS_FAJIAN_CHECK, 0);
                                    }
                                    editor.commit();
                                }
                            }
                        }
                    }

                    @Override
                    public void onBusiError(int busiCode, String busiMsg) {
                        super.onBusiError(busiCode, busiMsg);
                        // On the first "连接超时" message, JGConfig.isStandbyIp is switched to 1 and
                        // the request is retried once. A second timeout finds the flag already at
                        // 1 and posts an EventBus event instead, so there is at most one retry.
                        if (busiMsg.equals("连接超时")) {
                            if (JGConfig.isStandbyIp == 1) {
                                EventBus.getDefault().post("连接超时");
                            } else {
                                JGConfig.isStandbyIp = 1;
                                toast("连接超时，切换备用域名");
                                getIsCheck();
                            }
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> error) {
                        super.onFail(error);
                        // Only the first error's message is parsed, and a toast appears only when
                        // the parser returns non-empty text.
                        String errorCode = error.get(0).getErrorMsg();
                        String strError = ZtdDBUtils.psrseDataAccessException(errorCode);
                        if (!TextUtils.isEmpty(strError)) {
                            toast(strError);
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String busiMsg) {

                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                    }
                });

        // Request body shape: a list of maps, each holding one "SQL" entry, wrapped under
        // "DATABASE_QRY" and serialized with Gson; setParms then pairs it with the interface
        // method name.
        List<Map<String, Object>> resultList = new ArrayList<>();
        Map<String, Object> result = new HashMap<>();
        String sql = "select t.share_name as INFO_NAME,t.share_value as INFO_CODE from t_base_share_set t where t.share_name in('IsCheck','JYMURL')";
        result.put("SQL", sql);
        resultList.add(result);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("DATABASE_QRY", resultList);
        Gson gson = GsonTools.getGson();
        String orderNumClientData = gson.toJson(resultMap);
        callback.setParms(orderNumClientData, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        callback.execute(new HashMap<String, Object>());
    }

    /**
     * Reloads the ten newest Fajian rows whose uploadResultCode is 0 and builds a fresh adapter
     * each time. It runs from onCreate, onResume and the upload broadcast, and then also refreshes
     * the scan-control list.
     */
    private void initListData() {
        // The ordering and limit are part of the where text, so they follow the condition: "LIMIT
        // 0, 10" means offset 0 and count 10, newest _id first.
        FindSql qrySql = SqlFactory.find(Fajian.class).where("uploadResultCode=? order by _id desc LIMIT 0, 10", 0);
        fajianList = null;
        fajianList = mDbExecutor.executeQuery(qrySql);
        Log.i(TAG, "查到的收件长度<最大10>:" + fajianList.size());
        adapter = new ScanListFaJianAdapter(KdFajianActivity.this, fajianList);
        lvFajian.setAdapter(adapter);

        initScanControlData();
    }

    /**
     * Builds a working-day window from 08:00:00 to 07:59:59 the next day. Before 08:00 the window
     * starts on the previous day. Example: at 02:30 on day D the window is D-1 08:00:00 to D
     * 07:59:59; at 09:00 on day D it is D 08:00:00 to D+1 07:59:59.
     */
    private void initScanControlData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        if (cal.get(Calendar.HOUR_OF_DAY) < 8) {
            cal.add(Calendar.DATE, -1);
        }
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 8, 0, 0);
        String startTime = simpleDateFormat.format(cal.getTime());

        Calendar cal_1 = (Calendar) cal.clone();
        // DATE + 1 relies on Calendar's default lenient mode to roll over month and year ends; for
        // example, the last day of a month becomes the 1st of the next.
        cal_1.set(cal_1.get(Calendar.YEAR), cal_1.get(Calendar.MONTH), cal_1.get(Calendar.DATE) + 1, 7, 59, 59);
        String endTime = simpleDateFormat.format(cal_1.getTime());
        Log.i("zs", "startTime=" + startTime);
        Log.i("zs", "endTime=" + endTime);


        // Keeps only scan-control rows of scanType 0 that still have unscanned pieces and fall
        // inside the window. The bounds are passed as strings in the yyyy-MM-dd HH:mm:ss format
        // built above.
        FindSql qry = SqlFactory.find(ScanControlBean.class).where("scanType=? and NOT_SCAN_PIECE_NUMBER >? and dateTime between ? and ? order by _id desc", 0, 0, startTime, endTime);

        scanControlList = null;
        scanControlList = mDbExecutor.executeQuery(qry);
        scanControlAdapter = new ScanControlAdapter(KdFajianActivity.this, scanControlList, 0);
        lv_fajian_control.setAdapter(scanControlAdapter);

    }


    /**
     * 初始化组件
     */
    private void initView() {
        imgScan = (ImageView) findViewById(R.id.img_scan);
        imgScan.setOnClickListener(this);
        etNumber = (EditText) findViewById(R.id.et_number);
        selButton = (Button) findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        beforeNoEdit = (AutoCompleteTextView) findViewById(R.id.comeinedit_beforeno);
        etNextSite = (EditText) findViewById(R.id.et_nextSite);
        // Runs after beforeNoEdit, etNextSite and etNumber have been found, because the suggestion
        // listener writes to all three.
        initAutoSite();
        tvSave = (TextView) findViewById(R.id.text_fajian_save);
        tvSave.setOnClickListener(this);
        lvFajian = (ListView) findViewById(R.id.lv_fajian);
        lv_fajian_control = (ListView) findViewById(R.id.lv_fajian_control);

        tv_uploadList = (Button) findViewById(R.id.tv_fajian_upLoadList);
        tv_uploadList.setOnClickListener(this);
        tvUpload = (TextView) findViewById(R.id.tvUpload);
        tvUpload.setOnClickListener(this);
        // Pending-upload counter: the number of Fajian rows with uploadResultCode 0. It is
        // recomputed after a delete, in onResume and in nofityFajianSuccess.
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));
        tvSiteShow = (TextView) findViewById(R.id.tv_fajian_site_show);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")
                + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        // 添加长按删除
        lvFajian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view,
                                           int position, long id) {
                // The position indexes fajianList directly; this works because the adapter was
                // built on this same list object.
                Fajian cf = fajianList.get(position);
                String no = cf.getWaybill();
                showDeleteDialog(no, position);
                return false;
            }
        });

        TextView tvBack = (TextView) findViewById(R.id.tvBack);
        tvBack.setText("省外快递");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBack();
            }
        });

        // 下一站编号变动时清空下一站名称
        beforeNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etNextSite.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 退出
     */
    private void doBack() {
        finish();
        if (scanControlList != null && scanControlList.size() > 0) {
            Intent intent = new Intent(KdFajianActivity.this, DownloadScanControlActivity.class);
            intent.putExtra("scanType", 0);
            startActivity(intent);
        }
    }

    /**
     * Confirm-delete dialog for one list row. Confirming deletes every local Fajian row with that
     * waybill, drops the row from the list, refreshes the counter, then gives the piece back to
     * scan control.
     */
    private void showDeleteDialog(final String waybill, final int position) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view = View.inflate(KdFajianActivity.this, R.layout.dialog_delte_lvitem, null);
        final Button btn_del = (Button) view.findViewById(R.id.btn_delok);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_delcancle);
        dlg.setView(view);
        dlg.show();

        btn_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WhereSql whereSql = SqlFactory.delete(Fajian.class).where("waybill", "=", waybill);
                mDbExecutor.execute(whereSql);

                Toast.makeText(KdFajianActivity.this, "您删除了单号:" + waybill, Toast.LENGTH_LONG).show();
                fajianList.remove(position);
                adapter.notifyDataSetChanged();
                tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));

                //在控制list中找到这一票件,并将未扫描件数+1，之后更新
                FindSql qry = SqlFactory.find(ScanControlBean.class)
                        .where("bill_code_sub", "like", "%" + waybill + "%").and("scanType", "=", 0);
                List<ScanControlBean> controlBeanList = mDbExecutor.executeQuery(qry);
                if (controlBeanList != null && controlBeanList.size() > 0) {
                    // Writes the first match's NOT_SCAN_PIECE_NUMBER + 1 to every scanType 0 row
                    // with the same BILL_CODE. For example, a remaining count of 2 becomes 3.
                    // initScanControlData then reloads the list so the row can show again.
                    WhereSql whereSql1 = SqlFactory.update(ScanControlBean.class, new String[]{"NOT_SCAN_PIECE_NUMBER"},
                            new Object[]{controlBeanList.get(0).getNOT_SCAN_PIECE_NUMBER() + 1}
                    ).where("BILL_CODE", "=", controlBeanList.get(0).getBILL_CODE()).and("scanType", "=", 0);
                    mDbExecutor.execute(whereSql1);
                }
                initScanControlData();
                dlg.dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });

    }

    /**
     * 初始化下一站自动补全，显示为“站点编号----站点名称”
     */
    private void initAutoSite() {
        List<Destination> arry = getDestinations();
        List<String> destinationList = new ArrayList<String>();
        for (Destination d : arry) {
            if (d.getSiteCode().equals("56752000") || d.getSiteCode().equals("56751000")) {
                destinationList.add(d.getSiteCode() + "----" + d.getDestinationName());
            }

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(KdFajianActivity.this, android.R.layout.simple_list_item_1, destinationList);
        beforeNoEdit.setAdapter(adapter);
        beforeNoEdit.setThreshold(1);
        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The chosen text has the form "code----name". Index 0 goes to the code field
                // first, since its watcher clears the name, and index 1 then goes to the name
                // field. Focus moves to the waybill field and the pair is saved to history.
                String beforSiteNo = beforeNoEdit.getText().toString();
                String[] siteTmp = beforSiteNo.split("----");
                beforeNoEdit.setText(siteTmp[0]);
                etNextSite.setText(siteTmp[1]);
                etNumber.requestFocus();
                SpDestinationUtils.saveDestinationHistory(KdFajianActivity.this, new KeyValue(siteTmp[0], siteTmp[1]));
            }
        });
    }

    /**
     * Prefers the downloaded TabSendScanNextSiteEntity table. When that is null or empty it falls
     * back to local Destination rows whose siteType is not "二级网点". When both are empty it shows a
     * toast and returns an empty list; it never returns null.
     */
    private List<Destination> getDestinations() {
        List<Destination> list = new ArrayList<>();
        List<TabSendScanNextSiteEntity> siteEntityList = (List<TabSendScanNextSiteEntity>) mDbExecutor.findAll(TabSendScanNextSiteEntity.class);
        if (siteEntityList != null && siteEntityList.size() > 0) {
            for (int i = 0; i < siteEntityList.size(); i++) {
                TabSendScanNextSiteEntity entity = siteEntityList.get(i);
                Destination destination = new Destination();
                destination.setSiteCode(entity.getSCAN_SITE_CODE());
                destination.setDestinationName(entity.getSCAN_SITE());
                list.add(destination);
            }
        } else {//去本地查
            FindSql findSql = SqlFactory.find(Destination.class).where("siteType", "!=", "二级网点");
            List<Destination> destinationList = mDbExecutor.executeQuery(findSql);
            if (destinationList == null || destinationList.size() == 0) {
                toast("无法获取站点信息，请手动更新站点数据");
            } else {
                list.addAll(destinationList);
            }
        }
        return list;
    }


    @Override
    protected void onResume() {
        super.onResume();
        initListData();
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));
    }

    @Override
    public int getTodoUploadNum() {
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String scanstr) {
        scanIn(scanstr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comeinbtn_sel:
                // Request code 1 is the one onActivityResult checks to take the chosen code and
                // name.
                Intent intent = new Intent(this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationid");
                intent.putExtra("fromYd", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.img_scan:
                // The camera path checks the typed code against local destinations first, then
                // uses setValue, which builds a record without a waybill. The camera scanner gets
                // the next site, shift and channel "3" through ZxingTrans.
                if (!mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim())) {
                    toast("下一站站点有误");
                    return;
                }
                if (!setValue()) {
                    return;
                }


                ZxingTrans trans = new ZxingTrans();
                trans.setNextSite(fajian.getNextSite());
                trans.setPreSiteCode(fajian.getNextSiteCode());
                trans.setShiftNum(fajian.getShiftNum());
                trans.setType(1);

                mIsScan = 3;
                trans.setChannel(mIsScan + "");
                zxMutilScan(1, trans);
                break;

            case R.id.text_fajian_save:
                if (mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim())) {
                    // The save button resets the channel to 0 before save copies it into the
                    // record.
                    mIsScan = 0;
                    save();
                } else {
                    toast("下一站站点有误");
                }
                break;
            case R.id.tvUpload:
                startActivity(new Intent(KdFajianActivity.this, UploadListActivity.class));
                break;
            case R.id.tv_fajian_upLoadList:
                startActivity(new Intent(KdFajianActivity.this, UploadListActivity.class));
                break;
        }
    }

    /**
     * Checks the fields, then chooses a check path. Online at a site type containing "中心": a next
     * site containing "中心" goes to getBlYunda; otherwise, IS_FAJIAN_CHECK (default 1) set to 1
     * goes to checkScanSend, and 0 gets the local rule only. Online at any other site type:
     * getBlYunda. Offline: the local rule only.
     */
    private void save() {
        if (!checkParams()) {
            sm.playFailureSound();
            // Resetting the gate here lets the next hardware scan through after a field error.
            blScanNext = 0;
            return;
        }
        // A missing preference counts as offline, because the default is true.
        boolean unLogin = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
        // 如果是在线浏览模式,需要判断以下数据
        if (!unLogin) {
            if (msite_type.contains("中心")) {
                if (etNextSite.getText().toString().trim().contains("中心")) {
                    getBlYunda(fajian);
                } else {
                    if (getSP().getInt(JGConfig.IS_FAJIAN_CHECK, 1) == 1 && !unLogin) {//检查扫描问题件
                        showLoading();
                        checkScanSend(etNumber.getText().toString().trim());
                    } else {
                        if (checkSWKdRule(fajian.getWaybill())) {
                            saveWaybillFajian(fajian);
                        } else {
                            showWRong(fajian);
                        }

                    }
                }
            } else {
                getBlYunda(fajian);
            }
        } else {//离线时只校验省外快递规则后保存
            if (checkSWKdRule(fajian.getWaybill())) {
                saveWaybillFajian(fajian);
            } else {
                showWRong(fajian);
            }
        }
    }


    /**
     * 查询运单目的地，港澳台件或不符合省外快递规则的单号不允许发件
     */
    private void getBlYunda(final Fajian fajian) {
        CommonAbsHttpAsyncTask callback =
                new QryCurAndCloseMoneyAsyncTask<>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(KdFajianActivity.this) {
                    @Override
                    public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> filter) {
                        if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                            KdFajianActivity.this.hideLoading();
                            CurAndCloseMoneyBean bean = filter.getDATABASE().get(0);
                            if ((checkSWKdRule(fajian.getWaybill()) &&
                                    !(bean.getDESTINATION().equals("香港")||
                                            bean.getDESTINATION().equals("澳门")||
                                            bean.getDESTINATION().equals("台湾")))) {
                                hideLoading();
                                saveWaybillFajian(fajian);
                            } else {
                                showWRong(fajian);
                            }

                        } else {
                            KdFajianActivity.this.hideLoading();
                            if (checkSWKdRule(fajian.getWaybill())) {
                                saveWaybillFajian(fajian);
                            } else {
                                showWRong(fajian);
                            }

                        }
                    }

                    @Override
                    public void onBusiError(int busiCode, String busiMsg) {
                        super.onBusiError(busiCode, busiMsg);
                        KdFajianActivity.this.hideLoading();
                        blScanNext = 0;
                        if (!isFinishing()) {
                            showBusiErrorDialog(busiMsg);
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> error) {
                        super.onFail(error);
                        KdFajianActivity.this.hideLoading();
                        blScanNext = 0;
                        String errorCode = error.get(0).getErrorMsg();
                        String strError = ZtdDBUtils.psrseDataAccessException(errorCode);
                        if (!TextUtils.isEmpty(strError)) {
                            toast(strError);
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String busiMsg) {

                    }

                });

        List<Map<String, Object>> resultList = new ArrayList<>();
        Map<String, Object> result = new HashMap<>();
        // The first SELECT matches the waybill as a main bill code; the UNION ALL part maps a
        // sub-bill code to its parent bill. Either way only row 0 is read in onSuccess.
        String sql = String.format("select t.BL_YUNDA,t.DESTINATION from tab_bill t\n" +
                " where t.bill_code = '%s'\n" +
                " union all(select t.BL_YUNDA,t.DESTINATION from tab_bill t\n" +
                " where t.bill_code in(select bill_code from tab_bill_sub where bill_code_sub='%s'))", fajian.getWaybill(), fajian.getWaybill());
        result.put("SQL", sql);
        resultList.add(result);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("DATABASE_QRY", resultList);
        Gson gson = GsonTools.getGson();
        String orderNumClientData = gson.toJson(resultMap);
        callback.setParms(orderNumClientData, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 2);
        callback.execute(new HashMap<String, Object>());
    }

    /**
     * Plays the failure sound and shows the red "not a 省外快递 bill" prompt. blScanNext goes back to
     * 0 only when OK is pressed, so scans stay blocked while the prompt is open.
     */
    private void showWRong(Fajian fajian) {
        sm.playFailureSound();
        String msg = "<font color = '#FF0000'><big>单号" + fajian.getWaybill() + "不是省外快递单，不允许扫描！</big></font>";
        Spanned err;
        // Html.fromHtml with flags exists only from API 24; older devices use the single-argument
        // form. The same split is used for every HTML message here.
        if (Build.VERSION.SDK_INT >= 24) {
            err = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY);
        } else {
            err = Html.fromHtml(msg);
        }

        PromptDialog dialog = new PromptDialog(this);
        dialog.setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                .setAnimationEnable(true)
                .setTitleText("WRong")
                .setContentText(err)
                .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        dialog.dismiss();
                        blScanNext = 0;
                    }
                }).show();
    }

    /**
     * Runs the same lookup as getBlYunda but also fetches dispatch and send site fields and a
     * return count. Rows that pass the region and rule checks go on to doNext to compare against
     * the chosen next site. The next site code and name are read from the fields when the reply
     * arrives, not when the request is sent.
     */
    private void checkScanSend(final String sn) {
        scanStartMillis = System.currentTimeMillis();
        CommonAbsHttpAsyncTask callback =
                new QryCurAndCloseMoneyAsyncTask<>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(KdFajianActivity.this) {
                    @Override
                    public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> filter) {
                        if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                            KdFajianActivity.this.hideLoading();
                            CurAndCloseMoneyBean bean = filter.getDATABASE().get(0);
                            String dispatch_site_code;//派件站点代码
                            String dispatch_site;//派件站点
                            String dispatch_underling_site_code;//派件下级站点代码
                            String bill_Code = sn;//扫描单号
                            String beforNo = beforeNoEdit.getText().toString().trim();//选择下一站代码
                            String next_site = etNextSite.getText().toString().trim();//选择下一站站点名称
                            dispatch_site_code = bean.getDISPATCH_SITE_CODE();
                            dispatch_underling_site_code = bean.getDISPATCH_UNDERLING_SITE_CODE();
                            String send_site_code = bean.getSEND_SITE_CODE();
                            String send_site = bean.getSEND_SITE();
                            dispatch_site = bean.getDISPATCH_SITE();
                            if ((checkSWKdRule(sn) &&
                                    !(bean.getDESTINATION().equals("香港")||
                                            bean.getDESTINATION().equals("澳门")||
                                            bean.getDESTINATION().equals("台湾")))) {
                                 doNext(bean, beforNo, next_site, dispatch_site_code, dispatch_underling_site_code,send_site_code,send_site, dispatch_site,bill_Code);
                            } else {
                                showWRong(fajian);
                            }


                        } else {
                            // When no bill row is found, the record is saved if the local rule
                            // passes, with no next-site comparison.
                            KdFajianActivity.this.hideLoading();
                            if (checkSWKdRule(sn)) {
                                saveWaybillFajian(fajian);
                            } else {
                                showWRong(fajian);
                            }

                        }
                    }

                    @Override
                    public void onBusiError(int busiCode, String busiMsg) {
                        super.onBusiError(busiCode, busiMsg);
                        blScanNext = 0;
                        KdFajianActivity.this.hideLoading();
                        if (!isFinishing()) {
                            showBusiErrorDialog(busiMsg);
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> error) {
                        super.onFail(error);
                        KdFajianActivity.this.hideLoading();
                        blScanNext = 0;
                        String errorCode = error.get(0).getErrorMsg();
                        String strError = ZtdDBUtils.psrseDataAccessException(errorCode);
                        if (!TextUtils.isEmpty(strError)) {
                            toast(strError);
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String busiMsg) {

                    }

                });

        List<Map<String, Object>> resultList = new ArrayList<>();
        Map<String, Object> result = new HashMap<>();

        // bl_return counts tab_problem rows of type '退件' for the bill; doNext treats a count of
        // exactly 1 as a returned bill.
        String single_SQL = String.format("select t.BL_YUNDA,t.DESTINATION,t.dispatch_site_code,\n" +
                "       t.DISPATCH_SITE,        t.dispatch_underling_site_code,\n" +
                "       t.SEND_SITE,\n" +
                "       t.send_site_code,\n" +
                "       (select count(1)\n" +
                "          from tab_problem p\n" +
                "         where p.type = '退件'\n" +
                "           and p.bill_code = t.bill_code) as bl_return\n" +
                "  from tab_bill t\n" +
                " where t.bill_code = '%s'\n" +
                " union all(select t.BL_YUNDA,t.DESTINATION,t.dispatch_site_code,\n" +
                "       t.DISPATCH_SITE,        t.dispatch_underling_site_code,\n" +
                "       t.SEND_SITE,\n" +
                "       t.send_site_code,\n" +
                "       (select count(1)\n" +
                "          from tab_problem p\n" +
                "         where p.type = '退件'\n" +
                "           and p.bill_code = t.bill_code) as bl_return\n" +
                "  from tab_bill t\n" +
                " where t.bill_code in(select bill_code from tab_bill_sub where bill_code_sub='%s'))", sn, sn);
        result.put("SQL", single_SQL);
        resultList.add(result);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("DATABASE_QRY", resultList);
        Gson gson = GsonTools.getGson();
        String orderNumClientData = gson.toJson(resultMap);
        callback.setParms(orderNumClientData, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 2);
        callback.execute(new HashMap<String, Object>());
    }

    /**
     * Decides whether the chosen next site fits the bill. A name containing "中心" saves at once. A
     * code equal to the dispatch site code or the dispatch underling code also saves. Otherwise:
     * for a returned bill, a code equal to the send site saves and any other code opens
     * showNormalDialog; for all other bills showNormalDialog2 opens. Example: dispatch A,
     * underling B, chosen C, bl_return 0 leads to dialog 2 offering A.
     */
    private void doNext(CurAndCloseMoneyBean bean, String beforNo, String next_site, String dispatch_site_code, String dispatch_underling_site_code, String send_site_code,String send_site, String dispatch_site, String bill_Code) {
        toast("time1="+(System.currentTimeMillis()-scanStartMillis));
        if (next_site.contains("中心")) {
            saveWaybillFajian(fajian);
        } else if (!beforNo.equals(dispatch_site_code) && !beforNo.equals(dispatch_underling_site_code)) {

            // Only a count of exactly 1 takes the return branch; a count of 0 or 2 falls to the
            // destination-mismatch dialog.
            if (bean.getBL_RETURN() == 1) {
                if(beforNo.equals(send_site_code)){
                    saveWaybillFajian(fajian);
                }else {
                    String msg = "<font color = '#FF0000'>！错扫提示：单号<big>" + bill_Code + "</big>下一站应扫描派件站<big>‘" + dispatch_site + "’</big>或退寄件站" +
                            "<big>‘" + send_site + "’</big>请确认是否按下一站<big>‘" +
                            beforNo + "-" + next_site + "’</big>进行发件扫描？</font>";

                    CharSequence err;
                    if (Build.VERSION.SDK_INT >= 24) {
                        err = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        err = Html.fromHtml(msg);
                    }
                    showNormalDialog(err, dispatch_site_code, dispatch_site);
                }

            } else {
                String msg = "<font color = '#FF0000'>！错扫提示：单号<big>" + bill_Code + "</big>正确的下一站应该是<big>‘" + dispatch_site + "’</big>(录单目的地)，" +
                        "是否按照目前选择的下一站<big>‘" + beforNo + "-" + next_site + "’</big>进行扫描？（手动选择的下一站）</font>";

                CharSequence err;
                if (Build.VERSION.SDK_INT >= 24) {
                    err = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    err = Html.fromHtml(msg);
                }


                showNormalDialog2(err, dispatch_site_code, dispatch_site);
            }

        } else {
            saveWaybillFajian(fajian);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String beforeno = data.getStringExtra("data_codeid");
            String nextSite = data.getStringExtra("data_codename");
            beforeNoEdit.setText(beforeno);
            etNextSite.setText(nextSite);
            if (msite_type.contains("网点")) {
                PrefUtils.setString(KdFajianActivity.this, "PreNextSite", nextSite);
                PrefUtils.setString(KdFajianActivity.this, "PreNextSiteCode", beforeno);
            }
            if (TextUtils.isEmpty(nextSite)) {
                beforeNoEdit.requestFocus();
            }
        }
    }

    /**
     * Used only by the camera path. It requires both next-site fields and builds a record with the
     * next site, shift "汽运" and the scan site from login preferences, but no waybill or channel.
     */
    private boolean setValue() {
        String nextSite = etNextSite.getText().toString().trim();
        String beforeNo = beforeNoEdit.getText().toString().trim();

        if (TextUtils.isEmpty(nextSite)) {
            toast(getString(R.string.you_have_not_fill_in_next_site));
            return false;
        }
        if (TextUtils.isEmpty(beforeNo)) {
            toast("下一站编号为空");
            return false;
        }

        fajian = new Fajian();
        fajian.setNextSite(nextSite);
        fajian.setShiftNum("汽运");
        fajian.setNextSiteCode(beforeNo);
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    /**
     * Checks in order: waybill present, code present, waybill matching any one of the main, sub,
     * return or 转单 rules, then name present. On success it replaces fajian, including the channel
     * from mIsScan, so callers must set mIsScan before calling save.
     */
    private boolean checkParams() {
        String nextSite = etNextSite.getText().toString().trim();
        String beforeNo = beforeNoEdit.getText().toString().trim();
        String bill = etNumber.getText().toString().trim();

        if (TextUtils.isEmpty(bill)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        if (TextUtils.isEmpty(beforeNo)) {
            toast("下一站编号为空");
            return false;
        }
        if (!checkMainBillRule(bill) && !checkSubBillRule(bill) && !checkReturnBill(bill) && !checkZhuanDanRule(bill)) {
            toast("运单号不符合规则！");
            return false;
        }

        if (TextUtils.isEmpty(nextSite)) {
            toast(getString(R.string.you_have_not_fill_in_next_site));
            return false;
        }
        fajian = new Fajian();
        fajian.setWaybill(bill);
        fajian.setNextSite(nextSite);
        fajian.setNextSiteCode(beforeNo);
        fajian.setShiftNum("汽运");
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        fajian.setChannel(mIsScan + "");
        return true;
    }

    @Override
    public void scanComplete(String scanStr) {
        scanIn(scanStr);
    }

    /**
     * When the code field has focus, the scan is taken as a site code: setting it clears the name,
     * and an exact match in the destinations fills the name and moves focus to the waybill field.
     * Otherwise the scan is a waybill and is accepted only while the gate is 0.
     */
    private void scanIn(String scanstr) {
        if (beforeNoEdit.isFocused()) {
            beforeNoEdit.setText(scanstr.trim());
            List<Destination> arry = getDestinations();
            if (arry != null && arry.size() > 0) {
                for (int i = 0; i < arry.size(); i++) {
                    Destination d = arry.get(i);
                    if (scanstr.equals(d.getSiteCode())) {
                        etNextSite.setText(d.getDestinationName());
                        etNumber.requestFocus();
                    }
                }
            }
        } else if (blScanNext == 0) {
            // The gate closes before save, so further scans are ignored until a failure, skip or
            // cancel path sets it back to 0.
            blScanNext = 1;
            etNumber.setText(scanstr);
            mIsScan = 1;
            save();
        }
    }

    @Override
    public void onScan(String scanstr, int mode) {
        super.onScan(scanstr, mode);
        // isForeground comes from the parent class; background scans are dropped after the parent
        // has seen them.
        if (!isForeground) {
            return;
        }
        scanIn(scanstr);
    }

    @Override
    public void nofityFajianSuccess(Fajian fajian) {
        super.nofityFajianSuccess(fajian);
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));
        etNumber.setText("");
        fajianList.add(0, fajian);
        adapter.notifyDataSetChanged();

        initScanControlData();
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            initListData();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("info", "onKeyDown: " + keyCode);
        // 扫描键按下时清空单号输入框并获取焦点
        if (keyCode == 285 || keyCode == 284 || keyCode == 524 || keyCode == 526 || keyCode == 293) {
            etNumber.setText("");
            etNumber.setFocusable(true);
            etNumber.setFocusableInTouchMode(true);
            etNumber.requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示错扫提示对话框（退件）
     */
    private void showNormalDialog(CharSequence err, final String dispatch_site_code, final String dispatch_site) {
        sm.playFailureSound();
        Vibrator vibrator = (Vibrator) KdFajianActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        CharSequence st;
        if (Build.VERSION.SDK_INT >= 24) {
            st = Html.fromHtml("<font color = '#FF0000'>！错扫提示：</font>", Html.FROM_HTML_MODE_LEGACY);
        } else {
            st = Html.fromHtml("<font color = '#FF0000'>！错扫提示：</font>");
        }
        normalDialog.setMessage(err);
        normalDialog.setPositiveButton("继续扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveWaybillFajian(fajian);
                    }
                });
        normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                blScanNext = 0;
            }
        });
        normalDialog.setNeutralButton("跳过此单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        blScanNext = 0;
                    }
                });
        normalDialog.setNegativeButton("按派件站扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fajian.setNextSite(dispatch_site);
                        fajian.setNextSiteCode(dispatch_site_code);
                        saveWaybillFajian(fajian);
                    }
                });
        normalDialog.show();
    }

    /**
     * 显示错扫提示对话框（下一站与录单目的地不符）
     */
    private void showNormalDialog2(CharSequence err, final String dispatch_site_code, final String dispatch_site) {
        sm.playFailureSound();
        Vibrator vibrator = (Vibrator) KdFajianActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);

        CharSequence st;
        if (Build.VERSION.SDK_INT >= 24) {
            st = Html.fromHtml("<font color = '#FF0000' size='10px'>！错扫提示：</font>", Html.FROM_HTML_MODE_LEGACY);
        } else {
            st = Html.fromHtml("<font color = '#FF0000' size='10px'>！错扫提示：</font>");
        }

        normalDialog.setMessage(err);
        normalDialog.setPositiveButton("继续扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveWaybillFajian(fajian);
                    }
                });
        normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                blScanNext = 0;
            }
        });
        normalDialog.setNeutralButton("跳过不扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        blScanNext = 0;
                    }
                });
        normalDialog.setNegativeButton("自动带出正确下一站",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fajian.setNextSite(dispatch_site);
                        fajian.setNextSiteCode(dispatch_site_code);
                        saveWaybillFajian(fajian);
                    }
                });
        normalDialog.show();
    }

    @Override
    public void onBackPressed() {
        doBack();
    }
}
