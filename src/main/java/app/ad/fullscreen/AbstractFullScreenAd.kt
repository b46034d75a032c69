/*
 * Base for full-screen video ads that stores four optional view callbacks through the VideoAd
 * setters and runs them through the fire methods, each doing nothing while its listener is null.
 * It also builds statistics reports tagged as full-screen video, preferring values passed per call
 * over the slot's configured ones.
 */
package app.ad.fullscreen

import ad.material.slot.ThirdSlotInfo
import app.stats.report.StatisticsHelper

abstract class AbstractFullScreenAd : VideoAd {
    open var ready: Boolean = false
    open var shown: Boolean = false
    open var clickListener: (() -> Unit)? = null
    open var showListener: (() -> Unit)? = null
    open var closeListener: (() -> Unit)? = null
    open var skipListener: (() -> Unit)? = null

    override fun setViewClickListener(listener: (() -> Unit)?) {
        clickListener = listener
    }

    override fun setViewShowListener(listener: (() -> Unit)?) {
        showListener = listener
    }

    override fun setViewCloseListener(listener: (() -> Unit)?) {
        closeListener = listener
    }

    /**
     * Stored as skipListener, so this play-complete callback is the one that fireSkip runs.
     */
    override fun setPlayCompleteListener(listener: (() -> Unit)?) {
        skipListener = listener
    }

    fun reportEvent(
        event: String,
        slotInfo: ThirdSlotInfo,
        params: HashMap<String, String>?
    ) {
        // A fresh map is built, so the caller's params are read but never changed.
        val reportParams = HashMap<String, String>()
        reportParams["third_slot_type"] = "FullScreenVideo"
        // A key counts as supplied only when it is non-null and non-empty; for example, a
        // third_app_id of "" falls back to slotInfo.thirdAppId, or to "" if that is null.
        if (params?.get("third_app_id").isNullOrEmpty().not()) {
            reportParams["third_app_id"] = params?.get("third_app_id") ?: ""
        } else {
            reportParams["third_app_id"] = slotInfo.thirdAppId ?: ""
        }

        if (params?.get("third_slot_id").isNullOrEmpty().not()) {
            reportParams["third_slot_id"] = params?.get("third_slot_id") ?: ""
        } else {
            reportParams["third_slot_id"] = slotInfo.thirdSlotId
        }
        if (params?.get("third_platform_name").isNullOrEmpty().not()) {
            reportParams["third_platform_name"] = params?.get("third_platform_name") ?: ""
        } else {
            reportParams["third_platform_name"] = slotInfo.thirdPlatform
        }
        // The eCPM has no fallback from the slot and is left out unless params carries it.
        if (params?.get("third_slot_ecpm").isNullOrEmpty().not()) {
            reportParams["third_slot_ecpm"] = params?.get("third_slot_ecpm") ?: ""
        }

        StatisticsHelper.report(
            event,
            reportParams
        )
    }

    fun fireSkip() {
        skipListener?.invoke()
    }

    fun fireClick() {
        clickListener?.invoke()
    }

    fun fireShow() {
        showListener?.invoke()
    }

    fun fireClose() {
        closeListener?.invoke()
    }

}
