/*
 * Lays out and prints one delivery copy of a shipping bill on an HPRT label printer through CPCL
 * commands. doPrint calls prepare, which sets the print area and page width and then hands over to
 * init. init draws the ruled frame through vectorDrawLine and places the asset logo, the bill's
 * text fields and two CODE128 barcodes, then closes the page with Form and Print. Positions are
 * written as multiples of MULTIPLE plus fixed offsets. Bold and magnification are switched on and
 * off around groups of text calls, so moving a call across those switches changes its styling.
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

public class PrintHyPaijianUtils3 {

    /**
     * Set in the static block to margin_horizontal (8); vectorDrawLine adds it to every x
     * coordinate.
     */
    private static final int top_left_x;

    /**
     * Added to every y coordinate that vectorDrawLine draws.
     */
    private static final int top_left_y = 1;

    /**
     * Label printed before the dispatch center on the large heading line when the same-city check
     * in init fails.
     */
    private final String printHuMenOrSuperSite;

    /**
     * Set from page_height in init.
     */
    int hight;

    /**
     * Set from page_width (536) in init; the horizontal rules end at line_width + 30 = 566 before
     * the x offset.
     */
    int line_width;

    private Context mContext;

    private BillBean entity;

    /**
     * 80 * MULTIPLE = 640, used to size the print area in prepare.
     */
    private static final int page_height;

    /**
     * 67 * MULTIPLE = 536, used for the page width and the right end of the rules.
     */
    private static final int page_width;

    /**
     * Thickness argument passed with every Line call.
     */
    private static final int line_width_border = 2;

    private static final int margin_horizontal;

    private static final int margin_vertical = 1;

    /**
     * Shifts the upper rows up by 20; for example, the frame's top rule sits at 53 * 8 - 20 = 404.
     */
    private static final int margin_height = -20;

    /**
     * This field is not final, but the static block reads it only once, so a later change moves
     * init's coordinates and leaves the page sizes fixed.
     */
    private static int MULTIPLE = 8;

    static {
        // margin_horizontal is assigned before top_left_x, so top_left_x receives 8 and not the
        // default 0.
        page_width = MULTIPLE * 67;
        page_height = MULTIPLE * 80;
        margin_horizontal = MULTIPLE * 1;
        top_left_x = margin_horizontal;
    }

    public PrintHyPaijianUtils3(Context context, BillBean entity, String printHuMenOrSuperSite) {
        mContext = context;
        this.entity = entity;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;
    }

    public void doPrint() {
        prepare();
    }

    private void prepare() {
        try {
            // The area height is 640 + 1 + 180 = 821.
            HPRTPrinterHelper.printAreaSize("0", "200", "200", page_height + margin_vertical + 180 + "", "1");
            // The page width is 536 + 8 + 16 = 560.
            HPRTPrinterHelper.PageWidth((page_width + margin_horizontal + 16) + "");
            // Any exception from init, including its declared encoding exception, is caught below
            // and only logged.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no area or page-width settings itself, so calling it without prepare prints with
     * whatever the printer already holds. Every step runs in one try, so an exception skips Form
     * and Print and nothing is printed.
     */
    public void init() throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // 吊牌框
            vectorDrawLine(14 * MULTIPLE, 53 * MULTIPLE + margin_height, line_width + 30, 53 * MULTIPLE + margin_height);
            // The horizontal rules sit at y 404, 536, 704, 760 and 824; the 760 rule stops at 440
            // instead of 566.
            vectorDrawLine(14 * MULTIPLE, 67 * MULTIPLE, line_width + 30, 67 * MULTIPLE);
            vectorDrawLine(14 * MULTIPLE, 88 * MULTIPLE, line_width + 30, 88 * MULTIPLE);
            vectorDrawLine(14 * MULTIPLE, 95 * MULTIPLE, 55 * MULTIPLE, 95 * MULTIPLE);
            vectorDrawLine(14 * MULTIPLE, 103 * MULTIPLE, line_width + 30, 103 * MULTIPLE);

            // The vertical rules at x 112 and 144 form a narrow side column, x 328 splits the
            // middle band from 536 to 704, and x 440 splits the bottom band.
            vectorDrawLine(14 * MULTIPLE, (53 * MULTIPLE + margin_height), 14 * MULTIPLE, (103 * MULTIPLE));
            vectorDrawLine(18 * MULTIPLE, (53 * MULTIPLE + margin_height), 18 * MULTIPLE, (88 * MULTIPLE));
            vectorDrawLine(41 * MULTIPLE, (67 * MULTIPLE), 41 * MULTIPLE, (88 * MULTIPLE));
            vectorDrawLine(55 * MULTIPLE, (88 * MULTIPLE), 55 * MULTIPLE, (103 * MULTIPLE));

            AssetManager am = mContext.getAssets();

            try {
                // A missing or unreadable asset throws IOException, which is caught here, so the
                // label still prints without the logo.
                Bitmap jymLogo = BitmapFactory.decodeStream(am.open("print_jym_logo1.png"));

                HPRTPrinterHelper.Expanded(1 * MULTIPLE + "", "-4", jymLogo, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 25 * MULTIPLE + "", MULTIPLE + 20 + 8 + "", "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 1, false, 1);

            // Shows the count as PRINT_MAIN_NUM + 1, so a bill printed twice before reads "打3次",
            // followed by the current time.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 25 * MULTIPLE + "", 50 + MULTIPLE + 8 + "", "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 1, false, 1);


            // Center_print 0 gives the plain title, and any other value adds the "-补" suffix.
            String station = entity.getCenter_print() == 0 ? "派件联" : "派件联-补";

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 56 * MULTIPLE + "", 1 * MULTIPLE + "", station, 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 56 * MULTIPLE + "", 48 + MULTIPLE + "", "已验视", 1, false, 1);

            HPRTPrinterHelper.SetBold("1");
            HPRTPrinterHelper.SetMag("2", "3");

            // The heading uses SAME_CITY only when it is non-empty and equals DISP_SAME_CITY;
            // otherwise it uses printHuMenOrSuperSite. A null SAME_CITY throws here, and the outer
            // catch then skips the whole print.
            if (!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", 18 * MULTIPLE + margin_height + "", entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 0, true, 40 * MULTIPLE);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", 18 * MULTIPLE + margin_height + "", printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 0, true, 40 * MULTIPLE);

            }


            // Resets to 1x1 and then sets 3x3, so only the destination below is printed at the
            // larger size.
            HPRTPrinterHelper.SetMag("1", "1");
            HPRTPrinterHelper.SetMag("3", "3");

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", (28 * MULTIPLE + margin_height) + "", entity.getDESTINATION() + "", 0, true, 43 * MULTIPLE);

            HPRTPrinterHelper.SetMag("1", "1");
            HPRTPrinterHelper.SetBold("0");

            // Horizontal CODE128 of the bill code at y 300, with its human-readable text printed
            // separately below at 49 * 8 - 20 - 3 = 369.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "2", 8 * MULTIPLE + "", 20 * MULTIPLE + "", (40 * MULTIPLE + margin_height) + "", false, "7", "1", "1", entity.getBILL_CODE());
            HPRTPrinterHelper.SetBold("1");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 23 * MULTIPLE + "", (49 * MULTIPLE + margin_height - 3) + "", entity.getBILL_CODE(), 1, false, 1);

            // Each character sits at x 128, stepping down the y value to form the two vertical
            // captions in the side column.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 16 * MULTIPLE + "", 56 * MULTIPLE + "", "收", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 16 * MULTIPLE + "", 60 * MULTIPLE + "", "件", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 16 * MULTIPLE + "", 70 * MULTIPLE + "", "运", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 16 * MULTIPLE + "", 74 * MULTIPLE + "", "单", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 16 * MULTIPLE + "", 79 * MULTIPLE + "", "信", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 16 * MULTIPLE + "", 83 * MULTIPLE + "", "息", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 20 * MULTIPLE + "", (54 * MULTIPLE + margin_height) + "", CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);

            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 20 * MULTIPLE + "", (57 * MULTIPLE + margin_height + 2) + "", CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 0, false, 1);
            // The address wraps within a width of 400 instead of being cut off at one line.
            HPRTPrinterHelper.AutLine(20 * MULTIPLE + "", (61 * MULTIPLE + margin_height) + "", 50 * MULTIPLE, 8, true, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 20 * MULTIPLE + "", 69 * MULTIPLE + "", CommonUtils.isNull(entity.getPAYMENT_TYPE()), 0, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 20 * MULTIPLE + "", 73 * MULTIPLE + "", "计费重量:" + entity.getSETTLEMENT_WEIGHT(), 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 20 * MULTIPLE + "", 77 * MULTIPLE + "", "货物品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 20 * MULTIPLE + "", 81 * MULTIPLE + "", "服务方式:" + CommonUtils.isNull(entity.getDISPATCH_MODE()), 0, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 20 * MULTIPLE + "", 85 * MULTIPLE + "", "保价金额:" + entity.getINSURANCE(), 0, false, 1);

            // BL_CLASS 0 adds the "不做中班" note after the piece count.
            if (entity.getBL_CLASS() == 0) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 43 * MULTIPLE + "", 68 * MULTIPLE + "", "件数:" + entity.getPIECE_NUMBER() + "  不做中班", 0, false, 1);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 43 * MULTIPLE + "", 68 * MULTIPLE + "", "件数： " + entity.getPIECE_NUMBER(), 0, false, 1);

            }

            // The two branches differ only in the argument after the text: 2 when the payment type
            // is "到付", otherwise 0.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 43 * MULTIPLE + "", 72 * MULTIPLE + "", "到付金额: " + entity.getTOPAYMENT() + "", 2, false, 1);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 43 * MULTIPLE + "", 72 * MULTIPLE + "", "到付金额: " + entity.getTOPAYMENT() + "", 0, false, 1);
            }

            // The same argument becomes 2 only for a positive collection amount.
            int gravity = entity.getGOODS_PAYMENT() > 0 ? 2 : 0;
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 43 * MULTIPLE + "", 76 * MULTIPLE + "", "代收货款: " + entity.getGOODS_PAYMENT() + "", gravity, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 43 * MULTIPLE + "", 80 * MULTIPLE + "", "代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 0, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 43 * MULTIPLE + "", 84 * MULTIPLE + "", "回单:" + CommonUtils.isNull(entity.getR_BILLCODE()), 1, false, 1);

            // Printed as a caption only; no address-remark value follows it.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 16 * MULTIPLE + "", 89 * MULTIPLE + "", "地址备注：", 1, false, 1);
            // The remark is split across up to three rows: the first 15 characters go after the
            // caption, the next 20 go on the second row and the rest on the third with no limit.
            // For example, 40 characters become 15, 20 and 5.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 15) {
                String remark = CommonUtils.isNull(entity.getREMARK()).substring(0, 15);
                String remark1 = CommonUtils.isNull(entity.getREMARK()).substring(15);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 16 * MULTIPLE + "", 96 * MULTIPLE + "", "寄件备注：" + remark, 1, false, 1);
                if (remark1.length() > 20) {
                    String remark2 = remark1.substring(0, 20);
                    String remark3 = remark1.substring(20);
                    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 16 * MULTIPLE + "", 98 * MULTIPLE + "", remark2, 1, false, 1);
                    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 16 * MULTIPLE + "", 100 * MULTIPLE + "", remark3, 1, false, 1);

                } else {
                    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 16 * MULTIPLE + "", 98 * MULTIPLE + "", remark1, 1, false, 1);
                }
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 16 * MULTIPLE + "", 96 * MULTIPLE + "", "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 1, false, 1);

            }

            // 签收
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 57 * MULTIPLE + "", 89 * MULTIPLE + "", "派签:", 1, false, 1);

            // A vertical CODE128 of the same bill code, placed at x 72 and y 744.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE, HPRTPrinterHelper.code128, "1", "2", 9 * MULTIPLE + "", 4 * MULTIPLE + "", 93 * MULTIPLE + "", false, "7", "0", "1", entity.getBILL_CODE());

            // Closes the page layout before Print sends it.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins a marker for each case that applies: a positive to-pay amount, a positive collection
     * amount, a non-empty receipt code. Both payments positive with no receipt code gives
     * "*到付**代收*", and none of them gives an empty string.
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
     * @param startX 起点X
     * @param startY 起点Y
     * @param endX   终点X
     * @param endY   终点Y
     */
    private void vectorDrawLine(int startX, int startY, int endX, int endY) {
        try {
            // Adds top_left_x and top_left_y to both ends and converts each value to a string.
            // Each call catches its own exception, so one failed rule still lets the rest of the
            // frame draw.
            HPRTPrinterHelper.Line(top_left_x + startX + "", (top_left_y + startY) + "", top_left_x + endX + "", (top_left_y + endY) + "", line_width_border + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
