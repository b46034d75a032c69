package app.ads.media.core.material.loader

import android.app.Activity
import ad.material.slot.SplashConfig
import ad.material.slot.ThirdSlotInfo
import app.ad.AdResult
import app.ads.rewardvideo.view.RewardVideoView
import app.config.AppConfig
import app.media.bean.PositionConfig
import app.media.bean.SlotInfo
import app.media.bean.log.MediaLog
import app.media.bean.log.PlatformLog
import app.reward.wrapper.RewardWrapper
import app.util.MobLog
import app.util.ThreadUtils
import com.youth.mob.media.MobResult
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Loads the reward video of a position: tries the slots of its slot configs one at a time, in
 * order, through each platform's loadFeed. Every try is logged in mediaLog; the first success goes
 * to mobResult.requestSuccess, and when every slot fails requestError gets 60001.
 */
class MaterialAdListener(
    val activity: Activity,
    positionConfig: PositionConfig,
    val mediaLog: MediaLog,
    val mobResult: MobResult<RewardVideoView>
) {
    private val tag: String = MaterialAdListener::class.java.simpleName

    private val slotQueue = ConcurrentLinkedQueue<SlotInfo>()

    init {
        positionConfig.slotConfig.forEach { slotQueue.addAll(it.slotInfoList) }
    }

    fun load(slotParams: SplashConfig) {
        // poll removes the slot, so each slot is tried at most once per loader.
        val slot = slotQueue.poll()
        if (slot == null) {
            mediaLog.markRequestResult(false)
            MobLog.error(tag, "激励视频广告请求结束: $mediaLog")
            mobResult.requestError(60001, "策略执行完成，无广告平台填充！")
        } else {
            requestThird(slot, slotParams)
        }
    }

    private fun requestThird(slot: SlotInfo, slotParams: SplashConfig) {
        val platformLog = PlatformLog(
            ThirdSlotInfo(slot.thirdAppId, slot.thirdSlotId, slot.thirdPlatformName, 1)
        )
        mediaLog.thirdPlatformInfo.add(platformLog)
        val platform = AppConfig.loaders[slot.thirdPlatformName]
        // A platform with no registered loader counts as a failed slot (60002); the next one is
        // tried.
        if (platform == null) {
            platformLog.report(60002, "星辰广告SDK不支持的第三方广告平台: " + slot.thirdPlatformName)
            onThirdFailed(slotParams, 60002, platformLog.resultMessage, slot)
            return
        }
        ThreadUtils.execute {
            platform.loadFeed(
                RewardWrapper(activity, slot, slotParams, mediaLog, platformLog) { result: AdResult<RewardVideoView> ->
                    val data = result.data
                    if (data != null && result.code == 200) {
                        MobLog.error(tag, "第三方广告平台请求成功: " + slot.getSlotKey())
                        mediaLog.markRequestResult(true)
                        mobResult.requestSuccess(data)
                    } else {
                        onThirdFailed(slotParams, result.code, result.message, slot)
                    }
                })
        }
    }

    private fun onThirdFailed(slotParams: SplashConfig, code: Int, msg: String, slot: SlotInfo) {
        MobLog.error(tag, "第三方广告平台请求失败: " + slot.getSlotKey() + " : " + code + " : " + msg)
        load(slotParams)
    }
}
