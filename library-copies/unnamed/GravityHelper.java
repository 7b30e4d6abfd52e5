/*
 * Static pass-throughs to android.view.Gravity that place a rectangle inside a container while
 * honoring layout direction, writing the result into outRect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

public final class GravityHelper {

    /**
     * Adjusts outRect so it fits within bounds according to gravity's display-clipping flags.
     */
    public static void applyDisplayGravity(int gravity, Rect bounds, Rect outRect, int layoutDirection) {
        Gravity.applyDisplay(gravity, bounds, outRect, layoutDirection);
    }

    public static void applyGravity(int gravity, int childWidth, int childHeight,
                                    Rect container, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, childWidth, childHeight, container, outRect, layoutDirection);
    }

    /**
     * xAdj and yAdj offset the placed rectangle from the edges that gravity selects.
     */
    public static void applyGravityWithSize(int gravity, int childWidth, int childHeight,
                                              Rect container, int xAdj, int yAdj, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, childWidth, childHeight, container, xAdj, yAdj, outRect, layoutDirection);
    }
}
