/*
 * Mutable record for the wentijian table holding one scan. It keeps the waybill, channel, shift,
 * scanning user and site, problem type, receiving site, remark, an image path with an
 * image-uploaded flag, and upload bookkeeping (result code, message, retry, repeat and unEffective
 * markers). It is Serializable with a fixed serialVersionUID and has an auto-increment _id. Each
 * accessor just reads or writes its own field, so nothing links timeStamps to dateTime or
 * imagePath to imgIsUpload, and callers must keep them consistent.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/** 问题件扫描类 */
@Table(name = "wentijian")
public class WenTijian implements Serializable {
	/**
	 * Kept constant at 1L so objects serialized before a field was added or removed still
	 * deserialize, with new fields left at their defaults. Change it only when such old data must
	 * be rejected.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * _id stays 0 until set_id is called, because nothing in this class generates the value.
	 */
	@Id(autoIncrement = true)
	private int _id;
	/** 运单单号 */
	private String waybill;
	/** 网点所属渠道ID */
	private String channel;
	/** 扫描类型 */
	private int scanType;
	/** 班次号 */
	private String shiftNum;
	/** 运单影像的文件路径 */
	private String imagePath;
	/** 扫描人员账号 */
	private String scanUserCode;
	/** 扫描人员名字 */
	private String scanUserName;
	/** 扫描时的时间戳 */
	private long timeStamps;
	/** 扫描的时间 */
	private String dateTime;
	/** 扫描的今日次数 */
	private int todayTime;
	/** 上传的结果 */
	private int uploadResultCode;
	/** 上传的信息 */
	private String uploadMsg;
	/** 是否重试 */
	private int isRetry;
	/** 是否重复 */
	private int isRepeat;
	/**
	 * unEffective, like isRetry and isRepeat, is an int rather than a boolean, so any int value is
	 * accepted, and the class gives no meaning to particular values.
	 */
	private int unEffective;
	/** 问题类型 */
	private String problemType;
	/** 接收网点 */
	private String receiveSite;
    /**接收网点code*/
	private String receiveSiteCode;
	/** 扫描网点 */
	private String scanSite;

	/** 扫描网点code */
	private String scanSiteCode;
	/** 备注信息 */
	private String remark;

	/**
	 * Reads imgIsUpload, which is declared below its accessors. A new object reports false until
	 * setImgIsUpload(true) is called.
	 */
	public boolean isImgIsUpload() {
		return imgIsUpload;
	}

	public void setImgIsUpload(boolean imgIsUpload) {
		this.imgIsUpload = imgIsUpload;
	}

	/** 图片是否上传 */
	private boolean imgIsUpload;

	public String getProblemType() {
		return problemType;
	}

	public void setProblemType(String problemType) {
		this.problemType = problemType;
	}

	public String getReceiveSite() {
		return receiveSite;
	}

	public void setReceiveSite(String receiveSite) {
		this.receiveSite = receiveSite;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	/**
	 * Stored independently of dateTime, so setting one never updates the other.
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

	/**
	 * Starts at 0 like the other int status fields, so an unset result code looks the same as a
	 * stored 0.
	 */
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
	 * Builds a name=value list by string concatenation, and unset strings print as null. The
	 * problem, site, receive-site, remark and image-flag fields do not appear in the output.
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
     * Independent of receiveSite: setting one leaves the other unchanged.
     */
    public String getReceiveSiteCode() {
        return receiveSiteCode;
    }

    public void setReceiveSiteCode(String receiveSiteCode) {
        this.receiveSiteCode = receiveSiteCode;
    }
}
