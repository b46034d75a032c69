// Stand-in for the Meishu ad SDK, com.meishu.sdk (not served by Maven Central):
// loadAd answers loaded and ready with the asked number of feed ads, or the error callback for an empty slot
// or app id.
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;

import com.meishu.sdk.core.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class RecyclerMixAdLoader extends AdLoader<RecyclerMixAdListener> {
    private final int count;

    public RecyclerMixAdLoader(Activity activity, String posId, int count, RecyclerMixAdListener listener) {
        super(activity, posId, listener);
        this.count = count;
    }

    /** The template size is kept; the stand-in's ads are self-rendered. */
    public RecyclerMixAdLoader(Activity activity, String posId, int count, RecyclerMixAdListener listener,
                               float expressWidth, float expressHeight) {
        this(activity, posId, count, listener);
    }

    @Override
    protected void onError() {
        listener.onAdError();
    }

    @Override
    protected void onLoaded() {
        List<RecyclerAdData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            ads.add(new RecyclerAdData(sdkInfo(), listener));
        }
        listener.onAdLoaded(ads);
        listener.onAdReady(ads);
    }
}
