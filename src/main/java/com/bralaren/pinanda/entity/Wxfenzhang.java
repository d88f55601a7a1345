/*
 * Plain holder for six values: ACCOUNT, NAME, an int ACCOUNT_TYPE, RELATION_TYPE, CREATE_MAN and
 * CREATE_SITE. Its getters and setters store values as given. Unlike the other entities here, it
 * has no @Table or @Id annotation, no key field, and does not implement Serializable.
 */
package com.bralaren.pinanda.entity;

public class Wxfenzhang {
    // [ACCOUNT, NAME, ACCOUNT_TYPE, RELATION_TYPE, CREATE_MAN, CREATE_SITE]
    private String ACCOUNT;
    private String NAME;
    /**
     * ACCOUNT_TYPE defaults to 0, while the String fields default to null until set.
     */
    private int ACCOUNT_TYPE;
    private String RELATION_TYPE;
    private String CREATE_MAN;
    private String CREATE_SITE;

    public String getACCOUNT() {
        return ACCOUNT;
    }

    public void setACCOUNT(String ACCOUNT) {
        this.ACCOUNT = ACCOUNT;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getACCOUNT_TYPE() {
        return ACCOUNT_TYPE;
    }

    public void setACCOUNT_TYPE(int ACCOUNT_TYPE) {
        this.ACCOUNT_TYPE = ACCOUNT_TYPE;
    }

    public String getRELATION_TYPE() {
        return RELATION_TYPE;
    }

    public void setRELATION_TYPE(String RELATION_TYPE) {
        this.RELATION_TYPE = RELATION_TYPE;
    }

    public String getCREATE_MAN() {
        return CREATE_MAN;
    }

    public void setCREATE_MAN(String CREATE_MAN) {
        this.CREATE_MAN = CREATE_MAN;
    }

    public String getCREATE_SITE() {
        return CREATE_SITE;
    }

    public void setCREATE_SITE(String CREATE_SITE) {
        this.CREATE_SITE = CREATE_SITE;
    }
}
