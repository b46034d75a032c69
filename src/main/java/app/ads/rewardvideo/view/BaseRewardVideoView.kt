/*
 * Holds a reward-video view's listener callbacks and its ready and rewarded flags, and builds
 * statistics events for its ad slot. The RewardVideoView setters store the callbacks, and the
 * notify methods fire them through the open getters. A subclass that overrides a getter therefore
 * changes what the matching notify call invokes. A notify call whose callback is unset does
 * nothing. Both report methods fill the same event keys: each value comes from ext when present
 * and non-empty, otherwise from the slot bean.
 */
package app.ads.rewardvideo.view

import app.media.bean.SlotInfo
import app.stats.report.StatisticsHelper
import ad.material.slot.ThirdSlotInfo

abstract class BaseRewardVideoView : RewardVideoView {

    private var closeListener: (() -> Unit)? = null
    private var showListener: (() -> Unit)? = null
    private var clickListener: (() -> Unit)? = null
    private var rewardCallback: ((Boolean) -> Unit)? = null

    /**
     * Both flags start false and change only through setReady and setRewarded; nothing in this
     * class resets them.
     */
    private var isReady = false
    private var isRewarded = false

    fun notifyClose() {
        getCloseListener()?.invoke()
    }

    open fun setRewarded(isReward: Boolean) {
        this.isRewarded = isReward;
    }

    open fun isRewarded(): Boolean {
        return isRewarded;
    }

    fun notifyRewardResult(isReward: Boolean) {
        getRewardCallback()?.invoke(isReward)
    }

    open fun getRewardCallback(): ((Boolean) -> Unit)? {
        return rewardCallback;
    }

    open fun setReady(ready: Boolean) {
        isReady = ready
    }

    open fun isReady(): Boolean {
        return isReady;
    }

    fun notifyShow() {
        getShowListener()?.invoke()
    }

    open fun getShowListener(): (() -> Unit)? {
        return showListener;
    }

    open fun getClickListener(): (() -> Unit)? {
        return clickListener;
    }

    open fun getCloseListener(): (() -> Unit)? {
        return closeListener;
    }

    override fun setViewClickListener(method: (() -> Unit)?) {
        this.clickListener = method;
    }

    override fun setViewShowListener(method: (() -> Unit)?) {
        this.showListener = method;
    }

    override fun setViewCloseListener(method: (() -> Unit)?) {
        this.closeListener = method;
    }

    override fun setRewardCallback(method: ((Boolean) -> Unit)?) {
        this.rewardCallback = method;
    }

    fun notifyClick() {
        getClickListener()?.invoke()
    }

    /**
     * Merges caller-supplied ext values over SlotInfo fields. When ext is null, every key that has
     * a fallback takes its value from bean. Example: ext {"third_app_id": "a1"} reports
     * third_app_id a1, with slot id and platform name taken from bean.
     */
    fun reportSlotEvent(eventName: String, bean: SlotInfo, ext: HashMap<String, String>?) {
        val eventMap = HashMap<String, String>()

        // Fixed tag, so every event from either report method is marked as a reward video whatever
        // ext holds.
        eventMap["third_slot_type"] = "RewardVideo"
        val third_app_id = ext?.get("third_app_id")
        if (!third_app_id.isNullOrEmpty()) {
            eventMap["third_app_id"] = third_app_id
        } else {
            eventMap["third_app_id"] = bean.thirdAppId
        }
        val third_slot_id = ext?.get("third_slot_id")
        if (!third_slot_id.isNullOrEmpty()) {
            eventMap["third_slot_id"] = third_slot_id
        } else {
            eventMap["third_slot_id"] = bean.thirdSlotId
        }

        val third_platform_name = ext?.get("third_platform_name")
        if (!third_platform_name.isNullOrEmpty()) {
            eventMap["third_platform_name"] = third_platform_name
        } else {
            eventMap["third_platform_name"] = bean.thirdPlatformName
        }

        // Unlike the other keys, ecpm has no bean fallback, so the event leaves out
        // third_slot_ecpm unless ext supplies a non-empty value.
        val third_slot_ecpm = ext?.get("third_slot_ecpm")
        if (!third_slot_ecpm.isNullOrEmpty()) {
            eventMap["third_slot_ecpm"] = third_slot_ecpm
        }

        StatisticsHelper.report(eventName, eventMap)
    }

    /**
     * Same merging as reportSlotEvent, but for a ThirdSlotInfo bean, whose platform field is
     * thirdPlatform rather than thirdPlatformName.
     */
    fun reportLegacySlotEvent(eventName: String, bean: ThirdSlotInfo, ext: HashMap<String, String>?) {
        val eventMap = HashMap<String, String>()

        eventMap["third_slot_type"] = "RewardVideo"
        val third_app_id = ext?.get("third_app_id")
        if (!third_app_id.isNullOrEmpty()) {
            eventMap["third_app_id"] = third_app_id
        } else {
            eventMap["third_app_id"] = bean.thirdAppId
        }
        val third_slot_id = ext?.get("third_slot_id")
        if (!third_slot_id.isNullOrEmpty()) {
            eventMap["third_slot_id"] = third_slot_id
        } else {
            eventMap["third_slot_id"] = bean.thirdSlotId
        }

        val third_platform_name = ext?.get("third_platform_name")
        if (!third_platform_name.isNullOrEmpty()) {
            eventMap["third_platform_name"] = third_platform_name
        } else {
            eventMap["third_platform_name"] = bean.thirdPlatform
        }

        val third_slot_ecpm = ext?.get("third_slot_ecpm")
        if (!third_slot_ecpm.isNullOrEmpty()) {
            eventMap["third_slot_ecpm"] = third_slot_ecpm
        }

        StatisticsHelper.report(eventName, eventMap)
    }
}
