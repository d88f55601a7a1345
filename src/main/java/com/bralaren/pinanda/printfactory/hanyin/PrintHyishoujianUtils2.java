/*
 * Prints one 收件联 waybill label for a BillBean through the HPRTPrinterHelper CPCL calls, with a
 * separate waybill-info band between the recipient and sender blocks. doPrint runs prepare, which
 * sends the page header and then init. init queues ruled lines, the logo, the print count and
 * time, a code128 barcode plus the bill code as text, the recipient, waybill-info, sender and
 * remark blocks, and finally Form and Print. Positions use a grid of MULTIPLE (8) dots. Exceptions
 * are logged, and one thrown inside init skips the rest, including Form and Print.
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
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class PrintHyishoujianUtils2 {
    private static int MULTIPLE = 8; // 坐标比例

    private Context mContext;

    /**
     * The page is 568 × 640 dots on the 8-dot grid; the offsets 8 and 1 below are added to every
     * ruled line by vectorDrawLine.
     */
    private static final int page_width = MULTIPLE * (71 + 0);
    private static final int page_height = MULTIPLE * (80);
    private static final int margin_horizontal = MULTIPLE * 1; // 水平方向边界宽度。
    private static final int margin_vertical = 1;
    private static final int line_width_border = 2; //外边框线宽
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1;

    private BillBean entity;
    /**
     * Stores the Context and bill only; the Context is read later for the logo asset and the
     * weight preference.
     */
    public PrintHyishoujianUtils2(Context context, BillBean entity) {
        mContext = context;
        this.entity = entity;
    }

    public void doPrint() {
        prepare();
    }

    private void prepare() {
        try {
            // The header height is 640 + 1 + 180 = 821, which covers the lowest rule at y 801; if
            // this throws, init is skipped.
            HPRTPrinterHelper.printAreaSize("0", "200", "200",
                    (page_height + margin_vertical + 180) + "",
                    "1");
            // The width is 568 + 8 + 16 = 592 dots, past the rules' right end at 576.
            HPRTPrinterHelper.PageWidth((page_width + margin_horizontal + 16) + "");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * init sets line_width from page_width, and line_width gives the end x of the first rule.
     */
    int line_width, hight;

    /**
     * Must follow the header sent by prepare, because it queues everything and closes the page
     * with Form and Print.
     */
    public void init() throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {
            // Rules at grid rows 27, 45, 71, 89 and 100 bound the recipient (216–360),
            // waybill-info (360–568), sender (568–712) and remark (712–800) bands, before the +1
            // offset.
            vectorDrawLine(0, 27 * 8, line_width, 27 * 8);
            vectorDrawLine(0, 45 * 8, page_width, 45 * 8);
            vectorDrawLine(0, 71 * 8, page_width, 71 * 8);
            vectorDrawLine(0, 89 * 8, page_width, 89 * 8);
            vectorDrawLine(0, 100 * 8, page_width, 100 * 8);

            // The left rule at x 48 spans every band; the divider at x 34 × 8 + 8 = 280 crosses
            // only the waybill-info band, between the columns at x 56 and x 288.
            vectorDrawLine(5 * 8, 27 * 8, 5 * 8, 100 * 8); //纵向
            vectorDrawLine(34 * 8, 45 * 8, 34 * 8, 71 * 8); //纵向

            // 获取logo
            AssetManager ass = mContext.getAssets();
            try {
                // The logo is drawn at x 8 with y −4; an IOException from opening the asset is
                // logged, and the label goes on without a logo.
                InputStream is = ass.open("print_jym_logo1.png");
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                int logoWidth = 1 * MULTIPLE;
                HPRTPrinterHelper.Expanded(logoWidth + "", "-4", bitmap, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 取件员
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (25 * 8) + "", (4 * MULTIPLE + 20) + "",
                    "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 0, false, 1);
            // 打印次数及时间
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (25 * 8) + "", (10 * MULTIPLE) + "",
                    "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 0, false, 1);

            // 收件联
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (60 * MULTIPLE) + "", (1 * MULTIPLE + 15) + "", "收件联", 1, false, 1);
            // 条形码
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "2",
                    (9 * MULTIPLE) + "", (22 * MULTIPLE) + "", (14 * MULTIPLE) + "", false, "7", "0", "1", entity.getBILL_CODE());
            // The bill code is also printed as size-32 text at (200, 184), apart from the barcode
            // call above.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, (25 * MULTIPLE) + "", (23 * MULTIPLE) + "", entity.getBILL_CODE(), 1, false, 1);
            //收件
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "15", (32 * MULTIPLE) + "", "收", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "15", (36 * MULTIPLE) + "", "件", 1, false, 1);
            //1. 姓名 电话 ， 2. 公司 ， 3.地址
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (7 * MULTIPLE) + "", (28 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (7 * MULTIPLE) + "", (32 * MULTIPLE) + "", CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 1, false, 1);
            // The recipient address wraps in 568 − 72 = 496 dots from x 56, ending at 552.
            HPRTPrinterHelper.AutLine((7 * MULTIPLE) + "", (36 * MULTIPLE) + "", (page_width - (9 * MULTIPLE)), 8, true, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));

            //运单信息
            HPRTPrinterHelper.AutLine("15", (52 * MULTIPLE) + "", (4 * MULTIPLE), 8, false, false, "运单信息");
            // The preference is read on each print and defaults to true when it is unset; when it
            // is false, 计费重量: prints with an empty value.
            boolean ifPrint = mContext.getSharedPreferences("m8", Context.MODE_PRIVATE).getBoolean("weight_sp2", true);
            String hasWeight = ifPrint ? (entity.getSETTLEMENT_WEIGHT() + "") : ""; // 按设置决定是否打印结算重量

            // The left column at x 56 and the right at x 288 share rows 46, 50, 54, 58 and 62,
            // which are 4 grid rows (32 dots) apart.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE) + "", (46 * MULTIPLE) + "", "计费重量:" + hasWeight, 1, false, 1);
            // The payment type is printed bare, with no caption, at (56, 400).
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE) + "", (50 * MULTIPLE) + "", CommonUtils.isNull(entity.getPAYMENT_TYPE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE) + "", (54 * MULTIPLE) + "", "货物品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE) + "", (58 * MULTIPLE) + "", "服务方式:" + CommonUtils.isNull(entity.getDISPATCH_MODE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE) + "", (62 * MULTIPLE) + "", "保价金额:" + entity.getINSURANCE(), 1, false, 1);
            if (entity.getBL_CLASS() == 0) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (36 * MULTIPLE) + "", (46 * MULTIPLE) + "", "件数： " + entity.getPIECE_NUMBER(), 1, false, 1);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (36 * MULTIPLE) + "", (46 * MULTIPLE) + "", "件数： " + entity.getPIECE_NUMBER(), 1, false, 1);
            }
            // Only an exact 到付 match shows the amount; any other type, null included, prints the
            // caption with no value so the row still appears.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (36 * MULTIPLE), "" + (50 * MULTIPLE), "到付金额: " + entity.getTOPAYMENT(), 1, false, 1);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (36 * MULTIPLE), "" + (50 * MULTIPLE), "到付金额: ", 1, false, 1);
            }
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (36 * MULTIPLE) + "", (54 * MULTIPLE) + "",
                    "代收货款: " + entity.getGOODS_PAYMENT(), 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, "" + (36 * MULTIPLE) + "", (58 * MULTIPLE) + "",
                    "代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (36 * MULTIPLE) + "", (62 * MULTIPLE) + "",
                    "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, false, 1);

            //寄件
            HPRTPrinterHelper.AutLine("15", (77 * MULTIPLE) + "", (4 * MULTIPLE), 8, false, false, "寄件");
            // In the sender band the caption is at y 616, the name and phone at 576, the company
            // at 608 and the address at 640.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (7 * MULTIPLE) + "", (72 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (7 * MULTIPLE) + "", (76 * MULTIPLE) + "", CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 1, false, 1);
            // The sender address wraps in 65 × 8 = 520 dots, from x 56 to 576, the full width,
            // because no divider crosses this band.
            HPRTPrinterHelper.AutLine((7 * MULTIPLE) + "", (80 * MULTIPLE) + "", (65 * MULTIPLE), 8, false, false, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()));

            //备注
            HPRTPrinterHelper.AutLine("15", (91 * MULTIPLE) + "", (4 * MULTIPLE), 8, false, false, "备注");
            // A remark longer than 21 characters is cut into two lines; for example, 30 characters
            // give 21 at y 728 and 9 at y 752. The second part is not cut again, and exactly 21
            // characters stay on one line.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 21) {
                String str1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 21);
                String str2 = CommonUtils.isNull(entity.getREMARK()).substring(21);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (6 * MULTIPLE) + "", (91 * MULTIPLE) + "", str1, 1, false, 1);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (6 * MULTIPLE) + "", (94 * MULTIPLE) + "", str2, 1, false, 1);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (6 * MULTIPLE) + "", (91 * MULTIPLE) + "", CommonUtils.isNull(entity.getREMARK()), 1, false, 1);
            }

            // Form and Print are sent only after every element is queued; an exception earlier
            // jumps to the catch, and neither is sent.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画线
     *
     * @param startX 线段起点X坐标
     * @param startY 线段起点Y坐标
     * @param endX   线段终点X坐标
     * @param endY   线段终点Y坐标
     */
    private void vectorDrawLine(int startX, int startY, int endX, int endY) {
        try {
            // Each end is shifted by top_left_x (8) and top_left_y (1), so (40, 216) becomes (48,
            // 217); errors are logged here, so one failed line does not stop init.
            HPRTPrinterHelper.Line("" + (top_left_x + startX), "" + (top_left_y + startY), "" + (top_left_x + endX),
                    "" + (top_left_y + endY), "" + line_width_border);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
