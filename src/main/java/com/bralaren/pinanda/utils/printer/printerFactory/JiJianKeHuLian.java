/*
 * Builds and prints one label page, the sender-customer copy, on a label printer through the
 * PrinterInstance SDK. A doPrint call stores the printer and flags, and prepare sizes the page.
 * init then loads this page's layout rows and per-block style rows from the local database into
 * two maps keyed by block name, and draws each block's border. It then passes this object to
 * InvokePrintMethod.callMethod, the route by which the @PrintMethodAnnotation block methods get
 * their block names, and prints the page. Each block method needs both maps filled first, builds
 * its text from the PrintEntity2 fields, and draws it through handleBlockInside.
 */
package com.bralaren.pinanda.utils.printer.printerFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.annotation.PrintMethodAnnotation;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.PrintBlockChildEntity;
import com.bralaren.pinanda.entity.PrintBlockEntity;
import com.bralaren.pinanda.entity.PrintEntity2;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.autoFixScreen.utils.L;
import com.bralaren.pinanda.utils.printer.printerFactory.siPuRuiTe.SiPuRuiTePrinter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiJianKeHuLian {

    /**
     * Thickness passed to every drawLine call made by vectorDrawLine.
     */
    private static final int line_width_border = 1;
    /**
     * Scale factor for the page constants below; they are computed once when the class loads, so
     * changing MULTIPLE later does not change them.
     */
    private static int MULTIPLE = 8;
    /**
     * Added to every x coordinate drawn, both border lines and block contents, so everything
     * shifts one unit right of the block origin.
     */
    private static final int top_left_x = 1;
    private static final int top_left_y = 1;
    /**
     * 67 × 8 = 536; copied into line_width by init and used, widened, in the pageSetup call.
     */
    private static final int page_width = 67 * MULTIPLE;
    /**
     * 90 × 8 = 720; copied into hight by init and used, extended, as the pageSetup height.
     */
    private static final int page_height = 90 * MULTIPLE;
    /**
     * 1 × 8 = 8, added to the page width in pageSetup.
     */
    private static final int margin_horizontal = 1 * MULTIPLE;
    private static final int margin_vertical = 1;
    private int offectX = 5;
    private int offectY = 5;

    /**
     * Set by doPrint before prepare runs; handleBlockInside and BL_GOODS_KIND draw through this
     * field rather than a parameter, so doPrint must come first.
     */
    PrinterInstance iPrinter;
    private Context mContext;

    private PrintEntity2 entity;
    /**
     * 5 × 8 = 40.
     */
    public int barCodeHeight = 5 * MULTIPLE;

    DBExecutor dbExecutor;
    private List<String> billCodeList;
    int line_width;
    int hight;
    /**
     * Page key used in both database queries in init; only rows stored under this name are laid
     * out.
     */
    public final String drawMapNamer = "寄件客户联";
    /**
     * Raw layout rows from init's first query, before they are copied into map.
     */
    List<PrintBlockEntity> blocksNameListTemp;
    /**
     * Block name to layout row (position, size, border bits, isDrawing), filled by init and read
     * by getEntity. It is never cleared, so a second print on the same instance keeps earlier
     * entries and overwrites those with the same name.
     */
    Map<String, PrintBlockEntity> map = new HashMap<>();
    List<PrintBlockChildEntity> printBlockChildListTemp;
    /**
     * Block name to style row (print type, margins, alignment, text size, bar and QR sizes),
     * filled by init and read by getEntityByPrinter; also never cleared between prints.
     */
    Map<String, PrintBlockChildEntity> mapDefrentPrinter = new HashMap<>();
    InvokePrintMethod invokePrintMethod;//通过反射调用本类的方法
    /**
     * Set only by the three-argument doPrint; the two-argument overload leaves the value from any
     * earlier call, or 0.
     */
    private int pageIndex;
    boolean isPrintLongTeng = false;

    /**
     * Keeps the context for resources and user lookup, and the data to print; the database
     * executor is fetched here so init can query later.
     */
    public JiJianKeHuLian(Context mContext, PrintEntity2 entity) {
        this.mContext = mContext;
        this.entity = entity;
        dbExecutor = DBExecutor.getInstance(mContext);
    }

    /**
     * Stores the arguments in fields before prepare, because the block methods reached later read
     * iPrinter from the field.
     */
    public void doPrint(PrinterInstance iPrinter, int pageIndex, boolean isPrintLongTeng) {
        this.isPrintLongTeng = isPrintLongTeng;
        this.pageIndex = pageIndex;
        this.iPrinter = iPrinter;
        prepare(iPrinter);

    }

    /**
     * Same as the overload above but leaves pageIndex unchanged.
     */
    public void doPrint(PrinterInstance iPrinter, boolean isPrintLongTeng) {
        this.isPrintLongTeng = isPrintLongTeng;
        this.iPrinter = iPrinter;
        prepare(iPrinter);

    }

    /**
     * Catches any Exception other than NotSelectToPrintException, logs it and returns, so the
     * caller sees no failure for those errors.
     */
    private void prepare(PrinterInstance iPrinter) {
        try {
            // Page size 536 + 8 + 16 = 560 wide and 720 + 1 + 190 = 911 high, in the same units as
            // the block coordinates.
            iPrinter.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width + margin_horizontal + 16, page_height + 1 + 190);

            // A new invoker is created on each print, after the page is set up and before init
            // needs it.
            invokePrintMethod = new InvokePrintMethod(mContext);

            init(iPrinter);
        } catch (NotSelectToPrintException ne) {
            // Passed on to the caller; init's own catch (Exception) already handles anything
            // thrown from callMethod or print, so only exceptions raised outside that block reach
            // here.
            throw ne;
        } catch (Exception e) {
            L.e("打印出错!!!!!" + e.toString());
        }
    }

    /**
     * 初始化。选择哪些容器,以及容器的长宽
     */
    public void init(PrinterInstance iPrinter) throws UnsupportedEncodingException {
        // Snapshot of the page size; nothing else in this class reads these two fields.
        this.line_width = page_width;
        this.hight = page_height;
        //创建要打印的对象
        Sql sql = SqlFactory.makeSql(PrintBlockEntity.class, "select * from tab_print_block_detail where drawMapNamer = ? and isDrawing = ?", new String[]{drawMapNamer, "1"});//1表示打印
        // The query already limits rows to isDrawing = 1, so getEntity's isDrawing check only
        // rejects names that are not in map.
        blocksNameListTemp = dbExecutor.executeQuery(sql);//确保查询出来的时候isDrawing=1

        //创建打印样式
        Sql sql1 = SqlFactory.makeSql(PrintBlockChildEntity.class, "select * from tab_print_block_detail_child where drawMapNamer = ? and printerType = ?", new String[]{drawMapNamer, "0"});//0表示打印机类型
        // printerType "0" picks one printer's style set; blocks with no row here fall back to
        // getEntityByPrinter's defaults.
        printBlockChildListTemp = dbExecutor.executeQuery(sql1);

        // With no layout rows, no border is drawn, no block method runs and print is never sent,
        // so an unconfigured page prints nothing.
        if (blocksNameListTemp.size() > 0) {
            //打印样式的数据得到最终的map
            for (PrintBlockChildEntity entity : printBlockChildListTemp) {
                // If two style rows share a block name, the later one wins.
                mapDefrentPrinter.put(entity.getPrintBlockName(), entity);
            }
            //打印的对象数据得到最终的map
            for (PrintBlockEntity entity : blocksNameListTemp) {
                map.put(entity.getPrintBlockName(), entity);
                // The last two arguments are right and bottom edges, not sizes: a block at x 10, y
                // 20, width 100, height 30 gives edges 110 and 50.
                printLine(iPrinter, entity, entity.getCurruntX(), entity.getCurruntY(), entity.getCurruntX() + entity.getBlockWidth(), entity.getCurruntY() + entity.getBlockHeight());
            }

            //利用反射通过节点的printName字段调用对应方法打印部分即可(需要判断是否isDrawing为true)
            try {
                //通过反射调用方法执行打印
                invokePrintMethod.callMethod(this);
                // Reached only if callMethod returns normally; if it throws, the page is not
                // printed and the catch just logs.
                iPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);

            } catch (Exception e) {
                e.printStackTrace();
                L.e(e.getMessage());
            }
        }
    }

    /**
     * 画线，printLine的位：8左、4上、2右、1下
     */
    private void printLine(PrinterInstance iPrinter, PrintBlockEntity entity, int frameX, int frameY, int frameWidth, int frameHeight) {
        // Each set bit draws one side. For example 12 (8 + 4) draws the left and top sides, and 15
        // draws all four.
        Integer printLine = entity.getPrintLine();
        if ((printLine & 8) == 8) {
            // Left side, from the top-left corner down to the bottom edge.
            vectorDrawLine(iPrinter, frameX, frameY, frameX, frameHeight);
        }
        if ((printLine & 4) == 4) {
            vectorDrawLine(iPrinter, frameX, frameY, frameWidth, frameY);
        }
        if ((printLine & 2) == 2) {
            vectorDrawLine(iPrinter, frameWidth, frameY, frameWidth, frameHeight);
        }
        if ((printLine & 1) == 1) {
            // Bottom side, from the left edge to the right edge along y = bottom.
            vectorDrawLine(iPrinter, frameX, frameHeight, frameWidth, frameHeight);
        }
    }

    /**
     * 画线
     */
    private void vectorDrawLine(PrinterInstance iPrinter, int xStart, int yStart, int xStop, int yStop) {
        // Applies the same one-unit shift as handleBlockInside, so borders line up with block
        // contents: a line from (10, 20) to (110, 20) is drawn from (11, 21) to (111, 21).
        iPrinter.drawLine(line_width_border, xStart + top_left_x, yStart + top_left_y, xStop + top_left_x, yStop + top_left_y, true);
    }


    @PrintMethodAnnotation(name = R.string.print_logo_little)
    public void LOGO(String blockName) throws Exception {
        // Passes empty text; only the image branch (type 3) of handleBlockInside ignores the text,
        // so a visible logo depends on the style row choosing that type.
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "");
    }

    /**
     * 单号条码
     */
    @PrintMethodAnnotation(name = R.string.print_bill_code)
    public void QR_CODE_BILL(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity barChildEntity = getEntityByPrinter(blockName);
        // First pass draws the bill code in the style's own type, typically a barcode. Here the
        // local style is named barChildEntity, so entity means the PrintEntity2 field.
        handleBlockInside(blockEntity, barChildEntity, entity.getBillCode());
        //打印单号，在上面的条形码下面，要修改margin值，为了不让其重叠了。
        barChildEntity.setTextPrintType(0);
        // Moves the text below the bars: marginTop 2 with barHeight 60 becomes 2 + 60 + 5 = 67.
        barChildEntity.setMarginTop(barChildEntity.getMarginTop() + barChildEntity.getBarHeight() + 1 * 5);
        //底部有个单号和条形码，得进行+-
        String bcode = this.add_(entity.getBillCode());
        handleBlockInside(blockEntity, barChildEntity, bcode);
    }

    /**
     * 改变字符串形式，每四位加一个"-"
     */
    private String add_(String code) {
        // Codes of 4 or fewer characters, or more than 16, come back unchanged; otherwise a dash
        // goes after every fourth character, e.g. 9 characters "123456789" become "1234-5678-9".
        int codeLength = code.length();
        if (codeLength > 4 && codeLength <= 8) {
            code = code.substring(0, 4) + '-' + code.substring(4, codeLength);
        } else if (codeLength > 8 && codeLength <= 12) {
            code = code.substring(0, 4) + '-' + code.substring(4, 8) + '-' + code.substring(8, codeLength);
        } else if (codeLength > 12 && codeLength <= 16) {
            code = code.substring(0, 4) + '-' + code.substring(4, 8) + '-' + code.substring(8, 12) + '-' + code.substring(12, codeLength);
        }
        return code;
    }

    //寄件站、寄日期、取件员
    @PrintMethodAnnotation(name = R.string.print_net_address)
    public void NET_ADDR(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        // Three lines joined by newlines, each starting with a space; a null field is concatenated
        // as the text "null".
        String temp = " " + "寄件站：" + this.entity.getSendSite() + "\n" +
                " " + "寄日期：" + this.entity.getSendDate() + "\n" +
                " " + "取件员：" + this.entity.getTakePieceEmployee();


        handleBlockInside(blockEntity, entity, temp);
    }


    /**
     * 公司联系电话
     */
    @PrintMethodAnnotation(name = R.string.print_phone)
    public void COMPANY_PHONE(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getCOMPANY_PHONE());
    }

    /**
     * 公司联系网址，固定值
     */
    @PrintMethodAnnotation(name = R.string.printer_ewm_4)
    public void ENPTY_1(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        // Fixed text, independent of the print data.
        handleBlockInside(blockEntity, entity, "www.sample-courier.example");
    }

    @PrintMethodAnnotation(name = R.string.same_bill_code)
    public void BIAO_QIAN_TYPE(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        handleBlockInside(blockEntity, entity, this.entity.getBiaoQianType());
    }

    //目的城市
    @PrintMethodAnnotation(name = R.string.printer_ewm_6)
    public void DESTINATION(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        // Appending "" turns the value into a String; a null destination becomes "null".
        handleBlockInside(blockEntity, entity, this.entity.getDestination() + "");
    }

    //件数
    @PrintMethodAnnotation(name = R.string.print_piece)
    public void PIECE(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getPieceNumber() + "件");
    }


    //件序号，1/总件数
    @PrintMethodAnnotation(name = R.string.printer_ewm_5)
    public void ENPTY_4(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        // The numerator is always 1, whatever pageIndex holds; with pieceNumber 3 this prints
        // "1/3".
        handleBlockInside(blockEntity, entity, "1/" + this.entity.getPieceNumber());
    }

    //消费者前台自取
    @PrintMethodAnnotation(name = R.string.is_buyer_take)
    public void IS_SEE_BY_PERSON(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        handleBlockInside(blockEntity, entity, this.entity.getIsSeeByPerson() + "");
    }

    //收件人地址
    @PrintMethodAnnotation(name = R.string.rec_message)
    public void REC_ADDRESS1(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getAcceptManAddress() + "");
    }


    //收件人
    @PrintMethodAnnotation(name = R.string.rec_man)
    public void REC_MAN(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getAcceptMan() + " " + this.entity.getAcceptManPhone());
    }

    //寄件人
    @PrintMethodAnnotation(name = R.string.send_man)
    public void SEND_MAN(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getSendMan() + " " + this.entity.getSendManPhone());
    }

    //寄件人地址
    @PrintMethodAnnotation(name = R.string.print_rec_addr)
    public void SEND_ADDRESS(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getSendManAddress() + "");
    }

    //重量
    @PrintMethodAnnotation(name = R.string.weight_up)
    public void WEIGHT(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        handleBlockInside(blockEntity, entity, "重量:" + this.entity.getWeight());
    }

    //回单
    @PrintMethodAnnotation(name = R.string.print_rb)
    public void REC_BILL_CODE(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "回单:" + this.entity.getrBillCode());
    }

    //登记日期
    @PrintMethodAnnotation(name = R.string.register_date)
    public void REGISTER_DATE(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getRegisterDate() + "");
    }

    //目的地
    @PrintMethodAnnotation(name = R.string.lable_dest)
    public void LABLE_DEST(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "目的地");
    }

    //分区
    @PrintMethodAnnotation(name = R.string.sub_area)
    public void SUB_AREA(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getSubArea() + "");
    }

    //收件方标签
    @PrintMethodAnnotation(name = R.string.lable_rec)
    public void LABLE_REC(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        handleBlockInside(blockEntity, entity, this.entity.getLableRecMan() + "");
    }


    //付款方式
    @PrintMethodAnnotation(name = R.string.payment_type)
    public void PAYMENT_TYPE(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        // A payment type of "现金" is printed as "预付"; any other value, null included, is printed as
        // it is after the label.
        if ("现金".equals(this.entity.getPaymentType())) {
            handleBlockInside(blockEntity, entity, "付款方式:预付");
        } else {
            handleBlockInside(blockEntity, entity, "付款方式:" + this.entity.getPaymentType());
        }
    }

    //运费
    @PrintMethodAnnotation(name = R.string.freight)
    public void FREIGHT(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        // Same payment-type rule as PAYMENT_TYPE, e.g. a freight of 12 prints "预付:12" for "现金",
        // else "<type>:12".
        if ("现金".equals(this.entity.getPaymentType())) {
            handleBlockInside(blockEntity, entity, "预付:" + this.entity.getFreight());
        } else {
            handleBlockInside(blockEntity, entity, this.entity.getPaymentType() + ":" + this.entity.getFreight());
        }
    }

    //代收费用
    @PrintMethodAnnotation(name = R.string.fee_dai_shou)
    public void FEE_DAI_SHOU(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "代收:" + this.entity.getGoodsPayment());
    }

    //寄件处理点
    @PrintMethodAnnotation(name = R.string.register_site)
    public void REGISTER_SITE(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        // Takes the site from the logged-in user via CommonUtils, not from the print data.
        handleBlockInside(blockEntity, entity, "寄件点:" + CommonUtils.getUser(mContext).getSiteName());
    }


    //寄件日期
    @PrintMethodAnnotation(name = R.string.send_date)
    public void SEND_DATE(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        String sDate = this.entity.getSendDate();
        // Strings of 11 or fewer characters, or null, print nothing, leaving the block blank;
        // longer ones print only their first 10 characters.
        if (sDate != null && sDate.length() > 11) {
            handleBlockInside(blockEntity, entity, "寄件日期:" + sDate.substring(0, 10));
        }
    }

    //签名
    @PrintMethodAnnotation(name = R.string.sign)
    public void SIGN_NAME(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "签名:");
    }


    //联名称
    @PrintMethodAnnotation(name = R.string.bl_biaoqian_type)
    public void BIAO_QIAN_TYPE2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "客户存根联（货款联）");
    }

    @PrintMethodAnnotation(name = R.string.enpty_2)
    public void ENPTY_2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getEnpty2());
    }

    @PrintMethodAnnotation(name = R.string.lable_send)
    public void LABLE_SEND2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getBiaoQianType2());
    }


    //寄件方
    @PrintMethodAnnotation(name = R.string.send_man2)
    public void SEND_MAN2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "寄件方:" + this.entity.getSendMan() + " " + this.entity.getSendManPhone());
    }

    //收件人
    @PrintMethodAnnotation(name = R.string.rec_man2)
    public void REC_MAN2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getAcceptMan() + " " + this.entity.getAcceptManPhone());
    }

    //收件人地址
    @PrintMethodAnnotation(name = R.string.rec_addr2)
    public void REC_ADDRESS2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getAcceptManAddress());
    }

    //单号条码
    @PrintMethodAnnotation(name = R.string.print_bill_code2)
    public void QR_CODE_BILL2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        // The local style here is named entity and hides the field, so the print data is reached
        // as this.entity throughout this method.
        handleBlockInside(blockEntity, entity, this.entity.getBillCode());
        //打印单号，在上面的条形码下面，要修改margin值，为了不让其重叠了。
        entity.setTextPrintType(0);
        // Same shift as in QR_CODE_BILL, and it also stays on the shared style object when one
        // exists.
        entity.setMarginTop(entity.getMarginTop() + entity.getBarHeight() + 1 * 5);
        //底部有个单号和条形码，得进行+-
        String bcode = this.add_(this.entity.getBillCode());
        handleBlockInside(blockEntity, entity, bcode);
    }

    //件数
    @PrintMethodAnnotation(name = R.string.piece2)
    public void PIECE2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "件数:" + this.entity.getPieceNumber() + "件");
    }


    //重量
    @PrintMethodAnnotation(name = R.string.weight_up2)
    public void WEIGHT2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "重量:" + this.entity.getWeight());
    }

    //物品
    @PrintMethodAnnotation(name = R.string.payment_type2)
    public void PAYMENT_TYPE2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "物品：" + this.entity.getItemName());
    }

    //运费
    @PrintMethodAnnotation(name = R.string.freight2)
    public void FREIGHT2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        if ("现金".equals(this.entity.getPaymentType())) {
            handleBlockInside(blockEntity, entity, "预付:" + this.entity.getFreight());
        } else {
            handleBlockInside(blockEntity, entity, this.entity.getPaymentType() + ":" + this.entity.getFreight());
        }
    }

    //代收费用
    @PrintMethodAnnotation(name = R.string.fee_dai_shou2)
    public void FEE_DAI_SHOU2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "代收:" + this.entity.getGoodsPayment());
    }

    //物品
    @PrintMethodAnnotation(name = R.string.goods_names)
    public void GOODS_NAMES(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "物品:" + this.entity.getItemName());
    }

    //回单
    @PrintMethodAnnotation(name = R.string.print_rb2)
    public void PRINT_RB(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity barChildEntity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, barChildEntity, "回单：" + this.entity.getrBillCode());
    }

    //寄件公司:
    @PrintMethodAnnotation(name = R.string.print_send_company)
    public void PRINT_SEND_COMPANY(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity barChildEntity = getEntityByPrinter(blockName);
        // TextUtils.isEmpty treats both null and "" as empty, so either case prints only the
        // label.
        if (!TextUtils.isEmpty(this.entity.getSendManCompany())) {
            handleBlockInside(blockEntity, barChildEntity, "寄件公司：" + this.entity.getSendManCompany());
        } else {
            handleBlockInside(blockEntity, barChildEntity, "寄件公司：");
        }
    }

    //寄件公司:
    @PrintMethodAnnotation(name = R.string.send_company)
    public void SEND_COMPANY(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity barChildEntity = getEntityByPrinter(blockName);
        if (!TextUtils.isEmpty(this.entity.getSendManCompany())) {
            handleBlockInside(blockEntity, barChildEntity, "寄件公司：" + this.entity.getSendManCompany());
        } else {
            handleBlockInside(blockEntity, barChildEntity, "寄件公司：");
        }

    }

    //收件公司:
    @PrintMethodAnnotation(name = R.string.print_rec_company)
    public void PRINT_REC_COMPANY(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity barChildEntity = getEntityByPrinter(blockName);
        if (!TextUtils.isEmpty(this.entity.getAcceptManCompany())) {
            handleBlockInside(blockEntity, barChildEntity, "收件公司:" + this.entity.getAcceptManCompany());
        } else {
            handleBlockInside(blockEntity, barChildEntity, "收件公司：");
        }
    }

    //收件公司:
    @PrintMethodAnnotation(name = R.string.rec_company)
    public void REC_COMPANY(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity barChildEntity = getEntityByPrinter(blockName);
        if (!TextUtils.isEmpty(this.entity.getAcceptManCompany())) {
            handleBlockInside(blockEntity, barChildEntity, "收件公司:" + this.entity.getAcceptManCompany());
        } else {
            handleBlockInside(blockEntity, barChildEntity, "收件公司：");
        }
    }

    //收件人
    @PrintMethodAnnotation(name = R.string.send_date2)
    public void SEND_DATE2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        handleBlockInside(blockEntity, entity, this.entity.getAcceptMan() + " " + this.entity.getAcceptManPhone());
    }

    //收件人地址
    @PrintMethodAnnotation(name = R.string.is_buyer_take2)
    public void IS_SEE_BY_PERSON2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        handleBlockInside(blockEntity, entity, this.entity.getAcceptManAddress());
    }

    //代收费用
    @PrintMethodAnnotation(name = R.string.pmt_cod_amt)
    public void ENPTY_3(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        handleBlockInside(blockEntity, entity, "代收:" + this.entity.getGoodsPayment());
    }

    //消费者前台自取
    @PrintMethodAnnotation(name = R.string.sub_area2)
    public void SUB_AREA2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        // Passed without conversion, so a null value reaches drawText as null.
        handleBlockInside(blockEntity, entity, this.entity.getIsSeeByPerson());
    }

    //收件方
    @PrintMethodAnnotation(name = R.string.lable_rec2)
    public void LABLE_REC2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "收件方");
    }

    //寄件人
    @PrintMethodAnnotation(name = R.string.register_site2)
    public void REGISTER_SITE2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getSendMan() + " " + this.entity.getSendManPhone());
    }

    //"寄"字标签
    @PrintMethodAnnotation(name = R.string.dispatch_site2)
    public void DISPATCH_SITE2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "寄");
    }

    //"收件人"标签
    @PrintMethodAnnotation(name = R.string.print_num_sub2)
    public void PRINT_NUM_SUB2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "收件人");
    }

    //取件员
    @PrintMethodAnnotation(name = R.string.emp_code)
    public void EMP_CODE(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, "取件员:" + this.entity.getTakePieceEmployee());
    }

    //寄件方标签
    @PrintMethodAnnotation(name = R.string.lable_send_up)
    public void LABLE_SEND(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        handleBlockInside(blockEntity, entity, this.entity.getLableSendMan());
    }

    //打印寄件备注
    @PrintMethodAnnotation(name = R.string.insure_remark)
    public void INSURE_REMARK(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        // isNull turns a missing remark into "", so the block reads "备注:" with nothing after it.
        handleBlockInside(blockEntity, entity, "备注:" + this.isNull(this.entity.getRemark()));
    }

    //绘制水印, 打印是否是液体件
    @PrintMethodAnnotation(name = R.string.bl_goods_kind)
    public void BL_GOODS_KIND(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);
        // Draws only when the goods kind equals 1. It bypasses handleBlockInside, so the style's
        // print type and alignment are ignored. The x position uses the block's x plus marginTop,
        // and the y position uses the block's y minus marginButtom.
        if (this.entity.getBlGoodsKind() == 1) {
            iPrinter.drawWatermark(200, PrinterConstants.LableFontSize.Size_96, blockEntity.getCurruntX() + entity.getMarginTop(), blockEntity.getCurruntY() - entity.getMarginButtom(), "液体件");
        }
    }

    //打印次数
    @PrintMethodAnnotation(name = R.string.print_num)
    public void PRINT_NUM_MAIN(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        // Current time as formatted by JGDateUtils.convertString, then the next print count: a
        // stored count of 2 prints "打印第3次".
        handleBlockInside(blockEntity, entity, JGDateUtils.convertString(System.currentTimeMillis()) + "打印第" + (this.entity.getPrintNumMain() + 1) + "次");
    }

    //打印次数
    @PrintMethodAnnotation(name = R.string.print_num2)
    public void PRINT_NUM_MAIN2(String blockName) throws Exception {
        PrintBlockEntity blockEntity = getEntity(blockName);
        PrintBlockChildEntity entity = getEntityByPrinter(blockName);

        // Identical text to PRINT_NUM_MAIN, bound to a different annotation name so a second block
        // can show it.
        handleBlockInside(blockEntity, entity, JGDateUtils.convertString(System.currentTimeMillis()) + "打印第" + (this.entity.getPrintNumMain() + 1) + "次");
    }


    /**
     * 从数据库读取的数据里面找到要打印的数据
     */
    PrintBlockEntity getEntity(String blockName) throws Exception {
        // Both a missing name and a row with isDrawing other than 1 throw
        // NotSelectToPrintException, which stops the calling block method before any drawing.
        if (map.get(blockName) != null) {
            if (map.get(blockName).getIsDrawing() == 1) {//如果要打印的话就将数据库的blockName的内容返回
                return map.get(blockName);
            } else {
                throw new NotSelectToPrintException("无需打印的块");
            }
        } else {
            throw new NotSelectToPrintException("无需打印的块");
        }
    }

    /**
     * 从数据库读取的打印机配置信息里面取出和当前Block对应的一条数据，没有则使用默认配置
     */
    PrintBlockChildEntity getEntityByPrinter(String blockName) {
        // A configured row is returned as the shared map instance, so callers that modify it, like
        // QR_CODE_BILL, change it for later lookups.
        if (mapDefrentPrinter.get(blockName) != null) {
            return mapDefrentPrinter.get(blockName);
        } else {
            // A fresh default object is built on every miss, so edits made to it by a caller are
            // not kept. Values not set here are whatever PrintBlockChildEntity gives a new
            // instance.
            PrintBlockChildEntity entity = new PrintBlockChildEntity();
            entity.setQrCodeSize(4);
            // 12 × 5 = 60 bar height; also the amount QR_CODE_BILL adds to marginTop.
            entity.setBarHeight(12 * 5);
            entity.setBarWidth(2);
            return entity;
        }
    }

    /**
     * 根据不同的内容，在不同的块内打印不同的内容
     */
    private void handleBlockInside(PrintBlockEntity blockEntity, PrintBlockChildEntity barChildEntity, String text) {
        // 0:文本 1:条形码 2:二维码 3:图片
        switch (barChildEntity.getTextPrintType()) {
            // Text box inside the block minus its margins. A block at x 10, y 20, width 100,
            // height 30 with margins left 2, top 3, right 4, bottom 5 gives the box (13, 24) to
            // (107, 46). Alignment, size, bold, reverse and underline all come from the style
            // through SiPuRuiTePrinter converters, and the last three are read from the same
            // getOther value.
            case 0:
                iPrinter.drawText(
                        blockEntity.getCurruntX() + top_left_x + barChildEntity.getMarginLeft(),
                        blockEntity.getCurruntY() + top_left_y + barChildEntity.getMarginTop(),
                        blockEntity.getCurruntX() + top_left_x + blockEntity.getBlockWidth() - barChildEntity.getMarginRight(),
                        blockEntity.getCurruntY() + top_left_y + blockEntity.getBlockHeight() - barChildEntity.getMarginButtom(),
                        SiPuRuiTePrinter.converseAlignX(barChildEntity.getAlign()), SiPuRuiTePrinter.converseAlignY(barChildEntity.getAlign()),
                        text,
                        SiPuRuiTePrinter.converseTextSize(barChildEntity.getTextSize()), SiPuRuiTePrinter.converseBlod(barChildEntity.getOther()),
                        SiPuRuiTePrinter.converseReverse(barChildEntity.getOther()), SiPuRuiTePrinter.converseUnderLine(barChildEntity.getOther()), 0,
                        PrinterConstants.PRotate.Rotate_0);
                break;
            // Barcode box starts at the left and top margins, but the right edge ignores
            // marginRight and the bottom edge adds marginTop. With the example above, the bottom
            // is 20 + 1 + 30 + 3 = 54.
            case 1:
                iPrinter.drawBarCode(
                        blockEntity.getCurruntX() + top_left_x + barChildEntity.getMarginLeft(),
                        blockEntity.getCurruntY() + top_left_y + barChildEntity.getMarginTop(),
                        blockEntity.getCurruntX() + top_left_x + blockEntity.getBlockWidth(),
                        blockEntity.getCurruntY() + top_left_y + blockEntity.getBlockHeight() + barChildEntity.getMarginTop(),
                        SiPuRuiTePrinter.converseAlignX(barChildEntity.getAlign()), SiPuRuiTePrinter.converseAlignY(barChildEntity.getAlign()),
                        0, 0,
                        text,
                        PrinterConstants.PBarcodeType.CODE128,
                        barChildEntity.getBarWidth(), barChildEntity.getBarHeight(),
                        PrinterConstants.PRotate.Rotate_0);
                Log.e("123", "打印条码" + text);
                break;
            // Only the top-left corner and the style's QR size are given; the symbol's extent
            // depends on the encoded text and that size.
            case 2:
                iPrinter.drawQrCode(
                        blockEntity.getCurruntX() + top_left_x + barChildEntity.getMarginLeft(),
                        blockEntity.getCurruntY() + top_left_y + barChildEntity.getMarginTop(),
                        text,
                        PrinterConstants.PRotate.Rotate_0,
                        barChildEntity.getQrCodeSize(),
                        0);
                break;
            // The text is ignored: a fixed drawable is decoded on each call and placed in a 50 ×
            // 50 box from the margin-adjusted top-left corner.
            case 3:
                Bitmap bitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.erweima2);
                int codeWH = 50;
                iPrinter.drawGraphic(blockEntity.getCurruntX() + top_left_x + barChildEntity.getMarginLeft(),
                        blockEntity.getCurruntY() + top_left_y + barChildEntity.getMarginTop(),
                        blockEntity.getCurruntX() + top_left_x + barChildEntity.getMarginLeft() + codeWH,
                        blockEntity.getCurruntY() + top_left_y + barChildEntity.getMarginTop() + codeWH,
                        PrinterConstants.PAlign.START,
                        PrinterConstants.PAlign.START,
                        120,
                        120,
                        bitmap);
                break;
            // Any other print type draws nothing, and no error is raised.
            default:
                break;
        }
    }

    /**
     * Maps null to ""; any other string is returned as is.
     */
    private String isNull(String piece) {
        return piece == null ? "" : piece;
    }

}
