package com.bralaren.pinanda.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要（小写十六进制，UTF-8）。
 */
public class ZtdMD5Utils {

    public static String MD5Encode(String text) {
        return digest("MD5", text);
    }

    /** 对 text 的 UTF-8 字节按 algorithm 求摘要，返回小写十六进制。 */
    static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
