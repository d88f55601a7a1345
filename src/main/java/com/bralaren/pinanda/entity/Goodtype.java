/*
 * One goods-type row with a generated _id; toString returns typeName so list adapters show the
 * name.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 物品类型（存表 tab_goodtype）。
 */
@Table(name = "tab_goodtype")
public class Goodtype {

    @Id(autoIncrement = true)
    private int _id;
    private String typeName;//物品类型名称

    @Override
    public String toString() {
        return typeName;
    }
}
