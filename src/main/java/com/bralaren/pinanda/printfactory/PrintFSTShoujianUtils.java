/*
 * Builds and prints one fixed-layout page for a single BillBean on an LPK130 printer. doPrint
 * keeps the printer, prepare creates the page and then calls init, and init draws grid lines, the
 * asset logo, header, barcode, receiver, sender, payment, waybill and remark blocks before ending
 * with NFCP_printPage. Every position is a fixed multiple of MULTIPLE, and only the grid lines go
 * through vectorDrawLine, which adds the top-left margin. The Context supplies the logo asset and
 * the weight preference.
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

public class PrintFSTShoujianUtils {

    private Context mContext;
    private BillBean entity;
    /**
     * Passed as the first argument of every NFCP_Page_drawLine call made through vectorDrawLine.
     */
    private final static int line_width_border = 2;

    /**
     * Scale from layout units to page coordinates, so 22 * MULTIPLE is 176; it is not final, but
     * nothing here changes it.
     */
    private static int MULTIPLE = 8;
    /**
     * Works out to 568 by 640, smaller than the page that prepare creates.
     */
    private final static int page_width = 71 * MULTIPLE;
    private final static int page_height = 80 * MULTIPLE;
    private final static int margin_horizontal = 1 * MULTIPLE;
    private final static int margin_vertical = 1;
    /**
     * vectorDrawLine adds this offset of 8 across and 1 down to both line ends. Text, barcode and
     * bitmap calls use raw coordinates, so a line and a text box given the same numbers sit 8 and
     * 1 apart.
     */
    private final static int top_left_x = margin_horizontal;
    private final static int top_left_y = margin_vertical;
    int line_width;
    int hight;
    LPK130 iPrinter;

    public PrintFSTShoujianUtils(Context context, BillBean entity2) {
        mContext = context;
        entity = entity2;
    }


    public void doPrint(LPK130 iPrinter2) {
        iPrinter = iPrinter2;
        prepare(iPrinter);

    }

    private void prepare(LPK130 iPrinter) {
        try {

            // 设置页面尺寸
            iPrinter.NFCP_createPage(page_width + margin_horizontal + 2 * MULTIPLE, page_height + 1 + 180);
            // Runs after the page is created at 592 (568 + 8 + 16) by 821 (640 + 1 + 180), since
            // every drawing call in init targets that page.
            init(iPrinter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Public, but it draws onto whatever page the printer already holds, so it must follow
     * NFCP_createPage as it does in prepare.
     */
    public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // 上中下横线 位置
            vectorDrawLine(iPrinter, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 75 * MULTIPLE, page_width, 75 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 84 * MULTIPLE, page_width, 84 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 95 * MULTIPLE, page_width, 95 * MULTIPLE);
            // 竖线 ,左“收”右“件”
            vectorDrawLine(iPrinter, 5 * MULTIPLE, 22 * MULTIPLE, 5 * MULTIPLE, 91 * MULTIPLE);
            vectorDrawLine(iPrinter, 45 * MULTIPLE, 45 * MULTIPLE, 45 * MULTIPLE, 75 * MULTIPLE);
            AssetManager assetManager = mContext.getAssets();
            try {
                // An IOException from opening the asset is caught here, so the rest of the page
                // still prints without the logo.
                iPrinter.NFCP_Page_printBitmap(0, 0, BitmapFactory.decodeStream(assetManager.open("print_jym_logo2.png")));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 右起边三个
            iPrinter.NFCP_Page_setTextBox(25 * MULTIPLE, -2 + MULTIPLE, 30 * MULTIPLE, 4 * MULTIPLE, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 2, 0, 0, false, false);
            // Shows PRINT_MAIN_NUM plus one; its y is -2 + MULTIPLE, which is 6.
            iPrinter.NFCP_Page_setTextBox(60 * MULTIPLE, -2 + MULTIPLE, 10 * MULTIPLE, 4 * MULTIPLE, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次", 2, 0, 0, false, false);
            // 日期
            iPrinter.NFCP_Page_setTextBox(40 * MULTIPLE, 5 * MULTIPLE, 40 * MULTIPLE, 4 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);
            // 左起 标文字
            iPrinter.NFCP_Page_setTextBox(15, 18 * MULTIPLE, 15 * MULTIPLE, 7 * MULTIPLE, "收件联", 2, 0, 1, false, false);
            // 条码
            iPrinter.NFCP_Page_drawBar(20 * MULTIPLE, 9 * MULTIPLE, entity.getBILL_CODE(), 1, 0, 2, 9 * MULTIPLE);
            // 运单号
            iPrinter.NFCP_Page_setTextBox(30 * MULTIPLE, 19 * MULTIPLE, 35 * MULTIPLE, 3 * MULTIPLE, entity.getBILL_CODE(), 2, 0, 0, false, false);

            // 收 件
            iPrinter.NFCP_Page_setTextBox(15, 30 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "收件", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 23 * MULTIPLE, 150 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 28 * MULTIPLE, 40 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 33 * MULTIPLE, page_width - 7 * MULTIPLE, 19 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);

            // 寄 件
            iPrinter.NFCP_Page_setTextBox(15, 60 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "寄件", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 46 * MULTIPLE, 150 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 51 * MULTIPLE, 42 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            // This box is only 304 wide, so it ends at x 360, left of the payment column.
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 56 * MULTIPLE, 38 * MULTIPLE, 18 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(46 * MULTIPLE, 46 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER(), 2, 0, 1, true, false);
            // Exact match on the payment type. Only this value adds the to-pay row, which pushes
            // the collection, uppercase and receipt rows down to 56, 61 and 68 instead of 51, 56
            // and 63.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.NFCP_Page_setText(46 * MULTIPLE, 51 * MULTIPLE, "到付: " + entity.getTOPAYMENT(), 2, 0, 1, true, false);
                iPrinter.NFCP_Page_setText(46 * MULTIPLE, 56 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, true, false);
                iPrinter.NFCP_Page_setText(46 * MULTIPLE, 61 * MULTIPLE, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, true, false);
                iPrinter.NFCP_Page_setText(46 * MULTIPLE, 68 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, 0, 1, true, false);
            } else {
                iPrinter.NFCP_Page_setText(46 * MULTIPLE, 51 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, true, false);
                iPrinter.NFCP_Page_setText(46 * MULTIPLE, 56 * MULTIPLE, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, true, false);
                iPrinter.NFCP_Page_setText(46 * MULTIPLE, 63 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, 0, 1, true, false);
            }

            // 运单
            iPrinter.NFCP_Page_setTextBox(15, 77 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "运单", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 76 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            // Reads the boolean weight_sp2 from the private preferences file m8, defaulting to
            // true; when it is false, the label still prints with an empty value.
            String weight = mContext.getSharedPreferences("m8", 0).getBoolean("weight_sp2", true) ? "" + entity.getSETTLEMENT_WEIGHT() : "";
            iPrinter.NFCP_Page_setTextBox(28 * MULTIPLE, 76 * MULTIPLE, 14 * MULTIPLE, 4 * MULTIPLE, "重量:" + weight, 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(7 * MULTIPLE, 80 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            // 备注
            iPrinter.NFCP_Page_setTextBox(15, 84 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "备注", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setTextBox(6 * MULTIPLE, 85 * MULTIPLE, 60 * MULTIPLE, 8 * MULTIPLE, CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);

            // 打印页面
            iPrinter.NFCP_printPage(0, 1);
        } catch (Exception e) {
            // A failure in any call above skips NFCP_printPage, so nothing is printed and only the
            // stack trace remains.
            e.printStackTrace();
        }
    }

    private void vectorDrawLine(LPK130 iPrinter, int x, int y, int w, int h) {
        // The third and fourth arguments are an end point, not a size: (0, 176, 568, 176) draws
        // from (8, 177) to (576, 177).
        iPrinter.NFCP_Page_drawLine(line_width_border, x + top_left_x, y + top_left_y, w + top_left_x, h + top_left_y);
    }
}
