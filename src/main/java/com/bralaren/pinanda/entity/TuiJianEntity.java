/*
 * Holds one scan record with upper-case fields for scan type, bill, scanner, site and time, plus
 * location and local upload state. Several fields carry preset defaults. setInsertTime copies its
 * value into SCAN_DATE as well, so the insert time and scan date stay equal unless SCAN_DATE is
 * set afterwards.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "tab_tuijian")
public class TuiJianEntity  implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id(autoIncrement = true)  
	private  int ID;
	/**
	 * Defaults to "TJ", so a new record already has its scan type filled in.
	 */
	private  String SCAN_TYPE="TJ";//扫描类型（必传）
    private  String insertTime="";
	private  String BILL_CODE="";//单号(必传)
	private  String SCAN_MAN="";//扫描人(必传)
	private  String SCAN_SITE="";//扫描点(必传)
	/**
	 * scanSite and scanSiteCode are separate from SCAN_SITE and start as null rather than "".
	 */
	private String scanSite;//si点
	private String scanSiteCode;//si点
   
	private  String SCAN_MAN_CODE="";//扫描人Code(必传)
	private  String SCAN_DATE="";//扫描时间(必传)
	/**
	 * Preset to the fixed string its note describes; only setMACHINE_CODE changes it.
	 */
	private  String MACHINE_CODE="XXXXXX";//填固定值  协议：入件、到件、中转、失败、下一站固定字符串XXXXXX
	/**
	 * Starts with a preset digit string until setTRUCK_NUM replaces it.
	 */
	private  String TRUCK_NUM="1211211212121";//下一站网点Code(必传) 存名称 
	private  String LEAVE_REASON="";//上站网点Code(必传) 存名称 (必传)
	private  Double Longitude;
	/**
	 * Chained assignment: Longitude is first set to 0.0 and Latitude then takes that value, so
	 * both start at 0.0 rather than null, even though Longitude's own declaration has no
	 * initializer.
	 */
	private  Double Latitude=Longitude=0.0000;
	
	/**
	 * timeStamps, uploadResultCode and todayTime are primitives starting at 0; uploadMsg starts as
	 * null.
	 */
	private long timeStamps;
	private int  uploadResultCode;//上传到服务器结果
	private int todayTime;//数据是否录入当天
	private String uploadMsg;//结果描述
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getSCAN_TYPE() {
		return SCAN_TYPE;
	}
	public void setSCAN_TYPE(String sCAN_TYPE) {
		SCAN_TYPE = sCAN_TYPE;
	}
	public String getBILL_CODE() {
		return BILL_CODE;
	}
	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}
	 
	
	
	public String getInsertTime() {
		return insertTime;
	}
	/**
	 * Writes both SCAN_DATE and insertTime. Example: setSCAN_DATE(a) followed by setInsertTime(b)
	 * leaves SCAN_DATE as b; calling them in the reverse order leaves SCAN_DATE as a and
	 * insertTime as b.
	 */
	public void setInsertTime(String insertTime) {
		this.SCAN_DATE = insertTime;
		this.insertTime = insertTime;
	}
	public String getSCAN_MAN() {
		return SCAN_MAN;
	}
	public void setSCAN_MAN(String sCAN_MAN) {
		SCAN_MAN = sCAN_MAN;
	}
	public String getSCAN_SITE() {
		return SCAN_SITE;
	}
	public void setSCAN_SITE(String sCAN_SITE) {
		SCAN_SITE = sCAN_SITE;
	}
	public String getSCAN_MAN_CODE() {
		return SCAN_MAN_CODE;
	}
	public void setSCAN_MAN_CODE(String sCAN_MAN_CODE) {
		SCAN_MAN_CODE = sCAN_MAN_CODE;
	}
	public String getSCAN_DATE() {
		return SCAN_DATE;
	}
	public void setSCAN_DATE(String sCAN_DATE) {
		SCAN_DATE = sCAN_DATE;
	}
	public String getMACHINE_CODE() {
		return MACHINE_CODE;
	}
	public void setMACHINE_CODE(String mACHINE_CODE) {
		MACHINE_CODE = mACHINE_CODE;
	}
	public String getTRUCK_NUM() {
		return TRUCK_NUM;
	}
	public void setTRUCK_NUM(String tRUCK_NUM) {
		TRUCK_NUM = tRUCK_NUM;
	}
	public String getLEAVE_REASON() {
		return LEAVE_REASON;
	}
	public void setLEAVE_REASON(String lEAVE_REASON) {
		LEAVE_REASON = lEAVE_REASON;
	}
	public Double getLongitude() {
		return Longitude;
	}
	public void setLongitude(Double longitude) {
		Longitude = longitude;
	}
	public Double getLatitude() {
		return Latitude;
	}
	public void setLatitude(Double latitude) {
		Latitude = latitude;
	}
	public long getTimeStamps() {
		return timeStamps;
	}
	public void setTimeStamps(long timeStamps) {
		this.timeStamps = timeStamps;
	}
	public int getUploadResultCode() {
		return uploadResultCode;
	}
	public void setUploadResultCode(int uploadResultCode) {
		this.uploadResultCode = uploadResultCode;
	}
	public int getTodayTime() {
		return todayTime;
	}
	public void setTodayTime(int todayTime) {
		this.todayTime = todayTime;
	}
	public String getUploadMsg() {
		return uploadMsg;
	}
	public void setUploadMsg(String uploadMsg) {
		this.uploadMsg = uploadMsg;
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
	
	
	
	
}
