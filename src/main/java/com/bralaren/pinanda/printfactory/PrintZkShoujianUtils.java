/*
 * Lays out and prints one 收件联 page for a BillBean on a zpBluetoothPrinter. doPrint keeps the
 * printer and calls prepare, which sizes the page and runs init. init draws the ruled grid, a logo
 * from the app assets, a header with customer, time and bill barcode, the sender and recipient
 * blocks, a charges column and the waybill and remark rows, then calls print once. Rules go
 * through vectorDrawLine, which offsets them by top_left_x and top_left_y; text, logo and barcode
 * coordinates are used as written. A shared preference decides at print time whether the weight is
 * shown.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import zpSDK.zpSDK.zpBluetoothPrinter;

/**
 * 收件联
 */
public class PrintZkShoujianUtils {

    /**
     * page_width and the other constants below are computed from this once, when the class is
     * initialised.
     */
    private static int MULTIPLE = 8;
    private static final int page_width = 67 * MULTIPLE;// 画布宽度
    private static final int page_height = 80 * MULTIPLE;// 画布高度
    private static final int margin_horizontal = 1 * MULTIPLE;// 左右边距
    private static final int top_left_x = margin_horizontal;//左上x
    private static final int top_left_y = 1;//左上y
    private static final int line_width_border = 2;// 线宽
    private static final int margin_vertical = 1;// 上下边距
    /**
     * Used for the asset manager and for shared preferences, so it must be usable whenever init
     * runs.
     */
    private Context mContext;
    private BillBean entity;


    /**
     * Set to page_width and page_height at the start of init; line_width is the length of the
     * first rule.
     */
    int line_width;
    int hight;
    zpBluetoothPrinter iPrinter;

    public PrintZkShoujianUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }

     /**
      * Returns nothing; any failure during setup or drawing is only printed as a stack trace.
      */
     public void doPrint(zpBluetoothPrinter iPrinter) {

        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     *  初始化画布
     */
    private void prepare(zpBluetoothPrinter zpSdk) {
        try {
            // The page is 536 + 8 + 16 = 560 wide and 640 + 1 + 180 = 821 high, which leaves room
            // for rows down to the rule at y 784.
            zpSdk.pageSetup(page_width + margin_horizontal+16, page_height + top_left_y+180);
            init(zpSdk);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画线
     */
    private void vectorDrawLine(zpBluetoothPrinter zpSdk, int startx, int starty, int endx, int endy) {
        // Adds 8 to both x values and 1 to both y values, with a fixed width of 2; for example
        // (40, 176)-(40, 784) becomes (48, 177)-(48, 785).
        zpSdk.drawLine(line_width_border, top_left_x + startx, starty + top_left_y, top_left_x + endx, endy
                + top_left_y, true);
    }

    public void init(zpBluetoothPrinter zpSdk) throws UnsupportedEncodingException {
        this.line_width = page_width;
        this.hight = page_height;

        try {

            // Full-width rules at y 176, 416, 656, 728 and 784 bound the sender, recipient,
            // waybill and remark rows under the header.
            vectorDrawLine(zpSdk, 0, MULTIPLE * 22, line_width, MULTIPLE * 22);
            vectorDrawLine(zpSdk, 0, MULTIPLE * 52, page_width, MULTIPLE * 52);
            vectorDrawLine(zpSdk, 0, MULTIPLE * 82, page_width, MULTIPLE * 82);
            vectorDrawLine(zpSdk, 0, MULTIPLE * 91, page_width, MULTIPLE * 91);
            vectorDrawLine(zpSdk, 0, MULTIPLE * 98, page_width, MULTIPLE * 98);
            // The divider at x 40 is drawn at 48, between the row labels at x 15 and their values
            // at x 56; the one at x 312 splits only the recipient block from the charges column.
            vectorDrawLine(zpSdk, MULTIPLE * 5, MULTIPLE * 22, MULTIPLE * 5, MULTIPLE*98);
            vectorDrawLine(zpSdk, MULTIPLE * 39, MULTIPLE * 52, MULTIPLE * 39, MULTIPLE * 82);

            // logo
            AssetManager am = mContext.getAssets();
            // A missing or unreadable asset raises IOException, which is caught here so the rest
            // of the page still prints without the logo.
            try {
                InputStream isTest = am.open("print_jym_logo2.png");
                Bitmap bitmapTest = BitmapFactory.decodeStream(isTest);

                // The logo is drawn at its bitmap's own size at (8, 16). If decoding yields null,
                // getWidth throws outside this IOException handler, so the outer catch ends the
                // page before print.
                zpSdk.drawGraphic(8, 16, bitmapTest.getWidth(), bitmapTest.getHeight(), bitmapTest);
            } catch (IOException e) {
                e.printStackTrace();
            }

            zpSdk.drawText(MULTIPLE * 25, MULTIPLE - 2, MULTIPLE * 30, 4 * MULTIPLE, "客编："+CommonUtils.isNull(entity.getCUSTOMER_CODE()), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 60, MULTIPLE-2, MULTIPLE * 10,4 * MULTIPLE, "打一次", 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 25, MULTIPLE * 4, MULTIPLE * 20, 4 * MULTIPLE, CommonUtils.isNull(entity.getCUSTOMER_NAME()), 2, 0, 0, false, false);
            // Shows the moment of printing rather than a time taken from the bill, as formatted by
            // JGDateUtils.convertString.
            zpSdk.drawText(MULTIPLE * 40, MULTIPLE * 5, MULTIPLE * 40, 4 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()), 1, 0, 0, false, false);
            zpSdk.drawText(15, MULTIPLE * 18, 15 * MULTIPLE, 7 * MULTIPLE, "收件联", 2, 0, 1, false, false);
            // The bill code appears as a barcode at (208, 72) and as text at (280, 152), both
            // above the first rule at 176.
            zpSdk.drawBarCode( MULTIPLE * 26, MULTIPLE * 9, entity.getBILL_CODE(), 128, false, 2 , MULTIPLE * 9);
            zpSdk.drawText(MULTIPLE * 35, MULTIPLE * 19, MULTIPLE * 35, 3 * MULTIPLE, entity.getBILL_CODE(), 2, 0, 0, false, false);

            zpSdk.drawText(15, MULTIPLE * 30, 4 * MULTIPLE,12*MULTIPLE, "寄件", 2, 0, 0, false, false);
             zpSdk.drawText(MULTIPLE * 7, MULTIPLE * 23, MULTIPLE * 12, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 25, MULTIPLE * 23, MULTIPLE * 30, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 7, MULTIPLE * 28, MULTIPLE * 40, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            // This box is page_width - 56 = 480 wide and 152 high, so starting at y 264 it ends
            // exactly at the rule at 416.
            zpSdk.drawText(MULTIPLE * 7, MULTIPLE * 33, page_width - MULTIPLE * 7, MULTIPLE * 19, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);

            zpSdk.drawText(15, MULTIPLE * 67, 4 * MULTIPLE, 12*MULTIPLE, "收件", 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 7, MULTIPLE * 53, MULTIPLE * 12, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 22, MULTIPLE * 53,MULTIPLE * 17, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 7, MULTIPLE * 58, MULTIPLE * 42, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 7, MULTIPLE * 63, MULTIPLE * 35, 75*MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);

            // The charge lines step down by 40 from y 424 to 584, with the return code at 632.
            // Values are appended directly, so any null reference prints as the text null.
            zpSdk.drawText(MULTIPLE * 40, MULTIPLE * 53, "一票多件 "+entity.getPIECE_NUMBER(), 2, 0, 1, true, false);
            // Calling equals on the literal keeps a null payment type from throwing; for any other
            // type the row at y 464 stays empty and the rows below keep their positions.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                zpSdk.drawText(MULTIPLE * 40, MULTIPLE * 58, "到付: " + entity.getTOPAYMENT(), 2, 0, 1, true, false);
            }
            zpSdk.drawText(MULTIPLE * 40, MULTIPLE * 63, "其他费用: " + entity.getOTHER_FEE(), 2, 0, 1, true, false);
            zpSdk.drawText(MULTIPLE * 40, MULTIPLE * 68, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, true, false);
            zpSdk.drawText(MULTIPLE * 40, MULTIPLE * 73, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, true, false);
            zpSdk.drawText(MULTIPLE * 40, MULTIPLE * 79, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, 0, 1, true, false);

            //运单
            zpSdk.drawText(15, MULTIPLE * 84, MULTIPLE * 4,MULTIPLE * 8, "运单", 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 7, MULTIPLE * 83, MULTIPLE * 20,MULTIPLE * 4, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            // Reads key weight_sp2 from preferences file m8 in mode 0, which is private mode. It
            // defaults to true, so the weight prints unless the key was saved as false; in that
            // case the label prints with an empty value.
            boolean isWeight = mContext.getSharedPreferences("m8", 0).getBoolean("weight_sp2", true);
            String w = "";
            if (isWeight){
                w=""+entity.getSETTLEMENT_WEIGHT();
            }
            zpSdk.drawText(MULTIPLE * 28, MULTIPLE * 83, MULTIPLE * 14,MULTIPLE * 4, "重量:" + w, 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 45, MULTIPLE * 83, MULTIPLE * 20,MULTIPLE * 4, "运费:" + entity.getFREIGHT(), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 7,MULTIPLE * 87, MULTIPLE * 20,MULTIPLE * 4,"保价:" + entity.getINSURANCE(), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 31, MULTIPLE * 87, MULTIPLE * 20,MULTIPLE * 4, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            // The remark label and its 496-wide, 64-high box start at the rule at y 728.
            zpSdk.drawText(15, MULTIPLE * 91, MULTIPLE * 4,MULTIPLE * 8, "备注", 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 7, MULTIPLE * 91, MULTIPLE * 62,MULTIPLE * 8, CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);
            // Reached only if no call above threw; a logo IOException is the only failure that
            // still lets the page print.
            zpSdk.print(0, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
