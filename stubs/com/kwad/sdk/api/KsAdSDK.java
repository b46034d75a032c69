// Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api (not served by Maven Central):
// init records the config; nothing is fetched.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** Records the config; an empty app id fails. */
    public static synchronized boolean init(Context context, SdkConfig sdkConfig) {
        if (sdkConfig == null || TextUtils.isEmpty(sdkConfig.getAppId())) {
            return false;
        }
        config = sdkConfig;
        return true;
    }

    static synchronized boolean isInitialized() {
        return config != null;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
