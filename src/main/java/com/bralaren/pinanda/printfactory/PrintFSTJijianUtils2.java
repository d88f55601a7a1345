/*
 * Lays out and prints a pickup waybill for one BillBean on an LPK130 printer: it creates a page,
 * draws the ruled frame, logo, header, barcode, recipient, shipment, sender and remark blocks,
 * then sends the page to print. doPrint calls prepare, which creates the page and calls init,
 * which sets the item size and calls startOtherPrint, which draws everything and prints. Layout
 * values are written as multiples of MULTIPLE, and most y values subtract 30. Any exception in
 * these steps is caught and printed, so printing stops without being reported to the caller.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 面单打印类(取件员打印)
 */
public class PrintFSTJijianUtils2 {
    /**
     * Holds the printer passed to doPrint, but the drawing methods take the printer as a parameter
     * instead of reading this field.
     */
    LPK130 iPrinter;
    private Context mContext;
    private BillBean entity;
    // 打印时右上角显示的文字
    private final String printName;
    /**
     * Scale for the layout grid: each coordinate is written as a multiple of 8, so page_width is
     * 71 * 8 = 568 and page_height is 80 * 8 = 640.
     */
    private static int MULTIPLE = 8;// 倍数
    // 设置边框粗细
    private static final int line_width_border = 2;
    // 上和左边距
    private static final int margin_vertical = 1;
    /**
     * Equals 8, and vectorDrawLine adds it through top_left_x to the x of every ruled line; text,
     * barcode and logo positions do not get this offset.
     */
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int top_left_y = 1;
    private static final int top_left_x = margin_horizontal;
    /**
     * 纸质信息
     */
    private static final int page_width = 71 * MULTIPLE;   // 打印文件的总布局宽度
    private static final int page_height = 80 * MULTIPLE;  // 打印文件的总布局高度
    /**
     * Set by init to page_width and used as the right end of the first horizontal rule, so init
     * must run before startOtherPrint or that line would end at x 0.
     */
    int line_width;     // 每个item的宽度
    int hight;        // 每个item的高度

    /**
     * Only stores the inputs; nothing touches the printer until doPrint is called.
     */
    public PrintFSTJijianUtils2(Context mContext, BillBean entity, String printName) {
        this.mContext = mContext;
        this.entity = entity;
        this.printName = printName;
    }

    /**
     * Entry point for printing: stores the printer, then creates the page and prints it in one
     * call.
     */
    public void doPrint(LPK130 iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /***
     * 创建页面并打印面单
     * */
    private void prepare(LPK130 iPrinter) {
        try {
            // Page is larger than the layout: width 568 + 8 + 16 = 592 and height 640 + 1 + 180 =
            // 821, leaving room for content drawn below page_height, such as the remark lines at
            // fj_height + 25 * 8 - 30 = 746.
            iPrinter.NFCP_createPage(page_width + margin_horizontal + 16, page_height + top_left_y + 180);
            init(iPrinter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the item width and height to the full page size before drawing, since the first rule
     * reads line_width.
     */
    public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        startOtherPrint(iPrinter);
    }

    /**
     * Draws every element on the page created by prepare and prints it last; all steps share one
     * try block, so an exception in any draw call skips NFCP_printPage and nothing is printed.
     */
    private void startOtherPrint(LPK130 iPrinter) {
        //打印
        try {
            //横线
            vectorDrawLine(iPrinter, 0, 27 * MULTIPLE - 30, line_width, 27 * MULTIPLE - 30);
            vectorDrawLine(iPrinter, 0, 45 * MULTIPLE - 30, page_width, 45 * MULTIPLE - 30);
            vectorDrawLine(iPrinter, 0, 67 * MULTIPLE - 30, page_width, 67 * MULTIPLE - 30);
            vectorDrawLine(iPrinter, 0, 85 * MULTIPLE - 30, page_width, 85 * MULTIPLE - 30);
            vectorDrawLine(iPrinter, 5 * MULTIPLE, 93 * MULTIPLE - 30, page_width, 93 * MULTIPLE - 30);
            vectorDrawLine(iPrinter, 0, 100 * MULTIPLE - 30, page_width, 100 * MULTIPLE - 30);
            //竖线
            vectorDrawLine(iPrinter, 5 * MULTIPLE, 27 * MULTIPLE - 30, 5 * MULTIPLE, 100 * MULTIPLE - 30);
            vectorDrawLine(iPrinter, 34 * MULTIPLE, 45 * MULTIPLE - 30, 34 * MULTIPLE, 67 * MULTIPLE - 30);
            //logo
            AssetManager assetManager = mContext.getAssets();
            // A failure to open the logo asset is caught here on its own, so the rest of the
            // waybill still prints without the logo.
            try {
                InputStream is2 = assetManager.open("print_jym_logo2.png");
                iPrinter.NFCP_Page_printBitmap(0, 0, BitmapFactory.decodeStream(is2));
            } catch (IOException e) {
                e.printStackTrace();
            }
            //首行
            iPrinter.NFCP_Page_setText(25 * MULTIPLE, 4 * MULTIPLE + 20 - 30, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) +
                    "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);
            // Shows the print count as the stored count plus one, followed by the current time
            // formatted by JGDateUtils.
            iPrinter.NFCP_Page_setText(25 * MULTIPLE, 10 * MULTIPLE - 30, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 "
                    + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(60 * MULTIPLE, 0, printName, 2, 0, 1, false, false);
            //条形码
            iPrinter.NFCP_Page_drawBar(22 * MULTIPLE, 14 * MULTIPLE - 30, entity.getBILL_CODE(), 1, 0, 2, 9 * MULTIPLE);
            iPrinter.NFCP_Page_setText(25 * MULTIPLE, 23 * MULTIPLE + 3 - 30, entity.getBILL_CODE(), 2, 0, 1, false, false);
            //收件信息
            int sj_height = 32 * MULTIPLE;
            iPrinter.NFCP_Page_setText(15, sj_height - 30, "收", 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(15, sj_height + 1 * MULTIPLE * 4 - 30, "件", 2, 0, 1, false, false);

            iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height - 4 * MULTIPLE - 30, CommonUtils.isNull(entity.getACCEPT_MAN())
                            + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE())
                    , 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height - 4 * MULTIPLE + 1 * MULTIPLE * 4 - 30,
                    CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            // Addresses over 21 characters wrap: the first 21 go on row 3, the next 21 on the
            // following row, and any remainder on a third row without further limit; a
            // 50-character address prints as 21, 21 and 8 characters.
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 21) {
                String address1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 21);
                String address2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(21);
                iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height - 4 * MULTIPLE + 2 * MULTIPLE * 4 - 30, address1, 2, 0, 0, false, false);
                if (address2.length() > 21) {
                    String address2_1 = address2.substring(0, 21);
                    String address2_2 = address2.substring(21);
                    iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height + 7 * MULTIPLE - 30, address2_1, 2, 0, 0, false, false);
                    iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height + 10 * MULTIPLE - 30, address2_2, 2, 0, 0, false, false);
                } else {
                    iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height + 7 * MULTIPLE - 30, address2, 2, 0, 0, false, false);
                }
            } else {
                iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height - 4 * MULTIPLE + 2 * MULTIPLE * 4 - 30,
                        CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            //运单信息
            iPrinter.NFCP_Page_setText(15, sj_height + 17 * MULTIPLE - 30, "运", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(15, sj_height + 20 * MULTIPLE - 30, "单", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(15, sj_height + 23 * MULTIPLE - 30, "信", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(15, sj_height + 26 * MULTIPLE - 30, "息", 2, 0, 0, false, false);

            // Reads a boolean from the "m8" preferences, defaulting to true; when false the weight
            // label still prints but with an empty value.
            boolean isShow = mContext.getSharedPreferences("m8", Context.MODE_PRIVATE).getBoolean("weight_sp2", true);
            String JIJIAN_WEIGHT_VALUE = "";
            String STRWEIGHT = "";
            if (isShow) {                 //根据配置决定重量是否打印
                JIJIAN_WEIGHT_VALUE = "" + entity.getSETTLEMENT_WEIGHT();
                STRWEIGHT += JIJIAN_WEIGHT_VALUE;
            }

            iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height + 14 * MULTIPLE - 30,
                    "计费重量:" + STRWEIGHT, 2, 0, 1, false, false);

            // getPAYMENT_TYPE() is compared null-safely here, so a null payment type takes the
            // first branch and the page is still printed.
            if (!"到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height + 14 * MULTIPLE + 1 * MULTIPLE * 4 - 30,
                        CommonUtils.isNull(entity.getPAYMENT_TYPE()) + " " + entity.getFREIGHT(), 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height + 14 * MULTIPLE + 1 * MULTIPLE * 4 - 30,
                        CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            }
            iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height + 14 * MULTIPLE + 2 * MULTIPLE * 4 - 30, "货物品名:"
                    + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height + 14 * MULTIPLE + 3 * MULTIPLE * 4 - 30, "服务方式:"
                    + CommonUtils.isNull(entity.getDISPATCH_MODE()), 2, 0, 0, false, false);

            iPrinter.NFCP_Page_setText(7 * MULTIPLE, sj_height + 14 * MULTIPLE + 4 * MULTIPLE * 4 - 30,
                    "保价金额:" + entity.getINSURANCE(), 2, 0, 0, false, false);

            if (entity.getBL_CLASS() == 0) {
                iPrinter.NFCP_Page_setText(36 * MULTIPLE, sj_height + 14 * MULTIPLE - 30, "件数： "
                        + entity.getPIECE_NUMBER(), 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(36 * MULTIPLE, sj_height + 14 * MULTIPLE - 30, "件数： "
                        + entity.getPIECE_NUMBER(), 2, 0, 0, false, false);
            }
            // Right column shows the collect amount only for the "到付" payment type; otherwise the
            // label prints with no amount.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.NFCP_Page_setText(36 * MULTIPLE, sj_height + 14 * MULTIPLE + 1 * MULTIPLE * 4 - 30, "到付金额: " +
                        entity.getTOPAYMENT(), 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(36 * MULTIPLE, sj_height + 14 * MULTIPLE + 1 * MULTIPLE * 4 - 30, "到付金额: ", 2, 0, 0, false, false);
            }

            iPrinter.NFCP_Page_setText(36 * MULTIPLE, sj_height + 14 * MULTIPLE + 2 * MULTIPLE * 4 - 30, "代收货款: " + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            //代收货款转大写
            String daxie_value = CommonUtils.digitUppercase(entity.getGOODS_PAYMENT());
            iPrinter.NFCP_Page_setText(36 * MULTIPLE, sj_height + 14 * MULTIPLE + 3 * MULTIPLE * 4 - 30, "代收大写: " + daxie_value, 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(36 * MULTIPLE, sj_height + 14 * MULTIPLE + 4 * MULTIPLE * 4 - 30, "回单: " +
                    CommonUtils.isNull(entity.getR_BILLCODE()), 2, 0, 0, false, false);

            //发件信息
            int fj_height = 45 * MULTIPLE + 27 * MULTIPLE;
            iPrinter.NFCP_Page_setText(15, fj_height - 30, "寄", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(15, fj_height + 3 * MULTIPLE - 30, "件", 2, 0, 0, false, false);
            String customTitle = "";
            // Customer code is appended to the sender line only when the value returned for it is
            // not an empty string.
            if (!CommonUtils.isNull(entity.getCUSTOMER_CODE()).equals("")) {
                customTitle = "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE());
            }
            iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height - 3 * MULTIPLE - 30, CommonUtils.isNull(entity.getSEND_MAN())
                            + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()) + " "
                            + customTitle
                    , 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height + 1 * MULTIPLE - 30,
                    CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            if (CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).length() > 21) {
                String address1 = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(0, 21);
                String address2 = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(21);
                iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height + 5 * MULTIPLE - 30, address1, 2, 0, 0, false, false);
                if (address2.length() > 21) {
                    String address2_1 = address2.substring(0, 21);
                    String address2_2 = address2.substring(21);
                    iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height + 8 * MULTIPLE - 30, address2_1, 2, 0, 0, false, false);
                    iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height + 11 * MULTIPLE - 30, address2_2, 2, 0, 0, false, false);
                } else {
                    iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height + 8 * MULTIPLE - 30, address2, 2, 0, 0, false, false);
                }
            } else {
                iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height + 5 * MULTIPLE - 30,
                        CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            //备注
            iPrinter.NFCP_Page_setText(15, fj_height + 18 * MULTIPLE - 30, "备", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(15, fj_height + 22 * MULTIPLE - 30, "注", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height + 14 * MULTIPLE - 30, "地址备注：", 2, 0, 0, false, false);
            // Remarks over 16 characters wrap once: the first 16 follow the label and the whole
            // remainder goes on the next row, so a 40-character remark prints as 16 and 24
            // characters.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 16) {
                String address1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 16);
                String address2 = CommonUtils.isNull(entity.getREMARK()).substring(16);
                iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height + 22 * MULTIPLE - 30, "寄件备注：" + address1, 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height + 25 * MULTIPLE - 30, address2, 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(7 * MULTIPLE, fj_height + 22 * MULTIPLE - 30, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);

            }
            // Sends the assembled page to the printer; this is reached only if every draw step
            // above completed without throwing.
            iPrinter.NFCP_printPage(0, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws a rule of width 2 after shifting both endpoints by top_left_x (8) and top_left_y (1),
     * so callers give coordinates relative to the layout origin.
     */
    private void vectorDrawLine(LPK130 iPrinter, int x0, int y0, int x1, int y1) {
        iPrinter.NFCP_Page_drawLine(line_width_border, x0 + top_left_x, y0 + top_left_y, x1 + top_left_x, y1 + top_left_y);
    }

}
