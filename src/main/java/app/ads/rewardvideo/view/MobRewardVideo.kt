/*
 * Wraps a reward video ad that is loaded on demand and exposes it as a RewardVideoView itself.
 * load runs a MobRewardLoader over the slot list, stores the winning ad and wires its show, click,
 * close and reward events into this wrapper's own listeners, which callers set through the setter
 * methods. The state checks and show() are forwarded to the current ad, so they report false or do
 * nothing until a load succeeds and after the ad closes. Destroying the host activity calls
 * destroy(), which clears the listeners, releases the ad and marks the wrapper dead so that late
 * load results are thrown away.
 */
package app.ads.rewardvideo.view

import android.annotation.SuppressLint
import android.app.Activity
import ad.material.slot.SplashConfig
import ad.material.slot.SlotConfig
import ad.mob.loader.MobRewardLoader
import app.download.confirm.ActivityLifecycleListener
import app.util.MobLog
import com.youth.mob.media.MobResult

/**
 *
 * @Note
 *      激励视频广告，主要用于处理激励视频广告设置，调用
 */
@SuppressLint("StaticFieldLeak")
class MobRewardVideo(
    val activity: Activity,
    private val slotConfig: SlotConfig
) : RewardVideoView {

    private val logTag: String = MobRewardVideo::class.java.simpleName

    /**
     * Holds the current loaded ad. It is replaced on each successful load and set back to null on
     * close or destroy.
     */
    var ad: RewardVideoView? = null
    private var showListener: (() -> Unit)? = null
    private var closeListener: (() -> Unit)? = null
    private var viewClickListener: (() -> Unit)? = null
    private var rewardListener: ((Boolean) -> Unit)? = null
    /**
     * A null value here marks the wrapper as destroyed; requestSuccess checks it before keeping a
     * result.
     */
    private var lifecycleHelper: ActivityLifecycleListener? = null

    var successListener: (() -> Unit)? = null
    var errorListener: ((Int, String) -> Unit)? = null

    /**
     * Returns an empty string while no ad is held.
     */
    override fun getPlatformName(): String = ad?.getPlatformName() ?: ""

    init {
        // Ties cleanup to the activity's lifetime, so the ad and listeners are released when the
        // activity is destroyed. Any exception from destroy() is caught here.
        lifecycleHelper = object : ActivityLifecycleListener(activity) {
            override fun activityDestroyed() {
                super.activityDestroyed()
                try {
                    destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun isLoaded(): Boolean {
        return ad?.isLoaded() ?: false
    }

    override fun isAvailable(): Boolean {
        return ad?.isAvailable() ?: false
    }

    /**
     * 执行广告播放完成奖励下发
     */
    fun notifyReward(isSuccess: Boolean) {
        MobLog.debug(logTag, "执行广告奖励下发监听: $isSuccess")
        rewardListener?.invoke(isSuccess)
    }

    override fun destroy() {
        clearListeners()
        ad?.destroy()
        ad = null
        lifecycleHelper?.unregisterActivityLifecycle(activity)
        lifecycleHelper = null
    }

    /**
     * 执行广告加载方法
     */
    fun load(slotParams: SplashConfig) {
        MobRewardLoader(
            activity,
            slotInfoList = slotConfig.slotInfoList,
            mobResult = object : MobResult<RewardVideoView> {
                override fun requestSuccess(result: RewardVideoView) {
                    // A load that finishes after destroy() would otherwise keep an ad that nothing
                    // will release, so the result is destroyed at once.
                    if (lifecycleHelper == null) {
                        result.destroy()
                        return
                    }
                    // The close listener is detached before the previous ad is destroyed, so that
                    // ad's close event no longer runs onViewClose and clears the newly stored ad.
                    ad?.setViewCloseListener(null)
                    ad?.destroy()
                    ad = result
                    ad?.setViewShowListener {
                        onViewShow()
                    }
                    ad?.setViewClickListener {
                        onViewClick()
                    }
                    ad?.setViewCloseListener {
                        onViewClose()
                    }
                    ad?.setRewardCallback {
                        notifyReward(it)
                    }
                    successListener?.invoke()
                }

                override fun requestError(code: Int, message: String) {
                    errorListener?.invoke(code, message)
                }
            }
        ).load(slotParams)
    }

    /**
     * 将所有广告关联的Listener进行清除
     */
    fun clearListeners() {
        setViewShowListener(null)
        setViewClickListener(null)
        setViewCloseListener(null)
        setRewardListener(null)
    }

    override fun setViewClickListener(listener: (() -> Unit)?) {
        this.viewClickListener = listener
    }

    override fun setViewCloseListener(listener: (() -> Unit)?) {
        this.closeListener = listener
    }

    fun setRewardListener(listener: ((isCompleted: Boolean) -> Unit)?) {
        this.rewardListener = listener
    }

    override fun setRewardCallback(method: ((Boolean) -> Unit)?) {
        // Reward events go into the same slot as setRewardListener, so the last call to either one
        // wins.
        setRewardListener(method)
    }

    override fun setViewShowListener(listener: (() -> Unit)?) {
        this.showListener = listener
    }

    /**
     * 执行广告播放Public方法
     */
    override fun show() {
        ad?.show()
    }

    /**
     * 广告View点击处理
     */
    fun onViewClick() {
        MobLog.debug(logTag, "执行广告View点击监听")
        viewClickListener?.invoke()
    }

    /**
     * 广告View关闭处理
     */
    fun onViewClose() {
        MobLog.debug(logTag, "执行广告View关闭监听")
        closeListener?.invoke()
        // After a close the ad is dropped, so isLoaded() returns false and load() has to run again
        // before the next show().
        ad?.destroy()
        ad = null
    }

    /**
     * 广告View展示处理
     */
    fun onViewShow() {
        MobLog.debug(logTag, "执行广告View展示监听")
        showListener?.invoke()
    }
}
