/*
 * Records scanned waybill numbers under one of two scan types chosen by tab, stores them locally
 * as pending rows, and uploads them. A number arrives from a hardware scan, a camera scan result,
 * or typed input plus the save button. qryBillData rejects empty numbers and pending duplicates,
 * then asks the server for the bill's destination; on a hit, save inserts a row with the current
 * user and that destination. nofityData reloads the pending rows (uploadResultCode 0) of the
 * current mScabTypeFlag after every change. uploadData sends those rows and, on success, sets
 * their code to 1, which drops them from the list.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.CuoFenScanAdapter;
import com.bralaren.pinanda.async.QryYunDaBaseInfoAsyncTask;
import com.bralaren.pinanda.async.UploadSubPrintAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.CuoFenScanBean;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.YunDaBaseInfo;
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

/**
 * 扫描界面
 *
 */
public class CuoFenScanActivity extends BaseRedScanActivity {

    @Bind(R.id.tv_siteShow)
    TextView tvSiteShow;
    @Bind(R.id.tvBack)
    TextView tvBack;
    @Bind(R.id.tvUpload)
    TextView tvUpload;
    @Bind(R.id.tl_tab)
    TabLayout tlTab;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.etNumber)
    EditText etNumber;
    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.view_direction_line)
    View viewDirectionLine;
    @Bind(R.id.lv_cuofen)
    ListView lvCuofen;

    /**
     * Replaced on every nofityData call; long-click positions index into it, which works because
     * the adapter is built from this same list.
     */
    private List<CuoFenScanBean> cuoFenScanBeanList;
    private CuoFenScanAdapter adapter;
    /**
     * Written into new rows and used in every local query and delete; starts with the value for
     * tab 0 and changes only on tab selection.
     */
    private String mScabTypeFlag = "线头错分";

    @Override
    public void receiveScanStr(String string) {
        // The query reads the trimmed text back from etNumber, so the number checked is the one
        // the field shows; the three scan entry points all follow this path.
        etNumber.setText(string.trim());
        qryBillData(etNumber.getText().toString().trim());
    }

    @Override
    public void scanComplete(String string) {
        etNumber.setText(string.trim());
        qryBillData(etNumber.getText().toString().trim());
    }

    @Override
    public void onScan(final String barcode, int length) {
        // The base class handles the scan first, then the barcode goes through the same
        // fill-and-query steps as a typed number.
        super.onScan(barcode, length);
        etNumber.setText(barcode.trim());
        qryBillData(etNumber.getText().toString().trim());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuofen);
        // Binding must come before initView and nofityData, because both use lvCuofen.
        ButterKnife.bind(this);
        initView();
        nofityData();
    }

    private void nofityData() {
        // Newest rows come first by _id. For example, after tab 1 is selected, only rows with
        // scanType "线尾错分" and uploadResultCode 0 are listed.
        FindSql findSql = SqlFactory.find(CuoFenScanBean.class).where("uploadResultCode=? and scanType=? order by _id desc ", new Object[]{0,mScabTypeFlag});
        cuoFenScanBeanList = mDbExecutor.executeQuery(findSql);
        // A new adapter is built on each reload because the list field now refers to a fresh query
        // result rather than the old list.
        adapter = new CuoFenScanAdapter(this, cuoFenScanBeanList);
        lvCuofen.setAdapter(adapter);
    }

    private void initView() {
        tlTab = (TabLayout) findViewById(R.id.tl_tab);
        tlTab.addTab(tlTab.newTab().setText("线头扫描"));
        tlTab.addTab(tlTab.newTab().setText("线尾扫描"));
        //固定模式,各标签等分宽度
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        //设置 TabLayout 阴影
        ViewCompat.setElevation(tlTab, 10);
        // Selecting a tab switches the scan type and reloads the list; reselecting the current tab
        // leaves both unchanged.
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mScabTypeFlag = "线头错分";
                } else if (tab.getPosition() == 1) {
                    mScabTypeFlag = "线尾错分";
                }
                nofityData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        lvCuofen.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String no = cuoFenScanBeanList.get(position).getWaybill();
                showDeleteDialog(no, position);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    /**
     * 显示删除
     *
     * @param waybill
     * @param position
     */
    private void showDeleteDialog(final String waybill, final int position) {
        // The delete and cancel buttons come from the inflated custom view, so they exist before
        // the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(CuoFenScanActivity.this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        // 提示内容
        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button delete = (Button) view.findViewById(R.id.btn_delok);
        Button cancle = (Button) view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by waybill and current scan type only, so rows of the other type stay.
                // Uploaded rows with the same waybill and type are removed as well, because
                // uploadResultCode is not filtered here.
                WhereSql whereSql = SqlFactory.delete(CuoFenScanBean.class).where("waybill", "=", waybill).and("scanType", "=", mScabTypeFlag);
                mDbExecutor.execute(whereSql);
                Toast.makeText(CuoFenScanActivity.this, "您删除了单号:" + waybill , Toast.LENGTH_LONG).show();
                nofityData();
                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.tvBack, R.id.tvUpload, R.id.iv_scan, R.id.tvSave})
    public void onClick(View view) {
        // These ids are the views given click listeners in the ViewBinder.
        switch (view.getId()) {
            case R.id.iv_scan:
                zxScan();
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvSave:
                qryBillData(etNumber.getText().toString().trim());
                break;
            case R.id.tvUpload:
                uploadData();
                break;
        }
    }

    /**
     * 上传数据
     */
    private void uploadData() {
        // Uses the same filter as nofityData, without ordering. This local list shadows the field,
        // and the success callback captures it, so exactly the rows sent are later marked even if
        // the field is reloaded meanwhile.
        FindSql findSql = SqlFactory.find(CuoFenScanBean.class).where("uploadResultCode=? and scanType=?", new Object[]{0,mScabTypeFlag});
        final List<CuoFenScanBean> cuoFenScanBeanList = mDbExecutor.executeQuery(findSql);
        if (cuoFenScanBeanList != null && cuoFenScanBeanList.size() > 0) {
            showLoading();
            List<Map<String, Object>> scanList = new ArrayList<>();
            // Each row becomes a map keyed by server column names. SCAN_DATE is the time stored
            // when the number was saved, while REGISTER_DATE is the moment of upload.
            for (int i = 0,j = cuoFenScanBeanList.size(); i < j; i++) {
                Map<String, Object> orderMap = new HashMap<>();
                CuoFenScanBean bean = cuoFenScanBeanList.get(i);
                orderMap.put("BILL_CODE", bean.getWaybill());
                orderMap.put("SCAN_TYPE", bean.getScanType());
                orderMap.put("SCAN_MAN", bean.getScanUserName());
                orderMap.put("SCAN_MAN_CODE", bean.getScanUserCode());
                orderMap.put("SCAN_SITE", bean.getScanSite());
                orderMap.put("SCAN_SITE_CODE", bean.getScanSiteCode());
                orderMap.put("SCAN_DATE", bean.getDateTime());
                orderMap.put("REGISTER_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
                orderMap.put("DATA_FROM", "PDA");
                scanList.add(orderMap);
            }
            AbsHttpCallback<String> qryCB = new AbsHttpCallback<String>(this) {
                @Override
                public void onSuccess(JGFilter<String> jgFilter) {
                    // Each sent row gets uploadResultCode 1 and is updated by id, so it leaves
                    // every pending query and is not sent again.
                    for (int i = 0, j = cuoFenScanBeanList.size(); i < j; i++) {
                        cuoFenScanBeanList.get(i).setUploadResultCode(1);
                        mDbExecutor.updateById(cuoFenScanBeanList.get(i));
                    }
                    nofityData();
                }

                @Override
                public void onSuccessDataNull(String resp) {
                }

                @Override
                public void onFail(List<ErrorBean> failBeanList) {
                    super.onFail(failBeanList);
                    // Only the first error's message is parsed and shown.
                    String errorMsg = ZtdDBUtils.psrseDataAccessException(failBeanList.get(0).getErrorMsg());
                    if (!TextUtils.isEmpty(errorMsg)) {
                        toast(errorMsg);
                    }
                }

                @Override
                public void onEndDoNext() {
                    super.onEndDoNext();
                    // The loading indicator shown before the upload is hidden only here.
                    hideLoading();
                }
            };

            CommonAbsHttpAsyncTask qryTask = new UploadSubPrintAsyncTask<>(qryCB);
            Map<String, Object> qryMap = new HashMap<>();
            // The request body becomes {"TAB_SCAN_OTHER_ADD":[{...},...]} via Gson and is sent
            // with the saveTAB_TABLES method name. The map passed to execute is empty because all
            // data travels in param.
            qryMap.put("TAB_SCAN_OTHER_ADD", scanList);
            String param = GsonTools.getGson().toJson(qryMap);
            qryTask.setParms(param, String.valueOf(SQLMethEnum.saveTAB_TABLES), 0);
            qryTask.execute(new Map[]{new HashMap()});
        } else {
            // This branch runs when the current scan type has no pending rows.
            sm.playFailureSound();
            toast("无数据上传");
        }
    }

    /**
     * 查询单号
     */
    private void qryBillData(final String number) {
        // Callers always pass trimmed text, so a number made only of spaces is rejected here too.
        if (number.equals("")) {
            sm.playFailureSound();
            toast("单号不能为空");
            return;
        }
        // The duplicate check looks only at pending rows of the current type. A number already
        // uploaded, or scanned under the other type, can be scanned again.
        FindSql findSql = SqlFactory.find(CuoFenScanBean.class).where("uploadResultCode=? and scanType=? and waybill=?", new Object[]{0, mScabTypeFlag, number});
        List<CuoFenScanBean> cuoFenScanBeanList = mDbExecutor.executeQuery(findSql);
        if (cuoFenScanBeanList != null && cuoFenScanBeanList.size() > 0) {
            sm.playFailureSound();
            toast("单号重复扫描");
            return;
        }
        // Every outcome handler below except onEndDoNext hides this indicator itself.
        showLoading();
        AbsHttpCallback<List<YunDaBaseInfo>> qryCB = new AbsHttpCallback<List<YunDaBaseInfo>>(this) {
            @Override
            public void onSuccess(JGFilter<List<YunDaBaseInfo>> jgFilter) {
                //获取成功
                if (jgFilter.getDATABASE() != null && jgFilter.getDATABASE().size() > 0) {
                    // Only the first result row is used. The union in the query can return several
                    // rows when the number matches both a bill and a sub-bill. site becomes
                    // INFO_CODE-INFO_NAME; for example, "710" and "A" give "710-A".
                    YunDaBaseInfo yunDaBaseInfo = jgFilter.getDATABASE().get(0);
                    String site = yunDaBaseInfo.getINFO_CODE() + "-" + yunDaBaseInfo.getINFO_NAME();
                    // A row is stored only after the server finds the number, so unknown numbers
                    // never reach the local table.
                    save(site, number);
                } else {
                    sm.playFailureSound();
                    toast("未查询到该单号数据");
                }
                hideLoading();
            }

            @Override
            public void onSuccessDataNull(String resp) {
                hideLoading();
            }

            @Override
            public void onBusiError(int errorCode, String msg) {
                super.onBusiError(errorCode, msg);
                hideLoading();
                // Skips the dialog when the activity is already finishing.
                if (!isFinishing()) {
                    showBusiErrorDialog(msg);
                }
            }

            @Override
            public void onFail(List<ErrorBean> failBeanList) {
                super.onFail(failBeanList);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(failBeanList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
                hideLoading();
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        };

        QryYunDaBaseInfoAsyncTask<List<YunDaBaseInfo>> qryTask = new QryYunDaBaseInfoAsyncTask<>(qryCB);
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // 单号中的单引号转义,避免拼接 SQL 被注入
        String safeNumber = number.replace("'", "''");
        // The first part matches the number as a bill_code. The second part treats it as
        // bill_code_sub and returns its parent bill. Because tab_site is left-joined, INFO_CODE
        // can be null, and string concatenation would then put "null" in the site text.
        String sql = "select s.REC_CENTER as INFO_CODE, t.destination as INFO_NAME, t.bill_code\n" +
                "  from tab_bill t\n" +
                "  left join tab_site s\n" +
                "    on s.site_code = t.destination_code\n" +
                " where t.bill_code = '" + safeNumber + "' \n" +
                " union all (select s.REC_CENTER as INFO_CODE, t.destination as INFO_NAME, t.bill_code\n" +
                "  from tab_bill t\n" +
                "  left join tab_site s\n" +
                "    on s.site_code = t.destination_code\n" +
                " where t.bill_code in (select bill_code from tab_bill_sub where bill_code_sub ='" + safeNumber + "'))";
        map.put("SQL", sql);
        list.add(map);
        Map<String, Object> qryMap = new HashMap<>();
        qryMap.put("DATABASE_QRY", list);
        String param = GsonTools.getGson().toJson(qryMap);
        qryTask.setParms(param, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        // As in upload, the query travels in param and the execute map is empty.
        qryTask.execute(new Map[]{new HashMap()});
    }

    /**
     * destination holds the site text built from the server reply. Clearing etNumber readies the
     * field for the next scan, and the reload shows the new row at the top.
     */
    private void save(String destination, String waybill) {
        CuoFenScanBean cuoFenScanBean = new CuoFenScanBean();
        cuoFenScanBean.setWaybill(waybill);
        cuoFenScanBean.setScanType(mScabTypeFlag);
        cuoFenScanBean.setDateTime(JGDateUtils.convertString(System.currentTimeMillis()));
        cuoFenScanBean.setScanSite(getCurrentUser().getSiteName());
        cuoFenScanBean.setScanSiteCode(getCurrentUser().getSiteCode());
        cuoFenScanBean.setScanUserName(getCurrentUser().getEmpName());
        cuoFenScanBean.setScanUserCode(getCurrentUser().getEmpCode());
        cuoFenScanBean.setDestination(destination);
        mDbExecutor.insert(cuoFenScanBean);
        sm.playSuccessSound();
        etNumber.setText("");
        nofityData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is accepted. The scanned text is read from the "Code"
        // extra and handled like any other scan.
        if (requestCode == SCAN && resultCode == RESULT_OK && data != null) {
            scanComplete(data.getStringExtra("Code").trim());
        }
    }
}
