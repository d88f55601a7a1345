/*
 * Holds the money and count figures for one bill, meaning freight, goods payment, to-pay amount,
 * settlement weight and piece count. It also holds two upload addresses and two site names.
 * Everything sits in a plain bean with unchecked accessors.
 */
package com.bralaren.pinanda.entity;

//运费实体类
public class BillFreightEntity {

    /**
     * The numeric fields are boxed but start at 0d or 0, so getters return zero rather than null
     * on a new object. A setter may still store null, after which unboxing the getter's result
     * throws NullPointerException.
     */
    private Double freight = 0d;//运费
    private Double goodsPayment = 0d;//货款
    private Double topayment = 0d;//到付
    /**
     * The four string fields have no initializer and read back as null until set.
     */
    private String wxuploadAdd;//微信地址
    private String zfbuploadAdd;//支付宝地址
    private Double settlementWeight = 0d;// 其他计费重量
    private Integer pieceNumber = 0;// 件数
    private String sendSite;//发货网点
    private String dispatchSite;//目的网点

    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }

    public Double getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(Double goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public Double getTopayment() {
        return topayment;
    }

    public void setTopayment(Double topayment) {
        this.topayment = topayment;
    }

    public String getWxuploadAdd() {
        return wxuploadAdd;
    }

    public void setWxuploadAdd(String wxuploadAdd) {
        this.wxuploadAdd = wxuploadAdd;
    }

    public String getZfbuploadAdd() {
        return zfbuploadAdd;
    }

    public void setZfbuploadAdd(String zfbuploadAdd) {
        this.zfbuploadAdd = zfbuploadAdd;
    }

    public Double getSettlementWeight() {
        return settlementWeight;
    }

    public void setSettlementWeight(Double settlementWeight) {
        this.settlementWeight = settlementWeight;
    }

    public Integer getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(Integer pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    public String getDispatchSite() {
        return dispatchSite;
    }

    public void setDispatchSite(String dispatchSite) {
        this.dispatchSite = dispatchSite;
    }
}
