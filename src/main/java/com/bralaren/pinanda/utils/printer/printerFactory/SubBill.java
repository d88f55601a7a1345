/*
 * Lays out and prints one sub-bill label for a multi-piece shipment on a label printer. The
 * constructor stores the shipment data and a database executor. A doPrint overload then records
 * the printer and options and calls prepare, which sets the page size and calls init. init loads
 * the layout blocks and their per-printer settings named by drawMapNamer from two tables and draws
 * each block's borders. It then hands this object to InvokePrintMethod.callMethod and finally
 * prints. The annotated methods each build one string and route it through handleBlockInside.
 * Those methods read iPrinter and pageIndex, so doPrint must have set them first.
 */
package com.bralaren.pinanda.utils.printer.printerFactory;

import android.content.Context;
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
import com.bralaren.pinanda.utils.autoFixScreen.utils.L;
import com.bralaren.pinanda.utils.printer.printerFactory.siPuRuiTe.SiPuRuiTePrinter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubBill {

	private int offectX = 5;
	private int offectY = 5;
	/**
	 * Scale factor for the page size and horizontal margin below: 67 * 8 gives a width of 536 and
	 * 90 * 8 a height of 720.
	 */
	private static int MULTIPLE = 8; // 控制所有的
	private static final int page_width = 67 * MULTIPLE;
	private static final int page_height = 90 * MULTIPLE;
	private static final int line_width_border = 1;
	private static final int margin_horizontal = 1 * MULTIPLE;
	private static final int margin_vertical = 1;
	/**
	 * top_left_x and top_left_y are added to every coordinate in vectorDrawLine and
	 * handleBlockInside, so the whole layout is shifted by one unit right and down.
	 */
	private static final int top_left_x = 1; // 打印起始横坐标
	private static final int top_left_y = 1; // 打印起始纵坐标
	public int barCodeHeight = 5 * MULTIPLE; // 默认条形码高度
	private Context mContext;
	int hight;
	int line_width;
	PrinterInstance iPrinter;
	/**
	 * Key used by both layout queries in init, so only blocks and child settings stored under this
	 * name are printed.
	 */
	public final String drawMapNamer = "子单";
	InvokePrintMethod invokePrintMethod;

	/**
	 * Maps block name to block row, filled in init and read by getEntity. Entries stay across
	 * repeated doPrint calls on the same instance and are replaced by name.
	 */
	Map<String, PrintBlockEntity> map = new HashMap<String, PrintBlockEntity>();
	/**
	 * Maps block name to its child settings row, read by getEntityByPrinter. If two rows share a
	 * name, the one loaded later replaces the earlier.
	 */
	Map<String, PrintBlockChildEntity> mapDefrentPrinter = new HashMap<String, PrintBlockChildEntity>();
	DBExecutor dbExecutor;
	boolean isPrintLongTeng = false; // 是否打印隆腾
	// 这里的实体类是封装的打印整单的实体类
	private PrintEntity2 entity;
	/**
	 * Index into entity.getChilds() used to pick the sub-bill code and to number the piece. Only
	 * the three-argument doPrint sets it; otherwise it keeps its previous value, 0 on a new
	 * instance.
	 */
	private int pageIndex;
	private List<String> billCodeList;
	List<PrintBlockEntity> blocksNameListTemp;
	List<PrintBlockChildEntity> printBlockChildListTemp;

	public SubBill(Context contenxt, PrintEntity2 printEntity2){
		mContext = contenxt;
		this.entity = printEntity2;
		dbExecutor = DBExecutor.getInstance(mContext);
	}


	/**
	 * Prints the label for the sub-bill at pageIndex; the fields must be set before prepare
	 * because the annotated methods read them during init.
	 */
	public void doPrint(PrinterInstance iPrinter,int pageIndex,boolean isPrintLongTeng){
		this.isPrintLongTeng = isPrintLongTeng;
		this.pageIndex = pageIndex;
		this.iPrinter = iPrinter;
		prepare(iPrinter);
	}
	/**
	 * Same as the overload above but leaves pageIndex unchanged.
	 */
	public void doPrint(PrinterInstance iPrinter,boolean isPrintLongTeng){
		this.isPrintLongTeng = isPrintLongTeng;
		this.iPrinter = iPrinter;
		prepare(iPrinter);
	}

	/**
	 * 准备打印
	 */
	private void prepare(PrinterInstance iPrinter) {
		try {
			// Page size with extra room: width 536 + 8 + 16 = 560, height 720 + 1 + 190 = 911.
			iPrinter.pageSetup(
					PrinterConstants.LablePaperType.Size_100mm,
					page_width + margin_horizontal + 16, page_height
							+ margin_vertical + 190);

			// A fresh InvokePrintMethod is created on every print, before init needs it.
			invokePrintMethod = new InvokePrintMethod(mContext);
			init(iPrinter);
		} catch (NotSelectToPrintException e){
			throw e;
		} catch (Exception e) {
			L.e("打印出错!!!!!" + e.toString());
		}
	}


	public void init(PrinterInstance iPrinter) throws UnsupportedEncodingException {
		// Copies the page size into instance fields on each init.
		line_width = page_width;
		hight = page_height;

		// Only blocks flagged isDrawing = 1 are loaded; the same flag is checked again in
		// getEntity.
		Sql blocksSql = SqlFactory.makeSql(PrintBlockEntity.class,"select * from tab_print_block_detail where drawMapNamer = ? and isDrawing = ?",new String[]{drawMapNamer,"1"});
		blocksNameListTemp = dbExecutor.executeQuery(blocksSql);
		// Only child settings with printerType "0" are loaded; blocks without one fall back to the
		// defaults in getEntityByPrinter.
		Sql printBlockChildSql = SqlFactory.makeSql(PrintBlockChildEntity.class,"select * from tab_print_block_detail_child where drawMapNamer = ? and printerType = ?",new String[]{drawMapNamer,"0"});
		printBlockChildListTemp = dbExecutor.executeQuery(printBlockChildSql);
		// With no blocks for this layout, nothing is drawn and print is never called.
		if (blocksNameListTemp.size() > 0) {

			//先通过printChild的不同打印机封装到map中，可以根据名字直接获取
			for (PrintBlockChildEntity printBlockChildEntity : printBlockChildListTemp){
				mapDefrentPrinter.put(printBlockChildEntity.getPrintBlockName(),printBlockChildEntity);
			}

			for (PrintBlockEntity printBlock : blocksNameListTemp) {
				map.put(printBlock.getPrintBlockName(),printBlock);
				// The far corner is the block's position plus its size; for example, a block at
				// (10, 20) with width 100 and height 30 gets the corners (10, 20) and (110, 50).
				printLine(iPrinter,printBlock, printBlock.getCurruntX(), printBlock.getCurruntY(), printBlock.getCurruntX()+printBlock.getBlockWidth(), printBlock.getCurruntY()+printBlock.getBlockHeight());
			}

			try {
				// If callMethod throws, the exception is logged here and the page is not printed,
				// because print comes after it in the same try.
				invokePrintMethod.callMethod(this);
				iPrinter.print(PrinterConstants.PRotate.Rotate_0, 1);
			} catch (Exception e) {
				e.printStackTrace();
				L.e(e.getMessage());
			}

		}
	}

	/**
	 * 打印图形
	 *
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	private void printLine(PrinterInstance iPrinter,PrintBlockEntity printBlockEntity,int x1, int y1, int x2, int y2) {

		// Bitmask of borders to draw: 8 left, 4 top, 2 right, 1 bottom. For example, 5 (4 + 1)
		// draws only the top and bottom lines, and 15 draws a full box.
		Integer value = printBlockEntity.getPrintLine();
		
		if ((value & 8) == 8) {
			// 左竖线
			vectorDrawLine(iPrinter,x1, y1, x1, y2);
		}
		if ((value & 4) == 4) {
			// 上横线
			vectorDrawLine(iPrinter,x1, y1, x2, y1);
		}
		if ((value & 2) == 2) {
			// 右竖线
			vectorDrawLine(iPrinter,x2, y1, x2, y2);
		}
		if ((value & 1) == 1) {
			// 下横线
			vectorDrawLine(iPrinter,x1, y2, x2, y2);
		}
	}
	

	/**
	 * Draws one line with border width 1, shifted by the same top-left offset as the text, so
	 * borders and contents line up.
	 */
	private void vectorDrawLine(PrinterInstance iPrinter,int x1, int y1, int x2, int y2) {
		iPrinter.drawLine(line_width_border, top_left_x + x1,
				top_left_y + y1, top_left_x + x2, top_left_y + y2,
				true);
	}

	@PrintMethodAnnotation(name=R.string.LOGO)
	public void LOGO(String printName) throws Exception {
		// Passes an empty string, so the result depends only on the block's print type; for type
		// 2, for instance, an empty QR code is requested.
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"");
	}

	@PrintMethodAnnotation(name=R.string.QR_CODE_BILL)
	public void QR_CODE_BILL(String printName) throws Exception {
		PrintBlockEntity entity1 = getEntity(printName);
		PrintBlockChildEntity entity2 = getEntityByPrinter(printName);
		// Prints the sub-bill code twice. The first pass uses the configured type, such as a
		// barcode. The second is forced to text and moved down by the bar height plus 5; with
		// marginTop 10 and barHeight 60, the text starts at margin 75. These settings are changed
		// on the map's object when one exists, so the change stays for later lookups by this name.
		handleBlockInside(entity1,entity2,entity.getChilds().get(pageIndex).getSubBillCode());
		entity2.setTextPrintType(0);
		entity2.setMarginTop(entity2.getMarginTop() + entity2.getBarHeight() + 5);
		handleBlockInside(entity1,entity2,entity.getChilds().get(pageIndex).getSubBillCode());
	}

	@PrintMethodAnnotation(name=R.string.NET_ADDR)
	public void NET_ADDR(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),entity.getNET_ADDR());
	}

	@PrintMethodAnnotation(name=R.string.COMPANY_PHONE)
	public void COMPANY_PHONE(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),entity.getCOMPANY_PHONE());
	}

	@PrintMethodAnnotation(name=R.string.ENPTY_1)
	public void ENPTY_1(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"www.courier.example");
	}
	@PrintMethodAnnotation(name=R.string.BIAO_QIAN_TYPE)
	public void BIAO_QIAN_TYPE(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),entity.getBiaoQianType());
	}
	@PrintMethodAnnotation(name=R.string.DESTINATION)
	public void DESTINATION(String printName) throws Exception {
		// Sub-area and destination are joined with one space.
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),entity.getSubArea()+" " +entity.getDestination());
	}
	@PrintMethodAnnotation(name=R.string.PIECE)
	public void PIECE(String printName) throws Exception {
		// Piece number is pageIndex + 2 over the total count; for example, pageIndex 0 with 5
		// pieces prints "2/5".
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),(pageIndex + 2) + "/"+entity.getPieceNumber());
	}
	@PrintMethodAnnotation(name=R.string.IS_SEE_BY_PERSON)
	public void IS_SEE_BY_PERSON(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"" +entity.getIsSeeByPerson());
	}
	@PrintMethodAnnotation(name=R.string.REC_ADDRESS1)
	public void REC_ADDRESS1(String printName)  throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),""+entity.getAcceptManAddress());
	}
	@PrintMethodAnnotation(name=R.string.REC_MAN)
	public void REC_MAN(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),entity.getAcceptMan() + " " + entity.getAcceptManPhone());
	}
	@PrintMethodAnnotation(name=R.string.SEND_MAN)
	public void SEND_MAN(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"寄件方:" + entity.getSendMan());
	}
	@PrintMethodAnnotation(name=R.string.WEIGHT)
	public void WEIGHT(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"重量:" +entity.getWeight());
	}

	@PrintMethodAnnotation(name=R.string.REC_BILL_CODE)
	public void REC_BILL_CODE(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"回单号:"+entity.getrBillCode());
	}
	@PrintMethodAnnotation(name=R.string.REGISTER_DATE)
	public void REGISTER_DATE(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),""+entity.getRegisterDate());
	}
	@PrintMethodAnnotation(name=R.string.LABLE_DEST)
	public void LABLE_DEST(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"目的地");
	}
	@PrintMethodAnnotation(name=R.string.SUB_AREA)
	public void SUB_AREA(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),entity.getSubArea() + "");
	}
	@PrintMethodAnnotation(name=R.string.LABLE_REC)
	public void LABLE_REC(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"" + entity.getLableRecMan());
	}
	@PrintMethodAnnotation(name=R.string.PAYMENT_TYPE)
	public void PAYMENT_TYPE(String printName) throws Exception {
		PrintBlockEntity entity1 = getEntity(printName);
		PrintBlockChildEntity entity2 = getEntityByPrinter(printName);
		// The value "现金" is printed as "付款方式:预付"; any other value, including null, is printed as
		// it is after the label.
		if ("现金".equals(entity.getPaymentType())) {
			handleBlockInside(entity1,entity2,"付款方式:预付");
		}else{
			handleBlockInside(entity1,entity2,"付款方式:" + entity.getPaymentType());
		}
	}
	@PrintMethodAnnotation(name=R.string.FREIGHT)
	public void FREIGHT(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"运费:" + entity.getFreight());
	}
	@PrintMethodAnnotation(name=R.string.FEE_DAI_SHOU)
	public void FEE_DAI_SHOU(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"代收货款:"+entity.getGoodsPayment());
	}
	@PrintMethodAnnotation(name=R.string.REGISTER_SITE)
	public void REGISTER_SITE(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"寄件点:" + CommonUtils.getUser(mContext).getSiteName());
	}
	@PrintMethodAnnotation(name=R.string.SEND_DATE)
	public void SEND_DATE(String printName) throws Exception {
		PrintBlockEntity entity1 = getEntity(printName);
		PrintBlockChildEntity entity2 = getEntityByPrinter(printName);
		String sendDate = entity.getSendDate();
		// Prints only when the date is longer than 11 characters, and then only its first 10; a
		// null or shorter value leaves the block empty.
		if (sendDate != null && sendDate.length() > 11) {
			handleBlockInside(entity1,entity2,"寄件日期:" + sendDate.substring(0, 10));
		}
	}
	@PrintMethodAnnotation(name=R.string.SIGN_NAME)
	public void SIGN_NAME(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"签名:");
	}
	@PrintMethodAnnotation(name=R.string.BIAO_QIAN_TYPE2)
	public void BIAO_QIAN_TYPE2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"");
	}
	@PrintMethodAnnotation(name=R.string.ENPTY_2)
	public void ENPTY_2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"");
	}
	@PrintMethodAnnotation(name=R.string.LABLE_SEND2)
	public void LABLE_SEND2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),entity.getBiaoQianType2());
	}
	@PrintMethodAnnotation(name=R.string.SEND_MAN2)
	public void SEND_MAN2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"寄件方:" + entity.getSendMan() + " " + entity.getSendManPhone());
	}
	@PrintMethodAnnotation(name=R.string.REC_MAN2)
	public void REC_MAN2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),""+entity.getAcceptMan() + " " + entity.getAcceptManPhone());
	}
	@PrintMethodAnnotation(name=R.string.REC_ADDRESS2)
	public void REC_ADDRESS2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),entity.getAcceptManAddress());
	}
	@PrintMethodAnnotation(name=R.string.QR_CODE_BILL2)
	public void QR_CODE_BILL2(String printName) throws Exception {
		PrintBlockEntity entity1 = getEntity(printName);
		PrintBlockChildEntity entity2 = getEntityByPrinter(printName);
		// Like QR_CODE_BILL, but the first pass prints the main bill code and the text pass below
		// prints the sub-bill code.
		handleBlockInside(entity1,entity2,entity.getBillCode());
		entity2.setTextPrintType(0);
		entity2.setMarginTop(entity2.getMarginTop() + entity2.getBarHeight() + 5);
		handleBlockInside(entity1,entity2,entity.getChilds().get(pageIndex).getSubBillCode());
	}
	@PrintMethodAnnotation(name=R.string.PIECE2)
	public void PIECE2(String printName) throws Exception {
		// The piece number is padded to three digits; pageIndex 0 with 12 pieces gives
		// "件数:002/12".
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"件数:" + String.format("%03d", pageIndex + 2) + "/" + entity.getPieceNumber());
	}
	@PrintMethodAnnotation(name=R.string.WEIGHT2)
	public void WEIGHT2(String printName) throws Exception {
		// Prints the total piece count, not this label's piece number.
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"件数:" + entity.getPieceNumber() + "    重量:"  + entity.getWeight());
	}
	@PrintMethodAnnotation(name=R.string.REC_COMPANY)
	public void REC_COMPANY(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),""+entity.getAcceptManCompany());
	}
	@PrintMethodAnnotation(name=R.string.PAYMENT_TYPE2)
	public void PAYMENT_TYPE2(String printName) throws Exception {
		PrintBlockEntity entity1 = getEntity(printName);
		PrintBlockChildEntity entity2 = getEntityByPrinter(printName);
		if ("现金".equals(entity.getPaymentType())) {
			handleBlockInside(entity1,entity2,"付款方式:预付");
		}else{
			handleBlockInside(entity1,entity2,"付款方式:" + entity.getPaymentType());
		}
	}
	@PrintMethodAnnotation(name=R.string.FREIGHT2)
	public void FREIGHT2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"运费:" +  entity.getFreight());
	}
	@PrintMethodAnnotation(name=R.string.FEE_DAI_SHOU2)
	public void FEE_DAI_SHOU2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"代收货款:"+entity.getGoodsPayment());
	}
	@PrintMethodAnnotation(name=R.string.SEND_DATE2)
	public void SEND_DATE2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"寄件日期"+entity.getSendDate());
	}
	@PrintMethodAnnotation(name=R.string.IS_SEE_BY_PERSON2)
	public void IS_SEE_BY_PERSON2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"" + entity.getIsSeeByPerson());
	}
	@PrintMethodAnnotation(name=R.string.ENPTY_3)
	public void ENPTY_3(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"" + entity.getEnpty3());
	}

	@PrintMethodAnnotation(name=R.string.SUB_AREA2)
	public void SUB_AREA2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),entity.getSubArea() + "");
	}
	@PrintMethodAnnotation(name=R.string.LABLE_REC2)
	public void LABLE_REC2(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),"收件方");
	}
	@PrintMethodAnnotation(name=R.string.LABLE_PIECE)
	public void LABLE_PIECE(String printName) throws Exception {
		handleBlockInside(getEntity(printName),getEntityByPrinter(printName),entity.getLABLE_PIECE());
	}

	@PrintMethodAnnotation(name=R.string.BILL_CODE)
	public void BILL_CODE(String printName) throws Exception {
		handleBlockInside( getEntity(printName),getEntityByPrinter(printName),"主单号:"+entity.getBillCode());
	}

	@PrintMethodAnnotation(name=R.string.BL_GOODS_KIND)
	public void BL_GOODS_KIND(String printName) throws Exception {
		PrintBlockEntity entity1 = getEntity(printName);
		PrintBlockChildEntity entity2 = getEntityByPrinter(printName);
		// Only goods kind 1 adds a watermark. It is placed at the block's x plus marginTop and the
		// block's y minus marginButtom, and handleBlockInside is not used.
		if (entity.getBlGoodsKind() == 1) {
			iPrinter.drawWatermark(200, PrinterConstants.LableFontSize.Size_96,entity1.getCurruntX()+entity2.getMarginTop(), entity1.getCurruntY()-entity2.getMarginButtom(), "液体件");
		}
	}

	/**
	 * Throws NotSelectToPrintException for a name with no loaded block or with isDrawing other
	 * than 1. The exception leaves the annotated method before anything is drawn.
	 */
	PrintBlockEntity  getEntity(String printName) throws Exception {

		if (map.get(printName) == null || map.get(printName).getIsDrawing() != 1){
			throw new NotSelectToPrintException("无需打印的块");
		}

		return map.get(printName);
	}

	/**
	 * 根据打字机类型设置值
	 * @param printName
	 */
	PrintBlockChildEntity getEntityByPrinter(String printName){
		if (mapDefrentPrinter.get(printName) != null){
			return mapDefrentPrinter.get(printName);
		} else {
			PrintBlockChildEntity entity = new PrintBlockChildEntity();
			entity.setQrCodeSize(4);
			entity.setBarHeight(60);
			entity.setBarWidth(2);
			return entity;
		}
	}

	/**
	 * Draws val inside the block, choosing text, CODE128 barcode or QR code by textPrintType; any
	 * other type draws nothing.
	 */
	private void handleBlockInside(PrintBlockEntity entity,PrintBlockChildEntity printBlockChild,String val){
		switch (printBlockChild.getTextPrintType()){
			case 0: //打印文本
				// The text box runs from the block origin plus the left and top margins to the far
				// corner minus the right and bottom margins. For example, a block at (10, 20) of
				// size 100 x 30 with all margins 2 gives (13, 23) to (109, 49) after the offset of
				// 1.
				iPrinter.drawText(top_left_x+entity.getCurruntX()+printBlockChild.getMarginLeft(), top_left_y+entity.getCurruntY()+printBlockChild.getMarginTop(), top_left_x+entity.getCurruntX()+entity.getBlockWidth()-printBlockChild.getMarginRight(),top_left_y+entity.getCurruntY()+entity.getBlockHeight()-printBlockChild.getMarginButtom(), SiPuRuiTePrinter.converseAlignX(printBlockChild.getAlign()), SiPuRuiTePrinter.converseAlignY(printBlockChild.getAlign()), val, SiPuRuiTePrinter.converseTextSize(printBlockChild.getTextSize()), SiPuRuiTePrinter.converseBlod(printBlockChild.getOther()), SiPuRuiTePrinter.converseReverse(printBlockChild.getOther()), SiPuRuiTePrinter.converseUnderLine(printBlockChild.getOther()), 0, PrinterConstants.PRotate.Rotate_0);
				break;
			case 1://打印条形码
				// The barcode box right edge ignores marginRight, and the bottom edge adds
				// marginTop instead of subtracting the bottom margin, so the box is moved down
				// whole with the top margin.
				iPrinter.drawBarCode(top_left_x+entity.getCurruntX()+printBlockChild.getMarginLeft(), top_left_y + entity.getCurruntY()+printBlockChild.getMarginTop(), top_left_x+entity.getCurruntX()+entity.getBlockWidth(), top_left_y+entity.getCurruntY()+entity.getBlockHeight()+printBlockChild.getMarginTop(), SiPuRuiTePrinter.converseAlignX(printBlockChild.getAlign()), SiPuRuiTePrinter.converseAlignY(printBlockChild.getAlign()), 0, 0, val, PrinterConstants.PBarcodeType.CODE128, printBlockChild.getBarWidth(), printBlockChild.getBarHeight(), PrinterConstants.PRotate.Rotate_0);
				Log.e("123","打印条码"+val);
				break;
			case 2://打印二维码
				// A QR code is placed only by its top-left point; its size comes from
				// getQrCodeSize, not from the block's width or height.
				iPrinter.drawQrCode(top_left_x+entity.getCurruntX()+printBlockChild.getMarginLeft(), top_left_y + entity.getCurruntY()+printBlockChild.getMarginTop(), val, PrinterConstants.PRotate.Rotate_0, printBlockChild.getQrCodeSize(), 0);
				break;
		}

	}

}
