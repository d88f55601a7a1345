/*
 * Carries one recipient record as a serializable bean: names, phone, address, sites, address parts
 * and an upload code. The class is annotated with the table name tab_accept_man, and its int _id
 * carries @Id(autoIncrement = true). Every value goes in and out through a plain setter and getter
 * pair with no checks. toString renders all seventeen fields for logging. Most string fields start
 * as empty strings, so a new object reads back "" rather than null, while the two ints start at 0.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * The table name is written here as a literal string, not taken from the class name, so renaming
 * the class leaves it unchanged.
 */
@Table(name = "tab_accept_man")
public class AcceptManMessageEntity   implements Serializable {
    /**
     * 非实体类字段
     */
    @Id(autoIncrement = true)   // 主键自增长
    private int _id;
    /**
     * The "" initializers cover the ten string fields from guid to modifyDate plus province, city
     * and borough. superiorFinanceCenter has none and starts as null, and any setter can still
     * store null over an empty default.
     */
    private String guid = "";                     // guid
    private String acceptMan = "";                //收件人
    private String acceptManCompany = "";                         //收件人公司
    private String acceptManPhone = "";        //收件人电话
    private String acceptManAddress = "";     //收件人地址
    private String useSite = "";                                  //使用网点
    private String remark = "";                                     //备注
    private String destination = "";        //目的网点
    private String useMan = "";            //使用人
    /**
     * modifyDate is kept as free text; no date format is parsed or enforced here, so ordering or
     * comparing by date is left to callers working on the raw string.
     */
    private String modifyDate = "";            //更新时间

    //上传标志
    private int uploadResultCode;

    //地址信息
    private String province = "";
    private String city = "";
    private String borough = "";

    //是否是该物流体系的网点
    private int blState;

    //物流体系上级揽件中心
    private String superiorFinanceCenter;

    public String getGuid() {
        return guid;
    }
    public void setGuid(String guid) {
        this.guid = guid;
    }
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
    public String getAcceptManPhone() {
        return acceptManPhone;
    }
    public void setAcceptManPhone(String acceptManPhone) {
        this.acceptManPhone = acceptManPhone;
    }
    public String getUseSite() {
        return useSite;
    }
    public void setUseSite(String useSite) {
        this.useSite = useSite;
    }
    public String getAcceptManAddress() {
        return acceptManAddress;
    }
    public void setAcceptManAddress(String acceptManAddress) {
        this.acceptManAddress = acceptManAddress;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getDestination() {
        return destination;
    }
    public void setDestination(String destination) {
        this.destination = destination;
    }
    public String getUseMan() {
        return useMan;
    }
    public void setUseMan(String useMan) {
        this.useMan = useMan;
    }
    public String getModifyDate() {
        return modifyDate;
    }
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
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

    /**
     * Unlike the other string getters, this one returns null on a new object, because its field
     * has no initializer.
     */
    public String getSuperiorFinanceCenter() {
        return superiorFinanceCenter;
    }

    public void setSuperiorFinanceCenter(String superiorFinanceCenter) {
        this.superiorFinanceCenter = superiorFinanceCenter;
    }

    /**
     * _id starts at 0 on a new object; set_id stores any int given, with no check against other
     * records.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * String fields are wrapped in single quotes and ints are printed bare, so an empty value
     * shows as '' and an unset superiorFinanceCenter as 'null'. A new field appears in this output
     * only if added here by hand.
     */
    @Override
    public String toString() {
        return "AcceptManMessageEntity{" +
                "_id=" + _id +
                ", guid='" + guid + '\'' +
                ", acceptMan='" + acceptMan + '\'' +
                ", acceptManCompany='" + acceptManCompany + '\'' +
                ", acceptManPhone='" + acceptManPhone + '\'' +
                ", acceptManAddress='" + acceptManAddress + '\'' +
                ", useSite='" + useSite + '\'' +
                ", remark='" + remark + '\'' +
                ", destination='" + destination + '\'' +
                ", useMan='" + useMan + '\'' +
                ", modifyDate='" + modifyDate + '\'' +
                ", uploadResultCode=" + uploadResultCode +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", borough='" + borough + '\'' +
                ", blState=" + blState +
                ", superiorFinanceCenter='" + superiorFinanceCenter + '\'' +
                '}';
    }
}
