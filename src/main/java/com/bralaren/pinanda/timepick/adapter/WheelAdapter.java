/*
 * Item source for a wheel: item count, lookup by index, and reverse lookup by item.
 */
package com.bralaren.pinanda.timepick.adapter;

public interface WheelAdapter<T> {
    public int getItemsCount();

    public T getItem(int index);

    int indexOf(T o);
}
