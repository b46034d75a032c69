package ad.ks.material

import android.app.Activity
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.ads.rewardvideo.view.RewardVideoView

/**
 * Loads the Kuaishou reward video of a slot and hands it to the slot's callback.
 */
internal class KsRewardVideoLoader(private val activity: Activity) {

    fun load(requestParams: AdSlotWrapper<RewardVideoView>) {
        val video = KsRewardVideo(activity, requestParams.slotInfo.thirdSlotId)
        video.load { success, code, message ->
            if (success) requestParams.resultCallback(AdResult(video))
            else requestParams.resultCallback(AdResult(null, code, message))
        }
    }
}
