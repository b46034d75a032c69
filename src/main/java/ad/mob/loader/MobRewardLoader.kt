package ad.mob.loader

import android.app.Activity
import ad.material.slot.ThirdSlotInfo
import ad.mob.sdk.media.loader.mob.MobLoader
import app.ad.AdPlatform
import app.ad.slot.core.AdSlotWrapper
import app.ads.rewardvideo.view.RewardVideoView
import com.youth.mob.media.MobResult
import java.util.ArrayList

/**
 * Loads a reward video.
 * load(slotParams) tries the slots in order and hands the first ad that loads to mobResult.
 */
class MobRewardLoader(
    activity: Activity,
    slotInfoList: ArrayList<ThirdSlotInfo>?,
    mobResult: MobResult<RewardVideoView>
) : MobLoader<RewardVideoView>(activity, slotInfoList, mobResult) {

    override fun load(platform: AdPlatform, requestParams: AdSlotWrapper<RewardVideoView>) {
        platform.loadRewardVideo(requestParams)
    }
}
