package com.bralaren.pinanda.timepick.listener;

/**
 * Listener notified once the picker's popup has been dismissed.
 */
public interface OnDismissListener {
    /**
     * Call when picker popup window dismissed.
     *
     * @param item item
     */
    void onDismiss(Object item);
}
