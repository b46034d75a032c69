package ad.bqt.adapter

import android.app.Activity
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.ads.rewardvideo.view.BaseRewardVideoView
import app.ads.rewardvideo.view.RewardVideoView
import app.util.MobLog
import com.baidu.mobads.sdk.api.RewardVideoAd

/**
 * Loads the BQT (Baidu) reward video of a slot and hands it to the slot's callback.
 */
class BqtRewardVideoLoader {

    fun load(requestParams: AdSlotWrapper<RewardVideoView>) {
        BqtRewardVideo(requestParams.activity).load(requestParams.slotInfo.thirdSlotId, requestParams.resultCallback)
    }

    /** One Baidu reward video; reports show, click, close and whether the reward was earned. */
    internal class BqtRewardVideo(private val activity: Activity) : BaseRewardVideoView() {

        private val tag = BqtRewardVideo::class.java.simpleName

        private var rewardVideoAd: RewardVideoAd? = null

        private var answered = false

        override fun getPlatformName(): String = "BQT"

        fun load(slotId: String, resultCallback: (AdResult<RewardVideoView>) -> Unit) {
            rewardVideoAd = RewardVideoAd(activity, slotId, object : RewardVideoAd.RewardVideoAdListener {
                override fun onAdShow() {
                    notifyShow()
                }

                override fun onAdClick() {
                    notifyClick()
                }

                override fun onAdClose(playScale: Float) {
                    notifyRewardResult(isRewarded())
                    notifyClose()
                }

                override fun onAdFailed(reason: String?) {
                    MobLog.error(tag, "百青藤激励视频广告请求失败: $reason")
                    if (!answered) {
                        answered = true
                        resultCallback(AdResult(null, 60006, "百青藤激励视频广告请求失败: ${reason ?: "unknown"}"))
                    }
                }

                override fun onVideoDownloadSuccess() {
                    setReady(true)
                    if (!answered) {
                        answered = true
                        resultCallback(AdResult(this@BqtRewardVideo))
                    }
                }

                override fun onVideoDownloadFailed() {
                    if (!answered) {
                        answered = true
                        resultCallback(AdResult(null, 60005, "百青藤激励视频缓存失败"))
                    }
                }

                override fun playCompletion() {}

                override fun onAdSkip(playScale: Float) {}

                override fun onAdLoaded() {}

                override fun onRewardVerify(rewardVerify: Boolean) {
                    setRewarded(rewardVerify)
                }
            })
            rewardVideoAd?.load()
        }

        override fun isAvailable(): Boolean = isReady() && rewardVideoAd?.isReady == true

        override fun isLoaded(): Boolean = isReady()

        override fun show() {
            val ad = rewardVideoAd ?: return
            if (!ad.isReady) return
            setReady(false)
            ad.show()
        }

        override fun destroy() {
            rewardVideoAd = null
            setReady(false)
        }
    }
}
