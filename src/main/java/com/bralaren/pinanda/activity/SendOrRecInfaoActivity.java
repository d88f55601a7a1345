/*
 * Screen for editing either the sender or the receiver block of one order and sending the change
 * to the server. initData reads the mode flag and the order from the launching intent, relabels
 * the form and prefills it from the matching order fields. initListener then makes a province
 * change reset the city and county, and a city change reset the county. Tapping a province, city
 * or county label queries the area tables with a SQL string built from the names currently shown,
 * then opens a pick list of the results. Tapping update serializes the form into a JSON request;
 * on success it returns the waybill id to the caller with result code 321 and closes.
 */
package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QrProCityCountyAsyncTask;
import com.bralaren.pinanda.async.QrbillAsyncTask;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TabAreaDataBean;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.view.PopUpWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更新寄件or收件信息
 */
public class SendOrRecInfaoActivity extends BaseRedScanActivity {


    /**
     * These widget fields are not private because the generated ViewBinder in the same package
     * assigns them directly during ButterKnife.bind.
     */
    TextView tvTitle;
    Button back;
    TextView tvMan;
    EditText etMan;
    TextView tvManPhone;
    EditText etManPhone;
    TextView tvCompany;
    EditText etCompany;
    TextView tvPro;
    TextView tvCity;
    TextView tvCounty;
    EditText etAddress;
    Button btnUpdate;
    /**
     * Each popup is created on first use and reused afterwards; it is built with the matching list
     * field below, and that field is cleared and refilled on every fetch.
     */
    private PopUpWindow mPopPro;
    private PopUpWindow mPopCity;
    private PopUpWindow mPopCounty;
    private List<String> mProList = new ArrayList<>();
    private List<String> mCityList = new ArrayList<>();
    private List<String> mCountyList = new ArrayList<>();
    private int infoFlag; //0:寄件信息 1：收件信息
    /**
     * Order passed in by the caller; it supplies the prefilled values and the waybill id, which is
     * sent with the update and returned on success.
     */
    private TaobaoOrder taobaoOrder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendorrec_info);
        // Binding has to come before initData, which writes to the bound widgets straight away.
        ButterKnife.bind(this);
        // The dialog is created here, before anything else runs, so it already exists whenever
        // updateOrderInfo shows it.
        progressDialog = new ProgressDialog(this);

        initData();
        initListener();

    }

    private void initData() {
        // A missing extra defaults to 0, which selects the sender form; any other value selects
        // the receiver form.
        infoFlag = getIntent().getIntExtra("infoFlag", 0);
        // The cast expects the caller to have put a TaobaoOrder under this key; its getters are
        // called right below.
        taobaoOrder = (TaobaoOrder) getIntent().getSerializableExtra("taobaoOrder");
        if (infoFlag == 0) {
            tvTitle.setText("寄件信息");
            tvMan.setText("寄件人");
            tvManPhone.setText("寄件电话");
            tvCompany.setText("寄件公司");

            // Sender mode reads the SEND_* getters and the receiver branch reads the unprefixed
            // ones; updateOrderInfo writes back under the matching key set.
            etMan.setText(taobaoOrder.getSEND_NAME());
            etManPhone.setText(taobaoOrder.getSEND_PHONE());
            etCompany.setText(taobaoOrder.getSEND_COMPANY_NAME());
            tvPro.setText(taobaoOrder.getSEND_PROV());
            tvCity.setText(taobaoOrder.getSEND_CITY());
            tvCounty.setText(taobaoOrder.getSEND_COUNTY());
            etAddress.setText(taobaoOrder.getSEND_ADDRESS());

        } else {
            tvTitle.setText("收件信息");
            tvMan.setText("收件人");
            tvManPhone.setText("收件电话");
            tvCompany.setText("收件公司");

            etMan.setText(taobaoOrder.getNAME());
            etManPhone.setText(taobaoOrder.getPHONE());
            etCompany.setText(taobaoOrder.getRECEIVER_COMPANY_NAME());
            tvPro.setText(taobaoOrder.getPROV());
            tvCity.setText(taobaoOrder.getCITY());
            tvCounty.setText(taobaoOrder.getCOUNTY());
            etAddress.setText(taobaoOrder.getADDRESS());
        }

    }

    private void initListener() {
        //省发生变化
        tvPro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any province change, including a pick from the popup, resets both city and
                // county to placeholder text. Setting tvCity here also fires the city watcher
                // below, which resets the county once more.
                tvCity.setText("选择市");
                tvCounty.setText("选择区");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new city resets only the county; the province is kept.
                tvCounty.setText("选择区");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * This is the single click handler for all views wired in the ViewBinder. Each area label
     * passes its level code (1 province, 2 city, 3 county), which getProCityCountyData uses to
     * choose both the query and the popup.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnUpdate:
                updateOrderInfo();
                break;
            case R.id.tvPro: //省
                getProCityCountyData(1);
                break;
            case R.id.tvCity: //市
                getProCityCountyData(2);
                break;
            case R.id.tvCounty://区
                getProCityCountyData(3);
                break;
        }
    }

    /**
     * 上传数据
     */
    private void updateOrderInfo() {
        // The dialog is dismissed only in onEndDoNext below.
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        CommonAbsHttpAsyncTask<List<BillBean>> commonAbsHttpAsyncTask = new QrbillAsyncTask<List<BillBean>>(new AbsHttpCallback<List<BillBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<BillBean>> result) {

                Intent intent = new Intent();
                // The caller gets back the waybill id under "result" with result code 321, and the
                // screen closes; none of the edited form values are returned.
                intent.putExtra("result", SendOrRecInfaoActivity.this.taobaoOrder.getTX_LOGISTIC_ID());
                SendOrRecInfaoActivity.this.setResult(321, intent);
                SendOrRecInfaoActivity.this.finish();
            }


            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                // Only the first error's message is parsed, and a toast appears only when the
                // parse gives non-empty text.
                String von = ZtdDBUtils.psrseDataAccessException(errors.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(von)) {
                    SendOrRecInfaoActivity.this.toast(von);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                if (SendOrRecInfaoActivity.this.progressDialog != null
                        && SendOrRecInfaoActivity.this.progressDialog.isShowing())
                    SendOrRecInfaoActivity.this.progressDialog.dismiss();
            }

            // A success with no data neither sets a result nor finishes the screen.
            @Override
            public void onSuccessDataNull(String s) {

            }
        });
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        if (infoFlag == 0) { //寄件信息
            // The name, phone and company fields are trimmed, while the area labels and the
            // address are sent as shown.
            map.put("SEND_NAME", etMan.getText().toString().trim());
            map.put("SEND_PHONE", etManPhone.getText().toString().trim());
            // The single phone field fills both the phone key and the mobile key.
            map.put("SEND_MOBILE", etManPhone.getText().toString().trim());
            map.put("SEND_COMPANY", etCompany.getText().toString().trim());
            map.put("SEND_PROV", tvPro.getText().toString());
            map.put("SEND_CITY", tvCity.getText().toString());
            map.put("SEND_COUNTY", tvCounty.getText().toString());
            map.put("SEND_ADDRESS", etAddress.getText().toString());

        } else {//收件信息
            map.put("NAME", etMan.getText().toString().trim());
            map.put("PHONE", etManPhone.getText().toString().trim());
            map.put("MOBILE", etManPhone.getText().toString().trim());
            map.put("REC_COMPANY", etCompany.getText().toString().trim());
            map.put("PROV", tvPro.getText().toString());
            map.put("CITY", tvCity.getText().toString());
            map.put("COUNTY", tvCounty.getText().toString());
            map.put("ADDRESS", etAddress.getText().toString());
        }
        // The audit fields come from the logged-in user and the current time; TX_LOGISTIC_ID
        // carries the waybill id of the order passed in.
        map.put("MODIFIER", getLoginUser().getEmpName());//		修改人
        map.put("MODIFY_SITE", getLoginUser().getSiteName());//		修改网点
        map.put("MODIFY_DATE", JGDateUtils.convertString(System.currentTimeMillis()));//- 修改时间
        map.put("TX_LOGISTIC_ID", taobaoOrder.getTX_LOGISTIC_ID());//运单号
        list.add(map);
        HashMap<String, Object> params = new HashMap<>();
        // The single map is wrapped in a list under TAB_UNITE_ORDERS_UPT, which gives JSON of the
        // form {"TAB_UNITE_ORDERS_UPT":[{"NAME":...,"TX_LOGISTIC_ID":...}]}.
        params.put("TAB_UNITE_ORDERS_UPT", list);
        String json = GsonTools.getGson().toJson(params);
        // Parameters must be set before execute; the JSON is sent with the save method name taken
        // from SQLMethEnum.
        commonAbsHttpAsyncTask.setParms(json, String.valueOf(SQLMethEnum.saveTAB_TABLESData), 0);
        commonAbsHttpAsyncTask.execute(new HashMap<>());

    }


    /**
     * 获取省市区
     *
     * @param flag 1.省
     *             2.市
     *             3.区县
     */
    private void getProCityCountyData(final int flag) {
        CommonAbsHttpAsyncTask<List<TabAreaDataBean>> commonAbsHttpAsyncTask = new QrProCityCountyAsyncTask<List<TabAreaDataBean>>(new AbsHttpCallback<List<TabAreaDataBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAreaDataBean>> result) {
                // A null or empty result list shows no popup, so the tapped label keeps its text.
                List<TabAreaDataBean> data = result.getDATABASE();
                if (data != null && data.size() > 0) {
                    if (flag == 1) { //省
                        showPopPro(data);
                    } else if (flag == 2) { //市
                        showPopCity(data);
                    } else {//区县
                        showPopCounty(data);
                    }

                }

            }


            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                String von = ZtdDBUtils.psrseDataAccessException(errors.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(von)) {
                    SendOrRecInfaoActivity.this.toast(von);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }

            @Override
            public void onSuccessDataNull(String s) {

            }
        });
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> mapDate = new HashMap<>();
        // 单引号转义，避免拼接的 SQL 被注入
        String province = tvPro.getText().toString().replace("'", "''");
        String city = tvCity.getText().toString().replace("'", "''");
        // For a flag outside 1 to 3 the SQL stays empty.
        String sql = "";
        if (flag == 1) {
            sql = "select t.*,rowid from tab_province t";
        } else if (flag == 2) {
            // For example, with the province label showing 广东, this gives select t.*,rowid from
            // tab_city t where t.province='广东'.
            sql = "select t.*,rowid from tab_city t where t.province='" + province + "'";
        } else if (flag == 3) {
            sql = "select t.*,rowid from tab_county t where t.city_name='" + city + "' and t.province='" + province + "'";
        }
        mapDate.put("SQL", sql);
        list.add(mapDate);
        HashMap<String, Object> params = new HashMap<>();
        // The statement is sent as a one-element list under DATABASE_QRY, with the query method
        // name taken from SQLMethEnum.
        params.put("DATABASE_QRY", list);
        String json = GsonTools.getGson().toJson(params);
        commonAbsHttpAsyncTask.setParms(json, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        commonAbsHttpAsyncTask.execute(new HashMap<>());


    }

    /**
     * Copies one column from each row into the list field, then shows the popup anchored on the
     * label. The city and county variants below work the same way, each with its own list, popup
     * and label.
     */
    private void showPopPro(List<TabAreaDataBean> data) {
        if (data != null && data.size() > 0) {
            mProList.clear();
            for (int i = 0; i < data.size(); i++) {
                mProList.add(data.get(i).getPROVINCE());
            }
            // The popup is built once; later calls reuse it after the list field has been
            // refilled.
            if (mPopPro == null) {
                mPopPro = new PopUpWindow(this, tvPro, mProList);
            }
            mPopPro.showPopUpWindow(tvPro, tvPro);
        }

    }

    private void showPopCity(List<TabAreaDataBean> data) {
        if (data != null && data.size() > 0) {
            mCityList.clear();
            for (int i = 0; i < data.size(); i++) {
                mCityList.add(data.get(i).getCITY_NAME());
            }
            if (mPopCity == null) {
                mPopCity = new PopUpWindow(this, tvCity, mCityList);
            }
            mPopCity.showPopUpWindow(tvCity, tvCity);
        }

    }

    private void showPopCounty(List<TabAreaDataBean> data) {
        if (data != null && data.size() > 0) {
            mCountyList.clear();
            for (int i = 0; i < data.size(); i++) {
                mCountyList.add(data.get(i).getCOUNTY_NAME());
            }
            if (mPopCounty == null) {
                mPopCounty = new PopUpWindow(this, tvCounty, mCountyList);
            }
            mPopCounty.showPopUpWindow(tvCounty, tvCounty);
        }

    }

    /**
     * Scan results are ignored on this screen.
     */
    @Override
    public void scanComplete(String result) {

    }

    @Override
    public void receiveScanStr(String str) {

    }
}
