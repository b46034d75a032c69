package com.youth.mob.platform.tengxun

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import ad.material.slot.ThirdSlotInfo
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.util.MobLog
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.youth.mob.media.view.IMobView
import com.youth.mob.media.view.MobViewWrapper

/**
 * YLH (GDT) splash ad: fetches the splash of the slot and shows it in the slot's container (or
 * in this view), reporting show and click once each.
 */
@SuppressLint("ViewConstructor")
internal class YLHSplashView(private val activity: Activity) : MobViewWrapper(activity) {

    private val tag: String = YLHSplashView::class.java.simpleName

    private var slotInfo: ThirdSlotInfo? = null

    private var splashAD: SplashAD? = null

    private var answered = false

    override fun getPlatformName(): String = "YLH"

    fun load(requestParams: AdSlotWrapper<IMobView>) {
        slotInfo = requestParams.slotInfo
        val listener = object : SplashADListener {
            override fun onADLoaded(expireTimestamp: Long) {
                if (!answered) {
                    answered = true
                    requestParams.resultCallback(AdResult(this@YLHSplashView))
                }
            }

            override fun onADExposure() {
                if (!showReport) {
                    showReport = true
                    notifyViewShow()
                    slotInfo?.let { reportEvent("show", it, null) }
                }
            }

            override fun onADPresent() {
                onADExposure()
            }

            override fun onADClicked() {
                notifyViewClick()
                if (!clickReport) {
                    clickReport = true
                    slotInfo?.let { reportEvent("click", it, null) }
                }
            }

            override fun onADTick(millisUntilFinished: Long) {}

            override fun onADDismissed() {
                notifyViewClose()
            }

            override fun onNoAD(error: AdError?) {
                MobLog.error(tag, "优量汇开屏广告请求失败: code = ${error?.errorCode}, message = ${error?.errorMsg}")
                if (!answered) {
                    answered = true
                    requestParams.resultCallback(AdResult(null, 60006, "优量汇开屏广告请求失败: code = ${error?.errorCode ?: -1}, message = ${error?.errorMsg ?: "unknown"}"))
                }
            }
        }
        val container: ViewGroup = requestParams.slotParams.container ?: this
        container.removeAllViews()
        splashAD = SplashAD(activity, null, requestParams.slotInfo.thirdSlotId, listener, requestParams.slotParams.timeoutMillis.toInt())
        splashAD?.fetchAndShowIn(container)
    }

    override fun destroy() {
        super.destroy()
        splashAD = null
        slotInfo = null
    }
}
