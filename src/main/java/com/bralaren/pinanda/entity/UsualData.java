/*
 * Serializable record that pairs a BILL_CODE string with an int worde under an auto-increment _id;
 * its accessors store values unchecked.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and any field
 * change stops older serialized copies from loading.
 */
@Table(name = "usualData")
public class UsualData implements Serializable{
	@Id(autoIncrement = true)
	private int _id;
	private String BILL_CODE;
	private int worde;
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getBILL_CODE() {
		return BILL_CODE;
	}
	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}
	public int getWorde() {
		return worde;
	}
	public void setWorde(int worde) {
		this.worde = worde;
	}
	
}
