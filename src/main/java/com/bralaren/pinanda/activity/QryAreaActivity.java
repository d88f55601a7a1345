/*
 * Looks up which delivery destination serves a place, in one of two ways: by province, city and
 * county plus an optional keyword or site name, or by a free-text address sent to an
 * address-matching service. Province, city and county names are cached in a local table and feed
 * three autocomplete fields, whose text watchers keep each other consistent. A search builds SQL
 * text for a generic database query task, fills mList2 and the match grid, and loads the first
 * match's detail through qryDetail2. qryDetail2 then loads the destination's special-address rows
 * into the recycler list, and the keyword of the last search is highlighted in the detail text.
 */
package com.bralaren.pinanda.activity;

import com.bralaren.pinanda.http.RouteInterface;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.QryAreaAdapter;
import com.bralaren.pinanda.async.QrProCityCountyAsyncTask;
import com.bralaren.pinanda.async.QryDaZiAsyncTask;
import com.bralaren.pinanda.async.QueryDaziAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Dazi;
import com.bralaren.pinanda.entity.Dazi2;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TabAreaDataBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.utils.ZtdHTTPUtils;
import com.bralaren.pinanda.utils.autoFixScreen.utils.AutoUtils;
import com.bralaren.pinanda.view.NoScrollGridView;
import com.bralaren.pinanda.view.PopUpWindow;
import com.bralaren.pinanda.view.PopUpWindowCity;
import com.bralaren.pinanda.view.citypickview.CityPickerView;
import com.bralaren.pinanda.view.citypickview.model.CityBean;
import com.bralaren.pinanda.view.citypickview.model.CityConfig;
import com.bralaren.pinanda.view.citypickview.model.DistrictBean;
import com.bralaren.pinanda.view.citypickview.model.OnCityItemClickListener;
import com.bralaren.pinanda.view.citypickview.model.ProvinceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 按目的地地址查询
 */

public class QryAreaActivity extends BaseScanActivity {

    /**
     * ivBack through tvArea are assigned directly by QryAreaActivity$$ViewBinder during
     * ButterKnife.bind, which is why they are package-private. They are null before bind and after
     * unbind.
     */
    ImageView ivBack;

    TextView tvProvinceSetGoods;

    TextView tvCitySetGoods;

    TextView tvCountrySetGoods;

    LinearLayout getProCityCountrySetGoods;

    EditText etWord;

    TextView tvClean;

    TextView tvQry;

    TextView tvQryNum;

    NoScrollGridView gridText;

    LinearLayout llGrid;

    TextView tvSiteCode;

    TextView tvSiteName;

    TextView tvDestination;

    TextView tvEmpName;

    TextView tvEmpPhone;

    TextView tvSeverPhone;

    TextView tvIsTayment;

    TextView tvIsRBill;

    TextView tvIsSoonType;

    TextView tvGoodPayment;

    TextView tvIsYeTi;

    TextView tvIsTuoPan;

    TextView tvSiteAddress;

    TextView tvDispArea;

    TextView tvNoDispArea;

    TextView tvRemark;

    /**
     * The three area fields are typed or picked from popups, and the watchers in initListener
     * propagate a choice upward: a county fills its city, and a city fills its province.
     */
    AutoCompleteTextView tvPro;

    AutoCompleteTextView tvCity;

    AutoCompleteTextView tvCounty;

    ImageView ivPro;

    ImageView ivCity;

    ImageView ivCounty;

    TextView tvUpdate;

    AutoCompleteTextView etSite;

    CheckBox cbAddress;

    EditText etAddress;

    RecyclerView recyView;

    TextView tvQryNum2;

    NoScrollGridView gridText2;

    LinearLayout llGrid2;

    TextView tvArea;

    /**
     * Serves only the top picker row. init in onCreate must run before showCityPick uses it.
     */
    CityPickerView mCityPickerView = new CityPickerView();
    /**
     * Trimmed keyword of the last qry or qry2 call. Detail rendering and highlighting read it
     * later, so a detail is highlighted with the keyword of the search that produced it, not with
     * whatever is typed now.
     */
    private String keyWord = "";
    private List<Dazi> mList = new ArrayList<>();
    /**
     * Open matches of the last qry2 search after duplicate removal. MyGridAdapter reads this list,
     * not mList.
     */
    private List<Dazi2> mList2 = new ArrayList<>();
    private Dazi mDaZiDetail;
    /**
     * The mAll lists hold distinct names for the autocomplete adapters and are replaced on every
     * initProCityCountyData call. mProList, mCityList and mCountyList are refilled in place for
     * the popups, which are built once with these same list objects.
     */
    private List<String> mAllProList = new ArrayList<>();
    private List<String> mProList = new ArrayList<>();
    private List<String> mAllCityList = new ArrayList<>();
    private List<String> mCityList = new ArrayList<>();
    private List<String> mAllCountyList = new ArrayList<>();
    private List<String> mCountyList = new ArrayList<>();
    /**
     * Holds the rows last shown in the county popup.
     */
    private List<TabAreaDataBean> TabAreaDataBeans = new ArrayList<>();
    /**
     * Shared with qryAreaAdapter from onCreate. It must be cleared and refilled, never reassigned,
     * or the recycler keeps showing the old list object.
     */
    private List<Dazi2> datas = new ArrayList<>();
    /**
     * Detail rows from the last qryDetail2 call. qryDetail2 replaces this reference, and
     * MyGridAdapter2 reads the field each time it is asked.
     */
    private List<Dazi2> dazi2List = new ArrayList<>();
    private ArrayAdapter<String> destAdapter;
    private ArrayAdapter<String> proAdapter;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> countyAdapter;

    private MyGridAdapter adapter;
    private MyGridAdapter2 adapter2;
    private PopUpWindow mPopPro;
    private PopUpWindowCity mPopCity;
    private PopUpWindow mPopCounty;
    private QryAreaAdapter qryAreaAdapter;
    /**
     * Set to 1 just before code rewrites tvPro from a city or county choice. The tvPro watcher
     * then skips resetting city and county once and puts the flag back to 0.
     */
    private int isChangeCounty;
    /**
     * Written on the io thread in getNewAddrPiPei and read by the main-thread consumer, which
     * toasts the service's error text.
     */
    private String msg;

    /**
     * The order matters. ButterKnife.bind must follow setContentView, and the recycler adapter
     * must exist before any data arrives. Area names come from the local table when it has rows,
     * otherwise from the server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qry_area);
        ButterKnife.bind(this);
        mCityPickerView.init(this);
        // qryAreaAdapter keeps the datas list itself, so later updates go through datas plus
        // notifyDataSetChanged.
        qryAreaAdapter = new QryAreaAdapter(datas, this);
        recyView.setHasFixedSize(true);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(qryAreaAdapter);
        initData();
        initListener();

        //初始化省市区数据
        FindSql findSql = SqlFactory.find(TabAreaDataBean.class);
        // A null or empty result, as on first use or after the table is cleared, triggers a server
        // download instead.
        List<TabAreaDataBean> tabAreaDataBeans2 = mDbExecutor.executeQuery(findSql);
        if (tabAreaDataBeans2 != null && tabAreaDataBeans2.size() > 0) {
            initProCityCountyData(tabAreaDataBeans2);
        } else {
            getAllCountyData();
        }
    }

    /**
     * Downloads every province/city/county triple, replaces the local cache with it and rebuilds
     * the autocomplete lists. The refresh button calls this as well.
     */
    private void getAllCountyData() {
        showLoading("加载省市区数据");
        CommonAbsHttpAsyncTask task = new QrProCityCountyAsyncTask<List<TabAreaDataBean>>(new AbsHttpCallback<List<TabAreaDataBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAreaDataBean>> filter) {
                List<TabAreaDataBean> tabAreaDataBeans = filter.getDATABASE();
                // deleteAll and insertAll are joined by &&, so the insert is skipped when the
                // delete fails. Either way, the downloaded rows still fill the autocomplete lists
                // below. An empty download changes nothing.
                if (tabAreaDataBeans != null && tabAreaDataBeans.size() > 0) {
                    //清空数据表
                    if (mDbExecutor.deleteAll(TabAreaDataBean.class) && mDbExecutor.insertAll(tabAreaDataBeans)) {
                        toast("省市区数据加载成功");
                    } else {
                        toast("保存省市区数据异常");
                    }
                    initProCityCountyData(tabAreaDataBeans);
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
                // Reads only the first error entry, so the list is expected to hold at least one.
                // An empty parsed message shows no toast.
                String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                // Closes the loading opened at the start of this method.
                hideLoading();
            }

            @Override
            public void onSuccessDataNull(String message) {

            }
        });
        // The request body is a JSON object whose DATABASE_QRY list holds one map carrying the SQL
        // text, e.g. {"DATABASE_QRY":[{"SQL":"select ..."}]}. Every server query in this class
        // uses the same shape.
        List<Map<String, String>> databaseQRY = new ArrayList<>();
        Map<String, String> databaseParm = new HashMap<>();
        databaseParm.put("SQL", "select t.province,t.city_name,t.county_name from tab_county t");
        databaseQRY.add(databaseParm);
        Map<String, Object> parm = new HashMap<>();
        parm.put("DATABASE_QRY", databaseQRY);
        task.setParms(GsonTools.getGson().toJson(parm), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        // The task gets one empty parameter map; the query itself travels in the string passed to
        // setParms.
        task.execute(new Map[]{new HashMap<String, String>()});
    }

    /**
     * Each row adds one name per level, so a province appears once per county until
     * removeDuplicateWithOrder keeps only the first of each. For example, rows (A,X,1), (A,X,2),
     * (A,Y,3) give provinces [A], cities [X,Y] and counties [1,2,3].
     */
    private void initProCityCountyData(List<TabAreaDataBean> tabAreaDataBeans) {
        mAllProList.clear();
        mAllCityList.clear();
        mAllCountyList.clear();
        for (int i = 0; i < tabAreaDataBeans.size(); i++) {
            mAllProList.add(tabAreaDataBeans.get(i).getPROVINCE());
            mAllCityList.add(tabAreaDataBeans.get(i).getCITY_NAME());
            mAllCountyList.add(tabAreaDataBeans.get(i).getCOUNTY_NAME());
        }
        mAllProList = removeDuplicateWithOrder(mAllProList);
        mAllCityList = removeDuplicateWithOrder(mAllCityList);
        mAllCountyList = removeDuplicateWithOrder(mAllCountyList);

        // The adapters are rebuilt on every call so they point at the new deduplicated lists. A
        // threshold of 1 shows suggestions after one typed character.
        proAdapter = new ArrayAdapter<>(this, R.layout.simple_list_item, mAllProList);
        tvPro.setThreshold(1);//输入1个字段就开始检索
        tvPro.setAdapter(proAdapter);

        cityAdapter = new ArrayAdapter<>(this, R.layout.simple_list_item, mAllCityList);
        tvCity.setThreshold(1);//输入1个字段就开始检索
        tvCity.setAdapter(cityAdapter);

        countyAdapter = new ArrayAdapter<>(this, R.layout.simple_list_item, mAllCountyList);
        tvCounty.setThreshold(1);//输入1个字段就开始检索
        tvCounty.setAdapter(countyAdapter);
    }

    /**
     * Three watchers keep the area fields consistent. Picking a county fills its city, picking a
     * city fills its province, and any other change to tvPro resets city and county to their
     * placeholder texts.
     */
    private void initListener() {
        tvPro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trace for a city choice: the tvCity watcher finds the province, sets
                // isChangeCounty to 1 and sets tvPro. This watcher then sees 1, resets it to 0 and
                // leaves city and county alone. Without the flag, the chosen city would be
                // overwritten by the placeholder.
                if (isChangeCounty == 0) {
                    tvCity.setText("选择市");
                    tvCounty.setText("选择区");
                } else {
                    isChangeCounty = 0;
                }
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
                // Runs on every text change, including partial typing. Only an exact CITY_NAME
                // match in the local table fills the province, taken from the first matching row.
                Sql selectSql = SqlFactory.makeSql(TabAreaDataBean.class, "select PROVINCE from tabAreaDataBean  where CITY_NAME = ? ", new Object[]{tvCity.getText().toString()});
                List<TabAreaDataBean> tabAreaDataBeans = mDbExecutor.executeQuery(selectSql);
                if (tabAreaDataBeans != null && tabAreaDataBeans.size() > 0) {
                    isChangeCounty = 1;
                    tvPro.setText(tabAreaDataBeans.get(0).getPROVINCE());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvCounty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting tvCity below fires the tvCity watcher, which looks up and sets the
                // province, so a single county choice fills all three fields.
                Sql selectSql = SqlFactory.makeSql(TabAreaDataBean.class, "select PROVINCE,CITY_NAME from tabAreaDataBean  where COUNTY_NAME = ? ", new Object[]{tvCounty.getText().toString()});
                List<TabAreaDataBean> tabAreaDataBeans = mDbExecutor.executeQuery(selectSql);
                if (tabAreaDataBeans != null && tabAreaDataBeans.size() > 0) {
                    isChangeCounty = 1;
                    tvCity.setText(tabAreaDataBeans.get(0).getCITY_NAME());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Checked means address mode: only etAddress is editable, and the area fields, icons, site
        // and keyword are locked. Unchecked reverses this. onClick reads the same checkbox to
        // choose the query path.
        cbAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etAddress.setEnabled(true);
                    etSite.setEnabled(false);
                    etWord.setEnabled(false);
                    tvPro.setEnabled(false);
                    tvCity.setEnabled(false);
                    tvCounty.setEnabled(false);
                    ivPro.setEnabled(false);
                    ivCity.setEnabled(false);
                    ivCounty.setEnabled(false);
                } else {
                    etAddress.setEnabled(false);
                    etSite.setEnabled(true);
                    etWord.setEnabled(true);
                    tvPro.setEnabled(true);
                    tvCity.setEnabled(true);
                    tvCounty.setEnabled(true);
                    ivPro.setEnabled(true);
                    ivCity.setEnabled(true);
                    ivCounty.setEnabled(true);
                }
            }
        });
    }

    /**
     * Destination names from the local Destination table become the suggestions for etSite. With
     * no rows, the adapter is simply empty.
     */
    private void initData() {
        adapter = new MyGridAdapter();
        // gridText shows mList2 through MyGridAdapter, and gridText2 shows dazi2List through
        // MyGridAdapter2.
        gridText.setAdapter(adapter);
        adapter2 = new MyGridAdapter2();
        gridText2.setAdapter(adapter2);

        FindSql findSql = SqlFactory.find(Destination.class);
        List<Destination> destinations = mDbExecutor.executeQuery(findSql);
        List<String> sites = new ArrayList<>();
        if (destinations != null && destinations.size() > 0) {
            for (int i = 0; i < destinations.size(); i++) {
                sites.add(destinations.get(i).getDestinationName());
            }
        }
        destAdapter = new ArrayAdapter<>(this, R.layout.simple_list_item, sites);
        etSite.setThreshold(1);//输入1个字段就开始检索
        etSite.setAdapter(destAdapter);

    }

    @Override
    public void scanComplete(String barcode) {

    }

    /**
     * Single dispatcher for every forwarder the binder attaches. Ids not listed here do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.getProCityCountry_setGoods:
                showCityPick();
                break;
            // Resets only the top picker row, the keyword and the result area. tvPro, tvCity,
            // tvCounty, etSite and etAddress keep their text.
            case R.id.tvClean:
                tvProvinceSetGoods.setText("选择省");
                tvCitySetGoods.setText("选择市");
                tvCountrySetGoods.setText("选择区");
                etWord.setText("");
                llGrid.setVisibility(View.GONE);
                cleanUi();
                break;
            case R.id.tvQry:
                // The checkbox decides the path: address matching through the service, or the SQL
                // search built in qry2.
                if (cbAddress.isChecked()) {
                    getNewAddrPiPei(etAddress.getText().toString().trim());
                } else {
                    qry2();
                }
                break;
            case R.id.tvUpdate:
                getAllCountyData();
                break;
            // Flags 1, 2 and 3 select the province, city and county lists in getProCityCountyData.
            case R.id.ivPro:
                getProCityCountyData(1);
                break;
            case R.id.ivCity:
                getProCityCountyData(2);
                break;
            case R.id.ivCounty:
                getProCityCountyData(3);
                break;
        }
    }

    /**
     * Sends the address to the matching service off the main thread and, when a destination is
     * found, shows its detail through qryDetail2. Empty input only toasts and returns, before any
     * loading is shown.
     */
    public void getNewAddrPiPei(final String addr) {
        if (TextUtils.isEmpty(addr)) {
            toast("收件地址不能空");
            return;
        }
        showLoading("正在查询...");
        Observable
                .create(new ObservableOnSubscribe<Bundle>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bundle> e) throws Exception {
                        Map<String, String> map = new HashMap<>();
                        // Spaces are removed from the address first, so "A Road 5" is sent as
                        // "ARoad5".
                        map.put("address", addr.replace(" ", ""));
                        String url = RouteInterface.hostUrl(QryAreaActivity.this, "query.example", ":8624//AddressInterface/handleAddress.do");
                        String result = ZtdHTTPUtils.sendPost(url, map);
                        Log.i("http", "url=" + url);
                        Log.i("http", "params=" + map);
                        Log.i("http", "result=" + result);
                        // Any network or parsing failure, including a missing state or errMsg key,
                        // throws here and reaches the error consumer, which hides the loading and
                        // shows a generic failure toast.
                        JSONObject object = new JSONObject(result);
                        String state = object.getString("state");
                        msg = object.getString("errMsg");
                        Bundle bundle = new Bundle();
                        // The result travels in a Bundle: type 1 with destinationName and
                        // destinationCode when state is "true", type 0 with the message otherwise.
                        if (state.equals("true")) {
                            JSONObject dataObj = object.getJSONObject("data");
                            String destinationName = dataObj.getString("destinationName");
                            String destinationCode = dataObj.getString("destinationCode");
                            bundle.putString("destinationName", destinationName);
                            bundle.putString("destinationCode", destinationCode);
                            bundle.putInt("type", 1);
                        } else {
                            bundle.putString("msg", msg);
                            bundle.putInt("type", 0);
                        }
                        e.onNext(bundle);
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    // Runs on the main thread because of observeOn. For type 1, a Dazi2 is built
                    // with the returned code as both destination code and site code, and
                    // qryDetail2 filters on both.
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        int type = bundle.getInt("type");
                        String name = bundle.getString("destinationName");
                        String code = bundle.getString("destinationCode");
                        if (type == 1) {
                            Dazi2 dazi = new Dazi2();
                            dazi.setDESTINATIONCODE(code);
                            dazi.setSITECODE(code);
                            qryDetail2(dazi);
                        } else {
                            toast(msg);
                        }
                        // Closes this method's loading; qryDetail2 opens its own.
                        hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        toast("查询失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Fetches the choice list for one level from the server and opens the matching popup: 1 for
     * province, 2 for city, 3 for county. The results go straight to the popup, and the local area
     * table is not touched.
     */
    private void getProCityCountyData(final int flag) {
        CommonAbsHttpAsyncTask task = new QrProCityCountyAsyncTask<List<TabAreaDataBean>>(new AbsHttpCallback<List<TabAreaDataBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TabAreaDataBean>> filter) {
                List<TabAreaDataBean> tabAreaDataBeans = filter.getDATABASE();
                if (tabAreaDataBeans != null && tabAreaDataBeans.size() > 0) {
                    // Any flag other than 1 or 2 opens the county popup.
                    if (flag == 1) {
                        showPopPro(tabAreaDataBeans);
                    } else if (flag == 2) {
                        showPopCity(tabAreaDataBeans);
                    } else {
                        showPopCounty(tabAreaDataBeans);
                    }
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

            @Override
            public void onSuccessDataNull(String message) {

            }
        });
        List<Map<String, String>> databaseQRY = new ArrayList<>();
        Map<String, String> databaseParm = new HashMap<>();
        String databaseParmSql = "";
        // City and county lists are narrowed by the current text of tvPro and tvCity. For flag 3,
        // the city filter is dropped while tvCity still shows its placeholder, so every county of
        // the province is listed.
        if (flag == 1) {
            databaseParmSql = "select t.*,rowid from tab_province t";
        } else if (flag == 2) {
            databaseParmSql = "select t.*,rowid from tab_city t where t.province='" + escapeSqlValue(tvPro.getText().toString()) + "'";
        } else if (flag == 3) {
            if (!tvCity.getText().toString().equals("选择市")) {
                databaseParmSql = "select t.*,rowid from tab_county t where t.city_name='" + escapeSqlValue(tvCity.getText().toString()) + "' and t.province='" + escapeSqlValue(tvPro.getText().toString()) + "'";
            } else {
                databaseParmSql = "select t.*,rowid from tab_county t where t.province='" + escapeSqlValue(tvPro.getText().toString()) + "'";
            }
        }
        databaseParm.put("SQL", databaseParmSql);
        databaseQRY.add(databaseParm);
        Map<String, Object> parm = new HashMap<>();
        parm.put("DATABASE_QRY", databaseQRY);
        task.setParms(GsonTools.getGson().toJson(parm), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new Map[]{new HashMap<String, String>()});
    }

    /**
     * The popup is built once with mProList and reused. Later calls refill that same list object
     * in place before showing it again.
     */
    private void showPopPro(List<TabAreaDataBean> tabAreaDataBeans) {
        if (tabAreaDataBeans != null && tabAreaDataBeans.size() > 0) {
            mProList.clear();
            for (int i = 0; i < tabAreaDataBeans.size(); i++) {
                mProList.add(tabAreaDataBeans.get(i).getPROVINCE());
            }
            if (mPopPro == null) {
                mPopPro = new PopUpWindow(this, tvPro, mProList);
            }
            mPopPro.showPopUpWindow(tvPro, tvPro);
        }
    }

    /**
     * Unlike the other two popups, the city popup also receives tvCounty when it is shown.
     */
    private void showPopCity(List<TabAreaDataBean> tabAreaDataBeans) {
        if (tabAreaDataBeans != null && tabAreaDataBeans.size() > 0) {
            mCityList.clear();
            for (int i = 0; i < tabAreaDataBeans.size(); i++) {
                mCityList.add(tabAreaDataBeans.get(i).getCITY_NAME());
            }
            if (mPopCity == null) {
                mPopCity = new PopUpWindowCity(this, tvCity, mCityList);
            }
            mPopCity.showPopUpWindow(tvCity, tvCity,tvCounty);
        }
    }

    /**
     * The rows are stored before the empty check, so an empty result still replaces the stored
     * list.
     */
    private void showPopCounty(List<TabAreaDataBean> tabAreaDataBeans) {
        TabAreaDataBeans = tabAreaDataBeans;
        if (tabAreaDataBeans != null && tabAreaDataBeans.size() > 0) {
            mCountyList.clear();
            for (int i = 0; i < tabAreaDataBeans.size(); i++) {
                mCountyList.add(tabAreaDataBeans.get(i).getCOUNTY_NAME());
            }
            if (mPopCounty == null) {
                mPopCounty = new PopUpWindow(this, tvCounty, mCountyList);
            }
            mPopCounty.showPopUpWindow(tvCounty, tvCounty);
        }
    }

    /**
     * Task shared by qry and qryDetail; each callback's onEndDoNext sets it back to null.
     */
    private QueryDaziAsyncTask<Dazi> mTask;
    /**
     * The two dialogs belong to qry and qryDetail respectively, and each is dismissed in that
     * method's onEndDoNext.
     */
    private ProgressDialog pdDialog;
    private ProgressDialog pdDialog2;

    /**
     * Search through the DAZI route. It requires province, city, county and keyword, keeps only
     * entries whose blOpen is "1" in mList, and shows how many matched.
     */
    private void qry() {
        String province = tvPro.getText().toString().trim();
        String city = tvCity.getText().toString().trim();
        String county = tvCounty.getText().toString().trim();
        keyWord = etWord.getText().toString().trim();
        if (province.equals("选择省") || province.equals("")) {
            toast("请先选择目的地对应省市区后点击查询");
            return;
        }
        if (city.equals("选择市") || city.equals("")) {
            toast("请先选择目的地对应省市区后点击查询");
            return;
        }
        if (county.equals("选择区") || county.equals("")) {
            toast("请先选择目的地对应省市区后点击查询");
            return;
        }
        if (TextUtils.isEmpty(keyWord)) {
            toast("关键字不能为空");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("keyWord", keyWord);
        mTask = new QueryDaziAsyncTask<>(new AbsHttpCallback<Dazi>(this) {

            @Override
            public void onSuccess(JGFilter<Dazi> filter) {
                List<Dazi> list = (List<Dazi>) filter.getData();
                if (list != null && list.size() > 0) {
                    mList.clear();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Only entries marked open ("1") are counted and listed.
                            if (list.get(i).getBlOpen().equals("1")) {
                                mList.add(list.get(i));
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    llGrid.setVisibility(View.VISIBLE);
                    tvQryNum.setText("共为您匹配" + mList.size() + "个网点：");
                } else {
                    toast("查无数据");
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    llGrid.setVisibility(View.GONE);
                    cleanUi();
                }
            }

            @Override
            public void onEndDoNext() {
                pdDialog.dismiss();
                mTask = null;
            }

            @Override
            public void onSuccessDataNull(String message) {
            }
        });
        mTask.setURL(router.getDAZI());
        mTask.execute(map);
        pdDialog = new ProgressDialog(QryAreaActivity.this);
        pdDialog.setTitle("查询中。。。");
        pdDialog.show();
    }

    /**
     * Province is always required. City and county are required only when both site name and
     * keyword are empty. For example, a province, site name "X" and the city placeholder pass,
     * while a province alone with neither keyword nor site name is rejected.
     */
    private void qry2() {
        String province = tvPro.getText().toString().trim();
        String city = tvCity.getText().toString().trim();
        String county = tvCounty.getText().toString().trim();
        keyWord = etWord.getText().toString().trim();
        String siteName = etSite.getText().toString().trim();
        if (province.equals("选择省") || province.equals("")) {
            toast("请先选择目的地对应省市区后点击查询");
            return;
        }

        if (siteName.equals("") && keyWord.equals("")) {
            if (city.equals("选择市") || city.equals("")) {
                toast("请先选择目的地对应省市区后点击查询");
                return;
            }
            if (county.equals("选择区") || county.equals("")) {
                toast("请先选择目的地对应省市区后点击查询");
                return;
            }
        }

        showLoading("查询中");

        CommonAbsHttpAsyncTask task = new QryDaZiAsyncTask<List<Dazi2>>(new AbsHttpCallback<List<Dazi2>>(this) {
            @Override
            public void onSuccess(JGFilter<List<Dazi2>> filter) {
                // Rows are deduplicated, and only those with BLOPEN "1" are kept. The first kept
                // row's detail then loads automatically.
                List<Dazi2> dbList = filter.getDATABASE();
                if (dbList != null && dbList.size() > 0) {
                    List<Dazi2> list = getRemoveList(dbList);
                    mList2.clear();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getBLOPEN().equals("1")) {
                                mList2.add(list.get(i));
                            }
                        }
                    }
                    // adapter reads mList2, so this refresh shows the new matches in gridText.
                    adapter.notifyDataSetChanged();
                    llGrid.setVisibility(View.VISIBLE);
                    tvQryNum.setText("共为您匹配" + mList2.size() + "个网点：");
                    // If rows came back but none is open, the count reads 0 and no detail is
                    // loaded, so the previous detail stays on screen.
                    if (mList2 != null && mList2.size() > 0) {
                        qryDetail2(mList2.get(0));
                    }
                } else {
                    // With no rows, the matches are cleared, the grid is hidden and the detail
                    // labels are reset.
                    toast("查无数据");
                    mList2.clear();
                    adapter.notifyDataSetChanged();
                    llGrid.setVisibility(View.GONE);
                    cleanUi();
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }

            @Override
            public void onSuccessDataNull(String message) {

            }
        });
        // Every value placed inside a quoted SQL literal first goes through escapeSqlValue.
        String safeProvince = escapeSqlValue(province);
        String safeCity = escapeSqlValue(city);
        String safeCounty = escapeSqlValue(county);
        String safeKeyWord = escapeSqlValue(keyWord);
        String safeSiteName = escapeSqlValue(siteName);
        List<Map<String, String>> databaseQRY = new ArrayList<>();
        Map<String, String> databaseParm = new HashMap<>();
        String databaseParmSql = "";
        // The area filter is added only when city and county are both real names. A non-empty
        // keyword adds a LIKE match across location, site, phone, range and remark columns. The
        // site-name filter applies only when the keyword is empty; for example, an empty keyword
        // and site name "X" append "and NVL(d.destination_name,' ') like '%X%'".
        databaseParmSql = "SELECT NVL(d.SITE_NAME, '') AS destinationName,\n" +
                "    nvl(t.rec_center,'')||'-'||d.Destination_Name AS headName,\n" +
                "    NVL(D.DESTINATION_NAME, ' ') AS siteName,\n" +
                "    NVL(T.SITE_CODE, ' ') AS siteCode,\n" +
                "    NVL(D.DESTINATION_CODE, ' ') AS destinationCode,\n" +
                "    NVL(D.HEAD_NAME, ' ') AS HEAD_NAME,\n" +
                "    nvl(d.BL_OPEN,0) as blOpen,\n" +
                "    NVL(T.SITE_NAME, '') AS ownSite\n" +
                "    FROM TAB_DESTINATION D\n" +
                "    LEFT JOIN TAB_SITE T\n" +
                "    ON D.SITE_NAME = T.SITE_NAME " +
                "    WHERE 1 = 1  "
                + (city.equals("选择市") || city.equals("") || county.equals("选择区") || county.equals("")?"":
                "and T.COUNTY ='" + safeCounty + "' and T.CITY ='" + safeCity + "'  and T.PROVINCE ='" + safeProvince + "'")
                + (!TextUtils.isEmpty(keyWord)?
                " and (T.CITY LIKE '%" + safeKeyWord + "%'\n" +
                        "      OR T.PROVINCE LIKE '%" + safeKeyWord + "%'\n" +
                        "      OR NVL(T.SITE_NAME,' ') LIKE '%" + safeKeyWord + "%'\n" +
                        "      OR NVL(T.SALE_PHONE,' ') LIKE '%" + safeKeyWord + "%'\n" +
                        "      OR NVL(D.DISPATCH_RANGE,' ') LIKE '%" + safeKeyWord + "%'\n" +
                        "      OR NVL(D.NOT_DISPATCH_RANGE,' ') LIKE '%" + safeKeyWord + "%'\n" +
                        "      OR NVL(D.SPECIAL_DISPATCH_RANGE,' ') LIKE '%" + safeKeyWord + "%'\n" +
                        "      OR NVL(T.PUBLIC_REMARK,' ') LIKE '%" + safeKeyWord + "%'\n" +
                        "      OR NVL(d.destination_name,' ') LIKE '%" + safeKeyWord + "%')":
                !TextUtils.isEmpty(siteName)?
                " and NVL(d.destination_name,' ') like '%" + safeSiteName + "%'":"");
        databaseParm.put("SQL", databaseParmSql);
        Log.i("zs", "sql=" + databaseParmSql);
        databaseQRY.add(databaseParm);
        Map<String, Object> parm = new HashMap<>();
        parm.put("DATABASE_QRY", databaseQRY);
        // This call passes 1 as the last setParms argument, as do the other QryDaZiAsyncTask
        // calls, while the area-list queries pass 0.
        task.setParms(GsonTools.getGson().toJson(parm), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);
        task.execute(new Map[]{new HashMap<String, String>()});
    }

    /**
     * 去重
     */
    private static List<Dazi2> getRemoveList(List<Dazi2> list) {
        // Keeps the first occurrence of each element, in order. Duplicates are judged by Dazi2's
        // equals and hashCode; with the Object defaults, only the same instance appearing twice is
        // dropped.
        Set<Dazi2> set = new HashSet<>();
        List<Dazi2> newList = new ArrayList<>();
        for (Dazi2 cd : list) {
            if (set.add(cd)) {
                newList.add(cd);
            }
        }
        return newList;
    }

    /**
     * Empties the detail area, leaving each flag label with its prefix and no value, and clears
     * mList.
     */
    private void cleanUi() {
        mList.clear();
        adapter.notifyDataSetChanged();
        tvSiteCode.setText("");
        tvSiteName.setText("");
        tvDestination.setText("");
        tvEmpName.setText("负责人：");
        tvEmpPhone.setText("负责人号码：");
        tvSeverPhone.setText("服务号码：");
        tvIsTayment.setText("是否到付：");
        tvIsRBill.setText("是否回单：");
        tvIsSoonType.setText("开通中班：");
        tvGoodPayment.setText("代收货款：");
        tvIsYeTi.setText("液体货物：");
        tvIsTuoPan.setText("托盘业务：");
        tvSiteAddress.setText("");
        tvDispArea.setText("");
        tvNoDispArea.setText("");
        tvRemark.setText("");
        tvArea.setText("");
    }

    /**
     * Loads one destination's detail through the DAZI route, using opType 1, a blank keyword and
     * the item's site and destination codes. It then shows the first result with setDataToUi.
     */
    private void qryDetail(Dazi item) {
        Map<String, String> map = new HashMap<>();
        map.put("opType", "1");
        map.put("keyWord", " ");
        map.put("siteCode", item.getSiteCode());
        map.put("destCode", item.getDestinationCode());
        mTask = new QueryDaziAsyncTask<>(new AbsHttpCallback<Dazi>(this) {

            @Override
            public void onSuccess(JGFilter<Dazi> filter) {
                List<Dazi> list = (List<Dazi>) filter.getData();
                if (list != null && list.size() > 0) {
                    Dazi dazi = list.get(0);
                    mDaZiDetail = dazi;
                    setDataToUi(mDaZiDetail);
                }
            }

            @Override
            public void onEndDoNext() {
                pdDialog2.dismiss();
                mTask = null;
            }

            @Override
            public void onSuccessDataNull(String message) {
            }
        });
        mTask.setURL(router.getDAZI());
        mTask.execute(map);
        pdDialog2 = new ProgressDialog(QryAreaActivity.this);
        pdDialog2.setTitle("查询中。。。");
        pdDialog2.show();
    }

    /**
     * Loads the full detail for one destination-code and site-code pair, shows the first row and
     * then loads that destination's special-address rows. With no rows, it hides llGrid2.
     */
    private void qryDetail2(Dazi2 item) {
        showLoading("查询中");
        CommonAbsHttpAsyncTask task = new QryDaZiAsyncTask<List<Dazi2>>(new AbsHttpCallback<List<Dazi2>>(this) {
            @Override
            public void onSuccess(JGFilter<List<Dazi2>> filter) {
                // The list returned by the server replaces dazi2List, which MyGridAdapter2 reads.
                dazi2List = filter.getDATABASE();
                if (dazi2List != null && dazi2List.size() > 0) {
                    setDataToUi2(dazi2List.get(0));
                    // The special-address query runs only after a detail row arrives, using that
                    // row's destination code.
                    qrySpecialData(dazi2List.get(0));
                } else {
                    llGrid2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }

            @Override
            public void onSuccessDataNull(String message) {

            }
        });
        String safeKeyWord = escapeSqlValue(keyWord);
        List<Map<String, String>> databaseQRY = new ArrayList<>();
        Map<String, String> databaseParm = new HashMap<>();
        String databaseParmSql = "";
        // The three SPECIAL subqueries, each matching the last keyword exactly, are included only
        // outside address mode and only with a non-empty keyword. They end in a comma because
        // publicRemark follows. The WHERE clause needs both the destination code and the joined
        // site's code to match.
        databaseParmSql = "SELECT NVL(d.SITE_NAME, '') AS destinationName,\n" +
                "  nvl(t.rec_center,'')||'-'||d.Destination_Name AS headName,\n" +
                "  D.MODIFY_DATE AS modifyDate,\n" +
                "  NVL(D.DESTINATION_NAME, ' ') AS siteName,\n" +
                "  NVL(T.SITE_CODE, ' ') AS siteCode,\n" +
                "  NVL(D.DESTINATION_CODE, ' ') AS destinationCode,\n" +
                "  NVL(T.FAX, ' ') AS fax,\n" +
                "  NVL(T.DEFAULT_SEND_PLACE, ' ') AS place,\n" +
                "  NVL(T.SPECSERVICE_RANGE, ' ') AS specserviceRange,\n" +
                "  NVL(D.DISTRICT, ' ') AS dispatchTimeLimit,\n" +
                "   NVL(T.BL_ALLOW_TOPAYMENT, 0) AS blAllowTopayment,\n" +
                "  NVL(T.BL_ALLOW_AGENT_SIGN, 0) AS blAllowAgentSign,\n" +
                "  T.PROVINCE as province,\n" +
                "  T.CITY as city,\n" +
                "  K.AREA as AREA,\n" +
                "  NVL(T.PHONE, ' ') AS mobile,\n" +
                "   NVL(T.SALE_PHONE, ' ') AS phone1, \n" +
                "  NVL(T.principal, ' ') AS principal,\n" +
                "  NVl(T.BL_NOT_INPUT, 0) AS blNotInput,\n" +
                "   NVl(T.GOODS_PAYMENT_LIMITED, 0) AS goodsPaymentLimited,\n" +
                "   NVl(T.BL_ALLOW_AGENT_MONEY, 0) AS blAllowAgentMoney,\n" +
                "  NVl(T.BL_CLASS, 0) AS blClass,\n" +
                "  NVL(D.HEAD_NAME, ' ') AS HEAD_NAME,\n" +
                "  nvl(d.BL_OPEN,0) as blOpen,\n" +
                "  NVL(T.SITE_NAME, '') AS ownSite,\n" +
                "  NVL(T.DEFAULT_SEND_PLACE, '') AS DEFAULT_SEND_PLACE,\n" +
                "  NVL(K.NO_DELIVERY_RANGE, ' ') AS notDispatchRange,\n" +
                "  NVL(K.SCOPE_OF_DELIVERY, '') AS dispatchRange,\n"
                + (cbAddress.isChecked() || keyWord.equals("") ? "" :
                "(select s.special from TAB_ADDRESS_LIBRARY_SPECIAL s where s.destination_code=d.destination_code and s.special = '" + safeKeyWord + "') as SPECIAL,\n" +
                        "  (select s.DELIVERY_REQUEST from TAB_ADDRESS_LIBRARY_SPECIAL s where s.destination_code=d.destination_code and s.special = '" + safeKeyWord + "') as DELIVERY_REQUEST,\n" +
                        "  (select s.ADDITIONAL_CHARGES from TAB_ADDRESS_LIBRARY_SPECIAL s where s.destination_code=d.destination_code and s.special = '" + safeKeyWord + "') as ADDITIONAL_CHARGES,")
                + "  NVL(K.REMARKS, ' ') AS publicRemark\n" +
                "  FROM TAB_DESTINATION D\n" +
                "  LEFT JOIN TAB_SITE T\n" +
                "  ON D.SITE_NAME = T.SITE_NAME " +
                " LEFT JOIN TAB_ADDRESS_LIBRARY_KEY_DETAIL K\n" +
                "  ON K.DESTINATION_CODE = D.DESTINATION_CODE\n" +
                "  WHERE D.DESTINATION_CODE ='" + escapeSqlValue(item.getDESTINATIONCODE()) + "'\n" +
                "     AND T.SITE_CODE ='" + escapeSqlValue(item.getSITECODE()) + "'";
        databaseParm.put("SQL", databaseParmSql);
        Log.i("ZS", "sql=" + databaseParmSql);
        databaseQRY.add(databaseParm);
        Map<String, Object> parm = new HashMap<>();
        parm.put("DATABASE_QRY", databaseQRY);
        task.setParms(GsonTools.getGson().toJson(parm), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);
        task.execute(new Map[]{new HashMap<String, String>()});
    }

    /**
     * Lists every special address of the destination, with its delivery request and extra charge.
     */
    private void qrySpecialData(Dazi2 dazi2) {
        showLoading("查询中");
        CommonAbsHttpAsyncTask task = new QryDaZiAsyncTask<List<Dazi2>>(new AbsHttpCallback<List<Dazi2>>(this) {
            @Override
            public void onSuccess(JGFilter<List<Dazi2>> filter) {
                List<Dazi2> tabAreaDataBeans = filter.getDATABASE();
                // datas is cleared before the check, so an empty result empties the recycler list
                // instead of keeping the old rows.
                datas.clear();
                if (tabAreaDataBeans != null && tabAreaDataBeans.size() > 0) {
                    datas.addAll(tabAreaDataBeans);
                }
                qryAreaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
                String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }

            @Override
            public void onSuccessDataNull(String message) {

            }
        });
        List<Map<String, String>> databaseQRY = new ArrayList<>();
        Map<String, String> databaseParm = new HashMap<>();
        String databaseParmSql = "";
        databaseParmSql = "select t.special,t.delivery_request,t.additional_charges from TAB_ADDRESS_LIBRARY_SPECIAL T where t.destination_code='" + escapeSqlValue(dazi2.getDESTINATIONCODE()) + "'";
        databaseParm.put("SQL", databaseParmSql);
        databaseQRY.add(databaseParm);
        Map<String, Object> parm = new HashMap<>();
        parm.put("DATABASE_QRY", databaseQRY);
        task.setParms(GsonTools.getGson().toJson(parm), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);
        task.execute(new Map[]{new HashMap<String, String>()});
    }

    /**
     * Dazi carries its flags as text, so each yes/no label depends on an exact text match. Any
     * other value, or null passed through clearNull, falls to the default branch.
     */
    private void setDataToUi(Dazi dazi) {
        tvSiteCode.setText("" + dazi.getSiteCode());
        tvSiteName.setText("" + dazi.getOwnSite());
        tvDestination.setText("" + dazi.getHeadName());
        tvEmpName.setText("负责人：" + dazi.getPrincipal());
        tvEmpPhone.setText("负责人号码：" + dazi.getMobile());
        tvSeverPhone.setText("服务号码：" + dazi.getPhone1());
        if (dazi.getBlAllowTopayment().equals("不允许到付"))//是否到付
            tvIsTayment.setText("是否到付：否");
        else
            tvIsTayment.setText("是否到付：是");
        if ("可签回单".equals(clearNull(dazi.getBlAllowAgentSign())))
            tvIsRBill.setText("是否回单：是");
        else
            tvIsRBill.setText("是否回单：否");
        if ("已开通中班".equals(clearNull(dazi.getBlClass())))//开通中班
            tvIsSoonType.setText("开通中班：是");
        else
            tvIsSoonType.setText("开通中班：否");
        tvGoodPayment.setText("代收货款：" + dazi.getGoodsPaymentLimited());
        tvIsYeTi.setText("液体货物：");
        tvIsTuoPan.setText("托盘业务：");
        tvSiteAddress.setText("");
        // Highlighting is used only when the last search had a keyword, which also means
        // getColorfulText never runs with an empty keyword from here.
        if (keyWord.equals("")) {
            tvDispArea.setText(clearNull(dazi.getDispatchRange()));
            tvNoDispArea.setText(clearNull(dazi.getNotDispatchRange()));
        } else {
            tvDispArea.setText(getColorfulText(clearNull(dazi.getDispatchRange())));
            tvNoDispArea.setText(getColorfulText(clearNull(dazi.getNotDispatchRange())));
        }
        tvRemark.setText(clearNull(dazi.getPublicRemark()));
    }

    /**
     * Dazi2 flags arrive as "1" or "0", with 0 being the NVL default in the detail query. To-pay
     * and class show yes only for "1", and the return-bill label is set to yes for every row.
     */
    private void setDataToUi2(Dazi2 dazi2) {
        tvArea.setText("" + dazi2.getAREA());
        tvSiteCode.setText("" + dazi2.getSITECODE());
        tvSiteName.setText("" + dazi2.getOWNSITE());
        tvDestination.setText("" + dazi2.getHEADNAME());
        tvEmpName.setText("负责人：" + dazi2.getPRINCIPAL());
        tvEmpPhone.setText("负责人号码：" + dazi2.getMOBILE());
        tvSeverPhone.setText("服务号码：" + dazi2.getPHONE1());
        if (dazi2.getBLALLOWTOPAYMENT().equals("1"))//是否到付
            tvIsTayment.setText("是否到付：是");
        else
            tvIsTayment.setText("是否到付：否");
        tvIsRBill.setText("是否回单：是");
        if ("1".equals(clearNull(dazi2.getBLCLASS())))//开通中班
            tvIsSoonType.setText("开通中班：是");
        else
            tvIsSoonType.setText("开通中班：否");
        tvGoodPayment.setText("代收货款：" + dazi2.getGOODSPAYMENTLIMITED());
        tvIsYeTi.setText("液体货物：");
        tvIsTuoPan.setText("托盘业务：");
        // String concatenation shows the text null when the send place is missing.
        tvSiteAddress.setText("" + dazi2.getDEFAULT_SEND_PLACE());

        if (keyWord.equals("")) {
            tvDispArea.setText(clearNull(dazi2.getDISPATCHRANGE()));
            tvNoDispArea.setText(clearNull(dazi2.getNOTDISPATCHRANGE()));
        } else {
            tvDispArea.setText(getColorfulText(clearNull(dazi2.getDISPATCHRANGE())));
            tvNoDispArea.setText(getColorfulText(clearNull(dazi2.getNOTDISPATCHRANGE())));
        }
        tvRemark.setText(clearNull(dazi2.getPUBLICREMARK()));
    }

    /**
     * Colours every occurrence of keyWord red and returns the styled text; callers use it only
     * with a non-empty keyWord. For content "abcab" and keyword "ab": the first hit (0) and the
     * last hit (3) differ, so after colouring 0–2 the search resumes in "cab", finds offset 1 and
     * sets index to 2+1=3. Colouring 3–5 reaches the last hit and returns. With no hit, the text
     * stays plain.
     */
    private SpannableStringBuilder getColorfulText(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        ForegroundColorSpan redSpan;
        int a = 0, b = keyWord.length();
        int index = content.indexOf(keyWord);
        int index2 = content.lastIndexOf(keyWord);
        String rest;
        while (index != -1) {
            redSpan = new ForegroundColorSpan(Color.RED);
            // 关键字高亮
            a = index;
            b = a + keyWord.length();

            builder.setSpan(redSpan, a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (index == index2)
                return builder;

            // 在原文中查找下一个关键字
            rest = content.substring(a + keyWord.length());
            // rest.indexOf is relative to the cut point, so the offset is added back. The index2
            // check stops the loop at the last occurrence, before rest could run out of matches.
            index = a + keyWord.length() + rest.indexOf(keyWord);
        }
        return builder;
    }

    /**
     * Opens the picker preset with the top row's current names, skipping any label that still
     * shows its placeholder, and writes the chosen levels back into that row. A null level leaves
     * its label unchanged. These labels are separate from tvPro, tvCity and tvCounty, which are
     * what the search reads.
     */
    private void showCityPick() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .build();
        mCityPickerView.setConfig(cityConfig);

        if (!tvProvinceSetGoods.getText().toString().equals("选择省")) {
            cityConfig.setDefaultProvinceName(tvProvinceSetGoods.getText().toString());
        }
        if (!tvCitySetGoods.getText().toString().equals("选择市")) {
            cityConfig.setDefaultCityName(tvCitySetGoods.getText().toString());
        }
        if (!tvCountrySetGoods.getText().toString().equals("选择区")) {
            cityConfig.setDefaultDistrict(tvCountrySetGoods.getText().toString());
        }
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder sb = new StringBuilder();
                if (province != null) {
                    sb.append(province.getName() + " \n");

                    tvProvinceSetGoods.setText(province.getName());
                }
                if (city != null) {
                    sb.append(city.getName() + " \n");
                    tvCitySetGoods.setText(city.getName());
                }
                if (district != null) {
                    sb.append(district.getName());
                    tvCountrySetGoods.setText(district.getName());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mCityPickerView.showCityPicker();
    }

    /**
     * Keeps the first occurrence of each element, compared by equals and hashCode, so for the
     * String lists here equal names collapse into one. The result is a new ArrayList, and the
     * argument list is not modified.
     */
    public static List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list = new ArrayList();
        list.addAll(newList);
        return list;
    }

    /**
     * Maps null to the empty string so text setters and comparisons get a non-null value. Other
     * strings come back unchanged.
     */
    private String clearNull(String str) {
        String resultStr = "";
        if (str == null || str == "") {
            return resultStr;
        } else {
            return str;
        }
    }

    // 单引号转义，用于拼接到SQL字符串常量中
    private static String escapeSqlValue(String value) {
        // Each single quote is doubled, so a'b becomes a''b and the value stays one literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Grid of matched destinations from mList2. Each cell shows the destination name underlined,
     * and a tap loads that entry's detail through qryDetail2.
     */
    class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList2.size();
        }

        @Override
        public Object getItem(int i) {
            return mList2.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A cell is inflated once and reused afterwards through the holder in its tag.
            // AutoUtils.auto runs only on a freshly inflated view.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(QryAreaActivity.this).inflate(R.layout.
                        item_grid_text, null);
                AutoUtils.auto(view);
                holder.textView = (TextView) view.findViewById(R.id.tv_item_scan);
                holder.textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (mList2.get(position).getDESTINATIONNAME() != null) {
                holder.textView.setText(mList2.get(position).getDESTINATIONNAME());
            }

            // The listener is set on every bind because a reused cell can sit at a different
            // position.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    qryDetail2(mList2.get(position));
                }
            });

            return view;
        }
    }

    /**
     * Caches the cell's label so that reused cells skip findViewById.
     */
    class ViewHolder {
        TextView textView;
    }

    /**
     * Grid over dazi2List that shows each row's AREA and, when tapped, redraws the detail from
     * that row without a new query. The label is set only when the row's destination name is
     * non-null.
     */
    class MyGridAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return dazi2List.size();
        }

        @Override
        public Object getItem(int i) {
            return dazi2List.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder2 holder;
            if (view == null) {
                holder = new ViewHolder2();
                view = LayoutInflater.from(QryAreaActivity.this).inflate(R.layout.
                        item_grid_text, null);
                AutoUtils.auto(view);
                holder.textView = (TextView) view.findViewById(R.id.tv_item_scan);
                holder.textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                view.setTag(holder);
            } else {
                holder = (ViewHolder2) view.getTag();
            }
            if (dazi2List.get(position).getDESTINATIONNAME() != null) {
                holder.textView.setText(dazi2List.get(position).getAREA());
            }

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDataToUi2(dazi2List.get(position));
                }
            });
            return view;
        }
    }

    /**
     * Plays the same role as ViewHolder, but for the second grid.
     */
    class ViewHolder2 {
        TextView textView;
    }
}
