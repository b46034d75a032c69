package cn.callerio.news.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within the interval after the last accepted one is "fast".
 */
public class NClick {
    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClickByLast(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClickByLast(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
