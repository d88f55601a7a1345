/*
 * Builds and prints the 交单联 copy of a BillBean waybill on an LPK130 printer. It uses the same page
 * size, grid, header and barcode as the 返款联 copy. doPrint hands the printer to prepare, which
 * creates the page and then calls init to draw everything and print. Compared with that copy, the
 * recipient fills the upper band and the sender the middle band, and each party's name and phone
 * share one text box. Exceptions are printed and swallowed at both levels.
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

/**
 * Each instance holds one bill and the Context used to open the logo asset.
 */
public class PrintFSTJiaodanUtils {
    private Context mContext;
    private BillBean entity;

    public PrintFSTJiaodanUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }


    /**
     * This field is non-final and must stay declared before the static sizes that read it, since
     * they are computed in textual order at class initialization.
     */
    private static int MULTIPLE = 8;
    private static final int line_width_border = 2;//单位dot 逻辑坐标点，绘图的时候所见的坐标值
    int line_width;
    int hight;

    //横线内边界距离
    private static final int page_width = MULTIPLE * 71;
    /**
     * 80 × 8 = 640 dots high; the width above is 71 × 8 = 568 dots.
     */
    private static final int page_height = MULTIPLE * 80;
    private static final int margin_horizontal = MULTIPLE * 1;

    //判断画线的上边的和下边的y 坐标高度
    private static final int margin_vertical = 1;
    /**
     * vectorDrawLine shifts every rule end point by this offset, 8 dots right and 1 down. Text and
     * bitmap positions are not shifted.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1;

    /**
     * Stored by doPrint; the drawing methods take the printer as a parameter instead.
     */
    LPK130 iPrinter;

    /**
     * 生成标签前准备参数
     */
    public void doPrint(LPK130 iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 生成标签前准备参数
     * 标签的宽度和高度精准传入(单位dot)
     */
    private void prepare(LPK130 iPrinter) {
        try {
            // The page is 568 + 8 + 16 = 592 by 640 + 1 + 180 = 821 dots. The added 180 dots of
            // height cover the rules and the remarks box that extend to y = 761.
            iPrinter.NFCP_createPage(page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
            init(iPrinter);
        } catch (Exception e) {
            // A failure to create the page is only logged, and init is skipped.
            e.printStackTrace();
        }
    }

    /**
     * 在标签上绘制图形
     */
    public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // Rules are at y = 176, 360, 600, 672 and 760 before the 1-dot offset. The vertical
            // rule at x = 40 marks off the caption column, and the one at x = 360 splits the
            // middle band.
            vectorDrawLine(iPrinter, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 75 * MULTIPLE, page_width, 75 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 84 * MULTIPLE, page_width, 84 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 95 * MULTIPLE, page_width, 95 * MULTIPLE);
            vectorDrawLine(iPrinter, 5 * MULTIPLE, 22 * MULTIPLE, 5 * MULTIPLE, 91 * MULTIPLE);
            vectorDrawLine(iPrinter, 45 * MULTIPLE, 45 * MULTIPLE, 45 * MULTIPLE, 75 * MULTIPLE);


            AssetManager am = mContext.getAssets();
            // A missing or unreadable logo asset is caught here, and the label continues without
            // it.
            try {
                iPrinter.NFCP_Page_printBitmap(0, 0, BitmapFactory.decodeStream(am.open("print_jym_logo2.png")));
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            iPrinter.NFCP_Page_setTextBox(25 * MULTIPLE, MULTIPLE - 2, 30 * MULTIPLE, 4 * MULTIPLE, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 2, 0, 0, false, false);
            // Prints one more than the stored count, e.g. 打3次 for a stored 2; without the
            // parentheses the 1 would be appended as text.
            iPrinter.NFCP_Page_setTextBox(60 * MULTIPLE, MULTIPLE - 2, 10 * MULTIPLE, 4 * MULTIPLE, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(25 * MULTIPLE, 4 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(40 * MULTIPLE, 5 * MULTIPLE, 40 * MULTIPLE, 4 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);

            // This copy's caption starts at x = 0, while the side captions below start at 15 dots.
            iPrinter.NFCP_Page_setTextBox(0, 18 * MULTIPLE, 15 * MULTIPLE, 7 * MULTIPLE, "交单联", 2, 0, 1, false, false);
            // The barcode of the bill code spans y = 72 to 144; its text copy follows at y = 152.
            iPrinter.NFCP_Page_drawBar(20 * MULTIPLE, 9 * MULTIPLE, entity.getBILL_CODE(), 1, 0, 2, 9 * MULTIPLE);

            iPrinter.NFCP_Page_setTextBox(30 * MULTIPLE, 19 * MULTIPLE, 35 * MULTIPLE, 3 * MULTIPLE, entity.getBILL_CODE(), 2, 0, 0, false, false);

            iPrinter.NFCP_Page_setTextBox(15, 30 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "收件", 2, 0, 0, false, false);
            // Name and phone are joined with a single space in one box, so the phone follows the
            // name rather than sitting at its own column.
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 23 * MULTIPLE, 150 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 28 * MULTIPLE, 40 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            // The upper-band address box runs from x = 56 across the rest of the 568-dot width,
            // 152 dots tall.
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 33 * MULTIPLE, page_width - 7 * MULTIPLE, 19 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);


            iPrinter.NFCP_Page_setTextBox(15, 60 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "寄件", 2, 0, 0, false, false);
            // The sender's name and phone are joined the same way as the recipient's above.
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 46 * MULTIPLE, 150 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 51 * MULTIPLE, 42 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            // The sender address box is 304 dots wide and ends at x = 360, left of the vertical
            // rule.
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 56 * MULTIPLE, 38 * MULTIPLE, 18 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);

            iPrinter.NFCP_Page_setText(46 * MULTIPLE, 46 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER(), 2, 0, 1, true, false);
            iPrinter.NFCP_Page_setText(46 * MULTIPLE, 51 * MULTIPLE, "到付: " + entity.getTOPAYMENT(), 2, 0, 1, true, false);
            iPrinter.NFCP_Page_setText(46 * MULTIPLE, 56 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, true, false);
            iPrinter.NFCP_Page_setText(46 * MULTIPLE, 61 * MULTIPLE, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, true, false);
            // Placed at y = 67 × 8 = 536, 48 dots below the 大写 line rather than the 40-dot step
            // used above it.
            iPrinter.NFCP_Page_setText(46 * MULTIPLE, 67 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, 0, 1, true, false);

            iPrinter.NFCP_Page_setTextBox(15, 77 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "运单",2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 76 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(28 * MULTIPLE, 76 * MULTIPLE, 14 * MULTIPLE, 4 * MULTIPLE, "重量:" + entity.getSETTLEMENT_WEIGHT() , 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(45 * MULTIPLE, 76 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "运费:" + entity.getFREIGHT(), 2, 0, 0, false, false);
            // The waybill band rows sit at y = 608 and 640, between the rules at 600 and 672.
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 80 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);

            iPrinter.NFCP_Page_setTextBox(15, 84 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "备注",2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(6 * MULTIPLE, 85 * MULTIPLE, 60 * MULTIPLE, 8 * MULTIPLE, CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);

            // Sends the page only when every call above completed without an exception.
            iPrinter.NFCP_printPage(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描点画线
     */
    private void vectorDrawLine(LPK130 iPrinter, int x1, int y1, int x2, int y2) {
        // 起点和终点按左上角偏移量平移
        iPrinter.NFCP_Page_drawLine(line_width_border, top_left_x + x1, y1 + top_left_y, top_left_x + x2, y2 + top_left_y);
    }
}
