/*
 * Builds and prints a receipt-return label for a waybill on an LPK130 printer from a BillBean.
 * doPrint stores the printer and calls prepare, which creates the page and then calls init. init
 * draws a grid of ruled lines, then fills it with the header, sites, route segments, receiver
 * details, signing requirements, a return-bill barcode and the print date, and finally prints the
 * page. All grid rows below the header are moved up by ADD_HEIGHT. Exceptions are caught and
 * logged in prepare and init, so a failure never reaches the caller.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

/**
 * 运单回单标签
 */
public class PrintFstYunDaHuiDanBackUtils {
    private static int MULTIPLE = 8;
    private static final int margin_vertical = 1, top_left_y = margin_vertical;
    private static final int line_width_border = 2;  //线的边界

    private static final int page_width = MULTIPLE * 67, page_height = MULTIPLE * 80;  //页宽度和高度
    private static final int margin_horizontal = MULTIPLE * 1, top_left_x = margin_horizontal;
    LPK130 iPrinter;
    int hight;
    int line_width;
    private Context mContext;
    private BillBean entity;
    /**
     * Moves every row below the header up by 40 units, which is five MULTIPLE steps. For example,
     * the second rule lands at 22*8-40 = 136 before the 1-unit top offset is added.
     */
    private static int ADD_HEIGHT = -40;

    public PrintFstYunDaHuiDanBackUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }

    public void doPrint(LPK130 m_MPrinter) {
        iPrinter = m_MPrinter;
        prepare(iPrinter);
    }

    private void prepare(LPK130 falP) {
        // 创建页面
        try {
            falP.NFCP_createPage(page_width + margin_horizontal + 16,
                    page_height + margin_vertical + 180);
            init(falP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(LPK130 falP) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        // 画矩形内的线
        try {
            // 画横线
            vectorDrawLine(falP, MULTIPLE * 0, MULTIPLE * 0, line_width, MULTIPLE * 0);
            vectorDrawLine(falP, MULTIPLE * 0, MULTIPLE * 22 + ADD_HEIGHT, page_width, MULTIPLE * 22 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 3, MULTIPLE * 24 + ADD_HEIGHT, MULTIPLE * 65, MULTIPLE * 24 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 3, MULTIPLE * 37 + ADD_HEIGHT, MULTIPLE * 65, MULTIPLE * 37 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 0, MULTIPLE * 39 + ADD_HEIGHT, page_width, MULTIPLE * 39 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 10, MULTIPLE * 48 + ADD_HEIGHT, page_width, MULTIPLE * 48 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 10, MULTIPLE * 56 + ADD_HEIGHT, page_width, MULTIPLE * 56 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 0, MULTIPLE * 67 + ADD_HEIGHT, page_width, MULTIPLE * 67 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 0, MULTIPLE * 79 + ADD_HEIGHT, page_width, MULTIPLE * 79 + ADD_HEIGHT);
            vectorDrawLine(falP, 0, MULTIPLE * 96 + ADD_HEIGHT, page_width, MULTIPLE * 96 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 0, MULTIPLE * 0, MULTIPLE * 0, MULTIPLE * 96 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 3, MULTIPLE * 24 + ADD_HEIGHT, MULTIPLE * 3, MULTIPLE * 37 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 12, MULTIPLE * 24 + ADD_HEIGHT, MULTIPLE * 12, MULTIPLE * 37 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 24, MULTIPLE * 24 + ADD_HEIGHT, MULTIPLE * 24, MULTIPLE * 37 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 34, MULTIPLE * 24 + ADD_HEIGHT, MULTIPLE * 34, MULTIPLE * 37 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 44, MULTIPLE * 24 + ADD_HEIGHT, MULTIPLE * 44, MULTIPLE * 37 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 55, MULTIPLE * 24 + ADD_HEIGHT, MULTIPLE * 55, MULTIPLE * 37 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 65, MULTIPLE * 24 + ADD_HEIGHT, MULTIPLE * 65, MULTIPLE * 37 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 10, MULTIPLE * 39 + ADD_HEIGHT, MULTIPLE * 10, MULTIPLE * 67 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 21, MULTIPLE * 39 + ADD_HEIGHT, MULTIPLE * 21, MULTIPLE * 79 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 38, MULTIPLE * 39 + ADD_HEIGHT, MULTIPLE * 38, MULTIPLE * 56 + ADD_HEIGHT);
            vectorDrawLine(falP, MULTIPLE * 49, MULTIPLE * 39 + ADD_HEIGHT, MULTIPLE * 49, MULTIPLE * 56 + ADD_HEIGHT);
            // The right border at page_width and the left border at x 0 both run from the top down
            // to the bottom rule at 96*8-40 = 728, closing the grid.
            vectorDrawLine(falP, page_width, MULTIPLE * 0, page_width, MULTIPLE * 96 + ADD_HEIGHT);

            // The header texts at y 16 and 48 are not shifted by ADD_HEIGHT, so they stay in the
            // band above the rule at 136.
            falP.NFCP_Page_setText(MULTIPLE * 40, MULTIPLE * 2, "纸质回单/原单返回", 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 50, MULTIPLE * 6, "返", 6, 0, 1, false, true);
            falP.NFCP_Page_setText(MULTIPLE * 2, MULTIPLE * 15 + ADD_HEIGHT, "寄件网点：" + entity.getSEND_SITE(), 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 2, MULTIPLE * 19 + ADD_HEIGHT, "目的网点：" + entity.getDISPATCH_SITE(), 2, 0, 0, false, false);
            String route_NAME = entity.getROUTE_NAME();
            // A null route name leaves the route cells empty.
            if (route_NAME != null && !route_NAME.equals("")) {
                if (route_NAME.contains("-")) {
                    // The route is split on "-" and its parts are written into the cells in
                    // reverse order, starting at the left. For "A-B-C", C goes at x 48, B at 128
                    // and A at 216. Names without "-", or with a part count outside 2 to 6, print
                    // no route cells. String.split drops trailing empty parts, so "A-B-" counts as
                    // two parts.
                    String[] split = route_NAME.split("-");
                    if (split.length == 2) {
                        falP.NFCP_Page_setTextBox(MULTIPLE * 6, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[1], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 16, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[0], 3, 0, 1, false, false);
                    } else if (split.length == 3) {
                        falP.NFCP_Page_setTextBox(MULTIPLE * 6, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[2], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 16, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[1], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 27, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[0], 3, 0, 1, false, false);
                    } else if (split.length == 4) {
                        falP.NFCP_Page_setTextBox(MULTIPLE * 6, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[3], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 16, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[2], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 27, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[1], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 37, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[0], 3, 0, 1, false, false);
                    } else if (split.length == 5) {
                        falP.NFCP_Page_setTextBox(MULTIPLE * 6, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[4], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 16, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[3], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 27, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[2], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 37, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[1], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 47, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[0], 3, 0, 1, false, false);
                    } else if (split.length == 6) {
                        falP.NFCP_Page_setTextBox(MULTIPLE * 6, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[5], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 16, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[4], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 27, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[3], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 37, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[2], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 47, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[1], 3, 0, 1, false, false);
                        falP.NFCP_Page_setTextBox(MULTIPLE * 58, MULTIPLE * 25 + ADD_HEIGHT, 40, 200, split[0], 3, 0, 1, false, false);
                    }
                }
            }

            // These four characters are stacked 32 units apart in the left column (x 0 to 10),
            // forming one vertical label for the receiver block.
            falP.NFCP_Page_setText(MULTIPLE * 4, MULTIPLE * 44 + ADD_HEIGHT, "收", 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 4, MULTIPLE * 48 + ADD_HEIGHT, "件", 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 4, MULTIPLE * 52 + ADD_HEIGHT, "信", 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 4, MULTIPLE * 56 + ADD_HEIGHT, "息", 2, 0, 0, false, false);

            falP.NFCP_Page_setText(MULTIPLE * 12, MULTIPLE * 42 + ADD_HEIGHT, "收件人", 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 23, MULTIPLE * 42 + ADD_HEIGHT, entity.getACCEPT_MAN(), 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 40, MULTIPLE * 42 + ADD_HEIGHT, "运单号", 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 51, MULTIPLE * 42 + ADD_HEIGHT, entity.getBILL_CODE(), 2, 0, 0, false, false);

            falP.NFCP_Page_setText(MULTIPLE * 12, MULTIPLE * 51 + ADD_HEIGHT, "电话", 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 22, MULTIPLE * 51 + ADD_HEIGHT, entity.getACCEPT_MAN_PHONE(), 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 40, MULTIPLE * 51 + ADD_HEIGHT, "派件员", 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 51, MULTIPLE * 51 + ADD_HEIGHT, CommonUtils.isNull(entity.getDISPATCH_MAN()), 2, 0, 0, false, false);

            falP.NFCP_Page_setText(MULTIPLE * 12, MULTIPLE * 59 + ADD_HEIGHT, "地址", 2, 0, 0, false, false);
            // Only an address longer than 16 characters is split: the first 15 characters go at y
            // 58*8-40 = 424 and the rest at 448. A 17-character address prints as 15 + 2, while a
            // 16-character address stays on one line.
            if (entity.getACCEPT_MAN_ADDRESS() != null && entity.getACCEPT_MAN_ADDRESS().length() > 16) {
                String accept_man_address_first = entity.getACCEPT_MAN_ADDRESS().substring(0, 15);
                String accept_man_address_second = entity.getACCEPT_MAN_ADDRESS().substring(15);
                falP.NFCP_Page_setText(MULTIPLE * 23, MULTIPLE * 58 + ADD_HEIGHT, accept_man_address_first, 2, 0, 0, false, false);
                falP.NFCP_Page_setText(MULTIPLE * 23, MULTIPLE * 61 + ADD_HEIGHT, accept_man_address_second, 2, 0, 0, false, false);
            } else {
                falP.NFCP_Page_setText(MULTIPLE * 23, MULTIPLE * 58 + ADD_HEIGHT, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }

            falP.NFCP_Page_setText(MULTIPLE * 5, MULTIPLE * 72 + ADD_HEIGHT, "签单要求", 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 22, MULTIPLE * 70 + ADD_HEIGHT, "口签名日期 口身份证号码 口盖章", 2, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 22, MULTIPLE * 75 + ADD_HEIGHT, "口其它要求_______", 2, 0, 0, false, false);

            // The return bill code is drawn as a barcode at y 81*8-40 = 608, with its text below
            // at 680. Both sit left of the date in the bottom row.
            falP.NFCP_Page_drawBar(MULTIPLE * 2, MULTIPLE * 81 + ADD_HEIGHT, entity.getR_BILLCODE(), 1, 0, 3, MULTIPLE * 9);//条形码高度
            falP.NFCP_Page_setText(MULTIPLE * 2, MULTIPLE * 90 + ADD_HEIGHT, entity.getR_BILLCODE(), 3, 0, 1, false, false);

            falP.NFCP_Page_setText(MULTIPLE * 48, MULTIPLE * 85 + ADD_HEIGHT, "日期", 2, 0, 0, false, false);
            // The date string is split on spaces: the part before the first space goes on the row
            // at y 624 and the next part on the row at 648. Further parts are ignored, and if
            // there is no space, only the date label appears.
            String s1 = JGDateUtils.convertString(System.currentTimeMillis());
            if (s1 != null && s1.contains(" ")) {
                String[] split = s1.split(" ");
                falP.NFCP_Page_setText(MULTIPLE * 54, MULTIPLE * 83 + ADD_HEIGHT, split[0], 2, 0, 0, false, false);
                falP.NFCP_Page_setText(MULTIPLE * 54, MULTIPLE * 86 + ADD_HEIGHT, split[1], 2, 0, 0, false, false);
            }
            // Printing happens last, so an exception from any earlier call in this try block skips
            // it and nothing prints.
            falP.NFCP_printPage(0, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void vectorDrawLine(LPK130 falP, int x_start, int y_start, int x_end,
                                int y_end) {
        // Adds the margins (8 across, 1 down) to both endpoints, so the grid is offset from the
        // page edge. Text and barcode positions are not offset.
        falP.NFCP_Page_drawLine(line_width_border, top_left_x + x_start,
                top_left_y + y_start, top_left_x + x_end, top_left_y
                + y_end);
    }
}
