/*
 * One home-grid cell: title and icon for display, and the int type for choosing what a click does.
 * typeStr has a setter but no getter, so nothing here reads it. The empty constructor suits
 * setter-by-setter filling, and the four-argument one builds a cell in one call.
 */
package com.bralaren.pinanda.entity;

/**
 * 首页扫描功能格子：标题、功能说明、功能类型（点击分发用）、图标。
 */
public class HomeScan {

    private String title;
    private String typeStr;
    private int type;
    private int icon;

    public HomeScan() {
    }

    public HomeScan(String title, String typeStr, int type, int icon) {
        this.title = title;
        this.typeStr = typeStr;
        this.type = type;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
