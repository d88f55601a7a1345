/*
 * Runs a delivery-bill lookup for the logged-in courier and totals the results for display. The
 * user either enters or scans a bill code, or picks a time window and a sign-status filter.
 * query() turns these inputs into one SQL statement and wraps it in JSON. It sends the request
 * through QryjijianAsyncTask, and the callback refills the shared list and adapter and rewrites
 * the three summary lines. The date dialog writes into the start and end fields. Its chosen parts
 * are held in the year, month, day, hour and min fields between picker callbacks and the confirm
 * button.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.QueryJianAdapter;
import com.bralaren.pinanda.async.QryjijianAsyncTask;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.QuryBill;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaijianQueryActivity extends BaseRedScanActivity implements View.OnClickListener {
    private EditText tvStart;
    private EditText tvEnd;
    private EditText etBillCode;

    private Button btnQuery;
    private ImageView ivScan;
    private ImageView rlStartTime;
    private ImageView rlEndTime;
    private Spinner spScanType;
    /**
     * Holds the spinner's current label ("全部", "已签收" or "未签收"), which decides whether query() adds
     * a signed-status condition.
     */
    private String payType;
    private ListView lv;
    private ProgressDialog progressDialog;

    private TextView tvScanKeyword;
    private   TextView tvScanCount;
    private   TextView sum1,sum3,sum4;
     private TextView tv_scan_count;
     QueryJianAdapter adapter;
     /**
      * Starts empty and is replaced by the server's list on each successful query with rows. The
      * adapter is then handed the new reference through setNewData.
      */
     private List<QuryBill> list;

    private String loginUserCode;
    private ArrayAdapter<String> typeAdapter;

    /**
     * Scratch state for showTimerPicker: reset to the current time each time the dialog opens,
     * then overwritten by the picker listeners until the user confirms.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private LinearLayout lin_bottom;

    /**
     * Epoch values parsed from the two time fields in query(), used only for the start-before-end
     * check.
     */
    private long startTime;
    private long endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paijianquery);
        // Read here but never used in this class; queries use getLoginUser() instead.
        loginUserCode = getSP().getString(JGConfig.LOGIN_USER_CODE, "");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        initView();

    }

    private void initView() {
        lin_bottom = (LinearLayout)findViewById(R.id.lin_bottom);

        // Tapping the count text toggles lin_bottom, the panel that holds the sum1, sum3 and sum4
        // totals.
        tv_scan_count = (TextView) findViewById(R.id.tv_scan_count);
        tv_scan_count.setOnClickListener(this);

         sum1 = (TextView) findViewById(R.id.sum1);
         sum3 = (TextView) findViewById(R.id.sum3);
         sum4 = (TextView) findViewById(R.id.sum4);

        rlStartTime = (ImageView) findViewById(R.id.rl_scanquery_starttime);
        rlStartTime.setOnClickListener(this);

        rlEndTime = (ImageView) findViewById(R.id.rl_scanquery_endtime);

        rlEndTime.setOnClickListener(this);
        tvStart = (EditText) findViewById(R.id.text_scanquery_starttime);
        tvEnd = (EditText) findViewById(R.id.text_scanquery_endtime);

        tvScanKeyword = (TextView) findViewById(R.id.tv_scan_keyword);
        tvScanCount = (TextView) findViewById(R.id.tv_scan_count);

        btnQuery = (Button) findViewById(R.id.btn_scanquery_query);
        btnQuery.setOnClickListener(this);
        etBillCode = (EditText) findViewById(R.id.et_scanquery_billcode);
        // This anonymous listener replaces the Activity listener set just above, so the button
        // runs this path. Focus is dropped from the bill field after querying.
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                query(etBillCode.getText().toString().trim());
                etBillCode.setFocusable(false);
            }
        });
        // Tapping the bill field makes it editable again and clears its text. That switches the
        // next query back to time-range mode until a new code is typed.
        etBillCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etBillCode.setFocusable(true);
                etBillCode.setFocusableInTouchMode(true);
                etBillCode.requestFocus();
                etBillCode.requestFocusFromTouch();
                etBillCode.setText("");
            }
        });

        spScanType = (Spinner) findViewById(R.id.sp_scanquery_type);
        ivScan = (ImageView) findViewById(R.id.iv_scan);
        ivScan.setOnClickListener(this);
        initSpinner();
        lv = (ListView) findViewById(R.id.lv_scanquery);

        // Default window is the whole current day, for example "<today> 00:00:00" to "<today>
        // 23:59:59", in the "yyyy-MM-dd HH:mm:ss" format query() parses.
        Calendar cal = Calendar.getInstance();
        tvStart.setText(JGDateUtils.convertStringNotGetHour(cal) + " 00:00:00");
        tvEnd.setText(JGDateUtils.convertStringNotGetHour(cal) + " 23:59:59");
        list = new ArrayList<QuryBill>();

        adapter=new QueryJianAdapter(this,list);

        lv.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_scanquery_starttime:
                showTimerPicker(tvStart);
                break;
            case R.id.rl_scanquery_endtime:
                showTimerPicker(tvEnd);
                break;
            case R.id.iv_scan:
                Intent intent=new Intent(this,ZXingActivity.class);
                startActivityForResult(intent,SCAN);
                break;
            case R.id.tv_scan_count:
                if(lin_bottom.getVisibility()==View.VISIBLE){
                    lin_bottom.setVisibility(View.GONE);
                }else {
                    lin_bottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_scanquery_query:
                query(etBillCode.getText().toString());
                break;
        }
    }
   


  
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SCAN and checkMatchBill come from the base class. A scanned code that fails the
        // bill-code rule is rejected before it touches the field.
        if(requestCode==SCAN&&resultCode== Activity.RESULT_OK&&data!=null){
            String code=data.getStringExtra("Code");
            if(!checkMatchBill(code)){
                toast("此单号不符合单号规则");
                return;
            }
            // query() reads the bill code from etBillCode rather than from its argument, so the
            // field must be filled first.
            etBillCode.setText(code.trim());
            query(code);
        }
    }

    /**
     * Position 0 is "全部" (no status filter). Positions 1 and 2 select signed (1) or unsigned (0)
     * bills in query().
     */
    private void initSpinner() {
        final List<String> typeList = new ArrayList();
        typeList.add("全部");
        String[] strings = {"已签收", "未签收"};

        for (int i = 0; i < strings.length; i++) {
            typeList.add(strings[i]);
        }
        typeAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, typeList);
        spScanType.setAdapter(typeAdapter);
        spScanType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label is stored, not the index, because query() compares against the text
                // values.
                payType = typeList.get(i);
                Log.i("position:", "" + i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    // Doubles single quotes so user input stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value.replace("'", "''");
    }

    /**
     * Mode depends on the bill field: if it has text, the query matches that bill code for this
     * site and courier and ignores the dates. If it is empty, the query uses the time range plus
     * the optional status filter.
     */
    private void query(String code) {
         String start=tvStart.getText().toString().trim();
         String end=tvEnd.getText().toString().trim();
         startTime= JGDateUtils.convertLong(start,"yyyy-MM-dd HH:mm:ss");
         endTime= JGDateUtils.convertLong(end,"yyyy-MM-dd HH:mm:ss");

        Log.e("ZS","START:"+startTime);
        Log.e("ZS","END:"+endTime);
         // The range check applies only in time mode. Equal times are rejected too, so a window
         // like 10:00:00 to 10:00:00 never reaches the server.
         if(TextUtils.isEmpty(etBillCode.getText())) {
             if (startTime>=endTime) {
                 toast("起始日期应大于结束日期");
                 return;
             }
         }
        // Shown before the task starts and dismissed in onEndDoNext.
        progressDialog.show();
        CommonAbsHttpAsyncTask task =new QryjijianAsyncTask(new AbsHttpCallback<List<QuryBill>>(this) {
            @Override
            public void onSuccess(JGFilter<List<QuryBill>> data) {
                // Totals are rebuilt from scratch on each response.
                if(data.getDATABASE()!=null&&data.getDATABASE().size()>0){
                    double FhSum=0;//发货Sum
                    int ArrCount=0;//到付Count;
                    double ArrSum=0;
                    int TGOODS_PAYMENTCount=0;//代收Count;
                    double TGOODS_PAYMENTSum=0;
                    double MarketingSum=0;
                    list=data.getDATABASE();
                    adapter.setNewData(list);
                for(int i=0;i<list.size();i++){
                  QuryBill bill=  list.get(i);
                  // Freight is bucketed by payment type. Only the 到付 (collect) bucket is counted
                  // and shown. The 现金 and 月结 sums are accumulated but not displayed.
                  if(bill.getPAYMENT_TYPE().equals("现金")){
                      FhSum+=bill.getFREIGHT();
                  }else if(bill.getPAYMENT_TYPE().equals("到付")){
                      ArrCount++;
                      ArrSum+=bill.getFREIGHT();
                  }else if(bill.getPAYMENT_TYPE().equals("月结")){
                      MarketingSum+=bill.getFREIGHT();
                  }
                    // Any bill with a positive goods payment counts as a collection-on-delivery
                    // item, whatever its payment type.
                    if(bill.getGOODS_PAYMENT()>0.0){
                        TGOODS_PAYMENTCount++;
                        TGOODS_PAYMENTSum+=bill.getGOODS_PAYMENT();
                    }
                }
                    // The amount due is collect freight plus collected goods payments. Example:
                    // one 到付 bill with freight 10 and goods payment 50, plus one 现金 bill with
                    // freight 5, gives 到付 1 bill 10.0, 代收 1 bill 50.0, and 应付 60.0.
                    sum1.setText(String.format("应付金额%s元",(""+(ArrSum+TGOODS_PAYMENTSum))));
                    sum3.setText(String.format("到付%s票    金额%s元 ",(""+ArrCount),(""+ArrSum)));
                    sum4.setText(String.format("代收的%s票       金额%s元",(""+TGOODS_PAYMENTCount),(""+TGOODS_PAYMENTSum)));

                }else {
                     toast("未查询到数据");
                    // An empty result clears the previous list and resets every total to zero, so
                    // stale figures never remain on screen.
                    list.clear();
                    adapter.setNewData(list);
                    sum1.setText(String.format("应付金额%s元",(""+0.0)));
                    sum3.setText(String.format("到付%s票    金额%s元 ",(""+0),(""+0.0)));
                    sum4.setText(String.format("代收的%s票       金额%s元",(""+0),(""+0.0)));
                }
            }

            @Override
            public void onSuccessDataNull(String info) {

            }

            @Override
            public void onFail(List<ErrorBean> beens) {
                super.onFail(beens);
                // Only the first error is shown, after ZtdDBUtils reformats the database exception
                // text. An empty result after reformatting shows nothing.
                String info=beens.get(0).getErrorMsg();
                 info=ZtdDBUtils.psrseDataAccessException(info);
                if(!TextUtils.isEmpty(info)){
                    toast(info);
                }



            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                // Runs after both success and failure, so the progress dialog always closes.
                progressDialog.dismiss();
            }
        });
        // Request shape: {"DATABASE_QRY": [{"SQL": "..."}]}, serialized by Gson and sent as the
        // qryDATABASE_INTERFACE method.
        List sqlList=new ArrayList();
        Map m=new HashMap();
        String loginEmpCode=getLoginUser().getEmpCode();

            if(TextUtils.isEmpty(etBillCode.getText())){
                if("全部".equals(payType)){
                    m.put("SQL", String.format("SELECT T.FREIGHT,T.bILL_CODE,T.PAYMENT_TYPE,T.Piece_Number,T.Goods_Payment FROM TAB_BILL T WHERE  t.DISPATCH_DATE BETWEEN  to_date('%s','yyyy-mm-dd hh24:mi:ss') and to_date('%s','yyyy-mm-dd hh24:mi:ss') and T.DISPATCH_UNDERLING_SITE_CODE='%s'and T.DISPATCH_MAN_CODE='%s'", escapeSql(tvStart.getText().toString().trim()), escapeSql(tvEnd.getText().toString()), getLoginUser().getSiteCode(), loginEmpCode));
                }else {
                    // NVL treats a null sign marking as 0, so bills with no marking fall under
                    // 未签收.
                    m.put("SQL", String.format("SELECT T.FREIGHT,T.bILL_CODE,T.PAYMENT_TYPE,T.Piece_Number,T.Goods_Payment FROM TAB_BILL T WHERE  t.DISPATCH_DATE BETWEEN  to_date('%s','yyyy-mm-dd hh24:mi:ss') and to_date('%s','yyyy-mm-dd hh24:mi:ss') and T.DISPATCH_UNDERLING_SITE_CODE='%s'and T.DISPATCH_MAN_CODE='%s' and NVL(T.BL_SIGNS_MARKING,0)=%d ", escapeSql(tvStart.getText().toString().trim()), escapeSql(tvEnd.getText().toString()), getLoginUser().getSiteCode(), loginEmpCode,payType.equals("已签收")?1:0));
                }
            }else {
                // User-typed values pass through escapeSql. Site and employee codes come from the
                // login record.
                m.put("SQL", String.format("SELECT T.FREIGHT,T.bILL_CODE,T.PAYMENT_TYPE,T.Piece_Number,T.Goods_Payment FROM TAB_BILL T WHERE T.DISPATCH_UNDERLING_SITE_CODE='%s' and T.BILL_CODE='%s' and T.DISPATCH_MAN_CODE='%s'", getLoginUser().getSiteCode(),escapeSql(etBillCode.getText().toString().trim()), loginEmpCode));
            }
            sqlList.add(m);

        Map map=new HashMap();
        map.put("DATABASE_QRY",sqlList);
        task.setParms(GsonTools.getGson().toJson(map), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE),0);
        task.execute(new HashMap());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window if the Activity closes while
        // a query runs.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void receiveScanStr(String scanStr) {
        // Hardware-scanner results only fill the field. Unlike the camera result in
        // onActivityResult, they do not run checkMatchBill or start a query.
        etBillCode.setText(scanStr);
    }

    @Override
    public void scanComplete(String code) {
        etBillCode.setText(code);

    }
    /**
     * Writes the chosen date and time into tv. The same dialog serves both the start and end
     * fields.
     */
    private void showTimerPicker(final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //通过自定义布局设置日期时间
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dateView = inflater.inflate(R.layout.dialog_timepicker, null);
        DatePicker datePicker = (DatePicker) dateView.findViewById(R.id.datePickr);
        Calendar cal = Calendar.getInstance();
        this.year = cal.get(Calendar.YEAR);
        this.month = cal.get(Calendar.MONTH);
        this.day = cal.get(Calendar.DATE);
        this.hour=cal.get(Calendar.HOUR_OF_DAY);
        this.min =cal.get(Calendar.MINUTE);


        // DatePicker and Calendar both use zero-based months, so the stored month can go straight
        // into Calendar.set.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                PaijianQueryActivity.this.year = i;
                PaijianQueryActivity.this.month = i1;
                PaijianQueryActivity.this.day = i2;
            }
        });

        TimePicker timePicker = (TimePicker) dateView.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        // Only changes are recorded. If the user leaves the time untouched, hour and min keep the
        // values captured when the dialog opened.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
               PaijianQueryActivity.this.hour = hour;
                PaijianQueryActivity.this.min = minute;
            }
        });

        builder.setView(dateView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar cal = Calendar.getInstance();
                // The five-argument set leaves seconds and milliseconds from the current moment,
                // since cal comes from getInstance.
                cal.set(year, month, day, hour, min);
                tv.setText(JGDateUtils.convertString(cal));
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }


}
