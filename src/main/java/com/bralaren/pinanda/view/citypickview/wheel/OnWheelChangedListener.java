package com.bralaren.pinanda.view.citypickview.wheel;

/**
 * Wheel changed listener interface. <br> The onChanged() method is called
 * whenever current wheel positions is changed: <br> 1. Wheel scrolling is
 * finished <br> 2. Wheel changed its current value <br> Every wheel has an
 * listeners list, so every listener from this list will be notified about wheel
 * changes.
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed.
     * 
     * @param wheel
     *            the wheel view whose state has changed
     * @param oldValue
     *            the old value of current item
     * @param newValue
     *            the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
