/*
 * Base for interstitial ad adapters: it keeps the show, click and close callbacks passed through
 * the InterstitialAdView setters, and subclasses fire them through the run methods, which do
 * nothing while the matching listener is null. trackEvent builds a statistics payload tagged as an
 * interstitial and passes it to StatisticsHelper.
 */
package app.ads.interstitial.slot

import ad.material.slot.ThirdSlotInfo
import app.stats.report.StatisticsHelper
import java.util.HashMap

abstract class BaseInterstitialSlot : InterstitialAdView {

    open var isShown = false
    open var isRewarded = false

    open var showListener: (() -> Unit)? = null
    open var clickListener: (() -> Unit)? = null
    open var closeListener: (() -> Unit)? = null

    override fun setViewClickListener(listener: (() -> Unit)?) {
        clickListener = listener
    }

    override fun setViewCloseListener(listener: (() -> Unit)?) {
        closeListener = listener

    }

    override fun setViewShowListener(listener: (() -> Unit)?) {
        showListener = listener
    }

    fun runCloseListener() {
        closeListener?.invoke()
    }

    fun runShowListener() {
        showListener?.invoke()
    }

    fun runClickListener() {
        clickListener?.invoke()
    }

    // Values in [map] take precedence over the ones from [slotInfo]; the ecpm is only reported when present
    fun trackEvent(event: String, slotInfo: ThirdSlotInfo, map: HashMap<String, String>?) {
        // A new map is built on each call, so the caller's map is never changed and only the four
        // known keys are taken from it.
        val reportMap = HashMap<String, String>()
        reportMap["third_slot_type"] = "Interstitial"
        val thirdAppId = map?.get("third_app_id")
        // An empty value in map counts as missing, so slotInfo still supplies the id.
        if (!thirdAppId.isNullOrEmpty()) {
            reportMap["third_app_id"] = thirdAppId
        } else {
            reportMap["third_app_id"] = slotInfo.thirdAppId
        }
        val thirdSlotId = map?.get("third_slot_id")
        if (!thirdSlotId.isNullOrEmpty()) {
            reportMap["third_slot_id"] = thirdSlotId
        } else {
            reportMap["third_slot_id"] = slotInfo.thirdSlotId
        }
        val platformName = map?.get("third_platform_name")
        if (!platformName.isNullOrEmpty()) {
            reportMap["third_platform_name"] = platformName
        } else {
            reportMap["third_platform_name"] = slotInfo.thirdPlatform
        }
        // Unlike the other fields, ecpm has no slotInfo fallback, so the key is left out of the
        // report when map lacks it.
        val ecpm = map?.get("third_slot_ecpm")
        if (!ecpm.isNullOrEmpty()) {
            reportMap["third_slot_ecpm"] = ecpm
        }
        StatisticsHelper.report(event, reportMap)
    }
}
