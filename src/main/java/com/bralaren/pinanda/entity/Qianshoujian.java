/*
 * Maps a row of the qianshoujian table describing one scanned waybill. It holds the waybill
 * number, channel, shift, image path and upload flag, plus the scanning user and site, the
 * destination, dispatch code and name, and the signer. It also has two double amounts, a scan
 * channel, a timestamp and its text form, an int day value, and the upload result and retry,
 * repeat and validity flags. Setters store values unchecked; the class is Serializable with an
 * explicit serialVersionUID.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "qianshoujian")
public class Qianshoujian implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is marked autoIncrement and can also be overwritten through set_id.
	 */
	@Id(autoIncrement = true)
	private int _id;
	private String waybill;
	private String channel;
	private String shiftNum;
	private String imagePath;
	/**
	 * Primitive boolean, so it starts false before any upload step sets it.
	 */
	private boolean imgIsUpload;
	private String scanUserCode;
	private String scanUserName;
	private String scanSite;
	private String scanSiteCode;
	private String distination;
	private String disPatchcode;
	private String disPatchName;

	private String signMan;
	//签收件有关字段
	private double payCollction;
	/**
	 * payCollction and collecAmount are primitive doubles starting at 0.0, so an unset amount
	 * cannot be told apart from a real zero.
	 */
	private double collecAmount;
	
	
	// 扫描渠道 0-网宝 1-微信 2-快递员客户端APP 3-31播音版
	private int scanType;

	/**
	 * timeStamps and dateTime are set separately, and nothing in this class keeps them in step.
	 */
	private long timeStamps;
	private String dateTime;

	/**
	 * Plain int with no range rule here.
	 */
	private int todayTime;
	
	/**
	 * Starts at 0 and null until a setter runs; the class does not interpret the result code.
	 */
	private int uploadResultCode;
	private String uploadMsg;

	private int isRetry;//离线上传使用，通过状态码设置是否上传 
	private int isRepeat;// 离线扫描使用的，是否扫描重复的		1:rep;0:No 
	/**
	 * An int flag that starts at 0, like isRetry and isRepeat.
	 */
	private int unEffective;//运单号码无效


	/**
	 * Boolean getter uses the "is" prefix, giving the doubled name isImgIsUpload.
	 */
	public boolean isImgIsUpload() {
		return imgIsUpload;
	}

	public void setImgIsUpload(boolean imgIsUpload) {
		this.imgIsUpload = imgIsUpload;
	}

	public String getSignMan() {
		return signMan;
	}

	public void setSignMan(String signMan) {
		this.signMan = signMan;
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

	public String getDistination() {
		return distination;
	}

	public void setDistination(String distination) {
		this.distination = distination;
	}

	public double getPayCollction() {
		return payCollction;
	}

	public void setPayCollction(double payCollction) {
		this.payCollction = payCollction;
	}

	public double getCollecAmount() {
		return collecAmount;
	}

	public void setCollecAmount(double collecAmount) {
		this.collecAmount = collecAmount;
	}

	/**
	 * Accessors get_id/set_id expose the autoIncrement key directly.
	 */
	public int get_id() {
		return _id;
	}

	public void set_id(int id) {
		this._id = id;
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
	 * The printed label is "Shoujian", not the class name. It leaves out signMan, scanSite,
	 * scanSiteCode, distination, both dispatch fields, both amounts and imgIsUpload.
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

	/**
	 * The dispatch code and name accessors come after toString, and each touches only its own
	 * field.
	 */
	public String getDisPatchcode() {
		return disPatchcode;
	}

	public void setDisPatchcode(String disPatchcode) {
		this.disPatchcode = disPatchcode;
	}

	public String getDisPatchName() {
		return disPatchName;
	}

	public void setDisPatchName(String disPatchName) {
		this.disPatchName = disPatchName;
	}

}
