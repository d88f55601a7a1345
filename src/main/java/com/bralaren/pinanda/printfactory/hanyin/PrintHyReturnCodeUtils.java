/*
 * Builds and prints a receipt-copy label for one BillBean through HPRTPrinterHelper. doPrint runs
 * prepare, which sends the print area and page width and then calls init. init queues ruled lines,
 * an asset logo, the bill's text fields and a Code 128 barcode of R_BILLCODE, then calls Form and
 * Print. Layout numbers are multiples of MULTIPLE. Only lines drawn through vectorDrawLine get the
 * top-left offset added; text, logo and barcode positions are sent as written.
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

public class PrintHyReturnCodeUtils {
    /**
     * Every layout number is multiplied by this, so 20 * MULTIPLE is 160. The static final fields
     * below are computed from it once, when the class is initialised.
     */
    private static int MULTIPLE = 8;

    private static final int top_left_y = 1 * 1;                     //             左上角y坐标
    private static final int page_width = 67 * MULTIPLE;                      //             纸张宽度
    private static final int page_height = 80 * MULTIPLE;                      //             纸张高度
    private static final int margin_horizontal = 1 * MULTIPLE;                //             纸张水平边距
    private static final int margin_vertical = 1;                   //             纸张竖直边距
    /**
     * Equals the horizontal margin, 8, and is added to both x ends of every line drawn by
     * vectorDrawLine.
     */
    private static final int top_left_x = margin_horizontal;               //             左上角x坐标
    private static final int line_width_border = 2;                               //        实线宽度

    private Context mContext;
    private BillBean entity;
    int line_width;
    int hight;

    public PrintHyReturnCodeUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    public void doPrint() {
        prepare();
    }

    /**
     * Page setup must precede drawing. If printAreaSize or PageWidth throws, the catch skips init,
     * so nothing is queued. The area height is 1 + 640 + 180 = 821 and the page width is 536 + 8 +
     * 16 = 560.
     */
    private void prepare() {
        try {
            //标签纸或黑标纸, 指定开始打印位置b(垂直方向的开始位置), 打印内容的长度A(不包含要切掉的标签纸的长度), 标签纸长度c(包含要切掉的标签纸的长度), 水平方向的偏移量
            HPRTPrinterHelper.printAreaSize("0", "200", "200", top_left_y + page_height + 180 + "", "1");
            //连续纸, 指定纸张宽度
            HPRTPrinterHelper.PageWidth("" + (page_width + margin_horizontal + 2 * MULTIPLE));
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every command sits in one try, so the first exception skips the remaining commands,
     * including Form and Print, and no label comes out.
     */
    public void init() throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {
            //运单上标题横线
            vectorDrawLine(0, 20 * MULTIPLE, line_width, 20 * MULTIPLE);
            // Full-width rules run to page_width, 536, which becomes x 544 after the offset,
            // inside the 560 page width.
            vectorDrawLine(0 * MULTIPLE, 35 * MULTIPLE, page_width, 35 * MULTIPLE);
            vectorDrawLine(0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);
            vectorDrawLine(0, 90 * MULTIPLE, page_width, 90 * MULTIPLE);
            //运单上中心竖线
            vectorDrawLine(12 * MULTIPLE, 45 * MULTIPLE, 12 * MULTIPLE, 55 * MULTIPLE);
            // This rule and the one at 55 * MULTIPLE frame the bill-number and destination rows.
            // The short vertical at 12 * MULTIPLE (x 104 after the offset) separates captions at x
            // 16 from values at x 112.
            vectorDrawLine(0, 50 * MULTIPLE, page_width, 50 * MULTIPLE);
            vectorDrawLine(0, 55 * MULTIPLE, page_width, 55 * MULTIPLE);
            //寄托运单之间的中心竖线
            vectorDrawLine(6 * MULTIPLE, 55 * MULTIPLE, 6 * MULTIPLE, 90 * MULTIPLE);
            // Separates the sender block above from the remark row, whose text starts at 83 *
            // MULTIPLE.
            vectorDrawLine(0 * MULTIPLE, 82 * MULTIPLE, page_width, 82 * MULTIPLE);
            //签名栏竖线
            vectorDrawLine(24 * MULTIPLE, 90 * MULTIPLE, 24 * MULTIPLE, 101 * MULTIPLE);
            //签名栏竖线
            vectorDrawLine(50 * MULTIPLE, 90 * MULTIPLE, 50 * MULTIPLE, 101 * MULTIPLE);

            //logo
            AssetManager am = mContext.getAssets();
            // A failure to open the asset is caught here, so only the logo is lost and the rest of
            // the label still prints.
            try {
                InputStream is = am.open("print_jym_logo1.png");
                Bitmap bi = BitmapFactory.decodeStream(is);
                HPRTPrinterHelper.Expanded("" + 1 * MULTIPLE, "" + 2 * MULTIPLE, bi, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //回单联 文字
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, (27 * MULTIPLE) + "", 14 * MULTIPLE + "", "回单联",
                    1, false, 1);

            //客编
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (25 * MULTIPLE) + "", 1 * MULTIPLE + 30 + "",
                    "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 0, false, 1);
            //取件员(寄件网点)
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (25 * MULTIPLE) + "", (8 * MULTIPLE + 2) + "",
                    "取件员" + "【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 0,
                    false, 1);
            //打印时间
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (40 * MULTIPLE) + "", (16 * MULTIPLE) + "",
                    JGDateUtils.convertString(System.currentTimeMillis()), 0, false, 1);

            //回单条码
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "2", (9 * MULTIPLE) + "",
                    (15 * MULTIPLE) + "", (+22 * MULTIPLE) + "", true, "7", "0", "1", entity.getR_BILLCODE());

            //分拨中心-寄件网点
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, (19 * MULTIPLE) + "", (37 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getREC_CENTER()) + "-" + CommonUtils.isNull(entity.getSEND_SITE()), 13, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (2 * MULTIPLE) + "", (46 * MULTIPLE) + "",
                    "运单号", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (2 * MULTIPLE) + "", (51 * MULTIPLE) + "",
                    "目的地", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (14 * MULTIPLE) + "", (46 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getBILL_CODE()), 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (14 * MULTIPLE) + "", (51 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getDESTINATION()), 0, false, 1);

            //寄件信息
            HPRTPrinterHelper.AutLine((2 * MULTIPLE) + "", (61 * MULTIPLE) + "", 4 * MULTIPLE, 8, false, false, "寄件");
            // Sender name and phone share one row, with company and wrapped address below. All
            // values start at x 80, right of the vertical rule at 6 * MULTIPLE, which lands at x
            // 56 after the offset.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (10 * MULTIPLE) + "", (56 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getSEND_MAN()), 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (28 * MULTIPLE) + "", (56 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (10 * MULTIPLE) + "", (61 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 0, false, 1);
            // The width passed, page_width - 9 * MULTIPLE = 464, plus the start x of 80, gives
            // 544, the right end of the offset rules.
            HPRTPrinterHelper.AutLine((10 * MULTIPLE) + "", (66 * MULTIPLE) + "", page_width - 9 * MULTIPLE, 8, false, false,
                    CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()));

            //备注
            HPRTPrinterHelper.AutLine((2 * MULTIPLE) + "", (83 * MULTIPLE) + "", 4 * MULTIPLE, 8, false, false, "备注");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (8 * MULTIPLE) + "", (83 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getREMARK()), 0, false, 1);

            //签名栏
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, (2 * MULTIPLE) + "", (92 * MULTIPLE) + "",
                    "收件人签名", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, (26 * MULTIPLE) + "", (92 * MULTIPLE) + "",
                    "派件员签名", 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, (52 * MULTIPLE) + "", (92 * MULTIPLE) + "",
                    "寄件人签名", 0, false, 1);

            // Form and Print come last so the whole page is queued before output.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds top_left_x to both x values and top_left_y to both y values, then sends a line of width
     * 2. For example, (0, 160)-(536, 160) is sent as (8, 161)-(544, 161). A failure is caught
     * here, so one bad line does not stop the others.
     */
    private void vectorDrawLine(int startX, int startY, int endX, int endY) {
        try {
            HPRTPrinterHelper.Line(top_left_x + startX + "", startY + top_left_y + "", top_left_x + endX + "", endY + top_left_y + "", line_width_border + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
