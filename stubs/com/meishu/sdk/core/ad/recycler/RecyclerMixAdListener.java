// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central).
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.loader.AdPlatformError;

import java.util.List;

public interface RecyclerMixAdListener {
    void onAdLoaded(List<RecyclerAdData> data);

    void onAdReady(List<RecyclerAdData> data);

    void onAdExposure();

    void onAdClosed();

    void onAdError();

    void onAdRenderFail(String message, int code);

    void onAdPlatformError(AdPlatformError error);
}
