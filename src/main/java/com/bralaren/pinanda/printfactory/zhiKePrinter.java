/*
 * Adapts a Bluetooth label printer SDK to the HandlePrinter interface. connect stores the context
 * and address and builds the SDK printer object, and openConnection dials it. Each print method
 * hands the BillBean to a layout helper that draws on that shared printer. Connection results are
 * posted as int codes to a Handler, which forwards them to the PrinterCallBack. connect must run
 * before openConnection, getPrinterStatus or any print call, because those methods use mPrinter
 * directly.
 */
package com.bralaren.pinanda.printfactory;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.SubReprintBean;
import com.bralaren.pinanda.printfactory.hanyin.YunDaPrintHyUtils2;
import com.bralaren.pinanda.utils.CommonUtils;

import java.util.List;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class zhiKePrinter implements HandlePrinter {
    Context context;
    PrinterCallBack printerCallBack;
    BluetoothDevice mDevice;
    int selectID;
    private int printStatus = 1;
    public zpBluetoothPrinter mPrinter;
    public String strBtAddr = null;

    public zhiKePrinter(PrinterCallBack printerCallBack1) {
        printerCallBack = printerCallBack1;
    }


    @Override
    public void initPrinter() {

    }

    @Override
    public void connect(BluetoothDevice device, Context context, String address) {
        this.context = context;
        mDevice = device;
        strBtAddr = address;
        // The printer object is only created here; no link exists until openConnection succeeds.
        mPrinter = new zpBluetoothPrinter(context);
    }

    @Override
    public void getPrinterStatus() {
        // The status is refreshed first and then read. Zero counts as ready, and any other value
        // closes the connection using the id stored by the last closeConnection call, or 0 if it
        // was never called.
        mPrinter.printerStatus();
        if (mPrinter.GetStatus() == 0) {
            handler.sendEmptyMessage(CONNECT_OK);
        } else {
            closeConnection(selectID);
        }
    }

    @Override
    public void closeConnection(int id) {
        // The id is stored before disconnecting so the Handler can pass it to closeSuccess. The
        // close message is posted even when mPrinter is null or disconnect throws.
        selectID = id;
        if (mPrinter != null) {
            try {
                mPrinter.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.sendEmptyMessage(CONNECT_CLOSE);
    }


    @Override
    public void openConnection(String address) {
        boolean isConnected = mPrinter.connect(address);
        if (isConnected) {
            handler.sendEmptyMessage(CONNECT_SUCCESS);
        } else {
            handler.sendEmptyMessage(CONNECT_FAILED);

        }

    }

    @Override
    public Object getPrinter() {
        return mPrinter;
    }

    @Override
    public void printJiJianDian(BillBean billBean) {
        new PrintZkJijianUtils(context, billBean).doPrint(mPrinter);
    }

    @Override
    public void printShouJianKeHu(BillBean billBean) {
        new PrintZkShoujianUtils(context, billBean).doPrint(mPrinter);
    }

    @Override
    public void printPaijianDan(BillBean billBean) {
        new PrintZkPaijianUtils(context, billBean).doPrint(mPrinter);
    }

    @Override
    public void printJiaodan(BillBean billBean) {
        new PrintZkJiaodanUtils(context, billBean).doPrint(mPrinter);
    }

    @Override
    public void printSubBillcode(BillBean billBean) {
        if (billBean.getPIECE_NUMBER() > 1) {
            if (!TextUtils.isEmpty(billBean.getBILL_CODE_SUB())) {
                // The first entry of the split list is skipped, and entry i is printed as piece
                // i+1. For example, "A;B;C" prints B as piece 2 and C as piece 3. Nothing prints
                // when the piece count is 1 or less or the sub-code string is empty.
                String[] arr = billBean.getBILL_CODE_SUB().split(";");
                for (int i = 1; i < arr.length; i++) {
                    new PrintZkSubCodeUtils(context, billBean, i + 1, arr[i]).doPrint(mPrinter);
                }
            }
        }
    }

    @Override
    public void printSubReprint(BillBean billBean, List<SubReprintBean> list) {
        // Piece numbers come from each SubReprintBean as given, with no piece-count check.
        for (SubReprintBean subReprintBean : list) {
            new PrintZkSubCodeUtils(context, billBean, subReprintBean.getNum(), subReprintBean.getSubCode()).doPrint(mPrinter);
        }
    }

    @Override
    public void printSubReprint2(BillBean billBean, List<SubReprintBean> list) {
        if (billBean.getPIECE_NUMBER() > 1) {
            if (!TextUtils.isEmpty(billBean.getBILL_CODE_SUB())) {
                String[] arr = billBean.getBILL_CODE_SUB().split(";");
                for (int i = 1; i < arr.length; i++) {
                    // Only entries from the bill's own sub-code list that match a requested sub
                    // code are printed, numbered by their position in that list. A sub code listed
                    // twice in the request prints twice.
                    for (int j = 0; j < list.size(); j++) {
                        if (arr[i].equals(list.get(j).getSubCode())) {
                            new PrintZkSubCodeUtils(context, billBean, i + 1, arr[i]).doPrint(mPrinter);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void printTuoPan(BillBean billBean) {
        new PrintZkTuoPanUtils(context, billBean).doPrint(mPrinter);
    }

    @Override
    public void printYdkdMain(BillBean billBean) {
    }


    @Override
    public void printYunDaZhuDan(BillBean billBean) {
        // This layout helper prints without being given mPrinter.
        new YunDaPrintHyUtils2(context, billBean).doPrint();
    }

    @Override
    public void printYunDaHuiDan(BillBean billBean) {
    }

    @Override
    public void printYunDaHuiDanBack(BillBean billBean) {
    }

    @Override
    public void printYunDaSub(BillBean billBean) {
    }

    @Override
    public void printYunDaSub2(BillBean billBean, List<SubReprintBean> list) {
    }

    @Override
    public void printReturnBillcode(BillBean billBean) {
        // TextUtils.isEmpty treats null as empty, so a missing return code prints nothing.
        if (!TextUtils.isEmpty(billBean.getR_BILLCODE()))
            new PrintZkReturnCodeUtils(context, billBean).doPrint(mPrinter);
    }

    @Override
    public void printFankuanBillcode(BillBean billBean) {
        new PrintZkFankuanUtils(context, billBean).doPrint(mPrinter);
    }

    @Override
    public void printYunDaQianShou(BillBean billBean) {
    }

    //1连接成功
    //-1连接失败
    public final int CONNECT_SUCCESS = 1;
    public final int CONNECT_FAILED = -1;
    public final int CONNECT_CLOSE = 0;
    public final int CONNECT_OK = 2;

    /**
     * Results reach the callback asynchronously on the looper this Handler was created on, not
     * inside the connect or close call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //判断是否已经销毁，如果已经销毁则不往下执行
            if (CommonUtils.isContextFinishing(context)) {
                return;
            }
            // Messages arriving after the context's activity is finishing are dropped without
            // calling the callback.
            switch (msg.what) {
                case CONNECT_SUCCESS:
                    Toast.makeText(context, "芝科连接成功", Toast.LENGTH_SHORT).show();
                    printerCallBack.connectSuccess();
                    break;
                case CONNECT_FAILED:
                    Toast.makeText(context, "芝科连接失败，请检查相关设备", Toast.LENGTH_SHORT).show();
                    printerCallBack.connectFailed();
                    break;
                case CONNECT_CLOSE:
                    Toast.makeText(context, "芝科连接关闭", Toast.LENGTH_SHORT).show();
                    // The printer and address are cleared, so connect must run again before the
                    // next openConnection.
                    mPrinter = null;
                    strBtAddr = null;
                    printerCallBack.closeSuccess(selectID);
                    break;
                case CONNECT_OK:
                    printerCallBack.printerOK();
                    break;
                default:
                    // Any code other than the four above reports closeFailed with the stored id.
                    printerCallBack.closeFailed(selectID);

                    break;

            }
        }

    };
}
