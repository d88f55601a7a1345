/*
 * Shows the logged-in scanner's per-day, per-class send-scan counts, weights and results for a
 * chosen time window, with running totals underneath. onCreate fills the window with defaults and
 * wires the list. A query then runs from the query button or from any change to the class field.
 * getResultsData checks the two time fields and sends one SQL statement through
 * QryCurAndCloseMoneyAsyncTask. On success, rows are sorted by date, filtered by the selected
 * class and written into datas, which the adapter renders and refreshUi totals. The date/time
 * dialogs only rewrite the text fields; they never start a query themselves.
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

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanResultsAdapter;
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

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanResultsActivity extends BaseRedScanActivity {

    TextView tvScanquerySiteShow;
    EditText tvStart;
    ImageView rlScanqueryStarttime;
    EditText tvEnd;
    ImageView rlScanqueryEndtime;
    TextView tvClass;
    TextView tvQry;
    RecyclerView recyclerview;

    /**
     * Backing list owned by this activity and handed to ScanResultsAdapter; the success callback
     * clears and refills it in place, so the adapter sees changes only through
     * notifyDataSetChanged.
     */
    List<CurAndCloseMoneyBean> datas = new ArrayList<>();
    private ScanResultsAdapter scanResultsAdapter;
    private PopUpWindow mPopClass;
    /**
     * Working date/time state for showTimerPicker; it is reset to the current moment each time the
     * dialog opens and updated by the picker listeners.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    TextView tvCountPiece;
    TextView tvCountMoney;

    @Override
    public void scanComplete(String scanResult) {

    }

    @Override
    public void receiveScanStr(String barcodes) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_results);
        ButterKnife.bind(this);
        initView();

    }

    /**
     * Defaults the window to yesterday 12:00:00 through today 12:00:00, matching the noon-to-noon
     * business day that the SQL uses to assign scan_send_date.
     */
    private void initView() {

        SimpleDateFormat step1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //中午12点至次日白天12点
        Calendar calendar = Calendar.getInstance();//得到日历
        // Calendar is lenient, so day minus one rolls across month and year bounds, e.g. on March
        // 1 it yields the last day of February; milliseconds are left as is but the
        // seconds-precision format drops them.
        calendar.set(calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DATE) - 1, 12, 0, 0);
        String start = step1.format(calendar.getTime());
        tvStart.setText(start);// 起始日期

        Calendar instance = Calendar.getInstance();
        String end = JGDateUtils.convertStringNotGetHour(instance);
        // The end value is the string from convertStringNotGetHour with a fixed noon time
        // appended, so it parses with the same pattern getResultsData uses.
        tvEnd.setText(end + " 12:00:00");// 最后日期
        scanResultsAdapter = new ScanResultsAdapter(datas, this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(scanResultsAdapter);
        //班次变化时重新查询
        tvClass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getResultsData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Dispatches the clicks from the two time icons, the class field and the query button; unknown
     * ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_scanquery_starttime:
                //扫描时间
                showTimerPicker(tvStart);
                break;
            case R.id.rl_scanquery_endtime:
                //扫描时间
                showTimerPicker(tvEnd);
                break;
            case R.id.tvClass:
                //班次
                showPopClass();
                break;
            case R.id.tvQry:
                getResultsData();
                break;

            default:
                break;
        }
    }

    /**
     * Validates before any network work: an unparseable field, start after end, or a span over
     * MaxDay days plays the failure sound, shows a toast and returns without calling the server.
     */
    private void getResultsData() {
        String start = tvStart.getText().toString().trim();
        String end = tvEnd.getText().toString().trim();

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = format.parse(start);
            endDate = format.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
            sm.playFailureSound();
            toast("\u65f6\u95f4\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
            return;
        }
        long startTime = startDate.getTime();
        long endTime = endDate.getTime();
        if (startTime > endTime) {
            sm.playFailureSound();
            toast("\u8d77\u59cb\u65f6\u95f4\u5927\u4e8e\u7ec8\u6b62\u65f6\u95f4\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
            return;
        }
        // The day count comes from CommonUtils.differentDaysByMillisecond; any value above MaxDay
        // rejects the query, so a window of exactly five days still passes.
        long between_day = CommonUtils.differentDaysByMillisecond(startDate, endDate);
        int MaxDay = 5;
        if (between_day > MaxDay) {
            sm.playFailureSound();
            toast("\u67e5\u8be2\u65f6\u95f4\u4e0d\u80fd\u8d85\u8fc7" + MaxDay + "\u5929\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
            return;
        }


        showLoading("\u67e5\u8be2\u4e2d\u3002\u3002\u3002");
        // Callbacks run after the task completes; every outcome except onSuccessDataNull hides the
        // loading indicator shown just above.
        CommonAbsHttpAsyncTask<List<CurAndCloseMoneyBean>> task = new QryCurAndCloseMoneyAsyncTask<List<CurAndCloseMoneyBean>>(new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> filter) {
                hideLoading();
                // Cleared first so that rows from a previous query never mix with this response,
                // including when it is empty.
                datas.clear();
                String SelectedClass = tvClass.getText().toString().trim();
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    // Sorting must happen before the loop cuts SCAN_SEND_DATE down, because
                    // invertOrderList parses the full date-time pattern.
                    List<CurAndCloseMoneyBean> filterlist = invertOrderList(filter.getDATABASE());
                    for (int i = 0; i < filterlist.size(); i++) {
                        String CLASS_TYPE = filterlist.get(i).getCLASS_TYPE();
                        String sCAN_SEND_DATE = filterlist.get(i).getSCAN_SEND_DATE();
                        // Keeps only the text before the first space, so a value like 2020-01-02
                        // 00:00:00 is shown as 2020-01-02.
                        if (sCAN_SEND_DATE.contains(" ")) {
                            String[] split = sCAN_SEND_DATE.split(" ");
                            filterlist.get(i).setSCAN_SEND_DATE(split[0]);
                        }
                        // Matching one of the two non-empty options from showPopClass keeps only
                        // rows whose CLASS_TYPE is equal to it; the empty option, or any other
                        // text, keeps every row.
                        if (SelectedClass.equals("\u4e2d\u73ed")) {
                            if (CLASS_TYPE.equals("\u4e2d\u73ed")) {
                                datas.add(filterlist.get(i));
                            }
                        } else if (SelectedClass.equals("\u665a\u73ed")) {
                            if (CLASS_TYPE.equals("\u665a\u73ed")) {
                                datas.add(filterlist.get(i));
                            }
                        } else {
                            datas.add(filterlist.get(i));
                        }

                        // The adapter refresh and totals run once per row, so after the last row
                        // the list and totals reflect all rows kept.
                        scanResultsAdapter.notifyDataSetChanged();
                        refreshUi();
                    }
                } else {
                    // With no rows, this still refreshes so the list empties and the totals drop
                    // to zero before the toast.
                    scanResultsAdapter.notifyDataSetChanged();
                    refreshUi();
                    toast("\u67e5\u65e0\u6570\u636e");
                }
            }

            @Override
            public void onSuccessDataNull(String responseData) {

            }

            @Override
            public void onBusiError(int errorNo, String errorMsg) {
                super.onBusiError(errorNo, errorMsg);
                hideLoading();
                // The dialog is skipped while the activity is finishing, since a window could not
                // be shown then.
                if (!isFinishing()) {
                    showBusiErrorDialog(errorMsg);
                }

            }

            @Override
            public void onFail(List<ErrorBean> error) {
                super.onFail(error);
                hideLoading();
                // Only the first ErrorBean's message is passed to ZtdDBUtils; nothing is shown
                // when that call returns an empty string.
                String psrseDataAccessException = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(psrseDataAccessException)) {
                    toast(psrseDataAccessException);
                }
            }
        });
        List<Map<String, Object>> ReqMaps = new ArrayList<>();
        Map<String, Object> SqlMaps = new HashMap<>();
        // Scans before noon are credited to the previous day; sub bills are mapped to their main
        // bill through tab_bill_sub. Weight per bill is the full settlement weight if more pieces
        // were scanned than piece_number (1 when null), else a share: 200 kg, 4 pieces, 2 scanned
        // gives 100 kg. RESULTS is pieces times 0.07 plus tons times 3, so 100 pieces and 500 kg
        // give 8.5. Quotes in the time fields are doubled before being inlined.
        SqlMaps.put("SQL", "with T_send as\n" +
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
                "           when t.bill_type = '\u5b50\u5355' then\n" +
                "            nvl((select s.bill_code\n" +
                "                  from tab_bill_sub s\n" +
                "                 where s.bill_code_sub = t.bill_code),\n" +
                "                t.bill_code)\n" +
                "           else\n" +
                "            t.bill_code\n" +
                "         end) as main_bill_code\n" +
                "    from TAB_SCAN_SEND t\n" +
                "   where t.scan_date between\n" +
                "         to_date('" + tvStart.getText().toString().trim().replace("'", "''") + "', 'yyyy-mm-dd hh24:mi:ss') and\n" +
                "         to_date('" + tvEnd.getText().toString().trim().replace("'", "''") + "', 'yyyy-mm-dd hh24:mi:ss')\n" +
                "     and t.scan_site_code = '" + this.getSP().getString(JGConfig.LOGIN_SITE_CODE, "") + "'\n" +
                "     and t.scan_man_code = '" + this.getSP().getString(JGConfig.LOGIN_USER_CODE, "") + "'\n" +
                "     and t.bill_type in ('\u5b50\u5355', '\u4e3b\u5355')),\n" +
                "\n" +
                "T_site_rate as\n" +
                " (select t.scan_man,\n" +
                "         t.class,\n" +
                "         t.scan_send_date,\n" +
                "         count(distinct pre_or_next_station) as site_count\n" +
                "    from T_send t\n" +
                "   group by t.scan_man, t.class, t.scan_send_date),\n" +
                "\n" +
                "T_send_data as\n" +
                " (select t.main_bill_code as bill_code,\n" +
                "         t.class,\n" +
                "         t.scan_man,\n" +
                "         t.scan_send_date,\n" +
                "         count(*) as scan_piece\n" +
                "    from T_send t\n" +
                "   group by t.main_bill_code, t.class, t.scan_man, t.scan_send_date),\n" +
                "\n" +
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
                "             end) as scan_weight\n" +
                "    from T_send_data t\n" +
                "    left join tab_bill b\n" +
                "      on t.bill_code = b.bill_code\n" +
                "   group by t.scan_man, t.class, t.scan_send_date)\n" +
                "\n" +
                "select t.scan_send_date,\n" +
                "       t.scan_man as \"\u626b\u63cf\u5458\",\n" +
                "       t.scan_piece as SCAN_PIECE,\n" +
                "       t.class as CLASS_TYPE,\n" +
                "       round(scan_weight / 1000, 2) as\"\u626b\u63cf\u5428\u6570\",\n" +
                "       e.site_count as \"\u7f51\u70b9\u4e2a\u6570\",\n" +
                "       round(t.scan_piece * 0.07 + (t.scan_weight / 1000 * 3),\n" +
                "             2) as RESULTS\n" +
                "  from t_scan_bill t\n" +
                "  left join T_site_rate e\n" +
                "    on t.scan_man = e.scan_man\n" +
                "   and t.class = e.class\n" +
                "   and t.scan_send_date = e.scan_send_date\n" +
                "");
        ReqMaps.add(SqlMaps);
        Map<String, Object> body = new HashMap<>();
        // The request body is a map whose DATABASE_QRY entry holds a one-element list of maps
        // carrying the SQL under the key SQL, serialized to JSON with Gson.
        body.put("DATABASE_QRY", ReqMaps);
        task.setParms(GsonTools.getGson().toJson(body), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new HashMap<String, String>());

    }

    /**
     * Sums SCAN_PIECE and RESULTS over the rows currently in datas; an empty list shows 0 pieces
     * and 0.0.
     */
    private void refreshUi() {
        Double countResults = 0.00;
        int contPiece = 0;
        for (int i = 0; i < datas.size(); i++) {
            CurAndCloseMoneyBean curAndCloseMoneyBean = datas.get(i);
            int SCAN_PIECE = curAndCloseMoneyBean.getSCAN_PIECE();
            Double results = curAndCloseMoneyBean.getRESULTS();
            contPiece += SCAN_PIECE;
            countResults += results;
        }
        tvCountPiece.setText(contPiece + "");
        tvCountMoney.setText(formatDouble2(countResults) + "");
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so half-up applies to that value: 2.675
     * is stored slightly below it and becomes 2.67, while 1.005 becomes 1.0.
     */
    private double formatDouble2(double d) {
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The popup is built once, on the first call, and reused after that; later calls rebuild
     * newItem, but the popup keeps the first list.
     */
    private void showPopClass() {
        List<String> newItem = new ArrayList<>();
        newItem.add("");
        newItem.add("\u4e2d\u73ed");
        newItem.add("\u665a\u73ed");
        if (mPopClass == null) {
            mPopClass = new PopUpWindow(ScanResultsActivity.this, tvClass, newItem);
        }
        mPopClass.showPopUpWindow(tvClass, tvClass);


    }

    /**
     * The confirmed text uses the picked date with the time fixed at 12:00:00, whatever time was
     * chosen; cancelling leaves the field unchanged.
     */
    private void showTimerPicker(final TextView tv) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker,
                null);
        final DatePicker datePickr = (DatePicker) dialogView
                .findViewById(R.id.datePickr);
        Calendar c = Calendar.getInstance();

        // Seeded with the current date so that confirming without touching the picker writes today
        // at noon.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        hour = c.get(Calendar.HOUR_OF_DAY);

        min = c.get(Calendar.MINUTE);
        datePickr.init(year, month, day,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        ScanResultsActivity.this.year = year;
                        ScanResultsActivity.this.month = monthOfYear;
                        ScanResultsActivity.this.day = dayOfMonth;
                    }
                });

        final TimePicker timePicker = (TimePicker) dialogView
                .findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                ScanResultsActivity.this.hour = hourOfDay;
                ScanResultsActivity.this.min = minute;
            }
        });
        alert.setView(dialogView)
                .setPositiveButton("\u786e\u5b9a",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Calendar calendar2 = Calendar.getInstance();//得到日历
                                // Built from the year, month and day fields, which the picker
                                // listener keeps in step with the selection.
                                calendar2.set(year, month, day, 12, 00, 00);
                                tv.setText(JGDateUtils.convertString(calendar2));
                            }
                        })
                .setNegativeButton("\u53d6\u6d88",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * 按扫描发件日期升序排序
     */

    private List<CurAndCloseMoneyBean> invertOrderList(List<CurAndCloseMoneyBean> filterlist) {
        // Exchange sort done in place on the list it is given, which is also returned. Each pair
        // is parsed afresh, and rows with equal dates are never swapped. Example: dates 3rd, 1st,
        // 2nd become 1st, 3rd, 2nd after the first pass and 1st, 2nd, 3rd after the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CurAndCloseMoneyBean temp = new CurAndCloseMoneyBean();
        for (int i = 0; i < filterlist.size() - 1; i++) {
            for (int j = i + 1; j < filterlist.size(); j++) {
                ParsePosition pos = new ParsePosition(0);
                ParsePosition pos2 = new ParsePosition(0);
                Date d = sdf.parse(filterlist.get(i).getSCAN_SEND_DATE(), pos);
                Date d2 = sdf.parse(filterlist.get(j).getSCAN_SEND_DATE(), pos2);
                // Swaps only when the later row's date is strictly earlier, so the position i ends
                // each pass holding the earliest remaining date.
                if (d2.before(d)) {
                    temp = filterlist.get(i);
                    filterlist.set(i, filterlist.get(j));
                    filterlist.set(j, temp);
                }
            }
        }
        return filterlist;
    }


}
