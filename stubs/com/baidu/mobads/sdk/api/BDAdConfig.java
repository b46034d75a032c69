// Stand-in for the Baidu mobile ads SDK, com.baidu.mobads.sdk.api (not served by Maven Central):
// init records the app sid; nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class BDAdConfig {
    private static String initializedAppSid;
    private final String appSid;

    private BDAdConfig(String appSid) {
        this.appSid = appSid;
    }

    public void init() {
        if (!TextUtils.isEmpty(appSid)) {
            initializedAppSid = appSid;
        }
    }

    static String getInitializedAppSid() {
        return initializedAppSid;
    }

    public static class Builder {
        private String appSid;

        public Builder setAppsid(String appSid) {
            this.appSid = appSid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appSid);
        }
    }
}
