// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// a full-screen video that plays nothing: once shown it reports exposure, video completed and closed.
package com.meishu.sdk.core.ad.fullscreenvideo;

import com.meishu.sdk.core.loader.AdLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.ResultBean;

public class IFullScreenVideoAd {
    private final ResultBean data;
    private FullScreenVideoAdListener listener;
    private InteractionListener interactionListener;
    private IFullScreenMediaListener mediaListener;
    private boolean shown;

    IFullScreenVideoAd(ResultBean data, FullScreenVideoAdListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public ResultBean getData() {
        return data;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public IFullScreenMediaListener getMediaListener() {
        return mediaListener;
    }

    public void setMediaListener(IFullScreenMediaListener listener) {
        this.mediaListener = listener;
    }

    public void showAd() {
        if (shown) {
            return;
        }
        shown = true;
        AdLoader.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdExposure();
            if (mediaListener != null) {
                mediaListener.onVideoCompleted();
            }
            listener.onAdClosed();
        });
    }
}
