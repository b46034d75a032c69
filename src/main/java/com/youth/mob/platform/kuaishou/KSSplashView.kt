package com.youth.mob.platform.kuaishou

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import ad.material.slot.ThirdSlotInfo
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.util.MobLog
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.youth.mob.media.view.IMobView
import com.youth.mob.media.view.MobViewWrapper

/**
 * Kuaishou splash ad: loads the splash of the slot and shows it in the slot's container (or in
 * this view), reporting show and click once each.
 */
@SuppressLint("ViewConstructor")
internal class KSSplashView(private val activity: Activity) : MobViewWrapper(activity) {

    private val tag: String = KSSplashView::class.java.simpleName

    private var slotInfo: ThirdSlotInfo? = null

    override fun getPlatformName(): String = "KS"

    fun load(requestParams: AdSlotWrapper<IMobView>) {
        slotInfo = requestParams.slotInfo
        val posId = requestParams.slotInfo.thirdSlotId.toLongOrNull()
        if (posId == null) {
            requestParams.resultCallback(AdResult(null, 60005, "快手开屏广告位ID异常: ${requestParams.slotInfo.thirdSlotId}"))
            return
        }
        val scene = KsScene.Builder(posId).needShowMiniWindow(false).build()
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
            override fun onError(code: Int, message: String?) {
                MobLog.error(tag, "快手开屏广告请求失败: code = $code, message = $message")
                requestParams.resultCallback(AdResult(null, 60006, "快手开屏广告请求失败: code = $code, message = ${message ?: "unknown"}"))
            }

            override fun onRequestResult(adNumber: Int) {}

            override fun onSplashScreenAdLoad(splashAd: KsSplashScreenAd) {
                if (activity.isFinishing) {
                    requestParams.resultCallback(AdResult(null, 60008, "快手开屏广告展示异常"))
                    return
                }
                val view = splashAd.getView(activity, interactionListener)
                val container: ViewGroup = requestParams.slotParams.container ?: this@KSSplashView
                container.removeAllViews()
                container.addView(view)
                requestParams.resultCallback(AdResult(this@KSSplashView))
            }
        })
    }

    private val interactionListener = object : KsSplashScreenAd.SplashScreenAdInteractionListener {
        override fun onAdClicked() {
            notifyViewClick()
            if (!clickReport) {
                clickReport = true
                slotInfo?.let { reportEvent("click", it, null) }
            }
        }

        override fun onAdShowStart() {
            notifyViewShow()
            if (!showReport) {
                showReport = true
                slotInfo?.let { reportEvent("show", it, null) }
            }
        }

        override fun onAdShowEnd() {
            notifyViewClose()
        }

        override fun onAdShowError(code: Int, extra: String?) {
            MobLog.error(tag, "快手开屏广告展示失败: code = $code, message = $extra")
            notifyViewClose()
        }

        override fun onSkippedAd() {
            notifyViewClose()
        }

        override fun onDownloadTipsDialogShow() {}

        override fun onDownloadTipsDialogDismiss() {}

        override fun onDownloadTipsDialogCancel() {}
    }

    override fun destroy() {
        super.destroy()
        slotInfo = null
    }
}
