/*
 * Builds and prints a framed sub-order label for one piece of a bill through the static
 * HPRTPrinterHelper API. The constructor stores the bill, piece index, sub code and a fallback
 * site name. doPrint runs prepare, which sets the print area and page width and then calls init.
 * init draws a double-ruled top box and a lower table, places the logo from assets, the route,
 * destination, recipient fields, remarks and two code128 barcodes of the sub code, and ends with
 * Form and Print. Size and bold settings are set and reset around the text calls, so their order
 * decides how each field looks.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class PrintHySubCodeUtils2 {
	private Context mContext;
	/**
	 * Dots per layout unit: page_width is 536 and page_height is 640.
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
	private String subCode,printHuMenOrSuperSite;
	/**
	 * Added to the y of every rule in the top box; at zero it moves nothing.
	 */
	private static final int margin_height = 0;

	public PrintHySubCodeUtils2(Context mContext, BillBean entity, int pos,
								String subCode,String printHuMenOrSuperSite) {
		this.mContext = mContext;
		this.entity = entity;
		this.pos = pos;
		this.subCode = subCode;
		this.printHuMenOrSuperSite =printHuMenOrSuperSite;
	}

	public void doPrint() {
		prepare();
	}

	private void prepare() {
		try {
			// Sends the same area height (640+181 = 821) and page width (536+8+16 = 560) as the
			// single-box label. Any exception is only printed, so no label comes out and the
			// caller is not told.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", page_height + 1
					+ 180 + "", "1");// 设置标签大小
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

		line_width = page_width;
		hight = page_height;

		try {
			// 横线
			vectorDrawLine(2 * MULTIPLE, margin_height + 15 * MULTIPLE,
					69 * MULTIPLE - 4, margin_height + 15 * MULTIPLE);
			vectorDrawLine(2 * MULTIPLE, margin_height + 17 * MULTIPLE - 4,
					69 * MULTIPLE - 4, margin_height + 17 * MULTIPLE - 4);
			vectorDrawLine(4 * MULTIPLE, margin_height + 27 * MULTIPLE,
					67 * MULTIPLE, margin_height + 27 * MULTIPLE);
			vectorDrawLine(2 * MULTIPLE, margin_height + 37 * MULTIPLE + 4,
					69 * MULTIPLE - 4, margin_height + 37 * MULTIPLE + 4);
			vectorDrawLine(2 * MULTIPLE, margin_height + 39 * MULTIPLE,
					69 * MULTIPLE - 4, margin_height + 39 * MULTIPLE);
			// 横线
			vectorDrawLine(14 * MULTIPLE, 53 * MULTIPLE, page_width + 30,
					53 * MULTIPLE);

			vectorDrawLine(14 * MULTIPLE, 67 * MULTIPLE, page_width + 30,
					67 * MULTIPLE);

			vectorDrawLine(14 * MULTIPLE, 88 * MULTIPLE, page_width + 30,
					88 * MULTIPLE);

			vectorDrawLine(14 * MULTIPLE, 95 * MULTIPLE, page_width + 30,
					95 * MULTIPLE);

			vectorDrawLine(14 * MULTIPLE, 103 * MULTIPLE, page_width + 30,
					103 * MULTIPLE);

			// 竖线
			vectorDrawLine(2 * MULTIPLE, margin_height + 15 * MULTIPLE,
					2 * MULTIPLE, margin_height + 39 * MULTIPLE);

			vectorDrawLine(4 * MULTIPLE - 4, margin_height + 15 * MULTIPLE,
					4 * MULTIPLE - 4, margin_height + 39 * MULTIPLE);
			// 竖线
			vectorDrawLine(14 * MULTIPLE, 53 * MULTIPLE, 14 * MULTIPLE,
					103 * MULTIPLE);

			vectorDrawLine(18 * MULTIPLE, 53 * MULTIPLE, 18 * MULTIPLE,
					88 * MULTIPLE);

			// 竖线
			vectorDrawLine(67 * MULTIPLE, margin_height + 15 * MULTIPLE,
					67 * MULTIPLE, margin_height + 39 * MULTIPLE);
			vectorDrawLine(69 * MULTIPLE - 4, margin_height + 15 * MULTIPLE,
					69 * MULTIPLE - 4, margin_height + 39 * MULTIPLE);

			AssetManager mManager = mContext.getAssets();
			try {
				// A logo that fails to load is caught here and only printed, so the rest of the
				// label is still drawn.
				InputStream image = mManager.open("print_jym_logo1.png");
				Bitmap bmp = BitmapFactory.decodeStream(image);
				HPRTPrinterHelper.Expanded((1 * MULTIPLE) + "", "-4", bmp, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}


			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*25+"", (MULTIPLE+28)+"", "取件员【"+CommonUtils.isNull(entity.getSEND_SITE()) + "】"+CommonUtils.isNull(entity.getTAKE_PIECE_EMPLOYEE()), 1, false, 1);
			// Prints the value of getPRINT_SUB_NUM() + 1 between 打 and 次, followed by the current
			// time.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE * 25 + "", (MULTIPLE + 58) + "", "打" + (entity.getPRINT_SUB_NUM() +1) + "次" + " " + JGDateUtils.convertString
					(System.currentTimeMillis()), 1, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*60+"", 1*MULTIPLE+"", "子单联", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*60+"", (MULTIPLE+48)+"", "已验视", 1, false, 1);

			// Small squares sit at x 24, 144 and 544 dots on the rules at y 120 and 300, and at x
			// 24 and 544 just above the rule at 216.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*3+"", (MULTIPLE*15+0)+"", "■", 0, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*18+"", (MULTIPLE*15+0)+"", "■", 0, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*68+"", (MULTIPLE*15+0)+"", "■", 0, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*3+"", (MULTIPLE*37+4+0)+"", "■", 0, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*18+"", (MULTIPLE*37+4+0)+"", "■", 0, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*68+"", (MULTIPLE*37+4+0)+"", "■", 0, false, 1);


			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*3+"", (MULTIPLE*27-4+0)+"", "■", 0, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*68+"", (MULTIPLE*27-4+0)+"", "■", 0, false, 1);

			// Bold and magnification stay in force for the text calls that follow, which is why
			// each large field is followed by a reset to "1","1" and bold "0".
			HPRTPrinterHelper.SetBold("1");
			HPRTPrinterHelper.SetMag("2", "3");
			// 同城或站点-分拨中心
			if(!entity.getSAME_CITY().equals("")&&entity.getSAME_CITY().equals(entity.getDISP_SAME_CITY())){
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,  MULTIPLE * 4 + "",  MULTIPLE * 18 + "", entity.getSAME_CITY()+"-"+entity.getDISP_CENTER(), 0, true, MULTIPLE * 40);
			}else{
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,  MULTIPLE * 4 + "",  MULTIPLE * 18 + "", printHuMenOrSuperSite+"-"+entity.getDISP_CENTER(), 0, true, MULTIPLE * 40);
			}

			// This reset is overridden at once by the 3x3 size for the destination.
			HPRTPrinterHelper.SetMag("1", "1");
			// 到站
			HPRTPrinterHelper.SetMag("3", "3");
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,  MULTIPLE * 4 + "",  MULTIPLE * 28 + "", "" + entity.getDESTINATION(), 0, true, MULTIPLE * 43);

			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.SetBold("0");
			// 绘制子单号条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,HPRTPrinterHelper.code128, "1", "2",  MULTIPLE * 8 + "",MULTIPLE * 20 + "", MULTIPLE * 40 + "", false,"7", "1", "1", subCode);
			HPRTPrinterHelper.SetBold("1");
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, MULTIPLE * 23 + "",MULTIPLE * 49 + "", subCode, 1, false, 1);
			// 收件信息
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*16+"", MULTIPLE*56+"", "收", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*16+"", MULTIPLE*60+"", "件", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*16+"", MULTIPLE*70+"", "运", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*16+"", MULTIPLE*74+"", "单", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*16+"", MULTIPLE*79+"", "信", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*16+"", MULTIPLE*83+"", "息", 1, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*20+"", MULTIPLE*54+"", CommonUtils.isNull(entity.getACCEPT_MAN())+" "+CommonUtils.isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);
			// Bold is turned off after the name and phone, so the company and the address print in
			// normal weight.
			HPRTPrinterHelper.SetBold("0");
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*20+"", MULTIPLE*57+"", CommonUtils.isNull(entity.getACCEPT_MAN_COMPANY()), 0, false, 1);
			HPRTPrinterHelper.AutLine(MULTIPLE * 20 + "", MULTIPLE * 61 + "",MULTIPLE * 50, 8, true, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, MULTIPLE*20+"", MULTIPLE*69+"", "主单号:"+CommonUtils.isNull(entity.getBILL_CODE()), 1, false, 1);

			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.SetBold("1");
			// The piece count, for example 3/10, is printed at double size and bold; the settings
			// are reset immediately after.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, MULTIPLE*35+"", MULTIPLE*75+"", pos + "/"+ entity.getPIECE_NUMBER(), 1, false, 1);

			HPRTPrinterHelper.SetBold("0");
			HPRTPrinterHelper.SetMag("1", "1");
			// 地址备注
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*16+"", MULTIPLE*89+"", "地址备注：", 1, false, 1);

			// 判断第一行是否满21个字符
			if(CommonUtils.isNull(entity.getREMARK()).length()>21){
				String str1=CommonUtils.isNull(entity.getREMARK()).substring(0, 21);
				String str2=CommonUtils.isNull(entity.getREMARK()).substring(21);
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*16+"", MULTIPLE*96+"", "寄件备注："+str1, 1, false, 1);
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*16+"", MULTIPLE*99+"", str2, 1, false, 1);
			}else{
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, MULTIPLE*16+"", MULTIPLE*96+"", "寄件备注："+CommonUtils.isNull(entity.getREMARK()), 1, false, 1);
			}

			// The vertical copy of the sub code runs along the left edge; Form and Print follow it
			// and close the label.
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE,
					HPRTPrinterHelper.code128, "1", "2",  MULTIPLE*9+"", MULTIPLE*4+"", MULTIPLE*93+"", false,
					"7", "0", "1", subCode);
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the top-left offset, 8 dots in x and 1 in y, to both ends and always passes thickness
	 * "2". For example, (112,424,566,424) becomes a line from 120,425 to 574,425. A failure is
	 * printed and the remaining lines still draw.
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
