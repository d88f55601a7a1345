/*
 * Holds a receiving account's identifier, display name and integer status, readable only through
 * getters.
 */
package com.bralaren.pinanda.entity;

/**
 * 微信收款账号。
 */
public class WxAccount {

    private String account;
    private String name;
    private int accountStatus;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public int getAccountStatus() {
        return accountStatus;
    }
}
