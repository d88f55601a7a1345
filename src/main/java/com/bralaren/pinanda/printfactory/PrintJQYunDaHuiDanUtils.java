/*
 * Lays out and prints a paper return-receipt label for one bill on a JQ printer, on a grid of 8
 * dots per layout unit over a 72 by 100 unit page. doPrint hands the printer to prepare, which
 * checks the connection, calls intoGPL and opens a page, then calls init. init draws the table
 * rules through vectorDrawLine, which shifts every point by a fixed top-left offset. It then
 * places the logo, the bill's text fields, route boxes, a Code 128 barcode and the current date,
 * prints the page and feeds to the next label. The BillBean passed to the constructor is the only
 * data source, and exceptions in prepare or init are printed rather than passed to the caller.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.printfactory.jiqiang.JQPrinter;
import com.bralaren.pinanda.printfactory.jiqiang.Printer_define;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Barcode;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Image;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.JPL;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Page;
import com.bralaren.pinanda.printfactory.jiqiang.jpl.Text;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * <b>描述:</b> 用于Android JQLIB箭强打印机的回单打印，页面尺寸为72*100（每单位8像素）
 */
public class PrintJQYunDaHuiDanUtils {
	
    /**
     * Dots per layout unit, so 72 units become 576 dots. It is not final, so the static finals
     * below read its value during class initialization, which works only because it is declared
     * above them.
     */
    private static int MULTIPLE = 8;

    /**
     * Must be an Activity, because prepare casts it to run the toast; any other Context throws a
     * ClassCastException, which prepare's catch prints, and nothing is printed.
     */
    private Context mContext;
    private BillBean entity;

    public PrintJQYunDaHuiDanUtils(Context context, BillBean entity) {
    	this.mContext = context;
        this.entity = entity;
    }

    /**
     * Returns nothing and reports no outcome to the caller; a closed printer shows a toast, and a
     * failed page start ends the job silently.
     */
    public void doPrint(JQPrinter iPrinter) {
    	this.iPrinter = iPrinter;
        prepare(iPrinter);
    } 

    /**
     * 页面预备工作
     * @param printer 打印对象
     */
	private void prepare(JQPrinter printer) {
        try {
            // The toast is posted through runOnUiThread so it appears on the main thread even when
            // printing runs on a worker thread; it uses the application context, not mContext.
            if (!printer.isOpen) {
            	((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(JGApplication.CONTEXT, "打印机未连接", Toast.LENGTH_SHORT).show();
					}
				});
                return;
            }
            /**********ONE PAGE SETUP (单标签设置)**********/
            printer.jpl.intoGPL(1000);
            JPL jpl = printer.jpl;
            /**********模板缩放范围**********/
            if (!jpl.page.start(0, 0, page_width+margin_horizontal+16, page_height, Page.PAGE_ROTATE.x0)) {	//开始编辑模板
                // A false start ends the job here with no message to the user, and init is not
                // called.
                return;
            }
            init(printer,jpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Set to page_width in init and used only for the top border.
     */
    int line_width;                     //标签线的宽度
    int hight;
    JQPrinter iPrinter;
    /**
     * 打印内容排版设置
     * @param printer 打印机对象
     * @param jpl 
     * @throws UnsupportedEncodingException 
     */
	public void init(JQPrinter printer,JPL jpl) throws UnsupportedEncodingException {
    	line_width = page_width;
        hight = page_height;
        try {

    		//边框线
    		vectorDrawLine(jpl, 0, 0*MULTIPLE, line_width, 0*MULTIPLE);
    		
    		//排版线
    		vectorDrawLine(jpl, 0, 22*MULTIPLE, page_width, 22*MULTIPLE);
    		
    		// These two rules at y = 24 and 37 units bound the route-box row, which the vertical
    		// rules at x = 3 to 65 units divide into cells.
    		vectorDrawLine(jpl, 3*MULTIPLE, 24*MULTIPLE, 65*MULTIPLE, 24*MULTIPLE);
    		vectorDrawLine(jpl, 3*MULTIPLE, 37*MULTIPLE, 65*MULTIPLE, 37*MULTIPLE);
    		
    		// Rules at 39, 48, 56, 67, 79 and 96 units separate the recipient block, the signing
    		// requirements and the barcode strip; the two at 48 and 56 start at x = 10 units to
    		// leave the left label column open.
    		vectorDrawLine(jpl, 0, 39*MULTIPLE, page_width, 39*MULTIPLE);
    		vectorDrawLine(jpl, 10*MULTIPLE, 48*MULTIPLE, page_width, 48*MULTIPLE);
    		vectorDrawLine(jpl, 10*MULTIPLE, 56*MULTIPLE, page_width, 56*MULTIPLE);
    		vectorDrawLine(jpl, 0, 67*MULTIPLE, page_width, 67*MULTIPLE);
    		vectorDrawLine(jpl, 0, 79*MULTIPLE, page_width, 79*MULTIPLE);
    		vectorDrawLine(jpl, 0, 96*MULTIPLE, page_width, 96*MULTIPLE);
    		
    		// The left border stops at 79 units, so the barcode strip has no left edge.
    		vectorDrawLine(jpl, 0*MULTIPLE, 0*MULTIPLE, 0*MULTIPLE, 79*MULTIPLE);
    		
    		vectorDrawLine(jpl, 3*MULTIPLE, 24*MULTIPLE, 3*MULTIPLE, 37*MULTIPLE);
    		vectorDrawLine(jpl, 12*MULTIPLE, 24*MULTIPLE, 12*MULTIPLE, 37*MULTIPLE);
    		
    		vectorDrawLine(jpl, 24*MULTIPLE, 24*MULTIPLE, 24*MULTIPLE, 37*MULTIPLE);
    		vectorDrawLine(jpl, 34*MULTIPLE, 24*MULTIPLE, 34*MULTIPLE, 37*MULTIPLE);
    		
    		vectorDrawLine(jpl, 44*MULTIPLE, 24*MULTIPLE, 44*MULTIPLE, 37*MULTIPLE);
    		vectorDrawLine(jpl, 55*MULTIPLE, 24*MULTIPLE, 55*MULTIPLE, 37*MULTIPLE);
    		vectorDrawLine(jpl, 65*MULTIPLE, 24*MULTIPLE, 65*MULTIPLE, 37*MULTIPLE);
    		
    		
    		// Column rules for the recipient table: x = 10 splits off the stacked label column,
    		// and 21, 38 and 49 separate the field names from their values.
    		vectorDrawLine(jpl, 10*MULTIPLE, 39*MULTIPLE, 10*MULTIPLE, 67*MULTIPLE);
    		
    		vectorDrawLine(jpl, 21*MULTIPLE, 39*MULTIPLE, 21*MULTIPLE, 79*MULTIPLE);
    		vectorDrawLine(jpl, 38*MULTIPLE, 39*MULTIPLE, 38*MULTIPLE, 56*MULTIPLE);
    		vectorDrawLine(jpl, 49*MULTIPLE, 39*MULTIPLE, 49*MULTIPLE, 56*MULTIPLE);
    		// The right border at 70 units becomes 568 dots after the offset and runs down to the
    		// last horizontal rule at 96 units.
    		vectorDrawLine(jpl, 70*MULTIPLE, 0, 70*MULTIPLE,  96*MULTIPLE);
    		
    		// Unlike the rules, image, text and barcode positions go to jpl as they are and get no
    		// top-left offset, so this logo starts at x = 8 dots and y = -16.
    		jpl.image.drawOut(1*MULTIPLE,-16, mContext.getResources(),R.drawable.print_jym_logo2, Image.IMAGE_ROTATE.x0);
    		jpl.text.drawOut(40*MULTIPLE,2*MULTIPLE, "纸质回单/原单返回", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(45*MULTIPLE,6*MULTIPLE, "寄", 32, true, true, false, false, Text.TEXT_ENLARGE.x3, Text.TEXT_ENLARGE.x3, JPL.ROTATE.x0);
    		
    		jpl.text.drawOut(2*MULTIPLE,15*MULTIPLE, "寄件网点："+entity.getSEND_SITE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(2*MULTIPLE,19*MULTIPLE, "目的网点："+entity.getDISPATCH_SITE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		// A null route name is skipped and the rest of the label still prints. A route
    		// without '-', or one that splits into
    		// 1 or more than 6 parts, prints no route boxes at all.
    		String route_NAME = entity.getROUTE_NAME();
        	if (route_NAME != null && !route_NAME.equals("") && route_NAME.contains("-")) {
            	// String.split drops trailing empty strings, so "A-B-" yields two parts and prints
            	// two boxes, while "-A" yields an empty first part and an empty first box.
            	String[] route_NAME_splite = route_NAME.split("-");
            	// Each branch draws the Nth part at the Nth x position from 6, 16, 27, 37, 47, 58
            	// units, all at y = 25. Every drawOut is preceded by the same bold and font setup.
            	// For example, "A-B-C" puts A at 48, B at 128 and C at 216 dots. Supporting a
            	// seventh part would need a new branch and a new x position.
            	if (route_NAME_splite.length == 2) {
            		jpl.textarea.setArea(6*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[0]);
        			
        			jpl.textarea.setArea(16*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[1]);
            	}else if (route_NAME_splite.length == 3) {
            		jpl.textarea.setArea(6*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[0]);
        			
        			jpl.textarea.setArea(16*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[1]);
        			
        			jpl.textarea.setArea(27*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[2]);
            	}else if (route_NAME_splite.length == 4) {
            		jpl.textarea.setArea(6*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[0]);
        			
        			jpl.textarea.setArea(16*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[1]);
        			
        			jpl.textarea.setArea(27*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[2]);
        			
        			jpl.textarea.setArea(37*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[3]);
            	}else if (route_NAME_splite.length == 5) {
            		jpl.textarea.setArea(6*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[0]);
        			
        			jpl.textarea.setArea(16*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[1]);
        			
        			jpl.textarea.setArea(27*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[2]);
        			
        			jpl.textarea.setArea(37*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[3]);
        			
        			jpl.textarea.setArea(47*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[4]);
            	} else if (route_NAME_splite.length == 6) {
            		jpl.textarea.setArea(6*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[0]);
        			
        			jpl.textarea.setArea(16*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[1]);
        			
        			jpl.textarea.setArea(27*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[2]);
        			
        			jpl.textarea.setArea(37*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[3]);
        			
        			jpl.textarea.setArea(47*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[4]);
        			
        			jpl.textarea.setArea(58*MULTIPLE,25*MULTIPLE, 40, 200);
        			jpl.textarea.setFontBold(true);
        			jpl.textarea.setFont(Printer_define.FONT_ID.GBK_32x32, Printer_define.FONT_ID.GBK_32x32);
        			jpl.textarea.drawOut(route_NAME_splite[5]);
            	}
        	}
    		
    		
    		
    		// The four characters are stacked 4 units (32 dots) apart to form a vertical label in
    		// the left column.
    		jpl.text.drawOut(4*MULTIPLE,44*MULTIPLE, "收", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(4*MULTIPLE,48*MULTIPLE, "件", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(4*MULTIPLE,52*MULTIPLE, "信", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(4*MULTIPLE,56*MULTIPLE, "息", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		
    		jpl.text.drawOut(12*MULTIPLE,42*MULTIPLE, "收件人", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(23*MULTIPLE,42*MULTIPLE, entity.getACCEPT_MAN(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(40*MULTIPLE,42*MULTIPLE, "运单号", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(51*MULTIPLE,42*MULTIPLE, entity.getBILL_CODE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		
    		jpl.text.drawOut(12*MULTIPLE,51*MULTIPLE, "电话", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(22*MULTIPLE,51*MULTIPLE, entity.getACCEPT_MAN_PHONE(), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(40*MULTIPLE,51*MULTIPLE, "派件员", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(51*MULTIPLE,51*MULTIPLE, CommonUtils.isNull(entity.getDISPATCH_MAN()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		
    		jpl.text.drawOut(12*MULTIPLE,59*MULTIPLE, "地址", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		// An address longer than 16 characters is split after its 16th character. A
    		// 20-character address prints 16 characters at y = 58 units and the remaining 4 at y =
    		// 61. The second line takes the whole remainder with no further limit. Shorter and
    		// null addresses go through CommonUtils.isNull on a single line.
    		if (entity.getACCEPT_MAN_ADDRESS() != null && entity.getACCEPT_MAN_ADDRESS().length() > 16) {
    			String ACCEPT_MAN_ADDRESS_one = entity.getACCEPT_MAN_ADDRESS().substring(0, 16);
    			String ACCEPT_MAN_ADDRESS_two = entity.getACCEPT_MAN_ADDRESS().substring(16);
    			
    			jpl.text.drawOut(23*MULTIPLE,58*MULTIPLE, ACCEPT_MAN_ADDRESS_one, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
				jpl.text.drawOut(23*MULTIPLE,61*MULTIPLE, ACCEPT_MAN_ADDRESS_two, 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			}else {
				jpl.text.drawOut(23*MULTIPLE,58*MULTIPLE, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()), 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			}
    		
    		jpl.text.drawOut(5*MULTIPLE,72*MULTIPLE, "签单要求", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(22*MULTIPLE,70*MULTIPLE, "口签名日期 口身份证号码 口盖章", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		jpl.text.drawOut(22*MULTIPLE,75*MULTIPLE, "口其它要求_______", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		
    		// The code128 symbol encodes R_BILLCODE at (16, 648) dots, and 9 units (72 dots) is
    		// passed as the height argument.
    		jpl.barcode.code128(2*MULTIPLE, 81*MULTIPLE, 9*MULTIPLE, Barcode.BAR_UNIT.x3, Barcode.BAR_ROTATE.ANGLE_0,entity.getR_BILLCODE());
    		// The same code is printed below the bars in bold with doubled horizontal enlargement,
    		// as a human-readable copy.
    		jpl.text.drawOut(2*MULTIPLE,90*MULTIPLE,  entity.getR_BILLCODE(), 32, true, false, false, false, Text.TEXT_ENLARGE.x2, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		
    		jpl.text.drawOut(48*MULTIPLE,85*MULTIPLE, "日期", 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    		// The text from JGDateUtils is printed only if it contains a space. The part before
    		// the first space goes at y = 83 units and the part after it at y = 86. Text after a
    		// second space is dropped, and text with no space prints no date at all.
    		String STARTDATE = JGDateUtils.convertString(System.currentTimeMillis());
    		if (STARTDATE != null && STARTDATE.contains(" ")) {
    			String [] strStartDate = STARTDATE.split(" ");
    			jpl.text.drawOut(54*MULTIPLE,83*MULTIPLE, strStartDate[0], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
        		jpl.text.drawOut(54*MULTIPLE,86*MULTIPLE, strStartDate[1], 24, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
			}
    		
    		// print must come before feedNextLabelBegin so the finished page is output before the
    		// paper advances to the next label.
    		jpl.page.print();
            jpl.feedNextLabelBegin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int margin_vertical = 1;
    private static final int top_left_y = 1;
    /**
     * 576 by 800 dots, the 72 by 100 unit page. prepare's page size is based on these values, and
     * the full-width rules in init use page_width.
     */
    private static final int page_width = 72*MULTIPLE;
    private static final int page_height = 100*MULTIPLE;
    /**
     * Thickness passed for every rule drawn by vectorDrawLine.
     */
    private static final int line_width_border = 2;
    private static final int margin_horizontal = 1*MULTIPLE;	
    /**
     * The 8-dot left margin that vectorDrawLine adds to every x.
     */
    private static final int top_left_x = margin_horizontal;

    /**
     * 画直线
     * @param jpl jpl对象
     * @param x1    起点x
     * @param y1    起点y
     * @param x2    终点x
     * @param y2    终点y
     */
    private void vectorDrawLine(JPL jpl, int x1, int y1, int x2, int y2) {
        // Both endpoints are shifted by the same offset. For example, vectorDrawLine(jpl, 0, 176,
        // 576, 176) draws from (8, 177) to (584, 177), and this offset is the reason prepare adds
        // margin_horizontal to the page width.
        jpl.graphic.line(top_left_x+x1, top_left_y+y1, top_left_x+x2, top_left_y+y2, line_width_border);
    }
}
