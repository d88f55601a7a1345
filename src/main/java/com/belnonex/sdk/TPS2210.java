/*
 * Adds model-specific print commands to Printer: font choice, row feed, stored logos, barcodes, QR
 * codes and raster bitmaps. Each is built as escape-prefixed byte sequences and sent through the
 * inherited sendCommand. The barcode, QR and bitmap methods send header commands first and data
 * after, so the printer reads the settings before the bytes they describe.
 */
package com.belnonex.sdk;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;

public class TPS2210 extends Printer {

	private static final String TAG = "";

	private static final boolean ER_COMMRANGE = false;
	private static final boolean ER_INTERRUPT = false;

	static byte indexCode = 0;


	/**
	 * Accepts only 0, 1, 48 and 49; any other value sends nothing and returns false.
	 */
	public boolean NFCP_chooseFont(final int FONTVALUE) {
		if ((FONTVALUE != 1) && (FONTVALUE != 0) && (FONTVALUE != 48)
				&& (FONTVALUE != 49)) {
			return false;
		}
		final byte[] cmd = { 0x1b, 0x4d, (byte) FONTVALUE }; 
                   
		return sendCommand(cmd);
	}

	public boolean NFCP_fontSize(final int WIDTH, final int HEIGHT) {
		if ((WIDTH > 2) || (HEIGHT > 2)) {
			return false;
		}
		
		return sendCommand(new byte[] {});
	}

	public boolean NFCP_feedRow(final int R) {
		final byte[] cmd = { 0x1b, 0x64, (byte) R };
		return sendCommand(cmd);
	}

	/**
	 * Only logo numbers 1 to 5 are accepted. MODE is sent as given.
	 */
	public boolean NFCP_printPicInflash(final int LOGONO, final int MODE) {
		if ((LOGONO > 5) || (LOGONO < 1)) {
			return false;
		}
		final byte[] cmd = new byte[4];
		cmd[0] = 0x1c;
		cmd[1] = 0x70;
		int i = 2;
		cmd[i++] = (byte) LOGONO;
		cmd[i++] = (byte) MODE;
		if ((MODE < 0) || (MODE > 4)) {
			cmd[i - 1] = (byte) MODE;
		}
		return sendCommand(cmd);
	}

	/**
	 * W from 0 to 3 becomes the HRI setting, and any other value gives 2. When S is 1 the data
	 * goes through the code-set encoding below; for every other S a length byte and the raw bytes
	 * are sent.
	 */
	public void NFCP_drawBarCode(final String STRING, final int S, final int H,
			final int W) throws UnsupportedEncodingException {
		int type = 73;
		byte I = 0;
		byte INDEX = 0;
		byte states = 2;
		int i = 0;
		final int LARGEST = 512;
		byte[] cmd = new byte[3];
		final byte SET_A = 65;
		final byte SET_C = 67;
		final byte SHIFT = 123;

		if ((W > 3) || (W < 0)) {
			states = 2;
		} else {
			states = (byte) W;
		}
		// barcode type code; any other S (including 1) keeps 73
		switch (S) {
		case 0:
			type = 69;
			break;
		case 2:
			type = 72;
			break;
		case 3:
			type = 71;
			break;
		case 4:
			type = 68;
			break;
		case 5:
			type = 67;
			break;
		case 6:
			type = 65;
			break;
		case 7:
			type = 66;
			break;
		case 8:
			type = 70;
			break;
		}

		// barcode height
		cmd[0] = 0x1d;
		cmd[1] = 0x68;
		cmd[2] = (byte) H;
		sendCommand(cmd);
		// HRI (Human Readable Interpretation)
		cmd = new byte[] { 0x1d, 0x48, states };
		sendCommand(cmd);
		// barcode type
		cmd = new byte[] { 0x1d, 0x6b, (byte) type };
		sendCommand(cmd);
		// set encoder and barcode details: length byte followed by the data
		cmd = new byte[LARGEST + 1];
		final byte[] SRC = STRING.getBytes("");
		final int SRCSIZE = SRC.length;
		// cmd[0] holds the length as a single byte and the data starts at index 1. The array sent
		// is always LARGEST + 1 bytes long.
		if (S != 0x01) {
			// normal barcode encoder
			cmd[0] = (byte) SRCSIZE;
			i = 0;
			while (i < SRCSIZE) {
				cmd[i + 1] = SRC[i];
				i++;
			}
			sendCommand(cmd);
			return;
		} else {
			// Each pair of digits is packed into one byte in set C, other bytes are copied raw in
			// set A, and every switch is marked by SHIFT followed by the set letter. For "123456":
			// SHIFT, C, 12, 34, then the last two digits give 56, so I = 5. Inputs of 4 bytes or
			// fewer stay entirely in set A.
			final boolean SHORT_SIZE = (SRCSIZE <= 4);
			i = 0;
			byte mode = SET_C;
			final byte[] UPCE = new byte[LARGEST / 2];
			if (SHORT_SIZE) {
				mode = SET_A;
				UPCE[I++] = SHIFT; // code set switch
				UPCE[I++] = SET_A; // set A
				while (i < SRCSIZE) {
					final byte b = SRC[i++];
					UPCE[I++] = b;
				}
			} else if (isnum(SRC[0]) && isnum(SRC[1]) && isnum(SRC[2])
					&& isnum(SRC[3])) {
				mode = SET_C;
				UPCE[I++] = SHIFT; // code set switch
				UPCE[I++] = SET_C; // set C
				// save
				UPCE[I++] = seta2c(SRC[0], SRC[1]);
				UPCE[I++] = seta2c(SRC[2], SRC[3]);
				i = 4;
			} else {
				mode = SET_A;
				UPCE[I++] = SHIFT; // code set switch
				UPCE[I++] = SET_A; // set A
				UPCE[I++] = SRC[0];
				i = 1;
			}
			while (i < SRCSIZE) {
				final int REMAINDERSIZE = SRCSIZE - i;
				if (1 == REMAINDERSIZE) {
					if (SET_A == mode) {
						UPCE[I++] = SRC[i];
						i += 1;
					} else {
						mode = SET_A;
						UPCE[I++] = SHIFT;
						UPCE[I++] = SET_A;
						// then save
						UPCE[I++] = SRC[i];
						i += 1;
					}
				} else if (2 == REMAINDERSIZE) {
					if (SET_A == mode) {
						UPCE[I++] = SRC[i];
						UPCE[I++] = SRC[i + 1];
						i += 2;
					} else {
						if (isnum(SRC[i]) && isnum(SRC[i + 1])) {
							UPCE[I++] = seta2c(SRC[i], SRC[i + 1]);
							i += 2;
						} else {
							mode = SET_A;
							UPCE[I++] = SHIFT;
							UPCE[I++] = SET_A;
							// then save
							UPCE[I++] = SRC[i];
							UPCE[I++] = SRC[i + 1];
							i += 2;
						}
					}
				} else if (3 == REMAINDERSIZE) {
					// With three bytes left in set A, two are copied now and the last is handled
					// on the next pass as the one-byte case.
					if (SET_A == mode) {
						UPCE[I++] = SRC[i];
						UPCE[I++] = SRC[i + 1];
						i += 2;
					} else {
						if (isnum(SRC[i]) && isnum(SRC[i + 1])) {
							UPCE[I++] = seta2c(SRC[i], SRC[i + 1]);
							i += 2;
						} else {
							mode = SET_A;
							UPCE[I++] = SHIFT;
							UPCE[I++] = SET_A;
							// then save
							UPCE[I++] = SRC[i];
							i += 1;
						}
					}
				} else {
					// Set A switches to C only when the next four bytes are all digits, so a
					// single digit pair stays in A.
					if (SET_A == mode) {
						if (isnum(SRC[i]) && isnum(SRC[i + 1])
								&& isnum(SRC[i + 2]) && isnum(SRC[i + 3])) {
							mode = SET_C;
							UPCE[I++] = SHIFT;
							UPCE[I++] = SET_C;
							// then save
							UPCE[I++] = seta2c(SRC[i], SRC[i + 1]);
							UPCE[I++] = seta2c(SRC[i + 2], SRC[i + 3]);
							i += 4;
						} else {
							UPCE[I++] = SRC[i];
							i += 1;
						}
					} else {
						if (isnum(SRC[i]) && isnum(SRC[i + 1])) {
							UPCE[I++] = seta2c(SRC[i], SRC[i + 1]);
							i += 2;
						} else {
							mode = SET_A;
							UPCE[I++] = SHIFT;
							UPCE[I++] = SET_A;
							// then save
							UPCE[I++] = SRC[i];
							i += 1;
						}
					}
				}
			}

			cmd[INDEX++] = (byte) I;
			i = 0;
			while (i < I)
				cmd[INDEX++] = UPCE[i++];
			sendCommand(cmd);
		}
	}

	/**
	 * True only for the ASCII digits '0' to '9'.
	 */
	static boolean isnum(final byte b) {
		return ((b >= 0x30) && (b <= 0x39));
	}

	/**
	 * Turns two ASCII digits into their two-digit value: '4' and '7' give 47.
	 */
	static byte seta2c(final byte first, final byte second) {
		return (byte) (((first - '0') * 10) + (second - '0'));
	}

	/**
	 * A MODULE_SIZE above 0x14 or a LEVEL above 3 sends nothing. The header carries the content
	 * length low byte first: 300 bytes gives 44, 1.
	 */
	public void NFCP_printQRcode(final int MODULE_SIZE, final int LEVEL,
			final String CONTENT) {
		if (MODULE_SIZE > 0x14) {
			return;
		}
		if (LEVEL > 3) {
			return;
		}
		int i = 0;

		byte[] cmd = null;

		try {
			byte[] content = CONTENT.getBytes("");
			i = content.length;

			cmd = new byte[] { 0x1D, 0x6C, (byte) MODULE_SIZE, (byte) LEVEL,
					(byte) (i % 256), (byte) (i / 256) };
			sendCommand(cmd);
			sendCommand(content);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	public void NFCP_printBitmap(final Bitmap bitmap, final int MODE) {
		byte mode = (byte) MODE;
		if ((mode < 0) || (mode > 3)) {
			mode = 0;
		}
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		int bytewidth;
		// Rounds the width up to whole bytes: a width of 10 gives 2 bytes per row.
		if ((width % 8) != 0) {
			bytewidth = ((width / 8) + 1);
		} else {
			bytewidth = (width / 8);
		}
		final byte[] bmpCmd = new byte[] { 0x1D, 0x76, 0x30, mode,
				(byte) (bytewidth % 256), (byte) (bytewidth / 256),
				(byte) (height % 256), (byte) (height / 256) };

		sendCommand(bmpCmd);

		// Rows are packed 8 pixels per byte, most significant bit first, so n2 = 0 sets 0x80.
		// Padding bits past the bitmap width stay 0.
		final byte pixels[] = new byte[bytewidth * height];
		int k = 0;
		for (int h = 0; h < height; h += 1) {
			for (int w = 0; w < bytewidth; w += 1) {
				byte b = 0;
				for (int n2 = 0; n2 < 8; ++n2) {
					final int drawn = w * 8 + n2;
					if (drawn < width) {
						final int color = bitmap.getPixel(drawn, h);
						// Only a pixel exactly equal to -1 (opaque white, ARGB 0xFFFFFFFF) stays
						// unprinted. Every other colour, including transparent, sets its bit.
						if (color != -1) {
							b = (byte) (b | (byte) (0x80 >> n2));
						}
					}
				}
				pixels[k] = b;
				++k;
			}
		}
		sendCommand(pixels);
	}
}
