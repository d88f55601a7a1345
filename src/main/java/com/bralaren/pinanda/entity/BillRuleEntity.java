/*
 * Holds five bill-number rule strings, AllBill, SubBill, MainBill, ReturnBill and AppOtherBill, as
 * a plain bean. Nothing here applies or validates them, and all start as null.
 */
package com.bralaren.pinanda.entity;

//运单号规则
public class BillRuleEntity {
    private String AllBill;
    private String SubBill;
    private String MainBill;
    private String ReturnBill;
    /**
     * 特殊运单号规则
     */
    private String AppOtherBill;

    public String getAllBill() {
        return AllBill;
    }
    /**
     * The fields begin with a capital letter and the parameters with a lower-case one, so the bare
     * assignment reaches the field without this.
     */
    public void setAllBill(String allBill) {
        AllBill = allBill;
    }
    public String getMainBill() {
        return MainBill;
    }
    public void setMainBill(String mainBill) {
        MainBill = mainBill;
    }
    public String getReturnBill() {
        return ReturnBill;
    }
    public void setReturnBill(String returnBill) {
        ReturnBill = returnBill;
    }
    public String getSubBill() {
        return SubBill;
    }
    public void setSubBill(String subBill) {
        SubBill = subBill;
    }

    public String getAppOtherBill() {
        return AppOtherBill;
    }

    public void setAppOtherBill(String appOtherBill) {
        AppOtherBill = appOtherBill;
    }
}
