// Stand-in for the Xianwan SDK, com.xianwan.sdklibrary (not served by Maven Central):
// the SDK's shared preferences.
package com.xianwan.sdklibrary.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String NAME = "xianwan_sdk";
    private static SPUtils instance;
    private final SharedPreferences preferences;

    private SPUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Reads the application through the framework, as the SDK has no context of its own here. */
    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils(currentApplication());
        }
        return instance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
