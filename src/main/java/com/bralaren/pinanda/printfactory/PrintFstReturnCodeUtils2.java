/*
 * Lays out and prints a return-receipt label for one bill on an LPK130 printer. The constructor
 * keeps the Context and BillBean. doPrint stores the printer and calls prepare, which creates the
 * page and then calls init. init draws the grid lines, a logo bitmap, text fields and two barcodes
 * of the return bill code, then calls NFCP_printPage. Positions are unit counts times MULTIPLE
 * (8), most rows are shifted up by add_height (-30), and vectorDrawLine adds the margin offset on
 * top. Exceptions are caught and printed at each level, so the caller never sees them and a
 * failure part-way skips NFCP_printPage.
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
 * 67*80标签模板2
 */
public class PrintFstReturnCodeUtils2 {
	// 坐标倍数
	private static int MULTIPLE = 8;
	// 纵坐标整体偏移量
	private static final int add_height = -30;
	/**
	 * Page size in dots is 67×8 = 536 wide and 80×8 = 640 high, computed once when the class
	 * initialises, after MULTIPLE is already 8.
	 */
	private static final int page_width =  67*MULTIPLE;
	private static final int page_height = 80*MULTIPLE;

	/**
	 * Set by doPrint; prepare and init take the printer as a parameter instead of reading this
	 * field.
	 */
	LPK130 iPrinter;

	private Context mContext;
	private BillBean entity;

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
	/**
	 * init sets these to page_width and page_height; line_width gives the end x of the first
	 * horizontal grid line.
	 */
	int hight, line_width;

	/**
	 * The context is used only to open the logo asset; the bill supplies every printed field.
	 */
	public PrintFstReturnCodeUtils2(Context mContext, BillBean entity) {
		this.mContext = mContext;
		this.entity = entity;
	}

	public void doPrint(LPK130 m_Printer) {
		iPrinter = m_Printer;
		prepare(iPrinter);

	}

	private void prepare(LPK130 iPrinter) {
		try {

			// The page has to exist before init draws on it. Its size is 536 + 8 + 16 = 560 wide
			// and 640 + 1 + 180 = 821 high, tall enough for rows down to 103×8 − 30 = 794.
			iPrinter.NFCP_createPage(page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
			init(iPrinter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化 回单联
	 * @param iPrinter
	 * @throws UnsupportedEncodingException
	 */
	public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
		line_width = page_width;
		hight = page_height;
		try {
			/**
			 * 画线，横线与竖线
			 */
			vectorDrawLine(iPrinter, 14 * MULTIPLE, 53 * MULTIPLE + add_height, line_width + 30, 53 * MULTIPLE + add_height);
			// Horizontal rows sit at 53, 67, 73(+5), 80 and 87 units, shifted by add_height; for
			// example 67×8 − 30 = 506, drawn at 507 once vectorDrawLine adds top_left_y.
			vectorDrawLine(iPrinter, 14 * MULTIPLE, 67 * MULTIPLE + add_height, page_width + 30, 67 * MULTIPLE + add_height);
			// This row starts at the 18-unit column (x 147) instead of 14, so it only divides the
			// right part of the original-bill block.
			vectorDrawLine(iPrinter, 18 * MULTIPLE + 3, 73 * MULTIPLE + 5 + add_height, page_width + 30, 73 * MULTIPLE + 5 + add_height);
			vectorDrawLine(iPrinter, 14 * MULTIPLE, 80 * MULTIPLE + add_height, page_width + 30, 80 * MULTIPLE + add_height);
			vectorDrawLine(iPrinter, 14 * MULTIPLE, 87 * MULTIPLE + add_height, page_width + 30, 87 * MULTIPLE + add_height);

			// The 14-unit line borders the lower block from y 394 to 794, and the 18-unit line
			// closes the caption column down to row 80. The 35- and 53-unit lines split the
			// signature row into three cells.
			vectorDrawLine(iPrinter, 14 * MULTIPLE,  53 * MULTIPLE + add_height, 14 * MULTIPLE,  103 * MULTIPLE + add_height) ;
			vectorDrawLine(iPrinter, 18  * MULTIPLE + 3, 53 * MULTIPLE + add_height,  18 * MULTIPLE + 3,  80 * MULTIPLE + add_height) ;
			vectorDrawLine(iPrinter, 35 * MULTIPLE,  87 * MULTIPLE + add_height, 35 * MULTIPLE,  103 * MULTIPLE + add_height) ;
			vectorDrawLine(iPrinter, 53 * MULTIPLE,  87 * MULTIPLE + add_height, 53 * MULTIPLE, 103 * MULTIPLE + add_height) ;

			//打印图片
			AssetManager assetsManager =mContext.getAssets();
			// A missing or unreadable logo asset is caught here, so the lines, text and barcodes
			// still print.
			try{
				iPrinter.NFCP_Page_printBitmap(0,0, BitmapFactory.decodeStream(assetsManager.open("print_jym_logo2.png")));
			}catch (IOException e) {
				e.printStackTrace();}

			iPrinter.NFCP_Page_setText(25 * MULTIPLE, 1 * MULTIPLE + 24 , "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】"+CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);
			// The print count shown is PRINT_SUB_NUM + 1, followed by the current time as
			// formatted by JGDateUtils.
			iPrinter.NFCP_Page_setText(25 * MULTIPLE, 1 * MULTIPLE + 74 , "打" + (entity.getPRINT_SUB_NUM() + 1) +"次 " + JGDateUtils.convertString(System.currentTimeMillis()), 2,0, 1, false, false);
			iPrinter.NFCP_Page_setText(60 * MULTIPLE, 0 * MULTIPLE, "回单联", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(60 * MULTIPLE, 24, "已验视", 2, 0, 1, false, false);
			// Same-city route: only taken when SAME_CITY is non-empty and equals DISP_SAME_CITY;
			// otherwise the receiving superior site is printed. A null SAME_CITY counts as empty.
			if(!CommonUtils.isNull(entity.getSAME_CITY()).equals("") && CommonUtils.isNull(entity.getSAME_CITY()).equals(entity.getDISP_SAME_CITY())){//同城
				iPrinter.NFCP_Page_setText(8 * MULTIPLE, 18 * MULTIPLE + add_height, "" + entity.getSAME_CITY()+"-"+entity.getREC_CENTER(), 4, 0, 1, false, false);
			}else{
				iPrinter.NFCP_Page_setText(8 * MULTIPLE, 18 * MULTIPLE + add_height, "" + entity.getREC_SUPERIOR_SITE()+"-"+entity.getREC_CENTER(), 4, 0, 1, false, false);
			}
			iPrinter.NFCP_Page_setText(14 * MULTIPLE, 28 * MULTIPLE + add_height, "" + entity.getSEND_SITE(), 5, 0, 1, false, false);
			// The return bill code appears as a barcode here and as text at row 49. A second
			// barcode of the same code is drawn at row 93.
			iPrinter.NFCP_Page_drawBar(20 * MULTIPLE, 40 * MULTIPLE + add_height, entity.getR_BILLCODE(), 1, 0, 2, 9 * MULTIPLE);
			iPrinter.NFCP_Page_setText(23 * MULTIPLE, 49 * MULTIPLE + add_height, entity.getR_BILLCODE(), 2, 0, 1, false, false);
			// Each caption character goes on its own row in the narrow column between x 112 and
			// 147, so the caption reads top to bottom.
			iPrinter.NFCP_Page_setText(16 * MULTIPLE, 56 * MULTIPLE + add_height, "收", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(16 * MULTIPLE, 60 * MULTIPLE + add_height, "件", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(16 * MULTIPLE, 68 * MULTIPLE + add_height, "原", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(16 * MULTIPLE, 71 * MULTIPLE + add_height, "单", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(16 * MULTIPLE, 74 * MULTIPLE + add_height, "信", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(16 * MULTIPLE, 77 * MULTIPLE + add_height, "息", 2, 0, 1, false, false);
			// An empty customer code gives an empty suffix; otherwise the code is added with its
			// label.
			String customCode = CommonUtils.isNull(entity.getCUSTOMER_CODE()).equals("")?"":"客编："+CommonUtils.isNull(entity.getCUSTOMER_CODE());
			iPrinter.NFCP_Page_setText(20 * MULTIPLE, 54 * MULTIPLE + add_height, CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()) +" "+customCode, 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setText(20 * MULTIPLE, 57 * MULTIPLE + add_height, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
			// An address longer than 16 characters wraps once. For example, a 20-character address
			// prints its first 16 at row 61 (y 458) and the last 4 at row 64 (y 482); everything
			// past 16 stays on that second row.
			if (CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).length() > 16) {
				String add1 = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(0, 16);
				String add2 = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(16);
				iPrinter.NFCP_Page_setText(20 * MULTIPLE, 61 * MULTIPLE + add_height, add1, 2, 0, 0, false, false);
				iPrinter.NFCP_Page_setText(20 * MULTIPLE, 64 * MULTIPLE + add_height, add2, 2, 0, 0, false, false);
			} else {
				iPrinter.NFCP_Page_setText(20 * MULTIPLE, 61 * MULTIPLE + add_height, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
			}
			iPrinter.NFCP_Page_setText(20 * MULTIPLE, 69 * MULTIPLE + add_height, "主单号:" + CommonUtils.isNull(entity.getBILL_CODE()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setText(20 * MULTIPLE, 75 * MULTIPLE + add_height, "原单派件站:" + entity.getDISPATCH_SITE(), 2, 0, 0, false, false);
			// Remarks wrap the same way at 18 characters, and the label appears only on the first
			// row.
			if (CommonUtils.isNull(entity.getREMARK()).length() > 18) {
				String add1 = CommonUtils.isNull(entity.getREMARK()).substring(0, 18);
				String add2 = CommonUtils.isNull(entity.getREMARK()).substring(18);
				iPrinter.NFCP_Page_setText(16 * MULTIPLE, 81 * MULTIPLE + add_height, "寄件备注:" + add1, 2, 0, 0, false, false);
				iPrinter.NFCP_Page_setText(16 * MULTIPLE, 84 * MULTIPLE + add_height, add2, 2, 0, 0, false, false);
			} else {
				iPrinter.NFCP_Page_setText(16 * MULTIPLE, 81 * MULTIPLE + add_height, "寄件备注:" + entity.getREMARK(), 2, 0, 0, false, false);
			}
			// Signature captions sit just below the 87-unit row, one in each cell formed by the
			// verticals at 14, 35 and 53 units.
			iPrinter.NFCP_Page_setText(16 * MULTIPLE, 88 * MULTIPLE + add_height, "收件人签名:", 1,0,0,false,false);
			iPrinter.NFCP_Page_setText(37 * MULTIPLE, 88 * MULTIPLE + add_height, "派件员签名:", 1,0,0,false,false);
			iPrinter.NFCP_Page_setText(56 * MULTIPLE, 88 * MULTIPLE + add_height, "寄件人签名:", 1,0,0,false,false);
			iPrinter.NFCP_Page_drawBar(4 * MULTIPLE, 93 * MULTIPLE + add_height, entity.getR_BILLCODE(), 1, 3, 2, 9 * MULTIPLE);
			// An exception anywhere above, other than the logo's IOException, skips this call and
			// ends in the catch below.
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
		// Shifts both ends 8 right and 1 down by the margins and draws with a 2-dot width, so
		// callers pass coordinates relative to the margin corner.
		lpk3.NFCP_Page_drawLine(line_width_border, top_left_x + sx, top_left_y + sy,
				top_left_x + ex, top_left_y + ey);
	}

}
