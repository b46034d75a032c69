/*
 * Tracks the app's activities and foreground state from Application lifecycle callbacks. Created
 * and resumed activities are moved to the end of the static mActivityList, so its last element is
 * treated as the top activity. Destroyed activities are removed from the list, their registered
 * destroy listeners are fired once, and input-method references to their window are cleared. Start
 * and stop callbacks keep a foreground counter, with configuration-change stops counted
 * separately. When the counter drops to zero or below, the app is marked background and status
 * listeners get onBackground; the next resume flips the flag back and posts onForeground.
 */
package cn.callerio.news.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by an arbitrary owner object, so putting again with the same key replaces that owner's
     * listener and removal needs that same key.
     */
    public final Map<Object, OnAppStatusChangedListener> mStatusListenerMap = new HashMap<>();

    /**
     * One listener set per activity; an entry is dropped after it fires in
     * consumeOnActivityDestroyedListener or when removeOnActivityDestroyedListener is called.
     */
    public final Map<Activity, Set<OnActivityDestroyedListener>> mDestroyedListenerMap = new HashMap<>();

    /**
     * Static, so it is shared by every instance of this class; it is ordered oldest first and the
     * last element counts as the top activity.
     */
    public static final LinkedList<Activity> mActivityList = new LinkedList<>();

    /**
     * Only one forwarder is held at a time; setting a new one replaces the old.
     */
    public OnActivityLifecycleListener mOnActivityLifecycleListener;

    public OnAdvShowListener mOnAdvShowListener;

    /**
     * True from the stop that drove mForegroundCount to zero or below until the next resume, which
     * uses it to post onForeground exactly once for that return.
     */
    public boolean mIsBackground = false;

    /**
     * Raised by each start and lowered by each stop that is not part of a configuration change.
     */
    public int mForegroundCount = 0;

    /**
     * Goes negative when an activity stops for a configuration change, and the following start
     * brings it back toward zero instead of raising mForegroundCount. Example: on a rotation the
     * stop makes it -1 with mForegroundCount unchanged, then the start makes it 0 again, so
     * neither onBackground nor onForeground is posted.
     */
    public int mConfigCount = 0;

    /**
     * elapsedRealtime taken when the app went to background.
     */
    public long lastResumeTime;


    public void setAdvShowListener(OnAdvShowListener onAdvShowListener) {
        mOnAdvShowListener = onAdvShowListener;
    }

    public void setOnActivityLifecycleListener(OnActivityLifecycleListener onActivityLifecycleListener) {
        mOnActivityLifecycleListener = onActivityLifecycleListener;
    }

    /**
     * 结束类名与给定名称相同的页面，并从列表中移除
     */
    public void clear(String activity) {
        // Removal goes through the iterator so the list can change while it is walked. Activities
        // already finishing are skipped and stay in the list. An exception is printed and
        // swallowed, which ends the loop with earlier matches already finished.
        try {
            for (Iterator<Activity> iterator = mActivityList.iterator(); iterator.hasNext(); ) {
                Activity next = iterator.next();
                if (!next.isFinishing() && next.getClass().getSimpleName().equals(activity)) {
                    next.finish();
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is emptied after the loop instead of inside it, because removing from a LinkedList
     * during a for-each throws ConcurrentModificationException.
     */
    public void clear() {
        try {
            for (Activity next : mActivityList) {
                if (!next.isFinishing()) {
                    next.finish();
                }
            }
            mActivityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the inverse of clear(String): it keeps only activities whose simple name equals the
     * given one, removing the rest even if they are already finishing. Example: [Main, Detail,
     * Login] with clearOut("Main") leaves [Main].
     */
    public void clearOut(String activity) {
        try {
            for (Iterator<Activity> iterator = mActivityList.iterator(); iterator.hasNext(); ) {
                Activity next = iterator.next();
                String htmlTextUtilTag = next.getClass().getSimpleName();
                if (!htmlTextUtilTag.equals(activity)) {
                    if (!next.isFinishing()) {
                        next.finish();
                    }
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addOnAppStatusChangedListener(final Object object,
                                              final OnAppStatusChangedListener listener) {
        mStatusListenerMap.put(object, listener);
    }

    public void removeOnAppStatusChangedListener(final Object object) {
        mStatusListenerMap.remove(object);
    }

    /**
     * Drops the activity's whole listener set without calling any of the listeners.
     */
    public void removeOnActivityDestroyedListener(final Activity activity) {
        if (activity == null)
            return;
        mDestroyedListenerMap.remove(activity);
    }

    /**
     * Matches the key by reference, calls every listener in its set, then removes the entry so
     * each registration fires at most once. onActivityDestroyed calls this after the activity has
     * left mActivityList.
     */
    private void consumeOnActivityDestroyedListener(Activity activity) {
        Iterator<Map.Entry<Activity, Set<OnActivityDestroyedListener>>> iterator = mDestroyedListenerMap.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<Activity, Set<OnActivityDestroyedListener>> entry = iterator.next();
            if (entry.getKey() == activity) {
                Set<OnActivityDestroyedListener> value = entry.getValue();
                for (OnActivityDestroyedListener l : value) {
                    l.onActivityDestroyed(activity);
                }
                iterator.remove();
            }
        }
    }


    /**
     * Prefers the last tracked activity. Only when the list is empty or its last element is null
     * does it fall back to reflection. An activity found that way is appended, so later calls are
     * served from the list; the result is null when both lookups fail.
     */
    public Activity getTopActivity() {
        if (!mActivityList.isEmpty()) {
            Activity topActivity = mActivityList.getLast();
            if (topActivity != null) {
                return topActivity;
            }
        }
        Activity topActivityByReflect = getTopActivityByReflect();
        if (topActivityByReflect != null) {
            setTopActivity(topActivityByReflect);
        }
        return topActivityByReflect;
    }

    /**
     * Reads four InputMethodManager fields by name. Any field holding a View under the same root
     * as this activity's decor view is set to null, so the input method manager stops referencing
     * the destroyed window. Views from other windows are left as they are.
     */
    public static void fixSoftInputLeaks(final Activity activity) {
        try {
            if (activity == null) {
                return;
            }
            final InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            String[] leakViews = {"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
            for (int i = 0; i < leakViews.length; i++) {
                String leakViewName = leakViews[i];
                // Each field has its own try so a missing or inaccessible field only skips that
                // name.
                try {
                    Field leakViewField = InputMethodManager.class.getDeclaredField(leakViewName);
                    if (leakViewField == null) {
                        continue;
                    }
                    if (!leakViewField.isAccessible()) {
                        leakViewField.setAccessible(true);
                    }
                    Object leakView = leakViewField.get(imm);
                    if (!(leakView instanceof View)) {
                        continue;
                    }
                    final View view = (View) leakView;
                    if (view.getRootView() == activity.getWindow().getDecorView().getRootView()) {
                        leakViewField.set(imm, null);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads ActivityThread.currentActivityThread().mActivities and returns the activity of the
     * first record found whose paused flag is false. It returns null when no record is unpaused or
     * when any of the caught reflection exceptions occurs.
     */
    private Activity getTopActivityByReflect() {
        Activity topActivity = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            if (activities == null) return null;
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    topActivity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return topActivity;
    }

    /**
     * Leaves the activity last in the list and present only once. The equals check on the last
     * element avoids a remove and re-add when it is already on top. Example: [A, B, C] with A
     * gives [B, C, A], while C leaves the list unchanged.
     */
    private void setTopActivity(final Activity activity) {
        if (mActivityList.contains(activity)) {
            if (!mActivityList.getLast().equals(activity)) {
                mActivityList.remove(activity);
                mActivityList.addLast(activity);
            }
        } else {
            mActivityList.addLast(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        if (mOnActivityLifecycleListener != null) {
            mOnActivityLifecycleListener.onActivityCreated(activity, savedInstanceState);
        }
        // A newly created activity becomes the top before it is even started.
        setTopActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The activity is removed before destroy listeners run, so a listener that calls
        // getTopActivity no longer gets the destroyed activity.
        mActivityList.remove(activity);
        consumeOnActivityDestroyedListener(activity);
        fixSoftInputLeaks(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mOnActivityLifecycleListener != null) {
            mOnActivityLifecycleListener.onActivityPaused(activity);
        }
    }

    /**
     * Activity恢复显示时，会调用这个回调方法
     *
     * @param activity Activity主体
     */
    @Override
    public void onActivityResumed(Activity activity) {

        if (mOnActivityLifecycleListener != null) {
            mOnActivityLifecycleListener.onActivityResumed(activity);
        }
        setTopActivity(activity);
        // Only a stop that emptied the foreground sets this flag, so onForeground is posted once
        // per return from background and not on every resume.
        if (mIsBackground) {
            mIsBackground = false;
            long betweenSec = (SystemClock.elapsedRealtime() - lastResumeTime) / 1000;
            postStatus(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        if (mOnActivityLifecycleListener != null) {
            mOnActivityLifecycleListener.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

        if (mOnActivityLifecycleListener != null) {
            mOnActivityLifecycleListener.onActivityStarted(activity);
        }
        // While the app is in background, a start does not reorder the list; the resume that
        // follows does.
        if (!mIsBackground) {
            setTopActivity(activity);
        }

        if (this.mConfigCount < 0) {
            ++this.mConfigCount;
        } else {
            ++this.mForegroundCount;
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity being recreated, as on rotation, does not count as leaving the foreground.
        // The <= 0 test also posts background when unmatched stops push the count negative.
        if (activity.isChangingConfigurations()) {
            --this.mConfigCount;
        } else {
            --this.mForegroundCount;
            if (this.mForegroundCount <= 0) {
                mIsBackground = true;
                lastResumeTime = SystemClock.elapsedRealtime();
                postStatus(false);
            }
        }
        // The listener is forwarded after the background state is updated, so it already sees
        // mIsBackground and lastResumeTime set.
        if (mOnActivityLifecycleListener != null) {
            mOnActivityLifecycleListener.onActivityStopped(activity);
        }
    }

    /**
     * Listeners are called in HashMap iteration order, so no order between owners can be relied
     * on.
     */
    private void postStatus(final boolean isForeground) {

        if (mStatusListenerMap.isEmpty()) {
            return;
        }
        for (OnAppStatusChangedListener onAppStatusChangedListener : mStatusListenerMap.values()) {
            if (onAppStatusChangedListener == null) {
                return;
            }
            if (isForeground) {
                onAppStatusChangedListener.onForeground();
            } else {
                onAppStatusChangedListener.onBackground();
            }
        }
    }

    public interface OnActivityDestroyedListener {
        void onActivityDestroyed(Activity activity);
    }


    /**
     * Null activity or listener is ignored. The set is created on the first registration for an
     * activity, and a listener already in the set by equals and hashCode is not added twice.
     */
    public void addOnActivityDestroyedListener(final Activity activity,
                                               OnActivityDestroyedListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        Set<OnActivityDestroyedListener> listenerSet;
        if (!mDestroyedListenerMap.containsKey(activity)) {
            listenerSet = new HashSet<>();
            mDestroyedListenerMap.put(activity, listenerSet);
        } else {
            listenerSet = mDestroyedListenerMap.get(activity);
            if (listenerSet.contains(listener)) {
                return;
            }
        }
        listenerSet.add(listener);
    }

    /**
     * All callbacks are empty by default, so a subclass overrides only the ones it needs.
     * Destruction is not forwarded here; it is reported through OnActivityDestroyedListener.
     */
    public static abstract class OnActivityLifecycleListener {

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }

    /**
     * 广告层级展示回调接口
     */
    public interface OnAdvShowListener {
        void onAdvShow(Activity activity, int advType);
    }
}
