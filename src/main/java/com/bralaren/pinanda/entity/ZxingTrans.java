package com.bralaren.pinanda.entity;

import java.io.Serializable;

/**
 * Carries one scan's context between screens. type decides which of the fields below are relevant.
 */
public class ZxingTrans implements Serializable{
	/**
	 * Changing this id makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * type codes: 0 pickup, 1 delivery, 2 unloading, 3 loading, 4 vehicle-cargo number, 5 held in
	 * warehouse, 6 batch pickup, 7 batch delivery, 8 damaged-item upload, 9 follow-up entry, 10
	 * waybill query. Any other int is accepted unchecked.
	 */
	private int type;  // 0收件   1派件   2卸车    3装车   4车货编号  5 留仓   6批量收件  7批量派件    8 破损件信息上传    9 跟单信息录入  10 运单查询
	private String waybill;  //运单号
	/**
	 * channel is a String, not an int. Per the codes given, "0" means air and "1" means land, so
	 * compare it as text.
	 */
	private String channel;  //0表示飞机，1表示陆运
	private String shiftNum;  //货柜编号
	private String nextSite;
	private String preSite;
	private String scanSite;
	private String distination;
	private String imagePath;
	private String salesMan;
	private String postMan;
	private String unLoadSite;  //登录进来的网点名称
	private String loadSite;
	private String preSiteCode; //前一个网点code
	private String signMan; //签收人
	
	private String userCode;
	
	private String leaveCar;
	/**
	 * reason and remark describe a problem item: reason is the problem, remark its details.
	 */
	private String reason;  //代表问题件
	private String remark;  //代表问题件详情
	
	private String disPatchcode;//供货商编号
	private String disPatchName;  //供货商名称
	
	
	/**
	 * Defaults to false, meaning a scanned code. Set it to true when an image was taken. Because
	 * the field is named isPicture, the accessors come out as isPicture() and setPicture().
	 */
	private boolean isPicture = false; //判断是拍摄图片还是扫描二维码
	
	
	/**
	 * @return the scanSite
	 */
	public String getScanSite() {
		return scanSite;
	}
	/**
	 * @param scanSite the scanSite to set
	 */
	public void setScanSite(String scanSite) {
		this.scanSite = scanSite;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * @return the leaveCar
	 */
	public String getLeaveCar() {
		return leaveCar;
	}
	/**
	 * @param leaveCar the leaveCar to set
	 */
	public void setLeaveCar(String leaveCar) {
		this.leaveCar = leaveCar;
	}
	/**
	 * @return the unLoadSite
	 */
	public String getUnLoadSite() {
		return unLoadSite;
	}
	/**
	 * @param unLoadSite the unLoadSite to set
	 */
	public void setUnLoadSite(String unLoadSite) {
		this.unLoadSite = unLoadSite;
	}
	/**
	 * @return the loadSite
	 */
	public String getLoadSite() {
		return loadSite;
	}
	/**
	 * @param loadSite the loadSite to set
	 */
	public void setLoadSite(String loadSite) {
		this.loadSite = loadSite;
	}
	/**
	 * @return the postMan
	 */
	public String getPostMan() {
		return postMan;
	}
	/**
	 * @param postMan the postMan to set
	 */
	public void setPostMan(String postMan) {
		this.postMan = postMan;
	}
	/**
	 * @return the salesMan
	 */
	public String getSalesMan() {
		return salesMan;
	}
	/**
	 * @param salesMan the salesMan to set
	 */
	public void setSalesMan(String salesMan) {
		this.salesMan = salesMan;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getShiftNum() {
		return shiftNum;
	}
	public void setShiftNum(String shiftNum) {
		this.shiftNum = shiftNum;
	}
	public String getNextSite() {
		return nextSite;
	}
	public void setNextSite(String nextSite) {
		this.nextSite = nextSite;
	}
	public String getPreSite() {
		return preSite;
	}
	public void setPreSite(String preSite) {
		this.preSite = preSite;
	}
	public String getWaybill() {
		return waybill;
	}
	/**
	 * The parameter is capitalised Waybill, but it still assigns the lower-case field.
	 */
	public void setWaybill(String Waybill) {
		this.waybill = Waybill;
	}
	@Override
	public String toString() {
		// Only type, waybill, channel, shiftNum, nextSite and preSite are printed.
		return "ZxingTrans [type=" + type + ", waybill=" + waybill
				+ ", channel=" + channel + ", shiftNum=" + shiftNum
				+ ", nextSite=" + nextSite + ", preSite=" + preSite + "]";
	}
	/**
	 * @return the imagePath
	 */
	public String getImagePath() {
		return imagePath;
	}
	/**
	 * @param imagePath the imagePath to set
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	/**
	 * @return the distination
	 */
	public String getDistination() {
		return distination;
	}
	/**
	 * @param distination the distination to set
	 */
	public void setDistination(String distination) {
		this.distination = distination;
	}
	/**
	 * @return the signMan
	 */
	public String getSignMan() {
		return signMan;
	}
	/**
	 * @param signMan the signMan to set
	 */
	public void setSignMan(String signMan) {
		this.signMan = signMan;
	}
	/**
	 * @return the isPicture
	 */
	public boolean isPicture() {
		return isPicture;
	}
	/**
	 * @param isPicture the isPicture to set
	 */
	public void setPicture(boolean isPicture) {
		this.isPicture = isPicture;
	}
	/**
	 * @return the preSiteCode
	 */
	public String getPreSiteCode() {
		return preSiteCode;
	}
	/**
	 * @param preSiteCode the preSiteCode to set
	 */
	public void setPreSiteCode(String preSiteCode) {
		this.preSiteCode = preSiteCode;
	}
	/**
	 * @return the userCode
	 */
	public String getUserCode() {
		return userCode;
	}
	/**
	 * @param userCode the userCode to set
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	/**
	 * @return the disPatchcode
	 */
	public String getDisPatchcode() {
		return disPatchcode;
	}
	/**
	 * @param disPatchcode the disPatchcode to set
	 */
	public void setDisPatchcode(String disPatchcode) {
		this.disPatchcode = disPatchcode;
	}
	/**
	 * @return the disPatchName
	 */
	public String getDisPatchName() {
		return disPatchName;
	}
	/**
	 * @param disPatchName the disPatchName to set
	 */
	public void setDisPatchName(String disPatchName) {
		this.disPatchName = disPatchName;
	}
	

}
