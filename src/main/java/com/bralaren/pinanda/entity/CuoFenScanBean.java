/*
 * Records one scan of a waybill as a serializable bean: operator, site, time, upload result, scan
 * type and destination. It is annotated with the table name cuofenscan and keyed by an int _id
 * marked @Id(autoIncrement = true). Every string field starts as "" and uploadResultCode at 0, so
 * a new object reads back no nulls until a setter stores one. Setters take any value without
 * checks, and there is no toString override.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "cuofenscan")
public class CuoFenScanBean implements Serializable {
    /**
     * Fixed at 1L; the static getSerialVersionUID at the end of the class only returns it.
     */
    private static final long serialVersionUID = 1L;

    @Id(autoIncrement = true)
    private int _id;
    private String waybill = "";
    private String scanUserCode = "";
    private String scanUserName = "";
    private String scanSite = "";
    private String scanSiteCode = "";
    /**
     * dateTime is free text; no format is parsed or enforced here.
     */
    private String dateTime = "";
    private int uploadResultCode;//条码上传成功返回码
    private String uploadMsg = "";//条码上传成功返回信息
    /**
     * scanType is a String here, unlike the int scanType in BigDaojian, so values cannot pass
     * between the two classes without conversion.
     */
    private String scanType = "";//扫描类型
    private String destination = "";

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getWaybill() {
        return waybill;
    }

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    public String getScanUserCode() {
        return scanUserCode;
    }

    public void setScanUserCode(String scanUserCode) {
        this.scanUserCode = scanUserCode;
    }

    public String getScanUserName() {
        return scanUserName;
    }

    public void setScanUserName(String scanUserName) {
        this.scanUserName = scanUserName;
    }

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public String getScanSiteCode() {
        return scanSiteCode;
    }

    public void setScanSiteCode(String scanSiteCode) {
        this.scanSiteCode = scanSiteCode;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getUploadResultCode() {
        return uploadResultCode;
    }

    public void setUploadResultCode(int uploadResultCode) {
        this.uploadResultCode = uploadResultCode;
    }

    public String getUploadMsg() {
        return uploadMsg;
    }

    public void setUploadMsg(String uploadMsg) {
        this.uploadMsg = uploadMsg;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
