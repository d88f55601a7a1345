/*
 * Carries every value held by Dazi under an upper-case name, and adds six fields of its own:
 * DEFAULT_SEND_PLACE, CUR_MONEY, SPECIAL, DELIVERY_REQUEST, ADDITIONAL_CHARGES and AREA. Unlike
 * Dazi, it defines value equality. equals and hashCode cover the same set of fields, every field
 * except AREA, so equal instances hash alike and can serve as HashMap keys or HashSet members. The
 * added fields start as "" or 0, while the fields shared with Dazi start as null, and this
 * difference affects comparisons. DESTINATIONNAME, DISTRICT and RESULT are public, so they can be
 * changed without a setter.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * There is no toString override, so printing an instance shows the class name plus the hex value
 * of the overridden hashCode, and none of the field values.
 */
public class Dazi2 implements Serializable{
    private String BLALLOWAGENTSIGN;
    private String BLALLOWTOPAYMENT;
    private String BLCLASS;
    private String CITY;
    private Integer DELETEFLAG;
    private String DESTCENTERCODE;
    private String DESTINATIONCENTER;
    /**
     * Public like DISTRICT and RESULT; a direct assignment to any of them still changes the
     * results of equals and hashCode.
     */
    public String DESTINATIONNAME;
    private String DISPATCHRANGE;
    private String DISPATCHTIMELIMIT;
    public String DISTRICT;
    private String FAX;
    private String GOODSPAYMENTLIMITED;
    private String HEADNAME;
    /**
     * A separate field from HEADNAME above; both take part in equals and hashCode, so two records
     * that differ only in which of the two is filled are unequal.
     */
    private String HEAD_NAME;
    private String MOBILE;
    /**
     * In equals, Date values are compared by their millisecond time. The setter stores the
     * caller's Date object, so mutating that object later silently changes this instance's hash.
     */
    private Date MODIFYDATE;
    private String NOTDISPATCHRANGE;
    private String OWNSITE;
    private String PHONE;
    private String PHONE1;
    private String PLACE;
    private String PRINCIPAL;
    private String PROVINCE;
    private String PUBLICREMARK;
    public String RESULT;
    private String SHORTNUM;
    private String SITECODE;
    private String SPECIAL_DISPATCH_RANGE;
    private String SPECSERVICERANGE;
    private String TRADITIONPLACE;
    private String WHNAME;
    private String DESTINATIONCODE;
    private String BLOPEN;
    private String BLNOTINPUT;

    /**
     * Starts as "" rather than null, as do SPECIAL, DELIVERY_REQUEST, ADDITIONAL_CHARGES and AREA.
     * Because Objects.equals("", null) is false, an instance that had one of these set to null is
     * not equal to an otherwise identical new instance.
     */
    private String DEFAULT_SEND_PLACE="";
    /**
     * Primitive double starting at 0. equals compares it with Double.compare, so 0.0 and -0.0
     * count as different values and NaN counts as equal to NaN.
     */
    private double CUR_MONEY=0;


    private String SPECIAL="";
    private String DELIVERY_REQUEST="";
    private String ADDITIONAL_CHARGES="";

    /**
     * These accessors sit above the AREA field they use; Java still initialises AREA to "" when
     * the object is constructed, whatever the order in the source.
     */
    public String getAREA() {
        return AREA;
    }

    public void setAREA(String AREA) {
        this.AREA = AREA;
    }

    /**
     * The only field left out of both equals and hashCode. Two instances that differ only in AREA
     * are equal and produce the same hash.
     */
    private String AREA="";

    public String getSPECIAL() {
        return SPECIAL;
    }

    public void setSPECIAL(String SPECIAL) {
        this.SPECIAL = SPECIAL;
    }

    public String getDELIVERY_REQUEST() {
        return DELIVERY_REQUEST;
    }

    public void setDELIVERY_REQUEST(String DELIVERY_REQUEST) {
        this.DELIVERY_REQUEST = DELIVERY_REQUEST;
    }

    public String getADDITIONAL_CHARGES() {
        return ADDITIONAL_CHARGES;
    }

    public void setADDITIONAL_CHARGES(String ADDITIONAL_CHARGES) {
        this.ADDITIONAL_CHARGES = ADDITIONAL_CHARGES;
    }

    public String getHEAD_NAME() {
        return HEAD_NAME;
    }

    public void setHEAD_NAME(String HEAD_NAME) {
        this.HEAD_NAME = HEAD_NAME;
    }

    public String getSPECIAL_DISPATCH_RANGE() {
        return SPECIAL_DISPATCH_RANGE;
    }

    public void setSPECIAL_DISPATCH_RANGE(String SPECIAL_DISPATCH_RANGE) {
        this.SPECIAL_DISPATCH_RANGE = SPECIAL_DISPATCH_RANGE;
    }

    public String getBLALLOWAGENTSIGN() {
        return BLALLOWAGENTSIGN;
    }

    public void setBLALLOWAGENTSIGN(String BLALLOWAGENTSIGN) {
        this.BLALLOWAGENTSIGN = BLALLOWAGENTSIGN;
    }

    public String getBLALLOWTOPAYMENT() {
        return BLALLOWTOPAYMENT;
    }

    public void setBLALLOWTOPAYMENT(String BLALLOWTOPAYMENT) {
        this.BLALLOWTOPAYMENT = BLALLOWTOPAYMENT;
    }

    public String getBLCLASS() {
        return BLCLASS;
    }

    public void setBLCLASS(String BLCLASS) {
        this.BLCLASS = BLCLASS;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public Integer getDELETEFLAG() {
        return DELETEFLAG;
    }

    public void setDELETEFLAG(Integer DELETEFLAG) {
        this.DELETEFLAG = DELETEFLAG;
    }

    public String getDESTCENTERCODE() {
        return DESTCENTERCODE;
    }

    public void setDESTCENTERCODE(String DESTCENTERCODE) {
        this.DESTCENTERCODE = DESTCENTERCODE;
    }

    public String getDESTINATIONCENTER() {
        return DESTINATIONCENTER;
    }

    public void setDESTINATIONCENTER(String DESTINATIONCENTER) {
        this.DESTINATIONCENTER = DESTINATIONCENTER;
    }

    public String getDESTINATIONNAME() {
        return DESTINATIONNAME;
    }

    public void setDESTINATIONNAME(String DESTINATIONNAME) {
        this.DESTINATIONNAME = DESTINATIONNAME;
    }

    public String getDISPATCHRANGE() {
        return DISPATCHRANGE;
    }

    public void setDISPATCHRANGE(String DISPATCHRANGE) {
        this.DISPATCHRANGE = DISPATCHRANGE;
    }

    public String getDISPATCHTIMELIMIT() {
        return DISPATCHTIMELIMIT;
    }

    public void setDISPATCHTIMELIMIT(String DISPATCHTIMELIMIT) {
        this.DISPATCHTIMELIMIT = DISPATCHTIMELIMIT;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getFAX() {
        return FAX;
    }

    public void setFAX(String FAX) {
        this.FAX = FAX;
    }

    public String getGOODSPAYMENTLIMITED() {
        return GOODSPAYMENTLIMITED;
    }

    public void setGOODSPAYMENTLIMITED(String GOODSPAYMENTLIMITED) {
        this.GOODSPAYMENTLIMITED = GOODSPAYMENTLIMITED;
    }

    public String getHEADNAME() {
        return HEADNAME;
    }

    public void setHEADNAME(String HEADNAME) {
        this.HEADNAME = HEADNAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public Date getMODIFYDATE() {
        return MODIFYDATE;
    }

    public void setMODIFYDATE(Date MODIFYDATE) {
        this.MODIFYDATE = MODIFYDATE;
    }

    public String getNOTDISPATCHRANGE() {
        return NOTDISPATCHRANGE;
    }

    public void setNOTDISPATCHRANGE(String NOTDISPATCHRANGE) {
        this.NOTDISPATCHRANGE = NOTDISPATCHRANGE;
    }

    public String getOWNSITE() {
        return OWNSITE;
    }

    public void setOWNSITE(String OWNSITE) {
        this.OWNSITE = OWNSITE;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getPHONE1() {
        return PHONE1;
    }

    public void setPHONE1(String PHONE1) {
        this.PHONE1 = PHONE1;
    }

    public String getPLACE() {
        return PLACE;
    }

    public void setPLACE(String PLACE) {
        this.PLACE = PLACE;
    }

    public String getPRINCIPAL() {
        return PRINCIPAL;
    }

    public void setPRINCIPAL(String PRINCIPAL) {
        this.PRINCIPAL = PRINCIPAL;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public void setPROVINCE(String PROVINCE) {
        this.PROVINCE = PROVINCE;
    }

    public String getPUBLICREMARK() {
        return PUBLICREMARK;
    }

    public void setPUBLICREMARK(String PUBLICREMARK) {
        this.PUBLICREMARK = PUBLICREMARK;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getSHORTNUM() {
        return SHORTNUM;
    }

    public void setSHORTNUM(String SHORTNUM) {
        this.SHORTNUM = SHORTNUM;
    }

    public String getSITECODE() {
        return SITECODE;
    }

    public void setSITECODE(String SITECODE) {
        this.SITECODE = SITECODE;
    }

    public String getSPECSERVICERANGE() {
        return SPECSERVICERANGE;
    }

    public void setSPECSERVICERANGE(String SPECSERVICERANGE) {
        this.SPECSERVICERANGE = SPECSERVICERANGE;
    }

    public String getTRADITIONPLACE() {
        return TRADITIONPLACE;
    }

    public void setTRADITIONPLACE(String TRADITIONPLACE) {
        this.TRADITIONPLACE = TRADITIONPLACE;
    }

    public String getWHNAME() {
        return WHNAME;
    }

    public void setWHNAME(String WHNAME) {
        this.WHNAME = WHNAME;
    }

    public String getDESTINATIONCODE() {
        return DESTINATIONCODE;
    }

    public void setDESTINATIONCODE(String DESTINATIONCODE) {
        this.DESTINATIONCODE = DESTINATIONCODE;
    }

    public String getBLOPEN() {
        return BLOPEN;
    }

    public void setBLOPEN(String BLOPEN) {
        this.BLOPEN = BLOPEN;
    }

    public String getBLNOTINPUT() {
        return BLNOTINPUT;
    }

    public void setBLNOTINPUT(String BLNOTINPUT) {
        this.BLNOTINPUT = BLNOTINPUT;
    }

    public String getDEFAULT_SEND_PLACE() {
        return DEFAULT_SEND_PLACE;
    }

    public void setDEFAULT_SEND_PLACE(String DEFAULT_SEND_PLACE) {
        this.DEFAULT_SEND_PLACE = DEFAULT_SEND_PLACE;
    }

    public double getCUR_MONEY() {
        return CUR_MONEY;
    }

    public void setCUR_MONEY(double CUR_MONEY) {
        this.CUR_MONEY = CUR_MONEY;
    }

    @Override
    public boolean equals(Object o) {
        // If both references point to the same object, it returns true at once without comparing
        // any fields.
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means an instance of any subclass never
        // equals a plain Dazi2, in either direction; a null argument is always unequal.
        if (o == null || getClass() != o.getClass()) return false;
        Dazi2 dazi2 = (Dazi2) o;
        // Checks CUR_MONEY first with Double.compare, then checks every other field except AREA
        // with Objects.equals, which treats two nulls as equal. Because the checks are joined with
        // &&, evaluation stops at the first mismatch.
        return Double.compare(dazi2.CUR_MONEY, CUR_MONEY) == 0 &&
                Objects.equals(HEAD_NAME, dazi2.HEAD_NAME) &&
                Objects.equals(SPECIAL_DISPATCH_RANGE, dazi2.SPECIAL_DISPATCH_RANGE) &&
                Objects.equals(BLALLOWAGENTSIGN, dazi2.BLALLOWAGENTSIGN) &&
                Objects.equals(BLALLOWTOPAYMENT, dazi2.BLALLOWTOPAYMENT) &&
                Objects.equals(BLCLASS, dazi2.BLCLASS) &&
                Objects.equals(CITY, dazi2.CITY) &&
                Objects.equals(DELETEFLAG, dazi2.DELETEFLAG) &&
                Objects.equals(DESTCENTERCODE, dazi2.DESTCENTERCODE) &&
                Objects.equals(DESTINATIONCENTER, dazi2.DESTINATIONCENTER) &&
                Objects.equals(DESTINATIONNAME, dazi2.DESTINATIONNAME) &&
                Objects.equals(DISPATCHRANGE, dazi2.DISPATCHRANGE) &&
                Objects.equals(DISPATCHTIMELIMIT, dazi2.DISPATCHTIMELIMIT) &&
                Objects.equals(DISTRICT, dazi2.DISTRICT) &&
                Objects.equals(FAX, dazi2.FAX) &&
                Objects.equals(GOODSPAYMENTLIMITED, dazi2.GOODSPAYMENTLIMITED) &&
                Objects.equals(HEADNAME, dazi2.HEADNAME) &&
                Objects.equals(MOBILE, dazi2.MOBILE) &&
                Objects.equals(MODIFYDATE, dazi2.MODIFYDATE) &&
                Objects.equals(NOTDISPATCHRANGE, dazi2.NOTDISPATCHRANGE) &&
                Objects.equals(OWNSITE, dazi2.OWNSITE) &&
                Objects.equals(PHONE, dazi2.PHONE) &&
                Objects.equals(PHONE1, dazi2.PHONE1) &&
                Objects.equals(PLACE, dazi2.PLACE) &&
                Objects.equals(PRINCIPAL, dazi2.PRINCIPAL) &&
                Objects.equals(PROVINCE, dazi2.PROVINCE) &&
                Objects.equals(PUBLICREMARK, dazi2.PUBLICREMARK) &&
                Objects.equals(RESULT, dazi2.RESULT) &&
                Objects.equals(SHORTNUM, dazi2.SHORTNUM) &&
                Objects.equals(SITECODE, dazi2.SITECODE) &&
                Objects.equals(SPECSERVICERANGE, dazi2.SPECSERVICERANGE) &&
                Objects.equals(TRADITIONPLACE, dazi2.TRADITIONPLACE) &&
                Objects.equals(WHNAME, dazi2.WHNAME) &&
                Objects.equals(DESTINATIONCODE, dazi2.DESTINATIONCODE) &&
                Objects.equals(BLOPEN, dazi2.BLOPEN) &&
                Objects.equals(BLNOTINPUT, dazi2.BLNOTINPUT) &&
                Objects.equals(DEFAULT_SEND_PLACE, dazi2.DEFAULT_SEND_PLACE) &&
                Objects.equals(SPECIAL, dazi2.SPECIAL) &&
                Objects.equals(DELIVERY_REQUEST, dazi2.DELIVERY_REQUEST) &&
                Objects.equals(ADDITIONAL_CHARGES, dazi2.ADDITIONAL_CHARGES);
    }

    @Override
    public int hashCode() {
        // Hashes the same forty fields that equals compares, so instances that are equal always
        // get equal hashes. CUR_MONEY is boxed to Double, whose hash agrees with Double.compare;
        // for example, 0.0 and -0.0 hash differently. Every setter except setAREA can change the
        // hash, so an instance must not be modified while it is stored as a HashMap key or in a
        // HashSet.
        return Objects.hash(HEAD_NAME, SPECIAL_DISPATCH_RANGE, BLALLOWAGENTSIGN, BLALLOWTOPAYMENT, BLCLASS, CITY, DELETEFLAG, DESTCENTERCODE, DESTINATIONCENTER, DESTINATIONNAME, DISPATCHRANGE, DISPATCHTIMELIMIT, DISTRICT, FAX, GOODSPAYMENTLIMITED, HEADNAME, MOBILE, MODIFYDATE, NOTDISPATCHRANGE, OWNSITE, PHONE, PHONE1, PLACE, PRINCIPAL, PROVINCE, PUBLICREMARK, RESULT, SHORTNUM, SITECODE, SPECSERVICERANGE, TRADITIONPLACE, WHNAME, DESTINATIONCODE, BLOPEN, BLNOTINPUT, DEFAULT_SEND_PLACE, CUR_MONEY, SPECIAL, DELIVERY_REQUEST, ADDITIONAL_CHARGES);
    }
}
