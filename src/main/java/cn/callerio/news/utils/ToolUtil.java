package cn.callerio.news.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ToolUtil {
    /** True when the context is (or wraps) an activity that is finishing or destroyed, or is null. */
    public static boolean isContextDestroy(Context context) {
        if (context == null) return true;
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) break;
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
