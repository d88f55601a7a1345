/*
 * Mutable record for the xieche table describing one scan. It holds the waybill, unload site and
 * previous site, scanning user and site, channel, shift, image path, the time as both a long and a
 * string, and upload bookkeeping fields. It is Serializable with a fixed serialVersionUID and has
 * an auto-increment _id. Its shared fields match WenTijian's names and types, but it has no
 * problem, receive-site, remark or image-upload fields. Each accessor only reads or writes its own
 * field.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/** 卸车扫描 */
@Table(name = "xieche")
public class Xieche implements Serializable {
	/**
	 * Held at 1L so objects serialized before a compatible field change still deserialize, with
	 * any new fields coming back at their default values.
	 */
	private static final long serialVersionUID = 1L;
	@Id(autoIncrement = true)
	private int _id;
	private String waybill;
	/**
	 * unloadSite and preSite are separate from scanSite and scanSiteCode, and no code here copies
	 * or checks one against another.
	 */
	private String unloadSite;
	private String preSite;

	private String channel;
	private String shiftNum;
	private String imagePath;
	private String scanUserCode;
	private String scanUserName;
	/**
	 * Kept apart from dateTime, so a caller that sets one must set the other itself; no conversion
	 * happens here.
	 */
	private long timeStamps;
	private String dateTime;
	private int todayTime;
	/**
	 * Starts at 0 like the other int status fields, so an unset result code cannot be told apart
	 * from a stored 0.
	 */
	private int uploadResultCode;
	private String uploadMsg;
	private int isRetry;
	private int isRepeat;
	private int unEffective;
	private int scanType;
	private String scanSite;
	private String scanSiteCode;
	public int get_id() {
		return _id;
	}
	public String getPreSite() {
		return preSite;
	}
	public void setPreSite(String preSite) {
		this.preSite = preSite;
	}
	public String getUnloadSite() {
		return unloadSite;
	}
	public void setUnloadSite(String unloadSite) {
		this.unloadSite = unloadSite;
	}
	/**
	 * _id is 0 on a new object, and only set_id changes it within this class.
	 */
	public void set_id(int _id) {
		this._id = _id;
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
	public String getWaybill() {
		return waybill;
	}
	public void setWaybill(String waybill) {
		this.waybill = waybill;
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
	 * Concatenates a name=value list in which null strings print as null. unloadSite, preSite,
	 * scanSite and scanSiteCode are not included.
	 */
	@Override
	public String toString() {
		return "Shoujian [_id=" + _id + ", waybill=" + waybill + ", channel="
				+ channel + ", shiftNum=" + shiftNum + ", imagePath="
				+ imagePath + ", scanUserCode=" + scanUserCode
				+ ", scanUserName=" + scanUserName + ", timeStamps="
				+ timeStamps + ", dateTime=" + dateTime + ", todayTime="
				+ todayTime + ", uploadResultCode=" + uploadResultCode
				+ ", uploadMsg=" + uploadMsg + ", isRetry=" + isRetry
				+ ", isRepeat=" + isRepeat + ", unEffective=" + unEffective
				+ ", scanType=" + scanType + "]";
	}

	
	
}
