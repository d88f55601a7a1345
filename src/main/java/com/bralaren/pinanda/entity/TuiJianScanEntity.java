/*
 * Holds one scan row with upper-case fields for bill and main bill codes, scanner, site, scan and
 * register dates, a single previous-or-next station pair and the data source, plus a local upload
 * result. The class is marked with the project's @Table and @Id annotations, with _id flagged
 * auto-increment. All string fields start as "" and uploadResultCode starts as 0.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "tab_tuijian_scan")
public class TuiJianScanEntity  implements Serializable {

	/**
	 * _id is a primitive int, so it reads 0 until a key is assigned.
	 */
	@Id(autoIncrement = true)
	private int _id;
	private String BILL_CODE="";
	/**
	 * MAIN_CODE sits beside BILL_CODE; this class neither links nor checks the two.
	 */
	private String MAIN_CODE="";//主单号字段
	private String SCAN_TYPE="";
	private String SCAN_MAN="";
	private String SCAN_MAN_CODE="";
	private String SCAN_SITE="";
	private String SCAN_SITE_CODE="";
	private String SCAN_DATE="";
	private String REGISTER_DATE="";
	/**
	 * One name and code pair holds either the previous or the next station, so a record carries
	 * only one of them.
	 */
	private String PRE_OR_NEXT_STATION="";
	private String PRE_OR_NEXT_STATION_CODE="";
	private String DATA_FROM="";//数据来源（app名称）
	/**
	 * Explicitly 0, the same as the int default; setUploadResultCode overwrites it.
	 */
	private int uploadResultCode=0;//上传结果
	public String getMAIN_CODE() {
		return MAIN_CODE;
	}
	public void setMAIN_CODE(String mAIN_CODE) {
		MAIN_CODE = mAIN_CODE;
	}
	public int getUploadResultCode() {
		return uploadResultCode;
	}
	public void setUploadResultCode(int uploadResultCode) {
		this.uploadResultCode = uploadResultCode;
	}
	
	
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getBILL_CODE() {
		return BILL_CODE;
	}
	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}
	public String getSCAN_TYPE() {
		return SCAN_TYPE;
	}
	public void setSCAN_TYPE(String sCAN_TYPE) {
		SCAN_TYPE = sCAN_TYPE;
	}
	public String getSCAN_MAN() {
		return SCAN_MAN;
	}
	public void setSCAN_MAN(String sCAN_MAN) {
		SCAN_MAN = sCAN_MAN;
	}
	public String getSCAN_MAN_CODE() {
		return SCAN_MAN_CODE;
	}
	public void setSCAN_MAN_CODE(String sCAN_MAN_CODE) {
		SCAN_MAN_CODE = sCAN_MAN_CODE;
	}
	public String getSCAN_SITE() {
		return SCAN_SITE;
	}
	public void setSCAN_SITE(String sCAN_SITE) {
		SCAN_SITE = sCAN_SITE;
	}
	public String getSCAN_SITE_CODE() {
		return SCAN_SITE_CODE;
	}
	public void setSCAN_SITE_CODE(String sCAN_SITE_CODE) {
		SCAN_SITE_CODE = sCAN_SITE_CODE;
	}
	public String getSCAN_DATE() {
		return SCAN_DATE;
	}
	public void setSCAN_DATE(String sCAN_DATE) {
		SCAN_DATE = sCAN_DATE;
	}
	public String getREGISTER_DATE() {
		return REGISTER_DATE;
	}
	public void setREGISTER_DATE(String rEGISTER_DATE) {
		REGISTER_DATE = rEGISTER_DATE;
	}
	public String getPRE_OR_NEXT_STATION() {
		return PRE_OR_NEXT_STATION;
	}
	public void setPRE_OR_NEXT_STATION(String pRE_OR_NEXT_STATION) {
		PRE_OR_NEXT_STATION = pRE_OR_NEXT_STATION;
	}
	public String getPRE_OR_NEXT_STATION_CODE() {
		return PRE_OR_NEXT_STATION_CODE;
	}
	public void setPRE_OR_NEXT_STATION_CODE(String pRE_OR_NEXT_STATION_CODE) {
		PRE_OR_NEXT_STATION_CODE = pRE_OR_NEXT_STATION_CODE;
	}
	public String getDATA_FROM() {
		return DATA_FROM;
	}
	public void setDATA_FROM(String dATA_FROM) {
		DATA_FROM = dATA_FROM;
	}
}
