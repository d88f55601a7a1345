/*
 * Builds and prints one 100 x 80 mm shipping label for a single piece through the PrinterInstance
 * label-printer SDK. doPrint sets up the page and calls init, which computes a grid of cell-corner
 * coordinates from the printable area and hands them to drawRowContent. drawRowContent draws the
 * table rules, captions, fields of the first bill, a logo, the piece count, the date and a CODE128
 * barcode, and doPrint then sends the page. All grid coordinates are relative to the top-left
 * margin corner and are shifted by top_left_x and top_left_y only when drawn. pieceNum picks which
 * entry of billCodeList is printed and which piece number is shown.
 */
package obmeTor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.BillNumbel;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.util.List;

/**
 * Each instance draws only the piece given by pieceNum; nothing in the class changes that index
 * after construction.
 */
public class PrintLabel100New {

    /**
     * Scales the millimetre figures into printer units: with 8, the page is 100*8 = 800 by 80*8 =
     * 640, the horizontal margin is 16 and the vertical margin is 8. The static fields below are
     * computed from it once, at class initialization.
     */
    private static int MULTIPLE = 8;
    /**
     * Thickness passed to drawLine for every table rule.
     */
    private static final int line_width_border = 2;
    private static final int page_width = 100 * MULTIPLE;
    private static final int page_height = 80 * MULTIPLE;
    /**
     * The grid origin sits at (16, 8), the two margins, and every drawn coordinate is offset by
     * it.
     */
    private static final int margin_horizontal = MULTIPLE * 2;
    private static final int top_left_x = margin_horizontal;
    private static final int margin_vertical = MULTIPLE * 1;
    private static final int top_left_y = margin_vertical;
    /**
     * Only element 0 is read, so an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    private List<BillNumbel> billList;
    /**
     * Indexed by pieceNum for both the barcode and its caption, so it must hold more than pieceNum
     * entries.
     */
    private List<String> billCodeList;
    private Context mContext;
    private PrinterInstance iPrinter;
    //当前打印的件数
    private int pieceNum;
    /**
     * Set by init to 640 - 4*8 = 608, the grid height; it reads 0 until init has run.
     */
    int hight;
    /**
     * Set by init to 800 - 2*16 = 768, the grid width.
     */
    int line_width;

    /**
     * Keeps the given references; nothing is read from them until drawRowContent runs.
     */
    public PrintLabel100New(Context mContext, PrinterInstance iPrinter, List<BillNumbel> billList, int pieceNum, List<String> billCodeList) {
        this.mContext = mContext;
        this.iPrinter = iPrinter;
        this.billList = billList;
        this.pieceNum = pieceNum;
        this.billCodeList = billCodeList;
    }

    /**
     * 标签打印
     *
     * @param iPrinter
     */
    public void doPrint(PrinterInstance iPrinter) {
        // The page must be set up before anything is drawn, because every later coordinate is
        // measured in the 800 x 640 units given here.
        iPrinter.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width, page_height);
        // Composes the whole label on the page prepared above, using the printer passed to this
        // method rather than the stored field.
        init(iPrinter);
        // Sends the composed page once it is complete, with Rotate_0.
        iPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);
    }


    /**
     * Splits the 768 x 608 grid into columns counted in 71 parts and rows counted in 57 parts.
     * Each part is truncated on its own, so 768*14/71 = 151, 768*5/71 = 54 and 768*33/71 = 356
     * give column edges 0, 151, 205, 356, 410, 766 rather than ending at 768.
     */
    public void init(PrinterInstance iPrinter) {
        // 800 minus the left and right margins of 16 each.
        line_width = page_width - margin_horizontal * 2;
        // Row edges come out at 0, 181, 277, 373, 437, 501 and 607 from parts of 17, 9, 9, 6, 6
        // and 10 of 57, each truncated, for example 608*17/57 = 181.
        hight = page_height - margin_vertical * 4;
        // 先确定竖直线的坐标值，再确定水平线的坐标值
        int[] dividerPointsX = {0,
                line_width * 14 / 71, line_width * 14 / 71 + line_width * 5 / 71, line_width * 14 / 71 + line_width * 5 / 71 + line_width * 14 / 71,
                line_width * 14 / 71 + line_width * 5 / 71 + line_width * 14 / 71 + line_width * 5 / 71,
                line_width * 14 / 71 + line_width * 5 / 71 + line_width * 14 / 71 + line_width * 5 / 71 + line_width * 33 / 71,// start:leftMargin
                0, line_width * 14 / 71, line_width * 14 / 71 + line_width * 5 / 71, line_width * 14 / 71 + line_width * 5 / 71 + line_width * 14 / 71,
                line_width * 14 / 71 + line_width * 5 / 71 + line_width * 14 / 71 + line_width * 5 / 71,
                line_width * 14 / 71 + line_width * 5 / 71 + line_width * 14 / 71 + line_width * 5 / 71 + line_width * 33 / 71,
                0, line_width * 14 / 71, line_width * 14 / 71 + line_width * 57 / 71,
                0, line_width * 14 / 71, line_width * 14 / 71 + line_width * 18 / 71, line_width * 14 / 71 + line_width * 18 / 71 + line_width * 8 / 71,
                line_width * 14 / 71 + line_width * 18 / 71 + line_width * 8 / 71 + line_width * 31 / 71,
                0, line_width * 14 / 71, line_width * 14 / 71 + line_width * 18 / 71, line_width * 14 / 71 + line_width * 18 / 71 + line_width * 8 / 71,
                line_width * 14 / 71 + line_width * 18 / 71 + line_width * 8 / 71 + line_width * 31 / 71,
                0, line_width * 14 / 71, line_width * 14 / 71 + line_width * 15 / 71 + line_width * 11 / 71,
                line_width * 14 / 71 + line_width * 15 / 71 + line_width * 11 / 71 + line_width * 31 / 71,
                0, line_width * 15 / 71 + line_width * 15 / 71, line_width * 15 / 71 + line_width * 15 / 71 + line_width * 41 / 71,
                line_width * 14 / 71 + line_width * 15 / 71, line_width * 15 / 71};
        // 水平线y坐标
        int[] dividerPointsY = {0, 0, 0, 0, 0, 0,
                hight * 17 / 57, hight * 17 / 57, hight * 17 / 57, hight * 17 / 57, hight * 17 / 57, hight * 17 / 57,
                hight * 17 / 57 + hight * 9 / 57, hight * 17 / 57 + hight * 9 / 57, hight * 17 / 57 + hight * 9 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57, hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57, hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57, hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57, hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57, hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57 + hight * 6 / 57, hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57 + hight * 6 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57 + hight * 6 / 57, hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57 + hight * 6 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57 + hight * 6 / 57 + hight * 10 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57 + hight * 6 / 57 + hight * 10 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57 + hight * 6 / 57 + hight * 10 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57 + hight * 6 / 57,
                hight * 17 / 57 + hight * 9 / 57 + hight * 9 / 57 + hight * 6 / 57 + hight * 6 / 57 + hight * 10 / 57
        };
        // Both arrays hold 34 entries and pair by index into points. Indexes 0-5 lie at y=0, 6-11
        // at y=181, 12-14 at 277, 15-19 at 373, 20-24 at 437 and 25-28 at 501, while 29-33 are
        // extra points for the bottom barcode area, such as 32 = (313, 501) and 31 = (767, 607).
        // Changing one entry moves every line or text box that uses that index.
        drawRowContent(iPrinter, dividerPointsX, dividerPointsY);
    }

    /**
     *
     * @param dividerPointsX 用来确定水平线和垂直线的x坐标
     * @param dividerPointsY 用来确定水平线和垂直线的y坐标
     */
    private void drawRowContent(PrinterInstance iPrinter,
                                int[] dividerPointsX,
                                int[] dividerPointsY) {
        mContext.getSharedPreferences("Print",
                Context.MODE_PRIVATE);
        // 绘制表格线
        vectorDrawLine(iPrinter, dividerPointsX[1], dividerPointsY[1], dividerPointsX[5], dividerPointsY[5]);
        // Full-width horizontal rules follow at y = 181, 277, 373, 437 and 501; the rule before
        // this one, at y=0, starts at x=151, leaving the top-left corner open for the logo.
        vectorDrawLine(iPrinter, dividerPointsX[6], dividerPointsY[6], dividerPointsX[11], dividerPointsY[11]);
        vectorDrawLine(iPrinter, dividerPointsX[12], dividerPointsY[12], dividerPointsX[14], dividerPointsY[14]);
        vectorDrawLine(iPrinter, dividerPointsX[15], dividerPointsY[15], dividerPointsX[19], dividerPointsY[19]);
        vectorDrawLine(iPrinter, dividerPointsX[20], dividerPointsY[20], dividerPointsX[24], dividerPointsY[24]);
        vectorDrawLine(iPrinter, dividerPointsX[25], dividerPointsY[25], dividerPointsX[28], dividerPointsY[28]);
        // Vertical rules: the left border at x=0 from y=181 to 501, x=151 over the full height,
        // short dividers at 205, 356 and 410 in the top row, 345 in the receiver row, 431 across
        // the last two rows, and the right border at 766. No rule is drawn below y=501, so the
        // barcode area has no frame.
        vectorDrawLine(iPrinter, dividerPointsX[6], dividerPointsY[6], dividerPointsX[25], dividerPointsY[25]);
        vectorDrawLine(iPrinter, dividerPointsX[1], dividerPointsY[1], dividerPointsX[26], dividerPointsY[26]);
        vectorDrawLine(iPrinter, dividerPointsX[2], dividerPointsY[2], dividerPointsX[8], dividerPointsY[8]);
        vectorDrawLine(iPrinter, dividerPointsX[17], dividerPointsY[17], dividerPointsX[22], dividerPointsY[22]);
        vectorDrawLine(iPrinter, dividerPointsX[3], dividerPointsY[3], dividerPointsX[9], dividerPointsY[9]);
        vectorDrawLine(iPrinter, dividerPointsX[4], dividerPointsY[4], dividerPointsX[10], dividerPointsY[10]);
        vectorDrawLine(iPrinter, dividerPointsX[18], dividerPointsY[18], dividerPointsX[27], dividerPointsY[27]);
        vectorDrawLine(iPrinter, dividerPointsX[5], dividerPointsY[5], dividerPointsX[28], dividerPointsY[28]);

        // 写入文本
        BillNumbel billNumbel = billList.get(0);
        // 开始站
        iPrinter.drawText(top_left_x + dividerPointsX[1], top_left_y +dividerPointsY[1], top_left_x + dividerPointsX[8], top_left_y +dividerPointsY[8],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                "\u59cb\u53d1\u7ad9", PrinterConstants.LableFontSize.Size_32, 5, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        // 始发栈
        iPrinter.drawText(top_left_x + dividerPointsX[2], top_left_y +dividerPointsY[2], top_left_x + dividerPointsX[9], top_left_y +dividerPointsY[9],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                billNumbel.getSendManAddress(), PrinterConstants.LableFontSize.Size_32, 5, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        // 到达站
        iPrinter.drawText(top_left_x + dividerPointsX[3], top_left_y +dividerPointsY[3], top_left_x + dividerPointsX[10], top_left_y +dividerPointsY[10],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                "\u5230\u8fbe\u7ad9", PrinterConstants.LableFontSize.Size_32, 5, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        // 到达站
        iPrinter.drawText(top_left_x + dividerPointsX[4], top_left_y +dividerPointsY[4], top_left_x + dividerPointsX[11], top_left_y +dividerPointsY[11],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                billNumbel.getDestination(), PrinterConstants.LableFontSize.Size_64, 5, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        // 到达分拨
        iPrinter.drawText(top_left_x + dividerPointsX[6], top_left_y +dividerPointsY[6], top_left_x + dividerPointsX[13], top_left_y +dividerPointsY[13],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                "\u5230\u8fbe\u5206\u62e8", PrinterConstants.LableFontSize.Size_32, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        // 到达分拨
        iPrinter.drawText(top_left_x + dividerPointsX[7], top_left_y +dividerPointsY[7], top_left_x + dividerPointsX[14], top_left_y +dividerPointsY[14],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                billNumbel.getDestination(), PrinterConstants.LableFontSize.Size_32, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);


        // Each drawText takes a box from a top-left point to a bottom-right point and centres the
        // text in it. This caption fills (0,277)-(151,373), left of the receiver address box
        // (151,277)-(766,373).
        iPrinter.drawText(top_left_x + dividerPointsX[12], top_left_y +dividerPointsY[12], top_left_x + dividerPointsX[16], top_left_y +dividerPointsY[16],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                "\u5730\u5740", PrinterConstants.LableFontSize.Size_32 , 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        // 收货地址
        iPrinter.drawText(top_left_x + dividerPointsX[13], top_left_y +dividerPointsY[13], top_left_x + dividerPointsX[19], top_left_y +dividerPointsY[19],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                billNumbel.getAcceptManAddress(), PrinterConstants.LableFontSize.Size_32, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        // The caption box is (0,373)-(151,437); the name box that follows ends at x=345, where the
        // short vertical rule stands.
        iPrinter.drawText(top_left_x + dividerPointsX[15], top_left_y +dividerPointsY[15], top_left_x + dividerPointsX[21], top_left_y +dividerPointsY[21],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                "\u6536\u8d27\u4eba", PrinterConstants.LableFontSize.Size_32 , 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        // 收货人
        iPrinter.drawText(top_left_x + dividerPointsX[16], top_left_y +dividerPointsY[16], top_left_x + dividerPointsX[22], top_left_y +dividerPointsY[22],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                billNumbel.getAcceptMan(), PrinterConstants.LableFontSize.Size_32, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        // The caption sits between x=345 and 431, and the phone number fills 431 to 766 on the
        // same row.
        iPrinter.drawText(top_left_x + dividerPointsX[17], top_left_y +dividerPointsY[17], top_left_x + dividerPointsX[23], top_left_y +dividerPointsY[23],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                "\u7535\u8bdd", PrinterConstants.LableFontSize.Size_32 , 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        // 收货人电话
        iPrinter.drawText(top_left_x + dividerPointsX[18], top_left_y +dividerPointsY[18], top_left_x + dividerPointsX[24], top_left_y +dividerPointsY[24],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                billNumbel.getAcceptManPhone(), PrinterConstants.LableFontSize.Size_32, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        // The caption box is (0,437)-(151,501) and the bill code box is (151,437)-(431,501). The
        // last box on this row, (431,437)-(766,501), is the only one that passes 2 where the other
        // calls pass 0.
        iPrinter.drawText(top_left_x + dividerPointsX[20], top_left_y +dividerPointsY[20], top_left_x + dividerPointsX[26], top_left_y +dividerPointsY[26],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                "\u4e3b\u5355\u53f7\u7801 ", PrinterConstants.LableFontSize.Size_32 , 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        // 主单号
        iPrinter.drawText(top_left_x + dividerPointsX[21], top_left_y +dividerPointsY[21], top_left_x + dividerPointsX[27], top_left_y +dividerPointsY[27],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                billNumbel.getBillCode(), PrinterConstants.LableFontSize.Size_32, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        // 送货 自提
        iPrinter.drawText(top_left_x + dividerPointsX[23], top_left_y +dividerPointsY[23], top_left_x + dividerPointsX[28], top_left_y +dividerPointsY[28],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                "\u9001\u8d27 \u81ea\u63d0", PrinterConstants.LableFontSize.Size_32 , 1, 0, 2, 0, PrinterConstants.PRotate.Rotate_0);
        // logo
        Bitmap pteidBitmap;
        // The logo resource is decoded again on every call and is drawn at grid point 0, which is
        // absolute (16, 8), with width and height arguments of 0.
        pteidBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.printlogo);
        iPrinter.drawGraphic(top_left_x + dividerPointsX[0], top_left_y + dividerPointsY[0],0, 0 , pteidBitmap);
        // 件数
        iPrinter.drawText(top_left_x + dividerPointsX[25], top_left_y +dividerPointsY[25], top_left_x + dividerPointsX[33], top_left_y +dividerPointsY[33],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                "\u4ef6\u6570:" +(pieceNum+1)+"/"+billNumbel.getPieceNumber(), PrinterConstants.LableFontSize.Size_32 , 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        // The piece count box just above shows pieceNum+1, so index 0 of a bill with three pieces
        // reads 1/3. The date comes from the current clock at drawing time and is boxed at
        // (151,501)-(324,607).
        iPrinter.drawText(top_left_x + dividerPointsX[26], top_left_y +dividerPointsY[26], top_left_x + dividerPointsX[30], top_left_y +dividerPointsY[30],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                JGDateUtils.convertString_mm_dd(System.currentTimeMillis()), PrinterConstants.LableFontSize.Size_32 , 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        // 条形码
        iPrinter.drawBarCode(top_left_x + dividerPointsX[32], top_left_y +dividerPointsY[32], top_left_x + dividerPointsX[31], top_left_y +dividerPointsY[31],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,  0,
                0, billCodeList.get(pieceNum), PrinterConstants.PBarcodeType.CODE128, 2, 70, PrinterConstants.PRotate.Rotate_0);
        // Repeats the same billCodeList entry as text, in a box starting 90 units below the
        // barcode box top (y=591 to 607) and spanning the barcode's width from x=313 to 767.
        iPrinter.drawText(top_left_x + dividerPointsX[32], top_left_y +dividerPointsY[32]+90, top_left_x + dividerPointsX[31], top_left_y +dividerPointsY[31],
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                billCodeList.get(pieceNum), PrinterConstants.LableFontSize.Size_32 , 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0   );
    }

    /**
     * 普通笔画方式绘制直线
     *
     * @param x1  相对于左上角的坐标
     * @param y1
     * @param x2
     * @param y2
     */
    private void vectorDrawLine(PrinterInstance iPrinter, int x1, int y1, int x2, int y2) {
        // Adds the origin offset so that callers pass grid-relative points; for example, (151, 0)
        // is drawn at (167, 8).
        iPrinter.drawLine(line_width_border, top_left_x + x1, top_left_y +y1, top_left_x + x2, top_left_y +y2, false);
    }


}
