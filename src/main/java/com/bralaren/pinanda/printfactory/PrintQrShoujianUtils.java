/*
 * Lays out and prints the receiving copy of a waybill for one BillBean on a CPCL printer. It
 * prints a logo from the app assets, the customer code, a print count, a timestamp, the bill
 * barcode, recipient and sender blocks, payment amounts and the waybill details. doPrint calls
 * prepare, which sizes the page and then calls init; init draws the grid lines, the logo and the
 * fields, then calls print. Whether the weight is printed depends on a boolean in the "m8" shared
 * preferences. Exceptions are caught and only logged.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 收件联打印
 */
public class PrintQrShoujianUtils {

    /**
     * Set by init from page_width and page_height; line_width is the right end of the first
     * horizontal line.
     */
    int hight;
    int line_width;

    /**
     * Scale from layout units to dots; this copy is 8 × 71 = 568 dots wide, wider than the return
     * slip's 536.
     */
    private static int MULTIPLE = 8;//倍数
    private final static int width = 71;
    private final static int height = 80;
    private final static int magin_edge = 1;
    private final static int line_width_border = 2;
    private final static int margin_horizontal = MULTIPLE * magin_edge;
    private final static int top_left_x = margin_horizontal;
    private final static int top_left_y = magin_edge;
    private final static int page_width = MULTIPLE * width;
    private static final int page_height = MULTIPLE * height;
    /**
     * Kept by doPrint, but prepare and init work on the instance passed to them.
     */
    PrintPP_CPCL iPrinter;

    private Context mContext;
    private BillBean entity;

    public PrintQrShoujianUtils(Context context, BillBean bean) {
        this.mContext = context;
        this.entity = bean;
    }

    public void doPrint(PrintPP_CPCL iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 指令的大小由打印页面的大小来决定，页面的大小有宽高来表示
     */
    private void prepare(PrintPP_CPCL mPrinter) {
        try {
            // The page must be set up before drawing. Width is 568 + 8 + 16 = 592, and height is 1
            // + 640 + 180 = 821, which covers the bottom grid line at 95 × 8 + 1 = 761.
            mPrinter.pageSetup((page_width + margin_horizontal) + 16, (top_left_y + page_height) + 45 * 4);
            init(mPrinter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(PrintPP_CPCL pp) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            //横线
            vectorDrawLine(pp, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            vectorDrawLine(pp, 0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);
            vectorDrawLine(pp, 0, 75 * MULTIPLE, page_width, 75 * MULTIPLE);
            vectorDrawLine(pp, 0, 84 * MULTIPLE, page_width, 84 * MULTIPLE);
            vectorDrawLine(pp, 0, 95 * MULTIPLE, page_width, 95 * MULTIPLE);
            //竖线
            vectorDrawLine(pp, 5 * MULTIPLE, 22 * MULTIPLE, 5 * MULTIPLE, 91 * MULTIPLE);
            vectorDrawLine(pp, 45 * MULTIPLE, 45 * MULTIPLE, 45 * MULTIPLE, 75 * MULTIPLE);

            //*********************************Logo*************************************

            AssetManager am = mContext.getAssets();
            // A failure to open the logo asset is caught here, so the rest of the label still
            // prints without the logo.
            try {
                Bitmap bitmap = null;
                bitmap = BitmapFactory.decodeStream(am.open("print_jym_logo2.png"));
                // The bitmap is placed at (8, 16) using its own pixel size, so a larger asset
                // takes up more of the header.
                pp.drawGraphic(8, 16, bitmap.getWidth(), bitmap.getHeight(),
                        bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //*********************************客户编号*********************************
            pp.drawText(25 * MULTIPLE, MULTIPLE - 2, 30 * MULTIPLE, 4 * MULTIPLE, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 2, 0, 0, false, false);

            //*********************************打印次数***********************************
            pp.drawText(60 * MULTIPLE, MULTIPLE - 2, 10 * MULTIPLE, 4 * MULTIPLE, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次", 2, 0, 0, false, false);

            //*********************************打印时间***********************************
            pp.drawText(40 * MULTIPLE, 5 * MULTIPLE, 40 * MULTIPLE, 4 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);

            //*********************************以下为收件联单号内容*************************************
            //竖打
            pp.drawText(15, 18 * MULTIPLE, 15 * MULTIPLE, 7 * MULTIPLE, "收件联", 2, 0, 1, false, false);
            // 打印条形码
            pp.drawBarCode(25 * MULTIPLE, 9 * MULTIPLE, entity.getBILL_CODE(), 1, 0, 2, 9 * MULTIPLE);
            //打印运单号
            pp.drawText(35 * MULTIPLE, 19 * MULTIPLE, 35 * MULTIPLE, 3 * MULTIPLE, entity.getBILL_CODE(), 2, 0, 0, false, false);

            //*********************************收件内容**************************************
            //竖打
            pp.drawText(15, 30 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "收件", 2, 0, 0, false, false);
            // 收件信息
            // 联系人+电话
            pp.drawText(7 * MULTIPLE, 23 * MULTIPLE, 120 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            // 客户单位
            pp.drawText(7 * MULTIPLE, 28 * MULTIPLE, 40 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            // 客户地址
            pp.drawText(7 * MULTIPLE, 33 * MULTIPLE, page_width - 7 * MULTIPLE, 19 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);

            //*********************************寄件内容**************************************
            //竖打
            pp.drawText(15, 60 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "寄件", 2, 0, 0, false, false);
            pp.drawText(7 * MULTIPLE, 46 * MULTIPLE, 120 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);
            pp.drawText(7 * MULTIPLE, 51 * MULTIPLE, 42 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            pp.drawText(7 * MULTIPLE, 56 * MULTIPLE, 38 * MULTIPLE, 18 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);

            // *********************************右侧信息*********************************
            // 一票多件
            pp.drawText(46 * MULTIPLE, 46 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER(), 2, 0, 1, false, false);

            // For cash-on-delivery bills an extra "到付" line takes row 51, moving the collection
            // amount, its uppercase form and the return bill code down. The return code moves from
            // row 63 to row 68, which is 40 dots lower.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                // 到付
                pp.drawText(46 * MULTIPLE, 51 * MULTIPLE, "到付: " + entity.getTOPAYMENT(), 2, 0, 1, false, false);
                // 代收款
                pp.drawText(46 * MULTIPLE, 56 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, false, false);
                // 大写
                pp.drawText(46 * MULTIPLE, 61 * MULTIPLE, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, false, false);
                //回单联号
                pp.drawText(46 * MULTIPLE, 68 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, 0, 1, false, false);
            } else {
                //代收款
                pp.drawText(46 * MULTIPLE, 51 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, false, false);
                // 大写
                pp.drawText(46 * MULTIPLE, 56 * MULTIPLE, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, false, false);
                //回单联号
                pp.drawText(46 * MULTIPLE, 63 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, 0, 1, false, false);
            }

            // *********************************运单信息*********************************
            //竖打
            pp.drawText(15, 77 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "运单", 2, 0, 0, false, false);
            // 付款方式
            pp.drawText(7 * MULTIPLE, 76 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);

            // 重量
            String weight = "";
            // The weight is printed unless "weight_sp2" in the "m8" preferences is false; a
            // missing key counts as true. When it is false, only the "重量:" label is printed.
            SharedPreferences perference5 = mContext.getSharedPreferences("m8", Context.MODE_PRIVATE);
            boolean weight_sp2 = perference5.getBoolean("weight_sp2", true);
            if (weight_sp2) { // 如果是true打印重量
                weight = entity.getSETTLEMENT_WEIGHT() + "";
            }
            pp.drawText(28 * MULTIPLE, 76 * MULTIPLE, 14 * MULTIPLE, 4 * MULTIPLE, "重量:" + weight, 2, 0, 0, false, false);


            // 货物名称
            pp.drawText(7 * MULTIPLE, 80 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);

            // *********************************运单备注*********************************
            //竖打
            pp.drawText(15, 84 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "备注", 2, 0, 0, false, false);

            // Last step: this sends everything drawn above. If any earlier call throws, the outer
            // catch skips it and nothing is printed.
            pp.print(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a 2-dot line moved by the page origin (8, 1), so callers give coordinates relative to
     * the margin.
     */
    private void vectorDrawLine(PrintPP_CPCL pp, int startX, int startY, int stopX, int stopY) {
        pp.drawLine(line_width_border, top_left_x + startX, top_left_y + startY, top_left_x + stopX, top_left_y + stopY, true);
    }
}
