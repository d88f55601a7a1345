/*
 * Downloads reference tables from the server into the local database one after another while a
 * progress dialog is shown, then offers to open HomeActivity. onCreate starts the chain with
 * initSite, and each step's onEndDoNext starts the next one. The order is sites, problem types,
 * destinations, employees, shifts, express types, packing types, customers, goods types,
 * WeixinCity rows and finally the site type, whose end hook calls goHome. Most steps replace a
 * table through the shared mDbExecutor, toast the outcome and set JGConfig.NEED_INIT_DATA to false
 * in shared preferences. Each request is started only from the previous one's end hook, so they
 * run strictly in this order, and the progress dialog stays up until goHome dismisses it.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.BaozhuangAsyncTask;
import com.bralaren.pinanda.async.DestinationAsyncTask;
import com.bralaren.pinanda.async.EmployeeAsyncTask;
import com.bralaren.pinanda.async.GetwxCityAsyncTask;
import com.bralaren.pinanda.async.InitgoodTypeAsyncTask;
import com.bralaren.pinanda.async.KehuAsyncTask;
import com.bralaren.pinanda.async.ProblemTypeAsyncTask;
import com.bralaren.pinanda.async.QrytabAddressLibraryAsyncTask;
import com.bralaren.pinanda.async.ShiftClassAsyncTask;
import com.bralaren.pinanda.async.SiteAsyncTask;
import com.bralaren.pinanda.async.initKJTypeAsyncTask;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BaozhaungType;
import com.bralaren.pinanda.entity.Customer;
import com.bralaren.pinanda.entity.CustomerDisp;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.Employee;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.Goodtype;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.KJStyleClass;
import com.bralaren.pinanda.entity.Kehuinfo;
import com.bralaren.pinanda.entity.ProblemType;
import com.bralaren.pinanda.entity.ShiftClass;
import com.bralaren.pinanda.entity.SiteInfo;
import com.bralaren.pinanda.entity.TabAddressLibraryEntity;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.entity.WeixinCity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the list's item listener, but the download starts from onCreate without any
 * tap; the list only shows labels.
 */
public class DownloadDataActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Progress dialog shown in onCreate before the first request and dismissed only in goHome, so
	 * it covers the whole chain of requests.
	 */
	ProgressDialog pd;
	private ListView mListView;
	/**
	 * Holds ten labels; the length must match the assignments to indices 0 to 9 in onCreate, since
	 * an extra assignment would throw ArrayIndexOutOfBoundsException.
	 */
	private String[] array = new String[10];
	private static final String TAG="ZS";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_data);

		// Labels are fixed text; the adapter below shows each as a plain single-line row.
		array[0] = getString(R.string.down_load_all);
		array[1] = getString(R.string.site_data);
		array[2] = getString(R.string.problem_style);
		array[3] = getString(R.string.update_data_destination);
		array[4] = getString(R.string.employee_data);
		array[5] = getString(R.string.mode_of_transport);
		array[6] = getString(R.string.express_type);
		array[7] = "包装类型";
		array[8] = "客户资料";
		array[9] = "物品类型";
		// Must run before setAdapter below, because initView is what assigns mListView.
		initView();

		pd = new ProgressDialog(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, array);
		mListView.setAdapter(adapter);

		// Shown before initSite so it is visible while the first request runs; no step in the
		// chain dismisses it except goHome.
		pd.setMessage(this.getString(R.string.data_downloading));
		pd.show();
		// Starts the chained download; every later step is reached only through an onEndDoNext
		// callback.
		initSite();
	}


	private void initView() {
		mListView = (ListView) findViewById(R.id.list_download_data);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}

	/** 站点集合 */
	public void initSite() {
		// Sites need no request parameters, so the task is executed with an empty map against
		// router.getINIT_SITE().
		AbsHttpAsyncTask<List<SiteInfo>> task = new SiteAsyncTask<List<SiteInfo>>(
				new AbsHttpCallback<List<SiteInfo>>(this) {

					@Override
					public void onSuccess(JGFilter<List<SiteInfo>> result) {
						List<SiteInfo> list=result.getData();
						List<SiteInfo> list1 = result.getData();
						for(int i=0;i<list1.size();i++) {
							SiteInfo siteInfo = list1.get(i);
						}
						// The && short-circuits: if deleteAll returns false, insertAll is skipped
						// and the failure toast is shown instead.
						if (mDbExecutor.deleteAll(SiteInfo.class)
								&& mDbExecutor.insertAll(list)) {
							toast(getString(R.string.site_download_succeed));
						} else {
							toast("保存站点数据异常");
						}
						Log.i(TAG,"站点集合插入完毕");
						// Unlike the later steps, the flag is cleared here whatever the save
						// result was.
						getSP().edit()
								.putBoolean(JGConfig.NEED_INIT_DATA, false)
								.commit();
					}

					@Override
					public void onSuccessDataNull(String msg) {

					}

					@Override
					public void onEndDoNext() {
						// Hands control to the next download; this line fixes the order of the
						// chain.
						initProblemType();
					}

				});
		task.setURL(router.getINIT_SITE());
		task.execute(new HashMap<String, String>());
	}

	/** 问题类型 */
	public void initProblemType() {
		// Same replace pattern as initSite, except that the flag is cleared only when both the
		// delete and the insert succeed.
		AbsHttpAsyncTask<List<ProblemType>> task = new ProblemTypeAsyncTask<List<ProblemType>>(
				new AbsHttpCallback<List<ProblemType>>(this) {

					@Override
					public void onSuccess(JGFilter<List<ProblemType>> m) {
						List<ProblemType> list=m.getData();
						for(int i=0;i<list.size();i++) {
							ProblemType problemType = list.get(i);
						}
						if (mDbExecutor.deleteAll(ProblemType.class)
								&& mDbExecutor.insertAll(m.getData())) {
							toast(getString(R.string.problem_style_download_succeed));
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {
							toast("保存问题类型数据异常");
						}
						Log.i(TAG,"问题类型插入完毕");

					}

					@Override
					public void onSuccessDataNull(String msg) {

					}

					@Override
					public void onEndDoNext() {
						initDestination();
					}

				});
		task.setURL(router.getPROBLEM_TYPE());
		task.execute(new HashMap<String, String>());
	}

	/** 目的地 */
	public void initDestination() {
		// Destinations follow the same delete, insert and flag pattern, then chain to
		// initEmployee.
		AbsHttpAsyncTask<List<Destination>> task = new DestinationAsyncTask<List<Destination>>(
				new AbsHttpCallback<List<Destination>>(this) {

					@Override
					public void onSuccess(JGFilter<List<Destination>> m) {
						List<Destination> list=m.getData();
						for(int i=0;i<list.size();i++) {
							Destination destination = list.get(i);
						}
						if (mDbExecutor.deleteAll(Destination.class)
								&& mDbExecutor.insertAll(m.getData())) {
							toast(getString(R.string.destination_download_succeed));
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {
							toast("保存目的地数据异常");
						}
						Log.i(TAG,"目的地插入完毕");

					}

					@Override
					public void onSuccessDataNull(String msg) {

					}

					@Override
					public void onEndDoNext() {
						initEmployee();
					}

				});
		task.setURL(router.getDESTINATION());
		task.execute(new HashMap<String, String>());
	}

	/** 员工信息 */
	public void initEmployee() {
		AbsHttpAsyncTask<List<Employee>> task = new EmployeeAsyncTask<List<Employee>>(
				new AbsHttpCallback<List<Employee>>(this) {

					@Override
					public void onSuccess(JGFilter<List<Employee>> m) {
						List<Employee> list=m.getData();
						for(int i=0;i<list.size();i++) {
							Employee employee = list.get(i);
						}
						if (mDbExecutor.deleteAll(Employee.class)
								&& mDbExecutor.insertAll(m.getData())) {
							toast(getString(R.string.employee_information_download_succeed));
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {
							toast("保存员工信息数据异常");
						}
						Log.i(TAG,"员工信息插入完毕");
					}

					@Override
					public void onSuccessDataNull(String msg) {

					}

					@Override
					public void onEndDoNext() {
						initShift();
					}

				});
		task.setURL(router.getEMPLOYEE());

		// The only step here that sends a parameter: the login site code from preferences, sent as
		// an empty string when none is stored.
		Map<String, String> params = new HashMap<String, String>();
		params.put("siteCode", getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		task.execute(params);
	}

	/** 班次 */
	public void initShift() {
		AbsHttpAsyncTask<List<ShiftClass>> task = new ShiftClassAsyncTask<List<ShiftClass>>(
				new AbsHttpCallback<List<ShiftClass>>(this) {

					@Override
					public void onSuccess(JGFilter<List<ShiftClass>> m) {
						List<ShiftClass> list=m.getData();
						for(int i=0;i<list.size();i++) {
							Log.i(TAG,list.get(i).toString());
						}
						// Moves the first shift whose class name equals the literal to index 0 and
						// keeps the others in order, e.g. [A, X, B] with X matching becomes [X, A,
						// B]. The break is needed because removing and re-adding while iterating
						// by index would otherwise shift later entries under the loop.
						for(int i=0;i<list.size();i++) {
							ShiftClass shiftClass = list.get(i);
							if (shiftClass.getClassName().equals("汽运")){
								list.remove(shiftClass);
								list.add(0,shiftClass);
								break;
							}else {
                                Log.i(TAG,shiftClass.toString());
                            }
						}
						// The delete result is ignored here, so the insert runs even if clearing
						// the table failed.
						mDbExecutor.deleteAll(ShiftClass.class);
						if (mDbExecutor.insertAll(m.getData())) {
							toast(getString(R.string.classes_download_succeed));
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {
							toast("保存班次信息数据异常");
						}
						Log.i(TAG,"班次插入完毕");
					}

					@Override
					public void onSuccessDataNull(String msg) {

					}

					@Override
					public void onEndDoNext() {
						initPJStyle();
					}

				});
		task.setURL(router.getINITCLASSES());
		task.execute(new HashMap<String, String>());
	}

	/** 快件类型 */
	public void initPJStyle() {
		AbsHttpAsyncTask<List<KJStyleClass>> task = new initKJTypeAsyncTask<List<KJStyleClass>>(
				new AbsHttpCallback<List<KJStyleClass>>(this) {

					@Override
					public void onSuccess(JGFilter<List<KJStyleClass>> m) {
						List<KJStyleClass> list=m.getData();
						for(int i=0;i<list.size();i++) {
							Log.i(TAG,list.get(i).toString());
						}
						// The table is cleared only when the response has rows, so an empty list
						// leaves the previously stored express types in place.
						if (list.size() > 0){
							Sql sql = SqlFactory.makeSql(SiteInfo.class,
									"delete from kj_style ");
							if (mDbExecutor.execute(sql)){
								Log.i(TAG,"快件类型表数据清空");
							}
						}
						if (mDbExecutor.insertAll(m.getData())) {
							toast(getString(R.string.express_type_download_succeed));
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {
							toast("保存快件类型信息数据异常");
						}
						Log.i(TAG,"快件类型插入完毕");
					}

					@Override
					public void onSuccessDataNull(String msg) {

					}

					@Override
					public void onEndDoNext() {
						initBaozhuang();
					}
				});
		task.setURL(router.getInitFastType());
		task.execute(new HashMap<String, String>());
	}

	/** 包装类型 **/
	public void initBaozhuang() {
		AbsHttpAsyncTask<List<BaozhaungType>> task = new BaozhuangAsyncTask<List<BaozhaungType>>(
				new AbsHttpCallback<List<BaozhaungType>>(this) {

					@Override
					public void onSuccess(JGFilter<List<BaozhaungType>> m) {
						List<BaozhaungType> list=m.getData();
						for(int i=0;i<list.size();i++) {
							Log.i(TAG,list.get(i).toString());
						}
						// Same guard as the express types: packing types are cleared only when at
						// least one new row arrived.
						if (list.size() > 0){
							Sql sql = SqlFactory.makeSql(BaozhaungType.class,
									"delete from baozhaungType ");
							if (mDbExecutor.execute(sql)){
								Log.i(TAG,"快件类型表数据清空");
							}
						}
						if (mDbExecutor.insertAll(m.getData())) {
							toast(getString(R.string.express_type_download_succeed));
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {
							toast("保存包装类型信息数据异常");
						}
						Log.i(TAG,"包装类型插入完毕");
					}

					@Override
					public void onSuccessDataNull(String msg) {

					}

					@Override
					public void onEndDoNext() {
						initKehu();
					}
				});
		task.setURL(router.initPackingType());
		task.execute(new HashMap<String, String>());
	}

	/** 客户资料 */
	public void initKehu() {
		AbsHttpAsyncTask<Kehuinfo> task = new KehuAsyncTask<Kehuinfo>(
				new AbsHttpCallback<Kehuinfo>(this) {

					@Override
					public void onSuccess(JGFilter<Kehuinfo> m) {
						Kehuinfo kehuinfo = m.getData();
						// Both customer tables are cleared unconditionally before any insert, so a
						// part missing from the response leaves its table empty.
						Sql sql = SqlFactory.makeSql(Customer.class,
								"delete from customer ");
						if (mDbExecutor.execute(sql)){
							Log.i(TAG,"寄件客户资料表数据清空");
						}
						Sql sql1 = SqlFactory.makeSql(CustomerDisp.class,
								"delete from customerDisp ");
						if (mDbExecutor.execute(sql1)){
							Log.i(TAG,"收件客户资料表数据清空");
						}
						// Sender and receiver lists are inserted and toasted independently; a null
						// or empty list is skipped with no toast and no flag change.
						if(kehuinfo.getCustomer() != null && kehuinfo.getCustomer().size() > 0) {
							if (mDbExecutor.insertAll(kehuinfo.getCustomer())) {
								toast("寄件客户资料数据下载成功");
								getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
							} else {
								toast("保存寄件客户资料数据异常");
							}
						}

						if(kehuinfo.getCustomerDisp() != null && kehuinfo.getCustomerDisp().size() > 0) {
							if (mDbExecutor.insertAll(kehuinfo.getCustomerDisp())) {
								toast("收件客户资料数据下载成功");
								getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, false).commit();
							} else {
								toast("保存收件客户资料数据异常");
							}
						}
						Log.i(TAG,"包装类型插入完毕");
					}

					@Override
					public void onSuccessDataNull(String msg) {

					}

					@Override
					public void onEndDoNext() {
						initGoodsType();
					}

					// A business error with retCode 0 also empties both customer tables, which
					// gives the same end state as a successful response with no customers.
					@Override
					public void onBusiError(int retCode, String basMsg) {
						super.onBusiError(retCode, basMsg);
						if (retCode == 0){
							Sql sql = SqlFactory.makeSql(Customer.class,
									"delete from customer ");
							if (mDbExecutor.execute(sql)){
								Log.i(TAG,"寄件客户资料表数据清空");
							}
							Sql sql1 = SqlFactory.makeSql(CustomerDisp.class,
									"delete from customerDisp ");
							if (mDbExecutor.execute(sql1)){
								Log.i(TAG,"收件客户资料表数据清空");
							}
						}


					}
				});
		task.setURL(router.qryCustomer());
		task.execute(new HashMap<String, String>());
	}

	public void initGoodsType() {
		AbsHttpAsyncTask<List<Goodtype>> task = new InitgoodTypeAsyncTask<List<Goodtype>>(
				new AbsHttpCallback<List<Goodtype>>(this) {

					@Override
					public void onSuccess(JGFilter<List<Goodtype>> m) {
						List<Goodtype> list=m.getData();
						for(int i=0;i<list.size();i++) {
							Log.i(TAG,list.get(i).toString());
						}
						// Goods types are cleared only for a non-empty response, as with the
						// express and packing types.
						if (list.size() > 0){
							Sql sql = SqlFactory.makeSql(Goodtype.class,
									"delete from tab_goodtype ");
							if (mDbExecutor.execute(sql)){
								Log.i(TAG,"快件类型表数据清空");
							}
						}
						if (mDbExecutor.insertAll(m.getData())) {
							toast(getString(R.string.express_type_download_succeed));
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {
							toast("保存包装类型信息数据异常");
						}
						Log.i(TAG,"包装类型插入完毕");
					}

					@Override
					public void onSuccessDataNull(String msg) {

					}

					@Override
					public void onEndDoNext() {
						initWeixinCity();
					}
				});
		task.setURL(router.initGoodsType());
		task.execute(new HashMap<String, String>());

	}

	public void initWeixinCity() {
		AbsHttpAsyncTask<List<WeixinCity>> task = new GetwxCityAsyncTask<List<WeixinCity>>(
				new AbsHttpCallback<List<WeixinCity>>(this) {

					@Override
					public void onSuccess(JGFilter<List<WeixinCity>> m) {
						List<WeixinCity> list=m.getData();
						for(int i=0;i<list.size();i++) {
							Log.i(TAG,list.get(i).toString());
						}
						if (list.size() > 0){
							Sql sql = SqlFactory.makeSql(WeixinCity.class,
									"delete from weixinCity ");
							if (mDbExecutor.execute(sql)){
								Log.i(TAG,"快件类型表数据清空");
							}
						}
						// This step toasts only on failure; a successful save just clears the
						// flag.
						if (mDbExecutor.insertAll(m.getData())) {
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {
							toast("保存包装类型信息数据异常");
						}
						Log.i(TAG,"包装类型插入完毕");
					}

					@Override
					public void onSuccessDataNull(String msg) {

					}

					@Override
					public void onEndDoNext() {
						initSiteType();
					}
				});
		task.setURL(router.getWeiXinCity());
		task.execute(new HashMap<String, String>());

	}

	private void initSiteType() {
		// Uses the generic database-query task, so the request content is a JSON-wrapped SQL query
		// built below rather than URL parameters.
		CommonAbsHttpAsyncTask task = new QrytabAddressLibraryAsyncTask<List<TabAddressLibraryEntity>>(new AbsHttpCallback<List<TabAddressLibraryEntity>>(this) {
			@Override
			public void onSuccess(JGFilter<List<TabAddressLibraryEntity>> m) {
				// Only the first returned row is used; its SHARE_VALUE is written both to
				// preferences under JGConfig.SITE_TYPE and to the first stored User.
				if (m.getDATABASE() != null && m.getDATABASE().size() > 0) {
					List<TabAddressLibraryEntity> entities = m.getDATABASE();
					if (null != entities && entities.size() > 0) {
						getEditor().putString(JGConfig.SITE_TYPE, entities.get(0).getSHARE_VALUE()).commit();
						// Requires at least one stored User, since get(0) is called on the result
						// before updating that row by its id.
						List<User> users = mDbExecutor.findAll(User.class);
						users.get(0).setSiteType(entities.get(0).getSHARE_VALUE());
						mDbExecutor.updateById(users.get(0));
					}


				}
				Log.e("info","onSuccess: ");
			}

			@Override
			public void onFail(List<ErrorBean> errors) {
				super.onFail(errors);
				// Shows the parsed text of the first error only; no toast appears when
				// TextUtils.isEmpty reports the parsed message as empty.
				String msg = ZtdDBUtils.psrseDataAccessException(errors.get(0).getErrorMsg());
				if (!TextUtils.isEmpty(msg)) {
					toast(msg);
				}
			}

			@Override
			public void onSuccessDataNull(String msg) {
			}

			// Ends the chain: goHome runs from this hook, so the completion prompt appears only
			// after the site-type request has finished.
			@Override
			public void onEndDoNext() {
				super.onEndDoNext();
				goHome();
			}
		});
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		// Appends the current user's site code between single quotes and selects tab_site.Type
		// under the alias SHARE_VALUE, the field that onSuccess reads.
		map.put("SQL", (new StringBuilder())
				.append("select t.Type as SHARE_VALUE from tab_site t where t.site_code='").append(getCurrentUser().getSiteCode()).append("'")
				.toString());
		list.add(map);
		// The body has the shape {"DATABASE_QRY":[{"SQL": query}]}; it is serialized with
		// GsonTools and sent with the qryDATABASE_INTERFACE method name.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("DATABASE_QRY", list);
		task.setParms(GsonTools.getGson().toJson(data), String
				.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);
		// The map passed to execute is empty because the request content was already set through
		// setParms.
		task.execute(new HashMap<String, Object>());

	}
	/**
	 * Dismisses the progress dialog and asks before leaving. The button starts HomeActivity and
	 * finishes this activity, so Back does not return to the download screen.
	 */
	private void goHome() {
		pd.dismiss();
		AlertDialog.Builder dialog = new AlertDialog.Builder(DownloadDataActivity.this);
		dialog.setTitle(getString(R.string.data_download_complete));
		dialog.setPositiveButton(getString(R.string.gointo), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(DownloadDataActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
			}
		});

		// A dialog cannot be shown for an activity that is already finishing, so in that case
		// HomeActivity is started directly without the prompt.
		if (!isFinishing()){
			dialog.show();
		}else {
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		}


	}
}
