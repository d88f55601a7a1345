/*
 * Holds three String values and two int values for a query result, with no table annotation and no
 * checks in the setters. Strings start null and ints start at 0.
 */
package com.bralaren.pinanda.entity;

public class QryDispCome {
	private String paymentType;//收款方式备忘录
	
	private String goodsPayment;//货物备忘录
	
	private String freight;//运费备忘录
	
	/**
	 * blFreight and blGoods are plain ints with no range enforced, defaulting to 0.
	 */
	private int blFreight;
	
	private int blGoods;

	public int getBlFreight() {
		return blFreight;
	}

	public void setBlFreight(int blFreight) {
		this.blFreight = blFreight;
	}

	public int getBlGoods() {
		return blGoods;
	}

	public void setBlGoods(int blGoods) {
		this.blGoods = blGoods;
	}
	
	
	/**
	 * The String accessors follow the int ones and map one-to-one to their fields.
	 */
	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getGoodsPayment() {
		return goodsPayment;
	}

	public void setGoodsPayment(String goodsPayment) {
		this.goodsPayment = goodsPayment;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}
	
}
