/*
 * Lays out and prints the return-slip label for one BillBean on a CPCL printer: a routing header,
 * the return bill code as a barcode and as text, the sender's details, the main bill number, the
 * remark and three signature boxes. The constructor stores the context and bill, and doPrint must
 * be called with a connected printer. doPrint calls prepare, which sizes the page and then calls
 * init. init draws the table lines with vectorDrawLine, draws every text and barcode item, and
 * finally calls print. Any exception is only logged, so a failed label produces no error for the
 * caller.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

/**
 * 回单联打印
 */
public class PrintQrReturnCodeUtils2 {

    /**
     * Set by init from page_width and page_height; line_width is the right end of the first
     * horizontal line.
     */
    int hight;
    int line_width;

    /**
     * Scale from layout units to printer dots; every constant derived below is computed from it
     * once, when the class is initialised.
     */
    private static int MULTIPLE = 8;//倍数
    private final static int width = 67;
    private final static int height = 80;
    private final static int magin_edge = 1;
    private final static int line_width_border = 2;
    /**
     * The left margin in dots, 8 × 1 = 8, which vectorDrawLine also adds to every x.
     */
    private final static int margin_horizontal = MULTIPLE * magin_edge;
    private final static int top_left_x = margin_horizontal;
    private final static int top_left_y = magin_edge;
    /**
     * 8 × 67 = 536 dots wide and 8 × 80 = 640 dots tall.
     */
    private final static int page_width = MULTIPLE * width;
    private static final int page_height = MULTIPLE * height;
    /**
     * Added to the y of every table row and of the sender block, moving them 30 dots up; the
     * header texts near the top use fixed y values and do not move.
     */
    private static final int add_height = -30;
    PrintPP_CPCL iPrinter;

    private Context mContext;
    private BillBean entity;

    public PrintQrReturnCodeUtils2(Context context, BillBean bean) {
        this.mContext = context;
        this.entity = bean;
    }

    /**
     * The printer is kept in a field, but prepare and init use the passed-in instance directly.
     */
    public void doPrint(PrintPP_CPCL iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 指令的大小由打印页面的大小来决定，页面的大小有宽高来表示
     */
    private void prepare(PrintPP_CPCL mPrinter) {
        try {
            // The page must be set up before anything is drawn. Width is 536 + 8 + 16 = 560, and
            // height is 1 + 640 + 180 = 821. The table reaches y = 103 × 8 − 30 = 794, which still
            // fits inside this height.
            mPrinter.pageSetup((page_width + margin_horizontal) + 16, (top_left_y + page_height) + 45 * 4);
            init(mPrinter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(PrintPP_CPCL pp) throws UnsupportedEncodingException {
        // Set again on every call, so a second init draws the same lines.
        line_width = page_width;
        hight = page_height;
        try {
            //横线
            vectorDrawLine(pp, 14 * MULTIPLE, 53 * MULTIPLE + add_height, line_width + 30, 53 * MULTIPLE + add_height);
            vectorDrawLine(pp, 14 * MULTIPLE, 67 * MULTIPLE + add_height, page_width + 30, 67 * MULTIPLE + add_height);
            vectorDrawLine(pp, 18 * MULTIPLE + 3, 73 * MULTIPLE + 5 + add_height, page_width + 30, 73 * MULTIPLE + 5 + add_height);
            vectorDrawLine(pp, 14 * MULTIPLE, 80 * MULTIPLE + add_height, page_width + 30, 80 * MULTIPLE + add_height);
            vectorDrawLine(pp, 14 * MULTIPLE, 87 * MULTIPLE + add_height, page_width + 30, 87 * MULTIPLE + add_height);
            //竖线
            vectorDrawLine(pp, 14 * MULTIPLE, 53 * MULTIPLE + add_height, 14 * MULTIPLE, 103 * MULTIPLE + add_height);
            vectorDrawLine(pp, 18 * MULTIPLE + 3, 53 * MULTIPLE + add_height, 18 * MULTIPLE + 3, 80 * MULTIPLE + add_height);
            vectorDrawLine(pp, 35 * MULTIPLE, 87 * MULTIPLE + add_height, 35 * MULTIPLE, 103 * MULTIPLE + add_height);
            vectorDrawLine(pp, 53 * MULTIPLE, 87 * MULTIPLE + add_height, 53 * MULTIPLE, 103 * MULTIPLE + add_height);

            //*********************************取件员*************************************

            pp.drawText(25 * MULTIPLE, (MULTIPLE + 24), "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);

            //*********************************打印次数***********************************
            pp.drawText(25 * MULTIPLE, MULTIPLE + 74, "打" + (entity.getPRINT_SUB_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 1, false, false);

            //*********************************回单联已验视*******************************
            pp.drawText(60 * MULTIPLE, 0, "回单联", 2, 0, 1, false, false);
            // Printed at fixed y values (0 and 24) in the top right corner, so add_height does not
            // move them.
            pp.drawText(60 * MULTIPLE, 24, "已验视", 2, 0, 1, false, false);
            //*********************************以下为回单联单号内容*************************************
            if (CommonUtils.isNull(entity.getSAME_CITY()).equals("")) {
                pp.drawText(8 * MULTIPLE, 18 * MULTIPLE + add_height, entity.getREC_SUPERIOR_SITE() + "-" + entity.getREC_CENTER(), 4, 0, 1, false, false);
            } else if (entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                pp.drawText(8 * MULTIPLE, 18 * MULTIPLE + add_height, entity.getSAME_CITY() + "-" + entity.getREC_CENTER(), 4, 0, 1, false, false);
            } else {
                pp.drawText(8 * MULTIPLE, 18 * MULTIPLE + add_height, entity.getREC_SUPERIOR_SITE() + "-" + entity.getREC_CENTER(), 4, 0, 1, false, false);
            }
            pp.drawText(14 * MULTIPLE, 28 * MULTIPLE + add_height, entity.getSEND_SITE() + "", 5, 0, 1, false, false);
            // The return bill code is printed as a barcode 9 × 8 = 72 dots high at y = 40 × 8 − 30
            // = 290, with the same code printed as text below it at y = 362.
            pp.drawBarCode(20 * MULTIPLE, 40 * MULTIPLE + add_height, entity.getR_BILLCODE(), 1, 0, 2, 9 * MULTIPLE);
            pp.drawText(23 * MULTIPLE, 49 * MULTIPLE + add_height, entity.getR_BILLCODE(), 2, 0, 1, false, false);
            //收件原单信息
            pp.drawText(16 * MULTIPLE, 56 * MULTIPLE + add_height, "收", 2, 0, 1, false, false);
            pp.drawText(16 * MULTIPLE, 60 * MULTIPLE + add_height, "件", 2, 0, 1, false, false);
            pp.drawText(16 * MULTIPLE, 68 * MULTIPLE + add_height, "原", 2, 0, 1, false, false);
            pp.drawText(16 * MULTIPLE, 71 * MULTIPLE + add_height, "单", 2, 0, 1, false, false);
            pp.drawText(16 * MULTIPLE, 74 * MULTIPLE + add_height, "信", 2, 0, 1, false, false);
            pp.drawText(16 * MULTIPLE, 77 * MULTIPLE + add_height, "息", 2, 0, 1, false, false);
            //客户编号
            String customer_code = "";
            // The "客编：" label is added only when a customer code is present; otherwise the contact
            // line ends with a trailing space.
            if (!CommonUtils.isNull(entity.getCUSTOMER_CODE()).equals("")) {
                customer_code = "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE());
            }
            pp.drawText(20 * MULTIPLE, 54 * MULTIPLE + add_height, CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()) + " " + customer_code, 2, 0, 0, false, false);
            pp.drawText(20 * MULTIPLE, 57 * MULTIPLE + add_height, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            // Addresses longer than 16 characters go on two lines. For a 20-character address,
            // characters 0–15 print at y = 458 and the last 4 print at y = 482. The second line is
            // not truncated again.
            if (CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).length() > 16) {
                String send_man_address1 = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(0, 16);
                String send_man_address2 = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(16);
                pp.drawText(20 * MULTIPLE, 61 * MULTIPLE + add_height, send_man_address1, 2, 0, 0, false, false);
                pp.drawText(20 * MULTIPLE, 64 * MULTIPLE + add_height, send_man_address2, 2, 0, 0, false, false);
            } else {
                pp.drawText(20 * MULTIPLE, 61 * MULTIPLE + add_height, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            pp.drawText(20 * MULTIPLE, 69 * MULTIPLE + add_height, "主单号:" + CommonUtils.isNull(entity.getBILL_CODE()), 2, 0, 0, false, false);
            pp.drawText(20 * MULTIPLE, 75 * MULTIPLE + add_height, "原单派件站:" + entity.getDISPATCH_SITE(), 2, 0, 0, false, false);
            // 处理备注字符个数
            if (CommonUtils.isNull(entity.getREMARK()).length() > 18) {
                String remarkOne = CommonUtils.isNull(entity.getREMARK()).substring(0, 18);
                String remarkTwo = CommonUtils.isNull(entity.getREMARK()).substring(18);
                pp.drawText(16 * MULTIPLE, 81 * MULTIPLE + add_height, "寄件备注:" + remarkOne, 2, 0, 0, false, false);
                pp.drawText(16 * MULTIPLE, 84 * MULTIPLE + add_height, remarkTwo, 2, 0, 0, false, false);
            } else {
                pp.drawText(16 * MULTIPLE, 81 * MULTIPLE + add_height, "寄件备注:" + entity.getREMARK(), 2, 0, 0, false, false);
            }

            //底部打印
            pp.drawText(16 * MULTIPLE, 88 * MULTIPLE + add_height, "收件人签名:", 1, 0, 0, false, false);
            pp.drawText(37 * MULTIPLE, 88 * MULTIPLE + add_height, "派件员签名:", 1, 0, 0, false, false);
            pp.drawText(56 * MULTIPLE, 88 * MULTIPLE + add_height, "寄件人签名:", 1, 0, 0, false, false);

            // *************************底部条形码***********************************
            pp.drawBarCode(4 * MULTIPLE, 93 * MULTIPLE + add_height, entity.getR_BILLCODE(), 1, 3, 2, 9 * MULTIPLE);

            // print must come last: only what has been drawn before this call is printed, and it
            // is skipped if any earlier call throws.
            pp.print(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every line is drawn 2 dots thick and moved by the page origin (8, 1), so callers pass
     * coordinates relative to the margin.
     */
    private void vectorDrawLine(PrintPP_CPCL pp, int startX, int startY, int stopX, int stopY) {
        pp.drawLine(line_width_border, top_left_x + startX, top_left_y + startY, top_left_x + stopX, top_left_y + stopY, true);
    }
}
