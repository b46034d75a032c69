/*
 * Shows one banner in a caller's container, trying ad platforms in a fixed priority order until
 * one fills. setupAdPlatforms fills adConfig with platform tags, and each loadNextAd call polls
 * the next tag and dispatches through loadPlatformAd to either the TTAdNative express banner or
 * the UnifiedBannerView path. Load errors, render failures and no-fill events on either path call
 * loadNextAd again, so the queue is consumed as fallback proceeds. The container, the current
 * expressAd and the single bannerView are shared state that each path clears or replaces. Only the
 * UnifiedBannerView path forwards events to the BannerAdListener; express banner events are only
 * logged.
 */
package app.ad.reward;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import ad.sdk.model.StringQueue;
import ad.monitor.report.DeviceInfo;
import ad.monitor.report.Logger;

/**
 * banner
 */
public class BannerAdManager {
    //穿山甲banner广告注册位
    public static String csjBannerId = "";
    public static String appId = "";
    //广点通banner广告位
    public static String gdtBannerId = "";
    //快手
    public static String ksPlatform = "KS";
    //穿山甲
    public static String csjPlatform = "CSJ";
    //优量汇
    public static String gdtPlatform = "GDT";

    public Activity activity;
    public ViewGroup container;
    public TTAdNative adNative;
    /**
     * Fallback order of platform tags, null until setupAdPlatforms runs; each loadNextAd call
     * polls one entry from it.
     */
    public StringQueue adConfig;
    public BannerAdListener listener;
    /**
     * Last loaded express banner, kept so the next successful load can destroy it before replacing
     * the reference.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Created once and then reused, so its position ID is the one passed on the first
     * getOrCreateBannerView call.
     */
    public UnifiedBannerView bannerView;

    /**
     * Keeps the host objects and obtains a TTAdNative from the manager AdSdkInitializer returns;
     * that one instance serves every express load of this manager.
     */
    public BannerAdManager(Activity activity, ViewGroup container, BannerAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        adNative = AdSdkInitializer.getCsjAdManager().createAdNative(activity);
    }

    /**
     * Must run before loadNextAd, which polls adConfig; without it the poll throws and loadNextAd
     * only logs the exception. Calling it again rebuilds the queue so fallback restarts at the
     * first platform.
     */
    public void setupAdPlatforms() {
        adConfig = new StringQueue();
        adConfig.offer(csjPlatform);
        adConfig.offer(gdtPlatform);
        adConfig.offer(ksPlatform);
    }

    /**
     * Requests one express banner of the given size; on error it clears the container and falls
     * back to the next platform, and on success it binds listeners and starts rendering, with the
     * view added only once rendering succeeds.
     */
    public final void loadExpressAd(String id, int width, int height) {
        // Clears any previous banner so the slot stays empty while the request runs.
        container.removeAllViews();
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(id)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.info("BannerAdManager", "loadExpressAd onError:" + message);
                container.removeAllViews();
                loadNextAd();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without falling back, leaving the container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Destroy the previous ad before dropping its reference.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ads.get(0);
                // Carousel interval in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds.
                expressAd.setSlideIntervalTime(30 * 1000);
                bindExpressAd(expressAd);

                Logger.info("BannerAdManager", "loadExpressAd onNativeExpressAdLoad");
                // The render outcome arrives in the listener set by bindExpressAd, which adds the
                // view or falls back.
                expressAd.render();
            }
        });
    }

    /**
     * Dispatches by tag: only "CSJ" and "YLH" start a request; any other tag does nothing.
     */
    public void loadPlatformAd(String adType) {

        if ("CSJ".equals(adType)) { //CSJ
            int w = DeviceInfo.getScreenWidth(activity);
            // Height keeps a 600:90 ratio to the screen width; for a 1080 px width, 1080 / 600 *
            // 90 = 162, so the slot requested is 1080 x 162. The division is done in double
            // because integer division would first give 1080 / 600 = 1 and a height of 90.
            double px = DeviceInfo.getScreenWidth(activity);
            px = px / 600 * 90;
            loadExpressAd(csjBannerId, w, (int) px);
        } else  if ("YLH".equals(adType)) {//YLH
            getOrCreateBannerView(gdtBannerId).loadAD();
        }
    }

    /**
     * Creates the UnifiedBannerView on first use and attaches it to the container; later calls
     * reuse it and reattach it only if it has no parent. The refresh interval is applied on every
     * call, including reuse.
     */
    public UnifiedBannerView getOrCreateBannerView(String posId) {
        if (null == bannerView) {
            if (null != bannerView) {
                bannerView.destroy();
            }
            // No-fill reports failure to the listener and moves to the next platform; receive,
            // exposure and click are forwarded, while close and overlay events are only logged or
            // ignored.
            bannerView = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    Logger.info("BannerAdManager", "UnifiedBannerView onNoAD:" + adError.getErrorMsg());
                    if (listener != null) {
                        listener.onAdFailed(adError.getErrorMsg());
                    }
                    loadNextAd();
                }

                @Override
                public void onADReceive() {
                    Logger.info("BannerAdManager", "UnifiedBannerView onADReceive");
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onADExposure() {
                    Logger.info("BannerAdManager", "UnifiedBannerView onADExposure");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onADClosed() {
                    Logger.info("BannerAdManager", "UnifiedBannerView onADClosed");
                }

                @Override
                public void onADClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }
            });

            // Replace whatever the container holds, such as an earlier express banner.
            container.removeAllViews();
            container.addView(bannerView, createLayoutParams());
        } else if (bannerView.getParent() == null) {
            container.removeAllViews();
            container.addView(bannerView, createLayoutParams());
        }
        bannerView.setRefresh(15);//刷新时间间隔
        return bannerView;
    }

    /**
     * Width is the full display width and height keeps a 6.4:1 ratio; a 1080 px wide display gives
     * 1080 / 6.4 = 168.75, rounded to 169.
     */
    public final FrameLayout.LayoutParams createLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Logger.info("BannerAdManager", "screenSize.x:" + screenSize.x);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * Hooks render and download listeners onto an express ad; loadExpressAd calls it before
     * render() so the render callbacks reach these listeners.
     */
    public final void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                Logger.info("BannerAdManager", "setExpressInteractionListener onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.info("BannerAdManager", "setExpressInteractionListener onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure counts as a failed platform and moves to the next one.
                Logger.info("BannerAdManager", "onRenderFail");
                loadNextAd();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.info("BannerAdManager", "onRenderSuccess");
                // Only a rendered view is shown, replacing any earlier banner in the container.
                container.removeAllViews();
                container.addView(view);
            }
        });
        ad.getInteractionType();

        //设置绑定的ttAppDownloadListener实现
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.info("BannerAdManager", "onDownloadActive 下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.info("BannerAdManager", "onDownloadPaused 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.info("BannerAdManager", "onDownloadFailed 下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.info("BannerAdManager", "onDownloadFinished 点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.info("BannerAdManager", "onInstalled 安装完成，点击图片打开");
            }

            @Override
            public void onIdle() {
                Logger.info("BannerAdManager", "onIdle 点击开始下载");
            }
        });
    }


    /**
     * Polls the next platform tag and starts its request, skipping tags whose ID is empty or that
     * have no branch here, such as "KS". The "GDT" tag is requested through loadPlatformAd's "YLH"
     * branch. Any exception, including one from a null adConfig, is caught and only logged.
     */
    public void loadNextAd() {
        try {
            String adType = adConfig.poll();

            Logger.info("BannerAdManager", "adType:" + adType + "    gdtBannerId:" + gdtBannerId);
            if ("CSJ".equals(adType) && !TextUtils.isEmpty(csjBannerId)) {
                loadPlatformAd("CSJ");//穿山甲广告
                // Priority shown is 3 minus the entries left: after the first poll from three
                // entries the size is 2, giving priority 1.
                Logger.info("BannerAdManager", "第" + (3 - adConfig.size()) + "优先级--请求穿山甲banner");
            } else if ("GDT".equals(adType) && !TextUtils.isEmpty(gdtBannerId)) {
                loadPlatformAd("YLH");//广点通广告
                Logger.info("BannerAdManager", "第" + (3 - adConfig.size()) + "优先级--请求广点通banner");
            } else {
                // Recurse only while entries remain, so an empty queue ends the fallback chain.
                if (adConfig.size() > 0) {
                    loadNextAd();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BannerAdManager", "loadAndShowAd exception:" + e.toString());
        }
    }

}
