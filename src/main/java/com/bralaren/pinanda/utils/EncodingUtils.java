/*
 * Hands SHA-256 hashing to ZtdMD5Utils.digest.
 */
package com.bralaren.pinanda.utils;

/**
 * 摘要工具
 */
public class EncodingUtils {

    /** SHA-256（小写十六进制，UTF-8），用于判断数据是否被修改。 */
    public static String String2SHA256StrJava(String text) {
        return ZtdMD5Utils.digest("SHA-256", text);
    }
}
