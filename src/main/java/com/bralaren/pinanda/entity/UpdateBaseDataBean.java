/*
 * Holds one base-data change entry as four strings: a CDS name and description, a change flag and
 * a table name, all null until set. CHANGE_FLAG is a String, so callers compare it as text.
 */
package com.bralaren.pinanda.entity;

public class UpdateBaseDataBean {
    private String CDS_NAME;
    private String CDS_DESC;
    private String CHANGE_FLAG;
    private String TABLE_NAME;
	public String getCDS_NAME() {
		return CDS_NAME;
	}
	public void setCDS_NAME(String cDS_NAME) {
		CDS_NAME = cDS_NAME;
	}
	public String getCDS_DESC() {
		return CDS_DESC;
	}
	public void setCDS_DESC(String cDS_DESC) {
		CDS_DESC = cDS_DESC;
	}
	public String getCHANGE_FLAG() {
		return CHANGE_FLAG;
	}
	public void setCHANGE_FLAG(String cHANGE_FLAG) {
		CHANGE_FLAG = cHANGE_FLAG;
	}
	public String getTABLE_NAME() {
		return TABLE_NAME;
	}
	public void setTABLE_NAME(String tABLE_NAME) {
		TABLE_NAME = tABLE_NAME;
	}
	 
}
