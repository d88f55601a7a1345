/*
 * Prints one sub-parcel label for a bill on a CPCL printer. The constructor captures the bill, the
 * piece's position and its sub-code. doPrint hands the printer to prepare, which sizes the page
 * and then calls init. init draws rules, the logo image, bill text and two barcodes of the
 * sub-code, then calls print. Coordinates are built from MULTIPLE-sized steps, rules go through
 * vectorDrawLine to pick up the top-left offset, and failures are logged rather than passed to the
 * caller.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qr.print.PrintPP_CPCL;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PrintQrSubCodeUtils {
	/**
	 * Scale step for coordinates and sizes on the label; for example 15 * MULTIPLE is 120 units.
	 */
	private static int MULTIPLE = 8;
	private BillBean entity;
	private Context mContext;
	PrintPP_CPCL iPrinter;

	int line_width, hight;
	private static final int margin_vertical = 1;
	/**
	 * 二维码标签，除去border外的宽，高度
	 * 
	 */
	private static final int page_width = MULTIPLE * 67;
	private static final int page_height = MULTIPLE * 80;
	private static final int line_width_border = 2;
	private static final int margin_horizontal  = MULTIPLE * 1;
	/**
	 * top_left_x and top_left_y are the origin offset that vectorDrawLine adds to both ends of
	 * each line, so a line given at x 0 starts 8 units in and 1 unit down.
	 */
	private static final int top_left_x = margin_horizontal;
	private static final int top_left_y = margin_vertical;
	private int pos;
	private String subCode;

	public PrintQrSubCodeUtils(Context context, BillBean entity, int pos, String subCode) {
		this.mContext = context;
		this.entity = entity;
		this.pos = pos;
		this.subCode = subCode;

	}

	/**
	 * Runs the whole print directly on the caller's thread; nothing is printed until prepare
	 * returns.
	 */
	public void doPrint(PrintPP_CPCL myPrinter) {
		iPrinter = myPrinter;
		this.prepare(myPrinter);
	}

	private void prepare(PrintPP_CPCL pRF_P) {
		try {
			// The page is 536 + 8 + 16 = 560 wide and 640 + 1 + 180 = 821 high, which leaves room
			// for text drawn down to 94 * MULTIPLE = 752; it is set before init draws anything.
			pRF_P.pageSetup(page_width + margin_horizontal + 2 * MULTIPLE, page_height + margin_vertical + 180);
			this.init(pRF_P);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws every element in page coordinates and ends with print(0, 1); an exception before that
	 * point is printed and skips the rest, including the print call.
	 */
	public void init(PrintPP_CPCL pRF_P) throws UnsupportedEncodingException {
		
		line_width = page_width;
		hight = page_height;
		try {

			// Horizontal rules split the label into header, barcode, destination and receiver
			// bands, with one vertical dividing the receiver band at x 240; this call runs from
			// (8, 121) to (544, 121).
			vectorDrawLine(pRF_P, 0, 15 * MULTIPLE, line_width, 15 * MULTIPLE);
			vectorDrawLine(pRF_P, 0 * MULTIPLE, 30 * MULTIPLE, page_width, 30 * MULTIPLE);

			vectorDrawLine(pRF_P,  0,  40 * MULTIPLE,  page_width,  40 * MULTIPLE);
			vectorDrawLine(pRF_P, 0, 85  * MULTIPLE, page_width,  85  * MULTIPLE);
			vectorDrawLine(pRF_P, 30  * MULTIPLE,  40  * MULTIPLE,  30  * MULTIPLE,  85  * MULTIPLE);
			
			AssetManager asset = mContext.getAssets();
			Bitmap bitmap = null;
			try {
				// An IOException while opening the asset is logged and drawing continues without
				// the logo.
				bitmap = BitmapFactory.decodeStream(asset.open("print_jym_logo2.png"));
				pRF_P.drawGraphic( 1 * MULTIPLE,  2 * MULTIPLE, (int) bitmap.getWidth(), bitmap.getHeight(), bitmap);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			pRF_P.drawText(27 * MULTIPLE, 4 * MULTIPLE, 20 * MULTIPLE, 4 * MULTIPLE, "子单联", 3, 0, 1, false, false);
			pRF_P.drawText(27 * MULTIPLE, 10 * MULTIPLE, 100 * MULTIPLE, 4 * MULTIPLE, ("寄件网点：" + entity.getSEND_SITE()), 3, 0, 1,
					false, false);
			// 页数
			pRF_P.drawText(50* MULTIPLE, 1  * MULTIPLE+2, 15 * MULTIPLE, 6 * MULTIPLE, (pos + "/" + entity.getPIECE_NUMBER()), 4, 0, 1,
					false, false);

			// Top barcode of the sub-code, with the same code repeated as text below it at y 216.
			pRF_P.drawBarCode(15 * MULTIPLE, 17 * MULTIPLE, subCode, 1, 0, 2, 9* MULTIPLE);
			pRF_P.drawText(25 * MULTIPLE, 27 * MULTIPLE, 35 * MULTIPLE, 3 * MULTIPLE, subCode, 2, 0,
					0, false, false);
			// Short destinations, under 4 characters, are drawn further right: for "ABC" x is 18 *
			// 8 = 144, otherwise 6 * 8 = 48.
			pRF_P.drawText(
					CommonUtils.isNull(entity.getDESTINATION()).length() < 4 ? 18 * MULTIPLE : 6 * MULTIPLE, 31 * MULTIPLE,
					CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()), 6, 0, 1,
					false, false);

			pRF_P.drawBarCode(10 * MULTIPLE, 81 * MULTIPLE, subCode, 1, 1, 2, 8 * MULTIPLE);
			// This text copy of the sub-code starts at x 25 raw units rather than a MULTIPLE step.
			pRF_P.drawText(25 , 42 * MULTIPLE, 1 * MULTIPLE, 50 * MULTIPLE, subCode, 1, 0, 0,
					false, false);
			pRF_P.drawText(32 * MULTIPLE, 43 * MULTIPLE, 120 * MULTIPLE, 4 * MULTIPLE,
					CommonUtils.isNull(entity.getACCEPT_MAN()), 2, 0, 0, false, false);
			pRF_P.drawText(32 * MULTIPLE, 46 * MULTIPLE, 100 * MULTIPLE, 4 * MULTIPLE,
					CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
			pRF_P.drawText(32 * MULTIPLE, 49 * MULTIPLE, 42 * MULTIPLE, 4 * MULTIPLE,
					CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
			pRF_P.drawText(32 * MULTIPLE, 53 * MULTIPLE, 42 * MULTIPLE, 12 * MULTIPLE,
					CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);

			pRF_P.drawText(32 * MULTIPLE, 66 * MULTIPLE, 42 * MULTIPLE, 4 * MULTIPLE, "物品信息:" + CommonUtils.isNull(entity.getGOODS_NAME()),
					2, 0, 0, false, false);
			pRF_P.drawText(32 * MULTIPLE, 71 * MULTIPLE, 42 * MULTIPLE, 4 * MULTIPLE, "备注:" + CommonUtils.isNull(entity.getREMARK()), 2, 0,
					0, false, false);

			// Bill code, inspection mark and print time sit below the last rule at 85 * MULTIPLE =
			// 680, inside the extra 180 units added in pageSetup.
			pRF_P.drawText(2 * MULTIPLE, 87 * MULTIPLE, "主单号：" + entity.getBILL_CODE(), 2, 0, 0, false, false);

			pRF_P.drawText(2 * MULTIPLE, 94 * MULTIPLE, "已验视", 3, 0, 1, false, false);
			pRF_P.drawText(40 * MULTIPLE, 94 * MULTIPLE, "打印时间:" + JGDateUtils.convertString(System.currentTimeMillis()), 1, 0, 1, false,
					false);

			pRF_P.print(0, 1);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * The last two parameters are an end point, not a width and height: both points get the same
	 * top-left offset, and every line uses thickness line_width_border.
	 */
	private void vectorDrawLine(PrintPP_CPCL pRF_P, final int x_on_page, final int y_on_page, final int w, final int h) {
		pRF_P.drawLine(line_width_border, top_left_x + x_on_page, top_left_y + y_on_page, top_left_x + w, top_left_y + h, true);
	}

}
