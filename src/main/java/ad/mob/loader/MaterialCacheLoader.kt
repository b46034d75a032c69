package ad.mob.loader

import android.app.Activity
import ad.material.slot.ThirdSlotInfo
import ad.mob.sdk.media.loader.mob.MobLoader
import app.ad.AdPlatform
import app.ad.slot.core.AdSlotWrapper
import ad.material.AdView
import com.youth.mob.media.MobResult
import java.util.ArrayList

/**
 * Loads a self-rendered material ad for the material cache.
 * load(slotParams) tries the slots in order and hands the first ad that loads to mobResult.
 */
class MaterialCacheLoader(
    activity: Activity,
    slotInfoList: ArrayList<ThirdSlotInfo>?,
    mobResult: MobResult<AdView>
) : MobLoader<AdView>(activity, slotInfoList, mobResult) {

    override fun load(platform: AdPlatform, requestParams: AdSlotWrapper<AdView>) {
        platform.loadNativeAd(requestParams)
    }
}
