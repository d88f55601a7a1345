/*
 * Holds one receiving-scan record: waybill, channel, shift number, image path, scanner identity
 * and site, the scan time as a long and as text, weight, and upload outcome flags. It is
 * Serializable and annotated @Table(name = "shoujian"), with @Id(autoIncrement = true) on _id.
 * Every member is a plain getter or setter, so rules stated in the field comments, such as keeping
 * the weight from the first scan, are left to callers.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * 收件
 * 
 */
@Table(name = "shoujian")
public class Shoujian implements Serializable
{
	/**
	 * Fixed at 1L; changing it breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	@Id(autoIncrement = true)
	private int _id;					//生成_id  主键
	private String waybill;				//运单号
	private String channel;				//渠道代码
	private String shiftNum; 			//班次号;
	private String imagePath;//存储图片路径
	private String scanUserCode;
	private String scanUserName;
	private String scanSite;
	private String scanSiteCode;
	
	/**
	 * 扫描时间戳
	 */
	private long timeStamps;
	/**
	 * 扫描时间字符串
	 */
	private String dateTime;
	
	/** 
	 * 图片是否上传 
	 */
	private boolean imgIsUpload = false;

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

	/**
	 * imgIsUpload starts false and changes only through setImgIsUpload; setting imagePath does not
	 * reset it.
	 */
	public boolean isImgIsUpload() {
		return imgIsUpload;
	}

	public void setImgIsUpload(boolean imgIsUpload) {
		this.imgIsUpload = imgIsUpload;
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

	/**
	 * timeStamps and dateTime are set separately, and neither setter updates the other, so the two
	 * can disagree if a caller sets only one.
	 */
	public void setTimeStamps(long timeStamps) {
		this.timeStamps = timeStamps;
	}
	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	/**0:成功、1:未找到订单、2:失败、3:已被截留 4.其他编码;*/
	private int uploadResultCode;
	
	/**上传错误信息（status=2时，错误信息）*/
	private String uploadMsg;

	

	/**1需要重传，0则不重传*/
	private int isRetry;
	/**重复上传*/
	private int isRepeat;
	
	/**1为不生效*/
	private int unEffective;
	
	/**0--扫运单 1--扫班号*/
	private int scanType;
	
	 
	/**
	 * An int defaulting to 0 that no other member reads except toString.
	 */
	private int todayTime;

	/**
	 * Starts at 0, the code the field comment gives to success, so a record that was never
	 * uploaded also reads 0; this field alone does not tell an unsent record from a successful
	 * one.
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

	/**
	 * 获取 0--扫运单、1--扫班号
	 * @return
	 */
	public int getScanType() {
		return scanType;
	}

	/**
	 * 设置scanType
	 * @param scanType 0--扫运单、1--扫班号
	 */
	public void setScanType(int scanType) {
		// Accepts any int; nothing limits it to the 0 or 1 values named above, and a new record
		// reads 0.
		this.scanType = scanType;
	}

	public int getTodayTime() {
		return todayTime;
	}

	public void setTodayTime(int todayTime) {
		this.todayTime = todayTime;
	}
	

	/***
	 * 货物重量：只针对第一次扫描记录的重量
	 */
	private Double weight;
	
	/**
	 * 货物重量
	 * @return
	 */
	public Double getWeight() {
		return weight;
	}

	/**
	 * 设置 货物重量
	 */
	public void setWeight(Double weight) {
		// Overwrites without any check, so keeping only the first scan's weight is up to callers,
		// for example by setting it only while getWeight() returns null. The boxed Double starts
		// null.
		this.weight = weight;
	}


	@Override
	public String toString() {
		// Includes all twenty instance fields; null Strings and a null weight print as the text
		// null, e.g. "weight=null]" for a fresh record.
		return "Shoujian [_id=" + _id + ", waybill=" + waybill + ", channel="
				+ channel + ", shiftNum=" + shiftNum + ", imagePath="
				+ imagePath + ", scanUserCode=" + scanUserCode
				+ ", scanUserName=" + scanUserName + ", scanSite=" + scanSite
				+ ", scanSiteCode=" + scanSiteCode + ", timeStamps="
				+ timeStamps + ", dateTime=" + dateTime + ", todayTime="
				+ todayTime + ", uploadResultCode=" + uploadResultCode
				+ ", uploadMsg=" + uploadMsg + ", isRetry=" + isRetry
				+ ", isRepeat=" + isRepeat + ", unEffective=" + unEffective
				+ ", scanType=" + scanType + ", imgIsUpload=" + imgIsUpload
				+ ", weight=" + weight + "]";
	}

}
