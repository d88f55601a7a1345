/*
 * Builds one CPCL label for the refund copy (返款联) of a BillBean and sends it to an HPRT printer.
 * doPrint calls prepare, which sends the page size and then runs init. init draws the table rules,
 * the asset logo, a code128 barcode of BILL_CODE and the header, sender, receiver, payment and
 * goods fields, then ends with Form and Print. Each position is a layout unit times MULTIPLE (8),
 * so unit 28 lands at 224. The object holds only the Context, for assets, and the bill, so each
 * doPrint call sends the whole label again.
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
import java.io.UnsupportedEncodingException;

public class PrintHyifankuanUtils {
    private Context mContext;
    private BillBean entity;
    /**
     * The static finals below read MULTIPLE once, when the class loads, so changing it later moves
     * the inline n*MULTIPLE coordinates but not page_width or page_height.
     */
    private static int MULTIPLE = 8;
    private static final int line_width_border = 2; // 线宽

    private static final int margin_vertical = 1; // 竖向边距
    /**
     * 71*8 = 568 wide; the height below is 80*8 = 640.
     */
    private static final int page_width = MULTIPLE * 71; // 页面宽度
    private static final int page_height = MULTIPLE * 80; // 纵向长度，页面高度
    private static final int margin_horizontal = MULTIPLE * 1; // 页面横向边距
    /**
     * Only vectorDrawLine adds these offsets; text, barcode and logo coordinates are sent
     * unshifted.
     */
    private static final int top_left_x = margin_horizontal; // 左上角x坐标
    private static final int top_left_y = 1; // 左上角y坐标
    /**
     * Set by init; the first table rule reads line_width, which equals page_width, so every
     * horizontal rule has the same length.
     */
    int hight, line_width;

    /**
     * Only stores the context and bill; nothing goes to the printer until doPrint.
     */
    public PrintHyifankuanUtils(Context context, BillBean entity) {
        mContext = context;
        this.entity = entity;
    }
    public void doPrint(){
        prepare();
    }

    /**
     * The area height is 640+1+180 = 821, and the lowest rule is drawn at 101*8+1 = 809, so it
     * fits in 821 but not in 640. The width is 568+8+16 = 592, which covers the rules' right ends
     * at 8+568 = 576.
     */
    private void prepare() {
        try {
            HPRTPrinterHelper.printAreaSize("0", "200", "200",
                    (page_height + top_left_y + 180 ) + "",
                    "1");
            HPRTPrinterHelper.PageWidth((page_width + margin_horizontal + 16) + ""); // 设置打印区域宽度
                    init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends drawing commands after the page set-up in prepare; called alone, it sends them without
     * that set-up.
     */
    public void init() throws UnsupportedEncodingException {

        this.line_width = page_width;
        this.hight = page_height;

        // Horizontal rules at units 28, 51, 81, 90 and 101 become y = 225, 409, 649, 721 and 809
        // once top_left_y is added.
        try {
            // 表格线
            vectorDrawLine(0, 28*MULTIPLE, line_width, 28*MULTIPLE);
            vectorDrawLine(0, 51*MULTIPLE, page_width, 51*MULTIPLE);
            vectorDrawLine(0, 81*MULTIPLE, page_width, 81*MULTIPLE);
            vectorDrawLine(0, 90*MULTIPLE, page_width, 90*MULTIPLE);
            vectorDrawLine(0, 101*MULTIPLE, page_width, 101*MULTIPLE);

            // The rule at x 48 runs the whole table and marks off the narrow left column that
            // holds the 寄件/收件/运单/备注 labels; the one at x 368 splits only the 51–81 band for the
            // amount column.
            vectorDrawLine(5*MULTIPLE, 28*MULTIPLE,5*MULTIPLE, 101*MULTIPLE);
            vectorDrawLine(45*MULTIPLE, 51*MULTIPLE,45*MULTIPLE, 81*MULTIPLE);


            AssetManager am = mContext.getAssets();
            Bitmap bmp2;
            // A missing or unreadable logo asset only logs the IOException, and the rest of the
            // label still prints; the logo goes at (8, 16).
            try {
                bmp2 = BitmapFactory.decodeStream(am
                        .open("print_jym_logo1.png"));
                HPRTPrinterHelper.Expanded(1 * MULTIPLE + "",(2*MULTIPLE) + "", bmp2, 0);// logo


            } catch (IOException e) {
                e.printStackTrace();
            }

            // Header rows sit at y 1*8+30 = 38 and 4*8+30 = 62.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,
                    (25 * MULTIPLE + "" ), (1 * MULTIPLE + 30) + "",
                    "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 0, false,1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,
                    (25*MULTIPLE+"" ), (4 * MULTIPLE + 30) + "",
                    CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 0, false,1);
            // Shows the stored count plus one, e.g. PRINT_MAIN_NUM 0 prints 打1次.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,(60 * MULTIPLE + ""),
                    (1 * MULTIPLE +30)+"", "打"+(entity.getPRINT_MAIN_NUM()+1)+"次", 0, false,1);
            // The time printed is the moment of printing, not a date stored on the bill.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (40 * MULTIPLE + ""),
                    11 * MULTIPLE + "", JGDateUtils.convertString(System.currentTimeMillis()), 0, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,"15",24 * MULTIPLE + "" , "返款联", 1, false,1);
            // Placement numbers 72, 176 and 120 are units 9, 22 and 15 times 8.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1",
                    "2", 9 * MULTIPLE+"", 22 * MULTIPLE+"", 15 * MULTIPLE+"", true, "7", "0",
                    "1", entity.getBILL_CODE());

            // The two characters are stacked at y 288 and 320 in the left column, at x 15.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,"15",36 * MULTIPLE + "" , "寄", 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,"15",40 * MULTIPLE + "" , "件", 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,7 * MULTIPLE + "" ,30 * MULTIPLE + "", CommonUtils.isNull(entity.getSEND_MAN()), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 25 * MULTIPLE + "", 30 * MULTIPLE + "", CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 7 * MULTIPLE + "", 35  * MULTIPLE + "", CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 1, false,1);
            // The sender address wraps from x 56 within 568-72 = 496, a wider span than the
            // receiver address gets.
            HPRTPrinterHelper.AutLine(7 * MULTIPLE + "", 40 * MULTIPLE + "", page_width - 9 * MULTIPLE, 8, false, false, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()));
            HPRTPrinterHelper.AutLine("15",66 * MULTIPLE +"", 4*MULTIPLE,8, false, false,"收件");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,7 * MULTIPLE + "" ,52 * MULTIPLE + "", CommonUtils.isNull(entity.getACCEPT_MAN()), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 25 * MULTIPLE + "", 52 * MULTIPLE + "", CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 7 * MULTIPLE + "", 57  * MULTIPLE + "", CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 1, false,1);
            // The wrap width 38*8 = 304 ends the text at 56+304 = 360, short of the vertical rule
            // drawn at 368.
            HPRTPrinterHelper.AutLine(7 * MULTIPLE + "", 62 * MULTIPLE + "", 38 * MULTIPLE, 8, false, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 46 * MULTIPLE + "" , 52 * MULTIPLE + "", "一票多件 " + entity.getPIECE_NUMBER(), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 46 * MULTIPLE + "" , 57 * MULTIPLE + "", "到付: " + entity.getTOPAYMENT(), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 46 * MULTIPLE + "" , 62 * MULTIPLE + "", "代收: " + entity.getGOODS_PAYMENT(), 1, false,1);
            // Size 16 instead of 24 for the two longest values in the amount column.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 46 * MULTIPLE + "" , 67 * MULTIPLE + "", "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16,46 * MULTIPLE + "" ,72 * MULTIPLE + "", "回单: "+CommonUtils.isNull(entity.getR_BILLCODE()), 1, false,1);
            HPRTPrinterHelper.AutLine("15",83 * MULTIPLE +"", 4*MULTIPLE,8, false, false,"运单");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 7 * MULTIPLE + "" , 82 * MULTIPLE + "","付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 1, false,1);

            // Weight here comes from SETTLEMENT_WEIGHT.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 28 * MULTIPLE + "" , 82 * MULTIPLE + "","重量:" + entity.getSETTLEMENT_WEIGHT(), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 45 * MULTIPLE + "" , 82 * MULTIPLE + "","运费:" + entity.getFREIGHT(), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 7 * MULTIPLE + "" , 86 * MULTIPLE + "","品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 1, false,1);
            HPRTPrinterHelper.AutLine("15",92 * MULTIPLE +"", 4*MULTIPLE,8, false, false,"备注");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 6 * MULTIPLE + "" , 91 * MULTIPLE + "",CommonUtils.isNull(entity.getREMARK()), 1, false,1);

            // Form then Print close and emit the page; an exception in any earlier step skips
            // both, so nothing is printed.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绘制直线
     */
    private void vectorDrawLine(int startX, int startY, int endX, int endY) {
        // Adds the page offset to both ends, e.g. (0, 224) to (568, 224) becomes (8, 225) to (576,
        // 225), line width 2.
        try {
            HPRTPrinterHelper.Line(top_left_x + startX + "", startY + top_left_y
                    + "",
                    top_left_x + endX + "", endY + top_left_y + "",
                    line_width_border + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
