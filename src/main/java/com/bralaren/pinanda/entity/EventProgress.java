/*
 * An immutable value set only in the constructor, e.g. pg 3, total 10. Receivers work out any
 * percentage themselves and must handle a total of 0.
 */
package com.bralaren.pinanda.entity;

/**
 * 下载进度事件（EventBus）：已完成 pg / 总数 total，标题 title。
 */
public class EventProgress {

    private int pg;
    private int total;
    private String title;

    public EventProgress(int pg, int total, String title) {
        this.pg = pg;
        this.total = total;
        this.title = title;
    }

    public int getPg() {
        return pg;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return title;
    }
}
