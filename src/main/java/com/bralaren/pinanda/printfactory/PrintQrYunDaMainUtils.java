/*
 * Prints a waybill label for one BillBean. doPrint keeps the printer, prepare sizes the page, and
 * init then draws the ruled grid, the field text and a Code 128 barcode of the bill code before
 * calling print. Lines go through vectorDrawLine, which shifts them by fixed margins, while text
 * and the barcode use raw page coordinates in 8-dot units. Some text goes through the passed
 * PrintPP_CPCL object and some through static HPRTPrinterHelper calls that take coordinates as
 * strings. Exceptions are caught and printed, so a failure partway through skips every later step,
 * including print; calling init directly skips pageSetup.
 */
package com.bralaren.pinanda.printfactory;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

@SuppressWarnings("ALL")
public class PrintQrYunDaMainUtils {
    /**
     * Set by doPrint, but init and vectorDrawLine use the printer passed to them as a parameter
     * rather than this field.
     */
    PrintPP_CPCL iPrinter;
    private BillBean entity;  //运单数据
    private Context mContext;
    /**
     * Both are reassigned at the start of each init call; line_width gives the length of the first
     * horizontal rule.
     */
    int line_width, hight;

    /**
     * Layout unit, so 15 * MULTIPLE is 120 dots. The static final sizes below are computed from it
     * once, when the class loads, so changing it later would move the drawing calls in init but
     * would not resize the page.
     */
    private static int MULTIPLE = 8;
    /**
     * The page is 536 by 640 dots, but the lowest rule is at 808, so prepare adds 180 to the
     * height.
     */
    private static final int page_width = MULTIPLE * 67;//页面宽度
    private static final int page_height = MULTIPLE * 80;//页面高度
    private static final int margin_horizontal = MULTIPLE * 1;// 页面与标签纸之间的水平内间距
    private static final int margin_vertical = 1;// 页面与标签纸之间的垂直内间距
    /**
     * These offsets are added only to lines in vectorDrawLine, so every line moves 8 dots right
     * and 1 dot down while text stays where it is placed.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;
    private static final int line_width_border = 2;// 边框线宽


    public PrintQrYunDaMainUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }

    /**
     * 描述：运单
     *
     * @param iPrinter
     */
    public void doPrint(PrintPP_CPCL iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 描述：准备运单
     *
     * @param iPrinter
     */
    private void prepare(PrintPP_CPCL iPrinter) {
        try {
            // Width is 536 + 8 + 16 = 560 and height is 640 + 1 + 180 = 821. That fits the right
            // rule at 544 + 8 = 552 and the bottom rule at 808 + 1 = 809.
            iPrinter.pageSetup(page_width + margin_horizontal + 16,
                    page_height + margin_vertical + 180);
            // Drawing starts only after the page is sized; if pageSetup throws, init is never
            // reached.
            init(iPrinter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 描述：初始化运单数据
     *
     * @param iPrinter
     */
    public void init(PrintPP_CPCL iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            //横着的线
            vectorDrawLine(iPrinter, 0, 1 * MULTIPLE * 15, line_width, 1 * MULTIPLE * 15);//单号上面的横线
            // Rows are at 120, 168, 272, 384, 464, 560, 616, 696 and 808 dots, before the offset.
            // The rows at 168 to 384 stop at x = 400, where the fee column's vertical sits, and
            // the rows at 560 and 616 start at x = 256, the middle vertical.
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 21 * MULTIPLE, 50 * MULTIPLE, 21 * MULTIPLE);//第一行横线
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 34 * MULTIPLE, 50 * MULTIPLE, 34 * MULTIPLE);//第二行横线
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 48 * MULTIPLE, 50 * MULTIPLE, 48 * MULTIPLE);//第三行横线
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 58 * MULTIPLE, page_width, 58 * MULTIPLE);//第四行横线

            vectorDrawLine(iPrinter, 32 * MULTIPLE, 70 * MULTIPLE, page_width, 70 * MULTIPLE);//第五行横线
            vectorDrawLine(iPrinter, 32 * MULTIPLE, 77 * MULTIPLE, page_width, 77 * MULTIPLE);//第六行横线
            vectorDrawLine(iPrinter, 0, 87 * MULTIPLE, page_width, 87 * MULTIPLE);//第七行横线
            vectorDrawLine(iPrinter, 0, 101 * MULTIPLE, page_width, 101 * MULTIPLE);//第八行横线


            //竖的线
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 15 * MULTIPLE, 0 * MULTIPLE, 101 * MULTIPLE);//左边一列
            // The frame verticals at x = 0 and 544 run from 120 to 808. Among the inner verticals,
            // x = 256 splits the rows from 384 to 696, and x = 400 bounds the upper area down to
            // 464.
            vectorDrawLine(iPrinter, 32 * MULTIPLE, 48 * MULTIPLE, 32 * MULTIPLE, 87 * MULTIPLE);//中间大的
            vectorDrawLine(iPrinter, 50 * MULTIPLE, 15 * MULTIPLE, 50 * MULTIPLE, 58 * MULTIPLE);//收费信息
            vectorDrawLine(iPrinter, 68 * MULTIPLE, 15 * MULTIPLE, 68 * MULTIPLE, 101 * MULTIPLE);//右边。

            //内容
            iPrinter.drawText(30 * MULTIPLE, 5 * MULTIPLE, entity.getBILL_CODE(), 6, 0, 1, false, false);//单号

            // Text gets no margin offset, so x = 16 sits 8 dots inside the left rule at 8. String
            // concatenation prints a null value as the word null.
            iPrinter.drawText(2 * MULTIPLE, 17 * MULTIPLE, "始发网点：" + entity.getSEND_SITE(), 4, 0, 1, false, false);//始发网点

            iPrinter.drawText(2 * MULTIPLE, 23 * MULTIPLE, "委托人信息：" + entity.getSEND_MAN() + "   " + entity.getSEND_MAN_PHONE(), 4, 0, 1, false, false);//委托人

            // The coordinates go in as strings ("16", "216"), and the call uses the static helper
            // rather than iPrinter.
            HPRTPrinterHelper.AutLine(2 * MULTIPLE + "", 27 * MULTIPLE + "", 50 * MULTIPLE, 8, false, false, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()));//委托人地址
            // This box is 42 x 12 units (336 x 96 dots). It uses the sender address, like the
            // line above, at the same origin.
            iPrinter.drawText(2 * MULTIPLE, 27 * MULTIPLE, 42 * MULTIPLE, 12 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);//委托人地址


            // The receiver line is at y = 288, just below the rule at 272.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 36 * MULTIPLE + "", "收货人信息：" + entity.getACCEPT_MAN() + "    " + entity.getACCEPT_MAN_PHONE(), 1, false, 1);
            HPRTPrinterHelper.AutLine(2 * MULTIPLE + "", 40 * MULTIPLE + "", 50 * MULTIPLE, 8, false, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));//收货人地址

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 3 * MULTIPLE + "", 50 * MULTIPLE + "", "货物名称：" + entity.getITEM_NAME(), 1, false, 1);//货物名称
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 34 * MULTIPLE + "", 50 * MULTIPLE + "", "包装类型：", 1, false, 1);//包装类型
            // The pack type sits under its caption at y = 432, at x = 272, to the right of the
            // middle vertical at 256.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 34 * MULTIPLE + "", 54 * MULTIPLE + "", entity.getPACK_TYPE(), 1, false, 1);//包装类型


            // The left-column rows are 40 dots apart, from y = 480 to 640, all to the left of the
            // vertical at 256.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 60 * MULTIPLE + "", "送货方式：" + entity.getSHIPPING_METHODS(), 1, false, 1);//送货方式
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 65 * MULTIPLE + "", "保价金额：" + entity.getINSURANCE(), 1, false, 1);//保价金额
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 70 * MULTIPLE + "", "保价费用：" + entity.getINSURANCE_FEE(), 1, false, 1);//保价费用
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 75 * MULTIPLE + "", "付款方式：" + entity.getPAYMENT_TYPE(), 1, false, 1);//付款方式
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 80 * MULTIPLE + "", "到付金额：" + entity.getTOPAYMENT(), 1, false, 1);


            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 34 * MULTIPLE + "", 60 * MULTIPLE + "", "重量/体积：", 1, false, 1);//重量/体积
            // Both values are joined with fixed units, for example 12 and 0.5 print as 12kg/0.5m3.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 34 * MULTIPLE + "", 65 * MULTIPLE + "", entity.getSETTLEMENT_WEIGHT() + "kg/" + entity.getVOLUME() + "m3", 1, false, 1);//重量/体积
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 54 * MULTIPLE + "", 63 * MULTIPLE + "", "件数：" + entity.getPIECE_NUMBER(), 1, false, 1);//件数


            // The destination is wrapped by AutLine in a 280-dot width from x = 272, at y = 568,
            // between the rules at 560 and 616.
            HPRTPrinterHelper.AutLine(34 * MULTIPLE + "", 71 * MULTIPLE + "", 35 * MULTIPLE, 8, true, false, "目的网点：" + entity.getDESTINATION());
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 34 * MULTIPLE + "", 81 * MULTIPLE + "", "寄件日期", 1, false, 1);//寄件日期
            // The date comes from the device clock at print time, not from the bill, so a reprint
            // shows the reprint date.
            HPRTPrinterHelper.AutLine(50 * MULTIPLE + "", 79 * MULTIPLE + "", 16 * MULTIPLE, 8, false, false, JGDateUtils.convertString(System.currentTimeMillis()));//寄件日期


            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 89 * MULTIPLE + "", "回单：" + entity.getR_BILLCODE(), 1, false, 1);//回单

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 38 * MULTIPLE + "", 89 * MULTIPLE + "", "代收货款：" + entity.getGOODS_PAYMENT(), 1, false, 1);//代收货款


            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 95 * MULTIPLE + "", "备注：", 1, false, 1);//备注


            // Position and size strings are built from 12, 55 and 55 units, which is 96, 440 and
            // 440 dots.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE, HPRTPrinterHelper.code128, "2", "1",
                    12 * MULTIPLE + "", 55 * MULTIPLE + "", 55 * MULTIPLE + "", false, "7", "1", "1", entity.getBILL_CODE());

            // This is reached only if every call above succeeded; any exception jumps to the
            // catch, and print is skipped.
            iPrinter.print(0, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 画线
    private void vectorDrawLine(PrintPP_CPCL iPrinter, int x, int y,
                                int width, int heigth) {
        // Both end points get the offsets, so width and heigth are really the end point's x and y,
        // not lengths. For example, (0, 120, 536, 120) draws from (8, 121) to (544, 121).
        iPrinter.drawLine(line_width_border, top_left_x + x, top_left_y + y,
                top_left_x + width, top_left_y + heigth, true);

    }
}
