/*
 * Loads one native feed ad from a list of configured ad sources and hands it to a display callback
 * as a ShowAdModel. showAd picks a starting entry by weight, showQupengAd removes that entry and
 * starts it, and startShowAd dispatches on its ad_type to one SDK-specific loader (Baidu, two GDT
 * variants, two Toutiao variants, Meishu). A loader that gets an ad wraps the first one in a
 * ShowAdModel with render lambdas and passes it to callBackParamListener; on failure it runs a
 * Runnable that retries with the next remaining entry. The builder-style setters belong before
 * showAd, because callBackParamListener, errRunnable and mActivity are read only when an ad loads,
 * renders or fails, while tryIndex keeps counting across every call on one instance.
 */
package cn.callerio.news.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import app.download.confirm.PlatformNameMapper;
import ad.material.render.MeishuAdPlatform;
import ad.material.AdEventReporter;
import com.blankj.utilcode.util.SizeUtils;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.listener.CallBackListener;
import cn.callerio.news.listener.CallBackParamListener;
import cn.callerio.news.listener.onGdtVideoInitAdapter;
import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.model.LoadAd;
import cn.callerio.news.model.ShowAdModel;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdErrorParam;
import cn.callerio.news.third.ad.common.listener.TTAppDownloadAdapterListener;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.utils.ToastUtils;
import cn.callerio.news.utils.old.UnitUtils;
import cn.callerio.news.view.dialog.CustomDialog;
import cn.callerio.news.view.dialog.SingleAdDialog;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.component.common.base.BaseApplication;
import com.component.common.utils.DeviceScreenUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.utils.ResultBean;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通过传递的广告设置来加载图文广告
 */
public class RewardImgAdHelper {

    public static final String TAG = "RewardImgAdHelper";
    /**
     * 当前重试次数
     */
    public int tryIndex = 0;
    public float ad_ratio = 0.656f;
    /**
     * Receives the ShowAdModel of each successful load. Each img overload and setBack replaces it,
     * so the last one set wins; when it is null, a loaded ad is dropped and the failure Runnable
     * does not run.
     */
    public CallBackParamListener callBackParamListener;// 回调
    /**
     * Read only by the Toutiao template path, when the rendered view is placed in a container, to
     * attach the dislike callback.
     */
    public Activity mActivity;
    /**
     * Runs after every failed load, right after the retry call returns, even when that retry finds
     * nothing left to try.
     */
    public Runnable errRunnable;// 异常回调

    /**
     * Each call gives a fresh helper whose tryIndex starts at 0; reusing an instance carries its
     * failure count over.
     */
    public static RewardImgAdHelper newInstance() {
        return new RewardImgAdHelper();
    }

    /**
     * Returns this so it can be chained with the other setters before showAd.
     */
    public RewardImgAdHelper setErrBack(Runnable errBack) {
        this.errRunnable = errBack;
        return this;
    }

    /**
     * 传递参数
     */
    public RewardImgAdHelper img(Activity activity, Runnable errBack) {
        // The lambda casts the model to ShowAdModel; the errBack given here goes to CustomDialog
        // and is separate from errRunnable, which only setErrBack sets.
        this.callBackParamListener = (adModel) -> CustomDialog.getInstance(activity).isFromWebView((ShowAdModel) adModel, errBack);
        return this;
    }

    /**
     * 只加载广告不添加或者弹窗，需要自己去实现回调
     */
    public RewardImgAdHelper setBack(CallBackParamListener back) {
        // Replaces any display callback set by img, so the caller receives the raw ShowAdModel and
        // has to call its render lambdas itself.
        this.callBackParamListener = back;
        return this;
    }

    /**
     * 传递参数
     */
    public RewardImgAdHelper img(Context activity, LoadAd loadAd) {
        // Each loaded ad opens a new SingleAdDialog built from this Context, with loadAd passed on
        // to show.
        this.callBackParamListener = (adModel) -> new SingleAdDialog(activity).show((ShowAdModel) adModel, loadAd);
        return this;
    }

    /**
     * Needed only for the Toutiao template path; see mActivity.
     */
    public RewardImgAdHelper setActivity(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    /**
     * 按权重选出一条广告并开始加载
     */
    public void showAd(ArrayList<CommonAdModel> adList) {
        // A null list only shows a toast; an empty list goes on and is turned away in
        // showQupengAd.
        if (null == adList) {
            ToastUtils.toast("参数错误 1");
            return;
        }
        RunUtils.run(() -> {
            if (adList.size() > 1) {// 大于一个才需要计算权重，小于一个不需要计算权重
                List<Pair<Integer, Integer>> mPairs = new ArrayList<>();
                // i and k always advance together, so each pair's key is the entry's own list
                // index.
                for (int i = 0, k = 0; i < adList.size(); i++, k++) {
                    CommonAdModel qupengAd = adList.get(i);
                    Integer ad_weight = qupengAd.ad_weight;
                    // Weights of zero or below become 1, so every entry enters the pairs with a
                    // positive weight. Example: weights [0, 5, -2] give the pairs (0,1), (1,5),
                    // (2,1).
                    if (ad_weight <= 0) {
                        ad_weight = 1;
                    }
                    mPairs.add(new Pair<>(k, ad_weight));
                }
                WeightRandom<Integer, Integer> randoms = new WeightRandom<>(mPairs);
                // The key WeightRandom returns is used directly as the index of the entry to load
                // first.
                Integer random = randoms.random();
                showQupengAd(adList, random);// 有权重
            } else {
                // With one entry, or none, index 0 is used; an empty list is rejected in
                // showQupengAd before remove runs.
                showQupengAd(adList, 0);
            }
        });
    }

    /**
     * 加载指定下标的广告，失败时重试列表中的下一条
     */
    private void showQupengAd(ArrayList<CommonAdModel> adList, int index) {
        try {
            if (null == adList || adList.size() <= 0) {
                return;
            }
            // tryIndex is only increased and never reset in this class, so the limit of 10 counts
            // failures across every showAd call on this instance.
            if (tryIndex >= 10) {
                // 当重试失败次数太多超过阈值结束循环
                return;
            }
            // The entry is removed before its load is started. A retry, starting from index 0,
            // then picks among the remaining entries and never the one that just failed.
            CommonAdModel qupengAd = adList.remove(index);
            // This Runnable is the failure path each loader calls: it counts the failure, retries
            // from the front of the shrunken list, then runs errRunnable. Example: entries [A, B,
            // C] with weighted pick 1 removes and loads B; if B fails, A is removed and loaded; if
            // A fails, C; if C fails, the list is empty and the chain ends.
            startShowAd(qupengAd, () -> {
                tryIndex++;
                showQupengAd(adList, 0);
                if (null != errRunnable) {
                    errRunnable.run();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting a load, such as an index outside the list, are only
            // printed, and no failure callback runs.
            e.printStackTrace();
        }
    }

    /**
     * 开始加载新闻流广告
     */
    private void startShowAd(CommonAdModel qupengAd, Runnable runnable) {
        // A null model or an empty position_id or ad_type returns without running the Runnable, so
        // the retry chain stops here and does not move to the next entry.
        if (null == qupengAd || TextUtils.isEmpty(qupengAd.position_id) || TextUtils.isEmpty(qupengAd.ad_type)) {
            ToastUtils.toast("参数错误2");
            return;
        }
        Logcat.d("开始加载图文广告: %s", qupengAd.ad_type);
        // ad_type must match these strings exactly, including "touitiao"; any other value counts
        // as a failure and triggers the retry.
        switch (qupengAd.ad_type) {
            case "baidu":// 百度
                loadBaiduAd(qupengAd, runnable);
                break;
            case "gdt":// 广点通
                loadGdtAd(qupengAd, runnable);
                break;
            case "gdt2":// 广点通，有appid
                loadGdt2Ad(qupengAd, runnable);
                break;
            case "touitiao":// 头条
                loadTTAd(qupengAd, runnable);
                break;
            case "ms":// 美数
                loadMeishuAd(qupengAd, runnable);
                break;
            case "toutiao_tp":// 头条模板信息流
                loadTTNativeExpressAd(qupengAd, runnable);
                break;
            default:
                Logcat.t(TAG).log("onError 没有匹配到广告");
                if (null != runnable) {
                    runnable.run();
                }
                break;
        }
    }

    //<editor-fold desc="加载各个广告平台的广告">

    /**
     * 加载百度广告
     */
    private void loadBaiduAd(CommonAdModel qupengAd, Runnable runnable) {

        // Each load builds a new manager on the application context; app_id is set as the app sid
        // only when present.
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(BaseApplication.getAppContext(), qupengAd.position_id);
        if (!TextUtils.isEmpty(qupengAd.app_id)) {
            mBaiduNativeManager.setAppSid(qupengAd.app_id);
        }
        mBaiduNativeManager.loadFeedAd(BaiduHelper.loadRequestParameters(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // An empty result is routed through onNativeFail with code -1, so it both retries
                // and is tracked like an SDK failure.
                if (null == list || list.isEmpty()) {
                    onNativeFail(-1, "请求百度广告返回结果为空");
                    return;
                }
                Logcat.t(TAG).log("百度广告:获取" + list.size() + " 条广告");
                NativeResponse nativeResponse = list.get(0);
                // The large image is preferred; when it is empty, the icon URL fills the image
                // slot as well.
                String imgUrl = TextUtils.isEmpty(nativeResponse.getImageUrl()) ? nativeResponse.getIconUrl() : nativeResponse.getImageUrl();
                Logcat.t(TAG).log("百度广告:获取" + imgUrl);
                ShowAdModel showAdModel = new ShowAdModel(imgUrl, nativeResponse.getIconUrl(), nativeResponse.getTitle(), nativeResponse.getDesc(), nativeResponse.isNeedDownloadApp(), R.drawable.youth_icon_bqt_logo);
                // Clicks are forwarded to the Baidu response together with the view that was
                // tapped.
                showAdModel.handleClick = (clickedView) -> nativeResponse.handleClick((View) clickedView);
                // The clicks ids are not used here; the whole view passed in is registered with
                // the response for interaction.
                showAdModel.render = (view, clicks) -> {
                    nativeResponse.registerViewForInteraction(view, new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onAdUnionClick() {

                        }

                        @Override
                        public void onAdClick() {
                            Logcat.t(TAG).log("百度广告:点击");
                        }

                        @Override
                        public void onADExposed() {
                            Logcat.t(TAG).log("百度广告:曝光");
                        }

                        @Override
                        public void onADExposureFailed(int reason) {
                            Logcat.t(TAG).log("百度广告:曝光失败: " + reason);
                        }

                        @Override
                        public void onADStatusChanged() {
                            Logcat.t(TAG).log("百度广告:下载状态改变");
                        }
                    });
                };
                showAdModel.showBigImg = qupengAd.isBigImg();//显示条大图去掉间距
                if (null != callBackParamListener) {
                    callBackParamListener.onCallBack(showAdModel);
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                Logcat.t(TAG).log("百度广告-没有获取到");
                // The failure callback runs before the error is tracked, so the next entry's load
                // has already been started when the event is sent.
                if (null != runnable) {
                    runnable.run();
                }
                SensorsUtils.track(new SensorAdErrorParam(qupengAd.app_id, qupengAd.position_id, "百度", "图文广告", code, message));
            }

            @Override
            public void onNoAd(int code, String message) {
                // No-fill is handled the same way as a load failure: retry, then track with the
                // configured ids.
                if (null != runnable) {
                    runnable.run();
                }
                SensorsUtils.track(new SensorAdErrorParam(qupengAd.app_id, qupengAd.position_id, "百度", "图文广告", code, message));
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logcat.t(TAG).log("百度广告-视频下载成功");
            }

            @Override
            public void onVideoDownloadFailed() {
                Logcat.t(TAG).log("百度广告-视频下载失败");
            }

            @Override
            public void onLpClosed() {
                Logcat.t(TAG).log("百度广告-落地页关闭");
            }
        });
    }

    /**
     * 加载广点通广告，使用 appId 和广告位 id
     */
    private void loadGdt2Ad(CommonAdModel qupengAd, Runnable runnable) {
        // Unlike loadGdtAd, this constructor also takes the configured app_id.
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(BaseApplication.getAppContext(), qupengAd.app_id, qupengAd.position_id, new com.qq.e.ads.nativ.NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<com.qq.e.ads.nativ.NativeUnifiedADData> list) {
                if (null == list || list.isEmpty()) {
                    // An empty list becomes an onNoAD error with code 0, so it retries and is
                    // tracked.
                    onNoAD(new AdError(0, "没有广告了"));
                    return;
                }
                Logcat.t(TAG).log("腾讯广告2-分栏:获取" + list.size() + " 条广告");
                NativeUnifiedADData data = list.get(0);
                ShowAdModel showAdModel = new ShowAdModel(data.getImgUrl(), data.getIconUrl(), data.getTitle(), data.getDesc(), data.isAppAd(), R.drawable.tip_gdt_small);
                // Looks up each clicks id in convertView, keeps the views found as clickable, and
                // remembers a MediaView among them; if several match, the last one is used.
                showAdModel.renderGDT2 = (convertView, clickViewAdapter, clicks) -> {
                    List<View> clickableViews = new ArrayList<>();
                    MediaView mediaView = null;
                    for (int i : clicks) {
                        View tv = convertView.findViewById(i);
                        if (tv != null) {
                            clickableViews.add(tv);
                        }
                        if (tv instanceof MediaView) {
                            mediaView = (MediaView) tv;
                        }
                    }
                    convertView.setVisibility(View.VISIBLE);
                    // The view is wrapped in a NativeAdContainer before binding; without
                    // HomeActivity.gHomeActivity the container is null and nothing is bound,
                    // though the view has already been made visible.
                    NativeAdContainer container = getNativeAdContainer(convertView);
                    if (container != null) {
                        data.bindAdToView(convertView.getContext(), container, null, clickableViews);
                        // Video is bound only when a MediaView was among the clicks ids; it
                        // autoplays muted, with a cover image and no progress bar.
                        if (mediaView != null) {
                            VideoOption videoOption = new VideoOption.Builder().setNeedProgressBar(false).setAutoPlayMuted(true).setNeedCoverImage(true)
                                    .setAutoPlayPolicy(0).build();//根据需要设置
                            mediaView.setVisibility(View.VISIBLE);
                            data.bindMediaView(mediaView, videoOption, new onGdtVideoInitAdapter() {
                                @Override
                                public void onVideoClicked() {
                                    Logcat.t("TAG").log("onVideoClicked: ");
                                }
                            });
                        }
                    } else {
                        Logcat.t(TAG).log("腾讯广告2- nativeAdContainer is NULLL");
                    }
                };
                showAdModel.showBigImg = qupengAd.isBigImg();//显示条大图去掉间距
                if (null != callBackParamListener) {
                    callBackParamListener.onCallBack(showAdModel);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Logcat.t(TAG).logFormat("腾讯广告2 onNoAD errorCode=%d,errorMsg=%s", error.getErrorCode(), error.getErrorMsg());
                if (null != runnable) {
                    runnable.run();
                }
                SensorsUtils.track(new SensorAdErrorParam(qupengAd.app_id, qupengAd.position_id, "广点通", "图文广告", error.getErrorCode(), error.getErrorMsg()));
            }
        }
        );
        mAdManager.loadData(1);//加载几条广告
    }

    /**
     * 广点通
     */
    private void loadGdtAd(CommonAdModel qupengAd, Runnable runnable) {
        // On this variant an empty result goes to the local onNativeFail, which retries but,
        // unlike onNoAD, tracks nothing.
        NativeADUnifiedListener mAdListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<com.qq.e.ads.nativ.NativeUnifiedADData> list) {
                if (null == list || list.isEmpty()) {
                    onNativeFail(new AdError(0, "没有广告了"));
                    return;
                }
                Logcat.t(TAG).log("腾讯广告-分栏:获取" + list.size() + " 条广告");
                NativeUnifiedADData data = list.get(0);
                ShowAdModel showAdModel = new ShowAdModel(data.getImgUrl(), data.getIconUrl(), data.getTitle(), data.getDesc(), data.isAppAd(), R.drawable.tip_gdt_small);
                showAdModel.handleClick = (view) -> {

                };
                showAdModel.render = (view, clicks) -> {

                };
                showAdModel.showBigImg = qupengAd.isBigImg();//显示条大图去掉间距
                if (null != callBackParamListener) {
                    callBackParamListener.onCallBack(showAdModel);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Logcat.t(TAG).logFormat("腾讯广告 %s ", "loadGdtAd, " + error.getErrorMsg());
                if (null != runnable) {
                    runnable.run();
                }
                SensorsUtils.track(new SensorAdErrorParam(qupengAd.app_id, qupengAd.position_id, "广点通", "图文广告", error.getErrorCode(), error.getErrorMsg()));
            }

            public void onNativeFail(AdError error) {
                Logcat.t(TAG).log("腾讯广告-没有获取到");
                if (null != runnable) {
                    runnable.run();
                }
            }
        };
        // Only position_id reaches the SDK here; qupengAd.app_id is used on this path just for
        // tracking.
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(BaseApplication.getAppContext(), qupengAd.position_id, mAdListener);
        mAdManager.loadData(1);
    }

    /**
     * Maps the platform name reported by a Meishu ad to the logo shown on it, and unknown names
     * keep the default logo. The switch needs a non-null name, which the Meishu caller checks
     * first.
     */
    public int initMsLogo(String mPlatform) {
        int iconRes = R.drawable.youth_icon_adx_logo;
        switch (mPlatform) {
            case "GDT":
                iconRes = R.drawable.youth_icon_ylh_logo;
                break;
            case "CSJ":// 头条
                iconRes = R.drawable.youth_icon_csj_logo;
                break;
            case "BAIDU":
                iconRes = R.drawable.youth_icon_bqt_logo;
                break;
        }
        return iconRes;
    }

    /**
     * 头条广告
     */
    private void loadTTAd(CommonAdModel qupengAd, Runnable runnable) {
        // Without an initialized manager, the entry fails at once and the next one is tried, with
        // no tracking event.
        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        if (null == mTTAdManager) {
            if (null != runnable) {
                runnable.run();
            }
            return;
        }
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(BaseApplication.getAppContext());

        // Requests one ad with a 640x320 image size, tagged with the current user's id from MyApp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(qupengAd.position_id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(MyApp.getUser().getUserId())
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra("media_extra")
                .build();

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Logcat.d("TTAdNative onError message = %s, code = %s", message, code);

                if (null != runnable) {
                    runnable.run();
                }
                // Errors are tracked with the configured app and position ids after the retry has
                // already started.
                SensorsUtils.track(new SensorAdErrorParam(qupengAd.app_id, qupengAd.position_id, "头条", "图文广告", code, message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                Logcat.d("TTAdNative onFeedAdLoad ad size = %s", null == ads ? 0 : ads.size());
                // An empty result retries but sends no tracking event, unlike onError.
                if (null == ads || ads.isEmpty()) {
                    if (null != runnable) {
                        runnable.run();
                    }
                    return;
                }
                TTFeedAd ttFeedAd = ads.get(0);
                // 图片模式为 5 时使用 SDK 提供的广告视图
                View adView = ttFeedAd.getImageMode() == 5 ? ttFeedAd.getAdView() : null;
                // The first image and the icon come straight from the ad; the download flag is
                // true when the interaction type is 4, the same value bindAdListener checks before
                // it sets a download listener.
                ShowAdModel showAdModel = new ShowAdModel(ttFeedAd.getImageList().get(0).getImageUrl(), ttFeedAd.getIcon().getImageUrl(), ttFeedAd.getTitle(), ttFeedAd.getDescription(), ttFeedAd.getInteractionType() == 4, R.drawable.youth_icon_csj_logo, adView);
                // render2 registers the views found for the clicks ids as clickable, skips ids
                // missing from the view, and passes an empty creative-view list.
                showAdModel.render2 = (view, callBackListener, clicks) -> {
                    List<View> clickableViews = new ArrayList<>();
                    for (int i : clicks) {
                        View tv = view.findViewById(i);
                        if (tv != null) {
                            clickableViews.add(tv);
                        }
                    }
                    Logcat.d("TTAdNative onFeedAdLoad clickViews size = %s", clickableViews.size());
                    List<View> creativeViews = new ArrayList<>();
                    ttFeedAd.registerViewForInteraction((ViewGroup) view, clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        /**
                         * 广告点击回调
                         */
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            Logcat.w("onAdClicked");
                        }

                        /**
                         * 广告创意点击回调
                         */
                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd tteNativeAd) {
                            Logcat.e("onAdCreativeClick");
                        }

                        /**
                         * 广告显示回调
                         */
                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            Logcat.t(TAG).log("onAdShow");
                        }
                    });
                };
                if (null != callBackParamListener) {
                    callBackParamListener.onCallBack(showAdModel);
                }
            }
        });
    }

    /**
     * 美数广告
     */
    private void loadMeishuAd(CommonAdModel qupengAd, Runnable runnable) {
        // Needs the live HomeActivity and an enabled Meishu platform; if either is missing, the
        // entry fails at once and the next one is tried without tracking.
        Activity activity = HomeActivity.gHomeActivity;
        boolean isRelease = MeishuAdPlatform.Companion.isEnabled();
        if (null == activity || !isRelease) {
            if (null != runnable) {
                runnable.run();
            }
            return;
        }
        // The requested width is the screen width minus the dialog margin on both sides, then
        // passed through px2dip. Example: a 1080 px screen with a 48 px margin gives 984 px before
        // conversion.
        float dialog_margin = DeviceScreenUtils.getDimension(R.dimen.ad_dialog_margin);
        float aw16 = DeviceScreenUtils.mDeviceWidth - dialog_margin * 2;
        float awWidth = UnitUtils.px2dip(BaseApplication.getAppContext(), aw16);

        RecyclerMixAdLoader recyclerMixAdLoader = new RecyclerMixAdLoader(activity, qupengAd.position_id, 1, new RecyclerMixAdListener() {
            // State for this one load: ad is the first ready item, later read by the render lambda
            // and both reports, and the two flags keep each show and click event reported at most
            // once.
            public RecyclerAdData ad;
            public boolean showReport = false;
            public boolean clickReport = false;

            @Override
            public void onAdLoaded(List<RecyclerAdData> list) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {

            }

            @Override
            public void onAdReady(List<RecyclerAdData> list) {
                // An empty list goes through onAdError, which retries and tracks.
                if (null == list || list.isEmpty()) {
                    onAdError();
                    return;
                }
                ad = list.get(0);
                // The first image URL is preferred, else the icon URL.
                String imgUrl = ad.getImgUrls() != null && ad.getImgUrls().length > 0 ? ad.getImgUrls()[0] : ad.getIconUrl();
                int localIcon = R.drawable.youth_icon_adx_logo;
                // initMsLogo is only called with a non-null platform name.
                if (null != ad.getPlatform()) {
                    localIcon = initMsLogo(ad.getPlatform());
                }
                ShowAdModel showAdModel = new ShowAdModel(imgUrl, ad.getIconUrl(), ad.getTitle(), ad.getDesc(), false, localIcon);
                showAdModel.render2 = (view, callBackListener, clicks) -> {
                    // For recycler type 2, the container's children are replaced by the SDK's own
                    // ad view on a rounded white background; a null view or a missing HomeActivity
                    // ends the render here.
                    if (ad.getRecyclerType() == 2) {
                        if (null == view || null == HomeActivity.gHomeActivity) {
                            return;
                        }
                        if (view instanceof ViewGroup) {
                            view.setBackground(DeviceScreenUtils.getDrawable(R.drawable.round_10dp_white_shape));
                            ViewGroup child = (ViewGroup) view;
                            child.removeAllViews();
                            View mAdView = ad.getAdView();
                            // A missing SDK view calls onAdError, which starts the next entry even
                            // though this model has already been handed to callBackParamListener.
                            if (null == mAdView) {
                                onAdError();
                                return;
                            } else {
                                child.addView(mAdView);
                            }
                        }
                    }
                    view.setVisibility(View.VISIBLE);
                    List<View> clickableViews = new ArrayList<>();
                    for (int i = 0; i < clicks.length; i++) {
                        View tv = view.findViewById(clicks[i]);
                        if (tv != null) {
                            clickableViews.add(tv);
                        }
                    }
                    // The container itself is always clickable, added after any views found by id.
                    clickableViews.add(view);
                    Logcat.t(TAG).logFormat("美数广告 %s", "render2 :" + clickableViews.size());
                    // Binding uses the activity captured when the load began, not whatever
                    // HomeActivity is current at render time.
                    ad.bindAdToView(activity, ((ViewGroup) view), clickableViews, () -> {
                        Logcat.w("onAdClicked");
                        // The caller's click listener runs on every click; only the first click is
                        // reported.
                        if (null != callBackListener) {
                            callBackListener.onCallBack();
                        }
                        if (!clickReport) {
                            clickReport = true;
                            // Each extra value prefers what the SDK returned and falls back to the
                            // configured one: app id, slot id, and platform name, which is mapped
                            // through PlatformNameMapper or else set to "MS".
                            HashMap<String, String> extra = new HashMap<>();
                            if (null != ad && null != ad.getData()) {
                                ResultBean data = ad.getData();
                                if (null == data.getAppid() || data.getAppid().isEmpty()) {
                                    extra.put("third_app_id", qupengAd.app_id);
                                } else {
                                    extra.put("third_app_id", data.getAppid());
                                }
                                if (null == data.getPid() || data.getPid().isEmpty()) {
                                    extra.put("third_slot_id", qupengAd.position_id);
                                } else {
                                    extra.put("third_slot_id", data.getPid());
                                }
                                if (null == data.getSdkName() || data.getSdkName().isEmpty()) {
                                    extra.put("third_platform_name", "MS");
                                } else {
                                    String mapPlatformName = PlatformNameMapper.INSTANCE.mapPlatformName(data.getSdkName());
                                    extra.put("third_platform_name", mapPlatformName);
                                }
                            } else {
                                // Without SDK data, all three keys take the configured values.
                                extra.put("third_app_id", qupengAd.app_id);
                                extra.put("third_slot_id", qupengAd.position_id);
                                extra.put("third_platform_name", "MS");
                            }
                            AdEventReporter.Companion.report("click", qupengAd.convertToSlotInfo(), extra);
                        }
                    });
                };
                if (null != callBackParamListener) {
                    callBackParamListener.onCallBack(showAdModel);
                }
            }

            @Override
            public void onAdExposure() {
                // Exposure is reported once per load even if the SDK calls this more than once,
                // with the same fallback rules as the click report.
                if (!showReport) {
                    showReport = true;
                    HashMap<String, String> extra = new HashMap<>();
                    if (null != ad && null != ad.getData()) {
                        ResultBean data = ad.getData();
                        if (null == data.getAppid() || data.getAppid().isEmpty()) {
                            extra.put("third_app_id", qupengAd.app_id);
                        } else {
                            extra.put("third_app_id", data.getAppid());
                        }
                        if (null == data.getPid() || data.getPid().isEmpty()) {
                            extra.put("third_slot_id", qupengAd.position_id);
                        } else {
                            extra.put("third_slot_id", data.getPid());
                        }
                        if (null == data.getSdkName() || data.getSdkName().isEmpty()) {
                            extra.put("third_platform_name", "MS");
                        } else {
                            String mapPlatformName = PlatformNameMapper.INSTANCE.mapPlatformName(data.getSdkName());
                            extra.put("third_platform_name", mapPlatformName);
                        }
                    } else {
                        extra.put("third_app_id", qupengAd.app_id);
                        extra.put("third_slot_id", qupengAd.position_id);
                        extra.put("third_platform_name", "MS");
                    }
                    AdEventReporter.Companion.report("show", qupengAd.convertToSlotInfo(), extra);
                }
            }

            @Override
            public void onAdRenderFail(String message, int code) {
                // Render failures share the error path, so they retry and are tracked.
                onAdError();
            }

            @Override
            public void onAdError() {
                Logcat.t(TAG).logFormat("美数广告 onAdError %s", qupengAd.position_id);
                if (null != runnable) {
                    runnable.run();
                }
                // No SDK code or message reaches this method, so tracking records -1 and an empty
                // message.
                SensorsUtils.track(new SensorAdErrorParam(qupengAd.app_id, qupengAd.position_id, "美数", "图文广告", -1, ""));
            }
        }, awWidth, 0.0F);
        recyclerMixAdLoader.loadAd();
    }

    /**
     * Template ads arrive unrendered, so a model is delivered only after onRenderSuccess, and a
     * failure can come either from loading or from rendering.
     */
    private void loadTTNativeExpressAd(CommonAdModel qupengAd, Runnable runnable) {
        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        if (null == mTTAdManager) {
            if (null != runnable) {
                runnable.run();
            }
            return;
        }
        //step2:创建TTAdNative对象
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(BaseApplication.getAppContext());
        // Width is the screen width in dp less 80, and height is that width divided by 0.9,
        // truncated. Example: 1080 px at density 3 gives 360 dp, so 280 by 311.
        int mWidth = SizeUtils.px2dp(DeviceScreenUtils.mDeviceWidth) - 80;
        int mHeight = (int) (mWidth / 0.9);
        //step3:创建信息流广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(qupengAd.position_id) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(mWidth, mHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //step5:请求广告，调用feed广告异步请求接口，加载到广告后的回调在FeedAdListener里
        Logcat.d("开始加载头条模板广告 appId = %s,pid = %s", qupengAd.app_id, qupengAd.position_id);
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Logcat.e("头条模板广告 onError message = %s,code = %s", message, code);
                if (null != runnable) {
                    runnable.run();
                }
                SensorsUtils.track(new SensorAdErrorParam(qupengAd.app_id, qupengAd.position_id, "头条", "图文广告", code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                int size = null == ads ? 0 : ads.size();
                Logcat.d("头条模板广告 onNativeExpressAdLoad ad size = %s", size);
                if (null == ads || ads.size() == 0) {
                    Logcat.t(TAG).log("头条广告 is null");
                    if (null != runnable) {
                        runnable.run();
                    }
                    return;
                }
                // Only the first ad is used, and bindAdListener has to run before render so that
                // the render callbacks reach this helper.
                TTNativeExpressAd nativeExpressAd = ads.get(0);
                //绑定广告事件
                bindAdListener(nativeExpressAd, runnable);
                //调用render开始渲染广告
                //渲染完成的回调在onRenderSuccess方法中
                nativeExpressAd.render();
            }
        });
    }

    /**
     * Connects the template's render result to the helper: a failed render runs the retry Runnable
     * without tracking, and a successful one delivers a ShowAdModel whose only content is the
     * rendered view.
     */
    private void bindAdListener(TTNativeExpressAd nativeExpressAd, Runnable runnable) {
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logcat.t(TAG).log("onAdClicked: 广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Logcat.t(TAG).log("onAdShow: 广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logcat.d(TAG, msg + " code:" + code);
                if (null != runnable) {
                    runnable.run();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                ShowAdModel showAdModel = new ShowAdModel();
                // Moves the rendered view into the given container, replacing its children, then
                // attaches the dislike callback with that container and the caller's listener; the
                // reported width and height are not used.
                showAdModel.renderTTTemplate = (container, listener, clicks) -> {
                    ViewGroup mExpressContainer = ((ViewGroup) container);
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(view);
                    mExpressContainer.setVisibility(View.VISIBLE);
                    // mActivity is read here, at render time, so setActivity has to have been
                    // called by then.
                    bindDislike(nativeExpressAd, mExpressContainer, mActivity, listener);
                };
                if (null != callBackParamListener) {
                    callBackParamListener.onCallBack(showAdModel);
                }
            }
        });
        // 下载类广告需要设置下载监听
        if (nativeExpressAd.getInteractionType() == 4) {
            nativeExpressAd.setDownloadListener(new TTAppDownloadAdapterListener());
        }
    }

    /**
     * On a dislike choice, the ad view is removed and the caller's listener runs; the listener is
     * called without a null check, so it has to be non-null.
     */
    private void bindDislike(TTNativeExpressAd ad, ViewGroup mExpressContainer, Activity mActivity, CallBackListener callBackParamListener) {
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mExpressContainer.removeAllViews();
                callBackParamListener.onCallBack();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }

        });
    }

    /**
     * Wraps convertView in a new NativeAdContainer for the GDT binding. A view with a parent is
     * detached, and the container is appended to that parent, after its other children rather than
     * at the view's old place. Returns null when there is no view or no
     * HomeActivity.gHomeActivity.
     */
    private NativeAdContainer getNativeAdContainer(View convertView) {
        NativeAdContainer mNativeAdContainer = null;
        Activity activity = HomeActivity.gHomeActivity;
        if (null == convertView || null == activity) {
            return null;
        }
        ViewGroup parent = (ViewGroup) convertView.getParent();
        if (null != parent) {
            parent.removeView(convertView);
        }
        mNativeAdContainer = new NativeAdContainer(activity);
        if (null != parent) {
            parent.removeView(convertView);
            mNativeAdContainer.addView(convertView);
            parent.addView(mNativeAdContainer);
        } else {
            mNativeAdContainer.addView(convertView);
        }
        return mNativeAdContainer;
    }
    //</editor-fold>

}
