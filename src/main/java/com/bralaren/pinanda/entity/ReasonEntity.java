/*
 * Holds three String values, GUID, STOREHOUSE_CODE and STOREHOUSE_REASON, behind plain getters and
 * setters; every field starts null, and the class is neither Serializable nor annotated.
 */
package com.bralaren.pinanda.entity;

public class ReasonEntity {
	private String GUID;
	private String STOREHOUSE_CODE;
	private String STOREHOUSE_REASON;
	public String getGUID() {
		return GUID;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	public String getSTOREHOUSE_CODE() {
		return STOREHOUSE_CODE;
	}
	public void setSTOREHOUSE_CODE(String sTOREHOUSE_CODE) {
		STOREHOUSE_CODE = sTOREHOUSE_CODE;
	}
	public String getSTOREHOUSE_REASON() {
		return STOREHOUSE_REASON;
	}
	public void setSTOREHOUSE_REASON(String sTOREHOUSE_REASON) {
		STOREHOUSE_REASON = sTOREHOUSE_REASON;
	}
	
}
