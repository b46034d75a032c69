// Stand-in for the Xianwan SDK, com.xianwan.sdklibrary (not served by Maven Central):
// init records the app id and secret; nothing is fetched.
package com.xianwan.sdklibrary.helper;

import android.app.Application;

public class XWAdSdk {
    private static String appId;
    private static String appSecret;
    private static boolean showLog;

    public static void init(Application application, String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    public static void showLOG(boolean show) {
        showLog = show;
    }
}
