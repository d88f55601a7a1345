/*
 * Lets the logged-in user pick a time window and an optional shift, then asks the server for bills
 * whose scan count in that window is below their piece count, and lists them with totals. Start
 * and end default to yesterday noon and today noon, and the date pickers only produce noon times.
 * getResultsData checks the window and sends a raw SQL query through QryCurAndCloseMoneyAsyncTask.
 * Its callback filters rows by the shift in tvClass into datas, notifies the adapter and
 * recomputes totals with refreshUi.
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
import com.bralaren.pinanda.adapter.FaJianYiChangTongJiAdapter;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FajianYiChangTongTiActivity extends BaseRedScanActivity {
	/**
	 * These date parts are shared between the picker listeners and the dialog's confirm button,
	 * and they are reset to the current time whenever a picker opens.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int min;
	TextView tvScanquerySiteShow;
	EditText tvStart;
	ImageView rlScanqueryStarttime;
	EditText tvEnd;
	ImageView rlScanqueryEndtime;
	TextView tvClass;
	TextView tvQry;
	RecyclerView recyclerview;
	TextView tvCountPiece;
	TextView tvCountScan;
	TextView tvCountNoScan;
	private PopUpWindow mPopClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fajian_yichangtongji);
		ButterKnife.bind(this);
		initView();

	}

	private void initView() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//处理一下12点的时间问题   
		Calendar calendar =Calendar.getInstance();
		
		// Setting the day to today minus one at 12:00:00 gives yesterday noon. Calendar is lenient
		// by default, so day 0 on the first of a month rolls back to the last day of the previous
		// month.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)-1, 12, 00, 00);
		String timeStart=format.format(calendar.getTime());
		tvStart.setText(timeStart);
		Calendar calendar2 =Calendar.getInstance();
		// The end text is today's date from JGDateUtils with noon appended, so the default window
		// spans 24 hours and ends at today noon.
		String timeEnd=JGDateUtils.convertStringNotGetHour(calendar2)+" 12:00:00";
		tvEnd.setText(timeEnd);
		
		// datas goes to the adapter here. After that it is only cleared and refilled in place,
		// each time followed by notifyDataSetChanged.
		faJianYiChangTongJiAdapter = new FaJianYiChangTongJiAdapter(datas,this);
		recyclerview.setHasFixedSize(true);
		recyclerview.setLayoutManager(new LinearLayoutManager(this));
		recyclerview.setAdapter(faJianYiChangTongJiAdapter);

		// Every text change on tvClass runs the query again, so picking a shift refreshes the
		// results without pressing tvQry.
		tvClass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				getResultsData();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	// 事件源
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_scanquery_endtime:// 终止时间
			showTimerPicker(tvEnd);
			break;
		case R.id.rl_scanquery_starttime:// 查询起始时间
			showTimerPicker(tvStart);
			break;
		case R.id.tvClass:// 中晚班
			showPopClass();
			break;
		case R.id.tvQry:// 查询
			getResultsData();
			break;
		}
	}

	/**
	 * Checks the start and end texts, then sends the query and fills the list asynchronously. If a
	 * check fails, it toasts and returns and leaves the current results as they are.
	 */
	private void getResultsData() {
		String start = tvStart.getText().toString().trim();
		String end = tvEnd.getText().toString().trim();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startTime=null;
		Date enTime=null;
		try {
			// Both texts must match yyyy-MM-dd HH:mm:ss; a hand-edited date without a time throws
			// here and ends in the format toast.
			startTime = format.parse(start);
			enTime = format.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
			toast("时间格式不正确，请重新选择");
			return;
		}
		long startTimeLong = startTime.getTime();
		long endTimeLong = enTime.getTime();

		// Equal times pass; only a start strictly later than the end is rejected.
		if (startTimeLong > endTimeLong) {
			sm.playFailureSound();
			toast("起始时间大于终止时间，请重新选择");
			return;
		}
		long elapsedTimeHours = CommonUtils.differentDaysByMillisecond(
				startTime, enTime);// 两个时间差（单位：天）

		// A difference of exactly 5 from CommonUtils.differentDaysByMillisecond still passes; only
		// larger values are rejected.
		if (elapsedTimeHours > 5) {
			sm.playFailureSound();
			toast("查询时间不能超过5天，请重新选择");
			return;
		}

		showLoading("查询中。。。");
		
		CommonAbsHttpAsyncTask task = new QryCurAndCloseMoneyAsyncTask<List<CurAndCloseMoneyBean>>(
				new AbsHttpCallback<List<CurAndCloseMoneyBean>>(this) {

					@Override
					public void onSuccess(JGFilter<List<CurAndCloseMoneyBean>> s) {
						hideLoading();
						// The list is cleared before filtering, so each response fully replaces
						// the previous results.
						datas.clear();
						String CLASS_TYPE_temp = tvClass.getText().toString().trim();
						if (s.getDATABASE() != null && s.getDATABASE().size() > 0) {
							
							List<CurAndCloseMoneyBean> beans = s.getDATABASE();
							for (int i = 0; i < beans.size(); i++) {
								String class_TYPE = beans.get(i).getCLASS_TYPE();
								String scan_SEND_DATE = beans.get(i).getSCAN_SEND_DATE();
								// Keeps only the text before the first space, which drops any time
								// part so the list shows the date alone.
								if(scan_SEND_DATE.contains(" ")){
									String[] scan_SEND_DATE_array = scan_SEND_DATE.split(" ");
									beans.get(i).setSCAN_SEND_DATE(scan_SEND_DATE_array[0]);
								}
								
								// '中班' or '晚班' keeps only rows with that CLASS_TYPE. Any other
								// text, including the empty first entry of the shift popup, keeps
								// every row. The filter is read when the response arrives, not
								// when the request was sent.
								if (CLASS_TYPE_temp.equals("中班")) {
									
									if (class_TYPE.equals("中班")) {
										datas.add(beans.get(i)); //中班
										}
								} else if (CLASS_TYPE_temp.equals("晚班")) {
									if (class_TYPE.equals("晚班")) {
										datas.add(beans.get(i)); //晚班
									}
								} else {
									 //空的 则都放进来
									datas.add(beans.get(i));
									}
								// This runs inside the loop, so the adapter and the totals are
								// refreshed after every row, not once at the end.
								faJianYiChangTongJiAdapter.notifyDataSetChanged();
								// 刷新界面
								refreshUi();
							}
							
						} else {
							faJianYiChangTongJiAdapter.notifyDataSetChanged();
							toast("查无数据");
						}

					}

					@Override
					public void onSuccessDataNull(String code) {

					}

					@Override
					public void onBusiError(int code, String msg) {
						super.onBusiError(code, msg);
						hideLoading();
						// Showing a dialog on a finishing activity would fail for lack of a
						// window, so the dialog is skipped in that case.
						if (!isFinishing()) {
							showBusiErrorDialog(msg);
						}
					}

					@Override
					public void onFail(List<ErrorBean> errorList) {
						super.onFail(errorList);
						hideLoading();
						// Only the first error's message is translated by ZtdDBUtils, and an empty
						// translation shows no toast.
						String text = ZtdDBUtils
								.psrseDataAccessException(errorList.get(0)
										.getErrorMsg());
						
						if(!TextUtils.isEmpty(text)){
							toast(text);
						}
					}

				});
		
		// The SQL below takes scans in the window for the logged-in site and user and maps each
		// sub bill to its main bill through tab_bill_sub, keeping its own code when no match is
		// found. It then counts scans per main bill, shift, scanner and business day. A scan
		// before 12:00 counts for the previous day: 09:00 goes to the day before, 15:00 to the
		// same day. It returns only bills whose count is below tab_bill.piece_number. A bill
		// missing from tab_bill drops out, because comparing with null is never true.
		List queryList=new ArrayList();
		Map param = new HashMap();
		
		// 单引号转义，避免拼接进SQL的文本破坏语句
		String  sql="with T_send as\n"
				+" (select t.bill_code,\n"
				+"         t.class,\n"
				+"         t.pre_or_next_station,\n"
				+"         t.scan_man,\n"
				+"         (case\n"
				+"           when t.scan_date <\n"
				+"                to_date(to_char(t.scan_date, 'yyyy-mm-dd') || ' 12:00:00',\n"
				+"                        'yyyy-mm-dd hh24:mi:ss') then\n"
				+"            trunc(t.scan_date) - 1\n"
				+"           else\n"
				+"            trunc(t.scan_date)\n"
				+"         end) as scan_send_date,\n"
				+"         (case\n"
				+"           when t.bill_type = '子单' then\n"
				+"            nvl((select s.bill_code\n"
				+"                  from tab_bill_sub s\n"
				+"                 where s.bill_code_sub = t.bill_code),\n"
				+"                t.bill_code)\n"
				+"           else\n"
				+"            t.bill_code\n"
				+"         end) as main_bill_code\n"
				+"    from TAB_SCAN_SEND t\n"
				+"   where t.scan_date between\n"
				+"         to_date('"+start.replace("'", "''")+"', 'yyyy-mm-dd hh24:mi:ss') and\n"
				+"         to_date('"+end.replace("'", "''")+"', 'yyyy-mm-dd hh24:mi:ss')\n"
				+"     and t.scan_site_code = '"+getSP().getString(JGConfig.LOGIN_SITE_CODE, "").replace("'", "''")+"'"
				+" and t.scan_man_code='"+getSP().getString(JGConfig.LOGIN_USER_CODE, "").replace("'", "''")+"'"
				+" and t.bill_type in ('子单', '主单')),\n"
				+"T_send_data as\n"
				+" (select t.main_bill_code as bill_code,\n"
				+"         t.class,\n"
				+"         t.scan_man,\n"
				+"         t.scan_send_date,\n"
				+"         count(*) as scan_piece\n"
				+"    from T_send t\n"
				+"   group by t.main_bill_code, t.class, t.scan_man, t.scan_send_date)\n"
				+" \n"
				+"\n"
				+" select T.BILL_CODE,\n"
				+"       b.piece_number,\n"
				+"       t.scan_send_date,\n"
				+"       t.scan_man       as \"扫描员\",\n"
				+"       t.scan_piece     as SCAN_PIECE,\n"
				+"       t.class          as CLASS_TYPE,\n"
				+"       b.dispatch_site\n"
				+"  from T_send_data t\n"
				+"  left join tab_bill b\n"
				+"    on b.bill_code = t.bill_code\n"
				+"    where t.scan_piece <  b.piece_number";
		
		// The request body is {"DATABASE_QRY": [{"SQL": sql}]}, serialized with Gson and sent
		// together with the qryDATABASE_INTERFACE method name.
		Map<String,String>sqlMap=new HashMap<String, String>();
		sqlMap.put("SQL", sql);
		queryList.add(sqlMap);
		
		param.put("DATABASE_QRY", queryList);

		task.setParms(GsonTools.getGson().toJson(param),
				String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
		// The request travels through setParms, so execute only receives an empty map.
		task.execute(new Map[]{new HashMap()});
	}

	/**
	 * Sums PIECE_NUMBER and SCAN_PIECE over datas and shows their difference as the unscanned
	 * count. For example, rows of (3 pieces, 2 scanned) and (5, 1) give 8, 3 and 5. On a null or
	 * empty list nothing is written, so the totals keep their last values.
	 */
	private void refreshUi() {
		if (datas != null && datas.size() > 0) {
			int countPice = 0;
			int countScan=0;
			
			for (int i = 0; i < datas.size(); i++) {
				countPice=countPice + datas.get(i).getPIECE_NUMBER();
				countScan=countScan+ datas.get(i).getSCAN_PIECE();
			}
			tvCountPiece.setText(countPice + "");
			tvCountScan.setText(countScan+"");
			tvCountNoScan.setText((countPice-countScan)+"");
		}
	}

	/**
	 * The popup is built on first use and then reused; its options are an empty entry meaning no
	 * filter, 中班 and 晚班.
	 */
	private void showPopClass() {

		List<String> classList = new ArrayList<String>();
		classList.add("");
		classList.add("中班");
		classList.add("晚班");
		if (mPopClass == null) {
			mPopClass = new PopUpWindow(this, tvClass, classList);
		}
		mPopClass.showPopUpWindow(tvClass, tvClass);
	}

	/**
	 * 生成弹出对话框
	 * 
	 * @param tv
	 *            传递给对话框一个输入框对象
	 */
	private void showTimerPicker(final TextView tv) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_timepicker, null);
		// 初始化DatePicker
		DatePicker datePicker = ((DatePicker) view
				.findViewById(R.id.datePickr));
		// Each opening resets the shared fields to now, so a picker left untouched confirms
		// today's date.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		min = calendar.get(Calendar.MINUTE);
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker picker, int year, int month,
					int day) {
				FajianYiChangTongTiActivity.this.year = year;
				FajianYiChangTongTiActivity.this.month = month;
				FajianYiChangTongTiActivity.this.day = day;
			}
		});
		// 初始化Timer
		TimePicker timePicker = (TimePicker) view
				.findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		timePicker
				.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

					@Override
					public void onTimeChanged(TimePicker picker, int hourOfDay,
							int minute) {
						FajianYiChangTongTiActivity.this.hour = hourOfDay;
						FajianYiChangTongTiActivity.this.min = minute;

					}
				});
		// 创建Dialog对话框
		builder.setView(view)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// The confirmed value always uses 12:00:00 on the chosen date,
								// which matches the noon boundary the SQL uses for business days.
								Calendar endcalendar = Calendar.getInstance();
								
								endcalendar.set(FajianYiChangTongTiActivity.this.year,
										FajianYiChangTongTiActivity.this.month,
										FajianYiChangTongTiActivity.this.day,12,00,00);
								// 将选择的时间显示到中
								tv.setText(JGDateUtils.convertString(endcalendar));
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	List<CurAndCloseMoneyBean> datas = new ArrayList<CurAndCloseMoneyBean>();
	private FaJianYiChangTongJiAdapter faJianYiChangTongJiAdapter;

	/**
	 * Scanner input is ignored on this screen; both scan callbacks are empty.
	 */
	@Override
	public void scanComplete(String code) {

	}

	@Override
	public void receiveScanStr(String code) {

	}


}
