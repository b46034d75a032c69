// Stand-in for the Baidu mobile ads SDK, com.baidu.mobads.sdk.api (not served by Maven Central):
// loadFeedAd answers on the main thread with feed ads holding placeholder content, or onNoAd for an empty
// ad place id or app sid. Nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final String placeId;
    private String appSid;

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String placeId) {
        this.placeId = placeId;
    }

    public BaiduNativeManager(Context context, String placeId, boolean cacheVideoOnlyWifi, int timeoutMs) {
        this(context, placeId);
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        StandInAds.post(() -> {
            if (!StandInAds.valid(placeId, appSid)) {
                listener.onNoAd(StandInAds.ERROR_NO_SLOT, StandInAds.ERROR_NO_SLOT_MSG);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new NativeResponse()));
        });
    }
}
