/*
 * Builds and prints a second receipt-copy layout for one BillBean, using the same page setup and
 * line offset as PrintHyReturnCodeUtils. init draws a ruled grid, the logo, staff and print-time
 * headers, and a routing heading chosen from the bill's city, self-allocation, weight and piece
 * fields. It also prints the sending site, R_BILLCODE as both a horizontal and a vertical Code 128
 * barcode, and the sender and original-bill details. SetBold and SetMag settings stay in force
 * until changed, so their order decides how later text looks. Nothing prints unless Form and Print
 * are reached.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class PrintHyReturnCodeUtils2 {
    private static int MULTIPLE = 8;

    private static final int top_left_y = 1 * 1;                     //             左上角y坐标
    private static final int page_width = 67 * MULTIPLE;                      //             纸张宽度
    private static final int page_height = 80 * MULTIPLE;                      //             纸张高度
    private static final int margin_horizontal = 1 * MULTIPLE;                //             纸张水平边距
    private static final int margin_vertical = 1;                   //             纸张竖直边距
    private static final int top_left_x = margin_horizontal;               //             左上角x坐标
    private static final int line_width_border = 2;                               //        实线宽度

    private Context mContext;
    private BillBean entity;
    int line_width;
    int hight;

    public PrintHyReturnCodeUtils2(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    public void doPrint() {
        prepare();
    }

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
     * One outer try holds all commands. The routing block's catches return early, which also skips
     * Form and Print.
     */
    public void init() throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {
            // Horizontal rules start at 14 * MULTIPLE, leaving a strip free on the left. They end
            // at line_width + 30, which is why line_width is assigned first.
            vectorDrawLine(14 * MULTIPLE, 53 * MULTIPLE, line_width+30, 53 * MULTIPLE);
            vectorDrawLine(14 * MULTIPLE, 67 * MULTIPLE, line_width+30, 67 * MULTIPLE);
            vectorDrawLine(18 * MULTIPLE, 73 * MULTIPLE+5, line_width+30, 73 * MULTIPLE+5);
            vectorDrawLine(14 * MULTIPLE, 80 * MULTIPLE, line_width+30, 80 * MULTIPLE);
            vectorDrawLine(14 * MULTIPLE, 87 * MULTIPLE, line_width+30, 87 * MULTIPLE);
            // This vertical spans the whole grid. The one at 18 * MULTIPLE stops at 80 * MULTIPLE,
            // marking off the narrow column that holds the stacked titles at x 16 * MULTIPLE.
            vectorDrawLine(14 * MULTIPLE, 53 * MULTIPLE, 14*MULTIPLE, 103 * MULTIPLE);
            vectorDrawLine(18 * MULTIPLE, 53 * MULTIPLE, 18*MULTIPLE, 80 * MULTIPLE);
            // Splits the signature row between 87 and 103 * MULTIPLE into three cells for the
            // captions at x 16, 37 and 56 * MULTIPLE.
            vectorDrawLine(35 * MULTIPLE, 87 * MULTIPLE, 35*MULTIPLE, 103 * MULTIPLE);
            vectorDrawLine(53 * MULTIPLE, 87 * MULTIPLE, 53*MULTIPLE, 103 * MULTIPLE);

            //logo
            AssetManager am = mContext.getAssets();
            try {
                InputStream is = am.open("print_jym_logo1.png");
                Bitmap bi = BitmapFactory.decodeStream(is);
                HPRTPrinterHelper.Expanded("" + 1 * MULTIPLE, "-4", bi, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //取件员(寄件网点) 打印次数与打印时间
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (25 * MULTIPLE) + "", (1 * MULTIPLE + 24) + "",
                    "取件员" + "【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (25 * MULTIPLE) + "", (1 * MULTIPLE + 74) + "",
                    "打" + (entity.getPRINT_NUM_HDL_APP() + 1) + "次" + " " + JGDateUtils.convertString(System.currentTimeMillis()), 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (60 * MULTIPLE) + "", (1 * MULTIPLE) + "",
                    "回单联", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (60 * MULTIPLE) + "", (1 * MULTIPLE + 48) + "",
                    "已验视", 1, false, 1);

            //流向：分拨中心-收件中心
            try {
                // Bold and 2-by-3 magnification are set first so the routing heading prints
                // enlarged.
                HPRTPrinterHelper.SetBold("1");
                HPRTPrinterHelper.SetMag("2", "3");
                //同城件
                if (!entity.getSAME_CITY().equals("") && (entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY()))) {
                    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", 18 * MULTIPLE + "", entity.getSAME_CITY() + "-" + entity.getREC_CENTER(), 0, true, 47 * MULTIPLE);
                } else if (entity.getBL_HM_SELF_ALLOCATION() == 1 && entity.getDISP_BL_HM_SELF_ALLOCATION() == 1) {//虎门自分拨
                    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", 18 * MULTIPLE + "", "虎门自分拨" + "-" + entity.getREC_CENTER(), 0, true, 47 * MULTIPLE);
                } else {//按件数和单件均重判断是否走虎门自分拨
                    double PIECE_WEIGHT = entity.getSETTLEMENT_WEIGHT();//结算重量
                    int PIECE_NUMBER = entity.getPIECE_NUMBER();  //件数
                    try {
                        // Division is in double, so zero pieces raises no exception. Positive
                        // weight gives Infinity, which passes d >= 20; zero weight gives NaN,
                        // which fails it. For example, weight 50 over 2 pieces gives 25. Four or
                        // more pieces pass regardless of weight, but REC_SUPERIOR_SITE must also
                        // match the fixed center name.
                        double d = (double) PIECE_WEIGHT / (double) PIECE_NUMBER;
                        Log.i("zs", "d=" + d);
                        if (((entity.getPIECE_NUMBER() >= 4) || (d >= 20))
                                && (entity.getREC_SUPERIOR_SITE().equals("东莞分拨中心"))) {
                            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", 18 * MULTIPLE + "", "虎门自分拨" + "-" + entity.getREC_CENTER(), 0, true, 47 * MULTIPLE);

                        } else {

                            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", 18 * MULTIPLE + "", entity.getREC_SUPERIOR_SITE() + "-" + entity.getREC_CENTER(), 0, true, 47 * MULTIPLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Returning here leaves init before Form and Print, so a routing error
                        // cancels the whole label.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            //寄件网点
            HPRTPrinterHelper.SetMag("1", "1");
            // Magnification rises to 3 by 3 for the sending site only. It is then set back to 1 by
            // 1 with bold off, so the barcode and the text after it print at normal size.
            HPRTPrinterHelper.SetMag("3", "3");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (4 * MULTIPLE) + "", (28 * MULTIPLE) + "",
                    "" + entity.getSEND_SITE(), 0, true, 43 * MULTIPLE);
            HPRTPrinterHelper.SetMag("1", "1");
            HPRTPrinterHelper.SetBold("0");

            //回单条码
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "2", (8 * MULTIPLE) + "",
                    (20 * MULTIPLE) + "", (40 * MULTIPLE) + "", false, "7", "1", "1", entity.getR_BILLCODE());
            // Bold covers the bill code under the barcode, the stacked titles and the sender line.
            // It is turned off before the company, address and remaining fields.
            HPRTPrinterHelper.SetBold("1");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, (23 * MULTIPLE) + "", (49 * MULTIPLE - 4) + "",
                    entity.getR_BILLCODE(), 1, false, 1);

            //左侧竖排标题：收件 / 原单信息
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (16 * MULTIPLE) + "", (56 * MULTIPLE) + "", "收", 1, false, 1);
            // Each character is its own call at x 16 * MULTIPLE with a rising y, so the titles
            // read top to bottom between the rules at 14 and 18 * MULTIPLE.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (16 * MULTIPLE) + "", (60 * MULTIPLE) + "", "件", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (16 * MULTIPLE) + "", (68 * MULTIPLE) + "", "原", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (16 * MULTIPLE) + "", (71 * MULTIPLE) + "", "单", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (16 * MULTIPLE) + "", (74 * MULTIPLE) + "", "信", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (16 * MULTIPLE) + "", (77 * MULTIPLE) + "", "息", 1, false, 1);

            // When the customer code is empty, send stays empty, and the sender line ends with the
            // name, the phone and a trailing space.
            String send = "";
            String custCode = CommonUtils.isNull(entity.getCUSTOMER_CODE());
            if (!custCode.equals("")) {
                send = "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE());
            }
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (20 * MULTIPLE) + "", (54 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()) + " " + send, 1, false, 1);
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (20 * MULTIPLE) + "", (57 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 0, false, 1);
            HPRTPrinterHelper.AutLine((20 * MULTIPLE) + "", (61 * MULTIPLE) + "", 50 * MULTIPLE, 8, false, false,
                    CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()));
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (20 * MULTIPLE) + "", (69 * MULTIPLE) + "",
                    "主单号:" + CommonUtils.isNull(entity.getBILL_CODE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (20 * MULTIPLE) + "", (75 * MULTIPLE) + "",
                    "原单派件站:" + entity.getDISPATCH_SITE(), 1, false, 1);
            HPRTPrinterHelper.AutLine((16 * MULTIPLE) + "", (81 * MULTIPLE) + "", 50 * MULTIPLE, 8, false, false,
                    "寄件备注：" + CommonUtils.isNull(entity.getREMARK()));


            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, (16 * MULTIPLE) + "", (88 * MULTIPLE) + "", "收件人签名:", 1, false, 0);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, (37 * MULTIPLE) + "", (88 * MULTIPLE) + "", "派件员签名:", 1, false, 0);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, (56 * MULTIPLE) + "", (88 * MULTIPLE) + "", "寄件人签名:", 1, false, 0);

            //左侧竖向条码
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE, HPRTPrinterHelper.code128, "1", "2",(9*MULTIPLE)+"", (4*MULTIPLE)+"",(93*MULTIPLE)+"",false,"7","0","1",entity.getR_BILLCODE());
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offsets both ends by top_left_x and top_left_y. For example, (112, 424)-(566, 424) becomes
     * (120, 425)-(574, 425). Any failure is swallowed here, so the remaining lines are still
     * drawn.
     */
    private void vectorDrawLine(int startX, int startY, int endX, int endY) {
        try {
            HPRTPrinterHelper.Line(top_left_x + startX + "", startY + top_left_y + "", top_left_x + endX + "", endY + top_left_y + "", line_width_border + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
