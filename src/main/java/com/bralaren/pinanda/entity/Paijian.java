/*
 * Holds one 派件 scan record: the waybill, the scanning user and site, the salesman and previous
 * site, the time, and the upload status. It is a plain bean with getters, setters and toString. It
 * is tagged @Table name paijian, with _id as the autoIncrement @Id. It shares its scan and upload
 * fields with Liuche. Every field starts at Java's default of 0 or null, and none of the ranges
 * given in the field comments are enforced here.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * 派件扫描数据
 */
@Table(name = "paijian")
public class Paijian implements Serializable {

    /**
     * Fixed so that a serialized Paijian stays readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 不能省略
     */
    @Id(autoIncrement = true)
    private int _id;
    /**
     * 运单号
     */
    private String waybill;
    private String channel;//渠道
    private String shiftNum;
    private String imagePath;//拍照路径
    private String scanUserCode;//扫描用户code
    private String scanUserName;//扫描用户名
    private long timeStamps;
    /**
     * Nothing here keeps dateTime in step with timeStamps; each one is set on its own.
     */
    private String dateTime;
    /**
     * Object数据是否上传服务器的标志，-1表示还没有进行上传操作(等待一定的时间上传)，
     * ， 200表示成功上传， 300服务器端上传失败2，其他异常见返回值说明(都算上传失败)
     * 
     */
    private int uploadResultCode;
    /**
     * 和"uploadResultcode"对应，比如上传失败信息等信息
     */
    private String uploadMsg;
    /**
     * Defaults to 0, the "normal failed upload" value, until the caller sets 1 or -1.
     */
    private int isRetry;//0代表正常上传失败的数据,1代表虚拟上传成功的数据，-1虚拟上传中
    private int isRepeat;//是否重复扫描
    /**
     * Only the value 2 marks an invalid item; a new record holds 0.
     */
    private int unEffective;//是否是无效件 无效件是2
    /**
     * A new record holds 0, which matches none of the seven listed types.
     */
    private int scanType;   // 快件入库类型 1 入库 2 取件 3退仓 4签收 5退件 6 改址签收 7.到达上车
    /**
     * The default 0 means "today"; the record only counts as yesterday's once it is set to -1.
     */
    private int todayTime;//是否属于当日票(0属于当日，-1属于昨日)

    /**
     * salesMan and salesManCode, like preSite and preSiteCode, are set separately; nothing keeps a
     * name matched to its code.
     */
    private String salesMan;//业务员信息
    private String preSite;//上一网点name
    
    private String salesManCode;//业务员code
    private String preSiteCode;//上一网点code
    private String scanSite;   //扫描网点
    private String scanSiteCode;//扫描网点code

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public String getScanSiteCode() {
        return scanSiteCode;
    }

    public void setScanSiteCode(String scanSiteCode) {
        this.scanSiteCode = scanSiteCode;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getWaybill() {
        return waybill;
    }

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    public String getSalesMan() {
        return salesMan;
    }

    public void setSalesMan(String salesMan) {
        this.salesMan = salesMan;
    }

    public String getPreSite() {
        return preSite;
    }

    public void setPreSite(String preSite) {
        this.preSite = preSite;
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getScanUserCode() {
        return scanUserCode;
    }

    public void setScanUserCode(String scanUserCode) {
        this.scanUserCode = scanUserCode;
    }

    public String getScanUserName() {
        return scanUserName;
    }

    public void setScanUserName(String scanUserName) {
        this.scanUserName = scanUserName;
    }

    public long getTimeStamps() {
        return timeStamps;
    }

    public void setTimeStamps(long timeStamps) {
        this.timeStamps = timeStamps;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * A new object returns 0, not the -1 "not yet uploaded" value, until this is set; only 200
     * means success.
     */
    public int getUploadResultCode() {
        return uploadResultCode;
    }

    public void setUploadResultCode(int uploadResultCode) {
        this.uploadResultCode = uploadResultCode;
    }

    public String getUploadMsg() {
        return uploadMsg;
    }

    public void setUploadMsg(String uploadMsg) {
        this.uploadMsg = uploadMsg;
    }

    public int getIsRetry() {
        return isRetry;
    }

    public void setIsRetry(int isRetry) {
        this.isRetry = isRetry;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public int getUnEffective() {
        return unEffective;
    }

    public void setUnEffective(int unEffective) {
        this.unEffective = unEffective;
    }

    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public int getTodayTime() {
        return todayTime;
    }

    public void setTodayTime(int todayTime) {
        this.todayTime = todayTime;
    }

    /**
     * Prints the shared scan and upload fields only; salesMan, preSite, their codes, scanSite and
     * scanSiteCode are left out of the output.
     */
    @Override
    public String toString() {
        return "Paijian [_id=" + _id + ", waybill=" + waybill + ", channel=" + channel
                + ", shiftNum=" + shiftNum + ", imagePath=" + imagePath + ", scanUserCode=" + scanUserCode
                + ", scanUserName=" + scanUserName + ", timeStamps=" + timeStamps + ", dateTime=" + dateTime + ", todayTime=" + todayTime
                + ", uploadResultCode=" + uploadResultCode + ", uploadMsg=" + uploadMsg
                + ", isRetry=" + isRetry + ", isRepeat=" + isRepeat + ", unEffective=" + unEffective + ", scanType=" + scanType + "]";
    }

    public String getPreSiteCode() {
        return preSiteCode;
    }

    public void setPreSiteCode(String preSiteCode) {
        this.preSiteCode = preSiteCode;
    }

    public String getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(String salesManCode) {
        this.salesManCode = salesManCode;
    }

}
