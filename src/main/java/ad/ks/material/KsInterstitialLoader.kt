package ad.ks.material

import android.app.Activity
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.ads.interstitial.slot.BaseInterstitialSlot
import app.ads.interstitial.slot.InterstitialAdView
import app.util.MobLog
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

/**
 * Loads the Kuaishou interstitial of a slot and hands it to the slot's callback.
 */
internal class KsInterstitialLoader {

    private val tag = KsInterstitialLoader::class.java.simpleName

    fun load(requestParams: AdSlotWrapper<InterstitialAdView>) {
        val posId = requestParams.slotInfo.thirdSlotId.toLongOrNull()
        if (posId == null) {
            requestParams.resultCallback(AdResult(null, 60005, "快手插屏广告位ID异常: ${requestParams.slotInfo.thirdSlotId}"))
            return
        }
        val scene = KsScene.Builder(posId).build()
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
            override fun onError(code: Int, msg: String?) {
                MobLog.error(tag, "快手插屏广告请求失败: code = $code, message = $msg")
                requestParams.resultCallback(AdResult(null, 60006, "快手插屏广告请求失败: code = $code, message = ${msg ?: "unknown"}"))
            }

            override fun onRequestResult(adNumber: Int) {}

            override fun onInterstitialAdLoad(adList: List<KsInterstitialAd>?) {
                val ad = adList?.firstOrNull()
                if (ad == null) {
                    requestParams.resultCallback(AdResult(null, 60005, "快手插屏广告请求结果异常"))
                } else {
                    requestParams.resultCallback(AdResult(KsInterstitial(requestParams.activity, ad, requestParams.slotInfo)))
                }
            }
        })
    }

    /** A loaded Kuaishou interstitial. */
    private class KsInterstitial(
        private val activity: Activity,
        private var ad: KsInterstitialAd?,
        private val slotInfo: ad.material.slot.ThirdSlotInfo
    ) : BaseInterstitialSlot() {

        override fun getPlatformName(): String = "KS"

        override fun show() {
            val interstitial = ad ?: return
            interstitial.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                override fun onAdClicked() {
                    runClickListener()
                    trackEvent("click", slotInfo, null)
                }

                override fun onAdShow() {
                    if (!isShown) {
                        isShown = true
                        runShowListener()
                        trackEvent("show", slotInfo, null)
                    }
                }

                override fun onAdClosed() {
                    runCloseListener()
                }

                override fun onPageDismiss() {}

                override fun onVideoPlayError(code: Int, extra: Int) {}

                override fun onVideoPlayEnd() {}

                override fun onSkippedAd() {}

                override fun onVideoPlayStart() {}
            })
            interstitial.showInterstitialAd(activity, KsVideoPlayConfig.Builder().videoSoundEnable(true).build())
        }

        override fun destroy() {
            ad = null
        }
    }
}
