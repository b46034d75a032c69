// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by Maven Central):
// a template ad whose view holds placeholder content: render answers render-success, then shown once the
// view is on screen, clicked on a click on it; an interstitial is dismissed when closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final Context context;
    private FrameLayout expressView;
    private ExpressAdInteractionListener listener;
    private boolean shown;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /** A template video ad's player events (the stand-in's template ads are images and play none). */
    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public View getExpressAdView() {
        if (expressView == null) {
            expressView = AdStandIn.creativeView(context);
            expressView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            });
            expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    reportShown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return expressView;
    }

    private void reportShown() {
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShow(expressView, getInteractionType());
        }
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void render() {
        final View view = getExpressAdView();
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, 0, 0);
                if (view.isAttachedToWindow()) {
                    reportShown();
                }
            }
        });
    }

    /** Shows the interstitial in a dialog over the activity; closing it reports dismissed. */
    public void showInteractionExpressAd(Activity activity) {
        View view = getExpressAdView();
        if (view.getParent() != null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
    }

    public void destroy() {
        if (expressView != null && expressView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) expressView.getParent()).removeView(expressView);
        }
        listener = null;
    }
}
