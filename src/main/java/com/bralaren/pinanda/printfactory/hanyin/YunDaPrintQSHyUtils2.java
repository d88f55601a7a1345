/*
 * Prints a receipt form on an HPRT printer through static HPRTPrinterHelper calls. doPrint runs
 * prepare, which sets the print area and page width, and then init. init draws the table lines,
 * sender and receiver details, goods data, a code128 barcode of the bill code and the signature
 * block, and ends with Form and Print. Lines go through vectorDrawLine, which shifts them by the
 * top-left offset and catches its own errors. Text and barcode positions are raw. Bold and
 * magnification are switched on just before the text that uses them and reset right after.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

/**
 * 汉印签收单打印（第二联：收货人签名、身份证号、备注）
 */
public class YunDaPrintQSHyUtils2 {
    private Context mContext;
    private BillBean entity;

    public YunDaPrintQSHyUtils2(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    public void doPrint() {
        prepare();
    }

    /**
     * The margin comment treats one MULTIPLE as 1mm, so page_width is 544 and page_height 640.
     */
    private static int MULTIPLE = 8;
    /**
     * 纸宽
     */
    private static final int page_width = 68 * MULTIPLE;
    /**
     * 纸高
     */
    private static final int page_height = 80 * MULTIPLE;
    /**
     * 左右各预留1mm
     */
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int margin_vertical = 1;
    int line_width, hight;
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;

    private void prepare() {
        try {
            // The ints on the left are summed before the "" is reached, so the height passed is
            // "821" (1 + 640 + 180), not digits glued together.
            HPRTPrinterHelper.printAreaSize("0", "200", "200", top_left_y + page_height + 180 + "", "1");
            // Width string is "568": 544 + 8 + 16.
            HPRTPrinterHelper.PageWidth(page_width + margin_horizontal + 2 * MULTIPLE + "");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        // An exception in any text or barcode call skips Form and Print, so nothing is printed.
        // Failures inside vectorDrawLine are caught there and do not stop the rest.
        try {
            // 画表格线
            vectorDrawLine(0, 0 * MULTIPLE, line_width, 0 * MULTIPLE);
            // Rows are split at 16, 23, 30, 41, 60, 78, 88 and 96 times MULTIPLE. The rule at 51
            // starts at x 20, so it only divides the goods cells.
            vectorDrawLine(0 * MULTIPLE, 16 * MULTIPLE, page_width, 16 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 23 * MULTIPLE, page_width, 23 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 30 * MULTIPLE, page_width, 30 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 41 * MULTIPLE, page_width, 41 * MULTIPLE);
            vectorDrawLine(20 * MULTIPLE, 51 * MULTIPLE, page_width, 51 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 60 * MULTIPLE, page_width, 60 * MULTIPLE);
            vectorDrawLine(0, 78 * MULTIPLE, page_width, 78 * MULTIPLE);
            vectorDrawLine(0, 88 * MULTIPLE, page_width, 88 * MULTIPLE);
            vectorDrawLine(0, 96 * MULTIPLE, page_width, 96 * MULTIPLE);

            vectorDrawLine(0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE, 96 * MULTIPLE);//最左边线
            // The verticals at 20 and 43 cut the 41-60 band into the three goods cells; the outer
            // verticals at 0 and 70 run the full 0-96 height.
            vectorDrawLine(20 * MULTIPLE, 41 * MULTIPLE, 20 * MULTIPLE, 60 * MULTIPLE);
            vectorDrawLine(43 * MULTIPLE, 41 * MULTIPLE, 43 * MULTIPLE, 60 * MULTIPLE);
            vectorDrawLine(70 * MULTIPLE, 0 * MULTIPLE, 70 * MULTIPLE, 96 * MULTIPLE);

            //委托人、电话
            HPRTPrinterHelper.SetBold("1");
            // Bold covers only the sender name and phone.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 4 * MULTIPLE + "", "委托人：" + entity.getSEND_MAN(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 9 * MULTIPLE + "", "电话：" + entity.getSEND_MAN_PHONE(), 1, false, 1);
            HPRTPrinterHelper.SetBold("0");
            //地址
            HPRTPrinterHelper.AutLine(2 * MULTIPLE + "", 17 * MULTIPLE + "", 67 * MULTIPLE, 8, false, false, "地址：" + CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()));
            //收货人
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 25 * MULTIPLE + "", "收货人：" + CommonUtils.isNull(entity.getACCEPT_MAN()) + "     电话：" + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);
            // Same wrapped-text call as the sender address, but with a 65 * MULTIPLE width instead
            // of 67.
            HPRTPrinterHelper.AutLine(2 * MULTIPLE + "", 32 * MULTIPLE + "", 65 * MULTIPLE, 8, false, false, "地址：" + CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));

            //运输方式
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 5 * MULTIPLE + "", 48 * MULTIPLE + "", entity.getSHIPPING_METHODS() + "", 1, false, 1);
            //重量/体积
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 22 * MULTIPLE + "", 45 * MULTIPLE + "", entity.getSETTLEMENT_WEIGHT() + "kg/" + entity.getVOLUME() + "m3", 1, false, 1);
            //件数
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 22 * MULTIPLE + "", 55 * MULTIPLE + "", entity.getPIECE_NUMBER() + "件", 1, false, 1);
            //品名
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 45 * MULTIPLE + "", 45 * MULTIPLE + "", entity.getITEM_NAME(), 1, false, 1);
            //包装方式
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 45 * MULTIPLE + "", 55 * MULTIPLE + "", entity.getPACK_TYPE() + "", 1, false, 1);

            //运单号条形码
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "2", "1", 9 * MULTIPLE + "", 2 * MULTIPLE + "", 62 * MULTIPLE + "", false, "7"
                    , "1", "1", entity.getBILL_CODE());
            //运单号
            HPRTPrinterHelper.SetMag("2", "2");
            // Printed at the 2 by 2 magnification set just before; the reset that follows returns
            // the amounts to normal size.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 72 * MULTIPLE + "", entity.getBILL_CODE() + "", 1, false, 1);
            HPRTPrinterHelper.SetMag("1", "1");
            //到付金额、代收货款、保价金额
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 42 * MULTIPLE + "", 62 * MULTIPLE + "", "到付金额：" + entity.getTOPAYMENT(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 42 * MULTIPLE + "", 67 * MULTIPLE + "", "代收货款：" + entity.getGOODS_PAYMENT(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 42 * MULTIPLE + "", 72 * MULTIPLE + "", "保价金额：" + entity.getINSURANCE(), 1, false, 1);
            //收货人签名、身份证号、备注、日期
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 79 * MULTIPLE + "", "收货人签名：", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 82 * MULTIPLE + "", "身份证号：", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 85 * MULTIPLE + "", "备注：", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 40 * MULTIPLE + "", 85 * MULTIPLE + "", "年   月   日", 1, false, 1);
            //说明
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 89 * MULTIPLE + "", "签收前请检查货物，你的签收意味着货物正常签收", 1, false, 1);
            //时间
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 93 * MULTIPLE + "", JGDateUtils.convertString(System.currentTimeMillis()), 1, false, 1);

            // Form and Print come last, after every line, text and barcode command for the page.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画直线，坐标按左上角偏移
     */
    private void vectorDrawLine(int startX, int startY, int endX, int endY) {
        try {
            // Each end point is offset and then turned into a string. For example, startX 160
            // becomes "168" and startY 328 becomes "329". Errors are caught here, so one failed
            // line does not abort init.
            HPRTPrinterHelper.Line(top_left_x + startX + "", top_left_y + startY + "", top_left_x + endX + "", top_left_y + endY + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
