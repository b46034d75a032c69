// Stand-in for the Baidu mobile ads SDK, com.baidu.mobads.sdk.api (not served by Maven Central):
// load answers on the main thread: loaded and cached, or failed for an empty ad place id or app sid; show puts
// the placeholder splash in the container (present; clicked on a click) and dismisses it when its countdown
// is over. Nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private static final long COUNTDOWN_MS = 3000;
    private final Context context;
    private final String placeId;
    private SplashInteractionListener listener;
    private boolean loaded;
    private View view;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.placeId = placeId;
        this.listener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (!StandInAds.valid(placeId, null)) {
                listener.onAdFailed(StandInAds.ERROR_NO_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            if (listener != null) {
                listener.onAdCacheSuccess();
            }
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null || listener == null) {
            return;
        }
        loaded = false;
        view = StandInAds.creativeView(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        container.addView(view);
        listener.onAdPresent();
        StandInAds.postDelayed(() -> {
            if (listener != null) {
                listener.onAdDismissed();
            }
        }, COUNTDOWN_MS);
    }

    public void destroy() {
        listener = null;
        loaded = false;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
