/*
 * Pairs a waybill number with its list of YundanFollow tracking entries; the setter keeps the list
 * reference it is given.
 */
package com.bralaren.pinanda.entity;

import java.util.List;

public class YundanEnity {
	private String textNo;  //  --运单号	
	private List<YundanFollow> list;
	public String getTextNo() {
		return textNo;
	}
	public void setTextNo(String textNo) {
		this.textNo = textNo;
	}
	public List<YundanFollow> getList() {
		return list;
	}
	public void setList(List<YundanFollow> list) {
		this.list = list;
	}
	
	
	
}
