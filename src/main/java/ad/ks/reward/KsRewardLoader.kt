package ad.ks.reward

import android.app.Activity
import ad.ks.material.KsRewardVideo
import app.ad.AdResult
import app.ads.rewardvideo.view.RewardVideoView
import app.reward.wrapper.RewardWrapper

/**
 * Loads the Kuaishou reward video of a RewardWrapper's slot, logging the try in its platform log.
 */
class KsRewardLoader(private val activity: Activity) {

    fun load(requestParams: RewardWrapper<RewardVideoView>) {
        requestParams.platformLog.start()
        val video = KsRewardVideo(activity, requestParams.slotInfo.thirdSlotId)
        video.load { success, code, message ->
            if (success) {
                requestParams.platformLog.cached()
                requestParams.wrapperResult(AdResult(video))
            } else {
                requestParams.platformLog.report(code, message)
                requestParams.wrapperResult(AdResult(null, code, message))
            }
        }
    }
}
