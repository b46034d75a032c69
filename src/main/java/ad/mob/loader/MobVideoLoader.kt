package ad.mob.loader

import android.app.Activity
import ad.material.slot.ThirdSlotInfo
import ad.mob.sdk.media.loader.mob.MobLoader
import app.ad.AdPlatform
import app.ad.slot.core.AdSlotWrapper
import app.ad.fullscreen.VideoAd
import com.youth.mob.media.MobResult
import java.util.ArrayList

/**
 * Loads a full-screen video ad.
 * load(slotParams) tries the slots in order and hands the first ad that loads to mobResult.
 */
class MobVideoLoader(
    activity: Activity,
    slotInfoList: ArrayList<ThirdSlotInfo>?,
    mobResult: MobResult<VideoAd>
) : MobLoader<VideoAd>(activity, slotInfoList, mobResult) {

    override fun load(platform: AdPlatform, requestParams: AdSlotWrapper<VideoAd>) {
        platform.loadCustomAd(requestParams)
    }
}
