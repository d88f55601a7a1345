/*
 * One city row with a generated _id; toString gives "code name", and a missing field prints as
 * "null".
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 微信开户城市（存表 weixinCity）。
 */
@Table(name = "weixinCity")
public class WeixinCity {

    @Id(autoIncrement = true)
    private int _id;
    private String cityCode;//城市编码
    private String cityName;//城市名称

    @Override
    public String toString() {
        return cityCode + " " + cityName;
    }
}
