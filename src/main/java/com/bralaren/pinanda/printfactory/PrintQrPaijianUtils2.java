/*
 * Builds a CPCL delivery-copy label (派件联) for one BillBean and sends it to a PrintPP_CPCL printer.
 * The constructor stores the context, the bill and a fallback site name; doPrint keeps the printer
 * and calls prepare, which sizes the page and then runs init. init draws the grid through
 * vectorDrawLine, then the asset logo, header text, both barcodes and the recipient, payment and
 * remark fields, and finally calls print. Exceptions are caught and printed, so a failure before
 * the last step means print is never reached.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 二维打印派件联
 */
public class PrintQrPaijianUtils2 {
    /**
     * Scale factor for the layout: coordinates are written as unit counts times MULTIPLE, so 67
     * units become 536 printer units.
     */
    private static int MULTIPLE = 8;
    // 上边距
    private static final int margin_vertical = 1;// 边框外边距
    /**
     * Stroke width passed to every drawLine call in vectorDrawLine; pageSetup also adds eight
     * times this value to the page width.
     */
    private static final int line_width_border = 2;// 边框线宽


    /**
     * With MULTIPLE at 8 this is 536 wide; page_height below is 640.
     */
    private static final int page_width = MULTIPLE * (67);
    private static final int page_height = MULTIPLE * (80);

    /**
     * Gives top_left_x = 8 and top_left_y = 1, the offset vectorDrawLine adds to every line end;
     * text, barcodes and the logo are drawn at raw coordinates without it.
     */
    private final static int margin_horizontal = MULTIPLE * 1;
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;

    /**
     * Shifts every grid line and most fields up by 30 units, e.g. the top border at 15 * 8 - 30 =
     * 90 before the offset is added.
     */
    private static final int add_height = -30;

    /**
     * Both fields are reset from the page size each time init starts.
     */
    int hight;
    int line_width;
    PrintPP_CPCL iPrinter;
    private Context mContext;
    private BillBean entity;
    /**
     * Printed before the delivery centre on the second row whenever the same-city test in init
     * fails.
     */
    private final String printHuMenOrSuperSite;

    public PrintQrPaijianUtils2(Context context, BillBean entity, String printHuMenOrSuperSite) {
        this.mContext = context;
        this.entity = entity;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;
    }

    /**
     * Entry point: the printer must be passed here, because prepare and init use it directly.
     */
    public void doPrint(PrintPP_CPCL pPrinter) {
        iPrinter = pPrinter;
        prepare(iPrinter);
    }

    private void prepare(PrintPP_CPCL printPP_cpcl) {
        try {
            // Width is 536 + 8 + 2 * 8 = 560 and height is 640 + 1 + 180 = 821, so the page is set
            // up before anything is drawn.
            printPP_cpcl.pageSetup(page_width + margin_horizontal + line_width_border * 8, page_height + top_left_y + 180);
            init(printPP_cpcl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the whole label in the order grid, logo, header, body, then print; pageSetup from
     * prepare has to run first.
     */
    public void init(PrintPP_CPCL mGp) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // 横线
            int targetWidth = MULTIPLE * (69);
            // targetWidth is 552, so the right end sits at 552 - 4 = 548, or 556 after
            // vectorDrawLine adds top_left_x.
            vectorDrawLine(mGp, 2 * MULTIPLE, 15 * MULTIPLE + add_height, targetWidth - margin_horizontal / 2, 15 * MULTIPLE + add_height);
            // At y = 136 - 4 - 30 = 102, this pairs with the line at 90 to form the doubled top
            // border of the routing block.
            vectorDrawLine(mGp, 2 * MULTIPLE, 17 * MULTIPLE - margin_horizontal / 2 + add_height, targetWidth - margin_horizontal / 2, 17 * MULTIPLE - margin_horizontal / 2 + add_height);
            vectorDrawLine(mGp, 4 * MULTIPLE, 27 * MULTIPLE + add_height, 67 * MULTIPLE, 27 * MULTIPLE + add_height);
            // At y = 296 + 4 - 30 = 270 and then 312 - 30 = 282 on the next line, this makes the
            // doubled bottom border.
            vectorDrawLine(mGp, 2 * MULTIPLE, 37 * MULTIPLE + margin_horizontal / 2 + add_height, targetWidth - margin_horizontal / 2, 37 * MULTIPLE + margin_horizontal / 2 + add_height);
            vectorDrawLine(mGp, 2 * MULTIPLE, 39 * MULTIPLE + add_height, targetWidth - margin_horizontal / 2, 39 * MULTIPLE + add_height);

            // Horizontal rules of the recipient table start at x = 14 * 8 = 112, right of the
            // rotated barcode column.
            vectorDrawLine(mGp, 14 * MULTIPLE, 53 * MULTIPLE + add_height, page_width + 30, 53 * MULTIPLE + add_height);
            vectorDrawLine(mGp, 14 * MULTIPLE, 67 * MULTIPLE + add_height, page_width + 30, 67 * MULTIPLE + add_height);
            vectorDrawLine(mGp, 14 * MULTIPLE, 88 * MULTIPLE + add_height, page_width + 30, 88 * MULTIPLE + add_height);
            vectorDrawLine(mGp, 14 * MULTIPLE, 95 * MULTIPLE + add_height, 55 * MULTIPLE, 95 * MULTIPLE + add_height);
            vectorDrawLine(mGp, 14 * MULTIPLE, 103 * MULTIPLE + add_height, page_width + 30, 103 * MULTIPLE + add_height);

            // 竖线
            vectorDrawLine(mGp, 2 * MULTIPLE, 15 * MULTIPLE + add_height, 2 * MULTIPLE, 39 * MULTIPLE + add_height);
            // Inner left border at 32 - 4 = 28 pairs with the outer one at 16; on the right, 536
            // and 548 pair the same way.
            vectorDrawLine(mGp, 4 * MULTIPLE - margin_horizontal / 2, 15 * MULTIPLE + add_height, 4 * MULTIPLE - margin_horizontal / 2, 39 * MULTIPLE + add_height);
            vectorDrawLine(mGp, 14 * MULTIPLE, 53 * MULTIPLE + add_height, 14 * MULTIPLE, 103 * MULTIPLE + add_height);
            vectorDrawLine(mGp, 18 * MULTIPLE, 53 * MULTIPLE + add_height, 18 * MULTIPLE, 88 * MULTIPLE + add_height);
            vectorDrawLine(mGp, 41 * MULTIPLE, 67 * MULTIPLE + add_height, 41 * MULTIPLE, 88 * MULTIPLE + add_height);
            vectorDrawLine(mGp, 55 * MULTIPLE, 88 * MULTIPLE + add_height, 55 * MULTIPLE, 103 * MULTIPLE + add_height);
            vectorDrawLine(mGp, 67 * MULTIPLE, 15 * MULTIPLE + add_height, 67 * MULTIPLE, 39 * MULTIPLE + add_height);
            vectorDrawLine(mGp, targetWidth - margin_horizontal / 2, 15 * MULTIPLE + add_height, targetWidth - margin_horizontal / 2, 39 * MULTIPLE + add_height);
            //自定义 logo image
            AssetManager am = mContext.getAssets();
            try {
                // Only an IOException from opening the asset is handled here, so a missing logo
                // still lets the rest of the label print.
                Bitmap image = BitmapFactory.decodeStream(am.open("print_jym_logo2.png"));
                mGp.drawGraphic(MULTIPLE * 1, MULTIPLE * 2, image.getWidth(), image.getHeight(), image);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //打印派件联
            //打印第x次抬头+时间
            mGp.drawText(MULTIPLE * 25, MULTIPLE * 5, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);
            // The count shown is the stored print count plus one, so a bill never printed before
            // reads 打1次.
            mGp.drawText(MULTIPLE * 25, MULTIPLE * 8, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 1, false, false);
            // A Center_print of 0 gives the plain title; any other value adds the 补 suffix.
            String cn = entity.getCenter_print() == 0 ? "派件联" : "派件联-补";
            mGp.drawText(MULTIPLE * 56, 0, cn, 2, 0, 1, false, false);
            mGp.drawText(MULTIPLE * 56, 24, "已验视", 2, 0, 1, false, false);
            //打印黑点
            mGp.drawText(MULTIPLE * 3, MULTIPLE * 15 + add_height, "■", 1, 0, 0, false, false);
            mGp.drawText(MULTIPLE * 18, MULTIPLE * 15 + add_height, "■", 1, 0, 0, false, false);
            mGp.drawText(MULTIPLE * 68, MULTIPLE * 15 + add_height, "■", 1, 0, 0, false, false);
            mGp.drawText(MULTIPLE * 3, MULTIPLE * 37 + margin_horizontal / 2 + add_height, "■", 1, 0, 0, false, false);
            mGp.drawText(MULTIPLE * 18, MULTIPLE * 37 + margin_horizontal / 2 + add_height, "■", 1, 0, 0, false, false);
            mGp.drawText(MULTIPLE * 68, MULTIPLE * 37 + margin_horizontal / 2 + add_height, "■", 1, 0, 0, false, false);

            mGp.drawText(MULTIPLE * 3, MULTIPLE * 27 - margin_horizontal / 2 + add_height, "■", 1, 0, 0, false, false);
            mGp.drawText(MULTIPLE * 68, MULTIPLE * 27 - margin_horizontal / 2 + add_height, "■", 1, 0, 0, false, false);
            //第二行：同城或站点 + 派送中心
            if (!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                mGp.drawText(MULTIPLE * 8, MULTIPLE * 18 + add_height, entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            } else {
                mGp.drawText(MULTIPLE * 8, MULTIPLE * 18 + add_height, printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            }
            //目的城市
            mGp.drawText(MULTIPLE * 14, MULTIPLE * 28 + add_height, entity.getDESTINATION() + "", 5, 0, 1, false, false);
            //条形码
            mGp.drawBarCode(MULTIPLE * 20, MULTIPLE * 40 + add_height, entity.getBILL_CODE(), 1, 0, 2, MULTIPLE * 9);
            mGp.drawText(MULTIPLE * 23, MULTIPLE * 49 + add_height, entity.getBILL_CODE(), 2, 0, 1, false, false);

            //收件运单信息
            mGp.drawText(MULTIPLE * 16, MULTIPLE * 56 + add_height, "收", 2, 0, 1, false, false);
            mGp.drawText(MULTIPLE * 16, MULTIPLE * 60 + add_height, "件", 2, 0, 1, false, false);
            mGp.drawText(MULTIPLE * 16, MULTIPLE * 70 + add_height, "运", 2, 0, 1, false, false);
            mGp.drawText(MULTIPLE * 16, MULTIPLE * 74 + add_height, "单", 2, 0, 1, false, false);
            mGp.drawText(MULTIPLE * 16, MULTIPLE * 79 + add_height, "信", 2, 0, 1, false, false);
            mGp.drawText(MULTIPLE * 16, MULTIPLE * 83 + add_height, "息", 2, 0, 1, false, false);
            //收件人 + 电话
            mGp.drawText(MULTIPLE * 20, MULTIPLE * 54 + add_height, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            //收件单位：公司名称
            mGp.drawText(MULTIPLE * 20, MULTIPLE * 57 + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            //收件地址：
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 16) {
                String substring = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
                //截取从第16位到结尾的字符串
                String substring1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
                mGp.drawText(MULTIPLE * 20, MULTIPLE * 61 + add_height, substring, 2, 0, 0, false, false);
                mGp.drawText(MULTIPLE * 20, MULTIPLE * 64 + add_height, substring1, 2, 0, 0, false, false);
            } else {
                mGp.drawText(MULTIPLE * 20, MULTIPLE * 61 + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            //付款方式
            mGp.drawText(MULTIPLE * 20, MULTIPLE * 69 + add_height, CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            //计费重量：
            mGp.drawText(MULTIPLE * 20, MULTIPLE * 73 + add_height, "计费重量:" + entity.getSETTLEMENT_WEIGHT(), 2, 0, 1, false, false);
            //货物品名：
            mGp.drawText(MULTIPLE * 20, MULTIPLE * 77 + add_height, "货物品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            //服务方式：
            mGp.drawText(MULTIPLE * 20, MULTIPLE * 81 + add_height, "服务方式:" + CommonUtils.isNull(entity.getDISPATCH_MODE()), 2, 0, 0, false, false);
            //保价金额：
            mGp.drawText(MULTIPLE * 20, MULTIPLE * 85 + add_height, "保价金额:" + entity.getINSURANCE(), 2, 0, 0, false, false);
            //右边信息：件数    不做中班
            if (entity.getBL_CLASS() == 0) {
                mGp.drawText(MULTIPLE * 43, MULTIPLE * 68 + add_height, "件数:" + entity.getPIECE_NUMBER() + "  不做中班", 2, 0, 0, false, false);
            } else {
                mGp.drawText(MULTIPLE * 43, MULTIPLE * 68 + add_height, "件数:" + entity.getPIECE_NUMBER(), 2, 0, 0, false, false);
            }
            //到付金额
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                mGp.drawText(MULTIPLE * 43, MULTIPLE * 72 + add_height, "到付金额: " + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            } else {
                mGp.drawText(MULTIPLE * 43, MULTIPLE * 72 + add_height, "到付金额: " + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            }
            //代收货款
            if (entity.getGOODS_PAYMENT() > 0) {
                mGp.drawText(MULTIPLE * 43, MULTIPLE * 76 + add_height, "代收货款: " + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            } else {
                mGp.drawText(MULTIPLE * 43, MULTIPLE * 76 + add_height, "代收货款: " + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            }
            // 代收货款大写
            mGp.drawText(MULTIPLE * 43, MULTIPLE * 80 + add_height, "代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 2, 0, 0, false, false);
            //回单
            mGp.drawText(MULTIPLE * 43, MULTIPLE * 84 + add_height, "回单:" + CommonUtils.isNull(entity.getR_BILLCODE()), 2, 0, 0, false, false);

            //地址备注：
            mGp.drawText(MULTIPLE * 16, MULTIPLE * 89 + add_height, "地址备注：", 2, 0, 0, false, false);
            // Remarks wrap at 15 and then 20 characters: a 40-character remark prints 15 after the
            // prefix on row 96, 20 on row 98 and the last 5 on row 100.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 15) {
                String substring = CommonUtils.isNull(entity.getREMARK()).substring(0, 15);
                String substring1 = CommonUtils.isNull(entity.getREMARK()).substring(15);
                mGp.drawText(MULTIPLE * 16, MULTIPLE * 96 + add_height, "寄件备注：" + substring, 2, 0, 0, false, false);
                if (substring1.length() > 20) {
                    String substring2 = substring1.substring(0, 20);
                    String substring3 = substring1.substring(20);
                    mGp.drawText(MULTIPLE * 16, MULTIPLE * 98 + add_height, substring2, 2, 0, 0, false, false);
                    mGp.drawText(MULTIPLE * 16, MULTIPLE * 100 + add_height, substring3, 2, 0, 0, false, false);
                } else {
                    mGp.drawText(MULTIPLE * 16, MULTIPLE * 98 + add_height, substring1, 2, 0, 0, false, false);
                }
            } else {
                mGp.drawText(MULTIPLE * 16, MULTIPLE * 96 + add_height, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);
            }
            //派签
            mGp.drawText(MULTIPLE * 57, MULTIPLE * 89 + add_height, "派签:", 2, 0, 0, false, false);
            //条形码
            mGp.drawBarCode(MULTIPLE * 4, MULTIPLE * 93 + add_height, entity.getBILL_CODE(), 1, 3, 2, MULTIPLE * 9);

            // Sends the composed page; it runs only if every draw call before it returned without
            // throwing.
            mGp.print(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印提示标记
     */
    private String getTips() {
        // Joins the markers in a fixed order, so a bill with both a to-pay amount and a collection
        // amount yields *到付**代收*, and one with neither and no return-bill code yields an empty
        // string.
        StringBuilder builder = new StringBuilder();
        // 到付    代收
        if (entity.getTOPAYMENT() > 0) {
            builder.append("*到付*");
        }
        if (entity.getGOODS_PAYMENT() > 0) {
            builder.append("*代收*");
        }
        // TextUtils.isEmpty treats both null and "" as no return bill, so neither adds the marker.
        if (!TextUtils.isEmpty(entity.getR_BILLCODE())) {
            builder.append("*回单*");
        }
        if (builder.toString().isEmpty()) {
            return "";
        }
        return builder.toString();
    }

    /**
     * Adds the top-left offset to both ends and always uses the border width with a solid stroke,
     * so every grid line shares one origin that text does not.
     */
    private void vectorDrawLine(PrintPP_CPCL mGp, int x0, int y0, int x1, int y1) {
        //参数一 线宽  参数二 第一个x  参数三 第一个y  参数四 第二个x  参数五 第二个y  参数六 是否是实线
        mGp.drawLine(line_width_border, top_left_x + x0, top_left_y + y0, top_left_x + x1, top_left_y + y1, true);
    }

}
