package cn.callerio.news.service.share.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Runs an action once the user is back in the activity after leaving it for another app (a
 * share): on the activity's next resume after it was paused.
 */
class ReturnWatcher implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private final Runnable action;
    private boolean left;

    static void watch(Activity activity, Runnable action) {
        if (activity == null || action == null) {
            return;
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new ReturnWatcher(activity, action));
    }

    private ReturnWatcher(Activity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity) {
            left = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
        if (a == activity && left) {
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
            action.run();
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
