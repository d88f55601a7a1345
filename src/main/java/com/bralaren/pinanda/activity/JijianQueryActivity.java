/*
 * Lets the signed-in employee look up the bills they took in at their site, either by one bill
 * code or by a register-date window with an optional payment-type filter, and shows the results in
 * a list with per-type subtotals. initView wires the date fields, the bill-code field, the scan
 * icon and the spinner. query() then builds one SQL string, wraps it as JSON and runs it through
 * QryjijianAsyncTask. The success callback fills the adapter and the five summary TextViews.
 * showTimerPicker shares the year/month/day/hour/min fields with its listeners, so only one picker
 * dialog should be open at a time.
 */
package com.bralaren.pinanda.activity;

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

public class JijianQueryActivity extends BaseRedScanActivity implements View.OnClickListener
{
    private EditText tvStart, tvEnd;
    private ImageView rlStartTime, rlEndTime;
    /**
     * Scratch state for showTimerPicker: reset to the current time each time the dialog opens and
     * overwritten by the picker listeners; month is zero-based as in Calendar.
     */
    private int year, month, day, hour, min;
    private TextView sum1,sum2,sum3,sum4,sum5;
    private EditText  etBillCode;
    private Spinner spScanType;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Text of the selected spinner entry; "全部" means no payment-type filter in query().
     */
    private String payType;
    private TextView  tvScanKeyword;
    private TextView tv_scan_count;
    private Button btnQuery;
    private TextView tvScanCount;
    private long startTime;
    private long endTime;
    private ImageView ivScan;
    private ListView lv;
    /**
     * Holds whatever list the adapter was last given; onSuccess replaces it with the server's
     * list.
     */
    private List<QuryBill> list;
    QueryJianAdapter adapter;
    private String loginUserCode;
    private LinearLayout lin_bottom;
    private ProgressDialog progressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jijianquery);
        // Read here but not used by query(), which takes the employee code from getLoginUser()
        // instead.
        loginUserCode = getSP().getString(JGConfig.LOGIN_USER_CODE, "");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        initView();
    }
    
    private void initView()
    {
        lin_bottom = (LinearLayout)findViewById(R.id.lin_bottom);
        tv_scan_count = (TextView) findViewById(R.id.tv_scan_count);
        tv_scan_count.setOnClickListener(this);
        
        sum1 = (TextView) findViewById(R.id.sum1);
        sum2 = (TextView) findViewById(R.id.sum2);
        sum3 = (TextView) findViewById(R.id.sum3);
        sum4 = (TextView) findViewById(R.id.sum4);
        sum5 = (TextView) findViewById(R.id.sum5);
        
        rlStartTime = (ImageView) findViewById(R.id.rl_scanquery_starttime);
        rlStartTime.setOnClickListener(this);
        rlEndTime = (ImageView) findViewById(R.id.rl_scanquery_endtime);
        rlEndTime.setOnClickListener(this);
        tvStart = (EditText) findViewById(R.id.text_scanquery_starttime);
        tvEnd = (EditText) findViewById(R.id.text_scanquery_endtime);
        tvScanKeyword = (TextView) findViewById(R.id.tv_scan_keyword);
        tvScanCount = (TextView) findViewById(R.id.tv_scan_count);
        
        btnQuery = (Button)findViewById(R.id.btn_scanquery_query);
        btnQuery.setOnClickListener(this);
        
        etBillCode = (EditText)findViewById(R.id.et_scanquery_billcode);
        
        // This listener replaces the one set just above, so a tap on the query button runs this
        // body rather than the btn_scanquery_query case in onClick.
        btnQuery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                query(etBillCode.getText().toString().trim());
                // Drops focus after a query; the field's own click listener below makes it
                // focusable again.
                etBillCode.setFocusable(false);
            }
        });
        
        etBillCode.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Both focusable flags are needed before requestFocus can succeed, and the text is
                // cleared so a new code can be typed or scanned.
                etBillCode.setFocusable(true);  
                etBillCode.setFocusableInTouchMode(true);  
                etBillCode.requestFocus();
                etBillCode.requestFocusFromTouch();
                etBillCode.setText("");
            }
        });
        
        spScanType = (Spinner)findViewById(R.id.sp_scanquery_type);
        
        ivScan = (ImageView) findViewById(R.id.iv_scan);
        ivScan.setOnClickListener(this);
        
        initSpinner();
        lv = (ListView) findViewById(R.id.lv_scanquery);
        Calendar c = Calendar.getInstance();
        // The default window covers the whole current day. The fields are later parsed with the
        // pattern "yyyy-MM-dd HH:mm:ss", so edited text must keep that shape.
        tvStart.setText(JGDateUtils.convertStringNotGetHour(c) + " 00:00:00");
        tvEnd.setText(JGDateUtils.convertStringNotGetHour(c) + " 23:59:59");
        list = new ArrayList<QuryBill>();
        adapter = new QueryJianAdapter(JijianQueryActivity.this,list);
        lv.setAdapter(adapter);
        
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_scanquery_starttime:
                showTimerPicker(tvStart);
                break;
            case R.id.rl_scanquery_endtime:
                showTimerPicker(tvEnd);
                break;
            case R.id.btn_scanquery_query:
                query(etBillCode.getText().toString());
                break;
            case R.id.iv_scan:
                startActivityForResult(new Intent(JijianQueryActivity.this, ZXingActivity .class), SCAN);
                break;
            case R.id.tv_scan_count:
                // Toggles the lin_bottom panel open or closed on each tap of the count label.
                if (lin_bottom.getVisibility()==View.VISIBLE) {
                    lin_bottom.setVisibility(View.GONE);
                }else {
                    lin_bottom.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed scan that returns data is handled; a cancelled scan leaves the form
        // unchanged.
        if(requestCode==SCAN&&resultCode==RESULT_OK&&data!=null)
        {
            String  Code = data.getStringExtra("Code");
            // Codes rejected by checkMatchBill are reported and neither copied into the field nor
            // queried.
            if (!checkMatchBill(Code)) {
                toast("此单号不符合单号规则");
                return;
            }
            // query() reads the bill code from etBillCode and not from its argument, so the code
            // must be set here before the call.
            etBillCode.setText(Code.trim());
            query(Code);
            
        }
    }
    
    
    
    private void initSpinner()
    {
        final List<String> typeList = new ArrayList<String>();
        // Position 0 is "全部" and the three payment types follow. The entry text itself is what the
        // filtered SQL compares with PAYMENT_TYPE.
        typeList.add("全部");
        String[] data = new String[] { "现金", "到付", "月结" };
        for (int i = 0; i < data.length; i++)
        {
            typeList.add(data[i]);
        }
        typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, typeList);
        spScanType.setAdapter(typeAdapter);
        spScanType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stores the visible text, not the index, because query() puts this string into
                // the SQL.
                payType = typeList.get(position);
                Log.i("position:", position + "");
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        
    }
    

    
    private void query(String Code) {
		
		// Both bounds are parsed even for a bill-code search, but they only matter when the
		// bill-code field is empty.
		String tvStartStr = tvStart.getText().toString().trim();
		String tvEndStr = tvEnd.getText().toString().trim();
		startTime = JGDateUtils.convertLong(tvStartStr, "yyyy-MM-dd HH:mm:ss");
		endTime = JGDateUtils.convertLong(tvEndStr, "yyyy-MM-dd HH:mm:ss");
		Log.e("ZS", "START:" + startTime);
		Log.e("ZS", "END:" + endTime);
		
		if (TextUtils.isEmpty(etBillCode.getText())) {
			// A date search needs startTime strictly before endTime; equal bounds are rejected
			// too.
			if (startTime >= endTime) {
				toast("起始日期应大于结束日期");
				return;
			}
		}

		// Shown before the task starts and dismissed in onEndDoNext.
		progressDialog.show();
		CommonAbsHttpAsyncTask<List<QuryBill>> asyncTask = new QryjijianAsyncTask<List<QuryBill>>(
				new AbsHttpCallback<List<QuryBill>>(this) {

					@Override
					public void onSuccess(JGFilter<List<QuryBill>> data) {
						// A null or empty DATABASE goes to the else branch, which resets the list
						// and every subtotal to zero.
						if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
							list = data.getDATABASE();
							adapter.setNewData(list);
							 
							//小计
							double sum1_1 = 0; //到付
							double sum2_2 = 0;//月结
							double sum3_3 = 0;//现结
							
							int sum1_count = 0;
							int sum2_count = 0;
							int sum3_count = 0;
							
							//有代收费的
							int dshouCount = 0;
							double dshouPrice = 0.00;
							
							// Each bill adds its FREIGHT to exactly one of three buckets by
							// PAYMENT_TYPE; other types are counted in none. Independently, every
							// bill with GOODS_PAYMENT above zero counts toward the
							// collect-on-delivery total.
							for (int i = 0; i < list.size(); i++) {
								QuryBill q = list.get(i);
								
								if (q.getPAYMENT_TYPE().equals("现金")) {
									sum3_count++;
									sum3_3 = sum3_3 + q.getFREIGHT();
								}else if (q.getPAYMENT_TYPE().equals("到付")) {
									sum1_count++;
									sum1_1 = sum1_1 + q.getFREIGHT();
								}else if (q.getPAYMENT_TYPE().equals("月结")) {
									sum2_count++;
									sum2_2 = sum2_2 + q.getFREIGHT();
								}
								
								if (q.getGOODS_PAYMENT()>0) {
									dshouCount++;
									dshouPrice = dshouPrice + q.getGOODS_PAYMENT();
								}
								
							}
							
							// Views and buckets are not in the same order. sum1 shows the cash
							// bucket, sum2 monthly and sum3 到付. For example, one 现金 bill with
							// freight 10 and one 到付 bill with freight 5 give sum1 "1票 10.0", sum3
							// "1票 5.0", and sum5 total 15.0 with 应交 10.0.
							sum1.setText(String.format("预付：%s票      金额：%s元             ", sum3_count+"", sum3_3+""));
							sum2.setText(String.format("月结：%s票      金额：%s元", sum2_count+"", sum2_2+""));
							sum3.setText(String.format("到付：%s票      金额：%s元 ", sum1_count+"", sum1_1+""));
							sum4.setText(String.format("有代收的：%s票      金额：%s元", dshouCount+"", dshouPrice+""));
							// The total adds all three freight buckets, while the amount due is
							// the cash bucket alone. Values are printed through string
							// concatenation of doubles, so 10 shows as "10.0".
							sum5.setText(String.format("合计：%s元      应交：%s元", (sum1_1+sum2_2+sum3_3)+"", sum3_3+""));
						} else {
							toast("未查询到数据");
							// Clears the list object the adapter already holds before handing it
							// back, so the old rows disappear.
							list.clear();
							adapter.setNewData(list);
							sum1.setText(String.format("预付：%s票      金额：%s元             ", "0", "0.0"));
							sum2.setText(String.format("月结：%s票      金额：%s元", "0", "0.0"));
							sum3.setText(String.format("到付：%s票      金额：%s元 ", "0", "0.0"));
							sum4.setText(String.format("有代收的：%s票      金额：%s元", "0", "0.0"));
							sum5.setText(String.format("合计：%s元      应交：%s元", "0.0", "0.0"));
						}

					}
					
					public void onFail(java.util.List<ErrorBean> errInfo) {
						super.onFail(errInfo);
						// Only the first error's message is parsed; when the parsed text is empty,
						// no toast is shown.
						String msg = ZtdDBUtils.psrseDataAccessException(errInfo.get(0).getErrorMsg());
						if (!TextUtils.isEmpty(msg)) {
							toast(msg);
						}
					};
					
					@Override
					public void onEndDoNext() {
						super.onEndDoNext();
						progressDialog.dismiss();
					}

					@Override
					public void onSuccessDataNull(String dataNull) {

					}
				});

		List<Map<String, Object>> qryList = new ArrayList<Map<String, Object>>();
		Map<String, Object> myMap = new HashMap<String, Object>();
		// Every branch restricts rows to this employee code and the login user's site code.
		String uCode = getLoginUser().getEmpCode();
		// user-entered values are quoted into SQL literals, so single quotes are doubled
		if (TextUtils.isEmpty(etBillCode.getText())) {
			// The date-range query with a TAB_BILL.PAYMENT_TYPE filter equal to the spinner text.
			if (!"全部".equals(this.payType)) {
				myMap.put("SQL", String.format(
						"SELECT T.FREIGHT,T.bILL_CODE,T.PAYMENT_TYPE,T.Piece_Number,T.Goods_Payment FROM TAB_BILL T WHERE t.REGISTER_DATE BETWEEN  to_date('%s','yyyy-mm-dd hh24:mi:ss') and to_date('%s','yyyy-mm-dd hh24:mi:ss') and T.REGISTER_SITE_CODE='%s'  and T.PAYMENT_TYPE='%s' and T.TAKE_PIECE_EMPLOYEE_CODE='%s'",
						tvStart.getText().toString().trim().replace("'", "''"), tvEnd.getText().toString().replace("'", "''"), getLoginUser().getSiteCode(),
						this.payType, uCode));
			} else {
				// The same date-range query without a payment-type condition, used when "全部" is
				// selected.
				myMap.put("SQL", String.format(
						"SELECT T.FREIGHT,T.bILL_CODE,T.PAYMENT_TYPE,T.Piece_Number,T.Goods_Payment FROM TAB_BILL T WHERE  t.REGISTER_DATE BETWEEN  to_date('%s','yyyy-mm-dd hh24:mi:ss') and to_date('%s','yyyy-mm-dd hh24:mi:ss') and T.REGISTER_SITE_CODE='%s'and T.TAKE_PIECE_EMPLOYEE_CODE='%s'",
						tvStart.getText().toString().trim().replace("'", "''"), tvEnd.getText().toString().replace("'", "''"), getLoginUser().getSiteCode(), uCode));
			}
		} else {
			// When a bill code is present, the date range and payment type are ignored and the
			// code alone selects the rows.
			myMap.put("SQL", String.format(
					"SELECT T.FREIGHT,T.bILL_CODE,T.PAYMENT_TYPE,T.Piece_Number,T.Goods_Payment FROM TAB_BILL T WHERE T.REGISTER_SITE_CODE='%s' and T.BILL_CODE='%s' and T.TAKE_PIECE_EMPLOYEE_CODE='%s'",
					getLoginUser().getSiteCode(), etBillCode.getText().toString().trim().replace("'", "''"), uCode));
		}
		// The request body has the shape {"DATABASE_QRY":[{"SQL":"..."}]}, holding a single
		// statement.
		qryList.add(myMap);
		Map<String, Object> parmmap = new HashMap<String, Object>();
		parmmap.put("DATABASE_QRY", qryList);
		asyncTask.setParms(GsonTools.getGson().toJson(parmmap), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
		// All parameters go through setParms, so the map passed to execute is empty.
		asyncTask.execute(new HashMap<String, String>());
	}
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismissing here keeps a dialog still shown by an unfinished query from outliving the
        // activity's window.
        if (progressDialog!=null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void receiveScanStr(String result)
    {
        // Unlike a camera scan, this only fills the field and does not start a query.
        etBillCode.setText(result);
    }

    @Override
    public void scanComplete(String result)
    {
        // Also fills the field without querying; the user still has to press the query button.
        etBillCode.setText(result);
    }
    
    
    /**
     * 时间选择
     */
    private void showTimerPicker(final TextView textview)
    {
        // The inflated view is named lv and shadows the ListView field inside this method.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View lv = inflater.inflate(R.layout.dialog_timepicker, null);
        DatePicker datePickr = (DatePicker) lv.findViewById(R.id.datePickr);
        Calendar c = Calendar.getInstance();
        // The picker always opens at the current time, not at the time already in the target
        // field.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);
        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);
        datePickr.init(year, month, day, new DatePicker.OnDateChangedListener()
        {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // Keeps the picker's choice in the shared fields, since the confirm handler reads
                // those fields rather than the pickers.
                JijianQueryActivity.this.year = year;
                JijianQueryActivity.this.month = monthOfYear;
                JijianQueryActivity.this.day = dayOfMonth;
            }
        });
        TimePicker timePicker = (TimePicker) lv.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        // The time picker gets no initial value here, while hour and min start at the current
        // time; both change only through this listener.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener()
        {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
            {
                JijianQueryActivity.this.hour = hourOfDay;
                JijianQueryActivity.this.min = minute;

            }
        });
        builder.setView(lv)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Seconds and milliseconds are kept from the current moment, because
                        // Calendar.set only replaces year through minute.
                        Calendar c = Calendar.getInstance();
                        c.set(JijianQueryActivity.this.year, JijianQueryActivity.this.month, JijianQueryActivity.this.day, JijianQueryActivity.this.hour, JijianQueryActivity.this.min);
                        // Only confirming writes to the target field; cancelling leaves its text
                        // as it was.
                        textview.setText(JGDateUtils.convertString(c));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    
}
