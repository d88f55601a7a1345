/*
 * Draws a vertical list of adapter strings with the selected one in the middle row, and scrolls it
 * by touch. The position is kept as initPosition, the index set by setCurrentItem, plus
 * totalScrollY, the pixels scrolled since then; getCurrentItem and onDraw both derive rows from
 * these two. Flings and snapping run as tasks on a single scheduled executor, and the main-looper
 * handler performs the redraws, snapping and listener calls they request. The executor is shut
 * down on detach and recreated on attach.
 */
package com.bralaren.pinanda.timepick.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bralaren.pinanda.timepick.adapter.WheelAdapter;
import com.bralaren.pinanda.timepick.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮：竖直滚动的一列文字，中间一行为选中项。拖动、惯性滑动（InertiaTimerTask）后
 * 平滑对齐到最近一项（SmoothScrollTimerTask），停下时回调 OnItemSelectedListener。
 */
public class WheelView extends View {

    /** handler 消息：重绘 / 对齐到最近一项 / 选中回调 */
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SMOOTH_SCROLL = 2000;
    static final int MSG_ITEM_SELECTED = 3000;

    private static final int ITEMS_VISIBLE = 7;

    /**
     * Bound to the main looper, so invalidate and the listener run on the UI thread whatever
     * thread sends the message.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case MSG_ITEM_SELECTED:
                    invalidate();
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(getCurrentItem());
                    }
                    break;
            }
        }
    };

    /**
     * Runs one inertia or snap task at a time; future holds the running task so a new gesture or
     * setCurrentItem can cancel it.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;

    /**
     * Cyclic by default, so indexes wrap instead of clamping.
     */
    boolean isLoop = true;
    float itemHeight;
    /**
     * Positive values move toward later items.
     */
    float totalScrollY;
    int initPosition;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(0xFFA8A8A8);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(0xFF2A2A2A);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xFFD5D5D5);
        // Each row is twice the text size; 18sp at a scaled density of 2 gives 36px text and 72px
        // rows.
        itemHeight = textSize * 2f;
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        // With long press disabled, a finger that is held and then dragged still produces scroll
        // events.
        gestureDetector.setIsLongpressEnabled(false);
        setBackgroundColor(Color.WHITE);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without this, a view attached again after a detach would hold a shut-down executor and
        // refuse to scroll.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping tasks and dropping queued messages keeps anything from touching the view after
        // it leaves the window.
        cancelFuture();
        handler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCurrentItem(int currentItem) {
        cancelFuture();
        // Resetting totalScrollY makes the new index the whole position; no selection callback is
        // sent.
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        // Example: with 100px rows, initPosition 3 and totalScrollY 260 give 3 + round(2.6) = 6.
        // With 5 items, that wraps to 1 in cyclic mode or clamps to 4 otherwise.
        return normalize(initPosition + Math.round(totalScrollY / itemHeight));
    }

    public final int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    /** Index wrapped (cyclic) or clamped into the adapter's range. */
    private int normalize(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (isLoop) {
            // The double modulo keeps negative indexes in range, so -1 with 12 items gives 11.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height is always seven rows, whatever the height spec says.
        setMeasuredDimension(width, (int) (itemHeight * ITEMS_VISIBLE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, paintLine);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paintLine);
        if (count == 0) {
            return;
        }
        // change is the number of whole rows scrolled, rounded down, and offset is the remainder
        // in [0, itemHeight). For example, totalScrollY -150 with 100px rows gives change -2 and
        // offset 50.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        int current = getCurrentItem();
        // Draws four rows on each side of the centre, one more than the three that fit, so a
        // half-scrolled edge row is still drawn.
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = initPosition + change + row;
            // Without looping, rows past either end are left blank instead of wrapped.
            if (!isLoop && (index < 0 || index >= count)) {
                continue;
            }
            index = normalize(index);
            float y = centerY + row * itemHeight - offset;
            // Only the row closest to the centre line gets the dark paint and the label. Matching
            // the index alone is not enough, because with few items the same index can appear
            // twice when wrapping.
            Paint paint = index == current && Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            String text = String.valueOf(adapter.getItem(index));
            if (label != null && paint == paintCenter) {
                text += label;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; its result decides below whether the wheel snaps.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                // Stops an enclosing scroll container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which scrolls toward later items.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // Non-cyclic limits: totalScrollY reaches the first item at -initPosition rows
                    // and the last at count-1-initPosition rows.
                    float min = -initPosition * itemHeight;
                    float max = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(min, Math.min(max, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Up, cancel and other actions snap to the nearest item, unless the detector
                // handled the event; in that case the fling it started keeps running.
                if (!fling) {
                    smoothScroll();
                }
                break;
        }
        return true;
    }

    /** Fling with the given speed (px/s); called by LoopViewGestureListener. */
    protected final void scrollBy(float velocityY) {
        cancelFuture();
        // After a detach the executor is shut down, so nothing is scheduled.
        if (executor.isShutdown()) {
            return;
        }
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Moves to the nearest item, then reports it. */
    void smoothScroll() {
        cancelFuture();
        if (executor.isShutdown()) {
            return;
        }
        // mod is the distance past the previous row boundary, made non-negative for negative
        // scrolls.
        float mod = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        // Snaps to the nearer boundary. With 100px rows, 130 gives mod 30 and offset -30, while
        // -130 gives mod 70 and offset +30; both land on a whole row. The int cast drops
        // fractions.
        int offset = (int) (mod > itemHeight / 2 ? itemHeight - mod : -mod);
        future = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) also interrupts a task that is already running.
            future.cancel(true);
            future = null;
        }
    }
}
