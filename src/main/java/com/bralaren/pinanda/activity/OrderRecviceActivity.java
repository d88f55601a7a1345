/*
 * Lists the current user's orders for a time range under two tabs, with an optional filter on
 * sender, sender company or phone. initView sets up the bound views with a default range from
 * yesterday 00:00:00 to today 23:59:59. quryOrderDatas sends the range, filter, tab type and user
 * fields through TaobaoOrderTask and replaces the list with the reply sorted by CREATE_DATE. flag
 * holds the selected tab and is reused by the query button, by onResume and by the detail screen
 * opened from a list item. The calendar icons open a date and time dialog that writes into the
 * start or end text.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.OrdersAdapter;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.TaobaoOrderTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */

public class OrderRecviceActivity extends BaseRedScanActivity implements View.OnClickListener {
    TextView textStarttime;

    ImageView imgStarttime;

    TextView textEndtime;

    ImageView imgEndtime;

    TabLayout tlTab;

    ListView listview;

    Spinner spinner_select;

    EditText et_select;

    Button btn_transfer;


    /**
     * Start and end of the last query in milliseconds, parsed from the two text views.
     */
    private long endTime;
    private long startTime;

    private ProgressDialog progressDialog;
    /**
     * Backs both the adapter and the item-click lookup; onSuccess replaces it with the reply list
     * so each position still matches the row shown.
     */
    private List<TaobaoOrder> orderList = new ArrayList<TaobaoOrder>();
    OrdersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_recvice_activity);

        // Binding comes before initView and the first query, which both read bound views.
        ButterKnife.bind(OrderRecviceActivity.this);
        initView();
        // initView has to run first: the query reads the time texts it sets and shows the
        // progressDialog it creates.
        quryOrderDatas(0);
    }


    private void initView() {
        btn_transfer.setOnClickListener(this);
        //设置请求等待
        progressDialog = new ProgressDialog(OrderRecviceActivity.this);
        progressDialog.setMessage("请求中。。。");

        adapter = new OrdersAdapter(OrderRecviceActivity.this,orderList);
        listview.setAdapter(adapter);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        // Setting the day of month to the current one minus one, at 00:00:00, relies on lenient
        // Calendar, so on the first day of a month it becomes the last day of the previous month.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)-1, 0, 0,0);
        String strStart = sdf.format(c.getTime());
        textStarttime.setText(strStart);

        Calendar end = Calendar.getInstance();
        // The end text is today's date from JGDateUtils with 23:59:59 appended, closing the
        // default range at the end of today.
        String year_end = JGDateUtils.convertStringNotGetHour(end);
        String str = year_end + " 23:59:59";
        textEndtime.setText(str);


        //选项卡
        tlTab.addTab(tlTab.newTab().setText("网上订单"));
        tlTab.addTab(tlTab.newTab().setText("菜鸟订单"));
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        // 设置tab的阴影高度
        ViewCompat.setElevation(tlTab,10);
        // 处理tab的点击事件
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 queries type 0 and position 1 queries type 1; flag is stored so later
                // queries and item details use the same tab.
                if (tab.getPosition() == 0) {
                    quryOrderDatas(0);
                    flag=0;
                } else if (tab.getPosition() == 1) {
                    quryOrderDatas(1);
                    flag=1;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //设置listview 监听
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(OrderRecviceActivity.this,OrderDetailActivity.class);
                // flag goes along with the order so OrderDetailActivity receives the tab the order
                // came from.
                intent.putExtra("enity", (Serializable) orderList.get(position));
                intent.putExtra("flag", flag);
                startActivity(intent);
            }
        });

        //选择器
        String[] arr = new String[]{"寄件人","寄件公司","手机号"};
        ArrayAdapter<String> lunchList = new ArrayAdapter<String>(OrderRecviceActivity.this, android.R.layout.simple_spinner_item, arr);
        lunchList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_select.setAdapter(lunchList);

        spinner_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching the filter field clears the typed text; sender and company take text,
                // phone takes digits.
                et_select.setText("");
                if (position == 0){
                    et_select.setInputType(InputType.TYPE_CLASS_TEXT);
                }else if (position == 1){
                    et_select.setInputType(InputType.TYPE_CLASS_TEXT);
                }else {
                    et_select.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_transfer:
                Intent intent = new Intent(OrderRecviceActivity.this,BillTransferActivity.class);
                startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the activity ends, for example while a query is
        // running.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.qury:
                quryOrderDatas(flag);
                break;
            case R.id.img_starttime:
                showTimerPicker(textStarttime);
                break;
            case R.id.img_endtime:
                showTimerPicker(textEndtime);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the query for the current tab whenever the screen comes back into view, such as
        // after returning from OrderDetailActivity.
        quryOrderDatas(flag);
    }

    //查询订单
    private int flag = 0;
    private void quryOrderDatas(final int type) {
        String strStart = textStarttime.getText().toString().trim();
        String strEnd = textEndtime.getText().toString().trim();
        startTime = JGDateUtils.convertLong(strStart,"yyyy-MM-dd HH:mm:ss");
        endTime = JGDateUtils.convertLong(strEnd,"yyyy-MM-dd HH:mm:ss");
        // An equal or reversed range shows a toast and sends nothing; a start and end at the same
        // minute give equal millis and no request.
        if (startTime>=endTime){
            toast("起始时间必须小于结束时间");
        }else{
            // The dialog is dismissed in onEndDoNext once the task ends.
            if (!progressDialog.isShowing())
                progressDialog.show();
            AbsHttpAsyncTask<List<TaobaoOrder>> task = new TaobaoOrderTask<>(
                    new AbsHttpCallback<List<TaobaoOrder>>(OrderRecviceActivity.this) {
                        @Override
                        public void onSuccess(JGFilter<List<TaobaoOrder>> jgFilter) {
                            //先清空数据
                            if (orderList.size() > 0){
                                // After clearing, orderList is replaced by the sorted reply, and
                                // the adapter is handed the new list.
                                orderList.clear();
                            }
                            List<TaobaoOrder> taobao = invertOrderList(jgFilter.getData());
                            orderList = taobao;
                            adapter.refreshDatas(orderList);
                        }

                        @Override
                        public void onSuccessDataNull(String jgFilter) {
                            //先清空数据
                            if (orderList.size() > 0){
                                // An empty reply still clears the rows, so results from the
                                // previous tab or range do not stay on screen.
                                orderList.clear();
                            }
                            adapter.refreshDatas(orderList);
                        }

                        @Override
                        public void onEndDoNext() {
                            super.onEndDoNext();
                            progressDialog.dismiss();
                        }
                    }
            );
            task.setURL(router.qryTaobaoUniteBill());
            Map<String, String> parm = new HashMap<>();
            // The spinner position picks the filter key: 0 is sendMan, 1 is sendCompany and
            // anything else is sendPhone. The key is sent even when the typed text is empty.
            long select_spinner = spinner_select.getSelectedItemPosition();
            if (select_spinner==0){
                parm.put("sendMan",et_select.getText().toString().trim());
            }else if (select_spinner==1){
                parm.put("sendCompany",et_select.getText().toString().trim());
            }else {
                parm.put("sendPhone",et_select.getText().toString().trim());
            }
            parm.put("startTime", strStart);
            parm.put("endTime", strEnd);
            parm.put("scanType", String.valueOf(type));
            parm.put("siteName", getCurrentUser().getSiteName());
            parm.put("empCode", getCurrentUser().getEmpCode());
            task.execute(new Map[]{ parm });
        }

    }

    /**
     * 将 list 按照时间先后排列
     */
    private List<TaobaoOrder> invertOrderList(List<TaobaoOrder> nodeLists) {
        // Sorts the list in place into ascending CREATE_DATE order and returns that same list. For
        // each pair i<j, the later item is swapped forward when its date is earlier; for example
        // 10:00, 09:00, 11:00 becomes 09:00, 10:00, 11:00 after the first swap. Lists with zero or
        // one item skip the loops.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TaobaoOrder nodeAay = new TaobaoOrder();
        for (int i = 0; i < nodeLists.size()-1; i++) {
            for (int j = i+1 ; j < nodeLists.size(); j++) {
                // Fresh ParsePositions are made on each pass because parse advances the position
                // it is given.
                ParsePosition strPosition = new ParsePosition(0);
                ParsePosition delPosition = new ParsePosition(0);
                Date strDate = sdf.parse(nodeLists.get(i).getCREATE_DATE(),strPosition);
                Date delDate = sdf.parse(nodeLists.get(j).getCREATE_DATE(),delPosition);
                boolean b = delDate.before(strDate);
                if (b == true) { // 如果第i个时间大于第j个时间
                    nodeAay = nodeLists.get(i);
                    nodeLists.set(i,nodeLists.get(j));
                    nodeLists.set(j,nodeAay);

                }
            }
        }
        return nodeLists;
    }



    /**
     * Picker values shared between the picker listeners and the confirm button; each time the
     * dialog opens they are reset to the current moment.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private void showTimerPicker(final TextView tv){
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderRecviceActivity.this);
        LayoutInflater inflater = LayoutInflater.from(OrderRecviceActivity.this);
        View view = inflater.inflate(R.layout.dialog_timepicker,null);
        DatePicker datePickr = (DatePicker) view.findViewById(R.id.datePickr);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        //年月日改变监听
        datePickr.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePickr, int year, int monthOfYear, int dayOfMonth) {
                OrderRecviceActivity.this.year = year;
                OrderRecviceActivity.this.month = monthOfYear;
                OrderRecviceActivity.this.day = dayOfMonth;

            }
        });

        TimePicker timePickr = (TimePicker) view.findViewById(R.id.timePicker);
        timePickr.setIs24HourView(true);
        timePickr.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                min = minute;
            }
        });
        builder.setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar cal = Calendar.getInstance();
                        // Only year through minute are set, so seconds and milliseconds come from
                        // the moment of confirming. Pickers left untouched leave the current date
                        // and time in the fields.
                        cal.set(year,month,day,hour,min);
                        String strDate = JGDateUtils.convertString(cal);
                        tv.setText(strDate);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void receiveScanStr(String barcode) {

    }

    @Override
    public void scanComplete(String scanString) {

    }
}
