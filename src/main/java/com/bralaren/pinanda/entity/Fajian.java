/*
 * Holds one scan record that sends a waybill from the current site on to a next site, with the
 * scanning user, the scan time, the upload result and integer flag fields. Each private field has
 * a plain getter and setter that store the value as given. Nothing checks or links the values, so
 * callers set each one themselves. The dbframe annotations name the table and mark _id as the
 * auto-increment key.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * The table name given here is fajian; unlike the arrival records, this type has nextSite and
 * nextSiteCode in place of preSite and preSiteCode, and has no weight, kjStyle or userCode.
 */
@Table(name = "fajian")
public class Fajian implements Serializable{
	/**
	 * Fixed at 1L so the serialization version id does not change when fields change; Java would
	 * otherwise compute it from the class structure.
	 */
	private static final long serialVersionUID = 1L;
	//ID
	@Id(autoIncrement = true)
	private int _id;
	//单号
	private String waybill;
	//通道
	private String channel;
	//班次号
	private String shiftNum;
	//下一站部
	private String nextSite;
	//当前站部
	private String scanSite;
	//当前站部id
	private String scanSiteCode;
	//下一站部id
	private String nextSiteCode;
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

	/**
	 * The setter for this field sits further down, after the scanSiteCode accessors; nextSiteCode
	 * is a separate field, so changing the next site means setting both the name and the code.
	 */
	public String getNextSite() {
		return nextSite;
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
	public void setNextSite(String nextSite) {
		this.nextSite = nextSite;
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
	 * timeStamps and dateTime are independent fields; neither setter fills in the other, so a
	 * record can carry one and not the other.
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
	 * The three flag fields isRetry, isRepeat and unEffective accept any int and start at 0, which
	 * their field comments give as the "no" case.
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
	 * No range check is made; a new instance holds 0, which is none of the codes 1 to 3 given for
	 * scanType.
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
	 * Prints under the label Shoujian; nextSite, nextSiteCode, scanSite and scanSiteCode are left
	 * out of the text, so the route of the record does not appear in output built from it.
	 */
	@Override
	public String toString() {
		return "Shoujian [_id=" + _id + ", waybill=" + waybill + ", channel=" + channel + ", shiftNum=" +
				shiftNum + ", imagePath=" + imagePath + ", scanUserCode=" + scanUserCode + ", scanUserName=" +
				scanUserName + ", timeStamps=" + timeStamps + ", dateTime=" + dateTime + ", todayTime=" +
				todayTime + ", uploadResultCode=" + uploadResultCode + ", uploadMsg=" + uploadMsg +
				", isRetry=" + isRetry + ", isRepeat=" + isRepeat + ", unEffective=" + unEffective + ", scanType=" + scanType + "]";
	}

	/**
	 * Kept apart from nextSite; nothing here makes the code and the name agree.
	 */
	public String getNextSiteCode() {
		return nextSiteCode;
	}

	public void setNextSiteCode(String nextSiteCode) {
		this.nextSiteCode = nextSiteCode;
	}
}
