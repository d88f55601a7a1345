/*
 * Holds one waybill record as a serializable bean: sender and recipient details, destination,
 * amounts, weight, volume, stations and packing. It is annotated with the table name billnumber
 * and keyed by an int _id marked @Id(autoIncrement = true), separate from the string id. Every
 * other field is a String, numeric-looking values included, so callers must parse them. Only
 * billCodeSub and imagePath start as empty strings; the rest start as null. With no toString
 * override, printing an instance gives Object's default class-and-hash text.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * 运单实体类
 *
 */
@Table(name = "billnumber")
public class BillNumbel implements Serializable {
    /**
     * Fixed at 1L, so Java serialization uses this number instead of one computed from the class's
     * fields.
     */
    private static final long serialVersionUID = 1L;
/**
 * 非实体类字段
 */
private String billCodeSub = "";//子母件主件标志
    /**
     * Like billCodeSub above it, imagePath starts as "" rather than null, so calling length or
     * isEmpty on a new object's value does not throw.
     */
    private String imagePath = "";//图片存储路径
    /**
     * 实体类字段
     */
    @Id(autoIncrement = true)   //主键自增长
    private int _id;

    /**
     * id is a String and distinct from the int _id; setting one never changes the other.
     */
    private String id;//运单的主键
    private String billCode;//单号
    private String sendManCompany;//寄件公司
    private String sendManPhone;//寄件电话
    private String sendMan;//寄件人
    private String sendManAddress;//发件人地址
    private String acceptMan;//收件人
    private String acceptManPhone;//收件人电话
    private String acceptManAddress;//收件人地址
    private String destination;//目的地
    private String idCode;//身份证
    /**
     * pieceNumber, volume, topayment, goodsPayment and settlementWeight are held as text, and
     * nothing here checks that they parse as numbers. Each may be null or empty: Integer.parseInt
     * throws NumberFormatException on both, and Double.parseDouble throws NullPointerException on
     * null. Callers must handle each case.
     */
    private String pieceNumber;//件数
    private String paymenType;//付款方式
    private String volume;//体积
    /**
     * The accessors for this field are named getrBillcode and setrBillcode, keeping the field's
     * lower-case r.
     */
    private String rBillcode;//换单条码
    private String topayment;//到付款
    private String goodsPayment;//货款
    private String dispatchMode;//派送方式
    /**
     * soonPieceType is stored and returned as given, with no check against a set of allowed
     * values.
     */
    private String soonPieceType;
    private String settlementWeight;//计费重量
    /**
     * startStation and startStationCode, like destination and destinationCode, are independent
     * fields; nothing keeps a name matched with its code.
     */
    private String startStation;//开始网点
    private String startStationCode;//开始网点编码
    private String destinationCode;//目的站点编码
    private String packType;//包装类别
    private String  goodsName;


    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }


    /**
     * Returns "" on a new object because of the field initializer, not null.
     */
    public String getBillCodeSub() {
        return billCodeSub;
    }

    public void setBillCodeSub(String billCodeSub) {
        this.billCodeSub = billCodeSub;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getSendManCompany() {
        return sendManCompany;
    }

    public void setSendManCompany(String sendManCompany) {
        this.sendManCompany = sendManCompany;
    }

    public String getSendManPhone() {
        return sendManPhone;
    }

    public void setSendManPhone(String sendManPhone) {
        this.sendManPhone = sendManPhone;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public String getSendManAddress() {
        return sendManAddress;
    }

    public void setSendManAddress(String sendManAddress) {
        this.sendManAddress = sendManAddress;
    }

    public String getAcceptMan() {
        return acceptMan;
    }

    public void setAcceptMan(String acceptMan) {
        this.acceptMan = acceptMan;
    }

    public String getAcceptManPhone() {
        return acceptManPhone;
    }

    public void setAcceptManPhone(String acceptManPhone) {
        this.acceptManPhone = acceptManPhone;
    }

    public String getAcceptManAddress() {
        return acceptManAddress;
    }

    public void setAcceptManAddress(String acceptManAddress) {
        this.acceptManAddress = acceptManAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(String pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public String getPaymenType() {
        return paymenType;
    }

    public void setPaymenType(String paymenType) {
        this.paymenType = paymenType;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getrBillcode() {
        return rBillcode;
    }

    public void setrBillcode(String rBillcode) {
        this.rBillcode = rBillcode;
    }

    public String getTopayment() {
        return topayment;
    }

    public void setTopayment(String topayment) {
        this.topayment = topayment;
    }

    public String getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(String goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public String getDispatchMode() {
        return dispatchMode;
    }

    public void setDispatchMode(String dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public String getSoonPieceType() {
        return soonPieceType;
    }

    public void setSoonPieceType(String soonPieceType) {
        this.soonPieceType = soonPieceType;
    }

    public String getSettlementWeight() {
        return settlementWeight;
    }

    public void setSettlementWeight(String settlementWeight) {
        this.settlementWeight = settlementWeight;
    }


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartStationCode() {
        return startStationCode;
    }

    public void setStartStationCode(String startStationCode) {
        this.startStationCode = startStationCode;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
