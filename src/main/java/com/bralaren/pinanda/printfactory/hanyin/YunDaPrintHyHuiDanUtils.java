/*
 * Builds and prints one fixed-layout return-receipt label through HPRTPrinterHelper from the
 * fields of a BillBean. doPrint calls prepare, which sends the print area and page width and then
 * calls init. init draws the table grid, then prints the logo, text fields, route segments, a Code
 * 128 barcode and the print date, and ends with Form and Print. Layout positions are written in
 * millimetres and multiplied by MULTIPLE. Exceptions are caught and logged at each level rather
 * than passed to the caller.
 */
package com.bralaren.pinanda.printfactory.hanyin;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class YunDaPrintHyHuiDanUtils
{

	private Context mContext = null;//上下文环境
	private BillBean entity;
	/**
	 * In dots: page_width is 8 × 68 = 544 and page_height is 8 × 80 = 640.
	 */
	private static final int page_width;//横向最宽68mm
	private static final int page_height;//纵向最长80mm

	/**
	 * Dots per millimetre. The static block reads it once to size the page, so changing it later
	 * moves every coordinate in init but not the page constants.
	 */
	private static int MULTIPLE = 8;

	private static final int line_width_border = 2;//边框线宽度
	private static final int margin_horizontal;//横向左边距
	private static final int margin_vertical = 1;//纵向上边距
	private static final int top_left_x;//左上角起始点横坐标
	/**
	 * Unlike margin_horizontal, this offset is not scaled, so the origin is (8, 1) in dots.
	 */
	private static final int top_left_y = margin_vertical;//左上角起始点纵坐标

	static
	{
		page_width = MULTIPLE * 68;
		page_height = MULTIPLE * 80;
		margin_horizontal = MULTIPLE * 1;

		top_left_x = margin_horizontal;
	}

	/**
	 * Set by init; only line_width is read, for the top border.
	 */
	int hight;
	int line_width;

	public YunDaPrintHyHuiDanUtils(Context mContext, BillBean entity)
	{
		this.mContext = mContext;
		this.entity = entity;
	}

	/**
	 * Callers should enter here rather than at init, so the area and width commands are sent
	 * before any drawing.
	 */
	public void doPrint()
	{
		prepare();
	}

	private void prepare()
	{
		try
		{
			// The height is 640 + 1 + 180 = 821 dots. The extra room is needed because the bottom
			// border sits at 96 mm, which is 768 + 1 = 769 dots, below page_height.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", page_height + margin_vertical + 180 + "", "1");//标签尺寸
			// The width is 544 + 8 + 16 = 568 dots, which leaves room for the right border at x =
			// 544 + 8 = 552.
			HPRTPrinterHelper.PageWidth(page_width + margin_horizontal + 16 + "");//标签宽度
			init();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 组装并打印数据
	 *
	 * @throws UnsupportedEncodingException
	 */
	public void init() throws UnsupportedEncodingException
	{
		line_width = page_width;
		hight = page_height;

		try
		{
			//开始画线，x横坐标，y纵坐标，起始坐标(0,0)
			vectorDrawLine(0, 0 * MULTIPLE, line_width, 0 * MULTIPLE);//上横线
			// Horizontal rules at fixed millimetre rows, scaled to dots. For example, 22 mm
			// becomes y = 176 + 1 = 177 after the origin offset.
			vectorDrawLine(0 * MULTIPLE, 22 * MULTIPLE, page_width, 22 * MULTIPLE);
			//确认单
			vectorDrawLine(3 * MULTIPLE, 24 * MULTIPLE, 65 * MULTIPLE, 24 * MULTIPLE);
			vectorDrawLine(3 * MULTIPLE, 37 * MULTIPLE, 65 * MULTIPLE, 37 * MULTIPLE);
			//原单
			vectorDrawLine(0 * MULTIPLE, 39 * MULTIPLE, page_width, 39 * MULTIPLE);
			vectorDrawLine(10 * MULTIPLE, 48 * MULTIPLE, page_width, 48 * MULTIPLE);
			vectorDrawLine(10 * MULTIPLE, 56 * MULTIPLE, page_width, 56 * MULTIPLE);
			vectorDrawLine(0 * MULTIPLE, 67 * MULTIPLE, page_width, 67 * MULTIPLE);
			vectorDrawLine(0 * MULTIPLE, 79 * MULTIPLE, page_width, 79 * MULTIPLE);
			vectorDrawLine(0, 96 * MULTIPLE, page_width, 96 * MULTIPLE);//下横线

			vectorDrawLine(0 * MULTIPLE, 0 * MULTIPLE, 0 * MULTIPLE, 79 * MULTIPLE);//左竖线
			//确认单
			vectorDrawLine(3 * MULTIPLE, 24 * MULTIPLE, 3 * MULTIPLE, 37 * MULTIPLE);
			vectorDrawLine(12 * MULTIPLE, 24 * MULTIPLE, 12 * MULTIPLE, 37 * MULTIPLE);
			vectorDrawLine(24 * MULTIPLE, 24 * MULTIPLE, 24 * MULTIPLE, 37 * MULTIPLE);
			vectorDrawLine(34 * MULTIPLE, 24 * MULTIPLE, 34 * MULTIPLE, 37 * MULTIPLE);
			vectorDrawLine(44 * MULTIPLE, 24 * MULTIPLE, 44 * MULTIPLE, 37 * MULTIPLE);
			vectorDrawLine(55 * MULTIPLE, 24 * MULTIPLE, 55 * MULTIPLE, 37 * MULTIPLE);
			vectorDrawLine(65 * MULTIPLE, 24 * MULTIPLE, 65 * MULTIPLE, 37 * MULTIPLE);
			//原单
			vectorDrawLine(10 * MULTIPLE, 39 * MULTIPLE, 10 * MULTIPLE, 67 * MULTIPLE);
			vectorDrawLine(21 * MULTIPLE, 39 * MULTIPLE, 21 * MULTIPLE, 79 * MULTIPLE);
			vectorDrawLine(38 * MULTIPLE, 39 * MULTIPLE, 38 * MULTIPLE, 56 * MULTIPLE);
			vectorDrawLine(49 * MULTIPLE, 39 * MULTIPLE, 49 * MULTIPLE, 56 * MULTIPLE);
			vectorDrawLine(68 * MULTIPLE, 0 * MULTIPLE, 68 * MULTIPLE, 96 * MULTIPLE);//右竖线

			//开始打印内容
			//打印logo
			AssetManager am = mContext.getAssets();
			Bitmap bm;
			try
			{
				// Loads the asset print_jym_logo1.png. If it cannot be opened, only the logo is
				// skipped and the rest of the label still prints.
				bm = BitmapFactory.decodeStream(am.open("print_jym_logo" + 1 + ".png"));
				HPRTPrinterHelper.Expanded(1 * MULTIPLE + "", "-4", bm, 0);
			}
			catch (IOException ie)
			{
				ie.printStackTrace();
			}

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 40 * MULTIPLE + "", 2 * MULTIPLE + "", "纸质回单/原单返回", 1, false, 1);//1mm=8点
			// Bold and 4×4 magnification apply only to the 寄 glyph. The reset to 0 and 1×1
			// afterwards must come before the next text, or every later field would print large
			// and bold.
			HPRTPrinterHelper.SetBold("1");
			HPRTPrinterHelper.SetMag("4", "4");
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 45 * MULTIPLE + "", 6 * MULTIPLE + "", "寄", 1, false, 1);

			HPRTPrinterHelper.SetBold("0");
			HPRTPrinterHelper.SetMag("1", "1");
			//打印反白线条
			HPRTPrinterHelper.InverseLine(45 * MULTIPLE + "", 6 * MULTIPLE + "", 45 * MULTIPLE + "", 18 * MULTIPLE + "", "100");

			// String concatenation turns a null site into the literal text "null".
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 15 * MULTIPLE + "", "寄件网点：" + entity.getSEND_SITE() + "", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 2 * MULTIPLE + "", 19 * MULTIPLE + "", "目的网点：" + entity.getDISPATCH_SITE(), 1, false, 1);
			//打路由
			String route = entity.getROUTE_NAME();
			// A null or empty route prints no route text. Routes with one segment or more than
			// six segments print no route text either.
			if (!TextUtils.isEmpty(route) && route.contains("-"))
			{
				// Java's split drops trailing empty pieces, so "A-B-" yields 2 segments. With 3
				// segments, for example, the x positions are 6, 15 and 27 mm, which is 48, 120 and
				// 216 dots, all at y = 200.
				String[] arrays = route.split("-");
				if (arrays.length == 2)
				{
					//Y坐标要根据文字大小适当调整
					HPRTPrinterHelper.AutLine(6 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[0]);
					HPRTPrinterHelper.AutLine(15 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[1]);
				}
				else if (arrays.length == 3)
				{
					HPRTPrinterHelper.AutLine(6 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[0]);
					HPRTPrinterHelper.AutLine(15 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[1]);
					HPRTPrinterHelper.AutLine(27 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[2]);
				}
				else if (arrays.length == 4)
				{
					HPRTPrinterHelper.AutLine(6 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[0]);
					HPRTPrinterHelper.AutLine(15 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[1]);
					HPRTPrinterHelper.AutLine(27 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[2]);
					HPRTPrinterHelper.AutLine(37 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[3]);
				}
				else if (arrays.length == 5)
				{
					HPRTPrinterHelper.AutLine(6 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[0]);
					HPRTPrinterHelper.AutLine(15 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[1]);
					HPRTPrinterHelper.AutLine(27 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[2]);
					HPRTPrinterHelper.AutLine(37 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[3]);
					HPRTPrinterHelper.AutLine(47 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[4]);
				}
				else if (arrays.length == 6)
				{
					HPRTPrinterHelper.AutLine(6 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[0]);
					HPRTPrinterHelper.AutLine(15 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[1]);
					HPRTPrinterHelper.AutLine(27 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[2]);
					HPRTPrinterHelper.AutLine(37 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[3]);
					HPRTPrinterHelper.AutLine(47 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[4]);
					HPRTPrinterHelper.AutLine(58 * MULTIPLE + "", 25 * MULTIPLE + "", 6 * MULTIPLE, 3, true, true, arrays[5]);
				}
			}
			// Wraps the heading into a column 4 mm (32 dots) wide, so it stacks in the narrow 0–10
			// mm cell on the left.
			HPRTPrinterHelper.AutLine(4 * MULTIPLE + "", 44 * MULTIPLE + "", 4 * MULTIPLE, 4, false, false, "收件信息");

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 12 * MULTIPLE + "", 42 * MULTIPLE + "", "收件人", 1, false, 1);
			// Recipient name, in the cell to the right of its caption between the 21 mm and 38 mm
			// rules.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 23 * MULTIPLE + "", 42 * MULTIPLE + "", entity.getACCEPT_MAN(), 1, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 40 * MULTIPLE + "", 42 * MULTIPLE + "", "运单号", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 51 * MULTIPLE + "", 42 * MULTIPLE + "", entity.getBILL_CODE(), 1, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 12 * MULTIPLE + "", 51 * MULTIPLE + "", "电话", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 22 * MULTIPLE + "", 51 * MULTIPLE + "", entity.getACCEPT_MAN_PHONE(), 1, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 40 * MULTIPLE + "", 51 * MULTIPLE + "", "件数", 1, false, 1);
			// Concatenation turns the piece count into text before it is printed.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 51 * MULTIPLE + "", 51 * MULTIPLE + "", entity.getPIECE_NUMBER() + "", 1, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 12 * MULTIPLE + "", 59 * MULTIPLE + "", "地址", 1, false, 1);
			// The address wraps within 44 mm (352 dots), starting at 23 mm, to fit between the 21
			// mm rule and the right border. The value first passes through CommonUtils.isNull.
			HPRTPrinterHelper.AutLine(23 * MULTIPLE + "", 58 * MULTIPLE + "", 44 * MULTIPLE, 8, false, false, CommonUtils.isNull(entity.getACCEPT_MAN_ADDRESS()));

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 5 * MULTIPLE + "", 72 * MULTIPLE + "", "签单要求", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 22 * MULTIPLE + "", 70 * MULTIPLE + "", "口签名日期 口身份证号码 口盖章", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 22 * MULTIPLE + "", 75 * MULTIPLE + "", "口其它要求_______", 1, false, 1);

			/*
			 *Barcode打印一维码或2维码
			 *参数1：char:启用Barcode指令
			 *参数2：code:条码类型
			 *参数3：条码宽窄比例参数
			 *参数4：条码宽窄比例参数
			 *参数5：条形码高度（单位为点）
			 *参数6：条码左边空白（单位：点）
			 *参数7：条码顶部空间（单位：点）
			 *参数8：是否打印人眼可识别标识，true/false代表打印或不打印。
			 *参数9：人眼可识别标识和条形码的间距（单位：点）
			 *参数10：人眼可识别标识打印方式，0/1/2/3/4代表打印不旋转，打印旋转90度，打印旋转180度，打印旋转270度，只打印可识别字符用来输入。
			 *参数11：条码旋转标识，0/1/2/3/4代表逆时针旋转的角度
			 *参数12：条码数据
			 */
			//条码下方部分
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "2", "1", 9 * MULTIPLE + "", 2 * MULTIPLE + "", 81 * MULTIPLE + "", true, "7", "1", "1", entity.getR_BILLCODE());

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, 48 * MULTIPLE + "", 85 * MULTIPLE + "", "日期", 1, false, 1);
			// The date is taken from the clock at print time, not from the bill, and wraps within
			// 16 mm.
			HPRTPrinterHelper.AutLine(54 * MULTIPLE + "", 83 * MULTIPLE + "", 16 * MULTIPLE, 8, false, false, JGDateUtils.convertString(System.currentTimeMillis()));

			// Form and then Print close the page. Everything drawn above is only buffered until
			// these two calls.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取标签提示
	 *
	 * @return 提示
	 */
	private String getTips()
	{
		StringBuilder sb = new StringBuilder();
		if (entity.getTOPAYMENT() > 0)
		{
			sb.append("*到付*");
		}
		if (entity.getGOODS_PAYMENT() > 0)
		{
			sb.append("*代收*");
		}
		if (!TextUtils.isEmpty(entity.getR_BILLCODE()))
		{
			sb.append("*回单*");
		}
		if (sb.toString().isEmpty())
		{
			return "";
		}
		return sb.toString();
	}

	/**
	 * 画线条
	 *
	 * @param startX 开始的X坐标
	 * @param startY 开始的Y坐标
	 * @param endX   结束的x坐标
	 * @param endY   结束的y坐标
	 */
	private void vectorDrawLine(int startX, int startY, int endX, int endY)
	{
		try
		{
			// Shifts both end points by the origin and draws with width "2". For example,
			// vectorDrawLine(0, 176, 544, 176) sends Line("8", "177", "552", "177", "2"). A failed
			// line is logged and drawing continues with the next one.
			HPRTPrinterHelper.Line(top_left_x + startX + "",
					top_left_y + startY + "",
					top_left_x + endX + "",
					top_left_y + endY + "", "2");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
