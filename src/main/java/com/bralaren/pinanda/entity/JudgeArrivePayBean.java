/*
 * Wraps a single price, CALC_PRICE, as a primitive double, so an instance that is never set reads
 * 0.0, not null.
 */
package com.bralaren.pinanda.entity;

public class JudgeArrivePayBean {

    /**
     * CALC_PRICE : 0
     */

    private double CALC_PRICE;

    public double getCALC_PRICE() {
        return CALC_PRICE;
    }

    public void setCALC_PRICE(double CALC_PRICE) {
        this.CALC_PRICE = CALC_PRICE;
    }
}
