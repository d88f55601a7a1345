/*
 * Prints a sub-order label for one piece of a bill through the static HPRTPrinterHelper API. The
 * constructor only stores the context, bill, piece index and sub code. doPrint calls prepare,
 * which sets the print area and page width and then calls init. init draws rules, text and two
 * code128 barcodes of the sub code, then ends the label with Form and Print.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

public class PrintHySubCodeUtils {
	private Context mContext;
	/**
	 * Dots per layout unit: every coordinate below is a unit count times 8, so page_width is 8*67
	 * = 536 and page_height is 8*80 = 640.
	 */
	private static int MULTIPLE = 8;// 乘数因子
	// 总高度是80mm
	private static final int page_width = MULTIPLE * 67;
	private static final int page_height = MULTIPLE * 80;
	private static final int line_width_border = 2;
	private static final int margin_horizontal = MULTIPLE * 1;
	private static final int margin_vertical = 1;
	private static final int top_left_x = margin_horizontal;
	private static final int top_left_y = margin_vertical;
	int line_width = 0, hight = 0;
	private BillBean entity;
	private int pos;
	private String subCode;

	public PrintHySubCodeUtils(Context mContext, BillBean entity, int pos,
							   String subCode) {
		this.mContext = mContext;
		this.entity = entity;
		this.pos = pos;
		this.subCode = subCode;
	}

	public void doPrint() {
		prepare();
	}

	private void prepare() {
		try {
			// The area height sent is page_height plus 181 (640+1+180 = 821), and the page width
			// sent next is 536+8+16 = 560. Any exception from these calls or from init is only
			// printed, so a label that fails is dropped with no error to the caller.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", page_height + 1 + 180 + "", "1");// 设置标签大小
			HPRTPrinterHelper
					.PageWidth(page_width + margin_horizontal + 16 + "");
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * @throws UnsupportedEncodingException
	 */
	public void init() throws UnsupportedEncodingException {

		// These are reset on every call, so init can run again on the same instance; line_width
		// sets the length of the first rule.
		line_width = page_width;
		hight = page_height;

		try {

			// Rules in units are full width at y 15, 30 and 91, a right-hand rule from x 27 at y
			// 40, and a vertical at x 27 joining y 40 to 91.
			vectorDrawLine(0, 15 * MULTIPLE, line_width, 15 * MULTIPLE);
			vectorDrawLine(MULTIPLE * 0, 30 * MULTIPLE, page_width,
					30 * MULTIPLE);
			vectorDrawLine(MULTIPLE * 27, 40 * MULTIPLE, page_width,
					40 * MULTIPLE);
			vectorDrawLine(0, 91 * MULTIPLE, page_width, 91 * MULTIPLE);
			vectorDrawLine(MULTIPLE * 27, 40 * MULTIPLE, MULTIPLE * 27,
					91 * MULTIPLE);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32,  MULTIPLE*27+"",MULTIPLE*4+"", "子单联", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*27+"", MULTIPLE*10+"", "取件员【"+CommonUtils.isNull(entity.getSEND_SITE()) + "】"+CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 1, false, 1);
			// The piece count reads like 2/5, from pos and PIECE_NUMBER; its x is 50 units (400
			// dots) but its y is MULTIPLE+10, which is 18 dots.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, MULTIPLE*50+"", (MULTIPLE+10)+"", pos + "/"
					+ entity.getPIECE_NUMBER(), 1, false, 1);
			// 绘制条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,
					HPRTPrinterHelper.code128, "1", "0", MULTIPLE*9+"", MULTIPLE*10+"", MULTIPLE*17+"", true,
					"7", "0", "1", subCode);

			// The route line joins DISP_CENTER and DESTINATION with a dash, both passed through
			// CommonUtils.isNull.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, MULTIPLE*8+"", 31*MULTIPLE+"", CommonUtils.isNull(entity.getDISP_CENTER()) + "-"+CommonUtils.isNull(entity.getDESTINATION()), 13, false, 1);
			// 绘制条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE,
					HPRTPrinterHelper.code128, "1", "2", MULTIPLE*10+"", MULTIPLE*7+"", MULTIPLE*75+"", true,
					"7", "0", "1", subCode);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*30+"", MULTIPLE*45+"", CommonUtils.isNull(entity.getACCEPT_MAN())+" "+CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*30+"", MULTIPLE*50+"", CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 1, false, 1);
			HPRTPrinterHelper.AutLine(MULTIPLE * 30 + "", MULTIPLE * 55 + "",MULTIPLE * 42, 8, false, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*30+"", MULTIPLE*68+"", "物品信息:"+CommonUtils.isNull(entity.getGOODS_NAME()), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*30+"", MULTIPLE*73+"", "备注:"+CommonUtils.isNull(entity.getREMARK()), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,MULTIPLE*2+"",MULTIPLE*92+"", "主单号："+entity.getBILL_CODE(),1, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32,MULTIPLE*2+"",MULTIPLE*96+"", "已验视",1, false, 1);
			// The timestamp is taken while the label is built, so each reprint shows its own time.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16,MULTIPLE*40+"",MULTIPLE*96+"", "打印时间:"+JGDateUtils.convertString(System.currentTimeMillis()),1, false, 1);
			// Form and Print close the label and come after every drawing call.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shifts both ends by the top-left margin, 8 dots in x and 1 in y, and always passes thickness
	 * "2". For example, (0,120,536,120) becomes a line from 8,121 to 544,121. Its own catch means
	 * one failed rule does not stop the rest.
	 */
	private void vectorDrawLine(int x, int y, int x1, int y1) {
		try {
			HPRTPrinterHelper.Line((top_left_x + x) + "",
					(top_left_y + y) + "", (top_left_x + x1) + "",
					(top_left_y + y1) + "", "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
