/*
 * Lets the logged-in user pick orders from a time range and send them, with a chosen employee
 * code, to a save call. onCreate binds the views, fills both date fields with today's full day and
 * starts queryEmployee. When that query succeeds it fills the spinner and triggers the first order
 * load; an empty result or a failure closes the screen. quryOrderDatas refills orderList, which
 * the adapter shares, sorted by creation time. The upload button sends the selected orders with
 * the code picked in CommonSelectActivity and then reloads the list.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.BillTransferAdapter;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.EmptySSTask;
import com.bralaren.pinanda.async.QueryEmployeeAsyncTask;
import com.bralaren.pinanda.async.TaobaoOrderTask;
import com.bralaren.pinanda.entity.EmptyEnity;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.entity.TransferEmployee;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.view.RecycleViewDivider;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillTransferActivity extends BaseRedScanActivity implements View.OnClickListener {


    /**
     * This field and the other view fields up to tvEmp are package-private so the generated binder
     * can assign them in onCreate and null them on unbind.
     */
    Button back;

    Button qury;

    Button btn_upload;

    TextView text_starttime;

    TextView text_endtime;

    ImageView img_starttime;

    ImageView img_endtime;

    Spinner spinner_select;

    CheckBox cb_all;

    RecyclerView recyclerview;

    TextView tvEmp;
    private ProgressDialog progressDialog;
    /**
     * Holds the site's employees minus the logged-in user, in the same order as employeeNameList,
     * so a spinner position maps straight to an entry.
     */
    private List<TransferEmployee> employeeList;
    private TransferEmployee mEmployee;
    private List<String> employeeNameList;
    private ArrayAdapter<String> spinnerAdapter;

    private BillTransferAdapter adapter;

    /**
     * The same instance is handed to the adapter and is only cleared and refilled, never replaced,
     * so the adapter always sees the current rows.
     */
    private List<TaobaoOrder> orderList = new ArrayList<TaobaoOrder>();
    /**
     * Milliseconds parsed from the two date fields; they are used only to check that the start
     * comes before the end.
     */
    private long startTime;
    private long endTime;
    /**
     * Employee code returned by the selection screen, empty until one is picked; it is sent as
     * SALES_MAN_CODE on upload.
     */
    private String codeid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_transfer);
        // Must run after setContentView and before any view field is touched, because the fields
        // stay null until binding.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请求中。。。");

        employeeNameList = new ArrayList<String>();
        // The adapter wraps employeeNameList itself, so adding names and calling
        // notifyDataSetChanged later updates the spinner.
        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, employeeNameList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_select.setAdapter(spinnerAdapter);
        spinner_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the names list and employeeList having the same order, since positions
                // come from the names.
                mEmployee = employeeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapter = new BillTransferAdapter(this);
        adapter.setData(orderList);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider =
                new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2,
                        R.color.black);

        recyclerview.addItemDecoration(divider);
        recyclerview.setAdapter(adapter);

        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.selectAllSubReprint();
                } else {
                    adapter.unSelectAllSubReprint();
                }
            }
        });


        qury.setOnClickListener(this);
        back.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        img_starttime.setOnClickListener(this);
        img_endtime.setOnClickListener(this);
        tvEmp.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        // The fixed suffixes make the default range cover the whole current day, from its first
        // second to its last.
        text_starttime.setText(JGDateUtils.convertStringNotGetHour(calendar) + " 00:00:00");

        text_endtime.setText(JGDateUtils.convertStringNotGetHour(calendar) + " 23:59:59");

        // Orders are not loaded here; the first quryOrderDatas call comes from this query's
        // success handler.
        queryEmployee();

    }

    private void upload(List<TaobaoOrder> orderList) {
        progressDialog.show();

        // On success the list is reloaded, which also clears the adapter selection and the
        // check-all box.
        CommonAbsHttpAsyncTask task = new EmptySSTask<List<EmptyEnity>>(new AbsHttpCallback<List<EmptyEnity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<EmptyEnity>> batchBaseBean) {
                quryOrderDatas();
            }

            @Override
            public void onSuccessDataNull(String desc) {

            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        List<Map<String, String>> mapList = new ArrayList<>();
        // Builds one map per selected order, each holding the same codeid and that order's
        // TX_LOGISTIC_ID. For example, two selected orders give TAB_UNITE_ORDERS_UPT a list of two
        // maps that share one SALES_MAN_CODE.
        for (TaobaoOrder order : orderList) {
            Map<String, String> map = new HashMap<>();
            map.put("SALES_MAN_CODE", codeid);
            map.put("TX_LOGISTIC_ID", order.getTX_LOGISTIC_ID());
            mapList.add(map);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("TAB_UNITE_ORDERS_UPT", mapList);
        Gson gson = GsonTools.getGson();
        String jsonString = gson.toJson(map);
        task.setParms(jsonString, String.valueOf(SQLMethEnum.saveTAB_TABLES), 0);
        // The request body travels through setParms, so the executed map is empty.
        task.execute(new Map[]{new HashMap()});

    }

    private void quryOrderDatas() {
        // Both texts are parsed with the pattern yyyy-MM-dd HH:mm:ss, the same format the request
        // sends as strings.
        String beginTime = text_starttime.getText().toString().trim();//获取起始时间
        String stopTime = text_endtime.getText().toString().trim();//获取结束时间

        startTime = JGDateUtils.convertLong(beginTime, "yyyy-MM-dd HH:mm:ss");
        endTime = JGDateUtils.convertLong(stopTime, "yyyy-MM-dd HH:mm:ss");

        // Equal times are rejected as well. Returning before show() means no dialog is left open
        // on this path.
        if (startTime >= endTime) {
            toast("起始时间必须小于结束时间");
            return;
        }
        // When called from upload's success, the dialog may still be showing, so it is shown only
        // if hidden.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        AbsHttpAsyncTask task = new TaobaoOrderTask<TaobaoOrder>(new AbsHttpCallback<List<TaobaoOrder>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TaobaoOrder>> jgFilter) {

                // Clears the old selection before new rows arrive so checked positions don't carry
                // over to different orders. If the check-all box was ticked, setChecked(false)
                // also fires its listener, which calls unSelectAllSubReprint.
                orderList.clear();
                adapter.clearSelect();
                cb_all.setChecked(false);
                // The server list is sorted in place and then copied into orderList.
                orderList.addAll(invertOrderList(jgFilter.getData()));
                adapter.notifyDataSetChanged();
            }

            // A successful reply with no data empties the table the same way, leaving nothing
            // selected.
            @Override
            public void onSuccessDataNull(String desc) {
                orderList.clear();
                adapter.clearSelect();
                cb_all.setChecked(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        task.setURL(router.qryTaobaoUniteBill());

        Map<String, String> map = new HashMap<>();
        map.put("startTime", beginTime);
        map.put("endTime", stopTime);
        // scanType is always sent as 0, and the site name and employee code come from the
        // logged-in user.
        map.put("scanType", String.valueOf(0));
        map.put("siteName", getUser_2().getSiteName());
        map.put("empCode", getUser_2().getEmpCode());
        task.execute(new Map[]{map});
    }

    //按创建时间升序排序
    private List<TaobaoOrder> invertOrderList(List<TaobaoOrder> beanList) {
        // Sorts beanList in place with a swap sort, O(n²) comparisons, and returns the same list.
        // Each comparison parses both dates afresh with new ParsePositions. Tracing [10:05, 09:00,
        // 09:30]: i=0,j=1 swaps to [09:00, 10:05, 09:30]; i=0,j=2 keeps it; i=1,j=2 swaps to
        // [09:00, 09:30, 10:05].
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        TaobaoOrder temp = new TaobaoOrder();

        // An empty or one-element list skips the loops and is returned unchanged.
        for (int i = 0; i < beanList.size() - 1; i++) {
            for (int j = i + 1; j < beanList.size(); j++) {
                ParsePosition startPos = new ParsePosition(0);
                ParsePosition endPos = new ParsePosition(0);
                Date d1 = format.parse(beanList.get(i).getCREATE_DATE(), startPos);
                Date d2 = format.parse(beanList.get(j).getCREATE_DATE(), endPos);
                if (d2.before(d1)) {
                    temp = beanList.get(i);
                    beanList.set(i, beanList.get(j));
                    beanList.set(j, temp);
                }
            }
        }

        return beanList;
    }

    /**
     * 查询站点业务员信息
     */
    private void queryEmployee() {
        // Asks the database interface for the employees of the user's site and keeps everyone
        // except the logged-in user as transfer targets.
        QueryEmployeeAsyncTask task = new QueryEmployeeAsyncTask<List<TransferEmployee>>(new AbsHttpCallback<List<TransferEmployee>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TransferEmployee>> jgFilter) {
                if (jgFilter.getDATABASE() != null && jgFilter.getDATABASE().size() > 0) {
                    employeeList = jgFilter.getDATABASE();
                    // Scans the whole list, so if the user's code appears more than once the last
                    // match wins and only that entry is removed.
                    int index = -1;
                    for (int i = 0; i < employeeList.size(); i++) {
                        if (getUser_2().getEmpCode().equals(employeeList.get(i).getEMPLOYEE_CODE())) {
                            index = i;
                        }
                    }
                    if (index >= 0) {
                        employeeList.remove(index);
                    }
                    if (employeeList.size() > 0) {
                        // The first remaining employee becomes the default selection before the
                        // spinner reports its own selection.
                        mEmployee = employeeList.get(0);
                        for (TransferEmployee employee : employeeList) {
                            employeeNameList.add(employee.getEMPLOYEE_NAME());
                        }
                        spinnerAdapter.notifyDataSetChanged();
                        // Orders appear only once at least one other employee exists, because this
                        // is the first load.
                        quryOrderDatas();
                    } else {
                        // With no one else left to transfer to, the screen shows a message and
                        // closes.
                        toast("未查询可转件的业务员");
                        finish();
                    }

                } else {
                    toast("未查询可转件的业务员");
                    finish();
                }


            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                // Only the first error is turned into a message. A blank message shows no toast,
                // but the screen still closes.
                String errorMsg = ZtdDBUtils.psrseDataAccessException(errors.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    toast(errorMsg);
                }
                finish();

            }

            // A reply with no data leaves the screen open, with an empty spinner and no order
            // load.
            @Override
            public void onSuccessDataNull(String desc) {

            }
        });

        // The SQL text goes inside a DATABASE_QRY list holding one map with key SQL, and is sent
        // through the query method. As in upload, the executed map is empty.
        List<Map<String, String>> databaseQry = new ArrayList<>();


        Map<String, String> map = new HashMap<>();
        String empCode = getSP().getString(JGConfig.LOGIN_USER_CODE, "");
        String sql = String.format("select employee_code,employee_name from TAB_EMPLOYEE where owner_site_code = '%s'", getUser_2().getSiteCode());
        map.put("SQL", sql);
        databaseQry.add(map);

        Map<String, Object> map_json = new HashMap<>();
        map_json.put("DATABASE_QRY", databaseQry);
        Gson gson = GsonTools.getGson();
        String jsonString = gson.toJson(map_json);
        task.setParms(jsonString, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new Map[]{new HashMap()});

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.qury:
                quryOrderDatas();
                break;
            case R.id.btn_upload:
                // Upload checks the name chosen through the selection screen and shown in tvEmp,
                // not the spinner, and needs at least one checked order.
                if (tvEmp.getText().toString().equals("")) {
                    toast("请选择业务员");
                    return;
                }
                if (adapter.getSelectedList().size() == 0) {
                    toast("请勾选需要转件的订单");
                    return;
                }
                upload(adapter.getSelectedList());
                break;
            case R.id.img_starttime:
                showTimerPicker(text_starttime);

                break;
            case R.id.img_endtime:
                showTimerPicker(text_endtime);
                break;
            case R.id.tvEmp:
                // Request code 1 is the one onActivityResult matches to read the chosen code and
                // name.
                Intent i = new Intent(BillTransferActivity.this, CommonSelectActivity.class);
                i.putExtra("extra_type", "stationMan2");
                startActivityForResult(i, 1);
                break;
        }
    }

    /**
     * Scratch state for showTimerPicker that carries the picked values from the picker listeners
     * to the OK button. month is zero-based, as Calendar expects.
     */
    private int year, month, day;
    private int hour, min;

    /**
     * Opens a date-and-time dialog and writes the confirmed value into the given field. The
     * pickers always start at the current moment, not at the field's existing text. Cancel leaves
     * the field unchanged.
     */
    private void showTimerPicker(final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);

        DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePickr);

        Calendar calendar = Calendar.getInstance();

        // Resets the shared fields to now, so pressing OK without touching the pickers writes the
        // current date and time.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                BillTransferActivity.this.year = year;
                BillTransferActivity.this.month = monthOfYear;
                BillTransferActivity.this.day = dayOfMonth;

            }
        });

        TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);

        // The 24-hour view lets hourOfDay go straight into Calendar's 0–23 hour field.
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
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
                        Calendar calendar = Calendar.getInstance();
                        // Only year to minute are set, so the seconds stay those of the moment OK
                        // was pressed. The zero-based month from DatePicker fits Calendar.set
                        // directly.
                        calendar.set(year, month, day, hour, min);
                        textView.setText(JGDateUtils.convertString(calendar));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Only a successful pick for request 1 updates codeid and the shown name; a cancelled
            // pick keeps the earlier choice.
            if(requestCode==1&&resultCode==RESULT_OK){
                codeid=data.getStringExtra("data_codeid");
                String codename=data.getStringExtra("data_codename");
                tvEmp.setText(codename);
            }
    }

    /**
     * Scans from the base class are ignored, because this screen works only from queries and
     * manual selection.
     */
    @Override
    public void scanComplete(String code) {

    }

    @Override
    public void receiveScanStr(String barcodeStr) {

    }
}
