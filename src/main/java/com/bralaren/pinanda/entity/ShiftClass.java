/*
 * One shift row with a generated _id; toString returns className so list adapters show the shift
 * name.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 班次（存表 shiftclass）。
 */
@Table(name = "shiftclass")
public class ShiftClass {

    @Id(autoIncrement = true)
    private int _id;
    private String className;//班次名称，如“汽运”

    public String getClassName() {
        return className;
    }

    @Override
    public String toString() {
        return className;
    }
}
