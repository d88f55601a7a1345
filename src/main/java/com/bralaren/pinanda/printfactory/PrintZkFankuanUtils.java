/*
 * Lays out and prints one label for a BillBean on a zpBluetoothPrinter. doPrint hands the printer
 * to prepare, which sizes the page and then runs init. init draws ruling lines, header text, a
 * barcode of the bill code, then the sender, receiver, fee, waybill and remark blocks, and finally
 * calls print. Coordinates are printer dots written as unit counts times MULTIPLE (8), so 5 units
 * is 40 dots. Lines go through vectorDrawLine, which shifts them by top_left_x and top_left_y,
 * while text and barcode coordinates are used as given, so the two grids differ by 8 dots across
 * and 1 dot down.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

import zpSDK.zpSDK.zpBluetoothPrinter;

/**
 * Each instance holds one bill, and every doPrint call rebuilds the whole page from it, so the
 * same instance can print that bill again.
 */
public class PrintZkFankuanUtils {

	private Context mContext;
	/**
	 * MULTIPLE is static but not final, and the static final sizes below are computed from it
	 * once, at class initialization. init multiplies by it on every call, so reassigning it would
	 * make the two disagree.
	 */
	private static int MULTIPLE = 8;
	private BillBean entity;

	private static final int top_left_y = 1;

	private static final int margin_horizontal = 1 * MULTIPLE;
	private static final int margin_vertical = 1;
	private static final int line_width_border = 2;

	int line_width;
	int hight;

	/**
	 * That gives 536 dots wide and 640 dots high; each horizontal rule spans the full 536 dots.
	 */
	private static final int page_width = 67 * MULTIPLE;
	private static final int page_height = 80 * MULTIPLE;

	private static final int top_left_x = margin_horizontal;

	zpBluetoothPrinter iPrinter;

	public PrintZkFankuanUtils(Context context, BillBean billBean) {
		mContext = context;
		this.entity = billBean;
	}

	/**
	 * The printer is kept in the field, but drawing uses the parameter passed down through prepare
	 * and init.
	 */
	public void doPrint(zpBluetoothPrinter iPrinter) {
		this.iPrinter = iPrinter;
		prepare(iPrinter);
	}

	private void prepare(zpBluetoothPrinter iPrinter) {
		try {
			// The page is 536 + 8 + 16 = 560 dots wide and 640 + 1 + 180 = 821 dots high; the
			// extra 180 leaves room below page_height, since the lowest rule sits at 98 x 8 + 1 =
			// 785.
			iPrinter.pageSetup(page_width + margin_horizontal + 2 * MULTIPLE,
					page_height + margin_vertical + 180);
			init(iPrinter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(zpBluetoothPrinter iPrinter)
			throws UnsupportedEncodingException {
		// line_width equals page_width, so the first rule is as long as the others.
		line_width = page_width;
		hight = page_height;

		try {
			//画分割线
			vectorDrawLine(iPrinter, 0, 22 * MULTIPLE, line_width, 22
					* MULTIPLE);
			vectorDrawLine(iPrinter, 0, 52 * MULTIPLE, page_width, 52
					* MULTIPLE);
			vectorDrawLine(iPrinter, 0, 82 * MULTIPLE, page_width, 82
					* MULTIPLE);
			vectorDrawLine(iPrinter, 0, 91 * MULTIPLE, page_width, 91
					* MULTIPLE);
			vectorDrawLine(iPrinter, 0, 98 * MULTIPLE, page_width, 98
					* MULTIPLE);

			// The rule at 5 units (48 dots after offset) fences off the narrow column that holds
			// the band labels drawn at x = 15; the rule at 40 units splits the receiver band into
			// address and fee columns.
			vectorDrawLine(iPrinter, 5 * MULTIPLE, 22 * MULTIPLE, 5
					* MULTIPLE, 98 * MULTIPLE);
			vectorDrawLine(iPrinter, 40 * MULTIPLE, 52 * MULTIPLE, 40
					* MULTIPLE, 82 * MULTIPLE);
			iPrinter.drawText(
					(0 + 25) * MULTIPLE,
					1 * MULTIPLE - 2,
					30 * MULTIPLE,
					4 * MULTIPLE,
					"客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()),
					2, 0, 0, false, false);
			// x = 480 plus a width of 80 ends at 560, the width passed to pageSetup.
			iPrinter.drawText(60 * MULTIPLE, 1 * MULTIPLE - 2, 10*MULTIPLE, 4*MULTIPLE,
					"打一次",2, 0, 0, false, false);
			iPrinter.drawText(
					(0 + 25) * MULTIPLE,
					1 * MULTIPLE + 3 * MULTIPLE,
					20 * MULTIPLE,
					4 * MULTIPLE,
					CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()),
					2,
					0,
					0,
					false,
					false);
			// The timestamp is the moment of printing, not a value taken from the bill.
			iPrinter.drawText(
					40 * MULTIPLE,
					1 * MULTIPLE + 4 * MULTIPLE,
					40 * MULTIPLE,
					4 * MULTIPLE,
					JGDateUtils.convertString(System.currentTimeMillis()),
					1,
					0,
					0,
					false,
					false);

			iPrinter.drawText(15, 18 * MULTIPLE, 15 * MULTIPLE, 7 * MULTIPLE,
					"返款联", 2, 0, 1, false, false);

			// time is fixed at 0, so the last barcode argument is (5 + 4 - 0) x 8 = 72, and the
			// barcode is placed at (208, 72).
			int time = 0;
			iPrinter.drawBarCode((0 + 26) * MULTIPLE, 1 * MULTIPLE + 8
					* MULTIPLE, entity.getBILL_CODE(), 128, false, 2,
					(5 + 4 - time) * MULTIPLE);

			// The bill code is also printed as text below the barcode, at y = 152.
			iPrinter.drawText(35 * MULTIPLE, 1 * MULTIPLE + 18 * MULTIPLE,
					35 * MULTIPLE, 3 * MULTIPLE, entity.getBILL_CODE(), 2,
					0, 0, false, false);
			// Band labels start at x = 15 with a 32-dot width, ending at 47, just inside the
			// left-column rule at 48.
			iPrinter.drawText(
					15,
					1 * MULTIPLE + 29 * MULTIPLE,
					4 * MULTIPLE,
					12 * MULTIPLE,
					"寄件",
					2,
					0,
					0,
					false,
					false);
			iPrinter.drawText(
					(7 +  0 ) * MULTIPLE,
					1 * MULTIPLE + 22 * MULTIPLE,
					(12 +  0 ) * MULTIPLE,
					4 * MULTIPLE,
					CommonUtils.isNull(entity.getSEND_MAN()),
					2,
					0,
					0,
					false,
					false);
			iPrinter.drawText(
					(25 +  0 ) * MULTIPLE,
					1 * MULTIPLE + 22 * MULTIPLE,
					(30 +  0 ) * MULTIPLE,
					4 * MULTIPLE,
					CommonUtils.isNull(entity.getSEND_MAN_PHONE()),
					2,
					0,
					0,
					false,
					false);
			iPrinter.drawText(
					(7 +  0 ) * MULTIPLE,
					1 * MULTIPLE + 27 * MULTIPLE,
					(40 +  0 ) * MULTIPLE,
					4* MULTIPLE,
					CommonUtils.isNull(entity.getSEND_MAN_COMPANY()),
					2,
					0,
					0,
					false,
					false);

			// The address box starts at y = 264 and is 152 dots tall, ending at 416, one dot above
			// the rule at 417 that closes the sender band.
			iPrinter.drawText(
					(7 +  0 ) * MULTIPLE,
					1 * MULTIPLE + 32 * MULTIPLE,
					(67 - 7 ) * MULTIPLE,
					19 * MULTIPLE,
					CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()),
					2,
					0,
					0,
					false,
					false);

			iPrinter.drawText(
					15,
					1 * MULTIPLE + 66 * MULTIPLE,
					4 * MULTIPLE,
					12 * MULTIPLE,
					"收件",
					2,
					0,
					0,
					false,
					false);
			// The receiver rows sit at y = 424, 464 and 504, just below the rule at 417.
			iPrinter.drawText(
					(7 + 0) * MULTIPLE,
					1 * MULTIPLE + 52 * MULTIPLE,
					(12 + 0) * MULTIPLE,
					4 * MULTIPLE,
					CommonUtils.isNull(entity.getACCEPT_MAN()),
					2,
					0,
					0,
					false,
					false);
			iPrinter.drawText(
					(22 + 0) * MULTIPLE,
					1 * MULTIPLE + 52 * MULTIPLE,
					(17 + 0) * MULTIPLE,
					4 * MULTIPLE,
					CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()),
					2,
					0,
					0,
					false,
					false);	
			iPrinter.drawText(
					(7 + 0) * MULTIPLE,
					1 * MULTIPLE + 57 * MULTIPLE,
					(42 + 0) * MULTIPLE,
					4 * MULTIPLE,
					CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()),
					2,
					0,
					0,
					false,
					false);
			iPrinter.drawText(
					(7 + 0) * MULTIPLE,
					1 * MULTIPLE + 62 * MULTIPLE,
					(35 + 0) * MULTIPLE,
					75 * MULTIPLE,
					CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()),
					2,
					0,
					0,
					false,
					false);

			// The fee stack uses the drawText overload with no box and starts at x = 328, the same
			// x as the 40-unit vertical rule after its 8-dot offset; its rows run from y = 424 to
			// 632.
			iPrinter.drawText((41 + 0) * MULTIPLE,
					1 * MULTIPLE + 52 * MULTIPLE, "一票多件 "+entity.getPIECE_NUMBER(), 2, 0,
					1, true, false);
			iPrinter.drawText((41 + 0) * MULTIPLE,
					1 * MULTIPLE + 57 * MULTIPLE,
					"到付: "+entity.getTOPAYMENT() , 2, 0, 1, true,
					false);
			iPrinter.drawText((41 + 0) * MULTIPLE,
					1 * MULTIPLE + 62 * MULTIPLE, "其他费用: "+entity.getOTHER_FEE(), 2,
					0, 1, true, false);
			iPrinter.drawText((41 + 0) * MULTIPLE,
					1 * MULTIPLE + 67 * MULTIPLE, "代收: "+entity.getGOODS_PAYMENT(), 2, 0,
					1, true, false);
			// This shows GOODS_PAYMENT again, passed through CommonUtils.digitUppercase, at size
			// argument 1 like the line below it.
			iPrinter.drawText((41 + 0) * MULTIPLE,
					1 * MULTIPLE + 72 * MULTIPLE,
					"大写: "+CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, 0, 1, true,
					false);
			iPrinter.drawText(
					(41 + 0) * MULTIPLE,
					1 * MULTIPLE + 78 * MULTIPLE,
					"回单: "+CommonUtils.isNull(entity.getR_BILLCODE()),
					1,
					0,
					1,
					true,
					false);

			iPrinter.drawText(15,
					1 * MULTIPLE + 83 * MULTIPLE, 4 * MULTIPLE, 8
					* MULTIPLE, "运单", 2, 0, 0, false, false);
			// The waybill rows at y = 664 and 696 fall between the rules at 657 and 729.
			iPrinter.drawText(
					(0 + 7) * MULTIPLE,
					1 * MULTIPLE + 82 * MULTIPLE,
					(20 + 0) * MULTIPLE,
					4 * MULTIPLE,
					"付款方式:"+CommonUtils.isNull(entity.getPAYMENT_TYPE()),
					2,
					0,
					0,
					false,
					false);
			iPrinter.drawText((28 - 0) * MULTIPLE,
					1 * MULTIPLE + 82 * MULTIPLE, (14 + 0)
					* MULTIPLE, 4 * MULTIPLE,"重量:"+entity.getSETTLEMENT_WEIGHT(),
					2, 0, 0, false, false);
			iPrinter.drawText(
					(45 + 0) * MULTIPLE,
					1 * MULTIPLE + 82 * MULTIPLE,
					20 * MULTIPLE,
					4 * MULTIPLE,
					"运费:"+entity.getFREIGHT(),
					2,
					0,
					0,
					false,
					false);
			iPrinter.drawText((7 + 0) * MULTIPLE,
					1 * MULTIPLE + 86 * MULTIPLE, (20 + 0)
					* MULTIPLE, 4 * MULTIPLE, "保价:"+entity.getINSURANCE(), 2, 0,
					0, false, false);
			iPrinter.drawText((31 + 0) * MULTIPLE,
					1 * MULTIPLE + 86 * MULTIPLE, (20 + 0)
					* MULTIPLE, 4 * MULTIPLE, "品名:"+CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0,
					0, false, false);
			iPrinter.drawText(15,
					1 * MULTIPLE + 90 * MULTIPLE, 4 * MULTIPLE, 8
					* MULTIPLE, "备注", 2, 0, 0, false, false);
			iPrinter.drawText(
					(7 + 0) * MULTIPLE,
					1 * MULTIPLE + 90 * MULTIPLE,
					(67 - 5) * MULTIPLE,
					8 * MULTIPLE,
					CommonUtils.isNull(entity.getREMARK()),
					2, 0, 0, false, false);
			// print is reached only if every draw call above succeeded; any exception jumps to the
			// catch and print is skipped.
			iPrinter.print(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draw line vector, Prepare() needed to be called first
	 */
	private void vectorDrawLine(zpBluetoothPrinter iPrinter, int x1, int y1,
			int x2, int y2) {
		// Both ends get top_left_x (8) and top_left_y (1) added, so (0, 176) to (536, 176) becomes
		// (8, 177) to (544, 177).
		iPrinter.drawLine(line_width_border, top_left_x + x1, top_left_y + y1,
				top_left_x + x2, top_left_y + y2, true);
	}
}
