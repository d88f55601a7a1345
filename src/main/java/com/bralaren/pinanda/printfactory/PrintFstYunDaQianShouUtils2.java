/*
 * Lays out and prints a delivery receipt for one BillBean on an LPK130 printer page. doPrint
 * stores the printer and calls prepare, which creates a page sized from the static constants and
 * then calls init. init rules the grid through vectorDrawLine, places the bill fields and footer
 * text inside the ruled bands, and finally prints the page. All layout positions are written in
 * units multiplied by MULTIPLE. vectorDrawLine shifts line endpoints by the margins, while text
 * positions get no shift. Exceptions are printed and swallowed, so the caller never learns of a
 * failed print.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

/**
 * FST云达签收单打印
 */
public class PrintFstYunDaQianShouUtils2 {
    /**
     * 标签倍数
     */
    private static int MULTIPLE = 8;

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 数据对象
     */
    private BillBean entity;

    /**
     * Set by init from the page constants; line_width is the length of the top rule.
     */
    int hight;
    int line_width;
    /**
     * Printer from the latest doPrint call; the drawing methods use the parameter passed to them
     * instead of this field.
     */
    LPK130 iPrinter;

    /**
     * 构造函数
     *
     * @param mContext
     * @param entity
     */
    public PrintFstYunDaQianShouUtils2(Context mContext, BillBean entity) {
        // Only stores the context and bill; nothing touches the printer until doPrint.
        this.mContext = mContext;
        this.entity = entity;
    }

    /**
     * 打印主方法
     *
     * @param iPrinter
     */
    public void doPrint(final LPK130 iPrinter) {
        this.iPrinter = iPrinter;
        // Runs synchronously: page creation, layout and printing all happen inside prepare, and
        // errors show only as stack traces.
        prepare(iPrinter);
    }

    /**
     * 68 units times 8 gives a width of 544; 80 units gives a height of 640.
     */
    private final static int page_width = 68 * MULTIPLE;// 页面宽

    private final static int page_height = 80 * MULTIPLE;// 页面高

    /**
     * Stroke width passed to every ruled line.
     */
    private final static int line_width_border = 2;
    private final static int margin_vertical = 1;// 上边距
    private final static int margin_horizontal = 1 * MULTIPLE; // 左边距
    /**
     * Origin offset that vectorDrawLine adds, so lines start 8 across and 1 down from the page
     * corner.
     */
    private final static int top_left_y = margin_vertical;
    private final static int top_left_x = margin_horizontal;

    private void prepare(LPK130 iPrinter) {
        try {
            // The page is made larger than the nominal size: width is 544 + 8 + 16 = 568 and
            // height is 640 + 1 + 180 = 821. This leaves room for rules drawn down to 96 units,
            // which land at 768 + 1 = 769.
            iPrinter.NFCP_createPage(page_width + margin_horizontal + 2
                    * MULTIPLE, page_height + margin_vertical + 180);
            // init is called only after the page exists, because it draws into that page and then
            // prints it.
            init(iPrinter);
        } catch (Exception e) {
            // A failure while creating the page, or any unchecked failure escaping init, is only
            // logged; doPrint gives no sign of it.
            e.printStackTrace();
        }
    }

    public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {
            // 画表格线
            vectorDrawLine(iPrinter, 0, 0 * MULTIPLE, line_width, 0 * MULTIPLE);

            // Horizontal rules at 0, 16, 23, 30, 41, 51, 60, 78, 88 and 96 units split the form
            // into bands. Each text row below is placed inside one of these bands; for example,
            // the sender lines at 4 and 9 fall in the band from 0 to 16.
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 16 * MULTIPLE, page_width,
                    16 * MULTIPLE);

            vectorDrawLine(iPrinter, 0 * MULTIPLE, 23 * MULTIPLE, page_width,
                    23 * MULTIPLE);

            vectorDrawLine(iPrinter, 0 * MULTIPLE, 30 * MULTIPLE, page_width,
                    30 * MULTIPLE);

            vectorDrawLine(iPrinter, 0 * MULTIPLE, 41 * MULTIPLE, page_width,
                    41 * MULTIPLE);

            // This rule starts at 20 units rather than 0, so the left cell of the band from 41 to
            // 60 stays undivided for the shipping method.
            vectorDrawLine(iPrinter, 20 * MULTIPLE, 51 * MULTIPLE, page_width,
                    51 * MULTIPLE);

            vectorDrawLine(iPrinter, 0 * MULTIPLE, 60 * MULTIPLE, page_width,
                    60 * MULTIPLE);

            vectorDrawLine(iPrinter, 0, 78 * MULTIPLE, page_width,
                    78 * MULTIPLE);

            vectorDrawLine(iPrinter, 0, 88 * MULTIPLE, page_width,
                    88 * MULTIPLE);

            vectorDrawLine(iPrinter, 0, 96 * MULTIPLE, page_width,
                    96 * MULTIPLE);

            vectorDrawLine(iPrinter, 0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE,
                    96 * MULTIPLE);//最左边线

            // Vertical rules at 20 and 43 units split the band from 41 to 60 into three columns.
            // The middle column holds weight and volume above the piece count, and the right
            // column holds the item name above the packing type.
            vectorDrawLine(iPrinter, 20 * MULTIPLE, 41 * MULTIPLE,
                    20 * MULTIPLE, 60 * MULTIPLE);

            vectorDrawLine(iPrinter, 43 * MULTIPLE, 41 * MULTIPLE,
                    43 * MULTIPLE, 60 * MULTIPLE);

            // Right border at 70 units, which becomes 560 + 8 = 568 after the margin offset.
            vectorDrawLine(iPrinter, 70 * MULTIPLE, 0 * MULTIPLE,
                    70 * MULTIPLE, 96 * MULTIPLE);

            //委托人
            iPrinter.NFCP_Page_setText(30 * MULTIPLE, 4 * MULTIPLE, "委托人：" + entity.getSEND_MAN(), 3, 0, 1, false, false);
            //电话
            iPrinter.NFCP_Page_setText(30 * MULTIPLE, 9 * MULTIPLE, "电话：" + entity.getSEND_MAN_PHONE(), 3, 0, 1, false, false);
            //地址
            if (entity.getSEND_MAN_ADDRESS() != null && entity.getSEND_MAN_ADDRESS().length() > 19) {
                // Addresses longer than 19 characters are split so the text stays inside the ruled
                // row; for a 25-character address, characters 0 to 18 go on the first line and the
                // last 6 go 3 units lower. The second part has no length limit and can still
                // overrun. A null address is not split and is handled by the else branch.
                String address1 = entity.getSEND_MAN_ADDRESS().substring(0, 19);
                String address2 = entity.getSEND_MAN_ADDRESS().substring(19);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 17 * MULTIPLE, "地址：" + address1, 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 20 * MULTIPLE, address2, 2, 0, 0, false, false);
            } else {
                // Short or null addresses are printed on one line, with the value passed through
                // CommonUtils.isNull before it is concatenated.
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 17 * MULTIPLE, "地址：" + CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            //收货人
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 25 * MULTIPLE, "收货人：" + CommonUtils.isNull(entity.getACCEPT_MAN()) + "     电话：" + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            //收货人地址
            if (entity.getACCEPT_MAN_ADDRESS() != null && entity.getACCEPT_MAN_ADDRESS().length() > 19) {
                // Same 19-character split as the sender address, here on rows 32 and 35 inside the
                // band from 30 to 41.
                String address1 = entity.getACCEPT_MAN_ADDRESS().substring(0, 19);
                String address2 = entity.getACCEPT_MAN_ADDRESS().substring(19);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 32 * MULTIPLE, "地址：" + address1, 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 35 * MULTIPLE, address2, 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 32 * MULTIPLE, "地址：" + CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }

            //运输方式
            iPrinter.NFCP_Page_setText(5 * MULTIPLE, 48 * MULTIPLE, entity.getSHIPPING_METHODS() + "", 2, 0, 0, false, false);
            //重量/体积
            iPrinter.NFCP_Page_setText(22 * MULTIPLE, 45 * MULTIPLE, entity.getSETTLEMENT_WEIGHT() + "kg/" + entity.getVOLUME() + "m3", 2, 0, 0, false, false);
            //件数
            iPrinter.NFCP_Page_setText(22 * MULTIPLE, 55 * MULTIPLE, entity.getPIECE_NUMBER() + "件", 2, 0, 0, false, false);
            //品名
            iPrinter.NFCP_Page_setText(45 * MULTIPLE, 45 * MULTIPLE, entity.getITEM_NAME(), 2, 0, 0, false, false);
            //包装方式
            iPrinter.NFCP_Page_setText(45 * MULTIPLE, 55 * MULTIPLE, entity.getPACK_TYPE() + "", 2, 0, 0, false, false);

            //运单号条形码
            iPrinter.NFCP_Page_drawBar(2 * MULTIPLE, 62 * MULTIPLE, entity.getBILL_CODE(), 1, 0, 3, 9 * MULTIPLE);
            //运单号
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 72 * MULTIPLE, entity.getBILL_CODE() + "", 4, 0, 1, false, false);
            //到付金额
            iPrinter.NFCP_Page_setText(42 * MULTIPLE, 62 * MULTIPLE, "到付金额：" + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            //代收货款
            iPrinter.NFCP_Page_setText(42 * MULTIPLE, 67 * MULTIPLE, "代收货款：" + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            //保价金额
            iPrinter.NFCP_Page_setText(42 * MULTIPLE, 72 * MULTIPLE, "保价金额：" + entity.getINSURANCE(), 2, 0, 0, false, false);
            //收货人签名
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 79 * MULTIPLE, "收货人签名：", 2, 0, 0, false, false);
            //身份证号
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 82 * MULTIPLE, "身份证号：", 2, 0, 0, false, false);
            //备注
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 85 * MULTIPLE, "备注：", 2, 0, 0, false, false);
            //日期
            iPrinter.NFCP_Page_setText(40 * MULTIPLE, 85 * MULTIPLE, "年   月   日", 2, 0, 0, false, false);
            //说明
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 89 * MULTIPLE, "签收前请检查货物，你的签收意味着货物正常签收", 2, 0, 0, false, false);
            //时间
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 93 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);


            // Printing happens only after every line and text item is placed. If any call above
            // throws, the catch skips this call, so nothing is printed.
            iPrinter.NFCP_printPage(0, 1);
        } catch (Exception e) {
            // The exception is only printed, so init returns normally despite declaring
            // UnsupportedEncodingException.
            e.printStackTrace();
        }
    }

    /**
     * Takes endpoints already scaled by MULTIPLE and adds the margin offset to both ends. For
     * example, (0, 128) to (544, 128) becomes (8, 129) to (552, 129). Text and barcode calls pass
     * raw positions and get no such offset.
     */
    private void vectorDrawLine(LPK130 iPrinter, int sx, int sy, int dx, int dy) {
        iPrinter.NFCP_Page_drawLine(line_width_border, sx + top_left_x, sy + top_left_y, dx + top_left_x, dy + top_left_y);
    }

}
