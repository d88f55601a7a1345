/*
 * Runs a send-scan screen for waybills bound for Hong Kong, Macau or Taiwan. The user picks a next
 * site (code plus name) and then types or scans a waybill, which is checked and stored as a Fajian
 * row waiting for upload. Scanner callbacks, the camera scan and the save button all lead to
 * save(). Depending on offline login, the login site type and a server-provided check flag, save()
 * either stores the row at once or first asks the server for the waybill's destination through
 * getBlYunda or checkScanSend. Those callbacks then store the row, reject the waybill, or open a
 * mis-scan dialog that can override the next site. The screen also lists recent unuploaded rows
 * and the current shift's scan-control bills, and refreshes them on resume, delete, save and
 * upload broadcasts.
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

public class GatFajianActivity extends BaseRedScanActivity implements View.OnClickListener {
    private static String TAG = GatFajianActivity.class.getSimpleName();
    private ListView lvFajian;
    private EditText etNumber, etNextSite;
    private AutoCompleteTextView beforeNoEdit;
    private EditText beforeNameEdit;
    private TextView tvUpload, tvSiteShow, tvSave;
    private Button tv_uploadList, selButton;
    private ScanListFaJianAdapter adapter;
    private List<Fajian> fajianList;
    /**
     * Waybill being processed, rebuilt by setValue or checkParams. The server callbacks and
     * mis-scan dialogs read this field when they fire rather than a copy, so it must still hold
     * the waybill being checked when they run.
     */
    private Fajian fajian;
    private int count = 0;
    /**
     * Channel tag copied into the record: set to 0 before a save-button save, 1 for scanner input
     * in scanIn, and 5 before the camera scan. checkParams copies it into the Fajian channel as a
     * string.
     */
    private int mIsScan = 0;
    private String classes;
    private ListView lv_fajian_control;
    private List<ScanControlBean> scanControlList;
    private ScanControlAdapter scanControlAdapter;
    /**
     * Login site type read in onCreate. save() tests it for "中心", and onCreate and
     * onActivityResult test it for "网点".
     */
    private String msite_type;
    private String channel;
    private ImageView imgScan;
    /**
     * Set when checkScanSend sends its query, so the success callback can measure the round-trip
     * time in milliseconds.
     */
    private long requestStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fajian_new_auto);
        // initView must run before initListData, because the list views and the next-site text
        // watcher are only looked up and attached there.
        initView();
        initListData();
        // The receiver reloads the lists whenever the upload service broadcasts this action. It
        // stays registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        registerReceiver(broadcastReceiver, intentFilter);
        SharedPreferences sp_site = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE);
        msite_type = sp_site.getString(JGConfig.SITE_TYPE, "");
        // The last next site is only restored for sites whose type contains "网点". onActivityResult
        // saves these two preferences under the same condition.
        if (msite_type.contains("网点")) {
            String preNextSite = PrefUtils.getString(this, "PreNextSite", "");
            String PreNextSiteCode = PrefUtils.getString(this, "PreNextSiteCode", "");
            etNextSite.setText(preNextSite);
            beforeNoEdit.setText(PreNextSiteCode);
        }
        // Starts the background query that fills IS_FAJIAN_CHECK and JYMURL. save() reads the flag
        // later and falls back to 1 while nothing has been stored yet.
        getIsCheck();
    }

    /**
     * Reads the IsCheck and JYMURL shared settings from the server table and copies them into
     * SharedPreferences. If the query times out on the primary domain, it switches to the standby
     * domain and retries.
     */
    private void getIsCheck() {
        QryYunDaBaseInfoAsyncTask qryAsyncTask = new QryYunDaBaseInfoAsyncTask(new AbsHttpCallback<List<YunDaBaseInfo>>(GatFajianActivity.this) {
            @Override
            public void onSuccess(JGFilter<List<YunDaBaseInfo>> data) {
                if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
                    List<YunDaBaseInfo> qryResult = data.getDATABASE();
                    for (int i = 0; i < qryResult.size(); i++) {
                        // The SQL aliases share_name as INFO_NAME, so each returned row is one
                        // setting.
                        if (qryResult.get(i).getINFO_NAME().equals("JYMURL")) {
                            String INFO_CODE = qryResult.get(i).getINFO_CODE();
                            SharedPreferences.Editor editor = getEditor();
                            editor.putString(JGConfig.JYMURL, INFO_CODE);
                            // commit() writes synchronously, so the value is stored before the
                            // next row is handled.
                            editor.commit();
                        }else {
                            // Any row other than JYMURL is taken as the IsCheck row. Only the
                            // exact value "1" enables the check; anything else stores 0.
                            String INFO_CODE = qryResult.get(i).getINFO_CODE();
                            SharedPreferences.Editor editor = getEditor();
                            if (INFO_CODE.equals("1")) {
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
            public void onBusiError(int errCode, String errMsg) {
                super.onBusiError(errCode, errMsg);
                if (errMsg.equals("连接超时")) {
                    // Because isStandbyIp is set to 1 before the recursive retry, at most one
                    // retry happens. A second timeout while already on standby is reported through
                    // an EventBus event instead.
                    if (JGConfig.isStandbyIp == 1) {
                        EventBus.getDefault().post("连接超时");
                    } else {
                        //当前时主用域名，弹出切换备用域名
                        JGConfig.isStandbyIp = 1;
                        GatFajianActivity.this.toast("连接超时，切换备用域名");
                        getIsCheck();
                    }
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                // Only the first error is parsed, and the toast is shown only when parsing gives
                // non-empty text.
                String errorResult = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorResult)) {
                    toast(errorResult);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

            @Override
            public void onSuccessDataNull(String title) {
            }
        });
        List<Map<String, String>> DATABASE_QRY1 = new ArrayList<>();
        Map<String, String> SQL = new HashMap<String, String>();
        // Asks only for the two settings this screen needs. The values come back as INFO_NAME and
        // INFO_CODE pairs.
        SQL.put("SQL", "select t.share_name as INFO_NAME,t.share_value as INFO_CODE from t_base_share_set t " +
                "where t.share_name in('IsCheck','JYMURL')");
        DATABASE_QRY1.add(SQL);
        Map<String, List<Map<String, String>>> map_params = new HashMap<String, List<Map<String, String>>>();
        map_params.put("DATABASE_QRY", DATABASE_QRY1);
        qryAsyncTask.setParms(GsonTools.getGson().toJson(map_params),
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        qryAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Fires on the upload-success broadcast and rebuilds both lists, so rows that are now uploaded
     * (uploadResultCode no longer 0) disappear.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initListData();
        }
    };

    /**
     * Loads at most the 10 newest rows still waiting for upload (uploadResultCode 0, highest _id
     * first). It gives them a new adapter and then reloads the scan-control list.
     */
    private void initListData() {
        FindSql findListSql = SqlFactory.find(Fajian.class).where("uploadResultCode=? order by _id desc LIMIT 0, 10", 0);
        // The list is replaced, not cleared, so the long-click and delete handlers always index
        // the list the current adapter shows.
        fajianList = null;
        fajianList = mDbExecutor.executeQuery(findListSql);
        Log.i(TAG, "查到的收件长度<最多10>:" + fajianList.size());
        adapter = new ScanListFaJianAdapter(this, fajianList);
        lvFajian.setAdapter(adapter);

        initScanControlData();
    }

    /**
     * Loads the scan-control bills for the current shift, which runs from 08:00:00 to 07:59:59 the
     * next day.
     */
    private void initScanControlData() {
        //只查询扫描当前的数据
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // Before 08:00 the shift started the day before. At 06:30 on day D the window is D-1
        // 08:00:00 to D 07:59:59; at 09:00 on day D it is D 08:00:00 to D+1 07:59:59.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            calendar.add(Calendar.DATE, -1);
        }
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 8, 0, 0);
        String startTime = simpleDateFormat.format(calendar.getTime());

        Calendar calendar1 = (Calendar) calendar.clone();
        // Adding 1 to the day relies on Calendar's lenient mode, so the 31st rolls over into the
        // first day of the next month.
        calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DATE) + 1, 7, 59, 59);
        String endTime = simpleDateFormat.format(calendar1.getTime());
        Log.i("zs", "startTime=" + startTime);
        Log.i("zs", "endTime=" + endTime);

        // Keeps only send-type bills (scanType 0) that still have pieces left to scan. A bill
        // whose NOT_SCAN_PIECE_NUMBER reaches 0 drops out until a delete adds pieces back.
        FindSql sql = SqlFactory.find(ScanControlBean.class).where("scanType=? and NOT_SCAN_PIECE_NUMBER >? and dateTime between ? and ? order by _id desc", 0, 0, startTime, endTime);
        scanControlList = null;
        scanControlList = mDbExecutor.executeQuery(sql);
        scanControlAdapter = new ScanControlAdapter(this, scanControlList, 0);
        lv_fajian_control.setAdapter(scanControlAdapter);
    }

    /**
     * Finds the views, wires the click listeners, fills the next-site autocomplete, and shows the
     * pending-upload count and the login site and user.
     */
    private void initView() {
        imgScan = findViewById(R.id.img_scan);
        imgScan.setOnClickListener(this);
        etNumber = findViewById(R.id.et_number);
        selButton = findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        beforeNoEdit = findViewById(R.id.comeinedit_beforeno);
        etNextSite = findViewById(R.id.et_nextSite);
        initAutoSite();
        tvSave = findViewById(R.id.text_fajian_save);
        tvSave.setOnClickListener(this);
        lvFajian = findViewById(R.id.lv_fajian);
        lv_fajian_control = findViewById(R.id.lv_fajian_control);
        tv_uploadList = findViewById(R.id.tv_fajian_upLoadList);
        tv_uploadList.setOnClickListener(this);
        tvUpload = findViewById(R.id.tvUpload);
        tvUpload.setOnClickListener(this);
        // Counts every unuploaded row, not just the 10 shown in the list.
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));
        tvSiteShow = findViewById(R.id.tv_fajian_site_show);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        lvFajian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches fajianList because the adapter was built from that list.
                Fajian fajian = fajianList.get(position);
                String waybill = fajian.getWaybill();
                showDeleteDialog(waybill, position);
                return false;
            }

        });
        TextView tvBack = (TextView) findViewById(R.id.tvBack);
        tvBack.setText("港澳台发件");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        // Any edit to the next-site code clears the name. Callers must therefore set the code
        // first and the name second, as initAutoSite and onActivityResult do.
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
     * Closes the screen. If scan-control bills with unscanned pieces remain, it also opens the
     * download screen for send-type bills. finish() only queues the close, so the following
     * startActivity still runs.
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
     * Asks for confirmation before deleting a listed waybill. On confirm it removes the stored
     * row, updates the list and count, and gives the matching scan-control bill one unscanned
     * piece back.
     */
    private void showDeleteDialog(final String waybill, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btn_ok = (Button) view.findViewById(R.id.btn_delok);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();
        //若在一个item的弹窗中点击确认删除，则将该item的内容从数据库中删除，并且刷新显示。
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is keyed on waybill, so every stored row with that waybill is
                // removed, not only the one at this position.
                WhereSql whereSql = SqlFactory.delete(Fajian.class).where("waybill", "=", waybill);
                mDbExecutor.execute(whereSql);
                Toast.makeText(GatFajianActivity.this, "您删除了单号:" + waybill, Toast.LENGTH_LONG).show();
                // Only the clicked entry is removed from the in-memory list. The list is not
                // reloaded from the database, so any other rows for the same waybill still show
                // until the next reload.
                fajianList.remove(position);
                adapter.notifyDataSetChanged();
                tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));

                // 删除后把对应管控单的未扫件数加回1
                FindSql scanSql = SqlFactory.find(ScanControlBean.class).where("bill_code_sub", "like", "%" + waybill + "%").and("scanType", "=", 0);
                // bill_code_sub is matched with LIKE '%waybill%', so a waybill that is a substring
                // of another sub-code can also match. Only the first match is used.
                List<ScanControlBean> scanControlList = mDbExecutor.executeQuery(scanSql);
                if (scanControlList != null && scanControlList.size() > 0) {
                    // The first match's count plus one is written to every send-type row with the
                    // same BILL_CODE. For example, a bill at 3 unscanned pieces becomes 4.
                    WhereSql whereSqll = SqlFactory.update(ScanControlBean.class, new String[]{"NOT_SCAN_PIECE_NUMBER"}, new Object[]{scanControlList.get(0).getNOT_SCAN_PIECE_NUMBER() + 1}).
                            where("BILL_CODE", "=", scanControlList.get(0).getBILL_CODE()).and("scanType", "=", 0);
                    mDbExecutor.execute(whereSqll);
                }
                // Reloading lets a bill that was at 0, and so hidden, show again now that it has
                // pieces left.
                initScanControlData();
                dialog.dismiss();
            }
        });
        //若在一个item的弹窗中点击取消删除，则弹窗消失，并不执行操作
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the next-site autocomplete with "CODE----Name" entries for the destinations whose code
     * is HK or TW01. A pick is split back into code and name.
     */
    private void initAutoSite() {
        List<String> listSite = new ArrayList<>();
        List<Destination> destinationList = getDestinations();

        final String[] siteCode = {"HK", "TW01"};
        for (Destination destination : destinationList) {
            for (String siteCodeStr : siteCode) {
                if (destination.getSiteCode().equals(siteCodeStr)) {
                    // The "----" separator here is what the item-click handler splits on to
                    // recover the code and the name.
                    listSite.add(destination.getSiteCode() + "----" + destination.getDestinationName());
                }
            }
        }


        ArrayAdapter<String> siteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listSite);
        beforeNoEdit.setAdapter(siteAdapter);
        // A threshold of 1 starts suggesting after the first character typed.
        beforeNoEdit.setThreshold(1);
        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String siteCode = beforeNoEdit.getText().toString();
                String[] strings = siteCode.split("----");
                // The code is set before the name because the code field's text watcher clears the
                // name.
                beforeNoEdit.setText(strings[0]);
                etNextSite.setText(strings[1]);
                etNumber.requestFocus();
                // The chosen pair is stored in the destination history through SpDestinationUtils.
                SpDestinationUtils.saveDestinationHistory(GatFajianActivity.this, new KeyValue(strings[0], strings[1]));
            }
        });
    }

    /**
     * Builds the list of known next sites. It prefers the send-scan next-site table and falls back
     * to Destination rows whose siteType is not "二级网点". It never returns null; if both sources are
     * empty, it toasts and returns an empty list.
     */
    private List<Destination> getDestinations() {
        List<Destination> destinationList = new ArrayList<>();
        List<TabSendScanNextSiteEntity> tabSendScanNextSiteEntityList = mDbExecutor.findAll(TabSendScanNextSiteEntity.class);
        if (tabSendScanNextSiteEntityList != null && tabSendScanNextSiteEntityList.size() > 0) {
            for (int i = 0; i < tabSendScanNextSiteEntityList.size(); i++) {
                TabSendScanNextSiteEntity tabSendScanNextSiteEntity = tabSendScanNextSiteEntityList.get(i);
                Destination destination = new Destination();
                // SCAN_SITE_CODE becomes the site code and SCAN_SITE becomes the display name.
                destination.setSiteCode(tabSendScanNextSiteEntity.getSCAN_SITE_CODE());
                destination.setDestinationName(tabSendScanNextSiteEntity.getSCAN_SITE());
                destinationList.add(destination);
            }
        } else {
            FindSql query = SqlFactory.find(Destination.class).where("siteType", "!=", "二级网点");
            List<Destination> query2 = mDbExecutor.executeQuery(query);
            if (query2 != null && query2.size() != 0) {
                destinationList.addAll(query2);
            } else {
                toast("无法获取站点信息，请手动更新站点数据");
            }
        }
        return destinationList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means rows uploaded or deleted on other screens are reflected when the
        // user comes back.
        initListData();
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));
    }

    @Override
    public int getTodoUploadNum() {
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String result) {
        scanIn(result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                // The camera scan needs a known next-site code. setValue then checks that the name
                // and code are filled and builds fajian without a waybill for the camera screen.
                if (!mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim())) {
                    toast("下一站站点有误");
                    return;
                }
                if (!setValue()) {
                    return;
                }

                ZxingTrans zxingTrans = new ZxingTrans();
                zxingTrans.setNextSite(fajian.getNextSite());
                zxingTrans.setPreSiteCode(fajian.getNextSiteCode());
                zxingTrans.setShiftNum(fajian.getShiftNum());
                zxingTrans.setType(1);
                // Marks this path as channel 5, which goes with the trip settings passed to
                // zxMutilScan.
                mIsScan = 5;
                zxingTrans.setChannel(mIsScan + "");
                zxMutilScan(1, zxingTrans);
                break;
            case R.id.comeinbtn_sel:
                Intent intent = new Intent(GatFajianActivity.this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationid");
                intent.putExtra("fromYd", 3);
                // Request code 1 is what onActivityResult checks before reading data_codeid and
                // data_codename.
                startActivityForResult(intent, 1);
                break;
            case R.id.text_fajian_save:
                if (mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim())) {
                    // Channel 0 tags the record as entered through the save button before
                    // checkParams copies it.
                    mIsScan = 0;
                    save();
                } else {
                    toast("下一站站点有误");
                }
                break;
            case R.id.tvUpload:
            // Both the upload label and the pending-count button open the upload list.
            case R.id.tv_fajian_upLoadList:
                startActivity(new Intent(GatFajianActivity.this, UploadListActivity.class));
                break;
        }
    }

    /**
     * Validates the input and then decides how the waybill is checked. If validation fails, it
     * plays the failure sound and reopens scanner input. Offline logins store directly. Sites
     * whose type contains "中心" check the destination, or run the full next-site check when the
     * next site is not itself a centre. Other sites only check the destination.
     */
    private void save() {
        if (!checkParams()) {
            sm.playFailureSound();
            blScanNext = 0;
            return;
        }
        // A missing flag defaults to offline, which skips every server check and stores the row
        // locally.
        boolean isOfflineLogin = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
        if (!isOfflineLogin) {
            if (msite_type.contains("中心")) {
                if (etNextSite.getText().toString().trim().contains("中心")) {
                    getBlYunda(fajian);
                } else {
                    // Defaults to 1, so the full next-site check runs until getIsCheck has stored
                    // 0.
                    int is_fajian_check = getSP().getInt(JGConfig.IS_FAJIAN_CHECK, 1);
                    if (is_fajian_check == 1 && !isOfflineLogin) {
                        showLoading();
                        // Loading is shown here; the success and error callbacks of checkScanSend
                        // hide it.
                        checkScanSend(etNumber.getText().toString().trim());
                    } else {
                        saveWaybillFajian(fajian);
                    }
                }
            } else {
                getBlYunda(fajian);
            }
        } else {
            // Offline path: no server query, the row is stored straight away.
            saveWaybillFajian(fajian);
        }
    }

    /**
     * Asks the server for the destination of the waybill, as a main bill or through its sub-bill
     * mapping. The row is stored only when the first result is Hong Kong, Macau or Taiwan. A
     * waybill the server does not know is also stored.
     */
    private void getBlYunda(final Fajian fajian) {
        QryCurAndCloseMoneyAsyncTask curAndCloseMoneyAsyncTask = new QryCurAndCloseMoneyAsyncTask(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(GatFajianActivity.this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> data) {
                if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
                    hideLoading();
                    CurAndCloseMoneyBean curAndCloseMoneyBean = data.getDATABASE().get(0);
                    // The SQL aliases destination as DISPATCH_SITE, so this compares the bill's
                    // destination. Only the first row of the union is used.
                    if (curAndCloseMoneyBean.getDISPATCH_SITE().equals("香港") || curAndCloseMoneyBean.getDISPATCH_SITE().equals("澳门") || curAndCloseMoneyBean.getDISPATCH_SITE().equals("台湾")) {
                        hideLoading();
                        saveWaybillFajian(fajian);
                    } else {
                        showWRong(fajian);
                    }
                } else {
                    // No matching bill on the server: the waybill is stored without the
                    // destination check.
                    hideLoading();
                    saveWaybillFajian(fajian);
                }
            }

            @Override
            public void onBusiError(int errCode, String errMsg) {
                super.onBusiError(errCode, errMsg);
                hideLoading();
                // Resetting blScanNext reopens scanner input after a failed request. Otherwise
                // scanIn would ignore every later scan.
                blScanNext = 0;
                if (!isFinishing()) {
                    showBusiErrorDialog(errMsg);
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                hideLoading();
                blScanNext = 0;
                // Only the first error message is parsed and shown, and only when parsing gives
                // text.
                String errorResult = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorResult)) {
                    toast(errorResult);
                }
            }

            @Override
            public void onSuccessDataNull(String title) {
            }
        });
        // 单号拼进 SQL 前转义单引号
        String safeWaybill = fajian.getWaybill().replace("'", "''");
        List<Map<String, String>> DATABASE_QRY1 = new ArrayList<>();
        Map<String, String> SQL = new HashMap<String, String>();
        // The union looks the waybill up both as a main bill_code and as a bill_code_sub in
        // tab_bill_sub, so sub-waybills resolve to their main bill's destination.
        SQL.put("SQL", String.format("select t.destination as DISPATCH_SITE from tab_bill t\n where t.bill_code = '%s'\n union all(select t.destination as DISPATCH_SITE from tab_bill t\n where t.bill_code in(select bill_code from tab_bill_sub where bill_code_sub='%s'))",
                safeWaybill, safeWaybill));
        DATABASE_QRY1.add(SQL);
        Map<String, List<Map<String, String>>> map_params = new HashMap<String, List<Map<String, String>>>();
        map_params.put("DATABASE_QRY", DATABASE_QRY1);
        curAndCloseMoneyAsyncTask.setParms(GsonTools.getGson().toJson(map_params),
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 2);
        curAndCloseMoneyAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Rejects a waybill whose destination is not Hong Kong, Macau or Taiwan. Nothing is stored,
     * and OK reopens scanner input.
     */
    private void showWRong(final Fajian fajian) {
        sm.playFailureSound();

        String strWrongPrompt = "<font color = '#FF0000'><big>单号" + fajian.getWaybill() + "不是港澳台单，不允许扫描！</big></font>";
        // API 24 and above use the flagged Html.fromHtml; older versions use the single-argument
        // form.
        Spanned stringWrongPrompt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(strWrongPrompt, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(strWrongPrompt);
        final PromptDialog build = new PromptDialog(this)
                .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                .setAnimationEnable(true)
                .setTitleText("WRong")
                .setContentText(stringWrongPrompt)
                .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        dialog.dismiss();
                        blScanNext = 0;
                    }
                });
        build.show();
    }

    /**
     * Full check when a centre sends to a next site that is not itself a centre. It fetches the
     * destination, the dispatch and underling site codes, the send site, and a count of return
     * problems. It then stores the row, rejects it, or opens one of two mis-scan dialogs.
     */
    private void checkScanSend(final String waybill) {
        requestStartTime = System.currentTimeMillis();
        QryCurAndCloseMoneyAsyncTask curAndCloseMoneyAsyncTask = new QryCurAndCloseMoneyAsyncTask(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(GatFajianActivity.this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> data) {
                // No rows means the server does not know the waybill, which falls through to a
                // direct store.
                if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
                    hideLoading();
                    CurAndCloseMoneyBean curAndCloseMoneyBean = data.getDATABASE().get(0);
                    String scan_next_site_code = beforeNoEdit.getText().toString().trim();
                    String scan_next_site = etNextSite.getText().toString().trim();
                    String dispatch_site_code = curAndCloseMoneyBean.getDISPATCH_SITE_CODE();
                    String dispatch_underling_site_code = curAndCloseMoneyBean.getDISPATCH_UNDERLING_SITE_CODE();
                    String send_site_code = curAndCloseMoneyBean.getSEND_SITE_CODE();
                    String send_site = curAndCloseMoneyBean.getSEND_SITE();
                    String dispatch_site = curAndCloseMoneyBean.getDISPATCH_SITE();

                    // The destination must be Hong Kong, Macau or Taiwan. Otherwise the
                    // wrong-waybill prompt is shown and nothing is stored.
                    if (curAndCloseMoneyBean.getDESTINATION().equals("香港") || curAndCloseMoneyBean.getDESTINATION().equals("澳门") || curAndCloseMoneyBean.getDESTINATION().equals("台湾")) {
                        long requestEndTime = System.currentTimeMillis();
                        toast("time1=" + (requestEndTime - requestStartTime));
                        // A next site whose name contains "中心" is accepted without comparing
                        // codes.
                        if (scan_next_site.contains("中心")) {
                            saveWaybillFajian(fajian);
                        } else {
                            // Accepted when the chosen next-site code equals the dispatch site
                            // code or the dispatch underling site code. For example, next code X1
                            // with dispatch code X1 is stored.
                            if (scan_next_site_code.equals(dispatch_site_code) || scan_next_site_code.equals(dispatch_underling_site_code)) {
                                saveWaybillFajian(fajian);
                            } else {
                                // bl_return is the count of return-type problem records for the
                                // bill, compared with 1. Only a count of exactly 1 takes the
                                // return branch, which also accepts the sender's site.
                                if (curAndCloseMoneyBean.getBL_RETURN() == 1) {
                                    // 退件：下一站为寄件站时也允许
                                    if (scan_next_site_code.equals(send_site_code)) {
                                        saveWaybillFajian(fajian);
                                    } else {
                                        // The mis-scan text names both the dispatch site and the
                                        // sender site as valid choices, along with the code and
                                        // name actually chosen.
                                        String strInval = "<font color = '#FF0000'>！错扫提示：单号<big>" + waybill + "</big>下一站应扫描派件站<big>‘" + dispatch_site + "’</big>或退寄件站<big>‘" + send_site + "’</big>请确认是否按下一站<big>‘" + scan_next_site_code + "-" + scan_next_site + "’</big>进行发件扫描？</font>";
                                        Spanned stringInval = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(strInval, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(strInval);
                                        showNormalDialog(stringInval, dispatch_site_code, dispatch_site);
                                    }

                                } else {
                                    // Non-return waybill with a mismatched next site: the prompt
                                    // offers the recorded destination as the correct next site.
                                    String strInval = "<font color = '#FF0000'>！错扫提示：单号<big>" + waybill + "</big>正确的下一站应该是<big>‘" + dispatch_site + "’</big>(录单目的地)，" + "是否按照目前选择的下一站<big>‘" + scan_next_site_code + "-" + scan_next_site + "’</big>进行扫描？（手动选择的下一站）</font>";
                                    Spanned stringInval = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(strInval, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(strInval);
                                    showNormalDialog2(stringInval, dispatch_site_code, dispatch_site);
                                }
                            }
                        }
                    } else {
                        showWRong(fajian);
                    }
                } else {
                    hideLoading();
                    saveWaybillFajian(fajian);
                }
            }

            @Override
            public void onBusiError(int errCode, String errMsg) {
                super.onBusiError(errCode, errMsg);
                hideLoading();
                blScanNext = 0;
                if (!isFinishing()) {
                    showBusiErrorDialog(errMsg);
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                hideLoading();
                blScanNext = 0;
                String errorResult = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorResult)) {
                    toast(errorResult);
                }
            }

            @Override
            public void onSuccessDataNull(String title) {
            }
        });
        // 单号拼进 SQL 前转义单引号
        String safeWaybill = waybill.replace("'", "''");
        List<Map<String, String>> DATABASE_QRY1 = new ArrayList<>();
        Map<String, String> SQL = new HashMap<String, String>();
        // Same union lookup as getBlYunda, with more columns. bl_return is computed per bill from
        // the problem records of type "退件".
        SQL.put("SQL", String.format("select t.DESTINATION,t.dispatch_site_code,\n       t.DISPATCH_SITE,        t.dispatch_underling_site_code,\n       t.SEND_SITE,\n       t.send_site_code,\n       (select count(1)\n          from tab_problem p\n         where p.type = '退件'\n           and p.bill_code = t.bill_code) as bl_return\n  from tab_bill t\n where t.bill_code = '%s'\n union all(select t.DESTINATION,t.dispatch_site_code,\n       t.DISPATCH_SITE,        t.dispatch_underling_site_code,\n       t.SEND_SITE,\n       t.send_site_code,\n       (select count(1)\n          from tab_problem p\n         where p.type = '退件'\n           and p.bill_code = t.bill_code) as bl_return\n  from tab_bill t\n where t.bill_code in(select bill_code from tab_bill_sub where bill_code_sub='%s'))",
                safeWaybill, safeWaybill));
        DATABASE_QRY1.add(SQL);
        Map<String, List<Map<String, String>>> map_params = new HashMap<String, List<Map<String, String>>>();
        map_params.put("DATABASE_QRY", DATABASE_QRY1);
        curAndCloseMoneyAsyncTask.setParms(GsonTools.getGson().toJson(map_params),
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 2);
        curAndCloseMoneyAsyncTask.execute(new HashMap<String, String>());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the selection started with request code 1 and confirmed with RESULT_OK is handled.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String siteCode = data.getStringExtra("data_codeid");
            String siteName = data.getStringExtra("data_codename");
            // The code is set first because its text watcher clears the name field.
            beforeNoEdit.setText(siteCode);
            etNextSite.setText(siteName);
            if (msite_type.contains("网点")) {
                PrefUtils.setString(this, "PreNextSite", siteName);
                PrefUtils.setString(this, "PreNextSiteCode", siteCode);
            }
            // An empty name sends focus back to the code field so the user can fix the selection.
            if (TextUtils.isEmpty(siteName)) {
                beforeNoEdit.requestFocus();
            }
        }
    }

    /**
     * Checks that the next site name and code are filled and builds fajian for the camera scan. No
     * waybill or channel is set here; the caller handles those.
     */
    private boolean setValue() {
        String nextSite = etNextSite.getText().toString().trim();
        String nextSiteCode = beforeNoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nextSite)) {
            toast(getString(R.string.you_have_not_fill_in_next_site));
            return false;
        }
        if (TextUtils.isEmpty(nextSiteCode)) {
            toast("下一站编号为空");
            return false;
        }
        // The shift number is always "汽运". The scan site and code come from the login preferences
        // and fall back to empty strings.
        fajian = new Fajian();
        fajian.setNextSite(nextSite);
        fajian.setShiftNum("汽运");
        fajian.setNextSiteCode(nextSiteCode);
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    /**
     * Validates the waybill and next site in order: waybill present, code present, waybill matches
     * a rule, name present. On success it rebuilds fajian with the current channel. Returning
     * false leaves the previous fajian in place.
     */
    private boolean checkParams() {
        boolean isCode = false;
        String nextSite = etNextSite.getText().toString().trim();
        String nextSiteCode = beforeNoEdit.getText().toString().trim();
        String waybill = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(waybill)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        if (TextUtils.isEmpty(nextSiteCode)) {
            toast("下一站编号为空");
            return false;
        }

        // The waybill passes if any one of the main, sub, return or transfer rules from the base
        // class accepts it.
        isCode = checkMainBillRule(waybill) || checkSubBillRule(waybill) || checkReturnBill(waybill) || checkZhuanDanRule(waybill);
        if (!isCode) {
            toast("运单号不符合规则！");
            return false;
        }

        if (TextUtils.isEmpty(nextSite)) {
            toast(getString(R.string.you_have_not_fill_in_next_site));
            return false;
        }
        fajian = new Fajian();
        fajian.setWaybill(waybill);
        fajian.setNextSite(nextSite);
        fajian.setNextSiteCode(nextSiteCode);
        fajian.setShiftNum("汽运");
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        fajian.setChannel(mIsScan + "");
        return true;
    }

    @Override
    public void scanComplete(String result) {
        scanIn(result);
    }

    /**
     * Sends a scanned value to the right place. When the next-site code field has focus, the value
     * is taken as a site code. Otherwise it is taken as a waybill and saved, but only while no
     * earlier scan is still in progress.
     */
    private void scanIn(String result) {
        if (beforeNoEdit.isFocused()) {
            // setText clears the name through the text watcher. The name is only filled back when
            // a known site code matches.
            beforeNoEdit.setText(result.trim());
            List<Destination> destinations = getDestinations();
            if (destinations != null && destinations.size() > 0) {
                for (int i = 0; i < destinations.size(); i++) {
                    Destination destination = destinations.get(i);
                    // The untrimmed result is compared with the site code, while the trimmed value
                    // was put into the field.
                    if (result.equals(destination.getSiteCode())) {
                        etNextSite.setText(destination.getDestinationName());
                        etNumber.requestFocus();
                    }
                }
            }
        } else if (blScanNext == 0) {
            // Set to 1 to block further scans until a store, skip, cancel or error path resets it.
            blScanNext = 1;
            etNumber.setText(result);
            mIsScan = 1;
            save();
        }
    }

    @Override
    public void onScan(String result, int type) {
        super.onScan(result, type);
        // Scans that arrive while this screen is not in the foreground are ignored after the base
        // class has handled them.
        if (!isForeground) {
            return;
        }
        scanIn(result);
    }

    @Override
    public void nofityFajianSuccess(Fajian fajian) {
        super.nofityFajianSuccess(fajian);
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));
        etNumber.setText("");
        // Prepending without trimming lets the list grow past 10 until the next initListData call.
        fajianList.add(0, fajian);
        adapter.notifyDataSetChanged();
        initScanControlData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy to match the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("info", "onKeyDown: " + keyCode);
        switch (keyCode) {
            // These key codes clear the waybill field and give it focus. The event is still passed
            // to super afterwards.
            case 285:
            case 284:
            case 524:
            case 526:
            case 293:
                etNumber.setText("");
                etNumber.setFocusable(true);
                etNumber.setFocusableInTouchMode(true);
                etNumber.requestFocus();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //错扫提示对话框：继续扫描、跳过此单或按派件站扫描
    private void showNormalDialog(
            final CharSequence strInval,
            final String dispatch_site_code,
            final String dispatch_site) {

        // Sound and a 500 ms vibration warn of a mis-scan for a return waybill before the dialog
        // opens.
        sm.playFailureSound();
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(500);

        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(GatFajianActivity.this);

        Spanned mInvalInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("<font color = '#FF0000'>！错扫提示：</font>", Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml("<font color = '#FF0000'>！错扫提示：</font>");
        // Only the prebuilt mis-scan text is shown as the message.
        normalDialog.setMessage(strInval);
        // 设置按钮
        normalDialog.setPositiveButton("继续扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the row with the next site the user chose, despite the mismatch.
                        saveWaybillFajian(fajian);
                    }
                });
        // Back or outside-touch cancels the dialog and must reopen scanner input. Button clicks
        // dismiss without cancelling, which is why each button handles the flag itself.
        normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                blScanNext = 0;
            }
        });
        // 设置按钮
        normalDialog.setNeutralButton("跳过此单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skips the waybill without storing it and reopens scanner input.
                        blScanNext = 0;
                    }
                });

        normalDialog.setNegativeButton("按派件站扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replaces the chosen next site with the dispatch site from the server
                        // before storing the row.
                        fajian.setNextSite(dispatch_site);
                        fajian.setNextSiteCode(dispatch_site_code);
                        saveWaybillFajian(fajian);
                    }
                });

        // 显示
        normalDialog.show();
    }

    //错扫提示对话框：继续扫描、跳过不扫描或自动带出正确下一站
    private void showNormalDialog2(
            final CharSequence strInval,
            final String dispatch_site_code,
            final String dispatch_site) {

        // Same warning and dialog layout as showNormalDialog, used for non-return waybills; only
        // the button labels differ.
        sm.playFailureSound();
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(500);

        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(GatFajianActivity.this);

        Spanned mInvalInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("<font color = '#FF0000' size='10px'>！错扫提示：</font>", Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml("<font color = '#FF0000' size='10px'>！错扫提示：</font>");
        // The message built in checkScanSend names the recorded destination as the correct next
        // site.
        normalDialog.setMessage(strInval);

        normalDialog.setPositiveButton("继续扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Keeps the manually chosen next site and stores the row.
                        saveWaybillFajian(fajian);
                    }
                });

        // Cancelling by back or outside touch reopens scanner input, as the neutral button does.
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
                        // Overwrites the next site with the dispatch site and code returned by the
                        // server, then stores the row.
                        fajian.setNextSite(dispatch_site);
                        fajian.setNextSiteCode(dispatch_site_code);
                        saveWaybillFajian(fajian);
                    }
                });

        // 显示
        normalDialog.show();
    }

    @Override
    public void onBackPressed() {
        doBack();
    }
}
