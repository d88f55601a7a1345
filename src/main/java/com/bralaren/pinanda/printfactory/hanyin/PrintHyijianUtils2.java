/*
 * Lays out and prints one waybill label for a BillBean through the HPRT printer SDK. doPrint calls
 * prepare, which sets the print area and page width and then calls init. init draws the ruled
 * grid, the logo, the header and the barcode, then the recipient, waybill, sender and remark
 * blocks, and ends with Form and Print. Every coordinate is built from MULTIPLE (8), so the 71 by
 * 80 page is 568 by 640. Only vectorDrawLine adds the top-left offset; text and barcode positions
 * go to the SDK unchanged. Exceptions are printed and swallowed, so a failed label never reaches
 * the caller.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import static com.bralaren.pinanda.utils.CommonUtils.isNull;

public class PrintHyijianUtils2 {

	/**
	 * Scale for every layout number below: a value written as 27 * MULTIPLE is 216.
	 */
	private static int MULTIPLE = 8;

	private static final int page_width = 71 * MULTIPLE;

	private static final int page_height = 80 * MULTIPLE;

	private static final int line_width_border = 2;

	private static final int margin_vertical = 1;

	private static final int margin_horizontal = 1 * MULTIPLE;

	/**
	 * Applied only inside vectorDrawLine, so ruled lines land 8 to the right of text that is given
	 * the same numbers.
	 */
	private static final int top_left_x = margin_horizontal;

	/**
	 * Likewise only for lines: each rule sits 1 lower than the y written in init.
	 */
	private static final int top_left_y = 1;

	private BillBean entity;
	private Context mContext;
	/**
	 * Printed as-is at the top right of the label (x = 480).
	 */
	private final String printName;
	public PrintHyijianUtils2(Context context, BillBean entity ,String printName) {
		mContext = context;
		this.entity = entity;
		this.printName = printName;
	}

	/**
	 * Entry point. Calling init directly would skip the print-area and page-width setup in
	 * prepare.
	 */
	public void doPrint() {
		prepare();
	}

	private void prepare() {
            
		try {
			
			// Area height is page_height + top_left_y + 180 = 821, which leaves room for the grid
			// that init draws down to y = 801 and for the remark row at 776. The width sent next
			// is 568 + 8 + 16 = 592.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "" + (page_height + top_left_y + 180), "1");
			HPRTPrinterHelper.PageWidth( "" + (page_width + margin_horizontal+16 ));
		
			// init sends the page commands and the final Print. An exception there stops the page
			// midway and is only logged.
			init();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reset from the constants at the start of each init. line_width only feeds the first
	 * horizontal rule.
	 */
	int line_width;
	int hight;

	public void init() throws UnsupportedEncodingException {
		
		
		line_width = page_width;
		hight = page_height;
	
		
		try {

			/**
			 * 横线
			 *
			 */
			// 横线 1-1-1
			vectorDrawLine(0, 27 * MULTIPLE, line_width, 27 * MULTIPLE);

			// 横线 1-1-2
			vectorDrawLine(0, 45 * MULTIPLE, page_width, 45 * MULTIPLE);
			
			// Together with the rules at 27 and 45, the rules at 67, 85 and 100 split the label
			// into header, recipient, waybill, sender and remark bands (y = 216, 360, 536, 680,
			// 800 before the offset).
			vectorDrawLine(0, 67 * MULTIPLE, page_width, 67 * MULTIPLE);

			vectorDrawLine(0, 85 * MULTIPLE, page_width, 85 * MULTIPLE);
			// Starts at x = 40, the left divider, so it splits only the text side of the remark
			// band into its two rows.
			vectorDrawLine(5 * MULTIPLE, 93 * MULTIPLE, page_width, 93 * MULTIPLE);

			// 横线 1-2-1
			vectorDrawLine(0, 100 * MULTIPLE, page_width, 100 * MULTIPLE);

			// 竖线
			// 竖线 1-1-1
			vectorDrawLine(1 * 5 * MULTIPLE, 27 * MULTIPLE, 1 * 5 * MULTIPLE, 100 * MULTIPLE);

			// 竖线 1-1-2
			vectorDrawLine(34 * MULTIPLE, 45 * MULTIPLE, 34 * MULTIPLE, 67 * MULTIPLE);

			AssetManager assetManager = mContext.getAssets();;
			 // If the logo asset is missing or can't be opened, the error is logged and the rest
			 // of the label still prints.
			 try {
			            // open the file from asset
			            // the open() method expects the file path inside the assets folder
			            InputStream inputStream =  assetManager.open("print_jym_logo1.png");
			            
			            Bitmap bmpResult = BitmapFactory.decodeStream(inputStream);
			            HPRTPrinterHelper.Expanded("" + (1 * MULTIPLE), "-4", bmpResult, 0);

			        } catch (IOException e) {
			            e.printStackTrace();
			
			        }

	            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 25 * MULTIPLE,
	                    "" + (4 * MULTIPLE + 20), "取件员【" +isNull(entity.getSEND_SITE()) + "】" +isNull(entity.getTAKE_PIECE_EMPLOYEE()), 0, false, 1);
	            // The count shown is the stored count plus one, so a bill with PRINT_MAIN_NUM 2
	            // reads 打3次. The current time, formatted by JGDateUtils, follows it.
	            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + 25 * MULTIPLE,
	                    "" + (10 * MULTIPLE), "打" +(entity.getPRINT_MAIN_NUM()+1) + "次 " + JGDateUtils.convertString(System
	                            .currentTimeMillis()), 0, false, 1);
			// 其他打印设置
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + ( 60 *MULTIPLE ),
					"" + (1 * MULTIPLE+15), printName, 1, false, 1);
			// Code 128 barcode of the bill code. The next call repeats the same code as 32-size
			// text.
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "2",
					"" + (9 * MULTIPLE), "" + (22 * MULTIPLE), "" + (14 * MULTIPLE), false, "7", "0", "1",
					entity.getBILL_CODE());
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, "" + ( 25 *MULTIPLE ),
					"" + (23 * MULTIPLE), entity.getBILL_CODE(), 1, false, 1);

			// The side label 收件 is two single characters stacked 32 dots apart, in the 40-dot
			// column left of the divider.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "15",
					"" + (32 * MULTIPLE), "收", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "15",
					"" + (36 * MULTIPLE), "件", 1, false, 1);
			// 收件人
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE ), "" + (28 * MULTIPLE),
					isNull(entity.getACCEPT_MAN()) + " " + isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (32 * MULTIPLE),
					isNull(entity.getACCEPT_MAN_COMPANY()), 1, false, 1);
			// The address is wrapped by AutLine within page_width - 72 = 496 dots. The name and
			// company above are single unwrapped text calls.
			HPRTPrinterHelper.AutLine("" + (7 * MULTIPLE ), "" + (36 * MULTIPLE ), page_width - 9 * MULTIPLE, 8, false, false, isNull(entity.getACCEPT_MAN_ADDRESS()));

			// 运单信息
			HPRTPrinterHelper.AutLine("15",
					"" + (49 * MULTIPLE), 4* MULTIPLE, 8, false, false, "运单信息");
            
			//计费重量
			String SETTLEMENT_WEIGHT = "";
			String name = "m8";
			SharedPreferences sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
			// Weight is shown when weight_sp2 in the m8 preferences is true or not yet stored.
			// Setting it false prints 计费重量: with nothing after it.
			boolean flag = sp.getBoolean("weight_sp2", true);
			if (flag) {
                SETTLEMENT_WEIGHT = ""+entity.getSETTLEMENT_WEIGHT();
			}

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (46 * MULTIPLE),
					"计费重量:"+SETTLEMENT_WEIGHT, 1, false, 1);

			// For any payment type other than 到付, the freight follows the type. For 到付 only the
			// type is printed here, and the amount goes to the right column instead.
			if (!"到付".equals(entity.getPAYMENT_TYPE())){
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (50 * MULTIPLE),
						isNull(entity.getPAYMENT_TYPE()) + " " + entity.getFREIGHT(), 1, false, 1);
			}else{
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (50 * MULTIPLE),
						isNull(entity.getPAYMENT_TYPE()) , 1, false, 1);
			}

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (54 * MULTIPLE),
					"货物品名:"+isNull(entity.getGOODS_NAME()), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (58 * MULTIPLE),
					"服务方式:"+isNull(entity.getDISPATCH_MODE()), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (62 * MULTIPLE),
					"保价金额:"+entity.getINSURANCE(), 1, false, 1);
			if (entity.getBL_CLASS()==0){
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (36 * MULTIPLE), "" + (46 * MULTIPLE),
						"件数： " + entity.getPIECE_NUMBER(), 1, false, 1);
			}else {
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (36 * MULTIPLE), "" + (46 * MULTIPLE),
						"件数： "+entity.getPIECE_NUMBER(), 1, false, 1);
			}

			// The 到付金额 label always prints; the TOPAYMENT value is added only for 到付 bills.
			if ("到付".equals(entity.getPAYMENT_TYPE())) {
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (36 * MULTIPLE), "" + (50 * MULTIPLE),
						"到付金额: " + entity.getTOPAYMENT(), 1, false, 1);
			}else{

				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (36 * MULTIPLE), "" + (50 * MULTIPLE),
						"到付金额: ", 1, false, 1);
			}

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (36 * MULTIPLE), "" + (54 * MULTIPLE),
					"代收货款: " + entity.getGOODS_PAYMENT(), 1, false, 1);  // 代收货款
			// The same goods-payment amount rendered by CommonUtils.digitUppercase, in smaller
			// 16-size text.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, "" + (36 * MULTIPLE), "" + (58 * MULTIPLE),
					"代收大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, false, 1);  // 代收大写
		    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (36 * MULTIPLE), "" + (62 * MULTIPLE),
					"回单: " + isNull(entity.getR_BILLCODE()), 1, false, 1);  // 回单
			// 寄件人
			HPRTPrinterHelper.AutLine("15", "" + (72 * MULTIPLE ), 4*MULTIPLE, 8, false, false, "寄件");
			String customerName ="";
			String isnullCODE =isNull(entity.getCUSTOMER_CODE());
			// The 客编 part is added to the sender line only when the customer code from isNull is
			// non-empty. Otherwise customerName stays empty and the line ends with a space.
			if (!isnullCODE.equals("")){
				customerName = "客编："+isNull(entity.getCUSTOMER_CODE());
			}
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (69 *MULTIPLE),
					isNull(entity.getSEND_MAN()) +" "+ isNull(entity.getSEND_MAN_PHONE())+ " "+ customerName, 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (73 * MULTIPLE),
					isNull(entity.getSEND_MAN_COMPANY()), 1, false, 1);
			HPRTPrinterHelper.AutLine("" + (7 * MULTIPLE), "" + (77 * MULTIPLE ), (65*MULTIPLE), 8, false, false, isNull(entity.getSEND_MAN_ADDRESS()));

			//备注
			HPRTPrinterHelper.AutLine("15", "" + (91 * MULTIPLE ), 4*MULTIPLE, 8, false, false, "备注");
			// The 地址备注 label is printed with no value after it.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (86 * MULTIPLE),
					"地址备注："  , 0, false, 0);
            // Remarks longer than 16 characters are split. The first 16 follow 寄件备注 at y = 752,
            // and the rest goes unwrapped to y = 776. For example, a 20-character remark prints 16
            // characters, then 4.
            if (isNull(entity.getREMARK()).length()>16) {
                String s = isNull(entity.getREMARK()).substring(0, 16);

                String s1 = isNull(entity.getREMARK()).substring(16);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (94 * MULTIPLE),
                        "寄件备注："+ s , 0, false, 0);
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (97 * MULTIPLE ),
                        s1 , 0, false, 0);
            }else{
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (94* MULTIPLE),
                        "寄件备注："+ isNull(entity.getREMARK()) , 0, false, 0);
            }

			// Closes the page built above and sends it. This runs only if every earlier call in
			// the try block returned normally.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds top_left_x (8) and top_left_y (1) to both ends and passes line_width_border (2) last.
	 * So (0, 216, 568, 216) is sent as (8, 217, 576, 217). A failing line is logged and later
	 * lines still draw.
	 */
	private void vectorDrawLine(int line_start_x, int line_start_y, int line_end_x, int line_end_y) {
		try {
			HPRTPrinterHelper.Line("" + (top_left_x + line_start_x), "" + (top_left_y + line_start_y),
					"" + (top_left_x + line_end_x), "" + (top_left_y + line_end_y), "" + line_width_border);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
