/*
 * Describes one scan record as a Serializable bean that the dbframe annotations tie to the
 * daopaijian table, with _id flagged as an auto-increment id. Besides the waybill, sites,
 * deliverer and operator, it holds upload bookkeeping: a result code, a message, and int flags for
 * retry, repeat and invalid number. Every field goes through a getter and setter that store the
 * value unchanged, and toString builds a one-line text summary of most fields.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * 出港回沫
 * 
 */
@Table(name = "daopaijian")
public class DaoPaijian implements Serializable {

	/**
	 * Fixed at 1L. Java serialization compares this value when reading an object back, so changing
	 * it makes earlier serialized copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 数据库自增id
	 */
	@Id(autoIncrement = true)
	private int _id;
	
	/**
	 * 回沫运单号
	 */
	private String waybill;

	/**
	 * 到件站点代码
	 */
	private String scanSiteCode;

	/**
	 * 到件站点名称
	 */
	private String scanSite;

	/**
	 * 送货人
	 */
	private String salesMan;
	
	/**
	 * 上一站点名称
	 */
	private String preSite;

	/**
	 * 配送方式
	 */
	private String channel;

	/**
	 * 批次号(始发地 -> 目的地)
	 */
	private String shiftNum;

	/**
	 * 图片URL
	 */
	private String imagePath;

	/**
	 * 
	 * 操作员工号
	 */
	private String scanUserCode;

	/**
	 * 操作员名称
	 */
	private String scanUserName;

	/**
	 * 时间戳
	 */
	private long timeStamps;

	/**
	 * 当前时间(yyyymmddHHMMSS) 如2015-01-01 01：01：01 --> 20150101010101
	 */
	private String dateTime;

	/**
	 * 今日同一运单号已录入的次数(包括本次)
	 */
	private int todayTime;

	/**
	 * 返回结果 300成功 301失败
	 */
	private int uploadResultCode;

	/**
	 * 返回信息
	 */
	private String uploadMsg;

	/**
	 * 重试标志 0:不进行重试 1进行重试
	 */
	private int isRetry;

	/**
	 * 重复标志 0:不是 1重复
	 */
	private int isRepeat;

	/**
	 * 无效单号标志 0:不是 1无效
	 */
	private int unEffective;

	/**
	 * 扫描类型
	 */
	private int scanType;
	
	/**
	 * 上一站点代码
	 */
	private String preSiteCode;
	
	

	/**
	 * _id is a primitive int and reads 0 until set, so no null state marks a record that was never
	 * stored.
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

	public String getSalesMan() {
		return salesMan;
	}

	public void setSalesMan(String salesMan) {
		this.salesMan = salesMan;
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
	 * timeStamps and dateTime are set independently, and nothing here keeps them describing the
	 * same moment, so code that fills one has to fill the other.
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

	/**
	 * Stored as a String with no format check, so the digit pattern described in the field comment
	 * is not enforced here.
	 */
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * A record whose upload result was never set reads 0, which differs from both codes listed in
	 * the field comment.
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

	/**
	 * isRetry, isRepeat and unEffective are ints, not booleans, so any int is accepted and the 0/1
	 * meanings in their comments are not checked.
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

	public int getScanType() {
		return scanType;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	/**
	 * Only stores the count. The per-day tally it describes is worked out by whoever calls
	 * setTodayTime.
	 */
	public int getTodayTime() {
		return todayTime;
	}

	public void setTodayTime(int todayTime) {
		this.todayTime = todayTime;
	}

	@Override
	public String toString() {
		// Joins the values by string concatenation, so null fields print as null. scanSite,
		// scanSiteCode, salesMan, preSite and preSiteCode are not part of the output, and the text
		// starts with the label Paijian.
		return "Paijian [_id=" + _id + ", waybill=" + waybill + ", channel="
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
	 * preSiteCode pairs with preSite but is stored separately, so setting one never updates the
	 * other.
	 */
	public String getPreSiteCode() {
		return preSiteCode;
	}

	public void setPreSiteCode(String preSiteCode) {
		this.preSiteCode = preSiteCode;
	}

}
