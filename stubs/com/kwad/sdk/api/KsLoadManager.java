// Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api (not served by Maven Central):
// each load answers on the main thread with ads of the kind asked for holding placeholder content, or the
// error callback for an empty slot or app id. Nothing is fetched.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    KsLoadManager() {
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        StandInAds.post(() -> {
            if (!StandInAds.valid(scene)) {
                listener.onError(StandInAds.ERROR_NO_SLOT, StandInAds.ERROR_NO_SLOT_MSG);
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                ads.add(new KsNativeAd());
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        StandInAds.post(() -> {
            if (!StandInAds.valid(scene)) {
                listener.onError(StandInAds.ERROR_NO_SLOT, StandInAds.ERROR_NO_SLOT_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        StandInAds.post(() -> {
            if (!StandInAds.valid(scene)) {
                listener.onError(StandInAds.ERROR_NO_SLOT, StandInAds.ERROR_NO_SLOT_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        StandInAds.post(() -> {
            if (!StandInAds.valid(scene)) {
                listener.onError(StandInAds.ERROR_NO_SLOT, StandInAds.ERROR_NO_SLOT_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }
}
