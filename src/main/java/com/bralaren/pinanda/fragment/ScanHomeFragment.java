/*
 * Builds the home screen's grid of scan functions and opens the screen for whichever tile is
 * tapped. getMenuList picks a fixed menu for the site type saved in shared preferences, maps each
 * recognised entry to a HomeScan with a numeric type and icon, and sets flags in the shared
 * functions array; initUserFunction sorts the list by type into functionList. MyGridAdapter draws
 * tiles from functionList, and scanClickHandler maps a tapped position back to the same list and
 * switches on its type to pick an Activity. Two helpers fill a red-number upload summary from a
 * local SQL count and a badge count from a server request.
 */
package com.bralaren.pinanda.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BillWxPayActivity;
import com.bralaren.pinanda.activity.CheLiangDakaActivity;
import com.bralaren.pinanda.activity.CuoFenScanActivity;
import com.bralaren.pinanda.activity.CustomerWxActivity;
import com.bralaren.pinanda.activity.DaiPaijianActivity;
import com.bralaren.pinanda.activity.DaoPaijianActivity;
import com.bralaren.pinanda.activity.DaojianActivityNew;
import com.bralaren.pinanda.activity.DaojianBigActivity;
import com.bralaren.pinanda.activity.DaojianErrActivity;
import com.bralaren.pinanda.activity.DaojianTo3KGActivity;
import com.bralaren.pinanda.activity.FajianActivityNew;
import com.bralaren.pinanda.activity.FajianLouSaoJianKongActivity;
import com.bralaren.pinanda.activity.FajianYiChangTongTiActivity;
import com.bralaren.pinanda.activity.GatFajianActivity;
import com.bralaren.pinanda.activity.ImageSignActivity;
import com.bralaren.pinanda.activity.KdFajianActivity;
import com.bralaren.pinanda.activity.KuaisuDaojianActivity2;
import com.bralaren.pinanda.activity.KyFajianActivity;
import com.bralaren.pinanda.activity.LiuCangjianActivity;
import com.bralaren.pinanda.activity.OrderRecviceActivity;
import com.bralaren.pinanda.activity.NewWenTijianActivity;
import com.bralaren.pinanda.activity.OrderRecviceScanActivity;
import com.bralaren.pinanda.activity.PaiReceiptsActivity;
import com.bralaren.pinanda.activity.PaijianActivity;
import com.bralaren.pinanda.activity.PrintActivityNew;
import com.bralaren.pinanda.activity.PrintTuoPanActivity;
import com.bralaren.pinanda.activity.QianShoujianActivity;
import com.bralaren.pinanda.activity.YdkdRecPrintActivity;
import com.bralaren.pinanda.activity.RecordActivity;
import com.bralaren.pinanda.activity.ScanResultsActivity;
import com.bralaren.pinanda.activity.SendingReceiptsActivity;
import com.bralaren.pinanda.activity.ShoujianActivity;
import com.bralaren.pinanda.activity.SubPrintActivity;
import com.bralaren.pinanda.activity.TuiJianActivity;
import com.bralaren.pinanda.activity.UploadListActivity;
import com.bralaren.pinanda.activity.WeightSendActivity;
import com.bralaren.pinanda.activity.WxCustomerQuryActivity;
import com.bralaren.pinanda.activity.WxfenzhangActivity;
import com.bralaren.pinanda.activity.XieCheActivity;
import com.bralaren.pinanda.activity.YdFajianActivity;
import com.bralaren.pinanda.activity.ZhuangCheActivity;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.TaobaoOrderTask;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.HomeScan;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.entity.UpLoadCountToday;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.autoFixScreen.utils.AutoUtils;
import com.bralaren.pinanda.view.addNumberToView.BadgeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanHomeFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Set in onAttach and used for dialogs, inflating, preferences and Intents, so every method
	 * that uses it needs the fragment to have been attached first.
	 */
	private Context mContext;

	/**
	 * Holds the same array object as JGApplication.userFunctions, so the flags getMenuList writes
	 * here show up there too; the array must be non-null and long enough for every index
	 * getMenuList writes, up to 23.
	 */
	int[] functions;

	// 在 initUserFunction 中进行赋值
	List<HomeScan> functionList;

	/**
	 * Its adapter is set in initData and its click listener in initView, so initView must run
	 * first.
	 */
	private GridView gridScan;

	// 上传信息显示条
	TextView tvUpLoadMsg;

	/**
	 * Read once at attach time, so countTodayUpLoad works with the user saved then and not with
	 * any later change.
	 */
	User user;

	// 消息数量显示
	private BadgeView badgeView;

	/**
	 * Runs before onCreateView, so mContext and user are ready by the time the view and menu are
	 * built.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		user = CommonUtils.getUser(mContext);
	}

	/**
	 * The order matters: initView looks up gridScan and tvUpLoadMsg, initEvent adds a listener to
	 * tvUpLoadMsg, and initData gives gridScan an adapter; doing either of the last two before
	 * initView would hit a null view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fra_scan_home, container, false);
		functions = JGApplication.userFunctions;
		initView(view);

		initEvent();

		initData();
		return view;
	}

	/**
	 * Tapping the upload summary strip opens the upload list screen.
	 */
	private void initEvent() {
		tvUpLoadMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						UploadListActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * functionList must be filled before the adapter is created, because getCount reads its size
	 * as soon as the grid asks.
	 */
	private void initData() {
		initUserFunction();
		adapter = new MyGridAdapter();
		gridScan.setAdapter(adapter);
	}

	/**
	 * Does nothing beyond the framework call, so neither the upload summary nor the badge is
	 * refreshed when the screen comes back into view.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Asks the server for orders on an async task and shows how many came back on the adapter's
	 * badge; the callbacks run when the task finishes, not in this method.
	 */
	@SuppressWarnings("unused")
	private void countOrder() {
		AbsHttpAsyncTask task = new TaobaoOrderTask<List<TaobaoOrder>>(
				new AbsHttpCallback<List<TaobaoOrder>>(getActivity()) {

					@Override
					public void onSuccess(JGFilter<List<TaobaoOrder>> orderFilter) {
						// Both checks are needed: a null list has no size, and the adapter is null
						// until initData has run.
						if ((orderFilter.getData() != null)
								&& (adapter != null)) {
							adapter.setCountOnView(orderFilter.getData().size());
						}
					}

					@Override
					public void onSuccessDataNull(String result) {
						// An empty server result still shows 0 on the badge, so an old count does
						// not stay visible.
						adapter.setCountOnView(0);
					}

					@Override
					public void onEndDoNext() {
						super.onEndDoNext();
					}
				});

		task.setURL(new RouteInterface(getActivity()).qryTaobaoUniteBill());

		// Empty start time, end time and scan type are sent as-is; only the site name and employee
		// code come from the saved user.
		Map<String, String> params = new HashMap<String, String>();
		params.put("startTime", "");
		params.put("endTime", "");
		params.put("scanType", "");
		params.put("siteName", CommonUtils.getUser(getActivity()).getSiteName());
		params.put("empCode", CommonUtils.getUser(getActivity()).getEmpCode());

		task.execute(params);
	}

	/**
	 * Counts today's uploaded records for the user's site across four local tables and shows them
	 * as one line in tvUpLoadMsg.
	 */
	private void countTodayUpLoad() {

		String scanSiteCode = user.getSiteCode();
		// Without a site code the query has nothing to filter on, so it shows a short toast and
		// leaves the old text in place.
		if (TextUtils.isEmpty(scanSiteCode)) {
			Toast.makeText(mContext.getApplicationContext(), "查询所用的扫描站点空",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The same integer day value is placed in all four subqueries, so every count uses the
		// same day.
		int today = JGDateUtils.convertInt(System.currentTimeMillis());

		// Each subquery returns a single row with one count, and joining four one-row results
		// gives exactly one row holding all four counts; a row counts only if uploadResultCode is
		// '1', todayTime equals today and scanSiteCode matches, and the site code is joined into
		// the SQL without quotes.
		Sql sql = SqlFactory
				.makeSql(UpLoadCountToday.class,
						"select a.column1 as wentijianCount,"
								+ "b.column2 as orderCount ,"
								+ "c.column3 as printRecordCount ,"
								+ "d.column4 as qianshouCount from "
								+ "(select count(*) as column1 from wentijian where uploadResultCode = '1' and todayTime = "
								+ today
								+ " and scanSiteCode = "
								+ scanSiteCode
								+ " ) a,"
								+ "(select count(*) as column2 from tab_tao_bao_order where uploadResultCode = '1' and todayTime = "
								+ today
								+ " and scanSiteCode = "
								+ scanSiteCode
								+ " ) b ,"
								+ "(select count(*) as column3 from tab_print where uploadResultCode = '1'  and todayTime = "
								+ today
								+ " and scanSiteCode = "
								+ scanSiteCode
								+ " ) c,"
								+ "(select count(*) as column4 from qianshoujian where uploadResultCode = '1'  and todayTime = "
								+ today + " and scanSiteCode = "
								+ scanSiteCode + " ) d");
		List<UpLoadCountToday> data = DBExecutor.getInstance(getActivity())
				.executeQuery(sql);
		// A null or empty result leaves the summary text unchanged.
		if (data != null && data.size() > 0) {
			UpLoadCountToday upload = data.get(0);
			// With order, signed, print and problem counts of 3, 2, 1 and 0, the HTML shows "3票已揽
			// 2票已签 1票录单 0票问题件" with each number in red.
			String msg = "<font color=#ff0000>" + upload.getOrderCount()
					+ "</font>票已揽 <font color=#ff0000>"
					+ upload.getQianshouCount()
					+ "</font>票已签 <font color=#ff0000>"
					+ upload.getPrintRecordCount()
					+ "</font>票录单 <font color=#ff0000>"
					+ upload.getWentijianCount() + "</font>票问题件 ";

			Spanned text = Html.fromHtml(msg);
			tvUpLoadMsg.setText(text);
		}
	}

	/**
	 * The grid and the click handler both index into functionList, so it must be replaced only
	 * with the list already sorted.
	 */
	private void initUserFunction() {
		List<HomeScan> homeScanList = getMenuList();
		// Sorting by type puts the tiles in ascending type order, whatever order the menu strings
		// came in.
		Collections.sort(homeScanList, new ScanFunComparator());

		functionList = homeScanList;

	}

	/**
	 * Turns the chosen menu strings into tiles; a string that matches no branch adds no tile, and
	 * a string listed twice would add two tiles with the same type.
	 */
	private List<HomeScan> getMenuList() {
		List<HomeScan> menuList = new ArrayList<HomeScan>();

		// 中心站点显示更多的菜单项
		String[] menus;
		// An empty default means a site type that was never saved falls into the shorter menu
		// below.
		String siteType = mContext.getSharedPreferences(JGConfig.SP_NAME,
				Activity.MODE_PRIVATE).getString(JGConfig.SITE_TYPE, "");
		// A site type containing 中心 gets the longer menu with the cross-province, statistics,
		// size-specific arrival and vehicle check-in entries.
		if (siteType.contains("中心")) {
			menus = new String[] {
					getString(R.string.send_delivery),
					"省外快递发件",
					"省外快运发件",
					"港澳台发件",
					"扫描提成统计",
					"发件漏扫统计",
					"发件漏扫率监控",
					getString(R.string.arrive_delivery),
					"2KG小件到件",
					"大件到件扫描",
					"异形件到件扫描",
					getString(R.string.dispense_delivery),
					getString(R.string.stay_warehouse_delivery),
					getString(R.string.arrive_fastdelivery), "到派件", "异常扫描",
					"退件扫描", "网点车辆打卡" };
		} else {
			// The shorter menu: of its literal entries, 到派件, 异常扫描 and 退件扫描 give types 21, 49 and
			// 50, and the four string resources that match a branch give types 2, 10, 14 and 17.
			menus = new String[] { getString(R.string.send_delivery),
					getString(R.string.arrive_delivery),
					getString(R.string.dispense_delivery),
					getString(R.string.stay_warehouse_delivery),
					getString(R.string.arrive_fastdelivery), "到派件", "异常扫描",
					"退件扫描" };
		}

		// The branches are checked in order, so if a resource string ever had the same text as a
		// later literal, the earlier branch would take it.
		for (int i = 0; i < menus.length; i++) {
			if (menus[i].equals(getString(R.string.receive_delivery))) {
				// Only branches that write into functions set a flag, and each flag is only ever
				// set to 1 here, never cleared, so flags from an earlier call stay set.
				functions[0] = 1;
				menuList.add(new HomeScan(
						getString(R.string.receive_delivery),
						getString(R.string.receive_delivery), 1,
						R.drawable.icon_shoujian));
			} else if (menus[i].equals(getString(R.string.send_delivery))) {
				functions[1] = 1;
				menuList.add(new HomeScan(getString(R.string.send_delivery),
						getString(R.string.send_delivery), 2,
						R.drawable.icon_fajian));
			} else if (menus[i].equals("韵达发件扫描")) {
				menuList.add(new HomeScan("韵达/港澳台发件", "韵达/港澳台发件", 3,
						R.drawable.icon_yd_gd));
			} else if (menus[i].equals("省外快递发件")) {
				menuList.add(new HomeScan("省外快递发件", "省外快递发件", 4,
						R.drawable.icon_kdfj));
			} else if (menus[i].equals("省外快运发件")) {
				menuList.add(new HomeScan("省外快运发件", "省外快运发件", 5,
						R.drawable.icon_kyfj));
			} else if (menus[i].equals("港澳台发件")) {
				menuList.add(new HomeScan("港澳台发件", "港澳台发件", 6,
						R.drawable.icon_yd_gd));
			} else if (menus[i].equals("扫描提成统计")) {
				menuList.add(new HomeScan("扫描提成统计", "扫描提成统计", 7,
						R.drawable.icon_tongji));
			} else if (menus[i].equals("发件漏扫统计")) {
				menuList.add(new HomeScan("发件漏扫统计", "发件漏扫统计", 8,
						R.drawable.icon_fajianyichangtongji));
			} else if (menus[i].equals("发件漏扫率监控")) {
				menuList.add(new HomeScan("发件漏扫率监控", "发件漏扫率监控", 9,
						R.drawable.icon_jiankong));
			} else if (menus[i].equals(getString(R.string.arrive_delivery))) {
				functions[2] = 1;
				menuList.add(new HomeScan(getString(R.string.arrive_delivery),
						getString(R.string.arrive_delivery), 10,
						R.drawable.icon_daojian));
			} else if (menus[i].equals("2KG小件到件")) {
				menuList.add(new HomeScan("2KG小件到件", "2KG小件到件", 11,
						R.drawable.icon_xiao));
			} else if (menus[i].equals("大件到件扫描")) {
				menuList.add(new HomeScan("大件到件扫描", "大件到件扫描", 12,
						R.drawable.icon_big));
			} else if (menus[i].equals("异形件到件扫描")) {
				menuList.add(new HomeScan("异形件到件扫描", "异形件到件扫描", 13,
						R.drawable.icon_yixing));
			} else if (menus[i].equals(getString(R.string.dispense_delivery))) {
				functions[3] = 1;
				menuList.add(new HomeScan(
						getString(R.string.dispense_delivery),
						getString(R.string.dispense_delivery), 14,
						R.drawable.icon_paijian));
			} else if (menus[i].equals(getString(R.string.problem_delivery))) {
				functions[4] = 1;
				menuList.add(new HomeScan(getString(R.string.problem_delivery),
						getString(R.string.problem_delivery), 15,
						R.drawable.icon_wentijian));
			} else if (menus[i].equals("装车")) {
				functions[5] = 1;
				menuList.add(new HomeScan("装车", "装货上车", 16,
						R.drawable.icon_zhuangche));
			} else if (menus[i].equals(getString(R.string.stay_warehouse_delivery))) {
				functions[6] = 1;
				menuList.add(new HomeScan(
						getString(R.string.stay_warehouse_delivery),
						getString(R.string.stay_warehouse_delivery), 17,
						R.drawable.icon_liucang));
			} else if (menus[i].equals(getString(R.string.sign_and_receive_delivery))) {
				functions[7] = 1;
				menuList.add(new HomeScan(
						getString(R.string.sign_and_receive_delivery),
						getString(R.string.sign_and_receive_delivery), 18,
						R.drawable.icon_qianshou));
			} else if (menus[i].equals("卸车")) {
				functions[8] = 1;
				menuList.add(new HomeScan("卸车", "卸货下车", 19,
						R.drawable.icon_zhuangche));
			} else if (menus[i].equals("留车")) {
				functions[9] = 1;
				menuList.add(new HomeScan("留车", "留在车上", 20,
						R.drawable.icon_shoujian));
			} else if (menus[i].equals("到派件")) {
				// Index 10 is skipped in this mapping, so index 11 belongs to the 到派件 entry.
				functions[11] = 1;
				menuList.add(new HomeScan("到派件", "到派件", 21,
						R.drawable.icon_daojian));
			} else if (menus[i].equals("录单")) {
				functions[12] = 1;
				menuList.add(new HomeScan("录单", "录单", 22,
						R.drawable.icon_fajian));
			} else if (menus[i].equals("订单接收")) {
				functions[13] = 1;
				menuList.add(new HomeScan("订单接收", "订单接收", 23,
						R.drawable.icon_dazichaxun));
			} else if (menus[i].equals("扫码揽件")) {
				functions[14] = 1;
				menuList.add(new HomeScan("扫码揽件", "扫码揽件", 24,
						R.drawable.icon_dazichaxun));
			} else if (menus[i].equals("打印")) {
				functions[15] = 1;
				menuList.add(new HomeScan("打印", "打印", 25,
						R.drawable.icon_dazichaxun));
			} else if (menus[i].equals("打印列表")) {
				functions[16] = 1;
				menuList.add(new HomeScan("打印列表", "打印列表", 26,
						R.drawable.icon_dazichaxun));
			} else if (menus[i].equals("寄件收款")) {
				functions[17] = 1;
				menuList.add(new HomeScan("寄件收款", "寄件收款", 27,
						R.drawable.icon_shoukuan1));
			} else if (menus[i].equals("派件收款")) {
				functions[18] = 1;
				menuList.add(new HomeScan("派件收款", "派件收款", 28,
						R.drawable.icon_shoukuan2));
			} else if (menus[i].equals("商户微信申请")) {
				functions[19] = 1;
				menuList.add(new HomeScan("商户微信申请", "商户微信申请", 29,
						R.drawable.icon_shoukuan2));
			} else if (menus[i].equals("微信申请进度查询")) {
				functions[20] = 1;
				menuList.add(new HomeScan("微信申请进度查询", "微信申请进度查询", 30,
						R.drawable.icon_dazichaxun));
			} else if (menus[i].equals("添加微信分账接受方")) {
				functions[21] = 1;
				menuList.add(new HomeScan("添加微信分账接受方", "添加微信分账接受方", 31,
						R.drawable.icon_dazichaxun));
			} else if (menus[i].equals("查询录单支付二维码")) {
				functions[22] = 1;
				menuList.add(new HomeScan("查询录单支付二维码", "查询录单支付二维码", 32,
						R.drawable.icon_shoukuan2));
			} else if (menus[i].equals("新打印")) {
				functions[23] = 1;
				menuList.add(new HomeScan("新打印", "新打印", 33,
						R.drawable.icon_dazichaxun));
			} else if (menus[i].equals("运单修改")) {
				functions[23] = 1;
				menuList.add(new HomeScan("运单修改", "运单修改", 34,
						R.drawable.icon_dazichaxun));
			} else if (menus[i].equals("子单补打")) {
				menuList.add(new HomeScan("子单补打", "子单补打", 35,
						R.drawable.icon_dazichaxun));
			} else if (menus[i].equals("未录子单打印")) {
				menuList.add(new HomeScan("未录子单打印", "未录子单打印", 36,
						R.drawable.icon_dazichaxun));
			} else if (menus[i].equals("称重发件")) {
				menuList.add(new HomeScan("称重发件", "称重发件", 37,
						R.drawable.ic_weigh));
			} else if (menus[i].equals("待派件")) {
				menuList.add(new HomeScan("待派件", "待派件", 38,
						R.drawable.icon_zhuangche));
			} else if (menus[i].equals("图片拍照签收")) {
				menuList.add(new HomeScan("图片拍照签收", "图片拍照签收", 39,
						R.drawable.icon_zhuangche));
			} else if (menus[i].equals("快速到件")) {
				menuList.add(new HomeScan("快速到件", "快速到件", 40,
						R.drawable.icon_daojian));
			}else if (menus[i].equals("补打印")) {
				menuList.add(new HomeScan("补打印", "补打印", 41,
						R.drawable.icon_dazichaxun));
			}else if (menus[i].equals("省外快运录单")) {
				menuList.add(new HomeScan("省外快运录单", "省外快运录单", 42,
						R.drawable.icon_yd_ludan1));
			}else if (menus[i].equals("省外签收打印")) {
				menuList.add(new HomeScan("省外签收打印", "省外签收打印", 43,
						R.drawable.icon_yd_print1));
			}else if (menus[i].equals("省外快运打印")) {
				menuList.add(new HomeScan("省外快运打印", "省外快运打印", 44,
						R.drawable.icon_yd_print2));
			}else if (menus[i].equals("省外快递录单")) {
				menuList.add(new HomeScan("省外快递录单", "省外快递录单", 45,
						R.drawable.icon_yd_ludan2));
			}else if (menus[i].equals("省外快递打印")) {
				menuList.add(new HomeScan("省外快递打印", "省外快递打印", 46,
						R.drawable.icon_yd_print3));
			}else if (menus[i].equals("省外快递修改")) {
				menuList.add(new HomeScan("省外快递修改", "省外快递修改", 47,
						R.drawable.icon_yd_gd));
			}else if (menus[i].equals("托盘标签打印")) {
				menuList.add(new HomeScan("托盘标签打印", "托盘标签打印", 48,
						R.drawable.icon_dazichaxun));
			}else if (menus[i].equals("异常扫描")) {
				menuList.add(new HomeScan("异常扫描", "异常扫描", 49,
						R.drawable.icon_zhuangche));
			}else if (menus[i].equals("退件扫描")) {
				menuList.add(new HomeScan("退件扫描", "退件扫描", 50,
						R.drawable.icon_tuijian));
			}else if (menus[i].equals("网点车辆打卡")) {
				menuList.add(new HomeScan("网点车辆打卡", "网点车辆打卡", 51,
						R.drawable.icon_daka));
			}
		}

		return menuList;
	}

	/**
	 * The layout must contain both grid_scan and tvUpLoadMsg, or the later calls on these fields
	 * fail with a null pointer.
	 */
	private void initView(View view) {
		gridScan = (GridView) view.findViewById(R.id.grid_scan);
		gridScan.setOnItemClickListener(this);

		tvUpLoadMsg = (TextView) view.findViewById(R.id.tvUpLoadMsg);

		// For one device manufacturer value this only writes a log line and changes nothing else.
		if (Build.MANUFACTURER.equals("alps")) {
			Log.i("==", "进来了!!!!!!!");
		}
	}

	/**
	 * The position is the index into the sorted functionList, and scanClickHandler relies on that.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		scanClickHandler(position);
	}

	/**
	 * 没有权限的提示
	 */
	private void showNoPermission() {
		// Builds a dialog with one button that only closes it, so closing it does not start
		// anything.
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("不能访问");
		alert.setMessage("当前登录用户没有此功能访问权限," + "如需访问,请联系管理员!");
		alert.setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	/**
	 * 根据菜单类型打开对应的页面
	 */
	private void scanClickHandler(int position) {

		// Works only while functionList is the same list the adapter is showing; a position from a
		// different list would open the wrong screen.
		HomeScan homeScan = functionList.get(position);
		Intent intent = new Intent();
		
		// Each case sets the target class and starts it right away; a type that has no case falls
		// through the switch and opens nothing.
		switch (homeScan.getType()) {
		case 1: // 收件
			intent.setClass(mContext, ShoujianActivity.class);
			startActivity(intent);

			break;
		case 2: // 发件
			intent.setClass(mContext, FajianActivityNew.class);
			startActivity(intent);
			
			
			break;
		case 3:
			intent.setClass(mContext, YdFajianActivity.class);
			startActivity(intent);
			
			break;
		case 4:
			intent.setClass(mContext, KdFajianActivity.class);
			startActivity(intent);
			
			break;
		case 5:
			intent.setClass(mContext, KyFajianActivity.class);
			startActivity(intent);
			
			break;
		case 6:
			intent.setClass(mContext, GatFajianActivity.class);
			startActivity(intent);
			
			break;
		case 7:
			intent.setClass(mContext, ScanResultsActivity.class);
			startActivity(intent);
			break;
		case 8:
			intent.setClass(mContext, FajianYiChangTongTiActivity.class);
			startActivity(intent);
			break;
		case 9:
			intent.setClass(mContext, FajianLouSaoJianKongActivity.class);
			startActivity(intent);
			break;
		case 10: // 到件
			intent.setClass(mContext, DaojianActivityNew.class);
			startActivity(intent);
			
			break;
		case 11:
			intent.setClass(mContext, DaojianTo3KGActivity.class);
			startActivity(intent);
			
			break;
		case 12:
			intent.setClass(mContext, DaojianBigActivity.class);
			startActivity(intent);
			
			break;
		case 13:
			intent.setClass(mContext, DaojianErrActivity.class);
			startActivity(intent);
			
			break;
		case 14: // 派件
			intent.setClass(mContext, PaijianActivity.class);
			startActivity(intent);
			
			break;
		case 15: // 问题件
			intent.setClass(mContext, NewWenTijianActivity.class);
			startActivity(intent);
			
			break;
		case 16: // 装车
			intent.setClass(mContext, ZhuangCheActivity.class);
			startActivity(intent);
			
			break;
		case 17: // 留仓
			intent.setClass(mContext, LiuCangjianActivity.class);
			startActivity(intent);
			
			break;
		case 18: // 签收
			intent.setClass(mContext, QianShoujianActivity.class);
			startActivity(intent);
			
			break;
		case 19: // 卸车
			intent.setClass(mContext, XieCheActivity.class);
			startActivity(intent);
			
			break;
		case 20: // 留车
			intent.setClass(mContext, RecordActivity.class);
			startActivity(intent);
			
			break;

		case 21: // 到派件
			intent.setClass(mContext, DaoPaijianActivity.class);
			startActivity(intent);
			break;

		case 22: // 录单
			intent.setClass(mContext, YdkdRecPrintActivity.class);
			// Type 22 is the only one that sends autoGetBill=false; types 34, 42, 45 and 47 open
			// the same screen with no extras, so that screen sees its own default for the flag.
			intent.putExtra("autoGetBill", false);
			startActivity(intent);
			
			break;
		case 23: // 订单接收
			
			intent.setClass(mContext, OrderRecviceActivity.class);
			startActivity(intent);
			
			break;

		case 24: // 扫码揽件
			intent.setClass(mContext, OrderRecviceScanActivity.class);
			startActivity(intent);
			
			break;

		case 25: // 打印
			intent.setClass(mContext, PrintActivityNew.class);
			// Types 25, 43 and 44 send printFlag 0, while 41 and 46 open the same screen without
			// it.
			intent.putExtra("printFlag", 0);
			startActivity(intent);
			
			break;

		case 27: // 寄件收款
			intent.setClass(mContext, SendingReceiptsActivity.class);
			startActivity(intent);
			
			break;

		case 28: // 派件收款
			intent.setClass(mContext, PaiReceiptsActivity.class);
			startActivity(intent);
			
			break;
		case 29: // 商户微信申请
			intent.setClass(mContext, CustomerWxActivity.class);
			startActivity(intent);
			
			break;
		case 30: // 微信申请进度查询
			intent.setClass(mContext, WxCustomerQuryActivity.class);
			startActivity(intent);
			
			break;
		case 31: // 添加微信分账接受方
			intent.setClass(mContext, WxfenzhangActivity.class);
			startActivity(intent);
			
			break;
		case 32: // 查询录单支付二维码
			intent.setClass(mContext, BillWxPayActivity.class);
			startActivity(intent);
			
			break;
		case 34:
			intent.setClass(mContext, YdkdRecPrintActivity.class);
			startActivity(intent);
			
			break;
		case 35: // 子单补打
			// Types 35 and 36 open the same screen with no extras, so that screen cannot tell
			// which tile was tapped.
			intent.setClass(mContext, SubPrintActivity.class);
			startActivity(intent);
			
			break;
		case 36: // 未录子单打印
			intent.setClass(mContext, SubPrintActivity.class);
			startActivity(intent);
			
			break;
		case 37:
			intent.setClass(mContext, WeightSendActivity.class);
			startActivity(intent);
			
			break;
		case 38:
			intent.setClass(mContext, DaiPaijianActivity.class);
			startActivity(intent);
			
			break;
		case 39: //拍照签收
			intent.setClass(mContext, ImageSignActivity.class);
			startActivity(intent);
			
			break;
		case 40: //快速到件
			intent.setClass(mContext, KuaisuDaojianActivity2.class);
			startActivity(intent);
			
			break;
		case 41: //补打印
			intent.setClass(mContext, PrintActivityNew.class);
			startActivity(intent);
			
			break;
		case 42: //省外快运录单
			intent.setClass(mContext, YdkdRecPrintActivity.class);
			startActivity(intent);
			
			break;
		case 43: //省外签收打印
			intent.setClass(mContext, PrintActivityNew.class);
			intent.putExtra("printFlag", 0);
			startActivity(intent);
			
			break;
		case 44: //省外快运打印
			intent.setClass(mContext, PrintActivityNew.class);
			intent.putExtra("printFlag", 0);
			startActivity(intent);
			
			break;
		case 45: //省外快递录单
			intent.setClass(mContext, YdkdRecPrintActivity.class);
			startActivity(intent);
			
			break;
		case 46: //省外快递打印
			intent.setClass(mContext, PrintActivityNew.class);
			startActivity(intent);
			
			break;
		case 47://省外快递修改
			intent.setClass(mContext, YdkdRecPrintActivity.class);
			startActivity(intent);
			
			break;
		case 48: //托盘标签打印
			intent.setClass(mContext, PrintTuoPanActivity.class);
			startActivity(intent);
			
			break;
		case 49: //异常扫描
			intent.setClass(mContext, CuoFenScanActivity.class);
			startActivity(intent);
			
			break;
		case 50: //退件扫描
			intent.setClass(mContext, TuiJianActivity.class);
			startActivity(intent);
			
			break;
		case 51: //网点车辆打卡
			intent.setClass(mContext, CheLiangDakaActivity.class);
			startActivity(intent);
			
			break;
		}

	}

	/**
	 * Keeps a tile's image and text views on the view's tag, so a recycled view skips
	 * findViewById.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView textView;
	}

	/**
	 * Stays null until initData runs; countOrder's success callback checks for that before using
	 * it.
	 */
	private MyGridAdapter adapter;

	/**
	 * All its data comes from the outer functionList, so replacing that list needs
	 * notifyDataSetChanged or a new adapter before the grid shows the change.
	 */
	class MyGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// An empty menu gives zero tiles; a null functionList before initData would throw
			// here.
			return functionList.size();
		}

		@Override
		public Object getItem(int position) {
			return functionList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position itself, which matches how onItemClick reads it.
			return position;
		}

		/**
		 * Reuses convertView when the grid supplies one, then fills the text and icon again for
		 * the current position every time.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// A new view is inflated only when there is nothing to recycle.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflating with no parent means the item layout's root layout params are not
				// applied from the grid here.
				View inflate = LayoutInflater.from(mContext).inflate(
						R.layout.item_grid_scan, null);

				AutoUtils.auto(inflate); // 调用工具类( 2 setContentView 之后 3 findViewById 之前 )

				viewHolder.imageView = (ImageView) inflate
						.findViewById(R.id.img_item_scan);
				viewHolder.textView = (TextView) inflate
						.findViewById(R.id.tv_item_scan);

				convertView = inflate;
				// The holder has to be stored on the view so the else branch can get it back on
				// reuse.
				inflate.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			HomeScan scan = functionList.get(position);

			int type = scan.getType();
			if (position == 3) {
				viewHolder.textView.setTextSize(14f);
			} else {
				viewHolder.textView.setTextSize(14f);
			}

			viewHolder.textView.setText(scan.getTitle());
			// The icon is set as the background instead of the image source, so it is scaled to
			// fill the view's bounds.
			viewHolder.imageView.setBackground(getResources().getDrawable(
					scan.getIcon()));

			return convertView;
		}

		/**
		 * Does nothing while badgeView is null; otherwise it shows the total as plain text, for
		 * example 5 becomes "5".
		 */
		public void setCountOnView(int total) {
			if (badgeView != null) {
				badgeView.setText("" + total);
			}
		}
	}

	/**
	 * Orders tiles by ascending type, so type 2 comes before 10 and 10 before 49.
	 */
	class ScanFunComparator implements Comparator<HomeScan> {

		@Override
		public int compare(HomeScan lhs, HomeScan rhs) {
			Integer lType = lhs.getType();
			Integer rType = rhs.getType();
			// Integer.compareTo avoids the overflow that subtracting two ints can cause, although
			// the types used here are small.
			return lType.compareTo(rType);
		}
	}

}
