/*
 * Works through a queue of ad slot configs until one unlocks a reward, reporting success or
 * failure through the shared RewardUnlockHelper. initialRewardUnlock stores the helper and polls
 * the first config, and each config is tried by its slotType: splash activity, reward video or
 * material activity. Every failure polls the next config, and an empty queue hides the loading
 * dialog and fires the fail listener. Success comes from the video close listener or from
 * handleSplashResult and handleMaterialResult, which callers outside this object invoke. All state
 * lives in these singleton fields until release clears them.
 */
package cn.callerio.news.mob

import android.annotation.SuppressLint

import cn.callerio.news.mob.activity.InsertedMaterialActivity
import cn.callerio.news.mob.activity.InsertedSplashActivity

import ad.material.slot.SlotConfig
import ad.material.slot.SplashConfig
import ad.material.MobMaterial
import app.ads.rewardvideo.view.MobRewardVideo
import app.util.MobLog

object RewardUnlockManager {

    private val classTarget = RewardUnlockManager::class.java.simpleName

    /**
     * Kept across rounds, so a video already loaded in an earlier round can be shown straight away
     * by the slotType 2 branch.
     */
    @SuppressLint("StaticFieldLeak")
    var mobRewardVideo: MobRewardVideo? = null

    var mobMaterial: MobMaterial? = null

    @SuppressLint("StaticFieldLeak")
    private var rewardUnlock: RewardUnlockHelper? = null

    /**
     * Each call removes one config, so retries move down the queue; a missing helper also yields
     * null and ends in the failure branch.
     */
    private fun handleUnlockSlotConfigs() {
        val slotConfig = rewardUnlock?.slotConfigList?.poll()
        if (slotConfig == null) {
            MobLog.debug(classTarget, "广告位配置请求成功，均未填充！")
            rewardUnlock?.hideLoadingDialog()
            rewardUnlock?.invokeFailListener()
        } else {
            handlerSlotConfig(slotConfig)
        }
    }

    private fun handlerSlotConfig(slotConfig: SlotConfig) {
        // An invalid config is treated like a failed request and the next one is tried.
        if (!slotConfig.isValid()) {
            handleSlotConfigFailed()
            return
        }
        // Any other slotType value starts nothing and calls neither listener.
        when (slotConfig.slotType) {
            // splash slot
            1 -> {
                // Proceeds when cancelState is false or the helper is gone, while the video branch
                // requires cancelState to be exactly false.
                if (rewardUnlock?.cancelState != true) {
                    rewardUnlock?.currentActivity?.let {
                        InsertedSplashActivity.startInsertedSplashActivity(it, slotConfig, "Reward")
                    }
                }
            }
            // reward video slot
            2 -> {
                // The loading dialog is hidden even when the user cancelled, but the video is only
                // shown when not cancelled.
                if (mobRewardVideo != null && mobRewardVideo?.isLoaded() == true) {
                    rewardUnlock?.hideLoadingDialog()
                    if (rewardUnlock?.cancelState == false) {
                        mobRewardVideo?.show()
                    }
                } else {
                    // Without a current activity nothing is loaded and no listener is ever called.
                    rewardUnlock?.currentActivity?.let { activity ->
                        mobRewardVideo = MobRewardVideo(activity, slotConfig)
                        mobRewardVideo?.successListener = {
                            MobLog.debug(classTarget, "激励视频广告请求成功")
                            rewardUnlock?.hideLoadingDialog()
                            if (rewardUnlock?.cancelState == false) {
                                mobRewardVideo?.show()
                            }
                        }
                        // A load error moves on to the next config in the queue.
                        mobRewardVideo?.errorListener = { code, message ->
                            MobLog.debug(classTarget, "激励视频广告请求失败: code=${code}, message=$message")
                            handleSlotConfigFailed()
                        }
                        mobRewardVideo?.setViewShowListener {
                            MobLog.debug(classTarget, "激励视频广告展示")
                        }
                        mobRewardVideo?.setViewClickListener {
                            MobLog.debug(classTarget, "激励视频广告点击")
                        }
                        // Closing the video counts as success whether or not the reward listener
                        // ran.
                        mobRewardVideo?.setViewCloseListener {
                            MobLog.debug(classTarget, "激励视频广告关闭")
                            handleSlotConfigSuccess()
                        }
                        mobRewardVideo?.setRewardListener { reward ->
                            MobLog.debug(classTarget, "激励视频奖励发放: $reward")
                        }
                        val splashConfig = SplashConfig()
                        splashConfig.splashShown = false
                        mobRewardVideo?.load(splashConfig)
                    }
                }
            }
            // material slot
            3 -> {
                mobMaterial = MobMaterial(slotConfig)
                // When ensureDelegate returns false the next config is tried instead.
                if (mobMaterial!!.ensureDelegate()) {
                    if (rewardUnlock?.cancelState != true) {
                        rewardUnlock?.currentActivity?.let {
                            InsertedMaterialActivity.startInsertedMaterialActivity(it)
                        }
                    }
                } else {
                    handleSlotConfigFailed()
                }
            }
        }
    }

    private fun handleSlotConfigFailed() {
        MobLog.debug(classTarget, "解锁广告请求失败")
        handleUnlockSlotConfigs()
    }

    private fun handleSlotConfigSuccess() {
        MobLog.debug(classTarget, "解锁广告请求成功")
        rewardUnlock?.invokeSuccessListener()
    }

    /**
     * Call this first; it replaces any earlier helper without releasing the old one.
     */
    fun initialRewardUnlock(rewardUnlock: RewardUnlockHelper) {
        this.rewardUnlock = rewardUnlock
        handleUnlockSlotConfigs()
    }

    /**
     * True means the splash finished and unlocks; false tries the next config.
     */
    fun handleSplashResult(result: Boolean) {
        if (result) {
            rewardUnlock?.hideLoadingDialog()
            handleSlotConfigSuccess()
        } else {
            handleUnlockSlotConfigs()
        }
    }

    fun handleMaterialResult() {
        rewardUnlock?.hideLoadingDialog()
        handleSlotConfigSuccess()
    }

    fun release() {
        mobMaterial?.destroy()
        mobMaterial = null

        // A loaded video is kept for reuse in the next round; only one that has not loaded is
        // destroyed.
        if (mobRewardVideo?.isLoaded() == false) {
            mobRewardVideo?.destroy()
            mobRewardVideo = null
        }

        rewardUnlock = null
    }
}
