/*
 * Controls an ImageView entirely through its own Matrix. fitCenter sets baseScale, the scale at
 * which the whole image fits and is centred. A pinch scales around the fingers, kept between
 * baseScale and five times baseScale. A drag moves the image, and after every change keepInView
 * pulls the image back into place. Touch events go to the scale detector first; the scroll and
 * double-tap detector sees them only while no pinch is in progress, so a pinch does not also pan
 * the image. A new drawable or a new view size resets to the fitted view.
 */
package com.bralaren.pinanda.utils.ZoomImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放图片：双指缩放、单指拖动、双击还原（图片先按控件大小居中显示）。
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 5f;

    private final Matrix matrix = new Matrix();
    private float baseScale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type, the view draws using setImageMatrix; with any other type the
        // matrix would be ignored.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // The target scale is clamped and the factor is recomputed from it. With baseScale
                // 0.5 and current scale 2.4, a pinch factor of 1.25 (target 3.0) is cut to the
                // maximum 2.5, so the factor applied is 2.5 / 2.4.
                float target = Math.max(baseScale, Math.min(baseScale * MAX_SCALE, current * factor));
                factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the new one, so they are negated
                // to make the image follow the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitCenter();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always returning true keeps the rest of the gesture coming to this view; returning false
        // on ACTION_DOWN would lose it.
        return true;
    }

    /** Shows the whole image centred in the view. */
    private void fitCenter() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // The smaller ratio makes both sides fit: a 2000x1000 image in a 1000x1000 view gets 0.5,
        // so it shows at 1000x500 with 250 px empty above and below.
        baseScale = Math.min((float) w / dw, (float) h / dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((w - dw * baseScale) / 2, (h - dh * baseScale) / 2);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Scaling here is always uniform, so the x scale alone gives the current scale.
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the image covering the view where it is larger, and centred where it is smaller. */
    private void keepInView() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        int w = getWidth(), h = getHeight();
        float dx = 0, dy = 0;
        // On each axis, an image smaller than the view is centred. A larger image is moved only
        // far enough to close a gap at the left or top edge, or at the right or bottom edge.
        if (rect.width() <= w) {
            dx = (w - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
