/*
 * Sorts destinations in place by name using the China-locale Collator and returns the same list,
 * so callers may use either the argument or the result.
 */
package com.bralaren.pinanda.utils;

import com.bralaren.pinanda.entity.Destination;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 目的地排序：按目的地名称的拼音顺序（中文排序规则），入库后选择列表即按此顺序显示。
 */
public class DestinationSort {

    public static List<Destination> sortDestination(List<Destination> list) {
        // A null list is passed straight back instead of being sorted.
        if (list == null) {
            return null;
        }
        // One Collator is built per call and shared by every comparison the sort makes.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(list, new Comparator<Destination>() {
            @Override
            public int compare(Destination a, Destination b) {
                return collator.compare(CommonUtils.isNull(a.getDestinationName()),
                        CommonUtils.isNull(b.getDestinationName()));
            }
        });
        return list;
    }
}
