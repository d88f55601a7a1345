/*
 * Lays out one waybill form on an LPK130 page and prints it, filling the fields from a BillBean.
 * doPrint keeps the printer and calls prepare, which creates the page and then calls init. init
 * draws the ruled grid through vectorDrawLine, then the logo, text and two barcodes, and finally
 * calls NFCP_printPage. Positions are printer dots built as multiples of MULTIPLE, and most of
 * them are shifted by add_height. Exceptions are printed and swallowed, so the caller is never
 * told that a print failed.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class PrintFstPaijianUtils2 {
    /**
     * Scales layout units into dots: with 8, 67 units give page_width 536 and 80 units give
     * page_height 640.
     */
    private static int MULTIPLE = 8; //打印时打印点是真实点由于边距的原因需要扩大倍数
    private static final int line_width_border = 2;//边框
    private static final int page_width = MULTIPLE * 67;//打印宽度
    private static final int page_height = MULTIPLE * 80;//打印高度
    private static final int margin_horizontal = MULTIPLE * 1;//距离左偏移
    private static final int top_left_x = margin_horizontal;//距离左侧偏移
    /**
     * top_left_x (8) and top_left_y (1) are added only to line endpoints in vectorDrawLine; text,
     * bitmap and barcode positions are used as given.
     */
    private static final int top_left_y = 1;
    private static final int margin_vertical = 1;//距离上偏移
    /**
     * Added to every y from the bordered band downward, moving that part up 30 dots:
     * MULTIPLE*15+add_height gives 90. The header text at the top does not use it.
     */
    private static final int add_height = -30;//距离上偏移
    private Context mContext;
    private BillBean entity;
    int hight;
    int line_width;
    LPK130 iPrinter;
    /**
     * Printed as the company prefix only when the same-city test in init fails.
     */
    private final String printHuMenOrSuperSite;// 几部，是否是沪门件

    /**
     * Stores the context for asset access and the bill that supplies every text and barcode;
     * nothing is drawn until doPrint.
     */
    public PrintFstPaijianUtils2(Context context, BillBean billBean, String printHuMenOrSuperSite) {
        mContext = context;
        this.entity = billBean;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;
    }

    /**
     * 开始打印
     *
     * @param lpk LPK130
     */
    public void doPrint(LPK130 lpk) {
        // The drawing methods receive lpk directly rather than reading this field.
        iPrinter = lpk;
        prepare(lpk);
    }

    /**
     * 准备打印
     *
     * @param lpk LPK130
     */
    private void prepare(LPK130 lpk) {
        try {
            // The page is 536+8+16 = 560 dots wide and 640+1+180 = 821 tall; the extra height
            // holds rows below 640, such as the last rule at 8*103-30 = 794.
            lpk.NFCP_createPage(page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
            init(lpk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制并打印派件联
     *
     * @param lpk LPK130
     */
    public void init(LPK130 lpk) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // The top box is double-ruled: horizontal rules at y 90 and 102 and at y 270 and 282,
            // running from x 16 to 548 before the offset, with a single rule at y 186.
            vectorDrawLine(lpk, MULTIPLE * 2, MULTIPLE * 15 + add_height, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 15 + add_height);
            vectorDrawLine(lpk, MULTIPLE * 2, MULTIPLE * 17 - MULTIPLE / 2 + add_height, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 17 - MULTIPLE / 2 + add_height);

            vectorDrawLine(lpk, MULTIPLE * 4, MULTIPLE * 27 + add_height, MULTIPLE * 67, MULTIPLE * 27 + add_height);

            vectorDrawLine(lpk, MULTIPLE * 2, MULTIPLE * 37 + MULTIPLE / 2 + add_height, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 37 + MULTIPLE / 2 + add_height);
            vectorDrawLine(lpk, MULTIPLE * 2, MULTIPLE * 39 + add_height, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 39 + add_height);

            // The lower grid starts at x 112, with rows at y 394, 506, 674, 730 and 794; the y 730
            // rule stops at x 440.
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 53 + add_height, page_width + 30, MULTIPLE * 53 + add_height);//取件员 收件人
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 67 + add_height, page_width + 30, MULTIPLE * 67 + add_height);//重量
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 88 + add_height, page_width + 30, MULTIPLE * 88 + add_height);//到达目地
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 95 + add_height, MULTIPLE * 55, MULTIPLE * 95 + add_height); //地址
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 103 + add_height, page_width + 30, MULTIPLE * 103 + add_height); //运单信息

            //最左侧竖线
            vectorDrawLine(lpk, MULTIPLE * 2, MULTIPLE * 15 + add_height, MULTIPLE * 2, MULTIPLE * 39 + add_height);
            vectorDrawLine(lpk, MULTIPLE * 4 - MULTIPLE / 2, MULTIPLE * 15 + add_height, MULTIPLE * 4 - MULTIPLE / 2, MULTIPLE * 39 + add_height);
            //另外一块竖线
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 53 + add_height, MULTIPLE * 14, MULTIPLE * 103 + add_height);//取件员 运单信息
            vectorDrawLine(lpk, MULTIPLE * 18, MULTIPLE * 53 + add_height, MULTIPLE * 18, MULTIPLE * 88 + add_height);//取件员 地址备注
            vectorDrawLine(lpk, MULTIPLE * 41, MULTIPLE * 67 + add_height, MULTIPLE * 41, MULTIPLE * 88 + add_height);//件数 收件人地址备注
            vectorDrawLine(lpk, MULTIPLE * 55, MULTIPLE * 88 + add_height, MULTIPLE * 55, MULTIPLE * 103 + add_height);//地址备注 派件备注

            //最右侧竖线
            vectorDrawLine(lpk, MULTIPLE * 67, MULTIPLE * 15 + add_height, MULTIPLE * 67, MULTIPLE * 39 + add_height);//派件联
            vectorDrawLine(lpk, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 15 + add_height, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 39 + add_height);

            AssetManager assetManager = mContext.getAssets();
            try {
                // The logo is drawn at the raw page origin. If the asset cannot be opened, the
                // IOException is caught here and the rest of the page is still drawn.
                InputStream is = assetManager.open("print_jym_logo2.png");
                Bitmap bm = BitmapFactory.decodeStream(is);
                lpk.NFCP_Page_printBitmap(0, 0, bm);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //取件员
            lpk.NFCP_Page_setText(MULTIPLE * 25, MULTIPLE * 5, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);
            //打印次数
            lpk.NFCP_Page_setText(MULTIPLE * 25, MULTIPLE * 8, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 1, false, false);
            //名称
            String centerPrint = entity.getCenter_print() == 0 ? "派件联" : "派件联-补";
            lpk.NFCP_Page_setText(MULTIPLE * 56, 0, centerPrint, 2, 0, 1, false, false);
            lpk.NFCP_Page_setText(MULTIPLE * 56, 24, "已验视", 2, 0, 1, false, false);

            // Square marks sit at y 90, 270 and 182 (8*27-4-30), at x 24, 144 and 544.
            lpk.NFCP_Page_setText(MULTIPLE * 3, MULTIPLE * 15 + add_height, "■", 1, 0, 0, false, false);
            lpk.NFCP_Page_setText(MULTIPLE * 18, MULTIPLE * 15 + add_height, "■", 1, 0, 0, false, false);
            lpk.NFCP_Page_setText(MULTIPLE * 68, MULTIPLE * 15 + add_height, "■", 1, 0, 0, false, false);

            lpk.NFCP_Page_setText(MULTIPLE * 3, MULTIPLE * 37 + MULTIPLE / 2 + add_height, "■", 1, 0, 0, false, false);
            lpk.NFCP_Page_setText(MULTIPLE * 18, MULTIPLE * 37 + MULTIPLE / 2 + add_height, "■", 1, 0, 0, false, false);
            lpk.NFCP_Page_setText(MULTIPLE * 68, MULTIPLE * 37 + MULTIPLE / 2 + add_height, "■", 1, 0, 0, false, false);

            lpk.NFCP_Page_setText(MULTIPLE * 3, MULTIPLE * 27 - MULTIPLE / 2 + add_height, "■", 1, 0, 0, false, false);
            lpk.NFCP_Page_setText(MULTIPLE * 68, MULTIPLE * 27 - MULTIPLE / 2 + add_height, "■", 1, 0, 0, false, false);

            //收发件公司
            if (entity.getSAME_CITY().equals("") || !entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                lpk.NFCP_Page_setText(MULTIPLE * 8, MULTIPLE * 18 + add_height, printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            } else {
                lpk.NFCP_Page_setText(MULTIPLE * 8, MULTIPLE * 18 + add_height, entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            }

            //            目的地
            lpk.NFCP_Page_setText(MULTIPLE * 14, MULTIPLE * 28 + add_height, "" + entity.getDESTINATION(), 5, 0, 1, false, false);


            //条形码
            lpk.NFCP_Page_drawBar(MULTIPLE * 20, MULTIPLE * 40 + add_height, entity.getBILL_CODE(), 1, 0, 2, MULTIPLE * 9);//条形码
            lpk.NFCP_Page_setText(MULTIPLE * 23, MULTIPLE * 49 + add_height, entity.getBILL_CODE(), 2, 0, 1, false, false);//运单号

            //                        收运费信息

            lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 56 + add_height, "收", 2, 0, 1, false, false);
            lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 60 + add_height, "件", 2, 0, 1, false, false);

            lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 70 + add_height, "运", 2, 0, 1, false, false);
            lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 74 + add_height, "单", 2, 0, 1, false, false);

            lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 79 + add_height, "信", 2, 0, 1, false, false);
            lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 83 + add_height, "息", 2, 0, 1, false, false);

            lpk.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 54 + add_height, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            lpk.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 57 + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            //地址
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 16) {
                String RECEIVE_ADDRESS_1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
                String RECEIVE_ADDRESS_2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
                lpk.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 61 + add_height, RECEIVE_ADDRESS_1, 2, 0, 0, false, false);
                lpk.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 64 + add_height, RECEIVE_ADDRESS_2, 2, 0, 0, false, false);
            } else {
                lpk.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 61 + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }

            //                    付款方式
            lpk.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 69 + add_height, CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            //            计费重量
            lpk.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 73 + add_height, "计费重量:" + entity.getSETTLEMENT_WEIGHT(), 2, 0, 1, false, false);
            //            物品名称
            lpk.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 77 + add_height, "货物品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            //            服务方式
            lpk.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 81 + add_height, "服务方式:" + CommonUtils.isNull(entity.getDISPATCH_MODE()), 2, 0, 0, false, false);
            //            声明价值
            lpk.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 85 + add_height, "保价金额:" + entity.getINSURANCE(), 2, 0, 0, false, false);
            // 件数
            if (entity.getBL_CLASS() == 0) {
                lpk.NFCP_Page_setText(MULTIPLE * 43, MULTIPLE * 68 + add_height, "件数:" + entity.getPIECE_NUMBER() + "  不做中班", 2, 0, 0, false, false);
            } else {
                lpk.NFCP_Page_setText(MULTIPLE * 43, MULTIPLE * 68 + add_height, "件数:" + entity.getPIECE_NUMBER(), 2, 0, 0, false, false);
            }
            //            到付金额
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                lpk.NFCP_Page_setText(MULTIPLE * 43, MULTIPLE * 72 + add_height, "到付金额: " + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            } else {
                lpk.NFCP_Page_setText(MULTIPLE * 43, MULTIPLE * 72 + add_height, "到付金额: " + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            }
            //                    代收货款
            if (entity.getGOODS_PAYMENT() > 0) {
                lpk.NFCP_Page_setText(MULTIPLE * 43, MULTIPLE * 76 + add_height, "代收货款: " + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            } else {
                lpk.NFCP_Page_setText(MULTIPLE * 43, MULTIPLE * 76 + add_height, "代收货款: " + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            }
            // Prints the same amount that is shown on the line above, converted by
            // CommonUtils.digitUppercase.
            lpk.NFCP_Page_setText(MULTIPLE * 43, MULTIPLE * 80 + add_height, "代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 2, 0, 0, false, false);
            //            回单
            lpk.NFCP_Page_setText(MULTIPLE * 43, MULTIPLE * 84 + add_height, "回单:" + CommonUtils.isNull(entity.getR_BILLCODE()), 2, 0, 0, false, false);

            //            派件地址
            lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 89 + add_height, "地址备注：", 2, 0, 0, false, false);
            // Remarks wrap as 15 characters after the label at y 738, the next 20 at y 754, and
            // the rest at y 770. A 50-character remark therefore splits 15/20/15, and anything
            // past 35 characters is never wrapped further.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 15) {
                String REMARK_1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 15);
                String REMARK_2 = CommonUtils.isNull(entity.getREMARK()).substring(15);

                lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 96 + add_height, "寄件备注：" + REMARK_1, 2, 0, 0, false, false);
                if (REMARK_2.length() > 20) {
                    String R_1 = REMARK_2.substring(0, 20);
                    String R_2 = REMARK_2.substring(20);
                    lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 98 + add_height, R_1, 2, 0, 0, false, false);
                    lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 100 + add_height, R_2, 2, 0, 0, false, false);
                } else {
                    lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 98 + add_height, REMARK_2, 2, 0, 0, false, false);
                }

            } else {
                lpk.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 96 + add_height, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);
            }
            //            派件手动填写
            lpk.NFCP_Page_setText(MULTIPLE * 57, MULTIPLE * 89 + add_height, "派签:", 2, 0, 0, false, false);

            //条形码
            lpk.NFCP_Page_drawBar(MULTIPLE * 4, MULTIPLE * 93 + add_height, entity.getBILL_CODE(), 1, 3, 2, MULTIPLE * 9);//条形码运单号


            // Sends the page as drawn so far, so every draw call must come before this one; an
            // exception earlier in the try skips it and nothing is printed.
            lpk.NFCP_printPage(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 小票尾部的提示
     *
     * @return 提示文字，无提示时为空串
     */
    private String getTips() {
        // Appends markers in a fixed order. For example, TOPAYMENT 5, GOODS_PAYMENT 0 and a
        // non-empty R_BILLCODE give *到付**回单*, and no matching condition gives an empty string.
        StringBuilder tips = new StringBuilder();

        if (entity.getTOPAYMENT() > 0) {
            tips.append("*到付*");
        }

        if (entity.getGOODS_PAYMENT() > 0) {
            tips.append("*代收*");
        }

        if (!TextUtils.isEmpty(entity.getR_BILLCODE())) {
            tips.append("*回单*");
        }


        if (tips.toString().isEmpty()) {
            return "";
        } else {
            return tips.toString();
        }
    }


    /**
     * Adds the page offset and uses a 2-dot stroke, so a segment requested at (16, 90) is drawn
     * from (24, 91).
     */
    private void vectorDrawLine(LPK130 lpk, int x1, int y1, int x2, int y2) {
        lpk.NFCP_Page_drawLine(line_width_border, x1 + top_left_x, y1 + top_left_y, x2 + top_left_x, y2 + top_left_y);
    }

}
