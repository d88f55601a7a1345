/*
 * Builds and prints one sub-waybill label for a single piece of a bill on a JQ printer. It draws a
 * grid of ruled lines, the piece counter, the sub code as a horizontal and a rotated Code 128
 * barcode, the destination, the recipient block with a wrapped address, goods, remark, main bill
 * code and print time, then prints and feeds to the next label. doPrint stores the printer and
 * calls prepare. prepare draws only when the printer is open and a page starts, and it always uses
 * the JPL init. The CPCL init overload repeats the same layout with CPCL commands. All positions
 * are layout units multiplied by MULTIPLE.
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

public class PrintJQSubcodeUtils {
    /**
     * Scale factor from layout units to printer coordinates, so page_width is 72*8 = 576 and
     * page_height is 100*8 = 800.
     */
    private static int MULTIPLE=8;
    private Context mContext;
    private BillBean entity;
    private int pos;
    private String subCode;
    int hight, line_width;
    private static final int page_width = 72*MULTIPLE;
    private static final int page_height = 100*MULTIPLE;
    private static final int margin_horizontal = 1*MULTIPLE;
    private static final int margin_vertical = 1;
    private static final int top_left_x = 1*MULTIPLE;
    private static final int top_left_y = 1;
    private static final int line_width_border = 2;
    JQPrinter iPrinter;

    /**
     * pos is the piece index shown as pos/PIECE_NUMBER, and subCode is the value encoded in both
     * barcodes and printed beside them.
     */
    public PrintJQSubcodeUtils(Context mContext, BillBean entity, int pos, String subCode) {
        super();
        this.mContext = mContext;
        this.entity = entity;
        this.pos = pos;
        this.subCode = subCode;
    }

    public void doPrint(JQPrinter iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    private void prepare(JQPrinter iPrinter) {
        try {
            // When the printer is closed, the toast runs on the UI thread through a cast of
            // mContext to Activity. A context that is not an Activity throws here, and the catch
            // below swallows it.
            if (iPrinter.isOpen) {
                iPrinter.jpl.intoGPL(1000);
                // The page is started at 576 + 8 + 16 = 600 wide and 800 high. If start returns
                // false, nothing is drawn or printed.
                if (!iPrinter.jpl.page.start(0,
                        0,
                        page_width+margin_horizontal +2*8, //每个标签的宽度
                        page_height,  //每个标签的高度
                        Page.PAGE_ROTATE.x0)){
                    return ;
                }
                init(iPrinter, iPrinter.jpl);
            } else {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Failures from prepare and init are only logged, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    public void init(JQPrinter iPrinter, JPL iJPL) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            // Horizontal rules sit at 15, 30, 40 and 85 units, which is y 121, 241, 321 and 681
            // after the offset. The vertical rule at 30 units splits the 40–85 band into a left
            // barcode column and a right recipient column.
            vectorDrawLine(iJPL, 0,  15*MULTIPLE, page_width, 15*MULTIPLE);
            vectorDrawLine(iJPL, 0*MULTIPLE, 30*MULTIPLE, page_width, 30*MULTIPLE);
            vectorDrawLine(iJPL, 0, 40*MULTIPLE, page_width, 40*MULTIPLE);
            vectorDrawLine(iJPL, 0, 85*MULTIPLE, page_width, 85*MULTIPLE);
            vectorDrawLine(iJPL, 30*MULTIPLE, 40*MULTIPLE, 30*MULTIPLE, 85*MULTIPLE);
            iJPL.text.drawOut(27*MULTIPLE,4*MULTIPLE,"子单联", 24,true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iJPL.text.drawOut(27*MULTIPLE,10*MULTIPLE,"寄件网点："+entity.getSEND_SITE(), 24,true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // The y here is 2 + MULTIPLE = 10. For pos 2 of a five-piece bill the text reads
            // "2/5".
            iJPL.text.drawOut(50*MULTIPLE,2+MULTIPLE,pos+"/"+entity.getPIECE_NUMBER());
            // Top barcode at (120, 136) with height 72, sitting in the band between the rules at
            // 15 and 30 units.
            iJPL.barcode.code128(15*MULTIPLE, 17*MULTIPLE, 9*MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_0, subCode);
            iJPL.text.drawOut(20*MULTIPLE,27*MULTIPLE,subCode,24,false,false,false,false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//子条码下面的数字
            //目的地
            iJPL.text.drawOut(6*MULTIPLE,31*MULTIPLE,CommonUtils.isNull(entity.getDISP_CENTER())+"-"+CommonUtils.isNull(entity.getDESTINATION()),32,true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);
            // A second copy of the sub code barcode, rotated 270 degrees, fills the left column.
            // Its digits are drawn rotated the same way on the next line so they run alongside it.
            iJPL.barcode.code128(8*MULTIPLE,80*MULTIPLE, 9*MULTIPLE, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_270, subCode);
            iJPL.text.drawOut(19*MULTIPLE, 73*MULTIPLE, subCode, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x270);//子条码竖着的数字

            //收件人
            iJPL.text.drawOut(32*MULTIPLE,43*MULTIPLE,CommonUtils.isNull(entity.getACCEPT_MAN())+" "+CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()),24,true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iJPL.text.drawOut(32*MULTIPLE, 48*MULTIPLE,CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // TextUtils.isEmpty treats null as empty, so a missing address skips the whole address
            // block.
            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {
                // getStrList breaks the address into pieces of length 12. Each piece goes 4 units
                // below the last, starting at 53, so three pieces occupy 53, 57 and 61 before the
                // goods line at 66.
                List<String> listStrAddress = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 12);
                for (int i = 0, num = 0; i < listStrAddress.size(); i++, num += 4) {
                    String address = listStrAddress.get(i);
                    iJPL.text.drawOut(32*MULTIPLE, (53+num)*MULTIPLE, CommonUtils.isNull(address));
                }
            }
            //物品信息
            iJPL.text.drawOut(32*MULTIPLE,66*MULTIPLE,"物品信息:"+CommonUtils.isNull(entity.getGOODS_NAME())); 
            //备注
            iJPL.text.drawOut(32*MULTIPLE,71*MULTIPLE,"备注:"+CommonUtils.isNull(entity.getREMARK()));

            // 下面（主单号，已验视，打印时间）
            iJPL.text.drawOut(2 * MULTIPLE, 87 * MULTIPLE, "主单号：" + entity.getBILL_CODE(), 24,true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            iJPL.text.drawOut(2 * MULTIPLE, 92 * MULTIPLE, "已验视", 24,true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
            // The time comes from the clock when the label is drawn, not from the bill.
            iJPL.text.drawOut(27 * MULTIPLE, 92 * MULTIPLE, "打印时间:" + JGDateUtils.convertString(System.currentTimeMillis()));
            //打印纸张
            iJPL.page.print();
              iJPL.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as the JPL version, but fonts are set through stateful calls instead of per-text
     * arguments. Bold and font size apply to every later drawOut until changed, and the recipient
     * phone is drawn as its own text at x = 52 units.
     */
    public void init(JQPrinter iPrinter, CPCL iCPCL) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        try {
            vectorDrawLine(iCPCL, 0,  15*MULTIPLE, page_width, 15*MULTIPLE);
            vectorDrawLine(iCPCL, 0*MULTIPLE, 30*MULTIPLE, page_width, 30*MULTIPLE);
            vectorDrawLine(iCPCL, 0, 40*MULTIPLE, page_width, 40*MULTIPLE);
            vectorDrawLine(iCPCL, 0, 85*MULTIPLE, page_width, 85*MULTIPLE);
            vectorDrawLine(iCPCL, 30*MULTIPLE, 40*MULTIPLE, 30*MULTIPLE, 85*MULTIPLE);
            iCPCL.text._setFontSetBold(true);
            iCPCL.text.setFont(20, 0, true, false);
            iCPCL.text.drawOut(27*MULTIPLE,4*MULTIPLE,"子单联");
            iCPCL.text.drawOut(50*MULTIPLE,2+MULTIPLE,pos+"/"+entity.getPIECE_NUMBER());
            iCPCL.barcode.code128(15*MULTIPLE, 17*MULTIPLE, 9*MULTIPLE, 1, subCode);
            iCPCL.barcode.Barcode_Text(7, 0, 5);
            iCPCL.text.drawOut(25*MULTIPLE,27*MULTIPLE,subCode);
            // Magnification 3×3 applies only to the destination. It is reset to 0, 0 on the line
            // after it, and moving that reset would enlarge every field drawn after it.
            iCPCL.text._setFontSetMagCPCL(3, 3);
            //目的地
            iCPCL.text.drawOut(19*MULTIPLE,32*MULTIPLE,CommonUtils.isNull(entity.getDISP_CENTER())+"-"+CommonUtils.isNull(entity.getDESTINATION()));

            iCPCL.text._setFontSetMagCPCL(0, 0);
            iCPCL.barcode.Barcode_Text(7, 0, 5);
            // The vertical barcode starts at (64, 640) with height 80, slightly taller than the 72
            // used in the JPL layout.
            iCPCL.barcode.code128v(8*MULTIPLE,80*MULTIPLE,10*MULTIPLE,1, subCode);
            //收件人
            iCPCL.text.drawOut(34*MULTIPLE,43*MULTIPLE,CommonUtils.isNull(entity.getACCEPT_MAN()));
            iCPCL.text.drawOut(52*MULTIPLE,43*MULTIPLE,CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
            iCPCL.text.drawOut(34*MULTIPLE, 48*MULTIPLE,CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));
            if (!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())) {
                List<String> listStrAddress = StringCutUtils.getStrList(entity.getACCEPT_MAN_ADDRESS(), 12);
                for (int i = 0, num = 0; i < listStrAddress.size(); i++, num += 4) {
                    String address = listStrAddress.get(i);
                    iCPCL.text.drawOut(34*MULTIPLE, (53+num)*MULTIPLE, CommonUtils.isNull(address));
                }
            }
            //物品信息
            iCPCL.text.drawOut(34*MULTIPLE,66*MULTIPLE,"物品信息:"+CommonUtils.isNull(entity.getGOODS_NAME())); 
            //备注
            iCPCL.text.drawOut(34*MULTIPLE,71*MULTIPLE,"备注:"+CommonUtils.isNull(entity.getREMARK()));

            // 下面（主单号，已验视，打印时间）
            iCPCL.text.drawOut(2 * MULTIPLE, 87 * MULTIPLE, "主单号：" + entity.getBILL_CODE());
            iCPCL.text.drawOut(2 * MULTIPLE, 92 * MULTIPLE, "已验视");
            iCPCL.text.drawOut(30 * MULTIPLE, 92 * MULTIPLE, "打印时间:" + JGDateUtils.convertString(System.currentTimeMillis()));
            //打印纸张
              iCPCL.page.print();
              iCPCL.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both overloads apply the same offset and border width 2. For example, (0, 120)–(576, 120)
     * becomes (8, 121)–(584, 121).
     */
    private void vectorDrawLine(CPCL iCPCL, int x1, int y1, int x2, int y2) {
        iCPCL.graphic.line(top_left_x + x1, top_left_y + y1, top_left_x + x2,
                top_left_y + y2, line_width_border);
    }

    private void vectorDrawLine(JPL iJPL, int x1, int y1, int x2, int y2) {
        iJPL.graphic.line(top_left_x + x1, top_left_y + y1, top_left_x + x2,
                top_left_y + y2, line_width_border);
    }
}
