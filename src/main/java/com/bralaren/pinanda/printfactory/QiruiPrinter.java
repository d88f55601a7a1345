/*
 * Drives a label printer through a PrintPP_CPCL port for the HandlePrinter interface, turning each
 * print request into helper objects that render a BillBean onto that port. connect must run first:
 * it stores the Context and creates the port, and openConnection then links the port to a
 * Bluetooth address. Connection outcomes are not returned. They are posted as message codes to a
 * Handler, which shows a toast and forwards them to the PrinterCallBack. The sorting, sub-code and
 * reprint methods share one routing rule that picks a helper layout and a destination label from
 * the bill's allocation flags, parent site, city, piece count and average weight.
 */
package com.bralaren.pinanda.printfactory;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.SubReprintBean;
import com.bralaren.pinanda.printfactory.hanyin.YunDaPrintHyUtils2;
import com.bralaren.pinanda.utils.CommonUtils;

import java.util.List;

public class QiruiPrinter implements HandlePrinter {

    /**
     * 启锐打印机
     */
    private PrintPP_CPCL printPort;
    /**
     * Set by connect and used by every print helper, and by the handler to check whether the
     * screen is still alive.
     */
    Context context;
    BluetoothDevice mDevice;
    private int printStatus = 1;
    /**
     * Set by connect and reset to null once a close message is handled.
     */
    public String strBtAddr = null;
    PrinterCallBack printerCallBack;
    /**
     * These are the message codes posted to handler: CONNECT_OK comes from getPrinterStatus,
     * CONNECT_CLOSE from closeConnection, and the other two from openConnection.
     */
    public final int CONNECT_SUCCESS = 1;
    public final int CONNECT_FAILED = -1;
    public final int CONNECT_CLOSE = 0;
    public final int CONNECT_OK = 2;
    /**
     * Id handed to closeConnection and echoed back through closeSuccess or closeFailed when the
     * handler runs.
     */
    int selectID;

    public QiruiPrinter(PrinterCallBack printerCallBack) {
        this.printerCallBack = printerCallBack;
    }


    @Override
    public void connect(BluetoothDevice device, Context mContext, String address) {
        // Only stores state and creates an unconnected port; no Bluetooth link is made until
        // openConnection is called.
        this.context = mContext;
        this.mDevice = device;
        this.strBtAddr = address;
        printPort = new PrintPP_CPCL();
    }

    @Override
    public void getPrinterStatus() {
        // Does not query the device; it always reports the printer as ready through printerOK.
        handler.sendEmptyMessage(CONNECT_OK);
    }

    @Override
    public void closeConnection(int id) {
        // Stored before disconnecting so the later close message can report which selection was
        // closed.
        selectID = id;
        if(printPort!=null){
            // A failed disconnect is only logged, so the close message is still posted and the
            // port is still dropped.
            try{
                printPort.disconnect();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The handler clears printPort and strBtAddr, so connect has to run again before the next
        // openConnection.
        handler.sendEmptyMessage(CONNECT_CLOSE);
    }

    @Override
    public void openConnection(String address) {
        // Any existing link is dropped first so the same port object can reconnect, possibly to a
        // different address.
        if (printPort != null && printPort.isConnected()) {
            printPort.disconnect();
        }
        // The result reaches the caller only through the handler, as connectSuccess or
        // connectFailed.
        if (printPort.connect(address)) {
            handler.sendEmptyMessage(CONNECT_SUCCESS);
        } else {
            handler.sendEmptyMessage(CONNECT_FAILED);
        }
    }

    @Override
    public void initPrinter() {

    }

    @Override
    public Object getPrinter() {
        return printPort;
    }

    @Override
    public void printJiJianDian(BillBean billBean) {

        // A new helper is built per call around the current context and bill, and it does the
        // rendering onto the shared port.
        PrintQrijianUtils printQrijianUtils = new PrintQrijianUtils(context, billBean);

        printQrijianUtils.doPrint(printPort);

    }

    @Override
    public void printShouJianKeHu(BillBean billBean) {
        PrintQrShoujianUtils printQrShoujianUtils = new PrintQrShoujianUtils(context, billBean);
        printQrShoujianUtils.doPrint(printPort);
    }

    @Override
    public void printPaijianDan(BillBean billBean) {
        try {
            // The calling thread is paused one second before printing; an interrupt is only logged
            // and printing still goes ahead.
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Average weight per piece: weight 50 over 3 pieces gives about 16.7 and counts as light,
        // while 90 over 3 gives 30 and counts as heavy. With zero pieces the double division gives
        // infinity, or NaN if the weight is also zero, and NaN passes the not-at-least-20 test as
        // light.
        double d = (double) billBean.getSETTLEMENT_WEIGHT() / billBean.getPIECE_NUMBER();
        Log.i("zs", "d=" + d);
        // When both self-allocation flags are 1, every other rule is skipped and the second layout
        // is printed with the fixed self-allocation label.
        if (billBean.getBL_HM_SELF_ALLOCATION() == 1 && billBean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
            //虎门自分拨站点
            new PrintQrPaijianUtils2(context, billBean, "虎门自分拨").doPrint(printPort);
        } else {
            // When the parent site is "东莞分拨中心", light bills are routed by the dispatch centre
            // prefix and heavy bills always get the fixed self-allocation label. For any other
            // parent site, light bills use the third layout and heavy bills use the second layout,
            // both labelled with SUPERIOR_SITE.
            if (billBean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                //件数小于4件，平均每件重量小于20kg
                if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                    // The empty check guards substring(0, 1), which would throw on an empty
                    // string.
                    if (!billBean.getDISP_CENTER().equals("")) {
                        String str = billBean.getDISP_CENTER().substring(0, 1);
                        // Only the first character of DISP_CENTER counts. For example, city 深圳市
                        // with centre "A12" gets the self-allocation label, while city 东莞市 needs a
                        // centre starting with S or F.
                        if (billBean.getCITY().equals("深圳市") && (str.equals("A") || str.equals("B"))) {//虎门分拨
                            //虎门自分拨
                            new PrintQrPaijianUtils2(context, billBean, "虎门自分拨").doPrint(printPort);
                        } else if (billBean.getCITY().equals("东莞市") && (str.equals("S") || str.equals("F"))) {
                            //虎门自分拨
                            new PrintQrPaijianUtils2(context, billBean, "虎门自分拨").doPrint(printPort);
                        } else {
                            //其他
                            new PrintQrPaijianUtils3(context, billBean, billBean.getSUPERIOR_SITE()).doPrint(printPort);
                        }
                    } else {
                        // An empty dispatch centre falls back to the third layout labelled with
                        // SUPERIOR_SITE.
                        new PrintQrPaijianUtils3(context, billBean, billBean.getSUPERIOR_SITE()).doPrint(printPort);
                    }
                } else {
                    //直接上分拨中心
                    new PrintQrPaijianUtils2(context, billBean, "虎门自分拨").doPrint(printPort);
                }
            } else {
                //件数小于4件，平均每件重量小于20kg
                if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                    //分拨到网点
                    new PrintQrPaijianUtils3(context, billBean, billBean.getSUPERIOR_SITE()).doPrint(printPort);
                } else {
                    //直接上上级站点
                    new PrintQrPaijianUtils2(context, billBean, billBean.getSUPERIOR_SITE()).doPrint(printPort);
                }
            }
        }


    }

    @Override
    public void printJiaodan(BillBean billBean) {
        new PrintQrJiaodanUtils(context, billBean).doPrint(printPort);
    }

    @Override
    public void printSubBillcode(BillBean billBean) {
        // Nothing is printed for single-piece bills or bills without sub codes.
        if (billBean.getPIECE_NUMBER() > 1 && !TextUtils.isEmpty(billBean.getBILL_CODE_SUB())) {
            // The string is split on semicolons and index 0 is skipped. Each remaining code prints
            // with number i + 1, so "M;S2;S3" prints S2 as piece 2 and S3 as piece 3.
            String codes[] = billBean.getBILL_CODE_SUB().split(";");
            double d = (double) billBean.getSETTLEMENT_WEIGHT() / billBean.getPIECE_NUMBER();
            //以下为子母单打印
            for (int i = 1; i < codes.length; i++) {

                // A one-second pause precedes each label, so n printed sub codes hold the calling
                // thread for at least n seconds.
                try {
                    Thread.currentThread().sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The same routing as printPaijianDan is applied to each label, using the sub-code
                // helpers with the code and its piece number.
                if (billBean.getBL_HM_SELF_ALLOCATION() == 1 && billBean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                    //虎门自分拨站点
                    new PrintQrSubCodeUtils2(context, billBean, i + 1, codes[i], "虎门自分拨").doPrint(printPort);
                } else {
                    if (billBean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                        //件数小于4件，平均每件重量小于20kg
                        if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                            if (!billBean.getDISP_CENTER().equals("")) {
                                String str = billBean.getDISP_CENTER().substring(0, 1);
                                if (billBean.getCITY().equals("深圳市") && (str.equals("A") || str.equals("B"))) {//虎门分拨
                                    //虎门自分拨
                                    new PrintQrSubCodeUtils2(context, billBean, i + 1, codes[i], "虎门自分拨").doPrint(printPort);
                                } else if (billBean.getCITY().equals("东莞市") && (str.equals("S") || str.equals("F"))) {
                                    //虎门自分拨
                                    new PrintQrSubCodeUtils2(context, billBean, i + 1, codes[i], "虎门自分拨").doPrint(printPort);
                                } else {
                                    //其他
                                    new PrintQrSubCodeUtils3(context, billBean, i + 1, codes[i], billBean.getSUPERIOR_SITE()).doPrint(printPort);
                                }
                            } else {
                                new PrintQrSubCodeUtils3(context, billBean, i + 1, codes[i], billBean.getSUPERIOR_SITE()).doPrint(printPort);
                            }
                        } else {
                            //直接上分拨中心
                            new PrintQrSubCodeUtils2(context, billBean, i + 1, codes[i], "虎门自分拨").doPrint(printPort);
                        }
                    } else {
                        //件数小于4件，平均每件重量小于20kg
                        if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                            //分拨到网点
                            new PrintQrSubCodeUtils3(context, billBean, i + 1, codes[i], billBean.getSUPERIOR_SITE()).doPrint(printPort);
                        } else {
                            //直接上上级站点
                            new PrintQrSubCodeUtils2(context, billBean, i + 1, codes[i], billBean.getSUPERIOR_SITE()).doPrint(printPort);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void printSubReprint(BillBean billBean, List<SubReprintBean> list) {
        // Unlike printSubBillcode, there is no piece-count or sub-code check. Every entry in list
        // is printed in list order with its own number and sub code, and an empty list prints
        // nothing.
        double d = (double) billBean.getSETTLEMENT_WEIGHT() / billBean.getPIECE_NUMBER();
        //以下为子母单打印
        for (SubReprintBean reprintBean : list) {
            try {
                Thread.currentThread().sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (billBean.getBL_HM_SELF_ALLOCATION() == 1 && billBean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                //虎门自分拨站点
                new PrintQrSubCodeUtils2(context, billBean, reprintBean.getNum(), reprintBean.getSubCode(), "虎门自分拨").doPrint(printPort);
            } else {
                if (billBean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                    //件数小于4件，平均每件重量小于20kg
                    if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                        if (!billBean.getDISP_CENTER().equals("")) {
                            String str = billBean.getDISP_CENTER().substring(0, 1);
                            if (billBean.getCITY().equals("深圳市") && (str.equals("A") || str.equals("B"))) {//虎门分拨
                                //虎门自分拨
                                new PrintQrSubCodeUtils2(context, billBean, reprintBean.getNum(), reprintBean.getSubCode(), "虎门自分拨").doPrint(printPort);
                            } else if (billBean.getCITY().equals("东莞市") && (str.equals("S") || str.equals("F"))) {
                                //虎门自分拨
                                new PrintQrSubCodeUtils2(context, billBean, reprintBean.getNum(), reprintBean.getSubCode(), "虎门自分拨").doPrint(printPort);
                            } else {
                                //其他
                                new PrintQrSubCodeUtils3(context, billBean, reprintBean.getNum(), reprintBean.getSubCode(), billBean.getSUPERIOR_SITE()).doPrint(printPort);
                            }
                        } else {
                            new PrintQrSubCodeUtils3(context, billBean, reprintBean.getNum(), reprintBean.getSubCode(), billBean.getSUPERIOR_SITE()).doPrint(printPort);
                        }
                    } else {
                        //直接上分拨中心
                        new PrintQrSubCodeUtils2(context, billBean, reprintBean.getNum(), reprintBean.getSubCode(), "虎门自分拨").doPrint(printPort);
                    }
                } else {
                    //件数小于4件，平均每件重量小于20kg
                    if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                        //分拨到网点
                        new PrintQrSubCodeUtils3(context, billBean, reprintBean.getNum(), reprintBean.getSubCode(), billBean.getSUPERIOR_SITE()).doPrint(printPort);
                    } else {
                        //直接上上级站点
                        new PrintQrSubCodeUtils2(context, billBean, reprintBean.getNum(), reprintBean.getSubCode(), billBean.getSUPERIOR_SITE()).doPrint(printPort);
                    }
                }
            }
        }
    }

    @Override
    public void printSubReprint2(BillBean billBean, List<SubReprintBean> list) {
        // Reprints only the sub codes that appear in list, numbering each by its position in
        // BILL_CODE_SUB rather than by the number stored in the list entry.
        if (billBean.getPIECE_NUMBER() > 1 && !TextUtils.isEmpty(billBean.getBILL_CODE_SUB())) {
            String codes[] = billBean.getBILL_CODE_SUB().split(";");
            double d = (double) billBean.getSETTLEMENT_WEIGHT() / billBean.getPIECE_NUMBER();
            //以下为子母单打印
            for (int i = 1; i < codes.length; i++) {
                // Every code is compared with every list entry, and the one-second pause runs for
                // each pair whether it matches or not, so 3 sub codes against 2 entries sleep 6
                // seconds. A code listed twice prints twice.
                for (int j = 0; j < list.size(); j++) {

                    try {
                        Thread.currentThread().sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (codes[i].equals(list.get(j).getSubCode())) {
                        if (billBean.getBL_HM_SELF_ALLOCATION() == 1 && billBean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                            //虎门自分拨站点
                            new PrintQrSubCodeUtils2(context, billBean, i + 1, codes[i], "虎门自分拨").doPrint(printPort);
                        } else {
                            if (billBean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                                //件数小于4件，平均每件重量小于20kg
                                if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                                    if (!billBean.getDISP_CENTER().equals("")) {
                                        String str = billBean.getDISP_CENTER().substring(0, 1);
                                        if (billBean.getCITY().equals("深圳市") && (str.equals("A") || str.equals("B"))) {//虎门分拨
                                            //虎门自分拨
                                            new PrintQrSubCodeUtils2(context, billBean, i + 1, codes[i], "虎门自分拨").doPrint(printPort);
                                        } else if (billBean.getCITY().equals("东莞市") && (str.equals("S") || str.equals("F"))) {
                                            //虎门自分拨
                                            new PrintQrSubCodeUtils2(context, billBean, i + 1, codes[i], "虎门自分拨").doPrint(printPort);
                                        } else {
                                            //其他
                                            new PrintQrSubCodeUtils3(context, billBean, i + 1, codes[i], billBean.getSUPERIOR_SITE()).doPrint(printPort);
                                        }
                                    } else {
                                        new PrintQrSubCodeUtils3(context, billBean, i + 1, codes[i], billBean.getSUPERIOR_SITE()).doPrint(printPort);
                                    }
                                } else {
                                    //直接上分拨中心
                                    new PrintQrSubCodeUtils2(context, billBean, i + 1, codes[i], "虎门自分拨").doPrint(printPort);
                                }
                            } else {
                                //件数小于4件，平均每件重量小于20kg
                                if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                                    //分拨到网点
                                    new PrintQrSubCodeUtils3(context, billBean, i + 1, codes[i], billBean.getSUPERIOR_SITE()).doPrint(printPort);
                                } else {
                                    //直接上上级站点
                                    new PrintQrSubCodeUtils2(context, billBean, i + 1, codes[i], billBean.getSUPERIOR_SITE()).doPrint(printPort);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void printTuoPan(BillBean billBean) {
        new PrintQrTuoPanUtils(context, billBean).doPrint(printPort);
    }

    @Override
    public void printYdkdMain(BillBean billBean) {

    }




    @Override
    public void printYunDaZhuDan(BillBean billBean) {
        // Unlike the other print methods, this helper is not given printPort.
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
    public void printYunDaQianShou(BillBean billBean) {

    }

    @Override
    public void printReturnBillcode(BillBean billBean) {
        // Only bills carrying a return bill code print anything.
        if (!TextUtils.isEmpty(billBean.getR_BILLCODE())) {
            new PrintQrReturnCodeUtils(context, billBean).doPrint(printPort);
        }
    }


    @Override
    public void printFankuanBillcode(BillBean billBean) {
        new PrintQrFukuanUtils(context, billBean).doPrint(printPort);
    }


    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created this printer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While the context is finishing, messages are dropped and no callback fires.
            if (!CommonUtils.isContextFinishing(context)) {
                switch (msg.what) {
                    case CONNECT_SUCCESS:
                        Toast.makeText(context, "启锐通连接成功", Toast.LENGTH_SHORT).show();
                        printerCallBack.connectSuccess();
                        break;
                    case CONNECT_OK:
                        printerCallBack.printerOK();
                        break;
                    case CONNECT_FAILED:
                        Toast.makeText(context, "启锐连接失败，请检查相关设备", Toast.LENGTH_SHORT).show();
                        printerCallBack.connectFailed();
                        break;
                    case CONNECT_CLOSE:
                        Toast.makeText(context, "启锐连接关闭", Toast.LENGTH_SHORT).show();
                        // Dropping the port here is why a later openConnection needs a fresh
                        // connect.
                        printPort = null;
                        strBtAddr = null;
                        printerCallBack.closeSuccess(selectID);
                        break;
                    // Reached by any message code other than the four constants; the code shown
                    // here never sends one.
                    default:
                        printerCallBack.closeFailed(selectID);
                        break;
                }
            }
        }
    };

}
