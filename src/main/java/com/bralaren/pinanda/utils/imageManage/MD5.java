package com.bralaren.pinanda.utils.imageManage;

import com.bralaren.pinanda.utils.ZtdMD5Utils;

/**
 * MD5 签名（小写十六进制）。
 */
public class MD5 {

    public static String Md5(String text) {
        return ZtdMD5Utils.MD5Encode(text);
    }
}
