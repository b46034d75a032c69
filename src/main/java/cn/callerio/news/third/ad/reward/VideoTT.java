/*
 * Requests a reward video through the TTAdManager from TTAdManagerHolder and adapts its callbacks
 * to a VideoLoadListener. loadAd builds a vertical 1080x1920 AdSlot for the model's position id
 * and the current user and passes an anonymous RewardVideoAdListener. onRewardVideoAdLoad stores
 * the ad in mttRewardVideoAd and attaches the interaction listener. Either cached callback reports
 * success only while the inherited isSuccess is false. showPre plays the stored ad on an Activity
 * and clears the field, so each loaded ad is shown at most once. The start and end fields time
 * setup and loading for the log only.
 */
package cn.callerio.news.third.ad.reward;

import android.app.Activity;
import android.content.Context;

import app.stats.report.StatisticsHelper;
import cn.callerio.news.MyApp;
import cn.callerio.news.helper.TTAdManagerHolder;
import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdErrorParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdPlatformParam;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.component.common.base.BaseApplication;
import com.component.common.utils.Logcat;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 穿山甲激励视频广告
 */
public class VideoTT extends VideoBaseListener {

    /**
     * Set by onREwardVideoAdLoad and cleared by showPre; null means there is nothing to show.
     */
    public TTRewardVideoAd mttRewardVideoAd;
    /**
     * Stored so the click handler, registered later on the ad, can reach the listener through
     * VideoTT.this. Each loadAd call replaces it.
     */
    public VideoLoadListener loadListener;


    @Override
    public void loadAd(CommonAdModel adModel, VideoLoadListener loadListener) {
        super.loadAd(adModel, loadListener);
        this.loadListener = loadListener;

        TTAdManager ttAdManager = TTAdManagerHolder.get();

        // With no manager, the load fails before any request is built.
        if (ttAdManager == null) {
            if (loadListener != null) {
                loadListener.fail();
            }
            return;
        }

        // Any exception thrown while creating the native object, building the slot or starting the
        // request reports fail instead of propagating.
        try {

            // start and end are millisecond timestamps. Example: a start of 1000 and an end of
            // 1012 logs a setup time of 12.
            start = System.currentTimeMillis();
            Logcat.t("VideoHelper").logFormat("头条：初始化开始-->%s", adModel.position_id);
            //创建TTAdNative对象
            TTAdNative mTTAdNative = ttAdManager.createAdNative(BaseApplication.getAppContext());

            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adModel.position_id) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1条
                    .setDownloadType(1)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(1080, 1920)
                    .setUserID(MyApp.getUser().getUserId())//用户id
                    .setOrientation(TTAdConstant.VERTICAL)  //设置期望视频播放的方向
                    .setMediaExtra("media_extra") //用户透传的信息
                    .build();

            end = System.currentTimeMillis();
            Logcat.t("VideoHelper").logWarn("头条：初始化结束-->%s", end - start);

            //请求激励视频广告
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    Logcat.t("VideoHelper").logWarn("头条：onError appId = %s,pid = %s,code = %s,message = %s", adModel.app_id, adModel.position_id, code, message);
                    if (loadListener != null) {
                        loadListener.fail();
                    }
                    // The error event takes its ids from the inherited commonAdModel, while the
                    // platform event takes them from the adModel argument.
                    SensorsUtils.track(new SensorAdErrorParam(commonAdModel.app_id, commonAdModel.position_id, "头条", "激励视频", code, message));

                    SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "头条", "激励视频", false, code, message));

                }

                //视频广告加载后的视频文件资源缓存到本地的回调
                @Override
                public void onRewardVideoCached() {
                    // end is overwritten here, so end - start becomes the time from request setup
                    // to caching. loadListener.succ is sent only while isSuccess is false.
                    end = System.currentTimeMillis();
                    Logcat.t("VideoHelper").logWarn("头条：加载成功-->%s", (end - start));
                    if (!isSuccess) {
                        setSuccess();
                        if (loadListener != null) {
                            loadListener.succ();
                        }
                    }
                }

                //视频广告的素材加载完毕
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                    // No new timestamp is taken, so the logged value uses whatever end currently
                    // holds.
                    Logcat.t("VideoHelper").logWarn("头条：onRewardVideoAdLoad 加载成功-->%s", (end - start));
                    // Stores the ad and attaches its interaction listener before the success
                    // tracking event. Load success for loadListener waits for a cached callback.
                    onREwardVideoAdLoad(adModel, ad);
                    SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "头条", "激励视频", true, -1, ""));

                }

                //视频广告完全加载完毕的回调
                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    // Same guarded success path as the no-argument overload above.
                    end = System.currentTimeMillis();
                    Logcat.t("VideoHelper").logWarn("头条：加载成功-->%s", (end - start));
                    if (!isSuccess) {
                        setSuccess();
                        if (loadListener != null) {
                            loadListener.succ();
                        }
                    }

                }
            });

        } catch (Exception e) {
            // A setup failure is printed and reported as fail, so the caller is not left waiting.
            e.printStackTrace();
            if (loadListener != null) {
                loadListener.fail();
            }
        }


    }

    /**
     * These timestamps are shared by all callbacks of this instance; each loadAd resets start.
     */
    public long start;
    public long end;

    //视频素材加载到之后的回调
    private void onREwardVideoAdLoad(CommonAdModel adModel, TTRewardVideoAd ad) {
        // Any exception from storing the ad or registering its listener is only printed, and
        // loadListener hears nothing in that case.
        try {
            mttRewardVideoAd = ad;
            // A new interaction listener is made per loaded ad, so its flags limit show and click
            // reports to one each per ad.
            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                public boolean clickReport;
                public boolean showReport;

                @Override
                public void onAdShow() {
                    Logcat.t("VideoHelper").log("头条：onAdShow");


                    if (!this.showReport) {
                        this.showReport = true;
                        HashMap<String, String> params = buildReportParams(adModel.app_id, adModel.position_id);
                        StatisticsHelper.Companion.report("show", params);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    Logcat.t("VideoHelper").log("头条：onAdVideoBarClick");

                    // The click notification goes through the loadListener field, which holds the
                    // listener from the latest loadAd call.
                    if (!this.clickReport) {
                        this.clickReport = true;
                        if (VideoTT.this.loadListener != null) {
                            VideoTT.this.loadListener.onAdClick();
                        }
                        HashMap<String, String> params = buildReportParams(adModel.app_id, adModel.position_id);
                        StatisticsHelper.Companion.report("click", params);

                    }

                }

                @Override
                public void onAdClose() {
                    Logcat.t("VideoHelper").log("头条：onAdClose");
                    // Closing is handed to the inherited adClose.
                    adClose();
                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {
                    Logcat.t("VideoHelper").log("头条：onVideoComplete");
                    // Completion sets isOk, but onRewardVerify below may later overwrite it.
                    isOk = true;
                }

                @Override
                public void onVideoError() {
                    Logcat.t("VideoHelper").logWarn("头条：onVideoError");
                }

                //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    Logcat.t("VideoHelper").logWarn("头条：onRewardVerify: " + rewardVerify + " " + errorCode + " " + errorMsg);
                    // The verification result replaces isOk, so a false verification clears a true
                    // set by completion. Which of the two runs last depends on the SDK's callback
                    // order.
                    isOk = rewardVerify;
                }

                @Override
                public void onSkippedVideo() {
                    Logcat.t("VideoHelper").log("头条：onSkippedVideo");
                }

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
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void showPre(Context activity) {

        // The context must be an Activity, otherwise the cast throws ClassCastException. Clearing
        // the field after showing makes later calls do nothing until the next ad loads. No message
        // is shown when nothing is ready.
        if (mttRewardVideoAd != null) {
            //在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd((Activity) activity);
            mttRewardVideoAd = null;
        }
    }

}
