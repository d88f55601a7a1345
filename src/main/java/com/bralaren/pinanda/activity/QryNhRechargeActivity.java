/*
 * Shows recharge records for the logged-in employee within a chosen time range, optionally
 * filtered by account type. qryBalanceAccount builds a single SQL string from the two time fields,
 * the type label and the employee code, and sends it through QryRechargeRecordAsyncTask. The
 * callbacks then refill mList, which backs the list adapter. A query runs on start, when the query
 * button is pressed, and whenever tvChoose's text changes, for example after a choice in the type
 * popup. The date/time dialog only rewrites a time field, so a new range takes effect on the next
 * query.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.QryNhRechargeAdapter;
import com.bralaren.pinanda.async.QryRechargeRecordAsyncTask;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TabRechargeRecordEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.view.PopUpWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QryNhRechargeActivity extends BaseRedScanActivity{
    /**
     * Filled by ButterKnife.bind in onCreate through the matching ViewBinder, so these fields are
     * null before that call and after unbind.
     */
    TextView tvScanquerySiteShow;
    TextView tvBack;
    EditText textScanqueryStarttime;
    ImageView rlScanqueryStarttime;
    EditText textScanqueryEndtime;
    ImageView rlScanqueryEndtime;
    TextView tvChoose;
    Button btnQuery;
    ListView lvNh;

    private List<String> payTypelist = new ArrayList<>();
    private PopUpWindow mPopCenter;
    List<TabRechargeRecordEntity> mList = new ArrayList<>();
    private QryNhRechargeAdapter  adapter;
    /**
     * Scratch state for the date/time dialog: its picker listeners write here and its confirm
     * button reads it. Each time the dialog opens, the values are reset to the current time.
     */
    private int year,month,day,hour,min;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_qry_nhrecharege);
        // Must run before initData, which writes to the time fields and to lvNh.
        ButterKnife.bind(this);
        initData();
        initListener();
    }


    @Override
    public void receiveScanStr(String pdaScanStr) {

    }

    @Override
    public void scanComplete(String msg) {

    }


    private void initListener() {
        // onTextChanged queries on every text change of tvChoose. Any code that sets its text
        // therefore also triggers a network query.
        tvChoose.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               qryBalanceAccount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        Calendar c = Calendar.getInstance();
        // Starts the range as today's whole day, from 00:00:00 to 23:59:59. Both texts are later
        // parsed server-side with the pattern 'yyyy-mm-dd hh24:mi:ss'.
        textScanqueryStarttime.setText(JGDateUtils.convertStringNotGetHour(c) + " 00:00:00");
        textScanqueryEndtime.setText(JGDateUtils.convertStringNotGetHour(c) + " 23:59:59");
        adapter=new QryNhRechargeAdapter(this,mList);
        lvNh.setAdapter(adapter);
        // Runs only after the adapter exists, because the callbacks call
        // adapter.notifyDataSetChanged.
        qryBalanceAccount();

    }

    /**
     * Reached through the ViewBinder's click listeners and dispatches on the clicked view's id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_scanquery_starttime:
                showTimerPicker(textScanqueryStarttime);
                break;
            case R.id.rl_scanquery_endtime:
                showTimerPicker(textScanqueryEndtime);
                break;
            case R.id.tvChoose:
                showPopPayType();
                break;
            case R.id.btn_query:
                qryBalanceAccount();
                break;
            case R.id.tvBack:
                finish();
                break;
        }
    }


    //查询充值记录
    private void qryBalanceAccount() {
        // Paired with hideLoading in onEndDoNext below.
        showLoading("查询中");
        CommonAbsHttpAsyncTask task = new QryRechargeRecordAsyncTask(new AbsHttpCallback<List<TabRechargeRecordEntity>>(this) {

            @Override
            public void onSuccess(JGFilter<List<TabRechargeRecordEntity>> jgFilter) {
                // Replaces the contents in place so the adapter, which holds mList, sees the new
                // rows.
                mList.clear();
                List<TabRechargeRecordEntity> nhRechargList = jgFilter.getDATABASE();
                mList.addAll(nhRechargList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessDataNull(String msg) {
                toast("查无数据");
                mList.clear();
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                // Only the first error's message is parsed, and it is shown only when parsing
                // returns non-empty text.
                String dataAccessException = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(dataAccessException)) {
                    toast(dataAccessException);
                }
            }


            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }
        });
        List<Map<String, String>> keyList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // single quotes are doubled so the values stay inside their SQL literals
        String bengin = textScanqueryStarttime.getText().toString().trim().replace("'", "''");
        String end = textScanqueryEndtime.getText().toString().trim().replace("'", "''");
        // The label maps to a filter: "预付款" adds ACCOUNT_TYPE='普通预付款' and "代收货款" adds '货款预付款'.
        // "全部", and any other text, adds no condition.
        String accountType = tvChoose.getText().toString().trim();
        String sqlWhere = "";
        if (accountType.equals("预付款")) {
            sqlWhere = "and t.ACCOUNT_TYPE='普通预付款'";
        } else if (accountType.equals("代收货款")) {
            sqlWhere = "and t.ACCOUNT_TYPE='货款预付款'";
        } else {
            sqlWhere = "";
        }

        // BETWEEN includes both ends, so with the default day range a record at exactly 23:59:59
        // is still returned. Rows are limited to the current user's employee code and sorted
        // newest first.
        map.put("SQL", "select t.* from TAB_RECHARGE_RECORD t  where t.BALANCE_DATE  BETWEEN to_date('" + bengin + "', 'yyyy-mm-dd hh24:mi:ss') and  to_date('" + end + "', 'yyyy-mm-dd hh24:mi:ss') and t.BALANCE_MAN_CODE='" + getUser_2().getEmpCode() + "'" + sqlWhere + "order by t.BALANCE_DATE desc");

        keyList.add(map);
        Map<String, Object> httpParam = new HashMap<>();
        // The request body is JSON of the form {"DATABASE_QRY":[{"SQL":"…"}]}, holding one query
        // map in the list.
        httpParam.put("DATABASE_QRY", keyList);
        task.setParms(GsonTools.getGson().toJson(httpParam), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);
        task.execute(new HashMap<String, String>());
    }


    /*
        显示付款类型下拉框
     */
    private void showPopPayType() {
        // The three choices are rebuilt in the same list instance. The popup is created once, with
        // this list, and reused after that.
        payTypelist.clear();
        payTypelist.add("全部");
        payTypelist.add("预付款");
        payTypelist.add("代收货款");
        if (payTypelist != null && payTypelist.size() > 0) {
            if (mPopCenter == null){
                mPopCenter = new PopUpWindow(this, tvChoose, payTypelist);
            }

            mPopCenter.showPopUpWindow(tvChoose, tvChoose);
        }

    }

    /**
     * Shows a date picker and a 24-hour time picker in one dialog, and writes the confirmed moment
     * into tv, which is either the start field or the end field.
     */
    private void showTimerPicker(final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View view = layoutInflater.inflate(R.layout.dialog_timepicker, null);
        DatePicker datePicker = (DatePicker) (view.findViewById(R.id.datePickr));
        Calendar c = Calendar.getInstance();
        // Seeds the state from the current time, so confirming without touching the pickers writes
        // the present date and minute.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);
        // Month is zero-based here, as in Calendar, so it can pass straight to c.set below without
        // adjustment.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                QryNhRechargeActivity.this.year = year;
                QryNhRechargeActivity.this.month = monthOfYear;
                QryNhRechargeActivity.this.day = dayOfMonth;
            }
        });
        TimePicker timePicker = (TimePicker) (view.findViewById(R.id.timePicker));
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                QryNhRechargeActivity.this.hour = hourOfDay;
                QryNhRechargeActivity.this.min = minute;
            }
        });
        builder.setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        // Only year through minute are set. Seconds and milliseconds keep the
                        // values from the moment of confirming, so the formatted text can carry
                        // non-zero seconds.
                        c.set(year, month, day, hour, min);
                        //得到字符串
                        String str = JGDateUtils.convertString(c);
                        // Changing a time field does not start a query. The new range applies when
                        // the query button is pressed or tvChoose changes.
                        tv.setText(str);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

}
