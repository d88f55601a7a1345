package com.bralaren.pinanda.timepick.listener;

/**
 * Listener notified with the index of the item the picker settled on.
 */
public interface OnItemSelectedListener {
    /**
     * Called when pickerView scrolled.
     */
    void onItemSelected(int id);
}
