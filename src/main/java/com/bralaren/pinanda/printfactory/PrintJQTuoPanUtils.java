/*
 * Prints a label for one BillBean on a JQ printer. doPrint stores the printer and calls prepare.
 * prepare stops with a toast if the printer is not open. Otherwise it calls intoGPL, opens a JPL
 * page sized from the static layout constants and passes the JPL command set to init. The JPL init
 * draws a header box, text rows, a Code 128 barcode and the print time, then prints and feeds. A
 * second init overload lays out a fuller form through CPCL. All positions are in dots built from
 * MULTIPLE (8), and line ends are shifted by top_left_x and top_left_y.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.cpcl.CPCL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.StringCutUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PrintJQTuoPanUtils {
    private Context mContext;
    JQPrinter iPrinter;
    //接受信息表
    private BillBean entity;
    /**
     * Both init methods set these from the page constants before drawing: 576 and 800.
     */
    int line_width;
    int hight;

    /**
     * The context must be an Activity, because prepare casts it to one to post the not-connected
     * toast. The cast is inside the try, so a failed cast is only printed.
     */
    public PrintJQTuoPanUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    /**
     * The printer is kept in a field before prepare runs, so the same JQPrinter reaches the rest
     * of the print path.
     */
    public void doPrint(JQPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    private void prepare(JQPrinter iPrinter) {
        try {
            // The toast runs on the UI thread because prepare may be called from a background
            // thread. It uses the application context, not mContext.
            if (!iPrinter.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            JPL jpl = iPrinter.jpl;
            jpl.intoGPL(1000);
            // The page is 576 + 8 + 16 = 600 dots wide and 800 high. If start returns false,
            // nothing is drawn and no message is shown.
            if (!jpl.page.start(0, 0, page_width + margin_horizontal + 8 * 2, page_height, Page.PAGE_ROTATE.x0))
                return;
            init(iPrinter, jpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a blank final assigned in the static block: 100 * 8 = 800 dots.
     */
    private static final int page_height;

    /**
     * MULTIPLE is not final. The static finals below copy its value (8) once, when the class
     * initialises. Changing it later would shift only the coordinates computed inside the methods,
     * so they would no longer match the page size.
     */
    private static int MULTIPLE = 8;
    /**
     * 72 * 8 = 576 dots. This is the right edge of the bordered area before the line offset.
     */
    private static final int page_width = 72 * MULTIPLE;
    private static final int line_width_border = 2;
    private static final int margin_vertical = 1;
    /**
     * A margin of 8 dots. It is also top_left_x, the x offset that vectorDrawLine adds to every
     * line.
     */
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int top_left_y = 1;
    private static final int top_left_x = margin_horizontal;


    static {
        page_height = 100 * MULTIPLE;
    }

    /**
     * Lays out the whole label through JPL. It then prints and advances, so each call produces one
     * label.
     */
    public void init(JQPrinter jqPrinter, JPL jpl) throws UnsupportedEncodingException {
        // 画线
        line_width = page_width;
        hight = page_height;

        try {
            // These four lines close the header box. Before the offset it spans x 224 to 576 and y
            // 8 to 104; drawn, that is x 232 to 584 and y 9 to 105.
            vectorDrawLine(jpl, MULTIPLE * 28, margin_vertical * MULTIPLE, line_width, margin_vertical * MULTIPLE);
            vectorDrawLine(jpl, MULTIPLE * 28, margin_vertical * MULTIPLE + 12 * MULTIPLE, page_width, margin_vertical * MULTIPLE + 12 * MULTIPLE);
            vectorDrawLine(jpl, MULTIPLE * 28, margin_vertical * MULTIPLE, MULTIPLE * 28, margin_vertical * MULTIPLE + 12 * MULTIPLE);
            vectorDrawLine(jpl, page_width, margin_vertical * MULTIPLE, page_width, margin_vertical * MULTIPLE + 12 * MULTIPLE);

            // The title starts at x = 8 + 232 = 240, y = 16, so it sits inside the header box at
            // double size.
            jpl.text.drawOut(margin_horizontal + 29 * MULTIPLE, margin_vertical * MULTIPLE + 1 * MULTIPLE,
                    "托盘标签", 32, true, true, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);

            // The x value of 20 is absolute and does not include margin_horizontal. The three data
            // rows are drawn at y 144, 240 and 360.
            jpl.text.drawOut(10 * 2, margin_vertical * MULTIPLE + 17 * MULTIPLE,
                    "寄件地:" + entity.getSCAN_SITE(), 32, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);

            jpl.text.drawOut(10 * 2, margin_vertical * MULTIPLE + 29 * MULTIPLE,
                    "目的地:" + entity.getDESTINATION(), 32, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);

            // The dispatch centre and dispatch site are passed through CommonUtils.isNull and
            // joined with a hyphen.
            jpl.text.drawOut(10 * 2, margin_vertical * MULTIPLE + 44 * MULTIPLE,
                    CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDISPATCH_SITE()),
                    32, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);

            //定义bar的位置｜
            jpl.barcode.code128(margin_horizontal + 8 * MULTIPLE, margin_vertical * MULTIPLE + 59 * MULTIPLE,
                    12 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());
            // The bill code text goes under the barcode. The barcode starts at (72, 480) and is 96
            // dots tall, so the text at y 592 clears it.
            jpl.text.drawOut(margin_horizontal + 11 * MULTIPLE, margin_vertical * MULTIPLE + 73 * MULTIPLE,
                    entity.getBILL_CODE(),
                    32, true, false, false, false,
                    Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);

            // The timestamp is taken at draw time and printed at size 24 with no enlargement, at y
            // 736, near the 800-dot page bottom.
            jpl.text.drawOut(margin_horizontal + 24 * MULTIPLE, margin_vertical * MULTIPLE + 91 * MULTIPLE,
                    "打印时间:" + JGDateUtils.convertString(System.currentTimeMillis()),
                    24, true, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // The page must be printed before feeding. The feed moves the media to the start of
            // the next label.
            jpl.page.print();
            jpl.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws a grid with recipient, payment, barcode and remark fields through CPCL. It then prints
     * and feeds, the same as the JPL version.
     */
    public void init(JQPrinter jqPrinter, CPCL cpcl) throws UnsupportedEncodingException {
        // 画线
        line_width = page_width;
        hight = page_height;

        try {
            vectorDrawLine(cpcl, 0, MULTIPLE * 22, line_width, MULTIPLE * 22);
            vectorDrawLine(cpcl, MULTIPLE * 23, MULTIPLE * 52, page_width, MULTIPLE * 52);
            vectorDrawLine(cpcl, 0, MULTIPLE * 98, page_width, MULTIPLE * 98);
            vectorDrawLine(cpcl, MULTIPLE * 23, 22 * MULTIPLE, MULTIPLE * 23, MULTIPLE * 82);
            vectorDrawLine(cpcl, 28 * MULTIPLE, 22 * MULTIPLE, 28 * MULTIPLE, MULTIPLE * 82);
            vectorDrawLine(cpcl, 0 * MULTIPLE, 82 * MULTIPLE, page_width, 82 * MULTIPLE);
            vectorDrawLine(cpcl, MULTIPLE * 5, MULTIPLE * 82, MULTIPLE * 5, MULTIPLE * 98);
            // 8 * 5 * 9 = 360. This is the divider inside the bottom band, between y 656 and 784.
            vectorDrawLine(cpcl, MULTIPLE * 5 * 9, MULTIPLE * 82, MULTIPLE * 5 * 9, MULTIPLE * 98);
            vectorDrawLine(cpcl, MULTIPLE * 49, MULTIPLE * 52, MULTIPLE * 49, MULTIPLE * 82);
            vectorDrawLine(cpcl, MULTIPLE * 45, MULTIPLE * 91, page_width, MULTIPLE * 91);
            // 1.已验视
            cpcl.text._setFontSetBold(true);
            cpcl.text.setFont(20, 0, true, false);
            // The parentheses make the count add before joining the string. With PRINT_MAIN_NUM =
            // 2 this gives 打3次; without them it would give 打21次.
            cpcl.text.drawOut(8 * 60, MULTIPLE - 2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");//打印次数
            cpcl.text.drawOut(8 * 35, 4 * MULTIPLE, "已验视");
            cpcl.text.setFont(13, 0, true, false);
            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(15, 14 * MULTIPLE, "派件联");
            cpcl.text._setFontSetMagCPCL(3, 3);
            cpcl.text.drawOut(25 * MULTIPLE, 12 * MULTIPLE,
                    CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()));
            cpcl.text._setFontSetMagCPCL(0, 0);

            // 2.添加Bar1
            cpcl.barcode.Barcode_Text(14, 0, 5);
            // The barcode is drawn vertically at x 48, y 560 with a 1-dot unit.
            cpcl.barcode.code128v(8 * 6, MULTIPLE * 70, MULTIPLE * 10, 1, entity.getBILL_CODE());
            cpcl.text.drawOut(23 * MULTIPLE + 12, 30 * MULTIPLE, "收");
            cpcl.text.drawOut(23 * MULTIPLE + 12, 34 * MULTIPLE, "件");
            cpcl.text.drawOut(29 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()));//收件人
            cpcl.text.drawOut(42 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            cpcl.text.drawOut(29 * MULTIPLE, 28 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));

            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {//有地址
                // The address is split with a limit of 14 per piece. Piece m is drawn at y = 8 *
                // (4m + 33), so rows are 264, 296 and so on, 32 dots apart.
                List<String> strList = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 14);
                int m = 0;
                for (String cent : strList) {
                    cpcl.text.drawOut(29 * MULTIPLE, MULTIPLE * (m * 4 + 33), CommonUtils.isNull(cent));
                    m++;
                }
            }
            cpcl.text.drawOut(23 * MULTIPLE + 12, 66 * MULTIPLE, "运");
            cpcl.text.drawOut(23 * MULTIPLE + 12, 70 * MULTIPLE, "单");

            cpcl.text.drawOut(25 * MULTIPLE * 2, 53 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER());
            // The literal is on the left, so a null payment type simply skips this row and does
            // not throw.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                cpcl.text.drawOut(25 * MULTIPLE * 2, 58 * MULTIPLE, "到付: " + entity.getTOPAYMENT());//到付
            }
            cpcl.text.drawOut(25 * MULTIPLE * 2, 68 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT());//代收
            // 大写部分
            String str = "大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT());
            int m = 0;
            // The uppercase-amount string is split with a limit of 7. Piece m goes at y = 8 * (3m
            // + 73), so rows are 584, 608 and so on.
            List<String> daxie = StringCutUtils.getStrList(str, 7);
            for (String s : daxie) {
                cpcl.text.drawOut(25 * MULTIPLE * 2, MULTIPLE * (m * 3 + 73), s);
                m++;
            }

            cpcl.text.setFont(19, 0, true, false);
            cpcl.text.drawOut(25 * 2 * MULTIPLE, 79 * MULTIPLE
                    , "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()));
            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(29 * MULTIPLE, 53 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));
            cpcl.text.drawOut(29 * MULTIPLE, 58 * MULTIPLE, "重量:" + entity.getSETTLEMENT_WEIGHT());
            cpcl.text.drawOut(29 * MULTIPLE, 68 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));

            //备注
            cpcl.text.drawOut(1 * 8, MULTIPLE * 88, "备");
            cpcl.text.drawOut(1 * 8, MULTIPLE * 91, "注");

            if (!TextUtils.isEmpty(entity.getREMARK())) {//有备注
                // The remark is split with a limit of 10. Piece k goes at x 80, y = 8 * (3k + 88),
                // so rows are 704, 728 and so on. Several pieces extend past the 784 line.
                List<String> beizhulist = StringCutUtils.getStrList(entity.getREMARK(), 10);//备注
                int k = 0;
                for (String cent : beizhulist) {
                    cpcl.text.drawOut(MULTIPLE * 10, MULTIPLE * (k * 3 + 88), cent);
                    k++;
                }
            }
            cpcl.text.drawOut(47 * MULTIPLE, 83 * MULTIPLE, "派签:");

            cpcl.page.print();
            cpcl.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Joins a marker for each of three cases: a positive TOPAYMENT, a positive GOODS_PAYMENT and a
     * non-empty R_BILLCODE. For example, the values 5, 0 and "R1" give *到付**回单*. With none of the
     * three it returns an empty string.
     */
    private String getTips() {
        String str = "";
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
        if (sb.toString().isEmpty())
            return str;
        return sb.toString();
    }

    /**
     * The parameter is a CPCL command set despite its name. Each line end is shifted by (8, 1) and
     * drawn 2 dots wide.
     */
    private void vectorDrawLine(CPCL jpl, int xs, int ys, int xe, int ye) {
        jpl.graphic.line(top_left_x + xs, top_left_y + ys, top_left_x + xe, top_left_y + ye, line_width_border);
    }

    /**
     * This is the JPL counterpart, with the same (8, 1) shift and 2-dot width, so both layouts
     * place lines the same way.
     */
    private void vectorDrawLine(JPL jpl, int xs, int ys, int xe, int ye) {
        jpl.graphic.line(top_left_x + xs, top_left_y + ys, top_left_x + xe, top_left_y + ye, line_width_border);
    }


}
