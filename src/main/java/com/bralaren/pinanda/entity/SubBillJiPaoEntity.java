/*
 * Describes one sub-bill of a bulk-cargo order: its bill and sub-bill codes, size, count, weight
 * and category, who recorded it and when. It also carries flags for scanning, for whether it was
 * read from storage, and for upload state. Dimension, count and weight are Strings defaulting to
 * "", so any arithmetic needs parsing first. The int flags default to 0, which for
 * uploadResultCode is the not-uploaded code.
 */
package com.bralaren.pinanda.entity;

/**
 * 集泡订单-子单的实体bean
 */
public class SubBillJiPaoEntity {

    /**
     * Starts at -1 rather than the int default 0, so it keeps that value until setId stores the
     * generated id.
     */
    private int id = -1; // 数据库自动生成

    /**
     * Stored as text such as "200", and nothing here checks that it is numeric. The same holds for
     * width, height, count and weight.
     */
    private String dLength = ""; // 体积：长 200

    private String dWidth = ""; // 宽 100

    private String dheight = ""; // 高 510

    private String dnum = ""; // 数量 1

    private String billcode = ""; // 运单号

    private String billSubCode = ""; // 子单号

    private String jipaoMan = ""; // 记录人

    private String inserTime = ""; // 时间

    private String dWeight = ""; // 重量 kg

    private String classType = ""; // 品类

    /**
     * Unlike the other Strings this one has no initializer, so getBlScan returns null until it is
     * set.
     */
    private String blScan; // 是否使用扫描枪,true 、false、部分

    private int isFromDB; // 该数据是否从数据库中读取出来的

    private int uploadResultCode; // 数据上传结果 ：1：成功 -1：失败 0 ：未上传

    /**
     * With the default 0, its note's skip case applies to any entity whose value was never set.
     */
    private int needed; // 是否还要扫描 (1：添加一条新的实体类 0：跳过不必重复添加)

    private int test; // 只是测试用的不保存 1:测试录单不用扫描 (默认：0)

    public String getdLength() {
        return dLength;
    }

    public void setdLength(String dLength) {
        this.dLength = dLength;
    }

    public String getdWidth() {
        return dWidth;
    }

    public void setdWidth(String dWidth) {
        this.dWidth = dWidth;
    }

    public String getDheight() {
        return dheight;
    }

    public void setDheight(String dheight) {
        this.dheight = dheight;
    }

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public String getJipaoMan() {
        return jipaoMan;
    }

    public void setJipaoMan(String jipaoMan) {
        this.jipaoMan = jipaoMan;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInserTime() {
        return inserTime;
    }

    public void setInserTime(String inserTime) {
        this.inserTime = inserTime;
    }

    public int getUploadResultCode() {
        return uploadResultCode;
    }

    public void setUploadResultCode(int uploadResultCode) {
        this.uploadResultCode = uploadResultCode;
    }

    public String getBillSubCode() {
        return billSubCode;
    }

    public void setBillSubCode(String billSubCode) {
        this.billSubCode = billSubCode;
    }

    public int getNeeded() {
        return needed;
    }

    public void setNeeded(int needed) {
        this.needed = needed;
    }

    public int getIsFromDB() {
        return isFromDB;
    }

    public void setIsFromDB(int isFromDB) {
        this.isFromDB = isFromDB;
    }

    public String getdWeight() {
        return dWeight;
    }

    public void setdWeight(String dWeight) {
        this.dWeight = dWeight;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getBlScan() {
        return blScan;
    }

    public void setBlScan(String blScan) {
        this.blScan = blScan;
    }

    public String getDnum() {
        return dnum;
    }

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    /**
     * Lists id, the three dimensions, bill and sub-bill codes, recorder, time, isFromDB, upload
     * code, needed and weight. dnum, classType, blScan and test do not appear, so two entities
     * that differ only in those print the same text.
     */
    @Override
    public String toString() {
        return "SubBillJiPaoEntity [id=" + id + ", dLength=" + dLength + ", dWidth=" + dWidth + ", dheight=" + dheight
                + ", billcode=" + billcode + ", billSubCode=" + billSubCode + ", jipaoMan=" + jipaoMan + ", inserTime="
                + inserTime + ", isFromDB=" + isFromDB + ", uploadResultCode=" + uploadResultCode + ", needed="
                + needed + ", dWeight=" + dWeight + "]";
    }

}
