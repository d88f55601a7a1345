/*
 * Holds one area record that is written to the database before use. It carries the province and
 * its code, the city and county names, the maximum sub-bill count per waybill, a sending-center
 * indicator and a site-choice flag. @Table maps it to tabAreaDataBean with an auto-increment _id.
 * Every String starts as "" and every int as 0.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 区域问题，后台返回数据到用户手机 需要先插入到数据库 实体类
 */
@Table(name = "tabAreaDataBean")
public class TabAreaDataBean {

    /**
     * Left at 0 on a new object. The annotation marks it as the auto-increment key.
     */
    @Id(autoIncrement = true)
    private int _id;

    private String PROVINCE = ""; // 省级
    private String PROVINCE_CODE = ""; // 省级编码

    private String CITY_NAME = ""; // 城市名称
    private String COUNTY_NAME = ""; // 区县名称

    /**
     * Defaults to 0 until a server value is stored, and no upper or lower bound is checked here.
     */
    private int BILL_CODE_SUB_NUM = 0; // 每笔运单最多可打印的子单号个数
    private int BILL_CODE_R_NUM = 0; // 用作判断客户寄件中心，用于判断动态打单的前缀

    /**
     * Kept as an int although its note speaks of true. With the default 0, the note's otherwise
     * case, the origin site, is the one that applies.
     */
    private int BL_CITY = 0; // 用作 集包与预约子单上方写件网点，是否都用目的站点[0],true都用目的站点,否则都是始发站点

    public int getBL_CITY() {
        return BL_CITY;
    }

    public void setBL_CITY(int bL_CITY) {
        BL_CITY = bL_CITY;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String pROVINCE) {
        PROVINCE = pROVINCE;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String pROVINCE_CODE) {
        PROVINCE_CODE = pROVINCE_CODE;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String cITY_NAME) {
        CITY_NAME = cITY_NAME;
    }

    public String getCOUNTY_NAME() {
        return COUNTY_NAME;
    }

    public void setCOUNTY_NAME(String cOUNTY_NAME) {
        COUNTY_NAME = cOUNTY_NAME;
    }

    public int getBILL_CODE_SUB_NUM() {
        return BILL_CODE_SUB_NUM;
    }

    public void setBILL_CODE_SUB_NUM(int bILL_CODE_SUB_NUM) {
        BILL_CODE_SUB_NUM = bILL_CODE_SUB_NUM;
    }

    public int getBILL_CODE_R_NUM() {
        return BILL_CODE_R_NUM;
    }

    public void setBILL_CODE_R_NUM(int bILL_CODE_R_NUM) {
        BILL_CODE_R_NUM = bILL_CODE_R_NUM;
    }

}
