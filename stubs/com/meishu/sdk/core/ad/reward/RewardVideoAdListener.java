// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central).
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface RewardVideoAdListener {
    void onAdLoaded(RewardVideoAd ad);

    void onAdReady(RewardVideoAd ad);

    void onVideoCached();

    void onAdExposure();

    void onReward();

    void onAdClosed();

    void onAdError();

    void onAdRenderFail(String message, int code);

    void onAdPlatformError(AdPlatformError error);
}
