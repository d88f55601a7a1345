/*
 * Carries the fields of a payment request tied to a waybill: bill code, total fee, client IP,
 * salesman, site, data source, body, trade number and fee type. It is a plain holder with only
 * getters and setters. It has no table annotation and does not implement Serializable. Every field
 * starts as null.
 */
package com.bralaren.pinanda.entity;

public class  NativeCodeEnity {
    private String BILL_CODE;                               // 运单号
    /**
     * The amount is kept as a String, so no numeric check or unit conversion happens here; the
     * text the caller supplies is stored and returned unchanged.
     */
    private String TOTAL_FEE;                               // 付款总金额
    private String SPBILL_CREATE_IP;                        // 支付成功的IP
    private String CREATE_MAN;                              // 业务员
    private String CREATE_SITE;                             // 所属网点
    private String DATA_FROM;                               // 数据来源
    private String BODY;                                    // 申请对象
    /**
     * Stored as given; nothing here checks that it is unique or non-empty.
     */
    private String OUT_TRADE_NO;                            // 交易单号
    /**
     * Also free text; nothing ties its value to TOTAL_FEE.
     */
    private String FEE_TYPE;                                // 金额类型

    public String getBILL_CODE() {
        return BILL_CODE;
    }

    public void setBILL_CODE(String BILL_CODE) {
        this.BILL_CODE = BILL_CODE;
    }

    public String getTOTAL_FEE() {
        return TOTAL_FEE;
    }

    public void setTOTAL_FEE(String TOTAL_FEE) {
        this.TOTAL_FEE = TOTAL_FEE;
    }

    public String getSPBILL_CREATE_IP() {
        return SPBILL_CREATE_IP;
    }

    public void setSPBILL_CREATE_IP(String SPBILL_CREATE_IP) {
        this.SPBILL_CREATE_IP = SPBILL_CREATE_IP;
    }

    public String getCREATE_MAN() {
        return CREATE_MAN;
    }

    public void setCREATE_MAN(String CREATE_MAN) {
        this.CREATE_MAN = CREATE_MAN;
    }

    public String getCREATE_SITE() {
        return CREATE_SITE;
    }

    public void setCREATE_SITE(String CREATE_SITE) {
        this.CREATE_SITE = CREATE_SITE;
    }

    public String getDATA_FROM() {
        return DATA_FROM;
    }

    public void setDATA_FROM(String DATA_FROM) {
        this.DATA_FROM = DATA_FROM;
    }

    public String getBODY() {
        return BODY;
    }

    public void setBODY(String BODY) {
        this.BODY = BODY;
    }

    public String getOUT_TRADE_NO() {
        return OUT_TRADE_NO;
    }

    public void setOUT_TRADE_NO(String OUT_TRADE_NO) {
        this.OUT_TRADE_NO = OUT_TRADE_NO;
    }

    public String getFEE_TYPE() {
        return FEE_TYPE;
    }

    public void setFEE_TYPE(String FEE_TYPE) {
        this.FEE_TYPE = FEE_TYPE;
    }
}
