/*
 * Screen that lists service photos for the signed-in user, both signature photos and problem-item
 * photos, filtered either by a typed bill code or by a start/end time range. A search always runs
 * as a fixed chain: searchSign queries the signature rows and fills the adapter, then starts
 * searchProblem, which fills the problem rows and dismisses the progress dialog that searchSign
 * opened. Each query builds an SQL string, wraps it in a JSON map under DATABASE_QRY and sends it
 * through an async task. The radio group only switches the adapter's tab type, and tapping an
 * image opens ShowImageActivity with that image's download URL.
 */
package com.bralaren.pinanda.activity;

import com.bralaren.pinanda.http.RouteInterface;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ServicePictureAdapter;
import com.bralaren.pinanda.async.QueryProblemPictureAsyncTask;
import com.bralaren.pinanda.async.QuerySignPictureAsyncTask;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ProblemPictureBean;
import com.bralaren.pinanda.entity.SignPictureBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.timepick.TimePickerView;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the two time fields and the search button, and as the adapter's
 * callback for image taps.
 */
public class ServicePictureActivity extends BaseActivity implements View.OnClickListener,ServicePictureAdapter.ServicePictureOnItemClick{
    EditText et_code;
    TextView tv_start_time;
    TextView tv_end_time;
    Button btn_search;
    RecyclerView recyclerview;
    RadioGroup radiogroup;

    /**
     * There is one picker per time field, and each one writes its chosen value back into startTime
     * or endTime and into the matching TextView.
     */
    private TimePickerView pvStart, pvEnd;

    private ProgressDialog progressDialog;
    /**
     * These hold the query bounds as "yyyy-MM-dd HH:mm" strings. initTimeWheel seeds them with the
     * current day, so a search works before either picker is used.
     */
    private String startTime, endTime;

    private int tabType = 0;//标签类型：0 签章照，1 问题件照

    /**
     * Each search clears and refills these lists in place, so an empty result empties the list
     * instead of keeping old rows; the same instances are handed to the adapter.
     */
    private List<ProblemPictureBean> problemPictureBeans = new ArrayList<ProblemPictureBean>();
    private List<SignPictureBean> signPictureBeans = new ArrayList<SignPictureBean>();
    private ServicePictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_picture);
        // Views must be bound before initView, which dereferences every one of them.
        ButterKnife.bind(this);
        initView();
        // initView has to run first, because the initial search uses progressDialog, the adapter
        // and the startTime/endTime values that initTimeWheel sets.
        initData();
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        btn_search.setOnClickListener(this);

        // The listener uses adapter, which is created further down in initView. This works because
        // the listener only fires on a later check change. Switching tabs does not query again; it
        // only passes the new tab type to the adapter.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_sign counts as tab 1.
                if(checkedId == R.id.rb_sign){
                    tabType = 0;
                    adapter.setTabType(0);
                }else{
                    tabType = 1;
                    adapter.setTabType(1);
                }
            }
        });

        //开始时间
        pvStart = new TimePickerView(this, TimePickerView.Type.ALL);
        initTimeWheel(pvStart,tv_start_time);

        //结束时间
        pvEnd = new TimePickerView(this, TimePickerView.Type.ALL);
        initTimeWheel(pvEnd,tv_end_time);

        adapter = new ServicePictureAdapter(this);
        adapter.setOnItemClick(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
    }

    private void initData() {
        searchSign();
    }

    /**
     * Sets the picker to span ten years on either side of the current year, starting at now, and
     * seeds the bound TextView and its query bound. Which bound gets seeded depends on comparing
     * tvView with the two fields, so both fields must already be bound. For a day D, the start
     * field shows "D 00:00" and the end field "D 23:59", so the default search covers the whole
     * current day.
     */
    private void initTimeWheel(TimePickerView pickerView, final TextView tvView){
        Calendar calendar = Calendar.getInstance();
        pickerView.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        Date date = new Date();
        pickerView.setTime(date);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Only the date part is formatted here. The time suffix is appended per field below.
        String curDate = format.format(date);
        if(tv_start_time.equals(tvView)){
            Log.e("info","startTime: " + curDate);
            curDate = curDate + " 00:00";
            startTime = curDate;
        }else if(tv_end_time.equals(tvView)){
            Log.e("info","endTime: " + curDate);
            curDate = curDate + " 23:59";
            endTime = curDate;
        }
        tvView.setText(curDate);

        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Picker choices keep hours and minutes, so a user-chosen range replaces the
                // full-day default. The switch on the view id picks the same bound as the equals
                // test above.
                SimpleDateFormat original = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dateStr = original.format(date);
                switch (tvView.getId()){
                    case R.id.tv_start_time:
                        startTime = dateStr;
                        break;
                    case R.id.tv_end_time:
                        endTime = dateStr;
                        break;

                }
                tvView.setText(dateStr);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Searching always starts with searchSign, whichever tab is selected, because it chains
        // into searchProblem.
        switch (v.getId()){
            case R.id.tv_start_time:
                pvStart.show();
                break;
            case R.id.tv_end_time:
                pvEnd.show();
                break;
            case R.id.btn_search:
                searchSign();
                break;
        }
    }

    /**
     * 搜索问题件图片
     */
    private void searchProblem(){
        // Runs after searchSign's callback, on success or failure. Its callbacks close the
        // progress dialog that searchSign opened, and this method never shows the dialog itself.
        CommonAbsHttpAsyncTask<List<ProblemPictureBean>> moreAsynTask = new QueryProblemPictureAsyncTask<List<ProblemPictureBean>>(new AbsHttpCallback<List<ProblemPictureBean>>(ServicePictureActivity.this) {
            @Override
            public void onSuccess(JGFilter<List<ProblemPictureBean>> data) {
                Log.e("info","onSuccess: " + data.toString() );
                problemPictureBeans.clear();
                // A null or empty DATABASE result leaves the list empty.
                if(data.getDATABASE() != null && data.getDATABASE().size() > 0){
                    problemPictureBeans.addAll(data.getDATABASE());
                }
                adapter.setProblemPictureBeans(problemPictureBeans);
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccessDataNull(String data) {

            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                // Only the first error is turned into a message, and the toast is skipped when
                // parsing yields an empty string.
                String error = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if(!TextUtils.isEmpty(error)){
                    toast(error);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        List<Map<String, String>> quryList = new ArrayList<Map<String, String>>();

        Map<String, String> quryMap = new HashMap<String, String>();
        // With no bill code, the query is bounded by the time range and the user's site. With a
        // code, only the code and site filter apply, and the time range is ignored.
        if(TextUtils.isEmpty(et_code.getText().toString().trim())){
            // The range excludes its start and includes its end, and rows come back newest first.
            quryMap.put("SQL", "select t.BILL_CODE,t.FILE_PATH,t.REGISTER_DATE from tab_problem t where t.register_date > TO_DATE('" + startTime + "','YYYY-MM-DD HH24:MI:SS') and t.register_date <= TO_DATE('" + endTime + "','YYYY-MM-DD HH24:MI:SS') " +
                    "and t.register_site_code = '" + getUser_2().getSiteCode() + "' " +
                    "and file_path is not null " +
                    "order by register_date desc");
        }else{
            // 单引号转义，防止拼接SQL被注入
            quryMap.put("SQL", "select * from tab_problem t where t.bill_code = '" + et_code.getText().toString().trim().replace("'", "''") +
                    "' and t.file_path is not null " +
                    "and t.register_site_code = '" + getUser_2().getSiteCode() + "'");
        }
        quryList.add(quryMap);

        Map<String, List<Map<String, String>>> parmsQryMap = new HashMap<String, List<Map<String, String>>>();
        parmsQryMap.put("DATABASE_QRY", quryList);
        // The request is one JSON object whose DATABASE_QRY key holds a list of maps keyed "SQL";
        // only one query is sent here.
        String params_model = GsonTools.getGson().toJson(parmsQryMap);

        // The payload and method name are set before execute starts the task. The map passed to
        // execute is empty because everything travels in params_model.
        moreAsynTask.setParms(params_model, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        moreAsynTask.execute(new HashMap<String, String>());
    }

    /**
     * 搜索签章
     */
    private void searchSign() {
        // The dialog opened here stays up through both queries, since searchSign's own callbacks
        // never dismiss it.
        progressDialog.setMessage("正在查询...");
        progressDialog.show();
        CommonAbsHttpAsyncTask<List<SignPictureBean>> moreAsynTask = new QuerySignPictureAsyncTask<List<SignPictureBean>>(new AbsHttpCallback<List<SignPictureBean>>(ServicePictureActivity.this) {
            @Override
            public void onSuccess(JGFilter<List<SignPictureBean>> data) {
                Log.e("info","onSuccess: " + data.toString() );
                signPictureBeans.clear();
                if(data.getDATABASE() != null && data.getDATABASE().size() > 0){
                    signPictureBeans.addAll(data.getDATABASE());
                }
                adapter.setSignPictureBeans(signPictureBeans);
                adapter.notifyDataSetChanged();
                // Chaining here keeps the two requests sequential, so the signature list is
                // already updated when the problem query starts.
                searchProblem();
            }

            @Override
            public void onSuccessDataNull(String data) {

            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                String error = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if(!TextUtils.isEmpty(error)){
                    toast(error);
                }
                // A failed signature query still runs the problem query, so the problem list
                // refreshes and the dialog closes.
                searchProblem();
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> quryList = new ArrayList<Map<String, String>>();

        Map<String, String> quryMap = new HashMap<String, String>();
        // This makes the same choice as searchProblem but filters by the user's employee code
        // instead of the site. It joins scan rows with pic_type '1' that have a save_pos.
        if(TextUtils.isEmpty(et_code.getText().toString().trim())){
            quryMap.put("SQL", "select y.save_pos,t.* from tab_sign t \n" +
                    "       left join tab_pic_scan y on t.bill_code = y.bill_code \n" +
                    "       where y.pic_type = '1' and y.save_pos is not null  \n" +
                    "       and t.record_man_code = '" + getUser_2().getEmpCode() + "' \n" +
                    "       and t.record_date > TO_DATE('" + startTime + "','YYYY-MM-DD HH24:MI:SS') \n" +
                    "       and t.record_date <= TO_DATE('" + endTime + "','YYYY-MM-DD HH24:MI:SS')\n" +
                    "       order by t.record_date desc");
        }else{
            // 单引号转义，防止拼接SQL被注入
            quryMap.put("SQL", "select y.save_pos,t.* from tab_sign t \n" +
                    "       left join tab_pic_scan y on t.bill_code = y.bill_code \n" +
                    "       where y.pic_type = '1' and y.save_pos is not null  \n" +
                    "       and t.record_man_code = '" + getUser_2().getEmpCode() + "' \n" +
                    "       and t.bill_code = '"+ et_code.getText().toString().trim().replace("'", "''") +"' \n" +
                    "       order by t.record_date desc");
        }
        quryList.add(quryMap);

        Map<String, List<Map<String, String>>> parmsQryMap = new HashMap<String, List<Map<String, String>>>();
        parmsQryMap.put("DATABASE_QRY", quryList);
        String params_model = GsonTools.getGson().toJson(parmsQryMap);

        moreAsynTask.setParms(params_model, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        moreAsynTask.execute(new HashMap<String, String>());
    }

    @Override
    public void onImageClick(String imgPath) {
        Intent intent = new Intent(ServicePictureActivity.this,ShowImageActivity.class);
        // Prefixes the relative imgPath with the base URL returned by RouteInterface.hostUrl and
        // passes the result under the imgFlag extra.
        intent.putExtra("imgFlag",RouteInterface.hostUrl(ServicePictureActivity.this, "203.0.113.10", ":8070/download/") + imgPath);
        startActivity(intent);
    }
}
