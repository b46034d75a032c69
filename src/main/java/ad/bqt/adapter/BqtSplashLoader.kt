package ad.bqt.adapter

import android.app.Activity
import ad.material.slot.ThirdSlotInfo
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.ads.interstitial.slot.BaseInterstitialSlot
import app.ads.interstitial.slot.InterstitialAdView
import app.util.MobLog
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener

/**
 * Loads the BQT (Baidu) full-screen interstitial of a slot (the one shown over a page, like a
 * splash) and hands it to the slot's callback once loaded.
 */
class BqtSplashLoader {

    private val tag = BqtSplashLoader::class.java.simpleName

    fun loadSplash(requestParams: AdSlotWrapper<InterstitialAdView>) {
        val interstitial = BqtInterstitial(requestParams.activity, requestParams.slotInfo)
        val ad = ExpressInterstitialAd(requestParams.activity, requestParams.slotInfo.thirdSlotId)
        interstitial.ad = ad
        ad.setLoadListener(object : ExpressInterstitialListener {
            private var answered = false

            override fun onADLoaded() {
                if (!answered) {
                    answered = true
                    requestParams.resultCallback(AdResult(interstitial))
                }
            }

            override fun onAdFailed(code: Int, message: String?) {
                MobLog.error(tag, "百青藤插屏广告请求失败: code = $code, message = $message")
                if (!answered) {
                    answered = true
                    requestParams.resultCallback(AdResult(null, 60006, "百青藤插屏广告请求失败: code = $code, message = ${message ?: "unknown"}"))
                }
            }

            override fun onADExposed() {
                interstitial.onExposed()
            }

            override fun onAdClick() {
                interstitial.onClick()
            }

            override fun onAdClose() {
                interstitial.runCloseListener()
            }
        })
        ad.load()
    }

    /** A loaded Baidu interstitial. */
    private class BqtInterstitial(private val activity: Activity, private val slotInfo: ThirdSlotInfo) : BaseInterstitialSlot() {

        var ad: ExpressInterstitialAd? = null

        override fun getPlatformName(): String = "BQT"

        fun onExposed() {
            if (!isShown) {
                isShown = true
                runShowListener()
                trackEvent("show", slotInfo, null)
            }
        }

        fun onClick() {
            runClickListener()
            trackEvent("click", slotInfo, null)
        }

        override fun show() {
            val interstitial = ad ?: return
            if (!activity.isFinishing && interstitial.isReady) interstitial.show()
        }

        override fun destroy() {
            ad?.destroy()
            ad = null
        }
    }
}
