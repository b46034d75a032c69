package com.component.common.core.control.preference.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.component.common.base.BaseApplication;

/**
 * The app's settings, kept in one SharedPreferences file. The code names a setting by a number
 * (stored under its decimal string, e.g. 71 under "71") or by a string key; both forms share the
 * same file, so {@code getString(512)} and {@code getString("512")} read the same value.
 */
public final class PrefernceUtils {

    public static final String PREFERENCE_NAME = "common_preference";

    private PrefernceUtils() {
    }

    private static SharedPreferences preferences() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static String key(int key) {
        return String.valueOf(key);
    }

    // ---- boolean ----

    public static boolean getBoolean(int key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(int key, boolean defValue) {
        return getBoolean(key(key), defValue);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        try {
            return preferences().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setBoolean(int key, boolean value) {
        setBoolean(key(key), value);
    }

    private static void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    // ---- int ----

    public static int getInt(int key) {
        return getInt(key, 0);
    }

    public static int getInt(int key, int defValue) {
        return getInt(key(key), defValue);
    }

    public static int getInt(String key, int defValue) {
        try {
            return preferences().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setInt(int key, int value) {
        setInt(key(key), value);
    }

    public static void setInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    // ---- long ----

    public static long getLong(int key) {
        return getLong(key, 0L);
    }

    public static long getLong(int key, long defValue) {
        return getLong(key(key), defValue);
    }

    private static long getLong(String key, long defValue) {
        try {
            return preferences().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setLong(int key, long value) {
        setLong(key(key), value);
    }

    private static void setLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    // ---- String ----

    public static String getString(int key) {
        return getString(key(key), "");
    }

    public static String getString(int key, String defValue) {
        return getString(key(key), defValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        try {
            return preferences().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setString(int key, String value) {
        setString(key(key), value);
    }

    public static void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    // ---- remove ----

    public static void remove(int key) {
        remove(key(key));
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
