/*
 * Holds one scan record as a flat set of mutable fields, each with a getter and a setter, and does
 * no validation, conversion or computation of its own. String fields start as null, ID and the two
 * double amounts start at zero, and the three otherFee values are set to 0 explicitly. Values go
 * in and come out exactly as given, so the code that fills or reads a record must apply any
 * formatting, required-field checks or defaults.
 */
package com.bralaren.pinanda.upload;

/**
 * Entity class
 */
public class DataUpload {
    private String BILL_CODE;//单号配置分配的单号
    private String SCAN_TYPE;//操作类型
    private String SCAN_DATE;//操作时间
    private String SCAN_SITE;//操作网点
    private String SCAN_MAN;//操作员(姓名)
    private String SCAN_MAN_CODE;//操作员（工号）
    private String MACHINE_CODE;//机器码
    private int ID;//流水号，标识唯一，用于判断是否是上传成功的数据
    /**
     * A double holds binary floating point, so a value such as 0.1 is not stored exactly and sums
     * of several amounts can differ in the last digits.
     */
    private double TOPAYMENT;//到付金额
    private String DESTINATION;//目的地
    private String PRE_OR_NEXT_STATION;//前一站/下一站
    private String SIGN_NAME;//签收人
    private double GOODS_PAYMENT;//货款金额
    private String TRUCK_NUM;//车牌号
    private String LEAVE_REASON;//遗失原因
    private String REMARK;//备注
    private String DISPATCH_MAN;//到件员
    private String TYPE;//快递类型
    private String REC_SITE;//接收站
    private String IMGSTR;//图片转换成String
    private String CLASS1;//客户等级
    private String CANAL;//渠道类型
    /**
     * These fields have no comment and are plain strings that stay null until their setters run.
     */
    private String SEND_SITE;
    /**
     * Weight is kept as text rather than a number, so an empty or non-numeric value is accepted
     * and stored unparsed.
     */
    private String WEIGHT;
    private String LC_TYPE;
    private String SHIPPING_TYPE;

    private String BL_ELECTRON_ID;
    private String FILETYPE;
    private String AGENT;
    private String soonPieceType;
    /**
     * Unlike the String fields these can never be null, and as int they hold whole numbers only,
     * so a caller must round any fractional fee before calling the setter.
     */
    private int otherFee1 = 0;
    private int otherFee2 = 0;
    private int otherFee3 = 0;

    /**
     * These code fields sit beside the name fields of similar names, but nothing here keeps a name
     * and its code consistent, so setting one leaves the other as it was.
     */
    private String REC_SITE_CODE;
    private String PRE_OR_NEXT_STATION_CODE;
    private String DISPATCH_OR_SEND_MAN_CODE;

    /**
     * Stored as a String like SCAN_DATE, so no date format is enforced and any text is accepted.
     */
    private String REGISTER_DATE;
    private String DISPATCH_NAME;
    private String DISPATCH_NAME_CODE;
    private String DISPATCH_MAN_CODE;
    /**
     * The fee accessors pass values through unchanged, so a negative fee is stored and returned as
     * given.
     */
    public int getOtherFee2() {
        return otherFee2;
    }

    public void setOtherFee2(int otherFee2) {
        this.otherFee2 = otherFee2;
    }

    public int getOtherFee3() {
        return otherFee3;
    }

    public void setOtherFee3(int otherFee3) {
        this.otherFee3 = otherFee3;
    }

    public int getOtherFee1() {
        return otherFee1;
    }

    public void setOtherFee1(int otherFee1) {
        this.otherFee1 = otherFee1;
    }


    public String getBL_ELECTRON_ID() {
        return BL_ELECTRON_ID;
    }

    public void setBL_ELECTRON_ID(String BL_ELECTRON_ID) {
        this.BL_ELECTRON_ID = BL_ELECTRON_ID;
    }

    public String getLC_TYPE() {
        return LC_TYPE;
    }

    public void setLC_TYPE(String LC_TYPE) {
        this.LC_TYPE = LC_TYPE;
    }

    public String getSHIPPING_TYPE() {
        return SHIPPING_TYPE;
    }

    public void setSHIPPING_TYPE(String SHIPPING_TYPE) {
        this.SHIPPING_TYPE = SHIPPING_TYPE;
    }

    public String getAGENT() {
        return AGENT;
    }

    public void setAGENT(String AGENT) {
        this.AGENT = AGENT;
    }

    /**
     * Returns 0.0 until setTOPAYMENT is called, since a double field cannot be null, so a reader
     * cannot tell an unset amount from a real zero.
     */
    public double getTOPAYMENT() {
        return TOPAYMENT;
    }

    public void setTOPAYMENT(double TOPAYMENT) {
        this.TOPAYMENT = TOPAYMENT;
    }

    public String getDESTINATION() {
        return DESTINATION;
    }

    public String getSIGN_NAME() {
        return SIGN_NAME;
    }

    public void setSIGN_NAME(String SIGN_NAME) {
        this.SIGN_NAME = SIGN_NAME;
    }

    public double getGOODS_PAYMENT() {
        return GOODS_PAYMENT;
    }

    public void setGOODS_PAYMENT(double GOODS_PAYMENT) {
        this.GOODS_PAYMENT = GOODS_PAYMENT;
    }

    public void setDESTINATION(String DESTINATION) {
        this.DESTINATION = DESTINATION;
    }

    public String getLEAVE_REASON() {
        return LEAVE_REASON;
    }

    public void setLEAVE_REASON(String LEAVE_REASON) {
        this.LEAVE_REASON = LEAVE_REASON;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getDISPATCH_MAN() {
        return DISPATCH_MAN;
    }

    public void setDISPATCH_MAN(String DISPATCH_MAN) {
        this.DISPATCH_MAN = DISPATCH_MAN;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getREC_SITE() {
        return REC_SITE;
    }

    /**
     * Returns the image string exactly as stored, and no encoding or decoding happens in this
     * class.
     */
    public String getIMGSTR() {
        return IMGSTR;
    }

    public void setIMGSTR(String IMGSTR) {
        this.IMGSTR = IMGSTR;
    }

    public void setREC_SITE(String REC_SITE) {
        this.REC_SITE = REC_SITE;
    }

    public String getSCAN_MAN() {
        return SCAN_MAN;
    }

    public void setSCAN_MAN(String SCAN_MAN) {
        this.SCAN_MAN = SCAN_MAN;
    }

    public String getSCAN_SITE() {
        return SCAN_SITE;
    }

    public void setSCAN_SITE(String SCAN_SITE) {
        this.SCAN_SITE = SCAN_SITE;
    }

    public String getSCAN_MAN_CODE() {
        return SCAN_MAN_CODE;
    }

    public void setSCAN_MAN_CODE(String SCAN_MAN_CODE) {
        this.SCAN_MAN_CODE = SCAN_MAN_CODE;
    }

    public String getCLASS1() {
        return CLASS1;
    }

    public void setCLASS1(String CLASS1) {
        this.CLASS1 = CLASS1;
    }

    public String getCANAL() {
        return CANAL;
    }

    public void setCANAL(String CANAL) {
        this.CANAL = CANAL;
    }

    public String getTRUCK_NUM() {
        return TRUCK_NUM;
    }

    public void setTRUCK_NUM(String TRUCK_NUM) {
        this.TRUCK_NUM = TRUCK_NUM;
    }

    public String getSEND_SITE() {
        return SEND_SITE;
    }

    public void setSEND_SITE(String SEND_SITE) {
        this.SEND_SITE = SEND_SITE;
    }

    public String getWEIGHT() {
        return WEIGHT;
    }

    public void setWEIGHT(String WEIGHT) {
        this.WEIGHT = WEIGHT;
    }

    /**
     * Returns 0 until setID is called, so an unset ID cannot be told apart from a record whose ID
     * really is 0.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getMACHINE_CODE() {
        return MACHINE_CODE;
    }

    public void setMACHINE_CODE(String MACHINE_CODE) {
        this.MACHINE_CODE = MACHINE_CODE;
    }

    /**
     * Null until set, and nothing here rejects a null or empty bill code.
     */
    public String getBILL_CODE() {
        return BILL_CODE;
    }

    public void setBILL_CODE(String BILL_CODE) {
        this.BILL_CODE = BILL_CODE;
    }

    /**
     * The date comes back exactly as set, so its format is whatever the caller of setSCAN_DATE
     * chose.
     */
    public String getSCAN_DATE() {
        return SCAN_DATE;
    }

    public void setSCAN_DATE(String SCAN_DATE) {
        this.SCAN_DATE = SCAN_DATE;
    }

    public String getSCAN_TYPE() {
        return SCAN_TYPE;
    }

    public void setSCAN_TYPE(String SCAN_TYPE) {
        this.SCAN_TYPE = SCAN_TYPE;
    }

    public String getPRE_OR_NEXT_STATION() {
        return PRE_OR_NEXT_STATION;
    }

    public void setPRE_OR_NEXT_STATION(String PRE_OR_NEXT_STATION) {
        this.PRE_OR_NEXT_STATION = PRE_OR_NEXT_STATION;
    }

    public String getFILETYPE() {
        return FILETYPE;
    }

    public void setFILETYPE(String FILETYPE) {
        this.FILETYPE = FILETYPE;
    }

    /**
     * Along with the otherFee fields this is one of the few lower-camel fields, so its accessors
     * are getSoonPieceType and setSoonPieceType rather than following the upper-case pattern.
     */
    public String getSoonPieceType() {
        return soonPieceType;
    }

    public void setSoonPieceType(String soonPieceType) {
        this.soonPieceType = soonPieceType;
    }

    public String getREC_SITE_CODE() {
        return REC_SITE_CODE;
    }

    public void setREC_SITE_CODE(String REC_SITE_CODE) {
        this.REC_SITE_CODE = REC_SITE_CODE;
    }

    public String getPRE_OR_NEXT_STATION_CODE() {
        return PRE_OR_NEXT_STATION_CODE;
    }

    public void setPRE_OR_NEXT_STATION_CODE(String PRE_OR_NEXT_STATION_CODE) {
        this.PRE_OR_NEXT_STATION_CODE = PRE_OR_NEXT_STATION_CODE;
    }

    public String getDISPATCH_OR_SEND_MAN_CODE() {
        return DISPATCH_OR_SEND_MAN_CODE;
    }

    public void setDISPATCH_OR_SEND_MAN_CODE(String DISPATCH_OR_SEND_MAN_CODE) {
        this.DISPATCH_OR_SEND_MAN_CODE = DISPATCH_OR_SEND_MAN_CODE;
    }

    public String getREGISTER_DATE() {
        return REGISTER_DATE;
    }

    public void setREGISTER_DATE(String REGISTER_DATE) {
        this.REGISTER_DATE = REGISTER_DATE;
    }

    /**
     * DISPATCH_NAME, DISPATCH_NAME_CODE, DISPATCH_MAN and DISPATCH_MAN_CODE are four separate
     * fields, and setting any one of them never updates the others.
     */
    public String getDISPATCH_NAME() {
        return DISPATCH_NAME;
    }

    public void setDISPATCH_NAME(String DISPATCH_NAME) {
        this.DISPATCH_NAME = DISPATCH_NAME;
    }

    public String getDISPATCH_NAME_CODE() {
        return DISPATCH_NAME_CODE;
    }

    public void setDISPATCH_NAME_CODE(String DISPATCH_NAME_CODE) {
        this.DISPATCH_NAME_CODE = DISPATCH_NAME_CODE;
    }

    public String getDISPATCH_MAN_CODE() {
        return DISPATCH_MAN_CODE;
    }

    /**
     * Like every setter here, it overwrites the field with no check, so passing null clears a
     * value set earlier.
     */
    public void setDISPATCH_MAN_CODE(String DISPATCH_MAN_CODE) {
        this.DISPATCH_MAN_CODE = DISPATCH_MAN_CODE;
    }
}
