/*
 * Lays out and prints one return-slip page for a BillBean on a zpBluetoothPrinter. doPrint keeps
 * the printer and calls prepare, which sizes the page and then runs init. init draws the ruled
 * grid, the title and customer header, the return bill barcode, the route, waybill, sender and
 * remark rows and the signature boxes, then calls print once. Rules go through vectorDrawLine,
 * which shifts them by top_left_x and top_left_y, while text and barcode coordinates are passed as
 * written. Every position is a multiple of MULTIPLE, so one layout unit is 8 SDK coordinates.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;

import java.io.UnsupportedEncodingException;

import zpSDK.zpSDK.zpBluetoothPrinter;

/**
 * 回单联
 */
public class PrintZkReturnCodeUtils {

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
    private Context mContext;
    /**
     * Source of every printed value; it is read only inside init.
     */
    private BillBean entity;


    /**
     * Set to page_width and page_height at the start of init; line_width is the length of the
     * first rule.
     */
    int line_width;
    int hight;
    zpBluetoothPrinter iPrinter;

    public PrintZkReturnCodeUtils(Context context, BillBean entity) {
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
            // The page is 536 + 8 + 16 = 560 wide and 640 + 1 + 180 = 821 high; the extra height
            // makes room for rows below page_height, such as the signature boxes from y 680 to
            // 768.
            zpSdk.pageSetup(page_width + margin_horizontal+16, page_height + top_left_y+180);
            init(zpSdk);
        }  catch (Exception e) {
            // Exceptions from pageSetup, or any that escape init, end here, so the caller gets no
            // sign that printing failed.
            e.printStackTrace();
        }
    }

    /**
     * 画线
     */
    private void vectorDrawLine(zpBluetoothPrinter zpSdk, int startx, int starty, int endx, int endy) {
        // Adds top_left_x (8) to both x values and top_left_y (1) to both y values, with a fixed
        // width of 2; for example (0, 120)-(536, 120) becomes (8, 121)-(544, 121).
        zpSdk.drawLine(line_width_border, top_left_x + startx, starty + top_left_y, top_left_x + endx, endy
                + top_left_y, true);
    }

    public void init(zpBluetoothPrinter zpSdk) throws UnsupportedEncodingException {
        this.line_width = page_width;
        this.hight = page_height;

        try {

            // Full-width rules at y 120, 240, 320, 360, 400, 616 and 680 separate the header,
            // barcode, route, waybill number, destination, sender, remark and signature rows.
            vectorDrawLine(zpSdk, 0, MULTIPLE * 15, line_width, MULTIPLE * 15);
            vectorDrawLine(zpSdk, MULTIPLE * 0, MULTIPLE * 30, page_width, MULTIPLE * 30);
            vectorDrawLine(zpSdk, 0, MULTIPLE * 40, page_width, MULTIPLE * 40);
            vectorDrawLine(zpSdk, 0, MULTIPLE * 85, page_width, MULTIPLE * 85);
            vectorDrawLine(zpSdk, MULTIPLE * 12, MULTIPLE * 40, MULTIPLE * 12, MULTIPLE * 50);
            vectorDrawLine(zpSdk, 0, MULTIPLE * 45, page_width, MULTIPLE * 45);
            vectorDrawLine(zpSdk, 0, MULTIPLE * 50, page_width, MULTIPLE * 50);
            vectorDrawLine(zpSdk, MULTIPLE * 6, MULTIPLE * 50, MULTIPLE * 6, MULTIPLE * 85);
            vectorDrawLine(zpSdk, MULTIPLE * 0, MULTIPLE * 77, page_width, MULTIPLE * 77);
            //收派员签名
            vectorDrawLine(zpSdk, MULTIPLE * 24, MULTIPLE * 85, MULTIPLE * 24, MULTIPLE * 96);
            // With the line above, this splits the signature row at x 192 and 400 into three boxes
            // for the labels drawn at x 16, 208 and 416.
            vectorDrawLine(zpSdk, MULTIPLE * 50, MULTIPLE * 85, MULTIPLE * 50, MULTIPLE * 96);


            zpSdk.drawText(MULTIPLE * 27, MULTIPLE * 4, MULTIPLE * 20, 4 * MULTIPLE, "回单联", 3, 0, 1, false, false);

            // Customer name and pickup employee are appended without CommonUtils.isNull, so Java
            // string concatenation prints a null value as the text null.
            zpSdk.drawText(MULTIPLE * 45, MULTIPLE+2, MULTIPLE * 30, MULTIPLE * 6, "客户:" + entity.getCUSTOMER_NAME(), 2, 0, 1, false, true);
            zpSdk.drawText(MULTIPLE * 45, MULTIPLE * 8+2, MULTIPLE * 30, MULTIPLE * 6, "取件员:" + entity.getTAKE_PIECE_EMPLOYEE(), 2, 0, 1, false, true);
            // The return bill code appears as a barcode from y 136 and again as text at y 216,
            // both inside the row between the rules at 120 and 240.
            zpSdk.drawBarCode( MULTIPLE * 15,  MULTIPLE * 17, entity.getR_BILLCODE(), 128, false, 3, MULTIPLE * 9);
            zpSdk.drawText(MULTIPLE * 30, MULTIPLE * 27, MULTIPLE * 35, 3 * MULTIPLE, entity.getR_BILLCODE(), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE * 19, MULTIPLE * 32, CommonUtils.isNull(entity.getREC_CENTER()) +"-"+ CommonUtils.isNull(entity.getSEND_SITE()), 4, 0, 1, false, false);

            // Text is not shifted the way rules are: labels at x 16 sit left of the divider drawn
            // at 96 + 8 = 104, and values at x 112 sit right of it.
            zpSdk.drawText(MULTIPLE*2, MULTIPLE*41, "运单号", 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE*2, MULTIPLE*46, "目的地", 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE*14, MULTIPLE*41, CommonUtils.isNull(entity.getBILL_CODE()), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE*14, MULTIPLE*46, CommonUtils.isNull(entity.getDESTINATION()), 2, 0, 0, false, false);


            // The sender label box is 32 wide and 96 high, covering y 448 to 544 inside the 400 to
            // 616 block.
            zpSdk.drawText(MULTIPLE*2, MULTIPLE*56, 4*MULTIPLE,12*MULTIPLE, "寄件", 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE*10, MULTIPLE*51, 12*MULTIPLE,4*MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE*28, MULTIPLE*51, 17*MULTIPLE,4*MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE*10, MULTIPLE*56, 42*MULTIPLE,4*MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE*10, MULTIPLE*61, 42*MULTIPLE, 12*MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);



            zpSdk.drawText(MULTIPLE*2, MULTIPLE*78, 4*MULTIPLE,12*MULTIPLE, "备注", 2, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE*8, MULTIPLE*78, 48*MULTIPLE,12*MULTIPLE, CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);

            zpSdk.drawText(MULTIPLE*2, MULTIPLE*87, "收件人签名", 1, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE*26, MULTIPLE*87, "派件员签名", 1, 0, 0, false, false);
            zpSdk.drawText(MULTIPLE*52, MULTIPLE*87, "寄件人签名", 1, 0, 0, false, false);


            // Reached only if every drawing call above succeeded; an exception from any of them
            // skips to the catch, and the page is never printed.
            zpSdk.print(0, 1);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
