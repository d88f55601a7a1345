/*
 * Carries one order row: receiver and sender address blocks, package measures, fees, scan and
 * upload status, and routing codes for sorting and delivery. Every method is a plain getter or
 * setter. None computes, checks or links one field to another, so related fields must each be set
 * on their own: the two bill codes, the weight fields and the two sender-company fields. Fields
 * with an initializer start as an empty string or "0", and the rest start as null, or as 0 and
 * false for primitives. The class is Serializable, so an instance can be passed whole wherever
 * Java serialization is used.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "tab_tao_bao_order")
public class TaobaoOrder implements Serializable {
    /**
     * Fixed at 1 so the JVM does not derive the id from the class shape. Adding fields then keeps
     * older serialized copies readable, while changing a field's type can still fail on read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Row key with auto-increment requested from the table annotations; it is 0 in a new object
     * until set_id is called.
     */
    @Id(autoIncrement = true)
    private int _id;

    /**
     * This field has no initializer, and neither does any String up to PAY_TYPE, so each stays
     * null until set and readers must allow for null.
     */
    private String TX_LOGISTIC_ID;

    private String ADDRESS;

    private String MOBILE;
    private String PROV;

    private String CITY;
    private String COUNTY;

    /**
     * The sender block mirrors the receiver fields (name, address, post code, phone, mobile,
     * province, city, county), and each is its own nullable String.
     */
    private String SEND_NAME;
    private String CUSTOMER_ID;
    private String SEND_ADDRESS;
    private String NAME;
    private String SEND_POST_CODE;
    private String PHONE;
    private String SEND_MOBILE;
    private String SEND_PROV;
    private String SEND_COUNTY;
    private String VOLUME;
    /**
     * Boxed Long rather than long, so it can be null: getPIECE_NUMBER returns null until set, and
     * unboxing that result into a long throws NullPointerException.
     */
    private Long PIECE_NUMBER;
    private String POST_CODE;
    private String SEND_PHONE;
    private String SEND_CITY;
    private String WEIGHT;
    private String DESTINATION;
    private String CREATE_DATE;
    /**
     * Among the order fields above REMARK, only the payment type starts as an empty string instead
     * of null.
     */
    private String PAY_TYPE = "";
    /**
     * Money amounts such as this, COD_VALUE and GOODS_PAYMENT are kept as text, so any arithmetic
     * needs parsing first, and a null or non-numeric value makes that parse fail.
     */
    private String TRANSPORT_PRICE;
    private String COD_VALUE;

    /**
     * Both ints default to 0, and the class never assigns them another value itself, so 0 is what
     * they read until a caller sets them.
     */
    private int SCAN_TYPE;
    private int STATUS;

    private String REMARK;//备注

    private String SEND_COMPANY_NAME;//寄件公司

    private String RECEIVER_COMPANY_NAME;//接收人公司

    private String GOODS_PAYMENT;//货款

    private String CARGO_NAME="";//货物名称

    /**
     * Starts as the text "0", not empty or null, so an empty or null check will not treat a new
     * object's value as unset.
     */
    private String BL_RBILLCODE="0";

    /**
     * Separate from BILL_CODE further down. The two are stored and read independently, and setting
     * one leaves the other as it was.
     */
    private String billCode; //分单编码
    /**
     * Stored as int, so the value is limited to the 32-bit signed range.
     */
    private int todayTime; //当天的时间戳
    private String dateTime="";
    private String scanSite; //扫描网点

    /**
     * Defaults to 0 until an upload result code is stored.
     */
    private int uploadResultCode; //上传返回的结果码

    /**
     * Separate from SEND_COMPANY_NAME above, though both carry sender company text. This one
     * starts as an empty string, while SEND_COMPANY_NAME starts as null.
     */
    private String SEND_COMPANY="";//寄件公司
    private String REC_COMPANY="";//收件公司
    /**
     * Weight lives in three fields: WEIGHT and this one as text, and WEIGHT1 as a double. None of
     * them is derived from another here.
     */
    private String CUSTOMER_WEIGHT;//实际重量
    private String blYunda="";
    private String insurance="";//保价

    /**
     * Every routing field from here to BRAND_CODE starts as an empty string, so its getter returns
     * "" until a setter replaces it.
     */
    private String DESTINATION_CODE="";//目的地编码
    private String DESTINATION_CENTER="";//目的地中转中心
    private String DESTINATION_CENTER_CODE="";//目的地中转中心编码
    private String MATCH_ATTRIBUTES="";//路区
    private String PROVINCE_CODE="";//省编码
    private String CITY_CODE="";//市编码
    private String COUNTY_CODE="";//区编码
    private String TOWN_NAME="";//镇名称
    private String TOWN_CODE="";//镇编码
    private String PACKAGE_WDJC="";//打包网点简称
    private String PACKAGE_WD="";//打包网点
    private String POSITION="";//打包格口
    private String POSITION_NO="";//格口号码
    private String FOUR_CODE="";//四段码
    /**
     * MATCH_ATTRIBUTES and CUS_AREA1 are separate fields with the same label, and writing one does
     * not update the other.
     */
    private String CUS_AREA1="";//路区
    private String BIG_SHOT_CODE="";//大股东编码
    private String GATHER_CENTER_NAME="";//集散中心名称
    private String GATHER_CENTER_CODE="";//集散中心编码
    private String BRAND_NAME="";//品牌名称
    private String BRAND_CODE="";//品牌编码

    public String getCUSTOMER_ID() {
        return CUSTOMER_ID;
    }

    public void setCUSTOMER_ID(String CUSTOMER_ID) {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getPOST_CODE() {
        return POST_CODE;
    }

    public void setPOST_CODE(String POST_CODE) {
        this.POST_CODE = POST_CODE;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getPROV() {
        return PROV;
    }

    public void setPROV(String PROV) {
        this.PROV = PROV;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getCOUNTY() {
        return COUNTY;
    }

    public void setCOUNTY(String COUNTY) {
        this.COUNTY = COUNTY;
    }

    public String getSEND_NAME() {
        return SEND_NAME;
    }

    public void setSEND_NAME(String SEND_NAME) {
        this.SEND_NAME = SEND_NAME;
    }

    public String getSEND_ADDRESS() {
        return SEND_ADDRESS;
    }

    public void setSEND_ADDRESS(String SEND_ADDRESS) {
        this.SEND_ADDRESS = SEND_ADDRESS;
    }

    public String getSEND_POST_CODE() {
        return SEND_POST_CODE;
    }

    public void setSEND_POST_CODE(String SEND_POST_CODE) {
        this.SEND_POST_CODE = SEND_POST_CODE;
    }

    public String getSEND_PHONE() {
        return SEND_PHONE;
    }

    public void setSEND_PHONE(String SEND_PHONE) {
        this.SEND_PHONE = SEND_PHONE;
    }

    public String getSEND_MOBILE() {
        return SEND_MOBILE;
    }

    public void setSEND_MOBILE(String SEND_MOBILE) {
        this.SEND_MOBILE = SEND_MOBILE;
    }

    public String getSEND_PROV() {
        return SEND_PROV;
    }

    public void setSEND_PROV(String SEND_PROV) {
        this.SEND_PROV = SEND_PROV;
    }

    public String getSEND_CITY() {
        return SEND_CITY;
    }

    public void setSEND_CITY(String SEND_CITY) {
        this.SEND_CITY = SEND_CITY;
    }

    public String getSEND_COUNTY() {
        return SEND_COUNTY;
    }

    public void setSEND_COUNTY(String SEND_COUNTY) {
        this.SEND_COUNTY = SEND_COUNTY;
    }

    public String getWEIGHT() {
        return WEIGHT;
    }

    public void setWEIGHT(String WEIGHT) {
        this.WEIGHT = WEIGHT;
    }

    public String getVOLUME() {
        return VOLUME;
    }

    public void setVOLUME(String VOLUME) {
        this.VOLUME = VOLUME;
    }

    public Long getPIECE_NUMBER() {
        return PIECE_NUMBER;
    }

    public void setPIECE_NUMBER(Long PIECE_NUMBER) {
        this.PIECE_NUMBER = PIECE_NUMBER;
    }

    public String getDESTINATION() {
        return DESTINATION;
    }

    public void setDESTINATION(String DESTINATION) {
        this.DESTINATION = DESTINATION;
    }

    public String getPAY_TYPE() {
        return PAY_TYPE;
    }

    /**
     * Passing null replaces the empty-string default, so code that relies on PAY_TYPE never being
     * null must not pass null here.
     */
    public void setPAY_TYPE(String PAY_TYPE) {
        this.PAY_TYPE = PAY_TYPE;
    }

    public String getTRANSPORT_PRICE() {
        return TRANSPORT_PRICE;
    }

    public void setTRANSPORT_PRICE(String TRANSPORT_PRICE) {
        this.TRANSPORT_PRICE = TRANSPORT_PRICE;
    }

    public String getCOD_VALUE() {
        return COD_VALUE;
    }

    public void setCOD_VALUE(String COD_VALUE) {
        this.COD_VALUE = COD_VALUE;
    }

    public int getSCAN_TYPE() {
        return SCAN_TYPE;
    }

    public void setSCAN_TYPE(int SCAN_TYPE) {
        this.SCAN_TYPE = SCAN_TYPE;
    }

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public String getTX_LOGISTIC_ID() {
        return TX_LOGISTIC_ID;
    }

    public void setTX_LOGISTIC_ID(String TX_LOGISTIC_ID) {
        this.TX_LOGISTIC_ID = TX_LOGISTIC_ID;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public int getTodayTime() {
        return todayTime;
    }

    public void setTodayTime(int todayTime) {
        this.todayTime = todayTime;
    }

    public int getUploadResultCode() {
        return uploadResultCode;
    }

    public void setUploadResultCode(int uploadResultCode) {
        this.uploadResultCode = uploadResultCode;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * dateTime starts as "", but this setter stores whatever is passed, null included.
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    /**
     * Pairs with scanSite: the name and the code are stored separately, and neither is filled in
     * from the other.
     */
    private String scanSiteCode;//扫描网点code

    public String getScanSiteCode()
    {
        return scanSiteCode;
    }

    public void setScanSiteCode(String scanSiteCode)
    {
        this.scanSiteCode = scanSiteCode;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getSEND_COMPANY_NAME() {
        return SEND_COMPANY_NAME;
    }

    public void setSEND_COMPANY_NAME(String SEND_COMPANY_NAME) {
        this.SEND_COMPANY_NAME = SEND_COMPANY_NAME;
    }

    public String getRECEIVER_COMPANY_NAME() {
        return RECEIVER_COMPANY_NAME;
    }

    public void setRECEIVER_COMPANY_NAME(String RECEIVER_COMPANY_NAME) {
        this.RECEIVER_COMPANY_NAME = RECEIVER_COMPANY_NAME;
    }

    public String getGOODS_PAYMENT() {
        return GOODS_PAYMENT;
    }

    public void setGOODS_PAYMENT(String GOODS_PAYMENT) {
        this.GOODS_PAYMENT = GOODS_PAYMENT;
    }

    public String getCARGO_NAME() {
        return CARGO_NAME;
    }

    public void setCARGO_NAME(String CARGO_NAME) {
        this.CARGO_NAME = CARGO_NAME;
    }

    public String getBL_RBILLCODE() {
        return BL_RBILLCODE;
    }

    public void setBL_RBILLCODE(String BL_RBILLCODE) {
        this.BL_RBILLCODE = BL_RBILLCODE;
    }

    private String BILL_CODE;

    /**
     * Returns null for a new object and does not fall back to billCode.
     */
    public String getBILL_CODE() {
        return BILL_CODE;
    }

    public void setBILL_CODE(String BILL_CODE) {
        this.BILL_CODE = BILL_CODE;
    }

    /**
     * Numeric weight as a double that defaults to 0.0; nothing in this class parses WEIGHT or
     * CUSTOMER_WEIGHT into it.
     */
    private double WEIGHT1;//实际重量

    public double getWEIGHT1() {
        return WEIGHT1;
    }

    public void setWEIGHT1(double WEIGHT1) {
        this.WEIGHT1 = WEIGHT1;
    }

    /**
     * Selection flag, false in a new object. Because it is named isSelect, JavaBeans rules give it
     * the accessors isSelect() and setSelect() and the bean property name "select".
     */
    private boolean isSelect;

    /**
     * Returns the flag as last set, or false for a new object; nothing else in the class changes
     * it.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSEND_COMPANY() {
        return SEND_COMPANY;
    }

    public void setSEND_COMPANY(String SEND_COMPANY) {
        this.SEND_COMPANY = SEND_COMPANY;
    }

    public String getREC_COMPANY() {
        return REC_COMPANY;
    }

    public void setREC_COMPANY(String REC_COMPANY) {
        this.REC_COMPANY = REC_COMPANY;
    }

    public String getCUSTOMER_WEIGHT() {
        return CUSTOMER_WEIGHT;
    }

    public void setCUSTOMER_WEIGHT(String CUSTOMER_WEIGHT) {
        this.CUSTOMER_WEIGHT = CUSTOMER_WEIGHT;
    }

    public String getBlYunda() {
        return blYunda;
    }

    public void setBlYunda(String blYunda) {
        this.blYunda = blYunda;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    /**
     * Returns "" rather than null when this field was never set, like the other routing getters
     * below.
     */
    public String getDESTINATION_CODE() {
        return DESTINATION_CODE;
    }

    public void setDESTINATION_CODE(String DESTINATION_CODE) {
        this.DESTINATION_CODE = DESTINATION_CODE;
    }

    public String getDESTINATION_CENTER() {
        return DESTINATION_CENTER;
    }

    public void setDESTINATION_CENTER(String DESTINATION_CENTER) {
        this.DESTINATION_CENTER = DESTINATION_CENTER;
    }

    public String getDESTINATION_CENTER_CODE() {
        return DESTINATION_CENTER_CODE;
    }

    public void setDESTINATION_CENTER_CODE(String DESTINATION_CENTER_CODE) {
        this.DESTINATION_CENTER_CODE = DESTINATION_CENTER_CODE;
    }

    public String getMATCH_ATTRIBUTES() {
        return MATCH_ATTRIBUTES;
    }

    public void setMATCH_ATTRIBUTES(String MATCH_ATTRIBUTES) {
        this.MATCH_ATTRIBUTES = MATCH_ATTRIBUTES;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getCITY_CODE() {
        return CITY_CODE;
    }

    public void setCITY_CODE(String CITY_CODE) {
        this.CITY_CODE = CITY_CODE;
    }

    public String getCOUNTY_CODE() {
        return COUNTY_CODE;
    }

    public void setCOUNTY_CODE(String COUNTY_CODE) {
        this.COUNTY_CODE = COUNTY_CODE;
    }

    public String getTOWN_NAME() {
        return TOWN_NAME;
    }

    public void setTOWN_NAME(String TOWN_NAME) {
        this.TOWN_NAME = TOWN_NAME;
    }

    public String getTOWN_CODE() {
        return TOWN_CODE;
    }

    public void setTOWN_CODE(String TOWN_CODE) {
        this.TOWN_CODE = TOWN_CODE;
    }

    public String getPACKAGE_WDJC() {
        return PACKAGE_WDJC;
    }

    public void setPACKAGE_WDJC(String PACKAGE_WDJC) {
        this.PACKAGE_WDJC = PACKAGE_WDJC;
    }

    public String getPACKAGE_WD() {
        return PACKAGE_WD;
    }

    public void setPACKAGE_WD(String PACKAGE_WD) {
        this.PACKAGE_WD = PACKAGE_WD;
    }

    public String getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(String POSITION) {
        this.POSITION = POSITION;
    }

    public String getPOSITION_NO() {
        return POSITION_NO;
    }

    public void setPOSITION_NO(String POSITION_NO) {
        this.POSITION_NO = POSITION_NO;
    }

    public String getFOUR_CODE() {
        return FOUR_CODE;
    }

    public void setFOUR_CODE(String FOUR_CODE) {
        this.FOUR_CODE = FOUR_CODE;
    }

    public String getCUS_AREA1() {
        return CUS_AREA1;
    }

    public void setCUS_AREA1(String CUS_AREA1) {
        this.CUS_AREA1 = CUS_AREA1;
    }

    public String getBIG_SHOT_CODE() {
        return BIG_SHOT_CODE;
    }

    public void setBIG_SHOT_CODE(String BIG_SHOT_CODE) {
        this.BIG_SHOT_CODE = BIG_SHOT_CODE;
    }

    public String getGATHER_CENTER_NAME() {
        return GATHER_CENTER_NAME;
    }

    public void setGATHER_CENTER_NAME(String GATHER_CENTER_NAME) {
        this.GATHER_CENTER_NAME = GATHER_CENTER_NAME;
    }

    public String getGATHER_CENTER_CODE() {
        return GATHER_CENTER_CODE;
    }

    public void setGATHER_CENTER_CODE(String GATHER_CENTER_CODE) {
        this.GATHER_CENTER_CODE = GATHER_CENTER_CODE;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public String getBRAND_CODE() {
        return BRAND_CODE;
    }

    public void setBRAND_CODE(String BRAND_CODE) {
        this.BRAND_CODE = BRAND_CODE;
    }
}
