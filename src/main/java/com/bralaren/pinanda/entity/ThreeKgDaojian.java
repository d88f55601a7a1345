/*
 * Holds one arrival-scan record for a waybill as mutable fields, each behind a getter and setter
 * pair. The class is marked with the project's @Table and @Id annotations, and _id is flagged as
 * auto-incrementing. It carries both the scanned details and the upload outcome fields (uploadMsg,
 * uploadResultCode), so one object holds a scan together with its upload result. toString gives a
 * one-line text dump of most fields.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "threekgdaojian")
public class ThreeKgDaojian implements Serializable{

	/**
	 * Fixed at 1; Java serialization compares this value on read, so changing it makes previously
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	@Id(autoIncrement = true)
	private int _id;
	private String waybill;//运单号
	private String scanSite;//所属网点
	private String scanSiteCode;//所属网点Code
	private String scanUserCode;//员工code
	private String scanUserName;//员工姓名
	private String channel;//业务类型
	private String shiftNum;//搬倒班次号
	private String preSite;//上一站网点名称
	private String preSiteCode;//上一站网点名称Code
	private String imagePath;//图片存储路径
	private String dateTime;//到件扫描时间
	/**
	 * Numeric entry time kept as a long, separate from the string dateTime; it is 0 until set.
	 */
	private long timeStamps;//当前录入时间
	/**
	 * Held as an int flag rather than a boolean, starting at 0.
	 */
	private int todayTime;//数据是否录入当天
	private String uploadMsg;//上传结果录入
	private int uploadResultCode;//上传成功标记
	/**
	 * Boxed Double, so it is null until setWeight is called; unboxing it into a double before then
	 * throws NullPointerException.
	 */
	private Double weight; //交运重量
	/**
	 * An int field starts at 0, which by the note beside it means a re-entry, so a normal entry
	 * must set 1 explicitly.
	 */
	private int isRetry;//是否重录 0表示重录,1表示正常录入
	private int isRepeat;//是否录入过
	private int unEffective;//是否属于全拣2标签单误扫
	private int scanType;
	private String kjStyle;//空件流向
	/**
	 * userCode is kept apart from scanUserCode and is not printed by toString.
	 */
	private String userCode;
	
	 
	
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
	
	
	
	/**
	 * Prints under the label Daojian and lists every field except preSiteCode, kjStyle and
	 * userCode; weight prints as null when unset.
	 */
	@Override
	public String toString() {
		return "Daojian [_id=" + _id + ", waybill=" + waybill + ", channel=" + channel + ", shiftNum=" + shiftNum +
				", preSite=" + preSite + ", imagePath=" + imagePath + ", scanUserCode=" + scanUserCode + 
				", scanUserName=" + scanUserName + ", scanSite=" + scanSite + ", scanSiteCode=" + scanSiteCode + 
				", timeStamps=" + timeStamps + ", dateTime=" + dateTime + ", todayTime=" + todayTime + 
				", uploadResultCode=" + uploadResultCode + ", uploadMsg=" + uploadMsg + ", isRetry=" + isRetry + 
				", isRepeat=" + isRepeat + ", unEffective=" + unEffective + ", scanType=" + scanType + ", weight=" + weight + "]";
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

	/**
	 * Static accessor returning the constant 1, so it needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
