/*
 * Shows a home screen of scan functions as a grid of icons and opens the matching activity when a
 * cell or one of several fixed text links is tapped. getMenuList turns up to four string resources
 * into HomeScan entries with a numeric type. initUserFunction sorts them by that type, and the
 * same sorted list feeds both the grid adapter and the click switch, so a grid position and a list
 * index always refer to the same entry. Each onResume asks the server for pending orders and shows
 * their number as a badge on the first cell. ButterKnife binding fills the text-link fields after
 * the grid is set up.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.DaiPaijianActivity;
import com.bralaren.pinanda.activity.DaoPaijianActivity;
import com.bralaren.pinanda.activity.IdCardRecordActivity;
import com.bralaren.pinanda.activity.OrderRecviceActivity;
import com.bralaren.pinanda.activity.NewWenTijianActivity;
import com.bralaren.pinanda.activity.NewYunDanFollowActivity;
import com.bralaren.pinanda.activity.OrderRecviceScanActivity;
import com.bralaren.pinanda.activity.PrintActivityNew;
import com.bralaren.pinanda.activity.QianShoujianActivity;
import com.bralaren.pinanda.activity.QryAreaActivity;
import com.bralaren.pinanda.activity.YdkdRecPrintActivity;
import com.bralaren.pinanda.activity.ReplyProblemActivity;
import com.bralaren.pinanda.activity.SubPrintActivity;
import com.bralaren.pinanda.activity.UploadListActivity;
import com.bralaren.pinanda.activity.DestinationSearchActivity;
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

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ScanHomeFragment2 extends Fragment implements AdapterView.OnItemClickListener {
    private GridView gridScan;
    //添加用户得功能
    int[] functions;
    /**
     * Created by MyGridAdapter.getView for position 0 and hidden by countOrder when the server
     * returns no data; null until the first cell is drawn.
     */
    private Badge badge;//气泡
    private BadgeView badgeView;
    private Context mContext;
    /**
     * Null until initData runs in onCreateView; countOrder's success callback checks for that
     * before using it.
     */
    private MyGridAdapter adapter;
    User user;
    /**
     * Sorted ascending by HomeScan type; index i is both grid cell i and the entry
     * scanClickHandler reads for position i.
     */
    List<HomeScan> functionList;
    /**
     * Assigned twice per view creation: by findViewById in initView and again by the generated
     * binder, both to the same layout view.
     */
    TextView tvUpLoadMsg;
    TextView tvOrderRec;
    TextView tvScanRec;
    TextView tvPrint;
    TextView tvRePrint;
    TextView tvRecord;
    TextView tvUpdate;
    TextView tvSubPrint;
    TextView tvNoRecordPrint;
    TextView tvSign;
    TextView tvWaitDisp;
    TextView tvProblem;
    TextView tvQryProblem;

    /**
     * These seven receive click listeners from the binder that call onClick, unlike the grid
     * cells, which go through onItemClick.
     */
    TextView tvKyRecord;
    TextView tvKyPrint;
    TextView tvKdUpdate;
    TextView tvKySignPrint;
    TextView tvKdRecord;
    TextView tvKdPrint;
    TextView tvQryDes;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The stored context is later used for intents, dialogs, toasts and inflating grid cells.
        this.mContext = activity;
        user = CommonUtils.getUser(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_scan_home_new, container, false);
        // The order of the calls below matters: initView must run first because initEvent uses
        // tvUpLoadMsg and initData uses gridScan. ButterKnife.bind runs last and throws if any
        // bound id is missing from the layout.
        functions = JGApplication.userFunctions;
        initView(view);
        initEvent();
        initData();
        ButterKnife.bind(this, view);
        return view;
    }

    private void initEvent() {
        tvUpLoadMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UploadListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The adapter reads functionList for its count and items, so the list must be built before
        // the adapter is attached.
        initUserFunction();
        adapter=new MyGridAdapter();
        gridScan.setAdapter(adapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        //查询扫描待处理条数
        countOrder();

    }

    private void countOrder() {
        AbsHttpAsyncTask<List<TaobaoOrder>> task = new TaobaoOrderTask<List<TaobaoOrder>>(new AbsHttpCallback<List<TaobaoOrder>>(getActivity()) {
            @Override
            public void onSuccess(JGFilter<List<TaobaoOrder>> jgFilter) {
                // Only the size of the returned list is used; notifyDataSetChanged redraws the
                // cells, and getView for position 0 writes the new count to the badge.
                if (jgFilter.getData() != null) {
                    if (adapter != null) {
                        adapter.setCountOnView(jgFilter.getData().size());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {
                // No data counts as zero pending orders; the badge is hidden only if position 0
                // has already been drawn.
                adapter.setCountOnView(0);
                if (badge != null) {
                    badge.hide(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        task.setURL(new RouteInterface(getActivity()).qryTaobaoUniteBill());
        Map<String, String> params = new HashMap<>();
        // Time range and scan type are sent empty; site name and employee code come from the
        // stored user at call time.
        params.put("startTime", "");
        params.put("endTime", "");
        params.put("scanType", "");
        params.put("siteName", CommonUtils.getUser(getActivity()).getSiteName());
        params.put("empCode", CommonUtils.getUser(getActivity()).getEmpCode());
        task.execute(params);

    }
    private void countTodayUpLoad()
    {

        // Counts today's uploaded records for the user's site. It stops with a toast when the site
        // code is empty.
        String siteCode = user.getSiteCode();
        if(TextUtils.isEmpty(siteCode))
        {
            Toast.makeText(mContext.getApplicationContext(),"查询所用的扫描站点空",Toast.LENGTH_SHORT).show();
            return;
        }

        // Today's date as the integer form JGDateUtils.convertInt produces; rows match when their
        // todayTime column holds the same value.
        int todayTime = JGDateUtils.convertInt(System.currentTimeMillis());

        // Each subquery counts rows with uploadResultCode '1' for today and this site in one
        // table. Every one yields exactly one row, so the comma join returns one row whose four
        // aliased columns fill an UpLoadCountToday.
        Sql sql = SqlFactory.makeSql(UpLoadCountToday.class,"select a.column1 as wentijianCount,b.column2 as orderCount ,c.column3 as printRecordCount ,d.column4 as qianshouCount from (select " +
                "count(*) as column1 from wentijian where uploadResultCode = '1' and " +
                "todayTime = "+todayTime+" " +
                "and scanSiteCode = "+siteCode+" ) a," +
                "(select count(*) as column2 from tab_tao_bao_order where uploadResultCode = '1' and todayTime = "+todayTime+" and scanSiteCode = "+siteCode+" ) b ," +
                "(select count(*) as column3 from tab_print where uploadResultCode = '1'  and todayTime = "+todayTime+" and scanSiteCode = "+siteCode+" ) c," +
                "(select count(*) as column4 from qianshoujian where uploadResultCode = '1'  and todayTime = "+todayTime+" and scanSiteCode = "+siteCode+" ) d");
        List<UpLoadCountToday> list = DBExecutor.getInstance(getActivity()).executeQuery(sql);
        // A null or empty result leaves the text as it was.
        if(list != null && list.size() > 0)
        {
            UpLoadCountToday countToday = list.get(0);
            // The four counts are shown in red inside the label text, in the order orders, signed,
            // print records, problem items.
            Spanned spanned = Html.fromHtml("<font color=#ff0000>" + countToday.getOrderCount() + "</font>票已揽 <font color=#ff0000>" + countToday.getQianshouCount() + "</font>票已签 <font color=#ff0000>" + countToday.getPrintRecordCount() + "</font>票录单 <font color=#ff0000>" + countToday.getWentijianCount() + "</font>票问题件 ");
            tvUpLoadMsg.setText(spanned);
        }
    }

    private void initUserFunction() {
        List<HomeScan> functionList = getMenuList();
        // Sorting by type fixes the grid order whatever order the resources produce; for example,
        // entries of types 13 and 9 end up as 9 then 13.
        Collections.sort(functionList, new ScanFunComparator());
        this.functionList=functionList;
    }


    private List<HomeScan> getMenuList() {
        List<HomeScan> functionList = new ArrayList<HomeScan>();
        //快件投递
        String[] result = {getString(R.string.send_delivery), getString(R.string.arrive_delivery), getString(R.string.stay_warehouse_delivery), getString(R.string.arrive_fastdelivery)};
        for (int i = 0; i < result.length; i++) {
            // Each match creates a HomeScan with the label as both arguments, a type from 1 to 16
            // that scanClickHandler switches on, and the icon for the cell.
            if (result[i].equals("订单接收")) {
                functionList.add(new HomeScan("订单接收", "订单接收", 1, R.drawable.icon_new_jieshou));
            } else if (result[i].equals("扫码揽件")) {
                functionList.add(new HomeScan("扫码揽件", "扫码揽件", 2, R.drawable.icon_new_scan));
            } else if (result[i].equals("打印")) {
                functionList.add(new HomeScan("打印", "打印", 3, R.drawable.icon_new_print1));
            } else if (result[i].equals("增/补打印")) {
                functionList.add(new HomeScan("增/补打印", "增/补打印", 4, R.drawable.icon_new_print2));
            } else if (result[i].equals("录单")) {
                functionList.add(new HomeScan("录单", "录单", 5, R.drawable.icon_new_recode));
            } else if (result[i].equals("运单修改")) {
                functionList.add(new HomeScan("运单修改", "运单修改", 6, R.drawable.icon_new_update));
            } else if (result[i].equals("子单补打")) {
                functionList.add(new HomeScan("子单补打", "子单补打", 7, R.drawable.icon_new_print3));
            } else if (result[i].equals("未录子单打印")) {
                functionList.add(new HomeScan("未录子单打印", "未录子单打印", 8, R.drawable.icon_new_print4));
            } else if (result[i].equals("签收")) {
                functionList.add(new HomeScan("签收", "签收", 9, R.drawable.icon_qianshou));
            } else if (result[i].equals("待派件")) {
                functionList.add(new HomeScan("待派件", "待派件", 10, R.drawable.icon_zhuangche));
            } else if (result[i].equals("问题件")) {
                functionList.add(new HomeScan("问题件", "问题件", 11, R.drawable.icon_wentijian));
            } else if (result[i].equals("问题件查询")) {
                functionList.add(new HomeScan("问题件查询", "问题件查询", 12, R.drawable.icon_yundanxinxi));
            } else if (result[i].equals("到派件")) {
                functionList.add(new HomeScan("到派件", "到派件", 13, R.drawable.icon_daojian));
            } else if (result[i].equals("快件跟踪查询")) {
                functionList.add(new HomeScan("快件跟踪查询", "快件跟踪查询", 14, R.drawable.icon_yundanxinxi));
            } else if (result[i].equals("服务区域查询")) {
                functionList.add(new HomeScan("服务区域查询", "服务区域查询", 15, R.drawable.icon_new_area_qry));
            }else if (result[i].equals("散客实名录入")) {
                functionList.add(new HomeScan("散客实名录入", "散客实名录入", 16, R.drawable.icon_idcard_in));
            }
        }
        return functionList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    class ScanFunComparator implements Comparator<HomeScan> {

        @Override
        public int compare(HomeScan lhs, HomeScan rhs) {
            // Boxed compareTo gives ascending order by type without subtracting the two values.
            return Integer.valueOf(lhs.getType()).compareTo(Integer.valueOf(rhs.getType()));

        }
    }
    private void initView(View view) {

        gridScan = (GridView) view.findViewById(R.id.grid_scan);
        gridScan.setOnItemClickListener(this);//设置点击事件
        tvUpLoadMsg = (TextView) view.findViewById(R.id.tvUpLoadMsg);
        // Only writes a log line; nothing else depends on the manufacturer check.
        if (Build.MANUFACTURER.equals("alps")){
            Log.i("==","进来了!!!!!!!");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes functionList directly, since the adapter shows that list in the
        // same order.
        scanClickHandler(position);
    }

    private void showNoPermission() {

        // Builds a dialog with a single button that only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("不能访问");
        builder.setMessage("当前登录用户没有此功能访问权限,如需访问,请联系管理员!");
        builder.setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 点击事件处理
     */
    private void scanClickHandler(int position) {

        // Throws if position is outside functionList; the grid only reports positions below
        // getCount, which is the list size.
        HomeScan homeScan = functionList.get(position);

        Intent intent = new Intent();
        // A type with no case below starts nothing, because the intent never gets a target class.
        switch (homeScan.getType()) {
            case 1:
                intent.setClass(mContext, OrderRecviceActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(mContext, OrderRecviceScanActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent.setClass(mContext, PrintActivityNew.class);
                // Case 4 opens the same activity without this extra, so printFlag is what sets the
                // two entries apart.
                intent.putExtra("printFlag", 0);
                startActivity(intent);
                break;
            case 4:
                intent.setClass(mContext, PrintActivityNew.class);
                startActivity(intent);
                break;
            case 5:
                intent.setClass(mContext, YdkdRecPrintActivity.class);
                // Case 6 opens the same activity without autoGetBill, so only this extra makes the
                // two entries differ.
                intent.putExtra("autoGetBill", false);
                startActivity(intent);
                break;
            case 6:
                intent.setClass(mContext, YdkdRecPrintActivity.class);
                startActivity(intent);
                break;
            // Types 7 and 8 open the same activity with identical intents.
            case 7:
                intent.setClass(mContext, SubPrintActivity.class);
                startActivity(intent);
                break;
            case 8:
                intent.setClass(mContext, SubPrintActivity.class);
                startActivity(intent);
                break;
            case 9:
                intent.setClass(mContext, QianShoujianActivity.class);
                startActivity(intent);
                break;
            case 10:
                intent.setClass(mContext, DaiPaijianActivity.class);
                startActivity(intent);
                break;
            case 11:
                intent.setClass(mContext, NewWenTijianActivity.class);
                startActivity(intent);
                break;
            case 12:
                intent.setClass(mContext, ReplyProblemActivity.class);
                startActivity(intent);
                break;
            case 13:
                intent.setClass(mContext, DaoPaijianActivity.class);
                startActivity(intent);
                break;
            case 14:
                intent.setClass(mContext, NewYunDanFollowActivity.class);
                startActivity(intent);
                break;
            case 15:
                intent.setClass(mContext, QryAreaActivity.class);
                startActivity(intent);
                break;
            case 16:
                intent.setClass(mContext, IdCardRecordActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Called by the binder's listeners for the seven bound links, keyed by view id; a view id not
     * listed here starts nothing.
     */
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvKyRecord://快运录单
                intent.setClass(mContext, YdkdRecPrintActivity.class);
                startActivity(intent);
                break;
            // This case and tvKySignPrint build identical intents, as do tvKdUpdate and
            // tvKdRecord.
            case R.id.tvKyPrint://快运打印
                intent.setClass(mContext, PrintActivityNew.class);
                intent.putExtra("printFlag", 0);
                startActivity(intent);
                break;
            case R.id.tvKdUpdate://快递运单修改打印
                intent.setClass(mContext, YdkdRecPrintActivity.class);
                startActivity(intent);
                break;
            case R.id.tvKySignPrint://快运签单打印
                intent.setClass(mContext, PrintActivityNew.class);
                intent.putExtra("printFlag", 0);
                startActivity(intent);
                break;
            case R.id.tvKdRecord://快递录单打印
                intent.setClass(mContext, YdkdRecPrintActivity.class);
                startActivity(intent);
                break;
            case R.id.tvKdPrint://快递补单打印
                intent.setClass(mContext, PrintActivityNew.class);
                startActivity(intent);
                break;
            case R.id.tvQryDes://去哪查询
                intent.setClass(mContext, DestinationSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Reads functionList live, so a change to that field shows after the next
     * notifyDataSetChanged.
     */
    class MyGridAdapter extends BaseAdapter {
        /**
         * Pending order count from countOrder, shown only on the first cell's badge.
         */
        private int count;
        @Override
        public int getCount() {
            return functionList.size();
        }

        @Override
        public Object getItem(int i) {
            return functionList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Recycled cells carry their ViewHolder as the tag, so the image and text views are
            // looked up only when a cell is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_scan_new, null);
                AutoUtils.auto(convertView);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img_item_scan);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_item_scan);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            HomeScan homeScan = functionList.get(position);
            // Only the first cell, which holds the entry with the lowest type after sorting, gets
            // the badge.
            if (position == 0) {
                // A new QBadgeView is bound each time getView runs for position 0, and the field
                // keeps the latest one, which onSuccessDataNull hides.
                badge = new QBadgeView(mContext).bindTarget(viewHolder.imageView);
                badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                badge.setBadgeTextSize(12.0f, true);
                badge.setBadgePadding(2.0f, true);
                badge.setBadgeNumber(count);
            }
            viewHolder.textView.setText(homeScan.getTitle());
            // The icon is a drawable resource id from the HomeScan entry, set as the image view's
            // background.
            viewHolder.imageView.setBackground(getResources().getDrawable(homeScan.getIcon()));

            return convertView;
        }
        /**
         * Only stores the value; the caller must call notifyDataSetChanged so that getView shows
         * it.
         */
        public void setCountOnView(int count){
            this.count=count;
        }
    }
}
