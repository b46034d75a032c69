/*
 * Requests a splash ad from the Bytedance SDK, places its view in the caller's container and
 * reports the outcome through the request's result callback. loadAd builds the AdSlot from the
 * request parameters and the global config. It then starts the load on a ThreadUtils task and
 * passes a timeout only when that timeout is positive. Once the ad loads and the activity is not
 * finishing, the container is cleared, the splash view is added and success is reported. A
 * listener then forwards click, show, time-over and skip events. An error, a null ad, a finishing
 * activity or a timeout each report their own failure code. destroy detaches the listener and
 * drops the ad.
 */
package com.youth.mob.platform.toutiao

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import app.config.AppConfig
import app.ad.AdResult
import ad.material.slot.ThirdSlotInfo
import app.ad.slot.core.AdSlotWrapper
import app.util.MobLog
import app.util.ThreadUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.youth.mob.media.view.IMobView
import com.youth.mob.media.view.MobViewWrapper

/**
 * 开屏广告
 */
@SuppressLint("ViewConstructor")
internal class CSJSplashView(activity: Activity) : MobViewWrapper(activity) {

    override fun getPlatformName(): String = "CSJ"

    private val tag: String = CSJSplashView::class.java.simpleName

    private var splashAd: TTSplashAd? = null

    /**
     * Holds the slot info of the current request; the listener passes it to reportEvent for show
     * and click.
     */
    private var resultCallback: ThirdSlotInfo? = null

    fun loadAd(requestParams: AdSlotWrapper<IMobView>) {
        resultCallback = requestParams.slotInfo

        //创建广告请求参数
        val adSlot = AdSlot.Builder()
            .setCodeId(requestParams.slotInfo.thirdSlotId)
            .setImageAcceptedSize(1080, 1920)
            .apply {
                // Button type 2 is set only when interaction is enabled; otherwise the builder
                // keeps its default.
                if (requestParams.slotParams.interactionEnabled) setSplashButtonType(2) else {}
            }
            .apply {
                // Download type is 1 when AppConfig.positions has any entries and 0 otherwise.
                if (AppConfig.positions.isNotEmpty()){ setDownloadType(1) }else{ setDownloadType(0) }
            }.build()
        // The native loader is created on the calling thread from the request's activity, while
        // the load itself runs in the ThreadUtils task below.
        val adNative = TTAdSdk.getAdManager().createAdNative(requestParams.activity)
        //创建开屏广告请求回调
        val splashListener = object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String?) {
                MobLog.error(tag,"穿山甲开屏广告请求失败: code = $code, message = ${message ?: "unknown"}")
                requestParams.resultCallback.invoke(AdResult(null, 60006, "穿山甲开屏广告请求失败: code = $code, message = ${message ?: "unknown"}"))
            }
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                // A null ad reports code 60005 and stops, leaving splashAd unchanged.
                if (ad == null) {
                    MobLog.error(tag, "穿山甲开屏广告请求结果异常")
                    requestParams.resultCallback.invoke(AdResult(null, 60005, "穿山甲开屏广告请求结果异常"))
                    return
                }
                // The ad is stored before the finishing check, so destroy() can clear it even when
                // display is skipped.
                splashAd = ad
                //清空原始页面
                requestParams.slotParams.container?.removeAllViews()
                //广告视图设置上去
                if (!requestParams.activity.isFinishing) {
                    // The view is added only when both splashView and container are non-null, but
                    // success is reported either way; a finishing activity instead gets code 60008
                    // and no listener.
                    splashAd?.splashView?.let { requestParams.slotParams.container?.addView(it) }
                    //广播请求成功
                    requestParams.resultCallback.invoke(AdResult(this@CSJSplashView))
                    splashAd?.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {
                            MobLog.error(tag,"穿山甲开屏广告点击")
                            notifyViewClick()
                            // notifyViewClick runs on every click, while reportEvent("click") runs
                            // only until the flag is first set.
                            if (!clickReport){
                                clickReport = true
                                resultCallback?.let { reportEvent("click", it, null) }
                            }
                        }

                        override fun onAdShow(view: View?, type: Int) {
                            MobLog.error(tag,"穿山甲开屏广告展示")
                            notifyViewShow()
                            // The show report follows the same pattern, guarded by its own flag.
                            if (!showReport){
                                showReport = true
                                resultCallback?.let { reportEvent("show", it, null) }
                            }
                        }

                        // Time-over and skip both end in notifyViewClose.
                        override fun onAdTimeOver() {
                            MobLog.error(tag,"穿山甲开屏广告关闭")
                            notifyViewClose()
                        }

                        override fun onAdSkip() {
                            MobLog.error(tag,"穿山甲开屏广告跳过")
                            notifyViewClose()
                        }
                    })
                } else requestParams.resultCallback.invoke(AdResult(null, 60008, "穿山甲开屏广告展示异常"))
            }

            // A timeout reports code 60010.
            override fun onTimeout() {
                MobLog.error(tag,"穿山甲开屏广告请求超时")
                requestParams.resultCallback.invoke(AdResult(null, 60010,"穿山甲开屏广告请求超时"))
            }
        }
        //超时时间大于0时带上超时时间请求开屏广告
        ThreadUtils.execute {
            // Example: timeoutMillis 3000 is passed as the Int 3000; 0 or a negative value uses
            // the overload that takes no timeout.
            if (requestParams.slotParams.timeoutMillis > 0L) {
                adNative.loadSplashAd(adSlot, splashListener, requestParams.slotParams.timeoutMillis.toInt())
            } else {
                adNative.loadSplashAd(adSlot, splashListener)
            }
        }
    }

    /**
     * Passes null as the listener so later SDK events stop reaching this wrapper, then drops the
     * ad reference.
     */
    override fun destroy() {
        splashAd?.setSplashInteractionListener(null)
        splashAd = null
    }
}
