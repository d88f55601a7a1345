/*
 * Lets the user choose a site and a start and end date, then queries the server for matching
 * payment records and lists them. onCreate wires the views and prefills the site. onStart builds
 * both date wheels and resets both times to now. Each wheel's listener updates the shared
 * startTime and endTime fields, which query checks, and the labels, which query reads. query sends
 * the site and the label texts, with seconds added, through an async task whose callback refills
 * the shared list and adapter and then dismisses the progress dialog.
 */
package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.QueryDaikuanAdapter;
import com.bralaren.pinanda.adapter.SiteAutoAdapter;
import com.bralaren.pinanda.async.QueryDaikuanAsyncTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.QueryDaikuan;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.timepick.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货款查询界面
 *
 */
public class DaiKuanQueryActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvStartTime,tvEndTime,tv_nodata;
	private RelativeLayout rlStartTime,rlEndTime;
	/**
	 * Epoch milliseconds, used only in query to reject a range whose start is not before its end;
	 * the request itself uses the label texts.
	 */
	private long startTime,endTime;
	private TimePickerView pViewStart,pViewEnd;
	private ProgressDialog pdDialog;
	private ListView lv;
	private List<QueryDaikuan> list;
	private QueryDaikuanAdapter adapter;
	private QueryDaikuanAsyncTask<QueryDaikuan> task;
	private AutoCompleteTextView actvSite;
	/**
	 * Site name sent with the query; set from preferences at startup, when a suggestion is picked,
	 * and again from the input box inside query.
	 */
	private String site;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daikuanquery);
		rlStartTime=(RelativeLayout) findViewById(R.id.rl_daikuan_starttime);
		rlStartTime.setOnClickListener(this);

		rlEndTime=(RelativeLayout) findViewById(R.id.rl_daikuan_endtime);
		rlEndTime.setOnClickListener(this);

		tvStartTime=(TextView) findViewById(R.id.text_daikuan_starttime);
		tvEndTime=(TextView) findViewById(R.id.text_daikuan_endtime);

		tv_nodata=(TextView) findViewById(R.id.tv_daikuan_nodata);

		actvSite = (AutoCompleteTextView) findViewById(R.id.actv_daikuai_site);
		initAutoSite();

		list=new ArrayList<>();
		lv=(ListView) findViewById(R.id.lv_daikuanquery);
		adapter=new QueryDaikuanAdapter(list, this);
		lv.setAdapter(adapter);
	}
	/**
	 * Runs on every start, so each return to this screen rebuilds both pickers and resets both
	 * labels and both time fields to the current moment.
	 */
	protected void onStart() {
		super.onStart();
		pViewStart = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		// 控制时间范围
		initTimeWheel(pViewStart, tvStartTime);
		pViewEnd = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		// 控制时间范围
		initTimeWheel(pViewEnd, tvEndTime);
	}
	/**
	 * Configures one wheel and binds its selection to the label passed in; the label's id decides
	 * whether the picked date becomes the start or the end of the range.
	 */
	private void initTimeWheel(TimePickerView pTime, final TextView tvView) {
		Calendar calendar = Calendar.getInstance();
		// Year range centred on the current year: in year Y the wheel offers Y-10 to Y+10.
		pTime.setRange(calendar.get(Calendar.YEAR) - 10,
				calendar.get(Calendar.YEAR) + 10);
		Date date = new Date();
		pTime.setTime(date);
		pTime.setCyclic(false);
		pTime.setCancelable(true);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String part_data = format.format(date);

		// Both fields get the same instant, so the check in query (start must be before end) fails
		// until a date is picked on at least one wheel.
		startTime=date.getTime();
		endTime=date.getTime();
		tvView.setText(part_data);
		pTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			public void onTimeSelect(Date date) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String time = format.format(date);
				switch (tvView.getId()) {
					case R.id.text_daikuan_endtime:
						// The picked date is that day's midnight, so adding one day minus 1 ms
						// gives 23:59:59.999; the label shows " 23:59" and query appends ":59",
						// sending "yyyy-MM-dd 23:59:59".
						endTime=date.getTime()+1000*60*60*24-1;
						time+=" 23:59";
						break;
					case R.id.text_daikuan_starttime:
						// Start is the picked day's midnight; with the ":00" appended in query the
						// request reads "yyyy-MM-dd 00:00:00".
						startTime=date.getTime();
						time+=" 00:00";
						break;
				}
				// 将时间选择器的时间，映射到对应控件上
				tvView.setText(time);
			}
		});
	}
	@Override
	public void back(View view) {
		finish();
	}
	public void query(View view){
		if(TextUtils.isEmpty(site)){
		 toast(getString(R.string.please_input_site));
		}
		if(startTime>=endTime){
			toast(getString(R.string.end_time_must_bigger_than_start_time));
			return ;
		}
		// Labels hold minute precision ("yyyy-MM-dd HH:mm"), so seconds are appended to form full
		// timestamps: ":00" for the start and ":59" for the end.
		String startTimeStr=tvStartTime.getText().toString().trim()+":00";
		String endTimeStr=tvEndTime.getText().toString().trim()+":59";
		site=actvSite.getText().toString().trim();
		Map<String, String> map=new HashMap<>();
		map.put("siteName", site);
		map.put("startTime", startTimeStr);
		map.put("endTime", endTimeStr);
		log("start"+startTimeStr);
		log("end" + endTimeStr);
		log("站点："+site.trim());
		// onSuccess and onSuccessDataNull replace the shown rows; onEndDoNext closes the dialog
		// and drops the task reference.
		task=new QueryDaikuanAsyncTask<>(new AbsHttpCallback<QueryDaikuan>(this) {

			@Override
			public void onSuccess(JGFilter<QueryDaikuan> jgFilter) {
				List<QueryDaikuan> qlist = (List<QueryDaikuan>)jgFilter.getData();
				// An empty result shows the no-data label and clears the previous rows from the list.
				if(qlist.size()==0){
					tv_nodata.setVisibility(View.VISIBLE);
					list.clear();
					adapter.notifyDataSetChanged();
				}else{
					tv_nodata.setVisibility(View.GONE);
					list.clear();
					list.addAll(qlist);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onEndDoNext() {
				pdDialog.dismiss();
				task=null;
			}

			@Override
			public void onSuccessDataNull(String msg) {
				tv_nodata.setVisibility(View.VISIBLE);
				list.clear();
				adapter.notifyDataSetChanged();
			}



		});
		task.setURL(router.getDaikuan());
		task.execute(map);
		pdDialog=new ProgressDialog(this);
		pdDialog.setTitle("查询中。。。");
		pdDialog.show();
	}
	@Override
	public void onClick(View v) {
		// Tapping either row opens its picker, whose listener writes back to the matching label.
		switch (v.getId()) {
		case R.id.rl_daikuan_endtime:
			pViewEnd.show();
			break;
		case R.id.rl_daikuan_starttime:
			pViewStart.show();
			break;
		}
	}
	/**
	 * 初始化站点自动填充
	 */
	private void initAutoSite() {
		// Suggestions appear after one typed character; the adapter starts with no cursor and maps
		// the superiorSite column onto the item's text view.
		actvSite.setThreshold(1);
		final SiteAutoAdapter adapter = new SiteAutoAdapter(this,
				R.layout.item_site_auto, null, new String[]{"superiorSite"},
				new int[]{R.id.text_item_site});
		actvSite.setAdapter(adapter);
		actvSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Picking a suggestion stores the box text as the site.
				site = actvSite.getText().toString();
			}
		});
		// The site saved at login prefills the box, defaulting to empty when none is stored.
		SharedPreferences sp = getSharedPreferences(JGConfig.SP_NAME,
				Context.MODE_PRIVATE);
		site = sp.getString(JGConfig.LOGIN_SITE_NAME, "");
		actvSite.setText(site);
	}


}
