/*
 * Checks mainland ID numbers and real-name strings using regular expressions plus a weighted
 * checksum.
 */
package com.bralaren.pinanda.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号与实名姓名校验
 */
public class IDCard {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODE = "10X98765432";

    /**
     * 18 位身份证号校验：格式、出生日期（合法且不晚于今天）与末位校验码。出生日期不合法时返回 false。
     */
    public static boolean IDCardValidate(String id) throws ParseException {
        if (id == null || !id.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects a date such as 20230230 instead of rolling it over into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            // A year before 1900 is refused even when the date itself is valid.
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        // Each of the first 17 digits is multiplied by its WEIGHT and the products are summed; sum
        // % 11 then indexes CHECK_CODE. A remainder of 0 expects '1' and a remainder of 2 expects
        // 'X'. A lower-case 'x' is also accepted.
        return CHECK_CODE.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** 实名姓名：只允许汉字、字母和间隔号（·），至少 2 个字。 */
    public static boolean isValidString(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5A-Za-z·]{2,}$");
    }
}
