/*
 * Holds one notice: its time, title, the FTP path and name of an attached file, a GUID, the
 * sending site and the body text. All seven fields start as empty strings, so getters return ""
 * rather than null until they are set. The class is Serializable with no declared
 * serialVersionUID, so the runtime computes one from the class structure, and that value changes
 * whenever the fields change.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;

public class NoticBean implements Serializable {
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String NOTICE_DATETIME="";//时间
    private String TITLE="";//标题
    private String FILE_PATH="";//文件存放ftp路径
    private String FILE_NAME="";//文件名
    private String GUID="";//GUID
    private String SEND_SITE="";//发布的网点
    private String CONTENT="";//内容

    public String getNOTICE_DATETIME() {
        return NOTICE_DATETIME;
    }

    public void setNOTICE_DATETIME(String NOTICE_DATETIME) {
        this.NOTICE_DATETIME = NOTICE_DATETIME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getFILE_PATH() {
        return FILE_PATH;
    }

    public void setFILE_PATH(String FILE_PATH) {
        this.FILE_PATH = FILE_PATH;
    }

    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public void setFILE_NAME(String FILE_NAME) {
        this.FILE_NAME = FILE_NAME;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public String getSEND_SITE() {
        return SEND_SITE;
    }

    public void setSEND_SITE(String SEND_SITE) {
        this.SEND_SITE = SEND_SITE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }
}
