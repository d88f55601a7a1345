/*
 * Runs a dispatch scan screen. The user sets a next-site code and name, then types or scans
 * waybill numbers. Each number is checked against local bill rules and, depending on the login
 * site type, against a remote bill query before it is handed to saveWaybillFajian. The field
 * fajian is the shared working record: checkParams or setValue rebuild it, and async callbacks and
 * dialog buttons read it later. Two lists are shown, the ten newest unuploaded records and the
 * open scan-control items for the current 08:00-to-07:59:59 window; onResume, an upload broadcast,
 * deletions and save notifications reload them.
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
 * 韵达发件
 */

public class YdFajianActivity extends BaseRedScanActivity implements View.OnClickListener {
    /**
     * Log tag taken from the class's simple name.
     */
    private static String TAG = YdFajianActivity.class.getSimpleName();

    private ImageView imgScan;
    private TextView tvSave;
    private ListView lvFajian, lv_fajian_control;
    private TextView tvUpload;
    private AutoCompleteTextView beforeNoEdit;
    private String msite_type;
    private EditText etNextSite, etNumber;
    private Button selButton;
    /**
     * Holds at most ten rows with uploadResultCode 0, newest first. Long-press positions index
     * straight into it, so it must stay in step with the adapter built over it.
     */
    private List<Fajian> fajianList;
    private ScanListFaJianAdapter adapter;
    private Button tv_uploadList;
    /**
     * Rebuilt on every checkParams or setValue call. Remote callbacks and dialog buttons read this
     * field when they run, not a copy taken when the request was sent.
     */
    private Fajian fajian;
    private TextView tvSiteShow;
    private int count = 0;
    //是否是通过扫描枪进行的输入
    private int mIsScan = 0;
    private EditText beforeNameEdit;
    private String channel;


    /**
     * Scan-control rows with scanType 0 and NOT_SCAN_PIECE_NUMBER above zero in the current time
     * window. While it is non-empty, doBack also opens DownloadScanControlActivity.
     */
    private List<ScanControlBean> scanControlList;
    private String classes;
    private ScanControlAdapter scanControlAdapter;
    /**
     * Set when checkScanSend sends its request. The success callback subtracts it from the current
     * time and shows the elapsed milliseconds.
     */
    private long requestStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initListData, which sets adapters on the lists it finds.
        setContentView(R.layout.activity_fajian_new_auto);
        initView();
        initListData();

        IntentFilter intentFilter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        // The receiver is unregistered in onDestroy, so every onCreate registration is paired with
        // exactly one release.
        registerReceiver(broadcastReceiver, intentFilter);

        // Read once per screen. With the empty default, the text contains neither "网点" nor "中心",
        // so save() always takes the getBlYunda branch.
        SharedPreferences sp = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE);
        msite_type = sp.getString(JGConfig.SITE_TYPE, "");
        if (msite_type.contains("网点")) {
            String PreNextSite = PrefUtils.getString(this, "PreNextSite", "");
            String PreNextSiteCode = PrefUtils.getString(this, "PreNextSiteCode", "");

            // Order matters: setting the code fires the TextWatcher from initView, which clears
            // the name field. The name is therefore written only after the code.
            beforeNoEdit.setText(PreNextSiteCode);
            etNextSite.setText(PreNextSite);
        }
        // Starts the remote settings fetch. The result affects later save() calls only through
        // SharedPreferences.
        getIsCheck();
    }

    /**
     * Asks the server for the two share rows IsCheck and JYMURL. JYMURL's value is stored as a
     * string. Every other returned row is turned into IS_FAJIAN_CHECK: 1 when its value is exactly
     * "1", otherwise 0.
     */
    private void getIsCheck() {
        CommonAbsHttpAsyncTask task = new QryYunDaBaseInfoAsyncTask<>(new AbsHttpCallback<List<YunDaBaseInfo>>(this) {
            @Override
            public void onSuccess(JGFilter<List<YunDaBaseInfo>> jgFilter) {
                // An empty or missing result leaves the stored values untouched. save() then keeps
                // whatever was saved earlier, or its default of 1.
                if (jgFilter.getDATABASE() == null || jgFilter.getDATABASE().size() <= 0) {
                    return;
                }

                List<YunDaBaseInfo> database = jgFilter.getDATABASE();
                for (int i = 0; i < database.size(); i++) {
                    if (database.get(i).getINFO_NAME().equals("JYMURL")) {
                        String info_code = database.get(i).getINFO_CODE();
                        SharedPreferences.Editor editor = getEditor();
                        editor.putString(JGConfig.JYMURL, info_code);
                        editor.commit();
                    } else {
                        String info_code = database.get(i).getINFO_CODE();
                        SharedPreferences.Editor editor = getEditor();
                        if (info_code.equals("1")) {
                            editor.putInt(JGConfig.IS_FAJIAN_CHECK, 1);
                        } else {
                            editor.putInt(JGConfig.IS_FAJIAN_CHECK, 0);
                        }

                        editor.commit();
                    }
                }
            }

            @Override
            public void onBusiError(int busId, String errorMsg) {
                super.onBusiError(busId, errorMsg);
                // On the first timeout the static JGConfig.isStandbyIp is set to 1 and the fetch
                // is retried once. A timeout while the flag is already 1 posts "连接超时" on the
                // default EventBus instead of retrying.
                if (errorMsg.equals("连接超时")) {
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
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                // Only the first error is used, and a toast appears only when
                // psrseDataAccessException returns non-empty text.
                ErrorBean error = errors.get(0);
                String psrseDataAccessException = ZtdDBUtils.psrseDataAccessException(error.getErrorMsg());
                if (!TextUtils.isEmpty(psrseDataAccessException)) {
                    toast(psrseDataAccessException);
                }
            }

            @Override
            public void onSuccessDataNull(String errorMsg) {

            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        // The request body is JSON of the form {"DATABASE_QRY":[{"SQL":...}]} with a single query.
        // The map passed to execute stays empty.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> datalist = new HashMap<>();
        String sql = "select t.share_name as INFO_NAME,t.share_value as INFO_CODE from t_base_share_set t where t.share_name in('IsCheck','JYMURL')";
        datalist.put("SQL", sql);
        list.add(datalist);

        Map<String, List<Map<String, String>>> map = new HashMap<>();
        map.put("DATABASE_QRY", list);

        Map<String, String> mData = new HashMap<>();
        task.setParms(GsonTools.getGson().toJson(map),
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(mData);
    }

    /**
     * Reloads both lists when the "AutoUpdataService.UpLoadDataSucess" broadcast arrives, so
     * uploaded rows drop out of the pending list.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initListData();
        }
    };

    /**
     * Re-queries the pending records, builds a fresh adapter each time, then reloads scan-control
     * data. The pending-count label is not touched here; onResume and the delete and save paths
     * refresh it.
     */
    private void initListData() {

        // ORDER BY and LIMIT are written into the where text. "LIMIT 0, 10" means offset 0 and ten
        // rows, picking the ten highest _id values still at uploadResultCode 0.
        FindSql find = SqlFactory.find(Fajian.class).where("uploadResultCode=? order by _id desc LIMIT 0, 10", 0);
        fajianList = null;
        fajianList = mDbExecutor.executeQuery(find);
        Log.i(TAG, "查到的收件长度<最大10>:" + fajianList.size());
        adapter = new ScanListFaJianAdapter(this, fajianList);
        lvFajian.setAdapter(adapter);

        initScanControlData();

    }

    /**
     * 初始化scanControl数据
     */
    private void initScanControlData() {
        //扫描控制
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Window start is today at 08:00:00 with the current date kept. Before 08:00 the window
        // still starts at today's 08:00, so at 03:00 it covers the coming 08:00 through tomorrow
        // 07:59:59.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 8, 0, 0);
        String startTime = sdf.format(calendar.getTime());

        Calendar curr = Calendar.getInstance();
        // Adding one to DAY_OF_MONTH relies on Calendar's default lenient mode. On a month's last
        // day this rolls to the first of the next month, giving an end of 07:59:59 one day later.
        curr.set(curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.get(Calendar.DAY_OF_MONTH) + 1, 7, 59, 59);
        String endTime = sdf.format(curr.getTime());

        Log.i("zs", "startTime=" + startTime);
        Log.i("zs", "endTime=" + endTime);
        // "between" compares the formatted strings. This orders correctly because yyyy-MM-dd
        // HH:mm:ss sorts lexically in time order, provided dateTime is stored in the same format.
        FindSql sql = SqlFactory.find(ScanControlBean.class).where("scanType=? and NOT_SCAN_PIECE_NUMBER >? and dateTime between ? and ? order by _id desc", 0, 0, startTime, endTime);
        scanControlList = null;
        scanControlList = mDbExecutor.executeQuery(sql);
        scanControlAdapter = new ScanControlAdapter(YdFajianActivity.this, scanControlList, 0);
        lv_fajian_control.setAdapter(scanControlAdapter);
    }

    /**
     * Binds the views and their listeners. initAutoSite runs after beforeNoEdit, etNumber and
     * etNextSite are found, because it attaches an adapter and item listener that use all three.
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
        // The count covers every row with uploadResultCode 0, not only the ten shown in the list.
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));
        tvSiteShow = (TextView) findViewById(R.id.tv_fajian_site_show);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        // Long press opens the delete dialog for the pressed row. Returning false leaves the event
        // unconsumed.
        lvFajian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Fajian i = fajianList.get(position);
                showDeleteDialog(i.getWaybill(), position);
                return false;
            }
        });
        TextView tv = (TextView) findViewById(R.id.tvBack);
        tv.setText("韵达发件");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        // Any edit to the site code clears the site name. Code that fills both fields must set the
        // code first and the name second, as onItemClick, the scan handlers and onActivityResult
        // do.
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
     * finish() runs first, and then DownloadScanControlActivity starts with scanType 0 whenever
     * open scan-control items remain. Back from this screen therefore leads to that list while
     * pieces are outstanding.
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
     * 弹出删除对话框
     */
    private void showDeleteDialog(final String waybill, final int position) {
        // On confirm, every local Fajian row with this waybill is deleted and the row is removed
        // from the list by position. The pending count is then recounted and one piece is returned
        // to the matching scan-control entry.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view = View.inflate(YdFajianActivity.this, R.layout.dialog_delte_lvitem, null);
        Button btnOk = (Button) view.findViewById(R.id.btn_delok);
        Button btnCancle = (Button) view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                WhereSql where = SqlFactory.delete(Fajian.class).where("waybill", "=", waybill);
                mDbExecutor.execute(where);
                Toast.makeText(YdFajianActivity.this, "您删除了单号:" + waybill, Toast.LENGTH_LONG).show();
                fajianList.remove(position);
                adapter.notifyDataSetChanged();
                tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));

                // The match is a substring LIKE on bill_code_sub, so waybill "123" matches any
                // sub-code containing "123". Only the first matching row is used afterwards.
                FindSql findSql = SqlFactory.find(ScanControlBean.class).where("bill_code_sub", "like", "%" + waybill + "%").and("scanType", "=", 0);
                List<ScanControlBean> scanList = mDbExecutor.executeQuery(findSql);
                if (scanList != null && scanList.size() > 0) {
                    // The first match's count goes up by one (for example 2 becomes 3). The update
                    // is keyed by its BILL_CODE with scanType 0, so every row sharing that
                    // BILL_CODE receives the same value.
                    WhereSql update = SqlFactory.update(ScanControlBean.class, new String[]{"NOT_SCAN_PIECE_NUMBER"}, new Object[]{scanList.get(0).getNOT_SCAN_PIECE_NUMBER() + 1}).where("BILL_CODE", "=", scanList.get(0).getBILL_CODE()).and("scanType", "=", 0);
                    mDbExecutor.execute(update);
                }

                // Reloads the scan-control list so the raised piece count, or a newly non-zero
                // item, shows at once.
                initScanControlData();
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
     * Fills the site-code suggestions only for destinations whose code is one of the four listed.
     * Each entry is "code----name". Threshold 1 makes suggestions appear after the first typed
     * character.
     */
    private void initAutoSite() {

        List<String> autoSite = new ArrayList<String>();
        final List<Destination> destinations = getDestinations();
        for (Destination destination : destinations) {
            if (destination.getSiteCode().equals("56752000") || destination.getSiteCode().equals("56751000") || destination.getSiteCode().equals("HK") || destination.getSiteCode().equals("TW01")) {
                autoSite.add(destination.getSiteCode() + "----" + destination.getDestinationName());
            }
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autoSite);
        beforeNoEdit.setAdapter(adapter);
        beforeNoEdit.setThreshold(1);
        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // After a pick the field holds the whole "code----name" entry. Splitting on "----"
                // gives the code at index 0 and the name at index 1. The code is set first because
                // the watcher clears the name, then focus moves to the waybill field and the pair
                // is saved to destination history.
                String editInputContent = beforeNoEdit.getText().toString();
                String[] split = editInputContent.split("----");
                beforeNoEdit.setText(split[0]);
                etNextSite.setText(split[1]);
                etNumber.requestFocus();
                SpDestinationUtils.saveDestinationHistory(YdFajianActivity.this, new KeyValue(split[0], split[1]));
            }
        });
    }

    /**
     * Prefers rows from TabSendScanNextSiteEntity. Only when that table is empty does it fall back
     * to Destination rows whose siteType is not "二级网点". If both are empty it shows a toast and
     * returns an empty list, never null.
     */
    private List<Destination> getDestinations() {
        final List<Destination> destinations = new ArrayList<>();
        List<TabSendScanNextSiteEntity> list = mDbExecutor.findAll(TabSendScanNextSiteEntity.class);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TabSendScanNextSiteEntity tabSendScanNextSite = list.get(i);
                Destination destination = new Destination();
                destination.setSiteCode(tabSendScanNextSite.getSCAN_SITE_CODE());
                destination.setDestinationName(tabSendScanNextSite.getSCAN_SITE());
                destinations.add(destination);
            }
        } else {
            FindSql findSql = SqlFactory.find(Destination.class).where("siteType", "!=", "二级网点");
            List<Destination> executeQuery = mDbExecutor.executeQuery(findSql);
            if (executeQuery == null || executeQuery.size() == 0) {
                toast("无法获取站点信息，请手动更新站点数据");
            } else {
                destinations.addAll(executeQuery);
            }
        }
        return destinations;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the lists load twice on first display. It refreshes
        // the pending count that initListData leaves alone.
        initListData();
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?", 0));
    }

    @Override
    public int getTodoUploadNum() {
        // Reads the pending-upload number from preferences, 0 when unset.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String scanStr) {
        // Input goes to whichever field has focus. The code field receives the trimmed scan, but
        // the name lookup compares the untrimmed scanStr, so a name is filled only when the raw
        // scan equals a site code exactly.
        if (beforeNoEdit.isFocused()) {
            beforeNoEdit.setText(scanStr.trim());
            List<Destination> destinations=getDestinations();
            if(destinations!=null&&destinations.size()>0){
                for(int i=0;i<destinations.size();i++){
                    Destination destination=destinations.get(i);
                    if(scanStr.equals(destination.getSiteCode())){
                        etNextSite.setText(destination.getDestinationName());
                        etNumber.requestFocus();
                    }
                }
            }

        } else {

            // Marks the entry as scanner input before saving. Here checkParams runs only inside
            // save(), unlike scanComplete and onScan, which also check beforehand.
            etNumber.setText(scanStr);
            mIsScan = 1;
            save();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                // The camera scan path first requires a known site code, then builds fajian
                // through setValue without a waybill. It then passes next site, code, shift and
                // channel "2" to zxMutilScan with type 1.
                String code = beforeNoEdit.getText().toString().trim();
                if (!mDbExecutor.checkDestinationByCode(code)) {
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
                mIsScan = 2;
                zxingTrans.setChannel(mIsScan + "");
                zxMutilScan(1, zxingTrans);
                break;
            case R.id.comeinbtn_sel:
                Intent commonSelectActivity = new Intent(this, CommonSelectActivity.class);
                commonSelectActivity.putExtra("extra_type", "stationid");
                commonSelectActivity.putExtra("fromYd", 1);
                // Request code 1 is the one onActivityResult looks for to fill the site fields.
                startActivityForResult(commonSelectActivity, 1);
                break;

            case R.id.text_fajian_save:
                // The manual save button marks the entry with channel 0 and saves only after the
                // site code passes checkDestinationByCode.
                if (mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim())) {
                    mIsScan = 0;
                    save();
                } else {
                    toast("下一站站点有误");
                }
                break;
            case R.id.tv_fajian_upLoadList:
            case R.id.tvUpload:
                Intent upload = new Intent(this, UploadListActivity.class);
                startActivity(upload);
                break;
            default:
                break;
        }
    }

    /**
     * checkParams first rebuilds fajian. For a "中心" login site: a next-site name containing "中心"
     * goes to getBlYunda; otherwise the full checkScanSend runs only when IS_FAJIAN_CHECK is 1 and
     * the login is not offline; in all other cases the record is saved with no remote check.
     * Non-"中心" sites always go through getBlYunda.
     */
    private void save() {
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }

        if (msite_type.contains("中心")) {
            String s = etNextSite.getText().toString().trim();

            if (s.contains("中心")) {
                getBlYunda(fajian);
            } else {
                // The defaults lean opposite ways. With no stored check flag the check counts as
                // on (1), but with no stored offline flag the login counts as offline (true),
                // which routes to a direct save.
                int is_fajian_check = getSP().getInt(JGConfig.IS_FAJIAN_CHECK, 1);
                boolean is_offline_login = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
                if (is_fajian_check == 1 && !is_offline_login) {
                    // The loading indicator is shown only on this path. Every checkScanSend
                    // callback except onSuccessDataNull hides it.
                    showLoading();
                    checkScanSend(etNumber.getText().toString().trim());
                } else {
                    saveWaybillFajian(fajian);
                }
            }
        } else {
            getBlYunda(fajian);
        }

    }

    /**
     * Queries BL_YUNDA for the bill, matched either as a main bill_code or through tab_bill_sub as
     * a sub-code. UNION ALL may return several rows, and only the first decides the outcome. The
     * parameter shadows the field, so this request saves the record it was called with.
     */
    private void getBlYunda(Fajian fajian) {
        CommonAbsHttpAsyncTask task = new QryCurAndCloseMoneyAsyncTask<>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> jgFilter) {
                // A bill unknown to the server (no rows) is saved rather than blocked.
                if (jgFilter.getDATABASE() == null || jgFilter.getDATABASE().size() <= 0) {
                    hideLoading();
                    saveWaybillFajian(fajian);
                    return;
                }

                hideLoading();
                List<CurAndCloseMoneyBean> database = jgFilter.getDATABASE();
                CurAndCloseMoneyBean bean = database.get(0);
                // A zero BL_YUNDA blocks the record: showWRong only shows a message and never
                // saves it.
                if (bean.getBL_YUNDA() == 0) {
                    showWRong(fajian);
                } else {
                    hideLoading();
                    saveWaybillFajian(fajian);
                }
            }


            @Override
            public void onBusiError(int busId, String errorMsg) {
                super.onBusiError(busId, errorMsg);
                hideLoading();
                // The error dialog is skipped while the activity is finishing, so no window is
                // attached to a closing screen.
                if (!isFinishing())
                    showBusiErrorDialog(errorMsg);
            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                hideLoading();
                ErrorBean error = errors.get(0);
                String psrseDataAccessException = ZtdDBUtils.psrseDataAccessException(error.getErrorMsg());
                if (!TextUtils.isEmpty(psrseDataAccessException)) {
                    toast(psrseDataAccessException);
                }
            }

            @Override
            public void onSuccessDataNull(String errorMsg) {
            }

        });
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> datalist = new HashMap<>();
        // 单引号转义，避免单号破坏SQL语句
        String safeWaybill = fajian.getWaybill().replace("'", "''");
        // Both %s slots receive the same escaped value. For example, A'B is sent as 'A''B' in both
        // the main and sub-bill match.
        String sql = String.format("select t.BL_YUNDA from tab_bill t\n" +
                " where t.bill_code = '%s'\n" +
                " union all(select t.BL_YUNDA from tab_bill t\n" +
                " where t.bill_code in(select bill_code from tab_bill_sub where bill_code_sub='%s'))", safeWaybill, safeWaybill);
        datalist.put("SQL", sql);
        list.add(datalist);

        Map<String, List<Map<String, String>>> map = new HashMap<>();
        map.put("DATABASE_QRY", list);

        Map<String, String> mData = new HashMap<>();
        task.setParms(GsonTools.getGson().toJson(map),
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 2);
        task.execute(mData);
    }

    /**
     * Plays the failure sound and shows a red, enlarged message in a PromptDialog whose only
     * button dismisses it. Nothing is saved, so the scanned bill is not recorded.
     */
    private void showWRong(Fajian fajian) {
        sm.playFailureSound();
        String s1 = "<font color = '#FF0000'><big>单号" + fajian.getWaybill() + "是星途省内单号，禁止发往韵达与港台！需要拦截发往省内站点！</big></font>";
        Spanned spanned1 = null;
        // The single-argument Html.fromHtml is deprecated from API 24 (N), so the flagged overload
        // is used there and the old one below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { // 板本兼容
            spanned1 = Html.fromHtml(s1, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned1 = Html.fromHtml(s1);
        }

        new PromptDialog(this)
                .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                .setAnimationEnable(true)
                .setTitleText("WRong")
                .setContentText(spanned1)
                .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Fetches the bill's dispatch, underling and send sites plus bl_return, the number of its
     * tab_problem rows of type 退件. The callback then decides whether to save, block, or ask the
     * user.
     */
    private void checkScanSend(String billCode) {
        requestStartTime = System.currentTimeMillis();
        CommonAbsHttpAsyncTask task = new QryCurAndCloseMoneyAsyncTask<>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> jgFilter) {
                // As in getBlYunda, a bill with no rows is saved without further checks.
                if (jgFilter.getDATABASE() == null || jgFilter.getDATABASE().size() <= 0) {
                    hideLoading();
                    saveWaybillFajian(fajian);
                    return;
                }

                hideLoading();
                List<CurAndCloseMoneyBean> database = jgFilter.getDATABASE();
                CurAndCloseMoneyBean bean = database.get(0);
                // The site fields are read when the response arrives, so they reflect what is on
                // screen then, not the values copied into fajian.
                String currentNextSiteCode = beforeNoEdit.getText().toString().trim();
                String currentNextSiteName = etNextSite.getText().toString().trim();
                // The names cross over: sendSiteCode and sendSite hold the DISPATCH_* columns,
                // while billTargetSiteCode and billTargetSite hold the SEND_* columns.
                String sendSiteCode = bean.getDISPATCH_SITE_CODE();
                String underlingSiteCode = bean.getDISPATCH_UNDERLING_SITE_CODE();
                String billTargetSiteCode = bean.getSEND_SITE_CODE();
                String billTargetSite = bean.getSEND_SITE();
                String sendSite = bean.getDISPATCH_SITE();
                // Decision order: BL_YUNDA 0 blocks; otherwise a name containing "中心" saves;
                // otherwise a code equal to the dispatch or dispatch-underling site saves;
                // otherwise the return rules below apply.
                if (bean.getBL_YUNDA() == 0) {
                    showWRong(fajian);
                } else {
                    //比对配送站和退件库站点信息
                    long currentTimeMillis = System.currentTimeMillis();
                    toast("time1=" + (currentTimeMillis - requestStartTime));
                    if (currentNextSiteName.contains("中心")) {
                        saveWaybillFajian(fajian);
                    } else if (currentNextSiteCode.equals(sendSiteCode) || currentNextSiteCode.equals(underlingSiteCode)) {
                        saveWaybillFajian(fajian);
                    } else if (bean.getBL_RETURN() == 1) {
                        if (currentNextSiteCode.equals(billTargetSiteCode)) {
                            saveWaybillFajian(fajian);
                        } else {
                            String stri = "<font color = '#FF0000'>！错扫提示：单号<big>" + billCode + "</big>下一站应扫描派件站<big>‘" + sendSite
                                    + "’</big>或退寄件站<big>‘" + billTargetSite + "’</big>请确认是否按下一站<big>‘" + currentNextSiteCode + "-" + currentNextSiteName
                                    + "’</big>进行发件扫描？</font>";
                            Spanned spann = null;
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { // 板本兼容
                                spann = Html.fromHtml(stri, Html.FROM_HTML_MODE_LEGACY);
                            } else {
                                spann = Html.fromHtml(stri);
                            }
                            // The dialog's override button puts the dispatch site, not the return
                            // site, into fajian.
                            showNormalDialog(spann, sendSiteCode, sendSite);
                        }

                    } else {
                        String stri = "<font color = '#FF0000'>！错扫提示：单号<big>" + billCode + "</big>正确的下一站应该是<big>‘"
                                + sendSite
                                + "’</big>(录单目的地)，是否按照目前选择的下一站<big>‘" + currentNextSiteCode + "-" + currentNextSiteName
                                + "’</big>进行扫描？（手动选择的下一站）</font>";
                        Spanned spann = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 板本兼容
                            spann = Html.fromHtml(stri, Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            spann = Html.fromHtml(stri);
                        }
                        // For bills with no single return record, the user chooses to keep the
                        // manual site, skip, or switch to the dispatch site.
                        showNormalDialog2(spann, sendSiteCode, sendSite);
                    }
                }
            }

            @Override
            public void onBusiError(int busId, String errorMsg) {
                super.onBusiError(busId, errorMsg);
                hideLoading();
                if (!isFinishing())
                    showBusiErrorDialog(errorMsg);
            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                hideLoading();
                ErrorBean error = errors.get(0);
                String psrseDataAccessException = ZtdDBUtils.psrseDataAccessException(error.getErrorMsg());
                if (!TextUtils.isEmpty(psrseDataAccessException)) {
                    toast(psrseDataAccessException);
                }
            }

            @Override
            public void onSuccessDataNull(String errorMsg) {
            }

        });
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> datalist = new HashMap<>();
        // 单引号转义，避免单号破坏SQL语句
        String safeBillCode = billCode.replace("'", "''");
        // Both halves of the UNION ALL select the same six columns and the bl_return subquery, so
        // rows from a main-code match and a sub-code match share one shape.
        String sql = String.format("select t.BL_YUNDA,t.dispatch_site_code,\n" +
                "       t.DISPATCH_SITE,        t.dispatch_underling_site_code,\n" +
                "       t.SEND_SITE,\n" +
                "       t.send_site_code,\n" +
                "       (select count(1)\n" +
                "          from tab_problem p\n" +
                "         where p.type = '退件'\n" +
                "           and p.bill_code = t.bill_code) as bl_return\n" +
                "  from tab_bill t\n" +
                " where t.bill_code = '%s'\n" +
                " union all(select t.BL_YUNDA,t.dispatch_site_code,\n" +
                "       t.DISPATCH_SITE,        t.dispatch_underling_site_code,\n" +
                "       t.SEND_SITE,\n" +
                "       t.send_site_code,\n" +
                "       (select count(1)\n" +
                "          from tab_problem p\n" +
                "         where p.type = '退件'\n" +
                "           and p.bill_code = t.bill_code) as bl_return\n" +
                "  from tab_bill t\n" +
                " where t.bill_code in(select bill_code from tab_bill_sub where bill_code_sub='%s'))", safeBillCode, safeBillCode);
        datalist.put("SQL", sql);
        list.add(datalist);

        Map<String, List<Map<String, String>>> map = new HashMap<>();
        map.put("DATABASE_QRY", list);

        Map<String, String> mData = new HashMap<>();
        task.setParms(GsonTools.getGson().toJson(map),
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 2);
        task.execute(mData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request 1 with RESULT_OK, and reads the extras without a null check on
        // data. The code is set before the name because the TextWatcher clears the name.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String data_codeid = data.getStringExtra("data_codeid");
            String data_codename = data.getStringExtra("data_codename");
            beforeNoEdit.setText(data_codeid);
            etNextSite.setText(data_codename);

            // For "网点" login sites the pick is stored, and onCreate restores it the next time the
            // screen opens.
            if (msite_type.contains("网点")) {
                PrefUtils.setString(this, "PreNextSite", data_codename);
                PrefUtils.setString(this, "PreNextSiteCode", data_codeid);
            }
            // With no name returned, focus goes back to the code field so a code can be scanned
            // in.
            if (TextUtils.isEmpty(data_codename)) {
                beforeNoEdit.requestFocus();
            }
        }
    }

    /**
     * Used only by the camera path. It checks the name before the code, and the fajian it builds
     * has no waybill or channel, only the site, shift and login-site values.
     */
    private boolean setValue() {
        String trim = etNextSite.getText().toString().trim();
        String nextSiteCode = beforeNoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            toast(getString(R.string.you_have_not_fill_in_next_site));
            return false;
        }
        if (TextUtils.isEmpty(nextSiteCode)) {
            toast("下一站编号为空");
            return false;
        }
        fajian = new Fajian();
        fajian.setNextSite(trim);
        fajian.setShiftNum("汽运");
        fajian.setNextSiteCode(nextSiteCode);
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    /**
     * Checks run in a fixed order: waybill present, code present, waybill rule, name present. The
     * first failure shows its toast and returns false, and only full success replaces fajian. The
     * channel comes from mIsScan as it stands at call time.
     */
    private boolean checkParams() {
        String trim = etNextSite.getText().toString().trim();
        String nextSiteCode = beforeNoEdit.getText().toString().trim();
        String billcode = etNumber.getText().toString().trim();


        if (TextUtils.isEmpty(billcode)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        if (TextUtils.isEmpty(nextSiteCode)) {
            toast("下一站编号为空");
            return false;
        }
        // The waybill passes if any one of the four rule checks accepts it. It is rejected only
        // when all four fail.
        if (!checkMainBillRule(billcode) && !checkSubBillRule(billcode) && !checkReturnBill(billcode) && !checkZhuanDanRule(billcode)) {
            toast("运单号不符合规则！");
            return false;
        }
        if (TextUtils.isEmpty(trim)) {
            toast(getString(R.string.you_have_not_fill_in_next_site));
            return false;
        }
        fajian = new Fajian();
        fajian.setWaybill(billcode);
        fajian.setNextSite(trim);
        fajian.setNextSiteCode(nextSiteCode);
        fajian.setShiftNum("汽运");
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        fajian.setChannel(mIsScan + "");
        return true;
    }

    /**
     * 扫描完成的回调
     */
    @Override
    public void scanComplete(String scanStr) {
        if (beforeNoEdit.isFocused()) {
            beforeNoEdit.setText(scanStr.trim());
            List<Destination> destinations = getDestinations();
            if (destinations != null && destinations.size() > 0) {
                for (int i = 0; i < destinations.size(); i++) {
                    Destination destination = destinations.get(i);
                    if (scanStr.equals(destination.getSiteCode())) {
                        etNextSite.setText(destination.getDestinationName());
                        etNumber.requestFocus();
                    }
                }
            }
        } else {

            etNumber.setText(scanStr);
            if (!checkParams()) {
                sm.playFailureSound();
                return;
            }
            mIsScan = 1;
            save();
        }
    }

    @Override
    public void onScan(String scanStr, int type) {
        // The base class handles the scan first. This screen then ignores it when isForeground is
        // false, so an activity in the background does not act on scanner input.
        super.onScan(scanStr, type);
        if (!isForeground) {
            return;
        }

        if (beforeNoEdit.isFocused()) {
            beforeNoEdit.setText(scanStr.trim());
            List<Destination> destinations = getDestinations();
            if (destinations != null && destinations.size() > 0) {
                for (int i = 0; i < destinations.size(); i++) {
                    Destination destination = destinations.get(i);
                    if (scanStr.equals(destination.getSiteCode())) {
                        etNextSite.setText(destination.getDestinationName());
                        etNumber.requestFocus();
                    }
                }
            }
        } else {

            etNumber.setText(scanStr);
            if (!checkParams()) {
                sm.playFailureSound();
                return;
            }
            mIsScan = 1;
            save();
        }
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

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate before the base teardown runs.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("info", "onKeyDown: " + keyCode);
        // For these key codes the waybill field is cleared and focused, so the next scanner input
        // lands there rather than in the site code. The event is still passed to super in every
        // case.
        if (keyCode == 285 || keyCode == 284 || keyCode == 524 || keyCode == 526 || keyCode == 293) {
            etNumber.setText("");
            etNumber.setFocusable(true);
            etNumber.setFocusableInTouchMode(true);
            etNumber.requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Plays the failure sound and vibrates for 500 ms before asking. "Continue" saves fajian as it
     * is, the neutral button does nothing, and the negative button replaces the next site with the
     * given dispatch site and then saves. All three read the fajian field at the moment of the
     * click.
     */
    private void showNormalDialog(CharSequence oritext, String sendSiteCode, String sendSite) {
        sm.playFailureSound();
        // 实例化Vibrator 震动器对象
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 震动器震动500毫秒
        vibrator.vibrate(500);
        String s = "<font color = '#FF0000'>！错扫提示：</font>";
        Spanned spanned = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { // 板本兼容
            spanned = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(s);
        }
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(YdFajianActivity.this);
        normalDialog.setMessage(oritext);
        normalDialog.setPositiveButton("继续扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveWaybillFajian(fajian);
                    }
                });
        normalDialog.setNeutralButton("跳过此单",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.setNegativeButton("按派件站扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //自动按照正确的下一站扫描
                        fajian.setNextSite(sendSite);
                        fajian.setNextSiteCode(sendSiteCode);
                        saveWaybillFajian(fajian);
                    }
                });

        // 显示
        normalDialog.show();
    }

    /**
     * Works like showNormalDialog with different button labels. It is reached from checkScanSend
     * when the bill has no single return record, and its override likewise switches to the
     * dispatch site before saving.
     */
    private void showNormalDialog2(CharSequence oritext, String sendSiteCode, String sendSite) {
        sm.playFailureSound();
        // 实例化Vibrator 震动器对象
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 震动器震动500毫秒
        vibrator.vibrate(500);
        String s = "<font color = '#FF0000' size='10px'>！错扫提示：</font>";
        Spanned spanned = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { // 板本兼容
            spanned = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(s);
        }
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(YdFajianActivity.this);
        normalDialog.setMessage(oritext);
        normalDialog.setPositiveButton("继续扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveWaybillFajian(fajian);
                    }
                });
        normalDialog.setNeutralButton("跳过不扫描",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.setNegativeButton("自动带出正确下一站",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //自动按照正确的下一站扫描
                        fajian.setNextSite(sendSite);
                        fajian.setNextSiteCode(sendSiteCode);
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
