/*
 * Holds four per-day upload counters, for problem items, sign-offs, print records and orders, each
 * an int starting at 0. ID carries the project's auto-increment @Id annotation, but the class has
 * no @Table annotation.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;

public class UpLoadCountToday {
	@Id(autoIncrement = true)  
	private  int ID;
	
	
	
	private int wentijianCount;
	public int getWentijianCount() {
		return wentijianCount;
	}
	public void setWentijianCount(int wentijianCount) {
		this.wentijianCount = wentijianCount;
	}
	public int getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public int getPrintRecordCount() {
		return printRecordCount;
	}
	public void setPrintRecordCount(int printRecordCount) {
		this.printRecordCount = printRecordCount;
	}
	public int getQianshouCount() {
		return qianshouCount;
	}
	public void setQianshouCount(int qianshouCount) {
		this.qianshouCount = qianshouCount;
	}
	/**
	 * These three counters are declared after their accessors; in Java, field order does not
	 * affect access.
	 */
	private int qianshouCount;
	private int printRecordCount;
	private int orderCount;
}
