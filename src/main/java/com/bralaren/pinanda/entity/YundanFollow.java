/*
 * One tracking entry for a waybill, with a description, a scan date, a bill number and a short
 * code, each behind plain accessors.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;

public class YundanFollow implements Serializable {
	public String content;  //   --描述
	public String scanDate;//   --时间 扫描日期
	public String billCoed;   //  --单号
	private String text_no; // --短码
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getScanDate() {
		return scanDate;
	}
	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}
	public String getBillCoed() {
		return billCoed;
	}
	public void setBillCoed(String billCoed) {
		this.billCoed = billCoed;
	}
	/**
	 * Only content and scanDate are printed, so billCoed and text_no never appear in this string.
	 */
	@Override
	public String toString() {
		return "YundanFollow [content=" + content + ", scanDate="
				+ scanDate +"]";
	}
	public String getText_no() {
		return text_no;
	}
	public void setText_no(String text_no) {
		this.text_no = text_no;
	}
	
	

}
