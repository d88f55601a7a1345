/*
 * Draws one shipping label page onto a PrinterInstance, using a block layout stored in the local
 * database. doPrint stores the printer. prepare sets up the page and calls init, which loads the
 * block rows and their per-printer styling for the "收寄客户存根联" layout, draws each block's outline
 * edges, then hands this object to InvokePrintMethod.callMethod before printing. Each public block
 * method takes a block name, looks up its geometry through getEntity and its styling through
 * getEntityByPrinter, builds text from the PrintEntity2 given to the constructor, and draws it
 * through handleBlockInside. Those methods read the maps filled by init and the iPrinter field, so
 * they only work after doPrint has run.
 */
package com.bralaren.pinanda.utils.printer.printerFactory;

import android.content.Context;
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
import com.bralaren.pinanda.utils.autoFixScreen.utils.L;
import com.bralaren.pinanda.utils.printer.printerFactory.siPuRuiTe.SiPuRuiTePrinter;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintPageShouJiKeHuCunGenLian {

    /**
     * Source of every value printed on the page; the block methods reach it as this.entity because
     * most of them shadow the name with a local block entity.
     */
    private PrintEntity2 entity;

    /**
     * 默认偏移量
     */
    private int offectX = 5;

    private int offectY = 5;

    /**
     * Obtained once in the constructor from the Context and used by init for both layout queries.
     */
    private final DBExecutor dbExecutor;

    /**
     * 放大倍数
     */
    private static int MULTIPLE = 8;

    /**
     * 40 with MULTIPLE at 8.
     */
    public int barCodeHeight = MULTIPLE * 5;

    private List<String> billCodeList;

    /**
     * 左上角Y坐标
     */
    private static final int top_left_y = 1;
    /**
     * 外边框宽度
     */
    private static final int line_width_border = 1;
    /**
     * 底部-侧边距
     */
    private static final int margin_vertical = 1;
    /**
     * 底部-侧边距
     */
    private static final int margin_horizontal = 1 * MULTIPLE;
    /**
     * 宽度
     */
    private static final int page_width = (int) (67 * MULTIPLE);
    /**
     * 高度
     */
    private static final int page_height = (int) (90 * MULTIPLE);
    /**
     * 底部-左上角X坐标
     */
    private static final int top_left_x = margin_horizontal;

    private int pageIndex;


    /**
     * The constructor only stores its inputs and gets the database executor; nothing is read or
     * drawn until doPrint.
     */
    public PrintPageShouJiKeHuCunGenLian(Context mContext, PrintEntity2 entity) {
        this.mContext = mContext;
        this.entity = entity;
        dbExecutor = DBExecutor.getInstance(mContext);

    }

    PrinterInstance iPrinter;

    /**
     * Differs from the other overload only in storing pageIndex. Both must run before any block
     * method, because handleBlockInside draws through the iPrinter field rather than a parameter.
     */
    public void doPrint(PrinterInstance iPrinter, int pageIndex) {
        this.pageIndex = pageIndex;
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    public void doPrint(PrinterInstance iPrinter) {
        this.iPrinter = iPrinter;
        prepare(iPrinter);
    }

    /**
     * Any exception from page setup or init is logged and swallowed, so the caller of doPrint gets
     * no sign that the page failed.
     */
    private void prepare(PrinterInstance iPrinter) {
        try {
            // With MULTIPLE at 8 the page is 67*8 = 536 by 90*8 = 720 units. The requested size is
            // 536 + 8 + 16 = 560 wide and 720 + 1 + 180 = 901 high, leaving room beyond the
            // drawing area for the offsets added to every coordinate.
            iPrinter.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width + margin_horizontal + 16, page_height + top_left_y + 180);
            // Created before init because init uses it to run the block methods; calling init
            // directly, without prepare, would leave it null.
            invokePrintMethod = new InvokePrintMethod(mContext);
            init(iPrinter);
        } catch (Exception e) {
            L.e("打印出错!!!!!" + e.toString());
        }
    }

    /**
     * Block rows as last loaded by init; each is also copied into map by block name.
     */
    List<PrintBlockEntity2> blocksNameListTemp;

    List<PrintBlockChildEntity2> printBlockChildListTemp;

    /**
     * Set by init to page_height and page_width (720 and 536).
     */
    int hight;

    int line_width;

    public void init(PrinterInstance iPrinter) throws UnsupportedEncodingException {

        line_width = page_width;

        hight = page_height;

        // Only rows flagged isDrawing = 1 are loaded, so every block placed in map passes the
        // isDrawing check in getEntity. The layout name is fixed, whatever label type the entity
        // carries.
        Sql sql = SqlFactory.makeSql(PrintBlockEntity2.class, "select * from tab_print_block_detail_new where drawMapNamer = ? and isDrawing = ?", new String[]{"收寄客户存根联", "1"});

        blocksNameListTemp = dbExecutor.executeQuery(sql);

        Sql sql21 = SqlFactory.makeSql(PrintBlockChildEntity2.class, "select * from tab_print_block_detail_child_new where drawMapNamer = ? and printerType = ?", new String[]{"收寄客户存根联", "0"});

        //用于不同型号的打印机打印不同的内容。
        printBlockChildListTemp = dbExecutor.executeQuery(sql21);

        // With no block rows, nothing is outlined, no block method runs and print is never called,
        // all without an error.
        if (blocksNameListTemp.size() > 0) {

            // For duplicate block names HashMap.put keeps the last row, so later child rows
            // replace earlier ones.
            for (PrintBlockChildEntity2 printBlockChildEntity : printBlockChildListTemp) {

                mapDefrentPrinter.put(printBlockChildEntity.getPrintBlockName(), printBlockChildEntity);

            }

            // The outlines are drawn here, in query order, before any block content is drawn.
            for (PrintBlockEntity2 printBlockEntity : blocksNameListTemp) {

                map.put(printBlockEntity.getPrintBlockName(), printBlockEntity);

                printLine(iPrinter, printBlockEntity, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(), printBlockEntity.getCurruntX() + printBlockEntity.getBlockWidth(), printBlockEntity.getCurruntY() + printBlockEntity.getBlockHeight());

            }


            try {


                // Only the class passes itself along; the annotated block methods are not called
                // anywhere inside it. If anything thrown here escapes callMethod, print is skipped
                // and the error is only logged.
                invokePrintMethod.callMethod(this);

                iPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);

            } catch (Exception e) {
                e.printStackTrace();
                L.e(e.getMessage());
            }

        }

    }


    /**
     * The block's printLine value is a 4-bit edge mask: 8 left, 4 top, 2 right, 1 bottom. For a
     * block at (10, 20), 100 wide and 30 high, a mask of 12 draws only the left edge
     * (10,20)-(10,50) and the top edge (10,20)-(110,20), before the offsets in vectorDrawLine.
     */
    private void printLine(PrinterInstance iPrinter, PrintBlockEntity2 printBlockEntity, int left_x, int top_y, int right_x, int bottom_y) {

        // Unboxed by the bit tests below, so a row whose printLine is null would throw a
        // NullPointerException during init.
        Integer line = printBlockEntity.getPrintLine();

        //left line
        if ((line & 8) == 8) {
            vectorDrawLine(iPrinter, left_x, top_y, left_x, bottom_y);
        }
        // top line
        if ((line & 4) == 4) {
            vectorDrawLine(iPrinter, left_x, top_y, right_x, top_y);
        }
        // right line
        if ((line & 2) == 2) {
            vectorDrawLine(iPrinter, right_x, top_y, right_x, bottom_y);
        }
        // bottom line
        if ((line & 1) == 1) {
            vectorDrawLine(iPrinter, left_x, bottom_y, right_x, bottom_y);
        }
    }


    private void vectorDrawLine(PrinterInstance iPrinter, int left_x, int top_y, int right_x, int bottom_y) {

        // Shifts every line by top_left_x (8) and top_left_y (1), the same offsets the text and
        // barcode calls add. The (10,20)-(110,20) top edge lands at (18,21)-(118,21), drawn
        // line_width_border (1) wide.
        iPrinter.drawLine(line_width_border, top_left_x + left_x, top_left_y + top_y, top_left_x + right_x, top_left_y + bottom_y, true);
    }


    /**
     * 根据 blockName 获取对应布局，布局设置的wrap中带有的画线以及对齐方式等需要使用到对应 PrintBlockChildEntity
     *
     * @param blockName
     * @return
     * @throws Exception
     */
    PrintBlockEntity2 getEntity(String blockName) throws Exception {

        // Throws for a block that init never loaded, and also for one whose isDrawing is not 1.
        // That exception ends the calling block method before anything is drawn.
        if (!(map.get(blockName) != null && map.get(blockName).getIsDrawing() == 1)) {

            throw new NotSelectToPrintException("无需打印的块");

        }

        return map.get(blockName);

    }

    /**
     * Filled only by init, keyed by block name; getEntity reads it.
     */
    Map<String, PrintBlockEntity2> map = new HashMap<String, PrintBlockEntity2>();

    /**
     * Keyed by block name. getEntityByPrinter returns these objects themselves, so changes a block
     * method makes to them (BILL_CODE's margin, the setOther calls) stay in this map for the life
     * of the instance.
     */
    Map<String, PrintBlockChildEntity2> mapDefrentPrinter = new HashMap<String, PrintBlockChildEntity2>();

    private Context mContext;

    InvokePrintMethod invokePrintMethod;

    /**
     * Draws the bill code with the block's configured type, then reuses the same styling object as
     * plain text for the caption below it.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_25)
    public void BILL_CODE(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, this.entity.getBillCode());



        /*
         * 处理条形码下方文字
         *
         * */
        printer.setTextPrintType(0);

        // 设置距离 margin_top
        printer.setMarginTop(printer.getMarginTop() + printer.getBarHeight() + 10);

        // 绘制条形码下面文字
        handleBlockInside(entity, printer, CommonUtils.add_(this.entity.getBillCode()));

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_23)
    public void BIAO_QIAN_TYPE(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, this.entity.getBiaoQianType() + "");

    }

    /**
     * Passes an empty string, so this block (like DISP_TYPE) gets a draw call whose content is
     * empty.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_8)
    public void EXPRESS_TYPE(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, "");

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_16)
    public void DISP_TYPE(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, "");

    }

    /**
     * The piece prefix is fixed at 001, so a piece number of 3 prints "件数: 001/3".
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_32)
    public void PIECE(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, "件数: 001/" + this.entity.getPieceNumber());

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_17)
    public void IS_SEE_BY_PERSON(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, this.entity.getIsSeeByPerson() + "");

    }

    /**
     * Removes every "null" substring from the address, so "Road 5null" prints as "Road 5".
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_36)
    public void REC_ADDRESS1(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        String txt = this.entity.getAcceptManAddress();

        handleBlockInside(entity, printer, txt.contains("null") ? txt.replace("null", "") : txt + "");

    }

    /**
     * Name and phone are joined with one space; SEND_MAN builds the same form for the sender.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_38)
    public void REC_MAN(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, this.entity.getAcceptMan() + " " + this.entity.getAcceptManPhone());

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_45)
    public void SEND_MAN(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, this.entity.getSendMan() + " " + this.entity.getSendManPhone());

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_56)
    public void SOON_PIECE_TYPE(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, "标准快运");

    }

    /**
     * Prints the customer weight only when the label type is exactly "寄件客户存根联", and the plain
     * weight otherwise. A zero value of either prints as "重量:0" rather than the number's own
     * string form.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_62)
    public void WEIGHT(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        //打印客户存根联的时候，需要打印客户重量
        if (this.entity.getBiaoQianType().equals("寄件客户存根联")) {

            if (this.entity.getCustomerWeight().doubleValue() == 0) {

                handleBlockInside(entity, printer, "重量:0");

            } else {

                handleBlockInside(entity, printer, "重量:" + this.entity.getCustomerWeight());

            }

        } else {

            if (this.entity.getWeight().doubleValue() == 0) {

                handleBlockInside(entity, printer, "重量:0");

            } else {

                handleBlockInside(entity, printer, "重量:" + this.entity.getWeight());

            }

        }

    }

    /**
     * The employee code comes from CommonUtils.getUser for the Context given to the constructor.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_9)
    public void EMP_CODE(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, "取件员" + CommonUtils.getUser(mContext).getEmpCode());

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_43)
    public void SEND_ADDRESS(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        String txt = this.entity.getSendManAddress();

        handleBlockInside(entity, printer, txt.contains("null") ? txt.replace("null", "") : txt + "");

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_44)
    public void SEND_FINANCE_CENTER(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, "备注：" + this.entity.getRemark());

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_27)
    public void LABLE_REC(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, "收");

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_29)
    public void LABLE_SEND(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, "寄");

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_47)
    public void SEND_SITE(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, this.entity.getSendSite());

    }

    /**
     * Prints a fixed arrow, not a city value.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_35)
    public void REC_CITY(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, "-->");

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_15)
    public void DESTINATION(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);


        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, this.entity.getDestination());

    }

    @PrintMethodAnnotation(name = R.string.canvas_name_28)
    public void LOGO(String blockName) throws Exception {
    }

    /**
     * Style value 4 (the existing comment's white-on-black case) is used when the goods payment is
     * zero, and 6 otherwise. The text is always "代收:", and the chosen style is stored on a mapped
     * styling object.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_22)
    public void HK_FLAG(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        if (this.entity.getGoodsPayment().doubleValue() == 0) {

            //白字黑底
            printer.setOther(4);

        } else {

            printer.setOther(6);

        }

        handleBlockInside(entity, printer, "代收:");

    }

    /**
     * A zero goods payment prints as "0", any other amount as the number's own string form.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_5)
    public void FEE_DAI_SHOU(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        if (this.entity.getGoodsPayment().doubleValue() == 0) {

            handleBlockInside(entity, printer, "0");

        } else {

            handleBlockInside(entity, printer, this.entity.getGoodsPayment() + "");

        }

    }

    /**
     * The text is the first element of CommonUtils.getPayMent. The style depends only on the
     * payment type: 6 when it contains "到付" or "月结", otherwise 4.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_21)
    public void INSURE_CURRENCY(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        Object[] strs = CommonUtils.getPayMent(this.entity);

        String pay = (String) strs[0];

        if (this.entity.getPaymentType().contains("到付") || this.entity.getPaymentType().contains("月结")) {

            printer.setOther(6);

        } else {

            //白字黑底
            printer.setOther(4);

        }

        handleBlockInside(entity, printer, pay + "");

    }

    /**
     * The result depends on label type and payment type. When the payment type contains "到付", the
     * number from getPayMent is kept. Otherwise "寄件网点留存联" and "寄件客户存根联" print the freight, and all
     * other label types print nothing.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_7)
    public void FEE_DAO_FU(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        // 小数位数
        DecimalFormat df = new DecimalFormat("###################.###########");

        Object[] strs = CommonUtils.getPayMent(this.entity);

        String pay = (String) strs[0];

        String num_ = df.format(((Double) CommonUtils.getPayMent(this.entity)[1]).doubleValue());

        /*
         * 非到付时：收件客户存根联不显示；寄件网点留存联、寄件客户存根联显示运费；其他不显示
         */
        if (this.entity.getBiaoQianType().equals("收件客户存根联")) {

            if (this.entity.getPaymentType().contains("到付")) {

            } else {

                num_ = "";

            }

        } else if (this.entity.getBiaoQianType().equals("寄件网点留存联")) {

            if (this.entity.getPaymentType().contains("到付")) {

            } else {

                num_ = "" + this.entity.getFreight();

            }

        } else if (this.entity.getBiaoQianType().equals("寄件客户存根联")) {

            if (this.entity.getPaymentType().contains("到付")) {

            } else {

                num_ = "" + this.entity.getFreight();

            }

        } else {

            if (this.entity.getPaymentType().contains("到付")) {

            } else {

                num_ = "";

            }

        }

        // Covers the freight branch. A freight whose string form is "0.0" prints as "0", while the
        // formatted number already has no ".0".
        String text = num_.equals("0.0") ? "0" : num_;

        handleBlockInside(entity, getEntityByPrinter(blockName), text);


    }

    /**
     * The print count is chosen by label type, from its own counter plus one. A stored count of 2
     * prints "第3次打印", followed by the current time in the pattern below.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_33)
    public void PRINT_NUM_MAIN(String blockName) throws Exception {


        Date curDate = new Date(System.currentTimeMillis());


        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd :HH:mm:ss");

        String time = formatter.format(curDate);

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        if (this.entity.getBiaoQianType().equals("寄件网点留存联")) {

            handleBlockInside(entity, printer, "第" + (this.entity.getPrintNumJjwdlApp() + 1) + "次打印 打印时间" + time);

        } else if (this.entity.getBiaoQianType().equals("寄件客户存根联")) {

            handleBlockInside(entity, printer, "第" + (this.entity.getPrintNumJjkhlApp() + 1) + "次打印 打印时间" + time);

        } else if (this.entity.getBiaoQianType().equals("收件客户存根联")) {

            handleBlockInside(entity, printer, "第" + (this.entity.getPrintNumSplApp() + 1) + "次打印 打印时间" + time);

        } else {

            handleBlockInside(entity, printer, "第" + (this.entity.getPrintNumMain() + 1) + "次打印 打印时间" + time);

        }


        //        当项目是 收件客户存根联的时候，额外打印“电子面单勿粘贴胶带”
        if ("收件客户存根联".equals(this.entity.getBiaoQianType())) {

                iPrinter.drawText(top_left_x + (entity.getCurruntX()), top_left_y + (entity.getCurruntY()), top_left_x + (entity.getCurruntX() + entity.getBlockWidth()), top_left_y + (entity.getCurruntY() + entity.getBlockHeight()), PrinterConstants.PAlign.START, PrinterConstants.PAlign.CENTER, "电子面单勿粘贴胶带", PrinterConstants.LableFontSize.Size_16, 0, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

        }


    }

    @PrintMethodAnnotation(name = R.string.canvas_name_13)
    public void GOODS_NAMES(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        handleBlockInside(entity, printer, "品名:" + this.entity.getItemName());

    }

    /**
     * getEntity is reached only for the "收件客户存根联" label type, so for other types a block missing
     * from the layout raises nothing here.
     */
    @PrintMethodAnnotation(name = R.string.canvas_empty_1)
    public void ENPTY_1(String blockName) throws Exception {

        if ("收件客户存根联".equals(this.entity.getBiaoQianType())) {

            //当标签类型为 收件客户存根联的时候，需要显示
            PrintBlockEntity2 entity = getEntity(blockName);

            PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

            handleBlockInside(entity, printer, "001/" + this.entity.getPieceNumber());

        }

    }

    @PrintMethodAnnotation(name = R.string.shift_whp)
    public void SHITF_WHP(String blockName) throws Exception {

        if ("收件客户存根联".equals(this.entity.getBiaoQianType())){

            String info = "";

            if (TextUtils.isEmpty(info)){

            }else{
                PrintBlockEntity2 entity = getEntity(blockName);

                PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

                handleBlockInside(entity, printer, info);
            }

        }

    }

    @PrintMethodAnnotation(name = R.string.canvas_empty_5)
    public void ENPTY_5(String blockName) throws Exception {

        if ("收件客户存根联".equals(this.entity.getBiaoQianType())) {

            PrintBlockEntity2 entity = getEntity(blockName);

            PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        }

    }

    /**
     * Prefixes the recipient's company; ENPTY_3 does the same with the sender's company.
     */
    @PrintMethodAnnotation(name = R.string.canvas_empty_2)
    public void ENPTY_2(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        String shouMINCompany = this.entity.getAcceptManCompany();

        handleBlockInside(entity, printer, "公司：" + shouMINCompany);

    }

    @PrintMethodAnnotation(name = R.string.canvas_empty_3)
    public void ENPTY_3(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        String fMman_Company = this.entity.getSendManCompany();

        handleBlockInside(entity, printer, "公司：" + fMman_Company);

    }

    /**
     * An empty return-bill code selects style 4 and a non-empty one 6; the text is always "回单:".
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_31)
    public void PACK_TYPE(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        if (this.entity.getrBillCode().equals("")) {

            //白字黑底
            printer.setOther(4);

        } else {

            printer.setOther(6);

        }

        handleBlockInside(entity, printer, "回单:");

    }

    @PrintMethodAnnotation(name = R.string.canvas_empty_6)
    public void ENPTY_6(String blockName) throws Exception {

        // TextUtils.isEmpty treats null and "" alike, so the block is drawn only when a
        // return-bill code exists.
        if (!TextUtils.isEmpty(this.entity.getrBillCode())) {

            PrintBlockEntity2 entity = getEntity(blockName);

            PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

            handleBlockInside(entity, printer, this.entity.getrBillCode());

        }

    }


    @PrintMethodAnnotation(name = R.string.shou_ke_yun_fei)
    public void SHOU_KE_YUN_FEI(String blockName) throws Exception {


        // Drawn only for the "寄件网点留存联" label type with a non-empty bill code. Appending the char
        // '0' to the string gives "收客运费：0" for a zero freight.
        if (this.entity.getBiaoQianType().equals("寄件网点留存联") && !TextUtils.isEmpty(this.entity.getBillCode())) {

            PrintBlockEntity2 entity = getEntity(blockName);

            PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

            if (this.entity.getFreight().doubleValue() == 0) {

                handleBlockInside(entity, printer, "收客运费：" + '0');

            } else {

                handleBlockInside(entity, printer, "收客运费：" + this.entity.getFreight());

            }

        }

    }


    @PrintMethodAnnotation(name = R.string.shou_ke_zhong_liang)
    public void SHOU_KE_ZHONG_LIANG(String blockName) throws Exception {


        // Same conditions as SHOU_KE_YUN_FEI, but for the customer weight; zero prints as
        // "收客重量：0".
        if (this.entity.getBiaoQianType().equals("寄件网点留存联") && !TextUtils.isEmpty(this.entity.getBillCode())) {

            PrintBlockEntity2 entity = getEntity(blockName);

            PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

            if (this.entity.getCustomerWeight().doubleValue() == 0) {

                handleBlockInside(entity, printer, "收客重量：" + '0');

            } else {

                handleBlockInside(entity, printer, "收客重量：" + this.entity.getCustomerWeight());

            }

        }

    }


    /**
     * @Desc 处理 布局内容
     */
    private void handleBlockInside(PrintBlockEntity2 printBlockEntity, PrintBlockChildEntity2 printer, String txt) {

        /**
         * 文本处理方式
         */
        int textPrintType = printer.getTextPrintType();


        // 0 draws text, 1 a CODE128 barcode and 2 a QR code; any other value draws nothing. For
        // text, a block at (10,20), 200 wide and 40 high, with margins left 4, top 2, right 6 and
        // bottom 3, gives the box (22,23) to (212,58) once the offsets 8 and 1 are added.
        switch (textPrintType) {

            /**
             * 文本
             */
            case 0:

                iPrinter.drawText(top_left_x + (printBlockEntity.getCurruntX() + printer.getMarginLeft()), top_left_y + (printBlockEntity.getCurruntY() + printer.getMarginTop()), top_left_x + (printBlockEntity.getCurruntX() + printBlockEntity.getBlockWidth() - printer.getMarginRight()), top_left_y + (printBlockEntity.getCurruntY() + printBlockEntity.getBlockHeight() - printer.getMarginButtom()), SiPuRuiTePrinter.converseAlignX(printer.getAlign()), SiPuRuiTePrinter.converseAlignY(printer.getAlign()), txt, SiPuRuiTePrinter.converseTextSize(printer.getTextSize()), SiPuRuiTePrinter.converseBlod(printer.getOther()), SiPuRuiTePrinter.converseReverse(printer.getOther()), SiPuRuiTePrinter.converseUnderLine(printer.getOther()), 0, PrinterConstants.PRotate.Rotate_0);

                break;

            /**
             * 条形码
             */
            case 1:

                // Unlike text, the barcode box ignores marginRight and marginButtom, and its
                // bottom edge is pushed down by marginTop instead of being pulled up.
                iPrinter.drawBarCode(top_left_x + (printBlockEntity.getCurruntX() + printer.getMarginLeft()), top_left_y + (printBlockEntity.getCurruntY() + printer.getMarginTop()), top_left_x + (printBlockEntity.getCurruntX() + printBlockEntity.getBlockWidth()), top_left_y + (printBlockEntity.getCurruntY() + printBlockEntity.getBlockHeight() + printer.getMarginTop()), SiPuRuiTePrinter.converseAlignX(printer.getAlign()), SiPuRuiTePrinter.converseAlignY(printer.getAlign()), 0, 0, txt, PrinterConstants.PBarcodeType.CODE128, printer.getBarWidth(), printer.getBarHeight(), PrinterConstants.PRotate.Rotate_0);

                break;

            /**
             * 二维码
             */
            case 2:

                // Only the top-left corner and the module size are used for QR codes; the block's
                // width and height play no part.
                iPrinter.drawQrCode(top_left_x + (printBlockEntity.getCurruntX() + printer.getMarginLeft()), top_left_y + (printBlockEntity.getCurruntY() + printer.getMarginTop()), txt, PrinterConstants.PRotate.Rotate_0, printer.getQrCodeSize(), 0);

                break;

        }

    }


    /**
     * A block with no styling row gets a fresh object on each call: QR size 4, bar height 60 and
     * bar width 2. Its other fields are left unset, so BILL_CODE's changes to it last only for
     * that call.
     */
    PrintBlockChildEntity2 getEntityByPrinter(String blockName) {

        if (mapDefrentPrinter.get(blockName) != null) {

            return mapDefrentPrinter.get(blockName);

        }

        PrintBlockChildEntity2 printer = new PrintBlockChildEntity2();

        printer.setQrCodeSize(4);

        printer.setBarHeight(60);

        printer.setBarWidth(2);

        return printer;

    }

    /**
     * Draws a fixed string with the block's configured type, then a fixed caption in the bottom 20
     * units of the same block, centred both ways at size 16.
     */
    @PrintMethodAnnotation(name = R.string.canvas_name_19)
    public void NET_ADDR(String blockName) throws Exception {

        PrintBlockEntity2 entity = getEntity(blockName);

        PrintBlockChildEntity2 printer = getEntityByPrinter(blockName);

        String txt = "http://wechat.example/r/official-account";

        handleBlockInside(entity, printer, txt);

        iPrinter.drawText(top_left_x + (entity.getCurruntX()), top_left_y + (entity.getCurruntY() + entity.getBlockHeight()) - 20, top_left_x + (entity.getCurruntX() + entity.getBlockWidth()), top_left_y + (entity.getCurruntY() + entity.getBlockHeight()), PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "扫码关注示例快递官微", PrinterConstants.LableFontSize.Size_16, 0, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);

    }
}
