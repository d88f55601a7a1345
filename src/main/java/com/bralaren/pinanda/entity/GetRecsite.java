/*
 * Holds the send and destination sites with their codes. With no setters, values arrive by
 * reflection from JSON keys matching the field names, and absent keys read as null.
 */
package com.bralaren.pinanda.entity;

/**
 * 问题件：按单号查到的寄件网点与目的网点（m8 qryRecSite 的 data）。
 */
public class GetRecsite {

    private String sendSite;
    private String sendSiteCode;
    private String destination;
    private String destinationCode;

    public String getSendSite() {
        return sendSite;
    }

    public String getSendSiteCode() {
        return sendSiteCode;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationCode() {
        return destinationCode;
    }
}
