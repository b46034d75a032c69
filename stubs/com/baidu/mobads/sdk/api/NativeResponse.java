// Stand-in for the Baidu mobile ads SDK, com.baidu.mobads.sdk.api (not served by Maven Central):
// a feed ad with placeholder content: exposed once bound to its view, clicked on a click on it.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeResponse {
    private AdInteractionListener listener;
    private boolean exposed;

    NativeResponse() {
    }

    public enum MaterialType {
        NORMAL,
        VIDEO,
        HTML
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    public String getTitle() {
        return StandInAds.TITLE;
    }

    public String getDesc() {
        return StandInAds.DESCRIPTION;
    }

    public String getImageUrl() {
        return StandInAds.IMAGE_URL;
    }

    public String getIconUrl() {
        return StandInAds.ICON_URL;
    }

    public String getBrandName() {
        return StandInAds.TITLE;
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public void registerViewForInteraction(View view, final AdInteractionListener listener) {
        this.listener = listener;
        if (view != null) {
            view.setOnClickListener(this::handleClick);
        }
        StandInAds.post(() -> {
            if (!exposed && listener != null) {
                exposed = true;
                listener.onADExposed();
            }
        });
    }

    /** A click on the ad: reports clicked to the bound listener. */
    public void handleClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /** A click on the ad; the stand-in's ads download nothing, so the download flag changes nothing. */
    public void handleClick(View view, boolean downloadDirectly) {
        handleClick(view);
    }
}
