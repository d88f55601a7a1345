/*
 * Prints a pallet label for a bill on a CPCL printer, in the same call order as the sub-code
 * label. doPrint stores the printer, prepare sets a 560×821 page, and init draws onto it. init
 * draws a framed title box, the logo, origin and destination, a barcode and text of BILL_CODE, and
 * the print time, then sends print(0, 1). Coordinates use MULTIPLE (8) with no vertical offset. An
 * exception while drawing stops before the print command, except a failed logo read.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PrintQrTuoPanUtils {

    PrintPP_CPCL iPrinter;
    private Context mContext;
    private BillBean entity;

    private static final int margin_vertical = 1;// 页面内容上下间隙
    private static int MULTIPLE = 8;// 倍率,方便管理
    private static final int page_width = 67 * MULTIPLE;// 页面宽度
    private static final int page_height = 80 * MULTIPLE;// 页面高度
    private static final int line_width_border = 2;// 边框宽度
    private static final int margin_horizontal = 1 * MULTIPLE;// 页面内容左右间隙
    private static final int top_left_x = margin_horizontal + 0;// 左上角坐标
    private static final int top_left_y = margin_vertical + 0;

    int line_width;// 线条宽度
    int hight;// 标签高度

    public PrintQrTuoPanUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    public void doPrint(PrintPP_CPCL iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);// 准备打印
    }

    private void prepare(PrintPP_CPCL pPrinter) {
        try {
            pPrinter.pageSetup(page_width + margin_horizontal + 2 * MULTIPLE, page_height + margin_vertical + (20 * 9));// 页面设置-小票之间的间隔
            init(pPrinter);// 初始化标签信息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制托盘标签内容并打印
     */
    public void init(PrintPP_CPCL pPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {
            // Four lines box the title, spanning x 224..536 and y 8..104; vectorDrawLine shifts
            // them by (8, 1) to 232..544 and 9..105.
            vectorDrawLine(pPrinter, 28 * MULTIPLE, 1 * MULTIPLE, line_width, 1 * MULTIPLE);

            vectorDrawLine(pPrinter, 28 * MULTIPLE, 13 * MULTIPLE, page_width, 13 * MULTIPLE);

            vectorDrawLine(pPrinter, 28 * MULTIPLE, 1 * MULTIPLE, 28 * MULTIPLE, 13 * MULTIPLE);

            vectorDrawLine(pPrinter, page_width, 1 * MULTIPLE, page_width, 13 * MULTIPLE);

            // 添加logo
            AssetManager am = mContext.getAssets();
            try {
                Bitmap bmp = BitmapFactory.decodeStream(am.open("print_jym_logo2.png"));
                // The logo is drawn at (8, 16); an unreadable asset is logged and skipped.
                pPrinter.drawGraphic(1 * MULTIPLE, 2 * MULTIPLE, bmp.getWidth(), bmp.getHeight(), bmp);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Uses the drawText overload that takes two more integer arguments (65 and 20 units)
            // than the other text calls.
            pPrinter.drawText(30 * MULTIPLE, 2 * MULTIPLE, 65 * MULTIPLE, 20 * MULTIPLE, "托盘标签", 6, 0, 1, false,
                    false);

            // The left edge is 20 dots rather than a MULTIPLE value; SCAN_SITE is joined without
            // the CommonUtils.isNull wrap that the destination line uses.
            pPrinter.drawText(20, 18 * MULTIPLE, "寄件地:" + entity.getSCAN_SITE(), 6, 0, 1, false, false);
            pPrinter.drawText(20, 30 * MULTIPLE, "目的地:", 6, 0, 1, false, false);
            // The destination value goes on its own row under the 目的地: label, as
            // DISP_CENTER-DISPATCH_SITE.
            pPrinter.drawText(20, 45 * MULTIPLE, CommonUtils.isNull(entity.getDISP_CENTER()) + "-"
                    + CommonUtils.isNull(entity.getDISPATCH_SITE()), 6, 0, 1, false, false);

            // 一维码
            pPrinter.drawBarCode(9 * MULTIPLE, 60 * MULTIPLE, entity.getBILL_CODE(), 1, 0, 3, 12 * MULTIPLE);
            // 运单号
            pPrinter.drawText(12 * MULTIPLE, 74 * MULTIPLE, entity.getBILL_CODE(), 4, 0, 0, false, false);
            // 打印时间
            pPrinter.drawText(25 * MULTIPLE, 92 * MULTIPLE, "打印时间：" + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);
            // Sent after the print-time row at y 736, which lies inside the 821-dot page height.
            pPrinter.print(0, 1);// 打印指令

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void vectorDrawLine(PrintPP_CPCL pPrinter, int x1, int y1, int x2, int y2) {
        pPrinter.drawLine(line_width_border, (int) (top_left_x + x1), (int) (top_left_y + y1),
                (int) (top_left_x + x2), (int) (top_left_y + y2), true);// 绘制线条
    }

}
