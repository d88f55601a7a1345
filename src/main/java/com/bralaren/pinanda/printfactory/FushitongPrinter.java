/*
 * Drives a Bluetooth label printer through the LPK130 SDK object and turns each bill into one or
 * more printed labels. connect() only stores the context and address and creates the LPK130
 * instance, so it must run before openConnection, getPrinterStatus or any print method, since all
 * of them use lpk130. Connection results are not returned. They are posted as message codes to an
 * internal Handler, which shows a toast and forwards the result to the PrinterCallBack. Most print
 * methods pause one second per label, pick a layout class from bill fields and hand it the shared
 * lpk130.
 */
package com.bralaren.pinanda.printfactory;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.SubReprintBean;
import com.bralaren.pinanda.utils.CommonUtils;

import java.util.List;

public class FushitongPrinter implements  HandlePrinter {
    Context context;
    LPK130 lpk130;
    BluetoothDevice mDevice;
    PrinterCallBack printerCallBack;
    /**
     * Index given to closeConnection and passed back to closeSuccess or closeFailed when the
     * handler runs.
     */
    int selectID;
    // 执行打印状态
    private int printStatus = 1;
    /**
     * Set by connect and cleared to null by the close message; openConnection uses its own
     * argument, not this field.
     */
    public String strBtAddr = null;

    /**
     * Message codes posted to handler: CONNECT_SUCCESS reports an open, and CONNECT_OK reports a
     * passed status check.
     */
    public final int CONNECT_SUCCESS = 1;
    public final int CONNECT_FAILED = -1;
    public final int CONNECT_CLOSE = 0;
    public final int CONNECT_OK = 2;

    public FushitongPrinter(PrinterCallBack printerCallBack) {
        this.printerCallBack = printerCallBack;
    }
    @Override
    public void initPrinter() {

    }

    /**
     * Does not open the link. It keeps the context for toasts and layout classes and puts a fresh
     * LPK130 instance in lpk130.
     */
    @Override
    public void connect(BluetoothDevice mDevice, Context context, String strBtAddr) {
        this.context = context;
        this.mDevice = mDevice;
        lpk130 = new LPK130();
        this.strBtAddr = strBtAddr;
    }

    @Override
    public void getPrinterStatus() {
        // A zero result from the SDK state query counts as ready; any other result closes the
        // device and reports failure.
        if (0 == lpk130.NFCP_printerState(3000)) {
            handler.sendEmptyMessage(CONNECT_OK);
        } else {
            lpk130.closeDevice();
            handler.sendEmptyMessage(CONNECT_FAILED);
        }
    }

    @Override
    public void closeConnection(int selectID) {
        // Saved before the message is sent so the handler can pass it to closeSuccess.
        this.selectID=selectID;
        // lpk130 can already be null after an earlier close, because the CONNECT_CLOSE handling
        // nulls it. Close exceptions are only logged, so the close message is always posted.
        if (lpk130 != null) {
            try {
                lpk130.closeDevice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.sendEmptyMessage(CONNECT_CLOSE);
    }

    @Override
    public void openConnection(String strBtAddr) {
        // Closes any existing link first so a reopen starts from a closed device; a non-negative
        // openDevice result counts as success.
        lpk130.closeDevice();
        if (lpk130.openDevice(strBtAddr) >= 0) {
            handler.sendEmptyMessage(CONNECT_SUCCESS);
        } else {
            handler.sendEmptyMessage(CONNECT_FAILED);
        }
    }

    @Override
    public Object getPrinter() {
        return this.lpk130;
    }

    @Override
    public void printJiJianDian(BillBean billBean) {
        try {
            // Blocks the calling thread for one second before printing; an interrupt is only
            // logged and printing goes on.
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A BL_YUNDA value of 0 selects the shared layout with the copy label literal; any other
        // value uses the dedicated layout.
        if (billBean.getBL_YUNDA()==0){
            new PrintFSTJijianUtils2(context,billBean,"寄件联").doPrint(lpk130);
        }else {
            new PrintFSTJijianUtils(context,billBean).doPrint(lpk130);
        }


    }

    @Override
    public void printShouJianKeHu(BillBean billBean) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new PrintFSTShoujianUtils2(context,billBean).doPrint(lpk130);

    }

    @Override
    public void printPaijianDan(BillBean billBean) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Average weight per piece, used by the routing below; for example, a weight of 45 over 3
        // pieces gives 15.
        double d = billBean.getSETTLEMENT_WEIGHT() / billBean.getPIECE_NUMBER();//平均每件重量
        Log.i("zs", "d="+d);
        // When both self-allocation flags equal 1, that overrides all other routing and prints
        // layout 2 with the fixed label literal.
        if (billBean.getBL_HM_SELF_ALLOCATION() == 1 && billBean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
            new PrintFstPaijianUtils2(context, billBean, "虎门自分拨").doPrint(lpk130);
        } else {
            if (billBean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                // A bill counts as small when it has fewer than 4 pieces and an average below 20.
                // For example, 3 pieces at 15 each is small, while 4 pieces, or 2 pieces at 25
                // each, is not. Bills that are not small at this superior site always get the
                // fixed label.
                if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20.0)) {
                    if (!billBean.getDISP_CENTER().equals("")) {
                        // The first character of the dispatch center code, together with the city,
                        // decides whether a small bill still gets the fixed label; it is read only
                        // when the code is non-empty.
                        String startDCenter = billBean.getDISP_CENTER().substring(0, 1);
                        if (billBean.getCITY().equals("深圳市") && (startDCenter.equals("A") || startDCenter.equals("B"))) {
                            new PrintFstPaijianUtils2(context, billBean, "虎门自分拨").doPrint(lpk130);
                        } else if (billBean.getCITY().equals("东莞市") && (startDCenter.equals("S") || startDCenter.equals("F"))) {
                            new PrintFstPaijianUtils2(context, billBean, "虎门自分拨").doPrint(lpk130);
                        } else {
                            // Small bills that match neither city/prefix pair print layout 3 with
                            // the bill's own superior site.
                            new PrintFstPaijianUtils3(context, billBean, billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                        }
                    } else {
                        new PrintFstPaijianUtils3(context, billBean, billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                    }
                } else {
                    new PrintFstPaijianUtils2(context, billBean, "虎门自分拨").doPrint(lpk130);
                }

            } else {
                // For other superior sites the size rule only picks the layout: layout 3 for small
                // bills, layout 2 otherwise, both with the bill's superior site.
                if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20.0)) {
                    new PrintFstPaijianUtils3(context, billBean, billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                } else {
                    new PrintFstPaijianUtils2(context, billBean, billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                }
            }
        }


    }

    @Override
    public void printJiaodan(BillBean billBean) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (billBean.getBL_YUNDA()==0){
            new PrintFSTJijianUtils2(context,billBean,"交单联").doPrint(lpk130);
        }else {
            new PrintFSTJiaodanUtils(context,billBean).doPrint(lpk130);
        }



    }

    /**
     * Prints one label per sub-code after the first, using the same routing as printPaijianDan. It
     * does so only for bills with more than one piece and a non-empty sub-code string.
     */
    @Override
    public void printSubBillcode(BillBean billBean) {
        if (billBean.getPIECE_NUMBER() > 1) {


            if (TextUtils.isEmpty(billBean.getBILL_CODE_SUB())){
                return;
            }

            // For "M;S1;S2" the loop skips index 0 and prints S1 as piece 2 and S2 as piece 3,
            // since each label gets i+1.
            String[] arrSubbill = billBean.getBILL_CODE_SUB().split(";");
            double d = billBean.getSETTLEMENT_WEIGHT() / billBean.getPIECE_NUMBER();//平均每件重量

            for (int i = 1; i < arrSubbill.length; i++) {
                try {
                    Thread.currentThread().sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (billBean.getBL_HM_SELF_ALLOCATION() == 1 && billBean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                    new PrintFstSubCodeUtils2(context, billBean,i+1, arrSubbill[i], "虎门自分拨").doPrint(lpk130);
                } else {
                    if (billBean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                        if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20.0)) {
                            if (!billBean.getDISP_CENTER().equals("")) {
                                String startDCenter = billBean.getDISP_CENTER().substring(0, 1);
                                if (billBean.getCITY().equals("深圳市") && (startDCenter.equals("A") || startDCenter.equals("B"))) {
                                    new PrintFstSubCodeUtils2(context, billBean, i+1, arrSubbill[i], "虎门自分拨").doPrint(lpk130);
                                } else if (billBean.getCITY().equals("东莞市") && (startDCenter.equals("S") || startDCenter.equals("F"))) {
                                    new PrintFstSubCodeUtils2(context, billBean, i+1, arrSubbill[i], "虎门自分拨").doPrint(lpk130);
                                } else {
                                    new PrintFstSubCodeUtils3(context, billBean,i+1, arrSubbill[i], billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                                }
                            } else {
                                new PrintFstSubCodeUtils3(context, billBean,i+1,arrSubbill[i], billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                            }
                        } else {
                            new PrintFstSubCodeUtils2(context, billBean,i+1, arrSubbill[i], "虎门自分拨").doPrint(lpk130);
                        }

                    } else {
                        if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20.0)) {
                            new PrintFstSubCodeUtils3(context, billBean,i+1, arrSubbill[i], billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                        } else {
                            new PrintFstSubCodeUtils2(context, billBean,i+1, arrSubbill[i], billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                        }
                    }
                }
            }


        }
    }

    /**
     * Reprints only the listed sub-codes, numbering each with its own getNum value rather than its
     * position; the size rule still uses the bill's total piece count.
     */
    @Override
    public void printSubReprint(BillBean billBean, List<SubReprintBean> listSubReprint) {
        double d = billBean.getSETTLEMENT_WEIGHT() / billBean.getPIECE_NUMBER();//平均每件重量
        for (SubReprintBean subReprintBean : listSubReprint) {
            try {
                Thread.currentThread().sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (billBean.getBL_HM_SELF_ALLOCATION() == 1 && billBean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                new PrintFstSubCodeUtils2(context, billBean,subReprintBean.getNum(), subReprintBean.getSubCode(), "虎门自分拨").doPrint(lpk130);
            } else {
                if (billBean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                    if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20.0)) {
                        if (!billBean.getDISP_CENTER().equals("")) {
                            String startDCenter = billBean.getDISP_CENTER().substring(0, 1);
                            if (billBean.getCITY().equals("深圳市") && (startDCenter.equals("A") || startDCenter.equals("B"))) {
                                new PrintFstSubCodeUtils2(context, billBean,subReprintBean.getNum(), subReprintBean.getSubCode(), "虎门自分拨").doPrint(lpk130);
                            } else if (billBean.getCITY().equals("东莞市") && (startDCenter.equals("S") || startDCenter.equals("F"))) {
                                new PrintFstSubCodeUtils2(context, billBean,subReprintBean.getNum(), subReprintBean.getSubCode(), "虎门自分拨").doPrint(lpk130);
                            } else {
                                new PrintFstSubCodeUtils3(context, billBean,subReprintBean.getNum(),  subReprintBean.getSubCode(), billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                            }
                        } else {
                            new PrintFstSubCodeUtils3(context, billBean,subReprintBean.getNum(), subReprintBean.getSubCode(),billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                        }
                    } else {
                        new PrintFstSubCodeUtils2(context, billBean,subReprintBean.getNum(), subReprintBean.getSubCode(), "虎门自分拨").doPrint(lpk130);
                    }

                } else {
                    if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20.0)) {
                        new PrintFstSubCodeUtils3(context, billBean,subReprintBean.getNum(), subReprintBean.getSubCode(), billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                    } else {
                        new PrintFstSubCodeUtils2(context, billBean,subReprintBean.getNum(), subReprintBean.getSubCode(), billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                    }
                }
            }
        }

    }

    /**
     * Checks every sub-code after the first against every reprint entry and prints a label for
     * each match, numbered i+1 from its position in BILL_CODE_SUB; a sub-code listed twice prints
     * twice.
     */
    @Override
    public void printSubReprint2(BillBean billBean, List<SubReprintBean> listSubReprint) {
        if (billBean.getPIECE_NUMBER() > 1) {
            if (TextUtils.isEmpty(billBean.getBILL_CODE_SUB())){
                return;
            }


            String[] arrSubbill = billBean.getBILL_CODE_SUB().split(";");
            double d = billBean.getSETTLEMENT_WEIGHT() / billBean.getPIECE_NUMBER();//平均每件重量

            for (int i = 1; i < arrSubbill.length; i++) {
                for (int k = 0; k < listSubReprint.size(); k++) {
                    try {
                        // The one-second pause runs for each pair of sub-code and reprint entry,
                        // matched or not, so two sub-codes after the first checked against 4
                        // entries wait about 8 seconds.
                        Thread.currentThread().sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (arrSubbill[i].equals(listSubReprint.get(k).getSubCode())){
                        if (billBean.getBL_HM_SELF_ALLOCATION() == 1 && billBean.getDISP_BL_HM_SELF_ALLOCATION() == 1) {
                            new PrintFstSubCodeUtils2(context, billBean,i+1, arrSubbill[i], "虎门自分拨").doPrint(lpk130);
                        } else {
                            if (billBean.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
                                if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20.0)) {
                                    if (!billBean.getDISP_CENTER().equals("")) {
                                        String startDCenter = billBean.getDISP_CENTER().substring(0, 1);
                                        if (billBean.getCITY().equals("深圳市") && (startDCenter.equals("A") || startDCenter.equals("B"))) {
                                            new PrintFstSubCodeUtils2(context, billBean,i+1, arrSubbill[i], "虎门自分拨").doPrint(lpk130);
                                        } else if (billBean.getCITY().equals("东莞市") && (startDCenter.equals("S") || startDCenter.equals("F"))) {
                                            new PrintFstSubCodeUtils2(context, billBean,i+1, arrSubbill[i], "虎门自分拨").doPrint(lpk130);
                                        } else {
                                            new PrintFstSubCodeUtils3(context, billBean,i+1, arrSubbill[i], billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                                        }
                                    } else {
                                        new PrintFstSubCodeUtils3(context, billBean,i+1,arrSubbill[i], billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                                    }
                                } else {
                                    new PrintFstSubCodeUtils2(context, billBean,i+1, arrSubbill[i], "虎门自分拨").doPrint(lpk130);
                                }

                            } else {
                                if (billBean.getPIECE_NUMBER() < 4 && !(d >= 20.0)) {
                                    new PrintFstSubCodeUtils3(context, billBean,i+1, arrSubbill[i], billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                                } else {
                                    new PrintFstSubCodeUtils2(context, billBean,i+1, arrSubbill[i], billBean.getSUPERIOR_SITE()).doPrint(lpk130);
                                }
                            }
                        }
                    }

                }





            }


        }
    }

    @Override
    public void printReturnBillcode(BillBean billBean) {
        // Nothing is printed, and no pause is taken, when the return bill code is empty.
        if (!TextUtils.isEmpty(billBean.getR_BILLCODE())){
            try {
                Thread.currentThread().sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            new PrintFstReturnCodeUtils2(context, billBean).doPrint(lpk130);
        }

    }

    @Override
    public void printFankuanBillcode(BillBean billBean) {
        try {
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new PrintFSTJijianUtils2(context,billBean,"返款联").doPrint(lpk130);
    }

    /**
     * The print methods from here to the end send to the printer without the one-second pause.
     */
    @Override
    public void printTuoPan(BillBean billBean) {
        new PrintFstTuoPanUtils(context,billBean).doPrint(lpk130);
    }

    @Override
    public void printYunDaQianShou(BillBean billBean) {
        // Prints two layouts back to back for the same bill.
        new PrintFstYunDaQianShouUtils(context,billBean).doPrint(lpk130);
        new PrintFstYunDaQianShouUtils2(context,billBean).doPrint(lpk130);
    }

    @Override
    public void printYunDaZhuDan(BillBean billBean) {
        new PrintFstYunDaMainUtils(context,billBean).doPrint(lpk130);
    }

    @Override
    public void printYdkdMain(BillBean billBean) {

    }

    @Override
    public void printYunDaHuiDan(BillBean billBean) {
        new PrintFstYunDaHuiDanUtils(context,billBean).doPrint(lpk130);
    }

    /**
     * Numbers sub-codes by their index i, not i+1, so "M;S1;S2" prints S1 as 1 and S2 as 2; an
     * empty sub-code string prints nothing.
     */
    @Override
    public void printYunDaSub(BillBean billBean) {
        if (!TextUtils.isEmpty(billBean.getBILL_CODE_SUB())){
            String[] arrSubBillcode = billBean.getBILL_CODE_SUB().split(";");
            for (int i = 1; i < arrSubBillcode.length; i++) {
                new PrintFstYunDaSubUtils(context,billBean,i,arrSubBillcode[i]).doPrint(lpk130);
            }
        }

    }

    @Override
    public void printYunDaHuiDanBack(BillBean billBean) {
        new PrintFstYunDaHuiDanBackUtils(context,billBean).doPrint(lpk130);
    }

    @Override
    public void printYunDaSub2(BillBean billBean, List<SubReprintBean> listSubReprint) {
        // Accepts single-piece bills, unlike printSubReprint2. It uses the same nested matching,
        // so each matching entry prints one label.
        if (billBean.getPIECE_NUMBER()>=1){
            if (TextUtils.isEmpty(billBean.getBILL_CODE_SUB())){
                return;
            }
            String[] arrSubBillcode = billBean.getBILL_CODE_SUB().split(";");
            for (int i = 1; i < arrSubBillcode.length; i++) {
                for (int k = 0; k < listSubReprint.size(); k++) {
                   if (arrSubBillcode[i].equals(listSubReprint.get(k).getSubCode())){
                       new PrintFstYunDaSubUtils(context,billBean,i,arrSubBillcode[i]).doPrint(lpk130);
                   }
                }


            }
        }


    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this printer, and all toasts and callbacks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the context is finishing are dropped, so the callback
            // receives nothing for them.
            if (CommonUtils.isContextFinishing(context)){
                return;
            }
            if(msg.what == CONNECT_SUCCESS)
            {
                Toast.makeText(context, "富士通连接成功", Toast.LENGTH_SHORT).show();
                printerCallBack.connectSuccess();
            }else if(msg.what == CONNECT_FAILED){
                Toast.makeText(context, "富士通连接失败，请检查相关设备", Toast.LENGTH_SHORT).show();
                printerCallBack.connectFailed();

            }else if(msg.what == CONNECT_CLOSE){
                Toast.makeText(context, "富士通连接关闭", Toast.LENGTH_SHORT).show();
                // Because lpk130 is cleared here, connect must run again before another open or
                // print.
                lpk130 = null;
                strBtAddr = null;
                printerCallBack.closeSuccess(selectID);

            }else if(msg.what == CONNECT_OK)
            {
                printerCallBack.printerOK();
            }
            else{
                // Any unknown code is reported as a close failure.
                printerCallBack.closeFailed(selectID);
            }
        }
    };

}
