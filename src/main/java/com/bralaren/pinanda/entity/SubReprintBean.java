/*
 * Pairs a number with a sub-bill code for reprinting and tracks whether the entry is selected. The
 * only constructor takes both values, and selection starts false.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;

/**
 * The Class SubReprintBean.
 */
public class SubReprintBean implements Serializable {

    private boolean isSelect;

    private int num;

    private String subCode;

    public SubReprintBean(int num, String subCode) {
        super();
        this.num = num;
        this.subCode = subCode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Quotes subCode in the output. For example, an unselected entry built with 2 and "A1" prints
     * SubReprintBean{num=2, subCode='A1', isSelect=false}.
     */
    @Override
    public String toString() {
        return "SubReprintBean{" +
                "num=" + num +
                ", subCode='" + subCode + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
