/*
 * Lays out and prints the return-receipt copy of one BillBean on an LPK130 page, in the same
 * sequence as the delivery copy: doPrint stores the printer, prepare creates a 560 by 821 page and
 * calls init, and init draws ruled lines through vectorDrawLine, then the logo, texts and barcode
 * at raw coordinates, then prints. The barcode encodes R_BILLCODE, while BILL_CODE appears only as
 * text. Exceptions are caught inside init, so a failure before NFCP_printPage leaves the page
 * unprinted.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * lpk130打印机-回单
 */
public class PrintFstReturnCodeUtils {

    /**
     * Same 8x grid as the delivery copy; lines drawn through vectorDrawLine are shifted by
     * top_left_x and top_left_y, text is not.
     */
    private static int MULTIPLE      = 8;//倍数
    private static final int page_width = 67 * MULTIPLE;//页面宽度
    private static final int page_height = 80 * MULTIPLE;//页面高度
    private static final int margin_vertical = 1;//上下页边距
    private static final int margin_horizontal = 1 * MULTIPLE;//左右页边距
    private static final int line_width_border = 2;//边框线宽
    private static final int top_left_y = margin_vertical;//从纸张最顶部到开始绘制的距离
    private static final int top_left_x = margin_horizontal;//最左边到开始绘制的距离
    int hight;
    int line_width ;
    LPK130 iPrinter;


    private Context mContext;
    private BillBean entity;

    public PrintFstReturnCodeUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    public void doPrint(LPK130 iPrinter) {
        this.iPrinter = iPrinter;
        // 准备打印
        prepare(iPrinter);
    }

    private void prepare(LPK130 iPrinter) {
        try {
            iPrinter.NFCP_createPage(page_width + top_left_x + 16, page_height + top_left_y + 180);
            init(iPrinter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(LPK130 lpk130) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // 横线
            vectorDrawLine(lpk130, 0, 8 * 15, line_width, 8 * 15);// 标题线
            vectorDrawLine(lpk130, 8 * 0, 8 * 30, page_width, 8 * 30);// 目的地下面的横线
            vectorDrawLine(lpk130, 0, 8 * 40, page_width, 8 * 40);// 运单号上面的横线
            vectorDrawLine(lpk130, 0, 8 * 85, page_width, 8 * 85);// 备注线
            vectorDrawLine(lpk130, 8 * 12, 8 * 40, 8 * 12, 8 * 50);//寄送信息竖线
            vectorDrawLine(lpk130, 0, 8 * 45, page_width, 8 * 45);// 运单号与目的地之间
            vectorDrawLine(lpk130, 0, 8 * 50, page_width, 8 * 50);// 寄件信息上面的横线
            vectorDrawLine(lpk130, 8 * 6, 8 * 50, 8 * 6, 8 * 85);
            vectorDrawLine(lpk130, 8 * 0, 8 * 77, page_width, 8 * 77);// 备注上面的横线
            //竖线
            vectorDrawLine(lpk130, 8 * 24, 8 * 85, 8 * 24, 8 * 96);
            vectorDrawLine(lpk130, 8 * 50, 8 * 85, 8 * 50, 8 * 96);
            //图像
            AssetManager am = mContext.getAssets();
            // The logo has its own catch, so an IOException opening the asset skips only the logo
            // and the rest of the page is still drawn and printed.
            try {
                InputStream input = am.open("print_jym_logo2.png");
                lpk130.NFCP_Page_printBitmap(0, 0, BitmapFactory.decodeStream(input));
            } catch (IOException e) {
                e.printStackTrace();
            }
            lpk130.NFCP_Page_setTextBox(8 * 27, 8 * 4, 20 * 8, 4 * 8, "回单联", 3, 0, 1, false, false);
            lpk130.NFCP_Page_setTextBox(8 * 45, 8 +2, 30 * 8, 6 * 8, "客户:" + entity.getCUSTOMER_NAME(), 2, 0, 1, false, true);
            lpk130.NFCP_Page_setTextBox(8 * 45, 8 * 8 + 2, 30 * 8, 6 * 8, "取件员:" + entity.getTAKE_PIECE_EMPLOYEE(), 2, 0, 1, false, true);
            // Prints the time at which the page is printed, formatted by JGDateUtils, not a time
            // stored on the bill.
            lpk130.NFCP_Page_setTextBox(8 * 40, 8 * 11, 40 * 8, 4 * 8, JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);
            //条形码
            lpk130.NFCP_Page_drawBar(8 * 15, 8 * 17, entity.getR_BILLCODE(), 1, 0, 2, 8 * 9);
            lpk130.NFCP_Page_setTextBox(8 * 28, 8 * 27, 35 * 8, 3 * 8, entity.getR_BILLCODE(), 2, 0, 0, false, false);
            // Route x is 19 * 8 = 152 when DESTINATION is shorter than 4 characters, else 80; the
            // printed text is REC_CENTER-SEND_SITE, so its own length does not affect the
            // position.
            lpk130.NFCP_Page_setText(CommonUtils.isNull(entity.getDESTINATION()).length() < 4 ? 19 * 8 : 10 * MULTIPLE, 29 * MULTIPLE,
                    CommonUtils.isNull(entity.getREC_CENTER()) +"-"+ CommonUtils.isNull(entity.getSEND_SITE()), 7, 0, 1, false, false);
            //寄送信息字段
            lpk130.NFCP_Page_setText(2 * 8, 8 * 41,  "运单号",2,0,0,false,false);
            lpk130.NFCP_Page_setText(2 * 8, 8 * 46, "目的地",2,0,0,false,false);
            // Values start at x 14 * 8 = 112, right of the vertical rule at 12 * 8 + 8 = 104 that
            // separates them from the labels.
            lpk130.NFCP_Page_setText(14 * 8, 8 * 41, CommonUtils.isNull(entity.getBILL_CODE()),2,0,0,false,false);
            lpk130.NFCP_Page_setText(14 * 8, 8 * 46, CommonUtils.isNull(entity.getDESTINATION()),2,0,0,false,false);
            //寄件信息
            lpk130.NFCP_Page_setTextBox(2 * 8, 56 * 8, 4 * 8, 12 * 8, "寄件", 2, 0, 0, false, false);
            lpk130.NFCP_Page_setTextBox(10 * 8, 51 * 8, 12 * 8, 4 * 8,  CommonUtils.isNull(entity.getSEND_MAN()), 2, 0, 0, false, false);
            lpk130.NFCP_Page_setTextBox(28 * 8, 51 * 8, 17 * 8, 4 *8 ,  CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);
            lpk130.NFCP_Page_setTextBox(10 * 8, 56 * 8, 42 * 8, 4 * 8,  CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            lpk130.NFCP_Page_setTextBox(10 * 8, 61 * 8, 42 * 8, 12 * 8,  CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
            //备注
            lpk130.NFCP_Page_setTextBox(8 * 2, 8 * 78, 4 * 8, 12 * 8, "备注", 2, 0, 0, false, false);
            lpk130.NFCP_Page_setTextBox(8 * 10, 8 * 78, 60 * 8, 8 * 8, CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);
            lpk130.NFCP_Page_setText(8 * 2, 87 * 8 , "收件人签名", 1, 0, 0, false, false);
            lpk130.NFCP_Page_setText(26 * 8, 87 * 8 , "派件员签名", 1, 0, 0, false, false);
            lpk130.NFCP_Page_setText(52 * 8, 87 * 8 , "寄件人签名", 1, 0, 0, false, false);
            // Last step in the try; any earlier exception skips printing.
            lpk130.NFCP_printPage(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the margins to both ends and draws with width 2; e.g. (8 * 24, 8 * 85) becomes (200,
     * 681).
     */
    private void vectorDrawLine(LPK130 lpk130, int startX, int startY, int stopX, int stopY) {
        lpk130.NFCP_Page_drawLine(line_width_border, startX + top_left_x, startY + top_left_y, stopX + top_left_x, stopY + top_left_y);
    }
}
