/*
 * Adapts the com.qq.e reward-video SDK to the VideoBaseListener contract. loadAd runs the base
 * setup, then loadVideo creates a RewardVideoAD whose anonymous listener maps SDK callbacks onto
 * the caller's VideoLoadListener, analytics reports and the inherited isOk and isSuccess state.
 * Success is declared on onVideoCached, not onADLoad. Either onReward or onVideoComplete raises
 * the reward flag, and onADClose passes control to adClose. showPre plays a loaded ad at most
 * once.
 */
package cn.callerio.news.third.ad.reward;

import android.content.Context;

import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdErrorParam;
import cn.callerio.news.service.point.sensors.bean.content.SensorAdPlatformParam;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;

import com.component.common.base.BaseApplication;
import com.component.common.utils.Logcat;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.download.confirm.DownloadConfirmHelper;
import app.stats.report.StatisticsHelper;

public class VideoGdt extends VideoBaseListener {


    /**
     * Replaced by each load. If the constructor throws, the previous value is kept.
     */
    public RewardVideoAD rewardVideoAD;

    private void loadVideo(CommonAdModel adModel, VideoLoadListener loadListener) {
        try {
            rewardVideoAD = new RewardVideoAD(BaseApplication.getAppContext(), adModel.position_id, new RewardVideoADListener() {
                // Per-load flags that limit show and click reports to one each, however often the
                // SDK repeats the callbacks.
                public boolean clickReport;
                public boolean showReport;

                @NotNull
                private HashMap<String, String> getReportParams(String appId, String slotId) {
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("third_slot_type", "RewardVideo");
                    map.put("third_app_id", appId);
                    map.put("third_slot_id", slotId);
                    // Same keys as the other adapters, but with this platform's name value.
                    map.put("third_platform_name", "YLH");
                    return map;
                }

                /**
                 * 激励视频广告页面展示
                 */
                @Override
                public void onADShow() {
                    // Page display only logs. The show report is tied to exposure in onADExpose
                    // instead.
                    Logcat.t("VideoHelper").d("广点通： onADShow()");
                }

                /**
                 * 激励视频广告曝光
                 */
                @Override
                public void onADExpose() {
                    Logcat.t("VideoHelper").d("广点通： onADExpose()");
                    if (!showReport) {
                        showReport = true;
                        StatisticsHelper.Companion.report("show", getReportParams(adModel.app_id, adModel.position_id));
                    }
                }

                /**
                 * 激励视频触发激励
                 *
                 * @param map 不关心
                 */
                @Override
                public void onReward(Map<String, Object> map) {
                    // Either this callback or onVideoComplete sets isOk, and nothing in this
                    // listener clears it. The reward map is ignored.
                    isOk = true;
                    Logcat.t("VideoHelper").d("广点通： onReward()");
                }

                /**
                 * 激励视频广告被点击
                 */
                @Override
                public void onADClick() {
                    Logcat.t("VideoHelper").d("广点通： onADClick()");
                    if (!clickReport) {
                        clickReport = true;
                        if (loadListener != null) {
                            // Only the first click is forwarded to the caller, alongside the
                            // single click report.
                            loadListener.onAdClick();
                        }
                        StatisticsHelper.Companion.report("click", getReportParams(adModel.app_id, adModel.position_id));
                    }
                }

                /**
                 * 激励视频播放完毕
                 */
                @Override
                public void onVideoComplete() {
                    isOk = true;
                    Logcat.t("VideoHelper").d("广点通： onVideoComplete()");
                }

                /**
                 * 激励视频广告被关闭
                 */
                @Override
                public void onADClose() {
                    Logcat.t("VideoHelper").d("广点通： onADClose()");
                    // Close carries no play scale here, so isOk reflects only onReward or
                    // onVideoComplete.
                    adClose();
                }

                /**
                 * 广告加载成功
                 */
                @Override
                public void onADLoad() {
                    Logcat.t("VideoHelper").d("广点通： onADLoad()");
                    // rewardVideoAD is assigned before loadAD() starts the request, so it is set
                    // by the time this runs. The confirm listener is attached only when the app
                    // config enables it.
                    if (AppConfigHelper.loadShowDownloadConfirm()) {
                        rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.INSTANCE.getListener());
                    }
                }

                @Override
                public void onVideoCached() {
                    Logcat.t("VideoHelper").d("广点通： onVideoCached()");
                    // The isSuccess guard means a repeated cache callback calls succ only once.
                    // The platform success event below is still tracked on every call.
                    if (!isSuccess) {
                        setSuccess();
                        if (loadListener != null) {
                            loadListener.succ();
                        }
                    }
                    SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "广点通", "激励视频", true, -1, ""));
                }

                @Override
                public void onError(AdError adError) {
                    // Both tracked events carry the SDK's own error code and message.
                    Logcat.t("VideoHelper").e("广点通： onError code = %s,message = %s", adError.getErrorCode(), adError.getErrorMsg());
                    if (loadListener != null) {
                        loadListener.fail();
                    }
                    SensorsUtils.track(new SensorAdErrorParam(adModel.app_id, adModel.position_id, "广点通", "激励视频", adError.getErrorCode(), adError.getErrorMsg()));
                    SensorsUtils.track(new SensorAdPlatformParam(adModel.app_id, adModel.position_id, "广点通", "激励视频", false, adError.getErrorCode(), adError.getErrorMsg()));
                }
            });
            // The request starts only after the listener and the field are fully set up.
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            // Construction or load exceptions reach the caller as fail, with no tracking events.
            e.printStackTrace();
            Logcat.t("VideoHelper").e("广点通： %s", e.getMessage());
            if (loadListener != null) {
                loadListener.fail();
            }
        }
    }


    @Override
    public void loadAd(CommonAdModel adModel, VideoLoadListener loadListener) {
        super.loadAd(adModel, loadListener);
        // The base setup must run first, so its state exists before loadVideo registers callbacks.
        loadVideo(adModel, loadListener);
    }


    @Override
    public void showPre(Context context) {
        // hasShown stops replay of the same ad, so a second showPre does nothing until a new
        // loadAd replaces rewardVideoAD.
        if (rewardVideoAD != null && !rewardVideoAD.hasShown()) {
            rewardVideoAD.showAD();
        }

    }
}
