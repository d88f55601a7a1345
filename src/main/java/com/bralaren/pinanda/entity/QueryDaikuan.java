/*
 * Holds a customer name and two boxed Double amounts for a query result. The fields are public, so
 * callers can bypass the setters, and any of them may be null.
 */
package com.bralaren.pinanda.entity;

public class QueryDaikuan {
	/**
	 * 客户名称
	 */
	public String customerName;
	
	/**
	 * 代付货款
	 */
	public Double goodsPayment;
	
	/**
	 * Boxed like goodsPayment, so it stays null until set, and arithmetic that unboxes it would
	 * throw NullPointerException.
	 */
	public Double goodsPayment2;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Double getGoodsPayment() {
		return goodsPayment;
	}

	public void setGoodsPayment(Double goodsPayment) {
		this.goodsPayment = goodsPayment;
	}

	public Double getGoodsPayment2() {
		return goodsPayment2;
	}

	public void setGoodsPayment2(Double goodsPayment2) {
		this.goodsPayment2 = goodsPayment2;
	}

	/**
	 * Concatenation prints "null" for any unset field instead of throwing.
	 */
	@Override
	public String toString() {
		return "QueryDaikuan [customerName=" + customerName
				+ ", goodsPayment=" + goodsPayment + ", goodsPayment2="
				+ goodsPayment2 + "]";
	}
	
	
}
