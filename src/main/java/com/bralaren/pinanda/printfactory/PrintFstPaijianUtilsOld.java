/*
 * Lays out and prints a delivery-copy waybill for one BillBean on an LPK130 page. doPrint stores
 * the printer and calls prepare, which creates the page and then runs init. init draws the ruled
 * grid through vectorDrawLine, places text, boxes and barcode at raw page coordinates, and ends
 * with NFCP_printPage. getTips supplies the flag text for the header. Exceptions are caught inside
 * init, so a failure part-way leaves the page unprinted.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.text.TextUtils;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;

import java.io.UnsupportedEncodingException;

/**
 * lpk130打印机-派件面单
 */
public class PrintFstPaijianUtilsOld {

    /**
     * Scale factor for the layout: most coordinates are a grid count times 8, so page_width is 67
     * * 8 = 536 and page_height is 80 * 8 = 640.
     */
    private static int MULTIPLE      = 8;//倍数
    private static final int page_width = 67 * MULTIPLE;//页面宽度
    private static final int page_height = 80 * MULTIPLE;//页面高度
    private static final int margin_vertical = 1;//上下页边距
    private static final int margin_horizontal = 1 * MULTIPLE;//左右页边距
    private static final int line_width_border = 2;//边框线宽
    /**
     * Both offsets are added only by vectorDrawLine; text, box and barcode calls use their numbers
     * unshifted, so a line sits 8 right and 1 down from text given the same coordinates.
     */
    private static final int top_left_y = margin_vertical;//从纸张最顶部到开始绘制的距离
    private static final int top_left_x = margin_horizontal;//最左边到开始绘制的距离
    int hight;
    int line_width ;
    LPK130 iPrinter;


    private Context mContext;
    private BillBean entity;

    public PrintFstPaijianUtilsOld(Context mContext, BillBean entity) {
        this.mContext = mContext;
        this.entity = entity;
    }

    public void doPrint(LPK130 iPrinter) {
        this.iPrinter = iPrinter;
        // 准备打印
        prepare(iPrinter);
    }

    private void prepare(LPK130 iPrinter) {
        try {
            // Page is 536 + 8 + 16 = 560 wide and 640 + 1 + 180 = 821 high; the lowest ruled line
            // lands at 91 * 8 + 1 = 729, beyond 640 but inside 821.
            iPrinter.NFCP_createPage(page_width + top_left_x + 16, page_height + top_left_y + 180);
            init(iPrinter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws in order: ruled lines, header texts, route, barcode, receiver block, payment rows,
     * remark and signature label, then prints. The header print count is PRINT_MAIN_NUM plus one,
     * so a stored 0 prints 打1次. The route text starts at x 20 * 8 = 160 when DESTINATION has fewer
     * than 4 characters and at 10 * 8 = 80 otherwise; the test looks only at DESTINATION, though
     * DISP_CENTER is printed before it.
     */
    public void init(LPK130 lpk130) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // 横线
            vectorDrawLine(lpk130, 0, 8 * 22, line_width, 8 * 22);// 运单号上面的横线
            vectorDrawLine(lpk130, 8 * 23, 8 * 45, page_width, 8 * 45);//姓名横线
            vectorDrawLine(lpk130, 0, 8 * 91, page_width, 8 * 91);//"运单"上面的横线
            // 竖线
            vectorDrawLine(lpk130, 8 * 23, 8 * 22, 8 * 23, 8 * 75);//运单号分隔线
            vectorDrawLine(lpk130, 8 * 28, 8 * 22, 8 * 28, 8 * 75);
            vectorDrawLine(lpk130, 8 * 5, 8 * 75, 8 * 5, 91*8);//运单单独竖线
            vectorDrawLine(lpk130, 8 * 45, 8 * 75, 8 * 45, 91*8);//运单竖线
            vectorDrawLine(lpk130, 8 * 49, 8 * 45, 8 * 49, 70*8);//运单竖线

            vectorDrawLine(lpk130, 8 * 0, 8 * 75, page_width, 8 * 75);//"备注"上面的横线
            vectorDrawLine(lpk130, 8 * 28, 8 * 70, page_width, 8 * 70);//付款方式上面的横线
            //title标题
            lpk130.NFCP_Page_setTextBox(8 * 60, 8 - 2, 8 * 10, 8 * 4, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次", 2, 0, 0, false, false);
            lpk130.NFCP_Page_setTextBox(8 * 30, 8, 8 * 20, 8 * 4, "已验视", 2, 0, 1, false, false);
            // Flags from getTips go in a box under the inspection mark; for a bill with only a
            // return code it reads *回单*.
            lpk130.NFCP_Page_setTextBox(8 * 30, 5 * 8, 8 * 20, 4 * 8, getTips(), 2, 0, 1, false, true);

            //上标
            lpk130.NFCP_Page_setTextBox(10, 8 * 18, 15 * 8, 7 * 8, "派件联", 2, 0, 1, false, false);

            //目的地（发货地+到货地）
            lpk130.NFCP_Page_setText(CommonUtils.isNull(entity.getDESTINATION()).length() < 4 ? 20 * 8 : 10 * MULTIPLE, 11 * MULTIPLE,
                    CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()), 7, 0, 1, false, false);

            //条形码
            lpk130.NFCP_Page_drawBar(8 * 20, 30 * 8, entity.getBILL_CODE(), 1, 1, 2, 8 * 12);
            lpk130.NFCP_Page_setTextBox(35, 37 * MULTIPLE, 40 * MULTIPLE, 50 * MULTIPLE, entity.getBILL_CODE(), 2, 1, 0, false, false);
            //收件
            lpk130.NFCP_Page_setTextBox(8 * 23 + 12, 8 * 30, 4 * 8, 8 * 12, "收件", 2, 0, 0, false, false);
            //收件人信息
            lpk130.NFCP_Page_setTextBox(8 * 29, 8 * 23, 12 * 8, 8 * 4, CommonUtils.isNull(entity.getACCEPT_MAN()), 2, 0, 0, false, false);
            lpk130.NFCP_Page_setText(8 * 42, 8 * 23, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
            //公司
            lpk130.NFCP_Page_setTextBox(8 * 29, 8 * 28, 40 * 8, 8 * 4, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
            //地址
            lpk130.NFCP_Page_setTextBox(8 * 29, 8 * 33, 38 * 8, 19 * 8, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);

            //运单
            lpk130.NFCP_Page_setTextBox(8 * 23 + 12, 8 * 60, 4 * 8, 8 * 12, "运单", 2, 0, 0, false, false);

            //件数
            lpk130.NFCP_Page_setText(8 * 50, 8 * 46, "一票多件"+" " + entity.getPIECE_NUMBER(), 2, 0, 1, true, false);
            //到付、代收金额及大写
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                // For 到付 bills three rows are stacked 5 * 8 apart at y 408, 448 and 488: amount
                // due, collection amount, and the collection amount in its 大写 form from
                // CommonUtils.digitUppercase.
                lpk130.NFCP_Page_setText(8 * 50, 8 * 51, "到付: " + entity.getTOPAYMENT(), 2, 0, 1, true, true);
                lpk130.NFCP_Page_setText(8 * 50, 8 * 56, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, true, true);
                lpk130.NFCP_Page_setText(8 * 50, 8 * 61, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, true, false);
            } else {
                // Other payment types have no 到付 row, so the collection amount and its 大写 form
                // move up to y 408 and 448.
                lpk130.NFCP_Page_setText(8 * 50, 8 * 51, "代收: " + entity.getGOODS_PAYMENT(), 2, 0, 1, true, true);
                lpk130.NFCP_Page_setText(8 * 50, 8 * 56, "大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, true, false);
            }
            lpk130.NFCP_Page_setText(8 * 29, 8 * 71, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 2, 0, 1, true, false);
            lpk130.NFCP_Page_setText(8 * 29, 8 * 46, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
            //重量是计费重量
            lpk130.NFCP_Page_setText(8 * 29, 8 * 51 , "重量:"+entity.getSETTLEMENT_WEIGHT(), 2, 0,0, false, false);
            lpk130.NFCP_Page_setText(8 * 29, 8 * 56, "品名:"+CommonUtils.isNull(entity.getGOODS_NAME()) , 2, 0,0, false, false);
            //备注
            lpk130.NFCP_Page_setTextBox(16, 8 * 76, 4 * 8, 8 * 8, "备注", 2, 0, 0, false, false);
            lpk130.NFCP_Page_setTextBox(7 * 8, 8 * 76, 40 * 8, 12 * 8,  CommonUtils.isNull(entity.getREMARK()), 0, 0, 0, false, false);
            //派签
            lpk130.NFCP_Page_setText(8 * 47, 8 * 76, "派签:", 2, 0,0, false, false);

            // Kept last in the try, so any earlier exception leaves the page unprinted.
            lpk130.NFCP_printPage(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有到付显示到付
     * 有代收显示代收
     * 有回单显示回单
     */
    private String getTips() {
        // Appends one flag per condition in fixed order; e.g. TOPAYMENT 5, GOODS_PAYMENT 0 and a
        // non-empty R_BILLCODE give *到付**回单*, and none of the three gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (entity.getTOPAYMENT() > 0) {//有到付
            sb.append("*到付*");
        }
        if (entity.getGOODS_PAYMENT() > 0) {//有代收
            sb.append("*代收*");
        }
        if (!TextUtils.isEmpty(entity.getR_BILLCODE())) {//有回单
            sb.append("*回单*");
        }
        if (sb.toString().isEmpty()) {
            return "";
        }
        return sb.toString();
    }


    /**
     * Converts layout coordinates to page coordinates by adding the left and top offsets, and
     * draws with width 2; e.g. (0, 176) becomes (8, 177).
     */
    private void vectorDrawLine(LPK130 lpk130, int startX, int startY, int stopX, int stopY) {
        lpk130.NFCP_Page_drawLine(line_width_border, startX + top_left_x, startY + top_left_y, stopX + top_left_x, stopY + top_left_y);
    }
}
