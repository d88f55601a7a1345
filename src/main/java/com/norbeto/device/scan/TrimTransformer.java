/*
 * Default result transformer. It strips leading and trailing characters that are whitespace,
 * control characters or outside printable ASCII, and leaves inner characters untouched.
 */
package com.norbeto.device.scan;

import android.text.TextUtils;

/**
 * 常用截空及过滤特殊字符。
 */
public class TrimTransformer implements ScanResultTransformer {
    @Override
    public String transform(String origin) {
        return barcodeTrim(origin);
    }

    /**
     * 截去两端的空白及可显示ASCII以外的字符。
     *
     * @param code 扫码返回，原始条码
     * @return 返回截空及过滤后的字符
     */
    private String barcodeTrim(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // start scans forward and len scans backward, skipping characters <= 32 or > 126. Example:
        // a tab, a space, "AB C", then é gives start 2, len 5 and "AB C". If every character is
        // stripped, start reaches the length and substring returns "".
        int start = 0;
        int len = code.length() - 1;
        for (; start <= len; ++start) {
            if (code.charAt(start) <= 32 || code.charAt(start) > 126) {
                // 截空及过滤特殊字符
                continue;
            }
            break;
        }
        for (; len >= start; --len) {
            if (code.charAt(len) <= 32 || code.charAt(len) > 126) {
                // 截空及过滤特殊字符
                continue;
            }
            break;
        }
        return code.substring(start, len + 1);
    }
}
