/*
 * Loads a waybill and prints its sub-labels over a Bluetooth printer link owned by
 * BlePrintControler. A waybill comes from the "billbumber" extra, from the local lookup
 * getBillMSG, or else from getUrlBillMSG, whose answer arrives through onGetBillMsgSuccess; each
 * path ends in showBill. Printing takes two steps: the print button only marks a request and then
 * tests or opens the link, and the testOkStartPrint callback reads the piece range and hands the
 * printer and the range to PrintManagerControler.doPrint.
 */
package obmeTor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.entity.BillNumbel;

import obmeTor.BlePrintControler;
import obmeTor.PrintManagerControler;

/**
 * 子单标签打印：连接蓝牙打印机，按件号范围打印运单的子单标签。
 */
public class PrintManagerActivity extends BaseActivity implements View.OnClickListener,
        BlePrintControler.OnBlePrintControlerListener, PrintManagerControler.OnPrintManagerControlerListener {

    private TextView tvPrintState, tvPieceNumber;
    private EditText etBillCode, etStartNum, etEndNum;
    private BlePrintControler blePrintControler;
    private PrintManagerControler printManagerControler;
    private BillNumbel billNumbel;
    /**
     * Marks a print press; testOkStartPrint acts only while it is set and clears it before reading
     * the range, so one press gives at most one print run.
     */
    private boolean printRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_manager);
        tvPrintState = (TextView) findViewById(R.id.tv_print_state);
        tvPieceNumber = (TextView) findViewById(R.id.tv_piece_number);
        etBillCode = (EditText) findViewById(R.id.et_billcode);
        etStartNum = (EditText) findViewById(R.id.et_start_num);
        etEndNum = (EditText) findViewById(R.id.et_end_num);
        findViewById(R.id.btn_query).setOnClickListener(this);
        findViewById(R.id.btn_connect).setOnClickListener(this);
        findViewById(R.id.btn_print).setOnClickListener(this);

        blePrintControler = new BlePrintControler(this, this);
        printManagerControler = new PrintManagerControler(this, this);

        // The extra is optional; without it the fields stay empty until a query, and the print
        // button refuses to run.
        BillNumbel bill = (BillNumbel) getIntent().getSerializableExtra("billbumber");
        if (bill != null) {
            printManagerControler.setNewBillRecordEntity(bill);
            showBill(bill);
        }
        // Shows a link that BlePrintControler may already hold when the screen opens.
        updateState(blePrintControler.getConnectStatus());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                String billCode = etBillCode.getText().toString().trim();
                if (TextUtils.isEmpty(billCode)) {
                    toast("请输入单号");
                    return;
                }
                // A local record is used first; only a miss goes to the network, and that answer
                // comes back later through onGetBillMsgSuccess rather than here.
                BillNumbel local = printManagerControler.getBillMSG(billCode);
                if (local != null) {
                    printManagerControler.setNewBillRecordEntity(local);
                    showBill(local);
                } else {
                    printManagerControler.getUrlBillMSG(billCode);
                }
                break;
            case R.id.btn_connect:
                blePrintControler.ConnectObmeTor();
                break;
            case R.id.btn_print:
                // billNumbel is set only in showBill, so printing needs a bill loaded by the
                // extra, a local hit or a remote answer.
                if (billNumbel == null) {
                    toast("请先查询运单");
                    return;
                }
                printRequested = true;
                // The connected flag and a printer object are both needed to test at once;
                // otherwise a connect is started and printRequested stays set, so the print runs
                // when testOkStartPrint is later called.
                if (blePrintControler.getConnectStatus() && blePrintControler.getPritner() != null) {
                    blePrintControler.testPrinter();
                } else {
                    blePrintControler.ConnectObmeTor();
                }
                break;
        }
    }

    /**
     * Also resets the range to 1 through the piece count, so a new bill replaces any range the
     * user typed.
     */
    private void showBill(BillNumbel bill) {
        billNumbel = bill;
        etBillCode.setText(bill.getBillCode());
        tvPieceNumber.setText("件数：" + bill.getPieceNumber());
        etStartNum.setText("1");
        etEndNum.setText(bill.getPieceNumber());
    }

    private void updateState(boolean connected) {
        tvPrintState.setText(connected ? "打印机已连接：" + BlePrintControler.devicesName : "打印机未连接");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its request code; BlePrintControler.setDevice
        // decides what to do with it.
        blePrintControler.setDevice(requestCode, resultCode, data);
    }

    @Override
    public void onBlePrintConnected() {
        updateState(true);
    }

    @Override
    public void onBlePrintNotConnected() {
        updateState(false);
    }

    @Override
    public void testOkStartPrint() {
        // Without a pending print press or a loaded bill the callback does nothing.
        if (!printRequested || billNumbel == null) {
            return;
        }
        // Cleared before validation, so bad input uses up the request and the user must press
        // print again.
        printRequested = false;
        int start, end;
        try {
            start = Integer.parseInt(etStartNum.getText().toString().trim());
            end = Integer.parseInt(etEndNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            toast("请输入正确的件号");
            return;
        }
        // E.g. start 0, or start 3 with end 2, is rejected; start 1 with end 1 is passed on.
        if (start < 1 || end < start) {
            toast("请输入正确的件号");
            return;
        }
        // The printer is handed over just before printing, so doPrint uses the link current at
        // this moment.
        printManagerControler.setPrinter(blePrintControler.getPritner());
        printManagerControler.doPrint(billNumbel, start, end);
    }

    @Override
    public void onGetBillMsgSuccess(BillNumbel billNumbel) {
        showBill(billNumbel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the printer link together with the screen.
        blePrintControler.disConnectObmeTor();
    }
}
