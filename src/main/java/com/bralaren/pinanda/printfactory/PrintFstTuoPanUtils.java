/*
 * Builds and prints a pallet label on an LPK130 printer from a BillBean. doPrint stores the
 * printer and calls prepare, which creates the page and then calls init. init draws a box, a logo
 * from assets, the sending and destination sites, the bill code as a barcode and as text, and the
 * print time, then sends the page to print. Any exception inside prepare or init is caught and
 * logged, so doPrint never throws.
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
import java.io.UnsupportedEncodingException;

/**
 * 托盘标签
 */
public class PrintFstTuoPanUtils {
    private static int MULTIPLE = 8;
    private static final int margin_vertical = 1, top_left_y = margin_vertical;
    private static final int line_width_border = 2;  //线的边界

    /**
     * Sizes are in printer units scaled by MULTIPLE: 67*8 = 536 wide and 80*8 = 640 high.
     */
    private static final int page_width = MULTIPLE * 67, page_height = MULTIPLE * 80;  //页宽度和高度
    private static final int margin_horizontal = MULTIPLE * 1, top_left_x = margin_horizontal;
    LPK130 iPrinter;
    int hight;
    int line_width;
    private Context mContext;
    private BillBean entity;

    public PrintFstTuoPanUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }

    public void doPrint(LPK130 m_MPrinter) {
        iPrinter = m_MPrinter;
        prepare(iPrinter);
    }

    private void prepare(LPK130 falP) {
        // 创建页面
        try {
            // The page is 536+8+16 = 560 wide and 640+1+180 = 821 high. The extra height holds
            // content placed below page_height, such as the print time at y = 92*8 = 736.
            falP.NFCP_createPage(page_width + margin_horizontal + 16,
                    page_height + margin_vertical + 180);
            init(falP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(LPK130 falP) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        // 画矩形内的线
        try {
            // 画横线
            vectorDrawLine(falP, MULTIPLE * 28, MULTIPLE * 1, line_width, MULTIPLE * 1);
            vectorDrawLine(falP, MULTIPLE * 28, MULTIPLE * 13, page_width, MULTIPLE * 13);
            vectorDrawLine(falP, MULTIPLE * 28, MULTIPLE * 1, MULTIPLE * 28, MULTIPLE * 13);
            vectorDrawLine(falP, page_width, MULTIPLE * 1, page_width, MULTIPLE * 13);

            Bitmap logo;
            AssetManager assetManager = mContext.getAssets();

            try {
                logo = BitmapFactory.decodeStream(assetManager.open("print_jym_logo2.png"));
                // The logo is drawn at the raw origin with no margin offset. An IOException while
                // opening the asset skips only the logo, and the rest of the label still prints.
                falP.NFCP_Page_printBitmap(0, 0, logo);  //打印logo
            } catch (IOException e) {
                e.printStackTrace();
            }

            falP.NFCP_Page_setTextBox(MULTIPLE * 30, MULTIPLE * 2, MULTIPLE * 65, MULTIPLE * 20, "托盘标签", 6, 0, 1, false, false);
            falP.NFCP_Page_setText(20, MULTIPLE * 18, "寄件地:" + entity.getSCAN_SITE(), 2, 0, 1, false, false);
            falP.NFCP_Page_setText(20, MULTIPLE * 30, "目的地:", 6, 0, 1, false, false);
            falP.NFCP_Page_setText(20, MULTIPLE * 45, CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDISPATCH_SITE()), 6, 0, 1, false, false);

            falP.NFCP_Page_drawBar(MULTIPLE * 9, MULTIPLE * 60, entity.getBILL_CODE(), 1, 0, 3, MULTIPLE * 12);
            falP.NFCP_Page_setText(MULTIPLE * 12, MULTIPLE * 74, entity.getBILL_CODE(), 4, 0, 0, false, false);
            falP.NFCP_Page_setText(MULTIPLE * 25, MULTIPLE * 92, "打印时间：" + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);

            // Printing is the last step, so an exception from any earlier call in this try block
            // stops the page from printing.
            falP.NFCP_printPage(0, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void vectorDrawLine(LPK130 falP, int x_start, int y_start, int x_end,
                                int y_end) {
        // Adds the margins (8 across, 1 down) to both endpoints, so line coordinates are relative
        // to the bordered area. Text and barcode positions are passed to the printer unchanged.
        falP.NFCP_Page_drawLine(line_width_border, top_left_x + x_start,
                top_left_y + y_start, top_left_x + x_end, top_left_y
                + y_end);
    }
}
