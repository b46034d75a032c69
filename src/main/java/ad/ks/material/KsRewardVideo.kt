package ad.ks.material

import android.app.Activity
import app.ads.rewardvideo.view.BaseRewardVideoView
import app.util.MobLog
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene

/**
 * One Kuaishou reward video: loads the video of a slot, shows it, and reports show, click,
 * close and whether the reward was earned.
 */
class KsRewardVideo(private val activity: Activity, private val slotId: String) : BaseRewardVideoView() {

    private val tag = KsRewardVideo::class.java.simpleName

    private var rewardVideoAd: KsRewardVideoAd? = null

    override fun getPlatformName(): String = "KS"

    /** Loads the video; onLoaded gets true with the video cached, or false with the error. */
    fun load(onLoaded: (Boolean, Int, String) -> Unit) {
        val posId = slotId.toLongOrNull()
        if (posId == null) {
            onLoaded(false, 60005, "快手激励视频广告位ID异常: $slotId")
            return
        }
        val scene = KsScene.Builder(posId).screenOrientation(1).build()
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, object : KsLoadManager.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                MobLog.error(tag, "快手激励视频广告请求失败: code = $code, message = $msg")
                onLoaded(false, 60006, "快手激励视频广告请求失败: code = $code, message = ${msg ?: "unknown"}")
            }

            override fun onRequestResult(adNumber: Int) {}

            override fun onRewardVideoAdLoad(adList: List<KsRewardVideoAd>?) {
                rewardVideoAd = adList?.firstOrNull()
                if (rewardVideoAd == null) {
                    onLoaded(false, 60005, "快手激励视频广告请求结果异常")
                } else {
                    setReady(true)
                    onLoaded(true, 200, "")
                }
            }
        })
    }

    override fun isAvailable(): Boolean = isReady() && rewardVideoAd?.isAdEnable == true

    override fun isLoaded(): Boolean = isReady()

    override fun show() {
        val ad = rewardVideoAd ?: return
        if (!ad.isAdEnable) return
        ad.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
            override fun onAdClicked() {
                notifyClick()
            }

            override fun onPageDismiss() {
                notifyRewardResult(isRewarded())
                notifyClose()
            }

            override fun onVideoPlayError(code: Int, extra: Int) {
                MobLog.error(tag, "快手激励视频播放失败: code = $code, extra = $extra")
            }

            override fun onVideoPlayEnd() {}

            override fun onVideoPlayStart() {
                notifyShow()
            }

            override fun onVideoSkipToEnd(playDuration: Long) {}

            override fun onRewardVerify() {
                setRewarded(true)
            }

            override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {}
        })
        setReady(false)
        ad.showRewardVideoAd(activity, null)
    }

    override fun destroy() {
        rewardVideoAd = null
        setReady(false)
    }
}
