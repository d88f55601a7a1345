/*
 * Holds one waybill's detail record as public fields with getters and setters. Several accessor
 * names differ from the fields they touch: getFeeWeight reads weight, the dispatch-date pair reads
 * and writes scanDate, and the piece-number pair reads and writes number. Code that uses the
 * accessors and code that reads the fields directly therefore see the same values under different
 * names.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;

public class YundanDetail implements Serializable{
	public double weight;   //         --实际重量
	public String scanDate;  //                       --最近一次扫货接收的日期，时间格式为：yyyy-mm-dd
	public double goodsPayment;  //               --代收货款
	public String destination; //       --目的地（下级网点品牌）
	public int number;   //              --件数
	public String billCode; //              --单号
	public String sendSite; //                 --发件人营业所名称
	public double topayment;  //                --到付金额
	public String registerDate;//         --运单信息登记日期，格式为：yyyy-mm-dd
	public String dispSite; //          --现在录入数据的营业部
	
	
	
	
	/**
	 * No separate fee weight is stored; this returns the actual weight field, and the setter below
	 * overwrites that same field.
	 */
	public double getFeeWeight() {
		return weight;
	}
	public void setFeeWeight(double weight) {
		this.weight = weight;
	}
	public String getDispSite() {
		return dispSite;
	}
	public void setDispSite(String dispSite) {
		this.dispSite = dispSite;
	}
	public String getRegisterDate() {
		return registerDate;
	}
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}
	/**
	 * Dispatch date and scanDate are one value, so setting either through this pair or through the
	 * field changes both views.
	 */
	public String getDispatchDate() {
		return scanDate;
	}
	public void setDispatchDate(String scanDate) {
		this.scanDate = scanDate;
	}
	public double getGoodsPayment() {
		return goodsPayment;
	}
	public void setGoodsPayment(double goodsPayment) {
		this.goodsPayment = goodsPayment;
	}
	public String getSendSite() {
		return sendSite;
	}
	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public int getPieceNumber() {
		return number;
	}
	public void setPieceNumber(int number) {
		this.number = number;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public double getTopayment() {
		return topayment;
	}
	public void setTopayment(double topayment) {
		this.topayment = topayment;
	}
	/**
	 * Fields are labelled by their accessor names, so weight prints as feeWeight, scanDate as
	 * dispatchDate and number as pieceNumber.
	 */
	@Override
	public String toString() {
		return "YundanDetail [feeWeight=" + weight + ", dispSite=" + dispSite + ", registerDate="
				+ registerDate + ", dispatchDate=" + scanDate + ", goodsPayment=" + goodsPayment
				+ ", sendSite=" + sendSite + ", billCode=" + billCode + ", pieceNumber="
				+ number + ", destination=" + destination + ", topayment=" + topayment+ "]";
	}
	
	
}
