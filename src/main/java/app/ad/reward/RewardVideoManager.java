/*
 * Loads and shows a single rewarded video through TTAdNative and relays its events to a
 * RewardVideoListener. The ad position ID is read from PreferenceStore in the constructor, and
 * TTAdNative is created only when that ID is non-empty; otherwise every load reports an error.
 * show goes through showOrLoad, which displays a ready ad or starts a load and sets pendingShow so
 * a cache callback displays the video once it arrives, while reload loads without auto-show.
 * adReady turns true on load and cache and false once the ad is shown, closed, completed or
 * skipped. Each show or reload replaces callback, which every SDK event uses.
 */
package app.ad.reward;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.sdk.model.ConfigKeys;
import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;

/**
 * 穿山甲激励广告
 */

public class RewardVideoManager {
        /**
         * Static, so every instance shares one ID; each constructor and each loadRewardAd call
         * overwrites it.
         */
        public static String codeId;
        public TTAdNative adNative;
    public Activity activity;
    public TTRewardVideoAd rewardVideoAd;
    /**
     * True from a load or cache callback until the ad is shown, closed, completed or skipped.
     */
    public boolean adReady = false;
    /**
     * Listener for the current request; replaced on each show or reload and read by every SDK
     * callback.
     */
    public RewardVideoListener callback;
    /**
     * When true, the next cache callback calls showOrLoad to display the video.
     */
    public boolean pendingShow;

    public RewardVideoManager(Activity activity) {
        this.activity = activity;
        //获取激励视频广告位
        codeId = PreferenceStore.getInstance(activity).getSecureString(ConfigKeys.videoId);

        // Without an ID no TTAdNative is made, so adNative stays null and loadRewardAd reports an
        // error.
        if (!TextUtils.isEmpty(codeId)) {
            adNative = AdSdkInitializer.getCsjAdManager().createAdNative(activity);
        }
    }

    public void show(RewardVideoListener responseHandler) {
        showOrLoad(responseHandler);
    }

    /**
     * Preloads without showing: clearing pendingShow keeps the cache callbacks from displaying the
     * video.
     */
    public void reload(RewardVideoListener responseHandler) {
        this.pendingShow = false;
        this.callback = responseHandler;
        this.loadRewardAd(codeId);
    }

    /**
     * Requests one rewarded video for id; a null adNative or empty id, or an exception while
     * issuing the request, reports onError2 with "not appid" and code 0 instead.
     */
    public final void loadRewardAd(String id) {
        this.codeId = id;
        if (this.adNative == null || TextUtils.isEmpty(id)) {
            if (this.callback != null) {
                Log.e("RewardVideoManager", "Callback --> onError: appid empty");
                this.callback.onError2("pangle", this.codeId, "not appid", 0);
            }
        } else {
            try {
                // An express size of 500 x 500 is requested for the video slot.
                AdSlot slot = (new AdSlot.Builder())
                        .setCodeId(id)
                        .setExpressViewAcceptedSize(500, 500)
                        .build();
                this.adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                    // Load errors pass the SDK message through but report code 0 rather than the
                    // SDK code.
                    public void onError(int code, String message) {
                        Log.e("RewardVideoManager", "Callback --> onError: " + code + ", " + message);
                        if (RewardVideoManager.this.callback != null) {
                            RewardVideoManager.this.callback.onError2("pangle", RewardVideoManager.this.codeId, message, 0);
                        }
                    }

                    // Marks the ad ready and attaches the interaction listener, whose events clear
                    // adReady once the ad is consumed so a later show starts a fresh load.
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        Log.e("RewardVideoManager", "Callback --> onRewardVideoAdLoad");
                        RewardVideoManager.this.adReady = true;
                        RewardVideoManager.this.rewardVideoAd = ad;
                        RewardVideoManager.this.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            public void onAdShow() {
                                Logger.info("RewardVideoManager", "Callback --> rewardVideoAd show");
                                // Cleared on show so a second show call loads a new ad instead of
                                // reusing this one.
                                RewardVideoManager.this.adReady = false;
                                if (RewardVideoManager.this.callback != null) {
                                    RewardVideoManager.this.callback.onAdShown("pangle", RewardVideoManager.this.codeId);
                                }

                            }

                            public void onAdVideoBarClick() {
                                Logger.info("RewardVideoManager", "Callback --> rewardVideoAd bar click");
                                if (RewardVideoManager.this.callback != null) {
                                    RewardVideoManager.this.callback.onAdBarClick("pangle", RewardVideoManager.this.codeId);
                                }

                            }

                            public void onAdClose() {
                                Logger.info("RewardVideoManager", "Callback --> rewardVideoAd close");
                                RewardVideoManager.this.adReady = false;
                                if (RewardVideoManager.this.callback != null) {
                                    RewardVideoManager.this.callback.onAdClosed("pangle", RewardVideoManager.this.codeId);
                                }

                            }

                            public void onVideoComplete() {
                                Logger.info("RewardVideoManager", "Callback --> rewardVideoAd complete");
                                RewardVideoManager.this.adReady = false;
                                if (RewardVideoManager.this.callback != null) {
                                    RewardVideoManager.this.callback.onVideoComplete2("pangle", RewardVideoManager.this.codeId);
                                }

                            }

                            // Playback errors are logged only; adReady and the listener are left
                            // unchanged.
                            public void onVideoError() {
                                Logger.info("RewardVideoManager", "Callback --> rewardVideoAd error");
                            }

                            public void onRewardVerify(boolean rewardVerify,int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                                String log = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                                Logger.info("RewardVideoManager", "Callback --> " + log);
                                // The reward is forwarded only when the SDK verifies it; amount,
                                // name and error fields are logged only.
                                if (rewardVerify && RewardVideoManager.this.callback != null) {
                                    RewardVideoManager.this.callback.onRewardVerify2("pangle", RewardVideoManager.this.codeId);
                                }

                            }

                            public void onSkippedVideo() {
                                Logger.info("RewardVideoManager", "Callback --> rewardVideoAd has onSkippedVideo");
                                RewardVideoManager.this.adReady = false;
                                if (RewardVideoManager.this.callback != null) {
                                    RewardVideoManager.this.callback.onVideoSkipped("pangle", RewardVideoManager.this.codeId);
                                }

                            }
                        });
                    }

                    // Both cache overloads behave the same: mark ready, notify, and finish a
                    // pending show.
                    public void onRewardVideoCached() {
                        Logger.info("RewardVideoManager", "Callback --> onRewardVideoCached");
                        RewardVideoManager.this.adReady = true;
                        if (RewardVideoManager.this.callback != null) {
                            RewardVideoManager.this.callback.onAdCached("pangle", RewardVideoManager.this.codeId);
                        }

                        // Completes a show requested before the ad was ready; showOrLoad now takes
                        // the display branch, provided onRewardVideoAdLoad has already set
                        // rewardVideoAd.
                        if (RewardVideoManager.this.pendingShow) {
                            RewardVideoManager.this.showOrLoad(RewardVideoManager.this.callback);
                        }

                    }

                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        Logger.info("RewardVideoManager", "Callback --> onRewardVideoCached()");
                        RewardVideoManager.this.adReady = true;
                        if (RewardVideoManager.this.callback != null) {
                            RewardVideoManager.this.callback.onAdCached("pangle", RewardVideoManager.this.codeId);
                        }

                        if (RewardVideoManager.this.pendingShow) {
                            RewardVideoManager.this.showOrLoad(RewardVideoManager.this.callback);
                        }

                    }
                });
                // Reported right after loadRewardVideoAd returns, not when a load result arrives.
                if (this.callback != null) {
                    this.callback.onAdRequested("pangle", this.codeId);
                }
            } catch (Exception e) {
                // An exception while building or issuing the request is reported the same way as a
                // missing ID.
                e.printStackTrace();
                if (this.callback != null) {
                    Log.e("RewardVideoManager", "Callback --> onError: not init");
                    this.callback.onError2("pangle", this.codeId, "not appid", 0);
                }
            }

        }
    }

    /**
     * Displays the ad when it is loaded and still ready; otherwise starts a load and marks the
     * show as pending.
     */
    public void showOrLoad(RewardVideoListener responseHandler) {
        this.callback = responseHandler;
        if (this.rewardVideoAd != null && this.adReady) {
            // Cleared before showing so a later cache callback does not display the ad a second
            // time.
            this.pendingShow = false;
            this.rewardVideoAd.showRewardVideoAd(this.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        } else {
            this.loadRewardAd(codeId);
            // Set after the request is issued; the cache callbacks read it to display the video as
            // soon as it is cached.
            this.pendingShow = true;
        }
    }

    public boolean isAdReady() {
        return this.adReady;
    }

    /**
     * Every event passes a fixed source tag and the codeId current when the event fires.
     */
    public interface RewardVideoListener {
        void onAdRequested(String from, String codeId);

        void onAdCached(String from, String codeId);

        void onAdShown(String from, String codeId);

        void onAdBarClick(String from, String codeId);

        void onAdClosed(String from, String codeId);

        void onVideoComplete2(String from, String codeId);

        void onVideoSkipped(String from, String codeId);

        void onRewardVerify2(String from, String codeId);

        /**
         * msg is the SDK message or "not appid"; code is always 0 from this class.
         */
        void onError2(String from, String codeId, String msg, int code);
    }
}
