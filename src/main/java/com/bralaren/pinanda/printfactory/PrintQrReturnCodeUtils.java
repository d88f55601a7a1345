/*
 * Lays out and prints the return-receipt copy for one BillBean on a CPCL printer, in the same flow
 * as the dispatch label: doPrint keeps the printer, prepare sets the page, and init draws the
 * table, texts and the return-bill barcode before a single print call. Lines pass through
 * vectorDrawLine, which shifts them by the top-left origin of (8, 1), while text and barcode
 * coordinates are used as given. Exceptions are only logged, and one raised while drawing skips
 * the print call.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

/**
 * 回单联打印
 */
public class PrintQrReturnCodeUtils {


    /**
     * 横向最小评判单位
     */
    private static int MULTIPLE = 8;

    /**
     * 页面宽度
     */
    private final static int page_width = MULTIPLE * 67 ;
    /**
     * 页面高度
     */
    private final static int page_height = MULTIPLE * 80;
    /**
     * 横向边距
     */
    private final static int margin_horizontal = 1 * MULTIPLE;
    /**
     * 纵向边距
     */
    private final static int margin_vertical = 1;
    /**
     * 左上角起始
     */
    private final static int top_left_x = margin_horizontal;
    /**
     * With MULTIPLE at 8 the origin is (8, 1), which vectorDrawLine adds to both ends of every
     * line.
     */
    private final static int top_left_y = margin_vertical;

    /**
     * 边框的宽度
     */
    private final static int line_width_border = 2;


    private Context mContext;
    private BillBean entity;
    int line_width;// 页面宽度
    int hight;// 页面高度
    PrintPP_CPCL iPrinter;


    public PrintQrReturnCodeUtils(Context context, BillBean entity) {
        this.mContext = context;
        this.entity = entity;

    }


    public void doPrint(PrintPP_CPCL iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * 参数设置
     */
    private void prepare(PrintPP_CPCL iPrinter) {
        // The page comes out 560 wide and 821 high with MULTIPLE at 8, so the signing verticals
        // that reach y 768 fit.
        try {
            //强制换页后留白
            int space = 180;

            //页面设置(宽,高)
            iPrinter.pageSetup(page_width + margin_horizontal + 16, page_height + margin_vertical + space);

            //填充数据
            init(iPrinter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws top to bottom: title and barcode above y 120, the destination header, the waybill rows
     * from 320 to 400, the sender block to 616, remarks to 680 and the three signing cells below
     * that.
     */
    public void init(PrintPP_CPCL iPrinter) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            //表格线
            vectorDrawLine(iPrinter, 0, 15 * MULTIPLE, line_width, 15 * MULTIPLE);
            vectorDrawLine(iPrinter, MULTIPLE * 0, 30 * MULTIPLE, page_width , 30 * MULTIPLE);
            vectorDrawLine(iPrinter, MULTIPLE * 0, 40 * MULTIPLE, page_width , 40 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 85 * MULTIPLE, page_width , 85 * MULTIPLE);
            // Vertical at x 96 splits the 运单号 and 目的地 labels from their values across the two rows
            // between 320 and 400.
            vectorDrawLine(iPrinter, 12 * MULTIPLE, 40 * MULTIPLE, 12 * MULTIPLE, 50 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 45 * MULTIPLE, page_width , 45 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 50 * MULTIPLE, page_width , 50 * MULTIPLE);
            // Column at x 48 holds the 寄件 and 备注 labels for the rows from 400 to 680.
            vectorDrawLine(iPrinter, 6 * MULTIPLE, 50 * MULTIPLE, 6 * MULTIPLE, 85 * MULTIPLE);
            vectorDrawLine(iPrinter, 0, 77 * MULTIPLE, page_width , 77 * MULTIPLE);
            // Verticals at x 192 and 400 divide the bottom band into the three signing cells
            // labelled at y 696.
            vectorDrawLine(iPrinter, 24 * MULTIPLE, 85 * MULTIPLE, 24 * MULTIPLE, 96 * MULTIPLE);
            vectorDrawLine(iPrinter, 50 * MULTIPLE, 85 * MULTIPLE,50 * MULTIPLE, 96 * MULTIPLE);


            /**
             * 第一部分，标题部分
             */
            iPrinter.drawText(27*MULTIPLE, 4*MULTIPLE, 20*MULTIPLE,4*MULTIPLE, "回单联",3, 0, 1,false,false);
            // CUSTOMER_NAME and TAKE_PIECE_EMPLOYEE are concatenated without CommonUtils.isNull,
            // so by Java string rules a null value prints as the text null.
            iPrinter.drawText(45*MULTIPLE, MULTIPLE+2, 30*MULTIPLE,6*MULTIPLE,"客户:"+entity.getCUSTOMER_NAME(),2,0,1,false,true);
            iPrinter.drawText(45*MULTIPLE, 8*MULTIPLE+2, 30*MULTIPLE,6*MULTIPLE,"取件员:"+entity.getTAKE_PIECE_EMPLOYEE(),2,0,1,false,true);
            iPrinter.drawText(40*MULTIPLE, 11*MULTIPLE, 40*MULTIPLE,4*MULTIPLE,JGDateUtils.convertString(System.currentTimeMillis()),2,0,0,false,false);
            // The barcode encodes R_BILLCODE, the return bill code, not BILL_CODE; the same code
            // is repeated as text at y 216.
            iPrinter.drawBarCode(25*MULTIPLE, 17*MULTIPLE, entity.getR_BILLCODE(),128, 0, 2, 9 * MULTIPLE);
            iPrinter.drawText(30*MULTIPLE, 27*MULTIPLE,35*MULTIPLE,3*MULTIPLE, entity.getR_BILLCODE(),1, 0, 0,false,false);

            //收货地
            iPrinter.drawText(6*MULTIPLE, 29*MULTIPLE, CommonUtils.isNull(entity.getREC_CENTER())+ "-" +CommonUtils.isNull(entity.getSEND_SITE()), 7, 0, 1, false, false);


            /**
             * 第二部分，原单信息
             */
            //运单号
            iPrinter.drawText(2*MULTIPLE, 41*MULTIPLE, "运单号", 2, 0, 0, false, false);
            iPrinter.drawText(2*MULTIPLE, 46*MULTIPLE, "目的地", 2, 0, 0, false, false);

            iPrinter.drawText(14*MULTIPLE, 41*MULTIPLE,CommonUtils.isNull(entity.getBILL_CODE()), 2, 0, 0, false, false);
            iPrinter.drawText(14*MULTIPLE, 46*MULTIPLE,CommonUtils.isNull(entity.getDESTINATION()), 2, 0, 0, false, false);

            /**
             * 第三部分，寄件部分
             */
            iPrinter.drawText(2*MULTIPLE, 56*MULTIPLE, 4*MULTIPLE,12*MULTIPLE, "寄件", 2, 0, 0, false, false);
            iPrinter.drawText(10*MULTIPLE, 51*MULTIPLE, 12*MULTIPLE,4*MULTIPLE,CommonUtils.isNull(entity.getSEND_MAN()),2,0,0,false,false);
            iPrinter.drawText(28*MULTIPLE, 51*MULTIPLE, 17*MULTIPLE,4*MULTIPLE,CommonUtils.isNull(entity.getSEND_MAN_PHONE()),2,0,0,false,false);

            iPrinter.drawText(10*MULTIPLE, 56*MULTIPLE, 42*MULTIPLE,4*MULTIPLE,CommonUtils.isNull(entity.getSEND_MAN_COMPANY()),2,0,0,false,false);
            // The sender address gets a box 12 multiples high, three times the other sender rows,
            // starting at y 488 above the remarks line at 616.
            iPrinter.drawText(10*MULTIPLE, 61*MULTIPLE, 42*MULTIPLE, 12*MULTIPLE,CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()),2,0,0,false,false);



            /**
             * 第五部分，备注信息部分
             */
            iPrinter.drawText(2*MULTIPLE, 78*MULTIPLE, 4*MULTIPLE,12*MULTIPLE, "备注", 2, 0, 0, false, false);


            /**
             * 第六部分，签字
             */

            iPrinter.drawText(2*MULTIPLE, 87*MULTIPLE, "收件人签名", 1, 0, 0, false, false);
            iPrinter.drawText(26*MULTIPLE, 87*MULTIPLE, "派件员签名", 1, 0, 0, false, false);
            iPrinter.drawText(52*MULTIPLE, 87*MULTIPLE, "寄件人签名", 1, 0, 0, false, false);


            // Sent after all drawing; any earlier exception skips it.
            iPrinter.print(0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 向量划线，坐标按左上角起始点偏移
     */
    private void vectorDrawLine(PrintPP_CPCL iPrinter, int x1, int y1, int x2, int y2) {
        // Only lines get the (8, 1) shift, so a line given x 0 lands at x 8 while text given x 0
        // stays at 0.
        iPrinter.drawLine(line_width_border, top_left_x + x1, top_left_y + y1, top_left_x + x2, top_left_y + y2,true);
    }



}
