// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e (not served by Maven Central):
// a template reward video that plays nothing: loadAD answers loaded and cached (or onError for an empty slot
// or app id); once shown it reports shown, exposed, video complete, reward and closed.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class ExpressRewardVideoAD {
    private final String posId;
    private ExpressRewardVideoAdListener listener;
    private ServerSideVerificationOptions options;
    private boolean volumeOn;
    private boolean loaded;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    /** The placeholder video's length in milliseconds. */
    public int getVideoDuration() {
        return 15000;
    }

    public String getECPMLevel() {
        return "1";
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            AdError error = StandInAds.check(null, posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandInAds.post(() -> {
            ExpressRewardVideoAdListener l = listener;
            if (l == null) {
                return;
            }
            l.onShow();
            l.onExpose();
            l.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + "-" + System.currentTimeMillis());
            if (options != null && options.getUserId() != null) {
                reward.put("userId", options.getUserId());
            }
            l.onReward(reward);
            l.onClose();
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
