package ad.mob.sdk.core.loader.request

import android.app.Activity
import ad.material.slot.ThirdSlotInfo
import ad.mob.sdk.media.loader.mob.MobLoader
import app.ad.AdPlatform
import app.ad.slot.core.AdSlotWrapper
import com.youth.mob.media.view.IMobView
import com.youth.mob.media.MobResult
import java.util.ArrayList

/**
 * Loads a banner ad.
 * load(slotParams) tries the slots in order and hands the first ad that loads to mobResult.
 */
class BannerAdLoader(
    activity: Activity,
    slotInfoList: ArrayList<ThirdSlotInfo>?,
    mobResult: MobResult<IMobView>
) : MobLoader<IMobView>(activity, slotInfoList, mobResult) {

    override fun load(platform: AdPlatform, requestParams: AdSlotWrapper<IMobView>) {
        platform.loadBanner(requestParams)
    }
}
