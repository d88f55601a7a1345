/*
 * Holds both customer lists. Either getter returns null when its key is missing from the reply.
 */
package com.bralaren.pinanda.entity;

import java.util.List;

/**
 * m8/qryCustomer.do 的 data：寄件客户与收件客户两个列表。
 */
public class Kehuinfo {

    private List<Customer> customer;
    private List<CustomerDisp> customerDisp;

    public List<Customer> getCustomer() {
        return customer;
    }

    public List<CustomerDisp> getCustomerDisp() {
        return customerDisp;
    }
}
