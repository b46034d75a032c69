// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central).
package com.meishu.sdk.core.ad.fullscreenvideo;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface FullScreenVideoAdListener {
    void onAdLoaded(IFullScreenVideoAd ad);

    void onAdReady(IFullScreenVideoAd ad);

    void onAdExposure();

    void onAdClosed();

    void onAdError();

    void onAdRenderFail(String message, int code);

    void onAdPlatformError(AdPlatformError error);
}
