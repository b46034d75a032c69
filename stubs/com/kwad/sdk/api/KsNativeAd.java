// Stand-in for the Kuaishou ad SDK, com.kwad.sdk.api (not served by Maven Central):
// a self-rendered single-image ad with placeholder content: shown once bound to its views, clicked on a click
// on them.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    /** Material types: 1 video, 2 single image. */
    private static final int MATERIAL_SINGLE_IMAGE = 2;
    /** Interaction types: 1 app download, 2 web page. */
    private static final int INTERACTION_WEB = 2;
    private VideoPlayListener videoPlayListener;
    private boolean shown;

    KsNativeAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        /** Whether the host shows its own download dialog; the stand-in's ads download nothing. */
        default boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
            return false;
        }
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayComplete();
    }

    public String getAdDescription() {
        return StandInAds.DESCRIPTION;
    }

    public String getAppName() {
        return StandInAds.TITLE;
    }

    public String getProductName() {
        return StandInAds.TITLE;
    }

    public String getAppIconUrl() {
        return StandInAds.ICON_URL;
    }

    public String getActionDescription() {
        return StandInAds.ACTION;
    }

    public int getInteractionType() {
        return INTERACTION_WEB;
    }

    public int getMaterialType() {
        return MATERIAL_SINGLE_IMAGE;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(StandInAds.IMAGE_URL));
    }

    /** The creative view (a video ad's player; this single-image ad shows its placeholder creative). */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return StandInAds.creativeView(context);
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAdClicked(view, KsNativeAd.this);
                    }
                });
            }
        }
        if (listener != null) {
            StandInAds.post(() -> {
                if (!shown) {
                    shown = true;
                    listener.onAdShow(KsNativeAd.this);
                }
            });
        }
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                           AdInteractionListener listener) {
        registerViewForInteraction(container, clickViews, listener);
    }
}
