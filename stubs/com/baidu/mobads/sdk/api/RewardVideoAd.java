// Stand-in for the Baidu mobile ads SDK, com.baidu.mobads.sdk.api (not served by Maven Central):
// a reward video that plays nothing: load answers loaded and downloaded (or failed for an empty ad place id or
// app sid); once shown it reports shown, play completion, reward verified and closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {
    private final String placeId;
    private final RewardVideoAdListener listener;
    private String appSid;
    private boolean ready;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();

        void onRewardVerify(boolean rewardVerify);
    }

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        StandInAds.post(() -> {
            if (!StandInAds.valid(placeId, appSid)) {
                listener.onAdFailed(StandInAds.ERROR_NO_SLOT_MSG);
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        StandInAds.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }
}
