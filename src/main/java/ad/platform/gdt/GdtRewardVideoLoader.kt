package ad.platform.gdt

import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.ads.rewardvideo.view.RewardVideoView

/**
 * Loads the YLH (GDT) reward video of a slot and hands it to the slot's callback.
 */
class GdtRewardVideoLoader {

    fun load(requestParams: AdSlotWrapper<RewardVideoView>) {
        val video = GdtRewardVideo(requestParams.activity, requestParams.slotInfo.thirdSlotId)
        video.load { success, code, message ->
            if (success) requestParams.resultCallback(AdResult(video))
            else requestParams.resultCallback(AdResult(null, code, message))
        }
    }
}
