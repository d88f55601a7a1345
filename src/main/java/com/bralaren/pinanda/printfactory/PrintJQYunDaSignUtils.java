/*
 * Renders a delivery sign-off label for one BillBean on a JQPrinter, in either the JPL or the CPCL
 * command language. doPrint keeps the printer and goes through prepare, which checks the
 * connection, switches the printer into JPL mode, opens a page and hands off to the JPL overload
 * of init. The CPCL overload of init is reached only when a caller invokes it with a CPCL object.
 * Both overloads draw a ruled grid through vectorDrawLine, then place text, barcodes and images at
 * coordinates written as multiples of MULTIPLE, and finally print the page and feed to the next
 * label.
 */
package com.bralaren.pinanda.printfactory;

import static com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL.ROTATE.x0;
import static com.bralaren.pinanda.printfactory.jiqiang.jpl.Text.TEXT_ENLARGE.x1;
import static com.bralaren.pinanda.printfactory.jiqiang.jpl.Text.TEXT_ENLARGE.x2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.cpcl.CPCL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode.BAR_ROTATE;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode.BAR_UNIT;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode.QRCODE_ECC;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Image.IMAGE_ROTATE;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL.ROTATE;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.StringCutUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PrintJQYunDaSignUtils {

    /**
     * Scale from layout units to printer dots; every coordinate is written in units and multiplied
     * by this, so 72 units give 576 dots. The static constants below read it once at class
     * initialization, so changing it later would not move them.
     */
    private static int MULTIPLE = 8;
    /**
     * 72 units wide and 100 units high, giving a page of 576 by 800 dots.
     */
    private static final int page_width = (72) * MULTIPLE;
    private static final int page_height = (72 + 28) * MULTIPLE;

    private static final int margin_vertical = 1;
    private static final int margin_horizontal = (1) * MULTIPLE;

    /**
     * Added to every x passed to vectorDrawLine, so the whole grid sits 8 dots right of the page
     * origin.
     */
    private static final int top_left_x = (margin_horizontal);
    private static final int top_left_y = (margin_vertical);

    /**
     * Stroke width in dots for every grid line.
     */
    private static final int line_width_border = 2;

    /**
     * Reset to page_height at the start of each init call.
     */
    int hight = 0;
    /**
     * Reset to page_width by each init; the JPL top border takes its length from here.
     */
    int line_width = 0;

    /**
     * Must be an Activity, because prepare casts it to post a toast; it also supplies the
     * resources for the logo.
     */
    private Context mContext;
    JQPrinter iPrinter;

    private BillBean entity;

    public PrintJQYunDaSignUtils(Context context, BillBean mEntity) {
        this.mContext = context;
        this.entity = mEntity;
    }

    /**
     * Keeps the printer in iPrinter, then draws and prints synchronously on the calling thread
     * through prepare.
     */
    public void doPrint(JQPrinter printer) {
        this.iPrinter = printer;
        prepare(printer);
    }

    private void prepare(final JQPrinter printer) {
        try {
            // The toast goes through runOnUiThread, so it is shown on the UI thread whichever
            // thread calls this. If mContext is not an Activity, the cast throws, and the catch
            // below only logs the exception.
            if (!printer.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            printer.jpl.intoGPL(1000);
            JPL jpl = printer.jpl;
            // Width is 576 + 8 + 16 = 600 dots, which leaves room for the 8-dot shift that
            // vectorDrawLine adds. If start fails, nothing is drawn or printed.
            if (!jpl.page.start(0, 0, (page_width + margin_horizontal) + (16), page_height, Page.PAGE_ROTATE.x0))
                return;

            init(printer, jpl);

        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal that the label was not printed.
            e.printStackTrace();
        }
    }

    /**
     * Draws the JPL layout onto the page that prepare opened. Nothing reaches paper until
     * page.print near the end.
     */
    public void init(JQPrinter printer, JPL jpl) throws UnsupportedEncodingException {

        line_width = page_width;
        hight = page_height;
        try {
            // / 直线参数一，参数二 画线起始坐标。默认左上角。
            // / 参数三，参数四 画线终点坐标。默认左上角。
            vectorDrawLine(jpl, (0) * MULTIPLE, (0) * MULTIPLE, line_width, (0) * MULTIPLE);
            // Row dividers sit at 16, 23, 30, 41, 51, 60, 78 and 96 units. For example, 16 units
            // is 128 dots, which vectorDrawLine draws at y 129 from x 8 to x 584.
            vectorDrawLine(jpl, (0) * MULTIPLE, (16) * MULTIPLE, page_width, (16) * MULTIPLE);
            vectorDrawLine(jpl, (0) * MULTIPLE, (23) * MULTIPLE, page_width, (23) * MULTIPLE);

            vectorDrawLine(jpl, (0) * MULTIPLE, (30) * MULTIPLE, page_width, (30) * MULTIPLE);
            vectorDrawLine(jpl, (0) * MULTIPLE, (41) * MULTIPLE, page_width, (41) * MULTIPLE);
            vectorDrawLine(jpl, (20) * MULTIPLE, (51) * MULTIPLE, page_width, (51) * MULTIPLE);
            vectorDrawLine(jpl, (0) * MULTIPLE, (60) * MULTIPLE, page_width, (60) * MULTIPLE);


            vectorDrawLine(jpl, (0) * MULTIPLE, (78) * MULTIPLE, page_width, (78) * MULTIPLE);

            vectorDrawLine(jpl, (0) * MULTIPLE, (96) * MULTIPLE, page_width, (96) * MULTIPLE);

            // Left border and the right border at 70 units, each running the full 96-unit height,
            // from 0 to 768 dots.
            vectorDrawLine(jpl, (0) * MULTIPLE, (0) * MULTIPLE, (0) * MULTIPLE, (96) * MULTIPLE);

            // Columns at 20 and 43 units split the band between 41 and 60 into three cells:
            // shipping method, weight/volume with pieces, and item with pack type.
            vectorDrawLine(jpl, (20) * MULTIPLE, (41) * MULTIPLE, (20) * MULTIPLE, (60) * MULTIPLE);


            vectorDrawLine(jpl, (43) * MULTIPLE, (41) * MULTIPLE, (43) * MULTIPLE, (60) * MULTIPLE);


            vectorDrawLine(jpl, (70) * MULTIPLE, (0) * MULTIPLE, (70) * MULTIPLE, (96) * MULTIPLE);

            // / Logo
            jpl.image.drawOut(1 * MULTIPLE, -12, mContext.getResources(), R.drawable.print_jym_logo2, IMAGE_ROTATE.x0);


            jpl.text.drawOut(30 * MULTIPLE, 4 * MULTIPLE, "委托人：" + entity.getSEND_MAN(), 32, true, false, false, false, x1, x1, x0);
            jpl.text.drawOut(30 * MULTIPLE, 9 * MULTIPLE, "电话：" + entity.getSEND_MAN_PHONE(), 32, true, false, false, false, x1, x1, x0);
            // The null check comes before length(), so a null address falls to the else branch. An
            // address longer than 19 characters is split: 25 characters print as 19 at y 136 after
            // the label, and the remaining 6 at y 160.
            if (entity.getSEND_MAN_ADDRESS() != null && entity.getSEND_MAN_ADDRESS().length() > 19) {
                String one = entity.getSEND_MAN_ADDRESS().substring(0, 19);
                String second = entity.getSEND_MAN_ADDRESS().substring(19);
                jpl.text.drawOut(2 * MULTIPLE, 17 * MULTIPLE, "地址：" + one, 24, false, false, false, false, x1, x1, x0);
                jpl.text.drawOut(2 * MULTIPLE, 20 * MULTIPLE, second, 24, false, false, false, false, x1, x1, x0);
            } else {
                jpl.text.drawOut(2 * MULTIPLE, 17 * MULTIPLE, "地址：" + CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 24, false, false, false, false, x1, x1, x0);

            }

            // Receiver name and phone share one line at y 200, separated by spaces.
            jpl.text.drawOut(2 * MULTIPLE, 25 * MULTIPLE, "收货人：" + CommonUtils.isNull(entity.getACCEPT_MAN()) + "     电话：" + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 24, false, false, false, false, x1, x1, x0);


            // Same 19-character split as the sender address, placed on rows at 256 and 280 dots.
            if (entity.getACCEPT_MAN_ADDRESS() != null && entity.getACCEPT_MAN_ADDRESS().length() > 19) {
                String one = entity.getACCEPT_MAN_ADDRESS().substring(0, 19);
                String second = entity.getACCEPT_MAN_ADDRESS().substring(19);
                jpl.text.drawOut(2 * MULTIPLE, 32 * MULTIPLE, "地址：" + one, 24, false, false, false, false, x1, x1, x0);
                jpl.text.drawOut(2 * MULTIPLE, 35 * MULTIPLE, second, 24, false, false, false, false, x1, x1, x0);
            } else {
                jpl.text.drawOut(2 * MULTIPLE, 32 * MULTIPLE, "地址：" + CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, false, false, false, false, x1, x1, x0);

            }
            jpl.text.drawOut(5 * MULTIPLE, 48 * MULTIPLE, "" + entity.getSHIPPING_METHODS(), 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(22 * MULTIPLE, 45 * MULTIPLE, entity.getSETTLEMENT_WEIGHT() + "kg/" + entity.getVOLUME() + "m3", 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(22 * MULTIPLE, 55 * MULTIPLE, entity.getPIECE_NUMBER() + "件", 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(45 * MULTIPLE, 45 * MULTIPLE, entity.getITEM_NAME(), 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(45 * MULTIPLE, 55 * MULTIPLE, "" + entity.getPACK_TYPE(), 24, false, false, false, false, x1, x1, x0);

            //条形码
            jpl.barcode.code128(2 * MULTIPLE, 62 * MULTIPLE, 9 * MULTIPLE, BAR_UNIT.x3, BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());
            // The readable bill code sits under the code128 barcode. The barcode starts at y 496
            // and is 72 dots tall, so the text at 576 clears it; x2 enlarges it horizontally only.
            jpl.text.drawOut(2 * MULTIPLE, 72 * MULTIPLE, "" + entity.getBILL_CODE(), 32, true, false, false, false, x2, x1, x0);


            jpl.text.drawOut(42 * MULTIPLE, 62 * MULTIPLE, "到付金额：" + entity.getTOPAYMENT(), 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(42 * MULTIPLE, 67 * MULTIPLE, "代收货款：" + entity.getGOODS_PAYMENT(), 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(42 * MULTIPLE, 72 * MULTIPLE, "保价金额：" + entity.getINSURANCE(), 24, false, false, false, false, x1, x1, x0);


            jpl.text.drawOut(2 * MULTIPLE, 80 * MULTIPLE, "签收前请检查货物，", 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(2 * MULTIPLE, 84 * MULTIPLE, "你的签收意味着货物", 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(2 * MULTIPLE, 88 * MULTIPLE, "正常签收", 24, false, false, false, false, x1, x1, x0);
            // The timestamp is taken when the label is drawn, not from the bill.
            jpl.text.drawOut(2 * MULTIPLE, 92 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()), 16, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(30 * MULTIPLE, 80 * MULTIPLE, "0000-00000000", 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(30 * MULTIPLE, 83 * MULTIPLE, "www.logistics.example/", 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(30 * MULTIPLE, 86 * MULTIPLE, "请登录示例物流", 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(30 * MULTIPLE, 89 * MULTIPLE, "网址拨打全国", 24, false, false, false, false, x1, x1, x0);
            jpl.text.drawOut(30 * MULTIPLE, 92 * MULTIPLE, "统一服务热线", 24, false, false, false, false, x1, x1, x0);

            // / 二维码
            jpl.barcode.QRCode(52 * MULTIPLE, 79 * MULTIPLE, 3, QRCODE_ECC.LEVEL_L, BAR_UNIT.x4, ROTATE.x0, "http://weixin.qq.com/r/YOUR_ACCOUNT_ID");
            // The drawing calls above only build the page. print sends it, and feedNextLabelBegin
            // advances the paper, so these two calls must come last.
            jpl.page.print();
            jpl.feedNextLabelBegin();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CPCL variant with its own grid and content. It does not call page.start itself; it draws and
     * then prints whatever page the CPCL object holds.
     */
    public void init(JQPrinter printer, CPCL cpcl) throws UnsupportedEncodingException {

        line_width = page_width;
        hight = page_height;
        try {
            // / 直线参数一，参数二 画线起始坐标。默认左上角。
            // / 参数三，参数四 画线终点坐标。默认左上角。
            vectorDrawLine(cpcl, (0) * MULTIPLE, (22) * MULTIPLE, page_width, (22) * MULTIPLE);
            // Grid rows sit at 22, 52, 82, 91 and 98 units. Columns at 23 and 28 frame the
            // vertical side labels, and 49 splits the right half.
            vectorDrawLine(cpcl, (23) * MULTIPLE, (52) * MULTIPLE, page_width, (52) * MULTIPLE);
            vectorDrawLine(cpcl, (0) * MULTIPLE, (98) * MULTIPLE, page_width, (98) * MULTIPLE);

            vectorDrawLine(cpcl, (23) * MULTIPLE, (22) * MULTIPLE, (23) * MULTIPLE, (82) * MULTIPLE);
            vectorDrawLine(cpcl, (28) * MULTIPLE, (22) * MULTIPLE, (28) * MULTIPLE, (82) * MULTIPLE);

            vectorDrawLine(cpcl, (0) * MULTIPLE, (82) * MULTIPLE, page_width, (82) * MULTIPLE);
            vectorDrawLine(cpcl, (5) * MULTIPLE, (82) * MULTIPLE, (5) * MULTIPLE, (98) * MULTIPLE);
            vectorDrawLine(cpcl, (45) * MULTIPLE, (82) * MULTIPLE, (45) * MULTIPLE, (98) * MULTIPLE);
            vectorDrawLine(cpcl, (49) * MULTIPLE, (52) * MULTIPLE, (49) * MULTIPLE, (82) * MULTIPLE);
            vectorDrawLine(cpcl, (45) * MULTIPLE, (91) * MULTIPLE, page_width, (91) * MULTIPLE);

            cpcl.text._setFontSetBold(true);
            cpcl.text.setFont(20, 0, true, false);
            //第几次打印
            cpcl.text.drawOut(60 * MULTIPLE, MULTIPLE - 2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");
            cpcl.text.drawOut(35 * MULTIPLE, 4 * MULTIPLE, "已验视");
            cpcl.text.setFont(13, 0, true, false);
            cpcl.text.setFont(20, 0, true, false);
            //派件联
            cpcl.text.drawOut(15, 14 * MULTIPLE, "派件联");

            // 分拨中心-目的地，放大显示
            cpcl.text._setFontSetMagCPCL(3, 3);
            // Magnification 3×3 applies only to the center-destination text. The reset on the next
            // line keeps every later string at normal size.
            cpcl.text.drawOut(25 * MULTIPLE, 12 * MULTIPLE, CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()));
            cpcl.text._setFontSetMagCPCL(0, 0);

            //条形码
            cpcl.barcode.Barcode_Text(14, 0, 5);
            // Barcode_Text is set before code128v so it applies to this barcode. The vertical
            // barcode starts at (48, 560) dots with a height of 80, left of the column at 23
            // units.
            cpcl.barcode.code128v(6 * MULTIPLE, 70 * MULTIPLE, 10 * MULTIPLE, 1, entity.getBILL_CODE());

            //收件人
            cpcl.text.drawOut(23 * MULTIPLE + 12, 30 * MULTIPLE, "收");
            cpcl.text.drawOut(23 * MULTIPLE + 12, 34 * MULTIPLE, "件");
            cpcl.text.drawOut(29 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()));
            cpcl.text.drawOut(42 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            cpcl.text.drawOut(29 * MULTIPLE, 28 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));
            // An empty or null address prints nothing. Otherwise each 14-character piece from
            // getStrList gets its own row, 4 units apart: 264, 296, 328 dots and so on.
            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {
                List<String> addressList = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 14);
                int addressIndex = 0;
                for (String s : addressList) {
                    cpcl.text.drawOut(29 * MULTIPLE, (33 + addressIndex) * MULTIPLE, CommonUtils.isNull(s));
                    addressIndex += 4;
                }
            }

            //运单
            cpcl.text.drawOut(23 * MULTIPLE + 12, 66 * MULTIPLE, "运");
            cpcl.text.drawOut(23 * MULTIPLE + 12, 70 * MULTIPLE, "单");

            cpcl.text.drawOut(50 * MULTIPLE, 53 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER());

            // Calling equals on the literal means a null payment type simply skips the to-pay
            // line.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                cpcl.text.drawOut(50 * MULTIPLE, 58 * MULTIPLE, "到付: " + entity.getTOPAYMENT());
            }

            cpcl.text.drawOut(50 * MULTIPLE, 68 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT());

            // The amount in uppercase characters is cut into 7-character pieces, stacked 3 units
            // apart from y 584, so the first three land at 584, 608 and 632.
            String daxie = ("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()));
            List<String> list = StringCutUtils.getStrList(daxie, 7);
            int index = 0;
            for (String s : list) {
                cpcl.text.drawOut(50 * MULTIPLE, (73 + index) * MULTIPLE, s);
                index += 3;
            }

            // Font 19 is used for the return-bill line only; the next setFont restores size 20 for
            // the remaining text.
            cpcl.text.setFont(19, 0, true, false);
            //回单
            cpcl.text.drawOut(50 * MULTIPLE, (79) * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()));

            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(29 * MULTIPLE, 53 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));
            cpcl.text.drawOut(29 * MULTIPLE, 58 * MULTIPLE, "重量:" + entity.getSETTLEMENT_WEIGHT());
            cpcl.text.drawOut(29 * MULTIPLE, 68 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));
            cpcl.text.drawOut(8, 88 * MULTIPLE, "备");
            cpcl.text.drawOut(8, 91 * MULTIPLE, "注");

            // Remarks are cut into 10-character pieces at x 80, starting at y 704 and moving down
            // 24 dots per piece.
            if (!TextUtils.isEmpty(entity.getREMARK())) {
                List<String> list2 = StringCutUtils.getStrList(entity.getREMARK(), 10);
                int index2 = 0;
                for (String s : list2) {
                    cpcl.text.drawOut(10 * MULTIPLE, (88 + index2) * MULTIPLE, s);
                    index2 += 3;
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
     * Appends a marker for each condition that holds, in a fixed order: to-pay above zero,
     * collection amount above zero, then a non-empty return bill code. TOPAYMENT 5, GOODS_PAYMENT
     * 0 and a return code give "*到付**回单*"; with none, it returns "".
     */
    private String getTips() {
        StringBuilder builder = new StringBuilder();
        if (entity.getTOPAYMENT() > 0) {
            builder.append("*到付*");
        }
        if (entity.getGOODS_PAYMENT() > 0) {
            builder.append("*代收*");
        }
        if (!TextUtils.isEmpty(entity.getR_BILLCODE())) {
            builder.append("*回单*");
        }
        return builder.toString().isEmpty() ? "" : builder.toString();
    }

    /**
     * Shifts x by top_left_x (8) and y by 1. A call with (0, 176, 576, 176) draws from (8, 177) to
     * (584, 177) with a stroke of 2.
     */
    private void vectorDrawLine(CPCL cpcl, int s_x, int s_y, int e_x, int e_y) {

        cpcl.graphic.line(top_left_x + s_x, s_y + 1, top_left_x + e_x, e_y + 1, line_width_border);

    }

    // / 绘制直线常用参数
    private void vectorDrawLine(JPL jpl, int s_x, int s_y, int e_x, int e_y) {
        // Applies the same offsets and stroke as the CPCL version, so both layouts share one
        // coordinate convention.
        jpl.graphic.line(top_left_x + s_x, s_y + 1, top_left_x + e_x, e_y + 1, line_width_border);
    }
}
