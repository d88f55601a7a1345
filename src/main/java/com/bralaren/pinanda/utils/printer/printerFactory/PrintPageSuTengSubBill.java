/*
 * Draws one sub-bill label page for a waybill held in a PrintEntity2 and sends it to a
 * PrinterInstance. doPrint stores the printer and, optionally, the page index, and prepare sets
 * the page size before init runs. init loads this label's block layout rows and per-block style
 * rows from the local database, keys them by block name in two maps, draws each block's border,
 * then hands this object to InvokePrintMethod.callMethod and prints. The annotated block methods
 * each take a block name and resolve it through getEntity and getEntityByPrinter. Most of them
 * format a value from the waybill and pass it to handleBlockInside, which draws text, a barcode or
 * a QR code inside the block's rectangle.
 */
package com.bralaren.pinanda.utils.printer.printerFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.annotation.PrintMethodAnnotation;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.PrintBlockChildEntity2;
import com.bralaren.pinanda.entity.PrintBlockEntity2;
import com.bralaren.pinanda.entity.PrintEntity2;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.EquipmentInfo;
import com.bralaren.pinanda.utils.autoFixScreen.utils.L;
import com.bralaren.pinanda.utils.printer.printerFactory.siPuRuiTe.SiPuRuiTePrinter;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 速腾普通子单
 */

public class PrintPageSuTengSubBill {
    /**
     * Scale factor for the static layout constants below: width 67*8=536, height 90*8=720,
     * horizontal margin 8, and barCodeHeight 5*8=40. Those static finals are computed once when
     * the class initialises, so changing MULTIPLE afterwards does not resize them.
     */
    private static int MULTIPLE = 8;
    private static final int page_width = 67 * MULTIPLE;
    private static final int page_height = 90 * MULTIPLE;
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int line_width_border = 1;
    /**
     * Every block coordinate read from the database is shifted by this corner before drawing, x by
     * 8 and y by 1. A block stored at x=10 therefore prints at x=18.
     */
    private static final int top_left_x = margin_horizontal;
    private static final int top_left_y = 1;
    private static final int margin_vertical = 1;
    private int offectX = 5;
    private int offectY = 5;

    InvokePrintMethod invokePrintMethod;     //用来反射调用方法
    PrinterInstance iPrinter;
    private Context mContext;
    List<PrintBlockEntity2> blocksNameListTemp;
    private List<PrintBlockChildEntity2> printBlockChildListTemp;
    private int pageIndex;

    /**
     * Set by init to the page width and height (536 and 720).
     */
    int line_width, hight;

    private List<String> billCodeList;
    private final DBExecutor dbExecutor;
    private PrintEntity2 entity;

    public int barCodeHeight = 5 * MULTIPLE;

    /**
     * Block rows keyed by block name, filled in init before any block method runs; getEntity reads
     * only this map to decide whether a block is drawn.
     */
    Map<String, PrintBlockEntity2> map = new HashMap<>();
    /**
     * Style rows (margins, alignment, text type, bar and QR sizes) keyed by block name. Block
     * methods get the same stored object back each time, so any setter they call on it stays in
     * effect for later calls on this instance.
     */
    Map<String, PrintBlockChildEntity2> mapDefrentPrinter = new HashMap<>();


    /**
     * The index picks the child sub-bill, getChilds().get(index), for the sub-bill code blocks and
     * drives the piece number shown as index+2. An index outside the child list makes those block
     * methods throw IndexOutOfBoundsException.
     */
    public void doPrint(PrinterInstance printerInstance, int index) {
        pageIndex = index;
        iPrinter = printerInstance;
        prepare(printerInstance);

    }

    /**
     * Keeps whatever pageIndex already holds, which is 0 on a new instance, so the first child is
     * used.
     */
    public void doPrint(PrinterInstance printerInstance) {
        iPrinter = printerInstance;
        prepare(printerInstance);
    }


    /**
     * Only stores its inputs; no database query or printer work happens until doPrint.
     */
    public PrintPageSuTengSubBill(Context context, PrintEntity2 print) {
        mContext = context;
        entity = print;
        dbExecutor = DBExecutor.getInstance(context);
    }

    /**
     * Page size passed to the printer is 536+8+8*2=560 wide and 720+1+1*200=921 high. Every
     * exception from setup or from init, including UnsupportedEncodingException, is caught here,
     * so doPrint itself never throws.
     */
    private void prepare(PrinterInstance printerInstance) {
        try {
            printerInstance.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width + margin_horizontal + MULTIPLE * 2, page_height + line_width_border + margin_vertical * 200);
            invokePrintMethod = new InvokePrintMethod(mContext);
            //打印
            init(printerInstance);
        } catch (Exception exception) {
            L.e("打印出错!!!!!" + exception.toString());
        }
    }

    public void init(PrinterInstance printerInstance) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        // The layout name literal selects this label type's rows. Because the query keeps only
        // isDrawing='1', every block loaded here also passes the isDrawing check in getEntity.
        Sql sql = SqlFactory.makeSql(PrintBlockEntity2.class, "select * from tab_print_block_detail_new where drawMapNamer = ? and isDrawing = ?", new String[]{"速腾普通子单", "1"});
        // Only style rows with printerType '0' are loaded; blocks with no such row fall back to
        // the defaults built in getEntityByPrinter.
        Sql sql1 = SqlFactory.makeSql(PrintBlockChildEntity2.class, "select * from tab_print_block_detail_child_new where drawMapNamer = ? and printerType = ?", new String[]{"速腾普通子单", "0"});
        blocksNameListTemp = dbExecutor.executeQuery(sql);
        printBlockChildListTemp = dbExecutor.executeQuery(sql1);
        // With no block rows, the style rows are never mapped, nothing is drawn and print is never
        // sent.
        if (blocksNameListTemp.size() > 0) {
            // A later style row with the same block name replaces an earlier one. Neither map is
            // cleared, so entries from an earlier init on this instance remain.
            for (PrintBlockChildEntity2 entity : printBlockChildListTemp) {
                mapDefrentPrinter.put(entity.getPrintBlockName(), entity);
            }
            for (PrintBlockEntity2 printBlockEntity : blocksNameListTemp) {
                map.put(printBlockEntity.getPrintBlockName(), printBlockEntity);
                // Borders are drawn before any content, around the box from (x, y) to (x+width,
                // y+height); a block at (10,20) sized 100x50 spans (10,20) to (110,70).
                printLine(printerInstance, printBlockEntity, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(),
                        printBlockEntity.getCurruntX() + printBlockEntity.getBlockWidth(), printBlockEntity.getCurruntY() + printBlockEntity.getBlockHeight());

            }

            //开始打印
            try {
                // Both maps must be filled before this call, because every block method resolves
                // its name through them.
                invokePrintMethod.callMethod(this);
                // The ternary always yields 1, and the finished page is sent rotated 180 degrees.
                printerInstance.print(PrinterConstants.PRotate.Rotate_180, true ? 1 : 0);   //是否进纸
            } catch (Exception e) {
                e.printStackTrace();
                L.e(e.getMessage());
            }
        }
    }

    /**
     * printLine is a bitmask of edges: 8 left, 4 top, 2 right, 1 bottom. For example, 12 (8+4)
     * draws only the left and top edges, and 15 draws a full box.
     */
    private void printLine(PrinterInstance printerInstance, PrintBlockEntity2 printBlockEntity, int startX, int startY, int endX, int endY) {
        Integer printLine = printBlockEntity.getPrintLine();
        if ((printLine & 8) == 8) {  //左
            vectorDrawLine(printerInstance, startX, startY, startX, endY);
        }
        if ((printLine & 4) == 4) {   //上
            vectorDrawLine(printerInstance, startX, startY, endX, startY);
        }
        if ((printLine & 2) == 2) {  //右
            vectorDrawLine(printerInstance, endX, startY, endX, endY);
        }
        if ((printLine & 1) == 1) {   //底部
            vectorDrawLine(printerInstance, startX, endY, endX, endY);
        }
    }

    private void vectorDrawLine(PrinterInstance printerInstance, int startX, int startY, int endX, int endY) {
        // Line width is 1. Both ends get the same corner shift as text, so a block edge at x=10
        // lands at x=18.
        printerInstance.drawLine(1, top_left_x + startX, startY + top_left_y, top_left_x + endX, endY + top_left_y, true);
    }

    /**
     * 获取要打印的块，未选中打印时抛出异常
     **/
    PrintBlockEntity2 getEntity(String name) throws Exception {
        PrintBlockEntity2 entity;
        // Throws for a name absent from map or whose isDrawing is not 1. Block methods call this
        // first, so an unselected block draws nothing and its exception propagates to the caller
        // of the method.
        if (map.get(name) == null || map.get(name).getIsDrawing() != 1) {
            throw new NotSelectToPrintException("无需打印的块");
        } else {
            entity = map.get(name);
        }
        return entity;
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_LOGO)
    public void LOGO(String blockName) throws Exception {
        // The block is looked up only so an unselected logo throws. The bitmap is drawn at a fixed
        // (40,40), not at the block's position.
        PrintBlockEntity2 entity = getEntity(blockName);
        int offect = 40;
        Bitmap bitmap = CommonUtils.getRealSizeBitmap(mContext, R.drawable.printlogo);
        iPrinter.drawGraphic(offect, offect, 0, 0, bitmap);
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_BILL_CODE)
    public void BILL_CODE(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        // The first call draws with the stored text type. The code is then redrawn as text, after
        // the style's marginTop is moved down by barHeight+10; with marginTop 5 and barHeight 60
        // the text starts at margin 75. Because the stored style object is changed, calling this
        // block again would add the offset again.
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, this.entity.getBillCode());
        printBlockChildEntity.setTextPrintType(0);
        printBlockChildEntity.setMarginTop(printBlockChildEntity.getMarginTop() + printBlockChildEntity.getBarHeight() + 10);
        handleBlockInside(entity, printBlockChildEntity, CommonUtils.add_(this.entity.getBillCode()));
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SEND_SITE_BELONG_DISTRIBUTION_CENTER)
    public void SEND_SITE_BELONG_DISTRIBUTION_CENTER(String blockName) throws Exception {
        // Draws the current child's sub-bill code as a CODE128 barcode rotated 270 degrees. Its
        // left edge is the block x plus 30. Its vertical span starts at the fixed 831 plus the
        // style's marginTop, not at the block's y, and its bar height is 6*18=108.
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        //                             wight > height
        iPrinter.drawBarCode(top_left_x + entity.getCurruntX() + 30, 831 + printBlockChildEntity.getMarginTop(), top_left_x + entity.getCurruntX() + entity.getBlockWidth(), 831 + entity.getBlockHeight() + printBlockChildEntity.getMarginTop(), SiPuRuiTePrinter.converseAlignX(printBlockChildEntity.getAlign()), SiPuRuiTePrinter.converseAlignY(printBlockChildEntity.getAlign()), 0, 0, "" + this.entity.getChilds().get(pageIndex).getSubBillCode(), PrinterConstants.PBarcodeType.CODE128, 1, 6 * 18, PrinterConstants.PRotate.Rotate_270);
        // Draws the same sub-bill code as text rotated 90 degrees, beside the barcode, starting at
        // x 8+470+marginLeft. It uses fixed alignment 3 and size 22 instead of the style's
        // alignment and size, while bold, reverse and underline still come from the style's other
        // value.
        iPrinter.drawText(top_left_x + 470 + printBlockChildEntity.getMarginLeft(), 751, top_left_x + 460 + entity.getBlockWidth() - printBlockChildEntity.getMarginRight(), 881 + entity.getBlockHeight() + printBlockChildEntity.getMarginTop(), SiPuRuiTePrinter.converseAlignX(3), SiPuRuiTePrinter.converseAlignY(3), "" + this.entity.getChilds().get(pageIndex).getSubBillCode(), SiPuRuiTePrinter.converseTextSize(22), SiPuRuiTePrinter.converseBlod(printBlockChildEntity.getOther()), SiPuRuiTePrinter.converseReverse(printBlockChildEntity.getOther()), SiPuRuiTePrinter.converseUnderLine(printBlockChildEntity.getOther()), 1, PrinterConstants.PRotate.Rotate_90);
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_BIAO_QIAN_TYPE)
    public void BIAO_QIAN_TYPE(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "" + this.entity.getBiaoQianType());
    }


    @PrintMethodAnnotation(name = R.string.machine_formal_SHIF_WHP)
    public void SHITF_WHP(String blockName) throws Exception {

    }

    @PrintMethodAnnotation(name = R.string.machine_formal_WATER_PRINT)
    public void WATER_PRINT(String blockName) throws Exception {

    }

    @PrintMethodAnnotation(name = R.string.machine_formal_ENPTY_5)
    public void ENPTY_5(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        String billCode = this.entity.getBillCode();
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_EXPRESS_TYPE)
    public void EXPRESS_TYPE(String blockName) throws Exception {    // 渠道类型
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "");
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_DISP_TYPE)
    public void DISP_TYPE(String blockName) throws Exception {       // 物流类型
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "");
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SUPERIOR_SITE)
    public void SUPERIOR_SITE(String blockName) throws Exception {   //  上级网点
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, this.entity.getDestination());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_CLASS_TYPE)
    public void CLASS_TYPE(String blockName) throws Exception {     //    件数标签
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "件数:");
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_PIECE)
    public void PIECE(String blockName) throws Exception { //    第几件
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // Prints pageIndex+2, so index 0 prints 2 and index 3 prints 5.
        handleBlockInside(entity, printBlockChildEntity, "" + (pageIndex + 2));
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_DISPATCH_FINANCE_CENTER)
    public void DISPATCH_FINANCE_CENTER(String blockName) throws Exception {    //  总件数
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // Prints only the slash and the total, for example "/5".
        handleBlockInside(entity, printBlockChildEntity, "/" + this.entity.getPieceNumber());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SEND_FINANCE_CENTER)
    public void SEND_FINANCE_CENTER(String blockName) throws Exception {    //  备注
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "备注:" + this.entity.getRemark());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_REC_ADDRESS1)
    public void REC_ADDRESS1(String blockName) throws Exception {    //收件地址
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        String acceptManAddress = this.entity.getAcceptManAddress();
        // String.replace removes every occurrence of the literal text null, so "nullRoad 8null"
        // prints as "Road 8".
        handleBlockInside(entity, printBlockChildEntity, "" + (acceptManAddress.contains("null") ? acceptManAddress.replace("null", "") : acceptManAddress));
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_REC_MAN)
    public void REC_MAN(String blockName) throws Exception {  //收件人
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // Java string concatenation turns a null name or phone into the text null.
        handleBlockInside(entity, printBlockChildEntity, this.entity.getAcceptMan() + " " + this.entity.getAcceptManPhone());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SEND_MAN)
    public void SEND_MAN(String blockName) throws Exception {  //  寄件人
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, this.entity.getSendMan() + " " + this.entity.getSendManPhone());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SEND_COMPANY)
    public void SEND_COMPANY(String blockName) throws Exception { //  公司
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "公司:" + this.entity.getSendManCompany());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SEND_PHONE)
    public void SEND_PHONE(String blockName) throws Exception { //     寄件电话
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "寄件电话:" + this.entity.getSendManPhone());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_GOODS_NAME2)
    public void GOODS_NAME2(String blockName) throws Exception { //      货物名称
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "货物名称:" + this.entity.getItemName());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_COUNT_INSIDE)
    public void COUNT_INSIDE(String blockName) throws Exception { // 内件数量
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "内物数量:" + this.entity.getGoodsCount());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_PACK_TYPE)
    public void PACK_TYPE(String blockName) throws Exception { // 回单
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // The other value picked here feeds the bold, reverse and underline converters in
        // handleBlockInside: 4 when rBillCode is empty, 6 otherwise. It is stored on the shared
        // style object.
        if (this.entity.getrBillCode().equals("")) {
            printBlockChildEntity.setOther(4);    //无回单
        } else {
            printBlockChildEntity.setOther(6); //有回单
        }
        handleBlockInside(entity, printBlockChildEntity, "回单:");
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_WEIGHT)
    public void WEIGHT(String blockName) throws Exception { // 重量
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // A zero weight is written as the literal 0 rather than through number-to-string
        // concatenation.
        if (this.entity.getWeight() == 0) {
            handleBlockInside(entity, printBlockChildEntity, "重量:0");
        } else {
            handleBlockInside(entity, printBlockChildEntity, "重量:" + this.entity.getWeight());
        }
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_REC_BILL_CODE)
    public void REC_BILL_CODE(String blockName) throws Exception { // 回单号
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "" + this.entity.getrBillCode());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SITE_NAME)
    public void SITE_NAME(String blockName) throws Exception { //  网点名
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // The site name comes from the user returned by CommonUtils.getUser, not from the waybill.
        handleBlockInside(entity, printBlockChildEntity, "网点名:" + CommonUtils.getUser(mContext).getSiteName());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_REGISTER_DATE)
    public void REGISTER_DATE(String blockName) throws Exception { //  登记日期
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, this.entity.getRegisterDate() + "");
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_VERSION_CODE)
    public void VERSION_CODE(String blockName) throws Exception { //    版本号
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "版本:" + EquipmentInfo.getVersionName(mContext));
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_REC_MAN_SIGN)
    public void REC_MAN_SIGN(String blockName) throws Exception { //  收件人签名
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // The main bill code is printed even though this page belongs to a sub-bill.
        handleBlockInside(entity, printBlockChildEntity, "收件人签名(主单)" + this.entity.getBillCode());
    }


    @PrintMethodAnnotation(name = R.string.machine_formal_PRINT_NUM_SUB)
    public void PRINT_NUM_SUB(String blockName) throws Exception { //  第几次打印
        Date date = new Date();
        // HH is the 24-hour clock. The count shown is one more than the stored print count.
        String nowDate = new SimpleDateFormat("yyyy-MM-dd :HH:mm:ss").format(date);
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "第" + (this.entity.getPrintNumSub() + 1) + "次打印" + nowDate);
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_DEST_PROVINCE)
    public void DEST_PROVINCE(String blockName) throws Exception { //目的地
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, " " + this.entity.getDestination());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_ROUTE_SITE)
    public void ROUTE_SITE(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "");
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_DESTINATION)
    public void DESTINATION(String blockName) throws Exception { //   目的地
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // Sub-area and destination are joined with no separator.
        handleBlockInside(entity, printBlockChildEntity, this.entity.getSubArea() + this.entity.getDestination());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SEND_ADDRESS)
    public void SEND_ADDRESS(String blockName) throws Exception {    // 寄件地址
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        String sendManAddress = this.entity.getSendManAddress();
        handleBlockInside(entity, printBlockChildEntity, "" + (sendManAddress.contains("null") ? sendManAddress.replace("null", "") : sendManAddress));
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_LABLE_REC)
    public void LABLE_REC(String blockName) throws Exception { // 收标
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "收");
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_LABLE_SEND)
    public void LABLE_SEND(String blockName) throws Exception { // 寄标
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "寄");

    }

    @PrintMethodAnnotation(name = R.string.machine_formal_NET_ADDR)
    public void NET_ADDR(String blockName) throws Exception { // 网点地址
        PrintBlockEntity2 entity = getEntity(blockName);
        // Ignores the style row and draws the text centred in the block at fixed size 24.
        iPrinter.drawText(top_left_x + entity.getCurruntX(), entity.getCurruntY() + top_left_y,
                top_left_x + entity.getCurruntX() + entity.getBlockWidth(),
                entity.getCurruntY() + top_left_y + entity.getBlockHeight(),
                PrinterConstants.PAlign.CENTER,
                PrinterConstants.PAlign.CENTER,
                this.entity.getNET_ADDR() + "",
                PrinterConstants.LableFontSize.Size_24,
                1, 0, 0, 0,
                PrinterConstants.PRotate.Rotate_0);
        // A QR code with fixed content is then drawn at the block's top-left corner, on top of the
        // text's area.
        iPrinter.drawQrCode(top_left_x + entity.getCurruntX(), entity.getCurruntY() + top_left_y,
                "http://qrcode.example/r/site-account", PrinterConstants.PRotate.Rotate_0, 1, 3);
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_FEE_DAI_SHOU)
    public void FEE_DAI_SHOU(String blockName) throws Exception { // 代收款
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // A zero amount prints as the literal 0 with style value 4; any other amount prints as
        // concatenated with style value 6. In both cases the setting stays on the shared style
        // object.
        if (this.entity.getGoodsPayment() == 0) {
            printBlockChildEntity.setOther(4);
            handleBlockInside(entity, printBlockChildEntity, " 代收款:0");
        } else {
            printBlockChildEntity.setOther(6);
            handleBlockInside(entity, printBlockChildEntity, " 代收款:" + this.entity.getGoodsPayment());
        }
    }


    @PrintMethodAnnotation(name = R.string.machine_formal_INSURE_CURRENCY)
    public void INSURE_CURRENCY(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // Prints the first element of CommonUtils.getPayMent as a String. Payment types containing
        // 到付 or 月结 get style value 6, and all others get 4.
        String payMent = (String) CommonUtils.getPayMent(this.entity)[0];
        if (this.entity.getPaymentType().contains("到付") || this.entity.getPaymentType().contains("月结")) {
            printBlockChildEntity.setOther(6);
        } else {
            printBlockChildEntity.setOther(4);
        }
        handleBlockInside(entity, printBlockChildEntity, "" + payMent);
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_FEE_DAO_FU)
    public void FEE_DAO_FU(String blockName) throws Exception { // 到付款
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // The pattern has no forced digits, so trailing zeros are dropped: 12.50 formats as 12.5
        // and 3.0 as 3.
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        String payMent = (String) CommonUtils.getPayMent(this.entity)[0];
        String money = decimalFormat.format(((Double) CommonUtils.getPayMent(this.entity)[1]).doubleValue());
        // The amount appears only for payment types containing 到付; every other type prints an
        // empty string.
        if (this.entity.getPaymentType().contains("到付")) {
            money = money.equals("0.0") ? "0" : money;
        } else {
            money = "";
        }
        handleBlockInside(entity, printBlockChildEntity, "" + money);

    }


    @PrintMethodAnnotation(name = R.string.machine_formal_EMP_CODE)
    public void EMP_CODE(String blockName) throws Exception { // 工号
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "" + CommonUtils.getUser(mContext).getEmpCode());

    }

    @PrintMethodAnnotation(name = R.string.machine_formal_IS_SEE_BY_PERSON)
    public void IS_SEE_BY_PERSON(String blockName) throws Exception { // 见人签
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "" + this.entity.getIsSeeByPerson());

    }

    @PrintMethodAnnotation(name = R.string.machine_formal_BILL_CODE_SUB)
    public void BILL_CODE_SUB(String blockName) throws Exception { // 运单号子单
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // The first call uses the stored text type. marginTop is then set, not added, to
        // barHeight+5 (65 with the default style's bar height 60), and the code is redrawn as
        // text.
        handleBlockInside(entity, printBlockChildEntity, "" + this.entity.getChilds().get(pageIndex).getSubBillCode());
        printBlockChildEntity.setTextPrintType(0);
        printBlockChildEntity.setMarginTop(printBlockChildEntity.getBarHeight() + 5);
        handleBlockInside(entity, printBlockChildEntity, "" + this.entity.getChilds().get(pageIndex).getSubBillCode());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_GOODS_NAMES)
    public void GOODS_NAMES(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "品名:" + this.entity.getItemName());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_ENPTY_4)
    public void ENPTY_4(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        //备用块
        String back = "电子面单请勿粘贴胶带";
        handleBlockInside(entity, printBlockChildEntity, back);
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_ENPTY_6)
    public void ENPTY_6(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        //备用块
        String back = "公司：" + this.entity.getSendManCompany();
        handleBlockInside(entity, printBlockChildEntity, back);
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SOON_PIECE_TYPE)
    public void SOON_PIECE_TYPE(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // Only when both finance centres equal the literal name is the waybill's own soonPieceType
        // printed; otherwise the fixed text is used.
        if (this.entity.getSendFinanceCenter().equals("华南财务中心") && this.entity.getDispatchFinanceCenter().equals("华南财务中心")) {
            handleBlockInside(entity, printBlockChildEntity, "" + this.entity.getSoonPieceType());
        } else {
            handleBlockInside(entity, printBlockChildEntity, "标准快运");
        }

    }

    @PrintMethodAnnotation(name = R.string.machine_formal_DISP_MAN)
    public void DISP_MAN(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, this.entity.getDispatchManCode());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_ENPTY_3)
    public void ENPTY_3(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(entity, printBlockChildEntity, "公司：" + this.entity.getAcceptManCompany());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_ENPTY_1)
    public void ENPTY_1(String blockName) throws Exception {
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
        // Combines piece index and total, so index 0 with 5 pieces prints 2/5.
        handleBlockInside(entity, printBlockChildEntity, (pageIndex + 2) + "/" + this.entity.getPieceNumber());
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SHOU_KE_YUN_FEI)
    public void SHOU_KE_YUN_FEI(String blockName) throws Exception {
        // TextUtils.isEmpty treats null and "" alike. When rBillCode is empty, the block is
        // skipped before getEntity, so no exception is thrown even if the block is not selected.
        if (!TextUtils.isEmpty(this.entity.getrBillCode())) {
            PrintBlockEntity2 entity = getEntity(blockName);
            PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
            if (this.entity.getFreight() == 0) {
                handleBlockInside(entity, printBlockChildEntity, "收客运费：0");
            } else {
                handleBlockInside(entity, printBlockChildEntity, "收客运费：" + this.entity.getFreight());
            }
        }
    }

    @PrintMethodAnnotation(name = R.string.machine_formal_SHOU_KE_ZHONG_LIANG)
    public void SHOU_KE_ZHONG_LIANG(String blockName) throws Exception {
        // Same gate as the freight block: drawn only when rBillCode is non-empty, and zero weight
        // prints as 0.
        if (!TextUtils.isEmpty(this.entity.getrBillCode())) {
            PrintBlockEntity2 entity = getEntity(blockName);
            PrintBlockChildEntity2 printBlockChildEntity = getEntityByPrinter(blockName);
            if (this.entity.getWeight() == 0) {
                handleBlockInside(entity, printBlockChildEntity, "收客重量：0");
            } else {
                handleBlockInside(entity, printBlockChildEntity, "收客重量：" + this.entity.getWeight());
            }
        }
    }

    /**
     * Returns the stored style row for the block if one exists. Otherwise it returns a fresh
     * default object that is not stored, so changes made to it affect only that call.
     */
    PrintBlockChildEntity2 getEntityByPrinter(String printBlockName) {
        if (mapDefrentPrinter.get(printBlockName) != null) {
            return mapDefrentPrinter.get(printBlockName);
        } else {
            PrintBlockChildEntity2 printBlockChildEntity = new PrintBlockChildEntity2();
            // Defaults: QR size 4, bar height 120/2=60, bar width 2. The other fields keep
            // whatever PrintBlockChildEntity2 initialises them to.
            printBlockChildEntity.setQrCodeSize(4);
            printBlockChildEntity.setBarHeight(120 / 2);
            printBlockChildEntity.setBarWidth(1 + 1);
            return printBlockChildEntity;
        }
    }


    /**
     * Chooses the drawing by textPrintType: 0 text, 1 CODE128 barcode, 2 QR code. Any other value
     * draws nothing. All coordinates are the block's position plus the page corner shift and the
     * style margins.
     */
    private void handleBlockInside(PrintBlockEntity2 printBlockEntity, PrintBlockChildEntity2 printBlockChildEntity, String printString) {  //处理块里面的内容
        switch (printBlockChildEntity.getTextPrintType()) {
            case 0://文本
                // Text box example: a block at (10,20), 100x50, with margins left 2, top 3, right
                // 4, bottom 5 gives (8+10+2, 20+1+3) = (20,24) to (8+10+100-4, 20+1+50-5) =
                // (114,66).
                iPrinter.drawText(top_left_x + printBlockEntity.getCurruntX() + printBlockChildEntity.getMarginLeft(), printBlockEntity.getCurruntY() + top_left_y + printBlockChildEntity.getMarginTop(),
                        top_left_x + printBlockEntity.getCurruntX() + printBlockEntity.getBlockWidth() - printBlockChildEntity.getMarginRight(),
                        printBlockEntity.getCurruntY() + top_left_y + printBlockEntity.getBlockHeight() - printBlockChildEntity.getMarginButtom(),
                        SiPuRuiTePrinter.converseAlignX(printBlockChildEntity.getAlign()),
                        SiPuRuiTePrinter.converseAlignY(printBlockChildEntity.getAlign()),
                        printString, SiPuRuiTePrinter.converseTextSize(printBlockChildEntity.getTextSize()), SiPuRuiTePrinter.converseBlod(printBlockChildEntity.getOther()),
                        SiPuRuiTePrinter.converseReverse(printBlockChildEntity.getOther()), SiPuRuiTePrinter.converseUnderLine(printBlockChildEntity.getOther()), 0, PrinterConstants.PRotate.Rotate_0);
                break;
            case 1://条形码
                // Unlike text, the right edge ignores marginRight and the bottom edge adds
                // marginTop, keeping the full block height shifted down. The same block with
                // marginLeft 2 and marginTop 3 spans (20,24) to (118,74).
                iPrinter.drawBarCode(top_left_x + printBlockEntity.getCurruntX() + printBlockChildEntity.getMarginLeft(),
                        printBlockEntity.getCurruntY() + top_left_y + printBlockChildEntity.getMarginTop(),
                        top_left_x + printBlockEntity.getCurruntX() + printBlockEntity.getBlockWidth(),
                        top_left_y + printBlockEntity.getCurruntY() + printBlockEntity.getBlockHeight() + printBlockChildEntity.getMarginTop(),
                        SiPuRuiTePrinter.converseAlignX(printBlockChildEntity.getAlign()),
                        SiPuRuiTePrinter.converseAlignY(printBlockChildEntity.getAlign()),
                        0, 0, printString,
                        PrinterConstants.PBarcodeType.CODE128, printBlockChildEntity.getBarWidth(),
                        printBlockChildEntity.getBarHeight(),
                        PrinterConstants.PRotate.Rotate_0);
                break;
            case 2://二维码
                // The QR code is placed only by its top-left corner, at block x+marginLeft and
                // y+marginTop, and its size comes from the style's qrCodeSize.
                iPrinter.drawQrCode(top_left_x + (printBlockEntity.getCurruntX() + printBlockChildEntity.getMarginLeft()), printBlockEntity.getCurruntY() + top_left_y + printBlockChildEntity.getMarginTop(),
                        printString, PrinterConstants.PRotate.Rotate_0, printBlockChildEntity.getQrCodeSize(), 0);
                break;
        }
    }
}
