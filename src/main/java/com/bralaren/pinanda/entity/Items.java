/*
 * Wraps the Item list under the key item, adding one level of nesting to the order.
 */
package com.bralaren.pinanda.entity;

import java.util.List;

/**
 * 韵达下单：物品列表。
 */
public class Items {

    private List<Item> item;

    public void setItem(List<Item> item) {
        this.item = item;
    }
}
