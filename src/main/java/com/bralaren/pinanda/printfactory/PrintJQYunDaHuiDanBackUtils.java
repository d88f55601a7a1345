/*
 * Lays out and prints one return-receipt label for a BillBean on a JQPrinter, using the printer's
 * JPL page commands. doPrint stores the printer and calls prepare, which checks the connection,
 * starts a page and hands off to init. init draws the ruled grid, logo, headings, route segments,
 * receiver fields, barcode and timestamp, then prints and feeds. Coordinates are written as layout
 * units times MULTIPLE; ruled lines pass through vectorDrawLine, which adds a fixed top-left
 * offset, while text, image and barcode calls use raw coordinates. An exception inside prepare or
 * init is logged and ends the job.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.Printer_define;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Image;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

/**
 * Holds the context and bill given at construction; each doPrint call lays out the same bill again
 * on whatever printer is passed.
 */
public class PrintJQYunDaHuiDanBackUtils {
    /**
     * Used both to post the not-connected toast and to load the logo drawable, and must be an
     * Activity for the toast path in prepare.
     */
    private Context mContext;
    // 分辨率
    private static int MULTIPLE = 8;
    /**
     * 72 units times 8 gives 576 page units; this width is where full-width rules end before the
     * offset is added.
     */
    private static final int page_width = 72 * MULTIPLE;
    /**
     * 100 units times 8 gives 800, which is the page height passed to page.start.
     */
    private static final int page_height = 100 * MULTIPLE;
    /**
     * Stroke width passed to every graphic.line call made by vectorDrawLine.
     */
    private static final int line_width_border = 2;
    int line_width;
    int hight;
    private BillBean entity;

    /**
     * Only stores references, so the bill's fields are read later, at print time, not here.
     */
    public PrintJQYunDaHuiDanBackUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    JQPrinter iPrinter;

    /**
     * Keeps the printer in iPrinter and then runs the whole connect-check, layout and print
     * sequence synchronously on the calling thread.
     */
    public void doPrint(JQPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * Resolves to 8; it is both the x offset for ruled lines and part of the extra page width
     * given to page.start.
     */
    private static final int margin_horizontal = 1 * MULTIPLE;
    /**
     * Only 1 unit, not scaled by MULTIPLE, so ruled lines sit one unit below the y values written
     * in init.
     */
    private static final int margin_vertical = 1;
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;

    /**
     * Gatekeeper before layout: it bails out with a toast when the printer is closed, and bails
     * out silently when the page cannot be started, so init only runs on an open printer with an
     * active page.
     */
    private void prepare(JQPrinter printer) {
        try {
            // The toast is posted through runOnUiThread because this method may run off the UI
            // thread; a Context that is not an Activity makes the cast throw, and the catch below
            // only logs it.
            if (printer.isOpen == false) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            // Must come before page.start, since the page and drawing calls that follow are JPL
            // commands.
            printer.jpl.intoGPL(1000);
            JPL jpl = printer.jpl;
            // The page is 576 + 8 + 16 = 600 units wide, so a rule ending at page_width shifted by
            // the 8-unit offset (584) still fits; if start fails nothing is drawn or printed.
            if (!jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0)) {
                return;
            }
            init(printer, jpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws every element into the already started page and then prints it, so it assumes
     * prepare's page.start succeeded. Any exception from a missing bill field skips the print and
     * feed calls.
     */
    public void init(JQPrinter printer, JPL jpl) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            //绘制矢量直线--------------横线
            vectorDrawLine(jpl, 0 * MULTIPLE, 0 * MULTIPLE, page_width, 0 * MULTIPLE);      //第一横线
            // Full-width rules run from x 0 to 576 before the offset; the y values 0, 22, 39, 67,
            // 79 and 96 (times 8) bound the header, route, receiver, footer and barcode bands.
            vectorDrawLine(jpl, 0 * MULTIPLE, 22 * MULTIPLE, page_width, 22 * MULTIPLE);    //第二横线
            // Lines at y 24 and 37 between x 3 and 65 form the top and bottom of the route-segment
            // table.
            vectorDrawLine(jpl, 3 * MULTIPLE, 24 * MULTIPLE, 65 * MULTIPLE, 24 * MULTIPLE); //第三横线
            vectorDrawLine(jpl, 3 * MULTIPLE, 37 * MULTIPLE, 65 * MULTIPLE, 37 * MULTIPLE); //第四横线
            vectorDrawLine(jpl, 0 * MULTIPLE, 39 * MULTIPLE, page_width, 39 * MULTIPLE);     //第五横线
            vectorDrawLine(jpl, 10 * MULTIPLE, 48 * MULTIPLE, page_width, 48 * MULTIPLE); //第六横线
            vectorDrawLine(jpl, 10 * MULTIPLE, 56 * MULTIPLE, page_width, 56 * MULTIPLE); //第七横线
            vectorDrawLine(jpl, 0 * MULTIPLE, 67 * MULTIPLE, page_width, 67 * MULTIPLE);    //第八横线
            vectorDrawLine(jpl, 0 * MULTIPLE, 79 * MULTIPLE, page_width, 79 * MULTIPLE);    //第九横线
            vectorDrawLine(jpl, 0, 96 * MULTIPLE, page_width, 96 * MULTIPLE); //第十横线
            //绘制矢量直线--------------竖线
            vectorDrawLine(jpl, 0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE, 79 * MULTIPLE);     //第一竖线
            // The dividers at x 3, 12, 24, 34, 44, 55 and 65 split the route table into six cells;
            // the textarea x positions 6, 16, 27, 37, 47 and 58 below each fall inside one of
            // these cells.
            vectorDrawLine(jpl, 3 * MULTIPLE, 24 * MULTIPLE, 3 * MULTIPLE, 37 * MULTIPLE);
            vectorDrawLine(jpl, 12 * MULTIPLE, 24 * MULTIPLE, 12 * MULTIPLE, 37 * MULTIPLE);

            vectorDrawLine(jpl, 24 * MULTIPLE, 24 * MULTIPLE, 24 * MULTIPLE, 37 * MULTIPLE);
            vectorDrawLine(jpl, 34 * MULTIPLE, 24 * MULTIPLE, 34 * MULTIPLE, 37 * MULTIPLE);

            vectorDrawLine(jpl, 44 * MULTIPLE, 24 * MULTIPLE, 44 * MULTIPLE, 37 * MULTIPLE);

            vectorDrawLine(jpl, 55 * MULTIPLE, 24 * MULTIPLE, 55 * MULTIPLE, 37 * MULTIPLE);
            vectorDrawLine(jpl, 65 * MULTIPLE, 24 * MULTIPLE, 65 * MULTIPLE, 37 * MULTIPLE);

            // Columns at x 10, 21, 38 and 49 separate the vertical label, field names and values
            // in the receiver block; the x 21 divider continues down to y 79 through the footer
            // band.
            vectorDrawLine(jpl, 10 * MULTIPLE, 39 * MULTIPLE, 10 * MULTIPLE, 67 * MULTIPLE);
            vectorDrawLine(jpl, 21 * MULTIPLE, 39 * MULTIPLE, 21 * MULTIPLE, 79 * MULTIPLE);

            vectorDrawLine(jpl, 38 * MULTIPLE, 39 * MULTIPLE, 38 * MULTIPLE, 56 * MULTIPLE);

            vectorDrawLine(jpl, 49 * MULTIPLE, 39 * MULTIPLE, 49 * MULTIPLE, 56 * MULTIPLE);

            // The right border at x 70 spans the full height to y 96, while the left border at x 0
            // stops at y 79, so the barcode band is closed only on the right.
            vectorDrawLine(jpl, 70 * MULTIPLE, 0 * MULTIPLE, 70 * MULTIPLE, 96 * MULTIPLE);

            // Drawn at y -16, above the page origin, and without the ruled-line offset, since
            // image coordinates are not shifted.
            jpl.image.drawOut(1 * MULTIPLE, -2 * MULTIPLE, mContext.getResources(), R.drawable.print_jym_logo2, Image.IMAGE_ROTATE.x0);

            jpl.text.drawOut(40 * MULTIPLE, 2 * MULTIPLE, "纸质回单/原单返回", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Drawn at three times normal size with bold enabled, so it fills most of the header
            // band to the right of the logo.
            jpl.text.drawOut(45 * MULTIPLE, 6 * MULTIPLE, "返", 32, true, true, false, false, Text.TEXT_ENLARGE.x3, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);


            // Site names are appended directly to the labels, so a null getter value is
            // concatenated as text rather than throwing.
            jpl.text.drawOut(2 * MULTIPLE, 15 * MULTIPLE, "寄件网点：" + entity.getSEND_SITE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            jpl.text.drawOut(2 * MULTIPLE, 19 * MULTIPLE, "目的网点：" + entity.getDISPATCH_SITE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // A null route name throws on equals; the catch at the end of init logs it and the
            // label is neither printed nor fed.
            String route_NAME = entity.getROUTE_NAME();
            // split drops trailing empty strings, so "A-" yields one element and "A--B" yields
            // three; only 2 to 6 segments print, and other counts leave the route table empty.
            if(!route_NAME.equals("") && route_NAME.contains("-")){
                String[] ss = route_NAME.split("-");
                // Segments are placed from the last to the first: for "A-B-C" the code draws C at
                // x 48, B at 128 and A at 216, so the final segment fills the leftmost cell.
                if(ss.length == 2){
                    // Bold and font are set again before each drawOut, so each segment is drawn
                    // with the same bold 32x32 GBK font whatever state the previous call left.
                    jpl.textarea.setArea(6 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[1]);
                    jpl.textarea.setArea(16 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[0]);
                }else if(ss.length == 3){
                    jpl.textarea.setArea(6 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[2]);
                    jpl.textarea.setArea(16 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[1]);
                    jpl.textarea.setArea(27 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[0]);
                }else if(ss.length == 4){
                    jpl.textarea.setArea(6 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[3]);
                    jpl.textarea.setArea(16 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[2]);
                    jpl.textarea.setArea(27 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[1]);
                    jpl.textarea.setArea(37 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[0]);
                }else if(ss.length == 5){
                    jpl.textarea.setArea(6 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[4]);
                    jpl.textarea.setArea(16 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[3]);
                    jpl.textarea.setArea(27 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[2]);
                    jpl.textarea.setArea(37 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[1]);
                    jpl.textarea.setArea(47 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[0]);
                }else if(ss.length == 6){
                    jpl.textarea.setArea(6 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[5]);
                    jpl.textarea.setArea(16 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[4]);
                    jpl.textarea.setArea(27 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[3]);
                    jpl.textarea.setArea(37 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[2]);
                    jpl.textarea.setArea(47 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[1]);
                    jpl.textarea.setArea(58 * MULTIPLE, 25 * MULTIPLE, 40, 200);
                    jpl.textarea.setFontBold(true);
                    jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
                    jpl.textarea.drawOut(ss[0]);
                }
            }


            // The four characters are stacked at y 44, 48, 52 and 56 so the block label reads
            // vertically in the column left of x 10.
            jpl.text.drawOut(4 * MULTIPLE, 44 * MULTIPLE, "收", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            jpl.text.drawOut(4 * MULTIPLE, 48 * MULTIPLE, "件", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            jpl.text.drawOut(4 * MULTIPLE, 52 * MULTIPLE, "信", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            jpl.text.drawOut(4 * MULTIPLE, 56 * MULTIPLE, "息", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            jpl.text.drawOut(12 * MULTIPLE, 42 * MULTIPLE, "收件人", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Value columns start just right of the x 21 and x 49 dividers; the receiver name goes
            // in the first and the bill code in the second.
            jpl.text.drawOut(23 * MULTIPLE, 42 * MULTIPLE, entity.getACCEPT_MAN(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            jpl.text.drawOut(40 * MULTIPLE, 42 * MULTIPLE, "运单号", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            jpl.text.drawOut(51 * MULTIPLE, 42 * MULTIPLE, entity.getBILL_CODE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            jpl.text.drawOut(12 * MULTIPLE, 51 * MULTIPLE, "电话", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            jpl.text.drawOut(22 * MULTIPLE, 51 * MULTIPLE, entity.getACCEPT_MAN_PHONE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            jpl.text.drawOut(40 * MULTIPLE, 51 * MULTIPLE, "派件员", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Only the dispatcher name and the short-address path are passed through
            // CommonUtils.isNull; the other fields go to drawOut as returned by their getters.
            jpl.text.drawOut(51 * MULTIPLE, 51 * MULTIPLE, CommonUtils.isNull(entity.getDISPATCH_MAN()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            jpl.text.drawOut(12 * MULTIPLE, 59 * MULTIPLE, "地址", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Addresses over 16 characters are split at index 16 onto lines at y 58 and 61; a
            // 20-character address gives 16 characters on the first line and 4 on the second. A
            // null address throws here, before isNull is reached.
            if (entity.getACCEPT_MAN_ADDRESS().length() > 16) {
                String add1 = entity.getACCEPT_MAN_ADDRESS().substring(0, 16);
                String add2 = entity.getACCEPT_MAN_ADDRESS().substring(16);
                jpl.text.drawOut(23 * MULTIPLE, 58 * MULTIPLE, add1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                jpl.text.drawOut(23 * MULTIPLE, 61 * MULTIPLE, add2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                jpl.text.drawOut(23 * MULTIPLE, 58 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            }

            // Drawn at double width and height, so it takes up the footer cell left of the x 21
            // divider.
            jpl.text.drawOut(2 * MULTIPLE, 71 * MULTIPLE, "客户联", 24, false, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);
            jpl.text.drawOut(22 * MULTIPLE, 73 * MULTIPLE, "返回盖有回单章的签收联（）张", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // The barcode at y 81 with a height of 9 units ends at y 90, which is where the
            // human-readable code is drawn below it.
            jpl.barcode.code128(2 * MULTIPLE, 81 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_0, entity.getR_BILLCODE());// 打印条形码
            // Same R_BILLCODE value as the barcode, drawn wider (x2 horizontally) but at normal
            // height.
            jpl.text.drawOut(2 * MULTIPLE, 90 * MULTIPLE, entity.getR_BILLCODE(), 32, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            jpl.text.drawOut(48 * MULTIPLE, 85 * MULTIPLE, "日期", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // The timestamp is taken at print time, not from the bill, so a reprint shows the new
            // time.
            String currentTime = JGDateUtils.convertString(System.currentTimeMillis());
            if (currentTime != null) {
                // Only the first two space-separated parts print, at y 83 and 86; a string without
                // a space prints no date at all, and parts after a second space are dropped.
                if (currentTime.contains(" ")) {
                    String[] txt = currentTime.split(" ");
                    jpl.text.drawOut(54 * MULTIPLE, 83 * MULTIPLE, txt[0], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                    jpl.text.drawOut(54 * MULTIPLE, 86 * MULTIPLE, txt[1], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                }
            }
            // Sends the page only after every element has been drawn; an exception earlier in the
            // try skips both this and the feed.
            jpl.page.print();
            // Called only after print, so the printed page goes out before the feed request.
            jpl.feedNextLabelBegin();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }


    /**
     * Every ruled line goes through here so that the same offset (8 on x, 1 on y) and stroke width
     * apply to the whole grid; a line from (0, 176) to (576, 176) is sent as (8, 177) to (584,
     * 177).
     */
    private void vectorDrawLine(JPL jpl, int startx, int starty, int stopx, int stopy) {
        jpl.graphic.line(top_left_x + startx, starty + top_left_y, top_left_x + stopx, stopy + top_left_y, line_width_border);
    }
}
