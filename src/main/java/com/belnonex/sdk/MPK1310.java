/*
 * Printer subclass with a few commands: width/height doubling, printing a single space, printing a
 * stored image, and printing a bitmap in 24-row stripes. Each method builds a byte array and
 * passes it to the inherited sendCommand, and the boolean methods return that call's result.
 */
package com.belnonex.sdk;

import android.graphics.Bitmap;

public class MPK1310 extends Printer {

	private static final String TAG = "";
	private static final boolean ER_INTERRUPT = false;
	private static final boolean ER_COMMRANGE = false;
	
	/**
	  * 倍高倍宽指令
	  * @param x：字体宽度，取1或2
	  * @param y：字体高度，取1或2
	  * @return 该函数是否成功执行
	 */
	public boolean NFCP_fontZoom(int x,int y){
		
		if(x!=1&&x!=2)return false;
		if(y!=1&&y!=2)return false;
		
		boolean ifsucess = false;
		// Factors are sent as ASCII '1' (0x31) or '2' (0x32); anything other than 1 or 2 returns
		// false unsent.
		byte xcode=0X31;
		byte ycode=0X31;
		if(x==2)
			xcode=0X32;
		if(y==2)
			ycode = 0X32;
		byte[] cmd = {0X1B,0X65,xcode, ycode};
		ifsucess = sendCommand(cmd);
		return ifsucess;
	}
	
	/**
	  * 空格打印
	  * @return 该函数是否成功执行
	 */
	public boolean NFCP_printSP(){
		boolean ifsucess = false;
		byte[] cmd = { 0X20};
		ifsucess = sendCommand(cmd);
		return ifsucess;
	}
	/**
	  * 打印输出图像
	 */
	public void NFCP_printBitmap(Bitmap bmp){
		byte[] cmd = { };
		
		 cmd[2] = (byte) 51;
		 cmd[3] = (byte) (bmp.getWidth()%256);
		 cmd[4] = (byte) (bmp.getWidth()/256);
		 byte[] cmd1 = {0, 0, 0};
		 byte[] cmd2={0X0a};
		 // Stripes are 24 rows high and height/24+1 of them are sent: height 50 gives 3 stripes,
		 // the last covering rows 48 and 49.
		 for (int i = 0; i < (bmp.getHeight() / 24 + 1); i++) { //y方向位移
	            sendCommand(cmd);
	            for (int j = 0; j < bmp.getWidth(); j++) { //x方向位移
	                for (int k = 0; k < 24; k++) { //数据导入字节
	                    if (((i * 24) + k) < bmp.getHeight()) // if within the
	                                                                // BitMap
	                                                                // range
	                    {
	                        int pixel = bmp.getPixel(j,(i * 24) + k);//根据xy取出rgb码
	                        if (pixel != -1) {
	                        	// Each column uses three bytes, and row k of the stripe sets bit
	                        	// 7-(k%8) of byte k/8; each bit is added at most once, so += sets
	                        	// it.
	                        	cmd1[(k/8)] += ((byte) (0x80 >> (k % 8)));
	                        }
	                    }
	                }
	                sendCommand(cmd1);
	                // Clearing the buffer stops bits carrying into the next column; a line feed
	                // (0x0a) ends each stripe.
	                cmd1[0] = cmd1[1] = cmd1[2] = 0;
	            }
	            sendCommand(cmd2);
	       
		 }
	}
	
	public boolean NFCP_printPicInflash(int num,int flag){
		boolean ifsucess = false;
		if(num>5||num<1)
			return false;
		// flag is split into low and high bytes, so 258 sends 2 then 1.
		byte[] cmd = { 27,0x2a,0x20,(byte) num,(byte) (flag%256),(byte) (flag/256)};
		ifsucess = sendCommand(cmd);
		return ifsucess;
	}
}
