/*
 * Lays out and prints one sub-waybill label for a BillBean on an LPK130 page, in the variant that
 * adds a double-ruled top frame and filled square markers. doPrint passes the printer to prepare,
 * which creates the page and then calls init. init draws the ruled lines, the asset logo, the text
 * fields and two barcodes of subCode, and finally sends the page with NFCP_printPage. Coordinates
 * are built from MULTIPLE (8) units, and most are shifted by add_height (-30). Lines go through
 * vectorDrawLine, which adds the top-left offset, while text and barcodes use raw coordinates.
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
 * 子单联标签打印（带顶部边框与定位点）
 */
public class PrintFstSubCodeUtils2 {
    private static final int margin_vertical = 1;   //打印模板垂直边距
    /**
     * Not final, but page_width, page_height and margin_horizontal read it once at class
     * initialization (536, 640 and 8), so changing it later only moves coordinates computed in
     * init, not those constants.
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
     * Vertical shift added to most y values in init; for example row 15 becomes 15 * 8 - 30 = 90.
     * The logo, pickup lines and corner labels in the header are placed without it.
     */
    private static final int add_height = -30;
    /**
     * Stroke width that vectorDrawLine passes to every NFCP_Page_drawLine call.
     */
    private static final int line_width_border = 2;
    /**
     * Printed before the dispatch center when the bill does not take the same-city branch in init.
     */
    private final String printHuMenOrSuperSite;

    /**
     * Piece index shown as pos/PIECE_NUMBER, for example 2/5.
     */
    private int pos;
    private String subCode;  //子单号
    private Context mContext;
    private BillBean entity;

    public PrintFstSubCodeUtils2(Context context, BillBean entity, int pos, String subCode, String printHuMenOrSuperSite) {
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
            // The page created just above is 560 x 821 (536 + 8 + 16 and 640 + 1 + 180); init
            // draws into that page and prints it, so it must run after createPage.
            init(iPrinter);

        } catch (Exception e) {
            // Only a createPage failure reaches this catch, because init catches its own
            // exceptions; in that case nothing is drawn or printed.
            e.printStackTrace();
        }
    }

    /**
     * 存放所有信息
     */
    public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        // The frame below is a double border. Its left verticals are at x 16 and 28 and its right
        // ones at 536 and 548, all spanning rows 90 to 282 before the offset. The lower block's
        // rules start at x 112, and its left edge runs from row 394 to 794.
        try {
            //第一条横线
            vectorDrawLine(iPrinter, 2 * MULTIPLE, 15 * MULTIPLE + add_height, 69 * MULTIPLE - 4, 15 * MULTIPLE + add_height);

            //第2条横线
            vectorDrawLine(iPrinter, 2 * MULTIPLE, 17 * MULTIPLE - 4 + add_height, 69 * MULTIPLE - 4, 17 * MULTIPLE - 4 + add_height);

            //标题下划线
            vectorDrawLine(iPrinter, 4 * MULTIPLE, 27 * MULTIPLE + add_height, 67 * MULTIPLE, 27 * MULTIPLE + add_height);

            //始发站下划线
            vectorDrawLine(iPrinter, 2 * MULTIPLE, 37 * MULTIPLE + 4 + add_height, 69 * MULTIPLE - 4, 37 * MULTIPLE + 4 + add_height);

            //第9条横线
            vectorDrawLine(iPrinter, 2 * MULTIPLE, 39 * MULTIPLE + add_height, 69 * MULTIPLE - 4, 39 * MULTIPLE + add_height);

            //寻访地址
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE + add_height, page_width + 30, 53 * MULTIPLE + add_height);
            //扫码区
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 67 * MULTIPLE + add_height, page_width + 30, 67 * MULTIPLE + add_height);
            //寄递信息
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 88 * MULTIPLE + add_height, page_width + 30, 88 * MULTIPLE + add_height);
            //取件备注
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 95 * MULTIPLE + add_height, page_width + 30, 95 * MULTIPLE + add_height);
            //寄件备注
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 103 * MULTIPLE + add_height, page_width + 30, 103 * MULTIPLE + add_height);


            //等分高度
            vectorDrawLine(iPrinter, 2 * MULTIPLE, 15 * MULTIPLE + add_height, 2 * MULTIPLE, 39 * MULTIPLE + add_height);

            //顶部左边边框线
            vectorDrawLine(iPrinter, 4 * MULTIPLE - 4, 15 * MULTIPLE + add_height, 4 * MULTIPLE - 4, 39 * MULTIPLE + add_height);

            //寻访地址左边框线
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE + add_height, 14 * MULTIPLE, 103 * MULTIPLE + add_height);
            //扫码区左边框线
            vectorDrawLine(iPrinter, 18 * MULTIPLE, 53 * MULTIPLE + add_height, 18 * MULTIPLE, 88 * MULTIPLE + add_height);

            //最右边的竖线
            vectorDrawLine(iPrinter, 67 * MULTIPLE, (15 * MULTIPLE) + add_height, 67 * MULTIPLE, 39 * MULTIPLE + add_height);
            //最右边的竖线
            vectorDrawLine(iPrinter, 69 * MULTIPLE - 4, (15 * MULTIPLE) + add_height, 69 * MULTIPLE - 4, 39 * MULTIPLE + add_height);

            //logo
            AssetManager assetManager = mContext.getAssets();
            // The logo is optional: an IOException from open skips only the logo, and the rest of
            // the label still prints.
            InputStream ims = null;
            try {
                ims = assetManager.open("print_jym_logo2.png");
                Bitmap destBmp = BitmapFactory.decodeStream(ims);
                // Placed at the page origin without the top-left offset that vectorDrawLine adds
                // to lines.
                iPrinter.NFCP_Page_printBitmap(0, 0, destBmp);
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            //取件员 取件网点
            iPrinter.NFCP_Page_setText(MULTIPLE * 25, MULTIPLE + 28, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);
            // The print count is PRINT_SUB_NUM + 1, so a bill with 0 earlier sub-label prints
            // shows 打1次, followed by the current time as formatted by JGDateUtils.
            iPrinter.NFCP_Page_setText(MULTIPLE * 25, MULTIPLE + 58, "打" + (entity.getPRINT_SUB_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 1, false, false);
            //右上角子单联
            iPrinter.NFCP_Page_setText(MULTIPLE * 60, 0, "子单联", 2, 0, 1, false, false);
            //右上角已验视
            iPrinter.NFCP_Page_setText(MULTIPLE * 60, 3 * MULTIPLE, "已验视", 2, 0, 1, false, false);
            //定位点
            iPrinter.NFCP_Page_setText(MULTIPLE * 3, MULTIPLE * 15 + add_height, "■", 1, 0, 0, false, false);
            // Markers sit on three rule rows: y 90 (first frame line), y 182 (4 above the title
            // underline at 186) and y 270 (start-station underline). They are at x 24, 144 and 544
            // on the first and third rows, and only at 24 and 544 on the title row.
            iPrinter.NFCP_Page_setText(MULTIPLE * 18, MULTIPLE * 15 + add_height, "■", 1, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 68, MULTIPLE * 15 + add_height, "■", 1, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 3, MULTIPLE * 37 + 4 + add_height, "■", 1, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 18, MULTIPLE * 37 + 4 + add_height, "■", 1, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 68, MULTIPLE * 37 + 4 + add_height, "■", 1, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 3, MULTIPLE * 27 - 4 + add_height, "■", 1, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(MULTIPLE * 68, MULTIPLE * 27 - 4 + add_height, "■", 1, 0, 0, false, false);


            // The same-city text needs SAME_CITY to be non-empty and equal to DISP_SAME_CITY;
            // otherwise printHuMenOrSuperSite is printed. A null SAME_CITY throws here, and the
            // outer catch then skips the rest of the label, including the print.
            if (!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                // 同城
                iPrinter.NFCP_Page_setText(MULTIPLE * 8, MULTIPLE * 18 + add_height, entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            } else {
                iPrinter.NFCP_Page_setText(MULTIPLE * 8, MULTIPLE * 18, printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 4, 0, 1, false, false);
            }


            //目的地
            iPrinter.NFCP_Page_setText(MULTIPLE * 14, MULTIPLE * 28 + add_height, entity.getDESTINATION() + "", 5, 0, 1, false, false);


            //子单号条码
            iPrinter.NFCP_Page_drawBar(MULTIPLE * 20, MULTIPLE * 40 + add_height, subCode, 1, 0, 2, MULTIPLE * 9);
            // The barcode and the human-readable text both show subCode unchanged.
            // At x = 23 * 8 = 184, three units right of the barcode's x = 160, at y = 49 * 8 - 30
            // = 362.
            iPrinter.NFCP_Page_setText(MULTIPLE * 23, MULTIPLE * 49 + add_height, subCode, 2, 0, 1, false, false);

            //寻访地址
            iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 56 + add_height, "收", 2, 0, 1, false, false);
            // Side captions are one character per call, stacked 4 units (32 px) apart within each
            // pair.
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
                // Addresses longer than 16 characters split at index 16 onto rows 458 and 482. The
                // second line takes the whole remainder with no further wrapping, so a
                // 40-character address puts 24 characters on it.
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


            // A fixed caption only; no field value is printed after it.
            iPrinter.NFCP_Page_setText(MULTIPLE * 16, MULTIPLE * 89 + add_height, "地址备注：", 1, 0, 0, false, false);
            // Remarks over 21 characters split the same way. The first 21 follow the 寄件备注 prefix
            // at row 738 and the rest goes to row 762, so 30 characters leave 9 for the second
            // line.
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
            // Nothing is output until this call, and any exception in an earlier step skips it, so
            // a partly drawn page is not sent.
            iPrinter.NFCP_printPage(0, 1);

        } catch (Exception e) {
            // Errors are only logged, so callers of doPrint get no failure signal.
            e.printStackTrace();
        }
    }

    /**
     * Shifts both endpoints by the top-left corner (x + 8, y + 1) and draws with stroke 2; for
     * example (16, 90)-(548, 90) becomes (24, 91)-(556, 91).
     */
    private void vectorDrawLine(LPK130 iPrinter, int x1, int hight1, int x2, int hight2) {
        iPrinter.NFCP_Page_drawLine(line_width_border, top_left_x + x1, top_left_y + hight1, top_left_x + x2, top_left_y + hight2);
    }


}
