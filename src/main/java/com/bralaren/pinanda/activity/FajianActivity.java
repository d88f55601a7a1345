/*
 * Records outgoing-shipment scans: each waybill number is checked together with a chosen next site
 * and then saved through saveWaybillFajian, and the ten newest not-yet-uploaded records are listed
 * below the input. The shared field fajian carries the record being built: checkParams or setValue
 * fill it from the inputs, and save either stores it at once or, when the site type contains "中心",
 * first asks the server where the bill should go. Scans come from the scan image button, hardware
 * scans in onScan, or scanner results in receiveScanStr and scanComplete, and all of them end in
 * save. The list and the pending-upload counter are reloaded on resume and whenever the upload
 * broadcast arrives.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListFaJianAdapter;
import com.bralaren.pinanda.async.QryCurAndCloseMoneyAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.Fajian;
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

/**
 * Depends on BaseRedScanActivity for mDbExecutor, getSP, toast, sm, isForeground, the waybill rule
 * checks and saveWaybillFajian.
 */
public class FajianActivity extends BaseRedScanActivity implements View.OnClickListener {
    private static String TAG = FajianActivity.class.getSimpleName();
    private EditText    etNumber;           // 运单号输入框
    private ImageView   imgScan;            // 扫描按钮
    private Button      selButton;          // 选择站点按钮
    private EditText    etNextSite;         // 下一站名称
    private TextView    tvSave;             // 保存
    /**
     * Rebuilt by every checkParams or setValue call, so it always reflects the latest inputs; the
     * async check and the confirm dialog keep their own reference to it.
     */
    private Fajian      fajian ;            // 实体对象
    private AutoCompleteTextView beforeNoEdit;          // 下一站编码
    private EditText    beforeNameEdit;
    private ListView    lvFajian;           // 已保存的发件列表
    /**
     * Holds the newest pending rows; nofityFajianSuccess prepends to it, so it can grow past ten
     * until the next initListData reload.
     */
    private List<Fajian>fajianList;         // 列表的数据源
    private ScanListFaJianAdapter adapter;  // 适配器
    private int         count = 0;
    private TextView    tvSiteShow;         // 显示当前站点
    private Button      tv_uploadList;      // 查看待上传列表 按钮
    private String classes;
    private String msite_type;
    private String channel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fajian);
        initView();
        initListData();
        // The receiver is registered here and unregistered in onDestroy, so the list refreshes
        // after a background upload only while this activity exists.
        IntentFilter intentFilter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        registerReceiver(broadcastReceiver, intentFilter);
        // Empty when no site type is stored, and then neither the "中心" nor the "网点" branch
        // applies.
        msite_type = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE).getString(JGConfig.SITE_TYPE, "");

        //初始化上次选择的下一站点
        if(msite_type.contains("网点")){
            // Restores the next site that onActivityResult saved, so a network-site user keeps the
            // last choice after restarting the app.
            String nextsite = PrefUtils.getString(this, "PreNextSite", "");
            String nextsitecode = PrefUtils.getString(this, "PreNextSiteCode", "");
            etNextSite.setText(nextsite);
            beforeNoEdit.setText(nextsitecode);
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initListData();
        }
    };

    /**
     * @description 初始化下面列表的数据
     */
    private void initListData() {
        // Selects rows with uploadResultCode 0, newest _id first, limited to ten; the counter
        // elsewhere counts all such rows, so it can exceed the number listed.
        FindSql findSql = SqlFactory.find(Fajian.class).where("uploadResultCode=? order by _id desc LIMIT 0, 10", 0);
        fajianList = null;
        fajianList = mDbExecutor.executeQuery(findSql);
        Log.i(TAG,"查到的收件长度<最多10>:" + fajianList.size());
        // A new adapter is made on each reload because fajianList is replaced, not updated in
        // place.
        adapter = new ScanListFaJianAdapter(this,fajianList);
        lvFajian.setAdapter(adapter);
    }

    // 初始化控件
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
        //返回待上传数量
        tv_uploadList = (Button) findViewById(R.id.tv_fajian_upLoadList);
        tv_uploadList.setOnClickListener(this);
        // uploadResultCode 0 marks a row still waiting for upload; the same count is recomputed
        // after delete, on resume and after each successful save.
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?",0));

        //显示当前站点信息
        tvSiteShow = (TextView) findViewById(R.id.tv_fajian_site_show);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME,"") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME,""));
        //长点删除
        lvFajian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes fajianList directly, which matches the adapter because the
                // adapter was built on this same list.
                Fajian fajian1 = fajianList.get(position);
                String delwaybill = fajian1.getWaybill();
                showDeleteDialog(delwaybill,position);
                // Returning false leaves the long-click unconsumed.
                return false;
            }
        });
    }


    /**
     * 删除发件记录的item
     */

    private void showDeleteDialog(final String waybill,final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view1 = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btn_delok = (Button) view1.findViewById(R.id.btn_delok);
        Button btn_delcancle = (Button) view1.findViewById(R.id.btn_delcancle);
        dialog.setView(view1);
        dialog.show();

        btn_delok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored row with this waybill, while only the tapped row is removed
                // from the on-screen list.
                WhereSql whereSql = SqlFactory.delete(Fajian.class).where("waybill", "=", waybill);
                mDbExecutor.execute(whereSql);
                Toast.makeText(FajianActivity.this, "您删除了单号:" + waybill, Toast.LENGTH_LONG).show();
                // The list row is removed by position, captured when the dialog opened.
                fajianList.remove(position);
                //数授数据改变 刷新
                adapter.notifyDataSetChanged();
                //隐藏了item 刷新顶布按钮的个数
                tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?",0));
                dialog.dismiss();
            }
        });

        btn_delcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    //初始化手动选中站点编号的内容
    private void initAutoSite()
    {
        List<String> mlist = new ArrayList<>();
        List<Destination> list = new ArrayList<>();
        // Offers every destination whose siteType is not "二级网点".
        FindSql findSql = SqlFactory.find(Destination.class).where("siteType", "!=","二级网点");
        List<Destination> destinations = mDbExecutor.executeQuery(findSql);
        //本地数据库没有站点数据时提示手动更新
        if (destinations != null && destinations.size() != 0){
            list.addAll(destinations);
        }else {
            toast("无法获取站点信息，请手动更新站点数据");
        }
        for (Destination s : list) {
            // Each suggestion is "code----name", for example "A01----Hub"; the click handler below
            // splits on "----" to recover both parts.
            mlist.add(s.getSiteCode() + "----" + s.getDestinationName());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,mlist);
        beforeNoEdit.setAdapter(arrayAdapter);
        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String input = beforeNoEdit.getText().toString();
                String[] split = input.split("----");
                // The code field is overwritten with just the code, so the later
                // checkDestinationByCode calls see "A01" rather than the whole suggestion.
                beforeNoEdit.setText(split[0]);
                etNextSite.setText(split[1]);

                //保存选择的站点到历史记录
                SpDestinationUtils.saveDestinationHistory(FajianActivity.this, new KeyValue(split[0], split[1]));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        initListData();
        // initListData does not refresh the counter, so it is set here as well.
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?",0));

    }

    @Override
    public int getTodoUploadNum() {
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String result) {
        // Goes straight to save without the checkDestinationByCode test that the button and onScan
        // paths make.
        etNumber.setText(result);
        save();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 扫描按钮
            case R.id.img_scan:
                // A next-site code that mDbExecutor.checkDestinationByCode rejects stops the scan
                // before any record is built.
                boolean b61 = mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim());
                if (!b61) {
                    toast("下一站站点有误");
                    break;
                }
                // setValue needs only the next site and its code; the waybill is not known yet, so
                // this record has none.
                if (!setValue()) {
                    return;
                }
                // Passes the next site, its code and the fixed shift "汽运" to the multi-scan screen
                // with type 1.
                ZxingTrans trans = new ZxingTrans();
                trans.setNextSite(fajian.getNextSite());
                trans.setPreSiteCode(fajian.getNextSiteCode());
                trans.setShiftNum(fajian.getShiftNum());
                trans.setType(1);
                zxMutilScan(1, trans);

                break;

            // 选择按钮
            case R.id.comeinbtn_sel:
                Intent intent = new Intent(this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationid");
                // Request code 1 is what onActivityResult checks to read the chosen site.
                startActivityForResult(intent, 1);
                break;
            // 保存
            case R.id.text_fajian_save:
                boolean b6 = mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim());
                if (!b6) {
                    toast("下一站站点有误");
                    break;
                }
                save();
                break;
            //   点击查看待上传列表
            case R.id.tv_fajian_upLoadList:
                startActivity(new Intent(this,UploadListActivity.class));
                break;
        }
    }

    /**
     * 保存发件的数据
     */
    private void save() {
        // checkParams also rebuilds fajian from the inputs, so the record saved below always
        // matches the current fields.
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }
        // Only sites whose type contains "中心" get the server-side destination check; every other
        // site saves locally at once.
        if(msite_type.contains("中心"))
        {
            //发件时，检验该单号的派件网点或退件网点是否与下一站一致
            checkScanSend(etNumber.getText().toString().trim());
        }
        else {
            saveWaybillFajian(fajian);
        }
    }

    /**
     * 通过运单号查询实际派件网点或退件网点
     * @param billno 运单号
     */
    private void checkScanSend(final String billno)
    {
        // The record is captured before the request so a later scan that replaces fajian cannot
        // change what this response saves.
        final Fajian current = fajian;
        CommonAbsHttpAsyncTask mAsyncTask = new QryCurAndCloseMoneyAsyncTask<List<CurAndCloseMoneyBean>>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> data) {
                // Puts the captured record back into fajian before any save path below uses it.
                fajian = current;
                // No row for the bill on the server means there is nothing to compare, so the scan
                // is saved as entered.
                if (data.getDATABASE() == null || data.getDATABASE().size() <= 0) {
                    saveWaybillFajian(fajian);
                    return;
                }
                CurAndCloseMoneyBean bean = data.getDATABASE().get(0);
                // The next-site code is read from the input at response time, not from the
                // captured record.
                String scan_Site_code = beforeNoEdit.getText().toString().trim();
                String scan_Site = etNextSite.getText().toString().trim();
                String sendsitecode = bean.getSEND_SITE_CODE();
                String dispatchsitecode = bean.getDISPATCH_SITE_CODE();
                String sendsite = bean.getSEND_SITE();
                String dispatchsite = bean.getDISPATCH_SITE();
                // Example: typed code "S1" and dispatch code "S1" save at once; with dispatch "S2"
                // the return rules below decide.
                if(scan_Site_code.equals(dispatchsitecode))
                {
                    saveWaybillFajian(fajian);
                    return;
                }
                // BL_RETURN is the count of "退件" problem rows for the bill; only a count of
                // exactly 1 allows the sender's site as a valid next site.
                if(bean.getBL_RETURN() == 1)
                {
                    if(sendsitecode.equals(scan_Site_code))
                    {
                        saveWaybillFajian(fajian);
                        return;
                    }
                    else
                    {
                        String showmsg = "单号"+billno+"下一站应扫描派件站【"+dispatchsite+"】或退件站【"+sendsite+"】请确认是否按下一站【"+scan_Site_code+"-"+scan_Site+"】进行发件扫描？";
                        // Nothing is saved unless the user confirms the warning.
                        showNormalDialog(showmsg);
                    }
                }
                else
                {
                    // Covers a return count of 0 or more than 1, where only the dispatch site is
                    // named as expected.
                    String showmsg = "单号"+billno+"下一站应扫描派件站【"+dispatchsite+"】请确认是否按下一站【"+scan_Site_code+"-"+scan_Site+"】进行发件扫描？";
                    showNormalDialog(showmsg);
                }
            }

            @Override
            public void onFail(List<ErrorBean> data) {
                super.onFail(data);
                // Only the first error is parsed, and a toast appears only when that parse yields
                // text.
                String error = ZtdDBUtils.psrseDataAccessException(data.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(error))
                    toast(error);
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }
        });
        List<Map<String, String>> listParam = new ArrayList<Map<String, String>>();
        // The server runs the SQL text taken from the "SQL" key; its columns become the
        // DISPATCH_SITE_CODE, SEND_SITE_CODE and BL_RETURN fields read in onSuccess.
        Map<String, String> param = new HashMap<String, String>();
        // 单引号转义，避免运单号拼入SQL时破坏语句
        param.put("SQL", String.format("select t.dispatch_site_code,t.DISPATCH_SITE,t.SEND_SITE,\n" +
                "       t.send_site_code,\n" +
                "       (select count(1) from tab_problem p where p.type='退件' and p.bill_code=t.bill_code) as bl_return\n" +
                "  from tab_bill t\n" +
                " where t.bill_code = '%s'", billno.replace("'", "''")));
        // Example: waybill O'1 is sent as bill_code = 'O''1'.
        listParam.add(param);
        Map<String, List<Map<String, String>>> filterParam = new HashMap<>();
        filterParam.put("DATABASE_QRY", listParam);
        // The request body is JSON of the form {"DATABASE_QRY":[{"SQL":"..."}]}, sent with the
        // qryDATABASE_INTERFACE method name.
        mAsyncTask.setParms(GsonTools.getGson().toJson(filterParam), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        mAsyncTask.execute(new HashMap<String, String>());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Matches the request code used by the select button.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String code = data.getStringExtra("data_codeid");
                String name = data.getStringExtra("data_codename");

                beforeNoEdit.setText(code);
                etNextSite.setText(name);
                //保存站点选择记录到本地，避免关闭应用之后的重新编辑
                if(msite_type.contains("网点")) {
                    PrefUtils.setString(this, "PreNextSite", name);
                    PrefUtils.setString(this, "PreNextSiteCode", code);
                }
                // With no name returned, focus goes to the code field so the user can type a code
                // by hand.
                if (TextUtils.isEmpty(name)) {
                    beforeNoEdit.requestFocus();
                }
            }
        }
    }

    /**
     * 设置提交的实体对象
     */
    private boolean setValue() {
        // Checks the name before the code, the reverse of checkParams, so a form missing both
        // shows a different message here.
        String nextSite = etNextSite.getText().toString().trim();   // 目的站
        String nextSiteCode = beforeNoEdit.getText().toString().trim();  // 目的站编码
        if (TextUtils.isEmpty(nextSite)) {
            toast(getString(R.string.you_have_not_fill_in_next_site));
            return false;
        }
        if (TextUtils.isEmpty(nextSiteCode)) {
            toast("下一站编号为空");
            return false;
        }
        fajian = new Fajian();
        fajian.setNextSite(nextSite);
        // The shift is always "汽运"; there is no input for it.
        fajian.setShiftNum("汽运");
        fajian.setNextSiteCode(nextSiteCode);
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME,""));
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE,""));
        return true;
    }

    /**
     * @description 检查输入参数
     */

    private boolean checkParams() {
        String nextSite = etNextSite.getText().toString().trim();   // 目的站
        String nextSiteCode = beforeNoEdit.getText().toString().trim();  // 目的站编码
        String waybill = etNumber.getText().toString().trim(); // 运单号
        // Checks run in order: waybill, code, waybill format, name; the first failure shows its
        // message and returns false.
        if (TextUtils.isEmpty(waybill)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        if (TextUtils.isEmpty(nextSiteCode)) {
            toast("下一站编号为空");
            return false;
        }

            // A waybill passes if any one of the four rules accepts it.
            if (!checkMainBillRule(waybill) && !checkSubBillRule(waybill)&&!checkReturnBill(waybill) && !checkZhuanDanRule(waybill)) {
                toast("运单号不符合规则！");
                return false;
            }
        if (TextUtils.isEmpty(nextSite)) {
            toast(getString(R.string.you_have_not_fill_in_next_site));
            return false;
        }
        // Builds a fresh record each call, so a record from an earlier scan is never reused.
        fajian = new Fajian();
        fajian.setWaybill(waybill);
        fajian.setNextSite(nextSite);
        fajian.setNextSiteCode(nextSiteCode);
        fajian.setShiftNum("汽运");
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME,""));
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE,""));
        return true;
    }

    @Override
    public void scanComplete(String scanResult) {
        etNumber.setText(scanResult);
        // save runs checkParams again, so on success the record is built twice from the same
        // inputs.
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }
        save();
    }

    @Override
    public void onScan(String barcode, int type) {

        // The superclass sees every scan, but this screen reacts only while isForeground is true.
        super.onScan(barcode, type);
        if (!isForeground) {
            return;
        }
        // Hardware scans are refused, with no failure sound, while the typed next-site code is not
        // accepted.
        boolean b6 = mDbExecutor.checkDestinationByCode(beforeNoEdit.getText().toString().trim());
        if (!b6) {
            toast("下一站站点有误");
            return;
        }
        etNumber.setText(barcode);
        if (!checkParams()) {
            sm.playFailureSound();
            return;
        }

        save();
    }


    @Override
    public void nofityFajianSuccess(final Fajian fajian) {
        super.nofityFajianSuccess(fajian);
        // Called with the saved record; the counter is recounted from the database, not
        // incremented.
        tv_uploadList.setText("发件待上传数:" + mDbExecutor.count(Fajian.class, "uploadResultCode=?",0));
        // 清空输入框
        etNumber.setText("");
        // 更新下面的list
        fajianList.add(0,fajian);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would leak after the
        // activity closes.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 扫描按键处理
        Log.e("info", "onKeyDown: " + keyCode);
        // For any of these five key codes the number field is emptied and focused so the coming
        // scan text replaces the old number; every key is still passed to the superclass.
        if (keyCode == 285 || keyCode == 284 || keyCode == 524 || keyCode == 526 || keyCode == 293) {
            etNumber.setText("");
            etNumber.setFocusable(true);
            etNumber.setFocusableInTouchMode(true);
            etNumber.requestFocus();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showNormalDialog(String msg){
        // The record is captured now, so confirming later saves this scan even if fajian has since
        // been replaced.
        final Fajian target = fajian;
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(FajianActivity.this);
        normalDialog.setTitle("！错扫提示：");
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming saves the captured record with the next site as entered,
                        // overriding the expected site.
                        saveWaybillFajian(target);

                    }
                });
        // Closing saves nothing; the waybill stays in the input field.
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }


}
