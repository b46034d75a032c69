package cn.callerio.news.helper;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** The Pangle (CSJ) ad manager once the SDK is initialised; null before that. */
public class TTAdManagerHolder {
    public static TTAdManager get() {
        try {
            return TTAdSdk.isInitSuccess() ? TTAdSdk.getAdManager() : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
