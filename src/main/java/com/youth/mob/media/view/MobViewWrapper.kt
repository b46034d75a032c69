/*
 * Base class for platform ad views. Subclasses call the notify methods when their SDK reports a
 * show, click or close, which fires the listeners MobSplash installs. reportEvent builds the
 * statistics payload for each event.
 */
package com.youth.mob.media.view

import android.content.Context
import ad.material.slot.ThirdSlotInfo
import app.stats.report.StatisticsHelper
import java.util.HashMap

abstract class MobViewWrapper(context: Context) : IMobView(context) {

    abstract override fun getPlatformName(): String?

    fun notifyViewClick(){
        viewClickListener?.invoke()
    }

    fun notifyViewClose(){
        viewCloseListener?.invoke()
    }

    fun notifyViewShow(){
        viewShowListener?.invoke()
    }

    /**
     * Each field prefers a non-empty thirdInfo value and falls back to slotInfo. For example, a
     * null thirdInfo yields the app id, slot id and platform from slotInfo, with no ecpm key.
     */
    fun reportEvent(event: String, slotInfo: ThirdSlotInfo, thirdInfo: HashMap<String, String>?) {
        val params: HashMap<String, String> = HashMap<String, String>()
        // Fixed for every event, whatever the caller.
        params["third_slot_type"] = "Splash"
        if (!thirdInfo?.get("third_app_id").isNullOrEmpty()){
            params["third_app_id"] = thirdInfo?.get("third_app_id").toString()
        }else{
            params["third_app_id"] = slotInfo.thirdAppId
        }
        if (!thirdInfo?.get("third_slot_id").isNullOrEmpty()){
            params["third_slot_id"] = thirdInfo?.get("third_slot_id").toString()
        }else{
            params["third_slot_id"] = slotInfo.thirdSlotId
        }
        if (!thirdInfo?.get("third_platform_name").isNullOrEmpty()){
            params["third_platform_name"] = thirdInfo?.get("third_platform_name").toString()
        }else{
            params["third_platform_name"] = slotInfo.thirdPlatform
        }
        // Has no slotInfo fallback, so the key is omitted unless thirdInfo supplies it.
        if (!thirdInfo?.get("third_slot_ecpm").isNullOrEmpty()){
            params["third_slot_ecpm"] = thirdInfo?.get("third_slot_ecpm").toString()
        }
        StatisticsHelper.report(event, params)
    }
}
