/*
 * Lays out and prints one sub-piece shipping label on an LPK130 printer from a BillBean. doPrint
 * stores the printer, and prepare creates a page sized from the constants below. It then calls
 * init, which draws a grid of cells and fills them with bill fields, the piece counter, route and
 * cargo-area segments and two bars built from subCode, then calls NFCP_printPage. All positions
 * are given in units multiplied by MULTIPLE. Every grid line goes through vectorDrawLine, which
 * adds the margin offset; text and bars are placed without it. Any exception is printed and
 * swallowed, so the caller gets no sign that a label failed.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.MoneyUtil;

import java.io.UnsupportedEncodingException;

public class PrintFstYunDaSubUtils {

	/**
	 * Both are reset from the page constants on each init call; line_width sets the length of the
	 * top border.
	 */
	int line_width;
	int hight;
	private Context mContext;
	private BillBean entity;
	/**
	 * Shown as the numerator of "pos/PIECE_NUMBER" in the piece-count cell.
	 */
	private final int  pos;
	/**
	 * Data for both bars; the bill code itself is printed only as text.
	 */
	private final String subCode;
	LPK130 iPrinter;

	/**
	 * Scale factor applied to every layout unit. It is static and not final, so all instances
	 * share one value.
	 */
	private static int MULTIPLE =  8;

	// Offsets and sizes printed in mm
	private static final int page_width = 67 * MULTIPLE;
	/**
	 * 80 units gives 640, but the grid reaches 96 units (768), so createPage adds extra height on
	 * top of this constant.
	 */
	private static final int page_height = 80 * MULTIPLE;
	private static final int margin_vertical = 1;
	/**
	 * Added to every line's x through top_left_x, so ruled lines sit 8 to the right of the text
	 * coordinates.
	 */
	private static final int margin_horizontal = 1 * MULTIPLE;
	/**
	 * Stroke thickness passed to every NFCP_Page_drawLine call.
	 */
	private static final int line_width_border = 2 * 1;
	private static final int top_left_x = margin_horizontal;
	private static final int top_left_y = 1;

	public PrintFstYunDaSubUtils(Context context, BillBean entity, int pos, String subCode){
		mContext=context;
		this.entity = entity;
        this.pos = pos;
        this.subCode = subCode;
	}
	/**
	 * The printer must be usable before this call, since the page is created and printed in one
	 * pass.
	 */
	public void doPrint(LPK130 iPrinter){
		this.iPrinter = iPrinter;
		prepare(iPrinter);
	}

	private void prepare(LPK130 mPrinter){
		try{
			// Width is 536 + 8 + 16 = 560 and height is 640 + 1 + 180 = 821. The right border
			// lands at x 544 and the bottom border at y 1 + 768 = 769, both inside the page.
			mPrinter.NFCP_createPage(page_width + margin_horizontal + 16 * 1, page_height + margin_vertical + 180);
			init(mPrinter);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public void init(LPK130 mPrinter) throws UnsupportedEncodingException {

		// Taken from the constants so the top border spans the full 536 width.
		line_width = page_width;
		hight = page_height;

		try {
			// Horizontal rules at 0, 14, 21, 26, 31, 40, 48, 56, 68, 76, 85 and 96 units. The one
			// at 26 stops at 38 units, and those from 31 to 56 stop at 56 units. There the
			// vertical rule from 21 to 68 closes them and leaves a right-hand column free.
			vectorDrawLine(mPrinter, 0, 0 * MULTIPLE, line_width, 0 * MULTIPLE);
			vectorDrawLine(mPrinter, 0 * MULTIPLE, 14 * MULTIPLE, page_width, 14 * MULTIPLE);
			vectorDrawLine(mPrinter, 0 * MULTIPLE, 21 * MULTIPLE, page_width, 21 * MULTIPLE);
			vectorDrawLine(mPrinter, 0 * MULTIPLE, 26 * MULTIPLE, 38 * MULTIPLE, 26 * MULTIPLE);

			vectorDrawLine(mPrinter, 0 * MULTIPLE, 31 * MULTIPLE, 56 * MULTIPLE, 31 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 40 * MULTIPLE, 56 * MULTIPLE, 40 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 48 * MULTIPLE, 56 * MULTIPLE, 48 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 56 * MULTIPLE, 56 * MULTIPLE, 56 * MULTIPLE);

			vectorDrawLine(mPrinter, 0, 68 * MULTIPLE, page_width, 68 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 76 * MULTIPLE, page_width, 76 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 85 * MULTIPLE, page_width, 85 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 96 * MULTIPLE, page_width, 96 * MULTIPLE);

			// Vertical rules: full-height outer borders plus short dividers. The dividers at 14,
			// 28, 42 and 54 between rows 68 and 85 form the columns that the route and cargo
			// segments are printed into.
			vectorDrawLine(mPrinter, 0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE, 96 * MULTIPLE);
			vectorDrawLine(mPrinter, 14 * MULTIPLE, 68 * MULTIPLE, 14 * MULTIPLE, 85 * MULTIPLE);
			vectorDrawLine(mPrinter, 17 * MULTIPLE, 40 * MULTIPLE, 17 * MULTIPLE, 48 * MULTIPLE);
			vectorDrawLine(mPrinter, 28 * MULTIPLE, 68 * MULTIPLE, 28 * MULTIPLE, 85 * MULTIPLE);
			vectorDrawLine(mPrinter, 31 * MULTIPLE, 40 * MULTIPLE, 31 * MULTIPLE, 56 * MULTIPLE);
			vectorDrawLine(mPrinter, 38 * MULTIPLE, 14 * MULTIPLE, 38 * MULTIPLE, 31 * MULTIPLE);
			vectorDrawLine(mPrinter, 42 * MULTIPLE, 68 * MULTIPLE, 42 * MULTIPLE, 85 * MULTIPLE);
			vectorDrawLine(mPrinter, 56 * MULTIPLE, 0 * MULTIPLE, 56 * MULTIPLE, 14 * MULTIPLE);
			vectorDrawLine(mPrinter, 54 * MULTIPLE, 68 * MULTIPLE, 54 * MULTIPLE, 85 * MULTIPLE);
			vectorDrawLine(mPrinter, 56 * MULTIPLE, 21 * MULTIPLE, 56 * MULTIPLE, 68 * MULTIPLE);
			vectorDrawLine(mPrinter, page_width, 0 * MULTIPLE, page_width, 96 * MULTIPLE);

			//编号
			mPrinter.NFCP_Page_setText(30 * MULTIPLE, 5 * MULTIPLE, entity.getBILL_CODE(), 3, 0, 1, false, false);
			// Only a non-empty R_BILLCODE prints the mark, in the top-right cell beyond the
			// divider at 56 units.
			if(!entity.getR_BILLCODE().equals("")) {               //签收
				mPrinter.NFCP_Page_setText(59*MULTIPLE, 5 * MULTIPLE, "签", 5, 0, 1, false, false);
			}

			//上一行
			mPrinter.NFCP_Page_setText(3 * MULTIPLE, 15 * MULTIPLE, entity.getDESTINATION_CENTER() + "", 3, 0, 0, false, false);
			// For example, pos 2 and PIECE_NUMBER 5 print "2/5".
			mPrinter.NFCP_Page_setText(43 * MULTIPLE, 15 * MULTIPLE, pos + "/" +entity.getPIECE_NUMBER(), 3, 0, 0, false, false);

			mPrinter.NFCP_Page_setText(4 * MULTIPLE, 22 * MULTIPLE, entity.getDISPATCH_SITE() + "", 2, 0, 0, false, false);//始发
			mPrinter.NFCP_Page_setText(4 * MULTIPLE, 27 * MULTIPLE, entity.getDESTINATION() + "", 2, 0, 0, false, false);//目的
			mPrinter.NFCP_Page_setText(41 * MULTIPLE, 24 * MULTIPLE, entity.getPACK_TYPE(), 2, 0, 0, false, false);
			// Addresses longer than 17 characters wrap once. For example, 25 characters print 17
			// on the row at 32 units and the remaining 8 at 35 units, with no further wrapping.
			// Null or shorter addresses go through CommonUtils.isNull on one row.
			if(entity.getACCEPT_MAN_ADDRESS() != null && entity.getACCEPT_MAN_ADDRESS().length()>17) {
				String ACCEPT_MAN_ADDRESS1=entity.getACCEPT_MAN_ADDRESS().substring(0,17);
				String ACCEPT_MAN_ADDRESS2=entity.getACCEPT_MAN_ADDRESS().substring(17);
				//收件人地址
				mPrinter.NFCP_Page_setText(3 * MULTIPLE, 32 * MULTIPLE, ACCEPT_MAN_ADDRESS1 + "", 2, 0, 0, false, false);
				mPrinter.NFCP_Page_setText(3 * MULTIPLE, 35 * MULTIPLE, ACCEPT_MAN_ADDRESS2 + "", 2, 0, 0, false, false);
			}else {
				//收件人地址
				mPrinter.NFCP_Page_setText(3 * MULTIPLE, 32 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);
			}
			mPrinter.NFCP_Page_setText(4 * MULTIPLE, 43 * MULTIPLE, entity.getSHIPPING_METHODS(), 2, 0, 0, false, false);// 运输途径
			mPrinter.NFCP_Page_setText(21 * MULTIPLE,  43 * MULTIPLE, entity.getACCEPT_MAN() + "", 2, 0, 0, false, false);
			// Combines both values into one cell, for example "12kg/0.5m3".
			mPrinter.NFCP_Page_setText(33 * MULTIPLE, 43 * MULTIPLE, entity.getSETTLEMENT_WEIGHT() + "kg"+"/"+entity.getVOLUME()+"m3", 2, 0, 0, false, false);

			mPrinter.NFCP_Page_setText(4 * MULTIPLE, 51 * MULTIPLE, entity.getSEND_SITE(), 2, 0, 0, false, false);
			// Date and time are printed only when the formatted timestamp contains a space. The
			// part before the first space goes on the row at 49 units and the next part at 52
			// units; any further parts are dropped.
			if(JGDateUtils.convertString(System.currentTimeMillis()).contains(" ")) {//打印时间
				String[] TIME = JGDateUtils.convertString(System.currentTimeMillis()).split(" ");
				mPrinter.NFCP_Page_setText(36 * MULTIPLE, 49 * MULTIPLE, TIME[0], 2, 0, 0, false, false);
				mPrinter.NFCP_Page_setText(36 * MULTIPLE, 52 * MULTIPLE, TIME[1], 2, 0, 0, false, false);

			}
			// Bar height is 9 units, that is 72, placed below the rule at 56 units.
			mPrinter.NFCP_Page_drawBar(6 * MULTIPLE, 57 * MULTIPLE, subCode, 1, 0, 3, 9 * MULTIPLE);
            //二维码基本信息
			mPrinter.NFCP_Page_drawBar(58 * MULTIPLE, 68 * MULTIPLE, subCode, 1, 3, 3, 9 * MULTIPLE);

			//路单
			String ps = entity.getROUTE_NAME();
			// Segments go into five fixed columns at x 4, 18, 32, 46 and 58 units. A route without
			// "-" prints nothing, and one that splits into a single part also prints nothing, for
			// example "A-", because split drops trailing empty strings. With more than five parts,
			// only the first five are printed.
			if(!ps.equals("")&&ps.contains("-")) {
				String[] PS = ps.split("-");
				if (PS.length == 2) {
					mPrinter.NFCP_Page_setText(4 * MULTIPLE, 71 * MULTIPLE, PS[0], 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(18 * MULTIPLE, 71 * MULTIPLE, PS[1], 2, 0, 0, false, false);
				} else if (PS.length == 3) {
					mPrinter.NFCP_Page_setText(4 * MULTIPLE, 71 * MULTIPLE, PS[0], 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(18 * MULTIPLE, 71 * MULTIPLE, PS[1], 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(32 * MULTIPLE, 71 * MULTIPLE, PS[2], 2, 0, 0, false, false);

				} else if (PS.length == 4) {
					mPrinter.NFCP_Page_setText(4 * MULTIPLE, 71 * MULTIPLE, PS[0], 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(18 * MULTIPLE, 71 * MULTIPLE, PS[1], 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(32 * MULTIPLE, 71 * MULTIPLE, PS[2], 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(46 * MULTIPLE, 71 * MULTIPLE, PS[3], 2, 0, 0, false, false);

				} else if (PS.length >= 5) {
					mPrinter.NFCP_Page_setText(4 * MULTIPLE, 71 * MULTIPLE, PS[0], 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(18 * MULTIPLE, 71 * MULTIPLE, PS[1], 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(32 * MULTIPLE, 71 * MULTIPLE, PS[2], 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(46 * MULTIPLE, 71 * MULTIPLE, PS[3], 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(58 * MULTIPLE, 71 * MULTIPLE, PS[4], 2, 0, 0, false, false);
				}
			}
			//目的区域：每段首字在上一行，其余在下一行
			String cargo = entity.getCARGO_AREA();
			// Each segment's first character goes on the row at 77 units, 2 units right of its
			// column, and the rest goes on the row at 81 units. For example, "AB-CD" prints "A"
			// and "C" above "B" and "D". An empty segment such as the middle of "A--B" makes
			// substring(0, 1) throw. The outer catch then takes it, so NFCP_printPage is not
			// reached.
			if(!cargo.equals("")&&cargo.contains("-")) {
				String[] PS = cargo.split("-");
				if (PS.length == 2) {
					mPrinter.NFCP_Page_setText(6 * MULTIPLE, 77 * MULTIPLE, PS[0].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(20 * MULTIPLE, 77 * MULTIPLE, PS[1].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(4 * MULTIPLE, 81 * MULTIPLE, PS[0].substring(1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(18 * MULTIPLE, 81 * MULTIPLE, PS[1].substring(1), 2, 0, 0, false, false);

				} else if (PS.length == 3) {
					mPrinter.NFCP_Page_setText(6 * MULTIPLE, 77 * MULTIPLE, PS[0].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(20 * MULTIPLE, 77 * MULTIPLE, PS[1].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(34 * MULTIPLE, 77 * MULTIPLE, PS[2].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(4 * MULTIPLE, 81 * MULTIPLE, PS[0].substring(1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(18 * MULTIPLE, 81 * MULTIPLE, PS[1].substring(1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(32 * MULTIPLE, 81 * MULTIPLE, PS[2].substring(1), 2, 0, 0, false, false);

				} else if (PS.length == 4) {
					mPrinter.NFCP_Page_setText(6 * MULTIPLE, 77 * MULTIPLE, PS[0].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(20 * MULTIPLE, 77 * MULTIPLE, PS[1].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(34 * MULTIPLE, 77 * MULTIPLE, PS[2].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(48 * MULTIPLE, 77 * MULTIPLE, PS[3].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(4 * MULTIPLE, 81 * MULTIPLE, PS[0].substring(1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(18 * MULTIPLE, 81 * MULTIPLE, PS[1].substring(1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(32 * MULTIPLE, 81 * MULTIPLE, PS[2].substring(1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(46 * MULTIPLE, 81 * MULTIPLE, PS[3].substring(1), 2, 0, 0, false, false);

				} else if (PS.length >= 5) {
					mPrinter.NFCP_Page_setText(6 * MULTIPLE, 77 * MULTIPLE, PS[0].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(20 * MULTIPLE, 77 * MULTIPLE, PS[1].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(34 * MULTIPLE, 77 * MULTIPLE, PS[2].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(48 * MULTIPLE, 77 * MULTIPLE, PS[3].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(60 * MULTIPLE, 77 * MULTIPLE, PS[4].substring(0, 1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(4 * MULTIPLE, 81 * MULTIPLE, PS[0].substring(1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(18 * MULTIPLE, 81 * MULTIPLE, PS[1].substring(1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(32 * MULTIPLE, 81 * MULTIPLE, PS[2].substring(1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(46 * MULTIPLE, 81 * MULTIPLE, PS[3].substring(1), 2, 0, 0, false, false);
					mPrinter.NFCP_Page_setText(58 * MULTIPLE, 81 * MULTIPLE, PS[4].substring(1), 2, 0, 0, false, false);
				}
			}
			//底部信息
			mPrinter.NFCP_Page_setText(5 * MULTIPLE, 86 * MULTIPLE, "付款方式：" + entity.getPAYMENT_TYPE(), 2, 0, 0, false, false);
			// This shows SETTLEMENT_WEIGHT alone, without the volume printed in the cell above.
			mPrinter.NFCP_Page_setText(33 * MULTIPLE, 86 * MULTIPLE, "重量：" + entity.getSETTLEMENT_WEIGHT(), 2, 0, 0, false, false);
			mPrinter.NFCP_Page_setText(5 * MULTIPLE, 92 * MULTIPLE, "代收货款：" + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
			// The amount is turned into its string form before conversion, and the same amount
			// appears unconverted in the cell to the left.
			mPrinter.NFCP_Page_setText(33 * MULTIPLE, 92 * MULTIPLE, "大写：" +  MoneyUtil.toChinese(entity.getGOODS_PAYMENT()+""), 2, 0, 0, false, false);

			// Must stay last: every draw call above only adds to the page created in prepare, and
			// nothing is output until this call.
			mPrinter.NFCP_printPage(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shifts each line by the margin before drawing. For example, the rule at 14 units, (0,
	 * 112)–(536, 112), is drawn from (8, 113) to (544, 113).
	 */
	private void vectorDrawLine(LPK130 mPrinter, int startX, int startY, int stopX, int stopY) {
		mPrinter.NFCP_Page_drawLine(line_width_border, top_left_x + startX, top_left_y + startY, top_left_x + stopX, top_left_y + stopY);
	}


}
