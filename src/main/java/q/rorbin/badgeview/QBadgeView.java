/*
 * A TextView styled as a red rounded pill that stays hidden until setBadgeNumber gets a positive
 * value. bindTarget swaps the target in its parent for a BadgeContainer at the same index and with
 * the same layout params, puts the target inside it filling the frame, and adds the badge above it
 * at the stored gravity. Each setter returns the badge, so calls can be chained.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Number bubble drawn over a target view: bindTarget puts the target into a frame that also
 * holds the bubble (a frame bound again gets its old bubble replaced).
 */
public class QBadgeView extends TextView implements Badge {

    /**
     * Stored so that bindTarget places the badge at a gravity set before binding.
     */
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE84E40);
        background.setCornerRadius(dp(10));
        setBackground(background);
        int pad = (int) dp(4);
        setPadding(pad, 0, pad, 0);
        // Hidden until setBadgeNumber gets a number above 0.
        setVisibility(GONE);
    }

    public Badge bindTarget(View target) {
        // A target that has no ViewGroup parent is not bound; the badge is returned unattached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        BadgeContainer container;
        if (parent instanceof BadgeContainer) {
            container = (BadgeContainer) parent;
            // Walks backwards so that removing a child does not shift the ones still to be
            // checked.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof QBadgeView) {
                    container.removeViewAt(i);
                }
            }
        } else {
            container = new BadgeContainer(getContext());
            // Index and params are read before removal so the container takes exactly the target's
            // slot and size.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added after the target, so it is drawn on top of it.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        if (badgeNumber <= 0) {
            setVisibility(GONE);
        } else {
            // E.g. 7 shows "7", 150 shows "99+".
            setText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
            // Keeps a single digit from making the pill narrower than 20dp.
            setMinWidth((int) dp(20));
            setVisibility(VISIBLE);
        }
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only a badge that is already bound has FrameLayout params to update; otherwise the
        // gravity waits for bindTarget.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            setLayoutParams(params);
        }
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        // A size that is not sp is taken as raw pixels.
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        int pad = (int) (isDpValue ? dp(padding) : padding);
        // Pads all four sides, replacing the constructor's horizontal-only padding.
        setPadding(pad, pad, pad, pad);
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    private float dp(float value) {
        // Converts dp to pixels with the display density of this view's resources.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Frame that holds a target view and its bubble. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
