/*
 * Lays out and prints one "寄件联" waybill label for a BillBean on a JQPrinter, using either its JPL
 * or its CPCL command object. doPrint stores the printer and calls prepare, which checks the
 * connection, switches the printer into GPL mode, starts a JPL page and then hands off to the JPL
 * overload of init. Both init overloads draw the same grid of lines through vectorDrawLine, then
 * fill the cells with text, a Code 128 barcode, wrapped address and remark lines, and finally
 * print the page and feed to the next label. Nearly every coordinate is a millimetre figure
 * multiplied by MULTIPLE, and every line gets the shared top-left offset. The JPL layout puts the
 * receiver in the upper block and the sender in the lower one; the CPCL layout swaps them.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class PrintJQJijianUtils {

    /**
     * Scale from millimetres to printer units, per the 72mm and 100mm notes below; with 8, a 22mm
     * row sits at 176 units.
     */
    private static int MULTIPLE = 8;

    /** what the page width is */
    private final static int page_width = 72 * MULTIPLE;	// 72mm
    /** what the page height is */
    private final static int page_height = 100 * MULTIPLE;// 100mm

    /** insets in horizontal direction */
    private final static int margin_horizontal = MULTIPLE * 1;		// left, right

    /** insets in vertical direction */
    private final static int margin_vertical = 1;		// top, bottom

    /**
     * Set by doPrint before prepare runs; init receives the printer again as a parameter rather
     * than reading this field.
     */
    JQPrinter iPrinter;
    private Context mContext;
    /**
     * Overwritten with page_width at the start of each init; only the first horizontal line reads
     * it.
     */
    int line_width;
    /**
     * Overwritten with page_height in each init; no drawing call reads it.
     */
    int hight;

    /**
     * Source of every printed value; it is read only inside init, so later changes to the bean
     * before doPrint still show up on the label.
     */
    private BillBean entity;
    /**
     * Line thickness in printer units, passed to every graphic.line call.
     */
    private static final int line_width_border = 2;
    /** at what x should we start drawing the lines */
    private final static int top_left_x = margin_horizontal;
    /**
     * Offset of 1 unit, not millimetres, because margin_vertical is not scaled by MULTIPLE.
     */
    private static final int top_left_y = margin_vertical;

    /**
     * Only stores its arguments; nothing reaches the printer until doPrint is called.
     */
    public PrintJQJijianUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }

    /**
     * Entry point; the printer must already be open, or prepare shows a toast and prints nothing.
     */
    public void doPrint(JQPrinter printer) {
        this.iPrinter = printer;
        prepare(iPrinter);
    }

    private void prepare(JQPrinter printer) {
        try {
            // The toast must run on the UI thread, so mContext has to be an Activity; any other
            // Context makes the cast throw, which the catch below swallows.
            if (!printer.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            // Switches the printer into GPL mode before the JPL page is started; the argument is
            // passed through as is.
            printer.jpl.intoGPL(1000);
            JPL jpl = printer.jpl;
            // The page is 576 + 8 + 16 = 600 units wide and 800 high with MULTIPLE 8, wider than
            // page_width so that lines shifted right by top_left_x still fit. If start fails the
            // method returns silently and nothing is drawn.
            if (!jpl.page.start(0,
                    0,
                    page_width + margin_horizontal + 16,
                    page_height,
                    Page.PAGE_ROTATE.x0)) {
                return;
            }
            // Only reached with an open printer and a started page, and it is the only call to
            // init in this class.
            init(printer, jpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the JPL layout onto the page that prepare started. Any exception inside is caught and
     * printed, so a failure partway leaves a partly drawn page that is not printed.
     */
    public void init(JQPrinter iPrinter, JPL jpl) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // 画线
            vectorDrawLine(jpl, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            vectorDrawLine(jpl, 0, 52 * MULTIPLE, page_width, 52 * MULTIPLE);
            vectorDrawLine(jpl, 0, 82 * MULTIPLE, page_width, 82 * MULTIPLE);
            vectorDrawLine(jpl, 0, 91 * MULTIPLE, page_width, 91 * MULTIPLE);
            vectorDrawLine(jpl, 0, 98 * MULTIPLE, page_width, 98 * MULTIPLE);
            // Vertical divider at 5mm, running from the first to the last horizontal rule, that
            // separates the narrow column of one-character side labels from the field text.
            vectorDrawLine(jpl, 5 * MULTIPLE, 22 * MULTIPLE, 5 * MULTIPLE, 98 * MULTIPLE);
            // Divider at 49mm, limited to the 52–82mm block, that splits off the right-hand column
            // used for piece count and payment amounts.
            vectorDrawLine(jpl, 49 * MULTIPLE, 52 * MULTIPLE, 49 * MULTIPLE, 82 * MULTIPLE);

            //logo
            if(entity.getBL_YUNDA()!=3){
                // The logo is drawn only when getBL_YUNDA() is not 3.
                AssetManager am = mContext.getAssets();
                try {
                    // The asset stream is only read here; the picture actually drawn comes from
                    // the drawable resource. An IOException while opening the asset also skips the
                    // drawOut call.
                    PrintJQYdkdMainUtils.InputStreamToByte(am.open("print_jym_logo1.png"));
                    // A y of -16 places the logo 2mm above the page origin when MULTIPLE is 8.
                    jpl.image.drawOut(1 * MULTIPLE, -16, mContext.getResources(), R.drawable.print_jym_logo2, Image.IMAGE_ROTATE.x0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            //客编号
            jpl.text.drawOut(29 * MULTIPLE, 2, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()));
            //第n次打印
            jpl.text.drawOut(60 * MULTIPLE, 2, "打" + (entity.getPRINT_MAIN_NUM()+1) + "次");
            // 取件员
            jpl.text.drawOut(29 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()));
            //打印时间
            jpl.text.drawOut(41 * MULTIPLE, 5 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()));
            // Drawn at size 24, bold, unlike the plain drawOut calls around it.
            jpl.text.drawOut(2, 14 * MULTIPLE, "寄件联", 24, true, false,
                    false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Barcode at x 25mm, y 9mm, 9mm high; the same bill code is printed as text below it
            // at 19mm.
            jpl.barcode.code128(25 * MULTIPLE, 9 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());
            jpl.text.drawOut(30 * MULTIPLE, MULTIPLE * 19, entity.getBILL_CODE());

            // 收
            jpl.text.drawOut(MULTIPLE * 1, MULTIPLE * 32, "收");
            jpl.text.drawOut(MULTIPLE * 1, MULTIPLE * 36, "件");
            jpl.text.drawOut(7 * MULTIPLE, MULTIPLE * 23, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            jpl.text.drawOut(7 * MULTIPLE, MULTIPLE * 28, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));
            String acceptManAddress = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS());
            // Full-width commas are removed from the address before it is split into lines.
            if (acceptManAddress.contains("，")) acceptManAddress = acceptManAddress.replaceAll("，", "");
            int yTemp = 0;
            if (!TextUtils.isEmpty(acceptManAddress)) {
                // Each piece returned for a limit of 20 goes on its own line, 4mm below the last:
                // 33, 37, 41, 45 and 49mm fit above the 52mm rule, and a sixth piece would start
                // at 53mm, inside the sender block.
                List<String> list = StringCutUtils.getStrList(acceptManAddress, 20);
                for (String str : list) {
                    jpl.text.drawOut(7 * MULTIPLE, 33 * MULTIPLE + yTemp * MULTIPLE, CommonUtils.isNull(str));
                    yTemp += 4;
                }
            }

            // 寄件人
            jpl.text.drawOut(8, MULTIPLE * 67, "寄");
            jpl.text.drawOut(8, MULTIPLE * 71, "件");
            jpl.text.drawOut(7 * MULTIPLE, 53 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()));
            jpl.text.drawOut(7 * MULTIPLE, 58 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()));
            String sendManAddress = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS());
            if (sendManAddress.contains("，")) sendManAddress = sendManAddress.replaceAll("，", "");
            int y1Temp = 0;
            if (!TextUtils.isEmpty(sendManAddress)) {
                // A limit of 14 is used because this block ends at the 49mm divider. Lines land at
                // 63, 67, 71, 75 and 79mm, and a sixth would start at 83mm, below the 82mm rule.
                List<String> list1 = StringCutUtils.getStrList(sendManAddress, 14);
                for (String str : list1) {
                    jpl.text.drawOut(7 * MULTIPLE, 63 * MULTIPLE + y1Temp * MULTIPLE, CommonUtils.isNull(str));
                    y1Temp += 4;
                }
            }

            // 一票多件
            jpl.text.drawOut(50 * MULTIPLE, 53 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER());
            //到付
            jpl.text.drawOut(50 * MULTIPLE, 58 * MULTIPLE, "到付: " + entity.getTOPAYMENT());
            //代收
            jpl.text.drawOut(50 * MULTIPLE, 63 * MULTIPLE,
                    "代收: " + entity.getGOODS_PAYMENT(), 24, false, false,
                    false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // 大写
            List<String> digitalList = StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7);
            // The uppercase amount is split into pieces of at most 7 and stacked 3mm apart from
            // 68mm, so the third piece at 74mm shares a row with the 回单 text.
            int yTemp3 = 0;

            for (String str : digitalList) {
                jpl.text.drawOut(50 * MULTIPLE, MULTIPLE * 68 + yTemp3 * MULTIPLE, str);
                yTemp3 += 3;
            }

            //回单
            jpl.text.drawOut(50 * MULTIPLE, 74 * MULTIPLE,
                    "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 16, false, false, false, false
                    , Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            jpl.text.drawOut(MULTIPLE * 1, MULTIPLE * 84, "运");
            jpl.text.drawOut(MULTIPLE * 1, MULTIPLE * 87, "单");
            //付款方式
            jpl.text.drawOut(7 * MULTIPLE, 83 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));
            //重量
            jpl.text.drawOut(28 * MULTIPLE, 83 * MULTIPLE, "重量:" + (entity.getCUSTOMER_WEIGHT()));
            //运费
            jpl.text.drawOut(45 * MULTIPLE, 83 * MULTIPLE, "运费:" + entity.getFREIGHT());
            // 品名
            jpl.text.drawOut(7 * MULTIPLE, MULTIPLE * 87, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));

            //备注
            jpl.text.drawOut(MULTIPLE * 1, 92 * MULTIPLE, "备");
            jpl.text.drawOut(MULTIPLE * 1, MULTIPLE * 95, "注");

            int y2Temp = 0;
            // Remark lines start at 92mm and step 4mm, so the first two, at 92 and 96mm, fall
            // inside the 100mm page height.
            if (!TextUtils.isEmpty(entity.getREMARK())) {
                List<String> list2 = StringCutUtils.getStrList(entity.getREMARK(), 20);
                for (String str : list2) {
                    jpl.text.drawOut(7 * MULTIPLE, 92 * MULTIPLE + y2Temp * MULTIPLE, CommonUtils.isNull(str));
                    y2Temp += 4;
                }
            }
            // Prints the finished page and then advances the paper to the start of the next label.
            jpl.page.print();
            jpl.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CPCL version of the same label. Sender and receiver are swapped between the upper and lower
     * blocks, no logo is drawn, and font size is set with setFont instead of per-call arguments.
     * Nothing in this class starts a CPCL page before it is called.
     */
    public void init(JQPrinter iPrinter, CPCL cpcl) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // 画线
            vectorDrawLine(cpcl, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            vectorDrawLine(cpcl, 0, 52 * MULTIPLE, page_width, 52 * MULTIPLE);
            vectorDrawLine(cpcl, 0, 82 * MULTIPLE, page_width, 82 * MULTIPLE);
            vectorDrawLine(cpcl, 0, 91 * MULTIPLE, page_width, 91 * MULTIPLE);
            vectorDrawLine(cpcl, 0, 98 * MULTIPLE, page_width, 98 * MULTIPLE);
            vectorDrawLine(cpcl, 5 * MULTIPLE, 22 * MULTIPLE, 5 * MULTIPLE, 98 * MULTIPLE);
            vectorDrawLine(cpcl, 49 * MULTIPLE, 52 * MULTIPLE, 49 * MULTIPLE, 82 * MULTIPLE);

            // Bold with font 20 is the baseline style; each later size change is set back to 20
            // afterwards.
            cpcl.text._setFontSetBold(true);
            cpcl.text.setFont(20, 0, true, false);
            //客编号
            cpcl.text.drawOut(29 * MULTIPLE, 2, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()));
            //第n次打印
            cpcl.text.drawOut(60 * MULTIPLE, 2, "打" + (entity.getPRINT_MAIN_NUM()+1) + "次");
            // 取件员
            cpcl.text.drawOut(29 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()));
            //打印时间
            cpcl.text.setFont(10, 0, true, false);
            // Timestamp is printed at font 10 and moved to 50mm, further right than the JPL
            // layout's 41mm, before the next line restores font 20.
            cpcl.text.drawOut(50 * MULTIPLE, 5 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()));
            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(2, 14 * MULTIPLE, "寄件联");
            cpcl.barcode.code128(25 * MULTIPLE, 9 * MULTIPLE, 9 * MULTIPLE, 1, entity.getBILL_CODE());
            // Applied immediately after the code128 call, with its arguments passed as given.
            cpcl.barcode.Barcode_Text(7, 0, 5);
            cpcl.text.drawOut(30 * MULTIPLE, MULTIPLE * 19, entity.getBILL_CODE());

            // 寄件人
            cpcl.text.drawOut(8, MULTIPLE * 32, "寄");
            cpcl.text.drawOut(8, MULTIPLE * 36, "件");
            cpcl.text.drawOut(7 * MULTIPLE, MULTIPLE * 23, CommonUtils.isNull(entity.getSEND_MAN()));
            // Name and phone go at separate x positions (7mm and 25mm) instead of being joined
            // with a space as in the JPL layout.
            cpcl.text.drawOut(25 * MULTIPLE, MULTIPLE * 23, CommonUtils.isNull(entity.getSEND_MAN_PHONE()));
            cpcl.text.drawOut(7 * MULTIPLE, MULTIPLE * 28, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()));
            int yTemp = 0;
            // Unlike the JPL path, the address is used as is, with no removal of full-width
            // commas.
            if (!TextUtils.isEmpty(entity.getSEND_MAN_ADDRESS())) {
                List<String> list = StringCutUtils.getStrList(entity.getSEND_MAN_ADDRESS(), 20);
                for (String str : list) {
                    cpcl.text.drawOut(7 * MULTIPLE, 33 * MULTIPLE + yTemp * MULTIPLE, CommonUtils.isNull(str));
                    yTemp += 4;
                }
            }

            // 收件人
            cpcl.text.drawOut(8, MULTIPLE * 67, "收");
            cpcl.text.drawOut(8, MULTIPLE * 71, "件");
            cpcl.text.drawOut(7 * MULTIPLE, MULTIPLE * 53, CommonUtils.isNull(entity.getACCEPT_MAN()));
            cpcl.text.drawOut(25 * MULTIPLE, MULTIPLE * 53, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            cpcl.text.drawOut(7 * MULTIPLE, MULTIPLE * 58, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));
            int y1Temp = 0;
            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {
                // Same limit of 14 and 4mm step as the lower block in the JPL layout.
                List<String> list1 = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 14);
                for (String str : list1) {
                    cpcl.text.drawOut(7 * MULTIPLE, 63 * MULTIPLE + y1Temp * MULTIPLE, CommonUtils.isNull(str));
                    y1Temp += 4;
                }
            }

            // 一票多件
            cpcl.text.drawOut(50 * MULTIPLE, 53 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER());
            //到付
            cpcl.text.drawOut(50 * MULTIPLE, 58 * MULTIPLE, "到付: " + entity.getTOPAYMENT());
            //代收
            cpcl.text.drawOut(50 * MULTIPLE, 63 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT());
            // 大写
            List<String> digitalList = StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7);
            int yTemp3 = 0;

            for (String str : digitalList) {
                cpcl.text.drawOut(50 * MULTIPLE, MULTIPLE * 68 + yTemp3 * MULTIPLE, str);
                yTemp3 += 3;
            }

            //回单
            cpcl.text.setFont(19, 0, true, false);
            // Reference number uses font 19, and the following line returns to 20 for the rest of
            // the label.
            cpcl.text.drawOut(50 * MULTIPLE, 74 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()));
            cpcl.text.setFont(20, 0, true, false);

            cpcl.text.drawOut(MULTIPLE * 1, MULTIPLE * 84, "运");
            cpcl.text.drawOut(MULTIPLE * 1, MULTIPLE * 87, "单");

            //付款方式
            cpcl.text.drawOut(7 * MULTIPLE, 83 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));
            //重量
            cpcl.text.drawOut(28 * MULTIPLE, 83 * MULTIPLE, "重量:" + (entity.getCUSTOMER_WEIGHT()));
            //运费
            cpcl.text.drawOut(45 * MULTIPLE, 83 * MULTIPLE, "运费:" + (entity.getFREIGHT()));

            // 品名
            cpcl.text.drawOut(7 * MULTIPLE, MULTIPLE * 87, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));

            //备注
            cpcl.text.drawOut(MULTIPLE * 1, 91 * MULTIPLE, "备");
            // The remark block sits 1mm higher than in the JPL layout, with the side label at 91
            // and 94mm and the text starting at 91mm.
            cpcl.text.drawOut(MULTIPLE * 1, MULTIPLE * 94, "注");

            // With the 4mm step, remark lines land at 91, 95 and 99mm before reaching the 100mm
            // page height.
            int y2Temp = 0;
            if (!TextUtils.isEmpty(entity.getREMARK())) {
                List<String> list2 = StringCutUtils.getStrList(entity.getREMARK(), 20);
                for (String str : list2) {
                    cpcl.text.drawOut(7 * MULTIPLE, 91 * MULTIPLE + y2Temp * MULTIPLE, CommonUtils.isNull(str));
                    y2Temp += 4;
                }
            }
            // Prints and then feeds to the next label, the same closing order as the JPL path.
            cpcl.page.print();
            cpcl.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画线
     */
    private void vectorDrawLine(CPCL cpcl, int x0, int y0, int x1, int y1) {
        // Shifts both ends by the top-left offset, so (0, 176) to (576, 176) is drawn from (8,
        // 177) to (584, 177) with MULTIPLE 8.
        cpcl.graphic.line(top_left_x + x0, top_left_y + y0, top_left_x + x1, top_left_y + y1, line_width_border);
    }

    private void vectorDrawLine(JPL jpl, int x0, int y0, int x1, int y1) {
        // JPL twin of the CPCL line helper, using the same offsets and thickness so that both
        // layouts draw matching grids.
        jpl.graphic.line(top_left_x + x0, top_left_y + y0, top_left_x + x1, top_left_y + y1, line_width_border);
    }
}
