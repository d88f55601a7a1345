/*
 * Records one scan over a bill: who scanned it, where and when, the master bill code, its piece
 * total, an unscanned count and a sub-bill code. It is a Serializable bean named scancontrolbean
 * through @Table, with only getters and setters, so every count and code is whatever the caller
 * last set.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * 配送转件扫描控制表
 *
 */
@Table(name = "scancontrolbean")
public class ScanControlBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	@Id(autoIncrement = true)
	private int _id;
	private String scanUserCode;//扫描工号
	private String scanUserName;//扫描姓名
	private String scanSite;//扫描网点
	private String scanSiteCode;//扫描网点编码
	private String dateTime;//扫描日期
	/**
	 * An int here, unlike the String scanType in ReceivablesEntity, so it reads 0 until set.
	 */
	private int scanType;//扫描类型
	/**
	 * BILL_CODE and bill_code_sub start as empty strings, so their getters return "" rather than
	 * null on a new object.
	 */
	private String BILL_CODE = "";//总运单号
	private int PIECE_NUMBER = 0;//快件总件数
	/**
	 * Not derived from PIECE_NUMBER: neither setter touches the other, so both stay at 0 until
	 * set, and any relation between them is kept by callers.
	 */
	private int NOT_SCAN_PIECE_NUMBER = 0;
	private String bill_code_sub ="";//分运单号
	
	
	public String getBill_code_sub() {
		return bill_code_sub;
	}
	public void setBill_code_sub(String bill_code_sub) {
		this.bill_code_sub = bill_code_sub;
	}
	public int getNOT_SCAN_PIECE_NUMBER() {
		return NOT_SCAN_PIECE_NUMBER;
	}
	public void setNOT_SCAN_PIECE_NUMBER(int nOT_SCAN_PIECE_NUMBER) {
		NOT_SCAN_PIECE_NUMBER = nOT_SCAN_PIECE_NUMBER;
	}
	/**
	 * 总运单号
	 * @return
	 */
	public String getBILL_CODE() {
		return BILL_CODE;
	}
	/**
	 * 设置 总运单号
	 */
	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}
	/**
	 * 快件总件数
	 * @return
	 */
	public int getPIECE_NUMBER() {
		return PIECE_NUMBER;
	}
	/**
	 * 设置 快件总件数
	 */
	public void setPIECE_NUMBER(int pIECE_NUMBER) {
		PIECE_NUMBER = pIECE_NUMBER;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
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
	public int getScanType() {
		return scanType;
	}
	public void setScanType(int scanType) {
		this.scanType = scanType;
	}
	
	
	
	
}
