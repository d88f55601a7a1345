/*
 * Holds one scan record for a waybill arriving from a previous site, with site names and codes,
 * the scanning user, the scan time, the upload result, integer flags, a weight, a kjStyle and a
 * userCode. Its fields, getters, setters and toString match ErrDaojian one for one; only the table
 * name differs. Every accessor stores or returns the value unchanged. The callers decide what each
 * field holds and when it is filled.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * The table name given here is fastdaojian; because the field set mirrors ErrDaojian, a field
 * added here is usually also needed there.
 */
@Table(name = "fastdaojian")
public class FastDaojian implements Serializable{
	/**
	 * Fixed at 1L so the serialization version id stays stable across field changes instead of
	 * being derived from the class structure.
	 */
	private static final long serialVersionUID = 1L;
	//ID
	@Id(autoIncrement = true)
	private int _id;
	//单号
	private String waybill;
	//通道
	private String channel;
	//班次号(扫描到件部需要)
	private String shiftNum;
	//前站部
	private String preSite;
	//前站部Code
	private String preSiteCode;
	//当前站部
	private String scanSite;
	//当前站部Code
	private String scanSiteCode;
	//拍照返回的照片路径
	private String imagePath;
	//扫描人员
	private String scanUserCode;
	//扫描人姓名
	private String scanUserName;
	//扫描时的时间戳
	private long timeStamps;
	//扫描时的日期+时间
	private String dateTime;
	//每天的时间段划分
	private int todayTime;
	//上传的返回码
	private int uploadResultCode;
	//上传的返回消息
	private String uploadMsg;
	//1,上传扫描件;0,不上传扫描件
	private int isRetry;
	//1,单号重复,但是不覆盖已扫描表里面的单号;0,单号不重复,或者重复也覆盖已扫描表里面的单号
	private int isRepeat;
	//1,无效单号;0,不是无效单号
	private int unEffective;
	//1,普通;2. 金额轻小货,上传后提醒客户商品明细;3,金额笨重超限货,发生负责受理
	private int scanType;
	//重量
	private Double weight;
	//扫描的件类型
	private String kjStyle;
	/**
	 * Stored as given next to scanUserCode; nothing in this class links or compares the two codes.
	 */
	private String userCode;

	/**
	 * Returns the auto-increment key; it reads 0 on an instance that has not been given one.
	 */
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

	/**
	 * timeStamps is a long and dateTime a String, and both are set separately; no method keeps
	 * them in step.
	 */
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

	/**
	 * isRetry, isRepeat and unEffective start at 0 and take any int, so a value other than 1 or 0
	 * is stored without complaint.
	 */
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

	/**
	 * Starts at 0, outside the listed codes 1 to 3, until a caller sets it.
	 */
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
	 * A boxed Double that is null until set; unboxing it to double before a weight is stored
	 * throws a NullPointerException.
	 */
	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	/**
	 * Held as a String, so any codes it carries are compared as text.
	 */
	public String getKjStyle() {
		return kjStyle;
	}

	public void setKjStyle(String kjStyle) {
		this.kjStyle = kjStyle;
	}

	/**
	 * Uses the label Daojian, the same as ErrDaojian, so output alone does not show which of the
	 * two types produced it; preSiteCode, kjStyle and userCode are left out.
	 */
	@Override
	public String toString() {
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
	 * Separate from preSite; setting the site name does not set its code.
	 */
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

	/**
	 * Static accessor that always returns the constant 1L and touches no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
