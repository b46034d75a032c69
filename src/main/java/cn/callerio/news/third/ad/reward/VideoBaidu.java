/*
 * Wraps the Baidu reward-video SDK behind the VideoBaseListener contract. loadAd builds a
 * RewardVideoAd whose anonymous listener turns SDK callbacks into calls on the caller's
 * VideoLoadListener (succ, fail, onAdClick), analytics events, and updates to the inherited isOk
 * flag. loadAd must run before showPre, because showPre acts only when mRewardVideoAd exists and
 * reports isReady. Success is signalled when the material is cached, not on onAdLoaded, and
 * onAdClose hands control back through adClose. Each load creates a new listener, so the once-only
 * show and click flags start fresh every time.
 */
package cn.callerio.news.third.ad.reward;

import android.content.Context;
import android.text.TextUtils;

import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdErrorParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdPlatformParam;
import cn.callerio.news.utils.StringUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.component.common.base.BaseApplication;
import com.component.common.utils.Logcat;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import app.stats.report.StatisticsHelper;

/**
 * Baidu reward-video adapter. isOk becomes true on playCompletion, on a verified onRewardVerify, or on a
 * close at play scale 1.0. No callback in this listener sets it back to false.
 */
public class VideoBaidu extends VideoBaseListener {

    /**
     * Replaced by each loadAd. If the RewardVideoAd constructor throws, the previous value is
     * kept, which is null on the first load.
     */
    public RewardVideoAd mRewardVideoAd;


    @Override
    public void loadAd(CommonAdModel adModel, VideoLoadListener loadListener) {
        // The base setup runs before the SDK object exists, so whatever it prepares is in place
        // before any callback can arrive.
        super.loadAd(adModel, loadListener);
        Logcat.t("VideoHelper").d("loadAd -- adModel.ad_type : " + adModel.ad_type + " " + adModel.position_id);
        try {
            // TextUtils.isEmpty covers both null and empty, so a missing position_id falls back to
            // the fixed slot id literal, e.g. position_id "" loads that literal slot.
            mRewardVideoAd = new RewardVideoAd(BaseApplication.getAppContext(),
                    (TextUtils.isEmpty(adModel.position_id) ? "5991873" : adModel.position_id),
                    new RewardVideoAd.RewardVideoAdListener() {

                        // These flags belong to this listener instance, so show and click are each
                        // reported at most once per load even if the SDK fires them repeatedly.
                        public boolean clickReport;
                        public boolean showReport;

                        // 视频素材缓存成功
                        @Override
                        public void onVideoDownloadSuccess() {
                            Logcat.t("VideoHelper").i("onVideoDownloadSuccess()");
                            // Success is marked when the video material is cached, and the caller
                            // told (as the other platforms do). onAdLoaded only logs.
                            setSuccess();
                            // loadListener may be null, so every notification to the caller is
                            // guarded.
                            if (loadListener != null) {
                                loadListener.succ();
                            }
                            // A successful platform fill is tracked with -1 and an empty message
                            // in the error code and reason fields.
                            SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "百度", "激励视频", true, -1, ""));
                        }

                        @Override
                        public void onVideoDownloadFailed() {
                            Logcat.t("VideoHelper").d("onVideoDownloadFailed()");
                            // Failing to cache the material counts as a load failure. The caller
                            // gets fail, and both an error event and a failed platform event are
                            // tracked with code -1 and no reason.
                            if (loadListener != null) {
                                loadListener.fail();
                            }
                            SensorsUtils.track(new SensorAdErrorParam(adModel.app_id, adModel.position_id, "百度", "激励视频", -1, ""));
                            SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "百度", "激励视频", false, -1, ""));
                        }

                        @Override
                        public void playCompletion() {
                            Logcat.t("VideoHelper").d("playCompletion()");
                            // Playing to the end grants the reward, and a later close at any scale
                            // keeps it because onAdClose only ORs.
                            isOk = true;
                        }

                        @NotNull
                        private HashMap<String, String> getReportParams(String appId, String slotId) {
                            // Sized for the four keys, and a fresh map is built for every report.
                            HashMap<String, String> map = new HashMap<>(4);
                            map.put("third_slot_type", "RewardVideo");
                            map.put("third_app_id", appId);
                            map.put("third_slot_id", slotId);
                            map.put("third_platform_name", "BQT");
                            return map;
                        }

                        //视频广告展示回调，只上报一次
                        @Override
                        public void onAdShow() {
                            Logcat.t("VideoHelper").d("onAdShow()");
                            if (!showReport) {
                                showReport = true;
                                StatisticsHelper.Companion.report("show", getReportParams(adModel.app_id, adModel.position_id));
                            }
                        }

                        //视频广告的点击回调
                        @Override
                        public void onAdClick() {
                            Logcat.t("VideoHelper").d("onAdClick()");
                            if (!clickReport) {
                                clickReport = true;
                                if (loadListener != null) {
                                    // The caller hears only the first click, in the same branch
                                    // that sends the click report.
                                    loadListener.onAdClick();
                                }
                                StatisticsHelper.Companion.report("click", getReportParams(adModel.app_id, adModel.position_id));
                            }
                        }

                        //视频广告失败回调
                        @Override
                        public void onAdFailed(String reason) {
                            Logcat.t("VideoHelper").e("onAdFailed() - " + reason);
                            // Unlike the download-failure path, the SDK's reason string goes into
                            // both tracked events.
                            if (loadListener != null) {
                                loadListener.fail();
                            }
                            SensorsUtils.track(new SensorAdErrorParam(adModel.app_id, adModel.position_id, "百度", "激励视频", -1, reason));
                            SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "百度", "激励视频", false, -1, reason));
                        }

                        //视频广告关闭回调，播放进度为 1 时视为看完
                        @Override
                        public void onAdClose(float playScale) {
                            Logcat.t("VideoHelper").i("onAdClose()" + playScale);
                            // The OR keeps an earlier grant. For example, after playCompletion a
                            // close at 0.6 stays true. Without an earlier grant, only a scale
                            // exactly equal to 1.0f grants it, e.g. 0.99f does not.
                            isOk = isOk || playScale == 1.0f;
                            // isOk is final before adClose runs, so the close handling sees the
                            // settled reward state.
                            adClose();
                        }

                        //视频播放跳过回调
                        @Override
                        public void onAdSkip(float playScale) {
                            // Skipping only logs. It neither changes isOk nor calls adClose.
                            Logcat.t("VideoHelper").d("onAdSkip()");
                        }

                        // 视频广告加载成功回调
                        @Override
                        public void onAdLoaded() {
                            Logcat.t("VideoHelper").d("onAdLoaded()");
                        }

                        //激励视频奖励验证
                        @Override
                        public void onRewardVerify(boolean rewardVerify) {
                            // isOk is set on this callback only when rewardVerify is true.
                            isOk = isOk || rewardVerify;
                        }
                    });
            // The app sid is applied only when the model supplies a non-empty one, and it is set
            // before load() starts the request.
            if (StringUtils.isNotEmpty(adModel.app_id)) {
                // 设置APPSID
                mRewardVideoAd.setAppSid(adModel.app_id);
            }
            // 加载广告
            mRewardVideoAd.load();
        } catch (Exception e) {
            // Any exception from construction, setAppSid or load reaches the caller as a plain
            // fail, without the tracking events that the callback failure paths send.
            e.printStackTrace();
            if (loadListener != null) {
                loadListener.fail();
            }
        }
    }

    @Override
    public void showPre(Context context) {
        Logcat.t("VideoHelper").w("onVideoDownloadSuccess,isReady=" + (mRewardVideoAd != null && mRewardVideoAd.isReady()));
        // If nothing was loaded or the ad is not ready yet, show is skipped silently and the
        // caller receives no callback.
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.show();
        }
    }
}
