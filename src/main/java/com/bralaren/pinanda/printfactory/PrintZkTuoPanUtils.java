/*
 * Builds and prints a pallet label for a bill, using the same page geometry and the same
 * prepare-then-init sequence as the sub-piece label. init frames a title box beside the asset
 * logo, then prints the scan site, the dispatch centre and dispatch site, a barcode and text of
 * the bill code, and the print time. A failed logo load is skipped; any other exception is logged
 * and abandons the label.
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

public class PrintZkTuoPanUtils {

	private static final int margin_vertical = 1;// 页面的上下左右边距
	private static final int top_left_y = margin_vertical ;// 左上角开始打印的Y坐标
	private static int MULTIPLE = 8;// 放大倍数
	private static final int page_width = MULTIPLE * 67; // 创建页面宽度
	private static final int page_height = MULTIPLE * 80;// 创建页面高度
	private static final int margin_horizontal  = MULTIPLE * margin_vertical;// 页面的上下左右边距
	private static final int top_left_x = margin_horizontal;// 左上角开始打印的X坐标
	private static final int line_width_border = 2;// 表格大框线宽
	zpBluetoothPrinter iPrinter;
	private BillBean entity;
	int line_width;
	int hight;
	private Context mContext;

	/**
	 * Needs only the context and the bill; the label has no piece position or sub-code.
	 */
	public PrintZkTuoPanUtils(Context mContext,BillBean entity) {
		this.mContext = mContext;
		this.entity = entity;
	}

	public void doPrint(zpBluetoothPrinter iPrinter) {
		this.iPrinter = iPrinter;
		prepare(iPrinter);
	}

	private void prepare(zpBluetoothPrinter printer) {
		try {
			int linePoint = (16);
			// Gives the same 560 × 821 dot page as the sub-piece label.
			printer.pageSetup(page_width + margin_horizontal + linePoint,
					page_height + margin_vertical + 180);// 创建一个page页面

			init(printer);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void init(zpBluetoothPrinter printer) throws UnsupportedEncodingException {
		line_width = page_width;
		hight = page_height;

		try {
			// These four lines frame the title, from x=28 units to page_width and from row 1 to
			// row 13, which is dots (232,9) to (544,105) after vectorDrawLine's offsets.
			this.vectorDrawLine(printer, 28*MULTIPLE, 1*MULTIPLE, line_width, 1*MULTIPLE);
			this.vectorDrawLine(printer, 28*MULTIPLE, 13*MULTIPLE, page_width, 13*MULTIPLE);
			this.vectorDrawLine(printer, 28*MULTIPLE, 1*MULTIPLE, 28*MULTIPLE, 13*MULTIPLE);
			this.vectorDrawLine(printer, page_width, 1*MULTIPLE, page_width, 13*MULTIPLE);
			AssetManager am = mContext.getAssets();
			try {
				InputStream is = am.open("print_jym_logo2.png");
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				printer.drawGraphic(8, 2*8, bitmap.getWidth(), bitmap.getHeight(), bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			printer.drawText(30*MULTIPLE,2*MULTIPLE,65*MULTIPLE, 20*MULTIPLE, "托盘标签", 6, 0, 1, false, false);
			// The left edge here is 20 raw dots, not scaled by MULTIPLE.
			printer.drawText(20,18*MULTIPLE, "寄件地:"+entity.getSCAN_SITE(), 6, 0, 1, false, false);
			printer.drawText(20,30*MULTIPLE, "目的地:", 6, 0, 1, false, false);
			printer.drawText(20,45*MULTIPLE, CommonUtils.isNull(entity.getDISP_CENTER())+"-"+CommonUtils.isNull(entity.getDISPATCH_SITE()), 6, 0, 1, false, false);
			// Encodes the main bill code, unlike the sub-piece label, which encodes the sub-code.
			printer.drawBarCode(9*MULTIPLE, 60*MULTIPLE,entity.getBILL_CODE(),1, false,3, 12*MULTIPLE);
			printer.drawText(12*MULTIPLE, 74*MULTIPLE, entity.getBILL_CODE(), 4, 0, 0, false, false);
			// Placed at 92*8 = 736 dots, below page_height but inside the 821-dot page.
			printer.drawText(25*MULTIPLE, 92*MULTIPLE, "打印时间："+JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 0, false, false);
			printer.print(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shifts both endpoints by the 8-dot and 1-dot margins before drawing at border width.
	 */
	private void vectorDrawLine(zpBluetoothPrinter printer, int startX, int startY,
			int endX, int endY) {
		printer.drawLine(line_width_border, top_left_x + startX,
				top_left_y + startY, top_left_x + endX, top_left_y + endY, true);
	}

}
