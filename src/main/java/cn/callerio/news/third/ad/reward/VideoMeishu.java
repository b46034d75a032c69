/*
 * Loads and shows a reward video through the SDK's RewardVideoLoader and adapts its callbacks to
 * the VideoLoadListener passed to loadAd. loadAd first checks that the SDK is initialized, then
 * builds a loader bound to HomeActivity.gHomeActivity. The loader's anonymous listener stores the
 * ready ad in rewardVideoAd and reports load success or failure both to the listener and to
 * SensorsUtils. It also sends at most one show and one click statistics report per load, built by
 * buildReportParams. showPre plays the stored ad, so it has an effect only after onAdReady has
 * delivered one.
 */
package cn.callerio.news.third.ad.reward;

import android.content.Context;

import app.download.confirm.PlatformNameMapper;
import app.stats.report.StatisticsHelper;
import ad.material.render.MeishuAdPlatform;
import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdErrorParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdPlatformParam;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.utils.ToastUtils;

import com.component.common.utils.Logcat;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.utils.ResultBean;
import com.meishu.sdk.platform.ks.reward.KSRewardAd;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class VideoMeishu extends VideoBaseListener {

    /**
     * Set in onAdReady and read by showPre and by the click report. It stays null until the SDK
     * signals ready and is not cleared after showing.
     */
    public RewardVideoAd rewardVideoAd;
    /**
     * Held as a field so the loader stays reachable while its callbacks arrive; each loadAd call
     * replaces it.
     */
    public RewardVideoLoader loader;

    /**
     * Prefers values from the SDK's ResultBean and falls back to the ad model's configuration.
     * Example: if bean.getAppid() is empty, third_app_id becomes adModel.app_id, and if
     * getSdkName() is null, third_platform_name becomes "MS". With a null ad or null data, all ids
     * come from adModel and no third_slot_ecpm key is set.
     */
    @NotNull
    private HashMap<String, String> buildReportParams(RewardVideoAd contentAd, CommonAdModel adModel) {
        // A capacity of 8 holds the at most five keys put below without resizing.
        HashMap<String, String> params = new HashMap<>(8);
        params.put("third_slot_type", "RewardVideo");

        if (contentAd != null && contentAd.getData() != null) {

            ResultBean bean = contentAd.getData();

            if (bean.getAppid() != null && !bean.getAppid().isEmpty()) {
                params.put("third_app_id", bean.getAppid());
            } else {
                params.put("third_app_id", adModel.app_id);
            }

            if (bean.getPid() != null && !bean.getPid().isEmpty()) {
                params.put("third_slot_id", bean.getPid());
            } else {
                params.put("third_slot_id", adModel.position_id);
            }

            // A non-empty SDK name goes through PlatformNameMapper, so the reported platform name
            // comes from the SDK's own data rather than the fixed "MS".
            if (bean.getSdkName() != null && !bean.getSdkName().isEmpty()) {
                params.put("third_platform_name", PlatformNameMapper.INSTANCE.mapPlatformName(bean.getSdkName()));
            } else {
                params.put("third_platform_name", "MS");
            }
            // The ecpm is stored as returned; HashMap accepts a null value here.
            params.put("third_slot_ecpm", contentAd.getData().getEcpm());
        } else {

            params.put("third_app_id", adModel.app_id);
            params.put("third_slot_id", adModel.position_id);
            params.put("third_platform_name", "MS");
        }

        return params;
    }

    @Override
    public void loadAd(CommonAdModel adModel, VideoLoadListener loadListener) {
        super.loadAd(adModel, loadListener);
        // Without an initialized SDK the load fails at once, and no loader is created or replaced.
        if (!MeishuAdPlatform.Companion.isSdkInitialized()) {
            if (loadListener != null) {
                loadListener.fail();
            }
            return;
        }
        // Callback order drives the state: onAdReady stores the ad, then onVideoCached (or the
        // direct call for KS ads) reports success.
        loader = new RewardVideoLoader(HomeActivity.gHomeActivity, adModel.position_id, new RewardVideoAdListener() {

            // A new listener object is created on every loadAd, so these flags limit click and
            // show reports to one each per load.
            public boolean clickReport;
            public boolean showReport;

            @Override
            public void onAdReady(RewardVideoAd rewardVideoAd) {
                Logcat.t("VideoHelper").log("美数：onAdReady");
                VideoMeishu.this.rewardVideoAd = rewardVideoAd;
                if (rewardVideoAd != null) {
                    // The click lambda notifies loadListener and reports "click" only on the first
                    // click.
                    rewardVideoAd.setInteractionListener(() -> {
                        if (!clickReport) {
                            if (loadListener != null) {
                                loadListener.onAdClick();
                            }
                            clickReport = true;
                            HashMap<String, String> params = buildReportParams(VideoMeishu.this.rewardVideoAd, adModel);
                            StatisticsHelper.Companion.report("click", params);
                        }
                    });

                    rewardVideoAd.setMediaListener(() -> Logcat.t("VideoHelper").log("美数：onVideoCompleted"));

                    // 快手渠道的广告在就绪时即视为已缓存
                    if (rewardVideoAd instanceof KSRewardAd) {
                        // Calling this listener's own onVideoCached reuses its success path:
                        // setSuccess, loadListener.succ and the success tracking event.
                        onVideoCached();
                    }
                }
            }

            @Override
            public void onAdError() {
                Logcat.t("VideoHelper").log("美数：onAdError");
                if (loadListener != null) {
                    loadListener.fail();
                }
                // A failure is tracked twice: as an error event and as a platform event with
                // success false. Code -1 and an empty message are used because this callback
                // carries no details.
                SensorsUtils.track(new SensorAdErrorParam(adModel.app_id, adModel.position_id, "美数", "激励视频", -1, ""));

                SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "美数", "激励视频", false, -1, ""));
            }

            @Override
            public void onVideoCached() {
                Logcat.t("VideoHelper").log("美数：onVideoCached");
                setSuccess();
                if (loadListener != null) {
                    loadListener.succ();
                }

                SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "美数", "激励视频", true, -1, ""));
            }

            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                Logcat.t("VideoHelper").log("美数：onAdLoaded");
            }

            // A render failure is routed through onAdError so it is reported like a load error;
            // message and code are only dropped.
            @Override
            public void onAdRenderFail(String message, int code) {
                Logcat.t("VideoHelper").log("美数：onAdRenderFail");
                onAdError();
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {

            }

            @Override
            public void onReward() {
                Logcat.t("VideoHelper").log("美数：onClick");
                // Reward sets the inherited isOk flag.
                VideoMeishu.this.isOk = true;

            }

            @Override
            public void onAdExposure() {
                Logcat.t("VideoHelper").log("美数：onAdExposure");

                // This reports "show" once per load even if exposure fires again.
                if (!this.showReport) {
                    this.showReport = true;
                    HashMap<String, String> params = buildReportParams(VideoMeishu.this.rewardVideoAd, adModel);
                    StatisticsHelper.Companion.report("show", params);

                }
            }

            @Override
            public void onAdClosed() {
                Logcat.t("VideoHelper").log("美数：onAdClosed");
                // Closing is handed to the inherited adClose.
                adClose();
            }
        });
        // This starts the request; every result arrives through the listener above.
        loader.loadAd();
    }

    @Override
    public void showPre(Context context) {
        // The context argument is not used, because the loader was created with the home activity.
        // When no ad is ready, a toast asks the user to tap again.
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd();
            return;
        }
        ToastUtils.toast("视频没准备好,请再次点击~");
    }
}
