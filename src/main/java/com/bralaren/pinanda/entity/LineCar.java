/*
 * Holds one line-car row: an auto-increment _id, a line code and name, and two site codes. Each
 * field has a plain getter and setter, and toString prints the four text fields.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "lineCar")
public class LineCar implements Serializable{
	/**
	 * _id is public as well as having get_id and set_id, so other code can change it without going
	 * through the setter; this class declares no serialVersionUID, so Java computes its version id
	 * from the class structure.
	 */
	@Id(autoIncrement = true)
	public int _id;
	// 线路编码
	private String LINECAR_CODE;
	// 线路名称
	private String LINECAR_NAME;
	// 送货网点编码
	private String SEND_SITE;
	// 转发网点编号
	private String DISPATCH_SITE;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getLINECAR_CODE() {
		return LINECAR_CODE;
	}

	public void setLINECAR_CODE(String lINECAR_CODE) {
		LINECAR_CODE = lINECAR_CODE;
	}

	public String getLINECAR_NAME() {
		return LINECAR_NAME;
	}

	public void setLINECAR_NAME(String lINECAR_NAME) {
		LINECAR_NAME = lINECAR_NAME;
	}

	public String getSEND_SITE() {
		return SEND_SITE;
	}

	public void setSEND_SITE(String sEND_SITE) {
		SEND_SITE = sEND_SITE;
	}

	public String getDISPATCH_SITE() {
		return DISPATCH_SITE;
	}

	public void setDISPATCH_SITE(String dISPATCH_SITE) {
		DISPATCH_SITE = dISPATCH_SITE;
	}

	/**
	 * Prints the four text fields only; _id is not part of the output.
	 */
	@Override
	public String toString() {
		return "LineCar [LINECAR_CODE=" + LINECAR_CODE + ", LINECAR_NAME="
				+ LINECAR_NAME + ", SEND_SITE=" + SEND_SITE
				+ ", DISPATCH_SITE=" + DISPATCH_SITE + "]";
	}

}
