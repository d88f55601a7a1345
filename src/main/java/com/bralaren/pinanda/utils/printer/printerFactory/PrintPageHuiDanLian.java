/*
 * Lays out and prints the 回单联 page for one PrintEntity2 on a PrinterInstance. doPrint stores the
 * printer, and prepare sets up the label page. init then loads the active layout blocks and their
 * styling rows from the local database, draws each block's border edges from a bit mask, and has
 * InvokePrintMethod call every annotated field method with its block name. Each field method
 * fetches its block and style and passes a value from the entity to handleBlockInside, which draws
 * it as text, barcode, QR code or watermark. Blocks that are absent or inactive throw and are
 * skipped, and the finished page is printed once.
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
import com.bralaren.pinanda.utils.autoFixScreen.utils.L;
import com.bralaren.pinanda.utils.printer.printerFactory.siPuRuiTe.SiPuRuiTePrinter;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 回单联
 */

public class PrintPageHuiDanLian {
    private  List<String>  billCodeList ;
    /**
     * Dots per layout unit; the page and barcode sizes below are multiples of it.
     */
    private static int MULTIPLE =  8;
    private static final int line_width_border = 1 ;
    /**
     * 8 * 67 = 536 dots wide; prepare adds the left margin and 16 more, so pageSetup gets 553.
     */
    private static final int page_width = MULTIPLE * 67;
    /**
     * Added to both line ends in vectorDrawLine; handleBlockInside adds the same 1 by hand so
     * content lines up with the borders.
     */
    private static final int top_left_x = 1 ;
    private static final int top_left_y = 1  ;

    /**
     * 8 * 90 = 720 dots high; prepare passes 720 + 1 + 190 = 911 to pageSetup.
     */
    private static final int page_height = MULTIPLE * 90;
    private static final int margin_horizontal = 1  ; //===============纸张左边的空格
    private static final int margin_vertical = 1 ;
    /**
     * Set in init to the page width and height, 536 and 720.
     */
    int line_width;
    int hight ;
    private Context mContext;
    private PrintEntity2 entity ;
    /**
     * Shared instance that init uses to read both layout tables.
     */
    private final DBExecutor dbExecutor;
    /**
     * Active layout blocks read in init, each with a position, size, border mask and isDrawing
     * flag.
     */
    List<PrintBlockEntity2> blocksNameListTemp ;
    /**
     * Created in prepare, so it stays null until doPrint has run.
     */
    InvokePrintMethod invokePrintMethod ;
    /**
     * Styling rows for printerType 0: print type, margins, alignment, text size, and barcode and
     * QR sizes.
     */
    List<PrintBlockChildEntity2> printBlockChildListTemp ;
    /**
     * Only stores its inputs; nothing is read or drawn until doPrint.
     */
    public PrintPageHuiDanLian(Context context ,PrintEntity2 entity){
        this.mContext = context;
        this.entity = entity;
        dbExecutor= DBExecutor.getInstance(context);
    }
    private int offectX = 5;
    private int offectY = 5;
    private int pageIndex ;
    /**
     * 8 * 5 = 40 dots.
     */
    public int barCodeHeight = MULTIPLE * 5;
    /**
     * Stores the page index and the printer, then follows the same prepare path as the
     * one-argument overload.
     */
    public void doPrint(PrinterInstance mIMyBinder, int pageIndex){
        this.pageIndex = pageIndex;
        // iPrinter must be set before prepare, because every block method draws through this field
        // and not through the argument.
        this.iPrinter = mIMyBinder ;
        prepare(mIMyBinder);
    }
    PrinterInstance iPrinter ;
    public void doPrint(PrinterInstance mIMyBinder){
        this.iPrinter = mIMyBinder ;
        prepare(mIMyBinder);
    }
    /**
     * Sets up a 100 mm label page, creates a new invoker and lays out the page; any exception is
     * logged and not rethrown.
     */
    private void prepare(PrinterInstance mIMyBinder){
        try{
            mIMyBinder.pageSetup(PrinterConstants.LablePaperType.Size_100mm, (page_width + margin_horizontal + 16) ,(page_height + margin_vertical + 190 )  );
            invokePrintMethod = new  InvokePrintMethod(mContext);
            init(mIMyBinder);
        }catch (Exception e){
            L.e("打印出错!!!!!" + e.toString());
        }
    }
   /**
    * Reads the layout, draws borders, fills every block and prints one copy. It must run after
    * doPrint has set iPrinter and prepare has created invokePrintMethod, because it uses both
    * fields.
    */
   public   void init(PrinterInstance iPrinter) throws UnsupportedEncodingException {
        line_width =  page_width;
        hight =  page_height ;

        // Loads only the blocks of the 回单联 page with isDrawing 1; both arguments are bound as
        // strings.
        Sql sql = SqlFactory.makeSql(PrintBlockEntity2.class , "select * from tab_print_block_detail_new where drawMapNamer = ? and isDrawing = ?" , new String[]{"回单联",  "1"});
        blocksNameListTemp = dbExecutor.executeQuery(sql);

       // Styling rows are filtered only by page and printerType 0, not by whether the block is
       // drawn.
       Sql sql_child = SqlFactory.makeSql(PrintBlockChildEntity2.class , "select * from tab_print_block_detail_child_new where drawMapNamer = ? and printerType = ?" , new String[]{"回单联",  "0"});
        printBlockChildListTemp = dbExecutor.executeQuery(sql_child);


        // With no active blocks, nothing is drawn or printed.
        if(blocksNameListTemp.size() > 0){
            // Styles are indexed by block name before any block is filled; when two rows share a
            // name, the last one read wins.
            for(PrintBlockChildEntity2 temp:printBlockChildListTemp){
                mapDefrentPrinter.put(temp.getPrintBlockName() , temp);
            }
            // Each block is registered for getEntity and its borders are drawn from its rectangle.
            // For example, X 10, Y 20, width 200 and height 40 give corners (10,20) and (210,60).
            for (PrintBlockEntity2 temp:blocksNameListTemp){
                map.put(temp.getPrintBlockName(), temp);
                printLine(iPrinter , temp , temp. getCurruntX() ,  temp.getCurruntY()  , temp. getCurruntX()+ temp.getBlockWidth() , temp.getCurruntY() + temp.getBlockHeight());
            }
            try {
                // print is reached only if callMethod returns normally, so an error thrown from
                // callMethod leaves the drawn page unprinted.
                invokePrintMethod.callMethod(this);
                iPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);
            }catch (Exception e){
                e.printStackTrace();
                L.e(e.getMessage());
            }
        }
    }

    // printLine 的位：8 左边，4 上边，2 右边，1 下边
    private void printLine(PrinterInstance iPrinter ,PrintBlockEntity2 temp ,  int currentX ,int currentY ,int currentX2 ,int currentY2){
        // Each set bit draws one edge independently; for example 12 (8 + 4) draws the left and top
        // edges, and 15 draws a full box.
        Integer printLine = temp.getPrintLine();
        if((printLine & 8) == 8){
            vectorDrawLine(iPrinter  , currentX   ,  currentY   ,  currentX   ,currentY2 );
        }
        if((printLine & 4) == 4){
            vectorDrawLine(iPrinter  , currentX   ,  currentY   , currentX2  ,currentY  );

        }
        if((printLine & 2) == 2){
            vectorDrawLine(iPrinter  ,  currentX2 , currentY   ,   currentX2 ,  currentY2  );

        }
        if((printLine & 1) == 1){
            vectorDrawLine(iPrinter  ,  currentX  ,  currentY2   ,   currentX2, currentY2  );
        }

    }
    /**
     * Draws a 1-dot line with both ends shifted by top_left_x and top_left_y, which are (1,1).
     */
    private void vectorDrawLine(PrinterInstance iPrinter , int currentX  ,int currentY ,int currentX2 ,int currentY2){
        iPrinter.drawLine(1	 ,top_left_x  +  currentX    ,   top_left_y  +  currentY    ,    top_left_x   +   currentX2   ,   top_left_y   +  currentY2 , true);
        return ;
    }
    /**
     * Returns the block only when it was loaded and isDrawing is 1. Otherwise the thrown
     * NotSelectToPrintException reaches InvokePrintMethod wrapped by reflection and is dropped
     * there, so that field is left blank.
     */
    PrintBlockEntity2 getEntity(String blockName) throws  Exception{
        if(map.get(blockName) != null && map.get(blockName).getIsDrawing() == 1)
            return map.get(blockName);
        throw new NotSelectToPrintException("无需打印的块") ;
    }
    /**
     * Without a styling row for the name, returns a new entity with QR size 4, bar height 60 and
     * bar width 2; every other property keeps the entity's own default.
     */
    PrintBlockChildEntity2 getEntityByPrinter(String blockName) {
        if(mapDefrentPrinter.get(blockName) != null)
            return mapDefrentPrinter.get(blockName) ;
        PrintBlockChildEntity2 temp = new PrintBlockChildEntity2();
        temp.setQrCodeSize(4);
        temp.setBarHeight(60);
        temp.setBarWidth(2);
        return temp;
    }
    /**
     * Filled in init and never cleared, so a second doPrint on the same instance overwrites
     * entries by name.
     */
    Map<String ,PrintBlockEntity2>  map = new HashMap<>();
    Map<String ,PrintBlockChildEntity2>  mapDefrentPrinter = new HashMap<>();
    /**
     * Each annotated method follows the same pattern: the annotation's string resource names the
     * block, getEntity and getEntityByPrinter fetch its layout and style, and handleBlockInside
     * draws the value. The style row, not the method, decides whether the value appears as text,
     * barcode or QR code.
     */
    @PrintMethodAnnotation(name = R.string.BILL_CODE)
    public void BILL_CODE(String blockName) throws  Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter ,  "主单号：" +this.entity.getBillCode());
    }

    @PrintMethodAnnotation(name = R.string.BIAO_QIAN_TYPE)
    public void BIAO_QIAN_TYPE(String blockName) throws  Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        // Concatenating with "" turns a null label type into the text "null".
        handleBlockInside(entity ,entityByPrinter,   "" + this.entity.getBiaoQianType());
    }
    //收件人地址
    @PrintMethodAnnotation(name = R.string.REC_ADDRESS1)
    public void REC_ADDRESS1(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        String acceptManAddress = this.entity.getAcceptManAddress();
        // Strips every "null" substring, so for example "ABCnull" becomes "ABC".
        acceptManAddress = acceptManAddress.contains("null")?acceptManAddress.replace("null",""): acceptManAddress;
        handleBlockInside(entity ,entityByPrinter,"" + acceptManAddress);

    }

    @PrintMethodAnnotation(name = R.string.REC_MAN)
    public void REC_MAN(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        // Name and phone are joined by one space; a null part prints as "null".
        handleBlockInside(entity , entityByPrinter  ,""  + this.entity.getAcceptMan() + " " + this.entity.getAcceptManPhone());

    }
    //寄件人
    @PrintMethodAnnotation(name = R.string.SEND_MAN)
    public void SEND_MAN(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter  ,""  +  this.entity.getSendMan() +" " +  this.entity.getSendManPhone());
    }
    //寄件人地址
    @PrintMethodAnnotation(name = R.string.SEND_ADDRESS)
    public void SEND_ADDRESS(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        String sendManAddress = this.entity.getSendManAddress();
        // Applies the same "null" stripping as REC_ADDRESS1 and appends a trailing space.
        sendManAddress = sendManAddress.contains("null")?sendManAddress.replace("null",""): sendManAddress;
        handleBlockInside(entity  , entityByPrinter ,""      + sendManAddress + " ");
    }

    //回单单号
    @PrintMethodAnnotation(name = R.string.REC_BILL_CODE)
    public void REC_BILL_CODE(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter  ,  "回单号:" + this.entity.getrBillCode());
    }
    /**
     * LABLE_REC, LABLE_SEND and ENPTY_1 to ENPTY_3 print fixed text, so their content depends only
     * on the layout.
     */
    @PrintMethodAnnotation(name = R.string.LABLE_REC)
    public void LABLE_REC(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter  ,  "收");
    }
    @PrintMethodAnnotation(name = R.string.LABLE_SEND)
    public void LABLE_SEND(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter  ,"寄");
    }
    @PrintMethodAnnotation(name = R.string.DISP_MAN)
    public void DISP_MAN(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter ,   "派件员签名 " + this.entity.getDispatchManCode() );
    }
    @PrintMethodAnnotation(name = R.string.ENPTY_1)
    public void ENPTY_1(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity  , entityByPrinter ,"返回");
    }
    @PrintMethodAnnotation(name = R.string.ENPTY_2)
    public void ENPTY_2(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity  , entityByPrinter , "");
    }
    @PrintMethodAnnotation(name = R.string.ENPTY_3)
    public void ENPTY_3(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity ,entityByPrinter  , "寄件公司收回单签名：");
    }

    // 注册站点
    @PrintMethodAnnotation(name = R.string.REGISTER_SITE)
    public void REGISTER_SITE(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity  , entityByPrinter  ,  ""+ this.entity.getRegisterSite());

    }
    @PrintMethodAnnotation(name = R.string.SEND_FINANCE_CENTER)
    public void SEND_FINANCE_CENTER(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter   , "备注：" + this.entity.getRemark());
    }
    @PrintMethodAnnotation(name = R.string.QR_CODE_BILL)
    public void QR_CODE_BILL(String blockName) throws Exception{

        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        // Uses the same return-bill code as REC_BILL_CODE but without a label, so it scans cleanly
        // when the style row sets type 1 or 2.
        handleBlockInside(entity , entityByPrinter  ,""        +this.entity.getrBillCode()
  );
    }
    /**
     * This block and the others given "" draw no readable content; their borders still come from
     * init.
     */
    @PrintMethodAnnotation(name = R.string.SEND_SITE_BELONG_DISTRIBUTION_CENTER)
    public void SEND_SITE_BELONG_DISTRIBUTION_CENTER(String blockName) throws Exception{

        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter  ,"" );
    }
    @PrintMethodAnnotation(name = R.string.DISP_SITE_BELONG_DISTRIBUTION_CENTER)
    public void DISP_SITE_BELONG_DISTRIBUTION_CENTER(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter  ,  "" );
    }
    @PrintMethodAnnotation(name = R.string.TAKE_PIECE_EMPLOYEE)
    public void TAKE_PIECE_EMPLOYEE(String blockName) throws Exception{

        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter  , "取件员："+this.entity.getTakePieceEmployee());
    }
    @PrintMethodAnnotation(name = R.string.SHITF_WHP)
    public void SHITF_WHP(String blockName) throws Exception{

        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter  , "" );
    }
    @PrintMethodAnnotation(name = R.string.PRINT_NUM_MAIN)
    public void PRINT_NUM_MAIN(String blockName) throws  Exception{

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss");
        String format = simpleDateFormat.format(date);
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        // Shows the next print count: a stored count of 2 prints 第3次打印.
        handleBlockInside(entity  , entityByPrinter , "第"+(this.entity.getPrintNumHdlApp() + 1) + "次打印");
    }
    @PrintMethodAnnotation(name = R.string.REGISTER_DATE)
    public void REGISTER_DATE(String blockName) throws  Exception{

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd :HH:mm:ss");
        String format = simpleDateFormat.format(date);
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        // Prints the current time; HH is the 24-hour clock.
        handleBlockInside(entity ,entityByPrinter  , format     );

    }
    @PrintMethodAnnotation(name = R.string.SEND_DATE)
    public void SEND_DATE(String blockName) throws Exception{

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss");
        String format = simpleDateFormat.format(date);
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        // Prints the entity's send date, not the current time.
        handleBlockInside(entity , entityByPrinter  , "寄件日期："+ this.entity.getSendDate());

    }
    @PrintMethodAnnotation(name = R.string.IS_SEE_BY_PERSON)
    public void IS_SEE_BY_PERSON(String blockName) throws Exception{

        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity ,entityByPrinter  , "已验视"
               );

    }
    @PrintMethodAnnotation(name = R.string.PAYMENT_TYPE)
    public void PAYMENT_TYPE(String blockName) throws Exception{

        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        // Joins payment type and freight with a full-width colon; for example, type X and freight
        // 12 give "X：12".
        handleBlockInside(entity , entityByPrinter ,
               this.entity.getPaymentType()+ "："+this.entity.getFreight());

    }
    @PrintMethodAnnotation(name = R.string.FEE_DAI_SHOU)
    public void FEE_DAI_SHOU(String blockName) throws Exception{

        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter ,
                "代收："+this.entity.getGoodsPayment());
    }
    @PrintMethodAnnotation(name = R.string.GOODS_NAMES)
    public void GOODS_NAMES(String blockName) throws Exception{

        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter ,
                "物品名称："+this.entity.getItemName());
    }
    @PrintMethodAnnotation(name = R.string.WEIGHT)
    public void WEIGHT(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter   , "重量："+this.entity.getWeight());
    }

    @PrintMethodAnnotation(name = R.string.PIECE)
    public void PIECE(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity ,entityByPrinter    , "件数："+ this.entity.getPieceNumber());
    }


    @PrintMethodAnnotation(name = R.string.SEND_SITE)
    public void SEND_SITE(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter  , ""+this.entity.getSendSite());
    }
    @PrintMethodAnnotation(name = R.string.SUB_AREA)
    public void SUB_AREA(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        // Fixed arrow text that does not depend on the entity.
        handleBlockInside(entity   , entityByPrinter  , "--->");

    }
    //目的地
    @PrintMethodAnnotation(name = R.string.DESTINATION)
    public void DESTINATION(String blockName) throws Exception{
        PrintBlockEntity2 entity = getEntity(blockName);
        PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
        handleBlockInside(entity , entityByPrinter  , ""+this.entity.getDestination());
    }



    /**
     * ENPTY_4, ENPTY_5, SHOU_KE_YUN_FEI and SHOU_KE_ZHONG_LIANG draw only when the return-bill
     * code is non-empty; TextUtils.isEmpty treats null and "" alike. Otherwise they return before
     * getEntity, so the block stays blank and no exception is raised.
     */
    @PrintMethodAnnotation(name = R.string.ENPTY_4)
    public void ENPTY_4(String blockName) throws Exception{

        //这儿使用是否拿到回单号码来决定，
        if(!TextUtils.isEmpty(this.entity.getrBillCode()) ){
            PrintBlockEntity2 entity = getEntity(blockName);
            PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
            handleBlockInside(entity  , entityByPrinter, ""+this.entity.getAcceptManCompany());
        }



    }
    @PrintMethodAnnotation(name = R.string.ENPTY_5)
    public void ENPTY_5(String blockName) throws Exception{

        //这儿使用是否拿到回单号码来决定，
        if(!TextUtils.isEmpty(this.entity.getrBillCode()) ){
            PrintBlockEntity2 entity = getEntity(blockName);
            PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
            handleBlockInside(entity  , entityByPrinter, "" +  this.entity.getSendManCompany());
        }



    }
    @PrintMethodAnnotation(name = R.string.SHOU_KE_YUN_FEI)
    public void SHOU_KE_YUN_FEI(String blockName) throws Exception{

        //这儿使用是否拿到回单号码来决定，
        if(!TextUtils.isEmpty(this.entity.getrBillCode()) ){
            PrintBlockEntity2 entity = getEntity(blockName);
            PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
            // Prints the same freight value that PAYMENT_TYPE uses, under a different label.
            handleBlockInside(entity  , entityByPrinter, "收客运费："+this.entity.getFreight());
        }



    }
    @PrintMethodAnnotation(name = R.string.SHOU_KE_ZHONG_LIANG)
    public void SHOU_KE_ZHONG_LIANG(String blockName) throws Exception{

        //这儿使用是否拿到回单号码来决定，
        if(!TextUtils.isEmpty(this.entity.getrBillCode()) ) {
            PrintBlockEntity2 entity = getEntity(blockName);
            PrintBlockChildEntity2 entityByPrinter = getEntityByPrinter(blockName);
            handleBlockInside(entity  , entityByPrinter, "收客重量："+this.entity.getWeight());
        }

    }

    /**
     * Draws the value according to the style row's textPrintType: 0 is text, 1 a CODE128 barcode,
     * 2 a QR code and 4 a watermark; 3 and any other value draw nothing. Every position adds 1 to
     * the block's X and Y so the content sits inside the border drawn by vectorDrawLine.
     */
    private  void  handleBlockInside(PrintBlockEntity2 entity ,PrintBlockChildEntity2 entity1 , String value){
        switch (entity1.getTextPrintType()){
            case 0 ://文本
                // The text box is the block inset by its four margins. For example, X 10, Y 20,
                // width 200, height 40 and margins 4/2/4/2 give (15,23) to (207,59). The align
                // field feeds both the X and Y helpers, and the other field feeds the bold,
                // reverse and underline helpers.
                iPrinter.drawText(entity.getCurruntX()+ 1 + entity1.getMarginLeft(), entity.getCurruntY() + 1 + entity1.getMarginTop(), entity.getCurruntX()+ 1 + entity.getBlockWidth() - entity1.getMarginRight() , entity.getCurruntY()
                        + 1 +  entity.getBlockHeight() - entity1.getMarginButtom() , SiPuRuiTePrinter.converseAlignX(entity1.getAlign())  ,
                        SiPuRuiTePrinter.converseAlignY(entity1.getAlign()) ,value, SiPuRuiTePrinter.converseTextSize(entity1.getTextSize()),
                        SiPuRuiTePrinter.converseBlod(entity1.getOther()) ,SiPuRuiTePrinter.converseReverse(entity1.getOther()) ,
                        SiPuRuiTePrinter.converseUnderLine(entity1.getOther()),0,PrinterConstants.PRotate.Rotate_0);
                break;
            case 1 ://条形码
                // The barcode box starts at the margin-adjusted corner. Its right edge ignores
                // marginRight and its bottom edge adds marginTop. Bar width and height come from
                // the style row or from the 2 and 60 defaults.
                iPrinter.drawBarCode(entity.getCurruntX()+ 1 + entity1.getMarginLeft(), entity.getCurruntY() + 1
                        + entity1.getMarginTop(), entity.getCurruntX()+ 1 + entity.getBlockWidth()  , entity.getCurruntY()
                        + 1 +  entity.getBlockHeight() + entity1.getMarginTop() , SiPuRuiTePrinter.converseAlignX(entity1.getAlign())  ,
                        SiPuRuiTePrinter.converseAlignY(entity1.getAlign()) ,0,0,value, PrinterConstants.PBarcodeType.CODE128,
                        entity1.getBarWidth(), entity1.getBarHeight(), PrinterConstants.PRotate.Rotate_0);
                break;
            case 2 ://二维码
                // Only the top-left corner is given; the module size comes from the style row or
                // defaults to 4.
                iPrinter.drawQrCode(entity.getCurruntX()+ 1 + entity1.getMarginLeft(), entity.getCurruntY()
                                + 1 + entity1.getMarginTop() , value, PrinterConstants.PRotate.Rotate_0, entity1.getQrCodeSize(), 0);
                break;
            case 3 ://位图

                break;
            case 4 ://水印
                // Anchored at the same margin-adjusted corner as text, with its size passed
                // through converseTextSize.
                iPrinter.drawWatermark(100  , SiPuRuiTePrinter.converseTextSize(entity1.getTextSize()),
                        entity.getCurruntX()+ 1 + entity1.getMarginLeft(),
                        entity.getCurruntY() + 1 + entity1.getMarginTop() , value);
                break;

        }
    }
}
