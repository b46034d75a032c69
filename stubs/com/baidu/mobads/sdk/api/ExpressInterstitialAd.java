// Stand-in for the Baidu mobile ads SDK, com.baidu.mobads.sdk.api (not served by Maven Central):
// load answers on the main thread with loaded, or failed for an empty ad place id or app sid; show opens a
// dialog with placeholder content (exposed; clicked on a click; closed when it is closed). Nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ExpressInterstitialAd {
    private final Context context;
    private final String placeId;
    private ExpressInterstitialListener listener;
    private boolean ready;
    private Dialog dialog;

    public ExpressInterstitialAd(Context context, String placeId) {
        this.context = context;
        this.placeId = placeId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (!StandInAds.valid(placeId, null)) {
                listener.onAdFailed(StandInAds.ERROR_NO_SLOT, StandInAds.ERROR_NO_SLOT_MSG);
                return;
            }
            ready = true;
            listener.onADLoaded();
        });
    }

    /** Loaded and not yet shown. */
    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        ready = false;
        View view = StandInAds.creativeView(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onADExposed();
        }
    }

    public void destroy() {
        listener = null;
        ready = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
