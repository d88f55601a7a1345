/*
 * Builds a pallet label for one bill as a CPCL page on an HPRT printer, following the same path as
 * the other label classes: doPrint calls prepare, which sets the print area and page width and
 * then calls init. init draws a title box, the logo, the send site, the destination centre and
 * dispatch site, a Code128 barcode of the bill code with its text, and the print time, then calls
 * Form and Print. Coordinates are scaled by MULTIPLE, lines are shifted by the top-left offsets in
 * vectorDrawLine, and exceptions are only logged.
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
 * 托盘标签打印
 */
public class PrintHyTuoPanUtils {
    private Context mContext;
    private BillBean entity;
    /**
     * Static but not final; the size constants below take its value once, at class initialisation.
     */
    private static int MULTIPLE = 8;

    public PrintHyTuoPanUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }

    /***
     * 边框长度
     */
    private static final int page_height = 80 * MULTIPLE;
    /***
     * 边框宽度
     */
    private static final int page_width = 67 * MULTIPLE;
    /***
     * 边框线宽度
     */
    private static final int line_width_border = 2;
    /***
     * 垂直边距
     */
    private static final int margin_vertical = 1;
    /***
     * 上面第一条线
     */
    private static final int top_left_y = 1;

    /***
     * 距离页面左侧边距
     */
    private static final int margin_horizontal = 1 * MULTIPLE;
    /***
     * 左边第一条线
     */
    private static final int top_left_x = margin_horizontal;


    /**
     * 页面高度
     */
    int hight;
    /**
     * 线长（取页面宽度）
     */
    int line_width;

    public void doPrint() {
        prepare();

    }

    private void prepare() {
        try {
            // The fourth value works out to 640 + 1 + 180 = 821.
            HPRTPrinterHelper.printAreaSize("0", "200", "200", page_height + top_left_y + 30 * 6 + "", "1");

            HPRTPrinterHelper.PageWidth(page_width + margin_horizontal + 16 + "");
            init();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void init() throws UnsupportedEncodingException {

        line_width = page_width;
        hight = page_height;

        try {
            //画标题框
            vectorDrawLine(MULTIPLE * 28, MULTIPLE, page_width, MULTIPLE);
            vectorDrawLine(MULTIPLE * 28, MULTIPLE * 13, page_width, MULTIPLE * 13);
            vectorDrawLine(MULTIPLE * 28, MULTIPLE, MULTIPLE * 28, MULTIPLE * 13);
            vectorDrawLine(page_width, MULTIPLE, page_width, MULTIPLE * 13);

            AssetManager assetManager = mContext.getAssets();
            try {
                InputStream inputStream2 = assetManager.open("print_jym_logo1.png");
                Bitmap logo = BitmapFactory.decodeStream(inputStream2);
                HPRTPrinterHelper.Expanded(MULTIPLE * 1 + "", "-4", logo, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }

            HPRTPrinterHelper.SetBold("1");
            HPRTPrinterHelper.SetMag("3", "3");
            // Bold 3×3 title text placed inside the box drawn above.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 30 + "", MULTIPLE * 2 + "", "托盘标签", 1, false, 1);
            // SCAN_SITE is joined without a null check, so a null value prints as "null".
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "20", MULTIPLE * 18 + "", "寄件地:" + entity.getSCAN_SITE(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "20", MULTIPLE * 30 + "", "目的地:", 1, false, 1);
            HPRTPrinterHelper.SetBold("1");
            //目的中心-派件网点
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "20", MULTIPLE * 45 + "", CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDISPATCH_SITE()), 1, false, 1);

            HPRTPrinterHelper.SetBold("0");
            // The bill code is encoded here and printed again as small text at y = 74 units just
            // under the barcode.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "2", "3", MULTIPLE * 12 + "", MULTIPLE * 9 + "", MULTIPLE * 60 + "", false, "7", "1", "1", entity.getBILL_CODE());
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 8, MULTIPLE * 12 + "", MULTIPLE * 74 + "", entity.getBILL_CODE(), 1, false, 1);

            HPRTPrinterHelper.SetBold("0");

            HPRTPrinterHelper.SetMag("1", "1");
            // Magnification is back to 1×1 here, so the time prints at normal size.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 25 + "", MULTIPLE * 92 + "", "打印时间：" + JGDateUtils.convertString(System.currentTimeMillis()), 1, false, 1);
            HPRTPrinterHelper.Form();//走纸到下一页
            HPRTPrinterHelper.Print();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取提示语
     */
    private String getTips() {
        // Appends one marker per condition in fixed order, e.g. TOPAYMENT 10, GOODS_PAYMENT 0 and
        // a non-empty R_BILLCODE give "*到付**回单*"; with no condition met, the result is "".
        StringBuilder s = new StringBuilder();
        if (entity.getTOPAYMENT() > 0.0) {
            s.append("*到付*");
        }
        if (entity.getGOODS_PAYMENT() > 0.0) {
            s.append("*代收*");
        }
        if (!TextUtils.isEmpty(entity.getR_BILLCODE())) {
            s.append("*回单*");
        }
        if (s.toString().isEmpty()) {
            return "";
        } else {
            return s.toString();
        }
    }

    /**
     * CPCL模式 根据坐标点画线
     *
     * @param x0 起点x坐标
     * @param y0 起点y坐标
     * @param x1 终点x坐标
     * @param y1 终点y坐标
     */
    private void vectorDrawLine(int x0, int y0, int x1, int y1) {
        try {
            // Both endpoints are shifted by top_left_x (8) and top_left_y (1).
            HPRTPrinterHelper.Line((top_left_x + x0) + "", (top_left_y + y0) + "", (top_left_x + x1) + "", (top_left_y + y1) + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
