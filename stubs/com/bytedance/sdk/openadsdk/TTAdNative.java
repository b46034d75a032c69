// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by Maven Central):
// each load answers on the main thread: loaded with an ad of the kind asked for, or an error for an
// empty slot or app id. Nothing is fetched.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        default void onRewardVideoCached() {
        }

        default void onRewardVideoCached(TTRewardVideoAd ad) {
        }
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        default void onFullScreenVideoCached() {
        }

        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        }
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private static int count(AdSlot slot) {
        return Math.max(1, slot.getAdCount());
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        AdStandIn.post(() -> {
            if (!AdStandIn.valid(slot)) {
                listener.onError(AdStandIn.ERROR_NO_SLOT, AdStandIn.ERROR_NO_SLOT_MSG);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(slot); i++) {
                ads.add(new TTFeedAd(context));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        AdStandIn.post(() -> {
            if (!AdStandIn.valid(slot)) {
                listener.onError(AdStandIn.ERROR_NO_SLOT, AdStandIn.ERROR_NO_SLOT_MSG);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count(slot); i++) {
                ads.add(new TTNativeExpressAd(context));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (!AdStandIn.valid(slot)) {
                listener.onError(AdStandIn.ERROR_NO_SLOT, AdStandIn.ERROR_NO_SLOT_MSG);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (!AdStandIn.valid(slot)) {
                listener.onError(AdStandIn.ERROR_NO_SLOT, AdStandIn.ERROR_NO_SLOT_MSG);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        AdStandIn.post(() -> {
            if (!AdStandIn.valid(slot)) {
                listener.onError(AdStandIn.ERROR_NO_SLOT, AdStandIn.ERROR_NO_SLOT_MSG);
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    /** The stand-in answers at once, well within any timeout. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        loadSplashAd(slot, listener);
    }
}
