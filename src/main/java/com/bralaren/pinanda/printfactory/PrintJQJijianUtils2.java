/*
 * Lays out and prints one pickup waybill label on a connected printer through the jpl page API.
 * The caller builds the object with a context, a BillBean and a corner caption, then calls
 * doPrint. prepare checks the connection, calls intoGPL and opens a page, and startOtherPrint then
 * draws the grid, logo, header, barcode and the receiver, waybill, sender and remark blocks before
 * printing. Every coordinate is a unit count multiplied by MULTIPLE. Every exception is caught and
 * only logged, so the caller never sees a failure.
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

/**
 * 面单打印类(取件员打印)
 */
public class PrintJQJijianUtils2 {
    /**
     * Assigned in doPrint; the drawing code uses the JPL handed down from prepare rather than
     * reading this field.
     */
    JQPrinter iPrinter;
    private Context mContext;
    private BillBean entity;
    // 打印时右上角显示的文字
    private final String printName;
    /**
     * Static but not final. The other constants are computed from it when the class loads, so
     * changing it later would not move page_width, margin_horizontal or top_left_x.
     */
    private static int MULTIPLE = 8;// 倍数
    // 设置边框粗细
    private static final int line_width_border = 2;
    // 上和左边距
    private static final int margin_horizontal = 1 * MULTIPLE;
    /**
     * Offsets applied only by vectorDrawLine: lines shift by (8, 1) dots while text, barcode and
     * logo use raw coordinates.
     */
    private static final int top_left_y = 1;
    private static final int top_left_x = margin_horizontal;
    /**
     * 纸质信息
     */
    private static final int page_width = 71 * MULTIPLE;   // 打印文件的总布局宽度
    /**
     * 71 × 8 = 568 wide and 100 × 8 = 800 high.
     */
    private static final int page_height = 100 * MULTIPLE;  // 打印文件的总布局高度
    /**
     * Both are set in init to the page size; the grid uses line_width for the first horizontal
     * line only.
     */
    int line_width;     // 每个item的宽度
    int hight;        // 每个item的高度

    /**
     * mContext must be an Activity; prepare casts it to show the not-connected toast, and any
     * other Context ends in a ClassCastException that prepare catches and only logs.
     */
    public PrintJQJijianUtils2(Context mContext, BillBean entity, String printName) {
        this.mContext = mContext;
        this.entity = entity;
        this.printName = printName;
    }

    /**
     * The whole label is built and printed synchronously on the calling thread; only the toast is
     * posted to the UI thread.
     */
    public void doPrint(JQPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /***
     * 创建页面并打印面单
     * */
    private void prepare(JQPrinter iPrinter) {
        try {
            // When the printer is not connected nothing is drawn and a toast is shown.
            if (!iPrinter.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            // intoGPL is called before page.start, so the page is opened only after this call.
            iPrinter.jpl.intoGPL(1000);
            JPL jpl = iPrinter.jpl;
            // The page width adds the left margin and 16 more: 568 + 8 + 16 = 592 wide by 800
            // high. Nothing is drawn unless start returns true.
            if (jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0)) {
                init(jpl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry that assumes a page is already started on the given JPL; it sets the item size
     * and draws straight away.
     */
    public void init(JPL iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        startOtherPrint(iPrinter);
    }

    private void startOtherPrint(JPL iPrinter) {
        //打印
        try {
            //横线
            vectorDrawLine(iPrinter, 0, 27 * MULTIPLE, line_width, 27 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 67 * MULTIPLE, page_width, 67 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 85 * MULTIPLE, page_width, 85 * MULTIPLE);
            // Starts at x = 40 where the label-column divider is, so the sender/remark split does
            // not cross the column of stacked captions.
            vectorDrawLine(iPrinter, 5 * MULTIPLE, 93 * MULTIPLE, page_width, 93 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 100 * MULTIPLE, page_width, 100 * MULTIPLE);
            //竖线
            vectorDrawLine(iPrinter, 5 * MULTIPLE, 27 * MULTIPLE, 5 * MULTIPLE, 100 * MULTIPLE);
            // Splits the waybill block (y 360–536) into a left column at x 56 and a right column
            // at x 288.
            vectorDrawLine(iPrinter, 34 * MULTIPLE, 45 * MULTIPLE, 34 * MULTIPLE, 67 * MULTIPLE);
            // The logo starts 16 dots above the page top at x 8.
            iPrinter.image.drawOut(1 * MULTIPLE, -16, mContext.getResources(), R.drawable.print_jym_logo2, Image.IMAGE_ROTATE.x0);
            //首行
            iPrinter.text.drawOut(25 * MULTIPLE, 4 * MULTIPLE + 20, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) +
                    "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // The count printed is the stored main print count plus one, so a bill with
            // PRINT_MAIN_NUM 0 shows 打1次, followed by the current time.
            iPrinter.text.drawOut(25 * MULTIPLE, 10 * MULTIPLE, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 "
                    + JGDateUtils.convertString(System.currentTimeMillis()), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // printName sits at x = 480, y = 0, the top-right corner.
            iPrinter.text.drawOut(60 * MULTIPLE, 0, printName, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //条形码
            iPrinter.barcode.code128(22 * MULTIPLE, 14 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());
            iPrinter.text.drawOut(25 * MULTIPLE, 23 * MULTIPLE + 3, entity.getBILL_CODE(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //收件信息
            int sj_height = 32 * MULTIPLE;
            iPrinter.text.drawOut(15, sj_height, "收", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(15, sj_height + 1 * MULTIPLE * 4, "件", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            iPrinter.text.drawOut(7 * MULTIPLE, sj_height - 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN())
                            + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(7 * MULTIPLE, sj_height - 4 * MULTIPLE + 1 * MULTIPLE * 4, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Addresses longer than 21 characters wrap into at most three lines at y 288, 312 and
            // 336. A 50-character address prints 21, 21 and 8 characters. Anything past 42
            // characters all goes on the third line, however long.
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 21) {
                String address1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 21);
                String address2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(21);
                iPrinter.text.drawOut(7 * MULTIPLE, sj_height - 4 * MULTIPLE + 2 * MULTIPLE * 4, address1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                if (address2.length() > 21) {
                    String address2_1 = address2.substring(0, 21);
                    String address2_2 = address2.substring(21);
                    iPrinter.text.drawOut(7 * MULTIPLE, sj_height + 7 * MULTIPLE, address2_1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                    iPrinter.text.drawOut(7 * MULTIPLE, sj_height + 10 * MULTIPLE, address2_2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                } else {
                    iPrinter.text.drawOut(7 * MULTIPLE, sj_height + 7 * MULTIPLE, address2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                }
            } else {
                // 21 characters or fewer fit on the single address line at y 288.
                iPrinter.text.drawOut(7 * MULTIPLE, sj_height - 4 * MULTIPLE + 2 * MULTIPLE * 4, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            //运单信息
            iPrinter.text.drawOut(15, sj_height + 17 * MULTIPLE, "运", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(15, sj_height + 20 * MULTIPLE, "单", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(15, sj_height + 23 * MULTIPLE, "信", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(15, sj_height + 26 * MULTIPLE, "息", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Read from the "m8" preferences under "weight_sp2", defaulting to true. When false,
            // the 计费重量 label still prints but with an empty value.
            boolean isShow = mContext.getSharedPreferences("m8", Context.MODE_PRIVATE).getBoolean("weight_sp2", true);
            String JIJIAN_WEIGHT_VALUE = "";
            String STRWEIGHT = "";
            if (isShow) {                 //根据配置决定重量是否打印
                JIJIAN_WEIGHT_VALUE = "" + entity.getSETTLEMENT_WEIGHT();
                STRWEIGHT += JIJIAN_WEIGHT_VALUE;
            }

            iPrinter.text.drawOut(7 * MULTIPLE, sj_height + 14 * MULTIPLE, "计费重量:" + STRWEIGHT, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Any type other than exactly 到付, including null, prints the type followed by FREIGHT.
            // 到付 prints the type alone because its amount goes in the right column.
            if (!"到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.text.drawOut(7 * MULTIPLE, sj_height + 14 * MULTIPLE + 1 * MULTIPLE * 4, CommonUtils.isNull(entity.getPAYMENT_TYPE()) + " " + entity.getFREIGHT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(7 * MULTIPLE, sj_height + 14 * MULTIPLE + 1 * MULTIPLE * 4, CommonUtils.isNull(entity.getPAYMENT_TYPE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            iPrinter.text.drawOut(7 * MULTIPLE, sj_height + 14 * MULTIPLE + 2 * MULTIPLE * 4, "货物品名:"
                    + CommonUtils.isNull(entity.getGOODS_NAME()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(7 * MULTIPLE, sj_height + 14 * MULTIPLE + 3 * MULTIPLE * 4, "服务方式:"
                    + CommonUtils.isNull(entity.getDISPATCH_MODE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            iPrinter.text.drawOut(7 * MULTIPLE, sj_height + 14 * MULTIPLE + 4 * MULTIPLE * 4, "保价金额:" + entity.getINSURANCE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            if (entity.getBL_CLASS() == 0) {
                iPrinter.text.drawOut(36 * MULTIPLE, sj_height + 14 * MULTIPLE, "件数： "
                        + entity.getPIECE_NUMBER(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(36 * MULTIPLE, sj_height + 14 * MULTIPLE, "件数： "
                        + entity.getPIECE_NUMBER(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            // The to-pay amount is shown only for 到付, but the label is always printed so the right
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.text.drawOut(36 * MULTIPLE, sj_height + 14 * MULTIPLE + 1 * MULTIPLE * 4, "到付金额: " +
                        entity.getTOPAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(36 * MULTIPLE, sj_height + 14 * MULTIPLE + 1 * MULTIPLE * 4, "到付金额: ", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            // The collection amount appears twice: as given here and, on the next row, converted
            // by CommonUtils.digitUppercase.
            iPrinter.text.drawOut(36 * MULTIPLE, sj_height + 14 * MULTIPLE + 2 * MULTIPLE * 4, "代收货款: " + entity.getGOODS_PAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //代收货款转大写
            String daxie_value = CommonUtils.digitUppercase(entity.getGOODS_PAYMENT());
            iPrinter.text.drawOut(36 * MULTIPLE, sj_height + 14 * MULTIPLE + 3 * MULTIPLE * 4, "代收大写: " + daxie_value, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(36 * MULTIPLE, sj_height + 14 * MULTIPLE + 4 * MULTIPLE * 4, "回单: " +
                    CommonUtils.isNull(entity.getR_BILLCODE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            //发件信息
            int fj_height = 45 * MULTIPLE + 27 * MULTIPLE;
            iPrinter.text.drawOut(15, fj_height, "寄", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(15, fj_height + 3 * MULTIPLE, "件", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            String customTitle = "";
            // dangling "客编：" label.
            if (!CommonUtils.isNull(entity.getCUSTOMER_CODE()).equals("")) {
                customTitle = "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE());
            }
            iPrinter.text.drawOut(7 * MULTIPLE, fj_height - 3 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN())
                            + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()) + " "
                            + customTitle, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(7 * MULTIPLE, fj_height + 1 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Same 21-character wrap as the receiver address, at y 616, 640 and 664.
            if (CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).length() > 21) {
                String address1 = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(0, 21);
                String address2 = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(21);
                iPrinter.text.drawOut(7 * MULTIPLE, fj_height + 5 * MULTIPLE, address1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                if (address2.length() > 21) {
                    String address2_1 = address2.substring(0, 21);
                    String address2_2 = address2.substring(21);
                    iPrinter.text.drawOut(7 * MULTIPLE, fj_height + 8 * MULTIPLE, address2_1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                    iPrinter.text.drawOut(7 * MULTIPLE, fj_height + 11 * MULTIPLE, address2_2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                } else {
                    iPrinter.text.drawOut(7 * MULTIPLE, fj_height + 8 * MULTIPLE, address2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                }
            } else {
                iPrinter.text.drawOut(7 * MULTIPLE, fj_height + 5 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            //备注
            iPrinter.text.drawOut(15, fj_height + 18 * MULTIPLE, "备", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(15, fj_height + 22 * MULTIPLE, "注", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(7 * MULTIPLE, fj_height + 14 * MULTIPLE, "地址备注：", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Remarks wrap at 16 characters, not 21, because the "寄件备注：" prefix shares the first
            if (CommonUtils.isNull(entity.getREMARK()).length() > 16) {
                // A 40-character remark prints its first 16 characters at y 752 after the prefix
                // and the remaining 24 on one line at 776, with no further wrapping.
                String address1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 16);
                String address2 = CommonUtils.isNull(entity.getREMARK()).substring(16);
                iPrinter.text.drawOut(7 * MULTIPLE, fj_height + 22 * MULTIPLE, "寄件备注：" + address1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                iPrinter.text.drawOut(7 * MULTIPLE, fj_height + 25 * MULTIPLE, address2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(7 * MULTIPLE, fj_height + 22 * MULTIPLE, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            }
            // feedNextLabelBegin runs only after page.print(); an exception anywhere earlier skips
            // both, so nothing of a half-built label is printed.
            iPrinter.page.print();//打印
            iPrinter.feedNextLabelBegin();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shifts both endpoints by (top_left_x, top_left_y) and draws with thickness
     * line_width_border. For example, (0, 216)–(568, 216) becomes (8, 217)–(576, 217).
     */
    private void vectorDrawLine(JPL iPrinter, int x0, int y0, int x1, int y1) {
        iPrinter.graphic.line(x0 + top_left_x, y0 + top_left_y, x1 + top_left_x, y1 + top_left_y, line_width_border);
    }

}
