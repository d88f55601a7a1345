/*
 * Lays out and prints a paper return-receipt slip for one waybill on an LPK130 printer. doPrint
 * stores the printer and calls prepare, which creates a 560 by 821 dot page and then hands off to
 * init. init draws the grid of ruled lines, fills the cells with text from the BillBean, a barcode
 * and the current date, and finally sends the page with NFCP_printPage. Positions are written in
 * grid units of MULTIPLE (8 dots), and rows below the header are shifted up by ADD_HEIGHT.
 * Exceptions during layout are caught and only logged, so the caller gets no sign of failure.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

/**
 * 纸质回单打印
 */
public class PrintFstYunDaHuiDanUtils {

	private Context mContext;
	/**
	 * The waybill whose fields fill the slip; init reads it on every call, so it must be set
	 * before printing.
	 */
	private BillBean entity;
    /**
     * Vertical offset in dots that vectorDrawLine adds to the y coordinates of every ruled line;
     * text and barcode calls do not get it.
     */
    private static final int top_left_y = 1;
    /**
     * Dot scale of the layout grid, so n * MULTIPLE means n units of 8 dots. The page sizes and
     * ADD_HEIGHT are computed from it once, when the class loads.
     */
    private static int MULTIPLE = 8;// 乘法因子


    // 页宽度
    private static final int page_width = MULTIPLE * 67;
    // 页高度
    private static final int page_height = MULTIPLE * 80;

    // 纵向留白
    private static final int margin_vertical = 1;

    // 横向留白
    private static final int margin_horizontal = MULTIPLE * 1;

    // 打印起点，相对原点 左上角
    private static final int top_left_x = margin_horizontal;

    /**
     * Stroke width in dots that vectorDrawLine passes with every ruled line.
     */
    private static final int line_width_border = 2;

    int hight;

    /**
     * Width of the top border line; init sets it to page_width (536 dots) before drawing.
     */
    int line_width;
    /**
     * Upward shift for every row below the header: -(8 * 5) = -40 dots, so a row written as 22
     * units lands at 176 - 40 = 136 dots. The top border and the two header texts are placed
     * without it.
     */
    private static int ADD_HEIGHT = -(MULTIPLE * 5);

    /**
     * Binds the slip to one waybill; nothing is drawn until doPrint is called.
     */
    public PrintFstYunDaHuiDanUtils(Context context, BillBean waybill) {
        mContext = context;
        this.entity = waybill;
    }

    /**
     * Printer kept from the last doPrint; the drawing methods use the printer passed to them as an
     * argument.
     */
    LPK130 iPrinter;

    /**
     * Each call builds a fresh page and prints one slip for the stored waybill.
     */
    public void doPrint(LPK130 iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    private void prepare(LPK130 iPrinter) {

        try {
            // Width 536 + 8 + 16 = 560 dots and height 640 + 1 + 180 = 821 dots. The lowest ruled
            // line sits at 96 * 8 - 40 + 1 = 729 dots, so it fits in this height.
            iPrinter.NFCP_createPage(page_width + margin_horizontal + 2
                    * MULTIPLE, page_height + margin_vertical + 180);

            // Layout runs only after createPage returns; if createPage throws, init is skipped.
            init(iPrinter);

        } catch (Exception e) {
            // A failure here is only logged; no retry or error reaches the caller of doPrint.
            e.printStackTrace();
        }
    }

    public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
        // line_width and hight are reset from the page constants on every call.
        line_width = page_width;
        hight = page_height;

        // An exception part way through stops the remaining layout and skips NFCP_printPage, so a
        // half-built page is not printed.
        try {
            // horizontal top
            vectorDrawLine(iPrinter, 0, 0 * MULTIPLE, line_width, 0 * MULTIPLE);

            // horizontal
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 22 * MULTIPLE + ADD_HEIGHT, page_width, 22 * MULTIPLE + ADD_HEIGHT);
            // Inner box for the route cells spans 3 to 65 units across and 24 to 37 units down
            // (152 to 256 dots after the shift).
            vectorDrawLine(iPrinter, 3 * MULTIPLE, 24 * MULTIPLE + ADD_HEIGHT, 65 * MULTIPLE, 24 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 3 * MULTIPLE, 37 * MULTIPLE + ADD_HEIGHT, 65 * MULTIPLE, 37 * MULTIPLE + ADD_HEIGHT);
            // Full-width rule closing the route area; the recipient block runs from here (272
            // dots) down to the 67-unit rule.
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 39 * MULTIPLE + ADD_HEIGHT, page_width, 39 * MULTIPLE + ADD_HEIGHT);
            // These rules start at 10 units and leave the left column open for the vertical 收件信息
            // label.
            vectorDrawLine(iPrinter, 10 * MULTIPLE, 48 * MULTIPLE + ADD_HEIGHT, page_width, 48 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 10 * MULTIPLE, 56 * MULTIPLE + ADD_HEIGHT, page_width, 56 * MULTIPLE + ADD_HEIGHT);
            // Full-width rules at 496, 592 and 728 dots bound the signing-requirement band and the
            // barcode and date band.
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 67 * MULTIPLE + ADD_HEIGHT, page_width, 67 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 79 * MULTIPLE + ADD_HEIGHT, page_width, 79 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0, 96 * MULTIPLE + ADD_HEIGHT, page_width, 96 * MULTIPLE + ADD_HEIGHT);

            // vertical
            vectorDrawLine(iPrinter, 0 * MULTIPLE,  0 * MULTIPLE, 0 * MULTIPLE, 96 * MULTIPLE + ADD_HEIGHT);
            // Dividers at 3, 12, 24, 34, 44, 55 and 65 units cut the route box into six cells that
            // hold the route text boxes below.
            vectorDrawLine(iPrinter, 3 * MULTIPLE, 24 * MULTIPLE + ADD_HEIGHT, 3 * MULTIPLE, 37 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 12 * MULTIPLE, 24 * MULTIPLE + ADD_HEIGHT, 12 * MULTIPLE, 37 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 24 * MULTIPLE, 24 * MULTIPLE + ADD_HEIGHT, 24 * MULTIPLE, 37 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 34 * MULTIPLE, 24 * MULTIPLE + ADD_HEIGHT, 34 * MULTIPLE, 37 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 44 * MULTIPLE, 24 * MULTIPLE + ADD_HEIGHT, 44 * MULTIPLE, 37 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 55 * MULTIPLE, 24 * MULTIPLE + ADD_HEIGHT, 55 * MULTIPLE, 37 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 65 * MULTIPLE, 24 * MULTIPLE + ADD_HEIGHT, 65 * MULTIPLE, 37 * MULTIPLE + ADD_HEIGHT);
            // Divider at 10 units separates the vertical label column from the recipient fields.
            vectorDrawLine(iPrinter, 10 * MULTIPLE, 39 * MULTIPLE + ADD_HEIGHT, 10 * MULTIPLE, 67 * MULTIPLE + ADD_HEIGHT);
            // Runs down to 79 units, so it also splits the signing-requirement band into its label
            // and its options.
            vectorDrawLine(iPrinter, 21 * MULTIPLE, 39 * MULTIPLE + ADD_HEIGHT, 21 * MULTIPLE, 79 * MULTIPLE + ADD_HEIGHT);
            // Dividers at 38 and 49 units stop at 56 units, so only the name and phone rows carry
            // a second label and value pair; the address row is not divided.
            vectorDrawLine(iPrinter, 38 * MULTIPLE, 39 * MULTIPLE + ADD_HEIGHT, 38 * MULTIPLE, 56 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 49 * MULTIPLE, 39 * MULTIPLE + ADD_HEIGHT, 49 * MULTIPLE, 56 * MULTIPLE + ADD_HEIGHT);
            // Right border; after the origin offset it lands at 536 + 8 = 544 dots.
            vectorDrawLine(iPrinter, page_width, 0 * MULTIPLE, page_width, 96 * MULTIPLE + ADD_HEIGHT);

            // msg header
            iPrinter.NFCP_Page_setText(MULTIPLE * 40, 0 * MULTIPLE + 2 * MULTIPLE,
                    "纸质回单/原单返回", 2, 0,
                    0, false, false);
            // Large sender mark; like the title above, its y is not shifted by ADD_HEIGHT.
            iPrinter.NFCP_Page_setText(MULTIPLE * 50, 0 * MULTIPLE + 6 * MULTIPLE,
                    "寄", 6, 0,
                    1, false, true);
            // y = (3 + 12) * 8 - 40 = 80 dots; the destination line sits 4 units lower at 112
            // dots, both above the 136-dot rule.
            iPrinter.NFCP_Page_setText(MULTIPLE * 2, 3 * MULTIPLE + 12 * MULTIPLE + ADD_HEIGHT,
                    "寄件网点：" + entity.getSEND_SITE(), 2, 0,
                    0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 2, 3 * MULTIPLE + 16 * MULTIPLE + ADD_HEIGHT,
                    "目的网点：" + entity.getDISPATCH_SITE(), 2, 0,
                    0, false, false);

            // If the route name is null, the route cells are left empty.
            String route_name = entity.getROUTE_NAME();
            // Only a non-empty name containing '-' is split, and its parts fill the route cells
            // from left to right.
            if (route_name != null && !route_name.equals("") && route_name.contains("-")) {
                // String.split drops trailing empty parts, so 'A-B-' gives two parts, while 'A-'
                // gives one part and prints nothing.
                String[] strRoutes = route_name.split("-");
                // Only 2 to 6 parts are printed; any other count, such as seven parts, leaves
                // every route cell empty. Each branch repeats the one before it and adds the next
                // cell.
                if (strRoutes.length == 2) {
                    // Cells start at 6, 16, 27, 37, 47 and 58 units (48 to 464 dots), all at 25
                    // units down (160 dots).
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 6, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[0], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 16, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[1], 3, 0, 1, false, false);
                } else if (strRoutes.length == 3) {
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 6, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[0], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 16, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[1], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 27, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[2], 3, 0, 1, false, false);
                } else if (strRoutes.length == 4) {
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 6, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[0], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 16, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[1], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 27, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[2], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 37, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[3], 3, 0, 1, false, false);
                } else if (strRoutes.length == 5) {
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 6, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[0], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 16, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[1], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 27, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[2], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 37, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[3], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 47, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[4], 3, 0, 1, false, false);
                } else if (strRoutes.length == 6) {
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 6, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[0], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 16, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[1], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 27, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[2], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 37, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[3], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 47, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[4], 3, 0, 1, false, false);
                    iPrinter.NFCP_Page_setTextBox(MULTIPLE * 58, 25 * MULTIPLE + ADD_HEIGHT, 40, 200, strRoutes[5], 3, 0, 1, false, false);
                }
            }

            // 收件信息 is printed one character per call, stacked 4 units apart from 312 to 408 dots,
            // forming a vertical label in the left column.
            iPrinter.NFCP_Page_setText(MULTIPLE * 4, 44 * MULTIPLE + ADD_HEIGHT,
                    "收", 2,
                    0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 4, 48 * MULTIPLE + ADD_HEIGHT,
                    "件", 2,
                    0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 4, 52 * MULTIPLE + ADD_HEIGHT,
                    "信", 2,
                    0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 4, 56 * MULTIPLE + ADD_HEIGHT,
                    "息", 2,
                    0, 0, false, false);

            // Name row: labels at 12 and 40 units, values at 23 and 51 units, all at 39 + 3 units
            // (296 dots).
            iPrinter.NFCP_Page_setText(MULTIPLE * 12, 39 * MULTIPLE + 3 * MULTIPLE + ADD_HEIGHT,
                    "收件人", 2,
                    0, 0, false, false);
            // The name is passed as returned, without the CommonUtils.isNull wrapping used for the
            // dispatcher.
            iPrinter.NFCP_Page_setText(MULTIPLE * 23, 39 * MULTIPLE + 3 * MULTIPLE + ADD_HEIGHT,
                    entity.getACCEPT_MAN(), 2,
                    0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 40, 39 * MULTIPLE + 3 * MULTIPLE + ADD_HEIGHT,
                    "运单号", 2,
                    0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 51, 39 * MULTIPLE + 3 * MULTIPLE + ADD_HEIGHT,
                    entity.getBILL_CODE(), 2,
                    0, 0, false, false);
            //   -------------------------------长横线-----------------------------------
            iPrinter.NFCP_Page_setText(MULTIPLE * 12, 39 * MULTIPLE + 12 * MULTIPLE + ADD_HEIGHT,
                    "电话", 2,
                    0, 0, false, false);
            // Phone row at 51 units (368 dots); this value starts at 22 units, one unit left of
            // the name value.
            iPrinter.NFCP_Page_setText(MULTIPLE * 22, 39 * MULTIPLE + 12 * MULTIPLE + ADD_HEIGHT,
                    entity.getACCEPT_MAN_PHONE(), 2,
                    0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 40, 39 * MULTIPLE + 12 * MULTIPLE + ADD_HEIGHT,
                    "派件员", 2,
                    0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 51, 39 * MULTIPLE + 12 * MULTIPLE + ADD_HEIGHT,
                    CommonUtils.isNull(entity.getDISPATCH_MAN()), 2,
                    0, 0, false, false);
            //   -------------------------------长横线-----------------------------------
            iPrinter.NFCP_Page_setText(MULTIPLE * 12, 39 * MULTIPLE + 19 * MULTIPLE + ADD_HEIGHT,
                    "地址", 2,
                    0, 0, false, false);
            // 地址过长时分两行打印
            if (entity.getACCEPT_MAN_ADDRESS() != null && entity.getACCEPT_MAN_ADDRESS().length() > 16) {
                // The split happens only above 16 characters but cuts at 15. A 16-character
                // address stays on one line, while a 17-character one becomes 15 + 2. A null
                // address goes to the one-line branch below.
                String addressLine1 = entity.getACCEPT_MAN_ADDRESS().substring(0, 15);
                // The second line holds every character after the first 15, however many; the two
                // lines sit at 416 and 440 dots.
                String addressLine2 = entity.getACCEPT_MAN_ADDRESS().substring(15);
                iPrinter.NFCP_Page_setText(MULTIPLE * 23, 39 * MULTIPLE + 18 * MULTIPLE + ADD_HEIGHT,
                        addressLine1, 2,
                        0, 0, false, false);
                iPrinter.NFCP_Page_setText(MULTIPLE * 23, 39 * MULTIPLE + 21 * MULTIPLE + ADD_HEIGHT,
                        addressLine2, 2,
                        0, 0, false, false);
            } else {
                // Addresses of 16 characters or fewer print on the first address line at 416 dots.
                iPrinter.NFCP_Page_setText(MULTIPLE * 23, 39 * MULTIPLE + 18 * MULTIPLE + ADD_HEIGHT,
                        CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2,
                        0, 0, false, false);
            }

            //   -------------------------------长横线-----------------------------------
            // msg footer
            iPrinter.NFCP_Page_setText(MULTIPLE * 5, 67 * MULTIPLE + 5 * MULTIPLE + ADD_HEIGHT,"签单要求", 2,
                    0, 0, false, false);
            // The option lines sit at 70 and 75 units (520 and 560 dots), either side of the label
            // at 72 units (536 dots).
            iPrinter.NFCP_Page_setText(MULTIPLE * 22, 67 * MULTIPLE + 3 * MULTIPLE + ADD_HEIGHT,
                    "口签名日期 口身份证号码 口盖章", 2,
                    0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 22, 67 * MULTIPLE + 8 * MULTIPLE + ADD_HEIGHT,
                    "口其它要求_______", 2,
                    0, 0, false, false);

            // Barcode of the return bill code at 81 units (608 dots) and 72 dots tall; the same
            // code is printed as text below it at 680 dots.
            iPrinter.NFCP_Page_drawBar(MULTIPLE * 2, 79 * MULTIPLE + 2 * MULTIPLE + ADD_HEIGHT, entity.getR_BILLCODE(),
                    1, 0, 3, 9 * MULTIPLE);
            iPrinter.NFCP_Page_setText(MULTIPLE * 2, 90 * MULTIPLE + ADD_HEIGHT, entity.getR_BILLCODE(), 3,
                    0, 1, false, false);

            iPrinter.NFCP_Page_setText(MULTIPLE * 48, 79 * MULTIPLE + 6 * MULTIPLE + ADD_HEIGHT,
                    "日期", 2,
                    0, 0, false, false);
            // The current time is formatted and split at spaces; the first two parts go on two
            // lines at 624 and 648 dots beside the 日期 label.
            String dateStr = JGDateUtils.convertString(System.currentTimeMillis());
            // Without a space no date is printed at all, and only parts 0 and 1 are ever used.
            if (dateStr != null && dateStr.contains(" ")) {
                String[] strDates = dateStr.split(" ");
                iPrinter.NFCP_Page_setText(MULTIPLE * 54, 79 * MULTIPLE + 4 * MULTIPLE + ADD_HEIGHT, strDates[0], 2,
                        0, 0, false, false);
                iPrinter.NFCP_Page_setText(MULTIPLE * 54, 79 * MULTIPLE + 7 * MULTIPLE + ADD_HEIGHT, strDates[1], 2,
                        0, 0, false, false);
            }
            iPrinter.NFCP_printPage(0, 1);
        } catch (Exception e) {
            // Layout and printing errors are only logged here, as in prepare.
            e.printStackTrace();
        }

    }

    /**
     * Draws one ruled line at the fixed stroke width, moving both ends by the print origin (8 dots
     * right, 1 dot down), so x = 0 lands at 8 dots.
     */
    private void vectorDrawLine(LPK130 iPrinter, int start_x, int start_y,
                                int end_x, int end_y) {

        iPrinter.NFCP_Page_drawLine(line_width_border, top_left_x + start_x,
                top_left_y + start_y, top_left_x + end_x, top_left_y + end_y);
    }
}
