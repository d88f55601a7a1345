/*
 * One sender customer stored as a row with a generated _id. Only code and name have getters; the
 * full name and phone are written by reflection and read back only through the database.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 寄件客户（m8/qryCustomer.do 的 customer 列表，存表 customer）。
 */
@Table(name = "customer")
public class Customer {

    @Id(autoIncrement = true)
    private int _id;
    private String customerCode;//客户编号
    private String customerName;//客户名称
    private String customerFullName;//客户全称
    private String customerPhone1;//客户电话

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }
}
