/*
 * Lists the current user's weighed send-scan records for a chosen time window, fetched 50 rows per
 * page. Two time pickers fill the start and end text views, which default to 00:00 and 23:59 of
 * today. The search button checks that the start is earlier than the end and restarts from page 1.
 * queryData builds a ROWNUM-paged SQL query from those texts and the user's name, sends it as JSON
 * through the async task, and its callback either replaces or extends mDatas, the list the adapter
 * displays. mPage and isEnd record how far paging has reached; each search resets them, and the
 * adapter's load-more trigger asks for mPage + 1 until a short page marks the end.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.WeightSendHistoryAdapter;
import com.bralaren.pinanda.async.WeightSendHistoryAsyncTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.WeightFaJian;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.timepick.TimePickerView;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightSendHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible so that the generated ViewBinder can assign these fields when
     * ButterKnife.bind runs.
     */
    RelativeLayout rl_updetail_starttime;
    RelativeLayout rl_updetail_endtime;
    TextView text_updetail_starttime;
    TextView text_updetail_endtime;
    RecyclerView recyclerview;
    Button btn_search;
    private WeightSendHistoryAdapter adapter;

    private TimePickerView pvEnd;
    private TimePickerView pvStart;
    /**
     * The same list object is handed to the adapter and is never replaced, so clear and addAll in
     * onSuccess show up in the list through that shared reference.
     */
    private List<WeightFaJian> mDatas;

    /**
     * Page size, and also the end test: a page that returns fewer rows than this is treated as the
     * last one.
     */
    private int mRows = 50;
    /**
     * Last page that arrived with rows; only onSuccess moves it forward, so a failed load-more
     * asks for the same next page again.
     */
    private int mPage = 1;
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weightsend_history);
        // Must precede initView, which sets listeners on and reads the bound fields.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because queryData reads the start and end texts that initTimeWheel
        // filled with today's defaults.
        initData();
    }

    private void initView() {
        rl_updetail_starttime.setOnClickListener(this);
        rl_updetail_endtime.setOnClickListener(this);
        btn_search.setOnClickListener(this);

        pvStart = new TimePickerView(this, TimePickerView.Type.ALL);
        initTimeWheel(pvStart, true);
        pvStart.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Uses the same "yyyy-MM-dd HH:mm" pattern that compare parses and that queryData
                // extends with seconds.
                String s = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                text_updetail_starttime.setText(s);
            }
        });

        pvEnd = new TimePickerView(this, TimePickerView.Type.ALL);
        initTimeWheel(pvEnd, false);
        pvEnd.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String s = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                text_updetail_endtime.setText(s);
            }
        });


        mDatas = new ArrayList<>();
        adapter = new WeightSendHistoryAdapter(mDatas);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once a short or empty page has arrived, further scroll-triggered requests are
                // ignored until a new search clears isEnd.
                if (isEnd) {
                    return;

                }
                toast("loading more");
                // Asks for the page after the last one loaded; with mPage 2 and 50 rows per page
                // this fetches rows 101 to 150.
                queryData(mPage + 1);
            }
        }, recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
    }

    private void initTimeWheel(TimePickerView pv, boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        // Year wheel spans ten years each side of the current year: year Y allows Y-10 through
        // Y+10.
        pv.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR ) + 10);
        Date date = new Date();
        pv.setTime(date);
        pv.setCyclic(false);
        pv.setCancelable(true);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowday = simpleDateFormat.format(date);

        if (isStart) {
            // The defaults cover the whole current day, so the first query shows today's records.
            text_updetail_starttime.setText(nowday + " 00:00");
        } else {
            text_updetail_endtime.setText(nowday + " 23:59");
        }
    }

    /**
     * @param beginTime 起始日期
     * @param endTime   结束日期
     * @return 起始时间早于结束时间返回 true，否则返回 false
     * @throws ParseException
     */
    public boolean compare(String beginTime, String endTime) throws ParseException {
        // Equal times give diff 0 and return false, so an empty window is refused too; text that
        // does not match the pattern makes parse throw ParseException.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = df.parse(beginTime);
        Date date2 = df.parse(endTime);
        long diff = date1.getTime() - date2.getTime();
        return diff < 0;
    }

    private void initData() {
        queryData(mPage);
    }

    /**
     * Builds the query for one page from the current start and end texts and runs it
     * asynchronously; the callback either resets the list (page 1) or appends to it.
     */
    private void queryData(final int page) {
        CommonAbsHttpAsyncTask<List<WeightFaJian>> task = new WeightSendHistoryAsyncTask<>(
                new AbsHttpCallback<List<WeightFaJian>>(this) {
                    @Override
                    public void onSuccessDataNull(String msg) {

                    }

                    @Override
                    public void onSuccess(JGFilter<List<WeightFaJian>> argResult) {
                        // A new search starts on page 1, so old rows are dropped before the new
                        // page is added.
                        if (page == 1) {
                            mDatas.clear();
                            adapter.notifyDataSetChanged();
                        }

                        if (argResult.getDATABASE() != null && argResult.getDATABASE().size() > 0) {

                            // A page shorter than mRows is the last one: 30 rows with mRows 50
                            // sets isEnd and turns load-more off. Exactly 50 rows keeps load-more
                            // on, and the next, empty page then goes to the else branch.
                            if (argResult.getDATABASE().size() < mRows) {
                                isEnd = true;
                                adapter.loadMoreEnd();
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.loadMoreComplete();
                            }
                            // Paging advances only here, after a page has actually returned rows.
                            mPage = page;
                            mDatas.addAll(argResult.getDATABASE());
                            adapter.notifyDataSetChanged();
                            if (page == 1) {
                                // Brings a fresh search back to the top of the list.
                                recyclerview.scrollToPosition(0);
                            }
                        } else {
                            // An empty page switches load-more off; on page 1 the list was already
                            // cleared above, so it stays empty.
                            toast("无数据");
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(false);
                        }


                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        super.onServerError(code, msg);
                        // loadMoreFail lets the user retry; mPage has not changed, so the retry
                        // asks for the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onBusiError(int code, String msg) {
                        super.onBusiError(code, msg);
                        adapter.loadMoreFail();
                    }
                });
        List<Map> maps = new ArrayList<>();
        Map map = new HashMap();
        // 单引号转义，避免用户名破坏 SQL 语句
        String empName = String.valueOf(getCurrentUser().getEmpName()).replace("'", "''");
        // Paging: the inner query keeps rows with ROWNUM < mRows*page+1 and the outer one keeps
        // rowno > (page-1)*mRows, so page 2 gives rows 51 to 100. The minute texts get ":00" and
        // ":59" seconds so that the end minute is fully included.
        String s = "SELECT * FROM (SELECT ROWNUM AS rowno, a.* FROM (SELECT t.* FROM tab_scan_send t\n" +
                "WHERE t.scan_type = '发件' AND t.scan_man = '" + empName + "' AND t.weight > 0 AND insert_date BETWEEN TO_DATE ('" + text_updetail_starttime.getText().toString() +
                ":00','yyyy-mm-dd hh24:mi:ss')\n" +
                "AND TO_DATE ('" + text_updetail_endtime.getText().toString() + ":59','yyyy-mm-dd hh24:mi:ss')\n" +
                " order by t.scan_date desc) a WHERE ROWNUM < " + (mRows * page + 1) +
                ") table_alias\n" +
                "WHERE table_alias.rowno > " + (page - 1) * mRows;
        // The request body serializes as {"DATABASE_QRY":[{"SQL":...}]}, and the method name comes
        // from SQLMethEnum.qryDATABASE_INTERFACE.
        map.put("SQL", s);
        maps.add(map);
        Map mapAll = new HashMap();
        mapAll.put("DATABASE_QRY", maps);
        task.setParms(GsonTools.getGson().toJson(mapAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new HashMap());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_updetail_starttime:
                pvStart.show();
                break;
            case R.id.rl_updetail_endtime:
                pvEnd.show();
                break;
            case R.id.btn_search:
                try {
                    if (!compare(text_updetail_starttime.getText().toString(), text_updetail_endtime.getText().toString())) {
                        toast("起始日期不可以大于等于结束日期");
                        return;
                    }
                    // Resets paging before querying so that onSuccess clears the old rows and
                    // load-more works again after an earlier end.
                    mPage = 1;
                    isEnd = false;
                    adapter.setEnableLoadMore(true);
                    queryData(mPage);

                } catch (ParseException e) {
                    // Text that cannot be parsed only prints a stack trace; no query is sent and
                    // the user gets no message.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

}
