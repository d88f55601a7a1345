/*
 * Lets the logged-in user top up one of two balance accounts, prepayment or collection, chosen by
 * a tab that sets mFlag. Opening or resuming the screen, switching tabs or tapping refresh queries
 * the chosen account's balance by sending a SQL string through QryDaZiAsyncTask. A recharge tap
 * validates the amount, asks for confirmation and writes a recharge record through
 * UploadSubPrintAsyncTask. Only after that succeeds does it post a pay order on an RxJava IO
 * thread, whose returned token launches the bank app via BankABCCaller. seqNo is the state shared
 * along this chain: upload sets it and the pay order sends it as the order number.
 */
package com.bralaren.pinanda.activity;

import com.bralaren.pinanda.http.RouteInterface;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.caller.BankABCCaller;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QryDaZiAsyncTask;
import com.bralaren.pinanda.async.UploadSubPrintAsyncTask;
import com.bralaren.pinanda.entity.Dazi2;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.utils.ZtdHTTPUtils;
import com.bralaren.pinanda.utils.ZtdJsonUtils;
import com.bralaren.pinanda.utils.ZtdMD5Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class NhRechargeActivity extends BaseRedScanActivity {

    /**
     * Selects both the queried balance table and the account type written and sent with a
     * recharge. It is set only by the tab listener, and its initial 0 matches the first tab.
     */
    private int mFlag = 0;//1 指代收货款, 0 预付款
    /**
     * These views are assigned by the generated binder, so they stay non-private and are null
     * until ButterKnife.bind runs.
     */
    TextView tvRecord;
    TabLayout tlTab;
    TextView tvCurMoney;
    TextView tvRefresh;
    EditText etRechargeMoney;
    EditText etRemark;
    TextView tvRecharge;
    TextView tvScanquerySiteShow;
    TextView tvBack;
    /**
     * Empty until upload builds it; checkInsureAmount reads it, so the pay order carries the
     * number of the record just uploaded.
     */
    private String seqNo = "";
    /**
     * Applied only to the amount field. Returning null keeps the typed text, returning "" rejects
     * it, and any other value replaces it.
     */
    public InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            //屏蔽输入"."在最前面
            if (dest.length() == 0 && source.toString().equals(".")) {
                // A dot typed into an empty field becomes "0.", so the field never starts with the
                // separator.
                return "0.";
            }
            //限制最多输入两位小数
            String[] str = dest.toString().split("\\.");
            // Counts decimals in the text before the edit. For "12.34", str[1] is "34": typing at
            // the end gives dstart 5 and 5 - 5 = 0 < 3, so the input is dropped, while typing at
            // dstart 1 gives 4 and is allowed, so the integer part can still grow.
            if (str.length > 1) {
                if (str[1].length() == 2) {
                    if (dest.length() - dstart < 3) {
                        return "";
                    }
                }
            }
            return null;

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonghangchongzhi);
        // Binding must come after setContentView and before initData, which uses tlTab and
        // etRechargeMoney at once.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // setFilters replaces any filters set in the layout with this single one.
        etRechargeMoney.setFilters(new InputFilter[]{lengthFilter});
        tlTab.addTab(tlTab.newTab().setText("预付款充值"));
        tlTab.addTab(tlTab.newTab().setText("代收款充值"));
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        ViewCompat.setElevation(tlTab, 10);
        // The listener is attached after the tabs are added, so the default selection of the first
        // tab does not fire it; mFlag's initial 0 already matches that tab.
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mFlag = 0;
                } else if (tab.getPosition() == 1) {
                    mFlag = 1;
                }
                // Every tab switch re-queries, so the shown balance belongs to the newly chosen
                // account.
                qryBalanceAccount();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // onResume also queries, so the first launch issues two balance requests.
        qryBalanceAccount();
    }

    /**
     * 查询余额
     */
    private void qryBalanceAccount() {
        showLoading("查询中");
        // The loading indicator shown just above is hidden only in this callback's onEndDoNext.
        CommonAbsHttpAsyncTask commonHttpAsyncTask = new QryDaZiAsyncTask<List<Dazi2>>(new AbsHttpCallback<List<Dazi2>>(this) {
            @Override
            public void onSuccess(JGFilter<List<Dazi2>> result) {
                List<Dazi2> daziList = result.getDATABASE();
                // Only the first row's CUR_MONEY is shown; an empty or null list leaves the
                // previous figure on screen.
                if (daziList != null && daziList.size() > 0) {
                    tvCurMoney.setText("" + daziList.get(0).getCUR_MONEY());
                }
            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                // Only the first error's message is parsed, and no toast appears when parsing
                // yields an empty string.
                String temMsg = ZtdDBUtils.psrseDataAccessException(errors.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(temMsg)) {
                    toast(temMsg);
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }
        });

        List<Map<String, String>> dataBaseList = new ArrayList<>();
        Map<String, String> dataBaseMap = new HashMap<>();
        // The logged-in user's site code is concatenated into the statement; mFlag 0 reads
        // tab_balance_account and 1 reads tab_balance_account_hk.
        dataBaseMap.put("SQL", mFlag == 0 ? ("select t.cur_money from tab_balance_account t where t.site_name_code='" + getUser_2().getSiteCode()
                + "'") : ("select t.cur_money from tab_balance_account_hk t where t.site_name_code='" + getUser_2().getSiteCode() + "'"));//0 预付款,1代收款
        dataBaseList.add(dataBaseMap);
        // The request body is JSON shaped as {"DATABASE_QRY":[{"SQL":...}]}.
        Map<String, List<Map<String, String>>> dataBaseListMap = new HashMap<>();
        dataBaseListMap.put("DATABASE_QRY", dataBaseList);

        commonHttpAsyncTask.setParms(GsonTools.getGson().toJson(dataBaseListMap), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);
        commonHttpAsyncTask.execute(new HashMap<String, Object>());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvRecharge:
                // An empty field stops here, before parseDouble, which would throw on an empty
                // string.
                if (etRechargeMoney.getText().toString().trim().equals("")) {
                    toast("请输入充值金额");
                    return;
                }
                double rechargemoney = Double.parseDouble(etRechargeMoney.getText().toString().trim());
                // Prepayment needs at least 2000, so 1999.99 is rejected and 2000 passes. The
                // collection account only needs a positive amount, so 0 or 0.00 is rejected.
                if (mFlag == 0) {
                    if (rechargemoney < 2000) {
                        toast("预付款最低充值金额必须大于等于2000");
                        return;
                    }
                } else {
                    if (rechargemoney <= 0) {
                        toast("代收货款最低充值金额必须大于0");
                        return;
                    }
                }

                // Nothing is uploaded here; the record and payment start only when the dialog is
                // confirmed.
                showNormalDialog();

                break;
            case R.id.tvRecord:
                startActivity(new Intent(this, QryNhRechargeActivity.class));
                break;
            case R.id.tvRefresh:
                qryBalanceAccount();
                break;
        }
    }

    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        String payType = mFlag == 0 ? "【预付款】" : "【代收款】";
        // Shows the trimmed field text as typed, the same string later sent as BALANCE_MONEY and
        // OrderAmount.
        normalDialog.setMessage("是否确认对本网点【" + getUser_2().getSiteName() + "】进行" + payType + "充值，充值金额为：" + etRechargeMoney.getText().toString().trim());
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // upload is called only from this button, so it always follows the amount
                        // checks in onClick.
                        upload();
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * 上传 TAB_RECHARGE_RECORD表
     */
    private void upload() {
        showLoading("上传中");
        // Payment is chained from onSuccess, so a failed record upload never reaches the bank
        // call.
        CommonAbsHttpAsyncTask commonHttpAsyncTask = new UploadSubPrintAsyncTask<String>(new AbsHttpCallback<String>(this) {
            @Override
            public void onSuccess(JGFilter<String> result) {
                //上传成功后调用农行接口
                checkInsureAmount();
            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                String temMsg = ZtdDBUtils.psrseDataAccessException(errors.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(temMsg)) {
                    toast(temMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }
        });
        List<Map<String, String>> dataBaseList = new ArrayList<>();
        Map<String, String> dataBaseMap = new HashMap<>();
        // Math.random() * 9 + 1 lies in [1, 10), so ran is a five-digit value from 10000 to 99999;
        // for example, 0.5 gives 5.5 * 10000 = 55000.
        int ran = (int) ((Math.random() * 9 + 1) * 10000);
        dataBaseMap.put("GUID", UUID.randomUUID() + "");
        // seqNo is the time-based string followed by ran, so two recharges with the same formatted
        // time still differ unless ran repeats.
        seqNo = JGDateUtils.convertStringNo_(System.currentTimeMillis()) + ran;
        dataBaseMap.put("SEQ_NO", seqNo);
        dataBaseMap.put("BALANCE_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        dataBaseMap.put("BALANCE_TYPE", "充值");
        dataBaseMap.put("REMARK", etRemark.getText().toString().trim());
        // Uses the same time formatting without the random suffix, from a fresh currentTimeMillis
        // call, so it can differ from the prefix of SEQ_NO if the clock ticks between calls.
        dataBaseMap.put("BILL_CODE", JGDateUtils.convertStringNo_(System.currentTimeMillis()));
        dataBaseMap.put("BALANCE_MONEY", etRechargeMoney.getText().toString().trim());
        if (mFlag == 0) {
            dataBaseMap.put("ACCOUNT_TYPE", "普通预付款");
        } else {
            dataBaseMap.put("ACCOUNT_TYPE", "货款预付款");
        }
        dataBaseMap.put("PAYMENT_TYPE", "农行");
        dataBaseMap.put("CENTER_NAME", getUser_2().getSuperiorFinanceCenter());
        dataBaseMap.put("CENTER_NAME_CODE", getUser_2().getSuperiorFinanceCenterCode());
        dataBaseMap.put("SITE_NAME", getUser_2().getSiteName());
        dataBaseMap.put("SITE_NAME_CODE", getUser_2().getSiteCode());
        dataBaseMap.put("BALANCE_MAN", getUser_2().getEmpName());
        dataBaseMap.put("BALANCE_MAN_CODE", getUser_2().getEmpCode());
        dataBaseMap.put("BALANCE_SITE", getUser_2().getSiteName());
        dataBaseMap.put("BALANCE_SITE_CODE", getUser_2().getSiteCode());
        // The record is written with "0" here, and this screen never changes it afterwards.
        dataBaseMap.put("BL_CONFIRM", "0");
        dataBaseMap.put("INSERT_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        dataBaseList.add(dataBaseMap);

        Map<String, List<Map<String, String>>> dataBaseListMap = new HashMap<>();
        dataBaseListMap.put("TAB_RECHARGE_RECORD_ADD", dataBaseList);

        // The body is {"TAB_RECHARGE_RECORD_ADD":[record]}, sent with the table-save method.
        commonHttpAsyncTask.setParms(GsonTools.getGson().toJson(dataBaseListMap), String.valueOf(SQLMethEnum.saveTAB_TABLES), 1);
        commonHttpAsyncTask.execute(new HashMap<String, Object>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also clears both fields, so returning from the bank app or the record screen starts with
        // an empty form; seqNo is not reset.
        qryBalanceAccount();
        etRemark.setText("");
        etRechargeMoney.setText("");
    }

    @Override
    public void receiveScanStr(String scanstr) {

    }

    @Override
    public void scanComplete(String ScanUrl) {

    }

    public void checkInsureAmount() {
        showLoading("调用农行充值接口中");
        // The HTTP work runs on an IO thread and the result is delivered on the main thread. The
        // emitted Bundle holds type 1 with paymentURL, or type 0 with msg.
        Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> e) throws Exception {
                Map<String, String> map = new HashMap<>();
                Map<String, String> map2 = new HashMap<>();
                map2.put("PayTypeID", "ImmediatePay");
                map2.put("OrderDate", JGDateUtils.convertStringNoTime3(System.currentTimeMillis()) + "");
                map2.put("OrderTime", JGDateUtils.convertStringNoTime4(System.currentTimeMillis()) + "");
                map2.put("CurrencyCode", "156");
                map2.put("OrderNo", seqNo);
                // The amount is read from the field on the IO thread, after the dialog was
                // confirmed and the record uploaded.
                map2.put("OrderAmount", etRechargeMoney.getText().toString().trim());
                map2.put("InstallmentMark", "0");
                map2.put("CommodityType", "0401");
                map2.put("PaymentType", "A");
                map2.put("PaymentLinkType", "1");
                map2.put("NotifyType", "1");
                map2.put("IsBreakAccount", "1");
                if (mFlag == 0) {//预付款
                    map2.put("SplitAccTemplate", "0001");
                    map2.put("MerchantRemarks", "电商支付-预付款充值;" + getUser_2().getSiteName() + ";" + getUser_2().getSiteCode());
                } else {  //代收款
                    map2.put("SplitAccTemplate", "0002");
                    map2.put("MerchantRemarks", "电商支付-代收货款充值;" + getUser_2().getSiteName() + ";" + getUser_2().getSiteCode());
                }

                // The payload is serialized once, so the MD5 covers exactly the string sent as
                // data.
                String data = ZtdJsonUtils.toJsonStr(map2);
                Log.i("zs", "data=" + data);
                String md5 = ZtdMD5Utils.MD5Encode(data);
                map.put("data", data);
                map.put("md5", md5);
                map.put("methodName", "PayOntime");
                System.out.println("http://203.0.113.10:8613/PayInterface/sendData.do?data=" + data + "&md5=" + md5 + "&methodName=PayOntime");
                String httpResult = ZtdHTTPUtils.sendPost(RouteInterface.hostUrl(NhRechargeActivity.this, "203.0.113.10", ":8613/PayInterface/sendData.do"), map);
                Log.i("http", "result=" + httpResult);
                // A missing resultCode, resultstr or resultData key makes getString or
                // getJSONObject throw, which ends in the error consumer rather than onNext;
                // resultData is required even when the call failed.
                JSONObject obj = new JSONObject(httpResult);
                String resultCode = obj.getString("resultCode");
                String resultstr = obj.getString("resultstr");
                JSONObject resultData = obj.getJSONObject("resultData");
                Bundle bundle = new Bundle();
                if (resultCode.equals("0000")) {
                    bundle.putString("paymentURL", resultData.getString("PaymentURL"));
                    bundle.putInt("type", 1);
                } else {//失败
                    bundle.putString("msg", resultstr);
                    bundle.putInt("type", 0);
                }
                e.onNext(bundle);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {

                if (bundle.getInt("type") == 1) {
                    String url = bundle.getString("paymentURL");
                    // The token is the text between the first "TOKEN=" and any later one; for
                    // "...?TOKEN=abc" it is "abc". A URL without the marker only hides the loader.
                    if (url.contains("TOKEN=")) {
                        String tokenID = url.split("TOKEN=")[1];
                        goToNh(tokenID);
                    }
                } else {//失败
                    String msg = bundle.getString("msg");
                    toast(msg);
                }
                hideLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure in the request or the JSON parsing only hides the loader, with no
                // message shown.
                hideLoading();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }

    /**
     * Starts the bank app with the token when BankABCCaller reports it available; otherwise it
     * shows a long toast and nothing else happens.
     */
    private void goToNh(String tokenID) {
        //检查安装
        if (BankABCCaller.isBankABCAvaiable(this)) {
            //第一个参数为商户自己应用程序对象
            //第二个参数为商户应用Package name
            //第三个参数为支付时使用的商户接收通知类package name，使用startBankABC方法的支付成功后，银行卡将调用接收通知类中的onPayResult方法返回支付结果到商户，需要包含完整类名
            //第五个参数为支付token号，该值由商户调用银行转账报文接口获得
            BankABCCaller.startBankABC(this, "com.bralaren.suyue2", "com.bralaren.suyue2.NhRechargeActivity", "pay", tokenID);
            Log.i("zs", "tokenid=" + tokenID);
        } else {
            Toast.makeText(this, "没安装农行掌银，或已安装农行掌银版本不支持", Toast.LENGTH_LONG).show();
        }
    }

}
