/*
 * Lays out and prints a delivery-copy label for one BillBean on a JQPrinter. doPrint stores the
 * printer and calls prepare. If the printer is not open, prepare shows a toast and stops;
 * otherwise it switches the printer's JPL into page mode, starts one page and calls the JPL
 * overload of init. Each init overload resets line_width and hight, draws a grid of rules through
 * vectorDrawLine and places fields at positions in multiples of MULTIPLE. It then prints the page
 * and feeds to the next label. prepare only reaches the JPL overload; the CPCL overload draws a
 * near-identical layout.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.cpcl.CPCL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.StringCutUtils;

import java.io.UnsupportedEncodingException;

/**
 * 派件打印工具类
 */
public class PrintJQPaijianUtilsOld {

	private Context mContext;
	private BillBean entity;
	/**
	 * Scale factor for the whole layout: coordinates are written in units of 8 dots, so the 72 x
	 * 100 unit page is 576 x 800 dots.
	 */
	private static int MULTIPLE = 8;
	private static int page_width = MULTIPLE * 72; // 576/8
	private static int page_height = MULTIPLE * 100; // 800/8
	/**
	 * Together with margin_vertical this sets the top-left offset (8, 1) that vectorDrawLine adds
	 * to every rule; text positions do not get this offset.
	 */
	private static int margin_horizontal = MULTIPLE * 1;
	private static int margin_vertical = 1;
    private static final int top_left_y = margin_vertical;
    private static final int top_left_x = margin_horizontal;
    private static final int line_width_border = 2;

    /**
     * Reset to page_width and page_height at the start of each init; line_width is the right end
     * of every full-width rule.
     */
    int line_width;	
	int hight;

	JQPrinter iPrinter;

	/**
	 * The entity is kept for the life of the instance, so every print from it renders the same
	 * bill.
	 */
	public PrintJQPaijianUtilsOld(Context context, BillBean entity) {
		this.mContext = context;
		this.entity = entity;
	}

	public void doPrint(JQPrinter iPrinter) {
		this.iPrinter = iPrinter;
		prepare(iPrinter);
	}

	/**
	 * 准备打印
	 */
	private void prepare(JQPrinter iPrinter) {
		// The toast path casts mContext to Activity; any other Context throws ClassCastException,
		// which the catch below only prints.
		boolean isGP = iPrinter.isOpen;
		try {
			if (!isGP) {
				/** 打印机未连接 */
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {

						Toast.makeText(JGApplication.CONTEXT, "打印机未连接",
								Toast.LENGTH_SHORT).show();
					}
				});

				return;
			}
			iPrinter.jpl.intoGPL(1000);
			JPL jpl = iPrinter.jpl;

			// Page width is 576 + 8 + 16 = 600 dots, height 800. If start fails the method returns
			// without printing or reporting anything.
			if(!jpl.page.start(0, 0, page_width + margin_horizontal + MULTIPLE * 2, page_height, Page.PAGE_ROTATE.x0)){
				return;
			}
			init(iPrinter, jpl);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 绘制位置打印 */
	public void init(JQPrinter iPrinter, JPL jpl)
			throws UnsupportedEncodingException {

		line_width = page_width;
		hight = page_height;
		try {

			// Rule across the full width at y = 22 units, below the header; through vectorDrawLine
			// it runs from (8, 177) to (584, 177) in dots.
			vectorDrawLine(jpl, 0, MULTIPLE * 22 , line_width , MULTIPLE * 22);
			vectorDrawLine(jpl, MULTIPLE * 23, MULTIPLE * 52, line_width, MULTIPLE * 52);
 
			vectorDrawLine(jpl, 0, MULTIPLE * 98, line_width, MULTIPLE * 98);

			// The vertical rules at x = 23 and 28 units bound the narrow column holding the
			// stacked labels 收件 and 运单, from y = 22 to 82.
			vectorDrawLine(jpl, MULTIPLE * 23, MULTIPLE * 22, MULTIPLE * 23,MULTIPLE* 82);
			vectorDrawLine(jpl, MULTIPLE * 28, MULTIPLE * 22, MULTIPLE * 28,MULTIPLE* 82);
			vectorDrawLine(jpl, MULTIPLE * 0, MULTIPLE * 82 , line_width, MULTIPLE* 82);
			// The bottom band from y = 82 to 98 is split at x = 5 and 45 units: remark label,
			// remark text, then the 派签 area, which the rule at y = 91 divides.
			vectorDrawLine(jpl, MULTIPLE * 5, MULTIPLE * 82, MULTIPLE * 5,MULTIPLE* 98);
			vectorDrawLine(jpl, MULTIPLE * 45, MULTIPLE * 82, MULTIPLE * 45,MULTIPLE* 98);

			// In this overload the divider at x = 49 stops at y = 77, where a rule closes the
			// payment block; the CPCL overload runs it to 82 with no rule at 77.
			vectorDrawLine(jpl, MULTIPLE * 49, MULTIPLE * 52, MULTIPLE * 49,MULTIPLE* 77);
		 
			vectorDrawLine(jpl, MULTIPLE * 45, MULTIPLE * 91,line_width,MULTIPLE * 91);
		    vectorDrawLine(jpl, MULTIPLE * 28, MULTIPLE * 77,line_width,MULTIPLE * 77);

		    // Shows the next print count: PRINT_MAIN_NUM 0 prints "打1次". The y position MULTIPLE -
		    // 2 is 6 dots.
		    jpl.text.drawOut(MULTIPLE * 60, MULTIPLE -2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");
		    jpl.text.drawOut(MULTIPLE *35, MULTIPLE * 4, "已验视");
		    jpl.text.drawOut(MULTIPLE *35, MULTIPLE * 8, getTips(), 24, false, true, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

			
            jpl.text.drawOut(15, MULTIPLE * 14, "派件联", 24, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);	
	
            jpl.text.drawOut(MULTIPLE * 25, MULTIPLE * 12,
            		CommonUtils.isNull(entity.getDISP_CENTER())+"-"+CommonUtils.isNull(entity.getDESTINATION()), 24, true, false, false,
					false, Text.TEXT_ENLARGE.x3, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);	
            
		      // The bill code is drawn as a Code 128 barcode rotated 270 degrees at (48, 560)
		      // dots, 80 dots high. The line below prints the same code as rotated text beside it.
		      jpl.barcode.code128(MULTIPLE * 6, MULTIPLE *  70,MULTIPLE *10, Barcode.BAR_UNIT.x2, Barcode.BAR_ROTATE.ANGLE_270, entity.getBILL_CODE());
              jpl.text.drawOut(MULTIPLE * 17, MULTIPLE * 63, entity.getBILL_CODE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x270);
              jpl.text.drawOut(MULTIPLE * 23 + 12, MULTIPLE * 30, "收");
              jpl.text.drawOut(MULTIPLE * 23 + 12, MULTIPLE * 34, "件");
              jpl.text.drawOut(MULTIPLE  * 29, MULTIPLE * 23, CommonUtils.isNull(entity.getACCEPT_MAN()));
			  jpl.text.drawOut(MULTIPLE  * 42, MULTIPLE * 23, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
			  jpl.text.drawOut(MULTIPLE  * 29, MULTIPLE * 28, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));
			if(!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())){
			int line = 0;
			// Each address piece from getStrList (14 per piece) goes 4 units lower: three pieces
			// land at y = 33, 37 and 41 units. Nothing bounds the number of pieces.
			for (String s: StringCutUtils.getStrList (entity.getACCEPT_MAN_ADDRESS(),14)) {
				jpl.text.drawOut(MULTIPLE  * 29, MULTIPLE *(33+line), CommonUtils.isNull(s));
				line+=4;
			}
		}
			 jpl.text.drawOut(MULTIPLE *23 + 12, MULTIPLE * 66, "运");
			  jpl.text.drawOut(MULTIPLE *23 + 12, MULTIPLE *70, "单");
			  jpl.text.drawOut(MULTIPLE * 50, MULTIPLE *53, "一票多件 "+entity.getPIECE_NUMBER());
			int l=0;
			  // Only this exact payment type moves the block: for 到付, 代收 drops to y = 63 and its
			  // uppercase form starts at 68; otherwise 代收 is at 58 and the uppercase form starts
			  // at 63.
			  if("到付".equals(entity.getPAYMENT_TYPE())) {
				  jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * 58, "到付: " + entity.getTOPAYMENT(), 24, false, true, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
				  jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * 63, "代收: " + entity.getGOODS_PAYMENT(), 24, false, true, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);

				  // The uppercase amount from digitUppercase, with its prefix, is cut into pieces
				  // of 7, one per row at 3 units apart.
				  for (String s : StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7)) {
					  jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * (68+l), s);
					  l += 3;
				  }

			  }else{
				  jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * 58, "代收: " + entity.getGOODS_PAYMENT(), 24, false, true, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
				  for (String s : StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7)) {
					  jpl.text.drawOut(MULTIPLE * 50, MULTIPLE * (63+l), s);
					  l += 3;
				  }
			  }
			  jpl.text.drawOut(MULTIPLE * 29, MULTIPLE * 78,"回单: "+CommonUtils.isNull(entity.getR_BILLCODE()));
			  jpl.text.drawOut(MULTIPLE * 29, MULTIPLE * 53,"付款方式:"+CommonUtils.isNull(entity.getPAYMENT_TYPE()));
			  jpl.text.drawOut(MULTIPLE * 29, MULTIPLE * 58,"重量:"+entity.getSETTLEMENT_WEIGHT());
			  jpl.text.drawOut(MULTIPLE * 29, MULTIPLE * 68, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));

			int i=0;
			jpl.text.drawOut(8, MULTIPLE *88,"备");
			jpl.text.drawOut(8, MULTIPLE *91,"注");
			// Remark pieces of 10 start at y = 88 units and step by 3 (88, 91, 94); no remark
			// leaves only the label.
			if(!TextUtils.isEmpty(entity.getREMARK())){
			for(String s: StringCutUtils.getStrList(entity.getREMARK(),10)){
				jpl.text.drawOut(MULTIPLE * 10, MULTIPLE *(88+i), s);
				i=i+3;
			}
			}

                jpl.text.drawOut( MULTIPLE *47, MULTIPLE * 83, "派签:");

			// The page is printed before feeding, so the next label starts at its own top.
			jpl.page.print();
			jpl.feedNextLabelBegin();
		} catch (Exception e) {
			// Any failure while drawing is only printed; the caller gets no signal, and a page
			// already started is not printed.
			e.printStackTrace();
		}
	}

	/** 绘制位置打印 */
	public void init(JQPrinter iPrinter, CPCL cpcl)
			throws UnsupportedEncodingException {
		// Same grid and fields as the JPL overload, but styled through CPCL font state. Here the
		// 到付 line is only added, 代收 always sits at y = 68 units with its uppercase form from 73,
		// and 回单 moves to (50, 79).
		line_width = page_width;
		hight = page_height;
		try {

			vectorDrawLine(cpcl, 0, MULTIPLE * 22 , line_width , MULTIPLE * 22);
			vectorDrawLine(cpcl, MULTIPLE * 23, MULTIPLE * 52, line_width, MULTIPLE * 52);

			vectorDrawLine(cpcl, 0, MULTIPLE * 98, line_width, MULTIPLE * 98);

			vectorDrawLine(cpcl, MULTIPLE * 23, MULTIPLE * 22, MULTIPLE * 23,MULTIPLE* 82);
			vectorDrawLine(cpcl, MULTIPLE * 28, MULTIPLE * 22, MULTIPLE * 28,MULTIPLE* 82);
			vectorDrawLine(cpcl, MULTIPLE * 0, MULTIPLE * 82 , line_width, MULTIPLE* 82);
			vectorDrawLine(cpcl, MULTIPLE * 5, MULTIPLE * 82, MULTIPLE * 5,MULTIPLE* 98);
			vectorDrawLine(cpcl, MULTIPLE * 45, MULTIPLE * 82, MULTIPLE * 45,MULTIPLE* 98);

			vectorDrawLine(cpcl, MULTIPLE * 49, MULTIPLE * 52, MULTIPLE * 49,MULTIPLE* 82);
			vectorDrawLine(cpcl, MULTIPLE * 45, MULTIPLE * 91,line_width,MULTIPLE * 91);

			// Font settings stay in force for every later drawOut until changed, so each setFont
			// must come before the text it styles.
			cpcl.text._setFontSetBold(true);
			cpcl.text.setFont(20, 0,true, false);
			cpcl.text.drawOut(MULTIPLE * 60, MULTIPLE -2, "打" + (entity.getPRINT_MAIN_NUM() + 1) + "次");
			cpcl.text.drawOut(MULTIPLE *35, MULTIPLE * 4, "已验视");
			cpcl.text.setFont(13, 0,true, false);
			cpcl.text.setFont(20, 0,true, false);
			cpcl.text.drawOut(15, MULTIPLE * 14, "派件联");

			// Enlarges the header route text 3 x 3; the reset after it keeps the rest of the label
			// at normal size.
			cpcl.text._setFontSetMagCPCL(3,3);
			cpcl.text.drawOut(MULTIPLE * 25, MULTIPLE * 12,
					CommonUtils.isNull(entity.getDISP_CENTER())+"-"+CommonUtils.isNull(entity.getDESTINATION()));
			cpcl.text._setFontSetMagCPCL(0,0);

			cpcl.barcode.Barcode_Text( 14,0,5);
			cpcl.barcode.code128v(MULTIPLE * 6, MULTIPLE *  70,MULTIPLE *10, 1,entity.getBILL_CODE());
			cpcl.text.drawOut(MULTIPLE * 23 + 12, MULTIPLE * 30, "收");
			cpcl.text.drawOut(MULTIPLE * 23 + 12, MULTIPLE * 34, "件");
			cpcl.text.drawOut(MULTIPLE  * 29, MULTIPLE * 23, CommonUtils.isNull(entity.getACCEPT_MAN()));
			cpcl.text.drawOut(MULTIPLE  * 42, MULTIPLE * 23, CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()));
			cpcl.text.drawOut(MULTIPLE  * 29, MULTIPLE * 28, CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()));
			if(!TextUtils.isEmpty(entity.getACCEPT_MAN_ADDRESS())){
				int line = 0;
				for (String s: StringCutUtils.getStrList (entity.getACCEPT_MAN_ADDRESS(),14)) {
					cpcl.text.drawOut(MULTIPLE  * 29, MULTIPLE *(33+line), CommonUtils.isNull(s));
					line+=4;
				}
			}
			cpcl.text.drawOut(MULTIPLE *23 + 12, MULTIPLE * 66, "运");
			cpcl.text.drawOut(MULTIPLE *23 + 12, MULTIPLE *70, "单");

			  cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE *53,"一票多件 "+entity.getPIECE_NUMBER());
			  if("到付".equals(entity.getPAYMENT_TYPE())) {
				  cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 58, "到付: " + entity.getTOPAYMENT());
			  }
				  cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 68, "代收: " + entity.getGOODS_PAYMENT());
				  int l=0;
				  for (String s : StringCutUtils.getStrList("大写:" + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 7)) {
					  cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * (73+l), s);
					  l += 3;
				  }
			  // 回单 uses font 19; the next line restores 20 for the remaining fields.
			  cpcl.text.setFont(19, 0, true, false);
			  cpcl.text.drawOut(MULTIPLE * 50, MULTIPLE * 79,"回单: "+CommonUtils.isNull(entity.getR_BILLCODE()));
			  cpcl.text.setFont(20, 0, true, false);
			  cpcl.text.drawOut(MULTIPLE * 29, MULTIPLE * 53,"付款方式:"+CommonUtils.isNull(entity.getPAYMENT_TYPE()));
			  cpcl.text.drawOut(MULTIPLE * 29, MULTIPLE * 58,"重量:"+entity.getSETTLEMENT_WEIGHT());
			  cpcl.text.drawOut(MULTIPLE * 29, MULTIPLE * 68, "品名:" + CommonUtils.isNull(entity.getGOODS_NAME()));

			int i=0;
			cpcl.text.drawOut(8, MULTIPLE *88,"备");
			cpcl.text.drawOut(8, MULTIPLE *91,"注");
			if(!TextUtils.isEmpty(entity.getREMARK())){
				for(String s: StringCutUtils.getStrList(entity.getREMARK(),10)){
					cpcl.text.drawOut(MULTIPLE * 10, MULTIPLE *(88+i), s);
					i=i+3;
				}
			}

			cpcl.text.drawOut( MULTIPLE *47, MULTIPLE * 83, "派签:");

			cpcl.page.print();
			cpcl.feedNextLabelBegin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Joins one marker for each condition that holds, in a fixed order. TOPAYMENT 10,
	 * GOODS_PAYMENT 0 and a non-empty R_BILLCODE give "*到付**回单*"; if none hold it returns an empty
	 * string.
	 */
	private String getTips() {
	    StringBuilder sb=  new StringBuilder();
	    if(entity.getTOPAYMENT()>0){
	        sb.append("*到付*");
        }
		if(entity.getGOODS_PAYMENT()>0){
			sb.append("*代收*");
		}
		if(!TextUtils.isEmpty(entity.getR_BILLCODE())){
			sb.append("*回单*");
		}
		return sb.toString().isEmpty()?"":sb.toString();
	}
	/**
	 * cw and ch are end coordinates, not a width and height. Both endpoints are shifted by
	 * (top_left_x, top_left_y) = (8, 1) and drawn 2 dots thick: (0, 176, 576, 176) becomes (8,
	 * 177) to (584, 177).
	 */
	private void vectorDrawLine(CPCL cpcl, int cx, int cy, int cw, int ch){
		cpcl.graphic.line(top_left_x+cx,  top_left_y +cy ,top_left_x +cw,  top_left_y +ch , 2);
	}
	/**
	 * JPL twin of the method above, with the same offset and thickness, so both overloads draw the
	 * grid in the same place.
	 */
	private void vectorDrawLine(JPL jpl, int cx, int cy, int cw, int ch){
		jpl.graphic.line(top_left_x+cx, top_left_y+cy, top_left_x+cw, top_left_y+ch,2);
	}
}
