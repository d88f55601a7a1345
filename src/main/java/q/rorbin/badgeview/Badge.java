package q.rorbin.badgeview;

/**
 * A number bubble shown on a corner of a target view.
 */
public interface Badge {

    /** Shows number; 0 or less hides the bubble. */
    Badge setBadgeNumber(int badgeNumber);

    /** Gravity of the bubble inside the target's area (e.g. Gravity.END | Gravity.TOP). */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    void hide(boolean animate);
}
