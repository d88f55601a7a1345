/*
 * Carries a smaller set of destination values than Dazi, with the class marked @Table(name =
 * "destination") and the public int _id marked @Id(autoIncrement = true) for the project's db
 * framework. Here blOpen is an int and modifyDate is a String, unlike the matching Date and String
 * fields in Dazi. There are no equals or hashCode methods, so instances compare by identity.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 *目的地;
 */
@Table(name = "destination")
public class Destination {

    @Id(autoIncrement = true)
    public int _id;                 //主键
    private  int blOpen;            //point:是否封站
    private String destinationName; //point:目的站名小写
    private String siteCode;        //point:目的站code
    private String modifyDate;      //point:下载时间
    private String destinationCenter;      //point: 目的站部
    private String destCenterCode;  //point:所属中心代码
    private String superiorFinanceCenter; //point:财务上级部门(财务报表分析部门)
    private String zone;    //point: 区域
    /**
     * Starts as "", while siteType and the other String fields start as null.
     */
    private String siteName="";//站点名称
    private String siteType;//站点类型

    public String getSiteType() {
        return siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
    public String getDestinationName() {
        return destinationName;
    }
    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }
    public String getSiteCode() {
        return siteCode;
    }
    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }
    public String getModifyDate() {
        return modifyDate;
    }
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }
    public String getDestinationCenter() {
        return destinationCenter;
    }
    public void setDestinationCenter(String destinationCenter) {
        this.destinationCenter = destinationCenter;
    }
    public String getDestCenterCode() {
        return destCenterCode;
    }
    public void setDestCenterCode(String destCenterCode) {
        this.destCenterCode = destCenterCode;
    }
    public String getSuperiorFinanceCenter() {
        return superiorFinanceCenter;
    }
    public void setSuperiorFinanceCenter(String superiorFinanceCenter) {
        this.superiorFinanceCenter = superiorFinanceCenter;
    }
    public int getBlOpen() {
        return blOpen;
    }
    public void setBlOpen(int blOpen) {
        this.blOpen = blOpen;
    }
    public String getZone() {
        return zone;
    }
    public void setZone(String zone) {
        this.zone = zone;
    }
    @Override
    public String toString() {
        // Returns the destinationName field itself, so the result is null when no name has been
        // set, and no other field appears in it.
        return destinationName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

}
