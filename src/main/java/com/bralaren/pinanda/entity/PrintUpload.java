/*
 * Plain value holder with no table annotation, carrying a bill code, a guid, three int counters
 * and three scan fields. All setters store their argument unchecked.
 */
package com.bralaren.pinanda.entity;

public class PrintUpload {
	/**
	 * billCode and guid start null; the three int counters start at 0.
	 */
	private String billCode;
	private String guid;
	private int rNum;
	private int mainNum;
	private int subNum;
	
	/**
	 * The scan fields start as empty strings and 0, so they are never null unless a setter stores
	 * null.
	 */
	private String SCAN_DATE ="";
	private String SCAN_SITE_CODE ="";
	private int    ISSCANDISP =0;
	
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public int getMainNum() {
		return mainNum;
	}
	public void setMainNum(int mainNum) {
		this.mainNum = mainNum;
	}
	public int getSubNum() {
		return subNum;
	}
	public void setSubNum(int subNum) {
		this.subNum = subNum;
	}
	public String getSCAN_DATE() {
		return SCAN_DATE;
	}
	/**
	 * The parameter name differs in case from the field, which lets the assignment work without
	 * "this".
	 */
	public void setSCAN_DATE(String sCAN_DATE) {
		SCAN_DATE = sCAN_DATE;
	}
	public String getSCAN_SITE_CODE() {
		return SCAN_SITE_CODE;
	}
	public void setSCAN_SITE_CODE(String sCAN_SITE_CODE) {
		SCAN_SITE_CODE = sCAN_SITE_CODE;
	}
	public int getISSCANDISP() {
		return ISSCANDISP;
	}
	public void setISSCANDISP(int iSSCANDISP) {
		ISSCANDISP = iSSCANDISP;
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	/**
	 * Accessors for rNum are spelled getrNum/setrNum.
	 */
	public int getrNum() {
		return rNum;
	}
	public void setrNum(int rNum) {
		this.rNum = rNum;
	}
	
	
}
