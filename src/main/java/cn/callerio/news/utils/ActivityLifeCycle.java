/*
 * Tracks whether the app is in the foreground by counting started activities, and measures its
 * foreground run time today plus time lost to short pauses. onActivityStarted and
 * onActivityStopped keep foregroundActivityCount, skipping the stop and restart of an activity
 * recreated for a configuration change. A start while not yet in the foreground arms
 * willSwitchToForeground, and a following resume confirms the foreground only if the screen is
 * interactive. A pause records which activity paused and when; the next resume or stop of that
 * same activity adds the gap to appUseReduceTime if it exceeds one second.
 */
package cn.callerio.news.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import cn.callerio.news.MyApp;
import cn.callerio.news.ui.homearticle.HomeActivity;

import java.util.Calendar;
import java.util.Date;

import com.component.common.utils.Logcat;

public class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    public final String tag = "ActivityLifeCycle";

    /**
     * Started activities minus stopped ones, excluding configuration-change restarts; reaching 0
     * on a stop means the app went to the background.
     */
    public int foregroundActivityCount = 0;
    /**
     * Set when an activity stops for a configuration change, so the matching next start does not
     * increment the count.
     */
    public boolean isChangingConfigActivity = false;
    /**
     * Armed by a start from the background and cleared once a resume finds the app in the
     * foreground.
     */
    public boolean willSwitchToForeground = false;
    public boolean isForegroundNow = false;

    public int lastPausedActivityHashCode;
    public String lastPausedActivityName;
    public long lastPausedTime;
    /**
     * Sum in milliseconds of the gaps above one second between a pause and the next resume or stop
     * of the same activity instance.
     */
    public long appUseReduceTime = 0;

    /**
     * Static, so the time of the most recent foreground or background check is shared by all
     * instances.
     */
    public static long lastCheckTime;
    public long appStartTime = 0;
    public long runTimeThisDay = 0;

    /**
     * 与{@link #onActivityResumed(Activity)}方法配套使用 用于决定是否维护“应用使用减少时间appUseReduceTime”
     *
     * @param activity
     */
    private void addAppUseReduceTimeIfNeeded(Activity activity) {
        // A match needs both the class name and the hash code, so another activity adds nothing.
        // Example: paused at 10,000 ms and resumed at 12,500 ms adds 2,500, while a resume at
        // 10,800 adds nothing.
        if ((getActivityName(activity).equals(lastPausedActivityName))
                && (activity.hashCode() == lastPausedActivityHashCode)) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastPausedTime > 1000) {
                appUseReduceTime += (currentTime - lastPausedTime);
            }
        }

        // The pause record is cleared after each check, so any gap is counted at most once.
        lastPausedActivityHashCode = -1;
        lastPausedActivityName = null;
        lastPausedTime = 0;
    }

    private String getActivityName(Activity activity) {
        return activity.getClass().getCanonicalName();
    }

    private long getTodayStartTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.setTime(new Date());
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        // Gives midnight today in local time. The integer division by 1000 drops the milliseconds,
        // because the MILLISECOND field is not reset above.
        return todayStart.getTimeInMillis() / 1000 * 1000;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logcat.t(tag).d("onActivityResumed ->" + getActivityName(activity));
        lastCheckTime = System.currentTimeMillis();   //记录前后台变更时间
        addAppUseReduceTimeIfNeeded(activity);
        // A start from the background is not enough on its own; the foreground is confirmed only
        // when the screen is interactive.
        if (willSwitchToForeground && isInteractive(activity)) {
            isForegroundNow = true;
            MyApp.isRunningForeground = true;
            Logcat.d("switch to foreground");
        }
        // The flag is cleared only after the foreground is confirmed, so a resume with the screen
        // off leaves it armed for the next resume.
        if (isForegroundNow) {   // 程序激活后再关掉
            willSwitchToForeground = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logcat.t(tag).d("onActivityPaused ->" + getActivityName(activity));
        lastPausedActivityName = getActivityName(activity);
        lastPausedActivityHashCode = activity.hashCode();
        lastPausedTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logcat.t(tag).d("onActivityCreated ->" + getActivityName(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Compares exact class names, so only HomeActivity itself sets the flag, not a subclass.
        if (activity.getClass().getName().equals(HomeActivity.class.getName())){
            MyApp.alivePopShow = true;
        }

        Logcat.t(tag).d("onActivityStarted ->" + getActivityName(activity) + " " + foregroundActivityCount);
        //记录焦前后台变更时间
        if (foregroundActivityCount != 0 && isForegroundNow) {
            // A start while already in foreground measures from the start that brought the app
            // to the foreground.
            runTimeThisDay = System.currentTimeMillis() - appStartTime;
            lastCheckTime = System.currentTimeMillis();
        } else {
            // With a count of 0, or when not yet in the foreground, this start may bring the app
            // forward, so the timing restarts here.
            willSwitchToForeground = true;
            appStartTime = System.currentTimeMillis();
        }

        // Consumes the flag set by the configuration-change stop, which keeps the count balanced.
        if (isChangingConfigActivity) {
            isChangingConfigActivity = false;
        } else {
            foregroundActivityCount++;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logcat.t(tag).d("onActivitySaveInstanceState ->" + getActivityName(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logcat.t(tag).d("onActivityStopped ->" + getActivityName(activity));
        // Also closes a pause-to-stop gap for the same activity.
        addAppUseReduceTimeIfNeeded(activity);

        if (activity.isChangingConfigurations()) {
            isChangingConfigActivity = true;
        } else if (--foregroundActivityCount == 0) {
            isForegroundNow = false;
            MyApp.isRunningForeground = false;
            //记录今日运行时间
            Logcat.t(tag).d("switch to background (reduce time[" + appUseReduceTime + "])");
            // When the foreground session began before today's midnight, only the time since
            // midnight counts: started at 23:30 and stopped at 00:20 gives 20 minutes.
            if (getTodayStartTime() > appStartTime) {
                runTimeThisDay = System.currentTimeMillis() - getTodayStartTime();
            } else {
                runTimeThisDay = System.currentTimeMillis() - appStartTime;
            }
            lastCheckTime = System.currentTimeMillis();
            Logcat.t(tag).d("run time  :" + runTimeThisDay);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logcat.t(tag).d("onActivityDestroyed ->" + getActivityName(activity));
    }

    private boolean isInteractive(Context app) {
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20; older devices fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return pm.isInteractive();
        }
        return pm.isScreenOn();// 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
    }

}
