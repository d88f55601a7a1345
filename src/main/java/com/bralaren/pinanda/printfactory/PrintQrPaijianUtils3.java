/*
 * Lays out and prints the dispatch copy of a waybill label for one BillBean on a CPCL printer.
 * doPrint keeps the printer and calls prepare, which sizes the page and then runs init to draw the
 * table lines, logo, header texts, two barcodes and the bill fields before one print call at the
 * end. Lines go through vectorDrawLine, which shifts them by the top-left origin, while text,
 * barcodes and the logo use their coordinates as given. Most positions are multiples of MULTIPLE,
 * and everything below the header is lifted by add_height. Exceptions are only logged, and one
 * raised before the final print call means nothing is printed.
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
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Each instance holds one context, one bill and one site text, so one label is drawn per doPrint
 * call with that bill's data.
 */
public class PrintQrPaijianUtils3 {

    /**
     * 横向最小评判单位
     */
    private static int MULTIPLE = 8;

    /**
     * 页面宽度
     */
    private final static int page_width = MULTIPLE * 67;
    /**
     * 页面高度
     */
    private final static int page_height = MULTIPLE * 80;
    /**
     * 横向边距
     */
    private final static int margin_horizontal = 1 * MULTIPLE;
    /**
     * 纵向边距
     */
    private final static int margin_vertical = 1;
    /**
     * 左上角起始
     */
    private final static int top_left_x = margin_horizontal;
    /**
     * With MULTIPLE at 8 the origin is (8, 1), so every vectorDrawLine call lands 8 units right of
     * and 1 unit below the coordinates it is given.
     */
    private final static int top_left_y = margin_vertical;

    /**
     * 边框的宽度
     */
    private final static int line_width_border = 2;

    private Context mContext;
    private BillBean entity;
    int line_width;// 页面宽度
    int hight;// 页面高度
    PrintPP_CPCL iPrinter;

    /**
     * Used as the prefix of the large header when the bill does not qualify for the same-city
     * form, in place of the city name.
     */
    private final String printHuMenOrSuperSite;

    public PrintQrPaijianUtils3(Context context, BillBean entity, String printHuMenOrSuperSite) {
        this.mContext = context;
        this.entity = entity;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;
    }


    /**
     * Entry point that sets up the page before drawing; calling init directly draws on whatever
     * page the printer already has.
     */
    public void doPrint(PrintPP_CPCL iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 参数设置
     */
    private void prepare(PrintPP_CPCL iPrinter) {
        // With MULTIPLE at 8 the page is set to 536 + 8 + 16 = 560 wide and 640 + 1 + 180 = 821
        // high; the extra 180 leaves room below the drawn content, whose lowest box line sits near
        // y 795.
        try {
            //强制换页后留白
            int space = 180;

            //页面设置(宽,高)
            iPrinter.pageSetup(page_width + margin_horizontal + 16, page_height + margin_vertical + space);
            //填充数据
            init(iPrinter);

        } catch (Exception e) {
            // A failure here is only logged; the caller gets no signal that the label was not
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * Vertical shift added to nearly every y below the header; for example the first table row at
     * 53 * 8 = 424 is drawn at 394, plus the 1-unit origin.
     */
    private static final int add_height = -30;

    public void init(PrintPP_CPCL iPrinter) throws UnsupportedEncodingException {
        // line_width equals page_width, 536, so the first row ends at 566 like the other
        // full-width rows, which use page_width + 30.
        line_width = page_width;
        hight = page_height;
        // The table spans x 112 to 566 before the origin shift, with rows at 53, 67, 88, 95 and
        // 103 multiples; the 95 row stops at x 440, where the vertical at 55 opens the signing
        // cell on the right.
        try {
            //横线
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE+add_height, line_width+30, 53 * MULTIPLE+add_height);
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 67 * MULTIPLE+add_height, page_width+30, 67 * MULTIPLE+add_height);
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 88 * MULTIPLE+add_height, page_width+30, 88 * MULTIPLE+add_height);
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 95 * MULTIPLE+add_height, 55 * MULTIPLE, 95 * MULTIPLE+add_height);
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 103 * MULTIPLE+add_height, page_width+30, 103 * MULTIPLE+add_height);

            //竖线
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE+add_height, 14 * MULTIPLE, 103 * MULTIPLE+add_height);
            // Column at x 144 keeps the one-character labels apart from the values, running only
            // through the recipient and waybill rows.
            vectorDrawLine(iPrinter, 18 * MULTIPLE, 53 * MULTIPLE+add_height, 18 * MULTIPLE, 88 * MULTIPLE+add_height);
            vectorDrawLine(iPrinter, 41 * MULTIPLE, 67 * MULTIPLE+add_height, 41 * MULTIPLE, 88 * MULTIPLE+add_height);
            vectorDrawLine(iPrinter, 55 * MULTIPLE, 88 * MULTIPLE+add_height, 55 * MULTIPLE, 103 * MULTIPLE+add_height);

            //logo图片
            AssetManager assetManager = mContext.getAssets();
            InputStream is;
            try {
                is = assetManager.open("print_jym_logo2.png");
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // The logo is drawn at (8, 16) at its own pixel size; only an IOException from
                // opening the asset is caught here, and other failures fall to the outer catch and
                // skip printing.
                int x = 0 + 8;
                int y = 0 + 2 * 8;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                iPrinter.drawGraphic(x, y, width, height, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }


            //取件人、打印次数
            iPrinter.drawText(25 * MULTIPLE, 5 * MULTIPLE, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);
            // Shows the count including this print, so PRINT_MAIN_NUM 0 prints 打1次, followed by
            // the current time.
            iPrinter.drawText(25 * MULTIPLE, 8 * MULTIPLE, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 1, false, false);

            //右侧联名
            String messu = "";
            // Center_print 0 labels the copy 派件联; any other value adds the 补 suffix.
            if (entity.getCenter_print() == 0) {
                messu = "派件联";
            } else {
                messu = "派件联-补";
            }
            iPrinter.drawText(56 * MULTIPLE, 0 * MULTIPLE, messu, 2, 0, 1, false, false);
            iPrinter.drawText(56 * MULTIPLE, 3 * MULTIPLE, "已验视", 2, 0, 1, false, false);

            /**
             * 同城显示 同城-分拨中心编码
             */

            if (!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                // Reached when SAME_CITY is non-empty and equals DISP_SAME_CITY; the header is
                // then that city joined to DISP_CENTER with a dash. A null SAME_CITY throws at the
                // test and skips the rest of the label.
                iPrinter.drawText(8 * MULTIPLE, 18 * MULTIPLE + add_height, entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            } else {
                // Otherwise the site text from the constructor takes the city's place before the
                // dispatch center.
                iPrinter.drawText(8 * MULTIPLE, 18 * MULTIPLE + add_height, printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            }

            //目的地大字
            iPrinter.drawText(14 * MULTIPLE, 28 * MULTIPLE + add_height, entity.getDESTINATION() + "", 5, 0, 1, false, false);

            //条形码
            iPrinter.drawBarCode(20 * MULTIPLE, 40 * MULTIPLE + add_height, entity.getBILL_CODE(), 1, 0, 2, 9 * MULTIPLE);
            // Human-readable bill code under the barcode above, at y 49 * 8 - 30 = 362.
            iPrinter.drawText(23 * MULTIPLE, 49 * MULTIPLE + add_height, entity.getBILL_CODE(), 2, 0, 1, false, false);

            //收件信息+ 重量、目的地
            iPrinter.drawText(16 * MULTIPLE, 56 * MULTIPLE + add_height, "收", 2, 0, 1, false, false);
            iPrinter.drawText(16 * MULTIPLE, 60 * MULTIPLE + add_height, "件", 2, 0, 1, false, false);

            iPrinter.drawText(16 * MULTIPLE, 70 * MULTIPLE + add_height, "运", 2, 0, 1, false, false);
            iPrinter.drawText(16 * MULTIPLE, 74 * MULTIPLE + add_height, "单", 2, 0, 1, false, false);

            iPrinter.drawText(16 * MULTIPLE, 79 * MULTIPLE + add_height, "信", 2, 0, 1, false, false);
            iPrinter.drawText(16 * MULTIPLE, 83 * MULTIPLE + add_height, "息", 2, 0, 1, false, false);


            //收件人 电话
            iPrinter.drawText(20 * MULTIPLE, 54 * MULTIPLE + add_height, CommonUtils.isNull(entity.getACCEPT_MAN())+" "+CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            //收件人公司
            iPrinter.drawText(20 * MULTIPLE, 57 * MULTIPLE + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            //收件人地址
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 16) {
                // Addresses longer than 16 characters wrap once: a 20-character address prints 16
                // at row 61 and the other 4 at row 64, and any length past 32 stays on that second
                // line.
                String accept_address1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
                String accept_address2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
                iPrinter.drawText(20 * MULTIPLE, 61 * MULTIPLE + add_height, accept_address1, 2, 0, 0, false, false);
                iPrinter.drawText(20 * MULTIPLE, 64 * MULTIPLE + add_height, accept_address2, 2, 0, 0, false, false);
            } else {
                iPrinter.drawText(20 * MULTIPLE, 61 * MULTIPLE + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            //付款类型 计费重量
            iPrinter.drawText(20 * MULTIPLE, 69 * MULTIPLE + add_height, CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            iPrinter.drawText(20 * MULTIPLE, 73 * MULTIPLE + add_height, "计费重量:" + entity.getSETTLEMENT_WEIGHT(), 2, 0, 1, false, false);
            //货物品名
            iPrinter.drawText(20 * MULTIPLE, 77 * MULTIPLE + add_height, "货物品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            //服务方式
            iPrinter.drawText(20 * MULTIPLE, 81 * MULTIPLE + add_height, "服务方式:" + CommonUtils.isNull(entity.getDISPATCH_MODE()), 2, 0, 0, false, false);
            //保价金额
            iPrinter.drawText(20 * MULTIPLE, 85 * MULTIPLE + add_height, "保价金额:" + entity.getINSURANCE(), 2, 0, 0, false, false);


            //件数
            if (entity.getBL_CLASS() == 0) {
                // BL_CLASS 0 appends 不做中班 to the piece count; any other value prints the count
                // alone.
                iPrinter.drawText(43 * MULTIPLE, 68 * MULTIPLE + add_height, "件数:" + entity.getPIECE_NUMBER() + "  不做中班", 2, 0, 0, false, false);
            } else {
                iPrinter.drawText(43 * MULTIPLE, 68 * MULTIPLE + add_height, "件数:" + entity.getPIECE_NUMBER(), 2, 0, 0, false, false);
            }

            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.drawText(43 * MULTIPLE, 72 * MULTIPLE + add_height, "到付金额: " + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            } else {
                iPrinter.drawText(43 * MULTIPLE, 72 * MULTIPLE + add_height, "到付金额: " + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            }
            //代收货款
            if (entity.getGOODS_PAYMENT() > 0) {
                iPrinter.drawText(43 * MULTIPLE, 76 * MULTIPLE + add_height, "代收货款: " + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            } else {
                iPrinter.drawText(43 * MULTIPLE, 76 * MULTIPLE + add_height, "代收货款: " + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            }
            //代收大写
            iPrinter.drawText(43 * MULTIPLE, 80 * MULTIPLE + add_height,
                    "代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()),
                    2, 0, 0, false, false);
            //回单联单号
            iPrinter.drawText(43 * MULTIPLE, 84 * MULTIPLE + add_height, "回单:" + CommonUtils.isNull(entity.getR_BILLCODE()), 2, 0, 0, false, false);
            //地址备注
            iPrinter.drawText(8 * 2 * MULTIPLE, (9 + 80) * MULTIPLE + add_height, "地址备注：", 2, 0, 0, false, false);
            // The remark wraps into at most three lines: the first 15 characters follow the 寄件备注
            // label, the next 20 go on the second line and the rest on a third. A 50-character
            // remark gives 15, 20 and 15; a 15-character one stays on the label line.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 15) {
                String remark1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 15);
                String remark2 = CommonUtils.isNull(entity.getREMARK()).substring(15);
                //寄件备注
                iPrinter.drawText(8 * 2 * MULTIPLE, (11 + 85) * MULTIPLE + add_height, "寄件备注：" + remark1, 2, 0, 0, false, false);
                if (remark2.length() > 20) {
                    String remark1_1 = remark2.substring(0, 20);
                    String remark1_2 = remark2.substring(20);
                    iPrinter.drawText(8 * 2 * MULTIPLE, (13 + 85) * MULTIPLE + add_height, remark1_1, 2, 0, 0, false, false);
                    iPrinter.drawText(8 * 2 * MULTIPLE, (15 + 85) * MULTIPLE + add_height, remark1_2, 2, 0, 0, false, false);
                } else {
                    iPrinter.drawText(8 * 2 * MULTIPLE, (13 + 85) * MULTIPLE + add_height, remark2, 2, 0, 0, false, false);
                }

            } else {
                //寄件备注
                iPrinter.drawText(8 * 2 * MULTIPLE, (11 + 85) * MULTIPLE + add_height, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);
            }
            //派签 (单号条形码)
            iPrinter.drawText(57 * MULTIPLE, 89 * MULTIPLE + add_height, "派签:", 2, 0, 0, false, false);
            // Second barcode of the bill code, placed low at y 93 * 8 - 30 = 714, starting at x
            // 32.
            iPrinter.drawBarCode(4 * MULTIPLE, 93 * MULTIPLE + add_height, entity.getBILL_CODE(), 1, 3, 2, 9 * MULTIPLE);

            // Issued only after all drawing; an exception earlier in init jumps to the catch and
            // this call never runs.
            iPrinter.print(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //获取 到付，代收，回单 的字样
    private String getTips() {
        // Builds markers for a positive to-pay amount, a positive collection amount and a
        // non-empty return bill code, in that order; to-pay 10, collection 0 and a return code
        // give *到付**回单*, and none of them gives an empty string.
        StringBuilder tips = new StringBuilder();
        double toPay = entity.getTOPAYMENT();
        double collectPay = entity.getGOODS_PAYMENT();
        String backSingle = entity.getR_BILLCODE();


        if (toPay > 0) {
            tips.append("*到付*");
        }
        if (collectPay > 0) {
            tips.append("*代收*");
        }
        if (!TextUtils.isEmpty(backSingle)) {
            tips.append("*回单*");
        }
        if (tips.toString().isEmpty()) {
            return "";
        }
        return tips.toString();
    }


    /**
     * 向量划线，坐标按左上角起始点偏移
     */
    private void vectorDrawLine(PrintPP_CPCL iPrinter, int x1, int y1, int x2, int y2) {
        // Only lines get the origin shift; text and barcodes in init use raw coordinates. Every
        // line is drawn line_width_border (2) wide.
        iPrinter.drawLine(line_width_border, top_left_x + x1, top_left_y + y1, top_left_x + x2, top_left_y + y2, true);
    }


}
