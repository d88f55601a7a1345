/*
 * Draws the delivery copy of a waybill from one BillBean on a zpSDK Bluetooth printer, along the
 * same doPrint, prepare, init path as PrintZkJijianUtils: pageSetup first, then grid lines through
 * vectorDrawLine, logo, barcode and text, then print. The page is narrower and shows only receiver
 * data, under a large DISP_CENTER-DESTINATION header. Some lines depend on bill values: the copy
 * title, the to-payment line and the collection flag. Exceptions are logged, not thrown, so a
 * failure skips print.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class PrintZkPaijianUtils {
    /**
     * The finals below read this during class initialization, which fixes page_width at 536 and
     * the offset at (8, 1).
     */
    private static int MULTIPLE = 8;
    zpBluetoothPrinter iPrinter;

    private Context mContext;
    private BillBean entity;

    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int margin_vertical = 1;
    private static final int page_width = 67 * MULTIPLE;
    int line_width;
    private static final int page_height = 80 * MULTIPLE;
    int hight;
    private static final int line_width_border = 2;
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1 * margin_vertical;

    public PrintZkPaijianUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    public void doPrint(zpBluetoothPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    private void prepare(zpBluetoothPrinter iPrinter) {
        try {
            // The page is 560 by 821: 536+8+16 wide and 640+1+180 high, which covers the bottom
            // divider at 96*8+1 = 769.
            iPrinter.pageSetup(page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
            init(iPrinter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(zpBluetoothPrinter iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        // Any exception here, including one from a null logo bitmap, skips the rest of the drawing
        // and the print call, and is only logged.
        try {
            // Dividers at y = 22, 39, 55, 75, 80 and 96 (times 8) mark off the header, barcode
            // band, receiver, waybill and fees, receipt row, and remarks with signature.
            vectorDrawLine(iPrinter, 0, MULTIPLE * 22, line_width, MULTIPLE * 22);

            vectorDrawLine(iPrinter, 0 * MULTIPLE, MULTIPLE * 39, page_width, MULTIPLE * 39);
            vectorDrawLine(iPrinter, 0 * MULTIPLE, MULTIPLE * 55, page_width, MULTIPLE * 55);

            vectorDrawLine(iPrinter, 0 * MULTIPLE, MULTIPLE * 75, page_width, MULTIPLE * 75);
            vectorDrawLine(iPrinter, 0 * MULTIPLE, MULTIPLE * 80, page_width, MULTIPLE * 80);

            vectorDrawLine(iPrinter, 0, MULTIPLE * 96, page_width, MULTIPLE * 96);

            // The x = 5*8 line sets off the section titles at x = 16; the x = 45*8 line separates
            // remarks from the 派签 area, and the x = 39*8 line separates the waybill rows from the
            // fee column at 41*8.
            vectorDrawLine(iPrinter, MULTIPLE * 5, MULTIPLE * 39, MULTIPLE * 5, MULTIPLE * 96);

            vectorDrawLine(iPrinter, MULTIPLE * 45, MULTIPLE * 81, MULTIPLE * 45, MULTIPLE * 96);
            vectorDrawLine(iPrinter, MULTIPLE * 39, MULTIPLE * 55, MULTIPLE * 39, MULTIPLE * 75);

            AssetManager am = mContext.getAssets();
            try {
                Bitmap pic = BitmapFactory.decodeStream(am.open("print_jym_logo2.png"));
                iPrinter.drawGraphic(1 * MULTIPLE, 16, pic.getWidth(), pic.getHeight(), pic);
            } catch (IOException e) {
                e.printStackTrace();
            }
            iPrinter.drawText(MULTIPLE * 27, MULTIPLE - 2, MULTIPLE * 30, MULTIPLE * 6, "已验视", 3, 0, 1, false, false);
            iPrinter.drawText(MULTIPLE * 60, MULTIPLE - 2, MULTIPLE * 10, MULTIPLE * 4,
                    "打一次", 2, 0, 0, false, false);

            // Any nonzero center_print, e.g. 1, prints 派件联-补; only 0 prints plain 派件联.
            String express = entity.getCenter_print() == 0 ? "派件联" : "派件联-补";
            iPrinter.drawText(16, MULTIPLE * 18, MULTIPLE * 15, MULTIPLE * 7, express, 2, 0, 1, false, false);

            // This point-placed header joins DISP_CENTER and DESTINATION with a hyphen at size
            // argument 6, the largest in this layout.
            iPrinter.drawText(MULTIPLE * 11, MULTIPLE * 13,
                    CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()), 6, 0, 1, false, false);

            // The barcode is 72 high at y = 184, just below the y = 177 divider, with the code
            // text at y = 264 above the y = 313 divider.
            iPrinter.drawBarCode(MULTIPLE * 14, MULTIPLE * 23, entity.getBILL_CODE(), 1, false, 2, 1 * MULTIPLE * 9);
            iPrinter.drawText(MULTIPLE * 10, MULTIPLE * 33, MULTIPLE * 100, MULTIPLE * 60, entity.getBILL_CODE(), 4, 0, 0, false, false);

            iPrinter.drawText(16, MULTIPLE * 45, MULTIPLE * 4, MULTIPLE * 12, "收件", 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 40, MULTIPLE * 12, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getACCEPT_MAN()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 20, MULTIPLE * 40, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 44, MULTIPLE * 60, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 48, MULTIPLE * 60, MULTIPLE * 19,
                    CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);

            iPrinter.drawText(16, MULTIPLE * 60, MULTIPLE * 4, MULTIPLE * 12, "运单", 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 41, MULTIPLE * 56, "一票多件 " + entity.getPIECE_NUMBER(), 2, 0, 1, false, false);
            // The literal comes first, so a null PAYMENT_TYPE just skips the to-payment line.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.drawText(MULTIPLE * 41, MULTIPLE * 60, "到付: " + entity.getTOPAYMENT(), 2, 0, 1, false, false);
            }
            // This is true only for amounts above zero, e.g. 12.5; for 0 or less, the flag in the
            // following drawText stays false like its neighbours.
            boolean b = entity.getGOODS_PAYMENT() > 0.00;
            iPrinter.drawText(MULTIPLE * 41, MULTIPLE * 65, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, b, false);
            iPrinter.drawText(MULTIPLE * 41, MULTIPLE * 70, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 2, 0, 1, false, false);

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 76,
                    "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 2, 0, 1, false, false);

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 56,
                    "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            // Weight always prints here, without the m8 preference check.
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 60, "重量:" + entity.getSETTLEMENT_WEIGHT(), 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 64, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            iPrinter.drawText(16, MULTIPLE * 81, MULTIPLE * 4, MULTIPLE * 8, "备注", 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 81, MULTIPLE * 40, MULTIPLE * 12,
                    CommonUtils.isNull(entity.getREMARK()), 1, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 47, MULTIPLE * 81, "派签:", 2, 0, 0, false, false);

            //提交打印
            iPrinter.print(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void vectorDrawLine(zpBluetoothPrinter iPrinter, int x, int y, int x1, int y1) {
        iPrinter.drawLine(line_width_border, top_left_x + x, top_left_y + y, top_left_x + x1, top_left_y + y1, true);
    }
}
