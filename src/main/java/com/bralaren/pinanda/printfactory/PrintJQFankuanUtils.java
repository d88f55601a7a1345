/*
 * Lays out and prints one refund-copy waybill label for a single BillBean on a JQPrinter, using
 * either its JPL or its CPCL command language. The constructor stores the context and bill, and
 * doPrint hands the printer to prepare. prepare shows a toast and stops if the printer is not
 * open; otherwise it switches the printer to JPL, opens a page and calls the JPL init. Each init
 * draws a fixed grid of lines through vectorDrawLine, places text and a Code 128 barcode from the
 * bill at coordinates scaled by MULTIPLE, prints the page and feeds to the next label. Exceptions
 * are caught and logged with printStackTrace rather than thrown to the caller.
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

/**
 * 机强打印机 打印返款联面单的工具类
 */
public class PrintJQFankuanUtils {

    //尺寸倍率
    private static int MULTIPLE = 8;

    // 页面的宽
    private static final int page_width  = MULTIPLE*72;
    // 页面的高
    private static final int page_height = MULTIPLE*100;

    // 页面边距
    private static final int margin_horizontal = MULTIPLE*1;          //横向边距
    /**
     * Unlike the horizontal margin (1 × 8 = 8), the vertical margin is a raw 1 and is not scaled
     * by MULTIPLE.
     */
    private static final int margin_vertical   = 1;          //纵向边距
    // 页面起始位置坐标
    private static final int top_left_x = margin_horizontal;
    /**
     * vectorDrawLine adds this (8, 1) origin to every line endpoint. The text and barcode calls do
     * not add it, so they use unshifted page coordinates.
     */
    private static final int top_left_y = margin_vertical;
    //横竖线条粗细
    private static final int line_width_border = 2;

    /**
     * Each init sets this to page_width (576), and it serves as the end x of the first horizontal
     * rule.
     */
    int line_width ;   //视图
    int hight ;  //视图


    /**
     * The bill whose fields fill the label. init only reads it and never changes it.
     */
    private BillBean entity;
    private Context mContext;
    /**
     * doPrint stores the printer here, but prepare and both init methods work from their own
     * printer argument.
     */
    JQPrinter iPrinter;

    /**
     * When the printer is closed, mContext must be an Activity, because prepare casts it to
     * Activity to post the toast.
     */
    public PrintJQFankuanUtils(Context mContext, BillBean entity) {
        super();
        this.mContext = mContext;
        this.entity = entity;
    }

    /**
     * Entry point for the JPL path: the printer is kept in the field and then passed to prepare.
     */
    public void doPrint(JQPrinter iPrinter){
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    private void prepare( JQPrinter iprinter) {
        try {
            JQPrinter printer = iprinter;

            // runOnUiThread posts the toast to the UI thread, so the warning still shows if
            // doPrint runs on a worker thread. Nothing is sent to the printer in this case.
            if(printer.isOpen==false){
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return ;
            }

            //JPl式打印
            printer.jpl.intoGPL(1000);

            // Opens a page 576 + 8 + 8 = 592 wide and 800 high at origin (0, 0) with no rotation.
            // The extra width leaves room for the 8-unit line offset on both sides.
            JPL jpl = printer.jpl;
            //初始化 页面的宽高
            boolean quiet = jpl.page.start(0, 0, page_width + margin_horizontal + margin_horizontal, page_height, Page.PAGE_ROTATE.x0);
            // If the page cannot be started, nothing is drawn and no label is fed.
            if (!quiet) {
                return;
            }
            // Drawing has to happen after page.start, because init only draws into an already open
            // page and then prints it.
            init(printer,printer.jpl);

        } catch (Exception e) {
            // Any failure in prepare is swallowed here, including a ClassCastException when
            // mContext is not an Activity.
            e.printStackTrace();
        }

    }

    /**
     * 打印函数 JPL
     */
    public void init(JQPrinter iPrinter, JPL jpl) throws UnsupportedEncodingException {
        // Expects an open JPL page. This method only draws, prints and feeds, and it leaves
        // line_width and hight at 576 and 800.
        line_width = page_width;
        hight = page_height;

        try {
            //线
            vectorDrawLine(jpl, 0, MULTIPLE*22, line_width, MULTIPLE*22);//横线1
            // The horizontal rules at MULTIPLE times 22, 52, 82, 91 and 98 split the label into
            // header, sender, receiver/amount, waybill and remark bands. After the offset, the
            // first rule runs from (8, 177) to (584, 177).
            vectorDrawLine(jpl, 0, MULTIPLE*52, page_width, MULTIPLE*52);//横线2
            vectorDrawLine(jpl, 0, MULTIPLE*82, page_width, MULTIPLE*82);//横线3
            vectorDrawLine(jpl, 0, MULTIPLE*91, page_width, MULTIPLE*91);//横线4
            vectorDrawLine(jpl, 0, MULTIPLE*98, page_width, MULTIPLE*98);//横线5
            // The vertical rule at x = 40 runs from y = 176 to 784 and separates the one-character
            // band labels from the content. The next rule, at x = 392, splits only the receiver
            // band, leaving room for the amounts column.
            vectorDrawLine(jpl, MULTIPLE*5, MULTIPLE*22, MULTIPLE*5, MULTIPLE*98);//竖线1
            vectorDrawLine(jpl, MULTIPLE*49, MULTIPLE*52, MULTIPLE*49, MULTIPLE*82);//竖线2

            //1-顶部 1第一行
            jpl.text.drawOut(MULTIPLE*29,   2, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()));
            // Shows the stored print count plus one, so a bill with PRINT_MAIN_NUM 0 prints as
            // "打1次".
            jpl.text.drawOut(MULTIPLE*60,   2, "打" + (entity.getPRINT_MAIN_NUM()+1) + "次");

            //1-顶部 2第二行
            jpl.text.drawOut(MULTIPLE*29,   MULTIPLE*4, CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()));
            // Only the timestamp and the receipt line pass an explicit size (16). The other texts
            // use drawOut's default font, and the "返款联" caption uses 24 bold.
            jpl.text.drawOut(MULTIPLE*43,   MULTIPLE*5, JGDateUtils.convertString(System.currentTimeMillis()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            //1-顶部 竖排：
            jpl.text.drawOut(2, MULTIPLE*14, "返款联", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            //2-条形码排
            jpl.barcode.code128(MULTIPLE*22, MULTIPLE*9, MULTIPLE*9, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());
            jpl.text.drawOut(MULTIPLE*30, MULTIPLE*19,  entity.getBILL_CODE());

            //3-收件 寄件 （左）
            //寄
            jpl.text.drawOut(8, MULTIPLE*32, "寄");
            jpl.text.drawOut(8, MULTIPLE*36, "件");
            jpl.text.drawOut(MULTIPLE*7,   MULTIPLE*23,  CommonUtils.isNull(entity.getSEND_MAN()));
            jpl.text.drawOut(MULTIPLE*25,  MULTIPLE*23,  CommonUtils.isNull(entity.getSEND_MAN_PHONE()));
            jpl.text.drawOut(MULTIPLE*7,   MULTIPLE*28,  CommonUtils.isNull(entity.getSEND_MAN_COMPANY()));
            // A null or empty sender address is skipped. Otherwise each piece returned by
            // getStrList(…, 14) gets its own row, starting at y = 33 × 8 = 264 and stepping 4
            // units (32 dots), so three pieces land at 264, 296 and 328.
            if(!TextUtils.isEmpty(entity.getSEND_MAN_ADDRESS())){
                List<String> list = StringCutUtils.getStrList(entity.getSEND_MAN_ADDRESS(), 14);
                int h = 33;
                for (String str : list) {
                    jpl.text.drawOut(MULTIPLE*7,  MULTIPLE*h, CommonUtils.isNull(str));
                    h += 4;
                }
            }
            //收
            jpl.text.drawOut(8, MULTIPLE*67, "收");
            jpl.text.drawOut(8, MULTIPLE*71, "件");
            jpl.text.drawOut(MULTIPLE*7,   MULTIPLE*53,  CommonUtils.isNull(entity.getACCEPT_MAN()));
            jpl.text.drawOut(MULTIPLE*25,  MULTIPLE*53, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            jpl.text.drawOut(MULTIPLE*7,   MULTIPLE*58,  CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));
            // Same wrapping for the receiver address, starting at y = 63 × 8 = 504 with 32-dot
            // steps.
            if(!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())){
                List<String> list = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 14);
                int h = 63;
                for (String str : list) {
                    jpl.text.drawOut( MULTIPLE*7,  MULTIPLE*h,  CommonUtils.isNull(str));
                    h += 4;
                }
            }

            //4-单据排
            jpl.text.drawOut(MULTIPLE*50,   MULTIPLE*53,   "一票多件 " + entity.getPIECE_NUMBER());
            jpl.text.drawOut(MULTIPLE*50,   MULTIPLE*58,   "到付: " + entity.getTOPAYMENT());
            jpl.text.drawOut(MULTIPLE*50,   MULTIPLE*63,   "代收: " + entity.getGOODS_PAYMENT());
             //多行大写：
            List<String> list = StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7);
            // The uppercase amount text is not checked for emptiness, so it is always drawn. Its
            // pieces are split with limit 7 and placed from y = 544, stepping 3 units (24 dots).
            int h = 68;
            for (String str : list) {
                jpl.text.drawOut(MULTIPLE*50,  MULTIPLE*h,  str);
                h += 3;
            }
            // The receipt bill code sits at y = 592, below the amount rows, in the smaller size-16
            // font.
            jpl.text.drawOut(MULTIPLE*51,  MULTIPLE*74,  "回单:" + CommonUtils.isNull(entity.getR_BILLCODE()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            //5-备注排
            //左
            jpl.text.drawOut(8, MULTIPLE*84, "运");
            jpl.text.drawOut(8, MULTIPLE*87, "单");
            jpl.text.drawOut(MULTIPLE*7,  MULTIPLE*83,    "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));
            jpl.text.drawOut(MULTIPLE*28,  MULTIPLE*83,   "重量:" + entity.getSETTLEMENT_WEIGHT());
            jpl.text.drawOut(MULTIPLE*45,  MULTIPLE*83,   "运费:" + entity.getFREIGHT());
            jpl.text.drawOut(MULTIPLE*7,  MULTIPLE*87,    "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));
            //右
            jpl.text.drawOut(8, MULTIPLE*92, "备");
            jpl.text.drawOut(8, MULTIPLE*95, "注");
            jpl.text.drawOut(MULTIPLE*13, MULTIPLE*92,    CommonUtils.isNull(entity.getREMARK()));

            // The page must be printed before feedNextLabelBegin, which advances the media to the
            // start of the next label.
            jpl.page.print();

            //开始打印下一标签
            jpl.feedNextLabelBegin();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 机强打印机 CPCL模式
     */
    public void init(JQPrinter iPrinter, CPCL cpcl) throws UnsupportedEncodingException {
        // Draws the same grid as the JPL init through the CPCL overload of vectorDrawLine. Fonts
        // here are set by setFont calls whose state carries over to every later drawOut.
        line_width = page_width;
        hight = page_height;


        try {
            //线
            vectorDrawLine(cpcl, 0, MULTIPLE*22, line_width, MULTIPLE*22);//横线1
            vectorDrawLine(cpcl, 0, MULTIPLE*52, page_width, MULTIPLE*52);//横线2
            vectorDrawLine(cpcl, 0, MULTIPLE*82, page_width, MULTIPLE*82);//横线3
            vectorDrawLine(cpcl, 0, MULTIPLE*91, page_width, MULTIPLE*91);//横线4
            vectorDrawLine(cpcl, 0, MULTIPLE*98, page_width, MULTIPLE*98);//横线5
            vectorDrawLine(cpcl, MULTIPLE*5, MULTIPLE*22, MULTIPLE*5, MULTIPLE*98);//竖线1
            vectorDrawLine(cpcl, MULTIPLE*49, MULTIPLE*52, MULTIPLE*49, MULTIPLE*82);//竖线2

            //1-顶部 1第一行
            cpcl.text._setFontSetBold(true); //初始化字体
            // Size 20 bold stays in effect for all following text until the next setFont.
            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(MULTIPLE*29,   2, "客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()));
            cpcl.text.drawOut(MULTIPLE*60,   2, "打" + (entity.getPRINT_MAIN_NUM()+1) + "次");

            //1-顶部 2第二行
            cpcl.text.drawOut(MULTIPLE*29,   MULTIPLE*4, CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()));
            // Switches to size 10 only for the timestamp, and the next line restores 20. Without
            // that restore, every later field would print small.
            cpcl.text.setFont(10, 0, true, false);
            cpcl.text.drawOut(MULTIPLE*50,   MULTIPLE*5, JGDateUtils.convertString(System.currentTimeMillis()));
            cpcl.text.setFont(20, 0, true, false);
            //1-顶部 竖排：
            cpcl.text.drawOut(2, MULTIPLE*14, "返款联");

            //2-条形码排
            cpcl.barcode.code128(MULTIPLE*20, MULTIPLE*9, MULTIPLE*9, 1, entity.getBILL_CODE());
            cpcl.barcode.Barcode_Text(7, 0, 5);
            // The barcode here starts at x = 160, where the JPL layout uses 176. The
            // human-readable bill code stays at (240, 152).
            cpcl.text.drawOut(MULTIPLE*30, MULTIPLE*19,  entity.getBILL_CODE());

            //3-收件 寄件 （左）
            //寄
            cpcl.text.drawOut(8, MULTIPLE*32, "寄");
            cpcl.text.drawOut(8, MULTIPLE*36, "件");
            cpcl.text.drawOut(MULTIPLE*7,   MULTIPLE*23,  CommonUtils.isNull(entity.getSEND_MAN()));
            cpcl.text.drawOut(MULTIPLE*25,  MULTIPLE*23,  CommonUtils.isNull(entity.getSEND_MAN_PHONE()));
            cpcl.text.drawOut(MULTIPLE*7,   MULTIPLE*28,  CommonUtils.isNull(entity.getSEND_MAN_COMPANY()));
            if(!TextUtils.isEmpty(entity.getSEND_MAN_ADDRESS())){
                List<String> list = StringCutUtils.getStrList(entity.getSEND_MAN_ADDRESS(), 14);
                int h = 33;
                for (String str : list) {
                    cpcl.text.drawOut(MULTIPLE*7,  MULTIPLE*h, CommonUtils.isNull(str));
                    h += 4;
                }
            }
            //收
            cpcl.text.drawOut(8, MULTIPLE*67, "收");
            cpcl.text.drawOut(8, MULTIPLE*71, "件");
            cpcl.text.drawOut(MULTIPLE*7,   MULTIPLE*53,  CommonUtils.isNull(entity.getACCEPT_MAN()));
            cpcl.text.drawOut(MULTIPLE*25,  MULTIPLE*53, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            cpcl.text.drawOut(MULTIPLE*7,   MULTIPLE*58,  CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));
            if(!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())){
                List<String> list = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 14);
                int h = 63;
                for (String str : list) {
                    cpcl.text.drawOut( MULTIPLE*7,  MULTIPLE*h,  CommonUtils.isNull(str));
                    h += 4;
                }
            }

            //4-单据排
            cpcl.text.drawOut(MULTIPLE*50,   MULTIPLE*53,   "一票多件 " + entity.getPIECE_NUMBER());
            cpcl.text.drawOut(MULTIPLE*50,   MULTIPLE*58,   "到付: " + entity.getTOPAYMENT());
            // This layout adds an other-fee row, which pushes 代收 to y = 544, the uppercase rows to
            // y = 584 and the receipt line to y = 632.
            cpcl.text.drawOut(MULTIPLE*50,   MULTIPLE*63,   "其他费用: " + entity.getOTHER_FEE());
            cpcl.text.drawOut(MULTIPLE*50,   MULTIPLE*68,   "代收: " + entity.getGOODS_PAYMENT());
            //多行大写：
            List<String> list = StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7);
            int h = 73;
            for (String str : list) {
                cpcl.text.drawOut(MULTIPLE*50,  MULTIPLE*h,  str);
                h += 3;
            }
            // Size 19 applies only to the receipt line. Size 20 is restored right after, for the
            // waybill and remark bands.
            cpcl.text.setFont(19, 0, true, false);
            cpcl.text.drawOut(MULTIPLE*51,  MULTIPLE*79,  "回单:" + CommonUtils.isNull(entity.getR_BILLCODE()));
            cpcl.text.setFont(20, 0, true, false);

            //5-备注排
            //左
            cpcl.text.drawOut(8, MULTIPLE*84, "运");
            cpcl.text.drawOut(8, MULTIPLE*87, "单");
            cpcl.text.drawOut(MULTIPLE*7,  MULTIPLE*83,    "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));
            cpcl.text.drawOut(MULTIPLE*28,  MULTIPLE*83,   "重量:" + entity.getSETTLEMENT_WEIGHT());
            cpcl.text.drawOut(MULTIPLE*45,  MULTIPLE*83,   "运费:" + entity.getFREIGHT());
            // Adds the insured value at x = 56, and the goods name moves right to x = 248 to share
            // row 87 with it.
            cpcl.text.drawOut(MULTIPLE*7,  MULTIPLE*87,    "保价:" + entity.getINSURANCE());
            cpcl.text.drawOut(MULTIPLE*31,  MULTIPLE*87,    "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));
            //右
            cpcl.text.drawOut(8, MULTIPLE*91, "备");
            cpcl.text.drawOut(8, MULTIPLE*94, "注");
            cpcl.text.drawOut(MULTIPLE*13, MULTIPLE*91,    CommonUtils.isNull(entity.getREMARK()));

            // As in the JPL path, the page is printed first and then the media is fed to the next
            // label.
            cpcl.page.print();

            //开始打印下一标签
            cpcl.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 画线
     * @param cpcl
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    private void vectorDrawLine(CPCL cpcl, int x1, int y1,
                                int x2,  int y2) {

        // Shifts both endpoints by the page origin (8, 1) and draws with the fixed border width of
        // 2.
        cpcl.graphic.line(top_left_x + x1,  top_left_y + y1, top_left_x + x2, top_left_y + y2, line_width_border);
    }

    /**
     * jpl画线
     */
    private void vectorDrawLine(JPL jpl, int x1, int y1,
                                int x2, int y2) {

        // Same offset and width as the CPCL overload, so both layouts place their grids
        // identically.
        jpl.graphic.line(top_left_x + x1, top_left_y + y1, top_left_x + x2, top_left_y + y2, line_width_border);
    }
}
