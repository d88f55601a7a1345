package com.bralaren.pinanda.utils;

import java.util.Map;

/**
 * JSON 工具
 */
public class ZtdJsonUtils {

    public static String toJsonStr(Map<String, String> map) {
        return GsonTools.getGson().toJson(map);
    }
}
