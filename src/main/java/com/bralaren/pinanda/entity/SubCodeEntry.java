/*
 * Represents one sub-bill code in a selectable list, with checked and printed flags that both
 * start false, plus a list of child strings.
 */
package com.bralaren.pinanda.entity;

import java.util.List;

/**
 * 子单号的实体
 */
public class SubCodeEntry {

    String SubBillCode;

    boolean isChecked = false; // 是否选中的

    boolean isPrinted = false; // 是否已经打印了的

    /**
     * Has no initializer, so getChilds returns null until setChilds is called. The setter keeps
     * the caller's list reference itself, so later changes to that list show through here.
     */
    List<String> childs; // 子列表

    public String getSubBillCode() {
        return SubBillCode;
    }

    public void setSubBillCode(String subBillCode) {
        SubBillCode = subBillCode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isPrinted() {
        return isPrinted;
    }

    public void setPrinted(boolean isPrinted) {
        this.isPrinted = isPrinted;
    }

    public List<String> getChilds() {
        return childs;
    }

    public void setChilds(List<String> childs) {
        this.childs = childs;
    }


}
