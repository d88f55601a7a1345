/*
 * Drives a Bluetooth label printer through the SDK's PrinterInstance and adapts it to the app's
 * HandlePrinter interface. connect binds a PrinterInstance to the device and to the handler field,
 * and messages posted to that handler (by the SDK and by getPrinterStatus) become toasts and
 * PrinterCallBack calls. Each print method stamps a label type onto the caller's PrintEntity2 and
 * hands it, with mPrinter, to a page class that renders that copy. Most then report the printed
 * copy to the server through sumPrint with a numeric copy code. connect must run first, because
 * every other instance method uses the mPrinter and context it sets; a close message (103) sets
 * mPrinter back to null.
 */
package com.bralaren.pinanda.utils.printer.printerFactory.siPuRuiTe;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.PrintEntity2;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.http.ServerException;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.printer.printerFactory.HandlePrinter;
import com.bralaren.pinanda.utils.printer.printerFactory.JiJianKeHuLian;
import com.bralaren.pinanda.utils.printer.printerFactory.PrintPageHuiDanLian;
import com.bralaren.pinanda.utils.printer.printerFactory.PrintPageJiJianKeHuHuoKuan;
import com.bralaren.pinanda.utils.printer.printerFactory.PrintPageShouJiKeHuCunGenLian;
import com.bralaren.pinanda.utils.printer.printerFactory.PrintPageSuTengMainBill;
import com.bralaren.pinanda.utils.printer.printerFactory.PrintPageSuTengSubBill;
import com.bralaren.pinanda.utils.printer.printerFactory.PrinterCallBack;
import com.bralaren.pinanda.utils.printer.printerFactory.QianShouCunGenLian;
import com.bralaren.pinanda.utils.printer.printerFactory.SubBill;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SiPuRuiTePrinter implements HandlePrinter {
    public PrinterInstance mPrinter;
    /**
     * Kept from the last closeConnection call so the asynchronous close result (closeSuccess or
     * closeFailed in the handler) can name the same checkbox.
     */
    int CheckBoxID;
    public static final String JI_JIAN_WANG_DIAN_LIU_CUN_LIAN = "寄件网点留存联";
    public static final String SHOU_JIAN_CUN_GEN_LIAN = "收件客户存根联";
    PrinterCallBack printerCallBack;
    Context context;
    /**
     * Starts at 1, a non-zero value, so it reads as not OK until getPrinterStatus stores a real
     * reading; the handler's case 11 reads this field, not the message.
     */
    private int printStatus = 1;
    BluetoothDevice mDevice;
    public String strBtAddr = null;

    public SiPuRuiTePrinter(PrinterCallBack printerCallBack) {
        this.printerCallBack = printerCallBack;
    }

    /**
     * 连接
     *
     * @param btDev
     * @param context
     * @param address
     */
    @Override
    public void connect(BluetoothDevice btDev, final Context context, String address) {
        // The context is kept for the toasts in the handler and for every page class built by the
        // print methods.
        this.context = context;
        mDevice = btDev;
        strBtAddr = address;
        // Only obtains an instance tied to this device and to the handler; openConnection must
        // still be called to connect. Until this runs, mPrinter is null and any other instance
        // method throws NullPointerException.
        mPrinter = PrinterInstance.getPrinterInstance(btDev, handler);

    }

    @Override
    public void getPrinterStatus() {
        StringBuffer sb = new StringBuffer();
        // The reading is stored in the field before message 11 is posted, so the handler sees the
        // value from this call: 0 leads to printerOK, anything else to a toast showing
        // "printStatus=N", a closed connection and connectFailed.
        printStatus = mPrinter.getPrintingStatus(5000);
        sb.append("printStatus=" + printStatus);
        handler.obtainMessage(11, sb.toString()).sendToTarget();
    }

    /**
     * 关闭连接
     */
    @Override
    public void closeConnection(int CheckBoxID) {
        this.CheckBoxID = CheckBoxID;
        // The result arrives later through the handler, as message 103 on success, while any
        // unlisted message code goes to closeFailed.
        mPrinter.closeConnection();
    }

    /**
     * 打开连接
     *
     * @param ip
     */
    @Override
    public void openConnection(String ip) {
        // The ip argument is not used; the connection target is the device given to connect.
        mPrinter.openConnection();
    }

    @Override
    public void initPrinter() {
        byte[] cmd1 = new byte[]{0x1B, (byte) 0xFB, 0x73, 0x75, 0x74, 0x35, 0x36, 0x69, 0x74, 0x7A, 0x78, 0x00};
        // Sends a fixed byte command to the printer as is, without any reply being read.
        mPrinter.sendBytesData(cmd1);
    }

    @Override
    public Object getPrinter() {
        return mPrinter;
    }

    /**
     * 快递面单打印
     *
     * @param expressBill
     * @param isZhuDan
     * @param isZiDan
     */
    @Override
    public void printQianShou(PrintEntity2 expressBill, boolean isZhuDan, boolean isZiDan) {
        // Both flags may be true, giving two copies, each followed by its own upload (codes "1"
        // then "2"). Because the label type is written onto the caller's entity, the second one
        // set is what remains on it afterwards.
        if (isZhuDan) {
            expressBill.setBiaoQianType("寄站存根联");
            JiJianKeHuLian jiJianKeHuLian = new JiJianKeHuLian(context, expressBill);
            jiJianKeHuLian.doPrint(mPrinter, true);
            sumPrint(expressBill, "1");
        }

        if (isZiDan) {
            expressBill.setBiaoQianType("派站存根联");
            QianShouCunGenLian qianShouCunGenLian = new QianShouCunGenLian(context, expressBill);
            qianShouCunGenLian.doPrint(mPrinter, true);
            sumPrint(expressBill, "2");
        }

    }

    /**
     * 一般运单联数 上传接口.
     */
    public boolean sumPrint(PrintEntity2 expressBill, String mailSub) {
        // The server learns which bill was printed and which copy, by the mailSub code: 1 and 2
        // from printQianShou, 3 printShouPai, 4 printHuiDan, 5 printJiJianWangDian, 6
        // printJiJianKeHu, 7 printHuoKuan.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("billCode", expressBill.getBillCode());
        paramsMap.put("mailSub", mailSub);
        try {
            RouteInterface routeInterface = new RouteInterface(context);
            String SCJson = JGHttpRequest.getJson(routeInterface.updateBlPrint(), paramsMap);
            JGFilter<Map<String, String>> jgFilter = GsonTools.getGson().fromJson(SCJson, new TypeToken<JGFilter<Map<String, String>>>() {
            }.getType());
            // Only a parsed reply whose status is 4 counts as success; a null parse or any other
            // status returns false. The callers in this class ignore the result.
            if (jgFilter != null && jgFilter.getStauts() == 4) {
                return true;
            }

        } catch (IOException e1) {
            // IOException and ServerException are only logged and end in false; other exceptions,
            // such as a JSON parse error from Gson, are not caught here.
            e1.printStackTrace();
        } catch (ServerException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    @Override
    public void printSubBill(PrintEntity2 expressBill, int count) {
        expressBill.setBiaoQianType("子单联");
        SubBill subBill = new SubBill(context, expressBill);
        // No server upload follows sub-bill prints, unlike the other copy types.
        subBill.doPrint(mPrinter, count, true);
    }

    @Override
    public void printJiJianWangDian(PrintEntity2 expressBill) {
        // Uses the same page class as printJiJianKeHu and printShouPai; only the label type and
        // the upload code differ.
        expressBill.setBiaoQianType(JI_JIAN_WANG_DIAN_LIU_CUN_LIAN);
        PrintPageShouJiKeHuCunGenLian printPage6LiuCunLian = new PrintPageShouJiKeHuCunGenLian(context, expressBill);
        printPage6LiuCunLian.doPrint(mPrinter);
        sumPrint(expressBill, "5");
    }

    @Override
    public void printJiJianKeHu(PrintEntity2 expressBill) {
        expressBill.setBiaoQianType("寄件客户存根联");
        PrintPageShouJiKeHuCunGenLian printPage6LiuCunLian = new PrintPageShouJiKeHuCunGenLian(context, expressBill);
        printPage6LiuCunLian.doPrint(mPrinter);
        sumPrint(expressBill, "6");
    }

    @Override
    public void printHuiDan(PrintEntity2 expressBill) {
        // With no return-bill code, nothing is printed and nothing is uploaded.
        if (!TextUtils.isEmpty(expressBill.getrBillCode())) {
            expressBill.setBiaoQianType("回单联");
            PrintPageHuiDanLian huiDanLian = new PrintPageHuiDanLian(context, expressBill);
            huiDanLian.doPrint(mPrinter);
            sumPrint(expressBill, "4");
        }
    }

    @Override
    public void printShouPai(PrintEntity2 expressBill) {
        expressBill.setBiaoQianType("收件客户存根联");
        // Prints two pages in a row, changing the label type between them, but sends a single
        // upload with code "3" for both.
        PrintPageShouJiKeHuCunGenLian printPage6LiuCunLian = new PrintPageShouJiKeHuCunGenLian(context, expressBill);
        printPage6LiuCunLian.doPrint(mPrinter);
        expressBill.setBiaoQianType("派件签收联");
        PrintPageSuTengMainBill printPageShouJiKeHuLian = new PrintPageSuTengMainBill(context, expressBill);
        printPageShouJiKeHuLian.doPrint(mPrinter);
        sumPrint(expressBill, "3");

    }

    @Override
    public void printLiuCunAndCunGen(PrintEntity2 expressBill, boolean isZhuDan, boolean isZiDan) {
    }

    @Override
    public void printSubBill2(PrintEntity2 expressBill, int pos) {
        expressBill.setBiaoQianType("子单");
        PrintPageSuTengSubBill printPage5ZiDan = new PrintPageSuTengSubBill(context, expressBill);
        // pos is passed straight to the page class; this method reports nothing to the server
        // either.
        printPage5ZiDan.doPrint(mPrinter, pos);
    }

    @Override
    public void printHuoKuan(PrintEntity2 expressBill) {
        //寄件客户货款凭证单
        expressBill.setBiaoQianType("");
        // Printed with the label type cleared and reported with code "7".
        PrintPageJiJianKeHuHuoKuan printPageJiJianKeHuHuoKuan = new PrintPageJiJianKeHuHuoKuan(context, expressBill);
        printPageJiJianKeHuHuoKuan.doPrint(mPrinter);
        sumPrint(expressBill, "7");
    }

    /**
     * 将字号转换为打印机字体大小，不支持的字号按 16 处理。
     */
    public static PrinterConstants.LableFontSize converseTextSize(int size) {
        // Acts as the fallback: a size outside the listed cases, such as 20, skips every case and
        // returns Size_16.
        PrinterConstants.LableFontSize newSize = PrinterConstants.LableFontSize.Size_16;
        switch (size) {
            case 16:
                newSize = PrinterConstants.LableFontSize.Size_16;
                break;
            case 24:
                newSize = PrinterConstants.LableFontSize.Size_24;
                break;
            case 32:
                newSize = PrinterConstants.LableFontSize.Size_32;
                break;
            case 48:
                newSize = PrinterConstants.LableFontSize.Size_48;
                break;
            case 64:
                newSize = PrinterConstants.LableFontSize.Size_64;
                break;
            case 72:
                newSize = PrinterConstants.LableFontSize.Size_72;
                break;
            case 96:
                newSize = PrinterConstants.LableFontSize.Size_96;
                break;
            default:
                break;
        }
        return newSize;
    }

    public static PrinterConstants.PAlign converseAlignY(int align) {
        // 8 与 4 同时设置为居中，仅 8 为起始，仅 4 为末尾
        int centerV = align & 8;
        int bottom = align & 4;
        if (centerV == 8 && bottom == 4) {
            return PrinterConstants.PAlign.CENTER;
        } else if (centerV == 8) {
            return PrinterConstants.PAlign.START;
        } else if (bottom == 4) {
            return PrinterConstants.PAlign.END;
        }
        return PrinterConstants.PAlign.NONE;
    }

    public static PrinterConstants.PAlign converseAlignX(int align) {
        // 2 与 1 同时设置为居中，仅 2 为起始，仅 1 为末尾
        int left = align & 2;
        int right = align & 1;
        if (left == 2 && right == 1) {
            return PrinterConstants.PAlign.CENTER;
        } else if (left == 2) {
            return PrinterConstants.PAlign.START;
        } else if (right == 1) {
            return PrinterConstants.PAlign.END;
        }
        return PrinterConstants.PAlign.NONE;
    }

    public static int converseBlod(int fontAttr) {
        // Each font flag is one bit of fontAttr: 4 bold, 2 reverse, 1 underline. Example: 6 gives
        // bold 1, reverse 1 and underline 0.
        int bold = fontAttr & 4;
        if (bold == 4) {
            return 1;
        }
        return 0;
    }

    public static int converseReverse(int fontAttr) {
        int reverse = fontAttr & 2;
        if (reverse == 2) {
            return 1;
        }
        return 0;
    }

    public static int converseUnderLine(int fontAttr) {
        int reverse = fontAttr & 1;
        if (reverse == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * 异常回调
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped while the context is finishing, so no toast or callback reaches
            // a screen that is closing.
            if (CommonUtils.isContextFinishing(context)) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "思普打印机通信正常!", Toast.LENGTH_SHORT).show();
                    printerCallBack.printerOK();
                    break;

                case -1:
                    Toast.makeText(context, "思普打印机通信异常常，请检查蓝牙连接!", Toast.LENGTH_SHORT).show();
                    printerCallBack.socketError();
                    break;

                case -2:
                    Toast.makeText(context, "思普打印机缺纸!", Toast.LENGTH_SHORT).show();
                    // Out of paper (-2) and cover open (-3) both end in the same callback; only
                    // the toast differs.
                    printerCallBack.printStopAndAutoStart();
                    break;

                case -3:
                    Toast.makeText(context, "思普打印机开盖!", Toast.LENGTH_SHORT).show();
                    printerCallBack.printStopAndAutoStart();
                    break;

                case 101:
                    Toast.makeText(context, "思普连接成功", Toast.LENGTH_SHORT).show();
                    printerCallBack.connectSuccess();
                    break;

                case 102:
                    Toast.makeText(context, "思普连接失败，请检查相关设备", Toast.LENGTH_SHORT).show();
                    printerCallBack.connectFailed();
                    break;
                case 103:
                    Toast.makeText(context, "思普连接关闭", Toast.LENGTH_SHORT).show();
                    // After a close, mPrinter is null, so connect must be called again before any
                    // print or status call.
                    mPrinter = null;
                    strBtAddr = null;

                    printerCallBack.closeSuccess(CheckBoxID);
                    break;
                case 104:
                    Toast.makeText(context, "思普未连接到打印机，请检查设备", Toast.LENGTH_SHORT).show();
                    printerCallBack.noDevice();
                    break;
                case 11:
                    if (printStatus != 0) {
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        mPrinter.closeConnection();
                        printerCallBack.connectFailed();
                    } else {
                        printerCallBack.printerOK();
                    }
                    break;

                default:
                    // Any code not listed above, not only close-related ones, is reported as a
                    // close failure with the saved CheckBoxID.
                    printerCallBack.closeFailed(CheckBoxID);
                    break;
            }
        }

    };
}
