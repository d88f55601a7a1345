/*
 * Prints the sender-copy label for one BillBean. doPrint keeps the printer, prepare sizes the
 * page, and init draws the ruled frame, a logo from assets, the bill fields and a barcode before
 * calling print. Every drawing call goes through the passed PrintPP_CPCL object. Lines are shifted
 * by fixed margins in vectorDrawLine, while text, logo and barcode use raw coordinates in 8-dot
 * units. Whether the weight appears is read from shared preferences at print time. Exceptions are
 * caught and printed, so a failure partway through leaves print uncalled.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

@SuppressWarnings("ALL")
public class PrintQrijianUtils {

    /**
     * Set by doPrint, but init and vectorDrawLine use their own parameter rather than this field.
     */
    PrintPP_CPCL iPrinter;
    private BillBean entity;
    private Context mContext;
    int line_width, hight;

    /**
     * Layout unit of 8 dots. The static final sizes below are fixed from it once, when the class
     * loads.
     */
    private static int MULTIPLE = 8;
    /**
     * The page is 568 by 640 dots; prepare adds 8 + 16 across and 1 + 180 down, which gives a 592
     * by 821 page.
     */
    private static final int page_width = MULTIPLE * 71;// 页面宽度
    private static final int page_height = MULTIPLE * 80;// 页面高度
    private static final int margin_horizontal =  MULTIPLE * 1;// 页面与标签纸之间的水平内间距
    private static final int margin_vertical =  1;// 页面与标签纸之间的垂直内间距
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;
    private static final int line_width_border =  2;// 边框线宽


    public PrintQrijianUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }

    public void doPrint(PrintPP_CPCL iPrinter) {

        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }


    private void prepare(PrintPP_CPCL iPrinter) {
        try {
            iPrinter.pageSetup(page_width + margin_horizontal + 16,
                    page_height + margin_vertical + 180);
            // Drawing runs only after pageSetup succeeds.
            init(iPrinter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 描述：初始化面单数据
     *
     * @param iPrinter
     */
    public void init(PrintPP_CPCL iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // 框线
            vectorDrawLine(iPrinter, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            // Full-width rows at 176, 360, 600, 672 and 760 dots, before the offset, bound the
            // receiver, sender and billing, waybill and remark bands; the barcode header sits
            // above 176.
            vectorDrawLine(iPrinter, 0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 75 * MULTIPLE, page_width, 75 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 84 * MULTIPLE, page_width, 84 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 95 * MULTIPLE, page_width, 95 * MULTIPLE);
            // This rule is at x = 40 (48 after the offset) and runs from 176 to 728. The side
            // captions at x = 15 are 32 dots wide, so they end at 47, just left of it.
            vectorDrawLine(iPrinter, 5 * MULTIPLE, 22 * MULTIPLE, 5 * MULTIPLE, 91 * MULTIPLE);
            // Splits the band from 360 to 600. The rule lands at 368 after the offset, which is
            // also where the billing text starts, while the sender address box ends at 56 + 304 =
            // 360.
            vectorDrawLine(iPrinter, 45 * MULTIPLE, 45 * MULTIPLE, 45 * MULTIPLE, 75 * MULTIPLE);
            //打印logo图片
            AssetManager asset = mContext.getAssets();
            InputStream is;
            try {
                is = asset.open("print_jym_logo2.png");
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // The logo is drawn at (8, 16) at the bitmap's own pixel size, with no scaling to
                // the layout.
                iPrinter.drawGraphic(8, 16, bitmap.getWidth(), bitmap.getHeight(), bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // 内容
            iPrinter.drawText(MULTIPLE * 25, MULTIPLE - 2, 30 * MULTIPLE, MULTIPLE * 4, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 60, MULTIPLE - 2, 10 * MULTIPLE, MULTIPLE * 4, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次", 2, 0, 0, false, false);

            iPrinter.drawText(MULTIPLE * 25, MULTIPLE * 4, 20 * MULTIPLE, MULTIPLE * 4, CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 40, MULTIPLE * 5, 40 * MULTIPLE, MULTIPLE * 4, JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);

            iPrinter.drawText(15, MULTIPLE * 18, MULTIPLE * 15, MULTIPLE * 7, "寄件联", 2, 0, 1, false, false);
            // The barcode top-left is at (192, 72) with a height of 72. Its digits sit below at
            // (280, 152) in a box 24 tall, ending at the rule at 176.
            iPrinter.drawBarCode(MULTIPLE * 24, MULTIPLE * 9, entity.getBILL_CODE(), 1, 0, 2, MULTIPLE * 9);//条形码
            iPrinter.drawText(MULTIPLE * 35, MULTIPLE * 19, MULTIPLE * 35, MULTIPLE * 3, entity.getBILL_CODE(), 2, 0, 0, false, false);//条形码数字
            // region 收件人
            iPrinter.drawText(15, MULTIPLE * 30, MULTIPLE * 4, MULTIPLE * 12, "收件", 2, 0, 0, false, false);//收件
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 23, MULTIPLE * 120, MULTIPLE * 4, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 28, MULTIPLE * 40, MULTIPLE * 4, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            // The receiver address box runs from x = 56 to the page width, so it is 568 - 56 = 512
            // dots wide and 152 tall.
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 33, page_width - MULTIPLE * 7, MULTIPLE * 19, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            // endregion

            // region 寄件人信息
            iPrinter.drawText(15, MULTIPLE * 60, MULTIPLE * 4, MULTIPLE * 12, "寄件", 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 46, MULTIPLE * 120, MULTIPLE * 4, CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 51, MULTIPLE * 42, MULTIPLE * 4, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 56, MULTIPLE * 38, MULTIPLE * 18, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
            // endregion

            //region 计费信息
            iPrinter.drawText(MULTIPLE * 46, MULTIPLE * 46, "一票多件 " + entity.getPIECE_NUMBER(), 2, 0, 1, false, false);//件数
            iPrinter.drawText(MULTIPLE * 46, MULTIPLE * 51, "到付: " + entity.getTOPAYMENT(), 2, 0, 1, false, false);
            iPrinter.drawText(MULTIPLE * 46, MULTIPLE * 56, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, false, false);
            iPrinter.drawText(MULTIPLE * 46, MULTIPLE * 61, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, false, false);
            iPrinter.drawText(MULTIPLE * 46, MULTIPLE * 67, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, 0, 1, false, false);
            iPrinter.drawText(15, MULTIPLE * 77, MULTIPLE * 4, MULTIPLE * 8, "运单", 2, 0, 0, false, false);//运单

            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 76, MULTIPLE * 20, MULTIPLE * 4, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            String weight1 = "";
            // Mode 0 is MODE_PRIVATE. An unset weight_sp2 reads as true, so the weight prints
            // unless the preference was saved as false.
            SharedPreferences sp = mContext.getSharedPreferences("m8", 0);
            boolean weight_sp = sp.getBoolean("weight_sp2", true);
            if (weight_sp) {
                // Appending "" turns the weight into text; a null value becomes the word null.
                weight1 = entity.getSETTLEMENT_WEIGHT() + "";
            } else {
                weight1 = "";
            }
            // With the preference off, the caption is still printed, just with nothing after it.
            iPrinter.drawText(MULTIPLE * 28, MULTIPLE * 76, MULTIPLE * 14, MULTIPLE * 4, "重量:" + weight1, 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 45, MULTIPLE * 76, MULTIPLE * 20, MULTIPLE * 4, "运费:" + entity.getFREIGHT(), 2, 0, 0, false, false);
            iPrinter.drawText(MULTIPLE * 7, MULTIPLE * 80, MULTIPLE * 20, MULTIPLE * 4, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            // endregion

            iPrinter.drawText(15, MULTIPLE * 84, MULTIPLE * 4, MULTIPLE * 8, "备注", 2, 0, 0, false, false);//备注
            // The remark box is 480 by 64 dots at (48, 680), so it ends at 744, inside the band
            // between the rules at 672 and 760.
            iPrinter.drawText(MULTIPLE * 6, MULTIPLE * 85, MULTIPLE * 60, MULTIPLE * 8, CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);//备注内容

            // This is skipped if any earlier step throws, because the catch below ends init.
            iPrinter.print(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 描述：画线
     *
     * @param iPrinter
     */
    private void vectorDrawLine(PrintPP_CPCL iPrinter, int x, int y, int width, int heigth) {
        // Both end points get the offsets, so width and heigth are the end point's x and y. For
        // example, (40, 176, 40, 728) draws a vertical line at x = 48 from 177 to 729.
        iPrinter.drawLine(line_width_border, top_left_x + x, top_left_y + y, top_left_x + width, top_left_y + heigth, true);
    }
}
