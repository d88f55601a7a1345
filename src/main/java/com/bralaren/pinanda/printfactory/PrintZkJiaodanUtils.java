/*
 * Prints one label for a BillBean on a zpBluetoothPrinter, with the same grid as its sibling label
 * plus a logo from the app assets and a weight field controlled by a preference. doPrint passes
 * the printer to prepare, which calls pageSetup and then init. init draws the rules, the logo,
 * header text, a barcode and its text, the sender and receiver blocks, the fee column, the waybill
 * and remark rows, and ends with print. Positions are unit counts times MULTIPLE (8) dots. Rules
 * are offset by top_left_x and top_left_y through vectorDrawLine, but text, barcode and logo
 * positions are not. mContext must be non-null, because init reads both assets and
 * SharedPreferences through it.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class PrintZkJiaodanUtils {

	private Context mContext;
	/**
	 * The static final sizes are fixed from MULTIPLE when the class loads, while init reads
	 * MULTIPLE on each call, so changing it at runtime would make them disagree.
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
	 * At 8 dots per unit the page is 536 x 640 dots.
	 */
	private static final int page_width = 67 * MULTIPLE;
	private static final int page_height = 80 * MULTIPLE;

	private static final int top_left_x = margin_horizontal;

	zpBluetoothPrinter iPrinter;

	public PrintZkJiaodanUtils(Context context, BillBean billBean) {
		mContext = context;
		this.entity = billBean;
	}

	/**
	 * The field copy of the printer is not what init draws on; the parameter is passed straight
	 * through.
	 */
	public void doPrint(zpBluetoothPrinter iPrinter) {
		this.iPrinter = iPrinter;
		prepare(iPrinter);
	}

	private void prepare(zpBluetoothPrinter iPrinter) {
		try {
			// This requests 560 x 821 dots, which leaves room below page_height for the bottom
			// rule at 785 and the remark box.
			iPrinter.pageSetup(page_width + margin_horizontal + 2 * MULTIPLE,
					page_height + margin_vertical + 180);
			init(iPrinter);
		} catch (Exception e) {
			// Any exception, including one escaping init, is only logged here, and doPrint does
			// not report it to its caller.
			e.printStackTrace();
		}
	}

	public void init(zpBluetoothPrinter iPrinter)
			throws UnsupportedEncodingException {
		line_width = page_width;
		hight = page_height;

		try {
			//画分割线
			vectorDrawLine(iPrinter, 0, 22 * MULTIPLE, line_width, 22
					* MULTIPLE);
			// The rules at 22, 52, 82, 91 and 98 units become y = 177, 417, 657, 729 and 785 after
			// the 1-dot vertical offset.
			vectorDrawLine(iPrinter, 0, 52 * MULTIPLE, page_width, 52
					* MULTIPLE);
			vectorDrawLine(iPrinter, 0, 82 * MULTIPLE, page_width, 82
					* MULTIPLE);
			vectorDrawLine(iPrinter, 0, 91 * MULTIPLE, page_width, 91
					* MULTIPLE);
			vectorDrawLine(iPrinter, 0, 98 * MULTIPLE, page_width, 98
					* MULTIPLE);

			// The left rule lands at x = 48, to the right of the band labels at x = 15 (width 32,
			// ending at 47).
			vectorDrawLine(iPrinter, 5* MULTIPLE, 22 * MULTIPLE, 5* MULTIPLE, 98
					* MULTIPLE);
			vectorDrawLine(iPrinter, 40 * MULTIPLE, 52 * MULTIPLE, 40
					* MULTIPLE, 82 * MULTIPLE);
			// The logo is decoded on every print and drawn at (8, 16) at the bitmap's own pixel
			// size.
			AssetManager mngr = mContext.getAssets();
			try {
				InputStream is = mngr.open("print_jym_logo2.png");
				Bitmap bmpLogo = BitmapFactory.decodeStream(is);
				iPrinter.drawGraphic(1 * MULTIPLE, 2 * MULTIPLE,
						bmpLogo.getWidth(), bmpLogo.getHeight(), bmpLogo);
			} catch (IOException e) {
				e.printStackTrace();
			}
			iPrinter.drawText(
					(0 + 25) * MULTIPLE,
					1 * MULTIPLE - 2,
					30 * MULTIPLE,
					4 * MULTIPLE,
					"客编：" + CommonUtils.isNull(entity.getCUSTOMER_CODE()),
					2, 0, 0, false, false);
			// The box from x = 480 with width 80 ends at 560, the page width given to pageSetup.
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
			// The current time is printed, not a date taken from the bill.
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
					"交单联", 2, 0, 1, false, false);

			// With time = 0 the barcode's last argument is 9 x 8 = 72, and the barcode sits at
			// (208, 72).
			int time = 0;
			iPrinter.drawBarCode((0 + 26) * MULTIPLE, 1 * MULTIPLE + 8
					* MULTIPLE, entity.getBILL_CODE(), 128, false, 2,
					(5 + 4 - time) * MULTIPLE);

			// The text copy of the bill code sits at y = 152, under the barcode.
			iPrinter.drawText(35 * MULTIPLE, 1 * MULTIPLE + 18 * MULTIPLE,
					35 * MULTIPLE, 3 * MULTIPLE, entity.getBILL_CODE(), 2,
					0, 0, false, false);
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

			// The sender address box spans y = 264 to 416, stopping one dot short of the rule at
			// 417.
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
			// Receiver rows start at y = 424, seven dots under the sender/receiver rule.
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


			// This fee column uses the drawText overload without a box, at x = 328, which matches
			// the 40-unit rule after its offset. Rows are at y = 424, 464, 504, 544, 584 and 632,
			// all above the rule at 657.
			iPrinter.drawText((41 + 0) * MULTIPLE,
					1 * MULTIPLE + 52 * MULTIPLE, "一票多件 "+entity.getPIECE_NUMBER(), 2, 0,
					1, true, false);
			iPrinter.drawText((41 + 0) * MULTIPLE,
					1 * MULTIPLE + 57 * MULTIPLE, "到付: "+entity.getTOPAYMENT(), 2,
					0, 1, true, false);
			iPrinter.drawText((41 + 0) * MULTIPLE,
					1 * MULTIPLE + 62 * MULTIPLE, "其他费用: "+entity.getOTHER_FEE(), 2,
					0, 1, true, false);
			iPrinter.drawText((41 + 0) * MULTIPLE,
					1 * MULTIPLE + 67 * MULTIPLE, "代收: "+entity.getGOODS_PAYMENT(), 2, 0,
					1, true, false);
			// The same GOODS_PAYMENT is printed again, converted by CommonUtils.digitUppercase, at
			// the smaller size argument 1.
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
			// The waybill band holds two rows, at y = 664 and 696, between the rules at 657 and
			// 729.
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
			// the weight is only printed when the "weight_sp2" preference is on
			int weightType =  mContext.getSharedPreferences("m8", 0).getBoolean("weight_sp2", true)?0:1;
			String weight = "";
			// When weightType is 1 the value stays empty, but the weight label itself is still
			// drawn.
			if (weightType==0){
				weight = weight+entity.getSETTLEMENT_WEIGHT();
			}
			iPrinter.drawText((28 - 0) * MULTIPLE,
					1 * MULTIPLE + 82 * MULTIPLE, (14 + 0)
							* MULTIPLE, 4 * MULTIPLE,"重量:"+weight,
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
			// The remark text starts at y = 728 beside its label, which is drawn at x = 15.
			iPrinter.drawText(
					(7 + 0) * MULTIPLE,
					1 * MULTIPLE + 90 * MULTIPLE,
					(67 - 5) * MULTIPLE,
					8 * MULTIPLE,
					CommonUtils.isNull(entity.getREMARK()),
					2, 0, 0, false, false);
			// print runs only when no call above threw; an exception goes to the catch and nothing
			// is sent to print.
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
		// The offset is added to both endpoints, so a rule from (0, 176) to (536, 176) is drawn
		// from (8, 177) to (544, 177).
		iPrinter.drawLine(line_width_border, top_left_x + x1, top_left_y + y1,
				top_left_x + x2, top_left_y + y2, true);
	}
}
