/*
 * One site row with a generated _id. toString joins code, name and superior site with spaces, e.g.
 * "S01 Name Parent"; a null field prints as "null".
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 网点（m8/initSite.do 下载，存表 siteinfo；SiteAutoAdapter 按 siteCode 查 siteName、superiorSite）。
 */
@Table(name = "siteinfo")
public class SiteInfo {

    @Id(autoIncrement = true)
    private int _id;
    private String siteCode;//网点编号
    private String siteName;//网点名称
    private String superiorSite;//上级网点

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    @Override
    public String toString() {
        return siteCode + " " + siteName + " " + superiorSite;
    }
}
