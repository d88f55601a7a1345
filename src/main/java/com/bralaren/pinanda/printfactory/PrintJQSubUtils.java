/*
 * Prints one per-piece label for a BillBean. It shows the bill code, the piece position pos out of
 * PIECE_NUMBER, route and cargo-area segments, and two Code 128 barcodes of subCode. doPrint
 * stores the printer and calls prepare. When the printer is not open, prepare shows a toast and
 * stops; otherwise it calls intoGPL(1000), then page.start with 560 by 800 points, and calls init
 * only when start returns true. init draws a framed grid through vectorDrawLine, fills the cells,
 * then calls page.print and feedNextLabelBegin. Any exception is caught and printed, and the page
 * is then not printed.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;

import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.MoneyUtil;

import java.io.UnsupportedEncodingException;

/**
 * pos and subCode are final, so another piece needs a new instance.
 */
public class PrintJQSubUtils {

	/**
	 * Set to page_width in init and used as the end x of the top frame line.
	 */
	int line_width;
	int hight;
	/**
	 * Cast to Activity in prepare to post the closed-printer toast.
	 */
	private Context mContext;
	private BillBean entity;
	/**
	 * Printed as given, before "/" and PIECE_NUMBER. For example, pos 2 with 5 pieces prints
	 * "2/5"; no range is checked.
	 */
	private final int  pos;
	/**
	 * Encoded by both barcodes. BILL_CODE appears on this label only as text.
	 */
	private final String subCode;
	/**
	 * Printer from the latest doPrint call.
	 */
	JQPrinter iPrinter;

	/**
	 * All layout coordinates are counts of these 8-point units. The static constants below are
	 * fixed from it at class load.
	 */
	private static int MULTIPLE =  8;

	/**
	 * 536 points, used as the frame's right edge and the end of the full-width rows.
	 */
	private static final int page_width = 67 * MULTIPLE;
	/**
	 * 800 points, passed to page.start.
	 */
	private static final int page_height = 100 * MULTIPLE;
	/**
	 * 8 points, added to the page width and reused as top_left_x.
	 */
	private static final int margin_horizontal = 1 * MULTIPLE;
	/**
	 * Thickness of every line, 2 points.
	 */
	private static final int line_width_border = 2 * 1;
	/**
	 * Added only to line x coordinates, so lines sit 8 points to the right of text and barcodes
	 * given the same raw x.
	 */
	private static final int top_left_x = margin_horizontal;
	/**
	 * Added only to line y coordinates.
	 */
	private static final int top_left_y = 1;

	/**
	 * Only stores its arguments; printing waits for doPrint.
	 */
	public PrintJQSubUtils(Context context, BillBean entity, int pos, String subCode){
		mContext=context;
		this.entity = entity;
        this.pos = pos;
        this.subCode = subCode;
	}
	public void doPrint(JQPrinter iPrinter){
		this.iPrinter = iPrinter;
		// Runs synchronously, so the label is fully drawn and printed before doPrint returns.
		prepare(iPrinter);
	}

	private void prepare(JQPrinter mPrinter){
		try{
			// When the printer is not connected nothing is drawn and a toast is shown.
if (!mPrinter.isOpen) {
    ((Activity) mContext).runOnUiThread(new Runnable() {
        @Override
        public void run() {
            // Shown from the UI thread through runOnUiThread, using JGApplication.CONTEXT.
            Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
        }
    });
    // Returning here skips intoGPL and page.start, so a closed printer receives nothing.
    return;
}
// Called before page.start each time.
mPrinter.jpl.intoGPL(1000);
JPL jpl = mPrinter.jpl;
// The width argument is 536 + 8 + 16 = 560 and the height 800. If start returns false, init is
// skipped.
if (jpl.page.start(0, 0, page_width + margin_horizontal + 16, page_height, Page.PAGE_ROTATE.x0)) {
    init(jpl);
}
		}catch (Exception e){
			// Only printed; doPrint returns normally.
			e.printStackTrace();
		}
	}
	/**
	 * Declares UnsupportedEncodingException but catches every Exception, so no drawing error
	 * reaches prepare.
	 */
	public void init(JPL mPrinter) throws UnsupportedEncodingException {

		line_width = page_width;
		hight = page_height;

		try {
			// Frame top at raw y 0, from x 0 to line_width (536), drawn at y 1 after the shift.
			vectorDrawLine(mPrinter, 0, 0 * MULTIPLE, line_width, 0 * MULTIPLE);
			// Full-width rows at y 112 and 168 close the bill-code band and the piece-count band.
			vectorDrawLine(mPrinter, 0 * MULTIPLE, 14 * MULTIPLE, page_width, 14 * MULTIPLE);
			vectorDrawLine(mPrinter, 0 * MULTIPLE, 21 * MULTIPLE, page_width, 21 * MULTIPLE);
			// The y 208 row stops at x 304, the vertical that separates dispatch site and
			// destination from the pack type.
			vectorDrawLine(mPrinter, 0 * MULTIPLE, 26 * MULTIPLE, 38 * MULTIPLE, 26 * MULTIPLE);

			// Rows at y 248, 320, 384 and 448 stop at x 448, the vertical that runs from y 168 to
			// 544.
			vectorDrawLine(mPrinter, 0 * MULTIPLE, 31 * MULTIPLE, 56 * MULTIPLE, 31 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 40 * MULTIPLE, 56 * MULTIPLE, 40 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 48 * MULTIPLE, 56 * MULTIPLE, 48 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 56 * MULTIPLE, 56 * MULTIPLE, 56 * MULTIPLE);

			// Full-width rows at y 544, 608, 680 and 768. The frame ends at 768, above the page
			// height of 800.
			vectorDrawLine(mPrinter, 0, 68 * MULTIPLE, page_width, 68 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 76 * MULTIPLE, page_width, 76 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 85 * MULTIPLE, page_width, 85 * MULTIPLE);
			vectorDrawLine(mPrinter, 0, 96 * MULTIPLE, page_width, 96 * MULTIPLE);

			// Left frame edge at x 0 from y 0 to 768. The right edge, at page_width, follows the
			// inner verticals.
			vectorDrawLine(mPrinter, 0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE, 96 * MULTIPLE);
			// With the verticals at x 224, 336 and 432, it splits the 544–680 band into five
			// columns, one per route and cargo-area segment.
			vectorDrawLine(mPrinter, 14 * MULTIPLE, 68 * MULTIPLE, 14 * MULTIPLE, 85 * MULTIPLE);
			// x 136 from y 320 to 384 separates the shipping method at x 32 from the receiver at x
			// 168.
			vectorDrawLine(mPrinter, 17 * MULTIPLE, 40 * MULTIPLE, 17 * MULTIPLE, 48 * MULTIPLE);
			vectorDrawLine(mPrinter, 28 * MULTIPLE, 68 * MULTIPLE, 28 * MULTIPLE, 85 * MULTIPLE);
			// x 248 from y 320 to 448 separates the receiver and send site from the weight and
			// print time on the right.
			vectorDrawLine(mPrinter, 31 * MULTIPLE, 40 * MULTIPLE, 31 * MULTIPLE, 56 * MULTIPLE);
			// x 304 from y 112 to 248 separates the route text from the pack type at x 328.
			vectorDrawLine(mPrinter, 38 * MULTIPLE, 14 * MULTIPLE, 38 * MULTIPLE, 31 * MULTIPLE);
			vectorDrawLine(mPrinter, 42 * MULTIPLE, 68 * MULTIPLE, 42 * MULTIPLE, 85 * MULTIPLE);
			// x 448 from y 0 to 112 leaves the cell to its right for the "签" mark at x 472.
			vectorDrawLine(mPrinter, 56 * MULTIPLE, 0 * MULTIPLE, 56 * MULTIPLE, 14 * MULTIPLE);
			vectorDrawLine(mPrinter, 54 * MULTIPLE, 68 * MULTIPLE, 54 * MULTIPLE, 85 * MULTIPLE);
			vectorDrawLine(mPrinter, 56 * MULTIPLE, 21 * MULTIPLE, 56 * MULTIPLE, 68 * MULTIPLE);
			vectorDrawLine(mPrinter, page_width, 0 * MULTIPLE, page_width, 96 * MULTIPLE);

			//编号
			mPrinter.text.drawOut(30 * MULTIPLE, 5 * MULTIPLE, entity.getBILL_CODE(), 32, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);
			// "签" is drawn at (472, 40) only when R_BILLCODE is not empty.
			if(!entity.getR_BILLCODE().equals("")) {               //签收
				mPrinter.text.drawOut(59*MULTIPLE, 5 * MULTIPLE, "签", 24, true, false, false, false, Text.TEXT_ENLARGE.x3, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
			}

			//上一行
			mPrinter.text.drawOut(3 * MULTIPLE, 15 * MULTIPLE, entity.getDESTINATION_CENTER() + "", 32, false, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);
			// Position and count at (344, 120), for example "2/5".
			mPrinter.text.drawOut(43 * MULTIPLE, 15 * MULTIPLE, pos + "/" +entity.getPIECE_NUMBER(), 32, false, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x2, JPL.ROTATE.x0);

			// Dispatch site at y 176 and destination at y 216. Appending "" prints a null value as
			// "null".
			mPrinter.text.drawOut(4 * MULTIPLE, 22 * MULTIPLE, entity.getDISPATCH_SITE() + "", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//始发
			mPrinter.text.drawOut(4 * MULTIPLE, 27 * MULTIPLE, entity.getDESTINATION() + "", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);//目的
			// Pack type at (328, 192), to the right of the x 304 vertical.
			mPrinter.text.drawOut(41 * MULTIPLE, 24 * MULTIPLE, entity.getPACK_TYPE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			// More than 17 characters splits at 17. A 25-character address prints 17 at y 256 and
			// 8 at y 280. Exactly 17 characters take the single-line branch.
			if(entity.getACCEPT_MAN_ADDRESS().length()>17) {
				String ACCEPT_MAN_ADDRESS1=entity.getACCEPT_MAN_ADDRESS().substring(0,17);
				String ACCEPT_MAN_ADDRESS2=entity.getACCEPT_MAN_ADDRESS().substring(17);
				//收件人地址
				mPrinter.text.drawOut(3 * MULTIPLE, 32 * MULTIPLE, ACCEPT_MAN_ADDRESS1 + "", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
				// The second part is never split again.
				mPrinter.text.drawOut(3 * MULTIPLE, 35 * MULTIPLE, ACCEPT_MAN_ADDRESS2 + "", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			}else {
				//收件人地址
				mPrinter.text.drawOut(3 * MULTIPLE, 32 * MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			}
			// Shipping method at (32, 344), receiver at x 168 and weight with volume at x 264, all
			// on one row.
			mPrinter.text.drawOut(4 * MULTIPLE, 43 * MULTIPLE, entity.getSHIPPING_METHODS(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);// 运输途径
			mPrinter.text.drawOut(21 * MULTIPLE, 43 * MULTIPLE, entity.getACCEPT_MAN() + "", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			// Joined with fixed units. For example, weight 12 and volume 0.5 print as
			// "12kg/0.5m3".
			mPrinter.text.drawOut(33 * MULTIPLE, 43 * MULTIPLE, entity.getSETTLEMENT_WEIGHT() + "kg"+"/"+entity.getVOLUME()+"m3", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			// Send site at (32, 408), in the cell left of the x 248 vertical.
			mPrinter.text.drawOut(4 * MULTIPLE, 51 * MULTIPLE, entity.getSEND_SITE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			// Each convertString call reads the clock separately. When the text contains a space,
			// the first two space-separated parts go at y 392 and 416. Without a space nothing is
			// printed, and parts after the second are dropped.
			if(JGDateUtils.convertString(System.currentTimeMillis()).contains(" ")) {//打印时间
				String[] TIME = JGDateUtils.convertString(System.currentTimeMillis()).split(" ");
				mPrinter.text.drawOut(36 * MULTIPLE, 49 * MULTIPLE, TIME[0], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
				mPrinter.text.drawOut(36 * MULTIPLE, 52 * MULTIPLE, TIME[1], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			}
			// Horizontal barcode of subCode at (48, 456). The next call draws the same subCode
			// again, rotated 270° at (464, 544).
			mPrinter.barcode.code128(6 * MULTIPLE, 57 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_0, subCode);
            //二维码基本信息
			mPrinter.barcode.code128(58 * MULTIPLE, 68 * MULTIPLE, 9 * MULTIPLE, Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_270, subCode);

			//路单
			String ps = entity.getROUTE_NAME();
			// ROUTE_NAME must be non-empty and contain "-". A name without "-" is not printed.
			// String.split drops trailing empty strings, so "A-" yields one segment and prints
			// nothing.
			if(!ps.equals("")&&ps.contains("-")) {
				String[] PS = ps.split("-");
				// Segments go at x 32, 144, 256, 368 and 464 on y 568. For example, "A-B-C" fills
				// the first three.
				if (PS.length == 2) {
					mPrinter.text.drawOut(4 * MULTIPLE, 71 * MULTIPLE, PS[0], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(18 * MULTIPLE, 71 * MULTIPLE, PS[1], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
				} else if (PS.length == 3) {
					mPrinter.text.drawOut(4 * MULTIPLE, 71 * MULTIPLE, PS[0], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(18 * MULTIPLE, 71 * MULTIPLE, PS[1], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(32 * MULTIPLE, 71 * MULTIPLE, PS[2], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

				} else if (PS.length == 4) {
					mPrinter.text.drawOut(4 * MULTIPLE, 71 * MULTIPLE, PS[0], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(18 * MULTIPLE, 71 * MULTIPLE, PS[1], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(32 * MULTIPLE, 71 * MULTIPLE, PS[2], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(46 * MULTIPLE, 71 * MULTIPLE, PS[3], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

				} else if (PS.length >= 5) {
					// With more than five segments, only the first five are printed.
					mPrinter.text.drawOut(4 * MULTIPLE, 71 * MULTIPLE, PS[0], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(18 * MULTIPLE, 71 * MULTIPLE, PS[1], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(32 * MULTIPLE, 71 * MULTIPLE, PS[2], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(46 * MULTIPLE, 71 * MULTIPLE, PS[3], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(58 * MULTIPLE, 71 * MULTIPLE, PS[4], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
				}
			}
			//目的区域：每段首字在上一行，其余在下一行
			String cargo = entity.getCARGO_AREA();
			// Each segment's first character goes on y 616 at x 48, 160, 272, 384 and 480, and the
			// rest goes on y 648 at x 32, 144, 256, 368 and 464. For example, "AB-CDE" prints "A"
			// and "C" on the top line and "B" and "DE" below.
			if(!cargo.equals("")&&cargo.contains("-")) {
				// Every segment needs at least one character. An empty one, such as the middle of
				// "A--B", makes substring(0, 1) throw, and the catch then skips the rest of the
				// label and page.print.
				String[] PS = cargo.split("-");
				if (PS.length == 2) {
					mPrinter.text.drawOut(6 * MULTIPLE, 77 * MULTIPLE, PS[0].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(20 * MULTIPLE, 77 * MULTIPLE, PS[1].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(4 * MULTIPLE, 81 * MULTIPLE, PS[0].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(18 * MULTIPLE, 81 * MULTIPLE, PS[1].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

				} else if (PS.length == 3) {
					mPrinter.text.drawOut(6 * MULTIPLE, 77 * MULTIPLE, PS[0].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(20 * MULTIPLE, 77 * MULTIPLE, PS[1].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(34 * MULTIPLE, 77 * MULTIPLE, PS[2].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(4 * MULTIPLE, 81 * MULTIPLE, PS[0].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(18 * MULTIPLE, 81 * MULTIPLE, PS[1].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(32 * MULTIPLE, 81 * MULTIPLE, PS[2].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

				} else if (PS.length == 4) {
					mPrinter.text.drawOut(6 * MULTIPLE, 77 * MULTIPLE, PS[0].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(20 * MULTIPLE, 77 * MULTIPLE, PS[1].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(34 * MULTIPLE, 77 * MULTIPLE, PS[2].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(48 * MULTIPLE, 77 * MULTIPLE, PS[3].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(4 * MULTIPLE, 81 * MULTIPLE, PS[0].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(18 * MULTIPLE, 81 * MULTIPLE, PS[1].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(32 * MULTIPLE, 81 * MULTIPLE, PS[2].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(46 * MULTIPLE, 81 * MULTIPLE, PS[3].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

				} else if (PS.length >= 5) {
					// With more than five segments, only the first five are drawn.
					mPrinter.text.drawOut(6 * MULTIPLE, 77 * MULTIPLE, PS[0].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(20 * MULTIPLE, 77 * MULTIPLE, PS[1].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(34 * MULTIPLE, 77 * MULTIPLE, PS[2].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(48 * MULTIPLE, 77 * MULTIPLE, PS[3].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(60 * MULTIPLE, 77 * MULTIPLE, PS[4].substring(0, 1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(4 * MULTIPLE, 81 * MULTIPLE, PS[0].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(18 * MULTIPLE, 81 * MULTIPLE, PS[1].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(32 * MULTIPLE, 81 * MULTIPLE, PS[2].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(46 * MULTIPLE, 81 * MULTIPLE, PS[3].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
					mPrinter.text.drawOut(58 * MULTIPLE, 81 * MULTIPLE, PS[4].substring(1), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
				}
			}
			//底部信息
			mPrinter.text.drawOut(5 * MULTIPLE, 86 * MULTIPLE, "付款方式：" + entity.getPAYMENT_TYPE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			// Weight at (264, 688), beside the payment type at x 40.
			mPrinter.text.drawOut(33 * MULTIPLE, 86 * MULTIPLE, "重量：" + entity.getSETTLEMENT_WEIGHT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			// GOODS_PAYMENT at y 736, whatever its sign.
			mPrinter.text.drawOut(5 * MULTIPLE, 92 * MULTIPLE, "代收货款：" + entity.getGOODS_PAYMENT(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			// The amount is appended to "" and passed to MoneyUtil.toChinese.
			mPrinter.text.drawOut(33 * MULTIPLE, 92 * MULTIPLE, "大写：" +  MoneyUtil.toChinese(entity.getGOODS_PAYMENT()+""), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			mPrinter.page.print();//打印
            // Runs only when page.print returns without throwing.
            mPrinter.feedNextLabelBegin();
		} catch (Exception e) {
			// A failure in any call above skips the remaining draws and page.print.
			e.printStackTrace();
		}
	}

	/**
	 * Shifts both ends by (8, 1). For example, the top frame line (0, 0)–(536, 0) is sent as (8,
	 * 1)–(544, 1), 2 points thick.
	 */
	private void vectorDrawLine(JPL mPrinter, int startX, int startY, int stopX, int stopY) {
		mPrinter.graphic.line(top_left_x + startX, top_left_y + startY, top_left_x + stopX, top_left_y + stopY, line_width_border);
	}


}
