package com.youth.mob.platform.baidu

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import ad.material.slot.ThirdSlotInfo
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.util.MobLog
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.youth.mob.media.view.IMobView
import com.youth.mob.media.view.MobViewWrapper

/**
 * BQT (Baidu) splash ad: loads the splash of the slot and, once loaded, shows it in the slot's
 * container (or in this view), reporting show and click once each.
 */
@SuppressLint("ViewConstructor")
internal class BQTSplashView(private val activity: Activity) : MobViewWrapper(activity) {

    private val tag: String = BQTSplashView::class.java.simpleName

    private var slotInfo: ThirdSlotInfo? = null

    private var splashAd: SplashAd? = null

    private var answered = false

    override fun getPlatformName(): String = "BQT"

    fun loadAd(requestParams: AdSlotWrapper<IMobView>) {
        slotInfo = requestParams.slotInfo
        val container: ViewGroup = requestParams.slotParams.container ?: this
        val parameters = RequestParameters.Builder().build()
        splashAd = SplashAd(activity, requestParams.slotInfo.thirdSlotId, parameters, object : SplashInteractionListener {
            override fun onADLoaded() {
                if (answered) return
                answered = true
                if (activity.isFinishing) {
                    requestParams.resultCallback(AdResult(null, 60008, "百青藤开屏广告展示异常"))
                    return
                }
                container.removeAllViews()
                splashAd?.show(container)
                requestParams.resultCallback(AdResult(this@BQTSplashView))
            }

            override fun onAdFailed(message: String?) {
                MobLog.error(tag, "百青藤开屏广告请求失败: $message")
                if (answered) return
                answered = true
                requestParams.resultCallback(AdResult(null, 60006, "百青藤开屏广告请求失败: ${message ?: "unknown"}"))
            }

            override fun onAdPresent() {
                notifyViewShow()
                if (!showReport) {
                    showReport = true
                    slotInfo?.let { reportEvent("show", it, null) }
                }
            }

            override fun onAdClick() {
                notifyViewClick()
                if (!clickReport) {
                    clickReport = true
                    slotInfo?.let { reportEvent("click", it, null) }
                }
            }

            override fun onAdDismissed() {
                notifyViewClose()
            }

            override fun onLpClosed() {}

            override fun onAdCacheSuccess() {}

            override fun onAdCacheFailed() {}
        })
        splashAd?.load()
    }

    override fun destroy() {
        super.destroy()
        splashAd?.destroy()
        splashAd = null
        slotInfo = null
    }
}
