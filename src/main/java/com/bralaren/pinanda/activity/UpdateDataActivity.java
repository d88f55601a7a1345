/*
 * Refreshes locally stored reference data from the server: tapping a list row starts an HTTP task
 * whose success callback clears the matching local table, inserts the downloaded rows through
 * mDbExecutor and sets NEED_INIT_DATA to false in shared preferences. The first row runs every
 * download as one chain, because each callback's onEndDoNext reads bUpdateAll and either starts
 * the next download or dismisses the shared progress dialog. The chain order is site, problem
 * type, destination, employee, shift, express type, packing type, customer, goods type and WeChat
 * city, after which a completion dialog offers to close the screen.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.BaozhuangAsyncTask;
import com.bralaren.pinanda.async.DestinationAsyncTask;
import com.bralaren.pinanda.async.EmployeeAsyncTask;
import com.bralaren.pinanda.async.GetwxCityAsyncTask;
import com.bralaren.pinanda.async.InitgoodTypeAsyncTask;
import com.bralaren.pinanda.async.KehuAsyncTask;
import com.bralaren.pinanda.async.LoginInfoAsyncTask;
import com.bralaren.pinanda.async.ProblemTypeAsyncTask;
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
import com.bralaren.pinanda.entity.Goodtype;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.KJStyleClass;
import com.bralaren.pinanda.entity.Kehuinfo;
import com.bralaren.pinanda.entity.LoginInfoBean;
import com.bralaren.pinanda.entity.ProblemType;
import com.bralaren.pinanda.entity.ShiftClass;
import com.bralaren.pinanda.entity.SiteInfo;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.entity.WeixinCity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.DestinationSort;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更新资料
 */
public class UpdateDataActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = "ZS";

	private ListView mListView;
	/**
	 * Row labels for the list; index i is the position onItemClick switches on, so the size and
	 * order here must match its cases 0 to 10.
	 */
	private String array[] = new String[11];
	/**
	 * One progress dialog shared by every download: onItemClick shows it, and onEndDoNext
	 * dismisses it when a single download ends or when the full chain reaches its last step.
	 */
	ProgressDialog pd;

	/**
	 * True only for a download-all run; every onEndDoNext reads it to decide between starting the
	 * next step and stopping.
	 */
	private boolean bUpdateAll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_data);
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
		array[10] = "微信省市区";
		initView();
		// Created in onCreate, before any row can be tapped, so pd is never null when onItemClick
		// uses it.
		pd = new ProgressDialog(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, array);
		mListView.setAdapter(adapter);
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.list_update_data);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reset on every tap so that only row 0 runs the chain. A tap on another row while the
		// chain is running also clears the flag, so the chain stops after the download then in
		// progress and that step's onEndDoNext dismisses the dialog.
		bUpdateAll=false;
		// Each case sets its own message and shows the shared dialog before starting the task, so
		// the dialog stays visible while the request runs.
		switch (position) {	//网络更新数据
			case 0:
				pd.setMessage("正在更新资料");
				pd.show();
				// Row 0 only starts the site download; the remaining nine steps follow one after
				// another through the onEndDoNext callbacks.
				bUpdateAll=true;
				initSite();
				break;
			case 1:
				pd.setMessage("正在更新站点");
				pd.show();
				initSite();
				break;
			case 2:
				pd.setMessage("正在更新问题件");
				pd.show();
				initProblemType();
				break;
			case 3:
				pd.setMessage("正在更新目的地");
				pd.show();
				initDestination();
				break;
			case 4:
				pd.setMessage("正在更新员工资料");
				pd.show();
				initEmployee();
				break;
			case 5:
				pd.setMessage("正在更新运输方式");
				pd.show();
				initShift();
				break;
			case 6:
				pd.setMessage("正在更新派件类型");
				pd.show();
				initPJStyle();
				break;
			case 7:
				pd.setMessage("正在更新包装类型");
				pd.show();
				initBaozhuang();
				break;
			case 8:
				pd.setMessage("正在更新客户资料");
				pd.show();
				initKehu();
				break;
			case 9:
				pd.setMessage("正在更新物品类型");
				pd.show();
				initGoodsType();
				break;

			case 10:
				pd.setMessage("正在微信省市区");
				pd.show();
				initWeixinCity();
				break;
		}
	}

	//初始化登陆信息
	private void initEmpData() {
		// Downloads login data by sending a raw SQL query instead of calling a router URL. The
		// callback reads rows through getDATABASE rather than getData, and it does not override
		// onEndDoNext, so no chain step follows it.
		CommonAbsHttpAsyncTask task = new LoginInfoAsyncTask<List<LoginInfoBean>>(
				new AbsHttpCallback<List<LoginInfoBean>>(this) {
					@Override
					public void onSuccess(JGFilter<List<LoginInfoBean>> filter) {
						List<LoginInfoBean> data = filter.getDATABASE();

						// The user and logininfo tables are both wiped before the insert is
						// attempted, whatever the size of the downloaded list.
						Sql sql = SqlFactory.makeSql(User.class,
								"delete from user ");
						mDbExecutor.execute(sql);

						Sql sql1 = SqlFactory.makeSql(LoginInfoBean.class,
								"delete from logininfo ");
						mDbExecutor.execute(sql1);

						// The dialog is hidden only when the insert succeeds; if it fails, it
						// stays up.
						if (mDbExecutor.insertAll(data)) {
							toast("数据下载成功");
							pd.hide();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
					}

				});
		List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		// Selects only enabled employees (bl_open = '1') and joins each one to its owner site to
		// take the site's Type as employee_type. The left join keeps employees whose site code
		// matches no site.
		map.put("SQL", "select t.employee_code,\n" +
				"       t.employee_name,\n" +
				"       t.owner_site,\n" +
				"       t.owner_site_code,\n" +
				"       t.bar_password,\n" +
				"       s.Type as employee_type\n" +
				"  from tab_employee t\n" +
				"  left join tab_site s\n" +
				"    on s.site_code = t.owner_site_code\n" +
				" where t.bl_open = '1'\n");
		datas.add(map);
		Map<String, List<Map<String, String>>> database = new HashMap<String, List<Map<String, String>>>();
		database.put("DATABASE_QRY", datas);
		// The serialised body has the shape {"DATABASE_QRY":[{"SQL":"select ..."}]}. setParms
		// sends it with the qryDATABASE_INTERFACE method name and 0.
		String queryjson = GsonTools.getGson().toJson(database);
		task.setParms(queryjson, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
		task.execute(new HashMap<String, String>());
	}

	//货物类型
	private void initGoodsType() {
		// Chain step 9 of 10; in a full run its onEndDoNext hands over to initWeixinCity.
		InitgoodTypeAsyncTask<List<Goodtype>> task = new InitgoodTypeAsyncTask<List<Goodtype>>(
				new AbsHttpCallback<List<Goodtype>>(UpdateDataActivity.this) {
					@Override
					public void onSuccess(JGFilter<List<Goodtype>> filter) {
						List<Goodtype> data = filter.getData();

						List<Goodtype> list = filter.getData();
						for (int i = 0; i < list.size(); i++) {
							Goodtype device = list.get(i);
							Log.i(TAG, device.toString());
						}

						if (data.size() > 0) {
							Sql sql = SqlFactory.makeSql(Goodtype.class,
									"delete from tab_goodtype ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "物品类型表数据清空");
							}
						}
						// 集合插入
						if (mDbExecutor.insertAll(data)) {
							toast("物品类型数据下载成功");

						} else {

							toast("保存物品类型数据异常");
						}
						// NEED_INIT_DATA is set to false after this whether or not the insert
						// succeeded. The problem-type, destination, employee, shift and
						// express-type steps set it only on success.
						Log.i(TAG, "物品类型集合插入完毕");
						// 设置状态
						getSP().edit()
								.putBoolean(JGConfig.NEED_INIT_DATA, false)
								.commit();
					}

					@Override
					public void onEndDoNext() {
						if (bUpdateAll) {
							initWeixinCity();
						} else {
							pd.dismiss();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
					}
				});
		task.setURL(router.initGoodsType());
		task.execute(new HashMap<String, String>());
	}

	//客户
	private void initKehu() {
		// Customer data arrives as one Kehuinfo object holding two lists, sender customers and
		// recipient customers, and each list is stored in its own table. Chain step 8; in a full
		// run it continues with goods type.
		KehuAsyncTask<Kehuinfo> task = new KehuAsyncTask<Kehuinfo>(
				new AbsHttpCallback<Kehuinfo>(UpdateDataActivity.this) {
					@Override
					public void onSuccess(JGFilter<Kehuinfo> filter) {
						Kehuinfo data = filter.getData();

						// Unlike the list downloads, both tables are cleared before the response
						// is checked. A response with null or empty lists therefore leaves them
						// empty.
						Sql sql = SqlFactory.makeSql(Customer.class,
								"delete from customer ");
						if (mDbExecutor.execute(sql)) {
							Log.i(TAG, "寄件客户资料表数据清空");
						}

						Sql sql2 = SqlFactory.makeSql(CustomerDisp.class,
								"delete from customerDisp ");
						if (mDbExecutor.execute(sql2)) {
							Log.i(TAG, "收件客户资料表数据清空");
						}

						// Each list is inserted only when it is non-null and non-empty, so a toast
						// appears only for a list that had rows.
						if (data.getCustomer() != null && data.getCustomer().size() > 0) {
							if (mDbExecutor.insertAll(data.getCustomer())) {
								toast("寄件客户资料数据下载成功");

							} else {

								toast("保存寄件客户资料数据异常");
							}
						}
						if (data.getCustomerDisp() != null && data.getCustomerDisp().size() > 0) {
							if (mDbExecutor.insertAll(data.getCustomerDisp())) {
								toast("收件客户资料数据下载成功");

							} else {

								toast("保存收件客户资料数据异常");
							}
						}
						Log.i(TAG, "客户资料集合插入完毕");
						// 设置状态
						getSP().edit()
								.putBoolean(JGConfig.NEED_INIT_DATA, false)
								.commit();
					}

					@Override
					public void onEndDoNext() {
						if (bUpdateAll) {
							initGoodsType();
						} else {
							pd.dismiss();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
						// Only logs here; it does not touch the customer tables.
						Log.i(TAG, "无数据");
					}

					@Override
					public void onBusiError(int error, String msg) {
						super.onBusiError(error, msg);
						// A business error with code 0 also clears both customer tables, leaving
						// them as empty as the success path does for a response with no rows.
						// Other error codes keep the existing rows.
						if (error == 0) {
							Sql sql = SqlFactory.makeSql(Customer.class,
									"delete from customer ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "寄件客户资料表数据清空");
							}

							Sql sql2 = SqlFactory.makeSql(CustomerDisp.class,
									"delete from customerDisp ");
							if (mDbExecutor.execute(sql2)) {
								Log.i(TAG, "收件客户资料表数据清空");
							}
						}
					}
				});
		task.setURL(router.qryCustomer());
		task.execute(new HashMap<String, String>());
	}

	//包装类型
	private void initBaozhuang() {
		// Chain step 7; in a full run it continues with the customer download.
		BaozhuangAsyncTask<List<BaozhaungType>> task = new BaozhuangAsyncTask<List<BaozhaungType>>(
				new AbsHttpCallback<List<BaozhaungType>>(UpdateDataActivity.this) {
					@Override
					public void onSuccess(JGFilter<List<BaozhaungType>> filter) {
						List<BaozhaungType> data = filter.getData();

						List<BaozhaungType> list = filter.getData();
						for (int i = 0; i < list.size(); i++) {
							BaozhaungType device = list.get(i);
							Log.i(TAG, device.toString());
						}

						// The table is cleared only when rows arrived, as in the site download.
						if (data.size() > 0) {
							Sql sql = SqlFactory.makeSql(BaozhaungType.class,
									"delete from baozhaungType ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "包装类型表数据清空");
							}
						}
						// 集合插入
						if (mDbExecutor.insertAll(data)) {
							toast("包装类型数据下载成功");

						} else {

							toast("保存包装类型数据异常");
						}
						Log.i(TAG, "包装类型集合插入完毕");
						// 设置状态
						getSP().edit()
								.putBoolean(JGConfig.NEED_INIT_DATA, false)
								.commit();
					}

					@Override
					public void onEndDoNext() {
						if (bUpdateAll) {
							initKehu();
						} else {
							pd.dismiss();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
					}
				});
		// Each task takes its endpoint from router; execute then sends the request with an empty
		// parameter map.
		task.setURL(router.initPackingType());
		task.execute(new HashMap<String, String>());
	}

	//站点
	public void initSite() {
		// First step of the chain; in a full run its onEndDoNext starts the problem-type download.
		SiteAsyncTask<List<SiteInfo>> task = new SiteAsyncTask<List<SiteInfo>>(
				new AbsHttpCallback<List<SiteInfo>>(UpdateDataActivity.this) {
					@Override
					public void onSuccess(JGFilter<List<SiteInfo>> filter) {
						List<SiteInfo> data = filter.getData();

						List<SiteInfo> list = filter.getData();
						for (int i = 0; i < list.size(); i++) {
							SiteInfo device = list.get(i);
							Log.i(TAG, device.toString());
						}

						// The old rows are deleted only when the server returned at least one row,
						// so an empty list keeps the previous contents. insertAll still runs on
						// the empty list, and its result decides which toast appears.
						if (data.size() > 0) {
							Sql sql = SqlFactory.makeSql(SiteInfo.class,
									"delete from siteinfo ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "站点表数据清空");
							}
						}
						// 集合插入
						if (mDbExecutor.insertAll(data)) {
							toast("站点数据下载成功");

						} else {

							toast("保存站点数据异常");
						}
						// Here too, NEED_INIT_DATA is cleared after this log whether or not the
						// insert succeeded.
						Log.i(TAG, "站点集合插入完毕");
						// 设置状态
						getSP().edit()
								.putBoolean(JGConfig.NEED_INIT_DATA, false)
								.commit();
					}

					@Override
					public void onEndDoNext() {
						if (bUpdateAll) {
							initProblemType();
						} else {
							pd.dismiss();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
					}
				});
		task.setURL(router.getINIT_SITE());
		task.execute(new HashMap<String, String>());
	}

	//问题件
	public void initProblemType() {
		// Chain step 2; in a full run it continues with destinations.
		ProblemTypeAsyncTask<List<ProblemType>> task = new ProblemTypeAsyncTask<List<ProblemType>>(
				new AbsHttpCallback<List<ProblemType>>(UpdateDataActivity.this) {
					@Override
					public void onSuccess(JGFilter<List<ProblemType>> filter) {
						List<ProblemType> data = filter.getData();

						for (int i = 0; i < data.size(); i++) {
							ProblemType device = data.get(i);
							Log.i(TAG, device.toString());
						}

						if (data.size() > 0) {
							Sql sql = SqlFactory.makeSql(ProblemType.class,
									"delete from problemtype ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "问题类型数据清空");
							}
						}
						// 集合插入
						if (mDbExecutor.insertAll(data)) {
							toast("问题类型下载成功");
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {

							toast("保存问题类型数据异常");
						}
						Log.i(TAG, "问题类型插入完毕");
					}

					@Override
					public void onEndDoNext() {
						if (bUpdateAll) {
							initDestination();
						} else {
							pd.dismiss();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
					}
				});
		task.setURL(router.getPROBLEM_TYPE());
		task.execute(new HashMap<String, String>());
	}

	//目的地
	public void initDestination() {
		// Chain step 3; in a full run it continues with employees.
		DestinationAsyncTask<List<Destination>> task = new DestinationAsyncTask<List<Destination>>(
				new AbsHttpCallback<List<Destination>>(UpdateDataActivity.this) {
					@Override
					public void onSuccess(JGFilter<List<Destination>> filter) {
						// The server list is passed through DestinationSort before anything is
						// stored, so insertAll receives the sorted list, not the server's order.
						List<Destination> data = DestinationSort.sortDestination(filter.getData());

						if (data.size() > 0) {
							Sql sql = SqlFactory.makeSql(Destination.class, "delete from destination ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "目的地数据清空");
							}
						}
						// 集合插入
						if (mDbExecutor.insertAll(data)) {
							toast("目的地下载成功");
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {

							toast("保存目的地数据异常");
						}
						Log.i(TAG, "目的地插入完毕");
					}

					@Override
					public void onEndDoNext() {
						if (bUpdateAll) {
							initEmployee();
						} else {
							pd.dismiss();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
					}
				});
		task.setURL(router.getDESTINATION());
		task.execute(new HashMap<String, String>());
	}

	//员工
	public void initEmployee() {
		// Chain step 4; in a full run it continues with shifts.
		EmployeeAsyncTask<List<Employee>> task = new EmployeeAsyncTask<List<Employee>>(
				new AbsHttpCallback<List<Employee>>(UpdateDataActivity.this) {
					@Override
					public void onSuccess(JGFilter<List<Employee>> filter) {
						List<Employee> data = filter.getData();
						for (int i = 0; i < data.size(); i++) {

							Employee employee = data.get(i);
						}
						if (data.size() > 0) {
							Sql sql = SqlFactory.makeSql(Employee.class,
									"delete from employee ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "员工数据清空");
							}
						}
						// 集合插入
						if (mDbExecutor.insertAll(data)) {
							toast("员工信息下载成功");
							// 标记数据已初始化
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {

							toast("保存员工信息数据异常");
						}
						Log.i(TAG, "员工信息插入完毕");
					}

					@Override
					public void onEndDoNext() {
						if (bUpdateAll) {
							initShift();
						} else {
							pd.dismiss();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
					}
				});
		task.setURL(router.getEMPLOYEE());
		Map<String, String> map = new HashMap<String, String>();
		// Scopes the request to the site code stored under LOGIN_SITE_CODE; the default given to
		// getString is sent when none is stored. Every other download here sends an empty map.
		map.put("siteCode",
				getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));

		task.execute(map);
	}

	//班次
	public void initShift() {
		// Chain step 5; in a full run it continues with express types.
		ShiftClassAsyncTask<List<ShiftClass>> task = new ShiftClassAsyncTask<List<ShiftClass>>(
				new AbsHttpCallback<List<ShiftClass>>(UpdateDataActivity.this) {
					@Override
					public void onSuccess(JGFilter<List<ShiftClass>> filter) {
						List<ShiftClass> data = filter.getData();

						for (int i = 0; i < data.size(); i++) {

							ShiftClass device = data.get(i);
							Log.i(TAG, device.toString());

						}

						if (data.size() > 0) {
							Sql sql = SqlFactory.makeSql(SiteInfo.class,
									"delete from shiftclass ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "班次表数据清空");
							}
						}

						// 班次汽运排在最前面
						for (int i = 0; i < data.size(); i++) {
							ShiftClass sc = data.get(i);
							if (sc.getClassName().equals("汽运")) {
								data.remove(sc);
								data.add(0, sc);
								break;
							}
							Log.i(TAG, sc.toString());
						}

						// 集合插入
						if (mDbExecutor.insertAll(data)) {
							toast("班次信息下载成功");
							// 标记数据已初始化
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {

							toast("保存班次信息数据异常");
						}
						Log.i(TAG, "班次插入完毕");
					}

					@Override
					public void onEndDoNext() {
						if (bUpdateAll) {
							initPJStyle();
						} else {
							pd.dismiss();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
					}
				});
		task.setURL(router.getINITCLASSES());
		task.execute(new HashMap<String, String>());
	}

	//快件类型
	public void initPJStyle() {
		// Chain step 6; in a full run it continues with packing types.
		initKJTypeAsyncTask<List<KJStyleClass>> task = new initKJTypeAsyncTask<List<KJStyleClass>>(
				new AbsHttpCallback<List<KJStyleClass>>(UpdateDataActivity.this) {
					@Override
					public void onSuccess(JGFilter<List<KJStyleClass>> filter) {
						List<KJStyleClass> data = filter.getData();

						for (int i = 0; i < data.size(); i++) {

							KJStyleClass device = data.get(i);
							Log.i(TAG, device.toString());

						}

						if (data.size() > 0) {
							Sql sql = SqlFactory.makeSql(SiteInfo.class,
									"delete from kj_style ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "快件类型表数据清空");
							}
						}

						// 集合插入
						if (mDbExecutor.insertAll(data)) {
							toast("快件类型下载成功");
							// 标记数据已初始化
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {

							toast("保存快件类型信息数据异常");
						}
						Log.i(TAG, "快件类型插入完毕");
					}

					@Override
					public void onEndDoNext() {
						if (bUpdateAll) {
							initBaozhuang();
						} else {
							pd.dismiss();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
					}
				});
		task.setURL(router.getInitFastType());
		task.execute(new HashMap<String, String>());
	}

	/**
	 * Last step of the chain. On success it shows no toast, only a toast when saving fails, and it
	 * clears the same preference flag as the other steps.
	 */
	public void initWeixinCity() {
		GetwxCityAsyncTask<List<WeixinCity>> task = new GetwxCityAsyncTask<List<WeixinCity>>(
				new AbsHttpCallback<List<WeixinCity>>(UpdateDataActivity.this) {
					@Override
					public void onSuccess(JGFilter<List<WeixinCity>> filter) {
						List<WeixinCity> data = filter.getData();

						for (int i = 0; i < data.size(); i++) {

							WeixinCity device = data.get(i);
							Log.i(TAG, device.toString());

						}

						if (data.size() > 0) {
							Sql sql = SqlFactory.makeSql(WeixinCity.class,
									"delete from weixinCity ");
							if (mDbExecutor.execute(sql)) {
								Log.i(TAG, "快件类型表数据清空");
							}
						}

						// 集合插入
						if (mDbExecutor.insertAll(data)) {
							// 标记数据已初始化
							getSP().edit()
									.putBoolean(JGConfig.NEED_INIT_DATA, false)
									.commit();
						} else {

							toast("保存包装类型信息数据异常");
						}
						Log.i(TAG, "包装类型插入完毕");
					}

					@Override
					public void onEndDoNext() {
						// Dismisses the dialog in both modes; only in a full run does it then show
						// the completion dialog.
						pd.dismiss();
						if (bUpdateAll) {
							// 提示下载完成并返回
							goHome();
						}
					}

					@Override
					public void onSuccessDataNull(String msg) {
					}
				});
		task.setURL(router.getWeiXinCity());
		task.execute(new HashMap<String, String>());
	}

	/**
	 * Reached only at the end of the full chain. The dialog's single "返回" button finishes this
	 * activity; nothing else closes it from code here.
	 */
	private void goHome() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setTitle(this.getString(R.string.data_download_complete));
		builder.setPositiveButton("返回",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        UpdateDataActivity.this.finish();
                    }
                });
		builder.show();
	}
}
