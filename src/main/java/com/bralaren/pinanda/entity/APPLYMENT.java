/*
 * Holds an id and a business code as two strings behind plain getters and setters; both start as
 * null, and any value, null included, is stored without checks.
 */
package com.bralaren.pinanda.entity;

public class APPLYMENT {

    private String APPLYMENT_ID;
    private String BUSINESS_CODE;

    public String getAPPLYMENT_ID() {
        return APPLYMENT_ID;
    }

    public void setAPPLYMENT_ID(String APPLYMENT_ID) {
        this.APPLYMENT_ID = APPLYMENT_ID;
    }

    public String getBUSINESS_CODE() {
        return BUSINESS_CODE;
    }

    public void setBUSINESS_CODE(String BUSINESS_CODE) {
        this.BUSINESS_CODE = BUSINESS_CODE;
    }

}
