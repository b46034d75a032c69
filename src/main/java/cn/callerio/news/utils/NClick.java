package cn.callerio.news.utils;

import android.os.SystemClock;

/**
 * Click counting. The static methods guard against double taps: isFastClick is true for a click the
 * caller may act on, false for one within the interval after the last accepted one. An instance counts quick successive taps: {@link #nClick} calls
 * {@link #toDo} once it has been tapped the given number of times, each tap within the interval of
 * the previous one (e.g. five taps to open the debug page).
 */
public abstract class NClick {
    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime;

    private final int times;
    private final long interval;
    private int count;
    private long lastTap;

    public NClick(int times, long interval) {
        this.times = Math.max(1, times);
        this.interval = interval;
    }

    /** Done when the taps are complete; objects are what the last nClick passed. */
    public abstract void toDo(Object[] objects);

    public void nClick(Object... objects) {
        long now = SystemClock.elapsedRealtime();
        count = (lastTap != 0 && now - lastTap <= interval) ? count + 1 : 1;
        lastTap = now;
        if (count >= times) {
            count = 0;
            lastTap = 0;
            toDo(objects);
        }
    }

    public static boolean isFastClick() {
        return isFastClickByLast(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClickByLast(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
