/*
 * Draws the sender copy of a waybill from one BillBean on a zpSDK Bluetooth printer. doPrint
 * stores the printer and calls prepare, which sizes the page with pageSetup and then runs init to
 * draw grid lines, logo, barcode and text before submitting with print. Coordinates are multiples
 * of MULTIPLE, and every grid line goes through vectorDrawLine, which adds the top-left offset.
 * Exceptions are logged, not thrown, so a failure part way through leaves the page unsent.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class PrintZkJijianUtils {
    /**
     * Not final, yet the static finals below read it during class initialization, so the page size
     * and offsets are fixed from 8 (page_width 568); changing MULTIPLE later would move init's
     * text but not the grid.
     */
    private static int MULTIPLE = 8;
    zpBluetoothPrinter iPrinter;

    private Context mContext;
    private BillBean entity;

    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int margin_vertical = 1;
    private static final int page_width = 71 * MULTIPLE;
    int line_width;
    private static final int page_height = 80 * MULTIPLE;
    int hight;
    private static final int line_width_border = 2;
    /**
     * vectorDrawLine adds this (8, 1) offset to every endpoint.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1 * margin_vertical;

    public PrintZkJijianUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    public void doPrint(zpBluetoothPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    private void prepare(zpBluetoothPrinter iPrinter) {
        try {
            // The page is 592 by 821 (568+8+16, 640+1+180), which leaves room for the lowest
            // divider at 98*8+1 = 785. Setup comes before all drawing; init is public, but calling
            // it directly skips this step.
            iPrinter.pageSetup(page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
            init(iPrinter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(zpBluetoothPrinter iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        // Any exception in this block skips the remaining drawing and the print call; it is only
        // logged, so the declared UnsupportedEncodingException never reaches callers.
        try {
            // Dividers at y = 22, 52, 82, 91 and 98 (times 8) bound the header, sender, receiver
            // and fees, waybill details and remarks; this first one runs from (8, 177) to (576,
            // 177).
            vectorDrawLine(iPrinter, 0, MULTIPLE * 22, line_width, MULTIPLE * 22);
            vectorDrawLine(iPrinter, 0, MULTIPLE * 52, page_width, MULTIPLE * 52);

            vectorDrawLine(iPrinter, 0, MULTIPLE * 82, page_width, MULTIPLE * 82);

            vectorDrawLine(iPrinter, 0, MULTIPLE * 91, page_width, MULTIPLE * 91);
            vectorDrawLine(iPrinter, 0, MULTIPLE * 98, page_width, MULTIPLE * 98);

            // The x = 5*8 line separates the section titles drawn at x = 15 from the content; the
            // x = 40*8 line splits the receiver rows from the fee column at 41*8.
            vectorDrawLine(iPrinter, MULTIPLE * 5, MULTIPLE * 22, MULTIPLE * 5, MULTIPLE * 98);
            vectorDrawLine(iPrinter, MULTIPLE * 40, MULTIPLE * 52, MULTIPLE * 40, MULTIPLE * 82);

            AssetManager am = mContext.getAssets();
            try {
                // A missing asset only skips the logo, but a null bitmap from decodeStream makes
                // getWidth throw into the outer catch, which aborts the page.
                Bitmap pic = BitmapFactory.decodeStream(am.open("print_jym_logo2.png"));
                iPrinter.drawGraphic(1 * MULTIPLE, 16, pic.getWidth(), pic.getHeight(), pic);
            } catch (IOException e) {
                e.printStackTrace();
            }
            iPrinter.drawText(MULTIPLE * 25, MULTIPLE - 2, MULTIPLE * 30, MULTIPLE * 4, "客编：" +
                    CommonUtils.isNull(entity.getCUSTOMER_CODE()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 60, MULTIPLE - 2, MULTIPLE * 10, MULTIPLE * 4,
                    "打一次", 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 40, MULTIPLE * 5, MULTIPLE * 40, MULTIPLE * 4,
                    JGDateUtils.convertString(System.currentTimeMillis()), 1, 0, 0, false, false);

            iPrinter.drawText(15, MULTIPLE * 18, MULTIPLE * 15, MULTIPLE * 7, "寄件联", 2, 0, 1, false, false);
            // The barcode, 9*8 = 72 high at y = 72, and its BILL_CODE text at y = 152 both sit
            // above the divider at y = 177.
            iPrinter.drawBarCode(MULTIPLE * 26, MULTIPLE * 9, entity.getBILL_CODE(), 128, false, 2, 1 * MULTIPLE * 9);
            iPrinter.drawText(MULTIPLE * 35, MULTIPLE * 19, MULTIPLE * 35, MULTIPLE * 3, entity.getBILL_CODE(), 2, 0, 0, false, false);

            iPrinter.drawText(15, MULTIPLE * 30, MULTIPLE * 4, MULTIPLE * 12, "寄件", 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 23, MULTIPLE * 12, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getSEND_MAN()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 25, MULTIPLE * 23, MULTIPLE * 30, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 28, MULTIPLE * 40, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 33, page_width - MULTIPLE * 7, MULTIPLE * 19,
                    CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);

            iPrinter.drawText(15, MULTIPLE * 67, MULTIPLE * 4, MULTIPLE * 12, "收件", 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 53, MULTIPLE * 12, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getACCEPT_MAN()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 22, MULTIPLE * 53, MULTIPLE * 17, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 58, MULTIPLE * 42, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 63, MULTIPLE * 35, MULTIPLE * 75,
                    CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);

            // The fee column uses the drawText overload without a box size and concatenates these
            // getters directly, without CommonUtils.isNull.
            iPrinter.drawText(MULTIPLE * 41, MULTIPLE * 53, "一票多件 " + entity.getPIECE_NUMBER(), 2, 0, 1, true, false);
            iPrinter.drawText(MULTIPLE * 41, MULTIPLE * 58, "到付: " + entity.getTOPAYMENT(), 2, 0, 1, true, false);
            iPrinter.drawText(MULTIPLE * 41, MULTIPLE * 63, "其他费用: " + entity.getOTHER_FEE(), 2, 0, 1, true, false);

            iPrinter.drawText(MULTIPLE * 41, MULTIPLE * 68, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, true, false);
            // The same GOODS_PAYMENT is passed through CommonUtils.digitUppercase and drawn at
            // size argument 1 instead of 2.
            iPrinter.drawText(MULTIPLE * 41, MULTIPLE * 73, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, true, false);

            iPrinter.drawText(MULTIPLE * 41, MULTIPLE * 79, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, 0, 1, true, false);

            iPrinter.drawText(15, MULTIPLE * 84, MULTIPLE * 4, MULTIPLE * 8, "运单", 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 83, MULTIPLE * 20, MULTIPLE * 4,
                    "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            // Weight prints unless weight_sp2 in preferences file m8 is saved as false; an unset
            // key defaults to true, and when the flag is off the label 重量: still prints with no
            // value.
            String ITEM_WEIGHT = "";
            SharedPreferences preferences = mContext.getSharedPreferences("m8", Context.MODE_PRIVATE);
            if (preferences.getBoolean("weight_sp2", true)) {
                ITEM_WEIGHT = entity.getSETTLEMENT_WEIGHT() + "";
            }
            iPrinter.drawText(MULTIPLE * 28, MULTIPLE * 83, MULTIPLE * 14, MULTIPLE * 4,
                    "重量:" + ITEM_WEIGHT, 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 45, MULTIPLE * 83, MULTIPLE * 20, MULTIPLE * 4,
                    "运费:" + entity.getFREIGHT(), 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 87, MULTIPLE * 20, MULTIPLE * 4,
                    "保价:" + entity.getINSURANCE(), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 31, MULTIPLE * 87, MULTIPLE * 20, MULTIPLE * 4,
                    "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);

            iPrinter.drawText(15, MULTIPLE * 91, MULTIPLE * 4, MULTIPLE * 8, "备注", 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 91, MULTIPLE * 62, MULTIPLE * 8,
                    CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);
            //提交打印
            iPrinter.print(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are drawn at width 2; e.g. the title-column line (40, 176, 40, 784) becomes (48, 177)
     * to (48, 785).
     */
    private void vectorDrawLine(zpBluetoothPrinter iPrinter, int x, int y, int x1, int y1) {
        iPrinter.drawLine(line_width_border, top_left_x + x, top_left_y + y, top_left_x + x1, top_left_y + y1, true);
    }
}
