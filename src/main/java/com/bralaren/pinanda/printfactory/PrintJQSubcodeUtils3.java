/*
 * Lays out and prints one sub-parcel label for a bill on a JQPrinter, drawing through its JPL page
 * object. A caller builds the object with the bill, the piece position, the sub-code and a
 * fallback route prefix, then calls doPrint, which stores the printer and runs prepare. prepare
 * checks that the printer is open, calls intoGPL and opens a page, and init runs only when that
 * page opens. init draws the frame lines, logo, texts and two Code 128 barcodes of the sub-code,
 * then prints and feeds to the next label. Each stage catches and logs its own exceptions, so a
 * failed print never reaches the caller.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 打印子单
 */
public class PrintJQSubcodeUtils3 {
    private Context mContext;
    /**
     * Bill whose fields fill the label text; it is read only inside init.
     */
    private BillBean entity;
    /**
     * 第几个子单
     */
    private int pos;
    /**
     * 子单号
     */
    private String subCode;
    /**
     * Route prefix printed before DISP_CENTER whenever the same-city check in init fails.
     */
    private final String printHuMenOrSuperSite;


    /**
     * Printer given to doPrint; init draws through the JPL passed to it rather than through this
     * field.
     */
    JQPrinter iPrinter;
    /**
     * Set by init to page_height and page_width; line_width also sets the right end of every
     * horizontal rule (line_width + 30 = 606).
     */
    int hight;
    int line_width;

    /**
     * 普通线宽度
     */
    private static final int line_width_border = 2;

    /**
     * Both are set in the static block from MULTIPLE: 72 * 8 = 576 wide and 100 * 8 = 800 high.
     */
    private static final int page_width;
    private static final int page_height;
    /**
     * Scale factor for every layout value in this class, so a layout value of 53 becomes 53 * 8 =
     * 424; the static fields below read it when the class loads.
     */
    private static int MULTIPLE = 8;

    static {
        page_width = 72 * MULTIPLE;
        page_height = 100 * MULTIPLE;
    }

    /**
     * These give top_left_x = 8 and top_left_y = 1, which vectorDrawLine adds to both ends of
     * every line but which no text, image or barcode position receives.
     */
    private static final int margin_vertical = 1;//垂直边距
    private static final int margin_horizontal = 1 * MULTIPLE;//水平边距
    private static final int top_left_x = 0 + margin_horizontal;//矩形左上角X轴
    private static final int top_left_y = 0 + margin_vertical;//矩形左上角Y轴


    /**
     * Only stores its arguments; nothing is sent to the printer until doPrint.
     */
    public PrintJQSubcodeUtils3(Context mContext, BillBean entity, int pos, String subCode, String printHuMenOrSuperSite) {
        this.mContext = mContext;
        this.entity = entity;
        this.pos = pos;
        this.subCode = subCode;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;
    }


    /**
     * A null printer throws inside prepare's try block and is only logged.
     */
    public void doPrint(JQPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 打印前的准备工作
     */
    private void prepare(final JQPrinter iPrinter) {
        try {
            // When the printer is not open nothing is drawn and a short toast is posted instead;
            // that path needs mContext to be an Activity for the cast to succeed.
            if (iPrinter.isOpen) {
                iPrinter.jpl.intoGPL(1000);
                JPL jpl = iPrinter.jpl;
                // padding, size, orient
                if (jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0)) {
                    // The page opened above is 576 + 8 + 16 = 600 wide and 800 high; init runs
                    // only when start returns true, so a refused page prints nothing.
                    init(iPrinter, jpl);
                }
            } else {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted through runOnUiThread so the toast is shown on the UI thread
                        // whichever thread called doPrint.
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Catches any failure here, including a failed Activity cast, and only logs it.
            e.printStackTrace();
        }
    }

    /**
     * Must only run on a page that is already open, which prepare ensures; an exception before
     * page.print leaves the page unprinted.
     */
    public void init(JQPrinter iPrinter, JPL cpcl) throws UnsupportedEncodingException {
        // Left edge at 14 * 8 = 112, shared by the box frame and the text columns inside it.
        int string_start_x = 14 * MULTIPLE;
        line_width = page_width;
        hight = page_height;
        try {
            //xo, y0, x1, y1, line_width
            //横线
            vectorDrawLine(cpcl, 14 * MULTIPLE, 53 * MULTIPLE, line_width + 30, 53 * MULTIPLE);//第一条
            // Each of the five horizontal rules runs from x 112 to 606, shifted by the margin to
            // 120 to 614; the first, for example, lands at y 53 * 8 + 1 = 425.
            vectorDrawLine(cpcl, 14 * MULTIPLE, 67 * MULTIPLE, line_width + 30, 67 * MULTIPLE);//第二条
            vectorDrawLine(cpcl, 14 * MULTIPLE, 88 * MULTIPLE, line_width + 30, 88 * MULTIPLE);//第三条
            vectorDrawLine(cpcl, 14 * MULTIPLE, 95 * MULTIPLE, line_width + 30, 95 * MULTIPLE);//第四条
            vectorDrawLine(cpcl, 14 * MULTIPLE, 103 * MULTIPLE, line_width + 30, 103 * MULTIPLE);//第五条

            //竖线
            vectorDrawLine(cpcl, 14 * MULTIPLE, 53 * MULTIPLE, 14 * MULTIPLE, 103 * MULTIPLE);//第一条
            // The left vertical rule closes the box from y 425 to 825, and this one at x 152
            // splits off the narrow caption column down to y 705.
            vectorDrawLine(cpcl, 18 * MULTIPLE, 53 * MULTIPLE, 18 * MULTIPLE, 88 * MULTIPLE);//第二条

            //添加图片
            AssetManager am = mContext.getAssets();
            InputStream is = null;
            // If opening or converting the asset throws IOException, the drawable logo is skipped
            // as well, but the rest of the label still prints.
            try {
                is = am.open("print_jym_logo1.png");
                PrintJQYdkdMainUtils.InputStreamToByte(is);
                cpcl.image.drawOut(1 * MULTIPLE, -16, mContext.getResources(), R.drawable.print_jym_logo2,
                        Image.IMAGE_ROTATE.x0);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //文字
            cpcl.text.drawOut(25 * MULTIPLE, 1 * MULTIPLE + 28, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Shows the print count as PRINT_SUB_NUM + 1, so a stored value of 2 prints 打3次,
            // followed by the current time.
            cpcl.text.drawOut(25 * MULTIPLE, 1 * MULTIPLE + 58, "打" + (entity.getPRINT_SUB_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Both headers start at x 480, one 48 units below the other.
            cpcl.text.drawOut( 60 * MULTIPLE, 1 * MULTIPLE, "子单联", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            cpcl.text.drawOut( 60 * MULTIPLE, 1 * MULTIPLE + 48, "已验视", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // The same-city code is used as the prefix only when it is non-empty and equals
            // DISP_SAME_CITY. Otherwise printHuMenOrSuperSite is used. A null SAME_CITY is
            // treated as empty.
            if (!CommonUtils.isNull(entity.getSAME_CITY()).equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                cpcl.text.drawOut(8 * MULTIPLE, 18 * MULTIPLE, entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 24, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
            } else {
                cpcl.text.drawOut(8 * MULTIPLE, 18 * MULTIPLE, printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 24, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
            }

            // Destination is printed at x 112, y 224, below the route line.
            cpcl.text.drawOut(string_start_x, 28 * MULTIPLE, "" + entity.getDESTINATION(), 24, true, false, false, false, Text.TEXT_ENLARGE.x3, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);

            // The sub-code is printed as Code 128 at x 160, y 320, with its readable form below at
            // y 392.
            cpcl.barcode.code128(20 * MULTIPLE, 40 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, subCode);    // 条码
            cpcl.text.drawOut(string_start_x + 9 * MULTIPLE, 49 * MULTIPLE, subCode, 32, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);


            // The vertical caption is built one character per call, stacked at x 128 in the column
            // between the two vertical rules.
            cpcl.text.drawOut(string_start_x + 2 * MULTIPLE, 56 * MULTIPLE, "收", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            cpcl.text.drawOut(string_start_x + 2 * MULTIPLE, 60 * MULTIPLE, "件", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            cpcl.text.drawOut(string_start_x + 2 * MULTIPLE, 70 * MULTIPLE, "运", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            cpcl.text.drawOut(string_start_x + 2 * MULTIPLE, 74 * MULTIPLE, "单", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            cpcl.text.drawOut(string_start_x + 2 * MULTIPLE, 79 * MULTIPLE, "信", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            cpcl.text.drawOut(string_start_x + 2 * MULTIPLE, 83 * MULTIPLE, "息", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Recipient name and phone share one line; isNull lets a missing value print as empty
            // text.
            cpcl.text.drawOut(string_start_x + 6 * MULTIPLE, 54 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            cpcl.text.drawOut(string_start_x + 6 * MULTIPLE, 57 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Addresses longer than 16 characters are split once at character 16, so a
            // 20-character address prints 16 characters at y 488 and the last 4 at y 512; the
            // second line holds everything after the split.
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 16) {
                String str1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
                String str2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
                cpcl.text.drawOut(string_start_x + 6 * MULTIPLE, 61 * MULTIPLE, str1, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                cpcl.text.drawOut(string_start_x + 6 * MULTIPLE, 64 * MULTIPLE, str2, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                cpcl.text.drawOut(string_start_x + 6 * MULTIPLE, 61 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            }

            cpcl.text.drawOut(string_start_x + 6 * MULTIPLE, 69 * MULTIPLE, "主单号:" + CommonUtils.isNull(entity.getBILL_CODE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Piece counter as pos / PIECE_NUMBER, so pos 2 of 5 pieces prints 2/5; pos is printed
            // exactly as the caller passed it.
            cpcl.text.drawOut(35 * MULTIPLE, 75 * MULTIPLE, pos + "/" + entity.getPIECE_NUMBER(), 32, false, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);

            cpcl.text.drawOut(string_start_x + 2 * MULTIPLE, 89 * MULTIPLE, "地址备注：", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Remarks are split the same way at 21 characters: the first part follows the prefix
            // at y 768 and the remainder goes to y 792.
            if (CommonUtils.isNull(entity.getREMARK()).length() > 21) {
                String str1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 21);
                String str2 = CommonUtils.isNull(entity.getREMARK()).substring(21);
                cpcl.text.drawOut(string_start_x + 2 * MULTIPLE, 96 * MULTIPLE, "寄件备注：" + str1, 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                cpcl.text.drawOut(string_start_x + 2 * MULTIPLE, 99 * MULTIPLE, str2, 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                cpcl.text.drawOut(string_start_x + 2 * MULTIPLE, 96 * MULTIPLE, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            // A second copy of the sub-code barcode, rotated 270 degrees, sits at x 32, y 744, in
            // the strip left of the frame.
            cpcl.barcode.code128(4 * MULTIPLE, 93 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_270, subCode);    // 条码
            // Printing must come after all drawing, and feedNextLabelBegin after printing so the
            // next label starts at its own top edge.
            cpcl.page.print();//打印
            cpcl.feedNextLabelBegin();//走纸到下一张标签开头
        } catch (Exception e) {
            // Any drawing or printing failure is only logged, and the caller is not told.
            e.printStackTrace();
        }
    }


    /**
     * @param cpcl 打印任务类
     * @param x0   最小点X轴坐标
     * @param y0   最小点Y轴坐标
     * @param x1   最大点X轴坐标
     * @param y1   最大点Y轴坐标
     */
    private void vectorDrawLine(CPCL cpcl, int x0, int y0, int x1, int y1) {
        // CPCL variant with the same margin shift and line thickness as the JPL one.
        cpcl.graphic.line(top_left_x + x0, top_left_y + y0, top_left_x + x1, top_left_y + y1, line_width_border);
    }

    /**
     * @param cpcl 打印任务类
     * @param x0   最小点X轴坐标
     * @param y0   最小点Y轴坐标
     * @param x1   最大点X轴坐标
     * @param y1   最大点Y轴坐标
     */
    private void vectorDrawLine(JPL cpcl, int x0, int y0, int x1, int y1) {
        // JPL variant used by init: it shifts both ends by top_left_x (8) and top_left_y (1) and
        // draws with thickness line_width_border (2).
        cpcl.graphic.line(top_left_x + x0, top_left_y + y0, top_left_x + x1, top_left_y + y1, line_width_border);
    }
}
