/*
 * Both strings are set once in the constructor; there are no setters.
 */
package com.bralaren.pinanda.utils;

/**
 * 键值对（站点编号、站点名称），用于目的地历史记录。
 */
public class KeyValue {

    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
