/*
 * Builds one CPCL label for the sender copy (寄件联) of a BillBean and sends it to an HPRT printer,
 * by the same doPrint, prepare, init path as the refund copy. Its rows sit one unit higher, with
 * rules at units 27 to 100, and the receiver block comes before the sender block. The logo is
 * skipped when BL_YUNDA is 3, and full-width commas are removed from both addresses. Weight is
 * read from CUSTOMER_WEIGHT, and the form ends with Form and Print.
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

public class PrintHyijianUtils {
    private Context mContext;
    private BillBean entity;
    /**
     * Scale factor for every coordinate; page_width and page_height take their value from it once,
     * when the class loads.
     */
    private static int MULTIPLE = 8;
    private static final int line_width_border = 2; // 线宽

    private static final int margin_vertical = 1; // 竖向边距
    private static final int page_width = MULTIPLE * 71; // 页面宽度
    private static final int page_height = MULTIPLE * 80; // 纵向长度，页面高度
    private static final int margin_horizontal = MULTIPLE * 1; // 页面横向边距
    private static final int top_left_x = margin_horizontal; // 左上角x坐标
    /**
     * Added only by vectorDrawLine; text, barcode and logo positions are not shifted.
     */
    private static final int top_left_y = 1; // 左上角y坐标
    /**
     * Written by init; line_width feeds the first rule and equals page_width (568).
     */
    int hight, line_width;

    public PrintHyijianUtils(Context context, BillBean entity) {
        mContext = context;
        this.entity = entity;
    }
    public void doPrint(){
        prepare();
    }

    /**
     * Same 821 by 592 area as the refund copy; the lowest rule here is at 100*8+1 = 801, inside
     * 821.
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
     * Expects the page set-up sent by prepare first; a direct call skips it.
     */
    public void init() throws UnsupportedEncodingException {

        this.line_width = page_width;
        this.hight = page_height;

        try {
            // 表格线
            vectorDrawLine(0, 27*MULTIPLE, line_width, 27*MULTIPLE);
            vectorDrawLine(0, 50*MULTIPLE, page_width, 50*MULTIPLE);
            vectorDrawLine(0, 80*MULTIPLE, page_width, 80*MULTIPLE);
            vectorDrawLine(0, 89*MULTIPLE, page_width, 89*MULTIPLE);
            vectorDrawLine(0, 100*MULTIPLE, page_width, 100*MULTIPLE);

            // The rule at x 48 spans the table for the side labels; the one at 368 splits only the
            // 50–80 band for the amount column.
            vectorDrawLine(5*MULTIPLE, 27*MULTIPLE,5*MULTIPLE, 100*MULTIPLE);
            vectorDrawLine(45*MULTIPLE, 50*MULTIPLE,45*MULTIPLE, 80*MULTIPLE);

            // When BL_YUNDA is 3 the asset is never opened. Otherwise the logo sits at y -4, and
            // an IOException only skips the logo, not the label.
            if(entity.getBL_YUNDA() != 3){// BL_YUNDA 为 3 时不打印 logo
                AssetManager am = mContext.getAssets();
                Bitmap bmp2;
                try {
                    bmp2 = BitmapFactory.decodeStream(am
                            .open("print_jym_logo1.png"));
                    HPRTPrinterHelper.Expanded(1 * MULTIPLE + "","-4", bmp2, 0);// logo


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,
                    (25 * MULTIPLE + "" ), (1 * MULTIPLE + 30) + "",
                    "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 0, false,1);
            // Prints the stored count plus one, so a count of 2 shows 打3次.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,(60 * MULTIPLE + ""),
                    (1 * MULTIPLE +30)+"", "打"+(entity.getPRINT_MAIN_NUM()+1)+"次", 0, false,1);
            // Joins SEND_SITE in brackets with TAKE_PIECE_EMPLOYEE on one header row at y 62.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,
                    (25 * MULTIPLE + "" ), (4 * MULTIPLE + 30) + "",
                    "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 0, false,1);
            // The time is taken when the label is built.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (40 * MULTIPLE + ""),
                    11 * MULTIPLE + "", JGDateUtils.convertString(System.currentTimeMillis()), 0, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,"15",23 * MULTIPLE + "" , "寄件联", 1, false,1);
            // Placement numbers 72, 176 and 112 are units 9, 22 and 14 times 8.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1",
                    "2", 9 * MULTIPLE+"", 22 * MULTIPLE+"", 14 * MULTIPLE+"", true, "7", "0",
                    "1", entity.getBILL_CODE());
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,"15",35 * MULTIPLE + "" , "收", 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,"15",39 * MULTIPLE + "" , "件", 1, false,1);


            // Name and phone share one line here, joined by two spaces.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 7 * MULTIPLE + "", 28 * MULTIPLE + "", CommonUtils.isNull(entity.getACCEPT_MAN()) + "  " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 7 * MULTIPLE + "", 33  * MULTIPLE + "", CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 1, false,1);
            // replaceAll treats its pattern as a regex, but the full-width comma has no special
            // meaning, so it is removed literally: 北京，朝阳 becomes 北京朝阳.
            String acceptMan = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS());// 去掉全角逗号
            if (acceptMan.contains("，")){
                acceptMan = acceptMan.replaceAll("，","");
            }
            // The receiver address wraps from x 56 within 568-80 = 488.
            HPRTPrinterHelper.AutLine(7 * MULTIPLE + "", 38 * MULTIPLE + "", page_width - 10 * MULTIPLE, 8, false, false, acceptMan);
            HPRTPrinterHelper.AutLine("15",65 * MULTIPLE +"", 4*MULTIPLE,8, false, false,"寄件");
            // Name and phone of the sender are joined by one space.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,7 * MULTIPLE + "" ,51 * MULTIPLE + "",
                    CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 1, false,1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 7 * MULTIPLE + "", 56  * MULTIPLE + "", CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 1, false,1);
            String sendMan = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS());// 去掉全角逗号
            if (sendMan.contains("，")){
                sendMan = sendMan.replaceAll("，","");
            }
            // The wrap width of 304 keeps text between 56 and 360, left of the rule at 368.
            HPRTPrinterHelper.AutLine(7 * MULTIPLE + "", 61 * MULTIPLE + "", 38 * MULTIPLE, 8, false, false, sendMan);


            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 46 * MULTIPLE + "" , 51 * MULTIPLE + "", "一票多件 " + entity.getPIECE_NUMBER(), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 46 * MULTIPLE + "" , 56 * MULTIPLE + "", "到付: " + entity.getTOPAYMENT(), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 46 * MULTIPLE + "" , 61 * MULTIPLE + "", "代收: " + entity.getGOODS_PAYMENT(), 1, false,1);
            // Smaller size 16 for the amount in words and the return-bill code.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, 46 * MULTIPLE + "" , 66 * MULTIPLE + "", "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16,46 * MULTIPLE + "" ,71 * MULTIPLE + "", "回单: "+CommonUtils.isNull(entity.getR_BILLCODE()), 1, false,1);
            HPRTPrinterHelper.AutLine("15",82 * MULTIPLE +"", 4*MULTIPLE,8, false, false,"运单");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 7 * MULTIPLE + "" , 81 * MULTIPLE + "","付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 1, false,1);
            // Uses CUSTOMER_WEIGHT, while the refund copy prints SETTLEMENT_WEIGHT.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 28 * MULTIPLE + "" , 81 * MULTIPLE + "","重量:" + entity.getCUSTOMER_WEIGHT(), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 45 * MULTIPLE + "" , 81 * MULTIPLE + "","运费:" + entity.getFREIGHT(), 1, false,1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 7 * MULTIPLE + "" , 85 * MULTIPLE + "","品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 1, false,1);
            HPRTPrinterHelper.AutLine("15",91 * MULTIPLE +"", 4*MULTIPLE,8, false, false,"备注");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 6 * MULTIPLE + "" , 90 * MULTIPLE + "",CommonUtils.isNull(entity.getREMARK()), 1, false,1);

            // Closes and prints the page; any exception above skips these, and the whole label is
            // lost.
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
        try {
            // Shifts both ends by (8, 1), e.g. (40, 216) becomes (48, 217); width 2.
            HPRTPrinterHelper.Line(top_left_x + startX + "", startY + top_left_y
                    + "",
                    top_left_x + endX + "", endY + top_left_y + "",
                    line_width_border + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




}
