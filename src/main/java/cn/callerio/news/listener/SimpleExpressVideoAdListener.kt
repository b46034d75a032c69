/*
 * Writes each playback callback of an express video ad to the log under the tag
 * "ExpressVideoAdListener" and does nothing else, so it can be attached to such an ad as a
 * diagnostic listener. The error callback logs both the error code and the extra code.
 */
package cn.callerio.news.listener

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.component.common.utils.Logcat

class SimpleExpressVideoAdListener : TTNativeExpressAd.ExpressVideoAdListener {
    override fun onVideoLoad() {
        Logcat.t("ExpressVideoAdListener").log("onVideoLoad: %s")
    }

    override fun onVideoError(errorCode: Int, extraCode: Int) {
        Logcat.t("ExpressVideoAdListener").log("Nex:TTVIDEO onVideoError %s %s", errorCode, extraCode)
    }

    override fun onVideoAdStartPlay() {
        Logcat.t("ExpressVideoAdListener").log("onVideoAdStartPlay: %s")
    }

    override fun onVideoAdComplete() {
        Logcat.t("ExpressVideoAdListener").log("onVideoAdComplete: %s")
    }

    override fun onVideoAdContinuePlay() {
        Logcat.t("ExpressVideoAdListener").log("onVideoAdContinuePlay: %s")
    }

    override fun onVideoAdPaused() {
        Logcat.t("ExpressVideoAdListener").log("onVideoAdPaused: %s")
    }

    override fun onClickRetry() {
        Logcat.t("ExpressVideoAdListener").log("onClickRetry: %s")
    }

    /**
     * Progress ticks are not logged, unlike every other callback here.
     */
    override fun onProgressUpdate(current: Long, duration: Long) {
    }
}
