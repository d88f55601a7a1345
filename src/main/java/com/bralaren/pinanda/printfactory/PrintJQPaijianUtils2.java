/*
 * Draws one delivery-copy label for a BillBean on a JQPrinter and prints it. doPrint keeps the
 * printer and calls prepare. prepare shows a toast and stops if the printer is not open; otherwise
 * it calls jpl.intoGPL(1000) and starts a page, and init runs only if that start succeeds. init
 * draws the frame and grid lines through vectorDrawLine, which moves every point by the same
 * top-left offset. It then draws the logo, the text rows and two Code 128 barcodes of BILL_CODE,
 * prints the page and feeds to the next label. Each layout unit is MULTIPLE (8) page units, and an
 * exception at any step is only logged and ends the drawing before the print.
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
 * Builds the delivery copy (派件联) label as a single JQPrinter page with a frame, a logo, the bill data
 * and two barcodes of BILL_CODE.
 */
public class PrintJQPaijianUtils2 {
    private static int MULTIPLE = 8; //打印时打印点是真实点由于边距的原因需要扩大倍数
    /**
     * Stroke width passed to every graphic.line call made by vectorDrawLine.
     */
    private static final int line_width_border = 2;//边框
    /**
     * 67 * 8 = 536, but the page started in prepare is wider: 536 + 8 + 16 = 560.
     */
    private static final int page_width = MULTIPLE * 67;//打印宽度
    /**
     * 104 * 8 = 832, used unchanged as the page height in prepare.
     */
    private static final int page_height = 104 * MULTIPLE;//打印高度
    /**
     * 1 * 8 = 8. It is added to the started page width and, through top_left_x, to the x of every
     * line.
     */
    private static final int margin_horizontal = MULTIPLE * 1;//距离左偏移
    private static final int top_left_x = margin_horizontal;//距离左侧偏移
    /**
     * Every line lands one unit lower than asked; for example, y 120 is drawn at 121.
     */
    private static final int top_left_y = 1;
    /**
     * Used for the not-connected toast, which needs it to be an Activity, and for the logo's
     * resources.
     */
    private Context mContext;
    /**
     * The bill whose fields fill the label; it is read only inside init.
     */
    private BillBean entity;
    int hight;
    int line_width;
    JQPrinter iPrinter;
    /**
     * Drawn before "-" and DISP_CENTER in the header row whenever the same-city test in init does
     * not pick SAME_CITY.
     */
    private final String printHuMenOrSuperSite;// 几部，是否是沪门件

    /**
     * Only stores the three values; nothing reaches the printer until doPrint.
     */
    public PrintJQPaijianUtils2(Context context, BillBean billBean, String printHuMenOrSuperSite) {
        mContext = context;
        this.entity = billBean;
        this.printHuMenOrSuperSite = printHuMenOrSuperSite;
    }

    /**
     * 开始打印
     *
     * @param lpk JQPrinter
     */
    public void doPrint(JQPrinter lpk) {
        // The printer is kept in iPrinter, but all drawing goes through its jpl, which prepare
        // passes to init.
        iPrinter = lpk;
        prepare(lpk);
    }

    /**
     * 准备打印
     *
     * @param lpk JQPrinter
     */
    private void prepare(JQPrinter lpk) {
        try {
            // When the printer is not connected nothing is drawn and a toast is shown.
            if (!lpk.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                // Returning here skips intoGPL, page.start and init, so nothing is sent for this
                // label.
                return;
            }
            lpk.jpl.intoGPL(1000);
            JPL jpl = lpk.jpl;
            // The page is 560 by 832 with no rotation. init runs, and the label prints, only when
            // start returns true.
            if (jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0)) {
                init(jpl);
            }
        } catch (Exception e) {
            // Failures in the open check or the page setup are only logged, and the caller gets no
            // signal.
            e.printStackTrace();
        }
    }

    /**
     * 绘制并打印派件联
     *
     * @param lpk JQPrinter
     */
    public void init(JPL lpk) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // Top double line of the frame, at y 120 and at 8 * 17 - 4 = 132, running from x 16 to
            // 69 * 8 - 4 = 548. MULTIPLE / 2 is integer division, giving 4.
            vectorDrawLine(lpk, MULTIPLE * 2, MULTIPLE * 15, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 15);
            vectorDrawLine(lpk, MULTIPLE * 2, MULTIPLE * 17 - MULTIPLE / 2, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 17 - MULTIPLE / 2);

            // Middle divider at y 216, running only between the inner verticals, from x 32 to 536.
            vectorDrawLine(lpk, MULTIPLE * 4, MULTIPLE * 27, MULTIPLE * 67, MULTIPLE * 27);

            // Bottom double line at y 8 * 37 + 4 = 300 and at 312, closing the frame.
            vectorDrawLine(lpk, MULTIPLE * 2, MULTIPLE * 37 + MULTIPLE / 2, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 37 + MULTIPLE / 2);
            vectorDrawLine(lpk, MULTIPLE * 2, MULTIPLE * 39, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 39);

            // Row lines of the lower grid run from x 112 to page_width + 30 = 566 before the
            // offset. The row at y 760 is the exception: it stops at x 440, where the remark cell
            // meets the signature cell.
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 53, page_width + 30, MULTIPLE * 53);//取件员 收件人
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 67, page_width + 30, MULTIPLE * 67);//重量
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 88, page_width + 30, MULTIPLE * 88);//到达目地
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 95, MULTIPLE * 55, MULTIPLE * 95); //地址
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 103, page_width + 30, MULTIPLE * 103); //运单信息

            //最左侧竖线
            vectorDrawLine(lpk, MULTIPLE * 2, MULTIPLE * 15, MULTIPLE * 2, MULTIPLE * 39);
            // Inner left edge at 8 * 4 - 4 = 28. Together with the outer edge at 16, it gives a
            // double left border from y 120 to 312.
            vectorDrawLine(lpk, MULTIPLE * 4 - MULTIPLE / 2, MULTIPLE * 15, MULTIPLE * 4 - MULTIPLE / 2, MULTIPLE * 39);
            //另外一块竖线
            vectorDrawLine(lpk, MULTIPLE * 14, MULTIPLE * 53, MULTIPLE * 14, MULTIPLE * 103);//取件员 运单信息
            // x 144 bounds the caption column down to y 704, x 328 splits the payment block from y
            // 536 to 704, and x 440 separates the remark cells from the signature cell.
            vectorDrawLine(lpk, MULTIPLE * 18, MULTIPLE * 53, MULTIPLE * 18, MULTIPLE * 88);//取件员 地址备注
            vectorDrawLine(lpk, MULTIPLE * 41, MULTIPLE * 67, MULTIPLE * 41, MULTIPLE * 88);//件数 收件人地址备注
            vectorDrawLine(lpk, MULTIPLE * 55, MULTIPLE * 88, MULTIPLE * 55, MULTIPLE * 103);//地址备注 派件备注

            //最右侧竖线
            vectorDrawLine(lpk, MULTIPLE * 67, MULTIPLE * 15, MULTIPLE * 67, MULTIPLE * 39);//派件联
            // The right border is also doubled: 536 and 548, from y 120 to 312.
            vectorDrawLine(lpk, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 15, MULTIPLE * 69 - MULTIPLE / 2, MULTIPLE * 39);

            // The logo is placed at x 8 and y -16, starting just above the page origin.
            lpk.image.drawOut(1 * MULTIPLE, -16, mContext.getResources(), R.drawable.print_jym_logo2, Image.IMAGE_ROTATE.x0);

            //取件员
            lpk.text.drawOut(MULTIPLE * 25, MULTIPLE * 5, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //打印次数
            lpk.text.drawOut(MULTIPLE * 25, MULTIPLE * 8, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //名称
            String centerPrint = entity.getCenter_print() == 0 ? "派件联" : "派件联-补";
            // Title at x 448 and y 0. Center_print 0 gives the plain title; any other value gives
            // the "-补" title chosen above.
            lpk.text.drawOut(MULTIPLE * 56, 0, centerPrint, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Drawn 24 units below the title, at the same x.
            lpk.text.drawOut(MULTIPLE * 56, 24, "已验视", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Size-16 squares mark the frame. They sit at x 24, 144 and 544 on the top line (y
            // 120) and the bottom line (y 300), and at x 24 and 544 on the middle divider (y 212).
            lpk.text.drawOut(MULTIPLE * 3, MULTIPLE * 15, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            lpk.text.drawOut(MULTIPLE * 18, MULTIPLE * 15, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            lpk.text.drawOut(MULTIPLE * 68, MULTIPLE * 15, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            lpk.text.drawOut(MULTIPLE * 3, MULTIPLE * 37 + MULTIPLE / 2, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            lpk.text.drawOut(MULTIPLE * 18, MULTIPLE * 37 + MULTIPLE / 2, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            lpk.text.drawOut(MULTIPLE * 68, MULTIPLE * 37 + MULTIPLE / 2, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            lpk.text.drawOut(MULTIPLE * 3, MULTIPLE * 27 - MULTIPLE / 2, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            lpk.text.drawOut(MULTIPLE * 68, MULTIPLE * 27 - MULTIPLE / 2, "■", 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            //收发件公司
            if (entity.getSAME_CITY().equals("") || !entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
                // Example: SAME_CITY "A" with DISP_SAME_CITY "B" takes this branch and prints the
                // stored prefix. "A" with "A" takes the else branch and prints "A-" followed by
                // DISP_CENTER. Both branches enlarge the text x2 and x3.
                lpk.text.drawOut(MULTIPLE * 8, MULTIPLE * 18, printHuMenOrSuperSite + "-" + entity.getDISP_CENTER(), 24, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
            } else {
                lpk.text.drawOut(MULTIPLE * 8, MULTIPLE * 18, entity.getSAME_CITY() + "-" + entity.getDISP_CENTER(), 24, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
            }

            //            目的地
            lpk.text.drawOut(MULTIPLE * 14, MULTIPLE * 28, "" + entity.getDESTINATION(), 24, true, false, false, false, Text.TEXT_ENLARGE.x3, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);


            //条形码
            lpk.barcode.code128(MULTIPLE * 20, MULTIPLE * 40, MULTIPLE * 9, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());//条形码
            // Printed at y 392, just under the 72-high horizontal barcode, which starts at (160,
            // 320).
            lpk.text.drawOut(MULTIPLE * 23, MULTIPLE * 49, entity.getBILL_CODE(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//运单号

            //                        收运费信息

            lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 56, "收", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Each side caption is drawn one character per call, 32 units apart, so that it stacks
            // inside the narrow column between x 112 and 144.
            lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 60, "件", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 70, "运", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 74, "单", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 79, "信", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 83, "息", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Receiver name and phone are joined by a space, each passed through
            // CommonUtils.isNull first.
            lpk.text.drawOut(MULTIPLE * 20, MULTIPLE * 54, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            lpk.text.drawOut(MULTIPLE * 20, MULTIPLE * 57, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //地址
            if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 16) {
                // An address longer than 16 chars is split at index 16 into two rows, 24 units
                // apart. For example, a 20-char address gives 16 chars, then 4. The second row is
                // not limited in length.
                String RECEIVE_ADDRESS_1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
                String RECEIVE_ADDRESS_2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
                lpk.text.drawOut(MULTIPLE * 20, MULTIPLE * 61, RECEIVE_ADDRESS_1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                lpk.text.drawOut(MULTIPLE * 20, MULTIPLE * 64, RECEIVE_ADDRESS_2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                lpk.text.drawOut(MULTIPLE * 20, MULTIPLE * 61, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            //                    付款方式
            lpk.text.drawOut(MULTIPLE * 20, MULTIPLE * 69, CommonUtils.isNull(entity.getPAYMENT_TYPE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //            计费重量
            lpk.text.drawOut(MULTIPLE * 20, MULTIPLE * 73, "计费重量:" + entity.getSETTLEMENT_WEIGHT(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //            物品名称
            lpk.text.drawOut(MULTIPLE * 20, MULTIPLE * 77, "货物品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //            服务方式
            lpk.text.drawOut(MULTIPLE * 20, MULTIPLE * 81, "服务方式:" + CommonUtils.isNull(entity.getDISPATCH_MODE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //            声明价值
            lpk.text.drawOut(MULTIPLE * 20, MULTIPLE * 85, "保价金额:" + entity.getINSURANCE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // 件数
            if (entity.getBL_CLASS() == 0) {
                // BL_CLASS 0 appends "不做中班" after the piece count; any other value prints the
                // count alone.
                lpk.text.drawOut(MULTIPLE * 43, MULTIPLE * 68, "件数:" + entity.getPIECE_NUMBER() + "  不做中班", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                lpk.text.drawOut(MULTIPLE * 43, MULTIPLE * 68, "件数:" + entity.getPIECE_NUMBER(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            //            到付金额
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                lpk.text.drawOut(MULTIPLE * 43, MULTIPLE * 72, "到付金额: " + entity.getTOPAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                lpk.text.drawOut(MULTIPLE * 43, MULTIPLE * 72, "到付金额: " + entity.getTOPAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            //                    代收货款
            if (entity.getGOODS_PAYMENT() > 0) {
                lpk.text.drawOut(MULTIPLE * 43, MULTIPLE * 76, "代收货款: " + entity.getGOODS_PAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                lpk.text.drawOut(MULTIPLE * 43, MULTIPLE * 76, "代收货款: " + entity.getGOODS_PAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            // The same goods payment is repeated on the next row after passing through
            // CommonUtils.digitUppercase.
            lpk.text.drawOut(MULTIPLE * 43, MULTIPLE * 80, "代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //            回单
            lpk.text.drawOut(MULTIPLE * 43, MULTIPLE * 84, "回单:" + CommonUtils.isNull(entity.getR_BILLCODE()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            //            派件地址
            lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 89, "地址备注：", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // "寄件备注：" label. The remainder wraps again after 20 characters, and anything past 35
            if (CommonUtils.isNull(entity.getREMARK()).length() > 15) {
                // Example: a 40-char remark prints 15 chars after the label at y 768, then 20 at
                // 784 and the last 5 at 800. A 30-char remark prints 15 and 15, and one of 15 or
                // fewer stays on a single row.
                String REMARK_1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 15);
                String REMARK_2 = CommonUtils.isNull(entity.getREMARK()).substring(15);

                lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 96, "寄件备注：" + REMARK_1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                if (REMARK_2.length() > 20) {
                    String R_1 = REMARK_2.substring(0, 20);
                    String R_2 = REMARK_2.substring(20);
                    lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 98, R_1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                    lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 100, R_2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                } else {
                    lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 98, REMARK_2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                }

            } else {
                lpk.text.drawOut(MULTIPLE * 16, MULTIPLE * 96, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            //            派件手动填写
            lpk.text.drawOut(MULTIPLE * 57, MULTIPLE * 89, "派签:", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            //条形码
            lpk.barcode.code128(MULTIPLE * 4, MULTIPLE * 93, MULTIPLE * 9, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_270, entity.getBILL_CODE());//条形码运单号


            // Reached only when every draw above succeeded. feedNextLabelBegin then moves the
            // media on to the start of the next label.
            lpk.page.print();//打印
            lpk.feedNextLabelBegin();
        } catch (Exception e) {
            // Any drawing failure ends here and is only logged, so neither print nor feed happens.
            e.printStackTrace();
        }
    }


    /**
     * Moves both ends by top_left_x (8) and top_left_y (1) and draws with line_width_border. For
     * example, (112, 424) to (566, 424) becomes (120, 425) to (574, 425).
     */
    private void vectorDrawLine(JPL lpk, int x1, int y1, int x2, int y2) {
        lpk.graphic.line(x1 + top_left_x, y1 + top_left_y, x2 + top_left_x, y2 + top_left_y, line_width_border);
    }

}
