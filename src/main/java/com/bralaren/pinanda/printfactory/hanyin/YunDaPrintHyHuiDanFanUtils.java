/*
 * Lays out and prints a return-receipt label for an HPRT printer from the BillBean passed to the
 * constructor. doPrint calls prepare, which sets the print area and page width and then runs init.
 * init draws the grid, an asset logo, the sender and destination sites, the route segments, the
 * receiver details, a Code 128 barcode of R_BILLCODE and the current date, then finishes with Form
 * and Print. Coordinates are grid units times MULTIPLE (8), in dots; only rules drawn through
 * vectorDrawLine are shifted by top_left_x and top_left_y. Exceptions are caught and logged
 * instead of reaching the caller.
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

/**
 * @描述 打印'韵达快递回单返回 汉印打印机'页面工具类
 */
public class YunDaPrintHyHuiDanFanUtils {
    /**
     * Read once when the static final sizes are set (page_width 68 × 8 = 544); init multiplies it
     * again on every call.
     */
    private static int MULTIPLE = 8;//缩放倍数

    private static final int line_width_border = 2; //边框线宽像素值
    private static final int margin_vertical = 1;
    private static final int top_left_y = 1;
    private static final int page_width = 68 * MULTIPLE;
    private static final int page_height = 80 * MULTIPLE;
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int top_left_x = margin_horizontal;

    private Context mContext;
    /**
     * Read field by field during init, so the values printed are those the bill holds when doPrint
     * runs.
     */
    private BillBean entity;

    public YunDaPrintHyHuiDanFanUtils(Context context, BillBean entity) {
        mContext = context;
        this.entity = entity;
    }

    public void doPrint() {
        prepare();
    }

    private void prepare() {
        try {
            // Area height is 640 + 1 + 180 = 821 dots. That covers the bottom rule at row 96,
            // which lies at 96 × 8 + 1 = 769 dots.
            HPRTPrinterHelper.printAreaSize("0", "200", "200", page_height + margin_vertical + 180 + "", "1");
            // 544 + 8 + 16 = 568 dots; vectorDrawLine puts the right-hand rule at x 552.
            HPRTPrinterHelper.PageWidth((page_width + margin_horizontal + 16) + "");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * init assigns these from page_width and page_height on each call; line_width is the end x of
     * the top rule.
     */
    int line_width;
    int hight;


    public void init()
            throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        // Any exception in this block skips the remaining elements and also Form and Print, so
        // nothing is printed. Rules alone do not trigger this, since vectorDrawLine catches its
        // own errors.
        try {

            // Rows 24 and 37 span columns 3 to 65 and, with the vertical rules at 3, 12, 24, 34,
            // 44, 55 and 65, form the six route cells. Rows 48 and 56 start at column 10, right of
            // the rule beside the 收件信息 caption.
            vectorDrawLine(0, 0 * MULTIPLE, line_width, 0 * MULTIPLE);//第一条横线
            vectorDrawLine(0 * MULTIPLE, 22 * MULTIPLE, page_width, 22 * MULTIPLE);//第二条横线
            vectorDrawLine(3 * MULTIPLE, 24 * MULTIPLE, 65 * MULTIPLE, 24 * MULTIPLE);//第三条横线
            vectorDrawLine(3 * MULTIPLE, 37 * MULTIPLE, 65 * MULTIPLE, 37 * MULTIPLE);//第四条横线
            vectorDrawLine(0 * MULTIPLE, 39 * MULTIPLE, page_width, 39 * MULTIPLE);//第五条横线
            vectorDrawLine(10 * MULTIPLE, 48 * MULTIPLE, page_width, 48 * MULTIPLE);//第六条横线
            vectorDrawLine(10 * MULTIPLE, 56 * MULTIPLE, page_width, 56 * MULTIPLE);//第七条横线
            vectorDrawLine(0 * MULTIPLE, 67 * MULTIPLE, page_width, 67 * MULTIPLE);//第八条横线
            vectorDrawLine(0 * MULTIPLE, 79 * MULTIPLE, page_width, 79 * MULTIPLE);//第九条横线
            vectorDrawLine(0, 96 * MULTIPLE, page_width, 96 * MULTIPLE);//第十条横线

            // The left rule stops at row 79 while the right rule runs to row 96, so the band
            // between rows 79 and 96 is closed only on the right.
            vectorDrawLine(0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE, 79 * MULTIPLE); //最左边的第一条线
            vectorDrawLine(3 * MULTIPLE, 24 * MULTIPLE, 3 * MULTIPLE, 37 * MULTIPLE); //第二个框子开始画格
            vectorDrawLine(12 * MULTIPLE, 24 * MULTIPLE, 12 * MULTIPLE, 37 * MULTIPLE); //第二个框子第二条竖线
            vectorDrawLine(24 * MULTIPLE, 24 * MULTIPLE, 24 * MULTIPLE, 37 * MULTIPLE); //第二个框子第三条竖线
            vectorDrawLine(34 * MULTIPLE, 24 * MULTIPLE, 34 * MULTIPLE, 37 * MULTIPLE); //第二个框子第四条竖线
            vectorDrawLine(44 * MULTIPLE, 24 * MULTIPLE, 44 * MULTIPLE, 37 * MULTIPLE); //第二个框子第五条竖线
            vectorDrawLine(55 * MULTIPLE, 24 * MULTIPLE, 55 * MULTIPLE, 37 * MULTIPLE); //第二个框子第六条竖线
            vectorDrawLine(65 * MULTIPLE, 24 * MULTIPLE, 65 * MULTIPLE, 37 * MULTIPLE); //第二个框子第七条竖线
            vectorDrawLine(10 * MULTIPLE, 39 * MULTIPLE, 10 * MULTIPLE, 67 * MULTIPLE); //第三个框子的竖线
            vectorDrawLine(21 * MULTIPLE, 39 * MULTIPLE, 21 * MULTIPLE, 79 * MULTIPLE); //第四个框子的竖线
            vectorDrawLine(38 * MULTIPLE, 39 * MULTIPLE, 38 * MULTIPLE, 56 * MULTIPLE); //第四个框子的第二条竖线
            vectorDrawLine(49 * MULTIPLE, 39 * MULTIPLE, 49 * MULTIPLE, 56 * MULTIPLE); //第四个框子的第三条竖线
            vectorDrawLine(68 * MULTIPLE, 0 * MULTIPLE, 68 * MULTIPLE, 96 * MULTIPLE); //最右面的竖线

            //打印徽标
            AssetManager am1 = mContext.getAssets();
            // An IOException from a missing asset is caught here, so only the logo is skipped and
            // the rest of the label still prints. BitmapFactory.decodeStream returns null for data
            // it cannot decode.
            try {
                InputStream ins = am1.open("print_jym_logo1.png");
                Bitmap b1 = BitmapFactory.decodeStream(ins);
                HPRTPrinterHelper.Expanded("" + 1 * MULTIPLE, "-4", b1, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 40 * MULTIPLE, "" + 2 * MULTIPLE, "纸质回单/原单返回", 1, false, 1);
            HPRTPrinterHelper.SetBold("1");//加粗
            // The 返 character is printed bold and 4 × 4 at (360, 48); bold and size are reset
            // right after so later text is normal.
            HPRTPrinterHelper.SetMag("4", "4");//放大，第一个横向，第二个纵向
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 45 * MULTIPLE, "" + 6 * MULTIPLE, "返", 1, false, 1);
            //反白字
            HPRTPrinterHelper.SetBold("0");//取消加粗
            HPRTPrinterHelper.SetMag("1", "1");//恢复原大小
            // Inverts a 100-dot-wide band along x 360 from y 48 to 144, over the enlarged
            // character.
            HPRTPrinterHelper.InverseLine("" + 45 * MULTIPLE, "" + 6 * MULTIPLE, 45 * MULTIPLE+"", 18 * MULTIPLE+"","100");//反白线

            //寄件网点
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 2 * MULTIPLE, "" + 15 * MULTIPLE, "寄件网点：" + entity.getSEND_SITE(), 1, false, 1);
            //到件网点，或者目的网点
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 2 * MULTIPLE, "" + 19 * MULTIPLE, "目的网点：" + entity.getDISPATCH_SITE(), 1, false, 1);

            //流向字段
            String route = entity.getROUTE_NAME();
            // equals is called on ROUTE_NAME directly. A null value throws here, the outer catch
            // ends init, and the label is not printed.
            if (!route.equals("")){
                if (route.contains("-")){
                    // split drops trailing empty strings, so 'A-B-' yields 2 parts. Only 2 to 6
                    // parts are printed; any other count leaves the route cells blank.
                    String[] split = route.split("-");
                    if (split.length == 2) {
                        // Segments are placed in reverse, with the last one in the leftmost cell:
                        // for 'A-B-C', C goes at x 48, B at 120 and A at 216 dots. Each start x
                        // (6, 15, 27, 37, 47, 58 units) falls between two vertical rules, and the
                        // text wraps within 48 dots.
                        HPRTPrinterHelper.AutLine("" + 6 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[1]);
                        HPRTPrinterHelper.AutLine("" + 15 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[0]);
                    } else if (split.length == 3) {
                        HPRTPrinterHelper.AutLine("" + 6 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[2]);
                        HPRTPrinterHelper.AutLine("" + 15 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[1]);
                        HPRTPrinterHelper.AutLine("" + 27 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[0]);
                    }else if (split.length == 4) {
                        HPRTPrinterHelper.AutLine("" + 6 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[3]);
                        HPRTPrinterHelper.AutLine("" + 15 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[2]);
                        HPRTPrinterHelper.AutLine("" + 27 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[1]);
                        HPRTPrinterHelper.AutLine("" + 37 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[0]);
                    }else if (split.length == 5) {
                        HPRTPrinterHelper.AutLine("" + 6 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[4]);
                        HPRTPrinterHelper.AutLine("" + 15 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[3]);
                        HPRTPrinterHelper.AutLine("" + 27 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[2]);
                        HPRTPrinterHelper.AutLine("" + 37 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[1]);
                        HPRTPrinterHelper.AutLine("" + 47 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[0]);
                    }else if (split.length == 6) {
                        HPRTPrinterHelper.AutLine("" + 6 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[5]);
                        HPRTPrinterHelper.AutLine("" + 15 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[4]);
                        HPRTPrinterHelper.AutLine("" + 27 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[3]);
                        HPRTPrinterHelper.AutLine("" + 37 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[2]);
                        HPRTPrinterHelper.AutLine("" + 47 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[1]);
                        HPRTPrinterHelper.AutLine("" + 58 * MULTIPLE, "" + 25 * MULTIPLE, 6 * MULTIPLE, 3, true, true, split[0]);
                    }
                }
            }

            // The 32-dot width starting at x 32 wraps the caption into a narrow column inside the
            // cell left of the rule at column 10.
            HPRTPrinterHelper.AutLine("" + 4 * MULTIPLE, "" + 44 * MULTIPLE, 4 * MULTIPLE, 4, false, false, "收件信息");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 12 * MULTIPLE, "" + 42 * MULTIPLE, "收件人", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 23 * MULTIPLE, "" + 42 * MULTIPLE, entity.getACCEPT_MAN(), 1, false, 1);
            //运单号
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 40 * MULTIPLE, "" + 42 * MULTIPLE, "运单号", 1, false, 1);
            // The bill code is shown as text here, while the barcode further down encodes
            // R_BILLCODE.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 51 * MULTIPLE, "" + 42 * MULTIPLE, entity.getBILL_CODE(), 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 12 * MULTIPLE, "" + 51 * MULTIPLE, "电话", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 22 * MULTIPLE, "" + 51 * MULTIPLE, entity.getACCEPT_MAN_PHONE(), 1, false, 1);

            //派件员
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 40 * MULTIPLE, "" + 51 * MULTIPLE, "派件员", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 51 * MULTIPLE, "" + 51 * MULTIPLE, "", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 12 * MULTIPLE, "" + 59 * MULTIPLE, "地址", 1, false, 1);
            // Wrapped within 44 × 8 = 352 dots from x 184, ending at 536, inside the right rule at
            // 552.
            HPRTPrinterHelper.AutLine("" + 23 * MULTIPLE, "" + 58 * MULTIPLE, 44 * MULTIPLE, 8, false, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 5 * MULTIPLE, "" + 72 * MULTIPLE, "客户联", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 22 * MULTIPLE, "" + 73 * MULTIPLE, "返回盖有回单章的签收联（）张", 1, false, 1);

            // Barcode of R_BILLCODE at (16, 648) dots, in the band below the row-79 rule at 633
            // dots.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,HPRTPrinterHelper.code128, "2", "1", ""+9 * MULTIPLE,
                    "" +2 * MULTIPLE, "" +81 * MULTIPLE, true, "7", "1",
                    "1", entity.getR_BILLCODE());
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,24,"" + 48*MULTIPLE,"" + 85*MULTIPLE,"日期",1,false,1);
            // The date is the time of printing, not a bill field, formatted by
            // JGDateUtils.convertString.
            long time = System.currentTimeMillis();
            String newdate = JGDateUtils.convertString(time);

            // Wrapped within 128 dots from x 432, to the right of the 日期 caption at x 384.
            HPRTPrinterHelper.AutLine("" +54* MULTIPLE, "" +83*MULTIPLE, 16 * MULTIPLE, 8, false, false,newdate);
            HPRTPrinterHelper.Form();
            // Sent only after Form, once every element of the page has been added.
            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins '*到付*' (TOPAYMENT > 0), '*代收*' (GOODS_PAYMENT > 0) and '*回单*' (non-empty R_BILLCODE)
     * in that order; GOODS_PAYMENT 5 alone gives '*代收*', and no match gives "".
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
        }
        return sb.toString();
    }


    /**
     * 画一条线
     *
     * @param startX 横向起始位置
     * @param startY 竖向起始位置
     * @param endX   横向结束位置
     * @param endY   竖向结束位置
     */
    private void vectorDrawLine(int startX, int startY, int endX, int endY) {
        try {
            // Shifts each point by (8, 1), so (0, 768, 544, 768) becomes Line("8", "769", "552",
            // "769", "2"). Errors are logged and drawing continues.
            HPRTPrinterHelper.Line("" + (top_left_x + startX), "" + (top_left_y + startY), "" + (top_left_x + endX), "" + (top_left_y + endY), line_width_border + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
