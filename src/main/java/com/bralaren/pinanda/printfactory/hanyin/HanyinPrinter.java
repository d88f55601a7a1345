/*
 * Adapts a Bluetooth label printer, driven through the static HPRTPrinterHelper port, to the
 * HandlePrinter interface. connect only stores the context and address, so it must run before
 * openConnection or any print call. openConnection opens the port on a worker thread and posts a
 * result code to the handler, which shows a toast and forwards the outcome to the PrinterCallBack.
 * Each print method picks a layout class from fields of the BillBean and calls its doPrint, with
 * the waybill and sub-code methods sharing one routing rule based on site, city, piece count and
 * weight per piece.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.beeprtcpcl.print.PrintPort;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.SubReprintBean;
import com.bralaren.pinanda.printfactory.HandlePrinter;
import com.bralaren.pinanda.printfactory.PrinterCallBack;
import com.bralaren.pinanda.utils.CommonUtils;

import java.util.List;

public class HanyinPrinter implements HandlePrinter {
    /**
     * Set by connect and used by openConnection, every layout class and the handler's finishing
     * check.
     */
    Context context;

    /**
     * Written by closeConnection and echoed back to the callback by the handler, so the caller can
     * tell which close the result belongs to.
     */
    int selectID;

    private int printStatus = 1;

    /**
     * Stored by connect and cleared by the handler on close; openConnection takes its own address
     * argument rather than reading this field.
     */
    public String strBtAddr = null;
    /**
     * These four values travel as Message.what to the handler; every message this class sends uses
     * one of them.
     */
    public final int CONNECT_SUCCESS = 1;
    public final int CONNECT_FAILED = -1;
    public final int CONNECT_CLOSE = 0;
    public final int CONNECT_OK = 2;

    /**
     * Returned by getPrinter and set to null once a close is handled, so getPrinter returns null
     * after closing; printing here goes through the layout classes, not this object.
     */
    private PrintPort printPort = new PrintPort();
    PrinterCallBack printerCallBack;

    public HanyinPrinter(PrinterCallBack printerCallBack) {
        this.printerCallBack = printerCallBack;
    }

    /**
     * Makes no Bluetooth contact; the device argument is ignored and only the context and address
     * are kept for later calls.
     */
    @Override
    public void connect(BluetoothDevice device, Context context, String address) {
        this.context = context;
        this.strBtAddr = address;
    }

    @Override
    public void initPrinter() {

    }

    /**
     * Reports the printer as ready by posting CONNECT_OK without querying the device.
     */
    @Override
    public void getPrinterStatus() {
        handler.sendEmptyMessage(CONNECT_OK);
    }

    /**
     * A failure in PortClose is only printed, and CONNECT_CLOSE is posted anyway, so the callback
     * always receives closeSuccess from this path.
     */
    @Override
    public void closeConnection(int selectID) {
        this.selectID = selectID;
        try {
            HPRTPrinterHelper.PortClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(CONNECT_CLOSE);
    }

    @Override
    public void openConnection(final String address) {
        // The helper is constructed for its side effects and the instance is discarded; the static
        // PortOpen below relies on it having been created with the stored context.
        new HPRTPrinterHelper(context, HPRTPrinterHelper.PRINT_NAME_A300);
        // Opening a Bluetooth port blocks, so it runs off the calling thread and reports back only
        // through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A return of 0 means success and any other value is treated as failure; if
                    // PortOpen throws, no message is posted and the callback is never called.
                    final int result = HPRTPrinterHelper.PortOpen("Bluetooth," + address);
                    Log.e("zs",  result + "打印");
                    if (result == 0) {
                        handler.sendEmptyMessage(CONNECT_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(CONNECT_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public Object getPrinter() {
        return printPort;
    }

    @Override
    public void printJiJianDian(BillBean bean) {
        // A BL_YUNDA of 0 selects the shared layout with this title string, and any other value
        // selects the dedicated sender layout.
        if (bean.getBL_YUNDA() == 0) {
            new PrintHyijianUtils2(context, bean, "寄件联").doPrint();
        } else {
            new PrintHyijianUtils(context, bean).doPrint();
        }
    }

    @Override
    public void printShouJianKeHu(BillBean bean) {
        new PrintHyishoujianUtils2(context, bean).doPrint();
    }

    /**
     * Chooses the dispatch layout: Utils2 or Utils3, with either the fixed self-allocation title
     * or the bill's SUPERIOR_SITE as the site text.
     */
    @Override
    public void printPaijianDan(BillBean bean) {
        // Weight per piece, divided in floating point. For example, weight 50 over 2 pieces gives
        // 25. With 0 pieces the result is Infinity or NaN instead of an exception.
        double d = bean.getSETTLEMENT_WEIGHT() / (double) bean.getPIECE_NUMBER();
        Log.i("zs", "d=" + d);
        // When both self-allocation flags are 1, the fixed title is used no matter what site or
        // weight the bill has.
        if (bean.getBL_HM_SELF_ALLOCATION() == 1 && bean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
            new PrintHyPaijianUtils2(context, bean, "虎门自分拨").doPrint();
        } else if (bean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {   //虎门自分拨
            // A bill counts as light with fewer than 4 pieces and a per-piece weight under 20.
            // Writing !(d >= 20) also lets NaN (0 weight over 0 pieces) count as light. For
            // example, 3 pieces at 60 gives 20, which is heavy, so it falls to Utils2 with the
            // fixed title.
            if (bean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                // The empty check guards the substring below, which needs at least one character.
                if (bean.getDISP_CENTER().equals("")) {
                    new PrintHyPaijianUtils3(context, bean, bean.getSUPERIOR_SITE()).doPrint();
                } else {
                    // Only the first character of DISP_CENTER is compared: A or B for one city, S
                    // or F for the other, to choose the fixed title.
                    String counterBit = bean.getDISP_CENTER().substring(0, 1);
                    if (bean.getCITY().equals("深圳市") && (counterBit.equals("A") || counterBit.equals("B"))) {
                        new PrintHyPaijianUtils2(context, bean, "虎门自分拨").doPrint();
                    } else if (bean.getCITY().equals("东莞市") && (counterBit.equals("S") || counterBit.equals("F"))) {
                        new PrintHyPaijianUtils2(context, bean, "虎门自分拨").doPrint();
                    } else {
                        new PrintHyPaijianUtils3(context, bean, bean.getSUPERIOR_SITE()).doPrint();
                    }
                }
            } else {
                new PrintHyPaijianUtils2(context, bean, "虎门自分拨").doPrint();
            }
        } else {
            if (bean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                new PrintHyPaijianUtils3(context, bean, bean.getSUPERIOR_SITE()).doPrint();
            } else {
                new PrintHyPaijianUtils2(context, bean, bean.getSUPERIOR_SITE()).doPrint();
            }
        }
    }

    /**
     * Same split as printJiJianDian, choosing between the shared layout and a dedicated one by
     * BL_YUNDA.
     */
    @Override
    public void printJiaodan(BillBean bean) {
        if (bean.getBL_YUNDA() == 0) {
            new PrintHyijianUtils2(context, bean, "交单联").doPrint();
        } else {
            new PrintHyijiaodanUtils(context, bean).doPrint();
        }
    }

    @Override
    public void printSubBillcode(BillBean bean) {
        // Single-piece bills and bills with an empty sub-code list print nothing here.
        if (bean.getPIECE_NUMBER() > 1 && !TextUtils.isEmpty(bean.getBILL_CODE_SUB())) {
            // Entries are separated by semicolons. Entry 0 is never printed by this loop, and
            // entry i is printed as piece i+1; for example, "A;B;C" prints B as piece 2 and C as
            // piece 3.
            String[] array = bean.getBILL_CODE_SUB().split(";");
            double d = bean.getSETTLEMENT_WEIGHT() / (double) bean.getPIECE_NUMBER();
            // The routing inside the loop repeats printPaijianDan's rule, so a change to that rule
            // has to be made in each sub-code method as well.
            for (int i = 1; i < array.length; i++) {
                if (bean.getBL_HM_SELF_ALLOCATION() == 1 && bean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                    new PrintHySubCodeUtils2(context, bean, i + 1, array[i], "虎门自分拨").doPrint();

                } else if (bean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {  //虎门自分拨
                    if (bean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                        if (bean.getDISP_CENTER().equals("")) {
                            new PrintHySubCodeUtils3(context, bean, i + 1, array[i], bean.getSUPERIOR_SITE()).doPrint();

                        } else {
                            String counterBit = bean.getDISP_CENTER().substring(0, 1);
                            if (bean.getCITY().equals("深圳市") && (counterBit.equals("A") || counterBit.equals("B"))) {
                                new PrintHySubCodeUtils2(context, bean, i + 1, array[i], "虎门自分拨").doPrint();

                            } else if (bean.getCITY().equals("东莞市") && (counterBit.equals("S") || counterBit.equals("F"))) {
                                new PrintHySubCodeUtils2(context, bean, i + 1, array[i], "虎门自分拨").doPrint();

                            } else {
                                new PrintHySubCodeUtils3(context, bean, i + 1, array[i], bean.getSUPERIOR_SITE()).doPrint();

                            }
                        }
                    } else {
                        new PrintHySubCodeUtils2(context, bean, i + 1, array[i], "虎门自分拨").doPrint();

                    }
                } else {
                    if (bean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                        new PrintHySubCodeUtils3(context, bean, i + 1, array[i], bean.getSUPERIOR_SITE()).doPrint();

                    } else {
                        new PrintHySubCodeUtils2(context, bean, i + 1, array[i], bean.getSUPERIOR_SITE()).doPrint();

                    }
                }

            }
        }
    }

    /**
     * Reprints only those sub-codes from the bill's list that also appear in subs, keeping piece
     * numbers taken from their position in the list.
     */
    @Override
    public void printSubReprint2(BillBean bean, List<SubReprintBean> subs) {
        if (bean.getPIECE_NUMBER() > 1 && !TextUtils.isEmpty(bean.getBILL_CODE_SUB())) {
            String[] array = bean.getBILL_CODE_SUB().split(";");
            double d = bean.getSETTLEMENT_WEIGHT() / (double) bean.getPIECE_NUMBER();
            for (int i = 1; i < array.length; i++) {
                // Every matching entry in subs triggers a print, so a sub-code listed twice in
                // subs is printed twice.
                for (int j = 0; j < subs.size(); j++) {
                    if (array[i].equals(subs.get(j).getSubCode())) {
                        if (bean.getBL_HM_SELF_ALLOCATION() == 1 && bean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                            new PrintHySubCodeUtils2(context, bean, i + 1, array[i], "虎门自分拨").doPrint();

                        } else if (bean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {  //虎门自分拨
                            if (bean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                                if (bean.getDISP_CENTER().equals("")) {
                                    new PrintHySubCodeUtils3(context, bean, i + 1, array[i], bean.getSUPERIOR_SITE()).doPrint();

                                } else {
                                    String counterBit = bean.getDISP_CENTER().substring(0, 1);
                                    if (bean.getCITY().equals("深圳市") && (counterBit.equals("A") || counterBit.equals("B"))) {
                                        new PrintHySubCodeUtils2(context, bean, i + 1, array[i], "虎门自分拨").doPrint();

                                    } else if (bean.getCITY().equals("东莞市") && (counterBit.equals("S") || counterBit.equals("F"))) {
                                        new PrintHySubCodeUtils2(context, bean, i + 1, array[i], "虎门自分拨").doPrint();

                                    } else {
                                        new PrintHySubCodeUtils3(context, bean, i + 1, array[i], bean.getSUPERIOR_SITE()).doPrint();

                                    }
                                }
                            } else {
                                new PrintHySubCodeUtils2(context, bean, i + 1, array[i], "虎门自分拨").doPrint();

                            }
                        } else {
                            if (bean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                                new PrintHySubCodeUtils3(context, bean, i + 1, array[i], bean.getSUPERIOR_SITE()).doPrint();

                            } else {
                                new PrintHySubCodeUtils2(context, bean, i + 1, array[i], bean.getSUPERIOR_SITE()).doPrint();

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void printTuoPan(BillBean bean) {
        new PrintHyTuoPanUtils(context, bean).doPrint();
    }

    /**
     * Unlike printSubReprint2, the piece number and code come straight from each SubReprintBean,
     * with no piece-count or empty-list guard; an empty subs prints nothing.
     */
    @Override
    public void printSubReprint(BillBean bean, List<SubReprintBean> subs) {
        double d = bean.getSETTLEMENT_WEIGHT() / (double) bean.getPIECE_NUMBER();
        for (SubReprintBean sub : subs) {
            if (bean.getBL_HM_SELF_ALLOCATION() == 1 && bean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                new PrintHySubCodeUtils2(context, bean, sub.getNum(), sub.getSubCode(), "虎门自分拨").doPrint();
            } else if (bean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {   //虎门自分拨
                if (bean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                    if (bean.getDISP_CENTER().equals("")) {
                        new PrintHySubCodeUtils3(context, bean, sub.getNum(), sub.getSubCode(), bean.getSUPERIOR_SITE()).doPrint();
                    } else {
                        String counterBit = bean.getDISP_CENTER().substring(0, 1);
                        if (bean.getCITY().equals("深圳市") && (counterBit.equals("A") || counterBit.equals("B"))) {
                            new PrintHySubCodeUtils2(context, bean, sub.getNum(), sub.getSubCode(), "虎门自分拨").doPrint();
                        } else if (bean.getCITY().equals("东莞市") && (counterBit.equals("S") || counterBit.equals("F"))) {
                            new PrintHySubCodeUtils2(context, bean, sub.getNum(), sub.getSubCode(), "虎门自分拨").doPrint();
                        } else {
                            new PrintHySubCodeUtils3(context, bean, sub.getNum(), sub.getSubCode(), bean.getSUPERIOR_SITE()).doPrint();
                        }
                    }
                } else {
                    new PrintHySubCodeUtils2(context, bean, sub.getNum(), sub.getSubCode(), "虎门自分拨").doPrint();
                }
            } else {
                if (bean.getPIECE_NUMBER() < 4 && !(d >= 20)) {
                    new PrintHySubCodeUtils3(context, bean, sub.getNum(), sub.getSubCode(), bean.getSUPERIOR_SITE()).doPrint();
                } else {
                    new PrintHySubCodeUtils2(context, bean, sub.getNum(), sub.getSubCode(), bean.getSUPERIOR_SITE()).doPrint();
                }
            }
        }
    }

    /**
     * Prints only when the bill has a non-empty R_BILLCODE.
     */
    @Override
    public void printReturnBillcode(BillBean bean) {
        if (!TextUtils.isEmpty(bean.getR_BILLCODE())) {
            new PrintHyReturnCodeUtils2(context, bean).doPrint();
        }
    }

    /**
     * Reuses the shared layout used by printJiJianDian, with a different title string.
     */
    @Override
    public void printFankuanBillcode(BillBean bean) {
        new PrintHyijianUtils2(context, bean, "返款联").doPrint();
    }

    @Override
    public void printYunDaZhuDan(BillBean bean) {

        new YunDaPrintHyUtils2(context, bean).doPrint();
    }

    /**
     * Has no piece-count guard, and passes i itself as the number, so entry 1 is numbered 1 here,
     * unlike the i+1 used by the sub-code methods.
     */
    @Override
    public void printYunDaSub(BillBean bean) {
        if (!TextUtils.isEmpty(bean.getBILL_CODE_SUB())) {
            String[] array = bean.getBILL_CODE_SUB().split(";");
            for (int i = 1; i < array.length; i++) {
                new YunDaPrintHySubUtils(context, bean, i, array[i]).doPrint();
            }
        }
    }


    /**
     * Prints two labels in sequence, one from each layout.
     */
    @Override
    public void printYunDaQianShou(BillBean bean) {
        //签收
        new YunDaPrintQSHyUtils(context, bean).doPrint();
        //签收2
        new YunDaPrintQSHyUtils2(context, bean).doPrint();

    }

    @Override
    public void printYunDaHuiDan(BillBean bean) {
        new YunDaPrintHyHuiDanUtils(context, bean).doPrint();
    }

    @Override
    public void printYunDaHuiDanBack(BillBean bean) {
        new YunDaPrintHyHuiDanFanUtils(context, bean).doPrint();
    }

    /**
     * Accepts single-piece bills (>= 1), unlike printSubReprint2, and prints each matching entry
     * once per matching element of subs, numbered by its index i.
     */
    @Override
    public void printYunDaSub2(BillBean bean, List<SubReprintBean> subs) {
        if (bean.getPIECE_NUMBER() >= 1 && !TextUtils.isEmpty(bean.getBILL_CODE_SUB())) {
            String[] array = bean.getBILL_CODE_SUB().split(";");
            for (int i = 1; i < array.length; i++) {
                for (int j = 0; j < subs.size(); j++) {
                    if (array[i].equals(subs.get(j).getSubCode())) {
                        new YunDaPrintHySubUtils(context, bean, i, array[i]).doPrint();

                    }
                }
            }
        }
    }

    @Override
    public void printYdkdMain(BillBean bean) {
        new YdkdPrintMainHyUtils(context, bean).doPrint();
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this printer, so
     * the toasts and callbacks below run on that thread rather than on the worker in
     * openConnection.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // If the context is finishing, the message is dropped, so neither the toast nor the
            // callback runs.
            if (!CommonUtils.isContextFinishing(context)) {
                switch (msg.what) {
                    case CONNECT_SUCCESS:
                        Toast.makeText(context, "汉印通连接成功", Toast.LENGTH_SHORT).show();
                        printerCallBack.connectSuccess();
                        break;
                    case CONNECT_FAILED:
                        Toast.makeText(context, "汉印连接失败，请检查相关设备", Toast.LENGTH_SHORT).show();
                        printerCallBack.connectFailed();
                        break;
                    // Clears the port object and the stored address before telling the caller the
                    // close succeeded.
                    case CONNECT_CLOSE:
                        Toast.makeText(context, "汉印连接关闭", Toast.LENGTH_SHORT).show();
                        printPort = null;
                        strBtAddr = null;
                        printerCallBack.closeSuccess(selectID);
                        break;
                    case CONNECT_OK:
                        printerCallBack.printerOK();
                        break;
                    // Only reached by a code other than the four above, which nothing in this
                    // class sends.
                    default:
                        printerCallBack.closeFailed(selectID);
                        break;
                }
            }
        }

    };

}
