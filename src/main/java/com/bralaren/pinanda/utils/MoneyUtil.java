/*
 * Null or unparsable text, or any exception from CommonUtils.digitUppercase, gives "".
 */
package com.bralaren.pinanda.utils;

/**
 * 金额转大写
 */
public class MoneyUtil {

    /** 数字金额文字转人民币大写，非数字时为 ""。 */
    public static String toChinese(String money) {
        try {
            return CommonUtils.digitUppercase(Double.parseDouble(money.trim()));
        } catch (Exception e) {
            return "";
        }
    }
}
