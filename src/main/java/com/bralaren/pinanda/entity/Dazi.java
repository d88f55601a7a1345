/*
 * Holds one flat, mutable record of nullable values, nearly all Strings plus one Date and one
 * Integer, behind a getter and setter per field and a toString for printing. Nothing checks or
 * converts input: each setter stores exactly what it is given, and every field starts null because
 * there is no constructor beyond Java's default one. There is no equals or hashCode, so two
 * instances with identical values are still unequal and compare by identity. Dazi2 carries the
 * same values under upper-case names, and it adds value equality.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable; every field type it uses (String, Date, Integer) is itself
 * serializable, so Java serialization can write an instance whole.
 */
public class  Dazi implements Serializable{
    /**
     * Public, like destinationName and district below, so callers may read or assign these three
     * directly instead of through their accessors; both routes reach the same field.
     */
    public String result;
    public String destinationName;
    public String district;
    /**
     * The only Date field; the getter returns and the setter stores the caller's own Date object,
     * so changing that Date afterwards also changes what this record holds.
     */
    private Date modifyDate;
    /**
     * Boxed Integer, so it can be null; a caller that unboxes a null value into an int gets a
     * NullPointerException.
     */
    private Integer deleteFlag;
    private String destinationCenter;
    private String destCenterCode;
    private String dispatchRange;
    private String headName;
    private String phone;
    private String fax;
    private String place;
    private String specserviceRange;
    private String dispatchTimeLimit;
    private String blAllowTopayment;

    private String blAllowAgentSign;
    private String publicRemark;
    private String province;
    private String city;
    private String whName;
    private String mobile;
    private String phone1;
    private String principal;
    private String goodsPaymentLimited;
    private String blClass;
    private String shortNum;
    private String traditionPlace;
    private String notDispatchRange;

    /**
     * Separate from headName: setHEAD_NAME and setHeadName write different fields and neither
     * copies into the other, so a reader must use the accessor matching the one that was filled.
     * SPECIAL_DISPATCH_RANGE is likewise its own field.
     */
    private String HEAD_NAME;
    private String SPECIAL_DISPATCH_RANGE;
    /**
     * Stored as a String here, whereas Destination keeps its blOpen as an int, so moving a value
     * between the two needs an explicit conversion.
     */
    private String blOpen;
    private String  ownSite;
    private String siteCode;
    private String destinationCode;

    public String getBlOpen() {
        return blOpen;
    }

    public void setBlOpen(String blOpen) {
        this.blOpen = blOpen;
    }

    /**
     * Declared among the methods; like blOpen and destinationCode, it does not appear in the
     * toString output.
     */
    private String blNotInput;

    public String getBlNotInput() {
        return blNotInput;
    }

    public void setBlNotInput(String blNotInput) {
        this.blNotInput = blNotInput;
    }

    public String getBlAllowAgentSign() {
        return blAllowAgentSign;
    }

    public String getBlAllowTopayment() {
        return blAllowTopayment;
    }

    public String getBlClass() {
        return blClass;
    }

    public String getCity() {
        return city;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public String getDestCenterCode() {
        return destCenterCode;
    }

    public String getDestinationCenter() {
        return destinationCenter;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public String getDispatchRange() {
        return dispatchRange;
    }

    public String getDispatchTimeLimit() {
        return dispatchTimeLimit;
    }

    public String getDistrict() {
        return district;
    }

    public String getFax() {
        return fax;
    }

    public String getGoodsPaymentLimited() {
        return goodsPaymentLimited;
    }

    /**
     * Returns HEAD_NAME, not headName; the two getters can give different results for the same
     * record.
     */
    public String getHEAD_NAME() {
        return HEAD_NAME;
    }

    public String getHeadName() {
        return headName;
    }

    public String getMobile() {
        return mobile;
    }

    public Date getModifyDate() {
        return modifyDate;
    }

    public String getNotDispatchRange() {
        return notDispatchRange;
    }

    public String getOwnSite() {
        return ownSite;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPlace() {
        return place;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getProvince() {
        return province;
    }

    public String getPublicRemark() {
        return publicRemark;
    }

    public String getResult() {
        return result;
    }

    public String getSPECIAL_DISPATCH_RANGE() {
        return SPECIAL_DISPATCH_RANGE;
    }

    public String getShortNum() {
        return shortNum;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSpecserviceRange() {
        return specserviceRange;
    }

    public String getTraditionPlace() {
        return traditionPlace;
    }

    public String getWhName() {
        return whName;
    }

    public void setBlAllowAgentSign(String blAllowAgentSign) {
        this.blAllowAgentSign = blAllowAgentSign;
    }

    public void setBlAllowTopayment(String blAllowTopayment) {
        this.blAllowTopayment = blAllowTopayment;
    }

    public void setBlClass(String blClass) {
        this.blClass = blClass;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setDestCenterCode(String destCenterCode) {
        this.destCenterCode = destCenterCode;
    }

    public void setDestinationCenter(String destinationCenter) {
        this.destinationCenter = destinationCenter;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setDispatchRange(String dispatchRange) {
        this.dispatchRange = dispatchRange;
    }

    public void setDispatchTimeLimit(String dispatchTimeLimit) {
        this.dispatchTimeLimit = dispatchTimeLimit;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setGoodsPaymentLimited(String goodsPaymentLimited) {
        this.goodsPaymentLimited = goodsPaymentLimited;
    }

    public void setHEAD_NAME(String HEAD_NAME) {
        this.HEAD_NAME = HEAD_NAME;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModifyDate(Date modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setNotDispatchRange(String notDispatchRange) {
        this.notDispatchRange = notDispatchRange;
    }

    public void setOwnSite(String ownSite) {
        this.ownSite = ownSite;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPublicRemark(String publicRemark) {
        this.publicRemark = publicRemark;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSPECIAL_DISPATCH_RANGE(String SPECIAL_DISPATCH_RANGE) {
        this.SPECIAL_DISPATCH_RANGE = SPECIAL_DISPATCH_RANGE;
    }

    public void setShortNum(String shortNum) {
        this.shortNum = shortNum;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSpecserviceRange(String specserviceRange) {
        this.specserviceRange = specserviceRange;
    }

    public void setTraditionPlace(String traditionPlace) {
        this.traditionPlace = traditionPlace;
    }

    public void setWhName(String whName) {
        this.whName = whName;
    }

    @Override
    public String toString() {
        // Builds the text by plain string concatenation, so each unset field prints as the word
        // null; for a fresh instance the output begins "Dazi [result=null, destinationName=null".
        // blOpen, blNotInput and destinationCode are not part of the string.
        return "Dazi [result=" + result + ", destinationName=" + destinationName + ", district=" + district
                + ", modifyDate=" + modifyDate + ", deleteFlag=" + deleteFlag + ", destinationCenter="
                + destinationCenter + ", destCenterCode=" + destCenterCode + ", dispatchRange=" + dispatchRange
                + ", headName=" + headName + ", phone=" + phone + ", fax=" + fax + ", place=" + place
                + ", specserviceRange=" + specserviceRange + ", dispatchTimeLimit=" + dispatchTimeLimit
                + ", blAllowTopayment=" + blAllowTopayment + ", blAllowAgentSign=" + blAllowAgentSign
                + ", publicRemark=" + publicRemark + ", province=" + province + ", city=" + city + ", whName=" + whName
                + ", mobile=" + mobile + ", phone1=" + phone1 + ", principal=" + principal + ", goodsPaymentLimited="
                + goodsPaymentLimited + ", blClass=" + blClass + ", shortNum=" + shortNum + ", traditionPlace="
                + traditionPlace + ", notDispatchRange=" + notDispatchRange + ", HEAD_NAME=" + HEAD_NAME
                + ", SPECIAL_DISPATCH_RANGE=" + SPECIAL_DISPATCH_RANGE + ", ownSite=" + ownSite + ", siteCode="
                + siteCode + "]";
    }

    /**
     * destinationCode has its accessors after toString and is not shown in that string.
     */
    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }
}
