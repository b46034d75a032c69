package com.component.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of live activities: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy, so the top of the stack is the most recently created activity still alive.
 */
public final class ActivityManager {

    private static final Stack<Activity> ACTIVITIES = new Stack<>();

    private ActivityManager() {
    }

    public static void add(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.push(activity);
        }
    }

    public static void remove(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
        }
    }

    /**
     * The most recently added activity that is not finishing, or null.
     */
    public static Activity getTopActivity() {
        synchronized (ACTIVITIES) {
            for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
                Activity activity = ACTIVITIES.get(i);
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }

    /**
     * Whether an activity of exactly this class is on the stack and not finishing.
     */
    public static boolean isActivityExist(Class<?> clazz) {
        if (clazz == null) {
            return false;
        }
        synchronized (ACTIVITIES) {
            for (Activity activity : ACTIVITIES) {
                if (activity != null && activity.getClass() == clazz && !activity.isFinishing()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Finishes every activity on the stack (on the main thread) and empties it.
     */
    public static void finishActivities() {
        final List<Activity> copy;
        synchronized (ACTIVITIES) {
            copy = new ArrayList<>(ACTIVITIES);
            ACTIVITIES.clear();
        }
        RunUtils.run(() -> {
            for (Activity activity : copy) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }
}
