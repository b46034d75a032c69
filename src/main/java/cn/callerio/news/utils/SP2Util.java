package cn.callerio.news.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.component.common.base.BaseApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's plain key-value store: one SharedPreferences file for flags, counters and small strings.
 */
public class SP2Util {
    private static final String NAME = "sp2_config";

    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /** Integer keys (e.g. a package name's hash) are stored under their decimal text. */
    public static void putInt(int key, int value) {
        putInt(String.valueOf(key), value);
    }

    public static int getInt(int key) {
        return getInt(String.valueOf(key), 0);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void putStringSet(String key, Set<String> values) {
        sp().edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
    }

    public static Set<String> getStringSet(String key) {
        Set<String> set = sp().getStringSet(key, null);
        return set == null ? new HashSet<>() : new HashSet<>(set);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static Set<String> getAllKeys() {
        return new HashSet<>(sp().getAll().keySet());
    }
}
