/*
 * Runs one step of a fling on a WheelView. Each run moves totalScrollY by a slice of the current
 * speed, lowers that speed by 20 and asks the view's handler to redraw. Once the speed is 20 or
 * less, it cancels itself and asks for a smooth scroll to the nearest item. When the wheel does
 * not loop, it holds the scroll inside the first and last items and then stops.
 */
package com.bralaren.pinanda.timepick.lib;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {

    final WheelView loopView;
    final float velocityY;
    // Integer.MAX_VALUE marks a velocity that has not been initialised yet
    float scrollVelocity;

    InertiaTimerTask(WheelView loopView, float velocityY) {
        super();
        this.loopView = loopView;
        this.velocityY = velocityY;
        scrollVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // Only the first run does this, capping the start speed at ±2000: 3500 becomes 2000, and
        // -150 stays -150.
        if (scrollVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    scrollVelocity = 2000F;
                } else {
                    scrollVelocity = -2000F;
                }
            } else {
                scrollVelocity = velocityY;
            }
        }

        if (Math.abs(scrollVelocity) >= 0.0F && Math.abs(scrollVelocity) <= 20F) {
            loopView.cancelFuture();
            // 2000: smooth scroll to the nearest item
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // The step is speed/100, truncated: 2000 gives 20, 150 gives 1 and 90 gives 0; subtracting
        // it means a positive speed lowers totalScrollY.
        int i = (int) (((float) 10 * scrollVelocity) / 1000.0F);
        loopView.totalScrollY -= i;
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            // top and bottom are the scroll offsets of the first and last items, measured from
            // initPosition.
            float top = (float) (-loopView.initPosition) * itemHeight;
            float bottom = (float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            // Within 0.3 of an item of an edge, that limit becomes the position before this step,
            // so the clamp below holds the wheel where it was.
            if ((double) loopView.totalScrollY - itemHeight * 0.3D < top) {
                top = loopView.totalScrollY + i;
            } else if ((double) loopView.totalScrollY + itemHeight * 0.3D > bottom) {
                bottom = loopView.totalScrollY + i;
            }

            // At a limit the speed is set to ±40, the decay below turns it into ±20, and the next
            // run ends the fling.
            if (loopView.totalScrollY <= top) {
                scrollVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                scrollVelocity = -40F;
            }
        }
        // Speed falls by 20 per run toward zero; a capped 2000 moves on 99 runs and ends on the
        // 100th.
        if (scrollVelocity < 0.0F) {
            scrollVelocity += 20F;
        } else {
            scrollVelocity -= 20F;
        }
        // 1000: redraw the wheel
        loopView.handler.sendEmptyMessage(1000);
    }
};
