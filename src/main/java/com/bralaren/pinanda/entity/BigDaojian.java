/*
 * Records one scan of a waybill as a serializable bean: sites, operator, times, upload result,
 * flags, weight and kjStyle. It is annotated with the table name bigdaojian and keyed by an int
 * _id marked @Id(autoIncrement = true). No field has an initializer, so strings and the boxed
 * weight start as null and the primitive numbers as 0. Values pass through unchecked setter and
 * getter pairs, and toString prints most but not all fields.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * 大带到件实体类
 *
 */
@Table(name = "bigdaojian")
public class BigDaojian implements Serializable {
    /**
     * Fixed at 1L, so Java serialization uses this number instead of one computed from the class's
     * fields; adding or removing a field does not change it.
     */
    private static final long serialVersionUID = 1L;

    @Id(autoIncrement = true)    //主键自增长
    private int _id; //默认
    private String waybill;
    /**
     * unEffective, isRetry, isRepeat and scanType are ints rather than booleans or enums, so any
     * int is accepted and the class itself gives no meaning to particular values.
     */
    private int unEffective;  //无效单号
    private String channel;//配载单号
    private String shiftNum;//班次
    private String preSite;//上一站
    private String preSiteCode;//上一站编码
    /**
     * dateTime is free text, while timeStamps holds a long; nothing here keeps the two in step, so
     * setting one leaves the other unchanged.
     */
    private String dateTime;//时间加日期
    private String imagePath;//图片路径
    private String scanUserCode;//操作人
    /**
     * userCode and scanUserCode are separate fields with separate accessors; setting one never
     * fills the other.
     */
    private String userCode;//操作人
    private String scanUserName;//操作人姓名
    private String scanSite;//操作网点名称
    private String scanSiteCode;//操作网点编码
    private long timeStamps;//时间戳
    private int uploadResultCode;//条码上传成功返回码
    private String uploadMsg;//条码上传成功返回信息
    private int isRetry;//是否是重传单号
    private int isRepeat;//重复标志
    private int scanType;//扫描类型

	/**
	 * todayTime is an int, unlike the long timeStamps, so a value taken from timeStamps needs an
	 * explicit narrowing cast, and anything above 2147483647 does not fit.
	 */
	private int todayTime;//当日扫描时间戳
    
    //大带小
    private Double weight;//重量
    private String kjStyle;//快件类型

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

    public String getPreSite() {
        return preSite;
    }

    public void setPreSite(String preSite) {
        this.preSite = preSite;
    }



    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(String shiftNum) {
        this.shiftNum = shiftNum;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public long getTimeStamps() {
        return timeStamps;
    }

    public void setTimeStamps(long timeStamps) {
        this.timeStamps = timeStamps;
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

    public int getIsRetry() {
        return isRetry;
    }

    public void setIsRetry(int isRetry) {
        this.isRetry = isRetry;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public int getUnEffective() {
        return unEffective;
    }

    public void setUnEffective(int unEffective) {
        this.unEffective = unEffective;
    }

    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public int getTodayTime() {
        return todayTime;
    }

    public void setTodayTime(int todayTime) {
        this.todayTime = todayTime;
    }

    /**
     * Returns a boxed Double that is null until setWeight is called, so unboxing it into a
     * primitive double on a new object throws NullPointerException.
     */
    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public String getKjStyle() {
        return kjStyle;
    }

    public void setKjStyle(String kjStyle) {
        this.kjStyle = kjStyle;
    }


    @Override
    public String toString() {
        // The text starts with "Daojian [" and leaves out preSiteCode, userCode and kjStyle, so
        // those three never appear in this output.
        return "Daojian [_id=" + _id + ", waybill=" + waybill + ", channel="
                + channel + ", shiftNum=" + shiftNum + ", preSite=" + preSite
                + ", imagePath=" + imagePath + ", scanUserCode=" + scanUserCode
                + ", scanUserName=" + scanUserName + ", scanSite=" + scanSite
                + ", scanSiteCode=" + scanSiteCode + ", timeStamps="
                + timeStamps + ", dateTime=" + dateTime + ", todayTime="
                + todayTime + ", uploadResultCode=" + uploadResultCode
                + ", uploadMsg=" + uploadMsg + ", isRetry=" + isRetry
                + ", isRepeat=" + isRepeat + ", unEffective=" + unEffective
                + ", scanType=" + scanType + ", weight=" + weight + "]";
    }

    /**
     * Static, so it needs no instance; it returns the constant 1L declared above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getPreSiteCode() {
        return preSiteCode;
    }

    public void setPreSiteCode(String preSiteCode) {
        this.preSiteCode = preSiteCode;
    }

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

}
