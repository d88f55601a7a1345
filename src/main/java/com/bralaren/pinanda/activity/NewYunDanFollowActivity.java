/*
 * Screen that takes a waybill number and shows its tracking history, its details and its two
 * pictures. The number reaches et_num by typing, by one of the scanner callbacks or by an intent
 * extra. qryCodeToBillCode first runs a SQL lookup that turns a main, sub or return bill number
 * into a main bill code, and falls back to the raw number when that lookup fails. query then
 * starts the tracking task. onDateBind parses the tracking JSON: it fills the summary and detail
 * views, stores the picture paths that tabs 2 and 3 display, and rebuilds the grouped track list
 * shown by the RecyclerView. The state shared between these steps is PicPath, SignPicPath,
 * billCodeStr and list.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.YundanRecyAdapter;
import com.bralaren.pinanda.adapter.YundanRecyAdapter2;
import com.bralaren.pinanda.async.QryCurAndCloseMoneyAsyncTask;
import com.bralaren.pinanda.async.YunDanFollowAsyncTask;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.YundanEnity;
import com.bralaren.pinanda.entity.YundanFollow;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZoomImageView.ZoomImageView;
import com.bralaren.pinanda.utils.imageManage.ImageManager2;
import com.bralaren.pinanda.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every scan entry point inherited from BaseRedScanActivity ends up in the same lookup,
 * qryCodeToBillCode.
 */
public class NewYunDanFollowActivity extends BaseRedScanActivity {

    private EditText et_num;
    private RecyclerView lv;
    /**
     * The adapter keeps a reference to this list. onDateBind and reset therefore clear and refill
     * it in place, then notify the adapter; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private java.util.List<YundanEnity> list;
    private YundanRecyAdapter adapter;


    private TextView text_no;
    private TextView text_sendsite;
    private TextView text_descation;
    private TextView text_paijian_site;
    private TextView text_weight;
    private TextView text_count;
    /**
     * Holds only the most recent tracking task. Each query replaces it and does not cancel the
     * earlier one.
     */
    private YunDanFollowAsyncTask task;
    private YundanRecyAdapter2 adapter2;
    private RecyclerView lvZidan;
    /**
     * Set from the main bill object in onDateBind and used to label the main track group. If a
     * response has an empty bill array, it keeps the value from the previous query, or null on the
     * first query.
     */
    private String billCodeStr;
    private ProgressDialog pdDialog;

    @Bind(R.id.tvBillDataCode)
    TextView tvBillDataCode;
    @Bind(R.id.tvBillDataSendMan)
    TextView tvBillDataSendMan;
    @Bind(R.id.tvBillDataSendCompany)
    TextView tvBillDataSendCompany;
    @Bind(R.id.tvBillDataSendAddress)
    TextView tvBillDataSendAddress;
    @Bind(R.id.tvBillDataRecMan)
    TextView tvBillDataRecMan;
    @Bind(R.id.tvBillDataRecCompany)
    TextView tvBillDataRecCompany;
    @Bind(R.id.tvBillDataRecAddress)
    TextView tvBillDataRecAddress;
    @Bind(R.id.etBillDataCustomer)
    EditText etBillDataCustomer;
    @Bind(R.id.etBillDataWeight)
    EditText etBillDataWeight;
    @Bind(R.id.etBillDataCustomerWeight)
    EditText etBillDataCustomerWeight;
    @Bind(R.id.etBillDataPayType)
    EditText etBillDataPayType;
    @Bind(R.id.etBillDataMoney)
    EditText etBillDataMoney;
    @Bind(R.id.etBillDataPiece)
    EditText etBillDataPiece;
    @Bind(R.id.etBillDataGoodPayment)
    EditText etBillDataGoodPayment;
    @Bind(R.id.etBillDataGoodName)
    EditText etBillDataGoodName;
    @Bind(R.id.etBillDataRemark)
    EditText etBillDataRemark;
    private LinearLayout llBillData;
    private LinearLayout llGuiji;
    private TabLayout tlTab;
    private int flag;
    private Bitmap bm;
    private TextView tvBillCodePic;
    private TextView tvSignPic;

    @Bind(R.id.iv_show)
    ZoomImageView ivShow;
    @Bind(R.id.iv_show_sign)
    ZoomImageView ivShowSign;

    /**
     * Filled by onDateBind and reset to null by clearImage whenever the number is edited or a new
     * lookup starts. While they are null or empty, the two picture links do nothing.
     */
    String PicPath = null;
    String SignPicPath = null;
    @Bind(R.id.tvSubBillCode)
    TextView tvSubBillCode;
    @Bind(R.id.llSubBill)
    LinearLayout llSubBill;
    @Bind(R.id.tvRBillCode)
    TextView tvRBillCode;
    @Bind(R.id.llRBill)
    LinearLayout llRBill;
    @Bind(R.id.tvBillDataSendManPhone)
    TextView tvBillDataSendManPhone;
    @Bind(R.id.tvBillDataRecManPhone)
    TextView tvBillDataRecManPhone;
    @Bind(R.id.btn_query)
    Button btnQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yundanfollow_new);
        // This call must come after setContentView, because the views are looked up in the
        // inflated layout. Until it runs, every @Bind field, btnQuery included, is null.
        ButterKnife.bind(this);
        et_num = (EditText) findViewById(R.id.et_yundan_num);
        lv = (RecyclerView) findViewById(R.id.lv_yuandan);
        lvZidan = (RecyclerView) findViewById(R.id.lv_zidan);
        text_no = (TextView) findViewById(R.id.text_no);
        text_sendsite = (TextView) findViewById(R.id.text_sendsite);
        text_descation = (TextView) findViewById(R.id.text_descation);
        text_paijian_site = (TextView) findViewById(R.id.text_paijian_site);
        text_weight = (TextView) findViewById(R.id.text_weight);
        text_count = (TextView) findViewById(R.id.text_count);
        llBillData = (LinearLayout) findViewById(R.id.llBillData);
        llGuiji = (LinearLayout) findViewById(R.id.llGuiji);
        tlTab = (TabLayout) findViewById(R.id.tl_tab);
        // Tab positions 0 to 3 correspond to the branches in the selection listener below; adding
        // or reordering tabs means changing those branches too.
        tlTab.addTab(tlTab.newTab().setText("物流轨迹"));
        tlTab.addTab(tlTab.newTab().setText("运单信息"));
        tlTab.addTab(tlTab.newTab().setText("签收图片"));
        tlTab.addTab(tlTab.newTab().setText("运单图片"));
        // The value 1 is TabLayout.MODE_FIXED, so the tabs do not scroll.
        tlTab.setTabMode(1);
        ViewCompat.setElevation(tlTab, 10);
        // Only selection is handled. Tapping the tab that is already selected does nothing, so its
        // image is not loaded again.
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch shows exactly one of the four panels (track list, bill data, ivShow,
                // ivShowSign) and hides the other three.
                if (tab.getPosition() == 0) {
                    flag = 0;
                    llGuiji.setVisibility(View.VISIBLE);
                    llBillData.setVisibility(View.GONE);
                    ivShow.setVisibility(View.GONE);
                    ivShowSign.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    flag = 1;
                    llGuiji.setVisibility(View.GONE);
                    llBillData.setVisibility(View.VISIBLE);
                    ivShow.setVisibility(View.GONE);
                    ivShowSign.setVisibility(View.GONE);
                } else if (tab.getPosition() == 2) {
                    flag = 2;
                    llGuiji.setVisibility(View.GONE);
                    llBillData.setVisibility(View.GONE);
                    ivShow.setVisibility(View.VISIBLE);
                    ivShowSign.setVisibility(View.GONE);
                    // Tab 2 loads SignPicPath into ivShow, and tab 3 loads PicPath into
                    // ivShowSign. The path is read at selection time, so a tab selected before
                    // onDateBind finishes shows whatever path was set at that moment.
                    ImageManager2.getInstance(NewYunDanFollowActivity.this).displayImage(ivShow, SignPicPath, -1, null);
                } else if (tab.getPosition() == 3) {
                    flag = 3;
                    llGuiji.setVisibility(View.GONE);
                    llBillData.setVisibility(View.GONE);
                    ivShow.setVisibility(View.GONE);
                    ivShowSign.setVisibility(View.VISIBLE);
                    ImageManager2.getInstance(NewYunDanFollowActivity.this).displayImage(ivShowSign, PicPath, -1, null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        list = new ArrayList<YundanEnity>();

        adapter = new YundanRecyAdapter(list, this);
        // With auto-measure enabled, the RecyclerView takes its size from the track entries that
        // the layout manager measures.
        FullyLinearLayoutManager manager = new com.bralaren.pinanda.view.FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        lv.setLayoutManager(manager);
        lv.setAdapter(adapter);

        tvBillCodePic = (TextView) findViewById(R.id.tvBillCodePic);
        tvSignPic = (TextView) findViewById(R.id.tvSignPic);

        tvBillCodePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both picture links open ShowImageActivity with the path under the same extra key
                // "imgFlag", and only when that path is non-empty.
                if (!TextUtils.isEmpty(PicPath)) {
                    Intent intent = new Intent(context, ShowImageActivity.class);
                    intent.putExtra("imgFlag", PicPath);
                    startActivity(intent);
                }
            }
        });

        tvSignPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SignPicPath)) {
                    Intent intent = new Intent(context, ShowImageActivity.class);
                    intent.putExtra("imgFlag", SignPicPath);
                    startActivity(intent);
                }
            }
        });

        // Any change to the number clears the picture paths, so a new number cannot open the
        // pictures of the previous bill. setText calls from the scan paths also trigger this,
        // before the lookup runs.
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearImage();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qryCodeToBillCode();
            }
        });

        // When the screen is started with a flag extra of 1, the billCode extra is put into the
        // field and looked up at once. An empty code leaves the screen idle.
        if (getIntent().getIntExtra("flag", 0) == 1) {
            String code = getIntent().getStringExtra("billCode");
            if (!code.equals("")) {
                et_num.setText(code);
                qryCodeToBillCode();
            }
        }
    }

    /**
     * All three scanner callbacks trim the result, show it and start the lookup. Unlike
     * onActivityResult, they do not check checkMatchBill.
     */
    @Override
    public void scanComplete(String result) {
        et_num.setText(result.trim());
        qryCodeToBillCode();
    }

    @Override
    public void receiveScanStr(String scanResult) {
        et_num.setText(scanResult.trim());
        qryCodeToBillCode();
    }

    @Override
    public void onScan(String result, int id) {
        super.onScan(result, id);
        et_num.setText(result.trim());
        qryCodeToBillCode();
    }

    /**
     * Selecting tab 0 first means the results appear on the track view; if that tab is not already
     * selected, the listener fires and hides the other panels. An empty or blank number stops here
     * with a toast and sends no request.
     */
    private void qryCodeToBillCode() {
        TabLayout.Tab tabAt = tlTab.getTabAt(0);
        tabAt.select();
        clearImage();
        final String num = et_num.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            toast("运单号不能为空");
            return;
        }
        // If the SQL lookup returns rows, the first row's BILL_CODE is used. No rows, a business
        // error or a failure all fall back to querying the number as typed, so tracking is still
        // attempted. onSuccessDataNull does nothing, so in that case no tracking query is made.
        QryCurAndCloseMoneyAsyncTask<List<CurAndCloseMoneyBean>> task = new QryCurAndCloseMoneyAsyncTask<List<CurAndCloseMoneyBean>>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> data) {
                if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
                    CurAndCloseMoneyBean curAndCloseMoneyBean = data.getDATABASE().get(0);
                    query(curAndCloseMoneyBean.getBILL_CODE());
                } else {
                    query(num);
                }
            }

            @Override
            public void onSuccessDataNull(String error) {

            }

            @Override
            public void onBusiError(int code, String msg) {
                query(num);
            }

            @Override
            public void onFail(List<ErrorBean> error) {
                super.onFail(error);
                query(num);
            }
        });
        // escape single quotes before embedding the bill code in the SQL literal
        String sqlNum = num.replace("'", "''");
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // The three branches of this union all match the number as a main bill code, as a sub bill
        // code (mapped to its main bill) and as a return bill code in r_billcode (also mapped to
        // its main bill). For example, entering sub bill S1 whose main bill is M1 returns M1, so
        // query("M1") runs. If several branches match, only the first row is used.
        map.put("SQL", "select t.bill_code\n" +
                "  from tab_bill t\n" +
                " where t.bill_code in ('" + sqlNum + "')\n" +
                "union all\n" +
                "select t.bill_code\n" +
                "  from tab_bill t\n" +
                " where t.bill_code in\n" +
                "       (select tbs.bill_code\n" +
                "          from tab_bill_sub tbs\n" +
                "         where tbs.bill_code_sub = '" + sqlNum + "')\n" +
                "union all\n" +
                "select t.bill_code from tab_bill t where t.r_billcode in ('" + sqlNum + "')");
        list.add(map);
        Map<String, Object> param = new HashMap<>();
        // The request body becomes {"DATABASE_QRY":[{"SQL":"..."}]}. It is passed to the task
        // through setParms, which is why execute only receives an empty map.
        param.put("DATABASE_QRY", list);
        String json = GsonTools.getGson().toJson(param);
        task.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new HashMap<String, String>());
    }

    /**
     * Only the stored paths are cleared; images that ivShow and ivShowSign are already showing
     * stay on screen until a tab loads them again.
     */
    private void clearImage() {
        PicPath = null;
        SignPicPath = null;
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * The loading dialog opened here is closed only by onDateBind. The bill code is sent under the
     * key "billCode".
     */
    public void query(String billCode) {
        showLoading("查询中。。。");
        Map<String, String> map = new HashMap<String, String>();
        map.put("billCode", billCode);
        task = new YunDanFollowAsyncTask();
        task.setURL(router.getYundanFollow(),
                this);
        task.execute(map);
    }

    /**
     * Clears the number, which also clears the picture paths through the text watcher, and empties
     * the track list. The summary and detail views keep the previous bill's values.
     */
    public void reset(View view) {
        et_num.setText("");
        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * The scanner result comes back to onActivityResult under the request code SCAN.
     */
    public void Scan(View view) {
        Intent intent3 = new Intent(NewYunDanFollowActivity.this, ZXingActivity.class);
        startActivityForResult(intent3, SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned code is accepted only when checkMatchBill passes. Unlike the other scan paths,
        // it only fills the field and does not start a lookup.
        if (requestCode == SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String num = data.getStringExtra("Code");
                if (!checkMatchBill(num)) {
                    toast("此单号不符合单号规则");
                    return;
                }
                et_num.setText(num.trim());
            }
        }
    }

    /**
     * The list is cleared and the adapter notified before parsing begins, so an error status or a
     * parse failure leaves an empty track list and the loading dialog already closed.
     */
    public void onDateBind(String dataJson) {
        Log.i("databind：", dataJson);
        hideLoading();
        list.clear();
        adapter.notifyDataSetChanged();
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            int stauts = jsonObject.optInt("stauts");// 4：成功
            String msg = jsonObject.optString("msg");
            JSONObject jsonObject2 = null;
            if (stauts == 4) {
                // getJSONObject and getJSONArray throw when a key is missing. If any of data,
                // scan, billsub or bill is absent, the whole parse jumps to the outer catch and
                // nothing is shown.
                jsonObject2 = jsonObject.getJSONObject("data");
                JSONArray jsonArray1 = jsonObject2.getJSONArray("scan");
                JSONArray jsonArray2 = jsonObject2.getJSONArray("billsub");
                JSONArray jsonArray3 = jsonObject2.getJSONArray("bill");
                // When the bill array is empty, the summary and detail views keep the previous
                // bill's values, and billCodeStr keeps its old value for labelling the tracks.
                if (jsonArray3.length() > 0) {
                    JSONObject object = (JSONObject) jsonArray3.get(0);
                    // Each picture path is read in its own try, so a missing key leaves that path
                    // as set by clearImage without stopping the rest of the parse.
                    try {
                        String url = object.getString("PicPath");
                        PicPath = url;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String url = object.getString("SignPicPath");
                        SignPicPath = url;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // These six fields use getString, so one missing key throws to the outer catch
                    // and skips all remaining detail fields and every track group.
                    billCodeStr = object.getString("billCode");
                    text_no.setText(object.getString("billCode"));
                    text_sendsite.setText(object.getString("sendSite"));
                    text_descation.setText(object.getString("destination"));
                    text_paijian_site.setText(object.getString("dispSite"));
                    text_weight.setText(object.getString("feeWeight"));
                    text_count.setText(object.getString("pieceNumber"));

                    tvBillDataCode.setText(object.getString("billCode"));
                    // optString returns an empty string for a missing key, so each of these
                    // guarded lines falls back to a blank field and never stops the parse.
                    try {
                        tvBillDataSendMan.setText(object.optString("sendMan"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        tvBillDataSendManPhone.setText(object.optString("sendManPhone"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        tvBillDataSendCompany.setText(object.optString("sendManCompany"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        tvBillDataSendAddress.setText(object.optString("sendManAddress"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        tvBillDataRecMan.setText(object.optString("acceptMan"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        tvBillDataRecManPhone.setText(object.optString("acceptManPhone"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        tvBillDataRecCompany.setText(object.optString("acceptManCompany"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        tvBillDataRecAddress.setText(object.optString("acceptManAddress"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        etBillDataCustomer.setText(object.optString("customerName"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        etBillDataWeight.setText(object.optString("feeWeight"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        etBillDataCustomerWeight.setText(object.optString("customerWeight"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        etBillDataPayType.setText(object.optString("paymentType"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A payment type of "到付" shows topayment and any other type shows freight. For
                    // example, paymentType "到付" with topayment "30" shows 30, while an empty or
                    // other type shows freight.
                    try {
                        if (!object.optString("paymentType").equals("")
                                && object.optString("paymentType").equals("到付")) {
                            etBillDataMoney.setText("" + object.optString("topayment"));
                        } else {
                            etBillDataMoney.setText("" + object.optString("freight"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        etBillDataPiece.setText(object.optString("pieceNumber"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        etBillDataGoodPayment.setText("" + object.optString("goodsPayment"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        etBillDataGoodName.setText(object.optString("goodsNames"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        etBillDataRemark.setText(object.optString("remark"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The return bill row and the sub bill row below are shown only when their
                    // code is non-empty. Otherwise they are hidden, so a value from a previous
                    // bill does not stay visible.
                    try {
                        if (!object.optString("rBillCode").equals("")) {
                            llRBill.setVisibility(View.VISIBLE);
                            tvRBillCode.setText(object.getString("rBillCode"));
                        } else {
                            llRBill.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!object.optString("billCodeSub").equals("")) {
                            llSubBill.setVisibility(View.VISIBLE);
                            tvSubBillCode.setText(object.optString("billCodeSub"));
                        } else {
                            llSubBill.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The main track group is always added first, tagged with billCodeStr, so it sits
                // at the top, followed by the sub bill groups and then the return bill groups.
                java.util.List<YundanFollow> followlist = new ArrayList<YundanFollow>();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObject3 = (JSONObject) jsonArray1.get(i);
                    String content = jsonObject3.getString("content");
                    String scanDate = jsonObject3.getString("scanDate");
                    YundanFollow follow = new YundanFollow();
                    follow.setContent(content);
                    follow.setScanDate(scanDate);
                    follow.setBillCoed(billCodeStr);
                    followlist.add(follow);
                }
                YundanEnity enity1 = new YundanEnity();
                enity1.setTextNo(billCodeStr);
                enity1.setList(followlist);
                list.add(enity1);

                // billsub is an array of arrays. Only the first object of each inner array is
                // read, and empty inner arrays are skipped. Each of these groups is titled with
                // the prefix "子单号：".
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONArray billsubArray = (JSONArray) jsonArray2.get(i);
                    if (billsubArray.length() > 0) {
                        JSONObject object = (JSONObject) billsubArray.get(0);
                        String billcode = object.getString("billCode");
                        YundanEnity enity = new YundanEnity();
                        enity.setTextNo("子单号：" + billcode);
                        JSONArray billsub = object.getJSONArray("billsub");
                        java.util.List<YundanFollow> followlist2 = new ArrayList<YundanFollow>();
                        for (int j = 0; j < billsub.length(); j++) {
                            JSONObject jsonObject3 = (JSONObject) billsub.get(j);
                            String content = jsonObject3.getString("content");
                            String scanDate = jsonObject3.getString("scanDate");
                            YundanFollow follow = new YundanFollow();
                            follow.setContent(content);
                            follow.setScanDate(scanDate);
                            follow.setBillCoed(billcode);
                            followlist2.add(follow);
                        }
                        enity.setList(followlist2);
                        list.add(enity);
                    }
                }
                try {
                    // rbillscan is optional and has its own try. Its absence does not affect the
                    // groups already added, but a malformed entry stops the remaining return
                    // groups while the earlier ones are kept. Entries with an empty billCode are
                    // skipped.
                    JSONArray rbillscan = jsonObject2.getJSONArray("rbillscan");
                    for (int i = 0; i < rbillscan.length(); i++) {
                        JSONArray array = (JSONArray) rbillscan.get(i);
                        if (array.length() > 0) {
                            JSONObject jsonObject3 = (JSONObject) array.get(0);
                            String billCode = jsonObject3.getString("billCode");
                            if (billCode.equals("")) continue;
                            YundanEnity enity5 = new YundanEnity();
                            enity5.setTextNo("回单号：" + billCode);
                            JSONArray billsub2 = jsonObject3.getJSONArray("billsub");
                            java.util.List<YundanFollow> followlist2 = new ArrayList<YundanFollow>();
                            for (int j = 0; j < billsub2.length(); j++) {
                                JSONObject jsonObject4 = (JSONObject) billsub2.get(j);
                                String content = jsonObject4.getString("content");
                                String scanDate = jsonObject4.getString("scanDate");
                                YundanFollow follow = new YundanFollow();
                                follow.setContent(content);
                                follow.setScanDate(scanDate);
                                follow.setBillCoed(billCode);
                                followlist2.add(follow);
                            }
                            enity5.setList(followlist2);
                            list.add(enity5);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The adapter is notified once, after every group has been added.
                adapter.notifyDataSetChanged();
            } else {
                toast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("zs", "e=" + e.toString());
        }
    }
}
