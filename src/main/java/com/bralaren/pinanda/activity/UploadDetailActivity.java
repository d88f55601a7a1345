/*
 * Shows locally stored records for one operation type, chosen by the "type" intent extra, as a
 * paged table of 20 rows per page. onCreate builds the header columns and creates the one adapter
 * that matches the type in initTitle. loadData then passes that type's entity class and adapter to
 * loadDetailData, which refills the shared list field from the database through mDbExecutor.
 * Paging depends on offset, count and hasCounted: the match count is computed once per query mode
 * and reused by last and next until query or the "all" button resets it. A long press deletes a
 * record by bill code after confirmation, and two time pickers set the bounds for the
 * date-filtered mode.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.UpDetail3KgDaojianAdapter;
import com.bralaren.pinanda.adapter.UpDetailBigDaojianAdapter;
import com.bralaren.pinanda.adapter.UpDetailBillRecordAdapter;
import com.bralaren.pinanda.adapter.UpDetailDaoPaijianAdapter;
import com.bralaren.pinanda.adapter.UpDetailDaojianAdapter;
import com.bralaren.pinanda.adapter.UpDetailErrDaojianAdapter;
import com.bralaren.pinanda.adapter.UpDetailFajianAdapter;
import com.bralaren.pinanda.adapter.UpDetailFastDaojianAdapter;
import com.bralaren.pinanda.adapter.UpDetailLiucangAdapter;
import com.bralaren.pinanda.adapter.UpDetailLiucheAdapter;
import com.bralaren.pinanda.adapter.UpDetailPaijianAdapter;
import com.bralaren.pinanda.adapter.UpDetailQianshouAdapter;
import com.bralaren.pinanda.adapter.UpDetailShoujianAdapter;
import com.bralaren.pinanda.adapter.UpDetailTaoBaoAdapter;
import com.bralaren.pinanda.adapter.UpDetailTuiJianAdapter;
import com.bralaren.pinanda.adapter.UpDetailWentijianAdapter;
import com.bralaren.pinanda.adapter.UpDetailXiecheAdapter;
import com.bralaren.pinanda.adapter.UpDetailZhuangcheAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.BigDaojian;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.ErrDaojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.FastDaojian;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.PrintEntity;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.entity.ThreeKgDaojian;
import com.bralaren.pinanda.entity.TuiJianEntity;
import com.bralaren.pinanda.entity.WenTijian;
import com.bralaren.pinanda.timepick.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description : 加载已经上传的数据分页显示
 */
public class UploadDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_queryAll;
	private TextView tv_title;
	private ListView lv_detail;
	private TextView tv_page;
	private LinearLayout ll_title;
	/**
	 * Only the adapter that matches type is created in initTitle; all the other adapter fields
	 * stay null for the life of the activity.
	 */
	private UpDetailShoujianAdapter shoujianAdapter;
	private UpDetailFajianAdapter fajianAdapter;
	private UpDetailDaojianAdapter daojianAdapter;
	private UpDetailPaijianAdapter paijianAdapter;
	private UpDetailTaoBaoAdapter taoBaoAdapter;
	private UpDetailDaoPaijianAdapter daopaijianAdapter;
	private UpDetailBillRecordAdapter billRecordAdapter;

	private UpDetailTuiJianAdapter upDetailTuiJianAdapter;
	private UpDetailLiucangAdapter liucangAdapter;
	private UpDetailQianshouAdapter qianshouAdapter;
	private UpDetailWentijianAdapter wentijianAdapter;
	private UpDetailFastDaojianAdapter fastdaojianAdapter;//快递到件进度查询
	private UpDetailBigDaojianAdapter upDetailBigDaojianAdapter;//大件走货环节
	private UpDetailXiecheAdapter xiecheAdapter;
	private UpDetailZhuangcheAdapter zhuangcheAdapter;
	private UpDetail3KgDaojianAdapter upDetail3KgDaojianAdapter;
	private UpDetailErrDaojianAdapter upDetailErrDaojianAdapter;//件数有误到件进度查询
	private UpDetailLiucheAdapter liucheAdapter;//留车原因查询

	/**
	 * Created fresh by query and by the "all" button, and dismissed at the end of loadDetailData;
	 * it is still null during the first load from onCreate.
	 */
	private ProgressDialog pdDialog;
	/** 记录当前页查询的起始位置 */
	private int offset = 0;
	private int type = -1;//标记查询的是那个环节的数据
	/**
	 * Raw list handed to the active adapter's constructor; it holds only the rows of the current
	 * page, so row positions from the ListView index straight into it.
	 */
	private List list;

	private RelativeLayout rlStartTime;//开始时间view
	private RelativeLayout rlEndTime;//结束时间view
	private TextView tv_starttime;//显示选中开始时间
	private TextView tv_endTime;//显示选中结束时间
	private TimePickerView pvStart;//开始时间控件
	private TimePickerView pvEnd;//结束时间控件
	/**
	 * Starts as today at 00:00:00.000, set in initTimeWheel, and is replaced by whatever time the
	 * start picker returns.
	 */
	private long startTime;//起始时间（毫秒值）
	/**
	 * Starts as today at 23:59:00.000; query rejects a search unless it is strictly greater than
	 * startTime.
	 */
	private long endTime;//终止时间（毫秒值）
	/**
	 * Stays -1 until the first count; next compares offset + 20 against it to decide whether
	 * another page exists.
	 */
	private int count = -1;//符合条件的数据总数
	private boolean loadByDate = false;//是否按照时间查询
	/**
	 * Cleared whenever the query mode or filter changes, so the next loadDetailData recounts
	 * before building the page label.
	 */
	private boolean hasCounted = false;//是否已经计算过数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploaddetail);
		tv_title = (TextView) findViewById(R.id.tv_updetail_title);
		tv_queryAll = (TextView) findViewById(R.id.tv_updetail_all);
		tv_queryAll.setOnClickListener(this);
		lv_detail = (ListView) findViewById(R.id.lv_uploaddetail);
		tv_page = (TextView) findViewById(R.id.tv_updetail_page);
		ll_title = (LinearLayout) findViewById(R.id.ll_updetail_title);

		rlStartTime = (RelativeLayout) findViewById(R.id.rl_updetail_starttime);
		rlStartTime.setOnClickListener(this);
		rlEndTime=(RelativeLayout)findViewById(R.id.rl_updetail_endtime);
		rlEndTime.setOnClickListener(this);
		tv_starttime=(TextView)findViewById(R.id.text_updetail_starttime);
		tv_endTime=(TextView)findViewById(R.id.text_updetail_endtime);
		// The pickers must be set up after tv_starttime and tv_endTime are found, because
		// initTimeWheel compares its TextView argument against those fields to choose the default
		// bound.
		pvStart = new TimePickerView(this, TimePickerView.Type.ALL);
		initTimeWheel(pvStart, tv_starttime);
		pvEnd  = new TimePickerView(this, TimePickerView.Type.ALL);
		initTimeWheel(pvEnd, tv_endTime);

		// Falls back to -1 when the extra is absent; the value is used directly as an index into
		// JGConfig.OPERATOR_TYPE_STR on the next line.
		type = getIntent().getIntExtra("type", -1);
		tv_title.setText(JGConfig.OPERATOR_TYPE_STR[type] + getString(R.string.list));// 参考JGConfig中定义的操作类型
		// The list must exist before initTitle, because each adapter is built around this same
		// instance and later sees every clear and addAll made on it.
		list = new ArrayList();
		initTitle();
		// Must run after initTitle, since loadDetailData calls notifyDataSetChanged on the adapter
		// that initTitle creates.
		loadData();
		initEvents();
	}

	/**
	 * Maps the pressed row position to the entity in list, casts it to that type's class and opens
	 * the delete dialog with its bill code and position.
	 */
	private void initEvents() {
		lv_detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The cases mirror the adapter types set up in initTitle; a type with no case
				// here, such as 4, ignores the long press.
				switch (type) {
					case 0:
						Shoujian shoujian = (Shoujian) list.get(arg2);
						showDeleteDialog(shoujian.getWaybill(), arg2);
						break;
					case 1:
						Fajian fajian = (Fajian) list.get(arg2);
						showDeleteDialog(fajian.getWaybill(), arg2);
						break;
					case 2:
						Daojian daojian = (Daojian) list.get(arg2);
						showDeleteDialog(daojian.getWaybill(), arg2);
						break;
					case 3:
						Paijian paijian = (Paijian) list.get(arg2);
						showDeleteDialog(paijian.getWaybill(), arg2);
						break;
					case 7:
						Qianshoujian qianshoujian = (Qianshoujian) list.get(arg2);
						showDeleteDialog(qianshoujian.getWaybill(), arg2);
						break;
					case 6:
						Liucangjian liucangjian = (Liucangjian) list.get(arg2);
						showDeleteDialog(liucangjian.getWaybill(), arg2);
						break;
					case 10:
						TuiJianEntity tuiJianEntity = (TuiJianEntity) list.get(arg2);
						// This entity exposes its code as getBILL_CODE, which matches the
						// "BILL_CODE" column used by the delete for case 10.
						showDeleteDialog(tuiJianEntity.getBILL_CODE(), arg2);
						break;
					case 11:
						DaoPaijian daoPaijian = (DaoPaijian) list.get(arg2);
						showDeleteDialog(daoPaijian.getWaybill(), arg2);
						break;
					case 12:
						PrintEntity printEntity = (PrintEntity) list.get(arg2);
						showDeleteDialog(printEntity.getBillCode(), arg2);
						break;
					case 13:
						TaobaoOrder taobaoOrder = (TaobaoOrder) list.get(arg2);
						showDeleteDialog(taobaoOrder.getBillCode(), arg2);
						break;
					case 14:
						FastDaojian fastDaojian = (FastDaojian) list.get(arg2);
						showDeleteDialog(fastDaojian.getWaybill(), arg2);
						break;
					case 15:
						ThreeKgDaojian threeKgDaojian = (ThreeKgDaojian) list.get(arg2);
						showDeleteDialog(threeKgDaojian.getWaybill(), arg2);
						break;
					case 16:
						BigDaojian bigDaojian = (BigDaojian) list.get(arg2);
						showDeleteDialog(bigDaojian.getWaybill(), arg2);
						break;
					case 17:
						ErrDaojian errDaojian = (ErrDaojian) list.get(arg2);
						showDeleteDialog(errDaojian.getWaybill(), arg2);

						break;

					default:
						break;
				}

				// Returning false leaves the long-click unconsumed, so the ListView treats it as
				// not handled after the dialog opens.
				return false;
			}
		});
	}

	/**
	 * Builds a confirm dialog with a custom layout holding OK and cancel buttons; billCode and
	 * arg2 are captured when the long press happens.
	 */
	private void showDeleteDialog(final String billCode, final int arg2) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
		View view1 = View.inflate(this, R.layout.dialog_delte_lvitem, null);
		Button btn_delok = (Button) view1.findViewById(R.id.btn_delok);
		Button btn_delcancle = (Button) view1.findViewById(R.id.btn_delcancle);
		alertDialog.setView(view1);
		alertDialog.show();// 显示对话框
		// On confirm, the delete removes every row in the type's table whose bill-code column
		// equals billCode, then drops position arg2 from the in-memory page and refreshes the
		// adapter. The column name must match the entity field, which is "waybill" for most types,
		// "BILL_CODE" for type 10 and "billCode" for types 12 and 13.
		btn_delok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Declared once outside the switch so each case can build its own delete statement
				// into it.
				WhereSql where;
				switch (type) {
					case 0:
						where = SqlFactory.delete(Shoujian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						// Removes by index, not by value, so it takes out the row that was pressed
						// even when the same bill code appears elsewhere on the page.
						list.remove(arg2);
						shoujianAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					case 1:
						where = SqlFactory.delete(Fajian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						fajianAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					case 2:
						where = SqlFactory.delete(Daojian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						daojianAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;

					case 3:
						where = SqlFactory.delete(Paijian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						paijianAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;

					case 7:
						where = SqlFactory.delete(Qianshoujian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						qianshouAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					case 6:

						where = SqlFactory.delete(Liucangjian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						liucangAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;

					case 10:
						where = SqlFactory.delete(TuiJianEntity.class).where("BILL_CODE", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						upDetailTuiJianAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					case 11:
						where = SqlFactory.delete(DaoPaijian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						daopaijianAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					case 12:
						where = SqlFactory.delete(PrintEntity.class).where("billCode", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						billRecordAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					case 13:
						where = SqlFactory.delete(TaobaoOrder.class).where("billCode", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						taoBaoAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					case 14:
						where = SqlFactory.delete(FastDaojian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						fastdaojianAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					case 15:
						where = SqlFactory.delete(ThreeKgDaojian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						upDetail3KgDaojianAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					case 16:
						where = SqlFactory.delete(BigDaojian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						upDetailBigDaojianAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					case 17:
						where = SqlFactory.delete(ErrDaojian.class).where("waybill", "=", billCode);
						mDbExecutor.execute(where);
						Toast.makeText(UploadDetailActivity.this, getString(R.string.you_have_delete_bill_code) + billCode, Toast.LENGTH_LONG).show();
						list.remove(arg2);
						upDetailErrDaojianAdapter.notifyDataSetChanged();
						alertDialog.dismiss();
						break;
					default:
						break;
				}
			}
		});

		// Cancel only closes the dialog; nothing is deleted and list is left unchanged.
		btn_delcancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});
	}

	/**
	 * 对滑轮控件进行初始化的一些设置
	 */
	private void initTimeWheel(TimePickerView data,TextView tv) {//对各个滑轮进行初始化
		// Fixes the selectable years to ten either side of the current year, so a current year Y
		// allows Y-10 through Y+10.
		Calendar calendar = Calendar.getInstance();
		data.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
		Date date = new Date();
		data.setTime(date);
		data.setCyclic(false);
		data.setCancelable(true);
		// Shows the date only; the time part of the label is added below depending on which field
		// this picker serves.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd");
		String showText=sdf.format(date);

		// The label reads 00:00 or 23:59, but the date passed to setTime carries the current time
		// of day, so the wheel opens at the current time while the stored bound matches the label.
		calendar.setTime(date);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Compares the TextView instances, so the same method sets up both pickers and each one
		// sets only its own bound.
		if(tv_starttime.equals(tv)){
			 showText += " 00:00";
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			// The stored start bound is today at 00:00:00.000, because the seconds and
			// milliseconds were cleared above.
			startTime=calendar.getTimeInMillis();
		}else if(tv_endTime.equals(tv)){
			showText+=" 23:59";
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			// The stored end bound is today at 23:59:00.000, so records in the final minute after
			// 23:59:00 fall outside the default range.
			endTime=calendar.getTimeInMillis();
		}
		tv.setText(showText);
		//时间选择后回调
		data.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				//点击之后要显示的内容
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				String text=sdf.format(date);
				// Chooses the bound by view id here rather than by field identity; the result is
				// the same as the check used for the defaults above.
				switch (tv.getId()){
					case R.id.text_updetail_endtime:
						endTime=date.getTime();
						break;
					case R.id.text_updetail_starttime:
						startTime=date.getTime();
						break;
				}
				tv.setText(text);
			}
		});
	}



	/**
	 * Routes the current type to loadDetailData with its entity class and the adapter that
	 * initTitle created for it; types with no case load nothing.
	 */
	private void loadData() {
		switch (type) {
			case 0:
				loadDetailData(Shoujian.class, shoujianAdapter);
				break;
			case 1:
				loadDetailData(Fajian.class, fajianAdapter);
				break;
			case 2:
				loadDetailData(Daojian.class, daojianAdapter);
				break;
			case 3:
				loadDetailData(Paijian.class, paijianAdapter);
				break;
			case 4:
				loadDetailData(WenTijian.class, wentijianAdapter);
				break;
			case 6:
				loadDetailData(Liucangjian.class, liucangAdapter);
				break;
			case 7:
				loadDetailData(Qianshoujian.class, qianshouAdapter);
				break;
			case 10:
				loadDetailData(TuiJianEntity.class, upDetailTuiJianAdapter);
				break;
			case 11:
				loadDetailData(DaoPaijian.class, daopaijianAdapter);
				break;
			case 12:
				loadDetailData(PrintEntity.class, billRecordAdapter);
				break;
			case 13:
				loadDetailData(TaobaoOrder.class, taoBaoAdapter);
				break;
			case 14:
				loadDetailData(FastDaojian.class, fastdaojianAdapter);
				break;
			case 15:
				loadDetailData(ThreeKgDaojian.class, upDetail3KgDaojianAdapter);
				break;
			case 16:
				loadDetailData(BigDaojian.class, upDetailBigDaojianAdapter);
				break;
			case 17:
				loadDetailData(ErrDaojian.class, upDetailErrDaojianAdapter);
				break;
			default:
				break;
		}
	}

	/**
	 * Unfiltered mode queries the whole table, while date mode limits timeStamps to the inclusive
	 * range from startTime to endTime. In both modes the count is taken once and then reused to
	 * page through the rows 20 at a time.
	 */
	private void loadDetailData(Class<?> clazz, BaseAdapter adapter) {
		// Cleared first so that, when count is 0, the adapter refresh at the end shows an empty
		// table instead of the previous page.
		list.clear();
		if(!loadByDate){
			if(!hasCounted){
				FindSql countSql=SqlFactory.find(clazz);
				// Counts by loading every matching row and taking the list size, so the cost grows
				// with the size of the table.
				count = mDbExecutor.executeQuery(countSql).size();//先查找再分页
				// Shows one of two toast messages depending on whether any row matched.
				if(count==0){
					toast("\u6682\u65e0\u6570\u636e\uff01");
				}else{
					toast("\u67e5\u627e\u6210\u529f");
				}
				hasCounted=true;
			}

			// Example: with count 45 and offset 20 the label shows page 2 of 3, because 45 % 20 !=
			// 0 gives 45 / 20 + 1 = 3; with count 40 it shows 2 pages.
			if(count!=0){
				//设置标题栏页数
				tv_page.setText(getString(R.string.total)+":" + ((offset / 20) + 1) + "/"
						+ (count % 20 != 0 ? (count / 20) + 1 : count / 20) + getString(R.string.pages));
				list.clear();
				// Fetches at most 20 rows starting after offset rows; with offset 40 and count 45
				// that is the last 5 rows.
				FindSql findSql = SqlFactory.find(clazz).limit(20).offset(offset);
				list.addAll(mDbExecutor.executeQuery(findSql));
				adapter.notifyDataSetChanged();
			}
		}else{
			if(!hasCounted){
				// Both ends are inclusive, so a record stamped exactly at startTime or endTime is
				// counted.
				FindSql countSql=SqlFactory.find(clazz).where("timeStamps", "<=", endTime).and( "timeStamps",">=", startTime);
				count = mDbExecutor.executeQuery(countSql).size();//先查找再分页
				if(count==0){
					toast("\u6682\u65e0\u6570\u636e\uff01");
				}else{
					toast("\u67e5\u627e\u6210\u529f");
				}
				hasCounted=true;
			}
			if(count!=0){
				//设置标题栏页数
				tv_page.setText("\u5171:" + ((offset / 20) + 1) + "/"
						+ (count % 20 != 0 ? (count / 20) + 1 : count / 20) + "\u9875");
				list.clear();
				// Uses the same filter as the count query above, so the page label and the pages
				// fetched agree.
				FindSql findSql = SqlFactory.find(clazz).where("timeStamps", "<=", endTime).and( "timeStamps",">=", startTime).limit(20).offset(offset);
				list.addAll(mDbExecutor.executeQuery(findSql));
			}
		}
		// Runs in both modes and also when count is 0, which is what clears the table after an
		// empty search.
		adapter.notifyDataSetChanged();
		// The null check covers the first load from onCreate, which opens no progress dialog.
		if (pdDialog != null) {
			pdDialog.dismiss();
		}

	}

	/**
	 * Keeps the current mode and count and only moves back one page; at offset 0 it shows a toast
	 * and reloads nothing.
	 */
	public void last(View view) {//查找上一页代码
		if (offset <= 0) {
			toast("\u5df2\u7ecf\u662f\u7b2c\u4e00\u9875\u6570\u636e");
			return;
		}
		offset -= 20;
		loadData();
	}

	/**
	 * Example: with count 45, offset 20 passes (40 < 45) and moves to offset 40, but at offset 40
	 * the check 60 >= 45 stops paging. With count 0, offset 0 also stops, since 20 >= 0.
	 */
	public void next(View view) {//查找下一页代码
		if (offset + 20 >= count) {
			toast("\u6ca1\u6709\u4e86\u3002\u3002\u3002");
			return;
		}
		offset += 20;
		loadData();
	}

	/**
	 * Rejects a range where the start is not strictly before the end, so equal bounds are refused
	 * as well.
	 */
	public void query(View view) {//查找按钮的点击事件
		if(startTime>=endTime){
			toast("\u7ed3\u675f\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u8d77\u59cb\u65f6\u95f4");
			return;
		}
		// Switching to date mode forces a recount under the new filter, and the new result opens
		// at the first page.
		loadByDate=true;
		hasCounted=false;
		offset=0;
		// A new dialog is made for each query; loadDetailData dismisses the one held in the field
		// when loading finishes.
		pdDialog = new ProgressDialog(this);
		pdDialog.setMessage("\u67e5\u8be2\u4e2d...");
		pdDialog.show();
		loadData();
	}

	/**
	 * Each addView call appends a divider and then a title TextView to ll_title, so with child 0
	 * already present the titles sit at even indexes 2, 4, … up to 2n after n calls. Example: case
	 * 0 calls addView 7 times, which fills children 1 to 14 and puts its titles at 2 through 14.
	 */
	private void initTitle() {
		switch (type) {
			case 0:
				for (int i = 0; i < 7; i++) {
					addView(100);
				}
				// initTVTitle replaces the default 100dp width that addView gave the column, for
				// example narrowing a status column to 60dp.
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.img_upload_status));
				initTVTitle(6, 100, getString(R.string.upload_failure_reason));
				initTVTitle(8, 100, getString(R.string.classes));
				initTVTitle(10, 100, getString(R.string.scan_man));
				initTVTitle(12, 100, getString(R.string.scan_time));
				initTVTitle(14, 100, getString(R.string.picture));
				// The adapter is created here, after the header exists, and attached at once so
				// that loadData can refresh it.
				shoujianAdapter = new UpDetailShoujianAdapter(list, this);
				lv_detail.setAdapter(shoujianAdapter);
				break;
			case 1:
				for (int i = 0; i < 6; i++) {
					addView(100);
				}
				// Index 0 is the header's leading TextView, which must already exist in the layout
				// because addView only appends after it.
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.upload_failure_reason));
				initTVTitle(6, 60, getString(R.string.next_side));
				initTVTitle(8, 60, getString(R.string.classes));
				initTVTitle(10, 60, getString(R.string.scan_man));
				initTVTitle(12, 100, getString(R.string.scan_time));
				fajianAdapter = new UpDetailFajianAdapter(list, this);
				lv_detail.setAdapter(fajianAdapter);
				break;
			case 2:
				for (int i = 0; i < 6; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.upload_failure_reason));
				initTVTitle(6, 60, getString(R.string.last_side));
				initTVTitle(8, 60, getString(R.string.classes));
				initTVTitle(10, 60, getString(R.string.scan_man));
				initTVTitle(12, 100, getString(R.string.scan_time));
				daojianAdapter = new UpDetailDaojianAdapter(list, this);
				lv_detail.setAdapter(daojianAdapter);
				break;
			case 3:
				for (int i = 0; i < 5; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.upload_failure_reason));
				initTVTitle(6, 60, getString(R.string.salesman));
				initTVTitle(8, 60, getString(R.string.scan_man));
				initTVTitle(10, 100, getString(R.string.scan_time));
				paijianAdapter = new UpDetailPaijianAdapter(list, this);
				lv_detail.setAdapter(paijianAdapter);
				break;
			case 4:
				for (int i = 0; i < 9; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.style));
				initTVTitle(4, 60, getString(R.string.receiving_site));
				initTVTitle(6, 60, getString(R.string.upload_status));
				initTVTitle(8, 100, getString(R.string.upload_failure_reason));
				initTVTitle(10, 100, getString(R.string.img_upload_status));
				initTVTitle(12, 60, getString(R.string.scan_man));
				// A 200dp width gives the free-text remark column more room than the 60dp and
				// 100dp columns beside it.
				initTVTitle(14, 200, getString(R.string.remark));
				initTVTitle(16, 100, getString(R.string.scan_time));
				initTVTitle(18, 100, getString(R.string.picture));
				wentijianAdapter = new UpDetailWentijianAdapter(list, this);
				lv_detail.setAdapter(wentijianAdapter);
				break;
			case 6:
				for (int i = 0; i < 6; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.upload_failure_reason));
				initTVTitle(6, 200, getString(R.string.stay_house_reason));
				initTVTitle(8, 200, getString(R.string.remark));
				initTVTitle(10, 60, getString(R.string.scan_man));
				initTVTitle(12, 100, getString(R.string.scan_time));
				liucangAdapter = new UpDetailLiucangAdapter(list, this);
				lv_detail.setAdapter(liucangAdapter);
				break;
			case 7:
				for (int i = 0; i < 10; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 100, getString(R.string.sign_man));
				initTVTitle(4, 100, getString(R.string.destination));
				initTVTitle(6, 100, getString(R.string.collection_on_delivery));
				initTVTitle(8, 60, getString(R.string.to_the_payment));
				initTVTitle(10, 60, getString(R.string.upload_status));
				initTVTitle(12, 100, getString(R.string.upload_failure_reason));
				initTVTitle(14, 100, getString(R.string.img_upload_status));
				initTVTitle(16, 60, getString(R.string.scan_man));
				initTVTitle(18, 100, getString(R.string.scan_time));
				initTVTitle(20, 100, getString(R.string.picture));

				qianshouAdapter = new UpDetailQianshouAdapter(list, this);
				lv_detail.setAdapter(qianshouAdapter);
				break;
			case 10:
				for (int i = 0; i < 4; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.upload_failure_reason));
				initTVTitle(6, 60, getString(R.string.scan_man));
				initTVTitle(8, 100, getString(R.string.scan_time));
				upDetailTuiJianAdapter = new UpDetailTuiJianAdapter(list, this);
				lv_detail.setAdapter(upDetailTuiJianAdapter);
				break;
			case 11:
				for (int i = 0; i < 5; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.upload_failure_reason));
				initTVTitle(6, 60, getString(R.string.salesman));
				initTVTitle(8, 60, getString(R.string.scan_man));
				initTVTitle(10, 100, getString(R.string.scan_time));
				daopaijianAdapter = new UpDetailDaoPaijianAdapter(list, this);
				lv_detail.setAdapter(daopaijianAdapter);
				break;
			case 12:
				for (int i = 0; i < 5; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				// This type and type 13 use inline string literals for some of their column titles
				// instead of string resources.
				initTVTitle(4, 100, "\u5f55\u5355\u4eba");
				initTVTitle(6, 60, "\u53d6\u4ef6\u5458");
				initTVTitle(8, 60, "\u76ee\u7684\u5730");
				initTVTitle(10, 100, "\u5f55\u5355\u65f6\u95f4");
				billRecordAdapter = new UpDetailBillRecordAdapter(list, this);
				lv_detail.setAdapter(billRecordAdapter);
				break;
			case 13:
				for (int i = 0; i < 5; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, "\u63fd\u4ef6\u4eba");
				initTVTitle(6, 60, "\u53d1\u4ef6\u5730\u5740");
				initTVTitle(8, 60, "\u6536\u4ef6\u5730\u5740");
				initTVTitle(10, 100, "\u63fd\u4ef6\u65f6\u95f4");
				taoBaoAdapter = new UpDetailTaoBaoAdapter(list, this);
				lv_detail.setAdapter(taoBaoAdapter);
				break;
			case 14:
				for (int i = 0; i < 6; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.upload_failure_reason));
				initTVTitle(6, 60, getString(R.string.last_side));
				initTVTitle(8, 60, getString(R.string.classes));
				initTVTitle(10, 60, getString(R.string.scan_man));
				initTVTitle(12, 100, getString(R.string.scan_time));
				fastdaojianAdapter = new UpDetailFastDaojianAdapter(list, this);
				lv_detail.setAdapter(fastdaojianAdapter);
				break;
			case 15:
				for (int i = 0; i < 6; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.upload_failure_reason));
				initTVTitle(6, 60, getString(R.string.last_side));
				initTVTitle(8, 60, getString(R.string.classes));
				initTVTitle(10, 60, getString(R.string.scan_man));
				initTVTitle(12, 100, getString(R.string.scan_time));
				upDetail3KgDaojianAdapter = new UpDetail3KgDaojianAdapter(list, this);
				lv_detail.setAdapter(upDetail3KgDaojianAdapter);
				break;
			case 16:
				for (int i = 0; i < 6; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.upload_failure_reason));
				initTVTitle(6, 60, getString(R.string.last_side));
				initTVTitle(8, 60, getString(R.string.classes));
				initTVTitle(10, 60, getString(R.string.scan_man));
				initTVTitle(12, 100, getString(R.string.scan_time));
				upDetailBigDaojianAdapter = new UpDetailBigDaojianAdapter(list, this);
				lv_detail.setAdapter(upDetailBigDaojianAdapter);
				break;
			case 17:
				for (int i = 0; i < 6; i++) {
					addView(100);
				}
				getTV(0).setText(getString(R.string.bill_code));
				initTVTitle(2, 60, getString(R.string.upload_status));
				initTVTitle(4, 100, getString(R.string.upload_failure_reason));
				initTVTitle(6, 60, getString(R.string.last_side));
				initTVTitle(8, 60, getString(R.string.classes));
				initTVTitle(10, 60, getString(R.string.scan_man));
				initTVTitle(12, 100, getString(R.string.scan_time));
				upDetailErrDaojianAdapter = new UpDetailErrDaojianAdapter(list, this);
				lv_detail.setAdapter(upDetailErrDaojianAdapter);
				break;
			default:
				break;

		}

	}

	/**
	 * The divider is 1dp wide and matches the header height, so every column is preceded by a
	 * vertical line.
	 */
	private void addView(int width) {// 在标题栏添加一条分隔线和一列标题
		View view = new View(this);
		view.setBackgroundColor(Color.parseColor("#000000"));
		view.setLayoutParams(new LinearLayout.LayoutParams(dip2px(1), LinearLayout.LayoutParams.MATCH_PARENT));
		ll_title.addView(view);

		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(new LinearLayout.LayoutParams(dip2px(width),
				LinearLayout.LayoutParams.MATCH_PARENT));
		ll_title.addView(textView);
	}

	/**
	 * The cast assumes position points at a title TextView, meaning 0 or an even index, since odd
	 * indexes hold the plain divider Views.
	 */
	private TextView getTV(int position) {
		return (TextView) ll_title.getChildAt(position);
	}

	/**
	 * Reads the child twice, once to set its width in dp and once to set its trimmed title.
	 */
	private void initTVTitle(int position, int width, String title) {
		getTV(position).setLayoutParams(new LinearLayout.LayoutParams(dip2px(width),
				LinearLayout.LayoutParams.MATCH_PARENT));
		getTV(position).setText(title.trim());
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px
	 */
	private int dip2px(float dpValue) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}



	/**
	 * The two time rows open their pickers; the "all" button returns to unfiltered mode and resets
	 * the count and offset just as query does for date mode.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_updetail_endtime:
				pvEnd.show();
				break;
			case R.id.rl_updetail_starttime:
				pvStart.show();
				break;
			case R.id.tv_updetail_all:
				// Clearing loadByDate makes loadDetailData ignore startTime and endTime, while the
				// picker labels keep their last values for a later query.
				loadByDate=false;
				hasCounted=false;
				offset=0;
				pdDialog = new ProgressDialog(this);
				pdDialog.setMessage(getString(R.string.query_ing));
				pdDialog.show();
				loadData();
				break;
		}
	}
}
