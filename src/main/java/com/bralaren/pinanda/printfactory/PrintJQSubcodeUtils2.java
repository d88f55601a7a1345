/*
 * Builds and prints one sub-waybill label on a JQPrinter using JPL page commands. A caller creates
 * the object with the bill, the piece position and the sub-code, then calls doPrint. doPrint
 * checks the connection, opens a page and passes it to init. init draws the frame lines, logo,
 * location marks, routing text, barcodes and addresses, and only its last two calls send the page
 * and feed to the next label. All layout values are multiples of MULTIPLE; lines go through
 * vectorDrawLine and are shifted by the top-left offset, while text, image and barcode positions
 * are raw page coordinates.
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
 * 子单联标签打印（带顶部边框与定位点）
 */
public class PrintJQSubcodeUtils2 {
    private static final int margin_vertical = 1;   //打印模板垂直边距
    /**
     * Scale for every coordinate in init. It is not final, so the static finals below were
     * computed from it once, when the class loaded, and would not follow a later change.
     */
    private static int MULTIPLE = 8;                   //倍数
    /**
     * 536 dots with MULTIPLE 8; prepare adds the margin and 16 more, so the page it opens is 560
     * wide.
     */
    private static final int page_width = MULTIPLE * 67;
    /**
     * 800 with MULTIPLE 8, and the same value is the page height given to page.start.
     */
    private static final int page_height = 100 * MULTIPLE;
    int line_width;
    int hight;
    JQPrinter iPrinter;

    private static final int margin_horizontal = 1 * MULTIPLE; //水平边距
    /**
     * Added to both ends of every line in vectorDrawLine, so frame lines sit 8 dots right and 1
     * dot down from their nominal coordinates. Text, the logo and the barcodes do not get this
     * shift.
     */
    private static final int top_left_x = margin_horizontal; //左上角坐标
    private static final int top_left_y = margin_vertical;   //左上角坐标
    /**
     * Thickness passed for every frame line.
     */
    private static final int line_width_border = 2;
    /**
     * Prefix for the routing line when the same-city test in init fails.
     */
    private final String printHuMenOrSuperSite;

    /**
     * Printed before the slash in the pos/total piece counter.
     */
    private int pos;
    /**
     * Encoded in both barcodes and printed as text under the upper one.
     */
    private String subCode;  //子单号
    /**
     * Must be an Activity, because prepare casts it to post the not-connected toast. Its resources
     * also supply the logo.
     */
    private Context mContext;
    private BillBean entity;

    /**
     * Only stores its arguments; nothing reaches the printer until doPrint.
     */
    public PrintJQSubcodeUtils2(Context context, BillBean entity, int pos, String subCode, String printHuMenOrSuperSite) {
        this.mContext = context;
        this.entity = entity;
        this.pos = pos;
        this.subCode = subCode;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;

    }

    /**
     * 打印
     */
    public void doPrint(JQPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 标签打印准备页面数据
     */
    private void prepare(JQPrinter iPrinter) {
        // Any exception, including a failed Activity cast, is only logged, so the caller gets no
        // signal that nothing was printed.
        try {
            //准备页面
            // When the printer is not connected nothing is drawn and a toast is shown.
            if (!iPrinter.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread lets prepare run on a worker thread while the toast is
                        // still shown on the UI thread.
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                // Returning here skips intoGPL and page.start, so no page is opened.
                return;
            }
            iPrinter.jpl.intoGPL(1000);
            JPL jpl = iPrinter.jpl;
            // Opens a 560 by 800 page (536 + 8 + 16 wide) with no rotation. If start returns
            // false, init is skipped and nothing is printed or fed.
            if (jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0)) {
                init(jpl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存放所有信息
     */
    public void init(JPL iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        // An exception anywhere below jumps past page.print and feedNextLabelBegin, so a partly
        // drawn page is never printed. For example, a null SAME_CITY stops the label at the
        // routing line.
        try {
            //第一条横线
            vectorDrawLine(iPrinter, 2 * MULTIPLE, 15 * MULTIPLE, 69 * MULTIPLE - 4, 15 * MULTIPLE);

            //第2条横线
            vectorDrawLine(iPrinter, 2 * MULTIPLE, 17 * MULTIPLE - 4, 69 * MULTIPLE - 4, 17 * MULTIPLE - 4);

            //标题下划线
            vectorDrawLine(iPrinter, 4 * MULTIPLE, 27 * MULTIPLE, 67 * MULTIPLE, 27 * MULTIPLE);

            //始发站下划线
            vectorDrawLine(iPrinter, 2 * MULTIPLE, 37 * MULTIPLE + 4, 69 * MULTIPLE - 4, 37 * MULTIPLE + 4);

            //第9条横线
            vectorDrawLine(iPrinter, 2 * MULTIPLE, 39 * MULTIPLE, 69 * MULTIPLE - 4, 39 * MULTIPLE);

            //寻访地址
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE, page_width + 30, 53 * MULTIPLE);
            //扫码区
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 67 * MULTIPLE, page_width + 30, 67 * MULTIPLE);
            //寄递信息
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 88 * MULTIPLE, page_width + 30, 88 * MULTIPLE);
            //取件备注
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 95 * MULTIPLE, page_width + 30, 95 * MULTIPLE);
            //寄件备注
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 103 * MULTIPLE, page_width + 30, 103 * MULTIPLE);


            //等分高度
            vectorDrawLine(iPrinter, 2 * MULTIPLE, 15 * MULTIPLE, 2 * MULTIPLE, 39 * MULTIPLE);

            //顶部左边边框线
            vectorDrawLine(iPrinter, 4 * MULTIPLE - 4, 15 * MULTIPLE, 4 * MULTIPLE - 4, 39 * MULTIPLE);

            //寻访地址左边框线
            vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE, 14 * MULTIPLE, 103 * MULTIPLE);
            //扫码区左边框线
            vectorDrawLine(iPrinter, 18 * MULTIPLE, 53 * MULTIPLE, 18 * MULTIPLE, 88 * MULTIPLE);

            //最右边的竖线
            vectorDrawLine(iPrinter, 67 * MULTIPLE, (15 * MULTIPLE), 67 * MULTIPLE, 39 * MULTIPLE);
            //最右边的竖线
            vectorDrawLine(iPrinter, 69 * MULTIPLE - 4, (15 * MULTIPLE), 69 * MULTIPLE - 4, 39 * MULTIPLE);

            // The logo is placed at x 8, 16 dots above the page origin, with no line offset
            // applied.
            iPrinter.image.drawOut(1 * MULTIPLE, -16, mContext.getResources(), R.drawable.print_jym_logo2, Image.IMAGE_ROTATE.x0);

            //取件员 取件网点
            iPrinter.text.drawOut(MULTIPLE * 25, MULTIPLE + 28, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // The count shown is getPRINT_SUB_NUM() plus one; the parentheses do the addition
            // before the text is joined. The current time from JGDateUtils follows it.
            iPrinter.text.drawOut(MULTIPLE * 25, MULTIPLE + 58, "打" + (entity.getPRINT_SUB_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //右上角子单联
            iPrinter.text.drawOut(MULTIPLE * 60, 0, "子单联", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //右上角已验视
            iPrinter.text.drawOut(MULTIPLE * 60, 3 * MULTIPLE, "已验视", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //定位点
            iPrinter.text.drawOut(MULTIPLE * 3, MULTIPLE * 15, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // With the mark above, these form a grid of squares at x 24, 144 and 544 and y 120 and
            // 300, plus two at y 212 on the sides. All use raw coordinates, without the line
            // offset.
            iPrinter.text.drawOut(MULTIPLE * 18, MULTIPLE * 15, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(MULTIPLE * 68, MULTIPLE * 15, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(MULTIPLE * 3, MULTIPLE * 37 + 4, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(MULTIPLE * 18, MULTIPLE * 37 + 4, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(MULTIPLE * 68, MULTIPLE * 37 + 4, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(MULTIPLE * 3, MULTIPLE * 27 - 4, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(MULTIPLE * 68, MULTIPLE * 27 - 4, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);


            // The same-city form needs a non-empty SAME_CITY equal to DISP_SAME_CITY, and then
            // prints that city, a dash and DISP_CENTER. Any other case uses printHuMenOrSuperSite
            // instead. SAME_CITY is dereferenced first, so it must not be null.
            if (!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                // 同城
                iPrinter.text.drawOut(MULTIPLE * 8, MULTIPLE * 18, entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 24, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(MULTIPLE * 8, MULTIPLE * 18, printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 24, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
            }


            //目的地
            iPrinter.text.drawOut(MULTIPLE * 14, MULTIPLE * 28, entity.getDESTINATION() + "", 24, true, false, false, false, Text.TEXT_ENLARGE.x3, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);


            //子单号条码
            iPrinter.barcode.code128(MULTIPLE * 20, MULTIPLE * 40, MULTIPLE * 9, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, subCode);
            // Starts at y 392, exactly where the 72-dot-high barcode drawn at y 320 ends.
            iPrinter.text.drawOut(MULTIPLE * 23, MULTIPLE * 49, subCode, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            //寻访地址
            iPrinter.text.drawOut(MULTIPLE * 16, MULTIPLE * 56, "收", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // One character per line, 32 dots apart, so the caption reads vertically in the column
            // between the frame lines at x 120 and 152.
            iPrinter.text.drawOut(MULTIPLE * 16, MULTIPLE * 60, "件", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            iPrinter.text.drawOut(MULTIPLE * 16, MULTIPLE * 70, "运", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(MULTIPLE * 16, MULTIPLE * 74, "单", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            iPrinter.text.drawOut(MULTIPLE * 16, MULTIPLE * 79, "信", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(MULTIPLE * 16, MULTIPLE * 83, "息", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            //收件人信息
            iPrinter.text.drawOut(MULTIPLE * 20, MULTIPLE * 54, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(MULTIPLE * 20, MULTIPLE * 57, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //根据每行所占的字符数来判断是否需要截取
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 16) {
                // Splits at index 16. A 20-character address prints 16 characters at y 488 and the
                // last 4 at y 512. Anything past 32 characters still goes on the second line.
                String address1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
                String address2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
                iPrinter.text.drawOut(MULTIPLE * 20, MULTIPLE * 61, address1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                iPrinter.text.drawOut(MULTIPLE * 20, MULTIPLE * 64, address2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(MULTIPLE * 20, MULTIPLE * 61, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            //主单号
            iPrinter.text.drawOut(MULTIPLE * 20, MULTIPLE * 69, "主单号:" + CommonUtils.isNull(entity.getBILL_CODE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //件数
            iPrinter.text.drawOut(MULTIPLE * 35, MULTIPLE * 75, pos + "/" + entity.getPIECE_NUMBER(), 32, false, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);


            iPrinter.text.drawOut(MULTIPLE * 16, MULTIPLE * 89, "地址备注：", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Works like the address split, but at 21 characters and in the smaller 16 font, and
            // only the first part carries the 寄件备注 prefix. For example, 25 characters give 21 at y
            // 768 and 4 at y 792.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 21) {
                String remark1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 21);
                String remark2 = CommonUtils.isNull(entity.getREMARK()).substring(21);
                iPrinter.text.drawOut(MULTIPLE * 16, MULTIPLE * 96, "寄件备注：" + remark1, 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                iPrinter.text.drawOut(MULTIPLE * 16, MULTIPLE * 99, remark2, 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(MULTIPLE * 16, MULTIPLE * 96, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            //底部条形码
            iPrinter.barcode.code128(MULTIPLE * 4, MULTIPLE * 93, MULTIPLE * 9, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_270, subCode);
            // Sends everything drawn since page.start. The feed that follows moves to the next
            // label, so both calls must stay at the very end.
            iPrinter.page.print();//打印
            iPrinter.feedNextLabelBegin();

        } catch (Exception e) {
            // Logged only; the page stays unprinted and the printer is not fed.
            e.printStackTrace();
        }
    }

    /**
     * Adds top_left_x to both x values and top_left_y to both y values. For example,
     * (16,120)-(548,120) is drawn as (24,121)-(556,121) at width 2.
     */
    private void vectorDrawLine(JPL iPrinter, int x1, int hight1, int x2, int hight2) {
        iPrinter.graphic.line(top_left_x + x1, top_left_y + hight1, top_left_x + x2, top_left_y + hight2, line_width_border);
    }


}
