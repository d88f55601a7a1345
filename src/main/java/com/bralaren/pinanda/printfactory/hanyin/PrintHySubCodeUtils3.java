/*
 * Builds one sub-waybill label as a CPCL page on an HPRT printer from the bill entity, the piece
 * position, the sub code and a fallback site text. doPrint calls prepare, which sets the print
 * area and page width and then calls init. init draws the grid, logo, text fields and two Code128
 * barcodes of the sub code, then ends the page with Form and Print. Coordinates are scaled by
 * MULTIPLE, and vectorDrawLine shifts every line by the top-left offsets. Exceptions are caught
 * and printed, so a failure stops the label without reaching the caller.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 子单号标签打印
 */
public class PrintHySubCodeUtils3 {

    /**
     * Printed as the first half of the routing code whenever SAME_CITY is empty or differs from
     * DISP_SAME_CITY.
     */
    private final String printHuMenOrSuperSite;
    private Context mContext;
    private BillBean entity;
    private int pos;//当前子单在总件数中位置
    private String subCode;
    /**
     * Static but not final. The final size constants below are computed from it once, at class
     * initialisation, so a later change would move the inline coordinates but not page_height,
     * page_width or margin_horizontal.
     */
    private static int MULTIPLE = 8;

    public PrintHySubCodeUtils3(Context context, BillBean entity, int pos, String subCode, String printHuMenOrSuperSite) {
        this.mContext = context;
        this.entity = entity;
        this.pos = pos;
        this.subCode = subCode;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;
    }

    /**
     * 边框长度
     */
    private static final int page_height = 80 * MULTIPLE;
    /**
     * 边框宽度
     */
    private static final int page_width = 67 * MULTIPLE;
    /**
     * 边框线宽度
     */
    private static final int line_width_border = 2;
    /**
     * 垂直边距
     */
    private static final int margin_vertical = 1;
    /**
     * 上面第一条线
     */
    private static final int top_left_y = 1;

    /**
     * 距离页面左侧边距
     */
    private static final int margin_horizontal = 1 * MULTIPLE;
    /**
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
            // The fourth value works out to 640 + 1 + 180 = 821, leaving room below the 640 frame
            // for the lower rows, which reach 103 × 8 = 824 before offsets.
            HPRTPrinterHelper.printAreaSize("0", "200", "200", page_height + top_left_y + 30 * 6 + "", "1");

            // 536 + 8 + 16 = 560, so the page is wider than the frame plus its left offset.
            HPRTPrinterHelper.PageWidth(page_width + margin_horizontal + 16 + "");
            init();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Being public, it can be called directly, but that skips the area and width setup that
     * prepare does first.
     */
    public void init() throws UnsupportedEncodingException {

        line_width = page_width;
        hight = page_height;


        // The rows start at x = 14 units (112) and run to page_width + 30 = 566; vectorDrawLine
        // then adds 8 and 1, so the first row goes from (120, 425) to (574, 425).
        try {
            //从左到右画横线
            vectorDrawLine(MULTIPLE * 14, MULTIPLE * 53, page_width + 30, MULTIPLE * 53);
            vectorDrawLine(MULTIPLE * 14, MULTIPLE * 67, page_width + 30, MULTIPLE * 67);
            vectorDrawLine(MULTIPLE * 14, MULTIPLE * 88, page_width + 30, MULTIPLE * 88);
            vectorDrawLine(MULTIPLE * 14, MULTIPLE * 95, page_width + 30, MULTIPLE * 95);
            vectorDrawLine(MULTIPLE * 14, MULTIPLE * 103, page_width + 30, MULTIPLE * 103);
            //从上到下画竖线
            vectorDrawLine(MULTIPLE * 14, MULTIPLE * 53, MULTIPLE * 14, MULTIPLE * 103);
            // The line at x = 14 runs the full 53–103 height, but this one stops at 88, so the
            // narrow title column exists only beside the recipient and waybill rows.
            vectorDrawLine(MULTIPLE * 18, MULTIPLE * 53, MULTIPLE * 18, MULTIPLE * 88);

            AssetManager assetManager = mContext.getAssets();
            try {
                // If the asset cannot be opened, the IOException is only logged and the rest of
                // the label still prints without a logo.
                InputStream inputStream2 = assetManager.open("print_jym_logo1.png");
                Bitmap logo = BitmapFactory.decodeStream(inputStream2);
                HPRTPrinterHelper.Expanded(MULTIPLE * 1 + "", "-4", logo, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
            //取件员
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 25 + "", MULTIPLE + 28 + "",
                    "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 1, false, 1);
            //打印次数
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 25 + "", MULTIPLE + 58 + "",
                    "打" + (entity.getPRINT_SUB_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 1, false, 1);
            //子单联
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 60 + "", MULTIPLE * 1 + "", "子单联", 1, false, 1);
            //已验视
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 60 + "", MULTIPLE + 48 + "", "已验视", 1, false, 1);
            //三段码
            HPRTPrinterHelper.SetBold("1");
            // Magnification stays in effect for later text until reset, which is why it is set
            // back to 1×1 right after the routing code.
            HPRTPrinterHelper.SetMag("2", "3");
            // A null or empty getSAME_CITY() value falls to printHuMenOrSuperSite.
            if (!CommonUtils.isNull(entity.getSAME_CITY()).equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                // Example: SAME_CITY "X" equal to DISP_SAME_CITY "X" prints "X-" plus DISP_CENTER;
                // if they differ, the constructor's site text replaces "X".
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 4 + "", MULTIPLE * 18 + "", entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 0, true, MULTIPLE * 47);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 4 + "", MULTIPLE * 18 + "", printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 0, true, MULTIPLE * 47);
            }
            HPRTPrinterHelper.SetMag("1", "1");

            //目的地
            HPRTPrinterHelper.SetMag("3", "3");
            // The value is joined to "" without a null check, so a null destination prints as the
            // text "null".
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 4 + "", MULTIPLE * 28 + "",
                    entity.getDESTINATION() + "", 0, true, MULTIPLE * 43);
            HPRTPrinterHelper.SetMag("1", "1");
            //条形码
            HPRTPrinterHelper.SetBold("0");
            // Bold is switched off just for the barcode and switched back on after it, so the sub
            // code text below prints bold.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "2", MULTIPLE * 8 + "", MULTIPLE * 20 + "", MULTIPLE * 40 + "", false, "7", "1", "1", subCode);
            HPRTPrinterHelper.SetBold("1");
            //子单号
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, MULTIPLE * 23 + "", MULTIPLE * 49 + "", subCode, 1, false, 1);

            //收件、运单信息竖排标题
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "", MULTIPLE * 56 + "", "收", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "", MULTIPLE * 60 + "", "件", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "", MULTIPLE * 70 + "", "运", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "", MULTIPLE * 74 + "", "单", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "", MULTIPLE * 79 + "", "信", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 16 + "", MULTIPLE * 83 + "", "息", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 20 + "", MULTIPLE * 54 + "", CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 20 + "", MULTIPLE * 57 + "", CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 0, false, 1);
            // AutLine wraps the address within a width of 50 × 8 = 400, so a long address takes
            // extra lines below y = 61 units.
            HPRTPrinterHelper.AutLine(MULTIPLE * 20 + "", MULTIPLE * 61 + "", MULTIPLE * 50, 8, true, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE * 20 + "", MULTIPLE * 69 + "", "主单号:" + CommonUtils.isNull(entity.getBILL_CODE()), 1, false, 1);
            //件数
            HPRTPrinterHelper.SetMag("2", "2");
            HPRTPrinterHelper.SetBold("1");
            // Shows this piece against the total, e.g. pos 2 of PIECE_NUMBER 5 prints "2/5" at
            // double size.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, MULTIPLE * 35 + "", MULTIPLE * 75 + "", pos + "/" + entity.getPIECE_NUMBER(), 1, false, 1);
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.SetMag("1", "1");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 16 + "", MULTIPLE * 89 + "", "地址备注：", 1, false, 1);
            //寄件备注太长时截取成两行

            if (CommonUtils.isNull(entity.getREMARK()).length() > 21) {
                String s = CommonUtils.isNull(entity.getREMARK()).substring(0, 21);
                String s2 = CommonUtils.isNull(entity.getREMARK()).substring(21);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 16 + "", MULTIPLE * 96 + "", "寄件备注：" + s, 1, false, 1);
                //第二行
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 16 + "", MULTIPLE * 99 + "", s2, 1, false, 1);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 16 + "", MULTIPLE * 96 + "", "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 1, false, 1);
            }

            // A vertical repeat of the sub code barcode placed along the left side of the label.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE, HPRTPrinterHelper.code128, "1", "2", MULTIPLE * 9 + "", MULTIPLE * 4 + "", MULTIPLE * 93 + "", false, "7", "0", "1", subCode);
            // Form has to come before Print so the page is closed and fed before the buffered
            // commands are sent.
            HPRTPrinterHelper.Form();//走纸到下一页
            HPRTPrinterHelper.Print();
        } catch (Exception ex) {
            ex.printStackTrace();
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
        // Both endpoints get the same offsets, e.g. (112, 424) becomes (120, 425).
        try {
            HPRTPrinterHelper.Line((top_left_x + x0) + "", (top_left_y + y0) + "", (top_left_x + x1) + "", (top_left_y + y1) + "", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
