/*
 * Lays out and prints the 交单联 copy of a waybill for one BillBean through the HPRT printer SDK,
 * with the same page setup and line offset as the other hanyin label. doPrint calls prepare, which
 * sets the print area and page width and then calls init. init draws the grid, an optional logo
 * and the header, barcode, recipient, sender, amounts, waybill and remark text, then calls Form
 * and Print. Coordinates are multiples of MULTIPLE (8), and only vectorDrawLine adds the top-left
 * offset. Exceptions are logged and not rethrown.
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

import static com.bralaren.pinanda.utils.CommonUtils.isNull;

public class PrintHyijiaodanUtils {

	/**
	 * Scale for all layout numbers, giving page_width = 568 and page_height = 640.
	 */
	private static int MULTIPLE = 8;

	private static final int page_width = 71 * MULTIPLE;

	private static final int page_height = 80 * MULTIPLE;

	private static final int line_width_border = 2;

	private static final int margin_vertical = 1;

	private static final int margin_horizontal = 1 * MULTIPLE;

	private static final int top_left_x = margin_horizontal;

	private static final int top_left_y = 1;

	private BillBean entity;
	private Context mContext;

	public PrintHyijiaodanUtils(Context context, BillBean entity) {
		mContext = context;
		this.entity = entity;
	}

	public void doPrint() {
		prepare();
	}

	private void prepare() {
            
		try {
			
			// Height 821 (640 + 1 + 180) lets the lowest rule reach y = 721 and the remark line
			// sit at 728. The width sent next is 592.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "" + (page_height + top_left_y + 180), "1");
			HPRTPrinterHelper.PageWidth( "" + (page_width + margin_horizontal+16 ));
		
			// Page commands and the final Print all happen in init; a failure there is only
			// logged.
			init();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reset from the constants at the start of each init. line_width only feeds the first rule.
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
			vectorDrawLine(0, 28 * MULTIPLE, line_width, 28 * MULTIPLE);

			// 横线 1-1-2
			vectorDrawLine(0, 51 * MULTIPLE, page_width, 51 * MULTIPLE);
			
			// Rules at 224, 408, 648 and 720 (before the offset) bound the recipient band, the
			// sender-and-amounts band and the waybill band. Remarks sit below the last rule.
			vectorDrawLine(0, 81 * MULTIPLE, page_width, 81 * MULTIPLE);

			vectorDrawLine(0, 90 * MULTIPLE, page_width, 90 * MULTIPLE);

			// 竖线
			// 竖线 1-1-1
			vectorDrawLine(5 * MULTIPLE, 28 * MULTIPLE, 5 * MULTIPLE, 90 * MULTIPLE);

			// 竖线 1-1-2
			vectorDrawLine(45 * MULTIPLE, 51 * MULTIPLE, 45 * MULTIPLE, 81 * MULTIPLE);

			// 其他打印设置

			AssetManager assetManager;
			// The logo is skipped only when BL_YUNDA is 3. An unreadable asset is logged, and
			// printing goes on.
			if (entity.getBL_YUNDA() !=3 ) {
				assetManager = mContext.getAssets();;
				try {
					// open the file from asset
					// the open() method expects the file path inside the assets folder
					InputStream inputStream = assetManager.open("print_jym_logo1.png");
					Bitmap bmpResult = BitmapFactory.decodeStream(inputStream);
					HPRTPrinterHelper.Expanded("" + (1 * MULTIPLE), "-4", bmpResult, 0);

				} catch (IOException e) {
					e.printStackTrace();

				}
			}
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + ( 25 *MULTIPLE ),
					"" + (1 * MULTIPLE+30), "客编：" + isNull(entity.getCUSTOMER_CODE()), 0, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + ( 25 *MULTIPLE ),
					"" + (4 * MULTIPLE +30), isNull(entity.getTAKE_PIECE_EMPLOYEE()) , 0, false, 1);

			// 打印次数
			// 打印时间
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + ( 60 *MULTIPLE ),
					"" + (1 * MULTIPLE+30), "打" +(entity.getPRINT_MAIN_NUM()+1) + "次" , 0, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + ( 40 *MULTIPLE ),
					"" + (11 * MULTIPLE), JGDateUtils.convertString(System
							.currentTimeMillis()), 0, false, 1);
			// Marks this copy as 交单联, on the left edge at x = 15.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + ( 15 ),
					"" + (24 * MULTIPLE), "交单联", 1, false, 1);
			// 条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "2",
					"" + (9 * MULTIPLE), "" + (22 * MULTIPLE), "" + (15 * MULTIPLE), true, "7", "0", "1",
					entity.getBILL_CODE());

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "15",
					"" + (36 * MULTIPLE), "收", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "15",
					"" + (40 * MULTIPLE), "件", 1, false, 1);
			// 收件人
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE ), "" + (29 * MULTIPLE),
					isNull(entity.getACCEPT_MAN()) + " " + isNull(entity.getACCEPT_MAN_PHONE()), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (34 * MULTIPLE),
					isNull(entity.getACCEPT_MAN_COMPANY()), 1, false, 1);
			String acceptman_address = isNull(entity.getACCEPT_MAN_ADDRESS());
			// Full-width commas are removed before wrapping, so A，B prints as AB.
			if (acceptman_address.contains("，")){

			acceptman_address = acceptman_address.replaceAll("，","");
			}

			HPRTPrinterHelper.AutLine("" + (7 * MULTIPLE ), "" + (39 * MULTIPLE ), page_width - 9 * MULTIPLE, 8, false, false, acceptman_address);

			// 寄件人
			HPRTPrinterHelper.AutLine("15", "" + (66 * MULTIPLE), 4*MULTIPLE, 8, false, false, "寄件");
			// The sender block fills the band from y = 408 to 648, left of the divider. Its 寄件
			// label is placed at y = 528.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (52 * MULTIPLE),
					isNull(entity.getSEND_MAN()) + " " + isNull(entity.getSEND_MAN_PHONE()), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (57 * MULTIPLE),
					isNull(entity.getSEND_MAN_COMPANY()), 1, false, 1);
			String sendman_address = isNull(entity.getSEND_MAN_ADDRESS());
			if (sendman_address.contains("，")){
				sendman_address = sendman_address.replaceAll("，","");
			}
			// Wrapped within 304 dots so the address stays left of the divider drawn at x = 368,
			// where the right column of counts and amounts starts.
			HPRTPrinterHelper.AutLine("" + (7 * MULTIPLE), "" + (62 * MULTIPLE ), (38*MULTIPLE), 8, false, false, sendman_address);
			// 批量件数
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (46 * MULTIPLE), "" + (52 * MULTIPLE),
					"一票多件 " + entity.getPIECE_NUMBER(), 1, false, 1);

			// 到付/代收
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (46 * MULTIPLE), "" + (57 * MULTIPLE),
					"到付: " + entity.getTOPAYMENT(), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (46 * MULTIPLE), "" + (62 * MULTIPLE),
					"代收: " + entity.getGOODS_PAYMENT(), 1, false, 1);
			// The goods payment rendered by CommonUtils.digitUppercase, in 16-size text like the
			// 回单 line below.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, "" + (46 * MULTIPLE), "" + (66 * MULTIPLE),
					"大写: " + CommonUtils.digitUppercase(entity.getGOODS_PAYMENT()), 1, false, 1);
		    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, "" + (46 * MULTIPLE), "" + (73 * MULTIPLE),
					"回单: " + isNull(entity.getR_BILLCODE()), 1, false, 1);

			// 运单信息
			HPRTPrinterHelper.AutLine("15", "" + (83 * MULTIPLE ), 4*MULTIPLE, 8, false, false, "运单");
			// Payment type, weight and freight share row y = 656 at x = 56, 224 and 360. Weight
			// and freight print whatever the payment type.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (82 * MULTIPLE),
					"付款方式:"+ isNull(entity.getPAYMENT_TYPE()), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (28 * MULTIPLE), "" + (82 * MULTIPLE),
					"重量:"+entity.getSETTLEMENT_WEIGHT(), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (45 * MULTIPLE), "" + (82 * MULTIPLE),
					"运费:"+entity.getFREIGHT(), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (7 * MULTIPLE), "" + (86 * MULTIPLE),
					"品名:"+isNull(entity.getGOODS_NAME()), 1, false, 1);

			HPRTPrinterHelper.AutLine("15", "" + (92 * MULTIPLE ), 4*MULTIPLE, 8, false, false, "备注");
			// The whole remark goes into one text call at x = 48, with no length split.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (6 * MULTIPLE), "" + (91 * MULTIPLE),
					isNull(entity.getREMARK()), 1, false, 1);


			// Reached only if every earlier call in the try block returned normally.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the 8-dot and 1-dot offset to both ends and passes line_width_border last. So (40, 224,
	 * 40, 720) is sent as (48, 225, 48, 721). A failing line is logged alone.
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
