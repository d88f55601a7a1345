/*
 * Holds one truck-arrival record: waybill, driver, plate number, scanning employee, origin and
 * scan site, scan time and upload result, each behind a getter and setter. The class is marked
 * with the project's @Table and @Id annotations, with _id flagged auto-increment. Every string
 * field starts as an empty string, so unset text values read as "" rather than null.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * 干线到车 实体(离开卡口)
 */
@Table(name = "TruckManageBean")
public class TruckManageBean implements Serializable{
	/**
	 * Constant 1 compared by Java serialization on read; changing it breaks deserialization of
	 * instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	@Id(autoIncrement = true)
	private int _id;
	/**
	 * Text fields default to "", but a setter can still store null, so a value read after a set
	 * may be null.
	 */
	private String waybill="";//运单号
	private String driverName="";//司机名称
	private String driverPhone="";//司机电话
	private String carNumber="";//车牌号
	private String scanUserCode="";//员工code
	private String scanUserName="";//员工姓名
	
	/**
	 * sendSite and sendSiteCode describe the origin site as a name and code pair, in the same way
	 * as scanSite and scanSiteCode.
	 */
	private String sendSite="";//始发
	private String sendSiteCode="";
	
	private String scanSite="";//所属网点
	private String scanSiteCode="";//所属网点Code
	private String dateTime="";//扫描时间
	/**
	 * scanType and uploadResultCode are ints that start at 0 until set.
	 */
	private int scanType;
	/**
	 * 上传到服务器结果
	 */
	private int uploadResultCode;
	
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	
	public String getSendSiteCode() {
		return sendSiteCode;
	}
	
	public void setSendSiteCode(String sendSiteCode) {
		this.sendSiteCode = sendSiteCode;
	}
	
	
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	
	public String getDriverPhone() {
		return driverPhone;
	}
	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}
	
	public String getSendSite() {
		return sendSite;
	}
	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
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
	public int getScanType() {
		return scanType;
	}
	public void setScanType(int scanType) {
		this.scanType = scanType;
	}
	 
	 
	
}
