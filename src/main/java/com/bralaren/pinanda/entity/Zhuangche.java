/*
 * Maps one scanned waybill to a row of the zhuangche table through the project's Table and Id
 * annotations. Each row records the transport channel, shift number, image path, the operator and
 * site, load and next sites, time stamps and the upload outcome. Every field is private, with
 * plain accessors and no checks. _id is the table key, marked autoIncrement in its Id annotation.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name="zhuangche")
public class Zhuangche implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * autoIncrement=true marks _id as the key that is numbered automatically, so callers normally
	 * leave it at its default 0 before the first save.
	 */
	@Id(autoIncrement=true)
	private int _id ;
	private String waybill;
	private String channel;// 运送方式
	private String shiftNum;
	private String imagePath;
	private String scanUserCode;// 操作者 code
	private String scanUserName;// 操作人 姓名
	private String scanSiteCode;// 本站code
	private String scanSite;// 本站名称
	/**
	 * timeStamps and dateTime are set independently; nothing here keeps the numeric stamp and the
	 * text date in step.
	 */
	private long timeStamps;
	private String dateTime;
	
	private int todayTime;// 首次上传成功的当天
	private int uploadResultCode;
	private String uploadMsg;
	/**
	 * isRetry and isRepeat are int flags rather than booleans, and both start at 0 on a new
	 * instance.
	 */
	private int isRetry;
	private int isRepeat;
	/**
	 * A new instance starts at 0, the first of the three codes, until a setter changes it.
	 */
	private int unEffective;  //0 :有效单号  1：无效单号  2：无效图片
	
	/**
	 * This also defaults to 0, so an object built without setScanType counts as the first scan
	 * kind.
	 */
	private int scanType; // 0: 发票扫描   1：卸车扫描
	
	/**
	 * loadSite and nextSite are plain text names with no matching code fields, unlike scanSite,
	 * which has scanSiteCode.
	 */
	private String loadSite;
	
	private String nextSite;
	

	

	/**
	 * @return the nextSite
	 */
	public String getNextSite() {
		return nextSite;
	}

	/**
	 * @param nextSite the nextSite to set
	 */
	public void setNextSite(String nextSite) {
		this.nextSite = nextSite;
	}

	/**
	 * @return the loadSite
	 */
	public String getLoadSite() {
		return loadSite;
	}

	/**
	 * @param loadSite the loadSite to set
	 */
	public void setLoadSite(String loadSite) {
		this.loadSite = loadSite;
	}

	/**
	 * @return the scanSite
	 */
	public String getScanSite() {
		return scanSite;
	}

	/**
	 * @param scanSite the scanSite to set
	 */
	public void setScanSite(String scanSite) {
		this.scanSite = scanSite;
	}

	/**
	 * @return the scanSiteCode
	 */
	public String getScanSiteCode() {
		return scanSiteCode;
	}

	/**
	 * @param scanSiteCode the scanSiteCode to set
	 */
	public void setScanSiteCode(String scanSiteCode) {
		this.scanSiteCode = scanSiteCode;
	}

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
	 * The string starts with the label Shoujian and leaves out scanSiteCode, scanSite, loadSite
	 * and nextSite, so those values must be read through their getters when debugging.
	 */
	@Override
	public String toString() {
		return "Shoujian [_id=" + _id + ", waybill=" + waybill + ", channel="
				+ channel + ", shiftNum=" + shiftNum + ", imagePath="
				+ imagePath +  ", scanUserCode=" + scanUserCode + ", scanUserName="
				+ scanUserName + ", timeStamps=" + timeStamps + ", dateTime="
				+ dateTime + ", todayTime=" + todayTime + ", uploadResultCode="
				+ uploadResultCode + ", uploadMsg=" + uploadMsg + ", isRetry="
				+ isRetry + ", isRepeat=" + isRepeat + ", unEffective="
				+ unEffective + ", scanType=" + scanType + "]";
	}

}
