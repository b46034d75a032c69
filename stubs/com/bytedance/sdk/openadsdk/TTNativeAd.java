// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by Maven Central):
// a self-rendered ad with placeholder content; shown once its views are bound, clicked on a click on them.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    private final Context context;
    private View adView;

    TTNativeAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return AdStandIn.TITLE;
    }

    public String getDescription() {
        return AdStandIn.DESCRIPTION;
    }

    public TTImage getIcon() {
        return new TTImage(AdStandIn.ICON_URL);
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(AdStandIn.IMAGE_URL));
    }

    /** A large-image ad. */
    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    /** Opens in the browser (no app download). */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** The creative view (a video ad's player view). */
    public View getAdView() {
        if (adView == null) {
            adView = AdStandIn.creativeView(context);
        }
        return adView;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    /** Reports shown once bound; a click on a clickable view reports clicked, on a creative view creative-clicked. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAdClicked(view, TTNativeAd.this);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onAdCreativeClick(view, TTNativeAd.this);
                    }
                });
            }
        }
        if (listener != null) {
            AdStandIn.post(() -> listener.onAdShow(TTNativeAd.this));
        }
    }
}
