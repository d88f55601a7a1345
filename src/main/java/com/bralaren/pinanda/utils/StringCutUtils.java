/*
 * Splits a string into consecutive pieces of a given length, the last piece taking whatever text
 * remains.
 */
package com.bralaren.pinanda.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringCutUtils {

    public static List<String> getStrList(String inputString, int length) {
        // Rounds up, so a length of 7 cut into pieces of 3 gives size 3: 'abc', 'def', 'g'. A
        // length of 0 throws ArithmeticException, and empty input yields an empty list.
        int size = inputString.length() / length;
        if (inputString.length() % length != 0) {
            size += 1;
        }
        return getStrList(inputString, length, size);
    }

    /**
     * A size smaller than needed gives the last piece all remaining text, so 'abcdefg', 3, 2 gives
     * 'abc', 'defg'.
     */
    public static List<String> getStrList(String inputString, int length, int size) {
        List<String> list = new ArrayList<String>();
        for (int index = 0; index < size; index++) {
            String childStr;
            if(index==size-1){
                childStr = inputString.substring(index * length);
            }else{
                childStr = TextUtils.substring(inputString, index * length, (index + 1) * length);
            }
            list.add(childStr);
        }
        return list;
    }
}
