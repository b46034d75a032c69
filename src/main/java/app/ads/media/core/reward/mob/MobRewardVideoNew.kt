/*
 * Wraps a reward video that is obtained asynchronously through MaterialAdListener and exposes it
 * as a RewardVideoView. load() starts the request. On success, the result is stored and its show,
 * click, close and reward events are routed through this object's on* methods to listeners set by
 * the caller, and then the load listener fires. On failure, the error listener fires instead.
 * Before a load succeeds, and after a close or destroy, queries return false or an empty name and
 * show() does nothing.
 */
package app.ads.media.core.reward.mob

import android.app.Activity
import app.ads.rewardvideo.view.RewardVideoView
import ad.material.slot.SplashConfig
import app.ads.media.core.material.loader.MaterialAdListener
import app.media.bean.PositionConfig
import app.media.bean.log.MediaLog
import app.util.MobLog
import com.youth.mob.media.MobResult

class MobRewardVideoNew(
    val activity: Activity,
    private val positionConfig: PositionConfig,
): RewardVideoView {
    private val tag = MobRewardVideoNew::class.java.simpleName

    /**
     * Null until a load succeeds and again after a close or destroy; this is what makes
     * isAvailable and isLoaded return false.
     */
    private var rewardAd: RewardVideoView? = null

    private var viewShowListener: (() -> Unit)? = null
    private var viewClickListener: (() -> Unit)? = null
    private var rewardListener: ((Boolean) -> Unit)? = null
    private var viewCloseListener: (() -> Unit)? = null
    private var errorListener: ((Int, String) -> Unit)? = null
    private var viewLoadListener: (() -> Unit)? = null

    override fun isAvailable(): Boolean = rewardAd?.isAvailable() ?: false

    /**
     * Clears the show, click, close and reward listeners before destroying the wrapped ad; the
     * load and error listeners stay set.
     */
    override fun destroy() {
        clearListeners()
        rewardAd?.destroy()
        rewardAd = null
    }

    override fun getPlatformName(): String = rewardAd?.getPlatformName() ?: ""

    override fun setViewShowListener(listener: (() -> Unit)?) { viewShowListener = listener }

    override fun setViewClickListener(listener: (() -> Unit)?) { viewClickListener = listener }

    override fun setViewCloseListener(listener: (() -> Unit)?) { viewCloseListener = listener }

    override fun setRewardCallback(method: ((Boolean) -> Unit)?) { rewardListener = method }

    fun setViewLoadListener(listener: (() -> Unit)?) {
        viewLoadListener = listener
    }

    fun setErrorListener(listener: ((Int, String) -> Unit)?) {
        errorListener = listener
    }

    /**
     * Each call builds a new MediaLog and result callback, and a later success overwrites
     * rewardAd.
     */
    fun load(slotParams: SplashConfig) {
        val mediaLog = MediaLog(positionConfig)
        val listener = object : MobResult<RewardVideoView> {

            override fun requestError(code: Int, message: String) {
                onError(code, message)
            }

            override fun requestSuccess(result: RewardVideoView) {
                rewardAd = result

                // Forwards through this wrapper's methods instead of the stored lambdas, so
                // listeners set after loading are still the ones used when events arrive.
                rewardAd?.setViewShowListener { onViewShown() }
                rewardAd?.setViewClickListener { onViewClicked() }
                rewardAd?.setViewCloseListener { onViewClosed() }
                rewardAd?.setRewardCallback { rewarded -> onRewardIssued(rewarded) }

                // Runs only after rewardAd and its callbacks are in place, so the load listener
                // can call show() at once.
                onLoaded()
            }
        }
        MaterialAdListener(activity, positionConfig, mediaLog, listener).load(slotParams)
    }

    override fun isLoaded(): Boolean = rewardAd?.isLoaded() ?: false

    fun onLoaded() {
        viewLoadListener?.invoke()
    }

    fun onError(code: Int, msg: String) {
        errorListener?.invoke(code, msg)
    }

    override fun show() {
        rewardAd?.show()
    }

    fun clearListeners() {
        rewardListener = null
        viewShowListener = null
        viewClickListener = null
        viewCloseListener = null
    }

    fun onViewShown() {
        MobLog.verbose(tag, "执行广告View展示监听")
        viewShowListener?.invoke()
    }

    fun onViewClicked() {
        MobLog.verbose(tag, "执行广告View点击监听")
        viewClickListener?.invoke()
    }

    /**
     * The close listener runs while rewardAd is still set; the ad is then released, so another
     * load is needed before the next show.
     */
    fun onViewClosed() {
        MobLog.verbose(tag, "执行广告View关闭监听")
        viewCloseListener?.invoke()
        rewardAd?.destroy()
        rewardAd = null
    }

    fun onRewardIssued(rewarded: Boolean) {
        MobLog.verbose(tag, "执行广告奖励下发监听: $rewarded")
        rewardListener?.invoke(rewarded)
    }
}
