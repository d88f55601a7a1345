/*
 * Holds one row for the weight_fajian table. It stores string scan details (source, bill code,
 * type, person, site, date and neighbouring station), a double WEIGHT, an int BL_ELECTRON_ID and
 * an auto-increment _id. Every setter assigns its field directly with no checks. Unlike UsualData,
 * WenTijian and Xieche, it does not implement Serializable.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

@Table(name = "weight_fajian")
public class WeightFaJian {
	// [DATA_FROM, BILL_CODE, SCAN_TYPE, SCAN_MAN, SCAN_MAN_CODE, SCAN_SITE,
	// SCAN_SITE_CODE, SCAN_DATE,
	// PRE_OR_NEXT_STATION, PRE_OR_NEXT_STATION_CODE, WEIGHT]
	@Id(autoIncrement = true)
	private int _id;
	private String DATA_FROM;
	/**
	 * BILL_CODE is a plain String, and its setter does no format or null check.
	 */
	private String BILL_CODE;
	private String SCAN_TYPE;
	private String SCAN_MAN;
	private String SCAN_MAN_CODE;
	private String SCAN_SITE;
	private String SCAN_SITE_CODE;
	/**
	 * SCAN_DATE is kept as text, so whatever format the caller sets is stored as is, and no
	 * parsing or ordering happens here.
	 */
	private String SCAN_DATE;
	private String PRE_OR_NEXT_STATION;
	private String PRE_OR_NEXT_STATION_CODE;
	/**
	 * WEIGHT is a double with no unit or range enforced, so negative or NaN values are accepted.
	 * Binary rounding means decimals such as 0.1 are not held exactly.
	 */
	private double WEIGHT;
	/**
	 * The explicit 0 matches the int default, so a new object reports 0 until setBL_ELECTRON_ID is
	 * called.
	 */
	private int BL_ELECTRON_ID=0;

	public int get_id() {
		return _id;
	}







	public void set_id(int _id) {
		this._id = _id;
	}






	public String getDATA_FROM() {
		return DATA_FROM;
	}






	public void setDATA_FROM(String dATA_FROM) {
		DATA_FROM = dATA_FROM;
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






	public double getWEIGHT() {
		return WEIGHT;
	}






	public void setWEIGHT(double wEIGHT) {
		WEIGHT = wEIGHT;
	}



	

	public int getBL_ELECTRON_ID() {
		return BL_ELECTRON_ID;
	}

	public void setBL_ELECTRON_ID(int bL_ELECTRON_ID) {
		BL_ELECTRON_ID = bL_ELECTRON_ID;
	}

}
