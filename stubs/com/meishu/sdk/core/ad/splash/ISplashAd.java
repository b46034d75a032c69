// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// a loaded splash: its view (placeholder content) goes into the loader's container; a click reports clicked.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.ResultBean;

public class ISplashAd<T> {
    private final ResultBean data;
    private InteractionListener interactionListener;
    private ISplashDownloadDialogListener downloadDialogListener;

    ISplashAd(ResultBean data) {
        this.data = data;
    }

    public ResultBean getData() {
        return data;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDownloadDialogListener(ISplashDownloadDialogListener listener) {
        this.downloadDialogListener = listener;
    }

    void click() {
        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
    }
}
