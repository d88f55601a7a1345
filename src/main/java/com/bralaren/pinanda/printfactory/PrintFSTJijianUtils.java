/*
 * Lays out one waybill copy labelled "寄件联" for a bill on an LPK130 page and sends it to the
 * printer. The constructor keeps a context and a BillBean. doPrint goes through prepare, which
 * creates the page, then init, which draws on it. init draws the grid through vectorDrawLine,
 * places the asset logo and the barcode, fills text boxes from the bill, and prints last.
 * Positions are multiples of MULTIPLE (8 dots), and every failure is caught and printed, so the
 * caller never sees an exception.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PrintFSTJijianUtils {
    /**
     * Set by doPrint; drawing uses the printer passed down as a parameter instead.
     */
    LPK130 iPrinter;
    /**
     * Both fields are filled from the page constants at the start of init; only line_width is read
     * afterwards, as the end of the first horizontal line.
     */
    int line_width;
    int hight;

    private Context mContext;
    private BillBean entity;

    /**
     * Layout unit that almost every coordinate and size below is multiplied by, so a value of 22
     * means 176 dots.
     */
    private static int MULTIPLE = 8;

    //图形区域宽度
    private static final int page_width = MULTIPLE * 71;
    /**
     * 80 units is 640 dots, but the layout reaches MULTIPLE * 95 = 760, which fits because prepare
     * adds 180 to the page height.
     */
    private static final int page_height = MULTIPLE * 80;

    //图形左边起始位置的空白宽度
    private static final int margin_horizontal = MULTIPLE * 1;
    /**
     * Horizontal offset that vectorDrawLine adds to both x ends of every line; text and bitmap
     * positions do not get it.
     */
    private static final int top_left_x = margin_horizontal;

    //图形上边起始位置的空白高度
    private static final int margin_vertical = 1;
    /**
     * Vertical offset that vectorDrawLine adds to both y ends of every line.
     */
    private static final int top_left_y = 1;

    //网格线宽
    private static final int line_width_border = 2;

    /**
     * Only stores the references; nothing is read from the bill until printing.
     */
    public PrintFSTJijianUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    /**
     * Each call builds and prints a complete new page, so calling it twice prints two copies.
     */
    public void doPrint(LPK130 iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }


    private void prepare(LPK130 lpk) {
        /************* 创建图形对象,准备打印数据 *****************/
        // 创建打印数据对象(创建画布,并且设置边界)
        try {
            // Page size works out to 568 + 8 + 16 = 592 by 640 + 1 + 180 = 821. If creation
            // throws, init is skipped and nothing is printed.
            lpk.NFCP_createPage(page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
            init(lpk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws only onto the page that prepare has just created. The declared exception never
     * escapes, because the whole body is wrapped in a catch of Exception.
     */
    public void init(LPK130 lpk) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        // Everything from here to NFCP_printPage shares one try, so an exception in any field
        // stops the page from printing.
        try {
            // 横分割线
            vectorDrawLine(lpk, 0, MULTIPLE * 22, line_width, MULTIPLE * 22);
            // Horizontal rules at y = 22, 45, 75, 84 and 95 units split the page into the header,
            // receiver, sender, freight and remark bands.
            vectorDrawLine(lpk, 0, MULTIPLE * 45, page_width, MULTIPLE * 45);
            vectorDrawLine(lpk, 0, MULTIPLE * 75, page_width, MULTIPLE * 75);

            vectorDrawLine(lpk, 0, MULTIPLE * 84, page_width, MULTIPLE * 84);

            vectorDrawLine(lpk, 0, MULTIPLE * 95, page_width, MULTIPLE * 95);

            // 纵分割线
            vectorDrawLine(lpk, MULTIPLE * 5, MULTIPLE * 22, MULTIPLE * 5, MULTIPLE * 91);

            // Splits the sender band. Name, company and address stay on the left, and the
            // piece-count and payment texts start at MULTIPLE * 46 on the right.
            vectorDrawLine(lpk, MULTIPLE * 45, MULTIPLE * 45, MULTIPLE * 45, MULTIPLE * 75);

            // The logo has its own catch, so a missing or unreadable asset only drops the logo and
            // the rest of the page still prints.
            AssetManager assets = mContext.getAssets();
            try {
                lpk.NFCP_Page_printBitmap(0, 0, BitmapFactory.decodeStream(assets.open("print_jym_logo2.png")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 客编
            lpk.NFCP_Page_setTextBox(MULTIPLE * 25, MULTIPLE - 2, MULTIPLE * 30, MULTIPLE * 4,
                    "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 2, 0, 0, false, false);

            // Shows the count including this print. With PRINT_MAIN_NUM 0 it reads "打1次".
            lpk.NFCP_Page_setTextBox(MULTIPLE * 60, MULTIPLE - 2, MULTIPLE * 10, MULTIPLE * 4,
                    "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次", 2, 0, 0, false, false);

            // 揽件员
            lpk.NFCP_Page_setTextBox(MULTIPLE * 25, MULTIPLE * 4, MULTIPLE * 20, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 0, false, false);
            // 时间
            lpk.NFCP_Page_setTextBox(MULTIPLE * 40, MULTIPLE * 5, MULTIPLE * 40, MULTIPLE * 4,
                    JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);
            // 寄件联
            lpk.NFCP_Page_setTextBox(15, MULTIPLE * 19, MULTIPLE * 15, MULTIPLE * 7, "寄件联", 2, 0, 1, false, false);
            // 条码
            lpk.NFCP_Page_drawBar(MULTIPLE * 20, MULTIPLE * 9, entity.getBILL_CODE(), 1, 0, 2, MULTIPLE * 9);
            // 单号
            lpk.NFCP_Page_setTextBox(MULTIPLE * 30, MULTIPLE * 19, MULTIPLE * 35, MULTIPLE * 3,
                    entity.getBILL_CODE(), 2, 0, 0, false, false);
            // 收件人
            lpk.NFCP_Page_setTextBox(15, MULTIPLE * 30, MULTIPLE * 4, MULTIPLE * 12, "收件", 2, 0, 0, false, false);
            // Receiver name and phone are joined by a space in one box, and each is passed through
            // CommonUtils.isNull first.
            lpk.NFCP_Page_setTextBox(MULTIPLE * 7, MULTIPLE * 23, MULTIPLE * 150, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()),
                    2, 0, 0, false, false);
            lpk.NFCP_Page_setTextBox(MULTIPLE * 7, MULTIPLE * 28, MULTIPLE * 40, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            // Address box runs from x 56 to 56 + (568 − 56) = 568, the right edge of the grid, and
            // is 152 dots tall for wrapped lines.
            lpk.NFCP_Page_setTextBox(MULTIPLE * 7, MULTIPLE * 33, page_width - MULTIPLE * 7, MULTIPLE * 19,
                    CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()),
                    2, 0, 0, false, false);
            // 寄件人
            lpk.NFCP_Page_setTextBox(15, MULTIPLE * 60, MULTIPLE * 4, MULTIPLE * 12, "寄件", 2, 0, 0, false, false);
            lpk.NFCP_Page_setTextBox(MULTIPLE * 7, MULTIPLE * 46,
                    MULTIPLE * 150, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()),
                    2, 0, 0, false, false);
            lpk.NFCP_Page_setTextBox(MULTIPLE * 7, MULTIPLE * 51, MULTIPLE * 42, MULTIPLE * 4,
                    CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            lpk.NFCP_Page_setTextBox(MULTIPLE * 7, MULTIPLE * 56, MULTIPLE * 38, MULTIPLE * 18,
                    CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()),
                    2, 0, 0, false, false);
            // 一票多件
            lpk.NFCP_Page_setText(MULTIPLE * 46, MULTIPLE * 46, "一票多件 " + entity.getPIECE_NUMBER(), 2
                    , 0, 1, true, false);
            // 到付
            lpk.NFCP_Page_setText(MULTIPLE * 46, MULTIPLE * 51, "到付: " + entity.getTOPAYMENT(), 2
                    , 0, 1, true, false);
            // 代收
            lpk.NFCP_Page_setText(MULTIPLE * 46, MULTIPLE * 56, "代收: " + entity.getGOODS_PAYMENT(), 2
                    , 0, 1, true, false);
            // 大写
            lpk.NFCP_Page_setText(MULTIPLE * 46, MULTIPLE * 61, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT())
                    , 1, 0, 1, true, false);
            // 回单
            lpk.NFCP_Page_setText(MULTIPLE * 46, MULTIPLE * 67, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1
                    , 0, 1, true, false);

            // 运单
            lpk.NFCP_Page_setTextBox(15, MULTIPLE * 77, MULTIPLE * 4, MULTIPLE * 8,
                    "运单", 2, 0, 0, false, false);
            //运单付款方式
            lpk.NFCP_Page_setTextBox(MULTIPLE * 7, MULTIPLE * 76, MULTIPLE * 20, MULTIPLE * 4,
                    "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            // Weight and freight are concatenated directly, without the isNull wrapper used for
            // the text fields.
            lpk.NFCP_Page_setTextBox(MULTIPLE * 28, MULTIPLE * 76, MULTIPLE * 14, MULTIPLE * 4,
                    "重量:" + entity.getCUSTOMER_WEIGHT(), 2, 0, 0, false, false);
            lpk.NFCP_Page_setTextBox(MULTIPLE * 45, MULTIPLE * 76, MULTIPLE * 20, MULTIPLE * 4,
                    "运费:" + entity.getFREIGHT(), 2, 0, 0, false, false);
            // 品名
            lpk.NFCP_Page_setTextBox(MULTIPLE * 7, MULTIPLE * 80, MULTIPLE * 20, MULTIPLE * 4,
                    "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            // 备注
            lpk.NFCP_Page_setTextBox(15, MULTIPLE * 84, MULTIPLE * 4, MULTIPLE * 8,
                    "备注", 2, 0, 0, false, false);
            //备注内容
            lpk.NFCP_Page_setTextBox(MULTIPLE * 6, MULTIPLE * 85, MULTIPLE * 60, MULTIPLE * 8,
                    CommonUtils.isNull(entity.getREMARK()),
                    2, 0, 0, false, false);
            // 打印
            lpk.NFCP_printPage(0, 1);
        } catch (Exception e) {
            // Failures are only logged, so the caller cannot tell whether the page printed.
            e.printStackTrace();
        }

    }

    /**
     * 绘制线条
     *
     * @param lpk
     * @param x
     * @param y
     * @param x1
     * @param y1
     */
    private void vectorDrawLine(LPK130 lpk, int x, int y, int x1, int y1) {
        // Shifts both ends by the margins. For example, (0, 176) to (568, 176) is drawn from (8,
        // 177) to (576, 177) with line_width_border 2.
        lpk.NFCP_Page_drawLine(line_width_border, top_left_x + x, y + top_left_y, x1 + top_left_x, y1 + top_left_y);//NFCP_Page_drawLine()线条
    }
}
