// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// an interstitial shown in a dialog with placeholder content: exposure once shown, clicked on a click, closed
// when it is closed.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.meishu.sdk.core.loader.AdLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.ResultBean;

public class InterstitialAd {
    private final Activity activity;
    private final ResultBean data;
    private InterstitialAdListener listener;
    private InteractionListener interactionListener;
    private boolean shown;

    InterstitialAd(Activity activity, ResultBean data, InterstitialAdListener listener) {
        this.activity = activity;
        this.data = data;
        this.listener = listener;
    }

    public ResultBean getData() {
        return data;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void showAd() {
        if (shown || activity == null || activity.isFinishing()) {
            return;
        }
        shown = true;
        View view = AdLoader.creativeView(activity);
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    void destroy() {
        listener = null;
    }
}
