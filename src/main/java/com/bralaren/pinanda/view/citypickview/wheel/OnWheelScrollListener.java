package com.bralaren.pinanda.view.citypickview.wheel;

/**
 * Wheel scrolled listener interface. <br> The onScrollingStarted() method is
 * called when the user starts scrolling wheel. <br> The onScrollingFinished()
 * method is called when scrolling animation finishes. <br> Every wheel has an
 * listeners list, so every listener from this list will be notified about wheel
 * scrolling.
 *
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
