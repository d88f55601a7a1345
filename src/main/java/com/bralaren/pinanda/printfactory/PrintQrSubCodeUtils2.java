/*
 * Prints a second sub-parcel label layout for a bill on a CPCL printer, with a boxed routing area,
 * a labelled receiver grid, a print count and a caller-supplied site name. The constructor stores
 * the bill, the piece's position, its sub-code and that site string. doPrint passes the printer to
 * prepare, which sets a 560 by 821 page and calls init. init draws rules through vectorDrawLine,
 * the logo, header text, corner squares, wrapped address and remark text and two sub-code
 * barcodes, then calls print. Nearly every y coordinate subtracts 30 to shift the layout upward,
 * and exceptions are logged rather than propagated.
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

public class PrintQrSubCodeUtils2 {
	private static int MULTIPLE = 8;
	private static final int add_height = -30;
	private BillBean entity;
	private Context mContext;
	PrintPP_CPCL iPrinter;
	int line_width, hight;
	private static final int margin_vertical = 1;
	/**
	 * Site text drawn before the dispatch centre when the same-city test in init fails; set once
	 * in the constructor.
	 */
	private final String printHuMenOrSuperSite;
	/**
	 * 二维码标签，除去border外的宽，高度
	 * 
	 */
	private static final int page_width = MULTIPLE * 67;
	private static final int page_height = MULTIPLE * 80;
	private static final int line_width_border = 2;
	private static final int margin_horizontal  = MULTIPLE * 1;
	private static final int top_left_x = margin_horizontal;
	private static final int top_left_y = margin_vertical;
	private int pos;
	private String subCode;

	public PrintQrSubCodeUtils2(Context context, BillBean entity, int pos, String subCode,String printHuMenOrSuperSite) {
		this.mContext = context;
		this.entity = entity;
		this.pos = pos;
		this.subCode = subCode;
		this.printHuMenOrSuperSite = printHuMenOrSuperSite;

	}

	public void doPrint(PrintPP_CPCL myPrinter) {
		iPrinter = myPrinter;
		this.prepare(myPrinter);
	}

	private void prepare(PrintPP_CPCL pRF_P) {
		try {
			// Same page size as the other layout: 536 + 8 + 16 = 560 wide and 640 + 1 + 180 = 821
			// high, set before init draws anything.
			pRF_P.pageSetup(page_width + margin_horizontal + 2 * MULTIPLE, page_height + margin_vertical + 180);
			this.init(pRF_P);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(PrintPP_CPCL pRF_P) throws UnsupportedEncodingException {
		
		line_width = page_width;
		hight = page_height;
		try {
		    // 三横三竖
			vectorDrawLine(pRF_P, 2 * MULTIPLE, 15 * MULTIPLE - 30, 69 * MULTIPLE - 4, 15 * MULTIPLE - 30);
			// With the 30 shift the routing box has double rules at y 90 and 102 on top and at 270
			// and 282 at the bottom, before the 1-unit origin offset, plus a rule at 186 splitting
			// it.
			vectorDrawLine(pRF_P, 2 * MULTIPLE,  (17) * MULTIPLE-4-30,  69 * MULTIPLE - 4,  (17) * MULTIPLE-4-30);
			vectorDrawLine(pRF_P,  4 * MULTIPLE,  27  * MULTIPLE-30,  page_width,  27  * MULTIPLE-30);

			vectorDrawLine(pRF_P,  2 * MULTIPLE,  37 * MULTIPLE + 4-30,  69 * MULTIPLE-4,  37 * MULTIPLE  + 4 -30);
			vectorDrawLine(pRF_P,  2 * MULTIPLE,  39 * MULTIPLE-30,  69 * MULTIPLE - 4,  39 * MULTIPLE-30);

			// These five rules at y 394, 506, 674, 730 and 794 form the receiver grid, bounded on
			// the left by the vertical at x 112.
			vectorDrawLine(pRF_P, 14 * MULTIPLE, 53 * MULTIPLE-30, page_width + 30, 53 * MULTIPLE-30);
			vectorDrawLine(pRF_P, 14 * MULTIPLE, 67 * MULTIPLE-30, page_width + 30,  67 * MULTIPLE-30);
			vectorDrawLine(pRF_P, 14 * MULTIPLE, 88 * MULTIPLE - 30, page_width + 30, 88 * MULTIPLE -30);
			vectorDrawLine(pRF_P, 14 * MULTIPLE, 95 * MULTIPLE - 30, page_width + 30,  95 * MULTIPLE-30);

			vectorDrawLine(pRF_P, 14 * MULTIPLE, 103 * MULTIPLE-30, page_width + 30,  103 * MULTIPLE-30);

			// 三横三竖,竖线
			vectorDrawLine(pRF_P, 2 * MULTIPLE, 15  * MULTIPLE-30,  2 * MULTIPLE,  39 * MULTIPLE-30);
			// Paired verticals at x 16 and 28 on the left and 536 and 548 on the right give the
			// routing box double side borders from y 90 to 282.
			vectorDrawLine(pRF_P, 4 * MULTIPLE-4, 15  * MULTIPLE-30, 4 * MULTIPLE-4,  39 * MULTIPLE-30);
			
			vectorDrawLine(pRF_P, 14 * MULTIPLE,  53 * MULTIPLE-30,   14 * MULTIPLE,   103 * MULTIPLE-30);
			// This inner vertical at x 144 stops at y 674, so the label column between x 112 and
			// 144 covers only the receiver and waybill rows.
			vectorDrawLine(pRF_P, 18 * MULTIPLE,  53 * MULTIPLE-30,   18 * MULTIPLE,   88 * MULTIPLE-30);
			vectorDrawLine(pRF_P, 67 * MULTIPLE,  15 * MULTIPLE-30, 67 * MULTIPLE,  39 * MULTIPLE-30);
			vectorDrawLine(pRF_P,69 * MULTIPLE-4,  15 * MULTIPLE-30, 69 * MULTIPLE-4,  39 * MULTIPLE-30);
			
			
			AssetManager asset = mContext.getAssets();
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeStream(asset.open("print_jym_logo2.png"));
				pRF_P.drawGraphic( 1 * MULTIPLE,  1 * MULTIPLE, (int) bitmap.getWidth(), bitmap.getHeight(), bitmap);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// The header lines at y 36 and 66 use small raw offsets rather than MULTIPLE steps;
			// the second shows getPRINT_SUB_NUM() + 1 followed by the current time.
			pRF_P.drawText(25 * MULTIPLE, 1 * MULTIPLE +28, ("取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】" +
							CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE())), 2, 0, 1, false, false);
			pRF_P.drawText(25 * MULTIPLE, 1 * MULTIPLE +58, ("打" + (entity.getPRINT_SUB_NUM()+1) + "次 "
					+ JGDateUtils.convertString(System.currentTimeMillis())), 2, 0, 1, false, false);
			

			pRF_P.drawText( 60 * MULTIPLE, 0 , "子单联", 2, 0, 1, false, false);
			pRF_P.drawText(60 * MULTIPLE, 3 * MULTIPLE, "已验视", 2, 0, 1, false, false);
			// The squares mark the routing box corners just below its top rule and near its lower
			// rules.
			pRF_P.drawText(3 * MULTIPLE, 15 * MULTIPLE -30, "■", 1, 0, 0, false, false);
			pRF_P.drawText(18 * MULTIPLE, 15 * MULTIPLE-30, "■", 1, 0, 0, false, false);
			pRF_P.drawText(68 * MULTIPLE, 15 * MULTIPLE-30, "■", 1, 0, 0, false, false);
			
			pRF_P.drawText(3 * MULTIPLE, 37 * MULTIPLE+4-30, "■", 1, 0, 0, false, false);
			pRF_P.drawText(18 * MULTIPLE, 37 * MULTIPLE+4-30, "■", 1, 0, 0, false, false);
			pRF_P.drawText(68 * MULTIPLE, 37 * MULTIPLE+4-30, "■", 1, 0, 0, false, false);
			
			pRF_P.drawText(3 * MULTIPLE, 27  * MULTIPLE -4-30, "■", 1, 0, 0, false, false);
			pRF_P.drawText(68* MULTIPLE, 27  * MULTIPLE -4-30, "■", 1, 0, 0, false, false);
			
			
			// When SAME_CITY is non-empty and equals DISP_SAME_CITY, it is drawn with the dispatch
			// centre at y 106. Otherwise the constructor's site string is used at y 136, which has
			// no 30 shift.
			if(!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY()))
				pRF_P.drawText(8 * MULTIPLE, 17 * MULTIPLE-30, (entity.getSAME_CITY() + "-" + entity.getDISP_CENTER()), 4, 0, 1,
						false, false);
			else 
				pRF_P.drawText(8 * MULTIPLE, 17 * MULTIPLE, (printHuMenOrSuperSite + "-" + entity.getDISP_CENTER()), 4, 0, 1,
					false, false);
			
			pRF_P.drawText(14 * MULTIPLE, 28  * MULTIPLE-30, ("" + entity.getDESTINATION()), 5, 0, 1,
					false, false);

			// Main barcode at (160, 290), with the sub-code as text 72 units below at y 362.
			pRF_P.drawBarCode(20 * MULTIPLE, 40 * MULTIPLE-30, subCode, 1, 0, 2, 9* MULTIPLE);
			pRF_P.drawText(23 * MULTIPLE, 49 * MULTIPLE-30, subCode, 2, 0, 1, false, false);
			
			// Single characters stacked at x 128 label the receiver and waybill rows of the grid.
			pRF_P.drawText(16 * MULTIPLE, 56 * MULTIPLE-30, "收", 2, 0, 1, false, false);
			pRF_P.drawText(16 * MULTIPLE, 60 * MULTIPLE-30, "件", 2, 0, 1, false, false);
			
			pRF_P.drawText(16 * MULTIPLE, 70 * MULTIPLE-30, "运", 2, 0, 1, false, false);
			pRF_P.drawText(16 * MULTIPLE, 74 * MULTIPLE-30, "单", 2, 0, 1, false, false);
			pRF_P.drawText(16 * MULTIPLE, 79 * MULTIPLE-30, "信", 2, 0, 1, false, false);
			pRF_P.drawText(16 * MULTIPLE, 83 * MULTIPLE-30, "息", 2, 0, 1, false, false);
			
			pRF_P.drawText(20 * MULTIPLE, 54 * MULTIPLE-30,
					CommonUtils.isNull(entity.getACCEPT_MAN()) + " " 
					+CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 2, 0, 0, false, false);
			pRF_P.drawText(20 * MULTIPLE, 57 * MULTIPLE-30,
					CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 2, 0, 0, false, false);
			
			String sb = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS());
			// Addresses over 16 characters wrap once: a 20-character address prints 16 characters
			// at y 458 and the remaining 4 at y 482, and a longer tail is not split again.
			if (sb.length() > 16) {
				String s1 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(0, 16);
				String s2 = CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()).substring(16);
				pRF_P.drawText(20 * MULTIPLE, 61 * MULTIPLE-30, (s1), 2, 0, 0, false, false);
				pRF_P.drawText(20 * MULTIPLE, 64 * MULTIPLE-30, (s2), 2, 0, 0, false, false);
			} else {
				pRF_P.drawText(20 * MULTIPLE, 61 * MULTIPLE-30, (CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS())), 2, 0, 0, false, false);
			}
			
			pRF_P.drawText(20 * MULTIPLE, 69 * MULTIPLE-30, 
					"主单号:" + CommonUtils.isNull(entity.getBILL_CODE()), 2, 0, 0, false, false);

			// Piece position over total pieces, for example 2/3, at y 570.
			pRF_P.drawText(35 * MULTIPLE, 75 * MULTIPLE-30, 
					pos + "/" + entity.getPIECE_NUMBER(), 3, 0, 0, false, false);

			pRF_P.drawText(16 * MULTIPLE, 89 * MULTIPLE-30, "地址备注：", 1, 0, 0, false, false);
			sb = CommonUtils.isNull(entity.getREMARK());
			// Remarks over 21 characters wrap once, with the label only on the first line at y 738
			// and the rest at y 762.
			if (sb.length() > 21) {
				String s1 = sb.substring(0, 21);
				String s2 = sb.substring(21);
				pRF_P.drawText(16 * MULTIPLE, 96 * MULTIPLE-30, "寄件备注：" + (s1), 1, 0, 0, false, false);
				pRF_P.drawText(16 * MULTIPLE, 99 * MULTIPLE-30, (s2), 1, 0, 0, false, false);
			} else {
				pRF_P.drawText(16 * MULTIPLE, 96 * MULTIPLE-30, "寄件备注：" + CommonUtils.isNull(entity.getREMARK()), 1, 0, 0, false, false);
			}
			// The second barcode sits left of the receiver grid at (32, 714) and takes a different
			// fourth argument from the main one.
			pRF_P.drawBarCode(4 * MULTIPLE, 93 * MULTIPLE-30, subCode, 1, 3, 2, 9* MULTIPLE);
			
			pRF_P.print(0, 1);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * The last two parameters are an end point; both ends get the top-left offset of 8 and 1.
	 */
	private void vectorDrawLine(PrintPP_CPCL pRF_P, final int x_on_page, final int y_on_page, final int w, final int h) {
		pRF_P.drawLine(line_width_border, top_left_x + x_on_page, top_left_y + y_on_page, top_left_x + w, top_left_y + h, true);
	}

}
