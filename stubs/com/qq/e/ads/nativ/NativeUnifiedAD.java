// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e (not served by Maven Central):
// loadData answers on the main thread with self-rendered ads holding placeholder content, or onNoAD for an
// empty slot or app id. Nothing is fetched.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;
    private BrowserType browserType = BrowserType.Default;
    private DownAPPConfirmPolicy confirmPolicy = DownAPPConfirmPolicy.Default;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, null, posId, listener);
    }

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void setBrowserType(BrowserType type) {
        this.browserType = type;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.confirmPolicy = policy;
    }

    public void loadData(final int count) {
        StandInAds.post(() -> {
            AdError error = StandInAds.check(appId, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(posId));
            }
            listener.onADLoaded(ads);
        });
    }
}
