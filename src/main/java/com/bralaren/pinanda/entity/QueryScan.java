/*
 * One row of the scan query list. state is an int that defaults to 0, so a new QueryScan reads as
 * not uploaded until setState is called. type identifies the scan kind of the row and is set and
 * read like the other fields.
 */
package com.bralaren.pinanda.entity;

/**
 * 扫描查询列表的一行：单号、上传状态（0未上传/1成功/2失败）、时间、扫描类型。
 */
public class QueryScan {

    private String billCode;
    private int state;
    private String time;
    private int type;

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
