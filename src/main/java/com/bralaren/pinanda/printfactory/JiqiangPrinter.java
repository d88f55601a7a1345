/*
 * Adapts a Bluetooth label printer to the HandlePrinter interface. Each print method pauses one
 * second, picks a layout class from the bill's fields and hands it the one static JQPrinter shared
 * by every instance. The connection methods open or close that shared printer and post a result
 * code to the handler below, which shows a toast and reports to the PrinterCallBack. connect only
 * stores the Context and address, and it must run before any print method, because every layout
 * and most toasts use that Context. After a close message is handled, the shared printer stays
 * null until openConnection builds a new one.
 */
package com.bralaren.pinanda.printfactory;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.SubReprintBean;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.Printer_define;
import com.bralaren.pinanda.utils.CommonUtils;

import java.util.List;

public class JiqiangPrinter implements HandlePrinter {
    /**
     * Message codes sent to the handler as Message.what. handleMessage switches on these values,
     * and any other code falls to the default branch, which reports closeFailed.
     */
    public final int CONNECT_SUCCESS = 1;
    public final int CONNECT_FAILED = -1;
    public final int CONNECT_CLOSE = 0;
    public final int CONNECT_OK = 2;
    /**
     * Codes 4 to 6 each have a handler branch. Code 4 only shows a toast, while 5 and 6 also drop
     * the shared printer and report a close the same way CONNECT_CLOSE does.
     */
    public final int Print_4 = 4;
    public final int Print_5 = 5;
    public final int Print_6 = 6;
    /**
     * Address given to connect, which the handler resets to null whenever the printer is dropped.
     * openConnection takes its address as a parameter and does not read this field.
     */
    public String strBtAddr = null;
    /**
     * Static, so every JiqiangPrinter instance prints through the same connection. It is null
     * after a close message has been handled, and openConnection recreates it in that case.
     */
    private static  JQPrinter printer = new JQPrinter(Printer_define.PRINTER_MODEL.JLP352Std);
    Context context;
    PrinterCallBack printerCallBack;
    /**
     * Caller's id, stored by closeConnection and passed back through closeSuccess or closeFailed
     * when the handler runs.
     */
    int selectID;

    /**
     * Nothing to set up here; the printer object is created when the class loads, or later in
     * openConnection.
     */
    @Override
    public void initPrinter() {

    }

    public JiqiangPrinter(PrinterCallBack printerCallBack) {
        this.printerCallBack = printerCallBack;
    }

    /**
     * Opens nothing: the device argument is ignored and only the Context and address are kept.
     * openConnection does the actual open.
     */
    @Override
    public void connect(BluetoothDevice device, Context Context, String strBtAddr) {
        context = Context;
        this.strBtAddr = strBtAddr;
    }

    /**
     * Does not query the device. It always posts CONNECT_OK, so the callback's printerOK runs
     * whatever state the printer is in.
     */
    @Override
    public void getPrinterStatus() {
        handler.sendEmptyMessage(CONNECT_OK);

    }

    /**
     * Closes only when the shared printer exists and reports itself open. Any exception from close
     * is printed and swallowed, and CONNECT_CLOSE is posted either way, so the handler still
     * clears the printer and reports closeSuccess for this selectID.
     */
    @Override
    public void closeConnection(int selectID) {
        this.selectID = selectID;
        if (null != printer) {
            try {
                if (printer.isOpen)
                    printer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.sendEmptyMessage(CONNECT_CLOSE);
    }

    /**
     * Closes an existing printer before reopening it, or builds a new one after a close has nulled
     * it. The boolean from open decides whether CONNECT_SUCCESS or CONNECT_FAILED is posted.
     */
    @Override
    public void openConnection(String btAddress) {
        if (printer != null){
            printer.close();
        } else {
            printer = new JQPrinter(Printer_define.PRINTER_MODEL.JLP352Std);
        }
        if (!printer.open(btAddress)) {
            handler.sendEmptyMessage(CONNECT_FAILED);
        } else {
            handler.sendEmptyMessage(CONNECT_SUCCESS);
        }
    }

    /**
     * Returns the shared printer, which is null after a close has been handled.
     */
    @Override
    public Object getPrinter() {
        return printer;
    }

    @Override
    public void printJiJianDian(BillBean billModel) {
        // Blocks the calling thread for one second before sending the job. An interrupt is only
        // printed, and the print still goes ahead. Most print methods below repeat this pause.
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A BL_YUNDA value of 0 selects PrintJQJijianUtils2 with a copy label passed as text. Any
        // other value selects PrintJQJijianUtils, which takes no label.
        if (billModel.getBL_YUNDA() == 0) {
            new PrintJQJijianUtils2(context, billModel, "寄件联").doPrint(printer);
        } else {
            new PrintJQJijianUtils(context, billModel).doPrint(printer);
        }
    }

    @Override
    public void printShouJianKeHu(BillBean billModel) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new PrintJQShoujianUtils(context, billModel).doPrint(printer);
    }


    @Override
    public void printPaijianDan(BillBean billModel) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 单件平均结算重量
        double d = billModel.getSETTLEMENT_WEIGHT() / billModel.getPIECE_NUMBER();
        Log.i("zs", "d=" + d);
        // When both self-allocation flags are 1, PrintJQPaijianUtils2 is used with the fixed
        // self-allocation label. Otherwise the receiving superior site decides which path is
        // taken.
        if (billModel.getBL_HM_SELF_ALLOCATION() == 1 && billModel.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
            new PrintJQPaijianUtils2(context, billModel, "虎门自分拨").doPrint(printer);
        } else {
            // For this one receiving superior site, every PrintJQPaijianUtils2 case prints the
            // fixed self-allocation label instead of SUPERIOR_SITE. Bills with fewer than 4 pieces
            // and an average weight under 20 get a further check on dispatch center and city.
            if (billModel.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                // Four or more pieces, or an average weight of at least 20, selects layout 2. For
                // example, a weight of 50 over 2 pieces averages 25 and takes layout 2, while 45
                // over 3 averages 15 and falls to the dispatch-center test.
                if (billModel.getPIECE_NUMBER() >= 4 || d >= 20) {
                    new PrintJQPaijianUtils2(context, billModel, "虎门自分拨").doPrint(printer);
                } else {
                    // An empty DISP_CENTER skips the letter test and goes straight to
                    // PrintJQPaijianUtils3 with SUPERIOR_SITE.
                    if (!billModel.getDISP_CENTER().equals("")) {
                        // Only the first character of the dispatch center is compared. For
                        // example, a center starting with B in the first city listed, or with F in
                        // the second, still gets layout 2 with the self-allocation label.
                        String center = billModel.getDISP_CENTER().substring(0, 1);
                        if (billModel.getCITY().equals("深圳市") && (center.equals("A") || center.equals("B"))) {
                            new PrintJQPaijianUtils2(context, billModel, "虎门自分拨").doPrint(printer);
                        } else if (billModel.getCITY().equals("东莞市") && (center.equals("S") || center.equals("F"))) {
                            new PrintJQPaijianUtils2(context, billModel, "虎门自分拨").doPrint(printer);
                        } else {
                            new PrintJQPaijianUtils3(context, billModel, billModel.getSUPERIOR_SITE()).doPrint(printer);
                        }
                    } else {
                        new PrintJQPaijianUtils3(context, billModel, billModel.getSUPERIOR_SITE()).doPrint(printer);
                    }
                }
            } else {
                // Other sites use the same piece and weight threshold, but both layouts print the
                // bill's SUPERIOR_SITE.
                if (billModel.getPIECE_NUMBER() >= 4 || d >= 20) {
                    new PrintJQPaijianUtils2(context, billModel, billModel.getSUPERIOR_SITE()).doPrint(printer);
                } else {
                    new PrintJQPaijianUtils3(context, billModel, billModel.getSUPERIOR_SITE()).doPrint(printer);
                }
            }
        }
    }

    @Override
    public void printJiaodan(BillBean billModel) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Same BL_YUNDA split as printJiJianDian, but the shared layout gets a different copy
        // label and the non-zero case uses PrintJQJiaodanUtils.
        if (billModel.getBL_YUNDA() == 0) {
            new PrintJQJijianUtils2(context, billModel, "交单联").doPrint(printer);
        } else {
            new PrintJQJiaodanUtils(context, billModel).doPrint(printer);
        }
    }

    @Override
    public void printSubBillcode(BillBean billModel) {
        // Runs only for multi-piece bills that have a sub-code list; otherwise nothing is printed
        // and there is no pause.
        if (billModel.getPIECE_NUMBER() > 1 && !TextUtils.isEmpty(billModel.getBILL_CODE_SUB())) {
            // The list is split on semicolons and the loop starts at index 1, so the first entry
            // is never printed here. Each printed entry is numbered i + 1; for example, with
            // "A;B;C", B prints as piece 2 and C as piece 3.
            String billcodeSub[] = billModel.getBILL_CODE_SUB().split(";");
            double d = billModel.getSETTLEMENT_WEIGHT() / billModel.getPIECE_NUMBER();
            for (int i = 1; i < billcodeSub.length; i++) {
                try {
                    Thread.currentThread().sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Routing mirrors printPaijianDan, choosing between PrintJQSubcodeUtils2 and
                // PrintJQSubcodeUtils3 with the same labels. The decision depends only on the
                // bill, so every sub-code of one bill gets the same layout.
                if (billModel.getBL_HM_SELF_ALLOCATION() == 1 && billModel.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                    new PrintJQSubcodeUtils2(context, billModel, i + 1, billcodeSub[i], "虎门自分拨").doPrint(printer);
                } else {
                    if (billModel.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                        if (billModel.getPIECE_NUMBER() >= 4 || d >= 20) {
                            new PrintJQSubcodeUtils2(context, billModel, i + 1, billcodeSub[i], "虎门自分拨").doPrint(printer);
                        } else {
                            if (!billModel.getDISP_CENTER().equals("")) {
                                String center = billModel.getDISP_CENTER().substring(0, 1);
                                if (billModel.getCITY().equals("深圳市") && (center.equals("A") || center.equals("B"))) {
                                    new PrintJQSubcodeUtils2(context, billModel, i + 1, billcodeSub[i], "虎门自分拨").doPrint(printer);
                                } else if (billModel.getCITY().equals("东莞市") && (center.equals("S") || center.equals("F"))) {
                                    new PrintJQSubcodeUtils2(context, billModel, i + 1, billcodeSub[i], "虎门自分拨").doPrint(printer);
                                } else {
                                    new PrintJQSubcodeUtils3(context, billModel, i + 1, billcodeSub[i], billModel.getSUPERIOR_SITE()).doPrint(printer);
                                }
                            } else {
                                new PrintJQSubcodeUtils3(context, billModel, i + 1, billcodeSub[i], billModel.getSUPERIOR_SITE()).doPrint(printer);
                            }
                        }
                    } else {
                        if (billModel.getPIECE_NUMBER() >= 4 || d >= 20) {
                            new PrintJQSubcodeUtils2(context, billModel, i + 1, billcodeSub[i], billModel.getSUPERIOR_SITE()).doPrint(printer);
                        } else {
                            new PrintJQSubcodeUtils3(context, billModel, i + 1, billcodeSub[i], billModel.getSUPERIOR_SITE()).doPrint(printer);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void printSubReprint(BillBean billModel,List<SubReprintBean> billReprintBeans) {
        // Unlike printSubBillcode, there is no piece-count check. Each bean is printed in list
        // order with its own number and sub-code, an empty list prints nothing, and a bean listed
        // twice prints twice.
        double d = billModel.getSETTLEMENT_WEIGHT() / billModel.getPIECE_NUMBER();
        for (SubReprintBean bean : billReprintBeans) {
            try {
                Thread.currentThread().sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Same routing as printPaijianDan; it uses only bill fields, so every bean gets the
            // same layout.
            if (billModel.getBL_HM_SELF_ALLOCATION() == 1 && billModel.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                new PrintJQSubcodeUtils2(context, billModel, bean.getNum(), bean.getSubCode(), "虎门自分拨").doPrint(printer);
            } else {
                if (billModel.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                    if (billModel.getPIECE_NUMBER() >= 4 || d >= 20) {
                        new PrintJQSubcodeUtils2(context, billModel, bean.getNum(), bean.getSubCode(), "虎门自分拨").doPrint(printer);
                    } else {
                        if (!billModel.getDISP_CENTER().equals("")) {
                            String center = billModel.getDISP_CENTER().substring(0, 1);
                            if (billModel.getCITY().equals("深圳市") && (center.equals("A") || center.equals("B"))) {
                                new PrintJQSubcodeUtils2(context, billModel, bean.getNum(), bean.getSubCode(), "虎门自分拨").doPrint(printer);
                            } else if (billModel.getCITY().equals("东莞市") && (center.equals("S") || center.equals("F"))) {
                                new PrintJQSubcodeUtils2(context, billModel, bean.getNum(), bean.getSubCode(), "虎门自分拨").doPrint(printer);
                            } else {
                                new PrintJQSubcodeUtils3(context, billModel, bean.getNum(), bean.getSubCode(), billModel.getSUPERIOR_SITE()).doPrint(printer);
                            }
                        } else {
                            new PrintJQSubcodeUtils3(context, billModel, bean.getNum(), bean.getSubCode(), billModel.getSUPERIOR_SITE()).doPrint(printer);
                        }
                    }
                } else {
                    if (billModel.getPIECE_NUMBER() >= 4 || d >= 20) {
                        new PrintJQSubcodeUtils2(context, billModel, bean.getNum(), bean.getSubCode(), billModel.getSUPERIOR_SITE()).doPrint(printer);
                    } else {
                        new PrintJQSubcodeUtils3(context, billModel, bean.getNum(), bean.getSubCode(), billModel.getSUPERIOR_SITE()).doPrint(printer);
                    }
                }
            }
        }
    }

    @Override
    public void printSubReprint2(BillBean billModel,List<SubReprintBean> billReprintBeans) {
        // Numbers come from the sub-code's position in the bill's list, not from the bean. For
        // example, a bean matching the third entry prints as piece 3, and sub-codes with no
        // matching bean are skipped.
        if (billModel.getPIECE_NUMBER() > 1 && !TextUtils.isEmpty(billModel.getBILL_CODE_SUB())) {
            String billcodeSub[] = billModel.getBILL_CODE_SUB().split(";");
            double d = billModel.getSETTLEMENT_WEIGHT() / billModel.getPIECE_NUMBER();
            // The inner loop prints a sub-code only when it matches a reprint bean, once per
            // matching bean.
            for (int i = 1; i < billcodeSub.length; i++) {
                for (int j = 0; j < billReprintBeans.size(); j++) {
                    if (!billcodeSub[i].equals(billReprintBeans.get(j).getSubCode())) {
                        continue;
                    }
                    try {
                        Thread.currentThread().sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Routing is the same as in printSubBillcode.
                    if (billModel.getBL_HM_SELF_ALLOCATION() == 1 && billModel.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                        new PrintJQSubcodeUtils2(context, billModel, i + 1, billcodeSub[i], "虎门自分拨").doPrint(printer);
                    } else {
                        if (billModel.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                            if (billModel.getPIECE_NUMBER() >= 4 || d >= 20) {
                                new PrintJQSubcodeUtils2(context, billModel, i + 1, billcodeSub[i], "虎门自分拨").doPrint(printer);
                            } else {
                                if (!billModel.getDISP_CENTER().equals("")) {
                                    String center = billModel.getDISP_CENTER().substring(0, 1);
                                    if (billModel.getCITY().equals("深圳市") && (center.equals("A") || center.equals("B"))) {
                                        new PrintJQSubcodeUtils2(context, billModel, i + 1, billcodeSub[i], "虎门自分拨").doPrint(printer);
                                    } else if (billModel.getCITY().equals("东莞市") && (center.equals("S") || center.equals("F"))) {
                                        new PrintJQSubcodeUtils2(context, billModel, i + 1, billcodeSub[i], "虎门自分拨").doPrint(printer);
                                    } else {
                                        new PrintJQSubcodeUtils3(context, billModel, i + 1, billcodeSub[i], billModel.getSUPERIOR_SITE()).doPrint(printer);
                                    }
                                } else {
                                    new PrintJQSubcodeUtils3(context, billModel, i + 1, billcodeSub[i], billModel.getSUPERIOR_SITE()).doPrint(printer);
                                }
                            }
                        } else {
                            if (billModel.getPIECE_NUMBER() >= 4 || d >= 20) {
                                new PrintJQSubcodeUtils2(context, billModel, i + 1, billcodeSub[i], billModel.getSUPERIOR_SITE()).doPrint(printer);
                            } else {
                                new PrintJQSubcodeUtils3(context, billModel, i + 1, billcodeSub[i], billModel.getSUPERIOR_SITE()).doPrint(printer);
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void printReturnBillcode(BillBean billModel) {
        // Prints only when the bill has a return bill code; otherwise it returns at once without
        // the one-second pause.
        if (!TextUtils.isEmpty(billModel.getR_BILLCODE())) {
            try {
                Thread.currentThread().sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            new PrintJqReturnCodeUtils2(context, billModel).doPrint(printer);
        }
    }

    @Override
    public void printFankuanBillcode(BillBean billModel) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Uses the same layout as the BL_YUNDA-zero branch of printJiJianDian with its own copy
        // label, whatever BL_YUNDA holds.
        new PrintJQJijianUtils2(context, billModel, "返款联").doPrint(printer);
    }

    @Override
    public void printTuoPan(BillBean billModel) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new PrintJQTuoPanUtils(context , billModel).doPrint(printer);
    }

    @Override
    public void printYunDaQianShou(BillBean billModel) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Two jobs are sent with a single pause before the first, so the second layout follows
        // immediately.
        new PrintJQYunDaSignUtils(context, billModel).doPrint(printer);
        new PrintJQYunDaSignUtils2(context, billModel).doPrint(printer);
    }

    @Override
    public void printYunDaZhuDan(BillBean billModel) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new PrintJQMainPanUtils(context, billModel).doPrint(printer);
    }

    @Override
    public void printYunDaHuiDan(BillBean billModel) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new PrintJQYunDaHuiDanUtils(context, billModel).doPrint(printer);
    }

    @Override
    public void printYunDaHuiDanBack(BillBean billModel) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new PrintJQYunDaHuiDanBackUtils(context, billModel).doPrint(printer);

    }

    @Override
    public void printYunDaSub(BillBean billModel) {
        // Unlike printSubBillcode, there is no piece-count check, and the index i itself is passed
        // as the number. So with "A;B;C", B prints as 1 and C as 2.
        if (!TextUtils.isEmpty(billModel.getBILL_CODE_SUB())) {
            String billcodeSub[] = billModel.getBILL_CODE_SUB().split(";");
            for (int i = 1; i < billcodeSub.length; i++) {
                try {
                    Thread.currentThread().sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                new PrintJQSubUtils(context, billModel, i, billcodeSub[i]).doPrint(printer );
            }
        }
    }

    @Override
    public void printYunDaSub2(BillBean billModel,List<SubReprintBean> billReprintBeans) {
        // Requires at least one piece rather than more than one. Like printSubReprint2, it prints
        // only sub-codes matched by a bean, once per matching bean, numbered by list index i as in
        // printYunDaSub.
        if (billModel.getPIECE_NUMBER() >= 1 && !TextUtils.isEmpty(billModel.getBILL_CODE_SUB())) {
            String billcodeSub[] = billModel.getBILL_CODE_SUB().split(";");
            for (int i = 1; i < billcodeSub.length; i++) {
                for (int j = 0; j < billReprintBeans.size(); j++) {
                    if (billcodeSub[i].equals(billReprintBeans.get(j).getSubCode())) {
                        try {
                            Thread.currentThread().sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        new PrintJQSubUtils(context, billModel, i, billcodeSub[i]).doPrint(printer);
                    }
                }
            }
        }
    }

    @Override
    public void printYdkdMain(BillBean billModel) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new PrintJQYdkdMainUtils(context, billModel).doPrint(printer);

    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object, and the toasts and callbacks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When CommonUtils reports the Context as finishing, the message is dropped entirely:
            // no toast, no callback, and on a close the printer and address are not cleared.
            if (CommonUtils.isContextFinishing(context)) {
                return;
            }
            switch (msg.what) {
                case CONNECT_CLOSE:
                    Toast.makeText(context, "剂强连接关闭", Toast.LENGTH_SHORT).show();
                    // Clearing the static printer here means the next openConnection builds a
                    // fresh JQPrinter instead of closing and reopening the old one.
                    printer = null;
                    strBtAddr = null;
                    printerCallBack.closeSuccess(selectID);
                    break;
                case CONNECT_SUCCESS:
                    Toast.makeText(context, "剂强连接成功", Toast.LENGTH_SHORT).show();
                    printerCallBack.connectSuccess();
                    break;
                case CONNECT_FAILED:
                    Toast.makeText(context, "剂强连接失败，请检查相关设备", Toast.LENGTH_SHORT).show();
                    printerCallBack.connectFailed();
                    break;
                case CONNECT_OK:
                    printerCallBack.printerOK();
                    break;
                case Print_4:
                    // A status failure toasts through the application Context but leaves the
                    // connection and the callback untouched.
                    Toast.makeText(JGApplication.CONTEXT, "获取打印机状态失败", Toast.LENGTH_SHORT).show();
                    break;
                case Print_5:
                    // Codes 5 and 6 toast their cause through the application Context, then tear
                    // down exactly as CONNECT_CLOSE does.
                    Toast.makeText(JGApplication.CONTEXT, "纸仓未关--重新打印", Toast.LENGTH_SHORT).show();
                    Toast.makeText(context, "剂强连接关闭", Toast.LENGTH_SHORT).show();
                    printer = null;
                    strBtAddr = null;
                    printerCallBack.closeSuccess(selectID);
                    break;
                case Print_6:
                    Toast.makeText(JGApplication.CONTEXT, "打印机缺纸", Toast.LENGTH_SHORT).show();
                    Toast.makeText(context, "剂强连接关闭", Toast.LENGTH_SHORT).show();
                    printer = null;
                    strBtAddr = null;
                    printerCallBack.closeSuccess(selectID);
                    break;
                default:
                    // Any code not listed above is reported as a failed close for the stored
                    // selectID.
                    printerCallBack.closeFailed(selectID);
                    break;
            }
        }
    };
}
