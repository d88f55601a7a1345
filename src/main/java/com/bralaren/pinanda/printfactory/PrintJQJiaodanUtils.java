/*
 * Lays out and prints one "交单联" waybill label for a single BillBean on a JQ printer, with one
 * drawing routine for the JPL command set and one for CPCL. The constructor stores the context and
 * bill; doPrint records the printer and calls prepare, which checks the connection, switches the
 * printer into JPL mode, opens a page and hands it to the JPL init. The CPCL init is public and
 * takes an already prepared CPCL object from its caller. Both inits draw the same grid of dividers
 * through vectorDrawLine, fill it with bill fields at coordinates given as layout units times
 * MULTIPLE, then print the page and feed to the next label.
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

public class PrintJQJiaodanUtils {

    /**
     * Thickness passed to every graphic.line call made by the two vectorDrawLine overloads.
     */
    private static final int line_width_border = 2;// 边线宽

    private BillBean entity;

    /**
     * Both are reset to the page size at the start of each init; line_width supplies the end x of
     * the first divider.
     */
    int line_width, hight;

    /**
     * Assigned by doPrint before prepare runs; prepare and both inits use the printer passed to
     * them as a parameter rather than this field.
     */
    JQPrinter iPrinter;

    private Context mContext;

    //页面
    private static int MULTIPLE = 8;
    /**
     * Each layout unit is multiplied by MULTIPLE (8), so the page is 576 wide and 800 high and the
     * horizontal margin is 8.
     */
    private static final int page_width = 72 * MULTIPLE;
    private static final int page_height = 100 * MULTIPLE;
    private static final int margin_horizontal = 1 * MULTIPLE;
    /**
     * Unlike the other margins this one is a raw value of 1 and is not multiplied by MULTIPLE.
     */
    private static final int margin_vertical = 1;

    /**
     * The top-left offset is added only to line endpoints in vectorDrawLine; text, barcode and
     * image positions are passed without it.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;

    /**
     * prepare casts mContext to Activity to show its toast, and the JPL init reads assets and
     * drawable resources through it.
     */
    public PrintJQJiaodanUtils(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    /**
     * Runs the whole JPL print synchronously on the calling thread; nothing is returned, and
     * failures only reach the log.
     */
    public void doPrint(JQPrinter printer) {
        // 该类属性赋值
        this.iPrinter = printer;
        prepare(printer);
    }

    /**
     * 准备打印
     */
    private void prepare(JQPrinter iPrinter) {
        try {
            // When the printer is not open, a toast is posted to the UI thread and nothing is
            // sent; a context that is not an Activity makes the cast throw, and the catch below
            // logs it.
            if (!iPrinter.isOpen) {//打印机未连接提示
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            JPL jpl = iPrinter.jpl;
            // The printer is put into JPL mode before the page is opened, because the init that
            // follows issues only JPL commands.
            jpl.intoGPL(1000);
            // The page is 576 + 8 + 16 = 600 wide and 800 high; if start returns false, init is
            // skipped and nothing is printed.
            if (jpl.page.start(0, 0, page_width + margin_horizontal + 2 * 8, page_height, Page.PAGE_ROTATE.x0)) {
                init(iPrinter, jpl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception after drawing starts is logged and skips page.print and the feed, so a
     * half-built page is never printed.
     */
    public void init(JQPrinter iPrinter,JPL jpl) throws UnsupportedEncodingException {

        line_width = page_width;
        hight = page_height;
        try {

            //分隔线
            vectorDrawLine(jpl, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            vectorDrawLine(jpl, 0, 52 * MULTIPLE, page_width, 52 * MULTIPLE);
            vectorDrawLine(jpl, 0, 82 * MULTIPLE, page_width, 82 * MULTIPLE);
            vectorDrawLine(jpl, 0, 91 * MULTIPLE, page_width, 91 * MULTIPLE);
            vectorDrawLine(jpl, 0, 98 * MULTIPLE, page_width, 98 * MULTIPLE);

            // The vertical line at 5 units (x = 40) separates the side labels from the content;
            // the one at 49 units splits only the 52-82 block, leaving a right-hand column for
            // piece count and amounts.
            vectorDrawLine(jpl, 5 * MULTIPLE, 22 * MULTIPLE, 5 * MULTIPLE, 98 * MULTIPLE);
            vectorDrawLine(jpl, 49 * MULTIPLE, 52 * MULTIPLE, 49 * MULTIPLE, 82 * MULTIPLE);


            // The logo is skipped when BL_YUNDA equals 3; for any other value the asset is opened
            // first.
            if (entity.getBL_YUNDA() != 3) {
                final AssetManager am = mContext.getAssets();
                try {
                    // The returned bytes are not used, but if the asset cannot be opened the
                    // IOException skips the logo draw and the rest of the label still prints.
                    PrintJQYdkdMainUtils.InputStreamToByte(am.open("print_jym_logo1.png"));
                    //打印 logo
                    jpl.image.drawOut(1 * MULTIPLE, -16, mContext.getResources(), R.drawable.print_jym_logo2, Image.IMAGE_ROTATE.x0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //客户编码
            jpl.text.drawOut(29 * MULTIPLE, 2, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()));
            //打印 几次
            jpl.text.drawOut(60 * MULTIPLE, 2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");


            //取件员
            jpl.text.drawOut(29 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()));
            //日期
            jpl.text.drawOut(42 * MULTIPLE, 5 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()));

            //交单联
            jpl.text.drawOut(2, 14 * MULTIPLE, "交单联", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            //条码
            jpl.barcode.code128(25 * MULTIPLE, 9 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());
            //面单号
            jpl.text.drawOut(30 * MULTIPLE, 19 * MULTIPLE, entity.getBILL_CODE());

            //收件
            jpl.text.drawOut(8, 32 * MULTIPLE, "收");
            jpl.text.drawOut(8, 36 * MULTIPLE, "件");
            //收件人 手机
            jpl.text.drawOut(7 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            //收件人单位
            jpl.text.drawOut(7 * MULTIPLE, 28 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));
            //收件人 地址
            String acceptAddress = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS());
            // Full-width commas are removed before splitting, so they take no space in the wrapped
            // lines.
            if (acceptAddress.contains("，")) {
                acceptAddress = acceptAddress.replaceAll("，", "");
            }
            if (!TextUtils.isEmpty(acceptAddress)) {
                // The address is split into pieces of 20 as StringCutUtils measures them, each 4
                // units lower; three pieces land at 33, 37 and 41 units.
                List<String> list = StringCutUtils.getStrList(acceptAddress, 20);
                int index = 0;
                for (String str : list) {
                    jpl.text.drawOut(7 * MULTIPLE, (33 + index) * MULTIPLE, CommonUtils.isNull(str));
                    index += 4;
                }
            }

            //寄件
            jpl.text.drawOut(8, 67 * MULTIPLE, "寄");
            jpl.text.drawOut(8, 71 * MULTIPLE, "件");
            //寄件人  电话
            jpl.text.drawOut(7 * MULTIPLE, 53 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()));

            //寄件人单位
            jpl.text.drawOut(7 * MULTIPLE, 58 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()));
            //寄件人地址
            String sendAddress = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS());
            if (sendAddress.contains("，")) {
                sendAddress = sendAddress.replaceAll("，", "");
            }
            if (!TextUtils.isEmpty(sendAddress)) {
                // The same wrapping with pieces of 14 for this block, which the vertical line at
                // 49 units narrows; rows start at 63 and step by 4.
                List<String> list = StringCutUtils.getStrList(sendAddress, 14);
                int index = 0;
                for (String str : list) {
                    jpl.text.drawOut(7 * MULTIPLE, (63 + index) * MULTIPLE, CommonUtils.isNull(str));
                    index += 4;
                }
            }
            //一票多件
            jpl.text.drawOut(50 * MULTIPLE, 53 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER());
            //到付款
            jpl.text.drawOut(50 * MULTIPLE, 58 * MULTIPLE, "到付: " + entity.getTOPAYMENT());
            //代收款
            jpl.text.drawOut(50 * MULTIPLE, 63 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT());
            //大写

            String daXie = "大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT());
            // The uppercase amount with its prefix is cut into pieces of 7 at 68, 71, 74… units,
            // inside the column right of the 49-unit divider.
            List<String> list = StringCutUtils.getStrList(daXie, 7);
            int index = 0;
            for (String str : list) {
                jpl.text.drawOut(50 * MULTIPLE, (68 + index) * MULTIPLE, str);
                index += 3;
            }
            //回单号
            jpl.text.drawOut(50 * MULTIPLE, 75 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()),
                    16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            //运单
            jpl.text.drawOut(8, 84 * MULTIPLE, "运");
            jpl.text.drawOut(8, 87 * MULTIPLE, "单");
            //付款方式
            jpl.text.drawOut(7 * MULTIPLE, 83 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));
            //重量
            jpl.text.drawOut(28 * MULTIPLE, 83 * MULTIPLE, "重量:" + entity.getSETTLEMENT_WEIGHT());
            //运费
            jpl.text.drawOut(45 * MULTIPLE, 83 * MULTIPLE, "运费:" + entity.getFREIGHT());
            //品名
            jpl.text.drawOut(7 * MULTIPLE, 87 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));

            //备
            jpl.text.drawOut(8, 92 * MULTIPLE, "备");
            jpl.text.drawOut(8, 95 * MULTIPLE, "注");
            //备注
            if (!TextUtils.isEmpty(entity.getREMARK())) {

                List<String> listRemark = StringCutUtils.getStrList(entity.getREMARK(), 20);
                int indexRemark = 0;
                for (String str : listRemark) {
                    jpl.text.drawOut(7 * MULTIPLE, (92 + indexRemark) * MULTIPLE, CommonUtils.isNull(str));
                    indexRemark += 4;

                }
            }


            // print sends the composed page, then feedNextLabelBegin advances the media to the
            // start of the next label.
            jpl.page.print();
            jpl.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the same grid as the JPL version but without a logo, and swaps the blocks: the sender
     * goes in the top block and the recipient in the bottom one. Name and phone are separate texts
     * at 7 and 25 units, addresses keep their commas, and remarks start at 91.
     */
    public void init(JQPrinter iPrinter,CPCL cpcl) throws UnsupportedEncodingException {

        line_width = page_width;
        hight = page_height;
        try {

            //分隔线
            vectorDrawLine(cpcl, 0, 22 * MULTIPLE, line_width, 22 * MULTIPLE);
            vectorDrawLine(cpcl, 0, 52 * MULTIPLE, page_width, 52 * MULTIPLE);
            vectorDrawLine(cpcl, 0, 82 * MULTIPLE, page_width, 82 * MULTIPLE);
            vectorDrawLine(cpcl, 0, 91 * MULTIPLE, page_width, 91 * MULTIPLE);
            vectorDrawLine(cpcl, 0, 98 * MULTIPLE, page_width, 98 * MULTIPLE);

            vectorDrawLine(cpcl, 5 * MULTIPLE, 22 * MULTIPLE, 5 * MULTIPLE, 98 * MULTIPLE);
            vectorDrawLine(cpcl, 49 * MULTIPLE, 52 * MULTIPLE, 49 * MULTIPLE, 82 * MULTIPLE);


            // Bold is turned on and the font is set before any text; later setFont calls switch to
            // 10 for the date, back to 20, to 19 for the return bill number and to 20 again.
            cpcl.text._setFontSetBold(true);
            cpcl.text.setFont(20, 0, true, false);
            //客户编码
            cpcl.text.drawOut(29 * MULTIPLE, 2, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()));
            //打印 几次
            cpcl.text.drawOut(60 * MULTIPLE, 2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");


            //取件员
            cpcl.text.drawOut(29 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()));

            cpcl.text.setFont(10, 0, true, false);
            //日期
            cpcl.text.drawOut(50 * MULTIPLE, 5 * MULTIPLE, JGDateUtils.convertString(System.currentTimeMillis()));

            cpcl.text.setFont(20, 0, true, false);
            //交单联
            cpcl.text.drawOut(2, 14 * MULTIPLE, "交单联");

            //条码
            cpcl.barcode.code128(25 * MULTIPLE, 9 * MULTIPLE, 9 * MULTIPLE, 1, entity.getBILL_CODE());
            // Placed right after the code128 call so it applies to the barcode just drawn.
            cpcl.barcode.Barcode_Text(7, 0, 5);
            //面单号
            cpcl.text.drawOut(30 * MULTIPLE, 19 * MULTIPLE, entity.getBILL_CODE());

            //寄件
            cpcl.text.drawOut(8, 32 * MULTIPLE, "寄");
            cpcl.text.drawOut(8, 36 * MULTIPLE, "件");
            //寄件人 手机
            cpcl.text.drawOut(7 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()));
            cpcl.text.drawOut(25 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_PHONE()));
            //寄件人单位
            cpcl.text.drawOut(7 * MULTIPLE, 28 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()));

            // TextUtils.isEmpty also treats null as empty, so a missing sender address draws no
            // rows; pieces are 20 long at 33, 37, 41… units.
            if (!TextUtils.isEmpty(entity.getSEND_MAN_ADDRESS())) {//寄件人 地址
                List<String> list = StringCutUtils.getStrList(entity.getSEND_MAN_ADDRESS(), 20);
                int index = 0;
                for (String str : list) {
                    cpcl.text.drawOut(7 * MULTIPLE, (33 + index) * MULTIPLE, CommonUtils.isNull(str));
                    index += 4;
                }
            }


            //收件
            cpcl.text.drawOut(8, 67 * MULTIPLE, "收");
            cpcl.text.drawOut(8, 71 * MULTIPLE, "件");
            //收件人  电话
            cpcl.text.drawOut(7 * MULTIPLE, 53 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()));
            cpcl.text.drawOut(25 * MULTIPLE, 53 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));

            //收件人单位
            cpcl.text.drawOut(7 * MULTIPLE, 58 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));
            // The recipient address sits in the block split at 49 units, so it wraps at 14 with
            // rows from 63 units.
            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {//收件人地址
                List<String> list = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 14);
                int index = 0;
                for (String str : list) {
                    cpcl.text.drawOut(7 * MULTIPLE, (63 + index) * MULTIPLE, CommonUtils.isNull(str));
                    index += 4;
                }
            }

            //一票多件
            cpcl.text.drawOut(50 * MULTIPLE, 53 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER());
            //到付款
            cpcl.text.drawOut(50 * MULTIPLE, 58 * MULTIPLE, "到付: " + entity.getTOPAYMENT());
            //代收款
            cpcl.text.drawOut(50 * MULTIPLE, 63 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT());
            //大写

            String daXie = "大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT());
            // The same split as the JPL path: pieces of 7, 3 units apart from 68 units.
            List<String> list = StringCutUtils.getStrList(daXie, 7);
            int index = 0;
            for (String str : list) {
                cpcl.text.drawOut(50 * MULTIPLE, (68 + index) * MULTIPLE, str);
                index += 3;
            }
            //回单号
            cpcl.text.setFont(19, 0, true, false);
            cpcl.text.drawOut(50 * MULTIPLE, 74 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()));
            cpcl.text.setFont(20, 0, true, false);
            //运单
            cpcl.text.drawOut(8, 84 * MULTIPLE, "运");
            cpcl.text.drawOut(8, 87 * MULTIPLE, "单");
            //付款方式
            cpcl.text.drawOut(7 * MULTIPLE, 83 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));
            //重量
            cpcl.text.drawOut(28 * MULTIPLE, 83 * MULTIPLE, "重量:" + entity.getSETTLEMENT_WEIGHT());
            //运费
            cpcl.text.drawOut(45 * MULTIPLE, 83 * MULTIPLE, "运费:" + entity.getFREIGHT());
            //品名
            cpcl.text.drawOut(7 * MULTIPLE, 87 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));

            //备
            cpcl.text.drawOut(8, 91 * MULTIPLE, "备");
            cpcl.text.drawOut(8, 94 * MULTIPLE, "注");
            //备注
            if (!TextUtils.isEmpty(entity.getREMARK())) {

                List<String> listRemark = StringCutUtils.getStrList(entity.getREMARK(), 20);
                int indexRemark = 0;
                for (String str : listRemark) {
                    // Remark rows start one unit higher than in the JPL path, matching the 备/注
                    // labels at 91 and 94 units.
                    cpcl.text.drawOut(7 * MULTIPLE, (91 + indexRemark) * MULTIPLE, CommonUtils.isNull(str));
                    indexRemark += 4;

                }
            }


            // Like the JPL path, printing and feeding are skipped whenever an earlier call throws.
            cpcl.page.print();
            cpcl.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shifts both endpoints by the top-left offset, so the first divider (0,176)-(576,176) is sent
     * as (8,177)-(584,177).
     */
    private void vectorDrawLine(CPCL cpcl, int startX, int startY, int endX, int endY) {
        cpcl.graphic.line(top_left_x + startX, top_left_y + startY, top_left_x + endX, top_left_y + endY, line_width_border);
    }

    /**
     * Same offset and thickness as the CPCL overload, issued through the JPL graphic command
     * instead.
     */
    private void vectorDrawLine(JPL jpl, int startX, int startY, int endX, int endY) {
        jpl.graphic.line(top_left_x + startX, top_left_y + startY, top_left_x + endX, top_left_y + endY, line_width_border);
    }

}
