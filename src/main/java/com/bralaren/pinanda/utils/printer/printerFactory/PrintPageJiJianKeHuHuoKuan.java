/*
 * Prints the sender-customer goods-payment label from a layout stored in the local database.
 * doPrint sets up the page, then init loads this label's enabled blocks and their printer-type-0
 * style rows into two maps keyed by block name, and draws each block's border lines. It then hands
 * this object to InvokePrintMethod.callMethod, and finally prints the page once. Each annotated
 * method takes a block name. It looks up the block and its style through getEntity and
 * getEntityByPrinter, builds that block's text from printEntity, and draws it with
 * handleBlockInside. iPrinter and the two maps must be filled before any annotated method runs.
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
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.autoFixScreen.utils.L;
import com.bralaren.pinanda.utils.printer.printerFactory.siPuRuiTe.SiPuRuiTePrinter;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintPageJiJianKeHuHuoKuan {
    /**
     * Set only by the two-argument doPrint; nothing else in this class reads it.
     */
    private int pageIndex;

    private final DBExecutor dbExecutor;
    private PrintEntity2 printEntity;
    private Context mContext;
    /**
     * line_width and hight are copied from page_width and page_height at the start of init.
     */
    int line_width;
    int hight;

    InvokePrintMethod invokePrintMethod;
    PrinterInstance iPrinter;
    private List<String> billCodeList;
    /**
     * Scale factor applied to every page dimension below: 67 * 8 = 536 wide and 90 * 8 = 720 high.
     */
    private static int MULTIPLE = 8;

    private final static int page_width = 67 * MULTIPLE;
    private final static int page_height = 90 * MULTIPLE;
    private final static int line_width_border = 1;
    /**
     * Horizontal origin shift of 8; top_left_x and top_left_y below are added to block coordinates
     * when lines and most text are drawn.
     */
    private final static int margin_horizontal = 1 * MULTIPLE;
    private final static int margin_vertical = 1;
    private final static int top_left_x = margin_horizontal;
    private final static int top_left_y = margin_vertical;
    private int offectX = 5;
    private int offectY = 5;
    public int barCodeHeight = MULTIPLE * 5;
    List<PrintBlockEntity2> blocksNameListTemp;
    List<PrintBlockChildEntity2> printBlockChildListTemp;
    /**
     * Block layouts keyed by block name, filled in init; getEntity reads from it.
     */
    Map<String, PrintBlockEntity2> map = new HashMap<>();
    /**
     * Per-block style rows for printer type 0, keyed by block name. getEntityByPrinter returns
     * these instances themselves, so changes made by a draw method stay in the map.
     */
    Map<String, PrintBlockChildEntity2> mapDefrentPrinter = new HashMap<>();


    public PrintPageJiJianKeHuHuoKuan(Context context, PrintEntity2 entity) {
        this.mContext = context;
        printEntity = entity;
        dbExecutor = DBExecutor.getInstance(context);
    }

    /**
     * Same as the one-argument overload, but also records the page index.
     */
    public void doPrint(PrinterInstance printerInstance, int i) {
        pageIndex = i;
        iPrinter = printerInstance;
        prepare(printerInstance);
    }

    public void doPrint(PrinterInstance printerInstance) {
        iPrinter = printerInstance;
        prepare(iPrinter);
    }


    private void prepare(PrinterInstance instance) {
        try {
            // Paper width is 536 + 8 + 16 = 560 and height is 720 + 1 + 180 = 901, larger than the
            // drawing area used by the blocks.
            instance.pageSetup(PrinterConstants.LablePaperType.Size_100mm,page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
            invokePrintMethod = new InvokePrintMethod(mContext);
            init(instance);
        } catch (Exception e) {
            L.e("打印出错!!!!!" + e.toString());
        }
    }


    public void init(PrinterInstance instance) throws UnsupportedEncodingException {
        line_width = page_width;
        hight = page_height;
        // Only blocks flagged isDrawing = 1 for this label name are loaded, so getEntity's own
        // isDrawing check fails only for names that have no row.
        Sql sql = SqlFactory.makeSql(PrintBlockEntity2.class, "select * from tab_print_block_detail_new where drawMapNamer = ? and isDrawing = ?", new String[]{"寄件客户货款联", "1"});
        blocksNameListTemp = dbExecutor.executeQuery(sql);
        // Style rows are limited to printerType 0; blocks without a row fall back to the defaults
        // in getEntityByPrinter.
        Sql sql1 = SqlFactory.makeSql(PrintBlockChildEntity2.class, "select * from tab_print_block_detail_child_new where drawMapNamer = ? and printerType = ?", new String[]{"寄件客户货款联", "0"});
        printBlockChildListTemp = dbExecutor.executeQuery(sql1);
        // With no enabled blocks, no border is drawn, no block method runs and print is never
        // called.
        if (blocksNameListTemp.size() > 0) {
            // The style map is filled before any block method can run; with duplicate block names,
            // the last row read wins.
            for (PrintBlockChildEntity2 entity : printBlockChildListTemp
            )
            {
                mapDefrentPrinter.put(entity.getPrintBlockName(), entity);
            }
            for (PrintBlockEntity2 entity : blocksNameListTemp
                 ) {
                map.put(entity.getPrintBlockName(),entity);
                // The border box runs from the block's current position to that position plus its
                // width and height; printLine decides which of the four sides are drawn.
                printLine(instance, entity, entity.getCurruntX(), entity.getCurruntY(), entity.getCurruntX() + entity.getBlockWidth(), entity.getCurruntY() + entity.getBlockHeight());
            }
            try {
                // The block methods run here, after all borders are drawn; a failure in them or in
                // print is logged, and the page is not printed.
                invokePrintMethod.callMethod(this);
                instance.print(PrinterConstants.PRotate.Rotate_0, 1);
            } catch (Exception e) {
                e.printStackTrace();
                L.e(e.getMessage());
            }
        }


    }

    /**
     * 画边框线条
     * 左边 8
     * 顶边 4
     * 右边 2
     * 底边 1
     *
     * @param instance
     * @param entity
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     */
    private void printLine(PrinterInstance instance, PrintBlockEntity2 entity, int startX, int startY, int endX, int endY) {
        // The value is a bit mask, e.g. 13 = 8 + 4 + 1 draws the left, top and bottom sides but
        // not the right.
        Integer printLine = entity.getPrintLine();
        if ((printLine & 8) == 8) {
            vectorDrawLine(instance, startX, startY, startX, endY);
        }
        if ((printLine & 4) == 4) {
            vectorDrawLine(instance, startX, startY, endX, startY);
        }
        if ((printLine & 2) == 2) {
            vectorDrawLine(instance, endX, startY, endX, endY);
        }
        if ((printLine & 1) == 1) {
            vectorDrawLine(instance, startX, endY, endX, endY);
        }
    }

    /**
     * 打标签时画线
     *
     * @param instance
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     */
    private void vectorDrawLine(PrinterInstance instance, int startX, int startY, int endX, int endY) {
        // Every line is one unit thick and shifted by the page origin (8, 1), so block coordinates
        // are relative to the top-left margin.
        instance.drawLine(line_width_border, top_left_x + startX, top_left_y + startY, top_left_x + endX, top_left_y + endY, true);
    }


    /**
     * Throws NotSelectToPrintException when the name has no loaded block or the block is not
     * flagged for drawing, so a block method stops before drawing anything.
     */
    PrintBlockEntity2 getEntity(String name) throws Exception {
        if (map.get(name) != null && map.get(name).getIsDrawing() == 1){
            return map.get(name);
        }else {
            throw new NotSelectToPrintException("无需打印的块");
        }
    }

    @PrintMethodAnnotation(name = R.string.bill_code)
    public void BILL_CODE(String name) throws Exception {
        PrintBlockEntity2 entity = getEntity(name);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(name);
        handleBlockInside(entity,entityByPrinter,printEntity.getBillCode());
        // These setters change the shared style object, so later calls for this block name start
        // from the shifted margin and text type.
        entityByPrinter.setTextPrintType(0);
        entityByPrinter.setMarginTop(entityByPrinter.getMarginTop()+entityByPrinter.getBarHeight()+10);
        // The caption text is the bill code passed through CommonUtils.add_.
        handleBlockInside(entity,entityByPrinter,CommonUtils.add_(printEntity.getBillCode()));

    }

    @PrintMethodAnnotation(name = R.string.biaoqian_type)
    public void BIAO_QIAN_TYPE(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"寄件客户货款联");
    }

    @PrintMethodAnnotation(name = R.string.express_type)
    public void EXPRESS_TYPE(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"");
    }

    @PrintMethodAnnotation(name = R.string.disp_type)
    public void DISP_TYPE(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"");
    }

    @PrintMethodAnnotation(name = R.string.piece)
    public void PIECE(String name) throws Exception {
        // The piece counter always starts at 001, followed by the total piece count.
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"件数: 001/"+printEntity.getPieceNumber());
    }

    @PrintMethodAnnotation(name = R.string.is_see_by_person)
    public void IS_SEE_BY_PERSON(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),printEntity.getIsSeeByPerson()+"");
    }


    @PrintMethodAnnotation(name = R.string.rec_address1)
    public void REC_ADDRESS1(String name) throws Exception {
        PrintBlockEntity2 entity = getEntity(name);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(name);
        String acceptManAddress = printEntity.getAcceptManAddress();
        // Every literal "null" substring is removed from the address, e.g. "null12号" prints as
        // "12号".
        handleBlockInside(entity,entityByPrinter,acceptManAddress.contains("null")?(acceptManAddress.replace("null","")):acceptManAddress+"");
    }


    @PrintMethodAnnotation(name = R.string.rec_man)
    public void REC_MAN(String name) throws Exception {
        // Name and phone are joined by one space; a missing value prints as the text "null".
        handleBlockInside(getEntity(name),getEntityByPrinter(name),printEntity.getAcceptMan()+" "+printEntity.getAcceptManPhone());
    }



    @PrintMethodAnnotation(name = R.string.send_man)
    public void SEND_MAN(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),printEntity.getSendMan()+" "+printEntity.getSendManPhone());
    }

    @PrintMethodAnnotation(name = R.string.soon_piece_type)
    public void SOON_PIECE_TYPE(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"标准快运");
    }

    @PrintMethodAnnotation(name = R.string.weight)
    public void WEIGHT(String name) throws Exception {
        PrintBlockEntity2 entity = getEntity(name);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(name);

        // A zero weight is written as a literal 0 instead of the getter's own string form.
        if (printEntity.getCustomerWeight() == 0) {
            handleBlockInside(entity,entityByPrinter, "重量:" + 0);
        } else {
            handleBlockInside(entity,entityByPrinter, "重量:" + printEntity.getCustomerWeight());
        }
    }

    @PrintMethodAnnotation(name = R.string.empcode)
    public void EMP_CODE(String name) throws Exception {
        // The pickup employee is taken from the logged-in user via CommonUtils.getUser, not from
        // printEntity.
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"取件员："+ CommonUtils.getUser(mContext).getEmpCode());
    }


    @PrintMethodAnnotation(name = R.string.send_address)
    public void SEND_ADDRESS(String name) throws Exception {
        PrintBlockEntity2 entity = getEntity(name);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(name);
        String sendManAddress = printEntity.getSendManAddress();
        // Same "null" stripping as REC_ADDRESS1, applied to the sender address.
        handleBlockInside(entity,entityByPrinter,sendManAddress.contains("null")?(sendManAddress.replace("null","")):sendManAddress+"");
    }


    @PrintMethodAnnotation(name = R.string.send_finance_center)
    public void SEND_FINANCE_CENTER(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"备注："+ printEntity.getRemark());
    }


    @PrintMethodAnnotation(name = R.string.lable_rec)
    public void LABLE_REC(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"收");
    }

    @PrintMethodAnnotation(name = R.string.lable_send)
    public void LABLE_SEND(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"寄");
    }

    @PrintMethodAnnotation(name = R.string.send_site)
    public void SEND_SITE(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),printEntity.getSendSite());
    }

    @PrintMethodAnnotation(name = R.string.sub_area)
    public void SUB_AREA(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"--->");
    }

    @PrintMethodAnnotation(name = R.string.logo)
    public void LOGO(String name) throws Exception {
    }
    @PrintMethodAnnotation(name = R.string.destination)
    public void DESTINATION(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),printEntity.getDestination());
    }

    @PrintMethodAnnotation(name = R.string.net_addr)
    public void NET_ADDR(String name) throws Exception {
        PrintBlockEntity2 entity = getEntity(name);
        handleBlockInside(entity,getEntityByPrinter(name),"http://wechat.example/r/official-account");
        // A second, centred caption is drawn in the bottom 20 units of the same block, under the
        // content drawn by handleBlockInside.
        iPrinter.drawText(top_left_x + entity.getCurruntX(), entity.getCurruntY() + 1 + entity.getBlockHeight()-20, top_left_x + entity.getCurruntX() + entity.getBlockWidth(), entity.getCurruntY() + 1 + entity.getBlockHeight(), PrinterConstants.PAlign.CENTER, PrinterConstants.PAlign.CENTER, "扫码关注示例公司官微", PrinterConstants.LableFontSize.Size_16, 0, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
    }

    @PrintMethodAnnotation(name = R.string.versionCode)
    public void VERSION_CODE(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"日期:");
    }
    @PrintMethodAnnotation(name = R.string.send_company)
    public void SEND_COMPANY(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"年  月  日");
    }
    @PrintMethodAnnotation(name = R.string.send_date)
    public void SEND_DATE(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"寄件日期："+printEntity.getSendDate());
    }

    @PrintMethodAnnotation(name = R.string.print_num_sub)
    public void PRINT_NUM_SUB(String name) throws Exception {
        // Shows the stored print count plus one, so a stored 2 prints "第：3次打印".
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"第："+(printEntity.getPrintNumjjkhhklApp()+1)+"次打印");
    }

    @PrintMethodAnnotation(name = R.string.register_date)
    public void REGISTER_DATE(String name) throws Exception {
        // Stamps the current device time, formatted by JGDateUtils.convertString, not a stored
        // date.
        handleBlockInside(getEntity(name),getEntityByPrinter(name),JGDateUtils.convertString(System.currentTimeMillis()));
    }

    @PrintMethodAnnotation(name = R.string.fee_dai_shou)
    public void FEE_DAI_SHOU(String name) throws Exception {
        PrintBlockEntity2 entity = getEntity(name);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(name);
        String text = "";
        // As in WEIGHT, a zero amount prints as a literal 0.
        if (printEntity.getGoodsPayment() == 0) {
            text = "代收：" + 0;
            handleBlockInside(entity,entityByPrinter,text);
        } else {
            handleBlockInside(entity,entityByPrinter,"代收：" + printEntity.getGoodsPayment());
        }
    }

    @PrintMethodAnnotation(name = R.string.insure_currency)
    public void INSURE_CURRENCY(String name) throws Exception {
        PrintBlockEntity2 entity = getEntity(name);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(name);
        String text = "";
        // The label text is element 0 of CommonUtils.getPayMent; FEE_DAO_FU uses element 1 as the
        // amount.
        text = (String) CommonUtils.getPayMent(printEntity)[0];
        // The style's other value feeds the bold, reverse and underline converters in
        // handleBlockInside, so the payment type picks 6 or 4 as the text style. The value is
        // written into the shared style object.
        if (printEntity.getPaymentType().contains("到付") || printEntity.getPaymentType().contains("月结"))
        {

            entityByPrinter.setOther(6);
        }else {
            entityByPrinter.setOther(4);
        }
        handleBlockInside(entity,entityByPrinter,text+"");
    }

    @PrintMethodAnnotation(name = R.string.fee_dao_fu)
    public void FEE_DAO_FU(String name) throws Exception {
        PrintBlockEntity2 entity = getEntity(name);
        String text = "";
        // Prints without grouping or trailing zeros, e.g. 12.50 becomes "12.5" and 12.0 becomes
        // "12".
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        String typeStr = (String) CommonUtils.getPayMent(printEntity)[0];
        String money = decimalFormat.format(((double) CommonUtils.getPayMent(printEntity)[1]));
        // For any label type, payment on delivery (到付) shows the computed amount. Otherwise the
        // two sender-side label types show the freight, and all other types leave the block blank.
        if (printEntity.getBiaoQianType().equals("收件客户存根联")) {
            if (printEntity.getPaymentType().contains("到付")){
                text = money;
            }else {
                text = "";
            }
        }else if (printEntity.getBiaoQianType().equals("寄件网点留存联")){
            if (printEntity.getPaymentType().contains("到付")){
                text = money;
            }else {
                text = printEntity.getFreight()+"";
            }
        }else if (printEntity.getBiaoQianType().equals("寄件客户存根联")){
            if (printEntity.getPaymentType().contains("到付")){
                text = money;
            }else {
                text = printEntity.getFreight()+"";
            }
        }else{
            if (printEntity.getPaymentType().contains("到付")){
                text = money ;
            }else {
                text = "";
            }
        }
        // Normalises a freight string of "0.0" to "0"; the formatted amount never takes that form.
        handleBlockInside(entity,getEntityByPrinter(name),text.equals("0.0")?"0":text);
    }
    @PrintMethodAnnotation(name = R.string.print_num_main)
    public void PRINT_NUM_MAIN(String name) throws Exception {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss");
        String format1 = format.format(date);
        PrintBlockEntity2 entity = getEntity(name);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(name);
        // Only the receiver-stub label type gets this fixed notice, drawn left-aligned at font
        // size 16 straight through iPrinter, not through handleBlockInside.
        if ("收件客户存根联".equals(printEntity.getBiaoQianType())){
            iPrinter.drawText(top_left_x + entity.getCurruntX(), entity.getCurruntY() + 1, top_left_x + entity.getCurruntX()  + entity.getBlockWidth(), entity.getCurruntY() + 1 + entity.getBlockHeight(), PrinterConstants.PAlign.START, PrinterConstants.PAlign.CENTER, "电子面单勿粘贴胶带", PrinterConstants.LableFontSize.Size_16, 0, 0, 0, 0, PrinterConstants.PRotate.Rotate_0);
        }

    }

    @PrintMethodAnnotation(name = R.string.goods_names)
    public void GOODS_NAMES(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"品名:"+ printEntity.getItemName());
    }


    @PrintMethodAnnotation(name = R.string.enpty_1)
    public void ENPTY_1(String name) throws Exception {
        // The piece counter is drawn here only on the receiver-stub label type; on other types the
        // block stays empty.
        if ("收件客户存根联".equals(printEntity.getBiaoQianType())){
            handleBlockInside(getEntity(name),getEntityByPrinter(name),"001/"+printEntity.getPieceNumber());
        }
    }

    @PrintMethodAnnotation(name = R.string.shift_whp)
    public void SHITF_WHP(String name) throws Exception {

        if ("收件客户存根联".equals(printEntity.getBiaoQianType()) && !TextUtils.isEmpty("")) {
            handleBlockInside(getEntity(name),getEntityByPrinter(name),"");
        }
    }

    @PrintMethodAnnotation(name = R.string.enpty_5)
    public void ENPTY_5(String name) throws Exception {
        if ("收件客户存根联".equals(printEntity.getBiaoQianType())){
            PrintBlockEntity2 entity = getEntity(name);
            PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(name);

        }
    }

    @PrintMethodAnnotation(name = R.string.enpty_2)
    public void ENPTY_2(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"公司："+ printEntity.getAcceptManCompany());
    }

    @PrintMethodAnnotation(name = R.string.enpty_3)
    public void ENPTY_3(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"公司："+ printEntity.getSendManCompany());
    }

    @PrintMethodAnnotation(name = R.string.rec_man_sign)
    public void REC_MAN_SIGN(String name) throws Exception {
        handleBlockInside(getEntity(name),getEntityByPrinter(name),"客户签名：");
    }

    @PrintMethodAnnotation(name = R.string.rec_bill_code)
    public void REC_BILL_CODE(String name) throws Exception {
        // getEntity is called only when a return bill code exists, so an empty code neither draws
        // nor throws.
        if (!TextUtils.isEmpty(printEntity.getrBillCode())) {
            handleBlockInside(getEntity(name),getEntityByPrinter(name),"回单号："+ printEntity.getrBillCode());
        }
    }

    @PrintMethodAnnotation(name = R.string.shou_ke_yun_fei)
    public void SHOU_KE_YUN_FEI(String name) throws Exception {
        // Freight is shown only on the sender-site copy and only when a bill code is present;
        // otherwise the block is left blank without any lookup.
        if (printEntity.getBiaoQianType().equals("寄件网点留存联") && !TextUtils.isEmpty(printEntity.getBillCode())) {
            PrintBlockEntity2 entity = getEntity(name);
            PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(name);
            if (printEntity.getFreight() == 0) {
                handleBlockInside(entity,entityByPrinter,"收客运费：" + 0);
            } else {
                handleBlockInside(entity,entityByPrinter,"收客运费：" + printEntity.getFreight() + "");
            }
        }
    }

    @PrintMethodAnnotation(name = R.string.shou_ke_zhong_liang)
    public void SHOU_KE_ZHONG_LIANG(String name) throws Exception {
        // Same gate as SHOU_KE_YUN_FEI, applied to the weight.
        if (printEntity.getBiaoQianType().equals("寄件网点留存联") && !TextUtils.isEmpty(printEntity.getBillCode())) {
            PrintBlockEntity2 entity = getEntity(name);
            PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(name);
            if (printEntity.getWeight() == 0) {
                handleBlockInside(entity,entityByPrinter,"收客重量：" + 0);
            } else {
                handleBlockInside(entity,entityByPrinter,"收客重量：" + printEntity.getWeight() + "");
            }
        }
    }

    private void handleBlockInside(PrintBlockEntity2 mapEntity,PrintBlockChildEntity2 childEntity,String text)  {

        // 0 draws text, 1 draws a CODE128 barcode and 2 draws a QR code; any other value draws
        // nothing.
        switch (childEntity.getTextPrintType())
        {
            case 0:
                // The text box is the block shrunk by the four margins, e.g. block x 10, width 200
                // and margins of 4 run from 8+10+4 = 22 to 8+10+200-4 = 214. Alignment, size and
                // the bold, reverse and underline flags come from SiPuRuiTePrinter's converters.
                iPrinter.drawText(top_left_x + mapEntity.getCurruntX()+childEntity.getMarginLeft(), mapEntity.getCurruntY() + 1+childEntity.getMarginTop(), top_left_x + mapEntity.getCurruntX()  + mapEntity.getBlockWidth()-childEntity.getMarginRight(), mapEntity.getCurruntY() + 1 + mapEntity.getBlockHeight()-childEntity.getMarginButtom(), SiPuRuiTePrinter.converseAlignX(childEntity.getAlign()), SiPuRuiTePrinter.converseAlignY(childEntity.getAlign()), text, SiPuRuiTePrinter.converseTextSize(childEntity.getTextSize()), SiPuRuiTePrinter.converseBlod(childEntity.getOther()), SiPuRuiTePrinter.converseReverse(childEntity.getOther()), SiPuRuiTePrinter.converseUnderLine(childEntity.getOther()), 0, PrinterConstants.PRotate.Rotate_0);
                break;
            case 1:
                // The barcode box ignores marginRight, and its bottom is pushed down by marginTop
                // instead of being raised by marginButtom. Bar width and height come from the
                // style object.
                iPrinter.drawBarCode(top_left_x + mapEntity.getCurruntX()+childEntity.getMarginLeft(), mapEntity.getCurruntY() + 1+childEntity.getMarginTop(), top_left_x + mapEntity.getCurruntX()  + mapEntity.getBlockWidth(), mapEntity.getCurruntY() + 1 + mapEntity.getBlockHeight()+childEntity.getMarginTop(), SiPuRuiTePrinter.converseAlignX(childEntity.getAlign()), SiPuRuiTePrinter.converseAlignY(childEntity.getAlign()), 0, 0, text, PrinterConstants.PBarcodeType.CODE128, childEntity.getBarWidth(), childEntity.getBarHeight(), PrinterConstants.PRotate.Rotate_0);
                break;
            case 2:
                // A QR code is placed only by its top-left corner plus margins, and its size comes
                // from qrCodeSize, not from the block size.
                iPrinter.drawQrCode(top_left_x + mapEntity.getCurruntX() + childEntity.getMarginLeft(), mapEntity.getCurruntY() + 1 + childEntity.getMarginTop(), text, PrinterConstants.PRotate.Rotate_0, childEntity.getQrCodeSize(), 0);
                break;
        }

    }

    /**
     * Blocks without a stored style get a new object with QR size 4, bar height 60 and bar width
     * 2. It is not stored, so changes a draw method makes to it are lost after that call.
     */
    PrintBlockChildEntity2 getEntityByPrinter(String name)
    {
        if (mapDefrentPrinter.get(name) != null)
        {
            return mapDefrentPrinter.get(name);
        }else{
            PrintBlockChildEntity2 entity = new PrintBlockChildEntity2();
            entity.setQrCodeSize(4);
            entity.setBarHeight(60);
            entity.setBarWidth(2);
            return entity;
        }
    }
}
