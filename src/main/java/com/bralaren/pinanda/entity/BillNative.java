/*
 * Holds one bill's code, payment type, freight and goods payment, plus two int fields, blFreight
 * and blGoods, with unchecked accessors.
 */
package com.bralaren.pinanda.entity;

public class BillNative { //本地运单实体类，数据展示

    private String billCode;//单号
    private String paymentType;//付款方式
    /**
     * freight and goodsPayMent are primitive doubles and the two bl ints default to 0, so no
     * numeric getter can return null. The accessor names keep the goodsPayMent spelling.
     */
    private double freight;//运费
    private double goodsPayMent;//货款
    private int blFreight;
    private int blGoods;

    public int getBlGoods() {
        return blGoods;
    }

    public void setBlGoods(int blGoods) {
        this.blGoods = blGoods;
    }

    public int getBlFreight() {
        return blFreight;
    }

    public void setBlFreight(int blFreight) {
        this.blFreight = blFreight;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getGoodsPayMent() {
        return goodsPayMent;
    }

    public void setGoodsPayMent(double goodsPayMent) {
        this.goodsPayMent = goodsPayMent;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
