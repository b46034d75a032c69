// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// loadAd answers loaded, ready and video cached with a reward video, or the error callback for an empty slot
// or app id.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.loader.AdLoader;

public class RewardVideoLoader extends AdLoader<RewardVideoAdListener> {
    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        super(activity, posId, listener);
    }

    @Override
    protected void onError() {
        listener.onAdError();
    }

    @Override
    protected void onLoaded() {
        RewardVideoAd ad = new RewardVideoAd(sdkInfo(), listener);
        listener.onAdLoaded(ad);
        listener.onAdReady(ad);
        listener.onVideoCached();
    }
}
