/*
 * Sends a site name and a date range to the server and shows the wCount and zCount of the first
 * returned record. Two year-month-day wheel pickers fill the start and end text views and set the
 * startTime and endTime fields, which onClick compares before any request. The site comes from an
 * auto-complete box that is preset to the saved login site name. The query runs through
 * QueryDuibiAsyncTask against router.getDuibi(). A progress dialog is shown during the query, and
 * the callback's onEndDoNext dismisses it and clears the task reference.
 */
package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.SiteAutoAdapter;
import com.bralaren.pinanda.async.QueryDuibiAsyncTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.QueryDuibi;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.timepick.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuiBiQueryActivity extends BaseActivity  implements View.OnClickListener {

    private AutoCompleteTextView actvSite;
    private TextView tvStart,tvEnd,tvQuery,tvWenti,tv_Zhengchang;
    private TimePickerView pvStart,pvEnd;
    private RelativeLayout rlStartTime,rlEndTime;
    /**
     * Epoch-millisecond bounds, used only for the start-before-end check; the request itself sends
     * the text shown in tvStart and tvEnd.
     */
    private long startTime,endTime;
    private String site;
    private ProgressDialog pdDialog;
    /**
     * Holds the running request; onEndDoNext sets it back to null.
     */
    private QueryDuibiAsyncTask<List<QueryDuibi>> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duibiquery);
        rlStartTime = (RelativeLayout) findViewById(R.id.rl_duibi_starttime);
        rlStartTime.setOnClickListener(this);
        rlEndTime = (RelativeLayout) findViewById(R.id.rl_duibi_endtime);
        rlEndTime.setOnClickListener(this);
        tvStart = (TextView) findViewById(R.id.text_duibi_starttime);
        tvEnd = (TextView) findViewById(R.id.text_duibi_endtime);
        tvQuery = (TextView) findViewById(R.id.tv_duibi_query);
        tvWenti = (TextView) findViewById(R.id.tv_wentiCount);
        tv_Zhengchang = (TextView) findViewById(R.id.tv_zhengchang_Count);

        tvQuery.setOnClickListener(this);
        pvStart = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        initTimeWheel(pvStart, tvStart);
        pvEnd = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        initTimeWheel(pvEnd, tvEnd);
        actvSite = (AutoCompleteTextView) findViewById(R.id.actv_duibi_site);
        initAutoSite();
    }

    @Override
    public void back(View v) {
        finish();
    }

    private void initAutoSite() {
        // Suggestions start after one typed character.
        actvSite.setThreshold(1);
        // Created with a null data source; the superiorSite column is mapped to text_item_site in
        // each row.
        SiteAutoAdapter siteAutoAdapter = new SiteAutoAdapter(this, R.layout.item_site_auto,
                null,
                new String[]{"superiorSite"}, new int[]{R.id.text_item_site});
        actvSite.setAdapter(siteAutoAdapter);

        actvSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                site = actvSite.getText().toString();
            }
        });
        // Prefills the box with the saved login site name, or leaves it empty if none is stored.
        site = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE).getString(
                JGConfig.LOGIN_SITE_NAME, "");
        actvSite.setText(site);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_duibi_starttime:
                pvStart.show();
                break;
            case R.id.rl_duibi_endtime:
                pvEnd.show();
                break;
            case R.id.tv_duibi_query:
                String startDate = tvStart.getText().toString().trim();
                String endDate = tvEnd.getText().toString().trim();
                site = actvSite.getText().toString().trim();
                // After onCreate both bounds hold the same instant, so a query is refused until
                // the picks make endTime later than startTime. The date check runs before the site
                // check, and the site is re-read from the box here, overriding any earlier
                // suggestion pick.
                if (startTime >= endTime) {
                    toast("结束日期应大于起始日期");
                    return;
                }
                if (TextUtils.isEmpty(site)){
                    toast("请输入站点");
                    return;
                }
                Map<String, String> param=new HashMap<String, String>();
                // The request sends the displayed text, not the millisecond fields. Before any
                // pick that text is the current time as yyyy-MM-dd HH:mm:ss. After a pick it is
                // the chosen day with 00:00:00 or 23:59:59 appended.
                param.put("startTime", startDate);
                param.put("endTime", endDate);
                param.put("siteName", site);
                task = new QueryDuibiAsyncTask<>(new AbsHttpCallback<List<QueryDuibi>>(this) {
                    @Override
                    public void onSuccess(JGFilter<List<QueryDuibi>> jgFilter) {
                        List<QueryDuibi> dataList = jgFilter.getData();
                        // Only the first element is read. A null or empty list shows the same
                        // not-found toast as onSuccessDataNull.
                        if (dataList ==null || dataList.size() == 0){
                            toast("未找到结果");
                            return;
                        }else {
                            QueryDuibi duibi = dataList.get(0);
                            tvWenti.setText(""+duibi.getwCount());
                            tv_Zhengchang.setText(""+duibi.getzCount());
                        }
                    }

                    @Override
                    public void onEndDoNext() {
                        pdDialog.dismiss();
                        task = null;
                    }

                    @Override
                    public void onSuccessDataNull(String msg) {
                        toast("未找到结果");
                    }
                });
                // The URL is set before execute, which receives the parameter map.
                task.setURL(router.getDuibi());
                task.execute(param);
                pdDialog = new ProgressDialog(this);
                pdDialog.setTitle("查询中。。。");
                pdDialog.show();
                break;
            default:
                break;
        }
    }

    private void initTimeWheel(TimePickerView pvTime, final TextView tvView) {
        Calendar calendar = Calendar.getInstance();
        // The wheels span ten years on either side of the current year and do not wrap around.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 10,
                calendar.get(Calendar.YEAR) + 10);
        Date date = new Date();
        pvTime.setTime(date);

        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Each call sets both startTime and endTime to this call's time, so the second call in
        // onCreate leaves them equal.
        tvView.setText(sdf.format(date));
        startTime = date.getTime();
        endTime = date.getTime();
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd ");

                String timeStr = sdf1.format(date);
                // The id of the target view decides which bound the pick updates. The start bound
                // keeps the exact instant returned by the picker.
                switch (tvView.getId()) {
                    case R.id.text_duibi_starttime:
                        startTime = date.getTime();
                        timeStr += " 00:00:00";
                        break;
                    case R.id.text_duibi_endtime:
                        // The end bound moves forward by 86,399,999 ms (24*60*60*1000 - 1, well
                        // within int range). For example, start and end picks at the same instant
                        // t give endTime = t + 86,399,999, which passes the check in onClick.
                        endTime = date.getTime() + 24 * 60 * 60 * 1000 - 1;
                        timeStr += " 23:59:59";
                        break;
                    default:
                        break;
                }
                tvView.setText(timeStr);
            }
        });

    }
}
