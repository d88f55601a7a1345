/*
 * Lays out and prints one CPCL label page for a BillBean, titled 返款联, on a PrintPP_CPCL printer.
 * The constructor stores the bill; doPrint keeps the printer and calls prepare, which sets the
 * page size and then runs init. init draws the grid lines through vectorDrawLine, then the text
 * fields and a barcode of the bill code, and finally calls print. Every position is a multiple of
 * MULTIPLE, so one layout unit is 8 printer coordinates. Exceptions are caught and only their
 * stack trace is printed, so the caller gets no signal that printing failed.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

public class PrintQrFukuanUtils {

    // 坐标倍数，所有尺寸按此倍数换算
    private static int MULTIPLE = 8;

    // 矢量画笔盒子长度
    private static final int page_width = 71 * MULTIPLE;
    // 矢量画笔盒子高度
    private static final int page_height = 80 * MULTIPLE;
    // 横向边距
    private static final int margin_horizontal = 1 * MULTIPLE;
    // 竖向边距
    private static final int margin_vertical = 1;
    // 边框线条粗线
    private final static int line_width_border = 2;
    // 盒子起始坐标
    private static final int top_left_x = margin_horizontal;
    /**
     * The origin (8, 1) is added to every vectorDrawLine endpoint; drawText and drawBarCode
     * coordinates are used as given.
     */
    private static final int top_left_y = margin_vertical;

    private BillBean entity;

    private Context mContext;
    PrintPP_CPCL iPrinter;

    public PrintQrFukuanUtils(Context context, BillBean entity) {
        mContext =context;
        this.entity=entity;
    }

    /**
     * The printer is stored in the field, but prepare and init use the parameter passed down.
     */
    public void doPrint(PrintPP_CPCL iPrinter) {
        this.iPrinter = iPrinter;
        // 设置页面宽高并绘制内容
        prepare(iPrinter);
    }



    private void prepare(PrintPP_CPCL iPrinter) {
        try {

            // The page size comes from the constants: width 568 + 8 + 16 = 592, height 640 + 1 +
            // 180 = 821. This leaves room for the lowest divider at 95 units (760 + 1 = 761),
            // which lies below page_height.
            iPrinter.pageSetup(page_width + margin_horizontal + 2 * MULTIPLE, page_height + margin_vertical + 180); // 设置宽度和高度

            // 页面初始化
            init(iPrinter);

        } catch (Exception ex) {
            // A failure in pageSetup or in init ends here; nothing is returned or rethrown.
            ex.printStackTrace();
        }
    }

    /**
     * Public, so it can be called without prepare, in which case no pageSetup comes before the
     * drawing.
     */
    public void init(PrintPP_CPCL iPrinter) throws UnsupportedEncodingException {
        // 设置宽度和高度
        line_width = page_width;
        hight = page_height;
        // Any exception from a draw call jumps to the catch below and skips the remaining fields
        // and the final print, so a partly drawn page is never sent.
        try {
            // Horizontal dividers sit at 22, 45, 75, 84 and 95 units. For example, 22 * 8 = 176,
            // so the line runs from (8, 177) to (576, 177) after the origin shift.
            vectorDrawLine(iPrinter, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);


            vectorDrawLine(iPrinter, 0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);


            vectorDrawLine(iPrinter, 0, 75 * MULTIPLE, page_width, 75 * MULTIPLE);

            vectorDrawLine(iPrinter, 0, 84 * MULTIPLE, page_width, 84 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 95 * MULTIPLE, page_width, 95 * MULTIPLE);
            // 地址起始竖线
            vectorDrawLine(iPrinter, 5 * MULTIPLE, 22 * MULTIPLE, 5 * MULTIPLE, 91 * MULTIPLE);
            // This vertical line at 45 units, between the 45 and 75 dividers, separates the
            // receiver block on the left from the count and payment lines drawn at x = 46 units.
            vectorDrawLine(iPrinter, 45 * MULTIPLE, 45 * MULTIPLE, 45 * MULTIPLE, 75 * MULTIPLE);


            // Header row above the 22-unit divider: customer code, print count, employee and time.
            // The slip title and the barcode share this area.
            iPrinter.drawText(25 * MULTIPLE, MULTIPLE -2, 30 * MULTIPLE, 4 * MULTIPLE, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 2, 0, 0, false, false);
            iPrinter.drawText(60 * MULTIPLE, MULTIPLE-2, 10 * MULTIPLE, 4 * MULTIPLE, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次", 2, 0, 0, false, false);
              iPrinter.drawText(25 * MULTIPLE, 4 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()) , 2, 0, 0, false, false);
            // The timestamp comes from the system clock at print time, not from the bill.
            iPrinter.drawText(40 * MULTIPLE, 5 * MULTIPLE, 40 * MULTIPLE, 4 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);

            iPrinter.drawText(15, 18 * MULTIPLE, 15 * MULTIPLE, 7 * MULTIPLE, "返款联", 2, 0, 1, false, false);


            // The barcode and the readable bill code below it both take getBILL_CODE directly,
            // without the isNull wrapper used on most other fields.
            iPrinter.drawBarCode(25 * MULTIPLE, 9 * MULTIPLE, entity.getBILL_CODE(), 1, 0, 2, 9 * MULTIPLE);


            iPrinter.drawText(35 * MULTIPLE, 19 * MULTIPLE, 35 * MULTIPLE, 3 * MULTIPLE, entity.getBILL_CODE(), 2, 0, 0, false, false);


            // Section labels use a raw x of 15 instead of a unit multiple, which keeps them left
            // of the 5-unit vertical line (x = 48 after the shift).
            iPrinter.drawText(15, 30 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "寄件", 2, 0, 0, false, false);

            iPrinter.drawText(7 * MULTIPLE, 23 * MULTIPLE, 12 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()), 2, 0, 0, false, false);
            iPrinter.drawText(25 * MULTIPLE, 23 * MULTIPLE, 30 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);

            iPrinter.drawText(7 * MULTIPLE, 28 * MULTIPLE, 40 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);

            // The sender address box is page_width minus 7 units wide, 568 - 56 = 512.
            iPrinter.drawText(7 * MULTIPLE, 33 * MULTIPLE, page_width - 7 * MULTIPLE, 19 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
            iPrinter.drawText(15, 60 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "收件", 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 46 * MULTIPLE, 12 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()), 2, 0, 0, false, false);
            iPrinter.drawText(25 * MULTIPLE, 46 * MULTIPLE, 17 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);

            iPrinter.drawText(7 * MULTIPLE, 51 * MULTIPLE, 42 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 56 * MULTIPLE, 38 * MULTIPLE, 18 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);

            // These lines use the drawText overload without a box width and height, so this code
            // sets no limit on their extent.
            iPrinter.drawText(46 * MULTIPLE, 46 * MULTIPLE, "一票多件 "+entity.getPIECE_NUMBER(), 2, 0, 1, false, false);
            iPrinter.drawText(46 * MULTIPLE, 51 * MULTIPLE, "到付: "+entity.getTOPAYMENT(), 2, 0, 1, false, false);
            iPrinter.drawText(46 * MULTIPLE, 56 * MULTIPLE, "代收: "+entity.getGOODS_PAYMENT(), 2, 0, 1, false, false);
            // The amount in words comes from CommonUtils.digitUppercase, drawn with 1 instead of 2
            // in the argument position that the neighbouring lines fill with 2.
            iPrinter.drawText(46 * MULTIPLE, 61 * MULTIPLE, "大写: "+ CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, false, false);


            iPrinter.drawText(46 * MULTIPLE, 66 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, 0, 1, false, false);


            iPrinter.drawText(15, 77 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "运单", 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 76 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            iPrinter.drawText(28 * MULTIPLE, 76 * MULTIPLE, 14 * MULTIPLE, 4 * MULTIPLE, "重量:" + entity.getSETTLEMENT_WEIGHT(), 2, 0, 0, false, false);
            iPrinter.drawText(45 * MULTIPLE, 76 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "运费:" + entity.getFREIGHT(), 2, 0, 0, false, false);

            iPrinter.drawText(7 * MULTIPLE, 80 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);

            iPrinter.drawText(15, 84 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "备注", 2, 0, 0, false, false);
            iPrinter.drawText(6 * MULTIPLE, 85 * MULTIPLE, 60 * MULTIPLE, 8 * MULTIPLE, CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);


            // Runs only after every element has been drawn.
            iPrinter.print(0, 1);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * init sets these before the first line is drawn; line_width gives the length of the 22-unit
     * divider.
     */
    int line_width;
    int hight;

    /**
     * 矢量-直线：起点x | 起点y | 终点x | 终点y
     **/
    private void vectorDrawLine(PrintPP_CPCL iPrinter, int left, int top, int right, int bottom) {

        // Adds the box origin to both endpoints and passes line_width_border (2) as the width
        // argument, so every grid line has the same weight.
        iPrinter.drawLine(line_width_border, top_left_x + left, top_left_y + top, top_left_x + right, top_left_y + bottom, true);
    }
}
