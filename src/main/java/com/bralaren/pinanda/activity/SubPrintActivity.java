/*
 * Registers a master bill number with its sub-piece numbers, uploads the record and then opens the
 * print screen. The user scans or types the master number and a piece count. Two text watchers
 * rebuild the sub-number list in tv_content whenever both values are present and the master number
 * passes the base class rule. The destination is filled by remote address matching, by the address
 * library lookup, or by a selection screen whose answer returns through onActivityResult. Upload
 * checks every field, packs them into a PrintEntity and posts one row; on success it opens
 * NoEnterPrintActivity with the master number.
 */
package com.bralaren.pinanda.activity;

import com.bralaren.pinanda.http.RouteInterface;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.AddrPiPeiAsyncTask;
import com.bralaren.pinanda.async.QrytabAddressLibraryAsyncTask;
import com.bralaren.pinanda.async.UploadSubPrintAsyncTask;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.PrintEntity;
import com.bralaren.pinanda.entity.TabAddressLibraryEntity;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.utils.ZtdHTTPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SubPrintActivity extends BaseRedScanActivity implements View.OnClickListener {
    ImageView btn_scan;
    EditText et_billcode;
    EditText et_accept_address;
    EditText et_accept_place;
    EditText et_sub_count;
    Button btn_matching;
    Button btn_select;
    Button btn_upload;
    TextView tv_back;
    TextView tv_content;
    TextView tv_toprint;
    /**
     * Written on the background thread in getNewAddrPiPei from the reply's errMsg, then read on
     * the main thread for the failure toast.
     */
    private String msg;
    /**
     * One dialog is shared by upload, matching and library lookup; each flow sets its own message,
     * shows the dialog and dismisses it when its request ends.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subprint);
        // Binding must follow setContentView so the lookups find the layout's views; every
        // listener set below relies on the bound fields.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        btn_scan.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        btn_matching.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        tv_toprint.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        et_billcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke; the sub list is rebuilt only once the master number
                // passes the rule and a piece count is already entered, otherwise tv_content keeps
                // its previous text.
                if (!checkMainBillRule(s.toString())) {
                    return;
                }
                if (TextUtils.isEmpty(et_sub_count.getText().toString())) {
                    return;
                }

                getElcSubBill(et_billcode.getText().toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_sub_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                if (TextUtils.isEmpty(et_billcode.getText().toString().trim())) {
                    return;
                }

                // Unlike the bill-number watcher, which returns silently, this one shows a toast
                // when the master number fails the rule.
                boolean checkMainBillRule = checkMainBillRule(et_billcode.getText().toString().trim());
                if (!checkMainBillRule) {
                    toast("主单号不符合单号规则，无法自动获取子单");
                    return;
                }

                getElcSubBill(et_billcode.getText().toString().trim());


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends one TAB_BILLORDER_PRINT_ADD row, built from the entity and the logged-in user, as JSON
     * through the save-table method. On success it opens NoEnterPrintActivity with the master
     * number still in the field and closes this screen. onEndDoNext dismisses the dialog whatever
     * the outcome.
     */
    private void uploadAndPrint(PrintEntity entity) {
        progressDialog.setMessage("正在上传...");
        progressDialog.show();
        User user = getUser_2();
        CommonAbsHttpAsyncTask<String> absHttpAsyncTask = new UploadSubPrintAsyncTask<String>(new AbsHttpCallback<String>(this) {
            @Override
            public void onSuccess(JGFilter<String> o) {
                Log.e("UploadSubPrintAsyncTask", "onSuccess: " + o);
                toast("上传成功");
                Intent intent = new Intent(SubPrintActivity.this, NoEnterPrintActivity.class);
                intent.putExtra(NoEnterPrintActivity.BILL_CODE, et_billcode.getText().toString().trim());
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccessDataNull(String msg) {
            }

            @Override
            public void onFail(List<ErrorBean> validateDatas) {
                super.onFail(validateDatas);
                // Only the first error is turned into a message, and an empty parsed message shows
                // no toast.
                String data = ZtdDBUtils.psrseDataAccessException(validateDatas.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(data)) {
                    toast(data);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("BILL_CODE", entity.getBillCode());
        // The user's site fills both the sending and registering site; the user is also recorded
        // as registrar and as pickup employee.
        map.put("SEND_SITE", user.getSiteName());
        map.put("SEND_SITE_CODE", user.getSiteCode());
        map.put("REGISTER_SITE", user.getSiteName());
        map.put("REGISTER_SITE_CODE", user.getSiteCode());
        // Registration time is the device clock formatted as year-month-day hour:minute:second in
        // the default time zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long l = System.currentTimeMillis();
        map.put("REGISTER_DATE", f.format(new Date(l)));
        map.put("REGISTER_MAN", user.getEmpName());
        map.put("REGISTER_MAN_CODE", user.getEmpCode());
        map.put("TAKE_PIECE_EMPLOYEE", user.getEmpName());
        map.put("TAKE_PIECE_EMPLOYEE_CODE", user.getEmpCode());
        // Concatenating with an empty string turns each value into text; a null field becomes the
        // text "null".
        map.put("PIECE_NUMBER", "" + entity.getPieceNumber());
        map.put("ACCEPT_MAN_ADDRESS", "" + entity.getAcceptManAddress());
        map.put("DESTINATION", "" + entity.getDestination());
        map.put("BILL_CODE_SUB", "" + entity.getBillCodeSub());
        data.add(map);
        Map<String, List<Map<String, String>>> param = new HashMap<String, List<Map<String, String>>>();
        param.put("TAB_BILLORDER_PRINT_ADD", data);
        absHttpAsyncTask.setParms(GsonTools.getGson().toJson(param), String.valueOf(SQLMethEnum.saveTAB_TABLES), 0);
        absHttpAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Builds the sub numbers from the master number and the piece count. It produces count minus
     * one entries, each the master number followed by the sequence i + 1 passed through
     * CommonUtils.frontCompWithZore with width 3. The text starts with a semicolon and every entry
     * is followed by one. tv_content is cleared first, so a count of 1 or less, or of 1000 or
     * more, leaves it empty.
     */
    private void getElcSubBill(String billCode) {
        tv_content.setText("");
        if (TextUtils.isEmpty(et_sub_count.getText().toString().trim())) {
            return;
        }
        // A master number containing "JYM" has its first three characters dropped before sequences
        // are appended.
        if (checkJymInHead(billCode)) {
            billCode = billCode.substring(3);
        }
        int total = Integer.parseInt(et_sub_count.getText().toString().trim());
        // With the count below 1000, the highest sequence is 998, which fits within the width of
        // 3.
        if (total >= 1000) {
            return;
        }
        if (total <= 1) {
            return;
        }
        // One fewer sub number than the piece count is produced: a count of 5 yields sequences 1
        // to 4.
        total -= 1;

        StringBuffer content = new StringBuffer();
        content.append(";");
        for (int i = 0; i < total; i++) {
            content.append(billCode + CommonUtils.frontCompWithZore(i + 1, 3));
            // i never reaches total inside the loop, so every entry, including the last, is
            // followed by a semicolon.
            if (i != total) {
                content.append(";");
            }
        }


        tv_content.setText(content.toString());

    }

    /**
     * Returns true when "JYM" appears anywhere in the text, since find scans the whole string and
     * [.]* may match nothing.
     */
    private boolean checkJymInHead(String billcode) {
        Pattern p = Pattern.compile("JYM[.]*");
        if (p.matcher(billcode).find()) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前地址匹配信息
     */
    public void getNewAddrPiPei(final String addr) {
        // A blank address is rejected before the dialog appears, so no request runs.
        if (TextUtils.isEmpty(addr)) {
            toast("收件地址不能空");
            return;
        }
        progressDialog.setMessage("正在查询...");
        progressDialog.show();
        // The POST runs on the io scheduler and the result arrives on the main thread. A success
        // Bundle carries type 1 with the destination name and code; a failure Bundle carries type
        // 0 and the server's errMsg.
        Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> e) throws Exception {
                String path = RouteInterface.hostUrl(SubPrintActivity.this, "query.courier.example", ":8624//AddressInterface/handleAddress.do");

                Map<String, String> params = new HashMap<String, String>();
                // All spaces are removed from the address before it is sent.
                params.put("address", addr.replace(" ", ""));

                String result = ZtdHTTPUtils.sendPost(path, params);
                Log.i("http", "url=" + path);
                Log.i("http", "params=" + params);
                Log.i("http", "result=" + result);
                // A reply that is not JSON, or that lacks state, errMsg or data, throws here and
                // reaches the error consumer, which shows the generic matching-failure toast.
                JSONObject jsonObject = new JSONObject(result);
                String state = jsonObject.getString("state");
                msg = jsonObject.getString("errMsg");
                Bundle data = new Bundle();
                if (state.equals("true")) {
                    JSONObject data2 = jsonObject.getJSONObject("data");
                    String destinationName = data2.getString("destinationName");
                    String destinationCode = data2.getString("destinationCode");

                    data.putString("destinationName", destinationName);
                    data.putString("destinationCode", destinationCode);
                    data.putInt("type", 1);

                } else {
                    data.putString("msg", msg);
                    data.putInt("type", 0);


                }
                e.onNext(data);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                int type = bundle.getInt("type");
                String destinationName = bundle.getString("destinationName");
                bundle.getString("destinationCode");
                if (type == 1) {
                    et_accept_place.setText(destinationName);
                } else {
                    // Shows the errMsg kept in the msg field, the same text stored in the bundle
                    // under msg.
                    toast(msg);
                }
                progressDialog.dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures in the request or in parsing both end here, so the dialog is dismissed
                // on every error path too.
                progressDialog.dismiss();
                toast("地址匹配失败");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Looks up the address in tab_address_library through the database-query method. The first
     * matching row's DESTINATION_NAME fills the destination. When no row comes back, it falls back
     * to getAddrPiPei with the address field's current text.
     */
    private void getDizhiKu(String address) {
        if (TextUtils.isEmpty(address)) {
            toast("请先输入收件地址");
            return;
        }
        progressDialog.setMessage("正在匹配地址...");
        progressDialog.show();
        CommonAbsHttpAsyncTask<List<TabAddressLibraryEntity>> absHttpAsyncTask = new QrytabAddressLibraryAsyncTask<List<TabAddressLibraryEntity>>(new AbsHttpCallback<List<TabAddressLibraryEntity>>(this) {

            @Override
            public void onSuccess(JGFilter<List<TabAddressLibraryEntity>> o) {
                // The null-or-empty check here and the repeated one below lead to the same
                // fallback.
                if (o.getDATABASE() == null || o.getDATABASE().size() <= 0) {
                    getAddrPiPei(et_accept_address.getText().toString());
                } else {
                    List<TabAddressLibraryEntity> data = o.getDATABASE();
                    if (data == null || data.size() <= 0) {
                        getAddrPiPei(et_accept_address.getText().toString());
                    } else {
                        TabAddressLibraryEntity tabAddressLibraryEntity = data.get(0);
                        et_accept_place.setText(tabAddressLibraryEntity.getDESTINATION_NAME());

                    }


                }


            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onFail(List<ErrorBean> validateDatas) {
                super.onFail(validateDatas);
                String data = ZtdDBUtils.psrseDataAccessException(validateDatas.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(data)) {
                    toast(data);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        List<Map<String, String>> param = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        // escape quotes so the address cannot break out of the SQL literal
        map.put("SQL", "select * from tab_address_library where address='" + address.replace("'", "''") + "'");
        param.add(map);
        Map<String, List<Map<String, String>>> data1 = new HashMap<String, List<Map<String, String>>>();
        data1.put("DATABASE_QRY", param);
        // The single SQL string is sent as the DATABASE_QRY list, serialised to JSON.
        absHttpAsyncTask.setParms(GsonTools.getGson().toJson(data1), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        absHttpAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * 获取当前地址匹配信息
     */
    public void getAddrPiPei(final String addr) {
        // addr is only checked for emptiness; the task itself is started with an empty map.
        if (TextUtils.isEmpty(addr)) {
            toast("收件地址不能空");
            return;
        }
        AddrPiPeiAsyncTask<String> absHttpAsyncTask = new AddrPiPeiAsyncTask<String>(new AbsHttpCallback<String>(context) {
            @Override
            public void onSuccess(JGFilter<String> filter) {
                // Status 4 with non-empty data fills the destination. A "请求失败" message gets its
                // own toast, and any other status shows the server's message.
                if (filter.getStauts() == 4) {
                    if ((filter.getData() == null) || (TextUtils.isEmpty(filter.getData()))) {
                        return;
                    }
                    et_accept_place.setText(filter.getData().toString());
                }else if ("请求失败".equals(filter.getMsg())) {
                    toast("地图慧未返回是否启用字段");
                } else {
                    toast(filter.getMsg());
                }
            }

            @Override
            public void onBusiError(int errcode, String errmsg) {
                super.onBusiError(errcode, errmsg);
                toast(errmsg);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

            @Override
            public void onSuccessDataNull(String msg) {
            }
        });
        absHttpAsyncTask.execute(new HashMap<String, String>());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_toprint://无进仓单打印


                Intent intent = new Intent(this, NoEnterPrintActivity.class);
                startActivity(intent);

                break;
            case R.id.btn_scan://扫一扫
                zxScan();
                break;
            case R.id.btn_matching://匹配
                // The match button uses the remote address service in getNewAddrPiPei, not the
                // library lookup.
                getNewAddrPiPei(et_accept_address.getText().toString());
                break;
            case R.id.btn_select://选择
                Intent subPrint = new Intent(this, CommonSelectActivity.class);
                subPrint.putExtra("extra_type", "stationidSameFinanceter");
                // Request code 0x01 routes the chosen name back into et_accept_place in
                // onActivityResult.
                startActivityForResult(subPrint, 0x01);
                break;
            case R.id.btn_upload:

                // Fields are checked in screen order and the first missing or invalid one stops
                // the upload with a toast; the entity is filled as each check passes.
                final PrintEntity printEntity = new PrintEntity();

                if (TextUtils.isEmpty(et_billcode.getText().toString().trim())) {
                    toast("单号不能为空");
                    return;
                }
                boolean checkMainBillRule = checkMainBillRule(et_billcode.getText().toString().trim());
                if (!checkMainBillRule) {
                    toast("单号不符合单号规则，无法自动获取子单");
                    return;
                }
                printEntity.setBillCode(et_billcode.getText().toString().trim());
                if (TextUtils.isEmpty(et_accept_address.getText().toString().trim())) {
                    toast("请输入收件地址");
                    return;
                }
                printEntity.setAcceptManAddress(et_accept_address.getText().toString().trim());

                if (TextUtils.isEmpty(et_accept_place.getText().toString().trim())) {
                    toast("请输入或匹配目的地");
                    return;
                }
                printEntity.setDestination(et_accept_place.getText().toString().trim());
                if (TextUtils.isEmpty(et_sub_count.getText().toString())) {
                    toast("请输入件数");
                    return;
                }
                // The count must exceed 1, in line with getElcSubBill, which produces no sub
                // numbers for 1 or fewer.
                long num = Long.parseLong(et_sub_count.getText().toString());
                if (num <= 1) {
                    toast("件数必须大于1件");
                    return;

                }
                printEntity.setPieceNumber(num);
                // Sub numbers are taken as currently shown in tv_content, so they reflect the last
                // rebuild by the text watchers.
                printEntity.setBillCodeSub(tv_content.getText().toString());
                uploadAndPrint(printEntity);


                break;
        }
    }

    @Override
    public void receiveScanStr(String newScanStr) {

    }

    @Override
    public void scanComplete(String billCode) {
        // Setting the text fires the bill-number watcher, which may rebuild the sub list.
        et_billcode.setText(billCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x01:
                // Leaving the selection screen without a choice gives no data and keeps the
                // current destination.
                if (data == null) {
                    break;
                }
                String content = data.getStringExtra("data_codename");
                et_accept_place.setText(content);

                break;

            // A scanned code must pass checkMatchBill and is trimmed before it is written to the
            // bill field.
            case SCAN:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String billCodeContent = data.getStringExtra("Code");
                        if (!checkMatchBill(billCodeContent)) {
                            toast("此单号不符合单号规则");
                            return;
                        }
                        // 填写单号输入框
                        scanComplete(billCodeContent.trim());


                    }
                }
                break;
        }
    }

}
