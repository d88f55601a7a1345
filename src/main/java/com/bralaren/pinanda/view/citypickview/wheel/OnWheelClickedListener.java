package com.bralaren.pinanda.view.citypickview.wheel;

/**
 * Wheel clicked listener interface. <br> The onItemClicked() method is called
 * whenever a wheel item is clicked <br> New wheel position is set <br> Every
 * wheel has an listeners list, so every listener from this list will be
 * notified about wheel item clicks.
 * 
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked
     * 
     * @param wheel
     *            the wheel view
     * @param itemIndex
     *            the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
