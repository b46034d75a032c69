/*
 * Loads one native feed ad into a given container, trying three ad platforms in a fixed fallback
 * order: CSJ, then GDT, then KS. initAdQueue fills a queue with the three type tags. loadNextAd
 * polls one tag and starts that platform's asynchronous load. Most load and render failures call
 * loadNextAd again, so the chain walks the queue until an ad shows or the queue runs out. Load,
 * show, click and failure events go to the shared BannerAdListener, which stopLoad clears. The
 * platform ids are static, so all instances share them, and a platform whose id is empty is
 * skipped.
 */
package app.ad.reward;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.drabevia.sdk.mduisdk.R;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.model.StringQueue;
import ad.monitor.report.BitmapHelper;
import ad.monitor.report.DeviceInfo;
import ad.monitor.report.Logger;

public class NativeAdManager {
    /**
     * loadNextAd compares the polled tag with the literals "CSJ", "GDT" and "KS", not with these
     * fields, so changing a tag here would make that platform never match.
     */
    public static String csjType="CSJ";
    /**
     * The three ids are static and empty by default, and an empty id makes loadNextAd skip its
     * platform. They must be set before loading starts.
     */
    public static String csjCodeId="";
    public static String ksType="KS";
    public static String ksPosId="";
    public static String gdtPosId="";
    public static String gdtType="GDT";
    public Context context;
    public ViewGroup container;
    /**
     * Set to null by stopLoad, which is why every event handler checks it before calling it.
     */
    public BannerAdListener callback;
    /**
     * Both sizes are in dp. They are computed once in the constructor and passed as the requested
     * size to the CSJ slot and the GDT ad.
     */
    public int expressWidth;
    public int expressHeight;
    public TTAdNative csjAdNative;
    /**
     * Holds the CSJ ad after a successful load so that renderCsjAd and destroy can reach it.
     */
    public TTNativeExpressAd csjAd;
    public NativeExpressAD2 gdtAd;
    /**
     * First GDT ad from the last successful load. renderGdtAd sets it, and destroy releases it.
     */
    public NativeExpressADData2 gdtAdData;

    /**
     * Created only by initAdQueue. loadNextAd dereferences it, so initAdQueue must run first.
     */
    public StringQueue adQueue;

    public NativeAdManager(Context context, ViewGroup container, BannerAdListener callback) {
        this.context = context;
        this.container = container;
        this.callback = callback;
        // 计算广告容器的宽度，考虑屏幕宽度和两侧间隙，广告容器宽度高度按16:13.5计算
        int screenWidth = DeviceInfo.getScreenWidth(context);
        // Subtracts a 42 dp margin from each side in pixels, then converts the result back to dp.
        // Example: if dp2px returns 126 px for 42 dp on a 1080 px screen, the remainder is 1080 −
        // 252 = 828 px. If px2dp turns that into 276, the width is 276.
        expressWidth = (int) DeviceInfo.px2dp(context, screenWidth - DeviceInfo.dp2px(context, 42.0F)*2); // 对应42dp的两侧间隙
        // With a width of 276, the height is 276 / 16 × 13.5 = 232.875, truncated to 232. Dividing
        // by 16.0 keeps the math in floating point until the final cast.
        expressHeight = (int) (expressWidth / 16.0 * 13.5);
    }

    /**
     * Call this again before reusing the manager, because every loadNextAd poll removes a tag, and
     * stopLoad empties the queue.
     */
    public void initAdQueue(){
        adQueue = new StringQueue();
        // The offer order is the priority order: CSJ is polled first and KS last.
        adQueue.offer(csjType);
        adQueue.offer(gdtType);
        adQueue.offer(ksType);
    }

    /**
     * Stops the fallback chain: no further platform is tried and late results reach no listener.
     */
    public void stopLoad() {
        if (adQueue != null) {
            adQueue.clear();
        }
        // Every listener checks callback for null, so nulling it here is what stops late events
        // from reaching the caller.
        callback = null;
    }

    /**
     * Releases the loaded ads and empties the container.
     */
    public void destroy() {
        // destroy neither clears the queue nor nulls the callback. A load still in flight can add
        // a view after this call unless stopLoad also runs.
        if (csjAd != null) {
            csjAd.destroy();
            csjAd = null;
        }
        if (gdtAdData != null) {
            gdtAdData.destroy();
            gdtAdData = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * 按优先级从队列取出下一个广告类型并加载
     */
    public void loadNextAd() {
        try {
            // Each call removes one tag, so each platform is tried at most once per initAdQueue.
            String adType = adQueue.poll();
            Logger.info("NativeAdManager", "adType:" + adType);
            // 尝试加载头条广告
            if ("CSJ".equals(adType) && !TextUtils.isEmpty(csjCodeId)) {
                loadCsjAd();
                // The priority number comes from the remaining size. Polling CSJ from a full queue
                // of three leaves two, so the log says priority 1.
                Logger.info("NativeAdManager", "第"+(3-adQueue.size())+"优先级--请求穿山甲信息流");
            } else if ("GDT".equals(adType) && !TextUtils.isEmpty(gdtPosId)) {
                loadGdtAd();
                Logger.info("NativeAdManager", "第"+(3-adQueue.size())+"优先级--请求广点通信息流");
            } else if ("KS".equals(adType) && !TextUtils.isEmpty(ksPosId)) {
                loadKsAd();
                Logger.info("NativeAdManager", "第"+(3-adQueue.size())+"优先级--请求快手信息流");
            } else {
                // Reached for an unknown tag or an empty id. It recurses straight to the next tag
                // while any remain, so a queue of three tags with only ksPosId set tries KS on the
                // third poll.
                if(adQueue.size()>0){
                    loadNextAd();
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while starting a load are only logged, so the chain stops here and
            // no later platform is tried. One example is Long.parseLong failing in loadKsAd.
            e.printStackTrace();
            Log.e("NativeAdManager", "loadAndShowAd exception:"+e.toString());
        }
    }
    /**
     * 加载穿山甲原生广告
     */
    public final void loadCsjAd() {
        // The native loader is created lazily once and reused across retries.
        if (csjAdNative == null) {
            csjAdNative = TTAdSdk.getAdManager().createAdNative(context);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();

        csjAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.info("NativeAdManager", "loadCsjAd onError:"+code+"   message:"+message);
                // Callers may see several onAdFailed calls in one chain, one per platform that
                // fails, before a later platform succeeds.
                if (callback != null) {
                    callback.onAdFailed(message);
                }
                loadNextAd();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Logger.info("NativeAdManager", "loadCsjAd onNativeExpressAdLoad");
                if (ads.isEmpty()) {
                    if (callback != null) {
                        callback.onAdFailed("loadCsjAd empty ad list");
                    }
                    loadNextAd();
                    return;
                }
                csjAd = ads.get(0);
                // 30 * 1000 gives 30000 ms between carousel slides.
                csjAd.setSlideIntervalTime(30 * 1000);
                if (callback != null) {
                    // onAdLoaded fires before rendering, so a caller can get onAdLoaded and then
                    // onAdFailed if the render fails.
                    callback.onAdLoaded();
                }
                // The listener is bound before render() so that the render callbacks in bindCsjAd
                // receive the result.
                bindCsjAd(csjAd);
                renderCsjAd();
            }
        });
    }

    /**
     * 绑定穿山甲广告的监听事件
     */
    public final void bindCsjAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.info("NativeAdManager", "loadCsjAd onAdClicked");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.info("NativeAdManager", "loadCsjAd onAdShow");
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // 渲染失败处理
                Logger.info("NativeAdManager", "loadCsjAd onRenderFail");
                // Clears any partial view before falling back, so the next platform starts with an
                // empty container.
                container.removeAllViews();
                if (callback != null) {
                    callback.onAdFailed(msg);
                }
                loadNextAd();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Logger.info("NativeAdManager", "loadCsjAd onRenderSuccess");
                // removeAllViews comes first, so a view from an earlier platform or a repeated
                // render is replaced rather than stacked.
                container.removeAllViews();
                container.addView(view);
                if (callback != null) {
                    // onAdShow is reported both here after rendering and from onAdShow on
                    // exposure, so callers can receive it twice for one CSJ ad.
                    callback.onAdShow();
                }
            }
        });

        // 只有下载类型的广告才设置下载监听
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    // 下载闲置
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // 下载中
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    // 下载暂停
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    // 下载失败
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    // 下载完成
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    // 安装完成
                }
            });
        }
    }

    /**
     * 渲染穿山甲广告
     */
    public void renderCsjAd() {
        // The null check covers a call made before any CSJ ad has loaded, or after destroy.
        if (csjAd != null) {
            csjAd.render();
        }
    }

    /**
     * 加载广点通原生广告
     */
    public final void loadGdtAd() {
        // A new GDT loader is built on every attempt. Its listener drives the fallback the same
        // way as the CSJ listener does.
        this.gdtAd = new NativeExpressAD2(context, gdtPosId, new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> ads) {
                Logger.info("NativeAdManager", "loadGdtAd onLoadSuccess");
                if (ads.isEmpty()) {
                    if (callback != null) {
                        callback.onAdFailed("loadGdtAd empty ad list");
                    }
                    loadNextAd();
                    return;
                }
                // Rendering starts before onAdLoaded is reported, which is the reverse of the CSJ
                // order.
                renderGdtAd(ads);
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                String msg = String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg());
                Logger.info("NativeAdManager", "loadGdtAd onNoAD:"+msg);
                // Besides the callback, a toast with the error text is shown on every GDT no-fill.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onAdFailed(msg);
                }
                loadNextAd();
            }

        });
        // An exception from setAdSize or loadAd is printed here and does not call loadNextAd, so
        // the chain does not advance in that case.
        try {
            this.gdtAd.setAdSize(expressWidth, expressHeight);
            this.gdtAd.loadAd(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 渲染广点通原生广告
     */
    public final void renderGdtAd(List<NativeExpressADData2> ads) {
        // The size check lets an empty list fall through without touching the container.
        if (ads.size() > 0) {
            container.removeAllViews();
            // The ad is stored in the field so that destroy and the later callbacks can reach it.
            gdtAdData = ads.get(0);
            Log.i("NativeAdManager", "renderAd:   eCPM level = " + gdtAdData.getECPMLevel() + "  Video duration: " + gdtAdData.getVideoDuration());
            gdtAdData.setAdEventListener(new AdEventListener() {
                @Override
                public void onRenderFail() {
                    Logger.info("NativeAdManager", "loadGdtAd onRenderFail");
                }

                @Override
                public void onExposed() {
                    Logger.info("NativeAdManager", "loadGdtAd onExposed");
                }

                @Override
                public void onClick() {
                    Logger.info("NativeAdManager", "loadGdtAd onClick");
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                }

                @Override
                public void onRenderSuccess() {
                    Logger.info("NativeAdManager", "loadGdtAd onRenderSuccess");
                    // The SDK supplies the ready view only after rendering succeeds, so it is
                    // added here rather than in renderGdtAd.
                    container.removeAllViews();
                    if (gdtAdData.getAdView() != null) {
                        container.addView(gdtAdData.getAdView());
                    }
                    if (callback != null) {
                        callback.onAdShow();
                    }
                }

                @Override
                public void onAdClosed() {
                    Logger.info("NativeAdManager", "loadGdtAd onAdClosed");
                    // Closing the ad empties the container and releases the ad data before the
                    // caller hears onAdClose.
                    container.removeAllViews();
                    gdtAdData.destroy();
                    if (callback != null) {
                        callback.onAdClose();
                    }
                }
            });
            gdtAdData.setMediaListener(new MediaEventListener() {
                @Override
                public void onVideoStart() {
                    Logger.info("NativeAdManager", "loadGdtAd onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Logger.info("NativeAdManager", "loadGdtAd onVideoPause");
                }

                @Override
                public void onVideoComplete() {
                    Logger.info("NativeAdManager", "loadGdtAd onVideoComplete");
                }

                @Override
                public void onVideoError() {
                    Logger.info("NativeAdManager", "loadGdtAd onVideoError");
                }

                @Override
                public void onVideoCache() {
                    Logger.info("NativeAdManager", "loadGdtAd onVideoCache");
                }

                @Override
                public void onVideoResume() {
                    Logger.info("NativeAdManager", "loadGdtAd onVideoResume");
                }
            });
            // render() is called last, after both listeners are set, so no render or media event
            // is missed.
            gdtAdData.render();
        }
    }

    /**
     * 加载快手原生广告
     */
    public final void loadKsAd() {
       // ksPosId must parse as a long. A non-numeric id throws here, and the exception reaches the
       // catch in loadNextAd.
       KsScene.Builder builder= new KsScene.Builder(Long.parseLong(ksPosId));
       KsScene ksScene=builder.adNum(1).build();
        // The ad count is set both on the builder and on the built scene, each to 1.
        ksScene.setAdNum(1);
       KsAdSDK.getLoadManager().loadNativeAd(ksScene,new KsLoadManager.NativeAdListener(){
           @Override
           public void onError(int code, String msg) {
               Logger.info("NativeAdManager", "loadKsAd onError:"+msg);
               // A KS error is only logged before moving on, and the callback gets no onAdFailed.
               // KS is last in the queue, so this call usually finds no tag left.
               loadNextAd();
           }

           @Override
           public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
               Logger.info("NativeAdManager", "loadKsAd onNativeAdLoad");
               // The list is annotated @Nullable, so both null and empty are treated as no fill.
               if (list != null && !list.isEmpty()) {
                   KsNativeAd ksNativeAd = list.get(0);
                   if (callback != null) {
                       callback.onAdLoaded();
                   }
                   renderKsAd(ksNativeAd);
               } else {
                   Logger.info("NativeAdManager", "loadKsAd 广告数据为空");
                   loadNextAd();
               }
           }
       });
    }

    /**
     * 渲染快手原生广告
     */
    public final void renderKsAd(KsNativeAd ksNativeAd) {
        container.removeAllViews();
        View adView = null;

        // Material type 1 gets the video layout and type 2 the single-image layout. Any other type
        // falls back to the video layout.
        if (ksNativeAd.getMaterialType() == 1) {
            // 视频广告
            adView = createVideoAdView(container, ksNativeAd);
        } else if (ksNativeAd.getMaterialType() == 2) {
            // 单张大图
            adView = createSingleImageView(container, ksNativeAd);
        } else {
            adView = createVideoAdView(container, ksNativeAd);
        }

        if (adView != null) {
            // The inflated view is not attached, because the inflate calls pass false for
            // attachToRoot. This check avoids adding a view that already has a parent, which
            // Android rejects with an exception.
            if (adView.getParent() == null) {
                container.addView(adView);
            }
        }
    }

    /**
     * 绑定快手广告视图
     */
    public final void bindKsAdView(ViewGroup parentView, AdViewHolder holder, KsNativeAd ksNativeAd) {
        // The whole item view is the only view registered for interaction, so a tap anywhere on it
        // counts as an ad click.
        List<View> nativeViewList = new ArrayList<>();
        nativeViewList.add(parentView);

        ksNativeAd.registerViewForInteraction(parentView, nativeViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // The null check only guards the log line. onAdClicked is forwarded to the
                // callback either way.
                if (ksNativeAd != null) {
                    Logger.info("NativeAdManager", "loadKsAd onAdClicked");
                }
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (ksNativeAd != null) {
                    Logger.info("NativeAdManager", "loadKsAd onAdShow");
                }
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {

                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {
                // 下载提示框展示
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                // 下载提示框关闭
            }
        });

        // 设置广告描述
        holder.descText.setText(ksNativeAd.getAdDescription());

        // 设置不喜欢按钮点击事件
        holder.dislikeButton.setOnClickListener(v -> {
            Logger.info("NativeAdManager", "广告" + ksNativeAd.getAppName() + "不喜欢点击");
            // The dislike button only logs and reports the click to analytics. It does not remove
            // the ad or stop the chain.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 创建单张大图广告视图
     */
    public View createSingleImageView(ViewGroup adContainer, KsNativeAd ksNativeAd) {
        // Passing adContainer with attachToRoot false gives the view the container's layout params
        // without attaching it. renderKsAd does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.mdtec_ui_native_item_single_image, adContainer, false);
        ImageAdViewHolder holder = new ImageAdViewHolder(view);

        // The cast requires the root of the single-image layout to be a ViewGroup.
        bindKsAdView((ViewGroup) view, holder, ksNativeAd);

        // 设置广告图片
        if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
            KsImage adImage = ksNativeAd.getImageList().get(0);
            // Only the first image is shown, and only when the SDK marks it valid. Otherwise the
            // image view keeps its layout default.
            if (adImage != null && adImage.isValid()) {
                BitmapHelper.loadImageFromUrl(adImage.getImageUrl(),holder.adImage);
            }
        }

        return view;
    }

    /**
     * 创建视频广告视图
     */

    public View createVideoAdView(ViewGroup adContainer, KsNativeAd ksNativeAd) {
        // Inflated the same way as the single-image view. The root must be a ViewGroup for the
        // cast below.
        View view = LayoutInflater.from(context).inflate(R.layout.mdtec_ui_native_item_video, adContainer, false);
        VideoAdViewHolder holder = new VideoAdViewHolder(view);

        bindKsAdView((ViewGroup) view, holder, ksNativeAd);

        // The video callbacks only log, and none of them affects the fallback chain or the
        // callback.
        ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                Logger.info("NativeAdManager", "loadKsAd onVideoPlayStart");
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                Logger.info("NativeAdManager", "loadKsAd onVideoPlayError"  );
            }

            @Override
            public void onVideoPlayComplete() {
                Logger.info("NativeAdManager", "loadKsAd onVideoPlayComplete");
            }

        });

        // 配置视频广告，设置不自动播放也不静音
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true).dataFlowAutoStart(false).build();

        // The video view is added only if the SDK returned one without a parent. The slot is
        // cleared first, so only one video view is ever placed in it.
        View videoView = ksNativeAd.getVideoView(context, videoPlayConfig);
        if (videoView != null && videoView.getParent() == null) {
            holder.videoContainer.removeAllViews();
            holder.videoContainer.addView(videoView);
        }

        return view;
    }

    /**
     * 快手广告视图ViewHolder基类
     */
    public static class AdViewHolder {
        public TextView descText;
        public ImageView dislikeButton;
        /**
         * Of the views looked up here, only descText and dislikeButton are kept as fields. The
         * other lookups are held in locals that go out of scope when the constructor ends.
         */
        public AdViewHolder(View view) {
            descText = view.findViewById(R.id.ad_desc);
            ViewGroup downloadContainer = view.findViewById(R.id.ad_download_container);
            ImageView appIcon = view.findViewById(R.id.app_icon);
            TextView appTitle = view.findViewById(R.id.app_title);
            TextView appDesc = view.findViewById(R.id.app_desc);
            TextView appDownloadBtn = view.findViewById(R.id.app_download_btn);
            ViewGroup h5Container = view.findViewById(R.id.ad_h5_container);
            TextView h5Desc = view.findViewById(R.id.h5_desc);
            TextView h5OpenBtn = view.findViewById(R.id.h5_open_btn);
            TextView productName = view.findViewById(R.id.product_name);
            dislikeButton = view.findViewById(R.id.ad_dislike);
        }
    }

    /**
     * 视频广告视图ViewHolder
     */
    public static class VideoAdViewHolder extends AdViewHolder {
        public FrameLayout videoContainer;

        public VideoAdViewHolder(View view) {
            super(view);
            // Used by createVideoAdView as the slot for the SDK's video view, so the video layout
            // must include video_container.
            videoContainer = view.findViewById(R.id.video_container);
        }
    }

    /**
     * 单图广告视图ViewHolder
     */
    public static class ImageAdViewHolder extends AdViewHolder {
        public ImageView adImage;

        public ImageAdViewHolder(View view) {
            super(view);
            // Filled by createSingleImageView from the first valid image URL through BitmapHelper.
            adImage = view.findViewById(R.id.ad_image);
        }
    }

}
