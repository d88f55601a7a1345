/*
 * Printer subclass that builds command byte arrays for font choice, paper feed, stored images,
 * barcodes, QR codes and raster bitmaps, and passes each one to the inherited sendCommand. The
 * boolean methods check their argument, send one short command and return sendCommand's result.
 * NFCP_drawBarCode sends height, text-position and barcode-system commands, then a length-prefixed
 * payload; for type 1 it first splits the text into A and C code-set runs with isnum and seta2c.
 * NFCP_printQRcode and NFCP_printBitmap send a header giving the data size before the data itself,
 * so those two sends depend on their order.
 */
package com.belnonex.sdk;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;

public class MPK1280 extends Printer {

	private static final String TAG = "";
	/**
	 * Not read or written by any method here; NFCP_chooseFont uses a local variable of the same
	 * name.
	 */
	static byte indexCode;
	
	//NFCP TXT函数

	/**
	  * 字体选择
	  * @param font：字体选择，取0、1、48或49
	  * @return 该函数是否成功执行
	 */
	
	public boolean NFCP_chooseFont(int font){
		
		// Accepts the plain values 0/1 or their ASCII codes 48/49 and sends the value unchanged;
		// anything else returns false without output.
		if(font!=1&&font!=0&&font!=48&&font!=49) return false;
		
		byte indexCode=(byte) font;
		boolean ifsuccess=false;
		byte[] cmd = {0X1B,0X4D,indexCode};
		ifsuccess=sendCommand(cmd);
		return ifsuccess;
	}
	
	/**
	  * 字体设置
	  * @param height：倍高
	  * @param width：倍宽
	  * @return 该函数是否成功执行
	 */
	public boolean NFCP_fontSize(int height,int width){
		// Rejects only values above 2; zero and negatives pass.
		if(height>2||width>2) return false;
		boolean ifsuccess = false;
		byte[] cmd = {};
		ifsuccess = sendCommand(cmd);
		return ifsuccess;
	}
	
	/**
	  * 走纸
	  * @param row：送纸行数
	  * @return 该函数是否成功执行
	 */
	public boolean NFCP_feedRow(int row){
		boolean ifsuccess = false;
		// Narrowed to one byte, so a count of 260 feeds 4 rows' worth of the byte value.
		byte position = (byte) row;
		byte[] cmd = {0X1B,0X64,position};
		ifsuccess = sendCommand(cmd);
		return ifsuccess;
	}
	
	/**
	  * 调用flash中图片
	  * @param num：图片索引号，取1到5
	  * @param flag：左右对齐(0) 左对齐(1) 居中(2) 右对起(3) 忽略(4)
	  * @return 该函数是否成功执行
	 */
	public boolean NFCP_printPicInflash(int num, int flag){
		boolean ifsuccess = false;
		// Stored-image indexes are limited to 1 to 5; others return false with nothing sent.
		if(num>5||num<1){
			return false;
		}
		byte[] cmd = new byte[4];
		cmd[0] = 0x1c;
		cmd[1] = 0x70;
		byte index = (byte) (num);
		cmd[2] = index;
		byte index2 = (byte) flag;
		// Both branches store flag's low byte, so flag 1 and flag 257 produce the same command.
		if(flag>=0&&flag<=4){
			cmd[3] = index2;
		}else{
			cmd[3] = index2;
			}

		ifsuccess = sendCommand(cmd);
		return ifsuccess;
	}
	
	
	/**
	  * 将两个数字字符合并为一个C码字节
	 */
	static byte seta2c (byte a,byte b)
    {
		// Each ASCII digit minus 48 gives its value; the pair forms one two-digit number, for
		// example '0','7' gives 7 and '9','9' gives 99.
		int b1=(int) a;
    	b1-=48;
    	int b2=(int) b;
    	b2-=48;
    	int b0=10*b1+b2;
        byte b3=(byte) b0;
        return b3;
    }
	
	static boolean isnum(byte a)
    {
    	// Accepts exactly the ASCII digits '0' to '9' (byte values 48 to 57).
    	if(a>=48&&a<=57)
    		return true;
    	else return false;
    }
    
	
	public void NFCP_drawBarCode(String data, int type, int height, int hriposition) throws UnsupportedEncodingException{

		// Out-of-range text positions are replaced by 2.
		if(hriposition>3||hriposition<0){
			hriposition = 2;
		}
		
		// Barcode system byte for the third setup command; every type not in the switch, including
		// 1, stays at 73.
		int k = 73;//type为1及未列出的类型
		switch(type){
		case 0:
			k=69;
			break;
		case 2:
			k=72;
			break;
		case 3:
			k=71;
			break;
		case 4:
			k=68;
			break;
		case 5:
			k=67;
			break;
		case 6:
			k=65;
			break;
		case 7:
			k=66;
			break;
		case 8:
			k=70;
			break;
		}
		
		byte barcodetype = (byte) k;
		byte sethighcomm[] = {0x1d,0x68,(byte) height};
		// Height, text position and system are each sent as their own command, and the
		// length-prefixed payload must come after the system command because it carries no prefix
		// of its own.
		sendCommand(sethighcomm);
		byte sethriposition[] = {0x1d,72,(byte) hriposition};
		sendCommand(sethriposition);
		byte setbacode[] = {0x1d,107,(byte) barcodetype};
		sendCommand(setbacode);
		
		// The full 513 bytes are sent every time: the length byte, the payload, then zero padding.
		byte[] senddata = new byte[513];
		byte[] temp = data.getBytes("");
		byte[] temp1 = new byte[256];
		int lent = temp.length;
		if(type != 1){
			// Other types send the text bytes as they are, after a one-byte count.
			senddata[0] = (byte) lent;
			for(int i = 0;i < lent;i++){
				senddata[i+1] = temp[i];
			}
			sendCommand(senddata);
		}
		else{
			//type为1时按A码/C码分段编码
			byte p2;
			boolean setcode = false;
			// Four bytes or fewer are sent under a single A marker with no digit packing.
			if(lent<=4){
				p2=0;
				temp1[p2] = 0x7b;
				p2++;
				temp1[p2] = 0x41;
				p2++;
				for(int i=0; i<lent;i++){
					temp1[p2] = temp[i];
					p2++;
				}
			}
			else{
				p2 = 0;
				int i = 0;
				// With five or more bytes, four leading digits open code set C with two packed
				// pairs; anything else opens code set A with one raw byte.
				if (isnum(temp[0])&&isnum(temp[1])&&isnum(temp[2])&&isnum(temp[3]))
	            {
	                setcode = true;
	                temp1[p2] = 0x7b;
	                p2++;
	                temp1[p2] = 0x43;
	                p2++;
	                temp1[p2] = seta2c(temp[0], temp[1]);
	                p2++;
	                temp1[p2] = seta2c(temp[2], temp[3]);
	                p2++;
	                i = 4;
	            }
	            else
	            {
	                setcode = false; //首先设置为A码
	                temp1[p2] = 0x7b;//设置为种类码
	                p2++;
	                temp1[p2] = 0x41;//设置为A码
	                p2++;
	                temp1[p2] = temp[0];
	                p2++;
	                i = 1;
	            }
				 // setcode is true while in code set C. Each pass consumes one, two or four input
				 // bytes, and the last three bytes get their own cases so that a trailing digit is
				 // never left without a partner. For example, "12345" becomes {C 12 34 {A '5'.
				 while(i<lent)
				 {
					 int remains = lent-i;
					 
					 if(remains==1) //最后一个字符
	                    {
	                        if (!setcode)//当前为A码，直接写入
	                        {
	                            temp1[p2] = temp[i++];
	                            p2++;
	                        }
	                        else//当前为C码，转入A码
	                        {
	                            temp1[p2] = 0x7b;//设置为种类码
	                            p2++;
	                            temp1[p2] = 0x41;//设置为A码
	                            p2++;
	                            temp1[p2] = temp[i++];
	                            p2++;
	                            setcode = false;
	                        }
	                    }
	                    else if (remains == 2)//最后两个字符
	                    {
	                        if (!setcode)//当前为A码，连续两个字符，写入
	                        {
	                            temp1[p2] = temp[i++];
	                            p2++;
	                            temp1[p2] = temp[i++];
	                            p2++;
	                        }
	                        else //当前为C码，还要判断这两个字符是否为数字
	                        {
	                            if (isnum(temp[i]) && isnum(temp[i + 1]))//如果是数字
	                            {
	                                temp1[p2] = seta2c(temp[i], temp[i + 1]);
	                                p2++;
	                                i += 2;
	                            }
	                            else//转入A码
	                            {
	                                temp1[p2] = 0x7b;//设置为种类码
	                                p2++;
	                                temp1[p2] = 0x41;//设置为A码
	                                p2++;
	                                temp1[p2] = temp[i++];
	                                p2++;
	                                temp1[p2] = temp[i++];
	                                p2++;
	                                setcode = false;
	                            }
	                        }
	                    }
	                    else if (remains == 3)//最后3个字符
	                    {
	                        // In A with three bytes left, two raw bytes are written now and the
	                        // final one on the next pass, so a short tail stays in A.
	                        if (!setcode)//当前为A码，连续两个字符，写入
	                        {
	                            temp1[p2] = temp[i++];
	                            p2++;
	                            temp1[p2] = temp[i++];
	                            p2++;
	                        }
	                        else //当前为C码，还要判断接下来的两个字符是否为数字
	                        {
	                            // In C, a digit pair is packed; the single byte left afterwards is
	                            // written under a fresh A marker by the remains==1 case.
	                            if (isnum(temp[i]) && isnum(temp[i + 1]))//如果是数字
	                            {
	                                temp1[p2] = seta2c(temp[i], temp[i + 1]);
	                                p2++;
	                                i += 2;
	                            }
	                            else//转入A码
	                            {
	                                temp1[p2] = 0x7b;//设置为种类码
	                                p2++;
	                                temp1[p2] = 0x41;//设置为A码
	                                p2++;
	                                temp1[p2] = temp[i++];
	                                p2++;
	                                setcode = false;
	                            }
	                        }
	                    }
	                    else//前面的字符
	                    {
	                        if (!setcode)//当前为A码
	                        {
	                            // Leaving A for C requires four consecutive digits; shorter digit
	                            // runs are written raw in A.
	                            if (isnum(temp[i]) && isnum(temp[i + 1]) && isnum(temp[i + 2]) && isnum(temp[i + 3]))
	                            {
	                                //转入C码
	                                temp1[p2] = 0x7b;//设置为种类码
	                                p2++;
	                                temp1[p2] = 0x43;//设置为C码
	                                p2++;
	                                temp1[p2] = seta2c(temp[i], temp[i + 1]);
	                                p2++;
	                                temp1[p2] = seta2c(temp[i + 2], temp[i + 3]);
	                                p2++;
	                                i += 4;
	                                setcode = true;
	                            }
	                            else
	                            {
	                                temp1[p2] = temp[i++];
	                                p2++;
	                            }
	                        }
	                        else//C码逻辑
	                        {
	                            // A digit pair keeps C; a non-digit emits the A marker and is
	                            // written raw.
	                            if (isnum(temp[i]) && isnum(temp[i + 1]))//依然保持C码
	                            {
	                                temp1[p2] = seta2c(temp[i], temp[i + 1]);
	                                p2++;
	                                i += 2;
	                            }
	                            else //转入A码
	                            {
	                                temp1[p2] = 0x7b;//设置为种类码
	                                p2++;
	                                temp1[p2] = 0x41;//设置为A码
	                                p2++;
	                                temp1[p2] = temp[i++];
	                                p2++;
	                                setcode = false;
	                            }
	                        }
	                    }
				 }
			}
			// The prefix carries the encoded length p2, not the raw text length.
			lent = p2;
			senddata[0] = (byte) lent;
			for(int i = 0;i < lent;i++){
				senddata[i+1] = temp1[i];
			}
			sendCommand(senddata);
			
		}
		
	}
	
	public void NFCP_printQRcode(int iModSize,int iECL,String sSrc)
	{
		//参数合法性检查
		if(iModSize > 20)
		{
			return ;
		}
		
		if(iECL>3)
		{
			return ;
		}
		//创建二维码
		try {
			byte[] bytes = sSrc.getBytes("");
			// The length is sent in the header, so it must be taken from the encoded bytes that
			// are actually transmitted.
			int m_iBufLen = bytes.length;
			//选择模块大小
			byte[] ModSize= new byte[6];
			ModSize[0] = 0x1d;
			ModSize[1] = 0x6c;
			ModSize[2] = (byte) iModSize;
			//选择错误校正级别
			ModSize[3] = (byte) iECL;
			// Low byte then high byte of the data length: 600 bytes gives 88 and 2.
			ModSize[4]= (byte)(m_iBufLen%256);
			ModSize[5]= (byte)(m_iBufLen/256);
			sendCommand(ModSize);
			// The QR data follows the header as a second send.
			sendCommand(bytes);
		} catch (UnsupportedEncodingException e1) {
			// An encoding failure is only printed; neither the header nor the data is sent.
			e1.printStackTrace();
		} 

	}
	
	public void NFCP_printBitmap(Bitmap bmp,int mode){
		byte target = (byte) mode;
		// The byte cast happens before the check, so mode 258 becomes 2, while a negative byte or
		// one above 3 becomes 0.
		if((target<0)||(target>3)){
			target = 0;
		}
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int row = 0;
		// Bytes per line are width/8 rounded up: width 8 gives 1 and width 9 gives 2.
		if(width%8 == 0)
			row =width/8;
		else
			row =( width/8 )+1;
		
		byte[] cmd = new byte[8];
		 
		
		cmd[0] = 0x1d; 
		cmd[1] = 0x76;
		cmd[2] = 0x30;
		cmd[3] =(byte)target;
		// Bytes per line and line count each go out as low byte, high byte.
		cmd[4]=(byte)(row%256);
		cmd[5]=(byte)(row/256);
		cmd[6]=(byte)(height%256);
		cmd[7]=(byte)(height/256);
		
		sendCommand(cmd);		
		// The buffer holds exactly row*height bytes, filled line by line to match the header.
		byte[] data = new byte[row*height];
		int offset = 0;		
		for(int i=0;i<height;i++)
		{							
			
			for(int k=0;k<row;k++) //x方向位移
			{
		        byte val = 0;
		        for(int j=0;j<8;j++) //数据导入字节
		        {				        	
		        	int j1 = k*8+j;
		        	if(j1<width){//是否超出位图范围
		        		int pixel = bmp.getPixel(j1, i);//根据xy取出rgb码
						// Only opaque white (-1 as an ARGB int) is left blank; every other colour,
						// including transparent, is printed.
						if(pixel != -1){//非纯白像素
							// Bit position follows pixel order: the leftmost of the eight pixels
							// sets 0x80.
							byte n = (byte) (0x80>>j);
							val = (byte) (0x000000ff&(val|n));
						}
		        	}					
		        }
		        data[offset] = val;
		        offset++;
		        
			}
			
		}
		
		// The raster data is sent in one call after the header.
		sendCommand(data);
		
		
	}

}
