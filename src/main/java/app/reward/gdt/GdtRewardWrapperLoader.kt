package app.reward.gdt

import ad.platform.gdt.GdtRewardVideo
import app.ad.AdResult
import app.ads.rewardvideo.view.RewardVideoView
import app.reward.wrapper.RewardWrapper

/**
 * Loads the YLH (GDT) reward video of a RewardWrapper's slot, logging the try in its platform log.
 */
class GdtRewardWrapperLoader {

    fun load(requestParams: RewardWrapper<RewardVideoView>) {
        requestParams.platformLog.start()
        val video = GdtRewardVideo(requestParams.activity, requestParams.slotInfo.thirdSlotId)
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
