/*
 * Lays out and prints one waybill label for a BillBean on an LPK130 page printer. doPrint stores
 * the printer, and prepare creates a page sized from the label constants and then calls init. init
 * draws a ruled grid, fills it with the bill's fields, the print date and a barcode of the bill
 * code, and finally sends the page with NFCP_printPage. Every position is a millimetre value times
 * MULTIPLE, shifted up by ADD_HEIGHT, and vectorDrawLine also offsets each line by the top-left
 * root point. Exceptions while drawing are caught and printed, and because NFCP_printPage is
 * inside the same try block, a failure leaves the page unprinted.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

public class PrintFstYunDaMainUtils {
    private Context mContext;
    private BillBean entity;
    int hight;
    /**
     * line_width is reset to page_width on every init call and is the end x of the top rule; hight
     * is reset to page_height at the same time.
     */
    int line_width;
    // 打印机类
    LPK130 iPrinter;
    /**
     * Vertical shift added to every y coordinate so the layout, which starts at 15 mm, sits near
     * the top of the page: the first rule lands at 15 * 8 - 40 = 80 dots.
     */
    private static int ADD_HEIGHT = -40;
    /**
     * Dots per millimetre, so the 67 mm page width becomes 67 * 8 = 536 dots.
     */
    private static int MULTIPLE = 8;
    // 单位是mm,需要节点的话 *MULTIPLE
    private static final int page_width = 67 * MULTIPLE, page_height = 80 * MULTIPLE, // setting-标签纸尺寸
            line_width_border = 2, // 1,2,3
            margin_horizontal = 1 * MULTIPLE, // 左右边距
            margin_vertical = 1, // 上下边距
            /**
             * 以下为绘制模块的根点
             */
            top_left_x = margin_horizontal, top_left_y = margin_vertical;

    /**
     * The bill is only stored here; its fields are read when init runs.
     */
    public PrintFstYunDaMainUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }

    /**
     * Each call creates a new page, fills it and prints it.
     */
    public void doPrint(LPK130 iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 根据printer对象准备所有需要打印的数据
     *
     * @param iPrinter 打印对象
     */
    private void prepare(LPK130 iPrinter) {
        try {
            // 页面基数高度扩展，确保一页面绘制
            iPrinter.NFCP_createPage(page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
            // Drawing needs an existing page, so init must follow createPage.
            init(iPrinter);
        } catch (Exception e) {
            // Errors from createPage end up here, because init catches its own exceptions.
            e.printStackTrace();
        }
    }

    public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            //========================绘制横线============================
            vectorDrawLine(iPrinter, 0, 15 * MULTIPLE + ADD_HEIGHT, line_width, 15 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0 *MULTIPLE, 21 * MULTIPLE + ADD_HEIGHT, 50 * MULTIPLE, 21 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0 *MULTIPLE, 34 * MULTIPLE + ADD_HEIGHT, 50 * MULTIPLE, 34 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0 *MULTIPLE, 48 * MULTIPLE + ADD_HEIGHT, 50 * MULTIPLE, 48 * MULTIPLE + ADD_HEIGHT);
            vectorDrawLine(iPrinter, 0 *MULTIPLE, 58 * MULTIPLE + ADD_HEIGHT, page_width, 58 * MULTIPLE + ADD_HEIGHT);
            // The rules at 70 and 77 mm start at x = 32 mm, so they divide only the right-hand
            // cells (weight, destination, date).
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
            iPrinter.NFCP_Page_setText(30 * MULTIPLE, 5 * MULTIPLE + ADD_HEIGHT,
                    entity.getBILL_CODE(), 4, 0, 1, false, false);
            // 始发网点
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 17 * MULTIPLE + ADD_HEIGHT,
                    "始发网点：" + entity.getSEND_SITE(), 2, 0, 0, false, false);
            // 讯息
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 23 * MULTIPLE + ADD_HEIGHT,
                    "委托人信息：" + entity.getSEND_MAN() + " " + entity.getSEND_MAN_PHONE(), 2, 0, 0, false, false);
            // A sender address longer than 16 characters is split: the first 16 go on the 27 mm
            // line and the rest on the 30 mm line. For example, 20 characters split into 16 + 4.
            // The rest is printed whole on the second line, however long it is.
            if (entity.getSEND_MAN_ADDRESS().length() > 16) {
                String addr = entity.getSEND_MAN_ADDRESS().substring(0, 16);
                String addr1 = entity.getSEND_MAN_ADDRESS().substring(16);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 27 * MULTIPLE + ADD_HEIGHT,
                        addr, 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 30 * MULTIPLE + ADD_HEIGHT,
                        addr1, 2, 0, 0, false, false);
            } else {
                // An address of 16 characters or fewer goes through CommonUtils.isNull before it
                // is printed.
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 27 * MULTIPLE + ADD_HEIGHT,
                        CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 36 * MULTIPLE + ADD_HEIGHT,
                    "收货人信息:" + entity.getACCEPT_MAN() + " " + entity.getACCEPT_MAN_PHONE(), 2, 0, 0, false, false);
            // The recipient address follows the same 16-character split, on the 40 mm and 43 mm
            // lines.
            if (entity.getACCEPT_MAN_ADDRESS().length() > 16) {
                String addr = entity.getACCEPT_MAN_ADDRESS().substring(0, 16);
                String addr1 = entity.getACCEPT_MAN_ADDRESS().substring(16);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 40 * MULTIPLE + ADD_HEIGHT,
                        addr, 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 43 * MULTIPLE + ADD_HEIGHT,
                        addr1, 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 40 * MULTIPLE + ADD_HEIGHT,
                        CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            iPrinter.NFCP_Page_setText(3 * MULTIPLE, 50 * MULTIPLE + ADD_HEIGHT,
                    "货物名称：" + entity.getITEM_NAME(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(34 * MULTIPLE, 50 * MULTIPLE + ADD_HEIGHT, "包装类型：", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(34 * MULTIPLE, 54 * MULTIPLE + ADD_HEIGHT,
                    entity.getPACK_TYPE(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 60 * MULTIPLE + ADD_HEIGHT,
                    "送货方式：" + entity.getSHIPPING_METHODS(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 65 * MULTIPLE + ADD_HEIGHT,
                    "保价金额：" + entity.getINSURANCE(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 70 * MULTIPLE + ADD_HEIGHT,
                    "保价费用：" + entity.getINSURANCE_FEE(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 75 * MULTIPLE + ADD_HEIGHT,
                    "付款方式：" + entity.getPAYMENT_TYPE(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 80 * MULTIPLE + ADD_HEIGHT,
                    "到付金额：" + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(34 * MULTIPLE, 60 * MULTIPLE + ADD_HEIGHT,
                    "重量/体积：", 2, 0, 0, false, false);
            // Weight and volume are joined with fixed unit suffixes, e.g. 12 and 0.5 give
            // "12kg/0.5m3".
            iPrinter.NFCP_Page_setText(34 * MULTIPLE, 65 * MULTIPLE + ADD_HEIGHT,
                    entity.getSETTLEMENT_WEIGHT() + "kg" + "/" + entity.getVOLUME() + "m3", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(54 * MULTIPLE, 63 * MULTIPLE + ADD_HEIGHT,
                    "件数：" + entity.getPIECE_NUMBER(), 2, 0, 0, false, false);

            // 目的网点，超过6个字时换行
            if (entity.getDESTINATION().length() > 6) {
                // For example, a 9-character destination prints 6 characters after the label and
                // the remaining 3 on the 74 mm line.
                String s1 = entity.getDESTINATION().substring(0, 6);
                String s2 = entity.getDESTINATION().substring(6);
                iPrinter.NFCP_Page_setText(34 * MULTIPLE, 71 * MULTIPLE + ADD_HEIGHT,
                        "目的网点：" + s1, 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(34 * MULTIPLE, 74 * MULTIPLE + ADD_HEIGHT,
                        s2, 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(34 * MULTIPLE, 71 * MULTIPLE + ADD_HEIGHT,
                        "目的网点：" + entity.getDESTINATION(), 2, 0, 0, false, false);
            }

            // 寄件日期
            iPrinter.NFCP_Page_setText(34 * MULTIPLE, 81 * MULTIPLE + ADD_HEIGHT,
                    "寄件日期：", 2, 0, 0, false, false);

            // The date is printed only when the formatted current time is non-empty and contains a
            // space. It is split at spaces, and the first two pieces go on the 79 mm and 82 mm
            // lines in the narrow cell right of x = 50 mm.
            if (!JGDateUtils.convertString(System.currentTimeMillis()).equals("")
                    && JGDateUtils.convertString(System.currentTimeMillis()).contains(" ")) {
                String[] strings = JGDateUtils.convertString(System.currentTimeMillis()).split(" ");
                iPrinter.NFCP_Page_setText(50 * MULTIPLE, 79 * MULTIPLE + ADD_HEIGHT,
                        strings[0], 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(50 * MULTIPLE, 82 * MULTIPLE + ADD_HEIGHT,
                        strings[1], 2, 0, 0, false, false);
            }

            // 底部信息
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 89 * MULTIPLE + ADD_HEIGHT,
                    "回单：" + entity.getR_BILLCODE(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(38 * MULTIPLE, 89 * MULTIPLE + ADD_HEIGHT,
                    "代收货款：" + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);


            // This line always shows TOPAYMENT, whatever the payment type.
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 95 * MULTIPLE + ADD_HEIGHT, "到付款："  + entity.getTOPAYMENT(), 2, 0,0, false, false);

            // Total freight repeats TOPAYMENT when the payment type equals 到付 exactly; any other
            // value shows FREIGHT.
            if(entity.getPAYMENT_TYPE().equals("到付")){
                iPrinter.NFCP_Page_setText(38 * MULTIPLE, 95 * MULTIPLE + ADD_HEIGHT, "总运费" + entity.getTOPAYMENT(), 2, 0,0, false, false);
            }else {
                iPrinter.NFCP_Page_setText(38 * MULTIPLE, 95 * MULTIPLE + ADD_HEIGHT, "总运费" + entity.getFREIGHT(), 2, 0,0, false, false);
            }

            // The barcode encodes the same bill code as the top text. It is placed at x = 440 dots
            // and y = 55 * 8 - 40 = 400 dots, and is 12 * 8 = 96 dots tall.
            iPrinter.NFCP_Page_drawBar(55 * MULTIPLE,  55 * MULTIPLE + ADD_HEIGHT, entity.getBILL_CODE(), 1, 3, 3, 12*MULTIPLE);//一维条码

            // Everything before this call only builds the page; the page is sent only after every
            // line, text and barcode has been placed.
            iPrinter.NFCP_printPage(0, 1);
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
    private void vectorDrawLine(LPK130 iPrinter, int fromX, int fromY, int toX, int toY) {
        // The root point is added to both ends, so every line shifts right by 8 dots and down by 1
        // dot. Every line uses the thickness line_width_border.
        iPrinter.NFCP_Page_drawLine(line_width_border, top_left_x + fromX, top_left_y + fromY, top_left_x + toX,
                top_left_y + toY);
    }
}
