/*
 * Fields have setters only, so nothing here reads them. Their values leave by reflection when the
 * enclosing Order is serialized.
 */
package com.bralaren.pinanda.entity;

/**
 * 韵达下单：物品明细。
 */
public class Item {

    private String name;
    private int number;
    private String remark;

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
