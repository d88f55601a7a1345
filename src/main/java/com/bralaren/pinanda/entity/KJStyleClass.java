/*
 * One courier-type row with a generated _id. getTypeName and toString both return typeName, so
 * list adapters show the same text that callers read.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 快件类型（存表 kj_style）。
 */
@Table(name = "kj_style")
public class KJStyleClass {

    @Id(autoIncrement = true)
    private int _id;
    private String typeName;//快件类型名称

    public String getTypeName() {
        return typeName;
    }

    @Override
    public String toString() {
        return typeName;
    }
}
