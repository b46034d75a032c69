/*
 * Loads a full-screen video through TTAdManager and uses it as the reward video behind the
 * VideoLoadListener passed to loadAd. loadAd resets isOk, builds a vertical AdSlot and requests
 * the ad. On an error, it calls loadAd again while the inherited haveLoadCount is below maxLoad,
 * and otherwise reports fail. When the ad loads, it is stored in mttFullVideoAd and gets an
 * interaction listener for show, click, close and completion, and success is reported at once
 * without waiting for caching. showPre plays the stored ad once on an Activity, or shows a toast
 * when none is ready.
 */
package cn.callerio.news.third.ad.reward;

import android.app.Activity;
import android.content.Context;

import app.stats.report.StatisticsHelper;
import cn.callerio.news.helper.TTAdManagerHolder;
import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdErrorParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdPlatformParam;
import cn.callerio.news.utils.ToastUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.component.common.base.BaseApplication;
import com.component.common.utils.Logcat;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 穿山甲激励视频广告
 */
public class VideoTTVideo extends VideoBaseListener {

    /**
     * Each loadAd call, including retries, overwrites this field.
     */
    public TTAdNative mTTAdNative;
    /**
     * Set when the ad loads and cleared by showPre after it plays the ad.
     */
    public TTFullScreenVideoAd mttFullVideoAd;


    @Override
    public void loadAd(CommonAdModel adModel, VideoLoadListener loadListener) {
        super.loadAd(adModel, loadListener);
        // Clearing isOk first means a completion from an earlier ad does not count for this one.
        isOk = false;

        Logcat.t("VideoHelper").log("loadAd -- adModel.ad_type : " + adModel.ad_type + " " + adModel.position_id);
        try {
            TTAdManager ttAdManager = TTAdManagerHolder.get();

            // If no manager is available, nothing is requested and loadListener is not called.
            if (ttAdManager != null) {
                //创建TTAdNative对象
                mTTAdNative = ttAdManager.createAdNative(BaseApplication.getAppContext());
                //创建广告请求参数AdSlot

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(adModel.position_id) //广告位id
                        .setSupportDeepLink(true)
                        .setDownloadType(1)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                        .build();
                //请求广告，对请求回调的广告作渲染处理
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                    /**
                     * 得到封装生成的上报参数
                     */
                    @NotNull
                    private HashMap<String, String> buildReportParams(String appId, String slotId) {
                        // A capacity of 4 fits exactly the four keys; the platform name is always
                        // "CSJ".
                        HashMap<String, String> params = new HashMap<>(4);
                        params.put("third_slot_type", "RewardVideo");
                        params.put("third_app_id", appId);
                        params.put("third_slot_id", slotId);
                        params.put("third_platform_name", "CSJ");
                        return params;
                    }

                    @Override
                    public void onError(int code, String message) {
                        Logcat.t("VideoHelper").logFormat("onError: %s %s", code, message);
                        // Retries by calling the outer loadAd with the same arguments, which
                        // resets isOk and builds a new request; the counter is incremented after
                        // that call returns. Example: if haveLoadCount starts at 0 and maxLoad is
                        // 2, the first two errors retry and the third reports fail.
                        if (haveLoadCount < maxLoad) {
                            loadAd(adModel,loadListener);
                            haveLoadCount++;
                        } else {
                            if (loadListener != null) {
                                loadListener.fail();
                            }
                        }
                        // Both events are tracked for every failed attempt, including attempts
                        // that are retried.
                        SensorsUtils.track(new SensorAdErrorParam(commonAdModel.app_id, commonAdModel.position_id, "头条", "激励视频", code, message));

                        SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "头条", "激励视频", false, code, message));
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        Logcat.t("VideoHelper").log("FullVideoAd loaded ");
                        mttFullVideoAd = ad;
                        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            // A new listener is made per loaded ad, so show and click are each
                            // reported once per ad.
                            public boolean clickReport;
                            public boolean showReport;

                            @Override
                            public void onAdShow() {
                                Logcat.t("VideoHelper").log("FullVideoAd show");

                                if (!showReport) {
                                    showReport = true;
                                    HashMap<String, String> params = buildReportParams(adModel.app_id, adModel.position_id);
                                    StatisticsHelper.Companion.report("show", params);
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Logcat.t("VideoHelper").log("FullVideoAd bar onClick");
                                if (!clickReport) {
                                    clickReport = true;
                                    // The click is passed on to the loadListener captured by this
                                    // load call.
                                    if (loadListener != null) {
                                        loadListener.onAdClick();
                                    }
                                    HashMap<String, String> params = buildReportParams(adModel.app_id, adModel.position_id);
                                    StatisticsHelper.Companion.report("click", params);
                                }
                            }

                            @Override
                            public void onAdClose() {
                                Logcat.t("fangzhi").log("VideoTTVideo");
                                // Closing is handed to the inherited adClose.
                                adClose();
                            }

                            @Override
                            public void onVideoComplete() {
                                Logcat.t("VideoHelper").log("FullVideoAd complete");
                                // Completion is the only place this class sets isOk to true.
                                isOk = true;
                            }

                            @Override
                            public void onSkippedVideo() {
                                Logcat.t("VideoHelper").log("FullVideoAd skipped");
                            }
                        });
                        // Success is reported as soon as the ad object arrives; the cached
                        // callbacks below only log.
                        setSuccess();
                        if (loadListener != null) {
                            loadListener.succ();
                        }
                        SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "头条", "激励视频", true, -1, ""));
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        Logcat.t("VideoHelper").log("FullVideoAd video cached");
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        Logcat.t("VideoHelper").log("FullVideoAd video cached");
                    }
                });
            }

        } catch (Exception e) {
            // A setup failure is printed and reported as fail.
            e.printStackTrace();
            if (loadListener != null) {
                loadListener.fail();
            }
        }
    }


    @Override
    public void showPre(Context activity) {

        // The context must be an Activity for the cast. The ad plays with the GAME_GIFT_BONUS
        // scene and a null scene tag, and the field is then cleared so the same ad is not shown
        // twice.
        if (mttFullVideoAd != null) {
            //展示广告，并传入广告展示的场景
            mttFullVideoAd.showFullScreenVideoAd((Activity) activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

            mttFullVideoAd = null;
        } else {
            ToastUtils.toast("视频没准备好,请再次点击~");
        }
    }
}
