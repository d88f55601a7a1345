/*
 * Holds a superior site code, its name and a type, all as Strings. Each starts as "", so a getter
 * returns an empty string rather than null unless a caller sets null.
 */
package com.bralaren.pinanda.entity;

/**
 * 用于获取站点的网点编码
 *
 */
public class SiteDataBean {

    private String SUPERIOR_SITE_CODE = "";

    private String SUPERIOR_SITE = "";

    private String TYPE = "";

    public String getSUPERIOR_SITE_CODE() {
        return SUPERIOR_SITE_CODE;
    }

    public void setSUPERIOR_SITE_CODE(String SUPERIOR_SITE_CODE) {
        this.SUPERIOR_SITE_CODE = SUPERIOR_SITE_CODE;
    }

    public String getSUPERIOR_SITE() {
        return SUPERIOR_SITE;
    }

    public void setSUPERIOR_SITE(String SUPERIOR_SITE) {
        this.SUPERIOR_SITE = SUPERIOR_SITE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

}
