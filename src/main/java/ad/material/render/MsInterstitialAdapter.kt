/*
 * Adapts the Meishu SDK interstitial loader to the app's interstitial slot: loadInterstitial
 * builds a loader for the slot's third-party id and starts it, and the SDK listener reports each
 * outcome through the request's result callback. A ready ad is stored so show() can display it,
 * and the adapter itself is returned as the result. A load error or an empty ready result reports
 * an error code and calls destroy(). Exposure and click callbacks run the inherited listeners and
 * send one tracking event each, gated by inherited flags.
 */
package ad.material.render

import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.ads.interstitial.slot.BaseInterstitialSlot
import app.ads.interstitial.slot.InterstitialAdView
import app.download.confirm.PlatformNameMapper
import app.util.MobLog
import ad.material.slot.ThirdSlotInfo
import com.meishu.sdk.core.ad.interstitial.InterstitialAd
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader
import com.meishu.sdk.core.loader.AdPlatformError
import com.meishu.sdk.core.loader.InteractionListener

class MsInterstitialAdapter: BaseInterstitialSlot() {

    override fun getPlatformName(): String = "MS"

    /**
     * Kept from loadInterstitial as the slotInfo for tracking events; no event is sent while it is
     * null.
     */
    private var thirdSlotInfo: ThirdSlotInfo? = null

    private var adLoader: InterstitialAdLoader? = null
    /**
     * Set only in onAdReady for a non-null ad; destroy() clears it.
     */
    private var interstitialAd: InterstitialAd? = null

    private val tag = javaClass.simpleName

    override fun destroy() {
        adLoader?.destroy()
        adLoader = null
        interstitialAd = null
    }

    override fun show() {
        // Does nothing before onAdReady has stored an ad, or after destroy().
        interstitialAd?.showAd()
    }

    fun loadInterstitial(
        requestParams: AdSlotWrapper<InterstitialAdView>
    ) {

        thirdSlotInfo = requestParams.slotInfo

        // Nothing is requested until loadAd() runs below.
        adLoader = InterstitialAdLoader(
            requestParams.activity,
            requestParams.slotInfo.thirdSlotId,
            object : InterstitialAdListener {

                override fun onAdError() {
                    MobLog.error(tag, "美数插屏广告请求失败")
                    requestParams.resultCallback.invoke(
                        AdResult(null, 60006, "美数插屏广告请求失败")
                    )
                    // Runs after the callback, so the caller hears of the failure before the
                    // loader is released.
                    destroy()
                }

                override fun onAdLoaded(loadedAd: InterstitialAd?) {
                    MobLog.error(tag, "美数插屏广告加载成功回调: ${loadedAd != null}")
                }

                override fun onAdExposure() {
                    MobLog.error(tag, "美数插屏广告曝光")
                    runShowListener()
                    // isRewarded gates the show event, so repeated exposures track it once, while
                    // the show listener still runs on every exposure.
                    if(isRewarded.not()) {
                        isRewarded = true
                        thirdSlotInfo?.let { callbackInfo ->
                            val extraParams = HashMap<String, String>()
                            // If the ad or its data is missing, the map stays empty and the show
                            // event is still sent; a null ecpm becomes an empty string.
                            interstitialAd?.data?.let { data ->
                                extraParams["third_app_id"] = data.appid
                                extraParams["third_slot_id"] = data.pid
                                extraParams["third_slot_ecpm"] = data.ecpm ?: ""
                                extraParams["third_platform_name"] = PlatformNameMapper.mapPlatformName(data.sdkName)
                            }

                            trackEvent(
                                event = "show",
                                slotInfo = callbackInfo,
                                map = extraParams
                            )
                        }
                    }
                }

                override fun onAdClosed() {
                    runCloseListener()
                    MobLog.error(tag, "美数插屏广告关闭")
                }

                override fun onAdPlatformError(error: AdPlatformError?) {
                    MobLog.error(tag, "美数插屏第三方平台错误: platform=${error?.platform ?: "unknown"}, code=${error?.code ?: -1}, message=${error?.message ?: "unknown"}")
                }

                override fun onAdRenderFail(message: String?, code: Int) {
                    MobLog.error(tag, "美数插屏广告渲染失败: Code= $code, Message=${message ?: "Unknown"}")

                    // Reports the same 60006 code as a load error but does not call destroy(), so
                    // the loader and any stored ad are kept.
                    requestParams.resultCallback.invoke(
                        AdResult(null, 60006, "美数插屏广告渲染失败: Code= $code, Message=${message ?: "Unknown"}")
                    )

                }

                override fun onAdReady(readyAd: InterstitialAd?) {
                    // A null ready ad counts as a failure with code 60005, and the loader is
                    // released.
                    if(readyAd == null) {
                        MobLog.error(tag, "美数插屏广告准备异常，返回结果为空")
                        requestParams.resultCallback.invoke(
                            AdResult(null, 60005, "美数插屏广告准备异常，返回结果为空")
                        )
                        destroy()
                        return
                    }

                    MobLog.error(tag, "美数插屏广告准备成功")
                    interstitialAd = readyAd

                    // Clicks arrive through the ready ad's own listener, so click tracking can
                    // only be attached here.
                    interstitialAd?.setInteractionListener(object : InteractionListener {

                        override fun onAdClicked() {
                            MobLog.error(tag, "美数插屏广告点击")
                            runClickListener()
                            // isShown gates the click event, so only the first click is tracked,
                            // while runClickListener fires on every click.
                            if(isShown.not()) {
                                isShown = true
                                thirdSlotInfo?.let { callbackInfo ->
                                    val extraParams = HashMap<String, String>()
                                    interstitialAd?.data?.let { data ->
                                        extraParams["third_app_id"] = data.appid
                                        extraParams["third_slot_id"] = data.pid
                                        extraParams["third_slot_ecpm"] = data.ecpm ?: ""
                                        extraParams["third_platform_name"] = PlatformNameMapper.mapPlatformName(data.sdkName)
                                    }

                                    trackEvent(
                                        event = "click",
                                        slotInfo = callbackInfo,
                                        map = extraParams
                                    )
                                }
                            }
                        }
                    })

                    // Returns this adapter as data, so the caller can later call show() and
                    // destroy().
                    requestParams.resultCallback.invoke(
                        AdResult(data = this@MsInterstitialAdapter)
                    )
                }

            })

        adLoader?.loadAd()

    }

}
