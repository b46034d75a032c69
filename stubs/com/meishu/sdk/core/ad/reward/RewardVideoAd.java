// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// a reward video that plays nothing: once shown it reports exposure, video completed, reward and closed.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.AdLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.ResultBean;

public class RewardVideoAd {
    private final ResultBean data;
    private RewardVideoAdListener listener;
    private InteractionListener interactionListener;
    private RewardAdMediaListener mediaListener;
    private boolean shown;

    protected RewardVideoAd(ResultBean data, RewardVideoAdListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public ResultBean getData() {
        return data;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setMediaListener(RewardAdMediaListener listener) {
        this.mediaListener = listener;
    }

    public void showAd() {
        if (shown) {
            return;
        }
        shown = true;
        AdLoader.post(() -> {
            RewardVideoAdListener l = listener;
            if (l == null) {
                return;
            }
            l.onAdExposure();
            if (mediaListener != null) {
                mediaListener.onVideoCompleted();
            }
            l.onReward();
            l.onAdClosed();
        });
    }

    public void destroy() {
        listener = null;
        interactionListener = null;
    }
}
