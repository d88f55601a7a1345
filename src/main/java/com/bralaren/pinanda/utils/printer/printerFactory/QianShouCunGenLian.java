/*
 * Prints one label page for the form 签收存根联 on a PrinterInstance label printer. doPrint sets up a
 * fixed page size, then init reads two tables through DBExecutor. The first gives this form's
 * blocks marked for drawing, keyed by block name into map. The second gives per-block layout rows
 * for printer type 0, keyed into mapDefrentPrinter. Each block's border lines are drawn, then this
 * object is handed to InvokePrintMethod.callMethod, and the annotated methods look up their block
 * and layout by name and draw waybill data from the PrintEntity2, mostly through
 * handleBlockInside; the page is printed once after all drawing.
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

public class QianShouCunGenLian {
	/**
	 * Scale factor from the numbers below to printer units; it is declared before the static
	 * finals that use it, so they see 8 when the class initialises, e.g. page_width is 67 * 8 =
	 * 536.
	 */
	private static int MULTIPLE = 8;
	private PrintEntity2 entity;
	private List<String> billCodeList;
	/**
	 * 左上角位置
	 */
	private static final int top_left_x = 1;
	private static final int top_left_y = 1;
	/**
	 * 线的宽度
	 */
	private static final int line_width_border = 1;
	/**
	 * page 长宽
	 */
	private static final int page_width = 67 * MULTIPLE;
	/**
	 * The page box is 536 by 720 units; init copies these into line_width and hight.
	 */
	private static final int page_height = 90 * MULTIPLE;
	/**
	 * 页边距
	 */
	private static final int margin_horizontal = 1 * MULTIPLE;
	private static final int margin_vertical = 1;

	private int offectX = 5;
	private int offectY = 5;
	/**
	 * 条形码高度
	 */
	public int barCodeHeight = 5 * MULTIPLE;
	/**
	 * Set only by the three-argument doPrint; the two-argument overload leaves whatever value was
	 * there before.
	 */
	private int pageIndex;
	int line_width;
	int hight;
	public final String drawMapNamer = "签收存根联";

	PrinterInstance iPrinter;
	List<PrintBlockEntity> blocksNameListTemp;
	List<PrintBlockChildEntity> printBlockChildListTemp;
	/**
	 * Block name to block row, filled in init from rows with isDrawing = 1; getEntity reads it.
	 */
	Map<String, PrintBlockEntity> map = new HashMap<String, PrintBlockEntity>();
	InvokePrintMethod invokePrintMethod;
	/**
	 * Block name to layout row for printer type 0; a later row with the same name replaces an
	 * earlier one, and names with no row get defaults from getEntityByPrinter.
	 */
	Map<String, PrintBlockChildEntity> mapDefrentPrinter = new HashMap<String, PrintBlockChildEntity>();
	private Context mContext;
	DBExecutor dbExecutor;
	boolean isPrintLongTeng = false;

	public QianShouCunGenLian(Context mContext, PrintEntity2 entity) {
		super();
		this.mContext = mContext;
		this.entity = entity;
		dbExecutor = DBExecutor.getInstance(mContext);
	}

	/**
	 * iPrinter must be set before prepare runs, because handleBlockInside and BL_GOODS_KIND draw
	 * through it rather than through the parameter.
	 */
	public void doPrint(PrinterInstance myPrinter, int pageIndex, boolean isPrintLongTeng) {
		this.isPrintLongTeng = isPrintLongTeng;
		this.pageIndex = pageIndex;
		iPrinter = myPrinter;
		prepare(myPrinter);
	}
	/**
	 * Same as the other overload but leaves pageIndex unchanged.
	 */
	public void doPrint(PrinterInstance myPrinter,boolean isPrintLongTeng) {
		this.isPrintLongTeng = isPrintLongTeng;
		iPrinter = myPrinter;
		prepare(myPrinter);
	}

	private void prepare(PrinterInstance myPrinter) {
		try {
			// Page width is 536 + 8 + 2 * 8 = 560 units and height is 720 + 1 + 190 = 911 units,
			// on the 100 mm label paper type.
			myPrinter.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width + margin_horizontal +  2*MULTIPLE, page_height + margin_vertical + 190);

			// A fresh InvokePrintMethod is built on each print, before init, because init calls
			// it.
			invokePrintMethod = new InvokePrintMethod(mContext);
			init(myPrinter);
		} catch(NotSelectToPrintException e){
			throw e;
		}catch (Exception e) {
			L.e("打印出错!!!!!" + e.toString());
		}
	}

	/*
	 * 初始化
	 */
	public void init(PrinterInstance myPrinter) throws UnsupportedEncodingException {
		line_width = page_width;
		hight = page_height;
		// Only blocks of this form with isDrawing = 1 are loaded, so a block switched off in the
		// table is never drawn and getEntity rejects its name.
		Sql sql = SqlFactory.makeSql(PrintBlockEntity.class,
				"select * from tab_print_block_detail where drawMapNamer = ? and isDrawing = ?",
				new String[] { drawMapNamer , 1 + ""});
		// 打印时，读取isDrawing = 1 的块
		blocksNameListTemp = dbExecutor.executeQuery(sql);

		// Layout rows are read for printer type 0 only; blocks without such a row fall back to
		// defaults.
		Sql sql2 = SqlFactory.makeSql(PrintBlockChildEntity.class,
				"select * from tab_print_block_detail_child where drawMapNamer = ? and printerType = ?",
				new String[] { drawMapNamer , 0 +""});
		printBlockChildListTemp = dbExecutor.executeQuery(sql2);


		// With no selected blocks nothing is drawn and print is never called, so no page comes
		// out.
		if (blocksNameListTemp.size() > 0) {
			// The layout map is filled before any block is drawn, because the annotated methods
			// look it up during callMethod.
			for (PrintBlockChildEntity p : printBlockChildListTemp) {
				mapDefrentPrinter.put(p.getPrintBlockName(), p);
			}
			for (PrintBlockEntity p : blocksNameListTemp) {
				map.put(p.getPrintBlockName(), p);
				// The border runs from the block's corner to corner plus width and height, e.g. x
				// 10 and width 100 put the right edge at 110.
				printLine(myPrinter, p, p.getCurruntX(), p.getCurruntY(), p.getCurruntX()+p.getBlockWidth() , p.getCurruntY()+p.getBlockHeight() );
			}

			try {
				// callMethod receives this object, and the annotated methods read map and
				// mapDefrentPrinter, which are complete by now; if it throws, the print call below
				// is skipped and the error is only logged.
				invokePrintMethod.callMethod(this);
				// Rotation 0 and one copy; the page is sent only after every block has been drawn.
				myPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);  /* 第二个参数为打印的份数*/
			} catch (Exception e) {
				e.printStackTrace();
				L.e(e.getMessage());
			}
		}
		return ;
	}

	/**
	 * 按 printLine 的位掩码绘制块的边框：8 左、4 上、2 右、1 下
	 */
	private void printLine(PrinterInstance myPrinter, PrintBlockEntity p, int left, int top, int right, int bottom) {
		// The mask is unboxed for each test, so a row with a null printLine throws; value 15 draws
		// all four sides and 5 (4 + 1) draws only top and bottom.
		Integer i = p.getPrintLine();
		if((i & 0x8) == 0x8){
			vectorDrawLine(myPrinter, left,top,left,bottom);
		}
		if((i & 0x4) == 0x4){
			vectorDrawLine(myPrinter, left,top,right,top);
		}
		if((i & 0x2) == 0x2){
			vectorDrawLine(myPrinter, right,top,right,bottom);
		}
		if((i & 0x1) == 0x1){
			vectorDrawLine(myPrinter, left,bottom,right,bottom);
		}
	}

	private void vectorDrawLine(PrinterInstance myPrinter, int sx, int sy, int ex, int ey) {

		// Each end point moves one unit right and down, the same +1 offset handleBlockInside adds
		// to block contents, so borders and contents line up.
		myPrinter.drawLine(line_width_border, sx + 1, sy + 1, ex + 1 , ey + 1, true);
	}

	/**
	 * 1 LOGO
	 */


	@PrintMethodAnnotation(name = R.string.LOGO)
	public void LOGO(String name) throws Exception  {
		// The text passed is empty, so this block shows something only when its layout type
		// ignores the text, such as the bundled image of type 3.
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "");
	}

	/**
	 * 3 QR_CODE_BILL
	 */

	@PrintMethodAnnotation(name = R.string.QR_CODE_BILL)
	public void QR_CODE_BILL(String name) throws Exception  {
		PrintBlockEntity p = getEntity(name);
		PrintBlockChildEntity childEntity = getEntityByPrinter(name);
		// The first pass draws the raw bill code in the block's configured form, e.g. a barcode
		// when the layout type is 1.
		handleBlockInside(p, childEntity, entity.getBillCode());
		// The layout row is changed in place: type 0 text, moved down by bar height plus 5, so the
		// hyphenated code lands under the barcode, e.g. marginTop 10 with barHeight 60 becomes 75.
		// A stored row keeps this change in mapDefrentPrinter for the rest of this object's life;
		// a default row is rebuilt on each call.
		childEntity.setTextPrintType(0);
		childEntity.setMarginTop(childEntity.getMarginTop() + childEntity.getBarHeight() + 5);

		handleBlockInside(p, childEntity, add_(entity.getBillCode()));
	}




	/**
	 * 5 NET_ADDR
	 */

	@PrintMethodAnnotation(name = R.string.NET_ADDR)
	public void NET_ADDR(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getNET_ADDR());
	}

	/**
	 * 7 COMPANY_PHONE
	 */

	@PrintMethodAnnotation(name = R.string.COMPANY_PHONE)
	public void COMPANY_PHONE(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getCOMPANY_PHONE());
	}

	/**
	 * 8 ENPTY_1
	 */

	@PrintMethodAnnotation(name = R.string.ENPTY_1)
	public void ENPTY_1(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "www.padtf.com");
	}

	/**
	 * 9 BIAO_QIAN_TYPE
	 */

	@PrintMethodAnnotation(name = R.string.BIAO_QIAN_TYPE)
	public void BIAO_QIAN_TYPE(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getBiaoQianType());
	}

	/**
	 * 10 DESTINATION  目的地
	 */

	@PrintMethodAnnotation(name = R.string.DESTINATION)
	public void DESTINATION(String name) throws Exception  {
		// A null sub-area or destination prints as the word null, since string concatenation turns
		// null into that text.
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getSubArea() + " " + entity.getDestination());
	}

	/**
	 * 11 PIECE
	 */

	@PrintMethodAnnotation(name = R.string.PIECE)
	public void PIECE(String name) throws Exception  {
		// Printed as 1 over the total, e.g. 3 pieces gives 1/3; the first number is fixed at 1.
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "1/" +  (entity.getPieceNumber()) );
	}

	/**
	 * 12 LABLE_PIECE
	 */

	@PrintMethodAnnotation(name = R.string.LABLE_PIECE)
	public void LABLE_PIECE(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getPieceNumber() + "件");
	}

	/**
	 * 14 ENPTY_4
	 */

	@PrintMethodAnnotation(name = R.string.ENPTY_4)
	public void ENPTY_4(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "物品：" + entity.getItemName());
	}


	/**
	 * 17 IS_SEE_BY_PERSON
	 */
	@PrintMethodAnnotation(name = R.string.IS_SEE_BY_PERSON)
	public void IS_SEE_BY_PERSON(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "" + entity.getIsSeeByPerson());
	}

	/**
	 * 19 REC_ADDRESS1
	 */

	@PrintMethodAnnotation(name = R.string.REC_ADDRESS1)
	public void REC_ADDRESS1(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "" + entity.getAcceptManAddress());
	}
	/**
	 * 21 REC_MAN
	 */

	@PrintMethodAnnotation(name = R.string.REC_MAN)
	public void REC_MAN(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getAcceptMan() + " " + entity.getAcceptManPhone());
	}



	/**
	 * 25 SEND_MAN
	 */

	@PrintMethodAnnotation(name = R.string.SEND_MAN)
	public void SEND_MAN(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "寄:" + entity.getSendMan() + " " + entity.getSendManPhone());
	}

	/**
	 * 27 WEIGHT
	 */


	@PrintMethodAnnotation(name = R.string.WEIGHT)
	public void WEIGHT(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "重量:" + entity.getWeight());
	}


	/**
	 * 29 PRINT_SEND_COMPANY
	 */

	@PrintMethodAnnotation(name = R.string.PRINT_SEND_COMPANY)
	public void PRINT_SEND_COMPANY(String name) throws Exception  {
		PrintBlockEntity p = getEntity(name);
		PrintBlockChildEntity childEntity = getEntityByPrinter(name);
		// A null or empty sender company both print an empty string.
		if(!TextUtils.isEmpty(entity.getSendManCompany())){
			handleBlockInside(p, childEntity, entity.getSendManCompany());
		}else {
			handleBlockInside(p,childEntity,"");
		}
	}

	/**
	 * 30 REC_COMPANY
	 */

	@PrintMethodAnnotation(name = R.string.REC_COMPANY)
	public void REC_COMPANY(String name) throws Exception  {
		PrintBlockEntity p = getEntity(name);
		PrintBlockChildEntity childEntity = getEntityByPrinter(name);
		// Without a receiver company only the label is printed.
		if(!TextUtils.isEmpty(entity.getAcceptManCompany())){
			handleBlockInside(p, childEntity, "收件公司:" + entity.getAcceptManCompany());
		}else {
			handleBlockInside(p, childEntity, "收件公司：");
		}
	}

	/**
	 * 31 SEND_SITE
	 */
	@PrintMethodAnnotation(name = R.string.SEND_SITE)
	public void SEND_SITE(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "备注");
	}

	/**
	 * PRINT_REC_COMPANY 收件公司名称，无则打印空
	 */

	@PrintMethodAnnotation(name = R.string.PRINT_REC_COMPANY)
	public void PRINT_REC_COMPANY(String name) throws Exception  {
		PrintBlockEntity p = getEntity(name);
		PrintBlockChildEntity childEntity = getEntityByPrinter(name);
		if(!TextUtils.isEmpty(entity.getAcceptManCompany())){
			handleBlockInside(p, childEntity, entity.getAcceptManCompany());
		}else {
			handleBlockInside(p,childEntity,"");
		}
	}

	/**
	 * 34 PRINT_SEND_COMPANY1
	 */

	@PrintMethodAnnotation(name = R.string.PRINT_SEND_COMPANY1)
	public void PRINT_SEND_COMPANY1(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "寄件公司");
	}

	/**
	 * 35 PRINT_ACCEPT_COMPANY1
	 */

	@PrintMethodAnnotation(name = R.string.PRINT_ACCEPT_COMPANY1)
	public void PRINT_ACCEPT_COMPANY1(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "收件公司");
	}

	/**
	 * 36 REC_BILL_CODE
	 */

	@PrintMethodAnnotation(name = R.string.REC_BILL_CODE)
	public void REC_BILL_CODE(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "回单:" + entity.getrBillCode());
	}

	/**
	 * 37 REGISTER_DATE
	 */

	@PrintMethodAnnotation(name = R.string.REGISTER_DATE)
	public void REGISTER_DATE(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "" + entity.getRegisterDate());
	}

	/**
	 * 38 LABLE_DEST
	 */

	@PrintMethodAnnotation(name = R.string.LABLE_DEST)
	public void LABLE_DEST(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "目的地");
	}

	/**
	 * 39 SUB_AREA
	 */

	@PrintMethodAnnotation(name = R.string.SUB_AREA)
	public void SUB_AREA(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "" + entity.getSubArea());
	}

	/**
	 * 40 LABLE_REC
	 *
	 */

	@PrintMethodAnnotation(name = R.string.LABLE_REC)
	public void LABLE_REC(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "" + entity.getLableRecMan());
	}

	/**
	 * 43 PAYMENT_TYPE
	 *
	 */

	@PrintMethodAnnotation(name = R.string.PAYMENT_TYPE)
	public void PAYMENT_TYPE(String name) throws Exception  {
		PrintBlockEntity p = getEntity(name);
		PrintBlockChildEntity childEntity = getEntityByPrinter(name);
		// Cash is shown as prepaid; any other value, including null, is printed after the label as
		// it stands.
		if("现金".equals(entity.getPaymentType())){
			handleBlockInside(p, childEntity, "付款方式:预付");
		}else {
			handleBlockInside(p, childEntity, "付款方式:" + entity.getPaymentType());
		}

	}

	@PrintMethodAnnotation(name = R.string.FREIGHT)
	public void FREIGHT(String name) throws Exception  {
		PrintBlockEntity p = getEntity(name);
		PrintBlockChildEntity childEntity = getEntityByPrinter(name);
		// Only these three payment types print anything; any other value leaves the block empty.
		// Only 到付 shows the amount, e.g. freight 12 gives 到付:12.
		if("现金".equals(entity.getPaymentType())){
			handleBlockInside(p, childEntity, "预付:");
		}else  if("到付".equals(entity.getPaymentType())){
			handleBlockInside(p, childEntity, entity.getPaymentType() + ":" +entity.getFreight());
		}else if("月结".equals(entity.getPaymentType())){
			handleBlockInside(p, childEntity, "月结:");
		}
	}

	@PrintMethodAnnotation(name = R.string.FEE_DAI_SHOU)
	public void FEE_DAI_SHOU(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "代收:" + entity.getGoodsPayment());
	}

	@PrintMethodAnnotation(name = R.string.REGISTER_SITE)
	public void REGISTER_SITE(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "寄件站:" + CommonUtils.getUser(mContext).getSiteName());
	}

	/**
	 * 46 SEND_DATE
	 *
	 */

	@PrintMethodAnnotation(name = R.string.SEND_DATE)
	public void SEND_DATE(String name) throws Exception  {
		PrintBlockEntity p = getEntity(name);
		PrintBlockChildEntity childEntity = getEntityByPrinter(name);
		String date = entity.getSendDate();
		// Only dates longer than 11 characters print, and only their first 10 characters, so a
		// value shaped yyyy-MM-dd HH:mm:ss prints as yyyy-MM-dd; a null or shorter date leaves the
		// block empty.
		if(date != null && date.length() > 11) {
			handleBlockInside(p, childEntity, "寄日期:" + date.substring(0,10));
		}
	}

	/**
	 * 47 SIGN_NAME
	 */

	@PrintMethodAnnotation(name = R.string.SIGN_NAME)
	public void SIGN_NAME(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "签名:");
	}

	@PrintMethodAnnotation(name = R.string.BIAO_QIAN_TYPE2)
	public void BIAO_QIAN_TYPE2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "收件客户联");

	}

	@PrintMethodAnnotation(name = R.string.ENPTY_2)
	public void ENPTY_2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getEnpty2());
	}

	@PrintMethodAnnotation(name = R.string.LABLE_SEND2)
	public void LABLE_SEND2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getBiaoQianType2());
	}

	/**
	 * 52 SEND_MAN2
	 */

	@PrintMethodAnnotation(name = R.string.SEND_MAN2)
	public void SEND_MAN2	(String name) throws Exception  {
		// This line is built from the receiver's name, phone and company, while REC_MAN2 and
		// REC_ADDRESS2 below use the sender's fields.
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getAcceptMan() + " " + entity.getAcceptManPhone() + " "+ entity.getAcceptManCompany());
	}


	@PrintMethodAnnotation(name = R.string.REC_MAN2)
	public void REC_MAN2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getSendMan() + " " + entity.getSendManPhone());
	}

	@PrintMethodAnnotation(name = R.string.REC_ADDRESS2)
	public void REC_ADDRESS2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getSendManAddress());
	}

	@PrintMethodAnnotation(name = R.string.QR_CODE_BILL2)
	public void QR_CODE_BILL2(String name) throws Exception  {
		PrintBlockEntity p = getEntity(name);
		PrintBlockChildEntity childEntity = getEntityByPrinter(name);

		// Same two passes as QR_CODE_BILL, with the same in-place change to the layout row.
		handleBlockInside(p, childEntity, entity.getBillCode());
		childEntity.setTextPrintType(0);
		childEntity.setMarginTop(childEntity.getMarginTop() + childEntity.getBarHeight() + 5);

		handleBlockInside(p, childEntity, add_(entity.getBillCode()));
	}

	/**
	 * 运单号每 4 位插入一个 "-"（最长 16 位）
	 */
	private String add_(String singleBillCode){
		// Codes of 4 or fewer characters, or more than 16, come back unchanged, and a null code
		// throws here; e.g. 123456789012 becomes 1234-5678-9012 and 123456 becomes 1234-56.
		int len = singleBillCode.length();
		if(len > 4 && len <= 8){
			singleBillCode = singleBillCode.substring(0, 4) + "-" + singleBillCode.substring(4, len);
		}else if(len > 8 && len <= 12){
			singleBillCode = singleBillCode.substring(0, 4) + "-" + singleBillCode.substring(4, 8)+ "-" + singleBillCode.substring(8, len);
		}else if(len > 12 && len <= 16){
			singleBillCode = singleBillCode.substring(0, 4) + "-" + singleBillCode.substring(4, 8)+ "-" + singleBillCode.substring(8, 12)+ "-" + singleBillCode.substring(12, len);
		}
		return singleBillCode;
	}

	@PrintMethodAnnotation(name = R.string.PIECE2)
	public void PIECE2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "件数:" + entity.getPieceNumber() + "件");

	}

	@PrintMethodAnnotation(name = R.string.WEIGHT2)
	public void WEIGHT2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "重量:"+entity.getWeight());
	}

	@PrintMethodAnnotation(name = R.string.PRINT_RB)
	public void PRINT_RB(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "回单:" + entity.getrBillCode());
	}

	@PrintMethodAnnotation(name = R.string.INSURE_REMARK)
	public void INSURE_REMARK(String name) throws Exception  {
		// A null remark becomes an empty string instead of the word null.
		handleBlockInside(getEntity(name), getEntityByPrinter(name), ""+isNull(entity.getRemark()));
	}

	@PrintMethodAnnotation(name = R.string.PAYMENT_TYPE2)
	public void PAYMENT_TYPE2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "物品:" + entity.getItemName());

	}

	@PrintMethodAnnotation(name = R.string.FREIGHT2)
	public void FREIGHT2(String name) throws Exception  {

		PrintBlockEntity p = getEntity(name);
		PrintBlockChildEntity childEntity = getEntityByPrinter(name);
		// Same payment-type rules as FREIGHT: cash and monthly print only a label, and other
		// unknown values print nothing.
		if("现金".equals(entity.getPaymentType())){
			handleBlockInside(p, childEntity, "预付:");
		}else  if("到付".equals(entity.getPaymentType())){
			handleBlockInside(p, childEntity, entity.getPaymentType() + ":" +entity.getFreight());
		}else if("月结".equals(entity.getPaymentType())){
			handleBlockInside(p, childEntity, "月结:");
		}
	}

	@PrintMethodAnnotation(name = R.string.FEE_DAI_SHOU2)
	public void FEE_DAI_SHOU2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "代收:" + entity.getGoodsPayment());
	}

	@PrintMethodAnnotation(name = R.string.SEND_DATE2)
	public void SEND_DATE2(String name) throws Exception  {
		// Unlike SEND_DATE, the full date string is printed without trimming, and a null date
		// prints as null.
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "寄件日期" + entity.getSendDate());
	}

	@PrintMethodAnnotation(name = R.string.IS_SEE_BY_PERSON2)
	public void IS_SEE_BY_PERSON2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "" + entity.getIsSeeByPerson());
	}

	@PrintMethodAnnotation(name = R.string.ENPTY_3)
	public void ENPTY_3(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "收");
	}

	@PrintMethodAnnotation(name = R.string.SUB_AREA2)
	public void SUB_AREA2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), entity.getIsSeeByPerson());
	}

	@PrintMethodAnnotation(name = R.string.LABLE_REC2)
	public void LABLE_REC2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name), "寄件方");
	}

	@PrintMethodAnnotation(name = R.string.BL_GOODS_KIND)
	public void BL_GOODS_KIND(String name) throws Exception  {
		PrintBlockEntity p = getEntity(name);
		PrintBlockChildEntity childEntity = getEntityByPrinter(name);
        // Only goods kind 1 gets the liquid watermark, and other kinds draw nothing; this path
        // skips handleBlockInside, so textPrintType has no effect here.
        if(entity.getBlGoodsKind() == 1){
			String textLiquid = "液体件";
            // The x position adds the layout row's marginTop to the block's x, and the y position
            // subtracts its marginButtom from the block's y.
            iPrinter.drawWatermark(200,PrinterConstants.LableFontSize.Size_96,p.getCurruntX() + childEntity.getMarginTop(), p.getCurruntY() - childEntity.getMarginButtom(), textLiquid);

        }
	}

	@PrintMethodAnnotation(name = R.string.PRINT_NUM_MAIN)
	public void PRINT_NUM_MAIN(String name) throws Exception  {
		// The count shown is the stored main print count plus one, e.g. 0 gives 打印第1次, preceded by
		// the current time formatted by JGDateUtils.
		handleBlockInside(getEntity(name), getEntityByPrinter(name),
				JGDateUtils.convertString(System.currentTimeMillis())+ "打印第" + (entity.getSignPrintNumMain()+1) + "次");
	}

	@PrintMethodAnnotation(name = R.string.PRINT_NUM_MAIN2)
	public void PRINT_NUM_MAIN2(String name) throws Exception  {
		handleBlockInside(getEntity(name), getEntityByPrinter(name),
				JGDateUtils.convertString(System.currentTimeMillis()) + "打印第" + (entity.getSignPrintNumMain()+1) + "次");
	}

	PrintBlockEntity getEntity(String name) throws Exception {
		// Both a missing name and a block whose isDrawing is not 1 throw
		// NotSelectToPrintException; since init loads only isDrawing = 1 rows, this fires when the
		// name was not loaded.
		if(map.get(name) != null && map.get(name).getIsDrawing() == 1){
			return map.get(name);
		}
		throw new NotSelectToPrintException("无需打印的块");
	}
	PrintBlockChildEntity getEntityByPrinter(String name){
		// Default layout for blocks without a row: QR size 4, bar height 60, bar width 2,
		// everything else left at the entity's defaults. A new object is built on each call, so
		// changes made to it are not kept.
		if(mapDefrentPrinter.get(name) != null){
			return mapDefrentPrinter.get(name);
		}else {
			PrintBlockChildEntity p = new PrintBlockChildEntity();

			p.setQrCodeSize(4);
			p.setBarHeight(60);
			p.setBarWidth(2);
			return p;
		}
	}
	private void handleBlockInside(PrintBlockEntity p, PrintBlockChildEntity childEntity, String s) {
		// The layout row's type picks what is drawn: 0 text, 1 Code 128 barcode, 2 QR code, 3 the
		// bundled image; any other value draws nothing.
		int type = childEntity.getTextPrintType();
		switch (type){
			case 0:
				// The text box is the block inset by the four margins plus the +1 border offset,
				// e.g. block x 10, width 100, marginLeft 4 and marginRight 6 give a box from x 15
				// to 105.
				iPrinter.drawText(p.getCurruntX() + 1 + childEntity.getMarginLeft(), p.getCurruntY() +1 + childEntity.getMarginTop(),
						p.getCurruntX() + 1 + p.getBlockWidth() - childEntity.getMarginRight(),
						p.getCurruntY() +1 +  p.getBlockHeight() - childEntity.getMarginButtom(),
						SiPuRuiTePrinter.converseAlignX(childEntity.getAlign()),
						SiPuRuiTePrinter.converseAlignY(childEntity.getAlign()), s,
						SiPuRuiTePrinter.converseTextSize(childEntity.getTextSize()),
						SiPuRuiTePrinter.converseBlod(childEntity.getOther()),
						SiPuRuiTePrinter.converseReverse(childEntity.getOther()),
						SiPuRuiTePrinter.converseUnderLine(childEntity.getOther()),
						0, PrinterConstants.PRotate.Rotate_0);
				break;
			case 1:
				// The barcode box uses only the left and top margins; its right edge is the block
				// edge, and its bottom is pushed down by marginTop so the box keeps the full block
				// height after the top margin shifts it.
				iPrinter.drawBarCode(p.getCurruntX() + 1 + childEntity.getMarginLeft(), p.getCurruntY() +1 + childEntity.getMarginTop(),
						p.getCurruntX() + 1 + p.getBlockWidth(),
						p.getCurruntY() +1 +  p.getBlockHeight() + childEntity.getMarginTop(),
						SiPuRuiTePrinter.converseAlignX(childEntity.getAlign()),
						SiPuRuiTePrinter.converseAlignY(childEntity.getAlign()),
						0,0,
						s, PrinterConstants.PBarcodeType.CODE128, childEntity.getBarWidth(),
						childEntity.getBarHeight(), PrinterConstants.PRotate.Rotate_0);
				Log.e("123","打印条码"+ s);
				break;
			case 2:
				// The QR code is anchored at the block's inset top-left corner, and its size comes
				// from qrCodeSize rather than from the block size.
				iPrinter.drawQrCode(p.getCurruntX() + 1 + childEntity.getMarginLeft(), p.getCurruntY() +1 + childEntity.getMarginTop(),
						s, PrinterConstants.PRotate.Rotate_0, childEntity.getQrCodeSize(), 0);
				break;
			case 3:
				// Draws the bundled erweima drawable in place of the string s, which this case
				// does not use.
				Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.erweima);
				// The target box is 50 units square, starting from the same inset corner as the
				// other types.
				iPrinter.drawGraphic(p.getCurruntX() + 1 + childEntity.getMarginLeft(), p.getCurruntY() + 1 + childEntity.getMarginTop(),
						p.getCurruntX() + 1 + childEntity.getMarginLeft() + 50,
						p.getCurruntY() + 1 + childEntity.getMarginTop() + 50,
						PrinterConstants.PAlign.START, PrinterConstants.PAlign.START, 100, 100, bm);
				break;

		}

	}

	private String isNull(String text){
		if(text == null){
			return "";
		}
		return text;
	}

}
