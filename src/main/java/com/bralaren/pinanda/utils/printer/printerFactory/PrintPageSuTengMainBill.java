/*
 * Lays out and prints one label page from block definitions stored in the database and the bill
 * data held in a PrintEntity2. doPrint sets the page size through prepare. Then init loads the
 * drawable blocks and per-block print settings for one fixed layout name into map and
 * mapDefrentPrinter, draws each block's border lines, passes this object to
 * InvokePrintMethod.callMethod and sends the page. Most annotated public methods fill one block:
 * getEntity supplies its position, getEntityByPrinter its text or code settings, and
 * handleBlockInside draws the string. They rely on iPrinter and both maps, so they work only after
 * doPrint has run init.
 */
package com.bralaren.pinanda.utils.printer.printerFactory;

import android.content.Context;
import android.text.TextUtils;

import com.printer.sdk.PrinterConstants;
import com.printer.sdk.PrinterInstance;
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

public class PrintPageSuTengMainBill {

	private int offectX = 5, offectY = 5;
	/**
	 * Scale factor for the layout sizes: the page is 67 × 8 = 536 wide and 90 × 8 = 720 high, with
	 * a horizontal margin of 1 × 8 = 8.
	 */
	private static int MULTIPLE = 8;
	public int barCodeHeight = MULTIPLE * 5;
	private final static int top_left_y = 1;
	private final static int line_width_border = 1;
	private final static int margin_vertical = 1;
	private static final int page_width = 67 * MULTIPLE;
	private static final int page_height = 90 * MULTIPLE;
	private static final int margin_horizontal = 1 * MULTIPLE;
	/**
	 * Every drawn x coordinate is shifted right by this 8, and every border line's y is shifted by
	 * top_left_y (1).
	 */
	private final static int top_left_x = margin_horizontal;
	/**
	 * Both are set in init from page_width and page_height.
	 */
	int line_width, hight;
	/**
	 * Layout blocks keyed by block name, filled in init and read by getEntity; entries are never
	 * removed, so a second init on the same object overwrites same-named blocks and keeps the
	 * rest.
	 */
	Map<String, PrintBlockEntity2> map = new HashMap<String, PrintBlockEntity2>();
	/**
	 * Print settings per block name for printer type 0; names missing here fall back to the
	 * defaults built in getEntityByPrinter.
	 */
	Map<String, PrintBlockChildEntity2> mapDefrentPrinter = new HashMap<String, PrintBlockChildEntity2>();
	PrinterInstance iPrinter;
	InvokePrintMethod invokePrintMethod;
	private final DBExecutor dbExecutor;
	List<PrintBlockEntity2> blocksNameListTemp;
	List<PrintBlockChildEntity2> printBlockChildListTemp;
	private int pageIndex;
	private List<String> billCodeList;
	private Context mContext;
	private PrintEntity2 entity;

	public PrintPageSuTengMainBill(Context mContext, PrintEntity2 entity) {
		this.mContext = mContext;
		this.entity = entity;
		dbExecutor = DBExecutor.getInstance(mContext);
	}

	/**
	 * Also records pageIndex; otherwise it behaves like the single-argument overload.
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
	 * The page size passed to the SDK is 536 + 8 + 16 = 560 wide and 720 + 1 + 190 = 911 high. Any
	 * exception from setup, the queries or the drawing is logged here and not passed on, so a
	 * failed print returns normally to the caller.
	 */
	private void prepare(final PrinterInstance instance) {
		try {
			instance.pageSetup(PrinterConstants.LablePaperType.Size_100mm, page_width + margin_horizontal + 16,
					page_height + top_left_y + 190);
			invokePrintMethod = new InvokePrintMethod(mContext);
			init(instance);
		} catch (Exception e) {
			L.e("打印出错!!!!!" + e.toString());
		}
	}

	public void init(PrinterInstance instance) throws UnsupportedEncodingException {
		line_width = page_width;
		hight = page_height;
		// Only blocks flagged isDrawing = 1 are loaded, while the second query takes child
		// settings for printerType 0; both use the same layout name.
		Sql sql = SqlFactory.makeSql(PrintBlockEntity2.class,
				"select * from tab_print_block_detail_new where drawMapNamer = ? and isDrawing = ?",
				new String[] { "速腾普通主单", "1" });
		blocksNameListTemp = dbExecutor.executeQuery(sql);
		Sql sql1 = SqlFactory.makeSql(PrintBlockChildEntity2.class,
				"select * from tab_print_block_detail_child_new where drawMapNamer = ? and printerType = ?",
				new String[] { "速腾普通主单", "0" });
		printBlockChildListTemp = dbExecutor.executeQuery(sql1);
		// With no drawable blocks, nothing is drawn and print is never called, so the page is
		// skipped without an error.
		if (blocksNameListTemp.size() > 0) {
			for (PrintBlockChildEntity2 childItem : printBlockChildListTemp) {
				mapDefrentPrinter.put(childItem.getPrintBlockName(), childItem);
			}
			// Borders are drawn before any block content, so text and codes are laid over the
			// lines.
			for (PrintBlockEntity2 item : blocksNameListTemp) {
				map.put(item.getPrintBlockName(), item);
				printLine(instance, item, item.getCurruntX(), item.getCurruntY(),
						item.getCurruntX() + item.getBlockWidth(), item.getCurruntY() + item.getBlockHeight());
			}
			// callMethod receives this object after both maps are filled. An exception from it or
			// from print is logged here, so the page is not sent and nothing reaches prepare.
			try {
				invokePrintMethod.callMethod(this);
				instance.print(PrinterConstants.PRotate.Rotate_0, 1);
			} catch (Exception e) {
				e.printStackTrace();
				L.e(e.getMessage());
			}
		}

	}

	// printLine bits: 8 = left, 4 = top, 2 = right, 1 = bottom
	private void printLine(PrinterInstance instance, PrintBlockEntity2 entity, int xPoint, int yPoint, int xEndPoint,
			int yEndPoint) {
		// Each set bit draws one edge on its own. For example, 9 (8 + 1) on a block at x 10, y 20,
		// 100 wide and 30 high gives a left edge from (10,20) to (10,50) and a bottom edge from
		// (10,50) to (110,50), before vectorDrawLine adds its offset.
		Integer integer = entity.getPrintLine();
		if ((integer & 8) == 8) {
			vectorDrawLine(instance, xPoint, yPoint, xPoint, yEndPoint);
		}
		if ((integer & 4) == 4) {
			vectorDrawLine(instance, xPoint, yPoint, xEndPoint, yPoint);
		}
		if ((integer & 2) == 2) {
			vectorDrawLine(instance, xEndPoint, yPoint, xEndPoint, yEndPoint);
		}
		if ((integer & 1) == 1) {
			vectorDrawLine(instance, xPoint, yEndPoint, xEndPoint, yEndPoint);
		}
	}

	private void vectorDrawLine(PrinterInstance instance, int xPoint, int yPoint, int xEndPoint, int yEndPoint) {
		// Converts block coordinates to page coordinates by adding top_left_x (8) and top_left_y
		// (1), so the left edge above becomes (18,21) to (18,51), drawn with width
		// line_width_border (1).
		instance.drawLine(line_width_border, top_left_x + xPoint, top_left_y + yPoint, top_left_x + xEndPoint,
				top_left_y + yEndPoint, true);
	}

	/**
	 * 单号码及下方的单号文本
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131623940)
	public void BILL_CODE(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// The first drawing uses whatever textPrintType the block settings hold, for example a
		// barcode when it is 1.
		handleBlockInside(entity, blockEntity, this.entity.getBillCode());
		// These setters change the object returned by getEntityByPrinter, which is the shared
		// entry in mapDefrentPrinter when one exists, so the new values stay on that entry.
		blockEntity.setTextPrintType(0);
		// Moves the text below the code: with the default barHeight 60 and marginTop 0, the text
		// starts 70 below the block top.
		blockEntity.setMarginTop(blockEntity.getMarginTop() + blockEntity.getBarHeight() + 10);
		handleBlockInside(entity, blockEntity, CommonUtils.add_(this.entity.getBillCode()));
	}

	/**
	 * 旋转的单号条形码及竖排单号文本
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131624047)
	public void SEND_SITE_BELONG_DISTRIBUTION_CENTER(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// Type 4 draws the bill code as a barcode rotated 270 degrees at the fixed y of 466
		// instead of the block's own y.
		blockEntity.setTextPrintType(4);
		handleBlockInside(entity, blockEntity, this.entity.getBillCode());
		// Type 5 then draws the same code as text rotated 90 degrees at fixed coordinates; that
		// case reads no marginTop.
		blockEntity.setTextPrintType(5);
		blockEntity.setMarginTop(blockEntity.getMarginTop() + blockEntity.getBarHeight() + 10);
		handleBlockInside(entity, blockEntity, this.entity.getBillCode());
	}

	/**
	 * 有代收款时显示"代收款"
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131624053)
	public void SITE_NAME(String drawMapAlias) throws Exception {
		// getEntity runs before the amount check, so a block that is not drawable throws even when
		// no text would be printed.
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// Text appears only for a positive goods payment; zero or a negative amount leaves the
		// block empty.
		if (this.entity.getGoodsPayment() > 0) {
			handleBlockInside(entity, blockEntity, "代收款");
		}
	}

	/**
	 * 有到付款时显示"到付款"
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131624057)
	public void SUPERIOR_SITE(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// Only a positive to-pay amount prints the label.
		if (this.entity.getTopayMent() > 0) {
			handleBlockInside(entity, blockEntity, "到付款");
		}
	}

	/***
	 * 物流标签服务类型
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131623938)
	public void BIAO_QIAN_TYPE(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// Concatenating with an empty string turns the value into text, and a null reference is
		// written as "null".
		handleBlockInside(entity, blockEntity, this.entity.getBiaoQianType() + "");
	}

	/**
	 * 空白
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131623970)
	public void EXPRESS_TYPE(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// Draws an empty string, so this area shows only its border from init.
		handleBlockInside(entity, blockEntity, "");
	}

	/**
	 * 件数标签
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131623946)
	public void CLASS_TYPE(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		handleBlockInside(entity, blockEntity, "件数:");
	}

	/**
	 * 件数
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131624000)
	public void PIECE(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// Always shows piece 1 of the total; for example, a piece number of 3 prints "1/3".
		handleBlockInside(entity, blockEntity, "1" + "/" + this.entity.getPieceNumber());
	}

	/**
	 * 备注
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131624040)
	public void SEND_FINANCE_CENTER(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		handleBlockInside(entity, blockEntity, "备注：" + this.entity.getRemark());
	}

	/***
	 * 收件人地址
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131624020)
	public void REC_ADDRESS1(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		String allAddress = this.entity.getAcceptManAddress();
		// Removes every "null" substring anywhere in the text, not only a leading one; for
		// example, "nullA1" becomes "A1".
		if (allAddress.contains("null")) {
			allAddress = allAddress.replace("null", "");
		}
		handleBlockInside(entity, blockEntity, allAddress + "");
	}

	/**
	 * 收件人信息
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131624025)
	public void REC_MAN(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// Name and phone are joined by a single space.
		handleBlockInside(entity, blockEntity, this.entity.getAcceptMan() + " " + this.entity.getAcceptManPhone());
	}

	/**
	 * 重量
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131624062)
	public void WEIGHT(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// A zero weight is written as the literal 0 instead of the value's own string form.
		if (this.entity.getWeight() == 0) {
			handleBlockInside(entity, blockEntity, "重量:0");
		} else {
			handleBlockInside(entity, blockEntity, "重量:" + this.entity.getWeight());
		}
	}

	// 回单标签，有回单单号时以另一种样式显示
	@PrintMethodAnnotation(name = 2131623997)
	public void PACK_TYPE(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		String temp = this.entity.getrBillCode();
		// A non-empty receipt bill code sets the style value to 6. Otherwise the configured style
		// stays, and it feeds the bold, reverse and underline conversions in handleBlockInside.
		if (temp != null && !temp.equals("")) {
			blockEntity.setOther(6);
		}
		handleBlockInside(entity, blockEntity, "回单:");
	}

	// 回单单号
	@PrintMethodAnnotation(name = 2131624022)
	public void REC_BILL_CODE(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		handleBlockInside(entity, blockEntity, this.entity.getrBillCode() + "");
	}

	// 收件人签名
	@PrintMethodAnnotation(name = 2131624028)
	public void REC_MAN_SIGN(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		handleBlockInside(entity, blockEntity, "签收人");
	}

	/**
	 * 目的地
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131623956)
	public void DEST_PROVINCE(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// The leading space is part of the printed text.
		handleBlockInside(entity, blockEntity, " " + this.entity.getDestination());
	}

	// 空白
	@PrintMethodAnnotation(name = 2131624034)
	public void ROUTE_SITE(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		handleBlockInside(entity, blockEntity, "");
	}

	/**
	 * 分区 + 目的地
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131623955)
	public void DESTINATION(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		// Sub-area and destination are joined with no separator.
		handleBlockInside(entity, blockEntity, this.entity.getSubArea() + this.entity.getDestination());
	}

	/**
	 * 收件标识
	 * 
	 * @throws Exception
	 * 
	 */
	@PrintMethodAnnotation(name = 2131623991)
	public void LABLE_REC(String drawMapAlias) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapAlias);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapAlias);
		handleBlockInside(entity, blockEntity, "收");
	}

	// 代收标签，有代收款时以另一种样式显示
	@PrintMethodAnnotation(name = 2131623982)
	public void HK_FLAG(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		// The style value is 4 when there is no goods payment and 6 otherwise.
		if (this.entity.getGoodsPayment() == 0) {
			blockEntity.setOther(4);
		} else {
			blockEntity.setOther(6);
		}
		handleBlockInside(entity, blockEntity, "代收:");
	}

	/***
	 * 代收货款金额，没有时显示0
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131623971)
	public void FEE_DAI_SHOU(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		// Zero prints as the literal 0.
		if (this.entity.getGoodsPayment() == 0) {
			handleBlockInside(entity, blockEntity, 0 + "");
		} else {
			handleBlockInside(entity, blockEntity, this.entity.getGoodsPayment() + "");
		}
	}

	/***
	 * 付款方式，到付或月结时以另一种样式显示
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131623983)
	public void INSURE_CURRENCY(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		// Element 0 of getPayMent's result is the displayed text; the cast throws if it is not a
		// String.
		String payMent = (String) CommonUtils.getPayMent(this.entity)[0];
		// The style depends on paymentType containing "到付" or "月结", not on the text from
		// getPayMent.
		if (this.entity.getPaymentType().contains("到付") || this.entity.getPaymentType().contains("月结")) {
			blockEntity.setOther(6);
		} else {
			blockEntity.setOther(4);
		}
		handleBlockInside(entity, blockEntity, payMent + "");
	}

	/**
	 * 到付金额，非到付时空白
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131623973)
	public void FEE_DAO_FU(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		// The pattern forces no decimal places, so 12.50 formats as "12.5" and 3.0 as "3".
		DecimalFormat df = new DecimalFormat("###################.###########");
		String total = (String) CommonUtils.getPayMent(this.entity)[0];
		// Element 1 must be a Double for this cast; getPayMent is called again here.
		String payMent = df.format((double) CommonUtils.getPayMent(this.entity)[1]);
		// A payment type without "到付" leaves the block blank.
		if (!this.entity.getPaymentType().contains("到付")) {
			payMent = "";
		} else {
			if (payMent.equals("0.0")) {
				payMent = "0";
			}
		}
		handleBlockInside(entity, getEntityByPrinter(drawMapName), payMent + "");
	}

	/***
	 * 派件员
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131623960)
	public void DISP_MAN(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		handleBlockInside(entity, blockEntity, this.entity.getDispatchManCode() + "");
	}

	/***
	 * 本人签收
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131623985)
	public void IS_SEE_BY_PERSON(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		handleBlockInside(entity, blockEntity, this.entity.getIsSeeByPerson() + "");
	}

	/***
	 * 第几次打印 + 打印时间
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131624005)
	public void PRINT_NUM_MAIN(String drawMapName) throws Exception {
		Date currntDate = new Date();
		// The HH field is the 24-hour clock.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd :HH:mm:ss");
		// SimpleDateFormat without an explicit zone or locale uses the device defaults, and the
		// pattern puts " :" between date and time.
		String printTime = format.format(currntDate);
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		// With a stored print count of 2, the text starts with "第3次打印" followed by the timestamp.
		handleBlockInside(entity, blockEntity, "第" + (this.entity.getPrintNumSplApp() + 1) + "次打印" + printTime);
	}

	/***
	 * 品名
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131623979)
	public void GOODS_NAMES(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		handleBlockInside(entity, blockEntity, "品名:" + this.entity.getItemName());
	}

	/***
	 * 占位符 电子面单请勿粘贴胶带
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131623967)
	public void ENPTY_4(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		handleBlockInside(entity, blockEntity, "电子面单请勿粘贴胶带");
	}

	/***
	 * 产品类型：标准快运
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131624054)
	public void SOON_PIECE_TYPE(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		handleBlockInside(entity, blockEntity, "标准快运");
	}

	// 收件人公司
	@PrintMethodAnnotation(name = 2131623965)
	public void ENPTY_2(String drawMapName) throws Exception {
		PrintBlockEntity2 entity = getEntity(drawMapName);
		PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
		handleBlockInside(entity, blockEntity, "公司：" + this.entity.getAcceptManCompany());
	}

	/***
	 * 收客运费，有回单单号时才显示
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131624049)
	public void SHOU_KE_YUN_FEI(String drawMapName) throws Exception {
		// TextUtils.isEmpty treats null and "" alike. With no receipt code, the method returns
		// before getEntity, so even a non-drawable block raises no exception.
		if (!TextUtils.isEmpty(this.entity.getrBillCode())) {
			PrintBlockEntity2 entity = getEntity(drawMapName);
			PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
			// A zero freight is written as the literal 0.
			if (this.entity.getFreight() == 0) {
				handleBlockInside(entity, blockEntity, "收客运费：" + 0 + "");
			} else {
				handleBlockInside(entity, blockEntity, "收客运费：" + this.entity.getFreight() + "");
			}
		}
	}

	/***
	 * 收客重量，有回单单号时才显示
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131624050)
	public void SHOU_KE_ZHONG_LIANG(String drawMapName) throws Exception {
		// Uses the same receipt-code condition as SHOU_KE_YUN_FEI, and zero weight again prints as
		// the literal 0.
		if (!TextUtils.isEmpty(this.entity.getrBillCode())) {
			PrintBlockEntity2 entity = getEntity(drawMapName);
			PrintBlockChildEntity2 blockEntity = getEntityByPrinter(drawMapName);
			if (this.entity.getWeight() == 0) {
				handleBlockInside(entity, blockEntity, "收客重量：" + 0 + "");
			} else {
				handleBlockInside(entity, blockEntity, "收客重量：" + this.entity.getWeight() + "");
			}
		}
	}

	/**
	 * 图片logo打印
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131623995)
	public void LOGO(String entity) throws Exception {

	}

	/**
	 * 水印
	 * 
	 * @throws Exception
	 */
	@PrintMethodAnnotation(name = 2131624061)
	public void WATER_PRINT(String entity) throws Exception {

	}

	/** 获取对应的Entity */
	PrintBlockEntity2 getEntity(String alias) throws Exception {
		// A missing alias and an isDrawing other than 1 both throw NotSelectToPrintException. Each
		// block method that calls this before drawing therefore draws nothing for such blocks.
		if (this.map.get(alias) != null && this.map.get(alias).getIsDrawing() == 1) {
			return this.map.get(alias);
		} else
			throw new NotSelectToPrintException("无需打印的块");
	}

	/**
	 * 按块的打印类型绘制内容
	 * 
	 * @param entity
	 * @param blockEntity
	 */
	private void handleBlockInside(PrintBlockEntity2 entity, PrintBlockChildEntity2 blockEntity, String data) {
		// Types 0 to 2 place content from the block's curruntX and curruntY plus top_left_x. Type
		// 4 keeps the block x but uses a fixed y of 466, and type 5 uses fixed coordinates
		// throughout.
		switch (blockEntity.getTextPrintType()) {
		case 0: // 普通文本
			// The text box is the block rectangle shrunk by its four margins. For example, block x
			// 10, width 100, marginLeft 4 and marginRight 4 give a left edge of 22 and a right
			// edge of 114.
			iPrinter.drawText(top_left_x + entity.getCurruntX() + blockEntity.getMarginLeft(),
					entity.getCurruntY() + 1 + blockEntity.getMarginTop(),
					top_left_x + entity.getCurruntX() + entity.getBlockWidth() - blockEntity.getMarginRight(),
					entity.getCurruntY() + 1 + entity.getBlockHeight() - blockEntity.getMarginButtom(),
					SiPuRuiTePrinter.converseAlignX(blockEntity.getAlign()),
					SiPuRuiTePrinter.converseAlignY(blockEntity.getAlign()), data,
					SiPuRuiTePrinter.converseTextSize(blockEntity.getTextSize()),
					SiPuRuiTePrinter.converseBlod(blockEntity.getOther()),
					SiPuRuiTePrinter.converseReverse(blockEntity.getOther()),
					SiPuRuiTePrinter.converseUnderLine(blockEntity.getOther()), 0, PrinterConstants.PRotate.Rotate_0);
			break;
		case 1: // 一维码
			// Unlike text, the right edge ignores marginRight, and marginTop moves both top and
			// bottom down, so the box keeps the block's full height.
			iPrinter.drawBarCode(top_left_x + entity.getCurruntX() + blockEntity.getMarginLeft(),
					entity.getCurruntY() + 1 + blockEntity.getMarginTop(),
					top_left_x + entity.getCurruntX() + entity.getBlockWidth(),
					entity.getCurruntY() + 1 + entity.getBlockHeight() + blockEntity.getMarginTop(),
					SiPuRuiTePrinter.converseAlignX(blockEntity.getAlign()),
					SiPuRuiTePrinter.converseAlignY(blockEntity.getAlign()), 0, 0, data,
					PrinterConstants.PBarcodeType.CODE128, blockEntity.getBarWidth(), blockEntity.getBarHeight(),
					PrinterConstants.PRotate.Rotate_0);
			break;
		case 2: // 二维码
			// Only the top-left corner is given; the code's size comes from qrCodeSize, which is 4
			// in the default settings.
			iPrinter.drawQrCode(top_left_x + entity.getCurruntX() + blockEntity.getMarginLeft(),
					entity.getCurruntY() + 1 + blockEntity.getMarginTop(), data,
					PrinterConstants.PRotate.Rotate_0, blockEntity.getQrCodeSize(), 0);
			break;
		// Type 3 and any type outside 0 to 5 draw nothing.
		case 3:

			break;
		case 4: // 条形码横屏打印
			iPrinter.drawBarCode(top_left_x + entity.getCurruntX() + blockEntity.getMarginLeft(),
					466 + blockEntity.getMarginTop(),
					top_left_x + entity.getCurruntX() + entity.getBlockWidth(),
					466 + entity.getBlockHeight() + blockEntity.getMarginTop(),
					SiPuRuiTePrinter.converseAlignX(blockEntity.getAlign()),
					SiPuRuiTePrinter.converseAlignY(blockEntity.getAlign()), 0, 0, data,
					PrinterConstants.PBarcodeType.CODE128, blockEntity.getBarWidth(), blockEntity.getBarHeight(),
					PrinterConstants.PRotate.Rotate_270);
			break;
		case 5: // 旋转90度的文本
			// x is 8 + 471 = 479 plus marginLeft, and the top and bottom are both 401. Alignment 3
			// and size 24 are fixed here instead of being read from the settings.
			iPrinter.drawText(top_left_x + 471 + blockEntity.getMarginLeft(), 401,
					top_left_x + 471 + entity.getBlockWidth() - blockEntity.getMarginRight(), 401,
					SiPuRuiTePrinter.converseAlignX(3), SiPuRuiTePrinter.converseAlignY(3), data,
					SiPuRuiTePrinter.converseTextSize(24), SiPuRuiTePrinter.converseBlod(blockEntity.getOther()),
					SiPuRuiTePrinter.converseReverse(blockEntity.getOther()),
					SiPuRuiTePrinter.converseUnderLine(blockEntity.getOther()), 0,
					PrinterConstants.PRotate.Rotate_90);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取对应的EntityByPrinter，没有配置时使用默认值
	 */
	PrintBlockChildEntity2 getEntityByPrinter(String alias) {
		// A new default object is built on every call for an alias with no stored settings, so
		// changes made through its setters do not carry over to the next call.
		if (this.mapDefrentPrinter.get(alias) == null) {
			// Only QR size 4, bar height 60 and bar width 2 are set; every other field keeps the
			// entity's own initial value.
			PrintBlockChildEntity2 entity = new PrintBlockChildEntity2();
			entity.setQrCodeSize(4);
			entity.setBarHeight(60);
			entity.setBarWidth(2);
			return entity;
		} else {
			return this.mapDefrentPrinter.get(alias);
		}
	}
}
