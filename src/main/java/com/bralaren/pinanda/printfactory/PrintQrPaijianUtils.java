/*
 * Lays out and prints one delivery label for a single bill on a CPCL label printer. doPrint stores
 * the printer and calls prepare, which sets the page size and then calls init. init draws the
 * frame lines, logo, texts and barcode from the BillBean given to the constructor, then sends the
 * page with print. Every position is in printer dots, built from small unit counts times MULTIPLE.
 * Any exception is caught and printed, so the caller is never told that a print failed.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PrintQrPaijianUtils {
    /**
     * Scale from layout units to printer dots; for example, 22 units become 176 dots.
     */
    private static  int MULTIPLE = 8;

    /**
     * Set by init before any drawing, from page_height and page_width.
     */
    int hight;
    int line_width;
    /**
     * These static finals are computed in declaration order after MULTIPLE, giving top_left_x 8,
     * page_width 536 and page_height 640.
     */
    private static final int margin_horizontal = 1*MULTIPLE;
    private static final int margin_vertical = 1;
    private static final int line_width_border = 2;// 线宽
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1;
    private static final int page_width = MULTIPLE*67;
    private static final int page_height = MULTIPLE*80;

    private BillBean entity;

    private Context mContext;

    public PrintQrPaijianUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    PrintPP_CPCL iPrinter;

    public void doPrint(PrintPP_CPCL iPrinter) {
        this.iPrinter = iPrinter;

        this.prepare(iPrinter);
    }

    private void prepare(PrintPP_CPCL printPP_CPCL) {
        try {
            // Page is 536+8+16 = 560 dots wide and 640+1+180 = 821 tall; the extra height covers
            // content drawn below page_height, such as the bottom line at 768+1 = 769.
            printPP_CPCL.pageSetup(page_width + margin_horizontal + 16,page_height + 1 + 180);
            init(printPP_CPCL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(PrintPP_CPCL iPrinter) throws UnsupportedEncodingException {
        // Horizontal lines span x 0 to 536 before vectorDrawLine adds the 8-dot left offset.
        line_width = page_width ;// 线宽
        hight = page_height;
        try {

            //水平线绘制

            vectorDrawLine(iPrinter, 0, 22*MULTIPLE , line_width , 22*MULTIPLE);
            // Section dividers at unit rows 39, 55, 75, 80 and 96; each y is shifted down by
            // top_left_y.
            vectorDrawLine(iPrinter,0*MULTIPLE, 39*MULTIPLE, line_width, 39*MULTIPLE);
            vectorDrawLine(iPrinter,0*MULTIPLE, 55*MULTIPLE, line_width, 55*MULTIPLE);
            vectorDrawLine(iPrinter,0*MULTIPLE, 75*MULTIPLE, line_width, 75*MULTIPLE);
            vectorDrawLine(iPrinter,0*MULTIPLE, 80*MULTIPLE,line_width, 80*MULTIPLE);
            vectorDrawLine(iPrinter,0, 96*MULTIPLE, line_width, 96*MULTIPLE);

            //垂直线绘制
            vectorDrawLine(iPrinter,5*MULTIPLE, 39*MULTIPLE, 5*MULTIPLE,96*MULTIPLE);
            vectorDrawLine(iPrinter,39*MULTIPLE, 55*MULTIPLE, 39*MULTIPLE, 75*MULTIPLE);//跨两个区域
            vectorDrawLine(iPrinter,45*MULTIPLE, 81*MULTIPLE, 45*MULTIPLE, 96*MULTIPLE);

            //打印logo
            AssetManager assetManager = mContext.getAssets();
            // An IOException while loading the logo is caught here, so the rest of the label still
            // prints.
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(assetManager.open("print_jym_logo2.png"));
                iPrinter.drawGraphic(8, 16,
                        bitmap.getWidth(), bitmap.getHeight(), bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
            iPrinter.drawText(30 * MULTIPLE, 1 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "已验视", 2, 0, 1, false, false);
            iPrinter.drawText(30 * MULTIPLE, 5 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, getTips(), 2, 0, 1, false, false);

            // Shows the stored print count plus one; a stored 2 prints as the 3rd time.
            iPrinter.drawText(60 * MULTIPLE, 1 * MULTIPLE - 2 , 10 * MULTIPLE, 4 * MULTIPLE, "打"
                    + (entity.getPRINT_MAIN_NUM() + 1) + "次", 2, 0, 0, false, false);
            String dispatchCenter = "";
            // A value of 0 picks the plain label; any other value picks the "-补" variant.
            if (entity.getCenter_print() == 0) {
                dispatchCenter = "派件联";
            } else {
                dispatchCenter = "派件联-补";
            }
            iPrinter.drawText(2*MULTIPLE, 18 * MULTIPLE, 15 * MULTIPLE, 7 * MULTIPLE, dispatchCenter, 2, 0, 1, false, false);

            // A destination under 4 characters starts at x 176 instead of 96.
            if (CommonUtils.isNull(entity.getDESTINATION()).length() < 4)
                iPrinter.drawText(22 * MULTIPLE, 12 * MULTIPLE, CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()), 6, 0, 1, false, false);
            else
                iPrinter.drawText(12 * MULTIPLE, 12 * MULTIPLE, CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()), 6, 0, 1, false, false);

            //打印条形码
            iPrinter.drawBarCode(14 * MULTIPLE, MULTIPLE * 23, entity.getBILL_CODE(),
                    1, 0, 2, 9 * MULTIPLE);
            // Prints the bill code as text under the barcode, which starts at y 184 and is 72 dots
            // high.
            iPrinter.drawText(10 * MULTIPLE, MULTIPLE*33, 60 * MULTIPLE, 3 * MULTIPLE, entity.getBILL_CODE(),
                    4, 0, 0, false, false);

            //打印收件人部分

            iPrinter.drawText(2*MULTIPLE, 45 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "收件", 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 40 * MULTIPLE, 120 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN())+" "+CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 44 * MULTIPLE, 60 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 48 * MULTIPLE, 60 * MULTIPLE, 19 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);


            iPrinter.drawText(2*MULTIPLE, 60 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "运单", 2, 0, 0, false, false);
            // This drawText overload takes no box size, so the text is placed only by its x and y.
            iPrinter.drawText(41 * MULTIPLE , 56 * MULTIPLE,"一票多件 "+  entity.getPIECE_NUMBER(), 2, 0, 1, false, false);
            // The amount is drawn only when the payment type equals "到付" exactly.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.drawText(41 * MULTIPLE , 60 * MULTIPLE,"到付: "+  entity.getTOPAYMENT(), 2, 0, 1, false, false);
            }
            // The first boolean is true only for a positive goods payment, so that line is drawn
            // differently then.
            iPrinter.drawText(41 * MULTIPLE , 65 * MULTIPLE,"代收: "+  entity.getGOODS_PAYMENT(), 2, 0, 1, entity.getGOODS_PAYMENT() > 0, false);
            // Repeats the goods payment, converted by CommonUtils.digitUppercase.
            iPrinter.drawText(41 * MULTIPLE , 70 * MULTIPLE, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 2, 0, 1, false, false);
            iPrinter.drawText(7 * MULTIPLE, 76 * MULTIPLE,  "回单: "+ CommonUtils.isNull(entity.getR_BILLCODE()), 2, 0, 1, false, false);
            iPrinter.drawText(7 * MULTIPLE, 56 * MULTIPLE,  "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 60 * MULTIPLE, "重量:" + entity.getSETTLEMENT_WEIGHT(), 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 64 * MULTIPLE, "品名:" +  CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);


            iPrinter.drawText(2*MULTIPLE, 81 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "备注", 2, 0, 0, false, false);
            // The remark box is 320 by 96 dots, beside the "备注" label.
            iPrinter.drawText(7 * MULTIPLE, 81 * MULTIPLE, 40 * MULTIPLE, 12 * MULTIPLE, CommonUtils.isNull(entity.getREMARK()), 0, 0, 0, false, false);

            iPrinter.drawText(47 * MULTIPLE, 81* MULTIPLE, "派签:", 2, 0, 0, false, false);

            //打印
            iPrinter.print(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the marker string shown under "已验视" in the fixed order 到付, 代收, 回单; for example, a
     * positive TOPAYMENT and a non-empty R_BILLCODE give "*到付**回单*".
     */
    private String getTips() {
        StringBuilder stringBuilder = new StringBuilder();
        if (entity.getTOPAYMENT() > 0) {
            stringBuilder.append("*到付*");
        }
        if (entity.getGOODS_PAYMENT() > 0) {
            stringBuilder.append("*代收*");
        }
        if (!TextUtils.isEmpty(entity.getR_BILLCODE())) {
            stringBuilder.append("*回单*");
        }
        // With no marker appended, the result is the empty string.
        return stringBuilder.toString().isEmpty()?"":stringBuilder.toString();
    }

    /**
     * Shifts both ends by the top-left offset and draws with a 2-dot width; (0,176)-(536,176)
     * becomes (8,177)-(544,177).
     */
    private void vectorDrawLine(PrintPP_CPCL iPrinter, int x1, int y1, int x2, int y2) {
        iPrinter.drawLine(line_width_border, top_left_x + x1, top_left_y + y1, top_left_x + x2, top_left_y + y2, true);
    }
}
