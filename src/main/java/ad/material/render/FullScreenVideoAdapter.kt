package ad.material.render

import ad.material.slot.ThirdSlotInfo
import app.ad.fullscreen.AbstractFullScreenAd
import app.ad.fullscreen.VideoAd
import app.ad.slot.core.AdSlotWrapper
import app.ad.AdResult
import app.download.confirm.PlatformNameMapper
import app.util.MobLog
import app.util.ThreadUtils
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdListener
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenMediaListener
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd
import com.meishu.sdk.core.loader.AdPlatformError
import com.meishu.sdk.core.loader.InteractionListener

/**
 * Adapter that loads one full-screen video ad through FullScreenVideoAdLoader and hands itself
 * back through the slot's resultCallback once the ad is ready, so that show() can play it later.
 */
class FullScreenVideoAdapter : AbstractFullScreenAd() {

    /**
     * Set only in onAdReady and cleared by destroy(); while it is null, show() and the click and
     * show reports have no ad to work with.
     */
    private var fullScreenAd: IFullScreenVideoAd? = null
    /**
     * Copied from the request at the start of loadAd; if it is null, the click and show events are
     * never reported.
     */
    private var reportInfo: ThirdSlotInfo? = null
    private val tag = FullScreenVideoAdapter::class.java.simpleName
    override fun getPlatformName(): String = "MS"
    /**
     * Only drops the ad reference. It is called after a null ready result and after a request
     * error, but not after a render failure.
     */
    override fun destroy() {
        fullScreenAd = null
    }

    //加载广告
    fun loadAd(requestParams: AdSlotWrapper<VideoAd>) {
        // Builds a listener and starts the request. The outcome arrives asynchronously: success
        // through onAdReady, failure through onAdReady with null, onAdRenderFail or onAdError,
        // each invoking resultCallback.
        reportInfo = requestParams.slotInfo
        val mFullScreenVideoListener: FullScreenVideoAdListener = object : FullScreenVideoAdListener {
            override fun onAdReady(ad: IFullScreenVideoAd?) {
                // A ready callback without an ad is reported as a failure with code 60005, and the
                // adapter is cleared.
                if (ad == null) {
                    MobLog.error(tag, "美数全屏视频广告准备异常，返回结果为空")
                    requestParams.resultCallback.invoke(
                        AdResult(
                            data = null,
                            error = 60005,
                            errorMessage = "美数全屏视频广告准备异常，返回结果为空"
                        )
                    )
                    destroy()
                    return
                }
                MobLog.error(tag, "美数全屏视频广告准备成功")
                fullScreenAd = ad
                // Listeners are attached before the success result is delivered, so clicks and
                // playback events are caught once the caller shows the ad.
                fullScreenAd?.interactionListener = object : InteractionListener {
                    override fun onAdClicked() {
                        MobLog.error(tag, "美数全屏视频广告点击")
                        fireClick()
                        // The shown flag lets the click report go out once per adapter, while
                        // fireClick still runs on every click.
                        if (!shown) {
                            shown = true
                            reportInfo?.let {
                                val reportData = HashMap<String, String>()
                                // If the ad has no data, the click is still reported, with an
                                // empty map.
                                fullScreenAd?.data?.let {
                                    reportData["third_app_id"] = it.appid
                                    reportData["third_slot_id"] = it.pid
                                    // A missing ecpm is sent as an empty string, so the map only
                                    // ever holds non-null values.
                                    reportData["third_slot_ecpm"] = it.ecpm ?: ""
                                    reportData["third_platform_name"] = PlatformNameMapper.mapPlatformName(it.sdkName)
                                }
                                reportEvent("click", it, reportData)
                            }
                        }
                    }
                }
                fullScreenAd?.mediaListener = object: IFullScreenMediaListener {
                    override fun onSkippedVideo() {
                        MobLog.error(tag, "美数全屏视频跳过 by MediaListener")
                        // A skip is forwarded after 500 ms on the UI thread, while completion
                        // calls fireSkip at once.
                        ThreadUtils.runOnUiThreadDelayed(500) {
                            fireSkip()
                        }
                    }

                    override fun onVideoCompleted() {
                        MobLog.error(tag, "美数全屏视频播放完毕 by MediaListener")
                        fireSkip()

                    }

                }
                // The adapter itself, not the SDK ad, is returned as the result data.
                if (fullScreenAd != null) {
                    requestParams.resultCallback.invoke(AdResult(this@FullScreenVideoAdapter))
                }
            }

            // This uses the same code, 60006, as a request failure; only the message tells the two
            // apart.
            override fun onAdRenderFail(message: String?, code: Int) {
                MobLog.error(tag, "美数全屏视频广告渲染失败")
                requestParams.resultCallback.invoke(
                    AdResult(
                        data = null,
                        error = 60006,
                        errorMessage = "美数全屏视频广告渲染失败"
                    )
                )
            }

            // Only logged. No result is delivered from here.
            override fun onAdPlatformError(error: AdPlatformError?) {
                MobLog.error(
                    tag,
                    "美数全屏视频第三方平台错误: platform=${error?.platform ?: "unknown"}, code=${error?.code ?: -1}, message=${error?.message ?: "unknown"}"
                )
            }

            // Only logged. Success is reported from onAdReady instead.
            override fun onAdLoaded(ad: IFullScreenVideoAd?) {
                MobLog.error(tag, "美数全屏视频广告加载成功回调: ${ad != null}")
            }

            override fun onAdError() {
                MobLog.error(tag, "美数全屏视频广告请求失败")
                requestParams.resultCallback.invoke(
                    AdResult(
                        data = null,
                        error = 60006,
                        errorMessage = "美数全屏视频广告请求失败"
                    )
                )
                destroy()
            }

            override fun onAdExposure() {
                MobLog.error(tag, "美数全屏视频广告曝光")
                fireShow()
                // The ready flag limits the show report to the first exposure, while fireShow runs
                // on each one.
                if (!ready) {
                    ready = true
                    reportInfo?.let {
                        val reportData = HashMap<String, String>()
                        fullScreenAd?.data?.let {
                            reportData["third_app_id"] = it.appid
                            reportData["third_slot_id"] = it.pid
                            reportData["third_slot_ecpm"] = it.ecpm ?: ""
                            reportData["third_platform_name"] = PlatformNameMapper.mapPlatformName(it.sdkName)
                        }
                        reportEvent("show", it, reportData)
                    }
                }
            }

            override fun onAdClosed() {
                fireClose()
                MobLog.error(tag, "美数全屏视频广告关闭")
            }
        }
        // The request uses the caller's activity and the slot's third-party slot id; loadAd()
        // returns at once and results come back through the listener.
        val fullScreenVideoAdLoader = FullScreenVideoAdLoader(requestParams.activity, requestParams.slotInfo.thirdSlotId, mFullScreenVideoListener)
        fullScreenVideoAdLoader.loadAd()
    }

    /**
     * The ad is played on the UI thread. If no ad is ready, or it has been destroyed, nothing
     * happens.
     */
    override fun show() {
        ThreadUtils.runOnUiThread {
            fullScreenAd?.showAd()
        }
    }
}
