/*
 * Holds one site's query result: code, name, receiving center, payment limit, phone, dispatch and
 * non-dispatch ranges, remarks and extra charge. Each field is a String with no initializer, so
 * every getter returns null until its setter is called. The payment limit is kept as text here
 * rather than a number.
 */
package com.bralaren.pinanda.entity;

/**
 * 条件查询
 *
 */
public class SiteSearchInfo {

    private String SITE_CODE; // 网点编码

    private String SITE_NAME; // 网点名称

    private String REC_CENTER; // 收件中心

    /**
     * Kept as a String, so any comparison against an amount needs parsing first. A null or
     * non-numeric value is left for the caller to handle.
     */
    private String GOODS_PAYMENT_LIMITED; // 货款限额

    private String SALE_PHONE;

    private String DISPATCH_RANGE; // 运输方式

    private String PUBLIC_REMARK; // 进出港信息

    private String NOT_DISPATCH_RANGE;

    private String EXTRA_CHARGE; // 超范围附加费


    public String getSITE_NAME() {
        return SITE_NAME;
    }

    /**
     * As in every setter here, the parameter differs from the field only in the case of its first
     * letter. The bare assignment therefore writes the field without needing this.
     */
    public void setSITE_NAME(String sITE_NAME) {
        SITE_NAME = sITE_NAME;
    }

    public String getSITE_CODE() {
        return SITE_CODE;
    }

    public void setSITE_CODE(String sITE_CODE) {
        SITE_CODE = sITE_CODE;
    }

    public String getREC_CENTER() {
        return REC_CENTER;
    }

    public void setREC_CENTER(String rEC_CENTER) {
        REC_CENTER = rEC_CENTER;
    }

    public String getGOODS_PAYMENT_LIMITED() {
        return GOODS_PAYMENT_LIMITED;
    }

    public void setGOODS_PAYMENT_LIMITED(String gOODS_PAYMENT_LIMITED) {
        GOODS_PAYMENT_LIMITED = gOODS_PAYMENT_LIMITED;
    }

    public String getSALE_PHONE() {
        return SALE_PHONE;
    }

    public void setSALE_PHONE(String sALE_PHONE) {
        SALE_PHONE = sALE_PHONE;
    }

    public String getDISPATCH_RANGE() {
        return DISPATCH_RANGE;
    }

    public void setDISPATCH_RANGE(String dISPATCH_RANGE) {
        DISPATCH_RANGE = dISPATCH_RANGE;
    }

    public String getPUBLIC_REMARK() {
        return PUBLIC_REMARK;
    }

    public void setPUBLIC_REMARK(String pUBLIC_REMARK) {
        PUBLIC_REMARK = pUBLIC_REMARK;
    }

    public String getNOT_DISPATCH_RANGE() {
        return NOT_DISPATCH_RANGE;
    }

    public void setNOT_DISPATCH_RANGE(String nOT_DISPATCH_RANGE) {
        NOT_DISPATCH_RANGE = nOT_DISPATCH_RANGE;
    }

    public String getEXTRA_CHARGE() {
        return EXTRA_CHARGE;
    }

    public void setEXTRA_CHARGE(String eXTRA_CHARGE) {
        EXTRA_CHARGE = eXTRA_CHARGE;
    }

}
