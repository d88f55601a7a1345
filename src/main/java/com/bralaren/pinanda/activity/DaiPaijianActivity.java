/*
 * Lists the logged-in courier's waybills in two tabs and lets the courier sign a bill by taking a
 * photo. Every query is sent as SQL text inside a JSON body to a remote database interface, and
 * the rows come back as beans. onCreate loads the parent-site data used later when a sign record
 * is uploaded, and initView wires the tabs, buttons and list adapter. onResume reloads the list
 * every time the screen returns. Photo signing runs in this order: the row callback fills
 * imagePath and mBillCode and opens the camera; onActivityResult stores a local Qianshoujian row;
 * uploadData posts it, marks it uploaded and starts the image upload service.
 */
package com.bralaren.pinanda.activity;

import com.bralaren.pinanda.http.RouteInterface;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.DaiPaiJianNewAdapter;
import com.bralaren.pinanda.async.QrySiteDataAsyncTask;
import com.bralaren.pinanda.async.QryjijianAsyncTask;
import com.bralaren.pinanda.async.UploadSubPrintAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.QuryBill;
import com.bralaren.pinanda.entity.SiteDataBean;
import com.bralaren.pinanda.entity.UsualData;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.service.UploadImageService;
import com.bralaren.pinanda.utils.BitmapTools;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.utils.takepicture.TakePicture;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiPaijianActivity extends BaseRedScanActivity implements View.OnClickListener {

    /**
     * 单号的EditText【EditText】
     */
    private EditText etBillCode;
    /**
     * Start of the query range, kept as "yyyy-MM-dd HH:mm:ss" text because query parses it with
     * that pattern and also splices it into the SQL.
     */
    private EditText tvStart;
    /**
     * 签收结束时间
     */
    private EditText tvEnd;
    /**
     * 查询按钮
     */
    private Button btnQuery;
    /**
     * 扫描条
     */
    private ImageView ivScan;
    /**
     * 扫描查询litview【ListView】
     */
    private ListView lv;
    /**
     * 起始时间
     */
    private ImageView rlStartTime;
    /**
     * 终止时间
     */
    private ImageView rlEndTime;
    // 登录用户代码
    private String loginUserCode;
    /**
     * Configured only by initSpinner; its choice hides or shows tv_scan_count and reloads the
     * list, but it does not change flag.
     */
    private Spinner spScanType;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Label of the last selected spinner entry, either "待派" or "已派".
     */
    private String payType;
    private ProgressDialog progressDialog;
    /**
     * 签收
     */
    private LinearLayout lin_bottom;
    private TextView sum3;
    private TextView sum1;
    /**
     * 扫描单号
     */
    private TextView tvScanKeyword;
    /**
     * year, day, month, min and hour are shared scratch values for showTimerPicker. They are reset
     * to the current time each time the dialog opens and updated by the picker listeners before OK
     * reads them.
     */
    private int year;
    private int day;
    private int month;
    private int min;
    private int hour;
    /**
     * Renders list; query hands it a new list reference through setNewData after every reload.
     */
    DaiPaiJianNewAdapter adapter;
    private TextView sum4;
    /**
     * 签收图片
     */
    private TextView tvSignPic;
    /**
     * 添加常用网点
     */
    private TextView tvScanCount;
    /**
     * 当前标签：0 待派件，1 已派件
     */
    private int flag = 0;
    /**
     * Bound to the same view id as tvScanCount. It is visible only on the pending tab, and tapping
     * it opens UsualSiteActivity with the current rows.
     */
    private TextView tv_scan_count;
    /**
     * 代派
     */
    private TabLayout tlTab;
    /**
     * Rows currently shown. query replaces this reference with the de-duplicated copy, so no other
     * object should hold on to an earlier instance.
     */
    private List<QuryBill> list;
    /**
     * superior_site, superior_site_code and type are filled from the first row returned by
     * getSiteData. They stay empty until that reply arrives, so an upload that runs earlier takes
     * the own-site branch in uploadData.
     */
    private String superior_site = "";
    private String superior_site_code = "";
    private AlertDialog.Builder dialog;
    private String type = "";
    /**
     * startTime and endTime hold the epoch milliseconds parsed from the two time boxes on the last
     * call to query.
     */
    private long startTime;
    private long endTime;
    private QuryBill mQuryBill;
    /**
     * imagePath and mBillCode carry the photo target across the camera launch. They are written to
     * and read from the saved state because the activity can be recreated while the camera app is
     * in front.
     */
    private String imagePath;
    private String mBillCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending photo path and bill code so the camera result can still be matched
        // to its bill after recreation.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            mBillCode = savedInstanceState.getString("billCode");
        }
        setContentView(R.layout.activity_daipaijian);
        loginUserCode = getSP().getString(JGConfig.LOGIN_USER_CODE, "");
        // One dialog is shared by all requests; each request's onEndDoNext dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        // Started before the views exist. Its callback only sets fields and dismisses the dialog,
        // so the order relative to initView does not matter.
        getSiteData();
        initView();

    }

    /**
     * Looks up the parent site code, parent site name and site type for the user's own site. The
     * reply is parsed as SiteDataBean rows, and only the first row is kept.
     */
    private void getSiteData() {
        CommonAbsHttpAsyncTask<List<SiteDataBean>> httpAsyncTask = new QrySiteDataAsyncTask<>(
                new AbsHttpCallback<List<SiteDataBean>>(this) {
                    @Override
                    public void onSuccessDataNull(String msg) {

                    }

                    @Override
                    public void onSuccess(JGFilter<List<SiteDataBean>> rspBody) {
                        // A null or empty result leaves the three fields empty, which makes
                        // uploadData sign under the user's own site.
                        if (rspBody.getDATABASE() != null && rspBody.getDATABASE().size() > 0) {
                            List<SiteDataBean> database = rspBody.getDATABASE();
                            superior_site = database.get(0).getSUPERIOR_SITE();
                            superior_site_code = database.get(0).getSUPERIOR_SITE_CODE();
                            type = database.get(0).getTYPE();
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> errorBeen) {
                        super.onFail(errorBeen);
                        // Only the first error's message is parsed; a message that parses to empty
                        // text produces no toast.
                        String errorMessage = ZtdDBUtils.psrseDataAccessException(errorBeen.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(errorMessage))
                            toast(errorMessage);
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                        progressDialog.dismiss();
                    }
                });
        List<Map<String, String>> data = new ArrayList<>();

        //查询当前登录用户的父级网点代码
        Map<String, String> sql1 = new HashMap<>();
        // The statement is sent as text under the key "SQL" in one list entry. The server runs it
        // and returns the columns as rows.
        sql1.put("SQL", String.format("select t.superior_site_code,t.superior_site,t.type from tab_site t where t.site_code='%s'", getUser_2().getSiteCode()));
        Map<String, Object> rootMap = new HashMap<>();
        data.add(sql1);
        rootMap.put("DATABASE_QRY", data);
        // The JSON body travels with the interface method name taken from SQLMethEnum.
        httpAsyncTask.setParms(GsonTools.getGson().toJson(rootMap), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        httpAsyncTask.execute(new HashMap<String, String>());
    }

    private void initView() {
        lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
        tv_scan_count = (TextView) findViewById(R.id.tv_scan_count);
        tv_scan_count.setOnClickListener(this);
        sum1 = (TextView) findViewById(R.id.sum1);
        sum3 = (TextView) findViewById(R.id.sum3);
        sum4 = (TextView) findViewById(R.id.sum4);
        rlStartTime = (ImageView) findViewById(R.id.rl_scanquery_starttime);
        rlStartTime.setOnClickListener(this);
        rlEndTime = (ImageView) findViewById(R.id.rl_scanquery_endtime);
        rlEndTime.setOnClickListener(this);
        tvStart = (EditText) findViewById(R.id.text_scanquery_starttime);
        tvEnd = (EditText) findViewById(R.id.text_scanquery_endtime);
        tvScanKeyword = (TextView) findViewById(R.id.tv_scan_keyword);
        tvScanCount = (TextView) findViewById(R.id.tv_scan_count);
        btnQuery = (Button) findViewById(R.id.btn_scanquery_query);
        btnQuery.setOnClickListener(this);
        tvSignPic = (TextView) findViewById(R.id.tvSignPic);
        tlTab = (TabLayout) findViewById(R.id.tl_tab);
        // Tab position 0 maps to flag 0 (pending) and position 1 to flag 1 (dispatched). query
        // reads flag to choose its SQL.
        tlTab.addTab(tlTab.newTab().setText("待派件"));
        tlTab.addTab(tlTab.newTab().setText("已派件"));
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        ViewCompat.setElevation(tlTab, 10f);
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    flag = 0;
                    tv_scan_count.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == 1) {
                    flag = 1;
                    tv_scan_count.setVisibility(View.GONE);
                }
                // Reloads on every tab change. query picks the single-bill path from etBillCode's
                // text, not from this argument, so a typed bill code still wins over the tab.
                query("");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        etBillCode = (EditText) findViewById(R.id.et_scanquery_billcode);
        btnQuery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After querying, the field is made non-focusable so that the next tap reaches its
                // click listener, which clears it.
                query(etBillCode.getText().toString().trim());
                etBillCode.setFocusable(false);
            }

        });

        // Tapping the field makes it editable again and empties it. An empty field puts query back
        // into date-range mode.
        etBillCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etBillCode.setFocusable(true);
                etBillCode.setFocusableInTouchMode(true);
                etBillCode.requestFocus();
                etBillCode.requestFocusFromTouch();

                etBillCode.setText("");
            }
        });
        spScanType = (Spinner) findViewById(R.id.sp_scanquery_type);
        ivScan = (ImageView) findViewById(R.id.iv_scan);
        ivScan.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv_scanquery);
        // The default range covers the whole of the current day, from 00:00:00 to 23:59:59.
        Calendar instance = Calendar.getInstance();
        tvStart.setText(JGDateUtils.convertStringNotGetHour(instance) + " 00:00:00");
        tvEnd.setText(JGDateUtils.convertStringNotGetHour(instance) + " 23:59:59");
        list = new ArrayList<>();
        adapter = new DaiPaiJianNewAdapter(this, list);
        // Both callbacks receive the row index in list and keep that row in mQuryBill.
        adapter.setOnItemDeleteClickListener(new DaiPaiJianNewAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int i) {
                mQuryBill = list.get(i);
                // The delete button on a row starts photo signing for that bill.
                uploadDataAndPic(mQuryBill);
            }

            @Override
            public void onLockPicClick(int i) {
                mQuryBill = list.get(i);
                Intent intent = new Intent(DaiPaijianActivity.this, ShowImageActivity.class);
                // Only the dispatched-tab SQL selects save_pos, so the picture position is filled
                // only for rows loaded on that tab. It is appended to the host download address
                // built by RouteInterface.hostUrl.
                intent.putExtra("imgFlag", RouteInterface.hostUrl(DaiPaijianActivity.this, "203.0.113.10", ":8070/download/") + mQuryBill.getSAVE_POS());
                startActivity(intent);
            }
        });
        lv.setAdapter(adapter);

    }

    /**
     * Checks the bill code, then builds the photo file path and opens the camera. The file is
     * named site_emp_bill.jpg inside Pictures/qianShou; for example, site 100, employee 7 and bill
     * 12345 give 100_7_12345.jpg.
     */
    private void uploadDataAndPic(QuryBill billBean) {
        if (TextUtils.isEmpty(billBean.getBILL_CODE())) {
            toast("该单号为空");
            return;
        }
        // Bills that fail checkMainBillRule cannot be signed from this screen.
        if (checkMainBillRule(billBean.getBILL_CODE()) == false) {
            toast("主单号不符合规则！");
            return;
        }
        File filesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File outputDir = new File(filesDir + "/qianShou");
        // mkdirs creates the qianShou folder and any missing parents on first use.
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        String fileName = getUser_2().getSiteCode() + "_" + getUser_2().getEmpCode() + "_" + billBean.getBILL_CODE() + ".jpg";
        imagePath = outputDir.getAbsolutePath() + "/" + fileName;
        // Both values must be set before the camera starts, because onActivityResult builds the
        // sign record from them.
        mBillCode = billBean.getBILL_CODE();
        TakePicture.create(this)
                .setModel(outputDir.getAbsolutePath(), fileName)
                .startCamera(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_scanquery_starttime:
                showTimerPicker(tvStart);
                break;
            case R.id.rl_scanquery_endtime:
                showTimerPicker(tvEnd);
                break;
            case R.id.btn_scanquery_query:
                query(etBillCode.getText().toString());
                break;
            case R.id.iv_scan:
                // The ZXing screen returns its text in the "Code" extra under the SCAN request
                // code.
                startActivityForResult(new Intent(this, ZXingActivity.class), SCAN);
                break;
            case R.id.tv_scan_count:
                Intent intents = new Intent(DaiPaijianActivity.this, UsualSiteActivity.class);
                // list is an ArrayList, so the cast fits the Serializable putExtra overload; every
                // QuryBill in it must serialize as well.
                intents.putExtra("data", (Serializable) list);
                startActivityForResult(intents, 2);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫条形码回调
        if (requestCode == SCAN) {
            // A missing Intent ends handling before the result code is checked.
            if (data == null) return;
            if (resultCode == RESULT_OK) {
                String Code = data.getStringExtra("Code");
                // Scanned text that fails checkMatchBill is rejected before it reaches the field
                // or the query.
                if (!checkMatchBill(Code)) {
                    toast("此单号不符合单号规则");
                    return;
                }
                // Filling the field switches query into single-bill mode.
                etBillCode.setText(Code.trim());
                query(Code);
            }
        } else if (requestCode == 0)

        {
            switch (resultCode) {
                case RESULT_OK: {// 拍照返回保存文件
                    // Runs on the path restored from the saved state when the activity was
                    // recreated while the camera was open.
                    BitmapTools.saveImage(imagePath);
                    Qianshoujian beanQianShou = new Qianshoujian();
                    beanQianShou.setWaybill(mBillCode);
                    beanQianShou.setSignMan("图片签收");
                    beanQianShou.setDistination(getUser_2().getEmpName());
                    beanQianShou.setImagePath(imagePath);
                    beanQianShou.setDisPatchcode(getUser_2().getEmpCode());
                    beanQianShou.setDisPatchName(getUser_2().getEmpName());
                    beanQianShou.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
                    beanQianShou.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
                    // New records start with both flags at 0; uploadData sets the upload result
                    // code to 1 once the server accepts the record.
                    beanQianShou.setIsRepeat(0);
                    beanQianShou.setUnEffective(0);
                    long currentTimeMillis = System.currentTimeMillis();
                    beanQianShou.setTimeStamps(currentTimeMillis);
                    beanQianShou.setDateTime(JGDateUtils.convertString(currentTimeMillis));
                    // The same timestamp feeds the millisecond, text and integer day forms, so all
                    // three always agree.
                    beanQianShou.setTodayTime(JGDateUtils.convertInt(currentTimeMillis));
                    beanQianShou.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
                    beanQianShou.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
                    // Uploads only after the local insert succeeds, so every uploaded sign also
                    // exists locally for updateById to change later.
                    if (mDbExecutor.insert(beanQianShou)) {
                        uploadData(beanQianShou);
                    }
                }
                break;
                case RESULT_CANCELED:// 取消
                    Toast.makeText(this, getString(R.string.cancle_take_a_picture), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    /**
     * 签收上传
     */
    private void uploadData(Qianshoujian beanQianShou) {
        CommonAbsHttpAsyncTask<String> httpAsyncTask = new UploadSubPrintAsyncTask<>(
                new AbsHttpCallback<String>(this) {

                    @Override
                    public void onSuccess(JGFilter<String> jgFilter) {
                        beanQianShou.setUploadResultCode(1);
                        // The service and the notice start only if the local row could be marked
                        // uploaded.
                        if (mDbExecutor.updateById(beanQianShou)) {
                            Intent intent = new Intent(DaiPaijianActivity.this, UploadImageService.class);
                            // From Android 8 on, a service started in the background must be
                            // started as a foreground service.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(intent);
                            } else {
                                startService(intent);
                            }
                            // Skips the dialog when the activity is closing, since showing a
                            // window then would fail.
                            if (!isFinishing()) {
                                showMsg();
                            }
                        }

                    }

                    @Override
                    public void onSuccessDataNull(String msg) {

                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFail(List<ErrorBean> errorBeen) {
                        super.onFail(errorBeen);
                        String errorMessage = ZtdDBUtils.psrseDataAccessException(errorBeen.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(errorMessage)) {
                            toast(errorMessage);

                        }
                    }


                });
        List<Map<String, String>> data = new ArrayList<>();

        Map<String, String> rebate = new HashMap<>();
        rebate.put("BILL_CODE", beanQianShou.getWaybill());
        rebate.put("STATE_NAME", "签收");
        rebate.put("DISPATCH_NAME", getUser_2().getEmpName());
        rebate.put("DISPATCH_NAME_CODE", getUser_2().getEmpCode());
        rebate.put("SIGN_MAN", "图片签收");
        // SIGN_DATE is when the photo came back. RECORD_DATE and INSERT_DATE both use the upload
        // time captured just below.
        rebate.put("SIGN_DATE", beanQianShou.getDateTime());
        long currentTimeMillisecond = System.currentTimeMillis();
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        rebate.put("RECORD_DATE", mFormat.format(new Date(currentTimeMillisecond)));
        rebate.put("RECORD_MAN", getUser_2().getEmpName());
        rebate.put("RECORD_MAN_CODE", getUser_2().getEmpCode());
        rebate.put("RECORD_SITE", getUser_2().getSiteName());
        rebate.put("RECORD_SITE_CODE", getUser_2().getSiteCode());
        // A second-level site signs under its parent site, using the values from getSiteData. Any
        // other type, including the empty default, signs under the user's own site.
        if ("二级网点".equals(type)) {
            rebate.put("SIGN_SITE", superior_site);
            rebate.put("SIGN_SITE_CODE", superior_site_code);

        } else {
            rebate.put("SIGN_SITE", getUser_2().getSiteName());
            rebate.put("SIGN_SITE_CODE", getUser_2().getSiteCode());
        }


        // The finance center is always the user's own superior center, whichever branch set the
        // sign site.
        rebate.put("SIGN_SITE_CENTER", getUser_2().getSuperiorFinanceCenter());
        rebate.put("SIGN_SITE_CENTER_CODE", getUser_2().getSuperiorFinanceCenterCode());
        rebate.put("INSERT_DATE", mFormat.format(new Date(currentTimeMillisecond)) + "");
        rebate.put("DATA_FROM", "APP");
        data.add(rebate);
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("TAB_SIGN_ADD", data);
        httpAsyncTask.setParms(GsonTools.getGson().toJson(rootMap), String.valueOf(SQLMethEnum.saveTAB_TABLES), 0);
        httpAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Builds the dialog once and reuses it. Confirming it reloads the list, so the bill just
     * signed drops off the pending tab.
     */
    private void showMsg() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle("数据上传完成");
            dialog.setMessage("正在后台上传图片资源,请勿断开网络");
            dialog.setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    query("");
                }
            });
        }
        dialog.show();
    }

    private void initSpinner() {
        final List<String> typeList = new ArrayList<>();
        // Index 0 is "待派" and index 1 is "已派"; onItemSelected compares the label text.
        String[] user = new String[]{"待派", "已派"};
        for (int i = 0; i < user.length; i++) {
            typeList.add(user[i]);
        }
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, typeList);
        spScanType.setAdapter(typeAdapter);
        spScanType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                payType = typeList.get(position);
                Log.i("position:", position + "");
                if (payType.equals("已派")) {
                    tv_scan_count.setVisibility(View.GONE);
                } else {
                    tv_scan_count.setVisibility(View.VISIBLE);
                }
                query("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 签收查询
     */
    private void query(final String billcode) {

        String startTimes = tvStart.getText().toString().trim();
        String endTimes = tvEnd.getText().toString().trim();
        // Both boxes are parsed with the same pattern the picker writes.
        startTime = JGDateUtils.convertLong(startTimes, "yyyy-MM-dd HH:mm:ss");
        endTime = JGDateUtils.convertLong(endTimes, "yyyy-MM-dd HH:mm:ss");
        Log.e("ZS", "START:" + startTime);
        Log.e("ZS", "END:" + endTime);
        // The range check runs only in date mode. A start time equal to or later than the end time
        // stops the query before the progress dialog appears.
        if (TextUtils.isEmpty(etBillCode.getText()) && startTime >= endTime) {
            toast("起始日期应大于结束日期");
            return;
        }
        // Dismissed in onEndDoNext, whichever way the request ends.
        progressDialog.show();
        CommonAbsHttpAsyncTask<List<QuryBill>> httpAsyncTask = new QryjijianAsyncTask<>(
                new AbsHttpCallback<List<QuryBill>>(this) {
                    @Override
                    public void onSuccessDataNull(String msg) {
                    }

                    @Override
                    public void onSuccess(JGFilter<List<QuryBill>> rspBody) {
                        if (rspBody.getDATABASE() != null && rspBody.getDATABASE().size() > 0) {
                            // Cleared here, but replaced by a new list further down.
                            list.clear();
                            List<QuryBill> isDispatch = new ArrayList<>();
                            List<QuryBill> isSelectDate = new ArrayList<>();
                            for (int i = 0; i < rspBody.getDATABASE().size(); i++) {
                                // Keeps only rows for which checkMainBillRule2 returns false; if
                                // none remain, the screen shows an empty list.
                                if (!checkMainBillRule2(rspBody.getDATABASE().get(i).getBILL_CODE())) {
                                    isSelectDate.add(rspBody.getDATABASE().get(i));
                                }
                            }
                            if (isSelectDate.size() <= 0) {
                                list.clear();
                                toast("未查询到数据");
                                adapter.setNewData(list);
                                return;
                            }
                            for (int i = 0; i < isSelectDate.size(); i++) {
                                // Looks up each kept bill in the local UsualData table. A match
                                // copies its Worde value onto the bill and also puts the bill in
                                // isDispatch.
                                FindSql usualSql = SqlFactory.find(UsualData.class).where("BILL_CODE=?", isSelectDate.get(i).getBILL_CODE());
                                List<UsualData> queryUsualData = mDbExecutor.executeQuery(usualSql);
                                if (queryUsualData.size() > 0) {
                                    isSelectDate.get(i).setWorde(queryUsualData.get(0).getWorde());
                                    isDispatch.add(isSelectDate.get(i));
                                }
                            }
                            // Sorts matched bills by Worde, highest first; for example, 5, 2, 9
                            // becomes 9, 5, 2.
                            Collections.sort(isDispatch, new Comparator<QuryBill>() {
                                @Override
                                public int compare(QuryBill o1, QuryBill o2) {
                                    return o2.getWorde() - o1.getWorde();
                                }
                            });
                            // Matched bills are added twice, once here and once from isSelectDate.
                            // The de-duplication keeps the first copy, so matched bills lead in
                            // Worde order, followed by unmatched bills in server order.
                            list.addAll(isDispatch);
                            list.addAll(isSelectDate);
                            list = removeDuplicateInvoice(list);
                            adapter.setNewData(list);
                            double sumNum = 0;
                            double sumNum2 = 0;
                            int tatalCount1 = 0;
                            int tatalCount2 = 0;
                            // Only "到付" rows count toward the collect-on-delivery count and
                            // freight sum. Any row with a goods payment above zero counts toward
                            // the collection total, whatever its payment type.
                            for (int i = 0; i < list.size(); i++) {
                                QuryBill queryBill = list.get(i);
                                if ("现金".equals(queryBill.getPAYMENT_TYPE())) {
                                    queryBill.getFREIGHT();
                                } else if ("到付".equals(queryBill.getPAYMENT_TYPE())) {
                                    tatalCount1 += 1;
                                    sumNum2 += queryBill.getFREIGHT();
                                } else if ("月结".equals(queryBill.getPAYMENT_TYPE())) {
                                    queryBill.getFREIGHT();
                                }
                                if (queryBill.getGOODS_PAYMENT() > 0) {
                                    tatalCount2++;
                                    sumNum += queryBill.getGOODS_PAYMENT();
                                }
                            }

                            // Example: two "到付" rows with freight 10 and 5, plus one row with
                            // goods payment 20, show "到付2票 金额15.0元", "代收的1票 金额20.0元" and
                            // "应付金额35.0元".
                            sum1.setText(String.format("应付金额%s元", (sumNum2 + sumNum) + ""));
                            sum3.setText(String.format("到付%s票    金额%s元 ", tatalCount1 + "", sumNum2 + ""));
                            sum4.setText(String.format("代收的%s票       金额%s元", tatalCount2 + "", sumNum + ""));
                        } else {
                            toast("未查询到数据");
                            list.clear();
                            adapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> errorBeen) {
                        super.onFail(errorBeen);
                        String errorMessage = ZtdDBUtils.psrseDataAccessException(errorBeen.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(errorMessage)) {
                            toast(errorMessage);

                        }
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                        progressDialog.dismiss();
                    }
                });
        List<Map<String, String>> data = new ArrayList<>();

        Map<String, String> sql1 = new HashMap<>();
        // The dispatched and single-bill queries match on employee code. The pending query matches
        // on employee name.
        String loginUserCodeLocal = getUser_2().getEmpCode();
        if (TextUtils.isEmpty(etBillCode.getText())) {
            // Pending: dispatch scans in the range at this site whose dispatcher, or the scanner
            // when no dispatcher is set, is this employee's name, and that have no sign record
            // yet, newest first.
            if (flag == 0) {

                tvSignPic.setText("签收图片");
                // Single quotes in the time text are doubled so the values stay inside their SQL
                // literals.
                sql1.put("SQL", "select \n" +
                        "        b.FREIGHT,\n" +
                        "        t.bILL_CODE,\n" +
                        "        b.PAYMENT_TYPE,\n" +
                        "        b.Piece_Number,\n" +
                        "        b.Goods_Payment,\n" +
                        "        b.accept_man,\n" +
                        "        b.accept_man_phone,\n" +
                        "        b.accept_man_address,\n" +
                        "        b.topayment,\n" +
                        "        b.r_billcode,\n" +
                        "        b.BL_SIGNS_MARKING\n" +
                        "     from tab_scan_disp t  \n" +
                        "      left join  tab_bill b\n" +
                        "       on t.bill_code = b.bill_code\n" +
                        "    where t.scan_date  BETWEEN to_date('" + startTimes.replace("'", "''") + "', 'yyyy-mm-dd hh24:mi:ss') and\n" +
                        "        to_date('" + endTimes.replace("'", "''") + "', 'yyyy-mm-dd hh24:mi:ss')\n" +
                        "     and t.scan_site_code ='" + getUser_2().getSiteCode() + "'\n" +
                        "     and nvl(t.DISPATCH_OR_SEND_MAN,t.scan_man) = '" + getUser_2().getEmpName() + "'\n" +
                        "     and not EXISTS(select 1 from tab_sign i where i.bill_code=t.bill_code)\n" +
                        "order by t.SCAN_DATE desc");
            } else {
                // Dispatched: bills dispatched in the range from this site by this employee code
                // with BL_SIGNS_MARKING equal to 1. The join adds save_pos from the type-1 picture
                // record.
                tvSignPic.setText("签收标识");
                sql1.put("SQL", String.format(
                        "SELECT T.FREIGHT,T.bILL_CODE,T.PAYMENT_TYPE,T.Piece_Number,T.Goods_Payment,T.ACCEPT_MAN,T.accept_man_phone,T.accept_man_address,T.topayment,T.r_billcode,T.BL_SIGNS_MARKING,p.save_pos FROM TAB_BILL T left join tab_pic_scan p on p.bill_code=t.bill_code and p.pic_type=1 WHERE t.DISPATCH_DATE BETWEEN  to_date('%s','yyyy-mm-dd hh24:mi:ss') and to_date('%s','yyyy-mm-dd hh24:mi:ss') and T.DISPATCH_UNDERLING_SITE_CODE='%s'" +
                                "and T.DISPATCH_MAN_CODE='%s' and NVL(T.BL_SIGNS_MARKING,0)=%d order by t.DISPATCH_DATE desc",
                        tvStart.getText().toString().trim().replace("'", "''"), tvEnd.getText().toString().replace("'", "''"), getUser_2().getSiteCode(), loginUserCodeLocal, 1));
            }

        } else {
            // Single-bill mode ignores the time range and the tab and selects fewer columns, so
            // the customer fields in these rows stay unset.
            sql1.put("SQL", String.format("SELECT T.FREIGHT,T.bILL_CODE,T.PAYMENT_TYPE,T.Piece_Number,T.Goods_Payment FROM TAB_BILL T WHERE T.DISPATCH_UNDERLING_SITE_CODE='%s' and T.BILL_CODE='%s' and T.DISPATCH_MAN_CODE='%s'",
                    getUser_2().getSiteCode(), etBillCode.getText().toString().trim().replace("'", "''"), loginUserCodeLocal));
        }
        Map<String, Object> rootMap = new HashMap<>();
        data.add(sql1);
        rootMap.put("DATABASE_QRY", data);
        httpAsyncTask.setParms(GsonTools.getGson().toJson(rootMap), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        httpAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Returns a new list holding the first occurrence of each element in its original order; a
     * null or empty input gives an empty list. It relies on contains, and both source lists hold
     * the same object references, so the repeated bills are found.
     */
    private static List<QuryBill> removeDuplicateInvoice(List<QuryBill> list) {
        List<QuryBill> userList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (QuryBill beanUser : list) {
                if (!userList.contains(beanUser)) {
                    userList.add(beanUser);
                }
            }
        }

        return userList;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a camera result can still be tied to its bill.
        outState.putString("imagePath", imagePath);
        outState.putString("billCode", mBillCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared dialog so it does not outlive its window.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return, including after the camera and
        // UsualSiteActivity. onActivityResult is delivered before onResume, so the reload comes
        // after any local save.
        query("");
    }

    @Override
    public void receiveScanStr(String barcodeNo) {
        // Hardware scans only fill the field and do not query. A non-empty field makes the next
        // query a single-bill lookup.
        etBillCode.setText(barcodeNo);
    }

    @Override
    public void scanComplete(String result) {
        etBillCode.setText(result);
    }

    /**
     * 时间选择【showTimerPicker】
     */
    private void showTimerPicker(final TextView tv) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);
        DatePicker mDatePicker = (DatePicker) contentView.findViewById(R.id.datePickr);
        Calendar calendar = Calendar.getInstance();
        // Seeds the shared fields with the current time, so a dialog confirmed without changes
        // writes the current date and time.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        // Month values are zero-based in both DatePicker and Calendar, so they pass through
        // unchanged.
        mDatePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                DaiPaijianActivity.this.year = year;
                month = monthOfYear;
                day = dayOfMonth;
            }

        });
        TimePicker mTimePicker = (TimePicker) contentView.findViewById(R.id.timePicker);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                min = minute;
            }
        });
        dialog.setView(contentView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar mCalendar = Calendar.getInstance();
                // The five-argument set leaves seconds and milliseconds at the current clock
                // value.
                mCalendar.set(year, month, day, hour, min);
                tv.setText(JGDateUtils.convertString(mCalendar));
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
