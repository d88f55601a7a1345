/*
 * A response holder with no setters, filled by reflection; its field names are the JSON keys, and
 * stauts 0 is also what an absent key leaves.
 */
package com.bralaren.pinanda.entity;

/**
 * 地址匹配应答：stauts 0 = 成功，destinationName 为匹配到的目的地。
 */
public class DizhiPiPeiEntity {

    private int stauts;
    private String msg;
    private String destinationName;

    public int getStauts() {
        return stauts;
    }

    public String getMsg() {
        return msg;
    }

    public String getDestinationName() {
        return destinationName;
    }
}
