/*
 * Prints a second fixed layout of the one-page slip for a BillBean on an LPK130 printer. Control
 * follows the same path: doPrint keeps the printer, prepare creates a 592 by 821 page and calls
 * init, and init draws rules, logo, text and barcode, then ends with NFCP_printPage. Every field
 * is placed with NFCP_Page_setText at a fixed point, and most y values include add_height. Long
 * addresses and remarks are cut by hand into 21-character rows. Any exception is printed and ends
 * the job before the page is printed.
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

public class PrintFSTShoujianUtils2 {

	private Context mContext;
	private BillBean entity;
	private final static int line_width_border = 2;
	private static int MULTIPLE = 8;
	/**
	 * Added to nearly every y in init, moving the body up by 30; for example, the top rule at 27 *
	 * MULTIPLE lands at 186 instead of 216. The copy label at y 0 and the logo do not use it.
	 */
	private final static int add_height = -30;
	private final static int page_width = 71 * MULTIPLE;
	private final static int page_height = 80 * MULTIPLE;

	private final static int margin_horizontal = 1 * MULTIPLE;
	private final static int margin_vertical = 1;
	/**
	 * Only vectorDrawLine adds this offset, so rules sit 8 right and 1 down from text given the
	 * same coordinates.
	 */
	private final static int top_left_x = margin_horizontal;
	private final static int top_left_y = margin_vertical;
	int line_width;
	int hight;
	LPK130 iPrinter;

	public PrintFSTShoujianUtils2(Context context, BillBean entity2) {
		mContext = context;
		this.entity = entity2;
	}

	public void doPrint(LPK130 iPrinter2) {
		this.iPrinter = iPrinter2;
		prepare(iPrinter);
	}

	private void prepare(LPK130 iPrinter) {
		try {
			iPrinter.NFCP_createPage(page_width + margin_horizontal + 2 * MULTIPLE, page_height + 1 + 180);
			init(iPrinter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(LPK130 iPrinter) throws UnsupportedEncodingException {
		line_width = page_width;
		hight = page_height;
		try {


			// 上中下横线 位置
			vectorDrawLine(iPrinter, 0, 27 * MULTIPLE + add_height, line_width, 27 * MULTIPLE + add_height);
			// With add_height, the rules fall at y 186, 330, 538, 682 and 770, each drawn 1 lower
			// and from x 8 to 576; the lowest still fits the 821-high page.
			vectorDrawLine(iPrinter, 0, 45 * MULTIPLE + add_height, page_width, 45 * MULTIPLE + add_height);
			vectorDrawLine(iPrinter, 0, 71 * MULTIPLE + add_height, page_width, 71 * MULTIPLE + add_height);
			vectorDrawLine(iPrinter, 0, 89 * MULTIPLE + add_height, page_width, 89 * MULTIPLE + add_height);
			vectorDrawLine(iPrinter, 0, 100 * MULTIPLE + add_height, page_width, 100 * MULTIPLE + add_height);

			// 竖线 ,左“收”右“件”
			vectorDrawLine(iPrinter, 5 * MULTIPLE, 27 * MULTIPLE + add_height, 5 * MULTIPLE, 100 * MULTIPLE + add_height);
			// Splits the band from 330 to 538 into a left column at 7 * MULTIPLE and a right
			// column at 36 * MULTIPLE; it is drawn at x 280.
			vectorDrawLine(iPrinter, 34 * MULTIPLE, 45 * MULTIPLE + add_height, 34 * MULTIPLE, 71 * MULTIPLE + add_height);
			AssetManager assetManager = mContext.getAssets();
			try {
				// The logo is drawn at the raw origin; a missing asset is caught here, and the
				// page still prints.
				iPrinter.NFCP_Page_printBitmap(0, 0, BitmapFactory.decodeStream(assetManager.open("print_jym_logo2.png")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The y here is 32 + 20 - 30 = 22, above the date line at 80 - 30 = 50.
			iPrinter.NFCP_Page_setText(25 * MULTIPLE, MULTIPLE * 4 + 20 + add_height, "取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" + CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(25 * MULTIPLE, 10 * MULTIPLE + add_height, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()), 2, 0, 1, false, false);
			// 收件联
			iPrinter.NFCP_Page_setText(60 * MULTIPLE, 0, "收件联", 2, 0, 1, false, false);
			// 条码
			iPrinter.NFCP_Page_drawBar(22 * MULTIPLE, 14 * MULTIPLE + add_height, entity.getBILL_CODE(), 1, 0, 2, 9 * MULTIPLE);
			// 运单号
			iPrinter.NFCP_Page_setText(25 * MULTIPLE, 23 * MULTIPLE + 3 + add_height, entity.getBILL_CODE(), 2, 0, 1, false, false);

			// 收 件
			iPrinter.NFCP_Page_setText(15, 32 * MULTIPLE + add_height, "收", 2, 0, 1, false, false);
			// Vertical labels are printed one character per call, stepped down 4 units here and 3
			// units in the waybill block.
			iPrinter.NFCP_Page_setText(15, 36 * MULTIPLE + add_height, "件", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(7 * MULTIPLE, 28 * MULTIPLE + add_height, CommonUtils.isNull(entity.getACCEPT_MAN()) + " " + CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setText(7 * MULTIPLE, 32 * MULTIPLE + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
			// An address longer than 21 characters is split by hand. The first 21 go at row 36 and
			// the rest at 39, and a rest longer than 21 is cut again, with everything after it at
			// 42. A 50-character address prints as 21, 21 and 8; a 70-character one prints as 21,
			// 21 and 28, with the last row uncut.
			if (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).length() > 21) {
				String ADDRESS = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 21);
				String ADDRESS2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(21);

				iPrinter.NFCP_Page_setText(7 * MULTIPLE, 36 * MULTIPLE + add_height, ADDRESS, 2, 0, 0, false, false);
				if (ADDRESS2.length() > 21) {
					String String1 = ADDRESS2.substring(0, 21);
					String String2 = ADDRESS2.substring(21);

					iPrinter.NFCP_Page_setText(7 * MULTIPLE, 39 * MULTIPLE + add_height, String1, 2, 0, 0, false, false);
					iPrinter.NFCP_Page_setText(7 * MULTIPLE, 42 * MULTIPLE + add_height, String2, 2, 0, 0, false, false);

				} else {
					iPrinter.NFCP_Page_setText(7 * MULTIPLE, 39 * MULTIPLE + add_height, ADDRESS2, 2, 0, 0, false, false);
				}

			} else {
				// An address of 21 characters or fewer prints on a single row.
				iPrinter.NFCP_Page_setText(7 * MULTIPLE, 36 * MULTIPLE + add_height, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 2, 0, 0, false, false);

			}

			// 运
			iPrinter.NFCP_Page_setText(15, 49 * MULTIPLE + add_height, "运", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(15, 52 * MULTIPLE + add_height, "单", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(15, 55 * MULTIPLE + add_height, "信", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(15, 58 * MULTIPLE + add_height, "息", 2, 0, 1, false, false);
			// Same preference read as in the other layout: weight_sp2 in the private file m8,
			// default true; when false, the value after the label is blank.
			String weight = mContext.getSharedPreferences("m8", 0).getBoolean("weight_sp2", true) ? "" + entity.getSETTLEMENT_WEIGHT() : "";

			iPrinter.NFCP_Page_setText(7 * MULTIPLE, 46 * MULTIPLE + add_height, "计费重量:" + weight, 2, 0, 1, false, false);
			// The payment type is printed alone, without a label.
			iPrinter.NFCP_Page_setText(7 * MULTIPLE, 50 * MULTIPLE + add_height, CommonUtils.isNull(entity.getPAYMENT_TYPE()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setText(7 * MULTIPLE, 54 * MULTIPLE + add_height, "货物品名:" + CommonUtils.isNull(entity.getGOODS_NAME()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setText(7 * MULTIPLE, 58 * MULTIPLE + add_height, "服务方式:" + CommonUtils.isNull(entity.getDISPATCH_MODE()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setText(7 * MULTIPLE, 62 * MULTIPLE + add_height, "保价金额:" + entity.getINSURANCE(), 2, 0, 0, false, false);
            if (entity.getBL_CLASS() == 0) {
                iPrinter.NFCP_Page_setText(36 * MULTIPLE, 46 * MULTIPLE + add_height, "件数： " + entity.getPIECE_NUMBER(), 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(36 * MULTIPLE, 46 * MULTIPLE + add_height, "件数： " + entity.getPIECE_NUMBER(), 2, 0, 0, false, false);
            }

			// Other payment types print the label with no amount, so the right column's rows keep
			// their fixed places.
			if ("到付".equals(entity.getPAYMENT_TYPE())) {
                iPrinter.NFCP_Page_setText(36 * MULTIPLE, 50 * MULTIPLE + add_height, "到付金额: " + entity.getTOPAYMENT(), 2, 0, 0, false, false);
            } else {
                iPrinter.NFCP_Page_setText(36 * MULTIPLE, 50 * MULTIPLE + add_height, "到付金额: ", 2, 0, 0, false, false);
            }
			iPrinter.NFCP_Page_setText(36 * MULTIPLE, 54 * MULTIPLE + add_height, "代收货款: " + entity.getGOODS_PAYMENT(), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setText(36 * MULTIPLE, 58 * MULTIPLE + add_height, "代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setText(36 * MULTIPLE, 62 * MULTIPLE + add_height, "回单: " + CommonUtils.isNull(entity.getR_BILLCODE()), 2, 0, 0, false, false);

			// 寄
			iPrinter.NFCP_Page_setText(15, 77 * MULTIPLE + add_height, "寄", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(15, 80 * MULTIPLE + add_height, "件", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(7 * MULTIPLE, 72 * MULTIPLE + add_height, CommonUtils.isNull(entity.getSEND_MAN()) + " " + CommonUtils.isNull(entity.getSEND_MAN_PHONE()), 2, 0, 0, false, false);
			iPrinter.NFCP_Page_setText(7 * MULTIPLE, 76 * MULTIPLE + add_height, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 2, 0, 0, false, false);
			// The sender address uses the same 21-character splitting as the receiver address, on
			// rows 80, 83 and 86.
			if (CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).length() > 21) {
				String ADDRESS = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(0, 21);
				String ADDRESS2 = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(21);

				iPrinter.NFCP_Page_setText(7 * MULTIPLE, 80 * MULTIPLE + add_height, ADDRESS, 2, 0, 0, false, false);
				if (ADDRESS2.length() > 21) {
					String String1 = ADDRESS2.substring(0, 21);
					String String2 = ADDRESS2.substring(21);

					iPrinter.NFCP_Page_setText(7 * MULTIPLE, 83 * MULTIPLE + add_height, String1, 2, 0, 0, false, false);
					iPrinter.NFCP_Page_setText(7 * MULTIPLE, 86 * MULTIPLE + add_height, String2, 2, 0, 0, false, false);

				} else {
					iPrinter.NFCP_Page_setText(7 * MULTIPLE, 83 * MULTIPLE + add_height, ADDRESS2, 2, 0, 0, false, false);

				}

			} else {
				iPrinter.NFCP_Page_setText(7 * MULTIPLE, 80 * MULTIPLE + add_height, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 2, 0, 0, false, false);
			}

			// 备注
			iPrinter.NFCP_Page_setText(15, 91 * MULTIPLE + add_height, "备", 2, 0, 1, false, false);
			iPrinter.NFCP_Page_setText(15, 94 * MULTIPLE + add_height, "注", 2, 0, 1, false, false);
			// The remark is split only once: 21 characters on the first row and the whole
			// remainder on the second, so a 60-character remark prints as 21 and 39.
			if (CommonUtils.isNull(entity.getREMARK()).length() > 21) {
				String REMARK = CommonUtils.isNull(entity.getREMARK()).substring(0, 21);
				String REMARK2 = CommonUtils.isNull(entity.getREMARK()).substring(21);
				iPrinter.NFCP_Page_setText(6 * MULTIPLE, 91 * MULTIPLE + add_height, REMARK, 2, 0, 0, false, false);
				iPrinter.NFCP_Page_setText(6 * MULTIPLE, 94 * MULTIPLE + add_height, REMARK2, 2, 0, 0, false, false);

			} else {
				iPrinter.NFCP_Page_setText(6 * MULTIPLE, 91 * MULTIPLE + add_height, CommonUtils.isNull(entity.getREMARK()), 2, 0, 0, false, false);

			}

			// Reached only if every call above succeeded; any exception jumps to the catch and
			// nothing is printed.
			iPrinter.NFCP_printPage(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void vectorDrawLine(LPK130 iPrinter, int x, int y, int w, int h) {
		// Both ends get top_left_x and top_left_y, and the third and fourth arguments are the end
		// point, so (0, 186, 568, 186) draws from (8, 187) to (576, 187).
		iPrinter.NFCP_Page_drawLine(line_width_border, x + top_left_x, y + top_left_y, w + top_left_x, h + top_left_y);
	}
}
