/*
 * Prints sub-waybill labels for a waybill that has no warehouse entry. query sends a SQL statement
 * through the database query gateway and keeps the first returned row in bill. The connect button
 * picks a paired device in DeviceListActivity, creates a HandlePrinter for it and opens the
 * connection on a separate thread. Printing takes two steps: the print button only asks for the
 * printer status, and printerOK, reached through PrinterCallBack, then runs printSubBillcode in
 * the background. isConnected follows the connect and close callbacks, and isPrintting blocks a
 * second print while one runs.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QueryNoEnterBillAsyncTask;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.printfactory.HandlePrinter;
import com.bralaren.pinanda.printfactory.PrinterCallBack;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 无进仓单打印：按单号查出子单打印登记（TAB_BILLORDER_PRINT，由子单打印上传），用所选蓝牙打印机打印子单标签。
 */
public class NoEnterPrintActivity extends BaseActivity implements View.OnClickListener, PrinterCallBack {
    /**
     * Intent extra key. A waybill code passed under it is filled in and queried at once.
     */
    public static final String BILL_CODE = "bill_code";
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private TextView tvPrintState, tvPieceNumber;
    private EditText etBillCode;
    /**
     * Row from the last successful query. It is null while a query runs or when nothing was found,
     * which stops printing.
     */
    private BillBean bill;
    private HandlePrinter printer;
    private String strBtAddr;
    private boolean isConnected = false;
    /**
     * True from the start of a print until its background task finishes.
     */
    private boolean isPrintting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_manager);
        tvPrintState = (TextView) findViewById(R.id.tv_print_state);
        tvPieceNumber = (TextView) findViewById(R.id.tv_piece_number);
        etBillCode = (EditText) findViewById(R.id.et_billcode);
        // 子单全部打印，不按件号范围
        findViewById(R.id.et_start_num).setVisibility(View.GONE);
        findViewById(R.id.et_end_num).setVisibility(View.GONE);
        findViewById(R.id.btn_query).setOnClickListener(this);
        findViewById(R.id.btn_connect).setOnClickListener(this);
        findViewById(R.id.btn_print).setOnClickListener(this);
        setConnView();
        String billCode = getIntent().getStringExtra(BILL_CODE);
        if (!TextUtils.isEmpty(billCode)) {
            etBillCode.setText(billCode);
            query(billCode);
        }
    }

    private void setConnView() {
        tvPrintState.setText(isConnected ? "打印机已连接：" + strBtAddr : "打印机未连接");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                if (TextUtils.isEmpty(etBillCode.getText().toString().trim())) {
                    toast("请输入单号");
                    return;
                }
                query(etBillCode.getText().toString().trim());
                break;
            case R.id.btn_connect:
                startActivityForResult(new Intent(this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
                break;
            case R.id.btn_print:
                if (bill == null) {
                    toast("请先查询单号");
                    return;
                }
                if (!isConnected) {
                    toast("请先连接到打印机");
                    return;
                }
                // 打印从 printerOK 回调开始
                printer.getPrinterStatus();
                break;
        }
    }

    private void query(String billCode) {
        // Cleared before the request so an older bill cannot be printed while this query runs or
        // after it finds nothing.
        bill = null;
        tvPieceNumber.setText("");
        showLoading("正在查询...");
        CommonAbsHttpAsyncTask<List<BillBean>> task = new QueryNoEnterBillAsyncTask<List<BillBean>>(new AbsHttpCallback<List<BillBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<BillBean>> rs) {
                if (rs.getDATABASE() == null || rs.getDATABASE().size() == 0) {
                    toast("未查询到数据");
                    return;
                }
                // Rows are ordered by register_date descending, so index 0 is the latest print
                // registration of the waybill.
                bill = rs.getDATABASE().get(0);
                tvPieceNumber.setText("件数：" + bill.getPIECE_NUMBER() + "  目的地：" + bill.getDESTINATION());
            }

            @Override
            public void onSuccessDataNull(String msg) {
            }

            @Override
            public void onFail(List<ErrorBean> error) {
                super.onFail(error);
                // Only the first error's message is considered, and it is shown only when the
                // parser returns non-empty text.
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
        // 网关不支持绑定参数，单号中的单引号需转义
        map.put("SQL", "select t.BILL_CODE, t.BILL_CODE_SUB, t.PIECE_NUMBER, t.SEND_SITE, t.DESTINATION, t.DISP_CENTER, t.ACCEPT_MAN_ADDRESS"
                + " from tab_billorder_print t where t.bill_code = '" + billCode.replace("'", "''") + "' order by t.register_date desc");
        param.add(map);
        Map<String, List<Map<String, String>>> data = new HashMap<String, List<Map<String, String>>>();
        // Gson turns this into a request body of the form {"DATABASE_QRY":[{"SQL":"..."}]}.
        data.put("DATABASE_QRY", param);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new HashMap<String, String>());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == Activity.RESULT_OK && data != null) {
            strBtAddr = data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
            // An address that fails the format check stops here, before any printer object is
            // created.
            if (!BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
                toast("设备不可用");
                return;
            }
            // The printer implementation is chosen from the device name by
            // PrintTuoPanActivity.newPrinter.
            printer = PrintTuoPanActivity.newPrinter(data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_NAME), this);
            printer.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(strBtAddr), this, strBtAddr);
            showLoading("连接中...");
            // openConnection runs off the main thread. The loading dialog shown above stays until
            // a connect callback hides it.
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
        // A status reply that arrives while a print is still running is refused.
        if (isPrintting) {
            toast("正在打印，请不要狂点");
            return;
        }
        isPrintting = true;
        showLoading("正在打印");
        // Captured in a final local so that a new query clearing bill cannot change a job already
        // started.
        final BillBean printBill = bill;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                printer.printSubBillcode(printBill);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Cleared after the background print so the next printerOK can print again.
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
        // A missing device and a socket error are both handled exactly like a failed connection.
        connectFailed();
    }

    @Override
    public void socketError() {
        connectFailed();
    }

    @Override
    public void printStopAndAutoStart() {
        setConnView();
    }

    @Override
    public void closeSuccess(int closeType) {
        // A successful close marks the printer disconnected; a failed close leaves isConnected
        // unchanged.
        isConnected = false;
        setConnView();
    }

    @Override
    public void closeFailed(int closeType) {
        setConnView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed only if connected; a printer that never connected is left alone.
        if (printer != null && isConnected) {
            printer.closeConnection(0);
        }
    }
}
