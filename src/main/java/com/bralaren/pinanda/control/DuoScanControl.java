/*
 * Holds a DuoScanEntity and a DuoScanControlListener for its caller. setData replaces the held
 * entity, and release clears its bill code and data while keeping the same entity object.
 */
package com.bralaren.pinanda.control;

import android.content.Context;

import com.bralaren.pinanda.entity.DuoScanEntity;
import com.bralaren.pinanda.listener.DuoScanControlListener;

public class DuoScanControl<T> extends BaseControl {

    public DuoScanEntity<T> duoScanEntity = new DuoScanEntity<>();
    DuoScanControlListener duoScanControlListener;

    public DuoScanControl(Context context) {
        super(context);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public DuoScanControl setDuoScanControlListener(DuoScanControlListener duoScanControlListener) {
        this.duoScanControlListener = duoScanControlListener;
        return this;
    }

    public DuoScanControlListener getDuoScanControlListener() {
        return duoScanControlListener;
    }

    public void setData(DuoScanEntity entity) {
        this.duoScanEntity = entity;
    }

    public DuoScanEntity getData() {
        return duoScanEntity;
    }

    /**
     * Clears the held entity in place; after setData, that means the caller's own object is
     * cleared.
     */
    public void release(){
        duoScanEntity.setBillCode("");
        duoScanEntity.setData(null);
    }
}
