/*
 * Eases a WheelView by a fixed offset. Each run moves totalScrollY by a tenth of the distance
 * left, at least one pixel, and asks for a redraw. It stops with the selection message once at
 * most one pixel is left, or, when the wheel does not loop, when a step would reach the first or
 * last item.
 */
package com.bralaren.pinanda.timepick.lib;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {

    final WheelView loopView;
    /**
     * realTotalOffset is the distance still to scroll; Integer.MAX_VALUE marks it as not yet
     * loaded from offset.
     */
    int realTotalOffset;
    int realOffset;
    int offset;

    SmoothScrollTimerTask(WheelView loopview, int offset) {
        super();
        this.loopView = loopview;
        this.offset = offset;
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        //每次滚动剩余距离的十分之一，至少滚动1
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        // Truncation gives 25 → 2 and 9 → 0; the zero becomes ±1 by sign, so -7 moves -1.
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        // Stops with one pixel or less left, without moving that last pixel.
        if (Math.abs(realTotalOffset) <= 1) {
            loopView.cancelFuture();
            // 3000: item selected
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += realOffset;
            //非循环模式下超出边界时回退本次滚动并停止
            if (!loopView.isLoop) {
                float itemHeight = loopView.itemHeight;
                float top = (float) (-loopView.initPosition) * itemHeight;
                float bottom = (float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                // The limits count as reached when equalled, so the step onto the first or last
                // item is also undone.
                if (loopView.totalScrollY <= top || loopView.totalScrollY >= bottom) {
                    loopView.totalScrollY -= realOffset;
                    loopView.cancelFuture();
                    loopView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            // 1000: redraw the wheel
            loopView.handler.sendEmptyMessage(1000);
            // Taken off after the step: from 25, the distance left goes 23, 21, 19, and so on.
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
