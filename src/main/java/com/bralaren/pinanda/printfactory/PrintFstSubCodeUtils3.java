/*
 * Prints one sub-waybill label for a BillBean on an LPK130 page, in the plain variant: only the
 * lower ruled block is drawn, with no top frame or square markers. doPrint passes the printer to
 * prepare, which creates a 560 x 821 page and calls init. init draws the lines, the asset logo,
 * the text and two barcodes of subCode, then sends the page with NFCP_printPage. Coordinates are
 * MULTIPLE (8) units, mostly shifted by add_height (-30); lines get the top-left offset in
 * vectorDrawLine, while text and barcodes do not.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 子单联标签打印（无顶部边框与定位点）
 */
public class PrintFstSubCodeUtils3 {
    private static final int margin_vertical = 1;   //打印模板垂直边距
    /**
     * Not final, but page_width, page_height and margin_horizontal copy its value at class
     * initialization, so a later change moves only the coordinates computed in init.
     */
    private static int MULTIPLE = 8;                   //倍数
    private static final int page_width = MULTIPLE * 67;
    private static final int page_height = MULTIPLE * 80;
    int line_width;
    int hight;
    LPK130 iPrinter;

    private static final int margin_horizontal = 1 * MULTIPLE; //水平边距
    private static final int top_left_x = margin_horizontal; //左上角坐标
    private static final int top_left_y = margin_vertical;   //左上角坐标
    /**
     * Added to most y values below; for example row 53 becomes 53 * 8 - 30 = 394. Header text and
     * the logo are placed without it.
     */
    private static final int add_height = -30;
    private static final int line_width_border = 2;
    /**
     * Shown before the dispatch center when the same-city condition in init fails.
     */
    private final String printHuMenOrSuperSite;

    private int pos;
    private String subCode;  //子单号
    private Context mContext;
    private BillBean entity;

    public PrintFstSubCodeUtils3(Context context, BillBean entity, int pos, String subCode, String printHuMenOrSuperSite) {
        this.mContext = context;
        this.entity = entity;
        this.pos = pos;
        this.subCode = subCode;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;

    }

    /**
     * 打印
     */
    public void doPrint(LPK130 iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 标签打印准备页面数据
     */
    private void prepare(LPK130 iPrinter) {
        try {
            //准备页面
            iPrinter.NFCP_createPage(page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
            // Runs only after createPage, because every NFCP_Page_ call in init draws into that
            // page.
            init(iPrinter);

        } catch (Exception e) {
            // Reached only when createPage fails, since init catches its own exceptions.
            e.printStackTrace();
        }
    }

    /**
     * 存放所有信息
     */
    public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
        // From here on line_width equals page_width (536), so the line_width + 30 on the first
        // rule matches the page_width + 30 on the others.
        line_width = page_width;
        hight = page_height;
        // The rules run from x 112 to 566 before the 8 px offset, at rows 394, 506, 674, 730 and
        // 794. Their left edges are at x 112 (rows 394 to 794) and x 144 (rows 394 to 674).
        try {
            //寻访地址
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE + add_height, line_width + 30, 53 * MULTIPLE + add_height);
            //扫码区
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 67 * MULTIPLE + add_height, page_width + 30, 67 * MULTIPLE + add_height);
            //寄递信息
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 88 * MULTIPLE + add_height, page_width + 30, 88 * MULTIPLE + add_height);
            //取件备注
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 95 * MULTIPLE + add_height, page_width + 30, 95 * MULTIPLE + add_height);
            //寄件备注
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 103 * MULTIPLE + add_height, page_width + 30, 103 * MULTIPLE + add_height);

            //寻访地址左边框线
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE + add_height, 14 * MULTIPLE, 103 * MULTIPLE + add_height);
            //扫码区左边框线
            vectorDrawLine(iPrinter, 18 * MULTIPLE, 53 * MULTIPLE + add_height, 18 * MULTIPLE, 88 * MULTIPLE + add_height);



            //logo
            AssetManager assetManager = mContext.getAssets();
            // A missing or unreadable logo asset only skips the logo; the label continues.
            InputStream ims = null;
            try {
                ims = assetManager.open("print_jym_logo2.png");
                Bitmap destBmp = BitmapFactory.decodeStream(ims);
                // Drawn at the page origin, with no top-left offset.
                iPrinter.NFCP_Page_printBitmap(0, 0, destBmp);
            } catch (IOException e1) {
                e1.printStackTrace();
            }


            //取件员 取件网点
            iPrinter.NFCP_Page_setText(MULTIPLE * 25, MULTIPLE + 28, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);
            // Shows PRINT_SUB_NUM + 1, so a value of 2 prints 打3次, followed by the formatted
            // current time.
            iPrinter.NFCP_Page_setText(MULTIPLE * 25, MULTIPLE + 58, "打" + (entity.getPRINT_SUB_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 1, false, false);
            //右上角子单联
            iPrinter.NFCP_Page_setText(MULTIPLE * 60, 0, "子单联", 2, 0, 1, false, false);
            //右上角已验视
            iPrinter.NFCP_Page_setText(MULTIPLE * 60, 3 * MULTIPLE, "已验视", 2, 0, 1, false, false);


            // Requires SAME_CITY to be non-empty and equal to DISP_SAME_CITY, for example both
            // "A", which prints A-<center>. A null SAME_CITY throws, and the outer catch then
            // skips the rest of the label.
            if (!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                // 同城
                iPrinter.NFCP_Page_setText(MULTIPLE * 8, MULTIPLE * 18 + add_height, entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            } else {
                iPrinter.NFCP_Page_setText(MULTIPLE * 8, MULTIPLE * 18 + add_height, printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            }



            //目的地
            iPrinter.NFCP_Page_setText(MULTIPLE * 14, MULTIPLE * 28 + add_height, entity.getDESTINATION() + "", 5, 0, 1, false, false);


            //子单号条码
            iPrinter.NFCP_Page_drawBar(MULTIPLE * 20, MULTIPLE * 40 + add_height, subCode, 1, 0, 2, MULTIPLE * 9);
            // Places the readable subCode 3 units (24 px) right of the barcode's x of 160, at row
            // 362.
            iPrinter.NFCP_Page_setText(MULTIPLE * 23, MULTIPLE * 49 + add_height, subCode, 2, 0, 1, false, false);

            //寻访地址
            iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 56 + add_height, "收", 2, 0, 1, false, false);
            // Captions are single characters stacked 4 units (32 px) apart.
            iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 60 + add_height, "件", 2, 0, 1, false, false);

            iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 70 + add_height, "运", 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 74 + add_height, "单", 2, 0, 1, false, false);

            iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 79 + add_height, "信", 2, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 83 + add_height, "息", 2, 0, 1, false, false);

            //收件人信息
            iPrinter.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 54 + add_height, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 57 + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            //根据每行所占的字符数来判断是否需要截取
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 16) {
                // The cut is at index 16, and the second line, at row 482, takes the whole
                // remainder unwrapped.
                String address1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
                String address2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
                iPrinter.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 61 + add_height, address1, 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 64 + add_height, address2, 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 61 + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }

            //主单号
            iPrinter.NFCP_Page_setText(MULTIPLE * 20, MULTIPLE * 69 + add_height, "主单号:" + CommonUtils.isNull(entity.getBILL_CODE()), 2, 0, 0, false, false);
            //件数
            iPrinter.NFCP_Page_setText(MULTIPLE * 35, MULTIPLE * 75 + add_height, pos + "/" + entity.getPIECE_NUMBER(), 3, 0, 0, false, false);


            iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 89 + add_height, "地址备注：", 1, 0, 0, false, false);
            // Over 21 characters, the first 21 print after the prefix at row 738 and the rest at
            // row 762; a 25-character remark leaves 4 on the second line.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 21) {
                String remark1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 21);
                String remark2 = CommonUtils.isNull(entity.getREMARK()).substring(21);
                iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 96 + add_height, "寄件备注：" + remark1, 1, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 99 + add_height, remark2, 1, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 96 + add_height, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 1, 0, 0, false, false);
            }

            //底部条形码
            iPrinter.NFCP_Page_drawBar(MULTIPLE * 4, MULTIPLE * 93 + add_height, subCode, 1, 3, 2, MULTIPLE * 9);
            // Sends the page; any exception thrown earlier skips this, so no partial label is
            // output.
            iPrinter.NFCP_printPage(0, 1);

        } catch (Exception e) {
            // Failures are only logged, and doPrint returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Adds the top-left corner (8, 1) to both endpoints and draws with stroke 2; (112, 394)-(566,
     * 394) becomes (120, 395)-(574, 395).
     */
    private void vectorDrawLine(LPK130 iPrinter, int x1, int hight1, int x2, int hight2) {
        iPrinter.NFCP_Page_drawLine(line_width_border, top_left_x + x1, top_left_y + hight1, top_left_x + x2, top_left_y + hight2);
    }


}
