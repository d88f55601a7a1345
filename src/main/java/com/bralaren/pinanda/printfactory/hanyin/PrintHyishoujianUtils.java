/*
 * Prints one 收件联 waybill label for a BillBean through the HPRTPrinterHelper CPCL calls. doPrint
 * runs prepare, which sends the page header, then init, which queues ruled lines, the asset logo,
 * header text, a code128 barcode of the bill code, recipient and sender blocks, payment fields,
 * weight, goods name and remark, and ends with Form and Print. Every position sits on a grid of
 * MULTIPLE (8) dots. Errors are only logged, and an exception inside init skips every later
 * element and the Form and Print calls.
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

/**
 * Holds the Context, used for assets and preferences, and the bill for one label; nothing reaches
 * the printer until doPrint.
 */
public class PrintHyishoujianUtils {
    private static int MULTIPLE = 8; // 坐标比例

    private Context mContext;

    /**
     * The page is 71 × 8 = 568 dots wide and 80 × 8 = 640 tall; margin_horizontal (8) and
     * top_left_y (1) are the offsets vectorDrawLine adds to every line end.
     */
    private static final int page_width = MULTIPLE * (71 + 0);
    private static final int page_height = MULTIPLE * (80);
    private static final int margin_horizontal = MULTIPLE * 1; // 水平方向边界宽度。
    private static final int margin_vertical = 1;
    private static final int line_width_border = 2; //外边框线宽
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1;


    private BillBean entity;

    public PrintHyishoujianUtils(Context context, BillBean entity) {
        mContext = context;
        this.entity = entity;
    }

    public void doPrint() {
        prepare();
    }


    private void prepare() {
        try {
            // The header height is 640 + 1 + 180 = 821, tall enough for the rules that reach y
            // 801, which is below page_height; if this call throws, init never runs.
            HPRTPrinterHelper.printAreaSize("0", "200", "200",
                    (page_height + margin_vertical + 180) + "",
                    "1");
            // The width is 568 + 8 + 16 = 592 dots, wider than the right end of the rules at 568 +
            // 8 = 576.
            HPRTPrinterHelper.PageWidth((page_width + margin_horizontal + 16) + "");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int line_width,hight;
    /**
     * Queues the whole layout in one pass and ends with Form then Print, so the header from
     * prepare has to be sent before it.
     */
    public void init() throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {
            // Rules at grid rows 27, 50, 80, 89 and 100 (y 217 to 801 after the offset) bound the
            // recipient, sender, waybill and remark bands; line_width equals page_width here.
            vectorDrawLine(0, 27 * 8, line_width, 27 * 8);
            vectorDrawLine(0, 50 * 8, page_width, 50 * 8);
            vectorDrawLine(0, 80 * 8, page_width, 80 * 8);
            vectorDrawLine(0, 89 * 8, page_width, 89 * 8);
            vectorDrawLine(0, 100 * 8, page_width, 100 * 8);

            // The rule at x = 5 × 8 + 8 = 48 runs from y 217 to 801 and divides the captions at x
            // 15 from the field text at x 56; the one at x 368 splits only the sender band.
            vectorDrawLine(5 * 8, 27 * 8, 5 * 8, 100 * 8); //纵向
            vectorDrawLine(45 * 8, 50 * 8, 45 * 8, 80 * 8); //纵向

            // 获取logo

            AssetManager ass = mContext.getAssets();
            try {
                // An IOException from opening the asset is caught here, so the label still prints
                // without the logo, which is placed at x 8, y 16.
                InputStream is = ass.open("print_jym_logo1.png");
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                int logoWidth = 1 * MULTIPLE;
                HPRTPrinterHelper.Expanded(logoWidth + "", 2 * MULTIPLE + "", bitmap, 0);

            } catch (IOException e) {
                e.printStackTrace();
            }

            // 客编
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 25 * MULTIPLE + "", (1 * MULTIPLE + 25) + "", "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()), 0, false, 1);

            // 取件员
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (25 * 8) + "", (4 * MULTIPLE + 30) + "", "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 0, false, 1);

            // 打印次数
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (60 * 8) + "", (1 * MULTIPLE + 30) + "", "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次", 0, false, 1);
            // 当前时间
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (40 * MULTIPLE) + "", (11 * MULTIPLE) + "", JGDateUtils.convertString(System.currentTimeMillis()), 0, false, 1);

            // 收件联

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "15", (23 * MULTIPLE) + "", "收件联", 1, false, 1);

            // 条形码
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128,
                    "1", "2", (9 * MULTIPLE) + "", (22 * MULTIPLE) + "", (14 * MULTIPLE) + "", true, "7", "0", "1", entity.getBILL_CODE());

            // The caption is two stacked characters, 收 at y 280 and 件 at y 312, so it fits the
            // narrow column left of x 48.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "15", (35 * MULTIPLE) + "", "收", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "15", (39 * MULTIPLE) + "", "件", 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (7 * MULTIPLE) + "", (28 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (7 * MULTIPLE) + "", (33 * MULTIPLE) + "", CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 1, false, 1);

            // The address wraps in 568 − 72 = 496 dots starting at x 56, so it ends at 552, inside
            // the rules' right end at 576.
            HPRTPrinterHelper.AutLine((7 * MULTIPLE) + "", (38 * MULTIPLE) + "", page_width - (9 * MULTIPLE), 8, false, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));

            HPRTPrinterHelper.AutLine("15", (65 * MULTIPLE) + "", (4 * MULTIPLE), 8, false, false, "寄件");

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (7 * MULTIPLE) + "", (51 * MULTIPLE) + "",
                    CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (7 * MULTIPLE) + "", (56 * MULTIPLE) + "", CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 1, false, 1);

            // The sender address wraps in 38 × 8 = 304 dots, from x 56 to 360, so it stays left of
            // the divider at x 368.
            HPRTPrinterHelper.AutLine((7 * MULTIPLE) + "", (61 * MULTIPLE) + "", 38 * MULTIPLE, 8, false, false, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()));

            // The right column of the sender band starts at x 368, and each line below it sits 5
            // grid rows (40 dots) lower.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (46 * MULTIPLE) + "", (51 * MULTIPLE) + "",
                    "一票多件 " + entity.getPIECE_NUMBER(), 1, false, 1);
            // Only an exact 到付 match adds the to-pay line, and a null type takes the else branch;
            // with the match, 代收 moves from row 56 to 61, 大写 from 61 to 66 and 回单 from 67 to 71.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (46 * MULTIPLE) + "", (56 * MULTIPLE) + "",
                        "到付: " + entity.getTOPAYMENT(), 1, false, 1);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (46 * MULTIPLE) + "", (61 * MULTIPLE) + "",
                        "代收: " + entity.getGOODS_PAYMENT(), 1, false, 1);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, (46 * MULTIPLE) + "", (66 * MULTIPLE) + "",
                        "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, false, 1);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, (46 * MULTIPLE) + "", (71 * MULTIPLE) + "",
                        "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, false, 1);
            } else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (46 * MULTIPLE) + "", (56 * MULTIPLE) + "",
                        "代收: " + entity.getGOODS_PAYMENT(), 1, false, 1);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, (46 * MULTIPLE) + "", (61 * MULTIPLE) + "",
                        "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, false, 1);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, (46 * MULTIPLE) + "", (67 * MULTIPLE) + "",
                        "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 1, false, 1);
            }

            // In the waybill band the caption is at x 15, the payment type at (56, 648) and the
            // weight at (224, 648).
            HPRTPrinterHelper.AutLine("15", (82 * MULTIPLE) + "", (4 * MULTIPLE), 8, false, false, "运单");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (7 * MULTIPLE) + "", (81 * MULTIPLE) + "",
                    "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 1, false, 1);


            // 按设置决定是否打印结算重量
            boolean ifPrint = mContext.getSharedPreferences("m8", Context.MODE_PRIVATE).getBoolean("weight_sp2", true);
            // The m8/weight_sp2 preference defaults to true, so the weight prints unless it has
            // been turned off; when it is off, 重量: still prints with no value.
            String hasWeight = ifPrint ? (entity.getSETTLEMENT_WEIGHT() + "") : "";
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (28 * MULTIPLE) + "", (81 * MULTIPLE) + "", "重量:" + hasWeight, 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (7 * MULTIPLE) + "", (85 * MULTIPLE) + "", "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 1, false, 1);
            HPRTPrinterHelper.AutLine("15", (91 * MULTIPLE) + "", (4 * MULTIPLE), 8, false, false, "备注");
            // The remark is a single text call at (48, 728) with no wrapping or splitting.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, (6 * MULTIPLE) + "", (91 * MULTIPLE) + "", CommonUtils.isNull(entity.getREMARK()), 1, false, 1);

            // Form and Print are sent only after every element above is queued; any earlier
            // exception jumps to the catch, and neither is sent.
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
            // Each end is shifted by top_left_x (8) and top_left_y (1), so (0, 216) becomes (8,
            // 217); errors are logged here, so one failed line does not stop init.
            HPRTPrinterHelper.Line("" + (top_left_x + startX), "" + (top_left_y + startY), "" + (top_left_x + endX),
                    "" + (top_left_y + endY), "" + line_width_border);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
