/*
 * The receiver part of an order, with setters only; its fields leave by reflection as the receiver
 * object's keys. mobile and phone are separate fields, and either may be left null.
 */
package com.bralaren.pinanda.entity;

/**
 * 韵达下单：收件人。
 */
public class Receiver {

    private String name;
    private String company;
    private String city;//省，市，区
    private String address;
    private String mobile;
    private String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
