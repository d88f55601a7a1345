/*
 * Lays out and prints one receiver-copy waybill label for a BillBean on a JQPrinter, using either
 * the JPL or the CPCL command set. doPrint stores the printer and hands off to prepare, which
 * checks the connection, enters GPL mode, starts a JPL page and then calls the JPL init. The CPCL
 * init is a separate public entry that starts no page of its own. Both init overloads draw the
 * same grid of ruled lines through vectorDrawLine, fill the bands with bill fields, and finish by
 * printing the page and calling feedNextLabelBegin. Every call reads the context and bill given to
 * the constructor.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import static com.bralaren.pinanda.utils.CommonUtils.isNull;

public class PrintJQShoujianUtils {

    private Context mContext;
    private BillBean entity;

    public PrintJQShoujianUtils(Context context, BillBean billBean) {
        this.mContext = context;
        this.entity = billBean;
    }

    /**
     * All layout positions are written as MULTIPLE times a grid number, so MULTIPLE=8 gives
     * page_width 576 and page_height 800. MULTIPLE is not final, but the derived constants below
     * are computed once at class load from its initial value, while init multiplies by its current
     * value.
     */
    private static int MULTIPLE = 8;//打印系数
    private static final int
            page_width = MULTIPLE * 72,//页宽度
            page_height = MULTIPLE * 100;//页高度
    private static final int margin_vertical = 1;// 垂直方向的边距
    private static final int margin_horizontal = MULTIPLE * margin_vertical;//水平方向的边距
    /**
     * With margin_vertical 1, the canvas origin is (8, 1). vectorDrawLine adds it to every line
     * end, while text and bar code positions are passed unchanged.
     */
    private static final int top_left_x = margin_horizontal, top_left_y = margin_vertical;//画布左上角坐标，所有元素均相对于此点的坐标
    private static final int line_width_border = 2;
    JQPrinter iPrinter;
    /**
     * Each init resets line_width and hight to page_width and page_height; only line_width is
     * read, for the first ruled line.
     */
    int line_width;
    int hight;

    /**
     * Keeps the printer in a field and then runs prepare, which does the connection check and page
     * setup.
     */
    public void doPrint(JQPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    private void prepare(JQPrinter iPrinter) {
        try {
            if (!iPrinter.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {//非ui线程中更新ui
                    @Override
                    public void run() {
                        // The toast uses the application-wide context rather than mContext.
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            // Switches the printer into GPL mode before any page command is sent; the argument is
            // passed as given.
            iPrinter.jpl.intoGPL(1000);
            JPL jpl = iPrinter.jpl;
            // The page is 600 wide (576 + 8 margin + 16) by 800 high and unrotated. If start
            // reports false, the method returns without drawing, printing or showing a toast.
            if (!jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0))
                return;
            init(iPrinter, jpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws the full receiver copy on a page that prepare has already started, then prints it.
     * Every step is inside the try, so any exception is caught and printed and the page stays
     * unprinted. The declared UnsupportedEncodingException never leaves the body.
     */
    public void init(JQPrinter iPrinter, JPL jpl) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;

        try {
            // Horizontal rules at grid rows 22, 52, 82, 91 and 98 split the label into header,
            // upper party, middle party, waybill and remark bands. For example, row 22 is y=176,
            // which is drawn at 177 after the origin offset.
            vectorDrawLine(jpl, 0, MULTIPLE * 22, line_width, MULTIPLE * 22);
            vectorDrawLine(jpl, 0, MULTIPLE * 52, page_width, MULTIPLE * 52);
            vectorDrawLine(jpl, 0, MULTIPLE * 82, page_width, MULTIPLE * 82);
            vectorDrawLine(jpl, 0, MULTIPLE * 91, page_width, MULTIPLE * 91);
            vectorDrawLine(jpl, 0, MULTIPLE * 98, page_width, MULTIPLE * 98);

            // The vertical rule at column 5 fences off a narrow left column for the stacked
            // captions. The rule at column 49 splits the middle band so the payment details sit to
            // its right.
            vectorDrawLine(jpl, MULTIPLE * 5, MULTIPLE * 22, MULTIPLE * 5, MULTIPLE * 98);
            vectorDrawLine(jpl, MULTIPLE * 49, MULTIPLE * 52, MULTIPLE * 49, MULTIPLE * 82);

            jpl.text.drawOut(MULTIPLE * 29, 2, "客编：" + isNull(entity.getCUSTOMER_CODE()));
            // Shows the stored print count plus one, so a bill with PRINT_MAIN_NUM 0 prints 打1次.
            jpl.text.drawOut(MULTIPLE * 60, 2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");
            jpl.text.drawOut(MULTIPLE * 29, MULTIPLE * 4, isNull(entity.getCUSTOMER_NAME()));//客户名字
            jpl.text.drawOut(MULTIPLE * 43, MULTIPLE * 5, JGDateUtils.convertString(System.currentTimeMillis()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//打印时间
            jpl.text.drawOut(2, MULTIPLE * 14, "收件联", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Code128 bar code of the bill number in the header, with the same number repeated as
            // text below it at row 19.
            jpl.barcode.code128(MULTIPLE * 25, MULTIPLE * 9, MULTIPLE * 9, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());
            jpl.text.drawOut(MULTIPLE * 30, MULTIPLE * 19, entity.getBILL_CODE());
            // In the JPL layout the upper band holds the receiver and the middle band holds the
            // sender; the CPCL overload swaps them.
            jpl.text.drawOut(8, MULTIPLE * 32, "收");
            jpl.text.drawOut(8, MULTIPLE * 36, "件");
            jpl.text.drawOut(MULTIPLE * 7, MULTIPLE * 23, isNull(entity.getACCEPT_MAN()) + " " + isNull(entity.getACCEPT_MAN_PHONE()));
            jpl.text.drawOut(MULTIPLE * 7, MULTIPLE * 28, isNull(entity.getACCEPT_MAN_COMPANY()));
            // The address is drawn only when it is non-empty. Pieces from getStrList with 19 are
            // placed 4 grid rows apart from row 33, so the fifth piece lands at row 49, the last
            // row above the rule at 52.
            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {
                List<String> listChild = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 19);
                int i = 0;
                for (String child : listChild) {
                    jpl.text.drawOut(MULTIPLE * 7, MULTIPLE * (33 + i), isNull(child));
                    i += 4;
                }
            }

            jpl.text.drawOut(8, MULTIPLE * 67, "寄");
            jpl.text.drawOut(8, MULTIPLE * 71, "件");
            jpl.text.drawOut(MULTIPLE * 7, MULTIPLE * 53, isNull(entity.getSEND_MAN()) + " " + isNull(entity.getSEND_MAN_PHONE()));
            jpl.text.drawOut(MULTIPLE * 7, MULTIPLE * 58, isNull(entity.getSEND_MAN_COMPANY()));
            if (!TextUtils.isEmpty(entity.getSEND_MAN_ADDRESS())) {
                // The limit here is 12 rather than 19 because this band is cut by the divider at
                // column 49, leaving columns 7 to 49 for text. Pieces start at row 63, and rows
                // 63, 67, 71, 75 and 79 fit above the rule at 82.
                List<String> listChild = StringCutUtils.getStrList(entity.getSEND_MAN_ADDRESS(), 12);
                int i = 0;
                for (String child : listChild) {
                    jpl.text.drawOut(MULTIPLE * 7, MULTIPLE * (63 + i), isNull(child));
                    i += 4;
                }
            }

            // index shifts each uppercase amount piece down 3 grid rows and serves whichever
            // branch runs.
            int index = 0;
            jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * 53, "一票多件 " + entity.getPIECE_NUMBER());
            // Cash-on-delivery bills get an extra 到付 line, which pushes 代收 and what follows down 5
            // rows. The uppercase pieces then start at row 68 (68, 71, 74) and the return-bill
            // line sits at row 75. Otherwise the pieces start at row 63 and the return bill sits
            // at 70.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * 58, "到付: " + entity.getTOPAYMENT());
                jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * 63, "代收: " + entity.getGOODS_PAYMENT(), 24, false, true, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                // The amount is converted by CommonUtils.digitUppercase, prefixed with 大写:, and
                // split with a limit of 7 to fit the block right of the divider.
                List<String> dl = StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7);
                for (String str : dl) {
                    jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * (68 + index), str);
                    index += 3;
                }
                jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * 75, "回单: " + isNull(entity.getR_BILLCODE()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * 58, "代收: " + entity.getGOODS_PAYMENT());
                List<String> dl = StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7);
                for (String str : dl) {
                    jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * (63 + index), str);
                    index += 3;
                }
                jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * 70, "回单: " + isNull(entity.getR_BILLCODE()), 16, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }


            jpl.text.drawOut(8, MULTIPLE * 84, "运");
            jpl.text.drawOut(8, MULTIPLE * 87, "单");
            jpl.text.drawOut(MULTIPLE * 7, MULTIPLE * 83, "付款方式:" + isNull(entity.getPAYMENT_TYPE()));

            String weightString = "";//重量
            // Weight printing follows the weight_sp2 flag in the m8 preferences, which defaults to
            // true. When the flag is false, the label still shows 重量: but nothing after it.
            SharedPreferences shared = mContext.getSharedPreferences("m8", Activity.MODE_PRIVATE);
            boolean btn_weight_sp2 = shared.getBoolean("weight_sp2", true);
            if (btn_weight_sp2) {
                weightString = weightString + entity.getSETTLEMENT_WEIGHT();
            }
            jpl.text.drawOut(MULTIPLE * 28, MULTIPLE * 83, "重量:" + weightString);

            jpl.text.drawOut(MULTIPLE * 7, MULTIPLE * 87, "品名:" + isNull(entity.getGOODS_NAME()));
            jpl.text.drawOut(8, MULTIPLE * 92, "备");
            jpl.text.drawOut(8, MULTIPLE * 95, "注");

            // Remark pieces start at row 92, just below the rule at 91, and advance 3 rows each:
            // 92, 95, then 98 on the bottom rule.
            if (!TextUtils.isEmpty(entity.getREMARK())) {
                List<String> l = StringCutUtils.getStrList(entity.getREMARK(), 19);
                int remark_y = 92;//收件面备注y值
                for (String r : l) {
                    jpl.text.drawOut(MULTIPLE * 7, MULTIPLE * remark_y, r);
                    remark_y += 3;
                }
            }

            // Printing comes only after all drawing calls, so an exception earlier skips both
            // print and feedNextLabelBegin.
            jpl.page.print();
            jpl.feedNextLabelBegin();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * CPCL counterpart of the JPL layout, with the same rules and bands. It draws onto whatever
     * page the caller has prepared and uses a font state set by setFont instead of per-call sizes.
     * The sender goes in the upper band and the receiver in the middle band, and each name and
     * phone are drawn separately, with the phone at column 25.
     */
    public void init(JQPrinter iPrinter, CPCL cpcl) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            vectorDrawLine(cpcl, 0, MULTIPLE * 22, line_width, MULTIPLE * 22);
            vectorDrawLine(cpcl, 0, MULTIPLE * 52, page_width, MULTIPLE * 52);
            vectorDrawLine(cpcl, 0, MULTIPLE * 82, page_width, MULTIPLE * 82);
            vectorDrawLine(cpcl, 0, MULTIPLE * 91, page_width, MULTIPLE * 91);
            vectorDrawLine(cpcl, 0, MULTIPLE * 98, page_width, MULTIPLE * 98);

            vectorDrawLine(cpcl, MULTIPLE * 5, MULTIPLE * 22, MULTIPLE * 5, MULTIPLE * 98);
            vectorDrawLine(cpcl, MULTIPLE * 49, MULTIPLE * 52, MULTIPLE * 49, MULTIPLE * 82);

            // Font settings carry over between drawOut calls, so every size change below is undone
            // afterwards; size 20 is the baseline the rest of the method relies on.
            cpcl.text._setFontSetBold(true);
            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(MULTIPLE * 29, 2, "客编：" + isNull(entity.getCUSTOMER_CODE()));//客编
            cpcl.text.drawOut(MULTIPLE * 60, 2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");
            cpcl.text.drawOut(MULTIPLE * 29, MULTIPLE * 4, isNull(entity.getCUSTOMER_NAME()));//客户名字

            cpcl.text.setFont(10, 0, true, false);
            // The print time uses size 10 at column 50 (column 43 in JPL), and the next setFont
            // restores 20 before the 收件联 title.
            cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 5, JGDateUtils.convertString(System.currentTimeMillis()));//打印时间

            cpcl.text.setFont(20, 0, true, false);
            cpcl.text.drawOut(2, MULTIPLE * 14, "收件联");
            cpcl.barcode.code128(MULTIPLE * 25, MULTIPLE * 9, MULTIPLE * 9, 1, entity.getBILL_CODE());
            cpcl.barcode.Barcode_Text(7, 0, 5);

            cpcl.text.drawOut(MULTIPLE * 30, MULTIPLE * 19, entity.getBILL_CODE());
            // Unlike the JPL layout, the upper band here is captioned 寄件 and filled with the
            // sender fields.
            cpcl.text.drawOut(8, MULTIPLE * 32, "寄");
            cpcl.text.drawOut(8, MULTIPLE * 36, "件");
            cpcl.text.drawOut(MULTIPLE * 7, MULTIPLE * 23, isNull(entity.getSEND_MAN()));
            cpcl.text.drawOut(MULTIPLE * 25, MULTIPLE * 23, isNull(entity.getSEND_MAN_PHONE()));
            cpcl.text.drawOut(MULTIPLE * 7, MULTIPLE * 28, isNull(entity.getSEND_MAN_COMPANY()));
            if (!TextUtils.isEmpty(entity.getSEND_MAN_ADDRESS())) {
                List<String> listChild = StringCutUtils.getStrList(entity.getSEND_MAN_ADDRESS(), 19);
                int i = 0;
                for (String child : listChild) {
                    cpcl.text.drawOut(MULTIPLE * 7, MULTIPLE * (33 + i), isNull(child));
                    i += 4;
                }
            }

            cpcl.text.drawOut(8, MULTIPLE * 67, "收");
            cpcl.text.drawOut(8, MULTIPLE * 71, "件");
            cpcl.text.drawOut(MULTIPLE * 7, MULTIPLE * 53, isNull(entity.getACCEPT_MAN()));
            cpcl.text.drawOut(MULTIPLE * 25, MULTIPLE * 53, isNull(entity.getACCEPT_MAN_PHONE()));
            cpcl.text.drawOut(MULTIPLE * 7, MULTIPLE * 58, isNull(entity.getACCEPT_MAN_COMPANY()));
            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {
                // The receiver address in the divided middle band uses the narrower limit of 12,
                // with pieces from row 63 in steps of 4.
                List<String> listChild = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 12);
                int i = 0;
                for (String child : listChild) {
                    cpcl.text.drawOut(MULTIPLE * 7, MULTIPLE * (63 + i), isNull(child));
                    i += 4;
                }
            }

            int index = 0;
            cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 53, "一票多件 " + entity.getPIECE_NUMBER());
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 58, "到付: " + entity.getTOPAYMENT());
                cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 63, "代收: " + entity.getGOODS_PAYMENT());
                List<String> dl = StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7);
                for (String str : dl) {
                    cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * (68 + index), str);
                    index += 3;
                }

                // The return-bill line drops to size 19, then size 20 is restored so the waybill
                // text below keeps the baseline.
                cpcl.text.setFont(19, 0, true, false);
                cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 75, "回单: " + isNull(entity.getR_BILLCODE()));
                cpcl.text.setFont(20, 0, true, false);
            } else {
                cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 58, "代收: " + entity.getGOODS_PAYMENT());
                List<String> dl = StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7);
                for (String str : dl) {
                    cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * (63 + index), str);
                    index += 3;
                }

                cpcl.text.setFont(19, 0, true, false);
                cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 70, "回单: " + isNull(entity.getR_BILLCODE()));
                cpcl.text.setFont(20, 0, true, false);
            }

            cpcl.text.drawOut(8, MULTIPLE * 84, "运");
            cpcl.text.drawOut(8, MULTIPLE * 87, "单");
            cpcl.text.drawOut(MULTIPLE * 7, MULTIPLE * 83, "付款方式:" + isNull(entity.getPAYMENT_TYPE()));

            String weightString = "";//重量
            SharedPreferences shared = mContext.getSharedPreferences("m8", Activity.MODE_PRIVATE);
            boolean btn_weight_sp2 = shared.getBoolean("weight_sp2", true);
            if (btn_weight_sp2) {
                weightString = weightString + entity.getSETTLEMENT_WEIGHT();
            }
            cpcl.text.drawOut(MULTIPLE * 28, MULTIPLE * 83, "重量:" + weightString);

            cpcl.text.drawOut(MULTIPLE * 7, MULTIPLE * 87, "品名:" + isNull(entity.getGOODS_NAME()));
            // The 备/注 captions sit at rows 91 and 94, one row higher than in the JPL layout.
            cpcl.text.drawOut(8, MULTIPLE * 91, "备");
            cpcl.text.drawOut(8, MULTIPLE * 94, "注");

            if (!TextUtils.isEmpty(entity.getREMARK())) {
                List<String> l = StringCutUtils.getStrList(entity.getREMARK(), 19);
                // Remarks here start at row 94 and column 13 rather than 92 and 7, so a second
                // piece lands at row 97, just above the bottom rule at 98.
                int remark_y = 94;//收件面备注y值
                for (String r : l) {
                    cpcl.text.drawOut(MULTIPLE * 13, MULTIPLE * remark_y, r);
                    remark_y += 3;
                }
            }

            cpcl.page.print();
            cpcl.feedNextLabelBegin();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Graphic 画线
     */
    private void vectorDrawLine(CPCL cpcl, int startX, int startY, int endX, int endY) {
        // Adds the canvas origin to both ends and uses the 2-wide border, so (0,176)-(576,176)
        // becomes (8,177)-(584,177).
        cpcl.graphic.line(top_left_x + startX, top_left_y + startY, top_left_x + endX, top_left_y + endY, line_width_border);
    }

    /**
     * JPL twin of the method above, with the same origin offset and border width.
     */
    private void vectorDrawLine(JPL jpl, int startX, int startY, int endX, int endY) {
        jpl.graphic.line(top_left_x + startX, top_left_y + startY, top_left_x + endX, top_left_y + endY, line_width_border);
    }


}
