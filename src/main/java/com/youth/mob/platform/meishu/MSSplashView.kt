/*
 * Wraps a Meishu splash ad in a MobViewWrapper so that the host can load it into a container and
 * receive show, click and close events. loadSplashAd builds a SplashAdLoader whose listener turns
 * SDK callbacks into calls on the request's result callback. On failure it passes an error code
 * and then calls destroy; onAdReady passes this view. The shared flags clicked and shown choose
 * which path closes the view. Because each close path checks and sets shown first, notifyViewClose
 * fires at most once.
 */
package com.youth.mob.platform.meishu

import android.annotation.SuppressLint
import android.app.Activity

import com.meishu.sdk.core.AdSdk
import com.meishu.sdk.core.ad.splash.ISplashAd
import com.meishu.sdk.core.ad.splash.ISplashDownloadDialogListener
import com.meishu.sdk.core.ad.splash.SplashAdListener
import com.meishu.sdk.core.ad.splash.SplashAdLoader
import com.meishu.sdk.core.loader.AdPlatformError
import com.meishu.sdk.core.loader.InteractionListener
import com.youth.mob.media.view.IMobView
import com.youth.mob.media.view.MobViewWrapper

import java.util.HashMap

import app.util.MobLog
import app.ad.slot.core.AdSlotWrapper
import ad.material.slot.ThirdSlotInfo
import app.download.confirm.ActivityLifecycleListener
import app.download.confirm.PlatformNameMapper
import app.ad.AdResult

@SuppressLint("ViewConstructor")
internal class MSSplashView(private val activity: Activity) : MobViewWrapper(activity) {

    private val tag = MSSplashView::class.java.simpleName

    override fun getPlatformName(): String = "MS"

    /**
     * Set only in onAdReady. Exposure and click reporting read its data, so before that point they
     * report an empty info map.
     */
    private var splashAd: ISplashAd<*>? = null
    private var splashLoader: SplashAdLoader? = null
    /**
     * Set by onAdClicked and never reset. When false, onAdClosed closes the view. When true,
     * closing waits for an activity resume or for the download dialog to end.
     */
    private var clicked: Boolean = false
    /**
     * Records that notifyViewClose has already been called. Every close path tests and sets it
     * before notifying, so a second path does nothing.
     */
    private var shown: Boolean = false
    /**
     * Slot info kept for event reporting. While it is null, the show and click reports are
     * skipped.
     */
    private var reportInfo: ThirdSlotInfo? = null
    private var lifecycleListener: ActivityLifecycleListener? = null

    /**
     * Requests a Meishu splash ad; the outcome is delivered through the request's result callback.
     */
    fun loadSplashAd(requestParams: AdSlotWrapper<IMobView>) {
        reportInfo = requestParams.slotInfo
        // Handles the return to the activity after a click. For example, a click opens a landing
        // page, and backing out resumes the activity with clicked=true and shown=false, which
        // closes the splash.
        lifecycleListener = object : ActivityLifecycleListener(activity) {
            override fun activityResumed() {
                super.activityResumed()
                MobLog.error(tag, "Activity Resume: $clicked ")
                if (clicked && !shown) {
                    shown = true
                    notifyViewClose()
                }
            }
        }
        // 设置开屏点击区域限制
        if (requestParams.slotParams.interactionEnabled) {
            // A failure here is only logged. Loading continues without the click text setting.
            try {
                AdSdk.adConfig().splashClickText("点击跳转详情页或第三方应用")
            } catch (e: Exception) {
                e.printStackTrace()
                MobLog.error(tag, "美数开屏广告设置点击区域限制失败: $e")
            }
        }
        // The timeout is converted with toInt, so a Long above Int range keeps only its low 32
        // bits.
        splashLoader = SplashAdLoader(
            requestParams.activity,
            requestParams.slotParams.container,
            requestParams.slotInfo.thirdSlotId,
            object : SplashAdListener {
                override fun onAdLoaded(ad: ISplashAd<*>?) {
                    MobLog.error(tag, "美数开屏广告加载成功回调: ${ad?.let { true } ?: false}")
                }

                // Closes only when the ad was not clicked. After a click, closing is left to the
                // resume and download dialog paths, so the host is not told to close while the
                // user is still away.
                override fun onAdClosed() {
                    MobLog.error(tag, "美数开屏广告关闭: $clicked : $shown : ${viewCloseListener == null}")
                    if (!clicked && !shown) {
                        shown = true
                        notifyViewClose()
                    }
                }

                // Shares error code 60006 with render failure. destroy then releases the loader
                // and unregisters the lifecycle listener.
                override fun onAdError() {
                    MobLog.error(tag, "美数开屏广告请求失败")
                    requestParams.resultCallback.invoke(
                        AdResult(
                            data = null,
                            error = 60006,
                            errorMessage = "美数开屏广告请求失败"
                        )
                    )
                    destroy()
                }

                override fun onAdExposure() {
                    MobLog.error(tag, "美数开屏广告曝光")
                    // notifyViewShow runs on every exposure. The show report further down is
                    // guarded by the showReport flag, so it is sent once per view.
                    notifyViewShow()
                    if (!showReport) {
                        showReport = true
                        reportInfo?.run {
                            val info = HashMap<String, String>()
                            // Fills third-party fields from the ready ad's data. A null ecpm
                            // becomes an empty string, and the SDK name goes through
                            // PlatformNameMapper.
                            if (splashAd?.data != null) {
                                splashAd?.data?.let { resultBean ->
                                    info["third_app_id"] = resultBean.appid
                                    info["third_slot_id"] = resultBean.pid
                                    info["third_slot_ecpm"] = resultBean.ecpm ?: ""
                                    info["third_platform_name"] =
                                        PlatformNameMapper.mapPlatformName(
                                            resultBean.sdkName
                                        )
                                }
                            }
                            // Inside run, this is the stored ThirdSlotInfo, which is passed as the
                            // slot for the report.
                            reportEvent("show", this, info)
                        }
                    }
                }

                override fun onAdPlatformError(error: AdPlatformError?) {
                    MobLog.error(
                        tag,
                        "美数开屏广告请求第三方广告平台错误: code=${error?.code ?: -1},  message=${error?.message ?: "unknown"}, platform=${error?.platform}"
                    )
                }

                override fun onAdPresent(ad: ISplashAd<*>?) {
                    MobLog.error(tag, "美数开屏广告展示")
                }

                // Reported with the same 60006 code as a request failure. Only the log and message
                // text tell them apart.
                override fun onAdRenderFail(message: String?, errorCode: Int) {
                    MobLog.error(tag, "美数开屏广告渲染失败")
                    requestParams.resultCallback.invoke(
                        AdResult(
                            data = null,
                            error = 60006,
                            errorMessage = "美数开屏广告渲染失败"
                        )
                    )
                    destroy()
                }

                override fun onAdSkip(ad: ISplashAd<*>?) {
                    MobLog.error(tag, "美数开屏广告点击跳过")
                }

                override fun onAdTick(millisUntilFinished: Long) {
                    MobLog.info(tag, "美数开屏广告倒计时: $millisUntilFinished")
                }

                override fun onAdTimeOver(ad: ISplashAd<*>?) {
                    MobLog.error(tag, "美数开屏广告倒计时结束")
                }

                // A null ad counts as a failure with code 60005. The early return keeps listeners
                // from being attached and stops a success result from being sent as well.
                override fun onAdReady(ad: ISplashAd<*>?) {
                    if (ad == null) {
                        MobLog.error(tag, "美数开屏广告准备异常")
                        requestParams.resultCallback.invoke(
                            AdResult(
                                data = null,
                                error = 60005,
                                errorMessage = "美数开屏广告准备异常，返回结果为空"
                            )
                        )
                        destroy()
                        return
                    }
                    splashAd = ad
                    MobLog.error(tag, "美数开屏广告准备成功")
                    // Dismissing or cancelling the download dialog after a click closes the view,
                    // the same as an activity resume. Whichever comes first wins because of the
                    // shown check.
                    splashAd?.setDownloadDialogListener(object : ISplashDownloadDialogListener {
                        override fun onDownloadDialogDismiss() {
                            MobLog.error(tag, "美数开屏广告下载弹窗关闭")
                            if (clicked && !shown) {
                                shown = true
                                notifyViewClose()
                            }
                        }

                        override fun onDownloadDialogShow() {
                            MobLog.error(tag, "美数开屏广告下载弹窗展示")
                        }

                        override fun onDownloadTipsDialogCancel() {
                            MobLog.error(tag, "美数开屏广告下载弹窗取消")
                            if (clicked && !shown) {
                                shown = true
                                notifyViewClose()
                            }
                        }
                    })
                    splashAd?.setInteractionListener(object : InteractionListener {
                        // clicked is set before notifyViewClick and the report, so any close
                        // callback that follows already sees the click.
                        override fun onAdClicked() {
                            clicked = true
                            MobLog.error(tag, "美数开屏广告点击")
                            notifyViewClick()
                            // clickReport makes the click report go out once per view, even when
                            // the user clicks more than once.
                            if (!clickReport) {
                                clickReport = true
                                reportInfo?.run {
                                    val info = HashMap<String, String>()
                                    if (splashAd?.data != null) {
                                        splashAd?.data?.let { resultBean ->
                                            info["third_app_id"] = resultBean.appid
                                            info["third_slot_id"] = resultBean.pid
                                            info["third_slot_ecpm"] = resultBean.ecpm ?: ""
                                            info["third_platform_name"] =
                                                PlatformNameMapper.mapPlatformName(
                                                    resultBean.sdkName
                                                )
                                        }
                                    }
                                    reportEvent("click", this, info)
                                }
                            }
                        }
                    })
                    // Success hands the host this view as the result data. Show and click events
                    // then flow through the notify methods.
                    requestParams.resultCallback.invoke(AdResult(data = this@MSSplashView))
                }
            },
            requestParams.slotParams.timeoutMillis.toInt()
        )
        // Starts the request. Every outcome arrives through the listener above, not as a return
        // value.
        splashLoader?.loadAd()
    }

    /**
     * Releases the loader and the ad reference and unregisters the lifecycle listener. It does not
     * reset clicked, shown or the report flags. A second call finds the fields already null, so it
     * skips the loader and lifecycle cleanup.
     */
    override fun destroy() {
        splashLoader?.destroy()
        splashLoader = null
        splashAd = null
        lifecycleListener?.unregisterActivityLifecycle(activity)
        lifecycleListener = null
    }
}
