/*
 * Prints one return-receipt label for a bill on a JQ printer using JPL page commands. doPrint
 * stores the printer and calls prepare. prepare stops if the printer is not open, enters GPL mode
 * and opens a page. init then draws the table lines, logo, header text, routing line, barcodes,
 * sender block, remarks and signature cells, and prints the page. Every coordinate is a millimetre
 * value times MULTIPLE. Exceptions are caught and logged, so the caller gets no result and a
 * failed label is simply not printed.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.cpcl.CPCL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Image;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PrintJqReturnCodeUtils2 {

	/**
	 * Points per millimetre: at 0.125 mm per point, 8 points make 1 mm, so 72 * MULTIPLE = 576
	 * points is a 72 mm width.
	 */
	private static int MULTIPLE = 8;

	private static final int line_width_border = 2;// 绘制属性， 单位为point 0.125mm

	private static final int page_width = 72 * MULTIPLE;

	private static final int page_height = 100 * MULTIPLE;

	private static final int margin_horizontal = 1 * MULTIPLE;

	private static final int margin_vertical = 1;

	/**
	 * vectorDrawLine adds this 8-point shift to both x ends of every line; text and barcodes are
	 * placed without it.
	 */
	private static final int top_left_x = margin_horizontal;

	private static final int top_left_y = 1;

	private Context mContext;
	private BillBean entity;

	JQPrinter iPrinter;

	public PrintJqReturnCodeUtils2(Context mContext, BillBean entity) {
		this.mContext = mContext;
		this.entity = entity;

	}

	/**
	 * Both fields are reset at the start of init; line_width ends the first horizontal line at
	 * line_width + 30 = 606 before the shift.
	 */
	int line_width;
	int hight;

	public void doPrint(JQPrinter iPrinter) {
		this.iPrinter = iPrinter;
		prepare(iPrinter);
	}

	/**
	 * Opens the JPL page before any drawing; init must not run unless page.start succeeded.
	 */
	private void prepare(final JQPrinter iPrinter) {
		try {
			// Toast needs the UI thread, so mContext must be an Activity here or the cast throws
			// and the catch below only logs it.
			if (!iPrinter.isOpen) {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
					}
				});

				return;
			}
			// Switches the printer into GPL mode, passing 1000, before the page commands are sent.
			iPrinter.jpl.intoGPL(1000);
			JPL jpl = iPrinter.jpl;
			// Page width is 576 + 8 + 16 = 600 points and height 800 (100 mm); a false return
			// means nothing is drawn or printed.
			if (!jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0)) {
				// 创建失败， 空间不足或参数错误

				return;
			}
			init(iPrinter, jpl);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public void init(final JQPrinter iPrinter, JPL jpl) throws UnsupportedEncodingException {

		line_width = page_width;
		hight = page_height;

		try {

			// Horizontal rules at 53, 67, 80 and 87 mm bound the sender, original-bill and remark
			// rows; the one at 73 mm starts further right, after the vertical label column.
			vectorDrawLine(jpl, 14 * MULTIPLE, 53 * MULTIPLE, line_width + 30, 53 * MULTIPLE);
			vectorDrawLine(jpl, 14 * MULTIPLE, 67 * MULTIPLE, page_width + 30, 67 * MULTIPLE);
			vectorDrawLine(jpl, 18 * MULTIPLE + 3, 73 * MULTIPLE + 5, page_width + 30,
					73 * MULTIPLE + 5);

			vectorDrawLine(jpl, 14 * MULTIPLE, 80 * MULTIPLE, page_width + 30, 80 * MULTIPLE);
			vectorDrawLine(jpl, 14 * MULTIPLE, 87 * MULTIPLE, page_width + 30, 87 * MULTIPLE);

			// The line at 14 mm runs from 53 to 103 mm as the left border. The one at 18 mm plus 3
			// points separates the stacked labels from the text and stops at 80 mm.
			vectorDrawLine(jpl, 14 * MULTIPLE, 53 * MULTIPLE, 14 * MULTIPLE, 103 * MULTIPLE);
			vectorDrawLine(jpl, 18 * MULTIPLE + 3, 53 * MULTIPLE, 18 * MULTIPLE + 3,
					80 * MULTIPLE);
			// These two verticals split the bottom band (87–103 mm) into three signature cells,
			// matching the labels drawn at 16, 37 and 56 mm.
			vectorDrawLine(jpl, 35 * MULTIPLE, 87 * MULTIPLE, 35 * MULTIPLE, 103 * MULTIPLE);
			vectorDrawLine(jpl, 53 * MULTIPLE, 87 * MULTIPLE, 53 * MULTIPLE, 103 * MULTIPLE);

			// An IOException from opening the asset is logged and drawing continues without
			// stopping the label.
			AssetManager di = mContext.getAssets();
			try {
				PrintJQYdkdMainUtils.InputStreamToByte(di.open("print_jym_logo1.png"));
				// The logo is drawn from the drawable resource at y = -16, so it sits 16 points
				// above the top.
				jpl.image.drawOut(1 * MULTIPLE, -16, mContext.getResources(), R.drawable.print_jym_logo2,
						Image.IMAGE_ROTATE.x0);

			} catch (IOException e) {

				e.printStackTrace();
			}
			jpl.text.drawOut(25 * MULTIPLE, 1 * MULTIPLE + 24,
					"取件员【" + CommonUtils.isNull(entity.getSEND_SITE()) + "】"
							+ CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()),
					24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			// Shows the print count as PRINT_SUB_NUM + 1, so a stored value of 2 prints as 打3次,
			// followed by the current time.
			jpl.text.drawOut(25 * MULTIPLE, 1 * MULTIPLE + 74,
					"打" + (1 + entity.getPRINT_SUB_NUM()) + "次 " + JGDateUtils.convertString(System.currentTimeMillis()),
					24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			jpl.text.drawOut(60 * MULTIPLE, 1 * MULTIPLE, "回单联", 24, true, false, false, false,
					Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			jpl.text.drawOut(60 * MULTIPLE, 1 * MULTIPLE + 48, "已验视", 24, true, false, false, false,
					Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			
			// Picks the large routing line at 18 mm. The first match wins: same city on both
			// sides, then both self-allocation flags equal to 1, then the weight rule below.
			if (!entity.getSAME_CITY().equals("") && entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())) {
				jpl.text.drawOut(8 * MULTIPLE, 18 * MULTIPLE, entity.getSAME_CITY() + "-" + entity.getREC_CENTER(), 24,
						true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
			} else if(entity.getBL_HM_SELF_ALLOCATION()==1&&entity.getDISP_BL_HM_SELF_ALLOCATION()==1){
				jpl.text.drawOut(8 * MULTIPLE, 18 * MULTIPLE, "虎门自分拨-" + entity.getREC_CENTER(), 24,
						true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
			} else {

				// 平均每件结算重量
				double d =(double)entity.getSETTLEMENT_WEIGHT()/ (double)entity.getPIECE_NUMBER();
				Log.i("zs", "d="+d);
				// The average is double division, e.g. weight 150 over 4 pieces gives 37.5, which
				// passes. Weight 100 over 4 gives 25, so with fewer than 6 pieces it falls to the
				// superior-site prefix. The site name must also match. Zero pieces gives Infinity
				// (passes) or NaN for zero weight (fails).
				if ((entity.getPIECE_NUMBER() >= 6 || d >= 30)
						&& entity.getREC_SUPERIOR_SITE().equals("东莞分拨中心")) {
					jpl.text.drawOut(8 * MULTIPLE, 18 * MULTIPLE, "虎门自分拨-" + entity.getREC_CENTER(), 24,
							true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
				} else {
					jpl.text.drawOut(8 * MULTIPLE, 18 * MULTIPLE,
							entity.getREC_SUPERIOR_SITE() + "-" + entity.getREC_CENTER(), 24, true, false,
							false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
				}

			}

			jpl.text.drawOut(14 * MULTIPLE, 28 * MULTIPLE, "" + entity.getSEND_SITE(), 24, true, false,
					false, false, Text.TEXT_ENLARGE.x3, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);

			// Main Code 128 of R_BILLCODE, 9 mm high; the same code is printed in 32-point text
			// just below it.
			jpl.barcode.code128(20 * MULTIPLE, 40 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x2,
					Barcode.BAR_ROTATE.ANGLE_0, entity.getR_BILLCODE());

			jpl.text.drawOut(23 * MULTIPLE, 49 * MULTIPLE, entity.getR_BILLCODE(), 32, true, false,
					false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			// Vertical captions are built by stacking single characters 3 to 4 mm apart, since
			// each drawOut call writes one horizontal run.
			jpl.text.drawOut(16 * MULTIPLE, 56 * MULTIPLE, "收", 24, true, false,
					false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			jpl.text.drawOut(16 * MULTIPLE, 60 * MULTIPLE, "件", 24, true, false,
					false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			jpl.text.drawOut(16 * MULTIPLE, 68 * MULTIPLE, "原", 24, true, false,
					false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			jpl.text.drawOut(16 * MULTIPLE, 71 * MULTIPLE, "单", 24, true, false,
					false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			jpl.text.drawOut(16 * MULTIPLE, 74 * MULTIPLE, "信", 24, true, false,
					false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			jpl.text.drawOut(16 * MULTIPLE, 77 * MULTIPLE, "息", 24, true, false,
					false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			// The customer-code suffix is added only when the code is non-empty; otherwise the
			// line ends with the phone number and a space.
			String s = CommonUtils.isNull(entity.getCUSTOMER_CODE()).equals("")?"":"客编："+CommonUtils.isNull(entity.getCUSTOMER_CODE());
			jpl.text.drawOut(20 * MULTIPLE, 54 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN()) + " "
					+ CommonUtils.isNull(entity.getSEND_MAN_PHONE()) + " "+s, 24, false,
					false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			jpl.text.drawOut(20 * MULTIPLE, 57 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_COMPANY()), 24,
					false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			if (CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).length() > 16) {
				String a = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(0, 16);
				String b = CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()).substring(16);
				jpl.text.drawOut(20 * MULTIPLE, 61 * MULTIPLE, a, 24, false, false,
						false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
				jpl.text.drawOut(20 * MULTIPLE, 64 * MULTIPLE, b, 24, false, false,
						false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			} else {
				jpl.text.drawOut(20 * MULTIPLE, 61 * MULTIPLE, CommonUtils.isNull(entity.getSEND_MAN_ADDRESS()), 24,
						false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			}
			jpl.text.drawOut(20 * MULTIPLE, 69 * MULTIPLE, "主单号:" + CommonUtils.isNull(entity.getBILL_CODE()), 24,
					false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			jpl.text.drawOut(20 * MULTIPLE, 75 * MULTIPLE, "原单派件站:" + entity.getDISPATCH_SITE(), 24, false,
					false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			// Remarks wrap at 18 characters. Only the first line carries the 寄件备注 prefix, and the
			// continuation starts at the same x.
			if (CommonUtils.isNull(entity.getREMARK()).length() > 18) {
				String c = CommonUtils.isNull(entity.getREMARK()).substring(0, 18);
				String d = CommonUtils.isNull(entity.getREMARK()).substring(18);
				jpl.text.drawOut(16 * MULTIPLE, 81 * MULTIPLE, "寄件备注:"+c, 24, false, false,
						false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
				jpl.text.drawOut(16 * MULTIPLE, 84 * MULTIPLE, d, 24, false, false,
						false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			} else {
				jpl.text.drawOut(16 * MULTIPLE, 81 * MULTIPLE, "寄件备注:"+entity.getREMARK(), 24,
						false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			}
			jpl.text.drawOut(16 * MULTIPLE, 88 * MULTIPLE, "收件人签名:", 16, false, false, false, false,
					Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			jpl.text.drawOut(37 * MULTIPLE, 88 * MULTIPLE, "派件员签名:", 16, false, false, false, false,
					Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			jpl.text.drawOut(56 * MULTIPLE, 88 * MULTIPLE, "寄件人签名:", 16, false, false, false, false,
					Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			// A second copy of the barcode rotated 270 degrees near the left edge (x 32, y 744).
			jpl.barcode.code128(4 * MULTIPLE, 93 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x2,
					Barcode.BAR_ROTATE.ANGLE_270, entity.getR_BILLCODE());

			// The page is printed before the feed; the feed then moves the media to the start of
			// the next label. Neither runs if any earlier drawing call throws.
			jpl.page.print();
			jpl.feedNextLabelBegin();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	// 画线方法

	private void vectorDrawLine(CPCL cpcl, int x1, int y1, int x2, int y2) {

		// Same shift as the JPL overload: +8 points in x, +1 in y, drawn with the 2-point border
		// width.
		cpcl.graphic.line(top_left_x + x1, y1 + 1, top_left_x + x2, y2 + 1, line_width_border);

	}

	private void vectorDrawLine(JPL jpl, int x1, int y1, int x2, int y2) {

		// Example: vectorDrawLine(jpl, 112, 424, 606, 424) draws from (120, 425) to (614, 425).
		jpl.graphic.line(top_left_x + x1, y1 + 1, top_left_x + x2, y2 + 1, line_width_border);

	}

}
