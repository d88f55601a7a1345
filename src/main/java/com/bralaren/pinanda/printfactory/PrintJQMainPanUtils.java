/*
 * Lays out and prints a main waybill label, the full bill with sender, receiver, goods, fees and a
 * rotated barcode, on a connected printer. The flow is the same as the pickup label: construct
 * with a context and BillBean, call doPrint, and prepare checks the connection, calls intoGPL and
 * opens the page before init draws and prints. Every coordinate is a unit count multiplied by
 * MULTIPLE and then shifted up by ADD_HEIGHT. Exceptions are caught and only logged.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;

import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

public class PrintJQMainPanUtils {
    private Context mContext;
    private BillBean entity;
    int hight;
    int line_width;
    // 打印机类
    JQPrinter iPrinter;
    /**
     * Added to every y coordinate, moving the whole layout up 40 dots. For example, the first rule
     * at 15 × 8 lands at 120 − 40 = 80, and the bill code text at 5 × 8 − 40 = 0.
     */
    private static int ADD_HEIGHT = -40;
    private static int MULTIPLE = 8;
    // 单位是mm,需要节点的话 *MULTIPLE
    private static final int page_width = 67 * MULTIPLE, page_height = 100 * MULTIPLE, // setting-标签纸尺寸
            line_width_border = 2, // 1,2,3
            margin_horizontal = 1 * MULTIPLE, // 左右边距
            margin_vertical = 1, // 上下边距
            /**
             * 以下为绘制模块的根点
             */
            top_left_x = margin_horizontal, top_left_y = margin_vertical;

    /**
     * context must be an Activity, because prepare casts it to show the not-connected toast.
     */
    public PrintJQMainPanUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }

    public void doPrint(JQPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 根据printer对象准备所有需要打印的数据
     *
     * @param iPrinter 打印对象
     */
    private void prepare(JQPrinter iPrinter) {
        try {
            // When the printer is not connected nothing is drawn and a toast is shown.
            if (!iPrinter.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            iPrinter.jpl.intoGPL(1000);
            JPL jpl = iPrinter.jpl;
            // Opened as 536 + 8 + 16 = 560 wide by 800 high, and drawn only if start returns true.
            if (jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0)) {
                init(jpl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry that assumes a started page; it draws the whole label and prints in one pass.
     */
    public void init(JPL iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            //========================绘制横线============================
            vectorDrawLine(iPrinter, 0, 15 * MULTIPLE + ADD_HEIGHT, line_width, 15 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0 *MULTIPLE, 21 * MULTIPLE + ADD_HEIGHT, 50 * MULTIPLE, 21 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0 *MULTIPLE, 34 * MULTIPLE + ADD_HEIGHT, 50 * MULTIPLE, 34 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0 *MULTIPLE, 48 * MULTIPLE + ADD_HEIGHT, 50 * MULTIPLE, 48 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0 *MULTIPLE, 58 * MULTIPLE + ADD_HEIGHT, page_width, 58 * MULTIPLE + ADD_HEIGHT);
            // These two short rules, at y 520 and 576, run from x 256 to the right edge and split
            // the right half into weight, destination and date cells.
            vectorDrawLine(iPrinter, 32 *MULTIPLE, 70 * MULTIPLE + ADD_HEIGHT, page_width, 70 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 32 *MULTIPLE, 77 * MULTIPLE + ADD_HEIGHT, page_width, 77 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0, 87 * MULTIPLE + ADD_HEIGHT, page_width, 87 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0, 101 * MULTIPLE + ADD_HEIGHT, page_width, 101 * MULTIPLE + ADD_HEIGHT);
            //========================绘制竖线============================
            vectorDrawLine(iPrinter, 0 *MULTIPLE, 15 * MULTIPLE + ADD_HEIGHT, 0 *MULTIPLE, 101 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 32 *MULTIPLE, 48 * MULTIPLE + ADD_HEIGHT, 32 *MULTIPLE, 87 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 50 *MULTIPLE, 15 * MULTIPLE + ADD_HEIGHT, 50 * MULTIPLE, 58 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, page_width, 15 * MULTIPLE + ADD_HEIGHT, page_width, 101 * MULTIPLE + ADD_HEIGHT);
            //========================封装条码单号============================
            iPrinter.text.drawOut(30 * MULTIPLE, 5 * MULTIPLE + ADD_HEIGHT, entity.getBILL_CODE(), 24, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
            // 始发网点
            iPrinter.text.drawOut(2 * MULTIPLE, 17 * MULTIPLE + ADD_HEIGHT, "始发网点：" + entity.getSEND_SITE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // 讯息
            iPrinter.text.drawOut(2 * MULTIPLE, 23 * MULTIPLE + ADD_HEIGHT, "委托人信息：" + entity.getSEND_MAN() + " " + entity.getSEND_MAN_PHONE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Sender addresses over 16 characters split into two lines at y 176 and 200.
            // Everything after the 16th character goes on the second line, and a null address
            // falls back to CommonUtils.isNull.
            if (entity.getSEND_MAN_ADDRESS() != null && entity.getSEND_MAN_ADDRESS().length() > 16) {
                String addr = entity.getSEND_MAN_ADDRESS().substring(0, 16);
                String addr1 = entity.getSEND_MAN_ADDRESS().substring(16);
                iPrinter.text.drawOut(2 * MULTIPLE, 27 * MULTIPLE + ADD_HEIGHT, addr, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                iPrinter.text.drawOut(2 * MULTIPLE, 30 * MULTIPLE + ADD_HEIGHT, addr1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(2 * MULTIPLE, 27 * MULTIPLE + ADD_HEIGHT, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            iPrinter.text.drawOut(2 * MULTIPLE, 36 * MULTIPLE + ADD_HEIGHT, "收货人信息:" + entity.getACCEPT_MAN() + " " + entity.getACCEPT_MAN_PHONE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // The receiver address follows the same 16-character, two-line rule, at y 280 and 304.
            if (entity.getACCEPT_MAN_ADDRESS() != null && entity.getACCEPT_MAN_ADDRESS().length() > 16) {
                String addr = entity.getACCEPT_MAN_ADDRESS().substring(0, 16);
                String addr1 = entity.getACCEPT_MAN_ADDRESS().substring(16);
                iPrinter.text.drawOut(2 * MULTIPLE, 40 * MULTIPLE + ADD_HEIGHT, addr, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                iPrinter.text.drawOut(2 * MULTIPLE, 43 * MULTIPLE + ADD_HEIGHT, addr1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(2 * MULTIPLE, 40 * MULTIPLE + ADD_HEIGHT, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }
            // Goods name at x 24 and packing type at x 272 share the row at y 360; the packing
            // value drops to y 392.
            iPrinter.text.drawOut(3 * MULTIPLE, 50 * MULTIPLE + ADD_HEIGHT, "货物名称：" + entity.getITEM_NAME(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(34 * MULTIPLE, 50 * MULTIPLE + ADD_HEIGHT, "包装类型：", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(34 * MULTIPLE, 54 * MULTIPLE + ADD_HEIGHT, entity.getPACK_TYPE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // The left column lists delivery method, insured amount, insurance fee, payment type
            // and to-pay amount every 40 dots, from y 440 to 600.
            iPrinter.text.drawOut(2 * MULTIPLE, 60 * MULTIPLE + ADD_HEIGHT, "送货方式：" + entity.getSHIPPING_METHODS(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(2 * MULTIPLE, 65 * MULTIPLE + ADD_HEIGHT, "保价金额：" + entity.getINSURANCE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(2 * MULTIPLE, 70 * MULTIPLE + ADD_HEIGHT, "保价费用：" + entity.getINSURANCE_FEE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(2 * MULTIPLE, 75 * MULTIPLE + ADD_HEIGHT, "付款方式：" + entity.getPAYMENT_TYPE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(2 * MULTIPLE, 80 * MULTIPLE + ADD_HEIGHT, "到付金额：" + entity.getTOPAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(34 * MULTIPLE, 60 * MULTIPLE + ADD_HEIGHT, "重量/体积：", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Weight and volume are joined as "<weight>kg/<volume>m3" at y 480, under their label
            // at 440.
            iPrinter.text.drawOut(34 * MULTIPLE, 65 * MULTIPLE + ADD_HEIGHT, entity.getSETTLEMENT_WEIGHT() + "kg" + "/" + entity.getVOLUME() + "m3", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // The piece count sits at x 432, y 464, right of the weight cell.
            iPrinter.text.drawOut(54 * MULTIPLE, 63 * MULTIPLE + ADD_HEIGHT, "件数：" + entity.getPIECE_NUMBER(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // 目的网点，超过6个字时换行
            if (entity.getDESTINATION().length() > 6) {
                String s1 = entity.getDESTINATION().substring(0, 6);
                String s2 = entity.getDESTINATION().substring(6);
                iPrinter.text.drawOut(34 * MULTIPLE, 71 * MULTIPLE + ADD_HEIGHT, "目的网点：" + s1, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                iPrinter.text.drawOut(34 * MULTIPLE, 74 * MULTIPLE + ADD_HEIGHT, s2, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                iPrinter.text.drawOut(34 * MULTIPLE, 71 * MULTIPLE + ADD_HEIGHT, "目的网点：" + entity.getDESTINATION(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            // 寄件日期
            iPrinter.text.drawOut(34 * MULTIPLE, 81 * MULTIPLE + ADD_HEIGHT, "寄件日期：", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // mm below. If there is no space, only the 寄件日期 label appears.
            if (!JGDateUtils.convertString(System.currentTimeMillis()).equals("")
                    && JGDateUtils.convertString(System.currentTimeMillis()).contains(" ")) {
                // Only the first two space-separated parts are printed, at x 400 and y 592 and
                // 616. Anything after a second space is dropped.
                String[] strings = JGDateUtils.convertString(System.currentTimeMillis()).split(" ");
                iPrinter.text.drawOut(50 * MULTIPLE, 79 * MULTIPLE + ADD_HEIGHT, strings[0], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                iPrinter.text.drawOut(50 * MULTIPLE, 82 * MULTIPLE + ADD_HEIGHT, strings[1], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            // 底部信息
            iPrinter.text.drawOut(2 * MULTIPLE, 89 * MULTIPLE + ADD_HEIGHT, "回单：" + entity.getR_BILLCODE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iPrinter.text.drawOut(38 * MULTIPLE, 89 * MULTIPLE + ADD_HEIGHT, "代收货款：" + entity.getGOODS_PAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);


            iPrinter.text.drawOut(2 * MULTIPLE, 95 * MULTIPLE + ADD_HEIGHT, "到付款："  + entity.getTOPAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Any value other than exactly "到付" prints FREIGHT as the total. A null payment type
            // prints FREIGHT too.
            if("到付".equals(entity.getPAYMENT_TYPE())){
                iPrinter.text.drawOut(38 * MULTIPLE, 95 * MULTIPLE + ADD_HEIGHT, "总运费" + entity.getTOPAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }else {
                iPrinter.text.drawOut(38 * MULTIPLE, 95 * MULTIPLE + ADD_HEIGHT, "总运费" + entity.getFREIGHT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            // Code128 barcode rotated 270° at (440, 400), 96 dots high, with bar unit x3, inside
            // the right column bounded by the x 400 divider.
            iPrinter.barcode.code128(55 * MULTIPLE, 55 * MULTIPLE + ADD_HEIGHT, 12*MULTIPLE, Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_270, entity.getBILL_CODE());//一维条码

            // feedNextLabelBegin runs only after page.print(); an exception anywhere earlier skips
            // both.
            iPrinter.page.print();//打印
            iPrinter.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 绘制“指定宽度”的线;精确绘制
     *
     * @param iPrinter 打印对象
     * @param fromX    起点:x
     * @param fromY    起点:y
     * @param toX      终点:x
     * @param toY      终点:y
     */
    private void vectorDrawLine(JPL iPrinter, int fromX, int fromY, int toX, int toY) {
        // Each endpoint gains the margins (8, 1) before the line is drawn with thickness 2.
        iPrinter.graphic.line(top_left_x + fromX, top_left_y + fromY, top_left_x + toX, top_left_y + toY, line_width_border);
    }
}
