/*
 * Holds one receipt image record: where the picture file is, who scanned it at which site and
 * when, and what the server answered when it was uploaded. The @Table and @Id annotations map it
 * to the signImageBean table with an auto-increment _id key. Every member is a plain getter or
 * setter, so the status fields are plain ints whose meanings come only from the codes noted beside
 * them. Nothing here checks that a value is one of those codes.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * 自动回执 Bean
 *
 */
@Table(name = "signImageBean")
public class SignImageBean implements Serializable {

    /**
     * Left at 0 on a new object. The annotation marks it as the auto-increment key, so callers
     * read it rather than choose it.
     */
    @Id(autoIncrement = true)
    private int _id; // ID 主键自增长
    private String imagePath; // 图片路径
    private String scanUserCode; // 扫描员:联系电话
    private String scanUserName; // 扫描员：姓名
    private String scanSite; // 扫描站点
    private String scanSiteCode; // 扫描站点编码
    /**
     * Kept as a String, so no date format is enforced here.
     */
    private String dateTime; // 日期
    private String uploadMsg; // 后台服务器返回的消息信息
    /**
     * A record whose result was never set reads 0, which is neither of the two listed codes. So 0
     * here means no upload result has been stored yet.
     */
    private int uploadResultCode; // 数据上传结果：-1 上传失败 1 上传成功
    private int isRetry; // 为1成功 -1失败
    private int isRepeat; // 1：重复上传 ,-1：不是重复
    private int unEffective; // 6：该单号并未录单成功，并不属于贵公司，请确认运单号的正确性。,1:有效面单
    private int scanType; // 1:签收 0:返回单 -2:未知
    /**
     * The explicit 0 matches the int default, so a freshly built record counts as not yet
     * uploaded.
     */
    private int isDoUpload = 0; // 是否上传过该运单的回执;0：未上传;1:已经上传
    /**
     * Measured in seconds per its note, so it differs by a factor of 1000 from a millisecond clock
     * such as System.currentTimeMillis.
     */
    private long timeStamps; // 时间戳，精确到秒，用来当作启动时间，扫描批次的唯一标志，隔天也不会重复

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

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

    public int getIsDoUpload() {
        return isDoUpload;
    }

    public void setIsDoUpload(int isDoUpload) {
        this.isDoUpload = isDoUpload;
    }

    public long getTimeStamps() {
        return timeStamps;
    }

    public void setTimeStamps(long timeStamps) {
        this.timeStamps = timeStamps;
    }

    /**
     * Exposes the fixed serialization version. Keeping it at 1L lets earlier serialized records
     * still deserialize after compatible field changes.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

}
