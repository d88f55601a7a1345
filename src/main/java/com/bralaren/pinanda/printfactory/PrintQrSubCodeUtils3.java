/*
 * Builds and prints one child-parcel label for a bill on a CPCL printer. doPrint stores the
 * printer, then prepare sizes the page, then init draws onto it. init draws grid lines, the logo,
 * a header with the sender and print count, origin and destination, two barcodes of the sub code,
 * the receiver block, the main bill code, the piece count and the remark, then sends the print
 * command. Every position is a multiple of MULTIPLE (8), and the body rows also get the fixed
 * add_height shift. An exception while drawing is caught and logged, so the print command is not
 * sent; only a failed logo read is caught separately.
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

public class PrintQrSubCodeUtils3 {

    /**
     * Holds the printer from the last doPrint call; the drawing steps use the parameter passed
     * down to them instead.
     */
    PrintPP_CPCL iPrinter;
    private Context mContext;
    private BillBean entity;
    /**
     * Piece position of this label, printed in front of the total as pos/PIECE_NUMBER.
     */
    private int pos;
    private String subCode;
    /**
     * Origin prefix used when the bill's same-city value is empty or differs from the dispatch
     * same-city value.
     */
    private final String printHuMenOrSuperSite;

    private static final int margin_vertical = 1;// 页面内容上下间隙
    private static int MULTIPLE = 8;// 倍率,方便管理
    private static final int page_width = 67 * MULTIPLE;// 页面宽度
    private static final int page_height = 80 * MULTIPLE;// 页面高度
    /**
     * Moves each body row up 30 dots; for example, row 53 becomes 53*8-30 = 394 before the
     * top_left_y shift is added.
     */
    private static final int add_height = -30;// 添加至绘制的offset值
    private static final int line_width_border = 2;// 边框宽度
    private static final int margin_horizontal = 1 * MULTIPLE;// 页面内容左右间隙
    /**
     * vectorDrawLine adds this value and top_left_y to every endpoint, so line coordinates are
     * relative to the content origin (8, 1).
     */
    private static final int top_left_x = margin_horizontal + 0;// 左上角坐标
    private static final int top_left_y = margin_vertical + 0;

    int line_width;// 线条宽度
    int hight;// 标签高度

    public PrintQrSubCodeUtils3(Context mContext, BillBean entity, int pos, String subCode, String printHuMenOrSuperSite) {
        this.mContext = mContext;
        this.entity = entity;
        this.pos = pos;
        this.subCode = subCode;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;

    }

    /**
     * Entry point: stores the printer and runs prepare, which sets the page size before init draws
     * onto it.
     */
    public void doPrint(PrintPP_CPCL iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);// 准备打印
    }

    private void prepare(PrintPP_CPCL pPrinter) {
        try {
            // The page is 536+8+16 = 560 wide and 640+1+180 = 821 tall; the extra 180 leaves a gap
            // between consecutive labels.
            pPrinter.pageSetup(page_width + margin_horizontal + 2 * MULTIPLE, page_height + margin_vertical
                    + (20 * 9));// 页面设置-小票之间的间隔
            init(pPrinter);// 初始化标签信息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制子单标签内容并打印
     */
    public void init(PrintPP_CPCL pPrinter) throws UnsupportedEncodingException {
        // line_width copies page_width, and only the first horizontal line reads it.
        line_width = page_width;
        hight = page_height;

        try {
            // The grid has horizontal lines at rows 53, 67, 88, 95 and 103 and vertical lines at
            // columns 14 and 18; for example, the first line runs from x 112+8 = 120 to 566+8 =
            // 574 at y 394+1 = 395.
            vectorDrawLine(pPrinter, 14 * MULTIPLE, 53 * MULTIPLE + add_height, line_width + 30, 53 * MULTIPLE
                    + add_height);

            vectorDrawLine(pPrinter, 14 * MULTIPLE, 67 * MULTIPLE + add_height, page_width + 30, 67 * MULTIPLE + add_height);
            vectorDrawLine(pPrinter, 14 * MULTIPLE, 88 * MULTIPLE + add_height, page_width + 30, 88 * MULTIPLE + add_height);
            vectorDrawLine(pPrinter, 14 * MULTIPLE, 95 * MULTIPLE + add_height, page_width + 30, 95 * MULTIPLE + add_height);
            vectorDrawLine(pPrinter, 14 * MULTIPLE, 103 * MULTIPLE + add_height, page_width + 30, 103 * MULTIPLE
                    + add_height);
            vectorDrawLine(pPrinter, 14 * MULTIPLE, 53 * MULTIPLE + add_height, 14 * MULTIPLE, 103 * MULTIPLE
                    + add_height);
            vectorDrawLine(pPrinter, 18 * MULTIPLE, 53 * MULTIPLE + add_height, 18 * MULTIPLE, 88 * MULTIPLE
                    + add_height);

            // 添加logo
            AssetManager am = mContext.getAssets();
            // A failed asset read is caught here, so the rest of the label is still drawn and
            // printed without the logo.
            try {
                Bitmap bmp = BitmapFactory.decodeStream(am.open("print_jym_logo2.png"));
                pPrinter.drawGraphic(1 * MULTIPLE, 1 * MULTIPLE, bmp.getWidth(), bmp.getHeight(), bmp);
            } catch (IOException e) {
                e.printStackTrace();
            }

            pPrinter.drawText(25 * MULTIPLE, 1 * MULTIPLE + 28, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】"
                    + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);
            // Shows the count after this print: a PRINT_SUB_NUM of 0 prints as 打1次, followed by
            // the current time.
            pPrinter.drawText(25 * MULTIPLE, 1 * MULTIPLE + 58, "打" + (entity.getPRINT_SUB_NUM() + 1) + "次 "
                    + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 1, false, false);
            pPrinter.drawText(60 * MULTIPLE, 0 * MULTIPLE, "子单联", 2, 0, 1, false, false);
            pPrinter.drawText(60 * MULTIPLE, 3 * MULTIPLE, "已验视", 2, 0, 1, false, false);
            // 始发地
            if (!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                // This branch runs when SAME_CITY is non-empty and equals DISP_SAME_CITY;
                // otherwise the else branch uses printHuMenOrSuperSite as the origin prefix.
                pPrinter.drawText(8 * MULTIPLE, 17 * MULTIPLE + add_height,
                        entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            } else {
                pPrinter.drawText(8 * MULTIPLE, 17 * MULTIPLE + add_height, printHuMenOrSuperSite + "-"
                        + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            }
            // 目的地
            pPrinter.drawText(14 * MULTIPLE, 28 * MULTIPLE + add_height, entity.getDESTINATION() + "", 5, 0, 1, false,
                    false);

            // 一维码
            pPrinter.drawBarCode(20 * MULTIPLE, 40 * MULTIPLE + add_height, subCode, 1, 0, 2, 9 * MULTIPLE);
            // Readable copy of the sub code, placed under the barcode drawn at row 40.
            pPrinter.drawText(23 * MULTIPLE, 49 * MULTIPLE + add_height, subCode, 2, 0, 1, false, false);
            // "收件" "运单信息" 竖排
            pPrinter.drawText(16 * MULTIPLE, 56 * MULTIPLE + add_height, "收", 2, 0, 1, false, false);
            // The characters are stacked by hand at column 16 so they read vertically, with rows
            // about 4 units (32 dots) apart.
            pPrinter.drawText(16 * MULTIPLE, 60 * MULTIPLE + add_height, "件", 2, 0, 1, false, false);
            pPrinter.drawText(16 * MULTIPLE, 70 * MULTIPLE + add_height, "运", 2, 0, 1, false, false);
            pPrinter.drawText(16 * MULTIPLE, 74 * MULTIPLE + add_height, "单", 2, 0, 1, false, false);
            pPrinter.drawText(16 * MULTIPLE, 79 * MULTIPLE + add_height, "信", 2, 0, 1, false, false);
            pPrinter.drawText(16 * MULTIPLE, 83 * MULTIPLE + add_height, "息", 2, 0, 1, false, false);
            // 收件人信息 - 地址超过一定长度，断行
            pPrinter.drawText(20 * MULTIPLE, 54 * MULTIPLE + add_height, CommonUtils.isNull(entity.getACCEPT_MAN()) + " "
                    + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            pPrinter.drawText(20 * MULTIPLE, 57 * MULTIPLE + add_height,
                    CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            // An address longer than 16 chars is split at index 16; a 20-char address prints 16
            // chars at y 458 and the last 4 at y 482.
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 16) {
                String address_line1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
                String address_line2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
                pPrinter.drawText(20 * MULTIPLE, 61 * MULTIPLE + add_height, address_line1, 2, 0, 0, false, false);
                pPrinter.drawText(20 * MULTIPLE, 64 * MULTIPLE + add_height, address_line2, 2, 0, 0, false, false);
            } else {
                pPrinter.drawText(20 * MULTIPLE, 61 * MULTIPLE + add_height,
                        CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            // Main bill code row; the piece count that follows prints as pos/PIECE_NUMBER, for
            // example 2/5.
            pPrinter.drawText(20 * MULTIPLE, 69 * MULTIPLE + add_height, "主单号:"
                    + CommonUtils.isNull(entity.getBILL_CODE()), 2, 0, 0, false, false);
            // 件数
            pPrinter.drawText(35 * MULTIPLE, 75 * MULTIPLE + add_height, pos + "/" + entity.getPIECE_NUMBER() + "", 3, 0,
                    0, false, false);
            pPrinter.drawText(16 * MULTIPLE, 89 * MULTIPLE + add_height, "地址备注：", 1, 0, 0, false, false);
            // The remark is split at 21 chars: 25 chars gives 21 after the 寄件备注： prefix and 4 on
            // the next row. The 地址备注： label above has no value drawn after it.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 21) {
                String address_line1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 21);
                String address_line2 = CommonUtils.isNull(entity.getREMARK()).substring(21);
                pPrinter.drawText(16 * MULTIPLE, 96 * MULTIPLE + add_height, "寄件备注：" + address_line1, 1, 0, 0, false,
                        false);
                pPrinter.drawText(16 * MULTIPLE, 99 * MULTIPLE + add_height, address_line2, 1, 0, 0, false, false);
            } else {
                pPrinter.drawText(16 * MULTIPLE, 96 * MULTIPLE + add_height, "寄件备注："
                        + CommonUtils.isNull(entity.getREMARK()), 1, 0, 0, false, false);
            }
            // 一维码
            pPrinter.drawBarCode(4 * MULTIPLE, 93 * MULTIPLE + add_height, subCode, 1, 3, 2, 9 * MULTIPLE);

            // Sends the composed page; this is reached only when no exception has left the drawing
            // steps above.
            pPrinter.print(0, 1);// 打印指令

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a 2-dot line after shifting both endpoints by (top_left_x, top_left_y).
     */
    private void vectorDrawLine(PrintPP_CPCL pPrinter, int x1, int y1, int x2, int y2) {
        pPrinter.drawLine(line_width_border, (int) (top_left_x + x1), (int) (top_left_y + y1),
                (int) (top_left_x + x2), (int) (top_left_y + y2), true);// 绘制线条
    }

}
