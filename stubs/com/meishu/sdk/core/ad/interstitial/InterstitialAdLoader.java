// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// loadAd answers loaded and ready with an interstitial, or the error callback for an empty slot or app id.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.loader.AdLoader;

public class InterstitialAdLoader extends AdLoader<InterstitialAdListener> {
    private InterstitialAd ad;

    public InterstitialAdLoader(Activity activity, String posId, InterstitialAdListener listener) {
        super(activity, posId, listener);
    }

    @Override
    protected void onError() {
        listener.onAdError();
    }

    @Override
    protected void onLoaded() {
        ad = new InterstitialAd(activity, sdkInfo(), listener);
        listener.onAdLoaded(ad);
        listener.onAdReady(ad);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ad != null) {
            ad.destroy();
        }
    }
}
