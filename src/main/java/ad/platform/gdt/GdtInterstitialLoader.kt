package ad.platform.gdt

import android.app.Activity
import ad.material.slot.ThirdSlotInfo
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.ads.interstitial.slot.BaseInterstitialSlot
import app.ads.interstitial.slot.InterstitialAdView
import app.util.MobLog
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

/**
 * Loads the YLH (GDT) interstitial of a slot and hands it to the slot's callback once received.
 */
class GdtInterstitialLoader(private val activity: Activity) {

    private val tag = GdtInterstitialLoader::class.java.simpleName

    fun load(requestParams: AdSlotWrapper<InterstitialAdView>) {
        val interstitial = GdtInterstitial(requestParams.slotInfo)
        interstitial.ad = UnifiedInterstitialAD(activity, requestParams.slotInfo.thirdSlotId, object : UnifiedInterstitialADListener {
            private var answered = false

            override fun onADReceive() {
                if (!answered) {
                    answered = true
                    requestParams.resultCallback(AdResult(interstitial))
                }
            }

            override fun onVideoCached() {}

            override fun onNoAD(error: AdError?) {
                MobLog.error(tag, "优量汇插屏广告请求失败: code = ${error?.errorCode}, message = ${error?.errorMsg}")
                if (!answered) {
                    answered = true
                    requestParams.resultCallback(AdResult(null, 60006, "优量汇插屏广告请求失败: code = ${error?.errorCode ?: -1}, message = ${error?.errorMsg ?: "unknown"}"))
                }
            }

            override fun onADOpened() {}

            override fun onADExposure() {
                interstitial.onExposure()
            }

            override fun onADClicked() {
                interstitial.onClick()
            }

            override fun onADLeftApplication() {}

            override fun onADClosed() {
                interstitial.runCloseListener()
            }
        })
        interstitial.ad?.loadAD()
    }

    /** A loaded YLH interstitial. */
    private class GdtInterstitial(private val slotInfo: ThirdSlotInfo) : BaseInterstitialSlot() {

        var ad: UnifiedInterstitialAD? = null

        override fun getPlatformName(): String = "YLH"

        fun onExposure() {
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
            if (interstitial.isValid) interstitial.show()
        }

        override fun destroy() {
            ad?.destroy()
            ad = null
        }
    }
}
