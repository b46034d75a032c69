package ad.mob.loader

import android.app.Activity
import ad.material.slot.ThirdSlotInfo
import ad.mob.sdk.media.loader.mob.MobLoader
import app.ad.AdPlatform
import app.ad.slot.core.AdSlotWrapper
import app.ads.interstitial.slot.InterstitialAdView
import com.youth.mob.media.MobResult
import java.util.ArrayList

/**
 * Loads an interstitial ad.
 * load(slotParams) tries the slots in order and hands the first ad that loads to mobResult.
 */
class AdSlotLoader(
    activity: Activity,
    slotInfoList: ArrayList<ThirdSlotInfo>?,
    mobResult: MobResult<InterstitialAdView>
) : MobLoader<InterstitialAdView>(activity, slotInfoList, mobResult) {

    override fun load(platform: AdPlatform, requestParams: AdSlotWrapper<InterstitialAdView>) {
        platform.loadInterstitial(requestParams)
    }
}
