/*
 * Holds one site entry from the address library sync: the actual site code and name, whether it
 * can ship, its department and operating state. It also holds the logged-in sending site and the
 * delivery department, each with its code. Every String starts as "" except DESTINATION_NAME,
 * which stays null until set. The payment limit is a double here.
 */
package com.bralaren.pinanda.entity;

/**
 * 地址库 网点同步下载功能
 */
public class TabAddressLibraryEntity {

    /**
     * This is the entry's own site code, separate from SEND_SITE_CODE and SCAN_SITE_CODE, which
     * belong to the logged-in site and the delivery department.
     */
    private String SHARE_VALUE = ""; // 实际网点编码

    private String SITE_NAME = ""; // 网点名称

    /**
     * 是否可发货 1：是 0：否
     */
    private int RESULT;

    /**
     * 所属部门
     */
    private String SHARE_NAME = "";

    /**
     * 网点状态
     */
    private int OPERATING_STATE = 0;

    /**
     * 当前登录的网点
     */
    private String SEND_SITE = "";

    /**
     * 当前登录的网点编码
     */
    private String SEND_SITE_CODE = "";

    /**
     * 配送部门
     */
    private String SCAN_SITE = "";
    /**
     * 配送部门对应的编码
     */
    private String SCAN_SITE_CODE = "";// 配送部门对应的编码 用于多个网点的情况

    public String getSEND_SITE() {
        return SEND_SITE;
    }

    public void setSEND_SITE(String sEND_SITE) {
        SEND_SITE = sEND_SITE;
    }

    public String getSEND_SITE_CODE() {
        return SEND_SITE_CODE;
    }

    public void setSEND_SITE_CODE(String sEND_SITE_CODE) {
        SEND_SITE_CODE = sEND_SITE_CODE;
    }

    public String getSCAN_SITE() {
        return SCAN_SITE;
    }

    public void setSCAN_SITE(String sCAN_SITE) {
        SCAN_SITE = sCAN_SITE;
    }

    public String getSCAN_SITE_CODE() {
        return SCAN_SITE_CODE;
    }

    public void setSCAN_SITE_CODE(String sCAN_SITE_CODE) {
        SCAN_SITE_CODE = sCAN_SITE_CODE;
    }

    public String getSHARE_NAME() {
        return SHARE_NAME;
    }

    public void setSHARE_NAME(String sHARE_NAME) {
        SHARE_NAME = sHARE_NAME;
    }

    /**
     * 当前登录网点的部门 用于判断是否可发货
     */
    private String DESTINATION_NAME;

    /**
     * Unlike the other Strings, DESTINATION_NAME has no initializer, so this returns null until it
     * is set.
     */
    public String getDESTINATION_NAME() {
        return DESTINATION_NAME;
    }

    public void setDESTINATION_NAME(String dESTINATION_NAME) {
        DESTINATION_NAME = dESTINATION_NAME;
    }

    /**
     * 货款限额
     */
    private double GOODS_PAYMENT_LIMITED;

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String sITE_NAME) {
        SITE_NAME = sITE_NAME;
    }

    /**
     * A double here, while SiteSearchInfo keeps a same-named limit as a String, so copying a value
     * between the two needs a conversion.
     */
    public double getGOODS_PAYMENT_LIMITED() {
        return GOODS_PAYMENT_LIMITED;
    }

    public void setGOODS_PAYMENT_LIMITED(double gOODS_PAYMENT_LIMITED) {
        GOODS_PAYMENT_LIMITED = gOODS_PAYMENT_LIMITED;
    }

    /**
     * Returns 0 for an entry whose result was never set, which its note pairs with not shippable.
     */
    public int getRESULT() {
        return RESULT;
    }

    public void setRESULT(int rESULT) {
        RESULT = rESULT;
    }

    public String getSHARE_VALUE() {
        return SHARE_VALUE;
    }

    public void setSHARE_VALUE(String sHARE_VALUE) {
        SHARE_VALUE = sHARE_VALUE;
    }

    /**
     * Returns the explicit default 0 until a state is stored.
     */
    public int getOPERATING_STATE() {
        return OPERATING_STATE;
    }

    public void setOPERATING_STATE(int oPERATING_STATE) {
        OPERATING_STATE = oPERATING_STATE;
    }

}
