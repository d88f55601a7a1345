/*
 * Holds the logged-in employee's details: code, name, owning site and its code, department, a bar
 * password, employee type and a GUID. It is a plain bean marked with @Table name logininfo, and
 * _id is the @Id flagged autoIncrement. Each String field starts as an empty string, so a fresh
 * bean returns "" rather than null from every getter until a setter stores something else.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name = "logininfo")
public class LoginInfoBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 不能省略
     */
    @Id(autoIncrement = true)
    private int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Starting from "" means no getter returns null on a fresh bean; passing null to a setter
     * still stores null, so that guarantee only holds until a setter is called.
     */
    private String GUID="";
    private String EMPLOYEE_CODE = "";
    private String EMPLOYEE_NAME = "";
    private String OWNER_SITE = "";
    private String OWNER_SITE_CODE = "";
    private String DEPT_NAME = "";
    private String BAR_PASSWORD = "";
    private String EMPLOYEE_TYPE="";

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public String getEMPLOYEE_CODE() {
        return EMPLOYEE_CODE;
    }

    public void setEMPLOYEE_CODE(String EMPLOYEE_CODE) {
        this.EMPLOYEE_CODE = EMPLOYEE_CODE;
    }

    public String getEMPLOYEE_NAME() {
        return EMPLOYEE_NAME;
    }

    public void setEMPLOYEE_NAME(String EMPLOYEE_NAME) {
        this.EMPLOYEE_NAME = EMPLOYEE_NAME;
    }

    public String getOWNER_SITE() {
        return OWNER_SITE;
    }

    public void setOWNER_SITE(String OWNER_SITE) {
        this.OWNER_SITE = OWNER_SITE;
    }

    public String getOWNER_SITE_CODE() {
        return OWNER_SITE_CODE;
    }

    public void setOWNER_SITE_CODE(String OWNER_SITE_CODE) {
        this.OWNER_SITE_CODE = OWNER_SITE_CODE;
    }

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getBAR_PASSWORD() {
        return BAR_PASSWORD;
    }

    public void setBAR_PASSWORD(String BAR_PASSWORD) {
        this.BAR_PASSWORD = BAR_PASSWORD;
    }

    public String getEMPLOYEE_TYPE() {
        return EMPLOYEE_TYPE;
    }

    public void setEMPLOYEE_TYPE(String EMPLOYEE_TYPE) {
        this.EMPLOYEE_TYPE = EMPLOYEE_TYPE;
    }

    /**
     * Prints _id and the seven employee fields; GUID is not part of the output.
     */
    @Override
    public String toString() {
        return "LoginInfoBean{" +
                "_id=" + _id +
                ", EMPLOYEE_CODE='" + EMPLOYEE_CODE + '\'' +
                ", EMPLOYEE_NAME='" + EMPLOYEE_NAME + '\'' +
                ", OWNER_SITE='" + OWNER_SITE + '\'' +
                ", OWNER_SITE_CODE='" + OWNER_SITE_CODE + '\'' +
                ", DEPT_NAME='" + DEPT_NAME + '\'' +
                ", BAR_PASSWORD='" + BAR_PASSWORD + '\'' +
                ", EMPLOYEE_TYPE='" + EMPLOYEE_TYPE + '\'' +
                '}';
    }
}
