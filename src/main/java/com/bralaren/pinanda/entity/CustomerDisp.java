/*
 * Holds one customer contact record (name, company, address and phone) as String fields with plain
 * getters and setters. The class carries the dbframe @Table name customerDisp and marks _id with
 * @Id and autoIncrement set.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

@Table(name = "customerDisp")
public class CustomerDisp {
	@Id(autoIncrement = true)
	private int _id;
		
	/**
	 * The four contact fields have no initializers, so they read null until set, and their setters
	 * store values unchanged.
	 */
	private String acceptMan;//客户名称
	private String acceptManCompany;
	private String acceptManAddress;
    private String acceptManPhone;

	public String getAcceptMan() {
		return acceptMan;
	}

	public void setAcceptMan(String acceptMan) {
		this.acceptMan = acceptMan;
	}

	public String getAcceptManCompany() {
		return acceptManCompany;
	}

	public void setAcceptManCompany(String acceptManCompany) {
		this.acceptManCompany = acceptManCompany;
	}

	public String getAcceptManAddress() {
		return acceptManAddress;
	}

	public void setAcceptManAddress(String acceptManAddress) {
		this.acceptManAddress = acceptManAddress;
	}

	public String getAcceptManPhone() {
		return acceptManPhone;
	}

	public void setAcceptManPhone(String acceptManPhone) {
		this.acceptManPhone = acceptManPhone;
	}


}
