/*
 * Lays out and prints one courier waybill label from a BillBean. doPrint stores the printer and
 * calls prepare, which checks the connection, switches the printer into JPL mode, opens a page and
 * passes it to the JPL overload of init. That overload draws the grid, texts and barcodes, then
 * prints and feeds to the next label. A second init overload draws a different layout through CPCL
 * from the same page constants. Coordinates are logical units times MULTIPLE, and vectorDrawLine
 * shifts every line by the top-left margin.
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
import com.bralaren.pinanda.utils.StringCutUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * The bill is fixed at construction, so each doPrint call on one instance prints that same bill
 * again.
 */
public class PrintJQYdkdMainUtils {
    /**
     * Set by each doPrint call and null before the first one.
     */
    JQPrinter iPrinter;
    /**
     * Cast to Activity in prepare, so a non-Activity context cannot show the "not connected"
     * toast.
     */
    private Context mContext;
    private BillBean entity;
    //页面相关
    private static int MULTIPLE = 8;// 逻辑距离扩大比例
    /**
     * With MULTIPLE at 8 the page is 576 wide (72 units) and 800 high (100 units).
     */
    private static final int page_width = 72 * MULTIPLE;
    private static final int page_height = 100 * MULTIPLE;

    //边距
    private static final int margin_horizontal = 1 * MULTIPLE;
    /**
     * Not scaled by MULTIPLE, so lines are offset 8 to the right but only 1 down.
     */
    private static final int margin_vertical = 1;

    //左上角开始打印
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = margin_vertical;

    //线宽
    private static final int line_width_border = 2;

    /**
     * Both are reset to the page size at the start of each init, and line_width supplies the end x
     * of the first horizontal rule.
     */
    int line_width;// 真实打印的线宽
    int hight;// 真实打印的高度

    public PrintJQYdkdMainUtils(Context context, BillBean billBean) {
        mContext = context;
        this.entity = billBean;
    }

    /**
     * Replaces the stored printer on every call before any drawing starts.
     */
    public void doPrint(JQPrinter printer) {
        iPrinter = printer;
        prepare(iPrinter);
    }


    /**
     * 准备打印
     */
    private void prepare(JQPrinter printer) {
        // Returns early without drawing when the printer is not open, and only the JPL overload of
        // init is reached from here.
        try {
            // 判断是否连接打印机
            if (!printer.isOpen) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread needs the Activity, but the toast itself is built from the
                        // application context.
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
                // No page is started, so nothing is sent to the printer.
                return;
            }
            //JPL
            printer.jpl.intoGPL(1000);
            JPL jpl = printer.jpl;
            // A width of 600 (576 + 8 + 16) covers the 8-unit left shift that vectorDrawLine adds
            // to every line. If start fails, the method returns before init and nothing is
            // printed.
            if (!jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0)) return;
            init(printer, jpl);
        } catch (Exception e) {
            // Failures in the check or page setup are only logged, including a ClassCastException
            // when mContext is not an Activity.
            e.printStackTrace();
        }
    }

    /**
     * JPL layout. Drawing happens in the order of the calls, and print followed by
     * feedNextLabelBegin must come last so that the finished page is output before the paper
     * moves.
     */
    public void init(JQPrinter printer, JPL pb) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // Horizontal rules sit at y 88, 184 and 328. After the offset in vectorDrawLine, y 88
            // becomes 89 and x 0 becomes 8.
            vectorDrawLine(pb, 0, 11 * MULTIPLE, line_width, 11 * MULTIPLE);
            vectorDrawLine(pb, 0 * MULTIPLE, 23 * MULTIPLE, page_width, 23 * MULTIPLE);
            vectorDrawLine(pb, 0 * MULTIPLE, 41 * MULTIPLE, page_width, 41 * MULTIPLE);
            // These three rules end at x 432 (54 units), which leaves the right column free for
            // the rotated barcode drawn below.
            vectorDrawLine(pb, 0 * MULTIPLE, 47 * MULTIPLE, 54 * MULTIPLE, 47 * MULTIPLE);
            vectorDrawLine(pb, 0 * MULTIPLE, 53 * MULTIPLE, 54 * MULTIPLE, 53 * MULTIPLE);
            vectorDrawLine(pb, 0 * MULTIPLE, 66 * MULTIPLE, 54 * MULTIPLE, 66 * MULTIPLE);
            vectorDrawLine(pb, 0 * MULTIPLE, 80 * MULTIPLE, page_width, 80 * MULTIPLE);
            vectorDrawLine(pb, 0, 98 * MULTIPLE, page_width, 98 * MULTIPLE);

            // The left border runs from y 88 to 776, the inner divider at x 432 from y 328 to 640,
            // and the right border starts lower, at y 136.
            vectorDrawLine(pb, 0 * MULTIPLE, 11 * MULTIPLE, 0 * MULTIPLE, 97 * MULTIPLE);
            vectorDrawLine(pb, 54 * MULTIPLE, 41 * MULTIPLE, 54 * MULTIPLE, 80 * MULTIPLE);
            vectorDrawLine(pb, page_width, 17 * MULTIPLE, page_width, 98 * MULTIPLE);

            pb.text.drawOut(54 * MULTIPLE, 1 * MULTIPLE, "标准", 32, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            pb.text.drawOut(54 * MULTIPLE, 6 * MULTIPLE, "快递", 32, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Enlarged three times, and drawn between the rules at 88 and 184.
            pb.text.drawOut(2 * MULTIPLE, 13 * MULTIPLE, entity.getPOSITION() + " " + entity.getPOSITION_NO(), 24, true, false, false, false, Text.TEXT_ENLARGE.x3, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);

            // The barcode is 72 high at (80, 216), and its number is printed again as text at y
            // 296 underneath it.
            pb.barcode.code128(10 * MULTIPLE, 27 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_0, entity.getBILL_CODE());

            pb.text.drawOut(17 * MULTIPLE, 37 * MULTIPLE, entity.getBILL_CODE(), 16, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);

            // Draws an empty string in the row between y 328 and 376.
            pb.text.drawOut(2 * MULTIPLE, 43 * MULTIPLE, "", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            pb.text.drawOut(2 * MULTIPLE, 49 * MULTIPLE, "集包地：" + entity.getPACKAGE_WDJC(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // 收件人
            pb.graphic.rect(2 * MULTIPLE, 55 * MULTIPLE, 7 * MULTIPLE, 60 * MULTIPLE);
            pb.text.drawOut(3 * MULTIPLE, 56 * MULTIPLE, "收", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            pb.text.drawOut(8 * MULTIPLE, 54 * MULTIPLE, entity.getACCEPT_MAN() + "   " + entity.getACCEPT_MAN_PHONE(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Full-width commas are removed before the length check, so they do not count toward
            // the 15-character split.
            String acceptManAddress = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS());
            if (acceptManAddress.contains("，")) {
                acceptManAddress = acceptManAddress.replaceAll("，", "");
            }
            // A 20-character address prints its first 15 characters at y 456 and the remaining 5
            // at y 480. An address of 15 or fewer characters takes one line at y 456.
            if (acceptManAddress.length() > 15) {
                String subAcceptManAddress1 = acceptManAddress.substring(0, 15);
                String subAcceptManAddress2 = acceptManAddress.substring(15);
                pb.text.drawOut(8 * MULTIPLE, 57 * MULTIPLE, subAcceptManAddress1, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                pb.text.drawOut(8 * MULTIPLE, 60 * MULTIPLE, subAcceptManAddress2, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                pb.text.drawOut(8 * MULTIPLE, 57 * MULTIPLE, acceptManAddress, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            // 寄件人
            pb.graphic.rect(2 * MULTIPLE, 67 * MULTIPLE, 7 * MULTIPLE, 72 * MULTIPLE);
            pb.text.drawOut(3 * MULTIPLE, 68 * MULTIPLE, "寄", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            pb.text.drawOut(8 * MULTIPLE, 68 * MULTIPLE, entity.getSEND_MAN() + "   " + entity.getSEND_MAN_PHONE(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // Same comma removal and 15-character split as the recipient address, but on rows at y
            // 568 and 592.
            String sendManAddress = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS());
            if (sendManAddress.contains("，")) {
                sendManAddress = sendManAddress.replaceAll("，", "");
            }
            if (sendManAddress.length() > 15) {
                String subSendManAddress1 = sendManAddress.substring(0, 15);
                String subSendManAddress2 = sendManAddress.substring(15);
                pb.text.drawOut(8 * MULTIPLE, 71 * MULTIPLE, subSendManAddress1, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
                pb.text.drawOut(8 * MULTIPLE, 74 * MULTIPLE, subSendManAddress2, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            } else {
                pb.text.drawOut(8 * MULTIPLE, 71 * MULTIPLE, sendManAddress, 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            }

            // Printed below the rule at y 640.
            pb.text.drawOut(2 * MULTIPLE, 83 * MULTIPLE, entity.getCUS_AREA1(), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

            // Rotated 270 degrees and placed at x 456, which is right of the divider at 432, so it
            // fits in the narrow right column.
            pb.barcode.code128(57 * MULTIPLE, 76 * MULTIPLE, 12 * MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_270, entity.getBILL_CODE());

            //打印输出到打印机
            pb.page.print();
            //走纸到下一张标签
            pb.feedNextLabelBegin();
        } catch (Exception e) {
            // An exception anywhere in drawing skips both print and feed, so no label comes out.
            e.printStackTrace();
        }
    }

    //CPCL打印
    public void init(JQPrinter printer, CPCL pb2) throws UnsupportedEncodingException {
        // CPCL layout, with all lines sharing the same +8, +1 shift through the CPCL overload of
        // vectorDrawLine.
        this.line_width = page_width;
        this.hight = page_height;
        // cpcl
        try {
            vectorDrawLine(pb2, 0, 22 * MULTIPLE, this.line_width, 22 * MULTIPLE);
            vectorDrawLine(pb2, 23 * MULTIPLE, 52 * MULTIPLE, page_width, 52 * MULTIPLE);
            vectorDrawLine(pb2, 0, 98 * MULTIPLE, page_width, 98 * MULTIPLE);

            // Two verticals at x 184 and 224 form the narrow strip that holds the stacked labels
            // "收件" and "运单".
            vectorDrawLine(pb2, 23 * MULTIPLE, 22 * MULTIPLE, 23 * MULTIPLE, 82 * MULTIPLE);
            vectorDrawLine(pb2, 28 * MULTIPLE, 22 * MULTIPLE, 28 * MULTIPLE, 82 * MULTIPLE);
            vectorDrawLine(pb2, 0 * MULTIPLE, 82 * MULTIPLE, page_width, 82 * MULTIPLE);
            vectorDrawLine(pb2, 5 * MULTIPLE, 82 * MULTIPLE, 5 * MULTIPLE, 98 * MULTIPLE);
            vectorDrawLine(pb2, 45 * MULTIPLE, 82 * MULTIPLE, 45 * MULTIPLE, 98 * MULTIPLE);
            vectorDrawLine(pb2, 49 * MULTIPLE, 52 * MULTIPLE, 49 * MULTIPLE, 82 * MULTIPLE);
            vectorDrawLine(pb2, 45 * MULTIPLE, 91 * MULTIPLE, page_width, 91 * MULTIPLE);

            //打印次数
            pb2.text._setFontSetBold(true);
            pb2.text.setFont(20, 0, true, false);
            // Shows the stored print count plus one, so a count of 0 prints "打1次".
            pb2.text.drawOut(60 * MULTIPLE, MULTIPLE - 2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");
            pb2.text.drawOut(35 * MULTIPLE, 4 * MULTIPLE, "已验视");
            pb2.text.setFont(13, 0, true, false);
            pb2.text.setFont(20, 0, true, false);
            // The raw x of 15 is not multiplied, so it sits just inside the left border.
            pb2.text.drawOut(15, 14 * MULTIPLE, "派件联");
            // Magnification applies only to the centre and destination line, and the reset to (0,
            // 0) right after keeps the later text at normal size.
            pb2.text._setFontSetMagCPCL(3, 3);
            pb2.text.drawOut(25 * MULTIPLE, 12 * MULTIPLE, CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()));
            pb2.text._setFontSetMagCPCL(0, 0);
            pb2.barcode.Barcode_Text(14, 0, 5);
            // Vertical barcode placed at x 48 in the left block below the rule at y 176.
            pb2.barcode.code128v(6 * MULTIPLE, 70 * MULTIPLE, 10 * MULTIPLE, 1, entity.getBILL_CODE());
            //收件人
            pb2.text.drawOut(23 * MULTIPLE + 12, 30 * MULTIPLE, "收");
            pb2.text.drawOut(23 * MULTIPLE + 12, 34 * MULTIPLE, "件");
            pb2.text.drawOut(29 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()));
            pb2.text.drawOut(42 * MULTIPLE, 23 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            pb2.text.drawOut(29 * MULTIPLE, 28 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));

            // Each address piece goes 32 (4 × 8) below the previous one: index 0 at y 264, index 1
            // at y 296.
            int interval = 4;
            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {
                List<String> addressList = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 14);
                for (int index = 0; index < addressList.size(); index++) {
                    pb2.text.drawOut(29 * MULTIPLE, (33 + index * interval) * MULTIPLE, CommonUtils.isNull(addressList.get(index)));
                }
            }

            //运单
            pb2.text.drawOut(23 * MULTIPLE + 12, 66 * MULTIPLE, "运");
            pb2.text.drawOut(23 * MULTIPLE + 12, 70 * MULTIPLE, "单");
            pb2.text.drawOut(50 * MULTIPLE, 53 * MULTIPLE, "一票多件 " + entity.getPIECE_NUMBER());

            // The literal comes first in the comparison, so a null payment type skips the line.
            if ("到付".equals(entity.getPAYMENT_TYPE())) {
                pb2.text.drawOut(50 * MULTIPLE, 58 * MULTIPLE, "到付: " + entity.getTOPAYMENT());
            }
            pb2.text.drawOut(50 * MULTIPLE, 68 * MULTIPLE, "代收: " + entity.getGOODS_PAYMENT());

            // Reassigned to 3 here, and the remark loop further down also relies on this value.
            interval = 3;
            // The amount in uppercase words is cut into pieces of 7. The pieces start at y 584 and
            // are spaced 24 apart.
            List<String> goodsPaymentList = StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7);
            for (int index = 0; index < goodsPaymentList.size(); index++) {
                pb2.text.drawOut(50 * MULTIPLE, (73 + index * interval) * MULTIPLE, goodsPaymentList.get(index));
            }

            //回单
            pb2.text.setFont(19, 0, true, false);
            // Smaller font just for the return-bill code, then restored to 20 for the following
            // texts.
            pb2.text.drawOut(50 * MULTIPLE, 79 * MULTIPLE, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()));
            pb2.text.setFont(20, 0, true, false);

            pb2.text.drawOut(29 * MULTIPLE, 53 * MULTIPLE, "付款方式:" + CommonUtils.isNull(entity.getPAYMENT_TYPE()));
            pb2.text.drawOut(29 * MULTIPLE, 58 * MULTIPLE, "重量:" + entity.getSETTLEMENT_WEIGHT());
            pb2.text.drawOut(29 * MULTIPLE, 68 * MULTIPLE, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));

            //备注
            pb2.text.drawOut(8, 88 * MULTIPLE, "备");
            pb2.text.drawOut(8, 91 * MULTIPLE, "注");
            // Remark pieces start at y 704 and use interval 3, so the second line lands at y 728.
            if (!TextUtils.isEmpty(entity.getREMARK())) {
                List<String> remarkList = StringCutUtils.getStrList(entity.getREMARK(), 10);
                for (int index = 0; index < remarkList.size(); index++) {
                    pb2.text.drawOut(10 * MULTIPLE, (88 + index * interval) * MULTIPLE, remarkList.get(index));
                }
            }
            // Written as 47 * 8 rather than with MULTIPLE, so it only matches the other
            // coordinates while MULTIPLE is 8.
            pb2.text.drawOut(47 * 8, 83 * 8, "派签:");

            //打印输出到打印机
            pb2.page.print();
            //走纸到下一张标签
            pb2.feedNextLabelBegin();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends markers in a fixed order. For example, a positive TOPAYMENT plus a non-empty
     * R_BILLCODE gives "*到付**回单*", and no matches give "".
     */
    private String getTips() {
        StringBuilder stringBuilder = new StringBuilder();
        if (entity.getTOPAYMENT() > 0) {
            stringBuilder.append("*到付*");
        }
        if (entity.getGOODS_PAYMENT() > 0) {
            stringBuilder.append("*代收*");
        }

        if (!TextUtils.isEmpty(entity.getR_BILLCODE())) {
            stringBuilder.append("*回单*");
        }
        if (stringBuilder.toString().isEmpty()) return "";
        else return stringBuilder.toString();
    }

    //画线方法，坐标相对于左上角偏移
    private void vectorDrawLine(CPCL pb2, int start_x, int start_y, int end_x, int end_y) {
        //起点位置 x1,y1
        //终点位置 x2,y2
        //线宽 line_width_border
        pb2.graphic.line(top_left_x + start_x, top_left_y + start_y, top_left_x + end_x, top_left_y + end_y, line_width_border);

    }


    /**
     * Same shift as the CPCL overload. For example, a line from (0, 88) to (576, 88) is sent as
     * (8, 89) to (584, 89), with width 2.
     */
    private void vectorDrawLine(JPL pb2, int start_x, int start_y, int end_x, int end_y) {
        //起点位置 x1,y1
        //终点位置 x2,y2
        //线宽 line_width_border
        pb2.graphic.line(top_left_x + start_x, top_left_y + start_y, top_left_x + end_x, top_left_y + end_y, line_width_border);

    }

    /**
     * 将输入流转化为字节数组
     *
     * @param in 输入流
     * @return 读到的全部字节
     * @throws IOException 读取失败
     */
    public static byte[] InputStreamToByte(InputStream in) throws IOException {

        // Collects the whole stream in memory and leaves closing the input to the caller.
        ByteArrayOutputStream bytestreams = new ByteArrayOutputStream();
        int ch;
        // Reads one byte per call until read returns -1, so an empty stream yields an empty array.
        while ((ch = in.read()) != -1) {
            bytestreams.write(ch);
        }
        byte imgdata[] = bytestreams.toByteArray();
        // The array is copied out before close, and closing a ByteArrayOutputStream has no effect
        // on it.
        bytestreams.close();
        return imgdata;
    }

}
