/*
 * Maps one row of the yundabaseinfo table, per its annotations, to code, name and type strings
 * plus an integer key.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * 韵达基础信息
 */
@Table(name = "yundabaseinfo")
public class YunDaBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The annotation marks _id as the key with autoIncrement set; it stays 0 until set.
     */
    @Id(autoIncrement = true)
    private int _id;
    /**     信息编码  */
    private String INFO_CODE = "";
    /** 信息名称 */
    private String INFO_NAME = "";
    /** 信息类型 */
    private String INFO_TYPE = "";

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getINFO_CODE() {
        return INFO_CODE;
    }

    public void setINFO_CODE(String INFO_CODE) {
        this.INFO_CODE = INFO_CODE;
    }

    public String getINFO_NAME() {
        return INFO_NAME;
    }

    public void setINFO_NAME(String INFO_NAME) {
        this.INFO_NAME = INFO_NAME;
    }

    public String getINFO_TYPE() {
        return INFO_TYPE;
    }

    public void setINFO_TYPE(String INFO_TYPE) {
        this.INFO_TYPE = INFO_TYPE;
    }

    /**
     * Static, so it is read from the class itself; it returns the constant 1L that versions the
     * serialized form.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
