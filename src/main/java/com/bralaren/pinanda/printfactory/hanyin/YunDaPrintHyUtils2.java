/*
 * Lays out and prints one bill as a CPCL label on an HPRT printer, taking every printed value from
 * the BillBean given to the constructor. doPrint calls prepare, which sends the label header and
 * page width, then init, which draws the grid, logo, text fields and bar code and ends with Form
 * and Print. Each coordinate is a figure multiplied by MULTIPLE and passed to the SDK as a string.
 * Grid lines go through vectorDrawLine, which shifts them by the top-left margin, while text and
 * images use raw coordinates. Exceptions are printed and swallowed, so a failure never reaches the
 * caller.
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
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class YunDaPrintHyUtils2 {
    private Context mContext;
    private BillBean entity;


    public YunDaPrintHyUtils2(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
        
    }

    public void doPrint() {
        prepare();
    }


    /**
     * Scale from the layout's millimetre figures to printer dots: the margin comment's 1 mm is 1 *
     * MULTIPLE = 8 dots. It is not final, yet the static finals below read it once during class
     * initialisation, so they stay at 68 * 8 = 544 and 80 * 8 = 640 even if it changes later. It
     * must stay declared above them, or they would read 0.
     */
    private static int MULTIPLE = 8;
    /**
     * 纸宽
     */
    private static final int page_width = 68 * MULTIPLE;
    /**
     * 纸高
     */
    private static final int page_height = 80 * MULTIPLE;
    /**
     * 左右各预留1mm
     */
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int margin_vertical = 1;
    /**
     * 边线宽
     */
    private static final int line_width_border = 2;
    /**
     * Set by init from page_width and page_height; line_width gives the length of the first
     * horizontal rule.
     */
    int line_width, hight;
    /**
     * Offsets added to every point passed to vectorDrawLine: 8 dots across and 1 dot down.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1;

    /**
     * Must run before init. printAreaSize opens the CPCL label with offset 0, 200 by 200
     * resolution, one copy and a height of 640 + 1 + 180 = 821 dots, which covers the frame's
     * bottom rule at 101 * 8 + 1 = 809. PageWidth is 544 + 8 + 21 = 573 dots, past the right
     * border at 8 + 544 = 552.
     */
    private void prepare() {

        try {

            
            HPRTPrinterHelper.printAreaSize("0","200","200", page_height+top_left_y+180+"","1");

            
            HPRTPrinterHelper.PageWidth(page_width + margin_horizontal + 21 + "");

            init();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the whole label body in one pass; calling it without prepare sends drawing commands
     * with no label header. An exception in any step is caught at the end, so every later element
     * and the Form and Print commands are skipped.
     */
    public void init() throws UnsupportedEncodingException {

        line_width = page_width;

        hight = page_height;

        try {

            // 横线
            vectorDrawLine(0 , 15 * MULTIPLE, line_width, 15 * MULTIPLE);
            // The rows at 21, 34 and 48 stop at x = 50 * 8 = 400, leaving the right column from 50
            // to 68 open; the vertical at 50 closes that column at 58.
            vectorDrawLine(0 * MULTIPLE , 21 * MULTIPLE, 50 * MULTIPLE , 21 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 34 * MULTIPLE, 50 * MULTIPLE, 34 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE , 48 * MULTIPLE, 50 * MULTIPLE, 48 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE , 58 * MULTIPLE, page_width, 58 * MULTIPLE);
            vectorDrawLine(32 * MULTIPLE, 70 * MULTIPLE, page_width, 70 * MULTIPLE);
            vectorDrawLine(32 * MULTIPLE, 77 * MULTIPLE, page_width, 77 * MULTIPLE);
            vectorDrawLine(0 , 87 * MULTIPLE, page_width, 87 * MULTIPLE);
            vectorDrawLine(0 , 101 * MULTIPLE, page_width, 101 * MULTIPLE);
            // 竖线
            vectorDrawLine(0 * MULTIPLE, 15 * MULTIPLE, 0 * MULTIPLE, 101 * MULTIPLE);
            // Splits the block from 48 to 87 at x = 32 * 8 = 256; the short rules at 70 and 77 run
            // only across its right half.
            vectorDrawLine(32 * MULTIPLE, 48 * MULTIPLE, 32 * MULTIPLE, 87 * MULTIPLE);
            vectorDrawLine(50 * MULTIPLE, 15 * MULTIPLE, 50 * MULTIPLE, 58 * MULTIPLE);
            vectorDrawLine(68 * MULTIPLE, 15 * MULTIPLE, 68 * MULTIPLE, 101 * MULTIPLE);


            // 图片
            AssetManager am = mContext.getAssets();
            InputStream is = null;
            try {
                is = am.open("print_jym_logo1.png");
                // If the asset cannot be opened, the IOException is caught here and the label
                // prints without the logo.
                Bitmap bmp = BitmapFactory.decodeStream(is);
                HPRTPrinterHelper.Expanded((1 * MULTIPLE) + "", "-4", bmp, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Bold and double magnification apply only to the bill code at (240, 40) and are reset
            // right after, so the remaining text prints at magnification 1 without bold.
            HPRTPrinterHelper.SetBold("1");
            HPRTPrinterHelper.SetMag("2", "2");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 1 * 30 * MULTIPLE + "", 5 * MULTIPLE + "", entity.getBILL_CODE(), 1, false, 1);
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.SetMag("1", "1");
            // 打印面单文本
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 17 * MULTIPLE + "", "始发网点：" + entity.getSEND_SITE(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 23 * MULTIPLE + "", "委托人信息：" + entity.getSEND_MAN() + "   " + entity.getSEND_MAN_PHONE(), 1, false, 1);
            // The sender address wraps within 50 * 8 = 400 dots, the width of the ruled section,
            // starting at (16, 216).
            HPRTPrinterHelper.AutLine(2 * MULTIPLE + "", 27 * MULTIPLE + "", 50 * MULTIPLE, 8, false, false, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()));
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 36 * MULTIPLE + "", "收货人信息：" + entity.getACCEPT_MAN() + "    " + entity.getACCEPT_MAN_PHONE(), 1, false, 1);
            HPRTPrinterHelper.AutLine(2 * MULTIPLE + "", 40 * MULTIPLE + "", 50 * MULTIPLE, 8, false, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 3 * MULTIPLE + "", 50 * MULTIPLE + "", "货物名称：" + entity.getITEM_NAME(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 34 * MULTIPLE + "", 50 * MULTIPLE + "", "包装类型：", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 34 * MULTIPLE + "", 54 * MULTIPLE + "", entity.getPACK_TYPE(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 60 * MULTIPLE + "", "送货方式：" + entity.getSHIPPING_METHODS(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 65 * MULTIPLE + "", "保价金额：" + entity.getINSURANCE(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 70 * MULTIPLE + "", "保价费用：" + entity.getINSURANCE_FEE(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 75 * MULTIPLE + "", "付款方式：" + entity.getPAYMENT_TYPE(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 80 * MULTIPLE + "", "到付金额：" + entity.getTOPAYMENT(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 34 * MULTIPLE + "", 60 * MULTIPLE + "", "重量/体积：", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 34 * MULTIPLE + "", 65 * MULTIPLE + "", entity.getSETTLEMENT_WEIGHT() + "kg/" + entity.getVOLUME() + "m3", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 54 * MULTIPLE + "", 63 * MULTIPLE + "", "件数：" + entity.getPIECE_NUMBER(), 1, false, 1);
            // The destination wraps inside the 35 * 8 = 280 dot right-hand cell starting at x =
            // 272, between the rules at 70 and 77.
            HPRTPrinterHelper.AutLine(34 * MULTIPLE + "", 71 * MULTIPLE + "", 35 * MULTIPLE, 8, true, false, "目的网点：" + entity.getDESTINATION());
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 34 * MULTIPLE + "", 81 * MULTIPLE + "", "寄件日期", 1, false, 1);
            // The date is the moment of printing, so each reprint shows a new time.
            HPRTPrinterHelper.AutLine(50 * MULTIPLE + "", 79 * MULTIPLE + "", 16 * MULTIPLE, 8, false, false, JGDateUtils.convertString(System.currentTimeMillis()));

            // 回单 和  代收货款

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 89 * MULTIPLE + "", "回单：" + entity.getR_BILLCODE(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 38 * MULTIPLE + "", 89 * MULTIPLE + "", "代收货款：" + entity.getGOODS_PAYMENT(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 95 * MULTIPLE + "", "到付款：" + entity.getTOPAYMENT(), 1, false, 1);
            // When the payment type equals "到付", the total freight shows the to-pay amount,
            // otherwise FREIGHT. A null payment type throws here, and the outer catch then drops
            // the bar code and the Print call.
            if (entity.getPAYMENT_TYPE().equals("到付")) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 38 * MULTIPLE + "", 95 * MULTIPLE + "", "总运费：" + entity.getTOPAYMENT(), 1, false, 1);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 38 * MULTIPLE + "", 95 * MULTIPLE + "", "总运费：" + entity.getFREIGHT(), 1, false, 1);
            }

// 条形码

            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE, HPRTPrinterHelper.code128, "2", "1", 12 * MULTIPLE + "", 55 * MULTIPLE + "", 55 * MULTIPLE + "", false, "7",
                    "1", "1", entity.getBILL_CODE());
            // Form and Print close and print the label built since printAreaSize; they run only if
            // nothing above threw.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins one marker per condition in fixed order: to-pay above zero, collected payment above
     * zero, receipt code not null or empty. For example TOPAYMENT 5, GOODS_PAYMENT 0 and
     * R_BILLCODE "R1" give "*到付**回单*"; with none set the result is the empty string.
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
        if (sb.toString().isEmpty()) {
            return "";
        } else {
            return sb.toString();
        }
    }


    /**
     * 画直线，坐标按左上角偏移
     */
    private void vectorDrawLine(int startX, int startY, int endX, int endY) {
        // Adds the margin offsets to both ends and draws with width "2". For example, (0, 120,
        // 544, 120) becomes Line("8", "121", "552", "121", "2"). An exception is printed and
        // swallowed, so one failed line does not stop the other drawing calls.
        try {
            HPRTPrinterHelper.Line(top_left_x + startX + "", top_left_y + startY + "", top_left_x + endX + "", top_left_y + endY + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
