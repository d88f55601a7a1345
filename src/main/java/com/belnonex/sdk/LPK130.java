/*
 * Builds one CPCL label page as text in memory and sends it to the printer in a single write.
 * NFCP_createPage must be called first: it starts the buffer and records the page width. Every
 * NFCP_Page_* call returns without effect while no page exists. Drawing calls append lines in the
 * order they are made. NFCP_printPage adds the closing commands, sends the whole buffer as GBK
 * bytes and discards it, so each label needs a new NFCP_createPage. NFCP_printerState is separate
 * and queries the printer directly.
 */
package com.belnonex.sdk;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;

/**
 * LPK130 label printer: page mode. A page is built with NFCP_createPage and the NFCP_Page_*
 * calls as CPCL lines, and sent to the printer with NFCP_printPage.
 */
public class LPK130 extends Printer {

	/**
	 * CPCL command text of the page being built. It is null before NFCP_createPage and after
	 * NFCP_printPage.
	 */
	private StringBuilder page;
	/**
	 * Width given to NFCP_createPage, used to cut bitmaps that are wider than the page.
	 */
	private int pageWidth;

	/**
	 * 创建页面
	 * @param width：页宽（点）
	 * @param height：页高（点）
	 */
	public void NFCP_createPage(int width, int height) {
		pageWidth = width;
		page = new StringBuilder();
		// The header line carries the page height and a quantity of 1, and it must be the first
		// line of the page.
		page.append("! 0 200 200 ").append(height).append(" 1\r\n");
		page.append("PAGE-WIDTH ").append(width).append("\r\n");
	}

	/**
	 * 页面文字
	 * @param size：字号 1 到 6
	 * @param rotate：旋转 0、1（90°）、2（180°）、3（270°）
	 * @param bold：1 加粗
	 */
	public void NFCP_Page_setText(int x, int y, String text, int size, int rotate, int bold,
								  boolean underline, boolean reverse) {
		if (page == null || text == null) return;
		// Bold is switched on only for this text line and reset to 0 after it, so it never carries
		// over to later lines.
		page.append("SETBOLD ").append(bold).append("\r\n");
		page.append(textCommand(rotate)).append(" 55 ").append(size).append(' ')
				.append(x).append(' ').append(y).append(' ').append(text).append("\r\n");
		page.append("SETBOLD 0\r\n");
	}

	/**
	 * 文本框：文字在 width 宽的框内按字号折行
	 */
	public void NFCP_Page_setTextBox(int x, int y, int width, int height, String text, int size,
									 int rotate, int bold, boolean underline, boolean reverse) {
		if (page == null || text == null) return;
		// Characters per line assume a glyph 12 dots wide per size step, with a minimum of one.
		// For example, width 240 and size 2 give 240 / 24 = 10 characters per line, and lines are
		// 12 * 2 + 4 = 28 dots apart.
		int perLine = Math.max(1, width / (12 * size));
		int lineHeight = 12 * size + 4;
		// Text of 25 characters at 10 per line becomes three NFCP_Page_setText calls, at y, y + 28
		// and y + 56.
		for (int i = 0, row = 0; i < text.length(); i += perLine, row++) {
			String line = text.substring(i, Math.min(text.length(), i + perLine));
			NFCP_Page_setText(x, y + row * lineHeight, line, size, rotate, bold, underline, reverse);
		}
	}

	/**
	 * 条码
	 * @param type：1 为 Code128
	 * @param rotate：0 水平，其余为竖排
	 * @param width：窄条宽度
	 */
	public void NFCP_Page_drawBar(int x, int y, String data, int type, int rotate, int width, int height) {
		if (page == null || data == null) return;
		// Type 1 selects Code 128 and any other type selects Code 39. A nonzero rotate gives a
		// vertical barcode.
		page.append(rotate == 0 ? "BARCODE" : "VBARCODE").append(type == 1 ? " 128 " : " 39 ")
				.append(width).append(" 1 ").append(height).append(' ')
				.append(x).append(' ').append(y).append(' ').append(data).append("\r\n");
	}

	/**
	 * 二维码
	 */
	public void NFCP_Page_printQrCode(int x, int y, int rotate, int version, int unit, String data) {
		if (page == null || data == null) return;
		page.append("BARCODE QR ").append(x).append(' ').append(y).append(" M 2 U ").append(unit).append("\r\n");
		page.append("MA,").append(data).append("\r\nENDQR\r\n");
	}

	/**
	 * 画线
	 */
	public void NFCP_Page_drawLine(int width, int x0, int y0, int x1, int y1) {
		if (page == null) return;
		page.append("LINE ").append(x0).append(' ').append(y0).append(' ')
				.append(x1).append(' ').append(y1).append(' ').append(width).append("\r\n");
	}

	/**
	 * 位图：非白像素打印为黑点
	 */
	public void NFCP_Page_printBitmap(int x, int y, Bitmap bmp) {
		if (page == null || bmp == null) return;
		int width = Math.min(bmp.getWidth(), pageWidth);
		int height = bmp.getHeight();
		// Bytes per bitmap row, rounded up: a width of 20 dots needs (20 + 7) / 8 = 3 bytes.
		int row = (width + 7) / 8;
		page.append("EG ").append(row).append(' ').append(height).append(' ')
				.append(x).append(' ').append(y).append(' ');
		for (int i = 0; i < height; i++) {
			for (int k = 0; k < row; k++) {
				int val = 0;
				for (int j = 0; j < 8; j++) {
					int j1 = k * 8 + j;
					// -1 is opaque white (0xFFFFFFFF), so every other pixel, including transparent
					// ones, becomes a black dot. The leftmost pixel of each group of 8 goes to the
					// high bit, and positions past width leave zero bits that pad the last byte.
					if (j1 < width && bmp.getPixel(j1, i) != -1) {
						val |= 0x80 >> j;
					}
				}
				// Each byte is written as two lowercase hex digits, so the EG line holds row *
				// height bytes as 2 * row * height characters.
				page.append(Character.forDigit(val >> 4, 16)).append(Character.forDigit(val & 0x0f, 16));
			}
		}
		page.append("\r\n");
	}

	/**
	 * 打印页面
	 * @param rotate：0 不旋转，1 旋转 180°
	 * @param skip：1 打印后走纸到下一张标签
	 */
	public void NFCP_printPage(int rotate, int skip) {
		if (page == null) return;
		// FORM is placed before PRINT only when skip is 1.
		if (skip == 1) page.append("FORM\r\n");
		page.append("PRINT\r\n");
		try {
			// Encoded as GBK so that Chinese text in TEXT lines is sent as GBK byte codes.
			sendCommand(page.toString().getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The page is dropped even when encoding fails, so a new NFCP_createPage is needed before
		// the next label.
		page = null;
	}

	/**
	 * 打印机状态
	 * @return 0 正常，-1 无应答，否则为状态位：1 缺纸，2 开盖
	 */
	public int NFCP_printerState(int timeout) {
		// Pending input is cleared first so that the single byte read next is taken as the reply
		// to this query.
		clear();
		sendCommand(new byte[]{0x1b, 0x68});
		byte[] readbuff = new byte[1];
		if (!readCommand(readbuff, 1, timeout)) {
			return -1;
		}
		// The reply byte is returned as a signed value. A read that fails within timeout has
		// already returned -1.
		return readbuff[0];
	}

	/**
	 * Maps rotate 1, 2 and 3 to the rotated TEXT commands. Any other value, including 0 or a
	 * negative number, prints unrotated.
	 */
	private static String textCommand(int rotate) {
		switch (rotate) {
			case 1:
				return "TEXT90";
			case 2:
				return "TEXT180";
			case 3:
				return "TEXT270";
			default:
				return "TEXT";
		}
	}
}
