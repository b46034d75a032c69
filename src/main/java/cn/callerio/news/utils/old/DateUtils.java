package cn.callerio.news.utils.old;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Times from the server may be in seconds or milliseconds; getHotTime brings either
 * to milliseconds, and the formatting methods accept both.
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Milliseconds for a time given in seconds or milliseconds. */
    public static long getHotTime(long time) {
        return time > 0 && time < 100000000000L ? time * 1000 : time;
    }

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getCurDate() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static String getFromat(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(getHotTime(time)));
    }

    /** "刚刚", "N分钟前", "N小时前", "N天前", or the date for older times. */
    public static String getTimeSummary(long time) {
        long t = getHotTime(time);
        long diff = System.currentTimeMillis() - t;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        if (diff < 4 * DAY) return diff / DAY + "天前";
        return getFromat("yyyy-MM-dd", t);
    }

    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getHotTime(time));
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /** Calendar days between two times (millis), not counting hours. */
    public static int differentDays(long from, long to) {
        Calendar a = startOfDay(from);
        Calendar b = startOfDay(to);
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) DAY);
    }

    /** Millis at the start (Monday 00:00) of the previous week. */
    public static long getPreviousWeekStartMillis() {
        Calendar c = startOfDay(System.currentTimeMillis());
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.add(Calendar.WEEK_OF_YEAR, -1);
        return c.getTimeInMillis();
    }

    /** mm:ss, or HH:mm:ss from an hour on. */
    public static String secondToTime(long seconds) {
        if (seconds < 0) seconds = 0;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** Always HH:mm:ss (the home task countdown). */
    public static String homeSecondToTime(long seconds) {
        if (seconds < 0) seconds = 0;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
