// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// loadAd answers loaded and ready with a full-screen video, or the error callback for an empty slot or app id.
package com.meishu.sdk.core.ad.fullscreenvideo;

import android.app.Activity;

import com.meishu.sdk.core.loader.AdLoader;

public class FullScreenVideoAdLoader extends AdLoader<FullScreenVideoAdListener> {
    public FullScreenVideoAdLoader(Activity activity, String posId, FullScreenVideoAdListener listener) {
        super(activity, posId, listener);
    }

    @Override
    protected void onError() {
        listener.onAdError();
    }

    @Override
    protected void onLoaded() {
        IFullScreenVideoAd ad = new IFullScreenVideoAd(sdkInfo(), listener);
        listener.onAdLoaded(ad);
        listener.onAdReady(ad);
    }
}
