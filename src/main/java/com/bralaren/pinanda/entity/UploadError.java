/*
 * One upload-failure row. _id is this table's own generated key, while ID holds the failed local
 * record's _id as text. scanType is an Integer, so an unset type is stored as SQL NULL instead of
 * 0. toString gives e.g. "12:timeout".
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 上传失败的记录：ID 为本地行的 _id（服务器应答 data 的键），msg 为失败原因。
 */
@Table(name = "uploadError")
public class UploadError {

    @Id(autoIncrement = true)
    private int _id;
    private String ID;//本地记录 _id
    private String msg;//失败原因
    private Integer scanType;//扫描类型（UploadManager 的 type）

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setScanType(Integer scanType) {
        this.scanType = scanType;
    }

    @Override
    public String toString() {
        return ID + ":" + msg;
    }
}
