/*
 * Maps one zone to a row of tab_zone: a zone code and name, plus the modifier's name, code and
 * site and the modification date, all stored as strings beside an _id that is numbered
 * automatically.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

@Table(name="tab_zone")
public class initZoneEntity {
	@Id(autoIncrement=true)
	public int _id;
	private String zoneCode;
	/**
	 * Unlike the other strings, which start as null, zoneName starts empty, so getZoneName on a
	 * fresh object returns an empty string.
	 */
	private String zoneName="";  
	private String modiFier; // 修改人
	private String modifierCode;// 修改人CODE
	private String modifySite;// 修改人部门
	private String modifyDate;// 修改时间
	
	
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getZoneCode() {
		return zoneCode;
	}
	public void setZoneCode(String zoneCode) {
		this.zoneCode = zoneCode;
	}
	public String getZoneName() {
		return zoneName;
	}
	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
	public String getModiFier() {
		return modiFier;
	}
	public void setModiFier(String modiFier) {
		this.modiFier = modiFier;
	}
	public String getModifierCode() {
		return modifierCode;
	}
	public void setModifierCode(String modifierCode) {
		this.modifierCode = modifierCode;
	}
	public String getModifySite() {
		return modifySite;
	}
	public void setModifySite(String modifySite) {
		this.modifySite = modifySite;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	
	
	/**
	 * Each field is printed twice, once directly and once through its getter, followed by the
	 * class, the hashCode and super.toString(). That last call runs Object's version, not this
	 * method, so it adds the class name and hash again without recursing.
	 */
	@Override
	public String toString() {
		return "initZoneEntity [_id=" + _id + ", zoneCode=" + zoneCode
				+ ", zoneName=" + zoneName + ", modiFier=" + modiFier
				+ ", modifierCode=" + modifierCode + ", modifySite="
				+ modifySite + ", modifyDate=" + modifyDate + ", get_id()="
				+ get_id() + ", getZoneCode()=" + getZoneCode()
				+ ", getZoneName()=" + getZoneName() + ", getModiFier()="
				+ getModiFier() + ", getModifierCode()=" + getModifierCode()
				+ ", getModifySite()=" + getModifySite()
				+ ", getModifyDate()=" + getModifyDate() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
	
	
	
	
}
