/*
 * Lays out and prints a CPCL label titled 交单联 for a BillBean on a PrintPP_CPCL printer. doPrint
 * stores the printer and calls prepare, which sets the page size and runs init; init draws grid
 * lines through vectorDrawLine, a logo loaded from the app assets, text fields and a barcode, and
 * then calls print. Here the receiver block sits above the sender block. The stored Context
 * supplies both the logo asset and a preference that decides whether the weight value is printed.
 * Exceptions are caught and only logged as stack traces, so the caller never learns that a print
 * failed.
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
import java.io.UnsupportedEncodingException;

public class PrintQrJiaodanUtils {

    // 坐标倍数，所有尺寸按此倍数换算
    private static int MULTIPLE = 8;

    // 矢量画笔盒子长度
    private static final int page_width = 71 * MULTIPLE;
    // 矢量画笔盒子高度
    private static final int page_height = 80 * MULTIPLE;
    // 横向边距
    private static final int margin_horizontal = 1 * MULTIPLE;
    // 竖向边距
    private static final int margin_vertical = 1;
    // 边框线条粗线
    private final static int line_width_border = 2;
    // 盒子起始坐标
    private static final int top_left_x = margin_horizontal;
    /**
     * Added to both endpoints of each vectorDrawLine call, giving an origin of (8, 1); text,
     * barcode and logo positions are not shifted.
     */
    private static final int top_left_y = margin_vertical;

    private BillBean entity;

    private Context mContext;
    PrintPP_CPCL iPrinter;

    public PrintQrJiaodanUtils(Context context, BillBean entity) {
        mContext =context;
        this.entity=entity;
    }

    public void doPrint(PrintPP_CPCL iPrinter) {
        // Kept in the field, although prepare and init work with the parameter passed down.
        this.iPrinter = iPrinter;
        // 设置页面宽高并绘制内容
        prepare(iPrinter);
    }



    private void prepare(PrintPP_CPCL iPrinter) {
        try {

            // Width 568 + 8 + 16 = 592 and height 640 + 1 + 180 = 821, enough for the lowest
            // divider at 95 * 8 + 1 = 761.
            iPrinter.pageSetup(page_width + margin_horizontal + 2 * MULTIPLE, page_height + margin_vertical + 180); // 设置宽度和高度

            // 页面初始化
            init(iPrinter);

        } catch (Exception ex) {
            // Any failure in pageSetup or init is only logged here.
            ex.printStackTrace();
        }
    }

    /**
     * Public, so calling it directly skips pageSetup.
     */
    public void init(PrintPP_CPCL iPrinter) throws UnsupportedEncodingException {
        // 设置宽度和高度
        line_width = page_width;
        hight = page_height;
        // An exception from any later step jumps to the outer catch, dropping the remaining fields
        // and the print call.
        try {
            // Dividers at 22, 45, 75, 84 and 95 units; for example 45 * 8 = 360 becomes y = 361
            // after the origin shift, spanning x = 8 to 576.
            vectorDrawLine(iPrinter, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 75 * MULTIPLE, page_width, 75 * MULTIPLE);

            vectorDrawLine(iPrinter, 0, 84 * MULTIPLE, page_width, 84 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 95 * MULTIPLE, page_width, 95 * MULTIPLE);
            // 地址起始竖线
            vectorDrawLine(iPrinter, 5 * MULTIPLE, 22 * MULTIPLE, 5 * MULTIPLE, 91 * MULTIPLE);
            // This line at x = 45 units closes off the lower address column before the count and
            // payment lines at 46 units.
            vectorDrawLine(iPrinter, 45 * MULTIPLE, 45 * MULTIPLE, 45 * MULTIPLE, 75 * MULTIPLE);
            // A null context would throw here and the outer catch would abandon the whole page.
            AssetManager am = mContext.getAssets();
            try
            {
                // Only an IOException from opening the asset is caught locally, so a missing file
                // skips just the logo. If decoding returns null, getWidth throws and the outer
                // catch drops the page.
                Bitmap bmp = BitmapFactory.decodeStream(am.open("print_jym_logo2.png"));
                // The logo is drawn at raw (8, 16) at the bitmap's own pixel size, with no
                // MULTIPLE scaling.
                iPrinter.drawGraphic(8,16,bmp.getWidth(),bmp.getHeight(),bmp);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            iPrinter.drawText(25 * MULTIPLE, MULTIPLE -2, 30 * MULTIPLE, 4 * MULTIPLE, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 2, 0, 0, false, false);
            iPrinter.drawText(60 * MULTIPLE, MULTIPLE -2, 10 * MULTIPLE, 4 * MULTIPLE, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次", 2, 0, 0, false, false);
            iPrinter.drawText(25 * MULTIPLE, 4 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 0, false, false);
            iPrinter.drawText(40 * MULTIPLE, 5 * MULTIPLE, 40 * MULTIPLE, 4 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);

            // The slip title uses a raw x of 15, left of the vertical line at 5 * 8 + 8 = 48.
            iPrinter.drawText(15, 18 * MULTIPLE, 15 * MULTIPLE, 7 * MULTIPLE, "交单联", 2, 0, 1, false, false);

             // The barcode starts at 24 units, and its readable bill code is drawn below it at 19
             // units.
             iPrinter.drawBarCode(24 * MULTIPLE, 9 * MULTIPLE, entity.getBILL_CODE(), 1, 0, 2, 9 * MULTIPLE);
            iPrinter.drawText(35 * MULTIPLE, 19 * MULTIPLE, 35 * MULTIPLE, 3 * MULTIPLE, entity.getBILL_CODE(), 2, 0, 0, false, false);
            iPrinter.drawText(15, 30 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "收件", 2, 0, 0, false, false);
            // Receiver name and phone share one line joined by a space. The box is 120 units (960)
            // wide, wider than the 592 page.
            iPrinter.drawText(7 * MULTIPLE, 23 * MULTIPLE, 120 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 28 * MULTIPLE, 40 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 33 * MULTIPLE, page_width - 7 * MULTIPLE, 19 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            // The sender block fills the lower section, between the 45 and 75 dividers.
            iPrinter.drawText(15, 60 * MULTIPLE, 4 * MULTIPLE, 12 * MULTIPLE, "寄件", 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 46 * MULTIPLE, 120 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);

            iPrinter.drawText(7 * MULTIPLE, 51 * MULTIPLE, 42 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 56 * MULTIPLE, 38 * MULTIPLE, 18 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
            // These lines use the drawText overload without a box size.
            iPrinter.drawText(46 * MULTIPLE, 46 * MULTIPLE, "一票多件 "+entity.getPIECE_NUMBER(), 2, 0, 1, false, false);
            iPrinter.drawText(46 * MULTIPLE, 51 * MULTIPLE, "到付: "+entity.getTOPAYMENT(), 2, 0, 1, false, false);
            iPrinter.drawText(46 * MULTIPLE, 56 * MULTIPLE, "代收: "+entity.getGOODS_PAYMENT(), 2, 0, 1, false, false);

            // Drawn with 1 where the lines above pass 2; the text comes from
            // CommonUtils.digitUppercase applied to the collection amount.
            iPrinter.drawText(46 * MULTIPLE, 61 * MULTIPLE, "大写: "+ CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, false, false);
            iPrinter.drawText(46 * MULTIPLE, 67 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, 0, 1, false, false);


            iPrinter.drawText(15, 77 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "运单", 2, 0, 0, false, false);
            iPrinter.drawText(7 * MULTIPLE, 76 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            // Mode 0 is Context.MODE_PRIVATE. The weight_sp2 key defaults to true, so the weight
            // shows unless false has been stored in the m8 file.
            SharedPreferences ps = mContext.getSharedPreferences("m8", 0);//指定操作的文件名称
            boolean weight_sp2 = ps.getBoolean("weight_sp2", true);
            // 关闭重量打印时只输出标签
            String weightText = "";
            // For example, with weight_sp2 false the line reads just "重量:", and with true and a
            // weight of 2.5 it reads "重量:2.5".
            if(weight_sp2){
             weightText= weightText+ entity.getSETTLEMENT_WEIGHT();
            }
            iPrinter.drawText(28 * MULTIPLE, 76 * MULTIPLE, 14 * MULTIPLE, 4 * MULTIPLE, "重量:" +weightText, 2, 0, 0, false, false);
            iPrinter.drawText(45 * MULTIPLE, 76 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "运费:" + entity.getFREIGHT(), 2, 0, 0, false, false);

            iPrinter.drawText(7 * MULTIPLE, 80 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
            iPrinter.drawText(15, 84 * MULTIPLE, 4 * MULTIPLE, 8 * MULTIPLE, "备注", 2, 0, 0, false, false);
            iPrinter.drawText(6 * MULTIPLE, 85 * MULTIPLE, 60 * MULTIPLE, 8 * MULTIPLE, CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);


            // Sent only after every element has been drawn without an exception.
            iPrinter.print(0, 1);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Set at the start of init; line_width gives the span of the 22-unit divider.
     */
    int line_width;
    int hight;

    /**
     * 矢量-直线：起点x | 起点y | 终点x | 终点y
     **/
    private void vectorDrawLine(PrintPP_CPCL iPrinter, int left, int top, int right, int bottom) {

        // Adds the (8, 1) origin to both endpoints and uses line_width_border (2) as the width for
        // every grid line.
        iPrinter.drawLine(line_width_border, top_left_x + left, top_left_y + top, top_left_x + right, top_left_y + bottom, true);
    }
}
