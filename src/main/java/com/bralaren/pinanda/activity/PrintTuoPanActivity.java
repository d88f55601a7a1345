/*
 * Lists this site's pallet bills (codes starting with T) that were registered in a chosen time
 * range, and prints labels for the ticked ones on a Bluetooth printer. A query builds one SQL
 * statement, sends it through QrbillAsyncTask and refills the list that the adapter also holds.
 * Picking a device in DeviceListActivity creates a printer with newPrinter and opens the
 * connection on a worker thread. The PrinterCallBack methods then set isConnected and refresh the
 * device label. The print button only asks for the printer status, and printerOK prints the
 * selected rows on an AsyncTask.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.PrintTuoPanAdapter;
import com.bralaren.pinanda.async.QrbillAsyncTask;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.printfactory.FushitongPrinter;
import com.bralaren.pinanda.printfactory.HandlePrinter;
import com.bralaren.pinanda.printfactory.JiqiangPrinter;
import com.bralaren.pinanda.printfactory.PrinterCallBack;
import com.bralaren.pinanda.printfactory.QiruiPrinter;
import com.bralaren.pinanda.printfactory.hanyin.HanyinPrinter;
import com.bralaren.pinanda.printfactory.zhiKePrinter;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 托盘标签打印：查询本网点时间段内登记的托盘（托盘号 T+14 位），勾选后用所选蓝牙打印机打印托盘标签。
 */
public class PrintTuoPanActivity extends BaseActivity implements View.OnClickListener, PrinterCallBack {
    /**
     * Request code sent with the device picker and matched in onActivityResult; results for any
     * other code are ignored there.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private TextView tvDevice, tvPrint, tvCount;
    private EditText etStartTime, etEndTime;
    /**
     * The same list object the adapter holds, so query refills it in place instead of replacing
     * it. Row ticks are read back from it through BillBean.isSelect.
     */
    private List<BillBean> list = new ArrayList<>();
    private PrintTuoPanAdapter adapter;
    private HandlePrinter printer;
    private String strBtAddr;
    /**
     * Set only by the connect and close callbacks. It gates the print button and the close in
     * onDestroy.
     */
    private boolean isConnected = false;
    /**
     * True from the start of a print job until its onPostExecute, so a second printerOK during a
     * job is refused.
     */
    private boolean isPrintting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the scan-results layout: the tvClass view becomes the print button and the money
        // total is hidden.
        setContentView(R.layout.activity_scan_results);
        tvDevice = (TextView) findViewById(R.id.tv_scanquery_siteShow);
        etStartTime = (EditText) findViewById(R.id.text_scanquery_starttime);
        etEndTime = (EditText) findViewById(R.id.text_scanquery_endtime);
        tvPrint = (TextView) findViewById(R.id.tvClass);
        tvCount = (TextView) findViewById(R.id.tvCountPiece);
        findViewById(R.id.tvCountMoney).setVisibility(View.GONE);
        tvPrint.setText("打印");
        tvDevice.setOnClickListener(this);
        tvPrint.setOnClickListener(this);
        findViewById(R.id.tvQry).setOnClickListener(this);
        // Defaults to the whole current day. For a day d the range is d 00:00:00 to d 23:59:59,
        // which is the form the query's to_date mask 'yyyy-mm-dd hh24:mi:ss' expects.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        etStartTime.setText(today + " 00:00:00");
        etEndTime.setText(today + " 23:59:59");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PrintTuoPanAdapter(list, this);
        recyclerView.setAdapter(adapter);
        setConnView();
    }

    /**
     * 按蓝牙设备名选打印机：HM 汉印、JLP 济强、QR 启锐、LPK 富士通，其余按智科。
     */
    public static HandlePrinter newPrinter(String deviceName, PrinterCallBack callBack) {
        // Matching is on the upper-cased name and checked in order, so the first hit wins. A name
        // "abc-hm" becomes "ABC-HM" and gets HanyinPrinter even if it also held "QR". A null name
        // becomes "" and falls through to zhiKePrinter.
        String name = deviceName == null ? "" : deviceName.toUpperCase();
        if (name.contains("HM")) {
            return new HanyinPrinter(callBack);
        } else if (name.contains("JLP")) {
            return new JiqiangPrinter(callBack);
        } else if (name.contains("QR")) {
            return new QiruiPrinter(callBack);
        } else if (name.contains("LPK")) {
            return new FushitongPrinter(callBack);
        }
        return new zhiKePrinter(callBack);
    }

    private void setConnView() {
        // strBtAddr is shown only while isConnected is true; after a failed or closed connection
        // the label returns to the not-connected prompt.
        tvDevice.setText(isConnected ? "当前连接设备：" + strBtAddr : "当前连接设备：未连接（点击连接）");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scanquery_siteShow:
                startActivityForResult(new Intent(this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
                break;
            case R.id.tvQry:
                query();
                break;
            case R.id.tvClass:
                if (!isConnected) {
                    toast("请先连接到打印机");
                    return;
                }
                // 打印从 printerOK 回调开始
                printer.getPrinterStatus();
                break;
        }
    }

    private void query() {
        // The dialog opened here is hidden again in onEndDoNext.
        showLoading("正在查询...");
        CommonAbsHttpAsyncTask<List<BillBean>> task = new QrbillAsyncTask<List<BillBean>>(new AbsHttpCallback<List<BillBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<BillBean>> rs) {
                list.clear();
                // A null DATABASE leaves the list empty, so the count shows 0 and the no-data
                // toast appears.
                if (rs.getDATABASE() != null) {
                    list.addAll(rs.getDATABASE());
                }
                adapter.notifyDataSetChanged();
                tvCount.setText("托盘数：" + list.size());
                if (list.size() == 0) {
                    toast("未查询到数据");
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {
            }

            @Override
            public void onFail(List<ErrorBean> error) {
                super.onFail(error);
                // Only the first error's message is passed through psrseDataAccessException, and
                // nothing is shown when that returns empty.
                String errString = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errString)) {
                    toast(errString);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }
        });
        List<Map<String, String>> param = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        // 网关不支持绑定参数，时间与网点代码中的单引号需转义
        map.put("SQL", "select t.BILL_CODE, t.BILL_CODE_SUB, t.PIECE_NUMBER, t.SEND_SITE, t.SEND_SITE as SCAN_SITE, t.DESTINATION, t.DISPATCH_SITE, t.DISP_CENTER,"
                + " t.SETTLEMENT_WEIGHT, nvl(t.PRINT_MAIN_NUM, 0) as PRINT_MAIN_NUM, nvl(t.PRINT_SUB_NUM, 0) as PRINT_SUB_NUM"
                + " from tab_bill t where t.bill_code like 'T%' and t.register_site_code = '" + getUser_2().getSiteCode().replace("'", "''") + "'"
                + " and t.register_date >= to_date('" + etStartTime.getText().toString().trim().replace("'", "''") + "', 'yyyy-mm-dd hh24:mi:ss')"
                + " and t.register_date <= to_date('" + etEndTime.getText().toString().trim().replace("'", "''") + "', 'yyyy-mm-dd hh24:mi:ss')"
                + " order by t.register_date desc");
        param.add(map);
        // Gson turns this into {"DATABASE_QRY":[{"SQL":"..."}]}, which is the body handed to
        // setParms together with the qryDATABASE_INTERFACE method name.
        Map<String, List<Map<String, String>>> data = new HashMap<String, List<Map<String, String>>>();
        data.put("DATABASE_QRY", param);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new HashMap<String, String>());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == Activity.RESULT_OK && data != null) {
            strBtAddr = data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
            // checkBluetoothAddress rejects null and anything not in the upper-case
            // AA:BB:CC:DD:EE:FF form, so a missing extra stops here before any printer is made.
            if (!BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
                toast("设备不可用");
                return;
            }
            // A new printer replaces any earlier one each time a device is picked; the device name
            // decides the printer class.
            printer = newPrinter(data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_NAME), this);
            printer.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(strBtAddr), this, strBtAddr);
            showLoading("连接中...");
            // openConnection runs off the main thread. The loading dialog shown above is hidden by
            // connectSuccess or connectFailed.
            new Thread() {
                @Override
                public void run() {
                    printer.openConnection(strBtAddr);
                }
            }.start();
        }
    }

    @Override
    public void printerOK() {
        // The ticked rows are copied before the worker starts, so a new query that changes the
        // list does not alter a running job.
        final List<BillBean> selected = new ArrayList<>();
        for (BillBean b : list) {
            if (b.isSelect()) {
                selected.add(b);
            }
        }
        // This check comes before the busy flag, so an empty selection never starts a job.
        if (selected.size() == 0) {
            toast("请选择要打印的托盘");
            return;
        }
        if (isPrintting) {
            toast("正在打印，请不要狂点");
            return;
        }
        isPrintting = true;
        showLoading("正在打印");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Labels print one after another in list order on the AsyncTask's worker thread.
                // isPrintting is cleared only after the last one returns.
                for (BillBean b : selected) {
                    printer.printTuoPan(b);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                isPrintting = false;
                hideLoading();
            }
        }.execute();
    }

    @Override
    public void connectSuccess() {
        isConnected = true;
        hideLoading();
        setConnView();
    }

    @Override
    public void connectFailed() {
        isConnected = false;
        hideLoading();
        toast("打印机连接失败");
        setConnView();
    }

    @Override
    public void noDevice() {
        // Handled the same as a failed connection: the flag is cleared, the dialog hidden, the
        // toast shown and the label refreshed.
        connectFailed();
    }

    @Override
    public void socketError() {
        // A socket error likewise ends as a failed connection.
        connectFailed();
    }

    @Override
    public void printStopAndAutoStart() {
        // Only refreshes the label; isConnected is left as it was.
        setConnView();
    }

    @Override
    public void closeSuccess(int closeType) {
        isConnected = false;
        setConnView();
    }

    @Override
    public void closeFailed(int closeType) {
        // A failed close leaves isConnected unchanged, so the label still shows the device.
        setConnView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes with type 0 only while a connection is up. Nothing is done if no device was ever
        // picked.
        if (printer != null && isConnected) {
            printer.closeConnection(0);
        }
    }
}
