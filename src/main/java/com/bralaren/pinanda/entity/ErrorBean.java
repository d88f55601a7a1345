/*
 * Carries the error details from a request's reply: a code and message, optional SQL for the
 * client to run against its local database, and strings naming the table, fields, object and
 * waybill involved. Every field is a String that starts as null, and values pass through plain
 * getters and setters unchanged.
 */
package com.bralaren.pinanda.entity;

/*
 * 请求数据后，返回的错误信息的实体
 * */
public class ErrorBean {

    /**
     * ErrorCode : 错误代码
     * ErrorMsg : 错误提示信息
     * Result_sql : 返回的sql语句，如果有的情况下，告诉客户端在本机数据库进行执行插入或更新。
     * UUIDS : 当操作本身的单号已经存在时，报错时使用此参数返回具体的单号
     * Field : 多个字段用逗号 “,”分开
     * BILL_CODE : 派件时，返回错误代码对应的单号。
     */

    private String ErrorCode;
    private String ErrorMsg;
    private String Result_sql;
    /**
     * Code, ErrorFields, TableName and Obj are not covered by the comment above; like the rest,
     * they are stored and returned exactly as set.
     */
    private String Code;
    private String ErrorFields;
    private String TableName;
    private String UUIDS;
    private String Field;
    private String Obj;
    private String BILL_CODE;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getResult_sql() {
        return Result_sql;
    }

    public void setResult_sql(String result_sql) {
        Result_sql = result_sql;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getErrorFields() {
        return ErrorFields;
    }

    public void setErrorFields(String errorFields) {
        ErrorFields = errorFields;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getUUIDS() {
        return UUIDS;
    }

    /**
     * The parameter has the same name as the field, so this. is needed here and in setBILL_CODE;
     * the other setters take lowercase parameter names and assign the field directly.
     */
    public void setUUIDS(String UUIDS) {
        this.UUIDS = UUIDS;
    }

    public String getField() {
        return Field;
    }

    public void setField(String field) {
        Field = field;
    }

    public String getObj() {
        return Obj;
    }

    public void setObj(String obj) {
        Obj = obj;
    }

    public String getBILL_CODE() {
        return BILL_CODE;
    }

    public void setBILL_CODE(String BILL_CODE) {
        this.BILL_CODE = BILL_CODE;
    }
}
