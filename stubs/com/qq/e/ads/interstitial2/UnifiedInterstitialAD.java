// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e (not served by Maven Central):
// loadAD answers on the main thread with received, or onNoAD for an empty slot or app id; show opens a dialog
// with placeholder content (opened, exposure; clicked on a click; closed when it is closed).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private boolean valid;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            AdError error = StandInAds.check(null, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    /** Loaded and not yet shown. */
    public boolean isValid() {
        return valid;
    }

    public void show() {
        if (!valid || activity.isFinishing()) {
            return;
        }
        valid = false;
        View view = StandInAds.creativeView(activity);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onADClicked();
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onADClosed();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onADOpened();
            listener.onADExposure();
        }
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        listener = null;
        close();
        dialog = null;
    }
}
