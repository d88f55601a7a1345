/*
 * Lays out and prints one dispatch copy of a waybill on an HPRT printer through static
 * HPRTPrinterHelper commands, with positions written in units of MULTIPLE dots plus small pixel
 * tweaks. doPrint runs prepare, which sets the print area and page width, and then init. init
 * draws the table lines, the logo, text fields from the BillBean and two barcodes of the bill
 * code, and then issues Form and Print. Bold and magnification are printer state that carries from
 * one text call to the next, so each block sets and resets them in order. Every exception is
 * printed and swallowed, so callers get no failure signal.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PrintHyPaijianUtils2 {

    private Context mContext;
    private BillBean entity;
    /**
     * Used as the header prefix in init when the bill's same-city values do not match.
     */
    private final String printHuMenOrSuperSite;

    /**
     * Dots per layout unit: every coordinate is written as n * MULTIPLE, so 15 units is 120 dots
     * before any other adjustment.
     */
    private static int MULTIPLE = 8;       // 精度倍数
    /**
     * Added only by vectorDrawLine, so lines land 8 dots right and 1 dot down from text placed at
     * the same nominal coordinates.
     */
    private static final int top_left_x = 1 * MULTIPLE; // 坐标右移
    private static final int top_left_y = 1; // 坐标右移
    int hight, line_width;
    private static final int margin_height = 0 - 20;   // 留出页眉的位置
    private static final int margin_vertical = 1; // x边界的偏移

    private static final int line_width_border = 1 * 2;     // 边框线宽
    /**
     * The page is 536 dots wide and 640 dots high, and prepare pads both values when sizing the
     * page.
     */
    private static final int page_width = 67 * MULTIPLE;
    private static final int page_height = 80 * MULTIPLE;
    private static final int margin_horizontal = 1 * MULTIPLE;

    public PrintHyPaijianUtils2(Context mContext, BillBean entity, String printHuMenOrSuperSite) {

        this.mContext = mContext;
        this.entity = entity;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;
    }

    public void doPrint() {

        prepare();
    }


    private void prepare() {
        try {

            // Height is 640 + 1 + 180 = 821 dots. CPCL expects this page header before any drawing
            // command, which is why init runs after it.
            HPRTPrinterHelper.printAreaSize("0", "200", "200", "" + (page_height + 1 + 180), "1");
            // Page width is 536 + 8 + 16 = 560 dots.
            HPRTPrinterHelper.PageWidth(page_width + margin_horizontal + 16 + "");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() throws UnsupportedEncodingException {
        // Reset to the full page size on each call.
        line_width = page_width;
        hight = page_height;

        try {
            // line 添加作为区块分割线
            vectorDrawLine(2 * MULTIPLE, 15 * MULTIPLE - 20, 69 * MULTIPLE - 4, 15 * MULTIPLE - 20);//横线1
            // Upper-block Y values subtract 20 dots to shift that block up, e.g. 17 * 8 - 4 - 20 =
            // 112. Lines from 67 * MULTIPLE downward are not shifted.
            vectorDrawLine(2 * MULTIPLE, 17 * MULTIPLE - 4 - 20, 69 * MULTIPLE - 4, 17 * MULTIPLE - 4 - 20);//横线3
            vectorDrawLine(4 * MULTIPLE, 27 * MULTIPLE - 20, 67 * MULTIPLE, 27 * MULTIPLE - 20);//横线3
            vectorDrawLine(2 * MULTIPLE, 37 * MULTIPLE + 4 - 20, 69 * MULTIPLE - 4, 37 * MULTIPLE + 4 - 20);//横线5
            vectorDrawLine(2 * MULTIPLE, 39 * MULTIPLE - 20, 69 * MULTIPLE - 4, 39 * MULTIPLE - 20);//横线6
            // These lines run to page_width + 30 = 566 before the 8-dot offset and frame the
            // recipient area, whose left edge is x = 14 * MULTIPLE = 112.
            vectorDrawLine(14 * MULTIPLE, 53 * MULTIPLE - 20, page_width + 30, 53 * MULTIPLE - 20);//横线7
            vectorDrawLine(14 * MULTIPLE, 67 * MULTIPLE, page_width + 30, 67 * MULTIPLE);//横线7.5
            vectorDrawLine(14 * MULTIPLE, 88 * MULTIPLE, page_width + 30, 88 * MULTIPLE);//横线8
            vectorDrawLine(14 * MULTIPLE, 95 * MULTIPLE, 55 * MULTIPLE, 95 * MULTIPLE);//横线9
            vectorDrawLine(14 * MULTIPLE, 103 * MULTIPLE, page_width + 30, 103 * MULTIPLE);//横线10
            // The paired verticals at 2 and 4 units, and at 67 and 69 units, give double borders
            // on both sides of the header block between y 100 and 292.
            vectorDrawLine(2 * MULTIPLE, 15 * MULTIPLE - 20, 2 * MULTIPLE, 39 * MULTIPLE - 20);//竖线1
            vectorDrawLine(4 * MULTIPLE - 4, 15 * MULTIPLE - 20, 4 * MULTIPLE - 4, 39 * MULTIPLE - 20);//竖线3
            vectorDrawLine(14 * MULTIPLE, 53 * MULTIPLE - 20, 14 * MULTIPLE, 103 * MULTIPLE);//竖线3
            vectorDrawLine(18 * MULTIPLE, 53 * MULTIPLE - 20, 18 * MULTIPLE, 88 * MULTIPLE);//竖线5竖线8
            vectorDrawLine(41 * MULTIPLE, 67 * MULTIPLE, 41 * MULTIPLE, 88 * MULTIPLE);//竖线9
            vectorDrawLine(55 * MULTIPLE, 88 * MULTIPLE, 55 * MULTIPLE, 103 * MULTIPLE);//竖线9
            vectorDrawLine(67 * MULTIPLE, 15 * MULTIPLE - 20, 67 * MULTIPLE, 39 * MULTIPLE - 20);//竖线7
            vectorDrawLine(69 * MULTIPLE - 4, 15 * MULTIPLE - 20, 69 * MULTIPLE - 4, 39 * MULTIPLE - 20);//竖线8

            AssetManager assets = mContext.getAssets();
            try {
                // An IOException from the asset is caught here, so a missing logo skips only the
                // image and the rest of the label still prints.
                Bitmap bitmap = BitmapFactory.decodeStream(assets.open("print_jym_logo1.png"));
                //expand方式打印位图
                HPRTPrinterHelper.Expanded(MULTIPLE * 1 + "", "-4", bitmap, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Y is MULTIPLE + 28 = 36 dots, i.e. 8 + 28 and not 8 * 28. The same pattern gives 66
            // for the next line.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 25 + "",
                    MULTIPLE + 28 + "", "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】"
                            + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 1, false, 1);
            // Shows the next print count, the stored count plus one, followed by the current time.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 25 + "",
                    MULTIPLE + 58 + "", "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 1, false, 1);

            // Center_print 0 prints the plain 派件联 label, and any other value prints 派件联-补.
            String waybill_type = entity.getCenter_print() == 0 ? "派件联" : "派件联-补";
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 56 + "",
                    MULTIPLE * 1 + "", waybill_type, 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 56 + "",
                    MULTIPLE + 48 + "", "已验视", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 3 + "",
                    MULTIPLE * 15 - 20 + "", "■", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 18 + "",
                    MULTIPLE * 15 - 20 + "", "■", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 68 + "",
                    MULTIPLE * 15 - 20 + "", "■", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 3 + "",
                    MULTIPLE * 37 + 4 - 20 + "", "■", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 18 + "",
                    MULTIPLE * 37 + 4 - 20 + "", "■", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 68 + "",
                    MULTIPLE * 37 + 4 - 20 + "", "■", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 3 + "",
                    MULTIPLE * 27 - 4 - 20 + "", "■", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 68 + "",
                    MULTIPLE * 27 - 4 - 20 + "", "■", 0, false, 1);
            // 寄件目的站的
            HPRTPrinterHelper.SetBold("1");
            // Bold and 2 by 3 magnification stay on for the following text calls until reset, so
            // the header prints enlarged.
            HPRTPrinterHelper.SetMag("2", "3");

            // The same-city name is used only when it is non-empty and equals DISP_SAME_CITY.
            // Otherwise the constructor's site string prefixes the dispatch center, as site + "-"
            // + center.
            if (!(entity.getSAME_CITY().equals("")) && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 4 + "",
                        MULTIPLE * 18 - 20 + "", entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 0, true, MULTIPLE * 40);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 4 + "",
                        MULTIPLE * 18 - 20 + "", printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 0, true, MULTIPLE * 40);
            }


            // The 1 by 1 reset comes before switching to 3 by 3 for the destination. The reset
            // that follows it keeps the enlargement from reaching later fields.
            HPRTPrinterHelper.SetMag("1", "1");
            HPRTPrinterHelper.SetMag("3", "3");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 4 + "",
                    MULTIPLE * 28 - 20 + "", entity.getDESTINATION() + "", 0, true, MULTIPLE * 43);//目的站的
            HPRTPrinterHelper.SetMag("1", "1");

            // Bold is turned off for the barcode and turned back on for the number printed under
            // it, which uses font size MULTIPLE * 4 = 32.
            HPRTPrinterHelper.SetBold("0");//条形码
            // Code 128 of the bill code, height 64 dots at x 160 and y 40 * 8 - 20 = 300,
            // following the CPCL BARCODE argument order.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "2", MULTIPLE * 8 + "", MULTIPLE * 20 + "", MULTIPLE * 40 - 20 + "", false, "7", "1", "1", entity.getBILL_CODE());

            HPRTPrinterHelper.SetBold("1");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, MULTIPLE * 4, MULTIPLE * 23 + "",
                    MULTIPLE * 49 - 20 - 3 + "", entity.getBILL_CODE(), 1, false, 1);//单号

            // Single characters stacked 4 to 5 units apart at x 128 spell a vertical side label
            // for the recipient block.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "",
                    MULTIPLE * 56 + "", "收", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "",
                    MULTIPLE * 60 + "", "件", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "",
                    MULTIPLE * 70 + "", "运", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "",
                    MULTIPLE * 74 + "", "单", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "",
                    MULTIPLE * 79 + "", "信", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "",
                    MULTIPLE * 83 + "", "息", 1, false, 1);
            // 收件人信息部分内容输出
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 20 + "",
                    MULTIPLE * 54 - 20 + "", CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);

            // The name and phone above print bold, while the company and the fields after it print
            // normal.
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 20 + "",
                    MULTIPLE * 57 - 20 + 2 + "", CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 0, false, 1);

            // 地址用 AutLine 自动换行打印
            HPRTPrinterHelper.AutLine(MULTIPLE * 20 + "", MULTIPLE * 61 - 20 + "", MULTIPLE * 50, 8, true, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));
            // The charge fields step down 4 units, 32 dots, per field, starting at y 552 below the
            // wrapped address.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 20 + "",
                    MULTIPLE * 69 + "", CommonUtils.isNull(entity.getPAYMENT_TYPE()), 0, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 20 + "",
                    MULTIPLE * 73 + "", "计费重量:" + entity.getSETTLEMENT_WEIGHT(), 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 20 + "",
                    MULTIPLE * 77 + "", "货物品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 0, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 20 + "",
                    MULTIPLE * 81 + "", "服务方式:" + CommonUtils.isNull(entity.getDISPATCH_MODE()), 0, false, 1);


            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 20 + "",
                    MULTIPLE * 85 + "", "保价金额:" + entity.getINSURANCE(), 0, false, 1);

            // BL_CLASS 0 adds the 不做中班 note, e.g. "件数:3  不做中班". Other values print only the count.
            if (entity.getBL_CLASS() == 0) {


                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 43 + "",
                        MULTIPLE * 68 + "", "件数:" +
                                entity.getPIECE_NUMBER() + "  不做中班", 0, false, 1);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 43 + "",
                        MULTIPLE * 68 + "", "件数： " +
                                entity.getPIECE_NUMBER() , 0, false, 1);

            }

            // Only the 到付 payment type passes style 2 in the sixth argument. The printed text is
            // the same on both branches.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {

                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 43 + "",
                        MULTIPLE * 72 + "", "到付金额: " + entity.getTOPAYMENT(), 2, false, 1);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 43 + "",
                        MULTIPLE * 72 + "", "到付金额: " + entity.getTOPAYMENT(), 0, false, 1);
            }

            // A collection amount above zero selects the same style value 2, and zero or a
            // negative amount prints plain.
            int bold1 = entity.getGOODS_PAYMENT() > 0 ? 2 : 0;
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 43 + "",
                    MULTIPLE * 76 + "", "代收货款: " + entity.getGOODS_PAYMENT(), bold1, false, 1);
            // The amount is repeated in words by CommonUtils.digitUppercase, using the smaller
            // size 16 font.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 43 + "",
                    MULTIPLE * 80 + "", "代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 0, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 43 + "",
                    MULTIPLE * 84 + "", "回单:" + CommonUtils.isNull(entity.getR_BILLCODE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 16 + "",
                    MULTIPLE * 89 + "", "地址备注：", 1, false, 1);
            // 寄件备注按 15 + 20 字分行打印
            if (CommonUtils.isNull(entity.getREMARK()).length() > 15) {
                // Remarks longer than 15 characters are split into 15 after the prefix at y 768,
                // then up to 20 at y 784, and any remainder at y 800 with no further limit. A
                // 40-character remark gives 15, 20 and 5, while a 35-character remark gives 15 and
                // 20 on two lines.
                String firstPart = CommonUtils.isNull(entity.getREMARK()).substring(0, 15);
                String secondPart = CommonUtils.isNull(entity.getREMARK()).substring(15);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 16 + "",
                        MULTIPLE * 96 + "", "寄件备注：" + firstPart, 1, false, 1);
                if (secondPart.length() > 20) {
                    String firstPart2 = secondPart.substring(0, 20);
                    String secondPart2 = secondPart.substring(20);
                    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 16 + "",
                            MULTIPLE * 98 + "", firstPart2, 1, false, 1);
                    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 16 + "",
                            MULTIPLE * 100 + "", secondPart2, 1, false, 1);
                } else {
                    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 16 + "",
                            MULTIPLE * 98 + "", secondPart, 1, false, 1);
                }
            } else {
                // Remarks of 15 characters or fewer print on one line after the prefix.
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 16 + "",
                        MULTIPLE * 96 + "", "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 1, false, 1);
            }
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 57 + "",
                    MULTIPLE * 89 + "", "派签:", 1, false, 1);

            // The bill code is encoded again as a vertical Code 128 at the lower left, x 32 and y
            // 744.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE, HPRTPrinterHelper.code128, "1", "2", MULTIPLE * 9 + "", MULTIPLE * 4 + "", MULTIPLE * 93 + "", false, "7", "0", "1", entity.getBILL_CODE());

            // Form and then Print end the page. Any exception earlier in this try block skips
            // both, so this method does not print the queued commands.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * 获取提示标记
     */
    private String getTips() {
        // Appends markers in a fixed order: to-pay, then collection, then return bill. Both
        // amounts positive plus a return code give "*到付**代收**回单*", and none of them gives an empty
        // string.
        StringBuilder sb = new StringBuilder();

        if (entity.getTOPAYMENT() > 0)
            sb.append("*到付*");

        if (entity.getGOODS_PAYMENT() > 0)
            sb.append("*代收*");

        if (!TextUtils.isEmpty(entity.getR_BILLCODE()))
            sb.append("*回单*");

        if (sb.toString().isEmpty())
            return "";
        else
            return sb.toString();
    }



    private void vectorDrawLine(int Xstart, int Ystart, int Xend, int Yend) {
        try {
            // Adds the top-left offsets to both ends and draws with thickness 2, so (16,
            // 100)-(548, 100) is drawn at (24, 101)-(556, 101). Failures are logged per line, so
            // one failed line does not stop the others.
            HPRTPrinterHelper.Line(top_left_x + Xstart + "", top_left_y + Ystart + "", top_left_x + Xend + "", top_left_y + Yend + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
