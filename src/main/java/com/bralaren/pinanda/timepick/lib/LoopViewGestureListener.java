/*
 * Turns a fling into WheelView.scrollBy with the vertical velocity and consumes the event;
 * horizontal velocity is ignored.
 */
package com.bralaren.pinanda.timepick.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView loopView;

    LoopViewGestureListener(WheelView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
