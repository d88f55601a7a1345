/*
 * Lays out and prints a sign-for label for one BillBean on an LPK130 page printer; its footer text
 * asks the recipient to check the goods before signing. The call path matches the main label:
 * doPrint stores the printer, prepare creates the page, and init draws the grid, sender and
 * recipient details and goods details. init then adds a barcode with the bill code, fixed service
 * text, the print time and a QR code, and calls NFCP_printPage. Coordinates are millimetres times
 * MULTIPLE with no vertical shift, so the grid starts at the top of the page. An exception while
 * building is printed and stops the page from printing.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

public class PrintFstYunDaQianShouUtils {
    private Context mContext;
    private BillBean entity;
    int hight;
    int line_width;
    // 打印机类
    LPK130 iPrinter;
    /**
     * Dots per millimetre. There is no ADD_HEIGHT in this layout, so 16 mm lands at exactly 128
     * dots.
     */
    private static int MULTIPLE = 8;
    // 单位是mm,需要节点的话 *MULTIPLE
    private static final int page_width = 68 * MULTIPLE, page_height = 80 * MULTIPLE, // setting-标签纸尺寸
            line_width_border = 2, // 1,2,3
            margin_horizontal = 1 * MULTIPLE, // 左右边距
            margin_vertical = 1, // 上下边距
            /**
             * 以下为绘制模块的根点
             */
            top_left_x = margin_horizontal, top_left_y = margin_vertical;

    public PrintFstYunDaQianShouUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;
    }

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
            init(iPrinter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            //========================绘制横线============================
            vectorDrawLine(iPrinter, 0, 0 * MULTIPLE, line_width, 0 * MULTIPLE);
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 16 * MULTIPLE, page_width, 16 * MULTIPLE);
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 23 * MULTIPLE, page_width, 23 * MULTIPLE);
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 30 * MULTIPLE, page_width, 30 * MULTIPLE);
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 41 * MULTIPLE, page_width, 41 * MULTIPLE);
            vectorDrawLine(iPrinter, 20 * MULTIPLE, 51 * MULTIPLE, page_width, 51 * MULTIPLE);
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 60 * MULTIPLE, page_width, 60 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 78 * MULTIPLE, page_width, 78 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 96 * MULTIPLE, page_width, 96 * MULTIPLE);
            //========================绘制竖线============================
            vectorDrawLine(iPrinter, 0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE, 96 * MULTIPLE);
            vectorDrawLine(iPrinter, 20 * MULTIPLE, 41 * MULTIPLE, 20 * MULTIPLE, 60 * MULTIPLE);
            vectorDrawLine(iPrinter, 43 * MULTIPLE, 41 * MULTIPLE, 43 * MULTIPLE, 60 * MULTIPLE);
            vectorDrawLine(iPrinter, page_width, 0 * MULTIPLE, page_width, 96 * MULTIPLE);
            // 委托人
            iPrinter.NFCP_Page_setText(30 * MULTIPLE, 4 * MULTIPLE,
                    "委托人：" + entity.getSEND_MAN(), 3, 0, 1, false, false);
            iPrinter.NFCP_Page_setText(30 * MULTIPLE, 9 * MULTIPLE,
                    "电话：" + entity.getSEND_MAN_PHONE(), 3, 0, 1, false, false);
            // 讯息
            if (entity.getSEND_MAN_ADDRESS() != null && entity.getSEND_MAN_ADDRESS().length() > 19) {
                String addr = entity.getSEND_MAN_ADDRESS().substring(0, 19);
                String addr1 = entity.getSEND_MAN_ADDRESS().substring(19);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 17 * MULTIPLE,
                        "地址：" + addr, 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 20 * MULTIPLE,
                        addr1, 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 17 * MULTIPLE,
                        "地址：" + CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            // The recipient name and phone go through CommonUtils.isNull. The addresses are checked
            // for null before their length is read.
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 25 * MULTIPLE,
                    "收货人：" + CommonUtils.isNull(entity.getACCEPT_MAN()) + "     电话：" + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()),
                    2, 0, 0, false, false);

            if (entity.getACCEPT_MAN_ADDRESS() != null && entity.getACCEPT_MAN_ADDRESS().length() > 19) {
                String addrs = entity.getACCEPT_MAN_ADDRESS().substring(0, 19);
                String addrs1 = entity.getACCEPT_MAN_ADDRESS().substring(19);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 32 * MULTIPLE,
                        "地址：" + addrs, 2, 0, 0, false, false);
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 35 * MULTIPLE,
                        addrs1, 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(2 * MULTIPLE, 32 * MULTIPLE,
                        "地址：" + CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
            }
            // Appending "" makes a string of the value, so a null method prints as the text
            // "null".
            iPrinter.NFCP_Page_setText(5 * MULTIPLE, 48 * MULTIPLE, entity.getSHIPPING_METHODS() + "", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(22 * MULTIPLE, 45 * MULTIPLE,
                    entity.getSETTLEMENT_WEIGHT() + "kg" + "/" + entity.getVOLUME() + "m3", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(22 * MULTIPLE, 55 * MULTIPLE,
                    entity.getPIECE_NUMBER() + "件", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(45 * MULTIPLE, 45 * MULTIPLE,
                    entity.getITEM_NAME(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(45 * MULTIPLE, 55 * MULTIPLE, entity.getPACK_TYPE() + "", 2, 0, 0, false, false);
            // The barcode is drawn at 16, 496 dots and is 72 dots tall. The readable bill code is
            // printed below it at 72 mm.
            iPrinter.NFCP_Page_drawBar(2 * MULTIPLE, 62 * MULTIPLE,
                    entity.getBILL_CODE(), 1, 0, 3, 9 * MULTIPLE);
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 72 * MULTIPLE,
                    "" + entity.getBILL_CODE(), 4, 0, 1, false, false);
            // The amount fields form a column at x = 42 mm, placed 5 mm apart.
            iPrinter.NFCP_Page_setText(42 * MULTIPLE, 62 * MULTIPLE,
                    "到付金额：" + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(42 * MULTIPLE, 67 * MULTIPLE,
                    "代收货款：" + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(42 * MULTIPLE, 72 * MULTIPLE,
                    "保价金额：" + entity.getINSURANCE(), 2, 0, 0, false, false);
            // The sign-off notice takes three lines, 4 mm apart, on the left of the bottom band.
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 80 * MULTIPLE,
                    "签收前请检查货物，", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 84 * MULTIPLE,
                    "你的签收意味着货物", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 88 * MULTIPLE,
                    "正常签收", 2, 0, 0, false, false);
            // The formatted time is printed whole on one line, while the main label splits it at
            // the space. It uses a smaller text argument than the surrounding lines.
            iPrinter.NFCP_Page_setText(2 * MULTIPLE, 92 * MULTIPLE,
                    JGDateUtils.convertString(System.currentTimeMillis()), 1, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(30 * MULTIPLE, 80 * MULTIPLE,
                    "000-0000000", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(30 * MULTIPLE, 83 * MULTIPLE,
                    "www.logistics.example/", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(30 * MULTIPLE, 86 * MULTIPLE,
                    "请登录示例物流", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(30 * MULTIPLE, 89 * MULTIPLE,
                    "网址拨打全国", 2, 0, 0, false, false);
            iPrinter.NFCP_Page_setText(30 * MULTIPLE, 92 * MULTIPLE,
                    "统一服务热线", 2, 0, 0, false, false);
            // The QR code is drawn at 416, 632 dots. Its content is a fixed string and does not
            // come from the bill.
            iPrinter.NFCP_Page_printQrCode(52 * MULTIPLE, 79 * MULTIPLE, 0, 3, 3,
                    "http://weixin.qq.com/r/PLACEHOLDER");
            // The page is sent only after every element has been placed.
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
        // Same root-point offset as the main label: 8 dots right and 1 dot down for both ends of
        // every line.
        iPrinter.NFCP_Page_drawLine(line_width_border, top_left_x + fromX, top_left_y + fromY, top_left_x + toX,
                top_left_y + toY);
    }
}
