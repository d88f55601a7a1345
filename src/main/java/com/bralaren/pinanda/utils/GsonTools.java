/*
 * A single Gson is built when the class loads and returned to every caller, so all JSON handled
 * through it shares the byte[] adapter.
 */
package com.bralaren.pinanda.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局 Gson：字段名即 JSON 键名（默认命名策略），byte[] 以 Base64 字符串收发。
 */
public class GsonTools {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(byte[].class, new ByteArrayTypeAdapter())
            .create();

    public static Gson getGson() {
        return GSON;
    }
}
