/*
 * Draws and prints one label for a single piece of a bill, on a 100 by 127 grid scaled by
 * MULTIPLE. init computes x positions (temp1) and y positions (temp2) as percentages of the page
 * and pairs them by index into 34 points. drawRowContent uses those points to draw the border and
 * cell lines, then places the logo, bill barcode, text fields, QR code, piece counter, sub-code
 * barcode and date inside the cells. The bill data always comes from the first element of
 * billList, while pieceNum selects the sub code and the piece counter. doPrint sets up the page,
 * draws everything and prints once.
 */
package obmeTor.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.BillNumbel;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.util.List;

public class PrintLabel100HanBangSubCode {
    private Context mContext;
    private PrinterInstance iPrinter;
    private List<BillNumbel> billList;
    /**
     * 0-based piece index. It selects the entry of billCodeList and is shown as pieceNum + 1 in
     * the counter.
     */
    private int pieceNum;
    private List<String> billCodeList;

    /**
     * scale factor applied to the label size and margins
     **/
    private static int MULTIPLE = 5;
    /**
     * border line width
     **/
    private static final int line_width_border = 2;
    /**
     * The static finals are computed from MULTIPLE at class initialization, so reassigning
     * MULTIPLE later does not change them. With MULTIPLE 5 the page is 500 by 635 with 5-unit
     * margins.
     */
    private static final int page_width = 100 * MULTIPLE;
    private static final int page_height = 127 * MULTIPLE;
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int top_left_x = margin_horizontal;
    private static final int margin_vertical = 1 * MULTIPLE;
    private static final int top_left_y = margin_vertical;
    int line_width;
    int hight;
    /**
     * Padding inside cells for the logo, bill barcode, QR code and sub-code text.
     */
    private int offestX = 10, offestY = 10;

    public PrintLabel100HanBangSubCode(Context context, PrinterInstance iPrinter, List<BillNumbel> billList, int pieceNum, List<String> billCodeList) {
        this.mContext = context;
        this.iPrinter = iPrinter;
        this.billList = billList;
        this.pieceNum = pieceNum;
        this.billCodeList = billCodeList;
    }

    /**
     * Page set up as 500 + 5 * 2 = 510 wide and 635 + 5 * 20 = 735 high. The extra height covers
     * the grid, which reaches y 690 after the margin.
     */
    public void doPrint(PrinterInstance mPrinter) {
        mPrinter.pageSetup(PrinterConstants.LablePaperType.Size_80mm, page_width + margin_vertical * 2, page_height + margin_horizontal * 20);
        init(mPrinter);
        mPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);
    }


    /**
     * Fills line_width and hight with the page size, so drawRowContent runs only after those
     * fields are set.
     */
    public void init(PrinterInstance mPrinter) {
        line_width = page_width;
        hight = page_height;
        int tempx=0;
        //row x positions
        int width1 = 0 + line_width * 25 / 100, width2 = width1 + line_width * 75 / 100;
        // Each row's percentages sum to 100 and divide 500 exactly, so every row ends at x 500.
        // For example, width3 = 125, width4 = 275 and width5 = 500.
        int width3 = 0 + line_width * 25 / 100, width4 = width3 + line_width * 30 / 100, width5 = width4 + line_width * 45 / 100;

        int width6 = 0 + line_width * 30 / 100, width7 = width6 + line_width * 25 / 100, width8 = width7 + line_width * 45 / 100;

        int width9 = 0 + line_width * 30 / 100, width10 = 0 + line_width * 30 / 100, width11 = width10 + line_width * 70 / 100;

        int width12 = 0 + line_width * 30 / 100, width13 = 0 + line_width * 30 / 100, width14 = width13 + line_width * 10 / 100,
                width15 = width14 + line_width * 60 / 100;
        int width16 = 0 + line_width * 32 / 100, width17 = width16 + line_width * 8 / 100, width18 = width17 + line_width * 60 / 100;
        int width19 = 0 + line_width * 32 / 100, width20 = width19 + line_width * 68 / 100;

        int width21 = 0 + line_width * 54 / 100, width22 = width21 + line_width * 46 / 100, width23 = 0 + line_width * 54 / 100;


        // Points are listed row by row, and each row starts with tempx 0. Index 33, width14 (200),
        // is appended last and pairs with end6 (365).
        int[] temp1 = {tempx, width1, width2, tempx, width3, width4, width5, tempx, width6, width7, width8, tempx, width9, width10, width11, tempx, width12, tempx, width13,
                width15, tempx, width16, width17, width18, tempx, width19, width20, tempx, width21, width22, tempx, width23, (width23 + line_width * 46 / 100), width14};//x positions

        int tempy = 0;
        // hight 635 is 5 * 127, so each length is exactly 5 times its numerator. For example, len1
        // = 90 and len3 = 75.
        int len1 = hight * 18 / 127, len3 = hight * 15 / 127, len4 = hight * 18 / 127, len5 = hight * 20 / 127, len6 = hight * 10 / 127, len7 = hight * 10 / 127, len8 = hight * 17 / 127, len9 = hight * 14 / 127,len10=hight*13/127,len11=hight*20/127;
        int start1 = tempy, end1 = start1 + len1;
        int start2 = end1, end2 = start2 + len3;
        int start3 = end2, end3 = start3 + len4;
        // start4 begins at end2 (165) rather than end3, so end4 is 265 while end3 is 255. The left
        // cells (x 0 to 150) and right cells (150 to 500) therefore split at different heights.
        int start4 = end2, end4 = start4 + len5;
        int start5 = end4, end5 = start5 + len6;
        int start6 = end5, end6 = start6 + len7;
        int start7 = end6, end7 = start7 + len8;
        int start8 = end7, end8 = start8 + len9;
        // Gives end9 = 620 and end10 = 685, the last two horizontal rules.
        int start9 = end8, end9 = start9 + len11;
        int start10 = end9, end10 = start10 + len10;

        //y positions, one per entry of temp1
        int[] temp2 = {start1, start1, start1, end1, end1, end1, end1, end2, end2, end2, end2, end3, end3, end4, end4, end5, end5,
                end6, end6, end6, end7, end7, end7, end7, end8, end8, end8, end9, end9, end9, end10, end10, end10, end6
        };

        // Both arrays hold 34 entries, and drawRowContent reads indexes 0 to 33 in pairs. A new
        // point must be added to both arrays at the same index.
        drawRowContent(mPrinter,temp1, temp2);

        }

    /**
     * Draws every grid line first and then the content. All coordinates are shifted by the 5-unit
     * top-left margin.
     */
    private void drawRowContent(PrinterInstance mPrinter, int[] xList, int[] yList) {
        int paper_index = 0;
        SharedPreferences sp = mContext.getSharedPreferences("Print", 0);

        //row
        vectorDrawLine(mPrinter,xList[0], yList[0], xList[2], yList[2]);
        vectorDrawLine(mPrinter,xList[3], yList[3], xList[6], yList[6]);//deltax not zero
        vectorDrawLine(mPrinter,xList[7], yList[7], xList[10], yList[10]);//deltax not zero
        // Half-width rules: y 255 spans x 0 to 150, y 265 spans 150 to 500, and y 315 spans 0 to
        // 150.
        vectorDrawLine(mPrinter,xList[11], yList[11], xList[12], yList[12]);
        vectorDrawLine(mPrinter,xList[13], yList[13], xList[14], yList[14]);
        vectorDrawLine(mPrinter,xList[15], yList[15], xList[16], yList[16]);
        vectorDrawLine(mPrinter,xList[17], yList[17], xList[19], yList[19]);
        vectorDrawLine(mPrinter,xList[20], yList[20], xList[23], yList[23]);
        vectorDrawLine(mPrinter,xList[24], yList[24], xList[26], yList[26]);
        vectorDrawLine(mPrinter,xList[27], yList[27], xList[29], yList[29]);
        vectorDrawLine(mPrinter,xList[30], yList[30], xList[32], yList[32]);

        //column deltay,deltax=0
        vectorDrawLine(mPrinter,xList[0], yList[0], xList[30], yList[30]);//first column
        // Vertical rule at x 125, from y 0 to 90, between the logo and the bill barcode.
        vectorDrawLine(mPrinter,xList[1], yList[1], xList[4], yList[4]);
        // Vertical rule at x 150, from y 165 to 365, between the station cells and the destination
        // cells.
        vectorDrawLine(mPrinter,xList[8], yList[8], xList[18], yList[18]);//second column
        vectorDrawLine(mPrinter,xList[21], yList[21], xList[25], yList[25]);
        // Vertical rule at x 200, from y 365 to 450, between weight and piece counter.
        vectorDrawLine(mPrinter,xList[33], yList[33], xList[22], yList[22]);
        vectorDrawLine(mPrinter,xList[28], yList[28], xList[31], yList[31]);
        vectorDrawLine(mPrinter,xList[5], yList[5], xList[9], yList[9]);
        // Right border at x 500, from y 0 to 685.
        vectorDrawLine(mPrinter,xList[2], yList[2], xList[32], yList[32]);


        // paper_index stays 0, so every label uses the first bill. An empty billList throws
        // IndexOutOfBoundsException here.
        BillNumbel bill = billList.get(paper_index);


        //first row
        /**logo**/
        int logo_x = xList[0] + offestX, logo_y = yList[0] + offestY, logo_xEnd = xList[4], logo_yEnd = yList[4];

        Bitmap nBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.printlogo);
        // With both offsets at 10, the logo's top-left lands at (30, 35).
        mPrinter.drawGraphic(top_left_x + logo_x + 15, top_left_y + logo_y + 20, 0, 0, nBitmap);

        //bill code ,transferred to barcode,128
        /**bar code**/
        int barCode_x = xList[1] + offestY, barCode_y = yList[1], barCode_x_end = xList[6], barCode_y_end = yList[6];
        // CODE128 barcode of the bill code in the box (140, 5) to (505, 95) after the margin.
        mPrinter.drawBarCode(top_left_x + barCode_x, top_left_y + barCode_y,
                top_left_x + barCode_x_end, top_left_y + barCode_y_end,
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER,
                0, 0, bill.getBillCode(), PrinterConstants.PBarcodeType.CODE128, 2, 70, PrinterConstants.PRotate.Rotate_0);
        //for text (line3)
        int text_x_line3 = xList[3], text_y_line3 = yList[3], text_x_end_line3 = xList[9], text_y_end_line3 = yList[9];

        // Bill code as text in the cell (5, 95) to (280, 170).
        mPrinter.drawText(top_left_x + text_x_line3, top_left_y + text_y_line3,
                top_left_x + text_x_end_line3, top_left_y + text_y_end_line3,
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, bill.getBillCode(),
                PrinterConstants.LableFontSize.Size_32, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        //for text (line5)
        int text_x_line5 = xList[5], text_y_line5 = yList[5], text_x_end_line5 = xList[10], text_y_end_line5 = yList[10];
        // Dispatch mode in the cell (280, 95) to (505, 170).
        mPrinter.drawText(top_left_x + text_x_line5, top_left_y + text_y_line5,
                top_left_x + text_x_end_line5, top_left_y + text_y_end_line5,
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, bill.getDispatchMode(),
                PrinterConstants.LableFontSize.Size_32, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        /**QR Code**/
        int qrcode_x = xList[7] + 4 * offestX, qrcode_y = yList[7] + offestY, qrcode_x_end = xList[12], qrcode_y_end = yList[12];
        // Placed at (45, 180). Its content is a fixed string, not bill data.
        mPrinter.drawQrCode(top_left_x + qrcode_x, top_left_y + qrcode_y,
                "https://hao.360.cn/?a1004", PrinterConstants.PRotate.Rotate_0, 3, 70);

        //destination (line6) column  6
        int text_x6 = xList[8], text_y6 = yList[8], text_x_end6 = xList[14], text_y_end6 = yList[14];
        // Destination in the cell (155, 170) to (505, 270).
        mPrinter.drawText(top_left_x + text_x6, top_left_y + text_y6,
                top_left_x + text_x_end6, top_left_y + text_y_end6,
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, bill.getDestination(),
                PrinterConstants.LableFontSize.Size_32, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        //starting point
        for (int i = 0; i < 1; i++) {
            //(row1 &row2)starting station
            int fromtext_x = xList[11], fromtext_y = yList[11], fromtext_x_end = xList[16], fromtext_y_end = yList[16];
            // The loop body runs once. Start station in (5, 260) to (155, 320).
            mPrinter.drawText(top_left_x + fromtext_x, top_left_y + fromtext_y,
                    top_left_x + fromtext_x_end, top_left_y + fromtext_y_end,
                    PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, bill.getStartStation(),
                    PrinterConstants.LableFontSize.Size_24, 5, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

            //starting station code
            int num_x = xList[15], num_y = yList[15], num_x_end = xList[18], num_y_end = yList[18];
            // Start station code in (5, 320) to (155, 370).
            mPrinter.drawText(top_left_x + num_x, top_left_y + num_y,
                    top_left_x + num_x_end, top_left_y + num_y_end,
                    PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, bill.getStartStationCode(),
                    PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        }


        //destination
        for (int i = 0; i < 1; i++) {
            //(row3 & row4)destination
            int desttext_x = xList[13], desttext_y = yList[13], desttext_x_end = xList[19], desttext_y_end = yList[19];
            // Destination code in (155, 270) to (505, 370), below the destination name.
            mPrinter.drawText(top_left_x + desttext_x, top_left_y + desttext_y,
                    top_left_x + desttext_x_end, top_left_y + desttext_y_end,
                    PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, bill.getDestinationCode(),
                    PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        }

        //weight and volumn
        for (int i = 0; i < 1; i++) {
            //row 5&6
            int weight_x = xList[17], weight_y = yList[17], weight_x_end = xList[22], weight_y_end = yList[22];
            // For example, weight 12.5 and volume 0.3 give "12.5kg/0.3立方" in (5, 370) to (205,
            // 455). A null getter value appears as "null".
            mPrinter.drawText(top_left_x + weight_x, top_left_y + weight_y,
                    top_left_x + weight_x_end, top_left_y + weight_y_end,
                    PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, bill.getSettlementWeight() + "kg/" + bill.getVolume() + "立方",
                    PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

            //row 5 piece index / piece count
            int gateway_x = xList[33], gateway_y = yList[33], gateway_x_end = xList[23], gateway_y_end = yList[23];
            // pieceNum + 1 is added as numbers before the string concatenation. For example,
            // pieceNum 2 with piece number "3" gives "3/3".
            mPrinter.drawText(top_left_x + gateway_x, top_left_y + gateway_y,
                    top_left_x + gateway_x_end, top_left_y + gateway_y_end,
                    PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, pieceNum + 1 + "/" + bill.getPieceNumber(),
                    PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        }
        //accept man
        for (int i = 0; i < 1; i++) {
            //(row7)accept man first and phone;
            int accept_x = xList[20], accept_y = yList[20], accept_x_end = xList[25], accept_y_end = yList[25];
            // Receiver name in (5, 455) to (165, 525).
            mPrinter.drawText(top_left_x + accept_x, top_left_y + accept_y,
                    top_left_x + accept_x_end, top_left_y + accept_y_end,
                    PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, bill.getAcceptMan(),
                    PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
            int acceptPhone_x = xList[21], acceptPhone_y = yList[21], acceptPhone_x_end = xList[26], acceptPhone_y_end = yList[26];
            // Receiver phone in (165, 455) to (505, 525).
            mPrinter.drawText(top_left_x + acceptPhone_x, top_left_y + acceptPhone_y,
                    top_left_x + acceptPhone_x_end, top_left_y + acceptPhone_y_end,
                    PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, bill.getAcceptManPhone(),
                    PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

            //(row8&row9) accept man address
            int acceptAddress_x = xList[24], acceptAddress_y = yList[24], acceptAddress_x_end = xList[29], acceptAddress_y_end = yList[29];
            // Receiver address across the full width, from (5, 525) to (505, 625).
            mPrinter.drawText(top_left_x + acceptAddress_x, top_left_y + acceptAddress_y,
                    top_left_x + acceptAddress_x_end, top_left_y + acceptAddress_y_end,
                    PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, bill.getAcceptManAddress(),
                    PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        }
        //sub Code
        for (int i = 0; i < 1; i++) {
            //(row 9)
            //sub barCode
            int subCode_x = xList[27], subCode_y = yList[27] + offestY / 2, subCode_x_end = xList[31], subCode_y_end = yList[31];
            // Needs billCodeList to hold more than pieceNum codes, or get throws
            // IndexOutOfBoundsException. The barcode spans (5, 630) to (275, 690), and its text
            // starts 40 units lower at y 670.
            mPrinter.drawBarCode(top_left_x + subCode_x, top_left_y + subCode_y,
                    top_left_x + subCode_x_end, top_left_y + subCode_y_end,
                    PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.START,
                    0, 0, billCodeList.get(pieceNum), PrinterConstants.PBarcodeType.CODE128, 1, 40, PrinterConstants.PRotate.Rotate_0);

            //sub code text below the barcode
            mPrinter.drawText(top_left_x + subCode_x, top_left_y + subCode_y + offestY * 4,
                    top_left_x + subCode_x_end, top_left_y + subCode_y_end,
                    PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, billCodeList.get(pieceNum),
                    PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        }
        //date and time (line9)
        int date_x = xList[28], date_y = yList[28], date_x_end = xList[32], date_y_end = yList[32];
        // Date read from the clock at draw time, in (275, 625) to (505, 690).
        mPrinter.drawText(top_left_x + date_x, top_left_y + date_y,
                top_left_x + date_x_end, top_left_y + date_y_end,
                PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, JGDateUtils.convertString_mm_dd(System.currentTimeMillis()),
                PrinterConstants.LableFontSize.Size_24, 1, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

    }


    /**
     * Shifts both endpoints by the margin and draws with a 2-unit line width.
     */
    private void vectorDrawLine(PrinterInstance mPrinter,int x, int y, int x_end, int y_end) {
        mPrinter.drawLine(line_width_border,top_left_x + x, top_left_y + y,
                top_left_x + x_end, top_left_y + y_end, false);
    }
}
