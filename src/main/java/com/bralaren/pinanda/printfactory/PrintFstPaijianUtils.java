/*
 * Lays out and prints one "派件联" waybill label for a BillBean on an LPK130 page. doPrint keeps the
 * printer and calls prepare, which creates the page and then runs init. init draws the grid lines
 * through vectorDrawLine, then the logo, print count, tips from getTips, destination, barcode,
 * recipient, payment, receipt, remark and signature fields, and prints the page last. Exceptions
 * are caught and printed, so a failure partway means no page is printed and the caller is not
 * told.
 */
package com.bralaren.pinanda.printfactory;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belnonex.sdk.LPK130;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PrintFstPaijianUtils {

	/**
	 * Layout positions are written in units times MULTIPLE; for example, 67 units give a
	 * page_width of 536 dots.
	 */
	private static int MULTIPLE = 8;

	private static final int margin_vertical = 0x01;
	private static final int margin_horizontal = (0x01 * MULTIPLE);

	private static final int line_width_border = 0x02;

	private static final int page_width = 67 * MULTIPLE;
	private static final int page_height = 80 * MULTIPLE;

	/**
	 * Only vectorDrawLine adds this (8, 1) origin offset; text, barcode and logo coordinates are
	 * used as given.
	 */
	private static final int top_left_x = margin_horizontal;
	private static final int top_left_y = margin_vertical;

	LPK130 iPrinter;

	private Context mContext;

	private BillBean EntityBill;
	// Page height
	int hight;

	// Page width
	int line_width;

	public PrintFstPaijianUtils(Context mContext,
			BillBean EntityBill) {
		super();
		this.mContext = mContext;
		this.EntityBill = EntityBill;
	}

	public void doPrint(LPK130 lpk) {

		iPrinter = lpk;
		prepare(lpk);

	}

	private void prepare(LPK130 lpk) {
		try {
			// The page is larger than the layout: 536+8+16 = 560 wide and 640+1+180 = 821 high,
			// which leaves room for the bottom line at 0x60*8+1 = 769.
			lpk.NFCP_createPage(page_width + margin_horizontal + 16, page_height + margin_vertical + 180);
			init(lpk);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws onto the page that prepare creates, so it relies on NFCP_createPage having run first.
	 */
	public void init(LPK130 lpk) throws UnsupportedEncodingException {
		line_width = page_width;
		hight = page_height;

		try {
			// 第一条横线--条形码上方
			vectorDrawLine(lpk, 0, 0x16 * MULTIPLE, line_width, 0x16 * MULTIPLE);
			// 第二条横线--收件人信息上方
			vectorDrawLine(lpk, 0x00 * MULTIPLE, 0x27 * MULTIPLE, page_width,
					0x27 * MULTIPLE);
			// 第三条横线--收件人信息下方
			vectorDrawLine(lpk, 0x00 * MULTIPLE, 0x37 * MULTIPLE, page_width,
					0x37 * MULTIPLE);
			// 第四条横线--回单、派签上方
			vectorDrawLine(lpk, 0x00 * MULTIPLE, 0x4b * MULTIPLE, page_width,
					0x4b * MULTIPLE);
			// 第五条横线--备注上方
			vectorDrawLine(lpk, 0x00 * MULTIPLE, 0x50 * MULTIPLE, page_width,
					0x50 * MULTIPLE);
			// 第六条横线--底边
			vectorDrawLine(lpk, 0, 0x60 * MULTIPLE, page_width,
					0x60 * MULTIPLE);
			// 竖线
			vectorDrawLine(lpk, 5 * MULTIPLE, 0x27 * MULTIPLE, 5 * MULTIPLE, 0x60 * MULTIPLE);
			// This vertical line at x = 45 units runs from y 0x51 to 0x60 and splits the remark
			// area from the space to its right.
			vectorDrawLine(lpk, 45 * MULTIPLE, 0x51 * MULTIPLE, 45 * MULTIPLE, 0x60 * MULTIPLE);
			//竖线  
			vectorDrawLine(lpk, 0x27*MULTIPLE, MULTIPLE*0x37, 0x27*MULTIPLE, 0x4B * MULTIPLE);

			// 头部LOGO
			AssetManager am = mContext.getAssets();
			Bitmap bmpLogo = null;
			try {
				// The logo comes from the app assets, and an open failure is caught here so the
				// rest of the label still prints.
				bmpLogo = BitmapFactory.decodeStream(am.open("print_jym_logo2.png"));
				lpk.NFCP_Page_printBitmap(0, 0, bmpLogo);
			} catch (IOException e) {
				e.printStackTrace();
			}

			//打印次数
			String isValidationTxt = "打"+(EntityBill.getPRINT_MAIN_NUM()+1)+"次";  
			lpk.NFCP_Page_setTextBox(MULTIPLE * 60, MULTIPLE*0x01-2, MULTIPLE * 10, MULTIPLE * 4, isValidationTxt, 2, 0, 0, false, false);
			//已验视 
			String str =  "已验视"  ;
			lpk.NFCP_Page_setTextBox(MULTIPLE * 30, MULTIPLE*0x01, MULTIPLE * 20, MULTIPLE * 4, str, 2, 0, 1, false, false);

			//到付、代收、回单提示
			String strDuplicate =  getTips()  ;
			// getTips may return an empty string when no flag applies, which leaves this box
			// blank.
			lpk.NFCP_Page_setTextBox(MULTIPLE * 30, MULTIPLE*0x05, MULTIPLE * 20, MULTIPLE * 4, strDuplicate, 2, 0, 1, false, true);
			// 联名称
			lpk.NFCP_Page_setTextBox(10, MULTIPLE * 0x12, MULTIPLE * 15,MULTIPLE * 0x07, "派件联", 2, 0, 1, false, false);
			// 目的地
			String orderDestination = CommonUtils.isNull(EntityBill
					.getDESTINATION());
			// The offset depends only on the destination length. A destination under 4 characters
			// starts at 0x16*8 = 176, a longer one at 96, even though the printed text also
			// includes DISP_CENTER.
			int distance = orderDestination.length() < 4 ? 0x16 * MULTIPLE
					: 0x0C * MULTIPLE;
			lpk.NFCP_Page_setText(
					distance,
					(MULTIPLE * 0x0b),
					(CommonUtils.isNull(EntityBill.getDISP_CENTER()) +  "-" + CommonUtils.isNull(EntityBill.getDESTINATION())),
					6, 0, 1, false, false);
			// 运单号条形码
			lpk.NFCP_Page_drawBar(MULTIPLE * 0x0e, (MULTIPLE * 0x17),
					EntityBill.getBILL_CODE(), 1, 0, 0x02,
					0x09 * MULTIPLE);
			// 条形码下的运单号
			lpk.NFCP_Page_setTextBox(MULTIPLE * 10, (MULTIPLE * 0x20),
					MULTIPLE * 60, MULTIPLE * 20,
					EntityBill.getBILL_CODE(), 4,
					0, 0, false, false);
			
			lpk.NFCP_Page_setTextBox(0x10, MULTIPLE * 0x2D, MULTIPLE * 4,MULTIPLE * 0x0C, "收件", 2, 0, 0, false, false);
			// 收件人姓名 手机号码
			lpk.NFCP_Page_setTextBox((MULTIPLE * 0x07), MULTIPLE * 0x28,MULTIPLE * 0x96,MULTIPLE * 0x04,(CommonUtils.isNull(EntityBill.getACCEPT_MAN()) + " " + CommonUtils.isNull(EntityBill.getACCEPT_MAN_PHONE())), 2, 0, 0, false, false);
			// 收件人单位
			lpk.NFCP_Page_setTextBox((MULTIPLE * 0x07), MULTIPLE * 0x2C,MULTIPLE * 0x28,MULTIPLE * 0x04,(CommonUtils.isNull(EntityBill.getACCEPT_MAN_COMPANY())), 2, 0, 0, false, false);
			// 收件人地址
			lpk.NFCP_Page_setTextBox((MULTIPLE * 0x07), MULTIPLE * 0x30,MULTIPLE * 0x3c,MULTIPLE * 0x13,(CommonUtils.isNull(EntityBill.getACCEPT_MAN_ADDRESS())), 2, 0, 0, false, false);
			
			lpk.NFCP_Page_setTextBox(0x03*MULTIPLE,MULTIPLE * 0x3C,MULTIPLE * 0x04,MULTIPLE * 0x0C, "运单", 2, 0, 0, false, false);
			lpk.NFCP_Page_setText(0x29*MULTIPLE, MULTIPLE*0x38, "一票多件 "+ EntityBill.getPIECE_NUMBER(), 0x02, 0, 1, true, false);
			// Only for "到付" bills is the to-pay amount added. Both branches print the collection
			// amount and its uppercase form, with the last flag true only when the amount is above
			// zero.
			if ("到付".equals(EntityBill.getPAYMENT_TYPE())) { 
				lpk.NFCP_Page_setText(0x29*MULTIPLE, MULTIPLE*0x3c, "到付: "+EntityBill.getTOPAYMENT(), 0x02, 0, 1, true, true);
				boolean bool = EntityBill.getGOODS_PAYMENT() > 0.00;
				lpk.NFCP_Page_setText(0x29*MULTIPLE, MULTIPLE*0x41,
						"代收: "+EntityBill.getGOODS_PAYMENT(), 0x02, 0, 1,
						true, bool);
			//大写
			lpk.NFCP_Page_setText(0x29*MULTIPLE, MULTIPLE*0x46, "大写: "+CommonUtils.digitUppercase(EntityBill.getGOODS_PAYMENT()), 0x02, 0, 1, true, false);
			} else {
				//代收
				boolean bool = EntityBill.getGOODS_PAYMENT() > 0.00;
				lpk.NFCP_Page_setText(0x29*MULTIPLE, MULTIPLE*0x41,"代收: "+EntityBill.getGOODS_PAYMENT(), 0x02, 0, 1,
						true, bool);
				//大写
				lpk.NFCP_Page_setText(0x29*MULTIPLE, MULTIPLE*0x46, "大写: "+CommonUtils.digitUppercase(EntityBill.getGOODS_PAYMENT()), 0x02, 0, 1, true, false);
	
			}

			//回单
			lpk.NFCP_Page_setText(MULTIPLE * 0x07, MULTIPLE * 0x4C,
					"回单: " + CommonUtils.isNull(EntityBill.getR_BILLCODE()), 0x02, 0,
					1, true, false);

			// The payment method shares row 0x38 with the piece count, which is printed further
			// right at x 0x29.
			lpk.NFCP_Page_setText(MULTIPLE * 0x07, MULTIPLE * 0x38,"付款方式:"+CommonUtils.isNull(EntityBill.getPAYMENT_TYPE()), 2, 0, 0, false, false);

			//重量
			lpk.NFCP_Page_setText(MULTIPLE*0x07, MULTIPLE *0x3C, "重量:" + EntityBill.getSETTLEMENT_WEIGHT(), 0x02, 0, 0, false, false);
			// 品名
			lpk.NFCP_Page_setText(MULTIPLE*0x07, MULTIPLE *0x40, "品名:" + CommonUtils.isNull(EntityBill.getGOODS_NAME()), 2, 0, 0, false, false);
		

			// 备注
			lpk.NFCP_Page_setTextBox(0x10, MULTIPLE*0x56, MULTIPLE*0x04,MULTIPLE*0x08,"备注", 2, 0,
					0, false, false);
			// This remark box passes 0 where the other text calls pass 2.
			lpk.NFCP_Page_setTextBox(0x07 * MULTIPLE, (MULTIPLE * 0x51), MULTIPLE*0x28,MULTIPLE*0x0c, CommonUtils.isNull(EntityBill.getREMARK()), 0,
					0, 0, false, false);
			// 派签
			lpk.NFCP_Page_setText(0x2f * MULTIPLE, MULTIPLE * 0x4C,"派签:", 2, 0, 0, false, false);
		
	
			
			// 打印
			lpk.NFCP_printPage(0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the markers in a fixed order. TOPAYMENT 10, GOODS_PAYMENT 0 and R_BILLCODE "R1" give
	 * "*到付**回单*".
	 */
	private String getTips() {
		StringBuilder tips = new StringBuilder();
		if (EntityBill.getTOPAYMENT() > 0.00) {
			tips.append("*到付*");
		}
		if (EntityBill.getGOODS_PAYMENT() > 0.00) {
			tips.append("*代收*");
		}
		if (!TextUtils.isEmpty(EntityBill.getR_BILLCODE())) {
			tips.append("*回单*");
		}
		if (tips.toString().isEmpty()) {
			return "";
		} else {
			return tips.toString();
		}
	}


	/**
	 * Shifts both endpoints by (top_left_x, top_left_y) and draws with width 2. The first rule,
	 * given as (0, 176) to (536, 176), is drawn from (8, 177) to (544, 177).
	 */
	private void vectorDrawLine(LPK130 lpk, int startX, int startY, int endX,
			int endY) {
		lpk.NFCP_Page_drawLine(line_width_border, top_left_x + startX,
				top_left_y + startY, top_left_x + endX, top_left_y + endY);
	}

}
