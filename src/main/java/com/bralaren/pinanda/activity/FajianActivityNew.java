/*
 * Records outgoing-shipment scans: a waybill number and a next-stop site code are collected from a
 * hardware scanner, the camera or typing, checked, and then handed to saveWaybillFajian. The
 * next-stop code and name are filled in from the local next-site table, the destination table, a
 * picker screen or a scanned site code. For users whose site type contains "中心", save may first
 * query the server about the waybill and can stop the scan, warn, or let the user choose a
 * different next stop before saving. The blScanNext flag allows only one save at a time: scanIn
 * sets it, and paths that end without saving clear it. The screen shows the ten newest un-uploaded
 * records and the current day's open scan-control items, and reloads both on resume, when a
 * broadcast arrives and after each delete.
 */
package com.bralaren.pinanda.activity;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class FajianActivityNew extends BaseRedScanActivity implements View.OnClickListener {

    /**
     * Log tag for the record-count message in initListData.
     */
    private static String TAG = FajianActivityNew.class.getSimpleName();

    private ImageView imgScan;
    private EditText etNumber;
    private Button selButton;
    private EditText beforeNameEdit, etNextSite;
    private AutoCompleteTextView beforeNoEdit;
    private TextView tvSave;
    /**
     * Record built by setValue or checkParams from the current inputs. save, the server callbacks
     * and the dialogs all read and change this one instance, so a later save replaces it.
     */
    private Fajian fajian;
    private ListView lvFajian, lv_fajian_control;
    /**
     * Backing list of lvFajian. It holds the newest un-uploaded records from initListData, and
     * nofityFajianSuccess adds new saves to its front.
     */
    private List<Fajian> fajianList;

    /**
     * Scan-control rows for the current 08:00-to-07:59:59 window that still have pieces left to
     * scan. If this is non-empty on exit, doBack opens the download screen.
     */
    private List<ScanControlBean> scanControlList;
    private ScanControlAdapter scanControlAdapter;
    private ScanListFaJianAdapter adapter;

    private int count = 0;
    private AlertDialog.Builder normalDialog;
    private AlertDialog.Builder normalDialog2;
    private Button tv_uploadList;
    private TextView tvUpload;
    private TextView tvSiteShow;
    private String channel;

    /**
     * Site type of the logged-in site, read once in onCreate. If it contains "网点" the last chosen
     * next stop is restored. If it contains "中心" save runs the interception checks.
     */
    private String msite_type;
    private String classes;
    /**
     * 1 when the waybill came from a scan (scanIn or the camera button) and 0 when the save button
     * was tapped. checkParams copies it into the record's channel.
     */
    private int mIsScan = 0;
    /**
     * Set when the dispatch-site check request starts.
     */
    private long checkStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fajian_new_auto);
        initView();
        initListData();
        // The background upload broadcasts this action when it succeeds. The receiver reloads the
        // lists so that uploaded rows drop out of them.
        IntentFilter filter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        registerReceiver(broadcastReceiver, filter);
        msite_type = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE).getString(JGConfig.SITE_TYPE, "");
        if (msite_type.contains("网点")) {
            String preNextSite = PrefUtils.getString(this, "PreNextSite", "");
            String preNextSiteCode = PrefUtils.getString(this, "PreNextSiteCode", "");
            beforeNoEdit.setText(preNextSiteCode);
            etNextSite.setText(preNextSite);
        }
        getIsCheck();
    }

    /**
     * Asks the server for the shared settings IsCheck and JYMURL and stores them in
     * SharedPreferences. save later reads IS_FAJIAN_CHECK from there. A timeout switches to the
     * standby address and retries once.
     */
    private void getIsCheck() {
        CommonAbsHttpAsyncTask asyncTask = new QryYunDaBaseInfoAsyncTask<>(
                new AbsHttpCallback<List<YunDaBaseInfo>>(this) {

                    @Override
                    public void onSuccess(JGFilter<List<YunDaBaseInfo>> data) {
                        if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
                            List<YunDaBaseInfo> yunDaBaseInfoList = data.getDATABASE();
                            for (int i = 0; i < yunDaBaseInfoList.size(); i++) {
                                // The query returns only the IsCheck and JYMURL rows, so any row
                                // that is not JYMURL is taken as the check flag. Only the value
                                // "1" turns checking on, and any other value stores 0.
                                if (yunDaBaseInfoList.get(i).getINFO_NAME().equals("JYMURL")) {
                                    String jymUrl = yunDaBaseInfoList.get(i).getINFO_CODE();
                                    SharedPreferences.Editor edit = getEditor();
                                    edit.putString(JGConfig.JYMURL, jymUrl);
                                    edit.commit();
                                } else {
                                    String isCheck = yunDaBaseInfoList.get(i).getINFO_CODE();
                                    SharedPreferences.Editor edit = getEditor();
                                    if (isCheck.equals("1")) {
                                        edit.putInt(JGConfig.IS_FAJIAN_CHECK, 1);
                                    } else {
                                        edit.putInt(JGConfig.IS_FAJIAN_CHECK, 0);
                                    }
                                    edit.commit();
                                }
                            }
                        }
                    }

                    @Override
                    public void onBusiError(int errorCode, String error) {
                        super.onBusiError(errorCode, error);
                        if (error.equals("连接超时")) {
                            // The first timeout sets JGConfig.isStandbyIp to 1 and calls
                            // getIsCheck again. A timeout while already on the standby address
                            // posts the timeout event on EventBus and stops, so there is at most
                            // one retry.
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
                    public void onSuccessDataNull(String error) {
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                    }

                    @Override
                    public void onFail(List<ErrorBean> list) {
                        super.onFail(list);
                        // Only the first error in the list is shown, and nothing is shown if
                        // parsing it gives an empty message.
                        String message = ZtdDBUtils.psrseDataAccessException(list.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(message)) {
                            toast(message);
                        }
                    }
                });
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // Both settings come back in a single query, with their names aliased to INFO_NAME and
        // INFO_CODE so they match the YunDaBaseInfo fields read above.
        String sql = "select t.share_name as INFO_NAME,t.share_value as INFO_CODE from t_base_share_set t where t.share_name in('IsCheck','JYMURL')";
        map.put("SQL", sql);
        list.add(map);
        // The request body is JSON of the form {"DATABASE_QRY":[{"SQL":"..."}]}, which is sent
        // through the qryDATABASE_INTERFACE method. getBlYunda and checkScanSend build theirs the
        // same way.
        Map<String, List<Map<String, String>>> map1 = new HashMap<>();
        map1.put("DATABASE_QRY", list);
        String json = GsonTools.getGson().toJson(map1);
        asyncTask.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        asyncTask.execute(new HashMap<String, String>());
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initListData();//刷新数据
        }
    };

    /**
     * Loads up to ten records with uploadResultCode 0, newest _id first. Each call makes a new
     * adapter instead of updating the old one, and then reloads the scan-control list as well.
     */
    private void initListData() {
        //最近查询10条
        FindSql findSql = SqlFactory.find(Fajian.class).where("uploadResultCode=? order by _id desc LIMIT 0, 10", new Object[]{0});
        // The field gets a fresh list here, so nofityFajianSuccess can keep adding to it until the
        // next reload.
        fajianList = null;
        fajianList = mDbExecutor.executeQuery(findSql);
        Log.i(TAG, "查到的收件长度<最大10>:" + fajianList.size());
        adapter = new ScanListFaJianAdapter(this, fajianList);
        lvFajian.setAdapter(adapter);
        initScanControlData();
    }

    /**
     * Finds the scan-control rows of scan type 0 that still have unscanned pieces and whose
     * dateTime falls in the current shift day. A shift day runs from 08:00:00 to 07:59:59 the next
     * day.
     */
    private void initScanControlData() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar startDate = Calendar.getInstance();
        // Before 08:00 the current shift day began yesterday. For example, at 03:00 on the 10th
        // the start is the 9th at 08:00:00 and the end is the 10th at 07:59:59. At 09:00 on the
        // 10th the start is the 10th at 08:00:00 and the end is the 11th at 07:59:59.
        if (startDate.get(Calendar.HOUR_OF_DAY) < 8) {
            startDate.add(Calendar.DAY_OF_MONTH, -1);
        }
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), 8, 0, 0);
        String startTime = simpleDateFormat.format(startDate.getTime());
        //次日7:59:59为结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(startDate.getTime());
        // Calendar is lenient by default, so a day-of-month of last-day+1 rolls into the next
        // month. For example, the 31st plus one becomes the 1st of the next month.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH) + 1, 7, 59, 59);
        String endTime = simpleDateFormat.format(endDate.getTime());
        Log.i("zs", "startTime=" + startTime);
        Log.i("zs", "endTime=" + endTime);

        // The times are passed as "yyyy-MM-dd HH:mm:ss" strings, so BETWEEN compares them as text.
        // This only works because that format sorts in time order.
        FindSql mWhereSql = SqlFactory.find(ScanControlBean.class).where("scanType=? and NOT_SCAN_PIECE_NUMBER >?" + " and dateTime between ? and ? order by _id desc", new Object[]{0, 0, startTime, endTime});
        scanControlList = null;
        scanControlList = mDbExecutor.executeQuery(mWhereSql);
        scanControlAdapter = new ScanControlAdapter(this, scanControlList, 0);
        lv_fajian_control.setAdapter(scanControlAdapter);
    }

    /**
     * Binds the views and listeners. initAutoSite has to run after both site fields are found,
     * because its item handler writes to both of them.
     */
    private void initView() {
        imgScan = (ImageView) findViewById(R.id.img_scan);
        imgScan.setOnClickListener(this);
        etNumber = (EditText) findViewById(R.id.et_number);
        selButton = (Button) findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        beforeNoEdit = (AutoCompleteTextView) findViewById(R.id.comeinedit_beforeno);
        etNextSite = (EditText) findViewById(R.id.et_nextSite);
        initAutoSite();
        tvSave = (TextView) findViewById(R.id.text_fajian_save);
        tvSave.setOnClickListener(this);
        lvFajian = (ListView) findViewById(R.id.lv_fajian);
        lv_fajian_control = (ListView) findViewById(R.id.lv_fajian_control);
        tv_uploadList = (Button) findViewById(R.id.tv_fajian_upLoadList);
        tv_uploadList.setOnClickListener(this);
        tvUpload = (TextView) findViewById(R.id.tvUpload);
        tvUpload.setOnClickListener(this);
        // Shows how many records still have uploadResultCode 0. The same count is refreshed on
        // resume, after a delete and after each successful save.
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", new Object[]{0}));
        tvSiteShow = findViewById(R.id.tv_fajian_site_show);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        //设置删除监听
        lvFajian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //长按弹出删除确认框
                Fajian fajian = fajianList.get(position);
                showDeleteDialog(fajian.getWaybill(), position);
                return false;
            }
        });
        TextView tvBack = findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        // Any edit to the next-stop code clears the next-stop name, so a name cannot stay paired
        // with a different code. Every place that sets both fields therefore sets the code first
        // and the name second.
        beforeNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                etNextSite.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Closes the screen. If scan-control items are still open for the shift day, it also opens the
     * download screen with scanType 0.
     */
    private void doBack() {
        finish();
        if (scanControlList != null && scanControlList.size() > 0) {
            Intent intent = new Intent(this, DownloadScanControlActivity.class);
            intent.putExtra("scanType", 0);
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation, then deletes every local record with this waybill and gives one piece
     * back to its scan-control entry.
     */
    private void showDeleteDialog(String waybill, int index) {
        //创建对话框创建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btn_ok = (Button) view.findViewById(R.id.btn_delok);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_delcancle);
        alert.setView(view);
        alert.show();

        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer scanType = 0;
                WhereSql mSql = SqlFactory.delete(Fajian.class).where("waybill", "=", waybill);
                mDbExecutor.execute(mSql);
                Toast.makeText(FajianActivityNew.this, "您删除了单号:" + waybill, Toast.LENGTH_LONG).show();
                Log.e("zs", "您删除了发件单号:" + waybill);
                //再查询数据
                tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", new Object[]{scanType}));
                // The scan-control entry is found by a substring match of the waybill within
                // bill_code_sub. Only the first match is used. Its NOT_SCAN_PIECE_NUMBER goes up
                // by one for every row with the same BILL_CODE, so a value of 2 becomes 3.
                FindSql findSql = SqlFactory.find(ScanControlBean.class).where("bill_code_sub", "like", "%" + waybill + "%").and("scanType", "=", scanType);
                List<ScanControlBean> scanControlList = mDbExecutor.executeQuery(findSql);
                if (scanControlList != null && scanControlList.size() > 0) {
                    WhereSql mWhereSql = SqlFactory.update(ScanControlBean.class, new String[]{"NOT_SCAN_PIECE_NUMBER"}, new Object[]{scanControlList.get(0).getNOT_SCAN_PIECE_NUMBER() + 1}).where("BILL_CODE", "=", scanControlList.get(0).getBILL_CODE()).and("scanType", "=", scanType);
                    mDbExecutor.execute(mWhereSql);
                }
                // Reloads both lists so the deleted record goes away and the changed piece count
                // is shown.
                initListData();
                alert.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Fills the next-stop code field's suggestions with "code----name" entries, shown after one
     * typed character.
     */
    private void initAutoSite() {
        List<String> stations = new ArrayList<>();
        List<Destination> destinationList = getDestinations();
        for (Destination destination : destinationList) {
            stations.add(destination.getSiteCode() + "----" + destination.getDestinationName());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stations);
        beforeNoEdit.setAdapter(arrayAdapter);
        beforeNoEdit.setThreshold(1);
        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Splits the chosen entry back into its code and name. The code is set first,
                // because the text watcher clears the name on every code change. Focus then moves
                // to the waybill field, and the pair is saved to the destination history.
                String content = beforeNoEdit.getText().toString();
                String[] split = content.split("----");
                beforeNoEdit.setText(split[0]);
                etNextSite.setText(split[1]);
                etNumber.requestFocus();
                SpDestinationUtils.saveDestinationHistory(FajianActivityNew.this, new KeyValue(split[0], split[1]));
            }
        });

    }

    /**
     * Prefers the downloaded next-site table. Only when that table is empty does it fall back to
     * the destination table, leaving out sites of type "二级网点". If both are empty it shows a toast
     * and returns an empty list, never null.
     */
    private List<Destination> getDestinations() {
        List<Destination> destinations = new ArrayList<>();
        List<TabSendScanNextSiteEntity> all = mDbExecutor.findAll(TabSendScanNextSiteEntity.class);
        if (all == null || all.size() <= 0) {  //没有下一站数据时从目的地表中获取
            FindSql sql = SqlFactory.find(Destination.class).where("siteType", "!=", "二级网点");
            List<Destination> destinations2 = mDbExecutor.executeQuery(sql);
            if (destinations2 == null || destinations2.size() == 0) {
                toast("无法获取站点信息，请手动更新站点数据");
            } else {
                destinations.addAll(destinations2);
            }
        } else {
            for (int i = 0; i < all.size(); i++) {
                TabSendScanNextSiteEntity tab = all.get(i);
                Destination destination = new Destination();
                destination.setSiteCode(tab.getSCAN_SITE_CODE());
                destination.setDestinationName(tab.getSCAN_SITE());
                destinations.add(destination);
            }
        }
        return destinations;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the lists on every return to this screen, so that changes made on the upload
        // screen appear.
        initListData();
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", new Object[]{0}));

    }


    @Override
    public int getTodoUploadNum() {
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    //红外扫描枪回调
    @Override
    public void receiveScanStr(String sScanCode) {
        scanIn(sScanCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                // checkDestinationByCode checks the code field on its own. setValue then needs
                // both the code and the name before the camera opens.
                if (mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim())) {
                    if (setValue() == false) return;
                    String nextsite = fajian.getNextSite();
                    String precodeString = fajian.getNextSiteCode();
                    String cartno = fajian.getShiftNum();
                    ZxingTrans zxingTrans = new ZxingTrans();
                    zxingTrans.setNextSite(nextsite);
                    zxingTrans.setPreSiteCode(precodeString);
                    zxingTrans.setShiftNum(cartno);
                    // The camera scan is started with type 1 and channel "1", which marks it as a
                    // scanned entry. The next stop and the default shift type are passed with it.
                    zxingTrans.setType(1);
                    mIsScan = 1;
                    zxingTrans.setChannel(mIsScan + "");
                    zxMutilScan(1, zxingTrans);
                } else {
                    toast("下一站站点有误");
                }
                break;
            case R.id.comeinbtn_sel:
                //选择目的地按钮
                Intent it = new Intent(this, CommonSelectActivity.class);
                it.putExtra("extra_type", "stationid");
                // Request code 1 is what onActivityResult looks for to read the picked site.
                startActivityForResult(it, 1);
                break;
            case R.id.text_fajian_save:
                if (mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim())) {
                    // A tap on the save button marks the record as typed in (channel "0"). scanIn
                    // sets mIsScan back to 1 before its own call to save.
                    mIsScan = 0;
                    save();
                } else {
                    toast("下一站站点有误");
                }
                break;
            case R.id.tv_fajian_upLoadList:
            case R.id.tvUpload:
                Intent intent = new Intent(this, UploadListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks the inputs and then chooses a path. Users whose site type is not "中心" always save
     * directly. For "中心" users who have the interception scan on and are not logged in offline: a
     * next stop containing "中心" goes to the getBlYunda check, otherwise IS_FAJIAN_CHECK (which
     * counts as on if never fetched) picks between the dispatch-site check and a direct save. Any
     * other "中心" user gets only the local waybill rules. Every early return clears blScanNext.
     */
    private void save() {
        if (!checkParams()) {
            blScanNext = 0;
            sm.playFailureSound();
            return;
        }
        String nextSite = etNextSite.getText().toString().trim();
        Log.i("zsNextSite", "nextSite1=" + nextSite);
        // The trimmed next-stop name is stored under "nextSite" before any check runs, even if the
        // save is then refused.
        getEditor().putString("nextSite", nextSite).commit();

        // checkParams has just copied the same field into fajian. Any difference means the screen
        // and the record disagree, and the user is told to leave the screen and come back.
        if (!fajian.getNextSite().equals(nextSite)) {
            blScanNext = 0;
            toast("保存获取下一站与界面下一站存在不同，请退出该界面重新进入操作");
            sm.playFailureSound();
            return;
        }
        // The default of true means the online checks are skipped until a login stores false.
        boolean isOfflineLogin = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
        boolean isFjljScan = getSP().getBoolean(JGConfig.IS_FJLJ_SCAN, false);
        //增加中心所校验提示
        if (msite_type.contains("中心")) {
            // 开启发件拦截扫描且非离线登录状态，才进行在线校验
            if (isFjljScan && !isOfflineLogin) {
                if (etNextSite.getText().toString().trim().contains("中心")) {
                    showLoading();
                    getBlYunda(fajian);
                } else if (getSP().getInt(JGConfig.IS_FAJIAN_CHECK, 1) == 1) {
                    showLoading();
                    checkScanSend(etNumber.getText().toString().trim());
                } else {
                    saveWaybillFajian(fajian);
                }
            } else if (checkSWKdRule2(fajian.getWaybill()) || checkSWKyRule(fajian.getWaybill())) {
                showWRong();
            } else {
                saveWaybillFajian(fajian);
            }
        } else {
            saveWaybillFajian(fajian);
        }
    }

    /**
     * Looks up the waybill, either as a main bill_code or as a sub code through tab_bill_sub. It
     * stops the save if the local waybill rules match or if the first row's DESTINATION is one of
     * the three blocked names. If no row is found, only the local rules are applied. Errors clear
     * blScanNext and hide the loading view.
     */
    private void getBlYunda(Fajian fajian) {
        AbsHttpCallback<List<CurAndCloseMoneyBean>> callBack = new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {


            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> data) {
                if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
                    hideLoading();
                    CurAndCloseMoneyBean curAndCloseMoneyBean = data.getDATABASE().get(0);
                    // Only the first returned row is checked. When the waybill matches both as a
                    // main code and as a sub code, the main-code row comes first.
                    if (checkSWKdRule2(fajian.getWaybill()) || checkSWKyRule(fajian.getWaybill())
                            || curAndCloseMoneyBean.getDESTINATION().equals("香港")
                            || curAndCloseMoneyBean.getDESTINATION().equals("澳门")
                            || curAndCloseMoneyBean.getDESTINATION().equals("台湾")
                    ) {
                        showWRong();

                    } else {
                        hideLoading();
                        saveWaybillFajian(fajian);
                    }
                } else {
                    hideLoading();
                    if (checkSWKdRule2(fajian.getWaybill()) || checkSWKyRule(fajian.getWaybill())) {
                        showWRong();
                    } else {
                        saveWaybillFajian(fajian);
                    }
                }
            }

            @Override
            public void onSuccessDataNull(String error) {

            }

            @Override
            public void onBusiError(int errorCode, String error) {
                super.onBusiError(errorCode, error);
                blScanNext = 0;
                hideLoading();
                // The error dialog is not shown if the activity is already finishing.
                if (!isFinishing()) {
                    showBusiErrorDialog(error);
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                blScanNext = 0;
                hideLoading();
                String message = ZtdDBUtils.psrseDataAccessException(list.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(message)) {
                    toast(message);
                }
            }
        };
        CommonAbsHttpAsyncTask mAsyncTask = new QryCurAndCloseMoneyAsyncTask<>(callBack);
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // The same escaped waybill fills both placeholders: first as the main bill_code, then as a
        // sub code that points to its main bill.
        String sql = String.format("select t.BL_YUNDA,t.DESTINATION from tab_bill t\n" +
                " where t.bill_code = '%s'\n" +
                " union all(select t.BL_YUNDA,t.DESTINATION from tab_bill t\n" +
                " where t.bill_code in(select bill_code from tab_bill_sub where bill_code_sub='%s'))", quoteSqlLiteral(fajian.getWaybill()), quoteSqlLiteral(fajian.getWaybill()));
        map.put("SQL", sql);
        list.add(map);
        Map<String, List<Map<String, String>>> map1 = new HashMap<>();
        map1.put("DATABASE_QRY", list);
        String json = GsonTools.getGson().toJson(map1);
        mAsyncTask.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 2);
        mAsyncTask.execute(new HashMap<String, String>());
    }

    // 查询运单的派件站等信息，校验是否错扫
    private void checkScanSend(String waybill) {
        checkStartTime = System.currentTimeMillis();
        AbsHttpCallback<List<CurAndCloseMoneyBean>> callBack = new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {

            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> data) {
                if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
                    hideLoading();
                    CurAndCloseMoneyBean curAndCloseMoneyBean = data.getDATABASE().get(0);
                    // The next-stop fields are read when the response arrives, not when the
                    // request was sent.
                    String preSiteCode = beforeNoEdit.getText().toString().trim();
                    String nextSite = etNextSite.getText().toString().trim();
                    String dispatch_site_code = curAndCloseMoneyBean.getDISPATCH_SITE_CODE();
                    String dispatch_underling_site_code = curAndCloseMoneyBean.getDISPATCH_UNDERLING_SITE_CODE();
                    String send_site_code = curAndCloseMoneyBean.getSEND_SITE_CODE();
                    String send_site = curAndCloseMoneyBean.getSEND_SITE();
                    String dispatch_site = curAndCloseMoneyBean.getDISPATCH_SITE();
                    String register_site_code = curAndCloseMoneyBean.getREGISTER_SITE_CODE();
                    long checkEndTime = System.currentTimeMillis();
                    if (checkSWKdRule2(fajian.getWaybill()) || checkSWKyRule(fajian.getWaybill())
                            || curAndCloseMoneyBean.getDESTINATION().equals("香港")
                            || curAndCloseMoneyBean.getDESTINATION().equals("澳门")
                            || curAndCloseMoneyBean.getDESTINATION().equals("台湾"))
                    {
                        showWRong();
                    } else {
                        doNext(curAndCloseMoneyBean, preSiteCode, nextSite, dispatch_site_code, dispatch_underling_site_code, send_site_code, send_site, dispatch_site, register_site_code, waybill);
                    }
                } else {
                    hideLoading();
                    if (checkSWKdRule2(fajian.getWaybill()) || checkSWKyRule(fajian.getWaybill())) {
                        showWRong();
                    } else {
                        saveWaybillFajian(fajian);
                    }
                }

            }

            @Override
            public void onSuccessDataNull(String error) {
            }

            @Override
            public void onBusiError(int errorCode, String error) {
                super.onBusiError(errorCode, error);
                blScanNext = 0;
                hideLoading();
                if (!isFinishing()) {
                    showBusiErrorDialog(error);
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                blScanNext = 0;
                hideLoading();
                String message = ZtdDBUtils.psrseDataAccessException(list.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(message)) {
                    toast(message);
                }
            }
        };
        CommonAbsHttpAsyncTask mAsyncTask = new QryCurAndCloseMoneyAsyncTask<>(callBack);
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // Adds the dispatch, send and register site columns, plus bl_return, which counts the
        // return-type problem records for the bill. The query has the same two parts as in
        // getBlYunda, for a main code and for a sub code.
        String sql = String.format("select t.BL_YUNDA,t.DESTINATION,t.dispatch_site_code,\n" +
                "       t.DISPATCH_SITE,        t.dispatch_underling_site_code,\n" +
                "       t.SEND_SITE,\n" +
                "       t.send_site_code,\t\tt.REGISTER_SITE_CODE,\n" +
                "       (select count(1)\n" +
                "          from tab_problem p\n" +
                "         where p.type = '退件'\n" +
                "           and p.bill_code = t.bill_code) as bl_return\n" +
                "  from tab_bill t\n" +
                " where t.bill_code = '%s'\n" +
                " union all(select t.BL_YUNDA,t.DESTINATION,t.dispatch_site_code,\n" +
                "       t.DISPATCH_SITE,        t.dispatch_underling_site_code,\n" +
                "       t.SEND_SITE,\n" +
                "       t.send_site_code,t.REGISTER_SITE_CODE,\n" +
                "       (select count(1)\n" +
                "          from tab_problem p\n" +
                "         where p.type = '退件'\n" +
                "           and p.bill_code = t.bill_code) as bl_return\n" +
                "  from tab_bill t\n" +
                " where t.bill_code in(select bill_code from tab_bill_sub where bill_code_sub='%s'))", quoteSqlLiteral(waybill), quoteSqlLiteral(waybill));
        map.put("SQL", sql);
        list.add(map);
        Map<String, List<Map<String, String>>> map1 = new HashMap<>();
        map1.put("DATABASE_QRY", list);
        String json = GsonTools.getGson().toJson(map1);
        mAsyncTask.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 2);
        mAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL string. For example, O'X
     * becomes O''X. Null gives an empty string.
     */
    private static String quoteSqlLiteral(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    /**
     * Saves straight away when the next stop is a center or checkGanXian accepts its code.
     * Otherwise the picked code must equal one of the dispatch, dispatch-underling, send or
     * register site codes. For example, a picked code of A1 when the codes are B2, B3, C1 and D1
     * opens the three-choice warning. If A1 equals any of them, the record is saved.
     */
    private void doNext(CurAndCloseMoneyBean curAndCloseMoneyBean, String preSiteCode, String nextSite, String dispatch_site_code, String dispatch_underling_site_code, String send_site_code, String send_site, String dispatch_site, String register_site_code, String waybill) {
        if ((nextSite.contains("中心") || checkGanXian(preSiteCode))) { // 下一站是中心或干线时直接保存
            saveWaybillFajian(fajian);
        } else if (!preSiteCode.equals(dispatch_site_code)
                && !preSiteCode.equals(dispatch_underling_site_code)
                && !preSiteCode.equals(send_site_code)
                && !preSiteCode.equals(register_site_code)) {
            String warn = "<font color = '#FF0000'>！错扫提示：该票正确应该发往<big>【" + dispatch_site + "】</big>注意是否错扫！</font>";
            Spanned span;
            // From API 24 on, fromHtml needs a mode flag. Older versions only have the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                span = Html.fromHtml(warn, Html.FROM_HTML_MODE_LEGACY);
            } else {
                span = Html.fromHtml(warn);
            }
            showNormalDialog2(span, dispatch_site_code, dispatch_site);
        } else {
            saveWaybillFajian(fajian);
        }
    }

    /**
     * Plays the failure sound and shows a blocking warning for the current waybill. Nothing is
     * saved, and blScanNext is only cleared when OK is pressed, so scans are ignored while the
     * warning is open.
     */
    private void showWRong() {
        sm.playFailureSound();
        String warn = "<font color = '#FF0000'><big>单号" + fajian.getWaybill() + "是省外韵达单号，不允许发往省内，需要拦截！</big></font>";
        Spanned span;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            span = Html.fromHtml(warn, Html.FROM_HTML_MODE_LEGACY);
        } else {
            span = Html.fromHtml(warn);
        }
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.setDialogType(2) //提示类型
                .setAnimationEnable(true)
                .setTitleText("WRong")
                .setContentText(span)
                .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        blScanNext = 0;
                        dialog.dismiss();
                    }
                }).show();
    }

    //返回的时候，回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes the site picked on the screen started with request code 1. The code is set before
        // the name because the text watcher clears the name. For "网点" sites the pick is stored so
        // that onCreate can restore it. An empty name moves focus back to the code field.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //关闭选择目的地页面，从其中得到目的地信息
            String destinationCode = data.getStringExtra("data_codeid");
            String destinationName = data.getStringExtra("data_codename");
            beforeNoEdit.setText(destinationCode);
            etNextSite.setText(destinationName);
            if (msite_type.contains("网点")) {
                PrefUtils.setString(this, "PreNextSite", destinationName);
                PrefUtils.setString(this, "PreNextSiteCode", destinationCode);
            }
            if (TextUtils.isEmpty(destinationName)) {
                beforeNoEdit.requestFocus();
            }
        }
    }

    //设置参数
    private boolean setValue() {
        String nextsite = etNextSite.getText().toString().trim();
        String precodeString = beforeNoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nextsite)) {
            toast(getString(R.string.you_have_not_fill_in_next_site));
            return false;
        }
        if (TextUtils.isEmpty(precodeString)) {
            toast("下一站编号为空");
            return false;
        }
        fajian = new Fajian();
        fajian.setNextSite(nextsite);
        fajian.setShiftNum("汽运");//默认为汽运
        fajian.setNextSiteCode(precodeString);
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));//当前登录账号对应的网点名称
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));//当前登录账号对应的网点编号
        return true;
    }

    //验证参数
    private boolean checkParams() {
        String nextsite = etNextSite.getText().toString().trim();
        String precodeString = beforeNoEdit.getText().toString().trim();
        String waybillStr = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(waybillStr)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        if (TextUtils.isEmpty(precodeString)) {
            toast("下一站编号为空");
            return false;
        }
        if (!(checkMainBillRule(waybillStr) || checkSubBillRule(waybillStr) || checkReturnBill(waybillStr) || checkZhuanDanRule(waybillStr))) {
            toast("运单号不符合规则！");
            return false;
        }
        if (TextUtils.isEmpty(nextsite)) {
            toast(getString(R.string.you_have_not_fill_in_next_site));
            return false;
        }
        fajian = new Fajian();
        fajian.setWaybill(waybillStr);
        fajian.setNextSite(nextsite);
        fajian.setNextSiteCode(precodeString);
        fajian.setShiftNum("汽运");//默认为汽运
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));//当前登录账号对应的网点名称
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));//当前登录账号对应的网点编号
        fajian.setChannel(mIsScan + "");
        return true;
    }

    @Override
    public void scanComplete(String barcodeStr) {
        scanIn(barcodeStr);
    }

    /**
     * Scanner results are ignored while another activity is in front.
     */
    @Override
    public void onScan(String decodeResult, int errorCode) {
        super.onScan(decodeResult, errorCode);
        if(!isForeground) return;   //不是顶层的activity不处理返回结果
        scanIn(decodeResult);
    }

    /**
     * If the trimmed input matches a waybill rule, it is saved unless a save is already running,
     * in which case it is dropped. Any other input is taken as a next-stop code: it fills the code
     * field and looks the code up first in the next-site table and then in the destination table.
     * If neither has it, the failure sound plays.
     */
    private void scanIn(String decodeResult) {
        String scanCode = decodeResult.trim();
        if (checkMainBillRule(scanCode) || checkSubBillRule(scanCode) || checkReturnBill(scanCode) || checkZhuanDanRule(scanCode)) {
            // blScanNext is set to 1 before save. It stays 1 until something clears it, so any
            // scan that arrives meanwhile is ignored.
            if (blScanNext == 0) {
                blScanNext = 1;
                etNumber.setText(scanCode);
                //自动保存(因为保存方法中有对单号的判断处理)
                mIsScan = 1;
                save();
            }
        } else {
            beforeNoEdit.setText(scanCode);
            List<TabSendScanNextSiteEntity> tabSiteList = mDbExecutor.findAll(TabSendScanNextSiteEntity.class);
            FindSql nextSiteSql = SqlFactory.find(TabSendScanNextSiteEntity.class).where("SCAN_SITE_CODE", "=", scanCode);
            List<TabSendScanNextSiteEntity> tabSendScanNextSiteEntityList = mDbExecutor.executeQuery(nextSiteSql);
            // The next-site table is used only when it has rows and one of them matches. Otherwise
            // the destination table is searched, even if the next-site table holds other sites.
            if (tabSiteList != null && tabSiteList.size() > 0 && tabSendScanNextSiteEntityList != null && tabSendScanNextSiteEntityList.size() > 0) {

                etNextSite.setText(tabSendScanNextSiteEntityList.get(0).getSCAN_SITE());
                etNumber.requestFocus();
            } else {
                //按扫描的编号查询目的地
                FindSql mSql = SqlFactory.find(Destination.class).where("siteType", "!=", "二级网点").and(
                        "siteCode", "=", scanCode);
                List<Destination> destinations = mDbExecutor.executeQuery(mSql);
                if (destinations != null && destinations.size() > 0) {
                    etNextSite.setText(destinations.get(0).getDestinationName());
                    etNumber.requestFocus();
                } else {
                    sm.playFailureSound();
                    toast("未查询到该下一站信息");
                }

            }
        }
    }

    @Override
    public void nofityFajianSuccess(Fajian fajian) {
        super.nofityFajianSuccess(fajian);
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", new Object[]{0}));
        etNumber.setText("");
        fajianList.add(0, fajian);
        adapter.notifyDataSetChanged();
        initScanControlData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("info", "onKeyDown: " + keyCode);
        // These hardware key codes clear the waybill field and focus it for the next scan. The
        // event is still passed on to the superclass.
        if (keyCode == 285 || keyCode == 284 || keyCode == 524 || keyCode == 526 || keyCode == 293) {
            etNumber.setText("");
            etNumber.setFocusable(true);
            etNumber.setFocusableInTouchMode(true);
            etNumber.requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A three-button version of the mis-scan warning. One button saves as entered, one saves with
     * the dispatch site as the next stop, and the neutral button closes the dialog.
     */
    private void showNormalDialog(CharSequence message, final String dispatch_site_code, final String dispatch_site) {
        sm.playFailureSound();
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("继续扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //尝试保存一下
                saveWaybillFajian(fajian);
            }
        });
        normalDialog.setNeutralButton("跳过此单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        normalDialog.setNegativeButton("按派件站扫描", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fajian.setNextSite(dispatch_site);
                fajian.setNextSiteCode(dispatch_site_code);
                saveWaybillFajian(fajian);
            }
        });
        // 显示
        normalDialog.show();
    }

    /**
     * A mis-scan dialog that back or an outside tap cannot close, so one of the three choices must
     * be made. Choice 1 sets the next stop to the dispatch site and saves. Choice 2 saves the next
     * stop as scanned. Choice 3 saves nothing and clears blScanNext.
     */
    private void showNormalDialog2(CharSequence message, final String dispatch_site_code, final String dispatch_site) {
        sm.playErrorSound();
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        normalDialog2 = new AlertDialog.Builder(this);
        final AlertDialog dialog = normalDialog2.create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_temp, null);
        dialog.setView(v);
        dialog.setCancelable(false);
        TextView tvMsg = v.findViewById(R.id.tvMessage);
        TextView tvChoose1 = v.findViewById(R.id.tvChoose1);
        TextView tvChoose2 = v.findViewById(R.id.tvChoose2);
        TextView tvChoose3 = v.findViewById(R.id.tvChoose3);
        tvMsg.setText(message);
        String choose1 = "按1，确定发往<font color='#FF0000'>【" + dispatch_site + "】</font>";
        String choose2 = "按2，确定发往扫描下一站 <font color='#FF0000'>【" + fajian.getNextSite() + "】</font>";
        String choose3 = "按3，扫描错误或错分，将该票放到<font color = '#FF0000'>【" + dispatch_site + "区域】</font>且不扫描";
        Spanned span1;
        Spanned span2;
        Spanned span3;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            span1 = Html.fromHtml(choose1, Html.FROM_HTML_MODE_LEGACY);
            span2 = Html.fromHtml(choose2, Html.FROM_HTML_MODE_LEGACY);
            span3 = Html.fromHtml(choose3, Html.FROM_HTML_MODE_LEGACY);
        } else {
            span1 = Html.fromHtml(choose1);
            span2 = Html.fromHtml(choose2);
            span3 = Html.fromHtml(choose3);
        }
        tvChoose1.setText(span1);
        tvChoose2.setText(span2);
        tvChoose3.setText(span3);
        tvChoose1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //尝试保存一下
                fajian.setNextSite(dispatch_site);
                fajian.setNextSiteCode(dispatch_site_code);
                saveWaybillFajian(fajian);
            }
        });
        tvChoose2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //尝试保存一下
                saveWaybillFajian(fajian);
            }
        });
        tvChoose3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                blScanNext = 0;
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                Log.i("key", "keyCode=" + keyCode);
                // Only ACTION_UP counts, so a single key press acts once and not on both down and
                // up. F1-F3 and the number keys 1-3 work the same as tapping the choices.
                if((keyCode == KeyEvent.KEYCODE_F1 || keyCode == KeyEvent.KEYCODE_1) && event.getAction() == KeyEvent.ACTION_UP){
                    dialog.dismiss();
                    fajian.setNextSite(dispatch_site);
                    fajian.setNextSiteCode(dispatch_site_code);
                    //尝试保存一下
                    saveWaybillFajian(fajian);
                } else if((keyCode == KeyEvent.KEYCODE_F2 || keyCode == KeyEvent.KEYCODE_2) && event.getAction() == KeyEvent.ACTION_UP){
                    dialog.dismiss();
                    //尝试保存一下
                    saveWaybillFajian(fajian);
                } else if((keyCode == KeyEvent.KEYCODE_F3 || keyCode == KeyEvent.KEYCODE_3) && event.getAction() == KeyEvent.ACTION_UP){
                    blScanNext = 0;
                    dialog.dismiss();
                }
                // Returning false passes every key on to the dialog. Back does nothing because the
                // dialog cannot be cancelled.
                return false;
            }
        });
        // 显示
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        doBack();
    }
}
