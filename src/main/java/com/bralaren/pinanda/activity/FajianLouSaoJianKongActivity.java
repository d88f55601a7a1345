/*
 * Shows the logged-in scanner's send-scan totals for a chosen time window, one row per shift day
 * and shift. Two editable time fields start at yesterday noon and today noon, and icons beside
 * them open a date picker that writes the chosen day at 12:00:00 back into the field. A query runs
 * when the query label is tapped or the shift label changes. It checks the window, builds one SQL
 * statement from the window and the stored site and user codes, and sends it as JSON through
 * QryCurAndCloseMoneyAsyncTask. The success callback sorts rows by date, cuts dates to the day,
 * filters by shift and refills the datas list that the adapter displays.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import cn.refactor.lib.colordialog.PromptDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.FaJianLuoSaoJianKongAdapter;
import com.bralaren.pinanda.async.QryCurAndCloseMoneyAsyncTask;
import com.bralaren.pinanda.entity.CurAndCloseMoneyBean;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.view.PopUpWindow;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FajianLouSaoJianKongActivity extends BaseRedScanActivity {
    TextView tvScanquerySiteShow;
    EditText tvStart;

    ImageView rlScanqueryStarttime;
    EditText tvEnd;
    ImageView rlScanqueryEndtime;
    TextView tvClass;
    TextView tvQry;
    RecyclerView recyclerview;
    private PopUpWindow mPopClass;
    private FaJianLuoSaoJianKongAdapter faJianLuoSaoJianKongAdapter;
    /**
     * The same list instance is handed to the adapter, so the callback mutates it in place and
     * then calls notifyDataSetChanged. Assigning a new list here would detach it from what is
     * shown.
     */
    List<CurAndCloseMoneyBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fajian_lousaojiankong);
        // Must run after setContentView so the binder can find the views, and before initView,
        // which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        SimpleDateFormat    sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient, so DATE - 1 on the first of a month rolls back to the last day of
        // the previous month. The hour is forced to 12 with zero minutes and seconds, giving
        // yesterday noon.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE) - 1, 12, 0, 0);
        String yesterday = sdf.format(cal.getTime());
        tvStart.setText(yesterday);
        Calendar c = Calendar.getInstance();
        // The end defaults to today's date from JGDateUtils with 12:00:00 appended. The default
        // window is therefore exactly one day, noon to noon, which matches the noon day boundary
        // the SQL uses.
        String todayDateStr = JGDateUtils.convertStringNotGetHour(c);
        String todayNowStr = todayDateStr+" 12:00:00";
        tvEnd.setText(todayNowStr);
        faJianLuoSaoJianKongAdapter = new FaJianLuoSaoJianKongAdapter(datas, this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(faJianLuoSaoJianKongAdapter);

        faJianLuoSaoJianKongAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the dispatch-site cell reacts. position indexes datas, the list the adapter
                // shows, so the dialog shows that row's full site text.
                if (view.getId() == R.id.tvDispSite) {

                    new PromptDialog(FajianLouSaoJianKongActivity.this).setDialogType(3)  // set this dialog style
                            .setAnimationEnable(true)
                            .setTitleText("目的网点")
                            .setContentText(datas.get(position).getDISPATCH_SITE())
                            .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });
        // Any text change on tvClass, such as picking a shift in the pop-up, reruns the whole
        // query. The shift filter is applied to results only, not in the SQL, so each change sends
        // a fresh request.
        tvClass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getResultsData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Scanner input has no effect on this screen; the query is driven only by the time fields and
     * the shift label.
     */
    @Override
    public void receiveScanStr(String result) {
    }

    @Override
    public void scanComplete(String complteFilter) {
    }

    /**
     * Shared handler for the four views wired by the binder, dispatched by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case    R.id.rl_scanquery_endtime:
                showTimerPicker(tvEnd);
                break;
            case    R.id.rl_scanquery_starttime:
                showTimerPicker(tvStart);
                break;
            case    R.id.tvClass:
                showPopClass();
                break;
            case    R.id.tvQry:
                getResultsData();
                break;
        }
    }

    /**
     * Validates the window before any request. Both fields must parse with yyyy-MM-dd HH:mm:ss,
     * the start may equal but not exceed the end, and the span counted by
     * CommonUtils.differentDaysByMillisecond may not exceed 5. Each rejection plays the failure
     * sound, shows a toast and returns before the loading indicator appears.
     */
    private void getResultsData() {
        String begin = tvStart.getText().toString().trim();
        String end = tvEnd.getText().toString().trim();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date begin_time = null;
        Date end_time = null;
        try {
            begin_time = sdf.parse(begin);
            end_time = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
            sm.playFailureSound();
            toast("时间格式错误，请重新选择");
            return;
        }
        if (begin_time.getTime() > end_time.getTime()) {
            sm.playFailureSound();
            toast("起始时间大于终止时间，请重新选择");
            return;
        }
        int beginAndEnd = CommonUtils.differentDaysByMillisecond(begin_time,end_time);
        if (beginAndEnd >5){
            sm.playFailureSound();
            toast("查询时间不能超过5天，请重新选择");
            return;
        }
        // Reached only after validation passes; every callback path hides this indicator again.
        showLoading("查询中。。。");
        CommonAbsHttpAsyncTask<List<CurAndCloseMoneyBean>> QryCurAndCloseMoney = new QryCurAndCloseMoneyAsyncTask<>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> resultFilter) {
                hideLoading();
                // Old rows are cleared before the empty check, so a query with no results leaves
                // an empty list rather than the previous results.
                datas.clear();
                faJianLuoSaoJianKongAdapter.notifyDataSetChanged();
                String  strClass = tvClass.getText().toString().trim();
                if (resultFilter.getDATABASE() == null ||resultFilter.getDATABASE().size() <=0){
                    toast("查无数据");
                    return;
                }
                // Sorting must run on the full timestamps before the loop below cuts each date to
                // its day part, because invertOrderList parses with a pattern that includes the
                // time.
                List<CurAndCloseMoneyBean> sortDateData = invertOrderList(resultFilter.getDATABASE());
                for (int i=0;i<sortDateData.size();i++){
                    String Class_Type = sortDateData.get(i).getCLASS_TYPE();
                    String SCAN_SEND_DATE = sortDateData.get(i).getSCAN_SEND_DATE();
                    // Keeps only the text before the first space, so a value holding a date and a
                    // time becomes the date alone.
                    if (SCAN_SEND_DATE.contains(" ")){
                        String[] split = SCAN_SEND_DATE.split(" ");
                        sortDateData.get(i).setSCAN_SEND_DATE(split[0]);
                    }
                    // A shift label of 中班 or 晚班 keeps only rows whose CLASS_TYPE equals it. Any
                    // other text, including the empty pop-up entry, keeps every row.
                    if (strClass.equals("中班")){
                        if (Class_Type.equals("中班")){
                            datas.add(sortDateData.get(i));
                        }
                    }else if (strClass.equals("晚班")){
                        if (Class_Type.equals("晚班")){
                            datas.add(sortDateData.get(i));
                        }
                    }else {
                        datas.add(sortDateData.get(i));
                    }
                    // Runs once per row inside the loop, so the list redraws as rows are added.
                    faJianLuoSaoJianKongAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onBusiError(int code, String content) {
                super.onBusiError(code, content);
                hideLoading();
                // A dialog cannot be shown on an activity that is finishing, so an error that
                // arrives after the screen closes is not displayed.
                if (!FajianLouSaoJianKongActivity.this.isFinishing()) {
                    //数据处理异常
                    showBusiErrorDialog(content);
                }
            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                hideLoading();
                // Only the first error's message is used. ZtdDBUtils turns it into display text,
                // and nothing is toasted when that text is empty.
                String errorMsg = errors.get(0).getErrorMsg();
                //解析数据库异常
                String s = ZtdDBUtils.psrseDataAccessException(errorMsg);
                if (!TextUtils.isEmpty(s)) {
                    toast(s);
                }
            }

            @Override
            public void onSuccessDataNull(String result) {
            }
        });

        // In T_send, the query takes this user's main and sub bill scans at this site within the
        // window. Scans before 12:00 move to the previous day, so a scan at 09:00 counts for the
        // day before and one at 13:00 for its own day. Each sub bill is mapped to its main bill
        // through tab_bill_sub, falling back to its own code. T_send_data then counts scanned
        // pieces per main bill, shift and day.
        List<Map<String, String>> sqls = new ArrayList<>();
        // single quotes are doubled so the typed times cannot end the SQL literal
        String SQL = "with T_send as\n" +
                " (select t.bill_code,\n" +
                "         t.class,\n" +
                "         t.pre_or_next_station,\n" +
                "         t.scan_man,\n" +
                "         (case\n" +
                "           when t.scan_date <\n" +
                "                to_date(to_char(t.scan_date, 'yyyy-mm-dd') || ' 12:00:00',\n" +
                "                        'yyyy-mm-dd hh24:mi:ss') then\n" +
                "            trunc(t.scan_date) - 1\n" +
                "           else\n" +
                "            trunc(t.scan_date)\n" +
                "         end) as scan_send_date,\n" +
                "         (case\n" +
                "           when t.bill_type = '子单' then\n" +
                "            nvl((select s.bill_code\n" +
                "                  from tab_bill_sub s\n" +
                "                 where s.bill_code_sub = t.bill_code),\n" +
                "                t.bill_code)\n" +
                "           else\n" +
                "            t.bill_code\n" +
                "         end) as main_bill_code\n" +
                "    from TAB_SCAN_SEND t\n" +
                "   where t.scan_date between\n" +
                "         to_date('"+tvStart.getText().toString().trim().replace("'", "''")+"', 'yyyy-mm-dd hh24:mi:ss') and\n" +
                "         to_date('"+tvEnd.getText().toString().trim().replace("'", "''")+"', 'yyyy-mm-dd hh24:mi:ss')\n" +
                "     and t.scan_site_code = '"+getSP().getString(JGConfig.LOGIN_SITE_CODE,"")+"'\n" +
                "     and t.scan_man_code = '"+getSP().getString(JGConfig.LOGIN_USER_CODE,"")+"'\n" +
                "     and t.bill_type in ('子单', '主单')),\n" +
                "T_site_rate as\n" +
                " (select t.scan_man,\n" +
                "         t.class,\n" +
                "         t.scan_send_date,\n" +
                "         count(distinct pre_or_next_station) as site_count\n" +
                "    from T_send t\n" +
                "   group by t.scan_man, t.class, t.scan_send_date),\n" +
                "T_send_data as\n" +
                " (select t.main_bill_code as bill_code,\n" +
                "         t.class,\n" +
                "         t.scan_man,\n" +
                "         t.scan_send_date,\n" +
                "         count(*) as scan_piece\n" +
                "    from T_send t\n" +
                "   group by t.main_bill_code, t.class, t.scan_man, t.scan_send_date),\n" +
                "t_scan_bill as\n" +
                " (select t.scan_man,\n" +
                "         sum(t.scan_piece) as scan_piece,\n" +
                "         t.class,\n" +
                "         t.scan_send_date,\n" +
                "         sum(case\n" +
                "               when t.scan_piece > nvl(b.piece_number, 1) then\n" +
                "                b.settlement_weight\n" +
                "               else\n" +
                "                b.settlement_weight * (t.scan_piece / nvl(b.piece_number, 1))\n" +
                "             end) as scan_weight,\n" +
                "         sum(b.piece_number) as piece_number,\n" +
                "         regexp_replace (listagg(b.DISPATCH_SITE,',') within GROUP (ORDER BY b.DISPATCH_SITE ),'([^,]+)(,\\1)*(,|$)','\\1\\3')as DISPATCH_SITE\n" +
                "    from T_send_data t\n" +
                "    left join tab_bill b\n" +
                "      on t.bill_code = b.bill_code \n" +
                "   group by t.scan_man, t.class, t.scan_send_date)\n" +
                "select t.scan_send_date,\n" +
                "       t.scan_man       as \"扫描员\",\n" +
                "       t.piece_number,\n" +
                "       t.scan_piece     as SCAN_PIECE,\n" +
                "       t.class          as CLASS_TYPE,\n" +
                "       t.dispatch_site\n" +
                "  from t_scan_bill t\n" +
                "  left join T_site_rate e\n" +
                "    on t.scan_man = e.scan_man\n" +
                "   and t.class = e.class\n" +
                "   and t.scan_send_date = e.scan_send_date";
        // In t_scan_bill, a bill counts its whole settlement_weight when scanned pieces exceed its
        // piece_number (1 if null), and otherwise a proportional share. For example, 2 of 4 pieces
        // of a bill weighing 20 add 10. Dispatch sites are joined in sorted order, and
        // regexp_replace collapses runs of the same name, so A,A,B becomes A,B.
        Map<String, String> map = new HashMap<>();
        map.put("SQL", SQL);
        sqls.add(map);

        //转换sql为key value格式
        Map<String, Object> stringObjectMap = new HashMap<>();
        // The request map has the single key DATABASE_QRY holding that list, so the JSON body is
        // {"DATABASE_QRY":[{"SQL":...}]}.
        stringObjectMap.put("DATABASE_QRY", sqls);

        Map<String, String> paramMap = new HashMap<>();

        //参数一：post参数
        //参数二：action参数
        //参数三：其他参数
        String params = GsonTools.getGson().toJson(stringObjectMap);
        String action = String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE);
        // The task gets the JSON body and the action name from SQLMethEnum.qryDATABASE_INTERFACE;
        // paramMap stays empty when passed to execute.
        QryCurAndCloseMoney.setParms(params, action, 0);

        QryCurAndCloseMoney.execute(paramMap);
    }

    /**
     * Sorts the list in place by ascending SCAN_SEND_DATE and returns the same list. For each i it
     * compares every later j and swaps when j's date is earlier, so position i ends up holding the
     * earliest remaining date. For example, days 3,1,2 become 1,3,2 after i=0 and 1,2,3 after i=1.
     * This takes about n²/2 comparisons.
     */
    private List<CurAndCloseMoneyBean> invertOrderList(List<CurAndCloseMoneyBean> curCloseMoneyList) {
        SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CurAndCloseMoneyBean x = new CurAndCloseMoneyBean();
        for (int i = 0; i < curCloseMoneyList.size()-1; i++) {
            for (int j = i + 1; j < curCloseMoneyList.size(); j++) {
                // Each parse gets a fresh ParsePosition, because parse advances the index it is
                // given; reusing one would start the next parse mid-string.
                ParsePosition pos1 =    new ParsePosition(0);
                ParsePosition pos2 =    new ParsePosition(0);
                Date date1 = sdf.parse(curCloseMoneyList.get(i).getSCAN_SEND_DATE(),pos1);
                Date date2 = sdf.parse(curCloseMoneyList.get(j).getSCAN_SEND_DATE(),pos2);
                if (date2.before(date1)) {
                    x = curCloseMoneyList.get(i);
                    curCloseMoneyList.set(i, curCloseMoneyList.get(j));
                    curCloseMoneyList.set(j, x);
                }
            }
        }
        return curCloseMoneyList;
    }

    /**
     * The choices are an empty entry and the two shift labels; the empty entry means no shift
     * filter. The pop-up is built on first use and then reused, so the list created on later calls
     * is never passed to it.
     */
    private void showPopClass() {
        List<String> datas = new ArrayList<>();
        datas.add("");
        datas.add("中班");
        datas.add("晚班");
        if (mPopClass == null) {
            mPopClass = new PopUpWindow(this, tvClass, datas);
        }
        mPopClass.showPopUpWindow(tvClass, tvClass);
    }

    /**
     * Picker state shared by the date and time listeners and the confirm button. It is reset to
     * the current date and time each time a dialog opens, and month is 0-based, as Calendar uses
     * it.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;

    private void showTimerPicker(final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FajianLouSaoJianKongActivity.this);
        View dialogView = LayoutInflater.from(FajianLouSaoJianKongActivity.this).inflate(R.layout.dialog_timepicker, null);
        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePickr);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        // The picker starts on today, and the listener copies each change into year, month and day
        // for the confirm button to read.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int Cyear, int Cmonth, int Cday) {
                year = Cyear;
                month = Cmonth;
                day = Cday;
            }
        });
        TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        // Records the picked hour and minute into the shared fields as the user changes them.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int Chour, int Cmin) {
                hour = Chour;
                min = Cmin;
            }
        });
        builder.setView(dialogView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar    c = Calendar.getInstance();
                // The result always uses the chosen day at 12:00:00, which lines the field up with
                // the noon day boundary of the query. JGDateUtils.convertString formats it for the
                // field.
                c.set(year,month,day,12,0,0);
                tv.setText(JGDateUtils.convertString(c));
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
