/*
 * Links a bill code to a picture file path and a register date, all kept as unchecked Strings. The
 * class has no table annotation, and all three fields start null.
 */
package com.bralaren.pinanda.entity;

public class ProblemPictureBean {
	private String BILL_CODE; //运单号
	/**
	 * 图片本地路径
	 */
	private String FILE_PATH;
	
	private String REGISTER_DATE; //登记时间

	/**
	 * Setters assign without "this" because the parameter names differ in case from the fields.
	 */
	public String getBILL_CODE() {
		return BILL_CODE;
	}

	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}

	public String getFILE_PATH() {
		return FILE_PATH;
	}

	public void setFILE_PATH(String fILE_PATH) {
		FILE_PATH = fILE_PATH;
	}

	public String getREGISTER_DATE() {
		return REGISTER_DATE;
	}

	public void setREGISTER_DATE(String rEGISTER_DATE) {
		REGISTER_DATE = rEGISTER_DATE;
	}
	
}
