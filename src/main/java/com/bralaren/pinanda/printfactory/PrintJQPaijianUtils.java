/*
 * Lays out and prints one delivery label for a single bill on a connected printer, positioning
 * every element in dots computed as a millimetre-style grid value times MULTIPLE (8). The
 * constructor stores the context and bill, then doPrint stores the printer and runs prepare.
 * prepare checks the connection, enters GPL mode, opens a page and hands off to the JPL overload
 * of init, which draws frame lines, text, a Code 128 barcode and the payment block, then prints
 * and feeds. The CPCL overload of init draws a different arrangement of the same fields through
 * stateful font and magnification calls.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.cpcl.CPCL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.StringCutUtils;

import java.io.UnsupportedEncodingException;

/**
 * Each instance is bound to one bill, and the same instance can be printed again by calling
 * doPrint with a printer.
 */
public class PrintJQPaijianUtils {

    private Context mContext;
    private BillBean entity;
    /**
     * Every line gets this 8-dot left offset through top_left_x, and it also widens the page
     * opened in prepare.
     */
    private static final int margin_horizontal = 1 * 8;//左右边距

    private static final int margin_vertical = 1;
    /**
     * In dots: 72 * 8 = 576 wide and 100 * 8 = 800 high.
     */
    private static final int page_width = 72 * 8;//打印纸的宽度
    private static final int page_height = 100 * 8;//打印纸的高度
    /**
     * Origin offset that vectorDrawLine adds to every line endpoint but that text and barcode
     * calls do not get.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;
    /**
     * Stroke thickness in dots for every frame line.
     */
    private static final int line_width_border = 2;
    /**
     * Both are reset to page_width and page_height at the start of each init call.
     */
    int line_width;
    int hight;
    /**
     * Grid-to-dots factor; a grid value of 39 becomes 312 dots.
     */
    private static int MULTIPLE = 8;//缩放比例

    JQPrinter iPrinter;


    public PrintJQPaijianUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    /**
     * Keeps the printer in a field before drawing, so the most recent printer stays on the
     * instance.
     */
    public void doPrint(JQPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    private void prepare(JQPrinter iPrinter) {
        try {
            // When mContext is not an Activity, the cast throws; the catch below logs it and
            // nothing prints. Toasts must be shown on the main thread, hence runOnUiThread.
            if (!iPrinter.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            // Called before page.start; the order is connection check, intoGPL, page.start, then
            // drawing.
            iPrinter.jpl.intoGPL(1000);

            JPL jpl = iPrinter.jpl;
            // The page is 576 + 8 + 16 = 600 dots wide so lines shifted right by top_left_x still
            // fit; if start returns false, nothing is drawn.
            if (!jpl.page.start(0, 0, page_width + margin_horizontal + 2 * 8, page_height, Page.PAGE_ROTATE.x0)) {
                return;
            }
            init(iPrinter, jpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the label top to bottom and ends with print then feedNextLabelBegin; any exception
     * while drawing is logged, so the label may be left partly drawn and unprinted.
     */
    public void init(JQPrinter iPrinter, JPL jpl) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {

            ////////////////////////////////////////////////////基础框线
            //横线
            //顶边框线
            vectorDrawLine(jpl, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            // Each y is shifted by top_left_y, so the 39 row is drawn at 312 + 1 = 313 dots.
            vectorDrawLine(jpl, 0 * MULTIPLE, 39 * MULTIPLE, page_width, 39 * MULTIPLE);
            vectorDrawLine(jpl, 0 * MULTIPLE, 55 * MULTIPLE, page_width, 55 * MULTIPLE);
            vectorDrawLine(jpl, 0 * MULTIPLE, 75 * MULTIPLE, page_width, 75 * MULTIPLE);
            vectorDrawLine(jpl, 0 * MULTIPLE, 80 * MULTIPLE, page_width, 80 * MULTIPLE);
            //第二底边框线
            vectorDrawLine(jpl, 0, 96 * MULTIPLE, page_width, 96 * MULTIPLE);


            //竖线
            vectorDrawLine(jpl, 5 * MULTIPLE, 39 * MULTIPLE, 5 * MULTIPLE, 96 * MULTIPLE);
            vectorDrawLine(jpl, 45 * MULTIPLE, 81 * MULTIPLE, 45 * MULTIPLE, 96 * MULTIPLE);
            //中间的线
            vectorDrawLine(jpl, 39 * MULTIPLE, 55 * MULTIPLE, 39 * MULTIPLE, 75 * MULTIPLE);


            // Shows the next print count: a stored count of 2 prints "打3次".
            jpl.text.drawOut(60 * MULTIPLE, 1 * MULTIPLE - 2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");
            jpl.text.drawOut(35 * MULTIPLE, 4 * MULTIPLE, "已验视");
            // getTips may return "", in which case this draws an empty string.
            jpl.text.drawOut(35 * MULTIPLE, 8 * MULTIPLE, getTips(), 24, false, true, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            jpl.text.drawOut(15, 14 * MULTIPLE, "派件联", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Route is drawn at double size in both directions, with "-" joining the two parts
            // even when either is empty after isNull.
            jpl.text.drawOut(12 * MULTIPLE, 12 * MULTIPLE, CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()), 32, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);

            // Barcode top-left is at (112, 184) dots with a height of 72 dots; the bill code is
            // then repeated as text under it at y = 264.
            jpl.barcode.code128(14 * MULTIPLE, 23 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());
            jpl.text.drawOut(10 * MULTIPLE, 33 * MULTIPLE, entity.getBILL_CODE(), 24, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);

            jpl.text.drawOut(3 * MULTIPLE, 43 * MULTIPLE, "收");
            jpl.text.drawOut(3 * MULTIPLE, 47 * MULTIPLE, "件");

            jpl.text.drawOut(7 * MULTIPLE, 40 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            jpl.text.drawOut(7 * MULTIPLE, 44 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));

            // Each piece from getStrList(address, 20) goes 4 grid rows below the last: pieces land
            // at 48, 52, 56 and so on.
            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {
                int start = 0;
                for (String content : StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 20)) {
                    jpl.text.drawOut(7 * MULTIPLE, (48 + start) * MULTIPLE, CommonUtils.isNull(content));
                    start += 4;
                }
            }
            jpl.text.drawOut(3 * MULTIPLE, 60 * MULTIPLE, "运");
            jpl.text.drawOut(3 * MULTIPLE, 64 * MULTIPLE, "单");

            // Piece count goes to the right of the divider at x = 39, in the area between rows 55
            // and 75.
            jpl.text.drawOut(41 * MULTIPLE, 56 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER());
            // Only a payment type equal to "到付" adds the to-pay line at row 60; both branches then
            // draw the same collection block.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                jpl.text.drawOut(41 * MULTIPLE, 60 * MULTIPLE, "到付: " + entity.getTOPAYMENT(), 24, false, true, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

                // The sixth drawOut argument is true only for a collection amount above zero, so 0
                // is drawn without it.
                boolean isReDraw = entity.getGOODS_PAYMENT() > 0;
                jpl.text.drawOut(41 * MULTIPLE, 65 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT(), 24, false, isReDraw, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                int gas = 0;
                // The uppercase amount is cut into 7-length pieces spaced 3 rows apart, starting
                // at row 70.
                for (String content : StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7)) {
                    jpl.text.drawOut(41 * MULTIPLE, (70 + gas) * MULTIPLE, content);
                    gas += 3;
                }
            } else {

                boolean isReDraw = entity.getGOODS_PAYMENT() > 0;
                jpl.text.drawOut(41 * MULTIPLE, 65 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT(), 24, false, isReDraw, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                int gas = 0;
                for (String content : StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7)) {
                    jpl.text.drawOut(41 * MULTIPLE, (70 + gas) * MULTIPLE, content);
                    gas += 3;
                }
            }

            // This sits at row 76, inside the strip between the 75 and 80 frame lines.
            jpl.text.drawOut(7 * MULTIPLE, 76 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()));

            jpl.text.drawOut(7 * MULTIPLE, 56 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));

            jpl.text.drawOut(7 * MULTIPLE, 60 * MULTIPLE, "重量:" + entity.getSETTLEMENT_WEIGHT());

            jpl.text.drawOut(7 * MULTIPLE, 64 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));

            // Written at x = 8 dots, so these captions start 8 dots in from the page edge.
            jpl.text.drawOut(1 * 8, 88 * MULTIPLE, "备");
            jpl.text.drawOut(1 * 8, 91 * MULTIPLE, "注");
            // Remark pieces of length 10 start at row 88 and step by 3 rows.
            if (!TextUtils.isEmpty(entity.getREMARK())) {
                int start = 0;
                for (String content : StringCutUtils.getStrList(entity.getREMARK(), 10)) {
                    jpl.text.drawOut(10 * MULTIPLE, (88 + start) * MULTIPLE, content);
                    start += 3;
                }
            }
            jpl.text.drawOut(47 * 8, 83 * MULTIPLE, "派签:");
            // print must come after all drawing; feedNextLabelBegin then moves the media to the
            // next label.
            jpl.page.print();
            jpl.feedNextLabelBegin();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Font size, bold and magnification set on cpcl.text stay in effect for every following
     * drawOut until changed, so moving a line between setFont calls changes how it looks.
     */
    public void init(JQPrinter iPrinter, CPCL cpcl) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {

            ////////////////////////////////////////////////////基础框线
            //横线
            //顶边框线
            vectorDrawLine(cpcl, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);

            // This line starts at x = 23 so it does not cross the barcode column left of it.
            vectorDrawLine(cpcl, 23 * MULTIPLE, 52 * MULTIPLE, page_width, 52 * MULTIPLE);

            //第二底边框线
            vectorDrawLine(cpcl, 0 * MULTIPLE, 98 * MULTIPLE, page_width, 98 * MULTIPLE);


            //竖线
            vectorDrawLine(cpcl, 23 * MULTIPLE, 22 * MULTIPLE, 23 * MULTIPLE, 82 * MULTIPLE);
            vectorDrawLine(cpcl, 28 * MULTIPLE, 22 * MULTIPLE, 28 * MULTIPLE, 82 * MULTIPLE);
            vectorDrawLine(cpcl, 0 * MULTIPLE, 82 * MULTIPLE, page_width, 82 * MULTIPLE);
            vectorDrawLine(cpcl, 5 * MULTIPLE, 82 * MULTIPLE, 5 * MULTIPLE, 98 * MULTIPLE);
            vectorDrawLine(cpcl, 45 * MULTIPLE, 82 * MULTIPLE, 45 * MULTIPLE, 98 * MULTIPLE);
            vectorDrawLine(cpcl, 49 * MULTIPLE, 52 * MULTIPLE, 49 * MULTIPLE, 82 * MULTIPLE);
            vectorDrawLine(cpcl, 45 * MULTIPLE, 91 * MULTIPLE, page_width, 91 * MULTIPLE);

            // Bold and size 20 apply to the print count and "已验视" below.
            cpcl.text._setFontSetBold(true);
            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(60 * MULTIPLE, 1 * MULTIPLE - 2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");
            cpcl.text.drawOut(35 * MULTIPLE, 4 * MULTIPLE, "已验视");


            cpcl.text.setFont(13, 0, true, false);
            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(15, 14 * MULTIPLE, "派件联");

            // Route is drawn at magnification 3 x 3, then reset to 0 x 0 so later text is not
            // enlarged.
            cpcl.text._setFontSetMagCPCL(3, 3);
            cpcl.text.drawOut(25 * MULTIPLE, 12 * MULTIPLE, CommonUtils.isNull(entity.getDISP_CENTER()) + "-" +
                    CommonUtils.isNull(entity.getDESTINATION()));
            cpcl.text._setFontSetMagCPCL(0, 0);
            // Set right before code128v so the barcode below uses these settings.
            cpcl.barcode.Barcode_Text(14, 0, 5);
            // Barcode starts at (48, 560) dots with a height of 80 dots, in the column left of x =
            // 23.
            cpcl.barcode.code128v(6 * MULTIPLE, 70 * MULTIPLE, 10 * MULTIPLE, 1, entity.getBILL_CODE());

            cpcl.text.drawOut(23 * MULTIPLE + 12, 30 * MULTIPLE, "收");
            cpcl.text.drawOut(23 * MULTIPLE + 12, 34 * MULTIPLE, "件");

            cpcl.text.drawOut(29 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()));
            cpcl.text.drawOut(42 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            cpcl.text.drawOut(29 * MULTIPLE, 28 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));

            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {
                int start = 0;
                // The right column is narrower here, so the address is cut into pieces of 14
                // instead of 20.
                for (String content : StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 14)) {
                    cpcl.text.drawOut(29 * MULTIPLE, (33 + start) * MULTIPLE, CommonUtils.isNull(content));
                    start += 4;
                }
            }

            cpcl.text.drawOut(23 * MULTIPLE + 12, 66 * MULTIPLE, "运");
            cpcl.text.drawOut(23 * MULTIPLE + 12, 70 * MULTIPLE, "单");

            cpcl.text.drawOut(50 * MULTIPLE, 53 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER());
            // The to-pay line depends on the payment type, but the collection amount and its
            // uppercase form at rows 68 and 73 onward are always drawn.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                cpcl.text.drawOut(50 * MULTIPLE, 58 * MULTIPLE, "到付: " + entity.getTOPAYMENT());
            }
            cpcl.text.drawOut(50 * MULTIPLE, 68 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT());
            // This counter is reused for the remark loop and reset to 0 there.
            int start = 0;
            for (String content : StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7)) {
                cpcl.text.drawOut(50 * MULTIPLE, (73 + start) * MULTIPLE, content);
                start += 3;
            }
            // Size 19 applies only to the receipt line; size 20 is restored for the fields after
            // it.
            cpcl.text.setFont(19, 0, true, false);

            cpcl.text.drawOut(50 * MULTIPLE, 79 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()));

            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(29 * MULTIPLE, 53 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));
            cpcl.text.drawOut(29 * MULTIPLE, 58 * MULTIPLE, "重量:" + entity.getSETTLEMENT_WEIGHT());
            cpcl.text.drawOut(29 * MULTIPLE, 68 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));
            cpcl.text.drawOut(1 * 8, 88 * MULTIPLE, "备");
            cpcl.text.drawOut(1 * 8, 91 * MULTIPLE, "注");
            if (!TextUtils.isEmpty(entity.getREMARK())) {
                start = 0;
                for (String content : StringCutUtils.getStrList(entity.getREMARK(), 10)) {
                    cpcl.text.drawOut(10 * MULTIPLE, (88 + start) * MULTIPLE, content);
                    start += 3;
                }
            }
            cpcl.text.drawOut(47 * 8, 83 * MULTIPLE, "派签:");
            cpcl.page.print();
            cpcl.feedNextLabelBegin();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins a marker for each condition that holds: to-pay 10, collection 0 and a non-empty
     * receipt code give "*到付**回单*"; with none it returns "".
     */
    private String getTips() {
        StringBuilder sb = new StringBuilder();
        if (entity.getTOPAYMENT() > 0) {
            sb.append("*到付*");
        }
        if (entity.getGOODS_PAYMENT() > 0) {
            sb.append("*代收*");
        }
        if (!TextUtils.isEmpty(entity.getR_BILLCODE())) {
            sb.append("*回单*");
        }
        if (TextUtils.isEmpty(sb.toString())) return "";
        return sb.toString();
    }


    /**
     * Shifts both endpoints by (8, 1) so a line from (0, 176) to (576, 176) is drawn from (8, 177)
     * to (584, 177) with a thickness of 2.
     */
    private void vectorDrawLine(CPCL cpcl, int x1, int y1, int x2, int y2) {
        cpcl.graphic.line(top_left_x + x1, top_left_y + y1, top_left_x + x2, top_left_y + y2, line_width_border);
    }

    /**
     * JPL counterpart with the same (8, 1) offset and thickness.
     */
    private void vectorDrawLine(JPL jpl, int x1, int y1, int x2, int y2) {
        jpl.graphic.line(top_left_x + x1, top_left_y + y1, top_left_x + x2, top_left_y + y2, line_width_border);
    }
}
