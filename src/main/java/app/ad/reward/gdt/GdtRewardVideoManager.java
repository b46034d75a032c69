/*
 * Wraps one rewarded express video ad from the GDT SDK, keyed by a position id read from secure
 * preferences, and forwards its lifecycle events to a RewardVideoListener tagged "gdt". A show
 * request either displays an already cached video on the UI thread or starts a load and marks the
 * show as pending, so that the cache callback displays it once ready. The fields videoCached,
 * showPending and callback are shared between the public methods and the SDK listener, and each
 * call to show or load replaces the listener that later events reach.
 */
package app.ad.reward.gdt;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import ad.sdk.model.ConfigKeys;
import app.ad.reward.RewardVideoManager.RewardVideoListener;
import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;

public class GdtRewardVideoManager {

    private Activity activity;
    private ExpressRewardVideoAD rewardVideoAD;
    /**
     * True from the SDK's cache callback until the ad is shown or a new load starts; it decides
     * whether showAd displays or loads.
     */
    private boolean videoCached;
    /**
     * Static, so every instance shares it and each new manager overwrites it with the stored id.
     */
    public static String posId;
    /**
     * The SDK listener reads this field rather than its own parameter, so events go to whichever
     * listener was passed most recently.
     */
    private RewardVideoListener callback;
    // set when a show was requested before the video finished caching
    private boolean showPending;

    public GdtRewardVideoManager(Activity activity) {
        this.activity = activity;
        if (rewardVideoAD != null) {
            rewardVideoAD.destroy();
        }
        // The position id comes from the secure preference store under the GDT reward video key;
        // loadAd refuses to run while it is blank.
        posId = PreferenceStore.getInstance(this.activity).getSecureString(ConfigKeys.spGdtRewardVideoId);
    }

    public void show(RewardVideoListener callback) {
        // 加载广告,广告数据成功后再显示广告
        showAd(callback);
    }

    public void showAd(final RewardVideoListener callback) {
        this.callback = callback;
        if (videoCached) {
            // Displaying goes through runOnUiThread so callers on any thread, including the SDK's
            // cache callback, can trigger it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideoAD.showAD(activity);
                }
            });
        } else {
            loadAd(callback);
            // Set after loadAd, which clears the flag before loading, so the cache callback sees
            // the pending show.
            showPending=true;
        }
    }

    public boolean isVideoCached() {
        return videoCached;
    }

    public void loadAd(RewardVideoListener listener) {
        this.callback = listener;
        // Whitespace-only ids count as empty: "  " trims to "" and is reported through onError2 as
        // "not appid".
        if (TextUtils.isEmpty(posId) || TextUtils.isEmpty(posId.trim())) {
            if (listener != null) {
                Logger.error("GdtRewardVideoManager", "Callback --> onError:appid empty");
                this.callback.onError2("gdt", posId, "not appid", 1);
            }
            return;
        }
        if (rewardVideoAD == null) {
            // The ad object is built once and reused, so later loads only repeat the setup and
            // loadAD call below.
            rewardVideoAD = new ExpressRewardVideoAD(activity, posId, new ExpressRewardVideoAdListener() {
                @Override
                public void onAdLoaded() {
                    Logger.info("GdtRewardVideoManager", "onAdLoaded: VideoDuration " + rewardVideoAD.getVideoDuration() + ", ECPMLevel " + rewardVideoAD.getECPMLevel());
                }

                @Override
                public void onVideoCached() {
                    videoCached = true;
                    Logger.info("GdtRewardVideoManager", "onVideoCached: ");
                    if (callback != null) {
                        callback.onAdCached("gdt", posId);
                    }
                    // A show deferred by showAd is completed here; videoCached is already true, so
                    // the nested showAd call displays instead of loading again.
                    if (showPending) {
                        showAd(callback);
                    }
                }

                @Override
                public void onShow() {
                    // A shown video is used up, so the next show request must load a fresh one.
                    videoCached = false;
                    Logger.info("GdtRewardVideoManager", "onShow: ");
                    if (callback != null) {
                        callback.onAdShown("gdt", posId);
                    }
                }

                @Override
                public void onExpose() {
                    Logger.info("GdtRewardVideoManager", "onExpose: ");
                }

                @Override
                public void onClick() {
                    Logger.info("GdtRewardVideoManager", "onClick: ");
                    if (callback != null) {
                        callback.onAdBarClick("gdt", posId);
                    }
                }

                @Override
                public void onVideoComplete() {
                    Logger.info("GdtRewardVideoManager", "onVideoComplete: ");
                    if (callback != null) {
                        callback.onVideoComplete2("gdt", posId);
                    }
                }

                @Override
                public void onClose() {
                    Logger.info("GdtRewardVideoManager", "onClose: ");
                    if (callback != null) {
                        callback.onAdClosed("gdt", posId);
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    Logger.info("GdtRewardVideoManager", "onReward " + map.get("transId"));
                    if (callback != null) {
                        callback.onRewardVerify2("gdt", posId);
                    }
                }

                @Override
                public void onError(AdError adError) {
                    Logger.info("GdtRewardVideoManager", "onError: code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                    if (callback != null) {
                        callback.onError2("gdt", posId, adError.getErrorMsg(), 1);
                    }
                }
            });
        }

        try {
            rewardVideoAD.setVolumeOn(true);
            ServerSideVerificationOptions options =
                    new ServerSideVerificationOptions.Builder()
                            .setCustomData("APP's custom data")
                            .setUserId("APP's user id for server verify")
                            .build();
            rewardVideoAD.setServerSideVerificationOptions(options);
            // Flags are reset before loading so a stale cache state or pending show from an
            // earlier load cannot fire on this one.
            videoCached = false;
            showPending=false;
            rewardVideoAD.loadAD(); // 加载广告
            if (callback != null) {
                callback.onAdRequested("gdt", posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError2("gdt", posId, "not init", 1);
            }
        }
    }
}
