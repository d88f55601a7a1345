/*
 * Holds one sender profile: company, name, phone, address and province/city/district, who created
 * and last modified it and at which site, plus default, state, sync and upload flags. It is
 * Serializable and annotated @Table(name = "tab_send_man"), with @Id(autoIncrement = true) on _id,
 * and only stores values through getters and setters. No serialVersionUID is declared, so Java
 * derives one from the class shape; adding or removing fields then breaks deserialization of
 * instances serialized earlier.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/***
 * 发件人信息实体类
 *
 */
@Table(name = "tab_send_man")
public class SendManMessageEntity implements Serializable {
	
	@Id(autoIncrement = true)
	private int _id;                       //生成_id  主键
	private String guid = "";              //唯一标识
	private String malSendCompany = "";    //发件单位
	private String malSendMan = "";        //发件人
	private String malSendPhone = "";      //手机号码
	private String malSendAddress = "";    //详细地址
	private String malSendSalesman = "";   //AA 标记
	private String malModifyMan = "";      //修改人
	private String malModifyTime = "";     //修改时间
	private String malModifySite = "";	   //修改网点
	private String malEstablishMan = "";   //建立人
	private String malEstablishSite = "";  //建立网点
	private String malEstablishTime = "";  //建立时间
	/**
	 * malEnable and malState are boxed Longs starting at 0L. The setters accept null, and unboxing
	 * a null throws NullPointerException. Compare them with equals or longValue, since == tests
	 * object identity for Long.
	 */
	private Long malEnable = 0l;           //是否默认 1是0否
	/**
	 * The default 0L is neither 1 nor 2, so a new record holds no state from the listed pair until
	 * one is set.
	 */
	private Long malState = 0l;	           //状态值 1有效  2无效
	private String malRemarks = "";
	/**
	 * A primitive int with no initializer, so it reads 0 until set.
	 */
	private int uploadResultCode;
	
	private String province = "";          //省
	private String city = "";              //市
	private String borough = "";           //区县
	
	/**
	 * Starts at 0, which the comment maps to the unsynced state; the setter accepts any int
	 * without checking the 0-3 range.
	 */
	private int blState;            //同步状态  0未同步  1上传  2下载  3已同步
	/**
	 * The only String field here without an empty-string default, so it is null on a new record
	 * and needs a null check before use.
	 */
	private String superiorCenter;            //上级中心
	
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getMalSendCompany() {
		return malSendCompany;
	}
	public void setMalSendCompany(String malSendCompany) {
		this.malSendCompany = malSendCompany;
	}
	public String getMalSendMan() {
		return malSendMan;
	}
	public void setMalSendMan(String malSendMan) {
		this.malSendMan = malSendMan;
	}
	public String getMalSendPhone() {
		return malSendPhone;
	}
	public void setMalSendPhone(String malSendPhone) {
		this.malSendPhone = malSendPhone;
	}
	public String getMalSendAddress() {
		return malSendAddress;
	}
	public void setMalSendAddress(String malSendAddress) {
		this.malSendAddress = malSendAddress;
	}
	public String getMalSendSalesman() {
		return malSendSalesman;
	}
	public void setMalSendSalesman(String malSendSalesman) {
		this.malSendSalesman = malSendSalesman;
	}
	public String getMalModifyMan() {
		return malModifyMan;
	}
	public void setMalModifyMan(String malModifyMan) {
		this.malModifyMan = malModifyMan;
	}
	public String getMalModifyTime() {
		return malModifyTime;
	}
	public void setMalModifyTime(String malModifyTime) {
		this.malModifyTime = malModifyTime;
	}
	public String getMalEstablishMan() {
		return malEstablishMan;
	}
	public void setMalEstablishMan(String malEstablishMan) {
		this.malEstablishMan = malEstablishMan;
	}
	public String getMalModifySite() {
		return malModifySite;
	}
	public void setMalModifySite(String malModifySite) {
		this.malModifySite = malModifySite;
	}
	public String getMalEstablishSite() {
		return malEstablishSite;
	}
	public void setMalEstablishSite(String malEstablishSite) {
		this.malEstablishSite = malEstablishSite;
	}
	public String getMalEstablishTime() {
		return malEstablishTime;
	}
	public void setMalEstablishTime(String malEstablishTime) {
		this.malEstablishTime = malEstablishTime;
	}
	public Long getMalEnable() {
		return malEnable;
	}
	public void setMalEnable(Long malEnable) {
		this.malEnable = malEnable;
	}
	public Long getMalState() {
		return malState;
	}
	public void setMalState(Long malState) {
		this.malState = malState;
	}
	public String getMalRemarks() {
		return malRemarks;
	}
	public void setMalRemarks(String malRemarks) {
		this.malRemarks = malRemarks;
	}
	public int getUploadResultCode() {
		return uploadResultCode;
	}
	public void setUploadResultCode(int uploadResultCode) {
		this.uploadResultCode = uploadResultCode;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getBorough() {
		return borough;
	}
	public void setBorough(String borough) {
		this.borough = borough;
	}
	public int getBlState() {
		return blState;
	}
	public void setBlState(int blState) {
		this.blState = blState;
	}
	public String getSuperiorCenter() {
		return superiorCenter;
	}
	public void setSuperiorCenter(String superiorCenter) {
		this.superiorCenter = superiorCenter;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
	
	
}
