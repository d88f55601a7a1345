/*
 * Looks up which delivery site serves a typed address and shows that site's details in three text
 * views, one visible at a time as chosen by a radio group. A search click clears the views and
 * calls getNewAddrPiPei, which posts the address on an RxJava io thread, parses the JSON reply
 * and, on the main thread, passes the returned destination name to searchDestInfo. searchDestInfo
 * queries tab_site by site name through QrySiteInfoAsyncTask and hands the first row to
 * showSiteInfo. getDizhiKu and searchDest form a second path: an address-library lookup that falls
 * back to the address-matching task. One ProgressDialog is shared by all these steps, and each
 * step shows or dismisses it.
 */
package com.bralaren.pinanda.activity;

import com.bralaren.pinanda.http.RouteInterface;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.AddrPiPeiAsyncTask;
import com.bralaren.pinanda.async.QrySiteInfoAsyncTask;
import com.bralaren.pinanda.async.QrytabAddressLibraryAsyncTask;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.SiteSearchInfo;
import com.bralaren.pinanda.entity.TabAddressLibraryEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DestinationSearchActivity extends BaseActivity {


    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind, so these fields are
     * package-private and null until onCreate binds them.
     */
    EditText et_address;
    Button btn_search;
    RadioGroup rg;
    TextView tv_allow;
    TextView tv_unallowed;
    TextView tv_charge;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_search);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // Created before any listener can fire, since every query path shows or dismisses this one
        // dialog.
        progressDialog = new ProgressDialog(this);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            /**
             * <p>Called when the checked radio button has changed. When the
             * selection is cleared, checkedId is {@link #NO_ID}.</p>
             *
             * @param group     the group in whose the checked radio button has changed
             * @param checkedId the unique identifier of the newly checked radio button
             */
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Exactly one of the three result views is visible for rb1, rb2 or rb3; an
                // unmatched id, such as a cleared selection, leaves visibility as it was.
                if (checkedId == R.id.rb1) {
                    tv_allow.setVisibility(View.VISIBLE);
                    tv_unallowed.setVisibility(View.GONE);
                    tv_charge.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb2) {
                    tv_allow.setVisibility(View.GONE);
                    tv_unallowed.setVisibility(View.VISIBLE);
                    tv_charge.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb3) {
                    tv_allow.setVisibility(View.GONE);
                    tv_unallowed.setVisibility(View.GONE);
                    tv_charge.setVisibility(View.VISIBLE);
                }

            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(et_address.getText().toString())) {
                    toast("请输入地址");
                } else {
                    // Old results are blanked before the new query so a failed search does not
                    // leave the previous site's details on screen.
                    tv_allow.setText("");
                    tv_unallowed.setText("");
                    tv_charge.setText("");
                    getNewAddrPiPei(et_address.getText().toString());
                }
            }
        });
    }

    /**
     * Written by the background subscriber from the reply's errMsg and read by the main-thread
     * consumer when state is not "true".
     */
    private String msg;

    /**
     * Resolves an address to a destination name through the remote handleAddress.do endpoint, then
     * continues with searchDestInfo. The HTTP call and JSON parsing run on Schedulers.io(), and
     * results and errors are delivered on the Android main thread, where views and the dialog may
     * be touched.
     */
    public void getNewAddrPiPei(final String addr) {
        // Checked again here because the method is public and may be called without the button's
        // own check.
        if (TextUtils.isEmpty(addr)) {
            toast("收件地址不能空");
            return;
        }
        progressDialog.setMessage("正在查询...");
        progressDialog.show();
        Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> emitter) throws Exception {

                Map<String, String> params = new HashMap<String, String>();
                // All spaces are removed, so "a b c" is sent as "abc".
                params.put("address",addr.replace(" ",""));
                String url = RouteInterface.hostUrl(DestinationSearchActivity.this, "query.example", ":8624//ExpressInterface/handleAddress.do");
                String result = ZtdHTTPUtils.sendPost(url, params);
                Log.i("http", "url=" + url);
                Log.i("http", "params=" + params);
                Log.i("http", "result=" + result);
                // A reply that is not JSON throws here, as does one that lacks state or errMsg, or
                // on success lacks data.destinationName or data.destinationCode; any of these
                // reaches the error consumer instead of onNext.
                JSONObject jsonObject = new JSONObject(result);
                String state = jsonObject.getString("state");
                msg = jsonObject.getString("errMsg");
                Bundle message = new Bundle();
                // The reply's state is compared as text; type 1 marks a match carrying the
                // destination, and type 0 marks an error message.
                if (state.equals("true")) {

                    JSONObject data = jsonObject.getJSONObject("data");
                    String destinationName = data.getString("destinationName");
                    String destinationCode = data.getString("destinationCode");
                    message.putString("destinationName", destinationName);
                    message.putString("destinationCode", destinationCode);
                    message.putInt("type", 1);
                } else {
                    message.putString("msg", msg);
                    message.putInt("type", 0);
                }
                emitter.onNext(message);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                int type = bundle.getInt("type");
                String destinationName = bundle.getString("destinationName");
                String destinationCode = bundle.getString("destinationCode");
                // Only destinationName is used to continue; the site query it starts runs
                // asynchronously and fills the views or shows a toast on its own.
                if (type == 1) {
                    searchDestInfo(destinationName);
                } else {
                    toast(msg);
                }
                progressDialog.dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any exception from the request or from parsing ends up here, which closes the
                // dialog and shows a generic failure toast.
                Log.e("http", "address search failed", throwable);
                progressDialog.dismiss();
                toast("查询失败");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }

    /**
     * Looks addr up in tab_address_library through the database query task. The first matching
     * row's DESTINATION_NAME goes to searchDestInfo, and no match falls back to searchDest.
     */
    private void getDizhiKu(final String addr) {
        CommonAbsHttpAsyncTask qryAddrTask = new QrytabAddressLibraryAsyncTask<List<TabAddressLibraryEntity>>(new AbsHttpCallback<List<TabAddressLibraryEntity>>(this) {

            @Override
            public void onSuccess(JGFilter<List<TabAddressLibraryEntity>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    List<TabAddressLibraryEntity> wantedList = filter.getDATABASE();
                    if (wantedList != null && wantedList.size() > 0) {
                        TabAddressLibraryEntity tale = wantedList.get(0);
                        searchDestInfo(tale.getDESTINATION_NAME());
                    } else {
                        searchDest(addr);
                    }
                } else {
                    searchDest(addr);
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onFail(List<ErrorBean> serverErrorCollection) {
                super.onFail(serverErrorCollection);
                // Only the first error is read, so the callback expects a non-empty list.
                String errorMsg = ZtdDBUtils.psrseDataAccessException(serverErrorCollection.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }

            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        List<Map<String, String>> qryAddrList = new ArrayList<>();

        Map<String, String> qryMap = new HashMap<>();
        // The request body is JSON of the form {"DATABASE_QRY":[{"SQL":"..."}]}, with the address
        // escaped by escapeSql before it is placed in quotes.
        qryMap.put("SQL", "select * from tab_address_library where address='" + escapeSql(addr) + "'"); //查询地址
        qryAddrList.add(qryMap);
        Map<String, Object> qryAddrJsonMap = new HashMap<>();  //直接在数据库查询
        qryAddrJsonMap.put("DATABASE_QRY", qryAddrList);

        qryAddrTask.setParms(GsonTools.getGson().toJson(qryAddrJsonMap), SQLMethEnum.qryDATABASE_INTERFACE + "", 0);

        qryAddrTask.execute(new HashMap<String, String>());
    }

    /**
     * Runs AddrPiPeiAsyncTask with an empty parameter map. When the reply status is 4 and carries
     * non-empty data, that data is treated as a site name for searchDestInfo, which later
     * dismisses the dialog.
     */
    private void searchDest(String address) {
        progressDialog.setMessage("正在查询...");
        progressDialog.show();
        AddrPiPeiAsyncTask<String> mTask = new AddrPiPeiAsyncTask<>(new AbsHttpCallback<String>(context) {

            @Override
            public void onSuccess(JGFilter<String> filter) {
                if (filter.getStauts() == 4) {
                    if (filter.getData() != null && !TextUtils.isEmpty(filter.getData())) {
                        searchDestInfo(filter.getData());
                    }
                } else {
                    // "请求失败" from the task is replaced by a more specific message; any other
                    // message is shown as is.
                    if ("请求失败".equals(filter.getMsg())) {
                        toast("地图慧未返回是否启用字段");
                    } else {
                        toast(filter.getMsg());
                    }
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onBusiError(int statuCode, String message) {
                super.onBusiError(statuCode, message);
                toast(message);
                progressDialog.dismiss();
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        mTask.execute(new HashMap<String, String>());
    }

    /**
     * Fetches nine columns of the tab_site row whose site_name equals site and shows the first
     * row; an empty result shows a toast, and both success and failure dismiss the shared dialog.
     */
    private void searchDestInfo(final String site) {
        CommonAbsHttpAsyncTask qryAddrTask = new QrySiteInfoAsyncTask<List<SiteSearchInfo>>(new AbsHttpCallback<List<SiteSearchInfo>>(this) {

            @Override
            public void onSuccess(JGFilter<List<SiteSearchInfo>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    showSiteInfo(filter.getDATABASE().get(0));
                } else {
                    toast("为查询到相关站点信息");
                }
                progressDialog.dismiss();

            }


            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onFail(List<ErrorBean> serverErrorCollection) {
                super.onFail(serverErrorCollection);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(serverErrorCollection.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> qryAddrList = new ArrayList<>();

        Map<String, String> qryMap = new HashMap<>();
        qryMap.put("SQL",
                "select t.site_name,t.site_code,\n" +
                        "t.rec_center,t.goods_payment_limited,\n" +
                        "t.sale_phone,t.dispatch_range,\n" +
                        "t.public_remark,t.not_dispatch_range,\n" +
                        "t.extra_charge\n" +
                        " from tab_site t \n where t.site_name = '" + escapeSql(site) + "'");
        qryAddrList.add(qryMap);
        Map<String, Object> qryAddrJsonMap = new HashMap<>();  //直接在数据库查询
        qryAddrJsonMap.put("DATABASE_QRY", qryAddrList);

        qryAddrTask.setParms(GsonTools.getGson().toJson(qryAddrJsonMap), SQLMethEnum.qryDATABASE_INTERFACE + "", 0);

        qryAddrTask.execute(new HashMap<String, String>());
    }

    // doubles single quotes so a value cannot leave its SQL string literal
    private static String escapeSql(String value) {
        // For example, it's becomes it''s. A null stays null, which string concatenation then
        // writes into the query as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Fills all three result views at once; the radio group only decides which one is visible.
     * Each value is concatenated directly, so a null field shows as the text null.
     */
    private void showSiteInfo(SiteSearchInfo info) {
        StringBuilder allowSb = new StringBuilder();
        StringBuilder chargeSb = new StringBuilder();
        String site = "网点名称: "+info.getSITE_NAME();
        String site_code = "网点编号: "+info.getSITE_CODE();
        String rec = "\n接货中心: "+info.getREC_CENTER();
        String limited = "代收货款: "+info.getGOODS_PAYMENT_LIMITED();
        String phone = "\n查询电话: "+info.getSALE_PHONE();
        String dis = "\n派件区域: "+info.getDISPATCH_RANGE();
        String public_remark = "\n备注: "+info.getPUBLIC_REMARK();
        // Name and code share the first line, and receiving center and payment limit share the
        // second, each pair separated by nine carriage returns. Phone, dispatch range and remark
        // follow on their own lines, with a blank line before each of the last two.
        tv_allow.setText(site+"\r\r\r\r\r\r\r\r\r"+site_code+rec+"\r\r\r\r\r\r\r\r\r"+limited+phone+"\n"+dis+"\n"+public_remark);

        tv_unallowed.setText(allowSb.append("不派件区域: " + info.getNOT_DISPATCH_RANGE()).toString());
        tv_charge.setText(chargeSb.append("加收费用: " + info.getEXTRA_CHARGE()).toString());

    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that a query still in progress left open when the activity is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
