// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e (not served by Maven Central):
// a template image ad: render answers render-success and makes its view; exposed once on screen, clicked on a
// click on it.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.StandInAds;

public class NativeExpressADData2 {
    private final Context context;
    private View adView;
    private AdEventListener adEventListener;
    private MediaEventListener mediaListener;
    private boolean exposed;

    NativeExpressADData2(Context context) {
        this.context = context;
    }

    /** The stand-in's ads are of the lowest eCPM level. */
    public String getECPMLevel() {
        return "1";
    }

    /** An image ad: no video. */
    public int getVideoDuration() {
        return 0;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.adEventListener = listener;
    }

    public void setMediaListener(MediaEventListener listener) {
        this.mediaListener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void render() {
        if (adView == null) {
            adView = StandInAds.creativeView(context);
            adView.setOnClickListener(v -> {
                if (adEventListener != null) {
                    adEventListener.onClick();
                }
            });
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!exposed && adEventListener != null) {
                        exposed = true;
                        adEventListener.onExposed();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        StandInAds.post(() -> {
            if (adEventListener != null) {
                adEventListener.onRenderSuccess();
            }
        });
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adEventListener = null;
        mediaListener = null;
    }
}
