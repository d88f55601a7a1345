/*
 * Converts strings to and from Base64 text with Apache Commons Net, in UTF-8 unless another
 * charset is given. It also has byte-array variants that skip any charset step. The string encoder
 * appends SALT_BASE64 before encoding and the decoder strips it after decoding, so the two must be
 * used as a pair. main prints one encode result and one decode result as a demonstration.
 */
package com.bralaren.pinanda.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.net.util.Base64;

public class ZtdBase64Utils
{
  
	private static final String SALT_BASE64 = "";
	public static final String ENC_UTF8 = "UTF-8";
	public static final String ENC_GBK = "GBK";
	
	public static void main(String[] args)
    {
        try
        {
			
			String clientId = "00000000000000000000";
			System.out.println("base64\ufffd\ufffd\ufffd\u0723\ufffd" + ZtdBase64Utils.encrypBase64(clientId));
			System.out.println("base64\ufffd\ufffd\ufffd\u0723\ufffd" + ZtdBase64Utils.decryptBase64("enRkQXV0bzIwMTcwMDB6dGRBdXRv"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static String encrypBase64(String content) throws UnsupportedEncodingException
    {
    	return encrypBase64(content, ENC_UTF8);
    }

    public static String encrypBase64(String content, String charset) throws UnsupportedEncodingException
    {
        content = content + SALT_BASE64;
        // Base64 output is ASCII, so building the String with the default charset leaves it
        // unchanged.
        return new String(Base64.encodeBase64(content.getBytes(charset)));
    }

    public static String decryptBase64(String content) throws UnsupportedEncodingException
    {
    	return decryptBase64(content, ENC_UTF8);
    }

    /**
     * replaceAll treats SALT_BASE64 as a regular expression and removes every match in the decoded
     * text, not only a trailing one.
     */
    public static String decryptBase64(String content, String charset) throws UnsupportedEncodingException
    {
        // Decoded bytes become a String with the given charset.
        return new String(Base64.decodeBase64(content.getBytes(charset)), charset).replaceAll(SALT_BASE64, "");
    }

    /**
     * Encodes raw bytes with no salt and no charset step; decryptBase64Special reverses it.
     */
    public static String encryptBase64Special(byte[] data)
            throws IOException {
    	return Base64.encodeBase64String(data);
    }
    public static byte[] decryptBase64Special(String data) throws IOException {
    	return Base64.decodeBase64(data);
    }
}
