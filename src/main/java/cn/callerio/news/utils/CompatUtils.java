package cn.callerio.news.utils;

import android.view.View;

public class CompatUtils {
    /** Shows the view when visible is true, else hides it (GONE). */
    public static void runViewVisibleAction(View view, boolean visible) {
        if (view == null) return;
        int v = visible ? View.VISIBLE : View.GONE;
        if (view.getVisibility() != v) view.setVisibility(v);
    }
}
