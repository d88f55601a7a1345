/*
 * Lays out and prints one label for a single BillBean on an LPK130 printer. doPrint stores the
 * printer, prepare creates a page sized from the dimension constants, and init draws onto that
 * page before printing it. init draws, in order, a grid of lines, a logo from assets, header and
 * field text, and two barcodes of the bill code. Most coordinates are a unit count times MULTIPLE
 * (8 dots), and everything below the header is shifted by add_height. Exceptions are caught and
 * printed at each level, so a failure stops the remaining layout without reaching the caller.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Each instance holds one bill and its merge code, so a new instance is built for each label.
 */
public class PrintFstPaijianUtils3 {
    private Context mContext;
    private BillBean entity;
    /**
     * Receives the constructor's mergeBillCode and is printed as the routing-line prefix whenever
     * init's same-city check fails.
     */
    private final String printHuMenOrSuperSite;



    /**
     * 放大系数
     */
    private static int MULTIPLE = 8;

    /**
     * 标签打印的宽度
     */
    private static final int page_width = 67 * MULTIPLE;

    /**
     * 标签打印的高度
     */
    private static final int page_height = 80 * MULTIPLE;

    /**
     * 水平边距
     */
    private static final int margin_horizontal = 1 * MULTIPLE;

    /**
     * 垂直边距
     */
    private static final int margin_vertical = 1;

    /**
     * Stroke width that vectorDrawLine passes to every NFCP_Page_drawLine call.
     */
    private static final int line_width_border = 2;

    /**
     * Set by doPrint, but prepare and init draw through their own parameter rather than this
     * field.
     */
    LPK130 iPrinter;
    /**
     * vectorDrawLine adds this 8-dot offset to every line's x; text, the logo and the barcodes are
     * not shifted by it.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1;
    /**
     * Assigned in init from page_width and page_height; line_width is the end x of the first
     * horizontal rule.
     */
    int line_width, hight;
    /**
     * Added to the y of everything from the routing line downward; the header text and the logo
     * keep fixed y positions.
     */
    private static final int add_height = -30;//微调了的高度

    /**
     * Only stores its arguments; nothing is sent to the printer until doPrint.
     */
    public PrintFstPaijianUtils3(Context context, BillBean entity, final String mergeBillCode) {
        this.mContext = context;
        this.entity = entity;
        this.printHuMenOrSuperSite = mergeBillCode;
    }

    public void doPrint(LPK130 iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * Page size: width 536 + 8 + 16 = 560 dots, height 640 + 1 + 180 = 821 dots, leaving room
     * below the 80-unit label for rows that reach unit 103.
     */
    private void prepare(LPK130 iPrinter) {
        try {
            //第一步 创建单张页面格式
            iPrinter.NFCP_createPage(page_width + margin_horizontal + 2 * 8, page_height + margin_vertical + 180);
            //第二步，页面添加内容
            init(iPrinter);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * prepare calls this right after NFCP_createPage; all drawing lands on that page, and the
     * NFCP_printPage at the end outputs it.
     */
    public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        // Any exception thrown inside this block skips every later element, including
        // NFCP_printPage, so a partly built page is not printed.
        try {
            //画线
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE + add_height, 30 + line_width, 53 * MULTIPLE + add_height);
            // Horizontal rules sit at units 53, 67, 88, 95 and 103. For example, unit 53 gives y =
            // 53*8 - 30 + 1 = 395 dots, and an end x of 30 + 536 + 8 = 574 dots.
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 67 * MULTIPLE + add_height, 30 + page_width, 67 * MULTIPLE + add_height);
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 88 * MULTIPLE + add_height, 30 + page_width, 88 * MULTIPLE + add_height);
            // This rule stops at unit 55, where the vertical divider below starts, so it spans
            // only the remarks cell.
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 95 * MULTIPLE + add_height, 55 * MULTIPLE, 95 * MULTIPLE + add_height);
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 103 * MULTIPLE + add_height, 30 + page_width, 103 * MULTIPLE + add_height);

            // Left border of the boxed area, running from unit 53 to unit 103.
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE + add_height, 14 * MULTIPLE, 103 * MULTIPLE + add_height);

            // Separates the stacked caption at unit 16 from the field column at unit 20.
            vectorDrawLine(iPrinter, 18 * MULTIPLE, 53 * MULTIPLE + add_height, 18 * MULTIPLE, 88 * MULTIPLE + add_height);

            // Splits rows 67–88 into the left field column and the right column that starts at
            // unit 43.
            vectorDrawLine(iPrinter, 41 * MULTIPLE, 67 * MULTIPLE + add_height, 41 * MULTIPLE, 88 * MULTIPLE + add_height);

            vectorDrawLine(iPrinter, 55 * MULTIPLE, 88 * MULTIPLE + add_height, 55 * MULTIPLE, 103 * MULTIPLE + add_height);

            // The logo goes at page origin (0,0) with no margin or add_height.
            AssetManager am = mContext.getAssets();
            // The inner catch means a failed asset open only logs the error, and the text and
            // barcodes are still drawn.
            try {
                InputStream is = am.open("print_jym_logo2.png");
                Bitmap bm = BitmapFactory.decodeStream(is);
                iPrinter.NFCP_Page_printBitmap(0, 0, bm);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Header lines sit at fixed y values of 40 and 64 dots.
            iPrinter.NFCP_Page_setText(25 * MULTIPLE, 5 * MULTIPLE, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);
            // The printed count is PRINT_MAIN_NUM + 1, so a stored 0 prints "打1次".
            iPrinter.NFCP_Page_setText(25 * MULTIPLE, 8 * MULTIPLE, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 1, false, false);


            String str = "";
            // Center_print 0 selects the plain title; any other value selects the "-补" title.
            if (entity.getCenter_print() == 0) {
                str = "派件联";
            } else {
                str = "派件联-补";
            }

            // Title and "已验视" sit at x 448, at y 0 and y 24.
            iPrinter.NFCP_Page_setText(56 * MULTIPLE, 0, str, 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(56 * MULTIPLE, 24, "已验视", 2, 0, 1, false, false);

            // When SAME_CITY is non-empty and equals DISP_SAME_CITY, it prints
            // "SAME_CITY-DISP_CENTER"; otherwise it prints "printHuMenOrSuperSite-DISP_CENTER".
            // Both go at y = 144 - 30 = 114.
            if (!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                iPrinter.NFCP_Page_setText(8 * MULTIPLE, 18 * MULTIPLE + add_height, entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            } else {
                iPrinter.NFCP_Page_setText(8 * MULTIPLE, 18 * MULTIPLE + add_height, printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            }

            // Concatenating with "" turns the destination value into a String for setText.
            iPrinter.NFCP_Page_setText(14 * MULTIPLE, 28 * MULTIPLE + add_height, entity.getDESTINATION() + "", 5, 0, 1, false, false);

            // Bill-code barcode at (160, 290), 72 dots tall; the readable number is printed
            // beneath it at y = 392 - 30 = 362.
            iPrinter.NFCP_Page_drawBar(20 * MULTIPLE, 40 * MULTIPLE + add_height, entity.getBILL_CODE(), 1, 0, 2, 9 * MULTIPLE);

            iPrinter.NFCP_Page_setText(23 * MULTIPLE, 49 * MULTIPLE + add_height, entity.getBILL_CODE(), 2, 0, 1, false, false);

            // Draws the vertical caption one character per call, stacked at x 128.
            iPrinter.NFCP_Page_setText(16 * MULTIPLE, 56 * MULTIPLE + add_height, "收", 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(16 * MULTIPLE, 60 * MULTIPLE + add_height, "件", 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(16 * MULTIPLE, 70 * MULTIPLE + add_height, "运", 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(16 * MULTIPLE, 74 * MULTIPLE + add_height, "单", 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(16 * MULTIPLE, 79 * MULTIPLE + add_height, "信", 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(16 * MULTIPLE, 83 * MULTIPLE + add_height, "息", 2, 0, 1, false, false);

            iPrinter.NFCP_Page_setText(20 * MULTIPLE, 54 * MULTIPLE + add_height, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(20 * MULTIPLE, 57 * MULTIPLE + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            // Addresses longer than 16 characters wrap to a second row, and the remainder is not
            // truncated. For example, a 20-character address prints 16 characters on row 61 and 4
            // on row 64.
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 16) {
                String str1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
                String str2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
                iPrinter.NFCP_Page_setText(20 * MULTIPLE, 61 * MULTIPLE + add_height, str1, 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(20 * MULTIPLE, 64 * MULTIPLE + add_height, str2, 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(20 * MULTIPLE, 61 * MULTIPLE + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            // Left field rows are spaced 4 units apart, from unit 69 to unit 85, at x 160.
            iPrinter.NFCP_Page_setText(20 * MULTIPLE, 69 * MULTIPLE + add_height, CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(20 * MULTIPLE, 73 * MULTIPLE + add_height, "计费重量:" + entity.getSETTLEMENT_WEIGHT(), 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(20 * MULTIPLE, 77 * MULTIPLE + add_height, "货物品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(20 * MULTIPLE, 81 * MULTIPLE + add_height, "服务方式:" + CommonUtils.isNull(entity.getDISPATCH_MODE()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(20 * MULTIPLE, 85 * MULTIPLE + add_height, "保价金额:" + entity.getINSURANCE(), 2, 0, 0, false, false);

            // A BL_CLASS of 0 appends "不做中班" to the piece count.
            if (entity.getBL_CLASS() == 0) {
                iPrinter.NFCP_Page_setText(43 * MULTIPLE, 68 * MULTIPLE + add_height, "件数:" + entity.getPIECE_NUMBER() + "  不做中班", 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(43 * MULTIPLE, 68 * MULTIPLE + add_height, "件数:" + entity.getPIECE_NUMBER(), 2, 0, 0, false, false);
            }


            // Right-column rows run at units 72, 76, 80 and 84, at x 344.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.NFCP_Page_setText(43 * MULTIPLE, 72 * MULTIPLE + add_height, "到付金额: " + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(43 * MULTIPLE, 72 * MULTIPLE + add_height, "到付金额: " + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            }


            if (entity.getGOODS_PAYMENT() > 0) {
                iPrinter.NFCP_Page_setText(43 * MULTIPLE, 76 * MULTIPLE + add_height, "代收货款: " + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(43 * MULTIPLE, 76 * MULTIPLE + add_height, "代收货款: " + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            }

            // Prints the GOODS_PAYMENT amount again, as converted by CommonUtils.digitUppercase.
            iPrinter.NFCP_Page_setText(43 * MULTIPLE, 80 * MULTIPLE + add_height, "代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(43 * MULTIPLE, 84 * MULTIPLE + add_height, "回单:" + CommonUtils.isNull(entity.getR_BILLCODE()), 2, 0, 0, false, false);

            iPrinter.NFCP_Page_setText(16 * MULTIPLE, 89 * MULTIPLE + add_height, "地址备注：", 2, 0, 0, false, false);
            // Remarks wrap into up to three rows: 15 characters after the label, then 20, then the
            // rest. For example, a 50-character remark prints as 15, 20 and 15 characters.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 15) {
                String str1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 15);
                String str2 = CommonUtils.isNull(entity.getREMARK()).substring(15);
                iPrinter.NFCP_Page_setText(16 * MULTIPLE, 96 * MULTIPLE + add_height, "寄件备注：" + str1, 2, 0, 0, false, false);
                if (str2.length() > 20) {
                    String str3 = str2.substring(0, 20);
                    String str4 = str2.substring(20);
                    iPrinter.NFCP_Page_setText(16 * MULTIPLE, 98 * MULTIPLE + add_height, str3, 2, 0, 0, false, false);
                    iPrinter.NFCP_Page_setText(16 * MULTIPLE, 100 * MULTIPLE + add_height, str4, 2, 0, 0, false, false);
                } else {
                    iPrinter.NFCP_Page_setText(16 * MULTIPLE, 98 * MULTIPLE + add_height, str2, 2, 0, 0, false, false);
                }
            } else {
                iPrinter.NFCP_Page_setText(16 * MULTIPLE, 96 * MULTIPLE + add_height, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);
            }

            iPrinter.NFCP_Page_setText(57 * MULTIPLE, 89 * MULTIPLE + add_height, "派签:", 2, 0, 0, false, false);
            // Second barcode of the same bill code at (32, 714); it differs from the first only in
            // position and its fourth argument.
            iPrinter.NFCP_Page_drawBar(4 * MULTIPLE, 93 * MULTIPLE + add_height, entity.getBILL_CODE(), 1, 3, 2, 9 * MULTIPLE);

            // Sends the finished page to the printer; this is reached only when every earlier step
            // succeeded.
            iPrinter.NFCP_printPage(0, 1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a marker string from three conditions in a fixed order: a positive TOPAYMENT, a
     * positive GOODS_PAYMENT and a non-empty R_BILLCODE. For example, all three true give
     * "*到付**代收**回单*", and none gives "".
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

        return sb.toString().isEmpty() ? "" : sb.toString();
    }


    /**
     * Shifts both endpoints by (top_left_x, top_left_y) = (8, 1) and draws the line with stroke
     * width line_width_border.
     */
    private void vectorDrawLine(LPK130 ipt, int start_x, int start_y, int end_x, int end_y) {
        ipt.NFCP_Page_drawLine(line_width_border,
                start_x + top_left_x,
                start_y + top_left_y,
                end_x + top_left_x,
                end_y + top_left_y);
    }


}
