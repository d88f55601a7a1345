/*
 * Holds one recharge or settlement record line: when it happened, its type, amount and account,
 * the site and person with their codes, a confirmation state and a sequence number. Every field is
 * a String defaulting to "", so getters return "" rather than null until set.
 */
package com.bralaren.pinanda.entity;

/**
 * 充值记录查询
 *
 */
public class TabRechargeRecordEntity {

    private String BALANCE_DATE = ""; // 时间

    private String BALANCE_TYPE = ""; // 类型 如：质检扣款

    /**
     * The amount is text, so totals or comparisons need parsing first, and the default "" is not a
     * number.
     */
    private String BALANCE_MONEY = ""; // 结算金额

    private String ACCOUNT_TYPE = ""; // 账户名称

    private String SITE_NAME = ""; // 网点

    private String SITE_NAME_CODE = ""; // 网点编码

    private String BALANCE_MAN = ""; // 扫描人

    private String BALANCE_MAN_CODE = ""; // 扫描人编码

    /**
     * Holds its status as text, per its note, rather than as a boolean, so checks compare strings.
     */
    private String BL_CONFIRM = ""; // 已经确认 未确认 等字段

    /**
     * Kept as a String, so ordering by it is lexical: "10" sorts before "9".
     */
    private String SEQ_NO = ""; // 编号

    public String getBALANCE_DATE() {
        return BALANCE_DATE;
    }

    public void setBALANCE_DATE(String bALANCE_DATE) {
        BALANCE_DATE = bALANCE_DATE;
    }

    public String getBALANCE_TYPE() {
        return BALANCE_TYPE;
    }

    public void setBALANCE_TYPE(String bALANCE_TYPE) {
        BALANCE_TYPE = bALANCE_TYPE;
    }

    public String getBALANCE_MONEY() {
        return BALANCE_MONEY;
    }

    public void setBALANCE_MONEY(String bALANCE_MONEY) {
        BALANCE_MONEY = bALANCE_MONEY;
    }

    public String getACCOUNT_TYPE() {
        return ACCOUNT_TYPE;
    }

    public void setACCOUNT_TYPE(String aCCOUNT_TYPE) {
        ACCOUNT_TYPE = aCCOUNT_TYPE;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String sITE_NAME) {
        SITE_NAME = sITE_NAME;
    }

    public String getSITE_NAME_CODE() {
        return SITE_NAME_CODE;
    }

    public void setSITE_NAME_CODE(String sITE_NAME_CODE) {
        SITE_NAME_CODE = sITE_NAME_CODE;
    }

    public String getBALANCE_MAN() {
        return BALANCE_MAN;
    }

    public void setBALANCE_MAN(String bALANCE_MAN) {
        BALANCE_MAN = bALANCE_MAN;
    }

    public String getBALANCE_MAN_CODE() {
        return BALANCE_MAN_CODE;
    }

    public void setBALANCE_MAN_CODE(String bALANCE_MAN_CODE) {
        BALANCE_MAN_CODE = bALANCE_MAN_CODE;
    }

    public String getBL_CONFIRM() {
        return BL_CONFIRM;
    }

    public void setBL_CONFIRM(String bL_CONFIRM) {
        BL_CONFIRM = bL_CONFIRM;
    }

    public String getSEQ_NO() {
        return SEQ_NO;
    }

    public void setSEQ_NO(String sEQ_NO) {
        SEQ_NO = sEQ_NO;
    }

}
