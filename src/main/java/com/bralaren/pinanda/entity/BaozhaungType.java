/*
 * One packaging-type row: SQLite generates _id on insert, and toString returns typeName so list
 * adapters show the name.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 包装类型（存表 baozhaungType）。
 */
@Table(name = "baozhaungType")
public class BaozhaungType {

    @Id(autoIncrement = true)
    private int _id;
    private String typeName;//包装类型名称

    @Override
    public String toString() {
        return typeName;
    }
}
