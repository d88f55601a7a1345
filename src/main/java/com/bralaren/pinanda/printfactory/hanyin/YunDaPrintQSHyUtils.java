/*
 * Prints a label for one bill on an HPRT printer in CPCL, with a signing notice, service text and
 * a QR code. doPrint calls prepare for the label header and page width, then init draws the frame,
 * logo, sender and receiver blocks, goods cells, a horizontal Code 128 bar code and the amounts
 * before Form and Print. Values come from the BillBean given to the constructor. Grid lines are
 * offset by the top-left margin in vectorDrawLine, while text, images and codes use raw
 * coordinates. Exceptions are printed and swallowed.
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

public class YunDaPrintQSHyUtils {
    private Context mContext;
    private BillBean entity;


    public YunDaPrintQSHyUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    public void doPrint() {
        prepare();
    }


    /**
     * Millimetre-to-dot scale, 8 dots per mm. Because it is not final, the static finals below
     * capture 8 once at class initialisation, and it must stay declared above them.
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
     * Set by init from page_width and page_height; line_width gives the length of the top rule.
     */
    int line_width, hight;
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1;

    /**
     * printAreaSize opens the label with height 1 + 640 + 180 = 821 dots and one copy; the frame
     * here ends at 96 * 8 + 1 = 769. PageWidth is 544 + 8 + 16 = 568 dots, still past the right
     * border at 552.
     */
    private void prepare() {

        try {

            HPRTPrinterHelper.printAreaSize("0", "200", "200", top_left_y + page_height + 180+"", "1");

            HPRTPrinterHelper.PageWidth(page_width + margin_horizontal + 16 + "");

            init();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One pass from frame to Print. Any exception skips everything after it, including Form and
     * Print, and is only logged.
     */
    public void init() throws UnsupportedEncodingException {

        line_width = page_width;

        hight = page_height;

        try {

            /**
             *    vectorDrawLine 的顺序是 由上向下 由左向右
             */

            // 横线
            vectorDrawLine(0, 0 * MULTIPLE, line_width, 0 * MULTIPLE);
            // The frame starts at y = 0, so the top rule lands at y = 1 after the offset. The
            // rules at 16, 23 and 30 separate the sender address, the receiver line and the
            // receiver address.
            vectorDrawLine(0 * MULTIPLE, 16 * MULTIPLE, page_width, 16 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 23 * MULTIPLE, page_width, 23 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 30 * MULTIPLE, page_width, 30 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 41 * MULTIPLE, page_width, 41 * MULTIPLE);
            // The rule at 51 starts at x = 160. It splits the weight/pieces and item/pack cells
            // between the verticals at 20 and 43, while the shipping-method cell on the left stays
            // one block from 41 to 60.
            vectorDrawLine(20 * MULTIPLE, 51 * MULTIPLE, page_width, 51 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 60 * MULTIPLE, page_width, 60 * MULTIPLE);
            vectorDrawLine(0, 78 * MULTIPLE, page_width, 78 * MULTIPLE);
            vectorDrawLine(0, 96 * MULTIPLE, page_width, 96 * MULTIPLE);

            vectorDrawLine(0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE, 96 * MULTIPLE);

            vectorDrawLine(20 * MULTIPLE, 41 * MULTIPLE, 20 * MULTIPLE, 60 * MULTIPLE);
            vectorDrawLine(43 * MULTIPLE, 41 * MULTIPLE, 43 * MULTIPLE, 60 * MULTIPLE);

            vectorDrawLine(68 * MULTIPLE, 0 * MULTIPLE, 68 * MULTIPLE, 96 * MULTIPLE);


            // 图片
            AssetManager am = mContext.getAssets();
            InputStream is = null;
            try {
                is = am.open("print_jym_logo1.png");
                Bitmap bmp = BitmapFactory.decodeStream(is);
                HPRTPrinterHelper.Expanded((1 * MULTIPLE) + "", "-4", bmp, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }


            // The sender name and phone start at x = 240 and share the top cell with the logo at x
            // = 8.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 4 * MULTIPLE + "", "委托人：" + entity.getSEND_MAN(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 9 * MULTIPLE + "", "电话：" + entity.getSEND_MAN_PHONE(), 1, false, 1);
            // The sender address wraps at 67 * 8 = 536 dots; the receiver address below wraps at
            // 65 * 8 = 520.
            HPRTPrinterHelper.AutLine(2 * MULTIPLE + "", 17 * MULTIPLE + "", 67 * MULTIPLE, 8, false, false, "地址：" + CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()));
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 25 * MULTIPLE + "", "收货人：" + CommonUtils.isNull(entity.getACCEPT_MAN()) + "     电话：" + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);
            HPRTPrinterHelper.AutLine(2 * MULTIPLE + "", 32 * MULTIPLE + "", 65 * MULTIPLE, 8, false, false, "地址：" + CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));

            // Appending "" turns a null value into the text "null" instead of passing null to the
            // SDK.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 5 * MULTIPLE + "", 48 * MULTIPLE + "", entity.getSHIPPING_METHODS() + "", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 22 * MULTIPLE + "", 45 * MULTIPLE + "", entity.getSETTLEMENT_WEIGHT() + "kg/" + entity.getVOLUME() + "m3", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 22 * MULTIPLE + "", 55 * MULTIPLE + "", entity.getPIECE_NUMBER() + "件", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 45 * MULTIPLE + "", 45 * MULTIPLE + "", entity.getITEM_NAME(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 45 * MULTIPLE + "", 55 * MULTIPLE + "", entity.getPACK_TYPE() + "", 1, false, 1);

            // BARCODE prints the Code 128 bill code horizontally; the same code is printed again
            // below it as double-size text at y = 72 * 8 = 576.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "2", "1", 9 * MULTIPLE + "", 2 * MULTIPLE + "", 62 * MULTIPLE + "", false, "7"
                    , "1", "1", entity.getBILL_CODE());

            // Magnification is doubled only for the bill-code text and reset to 1 before the
            // amounts at x = 336.
            HPRTPrinterHelper.SetMag("2", "2");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 5 * MULTIPLE + "", 72 * MULTIPLE + "", entity.getBILL_CODE() + "", 1, false, 1);
            HPRTPrinterHelper.SetMag("1", "1");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 42 * MULTIPLE + "", 62 * MULTIPLE + "", "到付金额：" + entity.getTOPAYMENT(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 42 * MULTIPLE + "", 67 * MULTIPLE + "", "代收货款：" + entity.getGOODS_PAYMENT(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 42 * MULTIPLE + "", 72 * MULTIPLE + "", "保价金额：" + entity.getINSURANCE(), 1, false, 1);
            // The notice wraps in a 24 * 8 = 192 dot column at the bottom left, above the print
            // date at y = 92 * 8 = 736. The service text runs in a column at x = 240, and the QR
            // code sits at (416, 632).
            HPRTPrinterHelper.AutLine(2 * MULTIPLE + "", 80 * MULTIPLE + "", 24 * MULTIPLE, 3, true, false, "签收前请检查货物，你的签收意味着货物正常签收");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 2 * MULTIPLE + "", 92 * MULTIPLE + "", JGDateUtils.convertString(System.currentTimeMillis()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 80 * MULTIPLE + "", "0000-00000000", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 83 * MULTIPLE + "", "www.logistics.example/", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 86 * MULTIPLE + "", "请登录示例物流", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 89 * MULTIPLE + "", "网址拨打全国", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 92 * MULTIPLE + "", "统一服务热线", 1, false, 1);

            HPRTPrinterHelper.PrintQR(HPRTPrinterHelper.BARCODE, 52 * MULTIPLE + "", 79 * MULTIPLE + "", "1", "4",
                    "http://weixin.qq.com/r/YOUR_ACCOUNT_ID");

            // Reached only if no earlier step threw; Form and Print close and print the label.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one marker each for a to-pay amount above zero, a collected payment above zero and a
     * receipt code that is not null or empty, in that order. For example GOODS_PAYMENT 3 alone
     * gives "*代收*"; with nothing set the result is empty.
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
        // For example, (0, 0, 544, 0) becomes Line("8", "1", "552", "1", "2"). A failure is
        // logged, and the remaining lines are still drawn.
        try {
            HPRTPrinterHelper.Line(top_left_x + startX + "", top_left_y + startY + "", top_left_x + endX + "", top_left_y + endY + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
