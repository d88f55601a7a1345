/*
 * Builds and prints one sub-piece label for a bill on a Bluetooth label printer. The caller
 * constructs it with a context, the bill, this piece's position and its sub-code, then calls
 * doPrint: prepare sizes the page and init draws separator lines, an asset logo, the piece
 * counter, two barcodes and the text of the sub-code, route, recipient, goods and remark fields,
 * the main bill code and a timestamp, then prints. Layout units are multiplied by MULTIPLE to get
 * printer dots.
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

public class PrintZkSubCodeUtils {

	private static final int margin_vertical = 1;// 页面的上下左右边距
	private static final int top_left_y = margin_vertical ;// 左上角开始打印的Y坐标
	/**
	 * Dots per layout unit. page_width and page_height are computed from it once at class load
	 * (67*8 = 536, 80*8 = 640), so reassigning it later would not resize the page.
	 */
	private static int MULTIPLE = 8;// 放大倍数
	private static final int page_width = MULTIPLE * 67; // 创建页面宽度
	private static final int page_height = MULTIPLE * 80;// 创建页面高度
	/**
	 * The horizontal margin is scaled (1*8 = 8 dots), while the vertical margin stays at 1 dot.
	 */
	private static final int margin_horizontal  = MULTIPLE * margin_vertical;// 页面的上下左右边距
	private static final int top_left_x = margin_horizontal;// 左上角开始打印的X坐标
	private static final int line_width_border = 2;// 表格大框线宽
	/**
	 * Encoded in both barcodes and printed as text.
	 */
	private String subCode;
	zpBluetoothPrinter iPrinter;
	private BillBean entity;
	/**
	 * Shown as "pos/PIECE_NUMBER", e.g. 2 of 5 prints "2/5".
	 */
	private int pos;
	int line_width;
	int hight;
	private Context mContext;

	public PrintZkSubCodeUtils(Context mContext,BillBean entity,int pos,String subCode) {
		this.mContext = mContext;
		this.entity = entity;
		this.pos = pos;
		this.subCode = subCode;
	}

	/**
	 * If pageSetup throws, the exception is only logged and init is skipped, so nothing prints.
	 */
	public void doPrint(zpBluetoothPrinter iPrinter) {
		this.iPrinter = iPrinter;
		prepare(iPrinter);
	}

	private void prepare(zpBluetoothPrinter printer) {
		try {
			int linePoint = (16);
			// The page is 536+8+16 = 560 dots wide and 640+1+180 = 821 high; the extra 180 holds
			// rows below page_height, such as the print time at 96*8 = 768.
			printer.pageSetup(page_width + margin_horizontal + linePoint,
					page_height + margin_vertical + 180);// 创建一个page页面

			init(printer);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Needs pageSetup to have run first, since it draws onto that page and ends with print.
	 */
	public void init(zpBluetoothPrinter printer) throws UnsupportedEncodingException {
		line_width = page_width;
		hight = page_height;

		try {
			// Lines go through vectorDrawLine, which shifts them by the margins, so this one runs
			// from (8,121) to (544,121); text and barcodes are placed without that shift.
			this.vectorDrawLine(printer, 0, 15 * MULTIPLE, line_width, 15
					* MULTIPLE);
			this.vectorDrawLine(printer, 0 * MULTIPLE, 30 * MULTIPLE,
					page_width, 30 * MULTIPLE);
			this.vectorDrawLine(printer, 0, 40 * MULTIPLE, page_width,
					40 * MULTIPLE);
			this.vectorDrawLine(printer, 0, 85 * MULTIPLE, page_width,
					85 * MULTIPLE);
			// A vertical divider between rows 40 and 85 separates the left column (the second
			// barcode and the sub-code text) from the recipient details starting at x=34 units.
			this.vectorDrawLine(printer, 30 * MULTIPLE, 40 * MULTIPLE, 30
					* MULTIPLE, 85 * MULTIPLE);
			AssetManager am = mContext.getAssets();
			// A failed logo load is only logged, so the rest of the label still prints.
			try {
				InputStream is = am.open("print_jym_logo2.png");
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				printer.drawGraphic(8, 2*8, bitmap.getWidth(), bitmap.getHeight(), bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			printer.drawText(27*MULTIPLE, 4*MULTIPLE, 20*MULTIPLE, 4*MULTIPLE, "子单联", 3, 0, 1, false, false);
			printer.drawText(50*MULTIPLE, 2+MULTIPLE, 15*MULTIPLE, 6*MULTIPLE, pos+"/"+entity.getPIECE_NUMBER(), 4, 0, 1, false, false);
			printer.drawBarCode(15*MULTIPLE, 17*MULTIPLE, this.subCode, 128, false, 3, 9*MULTIPLE);
			printer.drawText(25*MULTIPLE, 27*MULTIPLE, 35*MULTIPLE, 3*MULTIPLE, this.subCode, 2, 0, 0, false, false);
			printer.drawText(6*MULTIPLE, 32*MULTIPLE, CommonUtils.isNull(entity.getDISP_CENTER())+"-"+CommonUtils.isNull(entity.getDESTINATION()), 4, 0, 1, false, false);
			printer.drawBarCode(8*MULTIPLE, 83*MULTIPLE, this.subCode, 1, true, 2, 12*MULTIPLE);
			printer.drawText(25, 45*MULTIPLE, 2*MULTIPLE, 12*MULTIPLE, this.subCode, 1, 0, 0, false, false);
			printer.drawText(34*MULTIPLE, 43*MULTIPLE, 12*MULTIPLE, 4*MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()), 2, 0, 0, false, false);
			printer.drawText(52*MULTIPLE, 43*MULTIPLE, 17*MULTIPLE, 4*MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
			printer.drawText(34*MULTIPLE, 48*MULTIPLE, 42*MULTIPLE, 4*MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
			printer.drawText(34*MULTIPLE, 53*MULTIPLE, 42*MULTIPLE, 12*MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
			printer.drawText(34*MULTIPLE, 66*MULTIPLE, 42*MULTIPLE, 4*MULTIPLE, "物品信息:"+CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
			printer.drawText(34*MULTIPLE, 71*MULTIPLE, 42*MULTIPLE, 4*MULTIPLE, "备注:"+CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);
			printer.drawText(2*MULTIPLE, 87*MULTIPLE, "主单号："+entity.getBILL_CODE(), 2, 0, 0, false, false);
			printer.drawText(2*MULTIPLE, 94*MULTIPLE, "已验视", 3, 0, 1, false, false);
			printer.drawText(40*MULTIPLE, 96*MULTIPLE, "打印时间:"+JGDateUtils.convertString(System.currentTimeMillis()), 1, 0, 1, false, false);
			// Sends the composed page to the printer; any exception before this line is logged and
			// nothing is printed.
			printer.print(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offsets both endpoints by top_left_x (8) and top_left_y (1), so callers pass coordinates
	 * relative to the printable corner.
	 */
	private void vectorDrawLine(zpBluetoothPrinter printer, int startX, int startY,
			int endX, int endY) {
		printer.drawLine(line_width_border, top_left_x + startX,
				top_left_y + startY, top_left_x + endX, top_left_y + endY, true);
	}

}
