/*
 * Prints the delivery copy of a BillBean on a JQPrinter as one page. The page holds the logo,
 * header texts, a grid of lines from y 424 to 824, the bill fields and two Code 128 barcodes of
 * BILL_CODE. doPrint keeps the printer and calls prepare, which stops with a toast if the printer
 * is not open. Otherwise prepare calls intoGPL(1000) and starts a 560-by-832 page, and only a
 * successful start leads to init. init draws through the JPL, then prints and feeds to the next
 * label. Coordinates are layout units times MULTIPLE (8), and every line goes through
 * vectorDrawLine, which adds a fixed top-left offset.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;

import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Image;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

public class PrintJQPaijianUtils3 {
    private Context mContext;
    private BillBean entity;
    /**
     * Set from the constructor's third argument. It is drawn before "-" and DISP_CENTER in the
     * header when the same-city test in init does not pick SAME_CITY.
     */
    private final String printHuMenOrSuperSite;



    /**
     * 放大系数
     */
    private static int MULTIPLE = 8;

    /**
     * 标签打印的宽度
     */
    private static final int page_width = 67 * MULTIPLE;

    /**
     * 标签打印的高度
     */
    private static final int page_height = 104 * MULTIPLE;

    /**
     * 水平边距
     */
    private static final int margin_horizontal = 1 * MULTIPLE;

    /**
     * 垂直边距
     */

    private static final int line_width_border = 2;

    /**
     * Set by doPrint; the drawing itself uses its jpl, which prepare hands to init.
     */
    JQPrinter iPrinter;
    /**
     * The x shift equals the horizontal margin, 8; every line also moves down by 1.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1;
    /**
     * Both are set at the start of init. line_width is the right end of the first grid row.
     */
    int line_width, hight;

    /**
     * Only stores the context, bill and header prefix; the printer is first touched in doPrint.
     */
    public PrintJQPaijianUtils3(Context context, BillBean entity, final String mergeBillCode) {
        this.mContext = context;
        this.entity = entity;
        this.printHuMenOrSuperSite = mergeBillCode;
    }

    public void doPrint(JQPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * mContext must be an Activity, because the not-connected toast is posted through
     * runOnUiThread on a cast to Activity.
     */
    private void prepare(JQPrinter iPrinter) {
        try {
            //第一步 创建单张页面格式
            // When the printer is not connected nothing is drawn and a toast is shown.
            if (!iPrinter.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                // Returns before touching jpl, so no page is started.
                return;
            }
            iPrinter.jpl.intoGPL(1000);
            JPL jpl = iPrinter.jpl;
            // Page width is 67 * 8 + 8 + 16 = 560 and height is 104 * 8 = 832, with no rotation.
            // init runs only when start returns true.
            if (jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0)) {
                init(jpl);
            }
        } catch (Exception exc) {
            // Failures here are only logged, and doPrint returns normally either way.
            exc.printStackTrace();
        }
    }

    /**
     * Draws every element in a fixed order and ends with page.print and feedNextLabelBegin. The
     * parameter named iPrinter is the JPL of the printer, not the JQPrinter field. An exception at
     * any step is logged and stops the rest, including the print.
     */
    public void init(JPL iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {
            //画线
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE, 30 + line_width, 53 * MULTIPLE);
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 67 * MULTIPLE, 30 + page_width, 67 * MULTIPLE);
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 88 * MULTIPLE, 30 + page_width, 88 * MULTIPLE);
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 95 * MULTIPLE, 55 * MULTIPLE, 95 * MULTIPLE);
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 103 * MULTIPLE, 30 + page_width, 103 * MULTIPLE);

            // The x 112 vertical spans the whole grid, from y 424 to 824.
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE, 14 * MULTIPLE, 103 * MULTIPLE);

            // x 144 closes the caption column between y 424 and 704.
            vectorDrawLine(iPrinter, 18 * MULTIPLE, 53 * MULTIPLE, 18 * MULTIPLE, 88 * MULTIPLE);

            // x 328 splits the payment block in two, from y 536 to 704.
            vectorDrawLine(iPrinter, 41 * MULTIPLE, 67 * MULTIPLE, 41 * MULTIPLE, 88 * MULTIPLE);

            // x 440 separates the remark cells from the signature cell in the bottom rows.
            vectorDrawLine(iPrinter, 55 * MULTIPLE, 88 * MULTIPLE, 55 * MULTIPLE, 103 * MULTIPLE);

            // The logo is placed at x 8 and y -16, starting just above the page origin.
            iPrinter.image.drawOut(1 * MULTIPLE, -16, mContext.getResources(), R.drawable.print_jym_logo2, Image.IMAGE_ROTATE.x0);

            // Header rows sit at x 200, y 40 and 64.
            iPrinter.text.drawOut(25 * MULTIPLE, 5 * MULTIPLE, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // The count is PRINT_MAIN_NUM + 1; for example, 2 prints "打3次". It is followed by the
            // current time formatted by JGDateUtils.convertString.
            iPrinter.text.drawOut(25 * MULTIPLE, 8 * MULTIPLE, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);


            // Center_print 0 selects the plain title; any other value selects "派件联-补".
            String str = "";
            if (entity.getCenter_print() == 0) {
                str = "派件联";
            } else {
                str = "派件联-补";
            }

            iPrinter.text.drawOut(56 * MULTIPLE, 0, str, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Drawn 24 units below the title, at the same x 448.
            iPrinter.text.drawOut(56 * MULTIPLE, 24, "已验视", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // SAME_CITY is printed only when it is non-empty and equal to DISP_SAME_CITY. For
            // example, "A" and "A" gives "A-" plus DISP_CENTER; an empty value, or "A" against
            // "B", falls back to printHuMenOrSuperSite.
            if (!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                iPrinter.text.drawOut(8 * MULTIPLE, 18 * MULTIPLE, entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 24, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(8 * MULTIPLE, 18 * MULTIPLE, printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 24, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
            }

            // Destination at (112, 224), enlarged x3 both ways. Appending "" makes a null
            // destination print as the text null.
            iPrinter.text.drawOut(14 * MULTIPLE, 28 * MULTIPLE, entity.getDESTINATION() + "", 24, true, false, false, false, Text.TEXT_ENLARGE.x3, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);

            // Horizontal barcode from (160, 320), 72 high, with module width x2. The same code is
            // drawn as text at y 392 right under it.
            iPrinter.barcode.code128(20 * MULTIPLE, 40 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());

            iPrinter.text.drawOut(23 * MULTIPLE, 49 * MULTIPLE, entity.getBILL_CODE(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Captions are drawn one character per call, 32 apart, to stack inside the column
            // between x 112 and 144.
            iPrinter.text.drawOut(16 * MULTIPLE, 56 * MULTIPLE, "收", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(16 * MULTIPLE, 60 * MULTIPLE, "件", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(16 * MULTIPLE, 70 * MULTIPLE, "运", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(16 * MULTIPLE, 74 * MULTIPLE, "单", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(16 * MULTIPLE, 79 * MULTIPLE, "信", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(16 * MULTIPLE, 83 * MULTIPLE, "息", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Receiver name and phone are joined by a space, each passed through
            // CommonUtils.isNull.
            iPrinter.text.drawOut(20 * MULTIPLE, 54 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(20 * MULTIPLE, 57 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // An address longer than 16 chars is split at index 16 onto two rows, 24 apart. For
            // example, 20 chars gives 16, then 4.
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 16) {
                String str1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
                String str2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
                iPrinter.text.drawOut(20 * MULTIPLE, 61 * MULTIPLE, str1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                iPrinter.text.drawOut(20 * MULTIPLE, 64 * MULTIPLE, str2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(20 * MULTIPLE, 61 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            // This column's rows (payment type, weight, goods, service mode, insurance) run from y
            // 552 to 680, 32 apart.
            iPrinter.text.drawOut(20 * MULTIPLE, 69 * MULTIPLE, CommonUtils.isNull(entity.getPAYMENT_TYPE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(20 * MULTIPLE, 73 * MULTIPLE, "计费重量:" + entity.getSETTLEMENT_WEIGHT(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(20 * MULTIPLE, 77 * MULTIPLE, "货物品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(20 * MULTIPLE, 81 * MULTIPLE, "服务方式:" + CommonUtils.isNull(entity.getDISPATCH_MODE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(20 * MULTIPLE, 85 * MULTIPLE, "保价金额:" + entity.getINSURANCE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Class 0 adds the "不做中班" note after the piece count.
            if (entity.getBL_CLASS() == 0) {
                iPrinter.text.drawOut(43 * MULTIPLE, 68 * MULTIPLE, "件数:" + entity.getPIECE_NUMBER() + "  不做中班", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(43 * MULTIPLE, 68 * MULTIPLE, "件数:" + entity.getPIECE_NUMBER(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }


            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.text.drawOut(43 * MULTIPLE, 72 * MULTIPLE, "到付金额: " + entity.getTOPAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(43 * MULTIPLE, 72 * MULTIPLE, "到付金额: " + entity.getTOPAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }


            if (entity.getGOODS_PAYMENT() > 0) {
                iPrinter.text.drawOut(43 * MULTIPLE, 76 * MULTIPLE, "代收货款: " + entity.getGOODS_PAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(43 * MULTIPLE, 76 * MULTIPLE, "代收货款: " + entity.getGOODS_PAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            // The goods payment is repeated here after passing through CommonUtils.digitUppercase.
            iPrinter.text.drawOut(43 * MULTIPLE, 80 * MULTIPLE, "代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(43 * MULTIPLE, 84 * MULTIPLE, "回单:" + CommonUtils.isNull(entity.getR_BILLCODE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            iPrinter.text.drawOut(16 * MULTIPLE, 89 * MULTIPLE, "地址备注：", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Example: a 40-char remark gives 15 chars after the label at y 768, then 20 at 784
            // and 5 at 800. A 30-char remark gives 15 and 15.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 15) {
                String str1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 15);
                String str2 = CommonUtils.isNull(entity.getREMARK()).substring(15);
                iPrinter.text.drawOut(16 * MULTIPLE, 96 * MULTIPLE, "寄件备注：" + str1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                if (str2.length() > 20) {
                    String str3 = str2.substring(0, 20);
                    String str4 = str2.substring(20);
                    iPrinter.text.drawOut(16 * MULTIPLE, 98 * MULTIPLE, str3, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                    iPrinter.text.drawOut(16 * MULTIPLE, 100 * MULTIPLE, str4, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                } else {
                    iPrinter.text.drawOut(16 * MULTIPLE, 98 * MULTIPLE, str2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                }
            } else {
                iPrinter.text.drawOut(16 * MULTIPLE, 96 * MULTIPLE, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            // Signature caption at (456, 712), to the right of the x 440 vertical.
            iPrinter.text.drawOut(57 * MULTIPLE, 89 * MULTIPLE, "派签:", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Second barcode at (32, 744), rotated 270 degrees, in the left strip beside the grid.
            iPrinter.barcode.code128(4 * MULTIPLE, 93 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_270, entity.getBILL_CODE());

            // Only reached when every draw above succeeded; the feed follows the print.
            iPrinter.page.print();//打印
            iPrinter.feedNextLabelBegin();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds 8 to both x values and 1 to both y values. For example, (112, 424) to (566, 424)
     * becomes (120, 425) to (574, 425), drawn 2 wide.
     */
    private void vectorDrawLine(JPL ipt, int start_x, int start_y, int end_x, int end_y) {
        ipt.graphic.line(start_x + top_left_x, start_y + top_left_y, end_x + top_left_x, end_y + top_left_y, line_width_border);
    }


}
