package app.common.base.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells Huawei's systems apart: EMUI (the Android skin of Huawei and Honor phones) and
 * HarmonyOS. The app caps its thread pools on them (see ThreadExecutors).
 */
public final class EmuiUtils {

    private static Boolean emui;
    private static Boolean harmonyOs;

    private EmuiUtils() {
    }

    /**
     * Whether the system is EMUI: it sets ro.build.version.emui, or the maker is Huawei or Honor.
     */
    public static boolean isEmui() {
        if (emui == null) {
            emui = !TextUtils.isEmpty(systemProperty("ro.build.version.emui"))
                    || "huawei".equalsIgnoreCase(Build.MANUFACTURER)
                    || "honor".equalsIgnoreCase(Build.MANUFACTURER);
        }
        return emui;
    }

    /**
     * Whether the system is HarmonyOS: Huawei's com.huawei.system.BuildEx reports the OS brand
     * "harmony".
     */
    public static boolean isHarmonyos() {
        if (harmonyOs == null) {
            boolean harmony = false;
            try {
                Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                Object brand = buildEx.getMethod("getOsBrand").invoke(null);
                harmony = brand != null && "harmony".equalsIgnoreCase(brand.toString());
            } catch (Throwable ignored) {
                // not a Huawei system
            }
            harmonyOs = harmony;
        }
        return harmonyOs;
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? null : value.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
