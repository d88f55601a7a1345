/*
 * One class covers both reply formats, so a given reply fills only one group of fields: data,
 * stauts and msg for m8, or DATABASE and ErrorList for basedata. The other group stays null or 0.
 * setStauts and setMsg let the client mark its own outcomes on the same object.
 */
package com.bralaren.pinanda.entity;

import java.util.List;

/**
 * 服务器应答的通用外壳。
 * m8 接口: {"stauts":4,"msg":"","data":...}（stauts 拼写如此）；
 * basedata 接口: {"DATABASE":[...],"ErrorList":[{"ErrorCode":"200",...}]}。
 * 字段名即 JSON 键名（Gson 按字段名映射），不要改名。
 */
public class JGFilter<T> {

    /**
     * 0 is also the int default, so a reply with no stauts key reads as 0.
     */
    private int stauts;//4成功;5/2/3/0/11业务状态;18/19由客户端设置
    private String msg;
    private T data;
    /**
     * Has a getter only; its value comes from the JSON key ok.
     */
    private String ok;
    /**
     * Shares the type T with data, so one JGFilter<T> type can serve either format.
     */
    private T DATABASE;
    private List<ErrorBean> ErrorList;

    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getOk() {
        return ok;
    }

    public T getDATABASE() {
        return DATABASE;
    }

    public List<ErrorBean> getErrorList() {
        return ErrorList;
    }
}
