// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central).
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface SplashAdListener {
    void onAdLoaded(ISplashAd<?> ad);

    void onAdReady(ISplashAd<?> ad);

    void onAdPresent(ISplashAd<?> ad);

    void onAdExposure();

    void onAdTick(long millisUntilFinished);

    void onAdSkip(ISplashAd<?> ad);

    void onAdTimeOver(ISplashAd<?> ad);

    void onAdClosed();

    void onAdError();

    void onAdRenderFail(String message, int errorCode);

    void onAdPlatformError(AdPlatformError error);
}
