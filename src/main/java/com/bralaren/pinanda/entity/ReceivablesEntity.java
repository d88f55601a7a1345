/*
 * Carries one receivables record: gathering, register and bill data held as Strings, plus
 * upload-status ints, exposed through plain getters and setters with no validation or cross-field
 * logic. The @Table annotation names it ReceivablesEntity, and @Id(autoIncrement = true) marks id
 * for the dbframe layer. Serializable lets whole instances be passed or stored as objects. Money,
 * counts, weight and dates are all held as text, so any arithmetic or date handling happens in
 * callers after parsing. toString joins every field into one line.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "ReceivablesEntity")
public class ReceivablesEntity implements Serializable {
	/**
	 * Fixed at 1L; changing it makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 0 on a new object; the autoIncrement attribute marks it as a generated key rather
	 * than one the caller picks.
	 */
	@Id(autoIncrement = true)
	private int id;
	private String GUID;
	private String GATHERING_DATE;
	private String GATHERING_TYPE;
	/**
	 * RECEIVABLE_MONEY and GATHERING_MONEY default to the text "0", so Double.parseDouble on an
	 * untouched record returns 0.0. DAOFU_MONEY and DAISHOU_MONEY start null, and
	 * parseDouble(null) throws NullPointerException.
	 */
	private String RECEIVABLE_MONEY = "0";
	private String GATHERING_MONEY = "0";
	private String GATHERING_MAN;
	private String GATHERING_MODE;
	/**
	 * COUNT_NUMBER, COUNT_PIECE_NUMBER and COUNT_SETTLEMENT_WEIGHT are Strings with no default, so
	 * a null must be handled before converting them to numbers.
	 */
	private String COUNT_NUMBER;
	private String COUNT_PIECE_NUMBER;
	private String COUNT_SETTLEMENT_WEIGHT;
	private String RECEIPT_NO;
	private String INVOICE_NO;
	private String CHEQUE_NO;
	private String REMARK;
	private String BILL_CODE;
	private String REGISTER_SITE;
	private String REGISTER_SITE_CODE;
	private String REGISTER_MAN;
	private String REGISTER_DATE;
	/**
	 * DAOFU and DAISHOU are kept apart from their _MONEY amounts; nothing here ties a flag to its
	 * amount, so setting one leaves the other unchanged.
	 */
	private String DAOFU;
	private String DAISHOU;
	private String DAOFU_MONEY;
	private String DAISHOU_MONEY;

	/**
	 * uploadResultCode, isRetry, isRepeat and unEffective are primitive ints, so they read 0 until
	 * set and can never be null, unlike uploadMsg.
	 */
	private int uploadResultCode;
	private String uploadMsg;
	private int isRetry;
	/**
	 * 重复上传
	 */
	private int isRepeat;

	/**
	 * 1为不生效
	 */
	private int unEffective;

	/**
	 * Held as a String with no default here, so a fresh record reports null.
	 */
	private String scanType;// 扫描类型

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public String getGATHERING_DATE() {
		return GATHERING_DATE;
	}

	public void setGATHERING_DATE(String gATHERING_DATE) {
		GATHERING_DATE = gATHERING_DATE;
	}

	public String getGATHERING_TYPE() {
		return GATHERING_TYPE;
	}

	public void setGATHERING_TYPE(String gATHERING_TYPE) {
		GATHERING_TYPE = gATHERING_TYPE;
	}

	public String getRECEIVABLE_MONEY() {
		return RECEIVABLE_MONEY;
	}

	/**
	 * Accepts any text, including null, and replaces the "0" default.
	 */
	public void setRECEIVABLE_MONEY(String rECEIVABLE_MONEY) {
		RECEIVABLE_MONEY = rECEIVABLE_MONEY;
	}

	public String getGATHERING_MONEY() {
		return GATHERING_MONEY;
	}

	public void setGATHERING_MONEY(String gATHERING_MONEY) {
		GATHERING_MONEY = gATHERING_MONEY;
	}

	public String getGATHERING_MAN() {
		return GATHERING_MAN;
	}

	public void setGATHERING_MAN(String gATHERING_MAN) {
		GATHERING_MAN = gATHERING_MAN;
	}

	public String getGATHERING_MODE() {
		return GATHERING_MODE;
	}

	public void setGATHERING_MODE(String gATHERING_MODE) {
		GATHERING_MODE = gATHERING_MODE;
	}

	public String getCOUNT_NUMBER() {
		return COUNT_NUMBER;
	}

	public void setCOUNT_NUMBER(String cOUNT_NUMBER) {
		COUNT_NUMBER = cOUNT_NUMBER;
	}

	public String getCOUNT_PIECE_NUMBER() {
		return COUNT_PIECE_NUMBER;
	}

	public void setCOUNT_PIECE_NUMBER(String cOUNT_PIECE_NUMBER) {
		COUNT_PIECE_NUMBER = cOUNT_PIECE_NUMBER;
	}

	public String getCOUNT_SETTLEMENT_WEIGHT() {
		return COUNT_SETTLEMENT_WEIGHT;
	}

	public void setCOUNT_SETTLEMENT_WEIGHT(String cOUNT_SETTLEMENT_WEIGHT) {
		COUNT_SETTLEMENT_WEIGHT = cOUNT_SETTLEMENT_WEIGHT;
	}

	public String getRECEIPT_NO() {
		return RECEIPT_NO;
	}

	public void setRECEIPT_NO(String rECEIPT_NO) {
		RECEIPT_NO = rECEIPT_NO;
	}

	public String getINVOICE_NO() {
		return INVOICE_NO;
	}

	public void setINVOICE_NO(String iNVOICE_NO) {
		INVOICE_NO = iNVOICE_NO;
	}

	public String getCHEQUE_NO() {
		return CHEQUE_NO;
	}

	public void setCHEQUE_NO(String cHEQUE_NO) {
		CHEQUE_NO = cHEQUE_NO;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

	public String getBILL_CODE() {
		return BILL_CODE;
	}

	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}

	public String getREGISTER_SITE() {
		return REGISTER_SITE;
	}

	public void setREGISTER_SITE(String rEGISTER_SITE) {
		REGISTER_SITE = rEGISTER_SITE;
	}

	public String getREGISTER_SITE_CODE() {
		return REGISTER_SITE_CODE;
	}

	public void setREGISTER_SITE_CODE(String rEGISTER_SITE_CODE) {
		REGISTER_SITE_CODE = rEGISTER_SITE_CODE;
	}

	public String getREGISTER_MAN() {
		return REGISTER_MAN;
	}

	public void setREGISTER_MAN(String rEGISTER_MAN) {
		REGISTER_MAN = rEGISTER_MAN;
	}

	public String getREGISTER_DATE() {
		return REGISTER_DATE;
	}

	public void setREGISTER_DATE(String rEGISTER_DATE) {
		REGISTER_DATE = rEGISTER_DATE;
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

	/**
	 * Stores any int; nothing in the class limits it to 0 or 1.
	 */
	public void setUnEffective(int unEffective) {
		this.unEffective = unEffective;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public String getDAOFU() {
		return DAOFU;
	}

	public void setDAOFU(String dAOFU) {
		DAOFU = dAOFU;
	}

	public String getDAISHOU() {
		return DAISHOU;
	}

	public void setDAISHOU(String dAISHOU) {
		DAISHOU = dAISHOU;
	}

	public String getDAOFU_MONEY() {
		return DAOFU_MONEY;
	}

	public void setDAOFU_MONEY(String dAOFU_MONEY) {
		DAOFU_MONEY = dAOFU_MONEY;
	}

	public String getDAISHOU_MONEY() {
		return DAISHOU_MONEY;
	}

	public void setDAISHOU_MONEY(String dAISHOU_MONEY) {
		DAISHOU_MONEY = dAISHOU_MONEY;
	}

	@Override
	public String toString() {
		// Strings are wrapped in single quotes and ints are not. A fresh instance prints id=0,
		// GUID='null', RECEIVABLE_MONEY='0' and isRetry=0, because concatenating a null String
		// yields the text null.
		return "ReceivablesEntity{" +
				"id=" + id +
				", GUID='" + GUID + '\'' +
				", GATHERING_DATE='" + GATHERING_DATE + '\'' +
				", GATHERING_TYPE='" + GATHERING_TYPE + '\'' +
				", RECEIVABLE_MONEY='" + RECEIVABLE_MONEY + '\'' +
				", GATHERING_MONEY='" + GATHERING_MONEY + '\'' +
				", GATHERING_MAN='" + GATHERING_MAN + '\'' +
				", GATHERING_MODE='" + GATHERING_MODE + '\'' +
				", COUNT_NUMBER='" + COUNT_NUMBER + '\'' +
				", COUNT_PIECE_NUMBER='" + COUNT_PIECE_NUMBER + '\'' +
				", COUNT_SETTLEMENT_WEIGHT='" + COUNT_SETTLEMENT_WEIGHT + '\'' +
				", RECEIPT_NO='" + RECEIPT_NO + '\'' +
				", INVOICE_NO='" + INVOICE_NO + '\'' +
				", CHEQUE_NO='" + CHEQUE_NO + '\'' +
				", REMARK='" + REMARK + '\'' +
				", BILL_CODE='" + BILL_CODE + '\'' +
				", REGISTER_SITE='" + REGISTER_SITE + '\'' +
				", REGISTER_SITE_CODE='" + REGISTER_SITE_CODE + '\'' +
				", REGISTER_MAN='" + REGISTER_MAN + '\'' +
				", REGISTER_DATE='" + REGISTER_DATE + '\'' +
				", DAOFU='" + DAOFU + '\'' +
				", DAISHOU='" + DAISHOU + '\'' +
				", DAOFU_MONEY='" + DAOFU_MONEY + '\'' +
				", DAISHOU_MONEY='" + DAISHOU_MONEY + '\'' +
				", uploadResultCode=" + uploadResultCode +
				", uploadMsg='" + uploadMsg + '\'' +
				", isRetry=" + isRetry +
				", isRepeat=" + isRepeat +
				", unEffective=" + unEffective +
				", scanType='" + scanType + '\'' +
				'}';
	}
}
