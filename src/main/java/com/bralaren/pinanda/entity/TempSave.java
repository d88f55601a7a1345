/*
 * Holds the fields of one waybill for the tab_tempSave table: bill numbers, sender and receiver
 * blocks, fees, weights and delivery options. Every method is a plain getter or setter with no
 * checks, so values pass through as given, null included. Most fields start as null or 0, while
 * sendSite starts as an empty string and the two Double measures start at 0.0. The class is
 * Serializable but declares no serialVersionUID, so Java derives one from the class shape, and a
 * change to the fields can make earlier serialized copies unreadable.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

//临时保存
@Table(name = "tab_tempSave")
public class TempSave implements Serializable {
    /**
     * Auto-increment row key; it is 0 in a new object until set_id is called.
     */
    @Id(autoIncrement = true)
    private int _id;
    /**
     * The field name begins with "get", so its accessors are getGetBlGoodsKind and
     * setGetBlGoodsKind and the bean property is getBlGoodsKind. It is an int and defaults to 0.
     */
    private int getBlGoodsKind;//货物类型
    private String billCode;    //运单编号
    /**
     * Kept apart from billCode; nothing in this class copies one into the other.
     */
    private String orderBillCode;//当黑色营收卡统一先取好的运单号时保存到这里
    private String customerCode;//单位编码（新地址没有时用）
    private String customerName;	//单位名称（新地址没有时用）
    private String sendCompany;//寄件公司
    private String subBillCode;//子运单号
    private String sendProvince;//发件人省
    private String sendCity;//发件人市
    private String sendCountry;//发件人区
    private String sendMan;//寄件人
    private String sendPhone;//寄件人电话
    /**
     * The only String field with an initializer, so getSendSite returns "" for a new object while
     * the other text getters return null.
     */
    private String sendSite = "";//寄件网点名称
    private String address;//寄件人地址
    private String recCompany;//收件公司
    /**
     * Money values here, like feeDaoFu, feeDaiShou and declareFee, are text, so any sum or
     * comparison needs parsing, which fails on null or non-numeric input.
     */
    private String freight;//运费
    private String recProvince;//到件人省
    private String recCity;//到件人市
    private String recMan;//到件人
    private String recPhone;//到件人电话
    private String recCountry;//到件人区
    private String recAddress;//到件人详细地址
    private String dest;//目的地经济点名称
    /**
     * Like orderBillCode, subBillCode and this bill number are independent of billCode and of each
     * other.
     */
    private String recBillCode;//到件运单编号
    /**
     * Weight is text, while billWeight and volume are Doubles; the class converts none of them
     * into another.
     */
    private String weight;//物品重量
    /**
     * Boxed Double that starts at 0.0 rather than null, so getVolume returns 0.0 for a new object.
     * setVolume(null) still makes it null, and unboxing that value throws NullPointerException.
     */
    private Double volume = 0D;//物品体积
    /**
     * An int that defaults to 0, so an unset payment type reads the same as a stored 0.
     */
    private int paymentType;//付款方式
    /**
     * Piece count kept as text, not as a number.
     */
    private String piece;//件数
    private String feeDaoFu;//到付款
    private String feeDaiShou;//代收款
    private String soonPieceType;//快件性质
    /**
     * Same default and null behaviour as volume: 0.0 until set, and null only if a caller passes
     * null.
     */
    private Double billWeight = 0D;//大件重量
    private String takePieceEmployeeCode;//提件员工code
    private String dispatchMode;//派送方式
    private String className;//项目名称（动态项目名称）
    private String detailedAddress;  //详细地址
    private String declareFee;//保价金额
    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getDeclareFee() {
        return declareFee;
    }

    public void setDeclareFee(String declareFee) {
        this.declareFee = declareFee;
    }



    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getSendCompany() {
        return sendCompany;
    }

    public void setSendCompany(String sendCompany) {
        this.sendCompany = sendCompany;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRecCompany() {
        return recCompany;
    }

    public void setRecCompany(String recCompany) {
        this.recCompany = recCompany;
    }

    public String getRecMan() {
        return recMan;
    }

    public void setRecMan(String recMan) {
        this.recMan = recMan;
    }

    public String getRecPhone() {
        return recPhone;
    }

    public void setRecPhone(String recPhone) {
        this.recPhone = recPhone;
    }

    public String getRecAddress() {
        return recAddress;
    }

    public void setRecAddress(String recAddress) {
        this.recAddress = recAddress;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getPiece() {
        return piece;
    }

    public void setPiece(String piece) {
        this.piece = piece;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFeeDaoFu() {
        return feeDaoFu;
    }

    public void setFeeDaoFu(String feeDaoFu) {
        this.feeDaoFu = feeDaoFu;
    }

    public String getFeeDaiShou() {
        return feeDaiShou;
    }

    public void setFeeDaiShou(String feeDaiShou) {
        this.feeDaiShou = feeDaiShou;
    }

    public String getSubBillCode() {
        return subBillCode;
    }

    public void setSubBillCode(String subBillCode) {
        this.subBillCode = subBillCode;
    }

    public String getRecBillCode() {
        return recBillCode;
    }

    public void setRecBillCode(String recBillCode) {
        this.recBillCode = recBillCode;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendCountry() {
        return sendCountry;
    }

    public void setSendCountry(String sendCountry) {
        this.sendCountry = sendCountry;
    }

    public String getRecProvince() {
        return recProvince;
    }

    public void setRecProvince(String recProvince) {
        this.recProvince = recProvince;
    }

    public String getRecCity() {
        return recCity;
    }

    public void setRecCity(String recCity) {
        this.recCity = recCity;
    }

    public String getRecCountry() {
        return recCountry;
    }

    public void setRecCountry(String recCountry) {
        this.recCountry = recCountry;
    }

    public String getSendSite() {
        return sendSite;
    }

    /**
     * A null argument overwrites the "" default.
     */
    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getOrderBillCode() {
        return orderBillCode;
    }

    public void setOrderBillCode(String orderBillCode) {
        this.orderBillCode = orderBillCode;
    }


    public Double getBillWeight() {
        return billWeight;
    }

    public void setBillWeight(Double billWeight) {
        this.billWeight = billWeight;
    }

    public String getTakePieceEmployeeCode() {
        return takePieceEmployeeCode;
    }

    public void setTakePieceEmployeeCode(String takePieceEmployeeCode) {
        this.takePieceEmployeeCode = takePieceEmployeeCode;
    }

    public String getDispatchMode() {
        return dispatchMode;
    }

    public void setDispatchMode(String dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className=className;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSoonPieceType() {
        return soonPieceType;
    }

    public void setSoonPieceType(String soonPieceType) {
        this.soonPieceType = soonPieceType;
    }

    /**
     * Returns the goods-kind int. The getGet name comes from the field name, so renaming the field
     * means renaming this pair too if property names are to keep matching.
     */
    public int getGetBlGoodsKind() {
        return getBlGoodsKind;
    }

    public void setGetBlGoodsKind(int getBlGoodsKind) {
        this.getBlGoodsKind = getBlGoodsKind;
    }
}
