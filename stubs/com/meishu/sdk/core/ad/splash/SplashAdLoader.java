// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// loadAd answers loaded and ready, then puts the placeholder splash in the container (present, exposure, a
// tick a second), and reports time over and closed when its countdown ends; the error callback for an empty
// slot or app id.
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.AdLoader;

public class SplashAdLoader extends AdLoader<SplashAdListener> {
    private static final long COUNTDOWN_MS = 3000;
    private static final long TICK_MS = 1000;
    private final ViewGroup container;
    private ISplashAd<SplashAdListener> ad;

    public SplashAdLoader(Activity activity, ViewGroup container, String posId, SplashAdListener listener,
                          int timeoutMs) {
        super(activity, posId, listener);
        this.container = container;
    }

    @Override
    protected void onError() {
        listener.onAdError();
    }

    @Override
    protected void onLoaded() {
        ad = new ISplashAd<>(sdkInfo());
        listener.onAdLoaded(ad);
        listener.onAdReady(ad);
        if (listener == null || container == null) {
            return;
        }
        final ISplashAd<SplashAdListener> shown = ad;
        View view = creativeView(activity);
        view.setOnClickListener(v -> shown.click());
        container.addView(view);
        listener.onAdPresent(shown);
        listener.onAdExposure();
        tick(shown, COUNTDOWN_MS);
    }

    private void tick(final ISplashAd<SplashAdListener> shown, final long left) {
        if (listener == null || shown != ad) {
            return;
        }
        if (left <= 0) {
            listener.onAdTimeOver(shown);
            listener.onAdClosed();
            return;
        }
        listener.onAdTick(left);
        postDelayed(() -> tick(shown, left - TICK_MS), TICK_MS);
    }
}
