// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// init records the config; nothing is fetched.
package com.meishu.sdk.core;

import android.content.Context;
import android.text.TextUtils;

public class AdSdk {
    private static MSAdConfig config;

    /** Records the config; one with an empty app id is not taken. */
    public static synchronized void init(Context context, MSAdConfig adConfig) {
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getAppId())) {
            config = adConfig;
        }
    }

    /** The config init recorded, or null before a successful init. */
    public static synchronized MSAdConfig adConfig() {
        return config;
    }
}
