package cn.callerio.news.helper;

import android.text.TextUtils;

/**
 * Lenient number parsing for values that come as strings from the server or H5 pages: blanks and
 * malformed text give the default (0 unless given) instead of an exception.
 */
public class CtHelper {

    public static int parseInt(Object value) {
        return parseInteger(value, 0);
    }

    public static int parseInteger(Object value) {
        return parseInteger(value, 0);
    }

    public static int parseInteger(Object value, int def) {
        String s = text(value);
        if (s == null) return def;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static long parseLong(Object value) {
        String s = text(value);
        if (s == null) return 0L;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static float parseFloat(Object value) {
        return (float) parseDouble(value);
    }

    public static double parseDouble(Object value) {
        String s = text(value);
        if (s == null) return 0d;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** "true" (any case) or "1" is true; anything else is false. */
    public static boolean parseBoolean(Object value) {
        String s = text(value);
        return s != null && ("1".equals(s) || "true".equalsIgnoreCase(s));
    }

    private static String text(Object value) {
        if (value == null) return null;
        String s = value.toString().trim();
        return TextUtils.isEmpty(s) || "null".equals(s) ? null : s;
    }
}
