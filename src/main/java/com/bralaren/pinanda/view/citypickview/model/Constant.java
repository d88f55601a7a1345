package com.bralaren.pinanda.view.citypickview.model;

/**
 * 常量
 */
public class Constant {
    /**
     * 中国省市区json文件名
     */
    public final static String CITY_DATA = "china_city_data.json";
}
