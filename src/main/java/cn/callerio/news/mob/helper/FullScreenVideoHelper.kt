/*
 * Loads and shows one full-screen video ad at a time through a single shared holder, destroying
 * any previous instance first. A loading dialog covers the request. On success the dialog closes,
 * the ad is shown and startPlay runs 800 ms later. Failure, close and play-complete events are
 * forwarded to the caller's runnables.
 */
package cn.callerio.news.mob.helper

import android.annotation.SuppressLint
import android.app.Activity
import app.util.MobLog
import ad.material.slot.SlotConfig
import ad.material.slot.SplashConfig
import app.ad.fullscreen.MobFullScreenVideo
import cn.callerio.news.view.dialog.CustomDialog
import com.component.common.utils.RunUtils

object FullScreenVideoHelper {
    const val TAG = "FullScreenVideoHelper"

    /**
     * Only one live ad instance: each new load destroys the previous one, and cancelling the
     * dialog destroys the current one.
     */
    @SuppressLint("StaticFieldLeak")
    var mobFullScreenVideo: MobFullScreenVideo? = null

    fun loadFullScreenVideo(
        activity: Activity, slotConfig: SlotConfig?,
        startPlay: Runnable?, playComplete: Runnable?,
        closeRun: Runnable?, runnableFail: Runnable?,
    ) {
        // A null or invalid config reports failure at once and leaves the current instance
        // untouched.
        if (slotConfig == null || !slotConfig.isValid()) {
            runnableFail?.run()
            return
        }

        mobFullScreenVideo?.destroy()

        mobFullScreenVideo = MobFullScreenVideo(activity, slotConfig)

        // Cancelling the loading dialog drops the pending ad
        val dialog = CustomDialog.getLoadingInstance(activity)
            .loadingPrompt("视频加载中...", true) {
                MobLog.info("VideoHelper", "showAd: ")
                mobFullScreenVideo?.destroy()
            }

        // Dismiss and show go through the UI thread, while startPlay waits 800 ms on the main
        // thread.
        mobFullScreenVideo?.loadSuccessListener = {
            MobLog.debug(TAG, "全屏视频广告请求成功")
            activity.runOnUiThread { dialog.dismiss(); show() }
            RunUtils.runByMainThreadDelayed(startPlay, 800)
        }

        // The failed instance stays in the holder until the next load replaces it.
        mobFullScreenVideo?.loadErrorListener = { code, message ->
            MobLog.debug(TAG, "全屏视频广告请求失败: code=${code}, message=${message}")
            dialog.dismiss()
            runnableFail?.run()
        }

        mobFullScreenVideo?.setViewShowListener {
            MobLog.debug(TAG, "全屏视频广告展示")
        }

        mobFullScreenVideo?.setViewClickListener {
            MobLog.debug(TAG, "全屏视频广告点击")
        }

        mobFullScreenVideo?.setViewCloseListener {
            MobLog.debug(TAG, "全屏视频广告关闭")
            closeRun?.run()
        }

        mobFullScreenVideo?.setPlayCompleteListener {
            MobLog.debug(TAG, " 全屏视频广告播完完毕")
            playComplete?.run()
        }

        mobFullScreenVideo?.loadAd(SplashConfig().apply {
            splashShown = false
        })
    }

    /**
     * Acts on whatever instance the holder has; does nothing when it is null.
     */
    fun show() {
        mobFullScreenVideo?.show()
    }


}
