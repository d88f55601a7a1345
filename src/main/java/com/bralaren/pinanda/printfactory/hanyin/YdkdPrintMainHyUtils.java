/*
 * Lays out one label for an HPRT printer and prints it. doPrint calls prepare, which sets the
 * print area and page width and then runs init. init draws the grid rules, the text, two boxes and
 * two Code 128 barcodes of the bill code, all taken from the BillBean given to the constructor,
 * and ends the page with Form and Print. Coordinates are in dots, written as grid units times
 * MULTIPLE (8). Only rules drawn through vectorDrawLine get the top_left_x and top_left_y shift;
 * text, boxes and barcodes use raw coordinates.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;
import android.text.TextUtils;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * @描述 打印'韵达快递主面单 汉印打印机'页面工具类
 */
public class YdkdPrintMainHyUtils {
    /**
     * Read once when the static final sizes below are set, so page_width stays 69 × 8 = 552 even
     * if this field changes later; init recomputes its own coordinates from it on each call.
     */
    private static int MULTIPLE = 8;//缩放倍数

    private static final int line_width_border = 2; //边框线宽像素值
    private static final int margin_vertical = 1;
    private static final int top_left_y = 1;
    private static final int page_width = 69 * MULTIPLE;
    private static final int page_height = 80 * MULTIPLE;
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int top_left_x = margin_horizontal;

    private Context mContext;
    private BillBean entity;

    public YdkdPrintMainHyUtils(Context context, BillBean entity) {
        mContext = context;
        this.entity = entity;
    }

    public void doPrint() {
        prepare();
    }

    private void prepare() {
        try {
            // Area height is 640 + 1 + 180 = 821 dots, because the ints are summed before the
            // string concatenation. The extra 180 covers the rules down to grid row 98, at 98 × 8
            // + 1 = 785 dots. This runs before init, so the page is set up before anything is
            // drawn.
            HPRTPrinterHelper.printAreaSize("0", "200", "200", page_height + margin_vertical + 180 + "", "1");
            // 552 + 8 + 21 = 581 dots, enough for the right-hand rule, which vectorDrawLine shifts
            // to x 560.
            HPRTPrinterHelper.PageWidth((page_width + margin_horizontal + 21) + "");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * init sets these to page_width and page_height on every call; line_width gives the end x of
     * the first rule.
     */
    int line_width;
    int hight;


    public void init()
            throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        // An exception here skips the rest of the label, including Form and Print. A failing rule
        // does not, because vectorDrawLine catches its own errors.
        try {

            // Rules at rows 11, 23, 41, 47, 53, 66, 80 and 98. Those at 47, 53 and 66 stop at
            // column 54, the x of the middle vertical rule.
            vectorDrawLine(0, 11 * MULTIPLE, line_width, 11 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 23 * MULTIPLE, page_width, 23 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 41 * MULTIPLE, page_width, 41 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 47 * MULTIPLE, 54 * MULTIPLE, 47 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 53 * MULTIPLE, 54 * MULTIPLE, 53 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 66 * MULTIPLE, 54 * MULTIPLE, 66 * MULTIPLE);
            vectorDrawLine(0 * MULTIPLE, 80 * MULTIPLE, page_width, 80 * MULTIPLE);
            vectorDrawLine(0, 98 * MULTIPLE, page_width, 98 * MULTIPLE);



            vectorDrawLine(0 * MULTIPLE, 11 * MULTIPLE, 0 * MULTIPLE, 97 * MULTIPLE); //最左边的线
            vectorDrawLine(54 * MULTIPLE, 41 * MULTIPLE, 54 * MULTIPLE, 80 * MULTIPLE); //中间那条竖线
            vectorDrawLine(page_width, 11 * MULTIPLE, page_width, 98 * MULTIPLE); //最右边的线


            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, "" + 56 * MULTIPLE, "" + 1 * MULTIPLE, "标准", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, "" + 56 * MULTIPLE, "" + 6 * MULTIPLE, "快递", 1, false, 1);
            HPRTPrinterHelper.SetBold("1");//加粗
            HPRTPrinterHelper.SetMag("3", "3");//放大，第一个横向，第二个纵向
            // Printed bold at 3 × 3 magnification; the next two calls reset both settings for the
            // text that follows.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 2 * MULTIPLE, "" + 13 * MULTIPLE, entity.getPOSITION() + " " + entity.getPOSITION_NO(), 1, false, 1);
            HPRTPrinterHelper.SetBold("0");//取消加粗
            HPRTPrinterHelper.SetMag("1", "1");//恢复原大小
            // Bill code barcode at (80, 200) dots, in the band between the rules at rows 23 and
            // 41.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,HPRTPrinterHelper.code128, "2", "1", ""+9 * MULTIPLE,
                    "" +10 * MULTIPLE, "" +25 * MULTIPLE, true, "7", "1",
                    "1", entity.getBILL_CODE());
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 2 * MULTIPLE, "" + 43 * MULTIPLE, "", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 2 * MULTIPLE, "" + 49 * MULTIPLE, "集包地：" + entity.getPACKAGE_WDJC(), 1, false, 1);

            // Box from (16, 440) to (56, 480) that frames the 收 mark printed at (24, 448).
            HPRTPrinterHelper.Box("" + 2 * MULTIPLE, "" + 55 * MULTIPLE, "" + 7 * MULTIPLE, "" + 60 * MULTIPLE, "1");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 3 * MULTIPLE, "" + 56 * MULTIPLE, "收", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 8 * MULTIPLE, "" + 54 * MULTIPLE, entity.getACCEPT_MAN()+"   "+entity.getACCEPT_MAN_PHONE(), 1, false, 1);
            //判断地址中是否已经包含了逗号,如果已经包含了逗号，那么就将逗号换成空字符
            String s5 = entity.getACCEPT_MAN_ADDRESS();
            s5 = CommonUtils.isNull(s5);
            if(s5.contains("，"))
            {
                // replaceAll takes a regex, but the full-width comma has no special meaning in
                // one, so every occurrence is removed literally.
                s5 = s5.replaceAll("，","");
            }
            // Wraps within 46 × 8 = 368 dots starting at x 64, so the text ends at 432 = 54 × 8,
            // the middle rule's column before its 8-dot shift.
            HPRTPrinterHelper.AutLine("" + 8 * MULTIPLE, "" + 57 * MULTIPLE, 46 * MULTIPLE, 8, false, false, s5);


            HPRTPrinterHelper.Box("" + 2 * MULTIPLE, "" + 67 * MULTIPLE, "" + 7 * MULTIPLE, "" + 72 * MULTIPLE, "1");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 3 * MULTIPLE, "" + 68 * MULTIPLE, "寄", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 8 * MULTIPLE, "" + 67 * MULTIPLE, entity.getSEND_MAN()+"   "+entity.getSEND_MAN_PHONE(), 1, false, 1);
            //判断地址中是否已经包含了逗号,如果已经包含了逗号，那么就将逗号换成空字符
            String s6 = entity.getSEND_MAN_ADDRESS();
            s6 = CommonUtils.isNull(s6);
            if (s6.contains("，")){
                s6=s6.replaceAll("，","");
            }
            // Same wrapping as the receiver address, 13 rows (104 dots) lower.
            HPRTPrinterHelper.AutLine("" + 8 * MULTIPLE, "" + 70 * MULTIPLE, 46 * MULTIPLE, 8, false, false, s6);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,24,"" + 2*MULTIPLE,"" + 83*MULTIPLE,entity.getCUS_AREA1(),1,false,1);
            // Vertical Code 128 barcode of the same bill code, placed from (96, 456) dots.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE,HPRTPrinterHelper.code128, "1", "1", "" + 12 * MULTIPLE, "" + 57 * MULTIPLE, "" + 76 * MULTIPLE, false,
                    "7", "1", "1", entity.getBILL_CODE());
            /**打印指令*/
            HPRTPrinterHelper.Form();
            // Comes after Form and after every element has been added, so the page is complete
            // when it is sent.
            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Appends '*到付*' if TOPAYMENT > 0, '*代收*' if GOODS_PAYMENT > 0 and '*回单*' if R_BILLCODE is
     * non-empty, in that order. For example, TOPAYMENT 10, GOODS_PAYMENT 0 and a set R_BILLCODE
     * give '*到付**回单*'; if none applies, the result is "".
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
            // Shifts every point 8 dots right and 1 down, so (0, 88, 552, 88) becomes Line("8",
            // "89", "560", "89", "2"). Errors are only logged, so the label continues.
            HPRTPrinterHelper.Line("" + (top_left_x + startX), "" + (top_left_y + startY), "" + (top_left_x + endX), "" + (top_left_y + endY), line_width_border + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将输入流转化为字节数组
    private byte[] InputStreamToByte(InputStream is) throws IOException {
        // Reads one byte at a time until read returns -1. The input stream is not closed here, and
        // an IOException from read propagates to the caller.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }
}
