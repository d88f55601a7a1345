/*
 * Prints one bill as a sign-for label on a JQ label printer, reading every value from the BillBean
 * passed to the constructor. doPrint stores the printer and calls prepare. prepare shows a toast
 * on the UI thread if the printer is not open; otherwise it switches to GPL mode, starts a page
 * and calls the JPL overload of init. That overload draws the ruled grid, logo, sender and
 * receiver blocks, cargo cells, barcode, amounts and signature area, then prints and feeds to the
 * next label. A second init overload lays out a different label through CPCL, and prepare never
 * calls it. Both layouts draw their rules through vectorDrawLine, which shifts every point by the
 * top-left margin.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.cpcl.CPCL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Image;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.StringCutUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PrintJQYunDaSignUtils2 {

    /**
     * Scales layout values written in millimetres to printer dots (about 8 dots per mm at 200
     * dpi), e.g. a 72 mm width becomes 576 dots.
     */
    private static int MULTIPLE = 8; // 放大倍数,按200dpi换算
    /**
     * The page is 576 dots wide and 800 dots (100 mm) tall.
     */
    private static final int page_width = 72 * MULTIPLE;
    private static final int page_height = 100 * MULTIPLE;

    private static final int margin_horizontal = 1 * MULTIPLE;
    /**
     * Unlike the horizontal margin this stays at one dot and is not scaled by MULTIPLE.
     */
    private static final int margin_vertical = 1;
    /**
     * Stroke thickness in dots, passed to every line drawn by both vectorDrawLine overloads.
     */
    private static final int line_width_border = 2;

    /**
     * Origin offset added to both ends of every ruled line, so a line at x=0 is drawn at dot 8,
     * y=0 at dot 1.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;

    /**
     * Set by doPrint before prepare runs.
     */
    JQPrinter iPrinter;
    private Context mContext;
    private BillBean entity;
    /**
     * Both init overloads set these at their start, to 576 and 800.
     */
    int hight = 0, line_width = 0;


    /**
     * @param context 上下文
     */

    public PrintJQYunDaSignUtils2(Context context, BillBean entity) {
        // Only stores the references; the bill's fields are read when init draws them.
        this.mContext = context;
        this.entity = entity;
    }


    /**
     * Keeps the printer in iPrinter, then runs the whole check, page setup and draw sequence
     * synchronously.
     */
    public void doPrint(JQPrinter printer) { // 打印
        this.iPrinter = printer;
        prepare(iPrinter);

    }

    /**
     * Returns early when the printer is closed or the page cannot start, so the caller gets no
     * result either way.
     */
    private void prepare(JQPrinter printer) {
        try {
            // 未连接

            if (!printer.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            // 进入GPL模式
            printer.jpl.intoGPL(1000);

            // 设置标签纸宽幅
            JPL jpl = printer.jpl;
            // Width is 576 + 8 + 16 = 600 dots so the offset border still fits; if start fails,
            // nothing is drawn.
            if (!jpl.page.start(0, 0, page_width + margin_horizontal + 2 * MULTIPLE, page_height, Page.PAGE_ROTATE.x0))
                return;
            init(printer, jpl);


        } catch (Exception e) {
            // Exceptions are only logged, so a failed print does not reach the caller.
            e.printStackTrace();
        }
    }

    public void init(JQPrinter printer, JPL jpl) throws UnsupportedEncodingException {

        line_width = page_width;
        hight = page_height;
        try {
            // Horizontal rules fall at 0, 16, 23, 30, 41, 51, 60, 78, 88 and 96 mm; the 51 mm rule
            // starts at 20 mm, so it splits only the middle and right cargo cells.
            vectorDrawLine(jpl, 0, 0 * MULTIPLE, line_width, 0 * MULTIPLE);// 第一条横线
            vectorDrawLine(jpl, 0 * MULTIPLE, 16 * MULTIPLE, page_width, 16 * MULTIPLE);//第二条
            vectorDrawLine(jpl, 0 * MULTIPLE, 23 * MULTIPLE, page_width, 23 * MULTIPLE);//第三条
            vectorDrawLine(jpl, 0 * MULTIPLE, 30 * MULTIPLE, page_width, 30 * MULTIPLE);//第四条
            vectorDrawLine(jpl, 0 * MULTIPLE, 41 * MULTIPLE, page_width, 41 * MULTIPLE);//第五条
            vectorDrawLine(jpl, 20 * MULTIPLE, 51 * MULTIPLE, page_width, 51 * MULTIPLE);//第六条
            vectorDrawLine(jpl, 0 * MULTIPLE, 60 * MULTIPLE, page_width, 60 * MULTIPLE);//第七条
            vectorDrawLine(jpl, 0, 78 * MULTIPLE, line_width, 78 * MULTIPLE);
            vectorDrawLine(jpl, 0, 88 * MULTIPLE, line_width, 88 * MULTIPLE);
            vectorDrawLine(jpl, 0, 96 * MULTIPLE, line_width, 96 * MULTIPLE);
            //竖线
            vectorDrawLine(jpl, 0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE, 96 * MULTIPLE);// 左边框竖线
            // The verticals at 20 and 43 mm span only 41 to 60 mm, dividing that band into the
            // service, weight/pieces and goods/packing cells.
            vectorDrawLine(jpl, 20 * MULTIPLE, 41 * MULTIPLE, 20 * MULTIPLE, 60 * MULTIPLE);//货物信息栏竖线
            vectorDrawLine(jpl, 43 * MULTIPLE, 41 * MULTIPLE, 43 * MULTIPLE, 60 * MULTIPLE);//货物信息栏竖线
            // The right border at 70 mm (560 dots, plus the 8-dot offset) stays inside the 600-dot
            // page started in prepare.
            vectorDrawLine(jpl, 70 * MULTIPLE, 0 * MULTIPLE, 70 * MULTIPLE, 96 * MULTIPLE);//右边框竖线

            // The logo sits at x=8 dots and y=-12 dots, slightly above the page top.
            jpl.image.drawOut(0 + margin_horizontal * 1, -12, mContext.getResources(), R.drawable.print_jym_logo2, Image.IMAGE_ROTATE.x0);//图片
            jpl.text.drawOut(30 * MULTIPLE, 4 * MULTIPLE, "委托人：" + entity.getSEND_MAN(), 32, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//委托人
            jpl.text.drawOut(30 * MULTIPLE, 9 * MULTIPLE, "电话：" + entity.getSEND_MAN_PHONE(), 32, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//电话


            // Addresses longer than 19 characters are split once: the first 19 on the label line
            // and the rest 3 mm below. A 25-character address prints as 19 + 6; the remainder is
            // not wrapped again.
            if (entity.getSEND_MAN_ADDRESS() != null && entity.getSEND_MAN_ADDRESS().length() > 19) {
                String ddr1 = entity.getSEND_MAN_ADDRESS().substring(0, 19);
                String ddr2 = entity.getSEND_MAN_ADDRESS().substring(19);
                jpl.text.drawOut(margin_horizontal * 2, 17 * MULTIPLE, "地址：" + ddr1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//地址
                jpl.text.drawOut(margin_horizontal * 2, 20 * MULTIPLE, ddr2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//地址
            } else {
                jpl.text.drawOut(margin_horizontal * 2, 17 * MULTIPLE, "地址：" + CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//地址
            }
            jpl.text.drawOut(margin_horizontal * 2, 25 * MULTIPLE, "收货人：" + CommonUtils.isNull(entity.getACCEPT_MAN()) + "     电话：" + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//收货人,电话


            // Same single split for the receiver address, placed at 32 and 35 mm inside the 30 to
            // 41 mm band.
            if (entity.getACCEPT_MAN_ADDRESS() != null && entity.getACCEPT_MAN_ADDRESS().length() > 19) {
                String ddr1 = entity.getACCEPT_MAN_ADDRESS().substring(0, 19);
                String ddr2 = entity.getACCEPT_MAN_ADDRESS().substring(19);
                jpl.text.drawOut(margin_horizontal * 2, 32 * MULTIPLE, "地址：" + ddr1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//地址
                jpl.text.drawOut(margin_horizontal * 2, 35 * MULTIPLE, ddr2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//地址
            } else {
                jpl.text.drawOut(margin_horizontal * 2, 32 * MULTIPLE, "地址：" + CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//地址
            }

            jpl.text.drawOut(5 * MULTIPLE, 48 * MULTIPLE, "" + entity.getSHIPPING_METHODS(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//服务

            // Weight and volume share one line in the upper middle cell, e.g. "12.5kg/0.3m3".
            jpl.text.drawOut(22 * MULTIPLE, 45 * MULTIPLE, entity.getSETTLEMENT_WEIGHT() + "kg" + "/" + entity.getVOLUME() + "m3", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//重量/体积
            jpl.text.drawOut(22 * MULTIPLE, 55 * MULTIPLE, entity.getPIECE_NUMBER() + "件", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//件数


            jpl.text.drawOut(45 * MULTIPLE, 45 * MULTIPLE, entity.getITEM_NAME(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//物品名称


            jpl.text.drawOut(45 * MULTIPLE, 55 * MULTIPLE, "" + entity.getPACK_TYPE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//包装


            // The barcode is 9 mm (72 dots) tall from 62 mm, so it ends before the bill number
            // text at 72 mm, which uses double width.
            jpl.barcode.code128(margin_horizontal * 2, 62 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());//CODE128 条形码
            jpl.text.drawOut(margin_horizontal * 2, 72 * MULTIPLE, "" + entity.getBILL_CODE(), 32, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//运单号

            jpl.text.drawOut(42 * MULTIPLE, 62 * MULTIPLE, "到付金额：" + entity.getTOPAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//到付
            jpl.text.drawOut(42 * MULTIPLE, 67 * MULTIPLE, "代收货款：" + entity.getGOODS_PAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//代收
            jpl.text.drawOut(42 * MULTIPLE, 72 * MULTIPLE, "保价金额：" + entity.getINSURANCE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//保价
            jpl.text.drawOut(margin_horizontal * 2, 79 * MULTIPLE, "收货人签名：", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//签名
            jpl.text.drawOut(margin_horizontal * 2, 82 * MULTIPLE, "身份证号：", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//身份证号
            jpl.text.drawOut(margin_horizontal * 2, 85 * MULTIPLE, "备注：", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//备注
            jpl.text.drawOut(40 * MULTIPLE, 85 * MULTIPLE, "年   月   日", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            jpl.text.drawOut(margin_horizontal * 2, 89 * MULTIPLE, "签收前请检查货物，你的签收意味着货物正常签收", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Prints the current time, not a date stored on the bill.
            jpl.text.drawOut(margin_horizontal * 2, 93 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);


            // Must come after all draw calls; the feed then advances to the start of the next
            // label.
            jpl.page.print();
            jpl.feedNextLabelBegin();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws a separate dispatch layout through CPCL. It does not start a page itself, so the
     * caller must have one open on cpcl.
     */
    public void init(JQPrinter printer, CPCL cpcl) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {
            // This grid has its own coordinates: the rule at 22 mm closes the header, and the
            // verticals at 23 and 28 mm bound the narrow label column from 22 to 82 mm.
            vectorDrawLine(cpcl, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);//第一横线
            vectorDrawLine(cpcl, 23 * MULTIPLE, 52 * MULTIPLE, page_width, 52 * MULTIPLE);//第二横线
            vectorDrawLine(cpcl, 0 * MULTIPLE, 98 * MULTIPLE, page_width, 98 * MULTIPLE);//第三横线
            vectorDrawLine(cpcl, 23 * MULTIPLE, 22 * MULTIPLE, 23 * MULTIPLE, 82 * MULTIPLE);//第一个竖线
            vectorDrawLine(cpcl, 28 * MULTIPLE, 22 * MULTIPLE, 28 * MULTIPLE, 82 * MULTIPLE);//第二个竖线
            vectorDrawLine(cpcl, 0 * MULTIPLE, 82 * MULTIPLE, page_width, 82 * MULTIPLE);//第四横线
            vectorDrawLine(cpcl, 5 * MULTIPLE, 82 * MULTIPLE, 5 * MULTIPLE, 98 * MULTIPLE);//第三个竖线
            vectorDrawLine(cpcl, 45 * MULTIPLE, 82 * MULTIPLE, 45 * MULTIPLE, 98 * MULTIPLE);//第四个竖线
            vectorDrawLine(cpcl, 49 * MULTIPLE, 52 * MULTIPLE, 49 * MULTIPLE, 82 * MULTIPLE);//第五个竖线
            vectorDrawLine(cpcl, 45 * MULTIPLE, 91 * MULTIPLE, page_width, 91 * MULTIPLE);//第五横线

            // Bold and font 20 stay in effect for every following text until setFont or the
            // magnification is changed.
            cpcl.text._setFontSetBold(true);

            cpcl.text.setFont(20, 0, true, false);
            // Shows the stored print count plus one, e.g. a stored 0 prints "打1次".
            cpcl.text.drawOut(MULTIPLE * 60, MULTIPLE - 2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");

            cpcl.text.drawOut(MULTIPLE * 35, MULTIPLE * 4, "已验视");


            cpcl.text.setFont(13, 0, true, false);
            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(15, MULTIPLE * 14, "派件联");
            // Triples the size for the distribution-centre/destination line only; the reset to 0,0
            // keeps later text at normal size.
            cpcl.text._setFontSetMagCPCL(3, 3);
            cpcl.text.drawOut(MULTIPLE * 25, MULTIPLE * 12, CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()));
            cpcl.text._setFontSetMagCPCL(0, 0);
            cpcl.barcode.Barcode_Text(14, 0, 5);
            // Vertical CODE128 at x=48 and y=560 dots, inside the left column below the header.
            cpcl.barcode.code128v(MULTIPLE * 6, MULTIPLE * 70, MULTIPLE * 10, 1, entity.getBILL_CODE());
            cpcl.text.drawOut(MULTIPLE * 23 + 12, MULTIPLE * 30, "收");
            cpcl.text.drawOut(MULTIPLE * 23 + 12, MULTIPLE * 34, "件");
            cpcl.text.drawOut(MULTIPLE * 29, MULTIPLE * 23, CommonUtils.isNull(entity.getACCEPT_MAN()));//收件人

            cpcl.text.drawOut(MULTIPLE * 42, MULTIPLE * 23, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));//号码

            cpcl.text.drawOut(MULTIPLE * 29, MULTIPLE * 28, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));//公司

            // Skipped for a null or empty address. Otherwise the text is cut into 14-unit pieces,
            // each 4 mm lower from 33 mm; three pieces land at 33, 37 and 41 mm.
            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {
                List<String> arrStrs = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 14);
                int i = 0;
                for (String str : arrStrs) {
                    cpcl.text.drawOut(MULTIPLE * 29, MULTIPLE * (33 + i), CommonUtils.isNull(str));//地址
                    i += 4;
                }
            }
            cpcl.text.drawOut(MULTIPLE * 23 + 12, MULTIPLE * 66, "运");
            cpcl.text.drawOut(MULTIPLE * 23 + 12, MULTIPLE * 70, "单");

            cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 53, "一票多件 " + entity.getPIECE_NUMBER());//一票多件
            // Putting the constant first keeps a null payment type from throwing; the to-pay
            // amount appears only for "到付".
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 58, "到付: " + entity.getTOPAYMENT());//到付
            }
            cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 68, "代收: " + entity.getGOODS_PAYMENT());//代收

            // The amount in capital numerals is cut into pieces of 7, each 3 mm lower from 73 mm,
            // so long amounts move toward the receipt line at 79 mm.
            List<String> arrStrs = StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7);
            int i = 0;
            for (String str : arrStrs) {
                cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * (73 + i), str);
                i += 3;
            }

            // A smaller font for the receipt bill code; 20 is restored right after for the
            // remaining text.
            cpcl.text.setFont(19, 0, true, false);
            cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 79, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()));//回单
            cpcl.text.setFont(20, 0, true, false);

            cpcl.text.drawOut(MULTIPLE * 29, MULTIPLE * 53, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));//付款信息
            cpcl.text.drawOut(MULTIPLE * 29, MULTIPLE * 58, "重量:" + entity.getSETTLEMENT_WEIGHT());//重量
            cpcl.text.drawOut(MULTIPLE * 29, MULTIPLE * 68, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));//品名
            cpcl.text.drawOut(8, MULTIPLE * 88, "备");//备注
            cpcl.text.drawOut(8, MULTIPLE * 91, "注");//备注
            // Remarks wrap at 10 units with 3 mm spacing from 88 mm, beside the stacked "备/注"
            // label.
            if (!TextUtils.isEmpty(entity.getREMARK())) {
                int i2 = 0;
                for (String str2 : StringCutUtils.getStrList(entity.getREMARK(), 10)) {
                    cpcl.text.drawOut(MULTIPLE * 10, MULTIPLE * (88 + i2), str2);//备注内容
                    i2 += 3;
                }
            }

            cpcl.text.drawOut(MULTIPLE * 47, MULTIPLE * 83, "派签:");//派签
            // As in the JPL layout, print comes first and the feed follows.
            cpcl.page.print();
            cpcl.feedNextLabelBegin();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Joins markers in a fixed order: a to-pay amount of 5, no collection amount and a receipt
     * code give "*到付**回单*", and none of the three gives "".
     */
    private String getTips() {
        StringBuilder sb = new StringBuilder();
        if (entity.getTOPAYMENT() > 0) {
            sb.append("*到付*");
        }
        if (entity.getGOODS_PAYMENT() > 0) {
            sb.append("*代收*");
        }
        if (!TextUtils.isEmpty(entity.getR_BILLCODE())) {
            sb.append("*回单*");
        }
        if (sb.toString().isEmpty()) {
            return "";
        }
        return sb.toString();
    }


    // 水平、垂直画线（CPCL格式）
    private void vectorDrawLine(CPCL cpcl, int x1, int y1, int x2, int y2) {
        // Adds the (8, 1) origin to both ends and draws with the 2-dot stroke, e.g. (0, 176)
        // becomes (8, 177).
        cpcl.graphic.line(top_left_x + x1, top_left_y + y1, top_left_x + x2, top_left_y + y2, line_width_border);
    }

    // 水平、垂直画线（GPL格式）
    private void vectorDrawLine(JPL jpl, int x1, int y1, int x2, int y2) {
        // The GPL twin of the CPCL helper: same offset and stroke, sent through jpl.graphic.
        jpl.graphic.line(top_left_x + x1, top_left_y + y1, top_left_x + x2, top_left_y + y2, line_width_border);
    }

}
