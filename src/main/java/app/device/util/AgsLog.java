/*
 * Static wrappers that pass a tag and message straight to android.util.Log at the matching level,
 * plus a DEBUG flag that callers check before building log text.
 */
package app.device.util;

import android.util.Log;

import java.io.File;

public class AgsLog {
    /**
     * Read once, when the class loads: true only if /sdcard/ags_internal exists at that moment, so
     * creating the file later has no effect until the process restarts.
     */
    public static final boolean DEBUG = new File("/sdcard/ags_internal").exists();

    public static void logDebug(String metaName, String message) {
        Log.d(metaName, message);
    }

    public static void logVerbose(String metaName, String message) {
        Log.v(metaName, message);
    }

    public static void logWarn(String metaName, String message) {
        Log.w(metaName, message);
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void logError(final String tag, final String message, final Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logErrorMessage(String metaName, String message) {
        Log.e(metaName, message);
    }

    public static void logInfo(String metaName, String message) {
        Log.i(metaName, message);
    }
}
