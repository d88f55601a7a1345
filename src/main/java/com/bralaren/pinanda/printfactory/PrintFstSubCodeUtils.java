/*
 * Lays out and prints the label for one piece of a bill on an LPK130 printer. It shows that
 * piece's position pos out of the bill's piece count, and its subCode as two barcodes plus text.
 * The flow matches the return label: doPrint stores the printer, prepare creates a 560 × 821 page,
 * and init draws lines, the logo, text boxes and barcodes before calling NFCP_printPage. No
 * vertical offset is applied, so every row is simply its unit value times 8, and exceptions are
 * caught and printed instead of reaching the caller.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 67*80子单联标签模板
 */
public class PrintFstSubCodeUtils {
	// 坐标倍数
	private static int MULTIPLE = 8;
	private static final int page_width =  67*MULTIPLE;
	private static final int page_height = 80*MULTIPLE;

	LPK130 iPrinter;

	private Context mContext;
	private BillBean entity;
	/**
	 * pos is shown as pos/PIECE_NUMBER; subCode feeds both barcodes and their text.
	 */
	private int pos;
	private String subCode;
	// 上下左右的边界点，上边距
	private static final int margin_vertical = 1;
	// 上下左右的边界点，左边距
	private static final int margin_horizontal = 1*MULTIPLE;
	// 定义横坐标 上下左右的边界点
	private static final int top_left_x = margin_horizontal;
	// 定义纵坐标 上下左右的边界点
	private static final int top_left_y = 1;
	// 线框宽度
	private static final int line_width_border = 2;
	int hight, line_width;

	public PrintFstSubCodeUtils(Context mContext, BillBean entity, int pos, String subCode) {
		this.mContext = mContext;
		this.entity = entity;
		this.pos = pos;
		this.subCode = subCode;
	}

	public void doPrint(LPK130 m_Printer) {
		iPrinter = m_Printer;
		prepare(iPrinter);

	}

	private void prepare(LPK130 iPrinter) {
		try {

			// The page must exist before init draws; it is 536 + 8 + 16 = 560 wide and 640 + 1 +
			// 180 = 821 high.
			iPrinter.NFCP_createPage(page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
			init(iPrinter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
		line_width = page_width;
		hight = page_height;
		try {
			/**
			 * 画框线
			 */
			vectorDrawLine(iPrinter, 0 * MULTIPLE,   15 * MULTIPLE, line_width,  15  * MULTIPLE);
			// Section rows at 15, 30, 40 and 81 units (y 120, 240, 320 and 648, each +1 from
			// vectorDrawLine) span the full 536-dot width.
			vectorDrawLine(iPrinter, 0 * MULTIPLE,   30 * MULTIPLE, page_width, 30 * MULTIPLE);
			vectorDrawLine(iPrinter, 0 * MULTIPLE,   40 * MULTIPLE, page_width, 40 * MULTIPLE);
			vectorDrawLine(iPrinter, 0 * MULTIPLE,   81 * MULTIPLE, page_width, 81 * MULTIPLE);
			// This vertical line splits the band between rows 40 and 81 at x 240 into a left
			// barcode column and a right recipient column.
			vectorDrawLine(iPrinter, 30 * MULTIPLE,  40 * MULTIPLE, 30 * MULTIPLE, 81 * MULTIPLE);

			//打印图片
			AssetManager assetsManager =mContext.getAssets();
			// A missing logo asset is caught here, so the rest of the label still prints.
			try{
				iPrinter.NFCP_Page_printBitmap(0,0, BitmapFactory.decodeStream(assetsManager.open("print_jym_logo2.png")));
			}catch (IOException e) {
				e.printStackTrace();}
			iPrinter.NFCP_Page_setTextBox(27 * MULTIPLE, 4 * MULTIPLE ,  20 * MULTIPLE, 4 * MULTIPLE, "子单联", 3, 0, 1, false, false);

			iPrinter.NFCP_Page_setTextBox(27 * MULTIPLE , 10 * MULTIPLE , 100 * MULTIPLE, 4 * MULTIPLE, "寄件网点：" + entity.getSEND_SITE(), 3, 0, 1, false, false);
			// Piece counter; for example, pos 2 on a 5-piece bill prints 2/5.
			iPrinter.NFCP_Page_setTextBox(50 * MULTIPLE , 1 * MULTIPLE + 2 , 15 * MULTIPLE, 6 * MULTIPLE, pos+"/"+entity.getPIECE_NUMBER(), 4, 0, 1, false, false);
			iPrinter.NFCP_Page_drawBar(20 * MULTIPLE ,  17 * MULTIPLE , subCode, 1, 0, 2, 9 * MULTIPLE);
			iPrinter.NFCP_Page_setTextBox(25 * MULTIPLE ,  27 * MULTIPLE , 35 * MULTIPLE, 3 * MULTIPLE, subCode, 2, 0, 0, false, false);
			// Destinations shorter than 4 characters start at x 160 instead of 80; for example, a
			// 3-character destination begins at 160.
			iPrinter.NFCP_Page_setText(CommonUtils.isNull(entity.getDESTINATION()).length()<4?20 * MULTIPLE:10 * MULTIPLE, 30 * MULTIPLE, CommonUtils.isNull(entity.getDISP_CENTER()) + "-" + CommonUtils.isNull(entity.getDESTINATION()), 6, 0, 1, false, false);
			// Second subCode barcode in the left cell. Its text box below uses x 25, a raw dot
			// value that is not multiplied by MULTIPLE.
			iPrinter.NFCP_Page_drawBar(15 * MULTIPLE,  41 * MULTIPLE , subCode, 1, 1, 2, 10 * MULTIPLE);
			iPrinter.NFCP_Page_setTextBox(25,  45 * MULTIPLE , 25 * MULTIPLE, 50 * MULTIPLE, subCode, 2, 1, 0, false, false);

			// Recipient details fill the right cell from x 256. The address and remark boxes are
			// 12 units tall, against 4 for the single-line fields.
			iPrinter.NFCP_Page_setTextBox(32 * MULTIPLE, 43 * MULTIPLE, 150 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setTextBox(32 * MULTIPLE, 48 * MULTIPLE, 42 * MULTIPLE, 4 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setTextBox(32 * MULTIPLE, 53 * MULTIPLE, 42 * MULTIPLE, 12 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setTextBox(32 * MULTIPLE, 66 * MULTIPLE, 42 * MULTIPLE, 4 * MULTIPLE, "物品信息:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setTextBox(32 * MULTIPLE, 71 * MULTIPLE, 42 * MULTIPLE, 12 * MULTIPLE, "备注:" + CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);


			// The footer under row 81 carries the master bill code, the inspected mark and the
			// print time.
			iPrinter.NFCP_Page_setText(2 * MULTIPLE, 82 * MULTIPLE, "主单号：" + entity.getBILL_CODE(), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setText(2 * MULTIPLE, 89 * MULTIPLE, "已验视", 3, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(40 * MULTIPLE, 89 * MULTIPLE, "打印时间:" + JGDateUtils.convertString(System.currentTimeMillis()), 1, 0, 1, false, false);
			// Any uncaught exception above skips this call and is printed by the catch.
			iPrinter.NFCP_printPage(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * 画线
	 *
	 * @param lpk3 打印机对象
	 * @param sx   起始位置横坐标
	 * @param sy   起始位置纵坐标
	 * @param ex   终点位置横坐标
	 * @param ey   终点位置纵坐标
	 */
	private void vectorDrawLine(LPK130 lpk3, int sx, int sy, int ex, int ey) {
		// Offsets both ends by the 8-dot left and 1-dot top margins and draws with a 2-dot width.
		lpk3.NFCP_Page_drawLine(line_width_border, top_left_x + sx, top_left_y + sy,
				top_left_x + ex, top_left_y + ey);
	}

}
