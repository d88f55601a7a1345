/*
 * Records large-item arrival scans. A waybill number comes from a hardware scanner, a camera scan
 * or typing. It is validated and packed into a BigDaojian together with the chosen origin site,
 * the login site and an optional weight, then passed to saveWaybillBigDaojian. In online mode the
 * waybill's recorded settlement weight is first fetched from the server, and items of 2 kg or less
 * are rejected. The list shows the ten newest records in the local database that are not yet
 * uploaded, and the pending counter is re-read from the same table after every change. Receivers
 * registered in onCreate and removed in onDestroy reload the list after background uploads and
 * fill the weight field from a Bluetooth scale.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import solteTra.SetBluetoothActivity;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListBigDaoJianAdapter;
import com.bralaren.pinanda.async.QryCurAndCloseMoneyAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.BigDaojian;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.KeyValue;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.SpDestinationUtils;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaojianBigActivity extends BaseRedScanActivity implements View.OnClickListener {

    /**
     * Used only as the log tag for the list-size message in initListData.
     */
    private static String TAG = DaojianBigActivity.class.getSimpleName();
    /**
     * The record being built. checkParams replaces it with a fresh object on every save attempt,
     * and setValue replaces it before a camera scan, so save and checkBillWeight always read the
     * bean from the latest validation.
     */
    private BigDaojian beanDaojian;
    private EditText etNumber,etPreSite,etWeight;
    private TextView tvSave,tvSiteShow;
    private ListView lvDaojian;
    private ImageView imgScan;
    /**
     * Backs the list adapter. initListData rebuilds it, and deletes and successful saves change it
     * in place, so each of those changes must be followed by notifyDataSetChanged.
     */
    private List<BigDaojian> mDaojianList;
    private ScanListBigDaoJianAdapter adapter;

    private AutoCompleteTextView beforeNoEdit;
    private Button selButton;
    private InputMethodManager inputManager;
    private Button tvUploadList,btnSearch;

    /**
     * Reloads the list when the upload-success broadcast arrives, so rows whose uploadResultCode
     * is no longer 0 drop out of the view.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initListData();
        }
    };

    /**
     * Puts the string sent by the scale service into the weight field. checkParams parses it only
     * at save time, so non-numeric text is rejected then and not here.
     */
    BroadcastReceiver bleReciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            //收到蓝牙通信成功的广播
            String data = (String) intent.getExtras().get("weight");
            etWeight.setText(data);
        }
    };

    /**
     * Shows the scale service's message and opens the Bluetooth setup screen so the user can
     * reconnect the scale.
     */
    BroadcastReceiver bleRecieverOther = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String data = (String) intent.getExtras().get("other");
            Toast.makeText(DaojianBigActivity.this,data,Toast.LENGTH_SHORT).show();

            Intent intent2 = new Intent();
            intent2.setClass(DaojianBigActivity.this, SetBluetoothActivity.class);
            startActivity(intent2);
        }
    };

    /**
     * The preference defaults to true when absent, so save skips the server weight check unless an
     * online login was stored.
     */
    private boolean aLoginBoolean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuaisudaojian);
        // 判断是否离线登录，true-离线，false-在线
        aLoginBoolean = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
        // initView must run before initListData, because initListData sets the adapter on
        // lvDaojian, which initView looks up; initView also reads the local database for the
        // pending count and the site list.
        initView();
        initListData();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initBrocast();
        // The warning appears every time the screen opens, so the user must accept the large-item
        // rule or leave.
        showNormalDialog2();
    }

    /**
     * Vibrates for 500 ms, then shows a dialog that cannot be cancelled, warning that this screen
     * is for items above 2 kg. tvChoose2 closes the dialog and the activity; tvChoose3 only closes
     * the dialog.
     */
    private void showNormalDialog2() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        // 系列化弹出框1
        final AlertDialog normalDialog = new AlertDialog.Builder(this)
                .create();
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_daojian_temp, null);
        normalDialog.setView(view);
        // Because the dialog cannot be cancelled, Back does not close it; only the two choices or
        // the key listener below can.
        normalDialog.setCancelable(false);
        normalDialog.setTitle("温馨提示：");
        normalDialog
                .setMessage("大件到件扫描功能只能用于中心扫描2KG以上的大件到件，"
                        + "不允许用来扫描2KG小件，如果需要扫描2KG小件到件"
                        + "请使用‘2KG小件到件’功能，确定要扫描大件请选择确认扫描’?");
        //view2控件
        TextView tvMessage = (TextView)view.findViewById(R.id.tvMessage);
        TextView tvChoose2 = (TextView)view.findViewById(R.id.tvChoose2);
        TextView tvChoose3 = (TextView)view.findViewById(R.id.tvChoose3);

        tvChoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
                finish();
            }
        });
        tvChoose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
            }
        });
        /*添加按键大风火轮事件*/
        normalDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                Log.i("key", "keyCode=" + keyCode);
                // When either of these keys is released, the dialog closes and the activity
                // finishes, the same as tvChoose2.
                if (keyCode == 132 || keyCode == 9) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        normalDialog.dismiss();
                        finish();
                    }
                } else if ((keyCode == 133 || keyCode == 10)) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        // 启动扫描
                        dialog.dismiss();
                    }
                }
                // Returning false leaves the key event unconsumed, so the dialog's default key
                // handling still runs.
                return false;
            }
        });
        // 显示
        normalDialog.show();
    }

    private void initBrocast() {
        // Each action string must match exactly the one the sending service broadcasts, or the
        // receiver never fires.
        IntentFilter filter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        registerReceiver(broadcastReceiver, filter);
        //接收连接蓝牙秤发来的广播
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.bralaren.KDYiZhanTong.service.sucess");
        registerReceiver(bleReciever, filter1);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.bralaren.KDYiZhanTong.service.other");
        registerReceiver(bleRecieverOther, filter2);
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvTitle)).setText("大件到件");
        etWeight =  (EditText)findViewById(R.id.etWeight);
        imgScan = (ImageView)findViewById(R.id.img_daojian_scan);
        imgScan.setOnClickListener(this);
        etNumber = (EditText)findViewById(R.id.et_daojian_number);
        etPreSite = (EditText)findViewById(R.id.et_daojian_preSite);
        beforeNoEdit = (AutoCompleteTextView)findViewById(R.id.comeinedit_beforeno);
        initAutoSite();

        lvDaojian = (ListView)findViewById(R.id.lv_daojian);
        tvUploadList = (Button)findViewById(R.id.tv_daojian_uploadeList);
        tvUploadList.setOnClickListener(this);
        //'待上传数'的count需要来自本地SQLite数据库
        tvUploadList.setText("待上传数:"+mDbExecutor.count(
                BigDaojian.class,
                "uploadResultCode=?",
                new Object[]{0}
        ));
        tvSave = (TextView)findViewById(R.id.text_daojian_save);
        tvSave.setOnClickListener(this);
        selButton = (Button)findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        tvSiteShow = (TextView)findViewById(R.id.tv_daojian_siteShow);
        // Shows the login site name and user name on two lines; a value that was never stored
        // shows as empty.
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")+
                "\n"+getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        // A long press offers to delete the pressed row. position indexes mDaojianList directly,
        // because the adapter shows that list in the same order.
        lvDaojian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                BigDaojian bean = mDaojianList.get(position);
                // 弹出确认框
                showDeleteDialog(bean.getWaybill(),position);
                // Returning false means the long press is not consumed.
                return false;
            }
        });

        btnSearch = (Button)findViewById(R.id.btnSearch);
        // Opens the Bluetooth scale setup screen, the same screen bleRecieverOther opens.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DaojianBigActivity.this, SetBluetoothActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * 长按弹出确认框
     */
    private void showDeleteDialog(final String waybill, final int arg2) {
        // Deletes by waybill, so every local BigDaojian row with that number is removed from the
        // database. Only the entry at arg2 is removed from the in-memory list, which avoids a new
        // query.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);

        Button btnOK = (Button) view.findViewById(R.id.btn_delok);
        Button btnCancle = (Button) view.findViewById(R.id.btn_delcancle);

        dlg.setView(view);
        dlg.show();
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                WhereSql whereSql = SqlFactory.delete(BigDaojian.class)
                        .where("waybill", "=", waybill);
                mDbExecutor.execute(whereSql);
                Toast.makeText(DaojianBigActivity.this,
                        getString(R.string.you_have_delete_bill_code)
                                + waybill, Toast.LENGTH_LONG).show();
                mDaojianList.remove(arg2);
                adapter.notifyDataSetChanged();
                // The count is re-read from the database, because the deleted row may or may not
                // have been pending.
                tvUploadList.setText("到件待上传数:"+mDbExecutor.count(
                        BigDaojian.class,
                        "uploadResultCode=?",
                        new Object[]{0}
                ));
                dlg.dismiss();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();

            }
        });
    }

    /**
     * Loads at most ten pending rows, newest first; the ordering and limit are appended to the
     * where text. A new adapter is made each time, so the adapter and mDaojianList always share
     * the same List.
     */
    private void initListData() {

        FindSql findSql = SqlFactory.find(BigDaojian.class).where(
                "uploadResultCode=?  order by _id desc LIMIT 0, 10", new Object[]{0});//读最新的10条数据
        mDaojianList = null;
        // For example, with 25 pending rows the list holds the ten with the highest _id, in
        // descending order.
        mDaojianList = mDbExecutor.executeQuery(findSql);
        Log.i(TAG,"查到的收件长度<最大10>:"+mDaojianList.size());

        adapter = new ScanListBigDaoJianAdapter(DaojianBigActivity.this, mDaojianList);
        lvDaojian.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means returning from the upload list or the setup screens shows the
        // current database state.
        initListData();
        tvUploadList.setText("到件待上传数:"+mDbExecutor.count(
                BigDaojian.class,
                "uploadResultCode=?",
                new Object[]{0}
        ));
    }

    @Override
    public int getTodoUploadNum() {
        // Read from preferences; 0 when no value was stored.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String scanStr) {
        // Scanned text takes the same path as tapping save: validation, then the offline or online
        // save.
        etNumber.setText(scanStr);
        save();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 1 is the one handled in onActivityResult to fill the origin-site
            // fields.
            case R.id.comeinbtn_sel://对发货站点的操作
                Intent intent = new Intent(this,
                        CommonSelectActivity.class);
                intent.putExtra("extra_type",
                        "stationid");
                startActivityForResult(intent, 1);
                break;
            case R.id.img_daojian_scan:
                // setValue builds the bean from the origin-site fields, user and login site before
                // the camera scan, so those values can be copied into the transfer object.
                if(!setValue()){
                    return;
                }
                ZxingTrans mTrans = new ZxingTrans();
                mTrans.setPreSite(beanDaojian.getPreSite());
                mTrans.setPreSiteCode(beanDaojian.getPreSiteCode());
                mTrans.setUserCode(getCurrentUser().getEmpCode());
                mTrans.setShiftNum(beanDaojian.getShiftNum());
                // The same type value 19 goes into the transfer object and into zxMutilScan, so
                // the two must stay in step.
                mTrans.setType(19);
                zxMutilScan(19, mTrans);
                break;
            case R.id.text_daojian_save://点击保存
                save();
                break;
            case R.id.tv_daojian_uploadeList:
                startActivity(new Intent(this, UploadListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Validation runs first and rebuilds beanDaojian. Offline, the record is saved at once;
     * online, it is saved later from the weight check's callback, and only if the check passes.
     */
    private void save() {
        // 先判断输入框是否有数据
        if(!checkParams()){
            sm.playFailureSound();
            return;
        }

        if(!aLoginBoolean){
            checkBillWeight();
        }else {
            saveWaybillBigDaojian(beanDaojian);
        }
    }

    /**
     * 判断重量 因为大件到件小于2KG 不允许上传
     */
    private void checkBillWeight() {
        showLoading();
        // The bean is captured now, so a later scan that replaces beanDaojian before the reply
        // arrives cannot change which record the callback saves.
        final BigDaojian bean = beanDaojian;
        CommonAbsHttpAsyncTask mTask = new QryCurAndCloseMoneyAsyncTask<List<CurAndCloseMoneyBean>>(
                new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
                    @Override
                    public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> jgFilter) {
                        hideLoading();
                        if (jgFilter.getDATABASE() != null && jgFilter.getDATABASE().size() > 0) {
                            // The query aliases settlement_weight as RESULTS, which is the field
                            // read here; only the first returned row is used.
                            Double weight = jgFilter.getDATABASE().get(0).getRESULTS();
                            if (weight <= 2d) {
                                sm.playFailureSound();
                                toast("扫描的单号" + bean.getWaybill() + "录单重量是" + weight + "KG，"
                                        + "不允许使用大件到件功能扫描’，不允许扫描且数据不保存");
                                return ;
                            }
                            saveWaybillBigDaojian(bean);
                        } else {
                            sm.playFailureSound();
                            toast("未查询到该单号");
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String errorMsg) {
                        hideLoading();
                        sm.playFailureSound();
                        toast("未查询到该单号");
                    }

                    @Override
                    public void onFail(List<ErrorBean> errorBean) {
                        super.onFail(errorBean);
                        hideLoading();

                        // Only the first error's message is parsed, and a toast appears only when
                        // parsing yields non-empty text.
                        String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBean.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(errorMsg))
                            toast(errorMsg);
                    }
                });
        // The request body is JSON whose DATABASE_QRY key holds a list of maps, each carrying one
        // SQL string; here there is one query.
        List<Map<String, Object>> workList = new ArrayList<Map<String, Object>>();
        Map<String, Object> work1 = new HashMap<String, Object>();
        // 单引号转义，防止单号拼进SQL时破坏语句
        work1.put("SQL","select t.settlement_weight as RESULTS from tab_bill t where t.bill_code='"+beanDaojian.getWaybill().replace("'", "''")+"'");
        workList.add(work1);
        Map<String, Object> works = new HashMap<String, Object>();
        works.put("DATABASE_QRY", workList);

        String parm = GsonTools.getGson().toJson(works);
        mTask.setParms(parm, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        // The empty map goes to execute because the real parameters were already supplied through
        // setParms.
        mTask.execute(new HashMap<String, Object>());

    }

    @SuppressWarnings("unused")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the origin-site picker result is handled; its extras are read only when the result
        // is RESULT_OK.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // 返回发货地信息
                String codeid = data
                        .getStringExtra("data_codeid");
                String codename = data
                        .getStringExtra("data_codename");
                // The code goes into the autocomplete field and the name into etPreSite. When the
                // name is empty, focus returns to the code field for manual entry.
                beforeNoEdit.setText(codeid);
                etPreSite.setText(codename);
                if (TextUtils.isEmpty(codename)) {
                    beforeNoEdit.requestFocus();
                }

            }
        }
    }
    /**
     * Suggests every stored destination except those with the excluded siteType, each shown as
     * "code----name". When none are stored, a toast asks for a manual update and the suggestions
     * stay empty.
     */
    @SuppressWarnings("unused")
    private void initAutoSite() {

        List Strs = new ArrayList();//自动提示需要用到的一个列表
        List<Destination> sitList = new ArrayList<>();

        FindSql findSql = SqlFactory.find(Destination.class)
                .where("siteType","!=","二级网点");
        List<Destination> tmpList = mDbExecutor.executeQuery(findSql);

        if(tmpList!=null && tmpList.size()!=0){
            sitList.addAll(tmpList);
        }else{
            toast("无法获取站点信息，请手动更新站点数据");
        }
        for (Destination site : sitList) {
            Strs.add(site.getSiteCode() + "----" + site.getDestinationName());
        }

        ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, Strs);
        beforeNoEdit.setAdapter(arrayAdapter);
        beforeNoEdit
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Picking "A01----Name" splits on the separator: the code field becomes
                        // A01, the name field becomes Name, and the pair is added to the
                        // destination history.
                        String[] strStr = beforeNoEdit.getText().toString()
                                .split("----");
                        beforeNoEdit.setText(strStr[0]);
                        etPreSite.setText(strStr[1]);

                        SpDestinationUtils.saveDestinationHistory(DaojianBigActivity.this,new KeyValue(strStr[0], strStr[1]));
                    }
                });
    }
    /**
     * 设置值
     *
     */
    private boolean setValue() {
        String preSiteName = etPreSite.getText().toString().trim();
        String preSiteCode = beforeNoEdit.getText().toString().trim();

        beanDaojian = new BigDaojian();
        beanDaojian.setPreSite(preSiteName);
        beanDaojian.setPreSiteCode(preSiteCode);
        beanDaojian.setUserCode(getCurrentUser().getEmpCode());
        beanDaojian.setShiftNum("汽运");
        beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    /**
     * preSiteName holds the waybill number from etNumber, and preSiteCode ends as the text of the
     * origin-code autocomplete field. Returns false, with a toast, at the first failed check.
     */
    private boolean checkParams() {

        String preSiteName = etNumber.getText().toString().trim();
        String preSiteCode = etPreSite.getText().toString().trim();
        preSiteCode = beforeNoEdit.getText().toString().trim();

        // 判断必选条件 单号
        if (TextUtils.isEmpty(preSiteName)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        } else {
            // A number passes when either the main or the sub rule matches. It is then still
            // rejected if it is a return bill or matches either out-of-province rule.
            if (!checkMainBillRule(preSiteName)) {
                if (!checkSubBillRule(preSiteName)) {
                    toast("运单号不符合规则！");
                    return false;
                }
            }

            if (checkReturnBill(preSiteName)) {
                toast("回单不允许操作");
                return false;
            }

            if (checkSWKdRule(preSiteName) || checkSWKyRule(preSiteName)) {
                toast("省外单不允许操作");
                return false;
            }
        }

        // 称重
        Double weight = 0d;
        if (!"".equals(etWeight.getText().toString().trim())) {
            try {
                weight = Double.parseDouble(etWeight.getText().toString()
                        .trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(getString(R.string.error_weight_fill_in));
                return false;
            }
        }

        // A fresh bean on every call keeps fields from an earlier scan from carrying over into
        // this record.
        beanDaojian = new BigDaojian();
        beanDaojian.setWaybill(preSiteName);
        beanDaojian.setPreSite(etPreSite.getText().toString().trim());
        beanDaojian.setPreSiteCode(preSiteCode);
        beanDaojian.setUserCode(getCurrentUser().getEmpCode());
        beanDaojian.setShiftNum("汽运");
        beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        beanDaojian.setWeight(weight);

        return true;
    }

    @Override
    public void scanComplete(String barcode) {
        // checkParams runs here and again inside save, and both build the bean from the same field
        // values, so the second pass gives the same record.
        etNumber.setText(barcode);
        if(!checkParams()){
            sm.playFailureSound();
            return;
        }
        save();
    }

    @Override
    public void onScan(String data, int byteLength) {
        super.onScan(data, byteLength);
        // The base class still handles scans received while the screen is not in front; this
        // screen ignores them.
        if (!isForeground)
            return;
        etNumber.setText(data);
        if(!checkParams()){
            sm.playFailureSound();
            return;
        }
        save();
    }

    @Override
    public void nofityBigDaojianSuccess(BigDaojian daojian) {
        super.nofityBigDaojianSuccess(daojian);
        tvUploadList.setText("快速到件待上传数:"+mDbExecutor.count(
                BigDaojian.class,
                "uploadResultCode=?",
                new Object[]{0}
        ));
        etNumber.setText("");
        // 更新ListView 新数据放在最上面
        mDaojianList.add(0, daojian);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // All three receivers registered in initBrocast are removed here; Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered.
        unregisterReceiver(bleReciever);
        unregisterReceiver(bleRecieverOther);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        /***
         * 扫描按键
         */
        Log.e("info", "onKeyDown: " + keyCode);
        // For these key codes the number field is cleared and focused before the base class
        // handles the key, so the next scan fills an empty field.
        if (keyCode == 285 || keyCode == 284 || keyCode == 524 || keyCode == 526 || keyCode == 293) {
            //自动清除输入框
            etNumber.setText("");
            etNumber.setFocusable(true);
            etNumber.setFocusableInTouchMode(true);
            etNumber.requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }


}
