/*
 * Records vehicle check-ins for a truck identification code. A typed code, a hardware scan or a
 * camera scan result goes through save(). save() rejects empty input and repeats by the same
 * employee within ten minutes. Under offline login it inserts a TruckManageBean at once; otherwise
 * it first queries the server and inserts only after the user confirms the returned vehicle. The
 * list shows every row not yet uploaded and is rebuilt by initScanData after inserts, uploads and
 * auto-upload events, while uploadData sends pending scan-type-1 rows and marks them uploaded.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.refactor.lib.colordialog.ColorDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.TruckManageAdapter;
import com.bralaren.pinanda.async.QryCurAndCloseMoneyAsyncTask;
import com.bralaren.pinanda.async.UploadSubPrintAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TruckManageBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheLiangDakaActivity extends BaseRedScanActivity {

    //车辆识别码
    ImageView imgScan;
    /**
     * Holds the code being checked in; save(), getTruckManage() and insterDB() all read it back,
     * so it must keep its value until insterDB() clears it.
     */
    EditText etNumber;
    TextView tvSave;


    RecyclerView recyclerview;

    Button btnUpload;

    /**
     * Recreated on every initScanData() call and bound to the list loaded by that call.
     */
    private TruckManageAdapter adapter;

    /**
     * Replaced, not refilled, by initScanData(); the long-click listener reads this field at click
     * time, so a position always indexes the list the current adapter shows.
     */
    private List<TruckManageBean> truckManageBeanList = new ArrayList<>();

    TextView tvFajianSiteShow;

    TextView tvBack;


    /**
     * A hardware scan result is trimmed into the input and saved at once, so scanning needs no tap
     * on the save button.
     */
    @Override
    public void receiveScanStr(String data) {
        etNumber.setText(data.trim());
        save();
    }

    @Override
    public void scanComplete(String data) {
        etNumber.setText(data.trim());
        save();
    }

    /**
     * Runs the base handler first, then treats the string like any other scan.
     */
    @Override
    public void onScan(String s, int i) {
        super.onScan(s, i);
        etNumber.setText(s.trim());
        save();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must follow setContentView so the views exist, and precede initScanData, which
        // uses recyclerview.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheliangdaka);
        ButterKnife.bind(this);
        initScanData();
    }


    private void initScanData() {
        // Loads rows with uploadResultCode 0 of any scan type, newest _id first; once an upload
        // sets the code to 1 the row drops out of this list.
        FindSql findSql = SqlFactory.find(TruckManageBean.class).where("uploadResultCode=? order by _id desc", 0);
        truckManageBeanList = mDbExecutor.executeQuery(findSql);
        adapter = new TruckManageAdapter(truckManageBeanList, this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes truckManageBeanList, the list handed to the adapter, so the
                // bean matches the pressed row.
                TruckManageBean bean = truckManageBeanList.get(position);
                showDeleteDialog(bean.getWaybill(), position);
                return true;
            }
        });
    }

    //显示删除Dialog，这个类中的长按Item删除
    private void showDeleteDialog(final String waybill, final int position) {
        // The confirm and cancel buttons come from the inflated layout, not from the dialog's own
        // buttons.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btnDelok = (Button) view.findViewById(R.id.btn_delok);
        Button btnDelcancle = (Button) view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();

        btnDelok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletes every stored row with this waybill, whatever its user or upload state,
                // while only the pressed position leaves the list; no reload follows.
                WhereSql whereSql = SqlFactory.delete(TruckManageBean.class).where("waybill", "=", waybill);
                mDbExecutor.execute(whereSql);
                Toast.makeText(CheLiangDakaActivity.this, "您删除了单号:" + waybill, Toast.LENGTH_LONG).show();
                truckManageBeanList.remove(position);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        btnDelcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void onClick(View view) {
        // Receives clicks wired by the generated binder for the back, scan, save and upload views.
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.img_scan://扫描车辆识别码
                zxScan();
                break;
            case R.id.tv_save://保存
                save();
                break;
            case R.id.btn_upload://上传
                uploadData();
                break;
        }
    }

    /**
     * 上传数据
     */
    public void uploadData() {
        //需要判断是否为到车打卡
        FindSql findSql = SqlFactory.find(TruckManageBean.class).where("uploadResultCode=? and scanType=?", 0, 1);
        // Shadows the field: unlike the display list it holds only scanType 1. Rows of other types
        // stay pending and visible after an upload.
        final List<TruckManageBean> truckManageBeanList = mDbExecutor.executeQuery(findSql);

        // An empty result plays the failure sound and shows a toast instead of sending an empty
        // request.
        if (truckManageBeanList != null && truckManageBeanList.size() > 0) {
            showLoading();
            final List<TruckManageBean> myClocks = truckManageBeanList;
            List<Map<String, Object>> clockList = new ArrayList<>();
            Map<String, Object> map;
            // Each pending row becomes one map of column name to value. SCAN_TYPE is the same
            // fixed text for every row, SCAN_DATE is the stored scan time and REGISTER_DATE is the
            // time of this upload.
            for (int i = 0; i < myClocks.size(); i++) {
                map = new HashMap<String, Object>();
                //打卡单号
                map.put("BILL_CODE", myClocks.get(i).getWaybill());
                //打卡类型
                map.put("SCAN_TYPE", "到车");
                //配送员姓名
                map.put("SCAN_MAN", myClocks.get(i).getScanUserName());
                //配送员编码
                map.put("SCAN_MAN_CODE", myClocks.get(i).getScanUserCode());
                //打卡所在地
                map.put("SCAN_SITE", myClocks.get(i).getScanSite());
                map.put("SCAN_SITE_CODE", myClocks.get(i).getScanSiteCode());
                //打卡时间
                map.put("SCAN_DATE", myClocks.get(i).getDateTime());
                //操作时间
                map.put("REGISTER_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
                map.put("DATA_FROM", "PDA");




                //发件部名称
                map.put("SEND_SITE", myClocks.get(i).getSendSite());
                //发件部编码
                map.put("SEND_SITE_CODE", myClocks.get(i).getSendSiteCode());
                //司机名称
                map.put("DRIVER_NAME", myClocks.get(i).getDriverName());
                //司机电话
                map.put("DRIVER_PHONE", myClocks.get(i).getDriverPhone());
                //车牌号
                map.put("CAR_NUMBER", myClocks.get(i).getCarNumber());


                clockList.add(map);
            }
            //打卡数据上传
            CommonAbsHttpAsyncTask<String> truckClockAsyncTask = new UploadSubPrintAsyncTask<String>(new AbsHttpCallback<String>(this) {
                @Override
                public void onSuccess(JGFilter<String> data) {
                    //上传成功后，更新UploadResultCode字段
                    for (int i = 0; i < truckManageBeanList.size(); i++) {
                        TruckManageBean myClockBean = truckManageBeanList.get(i);
                        myClockBean.setUploadResultCode(1);
                        mDbExecutor.updateById(truckManageBeanList.get(i));
                    }
                    //刷新列表
                    initScanData();
                }

                @Override
                public void onSuccessDataNull(String data) {

                }

                @Override
                public void onFail(List<ErrorBean> error) {
                    super.onFail(error);
                    // Only the first error's message is converted; if the result is empty, no
                    // toast appears.
                    String errorMessage = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                    if (!TextUtils.isEmpty(errorMessage)) {
                        toast(errorMessage);
                    }
                }

                @Override
                public void onEndDoNext() {
                    // Hides the loading indicator that was shown before the request, when the task
                    // ends.
                    super.onEndDoNext();
                    hideLoading();
                }
            });
            Map<String, Object> param = new HashMap<>();
            // All rows travel under one table key; with three pending rows the JSON holds
            // TAB_TRUCK_CLOCK_ADD mapped to a three-element array.
            param.put("TAB_TRUCK_CLOCK_ADD", clockList);
            String json = GsonTools.getGson().toJson(param);
            truckClockAsyncTask.setParms(json, String.valueOf(SQLMethEnum.saveTAB_TABLES), 0);
            // The payload is set beforehand through setParms; execute receives a single empty map.
            truckClockAsyncTask.execute(new Map[]{new HashMap()});

        } else {
            sm.playFailureSound();
            toast("无数据上传");
        }
    }

    /**
     * 保存
     */
    private void save() {
        // Trimmed so that whitespace-only input counts as empty.
        String ckdh = etNumber.getText().toString().trim();
        if (ckdh.equals("")) {
            toast("车辆识别码为空！");
            sm.playFailureSound();
            return;
        }

        //十分钟内该单号不能重复扫描，当前时间-10分钟
        String str_date_start = JGDateUtils.convertString(System.currentTimeMillis() - 1000 * 60 * 10);
        String str_date_end = JGDateUtils.convertString(System.currentTimeMillis());
        FindSql findSql = SqlFactory.find(TruckManageBean.class).where("waybill=? and scanUserCode=? and dateTime between ? and ?", ckdh, getLoginUser().getEmpCode(), str_date_start, str_date_end);
        List<TruckManageBean> truckManageBeanList = mDbExecutor.executeQuery(findSql);
        if (truckManageBeanList.size() > 0) {
            toast("十分钟内该车辆已打过卡");
            sm.playFailureSound();
            return;
        }
        // A missing preference defaults to true, so without a stored login mode the check-in is
        // saved offline with no server lookup.
        boolean isOffline = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
        if (!isOffline) {
            //网络处理
            getTruckManage();
        } else {
            //数据库处理
            insterDB(null);
        }
    }
    /**
     * 通过网络获取车辆信息
     **/
    private void getTruckManage() {
        // The success, business-error and failure callbacks each hide the loading indicator
        // themselves; onSuccessDataNull does not.
        showLoading();
        CommonAbsHttpAsyncTask<List<CurAndCloseMoneyBean>> asyncTask = new QryCurAndCloseMoneyAsyncTask<List<CurAndCloseMoneyBean>>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> data) {
                hideLoading();
                // Only the first returned row is shown; a null or empty DATABASE list reports that
                // the vehicle was not found.
                if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
                    final CurAndCloseMoneyBean bean = data.getDATABASE().get(0);
                    show(bean);
                } else {
                    toast("未查询到该车辆信息");
                    sm.playFailureSound();
                }
            }

            @Override
            public void onSuccessDataNull(String data) {
            }

            @Override
            public void onBusiError(int errorCode, String errorMsg) {
                super.onBusiError(errorCode, errorMsg);
                hideLoading();
                // The error dialog is skipped when the activity is already finishing.
                if (!isFinishing()) {
                    showBusiErrorDialog(errorMsg);
                }
            }

            @Override
            public void onFail(List<ErrorBean> error) {
                super.onFail(error);
                hideLoading();
                String errorMessage = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMessage)) {
                    toast(errorMessage);
                }
            }


        });
        List<Map<String, Object>> listDATABASE_QRY = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();

        // 单引号转义，避免识别码拼接进SQL时被注入
        String truckManageCode = etNumber.getText().toString().trim().replace("'", "''");
        // The server receives a raw SQL string selecting the columns the confirm dialog and
        // insterDB read, filtered by the escaped code; for example O'K is placed as 'O''K'.
        map.put("SQL", String.format("select t.truck_manage_code,\n"
                + "       t.send_site,\n"
                + "       t.send_site_code,\n"
                + "       t.car_number,\n"
                + "       t.driver_name,\n"
                + "       t.driver_phone\n"
                + "  from TAB_TRUCK_MANAGE t\n"
                + " where t.truck_manage_code = '%s'", truckManageCode));
        listDATABASE_QRY.add(map);
        Map<String, Object> datanMap = new HashMap<>();
        datanMap.put("DATABASE_QRY", listDATABASE_QRY);
        // The query is wrapped under DATABASE_QRY as a one-element list and sent with the
        // qryDATABASE_INTERFACE method name.
        asyncTask.setParms(GsonTools.getGson().toJson(datanMap), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        asyncTask.execute(new Map[]{new HashMap()});
    }

    //展示车辆信息
    private void show(final CurAndCloseMoneyBean bean) {
        final ColorDialog dialog = new ColorDialog(this);
        dialog.setTitle("当前扫描车辆信息如下");
        dialog.setContentText("识别码：" + bean.getTRUCK_MANAGE_CODE()
                + "\r\n车牌号：" + bean.getCAR_NUMBER()
                + "\r\n司机姓名：" + bean.getDRIVER_NAME()
                + "\r\n司机号码：" + bean.getDRIVER_PHONE());
        // The positive button only cancels; only the negative button commits, passing the
        // looked-up bean to insterDB.
        dialog.setPositiveListener("取消", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
            }
        }).setNegativeListener("立即卸车打卡", new ColorDialog.OnNegativeListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
                insterDB(bean);
            }
        }).show();

    }

    //存入数据库
    private void insterDB(CurAndCloseMoneyBean bean) {
        //判断数据库中是否已有未上传的该识别码
        FindSql findSql = SqlFactory.find(TruckManageBean.class).where("scanUserCode=? and waybill=? and uploadResultCode=?", getLoginUser().getEmpCode(), etNumber.getText().toString().trim(), 0);
        // A second guard, independent of the ten-minute window, refuses the code if this employee
        // already has an un-uploaded row for it from any time.
        List<TruckManageBean> myClock = mDbExecutor.executeQuery(findSql);
        if (myClock.size() > 0) {
            toast("数据已扫描");
            sm.playFailureSound();
            return;
        }
        TruckManageBean mMyClockBean = new TruckManageBean();
        mMyClockBean.setWaybill(etNumber.getText().toString());
        mMyClockBean.setScanSite(getLoginUser().getSiteName());
        mMyClockBean.setScanSiteCode(getLoginUser().getSiteCode());
        mMyClockBean.setScanUserName(getLoginUser().getEmpName());
        mMyClockBean.setScanUserCode(getLoginUser().getEmpCode());

        //设置车主信息
        if (bean != null) {
            //发件公司名称
            mMyClockBean.setSendSite(bean.getSEND_SITE());
            //发件公司编码
            mMyClockBean.setSendSiteCode(bean.getSEND_SITE_CODE());
            //司机名称
            mMyClockBean.setDriverName(bean.getDRIVER_NAME());
            //司机电话
            mMyClockBean.setDriverPhone(bean.getDRIVER_PHONE());
            ///车牌号
            mMyClockBean.setCarNumber(bean.getCAR_NUMBER());

        } else {
            // Offline saves (bean null) store empty strings for the vehicle fields, so uploadData
            // later sends empty values for them.
            mMyClockBean.setSendSite("");
            mMyClockBean.setSendSiteCode("");
            mMyClockBean.setDriverName("");
            mMyClockBean.setDriverPhone("");
            mMyClockBean.setCarNumber("");
        }

        // scanType 1 is what uploadData selects on, and dateTime is what the ten-minute check in
        // save() compares.
        mMyClockBean.setDateTime(JGDateUtils.convertString(System.currentTimeMillis()));
        //1-车辆打卡
        mMyClockBean.setScanType(1);
        sm.playSuccessSound();
        mDbExecutor.insert(mMyClockBean);
        // The input is cleared only after the insert, because every earlier step read the code
        // from it.
        etNumber.setText("");
        initScanData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the SCAN request is handled; a missing intent is ignored.
        if (requestCode == SCAN && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The code comes back in the Code extra and takes the same path as a hardware scan.
            String result = data.getStringExtra("Code");
            scanComplete(result.trim());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Reloads the pending list when the string auto_truck_manage is posted; main-thread delivery
     * keeps the adapter work on the UI thread, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDataFromAutoUpload(String type) {
        if (type.equals("auto_truck_manage")) {
            initScanData();
        }
    }


}
