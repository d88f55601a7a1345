/*
 * Builds and prints one delivery-copy label for a BillBean on an HPRT printer, using CPCL
 * commands. doPrint calls prepare, which sets the print area height and page width and then hands
 * off to init. init draws the grid lines, the text fields and a Code 128 barcode of the bill code,
 * and finishes with Form and Print. Layout positions are written in units multiplied by MULTIPLE,
 * and vectorDrawLine also shifts each line by the top-left margin. Bold and magnification stay set
 * on the printer, so each is switched back off right after the fields that use it.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;
import android.text.TextUtils;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

public class PrintHyPaijianUtils {

    /**
     * Scales every layout coordinate into printer units. For example, row 39 becomes 39 * 8 = 312.
     * It is not final, but nothing here reassigns it.
     */
    private static int MULTIPLE = 8;
    private static final int line_width_border = 2;//边框线宽
    private Context mContext;
    private BillBean entity;

    /**
     * The page is 67 * 8 = 536 wide and 80 * 8 = 640 high, but the grid runs down to row 96 (768).
     * The print area set in prepare is made taller to fit it.
     */
    private static final int page_width = 67 * MULTIPLE;
    private static final int page_height = 80 * MULTIPLE;
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int margin_vertical = 1;
    /**
     * Only vectorDrawLine adds these offsets. Text, barcode and AutLine positions are passed to
     * the printer unshifted.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;

    /**
     * init sets this and line_width before any line is drawn. Only line_width is read afterwards,
     * for the first rule.
     */
    int hight;//矢量边框顶部高度
    int line_width;//矢量边框线宽度

    public PrintHyPaijianUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    public void doPrint() {
        prepare();
    }

    private void prepare() {
        try {

            // The area height is 640 + 1 + 180 = 821, which covers the bottom rule at 96 * 8 + 1 =
            // 769. The page width is 536 + 8 + 16 = 560.
            HPRTPrinterHelper.printAreaSize("0", "200", "200", (page_height + 1 + 180) + "", "1");
            HPRTPrinterHelper.PageWidth((page_width + margin_horizontal + 16) + "");
            // init only runs if both setup calls succeed. An exception in either is printed, and
            // no label is produced.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void init() throws UnsupportedEncodingException {
        /* 画矢量边框  */
        line_width = page_width;//外边框宽度
        hight = page_height;//外边框高度
        try {
            // These horizontal rules split the label into bands at rows 22, 39, 55, 75, 80 and 96.
            vectorDrawLine(0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 39 * MULTIPLE, page_width, 39 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 55 * MULTIPLE, page_width, 55 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 75 * MULTIPLE, page_width, 75 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 80 * MULTIPLE, page_width, 80 * MULTIPLE);
            vectorDrawLine(0, 96 * MULTIPLE, page_width, 96 * MULTIPLE);

            // The rule at x = 5 separates the side captions (收件, 运单, 备注) from their content. The
            // rule at x = 45 boxes the signature area in the last band, and x = 39 splits the
            // waybill band into two columns.
            vectorDrawLine(5 * MULTIPLE, 39 * MULTIPLE, 5 * MULTIPLE, 96 * MULTIPLE);
            vectorDrawLine(45 * MULTIPLE, 81 * MULTIPLE, 45 * MULTIPLE, 96 * MULTIPLE);
            vectorDrawLine(39 * MULTIPLE, 55 * MULTIPLE, 39 * MULTIPLE, 75 * MULTIPLE);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 30) + "", (MULTIPLE + 1) + "", "已验视", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 25 + "", (MULTIPLE + 28) + "", "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 30) + "", (MULTIPLE + 58) + "", getTips() + " 客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 2, false, 1);
            // Shows this print's count as the stored count plus one. A bill printed twice before
            // shows 打3次.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 60) + "", (MULTIPLE + 28) + "", "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 40) + "", (MULTIPLE * 11) + "", JGDateUtils.convertString(System.currentTimeMillis()), 0, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "16", (MULTIPLE * 18) + "", "派件联", 1, false, 1);
            // Bold stays in effect until it is reset, so it is switched off right after the
            // destination line.
            HPRTPrinterHelper.SetBold("1");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, (MULTIPLE * 13) + "", (MULTIPLE * 14) + "", CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()), 13, false, 1);
            HPRTPrinterHelper.SetBold("0");

            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "2", (MULTIPLE * 9) + "", (MULTIPLE * 12) + "", (MULTIPLE * 23) + "", false, "7", "1", "1", entity.getBILL_CODE());
            HPRTPrinterHelper.SetBold("1");
            // The bill code under the barcode is printed bold at double size. Both settings are
            // then reset so later text prints at normal size.
            HPRTPrinterHelper.SetMag("2", "2");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 9) + "", MULTIPLE * 33 + "", entity.getBILL_CODE(), 1, false, 1);
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.SetMag("1", "1");

            HPRTPrinterHelper.AutLine((MULTIPLE * 2) + "", (MULTIPLE * 45) + "", MULTIPLE * 4, 8, false, false, "收件");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 7) + "", (MULTIPLE * 40) + "", CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 7) + "", (MULTIPLE * 44) + "", CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 1, false, 1);
            // AutLine wraps the address within a width of 60 * 8 = 480, starting at row 48.
            HPRTPrinterHelper.AutLine((MULTIPLE * 7) + "", (MULTIPLE * 48) + "", MULTIPLE * 60, 8, false, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));

            HPRTPrinterHelper.AutLine((MULTIPLE * 2) + "", (MULTIPLE * 63) + "", MULTIPLE * 4, 8, false, false, "运单");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 41) + "", (MULTIPLE * 56) + "", "一票多件 " + entity.getPIECE_NUMBER(), 1, false, 1);
            // Only an exact 到付 payment type adds the to-pay amount at row 61. That pushes the
            // collection amount and its uppercase form down to rows 66 and 69; otherwise they sit
            // at 61 and 66.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 41) + "", (MULTIPLE * 61) + "", "到付: " + entity.getTOPAYMENT(), 2, false, 1);
                int font = 1;
                // A positive collection amount is printed in font 2 so it stands out. Zero or a
                // negative amount keeps font 1.
                if (entity.getGOODS_PAYMENT() > 0) {
                    font = 2;
                }
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 41) + "", (MULTIPLE * 66) + "", "代收: " + entity.getGOODS_PAYMENT(), font, false, 1);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 41) + "", (MULTIPLE * 69) + "", "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, false, 1);
            } else {
                int font = 1;
                if (entity.getGOODS_PAYMENT() > 0) {
                    font = 2;
                }
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 41) + "", (MULTIPLE * 61) + "", "代收: " + entity.getGOODS_PAYMENT(), font, false, 1);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 41) + "", (MULTIPLE * 66) + "", "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, false, 1);
            }
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 7) + "", (MULTIPLE * 76) + "", "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 7) + "", (MULTIPLE * 56) + "", "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 7) + "", (MULTIPLE * 61) + "", "重量:" + entity.getSETTLEMENT_WEIGHT(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 7) + "", (MULTIPLE * 69) + "", "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 1, false, 1);

            HPRTPrinterHelper.AutLine((16) + "", (MULTIPLE * 86) + "", MULTIPLE * 4, 8, false, false, "备注");
            HPRTPrinterHelper.AutLine((MULTIPLE * 7) + "", (MULTIPLE * 86) + "", MULTIPLE * 43, 8, false, false, CommonUtils.isNull(entity.getREMARK()));

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (MULTIPLE * 47) + "", (MULTIPLE * 84) + "", "派签:", 1, false, 1);

            //走纸
            HPRTPrinterHelper.Form();
            //打印
            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            // An exception anywhere in the drawing steps jumps here, which skips Form and Print.
            e.printStackTrace();
        }
    }

    /**
     * Joins a marker for each flag that is set. For example, TOPAYMENT 10, GOODS_PAYMENT 0 and
     * R_BILLCODE "R1" give "*到付**回单*".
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
        // With no flags set this returns an empty string, so the header line then starts with "
        // 客编：".
        return sb.toString().isEmpty() ? "" : sb.toString();


    }

    /**
     * 矢量画线
     */
    private void vectorDrawLine(int startX, int startY, int stopX, int stopY) {

        try {
            // Every line is drawn 2 units thick. Each call has its own try, so one failed line
            // does not stop the rest of the grid.
            HPRTPrinterHelper.Line(top_left_x + startX + "", top_left_y + startY + "", top_left_x + stopX + "", top_left_y + stopY + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
