/*
 * Carries the details of one problem bill as eight String fields: the bill code, reason and error
 * text, the registering and sending sites, two dates and a person. It has no table annotation and
 * no constructor beyond the default one. Fields start null and setters take any value.
 */
package com.bralaren.pinanda.entity;

/**
 * 问题件运单的内容
 *
 */
public class ProblemBillEnity {
	/**
	 * Every field is a String, including the two dates, so no date format or empty check is
	 * applied here.
	 */
	private String billCode;             ///运单号
	private String problemReason;        ////问题件原因
	private String problemCause;         //问题件错误描述
	private String registerSite;         ///登记快递点
	private String sendSite;            //发件快递点
	/**
	 * registerSaveDate and reversionDate are stored as given; any parsing or ordering between them
	 * happens outside this class.
	 */
	private String registerSaveDate;     //登记时间
	private String reversionMan;          ///登记人
	private String reversionDate;          ///问题件回访时间
	
	
	
	/**
	 * Accessors appear in a different order from the fields, but each pair reads and writes only
	 * its own field.
	 */
	public String getProblemCause() {
		return problemCause;
	}

	public void setProblemCause(String problemCause) {
		this.problemCause = problemCause;
	}

	public String getSendSite() {
		return sendSite;
	}

	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}

	public String getProblemReason() {
		return problemReason;
	}

	public void setProblemReason(String problemReason) {
		this.problemReason = problemReason;
	}

	public String getRegisterSite() {
		return registerSite;
	}

	public void setRegisterSite(String registerSite) {
		this.registerSite = registerSite;
	}

	public String getReversionDate() {
		return reversionDate;
	}

	public void setReversionDate(String reversionDate) {
		this.reversionDate = reversionDate;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getRegisterSaveDate() {
		return registerSaveDate;
	}

	public void setRegisterSaveDate(String registerSaveDate) {
		this.registerSaveDate = registerSaveDate;
	}

	public String getReversionMan() {
		return reversionMan;
	}

	public void setReversionMan(String reversionMan) {
		this.reversionMan = reversionMan;
	}
	

}
