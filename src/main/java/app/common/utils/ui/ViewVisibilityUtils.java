package app.common.utils.ui;

import android.graphics.Rect;
import android.view.View;

/**
 * Whether a view can be seen on the screen.
 */
public final class ViewVisibilityUtils {

    private ViewVisibilityUtils() {
    }

    /**
     * True when the view and all its ancestors are visible, it is attached to a window, and some
     * part of it (a non-empty area) lies within the screen.
     */
    public static boolean isVisibleOnScreen(View view) {
        if (view == null || !view.isShown() || view.getWindowToken() == null) {
            return false;
        }
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0;
    }
}
