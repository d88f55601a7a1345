/*
 * Builds and prints one shipping label for a single piece of a bill on an HPRT printer, using that
 * printer's CPCL page commands. A caller constructs the object with a context, the bill, the piece
 * position and a sub-code, then calls doPrint. doPrint sets the print area and page width, then
 * init draws the grid, logo, text fields and two barcodes and ends with Form and Print. Every
 * coordinate is written in grid units multiplied by MULTIPLE (8), and grid lines are also shifted
 * by top_left_x and top_left_y inside vectorDrawLine. Exceptions are caught and printed, so a
 * failure stops the label partway and never reaches the caller.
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
import com.bralaren.pinanda.utils.MoneyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Holds one bill and one piece, so each piece of a multi-piece bill needs its own instance and its
 * own doPrint call.
 */
public class YunDaPrintHySubUtils {

    /**
     * Source of every printed field. Its string getters are compared with equals or split, so a
     * null there throws inside init and the label is not printed.
     */
    private BillBean entity;
    private Context mContext;
    /**
     * Printed as "pos/PIECE_NUMBER", so with pos 2 and five pieces the label shows "2/5".
     */
    private final int pos;
    /**
     * Encoded in both the horizontal and the vertical barcode; the bill code itself is printed
     * only as text.
     */
    private final String subCode;

    /**
     * 为模板添加边框
     */
    private static final int margin_vertical = 1;
    /**
     * Added to every y by vectorDrawLine. line_width_border is the thickness passed to each Line
     * call.
     */
    private static final int top_left_y = 1;
    private static final int line_width_border = 2;
    /**
     * 为了绘制方便，封装为相对坐标
     */
    private static int MULTIPLE = 8;

    /**
     * 68 × 8 = 544 wide and 80 × 8 = 640 high. The grid in init is drawn down to 96 units (768),
     * so the printed area set in prepare is taller than page_height.
     */
    private static final int page_width = 68 * MULTIPLE;
    private static final int page_height = 80 * MULTIPLE;
    /**
     * Equals 8 and doubles as top_left_x, so every grid line is moved 8 to the right of the
     * coordinates passed to vectorDrawLine.
     */
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int top_left_x = margin_horizontal;

    public YunDaPrintHySubUtils(Context mContext, BillBean entity, int pos, String subCode) {
        this.mContext = mContext;
        this.entity = entity;
        this.pos = pos;
        this.subCode = subCode;
    }

    /**
     * Has no return value or error signal; a failed print is only visible in the printed stack
     * trace.
     */
    public void doPrint() {
        prepare();
    }

    private void prepare() {
        try {
            // Height is 640 + 1 + 180 = 821. That covers the lowest grid line at 96 × 8 + 1 = 769
            // plus its thickness.
            HPRTPrinterHelper.printAreaSize("0",
                    "200", "200",
                    (page_height + 1 + 180) + "", "1");

            // Width is 544 + 8 + 16 = 568. That covers the rightmost line at x = 8 + 544 = 552.
            HPRTPrinterHelper.PageWidth(
                    (page_width + margin_horizontal + 16) + "");

            // Runs only after the area and width are set, since those start the page that all
            // later drawing commands go into.
            init();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by init from the page constants. line_width supplies the end x of the top border line.
     */
    int hight, line_width;

    public void init() throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // Horizontal lines sit at y units 0, 14, 21, 26, 31, 40, 48, 56, 68, 76, 85 and 96.
            // The lines at 26 and 31 stop at x 38 and 56, and those at 40 to 56 stop at x 56. This
            // leaves the right column open for the vertical barcode.
            vectorDrawLine(0 * MULTIPLE, 0 * MULTIPLE, line_width, 0 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 14 * MULTIPLE, page_width ,
                    14 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 21 * MULTIPLE, page_width ,
                    21 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 26 * MULTIPLE, 38 * MULTIPLE ,
                    26 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 31 * MULTIPLE, 56 * MULTIPLE ,
                    31 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 40 * MULTIPLE,
                    56 * MULTIPLE, 40 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 48 * MULTIPLE, 56 * MULTIPLE , 48 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 56 * MULTIPLE, 56 * MULTIPLE,
                    56 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 68 * MULTIPLE, page_width , 68 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 76 * MULTIPLE, page_width , 76 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 85 * MULTIPLE, page_width , 85 * MULTIPLE);// 横线
            vectorDrawLine(0 * MULTIPLE, 96 * MULTIPLE, page_width , 96 * MULTIPLE);// 横线

            // The outer border runs at x 0 and 68 over the full 96-unit height. Inner verticals
            // split the route and cargo rows (68–85) into columns at 14, 28, 42 and 54, matching
            // the x positions used for the route and cargo parts below.
            vectorDrawLine(0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE,
                    96 * MULTIPLE);// 竖线
            vectorDrawLine(14 * MULTIPLE, 68 * MULTIPLE, 14 * MULTIPLE ,
                    85 * MULTIPLE);// 竖线
            vectorDrawLine(17 * MULTIPLE, 40 * MULTIPLE, 17 * MULTIPLE,
                    48 * MULTIPLE);// 竖线
            vectorDrawLine(28 * MULTIPLE, 68 * MULTIPLE, 28 * MULTIPLE ,
                    85 * MULTIPLE);// 竖线
            vectorDrawLine(31 * MULTIPLE, 40 * MULTIPLE, 31 * MULTIPLE,
                    56 * MULTIPLE);// 竖线
            vectorDrawLine(38 * MULTIPLE, 14 * MULTIPLE, 38 * MULTIPLE,
                    31  * MULTIPLE);// 竖线
            vectorDrawLine(42 * MULTIPLE, 68 * MULTIPLE, 42 * MULTIPLE ,
                    85 * MULTIPLE);// 竖线
            vectorDrawLine(56 * MULTIPLE, 0 * MULTIPLE, 56 * MULTIPLE,
                    14 * MULTIPLE);// 竖线
            vectorDrawLine(54 * MULTIPLE, 68 * MULTIPLE, 54 * MULTIPLE ,
                    85 * MULTIPLE);// 竖线
            vectorDrawLine(56 * MULTIPLE, 21 * MULTIPLE, 56 * MULTIPLE ,
                    68 * MULTIPLE);// 竖线
            vectorDrawLine(68 * MULTIPLE, 0 * MULTIPLE, 68 * MULTIPLE,
                    96 * MULTIPLE);// 竖线

            // An IOException while opening the logo is caught here, so the label still prints
            // without the logo.
            AssetManager am = mContext.getAssets();
            InputStream is = null;
            try {
                is = am.open("print_jym_logo1.png");
                Bitmap pic1 = BitmapFactory.decodeStream(is);
                HPRTPrinterHelper.Expanded(1 * MULTIPLE + "", "-4", pic1, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Bold and magnification are printer state that later text inherits. Each raise is
            // therefore followed by a reset to bold 0 and magnification 1×1.
            HPRTPrinterHelper.SetBold("1");
            HPRTPrinterHelper.SetMag("1", "2");
            // The bill code is printed at (240, 40) with magnification 1×2, inside the top band
            // above the line at y 14.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 5 * MULTIPLE + "", entity.getBILL_CODE(), 1, false, 1);
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.SetMag("1", "1");

            // A non-empty R_BILLCODE adds a 2×2 bold mark at x 480, right of the vertical line at
            // x 56.
            if(!entity.getR_BILLCODE().equals("")){
                HPRTPrinterHelper.SetBold("1");
                HPRTPrinterHelper.SetMag("2", "2");
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 60 * MULTIPLE + "", 5 * MULTIPLE + "", "签", 1, false, 1);
                HPRTPrinterHelper.SetBold("0");
                HPRTPrinterHelper.SetMag("1", "1");
            }

            // The destination centre goes in the band between y 14 and 21, and the piece counter
            // goes to its right at x 344.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 3 * MULTIPLE + "", 15 * MULTIPLE + "", entity.getDESTINATION_CENTER() + "", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 43 * MULTIPLE + "", 15 * MULTIPLE + "", pos + "/" + entity.getPIECE_NUMBER(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", 22 * MULTIPLE + "", entity.getDISPATCH_SITE() + "", 1, false, 1);
            // When the dispatch site equals the destination, an empty string is printed, so the
            // same name is not shown twice.
            if(entity.getDISPATCH_SITE().equals(entity.getDESTINATION())){
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", 27 * MULTIPLE + "", "", 1, false, 1);
            }else{
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", 27 * MULTIPLE + "", entity.getDESTINATION() + "", 1, false, 1);
            }

            // Pack type goes in the cell right of the vertical line at x 38, between y 21 and 31.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 41 * MULTIPLE + "",  24 * MULTIPLE + "", entity.getPACK_TYPE() , 1, false, 1);

            // The address, passed through CommonUtils.isNull, is wrapped by AutLine into lines at
            // most 54 × 8 = 432 wide, starting at (24, 256).
            HPRTPrinterHelper.AutLine(3 * MULTIPLE + "", 32 * MULTIPLE + "", 54 * MULTIPLE, 8, false, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "",  43 * MULTIPLE + "", entity.getSHIPPING_METHODS(), 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 21 * MULTIPLE + "", 43 * MULTIPLE + "", entity.getACCEPT_MAN() + "", 1, false, 1);
            // Joined as weight then volume, for example "12.5kg/0.3m3".
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 33 * MULTIPLE + "", 43 * MULTIPLE + "", entity.getSETTLEMENT_WEIGHT() + "kg/" + entity.getVOLUME() + "m3", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 4 * MULTIPLE + "", 51 * MULTIPLE + "", entity.getSEND_SITE(), 1, false, 1);

            // The current time, formatted by JGDateUtils.convertString, is wrapped within 128
            // width at (288, 392), in the cell right of x 31.
            HPRTPrinterHelper.AutLine(36 * MULTIPLE + "", 49 * MULTIPLE + "", 16 * MULTIPLE, 8, false, false, JGDateUtils.convertString(System.currentTimeMillis()));

            // The horizontal Code 128 of subCode is 72 high at (48, 456). The vertical one at
            // (472, 544) uses the open right column between x 56 and 68.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,HPRTPrinterHelper.code128,"2","1",9*MULTIPLE+"",6*MULTIPLE+"",57*MULTIPLE+"",false,"7","1","1", subCode);
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE,HPRTPrinterHelper.code128,"2","1",9*MULTIPLE+"",59*MULTIPLE+"",68*MULTIPLE+"",false,"7","1","1",subCode);

            // Bold stays on through both the route and the cargo-area blocks. Magnification 2×2 is
            // reset before the cargo area, but bold is reset only after it.
            HPRTPrinterHelper.SetBold("1");
            HPRTPrinterHelper.SetMag("2", "2");
            String route_NAME = entity.getROUTE_NAME();

            // The route name is split on "-" and up to five parts go in columns at x units 2, 16,
            // 30, 44 and 56. For example, "A-B-C" prints at x 16, 128 and 240. A name without "-"
            // prints nothing. "A-" also prints nothing, because split drops the trailing empty
            // part and leaves one element. Parts past the fifth are ignored.
            if(!route_NAME.equals("")){
                if(route_NAME.contains("-")){
                    String[] ss = route_NAME.split("-");
                    if(ss.length == 2){
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 70 * MULTIPLE + "", ss[0], 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 16 * MULTIPLE + "", 70 * MULTIPLE + "", ss[1], 1, false, 1);
                    }else if(ss.length == 3){
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 70 * MULTIPLE + "", ss[0], 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 16 * MULTIPLE + "", 70 * MULTIPLE + "", ss[1], 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "", 70 * MULTIPLE + "", ss[2], 1, false, 1);
                    }else if(ss.length == 4){
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 70 * MULTIPLE + "", ss[0], 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 16 * MULTIPLE + "",70 * MULTIPLE + "", ss[1], 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "",70 * MULTIPLE + "", ss[2], 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 44 * MULTIPLE + "",70 * MULTIPLE + "", ss[3], 1, false, 1);
                    }else if(ss.length >= 5){
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 70 * MULTIPLE + "", ss[0], 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 16 * MULTIPLE + "",70 * MULTIPLE + "", ss[1], 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 30 * MULTIPLE + "",70 * MULTIPLE + "", ss[2], 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 44 * MULTIPLE + "",70 * MULTIPLE + "", ss[3], 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 56 * MULTIPLE + "",70 * MULTIPLE + "", ss[4], 1, false, 1);
                    }
                }
            }


            HPRTPrinterHelper.SetMag("1", "1");
            // Each cargo-area part prints its first character on the y 77 row and the rest on the
            // y 81 row. For example, "A12-B3" puts "A" at x 48 and "B" at x 160, then "12" at x 32
            // and "3" at x 144. An empty part such as in "-B" makes substring(0, 1) throw, and the
            // label is not printed.
            String cargo_AREA = entity.getCARGO_AREA();
            if(!cargo_AREA.equals("")){
                if(cargo_AREA.contains("-")){
                    String[] ss = cargo_AREA.split("-");
                    if(ss.length == 2){
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 6 * MULTIPLE + "", 77 * MULTIPLE + "", ss[0].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 20 * MULTIPLE + "", 77 * MULTIPLE + "", ss[1].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 4 * MULTIPLE + "", 81 * MULTIPLE + "", ss[0].substring(1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 18 * MULTIPLE + "", 81 * MULTIPLE + "", ss[1].substring(1), 1, false, 1);
                    }else if(ss.length == 3){
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 6 * MULTIPLE + "", 77 * MULTIPLE + "", ss[0].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 20 * MULTIPLE + "", 77 * MULTIPLE + "", ss[1].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 34 * MULTIPLE + "", 77 * MULTIPLE + "", ss[2].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 4 * MULTIPLE + "", 81 * MULTIPLE + "", ss[0].substring(1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 18 * MULTIPLE + "", 81 * MULTIPLE + "", ss[1].substring(1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 32 * MULTIPLE + "", 81 * MULTIPLE + "", ss[2].substring(1), 1, false, 1);
                    }else if(ss.length == 4){
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 6 * MULTIPLE + "", 77 * MULTIPLE + "", ss[0].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 20 * MULTIPLE + "", 77 * MULTIPLE + "", ss[1].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 34 * MULTIPLE + "", 77 * MULTIPLE + "", ss[2].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 48 * MULTIPLE + "", 77 * MULTIPLE + "", ss[3].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 4 * MULTIPLE + "", 81 * MULTIPLE + "", ss[0].substring(1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 18 * MULTIPLE + "", 81 * MULTIPLE + "", ss[1].substring(1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 32 * MULTIPLE + "", 81 * MULTIPLE + "", ss[2].substring(1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 46 * MULTIPLE + "", 81 * MULTIPLE + "", ss[3].substring(1), 1, false, 1);
                    }else if(ss.length >= 5){
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 6 * MULTIPLE + "", 77 * MULTIPLE + "", ss[0].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 20 * MULTIPLE + "", 77 * MULTIPLE + "", ss[1].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 34 * MULTIPLE + "", 77 * MULTIPLE + "", ss[2].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 48 * MULTIPLE + "", 77 * MULTIPLE + "", ss[3].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 60 * MULTIPLE + "", 77 * MULTIPLE + "", ss[4].substring(0, 1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 4 * MULTIPLE + "", 81 * MULTIPLE + "", ss[0].substring(1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 18 * MULTIPLE + "", 81 * MULTIPLE + "", ss[1].substring(1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 32 * MULTIPLE + "", 81 * MULTIPLE + "", ss[2].substring(1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 46 * MULTIPLE + "", 81 * MULTIPLE + "", ss[3].substring(1), 1, false, 1);
                        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, 58 * MULTIPLE + "", 81 * MULTIPLE + "", ss[4].substring(1), 1, false, 1);
                    }
                }
            }

            HPRTPrinterHelper.SetBold("0");

            // The footer shows payment type and weight at y 86. Below them, at y 92, it shows the
            // collected goods payment and its amount in Chinese capital numerals from
            // MoneyUtil.toChinese.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 5 * MULTIPLE + "", 86 * MULTIPLE + "", "付款方式：" + entity.getPAYMENT_TYPE(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 33 * MULTIPLE + "",86 * MULTIPLE + "", "重量：" + entity.getSETTLEMENT_WEIGHT(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 5 * MULTIPLE + "", 92 * MULTIPLE + "", "代收货款：" + entity.getGOODS_PAYMENT(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 33 * MULTIPLE + "", 92 * MULTIPLE + "", "大写：" + MoneyUtil.toChinese(entity.getGOODS_PAYMENT() + ""), 1, false, 1);
            // Form and Print close and send the page built since printAreaSize. They must stay
            // last, because anything drawn after them is not part of this label.
            HPRTPrinterHelper.Form();

            HPRTPrinterHelper.Print();



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Translates grid coordinates to printer coordinates. For example, (0, 112, 544, 112) becomes
     * Line("8", "113", "552", "113", "2"). Each line catches its own exception, so one failed line
     * does not stop the remaining drawing.
     */
    private void vectorDrawLine(int x1, int y1, int x2, int y2) {
        try {
            HPRTPrinterHelper.Line(top_left_x + x1 + "",
                    (y1 + top_left_y) + "", top_left_x + x2 + "",
                    (y2 + top_left_y) + "", line_width_border + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
