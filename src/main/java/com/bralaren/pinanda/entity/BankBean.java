/*
 * Wraps one bank name string, null until set, with a getter and setter and no checks.
 */
package com.bralaren.pinanda.entity;

public class BankBean {

    /**
     * accountBank : 建设银行
     */

    private String accountBank;

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }
}
