// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by Maven Central):
// init records the config; nothing is fetched.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Records the config; an empty app id fails. */
    public static TTAdManager init(Context context, TTAdConfig adConfig, final InitCallback callback) {
        final boolean ok = adConfig != null && !TextUtils.isEmpty(adConfig.getAppId());
        if (ok) {
            config = adConfig;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    callback.success();
                } else {
                    callback.fail(4000, "app id is empty");
                }
            });
        }
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    static TTAdConfig getConfig() {
        return config;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Answers on the main thread: a group rit holds the asked id; an unknown (non-positive) id fails. */
    public static void getCodeGroupRit(final long groupId, final TTCodeGroupRit.TTCodeGroupRitListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (groupId <= 0 || config == null) {
                listener.onFail(40006, "code group is empty or the SDK is not initialised");
            } else {
                listener.onSuccess(new TTCodeGroupRit(groupId));
            }
        });
    }
}
