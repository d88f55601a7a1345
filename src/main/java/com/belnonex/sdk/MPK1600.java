/*
 * Converts print requests into raw command byte arrays and hands each one to the inherited
 * sendCommand, returning its result wherever the method returns boolean. Font, feed and
 * flash-image requests each send one short command. A barcode sends three setup commands (height,
 * HRI position, symbol type) and then one length-prefixed data block; for type 1 the data is first
 * re-encoded into a mix of Code128 set A bytes and set C digit pairs, using isnum and seta2c. A
 * bitmap sends an eight-byte header followed by the whole image packed at one bit per pixel. No
 * state is kept between calls.
 */
package com.belnonex.sdk;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;

public class MPK1600 extends Printer
{
    private static final String TAG = "";

    /**
     * 选择字体
     * @param cmdint 命令整数
     * @return 布尔
     */
    public boolean NFCP_chooseFont(int cmdint)
    {
    	// Only 0, 1, 0x30 and 0x31 are accepted; any other value returns false and nothing is
    	// sent.
    	if(cmdint == 1 ||cmdint == 0 ||cmdint == 0x30 ||cmdint == 0x31)
    	{
    		byte[] data = {0x1b,0x4d,(byte)cmdint};
    		return this.sendCommand(data);	
    	}
    	return false;
    }

    /**
     * 字体大小
     * x轴方向字放大倍率，y轴方向字放大倍率
     * @param xOffset x轴方向放大倍率
     * @param yOffset y轴方向放大倍率
     * @return 布尔
     */
    public boolean NFCP_fontSize(int xOffset, int yOffset)
    {
    	if(xOffset<=2 && yOffset<=2)
    	{
   		  	return this.sendCommand(new byte[]{});
    	}
   	 	return false;
    }

    /**
     * 每行进纸
     * @param row 行数
     * @return 布尔
     */
    public boolean NFCP_feedRow(int row)
    {
    	// The row count is cut to one byte, so 256 sends 0 and 300 sends 44.
    	byte[] data = {0x1b,0x64,(byte)row};
   		return this.sendCommand(data);
    }

    /**
     * 打印闪存中的图片
     * @param photoint 照片编号(1-5)
     * @param m_mode 打印模式(0-4)
     * @return  boolean成功/失败
     */
    public boolean NFCP_printPicInflash(int photoint, int m_mode)
    {
        // A picture number outside 1..5 is refused with false, but an out-of-range mode is not
        // refused: below it is replaced by 0.
        if(photoint > 5|| photoint < 1)
        {
            return false;
        }
        
        byte[] di = new byte[4];
        di[0] = 0x1c;
        di[1] = 0x70;
        di[2] = (byte)photoint;
        di[3] = (byte)m_mode;
        if(m_mode<0 || m_mode>4)
        {
            di[3] = (byte)0;
        }
        
        return this.sendCommand(di);
    }

    /**
     * 打印条形码
     * @param print_str 条形码数据
     * @param code_type 条形码类型
     * @param height 条形码高度
     * @param hri HRI字符位置
     * @throws UnsupportedEncodingException 
     */
    public void NFCP_drawBarCode(String print_str, int code_type, int height, int hri) throws UnsupportedEncodingException
    {
    	byte[] d;
    	// An HRI position outside 0..3 falls back to 2 rather than failing.
    	if(hri > 3||hri<0)
    	{
    		hri = 2;
    	}
    	
    	// 0x49 is kept for code_type 1 and for every value without a case, so any unlisted type is
    	// sent with the same type byte as the smart Code128 path.
    	int ct = 0x49;
    	switch(code_type)
    	{
	    	case 0:ct = 0x45;break;
	    	case 2:ct = 0x48;break;
	    	case 3:ct = 0x47;break;
	    	case 4:ct = 0x44;break;
	    	case 5:ct = 0x43;break;
	    	case 6:ct = 0x41;break;
	    	case 7:ct = 0x42;break;
	    	case 8:ct = 0x46;break;
	    	
    	}

	   	// The three setup commands go out in the order height, HRI, type, and each is sent even if
	   	// an earlier send returned false, because their results are ignored; height is cut to one
	   	// byte.
	   	d = new byte[3];
	   	d[0] = 0x1d;
	   	d[1] = 0x68;
	   	d[2] = (byte)height;
	   	this.sendCommand(d);
	   	
	   	d = new byte[3];
	   	d[0] = 0x1d;
	   	d[1] = 0x48;
	   	d[2] = (byte)hri;
	   	this.sendCommand(d);
	   	
	   	d = new byte[3];
	   	d[0] = 0x1d;
	   	d[1] = 0x6b;
	   	d[2] = (byte)ct;
	   	this.sendCommand(d);
	   	
	   	// The data block is always sent as the full 513 bytes: byte 0 holds the payload length,
	   	// and unused bytes after the payload stay zero.
	   	d = new byte[513];
	   	byte[] s = print_str.getBytes("");
		int len = s.length; //ソースバイナリの長さを求めます。
		// The payload is rebuilt as a stream of 0x7b-prefixed code set switches, raw set A bytes,
		// and set C digit pairs that seta2c packs into one byte each.
		if(code_type == 1)
		{
			//code128 smartだった場合はデータ内容分析を行います。
			byte[] code128s = new byte[256];
			byte i = 0;
			int di = 0;
		    byte mode = 0;  //code128 mode	
			// Four bytes or fewer always go out in set A with no digit packing, e.g. "1234"
			// becomes 0x7b 0x41 '1' '2' '3' '4', for a length of 6.
			if(len <= 4)
			{
				code128s[i++] = 0x7b;  //code128 開始コード
				code128s[i++] = 0x41;  //code set a
				while(i!=(len+2))
				{
					code128s[i] = s[i-2];
					i++;
				}

			}
			else
			{
				if(isnum(s[0]) && isnum(s[1]) && isnum(s[2]) && isnum(s[3]))
				{
					//先頭4バイトが数字の場合、code set c でスタートします。
					code128s[i++] = 0x7b;  //code128 開始コード
					code128s[i++] = 0x43;  //code set c
					code128s[i++] = seta2c(s[di],s[di+1]);
					code128s[i++] = seta2c(s[di+2],s[di+3]);
					di=4;
				}
				else
				{
					//数字以外のデータの場合はcade set a でスタートします。
					code128s[i++] = 0x7b;  //code128 開始コード
					code128s[i++] = 0x41;  //code set a
					code128s[i++] = s[di];
					di = 1;
					mode = 1;	
				}
				// mode is 0 while in set C and 1 while in set A. Trace for "12345A": the start
				// emits 0x7b 0x43 12 34 and sets di=4; two bytes remain, and '5','A' are not both
				// digits, so 0x7b 0x41 '5' 'A' follows and i ends at 8.
				while(di<len)
				{
					if((len-di) == 1)
					{
						// In set C a single last byte cannot be paired, so this pass only switches
						// to set A without advancing di; the next pass writes the byte.
						if(mode == 1)
						{	//1byteのみなのでcode section は必要ない。
							code128s[i++] = s[di];
							di = di+1;
						}
						else
						{
							//code setをa に変更する
							code128s[i++] = 0x7b;
							code128s[i++] = 0x41;
							mode = 1;
						}
					}
					else if((len-di) == 2)
					{
						//code set on lyのとき。
						if(mode==1)
						{
							code128s[i++] = s[di];
							code128s[i++] = s[di+1];
							di = di+2;
						}
						else
						{
							//2byte
							if(isnum(s[di]) && isnum(s[di+1]))
							{
								code128s[i++] = seta2c(s[di],s[di+1]);
								di = di+2;
							}
							else
							{
								//数値のみではないのでモード変更
								code128s[i++] = 0x7b;
								code128s[i++] = 0x41;
								code128s[i++] = s[di];
								code128s[i++] = s[di+1];
								di = di+2;
								mode = 1;
							}
						}
					}
					else if((len-di) == 3)
					{
						//code set on ly
						if(mode==1)
						{
							// With three bytes left in set A, two are copied here and the last is
							// taken by the one-byte branch on the next pass.
							code128s[i++] = s[di];
							code128s[i++] = s[di+1];
							di = di+2;
						}
						else
						{
							//2byte
							if(isnum(s[di]) && isnum(s[di+1]))
							{
								code128s[i++] = seta2c(s[di],s[di+1]);
								di = di+2;
							}
							else
							{
								//数値のみではないのでモード変更
								code128s[i++] = 0x7b;
								code128s[i++] = 0x41;
								code128s[i++] = s[di];
								di = di+1;
								mode = 1;
							}
						}
					}
					else
					{
						//ここでは残り4バイト以上
						if(mode==1)
						{
							//check
							if(isnum(s[di]) && isnum(s[di+1]) && isnum(s[di+2]) && isnum(s[di+3]))
							{
								//数値のみなので、コードセットcに変更
								code128s[i++] = 0x7b;
								// A switch from set A to set C is made only when four digits
								// follow, e.g. "AB1234" gives 0x7b 0x41 'A' 'B' 0x7b 0x43 12 34.
								code128s[i++] = 0x43;
								code128s[i++] = seta2c(s[di],s[di+1]); 
								code128s[i++] = seta2c(s[di+2],s[di+3]);
								di = di+4;
								mode = 0;
							}
							else
							{
								code128s[i++] = s[di];
								di = di+1;
							}
						}
						else
						{
							//check
							if(isnum(s[di]) && isnum(s[di+1]))
							{
								//数値のみなので、変換
								code128s[i++] = seta2c(s[di],s[di+1]);
								di = di+2;
							}
							else
							{
								//数値のみではないのでモード変更
								code128s[i++] = 0x7b;
								code128s[i++] = 0x41;
								code128s[i++] = s[di];
								di = di+1;
								mode = 1;
							}
						}
						
					}
				}
				
			}
			int n;  //dataをセットするポインタ
			// i has counted every byte written to code128s, so it becomes the length byte, and the
			// loop copies exactly that many bytes after it.
			d[0] = i; //長さをセットします。

			for(n=0; n<i ; n++)
			{
				d[n+1] = code128s[n];
			}
			this.sendCommand(d);
					
		}
		else
		{
		   // Other types send the encoded string bytes unchanged, with the length cut to one byte.
		   d[0] = (byte) len;
		   	
		   	for(int i = 0 ; i< len ; i++)
		   	{
		   		d[i+1] = s[i];
		   	}
		   	
			this.sendCommand(d);
		}

			
    }

    /**
     * 打印二维码
     * @param base 参数(最大0x14)
     * @param i 参数(最大0x03)
     * @param s 二维码数据
     */
    public void NFCP_printQRcode(int base, int i, String s)
    {
    	// Only upper limits are checked; exceeding either one returns silently without sending
    	// anything.
    	if( base > 0x14)
    	{
    		return;
    	}
    	if(i > 0x03)
    	{
    		return;
    	}
    
    	try {
    		byte[] data = s.getBytes("");
			int len = data.length;
	    	// The data length follows as two bytes, low byte first, so 300 bytes gives 44 and 1;
	    	// the header and the data go out in two separate sends.
	    	byte[] prt_command = {0x1d,0x6c,(byte)base,(byte)i,(byte)(len % 256),(byte)(len / 256)};
	    	this.sendCommand(prt_command);
	    	this.sendCommand(data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }

    /**
     * 打印位图
     * @param bitmap 位图
     * @param m_mode 打印模式(0-3)
     */
    public void NFCP_printBitmap(Bitmap bitmap, int m_mode)
    {
        // The mode is cut to a byte before the range check, so 7 or -1 fall back to 0, and 256
        // becomes 0 as well.
        byte prior_mode = (byte)m_mode;
        if(prior_mode < 0 || prior_mode > 3)
        {
        	prior_mode = 0;
        }
        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int width_bytes;
        // width_bytes is the width rounded up to whole bytes: 100 pixels gives 13, the last byte
        // holding 4 pixels and 4 zero padding bits.
        if((width%8) != 0)
        {
        	width_bytes = (width/8)+1;
        }
        else
        {
        	width_bytes = width/8;
        }

        byte[] data = new byte[8];
        data[0] = 0x1d; //GS
        data[1] = 0x76; //v
        data[2] = 0x30; //0
        data[3] = prior_mode;
	   	// Width in bytes and height in dots are each sent as two bytes, low byte first; a height
	   	// of 300 gives 44, 1.
	   	data[4] = (byte)((width_bytes)%256);
	   	data[5] = (byte)((width_bytes)/256);
        data[6] = (byte)(height%256);
        data[7] = (byte)(height/256);
        sendCommand(data);

        //Line Data
        byte[] line_d = new byte[(height)*(width_bytes)];
        int i=0;
        for(int l=0; l<height; l++)
        {
        	for(int w=0; w<width_bytes; w++)
        	{           
        		byte wd = 0;
        		for(int b=0; b<8; b++)
        		{
        			int wp = w*8+b;
        			if(wp<width)
        			{
        				// Every pixel that is not exactly opaque white (ARGB -1) becomes a set
        				// bit, with the leftmost pixel of each group of eight in bit 7.
        				if(bitmap.getPixel(wp, l) != -1)
        				{
        					wd |= (byte)((0x80)>>b);
        				}
        			}
        		}
        		line_d[i++] = wd;
        	}
        }
        // The whole image goes out in one send of height*width_bytes bytes, rows from top to
        // bottom.
        this.sendCommand(line_d);
    }

	/**
	 * 文字列を数字に変換します。2バイトまでに対応
	 * @param s_byte1 十の位の数字
	 * @param s_byte2 一の位の数字
	 * @return 変換した数値
	 */
	static byte seta2c(byte s_byte1,byte s_byte2)
	{
		byte s;

		s_byte1 -= 0x30;
		s_byte2 -= 0x30;
		// Turns two ASCII digits into one value from 0 to 99, e.g. '4','2' gives 4*10+2 = 42;
		// callers check both bytes with isnum first.
		s = (byte) ((s_byte1*10) + s_byte2);

		return(s);
	}
	
	static boolean isnum(byte s_byte)
	{
		boolean boo;
		
		// True only for the ASCII digits '0' to '9', 0x30 to 0x39.
		if(s_byte < 0x30 || s_byte > 0x39)
		{
			boo = false;
		}
		else
		{
			boo = true;
		}
		
		return(boo);
	}
    private static final boolean ER_COMMRANGE = false;
    private static final boolean ER_INTERRUPT = false;
    static byte indexCode;
}
