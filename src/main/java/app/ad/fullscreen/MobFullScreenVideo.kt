/*
 * Wraps one loaded full-screen video ad for an activity and relays its show, click, close and
 * play-complete events to this wrapper's listeners. loadAd runs a MobVideoLoader over the slot
 * list, and only the latest request's callback may install its result. Installing a new ad
 * destroys the one before it. Closing the ad, destroying the wrapper, or destroying the activity
 * releases the current ad.
 */
package app.ad.fullscreen

import android.app.Activity
import ad.mob.loader.MobVideoLoader
import ad.material.slot.SplashConfig
import ad.material.slot.SlotConfig
import app.download.confirm.ActivityLifecycleListener
import app.util.MobLog
import com.youth.mob.media.MobResult

class MobFullScreenVideo(
    val activity: Activity,
    private val slotConfig: SlotConfig
) : MaterialAdListener {

    private val tag = MobFullScreenVideo::class.java.simpleName
    private var videoAd: MaterialAdListener? = null

    /**
     * Empty string until a load succeeds, and again after close or destroy.
     */
    override fun getPlatformName(): String {
        return videoAd?.getPlatformName() ?: ""
    }

    override fun destroy() {
        //移除监听
        clearListeners()

        // Clearing this makes any load still in flight destroy its result instead of installing
        // it.
        pendingCallback = null
        videoAd?.destroy()
        videoAd = null

        //移除监听
        activityLifecycle?.unregisterActivityLifecycle(activity)
        activityLifecycle = null
    }

    override fun show() {
        videoAd?.show()
    }

    //View 相关监听器
    var clickListener: (() -> Unit)? = null
        private set
    var closeListener: (() -> Unit)? = null
        private set
    var showListener: (() -> Unit)? = null
        private set
    var playCompleteListener: (() -> Unit)? = null
        private set
    var loadSuccessListener: (() -> Unit)? = null
    /**
     * Load listeners are set directly and invoked by LoadCallback, not routed through the wrapped
     * ad.
     */
    var loadErrorListener: ((Int, String) -> Unit)? = null

    //View 相关事件
    override fun setViewClickListener(listener: (() -> Unit)?) {
        clickListener = listener
    }

    override fun setViewCloseListener(listener: (() -> Unit)?) {
        closeListener = listener
    }

    override fun setViewShowListener(listener: (() -> Unit)?) {
        showListener = listener
    }

    override fun setPlayCompleteListener(listener: (() -> Unit)?) {
        playCompleteListener = listener
    }

    //1.请求视频
    fun loadAd(slotParams: SplashConfig) {
        // A fresh callback per request gives each load its own identity for the staleness check in
        // requestSuccess.
        val callback = LoadCallback()
        pendingCallback = callback
        MobVideoLoader(activity, slotConfig.slotInfoList, callback).load(slotParams)
    }

    //当前有效的请求回调
    private var pendingCallback: LoadCallback? = null

    //页面销毁时自动释放广告
    private var activityLifecycle: ActivityLifecycleListener? =
        object : ActivityLifecycleListener(activity) {
            override fun activityDestroyed() {
                super.activityDestroyed()
                try {
                    // destroy nulls each field it releases, so a repeated call does nothing more.
                    destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    private inner class LoadCallback : MobResult<MaterialAdListener> {

        override fun requestSuccess(result: MaterialAdListener) {
            // Example: calling loadAd twice makes callback A and then B pending; if A succeeds
            // late, A !== B and its ad is destroyed without ever being shown.
            if (pendingCallback !== this) {
                result.destroy()
                return
            }
            // The previous ad is released first, so the wrapper holds at most one ad.
            videoAd?.destroy()
            videoAd = result.apply {
                setViewShowListener { notifyShow() }
                setViewClickListener { notifyClick() }
                setViewCloseListener { notifyClose() }
                setPlayCompleteListener { notifyPlayComplete() }
            }
            loadSuccessListener?.invoke()
        }

        override fun requestError(code: Int, message: String) {
            loadErrorListener?.invoke(code, message)
        }

    }

    fun clearListeners() {
        setViewShowListener(null)
        setViewClickListener(null)
        setViewCloseListener(null)
    }

    private fun notifyPlayComplete() {
        MobLog.verbose(tag, "执行广告播放完毕点击监听")
        playCompleteListener?.invoke()
    }

    private fun notifyClick() {
        MobLog.verbose(tag, "执行广告View点击监听")
        clickListener?.invoke()
    }

    private fun notifyClose() {
        MobLog.verbose(tag, "执行广告View关闭监听")
        closeListener?.invoke()
        // The ad is released after the close listener runs, so show does nothing until another
        // load succeeds.
        videoAd?.destroy()
        videoAd = null
    }

    private fun notifyShow() {
        MobLog.verbose(tag, "执行广告View展示监听")
        showListener?.invoke()
    }

}
