/*
 * Loads and shows one reward video through the KsAdSDK load manager, and reports each stage to a
 * RewardVideoManager.RewardVideoListener tagged "ks" with the current id. requestAd shows an ad
 * that is already cached; otherwise it calls loadRewardVideoAd2 and marks the ad to be shown when
 * it arrives. The load listener keeps the first ad returned and, if that mark is set, calls
 * showRewardVideoAd. The fields cached, showWhenLoaded, rewardVideoAd and callback are shared by
 * these methods and the SDK callbacks. Each method replaces callback with its argument, so the
 * newest listener receives all later events.
 */
package app.ad.reward;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import ad.sdk.model.ConfigKeys;
import ad.monitor.report.PreferenceStore;

public class KsRewardVideoManager {

    private static final String TAG = "KsRewardVideoManager";
    private Activity activity;
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Static, so every instance shares one id, and each constructor call overwrites it with the
     * value read from PreferenceStore.
     */
    public static String adId = "";
    private RewardVideoManager.RewardVideoListener callback;
    /**
     * True from a successful load until playback of that ad starts; requestAd uses it to choose
     * between showing and loading.
     */
    private boolean cached;
    /**
     * When set, onRewardVideoAdLoad shows the ad right away. loadRewardVideoAd2 clears it, so a
     * plain preload only caches the ad.
     */
    private boolean showWhenLoaded;

    public KsRewardVideoManager(Activity activity) {
        this.activity = activity;

        adId = PreferenceStore.getInstance(activity).getSecureString(ConfigKeys.ksRewardVideoIdPref);
    }

    // Shows the cached ad, or starts a load and shows the ad once it arrives.
    public void requestAd(RewardVideoManager.RewardVideoListener callback) {
        this.callback = callback;
        // Rejects a null, empty or whitespace-only id; for example "  " fails the trimmed check.
        // The error goes to the listener and nothing is loaded.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(adId.trim())) {
            if (callback != null) {
                Log.e(TAG, "Callback --> onError: not adid");
                this.callback.onError2("ks", adId,"not adid",2);
            }
            return;
        }
        if (cached) {
            showRewardVideoAd(callback);
        } else {
            loadRewardVideoAd2(callback);
            // Set after the load call because loadRewardVideoAd2 resets this flag to false before
            // it starts the request.
            showWhenLoaded = true;
        }
    }

    public void loadRewardVideoAd2(RewardVideoManager.RewardVideoListener callback) {
        // Drops any previous ad before validating, so a reload that fails leaves no ad for
        // showRewardVideoAd to play.
        rewardVideoAd = null;
        this.callback = callback;
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(adId.trim())) {
            if (callback != null) {
                Log.e(TAG, "Callback --> onError: adid empty");
                this.callback.onError2("ks", adId,"adid empty",2);
            }
            return;
        }

        KsScene scene;
        try {
            // The id must parse as a long; for example "12ab" throws NumberFormatException, which
            // is reported with the id appended instead of starting a load.
            scene = new KsScene.Builder(Long.parseLong(adId))
                    .screenOrientation(1)
                    .build();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError2("ks", adId, "id异常：" + adId,2);
            }
            return;
        }
        // Both flags are cleared only after the scene is built, so a rejected id leaves their
        // earlier values in place.
        cached = false;
        showWhenLoaded = false;
        try {
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.i(TAG, "onError: code = " + code + " msg = " + msg);
                    if (KsRewardVideoManager.this.callback != null) {
                        KsRewardVideoManager.this.callback.onError2("ks", adId, msg,2);
                    }
                }

                @Override
                public void onRequestResult(int adNumber) {
                    Log.i(TAG, "onRequestResult: adNumber = " + adNumber);
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                    // Only the first ad in the list is kept; a null or empty list changes nothing
                    // and sends no event to the listener.
                    if (adList != null && adList.size() > 0) {
                        rewardVideoAd = adList.get(0);
                        cached = true;
                        if (KsRewardVideoManager.this.callback != null) {
                            KsRewardVideoManager.this.callback.onAdCached("ks", adId);
                        }
                        // Shows through the current callback field, which a later requestAd or
                        // load may have replaced since this load began.
                        if (showWhenLoaded)
                            showRewardVideoAd(KsRewardVideoManager.this.callback);
                    }
                }
            });
            // Fires right after loadRewardVideoAd returns, whatever the load result turns out to
            // be.
            if (this.callback != null) {
                this.callback.onAdRequested("ks", adId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                Log.e(TAG, "Callback --> onError: SDK未初始化");
                this.callback.onError2("ks", adId, "not init",2);
            }
        }
    }

    private void showRewardVideoAd(RewardVideoManager.RewardVideoListener callback) {
        this.callback = callback;
        // Plays only an ad the SDK still reports as enabled; otherwise the method just logs, and
        // the listener gets no callback.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.i(TAG, "onClick: ");
                    if (KsRewardVideoManager.this.callback != null) {
                        KsRewardVideoManager.this.callback.onAdBarClick("ks", adId);
                    }
                }

                @Override
                public void onPageDismiss() {
                    Log.i(TAG, "onClose: ");
                    if (KsRewardVideoManager.this.callback != null) {
                        KsRewardVideoManager.this.callback.onAdClosed("ks", adId);

                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Log.i(TAG, "onVideoPlayError 激励视频广告播放出错:" + code);
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.i(TAG, "onVideoComplete: ");
                    if (KsRewardVideoManager.this.callback != null) {
                        KsRewardVideoManager.this.callback.onVideoComplete2("ks", adId);
                    }

                }

                @Override
                public void onVideoPlayStart() {
                    // Clearing the flag when playback starts makes the next requestAd load a fresh
                    // ad instead of showing this one again.
                    cached = false;
                    Log.i(TAG, "onShow: ");
                    if (KsRewardVideoManager.this.callback != null) {
                        KsRewardVideoManager.this.callback.onAdShown("ks", adId);
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {

                }

                @Override
                public void onRewardVerify() {
                    Log.i(TAG, "激励视频广告获取激励");
                    if (KsRewardVideoManager.this.callback != null) {
                        KsRewardVideoManager.this.callback.onRewardVerify2("ks", adId);
                    }
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }
            });
            rewardVideoAd.showRewardVideoAd(activity, null);
        } else {
            Log.i(TAG, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

}
