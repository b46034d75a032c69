/*
 * Chooses the reward-video adapter for an ad config from its ad_type string. The caller then
 * drives the returned VideoListener. String matching is exact and case-sensitive, which is why
 * each platform lists every spelling it accepts.
 */
package cn.callerio.news.third.ad.reward;

import cn.callerio.news.listener.VideoListener;
import cn.callerio.news.model.CommonAdModel;

import com.component.common.utils.Logcat;

public class VideoFactory {


    /**
     * 视频广告
     *
     * @param adModel 广告配置
     * @return 对应平台的视频广告，不支持的平台返回 null
     */
    public static VideoListener getAd(CommonAdModel adModel) {
        VideoListener videoLoadListener = null;
        if (adModel == null) {
            return null;
        }
        Logcat.t("VideoHelper").v("开始加载%s的激励视频，appId = %s,pid = %s",
                adModel.ad_type, adModel.app_id, adModel.position_id);
        // A type matching no case, e.g. "Baidu", leaves videoLoadListener null.
        switch (adModel.ad_type) {
            case "BAIDU":
            case "baidu":
                videoLoadListener = new VideoBaidu();
                break;
            case "TOUITIAO":
            case "touitiao":
            case "toutiao_tp":
                // The toutiao family splits on isBigVideo: true gives VideoTTVideo, and false
                // gives VideoTT.
                if (adModel.isBigVideo()) {
                    videoLoadListener = new VideoTTVideo();
                } else {
                    videoLoadListener = new VideoTT();
                }
                break;
            case "GDT":
            case "gdt":
            case "gdt2":
                videoLoadListener = new VideoGdt();
                break;
            case "MS":
            case "ms":

                videoLoadListener = new VideoMeishu();
                break;
        }
        return videoLoadListener;
    }
}
