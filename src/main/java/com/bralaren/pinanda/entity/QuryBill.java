package com.bralaren.pinanda.entity;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the default one is computed from the class
 * shape and changes whenever fields are added or removed.
 */
public class QuryBill implements Serializable{
	/**
	 * String fields start as "" rather than null, so a fresh instance reads empty strings until
	 * set; the setters still accept null.
	 */
	private String BILL_CODE = "";
	private String PAYMENT_TYPE = "";
	private int PIECE_NUMBER;
	private double GOODS_PAYMENT;
	private double FREIGHT;
	private String ACCEPT_MAN = "";
	private String ACCEPT_MAN_PHONE = "";
	private String ACCEPT_MAN_ADDRESS = "";
	private String R_BILLCODE = "";
	/**
	 * Unlike the primitive double money fields, TOPAYMENT is a boxed Double starting at 0.00;
	 * after setTOPAYMENT(null) the getter returns null, and unboxing that throws.
	 */
	private Double TOPAYMENT = 0.00;
	private int BL_SIGNS_MARKING = 0;
	private String SAVE_POS = "";
	private int worde;
	
	
	
	/**
	 * 获取 运单号码
	 * @return
	 */
	public String getBILL_CODE() {
		return BILL_CODE;
	}
	
	/**
	 * 设置 运单号码
	 */
	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}
	
	/**
	 * 获取 付款方式
	 * @return
	 */
	public String getPAYMENT_TYPE() {
		return PAYMENT_TYPE;
	}
	
	/**
	 * 设置 付款方式
	 */
	public void setPAYMENT_TYPE(String pAYMENT_TYPE) {
		PAYMENT_TYPE = pAYMENT_TYPE;
	}
	
	/**
	 * 获取 件数
	 * @return
	 */
	public int getPIECE_NUMBER() {
		return PIECE_NUMBER;
	}
	
	/**
	 * 设置 件数
	 */
	public void setPIECE_NUMBER(int pIECE_NUMBER) {
		PIECE_NUMBER = pIECE_NUMBER;
	}
	
	/**
	 * 获取 货款
	 * @return
	 */
	public double getGOODS_PAYMENT() {
		return GOODS_PAYMENT;
	}

	/**
	 * 设置 货款
	 */
	public void setGOODS_PAYMENT(double gOODS_PAYMENT) {
		GOODS_PAYMENT = gOODS_PAYMENT;
	}

	/**
	 * 获取 运费
	 * @return
	 */
	public double getFREIGHT() {
		return FREIGHT;
	}

	/**
	 * 设置 运费
	 */
	public void setFREIGHT(double fREIGHT) {
		FREIGHT = fREIGHT;
	}

	/**
	 * 获取 收件人
	 * @return
	 */
	public String getACCEPT_MAN() {
		return ACCEPT_MAN;
	}

	/**
	 * 设置 收件人
	 */
	public void setACCEPT_MAN(String aCCEPT_MAN) {
		ACCEPT_MAN = aCCEPT_MAN;
	}

	/**
	 * 获取 收件人电话
	 * @return
	 */
	public String getACCEPT_MAN_PHONE() {
		return ACCEPT_MAN_PHONE;
	}

	/**
	 * 设置 收件人电话
	 */
	public void setACCEPT_MAN_PHONE(String aCCEPT_MAN_PHONE) {
		ACCEPT_MAN_PHONE = aCCEPT_MAN_PHONE;
	}

	/**
	 * 获取 收件人地址
	 * @return
	 */
	public String getACCEPT_MAN_ADDRESS() {
		return ACCEPT_MAN_ADDRESS;
	}

	/**
	 * 设置 收件人地址
	 */
	public void setACCEPT_MAN_ADDRESS(String aCCEPT_MAN_ADDRESS) {
		ACCEPT_MAN_ADDRESS = aCCEPT_MAN_ADDRESS;
	}
	
	/**
	 * 获取 子运单
	 * @return
	 */
	public String getR_BILLCODE() {
		return R_BILLCODE;
	}

	/**
	 * 设置 子运单
	 */
	public void setR_BILLCODE(String r_BILLCODE) {
		R_BILLCODE = r_BILLCODE;
	}

	/**
	 * 获取 到付金额
	 * @return
	 */
	public Double getTOPAYMENT() {
		return TOPAYMENT;
	}

	/**
	 * 设置 到付金额
	 */
	public void setTOPAYMENT(Double toPayment) {
		TOPAYMENT = toPayment;
	}
	
	/**
	 * 获取 标记 
	 * @return
	 */
	public int getBL_SIGNS_MARKING() {
		return BL_SIGNS_MARKING;
	}

	/**
	 * 设置 标记 
	 */
	public void setBL_SIGNS_MARKING(int bL_SIGNS_MARKING) {
		BL_SIGNS_MARKING = bL_SIGNS_MARKING;
	}

	public int getWorde() {
		return worde;
	}

	public void setWorde(int worde) {
		this.worde = worde;
	}

	public String getSAVE_POS() {
		return SAVE_POS;
	}

	public void setSAVE_POS(String sAVE_POS) {
		SAVE_POS = sAVE_POS;
	}
	
}
