/*
 * Tries a queue of third-party ad slots one at a time until a platform fills the request or the
 * queue runs out. load takes the next slot and hands it to requestThird. requestThird finds the
 * platform's loader in AppConfig.loaders and runs the subclass's load on a ThreadUtils task,
 * wrapping the slot in an AdSlotWrapper whose callback routes to onThirdSuccess or onThirdFailed.
 * onThirdFailed calls load again, so the chain advances only through these callbacks.
 */
package ad.mob.sdk.media.loader.mob

import android.app.Activity
import app.config.AppConfig
import app.ad.AdPlatform
import app.ad.AdResult
import ad.material.slot.SplashConfig
import ad.material.slot.ThirdSlotInfo
import app.ad.slot.core.AdSlotWrapper
import app.util.MobLog
import app.util.ThreadUtils
import com.youth.mob.media.MobResult
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

public abstract class MobLoader<T>(
    public val activity: Activity,
    slots: ArrayList<ThirdSlotInfo>?,
    public var mobResult: MobResult<T>
) {
    public val tag: String = MobLoader::class.java.simpleName
    /**
     * Each poll removes its slot, so a slot is tried at most once per loader instance.
     */
    public val slotQueue: ConcurrentLinkedQueue<ThirdSlotInfo> by lazy {
        ConcurrentLinkedQueue<ThirdSlotInfo>()
    }

    init {
        // A null slot list leaves the queue empty, so the first load reports 60001 straight
        // away.
        slotQueue.clear()
        if (slots != null) {
            slotQueue.addAll(slots)
        }
    }

    public fun load(slotParams: SplashConfig) {
        val slot = slotQueue.poll()
        if (slot == null) {
            mobResult.requestError(60001, "策略执行完成，无广告平台填充！")
        } else {
            requestThird(slot, slotParams)
        }
    }

    public fun requestThird(slot: ThirdSlotInfo, slotParams: SplashConfig) {
        // An unsupported platform counts as a failure, so the next queued slot is tried at once on
        // the same thread.
        if (!AppConfig.loaders.containsKey(slot.thirdPlatform)) {
            onThirdFailed(
                slotParams,
                60002,
                "星辰广告SDK不支持的第三方广告平台: " + slot.thirdPlatform + " : " + slot.thirdSlotId,
                slot
            )
            return
        }
        val loader = AppConfig.loaders[slot.thirdPlatform]
        loader?.let {
            ThreadUtils.execute {
                load(
                    loader, AdSlotWrapper<T>(
                        activity,
                        slot,
                        slotParams,
                        { result: AdResult<T> ->
                            // A failed platform falls through to the next slot in the queue
                            if (result.data != null && result.code == 200) {
                                onThirdSuccess(result.data, slot)
                            } else {
                                onThirdFailed(slotParams, result.code, result.message, slot)
                            }
                        }
                    ))
            }
        }
    }

    public abstract fun load(
        platform: AdPlatform,
        requestParams: AdSlotWrapper<T>
    );

    public fun onThirdFailed(
        slotParams: SplashConfig,
        code: Int,
        msg: String,
        thirdSlotInfo: ThirdSlotInfo
    ) {
        MobLog.error(
            tag,
            "第三方广告平台请求失败: " + thirdSlotInfo.thirdPlatform
                    + " : " + thirdSlotInfo.thirdSlotId + " : " + code + " : " + msg
        )
        // Every later attempt reuses the same slotParams.
        load(slotParams)
    }

    public fun onThirdSuccess(
        splashView: T,
        thirdSlotInfo: ThirdSlotInfo
    ) {
        MobLog.error(
            tag,
            "第三方广告平台请求成功: " + thirdSlotInfo.thirdPlatform + " : " + thirdSlotInfo.thirdSlotId
        )
        // No further slots are polled after a success, so any left in the queue stay unused.
        mobResult.requestSuccess(splashView)
    }
}
